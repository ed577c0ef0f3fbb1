package com.lordador.pickimage;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The video page of the camera picker: records a video with the device camera and adds it to the
 * post's media selection.
 */
public class CameraVideoFragmentPs extends CameraFragmentPs {

    @Override
    protected String captureAction() {
        return MediaStore.ACTION_VIDEO_CAPTURE;
    }

    @Override
    protected String label() {
        return "Record a video";
    }

    @Override
    protected Uri mediaOf(Intent data) {
        return data.getData();
    }
}
