package com.melvivex.buildbattlemcpe.ads;

/**
 * Told when a provider's banner or interstitial fails to load.
 */
public interface AdListener {
    void onBannerFailed();

    void onInterstitialFailed();
}
