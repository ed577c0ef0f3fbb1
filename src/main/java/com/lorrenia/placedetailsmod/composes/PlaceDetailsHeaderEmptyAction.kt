/*
 * A shared no-op callback: calling it does nothing and returns Unit.
 */
package com.lorrenia.placedetailsmod.composes

internal object PlaceDetailsHeaderEmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
