/*
 * Reads MET Norway's compact location forecast for a location and turns it into one
 * RichFaceWeather. getCurrentWeather sends a single request carrying the app's User-Agent, then
 * walks the timeseries in order. Each step with a forecast period becomes one addForecastStep
 * call, and the first such step also fills the current temperature, humidity and condition code.
 * The city name is never set and stays null, and JSON that lacks a value read surfaces as an
 * IOException.
 */
package com.ixmelia.richface.shared.weather.providers;

import android.location.Location;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.weather.model.RichFaceWeather;

import java.io.IOException;
import java.time.Instant;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Weather from MET Norway (yr): the compact location forecast, hourly for the next days and then
 * in 6-hour steps, in Celsius. It names no place.
 */
public class YRWeatherProvider {

    private static final String TAG = "YRWeatherProvider";

    /**
     * Reads the forecast at the location; blocks. The first step gives the current values. Throws
     * an IOException when the request fails or the answer lacks the values read.
     */
    public RichFaceWeather getCurrentWeather(Location location) throws IOException {
        HttpUrl url = HttpUrl.get(ApiEndpoints.yrBaseUrl).newBuilder()
                .addPathSegments("weatherapi/locationforecast/2.0/compact")
                .addQueryParameter("lat", String.format(Locale.US, "%.4f", location.getLatitude()))
                .addQueryParameter("lon", String.format(Locale.US, "%.4f", location.getLongitude()))
                .build();
        JsonObject answer = RetrofitHttpUtil.getJson(new Request.Builder().url(url)
                .header("User-Agent", ApiEndpoints.userAgent).build());
        try {
            RichFaceWeather weather = new RichFaceWeather();
            for (JsonElement element : answer.getAsJsonObject("properties").getAsJsonArray("timeseries")) {
                JsonObject step = element.getAsJsonObject();
                JsonObject data = step.getAsJsonObject("data");
                JsonObject details = data.getAsJsonObject("instant").getAsJsonObject("details");
                // Steps carry a one-hour period while one exists and only a six-hour one later, so
                // the hourly period is preferred.
                boolean hourly = data.has("next_1_hours");
                JsonObject period = data.getAsJsonObject(hourly ? "next_1_hours" : "next_6_hours");
                if (period == null) {
                    // The last steps carry no forecast period.
                    continue;
                }
                double temp = details.get("air_temperature").getAsDouble();
                double min = temp;
                double max = temp;
                JsonObject periodDetails = period.getAsJsonObject("details");
                // Only six-hour periods carry a minimum and maximum; hourly steps use the instant
                // temperature for both. A six-hour step at 8 with minimum 5 and maximum 11 widens
                // its day to at least 5..11.
                if (!hourly && periodDetails != null && periodDetails.has("air_temperature_min")) {
                    min = periodDetails.get("air_temperature_min").getAsDouble();
                    max = periodDetails.get("air_temperature_max").getAsDouble();
                }
                String symbol = period.getAsJsonObject("summary").get("symbol_code").getAsString();
                // symbol stays null until the first usable step, so it marks whether the current
                // values were taken. A missing symbol_code fails before this point rather than
                // leaving it null.
                if (weather.symbol == null) {
                    weather.tempC = temp;
                    weather.humidity = details.get("relative_humidity").getAsDouble();
                    weather.symbol = symbol;
                }
                // time is an ISO-8601 instant, which Instant.parse turns into epoch milliseconds.
                weather.addForecastStep(Instant.parse(step.get("time").getAsString()).toEpochMilli(), temp, min, max, symbol);
            }
            // When no step has a period, the day list is empty and get(0) throws, which the catch
            // turns into an IOException.
            weather.tempMinC = weather.dayForecasts.get(0).min;
            weather.tempMaxC = weather.dayForecasts.get(0).max;
            Log.d(TAG, "Read " + weather.dayForecasts.size() + " days");
            return weather;
        } catch (RuntimeException e) {
            throw new IOException("Unexpected MET Norway answer", e);
        }
    }
}
