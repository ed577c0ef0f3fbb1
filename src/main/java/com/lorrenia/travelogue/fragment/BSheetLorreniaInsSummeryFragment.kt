/*
 * Shows a profile's place summaries in a bottom sheet, with a search box and a horizontal strip of
 * category chips that narrow the list. onViewCreated builds the views, adapters and LiveData
 * observer. onResume then chooses one of three paths: show a "no places" panel, request the list
 * through AutomaticTravelogueViewModel, or broadcast a map update. The observer refills the chip
 * list and the master list placeLorreniaResponses after a 600 ms delay. filterPlaces and
 * filterPlacesCategory build new lists from that master list, pass them to the adapter and point
 * shownPlaceResponses at them, so a tapped row resolves to the place it displays.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.adapters.TraveloguePlaceFilterAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Locale

class BSheetLorreniaInsSummeryFragment : Fragment() {

    private var mFragmentView                   : View?                                 = null
    /**
     * Set to the host activity in onViewCreated and null before that; the layout managers, the
     * chip adapter and the list request all receive this value.
     */
    private var context                         : Activity?                             = null

    private var txt_search_filter           : TextView?                     = null
    private var editSearchKey                   : EditText?                             = null
    private var imgSearchTextClear              : ImageView?                            = null

    private var mShimmerViewContainer           : ShimmerFrameLayout?                   = null
    private var mRecyclerView                   : RecyclerView?                         = null
    /**
     * Read from the arguments in onCreate and passed on to the list request, the filter sheet and
     * the post screen intent.
     */
    private var mProfileUserTokenKey                : String?                               = null

    private var traveloguePlacesAdapter         : TraveloguePlacesAdapter?              = null
    private var pageNo                          : Int                                   = 1
    private var automaticTravelogueViewModel    : AutomaticTravelogueViewModel          = AutomaticTravelogueViewModel()
    private var isFirstPageDataCalled           : Boolean                               = false
    private var isZeroPlaceCount                : Boolean                               = false
    private var mRecycleViewPlaceFilter             : RecyclerView?							= null
    private var mPlaceFilterAdapter           : TraveloguePlaceFilterAdapter?           = null
    private var placeFilterLinearLayoutManager      : LinearLayoutManager?					= null
    /**
     * This same list object is handed to TraveloguePlaceFilterAdapter; the observer clears and
     * refills it in place, then notifies the adapter.
     */
    private var mPopulareFilterTeamList             : MutableList<PlaceCategoryResponse> 	= ArrayList()
    /**
     * Master list, holding at most 50 places from the last successful response; both filters read
     * it and build separate lists, leaving it unchanged.
     */
    private var placeLorreniaResponses         : MutableList<PlaceExplurgedResponce> = ArrayList()
    // The places the list shows: the whole list, or the last search's or category's matches; a
    // tap's position indexes this list.
    private var shownPlaceResponses            : MutableList<PlaceExplurgedResponce> = placeLorreniaResponses
    /**
     * Sent as the category with each list request and compared against a tapped chip's
     * categoryType; in filterPlacesCategory the value "1" selects every place.
     */
    private var strCategoryType                 : String                                = "1"
    private var Map_Post_Heading                : String                           = ""
    var searchedText = ""
    private var onSearchedText = ""
    /**
     * Runs the delayed list refills; the no-argument constructor binds it to the looper of the
     * thread that creates the fragment.
     */
    private val mHandler = Handler()
    private var mSearchTextStartMinLength = 2

    companion object {
        /**
         * Stores the token under the same key that onCreate reads back.
         */
        fun newInstance(
            mProfileUserTokenKey         : String?) =
            BSheetLorreniaInsSummeryFragment().apply {
                arguments = Bundle().apply {
                    putString("mProfileUserTokenKey"         , mProfileUserTokenKey)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mProfileUserTokenKey         = it.getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        mFragmentView = inflater.inflate(R.layout.bsheet_travelogue_layout, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the setup calls below, because they pass context into layout managers
        // and adapters.
        context                 = activity
        setupRecyclerView()
        setupRecyclerViewPlaceFilter()
        // Registered after both adapters exist, since the observer dereferences
        // mPlaceFilterAdapter with !!.
        setupLiveDataObserve()
        setupHeader()
        setupSearchView()
        setupShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Treats the place count in spreadSummary[4] as zero when it is "0" or empty; any
            // exception, such as a missing entry or a wrong type, leaves the previous value, which
            // starts as false.
            isZeroPlaceCount = (TravelogueUtil.getInstance().journeySoFarMapApiRes
                .spreadSummary[4] as SpreadLorreniaResponse).count.equals("0") ||
                    TextUtils.isEmpty((TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary[4] as SpreadLorreniaResponse).count)
        } catch (e: Exception) { }

        // Zero places shows the panel with the create link; an empty master list triggers a fetch;
        // otherwise the loaded list is kept and only a map update is broadcast.
        if (isZeroPlaceCount) {
            noDataAvailable(isShow = true, isOpenExplurgeIn = true)
        } else if(placeLorreniaResponses!=null && placeLorreniaResponses!!.size == 0){
            refreshUi()
        } else {
            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(
                context,
                ExCommonVar.PROFILE_LORRENIA_SUMMERY
            )
        }
    }

    /**
     * Does nothing without a network, so the list stays empty. searchURl is not read. The heading
     * changes only when a non-empty one is passed, and onResume passes none.
     */
    private fun refreshUi(searchURl : String ?= "", strSelectHeading : String ?= "") {
        if (ExCheckInternet.isNetwork(activity)) {
            // Resets the list state to IDLE before each request.
            automaticTravelogueViewModel.listState = ListState.IDLE
            // Shimmer appears only when there are no rows yet, so a refresh over existing rows
            // shows no placeholder.
            if(placeLorreniaResponses!=null && placeLorreniaResponses!!.size == 0){
                showShimmerAnimation(true)
            }
            if(!TextUtils.isEmpty(strSelectHeading)) {
                txt_search_filter?.text = strSelectHeading
            }
            automaticTravelogueViewModel.getUserPlaceSummaryList(
                context, true, mProfileUserTokenKey, "", strCategoryType
            )
        }
    }

    /**
     * Acts only on a true status with at least one place; for any other response only the finally
     * block runs, hiding the shimmer.
     */
    private fun setupLiveDataObserve() {
        // The observer is bound to the fragment's view lifecycle.
        automaticTravelogueViewModel.placeLorreniaLiveData.observe(viewLifecycleOwner) { placeLorreniaBaseAPIResponse ->
            try {
                if (placeLorreniaBaseAPIResponse != null) {
                    val status = placeLorreniaBaseAPIResponse.status
                    if (status && placeLorreniaBaseAPIResponse.data.size > 0) {
                        val travelogue_search_view =
                            mFragmentView?.findViewById<FrameLayout>(R.id.travelogue_search_view)
                        travelogue_search_view?.visibility = View.VISIBLE
                        isFirstPageDataCalled = true

                        // Clears the chips at once and re-adds them 600 ms later, which is longer
                        // than the 500 ms remove animation set in setupRecyclerViewPlaceFilter, so
                        // removals finish before additions start.
                        try {
                            if (mPopulareFilterTeamList != null) {
                                mPopulareFilterTeamList!!.clear()
                                mPlaceFilterAdapter!!.notifyDataSetChanged()
                                mHandler.postDelayed({
                                    mPopulareFilterTeamList!!.addAll(placeLorreniaBaseAPIResponse.placeCategoryData)
                                    mPlaceFilterAdapter!!.notifyDataSetChanged()
                                }, 600)
                            }
                        } catch (e: Exception) {
                        }

                        if (placeLorreniaResponses != null) {
                            if (placeLorreniaResponses!!.size > 0) {
                                placeLorreniaResponses!!.clear()
                                traveloguePlacesAdapter?.notifyDataSetChanged()
                            }

                            // Show at most the first 50 places
                            mHandler.postDelayed({
                                if (placeLorreniaBaseAPIResponse.data.size > 50) {
                                    placeLorreniaResponses?.addAll(placeLorreniaBaseAPIResponse.data.subList(0, 50))
                                } else {
                                    placeLorreniaResponses?.addAll(placeLorreniaBaseAPIResponse.data)
                                }
                                traveloguePlacesAdapter?.notifyDataSetChanged()
                            }, 600)
                        }
                    }
                }
            } catch (e: Exception) {
                ExLog.ShowELog(
                    ExApiUrls.Tag_userContinentSummary, e.message
                )
            } finally {
                // Runs before the delayed posts fire, so the shimmer stops about 600 ms before the
                // rows appear.
                showShimmerAnimation(false)
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView = mFragmentView?.findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE
        mRecyclerView?.isNestedScrollingEnabled = true
        mRecyclerView?.setHasFixedSize(true)

        val linearlayoutmanager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = linearlayoutmanager

        // The adapter starts on the master list; the filters later swap in other lists through
        // filterList.
        traveloguePlacesAdapter = TraveloguePlacesAdapter(placeLorreniaResponses, activity)
        mRecyclerView?.adapter = traveloguePlacesAdapter

        // The position is checked against shownPlaceResponses, the list the adapter shows now, and
        // a position past its end is ignored.
        traveloguePlacesAdapter!!.onAdapterItemClickListener { position, result, tagName ->
            if (shownPlaceResponses != null) {
                if (shownPlaceResponses!!.size > position) {
                    val placeName = shownPlaceResponses?.get(position)?.placeName
                    // The target activity is loaded by name at tap time; Class.forName throws
                    // ClassNotFoundException if that class is absent.
                    val mIntent = Intent(activity, Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME))

                    mIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExCommonVar.POST_SCREEN_PLACE_SUMMERY)

                    mIntent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA3, mProfileUserTokenKey)
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA4, shownPlaceResponses?.get(position)?.placeID)
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA6, placeName)

                    startActivity(mIntent)
                }
            }
        }
    }

    private fun setupRecyclerViewPlaceFilter() {
        mRecycleViewPlaceFilter= mFragmentView?.findViewById(R.id.recyclerViewFilter)
        mRecycleViewPlaceFilter!!.visibility = View.VISIBLE
        mRecycleViewPlaceFilter!!.isNestedScrollingEnabled = true
        mRecycleViewPlaceFilter!!.setHasFixedSize(true)

        placeFilterLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecycleViewPlaceFilter!!.layoutManager = placeFilterLinearLayoutManager

        mPlaceFilterAdapter = TraveloguePlaceFilterAdapter(this.mPopulareFilterTeamList, context)
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500
        itemAnimator.removeDuration = 500
        mRecycleViewPlaceFilter!!.itemAnimator = itemAnimator
        mRecycleViewPlaceFilter!!.adapter = mPlaceFilterAdapter

        // Scrolls the tapped chip to 50 px from the start edge, falling back to a plain scroll if
        // that throws. It filters only when the chip's categoryType differs, compared
        // case-sensitively, from strCategoryType.
        mPlaceFilterAdapter!!.setOnAdaptorItemClickListener { position, placeCategoryResponse, view ->
            try {
                if(placeFilterLinearLayoutManager!=null) {
                    placeFilterLinearLayoutManager!!.scrollToPositionWithOffset(position, 50)
                }
            }catch (e : Exception) {
                mRecycleViewPlaceFilter?.scrollToPosition(position)
            }
            if (!TextUtils.isEmpty(strCategoryType)) {
                var categoryType = placeCategoryResponse.categoryType
                if (!(strCategoryType.equals(categoryType, ignoreCase = false))) {
                    filterPlacesCategory(categoryType)
                }
            }
        }
    }

    /**
     * Hides the sheet's text header and blanks its title.
     */
    private fun setupHeader() {
        val headerTextLayout = mFragmentView?.findViewById<LinearLayout>(R.id.bsheet_text_header)
        headerTextLayout?.visibility = View.GONE
        val headerTextView   = mFragmentView?.findViewById<TextView>(R.id.txt_bottom_sheet_header)
        headerTextView?.text = ""
    }

    private fun setupSearchView() {
        editSearchKey = mFragmentView?.findViewById(R.id.editSearchKey)
        // The cursor and focus stay off until the first touch, so the keyboard does not open when
        // the sheet appears.
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = mFragmentView?.findViewById(R.id.img_search_text_clear)
        editSearchKey?.hint =  "Search"
        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity()))
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(requireActivity()))
        if (ExSession.getInstance(activity).isScreenDarkMode()) {
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
        } else {
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
        }
        mFragmentView?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.visibility = View.VISIBLE
        txt_search_filter = mFragmentView?.findViewById<TextView>(R.id.txt_search_filter)
        txt_search_filter?.text = automaticTravelogueViewModel.defaultFilterName
        mFragmentView?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.setOnClickListener{
            // Opens the filter sheet on childFragmentManager, so it is nested inside this
            // fragment.
            TravelogueUtil.getInstance().openBSheetFilter(ExCommonVar.POST_SCREEN_PLACE_SUMMERY, mProfileUserTokenKey, "Lorrenia-Ins", "", "", childFragmentManager)
        }

        // Enables focus on touch and returns false, so the EditText still handles the event itself
        // and places the cursor.
        editSearchKey?.setOnTouchListener { v, event ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            false
        }

        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trims spaces and control characters, then filters on every keystroke. For
                // example, "  " becomes "", which hides the clear icon and restores the full list.
                searchedText = s.toString().trim { it <= ' ' }
                if (searchedText.length >= 1) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                filterPlaces(searchedText)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        imgSearchTextClear?.setOnClickListener {
            // Setting empty text fires onTextChanged, which calls filterPlaces("") and restores
            // the full list.
            editSearchKey?.setText("")
            searchedText = ""
            onSearchedText = ""
        }

        mFragmentView?.findViewById<View>(R.id.txt_search_cancel)?.setOnClickListener {
        }

    }

    /**
     * Only finds the shimmer container and tints its root for dark or light mode; the animation
     * itself is started by showShimmerAnimation.
     */
    private fun setupShimmerAnimation() {
        try {
            if (mFragmentView != null) {
                mShimmerViewContainer = mFragmentView!!.findViewById(R.id.shimmer_view_container_travelogue)
                if (ExSession.getInstance(activity).isScreenDarkMode()) {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        ?.setBackgroundColor(
                            resources.getColor(R.color.dark_mode_card_background_color)
                        )
                } else {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        ?.setBackgroundColor(
                            resources.getColor(R.color.normal_mode_card_background_color)
                        )
                }
            }
        } catch (e: Exception) { }
    }

    private fun showShimmerAnimation(show: Boolean) {
        try {
            // Without a container, for example when setupShimmerAnimation found none, both showing
            // and hiding do nothing.
            if (mShimmerViewContainer != null) {
                if (show) {
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)
                        ?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                } else {
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)
                        ?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Matches case-insensitively on placeName in the default locale and keeps the master list's
     * order. Either branch adds an item only once, and a substring match covers the prefix case,
     * so "par" matches both "Paris" and "Old Paris". Empty text copies the whole master list.
     */
    private fun filterPlaces(text: String) {
        val filteredNames = ArrayList<PlaceExplurgedResponce>()
        try {
            if (TextUtils.isEmpty(text) && placeLorreniaResponses != null) {
                filteredNames.addAll(placeLorreniaResponses!!)
                traveloguePlacesAdapter?.filterList(filteredNames)
                shownPlaceResponses = filteredNames
            } else {
                if (placeLorreniaResponses != null) {
                    for (item in placeLorreniaResponses!!) {
                        if (item.placeName.lowercase(Locale.getDefault()).startsWith(
                                text.lowercase(Locale.getDefault())
                        )) {
                            filteredNames.add(item)
                        } else if (item.placeName.lowercase(Locale.getDefault()).contains(
                                text.lowercase(Locale.getDefault())
                        )) {
                            filteredNames.add(item)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            // With no matches, only the no-data panel appears; the adapter and shownPlaceResponses
            // keep the previous list. An exception in the loop, such as a null placeName, is
            // swallowed, and the matches found before it are still applied.
            showShimmerAnimation(false)
            if (!filteredNames.isEmpty()) {
                noDataAvailable(false)
                traveloguePlacesAdapter?.filterList(filteredNames)
                shownPlaceResponses = filteredNames
            } else {
                noDataAvailable(true)
            }
        }
    }

    /**
     * isShow=false only hides the outer container; the inner views keep whatever state the last
     * show left them in.
     */
    private fun noDataAvailable(isShow: Boolean, isOpenExplurgeIn: Boolean = false) {
        if (isShow) {
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)
                ?.visibility = View.VISIBLE
            // Zero-place variant: shows a large image and a link that broadcasts a switch to the
            // EXPLURGE_IN tab and then finishes the activity.
            if (isOpenExplurgeIn) {
                mFragmentView?.findViewById<TextView>(R.id.txt_no_travelogue)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.visibility =
                    View.VISIBLE
                val text =
                    mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)
                text?.text = resources.getString(R.string.travelogue_no_place_summery)
                mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)
                    ?.setOnClickListener(View.OnClickListener {
                        ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(
                            activity,
                            ExCommonVar.TAB_POSITION_EXPLURGE_IN
                        )
                        activity?.finish()
                    })
            } else {
                mFragmentView?.findViewById<TextView>(R.id.txt_no_travelogue)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.visibility =
                    View.GONE
            }
        } else {
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)
                ?.visibility = View.GONE
        }
    }

    /**
     * Always starts from the full master list, so any typed search is not combined with the
     * category. Matching uses contains on categoryType, so "2" matches both "2" and "12"; places
     * with a null categoryType never match.
     */
    private fun filterPlacesCategory(text: String) {
        val filteredNames = ArrayList<PlaceExplurgedResponce>()
        try {
            if (text == "1") {
                filteredNames.addAll(placeLorreniaResponses!!)
                traveloguePlacesAdapter?.filterList(filteredNames)
                shownPlaceResponses = filteredNames
            } else {
                if (placeLorreniaResponses != null) {
                    for (item in placeLorreniaResponses!!) {
                        if (item.categoryType != null) {
                            if (item.categoryType.contains(text)) {
                                filteredNames.add(item)
                            }
                        }
                    }
                }
            }
            // For "1" the adapter is set twice with the same list; an empty result shows the
            // no-data panel and keeps the previous list.
            if (!filteredNames.isEmpty()) {
                noDataAvailable(false)
                traveloguePlacesAdapter?.filterList(filteredNames)
                shownPlaceResponses = filteredNames
            } else {
                noDataAvailable(true)
            }
        } catch (e: Exception) {

        }finally{
            showShimmerAnimation(false)
        }
    }
    /**
     * Called from outside with a BottomSheetBehavior state; only STATE_COLLAPSED has an effect,
     * scrolling the list back to its first row.
     */
    fun changeBSheetBehavior(state : Int) {
        if(state == BottomSheetBehavior.STATE_COLLAPSED) {
            try {
                mRecyclerView?.scrollToPosition(0)
            } catch (e: Exception) { }
        }
    }
}
