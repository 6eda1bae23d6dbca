// Stand-in for the ad network's interstitial ad, which is not rebuilt here: no ad is ever loaded,
// so the app never shows one.
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing in this stub, unlike the library's show, which displays a loaded ad.
     */
    public void show() {
    }
}
