package com.smart.uninstaller;

/**
 * Finishes the activity it was built with when c is called.
 */
class ExitAdListener extends com.google.android.gms.ads.AdListener {
	final MainActivity activity;

	ExitAdListener(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	public void c() {
		this.activity.finish();
	}
}
