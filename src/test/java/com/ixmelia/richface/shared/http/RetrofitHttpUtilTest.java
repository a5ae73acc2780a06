/*
 * Checks that the Retrofit service from RetrofitHttpUtil parses the watch-face list from the
 * server and calls back on the main looper. setUp starts a server from stubs/server and points
 * ApiEndpoints at its port before any request is made, so the service's calls reach it; tearDown
 * stops that server after each test.
 */
package com.ixmelia.richface.shared.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixmelia.richface.shared.json.Watch;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHttpUtilTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is requested, and every URL below is built from getPort, so the tests follow
        // whatever port the server actually binds.
        server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The phone's watch-face list arrives on the main looper, as its adapter update needs. */
    @Test
    public void watchfaceListArrivesOnTheMainThread() throws Exception {
        // The AtomicReferences carry the body and the callback's looper out of the anonymous
        // callback and back to the test thread.
        AtomicReference<List<Watch>> received = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                looper.set(Looper.myLooper());
                received.set(response.body());
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
                looper.set(Looper.myLooper());
            }
        });
        // Polls up to 100 times with a 50 ms sleep each, about 5 seconds in all. Each round idles
        // the main looper so that a callback posted to it can run. The loop stops as soon as
        // either callback has recorded its looper.
        for (int i = 0; i < 100 && looper.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // assertSame compares identity, so a callback on any other looper fails here, and so does
        // a null left after the timeout.
        assertSame(Looper.getMainLooper(), looper.get());
        List<Watch> watches = received.get();
        assertEquals(6, watches.size());
        assertEquals("Classic", watches.get(0).getName());
        // The port changes on every run, so this prefix can only match if the image URL is built
        // from the address the server runs at.
        assertTrue(watches.get(0).getImageUrl().startsWith("http://127.0.0.1:" + server.getPort() + "/images/"));
        assertTrue(watches.get(0).getGpUrl().startsWith("http://127.0.0.1:"));
    }
}
