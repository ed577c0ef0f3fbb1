package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;
import com.lorrenia.models_module.enternalAds.InternalAdsResponse;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.views.ExWallTextViewFont;
import com.facebook.litho.ComponentContext;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, and it is abstract, so it is never instantiated. The nested ShareVideo
 * is static, so any of the methods here can create one without an outer instance.
 */
public abstract class ExWallBottomSheetUtils {
    static BottomSheetDialog bottomSheetDialog;

    /**
     * Shows a one-row sheet for an ad post and relabels that row "Hide Activity". All the work
     * runs inside runOnUiThread, so a worker thread such as a network callback may call it. A tap
     * on the row or on its label dismisses the sheet, resumes a paused MStoryActivity, and reports
     * ExApiTags.HIDE_ADS_DEEPLINK_ACTIVITY to responceLisnter with an empty response. The caller
     * does the actual hiding once it gets that tag.
     */
    public static void showAdsMoreBSheet(Activity activity, FeedsModel feedsModel, String extraString, ResponseListener responceLisnter) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both layouts must contain btnReport and txtBtn6Label. The lookups at the next
                // lines and in the listeners below are not all inside a try, so a missing id would
                // throw out of the runnable.
                View view = ExSession.getInstance(activity).isScreenDarkMode() ? activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_show_more_dark_mode, null) : activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_show_more, null);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.WallBottomSheetDialog);
                bottomSheetDialog.setContentView(view);

                // The label is forced visible because its text is replaced below and it gets its
                // own click listener, so it must be on screen to be tapped.
                view.findViewById(R.id.txtBtn6Label).setVisibility(View.VISIBLE);
                try {
                    // In dark mode the row background is cleared and the label turns light. In
                    // light mode btnReport gets the shared gray drawable. Any failure here leaves
                    // the layout's own styling in place.
                    if (ExSession.getInstance(activity).isScreenDarkMode()) {
                        view.findViewById(R.id.btnReport).setBackground(null);
                        ((TextView) view.findViewById(R.id.txtBtn6Label)).setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                    }else {
                        view.findViewById(R.id.btnReport).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                    }
                } catch (Exception e) {
                }
                ((TextView) view.findViewById(R.id.txtBtn6Label)).setText("Hide Activity");

                try {
                    // show() is wrapped because a finishing activity's window can make it throw.
                    // The listeners below are attached either way, so the code after this point
                    // still runs.
                    bottomSheetDialog.show();
                } catch (Exception e) {
                }
                try {
                    // The activity is matched by simple class name, so only an activity whose
                    // class is named exactly MStoryActivity receives the pause. The matching
                    // resume is sent when a row is tapped.
                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                }

                // The dismiss comes before the listener call, so the sheet has already closed when
                // the caller reacts to the tag.
                view.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetDialog != null) {
                            try {
                                bottomSheetDialog.dismiss();
                            } catch (Exception e) {
                            }
                            try {
                                if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                    Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                            }
                        }
                        try {
                            // getResponse declares JSONException, so it must be caught here. The
                            // empty response carries no data; the tag alone tells the caller which
                            // action was chosen.
                            responceLisnter.getResponse("", ExApiTags.HIDE_ADS_DEEPLINK_ACTIVITY);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // Has the same body as the btnReport handler, so a tap on the text or on the
                    // row behind it has the same result.
                    view.findViewById(R.id.txtBtn6Label).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetDialog != null) {
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                                try {
                                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            try {
                                responceLisnter.getResponse("", ExApiTags.HIDE_ADS_DEEPLINK_ACTIVITY);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Decides whether the media menu may offer a save row and then hands off to showTrendingMenu.
     * It sends a pause first for MStoryActivity. With no extraString, or when the post is the
     * user's own, the menu opens straight away with save shown. For anyone else's post it asks the
     * server for the owner's media-save privacy and picks showBtnSave from the answer, keeping the
     * caller's progress dialog up until then.
     */
    public static void showMediaMoreBottomSheetDialogNew(FragmentManager fragmentManager, Activity activity, Activity conext, String postId, ExWallDialog progressDialog, AppDataModel feedMediaModel, FeedsModel feedsModel, String extraString) {
        try {
            if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
        // With no extra data there is nothing to check ownership or privacy against, so the full
        // menu including save opens.
        if (TextUtils.isEmpty(extraString)) {
            showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,true);
        }else {
            try {
                // extraString is expected to hold a JSON object. A parse failure falls to the
                // catch at the end of this method, which opens the menu with save shown.
                JSONObject obj = new JSONObject(extraString);
                String postCreatedToken = obj.optString("PostCreatedToken");
                // Own post: PostCreatedToken equals the signed-in user's token, so save is offered
                // without asking the server.
                if (postCreatedToken.equals(ExSession.getInstance(conext).getString(ExApiKeys.User_TokenKey))) {
                    showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,true);
                }else {
                    try {

                        // The progress dialog stays up during the privacy request. Both callbacks
                        // cancel it, and showTrendingMenu cancels it again once its sheet is
                        // shown.
                        progressDialog.ShowProgressDialog(false);
                    } catch (Exception e) {
                    }
                    // The request sends the viewer's token, the post id, and the owner,
                    // shared-parent and shared-user ids from extraString. optString returns an
                    // empty string for a missing key, so an absent id is sent empty rather than
                    // failing the request.
                    JSONObject params = new JSONObject();
                    params.put("User_TokenKey", ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
                    params.put("Shared_Post_Parent_ID", obj.optString("SharedParentId"));
                    params.put("Post_ID", postId);
                    params.put("Post_User_ID", obj.optString("FellowUserId"));
                    params.put("Shared_User_ID", obj.optString("SharedUserID"));

                    // The answer arrives later on the listener. This method returns at once, and
                    // no menu exists until getResponse or getResponseError runs.
                    PostModuleApisRepo.Companion.getInstance().apiPostModule(activity, params, ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(), ExApiTags.CHECK_POST_PRIVACY_STATUS, new ResponseListener() {


                        @Override
                        public void getResponse(String response, String tag) throws JSONException {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The data field is read as a string and parsed again, so it works
                                // whether the server sends an object or its string form. If data
                                // is missing, an empty string is parsed, that throws, and no menu
                                // opens; the finally still closes the progress dialog.
                                JSONObject dataObj = new JSONObject(obj.optString("data"));
                                String  Privacy_Media_Saved = dataObj.optString(ExApiKeys.Privacy_Media_Saved);
                                String  Allow_Media_Saved = dataObj.optString(ExApiKeys.Allow_Media_Saved);
                                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "Privacy_Media_Saved " + Privacy_Media_Saved);
                              // Decision table: the EVERYONE setting always allows save.
                              // THOSE_I_FOLLOW allows it only when Allow_Media_Saved is exactly
                              // "1", so "0" or a missing value calls showTrendingMenu with false.
                              // NO_NONE hides save. A value matching none of the three constants
                              // opens no menu at all.
                              if (Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                                  showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,true);
                              } else  if (Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                                  if (!Allow_Media_Saved.equals("1")) {
                                      showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,false);
                                  }else {
                                      showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,true);
                                  }
                              } else  if (Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                                  showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,false);
                              }
                            } catch (Exception e) {
                            } finally {
                                // This finally runs once showTrendingMenu has posted its work but
                                // perhaps before the sheet appears, so the progress dialog can
                                // close a moment before the menu shows. showTrendingMenu's own
                                // cancel on the UI thread covers the dialog either way.
                                try {
                                    progressDialog.CancelProgressDialog();
                                } catch (Exception e) {
                                }
                            }
                        }
                        @Override
                        public void getResponseError(String response, String tag) {

                            // A failed privacy request shows no menu. The resume is needed here
                            // because the pause sent at the top of this method would otherwise
                            // leave the story stopped.
                            try {
                                progressDialog.CancelProgressDialog();
                            } catch (Exception e) {
                            }
                            try {
                                if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                    Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // Any exception while parsing extraString or building the request falls back to
                // the full menu with save shown.
                showTrendingMenu(fragmentManager, activity, conext,postId,progressDialog,feedMediaModel,feedsModel,extraString,true);

            }
        }
    }

    /**
     * Shows the media options sheet with share, save (only if showBtnSave is true) and cancel
     * rows. Save and share split on whether Mp4_Media_Path ends in ".mp4". Videos download through
     * ShareVideo on the thread pool; images load as bitmaps through Glide and go to
     * WallLibrary.myWall for saving or sharing. Every row dismisses the sheet. The progress dialog
     * stays up only while a video download runs.
     */
    public static void showTrendingMenu(FragmentManager fragmentManager, Activity activity, Activity conext, String postId, ExWallDialog progressDialog, AppDataModel appDataModel, FeedsModel feedsModel, String extraString, boolean showBtnSave) {
        try {
            if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
        // The sheet is built on the UI thread once this returns. The resume broadcast below is
        // sent first, and the runnable sends a pause again once the sheet shows.
        try {
            // A main-looper Handler always queues the runnable, even when the caller is already on
            // the UI thread. That is why the resume at the end of this method always runs before
            // the sheet is built.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    View view = ExSession.getInstance(conext).isScreenDarkMode() ? activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_show_more_dark_mode, null) : activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_show_more, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.WallBottomSheetDialog);
                    bottomSheetDialog.setContentView(view);

                    try {
                        // Dark mode also hides the viewSave divider. Light mode gives the share,
                        // report and save rows the shared gray drawable.
                        if (ExSession.getInstance(conext).isScreenDarkMode()) {
                            view.findViewById(R.id.btnShare).setBackground(null);
                            view.findViewById(R.id.btnReport).setBackground(null);
                            view.findViewById(R.id.btnSave).setBackground(null);
                            view.findViewById(R.id.viewSave).setVisibility(View.GONE);
                        }else {
                            view.findViewById(R.id.btnShare).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnReport).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnSave).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                        }
                    } catch (Exception e) {
                    }
                    // Only the row's visibility changes. Its click listener is still attached
                    // below, but a GONE row cannot be tapped.
                    if (!showBtnSave) {
                        try {
                            view.findViewById(R.id.btnSave).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                    }

                    try {
                        bottomSheetDialog.show();
                    } catch (Exception e) {
                    }
                    // Closes the progress dialog that showMediaMoreBottomSheetDialogNew opened,
                    // now that the sheet is on screen.
                    try {
                        progressDialog.CancelProgressDialog();
                    } catch (Exception e) {
                    }
                    try {
                        if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                            Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                    }

                    view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                                // The analytics content type comes from the post type and the
                                // media count, counting 0 when getMediaFile is null. The capture
                                // is wrapped on its own, so a missing field on feedsModel cannot
                                // stop the download that follows.
                                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Download, "");
                                expAnalyticsActivity.AnalyticsCapture(activity, data);
                            } catch (Exception e) {
                            }

                            try {
                                // Only the suffix of the Mp4 path decides between video and image.
                                // A path ending in clip.mp4 downloads through ShareVideo, while
                                // any other string takes the Glide branch. A null Mp4 path throws
                                // into the outer catch, so the tap then does nothing.
                                if (appDataModel.getMp4_Media_Path().endsWith(".mp4")) {
                                    progressDialog.ShowProgressDialog(false);
                                    ShareVideo sv = new ShareVideo(activity, appDataModel.getMp4_Media_Path(), postId, "save", progressDialog, appDataModel);
                                    // THREAD_POOL_EXECUTOR lets several downloads run at once
                                    // instead of queuing on AsyncTask's serial default executor.
                                    // The progress dialog shown above is closed by
                                    // ShareVideo.onPostExecute.
                                    sv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    if (bottomSheetDialog != null) {
                                        try {
                                            bottomSheetDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                }else {

                                    if (bottomSheetDialog != null) {
                                        try {
                                            bottomSheetDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                    // The image branch closes the sheet and any progress dialog
                                    // before loading, so the Glide request runs with nothing on
                                    // screen to show progress.
                                    try {
                                        progressDialog.CancelProgressDialog();
                                    } catch (Exception e) {
                                    }
                                    // Only URLs that ExAppValidationUtil accepts are loaded.
                                    // Otherwise the tap ends with the sheet closed and no message.
                                    if (ExAppValidationUtil.validateImageUrlPath(appDataModel.getName())) {
                                        // DiskCacheStrategy.ALL keeps both the source and the
                                        // decoded bitmap on disk, so a second save or share of the
                                        // same image can skip the network.
                                        RequestBuilder<Bitmap> rb = Glide.with((Activity) activity).asBitmap().load(appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL);
                                        // The work happens in the listener, not the target.
                                        // Returning false from both callbacks lets Glide go on to
                                        // the empty SimpleTarget below, whose only job is to give
                                        // into() a target that starts the request.
                                        rb.listener(new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                ExWallLog.ShowELog("Image Download ", "Image Download " + e.toString());
                                                if (bottomSheetDialog != null) {
                                                    try {
                                                        bottomSheetDialog.dismiss();
                                                    } catch (Exception r) {
                                                    }
                                                }
                                                try {
                                                    progressDialog.CancelProgressDialog();
                                                } catch (Exception e2) {
                                                }
                                                try {
                                                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                                    }
                                                } catch (Exception r) {
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                if (bottomSheetDialog != null) {
                                                    try {
                                                        bottomSheetDialog.dismiss();
                                                    } catch (Exception r2) {
                                                    }
                                                }
                                                try {
                                                    progressDialog.CancelProgressDialog();
                                                } catch (Exception e3) {
                                                }
                                                // mediaSaveHelper gets the decoded bitmap. With
                                                // myWall null the image still loads but nothing is
                                                // saved, and the story is resumed all the same.
                                                if (resource != null) {
                                                    if (WallLibrary.myWall != null) {
                                                        WallLibrary.myWall.mediaSaveHelper(activity, postId, resource, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                                                    }
                                                }

                                                try {
                                                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                                    }
                                                } catch (Exception r3) {
                                                }
                                                return false;
                                            }
                                        }).into(new SimpleTarget<Bitmap>() {

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                                // Same analytics capture as the save row, but with the
                                // POST_ACTIVITY_share event, so save and share taps are counted
                                // apart.
                                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_share, "");
                                expAnalyticsActivity.AnalyticsCapture(activity, data);
                            } catch (Exception e) {
                            }

                            try {

                                // A video share runs ShareVideo with type "share". After
                                // downloading, it reads a frame to check the file before passing
                                // the local path on. The sheet is dismissed both before and after
                                // the task starts.
                                if (appDataModel.getMp4_Media_Path().endsWith(".mp4")) {
                                    try {
                                        bottomSheetDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    progressDialog.ShowProgressDialog(false);
                                    ShareVideo sv = new ShareVideo(activity, appDataModel.getMp4_Media_Path(), postId, "share", progressDialog, appDataModel);
                                    sv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    if (bottomSheetDialog != null) {
                                        try {
                                            bottomSheetDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    // The image share loads appDataModel.getName() straight away.
                                    // The bitmap and that same URL both go to mediaShareHelper.
                                    RequestBuilder<Bitmap> rb = Glide.with((Activity) activity).asBitmap().load(appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL);
                                    rb.into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                            if (bottomSheetDialog != null) {
                                                try {
                                                    bottomSheetDialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            }
                                            try {
                                                progressDialog.CancelProgressDialog();
                                            } catch (Exception e) {
                                            }
                                            // With myWall null the bitmap loads and the sheet
                                            // closes, but nothing is shared.
                                            if (resource != null) {
                                                if (WallLibrary.myWall != null) {
                                                    WallLibrary.myWall.mediaShareHelper(activity, appDataModel.getName(), postId, resource, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                                                }
                                            }
                                        }

                                        // A failed image load clears the sheet and the progress
                                        // dialog and resumes a paused MStoryActivity, so the user
                                        // is returned to the story.
                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            if (bottomSheetDialog != null) {
                                                try {
                                                    bottomSheetDialog.dismiss();
                                                } catch (Exception r2) {
                                                }
                                            }
                                            try {
                                                progressDialog.CancelProgressDialog();
                                            } catch (Exception e2) {
                                            }
                                            try {
                                                if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                                    Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                                }
                                            } catch (Exception r3) {
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                    // The close icon only dismisses. The resume for MStoryActivity comes from
                    // btnCancel, from the video task and from the Glide callbacks.
                    view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetDialog != null) {
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    // The cancel row both dismisses and resumes a paused MStoryActivity, undoing
                    // the pause sent when the sheet opened.
                    view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetDialog != null) {
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                                try {
                                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
        try {
            if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Builds the share-selection sheet on the calling thread with no thread hop, so it must be
     * called on the UI thread. The dialog is created up front. For someone else's post it is shown
     * only after the privacy answer, and a privacy value that matches no constant keeps the save
     * row. On story screens it also adds a report row for posts the user did not create. Save and
     * share use the same video-or-image split as showTrendingMenu.
     */
    public static void showMediaMoreBottomSheetDialog(FragmentManager fragmentManager, Activity activity, Context context, String postId, ExWallDialog progressDialog, AppDataModel appDataModel, FeedsModel feedsModel, String extraString) {
        View view = ExSession.getInstance(activity).isScreenDarkMode() ? activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_share_selection_dark_mode, null) : activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_share_selection, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.WallBottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        try {
            if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                // On MStoryActivity a tap outside the sheet cannot close it, so the sheet closes
                // through its rows or through back navigation.
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(extraString)) {
            try {
                JSONObject obj = new JSONObject(extraString);
                // Someone else's post: whether save shows depends on the checkPostPrivacy answer,
                // and the sheet stays hidden until that answer arrives.
                if (!obj.optString("PostCreatedToken").equals(ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))) {
                    try {
                        progressDialog.ShowProgressDialog(false);
                    } catch (Exception e) {
                    }
                    JSONObject params = new JSONObject();
                    params.put("User_TokenKey", ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
                    params.put("Shared_Post_Parent_ID", obj.optString("SharedParentId"));
                    params.put("Post_ID", postId);
                    params.put("Post_User_ID", obj.optString("FellowUserId"));
                    params.put("Shared_User_ID", obj.optString("SharedUserID"));

                    PostModuleApisRepo.Companion.getInstance().apiPostModule(activity, params, ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(), ExApiTags.CHECK_POST_PRIVACY_STATUS, new ResponseListener() {
                        @Override
                        public void getResponse(String response, String tag) throws JSONException {
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "showMediaMoreBottomSheetDialog " + tag);
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONObject dataObj = new JSONObject(obj.optString("data"));
                                String Privacy_Media_Saved = dataObj.optString(ExApiKeys.Privacy_Media_Saved);
                                String Allow_Media_Saved = dataObj.optString(ExApiKeys.Allow_Media_Saved);
                                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "Privacy_Media_Saved " + Privacy_Media_Saved);
                                // Save stays visible unless the setting is THOSE_I_FOLLOW with
                                // Allow_Media_Saved other than "1", or NO_NONE. For example,
                                // NO_NONE hides btnSave and the sheet opens with the other rows.
                                // Any other value, or a parse failure, keeps save.
                                if (!Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                                    if (Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                                        if (!Allow_Media_Saved.equals("1")) {
                                            view.findViewById(R.id.btnSave).setVisibility(View.GONE);
                                        }
                                    } else if (Privacy_Media_Saved.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                                        view.findViewById(R.id.btnSave).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The show sits outside the parsing try, so the sheet opens even when
                            // the response could not be read.
                            try {
                                bottomSheetDialog.show();
                            } catch (Exception e) {
                            }
                            try {
                                progressDialog.CancelProgressDialog();
                            } catch (Exception e) {
                            }
                            try {
                                if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                    Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void getResponseError(String response, String tag) {
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "showMediaMoreBottomSheetDialog " + response);
                            // On error the sheet, which has not been shown yet, is dismissed and
                            // no menu appears. This path sends no resume broadcast.
                            try {
                                bottomSheetDialog.dismiss();
                            } catch (Exception e) {
                            }
                            try {
                                progressDialog.CancelProgressDialog();
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Own post: shown at once without a server check.
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                // If extraString cannot be parsed, the sheet still opens with every row.
                try {
                    bottomSheetDialog.show();
                } catch (Exception e1) {
                }
            }
        } else {
            try {
                bottomSheetDialog.show();
            } catch (Exception e) {
            }
        }

        // Story screens offer reporting when the post belongs to someone else
        try {
            // Needs one of the two story activity names and a non-null feedsModel. A null
            // getPostCreatedToken throws into the catch below, and the report row then keeps its
            // layout default.
            if ((activity.getClass().getSimpleName().equals("MediaStoryActivity") || activity.getClass().getSimpleName().equals("MStoryActivity")) && feedsModel != null) {
                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), feedsModel.getPostCreatedToken());
                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
                if (!feedsModel.getPostCreatedToken().equals(ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey))) {
                    // Dark mode shows only the report row. Light mode also shows the viewReport
                    // divider.
                    if (ExSession.getInstance(activity).isScreenDarkMode()) {
                        view.findViewById(R.id.btnReport).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.viewReport).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.btnReport).setVisibility(View.VISIBLE);
                    }
                    view.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With myWall null the tap does nothing, and the sheet is not
                            // dismissed either.
                            if (WallLibrary.myWall != null) {
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                                new FeedsModel().setPostId(postId);
                                // The caller's feedsModel is changed in place so that the report
                                // helper reads the postId passed to this method rather than
                                // whatever id the model held.
                                feedsModel.setPostId(postId);
                                WallLibrary.myWall.reportMenuClickHelper(activity, fragmentManager, null, feedsModel, ExCommonVar.ScreenType.wall.toString());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }

        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Download, "");
                    expAnalyticsActivity.AnalyticsCapture(activity, data);
                } catch (Exception e) {
                }
                try {
                    // Same split as in showTrendingMenu: media ending in ".mp4" is saved by
                    // ShareVideo with type "save", and anything else is loaded by Glide as a
                    // bitmap.
                    if (appDataModel.getMp4_Media_Path().endsWith(".mp4")) {
                        progressDialog.ShowProgressDialog(false);
                        ShareVideo sv = new ShareVideo(activity, appDataModel.getMp4_Media_Path(), postId, "save", progressDialog, appDataModel);
                        sv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        bottomSheetDialog.dismiss();
                    } else {
                        try {
                            bottomSheetDialog.dismiss();
                        } catch (Exception e) {
                        }
                        try {
                            progressDialog.CancelProgressDialog();
                        } catch (Exception e) {
                        }
                        // Image URLs that fail validation end the tap silently, and the sheet has
                        // already been dismissed by then.
                        if (ExAppValidationUtil.validateImageUrlPath(appDataModel.getName())) {
                            RequestBuilder<Bitmap> rb = Glide.with((Activity) activity).asBitmap().load(appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL);
                            rb.listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    ExWallLog.ShowELog("Image Download ", "Image Download " + e.toString());
                                    try {
                                        bottomSheetDialog.dismiss();
                                    } catch (Exception r) {
                                    }
                                    try {
                                        progressDialog.CancelProgressDialog();
                                    } catch (Exception r) {
                                    }
                                    try {
                                        if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                            Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                        }
                                    } catch (Exception r) {
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        bottomSheetDialog.dismiss();
                                    } catch (Exception r) {
                                    }
                                    try {
                                        progressDialog.CancelProgressDialog();
                                    } catch (Exception r) {
                                    }
                                    if (WallLibrary.myWall != null) {
                                        // The bitmap goes to mediaSaveHelper only when myWall is
                                        // set. The story resume below runs either way.
                                        WallLibrary.myWall.mediaSaveHelper(activity, postId, resource, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                                    }
                                    try {
                                        if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                            Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                        }
                                    } catch (Exception r) {
                                    }
                                    return false;
                                }
                            }).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_share, "");
                    expAnalyticsActivity.AnalyticsCapture(activity, data);
                } catch (Exception e) {
                }
                try {
                    // A video share downloads first, and ShareVideo then passes the local file
                    // path to mediaShareHelper.
                    if (appDataModel.getMp4_Media_Path().endsWith(".mp4")) {
                        try {
                            bottomSheetDialog.dismiss();
                        } catch (Exception e) {
                        }
                        progressDialog.ShowProgressDialog(false);
                        ShareVideo sv = new ShareVideo(activity, appDataModel.getMp4_Media_Path(), postId, "share", progressDialog, appDataModel);
                        sv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        bottomSheetDialog.dismiss();
                    } else {
                        // The image share loads the media name as a bitmap. On failure the sheet
                        // and progress dialog close and a paused MStoryActivity resumes.
                        RequestBuilder<Bitmap> rb = Glide.with((Activity) activity).asBitmap().load(appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL);
                        rb.into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                                try {
                                    progressDialog.CancelProgressDialog();
                                } catch (Exception e) {
                                }
                                if (WallLibrary.myWall != null) {
                                    WallLibrary.myWall.mediaShareHelper(activity, appDataModel.getName(), postId, resource, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                try {
                                    bottomSheetDialog.dismiss();
                                } catch (Exception e) {
                                }
                                try {
                                    progressDialog.CancelProgressDialog();
                                } catch (Exception e) {
                                }
                                try {
                                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        // The close icon dismisses without a resume. btnCancel below dismisses and also resumes a
        // paused MStoryActivity.
        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                }
                try {
                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Writes the watermark drawable as a PNG in the app's internal files directory and returns
     * that path for the FFmpeg command in ShareVideo. It runs on the FFmpeg worker thread. The
     * file is deleted and written again on each call. If writing fails, the stack trace is printed
     * and the path is returned anyway.
     */
    private static String saveImageWatermark(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), com.lorrenia.resources.R.drawable.lorrenia_watermark_logo);
        // getFilesDir is app-private storage, so writing there needs no storage permission. The
        // two MakeFileUtils constants are joined by plain string concatenation, so they must carry
        // their own path separators.
        String dirPath = activity.getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String logoPath = dir.getPath() + "/logo_watermark.png";
        File logoFile = new File(logoPath);
        // After a successful delete the exists() check below is true, so a fresh copy is always
        // written.
        if (logoFile.exists()) {
            logoFile.delete();
        }
        if (!logoFile.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(logoFile);
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "saveImage watermark " + logoPath);
        }
        return logoPath;
    }


    /**
     * Downloads a remote video into the public Downloads directory on AsyncTask's background
     * thread, then on the UI thread either shares it or saves it. Callers create it with type
     * "save" or "share" and run it on THREAD_POOL_EXECUTOR after showing progressDialog.
     * onPostExecute closes that dialog. A save also starts a thread that writes a watermarked copy
     * with FFmpegKit and deletes the plain download once that copy exists.
     */
    public static class ShareVideo extends AsyncTask<Void, Void, Void> {
        private Activity activity;
        /**
         * At every call shown, imageUrl receives appDataModel.getMp4_Media_Path(). dstFile is
         * written in doInBackground and read in onPostExecute, which AsyncTask runs only after
         * doInBackground has returned.
         */
        private String imageUrl,type, dstFile;
        private ExWallDialog progressDialog;
        private AppDataModel appDataModel;
        private String postId;

        /**
         * type is "save" or "share" at every call shown. onPostExecute treats any value other than
         * "share" as a save.
         */
        public ShareVideo(Activity activity, String imageUrl,String postId, String type, ExWallDialog progressDialog, AppDataModel appDataModel) {
            this.activity = activity;
            this.imageUrl = imageUrl;
            this.postId = postId;
            this.type = type;
            this.progressDialog = progressDialog;
            this.appDataModel = appDataModel;
        }

        @Override
        public Void doInBackground(Void... params) {
            int count;
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                // For an HTTP error status getInputStream throws before dstFile is assigned, so
                // there is no partial file to delete and onPostExecute sees a null dstFile. Its
                // steps then throw inside their try blocks, and only the progress dialog closes.
                connection.connect();
                connection.getContentLength();

                input = connection.getInputStream();
                dstFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ System.currentTimeMillis()+".mp4";
                File f = new File(dstFile);
                output = new FileOutputStream(f);

                // Each read returns at most 4096 bytes. For a 10,000-byte body read in full
                // chunks, that is 4096, 4096 and 1808 bytes, and then -1 ends the loop.
                byte data[] = new byte[4096];
                while ((count = input.read(data)) != -1) {
                    // A cancelled task stops in the middle of the copy. AsyncTask then calls
                    // onCancelled instead of onPostExecute, so no scan, share or save follows.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }

                    output.write(data, 0, count);
                }

                output.close();
                input.close();

            } catch (Exception ex) {
                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), ex.toString());
                // If a failure happens after the file was created, the partial download is
                // deleted, so the exists() checks in onPostExecute fail and nothing is shared or
                // saved.
                if (dstFile != null) {
                    new File(dstFile).delete();
                }
            } finally {
                // The finally closes both streams on every path, including the early return on
                // cancel, and then disconnects the HTTP connection.
                try {

                    if (output != null) output.close();
                    if (input != null) input.close();

                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                progressDialog.CancelProgressDialog();
                MediaScannerConnection.scanFile(activity, new String[]{dstFile}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                ExLog.ShowELog("ExternalStorage", "Scanned " + path + ":");
                                ExLog.ShowELog("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (Exception e) {
            }
            // For a share, the frame at 1,000,000 microseconds (one second in, nearest sync frame)
            // is read as a check that the file decodes as video. A null frame shows the generic
            // error toast and the share stops.
            if (type.equals("share")) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Bitmap b;
                    try {
                        retriever.setDataSource(dstFile);
                        b = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } finally {
                        // release() sits in finally so the retriever's native resources are freed
                        // even when setDataSource throws.
                        retriever.release();
                    }
                    if (b == null) {
                        ExToast.showToast(activity, activity.getString(com.lorrenia.resources.R.string.alert_something_went_wrong), 0);
                        return;
                    }
                    if (new File(dstFile).exists()) {
                        if (WallLibrary.myWall != null) {
                            // mediaShareHelper gets the local file path and a null bitmap. The
                            // image share, by contrast, passes a URL and the loaded bitmap.
                            WallLibrary.myWall.mediaShareHelper(activity, dstFile, postId, null, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                        }
                    }
                } catch (Exception e) {
                }

            } else {

                try {
                    // The save path resumes a paused story at once, before the watermark pass
                    // starts on its own thread.
                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                }
                try {
                    if (new File(dstFile).exists()) {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.mediaSaveHelper(activity, postId, null, ExCommonVar.ScreenType.wall.toString(), appDataModel);
                        }
                        // The toast shows as soon as the plain download exists. The watermarked
                        // copy is made afterwards and is not reported to the user.
                        ExToast.showToast(activity, "Saved Successfully!", 0);

                        // outPathFF is the watermarked result, named from a second timestamp in
                        // Downloads. On success the plain download is deleted, leaving only this
                        // file.
                        String outPathFF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ System.currentTimeMillis()+".mp4";
                        // A separate thread is needed because FFmpegKit.execute blocks until the
                        // command finishes, and onPostExecute runs on the UI thread.
                        Thread thread = new Thread() {
                            public void run() {
                                super.run();
                                // Overlay the watermark logo on the saved video
                                FFmpegSession session = FFmpegKit.execute("-i "+dstFile+" -i "+saveImageWatermark(activity)+" -filter_complex [1][0]scale2ref=w=oh*mdar:h=ih*0.1[logo][video];[video][logo]overlay=5:H-h-5 -crf 25 -preset superfast -codec:a copy "+outPathFF);
                                ReturnCode returnCode = session.getReturnCode();
                                // CHECK THE RETURN CODE AND FINALIZE OPERATION

                                if (ReturnCode.isSuccess(returnCode)) {
                                    ExLog.ShowELog("FFmpegKit", "Command execution completed successfully.");

                                    // Logs the sizes of the plain download and the re-encoded file
                                    // side by side, so the size change from re-encoding shows in
                                    // the log.
                                    ExLog.ShowELog("FFmpegKit", "length "+new File(dstFile).length());
                                    ExLog.ShowELog("FFmpegKit", "length "+new File(outPathFF).length());
                                    try {
                                        // The original is deleted only when the output file
                                        // exists, and the output is then scanned so it appears in
                                        // gallery apps.
                                        if (new File(outPathFF).exists()) {
                                            new File(dstFile).delete();
                                            MediaScannerConnection.scanFile(activity, new String[]{outPathFF}, null,
                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                        public void onScanCompleted(String path, Uri uri) {
                                                            ExLog.ShowELog("ExternalStorage", "Scanned " + path + ":");
                                                            ExLog.ShowELog("ExternalStorage", "-> uri=" + uri);
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                    }


                                } else if (ReturnCode.isCancel(returnCode)) {
                                    // A cancelled or failed run leaves the plain download in
                                    // place, and that file was already reported as saved.
                                    ExLog.ShowELog("FFmpegKit", "Command execution cancelled by user.");
                                } else {
                                    ExLog.ShowELog("FFmpegKit", String.format("Command execution failed with rc=%s and the output below.", returnCode));
                                }
                            }
                        };
                        thread.start();
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Shows the home search sheet with five shortcut rows and a cancel button. Row 1 is enabled
     * only when the local homeDao table holds rows, which a background thread checks after the
     * sheet is on screen. Row 1 returns the caller's tag on responceLisnter. The other rows call
     * WallLibrary.myWall helpers when myWall is set.
     */
    public static void homeSearch(Activity activity,String tag, ResponseListener responceLisnter){
        View view = activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_home_search, null);
        BottomSheetDialog bottomSheetDialogHomeSearch = new BottomSheetDialog(activity, R.style.WallBottomSheetDialog);
        bottomSheetDialogHomeSearch.setContentView(view);

        // The sheet shows before the database check finishes. Until the result is posted back, row
        // 1 keeps whatever enabled state the layout gives it.
        bottomSheetDialogHomeSearch.show();

        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    // The homeDao query runs off the UI thread, and only the size of the result is
                    // used. An exception from the database is swallowed, and row 1 then keeps its
                    // layout state.
                    List homeModel = ExDbClient.getInstance(activity).getAppDatabase().homeDao().getAll();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // A non-empty list enables row 1 and tints its label blue. A null or
                            // empty list disables it and uses the dark text color, so row 1 cannot
                            // be tapped when nothing is stored.
                            if (homeModel != null && homeModel.size() != 0) {
                                ((ExWallTextViewFont) view.findViewById(R.id.lblBsBtn1)).setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                                ((RelativeLayout) view.findViewById(R.id.llBsBtn1)).setEnabled(true);
                            } else {
                                ((ExWallTextViewFont) view.findViewById(R.id.lblBsBtn1)).setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
                                ((RelativeLayout) view.findViewById(R.id.llBsBtn1)).setEnabled(false);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        thread.start();

        view.findViewById(R.id.llBsBtn1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 only dismisses and hands the caller's tag back with an empty response; the
                // caller decides what it opens.
                bottomSheetDialogHomeSearch.dismiss();
                try {
                    responceLisnter.getResponse("", tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.llBsBtn2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.openPopularLorreniaHelper(activity);
                }
            }
        });
        view.findViewById(R.id.llBsBtn3).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.openFelloLorreniaHelper(activity);
                }
            }
        });
        view.findViewById(R.id.llBsBtn4).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 4 does not dismiss the sheet itself. The dialog is passed to
                // openBucketListHelper instead, so with myWall null the sheet stays open.
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.openBucketListHelper(activity, bottomSheetDialogHomeSearch);
                }
            }
        });
        view.findViewById(R.id.llBsBtn5).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.memorylaneClickHelper(activity);
                }
            }
        });
        view.findViewById(R.id.btnBsCancel).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no listener call follows.
                bottomSheetDialogHomeSearch.dismiss();
            }
        });
    }

    /**
     * Builds the options sheet for a saved or shared item on the UI thread. The item counts as the
     * user's own when postId equals the session's User_ID, and that one comparison drives most of
     * the rows. Visibility is set in several passes, and later passes override earlier ones: the
     * WallLibrary isHomeEditable and isHomeDelete flags and the final ownership pass decide what
     * shows. Row taps either call myWall edit or delete helpers or report back through
     * responceLisnter.
     */
    public static void moreShared(Fragment mFragment, ComponentContext c, Activity mContext, FragmentManager fragmentManager, View urlImageView, FeedsModel feeds, int pos, boolean isImageUrl, String screenType, String feeddata, WallClicksListener wallClicksListener, ResponseListener responceLisnter, ExWallDialog progressDialog, String postId) {
        try {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = ExSession.getInstance(mContext).isScreenDarkMode() ? mContext.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_dark_mode, null) : mContext.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more, null);
                    BottomSheetDialog bottomSheetDialog =  new BottomSheetDialog(mContext, R.style.WallBottomSheetDialog);

                    // postId is compared with the session's User_ID to pick the own-item styling.
                    // The same comparison is repeated further down, where it has the final say.
                    if (postId.equals(ExSession.getInstance(mContext).getString(ExApiKeys.User_ID))) {
                        try {
                            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                                ((RelativeLayout) view.findViewById(R.id.bsShareParent)).setBackground(null);
                                ((TextView) view.findViewById(R.id.txtDes)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));

                                ((View) view.findViewById(R.id.viewEdit)).setVisibility(View.GONE);
                                ((View) view.findViewById(R.id.btnEditSay)).setVisibility(View.GONE);
                                ((RelativeLayout) view.findViewById(R.id.btnDel)).setBackground(null);

                                ((TextView) view.findViewById(R.id.txtBsDelTxt)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                                // Dark mode hides the secondary texts under the delete row and
                                // lightens the remaining labels.
                                view.findViewById(R.id.txtBsDelTxt).setVisibility(View.GONE);
                                ((TextView) view.findViewById(R.id.txtDel)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                                view.findViewById(R.id.txtDelTxt).setVisibility(View.GONE);
                                ((RelativeLayout) view.findViewById(R.id.btnHidePost)).setBackground(null);
                                ((TextView) view.findViewById(R.id.txtBsHidePost)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                                ((TextView) view.findViewById(R.id.txtBsHideTxt)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                            }else {
                                ((TextView) view.findViewById(R.id.txtDes)).setText("Saved items are visible only to you.");
                                // In light mode an own item first hides delete. The block after
                                // this branch shows btnDel again, and the isHomeDelete check
                                // further down decides in the end; for example, with isHomeDelete
                                // false btnDel ends up visible.
                                try {
                                    view.findViewById(R.id.btnDel).setVisibility(View.GONE);
                                    view.findViewById(R.id.viewDel).setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Other people's items lose the edit row here. Hide is shown, styled
                            // for the current mode.
                            view.findViewById(R.id.btnEditSay).setVisibility(View.GONE);
                            view.findViewById(R.id.viewEdit).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        try {
                            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btnHidePost).setBackground(null);
                            }else {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btnHidePost).setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // Save appears only when WallLibrary.isHomeSaved is set and the
                            // activity is neither ExplurgeShareActivity nor JotActivity.
                            if (WallLibrary.isHomeSaved && (!(mContext.getClass().getSimpleName().equals("ExplurgeShareActivity") || mContext.getClass().getSimpleName().equals("JotActivity")))) {
                                view.findViewById(R.id.btnSave_Post).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.viewSave_Post).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.btnSave_Post).setVisibility(View.GONE);
                                view.findViewById(R.id.viewSave_Post).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                                ((RelativeLayout) view.findViewById(R.id.btnHidePost)).setBackground(null);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Restores delete for own items and drops its divider, whatever the dark-mode
                    // branch above did.
                    if (postId.equals(ExSession.getInstance(mContext).getString(ExApiKeys.User_ID))) {
                        view.findViewById(R.id.viewDel).setVisibility(View.GONE);
                        view.findViewById(R.id.btnDel).setVisibility(View.VISIBLE);
                    }

                    try {
                        // The content view is set after the visibility edits. The inflated tree is
                        // the same object either way, so the edits made before and after this
                        // point all reach the shown sheet.
                        bottomSheetDialog.setContentView(view);
                        bottomSheetDialog.show();
                    } catch (Exception e) {
                    }

                    try {
                        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                            view.findViewById(R.id.btnEditSay).setBackground(null);
                            view.findViewById(R.id.btnDel).setBackground(null);
                            ((RelativeLayout) view.findViewById(R.id.btnSave_Post)).setBackground(null);
                            ((TextView) view.findViewById(R.id.txtBsSavePost)).setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white_light_color));
                            view.findViewById(R.id.viewSave_Post).setVisibility(View.GONE);
                        }else {
                            view.findViewById(R.id.btnEditSay).setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnDel).setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnSave_Post).setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.viewSave_Post).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }

                    view.findViewById(R.id.btnEditSay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Edit passes mFragment to editMenuClickHelper, along with the
                            // caller's listener, so the edit result comes back to the caller.
                            bottomSheetDialog.dismiss();
                            if (WallLibrary.myWall != null) {
                                WallLibrary.myWall.editMenuClickHelper(mContext, fragmentManager, mFragment, feeds, false, 0, "", responceLisnter, ExCommonVar.ScreenType.wall.toString());
                            }
                        }
                    });
                    view.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                            if (WallLibrary.myWall != null) {
                                WallLibrary.myWall.deleteMenuClickHelper(mContext, fragmentManager,feeds,ExCommonVar.ScreenType.wall.toString(),progressDialog,responceLisnter);
                            }
                        }
                    });
                    try {
                        view.findViewById(R.id.btnHidePost).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                try {
                                    // Hide passes screenType as the response and WALL_ACTIVITY as
                                    // the tag, so the caller learns which screen the tap came
                                    // from.
                                    responceLisnter.getResponse(screenType, ExApiTags.WALL_ACTIVITY);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }try {
                        view.findViewById(R.id.btnSave_Post).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                try {
                                    // Save puts the post id in the tag slot with an empty
                                    // response, so the caller identifies the item from the tag.
                                    responceLisnter.getResponse("", feeds.getPostId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                            view.findViewById(R.id.btnHidePost).setBackground(null);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        ((TextView) view.findViewById(R.id.txtDes)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.edit_say_post_des));

                        // With isHomeEditable set, btnEditSay is hidden; with isHomeDelete set,
                        // btnDel is hidden. These run after the earlier edits and override them.
                        if (WallLibrary.isHomeEditable) {
                            view.findViewById(R.id.btnEditSay).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.btnEditSay).setVisibility(View.VISIBLE);
                        }
                        if (WallLibrary.isHomeDelete) {
                            view.findViewById(R.id.btnDel).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.btnDel).setVisibility(View.VISIBLE);
                        }
                        // Final pass: own items get the edit and delete labels and the visible
                        // description. Other people's items lose the edit row and the description,
                        // whatever the flags above said.
                        if (postId.equals(ExSession.getInstance(mContext).getString(ExApiKeys.User_ID))) {
                            ((TextView) view.findViewById(R.id.btnEditSay)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.edit));
                            ((TextView) view.findViewById(R.id.txtDel)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.delete));
                            ((TextView) view.findViewById(R.id.txtDes)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.edit_say_post_des));
                            ((View) view.findViewById(R.id.viewEdit)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.txtDes)).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.btnEditSay).setVisibility(View.GONE);
                            view.findViewById(R.id.viewEdit).setVisibility(View.GONE);
                            ((TextView) view.findViewById(R.id.txtDel)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.delete));
                            ((TextView) view.findViewById(R.id.txtDes)).setText(mContext.getResources().getString(com.lorrenia.resources.R.string.edit_say_post_des));
                            ((View) view.findViewById(R.id.viewEdit)).setVisibility(View.GONE);
                            ((TextView) view.findViewById(R.id.txtDes)).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Builds the post options sheet on the UI thread, opened fully expanded. Rows include report,
     * hide, save, mute, delete, edit, share, post privacy, insights and pin. The post counts as
     * the user's own when postId equals the session's User_ID. Visibility is decided in many
     * successive passes over WallLibrary flags, screenType, activity class name and feeddata, and
     * each later pass overrides earlier ones, so the last blocks decide the final state. Taps go
     * to myWall helpers, to wallLibraryHelper, to responceLisnter, or to the pin request.
     */
    public static void more(boolean isPostNew, ComponentContext c, Activity activity, FragmentManager fragmentManager, View urlImageView, FeedsModel feeds, int pos, boolean isImageUrl, String screenType, String feeddata, WallClicksListener wallLibraryHelper, ResponseListener responceLisnter, ExWallDialog progressDialog, String postId) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = ExSession.getInstance(activity).isScreenDarkMode() ? activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_dark_mode, null) : activity.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.WallBottomSheetDialog);

                    try {
                        bottomSheetDialog.setContentView(view);
                        // Opened risen: every row is in reach, not only those above the collapsed sheet's fold.
                        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                        bottomSheetDialog.show();
                    } catch (Exception e) {
                    }

                    try {
                        if (ExSession.getInstance(activity).isScreenDarkMode()) {
                            view.findViewById(R.id.btnHidePost).setBackground(null);
                            view.findViewById(R.id.btnSave_Post).setBackground(null);
                            view.findViewById(R.id.btnDel).setBackground(null);
                            view.findViewById(R.id.btnEditSay).setBackground(null);
                            view.findViewById(R.id.btnShare).setBackground(null);
                            view.findViewById(R.id.btnMuteFellow).setBackground(null);
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);

                            // btnHidePostTrend is restyled only on TrendMediaStory, the only
                            // screen type on which it is shown further down.
                            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                view.findViewById(R.id.btnHidePostTrend).setBackground(null);
                            }
                        }else {
                            view.findViewById(R.id.btnHidePost).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnSave_Post).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnDel).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnEditSay).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnShare).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.btnMuteFellow).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);

                            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                view.findViewById(R.id.btnHidePostTrend).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Report and hide start visible, and the blocks below narrow them.
                        view.findViewById(R.id.btnReport).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                        if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            view.findViewById(R.id.btnHidePostTrend).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    // With feeddata present and isHomePostHide set, hide stays only when feeddata
                    // looks like shared-post data. The && chain binds before ||, so containing
                    // Shared_User_ID alone is enough. For example, feeddata with only FellowUserId
                    // in it hides the row, while feeddata with only Shared_User_ID keeps it.
                    if (!TextUtils.isEmpty(feeddata)  && (WallLibrary.isHomePostHide)) {
                        if (feeddata.contains("FellowUserId") && feeddata.contains("SharedParentId") && feeddata.contains("Shared_Post_Parent_ID") && feeddata.contains("SharedUserID") || feeddata.contains("Shared_User_ID")) {
                            try {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                            }
                            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                try {
                                    view.findViewById(R.id.btnHidePostTrend).setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                }
                            }
                        }else {
                            try {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                try {
                                    view.findViewById(R.id.btnHidePostTrend).setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }else {
                        try {
                            view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            try {
                                view.findViewById(R.id.btnHidePostTrend).setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                            }
                        }
                    }
                    try {
                        // The two image preview activities drop save, delete and mute with their
                        // dividers, and skip the flag-driven rules in the else branch.
                        if (activity.getClass().getSimpleName().equals("WallImagePreviewActivity") || activity.getClass().getSimpleName().equals("ExPostImagePreviewActivity")) {
                            try {
                                view.findViewById(R.id.btnSave_Post).setVisibility(View.GONE);
                                view.findViewById(R.id.btnDel).setVisibility(View.GONE);
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            try {
                                view.findViewById(R.id.viewEdit).setVisibility(View.GONE);
                                view.findViewById(R.id.viewDel).setVisibility(View.GONE);
                                view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                // TrendMediaStory always offers save. Other screens follow
                                // WallLibrary.isHomeSaved.
                                if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                    view.findViewById(R.id.btnSave_Post).setVisibility(View.VISIBLE);
                                } else {
                                    if (WallLibrary.isHomeSaved) {
                                        view.findViewById(R.id.btnSave_Post).setVisibility(View.VISIBLE);
                                    } else {
                                        view.findViewById(R.id.btnSave_Post).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // The save and mute dividers are forced visible on both trend
                                // screens. Elsewhere the save divider is hidden and the mute
                                // divider follows isHomeMuteFellow.
                                if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || screenType.equals(ExPublicEnumVar.ScreenType.TrendFragment.toString())) {
                                    view.findViewById(R.id.viewSave_Post).setVisibility(View.VISIBLE);
                                }else {
                                    view.findViewById(R.id.viewSave_Post).setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || screenType.equals(ExPublicEnumVar.ScreenType.TrendFragment.toString())) {
                                    view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                                }else {
                                    if (WallLibrary.isHomeMuteFellow) {
                                        view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                                    } else {
                                        view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Share follows isHomeShare but never shows on MediaStoryActivity;
                                // the last block of this method hides it there again.
                                if (WallLibrary.isHomeShare) {
                                    if (activity.getClass().getSimpleName().equals("MediaStoryActivity")) {
                                        view.findViewById(R.id.btnShare).setVisibility(View.GONE);
                                    }else {
                                        view.findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    view.findViewById(R.id.btnShare).setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (WallLibrary.isHomeEditable) {
                                    view.findViewById(R.id.btnEditSay).setVisibility(View.GONE);
                                } else {
                                    view.findViewById(R.id.btnEditSay).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.viewEdit).setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (WallLibrary.isHomeDelete) {
                                    view.findViewById(R.id.btnDel).setVisibility(View.GONE);
                                } else {
                                    view.findViewById(R.id.btnDel).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.viewDel).setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            view.findViewById(R.id.btnSave_Post).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Own post: edit, delete, privacy and insights show and mute is hidden.
                        // Later blocks still change hide, mute and report for this case, so this
                        // is not the final state.
                        if (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID))) {
                            view.findViewById(R.id.btnEditSay).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.viewEdit).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.viewDel).setVisibility(View.GONE);
                            view.findViewById(R.id.btnDel).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                            view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                            // The user's own post offers its privacy and insights.
                            view.findViewById(R.id.btnPostPrivacy).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btnPostInsights).setVisibility(View.VISIBLE);
                            // On the profile the user's own post can be pinned on top, or unpinned.
                            if (screenType.equals(ExCommonVar.ScreenType.profile.toString())) {
                                // The pin label reads Unpin when get_mPin_Unpin is "1" and
                                // pin_on_top otherwise. A null value throws into the catch, which
                                // also skips the mute label below.
                                view.findViewById(R.id.btnPin).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.btnPin)).setText(feeds.get_mPin_Unpin().equals("1") ? "Unpin" : activity.getString(R.string.pin_on_top));
                            }
                            if (feeds != null && (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                                if (feeds.getMuTePost().equals("1")) {
                                    ((TextView) view.findViewById(R.id.txtMuteFellow)).setText(activity.getResources().getString(com.lorrenia.resources.R.string.unmute_post));
                                } else {
                                    ((TextView) view.findViewById(R.id.txtMuteFellow)).setText(activity.getResources().getString(com.lorrenia.resources.R.string.mute_post));
                                }
                            }
                        } else {
                            // Other people's posts: setting isHomeMuteFellow hides mute, and edit
                            // and delete are removed with their dividers.
                            if (WallLibrary.isHomeMuteFellow) {
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                            }else {
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                            }
                            view.findViewById(R.id.btnEditSay).setVisibility(View.GONE);
                            view.findViewById(R.id.viewEdit).setVisibility(View.GONE);
                            view.findViewById(R.id.btnDel).setVisibility(View.GONE);
                            view.findViewById(R.id.viewDel).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        view.findViewById(R.id.btnEditSay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                if (WallLibrary.myWall != null) {
                                    WallLibrary.myWall.editMenuClickHelper(activity, fragmentManager, null, feeds, isPostNew, 0, "", responceLisnter, ExCommonVar.ScreenType.wall.toString());
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    view.findViewById(R.id.btnPostPrivacy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                            // wallLibraryHelper is called without a null check, so callers must
                            // pass one whenever the privacy row can show, which is for the user's
                            // own posts.
                            wallLibraryHelper.postPrivacyClick(activity, urlImageView, feeds);
                        }
                    });
                    view.findViewById(R.id.btnPin).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                            // Pin and unpin share one request: Request_Type "1" pins, "0" unpins.
                            ArrayList<ExWallRequestModel> param_header = new ArrayList<>();
                            param_header.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId()));
                            param_header.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey()));
                            param_header.add(new ExWallRequestModel(ExApiKeys.Post_ID, feeds.getPostId()));
                            // Worked example: a pinned post has get_mPin_Unpin "1", so
                            // Request_Type "0" is sent; an unpinned one sends "1". The server
                            // answer goes to responceLisnter under API_TAG_PIN_UNPIN.
                            param_header.add(new ExWallRequestModel(ExApiKeys.Request_Type, feeds.get_mPin_Unpin().equals("1") ? "0" : "1"));
                            new ExWallApiRequests().MakeStrRequest(activity, ExApiTags.API_TAG_PIN_UNPIN, ExApiUrls.explurgePinUnpin, param_header, responceLisnter, "");
                        }
                    });
                    view.findViewById(R.id.btnPostInsights).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                            // The post's card (the view tagged with its id) is what the insights show.
                            View card = urlImageView;
                            // Example: urlImageView sits in a FrameLayout inside a card tagged
                            // with the post id "42"; the loop climbs twice and stops at the card.
                            // The tag must equal the id as a String. With no match the loop ends
                            // at the top View, whose parent is not a View, and urlImageView is
                            // used.
                            while (card.getParent() instanceof View && !feeds.getPostId().equals(card.getTag())) {
                                card = (View) card.getParent();
                            }
                            if (WallLibrary.myWall != null) {
                                WallLibrary.myWall.moreInfoClickHelper(activity, fragmentManager, feeds.getPostId().equals(card.getTag()) ? card : urlImageView, feeds, "", progressDialog);
                            }
                        }
                    });

                    try {
                        view.findViewById(R.id.btnSave_Post).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                try {
                                    ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                                    // Save records the POST_ACTIVITY_PostSaveIcon event, then
                                    // hands the post id to the caller as the tag, as moreShared
                                    // does.
                                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feeds.getPostType(), feeds.getMediaFile() == null ? 0 : feeds.getMediaFile().size()), feeds.get_mFellowUserId(), feeds.getPostFellowStatus(), feeds.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_PostSaveIcon, "");
                                    expAnalyticsActivity.AnalyticsCapture(activity, data);
                                } catch (Exception e) {
                                }
                                try {
                                    responceLisnter.getResponse("", feeds.getPostId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    try {
                        view.findViewById(R.id.btnMuteFellow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                if (WallLibrary.myWall != null) {
                                    // Mute hands the caller's listener and isPostNew to
                                    // muteFellowMenuClickHelper, so the caller learns the outcome
                                    // through responceLisnter.
                                    WallLibrary.myWall.muteFellowMenuClickHelper(activity, fragmentManager, null, feeds, isPostNew, 0, "", responceLisnter, ExCommonVar.ScreenType.wall.toString());
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        view.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                if (WallLibrary.myWall != null) {
                                    WallLibrary.myWall.deleteMenuClickHelper(activity, fragmentManager, feeds, ExCommonVar.ScreenType.wall.toString(),progressDialog,responceLisnter);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        view.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                if (WallLibrary.myWall != null) {
                                    WallLibrary.myWall.reportMenuClickHelper(activity, fragmentManager, null, feeds, ExCommonVar.ScreenType.wall.toString());
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        view.findViewById(R.id.btnHidePost).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                try {
                                    // Hide returns screenType as the response with the
                                    // WALL_ACTIVITY tag, the same contract as in moreShared.
                                    responceLisnter.getResponse(screenType, ExApiTags.WALL_ACTIVITY);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                                // Share passes the Litho ComponentContext c to sharePostClick2
                                // with an empty first argument and position 0.
                                wallLibraryHelper.sharePostClick2("", c, feeds, 0);
                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        // Hide applies only with isHomePostHide set, outside TrendMediaStory, and
                        // outside ExplurgeShareActivity and JotActivity. Own posts lose hide and
                        // mute here; others keep hide, and mute follows isHomeMuteFellow.
                        if (WallLibrary.isHomePostHide && (!screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) && (!(activity.getClass().getSimpleName().equals("ExplurgeShareActivity") || activity.getClass().getSimpleName().equals("JotActivity")))) {
                            if (feeds != null && (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                view.findViewById(R.id.viewHidePost).setVisibility(View.GONE);
                                view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                            } else {
                                view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                                if (WallLibrary.isHomeMuteFellow) {
                                    view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                    view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                                }else {
                                    view.findViewById(R.id.btnMuteFellow).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                                }
                                view.findViewById(R.id.viewHidePost).setVisibility(View.VISIBLE);
                            }
                        } else {
                            view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                            if (WallLibrary.isHomeMuteFellow) {
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                            }
                            view.findViewById(R.id.viewHidePost).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Report is hidden for own posts. For others, setting isHomeMuteFellow
                        // also hides report, and mute is then forced visible again whatever that
                        // flag says.
                        if (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID))) {
                            view.findViewById(R.id.btnReport).setVisibility(View.GONE);
                            view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                            view.findViewById(R.id.viewReport).setVisibility(View.GONE);
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                        } else {
                            if (WallLibrary.isHomeMuteFellow) {
                                view.findViewById(R.id.viewReport).setVisibility(View.GONE);
                                view.findViewById(R.id.btnReport).setVisibility(View.GONE);
                            }else {
                                view.findViewById(R.id.viewReport).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btnReport).setVisibility(View.VISIBLE);
                            }
                            view.findViewById(R.id.btnMuteFellow).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                            if (feeds != null && (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                                if (feeds.getMuTePost().equals("1")) {
                                    ((TextView) view.findViewById(R.id.txtMuteFellow)).setText(activity.getResources().getString(com.lorrenia.resources.R.string.unmute_post));
                                } else {
                                    ((TextView) view.findViewById(R.id.txtMuteFellow)).setText(activity.getResources().getString(com.lorrenia.resources.R.string.mute_post));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Own posts opened from ExplurgeShareActivity or JotActivity lose mute and its
                    // divider.
                    if ((activity.getClass().getSimpleName().equals("ExplurgeShareActivity") || activity.getClass().getSimpleName().equals("JotActivity")) && feeds != null && (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                        try {
                            view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                            view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }

                    try {
                        if (WallLibrary.isHomeSaved  && (!screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()))) {
                            // For other people's posts, save is kept when feeddata is empty or
                            // lacks either Shared_User_ID or Shared_Post_Parent_ID. A null
                            // get_mFellowUserId throws and skips this block.
                            if ( (!feeds.get_mFellowUserId().equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                                if (TextUtils.isEmpty(feeddata) || (!(feeddata.contains("Shared_User_ID") && feeddata.contains("Shared_Post_Parent_ID")))) {
                                    view.findViewById(R.id.btnSave_Post).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.viewSave_Post).setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (ExSession.getInstance(activity).isScreenDarkMode()) {
                            view.findViewById(R.id.btnShare).setBackground(null);
                        }else {
                            view.findViewById(R.id.btnShare).setBackground(activity.getResources().getDrawable(com.lorrenia.resources.R.drawable.common_gray_view_light_drawable));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // With sharing turned off outside TrendMediaStory, the share row and the
                        // hide divider go. Hide and mute are then worked out again from
                        // isHomePostHide and ownership.
                        if (!WallLibrary.isHomeShare && (!screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()))) {
                            view.findViewById(R.id.btnShare).setVisibility(View.GONE);
                            view.findViewById(R.id.viewHidePost).setVisibility(View.GONE);
                            if (WallLibrary.isHomePostHide) {
                                if (feeds != null && (postId.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID)))) {
                                    view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                    view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                                } else {
                                    if (WallLibrary.isHomeMuteFellow) {
                                        view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                        view.findViewById(R.id.viewMuteFellow).setVisibility(View.GONE);
                                    }else {
                                        view.findViewById(R.id.btnMuteFellow).setVisibility(View.VISIBLE);
                                        view.findViewById(R.id.viewMuteFellow).setVisibility(View.VISIBLE);
                                    }
                                    view.findViewById(R.id.btnHidePost).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.viewHidePost).setVisibility(View.VISIBLE);
                                }
                            } else {
                                view.findViewById(R.id.btnMuteFellow).setVisibility(View.GONE);
                                view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                            }
                            if (WallLibrary.isHomePostHide && (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) ) {
                                view.findViewById(R.id.btnHidePostTrend).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.btnHidePostTrend).setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // TrendMediaStory always swaps the general hide row for btnHidePostTrend,
                    // whatever the earlier blocks decided.
                    if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                        try {
                            view.findViewById(R.id.btnHidePost).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        try {
                            view.findViewById(R.id.btnHidePostTrend).setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                    // Final rule: MediaStoryActivity never shows share.
                    if (activity.getClass().getSimpleName().equals("MediaStoryActivity")) {
                        try {
                            view.findViewById(R.id.btnShare).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the spread sheet. It reuses the edit-say layout with its texts replaced and offers
     * spread on chat, copy link, spread with or without a say, and the bsSpreadFacebook row.
     * Spreading without a say goes to spreadDialogAlert for the user's own post, which may ask for
     * confirmation, and straight to spreadApiCall for anyone else's. Every dismissal, including
     * one caused by a row tap, sends "playVideoPlayer" to responceLisnter.
     */
    public static void spread(boolean isFromWallList, Activity conext, Fragment fragment, View urlImageView, ResponseListener responceLisnter, FeedsModel feeds, int pos, boolean isImageUrl, String type, String tokenKey, String privateKey, WallClicksListener wallLibraryHelper, JSONObject obj) {
        View view = ExSession.getInstance(conext).isScreenDarkMode() ? conext.getLayoutInflater().inflate(R.layout.ex_frame_bottomsheet_edit_say_dark_mode, null) : conext.getLayoutInflater().inflate(R.layout.ex_frame_bottomsheet_edit_say, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(conext, R.style.WallBottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        ((TextView) view.findViewById(R.id.bsSayTest)).setText(conext.getResources().getString(com.lorrenia.resources.R.string.say_and_spread));
        ((TextView) view.findViewById(R.id.bsEditSayUpdate)).setText("Spread");
        ((ImageView) view.findViewById(R.id.imgBsSpread)).setVisibility(View.GONE);

        // Copy link and spread on chat show for every post, so the TrendMediaStory check below
        // leaves chat as it already is.
        view.findViewById(R.id.bsSpreadCopyLink).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadOnChat).setVisibility(View.VISIBLE);

        try {
            if (type.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                view.findViewById(R.id.bsSpreadOnChat).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        try {
            if (ExSession.getInstance(conext).isScreenDarkMode()) {
                // Dark mode replaces the parent background with the dark post background color.
                view.findViewById(R.id.bsSpreadParent).setBackground(null);
                view.findViewById(R.id.bsSpreadParent).setBackgroundColor(conext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_posts_background_color));
            }
        } catch (Exception e) {
        }

        // Only the post's creator sees the bsSpreadFacebook row. The session flag checked below
        // can still hide it.
        if (feeds.getPostCreatedToken().equals(ExSession.getInstance(conext).getString(ExApiKeys.User_TokenKey))) {
            // From API 30 (VERSION_CODES.R) the row also depends on the media tokens. Below that
            // it always shows for the creator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.findViewById(R.id.bsSpreadFacebook).setVisibility(View.VISIBLE);
                try {
                    // Facebook stays visible only when there is media and every item has token id "0"
                    boolean isView = false;
                    // Example: tokens "0", "0", "7" set isView true twice, then the third item
                    // sets it false and breaks, so the row hides. A post with no media never
                    // enters the loop and also hides; a null media list throws inside the try and
                    // the row stays visible.
                    for (int i = 0; i < feeds.getMediaFile().size(); i++) {
                        if (!feeds.getMediaFile().get(i).getTokenId().equals("0")) {
                            isView = false;
                            break;
                        }
                        isView = true;
                    }
                    if (!isView) {
                        view.findViewById(R.id.bsSpreadFacebook).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                view.findViewById(R.id.bsSpreadFacebook).setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(R.id.bsSpreadFacebook).setVisibility(View.GONE);
        }
        // The session's social-spread setting overrides every rule above.
        if (!ExSession.getInstance(conext).getSocialSpreadAllowedFb()) {
            view.findViewById(R.id.bsSpreadFacebook).setVisibility(View.GONE);
        }

        view.findViewById(R.id.bsSpreadOnChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                try {
                    ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feeds.getPostType(), feeds.getMediaFile() == null ? 0 : feeds.getMediaFile().size()), feeds.get_mFellowUserId(), feeds.getPostFellowStatus(), feeds.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Spread_On_Chat, "");
                    expAnalyticsActivity.AnalyticsCapture(conext, data);
                } catch (Exception e) {
                }
                // Without a network connection only the snackbar shows. The analytics event above
                // has already been recorded.
                if (ExCheckInternet.isNetwork(conext)) {
                    try {
                        Intent intent = new Intent(conext, ExMsgForwardActivity.class);
                        intent.putExtra("requestType", "Spread_On_Chat");
                        // request_from is ExTrendingFragment for TrendMediaStory and
                        // ExPostsFragment otherwise. The post's fields are copied into the intent
                        // by addWallDataInIntentForChatSpread.
                        if (type.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            intent.putExtra("request_from", "ExTrendingFragment");
                        }else {
                            intent.putExtra("request_from", "ExPostsFragment");
                        }

                        ExWallUtils.addWallDataInIntentForChatSpread(intent, feeds);
                        conext.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(conext);
                }
            }
        });
        view.findViewById(R.id.bsSpreadCopyLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                try {
                    ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feeds.getPostType(), feeds.getMediaFile() == null ? 0 : feeds.getMediaFile().size()), feeds.get_mFellowUserId(), feeds.getPostFellowStatus(), feeds.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Spread_Link, "");
                    expAnalyticsActivity.AnalyticsCapture(conext, data);
                } catch (Exception e) {
                }

                try {
                    // The copy-link event is logged 500 ms later through a Handler on the current
                    // looper. That is the UI thread, because this runs in a click handler.
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (type.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                ExResUtils.logFirebaseCustomEvent(conext, ExResUtils.FIREBASE_EVENT_POST_COPY_LINK_TRENDING);
                            }else {
                                ExResUtils.logFirebaseCustomEvent(conext, ExResUtils.FIREBASE_EVENT_POST_COPY_LINK_WALL);
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                }


                // obj must not be null, because optString is called outside any try. A stored
                // Share_Link is copied and shared straight away; otherwise a link is requested
                // from the server.
                String postShareLink = obj.optString("Share_Link");
                if (TextUtils.isEmpty(postShareLink)) {
                    String path = "", MediaId = "", Token_ID = "";
                    List<AppDataModel> mediaFileURLs = feeds.getMediaFile();
                    if (mediaFileURLs != null && mediaFileURLs.size() >= 1) {
                        // The preview path comes from the first media item: its placeholder for an
                        // ".mp4", its name otherwise. MediaId and Token_ID come from the same
                        // item, and all three stay empty when there is no media.
                        path = (mediaFileURLs.get(0).getMp4_Media_Path().endsWith(".mp4") ? (mediaFileURLs.get(0).getPlaceholder()) : mediaFileURLs.get(0).getName());
                        MediaId = mediaFileURLs.get(0).getMediaId();
                        Token_ID = mediaFileURLs.get(0).getTokenId();
                    }

                    // i is sent to the server as the link type: 9 by default and 20 for
                    // TrendMediaStory. It is also appended after DomainUriPrefixV1 in the builder.
                    int i = 9;
                    try {
                        if (type.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            i = 20;
                        }
                    } catch (Exception e) {
                    }

                    ExLog.ShowELog("DeepLink", "Splash spreadFeedsModel.getPostId() " + feeds.getPostId());
                    String id = feeds.getPostId();
                    DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    builder.setLink(Uri.parse(ExApiUrls.DomainUriPrefixV1 + i + "&"+ExApiUrls.DeepLinkPostId+"=" + id))
                            .setDomainUriPrefix(ExApiUrls.DomainUriPrefix)
                            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(ExApiUrls.DeepLinkAndroidParameters).build())
                            .setIosParameters(new DynamicLink.IosParameters.Builder(ExApiUrls.DeepLinkIosParameters).setAppStoreId(ExApiUrls.DeepLinkAppStoreId).build());

                    String descriptionPostFelloName = "Lorrenia";
                    try {
                        descriptionPostFelloName = feeds.getCreatedBy();
                    }catch (Exception e){}
                    String descriptionPostText = "";
                    try {
                        descriptionPostText = feeds.getPostText();
                    }catch (Exception e){}
                    // When ShareStatus is "0" the fellow user id is sent; any other value sends
                    // getSharedUserID.
                    String sharedParentId = (feeds.getShareStatus().equals("0")) ? (feeds.get_mFellowUserId()) : feeds.getSharedUserID();
                    // On success the response goes to ExResUtils.openLinkView together with the
                    // label "Share Post". Errors are ignored, so a failed request shows nothing.
                    UserModuleApiRequest.requestExpLinkUpdate(conext, ExApiTags.TAG_POST_LINK_UPDATE, new ResponseListener() {
                        @Override
                        public void getResponse(String response, String tag) throws JSONException {
                            ExResUtils.openLinkView(conext,ExWallBottomSheetUtils.class.getSimpleName(),response,"Share Post");
                        }

                        @Override
                        public void getResponseError(String code, String tag) {

                        }
                    }, sharedParentId, feeds.getPostCreatedToken(), "" + i, "0", feeds.getPostId(), "", "", descriptionPostFelloName, path, descriptionPostText, "2", "", feeds.getPostType(), MediaId, Token_ID);
                }else {

                    // The link is copied first and then the system share chooser opens, so it is
                    // on the clipboard even if starting the chooser fails.
                    ClipboardManager clipboard = (ClipboardManager) conext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", postShareLink);
                    clipboard.setPrimaryClip(clip);
                    ExToast.Smsg(conext, "Link copied!");
                    try {
                        Intent intent = new Intent();
                        Object linkObj = postShareLink.toString();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT,String.valueOf(linkObj));
                        intent.setType("text/plain");
                        conext.startActivity(Intent.createChooser(intent, "Share Post"));
                    } catch (Exception e) {
                    }
                }

            }
        });
        view.findViewById(R.id.bsSpreadFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (wallLibraryHelper != null) {
                    wallLibraryHelper.spreadFacebookClick(conext, urlImageView, feeds);
                }
            }
        });
        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.spreadWithSayClickHelper(conext, fragment, feeds, type);
                }
            }
        });
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithoutSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(conext, ExResUtils.FIREBASE_EVENT_Create_Explurge);
                ExResUtils.logFirebaseCustomEvent(conext, ExResUtils.FIREBASE_EVENT_Create_Spread_Explurge);
                ExResUtils.logAdjustCustomEvent(conext, ExResUtils.ADJUST_EVENT_Exp_Create_Spread_Explurge);
                ExResUtils.logAdjustCustomEvent(conext, ExResUtils.ADJUST_EVENT_Exp_Create_Explurge);

                bottomSheetDialog.dismiss();

                // Own post (tokenKey matches the creator token): its age is worked out and
                // spreadDialogAlert decides whether to ask first. Other posts spread at once
                // through spreadApiCall.
                if (tokenKey.equals(feeds.getPostCreatedToken())) {
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post ");
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post " + feeds.getCreatedDate());
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post " + ExWallUtils.getTimeInMillis( feeds.getCreatedDate()));
                    long postTime = ExWallUtils.getTimeInMillis(feeds.getCreatedDate());
                    long currentTime = ExWallUtils.getTimeInMillis(ExWallUtils.getCurrentTimeInGMT());
                    // The difference of the two getTimeInMillis values is divided by 3600 and
                    // truncated to int. For example, a difference of 90,000 gives 25, which
                    // spreadDialogAlert treats as over 24.
                    int postSpentTimeInHour = (int) ((currentTime - postTime) / 3600);
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post "+postSpentTimeInHour);
                    spreadDialogAlert(postSpentTimeInHour, isFromWallList, conext, fragment, urlImageView, responceLisnter, feeds, pos, isImageUrl, type, tokenKey, privateKey, wallLibraryHelper);
                } else {
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread other post ");
                    spreadApiCall(isFromWallList, conext, fragment, urlImageView, responceLisnter, feeds, pos, isImageUrl, type, tokenKey, privateKey, wallLibraryHelper);
                }

            }
        });
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // The bsSpreadTwitter row is hidden, so its listener below cannot be reached while it
        // stays GONE.
        view.findViewById(R.id.bsSpreadTwitter).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (wallLibraryHelper != null) {
                    wallLibraryHelper.spreadTwitterClick(conext, urlImageView, feeds);
                }
            }
        });

        // Fires on every dismissal, whatever caused it, so each row's own dismiss call also sends
        // "playVideoPlayer" to responceLisnter. Exceptions from the listener are swallowed.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (responceLisnter != null) {
                    try {
                        responceLisnter.getResponse("", "playVideoPlayer");
                    }catch (Exception e){}
                }
            }
        });

    }

    /**
     * Decides whether spreading the user's own post needs confirmation, using the
     * Say_Post_Spread_Msg text stored in the session. At 24 or below it always asks. Above 24 it
     * alternates through the stored counter: when the counter is "1" it resets it to "0" and
     * spreads without asking; any other value sets it to "1" and asks. So with values of 25 the
     * prompts go ask, spread, ask, spread. A "no" answer does nothing.
     */
    public static void spreadDialogAlert(int postSpentTimeInHour, boolean isFromWallList, Activity context,Fragment fragment ,View spreadView, ResponseListener responceLisnter, FeedsModel feedsModel, int pos, boolean isWallList, String type, String tokenKey, String privateKey, WallClicksListener wallLibraryHelper) {
        String Say_Post_Spread_Msg_Show_Counter = ExSession.getInstance(context).getString(ExSessionKeys.Say_Post_Spread_Msg_Show_Counter);
        String Say_Post_Spread_Msg = ExSession.getInstance(context).getString(ExSessionKeys.Say_Post_Spread_Msg);
        if (postSpentTimeInHour > 24) {
            // The counter is stored as a string, and only an exact "1" skips the prompt.
            if (Say_Post_Spread_Msg_Show_Counter.equals("1")) {
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg_Show_Counter, "0");
                spreadApiCall(isFromWallList,context, fragment, spreadView, responceLisnter, feedsModel, pos, isWallList, type, tokenKey, privateKey, wallLibraryHelper);
            }else {
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg_Show_Counter, "1");
                // The counter is saved as "1" before the dialog shows, so the next spread of an
                // older post skips the prompt whether this one is confirmed or not.
                ExToast.alertDialogConfirm(context, Say_Post_Spread_Msg, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isYes) {
                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post "+isYes);
                        if (isYes) {
                            spreadApiCall(isFromWallList,context, fragment, spreadView, responceLisnter, feedsModel, pos, isWallList, type, tokenKey, privateKey, wallLibraryHelper);
                        }
                    }
                });
            }
        }else {
            // Posts at 24 or below always prompt and leave the counter unchanged.
            ExToast.alertDialogConfirm(context, Say_Post_Spread_Msg, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                    ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "spread self post "+isYes);
                    if (isYes) {
                        spreadApiCall(isFromWallList,context, fragment, spreadView, responceLisnter, feedsModel, pos, isWallList, type, tokenKey, privateKey, wallLibraryHelper);
                    }
                }
            });
        }
    }

    /**
     * Sends a spread-without-say request for the post after a network check; without a network it
     * shows only the snackbar. The request carries the caller's token and private key, the target
     * post id, the session's say and spread privacy, the requesting screen, and analytics info.
     * The result goes to responceLisnter under TAG_API_POST_SHARE_WITHOUT_SAY.
     */
    public static void spreadApiCall(boolean isFromWallList, Activity context,Fragment fragment, View spreadView, ResponseListener responceLisnter, FeedsModel feedsModel, int pos, boolean isWallList, String type, String tokenKey, String privateKey, WallClicksListener wallLibraryHelper) {
        if (ExCheckInternet.isNetwork(context)) {
            String PostId = "";
            // A reshare (ShareStatus not "0", ignoring case) spreads its parent. For example,
            // ShareStatus "1" with SharedParentId "900" sends Post_ID "900".
            if (!feedsModel.getShareStatus().equalsIgnoreCase("0")) {
                PostId = feedsModel.getSharedParentId();
            } else {
                PostId = feedsModel.getPostId();
            }
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put(ExApiKeys.User_TokenKey, tokenKey);
            postData.put(ExApiKeys.User_Private_Key, privateKey);
            postData.put(ExApiKeys.Post_ID, PostId);
            postData.put("Post_Text", "");
            postData.put("Post_Spread_Type", "1");

            try {
                // The privacy fields are best-effort: if the session getters throw, the request
                // goes out without them.
                postData.put(ExApiKeys.Privacy_Says, ExSession.getInstance(context).getPrivacySettingForSay());
                postData.put(ExApiKeys.Privacy_Spread, ExSession.getInstance(context).getPrivacySettingForSpread());
            }catch (Exception e){}

            String wallType;
            // The calling activity is matched by full class name against the app's home, profile
            // and post-list classes. Any other activity reports defaultScreen.
            if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME())) {
                wallType = ExApiKeys.RequestScreen.wallFeed.getAction();
            } else if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_PROFILE_CLASS_NAME())) {
                wallType = ExApiKeys.RequestScreen.profile.getAction();
            } else if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_POST_CLASS_NAME())) {
                wallType = ExApiKeys.RequestScreen.userPostList.getAction();
            } else  {
                wallType = ExApiKeys.RequestScreen.defaultScreen.getAction();
            }

            ExAnalyticsUtil expAnalyticsActivity = ExAnalyticsUtil.getInstance();
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Spread_Post, "");
            // Analytics_Info carries the string form of PostAnalyticsInfo, built from the same
            // post fields used by the tap events above.
            postData.put(ExApiKeys.Analytics_Info, "" + expAnalyticsActivity.PostAnalyticsInfo(context, data));

            PostModuleApisRepo.Companion.getInstance().apiPostModule(context, postData, wallType, ExApiUrls.PostModuleEAN.postShare.getAction(), ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY, responceLisnter);

        } else {
            ExWallUtils.internetConnectionErrorSnackbar(context);
        }
    }

    /**
     * Shares a link for an ad post. If the ad already has a share link, it opens the share chooser
     * with it and copies it. Otherwise it asks the server to create one from the ad's id,
     * advertiser, image and text, and the answer goes straight to responceLisnter. Any failure,
     * from parsing the ad data onward, ends the method silently.
     */
    public static void shareAdsDeepLink(Activity activity,FeedsModel feedsObj, String postText, ResponseListener responceLisnter) {
        try {
            feedsObj.getMediaFile();
            ExLog.ShowELog("DeepLink","Splash feedsModel.get_Ad_Data() "+feedsObj.get_Ad_Data());

            // get_Ad_Data must be a JSON array whose first element holds a Types object. An empty
            // array gives a null first element, and the resulting exception is swallowed by the
            // outer catch.
            JSONArray adArray = new JSONArray(feedsObj.get_Ad_Data());
            JSONObject object = new JSONObject(adArray.optJSONObject(0).toString());
            InternalAdsResponse internalAdsResponse = (InternalAdsResponse) ExJsonUtil.convertJsonToModel(new JSONObject(object.optJSONObject("Types").toString()).toString(), InternalAdsResponse.class);

            String shareLink = internalAdsResponse.getAdShareLink();
            // A ready share link opens the chooser and is copied to the clipboard, and the method
            // returns without contacting the server.
            if (!TextUtils.isEmpty(shareLink)) {
                shareLink(activity, shareLink);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", shareLink);
                clipboard.setPrimaryClip(clip);
                return;
            }


            String AdID = "";
            String AdvertiserID = "";
            String AdImage = "";

            AdID = internalAdsResponse.getAdID();
            AdvertiserID = internalAdsResponse.getAdvertiserID();

            // AdImage is preferred and AdImagePath is the fallback. With neither set, the image
            // stays empty.
            if (!TextUtils.isEmpty(internalAdsResponse.getAdImage())) {
                AdImage = internalAdsResponse.getAdImage();
            }else if (!TextUtils.isEmpty(internalAdsResponse.getAdImagePath())) {
                AdImage = internalAdsResponse.getAdImagePath();
            }

            String descriptionPostFelloName = "Lorrenia";
            try {
                descriptionPostFelloName = internalAdsResponse.getAdvertiserName();
            }catch (Exception e){}
            String descriptionPostText = "";
            try {
                descriptionPostText = internalAdsResponse.getAdDescription();
            }catch (Exception e){}

            // The request uses the signed-in user's id and token, the wallAdsOpen push-type action
            // as the link type, and the post, ad and advertiser ids.
            UserModuleApiRequest.requestExpLinkUpdate(activity, ExApiTags.TAG_POST_LINK_UPDATE, responceLisnter, ExSession.getInstance(activity).getString(ExApiKeys.User_ID), ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey), "" + ExCommonVar.NotifyPushType.wallAdsOpen.getAction(), "0", feedsObj.getPostId(), AdID, AdvertiserID, descriptionPostFelloName, AdImage, descriptionPostText, "3", "", "", "", "");
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty link does nothing. The chooser is titled "Share Post", and a failure to
     * start it is ignored.
     */
    public static void shareLink(Activity activity, String link) {
        try {
            if (!TextUtils.isEmpty(link)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, link);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, "Share Post"));
            }
        } catch (Exception e) {
        }
    }


}
