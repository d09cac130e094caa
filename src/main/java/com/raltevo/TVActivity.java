/*
 * Plays a single stream, from the URL in the "key" extra, with the screen kept on, and sets
 * AppController.TVOPEN while the screen exists. With no connection a dialog finishes the activity;
 * otherwise initializePlayer builds an ExoPlayer wired to PlayerEventListener. After a playback
 * error, retryRequest runs retryPlayback 2 seconds later to release and rebuild the player, up to
 * a limit tracked in failedCount; reaching the ready state resets the count. The mute and unmute
 * icons swap visibility and set the player volume.
 */
package com.raltevo;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.raltevo.app.AppController;

public class TVActivity extends AppCompatActivity {

    private PlayerView simpleExoPlayerView;
    private ProgressBar progressBar;

    private ExoPlayer player;

    private boolean shouldAutoPlay;
    String streamUrl;
    ImageView volumeup;
    ImageView volumeoff;





    final Handler retryRequest = new Handler();
    /**
     * Counts consecutive playback errors since the last ready state; onPlayerError compares it
     * against the retry limit.
     */
    int failedCount = 0;
    /**
     * Replaces the failed player with a fresh one instead of preparing it again. This also
     * reattaches the listener, the view binding and the volume click handlers.
     */
    final Runnable retryPlayback = new Runnable() {
        public void run() {

            player.release();
            initializePlayer();

        }
    };

    AppController application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);
        streamUrl = getIntent().getExtras().getString("key");
        shouldAutoPlay = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        volumeup = findViewById(R.id.volumeup);
        volumeoff = findViewById(R.id.volumemute);
        progressBar = findViewById(R.id.progressBar);
        application = (AppController)getApplication();
        // Cleared in onDestroy, so the flag is true only between this activity's creation and its
        // destruction.
        application.TVOPEN = true;

        // Checked once at start; a later loss of connection shows up as playback errors, which the
        // retry path handles.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TVActivity.this);

            dialogBuilder.setTitle("No Internet Connection");
            dialogBuilder.setMessage("Please Check Your Internet Connection & Try Again.");
            dialogBuilder.setPositiveButton("OK",new DismissAndFinishListener(TVActivity.this));
            dialogBuilder.create().show();
        }
        else {

            initializePlayer();
        }
    }

    private void initializePlayer()
    {
        simpleExoPlayerView = findViewById(R.id.player_view);
        simpleExoPlayerView.requestFocus();
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(this))
                .build();
        player.addListener(new TVActivity.PlayerEventListener());
        simpleExoPlayerView.setPlayer(player);
        player.setPlayWhenReady(shouldAutoPlay);
        // Autoplay is requested before the item is added and prepared, so playback starts as soon
        // as the player is ready.
        player.addMediaItem(MediaItem.fromUri(streamUrl));
        player.prepare();

        volumeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume 0 mutes. The visible icon switches to the muted one, so the next tap
                // reaches the other listener.
                volumeup.setVisibility(View.GONE);
                volumeoff.setVisibility(View.VISIBLE);
                player.setVolume(0);

            }
        });



        volumeoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeoff.setVisibility(View.GONE);
                volumeup.setVisibility(View.VISIBLE);
                player.setVolume(1);

            }
        });



    }



    @Override
    protected void onPause() {
        super.onPause();
       if (player != null) {
            // Only playback is held; the player is kept, not released.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // If the offline dialog path ran, player was never built and release throws; the catch
        // absorbs that. Removing retryPlayback stops a pending retry from rebuilding a player
        // after destruction.
        try {
            player.release();
            retryRequest.removeCallbacks(retryPlayback);
        } catch (Exception er) {
        }

        application.TVOPEN = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active, since getActiveNetworkInfo then returns null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private class PlayerEventListener implements Player.Listener {


        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.d("a", "onLoadStarted: a");
                    break;
                case Player.STATE_BUFFERING:
                    Log.d("a", "onLoadStarted: a");
                   progressBar.setVisibility(View.VISIBLE);


                    break;
                case Player.STATE_READY:
                    Log.d("a", "onLoadStarted: a");
                // Reaching the ready state shows the stream works, so the retry count starts again
                // from zero.
                failedCount=0;
                   progressBar.setVisibility(View.GONE);
                    break;
                case Player.STATE_ENDED:
                    Log.d("a", "onLoadStarted: a");

                    break;


            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {

            // With failedCount starting at 0, errors at counts 0 through 6 each schedule a retry.
            // So seven retries run, and the eighth consecutive error shows the dialog.
            if (failedCount > 6) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TVActivity.this);

                dialogBuilder.setTitle("Could not able to stream video");
                dialogBuilder.setMessage("It seems that something is going wrong.\nPlease try again.");
                dialogBuilder.setPositiveButton("OK",new DismissAndFinishListener(TVActivity.this));
                dialogBuilder.create().show();
            }

            else {

                failedCount++;
                // The retry runs 2000 ms later on the UI thread, because the Handler was created
                // there.
                retryRequest.postDelayed(retryPlayback,2000);
            }
        }
    }
}
