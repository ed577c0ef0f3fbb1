/*
 * Renders the account-type selection screen in Compose for a SwitchAccountTypeFragment. It reads
 * the response held statically on SwitchAccountTypeActivity, starts loading account-type data
 * once, and lays out a scrolling list inside a padded column: a header, one row per account type,
 * then a footer. Text colors come from DarkModeUtils resources through the ComposeView's context,
 * and the fragment and view are passed on to each row.
 */
package com.lorrenia.businessmod.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.composemod.utils.DarkModeUtils

// Compose function to create most of the UI for this Fragment.
@Composable
internal fun SwitchAccountTypeContent(
    view: ComposeView,
    fragment: SwitchAccountTypeFragment
) {
    // When the activity holds no response, the function returns before composing anything, so no
    // list appears and no load starts.
    val businessCategoryApiResponseMode = SwitchAccountTypeActivity.businessCategoryApiResponseMode ?: return
    val accountTypeData = businessCategoryApiResponseMode.getAccountTypeData()
    // Keyed on Unit, the load runs once when this content enters composition, not on every
    // recomposition, and is cancelled if the content leaves.
    LaunchedEffect(Unit) {
        loadAccountTypeData(fragment, businessCategoryApiResponseMode)
    }
    val textColor: Color = colorResource(id = DarkModeUtils.getInstance().getTextColor(view.context))
    val subTextColor: Color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(view.context))
    val itemHorizontalPadding = 15.dp
    val itemVerticalPadding = 10.dp
    // The header and footer use String keys, so they cannot clash with the Int index keys of the
    // rows.
    val bottomSpaceItemKey: String = "12346703"

    Column(
        modifier = Modifier.padding(
            start = itemHorizontalPadding,
            top = 0.dp,
            end = itemHorizontalPadding,
            bottom = itemVerticalPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            state = rememberLazyListState(),
            userScrollEnabled = true
        ) {
            item(
                key = "12346702",
                content = { AccountTypeHeader(textColor, businessCategoryApiResponseMode) }
            )
            // Keys come from each item's position in the list, so they stay unique even when two
            // account types are equal or hash alike.
            itemsIndexed(
                items = accountTypeData,
                key = { index, _ -> index },
                itemContent = { _, accountType -> AccountTypeItem(accountType, fragment, view) }
            )
            item(
                key = bottomSpaceItemKey,
                content = { AccountTypeFooter() }
            )
        }
    }

}
