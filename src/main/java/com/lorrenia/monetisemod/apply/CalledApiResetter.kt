/*
 * Clears the view model's isCalledApi flag once the response state is a success, so pagination can
 * request again.
 */
package com.lorrenia.monetisemod.apply

import com.lorrenia.composemod.states.ApiState

internal class CalledApiResetter(
	private val activity: EligibleCountryActivity
) {
	suspend operator fun invoke() {
		if (activity.viewModel.responseAPIState.value is ApiState.Success) {
			activity.viewModel.isCalledApi = false
		}
	}
}
