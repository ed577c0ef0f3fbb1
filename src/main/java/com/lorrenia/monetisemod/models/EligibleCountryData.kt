/*
 * Holds a country-choice screen: title, description, action button, current selection and the list
 * of choices.
 */
package com.lorrenia.monetisemod.models

class EligibleCountryData(
    private val screen: String?,
    val title: String?,
    val description: String?,
    val actionBtnData: ActionButtonData?,
    val currentData: CityCountryData?,
    val cityCountryData: ArrayList<CityCountryData>?
)
