/*
 * Draws an @-mention inside post text and, on tap, forwards the tagged entity's ID and keyword to
 * the wall callback. Styling follows the same steps as the other link spans: theme link colour and
 * regular Roboto first. Then white is applied with Roboto bold for MediaStoryActivity or the
 * default bold face for MStoryActivity, matched on the activity's simple class name. The
 * TagEntityModel given to the constructor is read only at click time, when its getters are called.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.WallLibrary;

public class ExMSWallMentiontag extends ClickableSpan {

    Activity mactivity;
    Context mContext;
    boolean isMakeClickable;
    /**
     * Supplies both the ID and the keyword text passed on click.
     */
    TagEntityModel tagEntityModel;
    String  prefix;

    public ExMSWallMentiontag(Activity activity, Context context,
                              boolean makeClickable, TagEntityModel tagsmodel, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagEntityModel = tagsmodel;
        prefix = post;
    }

    TextPaint textPaint;

    @Override
    public void updateDrawState(TextPaint tp) {
        this.textPaint = tp;
        textPaint.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        // These two calls sit outside the try, so the theme styling stays if the story-screen
        // check below throws.
        tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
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
        if (isMakeClickable) {
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if(myWall!=null) {
                // When myWall is unset, the tap is ignored, so mentions do nothing until the host
                // registers the wall callback.
                myWall.postSayAtRateStringClickHelper(mactivity, tagEntityModel.getTagID(), tagEntityModel.getKeywordTags());
            }

        }
    }
}
