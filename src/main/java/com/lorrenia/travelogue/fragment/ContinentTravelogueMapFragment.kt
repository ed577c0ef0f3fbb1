/*
 * Shows a map of a fixed set of continents, with a marker and a GeoJSON outline for each, under a
 * draggable bottom sheet that lists the user's continent summaries. onCreate reads the profile
 * token, and onViewCreated requests the map, fills the continent keys and wires the map-type
 * button, list, sheet and LiveData observers in that order. onResume asks
 * AutomaticTravelogueViewModel for the summary list; the observer copies the result into
 * masterDataModelContinentList, the list the adapter was built with. Sheet slides and state
 * changes recompute a height and pass it to changeGooglePaddingV1, and tapping a list row starts
 * the posts screen for that continent.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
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

import com.example.map_module.R
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment
import com.lorrenia.map_module.fragments.ContinentsMapFragment
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.maps.android.data.geojson.GeoJsonLayer

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds view references as nullable fields filled in onViewCreated, so most view code checks for
 * null or uses !! after those lookups.
 */
class ContinentTravelogueMapFragment : Fragment() {

    /**
     * Set to the host activity in onViewCreated and used by the info window adapter to inflate
     * marker labels.
     */
    private var context: Activity? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stays null until the OnMapReadyCallback runs; the markers, GeoJSON layers and map-type
     * switch all need it.
     */
    private var mGoogleMap: GoogleMap? = null
    /**
     * Rebuilt on every pass of the continent loop, so after the loop it holds the descriptor made
     * for the last continent.
     */
    private var pinDestination: BitmapDescriptor? = null
    /**
     * The view's tag holds the current map type value, 1 or 4; the click listener reads it to
     * decide which value to switch to.
     */
    private var imgMapType: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Read from the arguments under the key "mProfileUserTokenKey" that newInstance writes; when
     * null, onResume makes no request.
     */
    private var mProfileUserTokenKey: String? = null

    private var imgMapLocationIcon: ImageView? = null
    /**
     * Shown while the sheet is dragged or expanded and hidden when it collapses.
     */
    private var teal_200: ConstraintLayout? = null
    private var txt_bottom_sheet_header: TextView? = null
    private var bottom_sheet_header: LinearLayout? = null
    private var mBottomSheetLayout: LinearLayout? = null
    /**
     * Created from mBottomSheetLayout in initBottomSheet; stays null if the layout has no view
     * with that id, and every use checks for that.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var profileContinentAdapter: TravelogueContinentsAdapter? = null
    private var isFirstPageDataCalled = false
    private var pageNo = 1
    /**
     * Built directly by the fragment, so it is a new instance for each fragment object and is not
     * kept across re-creation.
     */
    private var automaticTravelogueViewModel: AutomaticTravelogueViewModel = AutomaticTravelogueViewModel()

