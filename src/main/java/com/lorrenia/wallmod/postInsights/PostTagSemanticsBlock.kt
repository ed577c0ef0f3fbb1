/*
 * Semantics block that sets no properties, so applying it leaves the node's semantics unchanged.
 */
package com.lorrenia.wallmod.postInsights

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object PostTagSemanticsBlock : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {}

}
