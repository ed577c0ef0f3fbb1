/*
 * Applies a chosen city or country entry: it turns the button on, stores the choice in the view
 * model, restores the toolbar title from the shared reference and steps back one page.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.models.CityCountryData
import kotlin.jvm.internal.Ref

internal class CityCountrySelector(
	private val data: CityCountryData?,
	private val currentPage: MutableIntState,
	private val activity: EligibleCountryActivity,
	private val toolbarTitleState: MutableState<String>,
	private val toolbarTitle: Ref.ObjectRef<String>
) {
	suspend operator fun invoke() {
		// Select the entry and step back one page
		if (currentPage.intValue > 0) {
			// With null data, nothing changes, not even the page.
			data?.let {
				activity.viewModel.isButtonActive.value = true
				activity.viewModel.selectedCityCountryData.value = it
				toolbarTitleState.value = toolbarTitle.element.toString()
				if (currentPage.intValue > 0) {
					currentPage.intValue = currentPage.intValue - 1
				}
			}
		}
	}
}
