/*
 * Handles the install button: with no selection it shows a toast; otherwise InstallTask gets the
 * checked positions when LicenseChecker allows it, UnknownSourceDialog appears when unknown-source
 * installs are off, and InstallRunnable starts the install intents in all other cases.
 */
package com.smart.uninstaller;

import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.license.check.LicenseChecker;
import com.smart.uninstaller.dialog.UnknownSourceDialog;

class InstallClickListener implements View.OnClickListener {
	final ManagerApkFragment owner;

	InstallClickListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	public void onClick(View view) {
		if(ManagerApkFragment.selectedCount > 0) {
			if (LicenseChecker.isSupported() && LicenseChecker.isPermitted()) {
				new InstallTask(owner).execute(owner.listView
						.getCheckedItemPositions());
				
			} else if (Settings.Secure.getInt(owner.getActivity()
					.getContentResolver(),
					Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
				// A missing INSTALL_NON_MARKET_APPS setting reads as the default 0 and so also
				// leads here.
				UnknownSourceDialog unknownsourcedialog = new UnknownSourceDialog();
				unknownsourcedialog.show(owner.getActivity().getFragmentManager(), "6");
			} else {
				new InstallRunnable(this).run();
			}
		} else {
			Toast.makeText(owner.getActivity(), "No app selected", Toast.LENGTH_SHORT).show();
		}
	}
}
