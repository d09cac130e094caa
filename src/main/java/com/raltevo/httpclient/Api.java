/*
 * Declares Retrofit GET endpoints that return unexecuted Calls: one fetches a list of short
 * videos, the other sends an action type for a video.
 */
package com.raltevo.httpclient;

import com.raltevo.model.ShortsActivityModel;
import com.raltevo.model.ShortsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    public final static String BASE_URL = "https://api.example/v8f/";

    /**
     * Retrofit leaves a null last_video_id out of the query string.
     */
    @GET("video_feed.php")
    Call<List<ShortsModel>> getShorts(@Query("video_id") String id, @Query("last_video_id") Integer last_video_id);

    @GET("user_action_record.php")
    Call<List<ShortsActivityModel>> shortsActivity(@Query("type") String type, @Query("video_id") String video_id);
}
