/*
 * Hosts a Compose popular-places screen inside a Fragment and wires platform callbacks into a
 * shared WallPlaceSearchViewModel. Control starts in onCreateView, where a lifecycle observer
 * registers a local broadcast receiver on ON_CREATE and raises the view model's reload flag on the
 * first ON_RESUME. A LaunchedEffect keyed on that flag resets the list and requests a location
 * check with request code 124. The answer comes back through onActivityResult or through the
 * "EVENT_LOCATION_UPDATE" broadcast, and both end in a places request. updateFilterForPlaceSearch
 * is the entry point for search text and page selection, and every path reads and writes the same
 * view model fields.
 */
package com.lorrenia.popularplaces

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.models_module.CountryModel
import com.lorrenia.popularplaces.viewmodel.PopularPlacesRepository
import com.lorrenia.popularplaces.viewmodel.WallPlaceSearchViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

/**
 * Holds little state of its own: list data, flags and coordinates live in the view model, so they
 * outlast a recreated view.
 */
class WallPlacesSearchFragment : Fragment() {
    /**
     * Filled in onCreate from the "arg_pGAS" argument and null until then.
     */
    private var googleAPiSecretKey: String? = null
    /**
     * Created in initReceivers, registered in registerLocalBroadcast and unregistered in
     * onDestroy.
     */
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Used in logs and passed to startLocationUpdateService, and the receiver only reacts to
     * broadcasts whose "screenRequested" extra equals this value.
     */
    val screenTag = "WallPlacesSearchFragment"

    private val repository = PopularPlacesRepository()
    /**
     * The view model is scoped to this fragment, so flags such as isOnResumeCalled survive view
     * recreation and configuration changes.
     */
    val viewModel: WallPlaceSearchViewModel by viewModels {
        GenericViewModelFactory {
            WallPlaceSearchViewModel(PopularPlacesRepository())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(pGAS: String) =
            WallPlacesSearchFragment().apply {
                // Keeping the value in arguments lets the system restore it when it recreates the
                // fragment through the empty constructor.
                arguments = Bundle().apply {
                    putString("arg_pGAS", pGAS)
                }
            }
    }

    fun getGoogleAPiSecretKey(): String? = googleAPiSecretKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because arguments are set by newInstance before the fragment is attached, and
        // are restored after recreation.
        googleAPiSecretKey = arguments?.getString("arg_pGAS")
    }

