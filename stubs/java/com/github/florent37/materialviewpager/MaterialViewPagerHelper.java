// Stand-in for com.github.florent37.materialviewpager.MaterialViewPagerHelper (MaterialViewPager
// library, not served by any registry): lets a page's scroll view move the pager's shared header.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Ties a page's scroll view to the activity's pager header: the view tagged HEADER_TAG moves up
 * as the page scrolls, until it is out of sight. An activity without such a view has no header to
 * move, and nothing happens.
 */
public class MaterialViewPagerHelper {
    private static final String TAG = "MaterialViewPagerHelper";

    /** Tag (android:tag) of the activity's pager header view. */
    public static final String HEADER_TAG = "materialviewpager_header";

    public static void registerScrollView(Activity activity, NestedScrollView scrollView) {
        final View header = activity.getWindow().getDecorView().findViewWithTag(HEADER_TAG);
        if (header == null) {
            Log.d(TAG, "registerScrollView: the activity has no pager header");
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                header.setTranslationY(-Math.min(scrollY, header.getHeight())));
    }
}
