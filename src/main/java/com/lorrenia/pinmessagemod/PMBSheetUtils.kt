/*
 * Builds and shows bottom-sheet UIs for PM items: a sort menu, a per-item action menu, a delete
 * submenu, a report-reason sheet and a content-moderation explanation. The three menus inflate a
 * layout, add one row per BSheetMenuItemModel taken from PinMessageViewModel, and colour each row
 * for dark or normal mode according to ExSession. A row click reads the row's tag to choose an
 * action, then sets view model flags (listState, isCalledApi, isDialogShow) before calling a view
 * model request method. The sort, action and delete menus share the single bottomSheetDialog
 * field, so their handlers dismiss whichever of them opened last. The report sheet keeps its own
 * local dialog and its own view model instance.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.composemod.states.ListState
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.pinmessagemod.adapter.PMReasonReportAdapter
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.model.ReasonResponseModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.customeview.EditTextFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.fragments.BSheetContentModerationFragment
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so the shared bottomSheetDialog field is process-wide state. Calls from
 * different activities all write to that one field.
 */
object PMBSheetUtils {

    /**
     * Holds the most recently shown sheet until it closes, shared by all menus in this object. Item handlers
     * dismiss through this field, so opening a new sheet replaces the one they close.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Shows the sort choices from viewModel.getBottomSheetItem() and marks the row whose tag
     * equals viewModel.sortedBy as current. Picking another row while online resets the view model
     * and reloads through onFilterChange with the new sortedBy. A row tagged "-1" and the cancel
     * bar only close the sheet.
     */
    fun bSheetPMSortMenu(context: Activity, viewModel: PinMessageViewModel) {
        // All view work runs inside runOnUiThread, so the caller may be on any thread. If the
        // caller is already on the UI thread, Android runs the block at once instead of posting
        // it.
        context.runOnUiThread({
            // Analytics errors are caught and ignored, so a failing event log does not stop the
            // menu from opening.
            try {
                ExResUtils.logFirebaseCustomEvent(
                    context,
                    ExResUtils.PinMessageEvent.PM_Filter_Click.action
                )
            } catch (ex: Exception) {
            }
            // Read once per call, so the rows reflect the view model's list at the moment the menu
            // opens. An empty list gives a sheet with only the cancel bar.
            val bottomSheetRowItem: ArrayList<BSheetMenuItemModel> =
                viewModel.getBottomSheetItem()
            val sheetView: View =
                context.layoutInflater
                    .inflate(R.layout.pm_bsheet_menu_with_cancel, null)
            val itemContainer: LinearLayout =
                sheetView.findViewById(R.id.bs_item_container)
            // In dark mode, both the outer container and the cancel bar get the _dm rounded
            // background. The cancel label colour set just after the if/else applies in either
            // mode.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                (sheetView.findViewById<View>(
                    R.id.bottom_sheet_container
                ) as LinearLayout).setBackground(
                    context.getResources()
                        .getDrawable(com.lorrenia.resources.R.drawable.bottom_sheet_round_bg_dm)
                )
                val drawable: Drawable? =
                    context.getResources().getDrawable(com.lorrenia.resources.R.drawable.bottom_sheet_round_bg_dm)
                (sheetView.findViewById<View>(
                    R.id.bs_cancel
                ) as RelativeLayout).setBackground(drawable)
            } else {
                (sheetView.findViewById<View>(
                    R.id.bottom_sheet_container
                ) as LinearLayout).setBackground(
                    context.getResources()
                        .getDrawable(R.drawable.bottom_sheet_round_bg)
                )
                sheetView.findViewById<RelativeLayout>(R.id.bs_cancel).background =
                    context.resources.getDrawable(R.drawable.bottom_sheet_round_bg)
            }
            (sheetView.findViewById<View>(R.id.bs_text_cancel) as TextView).setTextColor(
                DarkModeOnOffUtils.getTextColorColor(context)
            )
            // The sheet view was inflated just above, so this can only remove rows that the layout
            // itself places inside bs_item_container.
            if (itemContainer.childCount > 0) {
                itemContainer.removeAllViews()
            }
            // Rows are added in list order. Each row gets its own freshly inflated view, so no
            // state carries over from one row to the next.
            for (sheetMenuItemModel: BSheetMenuItemModel in bottomSheetRowItem) {
                val itemView: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.pm_bottomsheet_menu, null)
                // The divider is hidden by default. The tag check further down turns it back on
                // for every row except the one tagged "2".
                itemView.findViewById<View>(R.id.bs_bottom_line).visibility =
                    View.GONE
                itemView.findViewById<View>(R.id.bs_item_container).visibility =
                    View.VISIBLE
                // Sort rows are text only. The icon stays GONE here, although the tint below is
                // still applied to the hidden view.
                itemView.findViewById<View>(R.id.bs_icon).visibility =
                    View.GONE
                (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setText(
                    sheetMenuItemModel.title
                )
                // Rows with isRed use red_delete for the title, subtitle and icon. Other rows take
                // their text colours from DarkModeOnOffUtils, and the icon tint is picked by the
                // session's dark-mode flag.
                if (sheetMenuItemModel.isRed) {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        context.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        context.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                        ContextCompat.getColor(
                            context, com.lorrenia.resources.R.color.red_delete
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getTextColorColor(context)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getSubTextColor(context)
                    )
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                context,
                                com.lorrenia.resources.R.color.dark_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                context,
                                com.lorrenia.resources.R.color.normal_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                }
                try {
                    // TextUtils.isEmpty is true for both null and empty text. In either case the
                    // sub-text view is collapsed with GONE rather than left as a blank line. Any
                    // exception while doing this is caught, and the row is added anyway.
                    if (!TextUtils.isEmpty(sheetMenuItemModel.subTitle)) {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.VISIBLE
                        (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setText(
                            sheetMenuItemModel.subTitle
                        )
                    } else {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.GONE
                    }
                } catch (ex: Exception) {
                }
                (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).gravity =
                    Gravity.CENTER
                (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextAlignment(
                    View.TEXT_ALIGNMENT_CENTER
                )
                // The current sort's row shows its bs_selected marker and fades its title and
                // subtitle to 0.5 alpha. Every other row sets the marker to INVISIBLE, which still
                // reserves its space.
                if (viewModel.sortedBy == sheetMenuItemModel.tag) {
                    itemView.findViewById<View>(R.id.bs_selected).visibility =
                        View.VISIBLE
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setAlpha(0.5f)
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setAlpha(
                        0.5f
                    )
                } else {
                    itemView.findViewById<View>(R.id.bs_selected).visibility =
                        View.INVISIBLE
                }
                // Every row except the one tagged "2" gets a divider, coloured by
                // DarkModeOnOffUtils.getItemDividerLine. The row tagged "2" keeps the divider
                // hidden from earlier.
                if (sheetMenuItemModel.tag != "2") {
                    itemView.findViewById<View>(R.id.bs_bottom_line).visibility =
                        View.VISIBLE
                    itemView.findViewById<View>(R.id.bs_bottom_line)
                        .setBackgroundColor(
                            DarkModeOnOffUtils.getItemDividerLine(
                                context
                            )
                        )
                }
                // The click handler reads the action back from this view tag instead of from the
                // loop variable.
                itemView.tag = sheetMenuItemModel.tag
                // Dismissal goes through the shared field, which points at whichever of the three
                // menus was created most recently.
                itemView.setOnClickListener { view: View ->
                    if (view.tag == "-1") {
                        bottomSheetDialog?.dismiss()
                    } else {
                        bottomSheetDialog?.dismiss()
                        if (view.tag !== viewModel.sortedBy) {
                            // When there is no connection, nothing in the view model changes. The
                            // old sort stays and only the internet-error toast appears.
                            if (ExCheckInternet.isNetwork(context)) {
                                // The view model is reset first, then given the new sortedBy, then
                                // made to show its dialog state, and finally asked to reload
                                // through onFilterChange.
                                viewModel.resetValue()
                                // view.tag is cast to String here. A tag of any other type would
                                // throw ClassCastException inside the click handler.
                                viewModel.sortedBy = view.tag as String
                                viewModel.isDialogShow.value = true
                                viewModel.isDialogShow.value = true
                                viewModel.onFilterChange(context, true)
                            } else {
                                ExToast.showToastForInternetError(context)
                            }
                        }
                    }
                }
                itemContainer.addView(itemView)
            }
            // The cancel bar is forced visible and closes the sheet through the shared field, just
            // like the "-1" row does.
            sheetView.findViewById<RelativeLayout>(R.id.bs_cancel).visibility =
                View.VISIBLE
            sheetView.findViewById<RelativeLayout>(R.id.bs_cancel).setOnClickListener { v: View? ->
                bottomSheetDialog?.dismiss()
            }
            // A new dialog is created on every call and stored in the shared field. A sheet still
            // showing from an earlier call is not closed here; only the field stops pointing at
            // it.
            bottomSheetDialog =
                BottomSheetDialog(context, R.style.PMBottomSheetDialog)
            bottomSheetDialog!!.setContentView(sheetView)
            // The identity check clears the field only if it still points at this dialog.
            // Dismissing an older sheet after a newer one has opened therefore leaves the newer
            // reference in place.
            bottomSheetDialog!!.setOnDismissListener { dialog1: DialogInterface? ->
                if (bottomSheetDialog === dialog1) bottomSheetDialog = null
            }
            bottomSheetDialog!!.show()
        })
    }

    @JvmStatic
    fun bSheetPMActionMenu(itActivity: Activity, viewModel: PinMessageViewModel) {
        itActivity.runOnUiThread({
            ExResUtils.logFirebaseCustomEvent(
                itActivity,
                ExResUtils.PinMessageEvent.PM_ThreeDot_Click.action
            )
            // If no item is selected, the !! throws NullPointerException inside the UI runnable
            // before any view is built. The row list comes from the selected item passed in here.
            val bottomSheetRowItem: ArrayList<BSheetMenuItemModel> =
                viewModel.getBottomSheetRowItem(viewModel.selectPMDataModel.value!!)
            val sheetView: View =
                itActivity.layoutInflater
                    .inflate(R.layout.ex_pm_bottomsheet_menu, null)
            // Only the container background is themed in this menu. This layout has no cancel bar
            // to style.
            if (ExSession.getInstance(itActivity).isScreenDarkMode()) {
                (sheetView.findViewById<View>(
                    R.id.bottom_sheet_container
                ) as LinearLayout).setBackground(
                    itActivity.resources
                        .getDrawable(com.lorrenia.resources.R.drawable.top_corner_bottomsheet_bg_dm)
                )
            } else {
                (sheetView.findViewById<View>(
                    R.id.bottom_sheet_container
                ) as LinearLayout).setBackground(
                    itActivity.resources
                        .getDrawable(com.lorrenia.resources.R.drawable.top_corner_bottomsheet_bg)
                )
            }
            val itemContainer: LinearLayout =
                sheetView.findViewById(R.id.bs_item_container)
            if (itemContainer.childCount > 0) {
                itemContainer.removeAllViews()
            }
            // Unlike sort rows, action rows show the model's icon resource, tinted by the same
            // isRed and dark-mode rules.
            for (sheetMenuItemModel: BSheetMenuItemModel in bottomSheetRowItem) {
                val itemView: View =
                    LayoutInflater.from(itActivity)
                        .inflate(R.layout.pm_bottomsheet_item, null)
                itemView.findViewById<View>(R.id.bs_bottom_line).visibility =
                    View.GONE
                itemView.findViewById<View>(R.id.bs_item_container).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setImageResource(
                    sheetMenuItemModel.icon
                )
                itemView.findViewById<View>(R.id.bs_icon).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setText(
                    sheetMenuItemModel.title
                )
                if (sheetMenuItemModel.isRed) {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        itActivity.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        itActivity.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                        ContextCompat.getColor(
                            itActivity, com.lorrenia.resources.R.color.red_delete
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getTextColorColor(itActivity)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getSubTextColor(itActivity)
                    )
                    if (ExSession.getInstance(itActivity).isScreenDarkMode()) {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                itActivity,
                                com.lorrenia.resources.R.color.dark_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                itActivity,
                                com.lorrenia.resources.R.color.normal_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                }
                try {
                    if (!TextUtils.isEmpty(sheetMenuItemModel.subTitle)) {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.VISIBLE
                        (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setText(
                            sheetMenuItemModel.subTitle
                        )
                    } else {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.GONE
                    }
                } catch (ex: Exception) {
                }
                itemView.tag = sheetMenuItemModel.tag
                // Every click first dismisses the shared sheet. The later dismiss calls in the
                // branches below then hit a dialog that is already closed, or a null field once
                // the dismiss listener has run.
                itemView.setOnClickListener { view: View ->
                    bottomSheetDialog?.dismiss()
                    // Share branch: a null Deep_Link_URI skips sharing with no message. Otherwise
                    // shareLink gets the activity, an empty second argument and the URI.
                    if ((view.tag == "0001")) {
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                itActivity,
                                ExResUtils.PinMessageEvent.PM_ShareLink.action
                            )
                        } catch (ex: Exception) {
                        }
                        val pmDataModel = viewModel.selectPMDataModel.value!!
                        val deep_Link_URI: String? = pmDataModel.Deep_Link_URI
                        deep_Link_URI?.let {
                            viewModel.shareLink(itActivity, "", it)
                        }
                    } else if ((view.tag == "-1")) {
                        // A "-1" row only resets bsMenuType to 0. The dismiss is repeated but has
                        // no further effect.
                        viewModel.bsMenuType.value = 0
                        bottomSheetDialog?.dismiss()
                    } else if ((view.tag == "1")) {
                        // id_fav_status is the new favourite value to request. It is "0" when
                        // Favorite_Status equals "1", and "1" for any other value. For example,
                        // "1" becomes "0" and "0" becomes "1".
                        var id_fav_status = "1"
                        val pmDataModel = viewModel.selectPMDataModel.value!!
                        if (pmDataModel.Favorite_Status.equals("1")) {
                            id_fav_status = "0"
                        }
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                itActivity,
                                if ((id_fav_status == "0")) ExResUtils.PinMessageEvent.PM_UnFavourite_Click.action else ExResUtils.PinMessageEvent.PM_Favourite_Click.action
                            )
                        } catch (ex: Exception) {
                        }
                        // Here bsMenuType is reset and the sheet closed before the connectivity
                        // check, so they happen even when the request is not sent.
                        viewModel.bsMenuType.value = 0
                        bottomSheetDialog?.dismiss()
                        if (ExCheckInternet.isNetwork(itActivity)) {
                            // A null id skips the request silently. The listState, isCalledApi and
                            // isDialogShow changes are made only when a request is actually sent.
                            // getPMUpdate gets request type "1" and the toggled status.
                            pmDataModel.id?.let {
                                viewModel.listState = ListState.IDLE
                                viewModel.isCalledApi = false
                                viewModel.isDialogShow.value = true
                                viewModel.getPMUpdate(itActivity, it, "1", id_fav_status)
                            }
                        } else {
                            ExToast.showToastForInternetError(itActivity)
                        }
                    } else if ((view.tag == "2")) {
                        // Same toggle rule as the favourite branch: a Pinned_Status of "1"
                        // requests "0", and any other value requests "1".
                        var id_unpin_status = "1"
                        val pmDataModel = viewModel.selectPMDataModel.value!!
                        if (pmDataModel.Pinned_Status.equals("1")) {
                            id_unpin_status = "0"
                        }
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                itActivity, if ((id_unpin_status == "0")) ExResUtils.PinMessageEvent.PM_Unpin_Click.action else ExResUtils.PinMessageEvent.PM_PinOnTop_Click.action
                            )
                        } catch (ex: Exception) {
                        }
                        // Offline, this branch leaves bsMenuType unchanged, whereas the favourite
                        // branch has already reset it. The request type passed is the row tag,
                        // "2".
                        if (ExCheckInternet.isNetwork(itActivity)) {
                            viewModel.bsMenuType.value = 0
                            bottomSheetDialog?.dismiss()
                            viewModel.listState = ListState.IDLE
                            viewModel.isCalledApi = false
                            viewModel.isDialogShow.value = true
                            // the message id is left to its default value
                            viewModel.getPMUpdate(itActivity, requestType = view.tag.toString(), requestStatus = id_unpin_status)
                        } else {
                            ExToast.showToastForInternetError(itActivity)
                        }
                    } else if ((view.tag == "3")) {
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                itActivity,
                                ExResUtils.PinMessageEvent.PM_Delete_Click.action
                            )
                        } catch (ex: Exception) {
                        }
                        // The delete submenu is used instead of the confirm dialog only when
                        // viewModel.requestType is "1" and PMUtil.isPMCreatedIn10Min returns true
                        // for the item's createdDateTime. In every other case, is10MinMenu stays
                        // false.
                        var is10MinMenu: Boolean = false
                        if ((viewModel.requestType == "1")) {
                            val pmDataModel = viewModel.selectPMDataModel.value!!
                            val isPMCreatedIn10Min: Boolean = PMUtil.isPMCreatedIn10Min(pmDataModel.createdDateTime)
                            if (isPMCreatedIn10Min) {
                                bSheetPMDeleteMenu(itActivity, pmDataModel, viewModel)
                                is10MinMenu = true
                            }
                        }
                        if (!is10MinMenu) {
                            // sheetMenuItemModel is captured from the loop, so the confirm dialog
                            // shows the alertHeader and alertDesc of the row that built this
                            // listener.
                            ExToast.alertDialogConfirm(
                                itActivity,
                                sheetMenuItemModel.alertHeader,
                                sheetMenuItemModel.alertDesc
                            ) { isConfirmed: Boolean ->
                                if (isConfirmed) {
                                    if (ExCheckInternet.isNetwork(itActivity)) {
                                        viewModel.bsMenuType.value = 0
                                        bottomSheetDialog?.dismiss()
                                        viewModel.listState = ListState.IDLE
                                        viewModel.isCalledApi = false
                                        viewModel.isDialogShow.value = true
                                        // Passes viewModel.requestType through unchanged. The
                                        // submenu path, by contrast, maps its row tag to "1" or
                                        // "2".
                                        viewModel.getPMDelete(itActivity, viewModel.requestType)
                                    } else {
                                        ExToast.showToastForInternetError(itActivity)
                                    }
                                }
                            }
                        }
                    } else if ((view.tag == "4")) {
                        // These two flags are reset before the connectivity and ID checks, so they
                        // change even when no report sheet opens.
                        viewModel.isCalledApi = false
                        viewModel.listState = ListState.IDLE
                        try {
                            ExResUtils.logFirebaseCustomEvent(
                                itActivity,
                                ExResUtils.PinMessageEvent.PM_Report_Click.action
                            )
                        } catch (ex: Exception) {
                        }
                        val pmDataModel = viewModel.selectPMDataModel.value!!
                        // Both the null check and the let guard the ID. A null pinMesssageID does
                        // nothing, with no toast.
                        if (pmDataModel.pinMesssageID != null) {
                            if (ExCheckInternet.isNetwork(itActivity)) {
                                pmDataModel.pinMesssageID?.let {
                                    // The report sheet opens its own dialog and does not replace
                                    // the shared field, so this action menu's reference is left
                                    // alone.
                                    pmReportBottomSheet(itActivity, it)
                                }
                            } else {
                                ExToast.showToastForInternetError(itActivity)
                            }
                        }
                    } else {
                        // Any tag not matched above is handled like "-1": bsMenuType goes back to
                        // 0 and the sheet closes.
                        viewModel.bsMenuType.value = 0
                        bottomSheetDialog?.dismiss()
                    }
                }
                itemContainer.addView(itemView)
            }
            // The dialog is created only after every row exists, so no click can reach the field
            // before it is assigned.
            bottomSheetDialog =
                BottomSheetDialog(itActivity, R.style.PMBottomSheetDialog)
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.show()

            // The listener is attached after show(). Both run in the same UI-thread block, so no
            // user dismissal can happen in between. Any exception while attaching is ignored.
            try {
                // resume full screen media playback once the menu is closed
                bottomSheetDialog!!.setOnDismissListener { dialog1: DialogInterface? ->
                    if (bottomSheetDialog === dialog1) bottomSheetDialog = null
                    try {
                        // The player is resumed only when the host is PmMediaFullScreenActivity.
                        // Any exception from simpleExoPlayer is caught, so closing the menu never
                        // fails because of it.
                        if (itActivity is PmMediaFullScreenActivity) {
                            itActivity.simpleExoPlayer.setPlayWhenReady(true)
                        }
                    } catch (ex: Exception) {
                    }
                }
            } catch (ex: Exception) {
            }
        })
    }

    /**
     * Shows the delete options from getBottomSheetDeleteRowItem(pmDataModel). The container
     * background is always top_corner_bottomsheet_bg, with no dark-mode variant, although row
     * colours still follow the theme. Each row, after a confirm dialog built from its own alert
     * texts, calls getPMDelete: "2" for a row tagged "3.1", and "1" for every other row.
     */
    private fun bSheetPMDeleteMenu(
        activity: Activity,
        pmDataModel: PMDataModel,
        pinMessageViewModel: PinMessageViewModel
    ) {
        // This is called from the action menu's click handler, which already runs on the UI
        // thread, so runOnUiThread executes the block at once.
        activity.runOnUiThread({
            val bottomSheetRowItem: ArrayList<BSheetMenuItemModel> =
                pinMessageViewModel.getBottomSheetDeleteRowItem(pmDataModel)
            val sheetView: View =
                activity.layoutInflater.inflate(R.layout.ex_pm_bottomsheet_menu, null)
            (sheetView.findViewById<View>(R.id.bottom_sheet_container) as LinearLayout).setBackground(
                activity.resources.getDrawable(com.lorrenia.resources.R.drawable.top_corner_bottomsheet_bg)
            )
            val itemContainer: LinearLayout = sheetView.findViewById(R.id.bs_item_container)
            if (itemContainer.childCount > 0) {
                itemContainer.removeAllViews()
            }
            for (sheetMenuItemModel: BSheetMenuItemModel in bottomSheetRowItem) {
                // Logs each row's alert header and description, which are the texts its confirm
                // dialog will show.
                ExLog.ShowELog(
                    "bSheetPMDeleteMenu",
                    "bSheetPMDeleteMenu " + "\n" + " alertHeader " + sheetMenuItemModel.alertHeader + "\n" + " alertDesc " + sheetMenuItemModel.alertDesc
                )
                val itemView: View =
                    LayoutInflater.from(activity).inflate(R.layout.pm_bottomsheet_item, null)
                itemView.findViewById<View>(R.id.bs_bottom_line).visibility = View.GONE
                itemView.findViewById<View>(R.id.bs_item_container).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setImageResource(
                    sheetMenuItemModel.icon
                )
                itemView.findViewById<View>(R.id.bs_icon).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setText(
                    sheetMenuItemModel.title
                )
                if (sheetMenuItemModel.isRed) {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        activity.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        activity.resources
                            .getColor(com.lorrenia.resources.R.color.red_delete)
                    )
                    (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                        ContextCompat.getColor(
                            activity, com.lorrenia.resources.R.color.red_delete
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    (itemView.findViewById<View>(R.id.bs_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getTextColorColor(activity)
                    )
                    (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setTextColor(
                        DarkModeOnOffUtils.getSubTextColor(activity)
                    )
                    if (ExSession.getInstance(activity).isScreenDarkMode()) {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                com.lorrenia.resources.R.color.dark_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        (itemView.findViewById<View>(R.id.bs_icon) as ImageView).setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                com.lorrenia.resources.R.color.normal_mode_text_main_color
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                }
                try {
                    if (!TextUtils.isEmpty(sheetMenuItemModel.subTitle)) {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.VISIBLE
                        (itemView.findViewById<View>(R.id.bs_sub_text) as TextViewFont).setText(
                            sheetMenuItemModel.subTitle
                        )
                    } else {
                        itemView.findViewById<View>(R.id.bs_sub_text).visibility =
                            View.GONE
                    }
                } catch (ex: Exception) {
                }
                // Unlike the other menus, the view tag holds the whole model. The click handler
                // can therefore read both the row tag and its alert texts back from the view.
                itemView.tag = sheetMenuItemModel
                itemView.setOnClickListener { view: View ->
                    bottomSheetDialog?.dismiss()
                    // The cast matches the tag set just above, since every row in this menu stores
                    // a BSheetMenuItemModel.
                    val model = view.tag as BSheetMenuItemModel
                    // Example: a row tagged "3.1" gives requestType "2", and any other tag gives
                    // "1". The same value picks the analytics event below.
                    var requestType = if ((model.tag == "3.1")) "2" else "1"
                    try {
                        // PM_DeleteM_Click is logged for request type "1" and PM_DeleteE_Click for
                        // "2". Logging errors are ignored.
                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            if ((requestType == "1")) ExResUtils.PinMessageEvent.PM_DeleteM_Click.action else ExResUtils.PinMessageEvent.PM_DeleteE_Click.action
                        )
                    } catch (ex: Exception) {
                    }
                    // A val copy of requestType is what the confirm callback captures and passes
                    // to getPMDelete.
                    val finalRequestType = requestType
                    ExToast.alertDialogConfirm(
                        activity,
                        model.alertHeader,
                        model.alertDesc
                    ) { isConfirmed: Boolean ->
                        if (isConfirmed) {
                            // This path sets listState, isCalledApi and isDialogShow like the
                            // action menu does, but leaves bsMenuType untouched.
                            if (ExCheckInternet.isNetwork(activity)) {
                                pinMessageViewModel.listState = ListState.IDLE
                                pinMessageViewModel.isCalledApi = false
                                pinMessageViewModel.isDialogShow.value = true
                                pinMessageViewModel.getPMDelete(activity, finalRequestType)
                            } else {
                                ExToast.showToastForInternetError(activity)
                            }
                        }
                    }
                }
                itemContainer.addView(itemView)
            }
            bottomSheetDialog =
                BottomSheetDialog(activity, R.style.PMBottomSheetDialog)
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.setOnDismissListener { dialog1: DialogInterface? ->
                if (bottomSheetDialog === dialog1) bottomSheetDialog = null
            }
            bottomSheetDialog!!.show()
        })
    }

    /**
     * Shows a report sheet with a local BottomSheetDialog, so the shared field is untouched. It
     * loads reasons from Api_reportPostReason_URL into a flow-laid RecyclerView after the sheet is
     * visible, and tracks the chosen reason. Submit is enabled once a listed reason is tapped or,
     * for reason ID "0", once the typed text has non-blank content. Submitting creates a new
     * PinMessageViewModel and calls submitPMReport with pin_messsage_id.
     */
    private fun pmReportBottomSheet(activity: Activity, pin_messsage_id: String) {
        // One-element arrays act as mutable boxes shared by the click, text-watcher and submit
        // lambdas. They hold the chosen reason ID, its text, and whether submit is allowed.
        val strReasonId = arrayOfNulls<String>(1)
        val strReason = arrayOfNulls<String>(1)
        // The same list object is handed to the adapter and filled in place by the network
        // callback, so a single notifyDataSetChanged is enough to show it.
        val responseModels = ArrayList<ReasonResponseModel>()
        val isReportActive = booleanArrayOf(false)
        // This local dialog shadows the object's field. Every dismiss inside this method closes
        // only the report sheet.
        val bottomSheetDialog =
            BottomSheetDialog(activity, R.style.PMBottomSheetTransperentDialog)
        val view: View =
            activity.layoutInflater.inflate(R.layout.frame_pm_report_reason, null)
        bottomSheetDialog.setContentView(view)
        val txt_report_title = view.findViewById<TextViewFont>(R.id.txt_report_title)
        txt_report_title.text = "Report this PM"
        val txtSubPreview = view.findViewById<TextView>(R.id.txtSubPreview)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val editOtherReason = view.findViewById<EditTextFont>(R.id.editOtherReason)
        val toolbar_reportSubmit =
            view.findViewById<TextViewFont>(R.id.toolbar_reportSubmit)
        val rl_other_reason_edittext_box =
            view.findViewById<RelativeLayout>(R.id.rl_other_reason_edittext_box)
        val close = view.findViewById<AppCompatImageView>(R.id.toolbar_cross)
        // The free-text box starts INVISIBLE, keeping its space, and becomes VISIBLE only when the
        // reason with ID "0" is picked.
        rl_other_reason_edittext_box.visibility = View.INVISIBLE
        // Dark mode also recolours the title, the close icon, the submit label and the preview
        // text. The normal-mode branch leaves those at their layout defaults.
        if (ExSession.getInstance(activity).isScreenDarkMode()) {
            view.findViewById<View>(R.id.rootView).background =
                activity.resources
                    .getDrawable(com.lorrenia.resources.R.drawable.top_corner_bottomsheet_bg_dm)
            txt_report_title.setTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title)
            )
            close.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color
                )
            )
            view.setBackgroundColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color)
            )
            rl_other_reason_edittext_box.background =
                activity.resources.getDrawable(com.lorrenia.resources.R.drawable.edittext_feadback_dark_mode)
            editOtherReason.setTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color)
            )
            editOtherReason.setHintTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color)
            )
            toolbar_reportSubmit.setTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color)
            )
            txtSubPreview.setTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color)
            )
        } else {
            view.findViewById<View>(R.id.rootView).background =
                activity.resources
                    .getDrawable(com.lorrenia.resources.R.drawable.top_corner_bottomsheet_bg)
            view.setBackgroundColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color)
            )
            rl_other_reason_edittext_box.background =
                activity.resources.getDrawable(com.lorrenia.resources.R.drawable.edittext_search)
            editOtherReason.setTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)
            )
            editOtherReason.setHintTextColor(
                activity.resources
                    .getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color)
            )
        }
        // The explanatory text under the title comes from the alert_pm_report_lorrenia_msg string
        // resource in both themes.
        txtSubPreview.text = activity.resources.getString(R.string.alert_pm_report_lorrenia_msg)
        recyclerView.isNestedScrollingEnabled = true
        // setHasFixedSize(true) tells RecyclerView that item changes do not alter its own size, so
        // it can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true)
        // Adds and removes are animated over 500 ms each, instead of DefaultItemAnimator's shorter
        // default.
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500L
        itemAnimator.removeDuration = 500L
        recyclerView.itemAnimator = itemAnimator
        // FlowLayoutManager wraps reason items onto new lines as width runs out. Auto-measure lets
        // the list size itself to its content inside the sheet.
        val flowLayoutManager = FlowLayoutManager()
        flowLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = flowLayoutManager
        val reasonReportAdapter = PMReasonReportAdapter(responseModels, activity)
        recyclerView.adapter = reasonReportAdapter
        // The sheet is shown before the request is sent, so it opens with an empty list that fills
        // in when the response arrives.
        bottomSheetDialog.show()
        // Both auth headers are read from the session at call time.
        val headers: HashMap<String, String> = HashMap()
        headers[ExApiKeys.User_TokenKey] =
            ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey)
        headers[ExApiKeys.User_Private_Key] =
            ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key)
        // The POST result is delivered to the listener below under Api_reportPostReason_TAG.
        ExpApiClient.enqueueCallback(
            ExpApiClient.getExpAPiService().getApiPOSTResult(
                0,
                "",
                ExApiUrls.Api_reportPostReason_URL,
                headers
            ),
            ExApiUrls.Api_reportPostReason_TAG,
            object : ResponseListener {
                // Reasons are added only when the response has code 200 and a true status flag.
                // Each element's Report_ID and Report_Reason are copied, and optString gives ""
                // for a missing key. Any parse exception is swallowed, leaving what was added so
                // far.
                override fun getResponse(result: String, tag: String) {
                    ExLog.ShowELog("AndroidNetworking".javaClass.simpleName, "getConversations() AndroidNetworking $result")
                    try {
                        val response = JSONObject(result)
                        if (response.optInt("code") == 200) {
                            val responseObject = JSONObject(result)
                            if (responseObject.optBoolean(ExApiKeys.Key_status)) {
                                // Data is read with optString and then parsed again. This works
                                // whether the server sends a JSON array or a string containing
                                // one, because optString on an array returns its JSON text.
                                val reasons = JSONArray(responseObject.optString(ExApiKeys.Data))
                                if (reasons.length() != 0) {
                                    for (index in 0 until reasons.length()) {
                                        val reasonResponseModel = ReasonResponseModel()
                                        val reasonObject = reasons.optJSONObject(index)
                                        reasonResponseModel.reportID = reasonObject.optString("Report_ID")
                                        reasonResponseModel.reportReason = reasonObject.optString("Report_Reason")
                                        responseModels.add(reasonResponseModel)
                                    }
                                }
                                // The adapter is refreshed only if at least one reason was added.
                                // An empty list leaves the sheet showing no reasons.
                                if (responseModels.size > 0) {
                                    reasonReportAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (e2: Exception) {
                    }
                }

                // Errors are ignored. The sheet stays open with an empty list, and submit stays
                // disabled.
                override fun getResponseError(errorStr: String, tag: String) {
                }
            })
        // viewType is used as the tapped position. It must be at least 0 and below mFilteredList's
        // size, and the same index is then read from responseModels.
        reasonReportAdapter.setOnAdaptorItemClickListener { viewType: Int, data ->
            val mFilteredList = reasonReportAdapter.mFilteredList
            if (mFilteredList != null && viewType >= 0 && mFilteredList.size > viewType) {
                strReasonId[0] = responseModels[viewType].reportID
                strReason[0] = responseModels[viewType].reportReason
                // reason id "0" means the user types a custom reason
                if ((responseModels[viewType].reportID == "0")) {
                    // For reason "0", the box is shown and focused, and cleared. That clearing
                    // fires the TextWatcher, which disables submit as well. Submit stays disabled
                    // until non-blank text is typed.
                    rl_other_reason_edittext_box.visibility = View.VISIBLE
                    editOtherReason.requestFocus()
                    editOtherReason.setText("")
                    editOtherReason.hint = activity.resources.getString(com.lorrenia.resources.R.string.letusknow)
                    // Disabling here as well keeps submit off even when the cleared text and the
                    // previous state already agree.
                    isReportActive[0] = false
                    toolbar_reportSubmit.alpha = 0.5f
                    toolbar_reportSubmit.isEnabled = false
                } else {
                    rl_other_reason_edittext_box.visibility = View.INVISIBLE
                    // Setting the reason text into the hidden box fires the TextWatcher twice: the
                    // first call disables submit and the second enables it. The explicit enable
                    // that follows wins even for a blank reason.
                    editOtherReason.setText("")
                    editOtherReason.setText(responseModels[viewType].reportReason)
                    // isReportActive is set after the setText calls, so the TextWatcher cannot
                    // leave it false for a listed reason.
                    isReportActive[0] = true
                    toolbar_reportSubmit.alpha = 1.0f
                    toolbar_reportSubmit.isEnabled = true
                }
                responseModels[viewType].isSelected = true
                val size = responseModels.size
                // Exactly one entry ends up selected. For example, tapping index 2 of 4 leaves the
                // flags false, false, true, false.
                for (i in 0 until size) {
                    responseModels[i].isSelected = (viewType == i)
                }
                reasonReportAdapter.notifyDataSetChanged()
            }
        }
        // The watcher runs for typing and for the programmatic setText calls in the click handler,
        // and decides submit state from the trimmed text.
        editOtherReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // trims leading and trailing characters <= ' '
                var start = 0
                var startFound = false
                var end = text.length - 1
                while (start <= end) {
                    val isBlank = text[if (startFound) end else start].code <= 32
                    if (startFound) {
                        if (!isBlank) {
                            break
                        }
                        end--
                    } else if (isBlank) {
                        start++
                    } else {
                        startFound = true
                    }
                }
                // Worked trim: for text "  ab ", start stops at 2 and end stops at 3, so trimmed
                // is "ab". For "   ", start passes end, giving an empty string, which disables
                // submit.
                val trimmed = text.subSequence(start, end + 1).toString()
                // Any non-blank content enables submit. Only whitespace or control characters at
                // or below code 32 count as blank.
                if (trimmed.length > 0) {
                    isReportActive[0] = true
                    toolbar_reportSubmit.alpha = 1.0f
                    toolbar_reportSubmit.isEnabled = true
                } else {
                    isReportActive[0] = false
                    toolbar_reportSubmit.alpha = 0.5f
                    toolbar_reportSubmit.isEnabled = false
                }
            }
        })
        // Each tap creates a fresh PinMessageViewModel from the activity. The flags set below
        // apply to that new instance, not to the caller's view model. When isReportActive is
        // false, the tap does nothing.
        toolbar_reportSubmit.setOnClickListener({
            val pinMessageViewModel: PinMessageViewModel = PinMessageViewModel(activity)
            if (isReportActive[0]) {
                // equals with ignoreCase on the nullable ID is false for null, so the else branch
                // handles both listed reasons and an unset ID.
                if (strReasonId[0].equals("0", ignoreCase = true)) {
                    // The custom text is sent untrimmed. Only a completely empty field is rejected
                    // here, since the TextWatcher has already ruled out all-blank text.
                    val editTextValue = editOtherReason.text.toString()
                    if (editTextValue.length == 0) {
                        ExToast.Smsg(activity, " us know")
                        return@setOnClickListener
                    } else {
                        if (ExCheckInternet.isNetwork(activity)) {
                            pinMessageViewModel.pmReportReasonId = strReasonId[0].toString()
                            pinMessageViewModel.isCalledApi = false
                            pinMessageViewModel.listState = ListState.IDLE
                            pinMessageViewModel.isDialogShow.value = true
                            // The sheet closes before the request is started, so it never stays
                            // open while submitPMReport is running.
                            bottomSheetDialog.dismiss()
                            pinMessageViewModel.submitPMReport(
                                activity,
                                pin_messsage_id,
                                editTextValue
                            )
                        } else {
                            ExToast.showToastForInternetError(activity)
                        }
                    }
                } else {
                    if (ExCheckInternet.isNetwork(activity)) {
                        pinMessageViewModel.pmReportReasonId = strReasonId[0].toString()
                        pinMessageViewModel.isCalledApi = false
                        pinMessageViewModel.listState = ListState.IDLE
                        pinMessageViewModel.isDialogShow.value = true
                        bottomSheetDialog.dismiss()
                        // A listed reason is sent with only its ID, stored in pmReportReasonId. No
                        // free text is passed.
                        pinMessageViewModel.submitPMReport(activity, pin_messsage_id)
                    } else {
                        ExToast.showToastForInternetError(activity)
                    }
                }
            }
        })
        // The close icon dismisses only this report dialog. No reason or report state is sent.
        close.setOnClickListener({ v: View? ->
            bottomSheetDialog.dismiss()
        })
    }

    /**
     * Chooses the Blocked_ or Sensitive_ key pair by isBlockedPoster. It parses the reason object
     * stored as a JSON string under that key, with entries "0" to "3", reads the title, and passes
     * all five texts in a Bundle to a new BSheetContentModerationFragment. mFragmentmanager must
     * be non-null, because it is used with !!.
     */
    fun openPMBSheetBlockedContent(
        mContext: Context?,
        contentObj: JSONObject,
        isBlockedPoster: Boolean,
        mFragmentmanager: FragmentManager?,
        exBottomSheetUtilsCallback: BSheetContentModerationFragment.ExBottomSheetUtilsCallback?
    ) {
        // The default title survives only if parsing fails before the title line runs. For
        // example, a missing reason key gives "" to the JSONObject constructor, which throws, so
        // all four texts stay "".
        var whyReasonListTitle = "Why this content is covered?"
        var whyBlockedText = ""
        var whySensitiveText1 = ""
        var whySensitiveText2 = ""
        var whySensitiveText3 = ""
        val whyReasonListKey: String
        val blockedReasonTitle: String
        whyReasonListKey = if (isBlockedPoster) "Blocked_Content_Why_Reason_Msg" else "Sensitive_Content_Why_Reason_Msg"
        blockedReasonTitle = if (isBlockedPoster) "Blocked_Content_Why_Reason_Title" else "Sensitive_Content_Why_Reason_Title"
        try {
            // optString on the outer object returns the nested JSON as text, which is then parsed
            // again. A key missing inside it gives "" for that text.
            val array = JSONObject(contentObj.optString(whyReasonListKey))
            whyBlockedText = array.optString("0")
            whySensitiveText1 = array.optString("1")
            whySensitiveText2 = array.optString("2")
            whySensitiveText3 = array.optString("3")
            // Once parsing has succeeded, a missing title key replaces the default title with "",
            // because optString returns "" for absent keys.
            whyReasonListTitle = contentObj.optString(blockedReasonTitle)
        } catch (ex: Exception) {
        }
        val bSheetContentModerationFragment = BSheetContentModerationFragment(exBottomSheetUtilsCallback)
        val bundle = Bundle()
        // INTENT_DATA11 carries the title, and INTENT_DATA1 to INTENT_DATA4 carry the texts for
        // keys "0" to "3", in that order.
        bundle.putString(ExIntentKeys.INTENT_DATA11, whyReasonListTitle)
        bundle.putString(ExIntentKeys.INTENT_DATA1, whyBlockedText)
        bundle.putString(ExIntentKeys.INTENT_DATA2, whySensitiveText1)
        bundle.putString(ExIntentKeys.INTENT_DATA3, whySensitiveText2)
        bundle.putString(ExIntentKeys.INTENT_DATA4, whySensitiveText3)
        bSheetContentModerationFragment.arguments = bundle
        // The !! throws NullPointerException when no FragmentManager is passed, before the
        // fragment is shown.
        bSheetContentModerationFragment.show(mFragmentmanager!!, bSheetContentModerationFragment.tag)
    }
}
