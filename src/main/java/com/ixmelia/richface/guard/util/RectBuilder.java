package com.ixmelia.richface.guard.util;

import android.graphics.RectF;

public class RectBuilder {
    private static final float RADIUS = 50f;

    /**
     * Builds a square 2*RADIUS wide around (x, y) on the design grid, scaled to pixels. For example,
     * x=100, y=100 and scale 2 give the rect (100, 100, 300, 300).
     */
    public static RectF createRect(int x, int y, float scale) {
        return new RectF((x - RADIUS) * scale, (y - RADIUS) * scale,
                (x + RADIUS) * scale, (y + RADIUS) * scale);
    }
}
