/*
 * Uninstalls each listed app whose getSystem() flag is set through a root shell, backing it up
 * first when the user auto backup preference is on, and shows progress in a ProgressDialog on the
 * owning UserAppFragment. uninstallApps sends a start update and a success update for each row.
 * updateUninstallProgress removes each confirmed row from the adapter on the main thread, and
 * onUninstallFinished lowers selectedCount and rewrites the summary lines. The running count lives
 * in owner.lastCount, which UserAppBackupTask also uses.
 */
package com.smart.uninstaller;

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

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class UninstallAppsTask extends AsyncTask<SparseBooleanArray, Integer, Integer>{

    final UserAppFragment owner;
    private boolean running = false;

    /**
     * The dialog's expected total comes from the list view's checked item count, while the
     * percentages below divide by selectedCount.
     */
    public UninstallAppsTask(UserAppFragment caller){
        this.owner = caller;
        caller.progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putInt("count", owner.listView.getCheckedItemCount());
        args.putBoolean("uninstall", true);
        caller.progressDialog.setArguments(args);
        caller.progressDialog.show(caller.getActivity().getFragmentManager(), "7");
    }

    protected Integer uninstallApps(SparseBooleanArray... checkedItems){

        owner.lastCount = 0;
        try {
            // Walking from the last index down keeps lower indexes valid while confirmed items are
            // removed from the adapter by removeItem.
            for (int i = (owner.adapter.getCount() - 1); i >= 0; i--) {
                owner.currentItem = (PackageItem) owner.adapter.getItem(i);
                if(isCancelled())
                    return null;
                //only checked items are uninstalled
                if(owner.currentItem.getSystem()){
                    publishProgress(-1, i, 0);

                    // The backup is called before the uninstall command is queued, and only while
                    // the user auto backup preference is on.
                    BackupManager manager = BackupManager.getInstance();
                    PreferenceManager.getDefaultSharedPreferences(owner.context).getBoolean(MainActivity.keyUserAutoBackup, false);
                    if(PreferenceManager.getDefaultSharedPreferences(owner.context).getBoolean(MainActivity.keyUserAutoBackup, false)){
                        //back up first when auto backup is enabled
                        manager.backupPackage(owner.currentItem, false, owner.context);
                    }

                    CommandCapture command = new CommandCapture(0, new String[]{"pm uninstall " + owner.currentItem.getPackageName()});

                    // The shell calls sit in a single try around the whole loop, so an
                    // IOException, timeout or denied root ends the loop and the count so far is
                    // returned.
                    RootTools.getShell(true).add(command);
                    while (!command.isFinished()){
                    }
                    //count the app only once it is really gone
                    if(!PackageManagerHelper.getInstance().isInstalled(owner.getActivity(), owner.currentItem.getPackageName())) {
                        owner.lastCount++;
                        // With selectedCount 2, the first success gives 1 * 100 / 2 = 50 and
                        // publishes 1, 50, 2 and the row index.
                        int progress = (owner.lastCount * 100) / owner.selectedCount;
                        publishProgress(owner.lastCount, progress, owner.selectedCount, i);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (RootDeniedException p){
            p.printStackTrace();
        }
        return owner.lastCount;
    }
    /**
     * Runs on the main thread with result as the number uninstalled; the adapter's count is read
     * after the confirmed rows were removed.
     */
    protected void onUninstallFinished(Integer result){
        owner.adapter.notifyDataSetChanged();
        owner.selectedCount = owner.selectedCount - result.intValue();
        owner.progressDialog.dismiss();
        String number1 = "<font color='#FF0000'>" + owner.adapter.getCount() + "</font>";
        String formatted1= String.format(owner.totalFormat, number1);
        ((TextView)UserAppFragment.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(formatted1));

        String number2 = "<font color='#FF0000'>" + owner.selectedCount + "</font>";;
        String formatted2= String.format(owner.selectedFormat, number2);
        ((TextView)UserAppFragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(formatted2));
    }
    protected void updateUninstallProgress(Integer... progress){
        // The title is set on every update; a first value of -1 then marks the start of a row,
        // with its index second.
        owner.progressDialog.getTitleView().setText(owner.getString(R.string.system_app_uninstall));
        if(progress[0] == -1){
            String s = String.format(owner.getResources().getString(R.string.system_app_uninstall_entry), ((PackageItem) owner.adapter.getItem(progress[1])).getLabel());
            owner.progressDialog.getMessageView().setText(s);
        }else{
            // Success updates are laid out as done, percent, total, row, in the order built in
            // uninstallApps.
            owner.progressDialog.getPercentView().setText(progress[1] + "%");
            owner.progressDialog.getSizeView().setText(progress[0] + "/" + progress[2]);
            //No more item to display
            ((PackageItem)owner.adapter.getItem(progress[3])).setSystem(false);
            owner.adapter.removeItem(progress[3].intValue());
        }
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return uninstallApps(params);
    }
    @Override
    protected void onPostExecute(Integer result){
        onUninstallFinished(result);
    }
    @Override
    protected void onProgressUpdate(Integer... progress){
        updateUninstallProgress(progress);
    }

}
