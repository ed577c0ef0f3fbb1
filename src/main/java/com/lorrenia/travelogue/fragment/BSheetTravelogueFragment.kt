/*
 * Fills a bottom-sheet panel with a row of five travel counts (miles, continents, countries,
 * cities, places) and switches between a compact header and the full panel. The host calls
 * onLoadDashboardCountData once the view exists. For the signed-in user's own token, cached
 * dashboard JSON is read from the local database on a background thread, parsed into a map and
 * shown; for any other token the counts come from a supplied Bundle or a shared map API result.
 * loadDashboardData rebuilds the row on every call, routes taps to selectDrawerItem and schedules
 * the Previous Travelogue reveal. One main-thread Handler carries both the delayed header tap and
 * the reveal, and onDestroy clears every message on it.
 */
package com.lorrenia.travelogue.fragment

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment

import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.map_module.ExpMapUtils
import com.lorrenia.models_module.dashboard.DashboardResponse
import com.lorrenia.previoustravelogue.PreviousTravelogueActivity
import com.lorrenia.resources.R.color
import com.lorrenia.resources.customeview.TextViewBoldFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExPublicEnumVar.dashboardMetadata
import com.lorrenia.resources.utils.ExPublicEnumVar.masterDataType
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ResourceLibrary
import com.lorrenia.travelogue.R
import com.lordador.Utils.JsonParserUtil
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The host drives this fragment from outside: it loads counts through onLoadDashboardCountData and
 * mirrors sheet drag and state through changeBSheetBehavior and bSheetBehaviorSlideOffset.
 */
class BSheetTravelogueFragment : Fragment() {
    companion object {
        /**
         * The token is stored under the same key that onCreate reads back. A null token is stored
         * as is.
         */
        fun newInstance(mProfileUserTokenKey: String?) = BSheetTravelogueFragment().apply {
            arguments = Bundle().apply { putString("mProfileUserTokenKey", mProfileUserTokenKey) }
        }
    }

