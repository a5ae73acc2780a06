package com.ixmelia.richface.guard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.http.ApiEndpoints;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * What the phone tests share: WorkManager running its work on the main looper, the Wear data layer
 * replaced by the recording transport, and the stand-in server on a free 127.0.0.1 port
 * with every endpoint pointed at it.
 */
public class PhoneTestRig {
    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * As a field initializer this runs before the constructor body, so the transport is in place
     * first.
     */
    public final RecordingTransport transport = RecordingTransport.install();
    public final StandInServer server;
    private final Set<UUID> seenWork = new HashSet<>();
    private ActivityController<MainActivity> controller;

    public PhoneTestRig() throws IOException {
        // One synchronous executor runs both the work and WorkManager's internal tasks, so
        // enqueued work runs on the calling thread.
        SynchronousExecutor executor = new SynchronousExecutor();
        // Robolectric leaves the process name unset, which WorkManager would take for a secondary process.
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                .setDefaultProcessName(context.getPackageName()).build();
        // setDelegate makes WorkManager.getInstance return this instance for the rest of the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // Port 0 lets the system pick a free port, which getPort reads back.
        server = StandInServer.start(0, Paths.get("stubs/server"));
        // This must follow start, because the URL needs the chosen port.
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Starts the phone's launcher screen as Android would and lets it settle. */
    public MainActivity startMainActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    public void close() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle before the server stops.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Clears the transport set up for this rig so the next test does not inherit it.
        WearConnectionHelper.setTransport(null);
        // Closes the work database of the WorkManager instance delegated in the constructor.
        WorkManagerImpl.getInstance(context).getWorkDatabase().close();
    }

    /** The data items sent so far, oldest first. */
    public List<DataMap> sentItems() {
        List<DataMap> items = new ArrayList<>();
        transport.dataItems.forEach(sent -> items.add(sent.dataMap()));
        return items;
    }

    /** The value last sent under key in a data item, or null. */
    public Object lastSent(String key) {
        Object value = null;
        // Later items overwrite earlier ones, so the newest value for the key wins. A key never
        // sent gives null.
        for (DataMap item : sentItems()) {
            if (item.containsKey(key)) {
                value = item.get(key);
            }
        }
        return value;
    }

    /** How many work requests of the worker class were enqueued since the last call. */
    public int newWork(Class<?> worker) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get()) {
            // seenWork keeps ids across calls, so each request is counted only once.
            if (seenWork.add(info.getId())) {
                count++;
            }
        }
        return count;
    }

    /** Runs what is due on the main looper, with the clock 100 ms on. */
    public void idle() {
        // Advances the main looper's clock by 100 ms and runs whatever becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper run, and answers from the stand-in server arrive, until done holds (at most 10 s). */
    public boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms real sleep give about 10 s, letting the server's threads answer.
        // A timeout returns false and does not throw.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
