/*
 * Binds each ShortsModel to a page with its own PlayerView, while one ExoPlayer, passed in by the
 * caller, plays the feed. Each holder created is kept in holders, so on every media-item change
 * the player listener can find the page whose item URL equals the player's current URI and move
 * the video surface there through show. onBindViewHolder runs the same check when a page is bound,
 * and takes the player off a page rebound to another video.
 */
package com.raltevo.shorts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.R;
import com.raltevo.httpclient.RetrofitClient;
import com.raltevo.model.ShortsActivityModel;
import com.raltevo.model.ShortsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page per short video. The shared player is shown, and plays, on the page of the player's
 * current video, and each video that comes into view is recorded as a "view" user action.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    private Context context;
    private ExoPlayer player;
    private List<ShortsModel> shortsData;
    /**
     * Grows with each created holder, and pooled holders stay in it; that is why their item is
     * nulled on recycling, so isCurrent is false for them.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    /**
     * The PlayerView the player renders into, or null. shownUrl is the last URL recorded, so
     * showing the same video again on another bind makes no second record.
     */
    private PlayerView shownView;
    private String shownUrl;

    public PlayerAdapter(Context context, ExoPlayer player, List<ShortsModel> shortsData) {
        this.context = context;
        this.player = player;
        this.shortsData = shortsData;
        player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
                for (ViewHolder holder : holders) {
                    if (isCurrent(holder.item)) {
                        show(holder);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shorts, parent, false));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item = shortsData.get(position);
        holder.title.setText(holder.item.getTitle());
        if (isCurrent(holder.item)) {
            show(holder);
        } else if (holder.playerView == shownView) {
            holder.playerView.setPlayer(null);
            shownView = null;
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A pooled page is bound again before it shows; until then it shows no video.
        holder.item = null;
    }

    @Override
    public int getItemCount() {
        return shortsData.size();
    }

    private boolean isCurrent(ShortsModel item) {
        MediaItem current = player.getCurrentMediaItem();
        // Compares by URL string: the player's current item must have a local configuration with a
        // URI, and the page's video_url must equal it exactly.
        return item != null && current != null && current.localConfiguration != null
                && current.localConfiguration.uri.toString().equals(item.getVideo_url());
    }

    private void show(ViewHolder holder) {
        // switchTargetView detaches the player from the old view (null on the first show) and
        // attaches it to the new one, keeping the same player.
        PlayerView.switchTargetView(player, shownView, holder.playerView);
        shownView = holder.playerView;
        player.play();
        // Repeated binds and transitions to the same URL skip this, so each change of video gives
        // one "view" record; going back to video A after video B records A again.
        if (!holder.item.getVideo_url().equals(shownUrl)) {
            shownUrl = holder.item.getVideo_url();
            recordAction(holder.item);
        }
    }

    private void recordAction(ShortsModel item) {
        // Both callbacks are empty: the record is sent, and neither its reply nor a failure
        // changes any page.
        RetrofitClient.getInstance().getMyApi().shortsActivity("view", String.valueOf(item.getVideo_id()))
                .enqueue(new Callback<List<ShortsActivityModel>>() {
                    @Override
                    public void onResponse(Call<List<ShortsActivityModel>> call, Response<List<ShortsActivityModel>> response) {
                    }

                    @Override
                    public void onFailure(Call<List<ShortsActivityModel>> call, Throwable t) {
                    }
                });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        TextView title;
        ShortsModel item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player_view);
            title = itemView.findViewById(R.id.shorts_title);
        }
    }
}
