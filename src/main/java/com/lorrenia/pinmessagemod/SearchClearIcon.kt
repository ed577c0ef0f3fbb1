/*
 * Draws a fixed 25dp close icon, tinted with the subtext color resource that DarkModeUtils picks
 * for the given activity.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * 绘制搜索输入框末尾的清除图标。
 *
 * @param activity 当前宿主 Activity，用于解析深浅色主题颜色。
 */
@Composable
fun SearchClearIcon(activity: Activity) {
    // The icon handles no clicks itself, so clearing must be wired by whatever wraps it.
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "ic_tf_trailing_icon",
        modifier = Modifier.size(25.dp),
        tint = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity))
    )
}
