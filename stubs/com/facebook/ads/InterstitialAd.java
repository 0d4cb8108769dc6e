// Stand-in for Facebook Audience Network's interstitial (see standin.StandInAd).
package com.facebook.ads;

import android.content.Context;

import standin.StandInAd;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Failures always pass NO_FILL here; Audience Network passes the real cause.
        StandInAd.load(placementId, () -> adListener.onAdLoaded(this), () -> adListener.onError(this, AdError.NO_FILL));
    }

    public void show() {
        StandInAd.show(context, "Facebook", placementId);
    }
}
