/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the
 * launcher calls, with no network. Loads succeed at once; a shown ad reports shown, then dismissed.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
