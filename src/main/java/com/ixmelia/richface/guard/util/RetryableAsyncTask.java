/*
 * Base for AsyncTasks that can rerun their background work from inside itself.
 */
package com.ixmelia.richface.guard.util;

import android.os.AsyncTask;
import android.util.Log;

public abstract class RetryableAsyncTask<A, B, C> extends AsyncTask<A, B, C> {
    private static final String TAG = "RetryableAT";

    /**
     * Reruns doInBackground on the same thread after onPrepareForRetry when shouldRetry agrees;
     * otherwise cancels the task and returns null.
     */
    C retrySelf(A[] params) {
        if (shouldRetry()) {
            onPrepareForRetry();
            return doInBackground(params);
        }
        Log.d(TAG, "Should not retry, canceling task");
        this.cancel(true);
        return null;
    }

    public abstract boolean shouldRetry();

    public abstract void onPrepareForRetry();

}
