/*
 * Hides the progress view and shows the empty view of the screen reached through AppListCallback's
 * owner field; because it changes views, it has to run on the main thread.
 */
package com.smart.uninstaller;

import android.view.View;

class ShowContentRunnable implements Runnable {
	final AppListCallback owner;

	ShowContentRunnable(AppListCallback applistcallback) {
        owner = applistcallback;
    }

	@Override
	public void run() {
		// Hides loading and shows content.
		owner.owner.progressView
                .setVisibility(View.GONE);
        owner.owner.emptyView
				.setVisibility(View.VISIBLE);
	}
}
