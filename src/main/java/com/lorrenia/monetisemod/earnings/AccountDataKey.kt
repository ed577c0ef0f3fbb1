/*
 * Returns the account's _uId field, untyped, as a key for that account.
 */
package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.data.AccountData

fun accountDataKey(accountData: AccountData): Any {
    return accountData._uId
}
