/*
 * Shows a user's continent summary as a list inside a bottom sheet, with a shimmer placeholder
 * while the list loads. The token comes from the fragment arguments. onViewCreated wires up the
 * list, the LiveData observer, the header and the shimmer, in that order. Each onResume with an
 * empty list resets the view model's paging and requests the summary; otherwise it broadcasts a
 * map-data update. The observer copies the results into the one list instance that the adapter
 * also holds, and a row tap opens the post list for that continent's countries.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout

import java.util.ArrayList

/**
 * Bundle key shared by newInstance, which writes the token, and onCreate, which reads it back.
 */
private const val ARG_PROFILE_USER_TOKEN_KEY = "mProfileUserTokenKey"

class BSheetContinentsSummeryFragment : Fragment() {

    private var mProfileUserTokenKey: String? = null

    private var context : Activity? = null

    private var mFragmentView: View? = null

    private var mRecyclerView: RecyclerView? = null

    private var mShimmerViewContainer :ShimmerFrameLayout? = null

    private var txt_bottom_sheet_header : TextView? = null
    private var bottom_sheet_header : LinearLayout? = null

    private var pageNo = 1
    /**
     * A plain instance owned by this fragment alone; onResume resets its page number, paging flag
     * and list state before each load.
     */
    private var automaticTravelogueViewModel = AutomaticTravelogueViewModel()

    private var profileContinentAdapter: TravelogueContinentsAdapter? = null
    /**
     * This same list object is handed to the adapter and is never reassigned, so the observer
     * updates rows by clearing and refilling it in place and then calling notifyDataSetChanged.
     */
    private var continentsLorreniaResponse: MutableList<ContinentsLorreniaResponse>? = ArrayList()

