/*
 * Shows the automatic travelogue screen: a journey map fragment sits under a draggable bottom
 * sheet whose six-page ViewPager is driven by a TabLayout. onCreate picks the dark or light
 * layout, starts the map load, builds the pager and tabs, configures the sheet, and observes the
 * view model's journey data. Each journey response, from the LiveData or from the TravelogueUtil
 * cache on a tab change, fills the spread summary card and its background image. Sheet sizes are
 * shared with TravelogueSummeryMapFragment through its companion height fields, which
 * setBottomSheetDefaultHeight rewrites per tab. One main-thread handler delays tab, back and
 * spread actions, and some of its calls cancel every pending post.
 */
package com.lorrenia.travelogue

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.animation.RippleBackground
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.adopter.ViewPagerAdapter
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.travelogue.fragment.BSheetCitySummeryFragment
import com.lorrenia.travelogue.fragment.BSheetContinentsSummeryFragment
import com.lorrenia.travelogue.fragment.BSheetCountrysSummeryFragment
import com.lorrenia.travelogue.fragment.BSheetLorreniaInsSummeryFragment
import com.lorrenia.travelogue.fragment.BSheetMilesSummeryFragment
import com.lorrenia.travelogue.fragment.BSheetTravelogueFragment
import com.lorrenia.travelogue.fragment.TravelogueSummeryMapFragment
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

/**
 * Activity hosting the travelogue map, the bottom sheet pager and the spread (share) button; page
 * positions 0 to 5 in the pager are used as fixed indices throughout.
 */
class AutomaticTravelogueActivityV3 : ExBaseActivity() {
    /**
     * Map fragment looked up from the layout in onCreate; it receives padding and location updates
     * whenever the sheet lays out or slides.
     */
    var travelogueFragment: TravelogueSummeryMapFragment? = null
        private set
    /**
     * Behaviour of the bottom sheet, set in initBottomSheet; it stays null if that setup throws,
     * and most later calls reach it through safe calls.
     */
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var mBottomSheetLayout: LinearLayout? = null
    private var mTabLayout: TabLayout? = null
    private var bsheet_coordinatorLayout: CoordinatorLayout? = null
    private var exDialog: ExDialog? = null
    /**
     * Page fragments created in createViewPager, kept so sheet state and slide offsets can be
     * forwarded to the page that is showing.
     */
    private var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
    private var bSheetContinentsSummeryFragment: BSheetContinentsSummeryFragment? = null
    private var bSheetCountrysSummeryFragment: BSheetCountrysSummeryFragment? = null
    private var bSheetCitySummeryFragment: BSheetCitySummeryFragment? = null
    private var bSheetLorreniaInsSummeryFragment: BSheetLorreniaInsSummeryFragment? = null
    private var bSheetMilesSummeryFragment: BSheetMilesSummeryFragment? = null

    /**
     * Square card that shows the spread summary; setSpreadLorrenia looks it up and sizes it, so it
     * is null until the first response arrives.
     */
    var rlLorreniaSummeryBg: LinearLayout? = null
        private set
    private var recyclerViewBackground: LinearLayout? = null
    private var llBottomTab: RelativeLayout? = null
    private var LL_HexogonBg: RelativeLayout? = null
    private var lblLorrenia: TextView? = null
    private var lblLorreniaCount: TextView? = null
    private var LLTab1: LinearLayout? = null
    private var LLTab2: LinearLayout? = null
    private var LLTab3: LinearLayout? = null
    private var lblTab1: TextView? = null
    private var lblTab2: TextView? = null
    private var lblTab3: TextView? = null
    private var lblTab1Count: TextView? = null
    private var lblTab2Count: TextView? = null
    private var lblTab3Count: TextView? = null

    /**
     * Token of the profile being shown, passed to each page fragment and the map load;
     * isSpreadIconVisible compares it with the session token.
     */
    private var mProfileUserTokenKey: String = ""
    /**
     * Level of the profile, read in onCreate from the intent or from the session.
     */
    private var mUserLevel: String? = "0"
    /**
     * Toolbar button that starts the spread flow; isSpreadIconVisible decides whether it can be
     * pressed.
     */
    private var rippleSpreadButton: RippleBackground? = null
    /**
     * Post texts for the spread preview; setSpreadLorrenia sets them from the selected summary,
     * and takeScreenToSpreadPost overrides both with a string resource on the first page.
     */
    private var PostSpreadPostText: String? = null
    private var PostSpreadPostText2: String? = null
    /**
     * View model constructed directly, so a new instance comes with each instance of this
     * activity.
     */
    val automaticTravelogueViewModel: AutomaticTravelogueViewModel = AutomaticTravelogueViewModel()
    private var TAG: String = AutomaticTravelogueActivityV3::class.java.name
    private var nestedScrollView: NestedScrollView? = null
    private var viewPager: ViewPager? = null
    /**
     * Main-looper handler, so every delayed runnable below runs on the UI thread.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Identity token for the slide runnables, letting onSlide cancel its own pending post through
     * removeCallbacksAndMessages(slideToken).
     */
    private val slideToken = Any()

