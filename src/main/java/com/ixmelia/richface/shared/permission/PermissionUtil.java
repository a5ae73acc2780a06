package com.ixmelia.richface.shared.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the runtime permissions the app relies on.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * True when fine or coarse location is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        // Either grant is enough. With only coarse location granted, the last known locations are
        // less precise.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
