/*
 * Renames each checked APK item in its own folder, on the worker thread, to a name built from the
 * batch-rename preferences. renameApks reads four preference flags once, then walks the adapter,
 * storing each item in owner.selectedApp and posting message and progress text to owner.handler
 * through RenameMessageUpdater and RenameProgressUpdater. onRenameFinished then zeroes the
 * fragment's counters, starts a fresh ScanTask so the list shows the new names, and turns
 * owner.renameDialog into a result screen. That dialog must already exist before execute, since
 * this class only uses it and never creates it.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.files.FileItem;

import java.io.File;

/**
 * AsyncTask implementation that renames the checked APK files in the background
 */
public class RenameTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    /**
     * Parent view
     */
    final ManagerApkFragment owner;
    /**
     * Number of files renamed so far; it drives the progress text and is the result. An AsyncTask
     * instance runs only once, so it starts at 0 for each run.
     */
    private int count = 0;

    public RenameTask(final ManagerApkFragment view) {
        owner = view;
    }

    /**
     * Renames the checked application files after the chosen name parts
     *
     * @return number of renamed files
     */
    protected Integer renameApks(SparseBooleanArray... listViewItemCheckState) {

        // Each flag defaults to false and is read once before the loop, so a preference change
        // during the run has no effect on it.
        final boolean isAppName = PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).getBoolean(
                MainActivity.keyBatchAppName,
                false);
        final boolean isPackageName = PreferenceManager.getDefaultSharedPreferences(owner.getActivity())
                .getBoolean(
                        MainActivity.keyBatchPackageName,
                        false);
        final boolean isVersionName = PreferenceManager.getDefaultSharedPreferences(owner.getActivity())
                .getBoolean(
                        MainActivity.keyBatchVersionName,
                        false);
        final boolean isVersionCode = PreferenceManager.getDefaultSharedPreferences(owner.getActivity())
                .getBoolean(MainActivity.keyBatchVersionCode,
                        false);

        final int numItems = owner.adapter.getCount();
        // Iterate through all items (in reverse order so that listView item
        // positions stays intact)
        for (int i = numItems - 1; i >= 0; i--) {

            owner.selectedApp = (FileItem) owner.adapter.getItem(i);

            if (isCancelled()) return null;
            // newName is rebuilt for every item, but only checked items (getExpanded() true) use
            // it.
            String newName = "";
            if (owner.selectedApp.getExpanded()) {

                // -1 selects message mode; the text is built at once on the worker from
                // selectedApp, so it names this file and not a later one.
                showRenameProgress(-1);
                // Parts come in the order app name, getPath(), getParentPath(), rank, with spaces
                // removed and a "_" before every chosen part but the first. E.g. with only app
                // name and version code on, "My App" and rank 12 give MyApp_12.
                if (isAppName) {
                    newName = newName + (owner.selectedApp.getName().replace(" ", ""));
                }
                if (isPackageName && isAppName) {
                    newName = newName + "_" + (owner.selectedApp.getPath().replace(" ", ""));
                }
                if (isPackageName && !isAppName) {
                    newName = newName + (owner.selectedApp.getPath().replace(" ", ""));
                }
                if ((isAppName || isPackageName) && isVersionName) {
                    newName = newName + "_" + (owner.selectedApp.getParentPath().replace(" ", ""));
                }
                if (!isAppName && !isPackageName && isVersionName) {
                    newName = newName + (owner.selectedApp.getParentPath().replace(" ", ""));
                }
                if ((isAppName || isPackageName || isVersionName) && isVersionCode) {
                    newName = newName + "_" + (owner.selectedApp.getRank());
                }
                if (!isAppName && !isPackageName && !isVersionName && isVersionCode) {

                    newName = newName + (owner.selectedApp.getRank());
                }
                File oldFile = new File(owner.selectedApp.getExtension());
                // The renamed file stays in the same folder and always gets the .apk suffix added
                // to newName.
                File newFile = new File(oldFile.getParent() + "/" + newName + ".apk");

                // Files that cannot be written or renamed, or whose new name is already taken in
                // their folder, are skipped and are not counted; no file is replaced.
                if (oldFile.canWrite() && !newFile.exists() && oldFile.renameTo(newFile)) {
                    count++;
                    // Percent uses integer division against the shared selectedCount, e.g. 2
                    // renamed of 3 selected gives 66.
                    showRenameProgress(count, count * 100 / ManagerApkFragment.selectedCount,
                            ManagerApkFragment.selectedCount);

                    // A 100 ms pause follows each successful rename; an interrupt is only printed
                    // and the loop goes on.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Skipped files are not in this count, so it can be lower than the number of checked
        // items.
        return count;
    }

    /**
     * Post rename processing
     */
    protected void onRenameFinished(Integer success) {
        // Runs on the UI thread after the worker ends; the list stays hidden behind the progress
        // layout until the new ScanTask finishes.
        owner.contentLayout.setVisibility(View.GONE);
        owner.progressLayout.setVisibility(View.VISIBLE);
        String selectedSummary = String.format(owner.selectedSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));
        String totalSummary = String.format(owner.totalSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(totalSummary));
        // These counters are zeroed here and again by the ScanTask constructor started below.
        ManagerApkFragment.selectedCount = 0;
        ManagerApkFragment.pendingCount = 0;
        ManagerApkFragment.installedChecked = 0;
        ManagerApkFragment.installedTotal = 0;
        ManagerApkFragment.otherChecked = 0;
        ManagerApkFragment.otherTotal = 0;
        // ScanTask reads the folders again, so renamed files appear under their new names; it runs
        // while the dialog shows the result.
        owner.loadTask = new ScanTask(owner);
        owner.loadTask.execute();
        // The result text gets the renamed count, e.g. 3 when three of five checked files were
        // renamed.
        final String message = String.format(owner.getResources().getString(R.string.apk_file_btn_batch_raname_result),
                success);
        owner.renameDialog.getMessageView().setText(message);
        // Percent and size views are hidden and the right button is made visible, leaving only the
        // result message and that button.
        owner.renameDialog.getPercentView().setVisibility(View.GONE);
        owner.renameDialog.getSizeView().setVisibility(View.GONE);
        owner.renameDialog.getPercentView().setVisibility(View.GONE);
        owner.renameDialog.getRightButton().setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPostExecute(Integer result) {
        onRenameFinished(result);
    }

    /**
     * Rename progress updater
     */
    protected void showRenameProgress(Integer... progress) {
        // Indefinite mode
        if (progress[0] == -1) {
            // renameApks calls this method directly on the worker thread, so every view change
            // goes through a Runnable posted to owner.handler.
            final String message = String.format(owner.getResources()
                    .getString(R.string.common_rename), owner.selectedApp.getName());
            owner.handler.post(new RenameMessageUpdater(this, message));
        } else {
            // Determine mode
            owner.handler.post(new RenameProgressUpdater(this, progress));
        }
    }

    /**
     * Only reached through publishProgress, which renameApks does not call.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        showRenameProgress(values);
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return renameApks(params);
    }
}
