/*
 * Shows a list of addons. It fetches JSON with Volley, builds AddonItem objects from the
 * "MapsMods" array and shows them in a RecyclerView through AddonAdapter, with this activity as
 * the click listener. The connectivity check e.a.a.a.a.a decides whether the list or a retry
 * layout is shown. A free item leads through an interstitial to PyHujngTyza, with the choice
 * handed over in static AdDialogs fields. A locked item opens a dialog where a rewarded ad unlocks
 * it, records its index through AdDialogs.saveStatus and redraws the list.
 */
package com.talvidex.dowa_rhenw_ind;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appodeal.ads.Appodeal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PyHwzmza extends AppCompatActivity implements AddonAdapter.AddonItemClickListener {
    /**
     * Created once in onCreate and reused by every showAdDialog call, which sets its content view
     * again each time.
     */
    Dialog adDialog;
    Button unlockButton;
    Button retryButton;

    /**
     * Filled by fetchAddonList. An item's index in this list is the value saveStatus records when
     * that item is unlocked.
     */
    private ArrayList<AddonItem> addons;
    /**
     * Position of the last clicked item, read later by the reward callback in showAdDialog.
     */
    int selectedIndex;
    private RecyclerView addonList;
    private AddonAdapter adapter;
    private RequestQueue requestQueue;
    RelativeLayout contentLayout;
    ProgressBar loadingBar;
    /**
     * The last clicked item. The interstitial and reward callbacks read this field when they fire,
     * so they act on whatever item was clicked most recently.
     */
    AddonItem selectedItem;

    private void refreshAddons() {
        // With no connection nothing is fetched, and updateVisibility switches to the retry
        // layout.
        boolean isOnline = e.a.a.a.a.a(this);
        if (isOnline) {
            loadingBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Loading Addons .. Please Wait", Toast.LENGTH_SHORT).show();
            fetchAddonList();
        }
        updateVisibility();
    }

    /**
     * Checks connectivity again on its own instead of taking a result from the caller, and hides
     * and disables the list when offline.
     */
    private void updateVisibility() {
        boolean isOnline = e.a.a.a.a.a(this);

        if (isOnline) {
            contentLayout.setVisibility(View.GONE);
            addonList.setVisibility(View.VISIBLE);
            addonList.setEnabled(true);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            addonList.setVisibility(View.GONE);
            addonList.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(int position, ArrayList<AddonItem> addons) {
        selectedIndex = position;
        // Looks the item up in the field list, not in the addons parameter.
        selectedItem = this.addons.get(position);
        // A free item goes to the download screen behind an interstitial. A locked item gets the
        // unlock dialog instead.
        if (selectedItem.isFree()) {
            AdDialogs.showInterstitialAd(this, new AdDialogs.InterstitialCallback() {
                @Override
                public void onComplete() {
                    // These statics carry the choice to PyHujngTyza and must be set before
                    // startActivity. That screen reads pendingName and pendingLink when the
                    // download starts.
                    AdDialogs.pendingImage = selectedItem.getImage();
                    AdDialogs.pendingLink = selectedItem.getLink();
                    AdDialogs.pendingName = selectedItem.getTitle();
                    startActivity(new Intent(PyHwzmza.this, PyHujngTyza.class));
                }
            });
        } else {
            showAdDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cohoappmeqy);

        // Preload the rewarded video, or the interstitial once the video is ready
        if (!AdDialogs.rewardedReady) {
            AdDialogs.loadRewardedVideo();
        } else if (!AdDialogs.interstitialReady) {
            AdDialogs.loadInterstitial();
        }

        addonList = findViewById(R.id.listAddons);
        contentLayout = findViewById(R.id.allToShow);
        retryButton = findViewById(R.id.getItAga);
        loadingBar = findViewById(R.id.notNati);
        // Retry runs the connectivity check and the fetch again.
        retryButton.setOnClickListener(v -> {
            refreshAddons();
        });
        // Runs before any adapter exists, so the list stays empty until a successful response
        // attaches one.
        updateVisibility();

        addonList.setHasFixedSize(true);
        addonList.setLayoutManager(new LinearLayoutManager(this));
        addons = new ArrayList<>();

        adDialog = new Dialog(this);

        // Must come after addons, the view fields and adDialog are set, because the fetch
        // callbacks and updateVisibility use them.
        refreshAddons();


    }

    /**
     * Creates the request queue on first use and sends one uncached GET. On success it builds and
     * attaches a new adapter. A network error brings up the retry layout, and bad JSON shows a
     * toast.
     */
    public void fetchAddonList() {
        // One request queue serves every fetch of this screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Uses the system property "addons.url" when it is set, and otherwise a Base64 string
        // decoded by AdDialogs.decodeBase64.
        Request<String> request = new StringRequest(Request.Method.GET,
                System.getProperty("addons.url", AdDialogs.decodeBase64("aHR0cHM6Ly9hcmNoaXZlLm9yZy9kb3dubG9hZC9mc1JhekRLYjEyNUFwb2wxOC9hTGVnb1NxbGl0ZS5qc29u")),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Each entry needs IdsMain as an int plus the ImageId, LinkIds, VipIds
                            // and NameIds strings. A missing key throws JSONException, which ends
                            // the loop before any adapter is set, so the loading bar stays
                            // visible.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("MapsMods");
                            // Positions unlocked before, saved by AdDialogs.saveStatus
                            ArrayList<String> unlocked = AdDialogs.loadStatus(PyHwzmza.this);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject addonObject = array.getJSONObject(i);

                                // Not stored, but an entry without it fails parsing
                                addonObject.getInt("IdsMain");
                                String imageUrl = addonObject.getString("ImageId");
                                String link = addonObject.getString("LinkIds");
                                String vip = addonObject.getString("VipIds");
                                String name = addonObject.getString("NameIds");

                                AddonItem item = new AddonItem(imageUrl, link, vip, name);
                                // Unlocks are keyed by array index, so a saved "3" frees whatever
                                // entry sits at index 3 in this response.
                                if (unlocked.contains(String.valueOf(i))) {
                                    item.makeFree();
                                }
                                addons.add(item);

                            }

                            // Builds a new adapter over the shared list on every successful fetch.
                            // The click listener is set after setAdapter.
                            adapter = new AddonAdapter(PyHwzmza.this, addons);
                            addonList.setAdapter(adapter);
                            adapter.setListener(PyHwzmza.this);
                            loadingBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Shows the parser's message in a long toast.
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network error, the loading bar gives way to the retry layout.
            public void onErrorResponse(VolleyError error) {
                loadingBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                addonList.setVisibility(View.GONE);
            }
        }) {

            // Volley uses these parameters only as a body for POST and PUT requests, so this empty
            // map has no effect on the GET.
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }

        };

        // With caching off, every fetch goes to the network.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Shows the unlock dialog for selectedItem. Its button starts disabled as "Loading Now..." and
     * is enabled only if AdDialogs.rewardedReady or Appodeal reports a rewarded video already
     * loaded, and that is not checked again while the dialog stays open.
     */
    public void showAdDialog() {
        adDialog.setCancelable(false);
        adDialog.setContentView(R.layout.coshowadqy);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unlockButton = adDialog.findViewById(R.id.getShoAd);
        ImageView closeButton = adDialog.findViewById(R.id.cloShowAd);

        AdDialogs.loadNativeAd(this, adDialog.findViewById(R.id.natoSh));
        unlockButton.setText("Loading Now...");
        unlockButton.setEnabled(false);
        if (AdDialogs.rewardedReady || Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            unlockButton.setText("Unlock Now");
            unlockButton.setEnabled(true);
        }

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDialogs.showRewardedAd(PyHwzmza.this, new AdDialogs.RewardCallback() {
                    @Override
                    public void onComplete() {
                        // Records the index first so that later fetches, through loadStatus, mark
                        // the item free again, then frees the in-memory item and redraws the list.
                        AdDialogs.saveStatus(PyHwzmza.this, String.valueOf(selectedIndex));
                        selectedItem.makeFree();
                        adapter.notifyDataSetChanged();
                    }
                });
                // Dismissed right after the ad is requested, without waiting for the reward.
                adDialog.dismiss();
            }
        });

        // Closing the dialog this way leaves the item locked.
        closeButton.setOnClickListener(view -> adDialog.dismiss());
        adDialog.show();
    }
}
