// Stand-in for the IronSource ad SDK, which no registry serves: the called members only. An ad
// that is asked for is there at once; showing it uses it up, then tells the listener set by then,
// on the main thread, that it closed, as a viewer closing it would.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void loadRewardedVideo() {
        // Available at once; IronSource loads the ad over the network first.
        rewardedVideoAvailable = true;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo() {
        rewardedVideoAvailable = false;
        // Only closed is reported; IronSource also reports opened and rewarded.
        new Handler(Looper.getMainLooper()).post(() -> rewardedVideoListener.onRewardedVideoAdClosed());
    }

    public static void loadInterstitial() {
        interstitialReady = true;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial() {
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(() -> interstitialListener.onInterstitialAdClosed());
    }
}
