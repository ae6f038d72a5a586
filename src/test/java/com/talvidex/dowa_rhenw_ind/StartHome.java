/*
 * Prints the app's screens to standard output. It builds the launcher activity, walks its view
 * tree printing the text of each visible TextView in brackets and lists the permissions it asked
 * for. It then taps Addons, builds the list activity from the started intent, and prints the rows
 * once they are all laid out.
 */
package com.talvidex.dowa_rhenw_ind;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs the launcher activity as the app would start and prints what the
 * home screen shows, then opens Addons and prints the list fetched from addons.url.
 * Run: mvn -q test -Dtest=StartHome -Daddons.url=http://127.0.0.1:8000/addons.json
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        PyBfHwzmza home = Robolectric.buildActivity(PyBfHwzmza.class).setup().get();
        System.out.println("== " + home.getTitle() + " ==");
        print(home.findViewById(android.R.id.content));
        System.out.println("asks for: " + String.join(", ", shadowOf(home).getLastRequestedPermission().requestedPermissions));

        home.findViewById(R.id.getThisMods).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        PyHwzmza list = Robolectric.buildActivity(PyHwzmza.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.listAddons);
        System.out.println("== Addons from " + System.getProperty("addons.url") + " ==");
        // The wait ends when the laid-out rows match the adapter's count, so an empty list ends it
        // as soon as the adapter is set.
        Served.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        print(rows);
    }

    private static void print(View view) {
        // Buttons extend TextView, so their labels print too; a hidden TextView is skipped, but
        // the children of a hidden ViewGroup are still visited.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child));
            }
        }
    }
}
