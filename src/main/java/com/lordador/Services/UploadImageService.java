/*
 * Runs the background upload of locally saved posts. onStartCommand queues each post found in the
 * upload table, and processNextQueuedPost hands that post's media to a ten-thread pool. An
 * ImageTask or VideoTask compresses its file, uploads it to Firebase Storage, and falls back to
 * direct Google Cloud Storage HTTP calls when needed. It then builds a media-info JSON with ML Kit
 * faces and labels. Each media counted done adds to tasksDone, and callApiTask, polling every two
 * seconds, sends one bulk request once tasksDone equals _totalIdx. Bulk success deletes the post's
 * files and rows and moves on to the next queued post, and progress reaches the UI only through
 * local broadcasts.
 */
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Logs.MyLog;
import androidx.annotation.NonNull;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import java.io.FileOutputStream;
import java.io.IOException;
import com.lorrenia.contactsmod.util.ExConFileUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Arrays;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.lordador.Session.SessionKeys;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import com.google.firebase.storage.StorageTask;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Cannot be bound, since onBind returns null; it works as a started service and stops itself when
 * processNextQueuedPost polls an empty queue. Its counters and flags are plain fields shared by
 * the main looper, the pool threads, FFmpeg threads, the app executor and Firebase callbacks, so a
 * change to one must keep every writer in mind.
 */
public class UploadImageService extends Service {

    // Handler whose delayed runnables carry a message id, so they can be removed by that id
    public class HandlerWithID extends Handler {
        /**
         * Message.obtain(this, runnable) makes a message whose callback is the runnable, so
         * dispatch runs it instead of handleMessage; stamping what lets removeMessages(what) drop
         * it later. onDestroy depends on this to stop callApiTask, which reposts itself under
         * uploadHandlerRunnableId every two seconds.
         */
        public final boolean postDelayed(int what, long l, Runnable runnable) {
            Message message = Message.obtain(this, runnable);
            message.what = what;
            // Returns false when the message could not be queued, for example after the looper has
            // quit; the callers here ignore the result.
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
            // Chooses the uploader by the original path's .mp4 suffix, yet both uploaders read the
            // file from the compressed_path entry of the model's compressed data, so a model must
            // have been compressed before it is retried. Retries are queued with task type
            // Upload_FaceInfo, so a success goes on to build media info.
            if (model.getImage().endsWith(".mp4")) {
                UploadImageService.this.uploadVideoToGC(taskType, model);
                return;
            }
            UploadImageService.this.uploadImageToGC(taskType, model);
        }
    }

    /**
     * Interval between heartbeat ticks; the first tick also waits this long, so no increment is
     * sent during the first eight seconds of work.
     */
    private static final long MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS = 8000L;
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread started the
     * heartbeat.
     */
    private final Handler progressHeartbeatHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of compressions and uploads currently holding the heartbeat; each start adds one,
     * each stop removes one, and ticks continue while it is above zero.
     */
    private final AtomicInteger activeHeartbeatCount = new AtomicInteger(0);
    /**
     * Post whose upload-table rows are checked on each tick; the latest start overwrites it, and
     * the stop that brings the count to zero empties it.
     */
    private String heartbeatPostId = "";

