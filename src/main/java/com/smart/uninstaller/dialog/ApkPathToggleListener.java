/*
 * Mirrors a toggle's checked state into the keyUserApkTime boolean preference, then tells the
 * UserAppMoreDialog's callback through onShowApkPathChanged.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class ApkPathToggleListener implements CompoundButton.OnCheckedChangeListener{
	final SharedPreferences preferences;
	final UserAppMoreDialog dialog;
	ApkPathToggleListener(UserAppMoreDialog dialog,SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches store isChecked itself; commit writes synchronously, so the value is saved
		// before the callback below runs.
		if (isChecked) {
			preferences.edit()
					.putBoolean(MainActivity.keyUserApkTime, true)
					.commit();

		} else {
			preferences.edit()
					.putBoolean(MainActivity.keyUserApkTime, false)
					.commit();
		}
		dialog.callback.onShowApkPathChanged();
		
	}
	

}
