/*
 * doInBackground, onProgressUpdate and onPostExecute delegate to deleteApks, showDeleteProgress
 * and onDeleteFinished. deleteApks walks the owner's list from the end. For each entry flagged by
 * getHidden(), it first publishes (-1, index) so the dialog names the file, then publishes count,
 * percent, total and index after a successful delete. Unlike ApkDeleteTask it removes no rows;
 * onDeleteFinished instead resets the summaries and static counters and starts a new ScanTask to
 * rebuild the list. The percentage divides by ManagerApkFragment.duplicateTotal, which must be
 * above zero whenever a delete succeeds.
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
 * AsyncTask implementation that handles deletion of given application files
 */
public class DuplicateDeleteTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    /**
     * Parent view
     */
    final ManagerApkFragment owner;

    /**
     * Shows the progress dialog for deleting the duplicate files
     */
    public DuplicateDeleteTask(final ManagerApkFragment view) {
        owner = view;
        // The dialog is stored on the fragment because DeleteMessageUpdater and
        // DeleteProgressUpdater reach it through task.owner.
        owner.renameDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("uninstall", false);
        // The duplicate total from the last scan is both the count shown in the dialog and the
        // divisor for the percentage.
        int count = ManagerApkFragment.duplicateTotal;
        bundle.putInt("count", count);
        owner.renameDialog.setArguments(bundle);
        owner.renameDialog.show(owner.getActivity().getFragmentManager(), "");
    }

    /**
     * Deletes the duplicate application files
     * 
     * @return number of deleted files
     */

    protected Integer deleteApks(SparseBooleanArray... listViewItemCheckState) {

        // The item count is read once; no rows are removed while this loop runs, so it stays
        // valid.
        final int numItems = owner.adapter.getItems().size();
        int deletedFileCount = 0;
        // Iterate through all items (in reverse order so that list item
        // positions stay intact)
        for (int i = numItems - 1; i >= 0; i--) {

            // A cancel returns null, so AsyncTask calls onCancelled instead of onPostExecute, and
            // onDeleteFinished, with its rescan, never runs.
            if (isCancelled()) return null;
            // Shared fragment state; while the loop runs it always holds the entry at index i.
            owner.selectedApp = (FileItem) owner.adapter.getItem(i);

            // Only items flagged as duplicates are deleted. The checked state passed to the task
            // is not read.
            if (owner.selectedApp.getHidden()) {

                // -1 puts the dialog in message mode, which names the file being deleted at the
                // row index that follows.
                publishProgress(-1, i);

                // A failed delete publishes nothing further, and the entry stays listed until the
                // rescan.
                if (new File(owner.selectedApp.getExtension()).delete()) {

                    try {
                        // Short pause after each deleted file. An interrupt only cuts the pause
                        // short.
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    deletedFileCount++;
                    // The values are count, percent, total and list position. With 3 of 4
                    // duplicates deleted, 3 * 100 / 4 = 75.
                    publishProgress(deletedFileCount, deletedFileCount * 100 / ManagerApkFragment.duplicateTotal,
                            ManagerApkFragment.duplicateTotal, i);
                }
            }

        }
        // Counts only successful deletes, so it can be lower than duplicateTotal.
        return deletedFileCount;
    }

    /**
     * Delete progress bar updater
     */
    protected void showDeleteProgress(Integer... progress) {
        // Indefinite mode
        if (progress[0] == -1) {
            // Rows are never removed in this task, so progress[1] still points at the same item
            // when this runs on the UI thread.
            final String message = String.format(owner.getResources()
                    .getString(R.string.apk_file_delete_entry), ((FileItem) owner.adapter.getItem(progress[1])).getName());
            // The handler runs the text change after this callback returns.
            owner.handler.post(new DeleteMessageUpdater(this, message));
        } else {
            // Determine mode
            owner.handler.post(new DeleteProgressUpdater(this, progress));
        }
    }

    /**
     * Post-delete processing
     */
    protected void onDeleteFinished(Integer deletedFileCount) {

        // Hides the list and shows the progress layout while the rescan runs.
        owner.contentLayout.setVisibility(View.GONE);
        owner.progressLayout.setVisibility(View.VISIBLE);
        String selectedSummary = String.format(owner.selectedSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));
        String totalSummary = String.format(owner.totalSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_total))
                .setText(Html.fromHtml(totalSummary));

        // All static selection and category counters are zeroed before the new scan starts.
        ManagerApkFragment.selectedCount = 0;
        ManagerApkFragment.pendingCount = 0;
        ManagerApkFragment.installedChecked = 0;
        ManagerApkFragment.installedTotal = 0;
        ManagerApkFragment.otherChecked = 0;
        ManagerApkFragment.otherTotal = 0;
        // A fresh scan rebuilds the list, so deleted files drop out. Its constructor also clears
        // the duplicate counters.
        new ScanTask(owner).execute(new SparseBooleanArray[0]);

        // Closed only after the rescan has been started.
        owner.renameDialog.dismiss();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showDeleteProgress(values);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onDeleteFinished(result);
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return deleteApks(params);
    }
}
