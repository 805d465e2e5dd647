// Stand-in for the ads SDK's banner view (com.google.android.gms.ads.AdView): inflated from the
// layouts, it never loads or shows an ad and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        // Ignores the ad size and unit attributes the SDK view reads from the layout.
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    /** There is no ad service, so nothing arrives. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
