package com.ixmelia.richface.shared.fit.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.fit.TotalDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.util.JobTrigger;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * {@link Worker} which reads the Google Fit history of the last month in daily buckets and turns
 * it into a {@link FitnessDataSummary}: the last 7 days (ending today) as daily values, plus the
 * week (those 7 days) and month (30 days) totals. From the phone the summary is sent to the watch;
 * on the watch it is applied directly.
 */
public class GoogleFitUpdateService extends Worker {

    private static final String TAG = "GoogleFitUpdateService";

    private static final int WEEK_DAYS = 7;
    private static final int MONTH_DAYS = 30;

    /**
     * The activities the face shows; durations of other activities are left out.
     */
    private static final List<String> ACTIVITIES = Arrays.asList(
            FitnessActivities.WALKING, FitnessActivities.RUNNING, FitnessActivities.BIKING);

    private final Context context;

    /**
     * WorkManager calls this constructor through reflection, so its signature must stay as it is.
     */
    public GoogleFitUpdateService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork: STARTING JOB..");
        // Defaults to false, which means the watch path, when the input has no flag.
        boolean fitDataFromPhone = getInputData().getBoolean(CommonConstants.FIT_DATA_FROM_PHONE, false);

        // The phone reads Google Fit only for the account signed in on GoogleFitActivity.
        if (fitDataFromPhone && GoogleSignIn.getLastSignedInAccount(context) == null) {
            Log.d(TAG, "doWork: no Google account signed in");
            // Success, not failure: this run simply has nothing to read, and nothing is sent.
            return Result.success();
        }

        try {
            DataMap dataMap = new DataMap();
            // The receiver parses this JSON string back into a FitnessDataSummary.
            dataMap.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA,
                    new Gson().toJson(readFitnessDataSummary(System.currentTimeMillis())));

            if (fitDataFromPhone) {
                Sender.sendGoogleFitDataToWear(context, dataMap);
            } else {
                // The same steps as the watch takes when the phone's data arrives.
                ConstantsDataUtil.setFitData(dataMap);
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                PreferencesUtil.savePrefs(context, WatchConstants.INVALIDATE_ONLY_WEAR, new Date().getTime());
            }
        } catch (Exception e) {
            // Any read or send error ends the run as failure. WorkManager does not retry it; the
            // next update comes only from the next start.
            e.printStackTrace();
            return Result.failure();
        }
        return Result.success();
    }

    /**
     * Reads 24-hour buckets of the last 30 days, the last one from today's midnight up to now, and
     * sums them into the summary.
     */
    private FitnessDataSummary readFitnessDataSummary(long now) throws Exception {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // Midnight in the default time zone, the base for the range and for each day's start.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(today.getTimeInMillis() - TimeUnit.DAYS.toMillis(MONTH_DAYS - 1), now, TimeUnit.MILLISECONDS)
                .build();
        // The signed-in account, or on a watch without one the device's own account.
        GoogleSignInAccount account = GoogleSignIn.getAccountForScopes(context,
                Fitness.SCOPE_ACTIVITY_READ, Fitness.SCOPE_LOCATION_READ);
        // doWork runs off the main thread, so the read may be awaited here.
        DataReadResponse response = Tasks.await(Fitness.getHistoryClient(context, account).readData(request));

        FitnessDataSummary summary = new FitnessDataSummary();
        summary.weekDataSummary = new TotalDataSummary();
        summary.monthDataSummary = new TotalDataSummary();
        List<Bucket> buckets = response.getBuckets();
        for (int i = 0; i < buckets.size(); i++) {
            // Each day starts at its own midnight, which is an hour off its bucket's start across
            // a daylight saving change; the face names the day's bar from it.
            Calendar dayStart = (Calendar) today.clone();
            // The last bucket is today and the one before it is yesterday. With 30 buckets, i = 0
            // is 29 days before today. Calendar.add keeps each start on a local midnight.
            dayStart.add(Calendar.DAY_OF_MONTH, i + 1 - buckets.size());
            DailyFitnessDataSummary day = readDay(buckets.get(i), dayStart.getTimeInMillis());
            addToTotal(summary.monthDataSummary, day);
            // Only the last 7 buckets go into the week total and the daily list (with 30 buckets,
            // i = 23 to 29). With fewer than 7 buckets, all of them are used.
            if (i >= buckets.size() - WEEK_DAYS) {
                addToTotal(summary.weekDataSummary, day);
                summary.dataSummaries.add(day);
            }
        }
        return summary;
    }

    /**
     * One day's values; a value Google Fit has no data for stays null.
     */
    private static DailyFitnessDataSummary readDay(Bucket bucket, long startTime) {
        DailyFitnessDataSummary day = new DailyFitnessDataSummary();
        day.startTime = startTime;
        // Aggregated reads come back under the AGGREGATE_ types. A data set holds no point on a
        // day without data, so the value stays null; if it held several points, the last would
        // win.
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA).getDataPoints()) {
            day.steps = new DailyFitnessDataSummary.Steps();
            day.steps.stepsCount = point.getValue(Field.FIELD_STEPS).asInt();
        }
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_DISTANCE_DELTA).getDataPoints()) {
            day.distance = new DailyFitnessDataSummary.Distance();
            day.distance.distance = point.getValue(Field.FIELD_DISTANCE).asFloat();
        }
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED).getDataPoints()) {
            day.calories = new DailyFitnessDataSummary.Calories();
            day.calories.calories = point.getValue(Field.FIELD_CALORIES).asFloat();
        }
        // Activity segments are aggregated into one summary point per activity type per bucket.
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY).getDataPoints()) {
            String type = point.getValue(Field.FIELD_ACTIVITY).asActivity();
            if (ACTIVITIES.contains(type)) {
                ActivitiesData activity = new ActivitiesData();
                activity.type = type;
                // FIELD_DURATION is in milliseconds.
                activity.value = point.getValue(Field.FIELD_DURATION).asInt();
                day.activities.add(activity);
            }
        }
        return day;
    }

    private static void addToTotal(TotalDataSummary total, DailyFitnessDataSummary day) {
        if (day.steps != null) {
            // Over 30 days an int step total overflows only past about 2.1 billion steps.
            total.steps += day.steps.stepsCount;
        }
        if (day.distance != null) {
            total.distance += day.distance.distance;
        }
        if (day.calories != null) {
            total.calories += day.calories.calories;
        }
        for (ActivitiesData activity : day.activities) {
            // Only walking, running and biking count, the types readDay keeps.
            total.duration += (long) activity.value;
        }
    }

    /**
     * Reads Google Fit on the phone and sends the summary to the watch.
     */
    public static void startServiceFromPhone() {
        startOneTime(true);
    }

    /**
     * Reads Google Fit on the watch (paired with a phone without the app) and applies the summary.
     */
    public static void startServiceFromWear() {
        startOneTime(false);
    }

    private static void startOneTime(boolean fitDataFromPhone) {
        Data data = new Data.Builder()
                .putBoolean(CommonConstants.FIT_DATA_FROM_PHONE, fitDataFromPhone)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class)
                .addTag(TAG)
                .setInputData(data)
                .build();

        // REPLACE cancels a pending or running update, so the latest call wins.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest);
    }
}
