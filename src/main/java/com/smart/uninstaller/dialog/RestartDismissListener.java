package com.smart.uninstaller.dialog;

import android.view.View;

class RestartDismissListener implements View.OnClickListener{
	final RestartDialog dialog;
	RestartDismissListener(RestartDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// Right-button handler of RestartDialog; forwards the click to dismiss().
		dialog.dismiss();
	}

}
