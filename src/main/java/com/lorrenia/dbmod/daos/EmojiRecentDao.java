/*
 * Declares reading all recent emoji rows, adding one, and deleting rows by emoji.
 */
package com.lorrenia.dbmod.daos;

import com.lorrenia.dbmod.tables.EmojiRecent;

import java.util.List;

public interface EmojiRecentDao {
    List<EmojiRecent> getAll();

    void insert(EmojiRecent emojiRecent);

    void deleteEmoji(String emoji);
}
