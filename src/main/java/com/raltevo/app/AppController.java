package com.raltevo.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * The application: holds the one Volley queue of the app and starts what the SDKs need before
 * MainActivity runs. WorkManager takes its configuration from here.
 */
public class AppController extends Application implements Configuration.Provider {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * The backend setting: a base URL such as http://127.0.0.1:8080. When this system property is
     * set, requests for the app's *.example hosts go to that server, path and query kept.
     */
    public static final String BACKEND_PROPERTY = "raltevo.backend";

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    /**
     * True while TVActivity is open.
     */
    public boolean TVOPEN = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The work of FirebaseInitProvider, so that FirebaseMessaging is ready in MainActivity.
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            });
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(stack) {
                @Override
                public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                    NetworkResponse r = super.performRequest(request);
                    // networkTimeMs 0 marks a cached copy (CacheRequest): an answer from the
                    // network reports 1 ms at least, however fast it came.
                    return new NetworkResponse(r.statusCode, r.data, r.notModified, Math.max(1L, r.networkTimeMs), r.allHeaders);
                }
            });
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Points a URL of the app's *.example hosts at the backend setting; any other URL, or any URL
     * while the setting is unset, is returned unchanged.
     */
    public static String rewrite(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        int hostStart = url.indexOf("://");
        if (backend == null || backend.isEmpty() || hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = url.indexOf('/', hostStart);
        if (hostEnd < 0) {
            hostEnd = url.length();
        }
        if (!url.substring(hostStart, hostEnd).endsWith(".example")) {
            return url;
        }
        return backend + url.substring(hostEnd);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
