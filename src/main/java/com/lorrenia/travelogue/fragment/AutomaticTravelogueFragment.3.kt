package com.lorrenia.travelogue.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel

class AutomaticTravelogueFragment : Fragment() {

    private lateinit var mMilesMonthList: ArrayList<Month>
    private var mProfileUserTokenKey: String? = null

    lateinit var searchedText: String
    var selectedTabPosition: Int = 0
    var strCategoryType: String = ""
    var selectedCountryCode: String = ""
    var selectedCityCode: String = ""
    var selectedCityName: String = ""

    private var mRecyclerView: RecyclerView? = null
    var traveloguePlacesAdapter: TraveloguePlacesAdapter? = null
    var profileContinentAdapter: TravelogueContinentsAdapter? = null
    var travelogueCountryAdapter: TravelogueCountryAdapter? = null
    var travelogueCityAdapter: TravelogueCityAdapter? = null
    private var travelogueParentMilesAdapter: TravelogueParentMilesAdapter? = null


    lateinit var travelogueViewModel: AutomaticTravelogueViewModel

    private var placeLorreniaResponses: List<PlaceExplurgedResponce>? = null
    var continentsLorreniaResponse: List<ContinentsLorreniaResponse>? = null
    var countryLorreniaResponses: List<CountryLorreniaResponse>? = null
    var cityLorreniaResponses: List<CityLorreniaResponse>? = null

    companion object {

        fun newInstance(
            token: String?,
            bundle: Bundle?,
            requestSummeryType: String?
        ): AutomaticTravelogueFragment {
            val fragment = AutomaticTravelogueFragment()
            // Any caller-supplied bundle is reused and then extended, so keys already in it
            // survive. A null bundle is replaced with an empty one.
            val args: Bundle = bundle ?: Bundle() // Ensure we always have a Bundle
            // A token of null is stored as-is, so readers of this argument must handle null.
            args.putString("mProfileUserTokenKey", token)
            args.putString("mRequestSummeryType", requestSummeryType)
            fragment.arguments = args
            return fragment
        }


    }

