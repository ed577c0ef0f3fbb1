/*
 * Shows a monetization alert as a full-height bottom sheet whose body is drawn with Jetpack
 * Compose inside a ComposeView. newInstance stores the caller's screen name and the
 * MonetizationAlert in the arguments Bundle. onCreate sets the sheet style, and onCreateDialog
 * builds a BottomSheetDialog that is stretched to full height and expanded once shown.
 * onCreateView builds the Compose content, which stays fully transparent while a progress dialog
 * is up, and is revealed after two seconds or earlier when mainScreen reports image load stage 1
 * or 2. A two-page pager that can't be swiped holds mainScreen with a toolbar on page 0 and the
 * Congratulation screen on page 1.
 */
package com.lorrenia.monetizationmod

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.lorrenia.models_module.master.MonetizationAlert
import com.lorrenia.monetizationmod.composes.DarkModeUtils
import com.lorrenia.monetizationmod.composes.Congratulation
import com.lorrenia.monetizationmod.composes.mainScreen
import com.lorrenia.monetizationmod.ui.theme.LorreniaAndroidTheme
import com.lorrenia.monitizationmod.R
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay

/**
 * The framework calls onCreate, then onCreateDialog, then onCreateView; the dialog's show listener
 * runs after these, when the dialog is actually shown.
 */
class BsMonetizationFragment : BottomSheetDialogFragment() {
    /**
     * Written only by the show listener in onCreateDialog, so it stays null until the dialog is
     * first shown; outside code can read it but not replace it. The Congratulation close callback
     * dismisses the sheet through this field.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    /**
     * Replaced by a new progress dialog in each onCreateView, then cancelled by whichever comes
     * first: the two-second timer, a mainScreen load stage of 1 or 2, or onDestroyView.
     */
    var exDialog: ExDialog? = null
        private set

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Cancelling here keeps the progress dialog from staying on screen when the view goes away
        // before either reveal path has run.
        exDialog?.CancelProgressDialog()
        super.onDestroyView()
    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Closes the fragment when the sheet is hidden, collapsed or starts being dragged, so
            // any drag by the user ends it; expanded, settling and half-expanded states leave it
            // open.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //showing the different states
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    BottomSheetBehavior.STATE_EXPANDED -> {
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> dismiss()
                    BottomSheetBehavior.STATE_DRAGGING -> dismiss()
                    BottomSheetBehavior.STATE_SETTLING -> {}
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme returns the style set by setStyle in onCreate, which is why that call has to
        // happen before the dialog is built here.
        val dialog: BottomSheetDialog = BottomSheetDialog(requireContext(), theme)

        // Fullscreen setup
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog1 = dialogInterface as BottomSheetDialog
            // Kept in the field so the Compose callbacks built in onCreateView can dismiss this
            // same dialog later.
            bottomSheetDialog = bottomSheetDialog1

            // design_bottom_sheet is the Material library's id for the sheet container inside
            // BottomSheetDialog; if the lookup gives null, none of the sizing below runs and the
            // sheet keeps its default behaviour.
            val bottomSheet =
                bottomSheetDialog1.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)

                // Skip the collapsed state
                behavior.skipCollapsed = true

