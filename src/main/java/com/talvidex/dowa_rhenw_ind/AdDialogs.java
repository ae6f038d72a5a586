/*
 * Shows rewarded, interstitial and native ads through two ad SDKs, keeps an appended list of
 * strings in the default shared preferences, and builds two modal dialogs. For rewarded and
 * interstitial ads, each method tries one SDK, falls back to the other, and runs the caller's
 * callback when the ad closes or when no ad is ready, so callers put their next step in
 * onComplete. Both dialogs fill a native slot through loadNativeAd, which replaces the shared
 * nativeAds list each time. The install dialog starts a worker thread that steps the static
 * counter i through two stages and posts text changes to the static Handler h, which act on view
 * fields set before the thread starts.
 */
package com.talvidex.dowa_rhenw_ind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdDialogs {


    /**
     * Reassigned by each showInstallDialog call, so only the most recent install dialog is held.
     */
    public static Dialog y_dialog;
    /**
     * Written by the worker thread, which increments it, and by posted UI runnables, which read it
     * and reset it to 0 after each stage.
     */
    public static int i;

    /**
     * Set from the SDK readiness check made right after each load request in loadInterstitial and
     * loadRewardedVideo.
     */
    public static boolean rewardedReady, interstitialReady;
    /**
     * loadNativeAd replaces this with an empty list, then with the list fetched when the native ad
     * loads.
     */
    public static List<NativeAd> nativeAds;
    public static String pendingImage;
    public static String pendingName;
    public static String pendingLink;


    public interface RewardCallback {
        void onComplete();  // called after ad finished/failed
    }
    /**
     * Tries IronSource first and Appodeal second, registering each listener right after calling
     * show. The Appodeal path casts context to Activity. The callback runs on close or show
     * failure, or at once when neither SDK has an ad ready.
     */
    public static void showRewardedAd(final Context context, final RewardCallback callback) {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {}

                @Override
                public void onRewardedVideoAdClosed() {
                    callback.onComplete(); // called after ad is closed
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {}

                @Override
                public void onRewardedVideoAdStarted() {}

                @Override
                public void onRewardedVideoAdEnded() {}

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {}

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError error) {
                    callback.onComplete(); // called after ad failed to show
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {}
            });
        } else if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show((Activity) context, Appodeal.REWARDED_VIDEO);
            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override
                public void onRewardedVideoLoaded(boolean precache) {}

                @Override
                public void onRewardedVideoFailedToLoad() {}

                @Override
                public void onRewardedVideoShown() {}

                @Override
                public void onRewardedVideoShowFailed() {
                    callback.onComplete(); // called after ad failed to show
                }

                @Override
                public void onRewardedVideoClosed(boolean finished) {
                    callback.onComplete(); // called after ad is closed
                }

                @Override
                public void onRewardedVideoFinished(double amount, String name) {}

                @Override
                public void onRewardedVideoExpired() {}

                @Override
                public void onRewardedVideoClicked() {}
            });
        } else {
            // Neither ad available — call callback anyway
            callback.onComplete();
        }
    }
    /**
     * Counts calls that skipped the ad. For example, calls one and two raise it from 0 to 1 to 2,
     * and call three sees 2, resets it and tries to show an ad, so an ad is tried on every third
     * call.
     */
    public static int interstitialCounter = 0;

    public interface InterstitialCallback {
        void onComplete();
    }

    /**
     * Checks Appodeal first and IronSource second, the reverse of the rewarded order. The callback
     * is wired only to the closed and load-failed events of whichever SDK shows.
     */
    public static void showInterstitialAd(final Context context, final InterstitialCallback callback) {
        if (interstitialCounter == 2) {
            // Reset happens before the availability checks, so the count restarts even when no ad
            // is ready.
            interstitialCounter = 0; // reset counter

            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show((Activity) context, Appodeal.INTERSTITIAL);

                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                    @Override
                    public void onInterstitialLoaded(boolean isPrecache) {}

                    @Override
                    public void onInterstitialFailedToLoad() {
                        callback.onComplete();
                    }

                    @Override
                    public void onInterstitialShown() {}

                    @Override
                    public void onInterstitialShowFailed() {}

                    @Override
                    public void onInterstitialClicked() {}

                    @Override
                    public void onInterstitialClosed() {
                        callback.onComplete();
                    }

                    @Override
                    public void onInterstitialExpired() {}
                });
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();

                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {}

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        callback.onComplete();
                    }

                    @Override
                    public void onInterstitialAdOpened() {}

                    @Override
                    public void onInterstitialAdClosed() {
                        callback.onComplete();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {}

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError error) {}

                    @Override
                    public void onInterstitialAdClicked() {}
                });

            } else {
                // No ad available
                callback.onComplete();
            }

        } else {
            // Not yet time to show ad
            callback.onComplete();

            // Increment counter
            interstitialCounter++;
        }
    }
    /**
     * Turns off native auto-caching so only this explicit cache request loads an ad. Each call
     * replaces the global native callbacks, so only the latest caller's container receives the
     * loaded view.
     */
    public static void loadNativeAd(final Context context, NativeAdViewContentStream container) {
        nativeAds = new ArrayList<>();
        Appodeal.setAutoCache(Appodeal.NATIVE, false);
        Appodeal.cache((Activity) context, Appodeal.NATIVE);

        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeLoaded() {

                // Requests one ad, and get(0) then requires the returned list to hold at least
                // one.
                nativeAds = Appodeal.getNativeAds(1);
                NativeAdViewContentStream adView = new NativeAdViewContentStream(context, nativeAds.get(0));
                container.addView(adView);

            }

            @Override
            public void onNativeFailedToLoad() {
            }

            @Override
            public void onNativeShown(NativeAd ad) {
            }

            @Override
            public void onNativeShowFailed(NativeAd ad) {
            }

            @Override
            public void onNativeClicked(NativeAd ad) {
            }

            @Override
            public void onNativeExpired() {
            }
        });
    }
    /**
     * Readiness is read immediately after the load request, not after a load event.
     */
    public static void loadInterstitial() {
        IronSource.loadInterstitial();
        interstitialReady = IronSource.isInterstitialReady();


    }
    /**
     * Appends at index Status_size and raises the size, writing both in one commit. For example,
     * with size 2, value goes to Status_2 and the size becomes 3. The return value is whether the
     * commit succeeded.
     */
    public static boolean saveStatus(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // Get the current number of status items stored
        int size = prefs.getInt("Status_size", 0);

        // Update size counter
        editor.putInt("Status_size", size + 1);

        // Store the value in a unique key
        editor.remove("Status_" + size); // optional cleanup
        // Keys are zero-based, matching the indexes loadStatus reads back.
        editor.putString("Status_" + size, value);

        // Return success/failure
        return editor.commit();
    }
    /**
     * Reads back, in order, the values that saveStatus appended.
     */
    public static ArrayList<String> loadStatus(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> values = new ArrayList<>();
        for (int n = 0; n < prefs.getInt("Status_size", 0); n++) {
            // An index with no stored string yields a null entry.
            values.add(prefs.getString("Status_" + n, null));
        }
        return values;
    }
    /**
     * A Handler built with no Looper binds to the thread that initializes this class. That thread
     * must be the main thread for the posted view updates to be valid.
     */
    public static Handler h = new Handler();
    public static TextView s;
    public static Button continueButton;
    public static ProgressBar p_Bar;
    /**
     * Builds a non-cancelable dialog, loads a native ad into its slot and shows it at once.
     * Meanwhile a worker runs two progress stages, and only after both does the continue button,
     * which carries listener, become visible.
     */
    public static void showInstallDialog(final Activity activity, final String firstStep, final String secondStep, String title, String info, View.OnClickListener listener) {
        // Initialize dialog
        y_dialog = new Dialog(activity);
        y_dialog.setCancelable(false);
        y_dialog.setContentView(R.layout.coprsdirogalogqy);

        // Find views
        NativeAdViewContentStream dialogNative;


        dialogNative = y_dialog.findViewById(R.id.mYDialogNat);

        TextView titleText = y_dialog.findViewById(R.id.xTtle);
        TextView infoText = y_dialog.findViewById(R.id.xInfoTxt);
        loadNativeAd(activity,dialogNative);

         // These are static so the worker's posted runnables can reach them, and a later call
         // replaces them.
         s = y_dialog.findViewById(R.id.txtInProg);
         p_Bar = y_dialog.findViewById(R.id.icoProgInstall);
         continueButton = y_dialog.findViewById(R.id.mContinue);

        titleText.setText(title);
        infoText.setText(info);

        // Start progress thread
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                // Pause before stage one starts counting.
                SystemClock.sleep(817);

                // First progress
                while (i < 100) {
                    i++;
                    Random r = new Random();
                    final int delay = r.nextInt(322) + 1;

                    SystemClock.sleep(7);
                    SystemClock.sleep(delay);

                    // The runnable reads i when it runs, not when posted, so the shown percentage
                    // can be ahead of the step that posted it.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            s.setText(String.valueOf(i) + "% " + firstStep + " Mod");
                        }
                    });
                }

                // Hide progress bar
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        p_Bar.setVisibility(View.GONE);
                        s.setText("100% OK");
                        // The 1728 ms sleep that follows gives this posted reset time to run
                        // before stage two reads i.
                        i = 0;
                    }
                });

                SystemClock.sleep(1728);

                // Show progress bar again for second progress
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        p_Bar.setVisibility(View.VISIBLE);
                    }
                });

                // Stage two uses shorter steps of 4 ms plus 1 to 164 ms, so 5 to 168 ms each.
                while (i < 100) {
                    i++;
                    Random r = new Random();
                    final int delay = r.nextInt(164) + 1;

                    SystemClock.sleep(4);
                    SystemClock.sleep(delay);

                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            s.setText(String.valueOf(i) + "% " + secondStep + " Mod");
                        }
                    });
                }

                // Show continue button
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        s.setText("100% OK");
                        i = 0;
                        // The continue button is made visible only here, after both stages finish.
                        continueButton.setVisibility(View.VISIBLE);
                        p_Bar.setVisibility(View.GONE);
                    }
                });
            }
        });
        t1.start();

        // Set dialog layout
        y_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Works only because continueButton was looked up above, before the worker could need it.
        continueButton.setOnClickListener(listener);
        // Show dialog
        y_dialog.show();
    }
    public static Dialog promoDialog;

    /**
     * As with interstitials, availability is read right after the load request.
     */
    public static void loadRewardedVideo() {
        IronSource.loadRewardedVideo();
        rewardedReady = IronSource.isRewardedVideoAvailable();

    }
    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8, and Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    public static String decodeBase64(String encodedStr) {
        byte[] decodedBytes = Base64.decode(encodedStr, Base64.DEFAULT);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }
    /**
     * Builds a non-cancelable promo dialog with decline and start buttons and a native ad slot,
     * each button running the caller's listener.
     */
    public static void showPromoDialog(final Activity activity, String title, String info, View.OnClickListener declineListener, View.OnClickListener startListener) {
        // Initialize the dialog and disable the title bar
        promoDialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView.
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.setCancelable(false);
        promoDialog.setContentView(R.layout.coaploieogqy);
        // Initialize UI components
        promoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleText = promoDialog.findViewById(R.id.xTextTtle);

        TextView infoText = promoDialog.findViewById(R.id.xTextInfoTxt);
        View declineButton = promoDialog.findViewById(R.id.xBtnDecline);
        View startButton = promoDialog.findViewById(R.id.xBtnStarter);
        NativeAdViewContentStream nativeSlot = promoDialog.findViewById(R.id.xDiaNative);
        // Replaces the global native callbacks, so an install dialog's pending slot no longer
        // receives the ad.
        loadNativeAd(activity, nativeSlot);


        titleText.setText(title);
        infoText.setText(info);
        declineButton.setOnClickListener(declineListener);

        startButton.setOnClickListener(startListener);

        // Showing a dialog for a finishing activity can fail with a window token error, so it is
        // shown only while the activity is live.
        if (!activity.isFinishing()) {
            promoDialog.show();
        }

    }

}
