/*
 * Turns an on-screen view into a 1200x630 share image and uploads it as a multipart JPEG along
 * with the session keys and share metadata. The two fetch methods draw the view at its current
 * size into a bitmap, fit it onto a 1200x630 canvas with shareCanvasPlaceMapResize, and pass it to
 * the matching request builder; the V1 and plain pairs differ only in which VollyRequests method
 * they call and the tag they pass. Any exception along the way cancels the caller's progress
 * dialog, while the server's reply goes to the caller's ResponseListener. shareCanvasPhotoResize
 * is a separate helper that fits an image inside 1200x630 without padding and can draw a play icon
 * with a ring over its centre.
 */
package com.lordador.SocialShare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Models.ImageTypeModel;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.VolleyMultipartRequest;
import com.lordador.network.Volley.VollyRequests;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Declared abstract and holds only static members, so it is used without creating an instance.
 */
public abstract class SocialShareUtils {

    public static void fetchPreviewMapPlaceBitmapForUploadV1(Activity mActivity, View mainView, MyDialog pDialog, final int postType, final String title, final VollyRequests vollyRequests, final ResponseListener responseListener) {
        try {
            // The view must already be laid out: a width or height of 0 makes createBitmap throw
            // IllegalArgumentException, which the catch turns into cancelling the dialog.
            Bitmap b = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            mainView.draw(c);
            ExWallLog.ShowELog("fetchPreviewMapPlaceBitmapForUploadV1", b.getWidth() + "");
            Bitmap sharePlacePhoto = shareCanvasPlaceMapResize(b);
            explurgeScreenShotApiRequestV1(sharePlacePhoto, postType, title, vollyRequests, responseListener, pDialog);
        } catch (Exception e) {
            // The dialog is closed here only on failure; this method leaves it open when the
            // request is handed off.
            pDialog.CancelProgressDialog();
        }
    }

    public static void fetchPreviewMapPlaceBitmapForUpload(Activity mActivity, View mainView, MyDialog pDialog, final int postType, final String title, final VollyRequests vollyRequests, final ResponseListener responseListener) {
        try {
            // Same capture as the V1 method, ending in the non-V1 request builder.
            Bitmap b = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            mainView.draw(c);
            explurgeScreenShotApiRequest(shareCanvasPlaceMapResize(b), postType, title, vollyRequests, responseListener, pDialog);
        } catch (Exception e) {
            pDialog.CancelProgressDialog();
        }
    }

