/*
 * Gives the full height, so content enters from below.
 */
package com.lorrenia.placedetailsmod.composes

object TrueSlideInOffset : Function1<Int, Int> {
    override fun invoke(height: Int): Int {
        return height
    }
}
