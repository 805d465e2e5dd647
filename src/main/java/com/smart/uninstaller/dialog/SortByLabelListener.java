/*
 * Saves "N" as the keyUserOrder string with a synchronous commit, then asks the
 * UserAppMoreDialog's callback to sort by label; the dialog is not dismissed here.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortByLabelListener implements View.OnClickListener{
	final UserAppMoreDialog dialog;
	final SharedPreferences preferences;
	SortByLabelListener(UserAppMoreDialog dialog, SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}
	public void onClick(View v) {
		preferences.edit()
				.putString(MainActivity.keyUserOrder, "N")
				.commit();
		dialog.callback.onSortByLabel();
	}

}
