/*
 * Holds one emoji string with plain accessors, null until set.
 */
package com.lorrenia.explurgercamera_module.models;

public class EmojiModel {
    private String _mEmoji;

    public String get_mEmoji() {
        return _mEmoji;
    }

    public void set_mEmoji(String _mEmoji) {
        this._mEmoji = _mEmoji;
    }
}
