// Stand-in for Google Mobile Ads: a native express view that stays empty, as no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped, so its onAdLoaded is never called, unlike the library's view, which
     * calls it when an ad loads.
     */
    public void setAdListener(AdListener listener) {
    }
}
