/*
 * Tests SplashActivity against a local HTTP server that answers every request with the text in
 * page, at the host and port of the pageUrl string resource. The config task is forced to run
 * inline, so by the time setup returns the page is parsed. At that point either the panel is
 * showing or MainActivity has been started. The cases cover a full panel, its store link, closing
 * it, an empty app package and a page without the marker.
 */
package com.melvivex.buildbattlemcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** A panel whose AdMob interstitial has no unit id, so it falls back to Facebook. */
    private static final String PANEL_PAGE = "Ads #JSON#{\"adNetwork\":\"ADMOB\",\"adUnitId\":\"\","
            + "\"fallbackInterstitialNetwork\":\"FACEBOOK\",\"fallbackInterstitialId\":\"fb-1\","
            + "\"appPackage\":\"com.example.other\",\"title\":\"Other game\",\"description\":\"Try it\"}";
    private HttpServer server;
    private String page;

    /** Serves page where string pageUrl points, and runs the config task as it is started. */
    @Before
    public void servePage() throws IOException {
        // config is static, so it is cleared before each test rather than left over from the last.
        SplashActivity.config = null;
        // Runnable::run executes each AsyncTask's background work on the calling thread, so the
        // page load finishes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Uri pageUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.pageUrl));
        // pageUrl must name an explicit port: getPort gives -1 otherwise, and InetSocketAddress
        // rejects it. A backlog of 0 lets the system choose.
        server = HttpServer.create(new InetSocketAddress(pageUrl.getHost(), pageUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            // page is read on each request, so start must set it before building the activity.
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // A fixed length equal to the body size lets the client read exactly the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopPage() {
        // Stops at once so the next test can bind the same port.
        server.stop(0);
    }

    private SplashActivity start(String body) {
        page = body;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertMainStarted(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void panelShowsTheConfigAndItsInterstitialFallsBack() {
        SplashActivity splash = start(PANEL_PAGE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCross).getVisibility());
        assertEquals("Other game", ((TextView) splash.findViewById(R.id.textViewCrossTitle)).getText().toString());
        assertEquals("Try it", ((TextView) splash.findViewById(R.id.textViewCrossDescription)).getText().toString());
        assertEquals("Facebook interstitial fb-1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        splash.findViewById(R.id.buttonCross).performClick();
        // Without activity checking, any started intent is recorded, so the market: link appears
        // as is.
        assertEquals("market://details?id=com.example.other", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void panelButtonOpensTheStorePageWhenNothingHandlesMarket() {
        SplashActivity splash = start(PANEL_PAGE);
        // Now unresolved intents fail, so the market: intent has no handler and the https store
        // page registered below is started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(storePage, browser);
        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals(storePage.getData(), shadowOf(splash).getNextStartedActivity().getData());
    }

    @Test
    public void closingThePanelStartsMain() {
        SplashActivity splash = start(PANEL_PAGE);
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCross).getVisibility());
        assertMainStarted(splash);
    }

    @Test
    public void emptyAppPackageStartsMainAtOnce() {
        SplashActivity splash = start("Ads #JSON#{\"appPackage\":\"\"}");
        assertEquals(View.GONE, splash.findViewById(R.id.frameCross).getVisibility());
        assertNotNull(SplashActivity.config);
        assertMainStarted(splash);
    }

    @Test
    public void pageWithoutMarkerStartsMainWithoutConfig() {
        // Without the marker the page gives no config, and the splash moves on instead of waiting.
        SplashActivity splash = start("No ads today");
        assertNull(SplashActivity.config);
        assertMainStarted(splash);
    }
}
