/*
 * Shows one saved-post collection as a paged media grid: each page of saved posts is fetched from
 * the server, stored in a local profileExMedia table, turned into Trend cells and handed to a
 * Litho list. Control runs from onResume, swipe-to-refresh, the network-error button or the
 * end-of-list scroll listener into apiProfilePostList, then paresTrendPostIdListResult and
 * randomPosts, and then, on the app executor, makeTrendCellsView, which either builds the list the
 * first time or pushes the new page through a DataService event. Paging state (pageNo, offset,
 * limit, the isAPICalling and isLoading flags) and the tableProfileExMedia buffer are shared
 * between the main thread and executor threads, and every write to the buffer happens inside
 * synchronized blocks on it. Local broadcasts feed follow, counter, refresh and colour changes
 * into the same DataService handlers, and a tapped cell opens the media story screen.
 */
package com.lorrenia.postsavemod.fragments

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.dbmod.tables.TableProfileExMedia
import com.lorrenia.mediastorymod.activity.MStoryActivity
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.postsavemod.R
import com.lorrenia.postsavemod.listeners.PostSaveLibrary
import com.lorrenia.postsavemod.repository.PostSaveRepository
import com.lorrenia.resources.R as ResR
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.customeview.TooltipWindow
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.trending_module.R as TrendR
import com.lorrenia.trending_module.TrendLibrary
import com.lorrenia.trending_module.listeners.TrendsClickListener
import com.lorrenia.trending_module.logs.ExTrendLog
import com.lorrenia.trending_module.model.ChangeViewModel
import com.lorrenia.trending_module.model.GridScrollModel
import com.lorrenia.trending_module.model.Trend
import com.lorrenia.trending_module.model.TrendCardClipColorModel
import com.lorrenia.trending_module.model.TrendFollowModel
import com.lorrenia.trending_module.model.TrendModel
import com.lorrenia.trending_module.model.TrendsModel
import com.lorrenia.trending_module.model.UpdateModel
import com.lorrenia.trending_module.services.TrendPreFetchService
import com.lorrenia.trending_module.specs.explurges.ExplurgesMediaGallery
import com.lorrenia.trending_module.utils.DataService
import com.lorrenia.trending_module.utils.ExTrendDialog
import com.lorrenia.trending_module.utils.ExTrendToast
import com.lorrenia.trending_module.utils.ExTrendUtils
import com.lorrenia.utils_module.ExThreadsUtil
import com.lorrenia.wallmod.R as WallR
import com.lorrenia.wallmod.api.ExWallApiParser
import com.lorrenia.wallmod.api.ExWallVollyError
import com.lorrenia.wallmod.fragment.FeedLazyListComponent
import com.lorrenia.wallmod.models.FeedModel
import com.lorrenia.wallmod.models.FeedsModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentHost
import com.facebook.litho.LithoView
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.ListRecyclerConfiguration
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.litho.widget.LithoRecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements View.OnClickListener for the grid-type toolbar button. Lifecycle order matters:
 * onCreate reads the arguments and session keys, onViewCreated wires views, receivers and the
 * error panel, and onResume starts the first load.
 */
