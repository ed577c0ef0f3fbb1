package com.lordador.Services;

import android.app.Service;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import com.lorrenia.contactsmod.util.ExConFileUtils;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.activitys.ApplicationClass;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Background service that uploads post media to Google Cloud Storage. Failed uploads are kept in
 * gcFailedMap, keyed by postId concatenated with count.
 */
public class UploadImageService extends Service {
    AtomicInteger uploadIdx = new AtomicInteger(1);
    AtomicInteger tasksDone = new AtomicInteger(0);
    private DatabaseHandler db;
    private Map<String, UploadImageModel> gcFailedMap;

    /**
     * Uploads the compressed video with a two-step resumable upload, then builds and uploads a
     * JPEG thumbnail under the same base name. Only an exception in the video part records the
     * model in gcFailedMap. A non-successful HTTP response is not recorded there, and the
     * thumbnail step still runs after it.
     */
    public void uploadVideoToGC(String uploadType, UploadImageModel mModel) {
        try {
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Video);
        } catch (Exception ex) {
        }
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC start ");
        java.io.File path;
        java.io.File text;
        BufferedWriter output;
        String url = "";
        String mUri = "";
        String metaUrl = "";
        String compressedFilePath = "";
        String randomFileName = "";
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The client is limited to HTTP/1.1, so both the metadata POST and the upload PUT use
            // it.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            OkHttpClient client = builder.build();
            MediaType mediaType = MediaType.parse("video/mp4");
            String mFilePath = "";
            String compressed_data = mModel.getCompressed_data();
            // compressed_data must be JSON holding "compressed_path". If it is null or malformed,
            // this throws and the model lands in gcFailedMap.
            JSONObject obj_compres = new JSONObject(compressed_data);
            mFilePath = obj_compres.optString("compressed_path");
            compressedFilePath = mFilePath;
            FileInputStream mFileinput = new FileInputStream(mFilePath);
            // The video and thumbnail object names share this base, with ".mp4" and ".jpg" added,
            // so the two objects can be matched by name.
            String randomFileBaseName = System.currentTimeMillis() + mModel.getSeverPostId() + mModel.getCount();
            String filename = randomFileBaseName + ".mp4";
            String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString());
            randomFileName = filename;
            String StorageBucket = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.StorageBucket.toString());
            String bucketName = StorageBucket;
            String gcBucketStoragePath = bucketFolderPath + "/" + filename;
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  compressedFilePath " + compressedFilePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  StorageBucket " + bucketName);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  filename " + filename);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  bucketFolderPath " + bucketFolderPath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  storagePath " + gcBucketStoragePath);
            url = "https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=media&name=" + gcBucketStoragePath;
            // The object name contains "/" between the folder and the file, so it is encoded
            // before going into the name query parameter.
            metaUrl = "https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=resumable&name=" + EncodeUtils.encodeString(gcBucketStoragePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  url " + url);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metaUrl " + metaUrl);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  gc_token " + (TextUtils.isEmpty(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)) ? "empty" : "set"));
            JSONObject postdata = new JSONObject();
            postdata.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
            postdata.put("contentType", "video/mp4");
            // filename* uses the RFC 5987 form (charset''value), so the stored object is served
            // inline under the generated name.
            postdata.put("contentDisposition", "inline; filename*=utf-8''" + randomFileName);
            // The metadata JSON is written to a text file and then streamed as the request body.
            // If the write fails, the error is swallowed and whatever the file holds gets sent.
            path = new java.io.File(ExConFileUtils.getDestinationTextFileV1(UploadImageService.this, ExConFileUtils.FILE_DIRECTORY + ExConFileUtils.FILE_DIRECTORY_TEXT));
            text = path;
            try {
                FileWriter fstream = new FileWriter(text.getAbsoluteFile());
                output = new BufferedWriter(fstream);
                output.write("" + postdata);
                output.flush();
            } catch (Exception ex) {
            }
            // Resumable upload: the metadata request returns the session URI in the Location header
            FileInputStream fis = new FileInputStream(text.getAbsolutePath());
            RequestBody mBodyMeta = create(MediaType.parse("application/json; charset=utf-8"), fis);
            // The stored token is kept encrypted and decrypted for each request. It is sent as an
            // OAuth bearer token.
            Request metaRequest = new Request.Builder().url(metaUrl).addHeader("Content-Type", "application/json").addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token))).post(mBodyMeta).build();
            Response metaResponse = client.newCall(metaRequest).execute();
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata request " + metaRequest.toString());
            // Only a successful metadata call returns a session URI. Without it, the video PUT is
            // skipped and nothing marks the post as posted.
            if (metaResponse.isSuccessful()) {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.toString());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.headers());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.headers().get("Location"));
                // The video bytes go in one PUT to the session URI, with no chunking or offset
                // header.
                RequestBody mBodyFile = create(mediaType, mFileinput);
                Request request = new Request.Builder()
                        .url(metaResponse.headers().get("Location"))
                        .addHeader("Content-Type", "video/mp4")
                        .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                        .put(mBodyFile)
                        .build();
                Response response = client.newCall(request).execute();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  resumableurl " + metaResponse.headers().get("Location"));
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  request " + request.toString());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  response1 " + response.toString());
                if (response.isSuccessful()) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  response2 " + response.toString());
                    try {
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Video_Success);
                    } catch (Exception ex) {
                    }
                    try {
                        // This uses the same key that the outer catch uses when recording the
                        // failure. A later success clears the earlier failure entry.
                        gcFailedMap.remove(mModel.getPostId() + mModel.getCount());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC onSuccess gcFailedMap size " + gcFailedMap.size());
                    } catch (Exception ex1) {

                    }
                    db.setMediaPosted(mModel.getCount() + "", mModel.getPostId());

                    try {
                        mUri = "";
                        // The stored session URI is cleared because the upload is complete and
                        // must not be resumed.
                        db.setMediaUploadSessionURi(mModel.getCount() + "", mModel.getPostId(), mUri, filename);
                    } catch (Exception eback) {
                    }
                    mModel.set_m_f_fb_uploaded_filename(filename);
                    mModel.set_m_f_upload_resumable_uri_filename(randomFileName);
                    // The 95% progress broadcast is sent only while the post still has media
                    // pending upload.
                    if (db.getPostForUpload(mModel.getPostId()).size() > 0) {
                        sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_START_PROGRESS, (float) 95, mModel.getImage());
                    }
                    // The face-info upload types continue into prepareVideoInfo. Plain "Upload"
                    // only advances the counters. Any other type does neither.
                    if (uploadType.equals("Compress_Upload_FaceInfo")) {
                        prepareVideoInfo(mModel, filename, compressedFilePath);
                    } else if (uploadType.equals("Upload_FaceInfo")) {
                        prepareVideoInfo(mModel, filename, compressedFilePath);
                    } else if (uploadType.equals("Upload")) {
                        uploadIdx.incrementAndGet();
                        tasksDone.incrementAndGet();
                    }
                } else {
                    try {
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Video_Fail);
                    } catch (Exception ex) {
                    }
                }
            }
            // Every failure in the thumbnail step is swallowed here. It never reaches gcFailedMap
            // and never undoes the video success.
            try {
                String video_thumb_path_interval = mModel.get_mVideoThumbFrameInterval();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail media11 compress upload video_thumb_path_interval " + video_thumb_path_interval);
                // Use the stored thumbnail when present, otherwise extract one from the video
                String thumbNail = video_thumb_path_interval;
                if (TextUtils.isEmpty(video_thumb_path_interval)) {
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource((String) compressedFilePath);
                        // The time is in microseconds, so this takes the frame nearest to 1
                        // second.
                        Bitmap firstFrame = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);

                        if (firstFrame != null) { // Resize thumbnail
                            int maxSize = 720; // Maximum dimension
                            // Scaling keeps the aspect ratio and never enlarges. For example,
                            // 1920x1080 gives min(0.375, 0.667) = 0.375, which resizes to 720x405.
                            // A 640x480 frame gives a scale above 1 and stays as it is.
                            float scale = Math.min(((float) maxSize) / firstFrame.getWidth(), ((float) maxSize) / firstFrame.getHeight());
                            if (scale < 1.0f) {
                                // The cast truncates sizes here, while the fallback path rounds
                                // them. A side can therefore differ by one pixel between the two
                                // paths.
                                Bitmap resized = Bitmap.createScaledBitmap(firstFrame, (int) (firstFrame.getWidth() * scale), (int) (firstFrame.getHeight() * scale), true);
                                firstFrame.recycle();
                                firstFrame = resized;
                            }
                        }
                        thumbNail = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                        try (FileOutputStream out = new FileOutputStream((String) thumbNail)) {
                            firstFrame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        retriever.release();
                        firstFrame.recycle();
                    } catch (Exception e) {
                        // Fallback if the retriever throws. It uses a different thumbnail helper
                        // on the same compressed file, with the same 720 limit.
                        Bitmap thumbFrame = ExUtils.getVideoThumbnailFullScreen((String) compressedFilePath);
                        if (thumbFrame != null) { // Resize thumbnail
                            int maxSize = 720; // Maximum dimension
                            float scale = Math.min(((float) maxSize) / thumbFrame.getWidth(), ((float) maxSize) / thumbFrame.getHeight());
                            if (scale < 1.0f) {
                                Bitmap resized = Bitmap.createScaledBitmap(thumbFrame, Math.round(thumbFrame.getWidth() * scale), Math.round(thumbFrame.getHeight() * scale), true);
                                thumbFrame.recycle();
                                thumbFrame = resized;
                            }
                        }
                        thumbNail = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                        // If the fallback also returns no frame, no image is written. thumbNail
                        // then points to a path that may hold no file, and the compress step below
                        // can fail on it.
                        if (thumbFrame != null) {
                            MyLog.ShowELog(UploadImageService.class.getSimpleName() + "uploadVideoToGC thumbmail media11 compress upload video placeholder", " " + thumbFrame.getWidth() + " / " + thumbFrame.getHeight());
                            try (FileOutputStream out = new FileOutputStream((String) thumbNail)) {
                                thumbFrame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } catch (IOException io) {
                                io.printStackTrace();
                            }
                            thumbFrame.recycle();
                        }
                    } finally {
                        // The retriever is released here on every path, including when frame
                        // extraction threw.
                        if (retriever != null) {
                            try {
                                retriever.release();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                // The thumbnail is recompressed into a fresh file. The compressed file replaces
                // the source only when compression reports success.
                String thumbNailCompressPath = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult res = ExImageUtil.getCompressImageResult(this, (String) thumbNail, thumbNailCompressPath);
                if (res != null && res.isSuccessful()) {
                    try {
                        File f = new File((String) thumbNail);
                        // The source is deleted only when it lies in the app's own images
                        // directory. A stored thumbnail path somewhere else is left on disk.
                        if (f.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)) {
                            f.delete();
                        }
                    } catch (Exception ex) {
                    }
                    thumbNail = thumbNailCompressPath;
                }
                mModel.setVideoPlaceholder((String) thumbNail);

                obj_compres.put("compressed_path_thumbnail ", thumbNail);
                String randomfileNamethumb;
                // This is the same base name as the video, so the thumbnail object pairs with the
                // ".mp4" object.
                randomfileNamethumb = randomFileBaseName + ".jpg";
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail randomFileName " + randomfileNamethumb);
                String urlMedia = "https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=media&name=" + bucketFolderPath + "/" + randomfileNamethumb;
                postdata = new JSONObject();
                postdata.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
                postdata.put("contentType", "image/jpg");
                postdata.put("contentDisposition", "inline; filename*=utf-8''" + randomfileNamethumb);
                // A new text file is created for the thumbnail metadata, so the video metadata
                // file is not overwritten.
                path = new java.io.File(ExConFileUtils.getDestinationTextFileV1(UploadImageService.this, ExConFileUtils.FILE_DIRECTORY + ExConFileUtils.FILE_DIRECTORY_TEXT));
                text = path;
                try {
                    FileWriter fstream = new FileWriter(text.getAbsoluteFile());
                    output = new BufferedWriter(fstream);
                    output.write("" + postdata);
                    output.flush();
                } catch (Exception ex) {

                }
                fis = new FileInputStream(text.getAbsolutePath());
                RequestBody mBody1 = create(MediaType.parse("application/json; charset=utf-8"), fis);
                Request request1 = new Request.Builder()
                        .url("https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=resumable&name=" + EncodeUtils.encodeString((String) (bucketFolderPath + "/" + randomfileNamethumb)))
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                        .post(mBody1)
                        .build();
                Response response1 = client.newCall(request1).execute();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata Thumb request " + request1.toString());
                // This mirrors the video flow: the thumbnail bytes are PUT to the session URI
                // returned in Location.
                if (response1.isSuccessful()) {
                    FileInputStream mFileinput1 = new FileInputStream((String) thumbNail);
                    RequestBody mBodyImg = create(MediaType.parse("image/jpg"), mFileinput1);
                    Request request = new Request.Builder()
                            .url(response1.headers().get("Location"))
                            .addHeader("Content-Type", "image/jpg")
                            .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                            .put(mBodyImg)
                            .build();
                    Response response = client.newCall(request).execute();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail thumburl " + urlMedia);
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail request " + response.toString());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail response1 " + response.toString());
                    // Reading the body string consumes and closes the response body, so it can be
                    // read only once.
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail response1 " + response.body().string());
                    // After a confirmed upload, the local thumbnail is removed if it lies in the
                    // app images directory. On failure, it stays on disk.
                    if (response.isSuccessful()) {
                        try {
                            File f = new File((String) thumbNail);
                            if (f.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)) {
                                f.delete();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception ex) {
            // This is reached by failures before or during the video upload: bad JSON, a missing
            // file, network errors, or JSON put errors.
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  Exception " + ex.toString());
            // The model is stored for retry under postId concatenated with count, the same key
            // that a success removes.
            gcFailedMap.put(mModel.getPostId() + mModel.getCount(), mModel);
        }
    }
}
