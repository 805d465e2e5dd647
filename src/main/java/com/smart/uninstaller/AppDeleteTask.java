/*
 * Deletes, in the background, the files of recycle-bin items whose getSystem() flag is set, while
 * a ProgressDialog created in the constructor shows progress. deleteApps walks the adapter from
 * its last index down. For each flagged item it posts a title update, pauses 200 ms and deletes
 * the file; on success it publishes counts, and onProgressUpdate turns those into a posted
 * progress Runnable and removes that adapter row. finishDelete then refreshes the list, lowers
 * host.checkedCount, switches to the empty view when nothing is left and rewrites both summaries.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.model.PackageItem;

import java.io.File;

public class AppDeleteTask extends AsyncTask<SparseBooleanArray, Integer, Integer> {
    final RecycleBinFragment host;
    private boolean started = false;

    /**
     * Shows the dialog before execute(), with the checked count as its total; host.dialog is
     * replaced here and finishDelete later dismisses it.
     */
    public AppDeleteTask(RecycleBinFragment h) {
        host = h;
        host.dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putInt("count", host.checkedCount);
        args.putBoolean("uninstall", false);
        host.dialog.setArguments(args);
        host.dialog.show(host.getActivity().getFragmentManager(), "7");
    }

    @Override
    protected Integer doInBackground(SparseBooleanArray... params) {
        return deleteApps(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishDelete(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishDeleteProgress(values);
    }

    protected Integer deleteApps(SparseBooleanArray... list) {
        int success = 0;

        // Going from the last index down means removing row i never shifts the lower indices still
        // to visit.
        for (int i = host.adapter.getCount() - 1; i >= 0; i--) {
            host.appItem = (PackageItem) host.adapter.getItem(i);
            // On cancel the loop returns null; AsyncTask then calls onCancelled rather than
            // onPostExecute, so finishDelete does not run.
            if (isCancelled())
                return null;
            if (host.appItem.getSystem()) {
                publishDeleteProgress(-1);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean deleted = new File(host.appItem.getPath()).delete();
                if (deleted) {
                    success++;
                    // Values are done, percent, total and row; e.g. the second delete of 4
                    // checked, at row 5, sends (2, 50, 4, 5).
                    publishProgress(success, success * 100 / host.checkedCount, host.checkedCount, i);
                }
            }
        }
        return success;
    }

    protected void finishDelete(Integer result) {
        host.adapter.notifyDataSetChanged();
        host.checkedCount -= result;
        if (host.adapter.getCount() == 0) {
            host.contentLayout.setVisibility(View.GONE);
            host.emptyView.setVisibility(View.VISIBLE);
        }
        host.dialog.dismiss();

        String formatted = "<font color='#FF0000'>" + host.adapter.getCount() + "</font>";
        String customized = String.format(host.getString(R.string.system_app_summary_total), formatted);
        TextView summaryText = (TextView) host.rootView.findViewById(R.id.summary_total);
        summaryText.setText(Html.fromHtml(customized));
        formatted = "<font color='#FF0000'>" + host.checkedCount + "</font>";
        customized = String.format(host.getString(R.string.system_app_summary_selected), formatted);
        summaryText = (TextView) host.rootView.findViewById(R.id.summary_selected);
        summaryText.setText(Html.fromHtml(customized));
    }

    protected void publishDeleteProgress(Integer... values) {
        // -1 only comes from the loop's title request; any other array carries done, percent,
        // total and row.
        if (values[0] == -1) {
            host.handler.post(new DeleteTitleUpdater(this));
        } else {
            host.handler.post(new AppDeleteProgressUpdater(this, values));
            host.adapter.removeItem(values[3]);
        }
    }
}
