/*
 * Hosts the libGDX game in an Android activity and serves as its Callback for banner ads,
 * interstitial ads and text sharing. onCreate stacks the game view and the banner in one
 * RelativeLayout, starts the Mobile Ads SDK and makes the first banner and interstitial requests.
 * interstitialAd is shared state: load callbacks fill it, and a shown or failed ad clears it. Each
 * dismissal, show failure or showInterstitial call that finds it empty starts a new load.
 */
package com.evdatix.jumpball;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evdatix.jumpball.assets.Callback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements Callback {
    protected AdView bannerView;
    InterstitialAd interstitialAd;
    private AdRequest adRequest;

    /**
     * Asynchronous: LauncherAdCallback later stores the loaded ad in interstitialAd or clears it.
     * It needs adRequest, which onCreate builds, so it must not run before onCreate.
     */
    static void loadInterstitial(final AndroidLauncher launcher) {
        InterstitialAd.load(launcher, launcher.getResources().getString(R.string.interstitial_id), launcher.adRequest, new LauncherAdCallback(launcher));
    }

    /**
     * Built while the activity is constructed, so it runs messages on that thread's looper, and
     * what values other than 0 and 1 are ignored. setBannerVisible must not be called before
     * onCreate has created bannerView.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // на главном потоке скрываем баннер
                    bannerView.setVisibility(View.GONE);
                    break;
                case 1: // на главном потоке показываем баннер
                    bannerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Only queues a message, so game code can call it from the render thread; the banner changes
     * when the handler runs that message.
     */
    public void setBannerVisible(boolean visible) {
        handler.sendEmptyMessage(visible ? 1 : 0);
    }

    /**
     * With a loaded ad this shows it. With none it only starts a load, so that call shows nothing
     * and a later call can show the ad. The callback is set before show so that a dismissal or a
     * failure triggers the next load.
     */
    public void showInterstitial() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                loadInterstitial(AndroidLauncher.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                interstitialAd = null;
                                loadInterstitial(AndroidLauncher.this);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared because a shown ad is used up; a showInterstitial call
                                // made before the next load completes just requests another ad.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        interstitialAd.show(AndroidLauncher.this);
                    } else {
                        loadInterstitial(AndroidLauncher.this);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers the text to other apps through the share sheet.
     */
    public void share(final String text) {
        // Posted to the UI thread, since callers may be on the render thread; the chooser gets no
        // custom title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, null));
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Children are drawn in the order they are added, so the banner, added later, sits above
        // the game view.
        RelativeLayout screen = new RelativeLayout(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Compass and accelerometer are off, so the backend does not listen to those sensors; the
        // 24-bit depth buffer serves the 3D scene.
        config.useCompass = false;
        config.useAccelerometer = false;
        config.depth = 24;
        View view = initializeForView(new JumpBallGame(this), config);
        screen.addView(view);

        OnInitializationCompleteListener initializationCompleteCallback =
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                };
        MobileAds
                .initialize(this, initializationCompleteCallback);

        // One request object is reused for the banner and for every interstitial load.
        adRequest = new AdRequest.Builder().build();
        bannerView = new AdView(this);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hiding the banner and then restoring the same visibility asks for a new layout
                // of the loaded banner, while keeping whatever setBannerVisible last chose.
                int vis = bannerView.getVisibility();
                bannerView.setVisibility(View.GONE);
                bannerView.setVisibility(vis);
                Log.i("AndroidLauncher", "Ad Loaded...");
            }

        });

        bannerView.setAdSize(AdSize.BANNER);
        String adId = getResources().getString(R.string.banner_id);

        bannerView.setAdUnitId(adId);

        // First interstitial load; this inline callback does what LauncherAdCallback does for
        // later loads.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i("AndroidLauncher", adError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                AndroidLauncher.this.interstitialAd = ad;
                Log.i("AndroidLauncher", "onAdLoaded");
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        screen.addView(bannerView, params);
        // The size and unit id are set above, which AdView needs before loadAd.
        bannerView.loadAd(adRequest);

        setContentView(screen);
    }

    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        interstitialAd = null;
        super.onDestroy();
    }
}
