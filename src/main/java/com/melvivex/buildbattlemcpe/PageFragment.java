/*
 * Shows one page of the main pager: an image, a text and a background colour passed in through its
 * arguments. The page whose image is R.drawable.key also reveals a button that launches another
 * installed app by package name, and it pops a rating dialog. newInstance stores the values in a
 * Bundle, onCreate reads them back into fields, and onCreateView applies them to the inflated
 * views. The fragment also carries the same network switch and one-shot fallback logic as
 * MainActivity, and it casts its host to MainActivity for every provider call.
 */
package com.melvivex.buildbattlemcpe;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.melvivex.buildbattlemcpe.ads.AdListener;
import com.melvivex.buildbattlemcpe.ads.AdMobProvider;
import com.melvivex.buildbattlemcpe.ads.AdProvider;
import com.melvivex.buildbattlemcpe.ads.AppNextProvider;
import com.melvivex.buildbattlemcpe.ads.FacebookProvider;
import com.melvivex.buildbattlemcpe.ads.StartAppProvider;
import com.melvivex.buildbattlemcpe.model.AdConfig;

public class PageFragment extends Fragment implements AdListener {
    /**
     * Comes from the "color" argument, or Color.GRAY when the fragment has no arguments.
     */
    private int backgroundColor;
    /**
     * Null when there are no arguments; it is passed to setText as is.
     */
    private String text;
    /**
     * Is -1 without arguments; onCreateView passes it to setImageResource unchanged and compares
     * it with R.drawable.key.
     */
    private int imageResource;
    private AdProvider adProvider;
    private FrameLayout adContainer;
    private AdConfig config;
    private boolean bannerFallbackPending = true;
    private boolean interstitialFallbackPending = true;

    /**
     * Assigned in onCreateView. setupOpenButton dereferences it, so the view must be inflated
     * first.
     */
    private Button openButton;

    /**
     * Stores the values under the keys "color", "text" and "image", which onCreate reads, so the
     * two sets of keys must stay in step. Because of setRetainInstance(true), the same fragment
     * object survives recreation of its host, and its fields go with it.
     */
    public static PageFragment newInstance(int backgroundColor, String text, int imageDrawable) {
        PageFragment tabFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("color", backgroundColor);
        bundle.putString("text", text);
        bundle.putInt("image", imageDrawable);
        tabFragment.setArguments(bundle);
        tabFragment.setRetainInstance(true);
        return tabFragment;
    }


    /**
     * The click handler asks the PackageManager for the package's launch intent. Null means no
     * launchable activity for that package, and a toast is shown instead. getContext() is read at
     * click time; if the fragment is detached, the resulting exception is caught and only printed.
     */
    public void setupOpenButton() {
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PackageManager packageManager = getContext().getPackageManager();
                    Intent launchIntent = packageManager.
                            getLaunchIntentForPackage("com.mojang.minecraftpe");
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(getContext(),
                                "You don't have original MCPE installed on your mobile.", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Same switch as MainActivity.showBanner, with the host as Context. The cast throws
     * ClassCastException under any other host, and adContainer must be non-null before a matched
     * branch adds its view.
     */
    protected void showBanner(String type, String key) {
        switch (type) {
            case "ADMOB":
                adProvider = new AdMobProvider();
                adProvider.listener = this;
                com.google.android.gms.ads.AdView adMobView = (com.google.android.gms.ads.AdView) adProvider.createBanner((MainActivity) getActivity(), key);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adMobView.loadAd(adRequest);
                this.adContainer.addView(adMobView);
                break;
            case "STARTAPP":
                adProvider = new StartAppProvider();
                adProvider.listener = this;
                this.adContainer.addView(adProvider.createBanner((MainActivity) getActivity(), key));
                break;
            case "FACEBOOK":
                adProvider = new FacebookProvider();
                adProvider.listener = this;
                this.adContainer.addView(adProvider.createBanner((MainActivity) getActivity(), key));
                break;
        }
    }

    /**
     * Builds and shows the dialog at once. Because onCreateView calls it, it appears every time
     * the key page's view is inflated, not once per fragment.
     */
    public void showRatingDialog() {

        new AlertDialog.Builder(getContext())
                .setTitle("Please, vote app.")
                .setMessage(getResources().getString(R.string.rate))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's own store entry through the market: scheme,
                                // or the https store page when nothing handles that.
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    // Runs only for ActivityNotFoundException; other exceptions
                                    // from the first attempt propagate.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Same switch as MainActivity.showInterstitial, passing the host, cast to MainActivity, as the
     * Context.
     */
    protected void showInterstitial(String network, String unitId) {
        switch (network) {
            case "ADMOB":
                adProvider = new AdMobProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial((MainActivity) getActivity(), unitId);
                break;
            case "APPNEXT":
                adProvider = new AppNextProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial((MainActivity) getActivity(), unitId);
                break;
            case "STARTAPP":
                adProvider = new StartAppProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial((MainActivity) getActivity(), unitId);
                break;
            case "FACEBOOK":
                adProvider = new FacebookProvider();
                adProvider.listener = this;
                adProvider.loadInterstitial((MainActivity) getActivity(), unitId);
                break;
        }
    }

    // Tries the fallback banner network only once.
    @Override
    public void onBannerFailed() {
        // Reads config, so config must be set before any provider made here reports a failure.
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

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field falls back on its own when there are no arguments: a grey background, null
        // text and image -1. When arguments exist but a key is missing, Bundle returns 0 or null
        // instead.
        this.backgroundColor = (getArguments() != null ? getArguments().getInt("color") : Color.GRAY);
        this.text = (getArguments() != null ? getArguments().getString("text") : null);
        this.imageResource = (getArguments() != null ? getArguments().getInt("image") : -1);
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to container by its parent, not
        // by the inflater.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_template, container, false);
        TextView textView = rootView.findViewById(R.id.tvIndex);
        ImageView imageView = rootView.findViewById(R.id.ivIndex);
        openButton = rootView.findViewById(R.id.bOpenMCPE);

        // Only the key page matches. The other pages leave the button's visibility as the layout
        // declares it.
        if (imageResource == R.drawable.key) {
            openButton.setVisibility(View.VISIBLE);
            showRatingDialog();
        }
        // Called for every page, so the handler is attached even where the button is not made
        // visible.
        setupOpenButton();
        imageView.setImageResource(this.imageResource);
        textView.setText(this.text);
        rootView.setBackgroundColor(this.backgroundColor);
        return rootView;
    }
}
