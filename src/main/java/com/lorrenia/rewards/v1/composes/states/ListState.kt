/*
 * Lists the states a paged list can report, including errors and exhaustion.
 */
package com.lorrenia.rewards.v1.composes.states

enum class ListState {
    IDLE, LOADING, PAGINATING, ERROR, PAGINATION_EXHAUST, NO_DATA
}
