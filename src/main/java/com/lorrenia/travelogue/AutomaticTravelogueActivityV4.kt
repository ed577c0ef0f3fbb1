/*
 * Hosts the automatic travelogue screen. It inflates a frame layout and adds an
 * AutomaticTravelogueFragment built from the intent's profile token, an optional miles-count
 * bundle and a summary type, then coordinates turning the current view into a shareable preview.
 * goPreviewScreen takes one of three routes: it expands the bottom sheet and waits for its
 * settling callback, it fetches journey data through the view model, or it fills the spread card
 * in setSpreadLorrenia. Each completed route ends in takeScreenToSpreadPost, which hands a layout
 * to the view model after a delay on mHandler. A bottom-sheet callback keeps map padding, sheet
 * background and the sheet fragment in step with the sheet state, and a static companion reference
 * lets other code finish the activity.
 */
package com.lorrenia.travelogue

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.models_module.spread.SpreadTab
import com.lorrenia.resources.R as ResR
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment
import com.lorrenia.travelogue.fragment.BSheetTravelogueFragment
import com.lorrenia.travelogue.fragment.TravelogueSummeryMapFragment
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

/**
 * The progress dialog, mHandler and the sheet fields are shared between the spread flow and the
 * bottom-sheet callback, so changing one path's timing or flags affects the other.
 */
class AutomaticTravelogueActivityV4 : ExBaseActivity() {


    /**
     * Square card behind the spread summary; it is looked up and sized only when setSpreadLorrenia
     * runs, so it stays null before then.
     */
    var rlLorreniaSummeryBg: LinearLayout? = null
        private set
    private var recyclerViewBackground: LinearLayout? = null
    private var llBottomTab: RelativeLayout? = null

    private var LLTab1: LinearLayout? = null
    private var LLTab2: LinearLayout? = null
    private var LLTab3: LinearLayout? = null

    private var LL_HexogonBg: RelativeLayout? = null

    private var lblLorreniaCount: TextView? = null
    private var lblLorrenia: TextView? = null

    private var lblTab1: TextView? = null
    private var lblTab2: TextView? = null
    private var lblTab3: TextView? = null

    private var lblTab1Count: TextView? = null
    private var lblTab2Count: TextView? = null
    private var lblTab3Count: TextView? = null

    /**
     * Texts passed to the preview step; setSpreadLorrenia fills them from the response, while the
     * tab-0 path of takeScreenToSpreadPost replaces them with a resource string and an empty
     * second text.
     */
    private var PostSpreadPostText: String? = null
    private var PostSpreadPostText2: String? = null
    /**
     * JSON form of the response's post-string info, built with ExJsonUtil and forwarded unchanged
     * to the view model.
     */
    private var SpreadPostStringInfo: String? = null
    var travelogueFragment: TravelogueSummeryMapFragment? = null
        private set
    private var automaticTravelogueFragment: AutomaticTravelogueFragment? = null
    var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
        private set
    /**
     * Read by the STATE_SETTLING branch instead of the TabLayout's own position; it starts at 0
     * and only this class can set it.
     */
    var selectedTabPosition: Int = 0
        private set
    private var mRecyclerView: RecyclerView? = null
    private var isLoginUser = false
    private var mProfileUserTokenKey: String? = null

    /**
     * Must be true for a result with request code 125 to restart the preview flow.
     */
    private var isClickedSpreadButtonAndCheckPermission = false

    private var mUserLevel = "0"
    private var requestSummeryType: String? = "0"
    private var mMilesMonthList: ArrayList<Month> = ArrayList()
    private var placeLorreniaResponses: List<PlaceExplurgedResponce>? = ArrayList()
    private var mPopulareFilterTeamList: List<PlaceCategoryResponse> = ArrayList()

    private var strCategoryType: String = "1"
    /**
     * Spread type passed to the view model with each capture.
     */
    private var mSpreadType: String = ExCommonVar.POST_SPREAD_TYPE_LORRENIA.toString()

