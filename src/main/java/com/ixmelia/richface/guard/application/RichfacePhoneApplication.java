/*
 * Application subclass with no setup of its own, plus a helper that fetches it from an activity.
 */
package com.ixmelia.richface.guard.application;

import android.app.Activity;
import android.app.Application;

public class RichfacePhoneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static RichfacePhoneApplication get(Activity activity) {
        return (RichfacePhoneApplication) activity.getApplication();
    }
}
