/*
 * Derives display state from the expanded flag. When expanded it allows up to 500 lines and shows
 * webView; when collapsed it allows 3 lines and shows webViewSort.
 */
package com.lorrenia.businessmod.fragments

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.lorrenia.businessmod.models.AccountTypeDataModel

internal class ExpandedTextEffect(
    private val data: AccountTypeDataModel,
    private val expanded: MutableState<Boolean>,
    private val maxLines: MutableState<Int>,
    private val webViewState: MutableState<WebView?>
) {
    fun update() {
        maxLines.value = if (expanded.value) 500 else 3
        webViewState.value = if (expanded.value) data.webView else data.webViewSort
    }
}
