/*
 * Groups a list of viralCell entries with three int settings, viral_type, viral_first and
 * viral_grid. The four-argument constructor takes viral_first before viral_grid, unlike the field
 * declaration order, so positional callers must follow the parameter list.
 */
package com.raltevo.model;

import java.util.ArrayList;

public class MovieCategory {
    private int viral_type, viral_grid, viral_first;
    private ArrayList<viralCell> viral_array;

    public MovieCategory() {

    }

    public MovieCategory(int viral_type,int viral_first,int viral_grid, ArrayList<viralCell> viral_array) {
        this.viral_type = viral_type;
        this.viral_first = viral_first;
        this.viral_grid = viral_grid;
        this.viral_array = viral_array;
    }


    public int getViralType() {
        return viral_type;
    }

    public void setViralType(int viral_type) {
        this.viral_type = viral_type;
    }

    public int getViralGrid() {
        return viral_grid;
    }

    public void setViralGrid(int viral_grid) {
        this.viral_grid = viral_grid;
    }

    public int getViralFirst() {
        return viral_first;
    }

    public void setViralFirst(int viral_first) {
        this.viral_first = viral_first;
    }

    /**
     * Returns the stored list itself, so edits through it change this category.
     */
    public ArrayList<viralCell> getViralArray() {
        return viral_array;
    }

    public void setViralArray(ArrayList<viralCell> viral_array) {
        this.viral_array = viral_array;
    }
}
