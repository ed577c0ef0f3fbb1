package com.lordador.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.lorrenia.contactsmod.util.ExConFileUtils;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Models.UploadImageModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import org.json.JSONObject;

public class UploadImageService extends Service {

    private DatabaseHandler db;
    /**
     * A fixed pool of 10 threads runs the blocking GC retries off the main thread.
     */
    ExecutorService mExecutorService= Executors.newFixedThreadPool(10);
    FirebaseApp secondary;
    List<UploadTask> fbUploadTaskList = new ArrayList<>();
    boolean isUploading = false;
    /**
     * Starts at 1, matching the 1-based slots in the progress arrays. It is bumped only for the
     * plain "Upload" task type.
     */
    AtomicInteger uploadIdx = new AtomicInteger(1);
    /**
     * Eleven slots so that counts 1 to 10 index directly. Slot 0 is never read.
     */
    int[] mediaPreparaVal = new int[11];
    int[] mediaUploadVal = new int[11];
    AtomicInteger tasksDone = new AtomicInteger(0);
    BroadcastReceiver mWifiReceiver;
    private Map<String, UploadImageModel> gcFailedMap;

    /**
     * Runs one GC retry for a model on the executor thread. Both upload methods block on network
     * calls, so they must not run on the main thread.
     */
    public class GcMediaRetry implements Runnable {
        String taskType;
        UploadImageModel model;
        public GcMediaRetry(String taskType, UploadImageModel model) {
            this.taskType= taskType;
            this.model= model;
        }
        @Override
        public void run() {
            // The choice between video and image rests only on the ".mp4" suffix of the image
            // path.
            if(model.getImage().endsWith(".mp4")){
                uploadVideoToGC(taskType, model);
            }else{
                uploadImageToGC(taskType, model);
            }
        }
    }

