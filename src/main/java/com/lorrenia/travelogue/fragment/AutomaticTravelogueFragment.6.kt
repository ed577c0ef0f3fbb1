package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.resources.R.array
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDeviceUtil
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.AutomaticTravelogueActivityV4
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.adapters.TraveloguePlaceFilterAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {

    var traveloguePlacesAdapter: TraveloguePlacesAdapter? = null
        private set
    var placeLorreniaResponses: List<PlaceExplurgedResponce>? = null
        private set
    private var lblTab1Count: TextView? = null
    private var lblTab2Count: TextView? = null
    private var lblTab3Count: TextView? = null
    private var lblTab1: TextView? = null
    private var lblTab2: TextView? = null
    private var lblTab3: TextView? = null
    private var mTabLayout: TabLayout? = null
    var recyclerViewBackground: LinearLayout? = null
        private set
    var rlLorreniaSummeryBg: LinearLayout? = null
        private set
    lateinit var mPopulareFilterTeamList: List<PlaceCategoryResponse>
        private set
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var mPlaceFilterAdapter: TraveloguePlaceFilterAdapter? = null
    private var placeFilterLinearLayoutManager: LinearLayoutManager? = null

    private var lblLorreniaCount: TextView? = null
    private var lblLorrenia: TextView? = null
    private var LL_HexogonBg: RelativeLayout? = null

    private var LLTab1: LinearLayout? = null
    private var LLTab2: LinearLayout? = null
    private var LLTab3: LinearLayout? = null
    private var PostSpreadPostText: String? = null
    private var PostSpreadPostText2: String? = null
    private var SpreadPostStringInfo: String? = null
    private var llBottomTab: RelativeLayout? = null
    lateinit var strCategoryType: String
        private set
    private lateinit var selectedCityCode: String
    private lateinit var selectedCityName: String
    private lateinit var searchedText: String
    private lateinit var mHandlerTabChange: Handler

    // Loaders UI
    private var exDialog: ExDialog? = null

    // ViewModel
    private lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    /**
     * Errors thrown during setup are swallowed. If anything fails here, the filter strip is left
     * partly set up and no message is shown.
     */
    private fun setupRecyclerViewPlaceFilter() {
        try {
            /*
       * Set place filter data
       * */
            mRecycleViewPlaceFilter = view?.findViewById(R.id.recyclerViewFilter)
            mRecycleViewPlaceFilter?.visibility = View.VISIBLE

            mRecycleViewPlaceFilter?.setNestedScrollingEnabled(false)

            // Fixed size is safe here because the horizontal strip's size does not depend on how
            // many items the adapter holds.
            mRecycleViewPlaceFilter?.setHasFixedSize(true)
            placeFilterLinearLayoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            mRecycleViewPlaceFilter?.layoutManager = placeFilterLinearLayoutManager
            mPlaceFilterAdapter =
                TraveloguePlaceFilterAdapter(mPopulareFilterTeamList, activity)
            mRecycleViewPlaceFilter?.adapter = mPlaceFilterAdapter

            // handle item click and scroll to the selected item
            mPlaceFilterAdapter?.setOnAdaptorItemClickListener{ position, categoryItem, view ->

                try {
                    // An offset of 50 pixels keeps the tapped chip slightly in from the start
                    // edge. If the offset scroll throws, a plain scroll to the position is used
                    // instead.
                    placeFilterLinearLayoutManager?.scrollToPositionWithOffset(position, 50)
                } catch (e: Exception) {
                    mRecycleViewPlaceFilter?.scrollToPosition(position)
                }
                // A tap on the category already in use starts no new search. An empty
                // strCategoryType blocks every tap, because this check fails and the category is
                // never updated.
                if (!TextUtils.isEmpty(strCategoryType)) {
                    if (!strCategoryType.equals(categoryItem.categoryType, ignoreCase = false)) {
                        strCategoryType = categoryItem.categoryType

                        // Start search with new category type
                        mHandlerTabChange.removeCallbacksAndMessages(null)
                        mHandlerTabChange.postDelayed( {

                            // Reset pagination number
                            travelogueViewModel.resetPaginationValue()

                            if (ExCheckInternet.isNetwork(activity)) {
                                    showShimmerAnimation(true)
                                    callPlaceTabData(
                                        searchedText,
                                        strCategoryType,
                                        selectedCityCode,
                                        selectedCityName
                                    )

                                } else {
                                    ExToast.internetConnectionErrorSnackbar(activity)
                                }
                        }, 600)
                    }
                }

            }

        } catch (ignored: Exception) {
        }
    }


    private fun setSpreadLorrenia(res: JourneySoFarMapApiRes, spreadString: String?) {

        rlLorreniaSummeryBg = view?.findViewById(R.id.rlLorreniaSummeryBg)
        recyclerViewBackground = view?.findViewById(R.id.recyclerViewBackground)
        llBottomTab = view?.findViewById(R.id.llBottomTab)
        LL_HexogonBg = view?.findViewById(R.id.LL_profile_one2)

        val screenWidth = ExDeviceUtil.getDisplayWidth(activity)
        // A square with the width of the screen on both sides.
        val params = LinearLayout.LayoutParams(screenWidth, screenWidth)
        rlLorreniaSummeryBg?.layoutParams = params
        rlLorreniaSummeryBg?.visibility = View.VISIBLE
        recyclerViewBackground?.visibility = View.VISIBLE

        lblLorreniaCount = view?.findViewById(R.id.lblLorreniaCount)
        lblLorrenia = view?.findViewById(R.id.lblLorrenia)

        LLTab1 = view?.findViewById(R.id.LLTab1)
        LLTab2 = view?.findViewById(R.id.LLTab2)
        LLTab3 = view?.findViewById(R.id.LLTab3)
        lblTab1 = view?.findViewById(R.id.lblTab1)
        lblTab2 = view?.findViewById(R.id.lblTab2)
        lblTab3 = view?.findViewById(R.id.lblTab3)
        lblTab1Count = view?.findViewById(R.id.lblTab1Count)
        lblTab2Count = view?.findViewById(R.id.lblTab2Count)
        lblTab3Count = view?.findViewById(R.id.lblTab3Count)

        var spreadLorrenia: SpreadLorreniaResponse? = null

        // Two paths pick a summary entry. When the selected tab is 5 and 5 is still below the
        // summary size, entry 0 is used, not entry 5. Otherwise the tab position is used as the
        // index only when it is above 0 and below size minus 1, so tab 0 and the last index never
        // match. With size 4, tab 0 and tab 3 give no entry, while tabs 1 and 2 give entries 1 and
        // 2. This line checks mTabLayout for null, but the branch below does not.
        if (mTabLayout != null && mTabLayout!!.selectedTabPosition == 5 && mTabLayout!!.selectedTabPosition < res.spreadSummary.size) { // tab 5 shows the first summary
            spreadLorrenia = res.spreadSummary.get(0)
        } else if (mTabLayout!!.selectedTabPosition > 0 && mTabLayout!!.selectedTabPosition < res.spreadSummary.size - 1) {
            spreadLorrenia = res.spreadSummary.get(mTabLayout!!.selectedTabPosition)
        }

        // With no matching summary entry, nothing is bound and the fallback below calls
        // showDialog(false).
        if (spreadLorrenia != null) {
            val spreadLorreniaTabResponses =
            spreadLorrenia.spreadTabs

        val typedArray = resources.obtainTypedArray(array.lorrenia_summery)
        // The array is sized from the typed array but never filled from it here, so each entry is
        // 0. Every fallback colour below reads colors[0].
        val colors = IntArray(typedArray.length())

        PostSpreadPostText = spreadLorrenia.postString1
        PostSpreadPostText2 = spreadLorrenia.postString2

        SpreadPostStringInfo =
            ExJsonUtil.convertModelToJson(spreadLorrenia.postStringInfo)

        ExLog.ShowELog("PostSpreadPostTextArray", " PostSpreadPostTextArray "+SpreadPostStringInfo)
        //Set Color to different Views
        val hexaColor: Int = if (spreadLorrenia.hexaColor != null)
            (if (spreadLorrenia.hexaColor.contains("#")) Color.parseColor(spreadLorrenia.hexaColor) else colors[0])
        else colors[0]

        // This branch and the next one test hexaColor for null before reading a different field.
        // Only the contains("#") test on hexaCountColor or hexaTextColor decides whether that
        // field gets parsed.
        val hexaCountColor: Int = if (spreadLorrenia.hexaColor != null)
            (if (spreadLorrenia.hexaCountColor.contains("#")) Color.parseColor(spreadLorrenia.hexaCountColor) else colors[0])
        else colors[0]

        val hexaTextColor: Int = if (spreadLorrenia.hexaColor != null)
            (if (spreadLorrenia.hexaTextColor.contains("#")) Color.parseColor(spreadLorrenia.hexaTextColor) else colors[0])
        else colors[0]


        // MULTIPLY tints the existing background drawable instead of replacing it. Any shape or
        // mask the layout gives the hexagon stays in place.
        LL_HexogonBg?.background?.setColorFilter(
            hexaColor,
            PorterDuff.Mode.MULTIPLY
        )
        lblLorreniaCount?.setTextColor(hexaCountColor)
        lblLorrenia?.setTextColor(hexaTextColor)
        // This second call runs after the one above, so the count label ends up in hexaTextColor
        // and hexaCountColor is overwritten.
        lblLorreniaCount?.setTextColor(hexaTextColor)
        LLTab2?.background?.setColorFilter(
            hexaColor,
            PorterDuff.Mode.MULTIPLY
        )

        lblLorreniaCount?.text = spreadLorrenia.count
        lblLorrenia?.text = spreadLorrenia.text

        // This text is replaced by the first spread tab's text when that tab exists in the loop
        // below.
        lblTab1?.text = spreadLorrenia.text

        // inc is 1-based and only values 1 to 3 match a label row. A fourth or later tab is
        // counted but not shown. With fewer tabs, the rows past the tab count keep whatever
        // visibility they already had.
        var inc = 0
        for (tabs in spreadLorreniaTabResponses) {
            inc++
            when (inc) {
                1 -> {
                    lblTab1?.visibility = View.VISIBLE
                    lblTab1Count?.visibility = View.VISIBLE
                    ExLog.ShowDebuggerLog("Tab", "Tab 1 "+tabs.hexaColor)
                    ExLog.ShowDebuggerLog("Tab", "Tab 1 "+tabs.hexaColor.replace(Regex("#"), "#CC"))

                    lblTab1Count?.text = tabs.count
                    lblTab1?.text = tabs.text
                }
                2 -> {
                    lblTab2?.visibility = View.VISIBLE
                    lblTab2Count?.visibility = View.VISIBLE

                    lblTab2Count?.text = tabs.count
                    lblTab2?.text = tabs.text
                }
                3 -> {
                    lblTab3?.visibility = View.VISIBLE
                    lblTab3Count?.visibility = View.VISIBLE

                    lblTab3Count?.text = tabs.count
                    lblTab3?.text = tabs.text
                }
            }
        }

        try {
            ExLog.ShowELog(AutomaticTravelogueActivityV4::class.java.name, " bgImagePath : "+spreadLorrenia.bgImagePath)
            // The image path goes through ExTermLayoutUtil.decryptionUM before Glide gets it.
            Glide.with(this).asBitmap().load(ExTermLayoutUtil.decryptionUM(spreadLorrenia.bgImagePath))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure only the progress dialog is cancelled. Returning false still
                        // lets Glide pass the failure on to the target.
                        getExDialog()?.CancelProgressDialog()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val spin: View? = view?.findViewById(R.id.progressBar)
                        spin?.visibility = View.GONE
                        // Returning false means the SimpleTarget below also gets the bitmap. This
                        // path and the one below both hide the spinner and call
                        // takeScreenToSpreadPost, so a single successful load runs it twice.
                        takeScreenToSpreadPost()
                        return false
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val spin: View? = view?.findViewById(R.id.progressBar)
                        spin?.visibility = View.GONE
                        val drawable: Drawable = BitmapDrawable(resources, resource)
                        // The background is set from the loaded bitmap before the screenshot step
                        // below runs.
                        rlLorreniaSummeryBg?.background = drawable
                        takeScreenToSpreadPost()
                    }
                })
        } catch (e: Exception) {
        }

        } else {
            showDialog(false)
        }
    }


}
