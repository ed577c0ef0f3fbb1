package com.lorrenia.captainbadge

import com.lorrenia.captainbadge.model.ReferralBadgeBaseDataModel

/**
 * Unique key for each Captain Badge item
 */
val ReferralUserIdKey: (ReferralBadgeBaseDataModel) -> Any = {
    it._uId
}
