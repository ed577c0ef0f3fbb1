package com.lordador.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * MediaStore.Images.Media.getBitmap as Android runs it: the picture the URI holds, decoded (ML Kit's InputImage.fromFilePath
 * reads a picked photo with it). Robolectric's gave a made-up 100x100 bitmap.
 */
@Implements(MediaStore.Images.Media.class)
public class GalleryPictures {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
