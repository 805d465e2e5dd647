// Stand-in for the ads SDK's full-screen ad (com.google.android.gms.ads.InterstitialAd): no ad is
// ever loaded, so isLoaded() is false and the app's exit finishes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing; the SDK's show displays a loaded ad.
     */
    public void show() {
    }
}
