/*
 * Holds one home-feed entry: display strings for header, footer, content text, images, links,
 * colors, ids and counts, plus the ints year, open and coding, a rating, a genre list and a nested
 * list of ShortsModel items. It is built either with the long positional constructor or empty and
 * then filled through setters. Nothing is validated, so absent strings stay null and ints stay 0.
 * Several accessors use names that differ from their fields, so anyone looking for a value by
 * getter name must follow the mapping noted on each.
 */
package com.raltevo.model;

import java.util.ArrayList;

public class MovieHome {
    /**
     * wa_count is kept as a String, not a number, so any caller doing arithmetic on it has to
     * parse it and handle null or non-numeric text.
     */
    private String title, header_text, webview,open_webview_url, open_entity_id, content_text, footer_text,logo,image,image_url,share_link,newsLink,detailNews,publisher_name,entity_id,content_id,time_created,wa_count,social_id,quotebgc,quotecolor;
    private int year,open;
    private double rating;
    private ArrayList<String> genre;
    /**
     * home_first holds ShortsModel items nested inside this entry and is reachable only through
     * getCircle and setCircle.
     */
    private ArrayList<ShortsModel> home_first;
    private int coding;

    public MovieHome() {

    }

    /**
     * Twenty-seven parameters, twenty-one of them Strings, are taken in an order unlike the field
     * declarations. entityid sits between open_entity_id and quotecolor, quotecolor precedes
     * quotebgc, and the numeric values fall in the middle. A misplaced String argument therefore
     * compiles without error. entityid and contentid are stored into entity_id and content_id.
     */
    public MovieHome(ArrayList<ShortsModel> home_first,String title, String header_text, String logo, String image, String content_text, String image_url, String share_link, String footer_text, String webview, String open_webview_url, String open_entity_id, String entityid, String quotecolor,String quotebgc, int year, int open, double rating, ArrayList<String> genre, String detailNews, String publisher_name, String time_created, String newsLink, String contentid, String wa_count, String social_id,int coding) {

        this.home_first = home_first;
        this.title = title;
        this.header_text = header_text;
        this.logo = logo;

        this.year = year;
        this.open = open;
        this.rating = rating;
        this.genre = genre;
        this.detailNews = detailNews;
        this.publisher_name = publisher_name;
        this.time_created = time_created;
        this.newsLink = newsLink;

        this.image = image;
        this.webview = webview;
        this.open_webview_url = open_webview_url;
        this.open_entity_id = open_entity_id;
        this.image_url = image_url;
        this.share_link = share_link;
        this.footer_text = footer_text;
        this.entity_id = entityid;
        this.content_id = contentid;
        this.content_text = content_text;

        this.coding = coding;
        this.wa_count = wa_count;
        this.social_id = social_id;
        this.quotecolor = quotecolor;
        this.quotebgc = quotebgc;




    }

    public String getTitle() {
        return title;
    }

    public String getHeader_text() {
        return header_text;
    }

    public String getFooter_text() {
        return footer_text;
    }

    public void setFooter_text(String footer_text) {
        this.footer_text = footer_text;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Reads content_text despite the Joke_text name; setJoke_text below writes the same field.
     */
    public String getJoke_text() {
        return content_text;
    }

    public void setJoke_text(String content_text) {
        this.content_text = content_text;
    }

    public String getWebview() {
        return webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

    /**
     * getWebviewOpen and setWebviewOpen map to open_webview_url, while getWebview and setWebview
     * use the separate webview field.
     */
    public String getWebviewOpen() {
        return open_webview_url;
    }

    public void setWebviewOpen(String open_webview_url) {
        this.open_webview_url = open_webview_url;
    }

    /**
     * Maps to open_entity_id, which is distinct from the entity_id read by getEntity_id.
     */
    public String getEntityOpen() {
        return open_entity_id;
    }

    public void setEntityOpen(String open_entity_id) {
        this.open_entity_id = open_entity_id;
    }

    public void setHeader_text(String header_text) {
        this.header_text = header_text;
    }

    public int getCoding() {
        return coding;
    }

    public void setCoding(int coding) {
        this.coding = coding;
    }

    /**
     * Maps to wa_count and returns it as the stored text, with no conversion.
     */
    public String getWhatsAppCount() {
        return wa_count;
    }

    public void setWhatsAppCount(String wa_count) {
        this.wa_count = wa_count;
    }

    public String getquotecolor() {
        return quotecolor;
    }

    public void setquotecolor(String quotecolor) {
        this.quotecolor = quotecolor;
    }

    public String getquotebgc() {
        return quotebgc;
    }

    public void setquotebgc(String quotebgc) {
        this.quotebgc = quotebgc;
    }



    public String getSocialId() {
        return social_id;
    }

    public void setSocialId(String social_id) {
        this.social_id = social_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getDetailNews() { return detailNews; }

    public void setDetailNews(String detailNews) { this.detailNews = detailNews; }

    public String getContent_id() { return content_id; }

    public void setContent_id(String contentid) {
        this.content_id = contentid;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getTime_created() {
        return time_created;
    }

    /**
     * The setter is spelled settime_created with a lowercase t while the getter is
     * getTime_created, so callers must use each exact spelling.
     */
    public void settime_created(String time_created) {
        this.time_created = time_created;
    }


    public String getnewsLink() {
        return newsLink;
    }

    public void setnewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    /**
     * Maps to share_link, kept separate from newsLink, which getnewsLink returns.
     */
    public String getshareLink() {
        return share_link;
    }

    public void setshareLink(String share_link) {
        this.share_link = share_link;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entityid) {
        this.entity_id = entityid;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public ArrayList<String> getGenre() {
        return genre;
    }

    public void setGenre(ArrayList<String> genre) {
        this.genre = genre;
    }

    /**
     * Accessor for home_first; the list is returned as stored, not copied, so changes through it
     * affect this entry.
     */
    public ArrayList<ShortsModel> getCircle() {
        return home_first;
    }

    public void setCircle(ArrayList<ShortsModel> home_first) {
        this.home_first = home_first;
    }
}
