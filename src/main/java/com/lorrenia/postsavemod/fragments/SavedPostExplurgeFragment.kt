/*
 * Shows the saved posts of one collection as a paged Litho feed and handles every card action on
 * it. onResume, pull-to-refresh and the retry button call apiProfilePostList. paresPostsListResult
 * parses that answer off the main thread, then either builds the list through getRecyclerComp or
 * pushes the page into dataService's event handler. Card clicks reach wallClicksListener, which
 * stores the touched post before sending requests whose answers return through responseListener,
 * routed by tag. Paging fields are shared between the parser and the scroll listeners, and
 * mTotlePostCount finishes the host activity once the last post is removed.
 */
package com.lorrenia.postsavemod.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.postsavemod.R
import com.lorrenia.postsavemod.SavedPostListActivity
import com.lorrenia.postsavemod.repository.PostSaveRepository
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiTags
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.listeners.AlertDialogConfirmListener
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExStringUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExAnalyticsUtil
import com.lorrenia.utils_module.ExThreadsUtil
import com.lorrenia.wallmod.ExWall
import com.lorrenia.wallmod.UpdatePrivacySettingActivity
import com.lorrenia.wallmod.WallLibrary
import com.lorrenia.wallmod.api.ExWallApiParser
import com.lorrenia.wallmod.api.ExWallVollyError
import com.lorrenia.wallmod.fragment.FeedLazyListComponent
import com.lorrenia.wallmod.listeners.WallClicksListener
import com.lorrenia.wallmod.listeners.onScroll
import com.lorrenia.wallmod.logs.ExWallLog
import com.lorrenia.wallmod.models.BucketModel
import com.lorrenia.wallmod.models.DeleteModel
import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedModel
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.models.FollowModel
import com.lorrenia.resources.pullrefresh.PullRefreshLayout
import com.lorrenia.wallmod.specs.Explurges
import com.lorrenia.wallmod.specs.events.Pin
import com.lorrenia.wallmod.utils.DataService
import com.lorrenia.wallmod.utils.ExWallAutoplayTest
import com.lorrenia.wallmod.utils.ExWallDialog
import com.lorrenia.wallmod.utils.ExWallUtils
import com.lorrenia.wallmod.utils.WallClickUtils
import com.lordador.SocialShare.SocialLoginActivity
import com.facebook.litho.ComponentContext
import com.facebook.litho.DynamicValue
import com.facebook.litho.LithoView
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.shimmer.ShimmerFrameLayout
import com.sackcentury.shinebuttonlib.ShineButton

import org.json.JSONArray
import org.json.JSONObject

/**
 * Must be created through newInstance: onCreate calls requireArguments, which throws when no
 * argument bundle was set. Later code also force-unwraps the collection id, tokens and clip colour
 * read from that bundle.
 */
class SavedPostExplurgeFragment : Fragment() {

    /**
     * Event hub shared with the list components: new pages, deletions, follow, bucket and pin
     * changes are dispatched through its handlers. refreshUI replaces it with a fresh DataService
     * before reloading.
     */
    internal var dataService: DataService? = null
    /**
     * The post the last card action touched. Result handlers such as postDeleteResult,
     * spreadResult and followUnfollowResult act on it, so it must hold the right post when the
     * answer arrives. refreshUI sets it to null.
     */
    internal var feedsModel: FeedsModel? = null
    /**
     * Number of posts left in the collection, taken from the arguments. Each successful delete,
     * hide or unsave lowers it, and reaching zero finishes the host activity instead of updating
     * the list.
     */
    var mTotlePostCount = 0
    private var mActivity: Activity? = null
    internal var mTokenKey: String? = null
    internal var mPrivateKey: String? = null
    private var mFragmentView: View? = null
    private var content_frame: FrameLayout? = null
    /**
     * Last page parsed by paresPostsListResult, assigned on the UI thread; the post_load broadcast
     * rebuilds the list from it.
     */
    var responseModel: FeedModel? = null
        private set
    private var lithoview: LithoView? = null
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    internal var dialog: ExWallDialog? = null
    private var exDialog: ExDialog? = null
    /**
     * Page size the server reports in page_count, plus one for every item in that page flagged
     * with Int_Ad_Status 1. It is used both to detect the last page and in the scroll threshold.
     */
    private var api_page_count: Int = 0
    /**
     * Next page to request. It starts at 1 and rises by one after each answer that is not an empty
     * first page; refreshUI, onAttach, onDestroy and the retry button put it back to 1.
     */
    internal var pageNo: Int = 1
    var firstVisibleItemPosition: Int = 0
    private var sectionContext: SectionContext? = null
    private var componentContext: ComponentContext? = null
    /**
     * Carries the last vertical scroll delta dy to the list components. getRecyclerComp creates it
     * with -1, and both scroll listeners update it on every scroll event.
     */
    var mScrollDirection: DynamicValue<Int>? = null
        private set
    private var mRequestForTokenKey: String? = null
    private var mToolbarTitle: String? = ""
    private var mCollectionId: String? = ""
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    /**
     * Set by getRecyclerComp once a list has been built. While it is false, onResume requests the
     * current page again; onDestroy clears it.
     */
    private var isFirstPageDataLoaded = false

    /**
     * Keeps the scroll listeners from requesting a page while one is in flight. It is set before a
     * page request and cleared on the UI thread once the answer is applied or the request fails.
     */
    private var isLoading = false
    private var isRefreshing = false
    private var isNeedToRefreshPostList = false
    private var postApiRetryHitCount: Int = 1

    private var mContext: Context? = null
    private var postView: View? = null

    var mySwipeRefreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * Sent with every follow and bucket event and then flipped between cardBackgroundColorV1 and
     * V2, so two events in a row never carry the same colour: #fcfffd, then #FFFFFF, then #fcfffd
     * again.
     */
    internal var cardBackgroundColor: String = ""
    /**
     * Replaced in onCreate by the param4 argument. getRecyclerComp force-unwraps it, so a null
     * argument makes building the list throw.
     */
    private var cardClipColor: String? = "#DFDDE1"
    internal val cardBackgroundColorV1: String = "#FFFFFF"
    internal val cardBackgroundColorV2: String = "#fcfffd"
    internal var feedItemrefresh = "0"
    private var wallRefresh: PullRefreshLayout? = null
    /**
     * Pages already shown, minus one: -1 before the first answer, 0 after it. The scroll listeners
     * load more once the first visible item index reaches api_page_count * paginationLogic + 9.
     */
    private var paginationLogic = -1

    /**
     * False once a page comes back with fewer items than its page_count. The scroll listeners then
     * stop asking for more pages until refreshUI sets it back to true.
     */
    var canPaginate = true
        private set

    /**
     * Social network targeted by the pending spread. It is kept with feedsModel and postView so
     * onActivityResult can resume the share after a login or media download screen returns.
     */
    private var SPREAD_TYPE = ""
    private var searchedText = ""
    private var onSearchedText = ""
    private var searchPageNo = 1

    private var canCallApi = true

    private var lorreniaTabText = ""
    private var mentionTabText = ""

    /**
     * Identifier built from this class's simple name. It is passed to the autoplay helper and to
     * the list components for this screen's posts.
     */
    var screenTypeId: String? =
        ExResUtils.makeScreenTypeId(SavedPostExplurgeFragment::class.java.simpleName)
        private set

    /**
     * Empty implementation of the wall onScroll interface, handed to the Explurges section as its
     * onscr callback.
     */
    private val onScroll: onScroll = object : onScroll {}

    /**
     * Full reload. With a network connection it clears impressions, paging state and the shown
     * list, then requests page 1 behind the shimmer placeholder. Without one it hides the
     * placeholder and shows a snackbar. Any exception is swallowed, including requireView failing
     * once the view is gone.
     */
    private fun refreshUI() {
        try {
            try {
                ExAnalyticsUtil.getInstance().clearPostImpressionByScreenId(mActivity, "")
            }catch (e: Exception){}
            if (ExCheckInternet.isNetwork(context)) {
                cardBackgroundColor = cardBackgroundColorV2
                dataService = DataService()
                isRefreshing = true
                isLoading = true
                this.feedsModel = null
                pageNo = 1
                paginationLogic = -1
                searchPageNo = 1
                // Removing every child drops the current LithoView. When the answer arrives
                // content_frame is empty, so paresPostsListResult builds a new list rather than
                // dispatching the page into the old one.
                content_frame!!.removeAllViews()
                canCallApi = true
                canPaginate = true
                requireView().findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
                showContentPlaceholderAnimation(true)
                apiProfilePostList(pageNo)
            } else {
                showContentPlaceholderAnimation(false)
                ExToast.custSnackbar(
                    activity,
                    getString(com.lorrenia.resources.R.string.internet_error_text_in_two_line)
                )
            }
        }catch (e: Exception){ }
    }

