/*
 * Does not return normally, because the interactions flow does not complete; collection lasts
 * until the calling coroutine is cancelled.
 */
package com.lorrenia.pinmessagemod

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource

/** 监听输入框的交互事件，点击松开时回调 onFocused(true)。 */
suspend fun collectCustomTextFieldFocus(
    interactionSource: MutableInteractionSource,
    context: Context,
    onFocused: (Boolean) -> Unit
) {
    interactionSource.interactions.collect(
        CustomTextFieldFocusCollector(context, onFocused)
    )
}
