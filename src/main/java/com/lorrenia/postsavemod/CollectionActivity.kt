/*
 * Shows the user's saved-post collections in a two-column grid, loading them page by page through
 * PostSaveViewModel and appending or replacing rows as collectionListLiveData emits. A scroll
 * listener asks for the next page near the end of the list, and isLoadingData keeps a second
 * request from starting while one is pending. Other screens push inserts, renames and deletes
 * through the companion LiveData objects. Each of those observers acts only while its
 * observe*Active flag is true, then clears the flag, so a single push is handled once. The
 * companion LiveData must exist before setupLiveDataObserve runs; onDestroy clears the flags and
 * the static references again.
 */
package com.lorrenia.postsavemod

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.lorrenia.models_module.postsave.CollectionData
import com.lorrenia.postsavemod.adapters.CollectionCatAdapter
import com.lordador.Adapters.GridSpacingItemDecoration
import com.lorrenia.postsavemod.utils.PostSaveUtil
import com.lorrenia.postsavemod.viewmodel.PostSaveViewModel
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.listeners.RecycleListener
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.facebook.shimmer.ShimmerFrameLayout

import kotlinx.coroutines.launch

class CollectionActivity : ExBaseActivity() {

    /**
     * One instance per screen, so the initial fetch, swipe refresh, retry and the scroll
     * listener's canPaginate check all use the same view model state.
     */
    var postSaveViewModel = PostSaveViewModel()
        private set
    /**
     * The adapter is built over this same list object in setupRecyclerView, so every add, clear or
     * remove here changes what the grid shows once the adapter is notified.
     */
    val collectionList = ArrayList<CollectionData>()
    private val collectionTempList = ArrayList<CollectionData>()
    var mRecyclerAdapter: CollectionCatAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Stays -1 until an item is tapped; the rename and delete observers bounds-check it before
     * using it as an index.
     */
    var selectedItemPosition = -1
    private val perPageDataCount = 20
    /**
     * True while a next-page fetch is pending. The list observer appends when it is set and
     * replaces when it is not, and the scroll listener will not start another fetch while it is
     * set.
     */
    var isLoadingData = false
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The item last tapped; the rename observer changes its name in place, and because it is the
     * object held in collectionList, the grid shows the new name after a redraw.
     */
    var selectedCollectionData: CollectionData? = null

    /**
     * Static so other screens can post to these without a reference to this activity; onCreate
     * creates fresh instances and onDestroy sets them back to null.
     */
    companion object {
        private val mIsUpdating = MutableLiveData<Boolean>()
        var CollectionDataLive: MutableLiveData<CollectionData>? = null
            private set
        var CollectionUpdateDataLive: MutableLiveData<CollectionData>? = null
            private set
        var CollectionDeleteDataLive: MutableLiveData<Int>? = null
            private set
        /**
         * One-shot gates: a push on the matching LiveData is ignored unless its flag was set to
         * true first.
         */
        var observeInsertActive = false
        var observeUpdateActive = false
        var observeDeleteActive = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)

        // These must be created before setupLiveDataObserve, because it attaches through safe
        // calls and would attach nothing to a null. A new instance holds no value, so nothing
        // posted to an earlier instance is delivered again here.
        CollectionDataLive = MutableLiveData()
        CollectionUpdateDataLive = MutableLiveData()
        CollectionDeleteDataLive = MutableLiveData()

        // Failures while applying insets or the status bar colour are swallowed, so the screen
        // still loads without them.
        try {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            val rootView = contentView.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            ExResUtils.setStatusBarColor(this, window)
        } catch (_: Exception) {
        }

