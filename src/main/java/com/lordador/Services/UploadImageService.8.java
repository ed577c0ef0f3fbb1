package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Models.UploadImageModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Background service that uploads post media (images and video thumbnails) to cloud storage and
 * reports progress by local broadcast. It cannot be bound; onBind returns null.
 */
public class UploadImageService extends Service {

    /**
     * Storage instances are created from this FirebaseApp. It must be set before any VideoTask
     * uploads a thumbnail.
     */
    FirebaseApp secondary;
    int totalPost = 0;
    int postIdx = 1;
    int _totalIdx = 0;
    /**
     * uploadIdx starts at 1 and tasksDone at 0. Both are incremented from upload callbacks on
     * other threads, hence AtomicInteger. Each finished item increments both by one.
     */
    AtomicInteger uploadIdx = new AtomicInteger(1);
    int mediaUploadProgress = 0;
    AtomicInteger tasksDone = new AtomicInteger(0);

    private void sendMessage(String status, float totalMediaProgress, String mediaPath) {
        // Runs before the extras are read, so the broadcast carries the index as adjusted by
        // handleUploadIdxGreaterIssue.
        handleUploadIdxGreaterIssue();
        // Any failure while building or sending the broadcast is ignored, so a progress update may
        // silently not arrive.
        try {
            // Receivers must register for this exact action string, spelling included.
            Intent intent = new Intent("custom-event-post-uploded");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
            intent.putExtra("currentIdx", uploadIdx.get());
            intent.putExtra("totalIdx", _totalIdx);
            intent.putExtra("currentPost", postIdx);
            intent.putExtra("totalPost", totalPost);
            intent.putExtra("mediaUploadProgress", mediaUploadProgress);
            intent.putExtra("totalMediaProgress", totalMediaProgress);
            intent.putExtra("mediaPath", mediaPath);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface UploadAPIs {
        @POST
        Call<ResponseBody> uploadVideoToServer1(@Url String url,
                                                @Header("Authorization") String authorization,
                                                @Header("Content-Type") String encryptMediaMIME,
                                                @Body RequestBody upfile
        );

        @Multipart
        @POST
        Call<ResponseBody> uploadVideoToServer(@Url String url,
                                               @Header("Authorization") String authorization,
                                               @Header("Connection") String connection,
                                               @Header("Content-Type") String encryptMediaMIME,
                                               @Header("Accept") String accept,
                                               @Part MultipartBody.Part file);
    }

    /**
     * Retries a single media item against Google Cloud Storage. A path ending in ".mp4" is treated
     * as video and any other path as an image; the check is case-sensitive.
     */
    public class GcMediaRetry implements Runnable {

        String taskType;
        UploadImageModel model;

        public GcMediaRetry(String taskType, UploadImageModel model) {
            this.taskType = taskType;
            this.model = model;
        }

        @Override
        public void run() {
            if (model.getImage().endsWith(".mp4")) {
                uploadVideoToGC(taskType, model);
            } else {
                uploadImageToGC(taskType, model);
            }
        }
    }

    /**
     * Uploads a video's thumbnail frame, then records its file name on the model as the video
     * placeholder. An invalid video path skips the thumbnail and goes straight to the video route
     * for the task type.
     */
    public class VideoTask implements Runnable {

        private String taskType;
        private UploadImageModel uploadImageModel;

        public VideoTask(String taskType, UploadImageModel uploadImageModel) {
            this.uploadImageModel = uploadImageModel;
            this.taskType = taskType;
        }

        @Override
        public void run() {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "VideoTask taskType " + taskType);

            String image = uploadImageModel.getImage();

            if (ExUtils.isValid(image)) {

                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload outPath " + image);

                String video_thumb_path_interval = uploadImageModel.get_mVideoThumbFrameInterval();

                // With no thumbnail frame path there is nothing to upload, so the task counts as
                // done at once. Callers waiting on tasksDone must still see every task finish.
                if (TextUtils.isEmpty(video_thumb_path_interval)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos media9900 " + uploadImageModel.getCount() + " / " + uploadIdx + " / " + _totalIdx);
                    uploadIdx.incrementAndGet();
                    tasksDone.incrementAndGet();
                } else {

                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos media990 1 " + uploadImageModel.getCount() + " / " + uploadIdx + " / " + _totalIdx);

                    String outputPath = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    ExImageUtil.ImageCompressResult mImageCompressResult = ExImageUtil.getCompressImageResult(UploadImageService.this, video_thumb_path_interval, outputPath);

                    // Falls back to the uncompressed frame path when compression returns null or
                    // fails, so an upload is still tried.
                    if (mImageCompressResult != null && mImageCompressResult.isSuccessful())
                        video_thumb_path_interval = outputPath;


                    try {

                        String CAS = "CompressionForVideos";

                        FirebaseStorage mStorage = FirebaseStorage.getInstance(secondary);
                        StorageReference mStorageRef = mStorage.getReference();


                        Uri uri = Uri.fromFile(new File(video_thumb_path_interval));

                        String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString());

                        // getCount() and the millisecond time are joined as strings, not added. A
                        // count of 3 at 1700000000000 gives "31700000000000.jpg".
                        String filename = uploadImageModel.getCount() + System.currentTimeMillis() + ".jpg";

                        String new_placeholder = bucketFolderPath + "/" + filename;

                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " new placeholder " + new_placeholder);


                        // Counters advance only in onSuccess. On failure the thumbnail is dropped
                        // and the whole video is handed back by task type. Any other task type
                        // gets no further call, and this task never counts as done.
                        mStorageRef.child(new_placeholder).putFile(uri, new StorageMetadata.Builder().setContentType("image/jpg").setCacheControl(ExApiUrls.Firebase_Cache_Control).build()).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " mStorageRef jpeg onSuccess " + new_placeholder);
                                uploadImageModel.setVideoPlaceholder(filename);
                                uploadIdx.incrementAndGet();
                                tasksDone.incrementAndGet();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " mStorageRef jpeg onFailure ");

                                if (taskType.equals("Compress_Upload_FaceInfo"))
                                    CompressionForVideosFFMPEG(taskType, uploadImageModel, uploadImageModel.getImage());
                                else if (taskType.equals("Upload_FaceInfo"))
                                    uploadVideoToFirebase(taskType, uploadImageModel);
                            }
                        });

                    } catch (Exception exception) {
                        // Firebase upload failed: upload the thumbnail directly to Google Cloud Storage


                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload valid thumbnail firebase exception " + image);
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload valid thumbnail firebase exception " + video_thumb_path_interval);
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload valid thumbnail firebase exception " + exception.toString());


                        try {

                            String CAS = "CompressionForVideos ";


                            MediaType mediaType;

                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            // Each timeout is 60 seconds, and execute() below blocks the thread
                            // running this task for up to that long per phase.
                            builder.connectTimeout(60, TimeUnit.SECONDS);
                            builder.readTimeout(60, TimeUnit.SECONDS);
                            builder.writeTimeout(60, TimeUnit.SECONDS);
                            // Limits the client to HTTP/1.1, so HTTP/2 is never negotiated for
                            // this upload.
                            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));

                            OkHttpClient client = builder.build();


                            String mimeType = "image/jpg";
                            mediaType = MediaType.parse(mimeType);

                            FileInputStream is = new FileInputStream(video_thumb_path_interval);


                            String StorageBucket = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this, ExSessionKeys.f_s_cred_param.StorageBucket.toString());
                            String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString());

                            String filename = uploadImageModel.getCount() + System.currentTimeMillis() + ".jpg";

                            String new_placeholder;

                            new_placeholder = bucketFolderPath + "/" + filename;
                            String url;
                            // new_placeholder is appended without URL encoding, so the "/" between
                            // folder and file name is sent as is in the name query parameter.
                            url = "https://storage.googleapis.com/upload/storage/v1/b/" + StorageBucket + "/o?uploadType=media&name=" + new_placeholder;


                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_path_interval " + video_thumb_path_interval);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ StorageBucket " + StorageBucket);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ filename " + filename);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ bucketFolderPath " + bucketFolderPath);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ storagePath " + new_placeholder);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + "video_thumb_ url " + url);
                            String gc_token = ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token);

                            String _gc_token;
                            // The stored token is passed through decryptionUtilMod before use as
                            // the Bearer credential. The raw session value is never sent.
                            _gc_token = ExTermLayoutUtil.decryptionUtilMod(gc_token);
                            // The request body reads from this stream. The stream is not closed in
                            // this method.
                            RequestBody body = create(mediaType, is);


                            Request request = new Request.Builder().
                                    url(url)
                                    .addHeader("Content-Type", mimeType)
                                    .addHeader("Cache-Control", ExApiUrls.Firebase_Cache_Control)
                                    .addHeader("Authorization", "Bearer " + _gc_token)
                                    .post(body).build();

                            Response response = client.newCall(request).execute();


                            try {
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " request " + request.toString());
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " response1 code() " + response.code());
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " response1 message() " + response.message());
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " response1 " + response.toString());
                            } catch (Exception exc) {

                            }
                            // Counters advance only on a 2xx response. A non-2xx response or any
                            // exception in this block leaves uploadIdx and tasksDone unchanged, so
                            // a caller waiting on tasksDone never sees this task finish.
                            if (response.isSuccessful()) {
                                uploadImageModel.setVideoPlaceholder(filename);
                                uploadIdx.incrementAndGet();
                                tasksDone.incrementAndGet();
                            }


                        } catch (Exception e) {

                        }

                    }

                }


            } else {
                if (taskType.equals("Compress_Upload_FaceInfo")) {

                    CompressionForVideosFFMPEG(taskType, uploadImageModel, uploadImageModel.getImage());

                } else if (taskType.equals("Upload_FaceInfo"))
                    uploadVideoToFirebase(taskType, uploadImageModel);
            }


        }

    }

    /**
     * Handles one image. Only link-preview media is downloaded with Glide and re-saved to a local
     * file before upload. Other valid images count as done without any upload. An invalid path is
     * passed on to the route for the task type.
     */
    public class ImageTask implements Runnable {
        private String taskType;
        private UploadImageModel uploadImageModel;

        public ImageTask(String taskType, UploadImageModel uploadImageModel) {
            this.uploadImageModel = uploadImageModel;
            this.taskType = taskType;
        }

        @Override
        public void run() {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask taskType " + taskType);
            String mediaName = uploadImageModel.getImage();
            if (ExUtils.isValid(mediaName)) {

                if (uploadImageModel.getImgCat() == ExCommonVar.POST_TYPE_LINK_PREVIEW_MEDIA_CODE) {
                    // Glide delivers onResourceReady on the main thread, so the file write and
                    // next step run there.
                    Glide.with(UploadImageService.this).asBitmap().load(mediaName).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onBitmapLoaded " + bitmapWidth + " / " + bitmapHeight);

                            String outputPath = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);


                            // The extension test ignores case. A ".png" or unknown extension is
                            // re-encoded as PNG, and ".jpg" or ".jpeg" as JPEG at quality 100.
                            if (mediaName.toLowerCase().endsWith(".png")) {
                                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                    uploadImageModel.setImage(outputPath);
                                    // The model's image is switched to the local copy before
                                    // handing off. A task type outside the three known ones does
                                    // nothing more, and the counters stay unchanged.
                                    if (taskType.equals("Compress_Upload_FaceInfo"))
                                        prepareImageCompression(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload_FaceInfo"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                } catch (Exception e) {
                                    // A failed write is only logged. The counters do not advance,
                                    // so this item never counts as done.
                                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onResourceReady " + e.toString());
                                }
                            } else if (mediaName.toLowerCase().endsWith(".jpg") || mediaName.toLowerCase().endsWith(".jpeg")) {
                                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    uploadImageModel.setImage(outputPath);
                                    if (taskType.equals("Compress_Upload_FaceInfo"))
                                        prepareImageCompression(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload_FaceInfo"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                } catch (Exception e) {
                                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onResourceReady " + e.toString());
                                }
                            } else {
                                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                    uploadImageModel.setImage(outputPath);
                                    if (taskType.equals("Compress_Upload_FaceInfo"))
                                        prepareImageCompression(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload_FaceInfo"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                    else if (taskType.equals("Upload"))
                                        uploadImageToFirebase(taskType, uploadImageModel);
                                } catch (Exception e) {
                                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onResourceReady " + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A load failure is only logged. The counters stay unchanged, so
                            // waiting on tasksDone for this item never completes.
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onLoadFailed ");
                        }
                    });
                } else {
                    // Media that needs no local copy counts as done here without an upload in this
                    // task.
                    uploadIdx.incrementAndGet();
                    tasksDone.incrementAndGet();
                }

            } else {
                if (taskType.equals("Compress_Upload_FaceInfo"))
                    prepareImageCompression(taskType, uploadImageModel);
                else if (taskType.equals("Upload_FaceInfo"))
                    uploadImageToFirebase(taskType, uploadImageModel);
                else if (taskType.equals("Upload"))
                    uploadImageToFirebase(taskType, uploadImageModel);
            }
        }

    }

    /**
     * Handler whose delayed runnables carry a caller-chosen what id, so they can later be found or
     * removed by that id.
     */
    public class HandlerWithID extends Handler {

        public final boolean postDelayed(int id, long delayMillis, Runnable r) {
            // Message.obtain reuses a pooled message. Setting what tags it with the id before it
            // is queued.
            Message msg = Message.obtain(this, r);
            msg.what = id;
            return sendMessageDelayed(msg, delayMillis);
        }

    }
}
