/*
 * Holds a country's optional code and the names of the cities listed under it.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

internal data class CountryData(val countryCode: String?, val cities: List<String>)
