/*
 * Checks where WeatherUpdateJobManager.startJobNow sends a weather update: it either enqueues
 * local unique work, or sends a request message to the phone. A synchronous WorkManager is
 * installed before each test, so enqueued work can be counted as soon as the call returns. A
 * RecordingTransport captures the messages. The three cases are an iOS-paired watch, a granted
 * fine-location permission, and neither.
 */
package com.ixmelia.richface.guard.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.support.wearable.phone.PhoneDeviceType;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateJobManagerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private RecordingTransport transport;

    @Before
    public void setUp() {
        // One synchronous executor serves as both the executor and the task executor, so work is
        // recorded before startJobNow returns.
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                .setDefaultProcessName(context.getPackageName()).build();
        // setDelegate replaces the WorkManager singleton, so the getInstance call in localWork
        // reads this instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        transport = RecordingTransport.install();
    }

    @After
    public void tearDown() {
        // Clearing the transport keeps the next test from writing into this test's recorder.
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void watchWithoutAndroidPhoneUpdatesItself() throws Exception {
        // With an iOS phone paired, the watch updates itself even though no location permission is
        // granted.
        Settings.Global.putInt(context.getContentResolver(), PhoneDeviceType.PAIRED_DEVICE_TYPE, PhoneDeviceType.DEVICE_TYPE_IOS);

        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(1, localWork());
        assertTrue(transport.messages.isEmpty());
    }

    @Test
    public void watchWithNetworkAndLocationPermissionUpdatesItself() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(1, localWork());
        assertTrue(transport.messages.isEmpty());
    }

    @Test
    public void watchWithoutLocationPermissionAsksThePhone() throws Exception {
        // No pairing type is set and no permission is granted, so the request goes to the phone
        // and nothing is queued locally.
        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(0, localWork());
        assertEquals(1, transport.messages.size());
        assertEquals("/guard_wear_request_weather", transport.messages.get(0).path);
    }

    private int localWork() throws Exception {
        // Counts work under the unique name the job uses; each test here expects 0 or 1.
        return WorkManager.getInstance().getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get().size();
    }
}
