/*
 * Runs GoogleFitUpdateService as WorkManager work against Robolectric's Fit history. setUp gives
 * WorkManager a real worker thread, installs a recording transport, signs out, resets ConfigData
 * and computes local midnight as todayStart. The tests insert points with insert and
 * insertActivity, enqueue the update from the phone or from the watch, and then poll runWork until
 * the unique work named "GoogleFitUpdateService" finishes. The phone run is checked through the
 * message it records, which is then replayed into WearConnectionService; the watch run applies the
 * summary locally and sends nothing.
 */
package com.ixmelia.richface.shared.fit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.gson.Gson;
import com.ixmelia.richface.guard.service.WearConnectionService;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.util.JobTrigger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * GoogleFitUpdateService started as the phone and the watch start it: it reads what the Fit
 * history holds and the phone sends the summary to the watch, the watch applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitUpdateServiceTest {

    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    private Context context;
    private RecordingTransport transport;
    private long todayStart;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The worker awaits the Fit read, which is not allowed on the main thread, so workers
        // run on their own thread as on a device. Robolectric gives the application no process
        // name, so the default process is named for WorkManager to schedule work in it.
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(context.getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(new SynchronousExecutor())
                .build();
        // Set as the delegate so that WorkManager.getInstance(), in the service and in runWork,
        // returns this configured instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        transport = RecordingTransport.install();
        // Each test starts with no signed-in account; the phone test signs in explicitly, and the
        // test without an account relies on this.
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        ConfigData.instance = new ConfigData();

        // todayStart is local midnight today; points placed there fall in the last daily entry.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        todayStart = calendar.getTimeInMillis();
    }

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void fromPhone_sendsDaysAndTotals_whichTheWatchApplies() throws Exception {
        // What the library's sign-in hub stores once Google has signed the user in.
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.createDefault());
        // Two step deltas at the same minute add up to the 1000 steps expected for today.
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, todayStart, 400);
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, todayStart, 600);
        // Noon yesterday lands in days.get(5) with 2000 steps.
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, noonDaysAgo(1), 2000);
        // Ten days back is outside the seven days but inside the month: month steps are 1000 +
        // 2000 + 5000 = 8000.
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, noonDaysAgo(10), 5000);
        // Forty days back is outside the month and must not be counted.
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, noonDaysAgo(40), 9999);
        insert(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, todayStart, 1500.5f);
        insert(DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, todayStart, 320.25f);
        // Today has walking for 30 minutes, running for 15 and still for 60; only two activities
        // are expected for today, so "still" is not kept.
        insertActivity("walking", todayStart, 30);
        insertActivity("running", todayStart, 15);
        insertActivity("still", todayStart, 60);
        // Yesterday's 20 minutes of biking make the week duration 30 + 15 + 20 = 65 minutes, and
        // keep hasActivity("biking") true although today's biking duration is 0.
        insertActivity("biking", noonDaysAgo(1), 20);

        GoogleFitUpdateService.startServiceFromPhone();
        assertEquals(WorkInfo.State.SUCCEEDED, runWork());

        assertEquals(1, transport.messages.size());
        RecordingTransport.Sent message = transport.messages.get(0);
        assertEquals("/guard_wear_google_fit_data", message.path);
        FitnessDataSummary summary = new Gson().fromJson(message.dataMap().getString("GOOGLE_FIT_DATA"),
                FitnessDataSummary.class);
        List<DailyFitnessDataSummary> days = summary.getDataSummaries();
        // Seven daily entries, oldest first, with today at index 6.
        assertEquals(7, days.size());
        DailyFitnessDataSummary today = days.get(6);
        assertEquals(todayStart, today.getStartTime());
        assertEquals(1000, today.getSteps().getStepsCount());
        assertEquals(1500.5f, today.getDistance().getDistance(), 0);
        assertEquals(320.25f, today.getCalories().getCalories(), 0);
        assertEquals(2, today.getActivities().size());
        assertEquals(2000, days.get(5).getSteps().getStepsCount());
        // A day with no data has null steps, not zero.
        assertNull(days.get(0).getSteps());
        assertNull(days.get(5).getDistance());
        // Week steps are 1000 + 2000 = 3000; the 5000 from ten days back are excluded.
        assertEquals(3000, summary.getWeekDataSummary().getSteps());
        assertEquals(65 * MINUTE, summary.getWeekDataSummary().getDuration());
        assertEquals(8000, summary.getMonthDataSummary().getSteps());
        // Only today has a distance, so the month distance equals it.
        assertEquals(1500.5f, summary.getMonthDataSummary().getDistance(), 0);

        // The watch receives the message.
        Robolectric.buildService(WearConnectionService.class).create().get()
                .onMessageReceived(RecordingTransport.asMessageEvent(message));

        ConfigData configData = ConfigData.get();
        assertEquals(1000, configData.currentSteps);
        assertEquals(1500.5f, configData.currentDistance, 0);
        assertEquals(320.25f, configData.currentCalories, 0);
        assertEquals(30 * MINUTE, configData.currentWalkingDuration);
        assertEquals(15 * MINUTE, configData.currentRunningDuration);
        assertEquals(0, configData.currentBikingDuration);
        assertEquals(45 * MINUTE, configData.currentDuration);
        assertTrue(configData.fitnessDataSummary.hasActivity("biking"));
    }

    @Test
    public void fromPhone_withoutSignedInAccount_sendsNothing() throws Exception {
        // setUp signed out, so this point is never read: the work still succeeds but sends
        // nothing.
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, todayStart, 400);

        GoogleFitUpdateService.startServiceFromPhone();

        assertEquals(WorkInfo.State.SUCCEEDED, runWork());
        assertTrue(transport.messages.isEmpty());
    }

    @Test
    public void fromWear_withEmptyHistory_appliesSummaryWithoutValues() throws Exception {
        // Initialised first so that the check below sees the flag the update leaves behind.
        JobTrigger.get().init();

        GoogleFitUpdateService.startServiceFromWear();

        assertEquals(WorkInfo.State.SUCCEEDED, runWork());
        // Started from the watch, the update applies its result locally and sends no message.
        assertTrue(transport.messages.isEmpty());
        FitnessDataSummary summary = ConfigData.get().fitnessDataSummary;
        // Even with an empty history the summary still holds seven daily entries.
        assertEquals(7, summary.getDataSummaries().size());
        assertFalse(summary.hasSteps());
        assertFalse(summary.hasActivity("walking"));
        assertEquals(0, summary.getWeekDataSummary().getSteps());
        assertEquals(0, ConfigData.get().currentSteps);
        assertFalse(JobTrigger.get().shouldTriggerGoogleFitRequest());
        // The update also writes the INVALIDATE_ONLY_WEAR preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("INVALIDATE_ONLY_WEAR"));
    }

    /**
     * Adding 12 hours to the midnight N days back gives noon of that day, which keeps a point well
     * inside that calendar day.
     */
    private long noonDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayStart);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.add(Calendar.HOUR_OF_DAY, 12);
        return calendar.getTimeInMillis();
    }

    private void insert(DataType dataType, Field field, long time, float value) {
        DataSource source = new DataSource.Builder().setDataType(dataType).build();
        DataPoint.Builder point = DataPoint.builder(source).setTimeInterval(time, time + MINUTE, TimeUnit.MILLISECONDS);
        // The step field is an integer, so the value is cast; distance and calories keep the
        // float.
        if (field == Field.FIELD_STEPS) {
            point.setField(field, (int) value);
        } else {
            point.setField(field, value);
        }
        // Each point spans one minute starting at the given time.
        historyClient().insertData(DataSet.builder(source).add(point.build()).build());
    }

    private void insertActivity(String activity, long start, int minutes) {
        DataSource source = new DataSource.Builder().setDataType(DataType.TYPE_ACTIVITY_SEGMENT).build();
        // The interval length, minutes times MINUTE, is the activity's duration.
        DataPoint point = DataPoint.builder(source)
                .setTimeInterval(start, start + minutes * MINUTE, TimeUnit.MILLISECONDS)
                .setActivityField(Field.FIELD_ACTIVITY, activity)
                .build();
        historyClient().insertData(DataSet.builder(source).add(point).build());
    }

    private HistoryClient historyClient() {
        // Uses the same default account that the phone test signs in with.
        return Fitness.getHistoryClient(context, GoogleSignInAccount.createDefault());
    }

    /**
     * Lets WorkManager start the enqueued update and waits until it has finished.
     */
    private WorkInfo.State runWork() throws Exception {
        // A 10-second deadline: if it passes, the state returned is unfinished and the assertion
        // fails instead of the test hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled on every round so that the main-thread steps of WorkManager can make progress.
            ShadowLooper.idleMainLooper();
            WorkInfo.State state = WorkManager.getInstance()
                    .getWorkInfosForUniqueWork("GoogleFitUpdateService").get().get(0).getState();
            if (state.isFinished() || System.currentTimeMillis() > deadline) {
                return state;
            }
            // Sleeps 10 ms between polls while the worker thread runs.
            Thread.sleep(10);
        }
    }
}
