/*
 * Binds a list of RecommendModel articles into the shared article card with item_recommend as the
 * layout; the link handed to bind, and so to the article screen, comes from getnewsUrl.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;

import com.raltevo.R;
import com.raltevo.model.RecommendModel;

import java.util.List;

public class RecommendAdapter extends ArticleCardAdapter {

    private List<RecommendModel> articles;

    public RecommendAdapter(Context context, Activity activity, List<RecommendModel> articles) {
        super(context, activity, R.layout.item_recommend);
        this.articles = articles;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendModel article = articles.get(position);
        bind(holder, article.getTitle(), article.getnewsName(), article.getThumbnailUrl(), article.getcontentId(), article.getnewsUrl());
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
