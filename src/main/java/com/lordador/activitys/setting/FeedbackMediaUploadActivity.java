/*
 * Uploads a queue of feedback photos and videos to Firebase Storage, one main file at a time, and
 * returns a JSON list of the stored names as the activity result. onCreate parses the paths extra
 * into mList, shows it in a grid and starts the chain with processNextMedia. A video goes through
 * compressVideoForFirebaseFFmpeg, which re-encodes it on a worker thread and then calls
 * uploadVideoToFirebase; an image goes straight to uploadImageToFirebase. Each upload's success
 * listener marks the item at uploadIdx as done, appends a record to pathArray and starts the next
 * pending item, so uploadIdx must name the item in flight. When none remain, or when close is
 * pressed, pathArray is returned with RESULT_OK and the screen finishes.
 */
package com.lordador.activitys.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.ExUploadUtils;
import com.lordador.Services.UploadImageService;
import com.lordador.SocialShare.TwitterMediaUploadAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackMediaUploadActivity extends AppCompatActivity {

    private RecyclerView feedbackMediaUploadRecyclerview;
    private GridLayoutManager gridLayoutManager;

    private TwitterMediaUploadAdapter mAdapter;
    /**
     * Raw JSON array text from the launching intent; each element carries mPath, mType and
     * isUploaded.
     */
    private String paths;
    private ImageView mImgCheck;

    /**
     * Items still to upload, in intent order; entries flagged isUploaded in the extra are never
     * added, so every index here starts out pending.
     */
    ArrayList<AppDataModel> mList = new ArrayList<>();
    /**
     * Index into mList of the item whose upload is in flight; each success listener marks this
     * index done and then moves it to the next pending entry.
     */
    private int uploadIdx = 0;

    /**
     * Result records, one JSON object per finished main upload, in completion order; sent back as
     * its JSON text on close or when all items finish.
     */
    JSONArray pathArray = new JSONArray();

    /**
     * The Firebase app named secondary, looked up in onCreate; every storage call uses it, so it
     * must be set before the first upload starts.
     */
    FirebaseApp secondary;

    /**
     * The main-file upload currently running, replaced by each new upload so the close button can
     * cancel it; thumbnail uploads are not stored here.
     */
    UploadTask uploadTask = null;

    /**
     * Builds the queue from the paths extra, sets up the grid, close button and animation, signs
     * in to the secondary Firebase app when it has no user, and starts the first upload. If
     * parsing throws, the empty catch keeps only the items added before the failing element; an
     * empty queue starts no upload and the screen waits for close.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_media_upload);
        this.setFinishOnTouchOutside(false);

        paths = getIntent().getStringExtra("paths");

        try {
            JSONArray jsonArray = new JSONArray(paths);
            if (jsonArray.length() > 0) {
                for (int i=0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String mPath = jsonObject.optString("mPath");
                    String mType = jsonObject.optString("mType");
                    boolean isUploaded = jsonObject.optBoolean("isUploaded");

                    AppDataModel dataModel = new AppDataModel();
                    dataModel.setName(mPath);
                    // The kind is chosen by the path's ending, ignoring case: jpg, png, jpeg or
                    // image/jpeg give token 0 (image); anything else, for example clip.MP4 or
                    // photo.webp, gives token 2 and goes through the video encoder.
                    if (mPath.toLowerCase().endsWith("jpg") || mPath.toLowerCase().endsWith("png") ||
                                mPath.toLowerCase().endsWith("jpeg") || mPath.toLowerCase().endsWith("image/jpeg")) {
                        dataModel.setTokenId("0");
                    } else {
                        dataModel.setTokenId("2");
                    }

                    // An already uploaded entry is flagged but not added, so it neither shows in
                    // the grid nor reaches pathArray.
                    if (isUploaded) {
                        dataModel.setIsMediaUploaded(1);
                    } else {
                        mList.add(dataModel);
                    }
                }
            }
        }catch (Exception e){}

        //region loading user media list
        feedbackMediaUploadRecyclerview = findViewById(R.id.feedbackMediaUploadRecyclerview);
        feedbackMediaUploadRecyclerview.setVisibility(View.VISIBLE);


        // A single item gets a one-column grid; zero or several items get two columns.
        if(mList.size()==1){
            gridLayoutManager = new GridLayoutManager(this, 1);
        }else{
            gridLayoutManager = new GridLayoutManager(this, 2);
        }

        feedbackMediaUploadRecyclerview.setLayoutManager(gridLayoutManager);


        mAdapter = new TwitterMediaUploadAdapter(this, mList);


        feedbackMediaUploadRecyclerview.setAdapter(mAdapter);
        //endregion loading user media list

        final ImageView fivColse = (ImageView) findViewById(R.id.imageView_close);
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(0xFF0000FF); //default color
        gdDefault.setShape(GradientDrawable.OVAL);
        gdDefault.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gdDefault.setGradientRadius(fivColse.getWidth() / 2);

        fivColse.setBackground(gdDefault);
        fivColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // uploadTask is null until the first upload starts; the exception that raises
                    // is swallowed so the close still returns a result.
                    uploadTask.cancel();
                }catch (Exception e){}
                Intent returnIntent = new Intent();
                // Returns only the uploads finished so far, so the caller may receive fewer
                // records than it sent items.
                returnIntent.putExtra("pathArray", "" + pathArray);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        mImgCheck = (ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error);
        // Slides the image from one parent height below its place up to its place every 600 ms,
        // restarting from the bottom at constant speed.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(600);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        mImgCheck.setAnimation(anim);

        try {
            // Makes sure the secondary app exists before it is looked up by name; if the lookup
            // still throws, the catch absorbs it and secondary stays null.
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(FeedbackMediaUploadActivity.this);
            secondary = FirebaseApp.getInstance("secondary");
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(secondary);

            // Sign-in runs asynchronously and processNextMedia is not held back for it, so the
            // first upload may start before anonymous sign-in completes.
            if (firebaseAuth.getCurrentUser() == null) {
                firebaseAuth.signInAnonymously()
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                MyLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImagePart3 onSuccess", "onSuccess");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                MyLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImagePart3 onFailure", "onFailure");

                            }
                        });
            }
        }catch (Exception e){}

        ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);

        processNextMedia();
    }

    /**
     * Starts the upload of the first pending item. The loop reads mList at uploadIdx, not at i, so
     * on the first call (uploadIdx 0, every item pending) it starts item 0 and breaks after one
     * dispatch; with an empty list it does nothing.
     */
    public void processNextMedia() {

        for (int i=0; i<mList.size(); i++) {
            AppDataModel appDataModel = mList.get(uploadIdx);
            if (appDataModel.getIsMediaUploaded() == 1) {
                continue;
            }
            uploadIdx = i;

            // Token 2, set in onCreate for non-image endings, selects the encode-then-upload path.
            if (appDataModel.getTokenId().equals("2")) {
                compressVideoForFirebaseFFmpeg(appDataModel);
            } else {
                uploadImageToFirebase(appDataModel);
            }
            break;
        }
    }

    /**
     * Reads the video's size, rotation, bitrate and duration, works out an output size with the
     * long side capped at 720, and re-encodes with FFmpeg on a new thread; only a successful
     * encode leads on to uploadVideoToFirebase. A missing width, height, bitrate or duration makes
     * a parse throw, the outer catch ends the method, and no encode or upload starts.
     */
    public void compressVideoForFirebaseFFmpeg(AppDataModel mediaFile) {

        String origFile = mediaFile.getName();
        File file = new File(origFile);
        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), " compressVideoForFirebaseFFmpeg" +
                String.format("original file to: %s, size: %s", file.getAbsolutePath(), ExUploadUtils.fileSize(file)));

        // maxSize, the 15 MB figure and millisLimit below are only written to the log; they do not
        // limit the encode.
        float maxSize = 256 * 1024;
        long srcFileSize = file.length();

        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), " compressVideoForFirebaseFFmpeg " + 15 * 1024 * 1024
                + " / " + maxSize + " / " + srcFileSize);

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

        try {
            metaRetriever.setDataSource(origFile);

            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // The source bitrate later sets FFmpeg's -maxrate and, doubled, its -bufsize.
            int orgBitrate = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            int resultWidth = Integer.valueOf(width);
            int resultHeight = Integer.valueOf(height);
            // A missing rotation tag counts as 0.
            int mRotation = rotation == null ? 0 : Integer.parseInt(rotation);

            try {

                // A 90 or 270 degree rotation swaps the stored width and height so the output is
                // sized as the video is seen: stored 1920x1080 with rotation 90 becomes 1080x1920.
                if (mRotation == 90 || mRotation == 270) {
                        resultWidth = Integer.valueOf(height);
                        resultHeight = Integer.valueOf(width);
                } else {
                    // Without a quarter-turn rotation, the first frame's own shape is checked:
                    // metadata saying landscape but a frame taller than wide swaps the two. A null
                    // frame throws into the empty catch below and the metadata sizes stand.
                    Bitmap bitmap = metaRetriever.getFrameAtTime(0);
                    int frameWidth = bitmap.getWidth();
                    int frameHeight = bitmap.getHeight();

                    if (resultWidth > resultHeight && frameHeight > frameWidth) {

                        resultWidth = Integer.valueOf(height);
                        resultHeight = Integer.valueOf(width);

                    }

                    try {
                        Log.e("Frame", "frameWidth=" + frameWidth + " frameHeight=" + frameHeight);
                        bitmap.recycle();
                    }catch (Exception e){}
                }

            } catch (Exception e) {

            }

            // scaleDown is width over height, for example 1920/1080 ≈ 1.78 or 1080/1920 = 0.5625.
            float scaleDown = (float) resultWidth / (float) resultHeight;

            int resultResizeFactor = 720;

            // When either side reaches 720 the longer side becomes 720 and the other follows the
            // ratio, truncated and then bumped to even, which libx264 with yuv420p needs:
            // 1920x1080 gives 720/1.78 = 405, so 720x406; 1080x1920 gives 720*0.5625 = 405, so
            // 406x720. A square source takes the else branch and becomes 720x720.
            if (resultWidth >= resultResizeFactor || resultHeight >= resultResizeFactor) {
                if (resultWidth > resultHeight) {
                    resultWidth = resultResizeFactor;
                    resultHeight = (int) (resultWidth / scaleDown);
                    if (resultHeight % 2 != 0) resultHeight++;
                } else {
                    resultHeight = resultResizeFactor;
                    resultWidth = (int) (resultHeight * scaleDown);
                    if (resultWidth % 2 != 0) resultWidth++;
                }
            } else {
                // Below 720 on both sides the longer side is kept and only the other side is
                // recomputed from the ratio and bumped to even, so 640x480 stays 640x480.
                if (resultWidth > resultHeight) {
                    resultHeight = (int) (resultWidth / scaleDown);
                    if (resultHeight % 2 != 0) resultHeight++;
                } else {
                    resultWidth = (int) (resultHeight * scaleDown);
                    if (resultWidth % 2 != 0) resultWidth++;
                }
            }

            // newBitrate is only logged; the FFmpeg arguments use orgBitrate.
            int newBitrate = ExUploadUtils.getBitrate(orgBitrate);

            metaRetriever.release();


            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos original " + origFile);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos orgBitrate " + orgBitrate + " / " + ExUploadUtils.fileSize(new File(origFile)));
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos newBitrate " + newBitrate);

            int time = Integer.parseInt(duration);
            long millisLimit = TimeUnit.MILLISECONDS.toSeconds(time);

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), 15 * 1024 * 1024 + " / " + maxSize + " / " + time + " / " + millisLimit);
            String copyInput = ""; //a file outside the app's video directory is copied there first
            try {
                // A source already inside the app's video folder is encoded in place, otherwise it
                // is copied there under a timestamp-based name. Either way finalCopyInput is
                // deleted after a successful encode, which for an in-folder source removes that
                // source file itself.
                if (origFile.contains(MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "file in app directory, so copy with new name not required");
                    copyInput = origFile;
                } else {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "file not in app directory, so copy with new name required");
                    copyInput = MakeFileUtils.getDestinationVideoFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS + System.currentTimeMillis());
                    ExResUtils.copyFileForLorrenia(origFile, copyInput);
                    copyInput = copyInput;
                }
            }catch (Exception e){}
            // The encoded file gets its own timestamp-named path in the same folder, separate from
            // the copy.
            final String outPath = MakeFileUtils.getDestinationVideoFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS, "" + System.currentTimeMillis());
            final String finalCopyInput = copyInput;
            final int finalResultWidth = resultWidth;
            final int finalResultHeight = resultHeight;
            final int finalOrgBitrate = orgBitrate;
            // FFmpegKit.executeWithArguments blocks until the encode ends, so it runs on a
            // separate thread to keep the UI responsive.
            Thread mThread = new Thread() {
                @Override
                public void run() {
                    super.run();

                    // CRF 20 with the medium preset sets quality, maxrate and bufsize cap the peak
                    // at the source bitrate, and +faststart moves the index to the file start so
                    // playback can begin before the download ends.
                    FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                            "-i", finalCopyInput,
                            "-s", finalResultWidth + "x" + finalResultHeight,
                            "-pix_fmt", "yuv420p",
                            "-vcodec", "libx264",
                            "-crf", "20",
                            "-maxrate", String.valueOf(finalOrgBitrate),
                            "-bufsize", String.valueOf(finalOrgBitrate * 2),
                            "-preset", "medium",
                            "-movflags", "+faststart",
                            outPath});
                    final ReturnCode returnCode = session.getReturnCode();

                    // On cancel or failure only a log line is written; the item stays pending and
                    // no next upload starts, so the queue waits until the screen is closed.
                    if (ReturnCode.isSuccess(returnCode)) {
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "on onFinish");
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ffmpegq result " + new File(outPath).exists());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ffmpegq result " + new File(outPath).length());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload outPath " + outPath);

                        try {
                            File file = new File(finalCopyInput);
                            if (file.exists()) {
                                file.delete();
                            }
                        }catch (Exception e){}

                        // The item now points at the encoded file, so its result record's orgPath
                        // is this output path. uploadVideoToFirebase is called from this worker
                        // thread; its listeners, added without an executor, run on the main
                        // thread.
                        mediaFile.setName(outPath);
                        uploadVideoToFirebase(mediaFile);

                    } else if (ReturnCode.isCancel(returnCode)) {
                        // CANCEL
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "Command execution cancelled by user.");
                    } else {
                        // FAILURE
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), String.format("Command execution failed with rc=%s and the output below.", returnCode));
                    }
                }
            };
            mThread.start();

            // Sets a process-wide log callback that forwards every FFmpeg message to the app log;
            // each video call sets it again, replacing the previous one.
            FFmpegKitConfig.enableLogCallback(new LogCallback() {
                @Override
                public void apply(com.arthenica.ffmpegkit.Log log) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), log.getMessage());
                }
            });

        } catch (Exception e) {
        } finally {
            try {
                metaRetriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts the upload of the encoded video, then, without waiting for it, grabs a frame,
     * compresses it and uploads it as the video's placeholder under the same name with .jpg. Only
     * the video upload drives the queue: its success records the item and starts the next one,
     * while the thumbnail outcome is just logged.
     */
    public void uploadVideoToFirebase(AppDataModel appDataModel) {

        String origFile = appDataModel.getName();

        FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
        // The stored name is the current time in milliseconds, an underscore and the session's
        // user id; the thumbnail reuses it with .jpg in place of .mp4.
        String randomFileName = System.currentTimeMillis() + "_" + ExSession.getInstance(this).getString(ExApiKeys.User_ID) + ".mp4";
        StorageReference storageReference = storage.getReference();
        Uri filePath = Uri.fromFile(new File(origFile));

        String bucketFolderPath = "";
        try {
            // The folder template comes from the stored Firebase credential parameters, with
            // {token_key} replaced by the user's token key; on any failure it stays empty and the
            // path becomes a slash followed by the name.
            bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.feedback_bucketFolderPath.toString());
            bucketFolderPath = bucketFolderPath.replace("{token_key}", ExSession.getInstance(FeedbackMediaUploadActivity.this).getString(ExApiKeys.User_TokenKey));
        }catch (Exception e){}
        String storagepath = bucketFolderPath + "/" + randomFileName;

        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "storagePath " + storagepath);

        StorageReference filepath1 = storageReference.child(storagepath);

        // The name built above ends in .mp4, so this yields video/mp4.
        String contentType = "";
        if (randomFileName.endsWith(".mp4")) {
            contentType = "video/mp4";
        } else if (randomFileName.endsWith(".jpg")) {
            contentType = "image/jpg";
        }

        uploadTask = filepath1.putFile(filePath, new StorageMetadata.Builder().setContentType(contentType).setCacheControl(ExApiUrls.Firebase_Cache_Control).build());
        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onFailure");
                        // Retries without limit and without delay while the screen is open; a
                        // close cancels the task, which also lands here, and must not restart it.
                        // It also runs again the thumbnail extraction and thumbnail upload below
                        // on every attempt.
                        if (!isFinishing()) {
                            uploadVideoToFirebase(appDataModel);
                        }
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onSuccess");

                        // Marks the item at uploadIdx, which must still be the one this upload
                        // belongs to, and redraws that grid cell.
                        mList.get(uploadIdx).setIsMediaUploaded(1);
                        mAdapter.notifyItemChanged(uploadIdx);

                        try {
                            JSONObject obj = new JSONObject();
                            // orgPath here is the encoded output path set after FFmpeg, and
                            // Video_Placeholder names the thumbnail uploaded below.
                            obj.put("orgPath", appDataModel.getName());
                            obj.put("Media_FilePath", randomFileName);
                            obj.put("Video_Placeholder", randomFileName.replace(".mp4", ".jpg"));

                            pathArray.put(obj);
                        }catch (Exception e){}

                        // Scans for the first pending item: isResult becomes true after each done
                        // item and false, with a break, at the first pending one, which becomes
                        // uploadIdx. With [done, done] the loop ends true; with [done, pending] it
                        // stops at index 1. The label reads Finishing up once any done item is
                        // passed, even if a later one is still pending.
                        boolean isResult = false;
                        for(int i=0; i<mList.size(); i++) {
                            if(mList.get(i).getIsMediaUploaded()!=1){
                                uploadIdx = i;
                                isResult = false;
                                break;
                            }else{
                                ((TextViewFont)findViewById(R.id.txttwitterInfoLabel)).setText("Finishing up");

                            }
                            isResult = true;
                        }

                        if(isResult) {

                            // After a 500 ms pause the collected records are returned and the
                            // screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("pathArray", "" + pathArray);
                                    setResult(Activity.RESULT_OK,returnIntent);
                                    finish();
                                }
                            }, 500);
                        }else {
                            AppDataModel appDataModel = mList.get(uploadIdx);
                            // The next item is routed by whether its name ends in .mp4, not by its
                            // token id; any other name goes to the image uploader.
                            if ( appDataModel.getName().endsWith(".mp4")) {
                                compressVideoForFirebaseFFmpeg(appDataModel);
                            } else {
                                uploadImageToFirebase(appDataModel);
                            }
                        }
                    }
                });

        //region Thumbnail upload
        //upload thumbnail of video

        String thumbName = "";
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(origFile);
            // OPTION_CLOSEST picks the nearest actual frame rather than a key frame; it is written
            // at JPEG quality 100 to a new file in the app's image folder.
            Bitmap thumbnail = mediaMetadataRetriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);//takes frame at 1 second
            thumbName = MakeFileUtils.getDestinationImageFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            try (FileOutputStream out = new FileOutputStream(thumbName)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            mediaMetadataRetriever.release();
            thumbnail.recycle();
        } catch (Exception ise) {
            // Any failure above, such as a null frame reaching compress, falls back to the library
            // thumbnail of the same file.
            Bitmap thumbnail = ExUtils.getVideoThumbnailFullScreen(origFile);
            ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName() + " media11 compress upload video placeholder", " " + thumbnail.getWidth() + " / " + thumbnail.getHeight());
            thumbName = MakeFileUtils.getDestinationImageFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            try (FileOutputStream out = new FileOutputStream(thumbName)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            thumbnail.recycle();
        }

        String compressThumbFile = MakeFileUtils.getDestinationImageFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);

        // Compresses the thumbnail into another new file and uses it only when compression reports
        // success; otherwise the full-quality frame is uploaded.
        ExImageUtil.ImageCompressResult result = ExImageUtil.getCompressImageResult(FeedbackMediaUploadActivity.this, thumbName, compressThumbFile);

        if (result != null) {
            if (result.isSuccessful()) {
                thumbName = compressThumbFile;
            }
        }

        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase randomFileName " + randomFileName.replace(".mp4", ".jpg"));

        StorageReference storageReferenceImg = storage.getReference();
        Uri filePathImg = Uri.fromFile(new File(thumbName));
        StorageReference filepath1Img = storageReferenceImg.child(bucketFolderPath + "/" + randomFileName.replace(".mp4", ".jpg"));

        // This upload is not kept in uploadTask and has no retry; its outcome is only logged and
        // does not affect the queue or pathArray.
        filepath1Img.putFile(filePathImg, new StorageMetadata.Builder().setContentType("image/jpg").setCacheControl(ExApiUrls.Firebase_Cache_Control).build())
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase mp4 jpeg onSuccess ");

                    }
                })

                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadVideoToFirebase mp4 jpeg onFailure ");
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                    }
                });
    }

    /**
     * Compresses the image into a new file in the app's image folder, uploads the compressed copy,
     * or the original if compression did not succeed, under a millisecond-and-user-id .jpg name,
     * and on success records it and starts the next pending item. An exception while setting up is
     * swallowed; the item then stays pending and nothing further starts.
     */
    public void uploadImageToFirebase(AppDataModel appDataModel) {

        try {
            String origFile = appDataModel.getName();
            String compressFile = MakeFileUtils.getDestinationImageFile(FeedbackMediaUploadActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);

            ExImageUtil.ImageCompressResult result = ExImageUtil.getCompressImageResult(FeedbackMediaUploadActivity.this, origFile, compressFile);

            String finalPath = origFile;
            if (result != null) {
                if (result.isSuccessful()) {
                    finalPath = compressFile;
                }
            }

            FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
            String randomFileName = System.currentTimeMillis() + "_" + ExSession.getInstance(this).getString(ExApiKeys.User_ID) + ".jpg";
            StorageReference storageReference = storage.getReference();
            Uri filePath = Uri.fromFile(new File(finalPath));

            String bucketFolderPath = "";
            try {
                bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.feedback_bucketFolderPath.toString());
                bucketFolderPath = bucketFolderPath.replace("{token_key}", ExSession.getInstance(FeedbackMediaUploadActivity.this).getString(ExApiKeys.User_TokenKey));
            }catch (Exception e){}
            String storagepath = bucketFolderPath + "/" + randomFileName;

            ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "storagePath " + storagepath);

            StorageReference filepath1 = storageReference.child(storagepath);

            // The name ends in .jpg, so this gives image/jpg whatever the source format, png
            // included.
            String contentType = "";
            if (randomFileName.endsWith(".mp4")) {
                contentType = "video/mp4";
            } else if (randomFileName.endsWith(".jpg")) {
                contentType = "image/jpg";
            }

            // Stored in the field so the close button can cancel it.
            uploadTask = filepath1.putFile(filePath, new StorageMetadata.Builder().setContentType(contentType).setCacheControl(ExApiUrls.Firebase_Cache_Control).build());
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onFailure");
                            // Retries the same item without limit while the screen is open; the
                            // cancel from close lands here too and must not restart it. Each
                            // retry compresses again into a new file and uploads under a new name.
                            if (!isFinishing()) {
                                uploadImageToFirebase(appDataModel);
                            }
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            ExLog.ShowELog(FeedbackMediaUploadActivity.class.getSimpleName(), "uploadImageToFirebase onSuccess");

                            mList.get(uploadIdx).setIsMediaUploaded(1);
                            mAdapter.notifyItemChanged(uploadIdx);

                            try {
                                JSONObject obj = new JSONObject();
                                // orgPath is the path from the intent, and Video_Placeholder is
                                // empty for images.
                                obj.put("orgPath", appDataModel.getName());
                                obj.put("Media_FilePath", randomFileName);
                                obj.put("Video_Placeholder", "");

                                pathArray.put(obj);
                            }catch (Exception e){}

                            // Same scan as in the video success listener: the first pending index
                            // becomes uploadIdx, or isResult stays true once every item is done.
                            boolean isResult = false;
                            for(int i=0; i<mList.size(); i++) {
                                if(mList.get(i).getIsMediaUploaded()!=1){
                                    uploadIdx = i;
                                    isResult = false;
                                    break;
                                }else{
                                    ((TextViewFont)findViewById(R.id.txttwitterInfoLabel)).setText("Finishing up");

                                }
                                isResult = true;
                            }

                            if(isResult) {

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("pathArray", "" + pathArray);
                                        setResult(Activity.RESULT_OK,returnIntent);
                                        finish();
                                    }
                                }, 500);
                            }else {
                                AppDataModel appDataModel1 = mList.get(uploadIdx);
                                // Here the next item is routed by the token id set in onCreate.
                                if (appDataModel1.getTokenId().equals("2")) {
                                    compressVideoForFirebaseFFmpeg(appDataModel1);
                                } else {
                                    uploadImageToFirebase(appDataModel1);
                                }
                             }
                        }
                    });
        }catch (Exception e){}
    }
}
