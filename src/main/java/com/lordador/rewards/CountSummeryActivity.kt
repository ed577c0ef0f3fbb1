/*
 * Hosts BSExLevelCountSummeryFragment in a FrameLayout built in code and passes three intent
 * extras to it as arguments. onCreate builds the container, then calls addFragment only on a first
 * launch.
 */
package com.lordador.rewards

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.lorrenia.resources.utils.ExIntentKeys
import com.lordador.activitys.BaseActivity

open class CountSummeryActivity : BaseActivity() {

    /**
     * Fixed container id; it must stay the same across recreation so the restored fragment finds
     * its container again.
     */
    private val CONTENT_VIEW_ID = 101010101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val mFragment: Fragment = BSExLevelCountSummeryFragment()

            val bundle = Bundle()
            bundle.putString(ExIntentKeys.INTENT_DATA1, intent.getStringExtra(ExIntentKeys.INTENT_DATA1))
            bundle.putString(ExIntentKeys.INTENT_DATA2, intent.getStringExtra(ExIntentKeys.INTENT_DATA2))
            // Missing string extras are passed on as null, and a missing boolean becomes false.
            bundle.putBoolean(ExIntentKeys.INTENT_DATA3, intent.getBooleanExtra(ExIntentKeys.INTENT_DATA3, false))

            // set Fragmentclass Arguments
            mFragment.arguments = bundle

            val frame = FrameLayout(this)
            frame.id = CONTENT_VIEW_ID
            setContentView(frame, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            // On recreation the FragmentManager restores the earlier fragment by itself, so adding
            // again would stack a second copy. In that case the fragment built above is simply
            // discarded.
            if (savedInstanceState == null) {
                addFragment(CONTENT_VIEW_ID, mFragment, "BSExLevelCountSummeryFragment")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The fragment is not on the back stack, so Back leaves the activity instead of removing the
     * fragment; the commit is applied asynchronously.
     */
    fun addFragment(containerId: Int, fragment: Fragment, fragmentTag: String) {
        supportFragmentManager.beginTransaction()
                .add(containerId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit()
    }
}
