/*
 * Requests the ACTIVITY_RECOGNITION runtime permission as soon as the screen opens. Once it is
 * granted, it writes the current time under BUILT_IN_STEPS_START and closes; the watch face's
 * preference listener reacts to that key by registering its step counter. After a refusal the
 * screen stays open, and onClickEnablePermission, which ignores its View argument, can ask again.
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

/**
 * Asks for activity recognition (the built-in step counter) as soon as it opens and closes once
 * access is granted.
 */
public class StepsPermissionActivity extends Activity {
    private static final String TAG = "StepsPermissionActivity";
    private static final int PERMISSION_REQUEST_ACTIVITY_RECOGNITION = 3;

    /**
     * Pref the watch face listens on to start counting steps.
     */
    public static final String KEY_BUILT_IN_STEPS_START = "BUILT_IN_STEPS_START";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);

        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                PERMISSION_REQUEST_ACTIVITY_RECOGNITION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        // Only one granted result counts; a denial, or an empty result from an interrupted
        // request, leaves the activity open.
        if (requestCode == PERMISSION_REQUEST_ACTIVITY_RECOGNITION
                && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Storing the time means each grant writes a new value, so a listener on this key
            // still sees a change when access was granted before.
            PreferencesUtil.savePrefs(this, KEY_BUILT_IN_STEPS_START, System.currentTimeMillis());
            finish();
        }
    }
}
