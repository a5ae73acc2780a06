package com.ixmelia.richface.shared.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.permission.PermissionUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the weather is fetched for, and the search for places by name.
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";

    /** Receives the places a search found; never null, empty when the search failed. */
    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult placeResult);
    }

    /**
     * In CUSTOM mode the stored LATITUDE and LONGITUDE; in AUTOMATIC mode the newest last known
     * location of the enabled providers, when location permission is granted. Null when there is
     * none.
     */
    @SuppressLint("MissingPermission")
    public static Location retrieveLocation(Context context) {
        // CUSTOM mode never falls back to the device's location, even when no coordinates are
        // stored.
        if (WeatherLocation.CUSTOM.equals(WeatherConstants.getLocationType(context))) {
            // NaN marks "never stored", because 0, 0 is a real position and could not serve as the
            // default.
            float latitude = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LATITUDE, Float.NaN);
            float longitude = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LONGITUDE, Float.NaN);
            if (Float.isNaN(latitude) || Float.isNaN(longitude)) {
                Log.d(TAG, "No custom location stored");
                return null;
            }
            Location location = new Location(WeatherLocation.CUSTOM.toString());
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            return location;
        }
        if (!PermissionUtil.hasLocationPermission(context)) {
            Log.d(TAG, "No location permission");
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked. With none enabled, or none holding a fix, the result
        // is null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the latest time. On equal times the provider listed earlier wins.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Searches places whose name matches the query, in the background. The listener is called on
     * a background thread with the places that have a position.
     */
    public static void findLocationsAutocomplete(String query, FoundLocationListener listener) {
        // Built before the call, so an invalid placesBaseUrl throws here rather than reaching the
        // listener. The builder URL-encodes the query.
        HttpUrl url = HttpUrl.get(ApiEndpoints.placesBaseUrl).newBuilder()
                .addPathSegments("places/v1/autosuggest")
                .addQueryParameter("q", query)
                .addQueryParameter("app_id", ApiEndpoints.placesAppId)
                .addQueryParameter("app_code", ApiEndpoints.placesAppCode)
                .build();
        // Callbacks run on an OkHttp worker thread, so listeners must move view updates to the
        // main thread themselves.
        RetrofitHttpUtil.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "Place search failed: " + e);
                // A failed search still answers, with no places, so the listener hears back on
                // failure too.
                listener.onSuccessResult(new PlaceResult());
            }

            @Override
            public void onResponse(Call call, Response response) {
                PlaceResult result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = new Gson().fromJson(response.body().string(), PlaceResult.class);
                    } else {
                        Log.d(TAG, "Place search answered HTTP " + response.code());
                    }
                } catch (JsonParseException | IOException e) {
                    Log.d(TAG, "Unreadable place search answer: " + e);
                } finally {
                    // Closed in finally so the connection is freed whatever the outcome.
                    response.close();
                }
                // Gson returns null for an empty body, and "results": null overwrites the initial
                // list. Both become an empty result before the filter runs.
                if (result == null || result.results == null) {
                    result = new PlaceResult();
                }
                // Query suggestions and categories come without a position.
                result.results.removeIf(place -> place == null || place.position == null || place.position.size() < 2);
                listener.onSuccessResult(result);
            }
        });
    }
}
