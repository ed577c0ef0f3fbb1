package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.WithdrawalItem

// Stable list key of a withdrawal row.
internal val withdrawalItemKey: (WithdrawalItem) -> Any = { it._uId }
