/*
 * Receives media shared from other apps, rejects GIFs or intents without a MIME type, and requires
 * a logged-in user. It then runs a background task that turns up to ten shared image or MP4 URIs
 * into camera-module media models. These are appended to the static
 * HomeSlideActivity.mCameraLibMediaList, which the task clears first. When the task ends, it
 * creates a time-based draft post ID in the session and database and opens the video trimmer if
 * any video ran over 60 seconds, otherwise the media filter screen, passing the list along. The
 * background thread and the finishing step share the outer isVideoTrimerRequired flag, the session
 * and the static list.
 */
package com.lordador.activitys.shortcut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.activities.ExVideoTrimActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.share.ShareModel;
import com.lordador.activitys.share.ShareProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShortcutActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    public MySession mySession;
    private DatabaseHandler db;
    private MyDialog myDialog;
    /**
     * Filled from the session in onCreate; saveSharedMediaInDbForPreview uses its own local
     * postId, not this field.
     */
    private String postId = "";

    private UploadImageModel model;
    private List<ShareModel> mShareList = new ArrayList<>();
    private String _mShare_Hdr_Title = "Media";

    private RelativeLayout rel_delete_view;
    private RadioButton rdbtn_delete_all;
    private TextView txt_delete_count;
    private  ImageView imgNext;
    /**
     * Set from the background thread in handleVideoV1 and read in onPostExecute on the main
     * thread, once doInBackground has finished.
     */
    public boolean isVideoTrimerRequired = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_intent);

        Intent intent = getIntent();
        String type = intent.getType();
        // GIFs, and shares with no MIME type, are refused outright: the activity closes before
        // any view or session setup, so nothing else in it may run for that type.
        if (type == null || type.equals("image/gif")) {
            finish();
        } else {
            // Everything set up here is needed by onClick and PrepareMedia, so none of it exists
            // when the activity finishes early for a refused type.
            db = new DatabaseHandler(this);
            myDialog = new MyDialog(ShortcutActivity.this);
            mySession = new MySession(ShortcutActivity.this);
            postId = mySession.getPostID();
            mContext = ShortcutActivity.this;
            rel_delete_view = findViewById(R.id.rel_delete_view);
            rdbtn_delete_all = findViewById(R.id.rdbtn_delete_all);
            txt_delete_count = findViewById(R.id.txt_delete_count);
            rel_delete_view.setOnClickListener(this);
            imgNext =  findViewById(R.id.imgNext);
            // The Next button starts disabled and at half opacity, so taps do nothing until
            // something enables it.
            imgNext.setEnabled(false);
            imgNext.setAlpha(0.5f);
            imgNext.setOnClickListener(this);
            // Login means a non-empty private key in the session; without one the user sees an
            // alert, and confirming it closes the activity, so PrepareMedia never runs.
            if (checkLoginStatus()) {
                new PrepareMedia().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                ExToast.alertMsgDialog(ShortcutActivity.this, "You need to login to use this feature!", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only imgNext is handled; other views routed here, such as rel_delete_view, fall through
        // with no effect.
        if (v.getId() == R.id.imgNext){
            myDialog.ShowProgressDialog(Boolean.FALSE);

            Handler handler = new Handler();
            // The work runs after a 1000 ms delay on the main thread, with the progress dialog
            // shown first and cancelled before the edit screen starts.
            handler.postDelayed(new Runnable() {
                public void run() {
                    saveSharedMediaInDbForPreview();
                    myDialog.CancelProgressDialog();
                    Intent mIntent = new Intent(ShortcutActivity.this, EditLorreniaActivity.class);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
                    startActivity(mIntent);
                    finishAfterTransition();

                }
            }, 1000);
        }
    }

    /**
     * Creates a new draft post ID from the current time and stores it in the session and database.
     * It then clears the images stored under the session's post ID and adds one upload row for
     * each mShareList entry with a path. Failures in the delete or in any single entry are
     * swallowed, so the loop continues with the rest.
     */
    private void saveSharedMediaInDbForPreview() {
        String postId = "" + System.currentTimeMillis();
        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
        db.addPostDataWithPostType(postId, ExCommonVar.POST_TYPE_WITH_IMAGE);
        try {
            db.deleteImagePostId(mySession.getPostID());
        } catch (Exception ignored) {
        }
        int index = 0;
        for (int i = 0; i < mShareList.size(); i++) {
            // The index grows for every entry, including skipped ones, so the count follows the
            // list position: if the second entry has no path, the third is still stored with count
            // "3".
            index++;
            try {
                String path = mShareList.get(i).get_mPath();
                String mType = mShareList.get(i).get_mType();
                if (path != null) {
                    model = new UploadImageModel();
                    model.setPostId(mySession.getPostID());
                    model.setImage(path);
                    model.setIsClicked(0);
                    model.setIsPosted(0);
                    // Videos are stored with category 2 and type "mp4", and everything else with
                    // category 0 and type "jpg".
                    if (mType.equals(Constants.CAPTURE_TYPE_VIDEO)) {
                        model.setImgCat(2);
                        model.setImageType("mp4");
                    } else {
                        model.setImgCat(0);
                        model.setImageType("jpg");
                    }
                    model.setSelectCount(index);
                    model.setCount("" + index);
                    db.addUploadImages(model);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only forwards to the superclass; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkLoginStatus() {
        return !TextUtils.isEmpty(mySession.readPrefParameter(ExApiKeys.User_Private_Key));
    }

    /**
     * Runs on the thread pool: onPreExecute reads the intent and sets the mode, doInBackground
     * builds the media models, and onPostExecute creates the draft and starts the next screen.
     * maxListSize holds the total shown in the progress text, at most 10.
     */
    public class PrepareMedia extends AsyncTask<Void, Integer, Void> {
        public Intent receiverdIntent;

        public boolean isNextAllowed = true;
        public ArrayList<Uri> receiveUris;
        private ShareProgressDialog shareProgressDialog;
        public int count = 0;
        public int maxListSize = 10;
        public String receivedAction;
        public String receivedType;
        public boolean isMultipleShare = false;

        private PrepareMedia() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            shareProgressDialog = new ShareProgressDialog(ShortcutActivity.this, false);
            shareProgressDialog.setProgressDialog();
            // The static list is cleared before any item is added, so counts computed from its
            // size start again at 1.
            HomeSlideActivity.mCameraLibMediaList.clear();

            receiverdIntent = getIntent();

            receivedAction = receiverdIntent.getAction();
            receivedType = receiverdIntent.getType();

            // onCreate has already refused a null type on this same intent, so receivedType is
            // non-null here. Any action other than the two sends leaves isMultipleShare false and
            // takes the single-item path.
            if (Intent.ACTION_SEND.equals(receivedAction) && receivedType != null) {
                isMultipleShare = false;
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(receivedAction) && receivedType != null) {
                isMultipleShare = true;
                receiveUris = receiverdIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (receiveUris == null) {
                    receiveUris = new ArrayList<>();
                }
                // With more than 10 items the total stays 10; otherwise it is the list size. A
                // missing list is taken as an empty one.
                if (receiveUris != null && receiveUris.size() > 10) {
                    shareProgressDialog.updateText(ShareProgressDialog.mLoadingText + " (" + (count + 1) + "/" + maxListSize + ")");
                }else {
                    maxListSize = receiveUris.size();
                    shareProgressDialog.updateText(ShareProgressDialog.mLoadingText + " (" + (count + 1) + "/" + receiveUris.size() + ")");
                }
            }
        }

        @Override
        public Void doInBackground(Void... unused) {
            // At most 10 URIs are taken. count rises for every URI reached, including ones whose
            // type is neither image nor MP4, so skipped items still use up slots: with 12 URIs,
            // items 0 to 9 are examined and the loop breaks at index 10.
            if (isMultipleShare) {
                for (int i = 0; i < receiveUris.size(); i++) {
                    if (count < 10) {
                        Uri uri = receiveUris.get(i);
                        String temptype = getContentResolver().getType(uri);
                        if (temptype == null) temptype = "";
                        // The type is lowercased before matching, so "IMAGE/JPEG" matches too. A
                        // null type from the resolver matches nothing and the item is skipped.
                        if (temptype.toLowerCase().endsWith("image/jpeg") || temptype.toLowerCase().endsWith("image/png") || temptype.toLowerCase().endsWith("image/jpg")) {
                            handleImageV1(uri);
                        }else if (temptype.toLowerCase().endsWith("video/mp4")) {
                            handleVideoV1(uri);
                        }
                        // Progress is published before count is incremented, so the first item
                        // shows "(1/total)".
                        publishProgress(count);
                        count++;
                    }else {
                        break;
                    }
                }
            } else {
                // A single share accepts any image/ or video/ subtype by prefix, unlike the
                // multiple share path, which matches only JPEG, PNG and MP4.
                if (receivedType.startsWith("image/")) {
                    Uri receiveUri = receiverdIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (receiveUri != null) {
                        handleImageV1(receiveUri);
                    }
                } else if (receivedType.startsWith("video/")) {
                    Uri receiveUri = receiverdIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (receiveUri != null) {
                        handleVideoV1(receiveUri);
                    }
                }
            }

            return null;
        }
        /**
         * Resolves the URI to a file path through ExUtils and appends a photo model with category
         * 1, type ".jpg" and duration "0" under the session's post ID.
         */
        private void handleImageV1(Uri mImageUrl) {
            String mPath = ExUtils.getRealPathFromURI(ShortcutActivity.this, mImageUrl);
            getContentResolver().getType(mImageUrl);
            com.lorrenia.explurgercamera_module.models.UploadImageModel _mCameraLibMediaModel = new com.lorrenia.explurgercamera_module.models.UploadImageModel();
            _mCameraLibMediaModel.set_mPath(mPath);
            _mCameraLibMediaModel.set_mType(Constants.CAPTURE_TYPE_PHOTO);
            _mCameraLibMediaModel.set_mVideo_placeholder("");
            _mCameraLibMediaModel.setImgCat(1);
            _mCameraLibMediaModel.setImageType(".jpg");
            _mCameraLibMediaModel.set_mDuration("0");
            _mCameraLibMediaModel.setSeverPostId(mySession.getPostID());
            // Count is the item's 1-based position: with 2 items already stored this gives "3".
            _mCameraLibMediaModel.setCount("" + (HomeSlideActivity.mCameraLibMediaList.size() + 1));
            HomeSlideActivity.mCameraLibMediaList.add(_mCameraLibMediaModel);
        }
        /**
         * Like handleImageV1, but for videos. It also measures the duration, which also decides
         * whether the trimmer is needed for the whole batch.
         */
        private void handleVideoV1(Uri mVideoUrl) {
            String mPath = ExUtils.getRealPathFromURI(ShortcutActivity.this, mVideoUrl);
            getContentResolver().getType(mVideoUrl);

            com.lorrenia.explurgercamera_module.models.UploadImageModel _mCameraLibMediaModel = new com.lorrenia.explurgercamera_module.models.UploadImageModel();
            _mCameraLibMediaModel.set_mPath(mPath);
            _mCameraLibMediaModel.set_mType(Constants.CAPTURE_TYPE_VIDEO);
            _mCameraLibMediaModel.set_mVideo_placeholder("");
            _mCameraLibMediaModel.setImgCat(1);
            _mCameraLibMediaModel.setImageType(".mp4");
            _mCameraLibMediaModel.setSeverPostId(mySession.getPostID());

            try {

                // If the duration lookup throws, the duration stays unset and the trimmer flag is
                // not changed for this video.
                long time = ExUtils.getVideoDurationV2(ShortcutActivity.this,_mCameraLibMediaModel.get_mPath());
                _mCameraLibMediaModel.set_mDuration(time + "");
                // videos longer than a minute go through the trimmer first
                if (TimeUnit.MILLISECONDS.toSeconds(time) > 60) {
                    isVideoTrimerRequired = true;
                }
            } catch (Exception e) {
            }

            _mCameraLibMediaModel.setCount("" + (HomeSlideActivity.mCameraLibMediaList.size() + 1));
            HomeSlideActivity.mCameraLibMediaList.add(_mCameraLibMediaModel);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // maxListSize is the capped total from onPreExecute, so the text reads, for example,
            // "(3/10)" for the third of twelve items.
            shareProgressDialog.updateText(ShareProgressDialog.mLoadingText + " (" + (values[0] + 1) + "/" + maxListSize + ")");
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // A fresh draft post ID is created from the current time each time the task completes,
            // and saved to both the session and the database.
            String postID = "" + System.currentTimeMillis();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postID);
            db.addPostDataWithPostType(postID, ExCommonVar.POST_TYPE_WITH_IMAGE);

            Intent _mFilterIntent = null;
            // One video over 60 seconds sends the whole batch, photos included, to the trimmer
            // instead of the filter.
            if (isVideoTrimerRequired) {
                _mFilterIntent = new Intent(mContext, ExVideoTrimActivity.class);
            } else {
                _mFilterIntent = new Intent(mContext, ExMediaFilterActivity.class);
            }
            _mFilterIntent.putExtra("mediaList", HomeSlideActivity.mCameraLibMediaList);
            _mFilterIntent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
            // These static values are set before the next screen starts; the URLs are built from
            // BaseActivity's token and private key.
            Constants.CAMERA_MODE_VAL = Constants.CAMERA_MODE_NEW;
            Constants.URL_EXPLURGED_IMAGES_LIST_VAL = ExApiUrls.lorreniaImages + BaseActivity.TOKENKEY + "/" + BaseActivity.PRIVATEKEY + "/";
            Constants.URL_EXPLURGED_IMAGE_VAL = ExApiUrls.BaseUrl + "media/users/" + BaseActivity.TOKENKEY + "/";
            startActivity(_mFilterIntent);
            finishAfterTransition();
        }

    }
}