                // Half-expanded state covers 80% of the screen height
                behavior.halfExpandedRatio = 0.8f
                // Stretching the container to MATCH_PARENT lets the expanded state fill the screen
                // height instead of wrapping the Compose content.
                setupFullHeight(it)
                behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
                // Start fully expanded
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return dialog
    }

    /**
     * Changes only the height on the existing layout params and assigns them back, so the
     * container's other params are kept and the view picks up the new height on its next layout.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = (ViewGroup.LayoutParams.MATCH_PARENT)
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with this dialog style; the style is read back through theme when
        // onCreateDialog builds the BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog)
    }

    @SuppressLint("UnrememberedMutableState")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle being destroyed,
        // rather than to the view being detached from its window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // A new progress dialog is created for each view. It stays on screen until the content is
        // revealed, either by the timer below or by an image load stage from mainScreen, or until
        // the view is destroyed.
        exDialog = ExDialog(activity)
        exDialog?.ShowProgressDialog(true)
        bottomSheetDialog?.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        view.setContent {
            LorreniaAndroidTheme {
                activity?.let { _activity ->
                    _activity.apply {
                        LocalDensity.current.density.dp
                        // The Surface height is pinned by equal min and max: on a screen 800dp
                        // tall the content is exactly 750dp high, leaving 50dp at the top.
                        Surface(
                            modifier = Modifier
                                .heightIn(
                                    min = (LocalConfiguration.current.screenHeightDp - 50).dp,
                                    max = (LocalConfiguration.current.screenHeightDp - 50).dp
                                )
                                .fillMaxWidth(), color = Color.Transparent
                        ) {
                            // Two pages, index 0 and 1; the same state is handed to mainScreen
                            // below.
                            val state = rememberPagerState { 2 }
                            // Held with remember so a recomposition does not hide the content
                            // again; while false, the Column below draws with alpha 0 behind the
                            // progress dialog.
                            val bSheetVisibility = remember { mutableStateOf(false) }
                            // Runs once when this part enters composition: after 2000 ms it
                            // reveals the content even if mainScreen has not reported any load
                            // stage.
                            LaunchedEffect(Unit) {
                                delay(2000)
                                exDialog?.CancelProgressDialog()
                                bSheetVisibility.value = true
                            }
                            // On page 0 the content sits 20dp below the sheet top with 10dp
                            // rounded corners; on page 1 both become 0, so the Congratulation
                            // screen fills the sheet edge to edge. clip and background use the
                            // same radius so the coloured corners match the clipped ones.
                            Column(
                                modifier = Modifier
                                    .padding(top = if (state.currentPage == 0) 20.dp else 0.dp)
                                    .fillMaxHeight()
                                    .alpha(if (bSheetVisibility.value) 1f else 0f)
                                    .clip(
                                        RoundedCornerShape(
                                            if (state.currentPage == 0) 10.dp else 0.dp
                                        )
                                    )
                                    .background(
                                        colorResource(
                                            DarkModeUtils.getInstance().getBottomSheetColor(this@apply)
                                        ), shape = RoundedCornerShape(
                                            if (state.currentPage == 0) 10.dp else 0.dp
                                        )
                                    )
                                    .fillMaxSize()

                            ) {
                                // Swiping is off, so the page changes only through code that holds
                                // the pager state.
                                HorizontalPager(
                                    state = state,
                                    userScrollEnabled = false
                                ) { it ->
                                    when (it) {
                                        // Congratulation gets exDialog and a callback that
                                        // dismisses the dialog held in bottomSheetDialog; while
                                        // that field is null the safe call makes the callback do
                                        // nothing.
                                        1 -> {
                                            Congratulation(
                                                this@apply,
                                                monetizationAlert,
                                                exDialog
                                            ) { bottomSheetDialog?.dismiss() }
                                        }

                                        else -> {
                                            // Page 0, and any index other than 1: a 50dp toolbar
                                            // row above the mainScreen content.
                                            Column {
                                                Row(
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.SpaceBetween,
                                                    modifier = Modifier
                                                        .height(50.dp)
                                                        .fillMaxWidth()
                                                        .background(
                                                            color = colorResource(
                                                                id = if (ExSession.getInstance(activity)
                                                                        .isScreenDarkMode()
                                                                ) {
                                                                    // The toolbar background follows ExSession's
                                                                    // dark-mode flag, while its text and icon tints come
                                                                    // from DarkModeUtils.
                                                                    color.dark_mode_toolbar_background_color
                                                                } else color.normal_mode_toolbar_background_color
                                                            )
                                                        ),

                                                    ) {
                                                    // When opened from the home screen, the sheet shows
                                                    // a close button at the end of the row; from any
                                                    // other screen, including a null screenType, it
                                                    // shows a back arrow at the start.
                                                    if (screenType == ExPublicEnumVar.ScreenType.home.toString()) {
                                                        // weight(1f) takes all the free width, pushing the
                                                        // close button to the end of the row.
                                                        Spacer(modifier = Modifier.weight(1f))
                                                        // dismiss() in the click handler resolves to the
                                                        // fragment, since the activity receiver has no such
                                                        // method, so only the sheet closes after the cross
                                                        // event is logged.
                                                        IconButton(
                                                            content = { Row(verticalAlignment = Alignment.CenterVertically) {
                                                                // the cross's word, beside its plain placeholder
                                                                Text(
                                                                    text = androidx.compose.ui.res.stringResource(R.string.lay_close),
                                                                    color = colorResource(DarkModeUtils.getInstance().getToolbarTextColor(this@apply))
                                                                )
                                                                // The outer 2dp padding sits outside the 40dp width,
                                                                // and the inner 12dp padding leaves 16dp of that
                                                                // width for the drawn cross.
                                                                Icon(
                                                                    painter = painterResource(drawable.cross_white),
                                                                    contentDescription = "toolbar_info",
                                                                    modifier = Modifier
                                                                        .padding(2.dp)
                                                                        .width(40.dp)
                                                                        .fillMaxHeight()
                                                                        .align(Alignment.CenterVertically)
                                                                        .semantics {
                                                                            testTag =
                                                                                "toolbar_cross"
                                                                        }

                                                                        .padding(12.dp),
                                                                    tint = colorResource(
                                                                        DarkModeUtils.getInstance().getToolbarTextColor(
                                                                            this@apply
                                                                        )
                                                                    )
                                                                )

                                                            } },
                                                            onClick = {
                                                                ExResUtils.logFirebaseCustomEvent(
                                                                    activity,
                                                                    ExResUtils.MonetizationEvents.Wall_Monetization_cross_Btn.action
                                                                )
                                                                dismiss()
                                                            })
                                                    } else {
                                                        // The back arrow logs one of two events and then
                                                        // calls finish(), which resolves to the hosting
                                                        // activity, so the whole activity closes, not only
                                                        // the sheet. StarToEarn is logged only when
                                                        // screen1's monetizationStatus is exactly "1"; a
                                                        // null alert, a null screen1 or any other status
                                                        // logs GetNotified.
                                                        IconButton(
                                                            content = {
                                                                Icon(
                                                                    painter = painterResource(drawable.ic_back),
                                                                    contentDescription = "toolbar_back",
                                                                    modifier = Modifier
                                                                        .width(40.dp)
                                                                        .fillMaxHeight()
                                                                        .align(Alignment.CenterVertically)
                                                                        .semantics {
                                                                            testTag = "toolbar_back"
                                                                        }
                                                                        .padding(12.dp),
                                                                    tint = colorResource(
                                                                        DarkModeUtils.getInstance().getToolbarTextColor(
                                                                            this@apply
                                                                        )
                                                                    )
                                                                )
                                                            },
                                                            onClick = {
                                                                if (monetizationAlert?.screen1?.monetizationStatus == "1")
                                                                    ExResUtils.logFirebaseCustomEvent(
                                                                        activity,
                                                                        ExResUtils.MonetizationEvents.Monetization_StarToEarn_Back.action
                                                                    )
                                                                else ExResUtils.logFirebaseCustomEvent(
                                                                    activity,
                                                                    ExResUtils.MonetizationEvents.Monetization_GetNotified_Back.action
                                                                )
                                                                finish()
                                                            })
                                                    }

                                                }
                                                // mainScreen reports its image load progress through
                                                // this lambda; every stage is logged, but only
                                                // stages 1 and 2 reveal the content.
                                                mainScreen(
                                                    this@apply,
                                                    state,
                                                    monetizationAlert,
                                                    null,
                                                    { i: Int ->
                                                        ExLog.ShowELog(
                                                            "MonetizationAlert",
                                                            "MonetizationAlert openMonetizationAlertScreen mainScreen onImageLoadStage $i "
                                                        )
                                                        // Either reveal path may run first; the later one
                                                        // just sets the same flag to true again.
                                                        if (i == 1 || i == 2) {
                                                            exDialog?.CancelProgressDialog()
                                                            bSheetVisibility.value = true
                                                        }
                                                    },
                                                    true
                                                )
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        return view
    }

    /**
     * Both getters read the arguments Bundle on every access and give null when the arguments or
     * the key are missing.
     */
    private val screenType: String? get() = arguments?.getString("screenType")
    private val monetizationAlert: MonetizationAlert? get() = arguments?.getParcelable("monetizationAlert")

    companion object {
        // parentScreenName becomes screenType, which is compared with the home screen type to
        // choose between the close button and the back arrow; mAlert may be null, and the content
        // then receives null.
        fun newInstance(
            parentScreenName: String,
            mAlert: MonetizationAlert?
        ): BsMonetizationFragment {
            // The arguments are kept in the fragment's arguments Bundle, so each instance reads
            // its own values, and a fragment recreated by the system gets them back.
            return BsMonetizationFragment().apply {
                // These keys must match the ones read by the screenType and monetizationAlert
                // getters.
                arguments = Bundle().apply {
                    putString("screenType", parentScreenName)
                    putParcelable("monetizationAlert", mAlert)
                }
            }
        }
    }
}
