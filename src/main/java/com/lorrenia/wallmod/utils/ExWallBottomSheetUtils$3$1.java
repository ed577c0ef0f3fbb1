/*
 * Builds and shows the wall post options sheet and is run on the UI thread after $3 has loaded the
 * menu data. It inflates the sheet layout, gets item models from WallBSMenuUtil.getTrendingDotMenu
 * and turns each item into either a divider or a row. Each row is tagged with its item's tag and
 * given a $3$1$1 click handler. The finished dialog is stored in the static
 * ExWallBottomSheetUtils.bottomSheetDialog, which the click handler dismisses later, and listeners
 * are added to pause and resume story progress.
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
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

class ExWallBottomSheetUtils$3$1
  implements Runnable
{
  /**
   * Holds the captured context, post, download flag and other values that this class and $3$1$1
   * read.
   */
  final ExWallBottomSheetUtils$3 this$0;

  ExWallBottomSheetUtils$3$1(ExWallBottomSheetUtils$3 outer)
  {
    this$0 = outer;
  }
  
  @Override
  public void run()
  {
    // The layout is inflated with a null parent, so the dialog's content container decides its
    // size. Tinting is in its own try, so a missing tick image does not stop the sheet.
    View rootView = this$0.val$context.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_new, null);
    try
    {
      ((ImageView)rootView.findViewById(R.id.img_bottom_sheet_tick)).setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(this$0.val$context), PorterDuff.Mode.SRC_IN);
    }
    catch (Exception ignored) {}
    LinearLayout container = (LinearLayout)rootView.findViewById(R.id.bs_item_container);
    // Removes any children the layout declares in the container, so that only the generated rows
    // remain.
    if (container.getChildCount() > 0) {
      container.removeAllViews();
    }
    List menuItems = new ArrayList();
    try
    {
      // Download is not offered when the audio is muted
      if (this$0.val$appDataModel.getAudio_Mute_Unmute().equals("1")) {
        menuItems.addAll(WallBSMenuUtil.getTrendingDotMenu(this$0.val$context, this$0.val$feedsModel, false, ""));
      } else {
        menuItems.addAll(WallBSMenuUtil.getTrendingDotMenu(this$0.val$context, this$0.val$feedsModel, this$0.val$isAllowDownload, ""));
      }
    }
    catch (Exception e)
    {
      // If reading the mute flag throws, for example on a null value, the menu is built with the
      // caller's isAllowDownload flag instead.
      menuItems.addAll(WallBSMenuUtil.getTrendingDotMenu(this$0.val$context, this$0.val$feedsModel, this$0.val$isAllowDownload, ""));
    }
    if (ExSession.getInstance(this$0.val$context).isScreenDarkMode()) {
      rootView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(this$0.val$context.getResources().getColorStateList(R.color.dark_mode_card_background_color));
    } else {
      rootView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(this$0.val$context.getResources().getColorStateList(R.color.normal_mode_card_background_color));
    }
    for (int i = 0; i < menuItems.size(); i++)
    {
      BSheetMenuItemModel item = (BSheetMenuItemModel)menuItems.get(i);
      // Divider items are matched case-insensitively. Each becomes a view with match-parent width
      // (-1) and a height of 10 px, with no tag or click listener.
      if (item.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagDividerLine.name()))
      {
        try
        {
          View divider = new View(this$0.val$context);
          divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 10));
          container.addView(divider);
          container.addView(divider);
        }
        catch (Exception ignored) {}
      }
      else
      {
        View itemView = LayoutInflater.from(this$0.val$context).inflate(R.layout.wall_bottomsheet_item, null);
        itemView.setBackground(this$0.val$context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
        // 8 is View.GONE and 0 is View.VISIBLE.
        itemView.findViewById(R.id.bs_bottom_line).setVisibility(8);
        itemView.findViewById(R.id.bs_item_container).setVisibility(0);
        ((ImageView)itemView.findViewById(R.id.bs_icon)).setImageResource(((BSheetMenuItemModel)menuItems.get(i)).getIcon());
        ((TextView)itemView.findViewById(R.id.bs_text)).setText(item.getTitle());
        // TextUtils.isEmpty treats null as empty, so the subtitle line is hidden for both null and
        // "".
        if (!TextUtils.isEmpty(item.getSubTitle()))
        {
          itemView.findViewById(R.id.bs_sub_text).setVisibility(0);
          ((TextView)itemView.findViewById(R.id.bs_sub_text)).setText(item.getSubTitle());
        }
        else
        {
          itemView.findViewById(R.id.bs_sub_text).setVisibility(8);
        }
        // The report row is drawn in red, and every other row uses the text colours for the
        // current mode.
        if (item.getTag().equalsIgnoreCase(WallBSMenuUtil.BSMenuTag.tagReport.name()))
        {
          ((TextView)itemView.findViewById(R.id.bs_text)).setTextColor(ContextCompat.getColor(this$0.val$context, R.color.dark_red_delete));
          ((TextView)itemView.findViewById(R.id.bs_sub_text)).setTextColor(ContextCompat.getColor(this$0.val$context, R.color.dark_red_delete));
          ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this$0.val$context, R.color.dark_red_delete), PorterDuff.Mode.SRC_IN);
        }
        else
        {
          ((TextView)itemView.findViewById(R.id.bs_text)).setTextColor(DarkModeOnOffUtils.getTextColorColor(this$0.val$context));
          ((TextView)itemView.findViewById(R.id.bs_sub_text)).setTextColor(DarkModeOnOffUtils.getSubTextColor(this$0.val$context));
          if (ExSession.getInstance(this$0.val$context).isScreenDarkMode()) {
            ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this$0.val$context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
          } else {
            ((ImageView)itemView.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(this$0.val$context, R.color.normal_mode_text_main_color), PorterDuff.Mode.SRC_IN);
          }
        }
        // $3$1$1 compares this tag with BSMenuTag names using exact equals, so the item tags must
        // match in case even though the divider test here ignores case.
        itemView.setTag(item.getTag());
        itemView.setOnClickListener(new ExWallBottomSheetUtils$3$1$1(this));
        container.addView(itemView);
      }
    }
    // A new dialog is created on each run and replaces the static reference. Both listeners are
    // set before show() so that the show listener fires for this showing.
    ExWallBottomSheetUtils.bottomSheetDialog = new BottomSheetDialog(this$0.val$context, com.lorrenia.wallmod.R.style.WallBottomSheetDialog);
    ExWallBottomSheetUtils.bottomSheetDialog.setContentView(rootView);
    ExWallBottomSheetUtils.bottomSheetDialog.setOnCancelListener(new ExWallBottomSheetUtils$3$1$2(this));
    ExWallBottomSheetUtils.bottomSheetDialog.setOnShowListener(new ExWallBottomSheetUtils$3$1$3(this));
    ExWallBottomSheetUtils.bottomSheetDialog.show();
  }
}
