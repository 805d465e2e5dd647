/*
 * Reveals the fragment's ad view once an ad finishes loading, reaching it through the fragment
 * passed at construction; other ad events keep the default AdListener behaviour.
 */
package com.smart.uninstaller;

import android.view.View;

class UserAppAdListener extends com.google.android.gms.ads.AdListener {
    final UserAppFragment fragment;

    UserAppAdListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad view when called, and only changes visibility if it is not already visible.
        if(fragment.adView.getVisibility() != View.VISIBLE){
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }
}
