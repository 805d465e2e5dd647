package com.smart.uninstaller;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps the drawer's open state in default shared preferences under "drawerOpen".
 */
class DrawerToggle extends a {
	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, int
            drawableId, int openDrawerId, int closeDrawerId) {
        super(activity, drawerLayout, drawableId, openDrawerId,
                closeDrawerId);
        fragment = navigationDrawerFragment;
    }

	@Override
	public void a(View view) {
		super.a(view);
		// Preferences are only touched while fragment.m() is true.
		if (fragment.m()) {
			// commit() writes synchronously, while the learned flag below uses apply().
			PreferenceManager
					.getDefaultSharedPreferences(
							fragment.i())
					.edit()
					.putBoolean(
							"drawerOpen",
							true).commit();
			// Writes "navigation_drawer_learned" at most once per fragment instance; the field
			// guards against repeats.
			if (!fragment.fromSavedInstanceState) {
				fragment.fromSavedInstanceState = true;
				PreferenceManager.getDefaultSharedPreferences(
						fragment.i()).edit()
						.putBoolean(
                                "navigation_drawer_learned", true)
						.apply();
			}
			fragment.setupActionBar();
			fragment.i().e();
		}
	}

	@Override
	public void b(View view) {
		super.b(view);
		if (fragment.m()) {
			PreferenceManager
					.getDefaultSharedPreferences(
							fragment.i())
					.edit()
					.putBoolean(
							"drawerOpen",
							false).commit();

			fragment.i().e();
		}
	}
}
