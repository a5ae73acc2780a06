package com.ixmelia.richface.guard.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.support.wearable.phone.PhoneDeviceType;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateJobManagerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> messagePaths = new ArrayList<>();

    @Before
    public void setUp() {
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        WearConnectionHelper.setTransport(new WearConnectionHelper.Transport() {
            @Override
            public void putDataItem(Context c, String path, DataMap dataMap) {
            }

            @Override
            public void sendMessage(Context c, String capability, String path, byte[] data) {
                messagePaths.add(path);
            }

            @Override
            public Set<Node> getNodes(Context c, String capability) {
                return Collections.emptySet();
            }
        });
    }

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void watchWithoutAndroidPhoneUpdatesItself() throws Exception {
        Settings.Global.putInt(context.getContentResolver(), PhoneDeviceType.PAIRED_DEVICE_TYPE, PhoneDeviceType.DEVICE_TYPE_IOS);

        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(1, localWork());
        assertTrue(messagePaths.isEmpty());
    }

    @Test
    public void watchWithNetworkAndLocationPermissionUpdatesItself() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(1, localWork());
        assertTrue(messagePaths.isEmpty());
    }

    @Test
    public void watchWithoutLocationPermissionAsksThePhone() throws Exception {
        WeatherUpdateJobManager.startJobNow(context);

        assertEquals(0, localWork());
        assertEquals(Collections.singletonList("/guard_wear_request_weather"), messagePaths);
    }

    private int localWork() throws Exception {
        return WorkManager.getInstance().getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get().size();
    }
}
