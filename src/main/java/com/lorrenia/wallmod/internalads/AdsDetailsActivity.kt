/*
 * Shows one internal ad post full screen: onCreate builds a content frame in code and passes the
 * ad and advertiser IDs from the launching intent to InternalAdsPostV1Fragment. It then styles the
 * window and sets the background by the dark-mode setting, and puts the fragment in that frame
 * through addFragment.
 */
package com.lorrenia.wallmod.internalads

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lorrenia.resources.R
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExResUtils

class AdsDetailsActivity: ExBaseActivity() {
    /**
     * View id given to the frame built in code. addFragment is called with this same value, so
     * both must match for the fragment to find its container.
     */
    private val CONTENT_VIEW_ID = 10101010

    /**
     * Uses replace, so any fragment already in container r is removed. commit queues the
     * transaction rather than running it at once.
     */
    fun addFragment(r: Int, fragment: Fragment, fragmentTag: String) {
        val mManager: FragmentManager = supportFragmentManager
        val mFTransaction: FragmentTransaction = mManager.beginTransaction()
        mFTransaction.replace(r, fragment, fragmentTag)
        mFTransaction.commit()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val frame = FrameLayout(this)
        frame.id = CONTENT_VIEW_ID
        setContentView(frame, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val mainFragment: Fragment = InternalAdsPostV1Fragment.newInstance(
            intent.getStringExtra(ExApiUrls.DeepLinkAdsId),
            intent.getStringExtra(ExApiUrls.DeepLinkAdvertiserID)
        )

        // Runs after setContentView because child 0 of android.R.id.content is the frame added
        // there. Any failure while styling is ignored, so the fragment is still added below.
        try {
            val contentView: View = findViewById(android.R.id.content)
            val content = contentView as ViewGroup
            val rootView = content.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            ExResUtils.setStatusBarColor(this, window)

            if (ExSession.getInstance(this).isScreenDarkMode) {
                rootView.setBackgroundColor(resources.getColor(R.color.dark_mode_toolbar_background_color))
            } else {
                rootView.setBackgroundColor(resources.getColor(R.color.normal_mode_screen_background_color))
            }
        } catch (e: Exception) {
        }

        addFragment(CONTENT_VIEW_ID, mainFragment, InternalAdsPostV1Fragment::class.java.simpleName)

    }
}
