// Stand-in for Google Mobile Ads: the reward a watched video earns.
package com.google.android.gms.ads.reward;

/**
 * Declares no getAmount or getType here, unlike the library's interface.
 */
public interface RewardItem {
}
