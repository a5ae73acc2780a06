package com.ixmelia.richface.guard.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.adapter.RichFaceAdapter;
import com.ixmelia.richface.guard.event.OnPremiumSetEvent;
import com.ixmelia.richface.guard.fragment.MainFragment;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.iab.IapPurchaseListener;
import com.ixmelia.richface.shared.util.iab.IapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The phone's launcher screen: a header with two tabs over a two-page pager. The first page is
 * the settings page (MainFragment), the second the grid of watch faces from the app's server. It
 * also runs the premium purchase that the settings page's premium buttons ask for.
 */
public class MainActivity extends FragmentActivity implements IapPurchaseListener {
    private static final String TAG = "MainActivity";
    private static final int PAGE_SETTINGS = 0;
    private static final int PAGE_WATCH_FACES = 1;

    private ViewPager pager;
    private RichFaceAdapter watchFacesAdapter;
    private IapUtil iapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both pages are the pager's own children in the layout; the adapter hands them out.
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is fixed at two and must match PAGE_SETTINGS and PAGE_WATCH_FACES.
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Nothing is created here. The page is a child the layout already holds, and
                // returning that same view is what makes isViewFromObject match it.
                return container.findViewById(position == PAGE_SETTINGS ? R.id.settingsPage : R.id.watchFacesGrid);
            }

            // This is left empty on purpose. instantiateItem only finds pages and never rebuilds
            // them, so removing a page would lose it for good.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        findViewById(R.id.tabSettings).setOnClickListener(v -> pager.setCurrentItem(PAGE_SETTINGS));
        findViewById(R.id.tabWatchFaces).setOnClickListener(v -> showMarketingTab());

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores MainFragment itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settingsPage, new MainFragment()).commit();
        }

        RecyclerView grid = findViewById(R.id.watchFacesGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        // The grid starts empty and is filled by loadWatchFaces.
        watchFacesAdapter = new RichFaceAdapter(new ArrayList<>(), false);
        grid.setAdapter(watchFacesAdapter);
        loadWatchFaces();

        // Connecting also restores a purchase made before, which unlocks premium like a purchase.
        iapUtil = new IapUtil(this, this);
    }

    /**
     * Fills the watch-face grid from the app's server; on a failure the grid stays as it is.
     */
    private void loadWatchFaces() {
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Retrofit delivers this callback on the main thread, so the adapter is changed
                // directly. A response that is not successful leaves the grid unchanged.
                if (response.isSuccessful()) {
                    watchFacesAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
                Log.d(TAG, "loadWatchFaces: " + t);
            }
        });
    }

    /**
     * Switches the pager to the grid of watch faces.
     */
    public void showMarketingTab() {
        pager.setCurrentItem(PAGE_WATCH_FACES);
    }

    /**
     * Starts the purchase of premium; the outcome comes back through onProductPurchased.
     */
    public void startPurchase() {
        iapUtil.purchase(this);
    }

    /**
     * Stores the purchase and tells the settings page, which unlocks its views and tells the watch.
     */
    @Override
    public void onProductPurchased(boolean isPurchased) {
        Log.d(TAG, "onProductPurchased: " + isPurchased);
        // Only a true result stores anything. A false result never clears a premium that is
        // already stored.
        if (isPurchased) {
            // The flag is stored before the event is posted, so a receiver that reads the
            // preference already sees true.
            PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
            EventBus.getDefault().post(new OnPremiumSetEvent());
        }
    }
}
