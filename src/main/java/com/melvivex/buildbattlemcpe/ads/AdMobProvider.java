/*
 * Builds AdMob banners and interstitials and sends their load failures to the listener inherited
 * from AdProvider, dropping the error code. The interstitial object stays local to
 * loadInterstitial, so the only place it is shown is its own onAdLoaded callback, right after a
 * successful load.
 */
package com.melvivex.buildbattlemcpe.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Google AdMob. The banner is returned unloaded: its caller loads it with its own AdRequest.
 */
public class AdMobProvider extends AdProvider {

    @Override
    public View createBanner(Activity activity, String key) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(key);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // listener must be set before any load can fail, or this callback throws
                // NullPointerException.
                listener.onBannerFailed();
            }
        });
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String unitId) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onInterstitialFailed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
