package com.lorrenia.travelogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.models_module.ContinentsLorreniaResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.models_module.PlaceExplurgedResponce
import com.lorrenia.models_module.milefilter.Month
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.TravelogueCityAdapter
import com.lorrenia.travelogue.TravelogueContinentsAdapter
import com.lorrenia.travelogue.TravelogueCountryAdapter
import com.lorrenia.travelogue.adapters.TravelogueParentMilesAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlaceFilterAdapter
import com.lorrenia.travelogue.adapters.TraveloguePlacesAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.viewmodel.AutomaticTravelogueViewModel
import com.google.android.material.tabs.TabLayout

class AutomaticTravelogueFragment : Fragment() {

    private var isSpreadButtonClick: Boolean = false
    private var exDialog: ExDialog? = null
    private var bSheetTravelogueFragment: BSheetTravelogueFragment? = null
    private var countBundle: Bundle? = null
    private var mProfileUserTokenKey : String?=null

    private var mTabLayout: TabLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var profileContinentAdapter: TravelogueContinentsAdapter? = null
    private var continentsLorreniaResponse: MutableList<ContinentsLorreniaResponse>? = null

    private var travelogueCountryAdapter: TravelogueCountryAdapter? = null
    private var countryLorreniaResponses: MutableList<CountryLorreniaResponse>? = null

    private var travelogueCityAdapter: TravelogueCityAdapter? = null
    private var cityLorreniaResponses: MutableList<CityLorreniaResponse>? = null

    private var traveloguePlacesAdapter: TraveloguePlacesAdapter? = null
    private var placeLorreniaResponses: MutableList<PlaceExplurgedResponce>? = null

    private lateinit var mMilesMonthList: ArrayList<Month>


    // Place Filter
    private var rl_search_filter: RelativeLayout? = null
    private var mRecycleViewPlaceFilter: RecyclerView? = null
    private var mPopulareFilterTeamList: MutableList<PlaceCategoryResponse> = ArrayList<PlaceCategoryResponse>()
    private var mPlaceFilterAdapter: TraveloguePlaceFilterAdapter? = null


    private lateinit var  travelogueViewModel: AutomaticTravelogueViewModel

