/*
 * Draws an @mention span in the colour DarkModeOnOffUtils gives for post urls, phones and
 * mentions, without underline, and handles its tap. A tap builds a minimal FrndListModel from the
 * TagEntityModel: its tag id becomes the token id and its keyword text the name, with request and
 * fellow status both "0". That model is handed to ActivityUtills.intentNewProfileScreen.
 */
package com.lordador.Utils.tag;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordador.Utils.ActivityUtills;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;

/**
 * Clickable span on an @mention in post and say text. A tap opens the mentioned user's profile.
 */
public class Mentiontag extends ClickableSpan {

    private final Context mContext;
    private final boolean isMakeClickable;
    private final TagEntityModel tagEntityModel;
    private final String prefix;

    public Mentiontag(Context context, boolean makeClickable, TagEntityModel tagEntityModel, String prefix) {
        this.mContext = context;
        this.isMakeClickable = makeClickable;
        this.tagEntityModel = tagEntityModel;
        this.prefix = prefix;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A tap does nothing when the span was made non-clickable, when it has no tag or an empty
        // tag id, or when its context is not an Activity, because the profile screen is started
        // from an Activity.
        if (!isMakeClickable || tagEntityModel == null || TextUtils.isEmpty(tagEntityModel.getTagID())
                || !(mContext instanceof Activity)) {
            return;
        }
        FrndListModel model = new FrndListModel();
        model.setTokenId(tagEntityModel.getTagID());
        model.setName(tagEntityModel.getKeywordTags());
        model.setReqStatus("0");
        model.setFellowStatus("0");
        ActivityUtills.intentNewProfileScreen((Activity) mContext, model);
    }
}
