/*
 * Shows a progress screen that prepares one picked picture or video, uploads it to Firebase
 * Storage through the FirebaseApp named "secondary", and then hands the stored file names and
 * media metadata to the pin-message create request. onCreate builds at most one entry in mList
 * from the "paths" extra and calls processNextMedia. That method sends names ending in ".mp4"
 * through compressVideoForFirebase into uploadVideoToFirebase, and every other name into
 * uploadImageToFirebase. A successful main upload marks the entry, appends a JSON record to
 * pathArray and calls checkIfUploaded, which waits 500 ms after every entry is marked and then
 * passes pathArray to callCreateApi. While isProgressDiscardDialogShown is true, progress updates
 * and that final hand-off are skipped; a confirmed discard or a local close broadcast finishes the
 * screen.
 */
package com.lordador.activitys.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.pinmessagemod.PMUtil;
import com.lorrenia.pinmessagemod.model.PMCreateRequestData;
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListRepo;
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.views.ExWallHorizontalProgressView;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.ExUploadUtils;
import com.lordador.activitys.ApplicationClass;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class PMMediaUploadActivity extends AppCompatActivity {

    private ImageView imgMediaUploadCancel;
    /**
     * Each stage moves this bar by calling setProgressInTime with a start value and a target
     * value. The bar starts at 0, and checkIfUploaded sets it to 100. For a video, compression
     * fills the first half and the upload adds to that. For an image, fixed steps to 25 and 50 are
     * followed by a jump to 100 once bytes are reported.
     */
    private ExWallHorizontalProgressView pmMediaUploadProgress;
    private TextViewFont txtProgressBarhome;
    private ImageView ImgPinMsgCreate;

    /**
     * Media entries waiting to be uploaded. onCreate adds at most one entry, and none when the
     * "isUploaded" extra is true. Every routing and completion check walks this list, so an empty
     * list means no upload ever starts and callCreateApi is never reached.
     */
    ArrayList<AppDataModel> mList = new ArrayList<>();
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Index of the entry being worked on. processNextMedia and checkIfUploaded write it, and the
     * upload success handlers mark mList.get(uploadIdx) as uploaded rather than the media object
     * they were given. With the single entry onCreate adds, both refer to index 0.
     */
    private int uploadIdx = 0;
    /**
     * Holds the raw "paths" extra. The try block in onCreate reads the same extra into a local of
     * the same name, so the entry built there does not depend on this field.
     */
    private String paths;
    /**
     * One org.json record per successful main upload, with the keys orgPath, Media_FilePath,
     * Video_Placeholder, Media_FilePath_blur and Media_Info. callCreateApi reads only the record
     * at index 0.
     */
    JSONArray pathArray = new JSONArray();
    /**
     * The most recent main-file upload, either video or image. A confirmed discard cancels only
     * this task. The thumbnail and blur uploads are started as separate tasks that are not stored
     * here.
     */
    UploadTask uploadTask = null;
    /**
     * A new transformer is created for each video compression and released in every terminal
     * callback. A discard cancels it by the id "pmvideomedia". Before any video has been
     * compressed the field is null, and the try around that cancel call catches the resulting
     * exception.
     */
    MediaTransformer mediaTransformer;
    int MEDIA_TYPE_FOR_PIC = 0;
    int MEDIA_TYPE_FOR_GIF = 1;
    /**
     * Set to true as soon as the discard dialog opens, and cleared only when the user declines.
     * While it is true, compression and upload progress leave the bar untouched and
     * checkIfUploaded does nothing. For that reason the decline path calls checkIfUploaded again.
     */
    boolean isProgressDiscardDialogShown = false;
    private Handler compressVideoPathFetchHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_message_media_upload);

        // Back presses open the discard confirmation instead of closing the screen. Because the
        // callback is registered as enabled, the dispatcher never falls through to the default
        // finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "handleOnBackPressed");
                progressCancelFnDialog();
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);

        // Applies window insets and the status bar color, then picks the root background from the
        // session's dark-mode setting. Any exception here is swallowed, so a layout or theme
        // problem cannot stop the upload from starting.
        try {
            View v = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), v);
            ExResUtils.setStatusBarColor(PMMediaUploadActivity.this, getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                v.setBackgroundColor(this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                v.setBackgroundColor(this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {
        }

        // Touches outside the window do not close the activity when it is shown as a floating
        // window, so an upload cannot be dropped by a stray tap.
        setFinishOnTouchOutside(false);
        paths = getIntent().getStringExtra("paths");

        // Builds the single entry. A name ending in jpg, png, jpeg or "image/jpeg", in any letter
        // case, gets token "0", and anything else gets "2": "IMG.PNG" gives "0" and "clip.mp4"
        // gives "2". processNextMedia ignores this token and routes on a case-sensitive ".mp4"
        // suffix instead. A missing extra throws inside toLowerCase, and the catch then leaves
        // mList empty.
        try {
            String paths;
            paths = getIntent().getStringExtra("paths");
            String mType = getIntent().getStringExtra("mType");
            boolean isMediaUploaded = getIntent().getBooleanExtra("isUploaded", false);
            AppDataModel mediaObj = new AppDataModel();
            mediaObj.setName(paths);
            if (paths.toLowerCase().endsWith("jpg") || paths.toLowerCase().endsWith("png") || paths.toLowerCase().endsWith("jpeg") || paths.toLowerCase().endsWith("image/jpeg")) {
                mediaObj.setTokenId("0");
            } else {
                mediaObj.setTokenId("2");
            }

            // An entry flagged as already uploaded is marked but never added to mList, so nothing
            // is queued for upload from this screen.
            if (!isMediaUploaded) {
                mList.add(mediaObj);
            } else {
                mediaObj.setIsMediaUploaded(1);
            }
        } catch (Exception e) {

        }

        // The cross icon logs its analytics event and then opens the same discard confirmation as
        // the back press.
        imgMediaUploadCancel = findViewById(R.id.imgMediaUploadCancel);
        imgMediaUploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ExResUtils.logFirebaseCustomEvent(PMMediaUploadActivity.this, ExResUtils.PinMessageEvent.Exp_PM_ProgressBar_Cross_Click.getAction());
                } catch (Exception e) {
                }
                progressCancelFnDialog();
            }
        });

        pmMediaUploadProgress = findViewById(R.id.pmMediaUploadProgress);
        txtProgressBarhome = findViewById(R.id.txtProgressBarhome);
        // Resets the bar to 0 before any stage reports progress.
        pmMediaUploadProgress.setProgressInTime(0, 100L);

        FrameLayout f_media_upload = findViewById(R.id.framePmMediaUpload);
        Toolbar toolbar = findViewById(R.id.Messagetoolbar);
        TextView txt_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);

        f_media_upload.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(this));
        toolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, this.getResources().getColor(com.lorrenia.resources.R.color.white)));
        txt_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));

        ImgPinMsgCreate = findViewById(R.id.ImgPinMsgCreate);
        // Shows the animated pin-message image, sized by Glide to 250 dp on each side.
        Glide.with(this).load(com.lorrenia.resources.R.drawable.pin_msg_create_pm_gif).apply(new RequestOptions().override(ExResUtils.dpToPx(this, 250), ExResUtils.dpToPx(this, 250))).into(ImgPinMsgCreate);
        // Makes sure the secondary Firebase app exists and signs in anonymously when it has no
        // current user. The sign-in result is only logged, and processNextMedia below starts the
        // upload without waiting for it. If anything here throws, the catch leaves secondary at
        // whatever value it already had.
        try {
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);
            secondary = FirebaseApp.getInstance("secondary");
            FirebaseAuth auth1 = FirebaseAuth.getInstance(secondary);

            if (auth1.getCurrentUser() == null) {
                auth1.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(@NonNull AuthResult result) {
                        MyLog.ShowELog(PMMediaUploadActivity.class.getSimpleName() + " uploadImagePart3 onSuccess", "onSuccess");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e1) {
                        MyLog.ShowELog(PMMediaUploadActivity.class.getSimpleName() + " uploadImagePart3 onFailure", "onFailure");
                    }
                });
            }
        } catch (Exception e1) {

        }
        // This second call sits outside any try, so an exception thrown by it is not caught in
        // onCreate.
        ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(PMMediaUploadActivity.this);
        // The first upload starts here, before the close-broadcast receiver is created and
        // registered on the next lines. A close broadcast sent before those lines run is not
        // received.
        processNextMedia();
        ExResUtils.setStatusBarColor(this, getWindow());
        initReceivers();
        registerLocalBroadcast();
        // Colors the progress bar and its label for the current mode, after the upload has already
        // been started.
        progressBarUI();
    }

    /**
     * Asks for confirmation before discarding the pin message. On yes, it cancels the video
     * transformer by its id and the main upload task, then finishes. On no, it clears the flag and
     * re-runs checkIfUploaded, because an upload that completed while the dialog was open had its
     * own checkIfUploaded call skipped by the flag.
     */
    public void progressCancelFnDialog() {
        String msg = "This will discard the Pin Message." + "\n" + "Are you sure you want to cancel the upload process?";
        // Setting the flag before the dialog appears freezes the bar and blocks the final hand-off
        // while the user decides.
        isProgressDiscardDialogShown = true;

        ExToast.alertDialogConfirm(PMMediaUploadActivity.this, "", msg, new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isClicked) {
                if (isClicked) {
                    isProgressDiscardDialogShown = true;
                    try {
                        ExResUtils.logFirebaseCustomEvent(PMMediaUploadActivity.this, ExResUtils.PinMessageEvent.Exp_PM_Create_Discard_Yes.getAction());
                    } catch (Exception e2) {
                    }
                    try {
                        // Uses the same id that compressVideoForFirebase passes to transform. The
                        // transformer's onCancelled callback only releases it and starts no
                        // upload.
                        mediaTransformer.cancel("pmvideomedia");
                    } catch (Exception e2) {
                    }

                    if (uploadTask != null) {
                        // Cancelling makes the task report failure. Its failure listener checks
                        // isFinishing, and finish() below is already in effect by the time that
                        // callback runs.
                        uploadTask.cancel();
                    }

                    finish();
                } else {
                    isProgressDiscardDialogShown = false;
                    try {
                        ExResUtils.logFirebaseCustomEvent(PMMediaUploadActivity.this, ExResUtils.PinMessageEvent.Exp_PM_Create_Discard_No.getAction());
                    } catch (Exception e2) {
                    }
                    checkIfUploaded();
                }
            }
        });
    }

    /**
     * In dark mode, sets the bar's background and text colors and the label color. In light mode,
     * it changes only the bar background and the label color and leaves the bar's text color as
     * the layout set it. Failures are ignored.
     */
    public void progressBarUI() {
        try {
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                pmMediaUploadProgress.setBackgroundColor(this.getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_posts_background_color));
                pmMediaUploadProgress.setTextColor(this.getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_text_main_color));
                txtProgressBarhome.setTextColor(this.getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_text_main_color));
            } else {
                pmMediaUploadProgress.setBackgroundColor(this.getResources().getColor(com.lorrenia.wallmod.R.color.white));
                txtProgressBarhome.setTextColor(this.getResources().getColor(com.lorrenia.wallmod.R.color.normal_mode_text_main_color));
            }
        } catch (Exception e1) {

        }
    }

    /**
     * Starts work on the first entry not yet marked uploaded, then stops, so each call begins at
     * most one upload. Each pass reads the entry at uploadIdx, not at i. With the single entry
     * that onCreate adds, both are 0, so entry 0 is routed. A name ending exactly in ".mp4" goes
     * through compression first, and any other name, including ".MP4", goes to the image path.
     */
    public void processNextMedia() {

        for (int i = 0; i < mList.size(); i++) {

            AppDataModel media = mList.get(uploadIdx);
            if (media.getIsMediaUploaded() != 1) {
                uploadIdx = i;
                if (media.getName().endsWith(".mp4")) {
                    compressVideoForFirebase(media);
                } else {
                    uploadImageToFirebase(media);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(PMMediaUploadActivity.this).unregisterReceiver(myLocalBroadcastReceiver);
        if (compressVideoPathFetchHandler != null) {
            compressVideoPathFetchHandler.removeCallbacks(null);
        }
    }

    /**
     * The FirebaseApp named "secondary", assigned in onCreate. Both upload methods get their
     * FirebaseStorage instance from it.
     */
    FirebaseApp secondary;

    /**
     * Re-encodes the video to H.264 at a reduced size and bitrate, then uploads the result. Any
     * exception before transform is called, such as a missing bitrate, width or duration that
     * makes a parse fail, ends in the empty catch at the bottom. In that case no upload starts for
     * the entry and the label stays on "preparing".
     */
    public void compressVideoForFirebase(AppDataModel media) {
        txtProgressBarhome.setText(getString(com.lorrenia.wallmod.R.string.post_preparing));
        String videoPath = media.getName();
        File originFile = new File(videoPath);
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), " CompressionForVideos" + String.format("original file to: %s, size: %s", originFile.getAbsolutePath(), ExUploadUtils.fileSize(originFile)));
        long mbSize15 = 15 * 1024 * 1024;
        float kbSize256 = 256 * 1024;

        long originalFileSize = originFile.length();
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), " CompressionForVideos" + mbSize15 + " / " + kbSize256 + " / " + originalFileSize);

        try {
            final MediaMetadataRetriever textRetriever = new MediaMetadataRetriever();
            textRetriever.setDataSource(videoPath);

            // The metadata width is read into txtHeight and the height into txtWidth.
            // resolutionratio is therefore stored width divided by stored height, for example 1920
            // / 1080 = 1.7777778.
            final String txtHeight = textRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            final String txtWidth = textRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            final String videoDuration = textRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotation = textRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            final String bitRate = textRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

            final int orgBitrate = Integer.parseInt(bitRate);
            int TXTHeight = Integer.valueOf(txtHeight.toString());
            int Txtwidth = Integer.valueOf(txtWidth.toString());
            float resolutionratio = (float) TXTHeight / (float) Txtwidth;

            // A missing rotation tag counts as 0, which takes the swap below.
            int rotationval = rotation == null ? 0 : Integer.parseInt(rotation);
            // unrotated videos get their stored dimensions swapped into width/height order
            if (rotationval != 90 && rotationval != 270) {
                int temp = TXTHeight;
                TXTHeight = Txtwidth;
                Txtwidth = temp;
            }

            // scale to at most 720 on the longer side, keeping both dimensions even
            if (Txtwidth < 720 && TXTHeight < 720) {

                if (Txtwidth > TXTHeight) {
                    TXTHeight = (int) (Txtwidth / resolutionratio);
                    if (TXTHeight % 2 != 0) {
                        TXTHeight++;
                    }
                } else {
                    Txtwidth = (int) (TXTHeight * resolutionratio);
                    if (Txtwidth % 2 != 0) {
                        Txtwidth++;
                    }
                }

            } else {
                if (Txtwidth > TXTHeight) {
                    TXTHeight = (int) (720 / resolutionratio);
                    if (TXTHeight % 2 != 0) {
                        TXTHeight++;
                    }
                    Txtwidth = 720;

                } else {
                    Txtwidth = (int) (720 * resolutionratio);
                    if (Txtwidth % 2 != 0) {
                        Txtwidth++;
                    }
                    TXTHeight = 720;
                }
            }
            // The encoder bitrate is derived from the source bitrate by ExUploadUtils.getBitrate.
            // The value applied to the format is the identical second call, videoBitrate.
            int newBitrate = ExUploadUtils.getBitrate(orgBitrate);

            textRetriever.release();
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "CompressionForVideos original " + videoPath);
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "CompressionForVideos orgBitrate " + orgBitrate + " / " + ExUploadUtils.fileSize(new File(videoPath)));
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "CompressionForVideos newBitrate " + newBitrate);

            int videoDurationintegerduration = Integer.parseInt(videoDuration);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(videoDurationintegerduration);

            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), mbSize15 + " / " + kbSize256 + " / " + videoDurationintegerduration + " / " + seconds);
            // The output goes to a new file in the app's video directory, named after the current
            // time in milliseconds, so repeated compressions do not overwrite each other.
            String destination = MakeFileUtils.getDestinationVideoFile(PMMediaUploadActivity.this
                    , MakeFileUtils.FILE_DIRECTORY
                            + MakeFileUtils.FILE_DIRECTORY_VIDEOS
                    , System.currentTimeMillis() + "");

            MediaFormat videoTrackFormat = new MediaFormat();
            int videoBitrate = ExUploadUtils.getBitrate(orgBitrate);

            // "video/avc" selects H.264. KEY_I_FRAME_INTERVAL is measured in seconds, so a key
            // frame is requested every 5 seconds. COLOR_FormatSurface lets the encoder take its
            // frames from a surface instead of from raw buffers.
            videoTrackFormat.setString("mime", "video/avc");

            videoTrackFormat.setInteger(MediaFormat.KEY_WIDTH, Txtwidth);
            videoTrackFormat.setInteger(MediaFormat.KEY_HEIGHT, TXTHeight);
            videoTrackFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);

            videoTrackFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
            videoTrackFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            mediaTransformer = new MediaTransformer(this);
            // The id "pmvideomedia" is what progressCancelFnDialog passes to cancel. The listener
            // callbacks chain the next stage, so uploadVideoToFirebase runs only after completion
            // or error, and never after cancellation.
            mediaTransformer.transform("pmvideomedia", Uri.parse(videoPath), destination, videoTrackFormat, null, new TransformationListener() {
                @Override
                public void onStarted(@NonNull String id) {

                }

                @Override
                public void onProgress(@NonNull String id, float progress) {
                    if (isProgressDiscardDialogShown == false) {
                        // Scales the transformer's 0 to 1 fraction into the first half of the bar.
                        // For example, 0.6 becomes 60, and 60 * 50 / 100 gives 30.
                        int totalProgress = (int) (progress * 100);
                        totalProgress = totalProgress * 50 / 100;
                        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "compressVideo progress " + totalProgress + " , " + progress);
                        pmMediaUploadProgress.setProgressInTime(pmMediaUploadProgress.getProgress(), totalProgress, 100);
                    }
                }

                @Override
                public void onCompleted(@NonNull String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "CompressionForVideos onCompleted " + ExUploadUtils.fileSize(new File(destination)));

                    // Releases the transformer before uploading, then records the compressed file
                    // so that uploadVideoToFirebase and prepareVideoInfo read it through
                    // getMediaCompressedPath.
                    mediaTransformer.release();
                    media.setMediaCompressedPath(destination);
                    uploadVideoToFirebase(media);
                }

                @Override
                public void onCancelled(@NonNull String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    // Only releases the transformer. No path is set and no upload starts, which
                    // matches the discard flow that triggers this cancel.
                    mediaTransformer.release();

                }

                @Override
                public void onError(@NonNull String id, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos) {
                    // On an encoding error, the original file is used as the "compressed" path.
                    // The original is uploaded, and prepareVideoInfo then describes the same file
                    // under both keys.
                    mediaTransformer.release();
                    media.setMediaCompressedPath(media.getName());
                    uploadVideoToFirebase(media);
                }
            }, null);
        } catch (Exception e1) {

        }
    }

    /**
     * Starts three independent uploads from one call: the main video through uploadTask, a JPEG
     * thumbnail, and a blurred copy. Only the main upload's outcome updates pathArray or triggers
     * a retry or checkIfUploaded. All three names derive from randomFileName. For "123_u7.mp4",
     * the thumbnail is "123_u7.jpg" and the blur is "123_u7blur.jpg", all placed under the same
     * folder.
     */
    public void uploadVideoToFirebase(AppDataModel media) {
        txtProgressBarhome.setText(getString(com.lorrenia.resources.R.string.post_uploading));
        String filePath = media.getMediaCompressedPath();

        FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
        String randomFileName = System.currentTimeMillis() + "_" + ExSession.getInstance(this).getString(ExApiKeys.User_ID) + ".mp4";
        StorageReference storageReference = storage.getReference();

        Uri file = Uri.fromFile(new File(filePath));
        // Runs on the calling thread before the upload begins. When the FaceCenterCrop check finds
        // no face count, it waits on ML Kit, so this call can take a noticeable time.
        JsonObject videoInfo = prepareVideoInfo(media, filePath);

        // The folder comes from a stored credential parameter, with "{token_key}" replaced by the
        // user's token key. If reading it throws, the folder stays empty and every path in this
        // call becomes "/" followed by the file name.
        String f_s_cred_param_key_name = "";
        try {
            f_s_cred_param_key_name = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.pm_bucketFolderPath.toString());
            f_s_cred_param_key_name = f_s_cred_param_key_name.replace("{token_key}", ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
        } catch (Exception e) {
        }

        String sp = f_s_cred_param_key_name + "/" + randomFileName;
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "storagePath " + sp);
        StorageReference ref = storageReference.child(sp);

        // randomFileName is always built with ".mp4" here, so the content type is always
        // "video/mp4".
        String mime_type = "";
        if (randomFileName.endsWith(".mp4")) {
            mime_type = "video/mp4";
        } else if (randomFileName.endsWith(".jpg")) {
            mime_type = "image/jpg";
        }
        StorageMetadata metaData = new StorageMetadata.Builder().setContentType(mime_type)
                .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();
        uploadTask = ref.putFile(file, metaData);

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                if (isProgressDiscardDialogShown == false) {
                    // Converts the transferred bytes to a percentage and halves it. Each callback
                    // adds that half to the bar's current value, not to a fixed base. For example,
                    // with the bar at 50 after compression, 40 percent sent gives 20 and a target
                    // of 70.
                    double ffff = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                    int progress = (int) ffff;
                    progress = progress * 50 / 100;

                    // A callback that reports no bytes yet is ignored, so the bar does not move
                    // before data is actually sent.
                    if (ffff != 0) {
                        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideo progress " + progress + " , " + ffff);
                        pmMediaUploadProgress.setProgressInTime(pmMediaUploadProgress.getProgress(), pmMediaUploadProgress.getProgress() + progress, 100);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e1) {

                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onFailure");
                // A failed upload is retried immediately with a new timestamped name and no limit
                // while the screen is open, and this call also re-uploads the thumbnail and blur.
                // The cancel on discard lands here too and must not restart it.
                if (!isFinishing()) {
                    uploadVideoToFirebase(media);
                }
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase onSuccess");
                // Marks the entry at uploadIdx, which processNextMedia set to this media's index,
                // so that checkIfUploaded can see it as done.
                mList.get(uploadIdx).setIsMediaUploaded(1);
                try {
                    // Stores names relative to the storage folder, not full paths.
                    // Video_Placeholder and Media_FilePath_blur are built with the same
                    // replacements that the thumbnail and blur uploads below use. Media_Info holds
                    // the Gson object, and callCreateApi later reads it as JSON text through
                    // optString.
                    JSONObject json = new JSONObject();
                    json.put("orgPath", media.getName());
                    json.put("Media_FilePath", randomFileName);
                    json.put("Video_Placeholder", randomFileName.replace(".mp4", ".jpg"));
                    json.put("Media_FilePath_blur", randomFileName.replace(".mp4", "blur.jpg"));
                    json.put("Media_Info", videoInfo);

                    try {
                        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "onSuccess Media_Info " + json);
                    } catch (Exception e) {
                    }
                    pathArray.put(json);
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase pathArray " + pathArray);
                } catch (Exception e1) {
                }
                checkIfUploaded();
            }
        });

        // Takes the frame closest to 1,000,000 microseconds, which is 1 second, and writes it as a
        // JPEG at quality 100. If anything fails, including a null frame that makes compress
        // throw, the fallback uses ExUtils.getVideoThumbnailFullScreen. An exception thrown inside
        // that fallback is not caught in this method.
        String destinationImageFile = "";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            Bitmap image = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);
            destinationImageFile = MakeFileUtils.getDestinationImageFile(PMMediaUploadActivity.this
                    , MakeFileUtils.FILE_DIRECTORY
                            + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            try (FileOutputStream out = new FileOutputStream(destinationImageFile)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            retriever.release();
            image.recycle();
        } catch (Exception e) {
            Bitmap image = ExUtils.getVideoThumbnailFullScreen(filePath);
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName() + " media11 compress upload video placeholder", " " + image.getWidth() + " / " + image.getHeight());
            destinationImageFile = MakeFileUtils.getDestinationImageFile(PMMediaUploadActivity.this
                    , MakeFileUtils.FILE_DIRECTORY
                            + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            try (FileOutputStream out = new FileOutputStream(destinationImageFile)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            image.recycle();
        }
        // Writes a compressed copy of the thumbnail to a second image file. If compression returns
        // null or reports failure, the uncompressed frame file is used. Both the blur and the
        // thumbnail upload read destinationImageFilePath.
        String destinationImageFilePath = MakeFileUtils.getDestinationImageFile(PMMediaUploadActivity.this
                , MakeFileUtils.FILE_DIRECTORY
                        + MakeFileUtils.FILE_DIRECTORY_IMAGES);
        ExImageUtil.ImageCompressResult compressImageResult = ExImageUtil.getCompressImageResult(PMMediaUploadActivity.this, destinationImageFile, destinationImageFilePath);
        if (!(compressImageResult != null && compressImageResult.isSuccessful())) {
            destinationImageFilePath = destinationImageFile;
        }

        // Glide blurs the thumbnail with radius 25 and the bitmap is uploaded as JPEG bytes. Only
        // success is logged, and a failure changes nothing. Glide.with(this) ties the request to
        // this activity, so if the screen closes before the bitmap is ready, the blur copy is not
        // uploaded.
        try {
            StorageReference storageRefBlur = storage.getReference();
            String sp_blur = f_s_cred_param_key_name + "/" + randomFileName.replace(".mp4", "blur.jpg");
            Glide.with(this)
                    .asBitmap()
                    .load(destinationImageFilePath)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            StorageReference ref_blur = storageRefBlur.child(sp_blur);

                            StorageMetadata metaData = new StorageMetadata.Builder().setContentType("image/jpg")
                                    .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            ref_blur.putBytes(baos.toByteArray(), metaData).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase mp4 blur jpeg onSuccess ");
                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
        }

        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase randomFileName " + randomFileName.replace(".mp4", ".jpg"));
        // Uploads the thumbnail under the name recorded as Video_Placeholder. Its success and
        // failure are only logged and do not hold back checkIfUploaded.
        StorageReference storageReferenceThumb = storage.getReference();
        String filePathThumb = destinationImageFilePath;
        Uri fileThumb = Uri.fromFile(new File(filePathThumb));

        String sp_thumb = f_s_cred_param_key_name + "/" + randomFileName.replace(".mp4", ".jpg");
        StorageReference ref_thumb = storageReferenceThumb.child(sp_thumb);

        StorageMetadata metaData_thumb = new StorageMetadata.Builder().setContentType("image/jpg")
                .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();
        UploadTask thumbUploadTask = ref_thumb.putFile(fileThumb, metaData_thumb);
        thumbUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase mp4 jpeg onSuccess " );
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase mp4 jpeg onFailure " );
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {

            }
        });
    }

    /**
     * Returns a Gson object with "original_media_info" read from the entry's name and
     * "compressed_media_info" read from filePath, plus "face_info" when face detection completes.
     * Every value is stored as a string built with "" +, so a key missing from the ExUploadUtils
     * map is written as the text "null". An exception partway through returns the parts that were
     * added before it.
     */
    private JsonObject prepareVideoInfo(AppDataModel media, String filePath) {
        JsonObject mediaInfo = null;
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "-------------------");
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo");
        try {
            mediaInfo = new JsonObject();
            JsonObject org_m_info = new JsonObject();
            Map rValue = ExUploadUtils.getVideoWidthOrHeightorBitRate(new File(media.getName()));
            org_m_info.addProperty("media_width", "" + rValue.get("width"));
            org_m_info.addProperty("media_height", "" + rValue.get("height"));
            org_m_info.addProperty("media_bitrate", "" + rValue.get("bitrate"));
            org_m_info.addProperty("media_size", "" + new File(media.getName()).length());
            org_m_info.addProperty("media_duration", "" + rValue.get("media_duration"));
            org_m_info.addProperty("media_audio_track", "" + rValue.get("audioTrack"));
            org_m_info.addProperty("media_type", "2");
            mediaInfo.add("original_media_info", org_m_info);

            JsonObject comp_m_info = new JsonObject();
            // Clearing the first map cannot alter org_m_info, because its values were already
            // copied into the JSON as strings.
            rValue.clear();
            rValue = ExUploadUtils.getVideoWidthOrHeightorBitRate(new File(filePath));
            comp_m_info.addProperty("media_width", "" + rValue.get("width"));
            comp_m_info.addProperty("media_height", "" + rValue.get("height"));
            comp_m_info.addProperty("media_bitrate", "" + rValue.get("bitrate"));
            comp_m_info.addProperty("media_size", "" + new File(filePath).length());
            comp_m_info.addProperty("media_duration", "" + rValue.get("media_duration"));
            comp_m_info.addProperty("media_audio_track", "" + rValue.get("audioTrack"));
            comp_m_info.addProperty("media_type", "2");
            mediaInfo.add("compressed_media_info", comp_m_info);

            JsonObject faceRelatedInfo = null;
            PointF focusPoint = new PointF();

            // Face data comes from the file named by the entry's placeholder. If decoding or
            // detection throws, for example because the name is null, this inner catch leaves
            // "face_info" out and the method still returns both size blocks.
            try {
                String placeholderForMLKit = media.getPlaceholder();
                File placeholderFile = new File(placeholderForMLKit);
                Bitmap bitmap = BitmapFactory.decodeFile(placeholderFile.getAbsolutePath());

                FaceDetectorOptions faceDetectorOptions =
                        new FaceDetectorOptions.Builder()
                                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                                .enableTracking()
                                .build();


                // FaceCenterCrop.detectFaceMedia runs first. ML Kit runs only when that result has
                // no "facesCount" key, and otherwise the FaceCenterCrop result is used as it is.
                faceRelatedInfo = FaceCenterCrop.detectFaceMedia(bitmap, focusPoint);
                if (faceRelatedInfo.get("facesCount") == null) { // use MLKit to detect faces in this case
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo facesCount null");
                    FaceDetector detector = FaceDetection.getClient(faceDetectorOptions);
                    Task<List<Face>> result = detector.process(InputImage.fromFilePath(PMMediaUploadActivity.this, Uri.fromFile(placeholderFile)));
                    boolean isComplete = false;

                    float x = 0.0f;
                    float y = 0.0f;
                    // wait for the detection task to finish
                    while (!isComplete) {
                        isComplete = result.isComplete();
                    }
                    // If the detection task failed, getResult throws and the catch above drops
                    // "face_info".
                    if (result.getResult().size() > 0) {
                        List<Face> facesML = result.getResult();
                        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo facesCount null " + facesML.size());
                        JsonObject faceRelatedInfoMil = new JsonObject();
                        int facesSizeML = facesML.size();
                        JsonArray minfaceRelatedInfoArr = new JsonArray();
                        // The focus point is the average of all face centers. Two faces centered
                        // at (100, 200) and (300, 400) give (200, 300), which is stored as the
                        // strings "200.0" and "300.0". Each face also records its box position,
                        // its size and its own center.
                        for (Face face : facesML) {
                            Rect bounds = face.getBoundingBox();
                            PointF faceCenterML = new PointF();
                            FaceCenterCrop.getFaceCenterML(face, faceCenterML);
                            x += faceCenterML.x;
                            y += faceCenterML.y;
                            try {
                                JsonObject faceArrayObj = new JsonObject();
                                try {
                                    faceArrayObj.addProperty("facePosX", face.getBoundingBox().left);
                                    faceArrayObj.addProperty("faceWidth", (face.getBoundingBox().right - face.getBoundingBox().left));
                                    faceArrayObj.addProperty("faceCenterX", faceCenterML.x);
                                    faceArrayObj.addProperty("facePosY", face.getBoundingBox().top);
                                    faceArrayObj.addProperty("faceHeight", (face.getBoundingBox().bottom - face.getBoundingBox().top));
                                    faceArrayObj.addProperty("faceCenterY", faceCenterML.y);
                                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "faceArrayObj " + faceArrayObj);
                                    minfaceRelatedInfoArr.add(faceArrayObj);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }
                        }

                        focusPoint.set(x / (float) facesSizeML, y / (float) facesSizeML);

                        try {
                            faceRelatedInfoMil.addProperty("centerX", "" + focusPoint.x);
                            faceRelatedInfoMil.addProperty("centerY", "" + focusPoint.y);
                            faceRelatedInfoMil.add("faces", minfaceRelatedInfoArr);
                        } catch (Exception e) {
                        }
                        mediaInfo.add("face_info", faceRelatedInfoMil);
                    } else {
                        // With no face found, the focus falls back to the bitmap's middle using
                        // integer division. A 1081x720 image gives (540, 360). The values are
                        // added to the FaceCenterCrop object, which becomes "face_info".
                        focusPoint.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        try {
                            faceRelatedInfo.addProperty("centerX", "" + focusPoint.x);
                            faceRelatedInfo.addProperty("centerY", "" + focusPoint.y);
                        } catch (Exception e) {
                        }
                        mediaInfo.add("face_info", faceRelatedInfo);
                    }
                } else {
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo facesCount not null");
                    mediaInfo.add("face_info", faceRelatedInfo);
                }
            } catch (Exception e) {

            }

            try {
                JsonObject finalInfoObj = new JsonObject();
                finalInfoObj.addProperty("Media_Type", "2");
                finalInfoObj.addProperty("Media_BG_Color", media.getMediaBGColor());
                finalInfoObj.addProperty("Video_Duration", "");
                finalInfoObj.add("Media_Info", mediaInfo);
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo finalInfoObj " + finalInfoObj);
            } catch (Exception e) {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo " + e.toString());
            }

        } catch (Exception e1) {
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareVideoInfo " + e1.toString());
        }
        return mediaInfo;
    }

    /**
     * Compresses the image, starts the blur upload, then uploads the main file. Any exception
     * before the main upload starts ends in the empty catch at the bottom, with no retry. The bar
     * is set to 25 while preparing and animated from 25 to 50 when the upload begins. The stored
     * name has the form "<millis>_<userId>.jpg".
     */
    public void uploadImageToFirebase(AppDataModel media) {
        try {
            txtProgressBarhome.setText(getString(com.lorrenia.wallmod.R.string.post_preparing));
            pmMediaUploadProgress.setProgressInTime(pmMediaUploadProgress.getProgress(), 25, 100);

            String filePath = media.getName();
            String compressedImgPath = MakeFileUtils.getDestinationImageFile(PMMediaUploadActivity.this
                    , MakeFileUtils.FILE_DIRECTORY
                            + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            // Writes a compressed copy to a new file. If compression returns null or reports
            // failure, the original file is uploaded and described instead.
            ExImageUtil.ImageCompressResult compressImageResult = ExImageUtil.getCompressImageResult(PMMediaUploadActivity.this, filePath, compressedImgPath);
            if (!(compressImageResult != null && compressImageResult.isSuccessful())) {
                compressedImgPath = filePath;
            }

            FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
            String randomFileName = System.currentTimeMillis() + "_" + ExSession.getInstance(this).getString(ExApiKeys.User_ID) + ".jpg";
            StorageReference storageReference = storage.getReference();

            Uri file = Uri.fromFile(new File(compressedImgPath));
            String f_s_cred_param_key_name = "";
            try {
                f_s_cred_param_key_name = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.pm_bucketFolderPath.toString());
                f_s_cred_param_key_name = f_s_cred_param_key_name.replace("{token_key}", ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            } catch (Exception e) {
            }

            String sp = f_s_cred_param_key_name + "/" + randomFileName;
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "storagePath " + sp);
            StorageReference ref = storageReference.child(sp);

            String mime_type = "";
            if (randomFileName.endsWith(".mp4")) {
                mime_type = "video/mp4";
            } else if (randomFileName.endsWith(".jpg")) {
                mime_type = "image/jpg";
            }

            StorageMetadata metaData = new StorageMetadata.Builder().setContentType(mime_type)
                    .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();

            // Runs synchronously and can block on ML Kit. It gets the file that will actually be
            // uploaded, so the compressed size and dimensions in the result match the stored
            // image.
            JsonObject imageInfo = prepareImageInfo(media, compressedImgPath);
            // replace swaps ".jpg" for "blur.jpg", so "123_u7.jpg" becomes "123_u7blur.jpg". The
            // same expression builds Media_FilePath_blur in the success record, so the two always
            // match.
            String sp_blur = f_s_cred_param_key_name + "/" + randomFileName.replace(".jpg", "blur.jpg");

            // Like the video blur copy, this upload is tied to the activity through Glide and is
            // not held in uploadTask, so a discard does not cancel it.
            try {
                StorageReference storageRefBlur = storage.getReference();
                Glide.with(this)
                        .asBitmap()
                        .load(compressedImgPath)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                StorageReference ref_blur = storageRefBlur.child(sp_blur);

                                StorageMetadata metaData = new StorageMetadata.Builder().setContentType("image/jpg")
                                        .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                ref_blur.putBytes(baos.toByteArray(), metaData).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase blur jpeg onSuccess ");
                                    }
                                });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
            }

            txtProgressBarhome.setText(getString(com.lorrenia.resources.R.string.post_uploading));
            pmMediaUploadProgress.setProgressInTime(25, 50, 300);


            uploadTask = ref.putFile(file, metaData);

            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                    // Any callback that reports bytes sends the bar toward 100. The halved
                    // percentage is only written to the log.
                    if (isProgressDiscardDialogShown == false) {
                        double ffff = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                        int progress = (int) ffff;
                        progress = progress * 50 / 100;

                        if (ffff != 0) {
                            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadImage progress " + progress + " , " + ffff);
                            pmMediaUploadProgress.setProgressInTime(pmMediaUploadProgress.getProgress(), 100, 100);
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e1) {

                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onFailure");
                    // Image failures also retry with no limit and a new name while the screen is
                    // open; the blur copy from the earlier attempt stays under its old name.
                    if (!isFinishing()) {
                        uploadImageToFirebase(media);
                    }
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onSuccess");
                    // Marks the entry so that checkIfUploaded can count it. Video_Placeholder is
                    // left empty because images have no thumbnail file.
                    mList.get(uploadIdx).setIsMediaUploaded(1);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("orgPath", media.getName());
                        json.put("Media_FilePath", randomFileName);
                        json.put("Video_Placeholder", "");
                        json.put("Media_FilePath_blur", randomFileName.replace(".jpg", "blur.jpg"));
                        json.put("Media_Info", imageInfo);
                        try {
                            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "onSuccess Media_Info " + json);
                        } catch (Exception e) {
                        }
                        pathArray.put(json);
                    } catch (Exception e1) {
                    }
                    checkIfUploaded();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Finishes the flow once every entry is marked uploaded. isAllUploaded starts false and
     * becomes true only inside the loop, so an empty list never reaches callCreateApi. With
     * entries [uploaded, not uploaded], uploadIdx becomes 1 and the method returns, recording that
     * index without starting its upload.
     */
    private void checkIfUploaded() {
        if (isProgressDiscardDialogShown == false) {
            boolean isAllUploaded = false;
            for (int i = 0; i < mList.size(); i++) {

                AppDataModel append = mList.get(i);
                if (append.getIsMediaUploaded() != 1) {
                    uploadIdx = i;
                    isAllUploaded = false;
                    break;
                }
                isAllUploaded = true;
            }

            if (isAllUploaded) {
                txtProgressBarhome.setText(getString(com.lorrenia.wallmod.R.string.post_finishing_up));
                pmMediaUploadProgress.setProgressInTime(pmMediaUploadProgress.getProgress(), 100, 100);
                // Disables and dims the cross icon so that the discard dialog cannot be opened
                // from it once the create request is about to be sent.
                imgMediaUploadCancel.setEnabled(false);
                imgMediaUploadCancel.setAlpha(0.5f);
                // Waits 500 ms before sending, so the "finishing up" label and the full bar are
                // shown first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callCreateApi(pathArray);
                    }
                }, 500);

            }
        }
    }

    /**
     * Builds a receiver that finishes the screen when the close action arrives. The filter in
     * registerLocalBroadcast admits only that action.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ACTION_EVENT_PIN_MESSAGE_CREATE_UPLOAD_CLOSE": {
                        finish();
                        return;
                    }
                }
            }
        };
    }

    /**
     * Registers through the application context. onDestroy unregisters through the same
     * LocalBroadcastManager instance.
     */
    private void registerLocalBroadcast() {
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_PIN_MESSAGE_CREATE_UPLOAD_CLOSE"));
    }

    /**
     * Copies the first upload record into the shared PMCreateRequestData instance and asks the
     * view model to send the create request. A Media_FilePath containing ".mp4" marks the request
     * as video and sets its placeholder; anything else marks it as image and leaves the
     * placeholder unset. An empty pathArray makes getJSONObject(0) throw, the catch swallows it,
     * and no request is sent.
     */
    private void callCreateApi(JSONArray pathArray) {
        try {
            JSONObject objSelected = pathArray.getJSONObject(0);

            PMCreateRequestData.Companion.getInstance().setMedia_Info(objSelected.optString("Media_Info"));
            PMCreateRequestData.Companion.getInstance().setMedia_FilePath_blur(objSelected.optString("Media_FilePath_blur"));
            PMCreateRequestData.Companion.getInstance().setMedia_FilePath(objSelected.optString("Media_FilePath"));
            if (objSelected.optString("Media_FilePath").contains(".mp4")) {
                PMCreateRequestData.Companion.getInstance().setVideo_Placeholder(objSelected.optString("Video_Placeholder"));
                PMCreateRequestData.Companion.getInstance().setMedia_Type(PMUtil.media_type_video);
            } else {
                PMCreateRequestData.Companion.getInstance().setMedia_Type(PMUtil.media_type_image);
            }

            PMFellowsListViewModel createViewModel = new PMFellowsListViewModel(new PMFellowsListRepo());

            createViewModel.apiPMCreate(PMMediaUploadActivity.this);
        } catch (Exception e) {

        }
    }

    /**
     * Returns a Gson object with the original file's size and dimensions, the ML Kit labels,
     * "face_info", and the compressed file's size and dimensions. The full bitmap is decoded from
     * filePath, the compressed copy, while labeling reads the original file. If that bitmap cannot
     * be decoded, the outer catch leaves "compressed_media_info" out and returns what was already
     * added.
     */
    private JsonObject prepareImageInfo(AppDataModel media, String filePath) {
        JsonObject mediaInfo = new JsonObject();
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "-------------------");
        ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareImageInfo");
        try {
            File compFile = new File(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(compFile.getAbsolutePath());

            String post_Id = media.getPostId();
            String filePathoriginal = media.getName();
            String objTokenBgColor = media.getMediaBGColor();

            Uri file = Uri.fromFile(new File(filePathoriginal));
            // inJustDecodeBounds reads only the original file's dimensions without allocating
            // pixels, so bm is null here. If the file cannot be decoded, BitmapFactory reports -1
            // for both dimensions.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(new File(file.getPath()).getAbsolutePath(), options);
            int image_height = options.outHeight;
            int image_width = options.outWidth;

            try {
                JsonObject org_m_info = new JsonObject();
                org_m_info.addProperty("media_width", "" + image_width);
                org_m_info.addProperty("media_height", "" + image_height);
                org_m_info.addProperty("media_size", "" + new File(media.getName()).length());
                org_m_info.addProperty("media_type", "0");
                mediaInfo.add("original_media_info", org_m_info);
            } catch (Exception e) {
            }
            /***** ML Kit labeling and face detection *****/
            JsonArray labelsArray = new JsonArray();
            try {
                InputImage image = InputImage.fromFilePath(PMMediaUploadActivity.this, file);
                // The labeler's minimum confidence is 0.5, unless the session holds a value that
                // parses as a float. An empty or malformed value keeps 0.5.
                float confidence = 0.5f;
                try {
                    confidence = Float.parseFloat(
                            ExSession.getInstance(PMMediaUploadActivity.this).getString(ExSessionKeys.media_label_confidence));
                } catch (Exception e) {
                }

                ImageLabelerOptions options1 = new ImageLabelerOptions.Builder()
                        .setConfidenceThreshold(confidence)
                        .build();

                ImageLabeler labeler = ImageLabeling.getClient(options1);
                Task<List<ImageLabel>> result1 = labeler.process(image);

                boolean isComplete = false;
                // wait for the labeling task to finish
                while (!isComplete) {
                    isComplete = result1.isComplete();
                }
                // "labels" is added only when at least one label passes the threshold. Both
                // branches then run the same face step on the compressed bitmap and file.
                if (result1.getResult().size() > 0) {
                    List<ImageLabel> labels = result1.getResult();
                    try {
                        for (int i = 0; i < labels.size(); i++) {
                            JsonObject mldetectionObj = new JsonObject();
                            mldetectionObj.addProperty("label_name", labels.get(i).getText());
                            mldetectionObj.addProperty("label_confidence", labels.get(i).getConfidence());
                            mldetectionObj.addProperty("label_index", labels.get(i).getIndex());
                            labelsArray.add(mldetectionObj);
                        }
                    } catch (Exception e) {
                    }
                    mediaInfo.add("labels", labelsArray);

                    PointF focusPoint = new PointF();
                    JsonObject faceRelatedInfo = FaceCenterCrop.detectFaceMedia(bitmap, focusPoint);
                    makeImageFaceInfo(faceRelatedInfo, mediaInfo, bitmap, filePath, focusPoint);
                } else {
                    PointF focusPoint = new PointF();
                    JsonObject faceRelatedInfo = FaceCenterCrop.detectFaceMedia(bitmap, focusPoint);
                    makeImageFaceInfo(faceRelatedInfo, mediaInfo, bitmap, filePath, focusPoint);
                }
            } catch (Exception e) {
                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareImageInfo " + e.toString());
            }
            JsonObject comp_m_info = new JsonObject();
            comp_m_info.addProperty("media_width", "" + bitmap.getWidth());
            comp_m_info.addProperty("media_height", "" + bitmap.getHeight());
            comp_m_info.addProperty("media_size", "" + new File(filePath).length());
            comp_m_info.addProperty("media_type", "0");
            mediaInfo.add("compressed_media_info", comp_m_info);
        } catch (Exception e) {
        }
        return mediaInfo;
    }

    /**
     * Writes "face_info" into mediaInfo and updates focusPoint. When FaceCenterCrop's result
     * already has "facesCount", that result is copied in unchanged. Otherwise, ML Kit runs on the
     * compressed file: the average of the face centers becomes the focus, or the middle of the
     * bitmap when no face is found. If detection fails, getResult throws and the outer catch
     * leaves "face_info" unset.
     */
    private void makeImageFaceInfo(JsonObject faceRelatedInfo, JsonObject mediaInfo, Bitmap bitmap, String filePathCompressed, PointF focusPoint) {

        try {
            Gson gson = new Gson();
            if (faceRelatedInfo.get("facesCount") == null) {
                FaceDetectorOptions faceDetectorOptions =
                        new FaceDetectorOptions.Builder()
                                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                                .enableTracking()
                                .build();
                FaceDetector detector = FaceDetection.getClient(faceDetectorOptions);

                Task<List<Face>> result = detector.process(InputImage.fromFilePath(PMMediaUploadActivity.this, Uri.fromFile(new File(filePathCompressed))));
                boolean isComplete = false;
                // wait for the detection task to finish
                while (!isComplete) {
                    isComplete = result.isComplete();
                }
                if (result.getResult().size() > 0) {
                    List<Face> faces = result.getResult();
                    JsonObject faceRelatedInfoMil = new JsonObject();
                    int facesSize = faces.size();
                    JsonArray faceRelatedInfoArr = new JsonArray();

                    float x = 0.0f;
                    float y = 0.0f;

                    for (Face face : faces) {
                        Rect bounds = face.getBoundingBox();
                        PointF faceCenterML = new PointF();
                        FaceCenterCrop.getFaceCenterML(face, faceCenterML);
                        x += faceCenterML.x;
                        y += faceCenterML.y;
                        try {
                            JsonObject faceArrayObj = new JsonObject();
                            try {
                                faceArrayObj.addProperty("facePosX", face.getBoundingBox().left);
                                faceArrayObj.addProperty("faceWidth", (face.getBoundingBox().right - face.getBoundingBox().left));
                                faceArrayObj.addProperty("faceCenterX", faceCenterML.x);
                                faceArrayObj.addProperty("facePosY", face.getBoundingBox().top);
                                faceArrayObj.addProperty("faceHeight", (face.getBoundingBox().bottom - face.getBoundingBox().top));
                                faceArrayObj.addProperty("faceCenterY", faceCenterML.y);
                                ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "faceArrayObj " + faceArrayObj);
                                faceRelatedInfoArr.add(faceArrayObj);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Averages the face centers. Centers with x values of 90, 120 and 150 give a
                    // focus x of 120. facesSize is at least 1 here, because this branch runs only
                    // when the result is not empty.
                    focusPoint.set(x / (float) facesSize, y / (float) facesSize);

                    try {
                        faceRelatedInfoMil.addProperty("centerX", "" + focusPoint.x);
                        faceRelatedInfoMil.addProperty("centerY", "" + focusPoint.y);
                        faceRelatedInfoMil.add("faces", faceRelatedInfoArr);
                    } catch (Exception e) {
                    }

                    mediaInfo.add("face_info", faceRelatedInfoMil);

                } else {
                    // With no face detected, a 1000x750 bitmap gives the focus (500, 375). These
                    // values are added to the FaceCenterCrop object, which is then stored as
                    // "face_info".
                    focusPoint.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    try {
                        faceRelatedInfo.addProperty("centerX", "" + focusPoint.x);
                        faceRelatedInfo.addProperty("centerY", "" + focusPoint.y);
                    } catch (Exception e) {
                    }

                    mediaInfo.add("face_info", gson.toJsonTree(faceRelatedInfo));

                }
            } else {
                try {
                    mediaInfo.add("face_info", gson.toJsonTree(faceRelatedInfo));
                } catch (Exception e) {
                    ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareImageInfo " + e.toString());
                }

            }

        } catch (Exception e) {
            ExLog.ShowELog(PMMediaUploadActivity.class.getSimpleName(), "prepareImageInfo " + e.toString());
        }
    }


}
