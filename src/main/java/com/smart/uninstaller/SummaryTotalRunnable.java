/*
 * Posted by LoadPackagesTask through the fragment's handler, it formats the given count in red
 * into the total summary; a count of 7 shows 7 in place of the placeholder.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.widget.TextView;

class SummaryTotalRunnable implements Runnable {
	final LoadPackagesTask task;
	final int count;

	SummaryTotalRunnable(LoadPackagesTask loadpackagestask, int i) {
        task = loadpackagestask;
        count = i;
    }

	@Override
	public void run() {
		String summary = String.format(task.fragment
				.getString(R.string.system_app_summary_total),
                        new Object[] { "<font color='#FF0000'>" + count
						+ "</font>" });
		TextView tv = (TextView) RecycleBinFragment.rootView
				.findViewById(R.id.summary_total);
		tv.setText(Html.fromHtml(summary));
	}
}
