// Stand-in for Facebook Audience Network's Ad (see standin.StandInAd).
package com.facebook.ads;

public interface Ad {
}
