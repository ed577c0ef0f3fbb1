/*
 * Turns a per-user key function into an index lookup for lazy list keys.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

class ItemsKeyAt(private val key: (UserModelData) -> Any, private val items: List<UserModelData>) : (Int) -> Any {
  override fun invoke(p1: Int): Any = key.invoke(items[p1])
}
