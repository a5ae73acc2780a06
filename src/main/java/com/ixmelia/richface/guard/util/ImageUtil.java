/*
 * Keeps one process-wide cache of watch-face bitmaps, grouped by a string tag and indexed by an
 * int key inside each group. initImages fills the cache by passing each resource array to
 * BitmapUtil.loadBitmaps and wrapping the result with BitmapUtil.storeBitmapsInArray. getBitmap
 * then reads single images, and scaleImages passes every group to BitmapUtil.scaleBitmaps.
 * onDestroy recycles the groups, drops the map and clears the singleton. A later get() therefore
 * yields a fresh, empty cache, which needs initImages again before it returns any image.
 */
package com.ixmelia.richface.guard.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.bitmap.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

public class ImageUtil {
    /**
     * Created eagerly when the class loads. It becomes null only through onDestroy, after which
     * get() builds a replacement.
     */
    private static ImageUtil ourInstance = new ImageUtil();

    /**
     * These tags name the groups in imagesMap and are the first argument of getBitmap. Lookups
     * match the exact string, so callers should pass these constants.
     */
    public static final String BACKGROUND_IMAGES = "background_images";
    public static final String COMPLICATION_IMAGES = "complication_images";
    public static final String WEATHER_IMAGES = "weather_images";
    public static final String SMALL_WEATHER_IMAGES = "small_weather_images";
    public static final String ADDITIONAL_IMAGES = "additional_images";
    public static final String HOUR_IMAGES = "hour_images";
    public static final String MINUTES_IMAGES = "minutes_images";
    public static final String SECONDS_IMAGES = "seconds_images";
    public static final String PLACEHOLDER_IMAGES = "placeholder_images";
    public static final String PLACEHOLDER_SMALL_IMAGES = "placeholder_small_images";
    public static final String STOPWATCH_IMAGES = "stopwatch_images";
    public static final String MENU_EXIT_BACK_IMAGES = "menu_exit_back_images";
    public static final String PROGRESS_IMAGES = "progress_images";
    public static final String MUSIC_IMAGES = "music_images";
    public static final String DATE_IMAGES = "date_images";
    public static final String PHONE_BATTERY_IMAGES = "phone_battery_images";
    public static final String WATCH_BATTERY_IMAGES = "watch_battery_images";
    public static final String LOCKER_IMAGES = "locker_images";
    public static final String FIT_STATISTIC_IMAGES = "fit_statistic_images";
    public static final String FIT_STATISTIC_HOME_IMAGES = "fit_statistic_home_images";

    /**
     * Maps each tag to its group of bitmaps. onDestroy sets it to null, so this instance cannot
     * serve images after that call.
     */
    private Map<String, SparseArray<Bitmap>> imagesMap;

    private ImageUtil() {
        imagesMap = new HashMap<>();
    }

    /**
     * The null check covers the state after onDestroy. The new instance starts with an empty map.
     */
    public static ImageUtil get() {
        if (ourInstance == null) ourInstance = new ImageUtil();
        return ourInstance;
    }

    /**
     * Each put replaces any group already stored under that tag. PROGRESS_IMAGES, MUSIC_IMAGES and
     * DATE_IMAGES get no group here.
     */
    public void initImages(Resources resources) {
        imagesMap.put(BACKGROUND_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgImages, resources)));
        imagesMap.put(COMPLICATION_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgComplicationImages, resources)));
        imagesMap.put(WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, resources)));
        imagesMap.put(SMALL_WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIdsSmall, resources)));
        imagesMap.put(ADDITIONAL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.additionalImages, resources)));
        imagesMap.put(HOUR_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.hourImages, resources)));
        imagesMap.put(MINUTES_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.minuteImages, resources)));
        imagesMap.put(SECONDS_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.secondsImages, resources)));
        imagesMap.put(PLACEHOLDER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderImages, resources)));
        imagesMap.put(PLACEHOLDER_SMALL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderSmallImages, resources)));
        imagesMap.put(STOPWATCH_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.stopwatchControlImages, resources)));
        imagesMap.put(MENU_EXIT_BACK_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.menuExitBackImages, resources)));
        imagesMap.put(PHONE_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.phoneBatteryImages, resources)));
        imagesMap.put(WATCH_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.watchBatteryImages, resources)));
        imagesMap.put(LOCKER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.lockerImages, resources)));
        imagesMap.put(FIT_STATISTIC_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitImages, resources)));
        imagesMap.put(FIT_STATISTIC_HOME_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitHomeImages, resources)));
    }

    /**
     * Returns null when the tag has no group. That happens for DATE_IMAGES, which initImages never
     * fills, and for every tag before initImages runs. Inside a group the key is looked up in the
     * SparseArray, whose get also returns null for a key it does not hold.
     */
    public Bitmap getBitmap(String tag, int key) {
        if (imagesMap.containsKey(tag)) {
            return imagesMap.get(tag).get(key);
        } else {
            return null;
        }
    }

    /**
     * Applies the same factor to every group in the map at the time of the call. Groups that a
     * later initImages call puts in are not scaled.
     */
    public void scaleImages(float factor) {
        for (SparseArray<Bitmap> bitmaps : imagesMap.values()) {
            BitmapUtil.scaleBitmaps(bitmaps, factor);
        }
    }

    public void onDestroy() {
        // Each group goes to BitmapUtil.recycleBitmapsFromArray before the map is emptied, because
        // after clear() the groups can no longer be reached.
        for (String key : imagesMap.keySet()) {
            BitmapUtil.recycleBitmapsFromArray(imagesMap.get(key));
        }
        imagesMap.clear();
        imagesMap = null;
        // Clearing the static reference makes get() create a new instance instead of returning
        // this one with its null map.
        ourInstance = null;
    }
}
