/*
 * Commits "S" under keyUserOrder before calling onSortBySize on the dialog's callback, so the
 * stored order is already saved when sorting runs; the dialog stays open.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortBySizeListener implements View.OnClickListener{
	final UserAppMoreDialog dialog;
	final SharedPreferences preferences;
	
	SortBySizeListener(UserAppMoreDialog dialog, SharedPreferences preferences){
		this.dialog=dialog;
		this.preferences=preferences;
	}
	public void onClick(View v) {
		preferences.edit()
		.putString(MainActivity.keyUserOrder, "S")
		.commit();
		dialog.callback.onSortBySize();
	}

}
