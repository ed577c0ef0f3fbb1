/*
 * Acts as an empty semantics lambda: invoking it leaves the receiver untouched and adds no
 * properties.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class PostInsightsActivityMainContent23 : Function1<SemanticsPropertyReceiver, Unit> {
        override fun invoke(receiver: SemanticsPropertyReceiver) {
            // No semantics properties are set
        }

}
