/*
 * Downloads the addon picked in PyHwzmza. Pressing the button hides it, shows the progress views
 * and downloads AdDialogs.pendingLink into the app's external files directory, named pendingName
 * plus ".mcworld". A progress listener updates two size labels and the bar. An error listener
 * restores the button and shows a toast. On completion a dialog opens whose OK button starts
 * PyActivmHrza and finishes this screen, and onDestroy cancels any download still held in
 * downloadTask.
 */
package com.talvidex.dowa_rhenw_ind;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class PyHujngTyza extends AppCompatActivity {
    /**
     * Set only when a download starts and null until then, which is why onDestroy checks it.
     */
    private d.d.c.a downloadTask;

    /**
     * Picks the unit from the base-1024 logarithm and formats with at most one decimal. For
     * example, 1536 bytes gives digitGroups 1 and 1536/1024 = 1.5, shown as "1.5 KB". Zero or
     * negative input gives "0 B".
     */
    private String formatSize(long bytes) {
        if (bytes <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        double temp = bytes / Math.pow(1024, digitGroups);
        return new DecimalFormat("#,##0.#").format(temp) + " " + units[digitGroups];
    }

    private void startDownload() {
        TextView statusText = findViewById(R.id.loadStatApp);
        TextView sizeText = findViewById(R.id.vdLopmpoz);
        ProgressBar progressBar = findViewById(R.id.doLownStates);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.loadThis).setVisibility(View.VISIBLE);
        findViewById(R.id.getThisAddon).setVisibility(View.GONE);
        // The file goes into the app-specific external files directory, so writing it does not
        // rely on the storage permission asked for on the home screen.
        String path = getExternalFilesDir(null).getAbsolutePath();
        // PyHwzmza sets pendingName and pendingLink before starting this screen.
        String fileName = AdDialogs.pendingName + ".mcworld";
        d.d.c.a.j downloadJob = d.d.a.a(AdDialogs.pendingLink, path, fileName);
        downloadJob.o();
        downloadTask = downloadJob.n();
        downloadTask.M(new d.d.g.e_2() {
            @Override
            public final void a(long downloaded, long total) {
                statusText.setText(formatSize(total));
                sizeText.setText(formatSize(downloaded));
                // Rounds the percentage to the nearest whole number. For example, 512 of 1024
                // bytes gives 50.0 + 0.5, which truncates to 50.
                progressBar.setProgress((int) (((downloaded * 100.0d) / total) + 0.5d));
            }
        });
        downloadTask.R(new d.d.g.d_2() {
            @Override
            public void a(d.d.e.a error) {
                // Puts back the button-visible state, so the user can press the button again to
                // retry.
                findViewById(R.id.loadThis).setVisibility(View.GONE);
                findViewById(R.id.getThisAddon).setVisibility(View.VISIBLE);
                Toast.makeText(PyHujngTyza.this, "Download Failed/Cancelled.\nPlease try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b() {
                final Dialog dialog = new Dialog(PyHujngTyza.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog can only be closed through its two buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.copalovagcaqy);
                final Button okButton = dialog.findViewById(R.id.getYum);
                Button cancelButton = dialog.findViewById(R.id.noLumi);
                AdDialogs.loadNativeAd(PyHujngTyza.this, dialog.findViewById(R.id.haroLim));
                cancelButton.setOnClickListener(v -> dialog.dismiss());

                okButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    startActivity(new Intent(PyHujngTyza.this, PyActivmHrza.class));
                    // finish() takes this screen off the back stack, so pressing Back in
                    // PyActivmHrza does not return here.
                    finish();
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comoswnladqy);
        AdDialogs.loadNativeAd(this, findViewById(R.id.mNtonloThe));
        findViewById(R.id.getThisAddon).setOnClickListener(v -> {
            startDownload();
        });
    }

    @Override
    protected void onDestroy() {
        // A download still running when the screen goes reports nothing more.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }
}
