/*
 * Stores one item's descriptive data as plain mutable fields. These are a title, seven strings for
 * thumbnail, news URL, detail text, name, time, link and content id, an int year, an int
 * test_condition, a double rating and a genre list. It is built in one step with the positional
 * constructor, or empty and then filled with the setters. No value is checked or copied, so unset
 * strings remain null and numbers remain zero.
 */
package com.raltevo.model;

import java.util.ArrayList;

public class Movie {
        private String title;
        private int test_condition,year;
        private String thumbnailUrl, newsUrl, detailNews, newsName, newsTime, newsLink, contentId;
        private double rating;
        private ArrayList<String> genre;

        /**
         * Leaves all fields at their Java defaults until setters are called.
         */
        public Movie() {
        }

        /**
         * Positional order differs from the field declarations: year, rating and genre come
         * between newsUrl and detailNews, and test_condition is last. Since most adjacent
         * parameters are Strings, a swapped argument still compiles.
         */
        public Movie(String title, String thumbnailUrl, String newsUrl, int year, double rating, ArrayList<String> genre,String detailNews,String newsName,String newsTime,String newsLink, String contentId, int test_condition) {
            this.title = title;
            this.thumbnailUrl = thumbnailUrl;
            this.year = year;
            this.rating = rating;
            this.genre = genre;
            this.detailNews = detailNews;
            this.newsName = newsName;
            this.newsTime = newsTime;
            this.newsLink = newsLink;
            this.newsUrl = newsUrl;
            this.contentId = contentId;
            this.test_condition = test_condition;
        }

        public String getTitle() {
            return title;
        }

        /**
         * test_condition is read and written only through these two accessors, and its values
         * carry no meaning inside this class.
         */
        public int getTestCondition() {
            return test_condition;
        }

        public void setTestCondition(int test_condition) {
            this.test_condition = test_condition;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getnewsUrl() {
            return newsUrl;
        }

        public void setnewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getDetailNews() { return detailNews; }

        public void setDetailNews(String detailNews) { this.detailNews = detailNews; }

        public String getcontentId() { return contentId; }

        public void setcontentId(String contentId) {
            this.contentId = contentId;
        }

        public String getnewsName() {
            return newsName;
        }

        public void setnewsName(String newsName) {
            this.newsName = newsName;
        }

        public String getnewsTime() {
            return newsTime;
        }

        public void setnewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getnewsLink() {
            return newsLink;
        }

        public void setnewsLink(String newsLink) {
            this.newsLink = newsLink;
        }

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        /**
         * Returns the same list that was stored, so edits made through it change this Movie.
         */
        public ArrayList<String> getGenre() {
            return genre;
        }

        public void setGenre(ArrayList<String> genre) {
            this.genre = genre;
        }
    }
