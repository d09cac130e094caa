/*
 * Binds a list of MoreOfCategory articles into the shared article card: the constructor fixes
 * item_more_of_category as the layout, and each bind passes title, source name, thumbnail, content
 * id and news link to ArticleCardAdapter.bind.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;

import com.raltevo.R;
import com.raltevo.model.MoreOfCategory;

import java.util.List;

public class MoreOfCategoryAdapter extends ArticleCardAdapter {

    private List<MoreOfCategory> articles;

    public MoreOfCategoryAdapter(Context context, Activity activity, List<MoreOfCategory> articles) {
        super(context, activity, R.layout.item_more_of_category);
        this.articles = articles;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreOfCategory article = articles.get(position);
        bind(holder, article.getTitle(), article.getnewsName(), article.getThumbnailUrl(), article.getcontentId(), article.getnewsLink());
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
