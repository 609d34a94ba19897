/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the
 * launcher calls, with no network. Loads succeed at once; a shown ad reports shown, then dismissed.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
