// Stand-in for the Appodeal ad SDK's native ad view, which no registry serves: an empty
// FrameLayout that layouts can hold as an ad slot.
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends FrameLayout {
    public NativeAdViewContentStream(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad is ignored here; Appodeal's view displays it.
     */
    public NativeAdViewContentStream(Context context, NativeAd ad) {
        super(context);
    }
}
