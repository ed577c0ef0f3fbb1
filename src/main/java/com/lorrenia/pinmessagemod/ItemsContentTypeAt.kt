/*
 * Adapts a per-user content-type function to the index-based form that lazy items expect.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

class ItemsContentTypeAt(private val contentType: (UserModelData) -> Any?, private val items: List<UserModelData>) : (Int) -> Any? {
  override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
