/*
 * Backs a post's bucket-list screen. It loads one post's details and, when the post reports a
 * positive bucket count, pages through the users who bucketed it. It also handles the clicks on
 * the post card. Results reach the UI in one of two ways, chosen by isRequestFromComposeScreen:
 * Compose snapshot state (_postDetailsState, newsList, listState) or LiveData (postDetailsLive,
 * postBucketListLiveData). Paging works through pageNo, canPaginate and listState together; later
 * pages are fetched only while listState is IDLE and canPaginate is true. Card clicks go through
 * wallClicksListener, whose server replies land in the shared responseListener, which dispatches
 * follow and delete events through dataService.
 */
package com.lorrenia.bucketlistmod.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.bucketlistmod.models.PostBucketListApiModel
import com.lorrenia.bucketlistmod.utils.BucketListApiState
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiTags
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExAnalyticsUtil
import com.lorrenia.wallmod.ExWall
import com.lorrenia.wallmod.UpdatePrivacySettingActivity
import com.lorrenia.wallmod.WallLibrary
import com.lorrenia.wallmod.api.ExWallApiParser
import com.lorrenia.wallmod.fragment.ExPostsFragment
import com.lorrenia.wallmod.listeners.WallClicksListener
import com.lorrenia.wallmod.listeners.onScroll
import com.lorrenia.wallmod.logs.ExWallLog
import com.lorrenia.wallmod.models.BucketModel
import com.lorrenia.wallmod.models.DeleteModel
import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedModel
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.models.FollowModel
import com.lorrenia.wallmod.utils.DataService
import com.lorrenia.wallmod.utils.ExWallDialog
import com.lorrenia.wallmod.utils.ExWallUtils
import com.lorrenia.wallmod.utils.WallClickUtils
import com.facebook.litho.ComponentContext
import com.sackcentury.shinebuttonlib.ShineButton

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

/**
 * The Activity passed here is kept as mContext and used to build both dialogs. The FragmentManager
 * may be null; it is only handed on to the wall helpers.
 */
