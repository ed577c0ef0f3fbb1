/*
 * Factory that creates a plain TextView for a given Context.
 */
package com.lorrenia.pinmessagemod.screens

import android.content.Context
import android.widget.TextView

internal object MarkerTextViewFactory : (Context) -> TextView {
    override fun invoke(it: Context): TextView =
        TextView(it)
}
