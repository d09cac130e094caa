package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;

import com.raltevo.R;
import com.raltevo.model.RecommendModel;

import java.util.List;

public class RecommendAdapter extends ArticleCardAdapter {

    private List<RecommendModel> movieList;

    public RecommendAdapter(Context context, Activity activity, List<RecommendModel> movieList) {
        super(context, activity, R.layout.item_recommend);
        this.movieList = movieList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendModel movie = movieList.get(position);
        bind(holder, movie.getTitle(), movie.getnewsName(), movie.getThumbnailUrl(), movie.getcontentId(), movie.getnewsUrl());
    }

    @Override
    public int getItemCount() {
        return movieList.size();
    }
}
