package com.ixmelia.richface.shared.http;

import com.ixmelia.richface.shared.json.Watch;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's own server: the list of watch faces shown on the phone and the push-token
 * registration.
 */
public interface RichFaceService {

    /**
     * A relative path without a leading "/", so it resolves under any path the base URL carries.
     */
    @GET("watchfaces")
    Call<List<Watch>> getWatchfaces();

    /** Registers a push token; the server answers with plain text. */
    @FormUrlEncoded
    @POST("token")
    Call<String> postToken(@Field("token") String token);
}
