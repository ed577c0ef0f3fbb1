package com.lordador.Services;

import android.app.Service;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class UploadImageService extends Service {

    private DatabaseHandler db;

    FirebaseApp secondary;

    ExecutorService mExecutorService = Executors.newFixedThreadPool(10);

    boolean isUploading = false;

    List<UploadTask> fbUploadTaskList = new ArrayList<UploadTask>();

    AtomicInteger uploadIdx = new AtomicInteger(1);

    AtomicInteger tasksDone = new AtomicInteger(0);



    /**
     * Uploads the compressed video and then a JPEG thumbnail to Firebase Storage under the bucket
     * folder path. Returns early if the post is no longer queued for upload. Any exception thrown
     * while setting up either upload hands the whole job to uploadVideoToGC on the executor.
     */
    public void uploadVideoToFirebase(final String taskType, final UploadImageModel model){
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase start ");
        startProgressHeartbeat("upload", model.getPostId(), model.getImage());
        try{
            // An empty result means the post was removed from the upload queue, so no upload is
            // started.
            if(db.getPostForUpload(model.getPostId()).size() <= 0){
                return;
            }

            FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
            String compressed_media_data = model.getCompressed_data();

            JSONObject jsonObject = new JSONObject(compressed_media_data);

            String compressed_path = jsonObject.optString("compressed_path");

            // The same base name is shared by the video and its thumbnail, so the .mp4 and .jpg
            // land side by side under one name.
            String tmp_filename = System.currentTimeMillis() + model.getSeverPostId()+model.getCount();
            String filename = tmp_filename+".mp4";
            // Reuse the filename of an interrupted resumable upload
            if((!TextUtils.isEmpty(model.get_m_f_upload_resumable_uri_filename()))){
                filename  = model.get_m_f_upload_resumable_uri_filename();
            }
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase entry filename "+filename);

            // Create a storage reference from our app
            StorageReference storageRef = storage.getReference();

            Uri file = Uri.fromFile(new File(compressed_path));
            String remote_path = ""+ ExFirebaseUtil.getInstance().getFCredParamValueByKey(
                    UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString() )+"/"+filename;
            StorageReference riversRef = storageRef.child(remote_path);
            StorageMetadata storageMetadata = new StorageMetadata.Builder()
                    .setContentType("video/mp4")
                    .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();

            UploadTask uploadTask = riversRef.putFile(file, storageMetadata);
            // The task is kept in the list and not removed on success or failure, so the list only
            // grows while the service lives.
            fbUploadTaskList.add(uploadTask);

            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess "+compressed_path);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess "+remote_path);

            final String finalFilename1 = filename;
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    stopProgressHeartbeat();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess ");

                    // The media row is marked posted before the task-type branches run, so every
                    // task type records the upload.
                    db.setMediaPosted(model.getCount()+"", model.getPostId());

                    model.set_m_f_fb_uploaded_filename(finalFilename1);
                    model.set_m_f_upload_resumable_uri_filename(finalFilename1);

                    // Both face-info task types take the same path; only "Upload" advances the
                    // counters, and any other type does neither.
                    if(taskType.equals("Compress_Upload_FaceInfo")){
                        prepareVideoInfo(model, finalFilename1, compressed_path);
                    }else if(taskType.equals("Upload_FaceInfo")){
                        prepareVideoInfo(model, finalFilename1, compressed_path);
                    }else if(taskType.equals("Upload")){
                        uploadIdx.incrementAndGet();
                        tasksDone.incrementAndGet();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToFirebase onFailure");

                    // If the post was removed from the queue while uploading, the failure ends the
                    // upload and is not retried.
                    if(db.getPostForUpload(model.getPostId()).size()<=0){
                        isUploading = false;
                        return;
                    }

                    // The cast assumes every failure delivered here is a StorageException; any
                    // other type throws ClassCastException inside the listener.
                    int errorCode = ((StorageException) exception).getErrorCode();
                    String errorMessage = exception.getMessage();

                    ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase uploadTask", "onFailure " + errorCode + " / " + errorMessage);

                    // For -13000 the saved resumable session and filename are cleared first, so
                    // the retry starts fresh with a new filename. For every other code the saved
                    // session is kept and reused.
                    if(errorCode == -13000){
                        // Drop the saved resumable session and start over
                        model.set_m_f_upload_resumable_uri("");
                        model.set_m_f_upload_resumable_uri_filename("");

                        try{
                            db.setMediaUploadSessionURi(model.getCount()+"", model.getPostId(), "", "");
                        }catch (Exception e){

                        }
                        // Both branches call this method again with no limit or delay, so a
                        // failure that keeps recurring retries indefinitely.
                        uploadVideoToFirebase(taskType, model);
                    }else{
                        uploadVideoToFirebase(taskType, model);
                    }
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase onProgress "+model.getCount());

                    // The session URI and object name are saved on every progress event, so an
                    // interrupted upload can resume with the same filename.
                    if (taskSnapshot.getUploadSessionUri() != null) {
                        String uploadSessionUri = taskSnapshot.getMetadata().getName();
                        model.set_m_f_upload_resumable_uri(taskSnapshot.getUploadSessionUri() + "");
                        model.set_m_f_upload_resumable_uri_filename(uploadSessionUri+"");
                        try{
                            db.setMediaUploadSessionURi(model.getCount()+"", model.getPostId(), taskSnapshot.getUploadSessionUri()+"", uploadSessionUri);
                        }catch (Exception e){

                        }
                    }else{
                        model.set_m_f_upload_resumable_uri("");
                        model.set_m_f_upload_resumable_uri_filename("");
                    }

                    // A file of zero bytes gives 0/0 here, which is NaN, and the int cast turns it
                    // into 0.
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                    int realProgress = (int) progress;

                    // Values above 95 are lowered by 2, so 96 becomes 94 and 100 becomes 98; full
                    // completion is reported only by the success listener.
                    realProgress = realProgress > 95 ? (realProgress-2) : realProgress;

                    setMediaUploadVals(model, realProgress);
                    int totalMediaUploadProgress = getTotalUploadProgress();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),
                            "uploadVideoToFirebase totalMediaUploadProgress "+model.getCount()+" / "+realProgress+" / "+totalMediaUploadProgress);

                    // A progress value of 0 is not broadcast, and nothing is sent once the post
                    // has left the queue.
                    if(realProgress != 0){
                        if(db.getPostForUpload(model.getPostId()).size() <= 0){
                            return;
                        }
                        sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_START_PROGRESS, totalMediaUploadProgress, model.getImage());
                    }
                }
            });

            String video_thumb_path_interval = model.get_mVideoThumbFrameInterval();
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),
                    " media11 compress upload video_thumb_path_interval "+video_thumb_path_interval);

            // Use the interval frame as thumbnail if set, otherwise take a frame from the video
            String compressed_path_thumb = video_thumb_path_interval;
            if(TextUtils.isEmpty(video_thumb_path_interval)){
                MediaMetadataRetriever media_metadata_ret = null;
                try {
                    media_metadata_ret = new MediaMetadataRetriever();
                    media_metadata_ret.setDataSource(compressed_path);
                    // Takes the frame closest to the 1,000,000 microsecond mark, which is 1 second
                    // into the video.
                    Bitmap bitmap = media_metadata_ret.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);

                    if (bitmap != null) {
                        // Scales so the longer side fits in 720 px and never upscales; for
                        // example, 1920x1080 gives a scale of 0.375, which yields 720x405.
                        float scale = Math.min(720f / bitmap.getWidth(), 720f / bitmap.getHeight());
                        if (scale < 1.0f) {
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
                            bitmap.recycle();
                            bitmap = scaled;
                        }
                    }

                    String upload_image_compress_path  = MakeFileUtils.getDestinationImageFile(this,
                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    compressed_path_thumb = upload_image_compress_path;

                    try (FileOutputStream out = new FileOutputStream(upload_image_compress_path)) {
                        // If no frame was returned, bitmap is null here; the NullPointerException
                        // is caught by the fallback below.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The retriever is released here and again in finally; the second release has
                    // its errors swallowed.
                    media_metadata_ret.release();
                    bitmap.recycle();
                } catch (Exception frameException) {
                    // Fall back to the full-screen thumbnail of the video
                    Bitmap bitmap = null;

                    // This fallback runs for any exception in the block above, including a failed
                    // frame grab or a failed write.
                    bitmap = ExUtils.getVideoThumbnailFullScreen(compressed_path);

                    if (bitmap != null) {
                        float scale = Math.min(720f / bitmap.getWidth(), 720f / bitmap.getHeight());
                        if (scale < 1.0f) {
                            // This path rounds the scaled size instead of truncating it, so it can
                            // be one pixel larger than the path above.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                            bitmap.recycle();
                            bitmap = scaled;
                        }
                    }

                    String upload_image_compress_path  = MakeFileUtils.getDestinationImageFile(this,
                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    compressed_path_thumb = upload_image_compress_path;
                    // When the fallback also yields no bitmap, the path still points at a file
                    // that was never written.
                    if(bitmap != null){
                        MyLog.ShowELog(UploadImageService.class.getSimpleName()+" media11 compress upload video placeholder", " "+bitmap.getWidth()+" / "+bitmap.getHeight());
                        try (FileOutputStream out = new FileOutputStream(upload_image_compress_path)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bitmap.recycle();
                    }
                } finally {
                    if (media_metadata_ret != null) {
                        try{
                            media_metadata_ret.release();
                        }catch (Exception e){

                        }
                    }
                }
            }

            String compressed_path_1 = MakeFileUtils.getDestinationImageFileUpload(this,
                    MakeFileUtils.FILE_DIRECTORY+MakeFileUtils.FILE_DIRECTORY_IMAGES, model.getCount());
            ExImageUtil.ImageCompressResult compressImageResult1 = ExImageUtil.getCompressImageResult(
                    UploadImageService.this,
                    compressed_path_thumb, compressed_path_1);

            // Upload the uncompressed thumbnail if compression failed
            if (!((compressImageResult1 != null) && compressImageResult1.isSuccessful())) {
                compressed_path_1 = compressed_path_thumb;
            }
            String tmp_filename_thumb =  tmp_filename + ".jpg";
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase randomFileName " +tmp_filename_thumb );
            final String saveFilePath = compressed_path_1;
            Uri jpg_file = Uri.fromFile(new File(compressed_path_1));
            String jpg_remote_path = ""+ ExFirebaseUtil.getInstance().getFCredParamValueByKey(
                    UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString() )+"/"+tmp_filename_thumb;
            StorageReference jpg_riversRef = storageRef.child(jpg_remote_path);

            StorageMetadata jpgStorageMetadata = new StorageMetadata.Builder()
                    .setContentType("image/jpg")
                    .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                    .build();

            model.setVideoPlaceholder(saveFilePath);
            // The key includes a trailing space, and readers of this JSON must use it exactly as
            // written.
            jsonObject.put("compressed_path_thumbnail ",saveFilePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase " +
                    "mp4 jpeg onSuccess "+saveFilePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 jpeg " +
                    "onSuccess "+jpg_remote_path);

            // The thumbnail upload starts without waiting for the video upload, and its failure is
            // logged only, with no retry.
            UploadTask jpg_uploadTask = jpg_riversRef.putFile(jpg_file, jpgStorageMetadata);
            jpg_uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase " +
                            "mp4 jpeg onSuccess ");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 jpeg onFailure ");
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    // The compressed data, including the thumbnail path, is saved again on every
                    // progress event of the thumbnail upload; errors are ignored.
                    try {
                        model.setCompressed_data("" + jsonObject);
                        db.updateMediaCompressedData(jsonObject, model.getPostId(), model.getCount());
                    } catch (Exception e) {

                    }
                }
            });

        }catch (Exception e){
            // Fall back to the GC upload
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    uploadVideoToGC(taskType, model);
                }
            });
        }
    }

}
