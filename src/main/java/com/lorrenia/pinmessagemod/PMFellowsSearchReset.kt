/*
 * Clears the visible search text and the stored keyword every time, but reloads only when the
 * network check passes; offline, the previous results stay shown.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.ui.text.input.TextFieldValue
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.utils.ExCheckInternet

/**
 * 重置 Fellows 列表搜索状态，并在网络可用时重新加载接口结果。
 *
 * @param viewModel Fellows 列表状态持有者。
 * @param activity 当前宿主 Activity，用于网络判断和数据加载。
 */
class PMFellowsSearchReset(
    private val viewModel: PMFellowsListViewModel,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        viewModel.textFieldSearchUserState = TextFieldValue("")
        viewModel.searchKeyword = ""
        if (ExCheckInternet.isNetwork(activity)) {
            viewModel.resetData()
            // searchKeyword was just set to empty, so this request carries no filter.
            viewModel.getPMFellowUserListResult(activity, viewModel.searchKeyword)
        }
    }
}
