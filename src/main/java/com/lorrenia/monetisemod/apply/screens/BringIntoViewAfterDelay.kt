@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package com.lorrenia.monetisemod.apply.screens

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/**
 * The 120ms wait lets layout settle, such as a keyboard opening, before scrolling the field into
 * view.
 */
private suspend fun bringIntoViewAfterDelay (bringIntoViewReq: BringIntoViewRequester) {

    // Short delay before bringing the field into view
    delay(120)
    bringIntoViewReq.bringIntoView()

}
