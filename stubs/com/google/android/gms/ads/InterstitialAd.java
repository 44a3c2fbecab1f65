// Stand-in for the Google Mobile Ads SDK (an ad service Maven Central does not serve): not the real
// SDK, only the members this app calls. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. loadAd leaves it loaded; show displays nothing, unloads it and tells the
 * listener that the ad was closed.
 */
public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
