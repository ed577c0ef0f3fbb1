/*
 * Static integer identifiers for the bucket list screen's views, keyed by field name.
 */
package com.lorrenia.bucketlistmod;

public abstract class R$id {
    public static int pbl_rootview = 2131364937;
    public static int post_bucketlist_toolbar = 2131365004;
    public static int toolbar_pbl_title = 2131365899;
    public static int img_toolbar_back = 2131363826;
    public static int frame_container = 2131363235;
}