    override fun onDestroy() {
        // Skipped when the fragment has no context or the receiver was never created.
        myLocalBroadcastReceiver?.let { receiver ->
            context?.let { ct -> LocalBroadcastManager.getInstance(ct).unregisterReceiver(receiver) }
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val ct: FragmentActivity? = activity
                // Nothing is composed while the fragment is detached from an activity.
                ct?.let {
                    val fragment = this@WallPlacesSearchFragment
                    // passing the API key from the fragment arguments to the view model.
                    viewModel.mGAS.value = getGoogleAPiSecretKey().toString()
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // Keyed on the lifecycle owner, so the observer is removed and re-added only
                    // when the owner changes, never stacked on recomposition.
                    DisposableEffect(lifecycleOwner) {
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_CREATE) {
                                ExLog.ShowELog(screenTag, "$screenTag ON_CREATE")
                                // init location update receiver..
                                initReceivers()
                                registerLocalBroadcast()
                            }
                            // The guard lives in the view model, so the reload is triggered once
                            // per view model, not on every resume.
                            if (event == Lifecycle.Event.ON_RESUME && !viewModel.isOnResumeCalled) {
                                viewModel.isOnResumeCalled = true
                                ExLog.ShowELog(screenTag, "$screenTag ON_RESUME isOnResumeCalled ${viewModel.isOnResumeCalled}")
                                viewModel.isRefreshOrReloadPage = true
                            }
                        }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }
                    // LaunchedEffect for initial data load
                    LaunchedEffect(viewModel.isRefreshOrReloadPage) {
                        if (viewModel.isRefreshOrReloadPage) {
                            // resetting data for new UI
                            viewModel._placesState.value = UiStateList.Success(emptyList())
                            // checking for internet connection and getting location
                            viewModel.isRefreshOrReloadPage = false
                            ExLog.ShowELog(viewModel.screenTag, "${viewModel.screenTag} checkPermissionsBeforeUpdateLocation isRefreshOrReloadPage line 179")
                            if (ExCheckInternet.isNetwork(it)) {
                                viewModel._placesState.value = UiStateList.Loading
                                // The same request code 124 is matched in onActivityResult.
                                ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(it, fragment, 124)
                            } else {
                                // Offline, loading is skipped and the error state replaces the
                                // empty list set just above.
                                viewModel._placesState.value = UiStateList.Error(ExApiUrls.APIResCode.internalError.action, resources.getString(R.string.internet_error_text))
                            }
                        }
                    }
                    // main place screen
                    PlaceMainScreen(context = it, fragment = fragment, viewModel = viewModel)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            ExLog.ShowELog(screenTag, "$screenTag onActivityResult_1 requestCode $requestCode resultCode $resultCode")
            // Other request codes are only logged.
            if (requestCode == 124) {
                try {
                    // handling result codes
                    when (resultCode) {
                        // The resultCode is Activity.RESULT_OK when the user chooses to enable the location.
                        Activity.RESULT_OK -> {
                            // Re-initiate the location update process here after the user enables the location.
                            ExLocationUtils.getInstance().startLocationUpdateService(it, screenTag)
                        }
                        // The resultCode is Activity.RESULT_CANCELED when the user denies or cancels enabling the location.
                        Activity.RESULT_CANCELED -> {
                            // When the user declines location, the list still loads from page 1
                            // using whatever coordinates the view model already holds. Offline,
                            // nothing is requested and the internet error state is shown.
                            if (ExCheckInternet.isNetwork(it)) {
                                viewModel.currentPage = 1 // starting with fist page.
                                viewModel.getPopularPlaces(it, true)
                            } else {
                                viewModel._placesState.value = UiStateList.Error(ExApiUrls.APIResCode.internalError.action, resources.getString(R.string.internet_error_text))
                            }
                        }
                    }
                }catch (e: Exception){
                }
            }
        }
    }

    private fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(mContext: Context, intent: Intent) {
                // Same action string as the IntentFilter in registerLocalBroadcast.
                if (intent.action == "EVENT_LOCATION_UPDATE") {
                    val screenRequested = intent.getStringExtra("screenRequested")
                    ExLog.ShowELog(screenTag, "$screenTag onReceive ACTION_EVENT_LOCATION_UPDATE $screenRequested")
                    // Other screens share this action, so broadcasts addressed to a different tag
                    // are ignored.
                    if (!screenRequested.isNullOrEmpty() && screenRequested == screenTag) {
                        val status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)
                        // Only status "1", compared without case, counts as a successful location
                        // update, and anything else is just logged.
                        if (status != null && status.equals("1", true)) {
                            activity?.let { ct->
                                viewModel.isLocationOn = true
                                // Clearing otherLocation and setting isLocationOn mark that the
                                // list now follows the device location instead of a chosen place.
                                viewModel.otherLocation = ""
                                // getting country city and lat lng info from the session.
                                var model = CountryModel()
                                val exSession = ExSession.getInstance(ct)
                                model.cityID = exSession.getUserCity()
                                model.countryCode = exSession.getUserCountry()
                                model.cityCountry = exSession.userCurrentCityCountry()
                                model.cityCountryV1 = ""
                                model.latitude = exSession.getUserLatitude().toString()
                                model.longitude = exSession.getUserLongitude().toString()
                                viewModel.selectedCountryCity.value = model
                                // Pagination is reset before assigning coordinates, so the request
                                // below starts from the first page.
                                viewModel.resetPaginationValue()
                                viewModel.placeLatitude = model.latitude.toDouble()
                                viewModel.placeLongitude = model.longitude.toDouble()
                                // calling places API
                                if (ExCheckInternet.isNetwork(ct)) {
                                    // Offline, no request is made and the current list state stays
                                    // as it is.
                                    viewModel.getPopularPlaces(ct, true)
                                }
                            }
                        }
                        else {
                            ExLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE")
                        }
                    }
                }
            }
        }
    }

    // Method to register For Local broadcast.
    private fun registerLocalBroadcast() {
        try {
            activity?.let { ct->
                if (myLocalBroadcastReceiver != null) {
                    // Unregisters the receiver currently held before registering it, so a repeated
                    // call with the same object leaves a single registration.
                    LocalBroadcastManager.getInstance(ct).unregisterReceiver(myLocalBroadcastReceiver!!)
                }
                if (myLocalBroadcastReceiver != null) {
                    // LocalBroadcastManager is a process-wide singleton, so the activity context
                    // only serves to look it up.
                    LocalBroadcastManager.getInstance(ct).registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("EVENT_LOCATION_UPDATE"))
                }
            }
        }catch (e: Exception){
        }
    }

    // update if search text is empty or reaches the minimum search length.
    fun updateFilterForPlaceSearch(filterText: String, isPageSelected: Boolean) {
        ExLog.ShowELog("updateFilterForPlaceSearch", "updateFilterForPlaceSearch fragment isVisible $isVisible filterText $filterText isPageSelected $isPageSelected")
        activity?.let { ct->
            if (isPageSelected) {
                // resetting search string when page changes
                if (filterText.isEmpty() || filterText.length >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                    viewModel.searchKeyword = filterText
                }
                if (ExCheckInternet.isNetwork(ct)) {
                    // no location yet, reload the page to get one
                    if (viewModel.placeLatitude == 0.0 && viewModel.placeLongitude == 0.0) {
                        viewModel.isRefreshOrReloadPage = true
                    }
                    else {
                        viewModel.getPopularPlaces(ct, true)
                    }
                }
                else {
                    // Offline, only an empty success list becomes an error, and already loaded
                    // items stay visible.
                    val state = viewModel._placesState.value
                    if (state is UiStateList.Success && state.items.isEmpty()) {
                        viewModel._placesState.value = UiStateList.Error(ExApiUrls.APIResCode.internalError.action, resources.getString(R.string.internet_error_text))
                    }
                }
            }
            else {
                // Text shorter than the minimum, yet not empty, changes nothing and triggers no
                // search.
                if (filterText.isEmpty() || filterText.length >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                    viewModel.searchKeyword = filterText
                    if (ExCheckInternet.isNetwork(ct)) {
                        viewModel.searchPopularPlaces(ct, true)
                    }
                    else {
                        // A toast is used here instead of an error state, so the current list
                        // remains on screen.
                        ExToast.internetConnectionErrorToast(ct)
                    }
                }
            }
        }
    }
}