class SavedMediaPostExplurgeFragment : Fragment(), View.OnClickListener {
    /**
     * Kept from onCreateView; showHideNoExplurgeAvailable looks up its views through this
     * reference rather than through requireView.
     */
    private var mFragmentView: View? = null
    private var mCollectionId: String? = ""
    private var mToolbarTitle: String? = ""
    private var mActivity: Activity? = null
    private var lithoView: LithoView? = null
    /**
     * Public getter, private setter. The success callback, the error callback and the offline
     * branch of apiProfilePostList each turn its refreshing state off, so the spinner does not
     * stay on after a request ends.
     */
    var mySwipeRefreshLayout: SwipeRefreshLayout? = null
        private set
    /**
     * The token and private keys come from the session in onCreate and are passed to the list
     * component and to the story screen; mRequestForTokenKey comes from the third fragment
     * argument.
     */
    private var mTokenKey: String? = null
    private var mPrivateKey: String? = null
    private var mRequestForTokenKey: String? = null
    private var tipWindow: TooltipWindow? = null
    /**
     * Replaced by makeTrendCellsView for every page, so it holds only that page's cells; it is
     * what gets dispatched to an existing list or used to build a new one.
     */
    var trendModel: TrendModel? = null
        private set
    /**
     * Event hub between this fragment and the list section. refreshUI replaces it, so a rebuilt
     * list gets a fresh instance, and every broadcast handler dispatches through whichever
     * instance is current at that moment.
     */
    private var dataService: DataService? = null
    private var content_frame: FrameLayout? = null
    private var content_progress: FrameLayout? = null
    /**
     * Litho context for the list; sectionContext is built from it here and rebuilt from it or from
     * the fragment context whenever a list is built again.
     */
    private var context: ComponentContext? = null
    private var sectionContext: SectionContext? = null
    /**
     * Set true by randomPosts once a response contains at least one post. While it is false, every
     * onResume tries the first page again, as long as canCallApi allows it.
     */
    private var isFirstPageDataLoaded = false
    private var isNeedToRefreshPostList = false
    /**
     * Paging state: pageNo is the next page to request, starting at 1; limit mirrors the server's
     * page_count; offset is set to limit * pageNo after a page has been shown. For example, with
     * page_count 20, after page 1 offset becomes 20 and pageNo becomes 2.
     */
    private var pageNo = 1
    private var offset = 0
    private var limit = 0
    private var pageCount = 0
    /**
     * Comma-terminated ids of the cells built for the latest page, for example "a,b,c,", passed to
     * the prefetch job. It is reset by refreshUI and at the start of every makeTrendCellsView.
     */
    private var mPostIdsForPage = ""
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    /**
     * A single worker thread, so view-status writes from TrendViewUpdateTask run one at a time, in
     * the order the scroll listeners submit them. It is shut down in onDestroy.
     */
    private val mExecutorService: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Running index stored on each cell as mediaCellPosition. It grows by one for every processed
     * row, including rows that fail to parse, and keeps counting across pages.
     */
    private var mediaGridPosition = 0
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Grid layout codes passed to the gallery section as gridViewType; onClick cycles them 1 → 2 →
     * 3 → 1.
     */
    private val stagggeredView = 1
    private val gridView3Col = 2
    private val gridView2Col = 3
    private var currentTrendViewType = stagggeredView
    /**
     * Card clip colour. onCreate overwrites it with the fourth argument when arguments exist, and
     * the screen-colour broadcast overwrites it again later.
     */
    private var cardClipColor: String? = "#DFDDE1"
    private val cardBackgroundColorV1 = "#FFFFFF"
    private val cardBackgroundColorV2 = "#fcfffd"
    /**
     * Alternates between the two background constants each time a follow or counter update is
     * dispatched. onViewCreated and refreshUI reset it to cardBackgroundColorV2.
     */
    private var cardBackgroundColor = ""
    /**
     * Buffer of rows for the current response. randomPosts fills it, the app executor inserts it
     * into the database, and makeTrendCellsView trims it to the rows not yet shown. Every write to
     * it is made while holding its own monitor.
     */
    private val tableProfileExMedia: MutableList<TableProfileExMedia> = ArrayList()
    /**
     * Progress dialog, shown and closed by the follow broadcasts and by the network-error refresh
     * button.
     */
    private var dialog: ExTrendDialog? = null
    /**
     * True while a list request is in flight. apiProfilePostList returns immediately while it is
     * set, so overlapping triggers (resume, swipe, scroll) send only one request. It is cleared
     * after a response is parsed, on an error, and when starting the request throws.
     */
    private var isAPICalling = false
    /**
     * Counter for server-error retries, reset to 1 on every success. Trace: the first SERVER_ERROR
     * makes it 2, which is ≤ 2, so one retry runs after 100 ms; a second SERVER_ERROR makes it 3,
     * and the error UI is shown instead.
     */
    var postApiRetryHitCount = 1
    /**
     * Guards the end-of-list scroll trigger. It is set when a page request starts, and cleared
     * when makeTrendCellsView finishes a page or when a timeout, network error or final server
     * error is handled.
     */
    private var isLoading = false
    /**
     * canCallApi gates onResume and canPaginate gates the scroll trigger. Both are true only when
     * the last response held exactly page_count posts: page_count 20 with 20 posts keeps paging,
     * while 14 posts stops it.
     */
    private var canCallApi = true
    var canPaginate = true
        private set
    /**
     * Lets the error callback clear the in-flight flag before it decides whether to retry; without
     * that, the retry's own call would stop at the isAPICalling check.
     */
    fun setAPICalling(isAPICalling: Boolean) {
        this.isAPICalling = isAPICalling
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is read without arguments: the session keys are read only together with the
        // arguments.
        if (arguments != null) {
            mTokenKey = ExSession.getInstance(activity).tokenId
            mPrivateKey = ExSession.getInstance(activity).privateKey
            mCollectionId = requireArguments().getString(ARG_PARAM1)
            mToolbarTitle = requireArguments().getString(ARG_PARAM2)
            mRequestForTokenKey = requireArguments().getString(ARG_PARAM3)
            cardClipColor = requireArguments().getString(ARG_PARAM4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Dark mode selects the _dm layout. Both layouts need the same view ids, because every
        // later lookup uses a single set of ids.
        if (ExSession.getInstance(activity).isScreenDarkMode) {
            mFragmentView =
                inflater.inflate(R.layout.fragment_save_post_explurges_dm, container, false)
            return mFragmentView
        }
        mFragmentView =
            inflater.inflate(R.layout.fragment_save_post_explurges, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity
        cardBackgroundColor = cardBackgroundColorV2
        dialog = ExTrendDialog(getContext())
        dataService = DataService()
        // Null when the fragment has no context; the section contexts and the list built by
        // getRecyclerComp all derive from it.
        context = getContext()?.let { ComponentContext(it) }
        content_frame = requireView().findViewById<View>(WallR.id.wall_content_frame) as FrameLayout
        content_frame!!.setVisibility(View.VISIBLE)
        sectionContext = context?.let { SectionContext(it) }
        content_progress = requireView().findViewById(WallR.id.content_progress)
        // The progress frame is optional in the layout and is hidden only when present.
        if (content_progress != null) content_progress?.setVisibility(View.INVISIBLE)
        // initReceivers must create the receiver before registerLocalBroadcast dereferences it
        // with !!.
        initReceivers()
        registerLocalBroadcast()
        // The shimmer container must be found before any showContentPlaceholderAnimation call, or
        // that call fails silently inside its catch.
        initContentPlaceholderAnimation()
        initSwipToRefresh()
        setupNetworkErrorGif()
        tipWindow = TooltipWindow(getContext())
    }

    override fun onResume() {
        super.onResume()
        // Loads the first page on each resume until data has arrived. Example: a first response
        // with page_count 20 but no posts leaves isFirstPageDataLoaded false, yet sets canCallApi
        // false (20 ≠ 0), so later resumes do not retry; refreshUI sets canCallApi true again.
        if (!isFirstPageDataLoaded && canCallApi) {
            if (ExCheckInternet.isNetwork(getContext())) {
                requireView().findViewById<View>(TrendR.id.include_ll_network_error)
                    .setVisibility(View.GONE)
                showContentPlaceholderAnimation(true)
                refreshUI()
            } else {
                // Offline: hide the placeholder and show the network-error panel, whose refresh
                // button (wired in setupNetworkErrorGif) retries the load.
                showContentPlaceholderAnimation(false)
                requireView().findViewById<View>(TrendR.id.include_ll_network_error)
                    .setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Pull-to-refresh reloads from page 1 when online. When offline it stops the spinner at once
     * and shows a connectivity snackbar, so the spinner never stays on without a request behind
     * it.
     */
    private fun initSwipToRefresh() {
        mySwipeRefreshLayout = requireView().findViewById(R.id.swipeRefreshLayout);
        if(mySwipeRefreshLayout != null){
            mySwipeRefreshLayout?.setOnRefreshListener(){
                if (ExCheckInternet.isNetwork(activity)) {
                    refreshUI()
                } else {
                    mySwipeRefreshLayout?.setRefreshing(false)
                    ExToast.internetConnectionErrorSnackbar(activity)
                }
            }
        }
    }

    /**
     * Resets everything to page 1 and then requests it. It queues a wipe of the local table,
     * empties content_frame so that makeTrendCellsView builds a new list instead of dispatching
     * into the old one, and replaces the DataService so the new list gets fresh event handlers. It
     * does nothing when offline.
     */
    private fun refreshUI() {
        try {
            if (ExCheckInternet.isNetwork(getContext())) {
                showContentPlaceholderAnimation(true)
                // clearDb only queues the wipe on the app executor; it does not block the request
                // made below.
                clearDb()
                cardBackgroundColor = cardBackgroundColorV2
                mPostIdsForPage = ""
                dataService = DataService()
                content_frame!!.removeAllViews()
                pageNo = 1
                offset = 0
                trendMap.clear()
                // Emptied under the same lock the executor tasks use, since one of them may still
                // be working on the buffer.
                synchronized(tableProfileExMedia) { tableProfileExMedia.clear() }
                canCallApi = true
                canPaginate = true
                // Called with pageNo = 1. isAPICalling is not reset here, so if a request is
                // already in flight this call returns without sending anything.
                apiProfilePostList(pageNo)
            }
        } catch (e: Exception) {
            showContentPlaceholderAnimation(false)
            if (mySwipeRefreshLayout != null) {
                mySwipeRefreshLayout?.setRefreshing(false)
            }
        }
    }

    /**
     * Builds the list UI for a page. It creates a FeedLazyListComponent around an
     * ExplurgesMediaGallery section fed with trendModel's cells, wraps it in a new LithoView added
     * to content_frame, stores that view in the lithoView field, and returns an unbuilt
     * RecyclerCollectionComponent builder over an equivalent section. It needs sectionContext,
     * both keys, cardClipColor and trendModel to be non-null.
     */
    private fun getRecyclerComp(trendModel: TrendModel?): RecyclerCollectionComponent.Builder {
        val configBuilder = RecyclerBinderConfiguration.create()
        val rlconfigBuilder = ListRecyclerConfiguration.create()
        rlconfigBuilder.orientation(RecyclerView.VERTICAL)
        rlconfigBuilder.reverseLayout(false)
        rlconfigBuilder.recyclerBinderConfiguration(configBuilder.build())
        // The shimmer is hidden as soon as real content is about to be attached.
        showContentPlaceholderAnimation(false)
        val feedLazyListComponent = FeedLazyListComponent(
            context,
            sectionContext!!,
            null,
            requireActivity(),
            null,
            mTokenKey!!,
            mPrivateKey!!,
            1,
            1,
            null,
            null,
            null,
            "screenTypeId",
            null,
            null,
            null,
            object : RecyclerView.OnScrollListener() {
                // Per-listener throttle state. lastScrollTime starts at 0, so the first downward
                // scroll is always processed.
                private var lastScrollTime: Long = 0
                private val thresholdSpeed = 50
                private val MIN_SCROLL_INTERVAL_MS = 200

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        // canScrollVertically(1) is false only at the bottom of the list. The next
                        // page loads when the list settles there, no load is pending and the last
                        // page was full. isLoading is set before the request, so further idle
                        // events at the bottom are ignored until the page is done.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (!isLoading && canPaginate) {
                                    if (ExCheckInternet.isNetwork(getContext())) {
                                        isLoading = true
                                        apiProfilePostList(pageNo)
                                    } else {
                                        ExTrendUtils.internetConnectionErrorSnackbar(activity)
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Collect visible post ids at most once per interval
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: scroll events at 1000, 1150 and 1210 ms. The first is processed;
                    // 1150 is skipped (150 < 200); 1210 is processed (210 ≥ 200).
                    if (currentTimeMillis - lastScrollTime >= MIN_SCROLL_INTERVAL_MS) {
                        lastScrollTime = currentTimeMillis
                        if (dy > 0) {
                            try {
                                val tagViews: MutableList<String> = ArrayList()
                                // Walks each LithoView row and its ComponentHost children,
                                // collecting their non-null tags as strings. A child that is not a
                                // ComponentHost is skipped by the inner catch, while a row that is
                                // not a LithoView ends the whole pass through the outer catch.
                                val lithoRV = recyclerView as LithoRecyclerView
                                if (lithoRV.childCount > 0) {
                                    val totalViews = lithoRV.childCount
                                    for (i in 0 until totalViews) {
                                        val child = lithoRV.getChildAt(i)
                                        val lithoView = child as LithoView
                                        if (lithoView.childCount > 0) {
                                            val totalInnerViews = lithoView.childCount
                                            for (j in 0 until totalInnerViews) {
                                                try {
                                                    val componentHost =
                                                        lithoView.getChildAt(j) as ComponentHost
                                                    if (componentHost.tag != null) {
                                                        tagViews.add("" + componentHost.tag)
                                                    }
                                                } catch (ex: Exception) {
                                                }
                                            }
                                        }
                                    }
                                    // The collected ids are updated off the main thread. After
                                    // onDestroy has shut the executor down, execute throws, and
                                    // the outer catch absorbs the exception.
                                    mExecutorService.execute(TrendViewUpdateTask(tagViews))
                                }
                            } catch (ex: Exception) {
                                try {
                                    ex.printStackTrace()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            },
            cardClipColor!!,
            ExplurgesMediaGallery.create(sectionContext)
                .fragment(this)
                .fragmentManager(fragmentManager)
                .trendsClickListener(trendsClickListener)
                .mItems(trendModel!!.trends)
                .gridViewType(currentTrendViewType)
                .dataService(dataService)
                .cardPostBGColor(cardClipColor)
                .activity(activity)
                .perPageSize(pageCount)
                .build()
        )
        // Each call attaches another LithoView to content_frame. A non-zero childCount is what
        // later tells makeTrendCellsView that a list already exists.
        lithoView = LithoView.create(context, feedLazyListComponent)
        content_frame!!.addView(lithoView)
        // Callers call build() on this builder and may pass the result to
        // lithoView.setComponentAsync.
        return RecyclerCollectionComponent.create(context)
            .disablePTR(true)
            .recyclerConfiguration(rlconfigBuilder.build())
            .section(
                ExplurgesMediaGallery.create(sectionContext)
                    .fragment(this)
                    .fragmentManager(fragmentManager)
                    .trendsClickListener(trendsClickListener)
                    .mItems(trendModel.trends)
                    .gridViewType(currentTrendViewType)
                    .dataService(dataService)
                    .cardPostBGColor(cardClipColor)
                    .activity(activity)
                    .perPageSize(pageCount)
            )
            .onScrollListener(object : RecyclerView.OnScrollListener() {
                // Same end-of-list paging rule as the listener given to FeedLazyListComponent
                // above.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        if (!recyclerView.canScrollVertically(1)) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (!isLoading && canPaginate) {
                                    if (ExCheckInternet.isNetwork(getContext())) {
                                        isLoading = true
                                        apiProfilePostList(pageNo)
                                    } else {
                                        ExTrendUtils.internetConnectionErrorSnackbar(activity)
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                // Unlike the listener above, this one has no time throttle: every downward scroll
                // step collects tags and submits a TrendViewUpdateTask.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    System.gc()
                    if (dy > 0) {
                        try {
                            val tagViews: MutableList<String> = ArrayList()
                            val lithoRV = recyclerView as LithoRecyclerView
                            if (lithoRV.childCount > 0) {
                                val totalViews = lithoRV.childCount
                                for (i in 0 until totalViews) {
                                    val child = lithoRV.getChildAt(i)
                                    val lithoView = child as LithoView
                                    if (lithoView.childCount > 0) {
                                        val totalInnerViews = lithoView.childCount
                                        for (j in 0 until totalInnerViews) {
                                            try {
                                                val componentHost =
                                                    lithoView.getChildAt(j) as ComponentHost
                                                if (componentHost.tag != null) {
                                                    tagViews.add("" + componentHost.tag)
                                                }
                                            } catch (ex: Exception) {
                                            }
                                        }
                                    }
                                }
                                mExecutorService.execute(TrendViewUpdateTask(tagViews))
                            }
                        } catch (ex: Exception) {
                            try {
                                ex.printStackTrace()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            })
    }

    private fun initContentPlaceholderAnimation() {
        mShimmerViewContainer = requireView().findViewById(TrendR.id.shimmer_view_container)
    }

    /**
     * Synchronized on the fragment, so the isAPICalling check and the set that follows cannot
     * interleave between threads. It returns at once when the fragment is detached or a request is
     * already in flight.
     */
    @Synchronized
    private fun apiProfilePostList(page: Int) {
        if (activity == null || isAPICalling) return
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true
            isAPICalling = true
            try {
                val repository = PostSaveRepository(ExpApiClient.getPostSaveApiService())
                // The request sends the current pageNo field and the collection id from the
                // arguments, together with the literal arguments shown; mCollectionId must be
                // non-null here.
                repository.apiSavedPostList(
                    requireActivity(), pageNo, mCollectionId!!, "2",
                    "expSavedPostList", object : ResponseListener {
                        // On success: reset the retry counter, parse the page, and stop the pull
                        // spinner in finally, even if parsing throws.
                        override fun getResponse(response: String, Tag: String) {
                            try {
                                postApiRetryHitCount = 1
                                paresTrendPostIdListResult(response)
                            } catch (e: Exception) {
                            } finally {
                                if (mySwipeRefreshLayout != null) {
                                    mySwipeRefreshLayout!!.isRefreshing = false
                                }
                            }
                        }

                        override fun getResponseError(errorStr: String, Tag: String) {
                            try {
                                showContentPlaceholderAnimation(false)
                                // Cleared first, so that a retry or any later trigger can pass the
                                // guard at the top of apiProfilePostList.
                                setAPICalling(false)
                                // Timeouts and network errors are not retried. On page 1 the
                                // network-error panel is shown; on later pages only a toast
                                // appears. isLoading is cleared so that scrolling can try again.
                                if (errorStr.equals(ExWallVollyError.TIMEOUT_ERROR, ignoreCase = true)
                                    || errorStr.equals(ExWallVollyError.NETWORK_ERROR, ignoreCase = true)
                                ) {
                                    showContentPlaceholderAnimation(false)
                                    if (pageNo == 1) requireView().findViewById<View>(
                                        R.id.include_ll_network_error
                                    ).visibility =
                                        View.VISIBLE
                                    isLoading = false
                                    ExToast.showToast(
                                        getContext(), getString(ResR.string.alert_something_went_wrong),
                                        Toast.LENGTH_SHORT
                                    )
                                } else if (errorStr == ExWallVollyError.SERVER_ERROR) {
                                    postApiRetryHitCount++
                                    if (postApiRetryHitCount <= 2) {
                                        val handler =
                                            Handler()
                                        // The delayed retry checks connectivity again and requests
                                        // the same pageNo.
                                        handler.postDelayed({
                                            if (ExCheckInternet.isNetwork(
                                                    getContext()
                                                )
                                            ) apiProfilePostList(pageNo)
                                        }, 100)
                                    } else {
                                        // Once the retry budget is used up, this handles the error
                                        // the same way as a network error.
                                        showContentPlaceholderAnimation(false)
                                        if (pageNo == 1) requireView().findViewById<View>(
                                            R.id.include_ll_network_error
                                        ).visibility =
                                            View.VISIBLE
                                        isLoading = false
                                        ExToast.showToast(
                                            getContext(), getString(ResR.string.alert_something_went_wrong),
                                            Toast.LENGTH_SHORT
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                            } finally {
                                mySwipeRefreshLayout?.isRefreshing = false
                            }
                        }
                    })
            } catch (e: Exception) {
                isAPICalling = false
                e.printStackTrace()
            }
        } else {
            // Offline: nothing is sent; the spinner and the placeholder are stopped.
            if (mySwipeRefreshLayout != null) {
                mySwipeRefreshLayout!!.isRefreshing = false
            }
            showContentPlaceholderAnimation(false)
        }
    }

    /**
     * Shows or hides the shimmer placeholder; showing it also hides the no-data panel. Failures,
     * such as a call before the view or the shimmer container exists, are swallowed.
     */
    private fun showContentPlaceholderAnimation(isShow: Boolean) {
        try {
            if (isShow) {
                requireView().findViewById<View>(R.id.layout_content_media_grid_shimmer_animation)
                    .visibility = View.VISIBLE
                mShimmerViewContainer!!.startShimmer()
                showHideNoExplurgeAvailable(View.GONE)
            } else {
                requireView().findViewById<View>(R.id.layout_content_media_grid_shimmer_animation)
                    .visibility = View.GONE
                mShimmerViewContainer!!.stopShimmer()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Parses one page response. It reads page_count and the data array, updates the paging flags,
     * and fills tableProfileExMedia through randomPosts; then, on the app executor, it stores the
     * rows and builds the cells. The finally block always clears the in-flight flag, and an empty
     * first page shows the no-data panel.
     */
    private fun paresTrendPostIdListResult(reslut: String) {
        ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment paresTrendPostIdListResult", "before")
        try {
            val jobject = JSONObject(reslut)
            val data = jobject.optString("data")
            // data holds the posts array as a JSON string. If it is not a valid array, the outer
            // catch skips everything except the finally block.
            val postsArray = JSONArray(data)
            try {
                val strPageCount = jobject.optString("page_count")
                // A missing or non-numeric page_count makes parseInt throw. The inner catch then
                // leaves pageCount, limit and both paging flags at their previous values, and the
                // posts are still processed.
                pageCount = Integer.parseInt(strPageCount)
                // limit caps the number of cells per page in makeTrendCellsView and feeds both
                // offset and the prefetch job.
                limit = pageCount
                canPaginate = pageCount == postsArray.length()
                canCallApi = pageCount == postsArray.length()
            } catch (e: Exception) {
            }
            ExTrendLog.ShowELog(
                "ExProfileMediaExplurgeFragment paresTrendPostIdListResult",
                "postsArray size " + postsArray.length()
            )
            // Filled under the lock, so executor threads never see a half-built list.
            synchronized(tableProfileExMedia) { randomPosts(postsArray) }
            val EXECUTOR: Executor = ExThreadsUtil.getAppExecutor()
            EXECUTOR.execute(Runnable {
                try {
                    // Only a non-empty buffer is stored and rendered; the task sleeps 400 ms on
                    // the executor thread before doing so.
                    if (tableProfileExMedia.size > 0) {
                        Thread.sleep(400L)
                        showHideNoExplurgeAvailable(View.GONE)
                        ExTrendLog.ShowELog(
                            "ExProfileMediaExplurgeFragment randomPosts",
                            "postsArray size " + postsArray.length()
                        )
                        // The insert holds the lock, so the rows written match the buffer exactly
                        // at that moment.
                        synchronized(tableProfileExMedia) {
                            ExDbClient.getInstance(activity).appDatabase.profileExMediaDao()
                                .insertTrends(tableProfileExMedia)
                        }
                        makeTrendCellsView()
                    }
                } catch (ex: Exception) {
                    ExTrendLog.ShowELog(
                        "ExProfileMediaExplurgeFragment randomPosts", ex.toString()
                    )
                }
            })
        } catch (e: Exception) {
        } finally {
            isAPICalling = false
            // Runs right after randomPosts has filled the buffer on this thread. Zero usable posts
            // on page 1 replaces the placeholder with the no-data panel; an empty later page
            // changes nothing on screen.
            if (tableProfileExMedia.size == 0) {
                if (pageNo == 1) {
                    showContentPlaceholderAnimation(false)
                    showHideNoExplurgeAvailable(View.VISIBLE)
                }
            }
        }
        ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment paresTrendPostIdListResult", "after")
    }

    /**
     * Hands the paging state to TrendPreFetchService as a JobScheduler job with id 1 that accepts
     * any network. Scheduling a job with an id that is already scheduled replaces the earlier one,
     * so only the latest page's extras stay pending.
     */
    private fun startPrefetchJob() {
        val jobScheduler = requireContext().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobInfo = JobInfo.Builder(1, ComponentName(requireContext(), TrendPreFetchService::class.java))
            .setExtras(PersistableBundle().apply {
                putInt("limit", limit)
                putInt("offset", offset)
                putString("mPostIdsForPage", mPostIdsForPage)
            })
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setRequiresCharging(false)
            .build()
        jobScheduler.schedule(jobInfo)
    }

    /**
     * Rebuilds tableProfileExMedia from a posts array, keeping the array order; callers hold the
     * list lock. Posts whose Media_FilePath array is empty or cannot be parsed are dropped, so 20
     * posts with 2 lacking media give 18 rows. A null or empty array leaves the list empty and
     * isFirstPageDataLoaded unchanged.
     */
    fun randomPosts(postsArray: JSONArray?) {
        tableProfileExMedia.clear()
        if (postsArray != null && postsArray.length() > 0) {
            // Any non-empty response marks first-page data as loaded, even if every post in it is
            // then dropped.
            isFirstPageDataLoaded = true
            isNeedToRefreshPostList = false
            var i = 0
            val length = postsArray.length()
            while (i <= length - 1) {
                try {
                    val `object` = postsArray.getJSONObject(i)
                    if (`object` != null) {
                        val postID = `object`.optString(ExApiKeys.Post_ID)
                        val jsonMediaArray =
                            JSONArray(`object`.optString(ExApiKeys.Media_FilePath))
                        if (jsonMediaArray.length() > 0) {
                            val tableProfileExMedia = TableProfileExMedia()
                            tableProfileExMedia.setPostId(postID)
                            // The whole post JSON is kept as a string; makeTrendCellsView parses
                            // it again to build the cells.
                            tableProfileExMedia.setExMediaData("" + `object`)
                            // New rows start with both view-status fields at 0;
                            // TrendViewUpdateTask later sets the trend view status to 1 for rows
                            // that scroll into view.
                            tableProfileExMedia.setExMediaViewStatus(0)
                            tableProfileExMedia.setExtraInfo("")
                            tableProfileExMedia.setMediaStoryViewStatus(0)
                            this.tableProfileExMedia.add(tableProfileExMedia)
                        }
                    }
                } catch (ignored: Exception) {
                }
                // A malformed entry is skipped by the catch above without affecting the rest of
                // the array.
                i++
            }
        }
    }

    /**
     * Turns buffered rows into one page of Trend cells. It asks PostSaveLibrary to prepare the
     * media story list at the current offset. Then, on the app executor, it builds at most limit
     * cells from tableProfileExMedia, schedules the prefetch job, keeps only the rows not yet
     * shown, and either dispatches the page to the existing list or builds a new one. Finally it
     * advances offset and pageNo and clears isLoading.
     */
    private fun makeTrendCellsView() {
        val postSaveLibrary = PostSaveLibrary.postSaveLibrary
        postSaveLibrary?.preparePostSaveMediaStoryList(
            activity,
            offset
        )
        val EXECUTOR: Executor = ExThreadsUtil.getAppExecutor()
        EXECUTOR.execute {
            val trendsModels = FeedModel()
            trendsModels.feeds = ArrayList()
            // A fresh TrendModel for each page, so only this page's cells are dispatched.
            trendModel = TrendModel()
            trendModel!!.trends = ArrayList()
            mPostIdsForPage = ""
            var cellsPerView = 0
            val postids: MutableList<String> = ArrayList()

            try {
                val mTrendData: List<TableProfileExMedia> =
                    ExDbClient.getInstance(activity).appDatabase.profileExMediaDao()
                        .getExMediaDataForLimitWithoutOrder()

                synchronized(tableProfileExMedia) {
                try {
                    val listSize = mTrendData.size - 1
                    if (offset >= 0 && listSize < mTrendData.size - 1) {
                        tableProfileExMedia.clear()
                        tableProfileExMedia.addAll(mTrendData.subList(offset, listSize))
                    }
                } catch (e: Exception) {
                }

                var i = 0
                // Stops at the end of the buffer or after limit rows. Example: limit 20 with 18
                // rows gives 18 cells; with 25 rows it gives 20 cells and leaves 5 rows. A row
                // that fails to parse still counts toward limit and still advances
                // mediaGridPosition.
                while (i < tableProfileExMedia.size && cellsPerView < limit) {
                    try {
                        val obj = JSONObject(tableProfileExMedia[i].exMediaData)
                        val imgArray = obj.getJSONArray("Media_FilePath")
                        // The first media item supplies the type, URL and background colour; the
                        // media count is the length of the whole media array.
                        val imgObject: JSONObject = imgArray.getJSONObject(0)
                        val userName = obj.optString("Creater_Name")
                        obj.optString("Creater_Thumb_ProfilePic")
                        val creatorImgUrl = obj.optString("Creater_Thumb_ProfilePic")
                        val postId = obj.optString("Post_ID")
                        val mediaCnt = "" + imgArray.length()
                        val media_Type = imgObject.optString("Media_Type")
                        var media_URL: String
                        // When Media_Type is "2", the cell image comes from GCS_Video_Placeholder;
                        // any other type uses Wall_Media_Path. The same URL also fills
                        // video_Thumbnail and media_thumb.
                        if (media_Type == "2") {
                            imgObject.optString("Wall_Media_Path")
                            media_URL = imgObject.optString("GCS_Video_Placeholder")
                        } else {
                            imgObject.optString("Wall_Media_Path")
                            media_URL = imgObject.optString("Wall_Media_Path")
                        }
                        val bgColor = imgObject.optString("Media_BG_Color")
                        val model = TrendsModel()
                        model.user_Pict_MediaPath = creatorImgUrl
                        model.media_FilePath = media_URL
                        model.post_ID = postId
                        if (TextUtils.isEmpty(mediaCnt)) {
                            model.media_Count = "0"
                        } else {
                            model.media_Count = mediaCnt
                        }
                        model.media_Type = media_Type
                        // An empty Media_BG_Color falls back to white.
                        if (TextUtils.isEmpty(bgColor)) {
                            model.media_BG_Color = "#FFFFFF"
                        } else {
                            model.media_BG_Color = bgColor
                        }
                        model.video_Thumbnail = media_URL
                        model.setMedia_thumb(media_URL)
                        model.setUsername(userName)
                        model.setApiData(tableProfileExMedia[i].postData)
                        model.mediaCellPosition = mediaGridPosition
                        val trend = Trend()
                        trend.setData(model)
                        trendModel!!.trends.add(trend)
                        // The id is recorded both for the prefetch extras and for removing shown
                        // rows from the buffer below.
                        mPostIdsForPage = mPostIdsForPage + postId + ","
                        postids.add(postId)
                    } catch (e: Exception) {
                    }
                    cellsPerView++
                    mediaGridPosition++
                    i++
                }
                // Scheduled after the loop, so the extras carry this page's ids, limit and the
                // offset as it was before it is advanced below; for page 1 that offset is 0.
                startPrefetchJob()
                val allPostList: MutableList<TableProfileExMedia> = ArrayList()
                // Keeps only rows whose id did not become a cell, so the buffer holds the
                // leftovers: with 25 rows and limit 20, 5 remain.
                for (j in 0 until tableProfileExMedia.size) {
                    if (!postids.contains(tableProfileExMedia[j].postId)) {
                        allPostList.add(tableProfileExMedia[j])
                    }
                }
                postids.clear()
                tableProfileExMedia.clear()
                tableProfileExMedia.addAll(allPostList)
                allPostList.clear()
                }
                ExTrendLog.ShowELog(
                    "ExProfileMediaExplurgeFragment makeTrendCellsView1",
                    "trends size " + tableProfileExMedia.size
                )
                ExTrendLog.ShowELog(
                    "ExProfileMediaExplurgeFragment makeTrendCellsView1",
                    "trends cells size " + trendModel!!.trends.size
                )
                Thread.sleep(1800L)
                // After a 1.8 s wait on the executor thread: a non-empty content_frame means a
                // list was already built, so the page is sent through the DataService event
                // handler; otherwise the list is built on the UI thread with getRecyclerComp.
                if (content_frame!!.childCount > 0) {
                    dataService!!.eventHandler.dispatchEvent(trendModel)
                } else {
                    requireActivity().runOnUiThread {
                        try {
                            if (content_frame!!.childCount > 0) {
                                content_frame!!.visibility = View.VISIBLE
                                sectionContext =
                                    SectionContext(
                                        requireContext()
                                    )
                                val component =
                                    getRecyclerComp(trendModel).build()
                                lithoView!!.setComponentAsync(component)
                            } else {
                                content_frame!!.visibility = View.VISIBLE
                                sectionContext =
                                    context?.let { SectionContext(it) }
                                val component =
                                    getRecyclerComp(trendModel).build()
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }
                // Example: limit 20 and pageNo 1 give offset 20 and pageNo 2, so the next scroll
                // request asks for page 2. offset uses the limit from the latest response.
                offset = limit * pageNo
                pageNo++
                isLoading = false
            } catch (ex: Exception) {
                // On failure the placeholder is hidden on the UI thread, and offset and pageNo are
                // left unchanged.
                try {
                    requireActivity().runOnUiThread { showContentPlaceholderAnimation(false) }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Queues a wipe of the profileExMedia table on the app executor and logs the row count before
     * and after. It is skipped when offline, and the worker checks the network again just before
     * the wipe, so a connection drop in between leaves the table intact.
     */
    private fun clearDb() {
        try {
            if (ExCheckInternet.isNetwork(getContext())) {
                val EXECUTOR: Executor = ExThreadsUtil.getAppExecutor()
                EXECUTOR.execute {
                    try {
                        ExTrendLog.ShowELog(
                            "SavedPostExplurgeFragment nActivityCreated before",
                            "data in db " + ExDbClient.getInstance(getContext()).appDatabase
                                .profileExMediaDao().getAll().size
                        )
                        if (ExCheckInternet.isNetwork(getContext())) {
                            ExDbClient.getInstance(getContext()).appDatabase.profileExMediaDao()
                                .nukeTable()
                        }
                        ExTrendLog.ShowELog(
                            "SavedPostExplurgeFragment onActivityCreated after",
                            "data in db " + ExDbClient.getInstance(getContext()).appDatabase
                                .profileExMediaDao().getAll().size
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Cycles the grid layout staggered → 3-column → 2-column → staggered and sends the new type
     * through changeViewEventHandler; nothing is fetched again.
     */
    override fun onClick(v: View) {
        if (v.id == TrendR.id.IMG_toolbar_trend_grid) {
            if (currentTrendViewType == stagggeredView) currentTrendViewType = gridView3Col else if (currentTrendViewType == gridView3Col) currentTrendViewType =
                gridView2Col else if (currentTrendViewType == gridView2Col) currentTrendViewType =
                stagggeredView
            val model = ChangeViewModel()
            model.trendViewType = currentTrendViewType
            dataService!!.changeViewEventHandler.dispatchEvent(model)
        }
    }

    /**
     * Forwards results for three request codes to the matching share helper on
     * TrendLibrary.myTrend, but only when myTrend is set; all other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            431 -> {
                val myTrend = TrendLibrary.myTrend
                myTrend?.trendSocialDownloadShareHelper(activity, this, data, requestCode, resultCode)
            }
            1511 -> {
                val myTrend1 = TrendLibrary.myTrend
                myTrend1?.trendFacebookShareHelper(activity, this, data, requestCode, resultCode)
            }
            1512 -> {
                val myTrend2 = TrendLibrary.myTrend
                myTrend2?.trendTwitterShareHelper(activity, this, data, requestCode, resultCode)
            }
        }
    }

    /**
     * Unregisters any earlier receiver before creating a new one, so a second pass through
     * onViewCreated does not leave an old receiver registered. The receiver always dispatches
     * through whichever dataService is current when the broadcast arrives.
     */
    private fun initReceivers() {
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(myLocalBroadcastReceiver!!)
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Inside onReceive, context is the receiver's parameter, not the fragment's
                // ComponentContext field.
                ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment onReceive", "" + intent.action)
                if (intent.action == "EX_TREND_ACTION_FOLLOW_SHOW_DIALOG") {
                    dialog!!.ShowProgressDialog(false)
                    return
                }
                if (intent.action == "EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG") {
                    dialog!!.CancelProgressDialog()
                    return
                }
                // Follow result: closes the progress dialog, shows the server message as a toast,
                // reads Fellow_UserID from the nested data object and dispatches a
                // TrendFollowModel. The status it sends is the followStatus extra; the parsed
                // Fellow_Status is not used. The change is then announced again through
                // ExBroadcastUtil.
                if (intent.action == "EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE") {
                    dialog!!.CancelProgressDialog()
                    try {
                        val result: String? = intent.getStringExtra("str")
                        val followStatus: String? = intent.getStringExtra("followStatus")
                        val jsonObject = JSONObject(result)
                        val msg: String? = jsonObject.optString("message")
                        ExTrendToast.showToast(getContext(), msg, Toast.LENGTH_SHORT)
                        val data: String? = jsonObject.optString("data")
                        val followUserJSONObject = JSONObject(data)
                        val profileFolloStatus: String? =
                            followUserJSONObject.optString("Fellow_Status")
                        val followUserId: String? = followUserJSONObject.optString("Fellow_UserID")
                        val model = TrendFollowModel()
                        model.followUserId = followUserId
                        model.followStatus = followStatus
                        model.cardBackgroundColor = cardBackgroundColor
                        dataService!!.followStatusEventHandler.dispatchEvent(model)
                        // Each dispatch carries the current colour and then flips it: starting
                        // from V2, the first update carries #fcfffd and the next one #FFFFFF.
                        cardBackgroundColor =
                            if ((cardBackgroundColor == cardBackgroundColorV1)) cardBackgroundColorV2 else cardBackgroundColorV1
                        ExBroadcastUtil.getInstance()
                            .sendFollowStatusChange(
                                getActivity(),
                                model.followStatus,
                                model.followUserId
                            )
                        return
                    } catch (e: Exception) {
                    }
                } else if (intent.action == "EX_TREND_ACTION_UPDATE_LIST_API_DATA") {
                    // Counter update for one post. The four counts from the extras overwrite
                    // Total_Post_Shares, Total_Post_Says, Total_Post_Kudos and User_Kudos_Count in
                    // apiData, and the result is dispatched as an UpdateModel for postId. If
                    // apiData cannot be parsed, the update is dropped without any message.
                    val postId: String? = intent.getStringExtra("postId")
                    val apiData: String? = intent.getStringExtra("apiData")
                    val kudoGiven: String? = intent.getStringExtra("KudoGiven")
                    val totalKudoGiven: String? = intent.getStringExtra("TotalPostKudos")
                    val totalSays: String? = intent.getStringExtra("TotalPostSays")
                    val totalShares: String? = intent.getStringExtra("TotalPostShare")
                    val mBucketStatus = intent.getIntExtra("mBucketStatus", 0)
                    val mKudosSaySpreadVisiblity =
                        intent.getBooleanExtra("mKudosSaySpreadVisiblity", false)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver postId", postId)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver apiData", apiData)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver KudoGiven", kudoGiven)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostKudos", totalKudoGiven)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostSays", totalSays)
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostShare", totalShares)
                    ExTrendLog.ShowELog(
                        "myLocalBroadcastReceiver mBucketStatus",
                        "" + mBucketStatus
                    )
                    ExTrendLog.ShowELog(
                        "myLocalBroadcastReceiver mKudosSaySpreadVisiblity",
                        "" + mKudosSaySpreadVisiblity
                    )
                    try {
                        val apiDataJSONObject = JSONObject(apiData)
                        apiDataJSONObject.put("Total_Post_Shares", totalShares)
                        apiDataJSONObject.put("Total_Post_Says", totalSays)
                        apiDataJSONObject.put("Total_Post_Kudos", totalKudoGiven)
                        apiDataJSONObject.put("User_Kudos_Count", kudoGiven)
                        val updateModel = UpdateModel()
                        updateModel.postId = postId
                        val model = TrendsModel()
                        model.setApiData("" + apiDataJSONObject)
                        val trend = Trend()
                        trend.setData(model)
                        updateModel.trend = trend
                        updateModel.cardBackgroundColor = cardBackgroundColor
                        dataService!!.trendUpdateEventHandler.dispatchEvent(updateModel)
                        cardBackgroundColor =
                            if ((cardBackgroundColor == cardBackgroundColorV1)) cardBackgroundColorV2 else cardBackgroundColorV1
                        return
                    } catch (e: Exception) {
                    }
                } else if (intent.action == "EX_TREND_ACTION_TRENDING_LIST_REFRESH") {
                    // An eventType of "2", with network present, vibrates and calls refreshUI
                    // after 300 ms. Any other or missing eventType only dispatches a
                    // GridScrollModel with dataScrollType "1" after 50 ms.
                    val eventType: String? = intent.getStringExtra("eventType")
                    if (eventType == null || !eventType.equals(
                            "2",
                            ignoreCase = true
                        )
                    ) {
                        val handler = Handler()
                        handler.postDelayed({
                            try {
                                val dataModel = GridScrollModel()
                                dataModel.dataScrollType = "1"
                                dataService!!.dataScrollEventHandler.dispatchEvent(dataModel)
                            } catch (ignored: Exception) {
                            }
                        }, 50)
                        return
                    }
                    if (ExCheckInternet.isNetwork(context)) {
                        ExCommonMethods.setVibratePullDown(activity)
                        val handler = Handler()
                        handler.postDelayed({
                            refreshUI()
                        }, 300)
                        return
                    }
                } else if (intent.action == "EX_TREND_ACTION_SCREEN_COLOR_CHANGE") {
                    // Stores the new clip colour for lists built later, and pushes it to the
                    // current list only when that handler exists.
                    val bgColor: String? = intent.getStringExtra("bgColor")
                    cardClipColor = bgColor
                    if (dataService!!.dataCardClipColorChangeEventHandler != null) {
                        val dataModel = TrendCardClipColorModel()
                        dataModel.clipColor = cardClipColor
                        dataService!!.dataCardClipColorChangeEventHandler.dispatchEvent(dataModel)
                    }
                } else if (intent.action == "custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load" && activity != null) {
                    try {
                        if (content_frame!!.childCount > 0 && sectionContext != null) {
                            sectionContext = SectionContext(
                                context
                            )
                            val component = getRecyclerComp(trendModel).build()
                            lithoView!!.setComponentAsync(component)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Registers the single receiver under six separate action filters. It unregisters the receiver
     * first, so the same instance is never registered twice.
     */
    private fun registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(myLocalBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_UPDATE_LIST_API_DATA")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_TRENDING_LIST_REFRESH")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            myLocalBroadcastReceiver!!,
            IntentFilter("EX_TREND_ACTION_SCREEN_COLOR_CHANGE")
        )
    }

    /**
     * Emptied by refreshUI whenever paging restarts.
     */
    private val trendMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * Stops the view-status executor (tasks already queued still run; new ones are rejected) and
     * queues a wipe of the local table, which happens only when online.
     */
    override fun onDestroy() {
        super.onDestroy()
        mExecutorService.shutdown()
        clearDb()
    }

    /**
     * Unregisters the receiver when the fragment is detached from its activity.
     */
    override fun onDetach() {
        super.onDetach()
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(myLocalBroadcastReceiver!!)
    }

    /**
     * Sets the no-data panel's visibility and, on every call, sets its text, plus a dark- or
     * light-mode image and text colour based on the session flag. Any failure is swallowed.
     */
    private fun showHideNoExplurgeAvailable(visibility: Int) {
        try {
            mFragmentView!!.findViewById<View>(R.id.include_no_data_found)
                .setVisibility(visibility)
            (mFragmentView!!.findViewById<View>(R.id.textPostSaveNodata) as TextViewMediumFont).setText(
                resources.getString(
                    R.string.no_media_in_this_collection
                )
            )
            if (ExSession.getInstance(activity).isScreenDarkMode) {
                (mFragmentView!!.findViewById<View>(R.id.img_post_save_NoDataFound) as ImageView).setImageResource(
                    ResR.drawable.ic_ex_no_post_available_dm
                )
                (mFragmentView!!.findViewById<View>(R.id.textPostSaveNodata) as TextViewMediumFont).setTextColor(
                    resources
                        .getColor(ResR.color.dark_mode_text_main_color)
                )
            } else {
                (mFragmentView!!.findViewById<View>(R.id.img_post_save_NoDataFound) as ImageView).setImageResource(
                    ResR.drawable.ic_ex_no_post_available
                )
                (mFragmentView!!.findViewById<View>(R.id.textPostSaveNodata) as TextViewMediumFont).setTextColor(
                    resources
                        .getColor(ResR.color.normal_mode_text_main_color)
                )
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Styles the network-error panel for the current theme and wires its refresh button. The
     * button shows a progress dialog and hides the panel; after 200 ms it closes the dialog and
     * either shows the panel again (still offline) or starts the placeholder and calls refreshUI.
     */
    private fun setupNetworkErrorGif() {
        val gifImageView = requireView().findViewById<ImageView>(ResR.id.img_network_error)
        if (ExSession.getInstance(mActivity).isScreenDarkMode) {
            (requireView().findViewById<View>(ResR.id.txt_network_msg) as TextView).setTextColor(
                resources
                    .getColor(ResR.color.dark_mode_text_main_color)
            )
            (requireView().findViewById<View>(ResR.id.txt_network_sub_msg) as TextView).setTextColor(
                resources
                    .getColor(ResR.color.dark_mode_text_main_color)
            )
            Glide.with(this).asGif().load(ResR.drawable.wifi_white_gif).into(gifImageView)
        } else {
            (requireView().findViewById<View>(ResR.id.txt_network_msg) as TextView).setTextColor(
                resources
                    .getColor(ResR.color.normal_mode_text_main_color)
            )
            (requireView().findViewById<View>(ResR.id.txt_network_sub_msg) as TextView).setTextColor(
                resources
                    .getColor(ResR.color.normal_mode_text_main_color)
            )
            Glide.with(this).asGif().load(ResR.drawable.wifi_black_gif).into(gifImageView)
        }
        requireView().findViewById<View>(TrendR.id.txt_network_error_refresh)
            .setOnClickListener { view ->
                dialog!!.ShowProgressDialog(true)
                requireView().findViewById<View>(TrendR.id.include_ll_network_error)
                    .setVisibility(View.GONE)
                val handler = Handler()
                handler.postDelayed({
                    dialog!!.CancelProgressDialog()
                    if (!ExCheckInternet.isNetwork(getContext())) {
                        requireView().findViewById<View>(TrendR.id.include_ll_network_error)
                            .setVisibility(View.VISIBLE)
                    } else {
                        showContentPlaceholderAnimation(true)
                        requireView().findViewById<View>(TrendR.id.include_ll_network_error)
                            .setVisibility(View.GONE)
                        refreshUI()
                    }
                }, 200)
            }
    }

    /**
     * Sets the trend view status to 1 for the given post ids in the local table. It runs on
     * mExecutorService, so the database write happens off the main thread; errors are logged, not
     * rethrown.
     */
    inner class TrendViewUpdateTask(private val postIdsInView: List<String>) :
        Runnable {
        override fun run() {
            try {
                ExDbClient.getInstance(activity).appDatabase.profileExMediaDao()
                    .updateTrendViewStatus(1, postIdsInView)
            } catch (ex: Exception) {
                ExLog.ShowELog(
                    SavedMediaPostExplurgeFragment::class.java.simpleName + " TrendViewUpdateTask",
                    "run $ex"
                )
            }
        }
    }

    /**
     * Returns the collection id read from the arguments in onCreate, or the initial empty string
     * if there were no arguments.
     */
    fun getMCollectionId(): String? {
        return mCollectionId
    }

    /**
     * Click handler passed to the gallery section. startMediaStory runs on the app executor, where
     * it reads the clicked post from the database and then opens MStoryActivity.
     */
    private var trendsClickListener: TrendsClickListener = object : TrendsClickListener {
        fun fetchTrendPostData(clickedTrendPostId: String) {}
        override fun startMediaStory(clickedTrendPostId: String) {
            val EXECUTOR: Executor = ExThreadsUtil.getAppExecutor()
            EXECUTOR.execute {
                try {
                    ExLog.ShowELog(
                        "startMediaStory",
                        "startMediaStory clickedTrendPostId $clickedTrendPostId"
                    )
                    // The clicked id has the form <postId>_IND_<mediaIndex>, so "P12_IND_3" gives
                    // post "P12" and index "3". Without the separator the array has one element,
                    // get(1) throws, and the catch only logs the error.
                    val splitPostData = clickedTrendPostId.split("_IND_".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val clickedMediaPostId: String = splitPostData.get(0)
                    val clickedMediaIndex: String = splitPostData.get(1)
                    ExLog.ShowELog(
                        "startMediaStory",
                        "startMediaStory splited clickedMediaPostId $clickedMediaPostId clickedMediaIndex $clickedMediaIndex"
                    )
                    val tableProfileExMedia = ExDbClient.getInstance(getContext())
                        .appDatabase.profileExMediaDao()
                        .getProfileExMediaPostData(clickedMediaPostId)
                    ExTrendLog.ShowELog(
                        """${
                            SavedMediaPostExplurgeFragment::class.java.simpleName
                        } startMediaStory """,
                        clickedTrendPostId + " from db " + tableProfileExMedia.getPostData()
                    )
                    // Only a row with stored media data opens the story screen, after its postData
                    // is parsed into mFeedModel with the session keys; otherwise
                    // fetchTrendPostData is called with the post id.
                    if (!TextUtils.isEmpty(tableProfileExMedia.exMediaData)) {
                        val mFeedModels = FeedsModel()
                        val mFeedModel = FeedModel()
                        ExWallApiParser.parsLorreniaResponse(
                            activity,
                            mTokenKey,
                            mPrivateKey,
                            tableProfileExMedia.postData,
                            mFeedModel,
                            1
                        )
                        ExLog.ShowELog("startMediaStory", "clickedMediaIndex : $clickedMediaIndex")
                        // The story screen receives both keys, the request token key, the current
                        // pageNo, the grid index, the post id, a screen-type marker and the
                        // collection id.
                        val intent =
                            Intent(activity, MStoryActivity::class.java)
                        intent.putExtra(ExApiKeys.User_TokenKey, mTokenKey)
                        intent.putExtra(ExApiKeys.User_Private_Key, mPrivateKey)
                        intent.putExtra(ExApiKeys.User_Request_TokenKey, mRequestForTokenKey)
                        intent.putExtra(ExApiKeys.page_no, pageNo)
                        intent.putExtra(ExApiKeys.Grid_Index, clickedMediaIndex)
                        intent.putExtra("clickedTrendPostId", clickedMediaPostId)
                        intent.putExtra(
                            ExApiKeys.Screen_Type,
                            "SavedMediaPostExplurgeFragment"
                        )
                        intent.putExtra(ExApiKeys.Collection_ID, mCollectionId)
                        requireActivity().startActivity(intent)
                    } else {
                        fetchTrendPostData(clickedMediaPostId)
                    }
                } catch (ex: java.lang.Exception) {
                    ExLog.ShowELog(
                        SavedMediaPostExplurgeFragment::class.java.simpleName,
                        ex.toString() + ""
                    )
                }
            }
        }
    }

    /**
     * newInstance stores the four values under ARG_PARAM1..4, and onCreate reads them back as
     * collection id, toolbar title, request token key and card clip colour, so callers must pass
     * them in that order.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?
        ): SavedMediaPostExplurgeFragment {
            val fragment =
                SavedMediaPostExplurgeFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            fragment.arguments = args
            return fragment
        }
    }
}
