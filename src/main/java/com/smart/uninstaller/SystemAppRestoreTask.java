/*
 * Moves flagged recycle-bin files back under /system/app through a root shell, with a
 * ProgressDialog shown from the constructor. restoreApps walks the adapter from the end. For each
 * item with getSystem() set it copies the file with cat, sets mode 644 if the copy exists, deletes
 * the source and reports progress. publishRestoreProgress posts the title or progress Runnable
 * through host.handler. finishRestore dismisses the dialog, offers a RestartDialog and rewrites
 * both summaries. host.appItem, host.dialog and host.checkedCount are shared with the Runnables
 * and the fragment.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.dialog.RestartDialog;
import com.smart.uninstaller.model.PackageItem;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class SystemAppRestoreTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    final RecycleBinFragment host;
    private String filesDir;
    private boolean started = false;

    public SystemAppRestoreTask(RecycleBinFragment h) {
        // Shows the dialog with restore=true before execute(); host.dialog is replaced here and
        // finishRestore dismisses it.
        host = h;
        host.dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putBoolean("restore", true);
        host.dialog.setArguments(args);
        host.dialog.show(host.getActivity().getFragmentManager(), "");
        filesDir = host.getActivity().getFilesDir().getAbsolutePath();
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return restoreApps(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishRestore(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishRestoreProgress(values);
    }

    /**
     * Remounts /system as writable, copies each flagged item, then remounts it read-only. Returns
     * the number restored; a cancel stops the copying but not the read-only remount.
     */
    protected Integer restoreApps(SparseBooleanArray... list) {
        int success = 0;
        int target = host.checkedCount;

        try {
            // Commands run strictly one after another: each loop below spins on shell.isFinished()
            // before the next command is built.
            CommandCapture shell = new CommandCapture(0, new String[]{
                    "mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system"
            });
            RootTools.getShell(true).add(shell);
            // wait until the command has finished
            while (!shell.isFinished())
                ;
            // Going from the last index down keeps lower indices valid while rows are removed on
            // the handler's thread.
            for (int i = host.adapter.getCount() - 1; i >= 0; i--) {
                host.appItem = (PackageItem) host.adapter.getItem(i);
                // A cancel leaves the loop, so /system is still set back to read-only below.
                if (isCancelled())
                    break;
                if (host.appItem.getSystem()) {

                    // -1 makes onProgressUpdate post the title Runnable for host.appItem.
                    publishProgress(-1);
                    File file = new File(host.appItem.getPath());
                    // The copy keeps the source file's name under /system/app; whether it exists
                    // after cat decides success.
                    File dest = new File("/system/app/" + file.getName());

                    shell = new CommandCapture(0, new String[]{
                            "cat " + host.appItem.getPath() + ">/system/app/" + file.getName()
                    });
                    RootTools.getShell(true).add(shell);
                    while (!shell.isFinished())
                        ;
                    // If the copy is missing, the item is not counted and its source file is kept.
                    if (dest.exists()) {
                        shell = new CommandCapture(0, new String[]{
                                "chmod 644 /system/app/" + file.getName()
                        });
                        RootTools.getShell(true).add(shell);
                        while (!shell.isFinished())
                            ;

                        success++;
                        // The source is deleted only after the copy exists and its mode is set.
                        file.delete();
                        // Called directly, not through publishProgress; e.g. the first of 2
                        // restores sends (1, 50, 2, i).
                        publishRestoreProgress(success, success * 100 / host.checkedCount, host.checkedCount, i);
                    }
                }
            }
            shell = new CommandCapture(0, new String[]{
                    "mount -o remount,ro /dev/mtdblock3 /system"
            });
            RootTools.getShell(true).add(shell);
            while (!shell.isFinished())
                ;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (RootDeniedException e) {
            e.printStackTrace();
        }
        return success;
    }

    protected void finishRestore(Integer result) {
        host.adapter.notifyDataSetChanged();
        host.dialog.dismiss();

        // RestartDialog is shown only while the fragment is added, through the MainActivity behind
        // host.listener.
        if (host.isAdded()) {
            RestartDialog restartDialog = new RestartDialog();
            restartDialog.show(((MainActivity) host.listener).getSupportFragmentManager(), "");
        }
        // E.g. 3 checked and 2 restored leaves 1; Math.abs keeps the count non-negative if more
        // were restored than checked.
        host.checkedCount = Math.abs(host.checkedCount - result);
        String formatted = "<font color='#FF0000'>" + host.adapter.getCount() + "</font>";
        String customized = String.format(host.getString(R.string.system_app_summary_total), formatted);
        TextView summaryText = (TextView) host.rootView.findViewById(R.id.summary_total);
        summaryText.setText(Html.fromHtml(customized));
        formatted = "<font color='#FF0000'>" + host.checkedCount + "</font>";
        customized = String.format(host.getString(R.string.system_app_summary_selected), formatted);
        summaryText = (TextView) host.rootView.findViewById(R.id.summary_selected);
        summaryText.setText(Html.fromHtml(customized));

    }

    protected void publishRestoreProgress(Integer... values) {
        // -1 only comes from the loop's title request; any other array carries done, percent,
        // total and row.
        if (values[0] == -1) {
            host.handler.post(new RestoreTitleUpdater(this));
        } else
            host.handler.post(new RestoreProgressUpdater(this, values));
    }
}
