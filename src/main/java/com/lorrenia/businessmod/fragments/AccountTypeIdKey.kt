/*
 * Supplies each account type's _uId as its lazy-list key, so rows keep their identity when they
 * recompose.
 */
package com.lorrenia.businessmod.fragments

import com.lorrenia.businessmod.models.AccountTypeDataModel

internal object AccountTypeIdKey : Function1<AccountTypeDataModel, Any?> {
    override fun invoke(dataModel: AccountTypeDataModel) = dataModel._uId
}
