package com.smart.uninstaller.dialog;

import android.view.View;

class SupportRightListener implements View.OnClickListener{
	final SupportDialog dialog;
	
	SupportRightListener(SupportDialog dialog){
		this.dialog=dialog;
	}
	public void onClick(View v) {
		// Calls exitApp on the host; this handler does not call dialog.dismiss().
		dialog.mainActivity.exitApp();
	}

}
