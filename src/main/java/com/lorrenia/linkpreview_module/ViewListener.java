package com.lorrenia.linkpreview_module;

/**
 * Result of RichLinkView.setLink: the preview was shown, the page could not be read, or the user
 * closed the preview with its cancel button.
 */
public interface ViewListener {
    void onSuccess(boolean status);

    void onError(Exception e);

    void onLinkPreviewCancelled();
}
