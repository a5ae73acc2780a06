/*
 * Requests the BODY_SENSORS runtime permission as soon as it opens. Once the permission is
 * granted, it records the grant time under HEART_RATE_START and closes.
 */
package com.ixmelia.richface.guard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

public class BodySensorPermissionActivity extends Activity {
    private static final String TAG = "PermissionActivity";
    private static final int PERMISSION_REQUEST_READ_BODY_SENSOR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);

        // Passing null is accepted because the View argument is never read.
        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BODY_SENSORS},
                PERMISSION_REQUEST_READ_BODY_SENSOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_BODY_SENSOR:
                // Finishes only on a single granted result. A denial, or the empty result from a
                // dismissed dialog, leaves the screen open so the request can be made again.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The stored value is the epoch time in milliseconds at the moment of the
                    // grant.
                    PreferencesUtil.savePrefs(this, "HEART_RATE_START", System.currentTimeMillis());

                    finish();
                }
                break;
        }
    }

}
