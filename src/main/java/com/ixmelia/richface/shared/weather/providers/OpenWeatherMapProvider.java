/*
 * Reads OpenWeatherMap's current weather and forecast for a location and turns them into one
 * RichFaceWeather. getCurrentWeather fetches both answers through RetrofitHttpUtil, using requests
 * built by request. It then feeds the current reading and each forecast step, in order, to
 * addForecastStep, which builds the day and hour lists. Today's minimum and maximum are read back
 * from the first day afterwards, and JSON that lacks a value read surfaces as an IOException.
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
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Weather from OpenWeatherMap: the current weather and the 5-day forecast in 3-hour steps, in
 * Celsius.
 */
public class OpenWeatherMapProvider {

    private static final String TAG = "OpenWeatherMapProvider";

    /**
     * Reads the current weather and the forecast at the location; blocks. Today's forecast starts
     * with the current values. Throws an IOException when a request fails or an answer lacks the
     * values read.
     */
    public static RichFaceWeather getCurrentWeather(Location location) throws IOException {
        // Both answers are fetched before any parsing and outside the try, so failures of the
        // requests themselves are not rewrapped.
        JsonObject current = RetrofitHttpUtil.getJson(request("data/2.5/weather", location));
        JsonObject forecast = RetrofitHttpUtil.getJson(request("data/2.5/forecast", location));
        try {
            RichFaceWeather weather = new RichFaceWeather();
            JsonObject main = current.getAsJsonObject("main");
            weather.cityName = current.get("name").getAsString();
            weather.tempC = main.get("temp").getAsDouble();
            weather.humidity = main.get("humidity").getAsDouble();
            weather.symbol = conditionId(current);
            // The current reading goes in first, at the present time with minimum and maximum
            // equal to it, so the first day held is today. With 12.3 °C, today starts at
            // 12.3..12.3 and later steps of the same day widen it.
            weather.addForecastStep(System.currentTimeMillis(), weather.tempC, weather.tempC, weather.tempC, weather.symbol);
            for (JsonElement element : forecast.getAsJsonArray("list")) {
                JsonObject step = element.getAsJsonObject();
                JsonObject stepMain = step.getAsJsonObject("main");
                // dt counts seconds, so it is multiplied by 1000 to give the milliseconds
                // addForecastStep expects.
                weather.addForecastStep(step.get("dt").getAsLong() * 1000L, stepMain.get("temp").getAsDouble(),
                        stepMain.get("temp_min").getAsDouble(), stepMain.get("temp_max").getAsDouble(), conditionId(step));
            }
            // Index 0 always exists here, because the current reading added a day to the empty
            // list.
            weather.tempMinC = weather.dayForecasts.get(0).min;
            weather.tempMaxC = weather.dayForecasts.get(0).max;
            Log.d(TAG, "Read " + weather.dayForecasts.size() + " days for " + weather.cityName);
            return weather;
        } catch (RuntimeException e) {
            throw new IOException("Unexpected OpenWeatherMap answer", e);
        }
    }

    private static String conditionId(JsonObject item) {
        return item.getAsJsonArray("weather").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static Request request(String path, Location location) {
        // Coordinates go to four decimals with Locale.US, so the separator is a dot in every
        // device locale; units=metric makes the temperatures Celsius.
        HttpUrl url = HttpUrl.get(ApiEndpoints.owmBaseUrl).newBuilder()
                .addPathSegments(path)
                .addQueryParameter("lat", String.format(Locale.US, "%.4f", location.getLatitude()))
                .addQueryParameter("lon", String.format(Locale.US, "%.4f", location.getLongitude()))
                .addQueryParameter("units", "metric")
                .addQueryParameter("appid", ApiEndpoints.owmApiKey)
                .build();
        return new Request.Builder().url(url).build();
    }
}
