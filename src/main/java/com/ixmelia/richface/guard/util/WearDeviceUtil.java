/*
 * Static checks on the paired phone and the watch platform. isPlayStoreOnPhone reports whether the
 * phone is an Android device, and isWear2 always returns true.
 */
package com.ixmelia.richface.guard.util;

import android.content.Context;
import android.support.wearable.phone.PhoneDeviceType;

public class WearDeviceUtil {
    public static boolean isPlayStoreOnPhone(Context context) {
        if (PhoneDeviceType.getPhoneDeviceType(context) == PhoneDeviceType.DEVICE_TYPE_ANDROID) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWear2() {
        return true;
    }
}
