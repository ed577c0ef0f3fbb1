/*
 * Plain class holding city and country identifiers plus a flag path.
 */
package com.lorrenia.monetisemod.models

/**
 * Not a data class, so equality is by reference.
 */
class CityCountryData(
    val cityID: String = "",
    private val cityName: String = "",
    val cityCountry: String = "",
    val countryCode: String = "",
    private val countryName: String = "",
    val flagPath: String = ""
)