    private var Map_Post_Heading = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, or without this key, the token stays null, and onResume then
            // never requests data.
            mProfileUserTokenKey = it.getString(ARG_PROFILE_USER_TOKEN_KEY)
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
        // The host activity is stored here for the broadcast in onResume and for the adapter and
        // layout manager in setupRecyclerView.
        context = activity
        // The recycler view and adapter are set up before the observer, because the observer calls
        // profileContinentAdapter!!; setupShimmerAnimation must also run before onResume can show
        // the placeholder.
        setupRecyclerView()
        setupLiveDataObserve()
        setupHeader()
        setupShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        // An empty list means nothing has loaded yet, so every resume repeats the request until
        // results with at least one item arrive.
        if (continentsLorreniaResponse != null && continentsLorreniaResponse!!.size == 0) {
            automaticTravelogueViewModel.setPageNo(1)
            automaticTravelogueViewModel.canPaginate = true
            automaticTravelogueViewModel.listState = ListState.IDLE

            // Leaves without loading if the fragment is no longer attached to an activity.
            val activity = activity ?: return
            if (mProfileUserTokenKey != null && activity != null) {
                if (continentsLorreniaResponse != null && continentsLorreniaResponse!!.size == 0)
                    // The placeholder is shown until the observer's finally block hides it.
                    showShimmerAnimation(true)
                automaticTravelogueViewModel.getUserContinentSummaryList(
                    activity,
                    mProfileUserTokenKey!!,
                    ""
                )
            }
        } else {
            // The data is already loaded, so only a map-data update tagged with the
            // continents-summary constant is broadcast, using the activity captured in
            // onViewCreated.
            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(
                context,
                ExCommonVar.PROFILE_CONTINENTS_SUMMERY
            )
        }

    }

    private fun setupLiveDataObserve() {
        val activity = activity ?: return

        // The observer is bound to the fragment's view lifecycle. Any failure while updating the
        // views is absorbed by the try/catch.
        automaticTravelogueViewModel.continentsListLiveData.observe(viewLifecycleOwner) {
            try {
                if (it != null) {

                    if (txt_bottom_sheet_header != null) {
                        // The response's category becomes the header text; setupHeader has
                        // assigned this view before any value can arrive.
                        txt_bottom_sheet_header!!.text = it.category
                    }

                    // An empty data list leaves the current rows unchanged, but the shimmer is
                    // still hidden.
                    if (continentsLorreniaResponse != null && it.data.size > 0) {
                        continentsLorreniaResponse!!.clear()
                        continentsLorreniaResponse!!.addAll(it.data)
                        profileContinentAdapter!!.notifyDataSetChanged()
                    }
                }
            } catch (ignored: Exception) {
            } finally {
                // Runs on every delivery, including null values and caught exceptions, so the
                // placeholder never stays visible after a response.
                showShimmerAnimation(false)
            }
        }
    }

    private fun setupRecyclerView() {
        // requireView throws if called before the view exists; onViewCreated is the only caller.
        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)
        if (mRecyclerView != null) {
            mRecyclerView!!.visibility = View.VISIBLE
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.isNestedScrollingEnabled = true
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.setHasFixedSize(true)
        }
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (mRecyclerView != null) {
            mRecyclerView!!.layoutManager = layoutManager
        }

        profileContinentAdapter = TravelogueContinentsAdapter(
            continentsLorreniaResponse,
            activity
        )
        if (mRecyclerView != null) {
            mRecyclerView!!.adapter = profileContinentAdapter
        }

        // The bounds check drops taps whose position is outside the list; with three items,
        // positions 0 to 2 open the post list and position 3 is ignored.
        profileContinentAdapter!!.onAdapterItemClickListener { position, v, data ->
            if (continentsLorreniaResponse != null && position >= 0 && continentsLorreniaResponse!!.size > position){
                // Passes the tapped continent's country list and its continent name, which is
                // supplied twice, along with the continents-summary source constant.
                TravelogueUtil.intentPostListForCountryCity(
                    activity,
                    mProfileUserTokenKey,
                    continentsLorreniaResponse?.get(position)?.countryList,"",
                    ExCommonVar.PROFILE_CONTINENTS_SUMMERY,
                    continentsLorreniaResponse?.get(position)?.continentName,continentsLorreniaResponse?.get(position)?.continentName,
                    ""
                )
            }
        }
    }


    companion object {
        /**
         * Stores the token in the arguments bundle rather than a field, so that it is still there
         * when the system recreates the fragment and onCreate runs again.
         */
        fun newInstance(profileUserTokenKey: String?): BSheetContinentsSummeryFragment = BSheetContinentsSummeryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROFILE_USER_TOKEN_KEY, profileUserTokenKey)
            }
        }
    }

    fun changeBSheetBehavior(state: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the static cluster field held by ExpMapUtils when this fragment is destroyed.
        ExpMapUtils.cluster = null
    }

    private fun setupHeader() {
        // Both header containers are hidden; only the text view is kept, for the observer to fill
        // with the category.
        requireView().findViewById<LinearLayout>(R.id.bottom_sheet_header).visibility = View.GONE
        bottom_sheet_header = requireView().findViewById(R.id.bsheet_text_header)
        bottom_sheet_header?.visibility = View.GONE
        txt_bottom_sheet_header = requireView().findViewById(R.id.txt_bottom_sheet_header)
    }

    private fun setupShimmerAnimation() {
        try {
            if (mFragmentView != null) {
                mShimmerViewContainer = mFragmentView!!.findViewById(R.id.shimmer_view_container_travelogue)
                // The placeholder root gets the dark or normal card background, chosen from the
                // session's dark-mode flag.
                if (ExSession.getInstance(activity).isScreenDarkMode) {

                    if (mFragmentView != null) {
                        val mView = mFragmentView!!.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        if (mView != null) {
                            mView.setBackgroundColor(resources.getColor(R.color.dark_mode_card_background_color))
                        }
                    }
                } else {
                    if (mFragmentView != null) {
                        val mView = mFragmentView!!.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                        if (mView != null) {
                            mView.setBackgroundColor(resources.getColor(R.color.normal_mode_card_background_color))
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun showShimmerAnimation(isShow: Boolean) {
        try {
            // Nothing happens until setupShimmerAnimation has found the shimmer container; after
            // that, true shows the placeholder and starts the shimmer, and false hides it and
            // stops the shimmer.
            if (mShimmerViewContainer != null) {
                val mView: View?
                if (isShow) {
                    mView = mFragmentView?.findViewById(R.id.layout_travelogue_placeholder_animation)
                    mView?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                } else {
                    mView = mFragmentView?.findViewById(R.id.layout_travelogue_placeholder_animation)
                    mView?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
