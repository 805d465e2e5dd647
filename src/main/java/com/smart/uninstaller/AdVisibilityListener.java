package com.smart.uninstaller;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Makes the ad view visible on onAdLoaded(), and does nothing if it is already visible.
 */
class AdVisibilityListener extends AdListener {

    final DisabledAppsFragment fragment;

    AdVisibilityListener(DisabledAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        if (fragment.adView.getVisibility() != View.VISIBLE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }
}
