/*
 * A clickable span for a phone number inside a message. It uses the same underlined Roboto styling
 * as the email span: white for the user's own messages and the app's blue otherwise. When
 * clickability is turned on, a tap opens the dialer with the number filled in.
 */
package com.lorrenia.messagemod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExTextFontUtil;

public class ExMsgPhoneSpan extends ClickableSpan {

    Activity mactivity;
    Context mContext;
    TextPaint textPaint;
    String tagUserId;
    String prefix;
    MessageModel _model;
    String word;
    boolean isMakeClickable;

    /**
     * Clicks are handled only when isMakeClickable is true. tagUserId and prefix are stored but
     * are not read by this span.
     */
    public ExMsgPhoneSpan(Activity mactivity, final Context mContext, final String word, boolean isMakeClickable, String tagUserId, String prefix,MessageModel model) {

        this.mactivity = mactivity;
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
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer and places no call. The text is appended
            // unchanged, so "555 0100" becomes "tel:555 0100".
            dialIntent.setData(Uri.parse("tel:" + word));
            mactivity.startActivity(dialIntent);
        }
    }
}
