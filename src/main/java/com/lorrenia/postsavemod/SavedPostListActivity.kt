/*
 * Shows the saved posts of one collection as two tabs, a post list and a media list, or a no-data
 * view when the item count passed in the intent is zero. onCreate reads the collection id, title,
 * favourite flag, tab labels and count from intent extras, then builds the toolbar and pager. The
 * three-dot menu loads master data off the main thread and opens a bottom sheet to manage the
 * collection. Renames come back through shared LiveData in PostSaveUtil, and deletes are reported
 * through CollectionActivity before the screen closes.
 */
package com.lorrenia.postsavemod

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.models_module.master.MDCountResponseBaseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.postsavemod.fragments.SavedMediaPostExplurgeFragment
import com.lorrenia.postsavemod.fragments.SavedPostExplurgeFragment
import com.lorrenia.postsavemod.utils.PostSaveUtil
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.adopter.NonSwipeableViewPager
import com.lorrenia.resources.adopter.ViewPagerAdapter
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExPublicEnumVar.masterDataType
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.resources.utils.ExToast
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

class SavedPostListActivity : ExBaseActivity() {

    private var mTabLayout: TabLayout? = null

    /**
     * Count of saved items taken from the "postInfoSize" extra, defaulting to 0; it picks the
     * no-data view or the pager and is passed to the first fragment.
     */
    private var postInfoSize: Int = 0
    private var viewPager: NonSwipeableViewPager? = null

    /**
     * Session token passed to both fragments as the profile user key.
     */
    private var mProfileUserTokenKey: String = ""
    private var collectionName: String = ""

    var sToolbarTitle: String? = ""
    /**
     * Raw "IsFavourite" extra; only the exact value "0" makes the three-dot menu visible.
     */
    private var isFavourite: String? = ""

    private var tabText1: String? = ""
    private var tabText2: String? = ""

