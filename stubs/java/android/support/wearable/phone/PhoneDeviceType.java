// Stand-in for android.support.wearable.phone.PhoneDeviceType of the old wearable support library
// (not served by any registry): tells which kind of phone the watch is paired with.
package android.support.wearable.phone;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Reads the paired phone's type from the global setting the watch's host writes when it pairs.
 * This app's watch pairs with its own Android companion, so with no value stored it answers
 * DEVICE_TYPE_ANDROID; a test sets the setting to model another phone.
 */
public class PhoneDeviceType {
    private static final String TAG = "PhoneDeviceType";

    /** Global setting holding the paired phone's type (one of the constants below). */
    public static final String PAIRED_DEVICE_TYPE = "paired_device_os_type";

    public static final int DEVICE_TYPE_ANDROID = 1;
    public static final int DEVICE_TYPE_IOS = 2;

    public static int getPhoneDeviceType(Context context) {
        int type = Settings.Global.getInt(context.getContentResolver(), PAIRED_DEVICE_TYPE, DEVICE_TYPE_ANDROID);
        Log.d(TAG, "getPhoneDeviceType: " + type);
        return type;
    }
}
