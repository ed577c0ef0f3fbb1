/*
 * A closed set of API outcomes in which only Success carries a response, and the other cases are
 * singletons with no data.
 */
package com.lorrenia.rewards.v1.composes.util

import com.lorrenia.models_module.rewards.RewardsBaseModel

sealed class ApiState {
    class Success(val apiResponse: RewardsBaseModel) : ApiState()
    object Pagination : ApiState()
    object PaginationEmpty : ApiState()
    object Empty : ApiState()
    object Loading : ApiState()
}