    /**
     * Bound to the main looper; the header touch listener posts its delayed expand here and clears
     * it on each new touch.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Turns sheet movement into a height for changeGooglePaddingV1; initBottomSheet registers it,
     * and expandBottomSheet removes it and adds it back.
     */
    private var bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The Material sheet reports slideOffset from -1 to 1, with 0 at collapsed and 1 at
            // expanded; toInt truncates toward zero, so 0.256 becomes 25 and 0.009 becomes 0.
            val slideProgress = (slideOffset * 100).toInt()
            try {
                val max_expende_height = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                )
                val min_collapsed_height = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                )
                val extra_bottom_sheet_offset = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                )
                // The full height is the expanded value plus the extra padding, both taken from
                // ExResUtils.dpToPx.
                val final_max_expende_height = max_expende_height + extra_bottom_sheet_offset
                val final_collapsed_height = min_collapsed_height + extra_bottom_sheet_offset
                // Multiplies before dividing so integer math keeps precision; if the two values
                // add up to 600, a slideProgress of 25 gives 600 * 25 / 100 = 150, and 0 gives 0.
                var currentBSMinHeight =
                    if (slideProgress != 0) final_max_expende_height * slideProgress / 100 else 0

                // Any exception from these lookups, including a null sheet layout in the log call
                // below, is swallowed, so a failed step only skips this frame.
                changeGooglePaddingV1(true, currentBSMinHeight, slideOffset)
                ExLog.ShowELog(
                    MyTravelogueMapFragment::class.java.simpleName,
                    ("onSlide slideOffset " + slideOffset + " / " + final_max_expende_height
                        + " / " + final_collapsed_height + " / " + currentBSMinHeight + " / "
                        + mBottomSheetLayout!!.height)
                )
            } catch (ignore: Exception) {
            }
        }

        // Only dragging, expanded and collapsed change the teal_200 overlay; expanded also
        // reapplies the full-height padding, and hidden forces the sheet back down.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_DRAGGING")
                    teal_200!!.visibility = View.VISIBLE
                }
                BottomSheetBehavior.STATE_SETTLING -> ExLog.ShowELog(
                    MyTravelogueMapFragment::class.java.simpleName,
                    "STATE_SETTLING"
                )
                BottomSheetBehavior.STATE_EXPANDED -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_EXPANDED")
                    teal_200!!.visibility = View.VISIBLE
                    // Called before the padding update, which follows the same order as the
                    // delayed block in expandBottomSheet.
                    changeGLocationPosition(sheetBehavior)


                    try {
                        val max_expende_height = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                        )
                        val min_collapsed_height = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                        )
                        val extra_bottom_sheet_offset = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                        )
                        val final_max_expende_height = max_expende_height + extra_bottom_sheet_offset
                        val final_collapsed_height = min_collapsed_height + extra_bottom_sheet_offset
                        // Times 100 over 100 leaves the full sum unchanged, so this matches
                        // onSlide at slideProgress 100 and is passed with a slide value of 1.
                        var currentBSMinHeight = final_max_expende_height * 100 / 100
                        changeGooglePaddingV1(true, currentBSMinHeight, 1f)
                    } catch (ignore: Exception) {
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "STATE_COLLAPSED"
                    )
                    // Collapsing hides the overlay but recomputes no padding, so the last value
                    // set by onSlide stays in place.
                    teal_200!!.visibility = View.GONE
                    changeGLocationPosition(sheetBehavior)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_HIDDEN")
                    // Switches straight back to collapsed, so the sheet never stays hidden after a
                    // swipe down.
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.PEEK_HEIGHT_AUTO -> ExLog.ShowELog(
                    MyTravelogueMapFragment::class.java.simpleName,
                    "PEEK_HEIGHT_AUTO"
                )
            }
        }
    }


    //    external pins
    private val mContinentsList: MutableList<String?> = java.util.ArrayList()
    /**
     * Runs once the map is ready. For each continent key it adds a titled marker and a GeoJSON
     * layer, and then, even if that loop threw, the finally block installs the label-style info
     * windows and resizes the map view.
     */
    private val callback =
        OnMapReadyCallback { googleMap ->
            try {
                mGoogleMap = googleMap
                // Only reads mContinentsList when the callback runs, so continents added to the
                // list after that are not drawn.
                if (mContinentsList.size > 0) {
                    for (strContinents in mContinentsList) {
                        // ExpMapUtils.getContinentsMap supplies the lat, long, continent_name,
                        // resourceId, fillColor and strokeColor values read below.
                        val mapContinents: JSONObject =
                            ExpMapUtils.getContinentsMap(strContinents)
                        // optDouble returns NaN for a missing key, so the map data must contain
                        // both lat and long for the marker to get a real position.
                        val continentsLatLng = LatLng(
                            mapContinents.optDouble("lat"),
                            mapContinents.optDouble("long")
                        )
                        val continents_name: String = mapContinents.optString("continent_name")
                        val drawable =
                            resources.getDrawable(com.lorrenia.travelogue.R.drawable.ic_exp_map_pin)

                        // The cast throws if the pin drawable is not a BitmapDrawable; the outer
                        // catch then ends the loop and skips the remaining continents.
                        val bitmap: Bitmap = Bitmap.createScaledBitmap(
                            (drawable as BitmapDrawable).bitmap,
                            5, 5, false
                        )
                        pinDestination = BitmapDescriptorFactory.fromBitmap(bitmap)
                        if (mGoogleMap != null) {
                            val marker = mGoogleMap!!.addMarker(
                                MarkerOptions()
                                    .position(continentsLatLng)
                                    .icon(pinDestination)
                                    .title(continents_name)
                            )
                            // The map shows only one info window at a time, so with several
                            // continents the window of the last marker added stays open.
                            if (marker != null) marker.showInfoWindow()
                        }
                        // optInt gives 0 and optString gives an empty string when a key is
                        // missing.
                        val resourceId: Int = mapContinents.optInt("resourceId")
                        val fillColor: String = mapContinents.optString("fillColor")
                        val strokeColor: String = mapContinents.optString("strokeColor")
                        // Adds one GeoJSON layer per continent to the same map, right after that
                        // continent's marker.
                        retrieveFileFromResource(resourceId, fillColor, strokeColor)
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Runs whether or not the marker loop threw, so info windows and map sizing are
                // set up even after a partial draw.
                try {
                    // The adapter applies to every marker on this map, including the continent
                    // pins added above.
                    mGoogleMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                        override fun getInfoWindow(marker: Marker): View? {
                            var view: View? = null
                            // Markers without a title return null, which lets the map fall back to
                            // getInfoContents and then its default window.
                            if (marker.title != null) {
                                view = LayoutInflater.from(context).inflate(
                                    com.lorrenia.travelogue.R.layout.layout_marker, null, false
                                )
                                val label: TextView = view.findViewById(com.lorrenia.travelogue.R.id.label)
                                label.text = marker.title
                                view.background =
                                    resources.getDrawable(com.lorrenia.travelogue.R.drawable.round_badge_background)
                            }
                            return view
                        }

                        // Never supplies contents; untitled markers therefore use the map's
                        // default info window.
                        override fun getInfoContents(marker: Marker): View? {
                            return null
                        }
                    })
                } catch (e: Exception) {
                }
                // Sets the map view's height to half the display height plus 50; on a 2000-pixel
                // display that is 1050.
                if (mapFragment != null) {
                    val `params` = mapFragment!!.requireView().layoutParams
                    `params`.height = ExDeviceUtil.getDisplayHeight(activity) / 2 + 50
                    mapFragment!!.requireView().layoutParams = `params`
                }
            }
        }

    /**
     * The list passed to TravelogueContinentsAdapter; the LiveData observer clears and refills it,
     * and item clicks look up rows by position in it.
     */
    private var masterDataModelContinentList: MutableList<ContinentsLorreniaResponse> =
        ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the token only when arguments exist; a fragment created without newInstance keeps
        // a null token.
        if (arguments != null) {
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain the map fragment, the map buttons, the list and the sheet views
        // that later lookups search by id.
        return inflater.inflate(
            com.lorrenia.travelogue.R.layout.fragment_automatic_summery, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = activity
        // Looked up in the child fragment manager with an id from the map module's R class; if it
        // is not found, no map callback is ever requested.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        imgMapLocationIcon = requireView().findViewById(R.id.imgMapLocationIcon)
        if (mapFragment != null) {
            // The callback reads mContinentsList, which is filled just below.
            mapFragment!!.getMapAsync(callback)
        }
        // Only these two continent keys are drawn on the map.
        val listContinents = ArrayList<String?>()
        listContinents.add(ExpMapUtils.MAP_CONTINENT_ASIA)
        listContinents.add(ExpMapUtils.MAP_CONTINENT_AUSTRALIA)
        // Clearing first keeps the keys from being duplicated when the view is created again for
        // the same fragment.
        mContinentsList.clear()
        mContinentsList.addAll(listContinents)
        imgMapType = requireView().findViewById(R.id.imgMapType)
        if (imgMapType != null) {
            // Starts at 1, so the first tap on the button takes the first branch and switches to
            // 4.
            imgMapType!!.tag = 1
        }
        if (imgMapType != null) {
            // The button is hidden, so the toggle below only runs if it is shown again.
            imgMapType!!.visibility = View.GONE
        }
        if (imgMapType != null) {
            imgMapType!!.setOnClickListener { v ->
                val currentMapType: Int = v.tag as Int
                if (currentMapType == 1) {
                    if (imgMapType != null) {
                        imgMapType!!.setImageResource(R.drawable.ic_google_map_type_normal)
                    }
                    if (imgMapType != null) {
                        imgMapType!!.tag = 4
                    }
                    mGoogleMap!!.mapType = 4
                } else {
                    if (imgMapType != null) {
                        imgMapType!!.setImageResource(R.drawable.ic_google_map_type_hybrid)
                    }
                    if (imgMapType != null) {
                        imgMapType!!.tag = 1
                    }
                    mGoogleMap!!.mapType = 1
                }
            }
        }
        // The list is set up before the sheet and the observers, so the adapter exists when the
        // first LiveData value arrives.
        setupRecyclerView()
        initBottomSheet()
        setupLiveDataObserve()
    }

    override fun onResume() {
        super.onResume()
        // isFirstPageDataCalled guards this request and pageNo is reset to 1 each time.
        if (!isFirstPageDataCalled) {
            // Resets paging and sets the list state to IDLE before the first-page request.
            automaticTravelogueViewModel.pageNo = 1
            automaticTravelogueViewModel.canPaginate = true
            automaticTravelogueViewModel.setListState(ListState.IDLE)
            val activity = activity
            // Needs both an attached activity and a token; the last argument is passed as an empty
            // string.
            if (activity != null && mProfileUserTokenKey != null) {
                automaticTravelogueViewModel.getUserContinentSummaryList(
                    activity, mProfileUserTokenKey!!, ""
                )
            }
        }
    }

    /**
     * Observes on the view's lifecycle, so callbacks only arrive while the view exists and the
     * adapter is set.
     */
    private fun setupLiveDataObserve() {
        // The observers are bound to the fragment view's lifecycle, so they are removed when the
        // view is destroyed.
        activity?.let { activity ->
            automaticTravelogueViewModel.continentsListLiveData.observe(
                viewLifecycleOwner
            ) { continentsRes ->
                try {
                    if (masterDataModelContinentList != null) {
                        // A null or empty response leaves the current rows untouched, so the list
                        // never clears itself on an empty result.
                        if (continentsRes != null && continentsRes.data.size > 0) {
                            masterDataModelContinentList.clear()
                            masterDataModelContinentList.addAll(continentsRes.data)
                            // Redraws every row after the list has been replaced; any exception
                            // here is swallowed by the catch below.
                            profileContinentAdapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
            automaticTravelogueViewModel.journeySoFarMapApiLiveData.observe(viewLifecycleOwner
            ) { journeySoFarMapApiRes: JourneySoFarMapApiRes? -> }
        }
    }

    /**
     * Finds the sheet views, starts the sheet expanded, applies the dark or light theme, measures
     * it once after layout, wires the header tap and then registers the sheet callback.
     */
    private fun initBottomSheet() {
        bottom_sheet_header = requireView().findViewById(com.lorrenia.travelogue.R.id.bottom_sheet_header)
        teal_200 = requireView().findViewById(com.lorrenia.travelogue.R.id.constraint)
        txt_bottom_sheet_header = requireView().findViewById(com.lorrenia.travelogue.R.id.txt_bottom_sheet_header)
        mBottomSheetLayout = requireView().findViewById(com.lorrenia.travelogue.R.id.bottom_sheet_layout)
        if (mBottomSheetLayout != null) {
            // BottomSheetBehavior.from needs the view to use a BottomSheetBehavior in its layout
            // params, or it throws.
            sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout!!)
        }
        if (sheetBehavior != null) {
            // Opens expanded before bottomSheetCallback is added, so this first state change does
            // not reach it.
            sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The session's dark mode flag picks between the dark and light background drawable and
        // header text color.
        if (ExSession.getInstance(activity).isScreenDarkMode()!!) {
            if (mBottomSheetLayout != null) mBottomSheetLayout!!.background =
                resources.getDrawable(
                    com.lorrenia.travelogue.R.drawable.top_corner_bs_map_dm
                )
            if (txt_bottom_sheet_header != null) txt_bottom_sheet_header!!.setTextColor(
                requireActivity().resources.getColor(
                    com.lorrenia.travelogue.R.color.dark_mode_text_main_color
                )
            )
        } else {
            if (txt_bottom_sheet_header != null) txt_bottom_sheet_header!!.setTextColor(
                requireActivity().resources.getColor(
                    com.lorrenia.travelogue.R.color.normal_mode_text_main_color
                )
            )
            if (mBottomSheetLayout != null) mBottomSheetLayout!!.background =
                resources.getDrawable(
                    com.lorrenia.travelogue.R.drawable.top_corner_bs_map
                )
        }

        // Measures the sheet only after the first layout, since its height is 0 before then.
        if (mBottomSheetLayout != null && mBottomSheetLayout!!.viewTreeObserver != null) {
            mBottomSheetLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (mBottomSheetLayout != null && mBottomSheetLayout!!.viewTreeObserver != null) {
                        // Removes itself at once so the padding setup runs only on the first
                        // layout pass.
                        mBottomSheetLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    try {
                        ExLog.ShowELog(
                            MyTravelogueMapFragment::class.java.simpleName,
                            ("mBottomSheetLayout onGlobalLayout "
                                + mBottomSheetLayout?.height + " / "
                                + ExResUtils.dpToPx(
                                activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                            ) + " / "
                                + ExResUtils.dpToPx(
                                activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                            ) + " / "
                                + ExResUtils.dpToPx(
                                activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                            )
                                )
                        )
                        val max_expende_height = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                        )
                        val min_collapsed_height = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                        )
                        val extra_bottom_sheet_offset = ExResUtils.dpToPx(
                            activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                        )
                        val final_max_expende_height = max_expende_height + extra_bottom_sheet_offset
                        val final_collapsed_height = min_collapsed_height + extra_bottom_sheet_offset
                        var currentBSMinHeight = final_max_expende_height * 1 / 100
                        if (mBottomSheetLayout != null) {
                            // Replaces the computed fallback with the sheet's real measured
                            // height, which is then passed with a slide value of 1.
                            currentBSMinHeight = mBottomSheetLayout!!.height
                            changeGooglePaddingV1(true, currentBSMinHeight, 1f)
                        }

                        // Called even when the sheet layout is null, so it runs on every first
                        // layout.
                        changeGLocationPosition(sheetBehavior)
                    } catch (ignore: Exception) {
                    }
                }
            })
        }
        if (bottom_sheet_header != null) {
            // On touch down, drops any pending expand on mHandler and posts a new one after 200
            // ms, so quick repeated taps cause a single expand.
            bottom_sheet_header!!.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Passing null removes every callback and message queued on mHandler.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({ expandBottomSheet() }, 200)
                } else if (event.action == MotionEvent.ACTION_UP) {
                } else {
                    event.action
                }
                // Returning false leaves the touch unconsumed, so the header still gets its usual
                // touch handling, such as the sheet's own drag.
                false
            }
        }
        if (sheetBehavior != null) {
            // Registered last, after the initial state has been set to expanded.
            sheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
        }
    }

    /**
     * Forces the sheet open, then 100 ms later shows the overlay and sets the full expanded
     * padding, as the expanded state branch does.
     */
    private fun expandBottomSheet() {
        if (sheetBehavior != null) {
            // Removes bottomSheetCallback around the state change and then adds it back, so the
            // callback stays registered once.
            sheetBehavior!!.removeBottomSheetCallback(bottomSheetCallback)
        }
        ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "bottom_sheet_header onClick")
        if (sheetBehavior != null) {
            sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (sheetBehavior != null) {
            sheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
        }
        // The no-argument Handler binds to the current thread's looper, which here is the main
        // thread, since this runs from a runnable posted to mHandler.
        val handler = Handler()
        handler.postDelayed({
            try {
                teal_200!!.visibility = View.VISIBLE
                changeGLocationPosition(sheetBehavior)
                val max_expende_height = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                )
                val min_collapsed_height = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                )
                val extra_bottom_sheet_offset = ExResUtils.dpToPx(
                    activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                )
                val final_max_expende_height = max_expende_height + extra_bottom_sheet_offset
                val final_collapsed_height = min_collapsed_height + extra_bottom_sheet_offset
                // Same full-height value as the expanded state branch: the expanded height plus
                // padding, unchanged by the times 100 over 100.
                val currentBSMinHeight = final_max_expende_height * 100 / 100
                changeGooglePaddingV1(true, currentBSMinHeight, 1f)
            } catch (ignore: Exception) {
            }
        }, 100)
    }


    /**
     * Loads one continent's GeoJSON from a raw resource id, styles its default polygon and point,
     * and adds it to the map.
     */
    private fun retrieveFileFromResource(
        resourceContinents: Int, fillColor: String,
        strokeColor: String
    ) {
        try {
            // Loads the resource into a layer for mGoogleMap; only IOException and JSONException
            // are caught here, so other errors reach the map callback's catch.
            val layer = GeoJsonLayer(mGoogleMap, resourceContinents, activity)
            val polygonStyle = layer.defaultPolygonStyle
            val pointStyle = layer.defaultPointStyle
            pointStyle.isDraggable = true

            // Set options for GeoJsonPointStyle
            pointStyle.title = "Hello, World!"
            pointStyle.snippet = "I am a draggable marker"
            // The polygon fill has alpha 80 out of 255, so it is translucent; the outline is
            // opaque, with a width of 1.
            polygonStyle.fillColor = Color.argb(80, 1, 149, 247)
            polygonStyle.strokeColor = Color.parseColor("#0195F7")
            polygonStyle.strokeWidth = 1f
            // Only adds the layer once its styles are set.
            addGeoJsonLayerToMap(layer)
        } catch (e: IOException) {
            ExLog.ShowELog(
                ContinentsMapFragment::class.java.simpleName,
                "retrieveFileFromResource $e"
            )
        } catch (e: JSONException) {
            ExLog.ShowELog(
                ContinentsMapFragment::class.java.simpleName,
                "retrieveFileFromResource $e"
            )
        }
    }

    private fun addGeoJsonLayerToMap(layer: GeoJsonLayer) {
        // Add the GeoJsonLayer to the map
        layer.addLayerToMap()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared cluster field on ExpMapUtils when this fragment is destroyed.
        ExpMapUtils.cluster = null
    }

    /**
     * Builds the continent list UI: a one-column grid, an adapter over
     * masterDataModelContinentList, a fall-down layout animation and a row click that opens the
     * posts screen.
     */
    private fun setupRecyclerView() {
        mRecyclerView = requireView()
            .findViewById(com.lorrenia.travelogue.R.id.recyclerViewTravelogue)
        if (mRecyclerView != null) mRecyclerView!!.visibility = View.VISIBLE
        val columns = 1
        // A GridLayoutManager with 1 column lays rows out as a plain vertical list.
        val mLayoutManager = GridLayoutManager(activity, columns)
        if (mRecyclerView != null) mRecyclerView!!.layoutManager = mLayoutManager
        profileContinentAdapter = TravelogueContinentsAdapter(masterDataModelContinentList, activity)
        if (mRecyclerView != null) mRecyclerView!!.adapter = profileContinentAdapter
        // The animation runs on the next layout after scheduleLayoutAnimation, which is usually
        // when the data first arrives.
        val controller = AnimationUtils.loadLayoutAnimation(
            mRecyclerView?.context, com.lorrenia.travelogue.R.anim.layout_animation_fall_down
        )
        if (mRecyclerView != null) mRecyclerView!!.layoutAnimation = controller
        profileContinentAdapter!!.notifyDataSetChanged()
        if (mRecyclerView != null) mRecyclerView!!.scheduleLayoutAnimation()

        // Setting OnClickListener using Interface with RecyclerView Items
        profileContinentAdapter!!.onAdapterItemClickListener { position, itemView, dataModel ->
            if (masterDataModelContinentList != null && position >= 0 && masterDataModelContinentList.size > position) {
                val continentsName = masterDataModelContinentList[position].continentName
                // The target activity class is found by name at runtime from
                // AppClassFactoryUtil.APP_POST_CLASS_NAME.
                val intent = Intent(
                    activity, Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME)
                )
                // DATA1 selects the continents summary mode, DATA2 carries the profile token, and
                // DATA5 and DATA10 both carry the continent name, while the rest are empty
                // strings.
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mProfileUserTokenKey)
                intent.putExtra(ExIntentKeys.INTENT_DATA3, "")
                intent.putExtra(ExIntentKeys.INTENT_DATA4, "")
                intent.putExtra(ExIntentKeys.INTENT_DATA5, continentsName)
                intent.putExtra(ExIntentKeys.INTENT_DATA9, "")
                intent.putExtra(
                    ExIntentKeys.INTENT_DATA10,
                    masterDataModelContinentList[position].continentName
                )
                requireActivity().startActivity(intent)
            }
        }
    }

    fun changeGLocationPosition(targetBottomSheetBehavior: BottomSheetBehavior<*>?) {
    }

    fun changeGooglePaddingV1(
        isAnimated: Boolean, currentBSMinHeight: Int,
        slideProgress: Float
    ) {
    }

    companion object {
        /**
         * Creates the fragment with the token stored under the same key that onCreate reads; a
         * null token is stored as null, and onResume then makes no request.
         */
        fun newInstance(mProfileUserTokenKey: String?): ContinentTravelogueMapFragment {
            val fragment = ContinentTravelogueMapFragment()
            val args = Bundle()
            args.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            fragment.arguments = args
            return fragment
        }
    }
}
