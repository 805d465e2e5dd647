package com.smart.uninstaller.dialog;

import android.view.View;

/**
 * RootWarningDialog dismisser listener
 */
class RootWarningDismissListener implements View.OnClickListener{
	final RootWarningDialog dialog;
	RootWarningDismissListener(RootWarningDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// Right-button handler; forwards the click to dismiss() without calling the listener.
		dialog.dismiss();
	}

}
