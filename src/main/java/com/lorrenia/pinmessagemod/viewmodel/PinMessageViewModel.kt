/*
 * Holds the state for the pin message screens and runs their network work: paged list loading,
 * debounced search, tab and filter reloads, and update, delete, unlock and report actions. Each
 * request is a PMFellowsListRepo flow collected into a collector class that receives this view
 * model. isCalledApi and listState act as a shared gate: action calls return early unless
 * isCalledApi is false and listState is IDLE, and getPinMessageResult reopens both one second
 * after each load. parsePMApiData turns list JSON into PMDataModel lists and keeps the
 * ThreeDotMenu and BLOCKED_CONTENT_MSG objects that the bottom-sheet builders read later.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.ListState
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.PmMediaFullScreenActivity
import com.lorrenia.pinmessagemod.R
import com.lorrenia.pinmessagemod.model.NoDataFoundDataModel
import com.lorrenia.pinmessagemod.model.PMCategoryDataModel
import com.lorrenia.pinmessagemod.model.PMDataCountModel
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.model.ReasonResponseModel
import com.lorrenia.pinmessagemod.model.SentUserProfile
import com.lorrenia.pinmessagemod.states.PMApiState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.CustomTypefaceSpan
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.wallmod.models.AppDataModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

/**
 * The Activity is used only during construction, to read stored coordinates from ExSession. It is
 * not kept as a field, so every method that needs a context takes one as a parameter.
 */
class PinMessageViewModel(activity: Activity) : ViewModel() {
    /**
     * Re-entry gate for network calls: getPMUpdate, getPMDelete, getPMUnlock and submitPMReport do
     * nothing while it is true. getPinMessageResult does not check it, but clears it one second
     * after finishing; resetValue clears it at once.
     */
    var isCalledApi = false
    var Items_Per_Page by mutableStateOf<Int>(5)
    var ItemsPerPageLocal by mutableStateOf<Int>(5)

    private var isSelectedAll by mutableStateOf(false)

    val _pmMapDataState: MutableState<PMApiState> =
        mutableStateOf(PMApiState.Empty)


    /**
     * The message the user last acted on. getPMUpdate and getPMDelete read their ids from here
     * rather than from parameters, so it must already be set (mediaPreviewScreen sets it) when
     * those calls are made.
     */
    val selectPMDataModel = mutableStateOf(PMDataModel())

    //no data found error screen showing in Pin Message list screen
    var isNoDataFound by mutableStateOf<Boolean>(false)

    //no data found error screen showing full screen UI
    var isNoDataFullscreenUi by mutableStateOf<Boolean>(false)


    /**
     * Assigned on the first loadMoreMarkersInBatch call; that method checks isInitialized before
     * cancelling it, so an earlier cancel cannot hit an unassigned property.
     */
    private lateinit var batchJob: Job
    /**
     * Holds the coroutine of the list load currently collecting; it is set inside
     * getPinMessageResult from that launch's own context.
     */
    private var pmListJob: Job? = null
    /**
     * Seeded from the coordinates last saved in ExSession, so list requests have a starting point
     * before fetchUserLocation reports a fix. getPinMessageResult sends this value's latitude and
     * longitude with every list request.
     */
    val _userLocation = mutableStateOf(
        LatLng(ExSession.getInstance(activity).userLatitude.toDouble(),
            ExSession.getInstance(activity).userLongitude.toDouble())
    )
    val userLocation: State<LatLng> = _userLocation

    /**
     * Starts at the same stored coordinates as _userLocation, but neither fetchUserLocation nor
     * initViewModel changes it.
     */
    val _selectedPMLocation = mutableStateOf(
        LatLng(ExSession.getInstance(activity).userLatitude.toDouble(),
            ExSession.getInstance(activity).userLongitude.toDouble())
    )

    val selectedPMLocation: State<LatLng> = _selectedPMLocation

    var textFieldReportState by mutableStateOf(TextFieldValue(""))

    /**
     * Sent as the reason id by submitPMReport; it stays "-1" unless a reason is chosen and stored
     * here before the report is submitted.
     */
    var pmReportReasonId by mutableStateOf("-1")

    // Google Map padding
    val googleMapPadding = 150
    var googleMapTopPadding by mutableStateOf(0)
    var bottomsheetHeight by mutableStateOf(30)

    /**
     * Both start at 0.0. Within this class they are only read, by getPMUnlock, which sends them as
     * the unlock position, so they must be set beforehand or the request carries 0.0,0.0.
     */
    val CurrentLat: MutableState<Double> = mutableStateOf(0.0)
    val CurrentLong: MutableState<Double> = mutableStateOf(0.0)

    /**
     * Debounces search. Each call drops everything queued on handleAPiCall and queues a new run
     * 600 ms later, so typing "ca", "caf" and "cafe" less than 600 ms apart sends one request, for
     * "cafe". A pending filter reload is dropped too, because it shares the same handler.
     */
    fun onSearchData(activity: Activity, searchKeyword1: String) {
        // cancel any existing API call
        handleAPiCall.removeCallbacksAndMessages(null)
        // Schedule the API call to be executed after 600ms
        handleAPiCall.postDelayed({
            isFullScreenNoDataFound.value = false
            // Now, do the actual API call here
            resetValue()
            // The property is stored for the UI. The keyword is also passed explicitly because
            // getPinMessageResult's parameter of the same name shadows the property and defaults
            // to an empty string.
            this.searchKeyword = searchKeyword1
            getPinMessageResult(activity, false, searchKeyword1)
        }, 600) // 600 milliseconds delay

    }

    /**
     * Re-reads the saved coordinates, picking up any that fetchUserLocation persisted after this
     * instance was built; _selectedPMLocation is left unchanged.
     */
    fun initViewModel(activity: Activity) {
        _userLocation.value = LatLng(ExSession.getInstance(activity).userLatitude.toDouble(),
            ExSession.getInstance(activity).userLongitude.toDouble())

    }

    /**
     * Runs its callbacks on the main looper, so the Compose state written inside them changes on
     * the UI thread. Calling removeCallbacksAndMessages(null) on it clears every pending callback,
     * whichever method queued it.
     */
    private val handleAPiCall = Handler(Looper.getMainLooper())

