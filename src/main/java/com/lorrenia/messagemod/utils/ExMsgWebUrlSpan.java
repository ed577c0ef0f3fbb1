/*
 * A clickable span for a web address inside a message. It uses the same underlined Roboto styling
 * as the other message spans. When clickability is turned on, a tap hands in-app links to
 * ResourceLibrary.myResource and opens every other link in ExWebviewActivity.
 */
package com.lorrenia.messagemod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;

public class ExMsgWebUrlSpan extends ClickableSpan {

    Context mContext;
    Activity mactivity;
    String tagUserId;
    String prefix;
    TextPaint textPaint;
    MessageModel _model;
    boolean isMakeClickable;
    String word;


    /**
     * Clicks are handled only when isMakeClickable is true. tagUserId and prefix are stored but
     * are not read by this span.
     */
    public ExMsgWebUrlSpan(Activity act, final Context mContext, final String word, boolean isMakeClickable, String tagUserId, String prefix,MessageModel model) {
        
        this.mactivity = act;
        this.mContext = mContext;
        this.isMakeClickable = isMakeClickable;
        this.tagUserId = tagUserId;
        this.prefix = prefix;
        this.word = word;
        this._model = model;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        textPaint = tp;
        textPaint.setColor(_model.is_is_message_self() ? Color.parseColor("#FFFFFF") : mContext.getResources().getColor(R.color.app_blue_color));
        textPaint.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
        // The underline flag is OR-ed into the flags the paint already has, so any other flags it
        // carries stay set.
        textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(@NonNull View view) {
        if (isMakeClickable) {

            // The checks are plain substring tests, so a link that contains "app.chatapp.example"
            // anywhere goes to the first branch. If ResourceLibrary.myResource is null, such a
            // link does nothing.
            if (word.contains("app.chatapp.example")) {

                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleMsgDeepLinkClick(mactivity,word);
                }
            } else if (word.contains("chatapp.example/pf") || word.contains("chatapp.example/pt") || word.contains("chatapp.example/ad") || word.contains("chatapp.example/pd") || word.contains("chatapp.example/in") || word.contains("chatapp.example/pm")) {

                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleMsgDeepLinkClick(mactivity,word);
                }
            } else {

                if (!(word.toLowerCase().startsWith("http://") || word.toLowerCase().startsWith("https://"))) {
                    word = "https://" + word;
                }

                // The URL travels in the "link_url" extra. The slide_up and slide_down animations
                // replace the default transition into the web view.
                Intent intent = new Intent(mactivity, ExWebviewActivity.class);
                intent.putExtra("link_url", word);
                mactivity.startActivity(intent);
                mactivity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }
    }

}
