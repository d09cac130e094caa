package com.raltevo.model;

/**
 * Reply of user_action_record.php: how often the action was recorded for the video. Nothing reads
 * its fields.
 */
public class ShortsActivityModel {
}
