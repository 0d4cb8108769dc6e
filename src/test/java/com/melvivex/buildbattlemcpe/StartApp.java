/*
 * Runs in two stages joined by the intent the splash starts. The splash stage polls the main
 * looper until the config page is answered. MainActivity is then built from that intent and sees
 * whatever config the splash stored in the static SplashActivity.config.
 */
package com.melvivex.buildbattlemcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivex.buildbattlemcpe.adapter.PageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches SplashActivity as Android does, waits for the config page, closes the
 * panel as a user would, and prints what each screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static String text(View view) {
        // Line breaks are replaced so each printed item stays on one console line.
        return ((TextView) view).getText().toString().replace('\n', ' ');
    }

    @Test
    public void start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        View panel = splash.findViewById(R.id.frameCross);
        Intent next = null;
        // At most 150 rounds of 100 ms, about 15 seconds, stopping once MainActivity is started or
        // the panel is visible; nothing here forces the config task to run inline, so the loop
        // waits for it.
        for (int i = 0; i < 150 && next == null && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            // Idling runs posted work, such as the task's result, on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Config: " + (SplashActivity.config == null ? "none" : "loaded"));
        // next is null when the panel became visible or the wait ran out; in the panel case,
        // closing it is what starts MainActivity.
        if (next == null) {
            System.out.println("Splash panel: " + text(panel.findViewById(R.id.textViewCrossTitle)) + " - " + text(panel.findViewById(R.id.textViewCrossDescription)));
            panel.findViewById(R.id.closeCrossPromotion).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }

        // Built from the splash's own intent, so MainActivity starts as the splash launched it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = main.findViewById(R.id.ntb);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View page = ((PageAdapter) pager.getAdapter()).getItem(i).getView();
            boolean launch = page.findViewById(R.id.bOpenMCPE).getVisibility() == View.VISIBLE;
            System.out.println("Page " + (i + 1) + ": " + text(page.findViewById(R.id.tvIndex))
                    + (launch ? " [Open MCPE]" : "") + " | tab: " + text(tabs.getChildAt(i)));
        }
        ViewGroup ad = main.findViewById(R.id.framelayoutAd);
        for (int i = 0; i < ad.getChildCount(); i++) {
            System.out.println("Ad container: " + text(ad.getChildAt(i)));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + text(dialog.findViewById(android.R.id.message)));
        }
    }
}
