/*
 * Reads a share request saved as JSON in the session and, by its "type" field, either posts it to
 * Twitter or opens a Facebook share dialog. The three kinds are a media list, plain text ("say")
 * and a link preview. On Twitter, media go to a separate activity and text goes through the
 * Twitter API client. When a text post has a post id, a Firebase short dynamic link is built first
 * and its result is appended to the text. On Facebook, link, media or photo content is built and
 * shown in a ShareDialog. Title helpers build captions from the post type and place, and a
 * Retrofit interface declares the chunked video upload calls.
 */
package com.lordador.SocialShare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorrenia.explurgercamera_module.Utils.CacheStore;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Camera.CameraActivity;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SplashActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Declared abstract and holding only static members, so it acts as a container of share helpers
 * and is never instantiated directly.
 */
public abstract class SocialShare {

    /**
     * These codes are compared with the "type" field of the stored share JSON. optInt returns 0
     * when the field is missing, and 0 matches none of the three codes, so nothing is shared in
     * that case.
     */
    public static int SOCIAL_MEDIA = 61;//mType
    public static int SOCIAL_SAY = 62;//mType
    public static int SOCIAL_LINK = 63;//mType
    /**
     * Shown through showToast by every Twitter status callback in this class, whatever branch
     * started the post.
     */
    public static String TWITTER_SUCCESS_MESSAGE = "Shared to Twitter";
    public static String TWITTER_FAILURE_MESSAGE = "Unable to share on Twitter";

