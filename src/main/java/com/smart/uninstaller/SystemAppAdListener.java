/*
 * Reveals AppsFragment's ad view from the ad-loaded callback; every other AdListener callback
 * keeps its default behavior.
 */
package com.smart.uninstaller;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SystemAppAdListener extends AdListener {
    final AppsFragment fragment;
    SystemAppAdListener(AppsFragment f) {
        fragment=f;
    }

    /**
     * Makes the ad view visible when called; nothing changes if it is already visible.
     */
    @Override
    public void onAdLoaded() {
        if (fragment.adView.getVisibility()!=View.VISIBLE)
        fragment.adView.setVisibility(View.VISIBLE);
    }

}