    /**
     * Only ACCESS_FINE_LOCATION is checked, and the result is mirrored into hasLocationPermission.
     * lastLocation delivers the cached fix asynchronously; a null fix (none cached yet) leaves
     * both the location and the stored preferences unchanged.
     */
    @SuppressLint("MissingPermission")
    fun fetchUserLocation(
        context: Context,
        fusedLocationClient: FusedLocationProviderClient,
    ) {
        // Check location permissions
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // Permissions are granted, proceed with location retrieval
                hasLocationPermission = true

                // fetch the last known location and save it
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        try {
                            // The fix is published to observers and also written to ExSession as
                            // strings. The constructor and initViewModel read it from there next
                            // time.
                            _userLocation.value =
                                LatLng(location.latitude, location.longitude)
                            ExSession.getInstance(context)
                                .SaveStringPref(ExSessionKeys.USER_LATITUDE,
                                    location.latitude.toString())
                            ExSession.getInstance(context)
                                .SaveStringPref(ExSessionKeys.USER_LONGITUDE,
                                    location.longitude.toString())


                            ExLog.ShowELog("fetchUserLocation",
                                "fetchUserLocation latitude ${location.latitude}\nlongitude ${location.longitude}")
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: SecurityException) {

            }
        } else {
            hasLocationPermission = false
        }
    }


    var isMapCameraOutOfRadius by mutableStateOf(false)

    var isSelectAllEnable by mutableStateOf(false)

    var hasLocationPermission by mutableStateOf(false)

    //search text length limits
    val searchTextMinLimit = 2
    val searchTextMaxLimit = 21

    //whether the search text field listener is active
    var isActiveTextFieldListner = true

    // Total followers count variable
    private var totalFollowersCount = ""

    // Text Search Keyword TextField state
    var textFieldSearchUserState by mutableStateOf(TextFieldValue(""))

    /**
     * Set by onSearchData and cleared by clearSearchTextField; getPinMessageResult uses its own
     * parameter and does not read this property.
     */
    var searchKeyword by mutableStateOf("")


    // Page Information Variables
    var pageNo by mutableStateOf(1)

    /**
     * Shared load state: LOADING while page 1 loads, PAGINATING for later pages or a report in
     * progress, IDLE otherwise. Most network calls here check it before starting.
     */
    var listState by mutableStateOf(ListState.IDLE)

    //no data found model
    var noDataFoundData = NoDataFoundDataModel()


    /**
     * Set true by tab and filter changes, and set back to false as soon as a list load ends, even
     * when the load failed or was cancelled.
     */
    var refreshing by mutableStateOf<Boolean>(false)


    var canPaginate by mutableStateOf(false)

    /**
     * Returns paging to its start: page 1, listState IDLE and isCalledApi false, which are the
     * conditions getPinMessageResult and the action calls need to proceed. Lists, filters and the
     * keyword are left untouched.
     */
    fun resetValue() {
        listState = ListState.IDLE
        isCalledApi = false
        isNoDataFound = false
        pageNo = 1
    }


    var isSortByFilterIconActive by mutableStateOf<Boolean>(false)
    /**
     * Tab selector sent with each list request: onTabChange stores the tab index as text, so the
     * first tab gives "0" and the second gives "1".
     */
    var requestType by mutableStateOf("0")
    /**
     * categoryType and sortedBy are sent with each list request. onTabChange resets both to "0",
     * while onFilterChange sends whatever values callers set beforehand.
     */
    var categoryType by mutableStateOf("0")
    var selectedCatTabIndex by mutableIntStateOf(0)
    var sortedBy by mutableStateOf("0")
    var totalUnseenCount by mutableIntStateOf(0)
    var radiusInMetersAllow by mutableIntStateOf(50)
    /**
     * Set from the session only when a list load starts, and cleared at the start of each action
     * call.
     */
    var sUserId = ""

    // Menu type of the bottom sheet
    val bsMenuType: MutableIntState = mutableIntStateOf(0)

    /**
     * Switches tabs: the index becomes requestType, category and sort return to "0", every list
     * and marker collection is emptied, and a first page loads immediately. Unlike onFilterChange
     * it does not delay; it only clears any search or filter reload pending on handleAPiCall.
     */
    fun onTabChange(context: Activity, selectedTabIndex: Int) {
        // reset to default Value
        try {
            ExKeyboardUtil.hideKeyboard(context)
        } catch (e: Exception) {
        }
        try {
            val eventName = if (selectedTabIndex == 0) {
                ExResUtils.PinMessageEvent.PM_Received_Tab_Click.action
            } else {
                ExResUtils.PinMessageEvent.PM_Sent_Tab_Click.action
            }
            ExResUtils.logFirebaseCustomEvent(
                context, eventName
            )
        } catch (_: Exception) {
        }

        isDialogShow.value = true

        handleAPiCall.removeCallbacksAndMessages(null)

        isFullScreenNoDataFound.value = false
        _pmCatApiState.value = PMApiState.Empty
        scrollToTopState = true
        refreshing = true

        pmViewedListState.clear()
        pmDeletedListState.clear()
        isPMSHowOnMapView.value = false
        selectedPMForMapView.value = null
        isNoDataFound = false
        // resetValue runs before the new request so the load below starts at page 1 with both
        // gates open.
        resetValue()
        requestType = selectedTabIndex.toString()
        categoryType = "0"
        sortedBy = "0"
        selectedCatTabIndex = 0

        _pmMarkersData.clear()
        _pmMarkersBatchData.clear()
        pinMessageList.clear()

        clearSearchTextField()
        isBottomSheetReload.value = true
        // No keyword is passed, so the request goes out with an empty search string, which matches
        // the text field just cleared.
        getPinMessageResult(context, false)
    }

    /**
     * Reloads page 1 using the requestType, categoryType and sortedBy that callers set before
     * calling; unlike onTabChange it leaves them as they are. The work is queued 10 ms later on
     * handleAPiCall, after dropping any pending search or filter reload.
     */
    fun onFilterChange(context: Activity, isViewAllClick: Boolean = false) {
        // reset to default Value
        try {
            ExKeyboardUtil.hideKeyboard(context)
        } catch (e: Exception) {
        }

        isDialogShow.value = true
        handleAPiCall.removeCallbacksAndMessages(null)
        handleAPiCall.postDelayed({
            isFullScreenNoDataFound.value = false
            clearSearchTextField()
            searchKeyword = ""

            scrollToTopState = true
            refreshing = true

            pmViewedListState.clear()
            pmDeletedListState.clear()
            isPMSHowOnMapView.value = false
            selectedPMForMapView.value = null
            isNoDataFound = false
            resetValue()

            _pmMarkersData.clear()
            _pmMarkersBatchData.clear()
            pinMessageList.clear()

            getPinMessageResult(context, false)
        }, 10)

    }

    // Text Search Keyword TextField
    private fun clearSearchTextField() {
        // The flag is held false while the field and keyword are emptied, then restored on the
        // main looper after 1000 ms. Each call posts its own restore, and these posts are not tied
        // to handleAPiCall, so tab and filter changes never cancel them.
        isActiveTextFieldListner = false
        textFieldSearchUserState = TextFieldValue("")
        searchKeyword = ""
        Handler(Looper.getMainLooper()).postDelayed({
            isActiveTextFieldListner = true
        }, 1000)
    }

    /**
     * Sends an update for selectPMDataModel's message. The requestType parameter shadows the tab
     * property of the same name, so the request carries the argument (default "0"), not the
     * current tab. The call returns at once while isCalledApi is true or listState is not IDLE.
     */
    fun getPMUpdate(
        context: Activity, id: String = "", requestType: String = "0",
        requestStatus: String = "0",
    ) = viewModelScope.launch {
        try {
            // Each action clears sUserId; only the next list load sets it again from the session.
            sUserId = ""
            if (isCalledApi) return@launch
            isCalledApi = true
            try {
                ExLog.ShowELog("PinMessageViewModel",
                    "PinMessageViewModel expandedState  pageNo $pageNo canPaginate $canPaginate listState $listState")
                if (listState != ListState.IDLE) {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
                    return@launch
                }

                repository.apiPMUpdate(context, selectPMDataModel.value.id.toString(),
                    requestType, selectPMDataModel.value.pinMesssageID.toString(),
                    selectPMDataModel.value.sendToStatus.toString(),
                    selectPMDataModel.value.userID.toString(),
                    requestStatus)
                    .collect(PMUpdateCollector(this@PinMessageViewModel, requestType, context))
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same gating as getPMUpdate. The row id and message id come from selectPMDataModel, and
     * requestType is forwarded unchanged to apiPMDelete.
     */
    fun getPMDelete(context: Activity, requestType: String) = viewModelScope.launch {
        try {
            sUserId = ""
            if (!isCalledApi) {
                isCalledApi = true
                try {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel expandedState  pageNo $pageNo canPaginate $canPaginate listState $listState")
                    if (listState != ListState.IDLE) {
                        ExLog.ShowELog("PinMessageViewModel",
                            "PinMessageViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
                        return@launch
                    }

                    repository.apiPMDelete(
                        context, requestType,
                        selectPMDataModel.value.id.toString(),
                        selectPMDataModel.value.pinMesssageID.toString(),
                    ).collect(PMDeleteCollector(this@PinMessageViewModel, context))

                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Unlocks the given model rather than selectPMDataModel and sends CurrentLat and CurrentLong
     * as the position. The viewModel argument is passed to PMUnlockCollector alongside this
     * instance.
     */
    fun getPMUnlock(
        context: Activity, pmDataModel: PMDataModel, viewModel: PinMessageViewModel,
    ) = viewModelScope.launch {
        try {
            sUserId = ""
            if (!isCalledApi) {
                isCalledApi = true
                try {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel expandedState  pageNo $pageNo canPaginate $canPaginate listState $listState")
                    if (listState != ListState.IDLE) {
                        ExLog.ShowELog("PinMessageViewModel",
                            "PinMessageViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
                        return@launch
                    }

                    repository.apiPMUnlock(context, pmDataModel.id.toString(),
                        pmDataModel.pinMesssageID.toString(), CurrentLat.value.toString(),
                        CurrentLong.value.toString())
                        .collect(PMUnlockCollector(this@PinMessageViewModel,
                            context,
                            viewModel))

                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Loads one page for the current requestType, categoryType and sortedBy near userLocation,
     * collecting into GetPinMessageResultCollector. It ignores isCalledApi. Its finally block
     * clears refreshing at once and, one second later, sets listState to IDLE and isCalledApi to
     * false, reopening the gate for every guarded call.
     */
    fun getPinMessageResult(
        context: Activity,
        isPageLoadingTime: Boolean,
        searchKeyword: String = "",
        pinMessageID: String? = "",
        requestFrom: String? = "",
    ) = viewModelScope.launch {
        sUserId = ExSession.getInstance(context).userId
        // pinMessageID goes into the request's category slot unless the call comes from
        // "PMCreated" or the id is null or the text "null". For example, ("abc", "") sends "abc",
        // ("abc", "PMCreated") sends "", and (null, "") sends "".
        val selectedCategoryId: String = if (requestFrom == "PMCreated" || pinMessageID == null || pinMessageID == "null") {
            ""
        } else {
            pinMessageID
        }

        try {
            ExLog.ShowELog("PinMessageViewModel",
                "PinMessageViewModel expandedState  pageNo $pageNo canPaginate $canPaginate listState $listState isPageLoadingTime $isPageLoadingTime")
            // This reduces to pageNo != 1 && listState != IDLE. Page 1 always loads and replaces
            // any load in flight, while a later page is skipped until the previous load has
            // settled back to IDLE.
            if (pageNo != 1 && (pageNo == 1 || listState != ListState.IDLE)) {
                ExLog.ShowELog("PinMessageViewModel",
                    "PinMessageViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
                return@launch
            }

            // A newer list load replaces any earlier one still collecting into the lists.
            pmListJob?.cancel()
            // coroutineContext[Job] is this launch's own job, stored so the next call can cancel
            // it.
            pmListJob = coroutineContext[Job]

            // Either state keeps the action calls out, and keeps later-page loads out, until the
            // delayed reset in finally restores IDLE.
            listState = if (pageNo == 1) {
                ListState.LOADING
            } else {
                ListState.PAGINATING
            }


            // For example, the second tab with category "0", sort "2" and no keyword gives
            // "pmList_1_0_2_". The page number and location are passed separately and are not part
            // of the key.
            val CACHE_KEY =
                "pmList_${requestType}_${categoryType}_${sortedBy}_$searchKeyword"

            repository.apiPMList(context,
                sUserId,
                requestType,
                searchKeyword,
                categoryType,
                sortedBy,
                userLocation.value.latitude.toString(),
                userLocation.value.longitude.toString(),
                selectedCategoryId,
                pageNo,
                CACHE_KEY
            ).collect(GetPinMessageResultCollector(this@PinMessageViewModel,
                searchKeyword,
                isPageLoadingTime,
                context,
                pinMessageID))

        } catch (e: Exception) {
            ExLog.ShowELog("PinMessageViewModel",
                "PinMessageViewModel Exception ${e.message}")
        } finally {

            // finally also runs when a newer load cancels this job, so a cancelled load still
            // schedules its own IDLE reset one second later.
            refreshing = false
            Handler(Looper.getMainLooper()).postDelayed({
                listState = ListState.IDLE
                isCalledApi = false
            }, 1000)

        }
    }

    // Get All bottomsheet Item
    fun getBottomSheetItem(): ArrayList<BSheetMenuItemModel> {
        // The sort menu: three fixed entries with the string ids "0", "1" and "2". Their labels
        // are literal strings, and the second field is empty.
        val list: ArrayList<BSheetMenuItemModel>  = ArrayList()
        list.add(BSheetMenuItemModel("Recent", "", "0"))
        list.add(BSheetMenuItemModel("Expiry Date", "", "1"))
        list.add(BSheetMenuItemModel("Nearby", "", "2"))
        return list
    }


    // Get Selected bottomsheet Item
    fun getBottomSheetRowItem(pmDataModel: PMDataModel): ArrayList<BSheetMenuItemModel> {
        // Builds the row menu from ThreeDotMenu, the JSON kept from the last parsed response;
        // while that is null the list is empty. Active items (Admin_Block_Status "0",
        // Pin_Expiry_Status false) get share, favourite and pin entries, delete is always added,
        // and report appears only on active received items. An active received item with
        // Favorite_Status "1" and Pinned_Status "0" yields unfavourite, pin on top, delete and
        // report, ids "1" to "4".
        val list: ArrayList<BSheetMenuItemModel> = ArrayList()

        ThreeDotMenu?.let { json ->

            val objFavourite = json.optJSONObject("favourite")
            val objUnfavourite = json.optJSONObject("unfavourite")
            val objPinOnTop = json.optJSONObject("pinOnTop")
            val objUnpin = json.optJSONObject("unpin")
            val objReport = json.optJSONObject("report")
            val objShareLink = json.optJSONObject("shareLink")
            val objDelete = json.optJSONObject("delete")

            // Adding items as needed
            if (pmDataModel.Admin_Block_Status == "0" && pmDataModel.Pin_Expiry_Status == false) {

                // Share Link
                if (pmDataModel.Request_Type == "1" && !pmDataModel.Deep_Link_URI.isNullOrEmpty()) {
                    list.add(BSheetMenuItemModel(R.drawable.ic_bs_share_link,
                        objShareLink.optString("label"),
                        objShareLink.optString("desc"), "0001", false))
                }
                // Favourite / Unfavourite
                list.add(BSheetMenuItemModel(if (pmDataModel.Favorite_Status == "1") R.drawable.ic_unfavourite else R.drawable.ic_favourite,
                    if (pmDataModel.Favorite_Status == "1") objUnfavourite.optString("label") else objFavourite.optString(
                        "label"),
                    if (pmDataModel.Favorite_Status == "1") objUnfavourite.optString("desc") else objFavourite.optString(
                        "desc"),
                    "1"))

                // PinOnTop / Unpin
                list.add(BSheetMenuItemModel(if (pmDataModel.Pinned_Status == "1") R.drawable.ic_bs_unpin else R.drawable.ic_bs_pin_to_top_fill,
                    if (pmDataModel.Pinned_Status == "1") objUnpin.optString("label") else objPinOnTop.optString(
                        "label"),
                    if (pmDataModel.Pinned_Status == "1") objUnpin.optString("desc") else objPinOnTop.optString(
                        "desc"),
                    "2"))

            }


            // Delete is offered in every state, including blocked and expired items, and also
            // carries alertHeader and alertDesc text.
            list.add(BSheetMenuItemModel(com.lorrenia.resources.R.drawable.ic_bs_delete_red,
                objDelete.optString("label"),
                objDelete.optString("desc"),
                "3",
                objDelete.optString(
                    "alertHeader"),
                objDelete.optString("alertDesc"), true))

            // Report
            if (pmDataModel.Admin_Block_Status == "0" && pmDataModel.Pin_Expiry_Status == false && pmDataModel.Request_Type == "0") {
                // The {UserName} token in the description is replaced with PM_String; when
                // PM_String is null, the description is null instead.
                list.add(BSheetMenuItemModel(com.lorrenia.resources.R.drawable.ic_bs_postinfo,
                    objReport.optString("label"),
                    pmDataModel.PM_String?.let { objReport.optString("desc").replace("{UserName}", it) },
                    "4", true))
            }


        }
        return list
    }


    // Get Delete bottomsheet Item
    fun getBottomSheetDeleteRowItem(pmDataModel: PMDataModel): ArrayList<BSheetMenuItemModel> {
        // Second-level delete menu with ids "3.1" and "3.2", both carrying alert text. It reads
        // ThreeDotMenu in the same way and stays empty while that is null.
        val list: ArrayList<BSheetMenuItemModel> = ArrayList()

        ThreeDotMenu?.let { json ->

            val objDeleteForEveryone = json.optJSONObject("deleteForEveryone")
            val objDeleteForMe = json.optJSONObject("deleteForMe")

            // Adding items as needed
            //DELETE FOR EVERYONE
            list.add(BSheetMenuItemModel(com.lorrenia.resources.R.drawable.ic_bs_delete_red,
                objDeleteForEveryone.optString("label"),
                objDeleteForEveryone.optString("desc"),
                "3.1",
                objDeleteForEveryone.optString(
                    "alertHeader"),
                objDeleteForEveryone.optString("alertDesc"), true))


            //DELETE FOR ME
            list.add(BSheetMenuItemModel(com.lorrenia.resources.R.drawable.ic_bs_delete_red,
                objDeleteForMe.optString("label"),
                objDeleteForMe.optString("desc"),
                "3.2",
                objDeleteForMe.optString(
                    "alertHeader"),
                objDeleteForMe.optString("alertDesc"), true))


        }
        return list
    }


    var selectedMapPinOpenStatus by mutableStateOf("0")

    private var pmDataModel: PMDataModel? = null

    /**
     * Initialised from pmDataModel, which still holds its default here, so this always starts as null.
     */
    val selectedPMForMapView = mutableStateOf<PMDataModel?>(pmDataModel)
    val isPMSHowOnMapView = mutableStateOf<Boolean>(false)

    var scrollToTopState by mutableStateOf(false)

    private var scrollToPosition by mutableIntStateOf(0)

    // Show New PMMessage broadCast message onUi
    val newPmBroadCastMsg = mutableStateOf<String>("")
    val newPmBroadCastMsgNotifyType = mutableStateOf<String>("")

    // loading dialog
    @JvmField
    var isDialogShow: MutableState<Boolean> = mutableStateOf(false)
    //Show Sort Filter Dialog
    val isSortBSheetShow: MutableState<Boolean> = mutableStateOf(false)

    // Use for Location ON / OFF Setting
    var isLocationOn by mutableStateOf<Boolean>(false)

    //NoDataFound Screen
    val isFullScreenNoDataFound = mutableStateOf<Boolean>(false)

    // Bottom sheet reload flag
    val isBottomSheetReload: MutableState<Boolean> = mutableStateOf(false)


    // Report reason list
    val _reportReasonList = mutableStateListOf<ReasonResponseModel>()
    var unlockApiMSG by mutableStateOf("")
    var apiResponseMsg by mutableStateOf("")


    /**
     * Appends to the four caller-supplied lists without clearing them, and overwrites
     * BLOCKED_CONTENT_MSG, ThreeDotMenu and totalFollowersCount. categoryList and PmDataCount are
     * parsed in their own try blocks, so either may be absent with only a log. A missing "data"
     * array ends parsing at the outer catch, keeping what was already appended. Each "data" entry
     * has its own try, so a bad entry is skipped and the rest still load.
     */
    internal fun parsePMApiData(
        activity: Activity,
        jsonString: String, myPinMessage: ArrayList<PMDataModel>,
        notExpiredPinMessage: ArrayList<PMDataModel>,
        pmCategoryList: ArrayList<PMCategoryDataModel>,
        pmCountList: ArrayList<PMDataCountModel>,
    ) {
        try {
            val jsonObject = JSONObject(jsonString)

            try {
                // optJSONObject gives null when the key is absent, so a response without this
                // object clears any earlier message.
                BLOCKED_CONTENT_MSG = jsonObject.optJSONObject("BLOCKED_CONTENT_MSG")
            } catch (e: Exception) {
            }

            try {
                // Same null-on-absent rule: a response without ThreeDotMenu leaves both row menus
                // empty until a later response brings it back.
                ThreeDotMenu = jsonObject.optJSONObject("ThreeDotMenu")
                totalFollowersCount = jsonObject.optString("TotalFollowersCount")
            } catch (e: Exception) {
            }

            try {
                // getJSONArray throws when the key is missing, and the catch below logs it, so the
                // categories are simply not added.
                val tabPages: JSONArray? = jsonObject.getJSONArray("categoryList")
                for (subDataIndex in 0 until tabPages!!.length()) {
                    val tempPostJsonObject = tabPages.getJSONObject(subDataIndex)


                    pmCategoryList.add(
                        PMCategoryDataModel(ID = tempPostJsonObject.optString("ID"),
                            Index = tempPostJsonObject.optString("Index"),
                            Title = tempPostJsonObject.optString("Title"),

                            )
                    )

                }
            } catch (e: Exception) {

                try {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel Parsing categoryList Exception ${e.message}")
                } catch (e: Exception) {
                }
            }


            try {
                // PmDataCount becomes a single PMDataCountModel. Each field is read with
                // optString, so an absent field becomes an empty string rather than an error.
                val pmCountDataNode: JSONObject? = jsonObject.getJSONObject("PmDataCount")

                pmCountList.add(PMDataCountModel(PM_Count = pmCountDataNode!!.optString("PM_Count"),
                    PM_Title = pmCountDataNode.optString("PM_Title"),
                    Locked_Count = pmCountDataNode.optString("Locked_Count"),
                    Locked_Title = pmCountDataNode.optString("Locked_Title"),
                    Opened_Count = pmCountDataNode.optString("Opened_Count"),
                    Opened_Title = pmCountDataNode.optString("Opened_Title"),
                    Expired_Count = pmCountDataNode.optString("Expired_Count"),
                    Expired_Title = pmCountDataNode.optString("Expired_Title")
                )


                )
            } catch (e: Exception) {

                try {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel Parsing PmDataCount Exception ${e.message}")
                } catch (e: Exception) {
                }
            }



            // Unlike the sections above, this lookup is not wrapped in its own try: a missing
            // "data" array throws straight to the outermost catch.
            val tabPages: JSONArray? = jsonObject.getJSONArray("data")
            for (index in 0 until tabPages!!.length()) {
                val jsonObject = tabPages.getJSONObject(index)
                // Collects this entry's recipient profiles. The list is attached as
                // Sent_User_Profile even if filling it fails part-way.
                val userTokenKey = ArrayList<SentUserProfile>()

                // For sent PMs (Request_Type "1") the recipients come from 'Sent_User_Profile'
                var userPictMediaPathSender = ""
                try {

                    // Ids, paths and token fields pass through ExTermLayoutUtil.decryptionPMM
                    // before use, while display text such as PM_String and Caption is stored as
                    // received.
                    val pinMesssageID = ExTermLayoutUtil.decryptionPMM(jsonObject.optString(
                        "Pin_Message_ID"))


                    val PMStringInfo = jsonObject.optString(
                        "PM_String_Info")
                    ExLog.ShowELog("PM_String_Info",
                        "PM_String_Info $PMStringInfo")

                    // PM_String_Info is read as text here and parsed again inside
                    // getStringBuilder; the raw JSON object is also kept on the model. The
                    // processed message id is passed so clickable spans can carry it.
                    val stringBuilder = getStringBuilder(activity,
                        PMStringInfo!!.toString(),
                        pinMesssageID!!.toString())


                    try {
                        if (jsonObject.optString(
                                "Request_Type") == "1"
                        ) {
                            // If a sent entry lacks Sent_User_Profile, optJSONArray returns null
                            // and assigning that to this non-null type throws. The catch below
                            // logs it, and the entry is still added with an empty recipient list.
                            val jsonNodeArr: JSONArray = jsonObject.optJSONArray(
                                "Sent_User_Profile")

                            for (i in 0 until jsonNodeArr.length()) {
                                // The first recipient's thumbnail becomes the picture for the
                                // whole entry; for example, three recipients give three profiles
                                // but only the first one's picture.
                                if (i == 0) {
                                    userPictMediaPathSender = ExTermLayoutUtil.decryptionPMM(
                                        jsonNodeArr.getJSONObject(i)
                                            .optString(
                                                "User_Thumb_ProfilePic"))
                                }
                                val id = ExTermLayoutUtil.decryptionPMM(jsonNodeArr.getJSONObject(i)
                                    .optString("_id"))
                                val userThumbProfilePic = ExTermLayoutUtil.decryptionPMM(jsonNodeArr.getJSONObject(i)
                                    .optString(
                                        "User_Thumb_ProfilePic"))
                                val userID = ExTermLayoutUtil.decryptionPMM(jsonNodeArr.getJSONObject(i)
                                    .optString(
                                        "User_ID"))
                                val userTokenKeyData = ExTermLayoutUtil.decryptionPMM(jsonNodeArr.getJSONObject(i)
                                    .optString(
                                        "User_TokenKey"))

                                userTokenKey.add(SentUserProfile(_id = id,
                                    User_Thumb_ProfilePic = userThumbProfilePic,
                                    User_TokenKey = userTokenKeyData,
                                    User_ID = userID))
                            }
                        } else {
                            // A received entry gets a single profile built from the entry's own
                            // fields, and that thumbnail is also its picture.
                            val userPictPatch = ExTermLayoutUtil.decryptionPMM(jsonObject.optString(
                                "User_Thumb_ProfilePic"))
                            userPictMediaPathSender = userPictPatch
                            val userTokenKeyData = ExTermLayoutUtil.decryptionPMM(jsonObject.optString(
                                "User_TokenKey"))
                            val fellowUserIDData = ExTermLayoutUtil.decryptionPMM(jsonObject.optString(
                                "User_ID"))


                            userTokenKey.add(SentUserProfile(_id = ExTermLayoutUtil.decryptionPMM(jsonObject.optString(
                                "_id")),
                                User_Thumb_ProfilePic = userPictPatch,
                                User_TokenKey = userTokenKeyData,
                                User_ID = fellowUserIDData))

                        }


                    } catch (e: java.lang.Exception) {
                        ExLog.ShowELog("PinMessageViewModel",
                            "PinMessageViewModel Repo Parsing_1 Exception ${e.message}")
                    }


                    // optDouble returns NaN rather than throwing when the value is missing or not
                    // numeric, so such an entry's latLng holds NaN, not the 0.0 start value.
                    var latitude: Double = 0.0
                    try {
                        latitude = jsonObject.optDouble("Latitude")
                    } catch (e: Exception) {

                    }
                    var longitude: Double = 0.0
                    try {
                        longitude = jsonObject.optDouble("Longitude")
                    } catch (e: Exception) {

                    }

                    // index is the position in the "data" array, so entries skipped by the catch
                    // leave gaps. distanceText wraps the distance in bold tags: Distance "1.2" and
                    // Distance_Text "km" give "<b>1.2</b> km".
                    myPinMessage.add(

                        PMDataModel(id = ExTermLayoutUtil.decryptionPMM(jsonObject.optString("_id")),
                            index = index,
                            pinMesssageID = pinMesssageID,
                            userPictMediaPath = userPictMediaPathSender,
                            userFirstName = jsonObject.optString("User_FirstName"),
                            PM_Prefix = jsonObject.optString("PM_Prefix"),
                            PM_String = jsonObject.optString("PM_String"),
                            View_Status = jsonObject.optString("View_Status"),
                            Managed_RenderingTime = "",
                            createdDateTime = jsonObject.optString("Created_DateTime"),
                            userID = ExTermLayoutUtil.decryptionPMM(jsonObject.optString("User_ID")),
                            userTokenKey = ExTermLayoutUtil.decryptionPMM(jsonObject.optString("User_TokenKey")),
                            fellowUserID = ExTermLayoutUtil.decryptionPMM(jsonObject.optString("Fellow_UserID")),
                            mediaType = jsonObject.optString("Media_Type"),
                            videoPlaceholder = ExTermLayoutUtil.decryptionPMM(
                                jsonObject.optString("Video_Placeholder")),
                            mediaFilePath = ExTermLayoutUtil.decryptionPMM(jsonObject.optString("Media_FilePath")),
                            Media_FilePath_Blur = ExTermLayoutUtil.decryptionPMM(
                                jsonObject.optString("Media_FilePath_Blur")),
                            caption = jsonObject.optString("Caption"),
                            sendToStatus = jsonObject.optString("Send_To_Status"),
                            Latitude = jsonObject.optString("Latitude"),
                            Longitude = jsonObject.optString("Longitude"),
                            latLng = LatLng(latitude, longitude),
                            cityCountry = jsonObject.optString("City_Country"),
                            Address = jsonObject.optString("Address"),
                            pinExpiryDate = jsonObject.optString("Pin_Expiry_Date"),
                            distance = jsonObject.optString("Distance"),
                            distanceText = "<b>" + jsonObject.optString("Distance") + "</b> " + jsonObject.optString(
                                "Distance_Text"),
                            Open_Status = jsonObject.optString("View_Status"),
                            Total_Opened = jsonObject.optString("Total_Opened"),
                            Total_Locked = jsonObject.optString("Total_Locked"),
                            Request_Type = jsonObject.optString("Request_Type"),


                            PM_String_Info = jsonObject.optJSONObject("PM_String_Info"),
                            stringBuilder = stringBuilder,
                            Pinned_Status = jsonObject.optString("Pinned_Status"),
                            Favorite_Status = jsonObject.optString("Favorite_Status"),
                            Deep_Link_URI = jsonObject.optString("Deep_Link_URI"),
                            viewStatus = jsonObject.optString("Open_Status"),
                            Pin_Expiry_String = jsonObject.optString("Pin_Expiry_String"),
                            Pin_Expiry_Status = jsonObject.optBoolean("Pin_Expiry_Status"),
                            Pin_Expiry_Type = jsonObject.optString("Pin_Expiry_Type"),
                            Sent_User_Profile = userTokenKey,
                            Block_Status = jsonObject.optString("Block_Status"),
                            Admin_Block_Status = jsonObject.optString("Admin_Block_Status"))
                    )

                    // optBoolean returns false when Pin_Expiry_Status is absent, so such entries
                    // count as not expired. The same object is then added to both lists.
                    val looptemp = myPinMessage[myPinMessage.size - 1]
                    ExLog.ShowELog("Pin_Expiry_Status",
                        "Pin_Expiry_Status ${looptemp.Pin_Expiry_Status} PM_String ${looptemp.PM_String} index_${index}")

                    if (looptemp.Pin_Expiry_Status == false) {
                        notExpiredPinMessage.add(myPinMessage.get(myPinMessage.size - 1))
                    }

                } catch (e: Exception) {
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel Repo Parsing_1 Exception ${e.message} index \$index")

                }
            }
        } catch (e: Exception) {

            ExLog.ShowELog("PinMessageViewModel",
                "PinMessageViewModel Repo Parsing_3 Exception ${e.message}")
        }
    }


    /**
     * Copies _pmMarkersData into _pmMarkersBatchData ten at a time with 200 ms between batches, so
     * 25 markers arrive as 10, 10 and 5 over about 400 ms. A new call cancels the previous copy
     * first but does not clear the target list; onTabChange and onFilterChange empty both marker
     * lists. Although declared suspend, it only launches and returns.
     */
    internal suspend fun loadMoreMarkersInBatch() {
        if (::batchJob.isInitialized) {
            batchJob.cancel()
        }

        batchJob = viewModelScope.launch {
            val batchSize = 0xa
            var startIndex = 0

            // The size is re-read on every pass, so markers appended to _pmMarkersData during the
            // copy are picked up by later batches.
            while (startIndex < _pmMarkersData.size) {
                val endIndex = startIndex + batchSize

                // subList is a view of the source; addAll copies its elements before the pause, so
                // later changes to the source do not alter a batch already added.
                val batch =
                    _pmMarkersData.subList(startIndex, min(endIndex, _pmMarkersData.size))
                _pmMarkersBatchData.addAll(batch)
                startIndex = endIndex

                // Pause between batches
                delay(200)
            }
        }
    }


    // parsed from the PM list response
    var BLOCKED_CONTENT_MSG: JSONObject? = null
        /**
         * Readable by the UI, but only parsePMApiData replaces it, on every parsed response.
         */
        private set


    /**
     * Holds menu labels and descriptions keyed by action name; only the two bottom-sheet builders
     * read it.
     */
    private var ThreeDotMenu: JSONObject? = null

    /**
     * Emptied on every tab and filter change, together with both marker lists.
     */
    val pinMessageList = mutableStateListOf<PMDataModel>()
    private val pinMessageBatchList = mutableStateListOf<PMDataModel>()

    /**
     * Both lists hold string entries and are emptied on every tab and filter change.
     */
    val pmViewedListState = mutableStateListOf<String>()
    val pmDeletedListState = mutableStateListOf<String>()
    val _pmMarkersData = mutableStateListOf<PMDataModel>()
    val _pmMarkersBatchData = mutableStateListOf<PMDataModel>()

    val pmUserFirstPageData = mutableStateListOf<PMDataModel>()
    val _pmCategoryDataState = mutableStateListOf<PMCategoryDataModel>()

    val _pmApiState: MutableState<PMApiState> =
        mutableStateOf(PMApiState.Empty)

    val _pmCatApiState: MutableState<PMApiState> =
        mutableStateOf(PMApiState.Empty)


    /**
     * Every list, update, delete, unlock and report request in this class goes through this one
     * instance. Each call returns a flow that is collected inside viewModelScope.
     */
    private val repository = PMFellowsListRepo()


    /**
     * Opens PmMediaFullScreenActivity unless the message is unavailable: a received item
     * (Request_Type "0") is unavailable when expired or admin-blocked, any other item only when
     * admin-blocked. The model becomes selectPMDataModel either way, so later update or delete
     * calls target it even when nothing opened. PMUtil.pinMessageViewModel is set first to the
     * argument, which may be null.
     */
    fun mediaPreviewScreen(
        activity: Activity, pinMessageViewModel: PinMessageViewModel?, model: PMDataModel,
    ) {
        try {
            PMUtil.pinMessageViewModel = pinMessageViewModel
            val expiredConditionCheckPMwithPrivatePM: Boolean =
                if (model.Request_Type == "0") {
                    //expired condition for PMwithPrivatePM
                    model.Pin_Expiry_Status == true || model.Admin_Block_Status == "1"
                } else {
                    model.Admin_Block_Status == "1"
                }
            try {
                val eventName = if (model.mediaType == "2") {
                    ExResUtils.PinMessageEvent.PM_PlayPM_Click.action
                } else {
                    ExResUtils.PinMessageEvent.PM_OpenPm_Click.action
                }
                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    eventName)
            } catch (e: Exception) {
            }

            selectPMDataModel.value = model
            if (!expiredConditionCheckPMwithPrivatePM) {
                val intent = Intent(activity, PmMediaFullScreenActivity::class.java)

                intent.putExtra("current_pos", "0")
                intent.putExtra("postId", "0")
                // The media is sent as a one-element AppDataModel list. Its tokenId field carries
                // the media type, and the background colour is fixed at "#000000".
                val mediaArrayModelList: ArrayList<AppDataModel> = ArrayList()

                val mediaArrayModel = AppDataModel()
                mediaArrayModel.serialNo = model.id
                mediaArrayModel.image = model.mediaFilePath
                mediaArrayModel.name = model.mediaFilePath
                mediaArrayModel.placeholder = model.videoPlaceholder
                mediaArrayModel.tokenId = model.mediaType
                mediaArrayModel.mediaBGColor = "#000000"


                ExLog.ShowELog("mediaFilePath",
                    "mediaFilePath ${model.mediaFilePath} model.mediaType ${model.mediaType}")

                mediaArrayModelList.add(mediaArrayModel)
                intent.putExtra("data", mediaArrayModelList)


                intent.putExtra("userFirstName", model.PM_String)
                intent.putExtra("userPictMediaPath", model.userPictMediaPath)
                intent.putExtra("fellowUserID", model.userID)
                intent.putExtra("Fellow_User_TokenKey", model.userTokenKey)
                intent.putExtra("Media_FilePath_Blur", model.Media_FilePath_Blur)
                intent.putExtra("videoPlaceholder", model.videoPlaceholder)
                intent.putExtra("mediaFilePath", model.mediaFilePath)
                intent.putExtra("Pin_Message_Status", model.Open_Status)
                intent.putExtra("Pin_Message_ID", model.pinMesssageID)
                intent.putExtra("Request_Type", model.Request_Type)
                intent.putExtra("mediaType", model.mediaType)


                activity.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Turns PM_String_Info into styled text. The whole PM_String gets the sub-text colour at 12
     * dp. Each Click_Events entry whose Event_Name occurs in it then has that occurrence replaced
     * by Event_Value, with its own font and colour, plus a NotifyTypeClickableSpan when bold. For
     * example, "X pinned a message" with Event_Name "X" and Event_Value "Team" becomes "Team
     * pinned a message", with the first four characters styled. Invalid JSON returns an empty
     * builder.
     */
    private fun getStringBuilder(
        activity: Activity,
        PMStringInfo: String,
        pinMessageID: String,
    ): SpannableStringBuilder {
        // create a spannable string
        var strBuilder: SpannableStringBuilder = SpannableStringBuilder()

        try {
            val PMStringInfoJSONObject = JSONObject(PMStringInfo)
            val PMString = PMStringInfoJSONObject.optString("PM_String")
            val Click_Events = PMStringInfoJSONObject.optJSONArray("Click_Events")

            // create a spannable string

            val builderNormal = SpannableString(PMString).apply {
                setSpan(ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(activity)),
                    0,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // absolute size font
                setSpan(AbsoluteSizeSpan(0xc, true),
                    0,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            strBuilder.append(builderNormal)

            // optJSONArray gives null when Click_Events is absent, and length() on it throws into
            // the outer catch. The result is then the plain styled PM_String alone.
            if (Click_Events.length() > 0) {
                val length = Click_Events.length()
                for (index in 0 until length) {
                    val obj = Click_Events.getJSONObject(index)
                    val eventName = obj.optString("Event_Name")

                    // Presence is checked against the original PM_String, but the position below
                    // is searched in the builder as already rewritten by earlier events.
                    if (PMString.contains(eventName)) {

                        val eventValue = obj.optString("Event_Value")
                        val isBold = obj.optBoolean("isBold")
                        val notifyTypeID = obj.optString("Notify_Type_ID")
                        val colorCode = obj.optString("colorCode")


                        val builderClick = SpannableString(eventValue)
                            .apply {
                                try {
                                    val typefaceSpan: CustomTypefaceSpan? = if (isBold) {
                                        ExTextFontUtil.getCustomTextBoldTypeface(activity)
                                    } else {
                                        ExTextFontUtil.getCustomTextTypeface(activity)
                                    }
                                    if (typefaceSpan != null) {
                                        setSpan(typefaceSpan,
                                            0,
                                            this.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }

                                    // Colour precedence: a colorCode containing "#" wins.
                                    // Otherwise notify types "139" and "140" get the app blue only
                                    // when bold and no colour span of their own when not; anything
                                    // else gets the normal text colour. A colorCode that
                                    // Color.parseColor rejects throws into the catch, skipping the
                                    // colour but not the click span below.
                                    if (colorCode!!.length > 0 && colorCode.contains("#")) {
                                        // set color to spanned text
                                        setSpan(ForegroundColorSpan(Color.parseColor(colorCode)),
                                            0,
                                            this.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    } else if (notifyTypeID == "139" || notifyTypeID == "140") {
                                        // set color to spanned text
                                        if (isBold) {
                                            setSpan(ForegroundColorSpan(activity.resources.getColor(
                                                com.lorrenia.resources.R.color.app_blue_color)),
                                                0,
                                                this.length,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        }
                                    } else {
                                        // set color to spanned text
                                        setSpan(ForegroundColorSpan(DarkModeOnOffUtils.getTextColorColor(
                                            activity)),
                                            0,
                                            this.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                } catch (e: Exception) {
                                }
                                // Only bold segments become clickable. The span receives the
                                // notify type and the message id passed into this method.
                                if (isBold) {
                                    // Add click to Bold text
                                    setSpan(NotifyTypeClickableSpan(notifyTypeID,
                                        activity,
                                        pinMessageID),
                                        0,
                                        this.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                }
                            }

                        // Only the first occurrence is replaced, so if a name appears twice, the
                        // second occurrence stays as plain text.
                        val index: Int = strBuilder.toString().indexOf(eventName)
                        strBuilder = strBuilder.replace(index,
                            index + eventName.length,
                            builderClick)
                    }
                }
            }
        } catch (e: Exception) {
        }
        return strBuilder
    }


    //Send share link of dynamic link
    fun shareLink(activity: Activity, dlText: String, myDynamicLink: String) {
        // Shares myDynamicLink alone as plain text through a system chooser titled dlText. An
        // empty link does nothing, and a failure to start the chooser is caught.
        try {
            if (!TextUtils.isEmpty(myDynamicLink.toString())) {
                val shareIntent = Intent().apply {
                    val text = myDynamicLink.toString()
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"

                }
                activity.startActivity(Intent.createChooser(shareIntent, dlText))
            }
        } catch (e: java.lang.Exception) {
        }


    }

    //lat,long - destination of the directions

    fun openDirection(activity: Activity, lat: String, long: String) {
        // Logs the directions event, then opens a maps directions URI with lat,long as the
        // destination via ACTION_VIEW. Both values are inserted as given; if no installed app
        // handles the URI, the exception from startActivity is caught and nothing opens.
        try {
            val eventName = ExResUtils.PinMessageEvent.PM_GetDirections_Click.action


            ExResUtils.logFirebaseCustomEvent(
                activity, eventName)
        } catch (e: Exception) {
        }


        val uri: String =
            "http://maps.google.com/maps?daddr=" + lat + "," + long
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: Exception) {
        }
    }


    /**
     * Sends a report for the given message with pmReportReasonId and the optional text. Unlike the
     * other actions, it moves listState to PAGINATING before the request, which also keeps
     * later-page loads and the other guarded actions out while it runs. This method restores
     * neither that state nor isCalledApi.
     */
    fun submitPMReport(
        context: Activity,
        pinMesssageID: String,
        reportText: String = "",
    ) = viewModelScope.launch {
        try {
            if (!isCalledApi) {
                isCalledApi = true
                if (listState == ListState.IDLE) {
                    listState = ListState.PAGINATING
                    repository.apiPMReport(context,
                        pinMesssageID, pmReportReasonId, reportText)
                        .collect(SubmitPMReportCollector(this@PinMessageViewModel, context))
                } else {
                    // When listState is not IDLE, the report is not sent and only a log line is
                    // written.
                    ExLog.ShowELog("PinMessageViewModel",
                        "PinMessageViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}")
                }
            }
        } catch (e: Exception) {
            ExLog.ShowELog("PinMessageViewModel",
                "PinMessageViewModel Exception ${e.message}")
        }
    }
}
