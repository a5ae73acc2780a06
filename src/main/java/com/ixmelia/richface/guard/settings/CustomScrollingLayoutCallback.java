/*
 * Shrinks each laid-out list child according to how far its center sits from the vertical middle
 * of the RecyclerView.
 */
package com.ixmelia.richface.guard.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

public class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {

    private static final float MAX_ICON_PROGRESS = 0.65f;

    private float progressToCenter;

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        // Child center as a fraction of parent height, measured from 0.5: a 100px child at y=300
        // in a 400px parent gives |0.5-(0.75+0.125)| = 0.375, so its scale is 0.625.
        progressToCenter = Math.abs(0.5f - (child.getY() / parent.getHeight() + (child.getHeight() / 2f) / parent.getHeight()));

        // The cap keeps the scale at 0.35 or more, so rows at the far edges never shrink to
        // nothing.
        progressToCenter = Math.min(progressToCenter, MAX_ICON_PROGRESS);

        child.setScaleX(1 - progressToCenter);
        child.setScaleY(1 - progressToCenter);
    }

}
