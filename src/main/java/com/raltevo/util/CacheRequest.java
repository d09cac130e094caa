package com.raltevo.util;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Caches every answer, whatever the server's headers say. A later request for the same URL first
 * delivers the cached copy (its networkTimeMs is 0) and then the fresh one from the network.
 */
public class CacheRequest extends Request<NetworkResponse> {
    private static final long CACHE_KEPT_MS = 24 * 60 * 60 * 1000L;
    private final Response.Listener<NetworkResponse> mListener;

    public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        if (cacheEntry == null) {
            cacheEntry = new Cache.Entry();
        }
        long now = System.currentTimeMillis();
        cacheEntry.data = response.data;
        // Soft-expired at once: a cache hit is delivered and then refreshed from the network.
        cacheEntry.softTtl = now;
        cacheEntry.ttl = now + CACHE_KEPT_MS;
        return Response.success(response, cacheEntry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
