package com.lorrenia.travelogue.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {
    private var mTabLayout: TabLayout? = null
    private var exDialog: ExDialog? = null

    private var isLoaderShow = false

    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    /**
     * Only the first true flag is honoured, in the order tab, shortcut, filter; isExtra is never
     * read.
     */
    fun logFirebaseCustomEvent(isTab: Boolean, isShortcut: Boolean, isFilter: Boolean, isExtra: Boolean) {
        if (isTab) {
            // A null TabLayout gives a null index, which matches no branch, so nothing is logged.
            val index = mTabLayout?.selectedTabPosition
            if (index == 0) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMyJourneyTab.action)
            } else if (index == 1) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atContinentsTab.action)
            } else if (index == 2) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCountryTab.action)
            } else if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesTab.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsTab.action)
            } else if (index == 5) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMilesTab.action)
            }
        } else if (isShortcut) {
            val index = mTabLayout?.selectedTabPosition
            if (index == 0) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMyJourneySC.action)
            } else if (index == 1) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atContinentsSC.action)
            } else if (index == 2) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCountrySC.action)
            } else if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesSC.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsSC.action)
            } else if (index == 5) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMilesSC.action)
            }
        } else if (isFilter) {
            val index = mTabLayout?.selectedTabPosition
            // Filter events exist only for tabs 3 and 4; other tabs log nothing.
            if (index == 3) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atCitiesFilter.action)
            } else if (index == 4) {
                ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atExplurgeInsFilter.action)
            }
        }
    }

    fun refreshScreen() {
        if (travelogueViewModel != null) {
            tabChange(0)
            showDialog(true)
            travelogueViewModel.resetPaginationValue()
            screenIsVisible(true)
        }
    }

    fun refreshScreenV1() {
        // Returns before any state changes when the fragment is not attached, since ExDialog needs
        // the activity.
        val activity = activity ?: return
        if (travelogueViewModel == null) return
        // The loader stays suppressed until the delayed post below sets isLoaderShow back to true,
        // so a refresh never flashes the progress dialog.
        isLoaderShow = false
        // Any dialog still open is cancelled before being replaced, so it is not left on screen
        // with no reference to dismiss it.
        exDialog?.CancelProgressDialog()
        exDialog = ExDialog(activity)
        tabChange(0)
        travelogueViewModel.resetPaginationValue()
        screenIsVisible(true)

        // Allow the loader to show again after 800 milliseconds
        Handler(Looper.getMainLooper()).postDelayed({
            isLoaderShow = true
        }, 800)
    }

    private fun sendBroadcastForHomeScreenUpdateTravelogueTabData(){
        try{
            val intent = Intent("AUTOMATIC_TRAVELOGUE_UPDATE")
            // requireContext throws when detached; the catch turns that into a printed stack trace
            // and no broadcast.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun allowNestedScrolling(allow: Boolean) {
    }

    companion object {
        fun newInstance(
            mProfileUserTokenKey: String?,
            options: Bundle?,
            mRequestSummeryType: String?
        ): AutomaticTravelogueFragment {
            val fragment = AutomaticTravelogueFragment()
            // options is reused, not copied, so the two keys below are written into the caller's
            // Bundle; a null options gets a fresh Bundle instead.
            var bundle = options
            if (bundle == null) {
                bundle = Bundle()
            }
            // Both keys are always written, even when the value is null, overwriting any
            // same-named entry already in options.
            bundle.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            bundle.putString("mRequestSummeryType", mRequestSummeryType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
