package com.smart.uninstaller;

class ShowContentRunnable implements Runnable {
	final AppListCallback owner;

	ShowContentRunnable(AppListCallback applistcallback) {
        owner = applistcallback;
    }

	@Override
	public void run() {
		// 8 is View.GONE and 0 is View.VISIBLE, so this hides loading and shows content.
		owner.owner.progressView
                .setVisibility(8);
        owner.owner.emptyView
				.setVisibility(0);
	}
}
