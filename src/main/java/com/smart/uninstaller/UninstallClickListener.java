/*
 * Handles the left button: with rows selected it shows the fragment's shared
 * RecycleBinDeleteDialog with "user" false and the selected count, otherwise a toast; the
 * fragment, as RecycleBinCallback, runs ApkDeleteTask in onRecycleBinDeleteConfirmed.
 */
package com.smart.uninstaller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class UninstallClickListener implements View.OnClickListener {
	final ManagerApkFragment owner;

	UninstallClickListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	public void onClick(View view) {
		if (ManagerApkFragment.selectedCount > 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("user", false);
			bundle.putInt("count", ManagerApkFragment.selectedCount);
			owner.confirmDialog.setArguments(bundle);
			owner.confirmDialog.show(owner.getActivity().getFragmentManager(), "2");
			return;
		} else {
			Toast.makeText(owner.getActivity(), "No app selected", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
