package com.lordador.Utils.tag;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lordador.Utils.ActivityUtills;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExPublicEnumVar;

/**
 * Clickable span on a #tag in post and say text. A tap opens the post list for the tagged word.
 */
public class Hashtag extends ClickableSpan {

    private final Context mContext;
    private final boolean isMakeClickable;
    private final String tagId;
    private final String prefix;

    public Hashtag(Context context, boolean makeClickable, String tagId, String prefix) {
        this.mContext = context;
        this.isMakeClickable = makeClickable;
        this.tagId = tagId;
        this.prefix = prefix;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        tp.setUnderlineText(false);
    }

    /**
     * The word is read back from the span's own range in the tapped text, without the prefix.
     */
    @Override
    public void onClick(View widget) {
        if (!isMakeClickable || !(widget instanceof TextView)) {
            return;
        }
        CharSequence text = ((TextView) widget).getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        String word = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
        if (prefix != null && word.startsWith(prefix)) {
            word = word.substring(prefix.length());
        }
        if (word.trim().length() > 0) {
            ActivityUtills.intentKeywordTagPostListActivity(mContext, ExPublicEnumVar.ScreenType.keywordTagSearch.toString(), word.trim());
        }
    }
}
