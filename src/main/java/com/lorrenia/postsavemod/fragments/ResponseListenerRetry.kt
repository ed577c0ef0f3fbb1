/*
 * Runnable that requests the fragment's pageNo, read at run time, again, only when a network is
 * available.
 */
package com.lorrenia.postsavemod.fragments

import com.lorrenia.resources.utils.ExCheckInternet

internal class ResponseListenerRetry(private val fragment : SavedPostExplurgeFragment) : Runnable {

    override fun run() {
        if (ExCheckInternet.isNetwork(fragment.context)) {
            fragment.apiProfilePostList(fragment.pageNo)
        }
    }
}