    @SuppressLint("MissingInflatedId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dark-mode flag picks between two layouts, so every view id used below must exist in
        // both of them.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_saved_post_list_dm)
        } else {
            setContentView(R.layout.activity_saved_post_list)
        }
        mProfileUserTokenKey = ExSession.getInstance(this).tokenId
        sToolbarTitle = intent.getStringExtra(ExIntentKeys.INTENT_DATA6)
        isFavourite = intent.getStringExtra("IsFavourite")
        try {
            // The root child of the content frame gets the Android 35 window handling, the status
            // bar colour and a theme background; any failure here is swallowed so the screen still
            // opens.
            val childAt = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ExResUtils.applyAndroid35(this, window, childAt)
            ExResUtils.setStatusBarColor(this, window)
            if (ExSession.getInstance(this).isScreenDarkMode) childAt.setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color, null))
            else  childAt.setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color, null))

        } catch (e: Exception) {
        }
        try {
            tabText1 = intent.getStringExtra("tabText1")
            tabText2 = intent.getStringExtra("tabText2")
        } catch (e: Exception) {

        }

        findViewById<TextViewFont>(R.id.toolbar_title_post_saved).text = sToolbarTitle
        // The observer is registered here, but it ignores emissions until observeActive is set by
        // the menu click.
        setupObserve()
        postInfoSize = intent.getIntExtra("postInfoSize", 0)

        DarkModeOnOffUtils.getToolbarBackIcon(this, findViewById(R.id.img_toolbar_back_post_save))
        findViewById<ImageView>(R.id.img_toolbar_back_post_save).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.toolbar_menu_dot).setOnClickListener {
            ExResUtils.logFirebaseCustomEvent(
                this, ExResUtils.FIREBASE_EVENT_SP_COLLECTIONLIST_THREEDOT
            )
            // The master-data read goes through the database, so it runs on a background thread.
            // Its result is stored in PostSaveUtil before the bottom sheet opens on the UI thread.
            AsyncTask.execute {
                PostSaveUtil.postMsgDataModel =
                    (ExJsonUtil.convertJsonToModel(
                        ExDbClient.getInstance(this@SavedPostListActivity).appDatabase.masterDataDao().getMasterData(masterDataType.MasterCount.toString()).data,
                        MDCountResponseBaseModel::class.java
                    ) as MDCountResponseBaseModel).post_Msg_Data

                runOnUiThread {
                    // The collection id and title are read from the intent again on each click,
                    // and INTENT_DATA6 may have been rewritten by an earlier rename.
                    var sCollection_id: String? = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
                    collectionName = java.lang.String.valueOf(intent.getStringExtra(ExIntentKeys.INTENT_DATA6))
                    // This local copy shadows the field of the same name, and the bottom sheet
                    // receives the local copy.
                    var collectionName = collectionName

                    // Arms the one-shot toolbar observer so that the next rename emitted from the
                    // bottom sheet updates this screen's title.
                    observeActive = true
                    PostSaveUtil.makeBSManageCollection(this, sCollection_id, collectionName, "postDetails", supportFragmentManager,
                        object : ResponseListener {
                            override fun getResponse(response: String?, requestName: String?) {

                                // Only the remove response is handled here. A true "status" shows
                                // the server message, posts 1 to CollectionActivity's delete
                                // LiveData so that screen can react, and closes this one.
                                if (requestName.equals("updateRemoveCollectionName", ignoreCase = true)) {
                                    try {
                                        val obj = JSONObject(response)
                                        if (obj.optBoolean("status")) {
                                            ExToast.showToast(this@SavedPostListActivity, obj.optString(ExApiKeys.Message))
                                            CollectionActivity.CollectionDeleteDataLive!!.postValue(1)
                                            finish()
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }

                            override fun getResponseError(response: String?, requestName: String?) {
                            }
                        })
                }

            }
        }
        // With a count of zero, setupViewPager never runs, so the pager has no adapter and
        // createTabIcons is not called.
        if (postInfoSize == 0) {
            findViewById<View>(R.id.include_no_data_found).visibility = View.VISIBLE

            if (ExSession.getInstance(this).isScreenDarkMode) {
                findViewById<ImageView>(R.id.img_post_save_NoDataFound).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_no_post_available_dm)
                findViewById<TextViewMediumFont>(R.id.textPostSaveNodata).setTextColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color))
            } else {
                findViewById<ImageView>(R.id.img_post_save_NoDataFound).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_no_post_available)
                findViewById<TextViewMediumFont>(R.id.textPostSaveNodata).setTextColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color))
            }

        } else {

            setupViewPager()
            findViewById<View>(R.id.include_no_data_found).visibility = View.GONE

        }
        // An empty, missing or non-"0" IsFavourite hides the menu. For example, "1" hides it and
        // "0" shows it.
        if (!TextUtils.isEmpty(isFavourite) && isFavourite == "0") findViewById<View>(R.id.toolbar_menu_dot).visibility = View.VISIBLE
        else findViewById<View>(R.id.toolbar_menu_dot).visibility = View.GONE
    }


    /**
     * One-shot gate for the toolbar observer: the menu click sets it to true, and the first
     * emission after that sets it back to false. A second rename without another click is
     * therefore ignored.
     */
    var observeActive = false
    private fun setupObserve() {

        // LiveData replays its latest value when it starts observing. Because observeActive starts
        // false, that stale title is dropped.
        PostSaveUtil.mutableLiveDataPostActivityToolbarUpdate.observe(this) { s: String ->

            if (observeActive) {
                // The gate is cleared before the title is applied, so it is consumed even when the
                // new string is empty.
                observeActive = !observeActive
                try {
                    if (!TextUtils.isEmpty(s)) {
                        sToolbarTitle = s
                        findViewById<TextViewFont>(R.id.toolbar_title_post_saved).text =
                            s
                        if (intent != null) {
                            // Writing the new title back into INTENT_DATA6 lets later menu clicks
                            // read the renamed collection rather than the title the screen was
                            // launched with.
                            intent.putExtra(ExIntentKeys.INTENT_DATA6, sToolbarTitle)
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        observeActive = false
        // The companion and PostSaveUtil LiveData objects outlive this activity, so observers tied
        // to it are removed here.
        PostSaveUtil.mutableLiveDataPostActivityToolbarUpdate.removeObservers(this)
        tabItemHeading1.removeObservers(this)
        tabItemHeading2.removeObservers(this)
    }

    /**
     * The order matters: the adapter must be set before setupWithViewPager creates one tab per
     * page, and the tabs must exist before createTabIcons labels and styles them.
     */
    private fun setupViewPager() {
        viewPager = findViewById(R.id.viewpager_post_save)
        mTabLayout = findViewById(R.id.tab_layout_post_save)
        ExCommonMethods.getInstance().setTabLayoutDevider(applicationContext, mTabLayout)
        mTabLayout?.setTabRippleColorResource(android.R.color.transparent)
        createViewPager(viewPager)
        mTabLayout?.setupWithViewPager(viewPager)
        createTabIcons()
    }

    /**
     * Labels the two tabs from the "tabText1" and "tabText2" extras, falling back to fixed labels
     * unless both extras are non-empty. It then styles the tab text views.
     */
    private fun createTabIcons() {
        try {
            if (mTabLayout != null) {
                try {
                    tabText1 = intent.getStringExtra("tabText1")
                    tabText2 = intent.getStringExtra("tabText2")
                } catch (e: Exception) {

                }
                if (!TextUtils.isEmpty(tabText1) && !TextUtils.isEmpty(tabText2)) {
                    // getTabAt(0) and getTabAt(1) depend on createViewPager adding exactly two
                    // fragments; any exception is swallowed and leaves the tabs unlabelled.
                    mTabLayout!!.getTabAt(0)!!.text = tabText1
                    mTabLayout!!.getTabAt(1)!!.text = tabText2
                } else {
                    mTabLayout!!.getTabAt(0)!!.text = "Explurge/ Post"
                    mTabLayout!!.getTabAt(1)!!.text = "Media"
                }
            }
        } catch (e: Exception) {
        }
        try {
            // The first child of the TabLayout is treated as the strip holding one view per tab.
            // Each TextView directly inside a tab gets the theme colour, app typeface and
            // single-line mode.
            val vg = mTabLayout!!.getChildAt(0) as ViewGroup
            val tabsCount = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildsCount = vgTab.childCount
                for (i in 0 until tabChildsCount) {
                    val tabViewChild = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        tabViewChild.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
                        tabViewChild.typeface = ExTextFontUtil.getTextTypeface(this)
                        tabViewChild.setSingleLine(true)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun createViewPager(viewPager: ViewPager?) {
        // Both fragments get the same collection id, title, token and divider colour. Only the
        // post fragment also receives postInfoSize.
        val adapter = ViewPagerAdapter(supportFragmentManager, 1)
        val mFragmentList = ArrayList<Fragment>()


        val loggedUserId = ExSession.getInstance(this).tokenId
        val Key =
            ExSession.getInstance(this).privateKey
        var collection_id: String? = null
        // Both extras stay null when the intent lacks them, and null is passed on to the fragments
        // as is.
        if (intent != null) collection_id = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
        var collection_title: String? = null
        if (intent != null) collection_title = intent.getStringExtra(ExIntentKeys.INTENT_DATA6)
        val hexValueColor = "#DFDDE1"
        adapter.addFragment(
            SavedPostExplurgeFragment.newInstance(
                collection_id,
                collection_title,
                mProfileUserTokenKey,
                hexValueColor,
                postInfoSize
            )
        )

        // The media fragment is the second page, so it sits at tab index 1 and takes the tabText2
        // label.
        adapter.addFragment(
            SavedMediaPostExplurgeFragment.newInstance(
                collection_id,
                collection_title,
                mProfileUserTokenKey,
                hexValueColor
            )
        )
        viewPager!!.adapter = adapter
    }

    companion object {
        /**
         * Shared tab heading LiveData values; this activity only removes its observers from them
         * in onDestroy.
         */
        val tabItemHeading1 = MutableLiveData<String>()
        val tabItemHeading2 = MutableLiveData<String>()
    }
}
