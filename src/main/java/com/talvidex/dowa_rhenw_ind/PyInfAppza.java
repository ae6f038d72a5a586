/*
 * Shows the coinfappqy layout and passes its infNaty view to AdDialogs.loadNativeAd as soon as the
 * screen is created.
 */
package com.talvidex.dowa_rhenw_ind;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Info screen: how to use the app, under an ad slot.
 */
public class PyInfAppza extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coinfappqy);
        AdDialogs.loadNativeAd(this, findViewById(R.id.infNaty));
    }
}
