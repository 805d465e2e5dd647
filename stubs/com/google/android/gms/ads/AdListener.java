// Stand-in for the ads SDK's listener (com.google.android.gms.ads.AdListener); the stand-in
// AdView and InterstitialAd never call it.
package com.google.android.gms.ads;

/**
 * Has only two of the SDK listener's callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
