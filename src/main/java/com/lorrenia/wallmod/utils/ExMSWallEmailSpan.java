/*
 * Shows an email address inside post text as a link and opens a mail app when it is tapped.
 * updateDrawState first applies the theme's link colour and regular Roboto face. It then switches
 * to white with a bold face when the hosting activity's simple class name matches one of two story
 * screens. onClick runs only for spans built clickable, and starts a mailto: view intent from the
 * hosting activity.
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

public class ExMSWallEmailSpan extends ClickableSpan{

    Activity mactivity;
    Context mContext;
    /**
     * Set once in the constructor; when false, the span is still drawn in link style but taps do
     * nothing.
     */
    boolean isMakeClickable;
    String tagUserId, prefix;
    String word;
    TextPaint textPaint;

    public ExMSWallEmailSpan(Activity activity, Context context, String email,
                             boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        word = email;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        this.textPaint = tp;
        textPaint.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
        // The theme colour and regular face are set before this try, so they remain if the
        // class-name check or the resource lookup throws and the exception is swallowed.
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
            // The stored text is appended after mailto: exactly as given, with no encoding.
            Intent mail_int = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" +  word));
            mactivity.startActivity(mail_int);
        }
    }
}
