package com.smart.uninstaller;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.smart.uninstaller.files.FileItem;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * AsyncTask implementation that installs the checked APK files through a root shell
 */
public class InstallTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    /**
     * Parent view
     */
    final ManagerApkFragment owner;

    private boolean flag = false;

    /**
     * Shows the install progress dialog
     */
    public InstallTask(final ManagerApkFragment view) {
        owner = view;
        owner.renameDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        // The dialog count is the number of list rows checked at the moment the task is created.
        int count = owner.listView.getCheckedItemCount();
        bundle.putInt("count", count);
        bundle.putBoolean("uninstall", false);
        bundle.putBoolean("install", true);
        owner.renameDialog.setArguments(bundle);
        owner.renameDialog.show(owner.getActivity().getFragmentManager(), "7");
    }

    /**
     * Installs the checked application files
     * 
     * @return number of installed files
     */
    protected Integer installApks(SparseBooleanArray... listViewItemCheckState) {

        final int numItems = owner.adapter.getCount();
        // pendingCount is reused here as the counter of installed files, and it becomes the task
        // result.
        ManagerApkFragment.pendingCount = 0;
        try {
            for (int i = numItems - 1; i >= 0; i--) {

                owner.selectedApp = (FileItem) owner.adapter.getItem(i);

                if (isCancelled()) return null;

                if (owner.selectedApp.getExpanded()) {

                    String oldPath = owner.selectedApp.getExtension();
                    File oldFile = new File(owner.selectedApp.getExtension());
                    // Each APK is renamed to z.apk in its own folder before the install. oldPath
                    // keeps the original name so the file can be renamed back once the command
                    // has run.
                    File file = new File(oldFile.getParent() + "/z.apk");
                    oldFile.renameTo(file);

                    // Quote the path for the root shell
                    String quotedPath = "'" + file.getAbsolutePath().replace("'", "'\\''") + "'";

                    CommandCapture command;

                    // A package that is already installed gets -r, which replaces the existing
                    // app.
                    if (PackageManagerHelper.getInstance().isInstalled(owner.getActivity(),
                            owner.selectedApp.getPath())) {
                        command = new CommandCapture(0, new String[]{"su", "pm install -r " + quotedPath});
                    } else {
                        command = new CommandCapture(0, new String[]{"su", "pm install " + quotedPath});
                    }
                    // A single value is the message-mode signal in showInstallProgress.
                    publishProgress(0);
                    long updatedBefore = lastUpdateTime(owner.selectedApp.getPath());
                    RootTools.getShell(true).add(command);
                    // Wait until the root command has finished
                    while (!command.isFinished()) {
                    }
                    // The file gets its own name back whatever the outcome, before the next APK of
                    // the folder is renamed to z.apk.
                    file.renameTo(new File(oldPath));

                    // Success is judged by the package having been installed or replaced by the
                    // command, which sets its last update time.
                    if (lastUpdateTime(owner.selectedApp.getPath()) != updatedBefore) {

                        ManagerApkFragment.pendingCount++;

                        owner.selectedApp.setChecked(true);
                        // The values are count, percent, selected total and row. With 2 of 5
                        // installed, 2 * 100 / 5 = 40.
                        publishProgress(ManagerApkFragment.pendingCount,
                                ManagerApkFragment.pendingCount * 100 / ManagerApkFragment.selectedCount,
                                ManagerApkFragment.selectedCount, i);
                    }
                }
            }
        } catch (IOException | TimeoutException | RootDeniedException e) {
            // Any shell error ends the whole loop. Files counted before the error are still
            // returned, and the file being installed gets its own name back.
            e.printStackTrace();
            File oldFile = new File(owner.selectedApp.getExtension());
            new File(oldFile.getParent() + "/z.apk").renameTo(oldFile);
        }

        return ManagerApkFragment.pendingCount;
    }

    /**
     * The package's last update time, or -1 while it is not installed
     */
    private long lastUpdateTime(String packageName) {
        try {
            return owner.getActivity().getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Post installing processing
     */
    protected void onInstallFinished(Integer success) {
        // Installed files are taken off the selected count before the summaries are redrawn.
        ManagerApkFragment.selectedCount = ManagerApkFragment.selectedCount - success;
        owner.adapter.notifyDataSetChanged();
        owner.renameDialog.dismiss();
        String countTotal = "<font color='#FF0000'>" + owner.adapter.getCount() + "</font>";
        String totalSummary = String.format(owner.totalSummaryFormat,
                countTotal);
        ((TextView)owner.rootView.findViewById(R.id.summary_total))
                .setText(Html.fromHtml(totalSummary));
        String countSelected = "<font color='#FF0000'>" + ManagerApkFragment.selectedCount + "</font>";
        String selectedSummary = String.format(owner.selectedSummaryFormat, countSelected);
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));
    }

    /**
     * Install progress updater
     */
    protected void showInstallProgress(Integer... progress) {

        // One value means message mode. Four values carry count, percent, total and row position.
        if (progress.length == 1) {

            final String message = String.format(owner.getString(R.string.apk_file_install_entry),
                    owner.selectedApp.getName());
            owner.renameDialog.getMessageView().setText(message);
        } else {
            owner.renameDialog.getPercentView().setText(progress[1] + "%");
            owner.renameDialog.getSizeView().setText(progress[0] + "/" + progress[2]);

            // Unchecks the installed row in the list view, while the item's own checked flag is
            // set.
            owner.listView.setItemChecked(progress[3], false);
            ((FileItem)owner.adapter.getItem(progress[3])).setChecked(true);
            ((FileItem)owner.adapter.getItem(progress[3])).setExpanded(false);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showInstallProgress(values);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onInstallFinished(result);
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return installApks(params);
    }
}