    var mTabLayout: TabLayout? = null
        private set
    private var mBottomSheetLayout: LinearLayout? = null

    var exDialog: ExDialog? = null
        private set
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Sheet heights in dp: 90 when collapsed (peek) and 290 when expanded;
     * setupJourneyBsheetHeight converts both to pixels for the behaviour.
     */
    private val bsheetPeekDefaultHeight = 90
    private val bsheetMaxDefaultHeight = 290

    private var selectedCountryCode: String = ""
    private var selectedCityCode: String = ""
    private var selectedCountryName = "All"
    private var selectedCityName = ""

    private var continentsLorreniaResponse: List<ContinentsLorreniaResponse>? = ArrayList()

    private var countryLorreniaResponses: List<CountryLorreniaResponse>? = java.util.ArrayList()
    private var cityLorreniaResponses: List<CityLorreniaResponse>? = java.util.ArrayList()

    private var searchedText = ""
    private val countryIndex = 2
    private val cityIndex = 3
    private val placeIndex = 4

    private var onSearchedText: String? = ""

    private var heightPixels = ExDeviceUtil.getDisplayHeight(this)
    /**
     * Display width taken when the instance is constructed; fullScreenBSheetDrawable converts it
     * to dp and compares it with the expanded sheet height.
     */
    private var widthPixels = ExDeviceUtil.getDisplayWidth(this)
    private var mSearchTextStartMinLength = 2

    /**
     * Created directly rather than through a ViewModelProvider; onDestroy clears its data.
     */
    private var travelogueViewModel: AutomaticTravelogueViewModel = AutomaticTravelogueViewModel()

    companion object {
        // Most recently created instance, set in onCreate and cleared by finishTravelogueActivity
        // or by onDestroy of that same instance.
        var automaticTravelogueActivityV4: AutomaticTravelogueActivityV4? = null

        // Finishes the remembered instance, if any, and drops the reference, so a second call does
        // nothing; any exception is swallowed.
        @JvmStatic
        fun finishTravelogueActivity() {
            try {
                if (automaticTravelogueActivityV4 != null) {
                    automaticTravelogueActivityV4?.finish()
                    automaticTravelogueActivityV4 = null
                }
            } catch (e: Exception) {
            }
        }
    }


    private var TAG = AutomaticTravelogueActivityV4::class.java.name
    private var countBundle: Bundle? = null
    /**
     * Main-thread handler that carries the delayed capture; takeScreenToSpreadPost removes every
     * pending callback on it before posting, so only the latest capture request survives.
     */
    var mHandler = Handler(Looper.getMainLooper())
        private set
    private var mHandlerTabChange = Handler(Looper.getMainLooper())

