/*
 * Draws one row per viral category, each row holding its own grid RecyclerView. onBindViewHolder
 * gives that grid a GridLayoutManager with the category's column count and a fresh CellAdapter
 * over its cells. The inner CellAdapter paints every cell and opens SocialActivity with the cell's
 * cat and name on a tap. Both levels share the outer adapter's context and activity.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.R;
import com.raltevo.SocialActivity;
import com.raltevo.app.GlideApp;
import com.raltevo.model.MovieCategory;
import com.raltevo.model.viralCell;

import java.util.ArrayList;

/**
 * One row per viral category; its cells sit in viral_grid columns (one when the category gives
 * none), and a cell opens SocialActivity on its cat.
 */
public class RecyclerParentAdapter extends RecyclerView.Adapter<RecyclerParentAdapter.RowHolder> {

    private Context context;
    private Activity activity;
    private ArrayList<MovieCategory> movieItems;

    public RecyclerParentAdapter(Context context, Activity activity, ArrayList<MovieCategory> movieItems) {
        this.context = context;
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viral_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        MovieCategory m = movieItems.get(position);
        // GridLayoutManager rejects a span count below 1, so Math.max clamps it: viral_grid 3
        // gives 3 columns, 0 or a negative value gives 1.
        holder.grid.setLayoutManager(new GridLayoutManager(context, Math.max(1, m.getViralGrid())));
        // A new inner adapter on each bind, so a recycled row shows only the cells of the category
        // it now holds.
        holder.grid.setAdapter(new CellAdapter(m.getViralArray()));
    }

    @Override
    public int getItemCount() {
        return movieItems.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;

        RowHolder(View itemView) {
            super(itemView);
            grid = itemView.findViewById(R.id.viral_grid);
            // With nested scrolling off, the inner grid does not scroll on its own and swipes go
            // to the outer list.
            grid.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Not static, because it reads the outer adapter's context and activity for Glide and for
     * starting SocialActivity.
     */
    class CellAdapter extends RecyclerView.Adapter<CellHolder> {
        ArrayList<viralCell> cells;

        CellAdapter(ArrayList<viralCell> cells) {
            this.cells = cells;
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viral_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            final viralCell c = cells.get(position);
            // bgc must be a colour string Color.parseColor can read, such as "#RRGGBB"; any other
            // string throws IllegalArgumentException while binding.
            holder.itemView.setBackgroundColor(Color.parseColor(c.getBgc()));
            holder.name.setText(c.getName());
            GlideApp.with(context).load(c.getBgi()).into(holder.bgi);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SocialActivity.class);
                    Bundle bundle = new Bundle();
                    // SocialActivity reads "key" as the social id and "name" as its toolbar title.
                    bundle.putString("key", c.getCat());
                    bundle.putString("name", c.getName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        ImageView bgi;
        TextView name;

        CellHolder(View itemView) {
            super(itemView);
            bgi = itemView.findViewById(R.id.viral_bgi);
            name = itemView.findViewById(R.id.viral_name);
        }
    }
}
