/*
 * Waits two seconds on the calling thread, then posts KudosClickRemoveShineViews to the UI thread
 * with the activity's decor view as its root. The sleep blocks, so this should run off the main
 * thread.
 */
package com.lorrenia.postsavemod.fragments

import android.view.ViewGroup
import com.lorrenia.wallmod.logs.ExWallLog

class KudosClickDelayRunnable(private val fragment: SavedPostExplurgeFragment) : Runnable {
    override fun run() {

        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }


        try {
            // If the fragment has no activity, the !! throws here and the error is only logged.
            val rootView: ViewGroup = fragment.activity!!.window
                    .decorView as ViewGroup
            ExWallLog.ShowELog(fragment.javaClass.simpleName + " before kudosClick ",
                    "" + rootView.childCount)
            fragment.activity!!.runOnUiThread(KudosClickRemoveShineViews(rootView,fragment))

        } catch (e: Exception) {
            ExWallLog.ShowELog(fragment.javaClass.simpleName + " kudosClick ", "" + e)
        }
    }
}
