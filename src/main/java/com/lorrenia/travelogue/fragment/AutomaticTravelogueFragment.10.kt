package com.lorrenia.travelogue.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout

class AutomaticTravelogueFragment : Fragment() {

    /**
     * Nullable; showDialog calls are skipped silently while it is unset.
     */
    private var exDialog: ExDialog? = null
    private var isLoaderShow: Boolean = false

    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    private var mRecyclerView: RecyclerView? = null

    private var myLocalBroadcastReceiver: BroadcastReceiver? = null

    // view
    private var mBottomSheetLayout: LinearLayout? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null

    private var editSearchKey: EditText? = null
    /**
     * lateinit; reading it before updateCityDataWithCountryCode or updatePlaceDataWithCityCode
     * assigns it throws, which those methods' catch blocks swallow.
     */
    private lateinit var searchedText: String
    private var isSearchingOn: Boolean = false
    private var txt_search_filter: TextView? = null
    /**
     * Must be initialised before either update method runs, otherwise the exception is caught and
     * the update is silently skipped.
     */
    private lateinit var mHandlerTabChange: Handler
    private lateinit var strCategoryType: String

    private var widthPixels = 0

    lateinit var selectedCountryCode: String
    lateinit var selectedCountryName: String
    lateinit var selectedCityCode: String
    lateinit var selectedCityName: String


    fun showDialog(isShow: Boolean) {
        // Does nothing unless isLoaderShow is true, so both showing and cancelling the progress
        // dialog are suppressed while it is false.
        if (isLoaderShow) {
            if (isShow) {
                exDialog?.ShowProgressDialog(true)
            } else {
                exDialog?.CancelProgressDialog()
            }
        }
    }

    private fun setupScreenMode() {
        try {
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
                view?.findViewById<LinearLayout>(R.id.bottom_sheet_layout)?.setBackgroundResource(R.drawable.top_corner_bs_map_dm)
                view?.findViewById<View>(R.id.travelogue_summery_count_bottom_divider)?.setBackgroundResource(drawable.line_dark_mode)
                view?.findViewById<TextView>(R.id.txt_city_summery)?.setTextColor(resources.getColor(color.dark_mode_text_main_color))
                view?.findViewById<TextView>(R.id.lbl_city_summery)?.setTextColor(resources.getColor(color.dark_mode_text_main_color))
                view?.findViewById<TextView>(R.id.txt_country_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_country_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.txt_place_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_place_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.txt_miles_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
                view?.findViewById<TextView>(R.id.lbl_miles_summery)?.setTextColor(resources.getColor(color.dark_mode_text_sub_main_color))
            } else {
                // In light mode only the background, sheet and divider are reset; text colours
                // keep their layout defaults, while dark mode overrides each summary label.
                view?.findViewById<View>(R.id.ll_travelogueSummeryFragment)?.setBackgroundColor(Color.parseColor("#F9F9F9"))
                view?.findViewById<LinearLayout>(R.id.bottom_sheet_layout)?.setBackgroundResource(R.drawable.top_corner_bs_map)
                view?.findViewById<View>(R.id.travelogue_summery_count_bottom_divider)?.setBackgroundResource(drawable.line)
            }
        } catch (e: Exception) {
        }

    }

