/*
 * Gives the full height, moving content down entirely.
 */
package com.lorrenia.placedetailsmod.composes

object FalseSlideOutOffset : Function1<Int, Int> {
    override fun invoke(height: Int): Int {
        return height
    }
}
