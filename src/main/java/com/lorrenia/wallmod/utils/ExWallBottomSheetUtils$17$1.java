/*
 * Builds and shows the post "more" bottom sheet on the UI thread, reading every input from the
 * captured fields of the enclosing ExWallBottomSheetUtils$17. It inflates the sheet layout and
 * picks a menu list from WallBSMenuUtil based on the screen and on whether the token key matches
 * the post's shared token. It then themes the sheet and adds one row per menu item in list order,
 * each with its own click listener. Last, it creates a new dialog, stores it in the static
 * ExWallBottomSheetUtils.bottomSheetDialog and shows it.
 */
package com.lorrenia.wallmod.utils;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

class ExWallBottomSheetUtils$17$1 implements Runnable {
    /**
     * Enclosing runnable that supplies the context, model, screen, token key and spread mode used
     * throughout run.
     */
    final /* synthetic */ ExWallBottomSheetUtils$17 this$0;

    public ExWallBottomSheetUtils$17$1(ExWallBottomSheetUtils$17 extWallBottomSheetUtils) {
        this.this$0 = extWallBottomSheetUtils;
    }

    public void run() {
        // Inflated with no parent, so the view is unattached until the dialog takes it as content
        // at the end of run.
        View view = this.this$0.val$context.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_new, null);
        // Any failure while tinting the tick icon is swallowed, so a missing or differently typed
        // view does not stop the sheet from being built.
        try {
            ((ImageView) view.findViewById(R.id.img_bottom_sheet_tick)).setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(this.this$0.val$context), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        }

        ViewGroup itemContainer = (LinearLayout)view.findViewById(R.id.bs_item_container);
        // Clears any children the layout already declares, so the container holds only the rows
        // generated below.
        if (itemContainer.getChildCount() > 0) {
            itemContainer.removeAllViews();
        }

