/*
 * Builds a Fit summary the way the phone does and sends it with Sender through a
 * RecordingTransport. The recorded message is then fed to WearConnectionService.onMessageReceived.
 * texts() runs the engine's onDraw on a Canvas that records the strings passed to drawText, so the
 * checks compare words rather than pixels. An empty week is delivered first to get "No
 * activities". Then today and the day before are filled in, and the test checks the steps chart,
 * the clock's top slot, and the today and week views.
 */
package com.ixmelia.richface.guard.service;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.fit.TotalDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * What the face draws from the Fit summary the phone sends to WearConnectionService.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceFitnessTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingTransport transport;
    private FaceHost host;

    @After
    public void tearDown() {
        // host is built inside the test; tearDown destroys it and clears the installed transport.
        host.destroy();
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void stepsAndTotalViewsDrawTheFitDataOrNoActivities() {
        // premium as PremiumActivity stores it; the menu's top slot opens today's totals
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(context, "0", "FIT_STATS");
        host = new FaceHost(454);
        // The transport is installed after the host; deliver always reads the last message
        // recorded.
        transport = RecordingTransport.install();
        host.tap(318, 76); // STEPS on top
        host.tap(256, 109); // its chart

        // 7 days from midnights to today, as GoogleFitUpdateService reads an empty Fit history
        FitnessDataSummary summary = new FitnessDataSummary();
        summary.weekDataSummary = new TotalDataSummary();
        // Entries run from six days ago to today, each starting at local midnight, so index 6 is
        // today and index 5 is yesterday.
        for (int i = 0; i < 7; i++) {
            summary.dataSummaries.add(new DailyFitnessDataSummary());
            summary.dataSummaries.get(i).startTime = LocalDate.now().minusDays(6 - i)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        deliver(summary);
        assertTrue(texts().contains("No activities"));

        DailyFitnessDataSummary today = summary.dataSummaries.get(6);
        today.steps = new DailyFitnessDataSummary.Steps();
        today.steps.stepsCount = 4321;
        today.distance = new DailyFitnessDataSummary.Distance();
        today.distance.distance = 1550;
        today.calories = new DailyFitnessDataSummary.Calories();
        today.calories.calories = 320.4f;
        ActivitiesData walking = new ActivitiesData();
        walking.type = "walking";
        // 45 minutes in milliseconds, checked below as "0:45" in today's view.
        walking.value = 45 * 60000;
        today.activities.add(walking);
        summary.dataSummaries.get(5).steps = new DailyFitnessDataSummary.Steps();
        summary.dataSummaries.get(5).steps.stepsCount = 6000;
        summary.weekDataSummary.steps = 10321;
        // 65 minutes, checked below as "1:05" in the week view.
        summary.weekDataSummary.duration = 65 * 60000;
        deliver(summary);
        assertTrue(texts().containsAll(List.of("Steps", "4321", "6000")));
        // Back on the clock, the top slot is still STEPS and shows today's 4321.
        host.tap(124, 328); // back to the clock
        assertTrue(texts().contains("4321"));

        host.tap(326, 224);
        host.tap(137, 133); // TODAY
        assertTrue(texts().containsAll(List.of("Today", "0:45", "0.96", "320", "4321")));
        host.tap(240, 240); // WEEK
        assertTrue(texts().containsAll(List.of("Week", "1:05", "10321")));
    }

    /** Sends the summary as the phone does; the watch gets the message. */
    private void deliver(FitnessDataSummary summary) {
        DataMap dataMap = new DataMap();
        // The summary is sent as Gson JSON under GOOGLE_FIT_DATA.
        dataMap.putString("GOOGLE_FIT_DATA", new Gson().toJson(summary));
        Sender.sendGoogleFitDataToWear(context, dataMap);
        // A new service instance receives the latest recorded message, so each call delivers the
        // send just made.
        Robolectric.buildService(WearConnectionService.class).create().get().onMessageReceived(
                RecordingTransport.asMessageEvent(transport.messages.get(transport.messages.size() - 1)));
    }

    /** The texts of a frame the engine draws. */
    private List<String> texts() {
        // Idling first lets pending updates land before the frame is drawn.
        FaceHost.idle();
        List<String> texts = new ArrayList<>();
        // Overriding this one drawText overload records its strings while still drawing them.
        Canvas canvas = new Canvas(host.screen) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        ((CanvasWatchFaceService.Engine) host.engine).onDraw(canvas, new Rect(0, 0, 454, 454));
        return texts;
    }
}
