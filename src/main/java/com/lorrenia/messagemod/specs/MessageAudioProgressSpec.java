package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MessageModel;

/**
 * The playback bar of an audio message (id seekMsgAudio); the chat screen drives it while the
 * message plays.
 */
@MountSpec
public class MessageAudioProgressSpec {

    @OnCreateMountContent
    static SeekBar onCreateMountContent(Context context) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setId(R.id.seekMsgAudio);
        return seekBar;
    }

    @OnMount
    static void onMount(ComponentContext c, SeekBar seekBar, @Prop MessageModel model, @Prop Activity activity,
                        @Prop(optional = true) MsgListener msgListener) {
        seekBar.setProgress(0);
    }
}
