// Stand-in for Google Mobile Ads' interstitial (see standin.StandInAd).
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAd;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * adRequest is ignored here; Google Mobile Ads loads with its settings.
     */
    public void loadAd(AdRequest adRequest) {
        StandInAd.load(adUnitId, adListener::onAdLoaded,
                () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public void show() {
        StandInAd.show(context, "AdMob", adUnitId);
    }
}
