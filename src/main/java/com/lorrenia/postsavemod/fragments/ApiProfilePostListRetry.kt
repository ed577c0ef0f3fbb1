/*
 * Runnable that requests one fixed page of the fragment's post list again, but only when
 * ExCheckInternet reports a network.
 */
package com.lorrenia.postsavemod.fragments

import com.lorrenia.resources.utils.ExCheckInternet

class ApiProfilePostListRetry(private val fragment: SavedPostExplurgeFragment,
                              private val pageNo: Int) : Runnable {

    override fun run() {
        if (ExCheckInternet.isNetwork(fragment.context)) {
            fragment.apiProfilePostList(pageNo)
        }
    }


}
