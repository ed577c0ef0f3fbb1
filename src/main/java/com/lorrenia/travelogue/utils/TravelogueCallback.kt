/*
 * Declares seven callbacks an implementer receives: tab changes, bottom sheet expansion, icon
 * visibility, country and city code updates, dialog toggling and dashboard counts.
 */
package com.lorrenia.travelogue.utils

interface TravelogueCallback {
    fun onTabChange(tab: Int)

    fun onExpandBottomSheet()

    fun onIsSpreadIconVisible(visibility: Int)

    fun onUpdateCityDataWithCountryCode(countryPlaceName: String, countryPlaceCode: String)

    fun onUpdatePlaceDataWithCityCode(cityPlaceName: String, cityPlaceCode: String)

    fun onShowHideDialog(isShow: Boolean)

    fun onLoadDashboardCountData(response: String)
}
