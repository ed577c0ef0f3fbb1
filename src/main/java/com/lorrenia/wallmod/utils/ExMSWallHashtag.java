/*
 * Draws a hashtag inside post text in link style and passes taps to the app-wide wall callback.
 * updateDrawState applies the theme link colour and regular Roboto face, then white with a bold
 * face on the two story screens it recognises by activity class name. onClick runs only for
 * clickable spans and hands the activity, the context and the stored hashtag text to
 * WallLibrary.myWall. If that static callback is not set, the tap is dropped without effect, so
 * the host app must register it before taps arrive.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.WallLibrary;

public class ExMSWallHashtag extends ClickableSpan {

    Activity mactivity;
    Context mContext;
    boolean isMakeClickable;
    String tagUserId, prefix;
    String hashWord;

    public ExMSWallHashtag(Activity activity, Context context,
                           String hash, boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        hashWord = hash;
    }

    /**
     * Holds the same paint object as the tp argument, so a colour or face set through either name
     * lands on the paint the framework draws with.
     */
    TextPaint textPaint;
    @Override
    public void updateDrawState(TextPaint tp) {
        this.textPaint = tp;
        textPaint.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));

        // Here the regular face has its own try, so a failure to load it still lets the
        // story-screen check below run.
        try {
            tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
        } catch (Exception e) {

        }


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
    public void onClick(View view) {
        String getHashWord = hashWord;

        if (isMakeClickable) {
            // The static field is read once into a local, so the null check and the call use the
            // same reference.
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if(myWall!=null) {
                myWall.postSayHashStringClickHelper(mactivity, mContext, getHashWord);
            }

        }
    }
}
