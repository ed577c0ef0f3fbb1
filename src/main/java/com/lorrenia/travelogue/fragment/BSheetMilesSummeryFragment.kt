/*
 * Shows a single-column list of monthly miles summaries in a bottom sheet, with a shimmer
 * placeholder while loading and an empty-state panel when there is nothing to show. Each onResume
 * first checks a shared spread-summary count. If that count is zero or blank, it shows the large
 * empty-state image. Otherwise, when no months are held yet, it resets the view model's list
 * state, starts the shimmer and requests the summary list. The LiveData observer copies the
 * returned months into the list the adapter was built on, notifies the adapter and always stops
 * the shimmer.
 */
package com.lorrenia.travelogue.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.facebook.shimmer.ShimmerFrameLayout

class BSheetMilesSummeryFragment : Fragment() {
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mFragmentView: View? = null
    private var pageNo = 1
    private var isFirstPageDataCalled = false
    private var mRecyclerView: RecyclerView? = null
    private var milesLorreniaResponses: List<MilesCalenderFilterBaseApiResponse>? = ArrayList()
    private var context: Activity? = null
    /**
     * Constructed directly rather than through a provider, so each fragment instance has its own
     * view model and LiveData.
     */
    private var automaticTravelogueViewModel = AutomaticTravelogueViewModel()
    /**
     * The adapter is handed this list object in setupRecyclerView, so new data is written into it
     * with clear and addAll instead of assigning a new list.
     */
    private var mMilesMonthList = ArrayList<Month>()
    private var mProfileUserTokenKey: String? = null
    private var travelogueParentMilesAdapter: TravelogueParentMilesAdapter? = null
    private var Map_Post_Heading: String = ""
    /**
     * Keeps its previous value when the lookup in onResume throws, so the empty-state decision
     * falls back to the last known result.
     */
    private var isZeroMilesCount: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The key must match the one written in newInstance.
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentView = inflater.inflate(
            R.layout.bsheet_travelogue_layout, container, false
        )

        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context = activity
        setupRecyclerView()
        setupLiveDataObserve()
        setupHeader()
        setupShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        try{
            // The first entry of the shared spread summary must be a SpreadLorreniaResponse. An
            // empty list, a wrong type or a null is caught below and leaves isZeroMilesCount
            // unchanged. For example, a count of "0" or "" gives true, while "12" gives false.
            val milePostCount=TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary[0] as SpreadLorreniaResponse
            isZeroMilesCount=milePostCount.count.equals("0") || TextUtils.isEmpty(milePostCount.count)
        }catch (_ : Exception){}
        if(isZeroMilesCount) {
            noDataAvailable(true, show_large_image = true)

        } else {
            noDataAvailable(false)
            // A fetch happens only while no months are held, so resuming after data has loaded
            // does not request it again.
            if(mMilesMonthList.size==0){
                automaticTravelogueViewModel.setListState(ListState.IDLE)
                if(mMilesMonthList.size==0) showShimmerAnimation(true)
                automaticTravelogueViewModel.getMilesSummaryList(
                    context,
                    true, mProfileUserTokenKey, ""
                )
            }

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupLiveDataObserve() {
        // Observing with the view's lifecycle owner removes this observer when the fragment
        // view is destroyed, so each onViewCreated leaves only one observer on the LiveData.
        automaticTravelogueViewModel.milesLorreniaLiveData.observe(
            viewLifecycleOwner,
            Observer<MilesCalenderFilterBaseApiResponse> { milesLorreniaMainResponse ->
                try {
                    // Data is shown only when the summary list is non-empty. If month is null, the
                    // !! throws, the exception is logged, and the list is left as it was.
                    if (milesLorreniaMainResponse != null && milesLorreniaMainResponse.summary.size > 0) {
                        noDataAvailable(false)
                        isFirstPageDataCalled = true
                        // Replacing the contents in place keeps the adapter's reference valid. For
                        // example, a response with five months leaves exactly those five in the
                        // list.
                        mMilesMonthList.clear()
                        mMilesMonthList.addAll(milesLorreniaMainResponse.month!!)
                        travelogueParentMilesAdapter!!.notifyDataSetChanged()
                    } else {
                        noDataAvailable(true)
                    }
                } catch (e: Exception) {
                    ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message)
                } finally {
                    // Runs on success, on the empty branch and after a caught exception, so the
                    // placeholder never stays visible after a response.
                    showShimmerAnimation(false)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun noDataAvailable(show: Boolean, show_large_image: Boolean = false) {
        if (show) {
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility = View.VISIBLE
            if (show_large_image) {
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =View.GONE
                mFragmentView?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.visibility =View.VISIBLE
                mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)?.text =resources.getString(R.string.travelogue_no_miles_summery)
            } else {
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility =View.GONE
                mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility =View.VISIBLE
                mFragmentView?.findViewById<View>(R.id.text_travelogue_create_lorrenia)?.visibility =View.GONE
            }
        } else mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility =View.GONE
        // The listener is reattached on every call, whatever the show flag, and replaces the
        // previous one on the same view.
        mFragmentView?.findViewById<TextViewMediumFont>(R.id.text_travelogue_create_lorrenia)?.setOnClickListener {
            val activity = activity
            if (activity != null) {
                try {
                    // The target activity class is resolved by name at runtime. Any failure, such
                    // as the class not being found, is caught, so the tap then does nothing.
                    val intent1 = Intent(
                        activity,
                        Class.forName(AppClassFactoryUtil.APP_CREATE_EXPLUGEIN_CLASS_NAME)
                    )
                    intent1.putExtra(ExIntentKeys.INTENT_DATA1, "")
                    intent1.putExtra(ExIntentKeys.INTENT_DATA2, false)
                    intent1.putExtra(
                        ExIntentKeys.INTENT_DATA3,
                        ExPublicEnumVar.ScreenType.lorreniaPreview.toString()
                    )
                    activity.startActivity(intent1)
                    // The host activity is finished after the new screen starts, which closes this
                    // sheet along with it.
                    activity.finish()
                } catch (clas: Exception) {
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // requireView is valid here because this runs from onViewCreated, after onCreateView has
        // returned the view.
        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE
        // A span count of 1 lays the months out as a single vertical column.
        val mLayoutManager = GridLayoutManager(activity, 1)
        mRecyclerView?.layoutManager = mLayoutManager
        // The adapter is built before the observer is registered, so the !! in the observer finds
        // it set.
        travelogueParentMilesAdapter =
            TravelogueParentMilesAdapter(
                (this.mMilesMonthList),
                activity,
                "ProfileTypeLorrenia",
                mProfileUserTokenKey,
                ExSession.getInstance(activity).explurgedLevel
            )
        mRecyclerView?.adapter = travelogueParentMilesAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(
                mRecyclerView?.context,
                R.anim.layout_animation_fall_down
            )

        mRecyclerView?.layoutAnimation = controller
        travelogueParentMilesAdapter!!.notifyDataSetChanged()
        // The fall-down animation plays on the next layout pass, which happens when items are
        // first drawn.
        mRecyclerView?.scheduleLayoutAnimation()

        // Item clicks have no action here
        travelogueParentMilesAdapter!!.onAdapterItemClickListener { _, _, _ ->
            milesLorreniaResponses?.size
        }
    }

    private fun setupHeader() {
        // The shared bottom-sheet header, its divider and its title are hidden and cleared because
        // this sheet shows no header.
        requireView().findViewById<View>(R.id.item_divider_line).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.bsheet_text_header).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_bottom_sheet_header).text = ""
    }

    companion object {
        /**
         * The token is stored in the arguments under the key that onCreate reads back, so it
         * survives fragment re-creation.
         */
        fun newInstance(mProfileUserTokenKey: String?): BSheetMilesSummeryFragment {
            val fragment = BSheetMilesSummeryFragment()
            val args = Bundle()
            args.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * If this throws or the view is missing, mShimmerViewContainer stays null, and
     * showShimmerAnimation then returns without changing anything.
     */
    private fun setupShimmerAnimation() {
        try {
            if (mFragmentView != null) {
                mShimmerViewContainer =
                    mFragmentView!!.findViewById(R.id.shimmer_view_container_travelogue)
                // The placeholder background follows the session's dark-mode flag, choosing
                // between the dark and normal card colours.
                if (ExSession.getInstance(activity).isScreenDarkMode) mFragmentView?.findViewById<View>(
                    R.id.root_shimmerFrameLayout_travelogue
                )
                    ?.setBackgroundColor(
                        getResources().getColor(R.color.dark_mode_card_background_color)
                    ) else mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)
                    ?.setBackgroundColor(
                        getResources().getColor(R.color.normal_mode_card_background_color)
                    )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The placeholder layout's visibility is switched together with the shimmer, so true both
     * shows it and starts animating, and false hides it and stops.
     */
    private fun showShimmerAnimation(showShimmer: Boolean) {
        try {
            if (mShimmerViewContainer == null) return
            if (showShimmer) {
                mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =View.VISIBLE
                mShimmerViewContainer?.startShimmer()
            } else {
                mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility =View.GONE
                mShimmerViewContainer?.stopShimmer()
            }
        } catch (e: Exception) {
        }
    }
}
