package com.lordador.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.MySession;
import com.lordador.activitys.ApplicationClass;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linkedin.android.litr.MediaTransformer;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageService extends Service {

    // Handler whose delayed runnables carry a message id, so they can be removed by that id
    public class HandlerWithID extends Handler {
        /**
         * Tagging the message with "what" lets every pending copy be removed in one call with
         * removeMessages(what), which a plain postDelayed does not allow.
         */
        public final boolean postDelayed(int what, long l, Runnable runnable) {
            Message message = Message.obtain(this, runnable);
            message.what = what;
            return sendMessageDelayed(message, l);
        }
    }

    // Retries a failed cloud upload of one media item, video or image
    public class GcMediaRetry implements Runnable {
        String taskType;
        UploadImageModel model;

        public GcMediaRetry(String taskType, UploadImageModel model) {
            this.taskType = taskType;
            this.model = model;
        }

        @Override
        public void run() {
            // The ".mp4" suffix alone decides whether the item goes to the video or the image
            // upload path.
            if (model.getImage().endsWith(".mp4")) {
                UploadImageService.this.uploadVideoToGC(taskType, model);
                return;
            }
            UploadImageService.this.uploadImageToGC(taskType, model);
        }
    }

    private static final long MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS = 8000L;
    private final Handler progressHeartbeatHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger activeHeartbeatCount = new AtomicInteger(0);
    private String heartbeatPostId = "";

    private final Runnable progressHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A progress tick is sent only while at least one upload is active and the post
                // still has rows waiting in the database. Once the rows are deleted the ticks
                // stop, even if the counter has not yet reached zero.
                if (activeHeartbeatCount.get() > 0 && !TextUtils.isEmpty(heartbeatPostId)
                        && db.getPostForUpload(heartbeatPostId).size() > 0) {
                    sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PROGRESSBAR_INCREMENT);
                }
            } catch (Exception e) {
                // Silent
            }
            // The heartbeat reschedules itself outside the try block, so an exception while
            // checking the database does not end the heartbeat loop.
            if (activeHeartbeatCount.get() > 0) {
                progressHeartbeatHandler.postDelayed(this, MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS);
            }
        }
    };

    private void startProgressHeartbeat(String action, String postId, String hashTagId) {
        // heartbeatPostId holds only the most recent post id. With overlapping uploads, the ticks
        // follow whichever post started last.
        heartbeatPostId = postId;
        int count = activeHeartbeatCount.incrementAndGet();
        // Only the first active upload schedules the runnable. Later uploads just raise the
        // counter, which keeps more than one tick chain from running at the same interval.
        if (count == 1) {
            // Clears any leftover scheduled tick before the new one is posted, so a fresh
            // heartbeat cannot run twice.
            progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
            progressHeartbeatHandler.postDelayed(progressHeartbeatRunnable, MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS);
        }
    }

    private void stopProgressHeartbeat() {
        int remaining = activeHeartbeatCount.decrementAndGet();
        // If stop is called more often than start, the counter would go negative. Resetting it to
        // 0 keeps the next start able to reach 1 and reschedule.
        if (remaining <= 0) {
            activeHeartbeatCount.set(0);
            progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
            heartbeatPostId = "";
        }
    }
    FirebaseApp secondary;

    private DatabaseHandler db;
    ExecutorService mExecutorService = Executors.newFixedThreadPool(10);
    Map<String, UploadImageModel> listImageForCompression = new LinkedHashMap<>();
    Map<String, UploadImageModel> listVideoForCompressionWithFFMPEG = new LinkedHashMap<>();
    List<UploadTask> fbUploadTaskList = new ArrayList<>();
    Map<String, MediaTransformer> mediaCompressTransformerList = new LinkedHashMap<>();
    private MySession mySession;
    private String ACTION_UPLOAD_TYPE = "";
    private String ACTION_UPLOAD_TYPE_BASE_URL_MEDIA = "base_url_media";
    private String ACTION_UPLOAD_TYPE_IMAGE = "image_media";
    private String ACTION_UPLOAD_TYPE_VIDEO = "video_media";

    boolean isUploading = false;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private String _current_postId_For_Media = "";
    private String mediaPathForUpload = "";
    int MEDIA_TYPE_FOR_PIC = 0;
    int MEDIA_TYPE_FOR_GIF = 1;
    int MEDIA_TYPE_FOR_VIDEO = 2;
    int MEDIA_TYPE_FOR_MAP = 3;
    int MEDIA_TYPE_FOR_UPDATE = 4;

    int TotalFileInDraft = 0;
    int totalPost = 0;
    int postIdx = 1;

    int _totalIdx = 0;
    AtomicInteger uploadIdx = new AtomicInteger(1);
    int mediaUploadProgress = 0;
    HandlerWithID uploadHandler = new UploadImageService.HandlerWithID();
    int uploadHandlerRunnableId = 456436;
    boolean isFFMPEGCompressionInProgress = false;
    
    // Queue for pending posts waiting to be processed
    private final ConcurrentLinkedQueue<String> pendingPostQueue = new ConcurrentLinkedQueue<>();

    int[] mediaPreparaVal = new int[11];

    int[] mediaUploadVal = new int[11];

    AtomicInteger tasksDone = new AtomicInteger(0);
    boolean isMediaProcessing = false;



    private Runnable callApiTask = new Runnable() {
        @Override
        public void run() {

            int tasksDoneValue = tasksDone.get();

            // Uploads start only when every counted media task has finished (tasksDone equals
            // _totalIdx), the count is nonzero and the network is up. For example, with 3 media
            // items the call waits until tasksDone reaches 3; with 0 items nothing is sent.
            if (tasksDoneValue == _totalIdx && _totalIdx != 0 && ExCheckInternet.isNetwork(UploadImageService.this)) {
                // The isUploading flag stops overlapping bulk calls while a request is still in
                // flight. It is cleared only by the success path or the error callback of the
                // response listener.
                if(!isUploading) {
                    isUploading = true;
                    sendMediaDataToServer();
                }
            }

            // The task reposts itself every 2000 ms whether or not it uploaded, so polling
            // continues until the messages with this id are removed from uploadHandler.
            uploadHandler.postDelayed(uploadHandlerRunnableId ,2000, callApiTask);
        }
    };

 //==============================================================================================================//

 ResponseListener responseListener = new ResponseListener() {
     @Override
     public void getResponse(String response, String APIName) throws JSONException {
         ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse "+response);

         if (APIName.equalsIgnoreCase(ExApiUrls.PostModuleEAN.bulkPostMediaUpload.name())) {
             try{
                 JSONObject jsonObject = new JSONObject(response);
                 if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                     // The id confirmed by the server is decrypted from Data.Temp_Client_Post_ID,
                     // and that id, not _current_postId_For_Media, picks the rows to delete below.
                     String dataX = ExTermLayoutUtil.decryptionPM(new JSONObject(jsonObject.optString(ExApiKeys.Data)).optString(ExApiKeys.Temp_Client_Post_ID));

                     try{

                         // Loop through the post's media entries from the database
                         for (Map.Entry<String, UploadImageModel> entry : db.getPostMapForUpload(_current_postId_For_Media).entrySet()) {
                             String key = entry.getKey();
                             UploadImageModel model = entry.getValue();

                             ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse getImage() "+model.getImage());

                             ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse getCompressed_data() "+model.getCompressed_data());
                             try{
                                 File lorreniaDir_videos = new File(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                                 ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse lorrenia dir videos "+lorreniaDir_videos);

                                 File lorreniaDir_images = new File(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                                 ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse lorrenia dir images "+lorreniaDir_images);

                             }catch (Exception e){}

                             try{
                                 File mediaFile = new File(model.getImage());
                                 // Only files under the app's own video or image directories in
                                 // getFilesDir() are deleted. Media referenced from anywhere else
                                 // is left on disk.
                                 if(mediaFile.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS) || mediaFile.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)){
                                     mediaFile.delete();
                                 }

                                 // Compressed output is found through the "compressed_path" key of
                                 // the stored compressed JSON. If that JSON is missing or fails to
                                 // parse, the exception skips the compressed delete for this item
                                 // only.
                                 JSONObject compressed_data_jsonObject = new JSONObject(model.getCompressed_data());
                                 File mediaFileCompressed = new File(compressed_data_jsonObject.optString("compressed_path"));
                                 if(mediaFileCompressed.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS) || mediaFileCompressed.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)){
                                     mediaFileCompressed.delete();
                                 }
                             }catch (Exception e){}

                         }
                     }catch (Exception e){}

                     // After the media data is successfully uploaded to the server, delete this post's rows from the database
                     db.deleteImagePostId(dataX);

                     // These resets must come after the delete, because callApiTask compares
                     // tasksDone with _totalIdx. If the old count were left in place, the same
                     // post could be resent.
                     tasksDone.set(0);
                     isMediaProcessing = false;
                     isUploading = false;

                     Map<Integer, List<UploadImageModel>> remainingPostForUpload =  db.getPostsForUpload();
                     // The remaining total counts the posts still in the database plus the ones
                     // waiting in pendingPostQueue.
                     int remainingSize = remainingPostForUpload.size() + pendingPostQueue.size();
                     totalPost = remainingSize;

                     // Process the next queued post if available
                     processNextQueuedPost();
                 }
             }catch (Exception e){}
         }
     }

     @Override
     public void getResponseError(String response, String APIName) {
// On error only the in-flight flag is cleared. tasksDone is left unchanged, so the next 2000 ms
// poll sends the same post again.
isUploading = false;
     }


 };


    String mediaPathTemplate = "media/users/"+"vfvg9xejas58qq5pwm0qkqt2f1725618573734/posts/172604"+System.currentTimeMillis()+".mp4";
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    /**
     * Builds one bulk request from every database row of _current_postId_For_Media. If the map is
     * empty, no request is made.
     */
    private void sendMediaDataToServer() {
        String tempClientPostId = "";
        String postId = "";
        String imgBaseUrl = "";
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"-------------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer");

        Gson gson = new Gson();
        JsonArray mediaInfoArray = new JsonArray();

        Map<String, UploadImageModel> map = new LinkedHashMap<>();
        map.putAll(db.getPostMapForUpload(_current_postId_For_Media));

        if(map.size()>0){
            //------------------ Media Data
            for (Map.Entry<String, UploadImageModel> entry : map.entrySet()) {
                try{
                    UploadImageModel model = entry.getValue();
                    int media_isEdited = model.getIsEdited();
                    // tempClientPostId and postId are overwritten for each item, so the request
                    // uses the values from the last row in the map.
                    tempClientPostId = model.getPostId();
                    postId = model.getSeverPostId();

                    // Edited media (isEdited == 1) has its info built from local paths and the
                    // compressed data. Other media reuses the stored upload info, with
                    // Media_FilePath replaced by the uploaded filename.
                    if (media_isEdited == 1) {
                        JsonObject firebaseData = new JsonObject();
                        firebaseData.addProperty("Media_Type", model.getImage().endsWith(".mp4") ? String.valueOf(MEDIA_TYPE_FOR_VIDEO):String.valueOf(MEDIA_TYPE_FOR_PIC));
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer getVideoPlaceholder isEdited == 1 "+model.getVideoPlaceholder());
                        if(model.getImage().endsWith(".mp4")) {
                            if(model.getVideoPlaceholder() == null) {
                                // When no placeholder is stored, the thumbnail path is taken from
                                // the video path with ".mp4" swapped for ".jpg". For example,
                                // "a/b.mp4" becomes "a/b.jpg".
                                firebaseData.addProperty("Video_Thumbnail", model.getImage().replace(".mp4",".jpg"));
                            }else {
                                firebaseData.addProperty("Video_Thumbnail", model.getVideoPlaceholder());
                            }
                        }else {
                            firebaseData.addProperty("Video_Thumbnail", "");
                        }

                        try{
                            // imgBaseUrl is set only from the first item that supplies one; later
                            // items keep the existing value.
                            if(TextUtils.isEmpty(imgBaseUrl)){
                                imgBaseUrl = model.getImage().replace(".mp4",".jpg");
                            }
                        }catch (Exception e){}

                        firebaseData.addProperty("Media_FilePath", model.getImage());
                        firebaseData.addProperty("Media_Serial_No", ""+model.getCount());
                        firebaseData.addProperty("Media_BG_Color", model.getMediaBGColor());

                        firebaseData.addProperty("Media_MIME_Type", model.getImageType());
                        firebaseData.addProperty("Height_Width", "");
                        firebaseData.addProperty("Video_Duration", "");

                        JsonObject jobj = JsonParser.parseString(model.getCompressed_data()).getAsJsonObject();
                        firebaseData.add("Media_Info", jobj.deepCopy());

                        model.set_media_info_obj(firebaseData);
                    }else {
                        if(TextUtils.isEmpty(imgBaseUrl)){
                            imgBaseUrl = model.get_m_f_fb_uploaded_filename();
                        }

                        try{
                            JsonObject jobj = JsonParser.parseString(model.getUpload_Media_Info()).getAsJsonObject();
                            jobj.addProperty("Media_FilePath", model.get_m_f_fb_uploaded_filename());
                            model.set_media_info_obj(jobj);
                        }catch (Exception e){
                            if(!model.getImage().endsWith(".mp4")){
                                prepareImageInfo(model);
                            }
                        }

                    }
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer "+model.get_media_info_obj());
                    mediaInfoArray.add(model.get_media_info_obj());

                } catch (Exception e) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer 11 "+e.toString());
                }
            }

            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"------------ ");
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"api call start");

            //------------------ API Data
            try{
                String postIdPart = String.valueOf(postId);
                String tempClientPostIdPart = String.valueOf(tempClientPostId);
                String mediaTypePart = String.valueOf(MEDIA_TYPE_FOR_PIC);

                ExLog.ShowELog(UploadImageService.class.getSimpleName(),"postIdPart "+postIdPart);
                ExLog.ShowELog(UploadImageService.class.getSimpleName(),"tempClientPostIdPart "+tempClientPostIdPart);
                ExLog.ShowELog(UploadImageService.class.getSimpleName(),"mediaTypePart "+mediaTypePart);

            }catch (Exception e){}
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"mediaInfoArray "+mediaInfoArray);

            JsonObject data = new JsonObject();
            data.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            data.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
            data.addProperty(ExApiKeys.Post_ID, postId);
            data.addProperty(ExApiKeys.Temp_Client_Post_ID, tempClientPostId);
            // Request_Type is "2" when the temporary client id equals the server post id, and "1"
            // otherwise.
            data.addProperty(ExApiKeys.Request_Type, tempClientPostId.equals(postId) ? "2" : "1");
            data.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(this));
            data.addProperty(ExApiKeys.Media_File_Count, ""+map.size());
            data.add(ExApiKeys.Media_Info, mediaInfoArray);
            try {
                // Keep the user's keys out of the log
                JsonObject logData = data.deepCopy();
                logData.remove(ExApiKeys.User_TokenKey);
                logData.remove(ExApiKeys.User_Private_Key);
                ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer() "+logData.toString());
            }catch (Exception e){}

            //----------------- Call Api
            callBulkAPI(data);
        }

    }

    private void callBulkAPI(JsonObject data) {
        try{
            // The Gson tree is turned back into an org.json object by re-parsing its string form,
            // because the repository takes a JSONObject.
            JSONObject jsonObject = new JSONObject(data.toString());

            PostModuleApisRepo.Companion.getInstance().apiBulkPostMediaUpload(UploadImageService.this,
                    jsonObject,
                    ExApiUrls.PostModuleEAN.bulkPostMediaUpload.getAction(),
                    ExApiUrls.PostModuleEAN.bulkPostMediaUpload.name(),
                    responseListener);
        }catch (Exception e){}
    }

    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {



            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                if (ExCheckInternet.isNetwork(UploadImageService.this)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"mWifiReceiver  onReceive intent.getAction() "+intent.getAction());
                    // When connectivity returns, every cloud upload recorded as failed is retried
                    // on the 10-thread pool. Entries are not removed here, so each connectivity
                    // change retries the whole map again.
                    if(gcFailedMap.size()>0){
                        for (Map.Entry<String, UploadImageModel> entry : gcFailedMap.entrySet()) {
                            String key = entry.getKey();
                            UploadImageModel model = entry.getValue();
                            mExecutorService.execute(new GcMediaRetry("Upload_FaceInfo", model));
                        }
                    }

                }

            }

        }
    };

    private Map<String, UploadImageModel> gcFailedMap = new LinkedHashMap<>();

}
