/*
 * Wraps one response of the place search in private read-only properties exposed through get
 * methods. Every constructor parameter has a default, so an instance built without arguments has
 * status false, code 0, pageNo and searchRadius "0", null messages and empty lists.
 */
package com.lorrenia.models_module.data

/**
 * A page of the place search: the places, the category filters, paging and the messages to show.
 */
class PlaceApiBaseData(
    private val status: Boolean = false,
    private val code: Int = 0,
    private val itemsPerPage: Int = 0,
    private val pageNo: String = "0",
    private val searchRadius: String = "0",
    private val responseMsg: ResponseMsg? = null,
    private val locationMsg: String? = null,
    private val cityCountry: String? = null,
    private val categoryData: List<CategoryData> = emptyList(),
    private val data: List<PlaceData> = emptyList(),
    private val message: String? = ""
) {
    fun getCode(): Int = code

    fun getItemsPerPage(): Int = itemsPerPage

    /**
     * The page number stays a string; parse it before any arithmetic.
     */
    fun getPageNo(): String = pageNo

    fun getResponseMsg(): ResponseMsg? = responseMsg

    fun getLocationMsg(): String? = locationMsg

    fun getCityCountry(): String? = cityCountry

    fun getCategoryData(): List<CategoryData> = categoryData

    fun getData(): List<PlaceData> = data

    fun getMessage(): String? = message
}
