/*
 * Holds the UI state for a place details screen, both as Compose state and as StateFlows: the
 * place, its media pages, Nivu chat data, ads and a loading-dialog flag. Network loads launch in
 * viewModelScope and collect repository flows into collector objects that get this view model, so
 * results come back through its internal MutableStateFlows. setDefaultData and setPlaceDetailsData
 * fill placeDetailsResponse, bucketStatus and the sheet height. Later actions read those fields,
 * including media paging, Ask Nivu, directions, the media story and the Explurge-In range check.
 * Other methods launch follow-up activities: the Nivu bot, Google Maps, the map-picture activity
 * named in AppClassFactoryUtil, and MStoryActivity.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.mediastorymod.activity.MStoryActivity
import com.lorrenia.models_module.PlaceModel
import com.lorrenia.models_module.TabBarData
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.lorrenia.models_module.placedetails.PlaceDetailsBaseResponse
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.networking.apis.PlaceDetailsApiService
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.request.UserModuleApiRequest
import com.lorrenia.nivubot.NivuBotActivityV10
import com.lorrenia.placedetailsmod.states.AdsState
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiTags
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExThreadsUtil

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The injected context is used only for Coil image requests in isImageValid. Methods that show UI
 * or start activities take an Activity argument instead.
 */
class PlaceDetailsViewModel(
    internal val repository: PlaceDetailsRepository,
    private val imageLoader: ImageLoader,
    private val context: Context
) : ViewModel() {
    /**
     * Log tag used by the map-picture flow and by init.
     */
    val Tag = "PlaceDetailsViewModel"
    var mediaApiCalling = false
    /**
     * Computed once when the view model is built, so the color stays the same for its whole life.
     */
    val randomColor = Color(ExCommonMethods.getRandomColor())
    /**
     * Stays at -1 until clickExplurgeIns sets it to POST_TYPE_EXPLURGE_IN. The internal setter
     * lets other code in the module change it.
     */
    var tabClickType = -1
        internal set

    /**
     * Only the starting value of sheetHeightState. setPlaceDetailsData replaces it with 60% of the
     * display height.
     */
    val sheetPeekDefaultHeight = 210

    var sheetHeightStatePx by mutableFloatStateOf(0f)
    var sheetHeightState by mutableIntStateOf(sheetPeekDefaultHeight)
    var isDarkMode by mutableStateOf(false)

    // 6 = half-expanded bottom sheet state
    var bottomSheetBehavior by mutableIntStateOf(6)
    /**
     * Refreshed from PlaceModLibrary in setPlaceDetailsData. addRemoveBucketList sends its current
     * value to the API and uses it to pick the analytics event.
     */
    val bucketStatus = mutableStateOf(false)
    val isNormalMapView = mutableStateOf(false)
    /**
     * Starts as an empty, non-null instance, so readers such as loadNextPagePlaceMedia and
     * clickPlaceDirection see default fields until setPlaceDetailsData stores real data.
     */
    var placeDetailsResponse = PlaceDetailsResponse()
    /**
     * Set by findPlaceMapPictureAndUploadToServer just before the model is checked and handed to
     * the map-picture step.
     */
    private var mSelectedPlaceModel: PlaceDetailsResponse? = null
    internal val _isRefreshingMedia = MutableStateFlow(false)
    /**
     * Starts as an empty string rather than null. uiStateFlowRatedBy exposes the same flow under a
     * read-only type.
     */
    val _uiStateFlowRatedBy = MutableStateFlow<String?>("")
    val uiStateFlowRatedBy: StateFlow<String?> = _uiStateFlowRatedBy
    val placeMediaMutableStateList = mutableStateListOf<PlaceMediaResponse>()
    /**
     * Cached ads. When getExplurgePlaceDetails runs offline with a place already loaded, it pushes
     * these into _adsDataResponse again.
     */
    var intAdDataResponse: List<IntAdDataResponse>? = null
    val isPhotoComposVisibleState = mutableStateOf(false)
    val isAskNivuShowStatus = mutableStateOf(false)
    val isNivuBottomIconShow = mutableStateOf(false)
    val isNinuIntroAnimationDone = mutableStateOf(false)
    val isPlacePhotoShimmerAnimationState = mutableStateOf(false)
    var reasonText: String? = null
    val isAllowExplurgeIns = mutableStateOf(false)
    val isRefreshReloadScreen = mutableStateOf(true)
    var placeDetailsBaseResponse: PlaceDetailsBaseResponse? = null
    /**
     * clickAskMeMoreNivu does nothing while this is null.
     */
    var placeDetailsNivuData: PlaceDetailsNivuData? = null

    /**
     * Rebuilt as a whole by getPlaceDetailTabs. selectedTabBarState starts at 0, the Overview id.
     */
    val tabBarDataState = mutableStateListOf<TabBarData>()
    val selectedTabBarState = mutableIntStateOf(0)

    /**
     * The ids are what getPlaceDetailTabs writes into TabBarData.id: Overview 0, Media 1, AskNivu
     * 2.
     */
    enum class PlaceDetailsTabBarEnum(val id: Int , val label: String) {
        Overview(id = 0 , label = "Overview"),
        Media(id = 1 , label = "Media"),
        AskNivu(id = 2 , label = "Ask Nivu")
    }

    /**
     * Overview is always added and the other two are optional. Every tab gets the same isSelected
     * value. Example: needMedia = false and needAskNivu = true give tabs with ids 0 and 2.
     */
    internal fun getPlaceDetailTabs(needMedia: Boolean = true, needAskNivu: Boolean = true, isSelected: Boolean = true)
    {
        val tabData = mutableListOf<TabBarData>()
        tabData.add(TabBarData(id = PlaceDetailsTabBarEnum.Overview.id , title = PlaceDetailsTabBarEnum.Overview.label , isSelected = isSelected))
        if(needMedia) tabData.add(TabBarData(id = PlaceDetailsTabBarEnum.Media.id , title = PlaceDetailsTabBarEnum.Media.label , isSelected = isSelected))
        if(needAskNivu) tabData.add(TabBarData(id = PlaceDetailsTabBarEnum.AskNivu.id , title = PlaceDetailsTabBarEnum.AskNivu.label , isSelected = isSelected))
        // Clearing first means repeated calls replace the tabs instead of adding duplicates.
        tabBarDataState.clear()
        tabBarDataState.addAll(tabData)
    }




    internal val _adsDataResponse = MutableStateFlow<AdsState>(AdsState.Empty)
    val adsDataResponse: StateFlow<AdsState> = _adsDataResponse.asStateFlow()

    /**
     * Loading is also the re-entry guard in getExplurgePlaceDetails. A request is skipped while
     * this flow holds Loading.
     */
    internal val _uiStatePlace = MutableStateFlow<UiState<PlaceDetailsResponse?>>(
        UiState.Idle)
    val uiStatePlace: StateFlow<UiState<PlaceDetailsResponse?>> = _uiStatePlace.asStateFlow()

    internal val _uiStateMedia = MutableStateFlow<UiStateList<PlaceMediaResponse>>(UiStateList.Idle)
    val uiStatePlaceMedia: StateFlow<UiStateList<PlaceMediaResponse>> = _uiStateMedia.asStateFlow()

    internal val _uiStateOverviewMedia = MutableStateFlow<UiStateList<PlaceMediaResponse>>(UiStateList.Idle)
    val uiStateOverviewMedia: StateFlow<UiStateList<PlaceMediaResponse>> = _uiStateOverviewMedia.asStateFlow()

    internal val _uiStateNivu = MutableStateFlow<UiState<PlaceDetailsNivuData?>>(UiState.Idle)
    val uiStateNivu: StateFlow<UiState<PlaceDetailsNivuData?>> = _uiStateNivu.asStateFlow()

    /**
     * Toggled only through showLoading and hideLoading, and read through exDialogState.
     */
    private val _exDialogState = MutableStateFlow(false)
    val exDialogState: StateFlow<Boolean> = _exDialogState


    /**
     * Only setDefaultData can change this from outside. addRemoveBucketList sends "0" when it is
     * null.
     */
    var mPostId: String? = ""
        private set
    var mPlaceName by mutableStateOf("")


    /**
     * Example: a display 2400 px tall gives 2400 × 0.60 = 1440f.
     */
    fun getDefaultSheetHeightInPx(context: Context): Float
    {
        // Approx 60% of screen height
        return context.resources.displayMetrics.heightPixels * 0.60f
    }


    fun showLoading() {
        _exDialogState.value = true
    }

    fun hideLoading() {
        _exDialogState.value = false
    }

    /**
     * mPostId is assigned even when the argument is null. A null placeName leaves the previous
     * mPlaceName unchanged.
     */
    fun setDefaultData(placeId: String?, mPostId: String?, placeName: String?) {
        this.mPostId = mPostId
        placeName?.let { name -> this.mPlaceName = name }
    }

    fun setPlaceDetailsData(context: Activity, data: PlaceDetailsResponse) {
        isDarkMode = ExSession.getInstance(context).isScreenDarkMode

        // Integer arithmetic with the multiply done first. Example: 2340 × 60 / 100 = 1404.
        // Dividing first would truncate 2340 / 100 to 23 and give 1380.
        sheetHeightState = (ExDeviceUtil.getDisplayHeight(context) * 60) / 100
        placeDetailsResponse = data
        bucketStatus.value =
            PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(context, data.placeID)
    }

    /**
     * Returns the launched Job. When offline it never calls the repository. When online it marks
     * Loading, shows the dialog and collects the repository flow. What then reaches _uiStatePlace
     * is decided by PlaceDetailsResponseCollector.
     */
    fun getExplurgePlaceDetails
            (activity: Activity, placeId: String, requestType: String?, placeInfo: String?, analyticsInfo: String) =
        viewModelScope.launch {
            // A second call made while a fetch is in flight returns here.
            if(_uiStatePlace.value is UiState.Loading) return@launch
            if (!ExCheckInternet.isNetwork(activity)) {

                // Idle, Loading, error states and a Success without a PlaceDetailsResponse all
                // give null here through the safe casts.
                val existingResponse = (_uiStatePlace.value as? UiState.Success<*>)?.data as? PlaceDetailsResponse

                if (existingResponse == null) {
                    // No existing data → show network error screen
                    _uiStatePlace.value = UiState.NetworkError
                } else {
                    // We already have data → show success state and only refresh ads (if any)
                    _uiStatePlace.value = UiState.Success(existingResponse)

                    // If we have ads, push them and skip the whole network call
                    intAdDataResponse?.let {
                        _adsDataResponse.value = AdsState.Success(it)
                    }
                    ExToast.internetConnectionErrorToast(activity)
                }

                return@launch
            }

            // There is no suspension point between the Loading check above and this assignment. So
            // two calls on the main dispatcher cannot both get past the guard.
            _uiStatePlace.value = UiState.Loading
            showLoading()
            repository.apiExplurgePlaceDetailsResult(
                activity,
                placeId,
                requestType,
                placeInfo,
                analyticsInfo
            )
                .collect(PlaceDetailsResponseCollector(this@PlaceDetailsViewModel ,  activity))
        }

    /**
     * Both are Compose state. Neither is changed in this class.
     */
    var pageNo by mutableIntStateOf(1)
    var canPaginate by mutableStateOf(false)
    /**
     * Returns early while a page is already loading. Otherwise it keeps the current items (an
     * empty list for any non-Success state), sets isLoadingMore, and requests the next page with
     * refresh = false, but only if the place has an id.
     */
    fun loadNextPagePlaceMedia(context: Activity) {
        ExLog.ShowELog("placeMedia", " loadNextPagePlaceMedia canPaginate $canPaginate pageNo $pageNo ")

        val currentState = _uiStateMedia.value
        if (currentState is UiStateList.Success && currentState.isLoadingMore) {
            return
        }

        // Example: an Idle state becomes Success(items = [], isLoadingMore = true).
        val currentItems = (currentState as? UiStateList.Success)?.items ?: emptyList()
        _uiStateMedia.value = UiStateList.Success(
            items = currentItems,
            isLoadingMore = true
        )

        placeDetailsResponse.placeID?.let {
            getExplurgePlaceMedia(context, it, false)
        }
    }

    /**
     * Wraps the suspend overload, which takes its arguments in the order (placeId, refresh,
     * activity), inside a viewModelScope coroutine. refresh defaults to true. Paging passes false.
     */
    internal fun getExplurgePlaceMedia(activity: Activity, placeId: String ,refresh: Boolean = true) =
        viewModelScope.launch {

            getExplurgePlaceMedia(placeId, refresh, activity)
        }

    /**
     * Returns the launched Job. If Nivu data is already in Success, no network call is made and
     * the data is only emitted again. The first time, loadWithAnimation is true; after that it is
     * false. Otherwise it checks connectivity, sets Loading and collects the apiAskNivu flow into
     * AskNivuDataCollector.
     */
    fun loadAskNivuData(activity: Activity, isSilentCallApi: Boolean = false) =
        viewModelScope.launch {
            val currentNivuState = _uiStateNivu.value

            // Prevents a second request while the first is still loading.
            if (currentNivuState is UiState.Loading) return@launch

            if (currentNivuState is UiState.Success<*>) {
                // The flag is declared further down and starts true. Only the first-time branch
                // sets it to false.
                if (!isNinuTabFirstTimeLoading) {
                    // Nivu tab was already loaded once
                    isNinuIntroAnimationDone.value = true
                    isNivuBottomIconShow.value = true
                    _uiStateNivu.value = UiState.Success(
                        (currentNivuState.data as PlaceDetailsNivuData).copy(loadWithAnimation = false)
                    )
                } else {
                    // The 800 ms pause runs before loadWithAnimation = true is emitted and before
                    // the intro flags are set.
                    delay(800L)
                    _uiStateNivu.value = UiState.Success(
                        (currentNivuState.data as PlaceDetailsNivuData).copy(loadWithAnimation = true)
                    )
                    // Clearing the flag after the emit means every later call takes the
                    // no-animation branch.
                    isNinuTabFirstTimeLoading = false
                    isNinuIntroAnimationDone.value = true
                    isNivuBottomIconShow.value = true
                }
                return@launch
            }

            // Attempt network call only if data is not present or current data is not usable
            if (!ExCheckInternet.isNetwork(activity)) {
                ExToast.internetConnectionErrorToast(activity)
                // Unlike getExplurgePlaceDetails, any previous state is replaced here. Only the
                // Success case returned earlier.
                _uiStateNivu.value = UiState.NetworkError
                return@launch
            }

            // Fetch new data
            _uiStateNivu.value = UiState.Loading
            // Built from the current placeDetailsResponse. If setPlaceDetailsData has not run yet,
            // the JSON holds the default empty fields.
            val placeInfoObject = repository.createPlaceInfoJson(
                placeDetailsResponse = placeDetailsResponse,
                placeDetails = placeDetailsResponse.placeDetails
            )

            repository.apiAskNivu(
                activity,
                placeDetailsResponse,
                placeInfoObject
            ).collect(AskNivuDataCollector(activity, this@PlaceDetailsViewModel, isSilentCallApi))
        }
    /**
     * Read and cleared by loadAskNivuData to choose the animated first display.
     */
    var isNinuTabFirstTimeLoading = true

    /**
     * Loads the URL through Coil with hardware bitmaps turned off. It returns true only for a
     * SuccessResult. An error result or any thrown exception gives false.
     */
    private suspend fun isImageValid(imageUrl: String?): Boolean {
        return try {
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .allowHardware(false)
                .build()

            val result = imageLoader.execute(request)
            result is SuccessResult
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns a PlaceMediaResponse if the provided image URL is valid, otherwise null.
     * The placePhotoUrl is set to placeImage from the response.
     */
    internal suspend fun getPlaceMediaFromPlaceData(response: PlaceDetailsResponse): PlaceMediaResponse? {
        // If the main placeImage is invalid, return null
        if (!isImageValid(response.placeImage)) return null

        // The item is built locally from the place record. It gets a fixed grey background and
        // post id "0" in place of values from a media response.
        val mediaResponse = PlaceMediaResponse()
        mediaResponse.placePhotoUrl = response.placeImage

        mediaResponse.mediaBGColor = "#DDDDDD"
        mediaResponse.postId = ("0")
        mediaResponse.placeID = response.placeID
        return mediaResponse
    }

    /**
     * Returns the launched Job. The dialog is shown here and this method does not hide it. The
     * result goes to PlaceDetailsBucketListResponseListener, which gets this view model and the
     * activity.
     */
    fun addRemoveBucketList(activity: Activity, placeId: String) = viewModelScope.launch {
        ExLog.ShowELog("addRemoveBucketList" , "addRemoveBucketList bucketStatus ${bucketStatus.value}")

        // When bucketStatus is true the AddToBucket click event is logged. Otherwise the
        // RemoveToBucket event is logged.
        ExResUtils.logFirebaseCustomEvent(activity, if(bucketStatus.value) ExResUtils.PlaceDetailsEvent.Place_Detail_AddToBucket_Click.getAction()
            else ExResUtils.PlaceDetailsEvent.Place_Detail_RemoveToBucket_Click.getAction())
        showLoading()
        PostModuleApisRepo.getInstance().apiAddRemoveBucketList(
            activity,
            mPostId ?: "0",
            placeId,
            bucketStatus.value,
            ExApiKeys.RequestScreen.placedetails.getAction(),
            "addRemoveBucketList",
            null,
            PlaceDetailsBucketListResponseListener(this@PlaceDetailsViewModel, activity)
        )
    }

    /**
     * Builds the place JSON from the Nivu content, including the bucket-list status. It then opens
     * NivuBotActivityV10 with the conversation and place extras. Any exception is logged and the
     * activity is not started.
     */
    fun clickAskMeMoreNivu(activity: Activity) {
        try {

            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.PlaceDetailsEvent.PD_Ask_Me_More_Nivu_Click.getAction())
            val response = placeDetailsResponse
            val nivuData = placeDetailsNivuData
            if (nivuData != null) {
                // When placeNivuContent is null this is null, and the Place_Info extra is put as
                // null.
                val infoJsonString = nivuData.placeNivuContent?.let {
                    repository.createPlaceInfoJson(
                        placeDetailsResponse = response,
                        isBucketListPlace = bucketStatus.value,
                        placeDetails = it
                    )
                }?.toString()
                ExLog.ShowELog(
                    "clickAskNivu",
                    "clickAskNivu nivuPlaceIDClickStatus " + response.nivuPlaceIDClickStatus + " " +
                            " \nconversationID " + response.conversationID + " \nPlace_Info " + infoJsonString
                )

                val intent = Intent(activity, NivuBotActivityV10::class.java)
                intent.putExtra("Nivu_PlaceID_Click_Status", response.nivuPlaceIDClickStatus)
                intent.putExtra("Conversation_ID", response.conversationID)
                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, response.placeName)
                intent.putExtra("Request_Type", "1")
                intent.putExtra("Place_Info", infoJsonString)
                activity.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            ExLog.ShowELog(activity.javaClass.simpleName, "nivubot $e")
        }
    }

    /**
     * The click is logged in a coroutine whether or not there is a network. The Maps intent goes
     * from the session's user position to the place and uses request code 500.
     */
    fun clickPlaceDirection(activity: Activity) {
        viewModelScope.launch {
            logPlaceDirectionClick(activity)
        }
        if (ExCheckInternet.isNetwork(activity)) {
            var destLat = 0.0
            var destLong = 0.0
            try {
                // A coordinate that is not a number throws NumberFormatException. The catch then
                // sets destLong to 0.0, which makes the check below skip the intent even if the
                // latitude parsed.
                destLat = placeDetailsResponse.placeLat?.toDouble() ?: 0.00
                destLong = placeDetailsResponse.placeLong?.toDouble() ?: 0.00
            } catch (_: Exception) {
                destLong = 0.0
            }
            try {
                // Either coordinate being exactly 0.0 counts as missing, so no intent is built and
                // no message is shown.
                if (destLat != 0.0 && destLong != 0.0) {
                    val userLat = ExSession.getInstance(activity).getUserLatitude()
                    val userLong = ExSession.getInstance(activity).getUserLongitude()
                    val uri =
                        "http://maps.google.com/maps?saddr=$userLat,$userLong&daddr=$destLat,$destLong"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    // The intent is limited to the Google Maps package. If that app is missing,
                    // startActivity throws and the catch below shows a message.
                    intent.setPackage("com.google.android.apps.maps")
                    activity.startActivityForResult(intent, 500)
                }
            } catch (_: Exception) {
                ExToast.custSnackbar(activity, "Something went wrong...")
            }
        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }

    /**
     * Returns the launched Job. Null id and review become "" before the call.
     */
    fun submitPlaceReviewByUser(
        activity: Activity,
        placeId: String?,
        reviewUnSecure: String?,
        placeRate: Int,
        listener: ResponseListener
    ) =
        viewModelScope.launch {
            // The package-qualified name calls the top-level function in
            // com.lorrenia.placedetailsmod rather than this member.
            com.lorrenia.placedetailsmod.submitPlaceReviewByUser(
                activity,
                placeId ?: "",
                reviewUnSecure ?: "",
                placeRate,
                listener
            )

        }

    /**
     * Returns the launched Job. placeId and placeRate are passed to the API as given, null
     * included.
     */
    fun submitPlaceRatingByLorrenia(
        activity: Activity,
        placeId: String?,
        placeRate: Int?,
        listener: ResponseListener
    ) =
        viewModelScope.launch {

            // This nested coroutine calls the one-argument submitPlaceRatingByLorrenia. The API
            // call below does not wait for it.
            viewModelScope.launch {
                submitPlaceRatingByLorrenia(activity)
            }

            PlaceDetailsApiService.getInstance().placeRatingByLorreniaApi(
                activity,
                placeId,
                placeRate,
                listener
            )
        }

    /**
     * Stores the place and post type, then checks them. A latitude equal to "" or a place id that
     * is blank after trimming is only logged. Otherwise it continues to the V1 step.
     */
    fun findPlaceMapPictureAndUploadToServer(
        activity: Activity,
        placeDetailsResponse: PlaceDetailsResponse,
        selectedPostType: Int
    ) {
        mSelectedPlaceModel = placeDetailsResponse
        mSelectedPostType = selectedPostType
        ExLog.ShowELog(
            Tag,
            "PlaceDetailsViewModel findPlaceMapPictureAndUploadToServer"
        )
        // String?.equals returns false for null, so a null latitude does not stop the flow here.
        // The same holds for a null placeID below.
        if (mSelectedPlaceModel!!.placeLat.equals("", ignoreCase = true)) {
            ExLog.ShowELog(
                Tag,
                "PlaceDetailsViewModel apiUpdatePlaceLatLong"
            )
        }
        else if (mSelectedPlaceModel!!.placeID?.trim()
                .equals("", ignoreCase = true)
        ) {
            ExLog.ShowELog(
                Tag,
                "PlaceDetailsViewModel  apiUpdatePlaceIdOfSelectPlace"
            )
        }
        else {
            ExLog.ShowELog(
                Tag,
                "PlaceDetailsViewModel findPlaceMapPictureAndUploadToServerV1"
            )
            findPlaceMapPictureAndUploadToServerV1(
                activity,
                mSelectedPlaceModel,
                selectedPostType
            )
        }
    }

    /**
     * Copies the place into a PlaceModel and records the entry point in the session. It then maps
     * the post type to its enum name and starts the map-picture activity, whose class is looked up
     * by name at runtime, for a result.
     */
    private fun findPlaceMapPictureAndUploadToServerV1(
        activity: Activity,
        mSelectedPlaceModel: PlaceDetailsResponse?,
        selectedPostType: Int
    ) {
        var mSelectedPlaceModel = mSelectedPlaceModel
        // Find Place Map Picture and upload to server
        mSelectedPlaceModel = mSelectedPlaceModel!!
        ExLog.ShowELog(
            "FPMPAUTS",
            " findPlaceMapPictureAndUploadToServerV1 Selected PlaceId " + mSelectedPlaceModel.placeID
        )
        var postType = ""
        ExLog.ShowELog("", " FromLocation")
        val placeLibrary: PlaceModLibrary.PlaceLibrary? = PlaceModLibrary.placeLibrary
        // Called only when the library is set. Its return value is not used here.
        placeLibrary?.checkPostDataAvailableInDraft(activity)

        ExSession.getInstance(activity).SaveStringPref(
            ExSessionKeys.ExplurgingFrom,
            ExPublicEnumVar.ScreenType.bucketList.toString()
        )

        val mSelectedPlaceModel1 = PlaceModel()
        mSelectedPlaceModel1.setPlaceName(mSelectedPlaceModel.placeName)
        mSelectedPlaceModel1.setPlaceId(mSelectedPlaceModel.placeID)
        mSelectedPlaceModel1.setPlaceLat(mSelectedPlaceModel.placeLat)
        mSelectedPlaceModel1.setPlaceLong(mSelectedPlaceModel.placeLong)
        mSelectedPlaceModel1.setPlaceAddress(mSelectedPlaceModel.placeAddress)
        mSelectedPlaceModel1.setPlacePhotoReference(mSelectedPlaceModel.placePhotoReference)
        mSelectedPlaceModel1.setMapUpdateStatus(mSelectedPlaceModel.mapUpdateStatus)
        // Photo URL fields are copied only when placeImageType is "0". For other types they stay
        // at PlaceModel's defaults.
        if (mSelectedPlaceModel.placeImageType.equals("0")) {
            mSelectedPlaceModel1.setPlacePhotoUrl(mSelectedPlaceModel.placePhotoUrl)
            mSelectedPlaceModel1.setPlacePhotoUrlPath(mSelectedPlaceModel.placePhotoUrlPath)
        }
        mSelectedPlaceModel1.setMapUrlPath(mSelectedPlaceModel.mapUrlPath)
        mSelectedPlaceModel1.setMapUrl(mSelectedPlaceModel.mapUrl)
        mSelectedPlaceModel1.setServer_Place_ID(mSelectedPlaceModel.serverPlaceID)


        mSelectedPostType = selectedPostType
        // Example: POST_TYPE_TRAVELLING gives travelling.toString(). A type matching none of the
        // three leaves postType as "".
        if (selectedPostType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
            postType = ExPublicEnumVar.postType.explurgIn.toString()
        } else if (selectedPostType == ExCommonVar.POST_TYPE_TRAVELLING) {
            postType = ExPublicEnumVar.postType.travelling.toString()
        } else if (selectedPostType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
            postType = ExPublicEnumVar.postType.willGoTO.toString()
        }
        val intent =
            Intent(
                activity,
                Class.forName(
                    AppClassFactoryUtil.APP_FIND_PLACE_MAP_PICTURE_MANAGER_ACTIVITY
                )
            )
        // DATA1 holds the post type name, DATA3 the numeric type and DATA4 the serializable
        // PlaceModel. DATA5 is a String stored with putSerializable, which works because String is
        // Serializable.
        val b = Bundle()
        b.putString(ExIntentKeys.INTENT_DATA1, postType)
        b.putBoolean(ExIntentKeys.INTENT_DATA2, false)
        b.putInt(ExIntentKeys.INTENT_DATA3, mSelectedPostType)
        b.putSerializable(ExIntentKeys.INTENT_DATA4, mSelectedPlaceModel1)
        b.putSerializable(
            ExIntentKeys.INTENT_DATA5,
            ExPublicEnumVar.ScreenType.placeDetails.toString()
        )

        intent.putExtras(b)
        activity.startActivityForResult(intent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST)
    }

    /**
     * The checks run in order: network, then mock location, then the 50-mile range. Only when all
     * three pass does it set Explurge-In as the post type and start the map-picture flow.
     */
    fun clickExplurgeIns(activity: Activity, placeDetailsResponse: PlaceDetailsResponse) {
        viewModelScope.launch {
            logExplurgeInClick(activity)
        }
        if (!ExCheckInternet.isNetwork(activity)) {
            ExToast.internetConnectionErrorSnackbar(activity)
            return
        }

        // A mock-location status of "1" takes priority, so the range check never runs in that
        // case.
        if (ExSession.getInstance(activity).getMockLocationStatus().equals("1")) {
            showMockLocationDialog(activity)
        } else if (!checkAndAllowPostTypeIn50Miles(activity, placeDetailsResponse)) {
            ExToast.alertDialogConfirmOK(
                activity,
                "Out of Range",
                "You have to be within 50 miles to Explurge-In"
            ) {  }
        } else {
            tabClickType = ExCommonVar.POST_TYPE_EXPLURGE_IN
            mSelectedPostType = tabClickType
            findPlaceMapPictureAndUploadToServer(
                activity,
                placeDetailsResponse,
                mSelectedPostType
            )
        }
    }

    /**
     * Runs the package-level function of the same name on Dispatchers.IO. It uses its own scope,
     * so it is not cancelled when the view model is cleared.
     */
    private fun showMockLocationDialog(activity: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            com.lorrenia.placedetailsmod.showMockLocationDialog(activity)
        }
    }

    /**
     * A null place coordinate becomes 0.0. If any value fails to parse, the exception is caught
     * and the post is allowed.
     */
    fun checkAndAllowPostTypeIn50Miles(
        activity: Activity,
        placeDetailsResponse: PlaceDetailsResponse
    ): Boolean {
        var isAllow = false
        try {
            val placeLat = placeDetailsResponse.placeLat?.toDouble() ?: 0.toDouble()
            val placeLong = placeDetailsResponse.placeLong?.toDouble() ?: 0.toDouble()
            isAllow = distanceBetweenTwoLatLong(
                ExSession.getInstance(activity).getUserLatitude().toDouble(),
                ExSession.getInstance(activity).getUserLongitude().toDouble(),
                placeLat,
                placeLong
            )
        } catch (_: Exception) {
            isAllow = true
        }

        return isAllow
    }


    /**
     * Converts Location.distanceTo meters to km, then to miles with a factor of 0.6214, rounds to
     * two decimals and allows up to 50. Example: 80,000 m → 80 km → 49.712 → 49.71, which is
     * allowed. If an exception is thrown, distance stays 0 and the result is true.
     */
    fun distanceBetweenTwoLatLong(
        statedlatitude: Double,
        statedlongitude: Double,
        destlatitude: Double,
        destlongitude: Double
    ): Boolean {
        var distance = 0f
        var value = 0f
        try {
            val srcLocation = Location("")
            val destLocation = Location("")
            srcLocation.latitude = statedlatitude // src
            srcLocation.longitude = statedlongitude
            destLocation.latitude = destlatitude //dest
            destLocation.longitude = destlongitude
            val distanceMeters = srcLocation.distanceTo(destLocation)
            value = distanceMeters / 1000
           distance = getRoundValue((value * 0.6214));
            ExLog.ShowELog(
                "distance ",
                "distance $statedlatitude $statedlongitude $destlatitude $destlongitude distM $distance distKM $value"
            )
        } catch (_: Exception) {
        }

        return distance <= 50//allow
    }

    /**
     * Locale.US ensures a "." decimal separator, which toFloat can parse. Example: 49.712 →
     * "49.71" → 49.71f. On failure it returns 0.0f.
     */
    private fun getRoundValue(distanceMiles: Double): Float {
        var distance = 0.0f
      try {
           distance = String.format(Locale.US, "%.2f", distanceMiles).toFloat()
      }catch (_: Exception){}


        return distance;
    }


    /**
     * Sends the link request with the session's user id and token, the placeDetailsOpen push type,
     * the place name, address and id, and a fixed "4". The image is sent only when placeImageType
     * is "0". The result goes to the listener.
     */
    fun createPlaceDetailsDeepLink(activity: Activity, b: Boolean,  mapClick: Boolean,placeDetailsResponse: PlaceDetailsResponse? , listener: ResponseListener){
        UserModuleApiRequest.requestExpLinkUpdate(activity , ExApiTags.TAG_POST_LINK_UPDATE, listener, ExSession.getInstance(activity).getString(
            ExApiKeys.User_ID), ExSession.getInstance(activity).getString(
            ExApiKeys.User_TokenKey),""+ExCommonVar.NotifyPushType.placeDetailsOpen.getAction(),
            "0","","","",placeDetailsResponse?.placeName,if(placeDetailsResponse?.placeImageType.equals("0")) placeDetailsResponse?.placeImage else "",placeDetailsResponse?.placeAddress,"4",
            placeDetailsResponse?.placeID , ""  , "" , ""
            )

    }

    /**
     * The toast appears only after setPrimaryClip succeeds. Any exception is swallowed without a
     * message.
     */
    fun copyClipboard(activity: Activity, expLink: String?) {
        try {
           val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
            val clip = ClipData.newPlainText("text", expLink);
            clipboard.setPrimaryClip(clip);
            ExToast.Smsg(activity , "Link copied!");
        }catch (e: Exception){}
    }

    /**
     * -1 until a post type is chosen. clickExplurgeIns and both map-picture methods assign it.
     */
    private var mSelectedPostType = -1

    init {
        ExLog.ShowELog(Tag, "PlaceDetailsViewModel init......")

    }


    /**
     * Logs the click, then, if online, builds the MStoryActivity intent on the app executor's
     * thread and starts it there. The session token is sent under both token keys. The page is
     * always "1" and the clicked index is sent as a string.
     */
    fun startMediaStory(
        activity: Activity,
        clickedTrendPostID: String,
        clickedTrendIndex: Int
    ) {
        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.PlaceDetailsEvent.Place_Detail_TrendingView_Click.getAction())

        if(ExCheckInternet.isNetwork(activity)){
            ExThreadsUtil.getAppExecutor().execute {
                try {
                    ExLog.ShowELog(
                        "startMediaStory",
                        "clickedMediaIndex : $clickedTrendIndex placeId  ${placeDetailsResponse.placeID}"
                    )
                    val intent = Intent(activity, MStoryActivity::class.java)
                    intent.putExtra(
                        ExApiKeys.User_TokenKey,
                        ExSession.getInstance(activity).tokenId
                    )
                    intent.putExtra(
                        ExApiKeys.User_Private_Key,
                        ExSession.getInstance(activity).privateKey
                    )
                    intent.putExtra(
                        ExApiKeys.User_Request_TokenKey,
                        ExSession.getInstance(activity).tokenId
                    )
                    intent.putExtra(ExApiKeys.page_no, "1")
                    intent.putExtra(ExApiKeys.Grid_Index, "" + clickedTrendIndex)
                    intent.putExtra("clickedTrendPostId", clickedTrendPostID)
                    intent.putExtra(ExApiKeys.Screen_Type, "PlaceDetailsScreen")
                    intent.putExtra(ExApiKeys.Place_ID, placeDetailsResponse.placeID)
                    activity.startActivity(intent)

                } catch (e: Exception) {
                    ExLog.ShowELog("", e.toString())
                }
            }

        }else{
            ExToast.internetConnectionErrorToast(activity)
        }
    }

}
