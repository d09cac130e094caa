/*
 * Plays a vertically swiped feed of short videos for the id passed in the "key" extra.
 * getShortsData pages the list from the server by cursor and appends each batch both to shortsData
 * and to one shared ExoPlayer at matching indices, so a ViewPager2 page position is also the
 * player's media index. Selecting a page seeks the player there, queues a background cache job for
 * the next video and asks for more items when near the end. fetchingAfter stops duplicate
 * requests, and onDestroy nulls the player so that late callbacks do nothing.
 */
package com.raltevo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.raltevo.httpclient.RetrofitClient;
import com.raltevo.model.ShortsModel;
import com.raltevo.shorts.CacheWorker;
import com.raltevo.shorts.PlayerAdapter;
import com.raltevo.shorts.SimpleCacheSingletonClass;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortsActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private ImageView back_arrow;

    private CircularProgressIndicator progress_circular;

    private ExoPlayer player;

    private PlayerAdapter adapter;

    /**
     * Shared with PlayerAdapter. Entries are only appended, which keeps their indices equal to the
     * player's media item indices.
     */
    List<ShortsModel> shortsData = new ArrayList<>();

    String video_id ;

    /** The cursor of the fetch in flight, null while none is. */
    Integer fetchingAfter;

    CacheDataSource.Factory cacheDataSourceFactory;
    DefaultDataSource.Factory dataSourceFactory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shorts);

        // The server uses this id to pick the feed; it is sent with every page request.
        video_id = getIntent().getExtras().getString("key");
        viewPager = findViewById(R.id.viewPager);
        back_arrow = findViewById(R.id.back_arrow);
        progress_circular = findViewById(R.id.progress_circular);

        // Shorts are swiped vertically
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);



        dataSourceFactory = new DefaultDataSource.Factory(this);

        // cache-backed data source wrapping the default upstream data source
        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(SimpleCacheSingletonClass.getInstance(this))
                .setUpstreamDataSourceFactory(dataSourceFactory);


        // Every media item the player loads goes through the cache factory, so data already in the
        // SimpleCache singleton is read from disk instead of being fetched again.
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(this).setDataSourceFactory(cacheDataSourceFactory))
                .build();

        adapter = new PlayerAdapter(this, player,shortsData);

        viewPager.setAdapter(adapter);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        // Set up a callback for page change events
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Handle the selected page (0 for the first video, 1 for the second video, etc.)
                player.seekTo(position,0);



                // The last loaded item has no successor to prefetch. Otherwise the next page's
                // video is queued for caching; for example, selecting position 3 of 10 queues the
                // item at index 4.
                if (position < shortsData.size()-1){
                    cacheMediaItem(shortsData.get(position+1).getVideo_url());
                }

                // Fetch more once at most two pages lie ahead. With 10 items, position 7 gives 11
                // > 10 and fetches, while position 6 gives 10 and does not. A cursor already in
                // flight is not asked for again.
                if ((position + 4) > shortsData.size()
                        && !shortsData.get(shortsData.size()-1).getVideo_id().equals(fetchingAfter)){
                    // getting next short video
                    getShortsData(shortsData.get(shortsData.size()-1).getVideo_id());
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });

        // Each short loops until the user swipes away. prepare runs with no items yet, and items
        // added later join the same playlist.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.prepare();
        // 0 is the cursor for the first page.
        getShortsData(0);

    }




    /**
     * The URL serves as input, cache key and work tag, so stopPreCache(context, url) cancels the
     * pending work for exactly that video. Each call enqueues a new request, so selecting the same
     * page twice enqueues it twice.
     */
    private void cacheMediaItem(String url) {
        Data.Builder cacheData = new Data.Builder()
                .putString("URL", url)
                .putString("cacheKey", url);

        OneTimeWorkRequest cacheWorkRequest = new OneTimeWorkRequest.Builder(CacheWorker.class)
                .addTag(url)
                .setInputData(cacheData.build())
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(cacheWorkRequest);
    }



    private void getShortsData(Integer last_video_id){
        // Set before the request so that onPageSelected skips asking for this cursor again while
        // it is pending; a retry after failure keeps it set.
        fetchingAfter = last_video_id;



        RetrofitClient.getInstance().getMyApi().getShorts(video_id,last_video_id).enqueue(new Callback<List<ShortsModel>>() {
            @Override
            public void onResponse(Call<List<ShortsModel>> call, Response<List<ShortsModel>> response) {
                // After onDestroy there is no player to add to.
                if (player == null) {
                    return;
                }
                fetchingAfter = null;
                progress_circular.setVisibility(View.GONE);
                if (response.body() != null){
                    shortsData.addAll(response.body());
                    // Appends only the new batch to the player: with 10 items already loaded and 5
                    // returned, size is 15 and i runs from 10 to 14.
                    for (int i = shortsData.size() - response.body().size(); i < shortsData.size(); i++) {
                        player.addMediaItem(i,MediaItem.fromUri(shortsData.get(i).getVideo_url()));
                    }
                    // A full refresh lets the adapter see the appended pages.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ShortsModel>> call, Throwable t) {
                // Failure retries with the same cursor straight away, until the screen is
                // destroyed. The spinner stays up until some response arrives.
                if (player == null) {
                    return;
                }
                progress_circular.setVisibility(View.VISIBLE);
                getShortsData(last_video_id);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null){
            player.release();
            player = null;
        }
    }

    /**
     * Cancels all queued or running cache work tagged with the given tag, which cacheMediaItem
     * sets to the video URL.
     */
    static void stopPreCache(Context context, String tag){
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }

}
