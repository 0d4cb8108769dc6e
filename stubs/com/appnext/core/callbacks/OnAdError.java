// Stand-in for the AppNext SDK's OnAdError (see standin.StandInAd).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
