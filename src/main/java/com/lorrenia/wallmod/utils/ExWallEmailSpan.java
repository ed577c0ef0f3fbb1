/*
 * The constructor only stores its arguments. updateDrawState styles the span from the context each
 * time it is drawn, and onClick builds a mailto: URI from the stored address and starts it from
 * the activity, but only when the span was made clickable.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;

/**
 * Clickable an email address, opens a mail app for it when tapped (wall post text: link colour and regular font).
 */
public class ExWallEmailSpan extends ClickableSpan {

    /**
     * Used only to start the mail intent on a tap.
     */
    Activity mactivity;
    /**
     * Used for the link colour and the typeface when drawing.
     */
    Context mContext;
    boolean isMakeClickable;
    String tagUserId, prefix;
    String word;

    /**
     * makeClickable is fixed here: a span created with false still draws as a link but ignores
     * taps.
     */
    public ExWallEmailSpan(Activity activity, Context context, String email, boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        word = email;
    }

    /**
     * super is not called, so ClickableSpan's default link colour and underline are not applied;
     * only this colour and typeface are set.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
    }

    @Override
    public void onClick(View view) {
        if (isMakeClickable) {
            // The address is appended after mailto: as is, with no encoding.
            mactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + word)));
        }
    }
}
