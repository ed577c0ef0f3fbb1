/*
 * Room entity holding one emoji string per row; no index is declared, so the same emoji can be
 * stored in several rows.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Recently used emoji.
 */
@Entity
public class EmojiRecent {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String emoji;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
