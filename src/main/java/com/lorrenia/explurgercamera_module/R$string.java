/*
 * Names string resource identifiers as mutable static ints. 23 of the 32 fields share a name with
 * an R$id field but hold a different value. For instance, brightness is 2132017301 here and
 * 2131362445 in R$id, so the string and the view with one name are reached through different
 * classes.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$string {
    public static int app_dialog_heading = 2132017281;
    public static int app_name = 2132017282;
    public static int autofix = 2132017286;
    public static int brightness = 2132017301;
    public static int bw = 2132017303;
    public static int capturepicture = 2132017337;
    public static int contrast = 2132017411;
    public static int crossprocess = 2132017439;
    public static int documentary = 2132017466;
    public static int duotone = 2132017469;
    public static int filllight = 2132017541;
    public static int fisheye = 2132017544;
    public static int fliphor = 2132017545;
    public static int flipvert = 2132017546;
    public static int grain = 2132017572;
    public static int grayscale = 2132017573;
    public static int lomoish = 2132017712;
    public static int negative = 2132017910;
    /**
     * no_image_found (2132017918) and no_video_found (2132017923) are separate entries, as are
     * photos and videos. Image and video cases each need their own field.
     */
    public static int no_image_found = 2132017918;
    public static int no_video_found = 2132017923;
    public static int photos = 2132017971;
    public static int posterize = 2132018005;
    public static int request_write_storage_permission_text = 2132018030;
    public static int rotate = 2132018034;
    public static int saturate = 2132018042;
    public static int sepia = 2132018063;
    public static int sharpen = 2132018067;
    public static int temperature = 2132018166;
    public static int tint = 2132018174;
    public static int video_length_validation = 2132018322;
    public static int videos = 2132018323;
    public static int vignette = 2132018325;
}
