/*
 * Defines the callbacks that comment-list components call when the user taps something, such as
 * the menu, kudos, load-more, reply and retry controls for says and their replies. Each callback
 * gets the Android context and, in most cases, the tapped View. In the code shown, only
 * BetheFirstToSaySomethingViewSpec calls one of these callbacks, openKeyboard.
 */
package com.lorrenia.wallmod.comment;

import android.content.Context;
import android.view.View;

import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;

public interface CommentClickListener {

    /**
     * Called when both the empty-state icon and the empty-state label are tapped.
     */
    void openKeyboard(Context activity, View view);

    void sayMenuClick(Context activity, View view,
                      SayResponseModel say);

    void userProfileIconClick(Context activity, String userName);

    void saykudosClick(Context activity, View view,
                       SayResponseModel say, String kudostype, String sayId);

    void sayLoadMoreClick(Context activity, View view);

    void replyLoadMoreClick(Context activity, View view,
                            SayResponseModel say);

    void replykudosClick(Context activity, View view,
                         SayReplyResponse sayReply, String kudostype, String sayReplyId);

    void replyMenuClick(Context activity, View view,
                        SayResponseModel say, SayReplyResponse sayReply);

    void kudosListClick(Context activity, View view, String sayId);

    void replyOnSayClick(Context activity, View view, SayResponseModel say);

    void replyOnReplyClick(Context activity, View view, SayResponseModel say, SayReplyResponse sayReply);

    void retryForSayClick(Context activity, View view, SayResponseModel say);

    void retryForReplyClick(Context activity, View view, SayResponseModel say,
                            SayReplyResponse sayReply);
}
