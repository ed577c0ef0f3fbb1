package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Models.UploadImageModel;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.linkedin.android.litr.MediaTransformer;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class UploadImageService extends Service {

    int MEDIA_TYPE_FOR_PIC = 0;

    private DatabaseHandler db;

    // stores metadata for image to be uploaded
    Map<String, UploadImageModel> listImageForCompression = new LinkedHashMap<>();

    List<UploadTask> fbUploadTaskList = new ArrayList<>();

    Map<String, MediaTransformer> mediaCompressTransformerList = new LinkedHashMap<>();

    boolean isUploading = false;

    private String _current_postId_For_Media = "";

    int totalPost = 0;
    int postIdx = 1;
    int _totalIdx = 0;
    AtomicInteger uploadIdx = new AtomicInteger(1);
    int mediaUploadProgress = 0;

    private final ConcurrentLinkedQueue<String> pendingPostQueue = new ConcurrentLinkedQueue<>();

    int[] mediaPreparaVal = new int[11];
    int[] mediaUploadVal = new int[11];

    private final Handler progressHeartbeatHandler = new Handler(Looper.getMainLooper());

    private final AtomicInteger activeHeartbeatCount = new AtomicInteger(0);
    private String heartbeatPostId = "";

    AtomicInteger tasksDone = new AtomicInteger(0);

    boolean isMediaProcessing = false;

    private Map<String, UploadImageModel> gcFailedMap;

    /**
     * Runs on the app executor, blocking on ML Kit tasks with Tasks.await, which must not be
     * called on the main thread. It builds the media JSON, stores it on the model and in the
     * database, and sends a progress broadcast before and after analysis.
     */
    private void prepareImageInfo(UploadImageModel uploadImageModel) {
        ExThreadsUtil.getAppExecutor().execute(() -> {
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-------------------");
            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo");
            sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);

            // any failure below still counts the media as processed
            try {
                String postId = uploadImageModel.getPostId();
                // The count string doubles as the media serial number and is passed again to the
                // database update; a non-numeric value throws here and skips all metadata for this
                // media.
                int idx = Integer.parseInt(uploadImageModel.getCount());
                String _frontId = uploadImageModel.getSeverPostId();
                String imageType = uploadImageModel.getImageType();
                String image = uploadImageModel.getImage();
                String mediaBgColor = uploadImageModel.getMediaBGColor();


                JsonObject media_info_obj = new JsonObject();

                String compressed_data = uploadImageModel.getCompressed_data();
                String compressed_path = "";
                // Invalid JSON in the compressed data throws here, before any decoding, so nothing
                // is stored for this media.
                JSONObject compressDataObj = new JSONObject(compressed_data);
                compressed_path = compressDataObj.optString("compressed_path");

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // Decoding at half resolution keeps the labeling and face-detection bitmap at a
                // quarter of the pixels; every face coordinate derived from it must be scaled back
                // by this same factor.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(new File(compressed_path).getAbsolutePath(), options);

                int imageHeight = 0;
                int imageWidth = 0;
                try {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(image, boundsOptions);
                    imageHeight = boundsOptions.outHeight;
                    imageWidth = boundsOptions.outWidth;
                    ExifInterface ei = new ExifInterface(image);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    // For EXIF rotations of 90 or 270 degrees, or transverse, the stored width and
                    // height are swapped relative to the displayed image, so they are exchanged
                    // here. A 4000x3000 file tagged ROTATE_90 is reported as 3000 wide and 4000
                    // high.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                        int temp = imageHeight;
                        imageHeight = imageWidth;
                        imageWidth = temp;
                    }
                } catch (Exception e) {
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

                // Rotation 0 is passed, so the labeler and detector see the pixels as decoded,
                // without applying the EXIF orientation.
                InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

                JsonArray labelsArray = new JsonArray();

                ImageLabeler imageLabeler = null;
                try {
                    // The default threshold of 0.5 is used whenever the session value is missing
                    // or not a number.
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
                        List<ImageLabel> labels = Tasks.await(labelTask);
                        // The labels key is added only when at least one label passes the
                        // threshold; consumers must treat a missing key as no labels.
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
                    // Face detection ran on the bitmap decoded at inSampleSize 2, so its
                    // coordinates are in half-size pixels; multiplying by the sample size maps
                    // them back to the decoded file's scale. Example: a detected center of (400,
                    // 300) becomes (800, 600).
                    float facePos_X = facePosition.x * options.inSampleSize;
                    float facePos_Y = facePosition.y * options.inSampleSize;
                    facePosition.set(facePos_X, facePos_Y);

                    face_info_obj.addProperty("centerX", facePosition.x + "");
                    face_info_obj.addProperty("centerY", facePosition.y + "");
                    makeImageFaceInfo(face_info_obj, media_info_obj, bitmap, inputImage, facePosition,
                            options.inSampleSize);
                } catch (Exception e) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageInfo face " + e.toString());
                }

                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);

                // The stored Height_Width comes from the compressed file's header, not from the
                // original, and lists height first, as in 1080_1920.
                int cmpImageHeight = 0, cmpImageWidth = 0;
                try {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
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
                media_obj.addProperty("Height_Width",  cmpImageHeight+ "_" + cmpImageWidth);
                media_obj.addProperty("Video_Duration", "");
                media_obj.add("Media_Info", media_info_obj);

                uploadImageModel.set_media_info_obj(media_obj);

                db.updateUploadMediaFInfo(media_obj, uploadImageModel.getPostId(), uploadImageModel.getCount());

                // The bitmap is recycled only on the success path; an exception before this line
                // leaves it for the garbage collector.
                bitmap.recycle();
            } catch (Exception exception) {
            }
            // Both counters advance even when any step above threw, so callers waiting on
            // tasksDone always see this media as finished.
            uploadIdx.incrementAndGet();
            tasksDone.incrementAndGet();

        });
    }

    /**
     * Fills face_info in media_info_obj and updates facePosition in place to full-scale
     * coordinates; every failure is logged or ignored, so the caller still gets the rest of the
     * metadata.
     */
    private void makeImageFaceInfo(JsonObject face_info_obj, JsonObject media_info_obj, Bitmap bitmap, InputImage inputImage,
                                   PointF facePosition,
                                   int sampleSize) {
        Gson gson = new Gson();

        FaceDetector detector = null;
        try {
            // A facesCount key means FaceCenterCrop already produced face data, so it is stored as
            // is and ML Kit detection is skipped.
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
                                // Per-face boxes and centers are kept in the half-size bitmap's
                                // coordinates; only the averaged center is scaled.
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

                        // The face center is the mean of the per-face centers, then scaled to
                        // decoded-file coordinates. Two faces centered at x 100 and 300 with
                        // sample size 2 give centerX 400. faceTotalCount is never zero here
                        // because this branch requires at least one face.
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
                        // With no faces found, the center falls back to the middle of the
                        // full-scale image. A 1000x800 bitmap at sample size 2 gives (1000, 800).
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
            if (detector != null) {
                try {
                    detector.close();
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Returns every per-post counter and collection to its starting state. gcFailedMap must
     * already be assigned, or the clear call throws.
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
     * Stops any pending heartbeat callback before zeroing progress arrays, so no stale progress is
     * reported after the reset.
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
     * Caps the reported current index at the total, since uploadIdx grows once per processed media
     * and can pass it.
     */
    private void handleUploadIdxGreaterIssue() {
        int curIdx = uploadIdx.get();
        if (curIdx > _totalIdx) {
            uploadIdx.set(_totalIdx);
        }
    }


    /**
     * Clamps the index first so receivers never see currentIdx above totalIdx; broadcast failures
     * are ignored.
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


}
