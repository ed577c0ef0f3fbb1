/*
 * Image-load success callback that does nothing with the loaded state.
 */
package com.lorrenia.pinmessagemod.screens

import coil.compose.AsyncImagePainter

internal object ImageSuccessIgnore : ((AsyncImagePainter.State.Success) -> Unit) {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        //NoOp
    }
}
