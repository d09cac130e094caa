package com.raltevo.model;

/**
 * One short video of video_feed.php (and of a home video circle).
 */
public class ShortsModel {
    private Integer video_id;
    private String video_url, title, thumbnail;

    public Integer getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
