/*
 * Runs on its Timer's thread when fired: it starts MainActivity from the splash screen, stores
 * false under MainActivity.keySplash, then finishes the splash screen.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashFragment fragment;

	SplashTimerTask(SplashFragment splashfragment) {
        fragment = splashfragment;
    }

	@Override
	public void run() {
		Intent intent = (new Intent()).setClass(fragment,
				com.smart.uninstaller.MainActivity.class);
		fragment.startActivity(intent);
		// RecycleBinFragment sets this flag back to true in onDestroy().
		PreferenceManager
					.getDefaultSharedPreferences(fragment
							.getApplicationContext())
					.edit()
					.putBoolean(
                            MainActivity.keySplash,
							false).commit();
		fragment.finish();
	}

}
