package com.lorrenia.messagemod.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.widget.RecyclerBinder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {
    RecyclerBinder recyclerBinder;
    private ExDialog exDialog;

    private String conversation_id = "";

    private LinearLayout message_frame_loader;
    private String self_join_status = "";

    private int pageNo = 1;
    private boolean isLoading = false;

    private String _current_view_click = "";
    private String _current_view_click_camera_icon = "camera_icon";

    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), " mWifiReceiver onReceive ");
        }
    };

    /**
     * Marks every stored message of this conversation as seen on a background executor, so the
     * database write stays off the main thread; it is skipped while the conversation id is empty.
     */
    private void getMessagesFromDb() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(conversation_id))
                    ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().updateMsgSeenDataByConversationId(ExMessageUtils.Socket_Message_Seen, conversation_id);
            }
        });
    }

    boolean isPaginationLoaderNeeded = false;
    List<String> messageIdsList = new ArrayList<>();

    /**
     * Fetches one page of messages for the current conversation. Nothing is sent without a
     * conversation id or a network connection, and with no conversation id the pagination loader
     * is switched off.
     */
    private void getMessages() {
        if (!TextUtils.isEmpty(conversation_id)) {

            if (ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {

                isLoading = true;
                message_frame_loader.setVisibility(View.GONE);

                // An empty join status is sent as "0" both in the logged url and in the request
                // body.
                if (TextUtils.isEmpty(self_join_status)) {
                    self_join_status = "0";
                }

                // This url is only logged; the request itself goes through encryptApiCall with the
                // JSON body and the bare Api_getMessagesV2 endpoint, so query parameters added
                // here never reach the server.
                String url = ExApiUrls.Api_getMessagesV2 + "/" + conversation_id + "/" + ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID) + "?self_join_status=" + self_join_status ;
                try {
                    // messageIdsList.get(0) throws on an empty list, so the catch below treats "no
                    // loaded messages yet" like an empty id: it shows the progress dialog and
                    // sends no _id, which requests the first page.
                    String last_msg_id = messageIdsList.get(0);
                    if(!TextUtils.isEmpty(last_msg_id)){
                        url+="&_id="+last_msg_id;
                    }else {
                        exDialog.ShowProgressDialog(Boolean.FALSE);
                    }
                } catch (Exception e) {
                    exDialog.ShowProgressDialog(Boolean.FALSE);
                }

                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMessages() AndroidNetworking0 " + url);

                JSONObject object = new JSONObject();
                try {
                    object.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                    object.put("Conversation_ID", conversation_id);
                    object.put("self_join_status", self_join_status);
                } catch (Exception e) {
                }

                try {
                    // The same first id is read again for the request body, where it is sent
                    // decrypted under "_id"; an empty list or a failed decrypt falls into the
                    // catch and the body goes without an _id.
                    String last_msg_id = messageIdsList.get(0);
                    if(!TextUtils.isEmpty(last_msg_id)){
                        object.put("_id",  ExMessageUtils.decryptString(last_msg_id));
                    }else {
                        exDialog.ShowProgressDialog(Boolean.FALSE);
                    }
                } catch (Exception e) {
                    exDialog.ShowProgressDialog(Boolean.FALSE);
                }

                ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, object, ExApiUrls.Api_getMessagesV2, ExApiUrls.Api_getMessage_TAG, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String ApiTag) throws JSONException {
                        ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);

                        try {
                            exDialog.CancelProgressDialog();
                            JSONObject response_JSONObject = new JSONObject(response);
                            int code = response_JSONObject.optInt("code");
                            String decryptResponse = response_JSONObject.optString("data");
                            if (code == 200) {
                                JSONArray data_JSONArray = new JSONArray(decryptResponse);
                                if (data_JSONArray.length() > 0) {

                                    responseListener.getResponse(response, ExApiUrls.Api_getMessage_TAG);

                                } else {
                                    //empty state
                                    isLoading = false;
                                    // On a later page the first row of the binder is removed when
                                    // nothing more comes back, so the list stays without that top
                                    // row once the end of the history is reached.
                                    if (pageNo > 1) {
                                        recyclerBinder.removeItemAt(0);
                                    }
                                }
                            } else if (code == 403) {
                                isLoading = false;
                                ExMessageUtils.fetchAuthToken(ExMessagingTestActivity.this);
                            } else if (code == 204) {
                                JSONArray data_JSONArray = new JSONArray(decryptResponse);
                                if (data_JSONArray.length() <= 0) {
                                    //empty state
                                    isLoading = false;
                                    if (pageNo > 1) {
                                        recyclerBinder.removeItemAt(0);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void getResponseError(String apiresponse, String ApiTag) {
                        try {
                            exDialog.CancelProgressDialog();
                            responseListener.getResponse("" + apiresponse, ExApiUrls.Api_getMessage_TAG);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            isPaginationLoaderNeeded = false;
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity changes; each register call has to be matched by
     * unregisterWifiReceiver, or the receiver leaks when the activity is destroyed.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        unregisterReceiver(mWifiReceiver);
    }

    String currentPhotoPath;

    /**
     * Creates a uniquely named empty .jpg in the app-specific Pictures directory and keeps its
     * absolute path in currentPhotoPath so the result handler can find the captured image.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), currentPhotoPath);
        return image;
    }

    /**
     * Starts the system camera with an output Uri from the FileProvider. Nothing is launched when
     * no camera app can handle the intent or when the file cannot be created; the authority string
     * has to match the provider declared for the app.
     */
    public void cameraIconClick1(View v) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.lordador.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Records which control was tapped before asking for permissions, so the permission result can
     * tell which action to resume. The permission set depends on the Android version: on API 33
     * the media read permissions replace the storage ones, and below that write storage is
     * requested.
     */
    public void cameraIconClick(View v) {

        _current_view_click = _current_view_click_camera_icon;

        // The permission sum equals PERMISSION_GRANTED (0) only when every checked permission is
        // granted, since each denial adds -1; for example, camera granted plus storage denied
        // gives 0 + -1 = -1, so the request is made again.
        if (Build.VERSION.SDK_INT >= 34) {

            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 203);
            } else {
                openCamera();
            }

        } else if (Build.VERSION.SDK_INT >= 33) {

            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 201);
            } else {
                openCamera();
            }
        } else {
            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            } else {
                openCamera();
            }
        }
    }

    public void openCamera() {

        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Camera_Button);

        Intent camera_intent = new Intent(context, ExMsgCameraActivity.class);
        // The custom camera screen is allowed to return up to 10 media items.
        camera_intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
        camera_intent.putExtra("requestFrom", "message_mod");

        startActivityForResult(camera_intent, ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE);
    }

}
