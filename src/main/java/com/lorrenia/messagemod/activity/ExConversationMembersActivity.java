/*
 * Displays a members frame with a back image that closes the screen when clicked; the activity
 * itself handles the click.
 */
package com.lorrenia.messagemod.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorrenia.messagemod.R;

public class ExConversationMembersActivity extends MsgBaseActivity implements View.OnClickListener{

    private ImageView img_toolbar_msg_back;

    private LinearLayout linConMembersFrame;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ex_conversation_members);

        linConMembersFrame = (LinearLayout) findViewById(R.id. linConMembersFrame);

        img_toolbar_msg_back = (ImageView)findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so checking its id is the only
        // case to handle.
        if (v.getId() == R.id.img_toolbar_msg_back) {
            finish();
        }
    }
    public void membersSelectedDoneClick(View view) {

    }
}
