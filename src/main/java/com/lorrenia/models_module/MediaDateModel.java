/*
 * Pairs a media Uri with a long date value; both are set once in the constructor and only read
 * afterwards.
 */
package com.lorrenia.models_module;

import android.net.Uri;

public class MediaDateModel {
    private Uri uri;
    private long date;

    public MediaDateModel(Uri uri, long date) {
        this.uri = uri;
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDate() {
        return date;
    }
}
