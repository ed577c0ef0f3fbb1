/*
 * Runs as a started Android service that uploads pending video media rows from the local database
 * to the server. Each start command spawns a worker thread that runs uploadPostImage, which builds
 * request parameters for every stored row and hands rows whose file name contains "mp4" to
 * handleVideoCompressAndUpload. That method re-encodes the video, attaches a JPEG thumbnail and
 * the re-encoded bytes, and sends a multipart request whose reply goes to responceLisnter. The
 * listener marks the media as posted in the database and broadcasts whether the post is live or
 * still pending. listData, TotalFileInDraft and filePath are shared fields that each run
 * overwrites.
 */
package com.lordador.upload;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Models.ImageTypeModel;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.network.Volley.AppHelper;
import com.lordador.network.Volley.VolleyMultipartRequest;
import com.lordador.network.Volley.VollyRequests;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadService extends Service {
    DatabaseHandler db;
    List<UploadImageModel> listData;
    MySession mySession;

    VollyRequests vollyRequests;
    public String filePath = "";
    /**
     * Only the video value, 2, is sent, as the Media_Type parameter; the others are unused here.
     */
    int MEDIA_TYPE_FOR_PIC = 0;
    int MEDIA_TYPE_FOR_GIF = 1;
    int MEDIA_TYPE_FOR_VIDEO = 2;
    int MEDIA_TYPE_FOR_MAP = 3;
    int MEDIA_TYPE_FOR_UPDATE = 4;
    /**
     * Row count from the latest scan, included in every status broadcast.
     */
    int TotalFileInDraft = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // The service supports only being started, so any attempt to bind fails with this
        // exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Helpers are recreated on every start command, replacing those of earlier starts.
        db = new DatabaseHandler(this);
        mySession = new MySession(this);
        vollyRequests = new VollyRequests();
        MyLog.printLogInFile("UploadImageService ", " onStartCommand ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPostImage();
            }
        }).start();
        // If the system kills the process, it may recreate the service and call onStartCommand
        // again, which rescans the database.
        return START_STICKY;
    }

    /**
     * Synchronized, so worker threads launched by repeated start commands scan and upload one at a
     * time on this service instance.
     */
    private synchronized void uploadPostImage() {
        listData = db.getImageAllList();
        TotalFileInDraft = listData.size();
        MyLog.ShowELog("uploadPostImage ", "uploadPostImage " + 1 + " " + listData.size());
        String severPostId = "";
        if (listData.size() > 0) {
            MyLog.ShowELog("uploadPostImage ", "uploadPostImage " + 2 + " " + listData.size());
            for (int i = 0; i < listData.size(); i++) {
                int serialNo = 0;
                UploadImageModel model = listData.get(i);
                // A non-numeric count throws NumberFormatException, which ends the scan and the
                // worker thread.
                serialNo = Integer.parseInt(model.getCount());
                ArrayList<RequestModel> listRequest = new ArrayList<>();
                severPostId = model.getSeverPostId();
                listRequest.add(new RequestModel(ExApiKeys.User_TokenKey, mySession.getTokenId()));
                listRequest.add(new RequestModel(ExApiKeys.User_Private_Key, mySession.getPrivateKey()));
                // The stored image type goes out as the MIME-type parameter, and the Media_Type
                // parameter is added later.
                String fileTYPE = "" + model.getImageType();
                listRequest.add(new RequestModel(ExApiKeys.Media_MIME_Type, fileTYPE));
                listRequest.add(new RequestModel(ExApiKeys.Media_Serial_No, "" + serialNo));
                listRequest.add(new RequestModel(ExApiKeys.Post_ID, severPostId));
                listRequest.add(new RequestModel(ExApiKeys.Temp_Client_Post_ID, listData.get(i).getPostId()));
                String fileName = model.getImage();
                MyLog.ShowELog("uploadPostImage ", "uploadPostImage " + 2.1 + " " + serialNo + " File Name " + fileName);
                String val = fileName;
                // This is a substring test anywhere in the path, not an extension check, and rows
                // that do not match get no request.
                Boolean Val1 = val.contains("mp4");
                if (Val1) {
                    // The index is passed because the helper reads the row from listData again and
                    // uses the index in the thumbnail name.
                    handleVideoCompressAndUpload(listRequest, i);
                }
            }

        }
    }

    private String fileSize(File file) {
        long sizeInBytes = file.length();
        return readableFileSize(sizeInBytes);
    }

    private String readableFileSize(long size) {
        // Zero or negative sizes skip the logarithm, which is undefined there, giving "0 B".
        if (size <= 0) {
            return size + " B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The number of whole 1024 steps picks the unit. For example, 1,500,000 gives 6.18 / 3.01
        // ≈ 2.05, truncated to 2, so 1,500,000 / 1,048,576 prints "1.43 MB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private void handleVideoCompressAndUpload(ArrayList<RequestModel> requestModelArraylist, final int position) {
        UploadImageModel model = listData.get(position);
        filePath = model.getImage();
        MyLog.ShowELog("uploadPostImage ", "uploadPostImage " + 4.1 + " " + filePath);
        final String severPostId = model.getSeverPostId();
        requestModelArraylist.add(new RequestModel(ExApiKeys.Media_Type, String.valueOf(MEDIA_TYPE_FOR_VIDEO)));
        try {
            // Re-encoding produces a new file, and its path, not the original, is what gets
            // uploaded.
            String pathToReEncodedFile = new VideoResolutionChanger().changeResolution(new File(filePath));
            File compressedFilePath = new File(pathToReEncodedFile);
            Handler handler = new Handler(Looper.getMainLooper());
            // Thumbnail, file read and request are all prepared on this worker thread, off the UI
            // thread.
            new Runnable() {
                @Override
                public void run() {
                    String message = String.format("Saved compressed to: %s, size: %s", compressedFilePath.getAbsolutePath(), fileSize(compressedFilePath));
                    MyLog.ShowELog("compressed", message);
                    try {
                        Bitmap thumb = ExUtils.getVideoThumbnail(pathToReEncodedFile);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The thumbnail is encoded as JPEG at full quality into memory for the
                        // placeholder part.
                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byte_arr = stream.toByteArray();
                        ArrayList<ImageTypeModel> listImage = new ArrayList<>();
                        String postId = severPostId;
                        // The thumbnail name uses the list index, while the video name below uses
                        // the row's stored count.
                        String thumb_imagename = postId + "_" + position + ".jpg";
                        VolleyMultipartRequest.DataPart video_placeholder = new VolleyMultipartRequest.DataPart(thumb_imagename, byte_arr, "image/jpg");
                        listImage.add(new ImageTypeModel(ExApiKeys.Video_Placeholder, video_placeholder));

                        String video_imagename = postId + "_" + model.getCount() + ".mp4";
                        // The whole re-encoded file is read into a byte array before the request
                        // is built.
                        VolleyMultipartRequest.DataPart media_FilePath = new VolleyMultipartRequest.DataPart(video_imagename, AppHelper.getbyteFromFile(pathToReEncodedFile), "video/mp4");
                        listImage.add(new ImageTypeModel(ExApiKeys.Media_FilePath, media_FilePath));
                        // The server reply arrives through responceLisnter, tagged with
                        // Api_addPostMedia.
                        vollyRequests.MultipartRequestList(ExApiUrls.Api_addPostMedia, ExApiUrls.addPostMedia, listImage, requestModelArraylist, responceLisnter, CameraActivity.HeaderKey);
                    } catch (Exception e) {
                        // A failure here is only logged, and the row is left in the database
                        // untouched.
                        MyLog.ShowELog("MediaUploadService Exception", e.toString());
                    }
                }
            }.run();

        } catch (Exception e) {
            MyLog.ShowELog("MediaUploadService Exception", e.toString());
        } catch (Throwable e) {
            MyLog.ShowELog("MediaUploadService throwable", e.toString());
        }
    }

    private void sendMessage(String status, String postId, String UploadedFile) {
        Log.d("sender", "Broadcasting message");
        // Delivered through LocalBroadcastManager, so only receivers inside this app registered
        // for this action string get it.
        Intent intent = new Intent("custom-event-post-uploded");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        // This count is the server's string value, while TotalFileInDraft is the local integer
        // count.
        intent.putExtra("TotalFileUploaded", UploadedFile);
        intent.putExtra("TotalFileInDraft", TotalFileInDraft);
        intent.putExtra(ExApiKeys.Post_ID, postId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String TAG) throws JSONException {
            // Replies for other request tags are ignored.
            if (TAG.equalsIgnoreCase(ExApiUrls.Api_addPostMedia)) {
                MyLog.ShowELog(TAG + " On Response ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // optString returns a nested object as its JSON text, so the data field is
                        // parsed again whether it arrives as an object or a string.
                        String data = jsonObject.optString(ExApiKeys.Data);
                        JSONObject jsonObject1 = new JSONObject(data);
                        // Only JSONException is caught below, so a non-numeric serial number
                        // throws out of getResponse.
                        int MediaId = Integer.parseInt(jsonObject1.optString(ExApiKeys.Media_Serial_No));
                        String Temp_Client_Post_ID = jsonObject1.optString(ExApiKeys.Temp_Client_Post_ID);
                        // The server echoes the serial number and temporary post ID, which
                        // identify the local row to mark as posted and then delete.
                        db.setMediaPosted(MediaId + "", Temp_Client_Post_ID);
                        db.deleteImage(Temp_Client_Post_ID, MediaId + "");
                        String Miles_Explurged = jsonObject1.optString(ExApiKeys.Miles_Explurged);
                        // The miles value from the server overwrites the one stored in the
                        // session.
                        mySession.SaveStringPref(SessionKeys.UserMiles, Miles_Explurged);
                        String Total_File_Uploaded = jsonObject1.optString("Total_File_Uploaded");
                        String Post_Publish_Status = jsonObject1.optString("Post_Publish_Status");
                        // The server reports "1" when the post has been published.
                        Boolean isPublish = Post_Publish_Status.equalsIgnoreCase("1") ? true : false;
                        if (isPublish) {
                            try {
                                // The whole bitmap cache is cleared and every row for the post is
                                // removed, and any failure is swallowed so the live broadcast is
                                // still sent.
                                BitmapCache.getInstance().getLru().evictAll();
                                db.deleteImagePostId(Temp_Client_Post_ID);
                            } catch (Exception e) {

                            }
                            sendMessage(ExCommonVar.ACTION_EVENT_POST_IS_LIVE, Temp_Client_Post_ID, Total_File_Uploaded);
                        } else {
                            // No media left to upload for this post: treat it as live
                            if ((db.getImageCountUploaded(Temp_Client_Post_ID)) == 0) {
                                try {
                                    BitmapCache.getInstance().getLru().evictAll();
                                    db.deleteImagePostId(Temp_Client_Post_ID);
                                } catch (Exception e) {

                                }
                                sendMessage(ExCommonVar.ACTION_EVENT_POST_IS_LIVE, Temp_Client_Post_ID, Total_File_Uploaded);
                            } else {
                                // Other media for this post remain, so receivers are told it is
                                // still pending.
                                sendMessage(ExCommonVar.ACTION_EVENT_POST_IS_PENDING, Temp_Client_Post_ID, Total_File_Uploaded);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String response, String TAG) {
            // Errors are only logged, and the database rows stay as they were.
            MyLog.ShowELog(" Data Response", response);
        }
    };


}
