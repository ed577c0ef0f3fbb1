package com.lorrenia.composemod.states

/**
 * Where a paged list stands: first load, next page, end of pages, or a failure. The screens built on
 * one shared list use the states they need; IDLE is the one in which another page may be asked for.
 */
enum class ListState {
    IDLE,
    LOADING,
    PAGINATING,
    ERROR,
    PAGINATION_EXHAUST,
    NO_DATA,
    LOADED,
    DATA,
    EMPTY,
    PAGINATE,
    BUSY,
    COMPLETED
}
