package com.smart.uninstaller;

import android.os.AsyncTask;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.uninstaller.files.FileItem;
import com.smart.uninstaller.files.FileUtils;
import com.smart.uninstaller.dialog.MoveProgressDialog;

import java.io.File;

/**
 * Moves the checked APKs into a destination folder by copying each one and then deleting the
 * original.
 */
public class MoveTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    final ManagerApkFragment owner;
    private String destination;

    public MoveTask(final ManagerApkFragment view, String destination) {
        owner = view;
        this.destination = destination;
        owner.pendingDialog = new MoveProgressDialog();
        owner.pendingDialog.show(owner.getFragmentManager(), "2");
    }

    protected Integer moveApks(SparseBooleanArray... listViewItemCheckState) {

        int numItems = owner.adapter.getCount();
        int done = 0;
        // Iterate through all items (in reverse order so that listView
        // positions stays intact
        for (int i = numItems - 1; i >= 0; i--) {

            owner.selectedApp = (FileItem) owner.adapter.getItem(i);
            if (isCancelled()) return null;

            if (owner.selectedApp.getExpanded()) {
                // -1 is message mode; showMoveProgress reads the row index that follows.
                publishProgress(-1, i, 0);
                File file = new File(owner.selectedApp.getExtension());
                File target = new File(destination + "/" + file.getName());
                // The copy keeps the same file name. The original is deleted, and the file
                // counted, only once it was copied; a file of that name already in the
                // destination is kept, and so is this one.
                if (!target.exists() && FileUtils.copyFile(file, target) && file.delete()) {
                    done++;
                    // The values are count, percent, selected total and row. With 3 of 4 moved, 3
                    // * 100 / 4 = 75.
                    publishProgress(done, done * 100 / ManagerApkFragment.selectedCount,
                            ManagerApkFragment.selectedCount, i);
                }
            }
        }
        return done;
    }

    protected void showMoveProgress(Integer... progress) {
        if (progress[0] == -1) {
            // The row index travels with the update: the worker may already be on the next file.
            final String message = String.format(owner.getResources()
                    .getString(R.string.apk_move), ((FileItem) owner.adapter.getItem(progress[1])).getName());
            owner.pendingDialog.getMessageText().setText(message);
        } else {
            owner.pendingDialog.getPercentText().setText(progress[1] + "%");
            owner.pendingDialog.getSizeText().setText(progress[0] + "/" + progress[2]);
            int percent = progress[1];
            // The percent also drives the progress bar, so it stays within 0 to 100 while done is
            // at most selectedCount.
            owner.pendingDialog.getProgressBar().setProgress(percent);
            owner.listView.setItemChecked(progress[3], false);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showMoveProgress(values);
    }

    protected void onMoveFinished(Integer done) {
        String toast = String.format(owner.getResources().getString(R.string.move_file_done_toast), done);
        Toast.makeText(owner.appContext, toast, Toast.LENGTH_SHORT).show();
        // Math.abs keeps the shown count from going negative when more files moved than
        // selectedCount held.
        ManagerApkFragment.selectedCount = Math.abs(ManagerApkFragment.selectedCount - done);
        String countSelected = "<font color='#FF0000'>" + ManagerApkFragment.selectedCount + "</font>";
        String selectedSummary = String.format(owner.selectedSummaryFormat, countSelected);
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));
        owner.pendingDialog.dismiss();
        // Rescans so that moved files leave the list.
        owner.loadTask = new ScanTask(owner);
        owner.loadTask.execute();

    }

    @Override
    protected void onPostExecute(Integer result) {
        onMoveFinished(result);
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return moveApks(params);
    }
}
