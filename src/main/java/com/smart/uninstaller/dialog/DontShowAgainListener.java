package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;

class DontShowAgainListener implements View.OnClickListener{
	final SupportDialog dialog;
	
	DontShowAgainListener(SupportDialog dialog){
		this.dialog=dialog;
	}
	public void onClick(View v) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialog.getActivity()).edit();
		// Stores the opposite of the box's state on every click, so unchecking writes true again;
		// commit writes synchronously.
		editor.putBoolean(MainActivity.keySupportDialogShown, !((CheckBox)v).isChecked());
		editor.commit();
	}

}
