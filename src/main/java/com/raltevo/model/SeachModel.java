/*
 * Wraps a single title so it can be passed where the search dialog library's Searchable type is
 * required.
 */
package com.raltevo.model;

import ir.mirrajabi.searchdialog.core.Searchable;

public class SeachModel implements Searchable {

        private String mTitle;

        public SeachModel(String mTitle) {
            this.mTitle = mTitle;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        /**
         * Returns this so that calls can be chained.
         */
        public SeachModel setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }
    }