    /**
     * Handler bound to the main looper, so its callbacks may touch views. Header taps are posted
     * with headerTapToken and the reveal is posted with no token, which lets the two be cancelled
     * separately.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Handler tokens are matched by reference, so any unique object works. Only callbacks posted
     * with this exact instance are dropped by removeCallbacksAndMessages(headerTapToken).
     */
    private val headerTapToken = Any()
    private var Map_Post_Heading: String = ""
    private var bottom_sheet_header: LinearLayout? = null
    private var constraintLayout: RelativeLayout? = null
    private var pageNo: Int = 1
    private var context: Activity? = null
    private var linTravelogueList: LinearLayout? = null
    private var mDashboardModelList: List<DashboardResponse>? = null
    private var mProfileUserTokenKey: String? = null
    /**
     * Counts for a profile other than the signed-in user. They are read under keys such as
     * "MilesCount" and "lblMilesCount".
     */
    private var countBundle: Bundle? = null
    /**
     * Passed into the JSON parser and replaced by the map it returns. Each parse therefore
     * receives the previous result.
     */
    private var dashboardResponseMap: Map<String, DashboardResponse>? = HashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the fragment is built without newInstance; in that case the
        // token stays null until onLoadDashboardCountData sets it.
        if (arguments != null) {
            mProfileUserTokenKey = requireArguments().getString("mProfileUserTokenKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bsheet_travelogue_layout, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = activity
    }

    /**
     * Must be called only after onCreateView has returned. Both branches and
     * setupBottomSheetHeader use requireView, which throws while no view exists. The default
     * status of -1 matches neither sheet state, so the header and panel keep their current
     * visibility.
     */
    fun onLoadDashboardCountData(
        countBundle: Bundle? = null,
        userTokenKey: String,
        status: Int? = -1
    ) {
        this.countBundle = countBundle
        this.mProfileUserTokenKey = userTokenKey
        // A matching session token means the user's own profile, whose counts come from the local
        // cache. Any other token fills the row from countBundle or the shared API result.
        if (userTokenKey == ExSession.getInstance(activity).getTokenId()) {
            getDashboardDataFromLocal()
        } else {
            loadDashboardData()
        }
        // Runs immediately after the load is started. For the own-profile path the data arrives
        // asynchronously, so the header is configured before the counts appear.
        setupBottomSheetHeader(status)
    }

    /**
     * Sets up the bottom sheet header behavior.
     * Handles visibility and touch-to-expand.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomSheetHeader(status: Int?) {
        val bsheetTextHeader = requireView().findViewById<LinearLayout>(R.id.bsheet_text_header)
        bsheetTextHeader.visibility = View.GONE

        bottom_sheet_header = requireView().findViewById(R.id.bottom_sheet_header)
        constraintLayout = requireView().findViewById(R.id.constraint)

        // Initial visibility based on status
        when (status) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottom_sheet_header?.visibility = View.GONE
                constraintLayout?.visibility = View.VISIBLE
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                constraintLayout?.visibility = View.GONE
                bottom_sheet_header?.visibility = View.VISIBLE
            }
        }

        // Only ACTION_DOWN acts, so the panel opens 200 ms after a press whether or not the finger
        // lifts. A second press restarts the timer: presses at 0 ms and 150 ms expand the panel at
        // 350 ms.
        bottom_sheet_header?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // This clears only an earlier pending tap callback. A still-waiting
                    // Previous Travelogue reveal posted by animatePreviousTravelogueButton is
                    // kept.
                    mHandler.removeCallbacksAndMessages(headerTapToken)
                    // The HandlerCompat form is used so the callback can be tagged with
                    // headerTapToken on every API level.
                    HandlerCompat.postDelayed(mHandler, {
                        bottom_sheet_header?.visibility = View.GONE
                        constraintLayout?.visibility = View.VISIBLE

                        try {
                            TravelogueUtil.travelogueCallback?.onExpandBottomSheet()
                        } catch (_: Exception) {
                            // Safely ignore any exception that might occur during the callback
                        }
                    }, headerTapToken, 200)
                }
                MotionEvent.ACTION_UP -> {
                }
            }
            // Returning false leaves the touch unconsumed, so the header's other touch handling
            // still receives the event.
            false
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including a reveal that has not yet run, so
        // nothing touches views after destruction.
        mHandler.removeCallbacksAndMessages(null)
        // Clears the shared static cluster in ExpMapUtils along with this fragment.
        ExpMapUtils.cluster = null
    }

    private fun getDashboardDataFromLocal() {
        // AsyncTask.execute runs the database read on the default serial executor, off the main
        // thread.
        AsyncTask.execute {
            try {
                // The cached dashboard row is looked up by the dashboard master-data type name.
                val dbDashboardGson = ExDbClient.getInstance(activity)
                    .appDatabase.masterDataDao().getMasterData(masterDataType.dashboard.toString())
                // With no cached row, the panel is built without a map, so the own-profile branch
                // leaves the counts unset.
                if (dbDashboardGson == null) {
                    // View work has to return to the main thread, so each outcome is posted with
                    // runOnUiThread.
                    requireActivity().runOnUiThread {
                        loadDashboardData()
                    }
                    return@execute
                }

                //update UI
                requireActivity().runOnUiThread {
                    // Only non-empty JSON is parsed. A null or empty payload takes the same path
                    // as a missing row.
                    if (dbDashboardGson.getData() != null && dbDashboardGson.getData().isNotEmpty()) {
                        parseDashboardResponse(dbDashboardGson.getData())
                    } else {
                        loadDashboardData()
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * The parser receives the current map and false, and its return value becomes the new map. The
     * panel is rebuilt only when that map has entries; a null or empty result, or a thrown
     * exception, leaves the panel as it was.
     */
    private fun parseDashboardResponse(jsonData: String) {
        try {
            dashboardResponseMap =
                JsonParserUtil.parseAndSaveDashboardResponse(activity, jsonData, dashboardResponseMap, false)

            if (dashboardResponseMap != null && !dashboardResponseMap!!.isEmpty()) {
                loadDashboardData(dashboardResponseMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the whole row on every call: it clears the list, recolours five labels, inflates a
     * themed row, fills the counts and wires the taps. Because removeAllViews runs first, repeated
     * calls replace the row rather than stacking copies. A null map is passed on the fallback
     * paths.
     */
    private fun loadDashboardData(responseMap: Map<String, DashboardResponse>? = null) {
        linTravelogueList = requireView().findViewById(R.id.linTravelogueList)
        linTravelogueList?.let { it.removeAllViews() }
        mDashboardModelList = ArrayList()

        val ivMiles = requireView().findViewById<ImageView>(R.id.imageViewIconMiles)
        val ivContinents = requireView().findViewById<ImageView>(R.id.imageViewIconContinents)
        val ivCountries = requireView().findViewById<ImageView>(R.id.imageViewIconCountries)
        val ivCities = requireView().findViewById<ImageView>(R.id.imageViewIconCities)
        val ivExplurge = requireView().findViewById<ImageView>(R.id.imageViewIconExplurgeIns)
        try {
            // The count labels are found by structure: each icon's parent must be a LinearLayout
            // whose third child (index 2) is the label. If the layout differs, a cast throws, the
            // empty catch swallows it and the labels keep their layout colours.
            val linMileText = ivMiles.parent as LinearLayout
            val linCntText = ivContinents.parent as LinearLayout
            val linCountryText = ivCountries.parent as LinearLayout
            val linCityText = ivCities.parent as LinearLayout
            val linExplurgeText = ivExplurge.parent as LinearLayout
            val lblMiles = linMileText.getChildAt(2) as TextViewMediumFont
            val lblCntCount = linCntText.getChildAt(2) as TextViewMediumFont
            val lblCountryCount = linCountryText.getChildAt(2) as TextViewMediumFont
            val lblCityCount = linCityText.getChildAt(2) as TextViewMediumFont
            val lblExplurgeCount = linExplurgeText.getChildAt(2) as TextViewMediumFont
            // Each label gets the colour DarkModeOnOffUtils returns for the normal-mode main text
            // colour.
            lblMiles.setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    requireActivity(), requireActivity().resources.getColor(
                        color.normal_mode_text_main_color
                    )
                )
            )
            lblCntCount.setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    requireActivity(), requireActivity().resources.getColor(
                        color.normal_mode_text_main_color
                    )
                )
            )
            lblCountryCount.setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    requireActivity(), requireActivity().resources.getColor(
                        color.normal_mode_text_main_color
                    )
                )
            )
            lblCityCount.setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    requireActivity(), requireActivity().resources.getColor(
                        color.normal_mode_text_main_color
                    )
                )
            )
            lblExplurgeCount.setTextColor(
                DarkModeOnOffUtils.getTextColorColor(
                    requireActivity(), requireActivity().resources.getColor(
                        color.normal_mode_text_main_color
                    )
                )
            )
        } catch (e: Exception) {
        }
        // The session's dark-mode flag picks which row layout is inflated. Both layouts must
        // contain every id looked up below.
        val travelogueMenuView: View = if (ExSession.getInstance(activity).isScreenDarkMode) {
            layoutInflater.inflate(
                R.layout.travelogue_menu_row_dm,
                null
            )
        } else {
            layoutInflater.inflate(R.layout.travelogue_menu_row, null)
        }

        val linViewContinents = travelogueMenuView.findViewById<LinearLayout>(R.id.linViewContinents)
        val linViewCountries =
            travelogueMenuView.findViewById<LinearLayout>(R.id.linViewCountries)
        val linViewCities = travelogueMenuView.findViewById<LinearLayout>(R.id.linViewCities)
        val linViewExplurgeIns = travelogueMenuView.findViewById<LinearLayout>(R.id.linViewExplurgeIns)
        val linMiles = travelogueMenuView.findViewById<RelativeLayout>(R.id.linViewMiles)

        val tvContinentCount = travelogueMenuView.findViewById<TextViewBoldFont>(R.id.textContinentCount)
        val tvCountryCount = travelogueMenuView.findViewById<TextViewBoldFont>(R.id.textCountryCount)
        val tvCityCount = travelogueMenuView.findViewById<TextViewBoldFont>(R.id.textCityCount)
        val tvExplurgeInCount = travelogueMenuView.findViewById<TextViewBoldFont>(R.id.textExplurgeInCount)
        val tvMilesCount = travelogueMenuView.findViewById<TextViewBoldFont>(R.id.textMilesCount)

        val lblContinentCount = travelogueMenuView.findViewById<TextViewFont>(R.id.lblContinentCount)
        val lblCountryCount = travelogueMenuView.findViewById<TextViewFont>(R.id.lblCountryCount)
        val lblCityCount = travelogueMenuView.findViewById<TextViewFont>(R.id.lblCityCount)
        val lblExplurgeInCount = travelogueMenuView.findViewById<TextViewFont>(R.id.lblExplurgeInCount)
        val lblMilesCount = travelogueMenuView.findViewById<TextViewFont>(R.id.lblMilesCount)
        linTravelogueList?.let { it.addView(travelogueMenuView) }

        // Only show Previous Travelogue button in debug mode
        if (ResourceLibrary.myResource.appDebuggable) {
            initPreviousTravelogueButton(travelogueMenuView)
        }
        // The reveal is posted in every build. View.post defers it until the row is attached, so
        // the frame has a measured width when the slide starts.
        travelogueMenuView.post {
            animatePreviousTravelogueButton(travelogueMenuView)
        }


            // The own profile uses the parsed map. Other profiles use the Bundle first and the
            // shared spread summary second.
            if (mProfileUserTokenKey == ExSession.getInstance(activity).getTokenId()) {
                if (responseMap != null) {
                    // The map is keyed by the dashboardMetadata names. A missing key yields null,
                    // and the safe call then sets that text to null, which shows as empty.
                    val dashboardMiles = responseMap.get(dashboardMetadata.miles.toString())
                    val dashboardContinents =
                        responseMap.get(dashboardMetadata.continent.toString())
                    val dashboardCountries = responseMap.get(dashboardMetadata.country.toString())
                    val dashboardCities = responseMap.get(dashboardMetadata.city.toString())
                    val dashboardPlaces = responseMap.get(dashboardMetadata.place.toString())

                    tvMilesCount.text = dashboardMiles?.getCount()
                    lblMilesCount.text = dashboardMiles?.getText()

                    tvContinentCount.text = dashboardContinents?.getCount()
                    lblContinentCount.text = dashboardContinents?.getText()

                    tvCountryCount.text = dashboardCountries?.getCount()
                    lblCountryCount.text = dashboardCountries?.getText()

                    tvCityCount.text = dashboardCities?.getCount()
                    lblCityCount.text = dashboardCities?.getText()

                    tvExplurgeInCount.text = dashboardPlaces?.getCount()
                    lblExplurgeInCount.text = dashboardPlaces?.getText()
                }
            } else {
                try {
                    // The Bundle is used only when it carries "MilesCount". A Bundle without that
                    // key falls through to the spread summary.
                    if (countBundle != null && countBundle!!.getString("MilesCount") != null){
                        tvMilesCount.text = countBundle!!.getString("MilesCount")
                        lblMilesCount.text = countBundle?.getString("lblMilesCount")

                        tvContinentCount.text = countBundle!!.getString("ContinentsCount")
                        lblContinentCount.text = countBundle?.getString("lblContinentsCount")

                        tvCountryCount.text = countBundle?.getString("CountriesCount")
                        lblCountryCount.text = countBundle?.getString("lblCountriesCount")

                        tvCityCount.text = countBundle?.getString("CitiesCount")
                        lblCityCount.text = countBundle?.getString("lblCitiesCount")

                        tvExplurgeInCount.text = countBundle?.getString("ExplurgeInsCount")
                        lblExplurgeInCount.text = countBundle?.getString("lblExplurgeInsCount")
                    }else if (TravelogueUtil.getInstance().journeySoFarMapApiRes != null && TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary != null) {
                        val mSpreadSummary = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                        tvMilesCount.text = mSpreadSummary[0].count
                        lblMilesCount.text = mSpreadSummary[0].text

                        tvContinentCount.text = mSpreadSummary[1].count
                        lblContinentCount.text = mSpreadSummary[1].text

                        tvCountryCount.text = mSpreadSummary[2].count
                        lblCountryCount.text = mSpreadSummary[2].text

                        tvCityCount.text = mSpreadSummary[3].count
                        lblCityCount.text = mSpreadSummary[3].text

                        tvExplurgeInCount.text = mSpreadSummary[4].count
                        lblExplurgeInCount.text = mSpreadSummary[4].text
                    }
                } catch (ignored: Exception) {
                }
            }

        // The five tap targets send positions 1 to 5: continents, countries, cities, places,
        // miles. The host callback receives that position.
        linViewContinents.setOnClickListener {
            try {
                selectDrawerItem(1)
            } catch (ignored: java.lang.Exception) {
            }
        }

        linViewCountries.setOnClickListener {
            try {
                selectDrawerItem(2)
            } catch (ignored: java.lang.Exception) {
            }
        }

        linViewCities.setOnClickListener {
            try {
                selectDrawerItem(3)
            } catch (ignored: java.lang.Exception) {
            }
        }

        linViewExplurgeIns.setOnClickListener {
            try {
                selectDrawerItem(4)
            } catch (ignored: java.lang.Exception) {
            }
        }

        linMiles.setOnClickListener {
            try {
                selectDrawerItem(5)
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    /**
     * Initializes the Previous Travelogue button with click handler
     */
    private fun initPreviousTravelogueButton(layoutInflater: View) {
        try {
            // The card takes the place of the track line; the rest of the row is left unchanged.
            layoutInflater.findViewById<ImageView>(R.id.miles_track_line).visibility = View.GONE
            layoutInflater.findViewById<androidx.cardview.widget.CardView>(R.id.cardPreviousTravelogue).visibility = View.VISIBLE

            // Get references for animation
            val previousTravelogueCard = layoutInflater.findViewById<androidx.cardview.widget.CardView>(R.id.cardPreviousTravelogue)
            val previousTravelogueFrame = layoutInflater.findViewById<FrameLayout>(R.id.flPreviousTravelogue)
            val plusImage = layoutInflater.findViewById<ImageView>(R.id.imgPreviousTraveloguePlus)
            val linPreviousTravelogueFull = layoutInflater.findViewById<LinearLayout>(R.id.linPreviousTravelogueFull)

            // Set default (collapsed) state for card
            previousTravelogueCard?.setCardBackgroundColor(0x00000000) // transparent
            previousTravelogueCard?.cardElevation = 0f

            // Set initial visibility - show only plus icon, hide full content
            plusImage?.visibility = View.VISIBLE
            plusImage?.alpha = 1f
            linPreviousTravelogueFull?.visibility = View.GONE

            // Set up click handler for the frame
            previousTravelogueFrame?.setOnClickListener {
                try {
                    val intent = Intent(activity, PreviousTravelogueActivity::class.java)
                    startActivity(intent)
                } catch (_: Exception) {
                    // Safely ignore exceptions
                }
            }
        } catch (_: Exception) {
            // Safely ignore exceptions
        }
    }

    /**
     * Animates the Previous Travelogue button from plus icon to full card
     */
    private fun animatePreviousTravelogueButton(layoutInflater: View) {
        try {
            // Any of these lookups may return null. The reveal runs only when card, plus and full
            // are all found, while frame is optional.
            val card = layoutInflater.findViewById<androidx.cardview.widget.CardView>(R.id.cardPreviousTravelogue)
            val frame = layoutInflater.findViewById<FrameLayout>(R.id.flPreviousTravelogue)
            val plus = layoutInflater.findViewById<ImageView>(R.id.imgPreviousTraveloguePlus)
            val full = layoutInflater.findViewById<LinearLayout>(R.id.linPreviousTravelogueFull)

            // Determine target (post-animation) background color based on theme
            val isDark = ExSession.getInstance(activity).isScreenDarkMode
            // The target colour is resolved when the reveal is scheduled, not when it runs.
            val targetColor = if (isDark) {
                ContextCompat.getColor(requireContext(), color.dark_mode_item_strips_v1)
            } else {
                ContextCompat.getColor(requireContext(), color.white)
            }

            // Start the reveal after a short delay
            mHandler.postDelayed({
                if (card != null && plus != null && full != null) {
                    try {
                        val startColor = 0x00000000 // transparent
                        // Fade the card background from transparent to the theme color
                        val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(), startColor, targetColor)
                        colorAnim.duration = 350
                        colorAnim.addUpdateListener { a -> card.setCardBackgroundColor(a.animatedValue as Int) }
                        colorAnim.start()

                        // Animate a subtle elevation for depth (4dp equivalent)
                        val targetElevation = 4 * resources.displayMetrics.density
                        val elevAnim = ValueAnimator.ofFloat(0f, targetElevation)
                        elevAnim.duration = 350
                        elevAnim.addUpdateListener { a -> card.cardElevation = a.animatedValue as Float }
                        elevAnim.start()

                        // Fade out the plus icon, then slide in the full content
                        plus.animate()
                            .alpha(0f)
                            .setDuration(250)
                            .withEndAction {
                                plus.visibility = View.GONE
                                full.visibility = View.VISIBLE
                                // The content starts one frame width to the right and slides to 0.
                                // If frame was not found, 300 px is used instead.
                                full.translationX = (frame?.width ?: 300).toFloat()
                                full.alpha = 0f
                                full.animate()
                                    .translationX(0f)
                                    .alpha(1f)
                                    .setDuration(400)
                                    .start()
                            }
                            .start()
                    } catch (_: Exception) {
                        // no-op
                    }
                }
            }, 1500)
        } catch (_: Exception) {
            // Safely ignore exceptions
        }
    }

    /**
     * The host callback runs first and the analytics event second. Each step is wrapped
     * separately, so a failing callback does not stop the event from being logged. Positions
     * outside 1 to 5 reach the callback but log nothing.
     */
    private fun selectDrawerItem(position: Int) {
        try {
            TravelogueUtil.travelogueCallback?.onTabChange(position)
        } catch (_: Exception) {
        }
        when (position) {

            1 -> try {
                ExResUtils.logFirebaseCustomEvent(
                    activity, ExResUtils.FIREBASE_EVENT_Continents_Screen_Sessions
                )
            } catch (_: Exception) {
            }

            2 -> try {
                ExResUtils.logFirebaseCustomEvent(
                    activity, ExResUtils.FIREBASE_EVENT_Countries_Screen_Sessions
                )
            } catch (_: Exception) {
            }

            3 -> try {
                ExResUtils.logFirebaseCustomEvent(
                    activity, ExResUtils.FIREBASE_EVENT_Cities_Screen_Sessions
                )
            } catch (_: Exception) {
            }

            4 -> try {
                ExResUtils.logFirebaseCustomEvent(
                    activity, ExResUtils.FIREBASE_EVENT_Explurgeins_Screen_Sessions
                )
            } catch (_: Exception) {
            }

            5 -> try {
                ExResUtils.logFirebaseCustomEvent(
                    activity, ExResUtils.FIREBASE_EVENT_Miles_Screen_Sessions
                )
            } catch (_: Exception) {
            }
        }
    }


    /**
     * The values 3 and 4 are the BottomSheetBehavior expanded and collapsed constants. They set
     * the same visibility as setupBottomSheetHeader. Before that setup both views are null and the
     * calls do nothing.
     */
    fun changeBSheetBehavior(i: Int) {
        when (i) {
            3 -> {
                try {
                    bottom_sheet_header?.visibility = View.GONE
                    constraintLayout?.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }

            4 -> {
                try {
                    bottom_sheet_header?.visibility = View.VISIBLE
                    constraintLayout?.visibility = View.GONE
                } catch (e: Exception) {
                }
            }
            else -> {

            }
        }
    }

    /**
     * The header scales to 1 minus the offset: 0 gives full size, 0.25 gives 0.75 and 1 gives 0. A
     * negative offset from a hiding sheet, such as -0.5, scales the header up to 1.5. A duration
     * of 0 applies each value immediately.
     */
    fun bSheetBehaviorSlideOffset(slideOffset: Float) {
        try {
            bottom_sheet_header?.animate()?.scaleX(1-slideOffset)?.scaleY(1-slideOffset)?.setDuration(0)?.start()
        } catch (_: Exception) {
        }

    }
}
