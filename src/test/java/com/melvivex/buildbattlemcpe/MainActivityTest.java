/*
 * Checks MainActivity under Robolectric: its three pager pages and tabs, the launch button and
 * rating prompt on the last page, and how ads are requested from the config. Each test hands the
 * activity its config through the static SplashActivity.config. start sets it before building the
 * activity, and clearConfig resets it after each test. Interstitials are read back as the latest
 * alert dialog's message, and banners as text views in the ad container, which is how the stub
 * SDKs report them.
 */
package com.melvivex.buildbattlemcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvivex.buildbattlemcpe.adapter.PageAdapter;
import com.melvivex.buildbattlemcpe.model.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearConfig() {
        // config is static, so without this reset a test starting with null would see the previous
        // test's networks.
        SplashActivity.config = null;
    }

    /** Starts MainActivity with the config that the splash would have loaded from configJson. */
    private static MainActivity start(String configJson) {
        // null stands for a splash page that had no config.
        SplashActivity.config = configJson == null ? null : new Gson().fromJson(configJson, AdConfig.class);
        // setup runs create, start and resume, so ads are already requested when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // getView is null until the pager has built that page; the pager builds the current page
        // and its neighbours, so page 2 is read only after tapping tab 2.
        return ((PageAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps tab index, as a user would. */
    private static void tap(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ntb)).getChildAt(index).performClick();
        // The tab click moves the pager through posted work, which runs only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String adMessage() {
        // Reads the most recent alert dialog, so each interstitial check must follow the start
        // that produced it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void threePagesUnderThreeTabsTiedToThePager() {
        MainActivity main = start(null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = main.findViewById(R.id.ntb);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, tabs.getChildCount());
        assertEquals(main.getString(R.string.text1), text(page(main, 0).findViewById(R.id.tvIndex)));
        assertEquals(main.getString(R.string.text2), text(page(main, 1).findViewById(R.id.tvIndex)));
        assertTrue(text(tabs.getChildAt(0)).contains("Heart"));
        tap(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.text3), text(page(main, 2).findViewById(R.id.tvIndex)));
        assertTrue(text(tabs.getChildAt(2)).contains("Diploma"));
        // Selected and unselected tabs show different text: the first tab loses its Heart text
        // once the third is selected.
        assertFalse(text(tabs.getChildAt(0)).contains("Heart"));
    }

    @Test
    public void keyPageLaunchButtonStartsMinecraftOrShowsTheToast() {
        MainActivity main = start(null);
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.bOpenMCPE).getVisibility());
        tap(main, 2);
        View open = page(main, 2).findViewById(R.id.bOpenMCPE);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        // With no Minecraft package registered, the click falls through to this toast.
        assertEquals("You don't have original MCPE installed on your mobile.", ShadowToast.getTextOfLatestToast());

        // A MAIN/LAUNCHER filter gives the package a launcher activity, which the second click can
        // resolve and start.
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        ShadowPackageManager packageManager = shadowOf(main.getPackageManager());
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);
        open.performClick();
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void keyPageRatingPromptOpensTheMarketOnYesAndClosesOnNo() {
        MainActivity main = start(null);
        tap(main, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.melvivex.buildbattlemcpe", shadowOf(main).getNextStartedActivity().getDataString());

        // Tapping away and back shows the prompt again, giving a fresh dialog for the No case.
        tap(main, 0);
        tap(main, 2);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Without a store app, Yes opens the https store page.
        shadowOf(main.getApplication()).checkActivities(true);
        // With activity checking on, the market: intent resolves to nothing and fails, so only
        // this https VIEW filter gives Yes a handler.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        tap(main, 0);
        tap(main, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.melvivex.buildbattlemcpe", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A config whose fallbacks are a Facebook banner and a StartApp interstitial. */
    private static String config(String network, String unitId) {
        // An empty unit id is how the tests make the primary loads fail, so the fallbacks are
        // used.
        return "{\"adNetwork\":\"" + network + "\",\"adUnitId\":\"" + unitId + "\",\"fallbackBannerNetwork\":\"FACEBOOK\","
                + "\"fallbackBannerId\":\"fb-1\",\"fallbackInterstitialNetwork\":\"STARTAPP\",\"fallbackInterstitialId\":\"sa-1\"}";
    }

    @Test
    public void eachNetworkShowsItsAdsOrFallsBackWhenTheyFail() {
        // Each pair is the config token and the name the stubs print in dialogs and banner text.
        String[][] networks = {{"ADMOB", "AdMob"}, {"FACEBOOK", "Facebook"}, {"STARTAPP", "StartApp"}, {"APPNEXT", "AppNext"}};
        for (String[] network : networks) {
            boolean banner = !network[0].equals("APPNEXT");
            ViewGroup ad = start(config(network[0], "unit-1")).findViewById(R.id.framelayoutAd);
            assertEquals(network[1] + " interstitial unit-1", adMessage());
            assertEquals(banner ? 1 : 0, ad.getChildCount());
            if (banner) {
                assertEquals(network[1] + " banner unit-1", text(ad.getChildAt(0)));
            }

            // With an empty unit id, the interstitial falls back to StartApp sa-1. The container
            // holds two views: the failed primary banner first and the Facebook fb-1 fallback
            // second.
            ad = start(config(network[0], "")).findViewById(R.id.framelayoutAd);
            assertEquals("StartApp interstitial sa-1", adMessage());
            assertEquals(banner ? 2 : 0, ad.getChildCount());
            if (banner) {
                assertEquals("Facebook banner fb-1", text(ad.getChildAt(1)));
            }
        }
    }

    @Test
    public void eachFallbackIsTriedOnceAndNoMore() {
        MainActivity main = start(config("ADMOB", ""));
        ViewGroup ad = main.findViewById(R.id.framelayoutAd);
        // Dialogs shown so far; any further fallback interstitial would add one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A later failure, of a fallback itself, tries nothing more.
        main.onBannerFailed();
        // Calling the listener methods directly acts as if the fallbacks had failed too.
        main.onInterstitialFailed();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed AdMob banner plus the Facebook fallback; a third child would mean a second
        // fallback.
        assertEquals(2, ad.getChildCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unknownNetworkRequestsNothingAndBackLeaves() {
        // OTHER matches no known network, so no banner or interstitial is requested.
        MainActivity main = start("{\"adNetwork\":\"OTHER\",\"adUnitId\":\"unit-1\"}");
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.framelayoutAd)).getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
