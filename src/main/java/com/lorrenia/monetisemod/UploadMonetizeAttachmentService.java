/*
 * Prepares the selfie and identity documents of a verification step, uploads them to cloud
 * storage, submits the step data with the stored file names and reports the outcome by local
 * broadcast. onStartCommand reads the step JSON and selfie path from the intent, runs local images
 * through the Spectrum transcoder, sets aside entries that are already hosted URLs and queues
 * local files in verifyMap. uploadVerifyData then uploads that queue one entry at a time through a
 * secondary Firebase app, and each success starts the next call. After the last upload it merges
 * the uploaded names with the hosted URLs into the step JSON, submits it through MonetizeApiRepo
 * and passes the result to sendMessage. The per-run fields are reset at every start, so each start
 * command begins a new run.
 */
package com.lorrenia.monetisemod;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.facebook.spectrum.Configuration;
import com.facebook.spectrum.DefaultPlugins;
import com.facebook.spectrum.EncodedImageSink;
import com.facebook.spectrum.EncodedImageSource;
import com.facebook.spectrum.Spectrum;
import com.facebook.spectrum.SpectrumResult;
import com.facebook.spectrum.image.EncodedImageFormat;
import com.facebook.spectrum.image.ImageSize;
import com.facebook.spectrum.logging.SpectrumLogcatLogger;
import com.facebook.spectrum.options.TranscodeOptions;
import com.facebook.spectrum.requirements.EncodeRequirement;
import com.facebook.spectrum.requirements.ResizeRequirement;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started service that is never bound. All run state lives in fields shared by onStartCommand
 * and the upload callbacks. Firebase delivers those callbacks on the main thread when no executor
 * is given, which is also where service lifecycle calls run.
 */
public class UploadMonetizeAttachmentService extends Service {
    /**
     * Local path of the selfie from the start intent. It is replaced by the transcoded copy's path
     * when compression succeeds.
     */
    String attachmentSelfieUri;

    public String filePath = "";
    ExSession mySession;
    /**
     * Step ids read from the start intent. Only nextStepID leaves the service, as an extra on
     * every broadcast.
     */
    int mStepID,nextStepID;
    int stepStatus;
    /**
     * Step data as a JSON string. It must hold an Attach_Document array, or parsing fails and an
     * ERROR broadcast is sent. It is also the base of the JSON that gets submitted.
     */
    String detailsData;
    /**
     * Document entries that already start with the media base URL. They are not uploaded; they are
     * added as they are to the submitted document list.
     */
    Set<String> nonAttachmentArray = new HashSet<>();
    /**
     * Prepared local path for document slots 1 to 4, numbered in the order local documents appear.
     */
    String Id_Proof1,Id_Proof2,Id_Proof3,Id_Proof4;
    /**
     * Storage file name the selfie received. It stays empty when no selfie was uploaded, and the
     * Selfie value from detailsData is then left as it was.
     */
    StringBuffer Selfie_Photo_name = new StringBuffer();
    /**
     * Counts failed uploads across the whole run, not per file, and is reset at each start.
     */
    private int uploadFailures = 0;
    String TAG=UploadMonetizeAttachmentService.class.getSimpleName();

    /**
     * Storage names of uploaded documents. As a HashSet it does not keep upload order, so the
     * submitted array may list them in a different order.
     */
    Set<String> Id_Proof_upload_names = new HashSet<>();
    /**
     * Upload queue mapping a local path to its type, SelfieProof or IdProof. Insertion order is
     * upload order, so the selfie, queued first, uploads first. A path added twice becomes one
     * entry.
     */
    Map<String, String>verifyMap=new LinkedHashMap<>();

