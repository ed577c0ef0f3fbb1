/*
 * Names six states for a paged list, including pagination exhaustion.
 */
package com.lorrenia.travelogue.states

enum class ListState {
    IDLE,
    LOADING,
    PAGINATING,
    ERROR,
    PAGINATION_EXHAUST,
    Success
}
