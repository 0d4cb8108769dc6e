/*
 * Builds StartApp banners and interstitials and sends load failures to the shared listener from
 * AdProvider. The Banner constructor takes the failure listener directly and needs no separate
 * load call. loadInterstitial passes the tag to loadAd and shows the ad from onReceiveAd.
 */
package com.melvivex.buildbattlemcpe.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * StartApp. The key and unit id are the ad tags; the banner loads as it is made.
 */
public class StartAppProvider extends AdProvider {

    @Override
    public View createBanner(Activity activity, String key) {
        return new Banner(activity, key, new BannerListener() {
            @Override
            public void onFailedToReceiveAd(View banner) {
                listener.onBannerFailed();
            }
        });
    }

    @Override
    public void loadInterstitial(Activity activity, String unitId) {
        // A new StartAppAd is made per call and captured by the callback, which shows that same
        // instance.
        final StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(unitId, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onInterstitialFailed();
            }
        });
    }
}
