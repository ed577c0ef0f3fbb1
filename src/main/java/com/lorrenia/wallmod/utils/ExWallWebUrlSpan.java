/*
 * Clickable link span that draws its text in the dark-mode-aware link color and Roboto regular
 * typeface. On click it either passes the text to
 * ResourceLibrary.myResource.handleMsgDeepLinkClick when the text matches the host checks, or
 * opens it in ExWebviewActivity under the "link_url" extra.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;

public class ExWallWebUrlSpan extends ClickableSpan {

    Activity mactivity;
    Context mContext;
    String word;
    boolean isMakeClickable;
    String tagUserId, prefix;
    TextPaint textPaint;

    public ExWallWebUrlSpan(Activity activity, Context context, String word, boolean isMakeClickable, String userId, String prefix) {
        super();
        this.mactivity = activity;
        this.mContext = context;
        this.isMakeClickable = isMakeClickable;
        this.tagUserId = userId;
        this.prefix = prefix;
        this.word = word;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the color and typeface and does not call super, so ClickableSpan's default
        // link color and underline are not applied.
        this.textPaint = ds;
        ds.setColor(DarkModeOnOffUtils.getPostsUrlPhoneMentionsEtcTextColor(mContext));
        ds.setTypeface(ExTextFontUtil.getRobotoRegularTextTypeface(mContext));
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (isMakeClickable) {
            try {
                // On the profile screen, matched by simple class name, a local broadcast goes out
                // first; a failure there is ignored, and the link is still handled.
                if (mactivity.getClass().getSimpleName().equals("ExUserProfileActivity")) {
                    Intent userIntent = new Intent("ACTION_EVENT_PROFILE_BIO_CLICK");
                    LocalBroadcastManager.getInstance(mactivity).sendBroadcast(userIntent);
                }
            } catch (Exception e) {
            }
            // Host checks are substring matches anywhere in the text; while myResource is null,
            // such links do nothing on click.
            if (word.contains("app.sitehost.example")) {
                if(ResourceLibrary.myResource != null){
                    ResourceLibrary.myResource.handleMsgDeepLinkClick(mactivity, word);
                }
            } else if (word.contains("sitehost.example/pf") || word.contains("sitehost.example/pt") || word.contains("sitehost.example/ad") || word.contains("sitehost.example/pd") || word.contains("sitehost.example/in") || word.contains("sitehost.example/pm")) {
                if(ResourceLibrary.myResource != null){
                    ResourceLibrary.myResource.handleMsgDeepLinkClick(mactivity, word);
                }
            } else {
                if (!word.toLowerCase().startsWith("http://") && !word.toLowerCase().startsWith("https://")) {
                    // This reassigns the field, so the span keeps the prefixed text for later
                    // clicks.
                    word = "https://" + word;
                }
                Intent intentWebBrowser = new Intent(mactivity, ExWebviewActivity.class);
                intentWebBrowser.putExtra("link_url", word);
                mactivity.startActivity(intentWebBrowser);
                mactivity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }
    }
}
