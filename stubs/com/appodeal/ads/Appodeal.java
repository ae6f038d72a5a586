// Stand-in for the Appodeal ad SDK, which no registry serves: the called members only. It never
// has an ad loaded, so its native ads never load and the code's gates fall through to their
// other branches.
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private Appodeal() {
    }

    /**
     * Always false, unlike Appodeal, which reports a cached ad.
     */
    public static boolean isLoaded(int adType) {
        return false;
    }

    public static void show(Activity activity, int adType) {
    }

    public static void cache(Activity activity, int adType) {
    }

    public static void setAutoCache(int adType, boolean autoCache) {
    }

    /**
     * Always empty; Appodeal returns cached native ads.
     */
    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
    }
}
