/*
 * Pairs a hit rectangle with an id for the control it belongs to. Touch handling can test a point
 * with isTouched and then act on positionId.
 */
package com.ixmelia.richface.guard.util;

import android.graphics.RectF;

public class TapPosition {
    /**
     * Control ids run from 2000 to 2020 and do not overlap the side values TOP to LEFT below,
     * which are 1 to 4.
     */
    public static final int CENTER = 2000;
    public static final int TOP_RIGHT = 2001;
    public static final int TOP_LEFT = 2002;
    public static final int BOTTOM_RIGHT = 2003;
    public static final int BOTTOM_LEFT = 2004;
    public static final int VOLUME_DOWN = 2005;
    public static final int VOLUME_UP = 2006;
    public static final int LOCKER = 2007;
    public static final int PLAYER_PREV = 2008;
    public static final int PLAYER_FF = 2009;
    public static final int BACK = 2010;
    public static final int WEATHER = 2011;
    public static final int ALARM = 2012;
    public static final int MENU = 2013;
    public static final int PREV = 2014;
    public static final int NEXT = 2015;
    public static final int PREV_TOP = 2016;
    public static final int NEXT_TOP = 2017;
    public static final int STOPWATCH = 2018;
    public static final int CLOCK_FIT = 2019;
    public static final int EXIT = 2020;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int LEFT = 4;

    public RectF tapRect;
    public int positionId;

    public TapPosition(RectF tapRect, int positionId) {
        this.tapRect = tapRect;
        this.positionId = positionId;
    }

    /**
     * RectF.contains counts the left and top edges as inside but not the right and bottom ones,
     * and an empty rect contains no point. For the rect (100, 100, 300, 300), the point (100, 100)
     * is touched and (300, 300) is not.
     */
    public boolean isTouched(float x, float y) {
        return tapRect.contains(x, y);
    }
}
