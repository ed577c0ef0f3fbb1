/*
 * Draws one lazy-list row by index. The item is cast to an account type model and, when its
 * visibility flag is "1", drawn through the fragment's accountTypeCompose with a 15dp spacer after
 * it.
 */
package com.lorrenia.businessmod.fragments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.lorrenia.businessmod.models.AccountTypeDataModel

internal class ItemsContent(
    private val items: List<Any?>,
    private val fragment: SwitchAccountTypeFragment,
    private val composeView: ComposeView
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The cast throws ClassCastException if the item at this index is not an
        // AccountTypeDataModel.
        val accountTypeDataModel = items[index] as AccountTypeDataModel

        // Only account types flagged as visible are shown
        if (accountTypeDataModel.Visible_Status == "1") {
            // viewMode must be set by this point, because the !! throws if it is null.
            fragment.accountTypeCompose(composeView.context, fragment.viewMode!!, accountTypeDataModel)
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}
