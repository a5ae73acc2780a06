package com.ixmelia.richface.guard.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.util.SettingsItemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the watch settings screens. Row 0 is the screen's header, every other row shows
 * an icon, a title and the summary SettingsItemUtil writes for the item, and passes taps on to
 * the ClickListener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
    private static final String TAG = "SettingsAdapter";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final ClickListener listener;
    private final List<SettingsItem> items = new ArrayList<>();

    /**
     * Told about a tap on any row but the header.
     */
    public interface ClickListener {
        void onItemClicked(SettingsItem item);
    }

    public SettingsAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows: screens rebuild their whole list on every resume.
     */
    public void addAll(List<SettingsItem> newItems) {
        items.clear();
        items.addAll(newItems);
        // The whole list is replaced, so every row is rebound rather than diffed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the list passed to addAll must start with the header
        // item.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout also needs settings_icon and settings_title, because row 0 binds both
        // below.
        int layoutId = viewType == TYPE_HEADER ? R.layout.settings_header_row : R.layout.settings_item_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingsItem item = items.get(position);
        holder.iconView.setImageResource(item.iconResId);
        holder.titleView.setText(item.title);
        // Header holders come from their own view type pool, so they never get a summary, a colour
        // tint or the click listener set below.
        if (position == 0) {
            return;
        }
        // Rows are recycled and loadSettingValues only clears the summary, so the colour swatch
        // of a previous colour row is cleared here.
        holder.iconView.setImageTintList(null);
        holder.iconView.setBackgroundTintList(null);
        SettingsItemUtil.loadSettingValues(context, item, holder);
        // The lambda captures this bind's item; binding the holder again replaces it.
        holder.itemView.setOnClickListener(view -> listener.onItemClicked(item));
    }

    /**
     * One row: icon on a circle, title and an optional summary line.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView summaryView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.settings_icon);
            titleView = itemView.findViewById(R.id.settings_title);
            summaryView = itemView.findViewById(R.id.settings_summary);
        }

        /**
         * A null or empty summary hides the line.
         */
        public void setSummary(String summary) {
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }

        /**
         * Cleared on every bind of a non-header row, so it lasts only until the holder is reused.
         */
        public void setImageTintColor(int color) {
            iconView.setImageTintList(ColorStateList.valueOf(color));
        }

        public void setCircleBackgroundColor(int color) {
            iconView.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
