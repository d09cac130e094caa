/*
 * Provides the shared inflate-and-bind path for the article cards. A subclass passes its layout id
 * to the constructor, and onCreateViewHolder inflates that layout for every card. The subclass's
 * onBindViewHolder takes five strings from its own model and hands them to bind, which fills the
 * title, source and thumbnail and sets the tap.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.Main2Activity;
import com.raltevo.R;
import com.raltevo.app.GlideApp;

/**
 * An article card (title, source, thumbnail) of the article screen's related lists; a tap opens
 * that article. MoreOfCategoryAdapter and RecommendAdapter bind their own models through it.
 */
abstract class ArticleCardAdapter extends RecyclerView.Adapter<ArticleCardAdapter.ViewHolder> {

    final Context context;
    final Activity activity;
    /**
     * Layout resource id chosen by the subclass; it must hold thumbnail, title and newsName views,
     * because ViewHolder looks them up by those ids.
     */
    private final int layout;

    ArticleCardAdapter(Context context, Activity activity, int layout) {
        this.context = context;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    void bind(ViewHolder holder, String title, String newsName, String thumbnailUrl, final String contentId, final String link) {
        // Html.fromHtml turns markup in the title into styled text, so tags show as formatting
        // rather than as literal characters.
        holder.title.setText(Html.fromHtml(title));
        holder.newsName.setText(newsName);
        GlideApp.with(context).load(thumbnailUrl).centerCrop().into(holder.thumbnail);
        // The listener is set again on every bind, so a recycled card opens the article it now
        // shows; contentId and link are final so the listener can capture them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Main2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", contentId);
                bundle.putString("publishersURL", link);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView newsName;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            newsName = view.findViewById(R.id.newsName);
        }
    }
}
