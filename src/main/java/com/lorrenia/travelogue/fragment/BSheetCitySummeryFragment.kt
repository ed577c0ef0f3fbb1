/*
 * Shows a user's city summary as a two-column grid inside a bottom sheet, with a live text search
 * and an empty-state panel. onViewCreated sets up the grid, the view-model observer, the header,
 * the search box and the shimmer placeholder, in that order. onResume then starts a fetch when no
 * cities are held, and otherwise only broadcasts a map update. Fetched results arrive through the
 * view model's live data, refill the list the adapter was built with, and stop the shimmer. Each
 * keystroke trims the text and calls filterCity, which hands the adapter a new list and records it
 * in shownCityResponses so that grid taps resolve to the right city.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.travelogue.AutomaticTravelogueActivityV3
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale

/**
 * Scroll handling casts the host activity to AutomaticTravelogueActivityV3, so the fragment must
 * be attached to that activity whenever the grid scrolls vertically.
 */
class BSheetCitySummeryFragment : Fragment() {

    private var mFragmentView: View? = null
    /**
     * Set to the host activity in onViewCreated and null before that; it is passed to the view
     * model fetch and to the map broadcast.
     */
    private var context: Activity? = null
    /**
     * Holds the trimmed search text, rewritten on every change to the box and emptied by the clear
     * icon.
     */
    var searchedText: String = ""
    private var onSearchedText: String = ""
    private var mRecyclerView: RecyclerView? = null
    private var editSearchKey: EditText? = null
    /**
     * Built with the looper of the thread that constructs the fragment; it is used only to delay
     * re-adding fetched cities.
     */
    private val mHandler = Handler()

    // Search piece
    private var imgSearchTextClear: ImageView? = null

    private var txt_search_filter: TextView? = null

    private var mShimmerViewContainer: ShimmerFrameLayout? = null

    // View Model
    private var travelogueViewModel = AutomaticTravelogueViewModel()

    // Pagination
    private var pageNo = 1
    private var mSearchTextStartMinLength = 2
    private var countryCode: String = ""
    /**
     * This list object is given to the adapter at construction and is only cleared and refilled,
     * never reassigned, so changing it and then calling notifyDataSetChanged updates the grid; an
     * empty list is what makes onResume fetch.
     */
    private var cityLorreniaResponses: MutableList<CityLorreniaResponse>? = ArrayList()
    // The cities the grid shows: the whole list, or the last search's matches; a tap's position
    // indexes this list.
    private var shownCityResponses: MutableList<CityLorreniaResponse>? = cityLorreniaResponses
    private var travelogueCityAdapter: TravelogueCityAdapter? = null
    private var Map_Post_Heading: String = ""
    private var mProfileUserTokenKey: String? = null
    private var isFirstPageDataCalled = false

    companion object {
        /**
         * Stores the token under the same key that onCreate reads back; a null token stays null
         * and is later passed unchanged to the fetch and to post-list navigation.
         */
        fun newInstance(tokenKey: String?) =
            BSheetCitySummeryFragment().apply {
                arguments = Bundle().apply {
                    putString("mProfileUserTokenKey", tokenKey)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mProfileUserTokenKey = it.getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mFragmentView = inflater.inflate(R.layout.bsheet_travelogue_layout, container, false)

        return mFragmentView
    }

    /** Ui preparation and initialization related works keep into the onViewCreated method */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.context = activity
        setupRecyclerView()
        setupLiveDataObserve()
        setupHeader()
        setupSearchView()
        setupShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a fragment that already holds cities does not fetch again when
        // the user returns; it only asks the map to show city-summary data. An empty response
        // never fills the list, so such a fragment fetches again on each resume.
        if(cityLorreniaResponses != null && cityLorreniaResponses!!.size == 0) {
            resetSearchUi()
            refreshUi()
        } else {
            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context,
                ExCommonVar.PROFILE_CITY_SUMMERY
            )
        }
    }

