package com.lorrenia.travelogue.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {

    companion object {
        /**
         * The caller's bundle is reused, not copied, so these two keys are written into it and
         * overwrite any entries of the same name.
         */
        fun newInstance(
            mProfileUserTokenKey: String?,
            bundle: Bundle?,
            mRequestSummeryType: String?
        ) : AutomaticTravelogueFragment {
            return AutomaticTravelogueFragment().also {
                val args = bundle ?: Bundle()
                args.putString("mProfileUserTokenKey", mProfileUserTokenKey)
                args.putString("mRequestSummeryType", mRequestSummeryType)
                it.arguments = args
            }
        }
    }

    private lateinit var mHandler: Handler
    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    private var selectedTabPosition: Int = 0

    //Normal Layout
    private var mTabLayout: TabLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var heightPixels = 0

    private var mProfileUserTokenKey: String? = null
    private var travelogueFragment: TravelogueSummeryMapFragment? = null

    // Network Error Gif
    private var img_network_error: ImageView? = null

    /**
     * Shows or hides the empty-state layout. With show false, only the container is hidden and the
     * inner views keep their last state. isStretchList picks the full-height sheet layout with a
     * large image. Otherwise a small image is shown with networkError, or the default no-data text
     * when networkError is empty.
     */
    private fun noDataAvailable(show: Boolean, isStretchList: Boolean = false, networkError: String = "") {
        if (show) {
            // The shimmer is stopped first so it does not stay drawn over the empty state.
            showShimmerAnimation(show = false)
            view?.findViewById<View?>(R.id.layout_travelogue_no_data_available)
                ?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.apply {
                this.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(context)
                )
            }
            view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE

            if(isStretchList) {
                // Peek and max height both equal heightPixels, so the expanded sheet fills that
                // height and cannot be dragged to a smaller peek.
                sheetBehavior?.peekHeight = heightPixels
                sheetBehavior?.maxHeight = heightPixels
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                fullScreenBSheetDrawable(true)
                view?.findViewById<RelativeLayout?>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility = View.INVISIBLE
                view?.findViewById<View?>(R.id.travelogue_search_view)?.visibility = View.GONE
                view?.findViewById<View?>(R.id.img_no_travelogue_large)?.visibility = View.VISIBLE
                view?.findViewById<View?>(R.id.img_no_travelogue_small)?.visibility = View.GONE
                view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.GONE

                // The create call-to-action is offered only when the shown profile's token matches
                // the session token, meaning the user is viewing their own travelogue.
                if(mProfileUserTokenKey != null && mProfileUserTokenKey == ExSession.getInstance(activity).tokenId){
                    view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.VISIBLE
                    // Any exception while reading the messages is swallowed, and the button keeps
                    // whatever text it already had.
                    try{
                        // Tab 4 uses the explurgeIn message and tab 5 the miles message. Other
                        // tabs leave the text unchanged.
                        if(mTabLayout != null && mTabLayout?.selectedTabPosition == 4){
                            view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.let {
                                // The cached journey-so-far response takes precedence. The view
                                // model's messages are used only when that cache is null.
                                it.text = if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                                    TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.explurgeInCTA
                                } else{
                                    travelogueViewModel.getMapConstMsg()?.explurgeInCTA
                                }
                            }
                        } else if(mTabLayout != null && mTabLayout?.selectedTabPosition == 5){
                            view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.let {
                                it.text = if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                                    TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.milesCTA
                                } else {
                                    travelogueViewModel.getMapConstMsg()?.milesCTA
                                }
                            }
                        }

                    } catch (e: Exception) {
                    }

                    view?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.setOnClickListener {
                        // isClickable1s guards against repeated taps on the same view id within
                        // its window, so only one activity is started.
                        if (ClickManager.getInstance().isClickable1s(it.id)) {
                            // The tab is read at click time, not when the listener was set, so the
                            // action follows the currently selected tab.
                            if(mTabLayout != null && mTabLayout?.selectedTabPosition == 5){
                                val intent = Intent(
                                    activity,
                                    Class.forName(AppClassFactoryUtil.APP_HOME_CLASS_NAME)
                                )
                                // The extra 12 is passed to the home screen as is.
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, 12)
                                startActivity(intent)
                                // The tab-change broadcast is delayed 600 ms so the home activity
                                // started above has time to come up before the broadcast is sent.
                                mHandler.postDelayed(
                                    {
                                        ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(activity,
                                            ExCommonVar.TAB_POSITION_EXPLURGE_IN)
                                    },
                                    600
                                )
                            } else {
                                val intent = Intent(
                                    activity,
                                    Class.forName(
                                        AppClassFactoryUtil
                                            .APP_CREATE_EXPLUGEIN_CLASS_NAME
                                    )
                                )
                                intent.putExtra(
                                    ExIntentKeys.INTENT_DATA1,
                                    ExPublicEnumVar.postType.explurgIn.toString()
                                )
                                // The remaining extras tell the create screen the post type and
                                // that it was opened from the travelogue summary.
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, false)
                                intent.putExtra(
                                    ExIntentKeys.INTENT_DATA3,
                                    ExPublicEnumVar.ScreenType.travelogueSummery.toString()
                                )
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.VISIBLE
                    // Other users' profiles get a plain message instead of a call-to-action, taken
                    // from the same cache-then-view-model order.
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text =
                        if(TravelogueUtil.getInstance().journeySoFarMapApiRes != null){
                            TravelogueUtil.getInstance().journeySoFarMapApiRes.mapConstMsg?.emptyViewText
                        } else {
                            travelogueViewModel.getMapConstMsg()?.emptyViewText
                        }
                    view?.findViewById<View?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE
                }
            } else {
                if(networkError.length > 0){
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text = networkError
                } else {
                    view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.text = resources.getString(com.lorrenia.resources.R.string.no_data_on_list)
                }
                view?.findViewById<TextView?>(R.id.txt_no_travelogue)?.visibility = View.VISIBLE
                view?.findViewById<View?>(R.id.img_no_travelogue_large)?.visibility = View.GONE
                view?.findViewById<View?>(R.id.img_no_travelogue_small)?.visibility = View.VISIBLE
                view?.findViewById<TextView?>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<View?>(R.id.layout_travelogue_no_data_available)?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cached data is cleared before observers tied to the activity are removed.
        travelogueViewModel?.clearAllData()
        activity?.let { travelogueViewModel.removeObservers(it) }
    }

    /**
     * Records the position immediately, but selects the tab 200 ms later so the selection is
     * applied after pending work on the handler. indirectCall also reloads the journey-so-far map
     * first. Any exception is ignored.
     */
    fun tabChange(tabPosition: Int, indirectCall: Boolean = false) {
        try{
            selectedTabPosition = tabPosition
            if(indirectCall){
                callJourneySoFarMap()
            }
            // When the tab layout is null, only selectedTabPosition is stored.
            if(mTabLayout != null) {
                mHandler?.postDelayed({
                    mTabLayout?.getTabAt(tabPosition)?.select()
                }, 200)
            }
        }catch (e: Exception){}
    }

    /**
     * With showNetworkError false, the error view is simply hidden. With true but isCallAgain
     * false, only a connection snackbar is shown and the full-screen error layout is not built.
     */
    private fun setupNetworkErrorGif(showNetworkError: Boolean = false, isCallAgain: Boolean = false) {
        view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility =
            if (showNetworkError) View.VISIBLE else View.GONE
        if (showNetworkError) {
            if (isCallAgain) {
                // The image view is looked up again each time, so img_network_error always refers
                // to the current view.
                img_network_error = view?.findViewById(com.lorrenia.resources.R.id.img_network_error)
                view?.findViewById<LinearLayout?>(R.id.ll_travelogueSummeryFragment)?.visibility =
                    View.GONE
                view?.findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_msg)?.setTextColor(
                    DarkModeOnOffUtils.getTextColorColor(
                        activity
                    )
                )
                view?.findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_sub_msg)?.setTextColor(
                    DarkModeOnOffUtils.getSubTextColor(
                        activity
                    )
                )
                // The sheet is forced to full height so the error layout covers the summary, whose
                // count header and arrow are hidden but keep their space.
                fullScreenBSheetDrawable(true)
                sheetBehavior?.let {
                    it.peekHeight = heightPixels
                    it.maxHeight = heightPixels
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
                view?.findViewById<View?>(R.id.include_travelogue_summery_count)?.visibility =
                    View.INVISIBLE
                view?.findViewById<RelativeLayout?>(R.id.rl_preview_bottom_sheet_imgArrow)?.visibility =
                    View.INVISIBLE
                // The white animation is used on dark backgrounds and the black one on light
                // backgrounds.
                if(ExSession.getInstance(activity).isScreenDarkMode){
                    img_network_error?.let {
                        Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(it)
                    }
                } else{
                    img_network_error?.let {
                        Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(it)
                    }
                }
                // On retry, the error is hidden behind a progress dialog. Connectivity is checked
                // after 500 ms rather than at once, and the error reappears if there is still no
                // network.
                view?.findViewById<View?>(com.lorrenia.resources.R.id.txt_network_error_refresh)?.setOnClickListener {
                    showDialog(true)
                    view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.GONE
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (ExCheckInternet.isNetwork(context)) {
                            showDialog(false)
                            view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.GONE
                            mRecyclerView?.visibility = View.VISIBLE
                            mTabLayout?.visibility = View.VISIBLE
                            // The map is reloaded only when no journey-so-far response is cached,
                            // so an existing map is not fetched again.
                            if(TravelogueUtil.getInstance().journeySoFarMapApiRes == null) {
                                showDialog(true)
                                travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                            }
                            // The current tab's data is requested 300 ms later, after the views
                            // above have been made visible again.
                            Handler(Looper.getMainLooper()).postDelayed({
                                mTabLayout?.selectedTabPosition?.let { tabPosition ->
                                    callApiOnTabChanges(tabPosition)
                                }
                            }, 300)
                        } else {
                            showDialog(false)
                            view?.findViewById<View?>(R.id.include_ll_network_error)?.visibility = View.VISIBLE
                        }
                    }, 500)
                }
            } else {
                ExToast.internetConnectionErrorSnackbar(activity)
            }
        }
    }
}
