/*
 * Posted by AppLoadTask with a running package count; when run on the UI thread, it sets
 * AppsFragment's summary_total view from the fragment's total template.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.widget.TextView;

/**
 * Redraws the total summary with one running count, so the figure climbs while packages are still
 * loading.
 */
class AppLoadProgressRunnable implements Runnable {
	final AppLoadTask task;
	final int count;

	AppLoadProgressRunnable(final AppLoadTask task, final int count) {
		this.task = task;
		this.count = count;
	}

	@Override
	public void run() {
		// A count of 42 becomes "<font color='#FF0000'>42</font>", which Html.fromHtml renders in
		// red.
		String content1 = "<font color='#FF0000'>" + count + "</font>";

		String summary1 = String.format(task.fragment.totalTemplate,
				content1);
		TextView txtSummaryTotal = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_total);
		txtSummaryTotal.setText(Html.fromHtml(summary1));
	}
}
