/*
 * Enables the apps marked in DisabledAppsFragment again through root shell commands and shows a
 * progress dialog while it runs. The constructor shows the dialog at once, sized by the static
 * selectedCount. enableSelectedApps runs in the background, issues "pm enable" for each marked
 * item and checks the disabled list again to count successes. reportProgress updates the dialog
 * and drops enabled rows on the main thread. finishEnabling closes the dialog, offers a restart if
 * anything was enabled and refreshes both counts.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.shell.root.LicenseChecker;
import com.shell.root.exceptions.ShellAccessException;
import com.shell.root.execution.ShellCommand;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.dialog.RestartDialog;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class EnableAppsTask extends AsyncTask {
    final DisabledAppsFragment owner;

    public EnableAppsTask(DisabledAppsFragment parent) {
        owner = parent;
        parent.progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putInt("count", owner.selectedCount);
        args.putBoolean("enable", true);
        parent.progressDialog.setArguments(args);
        // The dialog is shown here, so the task must be created on the main thread, as
        // MoveAppClickListener does.
        parent.progressDialog.show(parent.getActivity().getFragmentManager(), "7");
    }

    protected Integer enableSelectedApps(SparseBooleanArray... args) {
        int moved = 0;
        // Rows are walked from the last index down and each enabled row's index is sent for
        // removal, so removals only touch rows already visited.
        for (int i = owner.adapter.getCount() - 1; i >= 0; i--) {
            owner.currentApp = (PackageItem) owner.adapter.getItem(i);
            if (isCancelled()) {
                return null;
            }
            // Only items whose getSystem() is true are enabled; the others are skipped without any
            // progress update.
            if (owner.currentApp.getSystem()) {
                // A first value of -1 marks a status-only update: the label shows the name of the
                // app at the row index that follows.
                publishProgress(new Integer[]{-1, i, 0});
                // strip the leading "package:" prefix
                String command = "pm enable " + owner.currentApp.getPackageName().substring(8);
                // For example, "package:com.example.app" yields "pm enable com.example.app", which
                // is run through su.
                final ShellCommand shellCommand = new ShellCommand(0, new String[]{"su", command});
                try {
                    LicenseChecker.getShell(true).add(shellCommand);
                    // wait until the shell command has finished; one the shell never took is not
                    // waited for
                    while (true) {
                        if (shellCommand.isFinished()) {
                            break;
                        }
                    }
                } catch (IOException e_1) {
                    e_1.printStackTrace();
                } catch (TimeoutException e_2) {
                    e_2.printStackTrace();
                } catch (ShellAccessException e_3) {
                    e_3.printStackTrace();
                }
                // A shell failure is only printed. Success is judged here instead: the raw
                // "package:" line is looked up in a fresh listing, and an app counts as enabled
                // only once it has left that list.
                String enabledAppName = owner.currentApp.getPackageName();
                List<String> disabledApps = PackageManagerHelper.listDisabledPackages();
                if (!disabledApps.contains(enabledAppName)) {
                    moved++;
                    // Progress carries the count, percent, total and row index, e.g. the second
                    // success of four gives {2, 50, 4, i}; integer division rounds down, so one of
                    // three shows 33.
                    publishProgress(new Integer[]{moved, moved * 100 / owner.selectedCount, owner.selectedCount, i});
                }
            }
        }
        return moved;
    }

    protected void finishEnabling(Integer moved) {
        owner.adapter.notifyDataSetChanged();
        owner.progressDialog.dismiss();
        if (moved.intValue() > 0) {
            new RestartDialog().show(owner.getActivity().getFragmentManager(), "");
        }
        // The static selected count drops by the number enabled, and the total is recounted from
        // the adapter after the removals.
        owner.selectedCount -= moved.intValue();
        String str_0 = "<font color='#FF0000'>" + owner.adapter.getCount() + "</font>";
        str_0 = String.format(owner.getString(R.string.system_app_summary_total), str_0);
        ((TextView) owner.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(str_0));
        str_0 = "<font color='#FF0000'>" + owner.selectedCount + "</font>";
        str_0 = String.format(owner.getString(R.string.system_app_summary_selected), str_0);
        ((TextView) owner.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(str_0));
    }

    protected void reportProgress(Integer... values) {
        if (values[0] == -1) {
            String status = String.format(owner.getResources().getString(R.string.common_enable_status), ((PackageItem) owner.adapter.getItem(values[1])).getLabel());
            owner.progressDialog.getMessageView().setText(status);
        } else {
            owner.progressDialog.getPercentView().setText(values[1] + "%");
            owner.progressDialog.getSizeView().setText(values[0] + "/" + values[2]);
            // values[3] is the row index from the background loop; the row is removed here on the
            // main thread.
            owner.adapter.removeItem(values[3]);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return enableSelectedApps((SparseBooleanArray[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishEnabling((Integer) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }
}
