package com.lorrenia.monetisemod.apply.screens

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/**
 * Marks the image as loaded once the painter state is a success.
 */
class ImageLoadedEffect(
    private val painterState: AsyncImagePainter.State,
    private val isImageLoaded: MutableState<Boolean>
) {
    fun run() {
        // Loading, Empty and Error states all reset the flag to false.
        isImageLoaded.value = painterState is AsyncImagePainter.State.Success
    }
}