    @Override
    public void onCreate() {
        Log.d("","");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mySession = new ExSession(this);
        // Clears the state of any earlier run, because a sticky service can receive several start
        // commands.
        verifyMap.clear();
        Id_Proof_upload_names = new HashSet<>();
        Selfie_Photo_name = new StringBuffer();
        uploadFailures = 0;

        // Logs an analytics event that tells business and individual profiles apart before any
        // work starts.
        if(ExSession.getInstance(this).isBusinessProfile())
            ExResUtils.logFirebaseCustomEvent(this,ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON);
        else
            ExResUtils.logFirebaseCustomEvent(this,ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON);

        ExLog.ShowELog( TAG,""+TAG + " onStartCommand");
        nonAttachmentArray.clear();
        try {
            ExLog.printLogInFile(TAG, " onStartCommand");
            // Without extras nothing is queued and no broadcast is sent. A null intent, which a
            // sticky restart delivers, throws here and is reported as ERROR by the catch below.
            if (intent.getExtras() != null) {
                BaseBundle newBundle = intent.getExtras();
                mStepID = newBundle.getInt("stepID",0);
                nextStepID = newBundle.getInt("nextStepID",0);
                // Read without a default, so a missing value gives 0.
                stepStatus = newBundle.getInt("stepStatus");
                detailsData = newBundle.getString("detailsData");
                attachmentSelfieUri = newBundle.getString("Selfie_Photo");

                ExLog.ShowELog( TAG,"attachmentSelfieUri "+attachmentSelfieUri+" stepStatus "+stepStatus+" mStepID "+mStepID+" nextStepID "+nextStepID);
                if(attachmentSelfieUri!=null && !attachmentSelfieUri.isEmpty()){
                    // A selfie already at the media base URL is hosted and is not queued. Only a
                    // non-empty local path is compressed and uploaded.
                    if(!attachmentSelfieUri.startsWith(ExApiUrls.BaseMediaUrl)) {
                        ExLog.ShowELog(TAG, "attachmentSelfieUri " + new File(attachmentSelfieUri).length());
                        // compressImage falls back to the original path on any failure, so the
                        // selfie is queued either way.
                        attachmentSelfieUri = compressImage(UploadMonetizeAttachmentService.this, getContentResolver(), attachmentSelfieUri);
                        ExLog.ShowELog(TAG, "attachmentSelfieUri " + attachmentSelfieUri);
                        ExLog.ShowELog(TAG, "attachmentSelfieUri " + new File(attachmentSelfieUri).length());
                        verifyMap.put(attachmentSelfieUri, "SelfieProof");
                        ExLog.ShowELog(TAG, "decideMediaToUpload SelfieProof verifyMap " + verifyMap.get(attachmentSelfieUri));
                    }
                }

                // Throws when detailsData is null or lacks this array, and the catch then
                // broadcasts status 0 with ERROR.
                JSONArray attachDocument = new JSONObject(detailsData).getJSONArray("Attach_Document");
                ExLog.ShowELog( TAG,"attachDocument Array "+attachDocument);
                    if (attachDocument.length() > 0) {
                        // Counts local documents only, so slot numbers skip hosted URLs. For
                        // entries [hosted URL, a.jpg, b.pdf], the URL goes to nonAttachmentArray,
                        // a.jpg gets slot 1 and b.pdf gets slot 2.
                        int index = 0;
                        for(int i = 0; i < attachDocument.length(); i ++){
                            String filePath = attachDocument.getString(i);
                            ExLog.ShowELog( TAG,"filePath_"+i+" = "+filePath);
                            if (filePath != null && !filePath.isEmpty()) {
                                if (filePath.startsWith(ExApiUrls.BaseMediaUrl)) {
                                    ExLog.ShowELog(TAG, "filePath_"+i+" For nonAttachmentArray befor " + nonAttachmentArray.size());
                                    nonAttachmentArray.add(filePath);
                                    ExLog.ShowELog(TAG, "filePath_"+i+" For nonAttachmentArray after Size " + nonAttachmentArray.size());
                                } else {
                                    ExLog.ShowELog( TAG,"filePath_"+index+" For Uploading");
                                    // Incremented before the call so the first local document gets
                                    // slot 1. compressAttachment records nothing for slot 5 and
                                    // above.
                                    index++;
                                    compressAttachment(index, filePath);
                                }
                            }
                            // Fires after the last entry has been handled, even when that entry is
                            // empty or hosted, so the upload chain starts exactly once for a
                            // non-empty array.
                            if(i == attachDocument.length()-1){
                                uploadVerifyData();
                            }
                        }
                    } else {
                        uploadVerifyData();
                    }
            }
        } catch (Exception e) {
            // A failure while reading extras or parsing ends the run here with status 0 and ERROR
            // as the message.
            sendMessage("0","ERROR");
            ExLog.ShowELog("UploadMonetizeAttachmentService"," onStartCommand Exception  "+e.getMessage());
        }
        return START_STICKY;
    }

