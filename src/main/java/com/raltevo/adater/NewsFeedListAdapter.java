/*
 * Fills ListView rows from a list of Movie items. getView reuses convertView when the ListView
 * offers one, writes title, source name and time into the row, and loads the thumbnail,
 * centre-cropped, and the publisher logo with Glide.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.R;
import com.raltevo.app.GlideApp;
import com.raltevo.model.Movie;

import java.util.List;

/**
 * ListView rows of NewschannelFeed and Fragment1: image, title, publisher logo, name and time.
 */
public class NewsFeedListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Movie> movieItems;

    public NewsFeedListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
        // Taken once from the activity and reused for every row that has to be inflated.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position alone, so ids carry no meaning across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when there is no row to recycle; a recycled row is rebound in
        // full below, so no value from its previous item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_feed, parent, false);
        }
        Movie m = movieItems.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(m.getTitle());
        ((TextView) convertView.findViewById(R.id.newsName)).setText(m.getnewsName());
        ((TextView) convertView.findViewById(R.id.newsTime)).setText(m.getnewsTime());
        // Glide cancels the previous load on a reused ImageView, so a fast scroll does not draw an
        // old image into a new row.
        GlideApp.with(activity).load(m.getThumbnailUrl()).centerCrop().into((ImageView) convertView.findViewById(R.id.thumbnail));
        GlideApp.with(activity).load(m.getnewsUrl()).into((ImageView) convertView.findViewById(R.id.newsLogo));
        return convertView;
    }
}
