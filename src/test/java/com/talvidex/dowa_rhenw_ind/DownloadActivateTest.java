/*
 * Drives the download screen PyHujngTyza against a local server that holds 3000 zero bytes, then
 * the activation screen PyActivmHrza and the final PyetartGamza. download() is shared setup: it
 * fills AdDialogs.pendingLink and pendingName, builds the screen, taps getThisAddon and checks
 * that the button hides while loadThis shows. The bytes arrive on another thread and post back to
 * the main looper, so the tests poll with Served.idleUntil instead of asserting right away.
 */
package com.talvidex.dowa_rhenw_ind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivateTest {

    private ActivityController<PyHujngTyza> download(String path) throws Exception {
        // Each call starts a new server on a free port, and path is appended so that a test can
        // ask for a file the server lacks.
        AdDialogs.pendingLink = Served.start(Map.of("/castle.mcworld", new byte[3000])) + path;
        AdDialogs.pendingName = "Castle";
        ActivityController<PyHujngTyza> controller = Robolectric.buildActivity(PyHujngTyza.class).setup();
        PyHujngTyza screen = controller.get();
        screen.findViewById(R.id.getThisAddon).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.getThisAddon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadThis).getVisibility());
        return controller;
    }

    @Test
    public void downloadSavesTheFileThenOffersActivation() throws Exception {
        PyHujngTyza screen = download("/castle.mcworld").get();
        Served.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The file is expected in the app's external files folder, named from pendingName plus
        // .mcworld.
        File file = new File(screen.getExternalFilesDir(null), "Castle.mcworld");
        assertArrayEquals(new byte[3000], Files.readAllBytes(file.toPath()));
        // All 3000 of 3000 bytes gives a full bar of 100.
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.doLownStates)).getProgress());
        // 3000 bytes divided by 1024 is about 2.93, shown with one decimal as 2.9 KB.
        assertEquals("2.9 KB", ((TextView) screen.findViewById(R.id.vdLopmpoz)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.getYum).performClick();
        // Continuing from the finished dialog must open PyActivmHrza and finish the download
        // screen.
        assertEquals(PyActivmHrza.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingDuringDownloadShowsNothing() throws Exception {
        ActivityController<PyHujngTyza> controller = download("/castle.mcworld");
        File file = new File(controller.get().getExternalFilesDir(null), "Castle.mcworld");
        // Polls up to 500 times at 20 ms, about ten seconds, until all 3000 bytes are on disk. The
        // extra 300 ms lets the end report be posted before the activity is paused, stopped and
        // destroyed; draining the looper afterwards must still show no dialog.
        for (int tries = 0; file.length() < 3000 && tries < 500; tries++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingFileBringsTheButtonBack() throws Exception {
        PyHujngTyza screen = download("/missing.mcworld").get();
        // A 404 fails the download; the screen must bring back getThisAddon, hide loadThis and
        // toast a message starting with Download Failed/Cancelled.
        Served.idleUntil(() -> screen.findViewById(R.id.getThisAddon).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download Failed/Cancelled."));
        assertEquals(View.GONE, screen.findViewById(R.id.loadThis).getVisibility());
    }

    @Test
    public void activationRunsThroughToStartGame() throws Exception {
        // Tapping mainBtnActiva must show an Activating dialog. Its starter button should replace
        // it with an install dialog, hence the wait until the latest dialog is a different object.
        // The test then waits for mContinue to appear, expects 100% OK, and expects the tap to
        // lead to PyetartGamza.
        PyActivmHrza screen = Robolectric.buildActivity(PyActivmHrza.class).setup().get();
        screen.findViewById(R.id.mainBtnActiva).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("Activating", ((TextView) promo.findViewById(R.id.xTextTtle)).getText().toString());
        promo.findViewById(R.id.xBtnStarter).performClick();
        Served.idleUntil(() -> ShadowDialog.getLatestDialog() != promo);
        assertFalse(promo.isShowing());
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("Activate Mod", ((TextView) install.findViewById(R.id.xTtle)).getText().toString());
        assertEquals("Activate in Progress", ((TextView) install.findViewById(R.id.xInfoTxt)).getText().toString());
        View next = install.findViewById(R.id.mContinue);
        Served.idleUntil(() -> next.getVisibility() == View.VISIBLE);
        assertEquals("100% OK", ((TextView) install.findViewById(R.id.txtInProg)).getText().toString());
        next.performClick();
        assertEquals(PyetartGamza.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startGameOpensTheInstalledGameOnly() {
        PyetartGamza screen = Robolectric.buildActivity(PyetartGamza.class).setup().get();
        // With no resolver entry yet, the launch intent is null, so only the toast may appear.
        screen.findViewById(R.id.startGame).performClick();
        assertEquals("The game is not installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PyetartGamza.GAME_PACKAGE);
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = PyetartGamza.GAME_PACKAGE;
        game.activityInfo.name = PyetartGamza.GAME_PACKAGE + ".MainActivity";
        // Registering a launcher activity for GAME_PACKAGE lets getLaunchIntentForPackage find it,
        // so the second tap must start that package.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(launcher, game);
        screen.findViewById(R.id.startGame).performClick();
        assertEquals(PyetartGamza.GAME_PACKAGE, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }
}
