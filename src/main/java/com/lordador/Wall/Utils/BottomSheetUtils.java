/*
 * Static helpers that each inflate a bottom-sheet layout, show it in a BottomSheetDialog, decide
 * which option rows are visible, and wire each row's click to close the sheet and forward the
 * choice. moreSahared and more build the same wall menu for one feed item, choosing rows by
 * comparing BaseActivity.TOKENKEY with the item's tokens. Their clicks go to a WallAdapterListener
 * together with the caller's position. spread builds the spreading sheet.
 * showBottomSheetBlockFellow sends a block request through ExApiRequestUtil. The methods share no
 * fields; they only read BaseActivity.TOKENKEY and write the chosen model into MySingltonClass
 * before some callbacks.
 */
package com.lordador.Wall.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Holds only static methods and is abstract, so it is used as a namespace and never built with
 * new.
 */
public abstract class BottomSheetUtils {


    /**
     * Builds the wall menu for a spread item without connectivity checks. isShared picks between
     * the spread-row rules and the original-post rules. spread_pos is passed unchanged to every
     * listener callback so the listener can locate the item. Unlike more, the info row calls
     * spreadinfoClick, and Remove and Delete both call postRemoveClick.
     */
    public static void moreSahared(Activity context, FeedsModel model, int spread_pos, boolean isShared, WallAdapter.WallAdapterListener wallAdapterListener) {

        View view = context.getLayoutInflater().inflate(R.layout.frame_bottomsheet_wall_menu, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // The sheet is shown before its rows are configured; the visibility changes below run in
        // the same call on the UI thread, so the rows are set before the sheet is drawn.
        dialog.show();

        TextView tvTitle = view.findViewById(R.id.bsMenuTitle);
        TextView tvSubTitle = view.findViewById(R.id.bsEditSayUpdate);
        ImageView imgRightbtn = view.findViewById(R.id.imgBsTitleRightBtn);
        // The title's right-hand image button is never offered in this menu.
        imgRightbtn.setVisibility(View.GONE);


        // Asks CommonMethods to show the soft keyboard when this sheet opens; more does not do
        // this.
        CommonMethods.showKeyboard(context);

        // Every option row and its container start hidden, and info starts visible. The branches
        // below only switch on what applies, apart from the explicit follow/unfollow settings, so
        // this reset is what keeps rows of the wrong kind out of the menu.
        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsEdit).setVisibility(View.GONE);
        view.findViewById(R.id.bsDelete).setVisibility(View.GONE);
        view.findViewById(R.id.bsHide).setVisibility(View.GONE);
        view.findViewById(R.id.bsReport).setVisibility(View.GONE);
        view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
        view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
        view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
        view.findViewById(R.id.bsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.GONE);
        view.findViewById(R.id.llBsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsEditdelete).setVisibility(View.GONE);
        view.findViewById(R.id.llBsHideReport).setVisibility(View.GONE);
        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);

