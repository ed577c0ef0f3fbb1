/*
 * Gives minus half the height, so content exits upward.
 */
package com.lorrenia.placedetailsmod.composes

object TrueSlideOutOffset : Function1<Int, Int> {
    override fun invoke(height: Int): Int {
        return -height / 2
    }
}
