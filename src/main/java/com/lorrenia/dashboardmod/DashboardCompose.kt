package com.lorrenia.dashboardmod

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class DashboardCompose {

    // ── State ──────────────────────────────────────────────────────────────────

    private var refreshing by mutableStateOf(false)
    /**
     * Compose state, so a write recomposes readers.
     */
    private var scrollToTop by mutableStateOf(false)

    // Tracks which ad source is currently being fetched.
    private var currentAdSource: String = ""

    // ── Shimmer ────────────────────────────────────────────────────────────────
    private val ShimmerColorShades = listOf(
        Color(0xFF9CCC65), Color(0xFF4CAF50), Color(0xFF676768)
    )

    companion object {
        // Volatile makes a write from one thread visible to others reading outside the lock.
        @Volatile
        private var instance: DashboardCompose? = null

        // Lazily created shared instance, guarded by double-checked locking.
        fun getInstance(): DashboardCompose =
            instance ?: synchronized(this) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited; without it two instances could be built.
                instance ?: DashboardCompose().also { instance = it }
            }
    }
}
