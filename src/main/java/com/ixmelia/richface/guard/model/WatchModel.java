/*
 * Holds shared drawing state for the watch face in a lazily created singleton: the face bounds,
 * the scale, round and chin shape flags, two calendars, a dd-MM-yyyy date format and four
 * typefaces. get creates the instance on its first call, loading each typeface from the app
 * assets, so the application context must be available by then. setNow moves the main calendar to
 * a given time. getCenterX and getCenterY derive from the current size rectangle, and getPosition
 * and getImage forward lookups to PositionUtil and ImageUtil. onDestroy drops the instance, so the
 * next get builds a fresh one.
 */
package com.ixmelia.richface.guard.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.application.RichfaceApplication;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WatchModel {

    /**
     * Reference face width in pixels that scale is measured against.
     */
    public static final float DEFAULT_WIDTH = 480f;

    private static WatchModel instance;

    private boolean hasChin = false;
    private boolean roundWatch = true;
    private float scale = 1;
    /**
     * Starts empty, so the centre getters return 0 until setWatchSize supplies the face bounds.
     */
    private RectF sizeRect = new RectF();

    private Calendar calendar;
    private Calendar timeZoneCalendar;
    private SimpleDateFormat longDateFormat;
    private int primaryTextSize = 26;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface thirdTypeface;
    private Typeface forthTypeface;

    private WatchModel() {
        // Locale.US keeps the date's digits and separators the same whatever the device locale is.
        longDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        calendar = Calendar.getInstance();
        timeZoneCalendar = Calendar.getInstance();
        primaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(), "fonts/digital.ttf");
        secondaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(), "fonts/digital.ttf");
        thirdTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(), "fonts/digital.ttf");
        forthTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(), "fonts/digital.ttf");
    }

    public static WatchModel get() {
        if(instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    public Position getPosition(String nameId) {
        return PositionUtil.getInstance().getPosition(nameId);
    }

    public Bitmap getImage(String imageId, int key) {
        return ImageUtil.get().getBitmap(imageId, key);
    }

    public float getCenterX() {
        return sizeRect.centerX();
    }

    public float getCenterY() {
        return sizeRect.centerY();
    }

    public void setNow(long time) {
        calendar.setTimeInMillis(time);
    }

    /**
     * Replaces the singleton with the given model; if null is passed, the next get builds a new
     * instance.
     */
    public static void setInstance(WatchModel model) {
        WatchModel.instance = model;
    }

    /**
     * Returns the shared Calendar itself, so a caller that changes it changes it for every other
     * user as well.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public Typeface getForthTypeface() {
        return forthTypeface;
    }

    public SimpleDateFormat getLongDateFormat() {
        return longDateFormat;
    }

    public int getPrimaryTextSize() {
        return primaryTextSize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public float getScale() {
        return scale;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }

    public Calendar getTimeZoneCalendar() {
        return timeZoneCalendar;
    }

    public RectF getWatchSize() {
        return sizeRect;
    }

    public boolean isHasChin() {
        return hasChin;
    }

    public boolean isRoundWatch() {
        return roundWatch;
    }

    public void onDestroy() {
        instance = null;
    }

    public void setHasChin(boolean hasChin) {
        this.hasChin = hasChin;
    }

    public void setPrimaryTypeface(Typeface primaryTypeface) {
        this.primaryTypeface = primaryTypeface;
    }

    public void setRoundWatch(boolean roundWatch) {
        this.roundWatch = roundWatch;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSecondaryTypeface(Typeface secondaryTypeface) {
        this.secondaryTypeface = secondaryTypeface;
    }

    /**
     * Keeps the given rectangle itself rather than a copy, so later changes to it by the caller
     * also move the centre.
     */
    public void setWatchSize(RectF sizeRect) {
        this.sizeRect = sizeRect;
    }

}
