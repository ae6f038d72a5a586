/*
 * Shows a native ad slot and a Start Game button; a tap asks the package manager for
 * GAME_PACKAGE's launch intent and starts it, or shows a short toast if there is none.
 */
package com.talvidex.dowa_rhenw_ind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where activation ends: Start Game opens the game installed on the device.
 */
public class PyetartGamza extends AppCompatActivity {
    static final String GAME_PACKAGE = "com.mojang.minecraftpe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costartgameqy);
        AdDialogs.loadNativeAd(this, findViewById(R.id.startNaty));
        findViewById(R.id.startGame).setOnClickListener(v -> {
            Intent launch = getPackageManager().getLaunchIntentForPackage(GAME_PACKAGE);
            // getLaunchIntentForPackage gives null when the package is absent or has no launcher
            // activity.
            if (launch == null) {
                Toast.makeText(this, "The game is not installed.", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(launch);
            }
        });
    }
}
