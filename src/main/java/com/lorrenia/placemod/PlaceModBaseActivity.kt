/*
 * Provides a base for place screens: onCreate locks the orientation, picks the light or dark base
 * layout from the session flag, binds the toolbar views and styles the status bar. Subclasses then
 * call setupToolbar with a title and a toolbar type string, which decides which toolbar items show
 * and which get click handlers. Clicks on registered views reach onClick, which closes the screen
 * or starts contact sync depending on the view id. initViews and setupToolbar share the toolbar
 * view fields, and both must run after setContentView so their lookups find the inflated views.
 */
package com.lorrenia.placemod

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lorrenia.resources.R.color
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType
import com.lorrenia.resources.utils.ResourceLibrary

abstract class PlaceModBaseActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Root container of the base layout, readable by subclasses so they can place their content
     * inside it.
     */
    var frameContainer: RelativeLayout? = null
        private set
    var context: Context? = null
        private set
    private var toolbar: Toolbar? = null
    private var txt_toolbar_text: TextView? = null
    private var txt_toolbar_add: TextView? = null
    private var img_toolbar_back: ImageView? = null
    private var img_toolbar_info: ImageView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except 26 (Android 8.0), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        // The dark-mode flag comes from the session singleton, so both layouts must declare the
        // same view ids for initViews to find them.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_place_base_dm)
        } else {
            setContentView(R.layout.activity_place_base)
        }
        context = this
        initViews()
        // Styles the status bar, then makes sure fullscreen is off so the bar is shown.
        setStatusBarColor(getResources().getColor(color.status_bar_color))
        showHideStatusBar(true)
    }

    fun initViews() {
        frameContainer = findViewById(R.id.container)
        toolbar = findViewById(R.id.toolbar)
        txt_toolbar_text = findViewById(R.id.txt_toolbar_text)
        txt_toolbar_add = findViewById(R.id.txt_toolbar_add)
        img_toolbar_back = findViewById(R.id.img_toolbar_back)
        img_toolbar_info = findViewById(R.id.img_toolbar_info)
    }

    /**
     * Re-binds the toolbar views, sets the title and hides the info and add items before the type
     * is applied. The null checks skip any view the layout lacks. A type other than the two
     * handled leaves the toolbar's visibility as the layout set it.
     */
    fun setupToolbar(toolbarTitle: String?, strToolbarType: String) {
        toolbar = findViewById(R.id.toolbar)
        txt_toolbar_text = findViewById(R.id.txt_toolbar_text)
        txt_toolbar_add = findViewById(R.id.txt_toolbar_add)
        img_toolbar_back = findViewById(R.id.img_toolbar_back)
        img_toolbar_info = findViewById(R.id.img_toolbar_info)

        if (img_toolbar_back != null)
            img_toolbar_back!!.setOnClickListener(this)
        if (txt_toolbar_text != null)
            txt_toolbar_text!!.setText(toolbarTitle)
        if (img_toolbar_info != null)
            img_toolbar_info!!.setVisibility(View.GONE)
        if (txt_toolbar_add != null)
            txt_toolbar_add!!.setVisibility(View.GONE)


        // Replaces the listener set above, so the back icon finishes the activity directly instead
        // of going through onClick.
        img_toolbar_back?.setOnClickListener { finish() }
        if (strToolbarType == appToolbarType.backTitle.toString()) {
            if (toolbar != null)
                toolbar!!.setVisibility(View.VISIBLE)
            if (txt_toolbar_add != null)
                txt_toolbar_add!!.setVisibility(View.GONE)
            if (img_toolbar_info != null)
                img_toolbar_info!!.setVisibility(View.GONE)

        } else if (strToolbarType == appToolbarType.backTitleInfoRightAdd.toString()) {
            if (toolbar != null)
                toolbar!!.setVisibility(View.VISIBLE)
            if (txt_toolbar_add != null)
                txt_toolbar_add!!.setVisibility(View.VISIBLE)
            if (img_toolbar_info != null)
                img_toolbar_info!!.setVisibility(View.VISIBLE)
            if (txt_toolbar_add != null)
                txt_toolbar_add!!.setOnClickListener(this)
            if (img_toolbar_info != null)
                img_toolbar_info!!.setOnClickListener(this)
        }
    }

    /**
     * Both toolbar-left ids close the screen. The sync id starts contact sync only when a
     * ResourceLibrary resource is registered. Any other id does nothing.
     */
    override fun onClick(v: View) {
        if (v.getId() == com.lorrenia.resources.R.id.HIMG_toolbar_left) {
            finish()
            return
        }
        if (v.getId() == com.lorrenia.resources.R.id.TXT_toolbar_left) {
            finish()
            return
        }
        if (v.getId() == com.lorrenia.resources.R.id.txt_toolbar_sync_contacts) {
            if (ResourceLibrary.myResource != null)
                ResourceLibrary.myResource!!.startContactSyncProcess(this)
            return
        }
    }

    /**
     * Clearing translucent status and enabling system bar backgrounds are needed for the window's
     * status bar colour to take effect. In dark mode the system UI flags are reset to visible,
     * which gives light icons. Otherwise the light-status-bar flag gives dark icons on the light
     * bar. Exceptions are caught and ignored.
     */
    fun setStatusBarColor(statusBarColor: Int) {
        try {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (ExSession.getInstance(this).isScreenDarkMode) {
                window.setStatusBarColor(
                    getResources().getColor(color.dark_mode_toolbar_background_color)
                );
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)

            } else {
                window.setStatusBarColor(getResources().getColor(color.status_bar_color));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * true clears FLAG_FULLSCREEN to show the status bar, and false sets it to hide the bar.
     * Exceptions are ignored.
     */
    fun showHideStatusBar(isShow: Boolean) {
        try {
            if (isShow) {
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        } catch (e: Exception) {
        }
    }
}
