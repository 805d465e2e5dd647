/*
 * Posted through the fragment's handler by AppListLoadTask.updateProgress, it rewrites the summary
 * total label on the main thread with the number of apps loaded so far, in red font markup.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.widget.TextView;

class TotalCountUpdater implements Runnable {
    final AppListLoadTask task;
    final int count;

    TotalCountUpdater(AppListLoadTask appListLoadTask, int count) {
        task = appListLoadTask;
        this.count = count;
    }

    @Override
    public void run() {
        final int progressVal = count;
        String str_0 = "<font color='#FF0000'>" + progressVal + "</font>";
        str_0 = String.format(task.fragment.getString(R.string.system_app_summary_total), str_0);
        ((TextView) DisabledAppsFragment.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(str_0));
    }
}
