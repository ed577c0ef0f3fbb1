package com.lorrenia.composemod.utils

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Consumes vertical scroll to slide the app bar between fully shown and fully hidden before the
 * list scrolls.
 */
class CollapsingAppBarNestedScrollConnection(
    private val appBarMaxHeight: Int
) : NestedScrollConnection {
    var appBarOffset: Int by mutableStateOf(0)
        private set

    // 리스트 스크롤 시 호출됨
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // 사용자가 위로 스크롤(손가락을 아래로)하면 양수, 아래로 스크롤하면 음수가 들어옴
        val delta = available.y.toInt()
        
        // Fractions of a pixel are truncated, so very small deltas are never consumed.
        val newOffset = appBarOffset + delta
        val previousOffset = appBarOffset
        
        // AppBar 오프셋은 -appBarMaxHeight(완전히 접힘)부터 0(완전히 펼쳐짐)까지 제한
        appBarOffset = newOffset.coerceIn(-appBarMaxHeight, 0)
        
        // AppBar가 소비한 만큼만 리스트 스크롤에서 차감함
        val consumed = appBarOffset - previousOffset
        // Example: max height 100, offset -90, delta -30 clamps to -100, consuming -10 and leaving
        // -20 to the list.
        return Offset(0f, consumed.toFloat())
    }
}
