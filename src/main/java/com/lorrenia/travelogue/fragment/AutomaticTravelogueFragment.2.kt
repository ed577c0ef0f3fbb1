package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.lorrenia.animation.RippleBackground
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.AutomaticTravelogueActivityV4
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {
    private var travelogueFragment: TravelogueSummeryMapFragment? = null

    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    private var isLoginUser: Boolean = false

    var isSpreadButtonClick = false

    private var isNeedToTakeScreen = false

    private var mProfileUserTokenKey: String? = null
    private var mUserLevel: String = "0"

    private var requestSummeryType: String = "0"

    private var isClickedSpreadButtonAndCheckPermission: Boolean = false

    private var exDialog: ExDialog? = null

    private var mTabLayout: TabLayout? = null
    private var sheetBehavior: BottomSheetBehavior<View?>? = null
    private var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
    private var widthPixels: Int = 0
    private var heightPixels: Int = 0
    private var rippleSpreadButton: RippleBackground? = null
    private var countBundle: Bundle? = null

    /**
     * Without a network connection, the error animation is shown instead of loading the map. Any
     * exception here is swallowed.
     */
    private fun screenIsVisible(isFirstTime: Boolean) {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                if (activity is AutomaticTravelogueActivityV4) {
                    travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                } else {
                   travelogueFragment?.loadJourneySoFarMap(mProfileUserTokenKey)
                }
            } else {
                setupNetworkErrorGif(true)
            }
        } catch (_: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exDialog = ExDialog(activity)
        try {
            // The host activity decides the chrome: a back arrow without the custom navigation
            // bar, or the navigation bar with the back arrow hidden but still taking space.
            if (activity is AutomaticTravelogueActivityV4) {
                view.findViewById<View>(R.id.img_toolbar_back).visibility = View.VISIBLE
                view.findViewById<ViewGroup>(com.lorrenia.resources.R.id.navigationCustom).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.img_toolbar_back).visibility = View.INVISIBLE
                view.findViewById<ViewGroup>(com.lorrenia.resources.R.id.navigationCustom).visibility = View.VISIBLE
            }
        } catch (ignore: Exception) {
        }
        // True only when the shown profile token equals the signed-in session token.
        isLoginUser =
            mProfileUserTokenKey == ExSession.getInstance(activity).tokenId// If Login user
        ExResUtils.logFirebaseCustomEvent(
            activity,
            ExResUtils.FirebaseTravelogueEvents.travelogueSessions.getAction()
        )
        setupScreenMode()
        mUserLevel = try {
            if (mProfileUserTokenKey != ExSession.getInstance(activity).tokenId) {
                ExSession.getInstance(activity).explurgedLevel
            } else {
                ExSession.getInstance(activity).explurgedLevel
            }
        } catch (ignore: Exception) {
            ExSession.getInstance(activity).explurgedLevel
        }
        view.findViewById<TextViewFont>(R.id.TXT_toolbar_center).text = "Automatic Travelogue"
        view.findViewById<ImageView>(R.id.img_toolbar_back).setOnClickListener {
            val activity = activity
            if (activity != null) {
                // Back only finishes AutomaticTravelogueActivityV4; in any other host the tap does
                // nothing.
                if (activity is AutomaticTravelogueActivityV4)activity.finish()
            }
        }
        rippleSpreadButton = view.findViewById(R.id.img_toolbar_right)
        if (rippleSpreadButton != null) {
            rippleSpreadButton!!.setOnClickListener {
                // Ignores repeat taps on this view within one second.
                if (ClickManager.getInstance().isClickable1s(it.id)) {
                    if (ExCheckInternet.isNetwork(activity)) {
                        // Remembered so onActivityResult knows the permission request came from
                        // this button.
                        isClickedSpreadButtonAndCheckPermission = true
                        logFirebaseCustomEvent(false, true, false, false)
                        if (ExLocationUtils.getInstance()
                                .checkUserAllowPermissionForLocationAndStorage(activity)
                        ) {
                            goPreviewScreen()

                        } else {
                            // Without location and storage permission, the preview is deferred
                            // until the result for request 125 arrives.
                            ExLocationUtils.getInstance()
                                .checkPermissionsBeforeUpdateLocation(activity, this, 125)
                        }
                    } else {
                        ExToast.internetConnectionErrorSnackbar(activity)
                    }
                }
            }
        }

        // The child fragments may be absent, so every later use goes through a safe call.
        travelogueFragment = childFragmentManager.findFragmentById(R.id.travelogueFragment) as TravelogueSummeryMapFragment?

        if (TextUtils.isEmpty(mProfileUserTokenKey)) mProfileUserTokenKey = ""
        bSheetTravelogueFragment =
            childFragmentManager.findFragmentById(R.id.travelogueSummeryFragment) as BSheetTravelogueFragment?

        heightPixels = ExDeviceUtil.getDisplayHeight(activity)
        widthPixels = ExDeviceUtil.getDisplayWidth(activity)

        setupRecyclerViewPlaceFilter()
        setupRecyclerView()
        setupSearchView()
        setupTabLayout()
        initBottomSheet()
        setupShimmerAnimation()
        initReceivers()
        registerLocalBroadcast()



        mProfileUserTokenKey?.let { travelogueFragment?.setProfileToken(it) }



        // requestSummeryType is matched exactly and case-sensitively. Continents to miles open
        // tabs 1 to 5; any other value stays on the Journey view.
        if (requestSummeryType.equals(
                ExCommonVar.PROFILE_CONTINENTS_SUMMERY, ignoreCase = false
            )
        ) {
            tabChange(1, true)
        } else if (requestSummeryType.equals(
                ExCommonVar.PROFILE_COUNTRY_SUMMERY, ignoreCase = false
            )
        ) {
            tabChange(2, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_CITY_SUMMERY, false)) {
            tabChange(3, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_PLACE_SUMMERY, false)) {
            tabChange(4, true)
        } else if (requestSummeryType.equals(ExCommonVar.PROFILE_MILES_SUMMERY, false)) {
            tabChange(5, true)
        } else {

            // Initialize the bottom sheet's default height
            setupJourneyBsheetHeight()
            logFirebaseCustomEvent(true)
            // Call api fetch Data
            if (mProfileUserTokenKey == ExSession.getInstance(activity).tokenId || countBundle != null) {
                // If the token is null, the elvis return leaves onViewCreated without loading
                // counts.
                bSheetTravelogueFragment?.onLoadDashboardCountData(
                    countBundle, mProfileUserTokenKey ?: return
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 125 is the one passed to checkPermissionsBeforeUpdateLocation from the
        // spread button. The preview only resumes if that button started the permission flow.
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            if (isClickedSpreadButtonAndCheckPermission) {
                // goPreviewScreen runs 180 ms later on this thread's looper, not inside the result
                // callback itself.
                Handler().postDelayed({ goPreviewScreen() }, 180)

            }
        }
    }

    private fun goPreviewScreen() {
        // Tab position 0 is the Journey tab, whose sheet content is captured as an image.
        if (mTabLayout != null &&
            mTabLayout!!.selectedTabPosition == 0 // Journey fragment tab
        ) {
            if (exDialog != null) exDialog!!.ShowProgressDialog(true)
            // A collapsed sheet is first resized through setupJourneyBsheetHeight.
            // isNeedToTakeScreen records that a screenshot is still owed once that resize is done.
            // Any other sheet state takes the screenshot at once.
            if (sheetBehavior != null && sheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                isNeedToTakeScreen = true
                setupJourneyBsheetHeight()
            } else {
                takeScreenToSpreadPost()
            }
        } else if (TravelogueUtil.getInstance().journeySoFarMapApiRes == null) {
            if (mProfileUserTokenKey == null) return
            showDialog(true)
            callJourneySoFarMap(true)
        } else {
            // A cached response is reused and spread as a continents summary without another
            // request.
            val res = TravelogueUtil.getInstance().journeySoFarMapApiRes
                ?: return
            showDialog(true)
            setSpreadLorrenia(res, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
        }
    }

    private fun callJourneySoFarMap(isSpreadButtonClick: Boolean = false) {
        // Stored on the fragment so the response handling can tell a spread-triggered fetch from a
        // plain load.
        this.isSpreadButtonClick = isSpreadButtonClick
        // A null token sends no request.
        if (mProfileUserTokenKey == null) return
        travelogueViewModel.getJourneySoFarMap(activity, mProfileUserTokenKey ?: return, 1)
    }
}
