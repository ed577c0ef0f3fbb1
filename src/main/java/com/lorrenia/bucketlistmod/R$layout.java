/*
 * Static integer identifier for the bucket list screen's layout resource.
 */
package com.lorrenia.bucketlistmod;

public abstract class R$layout {
    public static int activity_post_bucket_list = 2131558673;
}
