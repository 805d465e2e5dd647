/*
 * Runnable that ScanTask posts through the fragment handler for each found file, writing the
 * running count in red font markup into the total summary via totalSummaryFormat.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.widget.TextView;

class ScanCountUpdater implements Runnable {
    final ScanTask task;
    final int count;

    ScanCountUpdater(ScanTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        String countTotal = "<font color='#FF0000'>" + count + "</font>";
        String totalSummary = String.format(task.owner.totalSummaryFormat,
                countTotal);
        ((TextView)task.owner.rootView.findViewById(R.id.summary_total))
                .setText(Html.fromHtml(totalSummary));
    }
}