    fun fullScreenBSheetDrawable(isExpandFullHeight: Boolean = false) {
        try {
            // Takes the flat full-height background only when expanding and the expanded-height
            // constant exceeds the screen width in dp; otherwise the rounded top-corner drawable
            // is restored.
            if (isExpandFullHeight && TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP > ExResUtils.pxToDp(
                    activity,
                    widthPixels
                )
            ) {
                if (ExSession.getInstance(activity).isScreenDarkMode) {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
                } else {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(color.normal_mode_travelogue_bsheet_bg))
                }
            } else {
                if (ExSession.getInstance(activity).isScreenDarkMode) {
                    mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map_dm))
                } else {
                    mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map))
                }
            }
        } catch (e: Exception) {
        }
    }

    //Broadcast receiver
    private fun registerLocalBroadcast() {
        val activity = activity ?: return
        // Unregister the previous broadcast receiver if necessary
        myLocalBroadcastReceiver?.let { receiver ->
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        }
        // Register the receiver for theme switches
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            myLocalBroadcastReceiver!!, IntentFilter("ACTION_THEME_SWITCH")
        )
    }

    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "ACTION_THEME_SWITCH" -> {
                        // Recreating the activity rebuilds this fragment, so colours are reapplied
                        // from the session's dark-mode flag rather than patched in place.
                        activity?.recreate()
                    }
                }
            }
        }
    }

    private fun setupShimmerAnimation() {
        try {
            mShimmerViewContainer =
                view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_travelogue)
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                view?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
            } else {
                view?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(
                    resources.getColor(color.normal_mode_card_background_color)
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun showShimmerAnimation(isShowShimmer: Boolean) {
        try {
            // Until setupShimmerAnimation has found the container, this returns early and leaves
            // the list and placeholder visibility unchanged.
            if (mShimmerViewContainer == null) {
                return
            }
        } catch (e: Exception) {
            return
        }

        try {
            if (isShowShimmer) {
                // Hides the no-data view before showing the placeholder so the two never appear
                // together; the recycler stays hidden until a later load makes it visible again.
                noDataAvailable(false, false, "")
                mRecyclerView?.visibility = View.GONE
                view?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =
                    View.VISIBLE
                mShimmerViewContainer?.startShimmer()
            } else {
                view?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =
                    View.GONE
                mShimmerViewContainer?.stopShimmer()
            }
        } catch (e: Exception) {
        }
    }

    fun updateCityDataWithCountryCode(countryCode: String, countryName: String) {
        try {
            // Without a network only a snackbar is shown; the search text, selection and list are
            // left untouched.
            if (ExCheckInternet.isNetwork(activity)) {
                searchedText = ""
                isSearchingOn = false
                editSearchKey?.setText("")
                // ifEmpty { "" } returns the same empty string, so this is a plain assignment; the
                // label below falls back to "All" instead.
                selectedCountryCode = countryCode.ifEmpty { "" }
                selectedCountryName = countryName.ifEmpty { "" }
                txt_search_filter?.text = countryName.ifEmpty { "All" }
                showShimmerAnimation(true)
                // Clears every pending callback and message on this handler, so only the most
                // recent country selection triggers a load.
                mHandlerTabChange.removeCallbacksAndMessages(null)
                // The load runs 600 ms later, after the shimmer is shown; pagination is reset
                // inside the delayed block so the request starts from the first page of the new
                // filter.
                mHandlerTabChange.postDelayed({
                    travelogueViewModel.resetPaginationValue()
                    callCityTabData(selectedCountryCode, searchedText)
                }, 600)
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        } catch (e: Exception) {
        }
    }

    fun updatePlaceDataWithCityCode(cityCode: String, cityName: String) {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                searchedText = ""
                isSearchingOn = false
                editSearchKey?.setText("")
                txt_search_filter?.text = cityName.ifEmpty { "All" }
                // An empty city code becomes "0", while an empty country code in
                // updateCityDataWithCountryCode stays empty; the two loaders receive different
                // sentinels for "no selection".
                selectedCityCode = cityCode.ifEmpty { "0" }
                selectedCityName = cityName.ifEmpty { "" }
                showShimmerAnimation(true)
                mHandlerTabChange.removeCallbacksAndMessages(null)
                // Removing pending callbacks first means a rapid series of selections runs only
                // the last one, 600 ms after it; earlier queued loads are dropped.
                mHandlerTabChange.postDelayed({
                    travelogueViewModel.resetPaginationValue()
                    callPlaceTabData(searchedText, strCategoryType, selectedCityCode, selectedCityName)
                }, 600)
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        } catch (e: Exception) {
        }
    }


}
