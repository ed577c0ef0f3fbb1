/*
 * Builds a six-page travelogue screen. It picks a light or dark layout from the session, reads the
 * session token, and fills a non-swipeable pager with map fragments that each receive that token.
 * The tab layout is then bound to the pager, and its tabs get fixed titles and a shared text
 * style. The token must be read before the pager is built, because every page fragment is created
 * with it.
 */
package com.lorrenia.travelogue

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.lorrenia.animation.RippleBackground
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.adopter.NonSwipeableViewPager
import com.lorrenia.resources.adopter.ViewPagerAdapter
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.travelogue.fragment.CityTravelogueMapFragment
import com.lorrenia.travelogue.fragment.ContinentTravelogueMapFragment
import com.lorrenia.travelogue.fragment.CountryTravelogueMapFragment
import com.lorrenia.travelogue.fragment.MyTravelogueMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

class AutomaticTravelogueActivity : ExBaseActivity(), OnMapReadyCallback {
    private var viewPager: NonSwipeableViewPager? = null
    private var mTabLayout: TabLayout? = null
    /**
     * Session token, empty until onCreate reads it from the session; every page fragment gets this
     * value when it is created.
     */
    private var mProfileUserTokenKey : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session's dark-mode flag picks the _dm layout variant, so both layouts need every
        // view id looked up below.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_automatic_travelogue_v2_dm)
        } else {
            setContentView(R.layout.activity_automatic_travelogue_v2)
        }
        // Must come before setupViewPager, which creates the page fragments with this token; if
        // the order were swapped, they would all receive an empty string.
        mProfileUserTokenKey = ExSession.getInstance(this).tokenId

        setupViewPager()
        findViewById<View>(R.id.img_toolbar_back).setOnClickListener {
            finish()
        }
        // The same right-hand toolbar view is looked up three times: it is hidden, cast to
        // RippleBackground to start its ripple, and given a click listener.
        findViewById<View>(R.id.img_toolbar_right).visibility = View.GONE
        val rippleBackground = findViewById<RippleBackground>(R.id.img_toolbar_right)
        rippleBackground.startRippleAnimation()
        findViewById<View>(R.id.img_toolbar_right).setOnClickListener { v: View? ->
        }
    }

    override fun onMapReady(p0: GoogleMap) {

    }

    /**
     * Order matters: the pager must have its adapter before setupWithViewPager, which creates one
     * tab per adapter page, and only after that do the tabs exist for createTabIcons to title and
     * style.
     */
    private fun setupViewPager() {
        viewPager = findViewById<NonSwipeableViewPager>(R.id.viewpager)
        mTabLayout = findViewById(R.id.tab_layout_automatic)
        ExCommonMethods.getInstance().setTabLayoutDevider(applicationContext, mTabLayout)
        mTabLayout?.setTabRippleColorResource(android.R.color.transparent)
        createViewPager(viewPager)
        mTabLayout?.setupWithViewPager(viewPager)
        createTabIcons()
    }

    /**
     * Sets the tab titles and styles the tab text
     */
    private fun createTabIcons() {
        //Set Tab Title on ViewPager
        try {
            // Each getTabAt(i)!! throws if the tab does not exist, for example with fewer than six
            // pages; the catch then drops the remaining titles without any error.
            if (mTabLayout != null) {
                // Titles map to adapter pages by index, in the order the fragments are added in
                // createViewPager.
                mTabLayout!!.getTabAt(0)!!.text = "My Journey"
                mTabLayout!!.getTabAt(1)!!.text = "Continent"
                mTabLayout!!.getTabAt(2)!!.text = "Country"
                mTabLayout!!.getTabAt(3)!!.text = "Cities"
                mTabLayout!!.getTabAt(4)!!.text = "Explurge-Ins"
                mTabLayout!!.getTabAt(5)!!.text = "Miles"
            }
        } catch (ignored: Exception) {
        }

        // Setup Tab font
        try {
            // The TabLayout's first child holds one view per tab; each tab view's TextView
            // children are restyled here, and any unexpected view type is absorbed by the catch.
            val vg = mTabLayout!!.getChildAt(0) as ViewGroup
            val tabLayoutChildCount = vg.childCount
            for (j in 0 until tabLayoutChildCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildCount = vgTab.childCount
                for (i in 0 until tabChildCount) {
                    val tabViewChild = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        // The normal-mode text colour is applied whatever the session's dark-mode
                        // flag is.
                        tabViewChild.setTextColor(
                            resources.getColor(
                                R.color.normal_mode_text_main_color
                            )
                        )
                        tabViewChild.setTypeface(ExTextFontUtil.getTextTypeface(this))
                        // Keeps long titles such as "Explurge-Ins" on one line inside the tab.
                        tabViewChild.isSingleLine = true
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * create ViewPager
     */
    private fun createViewPager(viewPager: ViewPager?) {
        val adapter = ViewPagerAdapter(supportFragmentManager, 1)
        val fragmentsList: MutableList<Fragment> = ArrayList()
        // Kept in a local so that the token can be set on this first page again after the adapter
        // is attached.
        val fragMyJourney = MyTravelogueMapFragment.newInstance(mProfileUserTokenKey)
        adapter.addFragment(fragMyJourney)
        adapter.addFragment(ContinentTravelogueMapFragment.newInstance(mProfileUserTokenKey))
        adapter.addFragment(CountryTravelogueMapFragment.newInstance(mProfileUserTokenKey))
        // The last three pages are three separate CityTravelogueMapFragment instances, each
        // created with the same token.
        adapter.addFragment(CityTravelogueMapFragment.newInstance(mProfileUserTokenKey))
        adapter.addFragment(CityTravelogueMapFragment.newInstance(mProfileUserTokenKey))
        adapter.addFragment(CityTravelogueMapFragment.newInstance(mProfileUserTokenKey))

        // Throws if the layout has no R.id.viewpager view, because createViewPager receives the
        // result of findViewById unchecked.
        viewPager!!.adapter = adapter
        // The first page gets the token both through newInstance and through this setter.
        fragMyJourney.setmProfileUserTokenKey(mProfileUserTokenKey)
    }
}
