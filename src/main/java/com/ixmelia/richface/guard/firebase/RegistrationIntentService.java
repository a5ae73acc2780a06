/*
 * Uploads a push token to the app's server as WorkManager background work. startOneTime packs the
 * token into the work input and enqueues it as unique work named after TAG. Later, doWork reads
 * the token back and posts it through the shared Retrofit service with a blocking call, then maps
 * the outcome to a WorkManager result.
 */
package com.ixmelia.richface.guard.firebase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixmelia.richface.shared.http.RetrofitHttpUtil;

import java.io.IOException;

import retrofit2.Response;

public class RegistrationIntentService extends Worker {
    private static final String TAG = "RegIntentService";


    public RegistrationIntentService(@NonNull Context context, @NonNull WorkerParameters workerParams){
        super(context, workerParams);
    }

    /**
     * execute runs the request on the calling worker thread and returns once the response arrives,
     * so no callback is needed.
     */
    private Response<String> sendRegistrationToServer(String token) throws IOException {
        //send new id to server
        return RetrofitHttpUtil.getService().postToken(token).execute();

    }

    @NonNull
    @Override
    public Result doWork() {
        @NonNull Data data = getInputData();
        // This is null when the input has no "token" entry, and that null is still passed on to
        // postToken.
        String token = data.getString("token");
        // Send the token to the server
        try {
            Response<String> response = sendRegistrationToServer(token);
            // A response that is not successful is retried later by WorkManager; an IOException
            // ends in failure.
            if(response != null && response.isSuccessful()){
                Log.d(TAG, "doWork: Successfully sent token");
            } else{
                return Result.retry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure();
        }

        return Result.success();
    }



    public static void startOneTime(String token) {
        Log.d(TAG, "New Token received");
        Data data= new Data.Builder()
                .putString("token",token)
                .build();
        OneTimeWorkRequest registrationWork =
                new OneTimeWorkRequest.Builder(RegistrationIntentService.class).addTag(TAG)
                        .setInputData(data)
                        .build();
        // REPLACE cancels any pending or running work with the same name, so when tokens arrive in
        // quick succession only the latest one is uploaded.
        WorkManager.getInstance()
                .enqueueUniqueWork(
                        TAG,
                        ExistingWorkPolicy.REPLACE,
                        registrationWork
                );
    }
}
