package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class InstallTimeToggleListener implements CompoundButton.OnCheckedChangeListener{
	final SharedPreferences preferences;
	final UserAppMoreDialog dialog;
	InstallTimeToggleListener(UserAppMoreDialog dialog,SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes before the callback so the activity reads the new value; callback is null
		// after the dialog's onDetach().
		if (isChecked) {
			preferences.edit()
					.putBoolean(MainActivity.keyUserInstallTime, true)
					.commit();
		} else {
			preferences.edit()
					.putBoolean(MainActivity.keyUserInstallTime, false)
					.commit();
		}
		dialog.callback.onShowInstallTimeChanged();
	}
	

}
