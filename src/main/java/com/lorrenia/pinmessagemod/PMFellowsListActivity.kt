/*
 * Shows a paged list of users held by PMFellowsListViewModel, built with Jetpack Compose. onCreate
 * resets the view model, mirrors its dialog flag into a progress dialog, and starts the first page
 * load once the device has a network connection. After that, mainContent turns scroll position
 * into page requests through a derived Boolean and a LaunchedEffect, with the view model's
 * listState guarding against overlapping loads. The two no-data composables are empty-state
 * layouts, and touch handling clears focus using the FocusManager captured during composition.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.R
import com.lorrenia.pinmessagemod.ui.theme.ExpPinMessageTheme
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExToast

class PMFellowsListActivity : BaseComposeActivity() {
    private var isDialogShow = mutableStateOf(false)
    /**
     * Created in onCreate and null before it; other classes can read it but only this class
     * assigns it.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * Scoped to this activity and built through the ViewModelFactoryProvider factory, so it
     * survives configuration changes along with its list and paging counters.
     */
    val viewModel: PMFellowsListViewModel by viewModels(factoryProducer = ViewModelFactoryProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)

        // Runs before setContent, so the first composition and the first request read the state
        // left by this reset.
        viewModel.flushAndResetAllData()
        setContent {
            // Assigned inside composition, so it is set again on every recomposition and always
            // before the first-load request further down in the same pass.
            viewModel.sUserId = ExSession.getInstance(this).userId
            // Captured here for dispatchTouchEvent, which sees null until the first composition
            // has run.
            localFocusManager = androidx.compose.ui.platform.LocalFocusManager.current
            // Remembered so the flag keeps its value across recompositions while OnCreateContent
            // reads and changes it.
            val isShowBottom = remember { mutableStateOf(false) }

            // dialog show and dismiss
            val isDialogShow = viewModel.isDialogShow
            // Reading value subscribes this composition to the flag, so toggling it in the view
            // model recomposes and shows or cancels the dialog; the call repeats on each
            // recomposition.
            if (isDialogShow.value) {
                exDialog?.ShowProgressDialog(true)
            } else {
                exDialog?.CancelProgressDialog()
            }

            ExpPinMessageTheme {
                OnCreateContent(this@PMFellowsListActivity, isShowBottom).Content()
            }
            // Checked on every recomposition; while offline a toast appears each time and
            // isCalledApi stays false, so a later recomposition with network can still start the
            // load.
            if (ExCheckInternet.isNetwork(this)) {
                // only the first composition starts the initial load
                if (!viewModel.isCalledApi) {
                    // Set before the request so recompositions triggered by the load's own state
                    // changes do not start it again.
                    viewModel.isCalledApi = true
                    // The first page is requested in IDLE, while later pages use PAGINATE, so the
                    // view model can tell an initial load from an appended page.
                    viewModel.listState = ListState.IDLE
                    viewModel.getPMFellowUserListResult(this)
                }
            } else ExToast.showToastForInternetError(this)
        }
        android35Setting(this)
    }

    @Composable
    fun noDataFullScreen(
        values: PaddingValues,
        activity: Activity,
        model: PMFellowsListViewModel
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    painter = painterResource(id = R.drawable.ic_no_fellow_data),
                    contentDescription = "ic_no_fellow_data"
                )

                Spacer(modifier = Modifier.height(10.dp))
                // When the view model has no message text, only the image is shown.
                model.noDataFoundDataState.text?.let { text ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = text,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        color = colorResource(
                            id = DarkModeUtils
                                .getInstance()
                                .getTextColor(activity)
                        ),
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                }
            }
        }
    }

    @Composable
    fun mainContent(
        values: PaddingValues,
        activity: Activity,
        model: PMFellowsListViewModel
    ) {
        // One remembered scroll state is shared by the pagination check and the LazyColumn, so
        // both read the same position.
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // Wrapping derivedStateOf in remember creates it once; its value changes only when the
        // computed Boolean flips, not on every scrolled pixel.
        val shouldStartPaginate = remember {
            derivedStateOf(ShouldStartPaginate(model, listState))
        }

        val list: SnapshotStateList<UserModelData> = model.pmUserList

        // Keyed on the Boolean, so the effect restarts only when it flips. It acts only when
        // pagination is due and nothing is loading. For example, with pageNo 1 and the list IDLE,
        // reaching the threshold makes pageNo 2 and sets PAGINATE before the request, so a
        // relaunch during that load skips.
        LaunchedEffect(shouldStartPaginate.value) {
            if (shouldStartPaginate.value)
                if (model.listState == ListState.IDLE) {
                    model.pageNo++
                    model.listState = ListState.PAGINATE
                    model.getPMFellowUserListResult(this@PMFellowsListActivity)
                }
        }

        LazyColumn(
            state = listState,
            userScrollEnabled = true,
            content = MainContentLazyColumn(list, model, activity, this@PMFellowsListActivity)
        )
    }

    /**
     * Unlike noDataFullScreen, the text here is a fixed "No Record Found" and the image comes from
     * the shared resources module, inside a column fixed at 150dp.
     */
    @Composable
    fun noDataFullScreenLocal(
        values: PaddingValues, activity: Activity, model: PMFellowsListViewModel
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(150.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                    painter = painterResource(id = com.lorrenia.resources.R.drawable.ex_no_data_found),
                    contentDescription = "ic_no_fellow_data"
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    modifier = Modifier.fillMaxSize(),
                    text = "No Record Found",
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    color = colorResource(
                        id = DarkModeUtils
                            .getInstance()
                            .getTextColor(activity)
                    ),
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily
                )
            }
        }
    }

    // region kotlin code
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean = super.dispatchGenericMotionEvent(event)

    /**
     * On each ACTION_DOWN, focus is cleared so any focused text field loses it. Exceptions are
     * caught so the event still reaches super, and the return value comes from super, so clearing
     * focus never consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                localFocusManager?.clearFocus()
            }
        } catch (anException: Exception) {
        }
        return super.dispatchTouchEvent(ev)
    }

    var localFocusManager: FocusManager? = null

    /**
     * Registered as a property initializer, so registration happens during construction, which the
     * Activity Result API requires before the activity reaches STARTED.
     */
    val someActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
    }
    // endregion kotlin code
}
