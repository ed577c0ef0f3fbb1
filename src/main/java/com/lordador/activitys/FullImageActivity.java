package com.lordador.activitys;

/**
 * A profile, cover or place picture full screen, as ActivityUtills opens it (ExApiKeys.Profile_Picture
 * the image URL): the image viewer ImageViewActivity, which reads that same extra.
 */
public class FullImageActivity extends ImageViewActivity {
}
