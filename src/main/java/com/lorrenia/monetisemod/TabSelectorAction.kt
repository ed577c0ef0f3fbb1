/*
 * Writes a tapped tab index into the shared state that drives tab selection.
 */
package com.lorrenia.monetisemod

import androidx.compose.runtime.MutableIntState

internal class TabSelectorAction(
	private val tabSelectorState: MutableIntState
) : Function1<Int, Unit> {
	override fun invoke(tab: Int) {
		tabSelectorState.intValue = tab
	}
}
