/*
 * Creates a new, empty FrameLayout for the given context each time it is invoked.
 */
package com.lorrenia.businessmod.fragments

import android.content.Context
import android.widget.FrameLayout

internal object FrameLayoutFactory : Function1<Context, FrameLayout> {
    override fun invoke(context: Context) = FrameLayout(context)
}
