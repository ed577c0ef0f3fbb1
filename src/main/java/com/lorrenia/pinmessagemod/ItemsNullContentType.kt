/*
 * A content-type function that returns null for every user it receives.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

object ItemsNullContentType : (UserModelData) -> Nothing? {
  override fun invoke(p1: UserModelData): Nothing? = null
}
