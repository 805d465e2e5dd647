/*
 * Disables, through a root shell, each adapter item whose getSystem() is true, checking after
 * every command whether the package now appears in the disabled list. The constructor shows a
 * progress dialog, and doInBackground walks the adapter from the last row to the first. Progress
 * is published in two shapes: (-1, row, 0) sets the message for a row, and (done, percent, total,
 * row) updates counts and marks that row. onPostExecute dismisses the dialog and rewrites the
 * fragment's summary counts.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class DisableTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
	final AppsFragment fragment;

	/**
	 * Shows a fragment dialog, so it must be built on the UI thread; the dialog is told
	 * selectedCount and that this is a disable run.
	 */
	public DisableTask(final AppsFragment fragment) {
		this.fragment = fragment;
		fragment.progressDialog = new ProgressDialog();
		Bundle data = new Bundle();
		data.putInt("count", fragment.selectedCount);
		data.putBoolean("disable", true);
		fragment.progressDialog.setArguments(data);
		fragment.progressDialog.show(fragment.getActivity().getFragmentManager(), "7");
	}

	protected Integer disableSystemApps(SparseBooleanArray... positions) {
		// pendingCount holds confirmed disables and is the task's result.
		fragment.pendingCount = 0;
		for (int i = fragment.listAdapter.getCount() - 1; i >= 0; i--) {
			fragment.currentItem = (PackageItem) fragment.listAdapter.getItem(i);
			// Cancelling returns null; AsyncTask then calls onCancelled instead of onPostExecute.
			if (this.isCancelled()) {
				return null;
			}
			if(!fragment.currentItem.getSystem()) {
				continue;
			}

			// A leading -1 only updates the message; updateDisableProgress reads the label at the
			// row index that follows.
			publishProgress(-1, i, 0);
					
			CommandCapture dc = new CommandCapture(0, new String[]{"pm disable "+fragment.currentItem.getPackageName()});
			try {
				// A shell error is only printed; the check below still runs, and the item is
				// counted only if the package shows as disabled.
				RootTools.getShell(true).add(dc);
				// Waits until dc.isFinished() is true, so the disabled list below is read only after
				// the command. A command the shell never took is not waited for.
				while(!dc.isFinished()){ }
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			} catch (RootDeniedException e) {
				e.printStackTrace();
			}
			
			List<String> disabled = PackageManagerHelper.listDisabledPackages();
			if(disabled.contains("package:"+fragment.currentItem.getPackageName())) {
				fragment.pendingCount++;
				
				// Percent uses integer division: 3 confirmed of 4 selected gives 300/4 = 75.
				publishProgress(fragment.pendingCount, 
						(fragment.pendingCount * 100) / fragment.selectedCount,
						fragment.selectedCount, i);
			}
		}
		return fragment.pendingCount;
	}

	/**
	 * Runs on the UI thread, in the order the values were published.
	 */
	protected void updateDisableProgress(Integer... ints) {
		if (ints[0] == -1) {
			String disableTemplate = fragment.getResources().getString(R.string.common_disable);
			String disableMsg = String.format(disableTemplate,
					((PackageItem) fragment.listAdapter.getItem(ints[1])).getLabel());
			fragment.progressDialog.getMessageView().setText(disableMsg);

		} else {
			// ints[1] is the percent, ints[0] the done count and ints[2] the total; the row at
			// ints[3] is marked not system and running, so a later run skips it.
			fragment.progressDialog.getPercentView().setText(ints[1] + "%");
			fragment.progressDialog.getSizeView().setText(ints[0] + "/"
					+ ints[2]);
			((PackageItem) fragment.listAdapter.getItem(ints[3])).setSystem(false);
			((PackageItem) fragment.listAdapter.getItem(ints[3])).setRunning(true);

		}
	}

	protected void onDisableFinished(Integer count) {
		fragment.listAdapter.notifyDataSetChanged();
		String disableFinishMsg = fragment.getResources().getString(
				R.string.system_app_disable_result);
		disableFinishMsg = String.format(disableFinishMsg, count);
		
		fragment.progressDialog.dismiss();
		
		// Items stay in the list, so the total is unchanged while the selected count drops: 5
		// selected with 3 disabled leaves 2.
		fragment.selectedCount -= count;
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
	protected Integer doInBackground(SparseBooleanArray... args) {
		return disableSystemApps(args);
	}
	
	@Override
	protected void onPostExecute(Integer count) {
		onDisableFinished(count);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateDisableProgress(progress);
	}
	
}
