package com.smart.uninstaller.dialog;

import android.view.View;

/**
 * SubDirectoryDialog dismiss listener.
 */
class CancelDismissListener implements View.OnClickListener {
	final SubDirectoryDialog dialog;
	 CancelDismissListener(SubDirectoryDialog dialog){
		 this.dialog=dialog;
	 }
	/**
	 * Cancel handler for SubDirectoryDialog; forwards the click to dismiss().
	 */
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}
