/*
 * Runs a background upload queue for chat image, audio and video messages stored in the local
 * database. A main-thread poll runs every two seconds; it keeps the chat socket connected and,
 * when no upload is in flight, reads the first pending media row on an executor. Depending on its
 * Media_Path, the row is emitted over the socket at once, sent to the add-conversation API, or
 * uploaded to Firebase Storage; files of 7 MiB or more that are not .jpg are first re-encoded with
 * FFmpegKit, and each video upload is followed by a thumbnail upload. Upload results are written
 * back into the row's JSON, and the message then goes to the add-conversation API when there is no
 * conversation id yet, or to the socket otherwise. The fields isUploading, messageId,
 * conversation_id and conversation_token_key describe the one message in work, and progress and
 * results reach the UI as EventBus events.
 */
package com.lorrenia.messagemod;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.daos.ExpMsgDataListDao;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgMediaUploadService extends Service {

    /**
     * Created in onCreate on the main thread, so every post, including the ones made from executor
     * threads and Firebase callbacks, runs mediaUploadRunnable on the main looper.
     */
    private Handler handler;
    /**
     * Delay in milliseconds between polls, and also the wait before the next attempt after any
     * failure.
     */
    private long MEDIA_UPLOAD_DELAY_MILLIS = 2000;
    private boolean isDestroyed = false;

    public MsgMediaUploadService()
    {

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();
        // The first poll runs two seconds after creation. The loop starts here and not in
        // onStartCommand, so starting a service that is already running does not add a second
        // loop.
        handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onCreate ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This removes pending polls so the loop stops with the service. Uploads already in flight
        // still call back later, and their reposts then return at once.
        isDestroyed = true;
        handler.removeCallbacks(mediaUploadRunnable);

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onDestroy ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onStartCommand ");

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * When idle, this refreshes the socket and hands the queue check to checkMediaForUpload, which
     * reposts this runnable itself. While an upload is in flight, it only keeps the socket
     * connected and polls again after the delay, so the loop keeps ticking without starting a
     * second upload.
     */
    Runnable mediaUploadRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed) {
                return;
            }
            if (!isUploading) {
                try {
                    // The socket is kept connected only while Message_Mod_Active_Inactive is
                    // non-empty; when it is empty, the idle branch of checkMediaForUpload closes
                    // the connection instead. Any exception here is dropped so that the queue
                    // check below still runs.
                    if (!TextUtils.isEmpty(ExMessageUtils.Message_Mod_Active_Inactive)) {
                        mSocket = MessageLibrary.myMessageLib.getAppSocket();
                        if (!mSocket.connected()) {
                            mSocket.connect();
                        }
                    }
                } catch (Exception e) {
                }
                checkMediaForUpload();
            } else {
                try {

                    if(!TextUtils.isEmpty(ExMessageUtils.Message_Mod_Active_Inactive))
                    {
                        // Uses the socket stored by an earlier poll; if none was stored yet, the
                        // exception is swallowed and the repost below still happens.
                        if (!mSocket.connected())
                        {
                            mSocket.connect();
                        }
                    }

                } catch (Exception e) {
                }
                handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
            }
        }
    };



    /**
     * Runs the database read on the app executor, off the main thread. Only the first pending row
     * is processed per call; the next row waits for a later poll, which starts it once isUploading
     * is clear.
     */
    public void checkMediaForUpload() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // Message types are stored as text, so the int constants are turned into
                    // strings for the DAO filter.
                    List<String> typeList = new ArrayList<>();
                    typeList.add("" + ExMessageUtils.Message_Type_Image);
                    typeList.add("" + ExMessageUtils.Message_Type_Audio);
                    typeList.add("" + ExMessageUtils.Message_Type_Video);

                    ExpMsgDataListDao msgDataListDao = ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao();

                    List<ExpMsgDataList> listForUpload = msgDataListDao.getAllTempMessagesForUpload(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT, typeList, 0);

                    if (listForUpload.size() > 0) {

                        // Shared through ExMessageUtils; it stays true while rows remain and is
                        // cleared only when a poll finds the queue empty.
                        ExMessageUtils.is_Message_Media_Uploading = true;

                        mSocket = MessageLibrary.myMessageLib.getAppSocket();

                        // Set before any branch, so polls that fire during the work below only
                        // refresh the socket.
                        isUploading = true;

                        try {

                            ExpMsgDataList expMsgDataList = listForUpload.get(0);

                            String type = expMsgDataList.getMsgType();
                            // These fields are read later by the Firebase callbacks,
                            // startFirebaseMediaUpload and the add-conversation response;
                            // isUploading is what keeps a second row from replacing them while
                            // work is in flight.
                            conversation_id = expMsgDataList.getConversationId();
                            conversation_token_key = expMsgDataList.getConversationTokenKey();
                            messageId = expMsgDataList.getMsgId();
                            JSONObject msgDataObj = new JSONObject(expMsgDataList.getData());
                            // optString yields an empty string when Media_Path is absent; that
                            // matches neither prefix test and goes to the isValid branch.
                            String mediaPath = msgDataObj.optString("Media_Path");

                            // A path containing media/userchat is emitted from the stored JSON
                            // with createdStatus -1, and the next poll is scheduled at once.
                            if (mediaPath.contains("media/userchat")) {

                                emitMsgFromSocket(-1, msgDataObj);
                                isUploading = false;
                                handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

                            } else if (mediaPath.startsWith("chat_process_media/")) {

                                // Keeps isUploading true until the add-conversation response
                                // arrives and releaseConversationPending clears it. Meanwhile the
                                // repost below only keeps the socket alive, because the runnable
                                // sees isUploading set.
                                isConversationPending = true;
                                callAddConversationAPI(expMsgDataList, msgDataObj);
                                handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

                            } else {

                                // A false result from ExUtils.isValid sends the path to upload; a
                                // true result emits the message as stored.
                                if (!ExUtils.isValid(mediaPath)) {
                                    uploadMedia(type, mediaPath);
                                } else {
                                    emitMsgFromSocket(-1, msgDataObj);
                                    isUploading = false;
                                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                                }
                            }

                        } catch (Exception e) {
                            // Any failure while reading the row, such as malformed Data JSON,
                            // clears the flag and retries after the delay.
                            isUploading = false;
                            handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                        }

                    } else {

                        // The next poll is scheduled before the cleanup below, so an exception
                        // there cannot stop the loop.
                        handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);


                        ExMessageUtils.is_Message_Media_Uploading = false;

                        // When the module is inactive and nothing is queued, the socket is closed
                        // and the local chat image and video folders are emptied. This also
                        // removes the copies and encoder output that checkForCompressionFFMPEG
                        // writes into the video folder.
                        if (TextUtils.isEmpty(ExMessageUtils.Message_Mod_Active_Inactive)) {
                            MessageLibrary.myMessageLib.updateSocketConnection(false);
                            try {
                                // listFiles returns null for a missing folder. For images, the
                                // resulting exception is absorbed by this catch; for videos, it
                                // falls to the outer catch, after the poll has already been
                                // reposted.
                                File[] file = new File(getApplicationContext().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES).listFiles();
                                for (int i = 0; i < file.length; i++) {
                                    file[i].delete();
                                }
                            } catch (Exception e) {
                            }

                            File[] file = new File(getApplicationContext().getFilesDir() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_VIDEOS).listFiles();
                            for (int i = 0; i < file.length; i++) {
                                file[i].delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * isUploading is set on the executor thread and cleared from Firebase callbacks. Every path
     * that clears it also reposts the runnable, except the add-conversation response, whose poll
     * is already scheduled.
     */
    boolean isUploading = false;

    private boolean isConversationPending = false;

    /**
     * Acts only for a call started by the chat_process_media branch. Calls made from the upload
     * success paths find the flag false and change nothing, since those paths have already cleared
     * isUploading and reposted the poll.
     */
    private void releaseConversationPending() {
        if (isConversationPending) {
            isConversationPending = false;
            isUploading = false;
        }
    }

    /**
     * Chooses the storage file name by type: the current time in milliseconds plus an extension,
     * for example <millis>.mp4. With no conversation id, the name becomes
     * Temp_<millis>_<User_ID>.mp4, and startFirebaseMediaUpload then files it under the process
     * bucket path instead of the conversation folder.
     */
    private void uploadMedia(String type, String mediaPath) {
        if (type.equals("" + ExMessageUtils.Message_Type_Image)) {

            String imageName = System.currentTimeMillis() + ".jpg";

            // Images are compressed first, and the compressed file's path is the one uploaded; the
            // original path is only logged.
            String compressImagePath = ExMessageUtils.compressImage(MsgMediaUploadService.this, getContentResolver(), mediaPath);

            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "uploadMedia org " + mediaPath);
            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "uploadMedia compressed " + compressImagePath);

            if (TextUtils.isEmpty(conversation_id)) {
                imageName = ("Temp_" + System.currentTimeMillis() + "_" + ExSession.getInstance(MsgMediaUploadService.this).getString(ExApiKeys.User_ID) + ".jpg");
            }

            uploadMedia(ExMessageUtils.Message_Type_Image, imageName, compressImagePath);

        } else if (type.equals("" + ExMessageUtils.Message_Type_Video)) {

            String videoName = System.currentTimeMillis() + ".mp4";

            if (TextUtils.isEmpty(conversation_id)) {
                videoName = ("Temp_" + System.currentTimeMillis() + "_" + ExSession.getInstance(MsgMediaUploadService.this).getString(ExApiKeys.User_ID) + ".mp4");
            }

            uploadMedia(ExMessageUtils.Message_Type_Video, videoName, mediaPath);

        } else if (type.equals("" + ExMessageUtils.Message_Type_Audio)) {

            String audioName = System.currentTimeMillis() + ".m4a";

            if (TextUtils.isEmpty(conversation_id)) {
                audioName = ("Temp_" + System.currentTimeMillis() + "_" + ExSession.getInstance(MsgMediaUploadService.this).getString(ExApiKeys.User_ID) + ".m4a");
            }

            uploadMedia(ExMessageUtils.Message_Type_Audio, audioName, mediaPath);
        }
    }

    /**
     * Makes sure the secondary Firebase app is set up, then uploads as its current user, signing
     * in anonymously first when there is none. Paths ending in .jpg go straight to upload; any
     * other path, video or audio, passes through the size check in checkForCompressionFFMPEG.
     */
    private void uploadMedia(int type, String mediaName, String mediaPath) {
        ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(MsgMediaUploadService.this);

        try {
            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName() + " uploadVideo", "try");
            FirebaseApp app = FirebaseApp.getInstance("secondary");
            FirebaseAuth auth = FirebaseAuth.getInstance(app);
            FirebaseUser firebaseUser = auth.getCurrentUser();
            FirebaseStorage storage = FirebaseStorage.getInstance(app);

            if (firebaseUser != null) {

                if (mediaPath.endsWith(".jpg")) {
                    startFirebaseMediaUpload(storage, mediaPath, type, mediaName, mediaPath);
                } else {
                    checkForCompressionFFMPEG(storage, mediaPath, type, mediaName, mediaPath);
                }

                return;
            }

            // Sign-in is asynchronous, so the method returns here and the upload continues from
            // the success listener. A failed sign-in clears the flag and waits for the next poll.
            auth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName() + " uploadVideo signInAnonymously", "onSuccess");

                    if (mediaPath.endsWith(".jpg")) {
                        startFirebaseMediaUpload(storage, mediaPath, type, mediaName, mediaPath);
                    } else {
                        checkForCompressionFFMPEG(storage, mediaPath, type, mediaName, mediaPath);
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    isUploading = false;
                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                }
            });

        } catch (Exception e) {
            // FirebaseApp.getInstance throws when no app named secondary is registered; that and
            // any other setup error end in a retry after the delay.
            isUploading = false;
            handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
        }
    }

    /**
     * Maps the source bitrate in bits per second to a band: a 6000000 source gives 3000000,
     * 4000000 gives 2000000, and anything under 3000000, such as 1000000, gives 1500000.
     */
    private int getBitrate(int orgBitrate) {
        if (orgBitrate >= 5000000)
        {
            return 3000000;
        }
        else if (orgBitrate >= 3000000)
        {
            return 2000000;
        }
        else
        {
            return 1500000;
        }
    }

    /**
     * Files under 7 MiB, that is 7340032 bytes, are uploaded untouched. Larger files have their
     * size, bitrate and rotation read and are scaled so the longer side is 720, unless both sides
     * are already under 720. They are copied into the app's chat video folder when needed and
     * encoded on a new thread, and the encoder's result decides which file
     * startFirebaseMediaUpload receives.
     */
    private void checkForCompressionFFMPEG(FirebaseStorage storage, String originalMessage, int type, String mediaName, String mediaPath) {

        // The value is in bytes. length() returns 0 for a missing file, so such a file also takes
        // the direct-upload branch, where startFirebaseMediaUpload finds it missing.
        long originalFileSizeInMB = new File(mediaPath).length();

        if (originalFileSizeInMB < (7 * 1024 * 1024)) {

            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "checkForCompressionFFMPEG " + originalFileSizeInMB + " , " + (7 * 1024 * 1024));

            startFirebaseMediaUpload(storage, mediaPath, type, mediaName, mediaPath);
            return;
        }

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int orgBitrate;
        int width;
        int height;
        int rotation;
        try {
            mediaMetadataRetriever.setDataSource(mediaPath);

            String widthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String bitrateString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String rotationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Integer.parseInt throws when the bitrate or size metadata is missing, for example
            // for audio. The catch below then uploads the file as it is.
            orgBitrate = Integer.parseInt(bitrateString);

            width = Integer.valueOf(widthString);
            height = Integer.valueOf(heightString);

            // A missing rotation tag counts as 0.
            rotation = rotationString == null ? 0 : Integer.parseInt(rotationString);
        } catch (Exception e) {
            try {
                // The retriever is released here because this return skips the normal release
                // further down.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            startFirebaseMediaUpload(storage, mediaPath, type, mediaName, mediaPath);
            return;
        }

        // Copied into an effectively final local so the encoder thread can build its command from
        // it.
        int finalOrgBitrate = orgBitrate;

        // For unrotated video, the two sides are swapped so that the later height-first -s order
        // gives the displayed size. An unrotated 1440x1080 source becomes width 1080 and height
        // 1440, then height 720 and width 540, giving -s 720x540. A 90 or 270 rotation skips the
        // swap: 1440x1080 gives width 720 and height 540, giving -s 540x720.
        if (rotation != 90 && rotation != 270) {
            try {
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0);
                int frameWidth = bitmap.getWidth();
                int frameHeight = bitmap.getHeight();
                // If metadata reports landscape but the first frame decodes as portrait, this swap
                // and the one below cancel out, so the sizes are handled like a 90 degree
                // rotation. A frame that cannot be decoded skips this check, and the swap below
                // still runs.
                if (width > height && frameHeight > frameWidth) {
                    width = width ^ height;
                    height = width ^ height;
                    width = width ^ height;
                }

                Log.e("Frame", "frameWidth=" + frameWidth + " frameHeight=" + frameHeight);
                bitmap.recycle();
            } catch (Exception e) {

            }

            width = width ^ height;
            height = width ^ height;
            width = width ^ height;
        }

        // Height over width after the swaps; it keeps the shape when one side is set to 720.
        float aspectRatio = height / (float) width;

        if (width < 720 && height < 720) {
            if (height > width) {
                width = (int) (height / aspectRatio);

                // Sides are rounded up to even numbers, which libx264 needs for yuv420p output.
                if (width % 2 != 0) {
                    width++;
                }
            } else {
                height = (int) (width * aspectRatio);

                if (height % 2 != 0) {
                    height++;
                }
            }

        } else if (height > width) {
            height = 720;
            width = (int) (height / aspectRatio);
            if (width % 2 != 0) {
                width++;
            }
        } else {
            width = 720;
            height = (int) (width * aspectRatio);
            if (height % 2 != 0) {
                height++;
            }
        }

        int bitrate = getBitrate(orgBitrate);

        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {

        }


        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "checkForCompression original " + mediaPath);

        String filePath = "";

        try {
            // A file already in the chat video folder is encoded in place; any other source is
            // first copied to a new file there, and the encoder reads that copy.
            if (mediaPath.contains(MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_VIDEOS)) {
                ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "file in app directory, so copy with new name not required");
                filePath = mediaPath;
            } else {
                ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "file not in app directory, so copy with new name required");
                filePath = MakeFileUtils.getDestinationVideoFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_VIDEOS);
                ExResUtils.copyFileForLorrenia(mediaPath, filePath);
            }
        } catch (Exception e) {

        }

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "checkForCompression new original " + filePath);

        // Encoder output goes to a second new file in the same folder.
        String outPath = MakeFileUtils.getDestinationVideoFile(MsgMediaUploadService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_VIDEOS);

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "checkForCompression outPathFF " + outPath);

        String cmds = "-i " + filePath + " -s " + height + "x" + width + " -vcodec libx264 -crf 25 -preset veryfast -b:v " + bitrate + " " + outPath;

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "cmd " + cmds);

        String[] cmd = cmds.split(" ");


        // Posts 0% compression progress on the main thread before encoding starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                exMsgBusEvent.set_event_firebase_upload_progress(0);
                exMsgBusEvent.set_event_firebase_upload_msg_id(messageId);
                exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_COMPRESSION_PROGRESS);
                EventBus.getDefault().post(exMsgBusEvent);
            }
        });

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "arthenica result " + new File(filePath).length());

        try {
            String copyInput = filePath;

            // The -s option takes width x height, so the computed height goes first here, matching
            // the examples traced above.
            int finalResultWidth = height;
            int finalResultHeight = width;

            // FFmpegKit.execute blocks until the encode ends, so it runs on its own thread rather
            // than on the caller's.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    // Encodes H.264 at CRF 20 with yuv420p and fast start, capping the rate at the
                    // source bitrate with a buffer of twice that. For an 8000000 source, this
                    // gives -maxrate 8000000 -bufsize 16000000.
                    FFmpegSession session = FFmpegKit.execute("-i " + copyInput + " -s " + finalResultWidth + "x" + finalResultHeight + " -pix_fmt yuv420p -vcodec libx264 -crf 20 -maxrate " + finalOrgBitrate + " -bufsize " + finalOrgBitrate * 2 + " -preset medium -movflags +faststart " + outPath);
                    ReturnCode returnCode = session.getReturnCode();

                    if (ReturnCode.isSuccess(returnCode)) {
                        // SUCCESS

                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "on onFinish");
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "ffmpegq result " + new File(outPath).exists());
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "ffmpegq result " + new File(outPath).length());
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "CompressionForVideos listForUpload outPath " + outPath);
                        // On success, the encoded file is uploaded; the original path goes along
                        // only as originalMessage.
                        startFirebaseMediaUpload(storage, mediaPath, type, mediaName, outPath);
                    } else if (ReturnCode.isCancel(returnCode)) {
                        // CANCEL
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "Command execution cancelled by user.");
                        // A cancelled encode uploads nothing and leaves the row unchanged for a
                        // later poll.
                        isUploading = false;
                        handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                    } else {
                        // FAILURE
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), String.format("Command execution failed with rc=%s and the output below.", returnCode));
                        // the original file is uploaded when encoding fails
                        startFirebaseMediaUpload(storage, mediaPath, type, mediaName, mediaPath);
                    }
                }
            }.start();


            // The source duration is read once so the statistics callback below can turn encoded
            // time into a percentage.
            MediaPlayer mp = MediaPlayer.create(this, Uri.parse(copyInput));
            int duration = mp.getDuration();
            mp.release();

            // Registered on FFmpegKitConfig rather than on the session, so it reports for whatever
            // encode is running. Progress is statistics time over duration times 100, truncated
            // and halved: a time of 5000 against a duration of 10000 gives 50, posted as 25, so a
            // finished encode shows 50.
            FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    float v = Float.parseFloat(String.valueOf(statistics.getTime()));
                    float progress = ((float) v / (float) duration) * 100.0f;
                    ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                    int changeProg = (int)progress;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                            exMsgBusEvent.set_event_firebase_upload_progress(Math.abs(changeProg/2));
                            exMsgBusEvent.set_event_firebase_upload_msg_id(messageId);
                            exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_COMPRESSION_PROGRESS);
                            EventBus.getDefault().post(exMsgBusEvent);
                        }
                    });
                }
            });


            // for enabling log callback
            FFmpegKitConfig.enableLogCallback(new LogCallback() {
                @Override
                public void apply(com.arthenica.ffmpegkit.Log log) {
                    ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), log.getMessage());
                }
            });


        } catch (Exception e) {
        }


    }

    /**
     * Uploads the file at mediaPath under a path built from the configured bucket templates and
     * reports progress through EventBus. A finished video upload starts a second call to this
     * method for its thumbnail. Each success path then stores the remote path in the message row
     * and passes the message on. originalMessage is read here only to pass it to that thumbnail
     * call.
     */
    private void startFirebaseMediaUpload(FirebaseStorage storage, String originalMessage, int type, String mediaName, String mediaPath) {
        StorageReference storageRef = storage.getReference();
        Uri file = Uri.fromFile(new File(mediaPath));

        String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(MsgMediaUploadService.this, ExSessionKeys.f_s_cred_param.chat_bucketFolderPath.toString());

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "startFirebaseMediaUpload bucketFolderPath0 " + bucketFolderPath);

        // The template's {token_key} and {conversation_id} placeholders take the values of the
        // message in work.
        String finalPath = bucketFolderPath.
                replace("{token_key}", conversation_token_key).
                replace("{conversation_id}", conversation_id);

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "startFirebaseMediaUpload bucketFolderPath " + finalPath);

        String mediaPath_Final = "";

        // With no conversation id, the conversation template result is set aside and the process
        // bucket path is used instead, which pairs with the Temp_ names chosen in uploadMedia.
        if (TextUtils.isEmpty(conversation_id)) {

            finalPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(MsgMediaUploadService.this, ExSessionKeys.f_s_cred_param.chatMediaProcessBucketPath.toString());

            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "startFirebaseMediaUpload bucketFolderPath1 " + finalPath);

            mediaPath_Final = finalPath + "/" + mediaName;
        } else {

            mediaPath_Final = finalPath + "/" + mediaName;

            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "startFirebaseMediaUpload bucketFolderPath2 " + finalPath);
        }

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "startFirebaseMediaUpload " + mediaPath_Final);


        StorageReference mediaRef = storageRef.child(mediaPath_Final);


        StorageMetadata metadata = null;

        String type_Content = "video/mp4";

        // Content type follows the file name: .mp4 is video/mp4, .jpg is image/jpg, and anything
        // else, such as the .m4a audio names, is audio/mp4.
        if (mediaName.endsWith(".mp4")) {
            type_Content = "video/mp4";
        } else if (mediaName.endsWith(".jpg")) {
            type_Content = "image/jpg";
        } else {
            type_Content = "audio/mp4";
        }

        metadata = new StorageMetadata.Builder()
                .setContentType("" + type_Content).setCacheControl(ExApiUrls.Firebase_Cache_Control).build();


        // Effectively final copy for the listeners below; its extension tells the video listeners
        // whether this call is uploading the video or its thumbnail.
        String finalMediaPath_Final = mediaPath_Final;
        // A file that no longer exists takes the message out of the queue through
        // releaseFailedUpload instead of retrying it on every poll.
        if (new File(mediaPath).exists()) {

            // Task listeners added without an executor run on the main thread, which is why the
            // database work in the success paths is handed to the executor.
            UploadTask uploadTask = mediaRef.putFile(file, metadata);


            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {

                    ExMessageUtils.is_Message_Media_Uploading = true;

                    // Percent of bytes sent, as a double; for example, 2500000 of 10000000 bytes
                    // gives 25.0.
                    double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                    ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName() + " startFirebaseMediaUpload uploadTask", progress + "% done");


                    ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();

                    if (type == ExMessageUtils.Message_Type_Video) {
                        // the video file reports real progress, its thumbnail reports completion
                        if (finalMediaPath_Final.endsWith(".mp4")) {
                            exMsgBusEvent.set_event_firebase_upload_progress(progress);
                        } else {
                            exMsgBusEvent.set_event_firebase_upload_progress(100);
                        }

                    } else {
                        exMsgBusEvent.set_event_firebase_upload_progress(progress);
                    }


                    exMsgBusEvent.set_event_firebase_upload_msg_id(messageId);
                    exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_PROGRESS);
                    EventBus.getDefault().post(exMsgBusEvent);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    isUploading = false;
                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    // Cleared first. The image, thumbnail and audio paths repost the poll after
                    // their database work, while a finished .mp4 schedules nothing, because its
                    // thumbnail upload follows.
                    isUploading = false;

                    try
                    {

                        // The row's Data JSON gains Media_BG_Color, Media_Info and the remote
                        // Media_Path. The message then goes to the add-conversation API if there
                        // is still no conversation id, or to the socket otherwise.
                        if (type == ExMessageUtils.Message_Type_Image) {

                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        ExpMsgDataList expMsgDataList = ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().getMsgDataById(messageId);
                                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onSuccess before " + expMsgDataList.getData());
                                        JSONObject msgDataObj = new JSONObject(expMsgDataList.getData());

                                        try {
                                            // Sets retry status 1, the same value
                                            // releaseFailedUpload writes, on the row found by
                                            // Temp_Msg_ID after d1; a failure here does not stop
                                            // the update below.
                                            String _tempMsgId = ExMessageUtils.d1(msgDataObj.optString("Temp_Msg_ID"));
                                            ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao().updateMsgRetryStatusById(_tempMsgId, 1);
                                        } catch (Exception e) {
                                        }

                                        msgDataObj.put("Media_BG_Color", ExUtils.getHexColorCodeFromFilePath(mediaPath));

                                        msgDataObj.put("Media_Info", ExMessageUtils.makeMediaInfo(mediaPath));
                                        msgDataObj.put("Media_Path", finalMediaPath_Final);

                                        try
                                        {
                                            ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(messageId, "" + msgDataObj);
                                        }catch (Exception e)
                                        {

                                        }

                                        if (TextUtils.isEmpty(conversation_id)) {
                                            callAddConversationAPI(expMsgDataList, msgDataObj);
                                        } else {
                                            emitMsgFromSocket(-1, msgDataObj);
                                        }

                                    } catch (Exception e) {

                                    }

                                    // Reposted even when the work above failed, so the loop
                                    // continues.
                                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

                                }
                            });

                            // The success event is posted on the callback thread right away,
                            // without waiting for the database work on the executor.
                            ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                            exMsgBusEvent.set_event_firebase_upload_type(type);
                            exMsgBusEvent.set_event_firebase_media_info(ExMessageUtils.makeMediaInfo(mediaPath));
                            exMsgBusEvent.set_event_firebase_upload_filename(mediaName);
                            exMsgBusEvent.set_event_firebase_media_local_path(mediaPath);
                            exMsgBusEvent.set_event_firebase_upload_msg_id(messageId);
                            exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_SUCCESS);
                            EventBus.getDefault().post(exMsgBusEvent);
                        } else if (type == ExMessageUtils.Message_Type_Video) {

                            // This branch handles the first success of a video upload, which is
                            // the .mp4 itself. The thumbnail is the nearest sync frame to 1000000
                            // microseconds, one second in, saved as a quality-100 JPEG in the chat
                            // image folder.
                            if (finalMediaPath_Final.endsWith(".mp4")) {

                                int _time = 1000000;

                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(mediaPath);
                                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(_time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                String localImagePath = MakeFileUtils.getDestinationImageFile(MsgMediaUploadService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);
                                try (FileOutputStream out = new FileOutputStream(localImagePath)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                mediaMetadataRetriever.release();
                                bitmap.recycle();

                                // upload the thumbnail next under the same name with a .jpg extension
                                startFirebaseMediaUpload(storage, originalMessage, type, mediaName.replace(".mp4", ".jpg"), localImagePath);
                            } else {

                                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            ExpMsgDataList expMsgDataList = ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().getMsgDataById(messageId);
                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onSuccess before " + expMsgDataList.getData());
                                            JSONObject msgDataObj = new JSONObject(expMsgDataList.getData());

                                            try {
                                                String _tempMsgId = ExMessageUtils.d1(msgDataObj.optString("Temp_Msg_ID"));
                                                ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao().updateMsgRetryStatusById(_tempMsgId, 1);
                                            } catch (Exception e) {
                                            }

                                            // For video, mediaPath here is the local thumbnail, so
                                            // the colour and media info come from that image.
                                            msgDataObj.put("Media_BG_Color", ExUtils.getHexColorCodeFromFilePath(mediaPath));

                                            msgDataObj.put("Media_Info", ExMessageUtils.makeMediaInfo(mediaPath));
                                            // The thumbnail was stored beside the video under the
                                            // same name with .jpg, so swapping the extension back
                                            // gives the video's remote path, while
                                            // Placeholder_Path keeps the thumbnail's. For example,
                                            // folder/Temp_<millis>_<User_ID>.jpg yields Media_Path
                                            // folder/Temp_<millis>_<User_ID>.mp4.
                                            msgDataObj.put("Media_Path", finalMediaPath_Final.replace(".jpg", ".mp4"));
                                            msgDataObj.put("Placeholder_Path", finalMediaPath_Final);


                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onSuccess after " + msgDataObj);
                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_mediaPath " + msgDataObj.optString("Media_Path"));
                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_placeholdermediaPath " + msgDataObj.optString("Placeholder_Path"));

                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_mediaPath " + finalMediaPath_Final.replace(".jpg", ".mp4"));
                                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_placeholdermediaPath " + finalMediaPath_Final);

                                            try {
                                                ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(messageId, "" + msgDataObj);
                                            } catch (Exception e) {
                                            }

                                            if (TextUtils.isEmpty(conversation_id)) {
                                                callAddConversationAPI(expMsgDataList, msgDataObj);
                                            } else {
                                                emitMsgFromSocket(-1, msgDataObj);
                                            }


                                        } catch (Exception e) {

                                        }

                                        handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

                                    }
                                });
                            }

                        } else if (type == ExMessageUtils.Message_Type_Audio) {

                            // Audio stores only Media_Info and Media_Path, with no background
                            // colour.
                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        ExpMsgDataList expMsgDataList = ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().getMsgDataById(messageId);
                                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onSuccess before " + expMsgDataList.getData());
                                        JSONObject msgDataObj = new JSONObject(expMsgDataList.getData());

                                        try {
                                            // The audio path decodes Temp_Msg_ID with d1 before
                                            // the update, like the other paths.
                                            String _tempMsgId = ExMessageUtils.d1(msgDataObj.optString("Temp_Msg_ID"));
                                            ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao().updateMsgRetryStatusById(_tempMsgId, 1);
                                        } catch (Exception e) {
                                        }


                                        msgDataObj.put("Media_Info", ExMessageUtils.makeMediaInfo(mediaPath));
                                        msgDataObj.put("Media_Path", finalMediaPath_Final);

                                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "onSuccess after " + msgDataObj);
                                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_mediaPath " + expMsgDataList.getConversationTokenKey() + "/" + expMsgDataList.getConversationId() + "/" + mediaName);
                                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "_mediaPath " + finalMediaPath_Final);

                                        try {
                                            ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(messageId, "" + msgDataObj);
                                        } catch (Exception e) {
                                        }


                                        if (TextUtils.isEmpty(conversation_id)) {
                                            callAddConversationAPI(expMsgDataList, msgDataObj);
                                        } else {
                                            emitMsgFromSocket(-1, msgDataObj);
                                        }


                                    } catch (Exception e) {

                                    }

                                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);

                                }
                            });
                        }
                    }catch (Exception e)
                    {
                        // If the follow-up work throws, for example when the video frame cannot be
                        // read or saved, the message is taken out of the queue.
                        releaseFailedUpload();
                    }


                }
            }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onPaused(@NonNull UploadTask.TaskSnapshot snapshot) {
                    // A paused or cancelled upload leaves the row as it is and lets the next poll
                    // read the queue again.
                    isUploading = false;
                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                }
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    isUploading = false;
                    handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
                }
            });

        } else {
            releaseFailedUpload();
        }
    }

    /**
     * Takes the current message out of the upload queue, so the next poll goes on with the other
     * messages; it shows Tap to Retry, which puts it back.
     */
    private void releaseFailedUpload() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is cleared only after this status write, so the poll posted next
                    // cannot read the row before its status changes.
                    ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().updateMsgRetryStatusById(messageId, 1);
                } catch (Exception e) {
                }
                isUploading = false;
                handler.postDelayed(mediaUploadRunnable, MEDIA_UPLOAD_DELAY_MILLIS);
            }
        });
    }


    /**
     * conversation_id is empty until a conversation exists; a 200 response from the
     * add-conversation API replaces it with the server's id.
     */
    String conversation_id = "";
    String messageId = "";
    String conversation_token_key = "";

    /**
     * Taken from MessageLibrary on polls and when an upload starts; emitMsgFromSocket sends
     * through it.
     */
    Socket mSocket;

    /**
     * Sends the message JSON, together with the row's conversation data, to the add-conversation
     * endpoint through ExMessageUtils.encryptApiCall. A 200 code adopts the new conversation and
     * emits the server's message, while 205 and 201 delete the local temporary message. Every
     * response, error or exception ends in releaseConversationPending.
     */
    private void callAddConversationAPI(ExpMsgDataList expMsgDataList, JSONObject msgDataObj) {
        try {
            JSONObject jsonObject = new JSONObject();


            jsonObject.put("messageData", msgDataObj);
            jsonObject.put("conversationData", "" + expMsgDataList.getConversationdata());

            JsonObject params = new JsonObject();
            params = (JsonObject) JsonParser.parseString("" + jsonObject);

            ExMessageUtils.encryptApiCall(MsgMediaUploadService.this, jsonObject, ExApiUrls.Api_addConversations, ExApiUrls.Api_addConversations_TAG, new ResponseListener() {
                @Override
                public void getResponse(String tag, String message) throws JSONException {

                    ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "addConversationAPI onSuccess " + tag);

                    try {
                        // The first callback argument carries the response body, which is parsed
                        // as JSON; a missing code reads as 0 and matches no branch.
                        JSONObject jsonObject = new JSONObject(tag);

                        int status = jsonObject.optInt("code");
                        int createdStatus = jsonObject.optInt("createdStatus");

                        String constonly = jsonObject.optString("CONST_MSG");

                        ExMessageUtils.saveToastMessages(MsgMediaUploadService.this, constonly);

                        if (status == 200) {
                            boolean status_key = jsonObject.optBoolean(ExApiKeys.Key_status);


                            String data = jsonObject.optString("data");

                            JSONObject dataObj = new JSONObject(data);

                            String _msgObj = jsonObject.optString("message");


                            JSONObject msgObj = new JSONObject(_msgObj);


                            String Conversation_Name = dataObj.optString("Conversation_Name");
                            String Conversation_Profile_Pic = dataObj.optString("Conversation_Profile_Pic");

                            String _id = dataObj.optString("_id");

                            String _id_dec = ExMessageUtils.d1(_id);


                            String Temp_Msg_ID = msgObj.optString("Temp_Msg_ID");

                            String _tempmsgId = ExMessageUtils.d1(Temp_Msg_ID);


                            // The server's conversation id and token key go into the shared
                            // fields, which the row update and the socket service start below then
                            // use.
                            conversation_id = _id_dec;

                            conversation_token_key = ExMessageUtils.d1(dataObj.optString("User_TokenKey"));

                            String _msgId = ExMessageUtils.d1(msgObj.optString("_id"));


                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Overwrites the temporary row, found by Temp_Msg_ID after
                                        // d1, with the current time in milliseconds, the server's
                                        // message, the seen status, the server message id and the
                                        // new conversation id.
                                        ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(_tempmsgId, "" + System.currentTimeMillis(), "" + String.valueOf(msgObj), "" + ExMessageUtils.Socket_Message_Seen, _msgId, conversation_id);
                                    } catch (Exception e) {

                                    }
                                }
                            });


                            // Starts MsgSocketServiceProvider with the new conversation id in a
                            // typingListeners list.
                            Intent i = new Intent(MsgMediaUploadService.this, MsgSocketServiceProvider.class);
                            ArrayList<String> listenerList = new ArrayList<>();
                            listenerList.add(conversation_id);
                            i.putExtra("typingListeners", listenerList);
                            startService(i);


                            ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "parseaddConversationsResult messageDbObj " + msgObj);

                            // The response's createdStatus is passed on, so a value of 1 also logs
                            // the new-conversation analytics events.
                            emitMsgFromSocket(createdStatus, msgObj);


                        } else if (status == 205) {


                            JSONObject sampleDeleteObj = new JSONObject(tag);

                            String _deletedData = sampleDeleteObj.optString("data");
                            JSONObject _deleteJsonData = new JSONObject(_deletedData);

                            String _deletedMsgData = sampleDeleteObj.optString("message");
                            JSONObject _deletedMsgDataJsonData = new JSONObject(_deletedMsgData);


                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The row to delete is the one named by the message's
                                        // Temp_Msg_ID after d1.
                                        String Temp_Msgid = ExMessageUtils.d1(_deletedMsgDataJsonData.optString("Temp_Msg_ID"));
                                        ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().deleteMsgData(Temp_Msgid);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        } else if (status == 201) {

                            String _msgObj = jsonObject.optString("message");
                            // For code 201, the message field is shown through ExToast.Smsg, and
                            // the temporary row named by Temp_Msg_ID in data is deleted.
                            ExToast.Smsg(MsgMediaUploadService.this, _msgObj);


                            String data = jsonObject.optString("data");

                            JSONObject dataObj = new JSONObject(data);
                            String Temp_Msg_ID = dataObj.optString("Temp_Msg_ID");

                            String _tempmsgId = ExMessageUtils.d1(Temp_Msg_ID);


                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ExDbClient.getInstance(MsgMediaUploadService.this).getAppDatabase().expMsgDataListDao().deleteMsgData(_tempmsgId);
                                }
                            });

                        }

                    } catch (Exception e) {
                    }
                    releaseConversationPending();
                }

                @Override
                public void getResponseError(String error, String tag) {
                    releaseConversationPending();
                }
            });
        } catch (Exception e) {
            releaseConversationPending();
        }

    }

    /**
     * Logs analytics events for the message type, then sends the message on the socket. A
     * createdStatus of -1 means the JSON comes from a local row and is sent as it is; any other
     * value means it is the server's message from the add-conversation API and is reshaped first.
     * A value of 1 adds the new-conversation events.
     */
    public void emitMsgFromSocket(int createdStatus, JSONObject _msgObj) {

        String _msgtype = _msgObj.optString("Type");


        if (_msgtype.equals("" + ExMessageUtils.Message_Type_Image)) {

            if (createdStatus == 1) {
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Image);
            }

            ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Image);

            ExResUtils.logAdjustCustomEvent(MsgMediaUploadService.this, ExResUtils.ADJUST_EVENT_Exp_Chat_Send_Message_Image);

        } else if (_msgtype.equals("" + ExMessageUtils.Message_Type_Video)) {

            if (createdStatus == 1) {
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Video);
            }

            ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Video);

        } else if (_msgtype.equals("" + ExMessageUtils.Message_Type_Audio)) {

            if (createdStatus == 1) {
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Audio);
            }

            ExResUtils.logFirebaseCustomEvent(MsgMediaUploadService.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Audio);

        }


        if (createdStatus != -1) {
            try {
                // The EventBus event takes a string copy before the fields below are removed, so
                // subscribers see the full server message.
                ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                exMsgBusEvent.set_msgObj("" + _msgObj);
                exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED);
                EventBus.getDefault().post(exMsgBusEvent);

                // If an exception is thrown partway through these edits, the object keeps the
                // changes made so far and is still emitted below.
                _msgObj.remove("_id");
                _msgObj.remove("Message_DateTime");
                _msgObj.remove("__v");
                _msgObj.remove("Deliver_Seen_Status");
                _msgObj.remove("Msg_Block_User_IDs");
                _msgObj.remove("Msg_Publish_Status");
                _msgObj.remove("Msg_Publish_Status");
                _msgObj.remove("Group_Left_User_IDs");
                _msgObj.remove("Message_Clear_IDs");
                _msgObj.remove("Deliver");
                _msgObj.remove("Reply_Data");

                _msgObj.put("Is_Reply", false);

                // Five id fields are replaced with their d1 results before sending.
                _msgObj.put("Conversation_ID", ExMessageUtils.d1(_msgObj.optString("Conversation_ID")));
                _msgObj.put("From", ExMessageUtils.d1(_msgObj.optString("From")));
                _msgObj.put("User_TokenKey", ExMessageUtils.d1(_msgObj.optString("User_TokenKey")));
                _msgObj.put("Temp_Msg_ID", ExMessageUtils.d1(_msgObj.optString("Temp_Msg_ID")));
                _msgObj.put("Msg_Creater_ID", ExMessageUtils.d1(_msgObj.optString("Msg_Creater_ID")));
            } catch (Exception e) {

            }
        }


        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "msgObj " + _msgObj);

        // Emits whether or not the socket is connected; the connection state is only logged
        // afterwards.
        mSocket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, _msgObj);

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName(), "emitMsgFromSocket " + mSocket.connected());

    }
}
