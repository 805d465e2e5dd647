/*
 * Launches the package installer for the checked rows of ManagerApkFragment, one VIEW intent with
 * the APK MIME type per row set to true, and raises installPending once all are started.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.net.Uri;

import com.smart.uninstaller.files.FileItem;

import java.io.File;

class InstallRunnable implements Runnable {
	final InstallClickListener owner;

	InstallRunnable(InstallClickListener installclicklistener) {
		owner = installclicklistener;
	}

	public void run() {
		owner.owner.installPending = false;
		for (int i = 0; i < owner.owner.listView.getCheckedItemPositions().size(); i++) {
			int j = owner.owner.listView.getCheckedItemPositions().keyAt(i);
			boolean flag = owner.owner.listView.getCheckedItemPositions().get(j);
			owner.owner.selectedApp = (FileItem) owner.owner.adapter.getItem(j);
			if (flag) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(
						Uri.fromFile(new File(((FileItem) owner.owner.listView
								.getItemAtPosition(j)).getExtension())),
						"application/vnd.android.package-archive");
				owner.owner.startActivityForResult(intent, 255);
			}
		}

		// Set only after the loop; onActivityResult for request 255 starts a ScanTask only while
		// this is true.
		owner.owner.installPending = true;
	}

}
