/*
 * Shows a Google map of the user's cities, with a bottom sheet below it holding a two-column grid
 * of city entries. Once the view exists, the fragment locates the child map fragment, the map-type
 * toggle, the custom location icon, the sheet and the grid. Map setup runs in the `callback`
 * passed to `getMapAsync`. The grid's list is filled by an observer on the view model's LiveData;
 * the first request is sent from `onResume`. When the sheet settles or slides, the map view's
 * height, the Google watermark and the location icon are moved to match it. A `ClusterManager`
 * with the inner `PersonRenderer` draws map markers from inflated layouts, loading photos into
 * them with Glide.
 */
package com.lorrenia.travelogue.fragment

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.map_module.R
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.map_module.MapMarkerRoundedImageView
import com.lorrenia.map_module.MapPerson
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.R.anim
import com.lorrenia.travelogue.R.color
import com.lorrenia.travelogue.R.layout
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import java.util.Random

import org.json.JSONObject

/**
 * Acts as its own click, cluster and cluster-item listener, but its handlers are empty or return
 * false. Map setup happens in the private `callback` property, not in `onMapReady`.
 */
class CityTravelogueMapFragment : Fragment(), OnMapReadyCallback, View.OnClickListener,
    ClusterManager.OnClusterClickListener<MapPerson>,
    ClusterManager.OnClusterInfoWindowClickListener<MapPerson>,
    ClusterManager.OnClusterItemClickListener<MapPerson>,
    ClusterManager.OnClusterItemInfoWindowClickListener<MapPerson> {

    /**
     * Token read back from the arguments in `onCreate`. It goes to the city summary request and is
     * compared with the session's own token in `setLocationIconVisiblity`. A null or empty value
     * takes the same path as the user's own profile.
     */
    private var mProfileUserTokenKey: String? = null
    /**
     * Holds the host activity. It is assigned in `onViewCreated` before `getMapAsync` is called,
     * so it is set by the time `PersonRenderer` uses it for its IconGenerators and dp conversions.
     */
    var context_2: Activity? = null
        private set
    /**
     * Child map fragment found by `R.id.map`. `changeGooglePaddingV1` resizes its view. Its view
     * tree is also searched by tag for the watermark and the built-in location button.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stays null until the map-ready `callback` runs. Code that runs earlier either returns on
     * null or throws inside a try block.
     */
    var map: GoogleMap? = null
        private set

    /**
     * Sizes in dp used by `changeGLocationPosition` and `changeGooglePaddingV1`. The sheet
     * handlers read the same-named values from `AutomaticTravelogueMapFragment` instead.
     */
    companion object {
        private var MAP_MENU_SHEET_EXPANDED_HEIGHT = 320
        private var MAP_MENU_SHEET_COLLAPSED_HEIGHT = 85
        private var MAP_MENU_SHEET_TOOLBAR_HEIGHT = 48
        private var MAP_MENU_SHEET_EXTRA_PADDING = 5

        /**
         * Stores the token under the key `mProfileUserTokenKey`, which `onCreate` reads back. A
         * null token is stored as null.
         */
        fun newInstance(mProfileUserTokenKey: String?): CityTravelogueMapFragment {
            val fragment = CityTravelogueMapFragment()
            val bundle = Bundle()
            bundle.putString("mProfileUserTokenKey", mProfileUserTokenKey)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // `requireArguments()` cannot throw here, because the null check above already ran.
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }
    }

    /**
     * The inflated layout must contain every id that `onViewCreated`, `initBottomSheet` and
     * `setupRecyclerView` look up. Most lookups are null-tolerant, but `imgMapLocationIcon` and
     * `teal_200` are later dereferenced with `!!`.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(layout.fragment_continents_map, container, false)
    }

    private var txt_bottom_sheet_header: TextView? = null
    private var bottom_sheet_header: LinearLayout? = null
    /**
     * The container with id `constraint`. It is shown while the sheet is expanded or being
     * dragged, and hidden when the sheet is collapsed.
     */
    private var teal_200: ConstraintLayout? = null
    private var mBottomSheetLayout: LinearLayout? = null
    /**
     * Stays null if the sheet layout is missing. All later state calls go through `?.` and then do
     * nothing.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var imgMapType: ImageView? = null
    /**
     * Order matters here. `context_2` and `imgMapLocationIcon` are assigned before the map request
     * is sent, because the map callback uses both. The grid adapter is created before the LiveData
     * observer, because the observer notifies that adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context_2 = activity
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        imgMapLocationIcon = requireView().findViewById(R.id.imgMapLocationIcon)
        if (mapFragment != null) {
            mapFragment!!.getMapAsync(callback)
        }
        imgMapType = requireView().findViewById(R.id.imgMapType)
        // The tag records the current map type. 1 means normal, so the next tap switches to hybrid
        // and stores 4. Any other value switches back to normal and stores 1. Only this method
        // writes the tag, which keeps the `Int` cast below valid.
        imgMapType?.tag = 1
        imgMapType?.setOnClickListener { view1: View ->
            if (map == null) return@setOnClickListener
            val type = view1.tag as Int
            if (type == 1) {
                imgMapType?.setImageResource(R.drawable.ic_google_map_type_normal)
                imgMapType?.tag = 4
                // Taps before the map is ready are ignored above, so map is set here.
                map!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            } else {
                imgMapType?.setImageResource(R.drawable.ic_google_map_type_hybrid)
                imgMapType?.tag = 1
                map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }
        // `setupRecyclerView` must run before `setupLiveDataObserve`, because the observer
        // dereferences `profileContinentAdapter` with `!!`.
        setupRecyclerView()
        initBottomSheet()
        setupLiveDataObserve()
    }

    /**
     * Becomes true only after a response with at least one result. Until then, every `onResume`
     * resets the list state to IDLE and sends the request again, including after an empty reply.
     */
    private var isFirstPageDataCalled = false
    override fun onResume() {
        super.onResume()
        if (!isFirstPageDataCalled) {
            if (!isFirstPageDataCalled) {
                // Sets the list state to IDLE before asking for the city summary. The request
                // passes the activity, `true`, the profile token and an empty string.
                automaticTravelogueViewModel.setListState(ListState.IDLE)
                automaticTravelogueViewModel.getUserCitySummaryList(
                    context_2,
                    true,
                    mProfileUserTokenKey,
                    ""
                )
            }
        }
    }

    private fun setupLiveDataObserve() {
        // Observing with the view lifecycle owner ties delivery to this fragment's view; the list
        // is refilled from the replayed value.
        cityLorreniaResponses?.clear()
        // Each emission appends `results` to the same list the adapter holds; the list is not
        // cleared between emissions. A non-empty result also stops `onResume` from requesting
        // again. A null response throws at `response!!`, and the catch below logs the error.
        automaticTravelogueViewModel.cityLorreniaLiveData.observe(
            viewLifecycleOwner
        ) { response ->
            try {
                if (response != null) {
                    if (response.results.size > 0)
                        isFirstPageDataCalled = true
                }
                cityLorreniaResponses!!.addAll(response!!.results)
                profileContinentAdapter!!.notifyDataSetChanged()
            } catch (e: java.lang.Exception) {
                // An exception here is logged under the user continent summary tag. The grid then
                // keeps whatever rows it already had.
                ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message)
            }
        }
    }

    /**
     * Binds the sheet views, styles them for dark or light mode, and opens the sheet expanded. It
     * sizes the map once, after the first layout pass, then wires the header touch and the state
     * callback.
     */
    private fun initBottomSheet() {

        bottom_sheet_header = requireView().findViewById(com.lorrenia.travelogue.R.id.bottom_sheet_header)
        teal_200 = requireView().findViewById(com.lorrenia.travelogue.R.id.constraint)

        txt_bottom_sheet_header = requireView().findViewById(com.lorrenia.travelogue.R.id.txt_bottom_sheet_header)
        // A fixed header string. It is not derived from the loaded list.
        txt_bottom_sheet_header?.text = "100 Cities Explurged"
        mBottomSheetLayout = requireView().findViewById(com.lorrenia.travelogue.R.id.bottom_sheet_layout)
        if (mBottomSheetLayout != null) {
            // `BottomSheetBehavior.from` throws if the view's layout params carry no
            // BottomSheetBehavior.
            sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout!!)
        }
        // `bottomSheetCallback` is registered only at the end of this method, so it is not told
        // about this first move to expanded. The one-shot layout listener below does the initial
        // map sizing instead.
        sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // The session's dark-mode flag picks both the sheet background drawable and the header
        // text color.
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            if (mBottomSheetLayout != null)
                mBottomSheetLayout?.setBackground(resources.getDrawable(com.lorrenia.travelogue.R.drawable.top_corner_bs_map_dm))
            txt_bottom_sheet_header?.setTextColor(
                requireActivity().resources.getColor(color.dark_mode_text_main_color)
            )
        } else {
            txt_bottom_sheet_header?.setTextColor(requireActivity().resources.getColor(color.normal_mode_text_main_color))
            if (mBottomSheetLayout != null)
                mBottomSheetLayout?.setBackground(resources.getDrawable(com.lorrenia.travelogue.R.drawable.top_corner_bs_map))
        }

        // Once the sheet is laid out, fit the map above its measured height.
        mBottomSheetLayout?.getViewTreeObserver()
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes this body run on the first layout pass
                    // only.
                    mBottomSheetLayout?.getViewTreeObserver()
                        ?.removeOnGlobalLayoutListener(this)
                    try {
                        ExLog.ShowELog(
                            "MyTravelogueMapFragment",
                            "mBottomSheetLayout onGlobalLayout " + mBottomSheetLayout?.getHeight() + " / " + ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                            ) + " / " + ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                            ) + " / " + ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                            )
                        )
                        // The three sizes here are computed in pixels and logged above. The
                        // padding call below is passed the sheet's measured height instead.
                        val expandedHeight =
                            ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                        val collapHeight =
                            ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                        val extraPadding =
                            ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                        var Pad = expandedHeight + extraPadding
                        Pad = 1 * Pad / 100
                        // Passes the sheet's measured pixel height with slide offset 1, which is
                        // treated as a resting, expanded sheet. For example, a 2000 px screen, a
                        // 700 px sheet and a 96 px toolbar give a map height of 1204 px, plus the
                        // extra padding.
                        mBottomSheetLayout?.let { changeGooglePaddingV1(true, it.height, 1f) }
                        // Moves the location icon above the sheet for its current state, which is
                        // expanded at this point.
                        changeGLocationPosition(sheetBehavior)
                    } catch (e: Exception) {
                    }
                }
            })

        // Expand the sheet shortly after the header is touched.
        bottom_sheet_header?.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Dropping every pending message on `mHandler` first means repeated touches leave
                // only one expand scheduled.
                mHandler.removeCallbacksAndMessages(null)
                // The expand runs 200 ms after the finger goes down.
                mHandler.postDelayed({ expandBottomSheet() }, 200)
            } else if (event.getAction() != MotionEvent.ACTION_UP) {
                event.getAction()
            }
            // Returning false leaves the touch unconsumed, so the sheet's own drag handling still
            // receives it.
            false
        }
        // From here on, state changes reach `bottomSheetCallback`, which toggles the header and
        // content and moves the map and icon.
        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * A main-looper handler, used only for the delayed expand that header touches schedule.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private fun expandBottomSheet() {
        // The callback is detached only around the `setState` call and then attached again, so any
        // state notice sent during that call is not delivered.
        sheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        ExLog.ShowELog("MyTravelogueMapFragment", "bottom_sheet_header onClick")
        sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        // After 100 ms, shows the sheet content, moves the icon and sizes the map for the expanded
        // sheet. This is the same work the EXPANDED branch of the callback does.
        Handler().postDelayed({
            try {
                // `teal_200!!` throws if the view is missing. The catch then silently skips the
                // icon and map updates.
                teal_200!!.visibility = View.VISIBLE
                changeGLocationPosition(sheetBehavior)
                val expandedHeight =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                val collapHeight =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                val extraPadding =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                var Pad = expandedHeight + extraPadding
                // Multiplying by 100 and dividing by 100 leaves `Pad` unchanged. For example, 640
                // px plus 10 px stays 650 px.
                Pad = 100 * Pad / 100
                changeGooglePaddingV1(true, Pad, 1f)
            } catch (e: Exception) {
            }
        }, 100)
    }

    private var mRecyclerView: RecyclerView? = null
    private var profileContinentAdapter: TravelogueCityAdapter? = null
    /**
     * Sets the bottom margin of the custom location icon from the sheet state. Expanded gives 20
     * dp plus 320 dp, collapsed gives 10 dp plus 85 dp, and other states leave the margin as it
     * is. Any error, such as non-FrameLayout params or a missing icon, is swallowed.
     */
    fun changeGLocationPosition(sheetBehavior: BottomSheetBehavior<*>?) {
        try {
            // A missing behavior returns early, leaving the icon where it is.
            if (sheetBehavior == null) return
            if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                val layoutParams: FrameLayout.LayoutParams =
                    imgMapLocationIcon!!.layoutParams as FrameLayout.LayoutParams
                // Four extra paddings of 5 dp each make 20 dp. Added to the 320 dp expanded
                // height, that puts the icon 340 dp above the bottom.
                layoutParams.bottomMargin = ExResUtils.dpToPx(
                    context,
                    MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING
                ) + ExResUtils.dpToPx(context, MAP_MENU_SHEET_EXPANDED_HEIGHT)
                imgMapLocationIcon!!.layoutParams = layoutParams
            } else if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                val layoutParams: FrameLayout.LayoutParams =
                    imgMapLocationIcon!!.layoutParams as FrameLayout.LayoutParams
                // Two extra paddings make 10 dp. Added to the 85 dp collapsed height, that gives a
                // 95 dp margin.
                layoutParams.bottomMargin = ExResUtils.dpToPx(
                    context,
                    MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING
                ) + ExResUtils.dpToPx(context, MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                imgMapLocationIcon!!.layoutParams = layoutParams
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Callers pass a pixel amount in `dp`. The map view's height is set to the display height
     * minus that amount minus the 48 dp toolbar, with 5 dp added back when `slideOff` is exactly
     * 1. The watermark margin and the location icon are then updated. `animate` is not read.
     */
    fun changeGooglePaddingV1(animate: Boolean, dp: Int, slideOff: Float) {
        try {
            // The height comes from the system display metrics for the whole display, not from
            // this fragment's container.
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            var targetHeight =
                screenHeight - dp - ExResUtils.dpToPx(context, MAP_MENU_SHEET_TOOLBAR_HEIGHT)
            // For example, with 1 dp equal to 2 px, a 2000 px display and `dp` of 650 give 2000 −
            // 650 − 96 = 1254 px. Adding 10 px for `slideOff` 1 makes 1264 px.
            if (slideOff == 1f) targetHeight +=
                ExResUtils.dpToPx(context, MAP_MENU_SHEET_EXTRA_PADDING)

            val mapFragment2 = mapFragment
            // Changes the map view's own layout height rather than setting map padding.
            // `requireView` throws if the map fragment has no view, and the catch below logs that.
            val mapParams = mapFragment2!!.requireView().layoutParams
            mapParams.height = targetHeight
            mapFragment2.requireView().layoutParams = mapParams
            // `dp` is 0 only when `onSlide` reports a whole-number percent of 0, meaning a fully
            // collapsed sheet.
            if (dp == 0) {
                // The watermark is found by the tag `GoogleWatermark` inside the map view. If it
                // is not found, the next line throws, the error is logged, and the location icon
                // update is skipped.
                val water_mark1 = (mapFragment!!.view as FrameLayout?)!!
                    .findViewWithTag<ImageView>("GoogleWatermark")
                val params = water_mark1.layoutParams as RelativeLayout.LayoutParams
                // With the sheet collapsed, the watermark sits 23 dp above the 85 dp collapsed
                // height, 108 dp in total.
                params.bottomMargin =
                    ExResUtils.dpToPx(
                        context,
                        23f
                    ) + ExResUtils.dpToPx(context, MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                water_mark1.layoutParams = params
            } else if (dp != 0) {
                // For any non-zero amount, the watermark margin is 23 dp plus 5 dp, 28 dp in
                // total.
                val water_mark1 = (mapFragment!!.view as FrameLayout?)!!
                    .findViewWithTag<ImageView>("GoogleWatermark")
                val params = water_mark1.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin =
                    ExResUtils.dpToPx(
                        context,
                        23f
                    ) + ExResUtils.dpToPx(context, 5f)
                water_mark1.layoutParams = params
            }
            // Runs only if every step above succeeded.
            setLocationIconVisiblity(slideOff)
        } catch (e: Exception) {
            ExLog.ShowELog(
                CityTravelogueMapFragment::class.java.simpleName,
                "changeGooglePaddingV1 $e"
            )
        }
    }

    /**
     * Chooses the location icon's visibility and the map's my-location layer. Viewing someone
     * else's non-empty token hides both. Having both fine and coarse permission enables the layer.
     * Having either permission missing disables it. `map!!` throws before the map is ready; the
     * caller's try catches that.
     */
    private fun setLocationIconVisiblity(slideOff: Float) {
        // The session's own token is compared with the profile token. An empty profile token never
        // takes this branch.
        if (ExSession.getInstance(context)
                .getString(ExApiKeys.User_TokenKey) != mProfileUserTokenKey && !TextUtils.isEmpty(
                mProfileUserTokenKey
            )
        ) {
            imgMapLocationIcon!!.visibility = View.INVISIBLE
            map!!.isMyLocationEnabled = false
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Enabling the layer is done only inside the branch that confirmed both location
            // permissions.
            map!!.isMyLocationEnabled = true
            // Offsets 0 and 1 are the resting collapsed and expanded positions. At any offset in
            // between, the icon is hidden while the sheet moves.
            if ((slideOff == 0f || slideOff == 1f)) {
                imgMapLocationIcon!!.visibility = View.VISIBLE
            } else {
                imgMapLocationIcon!!.visibility = View.INVISIBLE
            }
        } else {
            map!!.isMyLocationEnabled = false
            imgMapLocationIcon!!.visibility = View.INVISIBLE
        }
    }

    /**
     * A custom location button. The map `callback` forwards its clicks to the map's hidden
     * built-in location button.
     */
    private var imgMapLocationIcon: ImageView? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * The map-ready handler passed to `getMapAsync`. It stores the map, disables the toolbar,
     * rotate and tilt, starts on the normal type to match `imgMapType` tag 1, and zooms to level
     * 1. It then builds the clusters and applies the raw style.
     */
    private val callback = OnMapReadyCallback { googleMap: GoogleMap ->
        map = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.isBuildingsEnabled = true
        // Treats the sheet as resting, so the icon is shown when the user's own profile is viewed
        // and permissions are granted.
        setLocationIconVisiblity(1.0f)
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(1.0f))
        // `setupMap` must come after `map` is assigned above, because it dereferences `map!!`.
        setupMap()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // With no context, `style` is null. `setMapStyle(null)` then leaves the map with default
        // styling.
        val style = context?.let {
            MapStyleOptions.loadRawResourceStyle(
                it,
                R.raw.maps_without_equator_line
            )
        }
        googleMap
            .setMapStyle(style)

        // Hide the built-in location button and forward clicks from the custom icon to it.
        try {
            // The built-in button is found by its tag inside the map view. If it is missing, the
            // catch leaves the custom icon without a click handler.
            val locationButton =
                (mapFragment!!.view as FrameLayout?)!!.findViewWithTag<ImageView>("GoogleMapMyLocationButton")
            locationButton.setImageResource(R.drawable.ic_google_map_location_icon)
            // The built-in button gets the custom drawable and is hidden. The visible custom icon
            // triggers it with `performClick`.
            locationButton.visibility = View.INVISIBLE
            imgMapLocationIcon!!.setOnClickListener { v: View? -> locationButton.performClick() }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Created in `setupMap`. The renderer's load-failure handlers dereference it with `!!` to swap
     * items.
     */
    private var mClusterManager: ClusterManager<MapPerson>? = null

    /**
     * Left empty, because setup is done by the `callback` property passed to `getMapAsync`.
     */
    override fun onMapReady(googleMap: GoogleMap) {
    }

    /**
     * Reacts to sheet state changes: it toggles the compact header and the sheet content, moves
     * the location icon, and resizes the map for the expanded state.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A hidden sheet is pushed straight back to collapsed, so the sheet does not
                    // stay hidden.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        ExLog.ShowELog("MyTravelogueMapFragment", "STATE_HIDDEN")
                        bottom_sheet_header?.setVisibility(View.GONE)
                        sheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }

                    // Hides the compact header, shows the content, and sizes the map for 320 dp
                    // plus 5 dp of sheet.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        ExLog.ShowELog("MyTravelogueMapFragment", "STATE_EXPANDED")
                        bottom_sheet_header?.setVisibility(View.GONE)
                        teal_200!!.visibility = View.VISIBLE
                        changeGLocationPosition(sheetBehavior)
                        try {
                            val expandedHeight =
                                ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                            val collapHeight =
                                ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                            val extraPadding =
                                ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                            var Pad = expandedHeight + extraPadding
                            Pad = 100 * Pad / 100
                            // Slide offset 1 adds the 5 dp padding and allows the location icon to
                            // show.
                            changeGooglePaddingV1(true, Pad, 1f)
                        } catch (e: java.lang.Exception) {
                        }
                    }

                    // Shows the compact header and hides the content. The map height stays at
                    // whatever the last `onSlide` call set.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        ExLog.ShowELog("MyTravelogueMapFragment", "STATE_COLLAPSED")
                        bottom_sheet_header?.setVisibility(View.VISIBLE)
                        teal_200!!.visibility = View.GONE
                        changeGLocationPosition(sheetBehavior)
                    }

                    // While dragging, the content is shown and the header hidden, whatever
                    // direction the drag takes.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        ExLog.ShowELog("MyTravelogueMapFragment", "STATE_DRAGGING")
                        bottom_sheet_header?.setVisibility(View.GONE)
                        teal_200!!.visibility = View.VISIBLE
                    }

                    // The settling state is only logged.
                    BottomSheetBehavior.STATE_SETTLING -> ExLog.ShowELog(
                        "MyTravelogueMapFragment",
                        "STATE_SETTLING"
                    )

                    BottomSheetBehavior.PEEK_HEIGHT_AUTO -> ExLog.ShowELog(
                        "MyTravelogueMapFragment",
                        "PEEK_HEIGHT_AUTO"
                    )
                }
            }

            // Sizes the map in step with the sheet as it moves. The offset is turned into a whole
            // percent and applied to the expanded total.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Truncates the offset to an integer percent. For example, 0.257 becomes 25.
                val slideOff = (100 * slideOffset).toInt()
                try {
                    val expandedHeight =
                        ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                    val collapHeight =
                        ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                    val extraPadding =
                        ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                    val exPandTotal = expandedHeight + extraPadding
                    val CollTotal = collapHeight + extraPadding
                    var Pad = 0
                    // With 650 px for expanded height plus padding, 50 percent gives `Pad` = 325
                    // px. A percent of 0 leaves `Pad` at 0, which selects the collapsed watermark
                    // margin.
                    if (slideOff != 0) Pad = slideOff * exPandTotal / 100
                    // The raw float offset is passed on, so the 5 dp bonus and the icon visibility
                    // apply only at exactly 1, or 0 for the icon.
                    changeGooglePaddingV1(true, Pad, slideOffset)
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "onSlide slideOffset $slideOffset / $exPandTotal / $CollTotal / $Pad / " + mBottomSheetLayout!!.height
                    )
                } catch (e: java.lang.Exception) {
                }
                // The header shrinks as the sheet opens. Its scale is 1 minus the offset, so it is
                // full size at 0 and zero at 1. A duration of 0 makes the change immediate.
                if (bottom_sheet_header != null) {
                    bottom_sheet_header!!.animate()?.scaleX(1 - slideOffset)?.scaleY(1 - slideOffset)
                        ?.setDuration(0)?.start()
                }
            }
        }

    /**
     * Routes the map's camera-idle, marker-click and info-window-click events through the cluster
     * manager, which re-clusters when the camera stops. The fragment is registered for all four
     * cluster callbacks.
     */
    private fun setupMap() {
        mClusterManager = ClusterManager(context, map)
        // `mClusterManager` is assigned on the line above, and `PersonRenderer` passes it, `map`
        // and `context_2` to its superclass when constructed, so this order is required.
        mClusterManager!!.renderer = PersonRenderer()

        map!!.setOnCameraIdleListener(mClusterManager)
        map!!.setOnMarkerClickListener(mClusterManager)
        map!!.setOnInfoWindowClickListener(mClusterManager)

        mClusterManager!!.setOnClusterClickListener(this)
        mClusterManager!!.setOnClusterInfoWindowClickListener(this)
        mClusterManager!!.setOnClusterItemClickListener(this)
        mClusterManager!!.setOnClusterItemInfoWindowClickListener(this)
        mClusterManager!!.setAnimation(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cluster reference shared through `ExpMapUtils` when this fragment is
        // destroyed.
        ExpMapUtils.cluster = null
    }

    override fun onClick(view: View) {
    }

    /**
     * Returning false leaves the click unconsumed, so the map's default marker-click handling
     * still runs.
     */
    override fun onClusterClick(cluster: Cluster<MapPerson>): Boolean {
        return false
    }

    override fun onClusterInfoWindowClick(cluster: Cluster<MapPerson>) {
    }

    override fun onClusterItemClick(person: MapPerson?): Boolean {
        return false
    }

    override fun onClusterItemInfoWindowClick(item: MapPerson?) {
    }

    private val mRandom = Random(1984L)
    private var pageNo = 1
    private var placeList: List<JSONObject> = ArrayList()
    private var withImageList: List<MapPerson> = ArrayList()
    private var Map_Post_Heading = ""
    private var Map_Post_Heading1 = ""
    /**
     * Created directly with its constructor as a field. Each fragment instance therefore gets its
     * own view model and LiveData, shared by `onResume` and `setupLiveDataObserve`.
     */
    private var automaticTravelogueViewModel = AutomaticTravelogueViewModel()
    /**
     * This is the list instance handed to `TravelogueCityAdapter`. The observer adds rows to it in
     * place, and `setupLiveDataObserve` clears it.
     */
    private var cityLorreniaResponses: MutableList<CityLorreniaResponse>? = ArrayList()
    /**
     * Shows the city grid in two columns, backed by the shared response list. A fall-down layout
     * animation is scheduled for the first layout, and item clicks are accepted with an empty
     * handler.
     */
    private fun setupRecyclerView() {
        mRecyclerView = requireView().findViewById(com.lorrenia.travelogue.R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(activity, 2)
        mRecyclerView?.layoutManager = gridLayoutManager
        profileContinentAdapter = TravelogueCityAdapter(cityLorreniaResponses, activity)
        mRecyclerView?.adapter = profileContinentAdapter

        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(mRecyclerView?.context, anim.layout_animation_fall_down)
        mRecyclerView?.layoutAnimation = controller
        // Notifies the adapter and schedules the layout animation, so the animation plays on the
        // next layout of the grid, whether it is empty or already filled.
        profileContinentAdapter!!.notifyDataSetChanged()
        mRecyclerView?.scheduleLayoutAnimation()
        profileContinentAdapter!!.onAdapterItemClickListener(object :
            TravelogueCityAdapter.ProfileSummeryAdapterListener {
            override fun onItemClick(position: Int, view: View?, albumtitle: String?) {
            }
        })
    }

    /**
     * Draws single markers from an inflated title-and-photo view, and cluster markers from a
     * multi-profile view. Photos are loaded into these views with Glide. Each IconGenerator reuses
     * one content view, so each render rewrites that view and snapshots it with `makeIcon`; the
     * bitmap shows the view as it is at that moment.
     */
    inner class PersonRenderer : DefaultClusterRenderer<MapPerson>(context_2, map, mClusterManager) {
        val mIconGenerator = IconGenerator(context_2)
        val mClusterIconGenerator = IconGenerator(context_2)
        val mClusterImageView: ImageView
        val txtMapCustomTitle: TextViewMediumFont
        val imgMapCustomTitleArrow: ImageView
        val mImageView: MapMarkerRoundedImageView
        private val mDimensionW: Int
        private val mDimensionH: Int

        init {
            // The cluster layout. Its `image` view receives the default icon or the first member's
            // photo before each cluster snapshot.
            val multiProfile = layoutInflater.inflate(R.layout.travelogue_maps_multi_profile, null)
            mClusterIconGenerator.setContentView(multiProfile)
            val clusterBorder = GradientDrawable()
            clusterBorder.setStroke(4, Color.RED)
            clusterBorder.cornerRadius = 20f
            // Both generators drop their default bubble background, so each icon is just the
            // inflated layout.
            mClusterIconGenerator.setBackground(null)
            mIconGenerator.setBackground(null)
            mClusterImageView = multiProfile.findViewById(R.id.image)
            ExLog.ShowELog(CityTravelogueMapFragment::class.java.simpleName, "PersonRenderer()")
            // The single-item layout, with a title, an arrow and a rounded image. It is shared by
            // every single marker this renderer draws.
            val clusterItemView =
                layoutInflater.inflate(R.layout.map_travel_cluster_item_view_a, null) as LinearLayout
            txtMapCustomTitle = clusterItemView.findViewById<View>(R.id.txtMapCustomTitle) as TextViewMediumFont
            imgMapCustomTitleArrow = clusterItemView.findViewById<View>(R.id.imgMapCustomTitleArrow) as ImageView
            mImageView = clusterItemView.findViewById<View>(R.id.image) as MapMarkerRoundedImageView
            // 45 dp by 45 dp is the size Glide is asked to produce for every marker photo.
            mDimensionW = ExResUtils.dpToPx(context_2, 45f)
            mDimensionH = ExResUtils.dpToPx(context_2, 45f)
            mIconGenerator.setContentView(clusterItemView)
        }

        /**
         * Before a single marker is first added, resets the image to the default icon and starts a
         * Glide preload of the photo into its caches. It then sets or hides the title and builds
         * the initial icon from the view.
         */
        override fun onBeforeClusterItemRendered(item: MapPerson, markerOptions: MarkerOptions) {
            mImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
            if (this@CityTravelogueMapFragment.context != null) {
                // Preloading here lets the later load in `onClusterItemRendered` find the photo
                // already cached when the download has finished.
                Glide.with(requireContext())
                    .load(item.profilePhotoPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
            ExLog.ShowELog(CityTravelogueMapFragment::class.java.simpleName, "onBeforeClusterItemRendered ")
            // An empty name hides both the title and its arrow, so the icon shows the image alone.
            if (TextUtils.isEmpty(item.name)) {
                txtMapCustomTitle.visibility = View.GONE
                imgMapCustomTitleArrow.visibility = View.GONE
                txtMapCustomTitle.text = ""
            } else {
                txtMapCustomTitle.text = getTitleText(item.name)
                txtMapCustomTitle.visibility = View.VISIBLE
                imgMapCustomTitleArrow.visibility = View.VISIBLE
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
            // Icon is set on `markerOptions` first, then the superclass gets the options to
            // finish.
            super.onBeforeClusterItemRendered(item, markerOptions)
        }

        /**
         * Titles longer than 22 characters keep their first 21 characters plus "...". For example,
         * a 30-character name becomes 24 characters. A 22-character name is left as it is.
         */
        fun getTitleText(title: String): String {
            var titleText = title
            if (!TextUtils.isEmpty(titleText) && titleText.length > 22) {
                titleText = titleText.substring(0, 21) + "..."
            }
            return titleText
        }

        /**
         * After a single marker is on the map, replaces its icon. An empty photo path gives the
         * default image, otherwise the photo is loaded asynchronously. The title is rebuilt in
         * each case before the snapshot. No update is made once the fragment has no activity.
         */
        override fun onClusterItemRendered(clusterItem: MapPerson, marker: Marker) {
            mImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
            ExLog.ShowELog(
                CityTravelogueMapFragment::class.java.simpleName,
                "onClusterItemRendered " + clusterItem.name + " , " + clusterItem.profilePhotoPath
            )
            if (this@CityTravelogueMapFragment.activity != null) {
                if (TextUtils.isEmpty(clusterItem.profilePhotoPath)) {
                    try {
                        // Only redraws while `map` is set. Errors in building the icon are printed
                        // and the marker keeps its earlier icon.
                        if (this@CityTravelogueMapFragment.map != null) {
                            mImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
                            mImageView.buildDrawingCache()
                            if (TextUtils.isEmpty(clusterItem.name)) {
                                txtMapCustomTitle.visibility = View.GONE
                                imgMapCustomTitleArrow.visibility = View.GONE
                                txtMapCustomTitle.text = ""
                            } else {
                                txtMapCustomTitle.text = getTitleText(clusterItem.name)
                                txtMapCustomTitle.visibility = View.VISIBLE
                                imgMapCustomTitleArrow.visibility = View.VISIBLE
                            }
                            val bitmap = mIconGenerator.makeIcon()
                            if (bitmap != null) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (this@CityTravelogueMapFragment.activity != null) {
                    // Glide loads the photo at 45 dp by 45 dp, showing the default drawable as its
                    // placeholder and error image, and delivers a bitmap to the target below.
                    Glide.with(this@CityTravelogueMapFragment.activity!!)
                        .asBitmap()
                        .apply(RequestOptions().override(mDimensionW, mDimensionH))
                        .load(clusterItem.profilePhotoPath)
                        .placeholder(R.drawable.travellogue_map_cluster_icon)
                        .error(R.drawable.travellogue_map_cluster_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : CustomTarget<Bitmap>() {
                            // Runs when the bitmap arrives. The shared view is rewritten with this
                            // marker's photo and title right before `makeIcon`, so the snapshot
                            // belongs to this marker.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                ExLog.ShowELog(
                                    CityTravelogueMapFragment::class.java.simpleName,
                                    "onClusterItemRendered onResourceReady " + clusterItem.name + " , " + clusterItem.profilePhotoPath
                                )
                                try {
                                    if (this@CityTravelogueMapFragment.map != null) {
                                        mImageView.setImageBitmap(resource)
                                        mImageView.buildDrawingCache()
                                        if (TextUtils.isEmpty(clusterItem.name)) {
                                            txtMapCustomTitle.visibility = View.GONE
                                            imgMapCustomTitleArrow.visibility = View.GONE
                                            txtMapCustomTitle.text = ""
                                        } else {
                                            txtMapCustomTitle.text = getTitleText(clusterItem.name)
                                            txtMapCustomTitle.visibility = View.VISIBLE
                                            imgMapCustomTitleArrow.visibility = View.VISIBLE
                                        }
                                        val bitmap = mIconGenerator.makeIcon()
                                        if (bitmap != null) {
                                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Only logs. The marker keeps its last icon.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                ExLog.ShowELog(
                                    CityTravelogueMapFragment::class.java.simpleName,
                                    "onClusterItemRendered onLoadCleared " + clusterItem.name + " , " + clusterItem.profilePhotoPath
                                )
                            }

                            // Re-add the item without a photo so it renders with the default icon.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                ExLog.ShowELog(
                                    CityTravelogueMapFragment::class.java.simpleName,
                                    "onClusterItemRendered onLoadFailed " + clusterItem.name + " , " + clusterItem.profilePhotoPath
                                )
                                // The photo path is cleared on the old object as well. The
                                // replacement keeps its position, name, post id and date-time.
                                clusterItem.profilePhotoPath = ""
                                this@CityTravelogueMapFragment.mClusterManager!!.removeItem(clusterItem)
                                this@CityTravelogueMapFragment.mClusterManager!!.addItem(
                                    MapPerson(
                                        clusterItem.position,
                                        clusterItem.name,
                                        R.drawable.travellogue_map_cluster_icon,
                                        "",
                                        clusterItem.mPostId,
                                        "" + clusterItem.mPost_DateTime
                                    )
                                )
                                // `cluster()` re-runs clustering, so the replacement is drawn
                                // through the empty-photo path.
                                this@CityTravelogueMapFragment.mClusterManager!!.cluster()
                            }
                        })
                }
            }
        }

        /**
         * Builds a cluster icon before the cluster marker is added. The superclass runs first. The
         * first member with a photo path is picked; with none, the default image is snapshotted,
         * otherwise Glide loads the photo and updates the options when ready. The last statement
         * always sets a count icon.
         */
        override fun onBeforeClusterRendered(cluster: Cluster<MapPerson>, markerOptions: MarkerOptions) {
            mClusterImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
            super.onBeforeClusterRendered(cluster, markerOptions)
            // Capacity is `min(1, size)`, so at most 1. The list is not filled later in this
            // method.
            val profilePhotos: MutableList<Drawable> = ArrayList(Math.min(1, cluster.size))
            val width = ExResUtils.dpToPx(context_2, 45f)
            var photoPath = ""
            // Stops at the first member with a non-empty photo path. Members after it are not
            // checked.
            for (person in cluster.items) {
                if (!TextUtils.isEmpty(person.profilePhotoPath)) {
                    photoPath = person.profilePhotoPath
                    ExLog.ShowELog(
                        CityTravelogueMapFragment::class.java.simpleName,
                        "onBeforeClusterRendered " + cluster.size + " , " + person.name + " ," + photoPath
                    )
                    break
                }
            }
            ExLog.ShowELog(
                CityTravelogueMapFragment::class.java.simpleName,
                "onBeforeClusterRendered " + cluster.size + " ," + photoPath
            )
            if (TextUtils.isEmpty(photoPath)) {
                try {
                    // Only snapshots while `map` is set. A failure prints the stack trace.
                    if (this@CityTravelogueMapFragment.map != null) {
                        mClusterImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
                        mClusterImageView.buildDrawingCache()
                        val bitmap = mClusterIconGenerator.makeIcon()
                        if (bitmap != null) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (this@CityTravelogueMapFragment.activity != null) {
                // Loads the chosen member's photo at 45 dp. There is no placeholder, and the
                // default drawable is used as the error image.
                Glide.with(this@CityTravelogueMapFragment.activity!!)
                    .asBitmap()
                    .apply(RequestOptions().override(mDimensionW, mDimensionH))
                    .load(photoPath)
                    .error(R.drawable.travellogue_map_cluster_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : CustomTarget<Bitmap>() {
                        // Sets a photo icon on the same `markerOptions` object once the bitmap is
                        // delivered.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            try {
                                if (this@CityTravelogueMapFragment.map != null) {
                                    mClusterImageView.setImageBitmap(resource)
                                    mClusterImageView.buildDrawingCache()
                                    val bitmap = mClusterIconGenerator.makeIcon()
                                    if (bitmap != null) {
                                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
            // `makeIcon` with text gives the count string to IconGenerator, which writes it into
            // its text view when the content layout has one. This replaces any icon the no-photo
            // branch set above.
            markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                    mClusterIconGenerator.makeIcon(getClusterCountText(cluster.size))
                )
            )
        }

        /**
         * Caps the label: for example, 150 becomes "99+" and 42 becomes "42".
         */
        fun getClusterCountText(count: Int): String {
            return if (count > 99) "99+" else "" + count
        }

        /**
         * Updates an existing cluster marker with the same photo choice as
         * `onBeforeClusterRendered`. It also remembers which member supplied the photo, so a
         * failed load can re-add that member without it. The closing `setIcon` applies the capped
         * count icon right away.
         */
        override fun onClusterRendered(cluster: Cluster<MapPerson>, marker: Marker) {
            // The superclass runs before any custom icon is applied.
            super.onClusterRendered(cluster, marker)
            mClusterImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
            val width = ExResUtils.dpToPx(context_2, 45f)
            var photoPath = ""
            var mapPerson: MapPerson? = null
            for (person in cluster.items) {
                if (!TextUtils.isEmpty(person.profilePhotoPath)) {
                    photoPath = person.profilePhotoPath
                    mapPerson = person
                    ExLog.ShowELog(
                        CityTravelogueMapFragment::class.java.simpleName,
                        "onClusterRendered " + cluster.size + " , " + person.name + " ," + photoPath
                    )
                    break
                }
            }
            // Stored in a `val`, so the failure handler refers to the member picked in the loop.
            val finalMapPerson = mapPerson
            ExLog.ShowELog(
                CityTravelogueMapFragment::class.java.simpleName,
                "onClusterRendered " + cluster.size + " , " + photoPath
            )
            if (TextUtils.isEmpty(photoPath)) {
                try {
                    if (this@CityTravelogueMapFragment.map != null) {
                        mClusterImageView.setImageResource(R.drawable.travellogue_map_cluster_icon)
                        mClusterImageView.buildDrawingCache()
                        // This branch passes the count uncapped. For 150 members it writes "150",
                        // and the final `setIcon` then replaces it with "99+".
                        val bitmap = mClusterIconGenerator.makeIcon(cluster.size.toString())
                        if (bitmap != null) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (this@CityTravelogueMapFragment.activity != null) {
                Glide.with(this@CityTravelogueMapFragment.activity!!)
                    .asBitmap()
                    .apply(RequestOptions().override(mDimensionW, mDimensionH))
                    .load(photoPath)
                    .error(R.drawable.travellogue_map_cluster_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : CustomTarget<Bitmap>() {
                        // When the photo arrives, redraws the cluster view with that photo and the
                        // capped count, then sets it on the marker.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            try {
                                if (this@CityTravelogueMapFragment.map != null) {
                                    mClusterImageView.setImageBitmap(resource)
                                    mClusterImageView.buildDrawingCache()
                                    val bitmap = mClusterIconGenerator.makeIcon(getClusterCountText(cluster.size))
                                    if (bitmap != null) {
                                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Re-add the person without a photo so it renders with the default icon.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            // With no photo member recorded there is nothing to swap, so nothing
                            // happens.
                            if (finalMapPerson != null) {
                                ExLog.ShowELog(
                                    CityTravelogueMapFragment::class.java.simpleName,
                                    "onClusterRendered onLoadFailed " + finalMapPerson.name + " , " + finalMapPerson.profilePhotoPath
                                )
                                // Clears the failed path on the member, then replaces it in the
                                // cluster manager with a copy that has no photo.
                                finalMapPerson.profilePhotoPath = ""
                                this@CityTravelogueMapFragment.mClusterManager!!.removeItem(finalMapPerson)
                                this@CityTravelogueMapFragment.mClusterManager!!.addItem(
                                    MapPerson(
                                        finalMapPerson.position,
                                        finalMapPerson.name,
                                        R.drawable.travellogue_map_cluster_icon,
                                        "",
                                        finalMapPerson.mPostId,
                                        "" + finalMapPerson.mPost_DateTime
                                    )
                                )
                                // Re-clustering redraws the cluster with the updated members.
                                this@CityTravelogueMapFragment.mClusterManager!!.cluster()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
            // Applies the default-image count icon at once, whatever branch ran above. A later
            // Glide callback can still replace it with the photo version.
            marker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    mClusterIconGenerator.makeIcon(getClusterCountText(cluster.size))
                )
            )
        }

        /**
         * Any group of two or more is drawn as a cluster. A single item gets its own marker
         * through the item methods above.
         */
        override fun shouldRenderAsCluster(cluster: Cluster<MapPerson>): Boolean {
            return cluster?.size!! > 1
        }
    }

}
