/*
 * Callback that takes a Float, ignores it and does nothing.
 */
package com.lorrenia.popularplaces

internal object PlaceEachRowFloatLambda : Function1<Float, Unit> {

    override fun invoke(p1: Float) {

    }
}
