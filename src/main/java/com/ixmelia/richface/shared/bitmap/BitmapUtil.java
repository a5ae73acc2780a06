package com.ixmelia.richface.shared.bitmap;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

/**
 * Loads, scales and recycles the image sets the watch face draws.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Decodes every drawable of a typed array resource, in array order. An entry that is not a
     * decodable image stays null.
     */
    public static Bitmap[] loadBitmaps(int arrayResId, Resources resources) {
        TypedArray typedArray = resources.obtainTypedArray(arrayResId);
        Bitmap[] bitmaps = new Bitmap[typedArray.length()];
        for (int i = 0; i < bitmaps.length; i++) {
            // 0 when the entry is not a resource reference; the slot then stays null.
            int resId = typedArray.getResourceId(i, 0);
            if (resId != 0) {
                bitmaps[i] = BitmapFactory.decodeResource(resources, resId);
            }
            if (bitmaps[i] == null) {
                Log.d(TAG, "loadBitmaps: no image at index " + i);
            }
        }
        // A TypedArray must be recycled after use; the decoded bitmaps do not depend on it.
        typedArray.recycle();
        return bitmaps;
    }

    /**
     * Keys each bitmap by its index in the array.
     */
    public static SparseArray<Bitmap> storeBitmapsInArray(Bitmap[] bitmaps) {
        SparseArray<Bitmap> array = new SparseArray<>(bitmaps.length);
        for (int i = 0; i < bitmaps.length; i++) {
            array.put(i, bitmaps[i]);
        }
        return array;
    }

    /**
     * Replaces each bitmap in the array by a copy scaled by factor, and recycles the original.
     */
    public static void scaleBitmaps(SparseArray<Bitmap> array, float factor) {
        for (int i = 0; i < array.size(); i++) {
            Bitmap bitmap = array.valueAt(i);
            if (bitmap == null) {
                continue;
            }
            // createScaledBitmap rejects a width or height of 0. For example 1 px at factor 0.4
            // rounds to 0 and is raised to 1.
            int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
            int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same bitmap when the size is unchanged, e.g. at
            // factor 1; recycling it then would recycle the stored result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            // Replaces the value at index i and keeps its key.
            array.setValueAt(i, scaled);
        }
    }

    /**
     * Entries stay in the array after recycling, so they must not be drawn afterwards.
     */
    public static void recycleBitmapsFromArray(SparseArray<Bitmap> array) {
        for (int i = 0; i < array.size(); i++) {
            recycleBitmaps(array.valueAt(i));
        }
    }

    /**
     * Recycles each bitmap given, skipping nulls.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