    public void uploadImageToFirebase(final String taskType, final UploadImageModel model) {
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase start ");

        // Init Watcher for stuck state
        startProgressHeartbeat("upload",
                model.getPostId(),
                model.getImage());

        try{
        // Nothing is uploaded unless the post is still queued in the database. No heartbeat stop
        // runs on that path, and none runs on the exception path either.
        if (db.getPostForUpload(model.getPostId()).size() > 0) {


        FirebaseStorage storage = FirebaseStorage.getInstance(secondary);

        // The name joins the current time in millis, the server post id and the count, for example
        // 1700000000000 + "55" + "2" gives "1700000000000552.jpg". The stored resumable filename
        // replaces it below, so a resumed upload targets the same object.
        String filename = "" + System.currentTimeMillis()
                + model.getSeverPostId() + model.getCount() + ".jpg";

        if (!TextUtils.isEmpty(model.get_m_f_upload_resumable_uri_filename())) {
            filename = model.get_m_f_upload_resumable_uri_filename();
        }

        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase entry filename " + filename);
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase entry get_m_f_upload_resumable_uri " + model.get_m_f_upload_resumable_uri());

        JSONObject objcompressed = new JSONObject(model.getCompressed_data());
        String savePath = objcompressed.optString("compressed_path");

        final StorageReference[] storageReference = {storage.getReference()};

        Uri file = Uri.fromFile(new File(savePath));

        String storagePath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this,
                ExSessionKeys.f_s_cred_param.bucketFolderPath.toString()) + "/" + filename;

        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase storagePath " + storagePath);

        StorageTask taskuploadTask =   storageReference[0].child(storagePath).putFile(
                file, new StorageMetadata.Builder()
                        .setContentType("image/jpg")
                        .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                        .build());
        fbUploadTaskList.add((UploadTask) taskuploadTask);
        // Every task is kept in fbUploadTaskList so it can be reached after this method returns,
        // and the list is never trimmed here.
        taskuploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Stop Watcher for stuck state
                stopProgressHeartbeat();

                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase onSuccess ");
                db.setMediaPosted("" + model.getCount(), model.getPostId());
                try {
                    String fb_uploaded_filename_saved = taskSnapshot.getMetadata().getName();
                    model.set_m_f_fb_uploaded_filename(fb_uploaded_filename_saved);
                    model.set_m_f_upload_resumable_uri_filename(fb_uploaded_filename_saved);
                } catch (Exception e) {
                }
                if (taskType.equals("Compress_Upload_FaceInfo")) {
                    prepareImageInfo(model);
                } else if (taskType.equals("Upload_FaceInfo")) {
                    prepareImageInfo(model);
                } else if (taskType.equals("Upload")) {
                    uploadIdx.incrementAndGet();
                    tasksDone.incrementAndGet();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase onFailure");

                if (db.getPostForUpload(model.getPostId()).size() > 0) {
                    // This cast assumes every failure passed to this listener is a
                    // StorageException.
                    int errorCode = ((StorageException) exception).getErrorCode();
                    String errorMessage = exception.getMessage();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase uploadTask", "onFailure " + errorCode + " / " + errorMessage);
                    // For error code -13000 the stored resumable uri and filename are cleared in
                    // both the model and the database, so the retry starts a fresh upload under a
                    // new timestamped filename. Every other error retries at once with the saved
                    // state, and neither branch limits the number of retries.
                    if (errorCode == -13000) {
                        // reset the resumable uri and start a new upload task
                        model.set_m_f_upload_resumable_uri("");
                        model.set_m_f_upload_resumable_uri_filename("");
                        try{
                            db.setMediaUploadSessionURi("" + model.getCount(), model.getPostId(), "", "");
                        }catch (Exception e){

                        }
                        uploadImageToFirebase(taskType, model);
                    }else {
                        uploadImageToFirebase(taskType, model);
                    }
                } else {
                    isUploading = false;
                }
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                // The session uri and object name are written to the model and the database on
                // each progress event, so a later call can reuse the same filename through
                // get_m_f_upload_resumable_uri_filename.
                Uri link = taskSnapshot.getUploadSessionUri();
                if (link != null) {
                    String fb_uploaded_filename_saved = taskSnapshot.getMetadata().getName();
                    model.set_m_f_upload_resumable_uri(link + "");
                    model.set_m_f_upload_resumable_uri_filename(fb_uploaded_filename_saved + "");
                    try{
                    db.setMediaUploadSessionURi("" + model.getCount(), model.getPostId(), link + "", fb_uploaded_filename_saved + "");
                    } catch (Exception e){

                    }
                } else {
                    model.set_m_f_upload_resumable_uri("");
                    model.set_m_f_upload_resumable_uri_filename("");
                }
                // The percentage is per item, from 0.0 to 100.0, and is truncated to an int below.
                // For example, 512 of 1024 bytes gives 50.0.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase onProgress", model.getCount() + " , " + progress + "% done");
                int progressint = (int) progress;
                // hold back a few percent until the upload has finished
                if (progressint > 95) {
                    progressint = progressint - 4;
                }
                setMediaUploadVals(model, progressint);
                // A zero value updates the stored slot but does not broadcast. The broadcast also
                // needs the post to still be queued in the database.
                if (progressint != 0) {
                    if (db.getPostForUpload(model.getPostId()).size() > 0) {
                        sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_START_PROGRESS, getTotalUploadProgress(),
                                model.getImage());
                    }
                }
            }
        });
        } // end of if db.getPostForUpload(model.getPostId()).size() > 0
        } catch (Exception e) {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase " + e.toString());
            try {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase mExecutorService.isShutdown() " + mExecutorService.isShutdown());
            } catch (Exception ex) {

            }
            GcMediaRetry gcMediaRetry = new GcMediaRetry("Upload_FaceInfo", model);
            mExecutorService.execute(gcMediaRetry);
        }
    }

    private void registerWifiReceiver(){
        // Listen for Wi-Fi and connectivity changes
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }

    /**
     * Uploads in two steps. The first POST sends the object metadata to the resumable endpoint.
     * The "Location" header of that response becomes the URL for the second POST, which carries
     * the file bytes. A non-2xx metadata response returns early with no failure event and no
     * gcFailedMap entry.
     */
    public void uploadImageToGC(final String taskType, UploadImageModel model) {


        try{
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Image);
        } catch (Exception e){

        }
        boolean uploadSuccess = false;
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC start ");
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(60, timeUnit);
            builder.readTimeout(60, timeUnit);
            builder.writeTimeout(60, timeUnit);
            ArrayList<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            builder.protocols(protocols);
            OkHttpClient client = builder.build();
            MediaType MEDIA_TYPE = MediaType.parse("image/jpg");

            JSONObject objcompressed = new JSONObject(model.getCompressed_data());
            String savePath = objcompressed.optString("compressed_path");
            InputStream inputStream = new FileInputStream(savePath);
            String filename = "" + System.currentTimeMillis()
                    + model.getSeverPostId() + model.getCount() + ".jpg";


            String StorageBucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this,
                    ExSessionKeys.f_s_cred_param.bucketFolderPath.toString());

            String StorageBucket = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this,
                    ExSessionKeys.f_s_cred_param.StorageBucket.toString());

            String storagePath = StorageBucketFolderPath + "/" + filename;

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  savePath " + savePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  StorageBucket " + StorageBucket);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  filename " + filename);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  bucketFolderPath " + StorageBucketFolderPath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  storagePath " + storagePath);

            // The object path is encoded into the name query parameter, so any "/" separators
            // inside it reach the server as part of the object name.
            String metaUrl = "https://storage.googleapis.com/upload/storage/v1/b/" + StorageBucket + "/o?uploadType=resumable&name=" +
                    EncodeUtils.encodeString(storagePath);

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  metaUrl " + metaUrl);

            // save the upload metadata as a json file
            JSONObject uploadObj = new JSONObject();
            uploadObj.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
            uploadObj.put("contentType", "image/jpg");
            uploadObj.put("contentDisposition", "inline; filename*=utf-8''" + filename);

            // The metadata JSON goes through a text file and is read back as the request body. If
            // the write fails it is ignored, and the request then sends whatever that file already
            // holds.
            File file = new File(ExConFileUtils.getDestinationTextFileV1(this, ExConFileUtils.FILE_DIRECTORY + ExConFileUtils.FILE_DIRECTORY_TEXT));
            FileWriter fileWriter;
            BufferedWriter bufferedWriter;
            try {
                fileWriter = new FileWriter(file.getAbsoluteFile());
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("" + uploadObj);
                bufferedWriter.flush();
            } catch (Exception e) {
            }

            FileInputStream is = new FileInputStream(file.getAbsolutePath());
            RequestBody metaBody =
                    create(MediaType.parse("application/json; charset=utf-8"), is);

            Request metaRequest = new Request.Builder()
                    .url(metaUrl)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                    .post(metaBody)
                    .build();

            Response metaResponse = client.newCall(metaRequest).execute();
            try {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata Thumb request " + metaRequest.toString());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata Thumb response " + metaResponse.toString());
            } catch (Exception e) {
            }

            if (!metaResponse.isSuccessful()) {
                return;
            } else {
                RequestBody body =
                        create(MEDIA_TYPE, inputStream);

                // If the header is absent this is null, and building the request throws, which the
                // outer catch records as a failure.
                String locationUrlSave = metaResponse.headers().get("Location");

                Request request = new Request.Builder()
                        .url(locationUrlSave)
                        .addHeader("Content-Type", "image/jpg")
                        .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                        .post(body)
                        .build();


                //perform request
                Response response = client.newCall(request).execute();
                try {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  request " + request.toString());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  response1 code() " + response.code());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  response1 message() " + response.message());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  response1 " + response.toString());
                } catch (Exception e) {

                }


                if (!response.isSuccessful()) {
                    // reported as failed below
                } else {


                    try{
                    ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Image_Success);
                    } catch (Exception e){

                    }

                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC onSuccess ");
                    // A success removes the entry that an earlier failure may have put in
                    // gcFailedMap. The key is the post id joined with the count, for example "12"
                    // + "3" gives "123".
                    try {
                        gcFailedMap.remove(model.getPostId() + model.getCount());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC onSuccess gcFailedMap size " + gcFailedMap.size());
                    } catch (Exception e) {

                    }
                    uploadSuccess = true;
                    db.setMediaPosted("" + model.getCount(), model.getPostId());


                    // The session uri is cleared but the filename is kept, so the stored record
                    // points at the uploaded object.
                    try {
                        db.setMediaUploadSessionURi("" + model.getCount(), model.getPostId(), "", filename);
                    } catch (Exception e) {
                    }
                    try {
                        model.set_m_f_fb_uploaded_filename(filename);
                        model.set_m_f_upload_resumable_uri_filename(filename);
                    } catch (Exception e) {
                    }


                    // GC uploads report a fixed 95.0 instead of byte progress.
                    if (db.getPostForUpload(model.getPostId()).size() > 0) {
                        sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_START_PROGRESS,
                                95.0f,
                                model.getImage());
                    }

                    if (taskType.equals("Compress_Upload_FaceInfo")) {
                        prepareImageInfo(model);
                    } else if (taskType.equals("Upload_FaceInfo")) {
                        prepareImageInfo(model);
                    } else if (taskType.equals("Upload")) {
                        uploadIdx.incrementAndGet();
                        tasksDone.incrementAndGet();
                    }
                }
            }

        } catch (Exception e) {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  Exception " + e.toString() + " , " + model.getSeverPostId());
            gcFailedMap.put(model.getPostId() + model.getCount(), model);
            return;
        }

        // The failure event is logged only for a non-2xx upload response, because the early return
        // and the catch both leave before this point.
        if (!uploadSuccess) {
            try{
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Image_Fail);
            } catch (Exception e){

            }
        }
    }

    /**
     * Wraps a stream as a request body. The length is whatever available() reports, or 0 if it
     * throws. writeTo closes the stream, so the body can only be sent once, and any retry needs a
     * new stream.
     */
    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return mediaType;
            }

            @Override public long contentLength() {
                try {
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }



    /**
     * The count must parse as an int, or a NumberFormatException is thrown. Only slots 1 to 10 are
     * kept, and other counts are ignored, which matches the 11-slot arrays where slot 0 is unused.
     */
    public void setMediaUploadVals(UploadImageModel model,  int progress ){
        int idx= Integer.parseInt(model.getCount());
        if(idx>=1 && idx<=10) {
            mediaUploadVal[idx]=progress;
        }
    }

    /**
     * Returns the sum of the per-item percentages, not an average. With three items at 50, 96 and
     * 0 this gives 146, and ten items can reach 1000.
     */
    public int getTotalUploadProgress(){
        int progressSum= 0;
        for(int i=1; i<=10; i++){
            progressSum = progressSum + mediaUploadVal[i];
        }
        ExLog.ShowELog( UploadImageService.class.getSimpleName(), "getTotalUploadProgress() " +progressSum);
        return progressSum;
    }

    /**
     * Same summing rule as the upload total, over the prepare slots 1 to 10.
     */
    public int getTotalPrepareProgress(){
        int progressSum= 0;
        for(int i=1; i<=10; i++){
            progressSum = progressSum + mediaPreparaVal[i];
        }
        return progressSum;
    }
}
