/*
 * Static holder for the CameraInterface supplied from outside; myCamera is null until
 * registerCameraMod runs, and each call replaces the previous value.
 */
package com.lorrenia.explurgercamera_module.Utils;

public abstract class CameraLibrary {

    public interface CameraInterface {

        int getVideoTrimLength();

        String getUrlForLorreniaImage();

        String getUrlForLorreniaImages();

    }

    public static CameraInterface myCamera = null;

    public static void registerCameraMod(CameraInterface camRes) {
        myCamera = camRes;
    }
}
