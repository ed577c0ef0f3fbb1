/*
 * Picks the enter and exit animation for AnimatedContent keyed on a Boolean state, pairing a
 * vertical slide with a fade on each side.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

object AnimatedContentTransitionLambda :
    Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform> {

    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // For true, new content rises from one full height below while old content leaves upward
        // by half its height; for false, the directions are mirrored.
        return if (scope.targetState) {
            (slideInVertically(initialOffsetY = TrueSlideInOffset) + fadeIn()) togetherWith
                    (slideOutVertically(targetOffsetY = TrueSlideOutOffset) + fadeOut())
        } else {
            (slideInVertically(initialOffsetY = FalseSlideInOffset) + fadeIn()) togetherWith
                    (slideOutVertically(targetOffsetY = FalseSlideOutOffset) + fadeOut())
        }
    }
}