    /**
     * Sends a progress-bar increment every eight seconds while any long step runs, so the UI moves
     * even when FFmpeg or an upload reports nothing new. Database errors are ignored so the tick
     * keeps its schedule.
     */
    private final Runnable progressHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // No increment once the post's rows are gone, which is the case after the bulk
                // request succeeds and deleteImagePostId runs.
                if (activeHeartbeatCount.get() > 0 && !TextUtils.isEmpty(heartbeatPostId)
                        && db.getPostForUpload(heartbeatPostId).size() > 0) {
                    sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PROGRESSBAR_INCREMENT);
                }
            } catch (Exception e) {
                // Silent
            }
            // Reposts itself outside the try, so a failing database read does not end the ticking;
            // it ends only when the count drops to zero or removeCallbacks runs.
            if (activeHeartbeatCount.get() > 0) {
                progressHeartbeatHandler.postDelayed(this, MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS);
            }
        }
    };

    /**
     * Only the transition from zero to one schedules the runnable, so overlapping media share one
     * ticker: starting two videos takes the count to 1 then 2 and posts the tick once. Removing
     * callbacks first keeps a second copy from being queued when a stop and a start meet.
     */
    private void startProgressHeartbeat(String action, String postId, String hashTagId) {
        heartbeatPostId = postId;
        int count = activeHeartbeatCount.incrementAndGet();
        if (count == 1) {
            progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
            progressHeartbeatHandler.postDelayed(progressHeartbeatRunnable, MEDIA_PROGRESS_HEARTBEAT_INTERVAL_MS);
        }
    }

    /**
     * The stop that reaches zero removes the pending tick. The count is clamped to zero so an
     * extra stop cannot leave it negative, which would keep the next start from reaching one and
     * scheduling the tick.
     */
    private void stopProgressHeartbeat() {
        int remaining = activeHeartbeatCount.decrementAndGet();
        if (remaining <= 0) {
            activeHeartbeatCount.set(0);
            progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
            heartbeatPostId = "";
        }
    }
    /**
     * Named Firebase app fetched in onCreate; every FirebaseStorage.getInstance call here uses it,
     * and it stays null when that lookup throws.
     */
    FirebaseApp secondary;

    private DatabaseHandler db;
    /**
     * Fixed pool of ten threads for ImageTask, VideoTask and GcMediaRetry; its threads can block
     * on Glide, network and file work. onDestroy shuts it down, after which execute rejects new
     * work.
     */
    ExecutorService mExecutorService = Executors.newFixedThreadPool(10);
    Map<String, UploadImageModel> listImageForCompression = new LinkedHashMap<>();
    /**
     * Keyed by source uri; FFmpeg success removes the entry of the compressed video.
     */
    Map<String, UploadImageModel> listVideoForCompressionWithFFMPEG = new LinkedHashMap<>();
    /**
     * Firebase upload tasks started for the current post; clearPrepareUploadVars and
     * resetPostParams empty it.
     */
    List<UploadTask> fbUploadTaskList = new ArrayList<>();
    Map<String, MediaTransformer> mediaCompressTransformerList = new LinkedHashMap<>();
    private MySession mySession;
    private String ACTION_UPLOAD_TYPE = "";
    private String ACTION_UPLOAD_TYPE_BASE_URL_MEDIA = "base_url_media";
    private String ACTION_UPLOAD_TYPE_IMAGE = "image_media";
    private String ACTION_UPLOAD_TYPE_VIDEO = "video_media";

    /**
     * Guards the bulk request: it is set before sendMediaDataToServer and cleared by the response
     * listener, by a Firebase failure for a deleted post, or by resetPostParams, so the two-second
     * poll does not resend while it is set.
     */
    boolean isUploading = false;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Client post id whose media are in progress; empty before the first post.
     * processNextQueuedPost reads it to tell a later post from the first, and the bulk request and
     * its response both read this post's rows.
     */
    private String _current_postId_For_Media = "";
    private String mediaPathForUpload = "";
    /**
     * Media_Type codes written as strings into media info: pictures send "0" and videos "2" in
     * this class.
     */
    int MEDIA_TYPE_FOR_PIC = 0;
    int MEDIA_TYPE_FOR_GIF = 1;
    int MEDIA_TYPE_FOR_VIDEO = 2;
    int MEDIA_TYPE_FOR_MAP = 3;
    int MEDIA_TYPE_FOR_UPDATE = 4;

    int TotalFileInDraft = 0;
    /**
     * totalPost and postIdx are broadcast as totalPost and currentPost; postIdx starts at 1 and
     * rises by one for each post after the first.
     */
    int totalPost = 0;
    int postIdx = 1;

    /**
     * Row count of the current post; callApiTask sends the bulk request once tasksDone reaches it,
     * and zero means no post is loaded.
     */
    int _totalIdx = 0;
    /**
     * One-based position broadcast as currentIdx; every increment of tasksDone is paired with one
     * here and handleUploadIdxGreaterIssue caps it at _totalIdx, so a post of three media ends at
     * 3 rather than 4.
     */
    AtomicInteger uploadIdx = new AtomicInteger(1);
    int mediaUploadProgress = 0;
    /**
     * Main-looper handler, since it is created while the service object is built on the main
     * thread; callApiTask runs on it.
     */
    HandlerWithID uploadHandler = new UploadImageService.HandlerWithID();
    /**
     * Message id stamped on every callApiTask posting so onDestroy can remove them all by id.
     */
    int uploadHandlerRunnableId = 456436;
    boolean isFFMPEGCompressionInProgress = false;
    
    // Queue for pending posts waiting to be processed
    private final ConcurrentLinkedQueue<String> pendingPostQueue = new ConcurrentLinkedQueue<>();

    /**
     * Preparing percentage per media, indexed by the numeric media count; getTotalPrepareProgress
     * sums slots 1 to 10 and slot 0 is not summed. Writers index it directly, so a count above 10
     * throws ArrayIndexOutOfBoundsException.
     */
    int[] mediaPreparaVal = new int[11];

    /**
     * Upload percentage per media with the same indexing; setMediaUploadVals writes only counts 1
     * to 10, so other counts never reach the sum.
     */
    int[] mediaUploadVal = new int[11];

    /**
     * Media of the current post counted as finished: image and video info builders, Upload-type
     * successes, placeholder uploads and tasks that skip processing each add one. Atomic because
     * pool threads, the app executor and Firebase callbacks all increment it.
     */
    AtomicInteger tasksDone = new AtomicInteger(0);
    /**
     * True from processNextQueuedPost until the bulk request succeeds; while set, onStartCommand
     * only queues new posts instead of starting one.
     */
    boolean isMediaProcessing = false;



    /**
     * Polls every two seconds on the main looper for the point where all media of the current post
     * are counted. Example: for a post of two media, once the second is counted done tasksDone is
     * 2, equal to _totalIdx, and the next tick sends the bulk request if a network is present.
     */
    private Runnable callApiTask = new Runnable() {
        @Override
        public void run() {

            int tasksDoneValue = tasksDone.get();

            // The _totalIdx check stops a send while no post is loaded, when both counters are 0;
            // without a network the tick just waits for a later one.
            if (tasksDoneValue == _totalIdx && _totalIdx != 0 && ExCheckInternet.isNetwork(UploadImageService.this)) {
                // Set before sending so later ticks skip while the request is in flight; the
                // listener clears it.
                if(!isUploading) {
                    isUploading = true;
                    sendMediaDataToServer();
                }
            }

            // Reposts unconditionally, so polling lasts until onDestroy removes messages with this
            // id.
            uploadHandler.postDelayed(uploadHandlerRunnableId ,2000, callApiTask);
        }
    };

 //==============================================================================================================//

 ResponseListener responseListener = new ResponseListener() {
     // Handles the bulk media request. Only a bulkPostMediaUpload response with a true status
     // acts: it deletes the post's local files, removes its rows, resets the counters and starts
     // the next queued post. Parse errors are swallowed.
     @Override
     public void getResponse(String response, String APIName) throws JSONException {
         ExLog.ShowELog(UploadImageService.class.getSimpleName(), "getResponse "+response);

         if (APIName.equalsIgnoreCase(ExApiUrls.PostModuleEAN.bulkPostMediaUpload.name())) {
             try{
                 JSONObject jsonObject = new JSONObject(response);
                 if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                     // Data holds a JSON string that is parsed again; its Temp_Client_Post_ID is
                     // passed through decryptionPM, and the result is the id whose rows get
                     // deleted.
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
                                 // Deletes the original media only when its path lies inside the
                                 // app's private video or image folder, so files elsewhere on the
                                 // device are left alone.
                                 if(mediaFile.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS) || mediaFile.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)){
                                     mediaFile.delete();
                                 }

                                 // The compressed output is found through compressed_path in the
                                 // stored JSON; a row whose JSON does not parse skips this
                                 // deletion and the loop moves to the next row.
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

                     // Zeroing tasksDone while _totalIdx keeps its old value makes the poll
                     // condition false, so the finished post is not sent again before the next one
                     // loads.
                     tasksDone.set(0);
                     isMediaProcessing = false;
                     isUploading = false;

                     // totalPost becomes the number of post groups still in the upload table plus
                     // the queue length, computed before the next post is polled.
                     Map<Integer, List<UploadImageModel>> remainingPostForUpload =  db.getPostsForUpload();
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
// Only clears the flag; tasksDone still equals _totalIdx, so the next two-second tick sends the
// same bulk request again.
isUploading = false;
     }


 };


    String mediaPathTemplate = "media/users/"+"vfvg9xejas58qq5pwm0qkqt2f1725618573734/posts/172604"+System.currentTimeMillis()+".mp4";
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    /**
     * Builds the bulk payload from the current post's rows on the main looper. Each row becomes
     * one Media_Info entry: edited media are built here from the row, and other media take their
     * stored upload media info. With no rows nothing is sent.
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
        // Copied into a LinkedHashMap so entries keep the order in which the database map returns
        // them.
        map.putAll(db.getPostMapForUpload(_current_postId_For_Media));

        if(map.size()>0){
            //------------------ Media Data
            for (Map.Entry<String, UploadImageModel> entry : map.entrySet()) {
                try{
                    UploadImageModel model = entry.getValue();
                    int media_isEdited = model.getIsEdited();
                    // Overwritten on every row, so the ids sent are those of the last row read;
                    // all rows come from one post id.
                    tempClientPostId = model.getPostId();
                    postId = model.getSeverPostId();

                    // Edited media (isEdited 1) are described from the row alone; other media
                    // reuse the info stored after their upload.
                    if (media_isEdited == 1) {
                        JsonObject firebaseData = new JsonObject();
                        // Media_Type is "2" for a path ending in .mp4 and "0" otherwise.
                        firebaseData.addProperty("Media_Type", model.getImage().endsWith(".mp4") ? String.valueOf(MEDIA_TYPE_FOR_VIDEO):String.valueOf(MEDIA_TYPE_FOR_PIC));
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer getVideoPlaceholder isEdited == 1 "+model.getVideoPlaceholder());
                        if(model.getImage().endsWith(".mp4")) {
                            // Without a stored placeholder, the thumbnail name is the video path
                            // with .mp4 replaced by .jpg, so /a/clip.mp4 gives /a/clip.jpg.
                            if(model.getVideoPlaceholder() == null) {
                                firebaseData.addProperty("Video_Thumbnail", model.getImage().replace(".mp4",".jpg"));
                            }else {
                                firebaseData.addProperty("Video_Thumbnail", model.getVideoPlaceholder());
                            }
                        }else {
                            firebaseData.addProperty("Video_Thumbnail", "");
                        }

                        try{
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

                        // Media_Info is a deep copy of the row's compressed-data JSON; if that
                        // text does not parse, the catch below skips this row and it is left out
                        // of Media_Info.
                        JsonObject jobj = JsonParser.parseString(model.getCompressed_data()).getAsJsonObject();
                        firebaseData.add("Media_Info", jobj.deepCopy());

                        model.set_media_info_obj(firebaseData);
                    }else {
                        if(TextUtils.isEmpty(imgBaseUrl)){
                            imgBaseUrl = model.get_m_f_fb_uploaded_filename();
                        }

                        try{
                            // Stored upload media info is reused with Media_FilePath set to the
                            // uploaded object name that the storage listeners saved on the model.
                            JsonObject jobj = JsonParser.parseString(model.getUpload_Media_Info()).getAsJsonObject();
                            jobj.addProperty("Media_FilePath", model.get_m_f_fb_uploaded_filename());
                            model.set_media_info_obj(jobj);
                        }catch (Exception e){
                            // Images whose stored info is missing or invalid get prepareImageInfo
                            // started; it runs on the app executor, so this loop goes on with
                            // whatever media info the model holds at this moment.
                            if(!model.getImage().endsWith(".mp4")){
                                prepareImageInfo(model);
                            }
                        }

                    }
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"sendMediaDataToServer "+model.get_media_info_obj());
                    // Each row that reaches here adds exactly one entry, in row order.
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
            // Request_Type is "2" when the temporary client id equals the server post id and "1"
            // otherwise; ids "p7" and "p7" give "2".
            data.addProperty(ExApiKeys.Request_Type, tempClientPostId.equals(postId) ? "2" : "1");
            data.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(this));
            // Media_File_Count is the number of rows read, sent as a string.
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

    /**
     * Converts Gson's JsonObject to org.json's JSONObject by round-tripping the text, since the
     * repository call takes the latter. The result comes back through responseListener under the
     * bulkPostMediaUpload name that getResponse matches; a conversion error is swallowed.
     */
    private void callBulkAPI(JsonObject data) {
        try{
            JSONObject jsonObject = new JSONObject(data.toString());

            PostModuleApisRepo.Companion.getInstance().apiBulkPostMediaUpload(UploadImageService.this,
                    jsonObject,
                    ExApiUrls.PostModuleEAN.bulkPostMediaUpload.getAction(),
                    ExApiUrls.PostModuleEAN.bulkPostMediaUpload.name(),
                    responseListener);
        }catch (Exception e){}
    }

    /**
     * When connectivity returns, each media whose direct Google Cloud Storage upload threw is
     * queued again on the pool as a GcMediaRetry with task type Upload_FaceInfo. Entries leave
     * gcFailedMap only when a retry succeeds.
     */
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {



            // Only the connectivity action is acted on; the two Wi-Fi actions registered alongside
            // it reach this method and fall through. The literal is the value of
            // ConnectivityManager.CONNECTIVITY_ACTION.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                if (ExCheckInternet.isNetwork(UploadImageService.this)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"mWifiReceiver  onReceive intent.getAction() "+intent.getAction());
                    if(gcFailedMap.size()>0){
                        // Iterating a ConcurrentHashMap tolerates GC uploads adding or removing
                        // entries on pool threads at the same time.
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

    /**
     * Media whose direct GC upload threw, keyed by client post id plus media count as strings, so
     * post "p1" with count "3" is stored under "p13".
     */
    private Map<String, UploadImageModel> gcFailedMap = new ConcurrentHashMap<>();


    /**
     * Compresses one video with FFmpeg. It probes size, rotation and bitrate, fits the display
     * size into 720 pixels on its longer side, copies the source into the app's video folder when
     * needed, then encodes on a new thread. Success stores compressed_path on the model and in the
     * database and, for Compress_Upload_FaceInfo, starts uploadVideoToFirebase. An exception
     * before the thread starts is swallowed, and this media is not compressed.
     */
    public void CompressionForVideosFFMPEG(String messageValue, UploadImageModel postModel, String uri) {
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Video_Compress_FFMPEG);

        File orgFile = new File(uri);
        MyLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG onNext "+ String.format("original file to: %s, size: %s", orgFile.getAbsolutePath(), ExUploadUtils.fileSize(orgFile)));
        MyLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG onNext "+  "getCount() " + postModel.getCount());
        long size = orgFile.length();
        int width,vidWidth, height,vidHeight;
        int orgBitrate;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(uri);
            String widthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing or non-numeric bitrate throws here, and the outer catch ends compression
            // for this media.
            orgBitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            int originalWidth = Integer.valueOf(widthStr);
            int originalHeight = Integer.valueOf(heightStr);
            // Videos without a rotation tag count as unrotated.
            int rotationAngle = rotationStr == null ? 0 : Integer.parseInt(rotationStr);

            // At 90 or 270 degrees the stored frame is sideways, so width and height swap: a
            // 1920x1080 stream tagged 90 is treated as 1080x1920.
            if (rotationAngle == 90 || rotationAngle == 270){
                width = originalHeight;
                height = originalWidth;
            }else{
                width = originalWidth;
                height = originalHeight;
                try {
                    // Frame decoding errors are ignored and the metadata size is kept.
                    Bitmap bmp = mediaMetadataRetriever.getFrameAtTime(0);
                    int frameWidth = bmp.getWidth();
                    int frameHeight = bmp.getHeight();

                    // Metadata says landscape but the decoded frame is portrait
                    if(originalWidth > originalHeight && frameHeight > frameWidth) {
                        width = originalHeight;
                        height = originalWidth;
                    }
                    try{
                        String msg="frameWidth="+frameWidth+" "+"frameHeight="+frameHeight;
                        Log.e("Frame",msg);
                        bmp.recycle();
                    }catch(Exception e2){}
                } catch (Exception e) {
                }
            }

            // Aspect ratio of the display size; 1080x1920 gives 0.5625.
            float compressRatio = width / (float) height;

            // Videos under 720 on both sides keep their size; larger ones get 720 on the longer
            // side and the other side from the ratio. Example: 1080x1920 gives height 720 and
            // width (int)(720*0.5625)=405, bumped to 406 because libx264 with yuv420p needs even
            // dimensions.
            if(width < 720 && height < 720) {
                if (width > height) {
                    vidWidth = width;
                    vidHeight = (int) (vidWidth / compressRatio);
                    if (vidHeight % 2 != 0) vidHeight = vidHeight + 1;
                } else {
                    vidHeight = height;
                    vidWidth = (int) (vidHeight * compressRatio);
                    if (vidWidth % 2 != 0) vidWidth = vidWidth + 1;
                }
            }else{

                // A square video takes the portrait branch, so 1080x1080 becomes 720x720.
                if (width > height){
                    vidWidth = 720;
                    vidHeight = (int) (vidWidth / compressRatio);
                    if (vidHeight % 2 != 0) vidHeight = vidHeight + 1;
                }else{
                    vidHeight = 720;
                    vidWidth = (int) (vidHeight * compressRatio);
                    if (vidWidth % 2 != 0) vidWidth = vidWidth + 1;
                }
            }
            ExUploadUtils.getBitrate(orgBitrate);
            String destinationPostVideoPath1 = "";
            try {
                // A source already under the app's video folder is encoded in place; anything else
                // is first copied into that folder under a name built from count, time and count.
                if (uri.contains(MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"file in app directory, so copy with new name not required");
                    destinationPostVideoPath1 = uri;
                } else {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"file not in app directory, so copy with new name required");
                    destinationPostVideoPath1 = MakeFileUtils.getDestinationVideoFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS
                            + postModel.getCount()+System.currentTimeMillis()+postModel.getCount());
                    ExResUtils.copyFileForLorrenia(uri, destinationPostVideoPath1);
                }
            } catch (Exception e1) {
            }

            final String destinationPostVideoPath = destinationPostVideoPath1;

            // The output file name is a string concatenation of count, current time and count
            // again, so count "2" and time 1234 give "212342".
            final String outPath = MakeFileUtils.getDestinationVideoFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS,
                    postModel.getCount()+System.currentTimeMillis()+postModel.getCount());
            // Started before encoding; each of the three outcome branches below stops it once.
            startProgressHeartbeat("prepare", postModel.getPostId(), uri);
            final int finalVidWidth = vidWidth;
            final int finalVidHeight = vidHeight;
            final int finalOrgBitrate = orgBitrate;

            // MediaPlayer.create returns null when it cannot open the file, which leaves
            // videoLength at 0; the duration is in milliseconds.
            MediaPlayer mp = MediaPlayer.create(this, Uri.parse(destinationPostVideoPath));

            final int videoLength = mp != null ? mp.getDuration() : 0;

            if (mp!=null)
                mp.release();

            // Report preparing progress from FFmpeg statistics. The callback is global, so it is
            // set right before this video's run and runs are serialized; each video reports its
            // own progress.
            final StatisticsCallback statisticsCallback = new StatisticsCallback() {
                // Percent done is the encoded time over videoLength times 100, so 15000 of 60000
                // gives 25. With videoLength 0 the float division gives Infinity or NaN, and the
                // int cast stores Integer.MAX_VALUE or 0.
                public void apply(Statistics statistics) {
                    float timeInSeconds = Float.parseFloat(String.valueOf(statistics.getTime()));
                    float per = (timeInSeconds / videoLength) * 100;
                    ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();

                    // Media counts index the array directly, so this callback expects counts 1 to
                    // 10.
                    int index = Integer.parseInt(postModel.getCount());

                    mediaPreparaVal[index] = (int) per;
                    int totalMediaPrepareProgress = getTotalPrepareProgress();

                    try {
                        // Progress is broadcast only while the post still has rows, so a deleted
                        // post stops reporting.
                        if (db.getPostForUpload(postModel.getPostId()).size()>0){
                            sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PREPARING_PROGRESS,totalMediaPrepareProgress,uri);
                        }
                    }catch (Exception ignored){}


                }
            };
            // executeWithArguments blocks until FFmpeg ends, so encoding gets its own thread and
            // the calling pool thread returns at once.
            new Thread() {
                public void run() {
                    super.run();

                    FFmpegSession session;
                    // Locking FFmpegKitConfig.class makes setting the global statistics callback
                    // and running the encode one step, so a second video waits and cannot swap the
                    // callback mid-run. Only callers that take the same lock are held off.
                    synchronized (FFmpegKitConfig.class) {
                    FFmpegKitConfig.enableStatisticsCallback(statisticsCallback);
                    // Scales to the computed size, converts to yuv420p and encodes H.264 at CRF
                    // 20, with -maxrate at the source bitrate and -bufsize at twice that, so a
                    // 4000000 bit/s source gets an 8000000 buffer. +faststart puts the index at
                    // the front of the file for streaming playback.
                    session = FFmpegKit.executeWithArguments(new String[]{
                            "-i", destinationPostVideoPath,
                            "-s", finalVidWidth + "x" + finalVidHeight,
                            "-pix_fmt", "yuv420p",
                            "-vcodec", "libx264",
                            "-crf", "20",
                            "-maxrate", String.valueOf(finalOrgBitrate),
                            "-bufsize", String.valueOf(finalOrgBitrate * 2),
                            "-preset", "medium",
                            "-movflags", "+faststart",
                            outPath});
                    }

                    final ReturnCode returnCode = session.getReturnCode();

                    // Success records compressed_path in memory and in the database before the
                    // upload starts, since both uploaders and prepareVideoInfo read the file from
                    // there.
                    if (ReturnCode.isSuccess(returnCode)) {
                        stopProgressHeartbeat();
                        // SUCCESS
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"on onFinish");
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"ffmpegq result "+new File(outPath).exists());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"ffmpegq result "+new File(outPath).length());
                        listVideoForCompressionWithFFMPEG.remove(uri);
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG listVideoForCompressionWithFFMPEG " + listVideoForCompressionWithFFMPEG.size());
                        try{
                            JSONObject videoCompressedDatas = new JSONObject();
                            videoCompressedDatas.put("compressed_path", outPath);
                            postModel.setCompressed_data(""+videoCompressedDatas);
                            db.updateMediaCompressedData(videoCompressedDatas, postModel.getPostId(), postModel.getCount());
                        }catch(Exception e){}
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload outPath " + outPath);
                        // Only this task type goes on to upload; for any other type the method
                        // ends after compression.
                        if (messageValue.equals("Compress_Upload_FaceInfo")){
                            uploadVideoToFirebase(messageValue, postModel);
                        }
                    } else if (ReturnCode.isCancel(returnCode)) {
                        // Cancel and failure only stop the heartbeat and log; this media is not
                        // added to tasksDone here.
                        stopProgressHeartbeat();
                        // CANCEL
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "Command execution cancelled by user.");
                    } else {
                        stopProgressHeartbeat();
                        // FAILURE
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), String.format("Command execution failed with rc=%s and the output below.", returnCode));
                    }
                }
            }.start();



            // The log callback is global and each call replaces it; it is set after the encode
            // thread has started.
            FFmpegKitConfig.enableLogCallback(new LogCallback() {
                @Override
                public void apply(com.arthenica.ffmpegkit.Log log) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),log.getMessage());
                }
            });
        } catch (Exception e) {
        }finally{
            try{
                // Released in finally; the encode thread does not use the retriever, only values
                // already read from it.
                mediaMetadataRetriever.release();
            }catch(Exception e){}
        }
    }




    /**
     * Uploads one compressed video to Firebase Storage and, alongside it, a JPEG thumbnail. On
     * success the media is marked posted; for the face-info task types prepareVideoInfo builds its
     * info, and for Upload it is just counted done. A failing upload retries itself while the post
     * still has rows, and an exception during setup hands the media to uploadVideoToGC on the
     * pool.
     */
    public void uploadVideoToFirebase(final String taskType, final UploadImageModel model){
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase start ");
        startProgressHeartbeat("upload", model.getPostId(), model.getImage());
        try{
            // A post whose rows are gone, for example after its bulk request succeeded, is skipped
            // and the heartbeat released.
            if(db.getPostForUpload(model.getPostId()).size() <= 0){
                stopProgressHeartbeat();
                return;
            }

            FirebaseStorage storage = FirebaseStorage.getInstance(secondary);
            String compressed_media_data = model.getCompressed_data();

            JSONObject jsonObject = new JSONObject(compressed_media_data);

            String compressed_path = jsonObject.optString("compressed_path");

            // The base name is current time, server post id and count as text: time 1234, server
            // id "s9" and count "2" give "1234s92", so the video is "1234s92.mp4" and the
            // thumbnail "1234s92.jpg".
            String tmp_filename = System.currentTimeMillis() + model.getSeverPostId()+model.getCount();
            String filename = tmp_filename+".mp4";
            // Reuse the filename of an interrupted resumable upload
            if((!TextUtils.isEmpty(model.get_m_f_upload_resumable_uri_filename()))){
                // Only the object name is reused; putFile below is called without the saved
                // session URI.
                filename  = model.get_m_f_upload_resumable_uri_filename();
            }
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase entry filename "+filename);

            // Create a storage reference from our app
            StorageReference storageRef = storage.getReference();

            Uri file = Uri.fromFile(new File(compressed_path));
            // The remote path is the configured bucket folder plus the file name, so folder
            // "posts" gives "posts/1234s92.mp4".
            String remote_path = ""+ ExFirebaseUtil.getInstance().getFCredParamValueByKey(
                    UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString() )+"/"+filename;
            StorageReference riversRef = storageRef.child(remote_path);
            StorageMetadata storageMetadata = new StorageMetadata.Builder()
                    .setContentType("video/mp4")
                    .setCacheControl(ExApiUrls.Firebase_Cache_Control).build();

            UploadTask uploadTask = riversRef.putFile(file, storageMetadata);
            fbUploadTaskList.add(uploadTask);

            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess "+compressed_path);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess "+remote_path);

            final String finalFilename1 = filename;
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    stopProgressHeartbeat();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 onSuccess ");

                    // Marks this count as posted in the upload table before info building starts.
                    db.setMediaPosted(model.getCount()+"", model.getPostId());

                    // Both names become the object name; prepareVideoInfo derives Media_FilePath
                    // and the thumbnail name from the first.
                    model.set_m_f_fb_uploaded_filename(finalFilename1);
                    model.set_m_f_upload_resumable_uri_filename(finalFilename1);

                    // Both face-info task types build media info, which counts the media done when
                    // it finishes; Upload counts it done here.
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
                    stopProgressHeartbeat();

                    // A post deleted meanwhile ends the retries and frees the bulk-request flag.
                    if(db.getPostForUpload(model.getPostId()).size()<=0){
                        isUploading = false;
                        return;
                    }

                    int errorCode = ((StorageException) exception).getErrorCode();
                    String errorMessage = exception.getMessage();

                    ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase uploadTask", "onFailure " + errorCode + " / " + errorMessage);

                    // Both branches call this method again at once. With code -13000, the saved
                    // session URI and file name are first cleared in memory and in the database,
                    // so the next attempt uses a fresh name.
                    if(errorCode == -13000){
                        // Drop the saved resumable session and start over
                        model.set_m_f_upload_resumable_uri("");
                        model.set_m_f_upload_resumable_uri_filename("");

                        try{
                            db.setMediaUploadSessionURi(model.getCount()+"", model.getPostId(), "", "");
                        }catch (Exception e){

                        }
                        uploadVideoToFirebase(taskType, model);
                    }else{
                        uploadVideoToFirebase(taskType, model);
                    }
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase onProgress "+model.getCount());

                    // While a session URI exists it is saved with the object name so a later
                    // attempt can reuse that name, and the database copy outlives the model. An
                    // event without a session clears both on the model only.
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

                    // Percentages above 95 are lowered by two, so 97 is reported as 95 and 100 as
                    // 98; this listener never reports 100.
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                    int realProgress = (int) progress;

                    realProgress = realProgress > 95 ? (realProgress-2) : realProgress;

                    setMediaUploadVals(model, realProgress);
                    int totalMediaUploadProgress = getTotalUploadProgress();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),
                            "uploadVideoToFirebase totalMediaUploadProgress "+model.getCount()+" / "+realProgress+" / "+totalMediaUploadProgress);

                    // A zero reading is not broadcast, and nothing is sent once the post's rows
                    // are gone.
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
            // With no stored frame, one is taken from the compressed file at 1000000 microseconds,
            // one second in. It is scaled down so neither side exceeds 720 and written as a
            // quality-100 JPEG to a new file in the app's image folder. A 1080x1920 frame gets
            // scale min(0.667, 0.375) = 0.375 and becomes 405x720.
            if(TextUtils.isEmpty(video_thumb_path_interval)){
                MediaMetadataRetriever media_metadata_ret = null;
                try {
                    media_metadata_ret = new MediaMetadataRetriever();
                    media_metadata_ret.setDataSource(compressed_path);
                    Bitmap bitmap = media_metadata_ret.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);

                    if (bitmap != null) {
                        float scale = Math.min(720f / bitmap.getWidth(), 720f / bitmap.getHeight());
                        // Only downscales; a frame already within 720 on both sides is written as
                        // is.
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
                        // A null frame makes compress throw a NullPointerException, which is not
                        // an IOException, so it reaches the outer catch and the fallback thumbnail
                        // path runs.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    media_metadata_ret.release();
                    bitmap.recycle();
                } catch (Exception frameException) {
                    // Fall back to the full-screen thumbnail of the video
                    Bitmap bitmap = null;

                    bitmap = ExUtils.getVideoThumbnailFullScreen(compressed_path);

                    if (bitmap != null) {
                        float scale = Math.min(720f / bitmap.getWidth(), 720f / bitmap.getHeight());
                        if (scale < 1.0f) {
                            // Rounds the scaled size instead of truncating it; a null fallback
                            // bitmap writes no file, though the path is still set.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                            bitmap.recycle();
                            bitmap = scaled;
                        }
                    }

                    String upload_image_compress_path  = MakeFileUtils.getDestinationImageFile(this,
                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    compressed_path_thumb = upload_image_compress_path;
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

            // The chosen thumbnail is compressed into the app image folder under a name tied to
            // the media count.
            String compressed_path_1 = MakeFileUtils.getDestinationImageFileUpload(this,
                    MakeFileUtils.FILE_DIRECTORY+MakeFileUtils.FILE_DIRECTORY_IMAGES, model.getCount());
            ExImageUtil.ImageCompressResult compressImageResult1 = ExImageUtil.getCompressImageResult(
                    UploadImageService.this,
                    compressed_path_thumb, compressed_path_1);

            // Upload the uncompressed thumbnail if compression failed
            if (!((compressImageResult1 != null) && compressImageResult1.isSuccessful())) {
                compressed_path_1 = compressed_path_thumb;
            }
            // The remote thumbnail name uses the freshly generated base, so it matches the video's
            // name only when the video name was not reused from an earlier session.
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

            // The placeholder points at the local thumbnail, which prepareVideoInfo decodes for
            // face detection.
            model.setVideoPlaceholder(saveFilePath);
            // The key includes a trailing space, so any reader must use exactly the same key.
            jsonObject.put("compressed_path_thumbnail ",saveFilePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase " +
                    "mp4 jpeg onSuccess "+saveFilePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(),"uploadVideoToFirebase mp4 jpeg " +
                    "onSuccess "+jpg_remote_path);

            // Thumbnail upload results are only logged; they do not affect posting or tasksDone.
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
                // The compressed data with the thumbnail path is saved to the model and database
                // on each progress event of the thumbnail upload, so it is stored only once that
                // upload reports progress.
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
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
                // Runs on the pool because uploadVideoToGC makes blocking HTTP calls; any
                // exception while setting up the Firebase upload, such as unparseable compressed
                // data, ends up here.
                @Override
                public void run() {
                    uploadVideoToGC(taskType, model);
                }
            });
        }
    }


    /**
     * Uploads a compressed video straight to Google Cloud Storage with blocking OkHttp calls, then
     * its thumbnail the same way. Each upload takes two requests: a POST of the object metadata to
     * the resumable endpoint, then a PUT of the bytes to the session URI it returns. An exception
     * in the video part puts the media into gcFailedMap for the connectivity receiver to retry.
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
            // The client speaks HTTP/1.1 only.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            OkHttpClient client = builder.build();
            MediaType mediaType = MediaType.parse("video/mp4");
            String mFilePath = "";
            String compressed_data = mModel.getCompressed_data();
            JSONObject obj_compres = new JSONObject(compressed_data);
            mFilePath = obj_compres.optString("compressed_path");
            compressedFilePath = mFilePath;
            // Opened before any request; the file PUT streams it, and the writeTo in create closes
            // it.
            FileInputStream mFileinput = new FileInputStream(mFilePath);
            // Time, server id and count form the base name, shared by the video and its .jpg
            // thumbnail.
            String randomFileBaseName = System.currentTimeMillis() + mModel.getSeverPostId() + mModel.getCount();
            String filename = randomFileBaseName + ".mp4";
            // Bucket and folder come from the Firebase credential parameters kept by
            // ExFirebaseUtil.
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
            // The object name is encoded into the query string of the resumable endpoint.
            metaUrl = "https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=resumable&name=" + EncodeUtils.encodeString(gcBucketStoragePath);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  url " + url);
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metaUrl " + metaUrl);
            // Logs only whether the token is set, not its value.
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  gc_token " + (TextUtils.isEmpty(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)) ? "empty" : "set"));
            // Object metadata: cache control, content type, and an inline Content-Disposition in
            // the filename*=utf-8'' form.
            JSONObject postdata = new JSONObject();
            postdata.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
            postdata.put("contentType", "video/mp4");
            postdata.put("contentDisposition", "inline; filename*=utf-8''" + randomFileName);
            // The metadata goes through a text file because create reads from an InputStream;
            // contentLength is then the file's available byte count.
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
            // The bearer token is the session's gc_token passed through decryptionUtilMod; the
            // same header goes on every GC request in this class.
            Request metaRequest = new Request.Builder().url(metaUrl).addHeader("Content-Type", "application/json").addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token))).post(mBodyMeta).build();
            Response metaResponse = client.newCall(metaRequest).execute();
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata request " + metaRequest.toString());
            // A non-success metadata response skips the video bytes and goes straight to the
            // thumbnail.
            if (metaResponse.isSuccessful()) {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.toString());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.headers());
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata response2 " + metaResponse.headers().get("Location"));
                // The whole file is sent in a single PUT to the session URI.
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
                        // Success removes any earlier failure entry so the connectivity receiver
                        // does not upload this media again.
                        gcFailedMap.remove(mModel.getPostId() + mModel.getCount());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC onSuccess gcFailedMap size " + gcFailedMap.size());
                    } catch (Exception ex1) {

                    }
                    db.setMediaPosted(mModel.getCount() + "", mModel.getPostId());

                    try {
                        mUri = "";
                        // The session URI is stored empty with the final file name, which is both
                        // the saved resumable name and the uploaded object name.
                        db.setMediaUploadSessionURi(mModel.getCount() + "", mModel.getPostId(), mUri, filename);
                    } catch (Exception eback) {
                    }
                    mModel.set_m_f_fb_uploaded_filename(filename);
                    mModel.set_m_f_upload_resumable_uri_filename(randomFileName);
                    // No byte progress is read here, so a fixed 95 is broadcast once the bytes are
                    // in, and only while the post still has rows.
                    if (db.getPostForUpload(mModel.getPostId()).size() > 0) {
                        sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_START_PROGRESS, (float) 95, mModel.getImage());
                    }
                    // Same continuation as the Firebase path: face-info types build media info,
                    // and Upload counts the media done.
                    if (uploadType.equals("Compress_Upload_FaceInfo")) {
                        prepareVideoInfo(mModel, filename, compressedFilePath);
                    } else if (uploadType.equals("Upload_FaceInfo")) {
                        prepareVideoInfo(mModel, filename, compressedFilePath);
                    } else if (uploadType.equals("Upload")) {
                        uploadIdx.incrementAndGet();
                        tasksDone.incrementAndGet();
                    }
                } else {
                    // A non-success video response only logs the fail event.
                    try {
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Video_Fail);
                    } catch (Exception ex) {
                    }
                }
            }
            // The thumbnail step runs whether or not the video request succeeded, as long as the
            // video part did not throw. Its own errors are swallowed by the inner catch, so they
            // never add the media to gcFailedMap.
            try {
                String video_thumb_path_interval = mModel.get_mVideoThumbFrameInterval();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail media11 compress upload video_thumb_path_interval " + video_thumb_path_interval);
                // Use the stored thumbnail when present, otherwise extract one from the video
                String thumbNail = video_thumb_path_interval;
                // Takes the frame at one second, scales it so its longer side is at most 720 and
                // writes it as a quality-100 JPEG; any failure falls back to
                // ExUtils.getVideoThumbnailFullScreen.
                if (TextUtils.isEmpty(video_thumb_path_interval)) {
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource((String) compressedFilePath);
                        Bitmap firstFrame = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);

                        if (firstFrame != null) { // Resize thumbnail
                            int maxSize = 720; // Maximum dimension
                            float scale = Math.min(((float) maxSize) / firstFrame.getWidth(), ((float) maxSize) / firstFrame.getHeight());
                            if (scale < 1.0f) {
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
                        if (retriever != null) {
                            try {
                                retriever.release();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                // The extracted or stored thumbnail is compressed into another new file. On
                // success the uncompressed one is deleted when it sits in the app image folder,
                // and the compressed one is used.
                String thumbNailCompressPath = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult res = ExImageUtil.getCompressImageResult(this, (String) thumbNail, thumbNailCompressPath);
                if (res != null && res.isSuccessful()) {
                    try {
                        File f = new File((String) thumbNail);
                        // Deletes only inside the app image folder, so a stored frame elsewhere is
                        // kept.
                        if (f.getAbsolutePath().contains(ApplicationClass.getInstance().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES)) {
                            f.delete();
                        }
                    } catch (Exception ex) {
                    }
                    thumbNail = thumbNailCompressPath;
                }
                // The placeholder is the local thumbnail path, which prepareVideoInfo decodes.
                mModel.setVideoPlaceholder((String) thumbNail);

                obj_compres.put("compressed_path_thumbnail ", thumbNail);
                String randomfileNamethumb;
                randomfileNamethumb = randomFileBaseName + ".jpg";
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail randomFileName " + randomfileNamethumb);
                String urlMedia = "https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=media&name=" + bucketFolderPath + "/" + randomfileNamethumb;
                postdata = new JSONObject();
                postdata.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
                postdata.put("contentType", "image/jpg");
                postdata.put("contentDisposition", "inline; filename*=utf-8''" + randomfileNamethumb);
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
                // Same two-step flow as the video: a metadata POST to the resumable endpoint for
                // the .jpg name, then the bytes to the Location URI.
                Request request1 = new Request.Builder()
                        .url("https://storage.googleapis.com/upload/storage/v1/b/" + bucketName + "/o?uploadType=resumable&name=" + EncodeUtils.encodeString((String) (bucketFolderPath + "/" + randomfileNamethumb)))
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer " + ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token)))
                        .post(mBody1)
                        .build();
                Response response1 = client.newCall(request1).execute();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  metadata Thumb request " + request1.toString());
                // A failed thumbnail metadata request skips the thumbnail bytes without any log of
                // the failure.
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
                    // Reading the body as a string consumes it; the text is only logged.
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC thumbmail response1 " + response.body().string());
                    // After a successful thumbnail upload, the local file is deleted when it lies
                    // in the app image folder.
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
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadVideoToGC  Exception " + ex.toString());
            // Any exception in the video part queues the media for retry on the next connectivity
            // change, keyed by post id plus count.
            gcFailedMap.put(mModel.getPostId() + mModel.getCount(), mModel);
        }
    }


    /**
     * Builds the final media info for a video on the app executor. It gathers metadata of the
     * original and compressed files and face info from the local placeholder image, then the
     * fields the bulk request sends. The result is saved on the model and in the database; the
     * last argument must be the compressed file's path.
     */
    private void prepareVideoInfo(final UploadImageModel model, final String taskType, final String compressedFilePath) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-------------------");
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo");
                model.getPostId();
                // The count is parsed before the try, so a non-numeric count throws here and this
                // run ends without counting the media.
                int serialCount = Integer.parseInt(model.getCount());
                model.getSeverPostId();
                String mediaMIMEType = model.getImageType();

                try {
                    JsonObject mediaInfoArrObj = new JsonObject();

                    JsonObject originalMediaInfo = new JsonObject();
                    // Keys width, height, bitrate, media_duration and audioTrack come from
                    // ExUploadUtils; a missing key becomes the text "null" through string
                    // concatenation.
                    Map<String, String> videoWidthOrHeightorBitRate = ExUploadUtils.getVideoWidthOrHeightorBitRate(new File(model.getImage()));
                    originalMediaInfo.addProperty("media_width", "" + videoWidthOrHeightorBitRate.get("width"));
                    originalMediaInfo.addProperty("media_height", "" + videoWidthOrHeightorBitRate.get("height"));
                    originalMediaInfo.addProperty("media_bitrate", "" + videoWidthOrHeightorBitRate.get("bitrate"));
                    originalMediaInfo.addProperty("media_size", "" + new File(model.getImage()).length());
                    originalMediaInfo.addProperty("media_duration", "" + videoWidthOrHeightorBitRate.get("media_duration"));
                    originalMediaInfo.addProperty("media_audio_track", "" + videoWidthOrHeightorBitRate.get("audioTrack"));
                    originalMediaInfo.addProperty("media_type", "2");
                    mediaInfoArrObj.add("original_media_info", originalMediaInfo);

                    JsonObject compressOriginalMediaInfo = new JsonObject();
                    videoWidthOrHeightorBitRate.clear();
                    videoWidthOrHeightorBitRate = ExUploadUtils.getVideoWidthOrHeightorBitRate(new File(compressedFilePath));
                    compressOriginalMediaInfo.addProperty("media_width", "" + videoWidthOrHeightorBitRate.get("width"));
                    compressOriginalMediaInfo.addProperty("media_height", "" + videoWidthOrHeightorBitRate.get("height"));
                    compressOriginalMediaInfo.addProperty("media_bitrate", "" + videoWidthOrHeightorBitRate.get("bitrate"));
                    compressOriginalMediaInfo.addProperty("media_size", "" + new File(compressedFilePath).length());
                    compressOriginalMediaInfo.addProperty("media_duration", "" + videoWidthOrHeightorBitRate.get("media_duration"));
                    compressOriginalMediaInfo.addProperty("media_audio_track", "" + videoWidthOrHeightorBitRate.get("audioTrack"));
                    compressOriginalMediaInfo.addProperty("media_type", "2");
                    mediaInfoArrObj.add("compressed_media_info", compressOriginalMediaInfo);

                    PointF faceCenter = new PointF();
                    FaceDetector detector = null;
                    Bitmap bitmap = null;
                    try {
                        String videoPlaceholderImageFile = model.getVideoPlaceholder();
                        File imgFile = new File(videoPlaceholderImageFile);
                        BitmapFactory.Options
                                options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                        JsonObject faceObj = FaceCenterCrop.detectFaceMedia(bitmap, faceCenter);
                        // detectFaceMedia works on the half-size bitmap, so its centre is doubled
                        // back: 200,300 becomes 400,600.
                        faceCenter.set(faceCenter.x * options.inSampleSize, faceCenter.y * options.inSampleSize);

                        faceObj.addProperty("centerX", "" + faceCenter.x);
                        faceObj.addProperty("centerY", "" + faceCenter.y);
                        // Without facesCount, an ML Kit detection on the same half-size bitmap
                        // decides face_info. Tasks.await blocks and must not run on the main
                        // thread, which holds here because this runs on the app executor.
                        if (faceObj.get("facesCount") == null) {
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo facesCount null");
                            FaceDetectorOptions options1 = new FaceDetectorOptions.Builder()
                                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                    .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                                    .enableTracking().build();
                            detector = FaceDetection.getClient(options1);
                            Task<List<Face>> faces = detector.process(InputImage.fromBitmap(bitmap, 0));
                            List<Face> facesList = Tasks.await(faces);

                            if (facesList.size() > 0) {
                                // face!
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo facesCount null " + facesList.size());

                                JsonObject faceObj1 = new JsonObject();
                                // All positions in this branch, including the averaged centre,
                                // stay in the coordinates of the half-size bitmap. Two faces
                                // centred at 100,200 and 300,400 give a centre of 200,300.
                                int ctxt = facesList.size();

                                JsonArray facesArray = new JsonArray();
                                float fcultfX = 0;
                                float fcultfY = 0;
                                for (Face face1 : facesList) {
                                    PointF faceCenter1 = new PointF();
                                    FaceCenterCrop.getFaceCenterML(face1, faceCenter1);

                                    fcultfX += faceCenter1.x;
                                    fcultfY += faceCenter1.y;

                                    try {
                                        JsonObject faceArrayObj = new JsonObject();
                                        faceArrayObj.addProperty("facePosX", face1.getBoundingBox().left);
                                        faceArrayObj.addProperty("faceWidth", face1.getBoundingBox().right - face1.getBoundingBox().left);
                                        faceArrayObj.addProperty("faceCenterX", faceCenter1.x);
                                        faceArrayObj.addProperty("facePosY", face1.getBoundingBox().top);
                                        faceArrayObj.addProperty("faceHeight", face1.getBoundingBox().bottom - face1.getBoundingBox().top);
                                        faceArrayObj.addProperty("faceCenterY", faceCenter1.y);
                                        ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "faceArrayObj " + faceArrayObj);
                                        facesArray.add(faceArrayObj);
                                    } catch (Exception ignored) {

                                    }
                                }
                                // average center of all detected faces
                                faceCenter.set(fcultfX / ctxt, fcultfY / ctxt);

                                try {
                                    faceObj1.addProperty("centerX", "" + faceCenter.x);
                                    faceObj1.addProperty("centerY", "" + faceCenter.y);
                                    faceObj1.add("faces", facesArray);
                                } catch (Exception ignored) {

                                }
                                try {
                                    mediaInfoArrObj.add("face_info", faceObj1);
                                } catch (Exception ignored) {

                                }
                            } else {
                                // no face!
                                faceCenter.set((bitmap.getWidth() / 2), (bitmap.getHeight() / 2));
                                try {
                                    faceObj.addProperty("centerX", "" + faceCenter.x);
                                    faceObj.addProperty("centerY", "" + faceCenter.y);
                                } catch (Exception ignored) {

                                }
                                try {
                                    mediaInfoArrObj.add("face_info", faceObj);
                                } catch (Exception ignored) {

                                }
                            }
                        } else {
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo facesCount not null");
                            try {
                                mediaInfoArrObj.add("face_info", faceObj);
                            } catch (Exception ignored) {

                            }
                        }
                    } catch (Exception ignored) {

                    } finally {
                        // The detector and the decoded bitmap are released on every path; a
                        // detection error just leaves face_info out of the media info.
                        if (detector != null) {
                            try {
                                detector.close();
                            } catch (Exception ignored) {

                            }
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }

                    JsonObject resultObj = new JsonObject();
                    resultObj.addProperty("Media_Type", "" + MEDIA_TYPE_FOR_VIDEO);
                    // The thumbnail name is the uploaded file name with its last four characters
                    // replaced by .jpg, so 1234s92.mp4 gives 1234s92.jpg. A name shorter than four
                    // characters throws, and the info is not saved.
                    resultObj.addProperty("Video_Thumbnail", model.get_m_f_fb_uploaded_filename().substring(0, model.get_m_f_fb_uploaded_filename().length() - 4) + ".jpg");
                    resultObj.addProperty("Media_FilePath", model.get_m_f_fb_uploaded_filename());
                    resultObj.addProperty("Media_Serial_No", "" + serialCount);
                    resultObj.addProperty("Media_BG_Color", model.getMediaBGColor());
                    resultObj.addProperty("Media_MIME_Type", mediaMIMEType);
                    resultObj.addProperty("Video_Duration", "");
                    resultObj.add("Media_Info", mediaInfoArrObj);
                    String compressed_data = model.getCompressed_data();
                    // fails here when the stored compressed data is not valid JSON
                    new JSONObject(compressed_data);
                    // The model and database are updated only after the compressed data has
                    // parsed.
                    model.set_media_info_obj(resultObj);
                    db.updateUploadMediaFInfo(resultObj, model.getPostId(), model.getCount());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo finalInfoObj " + resultObj);
                } catch (Exception ex) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo " + ex.toString());
                }
                // Counted done even after a failure above, so a broken media cannot hold its post
                // back from the bulk request.
                uploadIdx.incrementAndGet();
                tasksDone.incrementAndGet();
                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);
            }
        });
    }


    /**
     * Applies the file's EXIF orientation tag to a decoded bitmap. Only the BitmapFactory fallback
     * of prepareImageCompression calls it, since that decoder ignores EXIF. Normal or missing tags
     * return the input untouched.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, String selectedImage) throws IOException {
        ExifInterface ei = new ExifInterface(selectedImage);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageCompression orientation  " + orientation);

        Matrix matrix = new Matrix();
        // Mirrored cases combine a rotation with a horizontal flip: transpose is 90 degrees plus a
        // flip, and transverse is 270 plus a flip.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return img;
        }
        // Transform the image
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // createBitmap can return the same instance for an identity transform, so the input is
        // recycled only when a new bitmap comes back.
        if (rotatedImg != img) {
            img.recycle();
        }
        return rotatedImg;
    }


    /**
     * Downscales one image and compresses it for upload. The bitmap is written as a quality-100
     * JPEG temp file, and ExImageUtil compresses that into the per-count upload file. On success
     * compressed_path is saved and this count's prepare slot set to 100; for
     * Compress_Upload_FaceInfo, uploadImageToFirebase is started. Every exception is swallowed,
     * and the media is then not counted done.
     */
    private void prepareImageCompression(String taskType, UploadImageModel model) {
        String image = model.getImage();
        String count = model.getCount();
        int resizeWidth = 720, resizeHeight = 720;
        try {
            // parsed only to validate the stored quality setting
            Integer.valueOf(mySession.getString(SessionKeys.Compression_Image_Quality));
            // Width and height come from session strings; any parse failure, quality included,
            // leaves both at 720, because the catch resets width and height was never assigned.
            resizeWidth = Integer.valueOf(mySession.getString(SessionKeys.Compression_Image_Width));
            resizeHeight = Integer.valueOf(mySession.getString(SessionKeys.Compression_Image_Height));
        } catch (Exception ignored) {
            resizeWidth = 720;
        }
        try {
            Bitmap bitmap;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
                // Glide's blocking submit().get() must run off the main thread; it decodes the
                // file downsampled toward the session size.
                bitmap = Glide.with(this)
                        .asBitmap()
                        .load(image)
                        .downsample(DownsampleStrategy.AT_MOST)
                        .override(resizeWidth, resizeHeight)
                        .submit().get();
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageCompression orientation bitmap1 " + bitmap.getWidth() + " , " + bitmap.getHeight());
            } catch (Exception ignored) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(image, options);

                if (bitmap != null) {
                    bitmap = rotateImageIfRequired(bitmap, image);
                }
            }

            String destinationImageFileUpload = MakeFileUtils.getDestinationImageFileUpload(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, count);
            // The temp file is the final path with _temp appended; it is deleted after compression
            // whether or not that succeeded.
            String destinationImageFileUploadTemp = destinationImageFileUpload + "_temp";
            try (FileOutputStream out = new FileOutputStream(destinationImageFileUploadTemp)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            bitmap.recycle();
            ExImageUtil.ImageCompressResult result = ExImageUtil.getCompressImageResult(this, destinationImageFileUploadTemp, destinationImageFileUpload);
            if (result.isSuccessful()) {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress media990 3 " + model.getCount() + " / " + uploadIdx + " / " + _totalIdx);
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress outPath " + destinationImageFileUpload + " , " + ExUploadUtils.fileSize(new File(destinationImageFileUpload)) + " , listForCompression " + listImageForCompression.size());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("compressed_path", destinationImageFileUpload);

                model.setCompressed_data(jsonObject + "");
                db.updateMediaCompressedData(jsonObject, model.getPostId(), model.getCount());

                int serialCount = Integer.parseInt(model.getCount());
                // Sets this media's preparing slot to 100 so the summed total counts it as fully
                // prepared; a count above 10 throws, and the catch ends the step.
                mediaPreparaVal[serialCount] = 100;
                int totalPrepareProgress = getTotalPrepareProgress();
                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PREPARING_PROGRESS,
                        totalPrepareProgress, image);

                if (taskType.equals("Compress_Upload_FaceInfo")) {
                    uploadImageToFirebase(taskType, model);
                }
            } else {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress result " + result.isSuccessful());
            }
            File f = new File(destinationImageFileUploadTemp);
            f.delete();

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress media990 3 inputPath " + image);
        } catch (Exception ignored) {
        }
    }


    /**
     * Uploads one compressed image to Firebase Storage under the bucket folder, saving the
     * resumable session as it goes. Success marks the media posted and either builds its info or
     * counts it done, and failure retries at once while the post has rows. A setup exception hands
     * the media to uploadImageToGC through a GcMediaRetry on the pool.
     */
    public void uploadImageToFirebase(final String taskType, final UploadImageModel model) {
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-----------------");
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase start ");

        // Init Watcher for stuck state
        startProgressHeartbeat("upload",
                model.getPostId(),
                model.getImage());

        try{
        if (db.getPostForUpload(model.getPostId()).size() > 0) {


        FirebaseStorage storage = FirebaseStorage.getInstance(secondary);

        // The name is time, server post id and count with .jpg; a name saved from an earlier
        // session replaces it.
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

        // putFile starts without a saved session URI, so only the object name carries over between
        // attempts.
        StorageTask taskuploadTask =   storageReference[0].child(storagePath).putFile(
                file, new StorageMetadata.Builder()
                        .setContentType("image/jpg")
                        .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                        .build());
        fbUploadTaskList.add((UploadTask) taskuploadTask);
        taskuploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Stop Watcher for stuck state
                stopProgressHeartbeat();

                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToFirebase onSuccess ");
                db.setMediaPosted("" + model.getCount(), model.getPostId());
                try {
                    // The stored name comes from the finished object's metadata; if reading it
                    // throws, the names keep their earlier values.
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

                // Retries only while the post still has rows; otherwise the bulk-request flag is
                // freed.
                if (db.getPostForUpload(model.getPostId()).size() > 0) {
                    int errorCode = ((StorageException) exception).getErrorCode();
                    String errorMessage = exception.getMessage();
                    ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase uploadTask", "onFailure " + errorCode + " / " + errorMessage);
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
                // The session URI and object name are saved on each progress event while a session
                // exists; an event without one clears both on the model only.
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
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                ExLog.ShowELog(UploadImageService.class.getSimpleName() + " uploadImageToFirebase onProgress", model.getCount() + " , " + progress + "% done");
                int progressint = (int) progress;
                // hold back a few percent until the upload has finished
                if (progressint > 95) {
                    // For example, 100 is shown as 96 and 97 as 93, four below the real value.
                    progressint = progressint - 4;
                }
                // Stored per count, then the sum over all counts is broadcast.
                setMediaUploadVals(model, progressint);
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


    /**
     * Registered dynamically from onCreate, and onDestroy unregisters it. Only the connectivity
     * action leads to retries in mWifiReceiver.
     */
    private void registerWifiReceiver(){
        // Listen for Wi-Fi and connectivity changes
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }


    /**
     * Uploads one compressed image straight to Google Cloud Storage with blocking OkHttp calls and
     * 60-second timeouts: a metadata POST to the resumable endpoint, then the bytes POSTed to the
     * Location URI. Success, like the Firebase path, marks the media posted and builds its info or
     * counts it done. An exception puts the media in gcFailedMap, and a non-success data response
     * logs a fail event.
     */
    public void uploadImageToGC(final String taskType, UploadImageModel model) {


        try{
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Image);
        } catch (Exception e){

        }
        // Stays false unless the data request succeeds, and decides whether the fail event at the
        // end is logged.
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
            // Opened before any request; it is closed quietly if the metadata request fails, and
            // otherwise drained and closed by the request body.
            InputStream inputStream = new FileInputStream(savePath);
            // The name is time, server post id and count with .jpg; unlike the Firebase path, no
            // saved name is reused.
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

            // The object name is encoded for the query string, while the bucket name is used as
            // stored.
            String metaUrl = "https://storage.googleapis.com/upload/storage/v1/b/" + StorageBucket + "/o?uploadType=resumable&name=" +
                    EncodeUtils.encodeString(storagePath);

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC  metaUrl " + metaUrl);

            // save the upload metadata as a json file
            JSONObject uploadObj = new JSONObject();
            uploadObj.put("cacheControl", ExApiUrls.Firebase_Cache_Control);
            uploadObj.put("contentType", "image/jpg");
            uploadObj.put("contentDisposition", "inline; filename*=utf-8''" + filename);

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

            // A failed metadata request closes the response and the image stream and returns
            // before the fail event.
            if (!metaResponse.isSuccessful()) {
                Util.closeQuietly(metaResponse);
                Util.closeQuietly(inputStream);
                return;
            } else {
                RequestBody body =
                        create(MEDIA_TYPE, inputStream);

                // The Location header of the metadata response is the session URI the image bytes
                // go to.
                String locationUrlSave = metaResponse.headers().get("Location");

                // The image bytes are POSTed to the session URI in one request.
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
                    try {
                        gcFailedMap.remove(model.getPostId() + model.getCount());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "uploadImageToGC onSuccess gcFailedMap size " + gcFailedMap.size());
                    } catch (Exception e) {

                    }
                    uploadSuccess = true;
                    db.setMediaPosted("" + model.getCount(), model.getPostId());


                    try {
                        // The session URI is stored empty with the uploaded name.
                        db.setMediaUploadSessionURi("" + model.getCount(), model.getPostId(), "", filename);
                    } catch (Exception e) {
                    }
                    try {
                        model.set_m_f_fb_uploaded_filename(filename);
                        model.set_m_f_upload_resumable_uri_filename(filename);
                    } catch (Exception e) {
                    }


                    // No byte progress is tracked here, so 95 is broadcast once the upload
                    // succeeds, while the post still has rows.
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
            // Any exception, including a missing file or an I/O error, queues the media for retry
            // and skips the fail event.
            gcFailedMap.put(model.getPostId() + model.getCount(), model);
            return;
        }

        if (!uploadSuccess) {
            try{
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Upload_Post_GC_Image_Fail);
            } catch (Exception e){

            }
        }
    }


    /**
     * Wraps an InputStream as a streaming OkHttp body. contentLength is available(), which for a
     * fresh FileInputStream is the file size and is 0 on IOException. writeTo copies everything
     * and closes the stream, so a body can be written only once.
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
     * Stores one media's upload percent by its numeric count; counts outside 1 to 10 are ignored,
     * and a non-numeric count throws NumberFormatException.
     */
    public void setMediaUploadVals(UploadImageModel model,  int progress ){
        int idx= Integer.parseInt(model.getCount());
        if(idx>=1 && idx<=10) {
            mediaUploadVal[idx]=progress;
        }
    }


    /**
     * Returns the sum of slots 1 to 10, not an average: three media at 50 percent give 150, so a
     * receiver needs the media count to turn it into a percent.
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
     * Same sum for preparing: two images done and a video at 40 give 240.
     */
    public int getTotalPrepareProgress(){
        int progressSum= 0;
        for(int i=1; i<=10; i++){
            progressSum = progressSum + mediaPreparaVal[i];
        }
        return progressSum;
    }


    /**
     * Builds the final media info for an image on the app executor. It collects the original size
     * with EXIF-aware width and height, ML Kit labels, face info through makeImageFaceInfo and the
     * compressed file's size, then saves the object on the model and in the database. The
     * compressed file is decoded at half size for detection, and info-calculation broadcasts go
     * out before and after detection.
     */
    private void prepareImageInfo(UploadImageModel uploadImageModel) {
        ExThreadsUtil.getAppExecutor().execute(() -> {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-------------------");
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo");
            sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);

            // any failure below still counts the media as processed
            try {
                String postId = uploadImageModel.getPostId();
                int idx = Integer.parseInt(uploadImageModel.getCount());
                String _frontId = uploadImageModel.getSeverPostId();
                String imageType = uploadImageModel.getImageType();
                String image = uploadImageModel.getImage();
                String mediaBgColor = uploadImageModel.getMediaBGColor();


                JsonObject media_info_obj = new JsonObject();

                String compressed_data = uploadImageModel.getCompressed_data();
                String compressed_path = "";
                JSONObject compressDataObj = new JSONObject(compressed_data);
                compressed_path = compressDataObj.optString("compressed_path");

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(new File(compressed_path).getAbsolutePath(), options);

                int imageHeight = 0;
                int imageWidth = 0;
                try {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    // The bounds-only decode reads the size without loading pixels.
                    BitmapFactory.decodeFile(image, boundsOptions);
                    imageHeight = boundsOptions.outHeight;
                    imageWidth = boundsOptions.outWidth;
                    ExifInterface ei = new ExifInterface(image);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    // Rotated EXIF tags swap the reported size: a 4000x3000 file tagged ROTATE_90
                    // is recorded as 3000 wide and 4000 high.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                        int temp = imageHeight;
                        imageHeight = imageWidth;
                        imageWidth = temp;
                    }
                } catch (Exception e) {
                    // Repeats the same measurement through a file Uri path when the first attempt
                    // throws.
                    Uri file_uri = Uri.fromFile(new File(image));
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile((new File(file_uri.getPath())).getAbsolutePath(), boundsOptions);
                    imageHeight = boundsOptions.outHeight;
                    imageWidth = boundsOptions.outWidth;
                    try {
                        ExifInterface ei = new ExifInterface((new File(file_uri.getPath())).getAbsolutePath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo orientation " + orientation +
                                " ,  imageHeight " + imageHeight + " , imageWidth " + imageWidth);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                            int temp = imageHeight;
                            imageHeight = imageWidth;
                            imageWidth = temp;
                        }
                    } catch (Exception ex) {
                    }
                }

                try {
                    JsonObject original_media_item = new JsonObject();
                    original_media_item.addProperty("media_width", imageWidth + "");
                    original_media_item.addProperty("media_height", imageHeight + "");
                    File image_file = new File(uploadImageModel.getImage());
                    long originalMediaSize = image_file.length();
                    original_media_item.addProperty("media_size", originalMediaSize + "");
                    original_media_item.addProperty("media_type", "0");

                    media_info_obj.add("original_media_info", original_media_item);
                } catch (Exception ex) {

                }

                InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

                JsonArray labelsArray = new JsonArray();

                ImageLabeler imageLabeler = null;
                try {
                    // Labels below this confidence are dropped; the default of 0.5 holds unless
                    // the session stores a parseable float.
                    float min_label_confidence = 0.5f;
                    try {
                        String min_label_confidencetext = ExSession.getInstance(UploadImageService.this)
                                .getString(ExSessionKeys.media_label_confidence);
                        min_label_confidence = Float.parseFloat(min_label_confidencetext);
                    } catch (Exception e) {

                    }

                    try {
                        ImageLabelerOptions options2 =
                                new ImageLabelerOptions.Builder().setConfidenceThreshold(min_label_confidence).build();

                        imageLabeler = ImageLabeling.getClient(options2);

                        Task<List<ImageLabel>> labelTask = imageLabeler.process(inputImage);
                        // Blocks until labelling ends, so it must not run on the main thread.
                        List<ImageLabel> labels = Tasks.await(labelTask);
                        // The labels key is added only when at least one label passed the
                        // threshold.
                        if (labels.size() > 0) {
                            for (ImageLabel label : labels) {
                                JsonObject label_info_obj = new JsonObject();
                                label_info_obj.addProperty("label_name", label.getText());
                                label_info_obj.addProperty("label_confidence", label.getConfidence());
                                label_info_obj.addProperty("label_index", label.getIndex());
                                labelsArray.add(label_info_obj);
                            }
                            media_info_obj.add("labels", labelsArray);
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo labels " + e.toString());
                    }
                } finally {
                    // The labeler is closed on every path, including a labelling error.
                    if (imageLabeler != null) {
                        try {
                            imageLabeler.close();
                        } catch (Exception exception) {
                        }
                    }
                }

                try {
                    PointF facePosition = new PointF();
                    JsonObject face_info_obj = FaceCenterCrop.detectFaceMedia(bitmap, facePosition);
                    // Scales the detected centre back by inSampleSize 2 to the compressed file's
                    // coordinates.
                    float facePos_X = facePosition.x * options.inSampleSize;
                    float facePos_Y = facePosition.y * options.inSampleSize;
                    facePosition.set(facePos_X, facePos_Y);

                    face_info_obj.addProperty("centerX", facePosition.x + "");
                    face_info_obj.addProperty("centerY", facePosition.y + "");
                    // face_info comes from detectFaceMedia when it reports facesCount, and is
                    // otherwise computed with ML Kit in makeImageFaceInfo.
                    makeImageFaceInfo(face_info_obj, media_info_obj, bitmap, inputImage, facePosition,
                            options.inSampleSize);
                } catch (Exception e) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo face " + e.toString());
                }

                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);

                int cmpImageHeight = 0, cmpImageWidth = 0;
                try {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    // The compressed file's size is read without decoding pixels; the half-size
                    // bitmap is the fallback when that throws.
                    BitmapFactory.decodeFile(compressed_path, boundsOptions);
                    cmpImageWidth = boundsOptions.outWidth;
                    cmpImageHeight = boundsOptions.outHeight;
                } catch (Exception e) {
                    cmpImageWidth = bitmap.getWidth();
                    cmpImageHeight = bitmap.getHeight();
                }

                try {
                    JsonObject compressed_media_item = new JsonObject();
                    compressed_media_item.addProperty("media_width", cmpImageWidth + "");
                    compressed_media_item.addProperty("media_height", cmpImageHeight + "");
                    long compressedMediaSize = new File(compressed_path).length();
                    compressed_media_item.addProperty("media_size", compressedMediaSize + "");
                    compressed_media_item.addProperty("media_type", "0");
                    media_info_obj.add("compressed_media_info", compressed_media_item);
                } catch (Exception exception) {

                }

                JsonObject media_obj = new JsonObject();
                media_obj.addProperty("Media_Type", MEDIA_TYPE_FOR_PIC + "");
                media_obj.addProperty("Video_Thumbnail", "");
                media_obj.addProperty("Media_FilePath", uploadImageModel.get_m_f_fb_uploaded_filename());
                media_obj.addProperty("Media_Serial_No", idx + "");
                media_obj.addProperty("Media_BG_Color", uploadImageModel.getMediaBGColor());
                media_obj.addProperty("Media_MIME_Type", imageType);
                // Height_Width puts height first, joined by an underscore: a file 720 wide and
                // 1280 high gives "1280_720".
                media_obj.addProperty("Height_Width",  cmpImageHeight+ "_" + cmpImageWidth);
                media_obj.addProperty("Video_Duration", "");
                media_obj.add("Media_Info", media_info_obj);

                uploadImageModel.set_media_info_obj(media_obj);

                db.updateUploadMediaFInfo(media_obj, uploadImageModel.getPostId(), uploadImageModel.getCount());

                // Recycled only on the success path, while the counters below advance on every
                // path.
                bitmap.recycle();
            } catch (Exception exception) {
            }
            uploadIdx.incrementAndGet();
            tasksDone.incrementAndGet();

        });
    }


    /**
     * Fills face_info in media_info_obj. If face_info_obj already carries facesCount it is copied
     * over. Otherwise ML Kit runs on inputImage and the face centres are averaged and scaled by
     * sampleSize, and with no face the scaled middle of the bitmap is used. facePosition receives
     * the final centre.
     */
    private void makeImageFaceInfo(JsonObject face_info_obj, JsonObject media_info_obj, Bitmap bitmap, InputImage inputImage,
                                   PointF facePosition,
                                   int sampleSize) {
        Gson gson = new Gson();

        FaceDetector detector = null;
        try {
            if (face_info_obj.get("facesCount") != null) {
                try {
                    media_info_obj.add("face_info", gson.toJsonTree(face_info_obj));
                } catch (Exception e) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo " + e.toString());
                }
            } else {
                detector = FaceDetection.getClient(
                        new FaceDetectorOptions.Builder()
                                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                                .enableTracking()
                                .build());
                List<Face> faces = null;
                try {
                    Task<List<Face>> detectionTask = detector.process(inputImage);
                    // Tasks.await blocks this executor thread until detection ends.
                    faces = Tasks.await(detectionTask);
                    int facesCount = faces.size();
                    if (facesCount > 0) {
                        JsonObject facesListInfo = new JsonObject();
                        int faceTotalCount = faces.size();
                        JsonArray faceArray = new JsonArray();
                        float centerX_total = 0, centerY_total = 0;

                        for (Face face : faces) {
                            PointF facePos = new PointF();
                            FaceCenterCrop.getFaceCenterML(face, facePos);

                            centerX_total += facePos.x;
                            centerY_total += facePos.y;

                            try {
                                JsonObject faceArrayObj = new JsonObject();
                                faceArrayObj.addProperty("facePosX", face.getBoundingBox().left);
                                faceArrayObj.addProperty("faceWidth", face.getBoundingBox().right - face.getBoundingBox().left);
                                faceArrayObj.addProperty("faceCenterX", facePos.x);
                                faceArrayObj.addProperty("facePosY", face.getBoundingBox().top);
                                faceArrayObj.addProperty("faceHeight", face.getBoundingBox().bottom - face.getBoundingBox().top);
                                faceArrayObj.addProperty("faceCenterY", facePos.y);

                                ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "faceArrayObj " + faceArrayObj);

                                faceArray.add(faceArrayObj);
                            } catch (Exception exception) {
                            }
                        }

                        // Example with sampleSize 2: centres 100,150 and 300,250 average to
                        // 200,200 and scale to 400,400. The per-face entries keep the sampled
                        // coordinates; only the overall centre is scaled.
                        centerX_total /= faceTotalCount;
                        centerY_total /= faceTotalCount;

                        centerX_total *= sampleSize;
                        centerY_total *= sampleSize;

                        facePosition.set(centerX_total, centerY_total);

                        try {
                            facesListInfo.addProperty("centerX", facePosition.x + "");
                            facesListInfo.addProperty("centerY", facePosition.y + "");
                            facesListInfo.add("faces", faceArray);
                        } catch (Exception exception) {

                        }

                        try {
                            media_info_obj.add("face_info", facesListInfo);
                        } catch (Exception e) {
                        }

                    } else {
                        // With no face the centre of the full-size image is used, so a 360x640
                        // bitmap with sampleSize 2 gives 360,640.
                        facePosition.set(bitmap.getWidth() * sampleSize / 2, bitmap.getHeight() * sampleSize / 2);

                        try {
                            face_info_obj.addProperty("centerX", facePosition.x + "");
                            face_info_obj.addProperty("centerY", facePosition.y + "");
                        } catch (Exception exception) {
                        }

                        try {
                            media_info_obj.add("face_info", gson.toJsonTree(face_info_obj));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo " + e.toString());
                }
            }
        } catch (Exception exception) {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo " + exception.toString());
        } finally {
            // The detector is closed on every path.
            if (detector != null) {
                try {
                    detector.close();
                } catch (Exception exception) {
                }
            }
        }
    }


    /**
     * Drops all state of the current and queued posts: counters, progress slots, task lists, retry
     * map, queue and flags. It also ends any heartbeat through clearPrepareUploadVars.
     */
    public void resetPostParams() {
        _current_postId_For_Media = "";
        tasksDone.set(0);
        mediaCompressTransformerList.clear();
        fbUploadTaskList.clear();
        clearPrepareUploadVars();
        isUploading = false;
        isMediaProcessing = false;
        gcFailedMap.clear();
        uploadIdx.set(1);
        postIdx = 1;
        totalPost = 0;
        _totalIdx = 0;
        listImageForCompression.clear();
        pendingPostQueue.clear();
    }


    /**
     * Clears per-post progress before a post starts. It ends the heartbeat outright whatever its
     * count, zeroes both progress arrays and tasksDone, and empties the Firebase task list.
     */
    public void clearPrepareUploadVars() {
        activeHeartbeatCount.set(0);
        progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
        heartbeatPostId = "";

        Arrays.fill(mediaPreparaVal, 0);
        Arrays.fill(mediaUploadVal, 0);
        tasksDone.set(0);
        fbUploadTaskList.clear();
    }


    /**
     * Caps uploadIdx at _totalIdx before every broadcast, since it starts at 1 and each media
     * counted done adds one: with _totalIdx 3, a value of 4 is sent as 3.
     */
    private void handleUploadIdxGreaterIssue() {
        int curIdx = uploadIdx.get();
        if (curIdx > _totalIdx) {
            uploadIdx.set(_totalIdx);
        }
    }



    /**
     * Local broadcast with status and position extras; LocalBroadcastManager delivers it only to
     * receivers in this process registered for the action custom-event-post-uploded.
     */
    private void sendMessage(String action) {
        handleUploadIdxGreaterIssue();
        try {
            Intent intent = new Intent("custom-event-post-uploded");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, action);
            intent.putExtra("currentIdx", uploadIdx.get());
            intent.putExtra("totalIdx", _totalIdx);
            intent.putExtra("currentPost", postIdx);
            intent.putExtra("totalPost", totalPost);
            intent.putExtra("mediaUploadProgress", mediaUploadProgress);
            LocalBroadcastManager.getInstance(UploadImageService.this).sendBroadcast(intent);
        } catch (Exception exception) {
        }
    }


    /**
     * Same broadcast plus the summed media progress and the path of the media it concerns.
     */
    private void sendMessage(String status, float totalMediaProgress, String mediaPath) {
        handleUploadIdxGreaterIssue();
        try {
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


    /**
     * Sets up the database, session and secondary Firebase app, registers the connectivity
     * receiver and starts the two-second poll. A Firebase init failure is logged and leaves
     * secondary null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHandler(this);
        mySession = new MySession(this);
        try {
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);
            secondary = FirebaseApp.getInstance("secondary");
        } catch (Exception e) {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onCreate " + e);
        }
        registerWifiReceiver();
        uploadHandler.postDelayed(uploadHandlerRunnableId, 2000, callApiTask);
    }

    /**
     * Queues every post whose media wait in the upload table and that is neither queued nor being
     * uploaded, and starts on the first one when idle.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each group's first row supplies the post id, so every group is expected to hold at least
        // one row. The post in progress and posts already queued are skipped, so repeated start
        // commands do not queue duplicates.
        for (List<UploadImageModel> media : db.getPostsForUpload().values()) {
            String postId = media.get(0).getPostId();
            if (!postId.equals(_current_postId_For_Media) && !pendingPostQueue.contains(postId)) {
                pendingPostQueue.add(postId);
            }
        }
        // Example: two queued posts while one is processing give totalPost 3.
        totalPost = pendingPostQueue.size() + (isMediaProcessing ? 1 : 0);
        if (!isMediaProcessing) {
            processNextQueuedPost();
        }
        // Not sticky: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Prepares and uploads every media of the next queued post on the pool; callApiTask sends the
     * bulk request once all of them are done. With no post left the service stops.
     */
    private void processNextQueuedPost() {
        // An empty queue stops the service; onDestroy then removes the poll and shuts down the
        // pool.
        String postId = pendingPostQueue.poll();
        if (postId == null) {
            stopSelf();
            return;
        }
        // The previous post's id is still set after it finishes, so the first post keeps postIdx 1
        // and each later one adds one.
        if (!TextUtils.isEmpty(_current_postId_For_Media)) {
            postIdx++;
        }
        List<UploadImageModel> media = db.getPostForUpload(postId);
        // Must run before the tasks are queued, or progress and tasksDone left from the previous
        // post would be mixed into this one.
        clearPrepareUploadVars();
        _current_postId_For_Media = postId;
        // The row count is the number of media the poll waits for.
        _totalIdx = media.size();
        uploadIdx.set(1);
        isMediaProcessing = true;
        // Every row gets a task with Compress_Upload_FaceInfo: .mp4 paths get a VideoTask, and
        // anything else an ImageTask.
        for (UploadImageModel model : media) {
            mExecutorService.execute(model.getImage().endsWith(".mp4")
                    ? new VideoTask("Compress_Upload_FaceInfo", model)
                    : new ImageTask("Compress_Upload_FaceInfo", model));
        }
    }

    /**
     * Stops the poll by its message id and the heartbeat, and shuts the pool to new work while
     * running tasks carry on. It then unregisters the receiver, ignoring the error if it was never
     * registered.
     */
    @Override
    public void onDestroy() {
        uploadHandler.removeMessages(uploadHandlerRunnableId);
        progressHeartbeatHandler.removeCallbacks(progressHeartbeatRunnable);
        mExecutorService.shutdown();
        try {
            unregisterReceiver(mWifiReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Retrofit interface with two POST calls whose URL is given per call; the second sends a
     * single multipart part.
     */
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
     * Handles one video. When ExUtils.isValid accepts the path, a media without a stored frame is
     * counted done at once. One with a frame has that frame compressed and uploaded as the
     * placeholder, and is counted done on success. When isValid rejects the path, the video goes
     * through compression or upload according to the task type.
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

                if (TextUtils.isEmpty(video_thumb_path_interval)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos media9900 " + uploadImageModel.getCount() + " / " + uploadIdx + " / " + _totalIdx);
                    uploadIdx.incrementAndGet();
                    tasksDone.incrementAndGet();
                } else {

                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos media990 1 " + uploadImageModel.getCount() + " / " + uploadIdx + " / " + _totalIdx);

                    String outputPath = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    ExImageUtil.ImageCompressResult mImageCompressResult = ExImageUtil.getCompressImageResult(UploadImageService.this, video_thumb_path_interval, outputPath);

                    // The compressed frame replaces the stored one only when compression
                    // succeeded.
                    if (mImageCompressResult != null && mImageCompressResult.isSuccessful())
                        video_thumb_path_interval = outputPath;


                    try {

                        String CAS = "CompressionForVideos";

                        // Any exception thrown while starting the Firebase upload, as opposed to
                        // an upload that later fails, drops into the direct GC upload below.
                        FirebaseStorage mStorage = FirebaseStorage.getInstance(secondary);
                        StorageReference mStorageRef = mStorage.getReference();


                        Uri uri = Uri.fromFile(new File(video_thumb_path_interval));

                        String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadImageService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath.toString());

                        // The placeholder name is count plus current time, so count "3" at time
                        // 1234 gives "31234.jpg".
                        String filename = uploadImageModel.getCount() + System.currentTimeMillis() + ".jpg";

                        String new_placeholder = bucketFolderPath + "/" + filename;

                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " new placeholder " + new_placeholder);


                        mStorageRef.child(new_placeholder).putFile(uri, new StorageMetadata.Builder().setContentType("image/jpg").setCacheControl(ExApiUrls.Firebase_Cache_Control).build()).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " mStorageRef jpeg onSuccess " + new_placeholder);
                                // The placeholder becomes the remote file name, not a local path.
                                uploadImageModel.setVideoPlaceholder(filename);
                                uploadIdx.incrementAndGet();
                                tasksDone.incrementAndGet();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " mStorageRef jpeg onFailure ");

                                // A failed placeholder upload falls back to the full path for the
                                // video itself: compression for Compress_Upload_FaceInfo and
                                // direct upload for Upload_FaceInfo.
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
                            builder.connectTimeout(60, TimeUnit.SECONDS);
                            builder.readTimeout(60, TimeUnit.SECONDS);
                            builder.writeTimeout(60, TimeUnit.SECONDS);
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
                            // Single-request upload with uploadType=media: the bytes go in one
                            // POST, and the object name is taken from the query string.
                            url = "https://storage.googleapis.com/upload/storage/v1/b/" + StorageBucket + "/o?uploadType=media&name=" + new_placeholder;


                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_path_interval " + video_thumb_path_interval);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ StorageBucket " + StorageBucket);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ filename " + filename);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ bucketFolderPath " + bucketFolderPath);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + " video_thumb_ storagePath " + new_placeholder);
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), CAS + "video_thumb_ url " + url);
                            // The token is read and passed through decryptionUtilMod, as for the
                            // other GC requests.
                            String gc_token = ExSession.getInstance(UploadImageService.this).getString(ExSessionKeys.gc_token);

                            String _gc_token;
                            _gc_token = ExTermLayoutUtil.decryptionUtilMod(gc_token);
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
                            // Only a successful response sets the placeholder and counts the media
                            // done; otherwise nothing is counted for this media.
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
     * Handles one image. When ExUtils.isValid accepts the path, a link-preview image is loaded by
     * Glide, re-encoded into the app image folder and then compressed or uploaded by task type;
     * any other category is counted done at once. When isValid rejects the path, it goes straight
     * to compression or upload by task type.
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
                    // Glide loads asynchronously and calls onResourceReady with the bitmap; a load
                    // failure is only logged, and the media is not counted done.
                    Glide.with(UploadImageService.this).asBitmap().load(mediaName).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onBitmapLoaded " + bitmapWidth + " / " + bitmapHeight);

                            // Each re-encode writes a new file, and the model's image path is
                            // switched to it before the next step runs.
                            String outputPath = MakeFileUtils.getDestinationImageFile(UploadImageService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);


                            // The format follows the lower-cased extension: .png stays PNG, .jpg
                            // or .jpeg becomes a quality-100 JPEG, and any other extension is
                            // saved as PNG.
                            if (mediaName.toLowerCase().endsWith(".png")) {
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
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "onLoadFailed ");
                        }
                    });
                } else {
                    // Other categories are counted done without compression or upload.
                    uploadIdx.incrementAndGet();
                    tasksDone.incrementAndGet();
                }

            } else {
                // Compress_Upload_FaceInfo compresses first, while Upload_FaceInfo and Upload go
                // straight to Firebase.
                if (taskType.equals("Compress_Upload_FaceInfo"))
                    prepareImageCompression(taskType, uploadImageModel);
                else if (taskType.equals("Upload_FaceInfo"))
                    uploadImageToFirebase(taskType, uploadImageModel);
                else if (taskType.equals("Upload"))
                    uploadImageToFirebase(taskType, uploadImageModel);
            }
        }

    }
}