        // Spread item: if the current user owns the spread, Remove and spread-edit are offered. In
        // both other cases, the current user created the post or someone else did, the menu gets
        // Hide and Report.
        if (isShared) {
            // TOKENKEY is the receiver, so it must be non-null; a null token from the model just
            // makes the match false, and the case is ignored.
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
                //This Spread Update Under My Control
                view.findViewById(R.id.bsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.VISIBLE);
            } else
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                //This Spread Update Created By Me on other Person Wall.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            } else {
                //This Spread Update burst Directly on Wall.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        } else {
            // Original post created by the current user: an item with share status "0" gets Edit
            // and Delete; any other status, for example "2", gets Hide only. getShareStatus is
            // read without a null check, so the model must carry a value here.
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                //This Update created by me and not spread.
                if (!model.getShareStatus().equalsIgnoreCase("0")) {
                    view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.bsEdit).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsDelete).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.llBsEditdelete).setVisibility(View.VISIBLE);
                }
            } else {
                //this is creted by other user.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);

                // Untag appears only when the tagged status is the text "1"; null or any other
                // value leaves it hidden from the reset.
                if (model.getTaggedUserStatus() != null && model.getTaggedUserStatus().equalsIgnoreCase("1")) {
                    view.findViewById(R.id.bsUntag).setVisibility(View.VISIBLE);
                }

                // The status constants are turned into strings with + "" so they can be compared
                // with the model's string. A following status shows Unfollow and a not-following
                // status shows Follow. Null or any other value hides both.
                if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                    view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.VISIBLE);
                } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                    view.findViewById(R.id.bsFollow).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
                }
            }
        }

        // Listeners are attached to every row whatever its visibility; hidden rows cannot be
        // tapped, so only the rows chosen above can fire. Each handler dismisses first, so the
        // sheet is already closed when the callback runs.
        view.findViewById(R.id.bsFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postUserFollowClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsUnFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postUserUnFollowClick(model, spread_pos);
            }
        });

        // Info stays visible in every branch; its callback here is spreadinfoClick, not infoClick.
        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.spreadinfoClick(model, spread_pos);
            }
        });

        // Remove and Delete both end in postRemoveClick with the same model and position.
        view.findViewById(R.id.bsRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postRemoveClick(model, spread_pos);
            }
        });
        view.findViewById(R.id.llBsSpreadEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.spreadEditClick(model, spread_pos);
            }
        });
        view.findViewById(R.id.bsEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.bsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postRemoveClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.hideClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.reportClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsUntag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The close icon and the cancel button both only dismiss the sheet.
        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the same wall menu for a feed item, but most actions are gated. Edit checks the local
     * draft queue, then connectivity. Delete, Hide and Report need a network. Info, Hide, Report
     * and Untag store the model in MySingltonClass before going on.
     */
    public static void more(final Activity context, final FeedsModel model, int spread_pos, boolean isShared, WallAdapter.WallAdapterListener wallAdapterListener) {

        View view = context.getLayoutInflater().inflate(R.layout.frame_bottomsheet_wall_menu, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.show();

        TextView tvTitle = view.findViewById(R.id.bsMenuTitle);
        TextView tvSubTitle = view.findViewById(R.id.bsEditSayUpdate);
        ImageView imgRightbtn = view.findViewById(R.id.imgBsTitleRightBtn);
        imgRightbtn.setVisibility(View.GONE);


        // Same reset as in moreSahared: all option rows hidden and only info visible before the
        // ownership branches run.
        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsEdit).setVisibility(View.GONE);
        view.findViewById(R.id.bsDelete).setVisibility(View.GONE);
        view.findViewById(R.id.bsHide).setVisibility(View.GONE);
        view.findViewById(R.id.bsReport).setVisibility(View.GONE);
        view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
        view.findViewById(R.id.bsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.GONE);
        view.findViewById(R.id.llBsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
        view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
        view.findViewById(R.id.llBsEditdelete).setVisibility(View.GONE);
        view.findViewById(R.id.llBsHideReport).setVisibility(View.GONE);
        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);

        // The ownership rules match moreSahared: a spread owned by the current user gets Remove
        // and spread-edit, another user's content gets Hide and Report, and the current user's own
        // unspread post gets Edit and Delete when its share status is "0".
        if (isShared) {
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
                //This Spread Update Under My Control
                view.findViewById(R.id.bsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.VISIBLE);
            } else
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                //This Spread Update Created By Me on other Person Wall.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            } else {
                //This Spread Update burst Directly on Wall.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        } else {
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                //This Update created by me and not spread.
                if (!model.getShareStatus().equalsIgnoreCase("0")) {
                    view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.bsEdit).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsDelete).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.llBsEditdelete).setVisibility(View.VISIBLE);
                }
            } else {
                //this is creted by other user.
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);

                // Unlike moreSahared, Untag is hidden explicitly when the tagged status is null or
                // not "1".
                if (model.getTaggedUserStatus() != null && model.getTaggedUserStatus().equalsIgnoreCase("1")) {
                    view.findViewById(R.id.bsUntag).setVisibility(View.VISIBLE);
                }else {
                    view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
                }

                if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                    view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.VISIBLE);
                } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                    view.findViewById(R.id.bsFollow).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.bsFollow).setVisibility(View.GONE);
                    view.findViewById(R.id.bsUnFollow).setVisibility(View.GONE);
                }
            }
        }

        view.findViewById(R.id.bsFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postUserFollowClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsUnFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wallAdapterListener.postUserUnFollowClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);
        // The model goes into MySingltonClass before infoClick, so anything that reads the
        // singleton afterwards sees this item.
        view.findViewById(R.id.llBsInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MySingltonClass.getInstance().setFeedsModel(model);
                wallAdapterListener.infoClick(model, spread_pos);
            }
        });

        view.findViewById(R.id.bsRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.llBsSpreadEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view.findViewById(R.id.bsEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The draft check runs before the network check. An item whose post id is still
                // queued in the local database for uploading gets the already-uploading snackbar
                // and never reaches postEditClick, even when offline. Otherwise editing needs a
                // connection.
                if (BaseActivity.db.checkPostIdInDraftForUploading(model.getPostId())) {
                    ExToast.custSnackbar(context, context.getString(com.lorrenia.resources.R.string.alert_post_already_uploading));
                } else {
                    if (CheckInternet.isNetwork(context)) {
                        wallAdapterListener.postEditClick(model, spread_pos);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(context);
                    }
                }
            }
        });

        view.findViewById(R.id.bsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Delete goes to postRemoveClick only with a connection; offline it shows the
                // connection-error snackbar and the item is left as it is.
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.postRemoveClick(model, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });

        view.findViewById(R.id.bsHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is stored before the dismiss and before the network check, so the
                // singleton is updated even when the user is offline and hideClick is skipped.
                MySingltonClass.getInstance().setFeedsModel(model);
                dialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.hideClick(model, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });

        view.findViewById(R.id.bsReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as Hide: store the model, close the sheet, then call reportClick only
                // if a network is available.
                MySingltonClass.getInstance().setFeedsModel(model);
                dialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.reportClick(model, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });

        view.findViewById(R.id.bsUntag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Untag stores the model and closes the sheet without calling the listener.
                MySingltonClass.getInstance().setFeedsModel(model);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the spreading sheet for one item from a separate layout. Facebook, Twitter and
     * spread-without-say need a connection and call the listener with spread_pos. Spread-with-say
     * opens the spread screen directly. screenType is forwarded only to that screen's intent.
     */
    public static void spread(final Activity context, final FeedsModel spreadFeedsModel, final int spread_pos, boolean isShared, String screenType, final WallAdapter.WallAdapterListener wallAdapterListener) {

        View view = context.getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_say, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.show();

        TextView tvSayTest = view.findViewById(R.id.bsSayTest);
        TextView tvSubTitle = view.findViewById(R.id.bsEditSayUpdate);
        // The heading comes from the shared resources module, and the subtitle is the literal
        // "Spread".
        tvSayTest.setText(context.getResources().getString(com.lorrenia.resources.R.string.say_and_spread));
        tvSubTitle.setText("Spread");


        // The layout's spread image button is hidden, so spreading happens only through the rows
        // below.
        ImageView imgRightbtn = view.findViewById(R.id.imgBsSpread);
        imgRightbtn.setVisibility(View.GONE);

        TextView tvFacbookText = view.findViewById(R.id.bsSpreadFacebook);
        TextView tvTwitterTaxt = view.findViewById(R.id.bsSpreadTwitter);

        tvFacbookText.setVisibility(View.VISIBLE);
        tvTwitterTaxt.setVisibility(View.VISIBLE);

        // Facebook and Twitter close the sheet first. They call their listener callbacks only with
        // a connection and show the connection-error snackbar otherwise.
        tvFacbookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.spreadForFacebookClick(spreadFeedsModel, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });

        tvTwitterTaxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.spreadForTwitterClick(spreadFeedsModel, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });


        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Spread-with-say has no connectivity check. It passes the model, its post id,
                // screenType, false and INTENT_REQUEST_LORRENIA_SPREAD_CODE to ActivityUtills,
                // which opens the spread screen from this activity.
                ActivityUtills.intentSpreadActivityWithModel(context, spreadFeedsModel, spreadFeedsModel.getPostId(), screenType, false, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
            }
        });

        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithoutSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spread-without-say stores the model in MySingltonClass before the network check,
                // then calls spreadClick only when online.
                MySingltonClass.getInstance().setFeedsModel(spreadFeedsModel);
                dialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    wallAdapterListener.spreadClick(spreadFeedsModel, spread_pos);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
            }
        });

        // Cancel only closes the sheet.
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers a single Block action for a fellow user. Everything runs inside a try whose catch is
     * empty, so any failure while inflating or configuring the sheet ends quietly with no sheet
     * shown. requestApiTag and responceLisnter are passed through unchanged to the block request.
     */
    public static void showBottomSheetBlockFellow(Activity context,UserModel model, String requestApiTag,ResponseListener responceLisnter){
        try{
            View view ;
            // The session's dark-mode flag picks between two layouts from the resources module.
            // Both must define the ids used below, or findViewById returns null and the outer
            // catch swallows the failure.
            if(ExSession.getInstance(context).isScreenDarkMode()) {
                view = context.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option_dark_mode, null);
            }else{
                view = context.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option, null);
            }

            if(view!=null) {
                final BottomSheetDialog bottomSheetDialogHomeSearch = new BottomSheetDialog(context, R.style.BottomSheetDialog);
                bottomSheetDialogHomeSearch.setContentView(view);
                bottomSheetDialogHomeSearch.show();

                TextView tvSubTitle = view.findViewById(R.id.lblBsBtn1);
                // The first button is relabelled with the literal text "Block".
                tvSubTitle.setText("Block");

                view.findViewById(R.id.llBsBtn1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialogHomeSearch.dismiss();
                        // Blocking needs a connection; offline, the sheet is closed and only the
                        // connection-error snackbar appears. The analytics event sits in its own
                        // try, so a logging failure cannot stop the request.
                        if(CheckInternet.isNetwork(context)){
                            try{
                                ExResUtils.logFirebaseCustomEvent(context,ExResUtils.FIREBASE_EVENT_BLOCK_USERS);
                            }catch (Exception e){}

                            // The request carries the session's token id and private key, the
                            // target's fellow user id and the blocked status constant. The
                            // response is delivered to the caller's listener under the caller's
                            // tag.
                            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(context,ExSession.getInstance(context).getTokenId(),ExSession.getInstance(context).getPrivateKey(),model.getFellowUserID(), ExApiKeys.API_FOLLOWERS_STATUS_BLOCKED_INT,requestApiTag,responceLisnter);

                        }else{
                            ExToast.internetConnectionErrorSnackbar(context);

                        }
                    }
                });

                // The second button and its divider line are hidden, so only Block and Cancel are
                // offered; the listener on the hidden button cannot fire.
                view.findViewById(R.id.llBsBtn2).setVisibility(View.GONE);
                view.findViewById(com.lorrenia.resources.R.id.line2).setVisibility(View.GONE);
                view.findViewById(R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialogHomeSearch.dismiss();
                    }
                });

                // Cancel is made visible and only dismisses the sheet, with no request sent.
                view.findViewById(R.id.btnBsCancel).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialogHomeSearch.dismiss();
                    }
                });
            }
        }catch (Exception e){


        }
    }
}
