/*
 * Runnable that writes a count into the total summary view, coloured red with an HTML font tag and
 * inserted into the fragment's totalFormat pattern. It holds the load task only to reach that
 * fragment.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.widget.TextView;

class TotalUpdater implements Runnable {
        final UserAppLoadTask task;
        final int count;

        TotalUpdater(UserAppLoadTask task, int count) {
            this.task = task;
            this.count = count;
        }

        @Override
        public void run() {
            String htmlTotal = "<font color='#FF0000'>" + count + "</font>";
            String htmlFormattedString = String
                    .format(task.fragment.totalFormat,htmlTotal);
            // Looked up through the static rootView, so the layout inflated last is updated.
            TextView tvTotals = (TextView) UserAppFragment.rootView.findViewById(R.id.summary_total);
            tvTotals.setText(Html.fromHtml(htmlFormattedString));
        }
    }
