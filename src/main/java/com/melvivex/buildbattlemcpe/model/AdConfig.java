/*
 * Holds the ad settings: a primary network and unit id, a fallback network and id each for banners
 * and for interstitials, and an app package, icon URL, title and description. The splash panel
 * shows the title and description, and its button opens the package's store page. There are only
 * getters, and a key absent from the JSON leaves its field null.
 */
package com.melvivex.buildbattlemcpe.model;

/**
 * The ad config that follows the #JSON# marker on the config page. Gson fills the fields; the JSON
 * keys are the field names.
 */
public class AdConfig {
    /**
     * The tests use ADMOB, FACEBOOK, STARTAPP and APPNEXT; OTHER requests no ad.
     */
    private String adNetwork;
    private String adUnitId;
    private String fallbackBannerNetwork;
    private String fallbackBannerId;
    private String fallbackInterstitialNetwork;
    private String fallbackInterstitialId;
    private String appPackage;
    private String iconUrl;
    private String title;
    private String description;

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getFallbackBannerNetwork() {
        return fallbackBannerNetwork;
    }

    public String getFallbackBannerId() {
        return fallbackBannerId;
    }

    public String getFallbackInterstitialNetwork() {
        return fallbackInterstitialNetwork;
    }

    public String getFallbackInterstitialId() {
        return fallbackInterstitialId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
