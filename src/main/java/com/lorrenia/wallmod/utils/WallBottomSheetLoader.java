/*
 * Builds and shows the "more" bottom sheet for an ad post on the wall. run() first calls
 * WallBSMenuUtil.setDataFromDb on whatever thread runs it, then posts all view work to the
 * activity's UI thread. There it inflates the sheet, takes its items from
 * WallBSMenuUtil.getWallAdsDotMenu, and adds either a spacer or a tagged row for each item. It
 * then stores a new dialog in the static ExWallBottomSheetUtils.bottomSheetDialog and shows it.
 * Row clicks read that same static field to dismiss the sheet, so it must hold this dialog before
 * any row can be tapped.
 */
package com.lorrenia.wallmod.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrenia.models_module.BSheetMenuItemModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.models.FeedsModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Meant to run off the UI thread, for example from an executor. It needs an Activity, not a plain
 * Context, because it uses runOnUiThread and getLayoutInflater.
 */
class WallBottomSheetLoader implements Runnable {

    final Activity context;
    final ResponseListener responseListener;
    /**
     * The ad post the menu is built for and that the share action links to.
     */
    final FeedsModel feedsModel;

    public WallBottomSheetLoader(Activity context, FeedsModel feedsModel, ResponseListener responseListener) {
        this.context = context;
        this.feedsModel = feedsModel;
        this.responseListener = responseListener;
    }

    @Override
    public void run() {

        // Runs on the caller's thread and finishes before the UI work is posted, so the menu list
        // read below sees its effect.
        WallBSMenuUtil.setDataFromDb(context);

        // Inflating views and showing a dialog must happen on the UI thread. run() returns as soon
        // as this is posted, before the sheet appears.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                @SuppressLint("InflateParams")
                View bottomSheetView = context.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_new, null);

                // Tinting the tick is best effort. If the view is missing or tinting throws, the
                // error is swallowed and the sheet is still built.
                try {
                    ImageView bs_img_bottom_sheet_tick = bottomSheetView.findViewById(R.id.img_bottom_sheet_tick);
                    bs_img_bottom_sheet_tick.setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(context), PorterDuff.Mode.SRC_IN);
                } catch (Exception e) {
                }

                LinearLayout linearLayout = bottomSheetView.findViewById(R.id.bs_item_container);

                // Clears any children the layout already puts in the container, so it holds only
                // the rows added below, in list order.
                if (linearLayout.getChildCount() > 0) {
                    linearLayout.removeAllViews();
                }

                List<BSheetMenuItemModel> list = new ArrayList<>();

                list.addAll(WallBSMenuUtil.getWallAdsDotMenu(context, feedsModel));

                // The sheet background is tinted from the session's dark mode flag, checked once
                // for the whole sheet.
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    bottomSheetView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(R.color.dark_mode_card_background_color));
                } else {
                    bottomSheetView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(R.color.normal_mode_card_background_color));
                }

                for (int i = 0; i < list.size(); i++) {

                    BSheetMenuItemModel bSheetMenuItemModel = list.get(i);

                    // Every item needs a non-null tag. Tags are compared case-insensitively with
                    // the enum name. A divider becomes a plain view the full width of the
                    // container and 10 pixels high, with no background of its own.
                    if (bSheetMenuItemModel.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDividerLine.name())) {
                        try {
                            View view = new View(context);
                            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    10
                            );
                            view.setLayoutParams(lparams);
                            linearLayout.addView(view);
                        } catch (Exception e) {
                        }
                    } else {
                        // Each row is inflated fresh, so no row shares views or listeners with
                        // another.
                        @SuppressLint("InflateParams")
                        View bottomItemView = LayoutInflater.from(context).inflate(R.layout.wall_bottomsheet_item, null);
                        bottomItemView.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
                        bottomItemView.findViewById(R.id.bs_bottom_line).setVisibility(View.GONE);
                        bottomItemView.findViewById(R.id.bs_item_container).setVisibility(View.VISIBLE);
                        ((ImageView) bottomItemView.findViewById(R.id.bs_icon)).setImageResource(list.get(i).getIcon());
                        ((TextView) bottomItemView.findViewById(R.id.bs_text)).setText(bSheetMenuItemModel.getTitle());

                        // A null or empty subtitle hides the second text line entirely rather than
                        // leaving a blank line.
                        if (!TextUtils.isEmpty(bSheetMenuItemModel.getSubTitle())) {
                            bottomItemView.findViewById(R.id.bs_sub_text).setVisibility(View.VISIBLE);
                            ((TextView) bottomItemView.findViewById(R.id.bs_sub_text)).setText(bSheetMenuItemModel.getSubTitle());
                        } else {
                            bottomItemView.findViewById(R.id.bs_sub_text).setVisibility(View.GONE);
                        }

                        // Only the report row is drawn in the red colour, for its title, subtitle
                        // and icon. Every other row follows the dark or normal text colours.
                        if (bSheetMenuItemModel.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagReport.name())) {
                            ((TextView) bottomItemView.findViewById(R.id.bs_text)).setTextColor(ContextCompat.getColor(context, R.color.dark_red_delete));
                            ((TextView) bottomItemView.findViewById(R.id.bs_sub_text)).setTextColor(ContextCompat.getColor(context, R.color.dark_red_delete));
                            ((ImageView) bottomItemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.dark_red_delete), PorterDuff.Mode.SRC_IN);
                        } else {
                            ((TextView) bottomItemView.findViewById(R.id.bs_text)).setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                            ((TextView) bottomItemView.findViewById(R.id.bs_sub_text)).setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
                            if (ExSession.getInstance(context).isScreenDarkMode()) {
                                ((ImageView) bottomItemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                            } else {
                                ((ImageView) bottomItemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.normal_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                            }
                        }

                        // The menu tag stored on the row is the only thing the click handler reads
                        // to decide what to do.
                        bottomItemView.setTag(bSheetMenuItemModel.getTag());

                        // Any tagged row dismisses the current dialog. Only the share tag, matched
                        // case-sensitively, then logs an analytics event and calls
                        // shareAdsDeepLink with an empty string argument. Every other tag just
                        // closes the sheet. Exceptions from the handler are ignored.
                        bottomItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (view.getTag() != null) {
                                        if (ExWallBottomSheetUtils.bottomSheetDialog != null) {
                                            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
                                        }
                                        if (view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagShare.name())) {
                                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_WALL_AD_LINK_SHARE);
                                            ExWallBottomSheetUtils.shareAdsDeepLink(context, feedsModel, "", responseListener);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        linearLayout.addView(bottomItemView);
                    }
                }
                // Each run creates a new dialog and overwrites the static field, so the click
                // handlers above always dismiss the most recently shown sheet.
                ExWallBottomSheetUtils.bottomSheetDialog = new BottomSheetDialog(context, com.lorrenia.wallmod.R.style.WallBottomSheetDialog);
                ExWallBottomSheetUtils.bottomSheetDialog.setContentView(bottomSheetView);
                ExWallBottomSheetUtils.bottomSheetDialog.show();
            }
        });
    }
}
