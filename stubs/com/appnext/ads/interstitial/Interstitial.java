// Stand-in for the AppNext SDK's interstitial (see standin.StandInAd).
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import standin.StandInAd;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        // Failures always report No Ads here; the AppNext SDK also reports other errors, such as
        // connection failures.
        StandInAd.load(placementId, () -> onAdLoaded.adLoaded(placementId), () -> onAdError.adError("No Ads"));
    }

    public void showAd() {
        StandInAd.show(context, "AppNext", placementId);
    }
}
