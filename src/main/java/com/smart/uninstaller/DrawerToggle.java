/*
 * Extends the support drawer toggle so that each time the fragment is added and the drawer opens
 * or closes, the state is stored under "drawerOpen" in the default shared preferences and the
 * activity's options menu is invalidated. Opening also asks the fragment to set up its action bar.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, int
            drawableId, int openDrawerId, int closeDrawerId) {
        super(activity, drawerLayout, drawableId, openDrawerId,
                closeDrawerId);
        fragment = navigationDrawerFragment;
    }

	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		// Preferences are only touched while fragment.isAdded() is true.
		if (fragment.isAdded()) {
			PreferenceManager
					.getDefaultSharedPreferences(
							fragment.getActivity())
					.edit()
					.putBoolean(
							"drawerOpen",
							true).commit();
			// The fragment field acts as a once-only guard: the first open while it is false
			// stores "navigation_drawer_learned", and setting it to true makes later opens skip
			// that write.
			if (!fragment.fromSavedInstanceState) {
				fragment.fromSavedInstanceState = true;
				PreferenceManager.getDefaultSharedPreferences(
						fragment.getActivity()).edit()
						.putBoolean(
                                "navigation_drawer_learned", true)
						.apply();
			}
			fragment.setupActionBar();
			fragment.getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// getActivity() is used below, so the same added check as in onDrawerOpened keeps a
		// detached fragment from writing preferences or touching the menu.
		if (fragment.isAdded()) {
			PreferenceManager
					.getDefaultSharedPreferences(
							fragment.getActivity())
					.edit()
					.putBoolean(
							"drawerOpen",
							false).commit();

			fragment.getActivity().invalidateOptionsMenu();
		}
	}
}
