/*
 * Receives images and videos shared from other apps and turns them into a draft post. onCreate
 * refuses missing or GIF types. It then either asks a logged-out user to log in or opens a
 * permission screen. A granted result starts PrepareMedia, which resolves or copies each shared
 * file on a background thread, appends models to the static HomeSlideActivity.mCameraLibMediaList,
 * and opens the media filter screen. That static list is cleared at the start of each run and is
 * handed to the next screen. The next button takes a separate path that writes mShareList to the
 * database and opens the editor.
 */
package com.lordador.activitys.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.login.views.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareIntentActivity extends AppCompatActivity implements View.OnClickListener {

    private DatabaseHandler db;
    private String postId = "";
    MySession mySession;
    private RelativeLayout rel_delete_view;
    private RadioButton rdbtn_delete_all;
    private TextView txt_delete_count;
    private MyDialog myDialog;
    private ImageView imgNext;

    /**
     * Read by saveSharedMediaInDbForPreview, which casts each element to UploadImageModel; an
     * element of another type is skipped by that loop's catch.
     */
    private List<Object> mShareList = new ArrayList<>();
    private String _mShare_Hdr_Title = "Media";
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_intent);
        // GIF shares, and shares with no MIME type, are refused before anything is set up.
        if (getIntent().getType() == null || getIntent().getType().equals("image/gif")) {
            finish();
            return;
        }

        ExResUtils.logFirebaseCustomEvent(ShareIntentActivity.this, ExResUtils.FIREBASE_EVENT_External_Media_Shared_On_App);
        db = new DatabaseHandler(ShareIntentActivity.this);
        myDialog = new MyDialog(ShareIntentActivity.this);
        mySession = new MySession(ShareIntentActivity.this);
        postId = mySession.getPostID();
        mContext = this;

        rel_delete_view = (RelativeLayout)findViewById(R.id.rel_delete_view);
        rdbtn_delete_all = (RadioButton)findViewById(R.id.rdbtn_delete_all);
        txt_delete_count = (TextView)findViewById(R.id.txt_delete_count);
        rel_delete_view.setOnClickListener(this);

        imgNext = (ImageView)findViewById(R.id.imgNext);
        // The next button starts disabled and dimmed to half opacity.
        imgNext.setEnabled(false);
        imgNext.setAlpha(0.5f);
        imgNext.setOnClickListener(this);

        // Only a user with a stored private key goes on to the permission check; otherwise the
        // alert's callback sends them to login.
        if (checkLoginStatus()){
            // 122 is the request code that onActivityResult matches to start media preparation.
            checkPermissions(122);
        }else{
            ExToast.alertMsgDialog(ShareIntentActivity.this,"You need to login to use this feature!",alertDialogCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the request code both as the request_for extra and as the activity-result code, so
     * the permission screen's result comes back to onActivityResult under the same number.
     */
    private void checkPermissions(int requestCode) {
        Intent mIntent = new Intent(ShareIntentActivity.this, PermissionActivityV1.class);
        mIntent.putExtra("request_for", requestCode);
        startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 122 is handled. RESULT_OK starts PrepareMedia on the shared thread pool and
        // RESULT_CANCELED closes this screen. Any other result code leaves the activity open with
        // nothing prepared.
        if(requestCode==122){
            if(resultCode==RESULT_OK){
                new PrepareMedia().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(resultCode==RESULT_CANCELED){
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rel_delete_view){

        }else if(v.getId() == R.id.imgNext){
            // The Handler is bound to the main looper because onClick runs there. After 1000 ms it
            // saves the media, dismisses the dialog and opens the editor with the dashboard screen
            // type, then finishes this screen.
            myDialog.ShowProgressDialog(false);
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    saveSharedMediaInDbForPreview();

                    myDialog.CancelProgressDialog();
                    Intent intent = new Intent(ShareIntentActivity.this,EditLorreniaActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
                    startActivity(intent);
                    finishAfterTransition();
                }
            }, 1000);
        }
    }

    private void saveSharedMediaInDbForPreview() {
        // The new draft id is the current time in milliseconds. It is saved under
        // PostIdSaveInDraft and its post row is added before any image rows refer to it.
        final String id = ""+System.currentTimeMillis();
        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, id);
        db.addPostDataWithPostType(id, ExCommonVar.POST_TYPE_WITH_IMAGE);

        try {
            // Removes images stored under the session's post id; a failure here is ignored and the
            // loop still runs.
            db.deleteImagePostId(mySession.getPostID());
        } catch (Exception e) {
        }

        // Each item is stored under the new id with type "1" for photos and "2" for anything else.
        // A failing item is skipped without stopping the rest.
        for (int i = 0; i < mShareList.size(); i++) {
            try {
                Object uploadImageModel = mShareList.get(i);
                String mType = ""+((UploadImageModel) uploadImageModel).get_mType();
                if(mType.equals(Constants.CAPTURE_TYPE_PHOTO)){
                    db.addIMAGE(((UploadImageModel) uploadImageModel).get_mPath(), id, "1");
                }else{
                    db.addIMAGE(((UploadImageModel) uploadImageModel).get_mPath(), id, "2");
                }
            }catch (Exception e){}
        }
    }

    /**
     * Decides whether a shared URI points inside this app's own data directory; both media
     * handlers drop such URIs. A file: URI uses its path directly, and any other scheme is
     * resolved through ExUtils.getRealPathFromURI. An unresolved path counts as outside, but any
     * exception counts as inside, so that URI is skipped.
     */
    private boolean isInAppDataDir(Uri uri) {
        try {
            String path = ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())
                    ? uri.getPath() : ExUtils.getRealPathFromURI(ShareIntentActivity.this, uri);
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            // Canonical paths resolve ".", ".." and symbolic links before comparing. The separator
            // in the prefix test means a dataDir of /x/app matches /x/app/f but not /x/app2/f.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A user counts as logged in when the private-key preference is non-empty.
     */
    private boolean checkLoginStatus() {
        if(!TextUtils.isEmpty(mySession.readPrefParameter(ExApiKeys.User_Private_Key))) {
            return true;
        }else{
            return false;
        }
    }

    boolean permissionResultReceived = false;
    /**
     * Set by handleVideoV1 when a video is longer than 60 seconds. Nothing in this class sets it
     * back to false, so one long video keeps it true for the rest of the run.
     */
    boolean isVideoTrimerRequired = false;
    /**
     * Background job that turns the shared intent into UploadImageModel entries. onPreExecute
     * clears the shared list, reads the intent and shows progress on the UI thread. doInBackground
     * resolves or copies each file, and onProgressUpdate refreshes the counter text. onPostExecute
     * creates a draft post and opens ExMediaFilterActivity. As a non-static inner class, it uses
     * the activity's session, database and context throughout.
     */
    public class PrepareMedia extends AsyncTask<Void, Integer, Void> {
        private ShareProgressDialog shareProgressDialog;
        boolean isNextAllowed = true;
        String receivedType,receivedAction;
        ArrayList<Uri> receiveUris;
        Intent receiverdIntent;
        /**
         * count is the number of multi-share items handled without an exception; maxListSize is
         * the total shown in the progress text, capped at 10.
         */
        int count = 0;
        int maxListSize = 10;
        boolean isMultipleShare = false;

        private PrepareMedia() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog must be built before any updateText call, because setProgressDialog
            // creates the text view that updateText writes to.
            shareProgressDialog = new ShareProgressDialog(ShareIntentActivity.this,false);
            shareProgressDialog.setProgressDialog();
            HomeSlideActivity.mCameraLibMediaList.clear();
            receiverdIntent = getIntent();
            receivedAction = receiverdIntent.getAction();
            receivedType = receiverdIntent.getType();

            // SEND carries one EXTRA_STREAM URI, read later in doInBackground; SEND_MULTIPLE
            // carries a list, read here. With any other action isMultipleShare stays false, so
            // doInBackground takes the single-item path.
            if(Intent.ACTION_SEND.equals(receivedAction) && receivedType != null){
                isMultipleShare = false;
            }else if(Intent.ACTION_SEND_MULTIPLE.equals(receivedAction) && receivedType != null){
                isMultipleShare = true;
                receiveUris = receiverdIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if(receiveUris==null){
                    receiveUris = new ArrayList<>();
                }
                // With more than ten URIs, maxListSize stays 10 and the text starts at "(1/10)";
                // with three URIs it becomes 3 and reads "(1/3)".
                if(receiveUris!=null&&receiveUris.size()>10){
                    shareProgressDialog.updateText(ShareProgressDialog.mLoadingText+" ("+(count+1)+"/"+maxListSize+")");
                }else{
                    // A SEND_MULTIPLE intent with no EXTRA_STREAM list reaches this branch with an
                    // empty list.
                    maxListSize = receiveUris.size();
                    shareProgressDialog.updateText(ShareProgressDialog.mLoadingText+" ("+(count+1)+"/"+receiveUris.size()+")");
                }
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            if(isMultipleShare){
                for (int i = 0; i < receiveUris.size(); i++) {
                    // Once ten items have been handled without an exception, the remaining URIs
                    // are skipped. An item whose handling throws does not advance count, so it
                    // does not use up one of the ten.
                    if(count<10) {
                        try {
                            Uri uri = receiveUris.get(i);
                            // The type is asked from the content resolver per URI rather than
                            // taken from the intent. Only JPEG, PNG, JPG and MP4 are handled, but
                            // items of other types or with no type still publish progress and
                            // advance count.
                            String _mCaptureType = ShareIntentActivity.this.getContentResolver().getType(uri);
                            if (_mCaptureType != null && _mCaptureType.length() > 0) {
                                if (_mCaptureType.toLowerCase().endsWith("image/jpeg") || _mCaptureType.toLowerCase().endsWith("image/png") || _mCaptureType.toLowerCase().endsWith("image/jpg")) {
                                    handleImageV1(uri);
                                } else if (_mCaptureType.toLowerCase().endsWith("video/mp4")) {
                                    handleVideoV1(uri);
                                }
                            }
                            // publishProgress gets count before the increment, so the first item
                            // reports 0, which is shown as 1.
                            publishProgress(count);
                            count = count + 1;
                        } catch (Exception e) {
                        }
                    }
                }

            }else{
                if (receivedType.startsWith("image/")) {
                    Uri imageUri = (Uri) receiverdIntent.getParcelableExtra (Intent.EXTRA_STREAM);

                    if (imageUri != null) {
                        handleImageV1(imageUri);
                    }
                } else if (receivedType.startsWith("video/")) {
                    Uri uri = (Uri) receiverdIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        handleVideoV1(uri);
                    }
                }
            }

            return null;
        }

        /**
         * Streams the URI's content 4 KiB at a time into a new file in the images directory and
         * returns that path; a null URI gives an empty string. The nested finally blocks close the
         * output and then the input even when a read or write throws. The exception then reaches
         * the caller.
         */
        public String handleSendImage(Uri uri) throws IOException {
            if (uri == null) {
                return "";
            }

            String destination = MakeFileUtils.getDestinationImageFile(ShareIntentActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            InputStream inputStream = getContentResolver().openInputStream(uri);
            try {
                OutputStream output = new FileOutputStream(new File(destination));
                try {
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                inputStream.close();
            }
            return destination;
        }

        /**
         * Resolves a shared image to a file path and appends it to the shared media list. Each
         * fallback runs only when the step before left no usable file. The order is: the real path
         * if it decodes as a bitmap, then a path copy into a fresh app file, then a stream copy
         * through the content resolver.
         */
        private void handleImageV1(Uri uri) {
            if (isInAppDataDir(uri)) {
                return;
            }
            String filePath = ExUtils.getRealPathFromURI(ShareIntentActivity.this, uri);
            ShareIntentActivity.this.getContentResolver().getType(uri);
            try {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), uri.toString());
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), filePath);
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "" + BitmapFactory.decodeFile(filePath));
                // A path that does not decode as a bitmap is cleared, so the copy fallbacks below
                // run.
                if(BitmapFactory.decodeFile(filePath)==null){
                    filePath = "";
                }
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(filePath)) {
                filePath = MakeFileUtils.getDestinationImageFile(ShareIntentActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                // copy swallows its own failures, so a copy that did not happen is caught by the
                // existence check below.
                copy(ShareIntentActivity.this, uri, new File(filePath));
            }

            try {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(),"--------------- ");
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleImageV1 "+new File(filePath).exists());
                // If the file still does not exist, the path from handleSendImage's stream copy
                // replaces it. If that throws, filePath keeps its earlier value and the model is
                // still added.
                if (!new File(filePath).exists()) {
                    filePath = handleSendImage(uri);
                }
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleImageV1 1 "+new File(filePath).exists());
            } catch (Exception e) {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleImageV1 " + e.toString());
            }

            try {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), uri.toString());
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), filePath);
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "" + BitmapFactory.decodeFile(filePath));
            } catch (Exception e) {
            }

            // The model records the photo type, ImgCat 1, a .jpg extension and a zero duration,
            // and is tied to the session's post id.
            UploadImageModel mCameraStoreModel = new UploadImageModel();
            mCameraStoreModel.set_mPath(filePath);
            mCameraStoreModel.set_mType(Constants.CAPTURE_TYPE_PHOTO);
            mCameraStoreModel.set_mVideo_placeholder("");
            mCameraStoreModel.setImgCat(1);
            mCameraStoreModel.setImageType(".jpg");
            mCameraStoreModel.set_mDuration("0");
            mCameraStoreModel.setSeverPostId(mySession.getPostID());
            // Count is the item's 1-based position: with two items already present it becomes "3".
            mCameraStoreModel.setCount("" + (HomeSlideActivity.mCameraLibMediaList.size() + 1));
            HomeSlideActivity.mCameraLibMediaList.add(mCameraStoreModel);
        }

        /**
         * Copies by file path: the source is resolved again from the URI and passed with the
         * destination to ExResUtils.copyFileForLorrenia. Any exception is swallowed, so callers
         * check the destination afterwards.
         */
        public void copy(Context context, Uri uri, File dst){
            try {
                String sourcePath = ExUtils.getRealPathFromURI(ShareIntentActivity.this, uri);
                String destinationPath = dst.getAbsolutePath();
                ExResUtils.copyFileForLorrenia(sourcePath, destinationPath);
            }catch (Exception e){ }
        }

        /**
         * Same stream copy as handleSendImage, but into a new file in the videos directory.
         */
        public String handleSendVideo(Uri uri) throws IOException {
            if (uri == null) {
                return "";
            }

            String destination = MakeFileUtils.getDestinationVideoFile(ShareIntentActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
            InputStream inputStream = getContentResolver().openInputStream(uri);
            try {
                OutputStream output = new FileOutputStream(new File(destination));
                try {
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                inputStream.close();
            }
            return destination;
        }

        /**
         * Video counterpart of handleImageV1 without the bitmap check: a non-empty real path is
         * kept as is, and otherwise a path copy and then a stream copy are tried.
         */
        private void handleVideoV1(Uri uri) {
            if (isInAppDataDir(uri)) {
                return;
            }
            String filePath = ExUtils.getRealPathFromURI(ShareIntentActivity.this, uri);
            ShareIntentActivity.this.getContentResolver().getType(uri);
            if (TextUtils.isEmpty(filePath)) {
                filePath = MakeFileUtils.getDestinationVideoFile(ShareIntentActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                copy(ShareIntentActivity.this, uri, new File(filePath));
            }

            try {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(),"--------------- ");
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleVideoV1 "+new File(filePath).exists());
                if (!new File(filePath).exists()) {
                    filePath = handleSendVideo(uri);
                }
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleVideoV1 1 "+new File(filePath).exists());
            } catch (Exception e) {
                ExLog.ShowELog(ShareIntentActivity.class.getSimpleName(), "handleVideoV1 " + e.toString());
            }

            UploadImageModel mCameraStoreModel = new UploadImageModel();
            mCameraStoreModel.set_mPath(filePath);
            mCameraStoreModel.set_mType(Constants.CAPTURE_TYPE_VIDEO);
            mCameraStoreModel.set_mVideo_placeholder("");
            mCameraStoreModel.setImgCat(1);
            mCameraStoreModel.setImageType(".mp4");
            mCameraStoreModel.setSeverPostId(mySession.getPostID());
            long duration = 0;
            try {
                // The duration is read from the resolved file and treated as milliseconds, so
                // 75000 ms is 75 seconds and sets the flag. If reading throws, the duration stays
                // unset and the flag is left unchanged.
                duration = ExUtils.getVideoDurationV2(ShareIntentActivity.this,mCameraStoreModel.get_mPath());
                mCameraStoreModel.set_mDuration("" + duration);
                // videos longer than a minute need trimming
                if(TimeUnit.MILLISECONDS.toSeconds(duration)>60)
                    isVideoTrimerRequired = true;
            } catch (Exception e) {

            }
            // 1-based position in the shared list, computed the same way as for images.
            mCameraStoreModel.setCount("" + (HomeSlideActivity.mCameraLibMediaList.size() + 1));
            HomeSlideActivity.mCameraLibMediaList.add(mCameraStoreModel);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is count before its increment, so with maxListSize 3 the second handled
            // item shows "(2/3)".
            shareProgressDialog.updateText(ShareProgressDialog.mLoadingText+" ("+(values[0]+1)+"/"+maxListSize+")");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread after all items are handled; a new timestamp draft id is saved
            // and its post row added before the filter screen opens.
            final String id = ""+System.currentTimeMillis();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, id);
            db.addPostDataWithPostType(id, ExCommonVar.POST_TYPE_WITH_IMAGE);
            Intent intent=null;
            if(isVideoTrimerRequired){
                intent= new Intent(ShareIntentActivity.this.mContext, ExMediaFilterActivity.class);
            }else{
                intent= new Intent(ShareIntentActivity.this.mContext, ExMediaFilterActivity.class);
            }
            // The shared static list itself goes out as the mediaList extra, and the filter screen
            // is allowed up to 10 media.
            intent.putExtra("mediaList", HomeSlideActivity.mCameraLibMediaList);
            intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
            // These static Constants values are set before startActivity, so the filter screen
            // sees the new camera mode and the URLs built from BaseActivity's token and private
            // key.
            Constants.CAMERA_MODE_VAL = Constants.CAMERA_MODE_NEW;
            String mURL_EXPLURGED_IMAGE_VAL  = ExApiUrls.BaseUrl + "media/users/" + BaseActivity.TOKENKEY + "/";
            String mURL_EXPLURGED_IMAGES_LIST_VAL = ExApiUrls.lorreniaImages + BaseActivity.TOKENKEY + "/" + BaseActivity.PRIVATEKEY + "/";

            Constants.URL_EXPLURGED_IMAGES_LIST_VAL = mURL_EXPLURGED_IMAGES_LIST_VAL;
            Constants.URL_EXPLURGED_IMAGE_VAL = mURL_EXPLURGED_IMAGE_VAL ;
            startActivity(intent);
            finishAfterTransition();
        }
    }

    /**
     * Runs whatever value the alert passes in: it opens LoginActivity in a new, cleared task and
     * finishes this screen.
     */
    ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
        @Override
        public void alertDialogCallback(boolean arg) {
                Intent intent = new Intent(ShareIntentActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
        }
    };
}
