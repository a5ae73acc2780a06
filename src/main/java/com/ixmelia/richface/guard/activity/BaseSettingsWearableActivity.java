/*
 * Shared base for the watch settings screens. It binds a WearableRecyclerView and fills it through
 * the subclass's loadSettingItems, with a header row put in front. While the screen is started, it
 * hands each preference change to Sender.sendDataMap. onCreate must set the content view and bind
 * before it builds the adapter. Items are loaded in onCreate unless a subclass opts out, and again
 * on every onResume. Clicks are handled after a 500 ms delay. On Wear 2 devices the list is
 * revealed with a circular animation once it has been laid out.
 */
package com.ixmelia.richface.guard.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.CustomScrollingLayoutCallback;
import com.ixmelia.richface.guard.settings.SettingsAdapter;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.guard.settings.SimpleSettingsItem;
import com.ixmelia.richface.guard.util.SettingsItemUtil;
import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.util.Sender;

import java.util.List;
import java.util.Map;

public abstract class BaseSettingsWearableActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, SettingsAdapter.ClickListener {
    protected static final String TAG = "BaseSettingsWActivity";
    @BindView(R.id.settings_list_2)
    WearableRecyclerView wearableRecyclerView;
    protected SettingsAdapter adapter;
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks up settings_list_2 in it, and
        // initListAdapter then dereferences that bound field.
        setContentView(R.layout.activity_settings);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ButterKnife.bind(this);

        initListAdapter();

        if (loadItemsOnCreateView()) {
            loadSettingItems();
        }

        // The reveal needs the list's measured size, which is zero until the first layout pass, so
        // it waits for a global layout callback.
        if (WearDeviceUtil.isWear2()) {
            wearableRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes the reveal run only once, because
                            // later layout passes would otherwise start it again.
                            wearableRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            circularRevealActivity();
                        }
                    });
        }
    }

    private void initListAdapter() {
        adapter = new SettingsAdapter(this, this);
        wearableRecyclerView.setAdapter(adapter);
        wearableRecyclerView.setEdgeItemsCenteringEnabled(false);

        CustomScrollingLayoutCallback customScrollingLayoutCallback =
                new CustomScrollingLayoutCallback();
        wearableRecyclerView.setLayoutManager(new WearableLinearLayoutManager(this, customScrollingLayoutCallback));
    }

    /**
     * A subclass that returns false still gets its rows, because onResume calls loadSettingItems
     * anyway.
     */
    protected boolean loadItemsOnCreateView() {
        return true;
    }

    /**
     * Inserts the header at index 0 of the given list, so callers must pass a modifiable list such
     * as an ArrayList.
     */
    protected void setSettingsItems(List<SettingsItem> items) {
        // add header
        items.add(0, new SimpleSettingsItem(R.drawable.ic_settings, getHeaderTitle()));
        adapter.addAll(items);
    }

    public abstract int getLayoutId();

    public abstract String getHeaderTitle();

    @Override
    protected void onStart() {
        // Because the listener is registered only between onStart and onStop, preference writes
        // are forwarded only while this screen is started.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Overloads Activity.getIntent(). With request code 0 and FLAG_CANCEL_CURRENT, a new call for
     * the same activity class cancels the PendingIntent handed out earlier.
     */
    protected PendingIntent getIntent(Context context, Class activityClass) {
        return PendingIntent.getActivity(context, 0, new Intent(this, activityClass), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
        // Only the changed key's value goes into a fresh DataMap, so each send carries a single
        // entry.
        Map<String, ?> items = sharedPreferences.getAll();
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, items.get(key));
        Sender.sendDataMap(this, dataMap);
    }

    protected void finishWithDelay() {
        // The Handler uses the calling thread's looper, here the main thread, where finish runs
        // after 500 ms.
        new Handler().postDelayed(this::finish, 500);
    }

    @Override
    public void onItemClicked(SettingsItem clickedItem) {
        // The analytics event is logged at once, while the item's handling and the list refresh
        // wait 500 ms on the main thread.
        new Handler().postDelayed(() -> {
                SettingsItemUtil.onItemClicked(this, clickedItem);
                notifyDataSetChanged();
        }, 500);

        mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
    }

    protected void circularRevealActivity() {
        // The reveal grows from the top-right corner (x = width, y = 0). For a 400 by 400 list,
        // the radius reaches 400 over 500 ms.
        int cx = wearableRecyclerView.getWidth();
        int cy = 0;

        float finalRadius = Math.max(wearableRecyclerView.getWidth(), wearableRecyclerView.getHeight());

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                wearableRecyclerView,
                cx, cy,
                0,
                finalRadius);
        circularReveal.setDuration(500);

        // make the view visible and start the animation
        wearableRecyclerView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }

    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on every resume shows values that changed while another screen was on top,
        // such as a colour saved from a picker.
        loadSettingItems();
        notifyDataSetChanged();
    }

    public abstract void loadSettingItems();
}
