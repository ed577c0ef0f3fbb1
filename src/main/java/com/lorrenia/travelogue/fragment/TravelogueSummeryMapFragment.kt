/*
 * Shows a user's travelogue summary on a Google map. Journey posts arrive through a view-model
 * LiveData or a local broadcast, are parsed on a background thread into MapPerson items, and are
 * handed back on the UI thread to a ClusterManager, whose PersonRenderer draws photo markers,
 * titled pins and count badges. The map arrives asynchronously, and the cluster manager exists
 * only after the map callback has run setupMap, so every cluster path depends on that callback
 * having run. Shared state includes the isJourneySoFor mode flag, the view tag naming the summary
 * on show, the journey home LatLng used as the camera fallback, and the journey cluster list,
 * which is refilled under its own lock. Bottom-sheet movement reaches the map through
 * changeGoogleMapPadding, which resizes the map container, moves the watermark and sets the
 * location icon's visibility.
 */
package com.lorrenia.travelogue.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.map_module.MapMarkerRoundedImageView
import com.lorrenia.map_module.MapPerson
import com.lorrenia.map_module.R
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment
import com.lorrenia.models_module.CityLorreniaBaseApiResponse
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.models_module.profilesummery.JourneySoFarMapDataRes
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.travelogue.AutomaticTravelogueActivityV4
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.lorrenia.utils_module.ExThreadsUtil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import java.util.Collections
import java.util.Date

import org.json.JSONObject

import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.travelogue.R as TravelogueR

/**
 * Hosts the summary map and implements the map and cluster listener interfaces. The interface
 * methods at the end of the class are empty or return false; the real marker and cluster tap
 * handling is installed as lambdas on the cluster manager when journey data arrives through the
 * LiveData observer.
 */
