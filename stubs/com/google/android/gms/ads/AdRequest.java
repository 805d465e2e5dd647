// Stand-in for the ads SDK's ad request (com.google.android.gms.ads.AdRequest) and its Builder;
// it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
