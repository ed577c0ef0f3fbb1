/*
 * Maps a value from one float range onto another: calculateFraction clamps its position to a 0..1
 * fraction and lerp applies that fraction to the target range.
 */
package com.lorrenia.composemod.slider

import kotlin.ranges.coerceIn

fun scale(
    aMin: Float,
    aMax: Float,
    aValue: Float,
    bMin: Float,
    bMax: Float
): Float {
    val fraction = calculateFraction(aMin, aMax, aValue)
    return lerp(bMin, bMax, fraction)
}

fun calculateFraction(a: Float, b: Float, pos: Float) =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

fun lerp(a: Float, b: Float, t: Float) = a * (1 - t) + b * t
