package com.smart.uninstaller;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdShowListener extends AdListener {
	final ManagerApkFragment owner;

	AdShowListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	/**
	 * Runs when an ad arrives.
	 */
	@Override
	public void onAdLoaded() {
		// Reveal the banner if it is still hidden
		if (owner.adView.getVisibility() != View.VISIBLE) {
			owner.adView.setVisibility(View.VISIBLE);
		}
	}
}
