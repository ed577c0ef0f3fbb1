/*
 * Finds character ranges of email addresses, phone numbers, web URLs and prefix-marked tag words,
 * then marks those ranges of a SpannableString with clickable spans and a fixed text size. The
 * usual path is a getSpans call that returns {start, end} pairs, end exclusive, followed by a
 * setter that reads each pair, takes that slice of the spannable, builds the matching span and
 * sets it together with an AbsoluteSizeSpan of 14 dip, or 13 dip in the SayComments methods.
 * Mention setters take their offsets from TagEntityModel fields instead of a regex. Every setter
 * changes the SpannableString in place and wraps its whole body in a catch of Exception, so
 * exceptions do not reach the caller.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Patterns;

import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.models.FeedsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ExWallSpanUtils {

    public static ArrayList<int[]> getSpansForNivu(Spannable sequence, int type) {
        ArrayList<int[]> stringSpans = new ArrayList<int[]>();
        Matcher matcher = null;
        if(type == 1) {
            matcher = Patterns.EMAIL_ADDRESS.matcher(sequence);
        } else if(type == 2) {
            matcher = Patterns.PHONE.matcher(sequence);
        } else if(type == 3) {
            matcher = Patterns.WEB_URL.matcher(sequence);
        }
        // Each find() resumes after the previous match, so pairs are in text order and never
        // overlap; text with no match yields an empty list.
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            stringSpans.add(new int[]{matchStart, matchEnd});
        }
        return stringSpans;
    }

    /**
     * The offsets are only meaningful for a SpannableString built from this same body, because the
     * setters apply them without comparing texts.
     */
    public static ArrayList<int[]> getSpans(String body, int type) {
        ArrayList<int[]> stringSpans = new ArrayList<int[]>();
        Matcher matcher = null;
        if(type == 1) {
            matcher = Patterns.EMAIL_ADDRESS.matcher(body);
        } else if(type == 2) {
            matcher = Patterns.PHONE.matcher(body);
        } else if(type == 3) {
            matcher = Patterns.WEB_URL.matcher(body);
        }
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            stringSpans.add(new int[]{matchStart, matchEnd});
        }
        return stringSpans;
    }

    /**
     * Attaches an ExMSWallWebUrlSpan and a 14 dip size to each range whose text passes
     * ExUtils.isValid, either as it stands or with a scheme put in front; ranges failing both
     * checks stay plain. An exception on any range, such as setSpan rejecting an offset past the
     * text length, leaves the loop, and spans already set remain.
     */
    public static void setMSSpanForWebUrlString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> urlSpans, String prefix) {
        try {
            for (int i = 0; i < urlSpans.size(); i++) {
                int start = urlSpans.get(i)[0];
                int end = urlSpans.get(i)[1];
                CharSequence url = spannable.subSequence(start, end);
                if (ExUtils.isValid(url.toString())) {
                    ExMSWallWebUrlSpan span = new ExMSWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                    spannable.setSpan(span, start, end, 0);
                    // The size is in dip because the second argument is true;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the size
                    // span.
                    spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // retry the validity check with a scheme prepended
                    String mUrl = url.toString();
                    String invalidUrl = "";
                    if(!mUrl.startsWith("http")) {
                        invalidUrl = "https://"+mUrl;
                    } else {
                        invalidUrl = "http://"+mUrl;
                    }
                    if (ExUtils.isValid(invalidUrl)) {
                        // The span still receives the unprefixed text; the prefixed string is used
                        // only for the validity check.
                        ExMSWallWebUrlSpan span = new ExMSWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                        spannable.setSpan(span, start, end, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as setMSSpanForWebUrlString, but attaches ExWallWebUrlSpan, whose onClick sends
     * the stored text to deep link handling or a web view.
     */
    public static void setSpanForWebUrlString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> urlSpans, String prefix) {
        try {
            for (int i = 0; i < urlSpans.size(); i++) {
                int start = urlSpans.get(i)[0];
                int end = urlSpans.get(i)[1];
                CharSequence url = spannable.subSequence(start, end);
                if (ExUtils.isValid(url.toString())) {
                    ExWallWebUrlSpan span = new ExWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                    spannable.setSpan(span, start, end, 0);
                    spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // retry the validity check with a scheme prepended
                    String mUrl = url.toString();
                    String invalidUrl = "";
                    if(!mUrl.startsWith("http")) {
                        invalidUrl = "https://"+mUrl;
                    } else {
                        invalidUrl = "http://"+mUrl;
                    }
                    if (ExUtils.isValid(invalidUrl)) {
                        ExWallWebUrlSpan span = new ExWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                        spannable.setSpan(span, start, end, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Differs from setSpanForWebUrlString only in using a 13 dip size instead of 14.
     */
    public static void setSpanForWebUrlStringSayComments(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> urlSpans, String prefix) {
        try {
            for (int i = 0; i < urlSpans.size(); i++) {
                int start = urlSpans.get(i)[0];
                int end = urlSpans.get(i)[1];
                CharSequence url = spannable.subSequence(start, end);
                if (ExUtils.isValid(url.toString())) {
                    ExWallWebUrlSpan span = new ExWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                    spannable.setSpan(span, start, end, 0);
                    spannable.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // retry the validity check with a scheme prepended
                    String mUrl = url.toString();
                    String invalidUrl = "";
                    if(!mUrl.startsWith("http")) {
                        invalidUrl = "https://"+mUrl;
                    } else {
                        invalidUrl = "http://"+mUrl;
                    }
                    if (ExUtils.isValid(invalidUrl)) {
                        ExWallWebUrlSpan span = new ExWallWebUrlSpan(mactivity, mContext, url.toString(), true, null, prefix);
                        spannable.setSpan(span, start, end, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Attaches an ExMSWallPhoneSpan and a 14 dip size to every range with no length or character
     * filter, unlike setSpanForPhoneString.
     */
    public static void setMSSpanForPhoneString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> phoneSpans, String prefix) {
        try {
            for (int i = 0; i < phoneSpans.size(); i++) {
                int start = phoneSpans.get(i)[0];
                int end = phoneSpans.get(i)[1];
                CharSequence phoneno = spannable.subSequence(start, end);
                ExMSWallPhoneSpan span = new ExMSWallPhoneSpan(mactivity, mContext, phoneno.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The only phone setter that filters candidates before attaching ExWallPhoneSpan; its inner
     * catch skips a failing range while later ranges are still processed.
     */
    public static void setSpanForPhoneString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> phoneSpans, String prefix) {
        try {
            for (int i = 0; i < phoneSpans.size(); i++) {
                int start = phoneSpans.get(i)[0];
                int end = phoneSpans.get(i)[1];
                CharSequence phoneno = spannable.subSequence(start, end);
                try {
                    // Accepts 6 to 12 characters, none of the listed punctuation, and at least one
                    // digit from 1 to 9: "555-1234" passes, "(555)1234" fails on the parentheses,
                    // "555.1234" on the dot, and "000000" because it has no digit from 1 to 9.
                    if (phoneno.length() >= 6 && phoneno.length() <= 12 && !phoneno.toString().matches(".*[!@#$%^&*()_=`~><.,].*") && !phoneno.toString().matches("[^1-9]+")) {
                        ExWallPhoneSpan span = new ExWallPhoneSpan(mactivity, mContext, phoneno.toString(), true, null, prefix);
                        spannable.setSpan(span, start, end, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses a 13 dip size and, like setMSSpanForPhoneString, applies no length or character filter.
     */
    public static void setSpanForPhoneStringSayComments(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> phoneSpans, String prefix) {
        try {
            for (int i = 0; i < phoneSpans.size(); i++) {
                int start = phoneSpans.get(i)[0];
                int end = phoneSpans.get(i)[1];
                CharSequence phoneno = spannable.subSequence(start, end);
                ExWallPhoneSpan span = new ExWallPhoneSpan(mactivity, mContext, phoneno.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Attaches ExWallEmailSpan and a 14 dip size to each range without any further check of the
     * text.
     */
    public static void setSpanForEmailString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> emailSpans, String prefix) {
        try {
            for (int i = 0; i < emailSpans.size(); i++) {
                int start = emailSpans.get(i)[0];
                int end = emailSpans.get(i)[1];
                CharSequence email = spannable.subSequence(start, end);
                ExWallEmailSpan span = new ExWallEmailSpan(mactivity, mContext, email.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setSpanForEmailString, but builds ExMSWallEmailSpan.
     */
    public static void setMSSpanForEmailString(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> emailSpans, String prefix) {
        try {
            for (int i = 0; i < emailSpans.size(); i++) {
                int start = emailSpans.get(i)[0];
                int end = emailSpans.get(i)[1];
                CharSequence email = spannable.subSequence(start, end);
                ExMSWallEmailSpan span = new ExMSWallEmailSpan(mactivity, mContext, email.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setSpanForEmailString, but with a 13 dip size.
     */
    public static void setSpanForEmailStringSayComments(Activity mactivity, Context mContext, SpannableString spannable, ArrayList<int[]> emailSpans, String prefix) {
        try {
            for (int i = 0; i < emailSpans.size(); i++) {
                int start = emailSpans.get(i)[0];
                int end = emailSpans.get(i)[1];
                CharSequence email = spannable.subSequence(start, end);
                ExWallEmailSpan span = new ExWallEmailSpan(mactivity, mContext, email.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds words introduced by prefix by compiling prefix followed by ExResUtils.REGEX_HASH_WORD.
     * Adding a char to a String concatenates text, so the char becomes the first element of the
     * regex. The pattern is compiled again on each call, and the method returns {start, end}
     * pairs, end exclusive, in text order.
     */
    public static ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<int[]>();
        Pattern pattern = Pattern.compile(prefix + ExResUtils.REGEX_HASH_WORD);
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            spans.add(new int[]{matchStart, matchEnd});
        }
        return spans;
    }

    /**
     * Attaches ExMSWallHashtag with a 14 dip size to each range. When the ranges come from
     * getSpans(String, char), the text handed to the span includes the leading prefix char.
     */
    public static void setMSSpanCommentHasTag(Activity activity, Context mContext, SpannableString spannable, ArrayList<int[]> hashTagSpans, String prefix) {
        try {
            for (int i = 0; i < hashTagSpans.size(); i++) {
                int start = hashTagSpans.get(i)[0];
                int end = hashTagSpans.get(i)[1];
                CharSequence hashCode = spannable.subSequence(start, end);
                ExMSWallHashtag span = new ExMSWallHashtag(activity, mContext, hashCode.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setMSSpanCommentHasTag, but builds ExWallHashtag.
     */
    public static void setSpanCommentHasTag(Activity activity, Context mContext, SpannableString spannable, ArrayList<int[]> hashTagSpans, String prefix) {
        try {
            for (int i = 0; i < hashTagSpans.size(); i++) {
                int start = hashTagSpans.get(i)[0];
                int end = hashTagSpans.get(i)[1];
                CharSequence hashCode = spannable.subSequence(start, end);
                ExWallHashtag span = new ExWallHashtag(activity, mContext, hashCode.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setSpanCommentHasTag, but with a 13 dip size.
     */
    public static void setSpanCommentHasTagSayComments(Activity activity, Context mContext, SpannableString spannable, ArrayList<int[]> hashTagSpans, String prefix) {
        try {
            for (int i = 0; i < hashTagSpans.size(); i++) {
                int start = hashTagSpans.get(i)[0];
                int end = hashTagSpans.get(i)[1];
                CharSequence hashCode = spannable.subSequence(start, end);
                ExWallHashtag span = new ExWallHashtag(activity, mContext, hashCode.toString(), true, null, prefix);
                spannable.setSpan(span, start, end, 0);
                spannable.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mention ranges come from each TagEntityModel's position and length strings instead of a
     * regex: position "5" with length "4" covers [5, 9). Items whose tag ID is null or empty are
     * skipped. Returns the same SpannableString it received, changed in place.
     */
    public static SpannableString setMSSpanCommentMentionTag(Activity activity, Context mContext, SpannableString spannable, List<TagEntityModel> mentionTagSpans, String prefix) {
        try {
            for (TagEntityModel item : mentionTagSpans) {
                if (!TextUtils.isEmpty(item.getTagID())) {
                    // parseInt sits outside the inner try, so a non-numeric position or length
                    // ends the whole loop through the outer catch, while a setSpan failure skips
                    // only that item.
                    int start = Integer.parseInt(item.getTagsPosition());
                    int val = start + Integer.parseInt(item.getTagsLength());
                    try {
                        ExMSWallMentiontag clickableSpan = new ExMSWallMentiontag(activity, mContext, true, item, prefix);
                        spannable.setSpan(clickableSpan, start, val, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, val, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Like the other mention setters, but each ExWallMentiontag also gets an ExAnalyticsUtil.Data
     * built from postModel's post type, media count, id and other fields, tagged as caption
     * activity.
     */
    public static SpannableString setSpanCommentMentionTag(Activity activity, Context mContext, FeedsModel postModel, SpannableString spannable, List<TagEntityModel> mentionTagSpans, String prefix) {
        try {
            for (TagEntityModel item : mentionTagSpans) {
                if (!TextUtils.isEmpty(item.getTagID())) {
                    int start = Integer.parseInt(item.getTagsPosition());
                    int val = start + Integer.parseInt(item.getTagsLength());
                    try {
                        // The media count is 0 when getMediaFile() returns null, so a post without
                        // media still produces analytics data.
                        ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postModel.getPostType(), postModel.getMediaFile() == null ? 0 : postModel.getMediaFile().size()), postModel.get_mFellowUserId(), postModel.getPostFellowStatus(), postModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                        ExWallMentiontag clickableSpan = new ExWallMentiontag(activity, mContext, true, item, prefix, analyticsData);
                        spannable.setSpan(clickableSpan, start, val, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, val, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        // If building the analytics data throws, for example on a null postModel,
                        // the span is still added with null analytics. If setSpan itself threw,
                        // this retry throws again, and the outer catch ends the loop.
                        ExWallMentiontag clickableSpan = new ExWallMentiontag(activity, mContext, true, item, prefix, null);
                        spannable.setSpan(clickableSpan, start, val, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, val, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Same offset handling as setMSSpanCommentMentionTag, but builds ExWallMentiontagV2 and adds
     * no analytics.
     */
    public static SpannableString setSpanCommentMentionTagV2(Activity activity, Context mContext, SpannableString spannable, List<TagEntityModel> mentionTagSpans, String prefix) {
        try {
            for (TagEntityModel item : mentionTagSpans) {
                if (!TextUtils.isEmpty(item.getTagID())) {
                    int start = Integer.parseInt(item.getTagsPosition());
                    int val = start + Integer.parseInt(item.getTagsLength());
                    try {
                        ExWallMentiontagV2 clickableSpan = new ExWallMentiontagV2(activity, mContext, true, item, prefix);
                        spannable.setSpan(clickableSpan, start, val, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(14, true), start, val, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Same as setSpanCommentMentionTagV2, but with a 13 dip size.
     */
    public static SpannableString setSpanCommentMentionTagV2SayComments(Activity activity, Context mContext, SpannableString spannable, List<TagEntityModel> mentionTagSpans, String prefix) {
        try {
            for (TagEntityModel item : mentionTagSpans) {
                if (!TextUtils.isEmpty(item.getTagID())) {
                    int start = Integer.parseInt(item.getTagsPosition());
                    int val = start + Integer.parseInt(item.getTagsLength());
                    try {
                        ExWallMentiontagV2 clickableSpan = new ExWallMentiontagV2(activity, mContext, true, item, prefix);
                        spannable.setSpan(clickableSpan, start, val, 0);
                        spannable.setSpan(new AbsoluteSizeSpan(13, true), start, val, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {}
                }
            }
        } catch (Exception e) {}
        return spannable;
    }

}
