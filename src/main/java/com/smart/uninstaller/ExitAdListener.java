package com.smart.uninstaller;

/**
 * Finishes the activity it was built with when onAdClosed is called.
 */
class ExitAdListener extends com.google.android.gms.ads.AdListener {
	final MainActivity activity;

	ExitAdListener(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	public void onAdClosed() {
		this.activity.finish();
	}
}
