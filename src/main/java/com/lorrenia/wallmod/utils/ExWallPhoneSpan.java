/*
 * The constructor only stores its arguments. updateDrawState styles the span from the context, and
 * onClick builds a tel: URI from the stored number and starts a dial intent from the activity, but
 * only when the span was made clickable.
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
 * Clickable a phone number, opens the dialer with it when tapped (wall post text: link colour and regular font).
 */
public class ExWallPhoneSpan extends ClickableSpan {

    /**
     * Used only to start the dial intent on a tap.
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
    public ExWallPhoneSpan(Activity activity, Context context, String phone, boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        word = phone;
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
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
            // number is appended without encoding.
            mactivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + word)));
        }
    }
}
