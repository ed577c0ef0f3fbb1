/*
 * Shows a player screen that inflates the video player layout, hides the video container and gives
 * the player view a transition name from resources so a shared-element transition can match it.
 * The public player field is not assigned in this class. When it is set, onDestroy pauses it and
 * empties the video container, and onBackPressed pauses it.
 */
package com.lordador.Player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public class FullScreenPlayerActivity extends AppCompatActivity {

    FrameLayout rl_container;

    public SimpleExoPlayer simpleExoPlayer;

    Activity mContext;
    MyDialog myDialog;

    ProgressBar progressBar;
    FrameLayout frameVideoContainer;

    boolean videoIsMute = false;
    float currentVolume = 1.0f;

    int mGender = -1;
    boolean isVideoViewAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player);
        mContext = this;
        myDialog = new MyDialog(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        frameVideoContainer = (FrameLayout) findViewById(R.id.frameVideoContainer);

        rl_container = (FrameLayout) findViewById(R.id.rl_container);
        frameVideoContainer.setVisibility(View.GONE);
        PlayerView videoFullScreenPlayer = findViewById(R.id.frameVideoFullScreenPlayer);
        videoFullScreenPlayer.setTransitionName(getString(com.lorrenia.resources.R.string.activity_text_trans));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            frameVideoContainer.removeAllViews();
        }
    }

    @Override
    public void onBackPressed() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        // Playback is paused before super.onBackPressed so the video does not keep playing while
        // the activity finishes.
        super.onBackPressed();
    }

}
