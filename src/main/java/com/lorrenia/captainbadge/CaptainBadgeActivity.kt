/*
 * Hosts the captain badge screen: onCreate opens a progress dialog, creates the view model, turns
 * on left-edge swipe through Slidr and sets the Compose content, then colours the root view by the
 * session's dark mode flag. The content passes the user id from the launching intent to the view
 * model. loadUiDataPagination works out from the list's scroll position whether to page, starts
 * the fetch from a LaunchedEffect and draws the items in a LazyColumn. Other composables and
 * handlers reach back into this activity through viewMode and exDialog.
 */
package com.lorrenia.captainbadge

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.composemod.ui.theme.LorreniaAndroidTheme
import com.lorrenia.composemod.states.ListState
import com.lorrenia.captainbadge.viewmodel.ReferralBadgeViewMode
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils

class CaptainBadgeActivity : BaseComposeActivity() {

    /**
     * Nullable until onCreate runs; the public getter lets composables read the view model while
     * the private setter keeps its creation in this class.
     */
    var viewMode: ReferralBadgeViewMode? = null
        private set
    /**
     * Opened in onCreate and closed by PaginationItem once a Success result is drawn.
     */
    var exDialog: ExDialog? = null
        private set
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog =  ExDialog(this)
        // Stays on screen through the first load, because only the Success branch of
        // PaginationItem cancels it.
        exDialog?.ShowProgressDialog(true)
        viewMode = ReferralBadgeViewMode()

        Slidr.attachForLeftEdgeSwipe(this)

        // The user id assignment sits inside the composable lambda, so it runs again whenever this
        // root recomposes.
        setContent {
            viewMode?.sUserId = intent.getStringExtra(ExIntentKeys.INTENT_FELLOW_USER_ID).toString()
            val valueAddListState = remember { mutableStateOf(false) }
            val isKeyboardOpen = remember { mutableStateOf(false) }
            val scrollState = rememberScrollState()
            LorreniaAndroidTheme {
                CaptainBadgeScreen(
                   this,
                    scrollState,
                    isKeyboardOpen,
                    isDataLoaded = valueAddListState
                )()
            }
        }

        try {
            // Runs after setContent, so child 0 of the content frame is the Compose host view that
            // these styling calls receive.
            val content: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
            val rootView = content.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            // Set status bar color
            ExResUtils.setStatusBarColor(this, window)
            // The colour resource is picked from the session's dark mode flag, so it matches the
            // theme of the rest of the app.
            if (ExSession.getInstance(this).isScreenDarkMode) {
                rootView.setBackgroundColor(
                    resources.getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color)
                )
            } else {
                rootView.setBackgroundColor(
                    resources.getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color)
                )
            }
        }catch (e:java.lang.Exception){}


    }


    @Composable
    fun loadUiDataPagination(viewModel: ReferralBadgeViewMode) {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        val cbUserList  = viewModel.cbUserList
        // derivedStateOf makes the LaunchedEffect key change only when the computed answer
        // changes, not on every scroll frame.
        val shouldStartPaginate by remember {
            derivedStateOf {
                ShouldStartPaginateCheck(listState, viewModel)()
            }
        }
        LaunchedEffect(key1 = shouldStartPaginate){
            if(shouldStartPaginate && viewModel.listState ==
                ListState.IDLE
            ){
                // Only logs; the fetch condition below does not look at listState.
                ExLog.ShowELog("shouldStartPaginate", "shouldStartPaginate shouldStartPaginate.value " + shouldStartPaginate + " viewModel.listState " + viewModel.listState.name)
            }
            // The first composition fetches the first page; after that a restart fetches only when
            // pagination should start, not when the flag flips back to false.
            if (viewModel != null && (shouldStartPaginate || viewModel.pageNo == 1)) {
                viewModel.getReferralBadgeResult(this@CaptainBadgeActivity)
            }
        }
        // The same listState is both the scroll state of this list and the input to
        // ShouldStartPaginateCheck, so the check sees the rows the user actually scrolled to.
        LazyColumn(
            state = listState,
            userScrollEnabled = true
        ) {
            LoadUiDataPaginationContent(cbUserList, viewModel, this@CaptainBadgeActivity)(this)
        }
    }
}
