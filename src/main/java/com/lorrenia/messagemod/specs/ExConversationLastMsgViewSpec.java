package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;

/**
 * The last message line of a conversation row. The view is tagged "Conversation_last_msg" plus
 * the conversation id, and keeps the line and the group flag as tags, so the list can show
 * "typing..." in it and put the line back.
 */
@MountSpec
public class ExConversationLastMsgViewSpec {

    @OnCreateMountContent
    static TextViewFont onCreateMountContent(Context context) {
        TextViewFont textView = new TextViewFont(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(13);
        return textView;
    }

    @OnMount
    static void onMount(ComponentContext c, TextViewFont textView, @Prop MessageModel model, @Prop Activity activity) {
        String type = model.getConv_last_msg_Type();
        String line;
        if (type.equals("" + ExMessageUtils.Message_Type_Image)) {
            line = "Image";
        } else if (type.equals("" + ExMessageUtils.Message_Type_Video)) {
            line = "Video";
        } else if (type.equals("" + ExMessageUtils.Message_Type_Audio)) {
            line = "Audio";
        } else if (type.equals("" + ExMessageUtils.Message_Type_Post_Share)) {
            line = "Explurge Post";
        } else {
            line = ExMessageUtils.d1(model.getConv_last_msg_Text());
        }
        if (!TextUtils.isEmpty(line) && model.getConv_last_msg_from().equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID))) {
            line = "You: " + line;
        }
        textView.setTag("Conversation_last_msg" + model.getConversation_id());
        textView.setTag(R.string.conversation_list_last_msg_key, line);
        textView.setTag(R.string.conversation_is_group, model.isIs_conversation_group());
        textView.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_posts_duration_text_color));
        textView.setText(line);
    }
}
