/*
 * Builds and launches a social share of a feed post, for either the Facebook or the Twitter spread
 * type. The public entry processWallSpreadDataForSocialShareV1 checks whether the post was created
 * by the signed-in user. Own posts go to processWallSpreadDataForSocialShareV11, which either
 * captures or downloads an image and uploads it through SocialShareUtils, or prepares share data
 * with SocialJson and hands off to SocialShare or SocialShareActivityV1. Other users' posts get a
 * Firebase short dynamic link keyed by the post id, with a preview image, which is then shown in a
 * Facebook ShareDialog or passed to SocialShare.twitterWithSay.
 * processWallSpreadDataForSocialShare is the counterpart for the models_module feed types; it
 * finds the row by RecyclerView position.
 */
package com.lordador.SocialShare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.LithoRecyclerView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The annotation turns off every lint warning for the whole class, so
 * warnings such as unused locals or unchecked casts are not reported here.
 */
@SuppressWarnings("All")
public abstract class SocialShareProcessData
{
    /**
     * These keys are compared with equals against the caller's spreadType. Any other value still
     * builds the dynamic link or fills SocialJson, but then opens no share UI.
     */
    private static String SPREAD_TYPE_FACEBOOK="spread_type_facebook";
    private static String SPREAD_TYPE_TWITTER="spread_type_twitter";


