/*
 * Binds a list of MovieTV entries as live TV tiles. Each bind paints the tile's background colour,
 * loads its background image and logo with Glide, sets the name, and attaches a tap that opens
 * TVActivity with the tile's cat as the "key" extra. One layout, tv_tile, serves every item.
 */
package com.raltevo.adater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.R;
import com.raltevo.TVActivity;
import com.raltevo.app.GlideApp;
import com.raltevo.model.MovieTV;

import java.util.ArrayList;

/**
 * Live TV tiles: background colour and image, logo and name; a tap opens TVActivity on the tile's
 * stream (cat).
 */
public class ElementsAdapterTV extends RecyclerView.Adapter<ElementsAdapterTV.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Read by position on every bind and by getItemCount; the adapter keeps the caller's list
     * object rather than its own copy.
     */
    private ArrayList<MovieTV> movieItems;

    public ElementsAdapterTV(Context context, Activity activity, ArrayList<MovieTV> movieItems) {
        this.context = context;
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MovieTV m = movieItems.get(position);
        // bgc must be a colour string Color.parseColor can read, such as "#RRGGBB"; anything else
        // throws IllegalArgumentException while binding.
        holder.itemView.setBackgroundColor(Color.parseColor(m.getBgc()));
        holder.name.setText(m.getName());
        // Glide replaces any earlier request on a recycled ImageView, so a reused tile does not
        // keep the previous channel's images.
        GlideApp.with(context).load(m.getBgi()).into(holder.bgi);
        GlideApp.with(context).load(m.getLogo()).into(holder.logo);
        // Set anew on each bind so a recycled tile opens the channel it now shows; m is final so
        // the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TVActivity.class);
                Bundle bundle = new Bundle();
                // TVActivity reads the stream id from this "key" extra.
                bundle.putString("key", m.getCat());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bgi, logo;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            bgi = itemView.findViewById(R.id.tv_bgi);
            logo = itemView.findViewById(R.id.tv_logo);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
