// Stand-in for the Google Mobile Ads SDK (an ad service Maven Central does not serve): not the real
// SDK, only the members this app calls. See README.md.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
