package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class PackageNameToggleListener implements  CompoundButton.OnCheckedChangeListener{
	final SharedPreferences preferences;
	final UserAppMoreDialog dialog;
	PackageNameToggleListener(UserAppMoreDialog dialog,SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes before the callback so the activity reads the new value; callback is null
		// after the dialog's onDetach().
		if (isChecked) {
			preferences.edit()
					.putBoolean(MainActivity.keyUserPackName, true)
					.commit();
		} else {
			preferences.edit()
					.putBoolean(MainActivity.keyUserPackName, false)
					.commit();
		}
		dialog.callback.onShowPackageNameChanged();
		
	}

}
