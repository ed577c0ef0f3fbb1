/*
 * Stores two tab heading strings shared process-wide and plays the feedback for adding or removing
 * a bucket-list card. Every heading getter and setter reads or writes the same companion fields,
 * so a value set once is seen by all callers until it is set again. Each flip first calls the
 * tune, which vibrates and plays a short sound, then runs a two-step horizontal squash and regrow
 * on the view.
 */
package com.lorrenia.bucketlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCommonMethods

abstract class BucketListUtils {

    companion object {

        /**
         * Both headings start as empty strings rather than null, though null can also be stored.
         */
        private var tab1Hading: String? = ""
        private var tab2Hading: String? = ""

        fun getTab1Hading(): String? {
            return tab1Hading
        }

        fun setTab1Hading(txt: String?) {
            tab1Hading = txt
        }

        fun getTab2Hading(): String? {
            return tab2Hading
        }

        fun setTab2Hading(txt: String?) {
            tab2Hading = txt
        }

        fun setTabHeading(tab1: String?, tab2: String?) {
            setTab1Hading(tab1)
            setTab2Hading(tab2)
        }

        /**
         * Delegates to the same field as getTab1Hading, so both names return one value.
         */
        fun getTab1Heading(): String? {
            return getTab1Hading()
        }

        fun getTab2Heading(): String? {
            return getTab2Hading()
        }

        fun flipBucketCard(mContext: Context?, mView: View?) {
            playBucketListTune(mContext, true)
            if (mView != null) {
                rotedViewAnimation(mView)
            }
        }

        fun flipRemoveBucketCard(mContext: Context?, mView: View?) {
            playBucketListTune(mContext, false)
            if (mView != null) {
                rotedViewAnimation(mView)
            }
        }

        /**
         * True picks the add sound and false picks the remove sound; any exception from the sound
         * step is swallowed so it never reaches the caller.
         */
        fun playBucketListTune(context: Context?, addInBucketList: Boolean) {
            ExCommonMethods.setVibrateSort(context)
            try {
                if (addInBucketList) {
                    appPlatListenerTune(context, R.raw.filling_your_inbox)
                } else {
                    appPlatListenerTune(context, R.raw.negativeshort)
                }
            } catch (ignored: Exception) {
            }
        }

        fun appPlatListenerTune(context: Context?, id: Int) {
            try {
                // Builds an android.resource URI from the raw resource id; if no ringtone is
                // returned, the safe call skips play.
                val path =
                    Uri.parse("android.resource://com.lordador/" + id)
                val soundCase = RingtoneManager.getRingtone(context, path)
                soundCase?.play()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Each half runs for 500 ms, so a full flip takes 1000 ms: the view shrinks to zero width,
         * then grows back to full width.
         */
        fun rotedViewAnimation(mView: View?) {
            val animator1 = ObjectAnimator.ofFloat(mView, "scaleX", 1f, 0f)
            val animator2 = ObjectAnimator.ofFloat(mView, "scaleX", 0f, 1f)

            animator1.setInterpolator(DecelerateInterpolator())
            animator2.setInterpolator(AccelerateDecelerateInterpolator())
            animator1.duration = 500
            animator2.duration = 500

            // Second half of the flip starts once the first half has finished
            animator1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animator2.start()
                }
            })

            animator1.start()
        }
    }
}