    /**
     * The dialog and the static reference are set up before the fragment is created, and the
     * fragment receives the token, countBundle and summary type read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ResR.layout.activity_framelayout)
        exDialog = ExDialog(this)

        automaticTravelogueActivityV4 = this
        // The token extra is required: the !! throws if it is absent.
        mProfileUserTokenKey = intent.getStringExtra("mProfileUserTokenKey")!!

        // countBundle is the whole extras bundle when it holds a MilesCount string, otherwise
        // null; an exception also yields null.
        countBundle = try {
            if (intent.extras != null && intent.extras!!.getString("MilesCount") != null) {
                intent.extras
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        // isLoginUser is true when the profile being shown belongs to the session's own token.
        isLoginUser = mProfileUserTokenKey == ExSession.getInstance(this).tokenId

        try {
            // getStringExtra returns null for a missing key instead of throwing, so the
            // PROFILE_All_SUMMERY fallback applies both for a missing key and if the call throws.
            requestSummeryType = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE) ?: ExCommonVar.PROFILE_All_SUMMERY
        } catch (e: Exception) {
            requestSummeryType = ExCommonVar.PROFILE_All_SUMMERY
        }

        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FirebaseTravelogueEvents.travelogueSessions.action)

        mProfileUserTokenKey = intent.getStringExtra("mProfileUserTokenKey")!!
        countBundle = try {
            if (intent.extras != null && intent.extras!!.getString("MilesCount") != null) {
                intent.extras
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        try {
            // The first child of the content view is the inflated layout root. Window insets, the
            // status bar colour and a dark- or normal-mode background are applied to it, and any
            // failure leaves the defaults in place.
            val root = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ExResUtils.applyAndroid35(this, window, root)
            ExResUtils.setStatusBarColor(this, window)
            if (ExSession.getInstance(this).isScreenDarkMode) {
                root.setBackgroundColor(resources.getColor(ResR.color.dark_mode_toolbar_background_color))
            } else {
                root.setBackgroundColor(resources.getColor(ResR.color.normal_mode_screen_background_color))
            }
        } catch (e: Exception) {
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The fragment gets the token, the optional miles bundle and the summary type, and is
        // placed in frame_container.
        automaticTravelogueFragment = AutomaticTravelogueFragment.Companion.newInstance(mProfileUserTokenKey, countBundle, requestSummeryType)
        if (automaticTravelogueFragment != null) {
            ft.add(ResR.id.frame_container, automaticTravelogueFragment!!)
            ft.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The flow resumes only for request code 125 with RESULT_OK while
        // isClickedSpreadButtonAndCheckPermission is set; goPreviewScreen then runs 180 ms later
        // on the main looper.
        if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                if (isClickedSpreadButtonAndCheckPermission) {
                    Handler().postDelayed({
                        goPreviewScreen()
                    }, 180)
                }
            }
        }
    }

    /**
     * On tab 0 the map sheet is captured, after expanding it if it is collapsed. On other tabs,
     * cached journey data feeds setSpreadLorrenia; when nothing is cached, the view model is asked
     * to fetch it while the progress dialog shows.
     */
    private fun goPreviewScreen() {
        if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 0) {
            if (exDialog != null) {
                exDialog?.ShowProgressDialog(true)
            }
            // A collapsed sheet is expanded first; the screenshot is taken once it settles
            if (sheetBehavior != null && sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                isNeedToTakeScreen = true
                setupJourneyBsheetHeight()
            } else {
                takeScreenToSpreadPost()
            }
        } else {
            if (TravelogueUtil.getInstance().getJourneySoFarMapApiRes() == null) {
                if (mProfileUserTokenKey != null) {
                    showDialog(true)
                    callJourneySoFarMap(true)
                }
            } else {
                val journeySoFarMapApiRes = TravelogueUtil.getInstance().getJourneySoFarMapApiRes()
                if (journeySoFarMapApiRes != null) {
                    exDialog?.ShowProgressDialog(true)
                    // Passed as setSpreadLorrenia's strCategoryType parameter, which shadows the
                    // field of the same name.
                    val summeryType: String = ExCommonVar.PROFILE_CONTINENTS_SUMMERY
                    setSpreadLorrenia(journeySoFarMapApiRes, summeryType)
                }
            }
        }
    }

    /**
     * Records whether the latest journey fetch was started from the spread button.
     */
    private var isSpreadButtonClick: Boolean = false
    /**
     * Set by goPreviewScreen when the sheet must be expanded first; the STATE_SETTLING callback
     * clears it and schedules the capture.
     */
    var isNeedToTakeScreen: Boolean = false

    /**
     * Stores the flag and calls the view model with the profile token and the argument 1; nothing
     * happens when no token is set.
     */
    private fun callJourneySoFarMap(isSpreadButtonClick: Boolean) {
        this.isSpreadButtonClick = isSpreadButtonClick
        if (mProfileUserTokenKey != null) {
            travelogueViewModel.getJourneySoFarMap(this, mProfileUserTokenKey!!, 1)
        }
    }

    /**
     * Both onPause and onStop dismiss the progress dialog, so it does not outlive the visible
     * screen.
     */
    override fun onPause() {
        super.onPause()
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

    /**
     * Binds the spread card views, picks one summary entry by the selected tab, colours and fills
     * the card, then loads its background image, whose callbacks trigger the capture. If no entry
     * matches, only the progress dialog is cancelled.
     */
    private fun setSpreadLorrenia(journeySoFarMapApiRes: JourneySoFarMapApiRes, strCategoryType: String) {
        rlLorreniaSummeryBg = findViewById(R.id.rlLorreniaSummeryBg)
        recyclerViewBackground = findViewById(R.id.recyclerViewBackground)
        llBottomTab = findViewById(R.id.llBottomTab)
        LL_HexogonBg = findViewById(R.id.LL_profile_one2)

        // The width is used for both dimensions, so the card is a square as wide as the display.
        val width = ExDeviceUtil.getDisplayWidth(this)
        val params = LinearLayout.LayoutParams(width, width)
        rlLorreniaSummeryBg?.layoutParams = params
        rlLorreniaSummeryBg?.visibility = View.VISIBLE
        recyclerViewBackground?.visibility = View.VISIBLE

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

        // Tab position 5 uses entry 0 when the list has more than 5 entries, and positions from 1
        // up to size minus 2 use their own index. With 4 entries, tab 2 gives entry 2, tab 3 gives
        // null, and tab 0 always gives null.
        val spreadLorreniaResponse: SpreadLorreniaResponse? = if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 5 && mTabLayout!!.selectedTabPosition < journeySoFarMapApiRes.getSpreadSummary().size) {
            journeySoFarMapApiRes.getSpreadSummary()[0]
        } else {
            if (mTabLayout != null && mTabLayout!!.selectedTabPosition > 0 && mTabLayout!!.selectedTabPosition < journeySoFarMapApiRes.getSpreadSummary().size - 1) {
                journeySoFarMapApiRes.getSpreadSummary().get(mTabLayout!!.selectedTabPosition)
            } else {
                null
            }
        }
        if (spreadLorreniaResponse != null) {
            val spreadTabsList: List<SpreadTab> = spreadLorreniaResponse.getSpreadTabs()

            // Fallback palette read from the lorrenia_summery array; the TypedArray is recycled as
            // soon as its colours are copied into ints.
            val colorsArr: TypedArray = resources.obtainTypedArray(ResR.array.lorrenia_summery)
            val colors = IntArray(colorsArr.length())
            for (i in colors.indices) {
                colors[i] = colorsArr.getColor(i, 0)
            }
            colorsArr.recycle()

            PostSpreadPostText = spreadLorreniaResponse.getPostString1()
            PostSpreadPostText2 = spreadLorreniaResponse.getPostString2()
            SpreadPostStringInfo = ExJsonUtil.convertModelToJson(spreadLorreniaResponse.getPostStringInfo())

            ExLog.ShowELog("PostSpreadPostTextArray", " PostSpreadPostTextArray " + SpreadPostStringInfo)

            // A server colour is parsed only when it is non-null and contains '#'; otherwise the
            // first palette colour is used, for each of the three colours alike.
            val bgColor = if (spreadLorreniaResponse.getHexaColor() != null && spreadLorreniaResponse.getHexaColor().contains("#")) Color.parseColor(spreadLorreniaResponse.getHexaColor()) else colors[0]
            val bgCountColor = if (spreadLorreniaResponse.getHexaCountColor() != null && spreadLorreniaResponse.getHexaCountColor().contains("#")) Color.parseColor(spreadLorreniaResponse.getHexaCountColor()) else colors[0]
            val bgTextColor = if (spreadLorreniaResponse.getHexaTextColor() != null && spreadLorreniaResponse.getHexaTextColor().contains("#")) Color.parseColor(spreadLorreniaResponse.getHexaTextColor()) else colors[0]

            // MULTIPLY tints the existing background drawables, so their shapes stay and only the
            // colour changes; LLTab2 gets the same tint.
            LL_HexogonBg?.getBackground()?.setColorFilter(bgColor, PorterDuff.Mode.MULTIPLY)
            lblLorreniaCount?.setTextColor(bgCountColor)
            lblLorrenia?.setTextColor(bgTextColor)
            // This call runs after the one above and keeps the count label in the count colour.
            lblLorreniaCount?.setTextColor(bgCountColor)
            LLTab2?.getBackground()?.setColorFilter(bgColor, PorterDuff.Mode.MULTIPLY)

            lblLorreniaCount?.setText(spreadLorreniaResponse.getCount())
            lblLorrenia?.setText(spreadLorreniaResponse.getText())

            lblTab1?.setText(spreadLorreniaResponse.getText())

            // Only the first three tabs are shown: index counts from 1, and later entries match no
            // branch of the when and have no effect.
            var index = 0
            for (spreadTab in spreadTabsList) {
                index++
                when (index) {
                    1 -> {
                        lblTab1?.visibility = View.VISIBLE
                        lblTab1Count?.visibility = View.VISIBLE
                        ExLog.ShowDebuggerLog("Tab", "Tab 1 " + spreadTab.getHexaColor())
                        // The regex replacement puts CC after the '#', so #1A2B3C becomes
                        // #CC1A2B3C; the result is only logged.
                        val mud1 = spreadTab.getHexaColor().replace("#".toRegex(), "#CC")
                        ExLog.ShowDebuggerLog("Tab", "Tab 1 $mud1")
                        lblTab1Count?.setText(spreadTab.getCount())
                        lblTab1?.setText(spreadTab.getText())
                    }
                    2 -> {
                        lblTab2?.visibility = View.VISIBLE
                        lblTab2Count?.visibility = View.VISIBLE
                        lblTab2Count?.setText(spreadTab.getCount())
                        lblTab2?.setText(spreadTab.getText())
                    }
                    3 -> {
                        lblTab3?.visibility = View.VISIBLE
                        lblTab3Count?.visibility = View.VISIBLE
                        lblTab3Count?.setText(spreadTab.getCount())
                        lblTab3?.setText(spreadTab.getText())
                    }
                }
            }

            try {
                ExLog.ShowELog(AutomaticTravelogueActivityV4::class.java.name, " bgImagePath : " + spreadLorreniaResponse.getBgImagePath())
                // The image path goes through ExTermLayoutUtil.decryptionUM before Glide loads it
                // as a bitmap.
                val decryptionUM = ExTermLayoutUtil.decryptionUM(spreadLorreniaResponse.getBgImagePath())
                // The listener returns false from both of its callbacks, so Glide still hands the
                // result to the target below.
                Glide.with(this)
                        .asBitmap()
                        .load(decryptionUM)
                        .listener(object : RequestListener<Bitmap?> {
                            // On failure only the progress dialog is cancelled, and no capture is
                            // taken.
                            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                                if (exDialog != null) {
                                    exDialog?.CancelProgressDialog()
                                }
                                return false
                            }

                            // This runs before the target's callback. Its takeScreenToSpreadPost
                            // request is dropped when the target calls it again within 200 ms,
                            // because each call clears mHandler first, so the capture normally
                            // follows the background change.
                            override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                findViewById<View>(R.id.progressBar).visibility = View.GONE
                                takeScreenToSpreadPost()
                                return false
                            }
                        })
                        .into(object : SimpleTarget<Bitmap>() {
                            // Sets the loaded bitmap as the card background, then restarts the
                            // capture delay so the image is part of the captured view.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                findViewById<View>(R.id.progressBar).visibility = View.GONE
                                val bitmapDrawable = BitmapDrawable(resources, resource)
                                rlLorreniaSummeryBg?.background = bitmapDrawable
                                takeScreenToSpreadPost()
                            }
                        })
            } catch (e: Exception) {
            }
            // Returning here skips the final cancel, so the progress dialog stays up while the
            // image loads.
            return
        }
        showDialog(false)
    }

    /**
     * Records the spread type in the session, then after 200 ms captures a layout and passes it
     * with the post texts to the view model. Tab 0 captures the summary fragment layout, with the
     * sheet forced open and the texts replaced; other tabs capture the recycler background card.
     */
    private fun takeScreenToSpreadPost() {
        ExSession.getInstance(this).SaveStringPref(ExSessionKeys.Spread_Type, ExCommonVar.POST_SPREAD_TYPE_CONTINENT.toString() + "")
        // Clearing first collapses repeated calls within the delay into one capture; it also drops
        // any other callback pending on mHandler.
        mHandler.removeCallbacksAndMessages(null)

        mHandler.postDelayed({
            var llSpread: LinearLayout? = null
            if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 0) {
                PostSpreadPostText = resources.getString(ResR.string.post_string_for_spread)
                PostSpreadPostText2 = ""
                if (sheetBehavior != null) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
                llSpread = findViewById(R.id.ll_travelogueSummeryFragment)
            } else {
                llSpread = findViewById(R.id.recyclerViewBackground)
            }
            if (llSpread != null) {
                ExLog.ShowELog("PostSpreadPostTextArray", "PostSpreadPostTextArray_10 $SpreadPostStringInfo")
                travelogueViewModel.goPreviewScreen(this, llSpread, PostSpreadPostText, PostSpreadPostText2, SpreadPostStringInfo, mSpreadType)
            } else {
                // With no view to capture, the progress dialog is closed instead.
                showDialog(false)
            }
        }, 200)
    }

    /**
     * Stores the dp heights in the map fragment's companion, where the sheet callback reads them
     * to compute map padding, then applies them in pixels and opens the sheet.
     */
    private fun setupJourneyBsheetHeight() {
        // The expanded and collapsed heights are both stored in dp.
        TravelogueSummeryMapFragment.Companion.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP = bsheetMaxDefaultHeight
        TravelogueSummeryMapFragment.Companion.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP = bsheetPeekDefaultHeight

        if (sheetBehavior != null) {
            sheetBehavior!!.peekHeight = ExResUtils.dpToPx(this, bsheetPeekDefaultHeight)
            sheetBehavior!!.maxHeight = ExResUtils.dpToPx(this, bsheetMaxDefaultHeight)
            sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A touch down outside the focused EditText's visible rectangle clears its focus and cursor
     * and hides the keyboard; the event is then dispatched normally. Any exception makes the
     * method report the event as not handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    try {
                        val outRect = Rect()
                        v.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            v.clearFocus()
                            v.setCursorVisible(false)
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(v.windowToken, 0)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            return super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Each state change first forwards the behaviour's current state to the sheet fragment when
     * tab 0 is selected, then adjusts the map and the sheet for the new state.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 0 && bSheetTravelogueFragment != null) {
                bSheetTravelogueFragment?.changeBSheetBehavior(sheetBehavior!!.state)
            }
            when (newState) {
                // Collapsed: rounded sheet background, and map padding equal to the collapsed
                // height converted to pixels, with offset 1.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    fullScreenBSheetDrawable()
                    allowNestedScrolling()
                    travelogueFragment!!.changeGLocationPosition(sheetBehavior)
                    val paddingTop = ExResUtils.dpToPx(this@AutomaticTravelogueActivityV4, TravelogueSummeryMapFragment.Companion.MAP_MENU_SHEET_COLLAPSED_HEIGHT_DP)
                    if (travelogueFragment != null) {
                        travelogueFragment?.changeGoogleMapPadding(true, paddingTop, 1f)
                    }
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    allowNestedScrolling()
                }
                // Expanded: tabs other than 0 may switch to a solid background; tabs above 0 pad
                // the map by the expanded height, while tab 0 scrolls the list back to its first
                // item.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (mTabLayout == null || mTabLayout!!.selectedTabPosition != 0) {
                        fullScreenBSheetDrawable(true)
                    }
                    allowNestedScrolling(true)
                    travelogueFragment!!.changeGLocationPosition(sheetBehavior)
                    try {
                        // mTabLayout!! sits inside the try, so a null tab layout only skips this
                        // block.
                        if (mTabLayout!!.selectedTabPosition > 0) {
                            val paddingTop = ExResUtils.dpToPx(this@AutomaticTravelogueActivityV4, TravelogueSummeryMapFragment.Companion.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP)
                            if (travelogueFragment != null) {
                                travelogueFragment?.changeGoogleMapPadding(true, paddingTop, 0f)
                            }
                        } else {
                            if (mRecyclerView != null && mRecyclerView!!.layoutManager != null) {
                                mRecyclerView!!.layoutManager!!.scrollToPosition(0)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // Settling follows the programmatic expand started by goPreviewScreen. The flag is
                // cleared first so later settles do not capture again, and the capture waits 800
                // ms.
                BottomSheetBehavior.STATE_SETTLING -> {
                    // Checks the activity's selectedTabPosition property, not the TabLayout's.
                    if (selectedTabPosition == 0 && isNeedToTakeScreen) {
                        isNeedToTakeScreen = false
                        mHandler.postDelayed({ takeScreenToSpreadPost() }, 800)
                    }
                }
            }
        }

        // Acts only when the tab position is -1 (none selected) or 0. Map padding follows the
        // sheet, so a 600 px sheet at offset 0.5 gives 300 px, and the offset is also passed to
        // the sheet fragment.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            try {
                val pagerPositionRange = IntRange(-1, 0)
                if (mTabLayout != null && mTabLayout!!.selectedTabPosition in pagerPositionRange) {
                    val paddingTop: Float = bottomSheet.height * slideOffset
                    if (travelogueFragment != null) {
                        val isShowBSheet = sheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED
                        travelogueFragment?.changeGoogleMapPadding(isShowBSheet, paddingTop.toInt(), slideOffset)
                    }
                    if (bSheetTravelogueFragment != null) {
                        bSheetTravelogueFragment?.bSheetBehaviorSlideOffset(slideOffset)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun allowNestedScrolling(allow: Boolean = false) {
    }

    /**
     * true shows the progress dialog and false cancels it; without a dialog nothing happens.
     */
    fun showDialog(show: Boolean) {
        if (show) {
            if (this.exDialog != null) {
                this.exDialog?.ShowProgressDialog(true)
            }
        } else {
            if (this.exDialog != null) {
                this.exDialog?.CancelProgressDialog()
            }
        }
    }

    /**
     * A solid colour replaces the rounded top-corner drawable only when isFullScreen is set and
     * the expanded height in dp exceeds the display width in dp. For example, 290 dp against a 360
     * dp wide screen keeps the rounded drawable; the session's dark-mode flag picks the variant in
     * both branches.
     */
    fun fullScreenBSheetDrawable(isFullScreen: Boolean = false) {
        try {
            if (isFullScreen && TravelogueSummeryMapFragment.Companion.MAP_MENU_SHEET_EXPANDED_HEIGHT_DP > ExResUtils.pxToDp(this, widthPixels)) {
                if (ExSession.getInstance(this).isScreenDarkMode) {
                    if (mBottomSheetLayout != null) {
                        mBottomSheetLayout?.setBackgroundColor(resources.getColor(ResR.color.dark_mode_screen_background_color))
                    }
                } else {
                    if (mBottomSheetLayout != null) {
                        mBottomSheetLayout?.setBackgroundColor(resources.getColor(ResR.color.normal_mode_travelogue_bsheet_bg))
                    }
                }
            } else {
                if (ExSession.getInstance(this).isScreenDarkMode) {
                    if (mBottomSheetLayout != null) {
                        mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map_dm))
                    }
                } else {
                    if (null != this.mBottomSheetLayout) {
                        mBottomSheetLayout?.setBackground(resources.getDrawable(R.drawable.top_corner_bs_map))
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The static reference is cleared only if it still points to this instance, so a newer
     * instance registered in onCreate keeps its reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        travelogueViewModel?.clearAllData()
        if (automaticTravelogueActivityV4 === this) {
            automaticTravelogueActivityV4 = null
        }
    }
}