    // Observes the view model's LiveData for the journey summary and each travelogue tab
    private fun setupLiveDataObserve(){
        // Any exception while registering observers is swallowed, leaving the screen without
        // observers.
        try {
            activity?.let {lifecycleOwner ->
                travelogueViewModel.removeObservers(lifecycleOwner)

                travelogueViewModel.getJourneySoFarMapApiLiveData().observe(lifecycleOwner) {
                    // Each observer handles one emission only while the view model's active flag
                    // is set, then clears it first, so a value redelivered to a new observer (for
                    // example after removeObservers and re-observing) is ignored until a fresh
                    // request sets the flag again.
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        try {
                            getExDialog()?.CancelProgressDialog();
                            if (null != it) {
                                if (it.status) {
                                    setJourneySoFarMapApiCalled(true)
                                    isSpreadIconVisible(View.VISIBLE)
                                    updateTravelogueSummeryCount();

                                    // The spread view is built only when the summary was requested
                                    // by a spread button click; a background summary load only
                                    // updates counts and the icon.
                                    if (isSpreadButtonClick()) {
                                        setSpreadLorrenia(it, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
                                    }
                                } else {
                                    ExToast.Smsg(activity, resources.getString(ResourcesR.string.something_went_wrong_try_again_1))
                                }
                            } else {
                                ExToast.Smsg(activity, resources.getString(ResourcesR.string.something_went_wrong_try_again_1))
                            }
                        } catch (e: Exception) {
                        } finally {

                            // Runs on success, failure and exception alike, so a pending spread
                            // click never carries over to a later summary response.
                            setSpreadButtonClick(false)
                            showDialog(false)
                        }

                        // Runs after the finally block, so the dashboard counts are requested even
                        // when the response was null, unsuccessful or threw.
                        mProfileUserTokenKey?.let { tokenKey ->
                            bSheetTravelogueFragment?.onLoadDashboardCountData(countBundle, tokenKey)
                        }
                    }
                }
                travelogueViewModel.getContinentsListLiveData().observe(lifecycleOwner) {
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        try {
                            getExDialog()?.CancelProgressDialog();
                            // Tab positions map to lists: 1 continents, 2 countries, 3 cities, 4
                            // places, 5 miles. A response that arrives after the user switched
                            // tabs is not drawn into the list.
                            if (mTabLayout?.getSelectedTabPosition() == 1) {
                                if (it.code == getTravelogueViewModel().getNETWORK_ERROR_CODE()) {
                                    // On a network error the error animation is shown only when
                                    // the continent list is still empty, so already loaded
                                    // continents stay visible.
                                    getContinentsLorreniaResponse()?.let { responses ->
                                        if (responses.size == 0) {
                                            setupNetworkErrorGif(true, getTravelogueViewModel().getListState() == ListState.LOADING)
                                        }
                                    }

                                } else if (null != getContinentsLorreniaResponse()) {
                                    // An empty continent response keeps the previous list instead
                                    // of clearing it.
                                    if (it.data.size > 0) {
                                        getContinentsLorreniaResponse()?.clear()
                                        getContinentsLorreniaResponse()?.addAll(it.data)
                                    }
                                }

                                updateTravelogueSummeryCount()

                                mRecyclerView?.visibility = View.VISIBLE
                                getProfileContinentAdapter()?.notifyDataSetChanged()
                            } else {
                                // Despite the name, this branch runs when the selected tab is not
                                // the continents tab.
                                noDataAvailable(getContinentsLorreniaResponse()?.size == 0)
                            }
                        } catch (exception: Exception) {
                        } finally {
                            getTravelogueViewModel().setListState(ListState.IDLE)
                            showDialog(false)
                            showShimmerAnimation(show = false)
                        }
                    }
                }
                travelogueViewModel.getCountryLorreniaLiveData().observe(lifecycleOwner) {
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        try {
                            if (mTabLayout?.getSelectedTabPosition() == 2) {
                                if (it.code == getTravelogueViewModel().getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, getTravelogueViewModel().getListState() == ListState.LOADING)
                                } else if (it.getResults().size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    mRecyclerView?.visibility = View.VISIBLE
                                    // LOADING marks a fresh first page: the old rows are cleared
                                    // before appending. Any other state is treated as a further
                                    // page and rows are appended.
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        // Forced unwrap: throws if the country list was never
                                        // created, and the exception is printed by the catch
                                        // below.
                                        getCountryLorreniaResponses()!!.clear()
                                        getTravelogueCountryAdapter()?.notifyDataSetChanged()
                                    }
                                    updateTravelogueSummeryCount()
                                    getCountryLorreniaResponses()!!.addAll(it.getResults())
                                    getTravelogueCountryAdapter()?.notifyDataSetChanged()
                                } else {
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        getCountryLorreniaResponses()!!.clear()
                                        getTravelogueCountryAdapter()?.notifyDataSetChanged()
                                    }
                                    // An empty first page shows the no-data view; an empty later
                                    // page only shows the server message as a toast.
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        noDataAvailable(getCountryLorreniaResponses()?.size == 0)
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Resetting to IDLE in finally means the next response is treated as a
                            // further page unless a caller sets LOADING again.
                            getTravelogueViewModel().setListState(ListState.IDLE)
                            showDialog(false)
                            showShimmerAnimation(show = false)
                        }
                    }
                }
                travelogueViewModel.getCityLorreniaLiveData().observe(lifecycleOwner) {
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        try {
                            if (mTabLayout?.getSelectedTabPosition() == 3) {
                                // The paging loader row is hidden before checking the result, so
                                // it disappears on errors and empty pages too.
                                getTravelogueCityAdapter()?.hideRecyclerViewLoader()
                                if (it.code == getTravelogueViewModel().getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, getTravelogueViewModel().getListState() == ListState.LOADING)
                                } else if (it.results.size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    rl_search_filter?.visibility = View.VISIBLE
                                    mRecyclerView?.visibility = View.VISIBLE
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        getCityLorreniaResponses()?.clear()
                                        getTravelogueCityAdapter()?.notifyDataSetChanged()
                                    }
                                    getCityLorreniaResponses()?.addAll(it.getResults())
                                    getTravelogueCityAdapter()?.notifyDataSetChanged()
                                } else {
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        getCityLorreniaResponses()?.clear()
                                        getTravelogueCityAdapter()?.notifyDataSetChanged()
                                    }
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        noDataAvailable(getCityLorreniaResponses()?.size == 0)
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                        } finally {
                            showDialog(false)
                            showShimmerAnimation(show = false)
                            getTravelogueViewModel().setListState(ListState.IDLE)
                        }
                    }
                }
                travelogueViewModel.getPlaceLorreniaLiveData().observe(lifecycleOwner) {
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        try {
                            // Unlike the other tabs, the dialog and shimmer are stopped before the
                            // tab check, so they stop even when the places tab is no longer
                            // selected.
                            showDialog(false)
                            showShimmerAnimation(show = false)
                            getTraveloguePlacesAdapter()?.hideRecyclerViewLoader()
                            if (mTabLayout?.getSelectedTabPosition() == 4) {
                                if (it.code == getTravelogueViewModel().getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, getTravelogueViewModel().getListState() == ListState.LOADING)
                                } else if (it.status && it.data.size > 0) {
                                    view?.findViewById<View>(R.id.travelogue_search_view)?.visibility = View.VISIBLE
                                    // A failure while filling the category filter is logged here
                                    // and does not stop the place rows from being added below.
                                    try {
                                        if (it.getPlaceCategoryData().size > 0) {
                                            mRecycleViewPlaceFilter?.visibility = View.VISIBLE
                                            rl_search_filter?.visibility = View.VISIBLE
                                            // The filter list is replaced, not appended, so
                                            // repeated pages do not duplicate categories.
                                            if (getMPopulareFilterTeamList().size >= 1) {
                                                getMPopulareFilterTeamList().clear()
                                                mPlaceFilterAdapter?.notifyDataSetChanged()
                                            }
                                            ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList placeCategoryData " + it.getPlaceCategoryData().size)
                                            getMPopulareFilterTeamList().addAll(it.getPlaceCategoryData())
                                            ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList " + getMPopulareFilterTeamList().size)
                                            // Forced unwrap: throws if the filter adapter is not
                                            // set, which the inner catch logs.
                                            mPlaceFilterAdapter!!.notifyDataSetChanged()
                                            updateTravelogueSummeryCount()
                                        }
                                    } catch (e: Exception) {
                                        ExLog.ShowELog("mPopulareFilterTeamList", "mPopulareFilterTeamList ERROR " + e.message)
                                    }

                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        getPlaceLorreniaResponses()?.clear()
                                        getTraveloguePlacesAdapter()?.notifyDataSetChanged()
                                    }
                                    getPlaceLorreniaResponses()?.addAll(it.getData())
                                    mRecyclerView?.visibility = View.VISIBLE
                                    getTraveloguePlacesAdapter()?.notifyDataSetChanged()
                                } else {
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        getPlaceLorreniaResponses()?.clear()
                                        getTraveloguePlacesAdapter()?.notifyDataSetChanged()
                                    }
                                    if (getTravelogueViewModel().getListState() == ListState.LOADING) {
                                        // The second argument is true only with no search text, no
                                        // selected city and category type "1", so the no-data view
                                        // can tell an unfiltered empty list from an empty filtered
                                        // result.
                                        noDataAvailable(true, getSearchedText().isEmpty() && getSelectedCityName().isEmpty() && getStrCategoryType() == "1")
                                    } else {
                                        ExToast.Smsg(activity, it.getMessage())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                        } finally {
                            getTravelogueViewModel().setListState(ListState.IDLE)
                        }
                    }
                }

                travelogueViewModel.getMilesLorreniaLiveData().observe(lifecycleOwner) {
                    if(getTravelogueViewModel().isLiveDataActive()) {
                        getTravelogueViewModel().setLiveDataActive(false)
                        // The tab check sits outside try/finally here, so when another tab is
                        // selected the list state, dialog and shimmer are left untouched.
                        if (mTabLayout?.getSelectedTabPosition() == 5) {
                            try {
                                if (it.code == getTravelogueViewModel().getNETWORK_ERROR_CODE()) {
                                    setupNetworkErrorGif(true, getTravelogueViewModel().getListState() == ListState.LOADING)
                                } else if (it.getSummary().size > 0) {
                                    getMMilesMonthList().clear()
                                    getMMilesMonthList().addAll(it.month)

                                    mRecyclerView?.visibility = View.VISIBLE
                                    // A new layout manager and adapter are installed on every
                                    // miles response because the shared RecyclerView serves every
                                    // tab with different adapters; the stale views are removed
                                    // first.
                                    mRecyclerView?.removeAllViews()

                                    val mGridLayoutManager = GridLayoutManager(lifecycleOwner, 1)
                                    mRecyclerView?.setLayoutManager(mGridLayoutManager)
                                    // Uses the activity as context and passes the logged-in
                                    // session's explurged level alongside the viewed profile's
                                    // token key.
                                    setTravelogueParentMilesAdapter(TravelogueParentMilesAdapter(getMMilesMonthList(), lifecycleOwner, "ProfileTypeLorrenia", mProfileUserTokenKey, ExSession.getInstance(lifecycleOwner).explurgedLevel))
                                    mRecyclerView?.setAdapter(getTravelogueParentMilesAdapter())
                                    updateTravelogueSummeryCount()
                                } else {
                                    // The second argument marks the no-data view as the miles
                                    // variant.
                                    noDataAvailable(getMMilesMonthList()?.size == 0, true)
                                }
                            } catch (e: Exception) {
                                ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.message);
                            } finally {
                                getTravelogueViewModel().setListState(ListState.IDLE)
                                showDialog(false)
                                showShimmerAnimation(show = false)
                            }
                        }
                    }
                }
            }
        }catch (e: Exception){
        }
    }

}