    fun setupRecyclerView() {
        // The view is looked up from the fragment's root view. If the view is not yet created,
        // mRecyclerView stays null and every later call on it is skipped.
        mRecyclerView = view?.findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.setBackgroundColor(DarkModeOnOffUtils.getTravelogueBgColor(activity))
        mRecyclerView?.setNestedScrollingEnabled(true)
        mRecyclerView?.setHasFixedSize(true)

        // The layout defaults to a vertical list. A grid is only used when
        // changeRecyclerViewLayout(true) is called, which the city tab scroll cast depends on.
        changeRecyclerViewLayout();

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500
        itemAnimator.removeDuration = 500
        mRecyclerView?.itemAnimator = itemAnimator


        profileContinentAdapter =
            TravelogueContinentsAdapter(continentsLorreniaResponse, activity)
        profileContinentAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->

            continentsLorreniaResponse?.let {
                // position is force-unwrapped, so a null position throws. The size check is
                // inclusive, so position == size passes it. get(position) would then throw
                // IndexOutOfBoundsException.
                if (it.size >= position!!) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atContinentsPostList.getAction()
                    )
                    // For continents, the continent's country list is passed as the id, and the
                    // continent name is passed as both the title and the subtitle.
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        continentsLorreniaResponse?.get(position)?.countryList,
                        "",
                        ExCommonVar.PROFILE_CONTINENTS_SUMMERY,
                        continentsLorreniaResponse?.get(position)?.continentName,
                        continentsLorreniaResponse?.get(position)?.continentName,
                        ""
                    )
                }
            }
        }


        /**
         * Country adapter
         */
        travelogueCountryAdapter =
            TravelogueCountryAdapter(
                countryLorreniaResponses,
                activity
            )
        travelogueCountryAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            countryLorreniaResponses?.let {
                if (it.size >= position!!) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atCountryPostList.getAction()
                    )
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        countryLorreniaResponses?.get(position)?.countryCode,
                        "",
                        ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY,
                        countryLorreniaResponses?.get(position)?.countryName,
                        "",
                        ""
                    )
                }
            }
        }

        /**
         * City adapter
         */
        travelogueCityAdapter =
            TravelogueCityAdapter(
                cityLorreniaResponses,
               activity
            )
        travelogueCityAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            cityLorreniaResponses?.let {
                if (it.size >= position!!) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atCitiesPostList.getAction()
                    )
                    TravelogueUtil.intentPostListForCountryCity(
                        activity,
                        mProfileUserTokenKey,
                        cityLorreniaResponses!![position].countryCode,
                        cityLorreniaResponses?.get(position)?.cityID,
                        ExCommonVar.POST_SCREEN_CITY_SUMMERY,
                        cityLorreniaResponses?.get(position)?.cityName,
                        cityLorreniaResponses!![position].cityName,
                        ""
                    )
                }
            }
        }


        /**
         * Places adapter
         */
        traveloguePlacesAdapter = TraveloguePlacesAdapter(
            placeLorreniaResponses,
            activity
        )
        traveloguePlacesAdapter?.onAdapterItemClickListener { position, responseResourcesKeys, responseResourcesValues ->
            placeLorreniaResponses?.let {
                if (it.size >= position!!) {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.FirebaseTravelogueEvents.atExplurgeInsPostList.getAction()
                    )
                    // The post screen is resolved by class name at runtime, so this module has no
                    // compile-time dependency on it. Class.forName throws if that name is not on
                    // the classpath.
                    val intent = Intent(
                        activity,
                        Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME)
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExCommonVar.POST_SCREEN_PLACE_SUMMERY)
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, mProfileUserTokenKey)
                    // Extras 4 and 6 carry the place id and name. Extra 5 is not set for places.
                    intent.putExtra(ExIntentKeys.INTENT_DATA4, placeLorreniaResponses?.get(position)?.placeID) // passing place ID
                    intent.putExtra(ExIntentKeys.INTENT_DATA6, placeLorreniaResponses?.get(position)?.placeName) // passing place Name
                    startActivity(intent)
                }
            }


        }





        /**
         * Parent miles adapter
         */
        travelogueParentMilesAdapter = TravelogueParentMilesAdapter(
            mMilesMonthList,
           activity,
            "ProfileTypeLorrenia",
            mProfileUserTokenKey,
            ExSession.getInstance(activity).explurgedLevel
        )

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                ExLog.ShowELog("", "travelogueViewModel.listState ${travelogueViewModel.listState} travelogueViewModel.canPaginate ${travelogueViewModel.canPaginate} selectedTabPosition $selectedTabPosition")
                // Paging runs only while the view model is idle, more pages remain and the user
                // scrolls downward. The idle check keeps repeated scroll events from sending the
                // same page request twice.
                if (travelogueViewModel.listState == ListState.IDLE && travelogueViewModel.canPaginate && dy > 0) {

                    // Tab indices are fixed: 4 is places and 3 is cities. Only these two tabs page
                    // on scroll. The casts below assume the layout manager matches the tab, a
                    // LinearLayoutManager for places and a GridLayoutManager for cities. A
                    // mismatch throws ClassCastException.
                    if (selectedTabPosition == 4) {//place tab
                        val layoutManager: LinearLayoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        val visibleItemCount = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()

                        // Pagination fires once the last visible row is within two rows of the
                        // end. For example, with 20 items loaded, it fires when row 18 or later is
                        // visible. The loader is shown before the request is made.
                        if (lastVisible >= visibleItemCount - 2) {
                            if (ExCheckInternet.isNetwork(activity)) {
                                traveloguePlacesAdapter?.showRecyclerViewLoader()

                                callPlaceTabData(
                                    searchedText,
                                    strCategoryType,
                                    selectedCityCode, selectedCityName
                                )
                            } else
                                ExToast.internetConnectionErrorSnackbar(activity)

                        }
                    } else if (selectedTabPosition == 3) {//city tab
                        val layoutManager: GridLayoutManager =
                            recyclerView.layoutManager as GridLayoutManager
                        val visibleItemCount = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()
                        // On the two-column city grid the threshold is four items, which is about
                        // two rows. For example, with 20 items it fires from row 16 onward.
                        if (lastVisible >= visibleItemCount - 4) {
                            if (ExCheckInternet.isNetwork(activity)) {
                                travelogueCityAdapter?.showRecyclerViewLoader()
                                callCityTabData(
                                    selectedCountryCode,
                                    searchedText
                                )
                            } else
                                ExToast.internetConnectionErrorSnackbar(activity)

                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }


        })
    }


    private fun changeRecyclerViewLayout(makeMeGridLayout: Boolean = false) {
        if (makeMeGridLayout) {
            val mLayoutManager: GridLayoutManager =
                GridLayoutManager(activity, 2)
            mRecyclerView?.layoutManager = mLayoutManager
        } else {
            val mLayoutManager: LinearLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = mLayoutManager
        }


    }


    private fun callMilesSummery() {
        travelogueViewModel.getMilesSummaryList(
            activity,
            true,
            mProfileUserTokenKey,
            ""
        )
    }

    private fun callPlaceTabData(
        searchText: String = "",
        SelectedFilterType: String = "",
        selectedCityCode: String = "0",
        selectedCityName: String = ""
    ) {
        travelogueViewModel.getUserPlaceSummaryList(
            activity,
            true,
            mProfileUserTokenKey,
            searchText,
            SelectedFilterType,
            if (selectedCityCode.isEmpty()) "0" else selectedCityCode,
            selectedCityName
        )
    }

    private fun callContinentTabData(searchText: String = "") {
        // The continent request is skipped entirely when there is no token or the fragment is
        // detached. The other tab calls pass a nullable activity and token straight through.
        mProfileUserTokenKey?.let {
            activity?.let { it1 ->
                travelogueViewModel.getUserContinentSummaryList(
                    it1,
                    it, searchText
                )
            }
        }
    }

    private fun callCountryTabData(typeSearch: String = "") {
        travelogueViewModel.getUserCountrySummaryList(activity,true, mProfileUserTokenKey, typeSearch)



    }

    private fun callCityTabData(
        selectedCountryCode: String = "",
        searchText: String = ""
    ) {

        // An exception thrown while starting the city request is swallowed, so the loader shown by
        // the scroll listener is not hidden here.
        try{
            travelogueViewModel.getUserCitySummaryList(activity, true, mProfileUserTokenKey, searchText, selectedCountryCode)

        }catch (ex:Exception){
            // a failed city request is ignored
        }

    }

}
