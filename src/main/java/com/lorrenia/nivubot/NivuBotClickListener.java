package com.lorrenia.nivubot;

import android.view.View;

/**
 * What a chat row reports back to the chat screen: a finished answer animation, a long press on
 * the user's own message, a like or dislike, and the menu of a bot answer.
 */
public interface NivuBotClickListener {
    void onBotResponseAnimationComplete(NivuBotActivityV10.Message message);

    void userMessageLongClick(View view, NivuBotActivityV10.Message message);

    void onLikeDisLikeClick(NivuBotActivityV10.Message message);

    void messageMenuClick(View view, NivuBotActivityV10.Message message);
}
