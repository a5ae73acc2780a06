package com.ixmelia.richface.shared.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * HTTP access to the outside servers: one OkHttp client for every call, and the Retrofit service
 * of the app's own server.
 */
public class RetrofitHttpUtil {

    private static final String TAG = "RetrofitHttpUtil";

    private static OkHttpClient client;
    private static RichFaceService service;
    private static String serviceBaseUrl;

    /**
     * Synchronized so that concurrent first calls still create a single client, which every call
     * then shares along with its connection pool.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * The app server's service for the current {@link ApiEndpoints#richfaceBaseUrl}. Plain-text
     * answers are read as String, the rest as Gson JSON. Callbacks of enqueued calls run on the
     * main looper, because their callers update views.
     */
    public static synchronized RichFaceService getService() {
        // Rebuilt when richfaceBaseUrl has changed since the last build, as after useServer. A
        // service fetched earlier keeps the old URL.
        if (service == null || !ApiEndpoints.richfaceBaseUrl.equals(serviceBaseUrl)) {
            serviceBaseUrl = ApiEndpoints.richfaceBaseUrl;
            // Scalars is added before Gson because Gson accepts any type, String included. In the
            // other order, a plain-text answer would be parsed as JSON.
            service = new Retrofit.Builder()
                    .baseUrl(serviceBaseUrl)
                    .client(getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(RichFaceService.class);
        }
        return service;
    }

    /**
     * Runs the request on the calling thread and reads the answer as a JSON object. Throws an
     * IOException when the request fails, the server answers with an error, or the answer is not
     * a JSON object.
     */
    public static JsonObject getJson(Request request) throws IOException {
        // Only the host and path are logged, so the query string stays out of the log.
        Log.d(TAG, "GET " + request.url().host() + request.url().encodedPath());
        // Closing the response frees its connection, on the error paths too.
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + request.url().host());
            }
            // A JSON array or a value that is not an object throws IllegalStateException, which is
            // caught below.
            return JsonParser.parseString(body.string()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("Unreadable answer from " + request.url().host(), e);
        }
    }
}
