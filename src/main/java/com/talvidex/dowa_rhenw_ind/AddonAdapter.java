/*
 * Binds a list of AddonItem entries to RecyclerView rows. Each row inflates the coaddonitemqy
 * layout, shows the title, loads the image address through one Volley ImageLoader per adapter and
 * colours a Free or Locked label. The adapter keeps the caller's list itself rather than a copy,
 * so a later makeFree on an item shows once that row is bound again. A row click passes the row's
 * current position and that same list to the listener, so setListener has to be called before rows
 * can be clicked.
 */
package com.talvidex.dowa_rhenw_ind;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * Shows each addon as a row with its image, name and whether it is free or locked. A click on a
 * row goes to the listener with the row's position.
 */
public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.AddonHolder> {

    /**
     * Gets the adapter's own list along with the position, so the handler can read the clicked
     * AddonItem without keeping its own reference.
     */
    public interface AddonItemClickListener {
        void onItemClick(int position, ArrayList<AddonItem> addons);
    }

    private final Context context;
    private final ArrayList<AddonItem> addons;
    private final ImageLoader imageLoader;
    private AddonItemClickListener listener;

    public AddonAdapter(Context context, ArrayList<AddonItem> addons) {
        this.context = context;
        this.addons = addons;
        // sizeOf is not overridden, so the cache counts entries, not bytes: it keeps up to 20
        // bitmaps, and the 21st put evicts the least recently used one.
        LruCache<String, Bitmap> cache = new LruCache<>(20);
        // Each adapter makes its own request queue and cache, so two adapters share no loaded
        // images.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public void setListener(AddonItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // and leaves attaching the row to RecyclerView.
        return new AddonHolder(LayoutInflater.from(context).inflate(R.layout.coaddonitemqy, parent, false));
    }

    @Override
    public void onBindViewHolder(AddonHolder holder, int position) {
        AddonItem item = addons.get(position);
        holder.name.setText(item.getTitle());
        holder.image.setImageUrl(item.getImage(), imageLoader);
        holder.state.setText(item.isFree() ? "Free" : "Locked");
        holder.state.setBackgroundColor(ContextCompat.getColor(context, item.isFree() ? R.color.free : R.color.locked));
        // The position is read when the click happens rather than captured at bind time, so a row
        // that has moved since binding reports where it is now; during a layout change it can be
        // NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), addons));
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }

    static class AddonHolder extends RecyclerView.ViewHolder {
        final NetworkImageView image;
        final TextView name;
        final TextView state;

        AddonHolder(View view) {
            super(view);
            image = view.findViewById(R.id.addonImage);
            name = view.findViewById(R.id.addonName);
            state = view.findViewById(R.id.addonState);
        }
    }
}
