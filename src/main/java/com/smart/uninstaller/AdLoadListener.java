package com.smart.uninstaller;

import com.google.android.gms.ads.AdListener;

/**
 * Makes adView visible (0 is View.VISIBLE) when the ad callback fires.
 */
class AdLoadListener extends AdListener {
	final RecycleBinFragment fragment;

	AdLoadListener(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
    }

	@Override
	public void a() {
        if (fragment.adView.getVisibility() != 0) {
			fragment.adView.setVisibility(0);
		}
	}
}
