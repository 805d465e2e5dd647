package com.smart.uninstaller.dialog;

import android.view.View;

class RootHelpListener implements View.OnClickListener {
	final RootWarningDialog dialog;

	RootHelpListener(RootWarningDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// showRootHelp runs before dialog.dismiss(), while listener is still set.
		dialog.listener.showRootHelp();
		dialog.dismiss();
	}

}
