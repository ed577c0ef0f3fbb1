/*
 * Returns a new picture-in-picture params builder with default settings on each call.
 */
package com.lorrenia.linkpreview_module;

import android.app.PictureInPictureParams;

public abstract class PictureInPictureBuilderFactory {

    public static PictureInPictureParams.Builder create() {
        return new PictureInPictureParams.Builder();
    }
}
