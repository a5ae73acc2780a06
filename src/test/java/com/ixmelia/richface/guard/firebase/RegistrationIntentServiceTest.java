package com.ixmelia.richface.guard.firebase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixmelia.richface.shared.http.ApiEndpoints;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                // Robolectric leaves ApplicationInfo.processName null, which WorkManager takes as a secondary process.
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unreachableServerFailsTheWork() throws Exception {
        server.stop();
        RegistrationIntentService.startOneTime("push-token-2");
        ShadowLooper.idleMainLooper();

        assertEquals(WorkInfo.State.FAILED, workState());
    }

    private WorkInfo.State workState() throws Exception {
        return WorkManager.getInstance().getWorkInfosForUniqueWork("RegIntentService").get().get(0).getState();
    }
}
