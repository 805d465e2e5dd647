/*
 * Runs on a worker thread over the owner fragment's adapter, picking entries by their
 * getExpanded() flag rather than by the SparseBooleanArray argument. Before each delete it calls
 * updateProgress(-1) directly, which posts a name update through the owner's handler. After each
 * successful delete it publishes four values, which update the dialog and remove that row on the
 * UI thread. onPostExecute hands the final count to updateSummary, which redraws the list and
 * summaries and closes both dialogs. The counters and the current entry all live on the owner, so
 * the task and the UI share them.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.files.FileItem;
import com.smart.uninstaller.dialog.ProgressDialog;

import java.io.File;

/**
 * Deletes the files of expanded entries in the owner's list and reports progress to the owner's
 * progress dialog.
 */
public class ApkDeleteTask extends AsyncTask<SparseBooleanArray,Integer,Integer>{

	/**
	 * The fragment whose adapter, handler, dialogs and counters this task reads and writes.
	 */
	final ManagerApkFragment owner;

    private boolean flag = false;

    /**
     * Resets the owner's deleted counter and shows a progress dialog sized to owner.selectedCount.
     */
    public ApkDeleteTask(ManagerApkFragment o)
    {
        owner = o;
        owner.unusedCount=0;
        // Stored on the owner rather than in the task, so updateSummary can dismiss it later.
        owner.renameDialog = new ProgressDialog();
        Bundle b = new Bundle();
        b.putInt("count", owner.selectedCount);
        b.putBoolean("uninstall", false);
        owner.renameDialog.setArguments(b);
        owner.renameDialog.show(owner.getActivity().getFragmentManager(), "7");
    }

	@Override
	protected Integer doInBackground(SparseBooleanArray... checkedItems) {
		// Cleared here as well as in the constructor, because it is both the result and the
		// numerator of each percentage.
		owner.unusedCount=0;
		// Walks from the last index down, so removing row i only shifts rows that were already
		// visited.
		for (int i = owner.adapter.getCount() - 1; i >= 0; i--) {
            // Shared on the owner; while the loop runs it always holds the entry at index i.
            owner.selectedApp = (FileItem) owner.adapter.getItem(i);
            // A cancel returns null, and AsyncTask then calls onCancelled instead of
            // onPostExecute, so updateSummary does not run.
            if (isCancelled()) return null;

            if (owner.selectedApp.getExpanded()) {
                // Shows the name of the entry about to be deleted.
                updateProgress(-1);
                try {
                    // An interrupt is only logged; the loop goes on to the delete.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only a successful delete is counted and removes its row; a failed one stays
                // listed.
                if (new File(owner.selectedApp.getExtension()).delete()) {
                    ++owner.unusedCount;
                    // Values are [done, percent, total, index]; for example, 3 of 8 done gives
                    // 3*100/8 = 37.
                    publishProgress(owner.unusedCount, owner.unusedCount * 100 / owner.selectedCount, owner.selectedCount, i);
                }
            }
        }
        return owner.unusedCount;
	}

	/**
	 * Refreshes the list and summaries once deletion ends; an empty list swaps the content for the
	 * empty view.
	 */
	protected void updateSummary(Integer unusedCount) {
        // Redraws the list after the row removals made during the progress updates.
        owner.adapter.notifyDataSetChanged();
		if(owner.adapter.getCount()==0){
			owner.contentLayout.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}
        // Drops the count by the files actually deleted: 5 selected with 4 deleted leaves 1.
        owner.selectedCount = (owner.selectedCount-unusedCount);
        owner.renameDialog.dismiss();
        String totalText = String.format(owner.totalSummaryFormat, "<font color='#FF0000'>" + owner.adapter.getCount() + "</font>");
        TextView tv = (TextView) ManagerApkFragment.rootView.findViewById(R.id.summary_total);
        tv.setText(Html.fromHtml(totalText));
        String selectedText = String.format(owner.selectedSummaryFormat, "<font color='#FF0000'>" + owner.selectedCount + "</font>");
        tv = (TextView) ManagerApkFragment.rootView.findViewById(R.id.summary_selected);
        tv.setText(Html.fromHtml(selectedText));
        // The confirm dialog is closed here too, after the counts are shown.
        owner.confirmDialog.dismiss();
	}
	@Override
	protected void onPostExecute(Integer result) {
		updateSummary(result);
	}
	
	// a first value of -1 announces the entry about to be deleted
	protected void updateProgress(Integer... values) {
		// Posts through the owner's handler, because this also runs directly on the worker thread.
		final Integer[] vs = values;
		if (vs[0]==-1)
			owner.handler.post(new DeleteEntryRunnable(this));
		else{
            owner.handler.post(new ProgressRunnable(this,values));
            // vs[3] is the row index passed from doInBackground.
            owner.adapter.removeItem(vs[3]);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Runs on the UI thread, so the else branch of updateProgress, and its removeItem, only
		// ever run there.
		updateProgress(values);
	}
}
