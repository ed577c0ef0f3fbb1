/*
 * Callback that receives one GalleryModel per fetchPhotos call.
 */
package com.lorrenia.explurgercamera_module.listeners;

import com.lorrenia.explurgercamera_module.models.GalleryModel;

public interface MediaFetchListener {
    void fetchPhotos(GalleryModel model);
}
