/*
 * Turns a map pin's coordinates into address text through ExGeocoderUtils. getPMLocationAddress
 * passes a listener whose OnSuccess builds a short "area, country" label and stores it in the
 * PMCreateRequestData instance and in pmAddress. The same listener appends labelled fields to a
 * StringBuilder, and the method then publishes and returns that builder's text. The other fields
 * are mutableStateOf holders that getPMLocationAddress does not touch.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.location.Address
import android.text.TextUtils

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.utils_module.ExGeocoderUtils

class PMCreateViewModel : ViewModel() {
    val isCreateButtonEnable = mutableStateOf(false)
    val isShowRecenterMap = mutableStateOf(false)

    val PMLat = mutableStateOf(0.0)
    val PMLong = mutableStateOf(0.0)

    val isGoogleMapOnLoadedState = mutableStateOf(false)
    val pmAddress = mutableStateOf("")
    val isMapCenterPinPlottedState = mutableStateOf(false)

    /**
     * The returned string holds only what the listener appended before the builder is read at the
     * end. OnFailure appends nothing and every exception is swallowed, so the result can be empty.
     */
    fun getPMLocationAddress(activity: Activity, pmLatitude: Double, pmLongitude: Double): String {
        val sbPmAddress = StringBuilder()

        ExLog.ShowELog("getPMLocationAddress", "getPMLocationAddress pmLatitude $pmLatitude pmLongitude $pmLongitude")

        try {
            ExGeocoderUtils.getInstance().getCountryDialCode(activity, pmLatitude, pmLongitude, object : ExGeocoderUtils.ExGeocoderUtilsListener {

                override fun OnSuccess(address: Address?, countryDialCode: String?) {
                    try {
                        ExLog.ShowELog(PMCreateViewModel::class.java.simpleName, " OnSuccess address = $address screenRequested ")
                        ExLog.ShowELog(PMCreateViewModel::class.java.simpleName, "countryDialCode = $countryDialCode")
                        // A null address skips all fields, including the dial code, so nothing is
                        // appended.
                        if (address == null) return
                        try {
                            sbPmAddress.append("\ncountryCode " + address.countryCode)
                            sbPmAddress.append("\ncountryName " + address.countryName)
                            sbPmAddress.append("\nlocality " + address.locality)
                            ExLog.ShowELog(PMCreateViewModel::class.java.simpleName, address.countryCode + " / " + address.countryName + " / " + address.locality)
                            // When locality is empty, the text output also gets the sub-locality
                            // or, failing that, the sub-admin area. This block does not touch the
                            // label built below.
                            if (TextUtils.isEmpty(address.locality)) {
                                if (!TextUtils.isEmpty(address.subLocality)) {
                                    sbPmAddress.append("\nsubLocality " + address.subLocality)
                                } else if (!TextUtils.isEmpty(address.subAdminArea)) {
                                    sbPmAddress.append("\nsubAdminArea " + address.subAdminArea)
                                }
                            }
                            var city_zipcode_country = ""
                            // Example: subLocality "A", locality "B" and countryName "C" give "A,
                            // B, C"; if both areas are "B", the duplicate is dropped to give "B,
                            // C". These checks test for null only, so an empty locality still
                            // takes part.
                            if (address.subLocality != null && address.locality != null) {
                                city_zipcode_country = if (address.subLocality == address.locality) {
                                    address.locality + ", " + address.countryName
                                } else {
                                    address.subLocality + ", " + address.locality + ", " + address.countryName
                                }
                            } else if (address.locality != null) {
                                city_zipcode_country = address.locality + ", " + address.countryName
                            } else if (address.subLocality != null) {
                                city_zipcode_country = address.subLocality + ", " + address.countryName
                            } else {
                                // With neither locality nor sub-locality, the postal code is used;
                                // a null postal code is left out.
                                city_zipcode_country = (if (address.postalCode != null) address.postalCode + ", " else "") + address.countryName
                            }
                            // The value goes to whatever instance getInstance returns, not to this
                            // view model. City_Country keeps its previous value when both locality
                            // and sub-locality are null.
                            PMCreateRequestData.getInstance().Address = city_zipcode_country
                            if (address.locality != null) {
                                PMCreateRequestData.getInstance().City_Country = address.locality + ", " + address.countryName
                            } else if (address.subLocality != null) {
                                PMCreateRequestData.getInstance().City_Country = address.subLocality + ", " + address.countryName
                            }
                            pmAddress.value = city_zipcode_country
                            sbPmAddress.append("\ncity_zipcode_country $city_zipcode_country")
                        } catch (ne: Exception) {
                        }
                        try {
                            try {
                                if (!TextUtils.isEmpty(countryDialCode)) {
                                    // The dial code is split on whitespace and only the second
                                    // token is kept, so "X +1" appends "+1", while a single-token
                                    // value appends nothing.
                                    val tempTrimCountryDialCode = countryDialCode!!.split("\\s+".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                                    if (tempTrimCountryDialCode.size >= 2) {
                                        sbPmAddress.append("\ncountryDialCode " + tempTrimCountryDialCode[1])
                                    }
                                }

                            } catch (ne: Exception) {
                            }
                            // Appends the Address object's own string form after the labelled
                            // fields.
                            sbPmAddress.append("\naddress $address")
                        } catch (ne: Exception) {
                        }
                    } catch (ne: Exception) {
                    }
                }

                // Only logs; the builder stays as it was and pmAddress is not changed here.
                override fun OnFailure(code: String?, error: String?) {
                    ExLog.ShowELog(PMCreateViewModel::class.java.simpleName, " OnFailure error = $error screenRequested ")
                }

            })
        } catch (ex: Exception) {
        }

        ExLog.ShowELog("getPMLocationAddress", "getPMLocationAddress pmLatitude $pmLatitude pmLongitude $pmLongitude sbPmAddress $sbPmAddress")
        // Overwrites the pmAddress set in OnSuccess. If the callback already ran, the short label
        // is replaced by the full multi-line text; if not, it is replaced by whatever the builder
        // holds, possibly an empty string.
        pmAddress.value = sbPmAddress.toString()
        return sbPmAddress.toString()
    }
}
