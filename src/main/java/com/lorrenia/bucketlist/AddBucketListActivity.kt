/*
 * Shows places the user can add to or remove from a bucket list, loaded through
 * AddBucketListViewModel either near the user's location or by search keyword, with a horizontal
 * category filter above the list. onCreate wires views, the location broadcast receiver and one
 * LiveData observer, then starts loading in one of three ways: it shows a network error when
 * offline, loads at once when the session has coordinates, and otherwise asks for location first.
 * Every fresh load goes through refreshToCallApi, which resets pagination and empties
 * popularPlaceData. The observer fills the list, fills the category strip once and sets listState
 * back to IDLE, which the scroll listener needs before it asks for the next page.
 * mHandlerTabChange is shared by search debounce, category change, cancel-exit and network retry.
 */
package com.lorrenia.bucketlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.bucketlist.viewmodel.AddBucketListViewModel
import com.lorrenia.models_module.ApiResponseMsg
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placemod.PlaceModBaseActivity
import com.lorrenia.placemod.R
import com.lorrenia.placemod.adapters.AddBucketListAdapter
import com.lorrenia.placemod.adapters.PlaceCategoryAdapter
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.viewmodel.BucketListRepository
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.R.string
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar.ScreenType
import com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.facebook.shimmer.ShimmerFrameLayout

import org.json.JSONException
import org.json.JSONObject

class AddBucketListActivity : PlaceModBaseActivity() {
    private var editSearchKey: EditText? = null
    private var imgSearchTextClear: ImageView? = null


    /**
     * Set to the place whose bucket button was tapped most recently in onItemAddClick.
     */
    private var mSelectedPlaceModel: PlaceResponseModel? = null
    /**
     * Built in onCreate; holds the auth key, search keyword, category id, list state and
     * pagination flags that the list code reads. Code outside this class can read it but not
     * replace it.
     */
    var mViewModel: AddBucketListViewModel? = null
        private set


    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var img_network_error: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    /**
     * The horizontal manager of the category strip, kept so a tapped category can be scrolled into
     * view with an offset.
     */
    var placeFilterLinearLayoutManager: LinearLayoutManager? = null
        private set
    private var mPlaceFilterAdapter: PlaceCategoryAdapter? = null
    private var addBucketListAdapter: AddBucketListAdapter? = null
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    var exDialog: ExDialog? = null
        private set

    /**
     * Stays false until the user first touches the search box, so text changes before that start
     * no search; nothing in this class sets it back to false.
     */
    var isSearchingOn = false
        private set
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * The same list instance is handed to PlaceCategoryAdapter, so edits here are what the strip
     * shows. It is filled only while empty, so categories come from the first successful response.
     */
    val mPopularPlaceCategoryList: MutableList<PlaceCategoryResponse> = ArrayList()
    /**
     * Backing list shared with AddBucketListAdapter. It is cleared on each fresh load and appended
     * to on each page. Items are nullable, and the click handlers dereference them with !!.
     */
    val popularPlaceData: MutableList<PlaceResponseModel?> = ArrayList()
    /**
     * Main-looper handler used for every delayed action here, so the runnables may touch views
     * directly.
     */
    val mHandlerTabChange = Handler(Looper.getMainLooper())