    /**
     * Transcodes the image into a new JPEG at quality 100, scaled down to fit 720 by 720 pixels
     * with its aspect ratio kept, so 1440 by 1080 becomes 720 by 540. Returns the new file's path
     * on success, and the input path when transcoding fails or throws, so callers always get a
     * path back. It is static, so the context and resolver must be passed in.
     */
    public static String compressImage(Context context,ContentResolver contentResolver,String encodeImagePath) {
        ExLog.ShowELog("UploadMonetizeAttachmentService"," compressImage static............. ");
        String destImagePath;
        // The input must be a file system path because it is wrapped with Uri.fromFile. If the
        // file cannot be opened, the catch returns the input unchanged.
        Uri uri = Uri.fromFile(new File(encodeImagePath));
        Spectrum spectrum = Spectrum.make(new SpectrumLogcatLogger(android.util.Log.INFO) /*Or any other Loggers of your choice*/ ,DefaultPlugins.get() /*Pass in any plugins that you need.*/);
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {

            // Progressive output with trellis quantisation and optimised scans, which are encoder
            // options aimed at smaller files at the same quality setting.
            Configuration configuration = Configuration.Builder()
                    .setUseProgressive(true)
                    .setUseTrellis(true)
                    .setUseOptimizeScan(true)
                    .build();
            TranscodeOptions transcodeOptions = TranscodeOptions.Builder(new EncodeRequirement(EncodedImageFormat.JPEG,  100 ))
                    .configuration(configuration)
                    .resize(new ResizeRequirement(ResizeRequirement.Mode.EXACT_OR_SMALLER, new ImageSize(720, 720)))
                    .build();
            // The destination sits under the directory built from the two MakeFileUtils constants,
            // and its path is the value returned on success.
            destImagePath = MakeFileUtils.getDestinationImageFile(context,MakeFileUtils.FILE_DIRECTORY+MakeFileUtils.FILE_DIRECTORY_IMAGES);
            SpectrumResult spectrumResult = spectrum.transcode( EncodedImageSource.from(inputStream), EncodedImageSink.from(destImagePath), transcodeOptions, "upload_flow_callsite_identifier" );
            ExLog.ShowELog(" media11 spectrum image ",""+spectrumResult.isSuccessful());

            if(spectrumResult.isSuccessful()){
                ExLog.ShowELog( "","compressImage "+new File(encodeImagePath).length()+" / "+new File(destImagePath).length());
                return destImagePath;
            }else {
                return encodeImagePath;
            }
        } catch (Exception e) {
            return encodeImagePath;
        }
    }

