package com.lorrenia.composemod.states

/**
 * State of a screen that shows a paged list. Success keeps the items shown so far, whether the next
 * page is loading or the list is refreshing, and whether another page may be asked for.
 */
abstract class UiStateList<out T> {
    object Idle : UiStateList<Nothing>()
    object Default : UiStateList<Nothing>()
    object Loading : UiStateList<Nothing>()
    object Empty : UiStateList<Nothing>()

    data class Success<T>(
        val items: List<T>,
        val isLoadingMore: Boolean = false,
        val isRefreshing: Boolean = false,
        val canPaginate: Boolean = false,
        val loadingMoreError: String? = null
    ) : UiStateList<T>()

    class Error(val errorCode: Int?, val message: String) : UiStateList<Nothing>()
}
