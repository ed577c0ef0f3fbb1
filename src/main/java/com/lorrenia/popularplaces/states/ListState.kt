/*
 * Names the stages of a paged list, from idle and loading through to exhausted pagination.
 */
package com.lorrenia.popularplaces.states

enum class ListState {
    IDLE,
    LOADING,
    PAGINATING,
    ERROR,
    PAGINATION_EXHAUST
}
