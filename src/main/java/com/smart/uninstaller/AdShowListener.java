package com.smart.uninstaller;

import com.google.android.gms.ads.AdListener;

class AdShowListener extends AdListener {
	final ManagerApkFragment owner;

	AdShowListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	/**
	 * Runs when an ad arrives. The value 0 is View.VISIBLE.
	 */
	@Override
	public void a() {
		// Reveal the banner if it is still hidden
		if (owner.adView.getVisibility() != 0) {
			owner.adView.setVisibility(0);
		}
	}
}
