/*
 * Shows a country travelogue list inside a bottom sheet that sits over a map, and loads that list
 * for a profile token passed in at creation. onViewCreated wires the map-type toggle, builds the
 * RecyclerView and adapter, sets up the sheet and then starts observing the view model. onResume
 * asks the view model for the country summary list until a non-empty page has arrived, and each
 * emitted page is appended to countryLorreniaResponses. The header strip and the constraint layout
 * teal_200 swap visibility as the sheet is expanded, collapsed or dragged, and touching the header
 * expands the sheet after a short delay.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject

class CountryTravelogueMapFragment : Fragment() {

    private var txt_bottom_sheet_header: TextView? = null
    /**
     * Cached from activity in onViewCreated and passed to the view model in onResume, which runs
     * afterwards.
     */
    private var context: Activity? = null
    private var map: GoogleMap? = null
    private var mBottomSheetLayout: LinearLayout? = null
    private var bottom_sheet_header: LinearLayout? = null
    private var teal_200: ConstraintLayout? = null
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var imgMapType: ImageView? = null
    private var placeList: List<JSONObject> = ArrayList()
    /**
     * Bound to the main looper. Only the header touch handler posts to it, and that handler clears
     * every pending message on each touch-down.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    private var Map_Post_Heading: String = ""
    private var Map_Post_Heading1: String = ""

    private var mRecyclerView: RecyclerView? = null
    private var profileContinentAdapter: TravelogueCountryAdapter? = null
    private var automaticTravelogueViewModel: AutomaticTravelogueViewModel =
        AutomaticTravelogueViewModel()
    private var isFirstPageDataCalled = false
    /**
     * Backing list handed to the adapter in setupRecyclerView. setupLiveDataObserve empties it
     * before attaching the observer.
     */
    private var countryLorreniaResponses: MutableList<CountryLorreniaResponse> = ArrayList()
    /**
     * Read from the arguments in onCreate. It stays null when no arguments or no token were given.
     */
    private var mProfileUserTokenKey: String? = null

    companion object {

        // BottomSheet Max and Min Height
        private var MAP_MENU_SHEET_EXPANDED_HEIGHT = 320
        private var MAP_MENU_SHEET_COLLAPSED_HEIGHT = 85
        private var MAP_MENU_SHEET_TOOLBAR_HEIGHT = 48
        private var MAP_MENU_SHEET_EXTRA_PADDING = 5

        /**
         * Stores the token under the key that onCreate reads back. A null token is stored as null.
         */
        fun newInstance(mProfileUserTokenKey: String?): CountryTravelogueMapFragment {
            val fragment = CountryTravelogueMapFragment()
            val bundle = Bundle()
            bundle.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get arguments from Bundle
        if (arguments != null) {
            // requireArguments cannot throw here because arguments was just checked for null.
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_continents_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = activity

        imgMapType = requireView().findViewById(com.example.map_module.R.id.imgMapType)
        // Tag 1 equals GoogleMap.MAP_TYPE_NORMAL, so the toggle starts in the normal state.
        imgMapType?.tag = 1
        imgMapType?.setOnClickListener {
            // The tag holds the current map type as an Int. With 1 (normal), a tap switches to
            // MAP_TYPE_HYBRID and stores 4. With any other value, a tap switches back and stores
            // 1, so taps alternate.
            val mMapViewTag = it.tag as Int
            if (mMapViewTag == 1) {
                // The icon set here is the drawable named for the other type, the one the next tap
                // selects.
                imgMapType?.setImageResource(com.example.map_module.R.drawable.ic_google_map_type_normal)
                imgMapType?.tag = GoogleMap.MAP_TYPE_HYBRID
                // map is never assigned in this class, so the type only changes once it is set.
                map?.mapType = GoogleMap.MAP_TYPE_HYBRID
            } else {
                imgMapType?.setImageResource(com.example.map_module.R.drawable.ic_google_map_type_hybrid)
                imgMapType?.tag = GoogleMap.MAP_TYPE_NORMAL
                map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }

        setupRecyclerView()
        initBottomSheet()
        setupLiveDataObserve()
    }

    override fun onResume() {
        super.onResume()
        // isFirstPageDataCalled is set once the first page has results, so later resumes do not
        // request the list again.
        if(!isFirstPageDataCalled){
            // The list state is reset to IDLE before each request made here.
            automaticTravelogueViewModel.setListState(ListState.IDLE)
            automaticTravelogueViewModel.getUserCountrySummaryList(
                context,
                true,
                mProfileUserTokenKey,
                ""
            )
        }
    }

    private fun setupLiveDataObserve() {
        // Observing with the view lifecycle as owner keeps the observer alive only as long as
        // this fragment's view; the list is refilled from the replayed value.
        countryLorreniaResponses.clear()
        // Nothing is observed if the fragment has no activity at this point.
        activity?.let {
            automaticTravelogueViewModel.countryLorreniaLiveData.observe(viewLifecycleOwner) { countryLorreniaBaseApiResponse ->
                try {
                    // A page with zero results leaves the flag false, so the next onResume
                    // requests the list again.
                    if (countryLorreniaBaseApiResponse.results.size > 0) isFirstPageDataCalled = true
                    // Results are appended, not replaced, to the list shared with the adapter.
                    countryLorreniaResponses.addAll(countryLorreniaBaseApiResponse.results)
                    // This throws if setupRecyclerView has not run. The exception is caught and
                    // printed after the page has already been appended.
                    profileContinentAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /** Init Bottom Sheet **/
    private fun initBottomSheet() {

        bottom_sheet_header = requireView().findViewById(R.id.bottom_sheet_header)

        teal_200 = requireView().findViewById(R.id.constraint)


        txt_bottom_sheet_header = requireView().findViewById(R.id.txt_bottom_sheet_header)
        txt_bottom_sheet_header?.setText("2/48 Countries Explurged")
        mBottomSheetLayout = requireView().findViewById(R.id.bottom_sheet_layout)

        // sheetBehavior is taken from the bottom sheet layout before it is used below.
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout!!)
        // The sheet starts expanded. bottomSheetCallback is only added at the end of this method.
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Dark mode picks the dark drawable and text colour; otherwise the light pair is used.
        if (ExSession.getInstance(activity).isScreenDarkMode) {

            mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map_dm)
            txt_bottom_sheet_header?.setTextColor(
                requireActivity().resources.getColor(R.color.dark_mode_text_main_color)
            )
        } else {
            txt_bottom_sheet_header?.setTextColor(
                requireActivity().resources.getColor(R.color.normal_mode_text_main_color)
            )
            mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map)
        }
        if (mBottomSheetLayout != null) {
            val vto = mBottomSheetLayout!!.viewTreeObserver
            if (vto != null) {
                // The listener removes itself on its first call, so the logging and math below run
                // once, after the first layout pass.
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (mBottomSheetLayout != null) {
                            val vto = mBottomSheetLayout!!.viewTreeObserver
                            vto?.removeOnGlobalLayoutListener(this)
                        }
                        try {
                            ExLog.ShowELog(
                                MyTravelogueMapFragment::class.java.simpleName,
                                "mBottomSheetLayout onGlobalLayout "
                                        + mBottomSheetLayout?.height + " / "
                                        + ExResUtils.dpToPx(
                                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                                ) + " / "
                                        + ExResUtils.dpToPx(
                                    activity,
                                    AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                                ) + " / "
                                        + ExResUtils.dpToPx(
                                    activity,
                                    AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                                )
                            )
                            // These read AutomaticTravelogueMapFragment's constants, not the
                            // same-named values in this class's companion.
                            val MAP_MENU_SHEET_EXPANDED_HEIGHT_PX = ExResUtils.dpToPx(
                                activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                            )
                            val MAP_MENU_SHEET_COLLAPSED_HEIGHT_PX = ExResUtils.dpToPx(
                                activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                            )
                            val step = 1
                            // With step 1 this is one percent of the expanded height plus padding
                            // in pixels, using integer division. For 400 px in total, 400 * 1 /
                            // 100 = 4.
                            val segment =
                                (MAP_MENU_SHEET_EXPANDED_HEIGHT_PX + ExResUtils.dpToPx(
                                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                                )) * step / 100
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        }

        // Returning false leaves the event unconsumed. Each ACTION_DOWN cancels whatever is
        // pending on mHandler and schedules expandBottomSheet 200 ms later, so rapid touches
        // expand the sheet only once.
        bottom_sheet_header?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mHandler.removeCallbacksAndMessages(null /* remove all messages */)
                    mHandler.postDelayed({
                        expandBottomSheet()
                    }, 200)
                }
                MotionEvent.ACTION_UP -> {}
            }
            false
        }

        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

    }

    private fun expandBottomSheet() {
        // The callback is detached while the state is assigned and re-attached right after, so
        // later state changes still reach it.
        sheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "bottom_sheet_header onClick")
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        // Handler() binds to the calling thread's looper, which is the main thread here. After 100
        // ms the content layout is shown, and a null teal_200 throws into the empty catch.
        val handler3 = Handler()
        handler3.postDelayed({
            try {
                teal_200!!.visibility = View.VISIBLE

                val MAP_MENU_SHEET_EXPANDED_HEIGHT_PX = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                )
                val MAP_MENU_SHEET_COLLAPSED_HEIGHT_PX = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                )
                // With step 100, segment is the full expanded height plus padding: 400 px gives
                // 400 * 100 / 100 = 400.
                val step = 100
                val segment = ((MAP_MENU_SHEET_EXPANDED_HEIGHT_PX
                        + ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                )) * step / 100)
            } catch (e: java.lang.Exception) {
            }
        }, 100)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the static cluster reference on ExpMapUtils when this fragment is destroyed.
        ExpMapUtils.cluster = null
    }

    /**
     * Held in a field so that expandBottomSheet can remove and re-add this same instance.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // When expanded, the header strip is hidden and the content layout shown. The
                // COLLAPSED branch does the reverse.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "STATE_EXPANDED"
                    )
                    bottom_sheet_header!!.visibility = View.GONE
                    teal_200!!.visibility = View.VISIBLE

                    try {
                        val MAP_MENU_SHEET_EXPANDED_HEIGHT_PX = ExResUtils.dpToPx(
                            activity,
                            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                        )
                        val MAP_MENU_SHEET_COLLAPSED_HEIGHT_PX = ExResUtils.dpToPx(
                            activity,
                            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                        )
                        val step = 100
                        val segment = ((MAP_MENU_SHEET_EXPANDED_HEIGHT_PX
                                + ExResUtils.dpToPx(
                            activity,
                            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                        )) * step / 100)
                    } catch (e: java.lang.Exception) {
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "STATE_COLLAPSED"
                    )
                    bottom_sheet_header!!.visibility = View.VISIBLE
                    teal_200!!.visibility = View.GONE
                }
                // While the sheet is being dragged, the content is shown and the header hidden,
                // whichever way the sheet moves.
                BottomSheetBehavior.STATE_DRAGGING -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "STATE_DRAGGING"
                    )
                    bottom_sheet_header!!.visibility = View.GONE

                    teal_200!!.visibility = View.VISIBLE
                }
                // Settling only hides the header and leaves teal_200 as it was.
                BottomSheetBehavior.STATE_SETTLING -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "STATE_SETTLING"
                    )
                    bottom_sheet_header!!.visibility = View.GONE
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_HIDDEN")
                    bottom_sheet_header!!.visibility = View.GONE
                    // A hidden sheet is sent straight back to the collapsed state.
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.PEEK_HEIGHT_AUTO -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "PEEK_HEIGHT_AUTO"
                    )
                    bottom_sheet_header!!.visibility = View.GONE
                }
                else -> {}
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset runs from 0 when collapsed to 1 when expanded, and is negative between
            // hidden and collapsed. An offset of 0.5 gives step 50.
            val step = (slideOffset * 100).toInt()
            try {
                val expandedHeightPx = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                )
                val collapsedHeightPx = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                )
                val extraPaddingPx = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                )
                val MAP_MENU_SHEET_EXPANDED_HEIGHT_PX = expandedHeightPx + extraPaddingPx
                val MAP_MENU_SHEET_COLLAPSED_HEIGHT_PX = collapsedHeightPx + extraPaddingPx
                // segment is that share of the expanded height plus padding. With 400 px and step
                // 50, 400 * 50 / 100 = 200, and step 0 gives 0 directly.
                var segment = MAP_MENU_SHEET_EXPANDED_HEIGHT_PX
                if (step != 0) {
                    segment = (segment * step / 100)
                } else {
                    segment = 0
                }
                ExLog.ShowELog(
                    MyTravelogueMapFragment::class.java.simpleName, "onSlide slideOffset "
                            + slideOffset + " / " + MAP_MENU_SHEET_EXPANDED_HEIGHT_PX
                            + " / " + MAP_MENU_SHEET_COLLAPSED_HEIGHT_PX + " / "
                            + segment + " / " + mBottomSheetLayout!!.height
                )
            } catch (e: Exception) {
            }
            // The header scales to 1 - slideOffset with zero duration. It is full size when
            // collapsed, 0 when expanded and 0.5 halfway, and above 1 for negative offsets, so
            // -0.2 gives 1.2.
            bottom_sheet_header!!.animate()
                .scaleX(1 - slideOffset)
                .scaleY(1 - slideOffset)
                .setDuration(0)
                .start()
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)

        mRecyclerView?.visibility = View.VISIBLE

        // A span count of 1 gives a single-column list.
        val gridLayoutManager = GridLayoutManager(activity, 1)

        mRecyclerView?.layoutManager = gridLayoutManager
        profileContinentAdapter = TravelogueCountryAdapter(countryLorreniaResponses, activity)
        mRecyclerView?.adapter = profileContinentAdapter

        val controller = AnimationUtils.loadLayoutAnimation(
            mRecyclerView?.context,
            R.anim.layout_animation_fall_down
        )
        // The fall-down layout animation is attached here and scheduled below, so it plays on the
        // next layout of the items.
        mRecyclerView?.layoutAnimation = controller
        profileContinentAdapter!!.notifyDataSetChanged()
        mRecyclerView?.scheduleLayoutAnimation()

        profileContinentAdapter!!.onAdapterItemClickListener(object :
            TravelogueCountryAdapter.ProfileSummeryAdapterListener {
            override fun onItemClick(
                position: Int,
                mCardView: View?,
                tag: String?
            ) {
                if (countryLorreniaResponses != null) {
                    if (position < countryLorreniaResponses.size) {
                    }
                }
            }
        })
    }
}
