/*
 * Draws a phone number inside post text in link style and opens the dialer with it on tap.
 * updateDrawState sets the theme link colour and regular Roboto face, then white and bold on the
 * two story screens matched by activity class name. onClick runs only for spans built clickable.
 * It uses ACTION_DIAL, which puts the number into the dialer without placing the call, so no call
 * permission is needed.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;

public class ExMSWallPhoneSpan extends ClickableSpan{

    Activity mactivity;
    Context mContext;
    /**
     * When false, the number still looks like a link but onClick does nothing.
     */
    boolean isMakeClickable;
    String tagUserId, prefix;
    String word;
    TextPaint textPaint;

    public ExMSWallPhoneSpan(Activity activity, Context context, String phone,
                             boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        word = phone;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        this.textPaint = tp;
        textPaint.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
        // Exceptions from the class-name check or resource lookup are swallowed, leaving the theme
        // colour and regular face already set.
        try {
            // Story screens draw link text in white
            if (mactivity.getClass().getSimpleName().equals("MediaStoryActivity")) {
                textPaint.setColor(mContext.getResources().getColor(R.color.white));
                tp.setTypeface(ExTextFontUtil.getRobotoBoldTextTypeface(mContext));
            } else if (mactivity.getClass().getSimpleName().equals("MStoryActivity")) {
                textPaint.setColor(mContext.getResources().getColor(R.color.white));
                tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(@NonNull View view) {
        if (isMakeClickable) {
            // The number goes after tel: exactly as found in the text, so any spaces or dashes in
            // it reach the dialer unchanged.
            Intent dail_int = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  word));
            mactivity.startActivity(dail_int);
        }
    }
}
