package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.ClickEventsData

/**
 * No-op handler for click events.
 */
object ClickEventsItemHandler : (ClickEventsData) -> Unit {
    /**
     * Does nothing, so the click is dropped here.
     */
    override fun invoke(it: ClickEventsData) {

    }
}
