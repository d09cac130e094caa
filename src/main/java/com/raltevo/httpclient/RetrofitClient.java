/*
 * Builds, on the first getInstance call, a single Retrofit client whose OkHttp interceptor passes
 * every request URL through AppController.rewrite before sending it. The Api proxy is created once
 * in the constructor and handed out by getMyApi, and Gson turns replies into the model types.
 */
package com.raltevo.httpclient;

import android.os.Handler;
import android.os.Looper;

import com.raltevo.app.AppController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on Api.BASE_URL, with the backend setting of AppController.
 * Callbacks run on the main thread.
 */
public class RetrofitClient {
    private static RetrofitClient instance = null;
    private final Api myApi;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                String url = AppController.rewrite(chain.request().url().toString());
                // newBuilder swaps only the URL; the request's method, headers and body are kept.
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        }).build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // mainHandler::post serves as the Executor, so enqueue callbacks can update views
        // directly.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Api.BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        myApi = retrofit.create(Api.class);
    }

    /**
     * synchronized so two threads racing on first use cannot build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
