/*
 * Creates on the first call, and returns on every call, one SimpleCache in the "shorts" folder of
 * the app cache directory, capped at 100 MiB, with the least recently used data evicted first.
 */
package com.raltevo.shorts;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

/**
 * The one video cache of the process, shared by the shorts player and CacheWorker.
 */
public class SimpleCacheSingletonClass {

    private static SimpleCache simpleCache;

    /**
     * synchronized because SimpleCache permits only one instance per folder.
     */
    public static synchronized SimpleCache getInstance(Context context) {
        if (simpleCache == null) {
            Context app = context.getApplicationContext();
            simpleCache = new SimpleCache(new File(app.getCacheDir(), "shorts"),
                    new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024),
                    new StandaloneDatabaseProvider(app));
        }
        return simpleCache;
    }
}
