/*
 * Wraps the view model's loadDefaultData call as a no-argument function object.
 */
package com.lorrenia.monetisemod.apply

internal class LoadDefaultDataAction(
	private val activity: EligibleCountryActivity
) : () -> Unit {
	override fun invoke() {
		activity.viewModel.loadDefaultData()
	}
}