    /**
     * mShimmerViewContainer stays null until this runs, and the null-checked calls in
     * showContentPlaceholderAnimation then only toggle the layout without a shimmer.
     */
    private fun initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView!!.findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container)
    }

    /**
     * Shows the placeholder layout and starts its shimmer when show is true; hides it and stops
     * the shimmer otherwise. Failures such as a missing view are ignored.
     */
    private fun showContentPlaceholderAnimation(show: Boolean) {
        try {
            if (show) {
                mFragmentView!!.findViewById<View>(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).visibility =
                    View.VISIBLE
                mShimmerViewContainer?.startShimmer()
            } else {
                mFragmentView!!.findViewById<View>(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).visibility =
                    View.GONE
                mShimmerViewContainer?.stopShimmer()
            }
        }catch (e: Exception){}
    }

    /**
     * Reads the session tokens and the five arguments under the keys newInstance writes. It then
     * pushes both tokens into the ExWall singleton so wall helpers use this user's keys.
     */
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        ExLog.ShowELog("WallSearchFragment","ProfileExplurgesFragment onCreate ======================..")
        mTokenKey = ExSession.getInstance(activity).tokenId
        mPrivateKey = ExSession.getInstance(activity).privateKey
        mCollectionId = requireArguments().getString(ARG_PARAM1)
        mToolbarTitle = requireArguments().getString(ARG_PARAM2)
        mRequestForTokenKey = requireArguments().getString(ARG_PARAM3)
        cardClipColor = requireArguments().getString(ARG_PARAM4)
        mTotlePostCount = requireArguments().getInt(ARG_PARAM5)

        ExWall.getInstance().setUserPrivateKey(mPrivateKey)
        ExWall.getInstance().setUserTokenKey(mTokenKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ExLog.ShowELog("WallSearchFragment","ProfileExplurgesFragment onCreateView..")
        // Dark-mode sessions inflate the _dm layout. Both layouts must carry the same view ids,
        // since later lookups do not know which one was inflated.
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            this.mFragmentView = inflater.inflate(
                R.layout.fragment_save_post_explurges_dm,
                container,
                false
            )

        } else {
            this.mFragmentView =
                inflater.inflate(R.layout.fragment_save_post_explurges, container, false)
        }

        return mFragmentView
    }

    /**
     * Setup order matters. The dialogs and an empty FeedsModel come first. initProfileView then
     * finds content_frame and the refresh views. initReceivers must create the receiver before
     * registerLocalBroadcast force-unwraps it. The shimmer is looked up before any page request
     * can show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ExLog.ShowELog("WallSearchFragment","ProfileExplurgesFragment onViewCreated..")
        super.onViewCreated(view, savedInstanceState)
        exDialog = ExDialog(activity)
        dialog = ExWallDialog(activity)
        feedsModel = FeedsModel()
        mActivity = activity

        initProfileView()
        initReceivers()
        registerLocalBroadcast()
        initContentPlaceholderAnimation()
        setupNetworkErrorGif()

        // Retry button of the network error panel. It requests page 1 again, but unlike refreshUI
        // it leaves paginationLogic, the data service and any shown list as they are.
        mFragmentView!!.findViewById<View>(com.lorrenia.resources.R.id.txt_network_error_refresh)
            .setOnClickListener {
                if (ExCheckInternet.isNetwork(context)) {
                    pageNo = 1
                    requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                        View.GONE
                    showContentPlaceholderAnimation(true)
                    apiProfilePostList(pageNo)
                } else {
                    showContentPlaceholderAnimation(false)
                    requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                        View.VISIBLE
                }
            }

    }

    /**
     * Keeps the context for the pull-to-refresh network check and restarts paging at page 1
     * whenever the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        pageNo = 1
    }

    override fun onDestroy() {
        super.onDestroy()
        isFirstPageDataLoaded = false
        pageNo = 1
    }

    /**
     * Unregisters the receiver that registerLocalBroadcast added for both actions. One unregister
     * call removes it from every filter it was registered with.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        myLocalBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
    }

    /**
     * Looks up the swipe layout, list frame and pull-refresh view, creates the Litho contexts and
     * a DataService, and wires pull-to-refresh to refreshUI.
     */
    private fun initProfileView() {
        mySwipeRefreshLayout = requireView().findViewById(R.id.swipeRefreshLayout)
        sectionContext = activity?.let { SectionContext(it) }
        cardBackgroundColor = cardBackgroundColorV2
        componentContext = activity?.let { ComponentContext(it) }
        dataService = DataService()

        wallRefresh = PullRefreshLayout(activity)
        wallRefresh!!.setRefreshStyle(4)
        wallRefresh!!.setColor(resources.getColor(com.lorrenia.resources.R.color.pull_down_refresh))
        wallRefresh = requireView().findViewById(R.id.wallRefresh)
        wallRefresh?.setRefreshStyle(4)
        wallRefresh?.setColor(resources.getColor(com.lorrenia.resources.R.color.pull_down_refresh))
        content_frame = requireView().findViewById(R.id.wall_content_frame)

        // Without a network the spinner is stopped here at once. With one, the finally blocks in
        // apiProfilePostList's handlers stop it.
        mySwipeRefreshLayout?.setOnRefreshListener {
            if (ExCheckInternet.isNetwork(mContext)) {
                refreshUI()
            } else {
                mySwipeRefreshLayout?.isRefreshing = false
                ExToast.internetConnectionErrorSnackbar(activity)
            }

        }
    }

    /**
     * Releases the shared autoplay player unless the fragment still reports itself both visible
     * and resumed.
     */
    override fun onPause() {
        super.onPause()
        if (this.isVisible && this.isResumed == true) return
        ExWallAutoplayTest.getInstance().releasePlayer()
    }

    /**
     * Reports visible mounted posts to the autoplay helper. Then, while no list has been built
     * yet, it logs the collection media tab event and either loads the current page or shows the
     * network error panel.
     */
    override fun onResume() {
        super.onResume()
        if (this.isVisible && this.isResumed == true)
            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(
                activity,
                screenTypeId
            )

        // isFirstPageDataLoaded stays false after a failed or empty first load, because
        // getRecyclerComp never ran, so returning to the screen tries again with the current
        // pageNo.
        if (!isFirstPageDataLoaded) {
            ExResUtils.logFirebaseCustomEvent(
                context,
            ExResUtils.FIREBASE_EVENT_SP_COLLECTION_MEDIA_TAB
            )

            if (ExCheckInternet.isNetwork(context)) {
                requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                    View.GONE
                showContentPlaceholderAnimation(true)
                apiProfilePostList(pageNo)
            } else {
                try {
                    showContentPlaceholderAnimation(false)
                    requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                        View.VISIBLE
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Requests one page of the collection's saved posts through PostSaveRepository. On success it
     * copies the two tab headings into SavedPostListActivity's holders when they are non-empty and
     * hands the raw JSON to paresPostsListResult. Errors show the error UI or retry, and every
     * outcome stops the swipe spinner. Nothing is sent while the fragment has no activity.
     */
    internal fun apiProfilePostList(pageNumber: Int) {
        if (this.activity == null) return
        try {
            val repository = PostSaveRepository(ExpApiClient.getPostSaveApiService())
            repository.apiSavedPostList(
                requireActivity(),
                pageNumber,
                mCollectionId!!,
                "1",
                "expSavedPostList",
                object : ResponseListener {
                    // The tag argument is not read here; every answer from this request is treated
                    // as a page of the saved post list.
                    override fun getResponse(response: String, tag: String) {
                        try {
                            dialog!!.CancelProgressDialog()
                            exDialog!!.CancelProgressDialog()
                            try {
                                val json = JSONObject(response)
                                val tab1Heading = json.optString("heading_tab1")
                                val tab2Heading = json.optString("heading_tab2")
                                // Empty headings leave the current tab titles unchanged, so an
                                // answer without heading_tab1 or heading_tab2 keeps the old ones.
                                if (!TextUtils.isEmpty(tab1Heading))
                                    SavedPostListActivity.tabItemHeading1.value = tab1Heading
                                if (!TextUtils.isEmpty(tab2Heading))
                                    SavedPostListActivity.tabItemHeading2.value = tab2Heading
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                            postApiRetryHitCount = 1
                            paresPostsListResult(response)
                        } catch (e: Exception) {
                            showContentPlaceholderAnimation(false)
                            ExLog.ShowELog("expSavedPostList", " onResponse Exception : ${e.message}")
                        } finally {
                            mySwipeRefreshLayout?.isRefreshing = false
                        }
                    }

                    override fun getResponseError(errorStr: String, tag: String) {
                        ExLog.ShowELog("expSavedPostList", " onResponse Error : $errorStr")
                        try {
                            dialog!!.CancelProgressDialog()
                            exDialog!!.CancelProgressDialog()
                            // Timeouts and network errors are not retried. The placeholder hides,
                            // and the full-screen error panel appears only for page 1, so a failed
                            // later page keeps the loaded list. isLoading is cleared so the next
                            // scroll can try again.
                            if (errorStr.equals(ExWallVollyError.TIMEOUT_ERROR, ignoreCase = true)
                                || errorStr.equals(ExWallVollyError.NETWORK_ERROR, ignoreCase = true)
                            ) {

                                showContentPlaceholderAnimation(false)

                                if (pageNumber == 1)
                                    requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                                        View.VISIBLE

                                isLoading = false

                                ExToast.showToast(
                                    context,
                                    getString(com.lorrenia.resources.R.string.alert_something_went_wrong),
                                    0
                                )

                            } else if (errorStr == ExWallVollyError.SERVER_ERROR) {

                                // postApiRetryHitCount starts at 1 and is reset by each list
                                // answer, so a failing request is retried once (after 100 ms);
                                // a second failure goes straight to the error UI.
                                postApiRetryHitCount += 1
                                if (postApiRetryHitCount <= 2) {
                                    // Handler() binds to the Looper of the thread delivering this
                                    // error. The retry requests the same pageNumber that failed.
                                    Handler().postDelayed({ apiProfilePostList(pageNumber) }, 100)

                                } else {

                                    showContentPlaceholderAnimation(false)

                                    if (pageNumber == 1)
                                        requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                                            View.VISIBLE

                                    isLoading = false

                                    ExToast.showToast(
                                        context,
                                        getString(com.lorrenia.resources.R.string.alert_something_went_wrong),
                                        0
                                    )

                                }
                            }

                        } catch (ignored: Exception) {

                        } finally {
                            mySwipeRefreshLayout?.isRefreshing = false
                        }
                    }

                })

        } catch (ex: Exception) {
            ex.printStackTrace()
            ExLog.ShowELog("expSavedPostList", " onResponse Error_1 : ${ex.message}")
        }
    }

    /**
     * Single callback for card action requests, dispatched on the tag each request was sent with.
     * Every answer first closes both progress dialogs and hides the placeholder. Most branches
     * then act on feedsModel, the post the triggering click stored.
     */
    var responseListener: ResponseListener = object : ResponseListener {

        override fun getResponse(response: String, tag: String) {
            dialog!!.CancelProgressDialog()
            exDialog!!.CancelProgressDialog()
            showContentPlaceholderAnimation(false)

            // Unsave answer. With status true the count drops by one: the last post finishes the
            // activity, and any other is removed from the list by a DeleteModel wrapping
            // feedsModel. Example: a count of 3 becomes 2 and the card is dropped.
            if (tag == "expAddRemoveSavedPost") {
                try {
                    val jsObj = JSONObject(response)
                    val status = jsObj.optBoolean(ExApiKeys.Key_status)
                    if (status) {
                        mTotlePostCount--
                        if (mTotlePostCount == 0) {
                            activity?.finish()
                            return
                        }
                        val model = DeleteModel()
                        model.feed = Feed()
                        model.feed.data = feedsModel
                        dataService!!.dEventHandler.dispatchEvent(model)
                    }
                } catch (ignored: Exception) {
                }

            }  else if (tag == ExApiTags.TAG_API_POSTS_LIST) {
                paresPostsListResult(response)
            } else if (tag == ExApiTags.TAG_API_UPDATE_KUDOS) {

            } else if (tag == ExApiTags.TAG_API_POSTS_DETAILS) {
                postEditResult(response, tag)
            } else if (tag == "hidePost") {
                postHideResult(response)
            } else if (tag == ExApiTags.Social_Explurgin_Screenshot) {
                parseScreenShotResult(response)
            } else if (tag == ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY) {
                spreadResult(response)
            } else if (tag == "deletePost") {
                postDeleteResult(response)
            } else if (tag == ExApiTags.API_TAG_FOLLOW) {
                followUnfollowResult(response)
            } else if (tag == ExApiTags.API_TAG_UNFOLLOW) {
                followUnfollowResult(response)
            } else if (tag == ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST) {
                addRemoveBucketResult(response)
            } else if (tag == ExApiTags.API_TAG_POST_UNTAG_USER) {
                untagResult(response)
            } else if (tag == ExApiTags.CHECK_POST_PRIVACY_STATUS) {
                // Privacy check answer for a spread started in spreadClick. It is handed to
                // ExWallUtils together with this listener, wallClicksListener and both session
                // keys.
                try {
                    dialog!!.CancelProgressDialog()
                    ExWallUtils.parseCheckPrivacyApiResponse(
                        response, true, activity, null, this, ExCommonVar.ScreenType.wall.toString(),
                        mTokenKey, mPrivateKey, wallClicksListener
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (tag == ExApiTags.API_TAG_PIN_UNPIN) {
                pinUnpinResult(response)
            }


        }

        // Only page-list errors (TAG_API_POSTS_LIST) are handled here. They follow the same split
        // as apiProfilePostList's own error handler and share its retry counter, but use the
        // current pageNo. Errors for other tags only close the dialogs.
        override fun getResponseError(errorStr: String, tag: String) {

            try {
                dialog!!.CancelProgressDialog()
                exDialog!!.CancelProgressDialog()
                if (tag == ExApiTags.TAG_API_POSTS_LIST) {
                    if (errorStr.equals(ExWallVollyError.TIMEOUT_ERROR, ignoreCase = true)
                        || errorStr.equals(ExWallVollyError.NETWORK_ERROR, ignoreCase = true)){

                        showContentPlaceholderAnimation(false)

                        if (pageNo == 1)
                            requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                                View.VISIBLE

                        isLoading = false

                        ExToast.showToast(
                            context,
                            getString(com.lorrenia.resources.R.string.alert_something_went_wrong),
                            0
                        )

                    } else {
                        if (errorStr == ExWallVollyError.SERVER_ERROR){

                            postApiRetryHitCount += 1
                            if (postApiRetryHitCount <= 2) {
                                Handler().postDelayed({ apiProfilePostList(pageNo) }, 100)
                            } else {

                                showContentPlaceholderAnimation(false)

                                if (pageNo == 1)
                                    requireView().findViewById<View>(R.id.include_ll_network_error).visibility =
                                        View.VISIBLE

                                isLoading = false

                                ExToast.showToast(
                                    context,
                                    getString(com.lorrenia.resources.R.string.alert_something_went_wrong),
                                    0
                                )
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }

        }
    }
        private set

    /**
     * Ids of posts known to be pinned. It is filled from the first item of page 1 and from pin
     * answers, and pinUnpinResult trims it back to one entry after each pin.
     */
    private val pinUnpinMap = HashMap<String, String>()

    /**
     * Applies a pin or unpin answer. It stores the request type on feedsModel, dispatches a Pin
     * event to that post's card, shows the server message, and for a pin also unpins the
     * previously pinned card. Example: the map holds A and B gets pinned; the map briefly holds A
     * and B, A receives an unpin event and is removed, leaving only B.
     */
    private fun pinUnpinResult(response: String) {
        try {
            val json = JSONObject(response)
            val message = json.optString("message")
            val data = json.optJSONObject(ExApiKeys.Data)
            val postId = data.optString(ExApiKeys.Post_ID)
            val reqType = data.optString(ExApiKeys.Request_Type)
            val event = Pin()
            feedsModel!!.set_mPin_Unpin(reqType)
            event._eventModel = feedsModel
            ExWall.getInstance().getCardElementPinHandler(postId).dispatchEvent(event)
            ExToast.Smsg(context, message)

            if (reqType == "1") {
                pinUnpinMap[postId] = reqType
                // Only one post stays pinned: unpin the first other entry and drop it from the map
                var unPinPostId = ""
                for ((pinPostId, _) in pinUnpinMap) {
                    if (pinPostId != postId) {
                        try {
                            val unPinEvent = Pin()
                            val model = FeedsModel().also {
                                it.set_mPin_Unpin("0")
                                it.postId = pinPostId
                            }

                            unPinEvent._eventModel = model
                            ExWall.getInstance().getCardElementPinHandler(pinPostId).dispatchEvent(unPinEvent)
                        } catch (e: Exception){
                        }
                        unPinPostId = pinPostId
                        break
                    }
                }

                try {
                    pinUnpinMap.remove(unPinPostId)
                } catch (e: Exception){
                }

                // The page-wide pin handler gets the same event only after the old pin is cleared.
                // An unpin answer (request type 0) only updates the map.
                dataService!!.getPinChangeEventHandler()
                    .dispatchEvent(event)


            } else if (reqType == "0") {
                pinUnpinMap.remove(postId)
            }

            ExLog.ShowELog(
                SavedPostExplurgeFragment::class.java.simpleName,
                "pinUnpinResult pinUnpinMap size ${pinUnpinMap.size}")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Parses one page on the app executor and applies it on the UI thread. Off the main thread it
     * fills a FeedModel, records a page-1 pin, and sets api_page_count and canPaginate from the
     * raw JSON. On the UI thread an empty first page shows the no-posts panel. Otherwise pageNo
     * and paginationLogic advance, and the page is either dispatched into the existing list or
     * used to build a new one.
     */
    private fun paresPostsListResult(response: String) {
        ExThreadsUtil.getAppExecutor().execute {
            val parsedModel = FeedModel()
            parsedModel.feeds = ArrayList()
            // pageNo is read here before the UI block increments it, so it still names the page
            // this answer belongs to.
            ExWallApiParser.parsLorreniaResponse(
                activity,
                mTokenKey,
                mPrivateKey,
                response,
                parsedModel,
                pageNo
            )
            ExWallLog.ShowELog("paresPostsListResult", "" + parsedModel.feeds.size)

            try {
                ExWallLog.ShowELog("paresPostsListResult", "pageNo $pageNo")
                // Only on page 1: when the first raw item carries Pin_Unpin 1, the first parsed
                // feed is marked pinned and recorded in pinUnpinMap. This relies on the parsed and
                // raw lists starting with the same item.
                if (pageNo == 1) {
                    val json = JSONArray(JSONObject(response).optString("data"))
                    val pinStatus = json.getJSONObject(0).optString("Pin_Unpin")
                    if (pinStatus == "1") {
                        parsedModel.feeds[0].data.set_mPin_Unpin("1")
                        pinUnpinMap[parsedModel.feeds[0].data.postId] = parsedModel.feeds[0].data.get_mPin_Unpin()
                    }
                }
            } catch (e: Exception){}

            try {
                val json = JSONObject(response)
                try {
                    api_page_count = json.optInt("page_count")
                    ExLog.ShowELog("api_page_count","before... api_page_count $api_page_count")
                    try {
                        val data = json.optString("data")
                        val jsonArray = JSONArray(data)
                        // The comparison runs before ads are counted. page_count 10 with 10 items
                        // keeps paging on, while 7 items mark the last page. Each ad item then
                        // raises api_page_count, so 10 items with 2 ads give 12.
                        canCallApi = api_page_count == jsonArray.length()
                        canPaginate = api_page_count == jsonArray.length()
                        for (i in 0 until jsonArray.length()){
                            val json2 = jsonArray.getJSONObject(i)
                            val adStatus = json2.optString("Int_Ad_Status")
                            if (!TextUtils.isEmpty(adStatus) && adStatus.equals("1", true)){
                                api_page_count ++
                                ExLog.ShowELog("api_page_count","before... api_page_count $api_page_count")
                            }
                        }
                    }catch (ignored: Exception){
                    }
                }catch (ignored: Exception){
                } finally {
                    ExLog.ShowELog("api_page_count","After... api_page_count $api_page_count")
                }

            } catch (ignored: Exception) {
            }

            try {
                val json = JSONObject(response)
                val explurgeCount = json.optInt("Explurge_Count")
                val explurgeMsg = json.optString("Explurge_Msg")
                if (explurgeMsg != null && explurgeMsg.isNotEmpty()) {
                    lorreniaTabText = (explurgeCount.toString() + "\n" + explurgeMsg)
                }

            } catch (ignored: Exception) {

            }

            try {
                val json = JSONObject(response)
                val mentionCount = json.optInt("Mention_Count")
                val mentionMsg = json.optString("Mention_Msg")
                if (mentionMsg != null && mentionMsg.isNotEmpty()) {
                    mentionTabText = (mentionCount.toString() + "\n" + mentionMsg)
                }
            } catch (ignored: Exception) {

            }

            try {
                // activity is null once the fragment is detached, so a late answer is dropped
                // without touching any view.
                activity?.runOnUiThread {
                    responseModel = parsedModel
                    try {
                        // An empty first page shows the no-posts panel and leaves the paging
                        // counters alone, so the next load still asks for page 1.
                        if (pageNo == 1 && responseModel!!.feeds.size == 0) {
                            isLoading = false
                            isRefreshing = false
                            showContentPlaceholderAnimation(false)
                            showHideNoExplurgeAvailable(View.VISIBLE)
                        } else {
                            showHideNoExplurgeAvailable(View.GONE)
                            // Example: after the first page with page_count 10, pageNo is 2 and
                            // paginationLogic is 0, so the next load fires when the first visible
                            // index reaches 10 * 0 + 9 = 9.
                            pageNo += 1
                            paginationLogic += 1
                            // A list already on screen receives the page through dataService's
                            // event handler. A page shorter than api_page_count leaves isLoading
                            // true, so the scroll listeners request nothing more; a full page
                            // clears it.
                            if (content_frame!!.childCount > 0) {
                                if (responseModel!!.feeds.size < api_page_count) {
                                    isLoading = true
                                    isRefreshing = false
                                } else {
                                    isLoading = false
                                    isRefreshing = false
                                }
                                dataService!!.eventHandler.dispatchEvent(responseModel)
                            } else {
                                if (content_frame!!.childCount > 0) {
                                    sectionContext = SectionContext(requireActivity())
                                    val component =
                                        getRecyclerComp(responseModel).build()
                                    lithoview?.setComponentAsync(component)
                                } else {
                                    // With an empty frame the list is created inside
                                    // getRecyclerComp, which adds a new LithoView to
                                    // content_frame. The builder it returns is built but not set
                                    // on any view here, and the wall showcase helper runs
                                    // afterwards.
                                    sectionContext = SectionContext(requireActivity())
                                    getRecyclerComp(responseModel)
                                        .build()
                                    val myWall = WallLibrary.myWall
                                    myWall?.wallShowCaseViewHelper(activity, view, true)
                                }
                                isLoading = false
                                isRefreshing = false
                            }
                        }
                    } catch (e: Exception) {
                        isLoading = false
                        isRefreshing = false
                    } finally {
                        // The placeholder is hidden in every case, including when applying the
                        // page threw.
                        showContentPlaceholderAnimation(false)
                    }
                }
            } catch (e: Exception) {
                isLoading = false
                isRefreshing = false
            }
        }
    }

    private fun untagResult(response: String) {
        try {
            val json = JSONObject(response)
            val message = json.optString("message")
            val data = json.optJSONObject(ExApiKeys.Data)
            val taggedUserName = data.optString(ExApiKeys.Tagged_User_Name)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun addRemoveBucketResult(response: String) {
        try {
            val json = JSONObject(response)
            val message = json.optString("message")
        } catch (ignored: Exception) {
        }

    }

    /**
     * Does not read the answer. It sends a FollowModel built from feedsModel, whose follow status
     * the follow or unfollow click set before the request, to the follow event handler, then flips
     * cardBackgroundColor. The progress dialog closes even if that throws.
     */
    private fun followUnfollowResult(response: String) {
        try {
            val event = FollowModel()
            event.followUserId = feedsModel!!.get_mFellowUserId()
            event.followStatus = feedsModel!!.postFellowStatus
            event.cardBackgroundColor = cardBackgroundColor
            dataService!!.getDataFollowEventHandler().dispatchEvent(event)

            cardBackgroundColor = if (cardBackgroundColor == cardBackgroundColorV1)
                cardBackgroundColorV2
            else
                cardBackgroundColorV1

        } catch (ignored: Exception) {

        } finally {
            exDialog!!.CancelProgressDialog()
        }

    }

    /**
     * With status true it shows the server message, then lowers mTotlePostCount before comparing:
     * 1 becomes 0 and finishes the activity, while 3 becomes 2 and a DeleteModel for feedsModel
     * removes the card. When the activity is already gone, the removal event is sent instead.
     */
    private fun postDeleteResult(response: String) {
        try {
            val json = JSONObject(response)
            val status = json.optBoolean("status")

            if (status) {
                try {
                    ExToast.showToast(
                        activity,
                        json.optString("message"),
                        0
                    )
                } catch (ignored: Exception) {
                }
                if(--mTotlePostCount <= 0 && activity != null){
                    activity?.finish()
                }else {
                    val model = DeleteModel()
                    model.feed = Feed()
                    model.feed.data = feedsModel
                    dataService!!.getDEventHandler().dispatchEvent(model)
                }
            }

        } catch (ignored: Exception) {

        }

    }

    /**
     * Always shows the server message. On success it plays the sent tune, copies both share counts
     * from data into feedsModel, hides its spread widgets and refreshes the header count.
     */
    private fun spreadResult(response: String) {
        try {
            val json = JSONObject(response)
            val status = json.optBoolean("status")
            val data = json.optJSONObject("data")
            ExToast.showToast(activity, json.optString(ExApiKeys.Message), 0)
            if (status) {
                ExWallUtils.appPlatListenerTune(
                    activity,
                    com.lorrenia.wallmod.R.raw.sentmessage
                )
                val following = feedsModel!!
                following.totalPostShare = data.optString(ExApiKeys.Post_Shares)
                following.total_Post_Shares_V1 = data.optString(ExApiKeys.Total_Post_Shares_V1)
                following.set_mKudosSaySpreadVisiblity(0)
                following.set_mSpreadCountVisiblity(0)
                updateLorreniaCountItem(feedsModel)

            }

        } catch (ignored: Exception) {

        }

    }

    /**
     * Hands the screenshot answer, the post in feedsModel and the chosen SPREAD_TYPE to the wall
     * library's share flow. Nothing happens when WallLibrary.myWall is null.
     */
    private fun parseScreenShotResult(response: String) {
        val myWall = WallLibrary.myWall
        if (myWall != null) {
            myWall.startScreeshotSocialShare(
                activity,
                null,
                feedsModel,
                SPREAD_TYPE,
                response
            )
        }

    }

    /**
     * Same bookkeeping as postDeleteResult without the toast: a successful hide lowers the count
     * and either finishes the activity or removes feedsModel's card.
     */
    private fun postHideResult(response: String) {
        try {
            val json = JSONObject(response)
            val status = json.optBoolean("status")
            val data = json.optString("data")
            if (status) {
                if(--mTotlePostCount <= 0 && activity != null){
                    activity?.finish()
                }else {
                    val model = DeleteModel()
                    model.feed = Feed()
                    model.feed.data = feedsModel
                    dataService!!.getDEventHandler().dispatchEvent(model)
                }
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Passes the post details answer to the wall library's edit helper; the tag parameter is not
     * used.
     */
    private fun postEditResult(response: String, tag: String) {
        val myWall = WallLibrary.myWall
        myWall?.moreEditClickApiResponseHelper(activity, response, "")
    }

    /**
     * Card click callbacks for every list component built here. Most handlers store the clicked
     * post in ExWall's shared model. Some, such as the follow, bucket, delete, untag and social
     * spread handlers, also store it in feedsModel, which the result handlers read.
     */
    var wallClicksListener: WallClicksListener = object : WallClicksListener {

        // WallClickUtils sends the kudos request with responseListener, whose TAG_API_UPDATE_KUDOS
        // branch does nothing. The header count update is queued on the executor and only writes
        // when the model's request type is a spread.
        override fun kudosClick(
            c: Context, model: FeedsModel, kudoOne: ShineButton, kudoTwo: ShineButton,
            kudoThree: ShineButton, kudoOneF: ShineButton, kudoTwoF: ShineButton, kudoThreeF: ShineButton
        ) {
            ExWall.getInstance().feedsModel = model
            WallClickUtils.getInstance().postKudosClick(
                c,
                dataService,
                responseListener,
                mTokenKey,
                mPrivateKey,
                model,
                kudoOne,
                kudoTwo,
                kudoThree,
                kudoOneF,
                kudoTwoF,
                kudoThreeF
            )
            ExThreadsUtil.getAppExecutor().execute {
                ExLog.ShowELog(SavedPostExplurgeFragment::class.java.simpleName, "kudosClick")
            }
            ExThreadsUtil.getAppExecutor().execute { updateLorreniaCountItem(model) }
        }

        // Opens the wall library's say flow for this post as a profile post details screen.
        // Nothing happens when WallLibrary.myWall is null.
        override fun sayClick(c: Context, lithoView: View, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model
            val myWall = WallLibrary.myWall
            if (myWall != null)
                myWall.sayClickHelper(
                    activity,
                    this@SavedPostExplurgeFragment,
                    fragmentManager,
                    lithoView,
                    model,
                    ExPublicEnumVar.ScreenType.profilePostDetails.toString()
                )
        }

        // Shows a progress dialog and asks for the post's spread privacy status. The answer
        // arrives in responseListener as CHECK_POST_PRIVACY_STATUS.
        override fun spreadClick(c: Context, lithoView: View, model: FeedsModel) {
            if (ExCheckInternet.isNetwork(c)) {
                dialog!!.ShowProgressDialog(true)
                ExWall.getInstance().feedsModel = model

                WallClickUtils.checkPostSpreadPrivacyStatus(
                    true, activity, this@SavedPostExplurgeFragment, lithoView, responseListener,
                    model, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, this
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }

        }

        // Stores the view, post and SPREAD_TYPE first. Without an active Facebook session a login
        // screen opens, and onActivityResult resumes the spread from these fields under
        // REQUEST_FACEBOOK_LOGIN.
        override fun spreadFacebookClick(c: Context, lithoView: View, model: FeedsModel) {
            postView = lithoView
            ExWall.getInstance().feedsModel = model

            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK
            feedsModel = model

            if (ExCheckInternet.isNetwork(c)) {
                val myWall = WallLibrary.myWall
                if (myWall != null) {
                    val isFbSessionAvailable = myWall.facebookAccessTokenHelper
                    if (isFbSessionAvailable) {
                        val myWall = WallLibrary.myWall
                        if (myWall != null)
                            myWall.postSpreadToFacebookHelper(
                                activity,
                                this@SavedPostExplurgeFragment,
                                model,
                                lithoView,
                                SPREAD_TYPE,
                                REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                                responseListener
                            )
                    } else {
                        try {
                            val intent = Intent(context, SocialLoginActivity::class.java)
                            intent.putExtra("loginType", "facebook")
                            startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }

                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }

        }

        // Same flow as the Facebook spread, using the Twitter session check and
        // REQUEST_TWITTER_LOGIN.
        override fun spreadTwitterClick(c: Context, lithoView: View, model: FeedsModel) {
            postView = lithoView
            ExWall.getInstance().feedsModel = model

            SPREAD_TYPE = SPREAD_TYPE_TWITTER
            feedsModel = model

            if (ExCheckInternet.isNetwork(c)) {
                val myWall = WallLibrary.myWall
                if (myWall != null) {
                    val isFbSessionAvailable = myWall.twitterActiveSessionHelper
                    if (isFbSessionAvailable) {
                        val myWall = WallLibrary.myWall
                        myWall?.postSpreadToTwitterHelper(
                            activity,
                            this@SavedPostExplurgeFragment,
                            model,
                            lithoView,
                            SPREAD_TYPE,
                            REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                            responseListener
                        )
                    } else {
                        try {
                            val intent = Intent(context, SocialLoginActivity::class.java)
                            intent.putExtra("loginType", "twitter")
                            startActivityForResult(intent, REQUEST_TWITTER_LOGIN)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }

                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }

        }

        // Does nothing when the post was created by mRequestForTokenKey, compared ignoring case,
        // so tapping the collection owner's own avatar opens no profile.
        override fun profileIconClick(c: Context, model: FeedsModel, position: Int) {
            if(!mRequestForTokenKey.equals(model.postCreatedToken,ignoreCase = true)) {
                ExWall.getInstance().feedsModel = model
                WallClickUtils.postProfileIconClick(
                    activity,
                    model,
                    ExCommonVar.ScreenType.wall.toString(),
                    position
                )
            }
        }

        // Flips the bucket state locally while WallClickUtils sends the request. Status 0 becomes
        // 1 with the add tune and toast; any other value becomes 0. The BucketModel then updates
        // the card, and cardBackgroundColor is flipped.
        override fun bucketClick(c: Context, model: FeedsModel) {
            feedsModel = model
            ExWall.getInstance().feedsModel = model

            WallClickUtils.bucketIconClick(
                activity,
                model,
                ExCommonVar.ScreenType.wall.toString(),
                responseListener
            )

            val addTobucket: Int
            if (model.get_mBucketStatus() == 0) {
                addTobucket = 1
                ExWallUtils.playBucketListTune(c,true)
                ExToast.showToast(context, "Added to Bucket List", 0)
            } else {
                addTobucket = 0
                ExWallUtils.playBucketListTune(c,false)
                ExToast.showToast(context, "Removed from Bucket List", 0)
            }
            model.set_mBucketStatus(addTobucket)
            val event = BucketModel()
            event.toPlaceId = model.getToPlaceId()
            event.postId = model.postId
            event.bucketStaus = addTobucket
            event.cardBackgroundColor = cardBackgroundColor

            dataService!!.dataBucketEventHandler.dispatchEvent(event)

            cardBackgroundColor = if (cardBackgroundColor == cardBackgroundColorV1)
                cardBackgroundColorV2
            else
                cardBackgroundColorV1


        }

        override fun mapClick(c: Context, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model
            WallClickUtils.postMapClick(
                activity,
                model,
                ExCommonVar.ScreenType.wall.toString()
            )
        }

        // Shared posts (shareStatus 1, ignoring case) open the shared-post menu, and every other
        // post opens the normal menu. Both receive responseListener, the tokens and the progress
        // dialog.
        override fun moreClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            feedsModel = model
            ExWall.getInstance().feedsModel = model
            if (model.shareStatus.equals("1", ignoreCase = true)) {
                WallClickUtils.postMoreSharedClick(
                    this@SavedPostExplurgeFragment, componentContext, activity,
                    fragmentManager, this, view, responseListener, model,
                    ExCommonVar.ScreenType.postList.toString(), mTokenKey, mPrivateKey,
                    dialog
                )
            } else {
                WallClickUtils.postMoreClick(
                    true, componentContext, activity, fragmentManager,
                    this, view,responseListener, model, ExCommonVar.ScreenType.postList.toString(),
                    mTokenKey, mPrivateKey, dialog
                )
            }
        }

        // Fetches the post details under TAG_API_POSTS_DETAILS behind a progress dialog;
        // responseListener hands the answer to postEditResult.
        override fun moreEditClick(c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model
            if (ExCheckInternet.isNetwork(c)) {
                dialog!!.ShowProgressDialog(false)
                ExApiRequestUtil.getInstance().requestPostDetails(
                    activity,
                    mTokenKey,
                    mPrivateKey,
                    model.postId,
                    ExApiTags.TAG_API_POSTS_DETAILS,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }
        }

        // Asks for confirmation first. Only the positive button sends the hide request, tagged
        // hidePost so its answer reaches postHideResult.
        override fun moreHideClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model

            ExToast.alertDialogConfirm(
                activity, "",
                resources.getString(com.lorrenia.wallmod.R.string.alert_hide_lorrenia_confirmation),
                object : AlertDialogConfirmListener {
                    override fun positiveButtonClick(alertDialog: AlertDialog) {
                        alertDialog.dismiss()
                        ExApiRequestUtil.getInstance().requestPostHideDelete(
                            mTokenKey, mPrivateKey, model.postId,
                            "hidePost", responseListener
                        )
                    }

                    override fun negativeButtonClick(alertDialog: AlertDialog) {
                        alertDialog.dismiss()

                    }
                })

        }

        override fun moreReportClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model
            val myWall = WallLibrary.myWall
            myWall?.reportMenuClickHelper(
                activity,
                fragmentManager,
                view,
                model,
                ExCommonVar.ScreenType.wall.toString()
            )
        }

        // Confirms before sending the request tagged deletePost. postDeleteResult then handles the
        // answer against the feedsModel stored here.
        override fun moreDeleteClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            feedsModel = model
            ExWall.getInstance().feedsModel = model
            ExToast.alertDialogConfirm(
                activity, "",
                resources.getString(com.lorrenia.wallmod.R.string.alert_remove_explurge),
                object : AlertDialogConfirmListener {
                    override fun positiveButtonClick(alertDialog: AlertDialog) {
                        alertDialog.dismiss()
                        ExApiRequestUtil.getInstance().requestPostHideDelete(
                            mTokenKey,
                            mPrivateKey,
                            model.postId,
                            "deletePost",
                            responseListener
                        )
                    }

                    override fun negativeButtonClick(alertDialog: AlertDialog) {
                        alertDialog.dismiss()
                    }
                })

        }

        override fun kudosIconClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance()
                .setFeedsModel(model)
            val myWall = WallLibrary.myWall
            myWall?.kudosIconClickHelper(
                activity,
                fragmentManager,
                view,
                model,
                ""
            )
        }

        override fun sayIconClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance().setFeedsModel(model)
            val myWall = WallLibrary.myWall
         myWall?.sayIconClickHelper(
             activity,
             this@SavedPostExplurgeFragment,
             fragmentManager,
             view,
             model,
             ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString()
         )
        }

        override fun spreadIconClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            ExWall.getInstance().setFeedsModel(model)
            val myWall = WallLibrary.myWall
            myWall?.spreadIconClickHelper(
                activity,
                fragmentManager,
                view,
                model,
                ""
            )
        }

        override fun moreAdsClick(componentContext: ComponentContext?, c: Context?, view: View?, model: FeedsModel?) {
        }

        // Sends the untag request tagged API_TAG_POST_UNTAG_USER behind a progress dialog.
        // responseListener closes the dialog and routes the answer to untagResult.
        override fun untagMenuClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            feedsModel = model
            ExWall.getInstance().feedsModel = model
            if (ExCheckInternet.isNetwork(c)) {
                dialog!!.ShowProgressDialog(false)
                ExApiRequestUtil.getInstance().requestUntagUserAPI(
                    mTokenKey,
                    mPrivateKey,
                    model.postId,
                    ExApiTags.API_TAG_POST_UNTAG_USER,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }
        }

        // Sets the stored follow status and shows the toast at once. It then builds the analytics
        // payload for the post, using a media count of 0 when mediaFile is null, and sends the
        // follow request. followUnfollowResult later dispatches the stored status to the cards.
        override fun txtFollowClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            if (ExCheckInternet.isNetwork(c)) {
                feedsModel = model
                ExWall.getInstance().feedsModel = model
                ExWallUtils.setVibrateSort(c)
                feedsModel!!.postFellowStatus =
                    ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING.toString() + ""
                ExToast.showToast(
                    activity,
                    resources.getString(com.lorrenia.wallmod.R.string.alert_Started_following)
                )

                val type = ExAnalyticsUtil.Type_Post
                val requestType = ExAnalyticsUtil.Request_Type_ENG
                val screen = ExAnalyticsUtil.Analytics_Screen_Default
                val content_type = ExAnalyticsUtil.getInstance().
                    AnalyticsCaptureContentTypeForPost(feedsModel!!.postType, if (feedsModel!!.mediaFile == null)
                        0
                    else
                        feedsModel!!.mediaFile.size)
                val friend_id = feedsModel!!.get_mFellowUserId()
                val follow_status = feedsModel!!.postFellowStatus
                val post_id = feedsModel!!.postId
                val activity_type = ExAnalyticsUtil.POST_ACTIVITY_Follow
                val data = ExAnalyticsUtil.Data(type, requestType, screen,
                    content_type, friend_id, follow_status, post_id, activity_type, "")

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                    activity,
                    ExAnalyticsUtil.getInstance()
                        .PostAnalyticsInfo(context, data).toString(),
                    mTokenKey,
                    mPrivateKey,
                    model.get_mFellowUserId(),
                    ExApiKeys.REQ_VALUE_FOLLOW.toString() + "",
                    ExApiTags.API_TAG_FOLLOW,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }
        }

        // Unfollow counterpart of txtFollowClick. It sends REQ_VALUE_UNFOLLOW under the
        // API_TAG_FOLLOW tag, so its answer takes the same followUnfollowResult path.
        override fun txtFollowingClick(componentContext: ComponentContext, c: Context, view: View, model: FeedsModel) {
            if (ExCheckInternet.isNetwork(c)) {
                feedsModel = model
                ExWall.getInstance().feedsModel = model
                ExWallUtils.setVibrateSort(c)
                feedsModel!!.postFellowStatus =
                    ExCommonVar.FELLOW_STATUS_FOLLOWING.toString() + ""
                ExToast.showToast(
                    activity,
                    resources.getString(com.lorrenia.wallmod.R.string.alert_Unfollowed)
                )

                val type = ExAnalyticsUtil.Type_Post
                val activityType = ExAnalyticsUtil.POST_ACTIVITY_UnFollow
                val requestType = ExAnalyticsUtil.Request_Type_ENG
                val screen = ExAnalyticsUtil.Analytics_Screen_Default
                val content_type = ExAnalyticsUtil.getInstance().
                    AnalyticsCaptureContentTypeForPost(feedsModel!!.postType, if (feedsModel!!.mediaFile == null)
                        0
                    else
                        feedsModel!!.mediaFile.size)
                val friend_id = feedsModel!!.get_mFellowUserId()
                val follow_status = feedsModel!!.postFellowStatus
                val post_id = feedsModel!!.postId
                val data = ExAnalyticsUtil.Data(type, requestType, screen,
                    content_type, friend_id, follow_status, post_id, activityType, "")

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                    activity,
                    ExAnalyticsUtil.getInstance().PostAnalyticsInfo(context, data).toString(),
                    mTokenKey,
                    mPrivateKey,
                    model.get_mFellowUserId(),
                    ExApiKeys.REQ_VALUE_UNFOLLOW.toString() + "",
                    ExApiTags.API_TAG_FOLLOW,
                    responseListener
                )
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(activity)
            }
        }

        override fun postDetailsClick(c: Context, lithoView: View, model: FeedsModel) {
            ExWall.getInstance().feedsModel = model
            val myWall = WallLibrary.myWall
            myWall?.postDetailsClickHelper(
                activity,
                this@SavedPostExplurgeFragment,
                fragmentManager,
                lithoView,
                model,
                ""
            )
        }

        // Opens the privacy settings screen with the post id and both session keys as INTENT_DATA1
        // to INTENT_DATA3. Failures to start it are ignored.
        override fun postPrivacyClick(c: Context, view: View, model: FeedsModel) {
            try {
                ExWall.getInstance().feedsModel = model
                val intent = Intent(activity, UpdatePrivacySettingActivity::class.java)
                intent.putExtra(ExIntentKeys.INTENT_DATA1,model.postId)
                intent.putExtra(ExIntentKeys.INTENT_DATA2,mTokenKey)
                intent.putExtra(ExIntentKeys.INTENT_DATA3,mPrivateKey)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
        private set

    /**
     * Hops to the executor and then back to the UI thread, doing nothing when detached. Only
     * spread-type models with a non-empty totalPostShare change txt_explurge_count. A non-numeric
     * count makes parseInt throw, and the view keeps its text.
     */
    fun updateLorreniaCountItem(feedsModel: FeedsModel?) {
        ExThreadsUtil.getAppExecutor().execute {
            activity?.let {
                it.runOnUiThread {
                    try {
                        if (feedsModel != null) {
                            if (ExApiKeys.REQ_VALUE_SPREAD.equals(feedsModel.requestType, true)){
                                if (!TextUtils.isEmpty(feedsModel.totalPostShare)){
                                    mFragmentView!!.findViewById<TextView>(R.id.txt_explurge_count).text =
                                        ExStringUtil.convertNumberK(Integer.parseInt(feedsModel.totalPostShare))

                                }
                            }
                        }

                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Builds the feed for model. It resets the scroll value, marks the first page as loaded, then
     * creates a LithoView holding a FeedLazyListComponent with a throttled scroll listener and
     * adds it to content_frame. It returns a RecyclerCollectionComponent builder over the same
     * Explurges section with an unthrottled copy of the listener. Callers that set the returned
     * component on lithoview replace the FeedLazyListComponent just added.
     */
    private fun getRecyclerComp(model: FeedModel?): RecyclerCollectionComponent.Builder {

        mScrollDirection = DynamicValue(-1)
        isFirstPageDataLoaded = true
        isNeedToRefreshPostList = false

        showContentPlaceholderAnimation(false)
        val scrollListener = object : RecyclerView.OnScrollListener() {

            private var mScroll = ""

            private val thresholdSpeed = 50
            private val MIN_SCROLL_INTERVAL_MS = 200
            private var lastScrollTime: Long = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                mScrollDirection!!.set(dy)
                if (dy > 0) {
                    mScroll = "scroll down"
                } else if (dy < 0) {
                    mScroll = "scroll up"
                }

                // Throttled: load the next page once the first visible item passes the loaded range
                val now = System.currentTimeMillis()
                // Example: scroll events at 0, 150 and 260 ms run the paging check at 0 and 260
                // only, since 150 - 0 is under 200.
                if (now - lastScrollTime >= MIN_SCROLL_INTERVAL_MS) {
                    lastScrollTime = now
                    try {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                        // dy > 1 limits loading to downward scrolls. With api_page_count 12 and
                        // paginationLogic 1, the request fires once the first visible index is at
                        // least 12 * 1 + 9 = 21.
                        if (!isLoading && dy > 1) {
                            if(canPaginate) {
                                if (firstVisibleItemPosition >= (api_page_count * paginationLogic + 9)) {
                                    // isLoading is set before the request so later scroll events
                                    // during the same load do not send it again.
                                    isLoading = true
                                    ExWallLog.ShowELog("page logic $firstVisibleItemPosition",((api_page_count * paginationLogic + 9).toString() + " api_page_count $api_page_count"))
                                    apiProfilePostList(pageNo)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            // When scrolling stops, autoplay is adjusted for the direction of the last non-zero
            // dy. A list never scrolled leaves mScroll empty, and nothing happens.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (mScroll == "scroll down"){
                        ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(activity, screenTypeId)
                    } else if (mScroll == "scroll up"){
                        ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(activity, screenTypeId)
                    }
                }
            }
        }

        // model and both tokens are force-unwrapped here, so building with a null model or missing
        // tokens throws to the caller.
        lithoview = LithoView.create(componentContext, FeedLazyListComponent(componentContext,
            sectionContext!!, dataService, requireActivity() , null, mTokenKey!!, mPrivateKey!!,
            1, 1, model!!, model.feeds, wallClicksListener, screenTypeId!!,
            mScrollDirection, null, null, scrollListener, cardClipColor!!,
            Explurges.create(sectionContext)
                .activity(activity)
                .mItems(model.feeds)
                .onscr(onScroll)
                .page_count(api_page_count)
                .requestedCardClipColor(cardClipColor)
                .dataService(dataService)
                .wallClicksListener(wallClicksListener)
                .requestFrom("save_post_mod")
                .screenTypeId(screenTypeId)
                .scrollDirection(mScrollDirection)
                .build()
        ))

        // Each call adds another LithoView. refreshUI and the post_load receiver empty
        // content_frame before calling this.
        content_frame!!.addView(lithoview)

        // disablePTR(true) switches off the component's own pull to refresh; the fragment's
        // SwipeRefreshLayout handles refreshing.
        return RecyclerCollectionComponent.create(componentContext)
            .disablePTR(true).canMeasureRecycler(true)
            .section(Explurges.create(sectionContext)
                .activity(activity)
                .mItems(model.feeds)
                .onscr(onScroll)
                .page_count(api_page_count)
                .requestedCardClipColor(cardClipColor)
                .dataService(dataService)
                .wallClicksListener(wallClicksListener)
                .requestFrom("save_post_mod")
                .screenTypeId(screenTypeId)
                .scrollDirection(mScrollDirection)
                .build())
            .onScrollListener(object : RecyclerView.OnScrollListener() {
                private var mScroll = ""
                // Same paging and direction logic as the listener above, but without the 200 ms
                // throttle, so the check runs on every scroll event.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    mScrollDirection!!.set(dy)

                    if (dy > 0) {
                        mScroll = "scroll down"
                    } else if (dy < 0) {
                        mScroll = "scroll up"
                    }

                    System.gc()

                    try {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager?
                        firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                        if (!isLoading && dy > 1) {
                            if(canPaginate) {
                                if (firstVisibleItemPosition >= (api_page_count * paginationLogic + 9)) {
                                    isLoading = true
                                    ExWallLog.ShowELog("page logic $firstVisibleItemPosition",((api_page_count * paginationLogic + 9).toString() + " api_page_count $api_page_count"))
                                    apiProfilePostList(pageNo)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        if (mScroll == "scroll down"){
                            ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(activity, screenTypeId)
                        } else if (mScroll == "scroll up"){
                            ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(activity, screenTypeId)
                        }
                    }
                }
            })
    }

    /**
     * Resumes a social spread after a helper screen returns. A successful Facebook or Twitter
     * login re-runs the matching spread with the stored feedsModel, postView and SPREAD_TYPE. A
     * successful media download starts the share with the returned data. Any other result code
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                val myWall = WallLibrary.myWall
                if (myWall != null)
                    myWall.postSpreadToFacebookHelper(
                        activity,
                        this@SavedPostExplurgeFragment,
                        feedsModel,
                        postView,
                        SPREAD_TYPE,
                        REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                        responseListener
                    )
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                val myWall = WallLibrary.myWall

                if (myWall != null)
                    myWall.postSpreadToTwitterHelper(
                        activity,
                        this@SavedPostExplurgeFragment,
                        feedsModel,
                        postView,
                        SPREAD_TYPE,
                        REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                        responseListener
                    )
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                val myWall = WallLibrary.myWall

                if (myWall != null)
                    myWall.startMediaSocialShare(
                        activity,
                        this@SavedPostExplurgeFragment,
                        feedsModel,
                        SPREAD_TYPE,
                        data
                    )
            }
        }
    }

    /**
     * Sets the no-posts panel's visibility. In both cases it also resets the panel's text, image
     * and text colour for the current dark or light mode.
     */
    private fun showHideNoExplurgeAvailable(visibilityView: Int) {
        try {
            mFragmentView!!.findViewById<View>(R.id.include_no_data_found).visibility = visibilityView
            mFragmentView!!.findViewById<TextViewMediumFont>(R.id.textPostSaveNodata).text = resources.getString(R.string.no_posts_in_this_collection)

            if (ExSession.getInstance(context).isScreenDarkMode){
                mFragmentView!!.findViewById<ImageView>(R.id.img_post_save_NoDataFound).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_no_post_available_dm)
                mFragmentView!!.findViewById<TextViewMediumFont>(R.id.textPostSaveNodata).setTextColor(resources.getColor(
                    com.lorrenia.resources.R.color.dark_mode_text_main_color))
            } else {
                mFragmentView!!.findViewById<ImageView>(R.id.img_post_save_NoDataFound).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_no_post_available)
                mFragmentView!!.findViewById<TextViewMediumFont>(R.id.textPostSaveNodata).setTextColor(resources.getColor(
                    com.lorrenia.resources.R.color.normal_mode_text_main_color))
            }

        } catch (ignored: Exception) {
        }

    }

    /**
     * Creates one receiver for two local broadcasts; both branches act only while the fragment has
     * an activity.
     */
    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE") {
                    if (activity != null) {
                        try {
                            val followStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1)
                            val followUserId = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2)
                            ExLog.ShowELog(
                                "ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE",
                                "followStatus $followStatus fellowId $followUserId")

                            // The shared ExWall model is updated only when it belongs to the user
                            // whose status changed. Every card still gets the FollowModel event
                            // either way.
                            val selectedFeedModel = ExWall.getInstance().feedsModel
                            if (selectedFeedModel != null && selectedFeedModel.get_mFellowUserId() == followUserId) {
                                selectedFeedModel.postFellowStatus = followStatus
                                selectedFeedModel.set_mFellowUserId(followUserId)
                                selectedFeedModel.setIsPostDetails(false)
                                ExWall.getInstance().setFeedsModel(selectedFeedModel)
                            }

                            val event = FollowModel()
                            event.followUserId = followUserId
                            event.followStatus = followStatus
                            event.cardBackgroundColor = cardBackgroundColor
                            dataService!!.getDataFollowEventHandler().dispatchEvent(event)

                            cardBackgroundColor = if (cardBackgroundColor == cardBackgroundColorV1)
                                cardBackgroundColorV2
                            else
                                cardBackgroundColorV1

                            ExWall.getInstance().refreshCardElementFellowStatusHandler(feedsModel!!.postId)
                        } catch (e: Exception) {
                        }

                    }
                } else if (intent.action == "custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load") {
                    if (activity != null) {
                        try {
                            // post_load rebuilds the list only when one is already shown. The old
                            // LithoView is removed and getRecyclerComp adds a new one; that view
                            // then receives the returned RecyclerCollectionComponent built from
                            // responseModel.
                            if (content_frame!!.childCount == 0 || sectionContext == null) {
                                return
                            }
                            content_frame!!.removeAllViews()
                            val component =
                                getRecyclerComp(responseModel).build()
                            lithoview?.setComponentAsync(component)
                        } catch (ignored: Exception) {

                        }

                    }
                }

            }
        }
    }

    /**
     * Unregisters the receiver first so a repeated call does not add it twice, then registers the
     * same receiver for both actions. initReceivers must run before this, since the receiver is
     * force-unwrapped.
     */
    private fun registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(myLocalBroadcastReceiver!!)
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!, IntentFilter(
                "custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load"
            )
        )

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!, IntentFilter(
                "ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE"
            )
        )
    }

    /**
     * Colours the network error texts and loads the white or black Wi-Fi GIF with Glide to match
     * dark or light mode. Glide.with(this) ties the load to this fragment's lifecycle.
     */
    private fun setupNetworkErrorGif() {
        var img_network_error = requireView().findViewById<ImageView>(com.lorrenia.resources.R.id.img_network_error)

        if (ExSession.getInstance(mActivity).isScreenDarkMode){
            var txt_network_msg = requireView().findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_msg)
            txt_network_msg.setTextColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color))
            var txt_network_sub_msg = requireView().findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_sub_msg)
            txt_network_sub_msg.setTextColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color))
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(img_network_error)
        }else{
            var txt_network_msg = requireView().findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_msg)
            txt_network_msg.setTextColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color))
            var txt_network_sub_msg = requireView().findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_sub_msg)
            txt_network_sub_msg.setTextColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color))
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(img_network_error)
        }
    }

    /**
     * Argument keys are read back in onCreate under the same names. Request codes 1511, 1512 and
     * 431 tell onActivityResult which helper screen returned.
     */
    companion object {

        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "param4"
        private val ARG_PARAM5 = "param5"

        var SPREAD_TYPE_FACEBOOK = "spread_type_facebook"
            private set
        var SPREAD_TYPE_TWITTER = "spread_type_twitter"
            private set

        var REQUEST_FACEBOOK_LOGIN = 1511
            private set
        var REQUEST_TWITTER_LOGIN = 1512
            private set
        var REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431
            private set

        /**
         * Packs the collection id, toolbar title, owner token, clip colour and total post count
         * under param1 to param5. A fragment created any other way has no arguments and fails in
         * onCreate.
         */
        fun newInstance(collectionId: String?, toolbarTitle: String?, requestForTokenKey:
        String?, cardClipColor: String?, totalPostCount: Int): SavedPostExplurgeFragment {
            val fragment = SavedPostExplurgeFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, collectionId)
            args.putString(ARG_PARAM2, toolbarTitle)
            args.putString(ARG_PARAM3, requestForTokenKey)
            args.putString(ARG_PARAM4, cardClipColor)
            args.putInt(ARG_PARAM5, totalPostCount)
            fragment.arguments = args
            return fragment
        }
    }
}
