/*
 * Wraps finishing the given activity as a no-argument callback, used for back clicks.
 */
package com.lorrenia.monetisemod

internal class FinishActivityAction(
	private val activity: MyMonetizeActivity
) : Function0<Unit> {
	override fun invoke() {
		activity.finish()
	}
}