    //Responsible to make api call
    public static void explurgeScreenShotApiRequestV1(Bitmap bitmapFile, int postType, String title, VollyRequests vollyRequests, ResponseListener responseListener, MyDialog pDialog) {
        try {
            ArrayList<RequestModel> params = new ArrayList<>();
            // Session keys are read from static fields on BaseActivity, so they must be filled in
            // before a share is attempted.
            params.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            params.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            params.add(new RequestModel(ExApiKeys.Request_Type, "1"));
            params.add(new RequestModel(ExApiKeys.Post_Type, postType + ""));
            params.add(new RequestModel(ExApiKeys.Device_Type, "2"));
            params.add(new RequestModel(ExApiKeys.Title_Share, title));
            // The bitmap is cached under the current time in milliseconds before compression, so
            // two calls within the same millisecond share a key.
            BitmapCache.getInstance().saveBitmapToCache(System.currentTimeMillis() + "", bitmapFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 90; the ARGB bitmap's alpha channel is dropped by this format.
            bitmapFile.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            byte[] data = bos.toByteArray();
            // The part is named "<millis>_1.jpg" and sent under the Media_FilePath key with the
            // "image/jpg" type.
            VolleyMultipartRequest.DataPart coverImage = new VolleyMultipartRequest.DataPart(System.currentTimeMillis() + "_" + 1 + ".jpg", data, "image/jpg");
            ImageTypeModel imageModel = new ImageTypeModel(ExApiKeys.Media_FilePath, coverImage);
            // The V1 call passes the tag constant from ExApiTags as its first argument.
            vollyRequests.MultipartRequestV1(ExApiTags.Social_Explurgin_Screenshot, ExApiUrls.Social_Explurgin_Screenshot, imageModel, params, responseListener, CameraActivity.HeaderKey);
        } catch (Exception e) {
            pDialog.CancelProgressDialog();
        }
    }

    //Responsible to make api call
    public static void explurgeScreenShotApiRequest(Bitmap bitmapFile, int postType, String title, VollyRequests vollyRequests, ResponseListener responseListener, MyDialog pDialog) {
        try {
            // Builds the same six parameters and JPEG part as the V1 method.
            ArrayList<RequestModel> params = new ArrayList<>();
            params.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            params.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            params.add(new RequestModel(ExApiKeys.Request_Type, "1"));
            params.add(new RequestModel(ExApiKeys.Post_Type, postType + ""));
            params.add(new RequestModel(ExApiKeys.Device_Type, "2"));
            params.add(new RequestModel(ExApiKeys.Title_Share, title));
            BitmapCache.getInstance().saveBitmapToCache(System.currentTimeMillis() + "", bitmapFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmapFile.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            byte[] data = bos.toByteArray();
            VolleyMultipartRequest.DataPart coverImage = new VolleyMultipartRequest.DataPart(System.currentTimeMillis() + "_" + 1 + ".jpg", data, "image/jpg");
            ImageTypeModel imageModel = new ImageTypeModel(ExApiKeys.Media_FilePath, coverImage);
            // Unlike the V1 call, this one passes the screenshot URL as both the first and the
            // second argument.
            vollyRequests.MultipartRequest(ExApiUrls.Social_Explurgin_Screenshot, ExApiUrls.Social_Explurgin_Screenshot, imageModel, params, responseListener, CameraActivity.HeaderKey);
        } catch (Exception e) {
            pDialog.CancelProgressDialog();
        }
    }

    public static Bitmap shareCanvasPlaceMapResize(Bitmap imagetoShare) {
        // Output is always 1200x630. The background is the source's average colour, so bands around
        // the source blend in.
        Bitmap bmOverlay = Bitmap.createBitmap(1200, 630, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        //Dominant color
        canvas.drawColor(getDominantColor(imagetoShare));
        // Write image on top of background
        Bitmap fitted = resize(imagetoShare, bmOverlay.getWidth(), bmOverlay.getHeight());
        // Example: a 1080x1920 view gives a 354x630 fitted image (630 times 0.5625, truncated)
        // drawn at x=423, y=0, leaving coloured bands on both sides.
        canvas.drawBitmap(fitted, (bmOverlay.getWidth() - fitted.getWidth()) / 2, (bmOverlay.getHeight() - fitted.getHeight()) / 2, null);
        return bmOverlay;
    }

    /**
     * this will return dominant colour of the bitmap
     */
    public static int getDominantColor(Bitmap bitmap) {
        // A filtered scale down to one pixel blends the image into one colour; the temporary
        // bitmap is recycled at once because only the pixel value is kept.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        final int color = newBitmap.getPixel(0, 0);
        newBitmap.recycle();
        return color;
    }

    /**
     * this will return bitmap as per the formate
     */
    public static Bitmap shareCanvasPhotoResize(Context context, Bitmap image, boolean isVideo) {
        // Unlike shareCanvasPlaceMapResize there is no 1200x630 background, so the result keeps
        // the fitted size: a 1920x1080 image becomes 1120x630 and a 2000x500 image becomes
        // 1200x300.
        image = resize(image, 1200, 630);
        Bitmap bmOverlay = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        // Write image on top of background
        canvas.drawBitmap(image, 0, 0, null);
        if (isVideo) {
            // The drawable is decoded and scaled to a 50x50 icon without filtering, then centred
            // inside a ring of radius 50.
            Bitmap videoPlayicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vedio_play_filled), 50, 50, false);
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2);
            // Color is set before alpha because setColor(Color.WHITE) would reset the alpha to 255
            // if it came second.
            p.setColor(Color.WHITE);
            p.setAlpha(160);
            canvas.drawCircle(image.getWidth() / 2, image.getHeight() / 2, 50, p);
            canvas.drawBitmap(videoPlayicon, (image.getWidth() - videoPlayicon.getWidth()) / 2, (image.getHeight() - videoPlayicon.getHeight()) / 2, null);
            //Add play button on the top of the image in center
        }
        return bmOverlay;
    }

    /**
     * Resizes a Bitmap, while keeping the aspect ratio intact
     *
     * @param bitmap    the bitmap to be resized
     * @param maxWidth  the maximum allowed width
     * @param maxHeight the maximum allowed height
     */
    private static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        // With a zero or negative bound the input bitmap is returned unchanged.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // The side that limits the fit is chosen by comparing aspect ratios; the other side is
            // derived and truncated by the int cast, and images smaller than the bounds are scaled
            // up, so 100x100 becomes 630x630.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }

}
