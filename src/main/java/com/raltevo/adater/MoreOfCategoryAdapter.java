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
import com.raltevo.model.MoreOfCategory;

import java.util.List;

public class MoreOfCategoryAdapter extends RecyclerView.Adapter<MoreOfCategoryAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<MoreOfCategory> movieList;

    public MoreOfCategoryAdapter(Context context, Activity activity, List<MoreOfCategory> movieList) {
        this.context = context;
        this.activity = activity;
        this.movieList = movieList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_of_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreOfCategory movie = movieList.get(position);
        holder.title.setText(Html.fromHtml(movie.getTitle()));
        holder.newsName.setText(movie.getnewsName());
        GlideApp.with(context).load(movie.getThumbnailUrl()).centerCrop().into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Main2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", movie.getcontentId());
                bundle.putString("publishersURL", movie.getnewsLink());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieList.size();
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
