/*
 * Load callback for interstitials requested through AndroidLauncher.loadInterstitial. It writes
 * the loaded ad into the launcher's interstitialAd field. When loading fails, it logs the SDK
 * message and clears that field, so the next showInterstitial call requests again.
 */
package com.evdatix.jumpball;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LauncherAdCallback extends InterstitialAdLoadCallback {
    final AndroidLauncher launcher;

    LauncherAdCallback(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("AndroidLauncher", adError.getMessage());
        launcher.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        launcher.interstitialAd = ad;
        Log.i("AndroidLauncher", "onAdLoaded");
    }
}
