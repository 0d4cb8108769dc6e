/*
 * Runs the main screen: three pages in a ViewPager, paged through a NavigationTabBar, plus banner
 * and interstitial ads chosen from the AdConfig that SplashActivity left in its static field.
 * onCreate builds the pages and tabs. Only when that config exists does it request an interstitial
 * and then a banner, both from the same primary network and unit id. Each show method puts a new
 * provider for the named network into adProvider and registers this activity as its listener, so
 * failure callbacks come back here. On a failure, the matching fallback is requested once, guarded
 * by a pending flag per ad kind.
 */
package com.melvivex.buildbattlemcpe;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.melvivex.buildbattlemcpe.adapter.PageAdapter;
import com.melvivex.buildbattlemcpe.ads.AdListener;
import com.melvivex.buildbattlemcpe.ads.AdMobProvider;
import com.melvivex.buildbattlemcpe.ads.AdProvider;
import com.melvivex.buildbattlemcpe.ads.AppNextProvider;
import com.melvivex.buildbattlemcpe.ads.FacebookProvider;
import com.melvivex.buildbattlemcpe.ads.StartAppProvider;
import com.melvivex.buildbattlemcpe.model.AdConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements AdListener {

    /**
     * Holds only the provider from the latest show call. onCreate calls showInterstitial and then
     * showBanner, so the interstitial's provider is replaced at once, though that provider's
     * listener field still points at this activity.
     */
    private AdProvider adProvider;
    /**
     * Set in onCreate from R.id.framelayoutAd before any show call can run; showBanner only adds
     * views to it.
     */
    private FrameLayout adContainer;
    /**
     * Stays null when SplashActivity had no config. The failure callbacks read it, and in this
     * class listeners are registered only by show calls made after it is assigned.
     */
    private AdConfig config;
    /**
     * Cleared by the first banner failure, so if the fallback banner also fails, onBannerFailed
     * finds it false and stops.
     */
    private boolean bannerFallbackPending = true;
    /**
     * Works the same way for interstitials, independent of the banner flag.
     */
    private boolean interstitialFallbackPending = true;

    /**
     * Builds a banner for the named network and adds it to adContainer. An unknown type, "APPNEXT"
     * included, adds nothing and leaves adProvider unchanged. A null type throws
     * NullPointerException from the string switch.
     */
    protected void showBanner(String type, String key) {
        switch (type) {
            case "ADMOB":
                adProvider = new AdMobProvider();
                adProvider.listener = this;
                // The cast throws ClassCastException unless AdMobProvider.createBanner returns an
                // AdMob AdView. Only the AdMob banner is loaded here with an explicit AdRequest.
                com.google.android.gms.ads.AdView adMobView = (com.google.android.gms.ads.AdView) adProvider.createBanner(this, key);
                // The built request marks one device as a test device, so that device receives
                // test ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adMobView.loadAd(adRequest);
                this.adContainer.addView(adMobView);
                break;
            case "STARTAPP":
                adProvider = new StartAppProvider();
                adProvider.listener = this;
                this.adContainer.addView(adProvider.createBanner(this, key));
                break;
            case "FACEBOOK":
                adProvider = new FacebookProvider();
                adProvider.listener = this;
                this.adContainer.addView(adProvider.createBanner(this, key));
                break;
        }
    }

    /**
     * Calls loadInterstitial on a new provider for the named network. Unlike showBanner, it also
     * handles APPNEXT. Any other name does nothing, and a null name throws NullPointerException
     * from the string switch.
     */
    protected void showInterstitial(String network, String unitId) {
        switch (network) {
            case "ADMOB":
                adProvider = new AdMobProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial(this, unitId);
                break;
            case "APPNEXT":
                adProvider = new AppNextProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial(this, unitId);
                break;
            case "STARTAPP":
                adProvider = new StartAppProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial(this, unitId);
                break;
            case "FACEBOOK":
                adProvider = new FacebookProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial(this, unitId);
                break;
        }
    }

    // Tries the fallback banner network only once.
    @Override
    public void onBannerFailed() {
        // Example: the primary ADMOB banner fails while the flag is true, so the fallback
        // network's banner is requested and the flag is cleared; a second failure then does
        // nothing. An unknown fallback name creates no provider, so no callback follows.
        if(bannerFallbackPending) {
            showBanner(config.getFallbackBannerNetwork(), config.getFallbackBannerId());
        }
        bannerFallbackPending = false;

    }

    // Tries the fallback interstitial network only once.
    @Override
    public void onInterstitialFailed() {
        if (interstitialFallbackPending) {
            showInterstitial(config.getFallbackInterstitialNetwork(), config.getFallbackInterstitialId());
        }
        interstitialFallbackPending = false;
    }


    @Override
    public void onBackPressed() {
        // Gives the StartApp SDK its back-press hook before the default back handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before setContentView and before any StartApp banner or interstitial can be
        // requested further down in onCreate.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",
                true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);

        final ViewPager viewPager = findViewById(R.id.viewpager);
        final PageAdapter adapter = new PageAdapter(getSupportFragmentManager());

        // All three pages share the page3 colour. Only keyPage uses R.drawable.key, which
        // PageFragment checks to show its open button and the rating dialog.
        PageFragment firstPage = PageFragment.newInstance(getResources().getColor(R.color.page3), getResources().getString(R.string.text1), R.drawable.image2);
        PageFragment secondPage = PageFragment.newInstance(getResources().getColor(R.color.page3), getResources().getString(R.string.text2), R.drawable.image1);
        PageFragment keyPage = PageFragment.newInstance(getResources().getColor(R.color.page3), getResources().getString(R.string.text3), R.drawable.key);

        // The adding order sets the pager positions 0, 1 and 2, which match the three tab models
        // below by index.
        adapter.addFragment(firstPage);
        adapter.addFragment(secondPage);
        adapter.addFragment(keyPage);
        viewPager.setAdapter(adapter);

        final NavigationTabBar navigationTabBar = findViewById(R.id.ntb);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_description_white_24dp),
                        getResources().getColor(R.color.colorPrimary)
                )
                        .title("Heart")
                        .badgeTitle("NTB")
                        .build()

        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_build_white_24dp),
                        getResources().getColor(R.color.colorPrimary)
                )
                        .title("Cup")
                        .badgeTitle("with")
                        .build()

        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_file_download_white_24dp),
                        getResources().getColor(R.color.colorPrimary)
                )
                        .title("Diploma")
                        .badgeTitle("state")
                        .build()

        );



        // Three models match the three adapter pages. setViewPager links tab selection with paging
        // and starts at position 0, firstPage.
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setTitleMode(NavigationTabBar.TitleMode.ACTIVE);
        navigationTabBar.setBadgeGravity(NavigationTabBar.BadgeGravity.BOTTOM);
        navigationTabBar.setBadgePosition(NavigationTabBar.BadgePosition.CENTER);
        navigationTabBar.setIsBadged(true);

        adContainer = findViewById(R.id.framelayoutAd);
        // The static field is written by SplashActivity's background loader only after a
        // successful parse, so without it the main screen shows no ads. Here the same network and
        // unit id serve both ad kinds, while the fallbacks use their own keys.
        if(SplashActivity.config != null) {
            config = SplashActivity.config;
            showInterstitial(config.getAdNetwork(),config.getAdUnitId());
            showBanner(config.getAdNetwork(),config.getAdUnitId());
        }

    }

}
