/*
 * Gives minus half the height, so content enters from above.
 */
package com.lorrenia.placedetailsmod.composes

object FalseSlideInOffset : Function1<Int, Int> {
    override fun invoke(height: Int): Int {
        return -height / 2
    }
}
