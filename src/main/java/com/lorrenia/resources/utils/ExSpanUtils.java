/*
 * Builds styled Android text: user names followed by inline badge images, distance labels in
 * miles, an OTP resend prompt, a social sign-up thank-you line and a congratulation message with a
 * highlighted part. Each builder creates SpannableString pieces, sets color, size, style and
 * clickable spans on them, and appends them in order to a new SpannableStringBuilder. Colors
 * mostly come from DarkModeOnOffUtils, so the result matches the light or dark setting in effect
 * when it is built. Badge images come from the ImageSpan factories lower down, which load a
 * drawable, shrink its bounds by a fixed ratio and wrap it. Those images are laid over characters
 * of short padding strings such as the one from getBadgeSpannableStringInstance. isVerifiedBadge
 * and isCaptainBadge decide the icons for non-business profiles, and business profiles get the
 * gold badge instead.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.OtpResendSpannableStringCallback;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar.ProfileType;
import com.lorrenia.resources.utils.ExPublicEnumVar.ProfileBadge;

/**
 * Has only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class ExSpanUtils {

    public static int BADGE_ICON_SMALL = 35;

    /**
     * Builds the decoded user name at 14sp in the name color, then appends badges chosen from the
     * model. A business profile gets the gold badge only when its base status matches the verified
     * action ignoring case. Other profiles get the regular verified badge, the captain badge, or
     * both, based on the profile-badge value. No ClickableSpans are added. Any exception is logged
     * and whatever was appended so far is returned; with a null model that is an empty builder.
     */
    public static SpannableStringBuilder makeUserNameWithBadgeForSay(final Context mContext, ProfileBadgeModel profileBadgeModel) {
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();
        try {

            String strDecryptUserName;
            // If decoding throws, the raw stored value is shown instead, so an undecodable name
            // still appears.
            try {
                strDecryptUserName = EncodeUtils.decodeString(profileBadgeModel.getUserName());
            } catch (Exception e) {
                strDecryptUserName = profileBadgeModel.getUserName();
            }
            SpannableString spandRegularText = new SpannableString(strDecryptUserName);
            // A ForegroundColorSpan holds a fixed color value, so text built now keeps this color
            // even if the dark-mode setting changes later.
            ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spandRegularText.setSpan(foregroundColorSpan, 0, spandRegularText.length(), 0);


            // With dip set to true, 14 is read as density-independent pixels, so the name has the
            // same physical size on every screen density.
            spandRegularText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandRegularText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderUserName.append(spandRegularText);
            // Badges follow only a non-empty decoded name; an empty name produces just the empty
            // styled text.
            if (strDecryptUserName != null && strDecryptUserName.isEmpty() == false) {

                // The padding is "  . ", four characters. Spanning 1 to 3 puts the image over the
                // second space and the dot, leaving one space before it and one after.
                SpannableString spannableStringIcon = getBadgeSpannableStringInstance();
                if(profileBadgeModel!=null) {

                    // Records that a verified badge was appended, so the captain piece can leave
                    // out its own leading space.
                    boolean isBothAvailable = false;
                    if (profileBadgeModel.getProfileType().equals(ProfileType.business.getAction())) {
                        if (profileBadgeModel.getBaseStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {

                            // The gold image is half its intrinsic size and uses the alignment
                            // from the model.
                            spannableStringIcon.setSpan(getGoldBadgeSpannableDrawableSize(mContext, profileBadgeModel.getAlignment(), profileBadgeModel.getBadgeIconSize() ), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            spannableStringBuilderUserName.append(spannableStringIcon);
                        }
                    }else{
                        // True for the both_vb_cb and only_vb values; a null value gives false.
                        if(isVerifiedBadge(profileBadgeModel.getProfileBadge())){
                            isBothAvailable = true;
                            spannableStringIcon.setSpan(getBadgeSpannableDrawableSize(mContext,profileBadgeModel.getAlignment(),profileBadgeModel.getBadgeIconSize()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            spannableStringBuilderUserName.append(spannableStringIcon);
                        }
                        // True for both_vb_cb and only_cb, so with both_vb_cb the verified icon
                        // comes first and the captain icon follows it.
                        if(isCaptainBadge(profileBadgeModel.getProfileBadge())){


                            SpannableString captainBadge;
                            // Example: after a verified badge that already ends in a space, " . "
                            // with the image over 0..2 puts the captain icon right after it.
                            // Alone, "  . " over 1..3 adds a leading space first.
                            if(isBothAvailable){
                                captainBadge = new SpannableString(" . ");
                                captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, profileBadgeModel.getAlignment()), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }else{
                                captainBadge = new SpannableString("  . ");
                                captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, profileBadgeModel.getAlignment()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            spannableStringBuilderUserName.append(captainBadge);
                        }
                    }

                }

            }
        } catch (Exception e) {
            // The partly built result is still returned below, so a failure midway shows the name
            // without some badges rather than nothing.
            ExLog.ShowELog("makeUserNameWithBadge", "makeUserNameWithBadge ERROR " + e.getMessage());
        }


        return spannableStringBuilderUserName;
    }


    /**
     * Same badge rules as makeUserNameWithBadgeForSay, but the name and each badge piece also
     * carry a ClickableSpan with an empty onClick. The model is read by the log call before the
     * try block, so a null model throws a NullPointerException to the caller instead of returning
     * an empty builder.
     */
    public static SpannableStringBuilder makeUserNameWithBadge(final Context mContext, ProfileBadgeModel profileBadgeModel) {
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();
        ExLog.ShowELog("makeUserNameWithBadge", "makeUserNameWithBadge " + mContext.getPackageName()+ "UserName "+profileBadgeModel.getUserName()+ "\n ProfileBadge "+profileBadgeModel.getProfileBadge() +"\n ProfileType "+profileBadgeModel.getProfileType() +"\n BaseStatus "+profileBadgeModel.getBaseStatus());
        try {

            String strDecryptUserName = profileBadgeModel.getUserName();
            try {
                // On success the decoded value replaces the raw one; on failure the catch restores
                // the raw one.
                strDecryptUserName = EncodeUtils.decodeString(profileBadgeModel.getUserName());
            } catch (Exception e) {
                strDecryptUserName = profileBadgeModel.getUserName();
            }

            SpannableString spanUserName = new SpannableString(strDecryptUserName);
            ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
            // ClickableSpan's own updateDrawState would set the link color and an underline.
            // Overriding it without calling super applies neither, so the name keeps the color
            // span set above and has no underline.
            spanUserName.setSpan(new ClickableSpan() {

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set after the clickable span; the order does not matter, since each span covers the
            // whole name.
            spanUserName.setSpan(new AbsoluteSizeSpan(14, true), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderUserName.append(spanUserName);
            // Checks the decoded name; a name that decodes to empty gets no badges.
            if (strDecryptUserName != null && strDecryptUserName.length() > 0  ) {

                // A fresh padding string; for a non-business profile the same instance holds the
                // verified badge when there is one.
                SpannableString spannableStringIcon = getBadgeSpannableStringInstance();

                boolean isBothAvailable = false;
                // Profile type is compared case-sensitively, while the base status below is
                // compared ignoring case. A null profile type throws and is caught by the outer
                // catch.
                if(profileBadgeModel.getProfileType().equals(ProfileType.business.getAction())){
                    if (profileBadgeModel.getBaseStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {

                        spannableStringIcon.setSpan(getGoldBadgeSpannableDrawableSize(mContext, profileBadgeModel.getAlignment(), profileBadgeModel.getBadgeIconSize() ), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // This clickable span covers all four characters of the piece, including
                        // the padding spaces around the image.
                        spannableStringIcon.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }
                        }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Appended only when the business base status is verified; a business
                        // profile gets neither the regular nor the captain badge in this method.
                        spannableStringBuilderUserName.append(spannableStringIcon);
                    }
                }else{
                    if(isVerifiedBadge(profileBadgeModel.getProfileBadge())){
                        isBothAvailable = true;
                        // Regular badge at half its intrinsic size, center-aligned; the alignment
                        // from the model is not passed on to this image.
                        spannableStringIcon.setSpan(getBadgeSpannableDrawableSize(mContext,profileBadgeModel.getAlignment(),profileBadgeModel.getBadgeIconSize()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringIcon.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }
                        }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilderUserName.append(spannableStringIcon);
                    }
                    // Independent of the verified check above, so both_vb_cb gives both icons and
                    // only_cb gives the captain icon alone.
                    if(isCaptainBadge(profileBadgeModel.getProfileBadge())){


                        SpannableString captainBadge;
                        // Same spacing rule as the non-clickable variant: with both badges the
                        // captain image starts at index 0 of " . ".
                        if(isBothAvailable){
                            captainBadge = new SpannableString(" . ");
                            captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, profileBadgeModel.getAlignment()), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }else{
                            captainBadge = new SpannableString("  . ");
                            captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, profileBadgeModel.getAlignment()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // Covers the whole captain piece, whichever padding form was chosen above.
                        captainBadge.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }
                        }, 0, captainBadge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilderUserName.append(captainBadge);
                    }
                }
            }
        } catch (Exception e) {
            // Uses the same tag as the entry log, so both lines show together when the log is
            // filtered by tag.
            ExLog.ShowELog("makeUserNameWithBadge", "makeUserNameWithBadge ERROR " + e.getMessage());
        }


        return spannableStringBuilderUserName;
    }


    /**
     * Returns " . " with the captain image over the first two characters and one trailing space,
     * plus a no-op clickable span over all three characters. Callers add any leading gap
     * themselves.
     */
    public static SpannableString getCaptainBadgeSpannableStringIcon(final Context mContext, int alignment) {
        SpannableString spannableStringIcon = new SpannableString(" . ");
        spannableStringIcon.setSpan(getCaptainBadgeSpannableDrawable(mContext, alignment), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringIcon.setSpan(getCaptainBadgeSpannableDrawable(mContext, alignment), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringIcon.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringIcon;
    }

    /**
     * Bold name, then a verified badge when isBadgeVerify equals "1" ignoring case (gold for
     * business, regular otherwise), then the small miles label from
     * getMilesSpannableBuilderSmallIcon for non-business profiles. There is no try block, so a
     * null isBadgeVerify or type throws a NullPointerException to the caller.
     */
    public static SpannableStringBuilder makeUserNameBadgeWithMilesSBSmallIcon(final Context mContext, String strDecryptUserName, String isBadgeVerify,String type,boolean isStatusBizz,String miles) {
        SpannableStringBuilder spannableStringBuilderNameBadge = new SpannableStringBuilder();
        SpannableString spanUserName = new SpannableString(strDecryptUserName);
        ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
        spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
        // StyleSpan BOLD makes the current typeface bold; makeUserNameBadgeWithMiles uses the
        // app's bold font through a TypefaceSpan instead.
        spanUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderNameBadge.append(spanUserName);
        // Only "1", in any case, turns the badge on; values such as "true" do not.
        if (isBadgeVerify.equalsIgnoreCase("1")) {

            SpannableString spannableStringIcon = getBadgeSpannableStringInstance();
            if(type.equals(ExCommonVar.ProfileType.business.getAction())){

                spannableStringIcon.setSpan(getGoldBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            }else {

                // Regular badge at half its intrinsic size with the given alignment, here
                // ImageSpan.ALIGN_CENTER.
                spannableStringIcon.setSpan(getBadgeSpannableSmallDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Clickable span with an empty onClick that only removes the underline; it covers the
            // padding as well as the image.
            spannableStringIcon.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderNameBadge.append(spannableStringIcon);

        }

        // Business profiles get no miles label; any other type string, including one that matches
        // no profile type, does.
        if(!type.equals(ExCommonVar.ProfileType.business.getAction())) {

            SpannableStringBuilder spannableMiles = getMilesSpannableBuilderSmallIcon(mContext,miles);
            spannableStringBuilderNameBadge.append(spannableMiles);
        }

        return spannableStringBuilderNameBadge;
    }

    /**
     * Like the seven-argument makeUserNameBadgeWithMilesSBSmallIcon, but the name uses the app's
     * bold font through a TypefaceSpan, and non-business profiles get a plain " (N Miles)" text in
     * the name color rather than the 12sp label with the icon.
     */
    public static SpannableStringBuilder makeUserNameBadgeWithMiles(final Context mContext, String strDecryptUserName, String isBadgeVerify,String isCaptain,String type,boolean isStatusBizz,String miles) {
        SpannableStringBuilder spannableStringBuilderNameBadge = new SpannableStringBuilder();
        SpannableString spanUserName = new SpannableString(strDecryptUserName);
        ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
        spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
        // TypefaceSpan(Typeface) exists only from API 28 (P), so on older devices the name keeps
        // the default font and is not made bold here.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk >= Build.VERSION_CODES.P) {
            TypefaceSpan typefaceSpan = TypefaceSpanFactory.create(ExTextFontUtil.getTextBoldTypeface(mContext));
            spanUserName.setSpan(typefaceSpan, 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilderNameBadge.append(spanUserName);
        // A null isBadgeVerify throws a NullPointerException here, since this method has no catch.
        if (isBadgeVerify.equalsIgnoreCase("1")) {

            SpannableString spannableStringIcon = getBadgeSpannableStringInstance();
            if(type.equals(ExCommonVar.ProfileType.business.getAction())){

                spannableStringIcon.setSpan(getGoldBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            }else {

                spannableStringIcon.setSpan(getBadgeSpannableSmallDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            spannableStringIcon.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderNameBadge.append(spannableStringIcon);
        }
        // Unlike isBadgeVerify, isCaptain is checked through isCaptainBadge against the badge
        // values; null gives false.
        if(isCaptainBadge(isCaptain )) {
            // The captain piece has no leading padding of its own, so one space is added before it
            // to separate it from the name or badge.
            SpannableString spandGap = new SpannableString(" ");
            spannableStringBuilderNameBadge.append(spandGap);
            SpannableString spannableStringCaptainIcon = getCaptainBadgeSpannableStringIcon(mContext,ImageSpan.ALIGN_CENTER);
            spannableStringBuilderNameBadge.append(spannableStringCaptainIcon);
        }
        if(!type.equals(ExCommonVar.ProfileType.business.getAction())) {
            // Example: miles "12" gives " (12 Miles)"; a null miles gives " (null Miles)", from
            // Java string concatenation.
            String strMilesText = " (" + miles + " Miles)";

            SpannableString spanMiles = new SpannableString(strMilesText);
            spanMiles.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanMiles.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The SDK level is read again, and the same API 28 rule applies to the regular-weight
            // typeface span.
            sdk = android.os.Build.VERSION.SDK_INT;
            if(sdk >= Build.VERSION_CODES.P) {
                TypefaceSpan typefaceSpan = TypefaceSpanFactory.create(ExTextFontUtil.getTextTypeface(mContext));
                spanMiles.setSpan(typefaceSpan, 0, spanMiles.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The miles text uses the user-name color, not the miles color used by the small-icon
            // label.
            ForegroundColorSpan foregroundColorSpanMiles = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spanMiles.setSpan(foregroundColorSpanMiles, 0, spanMiles.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderNameBadge.append(spanMiles);
        }
        return spannableStringBuilderNameBadge;
    }

    /**
     * Seven-argument overload of the small-icon builder: the same as the six-argument one, except
     * that a captain icon, preceded by one space, can follow the verified badge.
     */
    public static SpannableStringBuilder makeUserNameBadgeWithMilesSBSmallIcon(final Context mContext, String strDecryptUserName, String isBadgeVerify,String isCaptain,String type,boolean isStatusBizz,String miles) {
        SpannableStringBuilder spannableStringBuilderNameBadge = new SpannableStringBuilder();
        SpannableString spanUserName = new SpannableString(strDecryptUserName);
        ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
        spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
        spanUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderNameBadge.append(spanUserName);
        if (isBadgeVerify.equalsIgnoreCase("1")) {

            SpannableString spannableStringIcon = getBadgeSpannableStringInstance();
            if(type.equals(ExCommonVar.ProfileType.business.getAction())){

                spannableStringIcon.setSpan(getGoldBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            }else {

                spannableStringIcon.setSpan(getBadgeSpannableSmallDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            spannableStringIcon.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spannableStringIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderNameBadge.append(spannableStringIcon);
        }
        if(isCaptainBadge(isCaptain)) {
            SpannableString spandGap = new SpannableString(" ");
            spannableStringBuilderNameBadge.append(spandGap);
            SpannableString spannableStringCaptainIcon = getCaptainBadgeSpannableStringIcon(mContext,ImageSpan.ALIGN_CENTER);
            spannableStringBuilderNameBadge.append(spannableStringCaptainIcon);
        }
        // The miles label is appended after any badges, so for non-business profiles the order is
        // name, verified badge, captain badge, distance.
        if(!type.equals(ExCommonVar.ProfileType.business.getAction())) {

            SpannableStringBuilder spannableMiles = getMilesSpannableBuilderSmallIcon(mContext,miles);
            spannableStringBuilderNameBadge.append(spannableMiles);
        }

        return spannableStringBuilderNameBadge;
    }


    /**
     * Builds " (N Miles " and then " ) ", both at 12sp in the miles color, with the miles icon
     * drawn over the first space of " ) ". Example: miles "3" shows as " (3 Miles ", the icon,
     * then ") ".
     */
    public static SpannableStringBuilder getMilesSpannableBuilderSmallIcon(Context context,String miles) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String strMiles = " ("+miles +" Miles ";
        SpannableString spannableString = new SpannableString(strMiles);

        ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getMilesForegroundColorSpan(context);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
        // A failure while looking up the font is swallowed, so the label keeps the default font
        // instead of making the whole method fail.
        try {
            CustomTypefaceSpan textTypeface = ExTextFontUtil.getCustomTextMediumTypeface(context);
            if (textTypeface != null) {
                spannableString.setSpan(textTypeface, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }
        // 12sp, smaller than the 14sp names built elsewhere in this class.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        // A separate piece, so the icon span can cover its first character without touching the
        // number text.
        SpannableString spannableMilesIcon = new SpannableString(" ) ");
        ForegroundColorSpan foregroundColorSpanIcon = DarkModeOnOffUtils.getMilesForegroundColorSpan(context);
        spannableMilesIcon.setSpan(foregroundColorSpanIcon, 0, spannableMilesIcon.length(), 0);
        try {
            CustomTypefaceSpan textTypeface = ExTextFontUtil.getCustomTextMediumTypeface(context);
            if (textTypeface != null) {
                spannableMilesIcon.setSpan(textTypeface, 0, spannableMilesIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }
        spannableMilesIcon.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableMilesIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only index 0, the leading space of " ) ", is replaced by the icon;
        // getMileSpannableDrawable30 returns null when the drawable cannot be prepared.
        spannableMilesIcon.setSpan(getMileSpannableDrawable30(context), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableMilesIcon);
        return builder;
    }

    //Return Spannable String Builder
    public static SpannableStringBuilder getMilesSpannableBuilderIcon(Context context, String strMilesTravelled,String strMilesQtrTravelled) {
        // Joins the two miles strings directly and adds " Miles ", so "12" and ".5" give "12.5
        // Miles ". Then it appends " ) " with its first character covered by the icon span from
        // DarkModeOnOffUtils.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String strMiles = strMilesTravelled+strMilesQtrTravelled+" Miles ";
        SpannableString spannableString = new SpannableString(strMiles);

        ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getMilesForegroundColorSpan(context);
        // The same styling as the small-icon label: miles color, medium font when available, 12sp.
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
        try {
            CustomTypefaceSpan textTypeface = ExTextFontUtil.getCustomTextMediumTypeface(context);
            if (textTypeface != null) {
                spannableString.setSpan(textTypeface, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        SpannableString spannableMilesIcon = new SpannableString(" ) ");
        ForegroundColorSpan foregroundColorSpanIcon = DarkModeOnOffUtils.getMilesForegroundColorSpan(context);
        spannableMilesIcon.setSpan(foregroundColorSpanIcon, 0, spannableMilesIcon.length(), 0);
        try {
            CustomTypefaceSpan textTypeface = ExTextFontUtil.getCustomTextMediumTypeface(context);
            if (textTypeface != null) {
                spannableMilesIcon.setSpan(textTypeface, 0, spannableMilesIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }
        spannableMilesIcon.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableMilesIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span comes from DarkModeOnOffUtils itself, not from getMileSpannableDrawable, so no
        // resizing in this class applies to it.
        spannableMilesIcon.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(context), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableMilesIcon);
        return builder;
    }

    //Return Spannable String ICON
    public static SpannableString getUserNameBadgeSpanStrIcon(final Context mContext) {
        // Regular verified badge over indices 1..3 of "  . ", at half its intrinsic size and
        // center-aligned, with a no-op clickable span over all four characters.
        SpannableString spannableString = getBadgeSpannableStringInstance();
        spannableString.setSpan(getBadgeSpannableDrawable(mContext), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Gold-badge counterpart of getUserNameBadgeSpanStrIcon; the padding and the clickable span
     * are the same.
     */
    public static SpannableString getUserNameGoldenBadgeSpanStrIcon(final Context mContext,int alignment) {


        SpannableString spannableString = getBadgeSpannableStringInstance();
        spannableString.setSpan(getGoldBadgeSpannableDrawable(mContext,alignment), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Overload that takes an alignment; the image comes from getBadgeSpannableDrawable(Context,
     * int), which returns a VerticalImageSpan.
     */
    public static SpannableString getUserNameBadgeSpanStrIcon(final Context mContext,int alignment) {
        SpannableString spannableString = getBadgeSpannableStringInstance();


        spannableString.setSpan(getBadgeSpannableDrawable(mContext, alignment), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Treats the user as a normal, non-business profile, so a verified flag shows the regular
     * badge rather than the gold one.
     */
    public static SpannableStringBuilder makeUserNameWithBadge(final Context mContext, String strDecryptUserName, String isBadgeVerify) {
        return makeUserNameWithBadgeV1(mContext, strDecryptUserName, isBadgeVerify, ProfileType.normal.getAction());
    }

    /**
     * Decodes the name, colors it, gives it a no-op clickable span and a size, then appends a
     * verified badge when isBadgeVerify equals "1" ignoring case: gold for business, regular
     * otherwise. Any exception, such as a null isBadgeVerify or profileType, is swallowed and the
     * part built so far is returned.
     */
    public static SpannableStringBuilder makeUserNameWithBadgeV1(final Context mContext, String strDecryptUserName, String isBadgeVerify,String profileType) {
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();
        try {
            try {
                // The parameter is reassigned with the decoded value; if decoding throws, it keeps
                // the raw text.
                strDecryptUserName = EncodeUtils.decodeString(strDecryptUserName);
            } catch (Exception e) {

            }
            SpannableString spanUserName = new SpannableString(strDecryptUserName);
            ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
            spanUserName.setSpan(new ClickableSpan() {

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Compares the exact runtime class name of the context, so only an instance of that
            // class gets the 20sp name; a subclass or a wrapping context gets 14sp.
            if (mContext.getClass().getName().equals("com.lordador.activitys.setting.VerifyAccountActivity")) {
                spanUserName.setSpan(new AbsoluteSizeSpan(20, true), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanUserName.setSpan(new AbsoluteSizeSpan(14, true), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilderUserName.append(spanUserName);
            // The padding, image and clickable spans are added only for a non-empty name with the
            // flag set.
            if (strDecryptUserName != null && strDecryptUserName.length() > 0 && isBadgeVerify.equalsIgnoreCase("1")) {
                SpannableString spannableString = getBadgeSpannableStringInstance();
                if(profileType.equals(ProfileType.business.getAction())){

                    spannableString.setSpan(getGoldBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


                }else {

                    spannableString.setSpan(getBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                spannableString.setSpan(new ClickableSpan() {
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderUserName.append(spannableString);
            }
        } catch (Exception e) {
        }
        return spannableStringBuilderUserName;

    }

    /**
     * Passes all arguments unchanged to the five-argument makeUserNameWithBadgeV1.
     */
    public static SpannableStringBuilder makeUserNameWithBadge(final Context mContext, String strDecryptUserName, String isBadgeVerify,String profileType , int badgeIconSize) {
        return makeUserNameWithBadgeV1(mContext, strDecryptUserName, isBadgeVerify, profileType, badgeIconSize);

    }

    /**
     * Same as the four-argument makeUserNameWithBadgeV1, except that the name is 14sp in every
     * context and the images come from getGoldBadgeSpannableDrawableSize or
     * getBadgeSpannableDrawableSize, both center-aligned at half size.
     */
    public static SpannableStringBuilder makeUserNameWithBadgeV1(final Context mContext, String strDecryptUserName, String isBadgeVerify,String profileType , int badgeIconSize) {
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();
        try {
            try {
                strDecryptUserName = EncodeUtils.decodeString(strDecryptUserName);
            } catch (Exception e) {

            }
            SpannableString spanUserName = new SpannableString(strDecryptUserName);
            ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
            spanUserName.setSpan(new ClickableSpan() {

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanUserName.setSpan(new AbsoluteSizeSpan(14, true), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderUserName.append(spanUserName);

            if (strDecryptUserName != null && strDecryptUserName.length() > 0 && isBadgeVerify.equalsIgnoreCase("1")) {
                SpannableString spannableString = getBadgeSpannableStringInstance();
                if(profileType.equals(ProfileType.business.getAction())){

                    spannableString.setSpan(getGoldBadgeSpannableDrawableSize(mContext, ImageSpan.ALIGN_CENTER,badgeIconSize), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


                }else {

                    spannableString.setSpan(getBadgeSpannableDrawableSize(mContext, ImageSpan.ALIGN_CENTER,badgeIconSize), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                spannableString.setSpan(new ClickableSpan() {
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Exceptions in this block are swallowed below, so a partly styled name can be
                // returned.
                spannableStringBuilderUserName.append(spannableString);
            }
        } catch (Exception e) {

        }
        return spannableStringBuilderUserName;

    }

    /**
     * Bold 14sp name with no clickable spans. A business profile shows the gold badge only when
     * isBadgeVerify equals the verified status exactly, case included. Other profiles take both
     * the verified and captain icons from the isCaptainBadge value. The log call runs before the
     * try, so a null context throws to the caller.
     */
    public static SpannableStringBuilder makeUserNameWithBadgeMsg(Context mContext, String strDecryptUserName, String isBadgeVerify, String isCaptainBadge, int badgeIconSize , String type) {
        ExLog.ShowELog("makeUserNameWithBadge", "makeUserNameWithBadge makeUserNameWithBadgeMsg " + mContext.getPackageName()+ "UserName "+strDecryptUserName+ "\n ProfileBadge "+isCaptainBadge +"\n ProfileType "+type +"\n BaseStatus "+isBadgeVerify);
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();
        try {

            try {
                strDecryptUserName = EncodeUtils.decodeString(strDecryptUserName);
            } catch (Exception e) {

            }
            SpannableString spanUserName = new SpannableString(strDecryptUserName);
            ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext);
            spanUserName.setSpan(foregroundColorSpan, 0, spanUserName.length(), 0);
            spanUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanUserName.setSpan(new AbsoluteSizeSpan(14, true), 0, spanUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderUserName.append(spanUserName);

            if (strDecryptUserName != null && strDecryptUserName.length() > 0) {
                // A business profile never gets the regular or captain icon here, whatever
                // isCaptainBadge holds.
                if(type.equals(ProfileType.business.getAction())){

                    // Case-sensitive, unlike the equalsIgnoreCase check on base status in
                    // makeUserNameWithBadge(Context, ProfileBadgeModel).
                    if (isBadgeVerify.equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                    SpannableString spannableString = getBadgeSpannableStringInstance();
                        spannableString.setSpan(getGoldBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilderUserName.append(spannableString);
                    }

                }else{

                    // Captain padding follows the same rule as in the other builders: no leading
                    // space when a verified piece comes before it.
                    boolean isBothAvailable = false;
                    if (isVerifiedBadge(isCaptainBadge)) {
                        isBothAvailable = true;
                        SpannableString spannableString = getBadgeSpannableStringInstance();
                        spannableString.setSpan(getBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilderUserName.append(spannableString);
                    }

                    if (type.equals(ProfileType.business.getAction()) == false) {

                        if (isCaptainBadge(isCaptainBadge)) {

                            SpannableString captainBadge;
                            if(isBothAvailable){
                                captainBadge = new SpannableString(" . ");
                                captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }else{
                                captainBadge = new SpannableString("  . ");
                                captainBadge.setSpan(getCaptainBadgeSpannableDrawable(mContext, ImageSpan.ALIGN_CENTER), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            spannableStringBuilderUserName.append(captainBadge);

                        }
                    }

                }
               }
        } catch (Exception e) {

        }
        return spannableStringBuilderUserName;
    }


    /**
     * Returns the same span as getMileSpannableDrawable, including null when that fails.
     */
    public static ImageSpan getMileSpannableDrawable30(Context context) {
        return getMileSpannableDrawable(context);
    }
    /**
     * Shrinks the dark-mode miles drawable to a third of its intrinsic size and aligns it to the
     * baseline. Returns null if anything throws, for example when the drawable is null.
     */
    public static ImageSpan getMileSpannableDrawable(Context context) {
        try {
            Drawable drawable = DarkModeOnOffUtils.getMilesTravellingBuddyDrawable(context);
            // Integer division truncates: a width of 96 becomes 32, and 100 becomes 33.
            int intrinsicWidthT = drawable.getIntrinsicWidth()/3;
            int intrinsicHeightT = drawable.getIntrinsicHeight()/3;

            drawable.setBounds(0, 0, intrinsicWidthT, intrinsicHeightT);
            return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        } catch (Exception e) {
            return null;
        }
    }

    public static ImageSpan getBadgeSpannableDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        // ImageSpan draws at these bounds, not at the intrinsic size. Halving with integer
        // division turns 64x48 into 32x24.
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
    }

    /**
     * Same halving as getBadgeSpannableDrawable, but for any drawable resource and with the
     * caller's alignment; an odd width such as 33 rounds down to 16.
     */
    public static ImageSpan getBadgeSpannableDrawableForChatLastMessage(Context context , int aligment,int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new ImageSpan(drawable, aligment);
    }




    /**
     * Scales the captain drawable to a quarter of its intrinsic size plus 2 pixels in each
     * dimension, and center-aligns it.
     */
    public static ImageSpan getCaptainBadgeSpannableDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_captain_badge_small);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawable"," getCaptainBadgeSpannableDrawable IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        // Example: 40x40 becomes 40/4+2 = 12 by 12, and 42 would also give 12, because the
        // division truncates.
        drawable.setBounds(0, 0, ((intrinsicWidthT / 4)  + 2), ((intrinsicHeightT / 4) + 2));
        return new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
    }




    /**
     * Picks the gold drawable for the business type and the regular one otherwise, halves it, and
     * passes 0, the value of ImageSpan.ALIGN_BOTTOM. A null type throws a NullPointerException,
     * since there is no catch.
     */
    public static ImageSpan getBadgeSpannableDrawableForWall(Context context, int intAligment, String type) {
        Drawable drawable ;
        if(type.equals(ProfileType.business.getAction())){
             drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_gold_34);
        }
       else {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        }
        drawable.setBounds(0, 0, (drawable.getIntrinsicWidth() / 2), (drawable.getIntrinsicHeight() / 2));
        return new ImageSpan(drawable, 0);
    }

    /**
     * Returns a VerticalImageSpan over the regular badge at half size; the alignment argument does
     * not reach the span.
     */
    public static ImageSpan getBadgeSpannableDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new VerticalImageSpan(drawable);
    }

    /**
     * Gold counterpart of getBadgeSpannableDrawable(Context, int), also halved and wrapped in a
     * VerticalImageSpan.
     */
    public static ImageSpan getGoldBadgeSpannableDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_gold_34);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new VerticalImageSpan(drawable);
    }
    //getBadgeSpannableDrawableSize
    public static ImageSpan getBadgeSpannableDrawableSize(Context context, int intAligment, int badgeIconSize) {
        // Regular badge at half its intrinsic size.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawableSize"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT+" iconSize "+badgeIconSize);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        // 2 is the value of ImageSpan.ALIGN_CENTER, so this span is center-aligned.
        return new ImageSpan(drawable, 2);
    }

    /**
     * Gold badge at half its intrinsic size, with the caller's alignment.
     */
    public static ImageSpan getGoldBadgeSpannableDrawableSize(Context context, int intAligment, int badgeIconSize) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_gold_34);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableDrawableSize"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT+" iconSize "+badgeIconSize);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new ImageSpan(drawable, intAligment);
    }





    /**
     * Same half-size scaling as the other regular badge factories, with the caller's alignment.
     */
    public static ImageSpan getBadgeSpannableSmallDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableSmallDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        drawable.setBounds(0, 0, (intrinsicWidthT / 2), (intrinsicHeightT / 2));
        return new ImageSpan(drawable, intAligment);
    }


    /**
     * Divides by 1.5 and rounds, so the icon is about two thirds of its intrinsic size; 64 becomes
     * round(42.67) = 43.
     */
    public static ImageSpan getBadgeSpannableLargeDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_verified_badge_account_32);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableLargeDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        int originalW = (int) Math.round(drawable.getIntrinsicWidth() / 1.5);
        int originalH = (int) Math.round(drawable.getIntrinsicHeight() / 1.5);
        ExLog.ShowELog("getBadgeSpannableLargeDrawable"," IntrinsicWidth/1.5 "+originalW+" IntrinsicHeight/1.5 "+originalH);
        drawable.setBounds(0, 0, (originalW), (originalH));
        return new ImageSpan(drawable, intAligment);
    }
    /**
     * Divides the white badge by 3.5 and rounds: 70 becomes 20, and 72 becomes round(20.57) = 21.
     */
    public static ImageSpan getWhiteBadgeSpannableLargeDrawable(Context context, int intAligment) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_white_verified_badge_account);
        int intrinsicWidthT = drawable.getIntrinsicWidth();
        int intrinsicHeightT = drawable.getIntrinsicHeight();
        ExLog.ShowELog("getBadgeSpannableLargeDrawable"," IntrinsicWidth "+intrinsicWidthT+" IntrinsicHeight "+intrinsicHeightT);
        int originalW = (int) Math.round(drawable.getIntrinsicWidth() / 3.5);
        int originalH = (int) Math.round(drawable.getIntrinsicHeight() / 3.5);
        ExLog.ShowELog("getBadgeSpannableLargeDrawable"," IntrinsicWidth/1.5 "+originalW+" IntrinsicHeight/1.5 "+originalH);
        drawable.setBounds(0, 0, (originalW), (originalH));
        return new ImageSpan(drawable, intAligment);
    }

   /**
    * Builds the OTP hint: a 14sp prompt in the sub-text color, then a bold 16sp "Resend". Only
    * when isEnabled is true is "Resend" clickable, and the tap reaches it only if the TextView has
    * a movement method such as LinkMovementMethod.
    */
   public static SpannableStringBuilder getOtpResendSpannableString(Context context,boolean isEnabled,String strEmail,final OtpResendSpannableStringCallback otpResendSpannableStringCallback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String strEmailSMS = "If you didn\u2019t receive a code! Kindly click on ";
        // Any value containing "@" gets the prompt that mentions the junk folder; anything else,
        // null included, gets the generic prompt.
        if(strEmail!=null && strEmail.contains("@")){
            strEmailSMS = "If you didn\u2019t receive a code! Kindly check junk folder or ";
        }
        SpannableString spandRegularText = new SpannableString(strEmailSMS);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(context,context.getResources().getColor(R.color.normal_mode_text_sub_main_color)));
        spandRegularText.setSpan(foregroundColorSpan, 0, spandRegularText.length(), 0);
        spandRegularText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandRegularText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandRegularText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandRegularText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spandRegularText);

        SpannableString spanResendText = new SpannableString("Resend");
        spanResendText.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getTextBoldTypeface(context)), 0, spanResendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanResendText.setSpan(new AbsoluteSizeSpan(16, true), 0, spanResendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isEnabled){

            spanResendText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_blue_color)), 0, spanResendText.length(), 0);
            // The click target covers the whole word and nothing of the prompt before it.
            spanResendText.setSpan(new ClickableSpan() {

                // Applies the link color and a background that matches the theme read from the
                // session: the dark card color or white. The setting is read each time the span is
                // drawn, not when it is built.
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.app_blue_color));
                    if (ExSession.getInstance(context).isScreenDarkMode()){
                        ds.bgColor=(context.getResources().getColor(R.color.dark_mode_card_background_color));
                    } else {
                        ds.bgColor=(context.getResources().getColor(android.R.color.white));
                    }

                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // With no callback the tap is ignored.
                    if(otpResendSpannableStringCallback!=null){
                        otpResendSpannableStringCallback.onOTPResend();
                    }
                }
            }, 0, spanResendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // In the disabled state there is no ClickableSpan, so a tap on "Resend" does nothing
            // and only the disabled color shows.
            spanResendText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.resend_blue_disabled)), 0, spanResendText.length(), 0);
        }
        builder.append(spanResendText);
        return builder;
    }

    /**
     * Builds "Thank you <name> for signing-up through <icon> Here are few more details…". The name
     * is bold in its own color, the other pieces are 14sp in the sub-text color, and the provider
     * logo sits between them.
     */
    public static SpannableStringBuilder getAfterSocialLoginSpannableString(Context context,String strName,String strSocialType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();


        SpannableString spandRegularText = new SpannableString("Thank you ");
        spandRegularText.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(context)), 0, spandRegularText.length(), 0);
        spandRegularText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandRegularText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandRegularText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandRegularText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spandRegularText);

        SpannableString spandNameText = new SpannableString(strName);

        spandNameText.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSocialSignupUserNameTextColor(context)), 0, spandNameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandNameText.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getTextBoldTypeface(context)), 0, spandNameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandNameText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandNameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spandNameText);

        SpannableString spandSocialText = new SpannableString(" for signing-up through ");
        spandSocialText.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(context)), 0, spandSocialText.length(), 0);
        spandSocialText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandSocialText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandSocialText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandSocialText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spandSocialText);

        SpannableString spannableStringIcon = getBadgeSpannableStringInstance();

        // Covers indices 0..3 of "  . ", leaving one space after the logo;
        // getSocialMediaSpannableDrawable returns null for a provider it does not recognize.
        spannableStringIcon.setSpan(getSocialMediaSpannableDrawable(context, strSocialType), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringIcon);
        String strOtherText = " Here are few more details required to give you a personalised experience.";
        SpannableString spandOtherText = new SpannableString(strOtherText);
        spandOtherText.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(context)), 0, spandOtherText.length(), 0);
        spandOtherText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandOtherText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spandOtherText.setSpan(new AbsoluteSizeSpan(14, true), 0, spandOtherText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spandOtherText);
        return builder;
    }

    /**
     * Matches socialType ignoring case against the four login-type constants, scales the chosen
     * logo to a quarter of its intrinsic size and bottom-aligns it. A null or unmatched type
     * leaves the drawable null, the dereference below throws, and the method returns null.
     */
    public static ImageSpan getSocialMediaSpannableDrawable(Context context,String socialType) {
        try {
            Drawable drawableSocial = null;
            if(socialType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)){
                drawableSocial = ContextCompat.getDrawable(context, R.drawable.ic_ex_facebook_logo_3x);
            }
            else if(socialType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)){
                drawableSocial = ContextCompat.getDrawable(context, R.drawable.ic_ex_google_logo_3x);
            }
            else if(socialType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)){
                drawableSocial = ContextCompat.getDrawable(context, R.drawable.ic_ex_twitter_logo_3x);
            }
            else if(socialType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)){
                drawableSocial = ContextCompat.getDrawable(context, R.drawable.ic_ex_apple_logo_3x);
            }
            int intrinsicWidthT = drawableSocial.getIntrinsicWidth();
            int intrinsicHeightT = drawableSocial.getIntrinsicHeight();

            // Example: a 120x120 logo becomes 30x30; 122 would also give 30, because the division
            // truncates.
            drawableSocial.setBounds(0, 0, (intrinsicWidthT / 4), (intrinsicHeightT / 4));
            return new ImageSpan(drawableSocial, ImageSpan.ALIGN_BOTTOM);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Builds an optional bold title line, then a message whose {…} part is shown bold in
     * app_blue_color with a space on each side. Example: "Won {50} pts." gives bold "Won", bold
     * blue " 50 ", then normal " pts."; the end index firstIndex - 1 drops the character just
     * before "{". A message with no "{" followed by a "}" is appended whole in normal style.
     */
    public static SpannableStringBuilder makeCongratulationStr(Context mContext, String strTitle, String strMsg) {
        SpannableStringBuilder spannableStringBuilderUserName = new SpannableStringBuilder();

        if(TextUtils.isEmpty(strTitle)==false) {

            // Ends the title with a newline so the message starts on the next line.
            SpannableString spandTitle = new SpannableString(strTitle+"\n");
            spandTitle.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(mContext)), 0, spandTitle.length(), 0);
            spandTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spandTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderUserName.append(spandTitle);
        }

        if(TextUtils.isEmpty(strMsg)==false) {

            int firstIndex = 0;
            int secondIndex = 0;

            try {
                firstIndex = strMsg.indexOf("{");
                secondIndex = strMsg.indexOf("}");
                // Also rejects a message with no "}" and one whose "}" comes before the first "{",
                // such as "a}b{c"; both go to the whole-message fallback.
                if (firstIndex < 0 || secondIndex < firstIndex) {
                    throw new IllegalArgumentException(strMsg);
                }

                // When "{" is the first character the end index is -1, substring throws, and this
                // inner catch leaves out the start piece.
                try {
                    String strStartMsg = strMsg.substring(0, firstIndex - 1);
                    SpannableString spandStartMsg = new SpannableString(strStartMsg);
                    spandStartMsg.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(mContext)), 0, spandStartMsg.length(), 0);
                    spandStartMsg.setSpan(new StyleSpan(Typeface.BOLD), 0, spandStartMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilderUserName.append(spandStartMsg);
                }catch (Exception e){

                }

                try {
                    // Messages without "{" followed by "}" never reach here; they fall back to the
                    // whole message below.
                    String strBetween = strMsg.substring(firstIndex + 1, secondIndex);
                    // Example: "{50}" gives " 50 ", and an empty pair "{}" gives two blue spaces.
                    SpannableString spandBetween = new SpannableString(" " + strBetween + " ");
                    spandBetween.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_blue_color)), 0, spandBetween.length(), 0);
                    spandBetween.setSpan(new StyleSpan(Typeface.BOLD), 0, spandBetween.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilderUserName.append(spandBetween);
                }catch (Exception e){

                }

                try {
                    // Runs to the end of the message. Example: "} pts." gives " pts.".
                    String strEndBetween = strMsg.substring(secondIndex + 1, strMsg.length());
                    SpannableString spandEndBetween = new SpannableString(strEndBetween );
                    spandEndBetween.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(mContext)), 0, spandEndBetween.length(), 0);
                    // Normal style, unlike the bold start and middle pieces.
                    spandEndBetween.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandEndBetween.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilderUserName.append(spandEndBetween);
                }catch (Exception e){

                }
            } catch (Exception e) {

                SpannableString spandMsg = new SpannableString(strMsg);
                spandMsg.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getSubTextColor(mContext)), 0, spandMsg.length(), 0);
                spandMsg.setSpan(new StyleSpan(Typeface.NORMAL), 0, spandMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderUserName.append(spandMsg);
                // Returns straight after the fallback; any title was already appended above.
                return spannableStringBuilderUserName;
            }
        }
        return spannableStringBuilderUserName;


    }

    /**
     * Returns a new "  . " on each call, so spans set by one caller never show up in another's
     * piece. Callers lay images over indices 1..3, or 0..3 for the social logo.
     */
    public static SpannableString getBadgeSpannableStringInstance(){

        SpannableString spannableStringIcon = new SpannableString("  . ");
        return  spannableStringIcon;
    }

    /**
     * True only for the both_vb_cb or only_cb values. A null argument makes equals throw inside
     * the try, and the catch turns that into false.
     */
    public static boolean isCaptainBadge(String strProfileBadge){
        try{
            ExLog.ShowELog("isCaptainBadge", "isCaptainBadge : "+strProfileBadge);
            return strProfileBadge.equals(ProfileBadge.both_vb_cb.getAction()) || strProfileBadge.equals(ProfileBadge.only_cb.getAction());
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Same pattern for the verified badge: true only for both_vb_cb or only_vb, false for null.
     */
    public static boolean isVerifiedBadge(String strProfileBadge){
        try{
            ExLog.ShowELog("isVerifiedBadge", "isVerifiedBadge : "+strProfileBadge);
            return strProfileBadge.equals(ProfileBadge.both_vb_cb.getAction()) || strProfileBadge.equals(ProfileBadge.only_vb.getAction());
        }catch (Exception e){
            return false;
        }
    }


}