class ExPostBucketListViewModel(
    fragmentManager: FragmentManager?,  context: Activity
) : ViewModel() {
    /**
     * Raw text of the most recent post-details response, stored before that response is parsed.
     */
    private var feedResponseData: String? = null
    /**
     * Set true when getExpPostBucketData starts and false when a non-null result is emitted.
     */
    private var isApiCalling: Boolean = false
    /**
     * Chooses the output path. True sends post details to _postDetailsState and bucket users into
     * newsList; false posts them to postDetailsLive and postBucketListLiveData. The flag is also
     * passed on to the repository.
     */
    var isRequestFromComposeScreen = false
    /**
     * The card last acted on by bucketClick, txtFollowClick or txtFollowingClick.
     * followUnfollowResult reads its user id and follow status when a reply arrives, so another
     * click before that reply changes what gets dispatched.
     */
    var feedsModel: FeedsModel? = null

    /**
     * Handed to reportMenuClickHelper in moreReportClick in place of the clicked view.
     */
    private var postView: View? = null
    /**
     * dialog goes to the more-menu helpers and shows progress in moreEditClick. myDialog shows
     * progress for delete, untag and follow work, and is cancelled by responseListener and
     * followUnfollowResult.
     */
    val dialog: ExWallDialog
    val myDialog: ExDialog
    /**
     * Replaced with a fresh FeedModel on every post-details response, then filled in place by the
     * parser.
     */
    var responseModel: FeedModel? = null
    /**
     * Source of the bucket-list flow. It is created at construction and in init(context), and
     * recreated in getExpPostBucketData if it has become null.
     */
    var accountSearchRepo: ExPostBucketListRepo? = null
    /**
     * Post whose details and bucket users are requested. Both request methods pass it on
     * unchanged, so set it before calling either; it defaults to an empty string.
     */
    var postId: String = ""

    //backgroundcolor change
    private var cardBackgroundColor: String = ""
    /**
     * The two values cardBackgroundColor alternates between.
     */
    private val cardBackgroundColorV1 = "#FFFFFF"
    private val cardBackgroundColorV2 = "#fcfffd"
    private val mFragmentManager: FragmentManager?
    var mContext: Activity? = null
        private set

    /**
     * Runs in declaration order with the property initialisers. The fields declared above it exist
     * here, but newsList, the state holders and responseListener are only set up later.
     */
    init {
        mFragmentManager = fragmentManager
        dialog = ExWallDialog(context)
        myDialog = ExDialog(context)
        accountSearchRepo = ExPostBucketListRepo()
        mContext = context
    }

    fun setFeedResponseData(feedResponseData: String?) {
        this.feedResponseData = feedResponseData
    }

    fun setApiCalling(apiInit: Boolean) {
        isApiCalling = apiInit
    }

    val newsList = mutableStateListOf<UserModelData>()

    var pageNo by mutableStateOf(1)

    var canPaginate by mutableStateOf(false)

    var listState by mutableStateOf(ListState.IDLE)


    /**
     * Replaces mContext and the repository after construction. The two dialogs keep the Activity
     * given to the constructor.
     */
    fun init(context: Activity) {
        mContext = context
        accountSearchRepo = ExPostBucketListRepo()
    }

    //---------------------------------------------------------------------------------------------------
    fun getPostDetails(context: Activity): Job {
        return viewModelScope.launch {
            ExApiRequestUtil.getInstance().requestPostDetails(
                context,
                ExSession.getInstance(context).tokenId,
                ExSession.getInstance(context).privateKey,
                postId,
                ExApiTags.TAG_API_POSTS_DETAILS,
                object : ResponseListener {
                    override fun getResponse(response: String?, apiTag: String?) {
                        setFeedResponseData(response)
                        // A new model with an empty feeds list keeps feeds from an earlier
                        // response from mixing into this one.
                        this@ExPostBucketListViewModel.responseModel = FeedModel()
                        responseModel?.feeds = ArrayList()
                        try {
                            // A null or malformed response throws here and is swallowed, leaving
                            // apiAlertSMS at its previous value; optString gives "" when "message"
                            // is absent.
                            val jsonResponse = JSONObject(response)
                            apiAlertSMS = jsonResponse.optString("message")
                        } catch (e: Exception) {
                            e.message
                        }

                        // The parser writes its feeds into responseModel in place, which is why
                        // the model was created just above.
                        ExWallApiParser.parsLorreniaResponse(
                            context,
                            ExSession.getInstance(context).tokenId,
                            ExSession.getInstance(context).privateKey,
                            response, responseModel, 1
                        )

                        // Copying the mutable property into a local lets the compiler smart-cast
                        // it to non-null.
                        val parsedModel = responseModel
                        if (parsedModel != null) {
                            if (isRequestFromComposeScreen) {
                                _postDetailsState.value = BucketListApiState.Success(parsedModel)
                            } else {
                                // postValue may be called from any thread; observers receive the
                                // latest value on the main thread.
                                postDetailsLive.postValue(responseModel)
                            }
                            // Chains into the bucket list only when the post has bucketed users.
                            // For example, "3" starts a page request and "0" does not. An empty
                            // feeds list, missing data or a non-numeric count throws and is
                            // swallowed, so no request is made.
                            try {
                                val bucketCount: String =
                                    responseModel!!.feeds[0].data.bucketCount
                                if (bucketCount.toInt() > 0) {
                                    getExpPostBucketData(context)
                                }
                            } catch (e: Exception) {
                                e.message
                            }
                        }
                    }

                    // Errors change no state; _postDetailsState stays at whatever it held, Empty
                    // on a first load.
                    override fun getResponseError(
                        volleyError: String?,
                        apiTag: String?
                    ) {
                    }
                }
            )
        }
    }

    /**
     * Compose-side result of the post-details call. It starts as Empty and this class only ever
     * sets Success on it.
     */
    val _postDetailsState: MutableState<BucketListApiState> =
        mutableStateOf<BucketListApiState>(BucketListApiState.Empty)
    /**
     * Receives each non-empty page's whole result on the non-Compose path. Observers get one page
     * at a time, not an accumulated list.
     */
    val postBucketListLiveData = MutableLiveData<PostBucketListApiModel>()
    val postDetailsLive = MutableLiveData<FeedModel>()

    /**
     * Overwritten only when a successful result carries a non-empty bucketMsg, so it keeps the
     * last heading otherwise.
     */
    var bucketHeading by mutableStateOf("")

    /**
     * The "message" field of the latest post-details response, or "" when the field is absent.
     */
    var apiAlertSMS by mutableStateOf("")

    //---------------------------------------------------------------------------------------------------
    fun getExpPostBucketData(context: Activity): Job {
        return viewModelScope.launch {
            try {
                setApiCalling(true)
                // Recreates the repository if it was cleared, so a request can still be made.
                if (accountSearchRepo == null) {
                    accountSearchRepo = ExPostBucketListRepo()
                }
                if (accountSearchRepo == null) {
                    ExLog.ShowELog(
                        TAG,
                        "${TAG} getExpPostBucketData else canPaginate : $canPaginate . accountSearchRepo null"
                    )
                    return@launch
                }
                ExLog.ShowELog(
                    TAG,
                    "${TAG} getExpPostBucketData Start....pageNo $pageNo canPaginate $canPaginate listState $listState"
                )
                // Page 1 always goes ahead, so a refresh is never blocked. Later pages need
                // canPaginate true and listState IDLE. For example, pageNo 3 with listState
                // PAGINATING returns here, which stops a second load of the same page while one is
                // running.
                if (pageNo != 1 && (!canPaginate || listState != ListState.IDLE)) {
                    return@launch
                }
                // LOADING marks a first-page load and PAGINATING a load appended below existing
                // rows, so the UI can show the right indicator.
                listState = if (pageNo == 1) {
                    ListState.LOADING
                } else {
                    ListState.PAGINATING
                }
                // collect suspends this coroutine until the repository's flow completes, and each
                // emitted value goes through emit below.
                accountSearchRepo?.apiExpPostBucketList(
                    context,
                    pageNo,
                    postId,
                    isRequestFromComposeScreen
                )
                    ?.collect(object : FlowCollector<PostBucketListApiModel?> {
                        override suspend fun emit(result: PostBucketListApiModel?) {
                            // A null emission is skipped without touching any state, including
                            // listState.
                            if (result == null) return
                            setApiCalling(false)
                            if (result.status) {
                                if (result.bucketMsg.length > 0) {
                                    bucketHeading = result.bucketMsg
                                }
                                // The Compose path reads userModelData; the LiveData path below
                                // reads bucketUserModelList. Both follow the same empty-page and
                                // paging rules.
                                if(isRequestFromComposeScreen){
                                    // An empty page means no users at all when it is page 1
                                    // (NO_DATA). On a later page it means the list has run out
                                    // (PAGINATION_EXHAUST), which also blocks further page
                                    // requests through the guard above.
                                    if (result.userModelData == null || result.userModelData
                                            .size <= 0
                                    ) {
                                        ExLog.ShowELog(TAG, "${TAG} getExpPostBucketData Els")
                                        listState = if (pageNo == 1) {
                                                ListState.NO_DATA
                                            } else {
                                                ListState.PAGINATION_EXHAUST
                                            }
                                    } else {
                                        // A page is treated as full when its size equals the
                                        // server's pageCount. For example, pageCount 20 with 20
                                        // users sets canPaginate true, while 13 users sets it
                                        // false and ends paging. A null pageCount always gives
                                        // false.
                                        canPaginate = result.pageCount != null && result.pageCount == result
                                            .userModelData.size
                                        ExLog.ShowELog(
                                            TAG,
                                            "${TAG} getExpPostBucketData canPaginate $canPaginate  PageCount ${result.pageCount} ListCount ${result.userModelData.size}"
                                        )
                                        // Page 1 replaces the list, so a refresh drops rows from
                                        // an earlier load; later pages append.
                                        if (pageNo == 1) {
                                            newsList.clear()
                                            newsList.addAll(result.userModelData)
                                        } else {
                                            newsList.addAll(result.userModelData)
                                        }
                                    }
                                }else {
                                    if ((result.bucketUserModelList == null) || (result.bucketUserModelList.size <= 0)) {
                                        ExLog.ShowELog(TAG, "${TAG} getExpPostBucketData Els")
                                        listState = if (pageNo == 1) {
                                            ListState.NO_DATA
                                        } else {
                                            ListState.PAGINATION_EXHAUST
                                        }
                                    } else {
                                        // Same full-page rule as the Compose branch, applied to
                                        // bucketUserModelList.
                                        canPaginate = result.pageCount != null && result.pageCount == result
                                            .bucketUserModelList.size
                                        ExLog.ShowELog(
                                            TAG,
                                            "${TAG} getExpPostBucketData canPaginate $canPaginate  PageCount ${result.pageCount} ListCount ${result.bucketUserModelList.size}"
                                        )
                                        postBucketListLiveData.postValue(result)
                                    }
                                }

                                // Reached after every successful emit; a NO_DATA or
                                // PAGINATION_EXHAUST state set just above is kept and no further
                                // page is requested in that case.
                                if (listState != ListState.NO_DATA && listState != ListState.PAGINATION_EXHAUST) {
                                    // Going back to IDLE reopens the guard for the next page
                                    // request. If the page was short, pageNo stays put, and a
                                    // later call with pageNo 1 simply reloads page 1.
                                    listState = ListState.IDLE
                                    // pageNo only advances after a full page, so a short page
                                    // leaves pageNo pointing at the page just loaded.
                                    if (canPaginate) {
                                        pageNo++
                                    }
                                }
                            } else {
                                // status false from the server. Page 1 returns to IDLE so a new
                                // attempt can go through. A later page becomes PAGINATION_EXHAUST,
                                // which stops further paging.
                                ExLog.ShowELog(
                                    TAG,
                                    "${TAG} getExpPostBucketData END ELSE............."
                                )
                                if (pageNo == 1) {
                                    listState = ListState.IDLE
                                } else {
                                    listState = ListState.PAGINATION_EXHAUST
                                }
                            }
                        }

                    })

            } catch (e: Exception) {
                // Any exception, including the cancellation thrown when viewModelScope is cleared,
                // uses the same page-1 versus later-page mapping as a failed status.
                if (pageNo == 1) {
                    listState = ListState.IDLE
                } else {
                    listState = ListState.PAGINATION_EXHAUST
                }
                e.message
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    val dataService = DataService()
    /**
     * An object with no overrides, so every member of the interface keeps its default body.
     */
    val onScroll: onScroll = object : com.lorrenia.wallmod.listeners.onScroll {}

    /**
     * Click handlers for the post card. Most of them first store the clicked model on
     * ExWall.getInstance().feedsModel, which the shared helpers and responseListener read later;
     * the delete reply, for example, removes whichever model is stored there.
     */
    val wallClicksListener: WallClicksListener = object : WallClicksListener {
        override fun kudosClick(
            context: Context,
            model: FeedsModel,
            totaL_KUDO_ONE: ShineButton,
            totaL_KUDO_TWO: ShineButton,
            totaL_KUDO_THREE: ShineButton,
            kudO_ONE: ShineButton,
            kudO_TWO: ShineButton,
            kudO_THREE: ShineButton
        ) {
            // The kudos helper gets the shared responseListener and dataService, along with the
            // six shine buttons it animates.
            ExWall.getInstance().feedsModel = model
            WallClickUtils.getInstance().postKudosClick(
                context,
                dataService,
                responseListener,
                ExSession.getInstance(mContext).tokenId,
                ExSession.getInstance(mContext).privateKey,
                model,
                totaL_KUDO_ONE,
                totaL_KUDO_TWO,
                totaL_KUDO_THREE,
                kudO_ONE,
                kudO_TWO,
                kudO_THREE
            )
            // Keep the cached API data in sync with the new kudos count
            object : Thread() {
                // Runs on a fresh thread after postKudosClick returns. It writes the model's
                // totalPostKudos into its apiData JSON under Total_Post_Kudos. Any exception, such
                // as a null apiData or mContext, is swallowed.
                override fun run() {
                    super.run()
                    try {
                        var jsonObject: JSONObject? = null
                        jsonObject = model.apiData
                        ExWallLog.ShowELog(
                            mContext!!.javaClass.simpleName + " update before ",
                            "" + jsonObject
                        )
                        jsonObject.put(
                            ExApiKeys.Total_Post_Kudos,
                            model.totalPostKudos
                        )
                        model.apiData = jsonObject
                        ExWallLog.ShowELog(
                            mContext!!.javaClass.simpleName + " update after ",
                            "" + jsonObject
                        )
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }.start()
        }

        override fun sayClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            // The say helper gets a null second argument and the wall screen type.
            ExWall.getInstance().feedsModel = model
            WallLibrary.myWall?.sayClickHelper(
                mContext,
                null,
                mFragmentManager,
                view,
                model,
                ExPublicEnumVar.ScreenType.wall.toString()
            )
        }

        override fun spreadClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            // Offline, only the connection snackbar appears and the model is not recorded. Online,
            // the spread privacy check runs with this listener passed in, so it can call back into
            // the same handlers.
            if (ExCheckInternet.isNetwork(context)) {
                ExWall.getInstance().feedsModel = model
                WallClickUtils.checkPostSpreadPrivacyStatus(
                    true,
                    mContext,
                    null,
                    view,
                    responseListener,
                    model,
                    ExCommonVar.ScreenType.wall.toString(),
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    this
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext)
            }
        }

        override fun spreadTwitterClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
        }

        // Only records the model; nothing else happens for this click.
        override fun spreadFacebookClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
        }

        override fun profileIconClick(
            context: Context,
            model: FeedsModel,
            position: Int
        ) {
            // Logs under the posts fragment's class name before opening the author's profile
            // through the wall helper.
            ExLog.ShowELog(
                ExPostsFragment::class.java.simpleName,
                "1profile1 profileIconClick"
            )
            ExWall.getInstance().feedsModel = model
            WallClickUtils.postProfileIconClick(
                mContext,
                model,
                ExCommonVar.ScreenType.wall.toString(),
                position
            )
        }

        // Toggles the post's bucket status. The server request goes first, while the model still
        // holds the status it had when clicked. The code then gives local feedback, flips the
        // status and dispatches a BucketModel event so other views update.
        override fun bucketClick(context: Context, model: FeedsModel) {
            feedsModel = model
            ExWall.getInstance().feedsModel = model
            WallClickUtils.bucketIconClick(
                mContext,
                model,
                ExCommonVar.ScreenType.wall.toString(),
                responseListener
            )
            // Status 0 becomes 1 and takes the "added" path; any other status, such as 1, becomes
            // 0 and takes the "removed" path.
            var makeBucketStatus = 0
            if (model.get_mBucketStatus() == 0) {
                makeBucketStatus = 1
                ExWallUtils.playBucketListTune(context, true)
                ExToast.showToast(mContext, "Added to Bucket List", Toast.LENGTH_SHORT)
                ExResUtils.logFirebaseCustomEvent(
                    mContext,
                    ExResUtils.FIREBASE_EVENT_BucketList_Add
                )
            } else {
                ExWallUtils.playBucketListTune(context, false)
                ExToast.showToast(mContext, "Removed from Bucket List", Toast.LENGTH_SHORT)
                ExResUtils.logFirebaseCustomEvent(
                    mContext,
                    ExResUtils.FIREBASE_EVENT_BucketList_Remove
                )
            }

            try {
                // Written to the model only after the toasts, so the status is not updated if an
                // earlier step threw.
                model.set_mBucketStatus(makeBucketStatus)
                val bucketModel = BucketModel()
                bucketModel.toPlaceId = model.toPlaceId
                bucketModel.postId = model.postId
                bucketModel.bucketStaus = makeBucketStatus
                bucketModel.cardBackgroundColor = cardBackgroundColor

                // The event and the colour toggle happen only when a bucket event handler is
                // registered. The event carries the colour value from before the toggle.
                if (dataService != null && dataService.getDataBucketEventHandler() != null) {
                    dataService.getDataBucketEventHandler().dispatchEvent(bucketModel)
                    //for change content color
                    cardBackgroundColor =
                        if (cardBackgroundColor.equals(cardBackgroundColorV1)) cardBackgroundColorV2 else cardBackgroundColorV1
                }
            } catch (e: Exception) {
                e.message
            }
        }

        override fun mapClick(
            context: Context,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            WallClickUtils.postMapClick(
                mContext,
                model,
                ExCommonVar.ScreenType.wall.toString()
            )
        }

        override fun moreClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            // A shareStatus of "1", compared ignoring case, selects the shared-post menu; any
            // other value, including an empty one, selects the normal menu. Both helpers get this
            // listener, responseListener and dialog.
            if (model.shareStatus
                    .equals("1", ignoreCase = true)
            ) {
                WallClickUtils.postMoreSharedClick(
                    null,
                    componentContext, mContext,
                    mFragmentManager,
                    this,
                    view,
                    responseListener,
                    model,
                    ExCommonVar.ScreenType.postDetails.toString(),
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    dialog
                )
            } else {
                WallClickUtils.postMoreClick(
                    true,
                    componentContext, mContext,
                    mFragmentManager,
                    this,
                    view,
                    responseListener,
                    model,
                    ExCommonVar.ScreenType.postDetails.toString(),
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    dialog
                )
            }
        }

        // Shows dialog's progress indicator and asks for the clicked post's details, with the
        // reply tagged TAG_API_POSTS_DETAILS going to responseListener. Offline, only the snackbar
        // appears.
        override fun moreEditClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false)
                ExApiRequestUtil.getInstance().requestPostDetails(
                    mContext,
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    model.postId,
                    ExApiTags.TAG_API_POSTS_DETAILS,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext)
            }
        }

        // After the user confirms, the card is removed locally through a DeleteModel event, then
        // the server is told to hide the post. The local removal comes before the network check,
        // so the card disappears even when offline.
        override fun moreHideClick(
            componentContext: ComponentContext,
            c: Context,
            view: View,
            model: FeedsModel
        ) {
            ExResUtils.logFirebaseCustomEvent(
                mContext, ExResUtils.FIREBASE_EVENT_Post_Hide_Request
            )
            ExWall.getInstance().feedsModel = model
            ExToast.alertDialogConfirm(
                mContext,
                "",
                mContext?.resources?.getString(
                    R.string.alert_hide_lorrenia_confirmation
                )
            ) { isDeleteItem ->
                if (isDeleteItem) {
                    try {
                        val deleteModel = DeleteModel()
                        val feed = Feed()
                        deleteModel.feed = feed
                        feed.setData(model)
                        dataService.dEventHandler.dispatchEvent(deleteModel)
                        if (ExCheckInternet.isNetwork(mContext)) {
                            // The analytics payload counts media files as 0 when the list is null.
                            // It also carries the post type, the author id, the follow status and
                            // the post id.
                            val analytics_Data = ExAnalyticsUtil.Data(
                                ExAnalyticsUtil.Type_Post,
                                ExAnalyticsUtil.Request_Type_ENG,
                                ExAnalyticsUtil.Analytics_Screen_Default,
                                ExAnalyticsUtil.getInstance()
                                    .AnalyticsCaptureContentTypeForPost(
                                        model.getPostType(),
                                        if (model.getMediaFile() == null) 0 else model.getMediaFile().size
                                    ),
                                model.get_mFellowUserId(),
                                model.getPostFellowStatus(),
                                model.getPostId(),
                                ExAnalyticsUtil.POST_ACTIVITY_Hide,
                                ""
                            )
                            PostModuleApisRepo.getInstance().apiPostHide(
                                mContext,
                                ExSession.getInstance(mContext).tokenId,
                                ExSession.getInstance(mContext).privateKey,
                                model.postId,
                                "1",
                                ExApiKeys.RequestScreen.userPostList.action,
                                "hidePost",
                                ExAnalyticsUtil.getInstance().PostAnalyticsInfo(context, analytics_Data),
                                responseListener
                            )
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(mContext)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        }

        // Passes postView, not the clicked view, to the report helper.
        override fun moreReportClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            WallLibrary.myWall?.reportMenuClickHelper(
                mContext,
                mFragmentManager,
                postView,
                model,
                ExCommonVar.ScreenType.wall.toString()
            )
        }

        // After confirmation and a network check, shows myDialog and queues the delete call under
        // the literal tag "API_TAG_POST_DELETE". Unlike hide, the card is removed only when
        // responseListener sees a reply with status true.
        override fun moreDeleteClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            ExToast.alertDialogConfirm(
                mContext,
                "",
                mContext?.resources?.getString(
                    com.lorrenia.wallmod.R.string.alert_remove_explurge
                )
            ) { isDeleteItem ->
                if (isDeleteItem) {
                    if (ExCheckInternet.isNetwork(context)) {
                        myDialog.ShowProgressDialog(false)
                        ExpApiClient.enqueueCallback(
                            ExpApiClient.getMainAppApiService().getDeletePostResult(
                                ExSession.getInstance(
                                    mContext
                                ).tokenId,
                                ExSession.getInstance(mContext).privateKey, model.postId, "0"
                            ), "API_TAG_POST_DELETE", responseListener
                        )
                    } else {
                        ExWallUtils.internetConnectionErrorSnackbar(mContext)
                    }
                }
            }
        }

        // This helper and the two that follow only forward the model and context to the matching
        // WallLibrary helper. The ?. call does nothing when myWall is null.
        override fun kudosIconClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            WallLibrary.myWall?.kudosIconClickHelper(
                mContext,
                mFragmentManager,
                view,
                model,
                ""
            )
        }

        override fun sayIconClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            WallLibrary.myWall?.sayIconClickHelper(
                mContext,
                null,
                mFragmentManager,
                view,
                model,
                ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString()
            )
        }

        override fun spreadIconClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            WallLibrary.myWall?.spreadIconClickHelper(
                mContext,
                mFragmentManager,
                view, model,
                ""
            )
        }

        // Shows myDialog's progress indicator and asks the server to remove the current user's tag
        // from the post; the reply comes back under API_TAG_POST_UNTAG_USER.
        override fun untagMenuClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            ExWall.getInstance().feedsModel = model
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false)
                ExApiRequestUtil.getInstance().requestUntagUserAPI(
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    model.postId,
                    ExApiTags.API_TAG_POST_UNTAG_USER,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext)
            }
        }

        // Sets the model's follow status to FELLOW_STATUS_NOT_FOLLOWING and sends the request with
        // "0". The API_TAG_FOLLOW reply then runs followUnfollowResult, which dispatches and
        // broadcasts that status for the author.
        override fun txtFollowClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            if (ExCheckInternet.isNetwork(context)) {
                ExResUtils.logFirebaseCustomEvent(
                    mContext,
                    ExResUtils.FIREBASE_EVENT_Follow_Users
                )
                feedsModel = model
                feedsModel?.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING)
                ExWall.getInstance().feedsModel = model
                ExWallUtils.setVibrateSort(context)
                ExToast.showToast(
                    mContext,
                    mContext?.resources?.getString(com.lorrenia.wallmod.R.string.alert_Started_following) ?: ""
                )
                ExApiRequestUtil.getInstance().requestAddFriendRequest(
                    mContext,
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    model.get_mFellowUserId(),
                    "0",
                    ExApiTags.API_TAG_FOLLOW,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext)
            }
        }

        // Mirror of txtFollowClick. It sets FELLOW_STATUS_FOLLOWING, sends "1" and expects an
        // API_TAG_UNFOLLOW reply, which leads to the same followUnfollowResult.
        override fun txtFollowingClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            if (ExCheckInternet.isNetwork(context)) {
                ExResUtils.logFirebaseCustomEvent(
                    mContext,
                    ExResUtils.FIREBASE_EVENT_Unfollow_Users
                )
                feedsModel = model
                feedsModel?.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)
                ExWall.getInstance().feedsModel = model
                ExWallUtils.setVibrateSort(context)
                ExToast.showToast(
                    mContext,
                    mContext?.resources?.getString(com.lorrenia.wallmod.R.string.alert_Unfollowed) ?: ""
                )
                ExApiRequestUtil.getInstance().requestAddFriendRequest(
                    mContext,
                    ExSession.getInstance(mContext).tokenId,
                    ExSession.getInstance(mContext).privateKey,
                    model.get_mFellowUserId(),
                    "1",
                    ExApiTags.API_TAG_UNFOLLOW,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext)
            }
        }

        override fun postDetailsClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            // Only posts whose shareStatus is not "1" replace ExWall's model; for shared posts the
            // previously stored model stays in place.
            if (!model.shareStatus
                    .equals("1", ignoreCase = true)
            ) {
                ExWall.getInstance().feedsModel = model
            }
            WallLibrary.myWall?.postDetailsClickHelper(
                mContext,
                null,
                mFragmentManager,
                view,
                model,
                ""
            )
        }

        // Opens the privacy editor with the post id, token and private key as INTENT_DATA1 to
        // INTENT_DATA3. Any exception is swallowed, so a failed launch shows nothing.
        override fun postPrivacyClick(
            context: Context,
            view: View,
            model: FeedsModel
        ) {
            try {
                ExWall.getInstance().feedsModel = model
                val intent = Intent(
                    mContext,
                    UpdatePrivacySettingActivity::class.java
                )
                intent.putExtra(ExIntentKeys.INTENT_DATA1, model.postId)
                intent.putExtra(
                    ExIntentKeys.INTENT_DATA2,
                    ExSession.getInstance(mContext).tokenId
                )
                intent.putExtra(
                    ExIntentKeys.INTENT_DATA3,
                    ExSession.getInstance(mContext).privateKey
                )
                mContext?.startActivity(intent)
            } catch (e: Exception) {
                e.message
            }
        }

        override fun moreAdsClick(
            componentContext: ComponentContext,
            context: Context,
            view: View,
            model: FeedsModel
        ) {
        }
    }

    fun resetData() {
    }


    /**
     * Sends an unfollow for userId with REQ_VALUE_UNFOLLOW. Its inline listener ignores both the
     * reply and errors, so no event is dispatched and no dialog is touched. Offline, it shows
     * alert_no_connection instead of the snackbar used by the card handlers.
     */
    fun apiCallUnFollow(userId: String) {
        if (ExCheckInternet.isNetwork(mContext)) {
            ExApiRequestUtil.getInstance().requestAddFriendRequest(
                mContext,
                ExSession.getInstance(mContext).tokenId,
                ExSession.getInstance(mContext).privateKey,
                userId,
                ExApiKeys.REQ_VALUE_UNFOLLOW.toString(),
                ExApiTags.API_TAG_UNFOLLOW,
                object : ResponseListener {
                    override fun getResponse(response: String?, apiTag: String?) {}
                    override fun getResponseError(
                        volleyError: String?,
                        apiTag: String?
                    ) {
                    }
                })
        } else {
            ExToast.Smsg(mContext, mContext?.resources?.getString(R.string.alert_no_connection))
        }
    }

    /**
     * Follow counterpart of apiCallUnFollow, using REQ_VALUE_FOLLOW and API_TAG_FOLLOW, and it
     * likewise ignores the reply.
     */
    fun apiCallFollow(userId: String) {
        if (ExCheckInternet.isNetwork(mContext)) {
            ExApiRequestUtil.getInstance().requestAddFriendRequest(
                mContext,
                ExSession.getInstance(mContext).tokenId,
                ExSession.getInstance(mContext).privateKey,
                userId,
                ExApiKeys.REQ_VALUE_FOLLOW.toString(),
                ExApiTags.API_TAG_FOLLOW,
                object : ResponseListener {
                    override fun getResponse(response: String?, apiTag: String?) {}
                    override fun getResponseError(
                        volleyError: String?,
                        apiTag: String?
                    ) {
                    }
                })
        } else {
            ExToast.Smsg(mContext, mContext?.resources?.getString(R.string.alert_no_connection))
        }
    }

    /**
     * Shared callback for every card action. It is assigned in the init block below, which runs
     * after wallClicksListener is built. That is enough because the handlers read it only when a
     * click happens.
     */
    private val responseListener: ResponseListener

    init {
        responseListener = object : ResponseListener {
            // Routes each reply by its apiTag; tags not listed below are ignored.
            override fun getResponse(
                response: String?,
                apiTag: String?
            ) {
                // Post details, screenshot and share responses need no handling here
                if (apiTag == ExApiTags.TAG_API_POSTS_DETAILS || apiTag == ExApiTags.Social_Explurgin_Screenshot || apiTag == ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY) {
                } else if (apiTag == ExApiTags.API_TAG_FOLLOW) {
                    // Follow and unfollow replies share one handler. The reply text is not
                    // inspected; the status already set on feedsModel is what gets dispatched.
                    followUnfollowResult(response)
                } else if (apiTag == ExApiTags.API_TAG_UNFOLLOW) {
                    followUnfollowResult(response)
                } else if (apiTag == ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST) {
                    // Only failures are shown: the server's message appears in a toast when status
                    // is false. optBoolean defaults to false, so a reply without a status field
                    // also shows its message.
                    try {
                        val jsonObject = JSONObject(response)
                        val apiMessage = jsonObject.optString("message")
                        val apiStatus = jsonObject.optBoolean("status")
                        if (!apiStatus) {
                            ExToast.showToast(mContext, apiMessage, Toast.LENGTH_SHORT)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                } else if (apiTag == "API_TAG_POST_DELETE") {
                    // Cancels the progress dialog first so it closes whatever the outcome,
                    // including unparsable JSON.
                    myDialog.CancelProgressDialog()
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.optBoolean("status")) {
                            val deleteModel = DeleteModel()
                            val feed = Feed()
                            deleteModel.feed = feed
                            // Removes whichever model ExWall holds now, which is the card stored
                            // by moreDeleteClick unless another click has replaced it since.
                            feed.setData(ExWall.getInstance().feedsModel)
                            dataService.dEventHandler.dispatchEvent(deleteModel)
                        } else {
                            ExToast.showToast(mContext, jsonObject.optString("message"), Toast.LENGTH_SHORT)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                } else if (apiTag == ExApiTags.API_TAG_POST_UNTAG_USER) {
                }
            }

            // Any request error closes myDialog and shows the raw error text from the network
            // layer.
            override fun getResponseError(
                volleyError: String?,
                apiTag: String?
            ) {
                myDialog.CancelProgressDialog()
                ExToast.Smsg(mContext, volleyError)
            }
        }
    }

    /**
     * Opens the profile of userFriendsTokenKey when it is non-null. Any exception, including
     * ClassNotFoundException from openProfile, is swallowed, so the tap then does nothing.
     */
    fun onProfileClick(activity: Activity, userModel: UserModelData) {
        try {
            val mSelf_User_Id = userModel.userFriendsTokenKey
            if (mSelf_User_Id != null) {
                openProfile(activity, mSelf_User_Id)
            }
        } catch (e: Exception) {
        }
    }

    @Throws(ClassNotFoundException::class)
    private fun openProfile(activity: Activity, mSelf_User_Id: String?) {
        // The profile activity is resolved by name at run time, so an unknown name throws
        // ClassNotFoundException.
        val profileClassFilePath = AppClassFactoryUtil.APP_PROFILE_CLASS_NAME
        val intentProfile = Intent(activity, Class.forName(profileClassFilePath))
        // Passes the viewer's token and key, the friend's token, a hidden profile tab flag and the
        // otherScreen screen type.
        intentProfile.putExtra(
            ExIntentKeys.INTENT_USER_TOKEN_KEY,
            ExSession.getInstance(activity).tokenId
        )
        intentProfile.putExtra(
            ExIntentKeys.INTENT_USER_PRIVATE_KEY,
            ExSession.getInstance(activity).privateKey
        )
        intentProfile.putExtra(
            ExIntentKeys.INTENT_FRIEND_TOKEN_KEY,
            mSelf_User_Id
        )
        intentProfile.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false)
        intentProfile.putExtra(
            ExIntentKeys.INTENT_SCREEN_TYPE,
            ExPublicEnumVar.ScreenType.otherScreen.toString()
        )
        activity.startActivity(intentProfile)
    }

    /**
     * Dispatches the follow status change and broadcasts it
     * to the other screens.
     */
    private fun followUnfollowResult(response: String?) {
        // If feedsModel is null, the event and the broadcast carry null id and status. Because of
        // finally, myDialog is cancelled even when building or sending the event throws.
        try {
            val followModel =
                FollowModel()
            followModel.followUserId = feedsModel?.get_mFellowUserId()
            followModel.followStatus = feedsModel?.postFellowStatus
            followModel.cardBackgroundColor = cardBackgroundColor
            // The event carries the colour value from before the toggle below, the same order
            // bucketClick uses.
            dataService.dataFollowEventHandler.dispatchEvent(followModel)

            //for change content color
            cardBackgroundColor = if (cardBackgroundColor.equals(cardBackgroundColorV1)) cardBackgroundColorV2 else cardBackgroundColorV1

            ExBroadcastUtil.getInstance().sendFollowStatusChange(
                mContext,
                followModel.followStatus,
                followModel.followUserId
            )
        } catch (e: Exception) {
            e.message
        } finally {
            myDialog.CancelProgressDialog()
        }
    }

    companion object {
        /**
         * Log tag used by the paging logs in getExpPostBucketData.
         */
        private const val TAG = "ExPostBucketListViewModel"
    }

}
