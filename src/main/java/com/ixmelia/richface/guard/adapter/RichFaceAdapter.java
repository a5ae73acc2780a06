/*
 * Shows a list of watches in a RecyclerView, each row holding the watch name and an image loaded
 * by Picasso. Tapping the image or the badge opens the watch's getGpUrl address with an
 * ACTION_VIEW intent. The row layout depends on showOnMainView, and addAll swaps the whole list
 * and redraws.
 */
package com.ixmelia.richface.guard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.json.Watch;

import java.util.ArrayList;
import java.util.List;

public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CELL = 1;

    private List<Watch> watches = new ArrayList<>();
    private boolean showOnMainView;

    public RichFaceAdapter(List<Watch> watches, boolean showOnMainView) {
        // The given list is stored as is, not copied, so it must not be null, since getItemCount
        // calls size on it.
        this.watches = watches;
        this.showOnMainView = showOnMainView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // The layout is chosen only from showOnMainView; viewType does not change it.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(showOnMainView ? R.layout.watch_item_2 : R.layout.watch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemAtPosition returns null for an out-of-range position, and in that case the row
        // keeps whatever its recycled views already showed.
        final Watch watch = (Watch) getItemAtPosition(position);
        if (watch!=null) {
            holder.mName.setText(watch.getName());
            Picasso.get().load(watches.get(position).getImageUrl())
                    .placeholder(R.drawable.default_item_logo).error(R.drawable.default_item_logo).into(holder.mImageView);
            // Both listeners capture position and read the watch at that index at the time of the
            // tap.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
            holder.mImageViewGooglePlayBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Returns null instead of throwing when position is outside 0 to size-1, after printing the
     * stack trace.
     */
    public Object getItemAtPosition(int position) {
        try {
            return watches.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces rather than appends: the list becomes a copy of watchesAppend, so later changes to
     * the caller's list don't show, and null gives an empty list.
     */
    public void addAll(List<Watch> watchesAppend) {
            if (watchesAppend == null) {
                watchesAppend = new ArrayList<>();
            }
            this.watches = new ArrayList<>(watchesAppend);
            notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.watchName)
        TextView mName;
        @BindView(R.id.googlePlayUrlBtn)
        Button mGpUrlBtn;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.imageViewGooglePlayBadge)
        ImageView mImageViewGooglePlayBadge;

        public ViewHolder(View v) {
            super(v);
            // Fills the four @BindView fields from v through the matching binding class.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reported as TYPE_HEADER and every other position as TYPE_CELL.
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_CELL;
    }
}
