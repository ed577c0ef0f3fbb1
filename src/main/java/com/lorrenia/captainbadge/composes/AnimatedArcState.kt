/*
 * Defines an internal two-value enum, START and END, visible only within this module.
 */
package com.lorrenia.captainbadge.composes

internal enum class AnimatedArcState {
    START,
    END
}
