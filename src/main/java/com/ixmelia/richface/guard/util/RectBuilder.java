package com.ixmelia.richface.guard.util;

import android.graphics.RectF;

public class RectBuilder {
    private static final float RADIUS = 50f;

    /**
     * Builds a square 2*RADIUS dp wide around (x, y), scaled to pixels. For example, x=100, y=100
     * and density 2 give the rect (100, 100, 300, 300).
     */
    public static RectF createRect(int x, int y, float density) {
        return new RectF((x - RADIUS) * density, (y - RADIUS) * density,
                (x + RADIUS) * density, (y + RADIUS) * density);
    }
}