    /**
     * Same dispatch as twittershare, with three differences. The media activity also gets
     * isAfterLive=true. The short link carries no social meta tags. When the short link fails, the
     * text is posted without any link.
     */
    public static void twittershareAfterLive(Activity activity, MySession session) {
        try {
            // The session value must be a JSON object string. If parsing fails, the catch below
            // drops the error silently, but the Firebase event at the end is still logged because
            // it sits outside the try.
            JSONObject _post_content_social_share = new JSONObject(session.getString(SessionKeys._post_content_social_share));
            int mType = _post_content_social_share.optInt("type");
            if (mType == SOCIAL_MEDIA) {
                String say = _post_content_social_share.optString(SessionKeys._post_say_for_social_share);
                // The "media" value is handed on unparsed as the "paths" extra; this method does
                // not inspect it.
                String paths = _post_content_social_share.optString("media");
                Intent intent = new Intent(activity, TwitterMediaShareActivity.class);
                intent.putExtra("say", say);
                intent.putExtra("paths", paths);
                intent.putExtra("isAfterLive", true);
                activity.startActivity(intent);
            } else if (mType == SOCIAL_SAY) {
                String say = _post_content_social_share.optString(SessionKeys._post_say_for_social_share);
                String postId = _post_content_social_share.optString("Post_ID");
                // Without a post id there is nothing to deep-link to, so the site's home link is
                // appended after a newline instead.
                if (TextUtils.isEmpty(postId)) {
                    twitterWithSay(say + "\n https://www.postshare.example");
                } else {

                    // Builds the short link asynchronously. The long link carries Push_Type=9 and
                    // the post id, so opening it routes to that post. Binding the listener to the
                    // activity lets Play Services remove it when the activity stops, so a result
                    // arriving later may never post anything.
                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse("https://www.postshare.example?Push_Type=9&Post_ID=" + postId))
                            .setDomainUriPrefix(ExApiUrls.DomainUriPrefix)
                            .setAndroidParameters(
                                    new DynamicLink.AndroidParameters.Builder().build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                    if (task.isSuccessful()) {
                                        // Short link created
                                        Uri shortLink = task.getResult().getShortLink();
                                        // The preview link is only logged; just the short link
                                        // reaches the post text.
                                        Uri flowchartLink = task.getResult().getPreviewLink();

                                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + shortLink);
                                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + flowchartLink);
                                        twitterWithSay(say+"\n "+shortLink);
                                    } else {
                                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink failed ");
                                        // On failure the text is posted alone, with no link at
                                        // all; twittershare appends the home link instead.
                                        twitterWithSay(say);
                                    }
                                }
                            });
                }
            } else if (mType == SOCIAL_LINK) {
                // For link shares, the value under the screenshot key is itself a JSON string, so
                // it is parsed a second time before twitterWithLink reads its fields.
                twitterWithLink(new JSONObject(_post_content_social_share.optString(SessionKeys._post_screenshot_for_social_share)));
            }
        } catch (Exception e) {

        }
        // Logged once per call regardless of branch, type match or parse failure.
        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Spread_Twitter);
    }

    /**
     * Dispatches the stored share by type. Media go to TwitterMediaShareActivity. Text is posted
     * with a post link, or with the home link when no post id exists. Link shares go to
     * twitterWithLink. Posting happens asynchronously, so the method returns before any tweet is
     * sent.
     */
    public static void twittershare(Activity activity, MySession session) {
        try {
            JSONObject _post_content_social_share = new JSONObject(session.getString(SessionKeys._post_content_social_share));
            int mType = _post_content_social_share.optInt("type");
            if (mType == SOCIAL_MEDIA) {
                String say = _post_content_social_share.optString(SessionKeys._post_say_for_social_share);
                String paths = _post_content_social_share.optString("media");
                Intent intent = new Intent(activity, TwitterMediaShareActivity.class);
                intent.putExtra("say", say);
                intent.putExtra("paths", paths);
                activity.startActivity(intent);
            } else if (mType == SOCIAL_SAY) {
                String say = _post_content_social_share.optString(SessionKeys._post_say_for_social_share);
                String postId = _post_content_social_share.optString("Post_ID");
                // An optional image address; when present it becomes the preview image in the
                // short link's social meta tags.
                String mediaPath = _post_content_social_share.optString("Media_Path");
                if (TextUtils.isEmpty(postId)) {
                    twitterWithSay(say + "\n https://www.postshare.example");
                } else {



                    DynamicLink.Builder dynamicLinkbuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    dynamicLinkbuilder.setLink(Uri.parse("https://www.postshare.example?Push_Type=9&Post_ID=" + postId));
                    dynamicLinkbuilder.setDomainUriPrefix(ExApiUrls.DomainUriPrefix);
                    dynamicLinkbuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());

                    // Assigned in both branches below, so it is never null when the listener is
                    // attached.
                    Task<ShortDynamicLink> buildShortLinkTask = null;

                    if (TextUtils.isEmpty(mediaPath)) {

                        buildShortLinkTask = dynamicLinkbuilder.buildShortDynamicLink();

                    } else {

                        // The title is fixed and the description empty; only the image varies,
                        // parsed straight from Media_Path.
                        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("PostShare")
                                .setDescription("")
                                .setImageUrl(Uri.parse(mediaPath))
                                .build();

                        // The meta tags must be set on the builder before buildShortDynamicLink is
                        // called, or they would not be part of the request.
                        dynamicLinkbuilder.setSocialMetaTagParameters(socialMetaTagParameters);

                        buildShortLinkTask = dynamicLinkbuilder.buildShortDynamicLink();
                    }

                    // The completion runs on the main thread while the activity is started. The
                    // text posted is say plus a newline and either the short link or the home
                    // link.
                    buildShortLinkTask.addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            if (task.isSuccessful()) {
                                // Short link created
                                Uri shortLink = task.getResult().getShortLink();
                                Uri flowchartLink = task.getResult().getPreviewLink();

                                ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + shortLink);
                                ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + flowchartLink);
                                twitterWithSay(say+"\n "+shortLink);
                            } else {
                                ExLog.ShowELog(SplashActivity.class.getSimpleName(), "testDirebaseDeepLink failed ");
                                // Unlike the after-live variant, a failed short link still gets
                                // the home link appended, so the tweet always carries a link.
                                twitterWithSay(say + "\n https://www.postshare.example");
                            }
                        }
                    });




                }
            } else if (mType == SOCIAL_LINK) {
                twitterWithLink(new JSONObject(_post_content_social_share.optString(SessionKeys._post_screenshot_for_social_share)));
            }
        } catch (Exception e) {

        }

        // Logged even when the stored JSON could not be parsed or the type matched nothing.
        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Spread_Twitter);
    }

    /**
     * Facebook counterpart of twittershare. It builds no dynamic link: text shares use preview
     * metadata when it is present, and media and link shares go to their own builders.
     */
    public static void facebookshare(Activity activity, MySession session) {
        try {
            JSONObject _post_content_social_share = new JSONObject(session.getString(SessionKeys._post_content_social_share));
            int mType = _post_content_social_share.optInt("type");
            if (mType == SOCIAL_MEDIA) {
                String paths = _post_content_social_share.optString("media");
                facebookWithMediaShare(activity, paths);
            } else if (mType == SOCIAL_SAY) {
                String say = _post_content_social_share.optString(SessionKeys._post_say_for_social_share);
                // When preview_metadata is present, its stored URL becomes the shared link;
                // otherwise the two-argument overload uses the home link.
                String _post_preview_metadata_for_social_share = _post_content_social_share.optString("preview_metadata");
                if (TextUtils.isEmpty(_post_preview_metadata_for_social_share)) {
                    facebookWithSay(activity, say);
                } else {
                    facebookWithSay(activity, say, _post_preview_metadata_for_social_share);
                }

            } else if (mType == SOCIAL_LINK) {
                facebookWithLink(activity, new JSONObject(_post_content_social_share.optString(SessionKeys._post_screenshot_for_social_share)));
            }
        } catch (Exception e) {
            // Unlike the Twitter entry points, parse and dispatch failures here are logged rather
            // than dropped.
            ExLog.ShowELog(SocialShare.class.getSimpleName(), "facebookshare " + e.toString());
        }

        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Spread_Facebook);

    }

    /**
     * Builds a caption from the post type, for the wall module's FeedsModel. mPostType must not be
     * null, since equals is called on it. Any other type, or a date that fails to parse, yields
     * the empty string.
     */
    public static String makeSocialTitleV1(String mPostType, FeedsModel postDataFromPush) {
        String title = "";

        if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            title = "Explurged-in " + postDataFromPush.getToPlace();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            title = "Explurging to " + postDataFromPush.getToPlace();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

            // The stored date pattern uses hh (12-hour clock). Only the day, short month name and
            // year reach the caption, so the parsed time never shows.
            String oldFormat = "yyyy-MM-dd hh:mm:ss";


            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            Date d = null;
            try {
                d = sdf.parse(postDataFromPush.getPostFutureDate());
                SimpleDateFormat formatConvert = new SimpleDateFormat("dd MMM yyyy");
                title = "Will Explurge to " + postDataFromPush.getToPlace() + " on " + formatConvert.format(d);

            } catch (ParseException e) {
                // On a parse failure the title keeps its initial empty value, so the caller
                // receives "" rather than a partial caption.
                e.printStackTrace();
            }
        }

        return title;
    }

    /**
     * Same logic as makeSocialTitleV1 but for the models module's FeedsModel, reading getToPlace
     * and getPostFutureDate.
     */
    public static String makeSocialTitle(String mPostType, com.lorrenia.models_module.FeedsModel postDataFromPush) {
        String title = "";

        if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            title = "Explurged-in " + postDataFromPush.getToPlace();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            title = "Explurging to " + postDataFromPush.getToPlace();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

            String oldFormat = "yyyy-MM-dd hh:mm:ss";


            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            Date d = null;
            try {
                d = sdf.parse(postDataFromPush.getPostFutureDate());
                SimpleDateFormat formatConvert = new SimpleDateFormat("dd MMM yyyy");
                title = "Will Explurge to " + postDataFromPush.getToPlace() + " on " + formatConvert.format(d);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return title;
    }

    /**
     * Overload for PostDataModel. The explurge-in caption uses the from-location, while the
     * travelling and will-go captions use the to-location. The date comes from getWillGoDate,
     * parsed with the same pattern as the other overloads.
     */
    public static String makeSocialTitle(String mPostType, PostDataModel postDataFromPush) {
        String title = "";

        if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            title = "Explurged-in " + postDataFromPush.getFromLocation();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            title = "Explurging to " + postDataFromPush.getToLocation();
        } else if (mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

            String oldFormat = "yyyy-MM-dd hh:mm:ss";


            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            Date d = null;
            try {
                d = sdf.parse(postDataFromPush.getWillGoDate());
                SimpleDateFormat formatConvert = new SimpleDateFormat("dd MMM yyyy");
                title = "Will Explurge to " + postDataFromPush.getToLocation() + " on " + formatConvert.format(d);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return title;
    }

    /**
     * Posts the text as a status through the logged-in Twitter API client, with every optional
     * argument null or false. Retrofit calls onResponse for any HTTP reply, so the success toast
     * appears without a status-code check. Exceptions raised while building the call are dropped.
     */
    public static void twitterWithSay(String say) {

        try {
            TwitterCore.getInstance().getApiClient().getStatusesService().update(say, null, false, null, null, null, false, false, null)
                    .enqueue(new Callback<Tweet>() {
                        @Override
                        public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                            // The activity argument is ignored by showToast, so a null
                            // CameraActivity.activity does not stop the toast.
                            SocialShare.showToast(CameraActivity.activity, TWITTER_SUCCESS_MESSAGE);
                        }

                        @Override
                        public void onFailure(Call<Tweet> call, Throwable t) {
                            SocialShare.showToast(CameraActivity.activity, TWITTER_FAILURE_MESSAGE);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Builds a preview page URL from the title, image and description fields of the JSON and posts
     * it after the "say" text. Missing fields become empty parameters, because optString returns
     * "" for them.
     */
    public static void twitterWithLink(JSONObject jsonObject) {

        try {
            String webURL = "https://www.postshare.example/fbdeep.php?type=website&locale=en_US&title=";
            // Chooses the production preview page only when the API base URL contains the
            // production host; any other base URL uses the dev page.
            if (ExApiUrls.BaseUrl.contains("https://api.postshare.example/")) {
                webURL = "https://www.postshare.example/fbdeep.php?type=website&locale=en_US&title=";
            } else {
                webURL = "https://www.postshare.example/fbdeep_dev.php?type=website&locale=en_US&title=";
            }


            // Each value is form-encoded as UTF-8, so spaces become "+" and "&" becomes "%26". For
            // example, the title "A & B" becomes "A+%26+B". This keeps one field from breaking the
            // query into extra parameters.
            String dynamicLink = webURL + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_title"), "UTF-8") +
                    "&image=" + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_image"), "UTF-8") +
                    "&description=" + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_desc"), "UTF-8");

            // The preview URL follows the text on its own line; with no "say" field, the tweet
            // starts with a blank line.
            String say = jsonObject.optString("say") + "\n" + dynamicLink;

            TwitterCore.getInstance().getApiClient().getStatusesService().update(say, null, false, null, null, null, false, false, null)
                    .enqueue(new Callback<Tweet>() {
                        @Override
                        public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                            SocialShare.showToast(CameraActivity.activity, TWITTER_SUCCESS_MESSAGE);
                        }

                        @Override
                        public void onFailure(Call<Tweet> call, Throwable t) {
                            SocialShare.showToast(CameraActivity.activity, TWITTER_FAILURE_MESSAGE);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Uses the application context instead of the activity argument, so the toast can still appear
     * after the calling activity is gone.
     */
    private static void showToast(Activity activity, String msg) {
        Toast.makeText(ApplicationClass.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the text as a quote on the link taken from the post's preview metadata. The metadata
     * is JSON whose string fields go through EncodeUtils.decodeString. Only the decoded
     * pre_meta_url reaches the content URL.
     */
    public static void facebookWithSay(Activity activity, String say, String _post_preview_metadata_for_social_share) {
        try {
            ShareLinkContent content = null;

            String url = "";
            try {
                JSONObject object = new JSONObject(_post_preview_metadata_for_social_share);

                String pre_meta_image = EncodeUtils.decodeString(object.optString("pre_meta_image"));
                String pre_meta_title = EncodeUtils.decodeString(object.optString("pre_meta_title"));
                String pre_meta_url = EncodeUtils.decodeString(object.optString("pre_meta_url"));
                String pre_meta_sitename = EncodeUtils.decodeString(object.optString("pre_meta_sitename"));
                String pre_meta_desc = EncodeUtils.decodeString(object.optString("pre_meta_desc"));
                int pre_meta_img_width = object.optInt("pre_meta_img_width");
                int pre_meta_img_height = object.optInt("pre_meta_img_height");
                // If the metadata fails to parse, url stays "" and the dialog is shown with an
                // empty content URL rather than aborting.
                url = pre_meta_url;

            } catch (Exception e) {

            }

            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(say)
                    .build();

            // AUTOMATIC mode lets the Facebook SDK pick between the native app share sheet and the
            // web dialog.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        } catch (Exception e) {

        }
    }

    /**
     * Fallback used when no preview metadata exists; the text is quoted on the fixed home link.
     */
    public static void facebookWithSay(Activity activity, String say) {
        try {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.postshare.example"))
                    .setQuote(say)
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the same preview page URL as twitterWithLink, with the same production-or-dev choice.
     * The page URL becomes the shared content link and the "say" field becomes the quote.
     */
    public static void facebookWithLink(Activity activity, JSONObject jsonObject) {

        try {

            String webURL = "https://www.postshare.example/fbdeep.php?type=website&locale=en_US&title=";
            if (ExApiUrls.BaseUrl.contains("https://api.postshare.example/")) {
                webURL = "https://www.postshare.example/fbdeep.php?type=website&locale=en_US&title=";
            } else {
                webURL = "https://www.postshare.example/fbdeep_dev.php?type=website&locale=en_US&title=";
            }

            String dynamicLink = webURL + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_title"), "UTF-8") +
                    "&image=" + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_image"), "UTF-8") +
                    "&description=" + URLEncoder.encode(jsonObject.optString("_social_param_mContent_Link_desc"), "UTF-8");

            // Logs the full encoded URL, which helps check what the preview page receives.
            MyLog.ShowELog("link url", dynamicLink);

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(dynamicLink))
                    .setQuote(jsonObject.optString("say"))
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        } catch (Exception e) {

        }
    }

    /**
     * Shares up to six media items as one ShareMediaContent. Below API 30 photos and videos are
     * mixed in one list; from API 30 the work is handed to facebookWithMediaShareGreaterApi30 and
     * this method returns at once. The version check sits outside the try, so it cannot be skipped
     * by a parse failure.
     */
    public static void facebookWithMediaShare(Activity activity, String paths) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            facebookWithMediaShareGreaterApi30(activity,paths);
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray(paths);
            if (jsonArray.length() > 0) {
                List<ShareMedia> shareMedia = new ArrayList<>();
                // The cap counts entries, not successful items. With eight entries, the first six
                // are processed and the last two are skipped, even though the loop still walks
                // them. A photo that fails to decode still uses one of the six slots.
                int MEDIA_SIZE = 6;
                int size = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (size < MEDIA_SIZE) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String path = object.optString("mPath");
                        String type = object.optString("mType");
                        // The kind is decided only by a case-insensitive file extension of jpg,
                        // png or jpeg. Any other path, an empty one included, is treated as a
                        // video.
                        if (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("jpeg")) {
                            try {
                                // The cached copy is tried first. BitmapFactory.decodeFile returns
                                // null instead of throwing for an unreadable file, so the null
                                // check below is what triggers the fallback.
                                Bitmap bitmap = BitmapFactory.decodeFile(CacheStore.getInstance().getCacheMediaPath(path));
                                if (bitmap != null) {
                                    shareMedia.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                } else {
                                    // cached copy unreadable, use the original file
                                    try {
                                        bitmap = BitmapFactory.decodeFile(path);
                                        shareMedia.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                    } catch (Exception e1) {

                                    }
                                }
                            } catch (Exception e) {
                                // If the cache lookup itself throws, the original path is decoded
                                // instead; a failure there is dropped and the item is left out.
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    shareMedia.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                } catch (Exception e1) {

                                }
                            }
                        } else {
                            // Videos are shared by a local file URI; the file is not checked for
                            // existence here.
                            Uri videoFileUri = Uri.fromFile(new File(path));
                            ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(videoFileUri).build();
                            shareMedia.add(shareVideo);
                        }
                        size++;
                    }
                }

                // Items are added in the order they were read, so the dialog keeps the original
                // media order.
                ShareMediaContent.Builder builder = new ShareMediaContent.Builder();
                for (int i = 0; i < shareMedia.size(); i++) {
                    builder.addMedium(shareMedia.get(i));
                }
                ShareMediaContent shareMediaContent = builder.build();
                ShareDialog shareDialog = new ShareDialog(activity);
                // A new CallbackManager is created just for this dialog, and each callback only
                // logs the outcome.
                shareDialog.registerCallback(CallbackManager.Factory.create(), new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ExLog.ShowELog(SocialShare.class.getSimpleName(), " - onSuccess " + result.toString());
                    }

                    @Override
                    public void onCancel() {
                        ExLog.ShowELog(SocialShare.class.getSimpleName(), " - onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ExLog.ShowELog(SocialShare.class.getSimpleName(), " - onError " + error.toString());
                    }
                });
                shareDialog.show(shareMediaContent, ShareDialog.Mode.AUTOMATIC);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Path used from API 30 up. Every entry is read with no cap, photos and videos going to
     * separate lists. A dialog is shown only when the first entry is a photo, and it then contains
     * at most the first six decoded photos.
     */
    public static void facebookWithMediaShareGreaterApi30(Activity activity, String paths) {

        try {
            List<SharePhoto> sharePhotos = new ArrayList<>();
            List<ShareVideo> shareVideos = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(paths);
            if (jsonArray.length() > 0) {
                boolean hasPhoto = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String path = object.optString("mPath");
                        String type = object.optString("mType");
                        if (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("jpeg")) {

                            // Only the first entry decides. For example, [video, photo] leaves
                            // hasPhoto false and shows no dialog, while [photo, video] shares the
                            // photo.
                            if (i==0) {
                                hasPhoto = true;
                            }

                            // Same cached-first decoding with fallback to the original file as the
                            // pre-30 path; photos that fail both ways are left out.
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(CacheStore.getInstance().getCacheMediaPath(path));
                                if (bitmap != null) {
                                    sharePhotos.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                } else {
                                    // cached copy unreadable, use the original file
                                    try {
                                        bitmap = BitmapFactory.decodeFile(path);
                                        sharePhotos.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                    } catch (Exception e1) {

                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    sharePhotos.add(new SharePhoto.Builder().setBitmap(bitmap).setCaption("hello!!").build());
                                } catch (Exception e1) {

                                }
                            }
                        } else {
                            Uri videoFileUri = Uri.fromFile(new File(path));
                            ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(videoFileUri).build();
                            shareVideos.add(shareVideo);
                        }
                }

                ShareDialog shareDialog = new ShareDialog(activity);

                if (hasPhoto) {
                    List<SharePhoto> mSharePhotos = new ArrayList<>();
                    // Trims to the first six photos. With nine decoded photos, indices 0 to 5 are
                    // kept; with four, all four are copied.
                    if (sharePhotos.size()>6) {
                        for (int i = 0; i < 6; i++) {
                            mSharePhotos.add(sharePhotos.get(i));
                        }
                    } else {
                        mSharePhotos.addAll(sharePhotos);
                    }

                    SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                            .addPhotos(mSharePhotos)
                            .build();
                    shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Retrofit declarations for chunked media upload to the Twitter upload endpoint. All three
     * calls post to the same URL, and the "command" field selects the step. As Twitter's chunked
     * upload API requires, INIT comes first, then APPEND parts, then FINALIZE for the same media
     * id. Responses are typed as Object, so callers must read the fields themselves.
     */
    public interface VideoService {

        /**
         * Multipart step carrying one chunk of the video, its media id and its segment index;
         * segments are numbered in upload order.
         */
        @Multipart
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<Object> uploadVideoAppend(
                @Part("command") RequestBody command,
                @Part("media_id") RequestBody mediaId,
                @Part("media") RequestBody video,
                @Part("segment_index") RequestBody segmentIndex
        );

        /**
         * Form step that opens an upload from the total byte count and MIME type; its reply
         * carries the media id the other steps need.
         */
        @FormUrlEncoded
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<Object> uploadVideoInit(
                @Field("command") String command,
                @Field("total_bytes") String totalBytes,
                @Field("media_type") String mediaType
        );

        /**
         * Form step that closes the upload for the given media id after every APPEND part has been
         * sent.
         */
        @FormUrlEncoded
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<Object> uploadVideoFinalize(
                @Field("command") String command,
                @Field("media_id") long mediaId
        );

    }

}
