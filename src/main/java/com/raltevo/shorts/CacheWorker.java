/*
 * Runs as a WorkManager job: it reads the URL and cache key from its input and builds a
 * CacheDataSource that reads through the shared SimpleCache and falls back to the network.
 * CacheWriter then copies the resource into the cache. An I/O error ends the job as a failure.
 */
package com.raltevo.shorts;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

/**
 * Pre-caches the video at input "URL" under input "cacheKey" into SimpleCacheSingletonClass's cache.
 */
public class CacheWorker extends Worker {

    public CacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString("URL");
        String cacheKey = getInputData().getString("cacheKey");
        // Setting the key stores the data under cacheKey rather than under the URL, so a reader
        // must ask with the same key to get a hit.
        DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).setKey(cacheKey).build();
        CacheDataSource dataSource = new CacheDataSource.Factory()
                .setCache(SimpleCacheSingletonClass.getInstance(getApplicationContext()))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(getApplicationContext()))
                .createDataSource();
        try {
            // With a null buffer and a null progress listener, CacheWriter uses its own buffer and
            // reports no progress.
            new CacheWriter(dataSource, dataSpec, null, null).cache();
            return Result.success();
        } catch (IOException e) {
            return Result.failure();
        }
    }
}
