/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the
 * launcher calls, with no network. Loads succeed at once; a shown ad reports shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
