// Stand-in for the AppNext SDK's OnAdLoaded (see standin.StandInAd).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
