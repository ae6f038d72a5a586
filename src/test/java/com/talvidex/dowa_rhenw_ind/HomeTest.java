/*
 * Checks the home activity PyBfHwzmza: its Info and Addons buttons, the two promo dialogs and the
 * storage permission it asks for on start. click() taps a view, drains the main looper so posted
 * work runs, and returns the next started intent or null. openHome resets the static
 * AdDialogs.interstitialCounter before every build, since it would otherwise carry over between
 * tests.
 */
package com.talvidex.dowa_rhenw_ind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private PyBfHwzmza home;

    @Before
    public void openHome() {
        AdDialogs.interstitialCounter = 0;
        home = Robolectric.buildActivity(PyBfHwzmza.class).setup().get();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsItsButtonsAndAsksForStorage() {
        assertEquals("Info", ((Button) home.findViewById(R.id.getExtrat)).getText().toString());
        assertEquals("Addons", ((Button) home.findViewById(R.id.getThisMods)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.getHowToActive).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.getOurMods).getVisibility());
        // Robolectric records the last requestPermissions call; the test expects
        // WRITE_EXTERNAL_STORAGE and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void interstitialGateOpensInfoAndListEveryTime() {
        // This tap counts as call 1 on the shared counter, so the loop below covers calls 2, 3 and
        // 4.
        Intent info = click(R.id.getExtrat);
        assertEquals(PyInfAppza.class.getName(), info.getComponent().getClassName());
        PyInfAppza infoScreen = Robolectric.buildActivity(PyInfAppza.class, info).setup().get();
        assertNotNull(infoScreen.findViewById(R.id.infNaty));
        // The third call goes through the ad branch and must still lead on.
        for (int call = 2; call <= 4; call++) {
            // Every Addons tap must start PyHwzmza, whichever branch the counter takes.
            assertEquals(PyHwzmza.class.getName(), click(R.id.getThisMods).getComponent().getClassName());
        }
    }

    @Test
    public void promoDialogDeclinesOrOpensItsAddress() {
        click(R.id.getHowToActive);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Guide", ((TextView) dialog.findViewById(R.id.xTextTtle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.xTextInfoTxt)).getText().length() > 0);
        // Declining the Guide dialog must close it and start nothing.
        dialog.findViewById(R.id.xBtnDecline).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        click(R.id.getOurMods);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("More Addons", ((TextView) dialog.findViewById(R.id.xTextTtle)).getText().toString());
        // The More Addons starter must open a VIEW intent and close its dialog.
        dialog.findViewById(R.id.xBtnStarter).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the presence of a host is checked, so the address can change without breaking the
        // test.
        assertNotNull(opened.getData().getHost());
        assertFalse(dialog.isShowing());
    }
}
