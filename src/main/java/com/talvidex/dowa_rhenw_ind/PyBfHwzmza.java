/*
 * Home screen that asks for write-storage permission on API 23 and up, then wires four buttons.
 * Two buttons show an interstitial and open PyInfAppza or PyHwzmza when its callback completes.
 * The other two show a promo dialog whose confirm button opens a web address in a viewer app.
 * Permission results only go to the superclass, so nothing here reacts to a grant or a denial.
 */
package com.talvidex.dowa_rhenw_ind;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PyBfHwzmza extends AppCompatActivity {

    /**
     * True only while WRITE_EXTERNAL_STORAGE is granted to this app.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // When Android reports that a rationale should be shown, only a toast appears and no new
        // request is made, so the user must grant the permission in the app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this,"Write External Storage permission is needed to add Addons and mod.\nPlease allow this permission in App Settings.",Toast.LENGTH_LONG).show();

        } else {
            // Request code 0 is never checked, since onRequestPermissionsResult only delegates.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobehomeqy);
        AdDialogs.loadNativeAd(this, findViewById(R.id.nBefHome));
        // Runtime permissions start at API 23 (M). On older versions no request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            }
        }
        findViewById(R.id.getExtrat).setOnClickListener(v -> {
            // The next screen opens only from the interstitial's completion callback, so reaching
            // it depends on AdDialogs calling onComplete.
            AdDialogs.showInterstitialAd(PyBfHwzmza.this, new AdDialogs.InterstitialCallback() {
                @Override
                public void onComplete() {
                    startActivity(new Intent(PyBfHwzmza.this,PyInfAppza.class));
                }
            });
        });
        findViewById(R.id.getThisMods).setOnClickListener(v -> {
            AdDialogs.showInterstitialAd(PyBfHwzmza.this, new AdDialogs.InterstitialCallback() {
                @Override
                public void onComplete() {
                    startActivity(new Intent(PyBfHwzmza.this,PyHwzmza.class));
                }
            });
        });
        findViewById(R.id.getHowToActive).setOnClickListener(v -> {

            AdDialogs.showPromoDialog(PyBfHwzmza.this, "Guide", "Check how to add addons to Minecraft", cancelView -> {
                AdDialogs.promoDialog.dismiss();
            }, confirmView -> {
                // The address is stored Base64-encoded and is decoded by AdDialogs.decodeBase64 at
                // click time, before Uri.parse.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdDialogs.decodeBase64("aHR0cHM6Ly92b2xrYW5vZ2FtZS5ibG9nc3BvdC5jb20vMjAyMS8wNi9tb2QtYW5kLW1hcC1pbnN0YWxsYXRpb24taW5zdHJ1Y3Rpb25zLmh0bWw="))));
                AdDialogs.promoDialog.dismiss();
            });
        });
        findViewById(R.id.getOurMods).setOnClickListener(v -> {
            AdDialogs.showPromoDialog(PyBfHwzmza.this, "More Addons", "Check how our Collection of Mcpe Addons", cancelView -> {
                AdDialogs.promoDialog.dismiss();
            }, confirmView -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdDialogs.decodeBase64("aHR0cHM6Ly9jcmFmdHVwZGF0ZXMuYmxvZ3Nwb3QuY29tLzIwMjEvMDgvYWRkb25zLWZvci1taW5lY3JhZnQuaHRtbA=="))));
                AdDialogs.promoDialog.dismiss();
            });

        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates, so the screen carries on the same way whether the permission was granted
        // or denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
