// Stand-in for the StartApp SDK's banner, which loads as it is made: a loaded one shows its network
// and ad tag (see standin.StandInAd).
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.TextView;

import standin.StandInAd;

public class Banner extends TextView {

    public Banner(Activity activity, String adTag, BannerListener listener) {
        super(activity);
        StandInAd.load(adTag, () -> setText("StartApp banner " + adTag), () -> listener.onFailedToReceiveAd(this));
    }
}
