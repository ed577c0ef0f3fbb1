/*
 * Defines a public two-value enum for a direction, either LEFT or RIGHT.
 */
package com.lorrenia.captainbadge.composes

enum class AnimationDirection {
    LEFT,
    RIGHT
}
