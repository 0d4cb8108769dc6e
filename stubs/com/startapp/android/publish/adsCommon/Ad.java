// Stand-in for the StartApp SDK's Ad (see standin.StandInAd).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