    /**
     * Dispatch order matters. The own-post check comes first, then the presence of media, then the
     * post type. Someone else's post with no media and a type other than say, explurge, will-go-to
     * or travelling produces nothing. requestCode is forwarded to the V11 method, which uses it as
     * its recyclePos. Every failure is only logged, and responseListener gets no callback from
     * here.
     */
    public static void processWallSpreadDataForSocialShareV1(Activity activity, Fragment fragment, MySession session, String spreadType, View view, int requestCode, FeedsModel spreadFeedsModel, MyDialog dialog, VollyRequests vollyRequestsCallService, ResponseListener responseListener){
        try{
            String mPostType=spreadFeedsModel.getPostType();
            String mPostId=spreadFeedsModel.getPostId();
            List<AppDataModel> mediaList=spreadFeedsModel.getMediaFile();

            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"processWallSpreadDataForSocialShareV1 mPostId "+mPostId);
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"processWallSpreadDataForSocialShareV1 mPostType "+mPostType);
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"processWallSpreadDataForSocialShareV1 getPostCreatedToken "+spreadFeedsModel.getPostCreatedToken());
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"processWallSpreadDataForSocialShareV1 getSharedToken "+spreadFeedsModel.getSharedToken());
            // Compares the post creator's token with the user token stored in ExSession. A null
            // creator token throws a NullPointerException, which the catch below logs.
            if (spreadFeedsModel.getPostCreatedToken().equals(ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey))){
                /**
                 * own post: post type can be withsay, media or explurge
                 */
                processWallSpreadDataForSocialShareV11(activity,fragment,session,spreadType,view,requestCode,spreadFeedsModel,dialog,vollyRequestsCallService,responseListener);
            }else {
                // Media is checked before the post type, so a say post that carries media is
                // shared by shareMediaOnSocial with the media image, not by shareSayOnSocial.
                if (mediaList!=null&&mediaList.size()>=1){
                    shareMediaOnSocial(activity,spreadType,spreadFeedsModel);
                }else {
                    if (mPostType.equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                        shareSayOnSocial(activity,spreadType,spreadFeedsModel);
                    }else if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)||mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)||mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                        // The clicked view's parent is where the upward search for the list that
                        // holds the post's row begins.
                        ViewParent parent=view.getParent();
                        shareExplurgeOnSocial(parent,mPostType,activity, fragment, session, spreadType, view, requestCode, spreadFeedsModel,dialog,vollyRequestsCallService,responseListener);
                    }
                }
            }
        }catch (Exception ex){
            // A failure stops the share after logging. No error reaches the caller or the progress
            // dialog.
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"processWallSpreadDataForSocialShareV1 ex "+ex.toString());
        }
    }

    /**
     * Walks up the parent chain one level per recursive call until it reaches a LithoRecyclerView.
     * It then finds the post's ScreenShotView host and uploads a bitmap of it. If no ancestor is a
     * LithoRecyclerView, the walk ends in a NullPointerException, which the calling method's catch
     * logs.
     */
    private static void shareExplurgeOnSocial(ViewParent viewParent, String mPostType, Activity activity, Fragment fragment, MySession session, String spreadType, View view, int requestCode, FeedsModel spreadFeedsModel, MyDialog dialog, VollyRequests vollyRequestsCallService, ResponseListener responseListener) {
        try {
            // The log call has its own try so that a failure while reading the activity's class
            // name cannot stop the share.
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(), "shareExplurgeOnSocial context class " + activity.getClass().getSimpleName());
        }catch (Exception ex){
        }
        if (viewParent instanceof LithoRecyclerView) {
            LithoRecyclerView recyclerView = (LithoRecyclerView) viewParent;
            /**
             * take screen shot of a particular view and make it bitmap and push on server
             */
            if (!activity.getClass().getSimpleName().equals("ExPostCommentActivity")) {
                // Only rows currently attached to the RecyclerView are scanned. If no row matches,
                // nothing is uploaded and nothing is shared.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    if (recyclerView.getChildAt(i).getTag().equals(spreadFeedsModel.getPostId())) {
                        // Assumes that the matching row view is itself a LithoView. A different
                        // row type throws ClassCastException, which the entry method's catch logs.
                        LithoView lithoView = (LithoView) recyclerView.getChildAt(i);
                        // findViewWithTag searches the row and its whole subtree and returns the
                        // first match, or null if nothing carries the tag.
                        ComponentHost componentHost = (ComponentHost) lithoView.findViewWithTag("ScreenShotView");
                        bitmapUploadForSocialShare(componentHost, view.getParent(), mPostType, activity, fragment, session, spreadType, view, requestCode, spreadFeedsModel, dialog, vollyRequestsCallService, responseListener);
                        break;
                    }
                }
            } else {
                ComponentHost componentHost = (ComponentHost) recyclerView.findViewWithTag("ScreenShotView");
                bitmapUploadForSocialShare(componentHost, view.getParent(), mPostType, activity, fragment, session, spreadType, view, requestCode, spreadFeedsModel, dialog, vollyRequestsCallService, responseListener);
            }
        } else {
            // Moves one level up and tries again with the same arguments.
            shareExplurgeOnSocial(viewParent.getParent(), mPostType, activity, fragment, session, spreadType, view, requestCode, spreadFeedsModel,dialog,vollyRequestsCallService,responseListener);
        }
    }

    /**
     * Sends the captured host to fetchPreviewMapPlaceBitmapForUploadV1, with the post type as an
     * int and a title from makeSocialTitleV1. The server reply goes to the inline listener below,
     * not to the caller's responseListener. A non-numeric post type makes Integer.valueOf throw
     * NumberFormatException before any upload starts.
     */
    private static void bitmapUploadForSocialShare(ComponentHost componentHost, ViewParent view, String mPostType, Activity activity, Fragment fragment, MySession session, String spreadType, View view1, int requestCode, FeedsModel spreadFeedsModel, MyDialog dialog, VollyRequests vollyRequestsCallService, ResponseListener responseListener) {
        SocialShareUtils.fetchPreviewMapPlaceBitmapForUploadV1(activity, componentHost, dialog, Integer.valueOf(mPostType),
                SocialShare.makeSocialTitleV1("" + mPostType, spreadFeedsModel), vollyRequestsCallService, new ResponseListener() {
                    @SuppressWarnings("TryFinallyCanBeTryWithResources")
                    @Override
                    public void getResponse(String method, String url) throws JSONException {
                        try {
                            JSONObject root = new JSONObject(method);
                            // optBoolean gives false when the status key is missing or not a
                            // boolean, so such a reply produces no share.
                            boolean status = root.optBoolean(ExApiKeys.Key_status);
                            if (status) {
                                // The data field is read as a string and parsed again. If it is
                                // missing, optString gives an empty string, the JSONObject
                                // constructor throws, and the silent catch below ends the share.
                                JSONObject jsonObject = new JSONObject(root.optString("data"));
                                // Each optString call returns an empty string for a missing key,
                                // so an absent file path still yields an image URL that ends in
                                // "social/.jpg".
                                String Media_FilePath = jsonObject.optString("Media_FilePath");
                                String Media_ID = jsonObject.optString("Media_ID");
                                String Title = jsonObject.optString("Title");
                                String Description = jsonObject.optString("Description");
                                int page=9;
                                try {
                                    // This compares the activity's class name. Any exception
                                    // is swallowed, and page stays 9.
                                    if(activity.getClass().getSimpleName().equals("MediaStoryActivity")){
                                        page=20;
                                    }
                                }catch (Exception ex){}
                                /**
                                 * netDeepLink
                                 */

                                ExLog.ShowELog("DeepLink", "Splash spreadFeedsModel.getPostId() " + spreadFeedsModel.getPostId());

                                String postId = spreadFeedsModel.getPostId();
                                // The deep link is DomainUriPrefixV1 followed by page, "&", the
                                // DeepLinkPostId key, "=" and the post id. For example, page 9 and
                                // post id 42 give the prefix, then "9&", the key, and "=42".
                                DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(ExApiUrls.DomainUriPrefixV1+page+"&"+ExApiUrls.DeepLinkPostId + "=" + postId));
                                // The short-link domain is set separately from the deep link that
                                // the short link resolves to.
                                dynamicLinkBuilder.setDomainUriPrefix(ExApiUrls.DomainUriPrefix);
                                DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder(ExApiUrls.DeepLinkAndroidParameters);
                                dynamicLinkBuilder.setAndroidParameters(android.build());
                                DynamicLink.IosParameters.Builder ios = new DynamicLink.IosParameters.Builder(ExApiUrls.DeepLinkIosParameters);
                                dynamicLinkBuilder.setIosParameters(ios.setAppStoreId(ExApiUrls.DeepLinkAppStoreId).build());

                                /**
                                 * image
                                 */
                                String imgUrl = ExApiUrls.BaseUrl + "social/" + Media_FilePath + ".jpg";
                                // The link preview uses the server-supplied title and always an
                                // empty description.
                                dynamicLinkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                                        .setTitle(Title).setDescription("")
                                        .setImageUrl(Uri.parse(imgUrl))
                                        .build());

                                ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),imgUrl);
                                // This listener is registered without an activity, unlike the two
                                // other share paths, so it is not tied to the activity's
                                // lifecycle.
                                dynamicLinkBuilder.buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                                    @Override
                                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                        // If the short link fails to build, nothing is shown and
                                        // nothing is logged.
                                        if (task.isSuccessful()){
                                            Uri dynamicLink = task.getResult().getShortLink();
                                            Uri flowchartLink = task.getResult().getPreviewLink();
                                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + dynamicLink);
                                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + flowchartLink);
                                            try {
                                                if (spreadType.equals(SPREAD_TYPE_FACEBOOK)) {
                                                    // The short link is both the shared URL and the
                                                    // quote text.
                                                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(dynamicLink.toString())).setQuote(dynamicLink.toString()).build();
                                                    // This local ShareDialog shadows the MyDialog
                                                    // parameter, so the progress dialog is not touched
                                                    // here.
                                                    ShareDialog dialog = new ShareDialog(activity);
                                                    dialog.show(content, ShareDialog.Mode.AUTOMATIC);

                                                } else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                                                    // Twitter gets only the short link, with no post
                                                    // text.
                                                    SocialShare.twitterWithSay(dynamicLink.toString());
                                                }
                                            } catch (Exception ex) {
                                                ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(), "shareSayOnSocial ex " + ex.toString());
                                            }
                                        }
                                    }
                                });
                                /**
                                 * done netDeepLink
                                 */
                            }
                        } catch (Exception ex) {
                        }
                    }

                    // An upload error is ignored. No link is built, no share opens, and the
                    // progress dialog is left to fetchPreviewMapPlaceBitmapForUploadV1.
                    @Override
                    public void getResponseError(String error, String url) {

                    }
                });
    }

    /**
     * Shares another user's media post. Only the first media item becomes the preview image, and
     * the link is built the same way as in bitmapUploadForSocialShare.
     */
    private static void shareMediaOnSocial(Activity activity, String spreadType, FeedsModel spreadFeedsModel) {
        try{
            List<AppDataModel> mediaList=spreadFeedsModel.getMediaFile();
            // The list is non-empty here because the entry method checks its size first. Any later
            // items are ignored.
            String url=mediaList.get(0).getName();
            // The suffix test is case-sensitive. A name ending in ".MP4" keeps the video URL as
            // the preview image, while ".mp4" switches to the placeholder thumbnail.
            if (url.endsWith(".mp4")){
                url=mediaList.get(0).getPlaceholder();
            }
            // Page is 9 unless the host activity's simple class name is MediaStoryActivity, where
            // it becomes 20. The value only changes the deep link.
            int page=9;
            try {
                if(activity.getClass().getSimpleName().equals("MediaStoryActivity")){
                    page=20;
                }
            }catch (Exception ex){}
            /**
             * net deepLink
             */
            ExLog.ShowELog("DeepLink", "Splash spreadFeedsModel.getPostId() " + spreadFeedsModel.getPostId());
            String postId = spreadFeedsModel.getPostId();
            DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(ExApiUrls.DomainUriPrefixV1+page+"&"+ExApiUrls.DeepLinkPostId + "=" + postId));
            dynamicLinkBuilder.setDomainUriPrefix(ExApiUrls.DomainUriPrefix);
            DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder(ExApiUrls.DeepLinkAndroidParameters);
            dynamicLinkBuilder.setAndroidParameters(android.build());
            DynamicLink.IosParameters.Builder ios = new DynamicLink.IosParameters.Builder(ExApiUrls.DeepLinkIosParameters);
            dynamicLinkBuilder.setIosParameters(ios.setAppStoreId(ExApiUrls.DeepLinkAppStoreId).build());
            // Shares for other users' media always use the fixed title "Lorrenia" with an empty
            // description.
            dynamicLinkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Lorrenia").setDescription("")
                    .setImageUrl(Uri.parse(url))
                    .build());
            // Passing the activity scopes this listener to it, so the Tasks API removes the
            // listener when the activity stops and a late result opens no dialog.
            dynamicLinkBuilder.buildShortDynamicLink().addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                    if (task.isSuccessful()){
                        Uri dynamicLink = task.getResult().getShortLink();
                        Uri flowchartLink = task.getResult().getPreviewLink();
                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + dynamicLink);
                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + flowchartLink);
                        try {
                            if (spreadType.equals(SPREAD_TYPE_FACEBOOK)){
                                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(dynamicLink.toString())).setQuote(dynamicLink.toString()).build();
                                ShareDialog dialog = new ShareDialog(activity);
                                dialog.show(content, ShareDialog.Mode.AUTOMATIC);

                            }else if (spreadType.equals(SPREAD_TYPE_TWITTER)){
                                // As in the screenshot path, Twitter receives only the short link.
                                SocialShare.twitterWithSay(dynamicLink.toString());
                            }
                        }catch (Exception ex){
                            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"shareSayOnSocial ex "+ex.toString());
                        }
                    }
                }
            });
            /**
             * done net deepLink
             */
        }catch (Exception ex){
            // Exceptions thrown while building the link are logged here. Failures inside the
            // completion listener are logged separately.
            ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"shareMediaOnSocial ex "+ex.toString());
        }
    }

    /**
     * Shares another user's text post. The preview image is the creator's image, and Twitter gets
     * the post text followed by the link. It has no try of its own, so an exception here, such as
     * a null creator image in Uri.parse, reaches the entry method's catch.
     */
    private static void shareSayOnSocial(Activity activity, String spreadType, FeedsModel spreadFeedsModel) {
        int page=9;
        try {
            if(activity.getClass().getSimpleName().equals("MediaStoryActivity")){
                page=20;
            }
        }catch (Exception ex){}
        /**
         * net deepLink
         */
        String postId = spreadFeedsModel.getPostId();
        DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(ExApiUrls.DomainUriPrefixV1+page+"&"+ExApiUrls.DeepLinkPostId + "=" + postId));
        dynamicLinkBuilder.setDomainUriPrefix(ExApiUrls.DomainUriPrefix);
        DynamicLink.AndroidParameters.Builder android = new DynamicLink.AndroidParameters.Builder(ExApiUrls.DeepLinkAndroidParameters);
        dynamicLinkBuilder.setAndroidParameters(android.build());
        DynamicLink.IosParameters.Builder ios = new DynamicLink.IosParameters.Builder(ExApiUrls.DeepLinkIosParameters);
        dynamicLinkBuilder.setIosParameters(ios.setAppStoreId(ExApiUrls.DeepLinkAppStoreId).build());
        // Uses the same fixed title and empty description as the media path, but with the creator
        // image as the picture.
        dynamicLinkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Lorrenia").setDescription("")
                .setImageUrl(Uri.parse(spreadFeedsModel.getPostCreatedImage()))
                .build());
        dynamicLinkBuilder.buildShortDynamicLink().addOnCompleteListener(activity,new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()){
                            Uri dynamicLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + dynamicLink);
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "testDirebaseDeepLink onComplete " + flowchartLink);
                            try {
                                if (spreadType.equals(SPREAD_TYPE_FACEBOOK)){
                                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(dynamicLink.toString())).setQuote(dynamicLink.toString()).build();
                                    ShareDialog dialog = new ShareDialog(activity);
                                    dialog.show(content, ShareDialog.Mode.AUTOMATIC);

                                }else if (spreadType.equals(SPREAD_TYPE_TWITTER)){
                                    String sayString=spreadFeedsModel.getPostText();
                                    try {
                                        // Text longer than 140 characters is cut to its first 139.
                                        // For example, a 200-character say becomes 139 characters,
                                        // while one of exactly 140 is kept whole.
                                        if (sayString.length() > 140) {
                                            sayString = sayString.substring(0, 139);
                                        }
                                    }catch (Exception exception){
                                        // If measuring or cutting the text throws, the text is
                                        // reset to the full post text.
                                        sayString=spreadFeedsModel.getPostText();
                                    }
                                    // The tweet text is the say, then a newline and a space, then
                                    // the short link.
                                    SocialShare.twitterWithSay(sayString + "\n "+dynamicLink.toString());
                                }
                            }catch (Exception ex){
                                ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),"shareSayOnSocial ex "+ex.toString());
                            }
                        }
                    }
        });
        /**
         * done net deepLink
         */
    }

    /**
     * Handles shares of the user's own posts. Explurge, will-go-to and travelling posts upload an
     * image through SocialShareUtils, and the caller's responseListener handles the server reply.
     * Other types fill SocialJson and share directly, or open SocialShareActivityV1. recyclePos is
     * used as the request code for startActivityForResult. An exception during setup only reaches
     * the progress dialog.
     */
    public static void processWallSpreadDataForSocialShareV11(Activity activity, Fragment fragment, MySession session, String spreadType
            , View view, int recyclePos, FeedsModel mFeedsModel, MyDialog dialog, VollyRequests mVollyRequestsCallService, ResponseListener responseListener){
        try{
            String mPostType=mFeedsModel.getPostType();
            String mPostId=mFeedsModel.getPostId();
            List<AppDataModel> mediaList=mFeedsModel.getMediaFile();
            if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)||mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)||mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)){
                // new Handler() binds to the calling thread's Looper, so this method must be
                // called from a Looper thread such as the main thread. The delayed runnables then
                // run there too, which allows them to touch views.
                Handler handler=new Handler();
                // There are two nested delays: after 5 ms the progress dialog is shown, and about
                // 2000 ms later the capture or download starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.ShowProgressDialog(false);
                        Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null media list is not treated as empty. It takes the outer else
                        // branch, which searches the view tree with a slightly different fallback
                        // loop.
                        if (mediaList!=null){
                        if (mediaList.size()>=1){
                            dialog.ShowProgressDialog(false);
                            /**
                             * media typically image or video capturing
                             */

                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try{
                                        String url=mediaList.get(0).getName();
                                        String thumbUrl=mediaList.get(0).getPlaceholder();
                                        // Only names ending in .jpg, .png, .jpeg or .mp4 are
                                        // handled. Any other extension uploads nothing and makes
                                        // no dialog call.
                                        if (url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".jpeg")) {
                                            InputStream is = new URL(url).openConnection().getInputStream();
                                            Bitmap bitmap;
                                            try {
                                                // The stream is closed in finally even if decoding
                                                // throws. decodeStream returns null for data it
                                                // cannot decode.
                                                bitmap = BitmapFactory.decodeStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            // The last argument is false for a real photo and true
                                            // for a video thumbnail below. That is the only
                                            // difference between the two branches.
                                            Bitmap shareBitmap= SocialShareUtils.shareCanvasPhotoResize(activity,bitmap,false);
                                            /**
                                             * send api
                                             */
                                            SocialShareUtils.explurgeScreenShotApiRequestV1(shareBitmap,Integer.valueOf(mPostType),SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel),mVollyRequestsCallService,responseListener,dialog);

                                        }else if (url.endsWith(".mp4")) {
                                            /**
                                             * use the video thumbnail
                                             */
                                            InputStream is = new URL(thumbUrl).openConnection().getInputStream();
                                            Bitmap bitmap;
                                            try {
                                                bitmap = BitmapFactory.decodeStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            Bitmap shareBitmap= SocialShareUtils.shareCanvasPhotoResize(activity,bitmap,true);
                                            /**
                                             * send api
                                             */
                                            SocialShareUtils.explurgeScreenShotApiRequestV1(shareBitmap,Integer.valueOf(mPostType),SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel),mVollyRequestsCallService,responseListener,dialog);

                                        }
                                    }catch (Exception ex){
                                        // Any network, decode or upload-setup failure closes the
                                        // progress dialog without logging.
                                        dialog.CancelProgressDialog();
                                    }
                                }
                            }.start();
                        }else {
                            /**
                             * media typically explurge place capturing
                             */
                            try {
                                // Assumes the clicked view sits in a RelativeLayout whose parent
                                // is the post's LithoView. Any ClassCastException or
                                // NullPointerException switches to the fallback in the catch.
                                RelativeLayout rl_wall_bucket = (RelativeLayout) view.getParent();
                                LithoView lithoView=(LithoView) rl_wall_bucket.getParent();
                                // Every direct child tagged ScreenShotView starts its own upload,
                                // because the loop does not stop at the first match.
                                if (lithoView.getChildCount()>0){
                                    for (int i = 0; i < lithoView.getChildCount(); i++) {
                                        ExWallLog.ShowELog("child views ", "" + lithoView.getChildAt(i).getTag());
                                        // Untagged children are skipped before equals is called,
                                        // so a null tag cannot throw.
                                        if (lithoView.getChildAt(i).getTag() != null)
                                            if (lithoView.getChildAt(i).getTag().equals("ScreenShotView")) {
                                                SocialShareUtils.fetchPreviewMapPlaceBitmapForUploadV1(activity, lithoView.getChildAt(i), dialog,
                                                        Integer.valueOf(mPostType), SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                                            }
                                    }
                                }
                            }catch (Exception ex){
                                    // fall back to the LithoView one level further up
                                    try {
                                        RelativeLayout rl_wall_bucket = (RelativeLayout) view.getParent();
                                        LithoView lithoView=(LithoView) rl_wall_bucket.getParent().getParent();
                                        if (lithoView.getChildCount()>0){
                                            for (int i = 0; i < lithoView.getChildCount(); i++) {
                                                ExWallLog.ShowELog("child views ", "" + lithoView.getChildAt(i).getTag());
                                                        // Searches two levels deep, ComponentHost children
                                                        // and their ComponentHost children. In each child,
                                                        // only the first ComponentHost grandchild is
                                                        // examined, because the break follows it whether or
                                                        // not its tag matches.
                                                        if (lithoView.getChildAt(i) instanceof ComponentHost){
                                                            ComponentHost childComponentHost = (ComponentHost) lithoView.getChildAt(i);
                                                            for (int j = 0; j < childComponentHost.getChildCount(); j++) {
                                                                if (childComponentHost.getChildAt(j) instanceof ComponentHost) {
                                                                    ComponentHost view1 = (ComponentHost) childComponentHost.getChildAt(j);
                                                                    if (view1.getTag() != null)
                                                                        if (view1.getTag().equals("ScreenShotView")) {
                                                                            SocialShareUtils.fetchPreviewMapPlaceBitmapForUploadV1(activity, view1, dialog,
                                                                                    Integer.valueOf(mPostType), SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                                                                        }
                                                                    break;
                                                                }
                                                            }
                                                }
                                            }
                                        }
                                    }catch (Exception ex1){
                                        // If the fallback also fails, the error is only logged,
                                        // and nothing here closes the progress dialog.
                                        ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),""+ex1.toString());
                                    }
                            }
                        }
                        } else {
                            /**
                             * media typically explurge place capturing
                             */
                            try {
                                // Same primary lookup as the empty-list branch: the LithoView that
                                // is the clicked view's grandparent, and every direct child tagged
                                // ScreenShotView.
                                RelativeLayout rl_wall_bucket = (RelativeLayout) view.getParent();
                                LithoView lithoView=(LithoView) rl_wall_bucket.getParent();
                                if (lithoView.getChildCount()>0){
                                    for (int i = 0; i < lithoView.getChildCount(); i++) {
                                        ExWallLog.ShowELog("child views ", "" + lithoView.getChildAt(i).getTag());
                                        if (lithoView.getChildAt(i).getTag() != null)
                                            if (lithoView.getChildAt(i).getTag().equals("ScreenShotView")) {
                                                SocialShareUtils.fetchPreviewMapPlaceBitmapForUploadV1(activity, lithoView.getChildAt(i), dialog,
                                                        Integer.valueOf(mPostType), SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                                            }
                                    }
                                }
                            }catch (Exception ex){
                                // Unlike the empty-list branch, this one logs the first failure
                                // before trying the LithoView one level higher.
                                ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),""+ex.toString());
                                try {
                                    RelativeLayout rl_wall_bucket = (RelativeLayout) view.getParent();
                                    // This fallback differs from the empty-list one. It breaks
                                    // only after a tagged grandchild is uploaded, so untagged
                                    // ComponentHost grandchildren are stepped over and searching
                                    // goes on.
                                    LithoView lithoView=(LithoView) rl_wall_bucket.getParent().getParent();
                                    if (lithoView.getChildCount()>0){
                                        for (int i = 0; i < lithoView.getChildCount(); i++) {
                                            ExWallLog.ShowELog("child views ", "" + lithoView.getChildAt(i).getTag());
                                            if (lithoView.getChildAt(i) instanceof ComponentHost){
                                                ComponentHost childComponentHost = (ComponentHost) lithoView.getChildAt(i);
                                                for (int j = 0; j < childComponentHost.getChildCount(); j++) {
                                                    if (childComponentHost.getChildAt(j) instanceof ComponentHost) {
                                                        ComponentHost view1 = (ComponentHost) childComponentHost.getChildAt(j);
                                                        if (view1.getTag() != null)
                                                            if (view1.getTag().equals("ScreenShotView")) {
                                                                SocialShareUtils.fetchPreviewMapPlaceBitmapForUploadV1(activity, view1, dialog,
                                                                        Integer.valueOf(mPostType), SocialShare.makeSocialTitleV1("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                                                                break;
                                                            }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception exception){
                                    ExLog.ShowELog(SocialShareProcessData.class.getSimpleName(),""+exception.toString());
                                }
                            }
                        }
                    }
                }, 2000);
                    }
                }, 5);
            }else{
                // Clears any screenshot path stored for an earlier social share before a share
                // that involves no capture.
                ApplicationClass.getSession().SaveStringPref(SessionKeys._post_screenshot_for_social_share,"");
                if(mediaList!=null) {
                    if (mediaList.size() >= 1) {
                        // A link-preview post with media passes SocialJson both the post id and
                        // one image path. For a .mp4 first item, that path is its placeholder
                        // instead of the video.
                        if (mFeedsModel.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                            JSONObject mediaJson = new JSONObject();
                            mediaJson.put("Post_ID", mFeedsModel.getPostId());
                            mediaJson.put("Media_Path", mediaList.get(0).getName().endsWith(".mp4")?mediaList.get(0).getPlaceholder():mediaList.get(0).getName());
                            // SocialSay gets the same session object before facebookshare or
                            // twittershare does, so this order must be kept.
                            SocialJson.SocialSay(mediaJson, session, mFeedsModel.getPostText(),mFeedsModel.getLink_preview_meta());
                            /**
                             * facebook
                             */
                            if (spreadType.equals(SPREAD_TYPE_FACEBOOK))
                                SocialShare.facebookshare(activity, session);
                                /**
                                 * twitter
                                 */
                            else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                                SocialShare.twittershare(activity, session);
                            }
                        } else {
                            // Other media posts are shared from SocialShareActivityV1. The List is
                            // copied into an ArrayList so that it can go into the Intent as a
                            // Serializable extra.
                            Intent share = new Intent(activity, SocialShareActivityV1.class);
                            ArrayList<AppDataModel> modelsss = new ArrayList<AppDataModel>();
                            modelsss.addAll(mediaList);
                            share.putExtra("socialMediaList", modelsss);
                            share.putExtra("spreadType", spreadType);
                            // With a fragment, the result comes back to the fragment's
                            // onActivityResult rather than the activity's.
                            if (fragment == null) {
                                activity.startActivityForResult(share, recyclePos);
                            } else {
                                fragment.startActivityForResult(share, recyclePos);
                            }
                        }
                    } else {
                        // An empty media list gives SocialJson a null object, so no post id is
                        // passed on.
                        SocialJson.SocialSay(null, session, mFeedsModel.getPostText(),mFeedsModel.getLink_preview_meta());
                        if (spreadType.equals(SPREAD_TYPE_FACEBOOK))
                            SocialShare.facebookshare(activity, session);
                            /**
                             * twitter
                             */
                        else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(activity, session);
                        }
                    }
                }else{
                    // A null media list passes an object that holds only the post id, unlike the
                    // empty-list case, which passes null.
                    JSONObject mediaJson=new JSONObject();
                    mediaJson.put("Post_ID",mFeedsModel.getPostId());
                    SocialJson.SocialSay(mediaJson, session, mFeedsModel.getPostText(),mFeedsModel.getLink_preview_meta());
                    /**
                     * facebook
                     */
                    if (spreadType.equals(SPREAD_TYPE_FACEBOOK))
                        SocialShare.facebookshare(activity, session);
                        /**
                         * twitter
                         */
                    else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                        SocialShare.twittershare(activity, session);
                    }
                }
            }
        }catch (Exception ex) {
            // Setup errors are not logged. They only reach the progress dialog, and failures of
            // the dialog calls themselves are ignored.
            try {
                dialog.ShowProgressDialog(false);
                dialog.CancelProgressDialog();
            }catch (Exception ex1){
            }
        }
    }


    /**
     * Counterpart for models_module feed types. recyclePos finds the row in recyclerView, and
     * requestCode is used only for startActivityForResult. There is no try around the body, so an
     * exception in the immediate part, such as a null post type, reaches the caller. Non-explurge
     * posts with media always open SocialShareActivity, whatever their type.
     */
    public static void processWallSpreadDataForSocialShare(Activity activity, Fragment fragment, MySession session, String spreadType
            , int recyclePos, RecyclerView recyclerView, int requestCode, com.lorrenia.models_module.FeedsModel mFeedsModel, MyDialog dialog, VollyRequests mVollyRequestsCallService, ResponseListener responseListener){

        String mPostType=mFeedsModel.getPostType();
        String mPostId=mFeedsModel.getPostId();
        List<com.lorrenia.models_module.AppDataModel> mediaList=mFeedsModel.getMediaFile();
        if (mPostType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)||mPostType.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)||mPostType.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)){
            // Uses the same 5 ms and 2000 ms nested delays on the calling thread's Looper as the
            // V11 method.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.ShowProgressDialog(false);
                    Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaList!=null){
                        if (mediaList.size()>=1){
                            dialog.ShowProgressDialog(false);
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try{
                                        String url=mediaList.get(0).getName();
                                        String thumbUrl=mediaList.get(0).getPlaceholder();
                                        if (url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".jpeg")) {
                                            InputStream is = new URL(url).openConnection().getInputStream();
                                            Bitmap bitmap;
                                            try {
                                                bitmap = BitmapFactory.decodeStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            Bitmap shareBitmap= SocialShareUtils.shareCanvasPhotoResize(activity,bitmap,false);
                                            /**
                                             * send api
                                             */
                                            SocialShareUtils.explurgeScreenShotApiRequest(shareBitmap,Integer.valueOf(mPostType),SocialShare.makeSocialTitle("" + mPostType, mFeedsModel),mVollyRequestsCallService,responseListener,dialog);
                                        }else if (url.endsWith(".mp4")) {
                                            InputStream is = new URL(thumbUrl).openConnection().getInputStream();
                                            Bitmap bitmap;
                                            try {
                                                bitmap = BitmapFactory.decodeStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            Bitmap shareBitmap= SocialShareUtils.shareCanvasPhotoResize(activity,bitmap,true);
                                            /**
                                             * send api
                                             */
                                            SocialShareUtils.explurgeScreenShotApiRequest(shareBitmap,Integer.valueOf(mPostType),SocialShare.makeSocialTitle("" + mPostType, mFeedsModel),mVollyRequestsCallService,responseListener,dialog);
                                        }
                                    }catch (Exception ex){
                                        dialog.CancelProgressDialog();
                                    }
                                }
                            }.start();
                        }
                        else {
                            // findViewByPosition returns null when the row at recyclePos is not
                            // laid out; in that case the progress dialog is closed and the
                            // capture is skipped.
                            CardView cardListViewItem = (CardView) recyclerView.getLayoutManager().findViewByPosition(recyclePos);
                            if (cardListViewItem == null) {
                                dialog.CancelProgressDialog();
                                return;
                            }
                            TextView txt_createdName = (TextView) cardListViewItem.findViewById(R.id.TXT_createdName);
                            View leftBucket = cardListViewItem.findViewById(R.id.rl_wall_bucket_left);
                            View rightBucket = cardListViewItem.findViewById(R.id.rl_wall_bucket_right);
                            // Both bucket overlays have their visibility saved, are hidden for the
                            // duration of the fetch call, and get their saved values back right
                            // after it returns.
                            int tempLeft=leftBucket.getVisibility();
                            int tempRight=rightBucket.getVisibility();
                            leftBucket.setVisibility(View.GONE);
                            rightBucket.setVisibility(View.GONE);
                            // The explurge place layout inside the row is the view handed to the
                            // bitmap fetch.
                            LinearLayout img_map = (LinearLayout) cardListViewItem.findViewById(R.id.rl_wall_explurge_place);
                            SocialShareUtils.fetchPreviewMapPlaceBitmapForUpload(activity, img_map, dialog, Integer.valueOf(mPostType), SocialShare.makeSocialTitle("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                            leftBucket.setVisibility(tempLeft);
                            rightBucket.setVisibility(tempRight);
                        }
                        } else {
                            // A null media list takes the same row-capture path as an empty one,
                            // including the early exit when the row is not laid out.
                            CardView cardListViewItem = (CardView) recyclerView.getLayoutManager().findViewByPosition(recyclePos);
                            if (cardListViewItem == null) {
                                dialog.CancelProgressDialog();
                                return;
                            }
                            TextView txt_createdName = (TextView) cardListViewItem.findViewById(R.id.TXT_createdName);
                            View leftBucket = cardListViewItem.findViewById(R.id.rl_wall_bucket_left);
                            View rightBucket = cardListViewItem.findViewById(R.id.rl_wall_bucket_right);
                            int tempLeft=leftBucket.getVisibility();
                            int tempRight=rightBucket.getVisibility();
                            leftBucket.setVisibility(View.GONE);
                            rightBucket.setVisibility(View.GONE);
                            LinearLayout img_map = (LinearLayout) cardListViewItem.findViewById(R.id.rl_wall_explurge_place);
                            SocialShareUtils.fetchPreviewMapPlaceBitmapForUpload(activity, img_map, dialog, Integer.valueOf(mPostType), SocialShare.makeSocialTitle("" + mPostType, mFeedsModel), mVollyRequestsCallService, responseListener);
                            leftBucket.setVisibility(tempLeft);
                            rightBucket.setVisibility(tempRight);
                        }
                    }
                }, 2000);
                }
            }, 5);
        }else{
            // Clears any screenshot path stored for an earlier social share before a non-capture
            // share.
            ApplicationClass.getSession().SaveStringPref(SessionKeys._post_screenshot_for_social_share,"");
        if(mediaList!=null) {
            if (mediaList.size() >= 1) {
                // Unlike SocialShareActivityV1, this activity receives only the media list, with
                // no spreadType extra.
                Intent share = new Intent(activity, SocialShareActivity.class);
                ArrayList<com.lorrenia.models_module.AppDataModel> modelsss = new ArrayList<com.lorrenia.models_module.AppDataModel>();
                modelsss.addAll(mediaList);
                share.putExtra("socialMediaList", modelsss);
                if (fragment == null) {
                    activity.startActivityForResult(share, requestCode);
                } else {
                    fragment.startActivityForResult(share, requestCode);
                }
            } else {
                // The three-argument SocialSay receives no media or post-id object, only the
                // session and the post text.
                SocialJson.SocialSay(null, session, mFeedsModel.getPostText());
                if (spreadType.equals(SPREAD_TYPE_FACEBOOK))
                    SocialShare.facebookshare(activity, session);
                    /**
                     * twitter
                     */
                else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                    SocialShare.twittershare(activity, session);
                }
            }
        }else{
            // A null media list is handled the same way as an empty one here: text only, then the
            // chosen share.
            SocialJson.SocialSay(null, session, mFeedsModel.getPostText());
            if (spreadType.equals(SPREAD_TYPE_FACEBOOK))
                SocialShare.facebookshare(activity, session);
                /**
                 * twitter
                 */
            else if (spreadType.equals(SPREAD_TYPE_TWITTER)) {
                SocialShare.twittershare(activity, session);
            }
        }
    }
    }
}
