/*
 * Builds Audience Network banners and interstitials, and both report load errors to the shared
 * listener from AdProvider. Unlike AdMobProvider's banner, this one is already loading when it is
 * returned, so the caller needs no request of its own. The interstitial is shown from its own
 * onAdLoaded callback.
 */
package com.melvivex.buildbattlemcpe.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Facebook Audience Network. The banner starts loading before it is returned.
 */
public class FacebookProvider extends AdProvider {

    @Override
    public View createBanner(Activity activity, String key) {
        AdView adView = new AdView(activity, key);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onBannerFailed();
            }

            // Required by the listener interface; a loaded banner needs no further step here.
            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        adView.loadAd();
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String unitId) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, unitId);
        interstitialAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onInterstitialFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }
}
