/*
 * Crops a bitmap to a fixed target size as a Fresco postprocessor. It scales the image to cover
 * the target and shifts it so that a focus point, given in source pixels, stays in view. The
 * static helpers support this. detectFaceMedia runs ML Kit face detection, averages the face-box
 * centers into the caller's PointF and returns a JSON summary. getTopPoint and getLeftPoint turn a
 * scaled focus coordinate into a clamped draw offset. process itself takes the focus from the
 * constructor's centerX and centerY.
 */
package com.lorrenia.wallmod.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorrenia.resources.logs.ExLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaceCenterCrop extends BasePostprocessor {

  /**
   * Target output size in pixels; both must be nonzero or process throws.
   */
  protected int width;
  protected int height;
  /**
   * Focus point in source-bitmap pixels, scaled by the same ratio as the image before the crop
   * offset is chosen.
   */
  protected float centerX;
  protected float centerY;

  public FaceCenterCrop(int width, int height, float centerX, float centerY) {
    this.width = width;
    this.height = height;
    this.centerX = centerX;
    this.centerY = centerY;
  }

  @Override
  public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
    if (this.width == 0 || this.height == 0) {
      throw new IllegalArgumentException("width or height should not be zero!");
    }
    // Each ratio is how far the source must scale to match the target on one axis. Equal ratios
    // mean the aspect already matches, so super.process handles it without a crop.
    float ratioBitmap = (float) this.width / (float) source.getWidth();
    float ratioTarget = (float) this.height / (float) source.getHeight();
        if (ratioBitmap != ratioTarget) {
      Bitmap.Config config = (source.getConfig() == null) ? Bitmap.Config.ARGB_8888 : source.getConfig();
      CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(this.width, this.height, config);
        try {
          Bitmap bitmap = bitmapRef.get();
          // The larger ratio makes the scaled image cover the target on both axes, so it overflows
          // on one axis only. Example: a 200x100 source into 100x100 gives ratios 0.5 and 1.0, so
          // ratio is 1.0 and the scaled width is 200.
          float ratio = Math.max(ratioBitmap, ratioTarget);
          float middleX = (float) this.width;
          float middleY = (float) this.height;
                    final PointF focusPoint = new PointF();
                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "before detectFace");
                    focusPoint.set(centerX, centerY);

                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "after detectFace");
                    float left = 0f;
                    float top = 0f;
          // Only the overflowing axis gets an offset; the other stays 0 at the target length.
          // Continuing the example with centerX 100, getLeftPoint(100, 200, 100) returns -50, so
          // source columns 50 to 150 are shown.
          if (ratioBitmap < ratioTarget) {
            middleX = (float) source.getWidth() * ratio;
            left = getLeftPoint(this.width, middleX, focusPoint.x * ratio);
          } else {
            middleY = (float) source.getHeight() * ratio;
            top = getTopPoint(this.height, middleY, focusPoint.y * ratio);
          }

                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "before drawBitmap");

          RectF targetRect = new RectF(left, top, left + middleX, top + middleY);
          // A null source rect draws the whole source into targetRect, and anything outside the
          // bitmap is clipped.
          new Canvas(bitmap).drawBitmap(source, null, targetRect, null);

                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "after drawBitmap");

          // cloneOrNull returns a separate reference, so closing bitmapRef in finally does not
          // release the returned bitmap.
          return CloseableReference.cloneOrNull(bitmapRef);
        } catch (Exception exp) {
                    exp.printStackTrace();
          // On any drawing failure the default output is returned, and finally still closes the
          // new bitmap.
          return super.process(source, bitmapFactory);
        } finally {
          CloseableReference.closeSafely(bitmapRef);
        }
    }
    return super.process(source, bitmapFactory);
  }

    /**
     * Blocks for up to 10 seconds waiting on detection, and Tasks.await throws if this runs on the
     * main thread. On failure or timeout it sets focusPoint to the image center and returns an
     * empty object.
     */
    public static JsonObject detectFaceMedia(final Bitmap source, final PointF focusPoint) {
        JsonArray faceArray = new JsonArray();
        JsonObject faceDesc = new JsonObject();

        FaceDetector detector = FrescoFaceDetector.getFaceDetector();
        Task<List<Face>> result = detector.process(InputImage.fromBitmap(source, 0));

        List<Face> faces;

        try {
            faces = Tasks.await(result, 10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Integer division, so a width of 101 gives 50.
            focusPoint.set(source.getWidth() / 2, source.getHeight() / 2);
            return faceDesc;
        }

        // Task completed successfully

        int totalFaces = faces.size();
        try {
            ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "totalFaces "+totalFaces);
        } catch (Exception e) {}

        // The focus is the mean of all face-box centers: faces centered at (100, 50) and (300,
        // 150) give (200, 100). The JSON holds centerX and centerY as strings, plus one entry per
        // face with its box position, size and center.
        if (totalFaces > 0) {
            float totalWidth = 0;
            float totalHeight = 0;
            for (int i=0; i < totalFaces; i = i+1) {
                PointF facePoint = new PointF();
                Face localFace = faces.get(i);
                getFaceCenter(localFace, facePoint);

                totalWidth = totalWidth + facePoint.x;
                totalHeight = totalHeight + facePoint.y;

                try {
                    JsonObject faceArrayObj = new JsonObject();
                    faceArrayObj.addProperty("facePosX", localFace.getBoundingBox().left);
                    faceArrayObj.addProperty("faceWidth", localFace.getBoundingBox().width());
                    faceArrayObj.addProperty("faceCenterX", facePoint.x);

                    faceArrayObj.addProperty("facePosY", localFace.getBoundingBox().top);
                    faceArrayObj.addProperty("faceHeight", localFace.getBoundingBox().height());
                    faceArrayObj.addProperty("faceCenterY", facePoint.y);

                    ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "faceArrayObj "+faceArrayObj);

                    faceArray.add(faceArrayObj);
                } catch (Exception e) {}

                ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "loop - "+totalWidth+" / "+totalHeight);
            }

            float middleWidth = totalWidth / totalFaces;
            float middleHeight = totalHeight / totalFaces;

            focusPoint.set(middleWidth, middleHeight);

            try {
                faceDesc.addProperty("centerX", "" + focusPoint.x);
                faceDesc.addProperty("centerY", "" + focusPoint.y);

                faceDesc.add("faces", faceArray);
            } catch (Exception e) {}

            ExLog.ShowELog(FaceCenterCrop.class.getSimpleName(), "final - "+middleWidth+" / "+middleHeight);
        } else {
            // With no faces, the result records facesCount "0" and falls back to the image center,
            // with no faces array.
            try {
                faceDesc.addProperty("facesCount", ""+totalFaces);
            } catch (Exception e) {}

            focusPoint.set(source.getWidth() / 2, source.getHeight() / 2);

            try {
                faceDesc.addProperty("centerX", "" + focusPoint.x);
                faceDesc.addProperty("centerY", "" + focusPoint.y);
            } catch (Exception e) {}

        }

        return faceDesc;
    }

    /**
     * Writes the center of the face's bounding box into facePoint; a box with left 10 and width 40
     * gives x 30.
     */
    public static void getFaceCenter(Face localFace, PointF facePoint) {
        float initPosX = localFace.getBoundingBox().left;
        float initPosY = localFace.getBoundingBox().top;
        float width = localFace.getBoundingBox().width();
        float height = localFace.getBoundingBox().height();

        float posX = initPosX + (width / 2);
        float posY = initPosY + (height / 2);

        facePoint.set(posX, posY);
    }

    /**
     * Gives the same result as getFaceCenter, since Rect width and height equal right minus left
     * and bottom minus top.
     */
    public static void getFaceCenterML(Face localFace, PointF facePoint) {
        float initPosX = localFace.getBoundingBox().left;
        float initPosY = localFace.getBoundingBox().top;
        float width = localFace.getBoundingBox().right - localFace.getBoundingBox().left;
        float height = localFace.getBoundingBox().bottom - localFace.getBoundingBox().top;

        float posX = initPosX + (width / 2);
        float posY = initPosY + (height / 2);

        facePoint.set(posX, posY);
    }

    // Offset that centers the scaled image on centerY, clamped so no empty space shows at the edges
    public static float getTopPoint(int length, float newLength, float centerY) {
        float output = 0;
        float middle;
        // Integer division, so an odd length such as 101 gives a middle of 50.
        middle = length / 2;
        // The result is a non-positive offset. It is 0 when the focus lies within half a length of
        // the start edge, and length - newLength when the focus lies that close to the far end.
        // Example: with length 100 and newLength 300, centerY 280 gives -200, while centerY 150
        // gives -100, which shows rows 100 to 200.
        if (centerY <= middle) {
            output = 0f;
        } else {
            if ((newLength - centerY) <= middle) {
                output = length - newLength;
            } else {
                // Places centerY exactly on the target's middle row.
                output = middle - centerY;
            }
        }

        return output;
    }

    // Offset that centers the scaled image on centerX, clamped so no empty space shows at the edges
    public static float getLeftPoint(int length, float newLength, float centerX) {
        float output = 0;
        float middle;
        // Mirrors getTopPoint on the horizontal axis, with the same integer-division middle and
        // the same clamping.
        middle = length / 2;
        if (centerX <= middle) {
            output = 0f;
        } else {
            if ((newLength - centerX) <= middle) {
                output = length - newLength;
            } else {
                output = middle - centerX;
            }
        }

        return output;
    }
}
