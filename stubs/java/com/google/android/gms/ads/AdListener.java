// Stand-in for Google Mobile Ads: the ad events; no banner, native or interstitial ad ever loads.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's AdListener also has onAdFailedToLoad, onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
