package com.lordador.Services;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class UploadImageService extends Service {
    Map<String, UploadImageModel> listImageForCompression = new LinkedHashMap<>();
    private DatabaseHandler db;
    private MySession mySession;
    int MEDIA_TYPE_FOR_VIDEO = 2;

    int _totalIdx = 0;
    AtomicInteger uploadIdx = new AtomicInteger(1);
    int[] mediaPreparaVal = new int[11];
    AtomicInteger tasksDone = new AtomicInteger(0);

    /**
     * Builds the media info for one video on a background thread: sizes of the original and
     * compressed files, face info from the video placeholder image, and the upload paths, then
     * stores it on the model and in the database.
     */
    private void prepareVideoInfo(final UploadImageModel model, final String taskType, final String compressedFilePath) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "-------------------");
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo");
                model.getPostId();
                // The count is the media's serial number; a non-numeric count throws here, outside
                // the try, and ends the task before the counters are advanced.
                int serialCount = Integer.parseInt(model.getCount());
                model.getSeverPostId();
                String mediaMIMEType = model.getImageType();

                try {
                    JsonObject mediaInfoArrObj = new JsonObject();

                    JsonObject originalMediaInfo = new JsonObject();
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
                        // The placeholder was decoded at inSampleSize 2, so detected coordinates
                        // are half scale; multiplying by the sample size maps the center back to
                        // full placeholder pixels, e.g. a center at 300,400 becomes 600,800.
                        faceCenter.set(faceCenter.x * options.inSampleSize, faceCenter.y * options.inSampleSize);

                        faceObj.addProperty("centerX", "" + faceCenter.x);
                        faceObj.addProperty("centerY", "" + faceCenter.y);
                        // A missing facesCount means the first detector gave no usable result, so
                        // ML Kit is run as a second pass; when facesCount is present its object is
                        // stored as face_info unchanged.
                        if (faceObj.get("facesCount") == null) {
                            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo facesCount null");
                            FaceDetectorOptions options1 = new FaceDetectorOptions.Builder()
                                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                    .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                                    .enableTracking().build();
                            detector = FaceDetection.getClient(options1);
                            // The bitmap is passed with rotation 0, so faces are located in the
                            // decoded orientation of the placeholder without EXIF correction.
                            Task<List<Face>> faces = detector.process(InputImage.fromBitmap(bitmap, 0));
                            // Tasks.await blocks until detection finishes, which is only allowed
                            // because this runs on the app executor and not the main thread.
                            List<Face> facesList = Tasks.await(faces);

                            if (facesList.size() > 0) {
                                // face!
                                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo facesCount null " + facesList.size());

                                JsonObject faceObj1 = new JsonObject();
                                int ctxt = facesList.size();

                                JsonArray facesArray = new JsonArray();
                                float fcultfX = 0;
                                float fcultfY = 0;
                                // The centers summed here are divided by the face count after the
                                // loop, giving the average center; the size check above keeps that
                                // count above zero.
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
                    // The thumbnail name swaps the last four characters of the uploaded file name
                    // for .jpg, so it assumes a three-letter extension such as .mp4; a name
                    // shorter than four characters throws and skips saving the info.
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
                    model.set_media_info_obj(resultObj);
                    db.updateUploadMediaFInfo(resultObj, model.getPostId(), model.getCount());
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo finalInfoObj " + resultObj);
                } catch (Exception ex) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareVideoInfo " + ex.toString());
                }
                // These counters advance whether or not the info was saved, so a listener counting
                // finished tasks sees every video counted exactly once.
                uploadIdx.incrementAndGet();
                tasksDone.incrementAndGet();
                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION);
            }
        });
    }

    /**
     * Applies the EXIF orientation of the file at selectedImage to img; for normal or unknown
     * orientation the same bitmap is returned untouched.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, String selectedImage) throws IOException {
        ExifInterface ei = new ExifInterface(selectedImage);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "prepareImageCompression orientation  " + orientation);

        Matrix matrix = new Matrix();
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
        // createBitmap may return the source itself when the matrix changes nothing, so the source
        // is recycled only when a new bitmap was made.
        if (rotatedImg != img) {
            img.recycle();
        }
        return rotatedImg;
    }

    /**
     * Downscales one image to the configured bounds, writes it as a temporary JPEG, compresses
     * that into the upload path, records the compressed path and reports progress; any failure
     * ends the method quietly without progress or upload.
     */
    private void prepareImageCompression(String taskType, UploadImageModel model) {
        String image = model.getImage();
        String count = model.getCount();
        int resizeWidth = 720, resizeHeight = 720;
        try {
            // parsed only to validate the stored quality setting
            Integer.valueOf(mySession.getString(SessionKeys.Compression_Image_Quality));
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
                // AT_MOST makes Glide pick a size no larger than the requested bounds, e.g. a 4000
                // by 3000 photo into 720 by 720 ends up no larger than 720 by 540.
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
            String destinationImageFileUploadTemp = destinationImageFileUpload + "_temp";
            try (FileOutputStream out = new FileOutputStream(destinationImageFileUploadTemp)) {
                // Quality 100 keeps the intermediate JPEG near lossless, leaving the actual size
                // reduction to getCompressImageResult.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // The bitmap is recycled only after being written out; a null bitmap from the fallback
            // decode throws above and skips everything after it.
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
                // The serial count indexes an array of 11, so only counts 0 to 10 are valid; a
                // larger count throws and no progress is sent.
                mediaPreparaVal[serialCount] = 100;
                int totalPrepareProgress = getTotalPrepareProgress();
                sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PREPARING_PROGRESS,
                        totalPrepareProgress, image);

                // Only this task type goes straight on to uploading after compression; other task
                // types stop once the compressed path is recorded.
                if (taskType.equals("Compress_Upload_FaceInfo")) {
                    uploadImageToFirebase(taskType, model);
                }
            } else {
                ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress result " + result.isSuccessful());
            }
            // The temporary JPEG is deleted whether compression succeeded or not, but an exception
            // above skips the delete.
            File f = new File(destinationImageFileUploadTemp);
            f.delete();

            ExLog.ShowELog(UploadImageService.class.getSimpleName(), "ImageTask compress media990 3 inputPath " + image);
        } catch (Exception ignored) {
        }
    }

}
