package com.smart.uninstaller;

import android.view.View;

import com.google.android.gms.ads.a_2;

class AdListener2 extends a_2 {
    final AppsFragment fragment;
    AdListener2(AppsFragment f) {
        fragment=f;
    }

    /**
     * Makes the ad view visible when called; nothing changes if it is already visible.
     */
    @Override
    public void a() {
        if (fragment.adView.getVisibility()!=View.VISIBLE)
        fragment.adView.setVisibility(View.VISIBLE);
    }

}
