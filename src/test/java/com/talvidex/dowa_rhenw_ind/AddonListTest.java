/*
 * Runs the addon list activity PyHwzmza against a local HTTP server and checks its rows, offline
 * and error handling, opening a free addon and unlocking a locked one. serveList builds a new
 * server and new JSON for every test and points the addons.url system property at them; the tests
 * rely on that property to say where the list is fetched from. They switch it to other paths to
 * steer a retry. openList and awaitRows build the activity and poll the main looper until the
 * three served rows are laid out.
 */
package com.talvidex.dowa_rhenw_ind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class AddonListTest {
    private String host;

    @Before
    public void serveList() throws Exception {
        // These AdDialogs fields are static, so they are reset before every test to keep one
        // test's ad state out of the next.
        AdDialogs.interstitialCounter = 0;
        AdDialogs.rewardedReady = false;
        AdDialogs.interstitialReady = false;
        // The server reads this map on its own thread, hence a concurrent map.
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        host = Served.start(files);
        // Each entry gets a number, an image and a link on the test server, a VipIds flag and a
        // name; the image paths are never put in the map, so requests for them get 404.
        String entry = "{\"IdsMain\":%d,\"ImageId\":\"" + host + "/%s.png\",\"LinkIds\":\"" + host
                + "/%s.mcworld\",\"VipIds\":\"%s\",\"NameIds\":\"%s\"}";
        // Castle and Farm carry "0" and so come out free; Dragon's "1" makes row 2 the one locked
        // row.
        String list = "{\"MapsMods\":[" + String.format(entry, 1, "castle", "castle", "0", "Castle") + ","
                + String.format(entry, 2, "farm", "farm", "0", "Farm") + ","
                + String.format(entry, 3, "dragon", "dragon", "1", "Dragon") + "]}";
        files.put("/addons.json", list.getBytes(StandardCharsets.UTF_8));
        // This entry has only IdsMain, with no image, link, flag or name, which the offline test
        // expects to end in a parsing toast.
        files.put("/bad.json", "{\"MapsMods\":[{\"IdsMain\":1}]}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("addons.url", host + "/addons.json");
    }

    private PyHwzmza openList() throws InterruptedException {
        PyHwzmza list = Robolectric.buildActivity(PyHwzmza.class).setup().get();
        awaitRows(list);
        return list;
    }

    private static void awaitRows(PyHwzmza list) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.listAddons);
        // The rows arrive from another thread, so the looper is drained repeatedly until an
        // adapter is set and three child views exist.
        Served.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
    }

    private static View row(PyHwzmza list, int position) {
        // getChildAt indexes the attached child views, which match adapter positions only while
        // the list is unscrolled.
        return ((RecyclerView) list.findViewById(R.id.listAddons)).getChildAt(position);
    }

    private static String rowText(PyHwzmza list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsServedAddons() throws Exception {
        PyHwzmza list = openList();
        assertEquals("Castle", rowText(list, 0, R.id.addonName));
        assertEquals("Free", rowText(list, 1, R.id.addonState));
        assertEquals("Dragon", rowText(list, 2, R.id.addonName));
        assertEquals("Locked", rowText(list, 2, R.id.addonState));
        // The offline and error tests expect allToShow visible; after a good load it must be gone.
        assertEquals(View.GONE, list.findViewById(R.id.allToShow).getVisibility());
    }

    @Test
    public void offlineShowsRetryAndBadJsonToasts() throws Exception {
        // With no active network when the activity is created, the test expects allToShow shown
        // and the list hidden. The saved NetworkInfo lets connectivity come back before the retry.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        PyHwzmza list = Robolectric.buildActivity(PyHwzmza.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.allToShow).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listAddons).getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        // The retry is steered to the malformed list, so the expected outcome is a parsing toast
        // rather than rows.
        System.setProperty("addons.url", host + "/bad.json");
        list.findViewById(R.id.getItAga).performClick();
        // String.valueOf turns a missing toast into "null", so the check keeps polling instead of
        // throwing.
        Served.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Json parsing error"));
    }

    @Test
    public void serverErrorOffersRetry() throws Exception {
        // The server answers 404 for this path; the test expects allToShow shown and notNati gone,
        // and then a retry against the good list must fill all three rows.
        System.setProperty("addons.url", host + "/missing.json");
        PyHwzmza list = Robolectric.buildActivity(PyHwzmza.class).setup().get();
        Served.idleUntil(() -> list.findViewById(R.id.allToShow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.notNati).getVisibility());

        System.setProperty("addons.url", host + "/addons.json");
        list.findViewById(R.id.getItAga).performClick();
        awaitRows(list);
    }

    @Test
    public void freeAddonOpensDownload() throws Exception {
        // Row 1 is Farm, a free entry, so the click must start PyHujngTyza at once and leave its
        // link and name in AdDialogs' static pendingLink and pendingName, the fields
        // DownloadActivateTest fills before opening that screen.
        PyHwzmza list = openList();
        row(list, 1).performClick();
        Intent download = shadowOf(list).getNextStartedActivity();
        assertEquals(PyHujngTyza.class.getName(), download.getComponent().getClassName());
        assertEquals(host + "/farm.mcworld", AdDialogs.pendingLink);
        assertEquals("Farm", AdDialogs.pendingName);
    }

    @Test
    public void lockedAddonUnlocksAndStaysUnlocked() throws Exception {
        // Row 2 is Dragon, the locked entry; closing its dialog with cloShowAd must start nothing.
        PyHwzmza list = openList();
        row(list, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cloShowAd).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        row(list, 2).performClick();
        // The second click is expected to show the same Dialog object again, which is why the
        // reference from the first click is reused here.
        Button unlock = dialog.findViewById(R.id.getShoAd);
        assertTrue(unlock.isEnabled());
        unlock.performClick();
        // After the unlock tap, the row should turn Free once the looper has run, and the dialog
        // should be closed.
        Served.idleUntil(() -> "Free".equals(rowText(list, 2, R.id.addonState)));
        assertFalse(dialog.isShowing());
        // The stored record is the string "2", which equals the clicked row's position, under the
        // key Status_0.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(list).getString("Status_0", null));

        // A new activity reads the same preferences, so Dragon must come back Free without another
        // unlock.
        assertEquals("Free", rowText(openList(), 2, R.id.addonState));
    }
}
