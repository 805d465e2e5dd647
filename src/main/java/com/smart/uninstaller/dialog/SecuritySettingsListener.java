/*
 * Opens the system security settings with request code 254; the result returns to the dialog
 * fragment's onActivityResult, and the dialog stays open.
 */
package com.smart.uninstaller.dialog;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SecuritySettingsListener implements View.OnClickListener {
	final UnknownSourceDialog dialog;

	SecuritySettingsListener(UnknownSourceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
		dialog.startActivityForResult(intent, 254);
	}

}
