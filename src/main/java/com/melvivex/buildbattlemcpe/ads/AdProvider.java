package com.melvivex.buildbattlemcpe.ads;

import android.app.Activity;
import android.view.View;

/**
 * One ad network: makes its banner and loads and shows its interstitial, and reports failed loads
 * to listener.
 */
public abstract class AdProvider {
    public AdListener listener;

    public abstract View createBanner(Activity activity, String key);

    public abstract void loadInterstitial(Activity activity, String unitId);
}
