/*
 * Chooses colors, drawables, text spans and view styling for a dark or a normal display mode. Most
 * methods call ExSession.getInstance(context).isScreenDarkMode() on each call and return one of
 * two values, so results follow the current session flag and nothing is cached here. Return kinds
 * differ from method to method: some give resource IDs the caller must resolve, some give resolved
 * ARGB colors, some give hex strings for Color.parseColor, and some give ready
 * ForegroundColorSpan, ImageSpan or Drawable objects. Several overloads take the caller's
 * normal-mode value and return it unchanged when dark mode is off. The change*, set* and void
 * getToolbarBackIcon methods instead find or receive views and change them directly, swallowing
 * failures inside their try blocks.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds only static methods and no fields, and it is abstract, so callers use it through the class
 * name and never create an instance.
 */
public abstract class DarkModeOnOffUtils {

    /**
     * Returns a resolved ARGB color from ContextCompat.getColor, unlike getTabIconColor below,
     * which returns a raw resource ID.
     */
    public static int getBottomSheetStickColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return ContextCompat.getColor(context, R.color.dm_bottom_sheet_stick);
        } else {
            return ContextCompat.getColor(context, R.color.nm_bottom_sheet_stick);
        }
    }

    /**
     * Returns a color resource ID, not a color. setBottomMenuIconsText resolves it with
     * ContextCompat.getColor before tinting. Passing the ID straight to setTextColor or
     * setColorFilter would read the ID number as an ARGB value.
     */
    public static int getTabIconColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_text_main_color;
        } else {
            return R.color.normal_mode_text_main_color;
        }
    }

    /**
     * The strings are meant for Color.parseColor. "#FD000000" is in #AARRGGBB form with alpha FD,
     * so it is almost opaque black. "#FFFFFF" is #RRGGBB and parses as opaque white.
     */
    public static String getCommentsBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return "#FD000000";
        } else {
            return "#FFFFFF";
        }
    }

    /**
     * The dark value has alpha 00, so it is fully transparent and whatever lies beneath shows
     * through. The normal value is an opaque near-white in #RRGGBB form.
     */
    public static String getCommentsBgColorWithOpacityForLithoUIUpdate(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return "#00000000";
        } else {
            return "#fcfffd";
        }
    }

    /**
     * Like the getters that follow up to the notification spans, returns a resource ID and not a
     * resolved color. The caller must pass it to ContextCompat.getColor or a resource-taking
     * setter.
     */
    public static int getSaysCommentsTextColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_text_main_color;
        } else {
            return R.color.normal_mode_text_main_color;
        }
    }

    /**
     * In normal mode the reply text uses the half-alpha black resource, while dark mode uses the
     * shared sub-main text color.
     */
    public static int getSaysReplyTextColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_text_sub_main_color;
        } else {
            return R.color.normal_mode_text_black_a_50p;
        }
    }

    /**
     * Returns a drawable resource ID for setBackgroundResource. This getter and the next two pick
     * from the same pair of comment-box drawables, so a row styled through one getter does not
     * change when another getter is edited.
     */
    public static int getSaysReplyRowParentuRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.comment_box_dark_mode;
        } else {
            return R.drawable.comment_box;
        }
    }

    public static int getSaysrowNameSayMenuRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.comment_box_dark_mode;
        } else {
            return R.drawable.comment_box;
        }
    }

    public static int getSaysReplyErrorBox(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.comment_box_dark_mode;
        } else {
            return R.drawable.comment_box;
        }
    }

    /**
     * Header text becomes plain white in dark mode. It pairs with
     * getNotificationListHeaderBgColor, which does the reverse and gives a white background in
     * normal mode.
     */
    public static int getNotificationListHeaderTextColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.white;
        } else {
            return R.color.normal_mode_text_main_color;
        }
    }

    public static int getNotificationListHeaderBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_item_strips_v2;
        } else {
            return R.color.white;
        }
    }

    /**
     * Builds a new ForegroundColorSpan on every call, typed as Object to suit Spannable.setSpan.
     * Each setSpan target needs its own instance, because setting one span object twice on the
     * same Spannable only moves its range.
     */
    public static Object getNotificationListplaceNameForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Message text is white in dark mode and uses the sub-main text color in normal mode. The span
     * is resolved at creation, so a later mode change does not recolor text that already holds it.
     */
    public static Object getNotificationListMsgMessageForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_sub_main_color));
        }
    }

    /**
     * In dark mode the read status decides the result. A readStatus equal to
     * ExApiKeys.NOTIFICATION_READ_FLAG, ignoring case, gets the posts background, and any other
     * value gets the card background. readStatus must be non-null in that branch, because
     * equalsIgnoreCase is called on it. In normal mode colorPosition is returned as given and
     * readStatus is never read, so colorPosition should also be a color resource ID to match the
     * dark branch.
     */
    public static int getNotificationListBgColorRes(Context context, int colorPosition, String readStatus) {
         if (ExSession.getInstance(context).isScreenDarkMode()) {
             if (readStatus.equalsIgnoreCase(ExApiKeys.NOTIFICATION_READ_FLAG)) {
                 return R.color.dark_mode_posts_background_color;
             } else {
                 return R.color.dark_mode_card_background_color;
             }
         } else {
             return colorPosition;
         }
    }

    /**
     * Returns a color resource ID: white in dark mode, and a black text resource otherwise.
     */
    public static int getSuggestedAddressFollowersColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.white;
        } else {
            return R.color.black_text_x;
        }
    }

    /**
     * Returns a color resource ID, which differs in kind from
     * getPostsCardBackgroundColor(Context), a method that uses the same dark resource but returns
     * a resolved color.
     */
    public static int getSuggestedBackgroundColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_posts_background_color;
        } else {
            return R.color.white;
        }
    }

    /**
     * Returns a drawable resource ID for setBackgroundResource. The dark variant is a separate
     * rounded-corner drawable rather than a tint of the normal one.
     */
    public static int getSuggestedBackgroundDrawableRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.dark_mode_round_corner_white;
        } else {
            return R.drawable.round_corner_white;
        }
    }

    public static int getSuggestedHdrColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.white;
        } else {
            return R.color.blackClickableSpan;
        }
    }

    /**
     * Returns one of the two round-button drawables. getRoundButtonDrawableRes below maps the mode
     * to the same pair.
     */
    public static int getPostsFollowingDrawableRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.exp_round_button_bg_dm;
        } else {
            return R.drawable.exp_round_button_bg;
        }
    }

    public static int getRoundButtonDrawableRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.exp_round_button_bg_dm;
        } else {
            return R.drawable.exp_round_button_bg;
        }
    }

    /**
     * Returns a color resource ID for the "following" button label, which pairs with the drawable
     * from getPostsFollowingDrawableRes.
     */
    public static int getPostsFollowingTextColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_sub_item_text_color;
        } else {
            return R.color.normal_mode_text_main_color;
        }
    }

    public static int getPostsFollowDrawableRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.ex_round_blue_select_v1;
        } else {
            return R.drawable.ex_round_blue_select_v1;
        }
    }

    /**
     * Unlike getPostsFollowDrawableRes, this V1 form gives a separate dark drawable, so dark
     * screens that use it show a dark button instead of the blue one.
     */
    public static int getPostsFollowDrawableResV1(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.ex_round_dark_select_v2;
        } else {
            return R.drawable.ex_round_blue_select_v2;
        }
    }

    public static int getPostsFollowDisableDrawableRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.ex_round_blue_disable;
        } else {
            return R.drawable.ex_round_blue_disable;
        }
    }

    public static int getPostsFollowTextColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.white;
        } else {
            return R.color.white;
        }
    }

    /**
     * Returns a color resource ID. Callers resolve it before applying it to the follow label.
     */
    public static int getPostsFollowTextColorResV1(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.app_blue_color;
        } else {
            return R.color.app_blue_color;
        }
    }

    /**
     * The V1 following label is white in dark mode and uses the normal main text variant resource
     * otherwise.
     */
    public static int getPostsFollowingTextColorResV1(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.white;
        } else {
            return R.color.normal_mode_text_main_color_a;
        }
    }

    /**
     * Builds an inline icon span whose bounds are one third of the drawable's intrinsic size.
     * Integer division truncates: a 90×60 drawable becomes 30×20, and 100 px becomes 33. setBounds
     * must come before the ImageSpan is used, because the span draws at the drawable's bounds and
     * an unset drawable has empty bounds. ALIGN_BASELINE puts the icon's bottom on the text
     * baseline.
     */
    public static ImageSpan getMilesTravellingBuddyIcon(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            Drawable dr = ContextCompat.getDrawable(context, R.drawable.travelbuddy_white_x);
            dr.setBounds(0, 0, dr.getIntrinsicWidth() / 3, dr.getIntrinsicHeight() / 3);
            return new ImageSpan(dr, DynamicDrawableSpan.ALIGN_BASELINE);
        } else {
            Drawable dr = ContextCompat.getDrawable(context, R.drawable.ic_travelbuddy_new_x);
            dr.setBounds(0, 0, dr.getIntrinsicWidth() / 3, dr.getIntrinsicHeight() / 3);
            return new ImageSpan(dr, DynamicDrawableSpan.ALIGN_BASELINE);
        }
    }

    /**
     * Returns a new Drawable from ContextCompat.getDrawable with no bounds set. The caller sizes
     * it, for example through setCompoundDrawablesWithIntrinsicBounds or setBounds.
     */
    public static Drawable getUnfilledKudos(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return ContextCompat.getDrawable(context, R.drawable.unfilled_kudo_white);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.unfilled_kudo);
        }
    }

    /**
     * Uses the same two images as getMilesTravellingBuddyIcon but leaves the bounds unset and
     * applies no span. A caller putting it in a span must set bounds itself.
     */
    public static Drawable getMilesTravellingBuddyDrawable(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return ContextCompat.getDrawable(context, R.drawable.travelbuddy_white_x);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.ic_travelbuddy_new_x);
        }
    }

    /**
     * Returns a resolved ARGB color through Resources.getColor(int), the one-argument form that
     * does not apply the current theme. The normal mode uses the app blue for the more/less
     * toggle.
     */
    public static int getPostsMoreLessTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_kudo_say_spread_text_color);
        } else {
            return context.getResources().getColor(R.color.app_blue_color);
        }
    }

    public static int getPostsUrlPhoneMentionsEtcTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.app_blue_color);
        } else {
            return context.getResources().getColor(R.color.app_blue_color);
        }
    }
    /**
     * normalTheamColor must be a color resource ID, because the normal branch passes it to
     * getColor. A packed ARGB value is not a resource ID and makes getColor throw
     * Resources.NotFoundException.
     */
    public static int getPostsKudosDivideLineTextColor(@NonNull Context context, int normalTheamColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_kudos_divider_line_text_color);
        } else {
            return context.getResources().getColor(normalTheamColor);
        }
    }

    /**
     * The caller's string is parsed only in normal mode. Color.parseColor accepts #RRGGBB,
     * #AARRGGBB or a named color and throws IllegalArgumentException for anything else, so a
     * malformed string fails only while dark mode is off.
     */
    public static int getVideoViewsScreenTextColor(@NonNull Context context, String subTitleTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_sub_main_color);
        } else {
            return Color.parseColor(subTitleTextColor);
        }
    }

    /**
     * Returns a resolved color from a dedicated duration resource in each mode, separate from the
     * general sub-text colors.
     */
    public static int getPostsDurationTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_duration_text_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_posts_duration_text_color);
        }
    }

    public static int getPostHdrStringExtraTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_main_color);
        }
    }

    /**
     * Returns a new main-text span per call, resolving to the same colors as
     * getUserNameForegroundColorSpan and getPostHdrStringExtraTextColor.
     */
    public static Object getUserNameExtraStringForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Returns a ForegroundColorSpan, not an Object, so callers can use it without a cast. It is
     * white in dark mode and main text color in normal mode.
     */
    public static ForegroundColorSpan getMilesForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * In normal mode the span takes the nonClickableSpan color, which marks the "spread by" text
     * with the same color as other non-clickable parts.
     */
    public static ForegroundColorSpan getSpreadByForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.nonClickableSpan));
        }
    }

    public static ForegroundColorSpan getUserNameForegroundColorSpan(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            return new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Returns a resolved color for the kudo, say and spread labels. The dark resource also serves
     * getPostsMoreLessTextColor.
     */
    public static int getPostsKudosSaySpreadTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_kudo_say_spread_text_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_posts_kudo_say_spread_text_color);
        }
    }

    public static int getPostsSayTextColor(@NonNull Context context, String normalModeColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_says_text_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_posts_says_text_color);
        }
    }

    public static int getToolbarTextColor(@NonNull Context context, String normalModeColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_title);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_title);
        }
    }

    /**
     * Gives the toolbar title color as a resolved ARGB value. The normal branch of
     * changeLorreniaLevelTheme uses it for its title.
     */
    public static int getToolbarTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_title);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_title);
        }
    }


    /**
     * The try covers the session lookup and the dark resource lookup. If either throws, the catch
     * falls back to parsing normalModeColor. The catch parses the same string as the normal
     * branch, so a malformed normalModeColor still throws IllegalArgumentException, raised from
     * inside the catch. For example, "#F2F2F2" in normal mode returns 0xFFF2F2F2.
     */
    public static int getPostsCardClipColor(@NonNull Context context, String normalModeColor) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                return context.getResources().getColor(R.color.dark_mode_screen_background_color);
            } else {
                return Color.parseColor(normalModeColor);
            }
        } catch (Exception ex) {
            return Color.parseColor(normalModeColor);
        }
    }

    /**
     * Unlike getPostsCardClipColor, this method has no try, so a session failure or a bad
     * normalModeColor in normal mode goes up to the caller.
     */
    public static int getCommentCardBackgroundColor(@NonNull Context context, String normalModeColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_card_background_color);
        } else {
            return Color.parseColor(normalModeColor);
        }
    }

    /**
     * normalModeColor is parsed only when dark mode is off, so its format matters only then.
     */
    public static int getPostsCardBackgroundColor(@NonNull Context context, String normalModeColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_background_color);
        } else {
            return Color.parseColor(normalModeColor);
        }
    }

    /**
     * The no-string overload uses white as the normal color and needs no parsing.
     */
    public static int getPostsCardBackgroundColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_background_color);
        } else {
            return context.getResources().getColor(R.color.white);
        }
    }

    public static int getSuggestedSearchIconColorRes(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.ic_ex_search;
        } else {
            return R.drawable.ic_ex_search;
        }
    }

    /**
     * Recolors four views found under view by the given IDs. Each lookup is cast to an exact
     * widget type. A missing ID gives null, and a view of another type fails the cast. The catch
     * swallows both, so steps already done stay applied and the remaining steps are skipped. The
     * order is body background, toolbar background, then the two icons.
     */
    public static void changeMemoryLaneFragmentTheme(Context context, View view,
                                                     int boyLayoutId, int toolbarViewId,
                                                     int contactDetailsEditButtonIconId, int commentsPostMsgViewIconId) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                LinearLayout mainVw = (LinearLayout) view.findViewById(boyLayoutId);
                mainVw.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_screen_background_color));
                RelativeLayout mainVw2 = (RelativeLayout) view.findViewById(toolbarViewId);
                mainVw2.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
                ImageView editVw = (ImageView) view.findViewById(contactDetailsEditButtonIconId);
                // MULTIPLY combines each channel as icon×color/255, which darkens the icon toward
                // the posts background color. An icon channel of 200 multiplied by a color channel
                // of 40 gives 200×40/255 ≈ 31.
                editVw.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_posts_background_color), PorterDuff.Mode.MULTIPLY);
                ImageView msgVw = (ImageView) view.findViewById(commentsPostMsgViewIconId);
                msgVw.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_posts_background_color), PorterDuff.Mode.MULTIPLY);
            } else {
                LinearLayout mainVw = (LinearLayout) view.findViewById(boyLayoutId);
                mainVw.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_screen_background_color));
                RelativeLayout mainVw2 = (RelativeLayout) view.findViewById(toolbarViewId);
                mainVw2.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_toolbar_background_color));
                ImageView editVw = (ImageView) view.findViewById(contactDetailsEditButtonIconId);
                // White is the identity for MULTIPLY: 200×255/255 = 200. Icons therefore keep
                // their drawn colors in normal mode, and a dark tint left from an earlier call is
                // replaced.
                editVw.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                ImageView msgVw = (ImageView) view.findViewById(commentsPostMsgViewIconId);
                msgVw.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            }
        } catch (Exception ex) {}
    }

    /**
     * Uses two independent try blocks. If the layouts fail to recolor because of a missing ID or a
     * wrong type, the toolbar title is still recolored. layoutId must be a RelativeLayout,
     * bodyBgId a LinearLayout, and toolbarTitleId a TextViewMediumFont. In dark mode both layouts
     * get the toolbar background color, and in normal mode both become white.
     */
    public static void changeMemoryLaneTheme(Context context, View view, int layoutId, int toolbarTitleId, int bodyBgId) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                RelativeLayout sayLayout = (RelativeLayout) view.findViewById(layoutId);
                sayLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
                LinearLayout sayRl = (LinearLayout) view.findViewById(bodyBgId);
                sayRl.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                RelativeLayout sayLayout = (RelativeLayout) view.findViewById(layoutId);
                sayLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                LinearLayout sayRl = (LinearLayout) view.findViewById(bodyBgId);
                sayRl.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
        }
        // A separate block, so a failure above cannot block the title color. If the title is not a
        // TextViewMediumFont, the cast fails here and only the title keeps its old color.
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                TextViewMediumFont txView = (TextViewMediumFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.dark_mode_toolbar_title));
            } else {
                TextViewMediumFont txView = (TextViewMediumFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.normal_mode_toolbar_title));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same two-block pattern as changeMemoryLaneTheme, but only for a toolbar layout
     * and its title. Either part can fail alone without undoing the other.
     */
    public static void changeTrendTheme(Context context, View view, int toolbarLayoutId, int toolbarTitleId) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                RelativeLayout sayLayout = (RelativeLayout) view.findViewById(toolbarLayoutId);
                sayLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                RelativeLayout sayLayout = (RelativeLayout) view.findViewById(toolbarLayoutId);
                sayLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
        }
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                TextViewMediumFont txView = (TextViewMediumFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.dark_mode_toolbar_title));
            } else {
                TextViewMediumFont txView = (TextViewMediumFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.normal_mode_toolbar_title));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Expects the title view to cast to TextViewFont, not TextViewMediumFont. If the cast fails or
     * the ID is missing, the exception is swallowed and the title color stays as it was.
     */
    public static void changeToolbarTitleColor(Context context, View view, int toolbarTitleId) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                TextViewFont txView = (TextViewFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.dark_mode_toolbar_title));
            } else {
                TextViewFont txView = (TextViewFont) view.findViewById(toolbarTitleId);
                txView.setTextColor(context.getResources().getColor(R.color.normal_mode_toolbar_title));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the same resolved color as getToolbarTextColor(Context) and changes no view. It
     * suits callers that apply the color themselves.
     */
    public static int changeToolbarTitleColoV1(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_title);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_title);
        }
    }


    /**
     * Restyles the main wall screen: root and toolbar backgrounds, toolbar icons, hidden arcs, the
     * remote logo, and then the bottom menu. The bottom menu is not found under view. It is
     * reached by climbing three parents to a ViewPager2. Everything runs in one outer try, so the
     * first failing step skips all later steps and leaves earlier ones applied.
     */
    public static void changeWallTheme(Context context, View view, int mainActivityPortionId, int toolbarId, int bottomTabLayoutId,
                                       int toolbarMenuIconId, int toolbarSearchIconId, int toolbarLocoIconId, int toolbarArc1Id,
                                       int toolbarArc2Id, int toolbarLogoId) {
        try {
            CoordinatorLayout mainRoot = null;
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                mainRoot = (CoordinatorLayout) view.findViewById(mainActivityPortionId);
                mainRoot.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_screen_background_color));
                RelativeLayout toolLayout = (RelativeLayout) view.findViewById(toolbarId);
                toolLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
                // The menu, search and rewards icons get the same drawables in both branches. Only
                // the backgrounds, arcs, logo and bottom bar differ by mode.
                ImageView toolImg1 = (ImageView) view.findViewById(toolbarMenuIconId);
                toolImg1.setImageResource(R.drawable.ic_hamburger_fill);
                ImageView toolImg2 = (ImageView) view.findViewById(toolbarSearchIconId);
                toolImg2.setImageResource(R.drawable.ic_home_search_new);
                ImageView toolImg4 = (ImageView) view.findViewById(toolbarLocoIconId);
                toolImg4.setImageResource(R.drawable.ic_home_rewards_new);
                ImageView toolImg3 = (ImageView) view.findViewById(toolbarArc1Id);
                toolImg3.setImageResource(R.drawable.toolbar_arc_dark);
                // Each arc gets a mode-specific drawable and is then set to GONE, so it takes no
                // layout space. Making it visible later would show the drawable set here.
                toolImg3.setVisibility(View.GONE);
                ImageView toolArc = (ImageView) view.findViewById(toolbarArc2Id);
                toolArc.setImageResource(R.drawable.toolbar_arc_dark);
                toolArc.setVisibility(View.GONE);
                ImageView toolImg = (ImageView) view.findViewById(toolbarLogoId);
                // Glide loads the logo stored under ExSessionKeys.App_Logo_Dark in session
                // preferences. The bundled white logo shows while loading and replaces a failed
                // load. DiskCacheStrategy.ALL caches both the source and the resized bitmap, and
                // fitCenter scales it to fit inside the view while keeping its aspect ratio. The
                // inner catch handles exceptions thrown while building the request by setting the
                // bundled logo directly, so the method still goes on to the bottom bar.
                try {
                    Glide.with(context).asBitmap()
                            .load(ExSession.getInstance(context).readPrefParameter(ExSessionKeys.App_Logo_Dark))
                            .placeholder(R.drawable.ic_lorrenia_white_logo).error(R.drawable.ic_lorrenia_white_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(toolImg);
                } catch (Exception ex) {
                    toolImg.setImageResource(R.drawable.ic_lorrenia_white_logo);
                }
                // view must sit exactly three levels below the ViewPager2. If it sits at any other
                // depth, the cast throws ClassCastException, or a null parent throws
                // NullPointerException. The outer catch swallows either one, which leaves the
                // bottom bar and its divider unchanged.
                ViewPager2 vi = (ViewPager2) view.getParent().getParent().getParent();
                LinearLayout bottomTabsVw = (LinearLayout) vi.findViewById(bottomTabLayoutId);
                bottomTabsVw.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_bottom_menu_background_color));
                // The divider is found by the fixed ID viewBottomMenuLine inside the pager rather
                // than through a parameter. Its background is replaced with the dark shadow
                // drawable.
                vi.findViewById(R.id.viewBottomMenuLine)
                        .setBackground(context.getResources().getDrawable(R.drawable.line_shadow_dark_mode));
            } else {
                // Mirrors the dark branch with normal-mode colors, the light arc drawable, the
                // logo stored under App_Logo_Light and a different bundled fallback. The same
                // three-parent climb is required.
                mainRoot = (CoordinatorLayout) view.findViewById(mainActivityPortionId);
                mainRoot.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_screen_background_color));
                RelativeLayout toolLayout = (RelativeLayout) view.findViewById(toolbarId);
                toolLayout.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_toolbar_background_color));
                ImageView toolImg1 = (ImageView) view.findViewById(toolbarMenuIconId);
                toolImg1.setImageResource(R.drawable.ic_hamburger_fill);
                ImageView toolImg2 = (ImageView) view.findViewById(toolbarSearchIconId);
                toolImg2.setImageResource(R.drawable.ic_home_search_new);
                ImageView toolImg4 = (ImageView) view.findViewById(toolbarLocoIconId);
                toolImg4.setImageResource(R.drawable.ic_home_rewards_new);
                ImageView toolImg3 = (ImageView) view.findViewById(toolbarArc1Id);
                toolImg3.setImageResource(R.drawable.toolbar_arc);
                toolImg3.setVisibility(View.GONE);
                ImageView toolArc = (ImageView) view.findViewById(toolbarArc2Id);
                toolArc.setImageResource(R.drawable.toolbar_arc);
                toolArc.setVisibility(View.GONE);
                ImageView toolImg = (ImageView) view.findViewById(toolbarLogoId);
                try {
                    Glide.with(context).asBitmap()
                            .load(ExSession.getInstance(context).readPrefParameter(ExSessionKeys.App_Logo_Light))
                            .placeholder(R.drawable.lorrenia_icon).error(R.drawable.lorrenia_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(toolImg);
                } catch (Exception ex) {
                    toolImg.setImageResource(R.drawable.lorrenia_icon);
                }
                ViewPager2 vi = (ViewPager2) view.getParent().getParent().getParent();
                LinearLayout bottomTabsVw = (LinearLayout) vi.findViewById(bottomTabLayoutId);
                bottomTabsVw.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_bottom_menu_background_color));
                vi.findViewById(R.id.viewBottomMenuLine)
                        .setBackground(context.getResources().getDrawable(R.drawable.line_shado));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Marks one of five bottom tabs as selected. imgPos picks the tab by matching its ID against
     * R.id.img1 to R.id.img5. The other arguments are the five icons and five labels in tab order.
     * Each icon's parent view carries the highlight background. The method works in three passes:
     * set the unselected icons and labels, tint the icons, then highlight the selected tab and set
     * the label colors.
     */
    public static void setBottomMenuIconsText(final Context context, ImageView imgPos, ImageView img1, ImageView img2, ImageView img3,
                                              ImageView img4, ImageView img5, TextView txView1, TextView txView2, TextView txView3,
                                              TextView txView4, TextView txView5) {

        // This first pass runs outside any try, so a null icon or label here throws to the caller,
        // unlike the later passes, whose errors are swallowed.
        img1.setImageResource(R.drawable.ic_home_line_new);
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            img2.setImageResource(R.drawable.ic_trend_line_new);
            img3.setImageResource(R.drawable.ic_add_line_new);
        } else {
            img2.setImageResource(R.drawable.ic_trend_line_new);
            img3.setImageResource(R.drawable.ic_add_line_new);
        }
        // Tab 4 depends on the profile type. Business profiles get the reward icon labelled
        // "Rewards", and others get a mode-specific travelogue icon labelled "Travelogue". The
        // labels are fixed English strings, not string resources.
        if (ExSession.getInstance(context).isBusinessProfile()) {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                img4.setImageResource(R.drawable.ic_menu_reward_new);
            } else {
                img4.setImageResource(R.drawable.ic_menu_reward_new);
            }
            txView4.setText("Rewards");
        } else {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                img4.setImageResource(R.drawable.ic_travelogue_line_new_dm);
            } else {
                img4.setImageResource(R.drawable.ic_travelogue_line_new);
            }
            txView4.setText("Travelogue");
        }
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            img5.setImageResource(R.drawable.ic_menu_messages_new);
        } else {
            img5.setImageResource(R.drawable.ic_menu_messages_new);
        }
        txView5.setText("Messages");

        // Tints the icons with getTabIconColor's resource ID after resolving it to ARGB.
        // ImageView.setColorFilter(int) uses SRC_ATOP, so each icon's shape is filled with that
        // one color. img4 is tinted only for business profiles, so the travelogue icon keeps the
        // colors of the mode-specific drawable chosen above.
        try {
            img1.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
            img2.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
            img3.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
            if (ExSession.getInstance(context).isBusinessProfile()) {
                img4.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
            }
            img5.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
            ExSession.getInstance(context).isBusinessProfile();

        } catch (Exception ex) {
        }
        // This pass also sets the label colors. If imgPos matches none of the five IDs, nothing in
        // this block runs. The first pass does not reset the parent backgrounds or label colors,
        // so those stay as a previous call left them.
        try {
            if (imgPos.getId() == R.id.img1) {
                img1.setImageResource(R.drawable.ic_home_line_new_selected);
                img1.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
                View selView = ((View) img1.getParent());
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                } else {
                    selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                }
                View selView2 = ((View) img2.getParent());
                // Passing 0 to setBackgroundResource removes the background from the other tab
                // containers, so only the selected tab shows a highlight.
                selView2.setBackgroundResource(0);
                View selView3 = ((View) img3.getParent());
                selView3.setBackgroundResource(0);
                View selView4 = ((View) img4.getParent());
                selView4.setBackgroundResource(0);
                View selView5 = ((View) img5.getParent());
                selView5.setBackgroundResource(0);
                // In dark mode every label is white, so selection shows only through the icon and
                // background. In normal mode the selected label is "#000000" and the rest are
                // "#242424". For example, selecting img2 in normal mode gives txView2 "#000000"
                // and the other four "#242424".
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txView1.setTextColor(Color.parseColor("#FFFFFF"));
                    txView2.setTextColor(Color.parseColor("#FFFFFF"));
                    txView3.setTextColor(Color.parseColor("#FFFFFF"));
                    txView4.setTextColor(Color.parseColor("#FFFFFF"));
                    txView5.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    txView1.setTextColor(Color.parseColor("#000000"));
                    txView2.setTextColor(Color.parseColor("#242424"));
                    txView3.setTextColor(Color.parseColor("#242424"));
                    txView4.setTextColor(Color.parseColor("#242424"));
                    txView5.setTextColor(Color.parseColor("#242424"));
                }
            } else if (imgPos.getId() == R.id.img2) {
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    img2.setImageResource(R.drawable.ic_trend_line_new_selected);
                } else {
                    img2.setImageResource(R.drawable.ic_trend_line_new_selected);
                }
                img2.setColorFilter(ContextCompat.getColor(context, getTabIconColor(context)));
                View selView = ((View) img2.getParent());
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                } else {
                    selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                }
                View selView2 = ((View) img1.getParent());
                selView2.setBackgroundResource(0);
                View selView3 = ((View) img3.getParent());
                selView3.setBackgroundResource(0);
                View selView4 = ((View) img4.getParent());
                selView4.setBackgroundResource(0);
                View selView5 = ((View) img5.getParent());
                selView5.setBackgroundResource(0);
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txView1.setTextColor(Color.parseColor("#FFFFFF"));
                    txView2.setTextColor(Color.parseColor("#FFFFFF"));
                    txView3.setTextColor(Color.parseColor("#FFFFFF"));
                    txView4.setTextColor(Color.parseColor("#FFFFFF"));
                    txView5.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    txView1.setTextColor(Color.parseColor("#242424"));
                    txView2.setTextColor(Color.parseColor("#000000"));
                    txView3.setTextColor(Color.parseColor("#242424"));
                    txView4.setTextColor(Color.parseColor("#242424"));
                    txView5.setTextColor(Color.parseColor("#242424"));
                }
            } else if (imgPos.getId() == R.id.img3) {
                // Reloads the scale_bounce animation and starts it on the add icon each time this
                // tab is selected, so repeated taps replay the bounce.
                img3.setImageResource(R.drawable.ic_add_line_new_selected);
                Animation animCycle = AnimationUtils.loadAnimation(context, R.anim.scale_bounce);
                img3.startAnimation(animCycle);
                View selView = ((View) img3.getParent());
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                } else {
                    selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                }
                View selView2 = ((View) img1.getParent());
                selView2.setBackgroundResource(0);
                View selView3 = ((View) img2.getParent());
                selView3.setBackgroundResource(0);
                View selView4 = ((View) img4.getParent());
                selView4.setBackgroundResource(0);
                View selView5 = ((View) img5.getParent());
                selView5.setBackgroundResource(0);
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txView1.setTextColor(Color.parseColor("#FFFFFF"));
                    txView2.setTextColor(Color.parseColor("#FFFFFF"));
                    txView3.setTextColor(Color.parseColor("#FFFFFF"));
                    txView4.setTextColor(Color.parseColor("#FFFFFF"));
                    txView5.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    txView1.setTextColor(Color.parseColor("#242424"));
                    txView2.setTextColor(Color.parseColor("#242424"));
                    txView3.setTextColor(Color.parseColor("#000000"));
                    txView4.setTextColor(Color.parseColor("#242424"));
                    txView5.setTextColor(Color.parseColor("#242424"));
                }
            } else if (imgPos.getId() == R.id.img4) {
                // For business profiles tab 4 shows the selected reward icon. The bare braces that
                // follow only limit variable scope and do not add a condition.
                if (ExSession.getInstance(context).isBusinessProfile()) {
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        img4.setImageResource(R.drawable.ic_menu_reward_new_selected);
                    } else {
                        img4.setImageResource(R.drawable.ic_menu_reward_new_selected);
                    }
                    {
                        View selView = ((View) img4.getParent());
                        if (ExSession.getInstance(context).isScreenDarkMode()) {
                            selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                        } else {
                            selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                        }
                        View selView2 = ((View) img1.getParent());
                        selView2.setBackgroundResource(0);
                        View selView3 = ((View) img2.getParent());
                        selView3.setBackgroundResource(0);
                        View selView4 = ((View) img3.getParent());
                        selView4.setBackgroundResource(0);
                        View selView5 = ((View) img5.getParent());
                        selView5.setBackgroundResource(0);
                    }
                } else {
                    // The selected travelogue icon clears any color filter, so it always shows its
                    // own drawn colors, even if an earlier call tinted img4.
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        img4.setImageResource(R.drawable.ic_travelogue_line_new_dm_selected);
                        img4.clearColorFilter();
                    } else {
                        img4.setImageResource(R.drawable.ic_travelogue_line_new_selected);
                        img4.clearColorFilter();
                    }
                    View selView = ((View) img4.getParent());
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                    } else {
                        selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                    }
                    View selView2 = ((View) img1.getParent());
                    selView2.setBackgroundResource(0);
                    View selView3 = ((View) img2.getParent());
                    selView3.setBackgroundResource(0);
                    View selView4 = ((View) img3.getParent());
                    selView4.setBackgroundResource(0);
                    View selView5 = ((View) img5.getParent());
                    selView5.setBackgroundResource(0);
                }
                // The label rule is the same as for the other tabs, with txView4 as the darker
                // selected label in normal mode.
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txView1.setTextColor(Color.parseColor("#FFFFFF"));
                    txView2.setTextColor(Color.parseColor("#FFFFFF"));
                    txView3.setTextColor(Color.parseColor("#FFFFFF"));
                    txView4.setTextColor(Color.parseColor("#FFFFFF"));
                    txView5.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    txView1.setTextColor(Color.parseColor("#242424"));
                    txView2.setTextColor(Color.parseColor("#242424"));
                    txView3.setTextColor(Color.parseColor("#242424"));
                    txView4.setTextColor(Color.parseColor("#000000"));
                    txView5.setTextColor(Color.parseColor("#242424"));
                }
            } else if (imgPos.getId() == R.id.img5) {
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    img5.setImageResource(R.drawable.ic_menu_messages_new_selected);
                } else if (ExSession.getInstance(context).isBusinessProfile()) {
                    img5.setImageResource(R.drawable.ic_menu_messages_new_selected);
                } else {
                    img5.setImageResource(R.drawable.ic_menu_messages_new_selected);
                }
                // Highlights the messages tab container and clears the containers of tabs 1 to 4.
                View selView = ((View) img5.getParent());
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    selView.setBackgroundResource(R.drawable.bottom_menu_dm_bg);
                } else {
                    selView.setBackgroundResource(R.drawable.bottom_menu_bg);
                }
                View selView2 = ((View) img1.getParent());
                selView2.setBackgroundResource(0);
                View selView3 = ((View) img2.getParent());
                selView3.setBackgroundResource(0);
                View selView4 = ((View) img3.getParent());
                selView4.setBackgroundResource(0);
                View selView5 = ((View) img4.getParent());
                selView5.setBackgroundResource(0);
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txView1.setTextColor(Color.parseColor("#FFFFFF"));
                    txView2.setTextColor(Color.parseColor("#FFFFFF"));
                    txView3.setTextColor(Color.parseColor("#FFFFFF"));
                    txView4.setTextColor(Color.parseColor("#FFFFFF"));
                    txView5.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    txView1.setTextColor(Color.parseColor("#242424"));
                    txView2.setTextColor(Color.parseColor("#242424"));
                    txView3.setTextColor(Color.parseColor("#242424"));
                    txView4.setTextColor(Color.parseColor("#242424"));
                    txView5.setTextColor(Color.parseColor("#000000"));
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * In normal mode the caller's value is returned unchanged, so normalTextColor must already be
     * a resolved ARGB color to match the dark branch. For example, 0xFF333333 comes back as
     * 0xFF333333, while a resource ID would reach setTextColor as a meaningless color.
     */
    public static int getRewardTextColor(Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return normalTextColor;
        }
    }

    /**
     * The parameter is used as a background color here and is returned unchanged in normal mode,
     * so it must be a resolved color.
     */
    public static int getRewardBackgroundColor(Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        } else {
            return normalTextColor;
        }
    }

    /**
     * A null rootVw or a failed lookup is swallowed by the catch, and the background stays
     * unchanged.
     */
    public static void changeRewardTheme(Context context, RelativeLayout rootVw) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rootVw.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_screen_background_color));
            } else {
                rootVw.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only the normal branch changes imgBack, setting the filled back icon. Dark mode leaves
     * whatever icon is already there. The title is white in dark mode and takes
     * getToolbarTextColor in normal mode.
     */
    public static void changeLorreniaLevelTheme(Context context, RelativeLayout relative, RelativeLayout toolbarVw,
                                                 ImageView imgBack, TextView txTitle, TabLayout tabVw) {
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                relative.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_screen_background_color));
                toolbarVw.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_toolbar_background_color));
                txTitle.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                relative.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_screen_background_color));
                toolbarVw.setBackgroundColor(context.getResources().getColor(R.color.white));
                imgBack.setImageResource(R.drawable.ic_back_filled);
                txTitle.setTextColor(getToolbarTextColor(context));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads no session flag and always gives the same resolved color. getStatusBarColor below is
     * the mode-aware version, and its normal branch returns this value.
     */
    public static int getAppStatusBarColor(Context context) {
        return context.getResources().getColor(R.color.status_bar_color);
    }

    /**
     * Dark mode gives the posts background color, not the card background color that the
     * no-argument overload returns. Normal mode passes the caller's resolved color through.
     */
    public static int getCardBackgroundColor(Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_posts_background_color);
        } else {
            return normalTextColor;
        }
    }

    /**
     * Resolves its own color in both modes, so its result is independent of caller input.
     */
    public static int getCardBackgroundColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
           return context.getResources().getColor(R.color.dark_mode_card_background_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_card_background_color);
        }
    }

    /**
     * Normal mode returns normalTextColor unchanged, so it must already be a resolved ARGB value.
     */
    public static int getScreenBackgroundColor(@NonNull Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        } else {
            return normalTextColor;
        }
    }

    /**
     * The no-argument overload uses white as the normal screen background.
     */
    public static int getScreenBackgroundColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        } else {
            return context.getResources().getColor(R.color.white);
        }
    }

    /**
     * Normal mode passes the caller's resolved color through, and dark mode gives the main text
     * color.
     */
    public static int getTextColorColor(@NonNull Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return normalTextColor;
        }
    }

    public static int getTextColorColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_main_color);
        }
    }

    /**
     * Returns a resolved disabled-text color from a dedicated resource in each mode.
     */
    public static int getDisableTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_disable_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_disable_color);
        }
    }

    public static int getSubTextColor(@NonNull Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_sub_main_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_sub_main_color);
        }
    }

    public static int getSocialSignupUserNameTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_main_color);
        }
    }

    /**
     * Gives the resolved form of the pair that getSubTextColorRes returns as resource IDs.
     */
    public static int getSubTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_sub_main_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_text_sub_main_color);
        }
    }

    /**
     * Uses a separate subtitle resource pair, distinct from the sub-main text colors above.
     */
    public static int getSubTitleTextColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dm_text_subtitle);
        } else {
            return context.getResources().getColor(R.color.nm_text_subtitle);
        }
    }

    /**
     * Returns the resource ID counterpart of getSubTextColor, for APIs that take a color resource.
     */
    public static int getSubTextColorRes(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_text_sub_main_color;
        } else {
            return R.color.normal_mode_text_sub_main_color;
        }
    }

    /**
     * Returns the resolved background for a selected travelling option. getTravelingByBgColor
     * gives the unselected one, and callers switch between the two on selection.
     */
    public static int getTravelingBySelectedBgColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_item_travelling_bg_selected);
        } else {
            return context.getResources().getColor(R.color.normal_mode_item_travelling_bg_selected);
        }
    }

    public static int getTravelingByBgColor(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_item_travelling_bg);
        } else {
            return context.getResources().getColor(R.color.normal_mode_item_travelling_bg);
        }
    }

    /**
     * Normal mode passes the caller's resolved color through unchanged.
     */
    public static int getFutureDateTabTextColor(Context context, int normalTextColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            return normalTextColor;
        }
    }

    /**
     * Returns a drawable resource ID for a top-rounded background, with a separate drawable for
     * dark mode.
     */
    public static int getTopCornerWhiteDrawable(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.drawable.top_corner_white_dark_mode;
        } else {
            return R.drawable.top_corner_white;
        }
    }

    /**
     * Normal mode returns normalBgColor unchanged, so callers pass a resolved color and not a
     * resource ID.
     */
    public static int getToolbarBgColor(Context context, int normalBgColor) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_background_color);
        } else {
            return normalBgColor;
        }
    }

    /**
     * In normal mode this resolves to the same color as getToolbarBgColor(Context), while dark
     * mode uses the screen background.
     */
    public static int getScreenBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_background_color);
        }
    }

    /**
     * Dark mode has its own search-box color, and normal mode matches the toolbar background.
     */
    public static int getSearchBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_search_box_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_background_color);
        }
    }

    public static int getToolbarBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_background_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_background_color);
        }
    }

    /**
     * Normal mode matches the toolbar background, and dark mode has a dedicated color for the
     * message bottom view.
     */
    public static int getMsgBottomMenurBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_msg_bottom_view_background_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_background_color);
        }
    }

    /**
     * Returns the resolved color for the line under the toolbar, which is separate from the list
     * divider color below.
     */
    public static int getToolbarDividerLine(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_toolbar_bottom_line);
        } else {
            return context.getResources().getColor(R.color.normal_mode_toolbar_bottom_line);
        }
    }

    public static int getItemDividerLine(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_divider_line_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_divider_line_color);
        }
    }

    /**
     * Normal mode returns the same color as getAppStatusBarColor.
     */
    public static int getStatusBarColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_status_bar_color);
        } else {
            return context.getResources().getColor(R.color.status_bar_color);
        }
    }

    /**
     * Dark mode reuses the screen background, and normal mode uses a dedicated travelogue
     * bottom-sheet color.
     */
    public static int getTravelogueBgColor(Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        } else {
            return context.getResources().getColor(R.color.normal_mode_travelogue_bsheet_bg);
        }
    }

    /**
     * Despite its name, this method returns nothing and changes imgBack. The icon is set outside
     * the try, so a null imgBack throws to the caller. The MULTIPLY tint inside the try darkens
     * the icon toward the mode's back-icon color channel by channel, and any failure there leaves
     * the icon untinted.
     */
    public static void getToolbarBackIcon(@NonNull Context context, ImageView imgBack) {
        imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back));
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                imgBack.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_toolbar_back_icons_color),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                imgBack.setColorFilter(ContextCompat.getColor(context, R.color.normal_mode_toolbar_back_icons_color),
                        PorterDuff.Mode.MULTIPLY);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the color resource ID that the void overload resolves for its tint, for callers that
     * tint the back icon themselves.
     */
    public static int getToolbarBackIcon(@NonNull Context context) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            return R.color.dark_mode_toolbar_back_icons_color;
        } else {
            return R.color.normal_mode_toolbar_back_icons_color;
        }
    }

    /**
     * Neither argument is read. The other methods take the mode only from the session flag, so
     * calling this changes none of their results.
     */
    public static void setupNightMode(Activity context, String modeType) {
        // No-op.
    }

}
