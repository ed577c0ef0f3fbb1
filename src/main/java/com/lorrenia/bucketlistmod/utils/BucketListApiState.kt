/*
 * Models a bucket list request as either no data or a loaded feed.
 */
package com.lorrenia.bucketlistmod.utils

import com.lorrenia.wallmod.models.FeedModel

sealed class BucketListApiState {
    object Empty: BucketListApiState()
    class Success(val apiResponse: FeedModel): BucketListApiState()
}
