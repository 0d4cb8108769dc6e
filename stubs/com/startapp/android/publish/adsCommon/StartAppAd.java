// Stand-in for the StartApp SDK's interstitial and its splash and back-press hooks (see standin.StandInAd).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.StandInAd;

public class StartAppAd extends Ad {
    private final Context context;
    private String adTag;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /** No StartApp splash is shown here. */
    public static void disableSplash() {
    }

    /** No StartApp ad is shown on a back press here: the activity handles the press as usual. */
    public static void onBackPressed(Context context) {
    }

    public void loadAd(String adTag, AdEventListener listener) {
        this.adTag = adTag;
        StandInAd.load(adTag, () -> listener.onReceiveAd(this), () -> listener.onFailedToReceiveAd(this));
    }

    public void showAd() {
        StandInAd.show(context, "StartApp", adTag);
    }
}