        setupNetworkErrorGif()
        // The add button stays disabled and half transparent until the list observer's finally
        // block enables it after the first response.
        isPlushIconActive(false)
        setupRecyclerView()
        setupLiveDataObserve()
        try {
            val activity = this
            val rootLayout = findViewById<LinearLayout>(R.id.collection_root_view)
            rootLayout.setBackgroundColor(
                DarkModeOnOffUtils.getScreenBackgroundColor(
                    activity
                )
            )

            val CollectionList_toolbar = findViewById<RelativeLayout>(R.id.collection_toolbar)
            CollectionList_toolbar.setBackgroundColor(
                DarkModeOnOffUtils.getToolbarBgColor(
                    activity
                )
            )

            val view_line = findViewById<View>(R.id.toolbar_line)
            view_line.setBackgroundColor(
                DarkModeOnOffUtils.getToolbarDividerLine(
                    activity
                )
            )

            val title = findViewById<TextView>(R.id.toolbar_title_collection)
            title.setTextColor(
                DarkModeOnOffUtils.getToolbarTextColor(
                    activity
                )
            )
        } catch (_: Exception) {
        }
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)

        val activity = this
        val imgAddCollection = findViewById<ImageView>(R.id.img_add_collection)
        imgAddCollection.setOnClickListener { view: View ->
            try {
                // Continues only when ClickManager reports this view id as clickable.
                if (ClickManager.getInstance().isClickable1s(view.id)) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FIREBASE_EVENT_SP_Saved_NC_Button
                    )
                    // Set before the sheet opens, so the insert observer accepts the next value
                    // posted to CollectionDataLive.
                    observeInsertActive = true
                    PostSaveUtil.openBSCollactionFragment(
                        "0",
                        CollectionActivity::class.java.name,
                        activity.supportFragmentManager,
                        "",
                        false
                    )
                }
            } catch (_: Exception) {
            }
        }

        // The "Add collection" word beside the circle acts as the circle does.
        findViewById<View>(R.id.txt_add_collection).setOnClickListener {
            if (imgAddCollection.isEnabled) imgAddCollection.performClick()
        }

        val CollectionListBack = findViewById<ImageView>(R.id.collection_list_back)
        DarkModeOnOffUtils.getToolbarBackIcon(this, CollectionListBack)
        findViewById<ImageView>(R.id.collection_list_back).setOnClickListener {
            activity.finish()
        }

        swipeRefreshLayout = findViewById(R.id.collection_swipe_Refresh)
        // Swipe refresh asks the view model to reload; the list observer's finally block stops the
        // spinner when data arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.setOnRefreshListener {
                activity.postSaveViewModel.onRefresh(activity)
            }
        }

        // When online, the shimmer placeholder shows until the first emission hides it. When
        // offline, no fetch is made and the full-screen error with its retry button is shown.
        if (ExCheckInternet.isNetwork(this)) {
            showContentPlaceholderAnimation(true)
            postSaveViewModel.fetchCollectionList(this)
        } else {
            fullScreeInternetErrorDisplay(true)
        }
    }

    /**
     * Wires the list LiveData and the three companion LiveData objects to this activity's
     * lifecycle, so their callbacks run only while it is active.
     */
    private fun setupLiveDataObserve() {
        val collectionLiveData = postSaveViewModel.collectionListLiveData
        collectionLiveData.observe(this, Observer<List<CollectionData>> { collectionList ->
            try {
                // A non-empty page is appended during pagination, after its footer loader is
                // hidden; otherwise it replaces the list, as on first load or refresh. Example:
                // first load gives 20 items; a scroll fetch then returns 20 with isLoadingData
                // true, giving 40.
                if (collectionList!!.isNotEmpty() && collectionList.size > 0) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader()
                    } else {
                        this.collectionList.clear()
                    }
                    this.collectionList.addAll(collectionList)
                    ExLog.ShowELog(
                        CollectionActivity::class.java.name,
                        "collectionList size : " + this.collectionList.size + " collectionTempList size : " + this.collectionTempList.size
                    )

                    if (null != mRecyclerAdapter) {
                        // The adapter is handed the full list and then redrawn completely, because
                        // a replace can change every row.
                        mRecyclerAdapter!!.updateCollectionDataList(this.collectionList)
                    }
                    mRecyclerAdapter?.notifyDataSetChanged()
                    mRecyclerView?.visibility = View.VISIBLE
                } else {
                    // An empty page leaves the list as it was; only the footer loader is removed
                    // if a page fetch was pending.
                    if (isLoadingData) hideRecyclerViewLoader()
                }
            } catch (_: Exception) {

            } finally {
                // The finally block runs whatever the emission held, even after a swallowed
                // exception: it enables the add button, clears the paging flag, hides the error
                // and shimmer views and stops the swipe spinner.
                isPlushIconActive(true)

                isLoadingData = false
                fullScreeInternetErrorDisplay(false)
                showContentPlaceholderAnimation(false)
                if (swipeRefreshLayout == null) return@Observer
                swipeRefreshLayout?.isRefreshing = false
            }
        })

        // insert collectionData
        CollectionDataLive?.observe(this, Observer<CollectionData> { collectionData ->
            if (observeInsertActive) {
                // The flag is cleared first, so only one value is taken per opening of the sheet.
                observeInsertActive = false
                try {
                    if (collectionList.size >= 0) {
                        // Index 1 (or 0 on an empty list) leaves the item at position 0 in front,
                        // and the adapter is told about the same insert so both lists stay in step.
                        collectionList.add(minOf(1, collectionList.size), collectionData)
                        mRecyclerAdapter?.insertCollectionDataList(collectionData)
                    }
                } catch (_: Exception) {
                }
            }
        })

        // delete collectionData
        CollectionDeleteDataLive?.observe(this, Observer<Int> { integer ->
            if (observeDeleteActive) {
                // The posted integer is not read; the row to delete is the one recorded by the
                // last item tap.
                observeDeleteActive = false
                try {
                    // The index is checked against the current list size so a stale or -1 position
                    // removes nothing.
                    if (selectedItemPosition >= 0 && selectedItemPosition < collectionList.size
                    ) {
                        // Runs in lifecycleScope, which is cancelled when the activity is
                        // destroyed. It removes each post id of the deleted collection from the
                        // session's saved ids and logs the set before and after.
                        lifecycleScope.launch {
                            try {
                                val collectionData = collectionList[selectedItemPosition]
                                // A null postInfo skips the id cleanup, but the row is still
                                // removed below.
                                val postInfoList =
                                    if (collectionData != null) {
                                        collectionData.postInfo
                                    } else {
                                        null
                                    }
                                val beforeRemoveSavedPostId =
                                    ExSession.getInstance(this@CollectionActivity).savedPostId
                                ExLog.ShowELog(
                                    CollectionActivity::class.java.name,
                                    " Before_Remove_Saved_PostId : $beforeRemoveSavedPostId"
                                )
                                if (postInfoList != null) {
                                    for (postInfo in postInfoList) {
                                        ExSession.getInstance(this@CollectionActivity)
                                            .removeSavedPostId(postInfo.postID)
                                        ExLog.ShowELog(
                                            CollectionActivity::class.java.name,
                                            " remove_Saved_PostId : " + postInfo.postID
                                        )
                                    }
                                }
                            } catch (_: Exception) {
                            } finally {
                                ExLog.ShowELog(
                                    CollectionActivity::class.java.name,
                                    " After_Remove_Saved_PostId : ${
                                        ExSession.getInstance(this@CollectionActivity)
                                            .savedPostId
                                    }"
                                )
                            }
                            // The list and the adapter drop the same index together on the UI
                            // thread so their positions stay matched. This runs even when the
                            // session cleanup threw. Example: deleting position 3 of 10 leaves 9
                            // items, and the adapter is told about position 3.
                            runOnUiThread {
                                collectionList.removeAt(selectedItemPosition)
                                mRecyclerAdapter?.removeNotifyItem(selectedItemPosition)
                            }
                        }
                    }
                } catch (_: Exception) {

                }
            }
        })

        // update collectionData
        CollectionUpdateDataLive?.observe(this, Observer<CollectionData> { collectionData ->
            if (observeUpdateActive) {
                // The flag is cleared at once; only collectionName is copied onto the tapped item,
                // and that item is passed as the change payload for its row.
                try {
                    observeUpdateActive = false
                    if (selectedItemPosition >= 0 && collectionList.size > selectedItemPosition) {
                        selectedCollectionData?.collectionName = collectionData.collectionName
                        mRecyclerAdapter?.notifyItemChanged(
                            selectedItemPosition,
                            selectedCollectionData
                        )
                    }
                } catch (_: Exception) {
                }
            }
        })
    }

    /**
     * Clears the gates and static references, so later pushes from other screens find no LiveData
     * tied to this destroyed activity. LiveData itself drops lifecycle-bound observers on destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            observeInsertActive = false
            observeUpdateActive = false
            observeDeleteActive = false
            CollectionDataLive = null
            CollectionUpdateDataLive = null
            CollectionDeleteDataLive = null
            CollectionUpdateDataLive?.removeObservers(this)
            CollectionDeleteDataLive?.removeObservers(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the two-column grid and its adapter, adds scroll-driven paging, and sets up item taps
     * that remember the selection and open the saved-post list.
     */
    private fun setupRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        val linearLayoutManager = LinearLayoutManager(this)
        val GridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        mRecyclerView!!.layoutManager = GridLayoutManager
        mRecyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(2, 20, false))
        }


        // The adapter receives collectionList itself rather than a copy of it.
        mRecyclerAdapter = CollectionCatAdapter(collectionList, this, 1)
        mRecyclerView!!.adapter = mRecyclerAdapter
        mRecyclerAdapter!!.notifyDataSetChanged()

        mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Fetches the next page only when the view model allows paging, no fetch is pending,
            // the user is scrolling down and the last visible row is within 4 of the end. With 20
            // items, a last visible position of 16 triggers a fetch and 15 does not. The cast
            // holds because GridLayoutManager extends LinearLayoutManager.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (postSaveViewModel.canPaginate && !isLoadingData) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val totalItemCount = linearLayoutManager!!.itemCount
                    val lastItem = linearLayoutManager.findLastVisibleItemPosition()

                    val visibleThreshold = 4
                    if (dy > 0) {
                        if (lastItem >= collectionList.size - visibleThreshold) {
                            // When offline, nothing is set, so a later scroll tries again.
                            if (ExCheckInternet.isNetwork(this@CollectionActivity)) {
                                showRecyclerViewLoader()
                                // Set before the fetch so further scroll events skip;
                                // showRecyclerViewLoader sets it only when the list is non-empty,
                                // and this line covers the empty case.
                                isLoadingData = true
                                postSaveViewModel.fetchCollectionList(this@CollectionActivity)
                            }
                        }
                    }
                }
            }
        })
        mRecyclerAdapter!!.setClickListener(object : RecycleListener {
            // Records the position and item for the rename and delete observers, then opens
            // SavedPostListActivity. Its extras include the post count, the collection id run
            // through ExTermLayoutUtil.decryptionPM, the session token, the name, the favourite
            // flag and both tab headings.
            override fun itemClicked(tag: String?, view: View, position: Int) {
                try {
                    if (collectionList != null && collectionList.size > position) {
                        selectedCollectionData = collectionList[position] as CollectionData
                        if (null != selectedCollectionData) {
                            ExResUtils.logFirebaseCustomEvent(
                                context,
                                ExResUtils.FIREBASE_EVENT_SP_Collection_PostList
                            )
                            selectedItemPosition = position
                            val intent = Intent(this@CollectionActivity, SavedPostListActivity::class.java)
                            intent.putExtra("postInfoSize", selectedCollectionData?.postInfo?.size)
                            intent.putExtra(ExIntentKeys.INTENT_DATA1, "postSave")
                            ExLog.ShowELog(
                                CollectionActivity::class.java.name,
                                " collectionID " + selectedCollectionData?.collectionID
                            )
                            ExLog.ShowELog(
                                CollectionActivity::class.java.name,
                                " collectionID after : " + ExTermLayoutUtil.decryptionPM(
                                    selectedCollectionData?.collectionID
                                )
                            )
                            intent.putExtra(
                                ExIntentKeys.INTENT_DATA2,
                                ExTermLayoutUtil.decryptionPM(selectedCollectionData?.collectionID)
                            )
                            intent.putExtra(
                                ExIntentKeys.INTENT_DATA3,
                                ExSession.getInstance(this@CollectionActivity).tokenId
                            )

                            intent.putExtra(
                                ExIntentKeys.INTENT_DATA6,
                                selectedCollectionData?.collectionName
                            )
                            intent.putExtra(
                                "IsFavourite",
                                selectedCollectionData?.isFavourite
                            )
                            intent.putExtra(
                                "tabText1",
                                selectedCollectionData?.heading_tab1
                            )
                            intent.putExtra(
                                "tabText2",
                                selectedCollectionData?.heading_tab2,
                            )
                            startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * The footer loader is shown only when rows exist to place it under.
     */
    private fun showRecyclerViewLoader() {
        if (collectionList.size > 0) {
            isLoadingData = true
            if (null != mRecyclerAdapter) mRecyclerAdapter!!.showRecyclerViewLoader()
        }
    }

    /**
     * Acts only while isLoadingData is still set, which is why the list observer calls it before
     * its finally block clears the flag.
     */
    private fun hideRecyclerViewLoader() {
        if (isLoadingData && null != mRecyclerAdapter) mRecyclerAdapter!!.hideRecyclerViewLoader()
    }

    /**
     * Turning the shimmer on also hides the grid. Turning it off does not show the grid again; the
     * list observer does that only for a non-empty page.
     */
    private fun showContentPlaceholderAnimation(flag: Boolean) {
        if (flag) {
            findViewById<View>(R.id.layout_content_placeholder_animation).visibility = View.VISIBLE
            mShimmerViewContainer?.startShimmer()
            mRecyclerView?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_content_placeholder_animation).visibility = View.GONE
            mShimmerViewContainer?.stopShimmer()
        }
    }

    fun fullScreeInternetErrorDisplay(flag: Boolean) {
        if (flag) {
            findViewById<View>(R.id.collection_network_error_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.collection_network_error_layout).visibility =
                View.GONE
        }
    }

    /**
     * Styles the network-error panel from the session's dark-mode setting: text colour plus a
     * white or black wifi GIF loaded through Glide.
     */
    private fun setupNetworkErrorGif() {

        val img_network_error =
            findViewById<View>(com.lorrenia.resources.R.id.img_network_error) as ImageView
        if (ExSession.getInstance(this).isScreenDarkMode) {
            (findViewById<View>(com.lorrenia.resources.R.id.txt_network_msg) as TextView).setTextColor(
                resources.getColor(
                    com.lorrenia.resources.R.color.dark_mode_text_main_color
                )
            )
            (findViewById<View>(com.lorrenia.resources.R.id.txt_network_sub_msg) as TextView).setTextColor(
                resources.getColor(
                    com.lorrenia.resources.R.color.dark_mode_text_main_color
                )
            )
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                .into(img_network_error)
        } else {
            (findViewById<View>(com.lorrenia.resources.R.id.txt_network_msg) as TextView).setTextColor(
                resources.getColor(
                    com.lorrenia.resources.R.color.normal_mode_text_main_color
                )
            )
            (findViewById<View>(com.lorrenia.resources.R.id.txt_network_sub_msg) as TextView).setTextColor(
                resources.getColor(
                    com.lorrenia.resources.R.color.normal_mode_text_main_color
                )
            )
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                .into(img_network_error)
        }

        val activity = this
        // Retry hides the error and shows the shimmer. It refreshes if online; otherwise it at
        // once goes back to the error view.
        findViewById<View>(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener { view: View ->
            activity.fullScreeInternetErrorDisplay(false)
            activity.showContentPlaceholderAnimation(true)
            if (ExCheckInternet.isNetwork(activity)) {
                activity.postSaveViewModel.onRefresh(activity)
            } else {
                activity.showContentPlaceholderAnimation(false)
                activity.fullScreeInternetErrorDisplay(true)
            }
        }
    }

    /**
     * Besides the look of the add button, its enabled state also decides whether the
     * add-collection text forwards taps to it.
     */
    private fun isPlushIconActive(activateIcon: Boolean) {
        if (activateIcon) {
            findViewById<ImageView>(R.id.img_add_collection)?.isEnabled = true
            findViewById<ImageView>(R.id.img_add_collection)?.setAlpha(1F)
        } else {
            findViewById<ImageView>(R.id.img_add_collection)?.isEnabled = false
            findViewById<ImageView>(R.id.img_add_collection)?.setAlpha(0.5F)
        }
    }
}
