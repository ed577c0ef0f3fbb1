/*
 * Wraps launching CreateEndorseActivity from the given activity as a no-argument click callback.
 */
package com.lorrenia.monetisemod

import android.content.Intent

internal class StartCreateEndorseAction(
	private val activity: MyMonetizeActivity
) : Function0<Unit> {
	override fun invoke() {
		activity.startActivity(Intent(activity, CreateEndorseActivity::class.java))
	}
}
