package com.ixmelia.richface.guard.application;

import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.squareup.picasso.Picasso;

/**
 * The application of both the watch and the phone side. Keeps the application context for code
 * that has none, and sets up WorkManager and Picasso itself, because no library manifest is merged
 * to start their initialisers.
 */
public class RichfaceApplication extends RichfacePhoneApplication {

    private static final String TAG = "RichfaceApplication";

    private static Context appContext;
    /**
     * Picasso keeps one instance per process and refuses a second.
     */
    private static boolean picassoInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process. getAppContext returns null before
        // this line runs.
        appContext = getApplicationContext();
        // The main process runs the work. Leaves a WorkManager that is already set up (e.g. by a test) in place.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder()
                    .setDefaultProcessName(getPackageName()).build());
        }
        if (!picassoInitialized) {
            // Picasso's setSingletonInstance throws when a singleton already exists, so the flag
            // guards against a second call.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
            // The flag is set only after the call has succeeded.
            picassoInitialized = true;
        }
        Log.d(TAG, "onCreate: WorkManager and Picasso ready");
    }

    public static Context getAppContext() {
        return appContext;
    }
}
