package com.lorrenia.captainbadge.states

import com.lorrenia.captainbadge.model.ReferralBadgeBaseApiResponse

/**
 * Result of the captain badge request; only Success carries a response.
 */
sealed class ApiState {
    class Success(val apiResponse: ReferralBadgeBaseApiResponse) : ApiState()
    object Failure : ApiState()
    object Empty : ApiState()
    object Loading : ApiState()
}