    /**
     * Prepares one local document and records it in its slot and in verifyMap. PDFs are queued
     * unchanged. Other files are transcoded with the same settings as compressImage, but only the
     * transcoded copy is queued, so a failed or throwing transcode leaves that document out of
     * both the upload and the submitted list. An empty path is skipped.
     */
    private void compressAttachment(int idProofNo, String encodeImagePath) {

        ExLog.ShowELog(TAG, " compressAttachment............. ");
        if (!encodeImagePath.isEmpty()) {
            // The suffix match is case-sensitive, so a name ending in .PDF takes the image path.
            if(encodeImagePath.endsWith(".pdf")){
                if (idProofNo==1){
                    Id_Proof1=encodeImagePath;
                    verifyMap.put(encodeImagePath,"IdProof");
                }else if (idProofNo==2){
                    Id_Proof2=encodeImagePath;
                    verifyMap.put(encodeImagePath,"IdProof");
                }else if (idProofNo==3){
                    Id_Proof3=encodeImagePath;
                    verifyMap.put(encodeImagePath,"IdProof");
                }else if (idProofNo==4){
                    Id_Proof4=encodeImagePath;
                    verifyMap.put(encodeImagePath,"IdProof");
                }
            }else {
                try {
                    String destImagePath;
                    Uri uri = Uri.fromFile(new File(encodeImagePath));
                    Spectrum spectrum = Spectrum.make(new SpectrumLogcatLogger(android.util.Log.INFO) /*Or any other Loggers of your choice*/, DefaultPlugins.get() /*Pass in any plugins that you need.*/);
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        Configuration configuration = Configuration.Builder()
                                .setUseProgressive(true)
                                .setUseTrellis(true)
                                .setUseOptimizeScan(true)
                                .build();
                        TranscodeOptions transcodeOptions = TranscodeOptions.Builder(new EncodeRequirement(EncodedImageFormat.JPEG, 100))
                                .configuration(configuration)
                                .resize(new ResizeRequirement(ResizeRequirement.Mode.EXACT_OR_SMALLER, new ImageSize(720, 720)))
                                .build();
                        destImagePath = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                        SpectrumResult spectrumResult = spectrum.transcode(EncodedImageSource.from(inputStream), EncodedImageSink.from(destImagePath), transcodeOptions, "upload_flow_callsite_identifier");
                        ExLog.ShowELog(TAG + " spectrum image ", "" + spectrumResult.isSuccessful());
                        // Nothing is queued on an unsuccessful result; unlike compressImage, there
                        // is no fall back to the original file.
                        if (spectrumResult.isSuccessful()) {
                            ExLog.ShowELog(TAG + " spectrum image ", idProofNo + " / " + encodeImagePath + " / " + destImagePath);
                            if (idProofNo==1){
                                Id_Proof1=destImagePath;
                                verifyMap.put(destImagePath,"IdProof");
                                ExLog.ShowELog(TAG + " spectrum image ", idProofNo + " / " + Id_Proof1);
                            }else if (idProofNo==2){
                                Id_Proof2=destImagePath;
                                verifyMap.put(destImagePath,"IdProof");
                                ExLog.ShowELog(TAG + " spectrum image ", idProofNo + " / " + Id_Proof2);
                            }else if (idProofNo==3){
                                Id_Proof3=destImagePath;
                                verifyMap.put(destImagePath,"IdProof");
                                ExLog.ShowELog(TAG + " spectrum image ", idProofNo + " / " + Id_Proof3);
                            }else if (idProofNo==4){
                                Id_Proof4=destImagePath;
                                verifyMap.put(destImagePath,"IdProof");
                                ExLog.ShowELog(TAG + " spectrum image ", idProofNo + " / " + Id_Proof4);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }
    /**
     * Uploads only the first entry of verifyMap per call. The success listener removes that entry
     * and calls this method again, so uploads run one after another in insertion order. When
     * verifyMap is empty on entry, nothing is uploaded or submitted, and a failure is broadcast.
     */
    private void uploadVerifyData() {
            try {
                ExLog.ShowELog(TAG, " uploadVerifyData............. verifyMap size " + verifyMap.size());
                Iterator<Map.Entry<String, String>> iterator = verifyMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String filePath = entry.getKey();
                    String bType = entry.getValue();
                    // Makes sure the app named secondary exists before it is looked up. If it is
                    // still missing, getInstance throws and the outer catch only logs, with no
                    // broadcast.
                    ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(UploadMonetizeAttachmentService.this);
                    FirebaseApp secondaryAppMedia = FirebaseApp.getInstance("secondary");
                    FirebaseAuth authMedia = FirebaseAuth.getInstance(secondaryAppMedia);
                    // Anonymous sign-in starts only when no user is signed in to the secondary
                    // app. Its listeners only log, and the upload below does not wait for it.
                    if (authMedia.getCurrentUser() == null) {
                        authMedia.signInAnonymously()
                                .addOnSuccessListener(
                                        new OnSuccessListener<AuthResult>() {
                                            @Override
                                            public void onSuccess(AuthResult result) {
                                                ExLog.ShowELog(TAG, " uploadVerifyData onSuccess " + result.toString());
                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                ExLog.ShowELog(TAG, " uploadVerifyData onFailure " + e.toString());
                                            }
                                        });
                    }
                    FirebaseStorage storage = FirebaseStorage.getInstance(secondaryAppMedia);
                    // Names the stored file with the current time in milliseconds plus .pdf or
                    // .jpg, so 12345 gives 12345.jpg. Any path not ending in .pdf is named and
                    // typed as JPEG.
                    String fileName = System.currentTimeMillis() + (filePath.endsWith(".pdf") ? ".pdf" : ".jpg");
                    StorageReference storageRef = storage.getReference();
                    Uri file = Uri.fromFile(new File(filePath));
                    // The folder template comes from the stored credential parameters, one for
                    // documents and one for selfies.
                    String storagePath = bType.equals("IdProof") ? ExFirebaseUtil.getInstance()
                            .getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Documents.toString()) :
                            ExFirebaseUtil.getInstance()
                                    .getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Selfie.toString());
                    // Fills the session's token key into the template and appends the file name. A
                    // template a/{token_key} with key t1 and name 12345.jpg gives a/t1/12345.jpg.
                    storagePath = storagePath.replace("{token_key}", mySession.getString(ExApiKeys.User_TokenKey)) + "/" + fileName;
                    StorageReference childRef = storageRef.child(storagePath);
                    ExLog.ShowELog("", " $storagePath" + storagePath);
                    // Uploads the local file under storagePath, with a content type matching the
                    // extension and the shared cache-control value.
                    UploadTask uploadTask = childRef.putFile(file, new StorageMetadata.Builder().setContentType(filePath.endsWith(".pdf") ? "application/pdf" : "image/jpg").setCacheControl(ExApiUrls.Firebase_Cache_Control).build());

                    // Listen for completion or failure of the upload.
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            if (bType.equals("IdProof")) {
                                Id_Proof_upload_names.add(fileName);
                            } else {
                                Selfie_Photo_name.append(fileName);
                            }
                            ExLog.ShowELog(TAG, "uploadVerifyData upload onSuccess verifyMap " + verifyMap.size());
                            ExLog.ShowELog(TAG, "Id_Proof_upload_names " + Id_Proof_upload_names.toString());
                            ExLog.ShowELog(TAG, "nonAttachmentArray " + nonAttachmentArray.toString());
                            ExLog.ShowELog(TAG, "Selfie_Photo_name " + Selfie_Photo_name.toString());
                            // Removing the entry before the emptiness check is what moves the
                            // chain forward. The key is the local path, so the entry removed is
                            // the one just uploaded.
                            verifyMap.remove(filePath);
                            if (!verifyMap.isEmpty()) {
                                uploadVerifyData();
                            } else {
                                JSONObject dataObjectNew = null;
                                try {
                                    // Hosted documents join the uploaded names, so the submitted
                                    // list holds both kinds.
                                    if (!nonAttachmentArray.isEmpty()) {
                                        Id_Proof_upload_names.addAll(nonAttachmentArray);
                                    }
                                    // Starts from the incoming step data, so every field not set
                                    // below goes to the server unchanged. Selfie and
                                    // Attach_Document are replaced only when there is a value to
                                    // put.
                                    dataObjectNew = new JSONObject(detailsData);
                                    if (Selfie_Photo_name != null && Selfie_Photo_name.length() > 0) {
                                        dataObjectNew.put("Selfie", Selfie_Photo_name);
                                    }

                                    if (!Id_Proof_upload_names.isEmpty()) {
                                        JSONArray array = new JSONArray(Id_Proof_upload_names);
                                        dataObjectNew.put("Attach_Document", array);
                                    }

                                } catch (JSONException e) {
                                    try {
                                        dataObjectNew = new JSONObject(detailsData);
                                    } catch (JSONException ex) {
                                        throw new RuntimeException(ex);
                                    }
                                    throw new RuntimeException(e);
                                }

                                ExLog.ShowELog("updateDetailsData", "updateDetailsData " + dataObjectNew);
                                MonetizeApiRepo monetizeApiRepo = new MonetizeApiRepo();
                                // The reply becomes one broadcast: status 1 with the server's
                                // message when its status key is true, otherwise status 0 with
                                // that message.
                                monetizeApiRepo.apiSubmitVerofocationStepDataMain(UploadMonetizeAttachmentService.this, ExSession.getInstance(UploadMonetizeAttachmentService.this).getUserId(), 3, 1, dataObjectNew, new ResponseListener() {
                                    @Override
                                    public void getResponse(String response,String requestType) throws JSONException {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                                sendMessage("1", jsonObject.optString("message"));
                                            } else {
                                                sendMessage("0", jsonObject.optString("message"));
                                            }
                                        } catch (Exception e) {
                                            // A reply that cannot be parsed is reported as a
                                            // failure with an empty message.
                                            sendMessage("0", "");
                                        }
                                    }

                                    @Override
                                    public void getResponseError(String message, String requestType) {
                                        try {
                                            // An API or network error also ends in status 0 with
                                            // an empty message.
                                            sendMessage("0", "");
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }


                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            ExLog.ShowELog(TAG, "uploadVerifyData upload onFailure");
                            // On failure the entry stays in verifyMap, so this call retries the
                            // same file first, up to three times in all (the first try can come
                            // before the anonymous sign-in completes); then the failure is reported.
                            if (++uploadFailures <= 3 && !verifyMap.isEmpty()) {
                                uploadVerifyData();
                            } else {
                                // Reached on the fourth failure of the run. The queue keeps its
                                // remaining entries, and nothing more is uploaded until the next
                                // start.
                                sendMessage("0", "");
                            }
                        }
                    });
                } else {
                    // Nothing was queued: no local selfie, and no local document that could be
                    // prepared. The screen is told, as for a failed upload.
                    sendMessage("0", "");
                }
            } catch (Exception e) {
                // An exception while setting up an upload is only logged. No broadcast follows, so
                // receivers get no result for that run.
                ExLog.ShowELog(TAG, TAG + " uploadVerifyData Exception " + e);
            }
    }

    /**
     * Posts the run result as a local broadcast, which only receivers registered with
     * LocalBroadcastManager for this action in this process will see. status is "1" or "0",
     * nextStepID is passed along from the start intent, and code carries the message text, which
     * may be empty or ERROR.
     */
    private void sendMessage(String status, String code) {
        ExLog.ShowELog(TAG, TAG + " Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, nextStepID);
        intent.putExtra(ExApiKeys.Message, code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
