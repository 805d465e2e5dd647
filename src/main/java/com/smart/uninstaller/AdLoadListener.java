/*
 * Registered on RecycleBinFragment's banner in onActivityCreated(), it reveals that view after
 * each successful load and leaves a view that is already visible untouched.
 */
package com.smart.uninstaller;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Makes adView visible when the ad callback fires.
 */
class AdLoadListener extends AdListener {
	final RecycleBinFragment fragment;

	AdLoadListener(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
    }

	@Override
	public void onAdLoaded() {
        if (fragment.adView.getVisibility() != View.VISIBLE) {
			fragment.adView.setVisibility(View.VISIBLE);
		}
	}
}
