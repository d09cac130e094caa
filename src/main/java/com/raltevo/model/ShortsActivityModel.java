package com.raltevo.model;

/**
 * Reply of user_action_record.php: how often the action was recorded for the video.
 */
public class ShortsActivityModel {
    private Integer video_id, count;
    private String type;

    public Integer getVideo_id() {
        return video_id;
    }

    public String getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }
}
