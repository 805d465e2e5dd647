/*
 * Writes "T" to keyUserOrder with commit, then calls onSortByTime on the UserAppMoreDialog's
 * callback; nothing here closes the dialog.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortByTimeListener implements View.OnClickListener{
	final UserAppMoreDialog dialog;
	final SharedPreferences preferences;
	
	SortByTimeListener(UserAppMoreDialog dialog, SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}
	public void onClick(View v) {
		preferences.edit()
				.putString(MainActivity.keyUserOrder, "T")
				.commit();
		dialog.callback.onSortByTime();
	}

}
