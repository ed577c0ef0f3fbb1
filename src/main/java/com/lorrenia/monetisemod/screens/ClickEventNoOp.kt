/*
 * A click-event handler that ignores every event it receives.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.ClickEventsData

private object ClickEventNoOp : (ClickEventsData) -> Unit {
  override fun invoke(clickEvent: ClickEventsData) {}
}
