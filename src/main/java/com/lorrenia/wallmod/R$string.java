/*
 * Holds identifiers of string resources. Context.getString, or setText given an id, resolves one
 * to text in the current locale, whereas concatenating a field into a string yields only its
 * digits.
 */
package com.lorrenia.wallmod;

public abstract class R$string {
    /**
     * alert_Started_following and alert_Unfollowed keep capitals inside their names and must be
     * spelled exactly.
     */
    public static int alert_Started_following = 2132017204;
    public static int alert_Unfollowed = 2132017205;
    public static int alert_hide_lorrenia_confirmation = 2132017227;
    public static int alert_post_already_uploading = 2132017235;
    public static int alert_post_is_live_now = 2132017236;
    public static int alert_remove_explurge = 2132017247;
    public static int alert_something_went_wrong = 2132017252;
    public static int app_name = 2132017282;
    /**
     * follow (2132017547) and following (2132017550) are distinct identifiers for two different
     * strings.
     */
    public static int follow = 2132017547;
    public static int following = 2132017550;
    public static int lbl_be_the_first_to_say_something = 2132017682;
    public static int pin_on_top = 2132017973;
    public static int post_finishing_up = 2132017989;
    public static int post_preparing = 2132017990;
    public static int suggested_fellow_explurgers = 2132018145;
    public static int twitter_consumer_key = 2132018265;
    public static int twitter_consumer_secret = 2132018266;
    public static int view_all = 2132018324;
    public static int wall_autoplay_video_model = 2132018326;
}
