/*
 * Base activity for Compose screens that adjusts the system window. onCreate forces portrait
 * orientation, fullScreen hides the status bar, and android35Setting hands status bar setup to
 * ExResUtils. The SetStatusBarColor composable picks a color from the session's dark mode flag and
 * applies it to the activity window after composition. Subclasses call these helpers themselves.
 */
package com.lorrenia.composemod

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExResUtils

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseComposeActivity : ComponentActivity() {

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // 자동회전 막기
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }
    }

    fun fullScreen() {
        // 풀화면
        try {
            // Any exception while changing insets is swallowed, leaving the bars unchanged.
            val windowInsetsController =
                WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            // The hidden status bar shows briefly when the user swipes from the screen edge.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
        }
    }

    /**
     * android 15 이상 버전에서 상태바 설정을 위한 함수
     */
    fun android35Setting(activity: Activity) {
        ExResUtils.setStatusBarColor(activity, window)
    }

    @Composable
    fun SetStatusBarColor(context: Context, useDarkIconsInLightMode: Boolean = true) {
        val isDarkMode = ExSession.getInstance(context).isScreenDarkMode()
        val view = LocalView.current
        val context = view.context
        val activity = context as Activity
        val statusBarColor = if (isDarkMode) {
            colorResource(R.color.dark_mode_screen_background_color)
        } else {
            colorResource(R.color.status_bar_color)
        }
        // Dark mode always gives light icons; useDarkIconsInLightMode applies only in light mode.
        val useDarkIcons = if (isDarkMode) false else useDarkIconsInLightMode

        // SideEffect runs after each successful composition, so the window follows the latest
        // color and icon choice.
        SideEffect {
            val window = activity.window
            // 상태 바 배경색 설정
            window.statusBarColor = statusBarColor.toArgb()
            // 상태 바 아이콘 설정
            val windowInsetsController = WindowInsetsControllerCompat(window, view)
            // True requests dark icons, suited to a light status bar background.
            windowInsetsController.isAppearanceLightStatusBars = useDarkIcons
        }
    }
}