    /**
     * Set to the adapter position of the row whose add/remove button was tapped.
     */
    var SELECTED_USER_POSITION: Int = -1 // -1 refers to none chosen
    /**
     * Parsed from INTENT_DATA2; stays 0 when the extra is missing or not a number, e.g. "12" gives
     * 12 and "abc" leaves 0.
     */
    private var totalBucketListCount: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates this screen's layout into frameContainer from the base activity, so toolbar and
        // content share one window.
        layoutInflater.inflate(R.layout.activity_add_bucket_list_layout, frameContainer)
        setupToolbar(resources.getString(string.title_add_bucket_list), appToolbarType.backTitle.toString())
        // Window insets, status bar and root background are applied here. Any exception is
        // ignored, so the screen still opens with its default look.
        try {
            val rootView: View = findViewById(android.R.id.content)
            val viewGroup = rootView as ViewGroup
            val content = viewGroup.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, content)
            ExResUtils.setStatusBarColor(this, window)
            if (ExSession.getInstance(this).isScreenDarkMode) {
                content.setBackgroundColor(resources.getColor(color.dark_mode_toolbar_background_color, null))
            } else {
                content.setBackgroundColor(resources.getColor(color.normal_mode_screen_background_color, null))
            }
        } catch (igone: Exception) {

        }

        // The progress dialog is created before any path that shows or cancels it: the location
        // path, the receiver and the observer.
        exDialog = ExDialog(this)
        val repository: BucketListRepository = BucketListRepository()
        mViewModel = AddBucketListViewModel(repository)

        // initData runs before the auth key is stored, and the key is read from INTENT_DATA1 on
        // every creation.
        mViewModel?.initData(this)
        mViewModel?.apiAuthKey = intent.getStringExtra(ExIntentKeys.INTENT_DATA1).toString()

        try {
            // A missing extra makes the !! throw, and a non-numeric one makes parseInt throw; both
            // are caught, and the count keeps its default of 0.
            val bucketListData = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
            totalBucketListCount = Integer.parseInt(bucketListData!!)
        } catch (ignored: Exception) {
        }
        // Attaches a left-edge swipe, using the status bar color for both color arguments and 23
        // dp converted to pixels.
        Slidr.attachForLeftEdgeSwipe(
            this,
            resources.getColor(color.status_bar_color),
            resources.getColor(color.status_bar_color),
            ExCommonMethods.convertDpToPx(23)
        )

        // The order matters. The adapters must exist before refreshToCallApi notifies them.
        // initReceivers must run before registerLocalBroadcast, whose !! needs the receiver. The
        // observer must be subscribed before the first request is made.
        darkModeSetup()
        setupRecyclerViewPlaceFilter()
        setupRecyclerView()
        initReceivers()
        registerLocalBroadcast()
        setupShimmerAnimation()
        setupSearchbar()
        subscribeObserve()

        // Offline shows the full network error view with its retry button. Online with both
        // coordinates non-zero loads at once. Otherwise the code asks for location. For example,
        // latitude 0.0 with longitude 12.5 still takes the location path, because both values must
        // be non-zero.
        if (!ExCheckInternet.isNetwork(this)) {
            setupNetworkErrorGif(true, true)
        } else {
            if (ExSession.getInstance(this).userLatitude != 0.0 && ExSession.getInstance(this).userLongitude != 0.0) {
                showShimmerAnimation(true)
                refreshToCallApi()
            } else {
                // The dialog stays up until the location broadcast or the cancel result dismisses
                // it.
                exDialog?.ShowProgressDialog(true)
                // the result comes back in onActivityResult with request code 124
                ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 124)
            }
        }

        mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_popular)
        // A pull-to-refresh reloads page one with the current keyword and category. When offline
        // it only stops the spinner and shows a snackbar, so the list keeps its current items.
        mSwipeRefreshLayout?.setOnRefreshListener {
            if (ExCheckInternet.isConnectedNetwork(this)) {
                showShimmerAnimation(true)
                refreshToCallApi()
            } else {
                mSwipeRefreshLayout?.setRefreshing(false)
                ExToast.internetConnectionErrorSnackbar(this)
            }
        }
    }

    private fun darkModeSetup() {
        val rootView = findViewById<LinearLayout>(R.id.root_add_bucket_view)
        rootView.setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(this));
    }

    private fun setupSearchbar() {
        editSearchKey = findViewById(R.id.editSearchKey)
        // With the cursor hidden and focus off, the search box does not take focus when the screen
        // opens; the touch listener below turns both back on.
        editSearchKey?.setCursorVisible(false)
        editSearchKey?.setFocusable(false)
        editSearchKey?.setFocusableInTouchMode(true)

        imgSearchTextClear = findViewById(R.id.img_search_text_clear)
        editSearchKey?.setHint(resources.getString(string.hint_search))

        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this));
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(this));

        try {
            if (ExSession.getInstance(this).isScreenDarkMode) {
                val searchbox = findViewById<LinearLayout>(R.id.ll_searchbox)
                searchbox?.background
                    ?.setTint(resources.getColor(color.dark_mode_search_box_color))
            } else {
                val searchbox = findViewById<LinearLayout>(R.id.ll_searchbox)
                searchbox?.background
                    ?.setTint(resources.getColor(color.normal_mode_search_box_color))
            }
        } catch (ignore: Exception) {
        }

        // Returns false so the EditText still handles the touch itself, placing the cursor and
        // opening the keyboard.
        editSearchKey?.setOnTouchListener { v, event ->
            editSearchKey?.setCursorVisible(true)
            editSearchKey?.setFocusable(true)
            editSearchKey?.requestFocus()
            isSearchingOn = true
            false
        }

        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Trims every character up to and including the space, so a query of only spaces
                // counts as empty and hides the clear icon.
                val search = s.toString().trim { it <= ' ' }
                if (search.isNotEmpty()) {
                    imgSearchTextClear?.setVisibility(View.VISIBLE)
                } else {
                    imgSearchTextClear?.setVisibility(View.GONE)
                }
                // When offline, every keystroke shows the connection snackbar and no search is
                // scheduled.
                if (ExCheckInternet.isNetwork(this@AddBucketListActivity)) {
                    if (isSearchingOn) {
                        // Any pending search or category reload is dropped first, so only the last
                        // qualifying keystroke within 600 ms reaches the API. Typing "caf" and
                        // then "cafe" quickly sends only "cafe". Typing a 1- or 2-character query
                        // still cancels the pending request and starts none.
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        // search only with more than 2 characters or when the text is cleared
                        if (!(search.length > 2 || search.length == 0)) return
                        noDataAvailable(false)
                        // The keyword is stored before the delayed call, because refreshToCallApi
                        // reads it to choose between keyword and nearby loading; an empty keyword
                        // reloads nearby places.
                        mViewModel?.searchKeyword = search
                        showShimmerAnimation(true)
                        mHandlerTabChange.postDelayed({ refreshToCallApi() }, 600)
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(this@AddBucketListActivity)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // setText("") fires onTextChanged with empty text, which schedules a nearby reload once
        // searching has begun. Clearing the keyword here as well keeps the view model empty even
        // when that watcher returns early.
        imgSearchTextClear?.setOnClickListener {
            editSearchKey?.setText("")
            mViewModel?.searchKeyword = ""
        }
    }

    /**
     * Only request code 124 from the location permission check is handled here; other result codes
     * for it do nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 124) {
            when (resultCode) {
                RESULT_OK -> {
                    try {
                        showShimmerAnimation(true)
                        // The tag "BucketListActivity" must match the screenRequested value the
                        // receiver checks, or the update broadcast is ignored.
                        ExLocationUtils.getInstance().startLocationUpdateService(this, "BucketListActivity")
                    } catch (ignored: Exception) {
                    }
                }

                // On cancel the dialog closes, pending delayed work is dropped and the screen
                // closes 600 ms later.
                RESULT_CANCELED -> try {
                    exDialog?.CancelProgressDialog()
                    mHandlerTabChange.removeCallbacksAndMessages(null)
                    mHandlerTabChange.postDelayed({ this.finish() }, 600)
                } catch (ignored: Exception) {
                }
            }
        }
    }


    private fun initReceivers() {
        // get broadcast after location update and fetch data again with the new lat-long
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val strAction = intent.action
                // Acts only on location-update broadcasts tagged for this screen. A status of "1"
                // means success and triggers a fresh load with the new coordinates. Any other
                // status hides the dialog and shimmer and leaves the list as it is.
                if (strAction == "EVENT_LOCATION_UPDATE") {
                    val strScreenRequested = intent.getStringExtra("screenRequested")
                    if (strScreenRequested != null && strScreenRequested == "BucketListActivity") {
                        val strStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)
                        if (strStatus != null && (strStatus.equals("1", ignoreCase = true))) {
                            exDialog?.CancelProgressDialog()
                            showShimmerAnimation(true)
                            findViewById<RelativeLayout>(R.id.rl_recycler_place_filter).visibility = View.VISIBLE
                            refreshToCallApi()
                        } else {
                            exDialog?.CancelProgressDialog()
                            showShimmerAnimation(false)
                            ExLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE")
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregistering first keeps a second call from leaving two registrations; it assumes
     * initReceivers already ran.
     */
    private fun registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver!!)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("EVENT_LOCATION_UPDATE"))
    }

    /**
     * Unregisters before super.onDestroy so the receiver never fires into a destroyed activity.
     */
    override fun onDestroy() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver!!)
        }
        super.onDestroy()
    }

    private fun subscribeObserve() {
        // The single handler for every list response. Loaders, the spinner and the dialog are
        // cleared first, whatever the outcome. A null model makes the !! throw, but the finally
        // block still runs.
        mViewModel?.popularPlacesLiveData?.observe(this) { model ->
            try {
                showShimmerAnimation(false)
                mSwipeRefreshLayout?.setRefreshing(false)
                exDialog?.CancelProgressDialog()
                val status: Boolean = model!!.status
                if (status) {
                    // A fresh load either shows the no-data view with the server's message or
                    // replaces the list contents with the new page.
                    if (mViewModel?.listState == ListState.LOADING) {
                        if (model.data.isEmpty() || model.data.size == 0) {
                            noDataAvailable(true, model.responseMsg)
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_recycler_place_filter).visibility = View.VISIBLE
                            noDataAvailable(false)
                            mRecyclerView?.setVisibility(View.VISIBLE)
                            mRecyclerView?.scrollToPosition(0)
                            if (mViewModel?.listState == ListState.LOADING)  {
                                popularPlaceData.clear()
                                addBucketListAdapter?.notifyDataSetChanged()
                            }
                            popularPlaceData.addAll(model.data)
                            addBucketListAdapter?.notifyDataSetChanged()
                        }
                        val arrayList = model.categoryData
                        // Categories are taken only the first time, because later responses find
                        // the list non-empty. The first category becomes the active filter: with
                        // categories [A, B], categoryId becomes A's type.
                        if (!arrayList.isEmpty() && mPopularPlaceCategoryList.isEmpty()) {
                            mRecycleViewPlaceFilter?.setVisibility(View.VISIBLE)
                            mPopularPlaceCategoryList.clear()
                            mPopularPlaceCategoryList.addAll(model.categoryData)
                            mViewModel?.categoryId = model.categoryData[0].categoryType
                            mPlaceFilterAdapter?.notifyDataSetChanged()
                        }
                    } else if (mViewModel?.listState == ListState.PAGINATING) {
                        addBucketListAdapter?.hideRecyclerViewLoader()
                        val arrayList = model.data
                        if (!arrayList.isEmpty() && model.data.size > 0) {
                            popularPlaceData.addAll(model.data)
                            addBucketListAdapter?.notifyDataSetChanged()
                        }
                    }
                } else if (mViewModel?.listState == ListState.PAGINATION_EXHAUST) {
                    addBucketListAdapter?.hideRecyclerViewLoader()
                }
            } catch (e: java.lang.Exception) {
            } finally {
                mRecyclerView?.visibility = View.VISIBLE
                mViewModel?.listState = (ListState.IDLE)
            }
        }
    }

    /**
     * Does nothing when offline; callers handle the error view. Pagination is reset and the list
     * emptied before the request, so the response lands in a clean list. Any exception here is
     * swallowed, and no request is made.
     */
    private fun refreshToCallApi() {
        if (ExCheckInternet.isNetwork(this)) {
            try {
                mViewModel?.resetPaginationValue()
                popularPlaceData.clear()
                addBucketListAdapter?.notifyDataSetChanged()
                // A keyword longer than 2 characters uses keyword search; anything shorter loads
                // nearby places with the session token. This activity only ever sets the keyword
                // to empty or to more than 2 characters.
                if (mViewModel!!.searchKeyword!!.length > 2) {
                    mViewModel?.getKeywordToPlacesList(this)
                } else {
                    mViewModel?.getNearByPlacesList(this, ExSession.getInstance(this).tokenId)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    // setup horizontal recycler view for the place category filter
    private fun setupRecyclerViewPlaceFilter() {
        try {
            mRecycleViewPlaceFilter = findViewById<RecyclerView>(R.id.recycler_place_filter)
            mRecycleViewPlaceFilter?.setNestedScrollingEnabled(false)
            mRecycleViewPlaceFilter?.setHasFixedSize(true)
            placeFilterLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mRecycleViewPlaceFilter?.setLayoutManager(placeFilterLinearLayoutManager)
            // The adapter shares mPopularPlaceCategoryList, so notifyDataSetChanged in the
            // observer is enough to show new categories.
            mPlaceFilterAdapter = PlaceCategoryAdapter(mPopularPlaceCategoryList, this)
            mRecycleViewPlaceFilter?.setAdapter(mPlaceFilterAdapter)
            mPlaceFilterAdapter?.setOnAdaptorItemClickListener(object : PlaceCategoryAdapter.OnPlaceFilterAdapterListener {
                override fun onItemClickListener(position: Int, POJO: PlaceCategoryResponse, view: View?) {
                    // if item clicked to auto scroll to selected tab
                    try {
                        // Puts the tapped category 50 pixels from the start edge, and falls back
                        // to a plain scroll if that throws.
                        if (placeFilterLinearLayoutManager != null) {
                            placeFilterLinearLayoutManager?.scrollToPositionWithOffset(
                                position, (50)
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        if (mRecycleViewPlaceFilter != null) {
                            mRecycleViewPlaceFilter?.scrollToPosition(position)
                        }
                    }

                    // Reloads only when a category is already active and the tapped type differs
                    // from it, compared case-sensitively. Tapping the selected category, or any
                    // category while categoryId is empty, only scrolls the strip.
                    if (!TextUtils.isEmpty(mViewModel?.categoryId) && !mViewModel?.categoryId.equals(
                            POJO?.categoryType,
                            ignoreCase = false
                        )
                    ) {
                        mViewModel?.categoryId = POJO?.categoryType.toString()

                        // The reload is delayed 600 ms, and earlier pending work is dropped, so
                        // quick taps across categories send one request for the last one.
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        mHandlerTabChange.postDelayed({
                            showShimmerAnimation(true)
                            refreshToCallApi()
                        }, 600)
                    }
                }
            })
        } catch (ignored: Exception) {
        }
    }

    fun setupRecyclerView() {
        try {
            mRecyclerView = findViewById(R.id.recyclerView_popular)
            mRecyclerView?.visibility = View.VISIBLE
            mRecyclerView?.setNestedScrollingEnabled(true)
            mRecyclerView?.setHasFixedSize(true)
            // Add and remove animations last 500 ms each.
            val defaultItemAnimator: DefaultItemAnimator = DefaultItemAnimator()
            defaultItemAnimator.setAddDuration(500)
            defaultItemAnimator.setRemoveDuration(500)
            mRecyclerView?.setItemAnimator(defaultItemAnimator)
            val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = manager

            // The adapter shares popularPlaceData, so the observer's list edits plus
            // notifyDataSetChanged drive what is shown.
            addBucketListAdapter = AddBucketListAdapter(popularPlaceData, this)
            mRecyclerView?.adapter = addBucketListAdapter

            addBucketListAdapter?.onAdapterItemClickListener(object : AddBucketListAdapter.OnItemAdapterClickListener {

                override fun onItemClick(position: Int, view: View?, placeId: String?) {
                    try {
                        // Builds the "from" extra from the tapped place: latitude 12.9 and
                        // longitude 77.6 give "0<->12.9,77.6". The details class is loaded by
                        // name, and any failure, including a missing class or null item, is
                        // ignored without opening anything.
                        val oPlaceData: PlaceResponseModel = popularPlaceData[position]!!
                        val from = "0<->" + oPlaceData.placeLat + "," + oPlaceData.placeLong
                        // move to place details
                        val intent = Intent(this@AddBucketListActivity, Class.forName(AppClassFactoryUtil.APP_PLACE_DETAILS_CLASS_NAME))
                        intent.putExtra("from", from)
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, oPlaceData.placeName)
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, oPlaceData.placeName)
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, oPlaceData)
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, ScreenType.popularLocation.toString())
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivityForResult(intent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST)
                    } catch (ignored: Exception) {
                    }
                }

                // Logs an analytics event for add or remove. It then records the tapped row and
                // sets its status to FLAG_ONE or FLAG_ZERO before the server call, so the model
                // reflects the tap at once.
                override fun onItemAddClick(position: Int, v: View?, placeId: String, isAdded: Boolean) {
                    if (isAdded)
                        ExResUtils.logFirebaseCustomEvent(this@AddBucketListActivity, ExResUtils.FirebaseBucketListEvents.bucketlistAddtoBucketClick.getAction())
                    else ExResUtils.logFirebaseCustomEvent(this@AddBucketListActivity, ExResUtils.FirebaseBucketListEvents.bucketlistAddtoBucketRemoveClick.getAction())
                    val addBucketListPlaceId = popularPlaceData[position]!!.placeID
                    mSelectedPlaceModel = popularPlaceData[position]
                    SELECTED_USER_POSITION = position // assigning user selected position
                    // An empty placeID skips the status change and both calls, but the event and
                    // the selection above are still recorded.
                    if (addBucketListPlaceId.length > 0) {
                        val flag: String?
                        flag = if (isAdded) ExCommonVar.FLAG_ONE
                        else ExCommonVar.FLAG_ZERO

                        popularPlaceData[position]!!.setBucketStatus(flag)
                        ExLog.ShowELog(
                            "onItemAddClick", "addBucketPlaceId Click " + "placeId :  " +
                                    addBucketListPlaceId + " isAdded " + isAdded
                        )
                        // The library hook runs only when placeLibrary is set. The API call
                        // receives the place id in both id arguments.
                        PlaceModLibrary.placeLibrary?.addRemovePlaceInBucket(context, addBucketListPlaceId, isAdded)
                        PostModuleApisRepo.getInstance().apiAddRemoveBucketList(
                            context,
                            addBucketListPlaceId,
                            addBucketListPlaceId,
                            isAdded,
                            ExApiKeys.RequestScreen.defaultScreen.getAction(), "addRemoveBucketList", null, object : ResponseListener {
                                // Errors are ignored, so a failed request leaves the local status
                                // already changed.
                                override fun getResponseError(error: String?, message: String?) {
                                }

                                // Shows the response's Message field as a snackbar; a non-JSON
                                // body only prints a stack trace.
                                override fun getResponse(response: String?, responseCode: String?) {
                                    try {
                                        val oJSONResponse = JSONObject(response)
                                        ExToast.custSnackbar(this@AddBucketListActivity, oJSONResponse.optString(ExApiKeys.Message))
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                    }
                }
            })
            mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Paging requires an idle list state, the view model allowing more pages, no
                    // footer loader running and a downward scroll.
                    if (mViewModel?.listState == ListState.IDLE
                        && mViewModel?.canPaginate == true && addBucketListAdapter?.isLoading == false
                        && dy > 0
                    ) {
                        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        val totalItemCount = linearLayoutManager!!.itemCount
                        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        ExLog.ShowELog("onScrolled", " totalItemCount $totalItemCount lastVisibleItem $lastVisibleItem")
                        // Loads the next page when the last visible row is within two of the end:
                        // with 20 items, index 18 or higher triggers it. Unlike refreshToCallApi,
                        // this neither resets pagination nor clears the list, so results append.
                        if (lastVisibleItem >= totalItemCount - 2) {
                            if (ExCheckInternet.isNetwork(this@AddBucketListActivity)) {
                                addBucketListAdapter?.showRecyclerViewLoader()
                                // Any non-empty keyword pages through keyword results; otherwise
                                // nearby places are paged without passing the session token.
                                if (!TextUtils.isEmpty(mViewModel?.searchKeyword)) {
                                    mViewModel?.getKeywordToPlacesList(this@AddBucketListActivity)
                                } else {
                                    mViewModel?.getNearByPlacesList(this@AddBucketListActivity)
                                }
                            } else {
                                ExToast.internetConnectionErrorSnackbar(this@AddBucketListActivity)
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        } catch (ignored: Exception) {
        }
    }

    private fun setupShimmerAnimation() {
        try {
            mShimmerViewContainer = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            // The shimmer placeholder's background follows the dark or normal card color; if the
            // view is missing, nothing changes.
            if (ExSession.getInstance(this).isScreenDarkMode) {
                val shimmerView = findViewById<View>(R.id.include_shimmer_view_add_bucket)
                if (shimmerView != null) {
                    shimmerView.setBackgroundColor(resources.getColor(color.dark_mode_card_background_color))
                }
            } else {
                val shimmerView = findViewById<View>(R.id.include_shimmer_view_add_bucket)
                if (shimmerView != null) {
                    shimmerView
                        .setBackgroundColor(
                            resources
                                .getColor(color.normal_mode_card_background_color)
                        )
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * @param isNeedToShow if true shimmer will be visible or invisible
     */
    private fun showShimmerAnimation(isNeedToShow: Boolean) {
        // Does nothing if setup never found the shimmer container. Showing it hides the list, but
        // hiding it does not bring the list back; the observer's finally block does that.
        try {
            if (mShimmerViewContainer != null) {
                if (isNeedToShow) {
                    mRecyclerView?.visibility = View.GONE
                    findViewById<View?>(R.id.include_shimmer_view_add_bucket)?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                } else {
                    findViewById<View?>(R.id.include_shimmer_view_add_bucket)?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun setupNetworkErrorGif(isNeedToShow: Boolean, isNeedToSnackBarMsg: Boolean) {
        // The error layout's visibility always follows isNeedToShow. The second flag picks between
        // the full error view with gif and retry, and a snackbar only.
        findViewById<View?>(R.id.include_ll_network_error)?.visibility = if (isNeedToShow) View.VISIBLE else View.GONE
        if (isNeedToShow) {
            if (isNeedToSnackBarMsg) {
                img_network_error = findViewById(com.lorrenia.resources.R.id.img_network_error)

                findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_msg)?.setTextColor(
                    DarkModeOnOffUtils
                        .getTextColorColor(this)
                );
                findViewById<TextView?>(com.lorrenia.resources.R.id.txt_network_sub_msg)?.setTextColor(
                    DarkModeOnOffUtils
                        .getSubTextColor(this)
                );
                // The gif variant follows dark mode so it contrasts with the background.
                if (ExSession.getInstance(this).isScreenDarkMode) {
                    if (img_network_error != null) Glide.with(this)
                        .asGif()
                        .load(drawable.wifi_white_gif)
                        .into(img_network_error!!)
                } else {
                    if (img_network_error != null) Glide.with(this)
                        .asGif()
                        .load(drawable.wifi_black_gif)
                        .into(img_network_error!!)
                }
                val txtNetworkRefresh =
                    findViewById<View?>(com.lorrenia.resources.R.id.txt_network_error_refresh)
                // Retry hides the error view and checks the network again 500 ms later. If still
                // offline it shows the view again; otherwise it starts a fresh load. This post
                // does not clear pending handler work first.
                txtNetworkRefresh?.setOnClickListener {
                    val layoutNetworkError = findViewById<View?>(R.id.include_ll_network_error)
                    layoutNetworkError?.visibility = View.GONE
                    mHandlerTabChange.postDelayed(
                        Runnable {
                            if (!ExCheckInternet.isNetwork(this)) {
                                val layoutNetworkError = findViewById<View?>(R.id.include_ll_network_error)
                                layoutNetworkError?.visibility = View.VISIBLE
                            } else {
                                val layoutNetworkError =
                                    findViewById<View?>(R.id.include_ll_network_error)
                                layoutNetworkError?.visibility = View.GONE
                                showShimmerAnimation(true)
                                refreshToCallApi()
                            }
                        }, 500
                    )
                }
            } else {
                ExToast.internetConnectionErrorSnackbar(this)
            }
        }
    }

    /**
     * @param isShowDataMissingError If true - show the no data message
     */
    private fun noDataAvailable(isShowDataMissingError: Boolean, responseMsg: ApiResponseMsg? = null) {
        try {
            // Text colors are reapplied on every call, so the no-data texts follow the current
            // mode even when only hiding.
            findViewById<TextView>(com.lorrenia.resources.R.id.textNoDataFound).setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
            findViewById<TextView>(com.lorrenia.resources.R.id.text_no_data_found_des).setTextColor(DarkModeOnOffUtils.getTextColorColor(this))

            // Showing the no-data view also stops the shimmer and hides the list, so they never
            // overlap.
            if (isShowDataMissingError) {
                showShimmerAnimation(false)
                mRecyclerView?.setVisibility(View.GONE)
                findViewById<View?>(R.id.layout_reward_no_data_available)?.visibility = View.VISIBLE
                // The server's heading and text are used only when the heading is non-empty.
                // Otherwise the default no-data string is shown and the description is blanked.
                if (responseMsg != null && responseMsg.heading.length > 0) {
                    findViewById<TextView>(com.lorrenia.resources.R.id.textNoDataFound).setText(responseMsg.getHeading())
                    findViewById<TextView>(com.lorrenia.resources.R.id.text_no_data_found_des).setText(responseMsg.getText())
                } else {
                    findViewById<TextView>(com.lorrenia.resources.R.id.textNoDataFound).setText(resources.getString(string.no_data_on_list))
                    findViewById<TextView>(com.lorrenia.resources.R.id.text_no_data_found_des).setText("")
                }
            } else {
                findViewById<View?>(R.id.layout_reward_no_data_available)?.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }
}