    private fun setupLiveDataObserve() {
        // The observer is tied to the fragment view's lifecycle, so it is removed when the view
        // is destroyed.
        travelogueViewModel.cityLorreniaLiveData.observe(viewLifecycleOwner) {
            try {
                if(it != null) {
                    try {
                        // A null value or an empty result leaves the current list and header as
                        // they are, and the finally block still hides the shimmer.
                        if (it.results.size > 0) {
                            isFirstPageDataCalled = true
                            requireView().findViewById<TextView>(R.id.txt_bottom_sheet_header).text =
                                it.category
                            // The list is emptied and the grid notified first, then refilled 600
                            // ms later on the handler, so the old items disappear before the new
                            // ones are shown. Until a search runs, shownCityResponses is this same
                            // list, so taps index the refilled cities.
                            cityLorreniaResponses!!.clear()
                            travelogueCityAdapter!!.notifyDataSetChanged()
                            mHandler.postDelayed({
                                cityLorreniaResponses!!.addAll(it.results!!)
                                travelogueCityAdapter!!.notifyDataSetChanged()
                            }, 600)
                        }
                    }catch (ex: java.lang.Exception) {
                        ExLog.ShowELog(
                            ExApiUrls.Tag_userContinentSummary,
                            ex.message
                        )
                    }
                }
            } finally {
                // Hides the placeholder on every delivered value, including null, empty results
                // and results whose handling threw.
                showShimmerAnimation(false)
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE
        mRecyclerView?.isNestedScrollingEnabled = true
        mRecyclerView?.setHasFixedSize(true)
        // Two columns; the scroll listener below casts this manager to LinearLayoutManager, which
        // works because GridLayoutManager extends it.
        mRecyclerView?.setLayoutManager(GridLayoutManager(activity, 2))
        travelogueCityAdapter = TravelogueCityAdapter(
            cityLorreniaResponses,
            activity
        )
        mRecyclerView?.adapter = travelogueCityAdapter
        // Asks the parent not to intercept touches so drags reach the grid rather than the
        // enclosing sheet, forwards the event to the grid itself, and returns true so the event
        // counts as consumed.
        mRecyclerView?.setOnTouchListener(View.OnTouchListener { v, event ->
            v.getParent().requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        })
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val firstPos: Int? = layoutManager?.findFirstVisibleItemPosition()
                layoutManager?.findFirstCompletelyVisibleItemPosition()
                ExLog.ShowELog(
                    BSheetCitySummeryFragment::class.java.simpleName,
                    "onScrolled firstPos $firstPos dy $dy"
                )
                // These positions are only logged and drive no behaviour.
                if (firstPos != null) {
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "Scrolled Up......" + layoutManager?.findViewByPosition(firstPos)?.top
                    )
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "Scrolled Up......" + layoutManager?.findViewByPosition(firstPos)?.bottom
                    )
                }
                // A positive dy means the content moved up under the finger; the host activity is
                // then asked to let the sheet expand. Only when scrolling back down with position
                // 0 as the first visible item is expansion turned off.
                if (dy > 0) {
                    println("Scrolled Up")
                    if (activity != null) {
                        (activity as AutomaticTravelogueActivityV3).sheetExpendable(true)
                    }
                } else if (dy < 0 && firstPos == 0) {
                    if (activity != null) {
                        (activity as AutomaticTravelogueActivityV3).sheetExpendable(false)
                    }
                } else {
                    println("No Vertical Scrolled")
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ExLog.ShowELog(
                    BSheetCitySummeryFragment::class.java.simpleName,
                    "onScrollStateChanged canScrollVertically " + recyclerView.canScrollVertically(
                        1
                    ) + " newState " + newState
                )
                // State 0 is the idle state, and canScrollVertically(1) is false only at the
                // bottom, so this is reached when scrolling stops at the last row; the branch only
                // logs.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "onScrollStateChanged canScrollVertically " + recyclerView.canScrollVertically(
                            1
                        ) + " newState " + newState
                    )
                }
            }
        })

        // The position indexes shownCityResponses, not the full list, so after a search a tap
        // opens the matched city. Example: cities Paris, Rome, Oslo with key "o" show Rome, Oslo,
        // and a tap at position 1 opens Oslo. Negative or out-of-range positions are ignored.
        travelogueCityAdapter!!.onAdapterItemClickListener { position, view, viewName ->
            try {
                    if(shownCityResponses != null) {
                        if(position >= 0 && shownCityResponses!!.size > position) {
                            val countryCode = shownCityResponses!![position].countryCode
                            val cityName = shownCityResponses!![position].cityName
                            TravelogueUtil.intentPostListForCountryCity(
                                activity,
                                mProfileUserTokenKey,
                                countryCode,
                                shownCityResponses?.get(position)?.cityID,
                                ExCommonVar.POST_SCREEN_CITY_SUMMERY,
                                shownCityResponses?.get(position)?.cityName, cityName,
                                ""
                            )
                        }
                    }
            }  finally {

            }
        }
    }

    /**
     * The header row is hidden at once; the label text set here is later replaced with the
     * response category whenever non-empty results arrive.
     */
    private fun setupHeader() {
        val containerLv: LinearLayout = requireView().findViewById(R.id.bsheet_text_header)
        containerLv.visibility = View.GONE
        val headerTv: TextView = requireView().findViewById(R.id.txt_bottom_sheet_header)
        headerTv.text = "2 City Explurged"
    }

    private fun setupSearchView() {
        mFragmentView?.findViewById<FrameLayout>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
        mFragmentView?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.visibility = View.VISIBLE
        txt_search_filter = mFragmentView?.findViewById<TextView>(R.id.txt_search_filter)
        // The filter label starts with the view model's default name; refreshUi replaces it only
        // when given a non-empty filter name.
        txt_search_filter?.text = travelogueViewModel.defaultFilterName
        mFragmentView?.findViewById<RelativeLayout>(R.id.rl_search_filter)?.setOnClickListener {
            // The filter sheet is opened through childFragmentManager, so it belongs to this
            // fragment rather than to the activity.
            TravelogueUtil.getInstance().openBSheetFilter(ExCommonVar.POST_SCREEN_CITY_SUMMERY,
                mProfileUserTokenKey,
                "Cities",
                "",
                "",
                childFragmentManager)
        }
        editSearchKey = requireView().findViewById(R.id.editSearchKey)
        // The cursor stays hidden until the box is touched; the touch listener below then shows it
        // and requests focus.
        editSearchKey?.setCursorVisible(false)
        editSearchKey?.setFocusable(false)
        editSearchKey?.setFocusableInTouchMode(true)
        imgSearchTextClear = requireView().findViewById(R.id.img_search_text_clear)
        editSearchKey?.setHint("Search")
        if (ExSession.getInstance(activity).isScreenDarkMode()) {
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
        } else {
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)
                ?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
        }
        editSearchKey?.setOnTouchListener(View.OnTouchListener { v, event ->
            editSearchKey?.setCursorVisible(true)
            editSearchKey?.setFocusable(true)
            editSearchKey?.requestFocus()
            // Returning false lets the EditText's own touch handling run as well, so the cursor is
            // placed and the keyboard can open.
            false
        })
        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Characters at or below a space count as whitespace and are removed from both ends.
            // Example: "  ro " gives start 2 and end 3, so "ro". For "   " the start index runs
            // past the end and the result is empty; for empty text the loop is skipped and the
            // result is also empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trim leading and trailing whitespace
                val original = s.toString()
                var current_start = 0
                var current_end = original.length - 1
                var start_found = false
                while (current_start <= current_end) {
                    val is_space =
                        original[if (!start_found) current_start else current_end] <= ' '
                    if (!start_found) {
                        if (!is_space) start_found = true else current_start++
                    } else {
                        if (!is_space) break else current_end--
                    }
                }
                searchedText = original.subSequence(current_start, current_end + 1).toString()
                // The clear icon is shown for any non-blank text and hidden when only whitespace
                // remains.
                if (searchedText.length >= 1) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                // Runs on every change, including the programmatic setText("") from the clear
                // icon, which brings back the full list.
                filterCity(searchedText)
            }
        })
        imgSearchTextClear?.setOnClickListener {
            // Setting the text fires onTextChanged, which already empties searchedText and reruns
            // the filter before the assignments below.
            editSearchKey?.setText("")
            searchedText = ""
            onSearchedText = ""
        }

        requireView().findViewById<View>(R.id.txt_search_cancel)
            .setOnClickListener {

            }
    }

    /**
     * Its only caller, onResume, passes no arguments, so the search key and filter name are empty
     * and the filter label is left unchanged. The shimmer shown here is hidden by the live-data
     * observer when a value arrives.
     */
    private fun refreshUi(searchKey: String = "", filterName: String = "") {
        this.travelogueViewModel.setListState(ListState.IDLE)
        if (!TextUtils.isEmpty(filterName)) {
            txt_search_filter?.text = filterName
        }
        showShimmerAnimation(true)
        this.travelogueViewModel.getUserCitySummaryList(
            context,
            true,
            mProfileUserTokenKey,
            "",
            "",
            searchKey
        )
    }

    /**
     * Returns the box to the unfocused state set in setupSearchView, without clearing its text.
     */
    private fun resetSearchUi() {
        editSearchKey?.let {
            it.setCursorVisible(false)
            it.setFocusable(false)
            it.setFocusableInTouchMode(true)
        }
    }

    // Animation
    private fun setupShimmerAnimation() {
        // If anything here throws, mShimmerViewContainer stays null and showShimmerAnimation then
        // does nothing for the rest of the fragment's life.
        try {
            if (mFragmentView != null) {
                mShimmerViewContainer =
                    mFragmentView?.findViewById(R.id.shimmer_view_container_travelogue)
                if (ExSession.getInstance(activity).isScreenDarkMode()) {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        ?.setBackgroundColor(resources.getColor(R.color.dark_mode_card_background_color))
                } else {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        ?.setBackgroundColor(resources.getColor(R.color.normal_mode_card_background_color))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The placeholder layout and the shimmer are toggled together, and only after
     * setupShimmerAnimation has found the container.
     */
    private fun showShimmerAnimation(isShow: Boolean) {
        try {
            if (mShimmerViewContainer != null) {
                if (isShow) {
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                } else {
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * For an empty key the result is a copy of the loaded list. Because it is a separate list,
     * cities the observer adds later are not in shownCityResponses until the filter runs again.
     */
    private fun filterCity(key: String) {
        var arrFilterListResponses: ArrayList<CityLorreniaResponse> = ArrayList()
        try {
            if (TextUtils.isEmpty(key)) {
                arrFilterListResponses.addAll(cityLorreniaResponses!!)
                travelogueCityAdapter?.filterList(arrFilterListResponses)
                shownCityResponses = arrFilterListResponses
            } else {
                // Matches come from the cached base response held by TravelogueUtil, not from
                // cityLorreniaResponses, so the search covers that response's full result set. A
                // name that starts with the key also contains it, so each city is added at most
                // once.
                for (travelogueApiTripResponse in TravelogueUtil.getInstance().cityLorreniaBaseApiResponse.results) {
                    // The city name is lowercased with Kotlin's locale-invariant lowercase() and
                    // the key with the device locale. Example: key "ro" matches "Rome" because it
                    // starts with the key and "Cairo" because it contains it.
                    if (travelogueApiTripResponse.cityName.lowercase()
                            .startsWith(key.lowercase(
                                Locale.getDefault()
                            ))
                    ) {
                        arrFilterListResponses.add(travelogueApiTripResponse)
                    } else if (travelogueApiTripResponse.cityName.lowercase()
                            .contains(key.lowercase(
                                Locale.getDefault()
                            ))
                    ) {
                        arrFilterListResponses.add(travelogueApiTripResponse)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
        } finally {
            // Any exception from the try block is swallowed; the result shown then depends only on
            // what was collected before it. No match shows the empty-state layout and keeps the
            // search view.
            if (arrFilterListResponses.isNotEmpty()) {
                // Hides the empty-state panel and keeps the search box shown before the matches
                // are handed to the adapter.
                noDataAvailable(false)
                // If no adapter exists yet, shownCityResponses keeps its previous list and only
                // the shimmer is stopped.
                travelogueCityAdapter?.let {
                    it.filterList(arrFilterListResponses!!)
                    shownCityResponses = arrFilterListResponses
                    showShimmerAnimation(false)
                } ?: kotlin.run {
                    showShimmerAnimation(false)
                }
            } else {
                // Also reached when the key is empty and no cities have been loaded, so clearing
                // the box then shows the empty-state panel.
                noDataAvailable(true)
                showShimmerAnimation(false)
            }
        }
    }

    // No data view
    private fun noDataAvailable(
        isNoDataAvailable: Boolean,
        isCreateByYouOption: Boolean = false
    ) {
        // The search box stays shown for a search that matches nothing, so the user can edit or
        // clear it; only the create prompt (no cities at all) hides it.
        if (isNoDataAvailable) {
            mFragmentView?.findViewById<View>(R.id.travelogue_search_view)?.visibility =
                if (isCreateByYouOption) View.GONE else View.VISIBLE
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility =
                View.VISIBLE
            // In the create-prompt mode the large image and a tappable prompt replace the text
            // message and small image; in the other mode the reverse is shown.
            if (isCreateByYouOption) {
                mFragmentView?.findViewById<TextView>(R.id.txt_no_travelogue)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)?.text =
                    resources.getString(R.string.travelogue_no_place_summery)
                // Tapping the prompt broadcasts a switch to the home screen's explurge tab, then
                // finishes the host activity.
                mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)?.setOnClickListener {
                    ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(
                        activity,
                        ExCommonVar.TAB_POSITION_EXPLURGE_IN
                    )
                    activity?.finish()
                }
            } else {
                mFragmentView?.findViewById<TextView>(R.id.txt_no_travelogue)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =
                    View.GONE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =
                    View.VISIBLE
                mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)?.visibility =
                    View.GONE
            }
        } else {
            mFragmentView?.findViewById<View>(R.id.travelogue_search_view)?.visibility =
                View.VISIBLE
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility =
                View.GONE
        }
    }

    /**
     * Called with a bottom-sheet state; only the collapsed state acts, jumping the grid back to
     * its first row, and every other state is ignored.
     */
    fun changeBSheetBehavior(newState: Int) {
        if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
            try {
                // scroll to top
                mRecyclerView?.scrollToPosition(0)
            } catch (ex: Exception) {

            }
        }
    }
}
