/*
 * Hosts a CreateExplurgeFragment for editing a post draft, picking the fragment's screen type from
 * the launch intent or the session. Keyboard visibility is detected with a global layout listener
 * and rebroadcast locally. When the camera library hands media back through onNewIntent, the
 * draft's post type is reconciled and its stored image rows are rebuilt from the returned list,
 * then the preview is told to refresh. Back asks for discard confirmation. onDestroy schedules a
 * background clear of the draft's session keys, rows, files and shared static lists, which ends by
 * finishing on the UI thread.
 */
package com.lordador.activitys.lorreniaEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.animation.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.TravellingAlongActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditLorreniaActivity extends PermissionActivity implements View.OnClickListener, OnKeyboardVisibilityListener {

    public EditLorreniaActivity editLorreniaActivity;
    /**
     * Static, so it outlives this instance; this class only sets it to true in onCreate and never
     * resets it.
     */
    public static boolean isPreviewEditMode;
    /**
     * Media returned by the camera library, replaced on every matching onNewIntent call.
     */
    private ArrayList<UploadImageModel> mCameraLibMediaList;

    String screenType = "";
    /**
     * Static mirror of the last keyboard state reported to onVisibilityChanged.
     */
    public static boolean isKeyboardOpen;
    /**
     * Assigned in onCreate before the keyboard listener is installed; the keyboard broadcasts and
     * the background clear rely on it being set.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window background follows the dark mode setting; any failure is ignored so the layout is
        // still set.
        try {
            if (getWindow() != null) {
                if (ExSession.getInstance(EditLorreniaActivity.this).isScreenDarkMode()) {
                    getWindow().setBackgroundDrawableResource(R.color.dark_mode_card_background_color);
                } else {
                    getWindow().setBackgroundDrawableResource(R.color.normal_mode_screen_background_color);
                }
            }
        } catch (Exception ignored) {
        }
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_framelayout);
        context = EditLorreniaActivity.this;
        editLorreniaActivity = this;
        // Must run after setContentView, because the listener is attached to the first child of
        // the content view, which only exists once the layout is inflated.
        setKeyboardVisibilityListener(this);
        try {
            // The same first child gets inset and status bar handling plus a background colour by
            // mode; in dark mode this colour differs from the window background chosen above.
            View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(context, getWindow(), contentView);
            ExResUtils.setStatusBarColor(context, getWindow());
            if (ExSession.getInstance(EditLorreniaActivity.this).isScreenDarkMode()) {
                contentView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                contentView.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) {
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            // When the intent has no extras, getExtras() returns null and the call throws, so the
            // session value is used; when extras exist but lack the key, getString returns null
            // without falling back to the session.
            screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        } catch (Exception e) {
            screenType = BaseActivity.mySession.readPrefParameter(SessionKeys.ExplurgingFrom);
        }
        // Null, empty and editLorrenia all collapse to editLorrenia and switch on preview edit
        // mode; any other value passes to the fragment unchanged.
        if (screenType == null || screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editLorrenia.toString())
                || screenType.equalsIgnoreCase("")) {
            screenType = ExPublicEnumVar.ScreenType.editLorrenia.toString();
            isPreviewEditMode = true;
        }
        // Committed right away; the fragment receives either editLorrenia or the unchanged screen
        // type.
        ft.add(R.id.frame_container, CreateExplurgeFragment.newInstance(screenType));
        ft.commit();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The start, pause and resume overrides only log under the class tag.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("EditLorreniaActivity", "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("EditLorreniaActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("EditLorreniaActivity", "onResume");
    }

    @Override
    public void onDestroy() {

        // The clear is posted 200 ms later on the main looper, so it runs after super.onDestroy
        // below; passing true skips the deleteImagePostId call inside the clear.
        try {
            MyLog.ShowELog("EditLorreniaActivity ", "EditLorreniaActivity onDestroy");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    clearExplurgeData(true);
                }
            }, 200);
        } catch (Exception igone) {
        }

        try {
            Runtime.getRuntime().gc();
            super.onDestroy();
        } catch (Exception igone) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose MEDIA_TO_APP_KEY extra equals the camera-library receiver code are
        // handled; a missing extra reads as 0 and is ignored.
        if (intent.getIntExtra(ExCommonVar.MEDIA_TO_APP_KEY, 0) == ExCommonVar.CAMERA_LIB_TO_MAIN_APP_MEDIA_RECEIVER) {
            mCameraLibMediaList = (ArrayList<UploadImageModel>) intent.getSerializableExtra(ExCommonVar.MEDIA_TO_APP_LIST);
            // Nothing below runs unless a draft row exists for the session's post id.
            PostDataModel postData = db.getPostData(mySession.getPostID());
            if (postData != null) {
                // Post type is reconciled with the returned media: a say draft with media becomes
                // an image draft, an image draft with no media becomes a say draft, and a
                // link-preview draft with media becomes an image draft with its old image rows
                // removed.
                if (postData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY && mCameraLibMediaList.size() > 0) {
                    db.updatePostTypeInDraft(mySession.getPostID(), ExCommonVar.POST_TYPE_WITH_IMAGE);
                } else if (postData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_IMAGE && mCameraLibMediaList.size() == 0) {
                    // With an empty post id a new draft is created whose id is the current time in
                    // milliseconds as a decimal string, saved as a say post with the default says
                    // text.
                    if (mySession.getPostID().equalsIgnoreCase("")) {
                        String postId = System.currentTimeMillis() + "";
                        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
                        mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                        mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(R.string.post_string_for_says));
                        db.addPostDataWithPostType(postId, ExCommonVar.POST_TYPE_WITH_SAY);
                    } else {
                        mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                        db.updatePostTypeInDraft(mySession.getPostID(), ExCommonVar.POST_TYPE_WITH_SAY);
                        // The list is empty by the enclosing branch condition, so this removes the
                        // image rows every time this path runs.
                        if (mCameraLibMediaList.size() == 0) {
                            db.deleteImagePostId(mySession.getPostID());
                        }
                    }
                } else if (postData.getIsExplurged() == Integer.parseInt(ExCommonVar.POST_TYPE_LINK_PREVIEW) && mCameraLibMediaList.size() > 0) {
                    db.updatePostTypeInDraft(mySession.getPostID(), ExCommonVar.POST_TYPE_WITH_IMAGE);
                    db.deleteImagePostId(mySession.getPostID());
                }
                // Old image rows keyed by path, so re-added server media can keep their compressed
                // data and view counts; a duplicate path keeps the last row read.
                Map<String, com.lordador.Models.UploadImageModel> hashMap = new LinkedHashMap<>();
                List<com.lordador.Models.UploadImageModel> uploadImageModelList = null;
                try {
                    uploadImageModelList = db.getImageList(mySession.getPostID());
                    try {
                        for (int i = 0; i < uploadImageModelList.size(); i++) {
                            hashMap.put(uploadImageModelList.get(i).getImage(), uploadImageModelList.get(i));
                        }
                    } catch (Exception ignored) {
                    }
                    // Every image row for the post is dropped and rebuilt from the returned list;
                    // a spread post first gets back its first old row, which therefore comes
                    // before the new ones in the count.
                    db.deleteImagePostId(mySession.getPostID());
                    if (postData.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD) {
                        if (uploadImageModelList.size() >= 1)
                            db.addUploadImages(uploadImageModelList.get(0));
                    }
                    // With an empty returned list this is the only place the change flag can be
                    // set, since the later assignment needs at least one item. Any exception in
                    // this block, such as a null row list, skips the remaining steps of the block.
                    if (uploadImageModelList.size() != mCameraLibMediaList.size()) {
                        HomeSlideActivity.isEditPostChanges = true;
                    }
                } catch (Exception ignored) {
                }
                if (mCameraLibMediaList.size() > 0) {
                    MyLog.ShowELog("mediaList", "" + mCameraLibMediaList.size());
                    // Each returned item becomes a new row; a failure on one item, for example a
                    // null type or path, skips only that item.
                    for (int i = 0; i < mCameraLibMediaList.size(); i++) {
                        try {
                            String path = mCameraLibMediaList.get(i).get_mPath();
                            String type = mCameraLibMediaList.get(i).get_mType();
                            mCameraLibMediaList.get(i).get_media_category();

                            try {
                                ExLog.ShowELog(EditLorreniaActivity.class.getSimpleName(), i + " , " + mCameraLibMediaList.get(i).get_mOriginalpath());
                                ExLog.ShowELog(EditLorreniaActivity.class.getSimpleName(), i + " , " + mCameraLibMediaList.get(i).get_mPath());
                                ExLog.ShowELog(EditLorreniaActivity.class.getSimpleName(), i + " , " + mCameraLibMediaList.get(i).get_mType());
                                ExLog.ShowELog(EditLorreniaActivity.class.getSimpleName(), i + " , " + mCameraLibMediaList.get(i).is_mIsEdited());
                            } catch (Exception ignored) {
                            }

                            String colorCode = mCameraLibMediaList.get(i).get_media_bg_color();
                            // A missing or empty background colour is derived from the file path.
                            if (colorCode == null || colorCode.length() == 0) {
                                colorCode = CommonMethods.getInstance().getHexColorCodeFromFilePath(path);
                            }
                            com.lordador.Models.UploadImageModel postDataModel = new com.lordador.Models.UploadImageModel();
                            postDataModel.setPostId(mySession.getPostID());
                            postDataModel.setImage(path);
                            postDataModel.setIsClicked(0);
                            postDataModel.setIsPosted(0);
                            postDataModel.setMediaBGColor(colorCode);
                            // Video captures are stored as category 2 with type mp4; every other
                            // type becomes category 0 with jpg.
                            if (type.equalsIgnoreCase(Constants.CAPTURE_TYPE_VIDEO)) {
                                postDataModel.setImgCat(2);
                                postDataModel.setImageType("mp4");
                            } else {
                                postDataModel.setImgCat(0);
                                postDataModel.setImageType("jpg");
                            }
                            postDataModel.set_mVideoThumbFrameInterval(mCameraLibMediaList.get(i).get_mVideoThumbFrameInterval());
                            try {
                                // The placeholder is copied only when no thumbnail frame interval
                                // is set and a placeholder exists.
                                if (TextUtils.isEmpty(mCameraLibMediaList.get(i).get_mVideoThumbFrameInterval())
                                        && !TextUtils.isEmpty(mCameraLibMediaList.get(i).get_mVideo_placeholder())) {
                                    postDataModel.setVideoPlaceholder(mCameraLibMediaList.get(i).get_mVideo_placeholder());
                                }
                            } catch (Exception ignored) {
                            }
                            // A path containing the base media URL counts as already uploaded: it
                            // is marked edited and takes compressed data and view count from the
                            // old row with the same path; when no such row exists the lookup
                            // throws and those fields stay unset. Local paths are marked not
                            // edited.
                            if (path.contains(ExApiUrls.BaseMediaUrl)) {
                                postDataModel.setIsEdited(1);
                                try {
                                    postDataModel.setCompressed_data(hashMap.get(path).getCompressed_data());
                                } catch (Exception ignored) {
                                }
                                try {
                                    postDataModel.setMedia_View_Count(hashMap.get(path).getMedia_View_Count());
                                } catch (Exception ignored) {
                                }
                            } else {
                                postDataModel.setIsEdited(0);
                            }

                            // Position is one past the row count read for the post at this moment,
                            // so a count of 1 gives select count 2 and count string "2".
                            int len = db.getImageCount(mySession.getPostID());
                            postDataModel.setSelectCount(len + 1);
                            postDataModel.setCount((len + 1) + "");
                            db.addUploadImages(postDataModel);
                        } catch (Exception ignored) {
                        }
                    }
                    HomeSlideActivity.isEditPostChanges = true;
                }
                // Sent whenever a draft row exists, even when the media list was empty or an item
                // failed to be added.
                BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled one, marks the post as changed before it is forwarded
        // to every attached CreateExplurgeFragment.
        HomeSlideActivity.isEditPostChanges = true;
        try {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof CreateExplurgeFragment) {
                    ((CreateExplurgeFragment) fragmentList.get(i)).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception ignored) {
        }
    }


    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The keyboard counts as shown when the root view is taller than the visible window frame
        // by at least 148 dp, the 100 dp default plus 48. At density 3 the threshold is 444 px, so
        // a root of 2400 px with a visible frame of 1500 px gives a difference of 900 and reports
        // shown.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();
            // Starts false, so a first layout with the keyboard hidden reports nothing; only
            // changes of state reach the listener.
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                // The dp threshold is converted to pixels on each layout using the view's current
                // display metrics.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Keeps the static flag and sends a local broadcast with action
        // custom-event-keyboard_hide_show carrying the boolean under INTENT_BROADCAST_DATA1;
        // receivers must register for that action with LocalBroadcastManager.
        isKeyboardOpen = visible;
        Intent intent = new Intent("custom-event-keyboard_hide_show");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, visible);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back asks for confirmation, and only a positive answer finishes here.
                // Other keys still go to super.onKeyDown.
                String message = String.format(getResources().getString(R.string.alert_discard), "this Explurge? ");

                ExToast.alertDialogConfirm(context, "", message, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean dialog_status) {
                        if (dialog_status) {
                            finish();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            // Back is consumed even when building the dialog fails, so the activity then stays
            // open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on the app executor: clears the draft's session keys, deletes its rows, resets shared
     * static state, deletes its place photos, then finishes on the UI thread. The deletions and
     * file names all call getPostID before PostIdSaveInDraft is set to empty near the end, so that
     * order must stay. The only call in this class passes true, which skips deleteImagePostId.
     */
    private void clearExplurgeData(boolean isFromPreviewPostComplete) {
        ExThreadsUtil.getAppExecutor().execute(() -> {
            ApplicationClass.getSession().SaveStringPref(SessionKeys.LocationData, "");
            ApplicationClass.getSession().SaveStringPref(SessionKeys.Along, "");
            ApplicationClass.getSession().SaveStringPref(SessionKeys.Images, "");
            ApplicationClass.getSession().SaveStringPref(SessionKeys.ExplurgingFrom, "");
            ApplicationClass.getSession().SaveStringPref(SessionKeys.LorreniaIsEditMode, "");
            MySingltonClass.getInstance().setLorreniaPostEditMode(false);
            // Spread type is reset to "0" rather than to an empty string.
            ApplicationClass.getSession().SaveStringPref(SessionKeys.Spread_Type, "0");
            ApplicationClass.getSession().SaveStringPref("ListOfImages", "");
            try {
                BaseActivity.db.deletePostPostId(ApplicationClass.getSession().getPostID());
                BaseActivity.db.deletePostImages(ApplicationClass.getSession().getPostID());
                BaseActivity.db.deleteAllTagUserForPost(ApplicationClass.getSession().getPostID());
                if (!isFromPreviewPostComplete)
                    BaseActivity.db.deleteImagePostId(ApplicationClass.getSession().getPostID());
            } catch (Exception ignored) {
            }
            try {
                // Shared statics from other screens are cleared; a failure here is only logged and
                // the clear continues.
                TravellingAlongActivity.checkTaggedUser = 0;
                HomeSlideActivity.removedImages.clear();
                HomeSlideActivity.mServerLorreniaImageList.clear();
            } catch (Exception igone) {
                MyLog.ShowELog("", igone.getMessage());
            }
            //  Deleting WallMapImage
            ImageUtil.deleteWallMapImageIfAvailable(context, FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID()));
            ImageUtil.deleteWallMapImageIfAvailable(context, FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()));
            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, "");

            //  Clear Objects and Data
            MySingltonClass.getInstance().setPostDataModel(new PostDataModel());
            HomeSlideActivity.isEditPostChanges = false;
            HomeSlideActivity.mSelectedImageStackList.clear();
            // Notify the preview screen to clear itself
            BroadcastUtil.getInstance().sendBroadcastForClearPreviewScreen(context);

            // The Handler is created inside runOnUiThread because this code runs on an executor
            // thread, where creating a Handler with no Looper throws; finish follows 100 ms later
            // with the slide animation.
            runOnUiThread(() -> {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    finish();
                    overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
                }, 100);
            });
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText, other than editSearchKey, focus and cursor
        // are dropped and the keyboard is hidden; the visible rect and the raw coordinates are
        // both in screen space. The event is still dispatched normally.
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText && ((EditText) v).getId() != R.id.editSearchKey) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception igone) {
        }
        // Reached only when an exception is thrown, in which case the event is reported as not
        // handled.
        return false;
    }
}
