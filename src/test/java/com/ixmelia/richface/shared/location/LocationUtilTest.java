/*
 * Tests LocationUtil's place search and its location lookup. The two search tests point
 * ApiEndpoints at a server and wait for the callback through the search helper. The other two
 * drive retrieveLocation through stored preferences and through the shadowed LocationManager and
 * permission state of the Robolectric application.
 */
package com.ixmelia.richface.shared.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    /**
     * This one application is used for preferences, system services and shadows, so LocationUtil
     * sees everything the tests set up.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** Cities come back with their positions; the query suggestion without a position is dropped. */
    @Test
    public void searchReturnsOnlyPlacesWithPosition() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
        // The finally block stops the server even when an assertion fails, because this test
        // starts the server itself and has no @After.
        try {
            PlaceResult result = search("Lon");

            // Exactly two results are expected for "Lon", so any entry in the answer that has no
            // position must have been filtered out.
            assertEquals(2, result.results.size());
            assertEquals("London", result.results.get(0).title);
            assertEquals("Londonderry", result.results.get(1).title);
            // Index 0 of position is the latitude, compared with 51.5074 within 1e-6.
            assertEquals(51.5074, result.results.get(0).position.get(0), 1e-6);
            assertTrue(result.results.get(0).vicinity.contains("<br/>"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableSearchGivesEmptyResult() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server"));
        // The server is stopped before any request, so the search fails to connect. It must still
        // call back with a result whose results list is empty and not null; otherwise search times
        // out or the check below throws.
        server.stop();
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");

        assertTrue(search("Oslo").results.isEmpty());
    }

    @Test
    public void customLocationComesFromStoredCoordinates() {
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        // With CUSTOM chosen but no LATITUDE or LONGITUDE stored, retrieveLocation returns null.
        assertNull(LocationUtil.retrieveLocation(context));

        PreferencesUtil.savePrefs(context, "LATITUDE", 59.9139);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 10.7522);
        Location location = LocationUtil.retrieveLocation(context);

        assertEquals(59.9139, location.getLatitude(), 1e-4);
        assertEquals(10.7522, location.getLongitude(), 1e-4);
    }

    @Test
    public void automaticLocationNeedsPermission() {
        Location lastKnown = new Location(LocationManager.GPS_PROVIDER);
        lastKnown.setLatitude(48.8566);
        lastKnown.setLongitude(2.3522);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // The provider is enabled and has a last known fix, so the null that follows can only come
        // from the missing permission.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
        assertNull(LocationUtil.retrieveLocation(context));

        // Coarse location alone is enough for retrieveLocation to return the last known GPS fix.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        assertEquals(48.8566, LocationUtil.retrieveLocation(context).getLatitude(), 1e-6);
    }

    /**
     * Blocks the test thread for up to 10 seconds until the autocomplete callback fires. A timeout
     * fails the assertTrue instead of hanging the test. The latch and the AtomicReference let the
     * callback run on any thread.
     */
    private static PlaceResult search(String query) throws InterruptedException {
        AtomicReference<PlaceResult> received = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        LocationUtil.findLocationsAutocomplete(query, result -> {
            received.set(result);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return received.get();
    }
}
