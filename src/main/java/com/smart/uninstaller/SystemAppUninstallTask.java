/*
 * Handles one list position per run on a worker thread. It drives a RootTools root shell and polls
 * each command's isFinished until the command completes. It publishes -1 before the removal so the
 * dialog names fragment.currentItem. If the package is then gone, it publishes count, percent,
 * total and position, which update the dialog and remove the row on the UI thread.
 * onUninstallFinished refreshes the list and total summary and closes the dialog. IO, timeout and
 * root-denied errors are only logged, so the task still ends with whatever count it reached.
 */
package com.smart.uninstaller;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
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

/**
 * Removes one system app chosen by list position: it remounts /system, optionally makes a backup,
 * deletes the APK, then uninstalls.
 */
public class SystemAppUninstallTask extends AsyncTask<Integer, Integer, Integer> {
	private boolean started = false;
	final AppsFragment fragment;
	
	public SystemAppUninstallTask(final AppsFragment fragment) {
		this.fragment = fragment;
		// The dialog's count is the number of checked rows in the list.
		fragment.progressDialog = new ProgressDialog();
		Bundle data = new Bundle();
		data.putInt("count", fragment.listView.getCheckedItemCount());
		data.putBoolean("uninstall", true);
		fragment.progressDialog.setArguments(data);
		fragment.progressDialog.show(fragment.getActivity().getFragmentManager(), "7");
	}
	
	protected void onUninstallFinished(Integer result) {		
		// Redraws the list after the row removal made in updateUninstallProgress.
		fragment. listAdapter.notifyDataSetChanged();
		
		String removeFinishMsg = fragment.getResources().getString(
				R.string.system_app_uninstall_result_dialog_success_count);
		removeFinishMsg = String.format(removeFinishMsg, result);
		
		fragment.progressDialog.dismiss();

		// The total is read after the removal, so it already leaves out the uninstalled app.
		String con = "<font color='#FF0000'>" + fragment.listAdapter.getCount()
				+ "</font>";
		String sum = String.format(fragment.totalTemplate, con);
		TextView txtSum = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_total);
		txtSum.setText(Html.fromHtml(sum));
	}
	
	protected void updateUninstallProgress(Integer... ints) {
		// currentItem was set on the worker before publishProgress(-1), so it names the app about
		// to be removed.
		if (ints[0] == -1) {
			// Uninstalling file
			String uninstallTemplate = fragment.getResources()
					.getString(R.string.system_app_uninstall_entry);
			String uninstallMsg = String.format(uninstallTemplate,
					fragment.currentItem.getLabel());

			fragment.progressDialog.getMessageView().setText(uninstallMsg);

		} else {

			fragment.progressDialog.getPercentView().setText(ints[1] + "%");
			fragment.progressDialog.getSizeView().setText(ints[0] + "/" + ints[2]);
			// ints[3] is the list position; the row is removed here, on the UI thread.
			fragment.listAdapter.removeItem(ints[3]);

		}
	}
	
	protected Integer uninstallSystemApp(Integer... positions) {
		// Reset first because the result and the progress figures come from this counter.
		fragment.pendingCount = 0;
		try {
			// /system is remounted writable before the APK deletion below and set back to
			// read-only at the end.
			CommandCapture mount = new CommandCapture(
				0,
				new String[] {"mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system"});
			RootTools.getShell(true).add(mount);
			// Spins on the worker until the remount has finished, because the rm command below
			// needs /system writable.
			while(!mount.isFinished()) {}
			
			// Only positions[0] is read; currentItem stays on the fragment for the UI-thread
			// callbacks.
			fragment.currentItem = (PackageItem) fragment.listView.getItemAtPosition(positions[0]);
			
			// backup
			BackupManager bManager = BackupManager.getInstance();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(fragment.appContext);
			// The backup runs before the rm command, since the APK at getPath is deleted there.
			if (prefs.getBoolean(MainActivity.keySysAutoBackup, false)) {
				bManager.backupPackage(fragment.currentItem, true, fragment.appContext);
			}
			// Returning here after a cancel skips the deletion, and AsyncTask calls onCancelled
			// instead of onPostExecute; /system is first set back to read-only.
			if (this.isCancelled()) {
				RootTools.getShell(true).add(new CommandCapture(0, new String[] {"mount -o remount,ro /dev/mtdblock3 /system"}));
				return null;
			}
			publishProgress(-1);
			
			// Both commands run in order in one capture. File's toString gives its path, so the
			// first command is rm followed by getPath().
			CommandCapture dc = new CommandCapture(0, new String[]{"rm " + new File(fragment.currentItem.getPath()),
				"pm uninstall "+fragment.currentItem.getPackageName()});
			RootTools.getShell(true).add(dc);
			
			// Waits for both commands to finish before checking whether the package is still
			// installed.
			while(!dc.isFinished()){ }
			
			// Success is judged only by the package no longer being installed, whatever the shell
			// output was.
			if(!PackageManagerHelper.getInstance().isInstalled(fragment.getActivity(), fragment.currentItem.getPackageName())) {
				fragment.pendingCount++;
				
				// With only one app the total is 1 and the percent is always 100.
				publishProgress(fragment.pendingCount, 
						fragment.pendingCount * 100 / 1,
						1, positions[0]);
			}
			
			CommandCapture remount = new CommandCapture(
					0,
					new String[] {"mount -o remount,ro /dev/mtdblock3 /system"});
				RootTools.getShell(true).add(remount);
				// Waits for the read-only remount before the task returns.
				while(!remount.isFinished()) {}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (RootDeniedException e) {
			e.printStackTrace();
		}
		
		// The result is 0 or 1, since only one position is handled.
		return fragment.pendingCount;
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateUninstallProgress(progress);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		onUninstallFinished(result);
	}

	@Override
	protected void onCancelled(Integer result) {
		// The list was left: its progress dialog closes too, unless the activity is already gone.
		if (fragment.progressDialog.isAdded())
			fragment.progressDialog.dismiss();
	}

	@Override
	protected Integer doInBackground(Integer... positions) {
		return uninstallSystemApp(positions);
	}
}
