package com.smart.uninstaller.dialog;

import android.view.View;

/**
 * Dialog dismisser listener
 */
class DialogDismissListener implements View.OnClickListener {
	final MoveProgressDialog dialog;

	DialogDismissListener(MoveProgressDialog dialog){
		this.dialog=dialog;
	}
	/**
	 * Forwards every click to dismiss() on the MoveProgressDialog passed to the constructor.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
