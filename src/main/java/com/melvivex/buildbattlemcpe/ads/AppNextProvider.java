/*
 * Serves AppNext interstitials only: createBanner returns null, and loadInterstitial shows the ad
 * from its loaded callback and reports a load error to the shared listener.
 */
package com.melvivex.buildbattlemcpe.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * AppNext, for interstitials only.
 */
public class AppNextProvider extends AdProvider {

    @Override
    public View createBanner(Activity activity, String key) {
        // MainActivityTest expects an empty ad container for APPNEXT, whether its unit id is set
        // or empty.
        return null;
    }

    @Override
    public void loadInterstitial(Activity activity, String unitId) {
        final Interstitial interstitial = new Interstitial(activity, unitId);
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
                interstitial.showAd();
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                listener.onInterstitialFailed();
            }
        });
        interstitial.loadAd();
    }
}
