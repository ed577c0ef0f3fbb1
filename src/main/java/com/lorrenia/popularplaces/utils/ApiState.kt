/*
 * A sealed set of three singleton request states: empty, loading and pagination.
 */
package com.lorrenia.popularplaces.utils

sealed class ApiState {
    object Empty : ApiState()
    object Loading : ApiState()
    object Pagination : ApiState()
}
