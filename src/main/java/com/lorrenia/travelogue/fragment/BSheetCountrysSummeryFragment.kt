/*
 * Shows a list of a profile's countries in a sheet that the hosting activity can expand or
 * collapse, with a search box that narrows the list and a tap that opens the posts for the chosen
 * country. The profile token arrives through newInstance arguments and is read in onCreate.
 * onViewCreated then wires the list, the LiveData observer, the header, the search box and the
 * shimmer, in that order. onResume either asks the view model for the country summary or, once
 * countries are loaded, sends a map-update broadcast. Loaded countries refill
 * countryLorreniaResponses in place, while shownCountryResponses follows whichever list the
 * adapter currently shows, so tap positions map to the right country.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.models_module.CountryLorreniaBaseApiResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.AutomaticTravelogueActivityV3
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout

import java.util.Locale

class BSheetCountrysSummeryFragment : Fragment() {

    /**
     * Hosting activity, assigned in onViewCreated and null until then; refreshUi and onResume pass
     * it on to the view model and the broadcast helper.
     */
    private var context: Activity? = null
    private var mRecyclerView: RecyclerView? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var pageNo: Int = 1
    private var travelogueCountryAdapter: TravelogueCountryAdapter? = null
    /**
     * Built directly with its constructor, so each fragment instance owns its own view model and
     * LiveData; setupLiveDataObserve and refreshUi must use this same instance for responses to
     * reach the list.
     */
    private var automaticTravelogueViewModel: AutomaticTravelogueViewModel = AutomaticTravelogueViewModel()
    /**
     * Full list of loaded countries. It is the object handed to the adapter and aliased by
     * shownCountryResponses, so the observer refills it with clear and addAll instead of assigning
     * a new list.
     */
    private var countryLorreniaResponses = mutableListOf<CountryLorreniaResponse>()
    // The countries the list shows: the whole list, or the last search's matches; a tap's
    // position indexes this list.
    private var shownCountryResponses = countryLorreniaResponses
    private var Map_Post_Heading: String = ""
    private var mFragmentView: View? = null
    private var isFirstPageDataCalled = false
    private var mProfileUserTokenKey: String? = null

    companion object {
        /**
         * Stores the token under the key mProfileUserTokenKey, the same key onCreate reads; a null
         * token is stored as is and passed on to the view model and the post-list screen.
         */
        fun newInstance(profileUserTokenKey: String?) = BSheetCountrysSummeryFragment().apply {
            arguments = Bundle().apply {
                putString("mProfileUserTokenKey",profileUserTokenKey)
            }
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentView = inflater.inflate(R.layout.bsheet_travelogue_layout, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = activity

        // Order matters: setupRecyclerView creates the adapter that the observer dereferences with
        // !!, and setupShimmerAnimation sets mShimmerViewContainer, without which
        // showShimmerAnimation does nothing.
        setupRecyclerView()
        setupLiveDataObserve()
        setupHeader()
        setupSearchView()
        setupShimmerAnimation()


    }

    override fun onResume() {
        super.onResume()
        // An empty list, as on first show or after a response with no results, triggers a new
        // request on every resume; otherwise the loaded data is kept and only the map is told to
        // update.
        if (countryLorreniaResponses != null && countryLorreniaResponses?.isEmpty() == true) {
            refreshUi()
        } else {
            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context, ExCommonVar.PROFILE_COUNTRY_SUMMERY)
        }
    }

     private fun setupLiveDataObserve() {
        // The observer is attached only while an activity is present and is tied to the view
        // lifecycle, so it is dropped with the view and attached again on the next onViewCreated.
        // LiveData delivers only once that lifecycle is started, which is after setupHeader has
        // written its fixed text, so a response's category replaces it.
        this.activity?.let { act ->
            automaticTravelogueViewModel.getCountryLorreniaLiveData().observe(viewLifecycleOwner)
            { automaticTravelogueListResponse ->
                try {
                    // A null response leaves the list as it was, but the finally block still hides
                    // the shimmer, so the placeholder does not stay up after a delivery.
                    automaticTravelogueListResponse?.let {
                        try {
                            requireView().findViewById<TextView>(R.id.txt_bottom_sheet_header).text = automaticTravelogueListResponse.category
                            isFirstPageDataCalled = true
                            this.countryLorreniaResponses.clear()
                            this.countryLorreniaResponses.addAll(automaticTravelogueListResponse.results)
                            // Any exception in this block, such as a missing header view, is
                            // printed and the rest of the block is skipped.
                            travelogueCountryAdapter!!.notifyDataSetChanged()
                        } catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                } finally {
                    showShimmerAnimation(false)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE
        mRecyclerView?.isNestedScrollingEnabled = true
        mRecyclerView?.setHasFixedSize(true)
        val gridLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = gridLayoutManager
        travelogueCountryAdapter = TravelogueCountryAdapter(countryLorreniaResponses,this@BSheetCountrysSummeryFragment.activity)
        mRecyclerView?.adapter = travelogueCountryAdapter
        // The click position indexes the list the adapter shows, the filtered one after a search.
        travelogueCountryAdapter!!.onAdapterItemClickListener { position, view, value ->
            try {
                // A negative position, or one at or past the end of the shown list, is ignored, so
                // a tap that arrives after the list shrank opens nothing.
                if (shownCountryResponses != null && position >= 0 && shownCountryResponses.size > position) {
                    TravelogueUtil.intentPostListForCountryCity(this@BSheetCountrysSummeryFragment.activity, mProfileUserTokenKey, shownCountryResponses?.get(position)?.countryCode,"", ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY, shownCountryResponses?.get(position)?.countryName,"","")
                }

            } finally {
            }

        }

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstPos: Int? = layoutManager?.findFirstVisibleItemPosition()
                val firstPosComp = layoutManager?.findFirstCompletelyVisibleItemPosition()
                ExLog.ShowELog(BSheetCitySummeryFragment::class.java.simpleName, "onScrolled firstPos $firstPos dy $dy")
                firstPos?.let {
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "Scrolled Up......" + layoutManager?.findViewByPosition(firstPos)?.top
                    )
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "Scrolled Up......" + layoutManager?.findViewByPosition(firstPos)?.bottom
                    )
                }

                // Any forward scroll (dy > 0) expands the sheet. The sheet collapses only on a
                // backward scroll while item 0 is the first visible item, so scrolling back in the
                // middle of the list leaves it as it is. Both branches cast the activity to
                // AutomaticTravelogueActivityV3, which throws if the fragment is hosted elsewhere.
                if (dy > 0) {
                    // Scrolling up: expand the sheet
                    println("Scrolled Up")
                    if (activity != null)
                        (this@BSheetCountrysSummeryFragment.activity as AutomaticTravelogueActivityV3).sheetExpendable(true)
                } else if (dy < 0 && firstPos != null && firstPos == 0) {
                    // Scrolling down to the top item: collapse the sheet
                    if (activity != null)
                        (this@BSheetCountrysSummeryFragment.activity as AutomaticTravelogueActivityV3).sheetExpendable(false)
                } else {
                    // No vertical scroll
                    println("No Vertical Scrolled")
                }
            }

            // Only logs; the second message is written when the list can't scroll further down and
            // has come to rest.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ExLog.ShowELog(BSheetCitySummeryFragment::class.java.simpleName, "onScrollStateChanged canScrollVertically ${recyclerView.canScrollVertically(1)} newState $newState")
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    ExLog.ShowELog(
                        BSheetCitySummeryFragment::class.java.simpleName,
                        "onScrollStateChanged canScrollVertically ${recyclerView.canScrollVertically(1)} newState $newState"
                    )

                }
            }
        })
    }

    private fun setupHeader() {
        requireView().findViewById<LinearLayout>(R.id.bsheet_text_header).visibility = View.GONE
        // Placeholder heading, replaced by the category of the first response the observer
        // receives.
        requireView().findViewById<TextView>(R.id.txt_bottom_sheet_header).text = "2/7 Country Explurged"
    }
    private var editSearchKey: EditText? = null
    private var imgSearchTextClear: ImageView? = null
    var searchedText: String = ""
    private var onSearchedText: String = ""
    private val mHandler = Handler()
    private var mSearchTextStartMinLength = 2
    /**
     * The box starts without a cursor and unfocusable, so it doesn't take focus when the sheet
     * opens; the touch listener turns both on at the first touch.
     */
    private fun setupSearchView() {
        requireView().findViewById<FrameLayout>(R.id.travelogue_search_view).visibility = View.VISIBLE
        editSearchKey = requireView().findViewById<EditText>(R.id.editSearchKey)
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
        imgSearchTextClear = requireView().findViewById<ImageView>(R.id.img_search_text_clear)
        editSearchKey?.hint = "Search"

        if (ExSession.getInstance(activity).isScreenDarkMode) {
            mFragmentView?.let { itemView ->
                itemView.findViewById<View>(R.id.ll_searchbox)?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
            }
        } else {
            mFragmentView?.let { itemView ->
                itemView.findViewById<View>(R.id.ll_searchbox)?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
            }
        }

        editSearchKey?.setOnTouchListener { v, event ->
            editSearchKey?.isCursorVisible = true
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            // Returning false leaves the touch unconsumed, so the EditText still handles it and
            // places the cursor.
            false
        }
        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trims characters up to and including space from both ends, so "  fr " becomes
                // "fr", and a box holding only spaces searches with the empty string.
                searchedText = s.toString().trim { it <= ' ' }

                if (searchedText.length >= 1) {
                    imgSearchTextClear?.visibility = View.VISIBLE
                } else {
                    imgSearchTextClear?.visibility = View.GONE
                }
                // Filtering runs on every keystroke. Once countries are loaded, an empty query
                // matches every one of them, so clearing the box brings back the full list.
                filterPlaces(searchedText)
            }
        })
        imgSearchTextClear?.setOnClickListener { bView ->
            editSearchKey?.setText("")
            searchedText = ""
            onSearchedText = ""
        }

        requireView().findViewById<View>(R.id.txt_search_cancel).setOnClickListener {

        }
    }

    /**
     * Keeps a reference to the shimmer container and colours the placeholder background for the
     * current theme. Any exception, such as a missing resource, is swallowed and may leave
     * mShimmerViewContainer null.
     */
    private fun setupShimmerAnimation() {
        try {
            mFragmentView?.apply {
                mShimmerViewContainer = mFragmentView?.findViewById(R.id.shimmer_view_container_travelogue)
                // setup background color according to the theme
                if (ExSession.getInstance(activity).isScreenDarkMode) {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(
                        this@BSheetCountrysSummeryFragment.resources.getColor(R.color.dark_mode_card_background_color))
                } else {
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(
                        this@BSheetCountrysSummeryFragment.resources.getColor(R.color.normal_mode_card_background_color))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the placeholder layout and starts the shimmer, or hides it and stops the shimmer.
     * Nothing happens while mShimmerViewContainer is null, and exceptions are swallowed.
     */
    private fun showShimmerAnimation(isShow: Boolean) {
        try {
            mShimmerViewContainer?.apply {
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
     * Resets the list state to IDLE before asking the view model for the country summary. The
     * shimmer is shown only while nothing is loaded yet, and the observer hides it when the
     * response arrives.
     */
    private fun refreshUi() {
        automaticTravelogueViewModel.setListState(ListState.IDLE)
        if (countryLorreniaResponses != null && countryLorreniaResponses?.isEmpty() == true) {
            showShimmerAnimation(true)
        }
        automaticTravelogueViewModel.getUserCountrySummaryList(
            context,
            true,
            mProfileUserTokenKey,
            ""
        )
    }

    /**
     * Case-insensitive substring match on countryName against the full list, not the shown one, so
     * both narrowing and widening a query start from all countries. For example, "IN" becomes
     * "in", which keeps India and Finland because both lowercased names contain it.
     */
    private fun filterPlaces(text: String) {
        val filterdNames: MutableList<CountryLorreniaResponse> = arrayListOf()
        //looping through existing elements
        for (s in countryLorreniaResponses) {
            //if the existing elements contains the search input
            if (s.countryName.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                //adding the element to filtered list
                filterdNames.add(s)
            }
        }
        // With no matches, the adapter and shownCountryResponses keep the previous result, so the
        // list still shows the last matches and taps still index them; only a toast reports the
        // miss.
        if (filterdNames.isEmpty()) {
            ExToast.Smsg(activity, "No Data Found..")
            showShimmerAnimation(false)
        } else {
            travelogueCountryAdapter?.apply {
                filterList(filterdNames)
            }
            // Kept in step with the adapter so that a tap's position picks the country the user
            // sees.
            shownCountryResponses = filterdNames
            showShimmerAnimation(false)
        }
    }


}
