/*
 * Backs up each listed app whose getSystem() flag is set on a background thread and shows per app
 * progress in a ProgressDialog held by the owning UserAppFragment. doInBackground calls
 * BackupManager for each such row, checks the result, marks the row and counts successes in
 * owner.lastCount. onPostExecute then reports that count and the stored backup folder in a toast.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.smart.uninstaller.backup.BackupManager;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.ProgressDialog;

public class UserAppBackupTask extends AsyncTask<SparseBooleanArray, Integer, Void>{

    final UserAppFragment owner;
    private boolean running = false;
    public UserAppBackupTask(UserAppFragment caller){
        this.owner = caller;
        caller.progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putBoolean("backup", true);
        caller.progressDialog.setArguments(args);
        caller.progressDialog.show(caller.getActivity().getFragmentManager(), "6");
    }
    @Override
    protected Void doInBackground(SparseBooleanArray... params) {
        // Percentages are taken against the list view's checked item count; with 4 checked and 1
        // backed up, progress is 1 * 100 / 4 = 25.
        int totalCount = owner.listView.getCheckedItemCount();
        owner.lastCount = 0;
        for (int i = (owner.adapter.getCount() - 1) ; i >= 0 ; i--) {
            owner.currentItem = (PackageItem)owner.adapter.getItem(i);
            // A cancel only leaves the loop; rows already processed keep their new marks.
            if(isCancelled()) break;
            //only checked items are backed up
            if(owner.currentItem.getSystem()){
                BackupManager manager = BackupManager.getInstance();
                manager.backupPackage(owner.currentItem, false, owner.context);
                //check the result of the backup and mark the item accordingly
                if(manager.isBackedUp(owner.currentItem, true, owner.context)){
                    ((PackageItem)owner.adapter.getItem(i)).setSelected(true);
                    owner.lastCount++;
                }else{
                    ((PackageItem)owner.adapter.getItem(i)).setSelected(false);
                }
                // An update is sent for every processed row, success or not, so the dialog names
                // each app as it is tried.
                int progress = (owner.lastCount * 100) / totalCount;
                // The order is done, percent, total, row. updateBackupProgress reads them by those
                // indexes.
                publishProgress(owner.lastCount, progress, totalCount, i);

            }
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void result){
        // The message is filled with the success count and the stored backup folder, which is
        // empty when none was saved.
        String message = String.format(owner.getResources().getString(R.string.user_app_backup_finished), owner.lastCount,
                PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).getString(MainActivity.keyUserBackupDir, ""));
        owner.progressDialog.dismiss();
        Toast.makeText(owner.getActivity(), message, Toast.LENGTH_LONG).show();
        owner.adapter.notifyDataSetChanged();
    }
    /**
     * The label comes from the fourth value, the row index.
     */
    protected void updateBackupProgress(Integer... progress){
        String s = String.format(owner.getResources().getString(R.string.user_app_backup_progress_title), ((PackageItem) owner.adapter.getItem(progress[3])).getLabel());
        owner.progressDialog.getMessageView().setText(s);
        owner.progressDialog.getPercentView().setText(progress[1] + "%");
        owner.progressDialog.getSizeView().setText(progress[0] + "/" + progress[2]);
    }
    @Override
    protected void onProgressUpdate(Integer... progress){
        updateBackupProgress(progress);
    }

}
