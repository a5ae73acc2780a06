/*
 * Tests the OpenWeatherMap and YR providers against stored answers, checks their error handling,
 * and checks how condition codes map to WeatherType. The success tests point ApiEndpoints at a
 * server from stubs/server. The error test starts a JDK HttpServer for each canned answer.
 * assertTodayFirstAndFourDays holds the checks both providers share.
 */
package com.ixmelia.richface.shared.weather.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.location.Location;

import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.weather.model.RichFaceWeather;
import com.ixmelia.richface.shared.weather.model.WeatherType;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherProvidersTest {

    @Test
    public void openWeatherMapReadsCurrentWeatherAndDaysFromToday() throws Exception {
        StandInServer server = startStandIn();
        try {
            RichFaceWeather weather = OpenWeatherMapProvider.getCurrentWeather(oslo());

            // The OpenWeatherMap answer carries a city name; YR's does not, so its test expects
            // null.
            assertEquals("Oslo", weather.getCityName());
            assertTodayFirstAndFourDays(weather);
            // The symbol stays the provider's numeric condition code, kept as a string.
            assertTrue(weather.getSymbol().matches("\\d+"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void yrReadsCurrentWeatherAndDaysFromToday() throws Exception {
        StandInServer server = startStandIn();
        try {
            RichFaceWeather weather = new YRWeatherProvider().getCurrentWeather(oslo());

            assertNull(weather.getCityName());
            assertTodayFirstAndFourDays(weather);
            // YR also supplies hourly forecasts, and at least 20 of them are expected.
            assertTrue(weather.getHourForecasts().size() >= 20);
        } finally {
            server.stop();
        }
    }

    /** An error status, a page that is no JSON, or JSON without the values: an IOException, nothing else. */
    @Test
    public void badAnswersFailWithIOException() throws Exception {
        // Each pair is a status code and a body: a 503, a 200 with HTML, and a 200 with JSON whose
        // list and properties are empty.
        String[][] answers = {{"503", "busy"}, {"200", "<html>maintenance</html>"}, {"200", "{\"list\":[],\"properties\":{}}"}};
        for (String[] answer : answers) {
            // With the loopback address and port 0, the system picks a free port, which
            // getAddress().getPort() reads back.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                // The length is the UTF-8 byte count, so the header matches the bytes actually
                // written.
                exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            ApiEndpoints.useServer("http://127.0.0.1:" + server.getAddress().getPort());
            try {
                // Both providers are tried against each server, so every bad answer is checked for
                // both of them.
                OpenWeatherMapProvider.getCurrentWeather(oslo());
                fail("OpenWeatherMap read " + answer[1]);
            } catch (IOException expected) {
            }
            try {
                new YRWeatherProvider().getCurrentWeather(oslo());
                fail("YR read " + answer[1]);
            } catch (IOException expected) {
            }
            // stop(0) closes the server at once, before the next answer's server is created.
            server.stop(0);
        }
    }

    /** Each provider's code gives the icon of the face's arrays; clear and partly cloudy follow day and night. */
    @Test
    public void conditionCodesMapToTheFaceIcons() {
        // OpenWeatherMap's 800 and 802 depend on the day flag, so 800 at night gives CLEAR_NIGHT.
        // YR names such as fair_night carry their own suffix, but the flag is passed to them too.
        assertEquals(WeatherType.CLEAR_NIGHT, RichFaceWeather.getWeatherType("800", false));
        assertEquals(WeatherType.PARTLY_CLOUDY_DAY, RichFaceWeather.getWeatherType("802", true));
        assertEquals(WeatherType.CLOUDY, RichFaceWeather.getWeatherType("804", true));
        assertEquals(WeatherType.LIGHT_RAIN, RichFaceWeather.getWeatherType("500", true));
        assertEquals(WeatherType.SLEET, RichFaceWeather.getWeatherType("611", true));
        assertEquals(WeatherType.THUNDERSTORM, RichFaceWeather.getWeatherType("211", true));
        assertEquals(WeatherType.PARTLY_CLOUDY_NIGHT, RichFaceWeather.getWeatherType("fair_night", false));
        assertEquals(WeatherType.LIGHT_RAIN, RichFaceWeather.getWeatherType("lightrainshowers_day", true));
        assertEquals(WeatherType.SNOW, RichFaceWeather.getWeatherType("heavysnow", true));
        assertEquals(WeatherType.THUNDERSTORM, RichFaceWeather.getWeatherType("heavyrainandthunder", true));
        assertEquals(WeatherType.FOG, RichFaceWeather.getWeatherType("fog", true));
    }

    /**
     * These checks are shared by both providers: at least four day forecasts, the first one
     * stamped at today's local midnight, the current temperature between min and max, and
     * Fahrenheit derived from Celsius.
     */
    private static void assertTodayFirstAndFourDays(RichFaceWeather weather) {
        Calendar today = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond in the default time zone gives today's
        // midnight, which the first day's timestamp must equal exactly.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertTrue(weather.getDayForecasts().size() >= 4);
        assertEquals(today.getTimeInMillis(), weather.getDayForecasts().get(0).timestamp);
        assertTrue(weather.getTempMinC() <= weather.getTempC() && weather.getTempC() <= weather.getTempMaxC());
        // F = C × 1.8 + 32, so for example 10 °C gives 50 °F; the match is checked within 0.001.
        assertEquals(weather.getTempC() * 1.8 + 32, weather.getTempF(), 0.001);
    }

    /**
     * Starts the server and points ApiEndpoints at it; each caller stops the server in its own
     * finally block.
     */
    private static StandInServer startStandIn() throws IOException {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    private static Location oslo() {
        Location location = new Location("test");
        location.setLatitude(59.9139);
        location.setLongitude(10.7522);
        return location;
    }
}
