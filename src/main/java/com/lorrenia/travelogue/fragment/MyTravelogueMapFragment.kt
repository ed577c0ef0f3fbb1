/*
 * Shows a user's travel places on a Google map as clustered markers with profile photos, under a
 * bottom sheet that lists travel counts for miles, continents, countries, cities and places.
 * onViewCreated asks for the map, starts a background read of the stored dashboard data and sets
 * up the sheet. When the map is ready, callback configures it and setupMap attaches a
 * ClusterManager whose PersonRenderer draws every marker icon from shared views. Sheet state
 * changes and slides resize the map view and move the location icon and watermark through
 * changeGooglePaddingV1 and changeGLocationPosition. The profile token key from the arguments
 * decides whether the my-location controls may appear.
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
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.dbmod.tables.MasterData
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.map_module.MapMarkerRoundedImageView
import com.lorrenia.map_module.MapPerson
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment
import com.lorrenia.models_module.dashboard.DashboardResponse
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewBoldFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.travelogue.R
import com.lordador.Utils.JsonParserUtil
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
import kotlin.math.min
import org.json.JSONObject

/**
 * The class implements OnMapReadyCallback, but the map arrives through the callback field, not
 * through its own onMapReady. The cluster listener overrides return false, so the map's default
 * marker click handling still runs.
 */
class MyTravelogueMapFragment : Fragment(), OnMapReadyCallback, View.OnClickListener, ClusterManager.OnClusterClickListener<MapPerson>, ClusterManager.OnClusterInfoWindowClickListener<MapPerson>, ClusterManager.OnClusterItemClickListener<MapPerson>, ClusterManager.OnClusterItemInfoWindowClickListener<MapPerson> {


    private var pageNo = 1
    private val mRandom = Random(1984L)
    /**
     * Holds the view with id constraint. The sheet callback shows it while the sheet is dragged or
     * expanded and hides it when the sheet is collapsed.
     */
    private var teal_200: ConstraintLayout? = null

    /**
     * Created in initBottomSheet from mBottomSheetLayout and null until then; the sheet callback
     * and expandBottomSheet dereference it with !!.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Compared with the session's user token in setLocationIconVisiblity. When it is non-empty and
     * differs from the session token, the map belongs to another profile and the my-location
     * controls are hidden. A null or empty value counts as the user's own profile.
     */
    private var mProfileUserTokenKey: String? = null

    /**
     * onCreate overwrites this field from the arguments whenever arguments exist. A value set here
     * before onCreate on an instance made by newInstance is therefore replaced, possibly with
     * null.
     */
    fun setmProfileUserTokenKey(mProfileUserTokenKey: String?) {
        this.mProfileUserTokenKey = mProfileUserTokenKey
    }
    private var placeList: MutableList<JSONObject> = ArrayList()
    /**
     * Bound to the main looper. Only the header's touch listener posts to it, and that listener
     * clears every pending post before posting again.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Visible only while the sheet is collapsed; onSlide scales it down to nothing as the sheet
     * opens.
     */
    private var bottom_sheet_header: LinearLayout? = null
    /**
     * Container for the count row. Each call to loadDashboardData appends one more inflated row to
     * it.
     */
    private var linTravelogueList: LinearLayout? = null
    /**
     * Rebuilt by every loadDashboardData call with five entries in the order miles, continent,
     * country, city, place; an entry is null when that metric is missing from the response map.
     */
    private var mDashboardModelList: MutableList<DashboardResponse?>? = null

    /**
     * Set in onViewCreated and again in setupMap. PersonRenderer's constructor and its icon
     * generators read it, so it must be set before the renderer is built.
     */
    var context_2: Activity? = null
        private set

    /**
     * Assigned in callback.onMapReady and null before that. The map type button returns early
     * while it is null.
     */
    var map: GoogleMap? = null
        private set
    private var mBottomSheetLayout: LinearLayout? = null
    private var imgMapLocationIcon: ImageView? = null
    var mapFragment: SupportMapFragment? = null
        private set
    /**
     * Its tag holds the map type state: 1 means the normal map is showing, 4 means the hybrid map
     * is showing.
     */
    private var imgMapType: ImageView? = null
    /**
     * While this is null, loadDashboardData takes counts and labels from the dashboard responses.
     * When it is set, it takes them from this bundle under keys such as MilesCount and
     * lblMilesCount.
     */
    private var countBundle: Bundle? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Keeps the header, the constraint view, the location icon and the map height in step with the
     * sheet. It uses the AutomaticTravelogueMapFragment size constants, not the same-named
     * constants in this class's companion.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // React to state change
            when (newState) {
                // In the collapsed state the small header replaces the full content.
                // changeGLocationPosition reads the behavior's current state to choose the
                // collapsed margin for the location icon.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_COLLAPSED")
                    bottom_sheet_header!!.visibility = View.VISIBLE
                    teal_200!!.visibility = View.GONE
                    changeGLocationPosition(sheetBehavior)
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_DRAGGING")
                    bottom_sheet_header!!.visibility = View.GONE
                    teal_200!!.visibility = View.VISIBLE
                }
                // Expanded state: the map is shortened by the expanded menu height plus the extra
                // padding.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_EXPANDED")
                    bottom_sheet_header!!.visibility = View.GONE
                    teal_200!!.visibility = View.VISIBLE
                    changeGLocationPosition(sheetBehavior)

