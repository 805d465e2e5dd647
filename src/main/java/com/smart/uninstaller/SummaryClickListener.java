/*
 * Opens ApkMoreButtonsDialog from the more button, handing it a snapshot of the fragment's counts:
 * the adapter's item count, selectedCount and the static per-category totals and checked counts.
 */
package com.smart.uninstaller;

import android.os.Bundle;
import android.view.View;

import com.smart.uninstaller.dialog.ApkMoreButtonsDialog;

class SummaryClickListener implements View.OnClickListener {
	final ManagerApkFragment owner;

	SummaryClickListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	public void onClick(View view) {
		ApkMoreButtonsDialog apkmorebuttonsdialog = new ApkMoreButtonsDialog();
		Bundle bundle = new Bundle();
		// Keys pair each total with its checked count, for example "olderCount" with
		// "olderChecked"; the ints are copied into the Bundle, so later selection changes do not
		// reach the open dialog.
		bundle.putInt("total", owner.adapter.getCount());
		bundle.putInt("selected", ManagerApkFragment.selectedCount);
		bundle.putInt("totalI", ManagerApkFragment.installedTotal);
		bundle.putInt("totalO", ManagerApkFragment.otherTotal);
		bundle.putInt("installedChecked", ManagerApkFragment.installedChecked);
		bundle.putInt("otherChecked", ManagerApkFragment.otherChecked);
		bundle.putInt("olderCount", ManagerApkFragment.olderTotal);
		bundle.putInt("olderChecked", ManagerApkFragment.olderChecked);
		bundle.putInt("newerCount", ManagerApkFragment.newerTotal);
		bundle.putInt("newerChecked", ManagerApkFragment.newerChecked);
		bundle.putInt("duplicateCount", ManagerApkFragment.duplicateTotal);
		apkmorebuttonsdialog.setArguments(bundle);
		apkmorebuttonsdialog.show(owner.getFragmentManager(), "2");
	}
}