    /**
     * Setup order matters: the layout must be inflated before setupScreenMode and the findViewById
     * calls, and mProfileUserTokenKey must be set before setupViewPager, because the page
     * fragments copy it in newInstance.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session dark mode flag picks between two layouts that must declare the same view
        // ids, since all later lookups use one id set.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_automatic_travelogue_v3_dm)
        } else {
            setContentView(R.layout.activity_automatic_travelogue_v3)
        }

        exDialog = ExDialog(this)
        // The viewed profile token starts as the session user's own token.
        mProfileUserTokenKey = ExSession.getInstance(this).tokenId
        ExResUtils.logFirebaseCustomEvent(
            this,
            ExResUtils.FirebaseTravelogueEvents.travelogueSessions.action
        )
        setupScreenMode()

        try {
            // When the tokens differ, the level comes from the intent extra; otherwise it comes
            // from the session, and that session value is also the fallback when reading the
            // intent throws.
            mUserLevel = if (!mProfileUserTokenKey.equals(ExSession.getInstance(this).tokenId)) {
                intent.getStringExtra(ExIntentKeys.INTENT_DATA6)
            } else {
                ExSession.getInstance(this).getExplurgedLevel()
            }
        } catch (ex: Exception) {
            mUserLevel = ExSession.getInstance(this).getExplurgedLevel()
        }

        findViewById<TextViewFont>(R.id.TXT_toolbar_center).text = "Automatic Travelogue"
        // Back arrow on the toolbar: from any page but the first it returns to page 0 after 200
        // ms, and only on page 0 does it finish the activity; onBackPressed follows the same rule.
        findViewById<ImageView>(R.id.img_toolbar_back).setOnClickListener {
            if (viewPager != null && viewPager?.currentItem != 0) {
                mHandler.postDelayed({
                    viewPager!!.setCurrentItem(0, true)
                }, 200)
            } else {
                finish()
            }
        }

        // The button is looked up as RippleBackground and disabled right away; it becomes
        // pressable only once a background image has loaded or page 0 is selected.
        rippleSpreadButton = findViewById<RippleBackground>(R.id.img_toolbar_right)
        isSpreadIconVisible(View.GONE)
        rippleSpreadButton?.setOnClickListener {
            // The progress dialog shown here is cancelled by takeScreenToSpreadPost only on page 0
            // or when the spread view is missing.
            exDialog?.ShowProgressDialog(true)
            takeScreenToSpreadPost()
        }

        // Initialize Fragments
        travelogueFragment =
            supportFragmentManager.findFragmentById(R.id.travelogueFragment) as TravelogueSummeryMapFragment?

        if (TextUtils.isEmpty(mProfileUserTokenKey)) {
            mProfileUserTokenKey = ""
        }

        // The dialog stays up until the first LiveData emission in setupLiveDataObserve, or until
        // onPause or onStop cancels it.
        exDialog?.ShowProgressDialog(true)
        // Starts the map load with the profile token, an empty string if the session had none,
        // before the pager and sheet exist.
        travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
        // The pager is built before initBottomSheet, which reads the viewPager field in its
        // callbacks, and the observer is attached last.
        setupViewPager()
        initBottomSheet()
        setupLiveDataObserve()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels any progress dialog, so a pending load or spread action never
        // leaves it showing over another screen.
        if (exDialog != null && exDialog != null) {
            exDialog?.CancelProgressDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        if (exDialog != null && exDialog != null) {
            exDialog?.CancelProgressDialog()
        }
    }

    private fun setupLiveDataObserve() {
        // Each emission from the view model closes the loading dialog and renders the spread
        // summary card from the response, bound to this activity's lifecycle.
        automaticTravelogueViewModel.getJourneySoFarMapApiLiveData().observe(this) {
            exDialog?.CancelProgressDialog()
            setSpreadLorrenia(it, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
        }
    }

    /**
     * Fills the spread summary card from a journey response, picking one entry of spreadSummary by
     * the pager's current page, then loads that entry's background image. If no entry is picked,
     * only the view lookups and the card sizing happen.
     */
    @SuppressLint("UseCompatTextViewDrawableApis", "NonConstantResourceId", "UseCompatLoadingForDrawables")
    private fun setSpreadLorrenia(journeySoFarMapApiRes: JourneySoFarMapApiRes, fromScreen: String) {
        // Views are looked up again on every call, so these fields stay null until the first
        // response has been rendered.
        rlLorreniaSummeryBg = findViewById(R.id.rlLorreniaSummeryBg)
        recyclerViewBackground = findViewById(R.id.recyclerViewBackground)
        llBottomTab = findViewById(R.id.llBottomTab)
        LL_HexogonBg = findViewById(R.id.LL_profile_one2)
        // Width is used for both sides, so the card is always a square as wide as getDisplayWidth
        // reports.
        var spreadLorreniaLayoutParams =
            LinearLayout.LayoutParams(
                ExDeviceUtil.getDisplayWidth(this),
                ExDeviceUtil.getDisplayWidth(this)
            )

        rlLorreniaSummeryBg?.layoutParams = spreadLorreniaLayoutParams
        rlLorreniaSummeryBg?.visibility = View.VISIBLE
        // The summary card and the count list below it swap places, so only the card shows after
        // rendering.
        recyclerViewBackground?.visibility = View.GONE

        lblLorreniaCount = findViewById(R.id.lblLorreniaCount)
        lblLorrenia = findViewById(R.id.lblLorrenia)

        LLTab1 = findViewById(R.id.LLTab1)
        LLTab2 = findViewById(R.id.LLTab2)
        LLTab3 = findViewById(R.id.LLTab3)

        lblTab1 = findViewById(R.id.lblTab1)
        lblTab2 = findViewById(R.id.lblTab2)
        lblTab3 = findViewById(R.id.lblTab3)

        lblTab1Count = findViewById(R.id.lblTab1Count)
        lblTab2Count = findViewById(R.id.lblTab2Count)
        lblTab3Count = findViewById(R.id.lblTab3Count)

        // Entry choice by page: on page 5, spreadSummary[0] when 5 is below data.size; on pages
        // strictly between 0 and data.size - 1, spreadSummary[page]; otherwise null. With
        // data.size 6, page 3 picks spreadSummary[3], page 5 picks spreadSummary[0], and page 0
        // picks nothing, which leaves the card unchanged.
        val selectedSpreadLorrenia =
            if (viewPager?.currentItem == 5 && viewPager?.currentItem!! < journeySoFarMapApiRes.data.size) journeySoFarMapApiRes.spreadSummary[0] else if (viewPager?.currentItem!! < journeySoFarMapApiRes.data.size - 1 && viewPager?.currentItem!! > 0) journeySoFarMapApiRes.spreadSummary[viewPager?.currentItem!!] else null

        selectedSpreadLorrenia?.let { selectedSpread ->
            val tabs = selectedSpread.spreadTabs
            // The colours are read from the resource array, and colours[0] is the fallback
            // used below.
            val typedArrayColor = resources.obtainTypedArray(R.array.lorrenia_summery)

            // Palette from R.array.lorrenia_summery; getColor(i, 0) yields 0 for an entry that
            // isn't a colour, and recycle releases the TypedArray once copied.
            val colours = IntArray(typedArrayColor.length())
            for (i in colours.indices) colours[i] = typedArrayColor.getColor(i, 0)
            typedArrayColor.recycle()
            PostSpreadPostText = selectedSpread.postString1
            PostSpreadPostText2 = selectedSpread.postString2

            // A server colour is used only when it is non-null and contains '#'; otherwise
            // colours[0] from the palette is used, and the same rule holds for the count and text
            // colours.
            val color =
                if (selectedSpread.hexaColor != null && selectedSpread.hexaColor.contains("#")) Color.parseColor(
                    selectedSpread.hexaColor
                ) else colours[0]

            val exCountColor =
                if (selectedSpread.hexaCountColor != null && selectedSpread.hexaCountColor.contains("#")) Color.parseColor(
                    selectedSpread.hexaCountColor
                ) else colours[0]

            val exTextColor =
                if (selectedSpread.hexaTextColor != null && selectedSpread.hexaTextColor.contains("#")) Color.parseColor(
                    selectedSpread.hexaTextColor
                ) else colours[0]

            // MULTIPLY tints the existing hexagon background with the colour instead of replacing
            // the drawable.
            LL_HexogonBg?.background?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

            // The count label uses exCountColor and the text label uses exTextColor.
            lblLorreniaCount?.setTextColor(exCountColor)
            lblLorrenia?.setTextColor(exTextColor)
            lblLorreniaCount?.setTextColor(exCountColor)

            // The second tab block gets the same tint as the hexagon.
            LLTab2?.background?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

            lblLorreniaCount?.text = selectedSpread.count
            lblLorrenia?.text = selectedSpread.text
            // lblTab1 first gets the summary text, but the loop below overwrites it with the first
            // tab's text when spreadTabs is non-empty.
            lblTab1?.text = selectedSpread.text

            // Only the first three spread tabs are shown, matched by position to the three label
            // pairs. Extra tabs are skipped, and with fewer tabs the unused labels keep their
            // earlier visibility and text.
            for ((count, tab) in tabs.withIndex()) {
                when (count + 1) {
                    1 -> {
                        lblTab1?.visibility = View.VISIBLE
                        lblTab1Count?.visibility = View.VISIBLE
                        ExLog.ShowDebuggerLog("Tab", "Tab 1 " + tabs[count].hexaColor)
                        ExLog.ShowDebuggerLog("Tab", "Tab 1 " + tab.hexaColor.replace("#", "#CC"))
                        lblTab1Count?.text = tab.count
                        lblTab1?.text = tab.text
                    }
                    2 -> {
                        lblTab2?.visibility = View.VISIBLE
                        lblTab2Count?.visibility = View.VISIBLE
                        lblTab2Count?.text = tab.count
                        lblTab2?.text = tab.text
                    }
                    3 -> {
                        lblTab3?.visibility = View.VISIBLE
                        lblTab3Count?.visibility = View.VISIBLE
                        lblTab3Count?.text = tab.count
                        lblTab3?.text = tab.text
                    }
                }
            }

            try {
                ExLog.ShowELog(
                    AutomaticTravelogueActivityV3::class.java.name,
                    " bgImagePath : " + selectedSpread.bgImagePath
                )
                // Glide.with(this) ties the request to this activity's lifecycle; the stored path
                // passes through ExTermLayoutUtil.decryptionUM before it is loaded as a bitmap.
                Glide.with(this)
                    .asBitmap()
                    .load(ExTermLayoutUtil.decryptionUM(selectedSpread.bgImagePath)).listener(object :
                        RequestListener<Bitmap> {
                        // On failure the spinner is hidden and the spread button is disabled,
                        // since there is no image to share; returning false lets Glide continue
                        // its normal failure handling.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            findViewById<View>(R.id.progressBar).visibility = View.GONE
                            isSpreadIconVisible(View.GONE)
                            return false
                        }

                        // Returning false means the listener does not consume the bitmap, so the
                        // target below still receives it and sets it as the background.
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            findViewById<View>(R.id.progressBar).visibility = View.GONE
                            isSpreadIconVisible(View.VISIBLE)
                            return false
                        }
                    }).into(object : SimpleTarget<Bitmap>() {
                        // Uses the bitmap as the square card's background and enables the spread
                        // button, so sharing is possible only after the card has its image.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            findViewById<View>(R.id.progressBar).visibility = View.GONE
                            val drawable = BitmapDrawable(resources, resource)
                            rlLorreniaSummeryBg?.background = drawable
                            isSpreadIconVisible(View.VISIBLE)
                        }
                    })
            } catch (Ex: Exception) {

            }
        }

    }

    /**
     * Runs 200 ms after the spread button is pressed. On page 0 it puts the level post string in
     * both post texts, expands the sheet and closes the dialog; on other pages it passes the count
     * list view and the current post texts to the view model's preview flow.
     */
    @SuppressLint("RestrictedApi", "UseCompatLoadingForDrawables")
    private fun takeScreenToSpreadPost() {
        // Clearing with null removes every pending post on mHandler, including a queued tab
        // change, back navigation or slide padding update.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            if (viewPager != null && viewPager?.currentItem == 0) {
                PostSpreadPostText = resources.getString(R.string.post_string_for_spread_explurged_level_clickable_v0)
                PostSpreadPostText2 = resources.getString(R.string.post_string_for_spread_explurged_level_clickable_v0)
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                showDialog(false)
            } else {
                // The view passed on is the count list (recyclerViewBackground), not the square
                // card; when it can't be found the dialog is just closed.
                val llSpread = findViewById<View>(R.id.recyclerViewBackground) as LinearLayout?
                llSpread?.let {
                    automaticTravelogueViewModel.goPreviewScreen(
                        this, it,
                        PostSpreadPostText, PostSpreadPostText2
                    )
                } ?: run {
                    showDialog(false)
                }

            }
        }, 200)

    }


    /**
     * Builds the pager and tab strip and attaches the tab listener; the adapter must be set before
     * setupWithViewPager so that one tab exists per page.
     */
    private fun setupViewPager() {

        viewPager = findViewById<ViewPager>(R.id.viewpager)
        // A limit of 6 with six pages keeps every page fragment alive in memory, so each stays
        // attached while other tabs are shown.
        viewPager?.offscreenPageLimit = 6

        mTabLayout = findViewById<TabLayout>(R.id.tab_layout_automatic)
        ExCommonMethods.getInstance().setTabLayoutDevider(applicationContext, mTabLayout)
        mTabLayout?.setTabRippleColorResource(android.R.color.transparent)

        // createViewPager must run before setupWithViewPager, which builds one tab per adapter
        // page.
        createViewPager(viewPager)

        mTabLayout?.setupWithViewPager(viewPager)
        mTabLayout?.isSmoothScrollingEnabled = true
        // Titles and text styling can only be applied after setupWithViewPager has created the
        // tabs.
        createTabIcons()

        nestedScrollView = findViewById(R.id.nestedScrollView)

        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // Cancels all pending posts, so when tabs change quickly only the last
                    // selection within 600 ms is rendered.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        // A journey response cached in TravelogueUtil is re-rendered for the new
                        // page; without one, a fresh request goes through the view model and its
                        // LiveData emission renders the card.
                        if (TravelogueUtil.getInstance().journeySoFarMapApiRes != null) {
                            setSpreadLorrenia(
                                TravelogueUtil.getInstance().journeySoFarMapApiRes,
                                ExCommonVar.POST_SCREEN_PLACE_SUMMERY
                            )
                        } else {
                            // The spread button is disabled while the fresh request is pending,
                            // and re-enabled when the card's image loads.
                            mProfileUserTokenKey?.let {
                                isSpreadIconVisible(View.GONE)
                                automaticTravelogueViewModel.getJourneySoFarMap(
                                    this@AutomaticTravelogueActivityV3,
                                    it, 1
                                )
                            }
                        }
                        // Sheet sizes and which views are visible follow the selected position;
                        // see setBottomSheetDefaultHeight.
                        setBottomSheetDefaultHeight(tab.position)
                    }, 600)

                } catch (ignored: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }


        })
    }


    /**
     * Sets the six tab titles by position and styles the text views inside each tab.
     */
    @SuppressLint("ResourceType")
    private fun createTabIcons() {

        try {
            // Titles follow the page order in createViewPager; if fewer than six tabs exist,
            // getTabAt returns null, the !! throws and the remaining titles are skipped.
            if (mTabLayout != null) {
                mTabLayout!!.getTabAt(0)!!.text = "My Journey"
                mTabLayout!!.getTabAt(1)!!.text = "Continents"
                mTabLayout!!.getTabAt(2)!!.text = "Countries"
                mTabLayout!!.getTabAt(3)!!.text = "Cities"
                mTabLayout!!.getTabAt(4)!!.text = "Explurge-Ins"
                mTabLayout!!.getTabAt(5)!!.text = "Miles"
            }

        } catch (ignored: Exception) {
        }

        // Walks TabLayout's internal views: child 0 holds the tab views, and each TextView inside
        // a tab gets the theme text colour, app typeface and single-line mode. A differing
        // hierarchy throws a cast exception, which is caught.
        try {
            val tabStrip = mTabLayout!!.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val tabViewChildCount = (tabView as ViewGroup).childCount
                for (j in 0 until tabViewChildCount) {
                    val tabViewChild = tabView.getChildAt(j)
                    if (tabViewChild is TextView) {
                        tabViewChild.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
                        tabViewChild.typeface = ExTextFontUtil.getTextTypeface(this)
                        tabViewChild.isSingleLine = true
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }

    }

    /**
     * Adapter order sets page positions: 0 travelogue, 1 continents, 2 countries, 3 cities, 4 ins,
     * 5 miles. updateBSheetBehaviorToFragment, updateTravelogueSummeryCount and
     * setBottomSheetDefaultHeight all depend on these positions.
     */
    private fun createViewPager(viewPager: ViewPager?) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the others stay started.
        val adapter = ViewPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        bSheetTravelogueFragment = BSheetTravelogueFragment.newInstance(mProfileUserTokenKey)

        bSheetContinentsSummeryFragment = BSheetContinentsSummeryFragment.newInstance(mProfileUserTokenKey)
        bSheetCountrysSummeryFragment = BSheetCountrysSummeryFragment.newInstance(mProfileUserTokenKey)
        bSheetCitySummeryFragment = BSheetCitySummeryFragment.newInstance(mProfileUserTokenKey)
        bSheetLorreniaInsSummeryFragment = BSheetLorreniaInsSummeryFragment.newInstance(mProfileUserTokenKey)
        bSheetMilesSummeryFragment = BSheetMilesSummeryFragment.newInstance(mProfileUserTokenKey)

        // Adding in this order is what fixes each fragment's page index.
        adapter.addFragment(bSheetTravelogueFragment)
        adapter.addFragment(bSheetContinentsSummeryFragment)
        adapter.addFragment(bSheetCountrysSummeryFragment)
        adapter.addFragment(bSheetCitySummeryFragment)
        adapter.addFragment(bSheetLorreniaInsSummeryFragment)
        adapter.addFragment(bSheetMilesSummeryFragment)

        // The !! makes a missing pager view throw here, inside onCreate.
        viewPager!!.adapter = adapter

    }

    /**
     * Sets up the bottom sheet from the companion height fields, starts it expanded, and registers
     * layout and slide callbacks. Any exception leaves sheetBehavior possibly null, so later safe
     * calls do nothing.
     */
    private fun initBottomSheet() {
        try {
            bsheet_coordinatorLayout = findViewById(R.id.bsheet_coordinatorLayout)

            mBottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
            // BottomSheetBehavior.from throws if the layout isn't a child of a CoordinatorLayout
            // using that behaviour.
            sheetBehavior = BottomSheetBehavior.from<View>(mBottomSheetLayout!!)

            // Peek and max heights come from the shared dp fields in TravelogueSummeryMapFragment,
            // which setBottomSheetDefaultHeight rewrites for each tab.
            sheetBehavior!!.peekHeight =
                ExResUtils.dpToPx(this, TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP)

            sheetBehavior!!.maxHeight =
                ExResUtils.dpToPx(this, TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP)

            sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            // Starts with the rounded-corner drawable; the expanded callback may later swap it for
            // a flat colour.
            fullScreenBSheetDrawable()

            // Once the sheet has its first layout, the map padding is set from the sheet's real
            // height with offset 1 and the location button is repositioned.
            mBottomSheetLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so this setup runs only on the first
                    // layout pass.
                    mBottomSheetLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    try {
                        val bottomSheetViewTreeObserverHeight = ExResUtils.dpToPx(
                            this@AutomaticTravelogueActivityV3,
                            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP
                        ) + ExResUtils.dpToPx(
                            this@AutomaticTravelogueActivityV3,
                            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXTRA_PADDING_DP
                        )

                        val slideOffset = 0 + (bottomSheetViewTreeObserverHeight - 0) * 1 / 100
                        mBottomSheetLayout?.let { bottomSheetLayout ->
                            travelogueFragment?.changeGoogleMapPadding(
                                sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED,
                                bottomSheetLayout.height,
                                1F
                            )
                        }
                        // The behaviour is passed so the map fragment can place its location
                        // control against the sheet.
                        travelogueFragment?.changeGLocationPosition(sheetBehavior)

                    } catch (ignored: Exception) {
                    }
                }
            })

            sheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    try {
                        // Visible sheet height for this event; for example an 800 px sheet at
                        // offset 0.5 gives 400 px, which the posted runnable passes as padding.
                        val bottomSheetHeight = bottomSheet.height * slideOffset
                        val heightInPx: Int = ExResUtils.dpToPx(this@AutomaticTravelogueActivityV3,
                            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP
                        )
                        val heightInPx2: Int = ExResUtils.dpToPx(
                            this@AutomaticTravelogueActivityV3,
                            TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP
                        )

                        val padding: Int = ExResUtils.dpToPx(
                            this@AutomaticTravelogueActivityV3,
                            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXTRA_PADDING_DP
                        )

                        // Only the last slide event within 600 ms updates the map padding; other
                        // posts on the same handler are left pending.
                        mHandler.removeCallbacksAndMessages(slideToken)
                        // postAtTime with uptime + 600 delays the update by 600 ms, and the
                        // runnable reads the sheet state when it runs, not when the drag event
                        // happened.
                        mHandler.postAtTime(Runnable {

                            travelogueFragment!!.changeGoogleMapPadding(
                                sheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED,
                                bottomSheetHeight.toInt(),
                                slideOffset
                            )

                        }, slideToken, SystemClock.uptimeMillis() + 600)

                    } catch (ignored: Exception) {
                    }

                    // Every slide offset is forwarded to the travelogue page without delay,
                    // outside the try and the 600 ms debounce.
                    bSheetTravelogueFragment?.bSheetBehaviorSlideOffset(slideOffset)

                }

                @SuppressLint("StringFormatInvalid")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Collapsed and expanded both update the sheet drawable and tell the current
                    // page the new state; the other states are only logged.
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            allowNestedScrolling()
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            fullScreenBSheetDrawable()
                            allowNestedScrolling()
                            ExLog.ShowELog(
                                AutomaticTravelogueActivityV3::class.java.simpleName,
                                "STATE_COLLAPSED isNestedScrollingEnabled : " + viewPager?.isNestedScrollingEnabled
                            )

                            updateBSheetBehaviorToFragment(sheetBehavior!!.state)
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            // Passing true lets fullScreenBSheetDrawable use a flat background
                            // when the sheet is in its full-height mode.
                            fullScreenBSheetDrawable(true)
                            allowNestedScrolling(true)
                            ExLog.ShowELog(
                                AutomaticTravelogueActivityV3::class.java.simpleName,
                                "STATE_EXPANDED isNestedScrollingEnabled : " + viewPager?.isNestedScrollingEnabled
                            )

                            updateBSheetBehaviorToFragment(sheetBehavior!!.state)

                        }

                        BottomSheetBehavior.STATE_HIDDEN -> {
                            ExLog.ShowELog(
                                AutomaticTravelogueActivityV3::class.java.simpleName,
                                "STATE_HIDDEN isNestedScrollingEnabled : " + viewPager?.isNestedScrollingEnabled
                            )
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                            ExLog.ShowELog(
                                AutomaticTravelogueActivityV3::class.java.simpleName,
                                "STATE_SETTLING isNestedScrollingEnabled : " + viewPager?.isNestedScrollingEnabled
                            )
                        }
                        -1 -> {
                            ExLog.ShowELog(
                                AutomaticTravelogueActivityV3::class.java.simpleName,
                                "PEEK_HEIGHT_AUTO isNestedScrollingEnabled : " + viewPager?.isNestedScrollingEnabled
                            )
                        }
                        else -> {
                        }
                    }
                }
            })
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Same rule as the toolbar arrow: back returns to page 0 after 200 ms, and only on page 0 does
     * the system back run.
     */
    override fun onBackPressed() {
        try {
            if (viewPager != null && viewPager?.currentItem != 0) {
                mHandler.postDelayed({
                    viewPager?.setCurrentItem(0, true)
                }, 200)
            } else {
                super.onBackPressed()
            }
        } catch (ignored: Exception) {
        }
    }

    private fun allowNestedScrolling(isAllow: Boolean = false) {
    }

    /**
     * Forwards the sheet state to the fragment on the current page. Only pages 0, 1, 3 and 4 are
     * notified; pages 2 and 5 receive nothing.
     */
    fun updateBSheetBehaviorToFragment(state: Int) {
        if (viewPager != null && viewPager?.currentItem == 0) {
            bSheetTravelogueFragment?.changeBSheetBehavior(state)
        } else if (viewPager != null && viewPager?.currentItem == 1) {
            bSheetContinentsSummeryFragment?.changeBSheetBehavior(state)
        } else if (viewPager != null && viewPager?.currentItem == 2) {
        } else if (viewPager != null && viewPager?.currentItem == 3) {
            bSheetCitySummeryFragment?.changeBSheetBehavior(state)
        } else if (viewPager != null && viewPager?.currentItem == 4) {
            bSheetLorreniaInsSummeryFragment?.changeBSheetBehavior(state)
        } else if (viewPager != null && viewPager?.currentItem == 5) {
        }

    }

    /**
     * Keeps the spread button on screen in every case; the argument only decides whether it is
     * enabled, fully opaque and rippling.
     */
    private fun isSpreadIconVisible(visibility: Int) {
        if (rippleSpreadButton != null) {
            rippleSpreadButton?.visibility = View.VISIBLE
            if (visibility == View.VISIBLE) {
                // Case-sensitive token match: only the signed-in user's own travelogue can be
                // spread; another profile's button stays dimmed at 0.40 alpha and disabled.
                if (mProfileUserTokenKey.equals(ExSession.getInstance(this).tokenId, false)) {
                    rippleSpreadButton?.alpha = 1F
                    rippleSpreadButton?.isEnabled = true
                    rippleSpreadButton?.startRippleAnimation()
                } else {
                    rippleSpreadButton?.alpha = 0.40F
                    rippleSpreadButton?.isEnabled = false
                    rippleSpreadButton?.stopRippleAnimation()
                }
            } else {
                rippleSpreadButton?.alpha = 0.40F
                rippleSpreadButton?.isEnabled = false
                rippleSpreadButton?.stopRippleAnimation()
            }
        }

    }

    /**
     * Positions in spreadSummary that updateTravelogueSummeryCount reads for its four count rows.
     */
    private var cityIndex = 3
    private var countryIndex = 2
    private var continentIndex = 1
    private var milesIndex = 0
    private var placeIndex = 4

    /**
     * Fills the four count rows below the sheet for pages 1 to 5; page 0 and a null pager change
     * nothing. Each page puts a different entry in each row, and an index past spreadSummary's end
     * throws, which is caught, leaving later rows unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTravelogueSummeryCount() {
        val viewPagerCurrentItem = viewPager?.currentItem
        ExLog.ShowELog("updateTravelogueSummeryCount", "updateTravelogueSummeryCount viewPager.currentItem : ${viewPager?.currentItem}")

        // Page 1 uses literal indices: city row 1, country row 2, place row 3, miles row 0.
        if (viewPagerCurrentItem != null && viewPagerCurrentItem == 1) {
            try {
                val spreadTabs = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                findViewById<LinearLayout>(R.id.ll_city_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_city_summery).text = spreadTabs[1].count
                findViewById<TextView>(R.id.lbl_city_summery).text = spreadTabs[1].text

                findViewById<LinearLayout>(R.id.ll_country_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_country_summery).text = spreadTabs[2].count
                findViewById<TextView>(R.id.lbl_country_summery).text = spreadTabs[2].text

                findViewById<LinearLayout>(R.id.ll_place_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_place_summery).text = spreadTabs[3].count
                findViewById<TextView>(R.id.lbl_place_summery).text = spreadTabs[3].text

                findViewById<LinearLayout>(R.id.ll_miles_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_miles_summery).text = spreadTabs[0].count
                findViewById<TextView>(R.id.lbl_miles_summery).text = spreadTabs[0].text

            } catch (ignored: Exception) {
            }
        } else if (viewPagerCurrentItem != null && viewPagerCurrentItem == 2) {
            // Page 2 swaps the first two rows: city row shows entry 2, country row entry 3, place
            // row 4, miles row 0.
            try {
                val spreadTabs = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                findViewById<LinearLayout>(R.id.ll_city_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_city_summery).text = spreadTabs[countryIndex].count
                findViewById<TextView>(R.id.lbl_city_summery).text = spreadTabs[countryIndex].text

                findViewById<LinearLayout>(R.id.ll_country_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_country_summery).text = spreadTabs[cityIndex].count
                findViewById<TextView>(R.id.lbl_country_summery).text = spreadTabs[cityIndex].text

                findViewById<LinearLayout>(R.id.ll_place_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_place_summery).text = spreadTabs[placeIndex].count
                findViewById<TextView>(R.id.lbl_place_summery).text = spreadTabs[placeIndex].text

                findViewById<LinearLayout>(R.id.ll_miles_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_miles_summery).text = spreadTabs[milesIndex].count
                findViewById<TextView>(R.id.lbl_miles_summery).text = spreadTabs[milesIndex].text

            } catch (ignored: Exception) {
            }
        } else if (viewPagerCurrentItem != null && viewPagerCurrentItem == 3) {
            // Page 3 uses the named indices straight: city 3, country 2, place 4, miles 0.
            try {
                val spreadTabs = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                findViewById<LinearLayout>(R.id.ll_city_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_city_summery).text = spreadTabs[cityIndex].count
                findViewById<TextView>(R.id.lbl_city_summery).text = spreadTabs[cityIndex].text

                findViewById<LinearLayout>(R.id.ll_country_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_country_summery).text = spreadTabs[countryIndex].count
                findViewById<TextView>(R.id.lbl_country_summery).text = spreadTabs[countryIndex].text

                findViewById<LinearLayout>(R.id.ll_place_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_place_summery).text = spreadTabs[placeIndex].count
                findViewById<TextView>(R.id.lbl_place_summery).text = spreadTabs[placeIndex].text

                findViewById<LinearLayout>(R.id.ll_miles_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_miles_summery).text = spreadTabs[milesIndex].count
                findViewById<TextView>(R.id.lbl_miles_summery).text = spreadTabs[milesIndex].text

            } catch (ignored: Exception) {
            }
        } else if (viewPagerCurrentItem != null && viewPagerCurrentItem == 4) {
            // Page 4 puts entry 4 in the city row and entry 3 in the place row.
            try {
                val spreadTabs = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                findViewById<LinearLayout>(R.id.ll_city_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_city_summery).text = spreadTabs[placeIndex].count
                findViewById<TextView>(R.id.lbl_city_summery).text = spreadTabs[placeIndex].text

                findViewById<LinearLayout>(R.id.ll_country_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_country_summery).text = spreadTabs[countryIndex].count
                findViewById<TextView>(R.id.lbl_country_summery).text = spreadTabs[countryIndex].text

                findViewById<LinearLayout>(R.id.ll_place_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_place_summery).text = spreadTabs[cityIndex].count
                findViewById<TextView>(R.id.lbl_place_summery).text = spreadTabs[cityIndex].text

                findViewById<LinearLayout>(R.id.ll_miles_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_miles_summery).text = spreadTabs[milesIndex].count
                findViewById<TextView>(R.id.lbl_miles_summery).text = spreadTabs[milesIndex].text

            } catch (ignored: Exception) {
            }
        } else if (viewPagerCurrentItem != null && viewPagerCurrentItem == 5) {
            // Page 5 rotates three rows: city row shows entry 0, place row entry 3 and miles row
            // entry 4.
            try {
                val spreadTabs = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                findViewById<LinearLayout>(R.id.ll_city_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_city_summery).text = spreadTabs[milesIndex].count
                findViewById<TextView>(R.id.lbl_city_summery).text = spreadTabs[milesIndex].text

                findViewById<LinearLayout>(R.id.ll_country_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_country_summery).text = spreadTabs[countryIndex].count
                findViewById<TextView>(R.id.lbl_country_summery).text = spreadTabs[countryIndex].text

                findViewById<LinearLayout>(R.id.ll_place_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_place_summery).text = spreadTabs[cityIndex].count
                findViewById<TextView>(R.id.lbl_place_summery).text = spreadTabs[cityIndex].text

                findViewById<LinearLayout>(R.id.ll_miles_summery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_miles_summery).text = spreadTabs[placeIndex].count
                findViewById<TextView>(R.id.lbl_miles_summery).text = spreadTabs[placeIndex].text

            } catch (ignored: Exception) {
            }
        }
    }


    /**
     * A touch going down outside a focused EditText drops its focus, hides its cursor and closes
     * the soft keyboard before the touch is dispatched as normal.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    try {
                        val outRect = Rect()
                        v.getGlobalVisibleRect(outRect)
                        // getGlobalVisibleRect gives screen coordinates, so it is compared with
                        // rawX and rawY, not the view-relative x and y.
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            v.clearFocus()
                            v.isCursorVisible = false
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                        }
                    } catch (ignored: Exception) {
                    }

                }
            }
            return super.dispatchTouchEvent(event)
        } catch (ignored: java.lang.Exception) {
        }
        // Reached only if dispatch threw; the touch is then reported as not handled.
        return false
    }

    /**
     * Public toggle for the shared progress dialog.
     */
    fun showDialog(isShow: Boolean) {
        if (isShow) {
            exDialog?.ShowProgressDialog(true)
        } else {
            exDialog?.CancelProgressDialog()
        }
    }

    /**
     * Public switch between the expanded and collapsed sheet states; it does nothing when
     * sheetBehavior is null.
     */
    fun sheetExpendable(isExpendable: Boolean) {
        if (isExpendable) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Applies theme backgrounds to the sheet and divider. In dark mode it also sets the count row
     * text colours, the city row using the main colour and the others the sub colour; light mode
     * keeps the layout's colours. It runs right after setContentView.
     */
    @SuppressLint("RestrictedApi", "ResourceType")
    private fun setupScreenMode() {
        if (ExSession.getInstance(this).isScreenDarkMode) {
            findViewById<LinearLayout>(R.id.bottom_sheet_layout)
                .setBackgroundResource(R.drawable.top_corner_bs_map_dm)
            findViewById<View>(R.id.travelogue_summery_count_bottom_divider)
                .setBackgroundResource(R.drawable.line_dark_mode)

            findViewById<TextView>(R.id.txt_city_summery).setTextColor(resources.getColor(R.color.dark_mode_text_main_color))
            findViewById<TextView>(R.id.lbl_city_summery).setTextColor(resources.getColor(R.color.dark_mode_text_main_color))

            findViewById<TextView>(R.id.txt_country_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))
            findViewById<TextView>(R.id.lbl_country_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))

            findViewById<TextView>(R.id.txt_place_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))
            findViewById<TextView>(R.id.lbl_place_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))

            findViewById<TextView>(R.id.txt_miles_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))
            findViewById<TextView>(R.id.lbl_miles_summery).setTextColor(resources.getColor(R.color.dark_mode_text_sub_main_color))

        } else {
            findViewById<LinearLayout>(R.id.bottom_sheet_layout)
                .setBackgroundResource(R.drawable.top_corner_bs_map)
            findViewById<View>(R.id.travelogue_summery_count_bottom_divider).setBackgroundResource(
                R.drawable.line
            )
        }

    }

    /**
     * Resizes the sheet for a page and shows the matching views. Page 0 uses 280/90 dp and reloads
     * the map; page 5 uses full display height in pixels; other pages use full height with a third
     * as peek.
     */
    fun setBottomSheetDefaultHeight(position: Int) {
        val displayHeight: Int = ExDeviceUtil.getDisplayHeight(this)
        val displayHeightDp: Int = ExResUtils.pxToDp(this, displayHeight)
        // The rounded drawable is restored on every tab change, undoing any flat background set
        // while expanded.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map_dm)
        } else {
            mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map)
        }

        if (position == 0) {
            isSpreadIconVisible(View.VISIBLE)
            // These writes change the companion fields that initBottomSheet, the layout listener
            // and fullScreenBSheetDrawable read, and the map fragment may read them too.
            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP = 280
            TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = 90
            sheetBehavior?.let {
                // The dp literals repeat the 90 and 280 just stored, so the behaviour and the
                // shared fields agree.
                it.peekHeight = ExResUtils.dpToPx(this, 90.0f)
            }
            sheetBehavior?.let {
                it.maxHeight = ExResUtils.dpToPx(this, 280.0f)
            }
            recyclerViewBackground?.visibility = View.GONE
            findViewById<View>(R.id.include_travelogue_summery_count).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_preview_bottom_sheet_imgArrow).visibility =
                View.VISIBLE
            travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        } else if (position == 5) {
            // Page 5 sets only the behaviour to full display height in pixels and leaves the
            // shared dp fields as the previous page set them.
            sheetBehavior?.let {
                it.peekHeight = displayHeight
            }
            sheetBehavior?.let {
                it.maxHeight = displayHeight
            }

            findViewById<View>(R.id.include_travelogue_summery_count).visibility = View.VISIBLE
            recyclerViewBackground?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_preview_bottom_sheet_imgArrow).visibility =
                View.INVISIBLE
            updateTravelogueSummeryCount()

        } else {
            // An expanded height of exactly 280 means the page 0 layout was active, so the sheet
            // is collapsed before it grows to full height.
            if (TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP == 280) {
                sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // Integer division: if pxToDp returns 800, the collapsed height becomes 266 dp.
            TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP = displayHeightDp
            TravelogueSummeryMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = displayHeightDp / 3

            sheetBehavior?.let {
                // Peek in pixels is a third of the display height; a 2400 px display gives an 800
                // px peek and an 800 dp... rather, a 2400 px peek limit with 800 px shown
                // collapsed.
                it.peekHeight = displayHeight / 3
            }
            sheetBehavior?.let {
                it.maxHeight = displayHeight
            }

            findViewById<View>(R.id.include_travelogue_summery_count).visibility = View.VISIBLE
            recyclerViewBackground?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_preview_bottom_sheet_imgArrow).visibility =
                View.VISIBLE
            updateTravelogueSummeryCount()
        }
    }

    /**
     * Picks the sheet background: a flat card colour when expanded at an expanded height above 280
     * dp, as on pages 1 to 4, and the rounded top-corner drawable otherwise. Both cases use the
     * dark or light variant from the session.
     */
    fun fullScreenBSheetDrawable(isExpendableState: Boolean = false) {
        try {
            // On page 0 the height is 280, so the sheet keeps its rounded corners even when
            // expanded.
            if (isExpendableState && TravelogueSummeryMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP > 280) {
                if (ExSession.getInstance(this).isScreenDarkMode) {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(R.color.dark_mode_card_background_color))
                } else {
                    mBottomSheetLayout?.setBackgroundColor(resources.getColor(R.color.normal_mode_card_background_color))
                }
            } else {
                if (ExSession.getInstance(this).isScreenDarkMode) {
                    mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map_dm)
                } else {
                    mBottomSheetLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map)
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

}
