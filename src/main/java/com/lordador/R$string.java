/*
 * Maps string resource names to integer IDs through public static fields of an abstract class that
 * cannot be instantiated.
 */
package com.lordador;

public abstract class R$string {
    public static int app_name = 2132017282;
    /**
     * These three fields hold resource IDs for key and client-ID strings, not the text itself,
     * which is looked up from resources by ID.
     */
    public static int default_web_client_id = 2132017459;
    public static int google_auth_key_server = 2132017565;
    public static int google_map_api_key_place_photo_server = 2132017569;
    public static int invalid_email_Id = 2132017609;
    public static int invalid_mobile_number = 2132017611;
    /**
     * The seven permission string fields range from 2132017959 to 2132017970 with uneven gaps, so
     * each must be referenced by its own name.
     */
    public static int permission = 2132017959;
    public static int permission_camera_storage = 2132017960;
    public static int permission_for_all = 2132017962;
    public static int permission_location = 2132017964;
    public static int permission_location_login = 2132017965;
    public static int permission_location_storage = 2132017967;
    public static int permission_request_storage = 2132017970;
    public static int post_string_for_spread_explurged_level = 2132017999;
    public static int post_string_for_spread_explurged_level_clickable = 2132018000;
    public static int post_string_for_spread_explurged_level_clickable_v0 = 2132018001;
    public static int secure_social_user_data = 2132018057;
    public static int title_tagged_users = 2132018233;
    public static int txt_create_your_explurge = 2132018272;
    public static int txt_create_your_explurgeee = 2132018273;
}
