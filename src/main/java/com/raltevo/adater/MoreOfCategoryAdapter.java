package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;

import com.raltevo.R;
import com.raltevo.model.MoreOfCategory;

import java.util.List;

public class MoreOfCategoryAdapter extends ArticleCardAdapter {

    private List<MoreOfCategory> movieList;

    public MoreOfCategoryAdapter(Context context, Activity activity, List<MoreOfCategory> movieList) {
        super(context, activity, R.layout.item_more_of_category);
        this.movieList = movieList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreOfCategory movie = movieList.get(position);
        bind(holder, movie.getTitle(), movie.getnewsName(), movie.getThumbnailUrl(), movie.getcontentId(), movie.getnewsLink());
    }

    @Override
    public int getItemCount() {
        return movieList.size();
    }
}
