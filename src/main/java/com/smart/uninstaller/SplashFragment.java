/*
 * Launch screen shown in portrait with no title bar. When the splash preference is true, a
 * SplashTimerTask fires after a delay; otherwise MainActivity opens at once and this screen
 * finishes. The preference defaults to false here, while MainActivity sets it to true on first run
 * and in onDestroy.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import java.util.Timer;

public class SplashFragment extends Activity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_splach);
		SharedPreferences preferences=	PreferenceManager.getDefaultSharedPreferences(
				this);
		boolean showSplash=preferences.getBoolean(MainActivity.keySplash,false);
		if(showSplash){
		SplashTimerTask task=new SplashTimerTask(this);
		timer=new Timer();
		// The task runs once after 5000 ms, on the timer's own thread rather than the UI thread.
		timer.schedule(task, 5000);
		}
		else
		{
			Intent intent=new Intent();
			startActivity(intent.setClass(this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early stops its timer, so the main screen does not open after all.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
