package com.raltevo.model;

/**
 * One entry of the reply of user_action_record.php. Nothing reads the reply, so it holds no fields.
 */
public class ShortsActivityModel {
}
