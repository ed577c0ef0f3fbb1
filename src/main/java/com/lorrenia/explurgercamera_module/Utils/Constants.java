/*
 * Shared keys and default values for the camera module: string constants used as keys, plus
 * numbers such as a media count of 10, a profile media count of 1 and a trim value of 120. None of
 * the fields are final, so any code can reassign them at runtime and every reader sees the change.
 */
package com.lorrenia.explurgercamera_module.Utils;

public abstract class Constants {

    public static String CAPTURE_TYPE_VIDEO = "capture_type_video";
    public static String CAPTURE_TYPE_PHOTO = "capture_type_photo";
    public static String MEDIA_PATH = "media_path";

    /**
     * The code attaches no meaning to 501 or to 901 on MEDIA_TO_APP; they are bare values that
     * callers compare against.
     */
    public static int NEW_MEDIA_FROM_RECAPTURE_CAMERA_VAL = 501;
    public static String NEW_MEDIA_FROM_RECAPTURE_CAMERA = "new_media_from_recapture_camera";

    public static int MEDIA_ALLOWED_COUNT_VAL = 10;
    public static int PROFILE_MEDIA_ALLOWED_COUNT_VAL = 1;
    public static int CAMERA_CAPTURE_TRIM_DEFAULT_VAL = 120;
    public static int CAMERA_MOD_POST_TYPE_REQUESTED = -1;
    public static int MEDIA_TO_APP = 901;

    /**
     * Both start as empty strings and hold a real value only if some code assigns one.
     */
    public static String URL_EXPLURGED_IMAGE_VAL = "";
    public static String URL_EXPLURGED_IMAGES_LIST_VAL = "";

    public static String URL_EXPLURGED_IMAGE = "url_explurged_image";
    public static String URL_EXPLURGED_IMAGES_LIST = "url_explurged_images_list";


    public static String MEDIA_FROM_CAMERA = "media_from_camera";
    public static String MEDIA_FROM_GALLERY = "media_from_gallery";
    public static String MEDIA_FROM_EXPLURGED_IMAGES = "media_from_explurged_images";
    public static String MEDIA_ALLOWED_COUNT = "media_allowed_count";
    public static String MEDIA_TO_APP_KEY = "media_to_app_key";
    public static String MEDIA_TO_APP_LIST = "media_to_app_list";

    public static String IMAGE_EDIT_BITMAP = "image_edit_bitmap";
    public static String IMAGE_EDITING_BITMAP = "image_editing_bitmap";
    public static String IMAGE_EDITING_Effects_BITMAP = "image_editing_effects_bitmap";
    public static String IMAGE_EDIT_TOON_BITMAP = "image_edit_toon_bitmap";

    /**
     * CAMERA_MODE_VAL starts with the same text as CAMERA_MODE_NEW, so an equals check between the
     * two is true until CAMERA_MODE_VAL is reassigned.
     */
    public static String CAMERA_MODE_VAL = "camera_mode_new";
    public static String CAMERA_MODE_NEW = "camera_mode_new";
    public static String CAMERA_MODE_EDIT = "camera_mode_edit";
    public static String CAMERA_MODE_NEW_EDIT = "camera_mode_new_edit";
}
