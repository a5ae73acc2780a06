package com.ixmelia.richface.guard.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {

    /**
     * This caps how far the scale can drop, so the smallest scale is 1 - 0.65 = 0.35.
     */
    private static final float MAX_CHILD_SCALE = 0.65f;
    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // Figure out the distance of this child's center from the center of the RecyclerView,
        // as a fraction of the parent height, so that items shrink as they move up or down
        // the list. We then use this progress to scale each child.
        float progresToCenter = Math.abs(0.5f -
                (child.getHeight() / 2f / parent.getHeight() +
                        child.getY() / (float) parent.getHeight()));

        // Scale each view from 1.0f at the middle down to at least 0.35f towards the edges.
        mProgressToCenter = Math.min(progresToCenter, MAX_CHILD_SCALE);

        // A child centred in the parent gets progress 0 and full scale. A child centred at the top
        // edge gets 0.5 and scale 0.5.
        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }
}
