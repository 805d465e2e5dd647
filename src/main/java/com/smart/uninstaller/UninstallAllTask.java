/*
 * Uninstalls, through a root shell, each adapter item whose getSystem() is true. /system is
 * remounted read-write, the item is optionally backed up, its APK is deleted and pm uninstall
 * runs, and it is counted once the package is no longer installed. Progress uses the same two
 * shapes as DisableTask: (-1, row, 0) sets the dialog message, and (done, percent, total, row)
 * updates counts and removes that row. After the loop /system is remounted read-only, and
 * onPostExecute dismisses the dialog and refreshes the summary counts.
 */
package com.smart.uninstaller;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.smart.uninstaller.backup.BackupManager;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class UninstallAllTask extends
		AsyncTask<SparseBooleanArray, Integer, Integer> {
	final AppsFragment fragment;
	private boolean started = false;

	public UninstallAllTask(final AppsFragment fragment) {
		this.fragment = fragment;
		fragment.progressDialog = new ProgressDialog();
		Bundle data = new Bundle();
		// The dialog's count comes from the list's checked rows, while the percent below divides
		// by selectedCount.
		data.putInt("count", fragment.listView.getCheckedItemCount());
		data.putBoolean("uninstall", true);
		fragment.progressDialog.setArguments(data);
		fragment.progressDialog.show(fragment.getActivity().getFragmentManager(), "7");
	}

	protected Integer uninstallSelectedApps(SparseBooleanArray... positions) {
		
		fragment.pendingCount = 0;
      	
		// One try covers the whole run: a shell error at any step skips the remaining items and
		// the read-only remount, and the count so far is returned.
		try {
			CommandCapture mount = new CommandCapture(
					0,
					new String[] {"mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system"});
			RootTools.getShell(true).add(mount);
			// Busy-waits so no file is deleted before the remount has finished.
			while(!mount.isFinished()) {}
			
			// Going from the last row down matters: onProgressUpdate removes rows by index while
			// the loop runs, and only rows below i are still to be read.
			for (int i = fragment.listAdapter.getCount()-1; i >= 0 ; i--) {
				fragment.currentItem = (PackageItem) fragment.listAdapter.getItem(i);

				// A cancel leaves the loop, so /system is still set back to read-only below.
				if (this.isCancelled()) {
					break;
				}
				// skip unchecked rows
				if (!fragment.currentItem.getSystem()) {
					continue;
				}
				// backup
				BackupManager bManager = BackupManager.getInstance();
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(fragment.appContext);
				// Backup runs before removal and only when the auto-backup preference is on; it
				// defaults to off.
				if (prefs.getBoolean(MainActivity.keySysAutoBackup, false)) {
					bManager.backupPackage(fragment.currentItem, true, fragment.appContext);
				}
				// A leading -1 only sets the message; the label comes from the row index that
				// follows.
				publishProgress(-1, i, 0);
				
				// Both commands go in one capture: the APK at the item's path is deleted, then the
				// package is uninstalled.
				CommandCapture dc = new CommandCapture(0, new String[]{"rm " + new File(fragment.currentItem.getPath()),
					"pm uninstall "+fragment.currentItem.getPackageName()});
				RootTools.getShell(true).add(dc);
				
				while(!dc.isFinished()){ }
				
				// Success is judged by the package no longer being installed, whatever the
				// commands printed.
				if(!PackageManagerHelper.getInstance().isInstalled(fragment.getActivity(), fragment.currentItem.getPackageName())) {
					fragment.pendingCount++;
					
					publishProgress(fragment.pendingCount, 
							(fragment.pendingCount * 100) / fragment.selectedCount,
							fragment.selectedCount, i);
				}
			}
			CommandCapture remount = new CommandCapture(
					0,
					new String[] {"mount -o remount,ro /dev/mtdblock3 /system"});
			RootTools.getShell(true).add(remount);
			while(!remount.isFinished()) {}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (RootDeniedException e) {
			e.printStackTrace();
		}
		return fragment.pendingCount;
	}

	protected void updateSelectedUninstallProgress(Integer... ints) {
		if (ints[0] == -1) {
			// Uninstalling file
			String uninstallTemplate = fragment.getResources()
					.getString(R.string.system_app_uninstall_entry);
			String uninstallMsg = String.format(uninstallTemplate,
					((PackageItem) fragment.listAdapter.getItem(ints[1])).getLabel());

			fragment.progressDialog.getMessageView().setText(uninstallMsg);

		} else {

			fragment.progressDialog.getPercentView().setText(ints[1] + "%");
			fragment.progressDialog.getSizeView().setText(ints[0] + "/" + ints[2]);
			// Removes the row confirmed at ints[3]; its message was set earlier by the -1 update
			// for that row.
			fragment.listAdapter.removeItem(ints[3]);

		}
	}

	protected void onUninstallSelectedFinished(Integer result) {		
		fragment. listAdapter.notifyDataSetChanged();
		
		String removeFinishMsg = fragment.getResources().getString(
				R.string.system_app_uninstall_result_dialog_success_count);
		removeFinishMsg = String.format(removeFinishMsg, result);
		
		fragment.progressDialog.dismiss();

		// With 4 selected and 4 removed this gives 0; abs keeps the shown count from going
		// negative if more were removed than selectedCount.
		fragment.selectedCount = Math.abs(fragment.selectedCount - fragment.pendingCount);
		String con = "<font color='#FF0000'>" + fragment.listAdapter.getCount()
				+ "</font>";
		String sum = String.format(fragment.totalTemplate, con);
		TextView txtSum = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_total);
		txtSum.setText(Html.fromHtml(sum));
		String con1 = "<font color='#FF0000'>" + fragment.selectedCount
				+ "</font>";
		String sum1 = String.format(fragment.selectedTemplate, con1);
		TextView txtSum1 = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_selected);
		txtSum1.setText(Html.fromHtml(sum1));
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateSelectedUninstallProgress(progress);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		onUninstallSelectedFinished(result);
	}

	@Override
	protected void onCancelled(Integer result) {
		// The list was left: its progress dialog closes too, unless the activity is already gone.
		if (fragment.progressDialog.isAdded())
			fragment.progressDialog.dismiss();
	}

	@Override
	protected Integer doInBackground(SparseBooleanArray... positions) {
		return uninstallSelectedApps(positions);
	}
}
