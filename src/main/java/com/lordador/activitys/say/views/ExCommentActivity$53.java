package com.lordador.activitys.say.views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.resources.logs.ExLog;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Mention and hashtag query receiver for the comment editor. It sends each token to a hashtag
 * search, a cached user list or a user search.
 */
class ExCommentActivity$53 implements QueryTokenReceiver {
    final ExCommentActivity this$0;

    public ExCommentActivity$53(ExCommentActivity this$0) {
        this.this$0 = this$0;
    }

    @NonNull
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        // The same single bucket name is always returned, whichever branch runs.
        List<String> buckets = Collections.singletonList("people-network");
        ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " setRichEditor ", "onQueryReceived " + queryToken.getKeywords() + " / " + queryToken.getTokenString() + " / " + queryToken.getExplicitChar());
        if (queryToken.getExplicitChar() == '#') {
            String keywordTag = queryToken.getTokenString();
            keywordTag = keywordTag.replace("#", "");
            // Debounce hashtag searches: restart the delay on every keystroke
            if (this.this$0.mApplyDelayer != null) {
                this.this$0.mApplyDelayer.cancel();
                // purge removes the cancelled task from the old timer's queue. A new Timer is then
                // created, because a cancelled Timer cannot schedule tasks.
                this.this$0.mApplyDelayer.purge();
            }
            this.this$0.mApplyDelayer = new Timer();
            // Only the last keystroke within 800 ms sends a request. For example, typing "#ab"
            // quickly sends a single search for "ab".
            this.this$0.mApplyDelayer.schedule(new ExCommentActivity$53$1(this, keywordTag, queryToken), 800L);
        }
        else if (queryToken.getTokenString().equals("@")) {
            new Handler(Looper.getMainLooper()).postDelayed(new ExCommentActivity$53$2(this, queryToken), 10L);
        }
        else if (queryToken.getExplicitChar() == '@' && queryToken.getTokenString().replace("@", "").length() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new ExCommentActivity$53$3(this, queryToken), 10L);
        }
        else {
            // Any other token hides the suggestion list.
            this.this$0.recyclerView.setVisibility(View.GONE);
        }
        return buckets;
    }
}
