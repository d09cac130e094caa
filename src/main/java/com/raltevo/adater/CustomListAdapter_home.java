/*
 * Turns a list of MovieHome blocks into RecyclerView rows. getItemViewType returns each block's
 * coding, onCreateViewHolder inflates the layout for that coding, and onBindViewHolder fills the
 * row from the same block and wires its taps. The adapter keeps the caller's list object, so rows
 * reflect whatever that list holds when the RecyclerView next asks for them. Taps are handed to
 * the Fragment_home passed in, whose methods do the opening and sharing.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.Fragment_home;
import com.raltevo.R;
import com.raltevo.ShortsActivity;
import com.raltevo.app.GlideApp;
import com.raltevo.model.MovieHome;
import com.raltevo.model.ShortsModel;

import java.util.List;

/**
 * Draws the home feed (and the social feed) one view type per block coding. Every action calls
 * the fragment's own methods, except a video circle, which opens ShortsActivity itself.
 */
public class CustomListAdapter_home extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Block codings; the backend's data uses the same numbers.
    public static final int SECTION = 1; // header_text, footer_text "more" -> section entity_id
    public static final int TEXT_POST = 2; // content_text, quote_color, quote_bgc, social_id, whatsapp_count
    public static final int IMAGE_POST = 3; // image_url, social_id, whatsapp_count
    public static final int TV = 4; // title, image, link = stream URL
    public static final int SOCIAL_CAT = 5; // title, image, social_id
    public static final int VIDEO_CIRCLE = 6; // header_text, videos (ShortsModel)
    public static final int STATE_CHOOSER = 7; // header_text
    public static final int SHARE_APP = 8; // header_text
    /**
     * Bound from title, publisher_name, time_created, image and logo; the tap reads open, the
     * webview link, content_id and news link, and the share button reads the share link.
     */
    public static final int NEWS = 47;
    /**
     * END, ERROR and LOADER get a layout but no binding, so these rows show only what their layout
     * holds.
     */
    public static final int END = 48;
    public static final int ERROR = 98;
    public static final int LOADER = 99;

    private Context context;
    private Activity activity;
    private List<MovieHome> movieItems;
    /**
     * Receives every row action except a video circle tap, so it must be set for any tappable row.
     */
    private Fragment_home fragment;

    public CustomListAdapter_home(Context context, Activity activity, List<MovieHome> movieItems, Fragment_home fragment) {
        this.context = context;
        this.activity = activity;
        this.movieItems = movieItems;
        this.fragment = fragment;
    }

    /** Ad views for slots 57/59 would be mapped here; none are mapped. */
    public void NativeViewMapList() {
    }

    public void nullifyList() {
    }

    @Override
    public int getItemCount() {
        // One row per block; the loader, end and error rows are ordinary blocks in the list, not
        // rows added by the adapter.
        return movieItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The coding is the view type as it stands, so rows of the same coding share recycled
        // holders; TV and SOCIAL_CAT use one layout but still recycle separately.
        return movieItems.get(position).getCoding();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Each case only picks a layout id; views are looked up again on each bind rather than
        // kept in the holder. RecyclerView.ViewHolder is abstract, hence the empty anonymous
        // subclasses.
        switch (viewType) {
            case SECTION: layout = R.layout.home_section; break;
            case TEXT_POST: layout = R.layout.home_text_post; break;
            case IMAGE_POST: layout = R.layout.home_image_post; break;
            case TV:
            case SOCIAL_CAT: layout = R.layout.home_tile; break;
            case VIDEO_CIRCLE: layout = R.layout.home_video_circle; break;
            case STATE_CHOOSER: layout = R.layout.home_state; break;
            case SHARE_APP: layout = R.layout.home_share_app; break;
            case NEWS: layout = R.layout.home_news; break;
            case END: layout = R.layout.home_end; break;
            case ERROR: layout = R.layout.home_error; break;
            case LOADER: layout = R.layout.home_loader; break;
            default: // ad slots 57/59 (and codings this version does not know): nothing to show
                return new RecyclerView.ViewHolder(new FrameLayout(context)) {};
        }
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params while leaving it to the RecyclerView to add the view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MovieHome movie = movieItems.get(position);
        final View v = holder.itemView;
        // Codings with no case here, including the empty FrameLayout rows, keep whatever their
        // layout shows.
        switch (movie.getCoding()) {
            case SECTION:
                setText(v, R.id.header_text, movie.getHeader_text());
                // setText returns the TextView, so the listener goes straight onto the footer
                // text; a tap passes the block's entity_id and header text to the fragment.
                setText(v, R.id.footer_text, movie.getFooter_text()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.openSectionActivity(movie.getEntity_id(), movie.getHeader_text());
                    }
                });
                break;
            case TEXT_POST:
                TextView text = setText(v, R.id.content_text, movie.getJoke_text());
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on a string it cannot read, so quote_color and
                // quote_bgc must arrive in such a form.
                text.setTextColor(Color.parseColor(movie.getquotecolor()));
                text.setBackgroundColor(Color.parseColor(movie.getquotebgc()));
                setText(v, R.id.whatsapp_count, movie.getWhatsAppCount());
                v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareHtml(movie.getJoke_text(), movie.getSocialId());
                    }
                });
                v.findViewById(R.id.share_whatsapp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareHtmlWA(movie.getJoke_text(), movie.getSocialId());
                    }
                });
                break;
            case IMAGE_POST:
                // Final so the share listeners can pass the ImageView itself, holding whatever
                // Glide has drawn into it by tap time, rather than the URL.
                final ImageView postImage = v.findViewById(R.id.image);
                GlideApp.with(context).load(movie.getImage_url()).into(postImage);
                setText(v, R.id.whatsapp_count, movie.getWhatsAppCount());
                v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareRashifalImage(postImage, movie.getSocialId());
                    }
                });
                v.findViewById(R.id.share_whatsapp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareRashifalImagewa(postImage, movie.getSocialId());
                    }
                });
                v.findViewById(R.id.share_facebook).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareRashifalImagefb(postImage, movie.getSocialId());
                    }
                });
                break;
            case TV:
            case SOCIAL_CAT:
                setText(v, R.id.title, movie.getTitle());
                GlideApp.with(context).load(movie.getImage()).into((ImageView) v.findViewById(R.id.image));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The coding is checked at tap time because TV and SOCIAL_CAT rows share
                        // this branch: a TV tile opens its stream link, a social tile its social
                        // id and title.
                        if (movie.getCoding() == TV) {
                            fragment.openTVNews(movie.getnewsLink());
                        } else {
                            fragment.openSocialCat(movie.getSocialId(), movie.getTitle());
                        }
                    }
                });
                break;
            case VIDEO_CIRCLE:
                setText(v, R.id.header_text, movie.getHeader_text());
                LinearLayout videos = v.findViewById(R.id.videos);
                // A recycled row still holds the circles of the block it showed before; without
                // clearing, a row that had 3 circles and is rebound to a block of 2 would show 5.
                videos.removeAllViews();
                for (final ShortsModel video : movie.getCircle()) {
                    View circle = LayoutInflater.from(context).inflate(R.layout.home_circle_item, videos, false);
                    setText(circle, R.id.title, video.getTitle());
                    GlideApp.with(context).load(video.getThumbnail()).circleCrop().into((ImageView) circle.findViewById(R.id.image));
                    circle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ShortsActivity.class);
                            // The numeric video id travels as a String under "key".
                            intent.putExtra("key", String.valueOf(video.getVideo_id()));
                            activity.startActivity(intent);
                        }
                    });
                    videos.addView(circle);
                }
                break;
            case STATE_CHOOSER:
                setText(v, R.id.header_text, movie.getHeader_text()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.showState();
                    }
                });
                break;
            case SHARE_APP:
                setText(v, R.id.header_text, movie.getHeader_text());
                v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareTheApp();
                    }
                });
                v.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.rateTheApp();
                    }
                });
                break;
            case NEWS:
                setText(v, R.id.title, movie.getTitle());
                setText(v, R.id.publisher_name, movie.getPublisher_name());
                setText(v, R.id.time_created, movie.getTime_created());
                GlideApp.with(context).load(movie.getImage()).into((ImageView) v.findViewById(R.id.image));
                GlideApp.with(context).load(movie.getLogo()).into((ImageView) v.findViewById(R.id.logo));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // open 2 shows the webview link in the app's web screen, 3 sends it to an
                        // outside browser, and any other value opens the article screen with
                        // content_id and news link.
                        if (movie.getOpen() == 2) {
                            fragment.openWebActivity(movie.getWebviewOpen());
                        } else if (movie.getOpen() == 3) {
                            fragment.openExternalBrowser(movie.getWebviewOpen());
                        } else {
                            fragment.openContentActivity(movie.getContent_id(), movie.getnewsLink());
                        }
                    }
                });
                v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.shareNewsLink(movie.getshareLink());
                    }
                });
                break;
        }
    }

    /**
     * Finds the view with this id under parent, sets its text and returns it so callers can chain
     * a colour or listener; the id must name a TextView in that layout.
     */
    private static TextView setText(View parent, int id, String text) {
        TextView view = parent.findViewById(id);
        view.setText(text);
        return view;
    }
}
