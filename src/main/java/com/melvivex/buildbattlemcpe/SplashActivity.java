/*
 * Fetches an ad and cross-promotion config from a web page in the background while the splash is
 * shown, then either reveals a cross-promotion panel with an interstitial or moves straight on to
 * MainActivity. ConfigLoadTask downloads the page, parses its JSON with Gson and publishes the
 * result in the static config field, which MainActivity reads later. Back on the UI thread, a
 * config with a non-empty app package fills in the panel and reveals it. A null config or an empty
 * package starts MainActivity at once. Interstitial failures fall back once to the config's
 * fallback network.
 */
package com.melvivex.buildbattlemcpe;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvivex.buildbattlemcpe.ads.AdListener;
import com.melvivex.buildbattlemcpe.ads.AdMobProvider;
import com.melvivex.buildbattlemcpe.ads.AdProvider;
import com.melvivex.buildbattlemcpe.ads.AppNextProvider;
import com.melvivex.buildbattlemcpe.ads.FacebookProvider;
import com.melvivex.buildbattlemcpe.ads.StartAppProvider;
import com.melvivex.buildbattlemcpe.model.AdConfig;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;

public class SplashActivity extends AppCompatActivity implements AdListener {

    /**
     * Static and package-private so MainActivity can read it after this activity finishes. It is
     * written on the background thread and only after a successful parse, so a failed load leaves
     * any earlier value in place.
     */
    static AdConfig config;
    private AdProvider adProvider;
    private boolean interstitialFallbackPending = true;

    /**
     * finish() removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBannerFailed() {
        // The splash screen shows no banner.
    }


    /**
     * Same switch as MainActivity.showInterstitial, loading with this activity as the Context.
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

    // Tries the fallback interstitial network only once.
    @Override
    public void onInterstitialFailed() {
        // In this class showInterstitial is reached only after a non-null config, so config is set
        // whenever a provider made here can fail.
        if(interstitialFallbackPending) {
            showInterstitial(config.getFallbackInterstitialNetwork(), config.getFallbackInterstitialId());
        }
        interstitialFallbackPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView installs content, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The catch covers only starting the task. Download failures are handled inside
        // fetchConfig, which returns null, and that null still leads to MainActivity.
        try {
            new ConfigLoadTask().execute(getString(R.string.pageUrl));
        } catch (Exception e) {
            e.printStackTrace();
            startMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class ConfigLoadTask extends AsyncTask<String, Void, AdConfig> {

        /**
         * Runs off the UI thread. Its result, possibly null, becomes the argument of
         * onPostExecute.
         */
        protected AdConfig doInBackground(String... strings) {
            return fetchConfig(strings);
        }

        protected AdConfig fetchConfig(String... strings) {
            AdConfig tempConfig = null;
            try {
                // The config JSON follows the #JSON# marker in the page text.
                String json = Jsoup.connect(strings[0])
                        .data("query", "JavaScript").userAgent("Chrome").ignoreContentType(true).timeout(10000).get()
                        .text().split("#JSON#")[1];
                tempConfig = new Gson().fromJson(json, AdConfig.class);
                config = tempConfig;
            } catch (Exception e) {
                // e.getMessage() may be null; String.valueOf turns that into "null", so Log.e
                // still gets a non-null message.
                Log.e("Blog", String.valueOf(e.getMessage()));
            }
            return tempConfig;
        }

        protected void onPostExecute(AdConfig config) {
            // A splash that was left or recreated while loading moves on no more.
            if (!isFinishing() && !isChangingConfigurations()) {
                applyConfig(config);
            }
        }

        protected void applyConfig(final AdConfig config) {
            super.onPostExecute(config);

            if (config != null) {
                // getAppPackage() must be non-null whenever config is, or length() throws
                // NullPointerException on the UI thread.
                if (config.getAppPackage().length() > 0) {

                    final LinearLayout crossPanel = findViewById(R.id.frameCross);
                    Button crossButton = findViewById(R.id.buttonCross);
                    TextView crossTitle = findViewById(R.id.textViewCrossTitle);
                    TextView crossDescription = findViewById(R.id.textViewCrossDescription);
                    TextView closeBtnCross = findViewById(R.id.closeCrossPromotion);
                    ImageView crossIcon = findViewById(R.id.imageViewLogoCross);
                    // Loads the icon asynchronously and shows the launcher icon until it arrives.
                    Picasso
                            .with(getApplicationContext())
                            .load(config.getIconUrl())
                            .placeholder(R.drawable.ic_launcher)
                            .into(crossIcon);

                    crossTitle.setText(config.getTitle());
                    crossDescription.setText(config.getDescription());
                    crossButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Catches any exception, so a device with no market handler gets the
                            // https store page instead.
                            try {
                                Uri uri = Uri.parse("market://details?id=" + config.getAppPackage());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (Exception e) {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + config.getAppPackage());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            }
                        }
                    });
                    closeBtnCross.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            crossPanel.setVisibility(View.GONE);
                            // In this branch only this button starts MainActivity; the
                            // interstitial below does not.
                            startMainActivity();
                        }
                    });

                    crossPanel.setVisibility(View.VISIBLE);
                    // The parameter config shadows the static field here. After a successful
                    // parse, both hold the object that fetchConfig stored.
                    if(SplashActivity.config != null) {
                        showInterstitial(config.getAdNetwork(),config.getAdUnitId());
                    }
                } else {
                    startMainActivity();
                }
            } else {
                startMainActivity();
            }
        }
    }
}
