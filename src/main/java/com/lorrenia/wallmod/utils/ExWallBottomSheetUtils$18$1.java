/*
 * Builds and shows the wall "more options" bottom sheet for one post, using the values held by
 * ExWallBottomSheetUtils$18. It must run on the UI thread because it inflates and styles views. It
 * picks a menu list from WallBSMenuUtil by screen and by post ownership, and turns each
 * BSheetMenuItemModel into either a divider or a tappable row. Only after all rows exist does it
 * create the dialog and store it in the static ExWallBottomSheetUtils.bottomSheetDialog. Row
 * clicks read that same static field, then hand the row's tag to WallBSMenuUtil.doWallItemClicks.
 */
package com.lorrenia.wallmod.utils;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrenia.models_module.BSheetMenuItemModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

class ExWallBottomSheetUtils$18$1 implements Runnable {
    final ExWallBottomSheetUtils$18 outer;

    public ExWallBottomSheetUtils$18$1(ExWallBottomSheetUtils$18 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Inflated with no parent; it is attached only when setContentView installs it as the
        // sheet's content at the end of run.
        final View view = outer.context.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_new, null);
        // A missing or non-ImageView tick view throws here, and the empty catch lets the sheet
        // still open without the tint.
        try {
            ((ImageView) view.findViewById(R.id.img_bottom_sheet_tick)).setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(outer.context), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        }
        LinearLayout linearLayoutContent = view.findViewById(R.id.bs_item_container);
        // Clears any children the layout file declares, so the container holds only the rows built
        // below.
        if (linearLayoutContent.getChildCount() > 0) {
            linearLayoutContent.removeAllViews();
        }

        final List<BSheetMenuItemModel> bsMoreOptions = new ArrayList<>();

