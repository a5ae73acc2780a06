package com.ixmelia.richface.shared.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network. isConnected is also false while a network is
        // still connecting.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