        List menuItems = new ArrayList();
        // The screen string must be non-null; on the post-details screen the menu depends on
        // ownership (a case-insensitive token match picks the own-post menu), while other screens
        // pass the token and spread mode to moreOwenSharedMenu instead.
        if (this.this$0.val$screen.equals(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            if (this.this$0.val$tokenKey.equalsIgnoreCase(this.this$0.val$model.getSharedToken())) {
                menuItems.addAll(WallBSMenuUtil.getPostDetailsOwenPostMenu(this.this$0.val$context, this.this$0.val$model, this.this$0.val$screen));
            } else {
                menuItems.addAll(WallBSMenuUtil.getPostDetailsOtherUserMenu(this.this$0.val$context, this.this$0.val$model, this.this$0.val$screen));
            }
        } else {
            menuItems.addAll(WallBSMenuUtil.moreOwenSharedMenu(this.this$0.val$context, this.this$0.val$tokenKey, this.this$0.val$isSpreadMode, this.this$0.val$model, this.this$0.val$screen));
        }

        // The dark-mode flag is read from the session here for the sheet background and again per
        // row for icon tint.
        if (ExSession.getInstance(this.this$0.val$context).isScreenDarkMode()) {
            view.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(this.this$0.val$context.getResources().getColorStateList(R.color.dark_mode_bottom_menu_background_color));
        } else {
            view.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(this.this$0.val$context.getResources().getColorStateList(R.color.normal_mode_card_background_color));
        }

        // Rows are appended in list order, so the on-screen order is exactly the order
        // WallBSMenuUtil returned.
        for(int i = 0; i < menuItems.size(); ++i) {
            BSheetMenuItemModel model = (BSheetMenuItemModel)menuItems.get(i);
            // A divider item becomes a blank full-width view 10 pixels tall (-1 is MATCH_PARENT),
            // and any exception while adding it is swallowed so the loop continues.
            if (model.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDividerLine.name())) {
                try {
                    View dividerView = new View(this.this$0.val$context);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 10);
                    dividerView.setLayoutParams(dividerParams);
                    itemContainer.addView(dividerView);
                    itemContainer.addView(dividerView);
                } catch (Exception e) {
                }
            } else {
                View itemView;
                TextView titleText;
                TextView subText;
                // Items tagged report, remove or delete go to the else branch and are drawn in
                // red; every other tag uses the theme's text and sub-text colors.
                if (!model.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagReport.name()) && !model.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.remove.name()) && !model.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDelete.name())) {
                    itemView = LayoutInflater.from(this.this$0.val$context).inflate(R.layout.wall_bottomsheet_item, null);
                    itemView.setBackground(this.this$0.val$context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
                    itemView.findViewById(R.id.bs_bottom_line).setVisibility(View.GONE);
                    itemView.findViewById(R.id.bs_item_container).setVisibility(View.VISIBLE);
                    ((ImageView)itemView.findViewById(R.id.bs_icon)).setImageResource(((BSheetMenuItemModel)menuItems.get(i)).getIcon());
                    titleText = (TextView)itemView.findViewById(R.id.bs_text);
                    titleText.setText(model.getTitle());
                    subText = (TextView)itemView.findViewById(R.id.bs_sub_text);
                    // The subtitle row is shown only for a non-empty subtitle; null or "" hides it
                    // with GONE so it takes no space.
                    if (!TextUtils.isEmpty(model.getSubTitle())) {
                        itemView.findViewById(R.id.bs_sub_text).setVisibility(View.VISIBLE);
                        subText.setText(model.getSubTitle());
                    } else {
                        itemView.findViewById(R.id.bs_sub_text).setVisibility(View.GONE);
                    }
                    titleText.setTextColor(DarkModeOnOffUtils.getTextColorColor(this.this$0.val$context));
                    subText.setTextColor(DarkModeOnOffUtils.getSubTextColor(this.this$0.val$context));
                    // Icon tint follows the session mode: the dark main text color in dark mode,
                    // the normal one otherwise.
                    if (ExSession.getInstance(this.this$0.val$context).isScreenDarkMode()) {
                        ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this.this$0.val$context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                    } else {
                        ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this.this$0.val$context, R.color.normal_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                    }
                    // The row view carries the item's tag string, and each row gets a new listener
                    // instance built around this runnable.
                    itemView.setTag(model.getTag());
                    itemView.setOnClickListener(new ExWallBottomSheetUtils$17$1$1(this));
                    itemContainer.addView(itemView);
                } else {
                    // Same row construction as the branch above; only the red coloring of title,
                    // sub-text and icon differs.
                    itemView = LayoutInflater.from(this.this$0.val$context).inflate(R.layout.wall_bottomsheet_item, null);
                    itemView.setBackground(this.this$0.val$context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
                    itemView.findViewById(R.id.bs_bottom_line).setVisibility(View.GONE);
                    itemView.findViewById(R.id.bs_item_container).setVisibility(View.VISIBLE);
                    ((ImageView)itemView.findViewById(R.id.bs_icon)).setImageResource(((BSheetMenuItemModel)menuItems.get(i)).getIcon());
                    titleText = (TextView)itemView.findViewById(R.id.bs_text);
                    titleText.setText(model.getTitle());
                    subText = (TextView)itemView.findViewById(R.id.bs_sub_text);
                    if (!TextUtils.isEmpty(model.getSubTitle())) {
                        itemView.findViewById(R.id.bs_sub_text).setVisibility(View.VISIBLE);
                        subText.setText(model.getSubTitle());
                    } else {
                        itemView.findViewById(R.id.bs_sub_text).setVisibility(View.GONE);
                    }

                    // destructive actions (report, remove, delete) are shown in red
                    titleText.setTextColor(ContextCompat.getColor(this.this$0.val$context, R.color.dark_red_delete));
                    subText.setTextColor(ContextCompat.getColor(this.this$0.val$context, R.color.dark_red_delete));
                    ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this.this$0.val$context, R.color.dark_red_delete), PorterDuff.Mode.SRC_IN);
                    itemView.setTag(model.getTag());
                    itemView.setOnClickListener(new ExWallBottomSheetUtils$17$1$1(this));
                    itemContainer.addView(itemView);
                }
            }
        }

        // A fresh dialog is created on every run and replaces the static reference, and it is
        // built only after all rows are added so the content is complete when shown.
        ExWallBottomSheetUtils.bottomSheetDialog = new BottomSheetDialog(this.this$0.val$context, R.style.WallBottomSheetDialog);
        ExWallBottomSheetUtils.bottomSheetDialog.setContentView(view);
        ExWallBottomSheetUtils.bottomSheetDialog.show();
    }
}
