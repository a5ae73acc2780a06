package com.ixmelia.richface.guard.model;

/**
 * A point on the watch face layout, read by Gson from the positions JSON as {"x": .., "y": ..}.
 */
public class Position {
    /**
     * The fields are public and named like the JSON keys, because Gson fills them by field name.
     */
    public float x;
    public float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
