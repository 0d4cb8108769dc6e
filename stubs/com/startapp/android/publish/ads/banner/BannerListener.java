// Stand-in for the StartApp SDK's BannerListener (see standin.StandInAd).
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onFailedToReceiveAd(View banner);
}