        // There are four menus: the post-details screen versus any other screen, crossed with
        // whether the viewer owns the post. Ownership is a case-insensitive token match, e.g.
        // tokenKey "AB12" and creator token "ab12" yield the owner menu. screen and tokenKey must
        // be non-null, or this throws before the sheet is shown.
        if (outer.screen.equals(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            if (outer.tokenKey.equalsIgnoreCase(outer.model.getPostCreatedToken())) {
                bsMoreOptions.addAll(WallBSMenuUtil.getPostDetailsOwenPostMenu(outer.context, outer.model, outer.screen));
            } else {
                bsMoreOptions.addAll(WallBSMenuUtil.getPostDetailsOtherUserMenu(outer.context, outer.model, outer.screen));
            }
        } else {
            if (outer.tokenKey.equalsIgnoreCase(outer.model.getPostCreatedToken())) {
                bsMoreOptions.addAll(WallBSMenuUtil.getWallOwenPostMenu(outer.context, outer.model, outer.screen));
            } else {
                bsMoreOptions.addAll(WallBSMenuUtil.getWallOtherUserMenu(outer.context, outer.model, outer.screen));
            }
        }
        // The sheet background tint follows the session's dark-mode flag, which is read here and
        // again for each row below.
        if (ExSession.getInstance(outer.context).isScreenDarkMode()) {
            view.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(outer.context.getResources().getColorStateList(R.color.dark_mode_card_background_color));
        } else {
            view.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(outer.context.getResources().getColorStateList(R.color.normal_mode_card_background_color));
        }
        for (int i = 0; i < bsMoreOptions.size(); i++) {
            BSheetMenuItemModel eachModel = bsMoreOptions.get(i);
            // Items are matched on their tag, case-insensitively, against enum names, and a null
            // tag throws. A divider item adds an empty full-width view 10 pixels tall instead of a
            // row.
            if (eachModel.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDividerLine.name())) {
                try {
                    View lineView = new View(outer.context);
                    lineView.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    10
                            )
                    );
                    linearLayoutContent.addView(lineView);
                } catch (Exception e) {
                }

            } else {
                // Each row is inflated fresh from the item layout; its bottom line is hidden and
                // its inner container is forced visible.
                final View bottomSheetBoxView = LayoutInflater.from(outer.context).inflate(R.layout.wall_bottomsheet_item, null);
                bottomSheetBoxView.setBackground(outer.context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
                bottomSheetBoxView.findViewById(R.id.bs_bottom_line).setVisibility(View.GONE);
                bottomSheetBoxView.findViewById(R.id.bs_item_container).setVisibility(View.VISIBLE);
                ((ImageView) bottomSheetBoxView.findViewById(R.id.bs_icon)).setImageResource(bsMoreOptions.get(i).getIcon());
                ((TextView) bottomSheetBoxView.findViewById(R.id.bs_text)).setText(eachModel.getTitle());
                try {
                    // The subtitle view is shown only for a non-empty subtitle, so a null or ""
                    // subtitle collapses it with GONE and it takes no space.
                    if (!TextUtils.isEmpty(eachModel.getSubTitle())) {
                        bottomSheetBoxView.findViewById(R.id.bs_sub_text).setVisibility(View.VISIBLE);
                        ((TextView) bottomSheetBoxView.findViewById(R.id.bs_sub_text)).setText(eachModel.getSubTitle());
                    } else {
                        bottomSheetBoxView.findViewById(R.id.bs_sub_text).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                // Report and delete rows draw title, subtitle and icon in the delete red. Every
                // other row uses the theme text colors and a dark- or light-mode icon tint.
                if (eachModel.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagReport.name()) ||
                        (eachModel.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDelete.name()))) {
                    ((TextView) bottomSheetBoxView.findViewById(R.id.bs_text)).setTextColor(ContextCompat.getColor(outer.context, R.color.dark_red_delete));
                    ((TextView) bottomSheetBoxView.findViewById(R.id.bs_sub_text)).setTextColor(ContextCompat.getColor(outer.context, R.color.dark_red_delete));
                    ((ImageView) bottomSheetBoxView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(outer.context, R.color.dark_red_delete), PorterDuff.Mode.SRC_IN);
                } else {
                    ((TextView) bottomSheetBoxView.findViewById(R.id.bs_text)).setTextColor(DarkModeOnOffUtils.getTextColorColor(outer.context));
                    ((TextView) bottomSheetBoxView.findViewById(R.id.bs_sub_text)).setTextColor(DarkModeOnOffUtils.getSubTextColor(outer.context));
                    if (ExSession.getInstance(outer.context).isScreenDarkMode()) {
                        ((ImageView) bottomSheetBoxView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(outer.context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                    } else {
                        ((ImageView) bottomSheetBoxView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(outer.context, R.color.normal_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                    }
                }

                // The view tag carries the menu tag, so the click listener below can tell which
                // item was tapped.
                bottomSheetBoxView.setTag(eachModel.getTag());

                bottomSheetBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the static field at click time, when it holds the dialog created
                        // at the end of this run unless a later run has replaced it.
                        ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
                        String tag = (String) v.getTag();
                        // Passes the row's tag and every held value through unchanged; the action
                        // for each tag is chosen inside doWallItemClicks.
                        WallBSMenuUtil.doWallItemClicks(
                                outer.context,
                                tag,
                                outer.model, outer.responseListener,
                                outer.fragmentManager,
                                outer.screen,
                                outer.tokenKey,
                                outer.privateKey,
                                outer.wallClicksListener,
                                outer.postView,
                                outer.dialog,
                                outer.isFromWallList,
                                outer.componentContext);

                    }
                });
                linearLayoutContent.addView(bottomSheetBoxView);
            }

        }
        // Stored in the shared static field so that row clicks and the image-load callbacks can
        // dismiss it.
        ExWallBottomSheetUtils.bottomSheetDialog = new BottomSheetDialog(outer.context, com.lorrenia.wallmod.R.style.WallBottomSheetDialog);
        ExWallBottomSheetUtils.bottomSheetDialog.setContentView(view);
        ExWallBottomSheetUtils.bottomSheetDialog.show();

    }
}
