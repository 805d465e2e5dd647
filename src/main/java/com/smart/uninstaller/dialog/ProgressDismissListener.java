package com.smart.uninstaller.dialog;

import android.view.View;

/**
 * ProgressDialog dismisser listener
 */
class ProgressDismissListener implements View.OnClickListener {
	final ProgressDialog dialog;

	ProgressDismissListener(ProgressDialog dialog){
		this.dialog=dialog;
	}
	/**
	 * Handles rightButton clicks by forwarding them to dismiss() on the ProgressDialog.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
