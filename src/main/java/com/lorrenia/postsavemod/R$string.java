/*
 * Holds integer identifiers for two collection empty-state texts.
 */
package com.lorrenia.postsavemod;

public abstract class R$string {
    public static int no_media_in_this_collection = 2132017919;
    public static int no_posts_in_this_collection = 2132017922;
}