                    try {
                        // finalCollapseHeight ends up equal to finalPadding, because multiplying
                        // by 100 and then dividing by 100 in Int arithmetic returns the same value
                        // while the product does not overflow. Any exception, such as a null
                        // activity, skips the resize silently.
                        val mapMenuHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                        val menuHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                        val paddingHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                        val finalPadding = mapMenuHeight + paddingHeight
                        val finalCollapseHeight = (finalPadding * 100) / 100
                        // A slideOffset of 1f makes changeGooglePaddingV1 add the extra padding
                        // and lets setLocationIconVisiblity show the location icon.
                        changeGooglePaddingV1(true, finalCollapseHeight, 1f)
                    } catch (e: Exception) {
                    }
                }
                // A hidden sheet is sent straight back to collapsed, so it never stays hidden. The
                // new state arrives at this callback again through the collapsed branch.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_HIDDEN")
                    bottom_sheet_header!!.visibility = View.GONE
                    sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.STATE_SETTLING -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "STATE_SETTLING")
                    bottom_sheet_header!!.visibility = View.GONE
                }
                // This branch runs only when newState equals the numeric value of the
                // PEEK_HEIGHT_AUTO constant.
                BottomSheetBehavior.PEEK_HEIGHT_AUTO -> {
                    ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "PEEK_HEIGHT_AUTO")
                    bottom_sheet_header!!.visibility = View.GONE
                }
            }
        }

        // slideOffset runs from 0 at collapsed to 1 at expanded and is negative while the sheet
        // moves below collapsed. It is scaled to a whole percentage, and the map padding is that
        // share of mapMenuHeightFinal. For example, 0.5 gives 50, so if mapMenuHeightFinal were
        // 650 px the padding would be 50 * 650 / 100 = 325 px.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val internalSlideOffset: Int = (slideOffset * 100).toInt()
            try {
                val mapMenuHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                val menuHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                val paddingHeight = ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                val mapMenuHeightFinal = mapMenuHeight + paddingHeight
                val menuHeightFinal = menuHeight + paddingHeight
                // A negative offset gives a negative value here. changeGooglePaddingV1 subtracts
                // it, so the map grows taller than the screen-minus-toolbar height while the sheet
                // drops toward hidden.
                val finalCollapseHeight = if (internalSlideOffset != 0) {
                    (internalSlideOffset * mapMenuHeightFinal) / 100
                } else {
                    0
                }
                // Any offset other than exactly 0 or 1 makes setLocationIconVisiblity hide the
                // location icon until the sheet settles.
                changeGooglePaddingV1(true, finalCollapseHeight, slideOffset)
                ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "onSlide slideOffset $slideOffset / $mapMenuHeightFinal / $menuHeightFinal / $finalCollapseHeight / " + mBottomSheetLayout!!.getHeight())
            } catch (e: Exception) {
            }
            // The scale is 1 - slideOffset: full size at collapsed (0), zero at expanded (1), and
            // above 1 for negative offsets. A duration of 0 applies it immediately on each slide
            // event.
            bottom_sheet_header!!.animate()
                .scaleX(1 - slideOffset)
                .scaleY(1 - slideOffset)
                .setDuration(0)
                .start()
        }
    }

    // Declare a variable for the cluster manager.
    var mClusterManager: ClusterManager<MapPerson>? = null
    private var Map_Post_Heading: String = ""
    private var Map_Post_Heading1: String = ""


    /**
     * The token key comes from the argument bundle built by newInstance; requireArguments is safe
     * here because the let block runs only when arguments are non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_travelogue_map, container, false)
    }

    /**
     * The steps run in this order: look up the child map fragment and request the map
     * asynchronously, wire the map type toggle, start the background dashboard read, and then
     * configure the bottom sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context_2 = activity
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        imgMapLocationIcon = requireView().findViewById(R.id.imgMapLocationIcon)
        // The map is delivered to the callback field, not to this class's own onMapReady.
        mapFragment?.getMapAsync(callback)
        imgMapType = requireView().findViewById(R.id.imgMapType)
        imgMapType?.setTag(1)
        // Each tap switches between normal and hybrid maps. The button then shows the icon for the
        // type the next tap would switch to, so switching to hybrid shows the normal-map icon.
        imgMapType?.setOnClickListener(View.OnClickListener { clickedView ->
            if (map == null) return@OnClickListener
            // Any tag other than 1 is treated as the hybrid state and switches back to the normal
            // map with tag 1.
            if (clickedView.getTag() as Int == 1) {
                imgMapType?.setImageResource(
                    com.lorrenia.resources.R.drawable.ic_google_map_type_normal
                )
                imgMapType?.setTag(4)
                map!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            } else {
                imgMapType?.setImageResource(
                    com.lorrenia.resources.R.drawable.ic_google_map_type_hybrid
                )
                imgMapType?.setTag(1)
                map!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
        })
        // The background read later touches views through requireView on the UI thread, so it is
        // started only once the view exists.
        getDashboardDataFromLocal()
        initBottomSheet()
    }

    /**
     * The whole setup sits in one try block. An exception part-way through, such as a missing view
     * id, leaves the remaining steps undone without any report.
     */
    private fun initBottomSheet() {
        try {
            // get the bottom sheet view
            bottom_sheet_header = requireView().findViewById(R.id.bottom_sheet_header)
            teal_200 = requireView().findViewById(R.id.constraint)
            mBottomSheetLayout = requireView().findViewById(R.id.bottom_sheet_layout)


            // init the bottom sheet behavior
            mBottomSheetLayout?.let { sheetBehavior = BottomSheetBehavior.from(it) }
            // The state is set to expanded before the callback is registered, so the first map
            // sizing for this state comes from the global layout listener below.
            sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            // The session's dark mode flag picks the rounded-top background for the sheet.
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                mBottomSheetLayout?.setBackground(
                    resources.getDrawable(R.drawable.top_corner_bs_map_dm)
                )
            } else {
                mBottomSheetLayout?.setBackground(
                    resources.getDrawable(R.drawable.top_corner_bs_map)
                )
            }

            // set callback for changes
            sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            // The header starts hidden to match the expanded start state.
            bottom_sheet_header?.visibility = View.GONE
            // Runs after the first layout pass, when the sheet's measured height is known. The
            // listener removes itself first, so later layouts don't resize the map again. The dp
            // values computed inside are only logged.
            mBottomSheetLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (mBottomSheetLayout != null) {
                        val viewTreeObserver = mBottomSheetLayout!!.viewTreeObserver
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                    try {
                        val peekheight = mBottomSheetLayout?.height
                        val menuHeight =
                            ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                            )
                        val paddingHeight =
                            ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                            )
                        val mapMenuHeightMe =
                            ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                            )
                        ExLog.ShowELog(
                            MyTravelogueMapFragment::class.java.simpleName,
                            "mBottomSheetLayout onGlobalLayout $peekheight / $menuHeight / $paddingHeight / $mapMenuHeightMe"
                        )
                        val mapMenuHeight = ExResUtils.dpToPx(
                            activity,
                            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT
                        )
                        val menuHeightI = ExResUtils.dpToPx(
                            activity,
                            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                        )
                        val paddingHeightI =
                            ExResUtils.dpToPx(
                                activity,
                                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING
                            )
                        if (mBottomSheetLayout != null) {
                            // The measured sheet height, not the constants, becomes the map
                            // padding. The 1f offset adds the extra padding and allows the
                            // location icon to be shown.
                            changeGooglePaddingV1(
                                true,
                                mBottomSheetLayout!!.height,
                                1f
                            )
                        }
                        // Positions the location icon for whatever state the behavior reports at
                        // this point.
                        changeGLocationPosition(sheetBehavior)
                    } catch (e: Exception) {
                    }
                }
            })
            // A touch on the header expands the sheet after a short delay
            bottom_sheet_header?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Clearing every pending post on mHandler means a burst of touches schedules
                    // only one expand, 200 ms after the last touch. Returning false leaves the
                    // touch event unconsumed.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({ expandBottomSheet() }, 200)
                }
                false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Detaches the sheet callback while it sets the expanded state and attaches it again
     * afterwards. Then, after 100 ms, it applies the same expanded layout as the callback's
     * expanded branch: header hidden, constraint view shown, icon moved, and map shortened by the
     * expanded height plus padding. Handler() uses the calling thread's looper; this method runs
     * from mHandler's main-looper post.
     */
    private fun expandBottomSheet() {
        sheetBehavior!!.removeBottomSheetCallback(bottomSheetCallback)
        ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "bottom_sheet_header onClick")
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
        Handler().postDelayed({
            try {
                bottom_sheet_header!!.visibility = View.GONE
                teal_200!!.visibility = View.VISIBLE
                changeGLocationPosition(sheetBehavior)
                val mapMenuHeight =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                val menuHeight =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                val paddingHeight =
                    ExResUtils.dpToPx(activity, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING)
                val finalPadding = mapMenuHeight + paddingHeight
                // Like in the callback, the result equals finalPadding.
                val finalCollapseHeight = (finalPadding * 100) / 100
                changeGooglePaddingV1(true, finalCollapseHeight, 1f)
            } catch (e: java.lang.Exception) {
            }
        }, 100)
    }

    /**
     * Runs on the main thread once the map exists. map must be assigned before
     * setLocationIconVisiblity and setupMap, because both dereference it with !!.
     */
    private val callback: OnMapReadyCallback = object : OnMapReadyCallback {
        override fun onMapReady(googleMap: GoogleMap) {
            map = googleMap
            map!!.uiSettings.setMapToolbarEnabled(false)
            map!!.uiSettings.setRotateGesturesEnabled(false)
            map!!.uiSettings.setTiltGesturesEnabled(false)
            // Set type of the map
            map!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            // Enable/ disable 3d buildings
            map!!.setBuildingsEnabled(true)
            // With 1f the location icon may be shown, depending on the profile check and the
            // location permission.
            setLocationIconVisiblity(1f)
            // Zoom level 1 shows the whole world.
            map!!.animateCamera(CameraUpdateFactory.zoomTo(1.0f))
            setupMap()
            // The client is created here but not read anywhere in this class.
            fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(requireActivity())

            // activity?.let yields null when the fragment is detached. setMapStyle(null) then
            // leaves the map with no custom style.
            map!!.setMapStyle(
                activity?.let {
                    MapStyleOptions.loadRawResourceStyle(
                        it,
                        com.lorrenia.map_module.R.raw.maps_without_equator_line
                    )
                }
            )

            try {
                // The map's built-in my-location button is found by its view tag, given the custom
                // icon, made invisible and driven by clicks on imgMapLocationIcon. performClick
                // works on an invisible view. If the tag lookup returns null, assigning it to the
                // non-null ImageView throws, and the catch leaves the built-in button unchanged.
                val locationButton: ImageView = (mapFragment!!.view as FrameLayout?)!!.findViewWithTag(
                    "GoogleMapMyLocationButton"
                )
                locationButton.setImageResource(com.lorrenia.resources.R.drawable.ic_google_map_location_icon)
                locationButton.visibility = View.INVISIBLE
                imgMapLocationIcon!!.setOnClickListener { view -> locationButton.performClick() }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Sets the location icon's bottom margin from the state of the behavior passed in, using this
     * class's companion constants. Expanded gives 4 × 5 dp + 320 dp = 340 dp, and collapsed gives
     * 2 × 5 dp + 85 dp = 95 dp. Other states leave the margin as it is. A null behavior or icon
     * throws and is swallowed.
     */
    fun changeGLocationPosition(sheetBehavior: BottomSheetBehavior<*>?) {
        try {
            if (sheetBehavior!!.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                val params = imgMapLocationIcon!!.getLayoutParams() as FrameLayout.LayoutParams
                params.bottomMargin =
                    ExResUtils.dpToPx(
                        context,
                        MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING
                    ) + ExResUtils.dpToPx(context, MAP_MENU_SHEET_EXPANDED_HEIGHT)
                imgMapLocationIcon!!.setLayoutParams(params)
            } else if (sheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                val params = imgMapLocationIcon!!.getLayoutParams() as FrameLayout.LayoutParams
                params.bottomMargin = ExResUtils.dpToPx(
                    context,
                    MAP_MENU_SHEET_EXTRA_PADDING + MAP_MENU_SHEET_EXTRA_PADDING
                ) + ExResUtils.dpToPx(context, MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                imgMapLocationIcon!!.setLayoutParams(params)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the map view's height to the full display height minus padding and the 48 dp toolbar,
     * adding the 5 dp extra padding only when slideOffset is exactly 1. For example, a 2000 px
     * display at density 2 with padding 650 gives 2000 - 650 - 96 = 1254 px, then 1264 px at
     * offset 1. It then moves the watermark and updates the location icon.
     */
    fun changeGooglePaddingV1(
        isMyLocationEnble: Boolean,
        padding: Int,
        slideOffset: Float
    ) {
        try {
            // Resources.getSystem gives whole-display metrics, not the height of this fragment's
            // window.
            val metrics = Resources.getSystem().displayMetrics
            val screenHeight = metrics.heightPixels
            val mapViewHeight = screenHeight - padding - ExResUtils.dpToPx(
                context,
                MAP_MENU_SHEET_TOOLBAR_HEIGHT
            )
            var mapViewHeightF: Int
            if (slideOffset == 1f) {
                mapViewHeightF =
                    mapViewHeight + ExResUtils.dpToPx(
                        context,
                        MAP_MENU_SHEET_EXTRA_PADDING
                    )
            } else {
                mapViewHeightF = mapViewHeight
            }
            // Throws IllegalStateException if the map fragment has no view yet. That exception is
            // caught and logged below, and the watermark and icon steps are then skipped too.
            val params = mapFragment!!.requireView().getLayoutParams()
            params.height = mapViewHeightF
            mapFragment!!.requireView().layoutParams = params
            // A padding of exactly 0 only comes from onSlide with a zero offset, that is the sheet
            // at collapsed. The watermark is then lifted 50 dp plus the 85 dp collapsed height
            // (135 dp). Any other padding lifts it 60 dp.
            if (padding == 0) {
                val googleWatermark: ImageView = (mapFragment!!.view as FrameLayout?)!!.findViewWithTag("GoogleWatermark")
                val params = googleWatermark.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = ExResUtils.dpToPx(context, 50f) + ExResUtils.dpToPx(
                    context,
                    MAP_MENU_SHEET_COLLAPSED_HEIGHT
                )
                googleWatermark.setLayoutParams(params)
            } else {
                val googleWatermark: ImageView = (mapFragment!!.view as FrameLayout?)!!.findViewWithTag("GoogleWatermark")
                val params = googleWatermark.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = ExResUtils.dpToPx(context, 50f) + ExResUtils.dpToPx(context, 10f)
                googleWatermark.setLayoutParams(params)
            }
            // This runs only if every step above succeeded, because an exception jumps to the
            // catch.
            setLocationIconVisiblity(slideOffset)
        } catch (e: Exception) {
            ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "changeGooglePaddingV1 $e")
        }
    }

    /**
     * map must already be set, because it is dereferenced with !!. Through changeGooglePaddingV1,
     * an exception thrown here is caught and logged there.
     */
    fun setLocationIconVisiblity(slideOffset: Float) {
        // Another user's profile: the token key is non-empty and differs from the signed-in user's
        // token. In that case the location layer is always off and the icon hidden.
        if (ExSession.getInstance(context).getString(
                ExApiKeys.User_TokenKey
            ) != mProfileUserTokenKey && !TextUtils.isEmpty(mProfileUserTokenKey)
        ) {
            imgMapLocationIcon!!.visibility = View.INVISIBLE
            map!!.isMyLocationEnabled = false
        } else {
            // Either fine or coarse permission must be granted; setting isMyLocationEnabled to
            // true without one would throw a SecurityException.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // The icon is visible only when the sheet is at rest, that is at offset exactly 0
                // (collapsed) or 1 (expanded). Intermediate offsets hide it while the location
                // layer stays on.
                map!!.isMyLocationEnabled = true
                if (slideOffset == 0.0f || slideOffset == 1.0f) {
                    imgMapLocationIcon!!.visibility = View.VISIBLE
                } else {
                    imgMapLocationIcon!!.visibility = View.INVISIBLE
                }
            } else {
                map!!.isMyLocationEnabled = false
                imgMapLocationIcon!!.visibility = View.INVISIBLE
            }
        }
    }

    private var automaticTravelogueViewModel: AutomaticTravelogueViewModel = AutomaticTravelogueViewModel()
    private var withImageList: List<MapPerson> = ArrayList()
    /**
     * Starts as an empty map, so the no-data path in getDashboardDataFromLocal can pass it to
     * loadDashboardData without a null. parseDashboardResponse replaces it with the parser's
     * result.
     */
    private var dashboardResponseMap: Map<String, DashboardResponse>? = HashMap()

    /**
     * Routes the map's camera idle, marker click and info window click events into the
     * ClusterManager, which reclusters on camera idle and reports cluster events back to this
     * fragment. mClusterManager must be assigned before PersonRenderer is built, because the
     * renderer's constructor reads the field.
     */
    fun setupMap() {
        mClusterManager = ClusterManager<MapPerson>(context, map)
        mClusterManager!!.setRenderer(PersonRenderer())
        map!!.setOnCameraIdleListener(mClusterManager)
        map!!.setOnMarkerClickListener(mClusterManager)
        map!!.setOnInfoWindowClickListener(mClusterManager)
        mClusterManager!!.setOnClusterClickListener(this)
        mClusterManager!!.setOnClusterInfoWindowClickListener(this)
        mClusterManager!!.setOnClusterItemClickListener(this)
        mClusterManager!!.setOnClusterItemInfoWindowClickListener(this)
        // Animates markers when clusters split or merge.
        mClusterManager!!.setAnimation(true)
        context_2 = activity
    }

    /**
     * Returning false here and in onClusterItemClick leaves the click unconsumed, so the map's
     * default marker behaviour applies.
     */
    override fun onClusterClick(cluster: Cluster<MapPerson>): Boolean {
        return false
    }

    override fun onClusterInfoWindowClick(cluster: Cluster<MapPerson>) {
    }

    override fun onClusterItemClick(person: MapPerson?): Boolean {
        return false
    }

    override fun onClusterItemInfoWindowClick(person: MapPerson?) {
    }

    override fun onClick(v: View) {
    }

    /**
     * Receives nothing, because getMapAsync was given the callback field instead of this fragment.
     */
    override fun onMapReady(googleMap: GoogleMap) {
    }



    /**
     * Draws every cluster and item marker by filling shared views and snapshotting them with an
     * IconGenerator. Because all markers share these views, each icon must be made right after its
     * views are set, on the main thread. The constructor arguments are read from the outer fields
     * when the renderer is built.
     */
    inner class PersonRenderer : DefaultClusterRenderer<MapPerson>(
        context_2,
        map,
        mClusterManager
    ) {
        /**
         * mIconGenerator renders single items from the title-and-photo layout;
         * mClusterIconGenerator renders clusters from the multi-profile layout.
         */
        val mIconGenerator: IconGenerator = IconGenerator(context_2)
        val mClusterIconGenerator: IconGenerator = IconGenerator(context_2)
        val mClusterImageView: ImageView
        private val mDimensionW: Int
        private val mDimensionH: Int

        val txtMapCustomTitle: TextViewMediumFont
        val imgMapCustomTitleArrow: ImageView
        val mImageView: MapMarkerRoundedImageView

        init {
            val multiProfile: View = layoutInflater.inflate(
                com.lorrenia.map_module.R.layout.travelogue_maps_multi_profile,
                null
            )
            // The backgrounds are set to null, so the icons contain only the inflated layouts,
            // without IconGenerator's default bubble frame.
            mClusterIconGenerator.setContentView(multiProfile)
            val drawable = GradientDrawable()
            drawable.setStroke(4, Color.RED)
            drawable.cornerRadius = 20.0f
            mClusterIconGenerator.setBackground(null)
            mIconGenerator.setBackground(null)
            mClusterImageView = multiProfile.findViewById<View>(R.id.image) as ImageView
            ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "PersonRenderer()")
            val squareTextView: View = layoutInflater.inflate(
                com.lorrenia.map_module.R.layout.map_travel_cluster_item_view_a,
                null
            )
            val squareTextViewMain: LinearLayout = squareTextView as LinearLayout
            txtMapCustomTitle = squareTextViewMain.findViewById<View>(R.id.txtMapCustomTitle) as TextViewMediumFont
            imgMapCustomTitleArrow = squareTextViewMain.findViewById<View>(R.id.imgMapCustomTitleArrow) as ImageView
            mImageView = squareTextViewMain.findViewById<View>(R.id.image) as MapMarkerRoundedImageView
            // Photos are requested from Glide at 45 × 45 dp.
            mDimensionW = ExResUtils.dpToPx(context_2, 45f)
            mDimensionH = ExResUtils.dpToPx(context_2, 45f)
            mIconGenerator.setContentView(squareTextViewMain)
        }

        /*
           * Before the marker for a ClusterItem is added  to the map, modify the item's marker. This can be used
           * set the title of the marker
           * */
        public override fun onBeforeClusterItemRendered(
            person: MapPerson,
            markerOptions: MarkerOptions
        ) {
            mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
            // requireContext would throw once the fragment is detached, so the preload is skipped
            // then.
            if (context != null) {
                Glide.with(requireContext())
                    .load(person.profilePhotoPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
            ExLog.ShowELog(MyTravelogueMapFragment::class.java.simpleName, "onBeforeClusterItemRendered ")
            // Without a name, both the title and its arrow are removed from the icon.
            if (TextUtils.isEmpty(person.name)) {
                txtMapCustomTitle.visibility = View.GONE
                imgMapCustomTitleArrow.visibility = View.GONE
                txtMapCustomTitle.text = ""
            } else {
                txtMapCustomTitle.text = getTitleText(person.name)
                txtMapCustomTitle.visibility = View.VISIBLE
                imgMapCustomTitleArrow.visibility = View.VISIBLE
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
            super.onBeforeClusterItemRendered(person, markerOptions)
        }

        /**
         * Names longer than 22 characters become their first 21 characters plus "...". A
         * 30-character name gives 24 characters, a 22-character name is unchanged, and an empty
         * string is returned as it is.
         */
        fun getTitleText(title: String): String {
            var title = title
            if (!TextUtils.isEmpty(title)) {
                if (title.length > 22) {
                    title = title.substring(0, 21) + "..."
                }
            }
            return title
        }

        /*
           * Optional: Called  when the marker for a ClusterItem  becomes visible.
           * */
        public override fun onClusterItemRendered(
            clusterItem: MapPerson,
            marker: Marker
        ) {
            mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
            ExLog.ShowELog(
                MyTravelogueMapFragment::class.java.simpleName,
                "onClusterItemRendered " + clusterItem.name + " , " + clusterItem.profilePhotoPath
            )
            // A detached fragment has no activity for Glide or the views, so the marker keeps its
            // earlier icon.
            if (activity == null) {
                return
            }
            if (TextUtils.isEmpty(clusterItem.profilePhotoPath)) {
                try {
                    if (map != null) {
                        mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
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
                        val icon = mIconGenerator.makeIcon()
                        if (icon != null) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (activity != null) {
                    // The placeholder and error drawables are handed to the target's onLoadStarted
                    // and onLoadFailed, which this target overrides in neither case. On a failed
                    // load the marker keeps the icon from onBeforeClusterItemRendered.
                    Glide.with(activity!!)
                        .asBitmap()
                        .apply(RequestOptions().override(mDimensionW, mDimensionH))
                        .load(clusterItem.profilePhotoPath)
                        .placeholder(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : CustomTarget<Bitmap>() {
                            // Arrives later on the main thread. The shared views are refilled for
                            // this item immediately before makeIcon, so the icon shows this item's
                            // photo and name.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                try {
                                    mImageView.setImageBitmap(resource)
                                    if (TextUtils.isEmpty(clusterItem.name)) {
                                        txtMapCustomTitle.visibility = View.GONE
                                        imgMapCustomTitleArrow.visibility = View.GONE
                                        txtMapCustomTitle.text = ""
                                    } else {
                                        txtMapCustomTitle.text = getTitleText(clusterItem.name)
                                        txtMapCustomTitle.visibility = View.VISIBLE
                                        imgMapCustomTitleArrow.visibility = View.VISIBLE
                                    }
                                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Nothing is released here; the marker keeps the bitmap-based icon
                            // already made.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
        }

        /*
           * Before the cluster marker is rendered,
           * modify the marker
           * */
        public override fun onBeforeClusterRendered(
            cluster: Cluster<MapPerson>,
            markerOptions: MarkerOptions
        ) {
            mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
            super.onBeforeClusterRendered(cluster, markerOptions)
            val profilePhotos =
                ArrayList<String?>(min(1, cluster.getSize()))

            val width = ExResUtils.dpToPx(context_2, 45f)
            var profilePhotoPath = ""
            var profilePhotoPathR = ""
            // Use the first item of the cluster that has a profile photo
            for (personCluster: MapPerson in cluster.items) {
                // break stops at the first item with a photo; if no item has one, the path stays
                // empty.
                if (!TextUtils.isEmpty(personCluster.profilePhotoPath)) {
                    profilePhotoPathR = personCluster.profilePhotoPath
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "onBeforeClusterRendered " + cluster.getSize() + " , " + personCluster.name + " ," + profilePhotoPathR
                    )
                    break
                }
            }
            ExLog.ShowELog(
                MyTravelogueMapFragment::class.java.simpleName,
                "onBeforeClusterRendered " + cluster.getSize() + " ," + profilePhotoPathR
            )
            profilePhotoPath = profilePhotoPathR
            // Without a photo the placeholder icon is built without count text, and the final line
            // of this method then replaces it.
            if (TextUtils.isEmpty(profilePhotoPath)) {
                try {
                    if (map != null) {
                        mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        mClusterImageView.buildDrawingCache()
                        val icon = mClusterIconGenerator.makeIcon()
                        if (icon != null) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (activity != null) {
                    // The bitmap arrives through the target; onResourceReady sets it on the shared
                    // cluster image and writes an icon into markerOptions.
                    Glide.with(activity!!)
                        .asBitmap()
                        .apply(RequestOptions().override(mDimensionW, mDimensionH))
                        .load(profilePhotoPath)
                        .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                try {
                                    mClusterImageView.setImageBitmap(resource)
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
            // The count text comes from getClusterCountText: a cluster of 42 shows "42", one of
            // 150 shows "99+". The image is whatever mClusterImageView holds at this moment.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize()))))
        }


        /**
         * Sizes above 99 collapse to "99+", so 99 gives "99" and 100 gives "99+".
         */
        fun getClusterCountText(size: Int): String {
            var text = if (size > 99) {
                "99+"
            } else {
                "" + size
            }
            return text
        }

        /*
           * Called when the marker for a cluster becomes visible.
           * */
        public override fun onClusterRendered(
            cluster: Cluster<MapPerson>, marker: Marker
        ) {
            super.onClusterRendered(cluster, marker)
            mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)

            val width = ExResUtils.dpToPx(context_2, 45f)
            var profilePhotoPath: String? = ""
            var profilePhotoPathR: String? = ""
            var person1: MapPerson? = null
            // Use the first item of the cluster that has a profile photo
            for (person: MapPerson in cluster.items) {
                // person1 ends as the chosen item, or as the last item if none has a photo; it is
                // used only in the log line.
                person1 = person
                if (!TextUtils.isEmpty(person.profilePhotoPath)) {
                    profilePhotoPathR = person.profilePhotoPath
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "onClusterRendered " + cluster.getSize() + " , " + person.name + " ," + profilePhotoPathR
                    )
                    break
                }
            }
            ExLog.ShowELog(
                MyTravelogueMapFragment::class.java.simpleName,
                "onClusterRendered " + cluster.getSize() + " , " + profilePhotoPathR
            )
            profilePhotoPath = profilePhotoPathR
            if (TextUtils.isEmpty(profilePhotoPath)) {
                try {
                    if (map != null) {
                        mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        mClusterImageView.buildDrawingCache()
                        // This path uses the raw size without the 99+ cap, so 150 shows "150"
                        // until the last line of this method replaces it with "99+".
                        val icon = mClusterIconGenerator.makeIcon(java.lang.String.valueOf(cluster.getSize()))
                        if (icon != null) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (activity != null) {
                    Glide.with(activity!!)
                        .asBitmap()
                        .apply(RequestOptions().override(mDimensionW, mDimensionH))
                        .load(profilePhotoPath)
                        .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : CustomTarget<Bitmap>() {
                            // When the photo arrives, the shared cluster image gets the bitmap and
                            // the marker's icon is rebuilt with the capped count.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                try {
                                    ExLog.ShowELog(
                                        MyTravelogueMapFragment::class.java.simpleName,
                                        "onClusterRendered onResourceReady " + person1?.name
                                    )
                                    mClusterImageView.setImageBitmap(resource)
                                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize()))))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
            // Sets the capped-count icon right away, with the image the shared view holds now, so
            // the marker shows the count before any photo load finishes.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize()))))
        }

        /**
         * Any group of two or more items is drawn as a cluster, and a single item as an individual
         * marker, in place of the renderer's default threshold.
         */
        public override fun shouldRenderAsCluster(cluster: Cluster<MapPerson>): Boolean {
            return cluster!!.getSize() > 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // ExpMapUtils.cluster is static state that lives beyond this fragment, so it is reset to
        // null when the fragment is destroyed.
        ExpMapUtils.cluster = null
    }

    /**
     * Reads the stored dashboard row on an AsyncTask thread and then returns to the UI thread. A
     * stored row goes through handleMasterData and parseDashboardResponse to loadDashboardData. No
     * row calls loadDashboardData directly with the current map, which starts empty. Any
     * exception, including requireActivity on a detached fragment, is swallowed, and then no row
     * is shown.
     */
    private fun getDashboardDataFromLocal() {
        // The fragment is captured for the companion's handleMasterData, which is static and needs
        // the instance passed in.
        val fragment = this
        AsyncTask.execute {
            try {
                val dashboardData = ExDbClient.getInstance(fragment.activity).appDatabase.masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString())
                if (dashboardData !== null) {
                    requireActivity().runOnUiThread { handleMasterData(dashboardData, fragment) }
                } else {
                    // This touches views through requireView(), so like the stored-data path it
                    // goes back to the UI thread.
                    requireActivity().runOnUiThread { loadDashboardData(dashboardResponseMap) }
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Replaces dashboardResponseMap with the parser's result and builds the count row only when
     * that result is non-empty. A null or empty result shows nothing, and parser exceptions are
     * printed.
     */
    private fun parseDashboardResponse(dashboardDataResponse: String) {
        try {
            dashboardResponseMap = JsonParserUtil.parseAndSaveDashboardResponse(activity, dashboardDataResponse, dashboardResponseMap, false
            )
            if (dashboardResponseMap != null) {
                if (dashboardResponseMap!!.size > 0) {
                    loadDashboardData(dashboardResponseMap)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call inflates one new row and appends it to linTravelogueList, so repeated calls stack
     * rows. Each of the five metrics is filled either from its response or from countBundle. The
     * response map must be non-null, because the first lookup uses !!.
     */
    private fun loadDashboardData(responseDashboardData: Map<String, DashboardResponse>?) {
        linTravelogueList = requireView().findViewById(R.id.linTravelogueList);
        mDashboardModelList = mutableListOf<DashboardResponse?>()
        val imageViewIconMiles: ImageView? = requireView().findViewById(R.id.imageViewIconMiles)
        val imageViewIconContinents: ImageView? = requireView().findViewById(R.id.imageViewIconContinents)
        val imageViewIconCountries: ImageView? = requireView().findViewById(R.id.imageViewIconCountries)
        val imageViewIconCities: ImageView? = requireView().findViewById(R.id.imageViewIconCities)
        val imageViewIconExplurgeIns: ImageView? = requireView().findViewById(R.id.imageViewIconExplurgeIns)
        try {
            // Each menu title is taken as the third child (index 2) of its icon's parent
            // LinearLayout. A missing view or a different child type throws and skips the rest of
            // the colouring.
            val llMapMenuBuyMiles = imageViewIconMiles!!.parent as LinearLayout
            val llMapMenuMyContinents = imageViewIconContinents!!.parent as LinearLayout
            val llMapMenuMyCountries = imageViewIconCountries!!.parent as LinearLayout
            val llMapMenuMyCities = imageViewIconCities!!.parent as LinearLayout
            val llMapMenuMyExplurgeIns = imageViewIconExplurgeIns!!.parent as LinearLayout
            val textViewTitleMiles = llMapMenuBuyMiles.getChildAt(2) as TextViewMediumFont
            val textViewTitleContinents = llMapMenuMyContinents.getChildAt(2) as TextViewMediumFont
            val textViewTitleCountries = llMapMenuMyCountries.getChildAt(2) as TextViewMediumFont
            val textViewTitleCities = llMapMenuMyCities.getChildAt(2) as TextViewMediumFont
            val textViewTitleExplurgeIns = llMapMenuMyExplurgeIns.getChildAt(2) as TextViewMediumFont

            textViewTitleMiles.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity(), requireActivity().resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)))
            textViewTitleContinents.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity(), requireActivity().resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)))
            textViewTitleCountries.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity(), requireActivity().resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)))
            textViewTitleCities.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity(), requireActivity().resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)))
            textViewTitleExplurgeIns.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity(), requireActivity().resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)))
        } catch (e: Exception) {

        }
        lateinit var rowView: View
        // The row layout follows the session's dark mode flag.
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            rowView = layoutInflater.inflate(R.layout.travelogue_menu_row_dm, null)
        } else {
            rowView = layoutInflater.inflate(R.layout.travelogue_menu_row, null)
        }
        val linViewContinentsOnlyTraveler = rowView.findViewById<View>(R.id.linViewContinents) as LinearLayout
        val linViewCountriesOnlyTraveler = rowView.findViewById<View>(R.id.linViewCountries) as LinearLayout
        val linViewCitiesOnlyTraveler = rowView.findViewById<View>(R.id.linViewCities) as LinearLayout
        val linViewExplurgeInsOnlyTraveler = rowView.findViewById<View>(R.id.linViewExplurgeIns) as LinearLayout
        val linViewMilesOnlyLorrenia = rowView.findViewById<View>(R.id.linViewMiles) as RelativeLayout

        val textContinentCount = rowView.findViewById<View>(R.id.textContinentCount) as TextViewBoldFont
        val textCountryCount = rowView.findViewById<View>(R.id.textCountryCount) as TextViewBoldFont
        val textCityCount = rowView.findViewById<View>(R.id.textCityCount) as TextViewBoldFont
        val textExplurgeInCount = rowView.findViewById<View>(R.id.textExplurgeInCount) as TextViewBoldFont
        val textMilesCount = rowView.findViewById<View>(R.id.textMilesCount) as TextViewBoldFont

        val lblContinentCount = rowView.findViewById<View>(R.id.lblContinentCount) as TextViewFont
        val lblCountryCount = rowView.findViewById<View>(R.id.lblCountryCount) as TextViewFont
        val lblCityCount = rowView.findViewById<View>(R.id.lblCityCount) as TextViewFont
        val lblExplurgeInCount = rowView.findViewById<View>(R.id.lblExplurgeInCount) as TextViewFont
        val lblMilesCount = rowView.findViewById<View>(R.id.lblMilesCount) as TextViewFont

        linTravelogueList?.addView(rowView)

        // The same pattern repeats for each metric. A present response with no countBundle shows
        // its count and text, and a present response with a countBundle shows the bundle's
        // strings. A missing response reads the bundle, where a null countBundle throws at !!, and
        // the catch leaves the view's own text.
        var countVal: String?
        val dashboardResponse =
            responseDashboardData!![ExPublicEnumVar.dashboardMetadata.miles.toString()]
        if (dashboardResponse != null) {
            if (countBundle == null) {
                countVal = dashboardResponse.count
                lblMilesCount.text = dashboardResponse.text

            } else {
                countVal = countBundle!!.getString("MilesCount")
                lblMilesCount.text = countBundle!!.getString("lblMilesCount")
            }
            textMilesCount.text = countVal
        } else {
            try {
                textMilesCount.text = countBundle!!.getString("MilesCount")
                lblMilesCount.text = countBundle!!.getString("lblMilesCount")
            } catch (ex: java.lang.Exception) {

            }
        }
        // Added even when null, so the list keeps five positions in a fixed order.
        mDashboardModelList?.add(dashboardResponse)

        val dashboardResponse1 =
            responseDashboardData[ExPublicEnumVar.dashboardMetadata.continent.toString()]
        if (dashboardResponse1 != null) {
            if (countBundle == null) {
                countVal = dashboardResponse1.count
                lblContinentCount.text = dashboardResponse1.text
            } else {
                countVal = countBundle!!.getString("ContinentsCount")
                lblContinentCount.text = countBundle!!.getString("lblContinentsCount")
            }
            textContinentCount.text = countVal
        } else {
            try {
                textContinentCount.text = countBundle!!.getString("ContinentsCount")
                lblContinentCount.text = countBundle!!.getString("lblContinentsCount")
            } catch (ex: Exception) {

            }
        }
        mDashboardModelList?.add(dashboardResponse1)

        val dashboardResponse2 =
            responseDashboardData[ExPublicEnumVar.dashboardMetadata.country.toString()]
        if (dashboardResponse2 != null) {
            if (countBundle == null) {
                countVal = dashboardResponse2.count
                lblCountryCount.text = dashboardResponse2.text
            } else {
                countVal = countBundle!!.getString("CountriesCount")
                lblCountryCount.text = countBundle!!.getString("lblCountriesCount")
            }
            textCountryCount.text = countVal
        } else {
            try {
                textCountryCount.text = countBundle!!.getString("CountriesCount")
                lblCountryCount.text = countBundle!!.getString("lblCountriesCount")
            } catch (ex: Exception) {

            }
        }
        mDashboardModelList?.add(dashboardResponse2)

        val dashboardResponse3 =
            responseDashboardData[ExPublicEnumVar.dashboardMetadata.city.toString()]
        if (dashboardResponse3 != null) {
            if (countBundle == null) {
                countVal = dashboardResponse3.count
                lblCityCount.text = dashboardResponse3.text
            } else {
                countVal = countBundle!!.getString("CitiesCount")
                lblCityCount.text = countBundle!!.getString("lblCitiesCount")
            }
            textCityCount.text = countVal
        } else {
            try {
                textCityCount.text = countBundle!!.getString("CitiesCount")
                lblCityCount.text = countBundle!!.getString("lblCitiesCount")
            } catch (ex: Exception) {

            }
        }
        mDashboardModelList?.add(dashboardResponse3)

        val dashboardResponse4 =
            responseDashboardData[ExPublicEnumVar.dashboardMetadata.place.toString()]
        if (dashboardResponse4 != null) {
            if (countBundle == null) {
                countVal = dashboardResponse4.count
                // For the place metric the label comes from the response's category, not its text
                // field.
                lblExplurgeInCount.text = dashboardResponse4.category
            } else {
                countVal = countBundle!!.getString("ExplurgeInsCount")
                lblExplurgeInCount.text = countBundle!!.getString("lblExplurgeInsCount")
            }
            textExplurgeInCount.text = countVal
        } else {
            try {
                textExplurgeInCount.text = countBundle!!.getString("ExplurgeInsCount")
                lblExplurgeInCount.text = countBundle!!.getString("lblExplurgeInsCount")
            } catch (ex: Exception) {

            }
        }
        mDashboardModelList?.add(dashboardResponse4)

        // Each tile reacts only when its shown count is not exactly "0". The miles tile maps to
        // index 0, and continents, countries, cities and places to 1 through 4. Text that is empty
        // or missing still counts as non-zero.
        linViewContinentsOnlyTraveler.setOnClickListener(View.OnClickListener { v ->
            try {
                if (!textContinentCount.getText().toString().equals("0", ignoreCase = true)) {
                    selectDrawerItem(1)
                }
            } catch (e: Exception) {

            }
        })
        linViewCountriesOnlyTraveler.setOnClickListener(View.OnClickListener { v ->
            try {
                if (!textCountryCount.getText().toString().equals("0", ignoreCase = true)) {
                    selectDrawerItem(2)
                }
            } catch (e: Exception) {

            }
        })
        linViewCitiesOnlyTraveler.setOnClickListener(View.OnClickListener { v ->
            try {
                if (!textCityCount.getText().toString().equals("0", ignoreCase = true)) {
                    selectDrawerItem(3)
                }
            } catch (e: Exception) {

            }
        })
        linViewExplurgeInsOnlyTraveler.setOnClickListener(View.OnClickListener { v ->
            try {
                if (!textExplurgeInCount.getText().toString().equals("0", ignoreCase = true)) {
                    selectDrawerItem(4)
                }
            } catch (e: Exception) {

            }
        })
        linViewMilesOnlyLorrenia.setOnClickListener(View.OnClickListener { v ->
            try {
                if (!textMilesCount.getText().toString().equals("0", ignoreCase = true)) {
                    selectDrawerItem(0)
                }
            } catch (e: Exception) {

            }
        })
    }

    /**
     * Receives the tile index from the count row: 0 for miles, 1 continents, 2 countries, 3
     * cities, 4 places.
     */
    private fun selectDrawerItem(viewPagerTabIndex: Int) {
    }

    companion object {
        /**
         * Stores the token under the same key that onCreate reads back.
         */
        fun newInstance(mProfileUserTokenKey: String?) = MyTravelogueMapFragment().apply {
            arguments = Bundle().apply { putString("mProfileUserTokenKey", mProfileUserTokenKey) }
        }

        /**
         * Sizes in dp for changeGLocationPosition and changeGooglePaddingV1. The expanded icon
         * margin is 320 + 4 × 5 = 340 dp, the collapsed one 85 + 2 × 5 = 95 dp, and the map height
         * loses 48 dp for the toolbar.
         */
        private var MAP_MENU_SHEET_EXPANDED_HEIGHT = 320

        private var MAP_MENU_SHEET_COLLAPSED_HEIGHT = 85
        private var MAP_MENU_SHEET_TOOLBAR_HEIGHT = 48
        private var MAP_MENU_SHEET_EXTRA_PADDING = 5
        /**
         * Runs on the UI thread. Only a row whose data string is non-null and non-empty is parsed;
         * otherwise nothing is displayed.
         */
        private fun handleMasterData(dashboardData: MasterData, myTravelogueMapFragment: MyTravelogueMapFragment) {
            if (dashboardData.data != null) {
                if (dashboardData.data.length > 0) {
                    val dashboardDataResponse = dashboardData.data
                    myTravelogueMapFragment.parseDashboardResponse(dashboardDataResponse)
                }
            }
        }

    }
}
