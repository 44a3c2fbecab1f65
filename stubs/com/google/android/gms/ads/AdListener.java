// Stand-in for the Google Mobile Ads SDK (an ad service Maven Central does not serve): not the real
// SDK, only the members this app calls. See README.md.
package com.google.android.gms.ads;

/** Told by InterstitialAd when a shown ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
