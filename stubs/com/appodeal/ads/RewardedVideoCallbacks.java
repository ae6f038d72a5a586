// Stand-in for the Appodeal ad SDK, which no registry serves: the called members only.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded(boolean precache);

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoShowFailed();

    void onRewardedVideoClosed(boolean finished);

    void onRewardedVideoFinished(double amount, String name);

    void onRewardedVideoExpired();

    void onRewardedVideoClicked();
}
