/*
 * Base activity that, when created, forces portrait orientation, colours the status bar and makes
 * sure the status bar is visible. setStatusBarColor uses the passed colour in light mode. In dark
 * mode, as read from ExSession, it uses the dark toolbar colour and switches the status bar icons
 * to match. showHideStatusBar switches the fullscreen flag. Both helpers swallow any exception, so
 * a failure leaves the window unchanged.
 */
package com.lorrenia.bucketlistmod

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

open class BucketModBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only API level O (26) skips the portrait lock; every other level is forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setStatusBarColor(resources.getColor(R.color.status_bar_color))
        showHideStatusBar(true)
    }

    fun setStatusBarColor(color: Int) {
        try {
            val window: Window = this.window
            // The translucent flag must be cleared and system-bar backgrounds enabled, or the
            // status bar colour set below has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (ExSession.getInstance(this).isScreenDarkMode) {
                window.setStatusBarColor(resources.getColor(R.color.dark_mode_toolbar_background_color))
                // Zero removes the light-status-bar flag, so the icons draw light on the dark
                // background; the colour argument is ignored in this branch.
                window.decorView.systemUiVisibility = 0
            } else {
                window.setStatusBarColor(color)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: Exception) {

        }
    }

    fun showHideStatusBar(isShow: Boolean) {
        try {
            if (isShow)
                // True clears FLAG_FULLSCREEN; false sets it with an identical mask, so only that
                // bit changes.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
        } catch (e: Exception) {

        }
    }
}
