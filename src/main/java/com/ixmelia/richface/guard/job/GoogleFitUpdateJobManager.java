/*
 * Routes a request for Google Fit data to the right source, depending on the watch platform and
 * the paired phone. startJobNow only delegates to a private method that picks one path. On Wear 2
 * with no Play Store on the phone, it starts a local service on the watch. If a Google login flag
 * is stored, or a background check finds the companion app on the phone, it asks the phone. Other
 * watches always ask the phone.
 */
package com.ixmelia.richface.guard.job;

import android.content.Context;

import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

public class GoogleFitUpdateJobManager {

    public static final String TAG = GoogleFitUpdateJobManager.class.getSimpleName();

    public static void startJobNow(Context context) {
        requestForGoogleFitUpdate(context);
    }

    private static void requestForGoogleFitUpdate(Context context) {
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                // check google fit for non android phones
                GoogleFitUpdateService.startServiceFromWear();
            } else if (PreferencesUtil.getPrefs(context, "KEY_GOOGLE_LOGIN", false)) {
                // phone has connected account
                Sender.sendRequestForGoogleFitData(context);
            } else {
                // The phone-app check runs on its own thread, so startJobNow returns at once; if
                // the app is not found, no request is sent.
                new Thread(() -> {
                    if (WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context)) {
                        Sender.sendRequestForGoogleFitData(context);
                    }
                }).start();
            }
        } else {
            // Watches that are not Wear 2 ask the phone with no account or app check.
            Sender.sendRequestForGoogleFitData(context);
        }
    }

}
