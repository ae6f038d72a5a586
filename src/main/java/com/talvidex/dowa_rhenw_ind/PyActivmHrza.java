/*
 * Shows a button that offers a rewarded ad. When the reward callback fires, it shows an
 * install-progress dialog whose final action opens PyetartGamza. A native ad is loaded into the
 * layout when the screen is created.
 */
package com.talvidex.dowa_rhenw_ind;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PyActivmHrza extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coactimeherqy);
        AdDialogs.loadNativeAd(this, findViewById(R.id.activaNaty));

        findViewById(R.id.mainBtnActiva).setOnClickListener(v -> {
            // The promo dialog lives in the static field AdDialogs.promoDialog, so both buttons
            // close it through that field.
            AdDialogs.showPromoDialog(this, "Activating", "Activate Addon Now by watching an ad", cancelView -> {
                AdDialogs.promoDialog.dismiss();
            }, confirmView -> {
                AdDialogs.showRewardedAd(PyActivmHrza.this, new AdDialogs.RewardCallback() {
                    @Override
                    public void onComplete() {
                        AdDialogs.showInstallDialog(PyActivmHrza.this, "Activating", "Checking", "Activate Mod", "Activate in Progress", doneView -> {
                            startActivity(new Intent(PyActivmHrza.this, PyetartGamza.class));
                        });
                    }
                });
                // Runs right after showRewardedAd is called, so the promo dialog closes without
                // waiting for the reward callback.
                AdDialogs.promoDialog.dismiss();
            });
        });
    }
}
