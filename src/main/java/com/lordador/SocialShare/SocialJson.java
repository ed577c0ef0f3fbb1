/*
 * Builds a small JSON object describing the post waiting to be shared and saves its text in the
 * session under the single key _post_content_social_share. Each method first blanks that key, then
 * builds an object whose "type" field says which kind of post it is (say, link or media), adds
 * that kind's fields, and saves the serialized text. Errors are swallowed, so an exception after
 * the first save leaves the key empty rather than holding the previous post. Readers of the key
 * can branch on "type" to know which fields to expect.
 */
package com.lordador.SocialShare;

import android.text.TextUtils;

import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class SocialJson {

    //stores a social say, with the post id, media path and preview metadata when present
    public static void SocialSay(JSONObject Json, MySession session, String say, String preview_metadata) {
        String json_string;
        JSONObject jsonObject;

        try {
            //first delete the previous post
            session.SaveStringPref(SessionKeys._post_content_social_share, "");

            jsonObject = new JSONObject();
            jsonObject.put("type", SocialShare.SOCIAL_SAY);
            try {
                // JSONObject.toString() returns "{}" for an empty object, so this check passes for
                // any non-null Json. A null Json throws here and the inner catch skips both
                // fields. optString turns a missing key into "", so {} gives Post_ID "" and
                // Media_Path "".
                if (!TextUtils.isEmpty(Json.toString())) {
                    jsonObject.put("Post_ID", Json.optString("Post_ID"));
                    jsonObject.put("Media_Path", Json.optString("Media_Path"));
                }
            } catch (Exception e) {
            }

            try {
                // A null or empty preview_metadata leaves the key out entirely, so readers must
                // treat it as optional.
                if (!TextUtils.isEmpty(preview_metadata)) {
                    jsonObject.put("preview_metadata", preview_metadata);
                }
            } catch (Exception e) {
            }

            jsonObject.put(SessionKeys._post_say_for_social_share, say);


            // Concatenating with "" calls toString(), which yields compact JSON text.
            json_string = jsonObject + "";
            session.SaveStringPref(SessionKeys._post_content_social_share, json_string);
        } catch (Exception e) {
        }

    }

    //stores a social say with only the user's text
    public static void SocialSay(JSONObject Json, MySession session, String say) {
        String json_string;
        JSONObject jsonObject;

        try {
            //first delete the previous post
            session.SaveStringPref(SessionKeys._post_content_social_share, "");

            jsonObject = new JSONObject();
            jsonObject.put("type", SocialShare.SOCIAL_SAY);

            jsonObject.put(SessionKeys._post_say_for_social_share, say);


            json_string = jsonObject + "";
            session.SaveStringPref(SessionKeys._post_content_social_share, json_string);
        } catch (Exception e) {
        }

    }

    //stores a link share with the user's say, title, description and image
    public static void SocialScreenshot(MySession session, String say,
                                        String title, String desc, String url_to_share) {
        String json_string;
        JSONObject jsonObject;
        JSONObject jo;

        try {
            //first delete the previous post
            session.SaveStringPref(SessionKeys._post_content_social_share, "");


            jsonObject = new JSONObject();
            jsonObject.put("type", SocialShare.SOCIAL_LINK);

            // The link fields go into their own object rather than the top-level one.
            jo = new JSONObject();
            jo.put("say", say);
            jo.put("_social_param_mContent_Link_title", title);
            jo.put("_social_param_mContent_Link_image", url_to_share);
            jo.put("_social_param_mContent_Link_desc", desc);

            // The inner object is stored as a string, not as a nested object, so a reader must
            // parse this value a second time.
            jsonObject.put(SessionKeys._post_screenshot_for_social_share, jo + "");


            json_string = jsonObject + "";
            session.SaveStringPref(SessionKeys._post_content_social_share, json_string);
        } catch (Exception e) {
        }

    }


    //stores a media share with the user's say and the selected media as a JSON array string
    public static void SocialMedia(MySession session, String say, JSONArray selected_media) {
        String json_string;
        JSONObject jsonObject;

        try {
            //first delete the previous post
            session.SaveStringPref(SessionKeys._post_content_social_share, "");

            jsonObject = new JSONObject();
            jsonObject.put("type", SocialShare.SOCIAL_MEDIA);

            jsonObject.put(SessionKeys._post_say_for_social_share, say);

            // The array is also stored as text; a null array becomes the four-letter string
            // "null".
            jsonObject.put("media", selected_media + "");


            json_string = jsonObject + "";
            session.SaveStringPref(SessionKeys._post_content_social_share, json_string);
        } catch (Exception e) {
        }

    }


}
