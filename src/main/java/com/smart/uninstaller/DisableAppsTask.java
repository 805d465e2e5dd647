/*
 * Disables each listed app whose getSystem() flag is set, one at a time on a background thread
 * through a root shell, and reports progress to a ProgressDialog held by the owning
 * UserAppFragment. disableApps publishes two kinds of update, which updateDisableProgress tells
 * apart by a first value of -1. onDisableFinished then lowers the owner's selectedCount by the
 * number disabled and rewrites the two summary lines. The owner's adapter, currentItem and
 * selectedCount are shared with the other tasks.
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
import java.util.concurrent.TimeoutException;

public class DisableAppsTask extends AsyncTask<SparseBooleanArray, Integer, Integer>{

    final UserAppFragment owner;

    /**
     * The dialog receives the expected total from selectedCount and a disable flag before it is
     * shown, so the task must be built on the main thread.
     */
    public DisableAppsTask(UserAppFragment caller){
        this.owner = caller;
        caller.progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putInt("count", caller.selectedCount);
        args.putBoolean("disable", true);
        caller.progressDialog.setArguments(args);
        caller.progressDialog.show(caller.getActivity().getFragmentManager(), "7");
    }

    protected Integer disableApps(SparseBooleanArray... checkedItems){
        int lastCount = 0;
        // Rows are walked from the last to the first, and the cancel flag is checked once per row.
        for (int i = (owner.adapter.getCount() - 1) ; i >= 0 ; i--) {
            owner.currentItem = (PackageItem)owner.adapter.getItem(i);
            if(isCancelled())
                return null;
            //only checked items are disabled
            if(owner.currentItem.getSystem()){
                //let the dialog show which app is being disabled
                publishProgress(-1, i, 0);
                // getShell(true) asks for a root shell. Failing to get one is only logged here, and
                // the app is then not counted.
                CommandCapture command = new CommandCapture(0, new String[]{"pm disable " + owner.currentItem.getPackageName()});
                // Shell failures are caught inside the loop, so one failed app does not stop the
                // rest from being tried.
                try {
                    RootTools.getShell(true).add(command);
                    //wait for the command to finish, then check the list of disabled packages
                    while (!command.isFinished()){}
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                } catch (RootDeniedException r){
                    r.printStackTrace();

                }
                // Success is judged by the disabled package list holding the name with a
                // "package:" prefix. With selectedCount 4, the third success gives 3 * 100 / 4 =
                // 75 and publishes 3, 75, 4 and the row index.
                if(PackageManagerHelper.listDisabledPackages().contains("package:" + owner.currentItem.getPackageName())){
                    lastCount = lastCount + 1;
                    int progress = (lastCount * 100) / owner.selectedCount ;
                    publishProgress(lastCount, progress, owner.selectedCount, i);
                }
            }
        }

        return lastCount;
    }
    /**
     * Runs on the main thread with lastCount as the number of apps confirmed disabled; both totals
     * are redrawn with the number wrapped in a red font tag.
     */
    protected void onDisableFinished(Integer lastCount){
        owner.adapter.notifyDataSetChanged();
        owner.progressDialog.dismiss();
        owner.selectedCount = owner.selectedCount - lastCount.intValue();
        String number1 = "<font color='#FF0000'>" + owner.adapter.getCount() + "</font>";
        String formatted1= String.format(owner.totalFormat, number1);
        ((TextView)UserAppFragment.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(formatted1));

        String number2 = "<font color='#FF0000'>" + owner.selectedCount + "</font>";;
        String formatted2= String.format(owner.selectedFormat, number2);
        ((TextView)UserAppFragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(formatted2));
    }
    protected void updateDisableProgress(Integer... progress){
        // A first value of -1 marks the start of a row, with the row index second. Any other value
        // is a success update laid out as done, percent, total, row; that row's getSystem() flag
        // is then cleared so later loops skip it, and setRunning(true) is set on it.
        if(progress[0] == -1){
            //first phase: show the app being disabled, found by its row index
            String s = String.format(owner.getResources().getString(R.string.common_disable), ((PackageItem) owner.adapter.getItem(progress[1])).getLabel());
            owner.progressDialog.getMessageView().setText(s);
        }else{
            //The title and icon won't change, only the message and progress
            owner.progressDialog.getPercentView().setText(progress[1] + "%");
            owner.progressDialog.getSizeView().setText(progress[0] + "/" + progress[2]);
            ((PackageItem)owner.adapter.getItem(progress[3])).setSystem(false);
            ((PackageItem)owner.adapter.getItem(progress[3])).setRunning(true);
        }
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return disableApps(params);
    }

    @Override
    protected void onPostExecute(Integer tasks){
        onDisableFinished(tasks);
    }

    @Override
    protected void onProgressUpdate(Integer... progress){
        updateDisableProgress(progress);
    }

}