class TravelogueSummeryMapFragment : Fragment(),
    OnMapReadyCallback, View.OnClickListener,
    ClusterManager.OnClusterClickListener<MapPerson>,
    ClusterManager.OnClusterInfoWindowClickListener<MapPerson>,
    ClusterManager.OnClusterItemClickListener<MapPerson>,
    ClusterManager.OnClusterItemInfoWindowClickListener<MapPerson> {
    val TAG = "TravelogueSummeryMapFragment"
    var mFragmentView: View? = null
        private set
    private var imgMapLocationIcon: ImageView? = null
    private var imgMapType: ImageView? = null
    /**
     * True while the journey-so-far summary is shown. loadJourneySoFarMap,
     * parseJourneySoFarMapData and the PROFILE_All_SUMMERY broadcast set it; the other summary
     * broadcasts clear it. PersonRenderer reads it on every render to choose between the round
     * photo and the plain pin, and the click lambdas open post details only while it is true.
     */
    var isJourneySoFor = false
    /**
     * Filled from itemsPerPage on each parsed response and passed with the cluster-tap intent. It
     * stays 0 until a response has been parsed.
     */
    var Items_Per_Page = 0
    /**
     * Heading from mapPostHeading; it is sent with the single-marker tap intent, while
     * Map_Post_Heading1 below is sent with the cluster tap intent.
     */
    var Map_Post_Heading = ""
    var Map_Post_Heading1 = ""

    /**
     * The host activity, captured in onViewCreated. It stays null before then, and each UI-thread
     * hop, Glide call and session lookup checks it or asserts it.
     */
    var pageContext: Activity? = null
        private set
    private var mapFragment: SupportMapFragment? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    var mGoogleMap: GoogleMap? = null
        private set
    private var maprootcontainer: FrameLayout? = null
    /**
     * Created in setupMap inside the map-ready callback, so it stays null until the map exists.
     * Callers reach it through ?. or inside a try, so calls made before the map is ready change
     * nothing.
     */
    internal var mClusterManager: ClusterManager<MapPerson>? = null
    var mCityHomeLatLng: LatLng? = null
    var mCountryHomeLatLng: LatLng? = null
    var mContinentHomeLatLng: LatLng? = null
    var mPlaceHomeLatLng: LatLng? = null
    /**
     * Set by parseJourneySoFarMapData from homeLat and homeLong. It is the camera fallback when
     * location permission is missing, when the device is far from home, when another user's
     * profile is shown, or when the response has no points. If either coordinate is missing, the
     * previous value is kept.
     */
    var mJourneyHomeLatLng: LatLng? = null
    val mContinentZoomLevel = 0f
    val mCountryZoomLevel = 3f
    val mCityZoomLevel = 3f
    val mPlaceZoomLevel = 3f
    /**
     * Zoom 0 is the widest view, so newLatLngZoom(home, 0f) centres the map on home while showing
     * the whole world.
     */
    val mJourneySoFarZoomLevel = 0f
    /**
     * Token of the profile on show. If it is null or empty, or it equals the session's own
     * User_TokenKey, the map may use the device location. Any other value marks a different user's
     * profile, and then the location button is hidden and the camera uses home.
     */
    private var mProfileUserTokenKey: String? = null

    /**
     * JSON form of every journey row in the latest response. It is cleared and rebuilt inside the
     * mMyJourneyClusterData lock, and it can hold rows whose coordinates failed to parse, because
     * each row is added before its MapPerson is built.
     */
    val placeList: MutableList<JSONObject> = ArrayList()
    private var isMapLoading = false
    /**
     * MapPerson items from the latest journey response. The list also serves as the lock guarding
     * the rebuild of itself and placeList on the parse thread.
     */
    val mMyJourneyClusterData: MutableList<MapPerson> = ArrayList()
    val mContinentClusterData: MutableList<MapPerson> = ArrayList()
    val mCountryClusterData: MutableList<MapPerson> = ArrayList()
    val mCityClusterData: MutableList<MapPerson> = ArrayList()
    val mPlaceClusterData: MutableList<MapPerson> = ArrayList()
    private val mBlankClusterData: MutableList<MapPerson> = ArrayList()
    /**
     * Items currently handed to the cluster manager. addAllItemCluster replaces its contents and
     * clearAllCluster empties it.
     */
    private val mClusterData: MutableList<MapPerson> = ArrayList()
    /**
     * Runs once the SupportMapFragment has a map. The order matters: the map reference is stored
     * first, because setupMap and setLocationIconVisiblity read mGoogleMap; setupMap builds the
     * cluster manager and its renderer; then the location client is made for getLastLocation. The
     * outer catch stops the rest of the setup on the first failure.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        mGoogleMap = googleMap
        try {
            val uiSettings = googleMap.uiSettings
            if (uiSettings != null) {
                uiSettings.isMapToolbarEnabled = false
                uiSettings.isRotateGesturesEnabled = false
                uiSettings.isTiltGesturesEnabled = false
            }
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            googleMap.isBuildingsEnabled = true
            // An offset of 1f counts as a resting sheet, so the custom location icon is shown
            // straight away when both location permissions are granted.
            setLocationIconVisiblity(1f)
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(1f))
            setupMap()
            // getLastLocation asserts this client, so the device-location path can only work after
            // this callback has run.
            fusedLocationClient =
                if (pageContext != null) LocationServices.getFusedLocationProviderClient(
                    pageContext!!
                ) else null
            try {
                // Finds the built-in my-location button by its view tag, blanks and hides it, and
                // forwards taps on the custom icon to it. The map's own "go to my location"
                // behaviour thus runs behind the app's icon. Any failure in this lookup is
                // swallowed, so the rest of the map setup still goes ahead.
                val mapView = (if (mapFragment != null) mapFragment!!.view else null) as FrameLayout?
                val locationButton = mapView?.findViewWithTag<View>("GoogleMapMyLocationButton")
                        as ImageView?
                if (locationButton != null) locationButton.setImageResource(TravelogueR.drawable.travelogue_transparent)
                if (locationButton != null) locationButton.visibility = View.INVISIBLE
                if (imgMapLocationIcon != null) imgMapLocationIcon!!.setOnClickListener { v: View? ->
                    locationButton?.performClick()
                }
            } catch (e: Exception) {
            }
            // Once tiles have loaded, waits 200 ms and then lays the map out as if a 290 dp panel
            // were open with slide offset 0. Offset 0 also lets setLocationIconVisiblity show the
            // custom location icon when permission allows.
            googleMap.setOnMapLoadedCallback {
                ExLog.ShowELog("GoogleMap", "setOnMapLoadedCallback")
                val handler = Handler()
                handler.postDelayed({
                    try {
                        changeGoogleMapPadding(
                            true,
                            ExResUtils.dpToPx(
                                pageContext,
                                290f
                            ),
                            0.0f
                        )
                    } catch (ignored: Exception) {
                    }
                }, 200)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sheet heights in dp. The padding code below reads the similarly named constants on
     * AutomaticTravelogueMapFragment.
     */
    companion object {
        var MAP_MENU_SHEET_EXPANDED_HEIGHT_DP = 290
        var MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = 90
        private val MAP_MENU_SHEET_TOOLBAR_HEIGHT_DP = 90
        val MAP_MENU_SHEET_EXTRA_PADDING_DP = 5
    }

    /**
     * Takes the profile token from the arguments. setProfileToken and loadJourneySoFarMap can
     * replace it later.
     */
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
        // Inflates the shared map layout. The tag is set to PROFILE_All_SUMMERY, so journey data
        // parsed before any broadcast switches modes is drawn; parseJourneySoFarMapData adds items
        // only while the tag still holds that value.
        mFragmentView = inflater.inflate(
            R.layout.fragment_automatic_travelogue_map,
            container, false
        )
        mFragmentView?.tag = ExCommonVar.PROFILE_All_SUMMERY
        return mFragmentView
    }

    /**
     * The order matters. pageContext is set before getMapAsync because the map callback reads it,
     * and initReceivers must run before registerLocalBroadcast, which asserts that the receiver
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageContext = activity
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        maprootcontainer = mFragmentView?.findViewById(R.id.map_root_container)
        imgMapLocationIcon = mFragmentView?.findViewById(R.id.imgMapLocationIcon)
        if (mapFragment != null) mapFragment!!.getMapAsync(callback)
        imgMapType = mFragmentView?.findViewById(R.id.imgMapType)
        // The tag holds the current map type: 1 means normal and 4 means hybrid. A tap while the
        // tag is 1 switches the map to hybrid, sets the tag to 4 and shows the "normal" icon, so
        // the icon always shows the type the next tap will choose. A second tap reverses each
        // step.
        if (imgMapType != null) imgMapType!!.tag = 1
        if (imgMapType != null) imgMapType!!.setOnClickListener { view1: View ->
            val mapType = view1.tag as Int
            if (mapType == 1) {
                if (imgMapType != null) imgMapType!!.setImageResource(ResourcesR.drawable.ic_google_map_type_normal)
                if (imgMapType != null) imgMapType!!.tag = 4
                if (mGoogleMap != null) mGoogleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            } else {
                if (imgMapType != null) imgMapType!!.setImageResource(ResourcesR.drawable.ic_google_map_type_hybrid)
                if (imgMapType != null) imgMapType!!.tag = 1
                if (mGoogleMap != null) mGoogleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }

        // Observes the journey LiveData against this view's lifecycle. The receiver is then built
        // and registered for the summary-switch broadcasts.
        setupLiveDataObserve()
        initReceivers()
        registerLocalBroadcast()
    }

    /**
     * Stores the token used by the location decisions. loadJourneySoFarMap overwrites it again
     * when its delayed request runs.
     */
    fun setProfileToken(requestUserTokenKey: String) {
        mProfileUserTokenKey = requestUserTokenKey
    }

    /**
     * Centres the camera after journey data arrives; it runs its work on the UI thread because it
     * is called from the parse thread. On another user's profile, or without both location
     * permissions, it goes to home. Otherwise it reads the last device location and, when no
     * profile token is set and a home is known, uses the device location only within 300 km of
     * home. For example, 120 km away centres on the device; 450 km away centres on home. A null
     * location leaves the camera where it is.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        if (pageContext != null) pageContext!!.runOnUiThread {
            try {
                val locTokenProfile =
                    mProfileUserTokenKey != null && !TextUtils.isEmpty(mProfileUserTokenKey)
                if (!locTokenProfile
                    || ExSession.getInstance(pageContext)
                        .getString(ExApiKeys.User_TokenKey) == mProfileUserTokenKey
                ) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (mJourneyHomeLatLng != null && mGoogleMap != null) mGoogleMap!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                mJourneyHomeLatLng!!, mJourneySoFarZoomLevel
                            )
                        )
                        return@runOnUiThread
                    }
                    ExLog.ShowELog(
                        TravelogueSummeryMapFragment::class.java.simpleName,
                        "getLastLocation start "
                    )
                    // The success listener is scoped to the activity, so Play Services drops it
                    // when that activity stops.
                    fusedLocationClient!!.lastLocation.addOnSuccessListener(
                        pageContext!!
                    ) { location: Location? ->
                        if (location == null) return@addOnSuccessListener
                        ExLog.ShowELog(
                            TravelogueSummeryMapFragment::class.java.simpleName,
                            "getLastLocation end $location"
                        )
                        val latlnge = LatLng(
                            location.latitude,
                            location.longitude
                        )
                        // Location.distanceBetween writes metres into distanceResults[0]; dividing
                        // by 1000 gives km. For example, 250000 m becomes 250 km, which is under
                        // 300, so the camera centres on the device.
                        if (!locTokenProfile && mJourneyHomeLatLng != null) // we wan to show nearby, if user not in profile page
                        {
                            val distanceResults = FloatArray(1)
                            Location.distanceBetween(
                                latlnge.latitude, latlnge.longitude,
                                mJourneyHomeLatLng!!.latitude, mJourneyHomeLatLng!!.longitude,
                                distanceResults
                            )
                            val distanceinMetter = distanceResults[0]
                            val distanceInKm = distanceinMetter / 1000
                            if (distanceInKm < 300) {
                                if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        latlnge,
                                        mJourneySoFarZoomLevel
                                    )
                                )
                            } else {
                                if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        mJourneyHomeLatLng!!,
                                        mJourneySoFarZoomLevel
                                    )
                                )
                            }
                        } else if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latlnge,
                                mJourneySoFarZoomLevel
                            )
                        )
                    }
                } else if (mJourneyHomeLatLng != null && mGoogleMap != null) mGoogleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mJourneyHomeLatLng!!, mJourneySoFarZoomLevel
                    )
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Fits the map to the part of the screen above the bottom sheet. bottom is the screen height
     * minus the panel height minus the filter toolbar, plus extra padding when the sheet is fully
     * open. For example, with a 2000 px screen, a 600 px panel and a 270 px toolbar, bottom is
     * 1130, which is above 1000, so the container becomes 1130 px tall. A smaller result leaves
     * the height unchanged. The watermark margin and location icon are updated afterwards.
     */
    fun changeGoogleMapPadding(
        expandState: Boolean,
        currentPanelHeight: Int,
        mSlideOffset: Float
    ) {
        // Resources.getSystem() gives the metrics of the whole display rather than this window.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val filterContainerHeight = ExResUtils.dpToPx(
            context,
            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_TOOLBAR_HEIGHT.toFloat()
        )
        var bottom = screenHeight - currentPanelHeight - filterContainerHeight
        if (mSlideOffset == 1f) bottom += ExResUtils.dpToPx(
            context,
            AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING.toFloat()
        )
        if (bottom > screenHeight / 2 && maprootcontainer != null) {
            val params = maprootcontainer!!.layoutParams
            params.height = bottom
            maprootcontainer!!.layoutParams = params
        }
        // With the panel closed, the Google watermark sits 50 dp plus the collapsed sheet height
        // above the bottom. With the panel open, it sits 55 dp up inside
        // AutomaticTravelogueActivityV4 and 105 dp up elsewhere.
        if (currentPanelHeight == 0) {
            val view = (if (mapFragment != null) mapFragment!!.view else null) as FrameLayout?
            val googleWatermark = view?.findViewWithTag<View>("GoogleWatermark") as ImageView?
            val params = googleWatermark?.layoutParams as RelativeLayout.LayoutParams?
            params!!.bottomMargin = ExResUtils.dpToPx(context, 50f) + ExResUtils.dpToPx(
                context,
                AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT
                    .toFloat()
            )
            googleWatermark!!.layoutParams = params
        } else {
            try {
                val view = (if (mapFragment != null) mapFragment!!.view else null) as FrameLayout?
                val googleWatermark = view?.findViewWithTag<View>("GoogleWatermark") as ImageView?
                val params = googleWatermark?.layoutParams as RelativeLayout.LayoutParams?
                if (activity is AutomaticTravelogueActivityV4) {
                    params!!.bottomMargin = ExResUtils.dpToPx(
                        context,
                        50f
                    ) +
                            ExResUtils.dpToPx(
                                context,
                                5f
                            )
                } else {
                    params!!.bottomMargin = ExResUtils.dpToPx(
                        context,
                        100f
                    ) +
                            ExResUtils.dpToPx(
                                context,
                                5f
                            )
                }
                googleWatermark!!.layoutParams = params
            } catch (ignored: Exception) {
            }
        }

        // Passing the offset through keeps the location icon hidden while the sheet is mid-slide.
        setLocationIconVisiblity(mSlideOffset)
    }

    /**
     * Hides the location icon and disables the my-location layer when the map shows another user's
     * profile. Otherwise it gives the icon fixed pixel margins outside
     * AutomaticTravelogueActivityV4. With both location permissions granted, it enables the layer
     * and shows the icon only when the offset is exactly 0 or 1, so 0.5 hides it. Without both
     * permissions, the icon and the layer are off.
     */
    @SuppressLint("MissingPermission")
    private fun setLocationIconVisiblity(mSlideOffset: Float) {
        val locTokenProfile =
            mProfileUserTokenKey != null && !TextUtils.isEmpty(mProfileUserTokenKey)
        if (locTokenProfile
            && ExSession.getInstance(pageContext).getString(ExApiKeys.User_TokenKey) != mProfileUserTokenKey
        ) {
            if (imgMapLocationIcon != null) imgMapLocationIcon!!.visibility = View.INVISIBLE
            if (mGoogleMap != null) mGoogleMap!!.isMyLocationEnabled = false
        } else {
            try {
                if (activity !is AutomaticTravelogueActivityV4) {
                    val layoutParams =
                        imgMapLocationIcon!!.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(10, 0, 10, 300)
                }
            } catch (ignored: Exception) {
            }
            try {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (mGoogleMap != null) mGoogleMap!!.isMyLocationEnabled = true
                    if (mSlideOffset == 0f || mSlideOffset == 1f) {
                        if (imgMapLocationIcon != null) imgMapLocationIcon!!.visibility =
                            View.VISIBLE
                    } else {
                        if (imgMapLocationIcon != null) imgMapLocationIcon!!.visibility =
                            View.INVISIBLE
                    }
                } else {
                    if (mGoogleMap != null) mGoogleMap!!.isMyLocationEnabled = false
                    if (imgMapLocationIcon != null) imgMapLocationIcon!!.visibility = View.INVISIBLE
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Builds the cluster manager and its renderer. The manager is registered as the map's
     * camera-idle, marker-click and info-window listener, so it reclusters whenever the camera
     * stops and receives every marker tap. This fragment is set as the click listener here; the
     * LiveData observer replaces the cluster and item listeners later.
     */
    private fun setupMap() {
        mClusterManager = ClusterManager<MapPerson>(pageContext, mGoogleMap)
        mClusterManager!!.renderer =
            PersonRenderer()
        if (mGoogleMap != null) mGoogleMap!!.setOnCameraIdleListener(mClusterManager)
        if (mGoogleMap != null) mGoogleMap!!.setOnMarkerClickListener(mClusterManager)
        if (mGoogleMap != null) mGoogleMap!!.setOnInfoWindowClickListener(mClusterManager)
        mClusterManager!!.setOnClusterClickListener(this)
        mClusterManager!!.setOnClusterInfoWindowClickListener(this)
        mClusterManager!!.setOnClusterItemClickListener(this)
        mClusterManager!!.setOnClusterItemInfoWindowClickListener(this)
        // Animates markers as they split from or merge into clusters.
        mClusterManager!!.setAnimation(true)
    }

    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Shared main-thread handler that debounces both the journey request in loadJourneySoFarMap
     * and the parse in the observer. Each use removes every pending message first, so a request
     * scheduled here can cancel a pending parse, and the reverse.
     */
    val mHandlerClusterLoad = Handler(Looper.getMainLooper())
    /**
     * Requests journey data 600 ms after the last call; calls made within that window collapse
     * into the final one. For example, calls at 0 ms and 300 ms produce a single request at 900
     * ms. The token is stored even when it is null, in which case no request is made.
     */
    fun loadJourneySoFarMap(requestUserTokenKey: String?) {
        isJourneySoFor = true
        mFragmentView?.tag = ExCommonVar.PROFILE_All_SUMMERY
        mHandlerClusterLoad.removeCallbacksAndMessages(null)
        mHandlerClusterLoad.postDelayed({
            mProfileUserTokenKey = requestUserTokenKey
            if (requestUserTokenKey == null) return@postDelayed
            automaticTravelogueViewModel.getJourneySoFarMap(
                pageContext,
                requestUserTokenKey, pageNo
            )
        }, 600)
    }

    /**
     * Private, and nothing in this class changes it, so each request asks for page 1.
     */
    private var pageNo = 1
    /**
     * Constructed directly rather than through a ViewModel provider, so it lives and dies with
     * this fragment instance.
     */
    val automaticTravelogueViewModel = AutomaticTravelogueViewModel()
    /**
     * Every emission first asks the travelogue callback to hide the spread icon and reload the
     * dashboard counts for the current token. The map work runs only while
     * isJourneySoFarMapApiUpdate is set, and the flag is cleared at once. A value that LiveData
     * delivers again, for example to a re-created view, therefore does not rebuild the map.
     */
    private fun setupLiveDataObserve() {
        if (activity != null) {
            automaticTravelogueViewModel.journeySoFarMapApiLiveData.observe(
                viewLifecycleOwner
            ) { baseApiResponse: JourneySoFarMapApiRes? ->
                try {
                    if (activity != null) {
                        val travelogueCallback = TravelogueUtil.travelogueCallback
                        if (travelogueCallback != null) {
                            travelogueCallback.onIsSpreadIconVisible(0)
                            if (mProfileUserTokenKey != null) {
                                travelogueCallback.onLoadDashboardCountData(mProfileUserTokenKey!!)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                if (!automaticTravelogueViewModel.isJourneySoFarMapApiUpdate) return@observe
                automaticTravelogueViewModel.isJourneySoFarMapApiUpdate = false

                // Debounces parsing by 600 ms, so responses that arrive close together produce one
                // rebuild, from the last of them.
                mHandlerClusterLoad.removeCallbacksAndMessages(null)
                mHandlerClusterLoad.postDelayed({
                    if (baseApiResponse != null) parseJourneySoFarMapData(baseApiResponse)
                }, 600)
                mClusterManager?.setOnClusterItemClickListener { mapPerson ->
                    ExLog.ShowELog(
                        MyTravelogueMapFragment::class.java.simpleName,
                        "onClusterItemClick " + mapPerson.name + " , " + mapPerson.profilePhotoPath
                    )
                    false
                }
                // A cluster tap sorts the cluster's items and opens post details on the app
                // executor. Returning false leaves the tap unconsumed, so the map's default marker
                // handling still runs.
                mClusterManager?.setOnClusterClickListener { cluster ->
                    ExThreadsUtil.getAppExecutor().execute(Runnable {
                        try {
                            // The items are cast to a mutable list and sorted in place, newest
                            // first. The comparator compares p2's date with p1's: if p1 is in
                            // January and p2 in March, the result is positive, so p2 comes first.
                            val list = cluster.items as MutableList<MapPerson?>
                            // newest post first
                            Collections.sort(list
                            ) { p1: MapPerson?, p2: MapPerson? ->
                                p2?.let {
                                    Date(it.mPost_DateTime)
                                        .compareTo(if (p1 != null) Date(p1.mPost_DateTime) else null)
                                }!!
                            }
                            // The sorted cluster is handed over through this static field, and
                            // onDestroy clears it.
                            ExpMapUtils.cluster = cluster
                            if (isJourneySoFor && activity != null) {
                                // The post screen is found by class name through Class.forName. It
                                // gets the session token in both DATA3 and DATA4, a new
                                // ProfileDetailsResponseModel, the response's page size and
                                // Map_Post_Heading1. Nothing is started unless the journey mode is
                                // on and the fragment is still attached.
                                val profileDetailsResponseModel =
                                    ProfileDetailsResponseModel()
                                val postDetailsActivityIntent = Intent(
                                    pageContext,
                                    Class.forName(AppClassFactoryUtil.APP_POSTV1_CLASS_NAME)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA1,
                                    ExPublicEnumVar.ScreenType.profilePostDetails.toString()
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA3,
                                    ExSession.getInstance(pageContext)
                                        .getString(ExApiKeys.User_TokenKey)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA4,
                                    ExSession.getInstance(pageContext)
                                        .getString(ExApiKeys.User_TokenKey)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA6,
                                    "Explurges/Posts"
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA7,
                                    profileDetailsResponseModel
                                )
                                postDetailsActivityIntent.putExtra(ExIntentKeys.INTENT_DATA8, "")
                                postDetailsActivityIntent.putExtra(ExIntentKeys.INTENT_DATA9, "")
                                postDetailsActivityIntent.putExtra(
                                    "requestFrom",
                                    MyTravelogueMapFragment::class.java.simpleName
                                )
                                postDetailsActivityIntent.putExtra(
                                    "Items_Per_Page",
                                    Items_Per_Page
                                )
                                postDetailsActivityIntent.putExtra("Map_Post_Heading", Map_Post_Heading1)
                                activity?.startActivity(
                                    (postDetailsActivityIntent)
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    })
                    false
                }
                // A tap on a single marker opens the same post screen for that one post. It
                // differs from the cluster intent by adding requestedPostIds, a fixed
                // Items_Per_Page of 901 and Map_Post_Heading.
                mClusterManager?.setOnClusterItemClickListener { mapPerson ->
                    ExThreadsUtil.getAppExecutor().execute(Runnable {
                        try {
                            if (isJourneySoFor && activity != null) {
                                ExLog.ShowELog(
                                    MyTravelogueMapFragment::class.java.simpleName,
                                    "onClusterItemClick " + mapPerson.mPostId
                                )
                                val profileDetailsResponseModel =
                                    ProfileDetailsResponseModel()
                                val postDetailsActivityIntent = Intent(
                                    pageContext,
                                    Class.forName(AppClassFactoryUtil.APP_POSTV1_CLASS_NAME)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA1,
                                    ExPublicEnumVar.ScreenType.profilePostDetails.toString()
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA3,
                                    ExSession.getInstance(context)
                                        .getString(ExApiKeys.User_TokenKey)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA4,
                                    ExSession.getInstance(context)
                                        .getString(ExApiKeys.User_TokenKey)
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA6,
                                    "Explurges/Posts"
                                )
                                postDetailsActivityIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA7,
                                    profileDetailsResponseModel
                                )
                                postDetailsActivityIntent.putExtra(ExIntentKeys.INTENT_DATA8, "")
                                postDetailsActivityIntent.putExtra(ExIntentKeys.INTENT_DATA9, "")
                                postDetailsActivityIntent.putExtra(
                                    "requestFrom",
                                    MyTravelogueMapFragment::class.java.simpleName
                                )
                                postDetailsActivityIntent.putExtra(
                                    "requestedPostIds",
                                    mapPerson.mPostId
                                )
                                postDetailsActivityIntent.putExtra("Items_Per_Page", 901)
                                postDetailsActivityIntent.putExtra("Map_Post_Heading", Map_Post_Heading)
                                activity?.startActivity(
                                    (postDetailsActivityIntent)
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    })
                    false
                }
                ExLog.ShowELog(
                    MyTravelogueMapFragment::class.java.simpleName,
                    "placeList " + placeList.size
                )
            }
        }
    }

    /**
     * Parses on a new thread so the JSON conversion and MapPerson building stay off the UI thread.
     * Each optional part has its own try, so a missing privacy message, category or home only
     * skips that part. A null itemsPerPage, mapPostHeading or mapPostHeading1 throws at once, and
     * the outer catch logs it and skips the rest. The finally block hides the loading dialog on
     * every exit.
     */
    private fun parseJourneySoFarMapData(baseApiResponse: JourneySoFarMapApiRes) {
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    try {
                        isJourneySoFor = true
                        Items_Per_Page = baseApiResponse.itemsPerPage!!.toInt()
                        Map_Post_Heading = baseApiResponse.mapPostHeading!!
                        Map_Post_Heading1 = baseApiResponse.mapPostHeading1!!
                        try {
                            val privacyMSG = baseApiResponse.privacyMSG
                            setMapInfo(privacyMSG!!)
                        } catch (ignored: Exception) {
                        }
                        try {
                            val category = baseApiResponse.category
                            ExLog.ShowELog(
                                "setupToolbarV1",
                                " setupToolbarV11 category $category"
                            )
                            // The category replaces the activity toolbar's centre title. Views can
                            // only be touched on the UI thread, hence the hop.
                            if (!TextUtils.isEmpty(category) && pageContext != null) pageContext!!.runOnUiThread {
                                try {
                                    (pageContext!!.findViewById<View>(TravelogueR.id.TXT_toolbar_center) as TextView).text =
                                        category
                                } catch (ignored: Exception) {
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                        try {
                            mJourneyHomeLatLng = LatLng(
                                baseApiResponse.homeLat!!.toDouble(),
                                baseApiResponse.homeLong!!.toDouble()
                            )
                            ExLog.ShowELog(
                                MyTravelogueMapFragment::class.java.simpleName,
                                "mJourneyHomeLatLng $mJourneyHomeLatLng"
                            )
                        } catch (ignored: Exception) {
                        }
                        if (baseApiResponse.data != null && baseApiResponse.data.size > 0) {
                            // Called before the list is built. It queues the camera move on the UI
                            // thread, and that move is ahead of the cluster update queued later in
                            // this method.
                            getLastLocation()
                            // Both placeList and the cluster list are cleared and refilled under
                            // one lock, so each parse replaces the items of the previous one.
                            val journeyItems = synchronized(mMyJourneyClusterData) {
                                placeList.clear()
                                mMyJourneyClusterData.clear()
                                val journeySoFarMapDataResList =
                                    baseApiResponse.data as MutableList<JourneySoFarMapDataRes>
                                // Each row first goes into placeList as JSON, then becomes a
                                // MapPerson with the cluster icon, the post id and image passed
                                // through decryptionUM, and the post time. A row whose coordinates
                                // fail to parse throws into the inner catch, so it stays in
                                // placeList but gets no marker.
                                for (model in journeySoFarMapDataResList) {
                                    try {
                                        val placeDetails =
                                            ExJsonUtil.convertModelToJson(model as Any)
                                        val obj =
                                            JSONObject(placeDetails)
                                        placeList.add(obj)
                                        val placeName = model.placeName
                                        val placeLat = model.placeLat
                                        val postDateTime = model.postDateTime
                                        val placeLong = model.placeLong
                                        val postID = ExTermLayoutUtil.decryptionUM(model.postID)
                                        val placeImage =
                                            ExTermLayoutUtil.decryptionUM(model.placeImage)
                                        val mapPerson = MapPerson(
                                            LatLng(
                                                placeLat!!.toDouble(),
                                                placeLong!!.toDouble()
                                            ), placeName, ResourcesR.drawable.travellogue_map_cluster_icon,
                                            placeImage, postID, postDateTime
                                        )
                                        if (!TextUtils.isEmpty(placeLat)) {
                                            mMyJourneyClusterData.add(mapPerson)
                                        }
                                    } catch (ignored: java.lang.Exception) {
                                    }
                                }
                                // Returns a copy, so the UI thread draws from a list the next
                                // parse cannot clear under it.
                                ArrayList(mMyJourneyClusterData)
                            }
                            // The copy is drawn only while the view tag still says
                            // PROFILE_All_SUMMERY. If a broadcast has switched to another summary
                            // in the meantime, that summary's markers are left alone. An empty
                            // result draws nothing.
                            if (journeyItems.size > 0 && pageContext != null) pageContext!!
                                .runOnUiThread(Runnable {
                                    if (mFragmentView?.tag == ExCommonVar.PROFILE_All_SUMMERY) {
                                        /**
                                         * Added all cluster data for Profile Summary with cluster icon.
                                         */
                                        addAllItemCluster(
                                            journeyItems,
                                            mJourneyHomeLatLng,
                                            mJourneySoFarZoomLevel
                                        )
                                    }
                                })
                        } else {
                            try {
                                if (pageContext != null) pageContext!!.runOnUiThread {
                                    // With no data points the camera falls back to the home
                                    // location, when there is one.
                                    if (mGoogleMap != null && mJourneyHomeLatLng != null) mGoogleMap!!.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                            mJourneyHomeLatLng!!, mJourneySoFarZoomLevel
                                        )
                                    )
                                }
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        ExLog.ShowELog(
                            MyTravelogueMapFragment::class.java.simpleName,
                            "getResponse $e"
                        )
                    }
                } finally {
                    // Runs even after an exception, so the loading dialog does not stay on screen.
                    if (pageContext != null) pageContext!!.runOnUiThread {
                        if (activity != null) TravelogueUtil.travelogueCallback?.onShowHideDialog(false)
                    }
                }
            }
        }.start()
    }

    /**
     * Shows the privacy banner with the message, or hides it when the message is empty. It returns
     * early when the fragment has no activity or view, and the view work is posted to the UI
     * thread because the caller is the parse thread.
     */
    private fun setMapInfo(privacyMSG: String) {
        if (pageContext == null || view == null) return
        try {
            if (pageContext != null) pageContext!!.runOnUiThread {
                try {
                    if (!TextUtils.isEmpty(privacyMSG)) {
                        mFragmentView?.findViewById<View>(R.id.ll_map_info)?.visibility =
                            View.VISIBLE
                        (mFragmentView?.findViewById<View>(R.id.txt_map_info) as TextView).text =
                            privacyMSG
                    } else mFragmentView?.findViewById<View>(R.id.ll_map_info)?.visibility = View.GONE
                } catch (ignored: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each summary loader starts its thread class with this fragment and returns at once; nothing
     * here waits for the result.
     */
    private fun loadContinentMapData(baseApiResponse: ContinentsSummeryBaseApiResponse) {
        ContinentMapDataLoadThread(baseApiResponse, this).start()
    }

    private fun loadCountryMapData(baseApiResponse: CountryLorreniaBaseApiResponse) {
        CountryMapDataLoadThread(baseApiResponse, this).start()
    }

    /**
     * Only read-free state here; addAllItemCluster and addAllItemMarker reset it to false when
     * they finish.
     */
    fun setMapLoading(isMapLoading: Boolean) {
        this.isMapLoading = isMapLoading
    }

    private fun loadCityMapData(baseApiResponse: CityLorreniaBaseApiResponse) {
        CityMapDataLoadThread(baseApiResponse, this).start()
    }

    private fun loadPlacesMapData(baseApiResponse: PlaceExplurgedBaseAPIResponse) {
        PlacesMapDataThread(baseApiResponse, this).start()
    }

    /**
     * Unregisters the receiver before registering it again, so a repeated call leaves a single
     * registration. The receiver must already have been built by initReceivers.
     */
    private fun registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(myLocalBroadcastReceiver!!)
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                myLocalBroadcastReceiver!!,
                IntentFilter("ACTION_EVENT_TRAVELOGUE_SUMMERY_MAP_UPDATE")
            )
    }

    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Switches the map between summaries on the local broadcast. The extra names the summary; each
     * branch first sets the mode flag and the view tag, so that the renderer and the tag check in
     * parseJourneySoFarMapData agree with it. Each branch then reloads the response cached in the
     * TravelogueUtil singleton. A cached null changes only the flag and tag, and a missing extra
     * matches no branch.
     */
    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "ACTION_EVENT_TRAVELOGUE_SUMMERY_MAP_UPDATE") {
                    val broadcastData =
                        intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1)
                    if (broadcastData.equals(ExCommonVar.PROFILE_All_SUMMERY)) try {
                        isJourneySoFor = true
                        mFragmentView?.tag = broadcastData
                        if (TravelogueUtil.getInstance().journeySoFarMapApiRes != null) {
                            val journeySoFarMapApiRes =
                                TravelogueUtil.getInstance().journeySoFarMapApiRes
                            parseJourneySoFarMapData(journeySoFarMapApiRes!!)
                        }
                    } catch (ignored: java.lang.Exception) {
                    } else if (broadcastData.equals(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) try {
                        isJourneySoFor = false
                        mFragmentView?.tag = broadcastData
                        if (TravelogueUtil.getInstance().continentsSummeryBaseApiResponse != null) {
                            loadContinentMapData(
                                TravelogueUtil.getInstance().continentsSummeryBaseApiResponse!!
                            )
                        }
                    } catch (ignored: java.lang.Exception) {
                    } else if (broadcastData.equals(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) try {
                        isJourneySoFor = false
                        mFragmentView?.tag = broadcastData
                        if (TravelogueUtil.getInstance().countryLorreniaBaseApiResponse != null) {
                            loadCountryMapData(
                                TravelogueUtil.getInstance().countryLorreniaBaseApiResponse
                            )
                        }
                    } catch (ignored: java.lang.Exception) {
                    } else if (broadcastData.equals(ExCommonVar.PROFILE_CITY_SUMMERY)) try {
                        isJourneySoFor = false
                        mFragmentView?.tag = broadcastData
                        if (TravelogueUtil.getInstance().cityLorreniaBaseApiResponse != null) {
                            loadCityMapData(
                                TravelogueUtil.getInstance().cityLorreniaBaseApiResponse!!
                            )
                        }
                    } catch (ignored: java.lang.Exception) {
                    } else if (broadcastData.equals(ExCommonVar.PROFILE_LORRENIA_SUMMERY)) try {
                        isJourneySoFor = false
                        mFragmentView?.tag = broadcastData
                        if (TravelogueUtil.getInstance().placeExplurgedBaseAPIResponse != null) {
                            loadPlacesMapData(
                                TravelogueUtil.getInstance().placeExplurgedBaseAPIResponse!!
                            )
                        }
                    } catch (ignored: java.lang.Exception) {
                    }
                }
            }
        }
    }

    /**
     * Zooms out, removes every marker from the map, including plain markers from addAllItemMarker,
     * and empties the cluster manager and mClusterData. Each step is skipped when its object is
     * null, and any exception is swallowed.
     */
    fun clearAllCluster(mapPersonList: List<MapPerson>? = null) {
        try {
            if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                CameraUpdateFactory.zoomTo(
                    mJourneySoFarZoomLevel
                )
            )
            if (mGoogleMap != null) mGoogleMap!!.clear()
            if (mClusterManager != null) mClusterManager!!.clearItems()
            mClusterData.clear()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Replaces all clustered items with mapPersonList and moves the camera to newLatLng at
     * newZoomlevel. An empty list still clears the map and moves the camera. A null newLatLng
     * throws inside the finally block's own try, so the camera stays at the zoom-out from
     * clearAllCluster. The dialog is hidden and isMapLoading is reset on every exit.
     */
    fun addAllItemCluster(
        mapPersonList: List<MapPerson>,
        newLatLng: LatLng?,
        newZoomlevel: Float
    ) {
        try {
            clearAllCluster()
            if (mapPersonList.size > 0) {
                this.mClusterData.clear()
                this.mClusterData.addAll(mapPersonList)
                mClusterManager!!.addItems(this.mClusterData)
                // Forces a recluster now rather than waiting for the next camera-idle event.
                mClusterManager!!.cluster()
            }
        } catch (ignored: java.lang.Exception) {
        } finally {
            try {
                if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        newLatLng!!, newZoomlevel
                    )
                )
            } catch (ignored: java.lang.Exception) {
            }
            if (activity != null) {
                TravelogueUtil.travelogueCallback?.onShowHideDialog(false)
            }
            isMapLoading = false
        }
    }

    /**
     * Adds plain titled pins on top of whatever the map already shows, since nothing is cleared
     * first, and opens each pin's info window. The camera moves 600 ms later. An empty list adds
     * nothing and leaves the camera alone, but the finally block still hides the dialog and resets
     * isMapLoading.
     */
    fun addAllItemMarker(
        mapPersonList: List<MapPerson>,
        newLatLng: LatLng?,
        newZoomlevel: Float
    ) {
        try {
            if (mapPersonList.size > 0) {
                for (i in mapPersonList.indices) {
                    val mapPerson = mapPersonList[i]
                    if (mapPerson != null) {
                        val options = MarkerOptions()
                            .position(mapPerson.position)
                            .icon(
                                createCustomMarker(
                                    pageContext!!,
                                    ResourcesR.drawable.ic_exp_map_pin, getTitleText(mapPerson.name)
                                )
                            )
                        if (options != null && mGoogleMap != null) {
                            val marker = mGoogleMap!!.addMarker(options)
                            if (marker != null) marker.showInfoWindow()
                        }
                    }
                }

                val handler = Handler()
                handler.postDelayed({
                    try {
                        if (mGoogleMap != null) mGoogleMap!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                newLatLng!!, newZoomlevel
                            )
                        )
                        if (mGoogleMap != null) mGoogleMap!!.moveCamera(
                            CameraUpdateFactory.newLatLng(newLatLng!!)
                        )
                    } catch (ignored: java.lang.Exception) {
                    }
                }, 600)
            }
        } catch (ignored: java.lang.Exception) {
        } finally {
            if (activity != null) {
                TravelogueUtil.travelogueCallback?.onShowHideDialog(false)
            }
            isMapLoading = false
        }
    }

    /**
     * Renders the marker layout, with its title, into a bitmap of the view's measured size and
     * wraps that bitmap for the map. The context is cast to Activity to read the display metrics,
     * so a non-Activity context throws.
     */
    private fun createCustomMarker(context: Context, @DrawableRes resource: Int?, title: String?): BitmapDescriptor {
        val marker: BitmapDescriptor
        val mLayoutInflater: View
        val mInflater: LayoutInflater
        val mInflaterId = "layout_inflater"
        mInflater = context.getSystemService(mInflaterId) as LayoutInflater
        mLayoutInflater = mInflater.inflate(TravelogueR.layout.map_travelogue_marker_view, null)
        val tvType = mLayoutInflater.findViewById<View>(TravelogueR.id.txt_map_marker) as TextView
        tvType.text = title
        val displayMetrics = DisplayMetrics()
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        mLayoutInflater.layoutParams = ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutInflater.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        mLayoutInflater.layout(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
        mLayoutInflater.buildDrawingCache()
        val returnedBitmap = Bitmap.createBitmap(
            mLayoutInflater.measuredWidth, mLayoutInflater.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        mLayoutInflater.draw(canvas)
        marker = BitmapDescriptorFactory.fromBitmap(returnedBitmap)
        return marker
    }

    /**
     * Cuts titles longer than 22 characters to their first 21 characters and appends "...". A
     * 30-character name becomes 24 characters; a name of exactly 22 characters is returned
     * unchanged.
     */
    fun getTitleText(title: String): String {
        var title = title
        if (!TextUtils.isEmpty(title) && title.length > 22) {
            title = title.substring(0, 21)
            return "$title..."
        }
        return title
    }

    fun changeGLocationPosition(mBottomSheetBehavior: BottomSheetBehavior<*>?) {}
    /**
     * Inner renderer whose constructor reads pageContext, mGoogleMap and mClusterManager, so
     * setupMap creates it only after those are set. It keeps one inflated view for single items
     * and one for clusters. Both views are changed before each makeIcon call, so every icon is a
     * snapshot of the view's state at that moment.
     */
    inner class PersonRenderer : DefaultClusterRenderer<MapPerson>(
        pageContext,
        mGoogleMap, mClusterManager
    ) {
        val mIconGenerator = IconGenerator(pageContext)
        internal val mClusterIconGenerator = IconGenerator(pageContext)
        val mClusterImageView: ImageView
        private val mClusterImageViewWithoutBg: ImageView
        val txtMapCustomTitle: TextViewFont
        val imgMapCustomTitleArrow: ImageView
        internal var mapMarkerRoundedImageView: MapMarkerRoundedImageView? = null
        private var mImageViewPin: ImageView? = null
        private val mDimensionW: Int
        private val mDimensionH: Int

        init {
            val multiProfileView =
                layoutInflater.inflate(R.layout.travelogue_maps_multi_profile, null)
            mClusterIconGenerator.setContentView(multiProfileView)
            val drawable = GradientDrawable()
            drawable.setStroke(4, Color.RED)
            drawable.cornerRadius = 20f
            // Removes IconGenerator's default bubble, so the inflated layouts are drawn without a
            // frame.
            mClusterIconGenerator.setBackground(null)
            mIconGenerator.setBackground(null)
            mClusterImageView = multiProfileView.findViewById<View>(R.id.image) as ImageView
            mClusterImageViewWithoutBg =
                multiProfileView.findViewById<View>(R.id.img_cluster_without_bg) as ImageView
            ExLog.ShowELog(
                TravelogueSummeryMapFragment::class.java.simpleName,
                "PersonRenderer()"
            )
            val mapTravelClusterItemViewA =
                layoutInflater.inflate(
                    R.layout.map_travel_cluster_item_view_a,
                    null
                ) as LinearLayout
            txtMapCustomTitle =
                mapTravelClusterItemViewA.findViewById<View>(R.id.txtMapCustomTitle) as TextViewFont
            imgMapCustomTitleArrow =
                mapTravelClusterItemViewA.findViewById<View>(R.id.imgMapCustomTitleArrow) as ImageView
            mapMarkerRoundedImageView =
                mapTravelClusterItemViewA.findViewById<View>(R.id.image) as MapMarkerRoundedImageView
            mImageViewPin =
                mapTravelClusterItemViewA.findViewById<View>(R.id.img_map_marker) as ImageView
            // Glide loads photos down-sampled to 35 dp squares, matching the marker image size.
            val updatedPixle = 35
            mDimensionW = ExResUtils.dpToPx(pageContext, updatedPixle.toFloat())
            mDimensionH = ExResUtils.dpToPx(pageContext, updatedPixle.toFloat())
            mIconGenerator.setContentView(mapTravelClusterItemViewA)
        }

        /**
         * Shows the round photo view in journey mode and the pin view otherwise. It warms Glide's
         * disk cache with the photo so the load in onClusterItemRendered can be quick, sets or
         * hides the truncated title, and gives the marker an initial icon before the library's own
         * defaults are applied.
         */
        override fun onBeforeClusterItemRendered(
            item: MapPerson,
            markerOptions: MarkerOptions
        ) {
            ExLog.ShowELog(
                TAG,
                "onBeforeClusterItemRendered... isJourneySoFor $isJourneySoFor"
            )
            if (isJourneySoFor) {
                if (mImageViewPin != null) mImageViewPin!!.visibility = View.GONE
                if (mapMarkerRoundedImageView != null) mapMarkerRoundedImageView!!.visibility =
                    View.VISIBLE
            } else {
                if (mImageViewPin != null) mImageViewPin!!.visibility = View.VISIBLE
                if (mapMarkerRoundedImageView != null) mapMarkerRoundedImageView!!.visibility =
                    View.GONE
            }
            if (pageContext != null && item.profilePhotoPath != null) {
                try {
                    Glide.with(pageContext!!)
                        .load(item.profilePhotoPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload()
                } catch (ignored: Exception) {
                }
            }

            if (TextUtils.isEmpty(item.name)) {
                txtMapCustomTitle.visibility = View.GONE
                imgMapCustomTitleArrow.visibility = View.GONE
                txtMapCustomTitle.text = ""
            } else {
                txtMapCustomTitle.text =
                    getTitleText(item.name)
                txtMapCustomTitle.visibility = View.VISIBLE
                imgMapCustomTitleArrow.visibility = View.VISIBLE
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
            super.onBeforeClusterItemRendered(item, markerOptions)
        }

        /**
         * Runs once the marker exists. Without a photo path, it redraws the title icon and sets it
         * on the marker. With a photo in journey mode, Glide loads the photo into a target that
         * receives the marker and can update its icon later. With a photo outside journey mode,
         * the marker keeps the icon from onBeforeClusterItemRendered.
         */
        override fun onClusterItemRendered(clusterItem: MapPerson, marker: Marker) {
            ExLog.ShowELog(
                TAG,
                "onClusterItemRendered... isJourneySoFor $isJourneySoFor"
            )
            if (isJourneySoFor) {
                if (mImageViewPin != null) mImageViewPin!!.visibility = View.GONE
                if (mapMarkerRoundedImageView != null) mapMarkerRoundedImageView!!.visibility =
                    View.VISIBLE
            } else {
                if (mImageViewPin != null) mImageViewPin!!.visibility = View.VISIBLE
                if (mapMarkerRoundedImageView != null) mapMarkerRoundedImageView!!.visibility =
                    View.GONE
            }
            if (pageContext == null) return
            if (clusterItem.profilePhotoPath == null || TextUtils.isEmpty(clusterItem.profilePhotoPath)) {
                try {
                    if (mGoogleMap == null) return
                    if (TextUtils.isEmpty(clusterItem.name)) {
                        txtMapCustomTitle.visibility = View.GONE
                        imgMapCustomTitleArrow.visibility = View.GONE
                        txtMapCustomTitle.text = ""
                    } else {
                        txtMapCustomTitle.text =
                            getTitleText(clusterItem.name)
                        txtMapCustomTitle.visibility = View.VISIBLE
                        imgMapCustomTitleArrow.visibility = View.VISIBLE
                    }
                    val mBitmap = mIconGenerator.makeIcon()
                    if (mBitmap != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitmap))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (pageContext == null) return
                try {
                    if (isJourneySoFor) {
                        Glide.with(pageContext!!)
                            .asBitmap()
                            .apply(
                                RequestOptions().override(
                                    mDimensionW,
                                    mDimensionH
                                )
                            )
                            .load(clusterItem.profilePhotoPath)
                            .placeholder(ResourcesR.drawable.travellogue_map_cluster_icon)
                            .error(ResourcesR.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(
                                PersonRendererOnClusterItemRenderedTarget(
                                    this@TravelogueSummeryMapFragment,
                                    this,
                                    clusterItem, marker
                                )
                            )
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Chooses the background view by mode and looks for the first item in the cluster with a
         * photo. Without one, it uses the mode's marker icon; with one, it starts a Glide load
         * whose target gets these markerOptions. Whatever happened before, the last step sets a
         * fresh icon carrying the count text, and an exception anywhere skips the remaining steps.
         */
        override fun onBeforeClusterRendered(
            cluster: Cluster<MapPerson>,
            markerOptions: MarkerOptions
        ) {
            super.onBeforeClusterRendered(cluster, markerOptions)
            try {
                ExLog.ShowELog(
                    TAG,
                    "onBeforeClusterRendered... isJourneySoFor $isJourneySoFor"
                )
                if (isJourneySoFor) {
                    mClusterImageView.visibility = View.VISIBLE
                    mClusterImageViewWithoutBg.visibility = View.GONE
                } else {
                    mClusterImageView.visibility = View.GONE
                    mClusterImageViewWithoutBg.visibility = View.VISIBLE
                }
                if (cluster == null || markerOptions == null || pageContext == null) return
                val workingIconRes =
                    TravelogueUtil.getInstance().getTravelogueMarkerIconRes(isJourneySoFor)
                mClusterImageView.setImageResource(workingIconRes)
                super.onBeforeClusterRendered(cluster, markerOptions)
                val profiles = ArrayList<MapPerson>(Math.min(1, cluster.size))
                ExResUtils.dpToPx(pageContext, 35f)
                var mImgUrl = ""
                for (p in cluster.items) {
                    // the first item that has a photo is used for the cluster icon
                    if (TextUtils.isEmpty(p.profilePhotoPath)) continue
                    mImgUrl = p.profilePhotoPath!!
                    ExLog.ShowELog(
                        TravelogueSummeryMapFragment::class.java.simpleName,
                        "onBeforeClusterRendered " + cluster.size
                                + " , " + p.name + " ," + mImgUrl
                    )
                    break
                }
                ExLog.ShowELog(
                    TravelogueSummeryMapFragment::class.java.simpleName,
                    "onBeforeClusterRendered " + cluster.size + " ," + mImgUrl
                )
                if (TextUtils.isEmpty(mImgUrl)) {
                    try {
                        if (mGoogleMap != null) {
                            mClusterImageView.setImageResource(
                                TravelogueUtil.getInstance()
                                    .getTravelogueMarkerIconRes(isJourneySoFor)
                            )
                            mClusterImageView.buildDrawingCache()
                            val mBitmap =
                                mClusterIconGenerator.makeIcon()
                            if (mBitmap != null) {
                                markerOptions.icon(
                                    BitmapDescriptorFactory.fromBitmap(
                                        mBitmap
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (pageContext != null) {
                    try {
                        Glide.with(pageContext!!).asBitmap().apply(
                            RequestOptions().override(
                                mDimensionW,
                                mDimensionH
                            )
                        ).load(mImgUrl)
                            .error(ResourcesR.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(
                                PersonRendererOnBeforeClusterRenderedTarget(
                                    this@TravelogueSummeryMapFragment,
                                    this,
                                    markerOptions
                                )
                            )
                    } catch (ignored: Exception) {
                    }
                }
                markerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        mClusterIconGenerator.makeIcon(
                            getClusterCountText(cluster.size)
                        )
                    )
                )
            } catch (ignored: java.lang.Exception) {
            }
        }

        /**
         * Caps the badge text at "99+": a cluster of 150 shows "99+" and one of 7 shows "7".
         */
        fun getClusterCountText(clusterCount: Int): String {
            return if (clusterCount > 99) "99+" else "" + clusterCount.toString()
        }

        /**
         * Mirrors onBeforeClusterRendered for a marker already on the map. The fallback icon
         * carries the raw size, which the final step replaces with the capped text: 150 items
         * first show "150", then "99+". The Glide target receives the cluster, the marker and the
         * first item that has a photo.
         */
        override fun onClusterRendered(cluster: Cluster<MapPerson>, marker: Marker) {
            super.onClusterRendered(cluster, marker)
            if (cluster != null && marker != null && pageContext != null) {
                val workingIconRes =
                    TravelogueUtil.getInstance().getTravelogueMarkerIconRes(isJourneySoFor)
                mClusterImageView.setImageResource(workingIconRes)
                val updatedPixle = 35
                ExResUtils.dpToPx(pageContext, updatedPixle.toFloat())
                var mImgUrl = ""
                var mapPerson: MapPerson? = null
                for (p in cluster.items) {
                    // the first item that has a photo is used for the cluster icon
                    if (TextUtils.isEmpty(p.profilePhotoPath)) continue
                    mapPerson = p
                    mImgUrl = p.profilePhotoPath!!
                    ExLog.ShowELog(
                        TravelogueSummeryMapFragment::class.java.simpleName,
                        "onClusterRendered " + cluster.size + " , " + p.name + " ," + mImgUrl
                    )
                    break
                }
                ExLog.ShowELog(
                    TravelogueSummeryMapFragment::class.java.simpleName,
                    "onClusterRendered " + cluster.size + " , " + mImgUrl
                )
                if (TextUtils.isEmpty(mImgUrl)) {
                    try {
                        if (mGoogleMap != null) {
                            mClusterImageView.setImageResource(
                                TravelogueUtil.getInstance()
                                    .getTravelogueMarkerIconRes(isJourneySoFor)
                            )
                            mClusterImageView.buildDrawingCache()
                            val mBitmap = mClusterIconGenerator.makeIcon(
                                cluster.size.toString()
                            )
                            if (mBitmap != null) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitmap))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (pageContext != null) {
                    try {
                        Glide.with(pageContext!!).asBitmap().apply(
                            RequestOptions().override(
                                mDimensionW,
                                mDimensionH
                            )
                        ).load(mImgUrl)
                            .error(ResourcesR.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(
                                PersonRendererOnClusterRenderedTarget(
                                    this@TravelogueSummeryMapFragment,
                                    this, cluster, marker, mapPerson
                                )
                            )
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            mClusterIconGenerator
                                .makeIcon(getClusterCountText(cluster.size))
                        )
                    )
                } catch (ignored: java.lang.Exception) {
                }
            }
        }

        /**
         * Groups of two or more items are drawn as a cluster; a lone item gets its own marker.
         */
        override fun shouldRenderAsCluster(cluster: Cluster<MapPerson>): Boolean {
            return cluster!!.size > 1
        }
    }

    /**
     * The map reaches this class through the callback property given to getMapAsync, so this
     * method is not used for setup.
     */
    override fun onMapReady(googleMap: GoogleMap) {}
    override fun onClick(v: View) {}
    /**
     * Returns false so the tap is not consumed. setupMap registers these overrides, and the
     * observer's lambdas replace the cluster and item ones.
     */
    override fun onClusterClick(cluster: Cluster<MapPerson>): Boolean {
        return false
    }

    override fun onClusterInfoWindowClick(cluster: Cluster<MapPerson>) {}
    override fun onClusterItemClick(item: MapPerson?): Boolean {
        return false
    }

    /**
     * Unregisters the receiver that onViewCreated registered, before the view goes away, so
     * broadcasts stop reaching a fragment without a view.
     */
    override fun onDestroyView() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(myLocalBroadcastReceiver!!)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static cluster handed to the post screen, so it does not hold map items after
        // this fragment is destroyed.
        ExpMapUtils.cluster = null
    }

    override fun onClusterItemInfoWindowClick(item: MapPerson?) {}


}
