/*
 * Handles what comes back from the city/country search sheet. Picking a place stores it in the
 * view model and saves its name and coordinates to the session. It then resets paging, sets the
 * search coordinates and refetches popular places when the device is online. Asking for the
 * current location instead starts the location permission check for the hosting fragment.
 */
package com.lorrenia.popularplaces

import android.app.Activity

import com.lorrenia.models_module.CountryModel
import com.lorrenia.placemod.fragments.BSSearchCityCountryFragment
import com.lorrenia.popularplaces.viewmodel.WallPlaceSearchViewModel
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

class PlaceMainScreenListener(
    private val pViewModel: WallPlaceSearchViewModel,
    private val pActivity: Activity,
    private val fragment: WallPlacesSearchFragment
) :
    BSSearchCityCountryFragment.OnSelectionListener {
    /**
     * The pick is stored first because the steps below read it back from selectedCountryCity.
     */
    override fun onItemsSelected(countryModel: CountryModel, isForCurrentPlace: Boolean) {
        pViewModel.selectedCountryCity.value = countryModel

        // The current-place flag turns location on and clears otherLocation. A named place is kept
        // as both otherLocation and nearMeCityCountry.
        if (isForCurrentPlace) {
            pViewModel.isLocationOn = true
            pViewModel.otherLocation = ""
        } else {
            pViewModel.otherLocation = pViewModel.selectedCountryCity.value?.cityCountry.toString()
            pViewModel.nearMeCityCountry = pViewModel.otherLocation
        }

        val countryCityResp = pViewModel.selectedCountryCity.value
        if (countryCityResp != null) {
            ExSession.getInstance(pActivity).saveUserOtherCityCountryStr(countryCityResp.cityCountry)
            ExSession.getInstance(pActivity).saveUserOtherLocationLatitude(countryCityResp.latitude)
            ExSession.getInstance(pActivity).saveUserOtherLocationLongitude(countryCityResp.longitude)

            pViewModel.resetPaginationValue()
            pViewModel.placeLatitude = countryCityResp.latitude.toDouble()
            pViewModel.placeLongitude = countryCityResp.longitude.toDouble()

            // Without a network no fetch happens and only an error toast is shown, even though the
            // session and view model already hold the new place.
            if (ExCheckInternet.isNetwork(pActivity)) {
                pViewModel.getPopularPlaces(pActivity,true)
            } else {
                ExToast.showToastForInternetError(pActivity)
            }
        }
    }

    /**
     * Logs the request, then hands this fragment and the request code to the permission check.
     */
    override fun onCurrentLocation() {
        ExLog.ShowELog(
            fragment.screenTag,
            "${fragment.screenTag} checkPermissionsBeforeUpdateLocation onCurrentLocation line 434"
        )
        // 124 is the location permission request code
        ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(
            pActivity, fragment,
            124
        )
    }
}
