/*
 * Runs on the UI thread and removes each ShineView that sits directly under the given root view,
 * hiding it first if it is still visible and logging its index and the current child count.
 * Failures are swallowed at each level, so a child that throws is skipped and the sweep goes on.
 */
package com.lorrenia.postsavemod.fragments

import android.view.View
import android.view.ViewGroup
import com.lorrenia.wallmod.logs.ExWallLog
import com.sackcentury.shinebuttonlib.ShineView

class KudosClickRemoveShineViews(private val rootView: ViewGroup,
                                 private val fragment: SavedPostExplurgeFragment) : Runnable {

    override fun run() {
        try {
            // The count is taken once and the children are walked from the end, so removeView only
            // shifts indexes that have already been visited.
            val number1: Int = rootView.childCount
            for (i in number1 - 1 downTo 0) {
                if (rootView.getChildAt(i) is ShineView) {
                    // Visibility stays null if reading it throws, and that ShineView is left
                    // attached.
                    var visibility: Int? = null
                    try {
                        visibility = rootView.getChildAt(i).visibility
                    } catch (e: Exception) {

                    }

                    if (visibility != null) {
                        try {
                            if (visibility != View.GONE) {
                                val shineView = rootView.getChildAt(i) as ShineView
                                shineView.visibility = View.GONE

                                ExWallLog.ShowELog(fragment.javaClass.simpleName + " after1 kudosClick ",
                                        "$i / "
                                                + rootView.childCount)
                            } else {
                                ExWallLog.ShowELog(fragment.javaClass.simpleName + " after2 kudosClick ",
                                        "$i / "
                                                + rootView.childCount)
                            }
                            // Both visible and already-gone ShineViews are removed; the branch
                            // above only decides whether to hide the view first and which log tag
                            // is used.
                            rootView.removeView(rootView.getChildAt(i))
                        } catch (e: Exception) {

                        }

                    }
                }
            }

            // Logs the child count left after the sweep; for example, 5 children holding 2
            // ShineViews log 3.
            ExWallLog.ShowELog(fragment.javaClass.simpleName + " after3 kudosClick ",
                    "" + rootView.childCount)
        } catch (e: Exception) {

        }

    }
}
