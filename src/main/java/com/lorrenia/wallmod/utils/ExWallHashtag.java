/*
 * The constructor stores its arguments. updateDrawState styles the span from the context, and
 * onClick hands the activity, context and hash word to the static wall instance, but only when the
 * span is clickable and that instance exists.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.WallLibrary;

/**
 * Clickable hashtag in post text on the wall: link colour and regular font; a tap hands the hash
 * word to the wall interface.
 */
public class ExWallHashtag extends ClickableSpan {

    /**
     * Passed on to the wall helper on a tap.
     */
    Activity mactivity;
    Context mContext;
    boolean isMakeClickable;
    String tagUserId, prefix;
    /**
     * The word as given to the constructor, passed unchanged to the wall helper.
     */
    String hashWord;

    public ExWallHashtag(Activity activity, Context context, String hash, boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        hashWord = hash;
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
        // WallLibrary.myWall is a static field shared across the app; while it is null, taps are
        // ignored even on a clickable span.
        if (isMakeClickable && WallLibrary.myWall != null) {
            WallLibrary.myWall.postSayHashStringClickHelper(mactivity, mContext, hashWord);
        }
    }
}
