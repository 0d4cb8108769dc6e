// Stand-in for Facebook Audience Network's banner: a loaded one shows its network and id (see standin.StandInAd).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

import standin.StandInAd;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAd.load(placementId, () -> {
            setText("Facebook banner " + placementId);
            adListener.onAdLoaded(this);
        }, () -> adListener.onError(this, AdError.NO_FILL));
    }
}
