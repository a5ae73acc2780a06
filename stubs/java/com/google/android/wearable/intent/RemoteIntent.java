// Stand-in for com.google.android.wearable.intent.RemoteIntent (Wear OS host library, not served by
// any registry): starts an activity on the other device of a watch-phone pair.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Sends an intent to the paired device. There is no other device here, so no one takes the
 * intent, and the caller's receiver is told RESULT_FAILED, as the host tells it when the intent
 * cannot be delivered.
 */
public class RemoteIntent {
    private static final String TAG = "RemoteIntent";

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        Log.d(TAG, "startRemoteActivity: no paired device takes " + intent);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_FAILED, null);
        }
    }
}
