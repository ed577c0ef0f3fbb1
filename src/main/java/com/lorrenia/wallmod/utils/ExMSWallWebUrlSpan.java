package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;

public class ExMSWallWebUrlSpan extends ClickableSpan{

    Activity mactivity;
    Context mContext;
    boolean isMakeClickable;
    String tagUserId, prefix;
    /**
     * Not final: onClick may rewrite it with a scheme prefix.
     */
    String word;
    TextPaint textPaint;

    public ExMSWallWebUrlSpan(Activity activity, Context context, String url,
                              boolean makeClickable, String tagId, String post) {
        mactivity = activity;
        mContext = context;
        isMakeClickable = makeClickable;
        tagUserId = tagId;
        prefix = post;
        word = url;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        this.textPaint = tp;
        textPaint.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
        // Any exception here is swallowed, so the theme colour and regular face set above remain.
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
            // This is a plain substring test, so the host string anywhere in the text, even in a
            // path or query, sends the tap down the deep-link branch.
            if(word.contains("app.linkhost.example")) {
                //this is a deeplink , gracefully handle it

                ResourceLibrary.ResourceListener myResource = ResourceLibrary.myResource;
                // With no resource listener registered, deep-link taps are ignored and do not fall
                // back to the web view.
                if(myResource!=null) {
                    myResource.handleMsgDeepLinkClick(mactivity,word);
                }
            }else {

                if (!word
                        .toLowerCase().startsWith("http://")
                        && !word.toLowerCase()
                        .startsWith("https://")) {
                    // The prefixed value is written back to the field, so later taps on the same
                    // span see a scheme and skip this step.
                    word = "https://"
                            + word;
                }

                Intent webview_int = new Intent(mactivity, ExWebviewActivity.class);
                webview_int.putExtra("link_url", word);
                mactivity.startActivity(webview_int);
                // Called right after startActivity, so slide_up and slide_down replace the default
                // transition for this launch.
                mactivity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

            }
        }
    }
}
