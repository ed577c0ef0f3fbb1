/*
 * Plays a YouTube video from the "link_url" intent extra in a full-screen activity that goes
 * straight into picture-in-picture mode. onCreate pulls the video id out of the link and adds a
 * YouTubePlayerView to the header layout. It attaches a listener that loads the video once the
 * player is ready, replays it when it ends, and on error closes and hands the link to
 * ExWebviewActivity. Back presses and leaving the app move the activity into picture-in-picture
 * instead of closing it. onStop and onDestroy both run closeScreen, which stops ExWall's players
 * and finishes with a fade.
 */
package com.lorrenia.linkpreview_module;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class LinkPreviewVideoActivity extends AppCompatActivity {

    /**
     * The link from the "link_url" intent extra; it is passed on unchanged to the web view if the
     * player reports an error.
     */
    private String link_url;
    /**
     * Starts empty and stays empty if parsing the link throws, in which case the player is asked
     * to load an empty id.
     */
    public String VIDEO_ID = "";
    private YouTubePlayerView youTubePlayerView;
    /**
     * Set only in onReady and null before the player reports ready.
     */
    private YouTubePlayer myouTubePlayer;
    private LinearLayout linkPreviewVideoHdr;
    private ImageView imageClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_preview_video);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        link_url = getIntent().getStringExtra("link_url");

        // Take the value of the "v" query parameter as the video id
        try {
            int indexof = link_url.indexOf("v=");
            VIDEO_ID = link_url.substring(indexof + 2);
            VIDEO_ID = VIDEO_ID.split("&")[0];
        } catch (Exception ex) {
        }
        linkPreviewVideoHdr = (LinearLayout) findViewById(R.id.linkPreviewVideoHdr);
        com.lorrenia.resources.logs.ExLog.ShowELog(LinkPreviewVideoActivity.class.getSimpleName(), link_url);
        youTubePlayerView = new YouTubePlayerView(this);
        linkPreviewVideoHdr.addView(youTubePlayerView);

        // Registering the view as a lifecycle observer lets the player follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                myouTubePlayer = youTubePlayer;
                // Loading has to wait for this callback because no player object exists before it.
                // The video starts at second 0.
                myouTubePlayer.loadVideo(VIDEO_ID, 0);

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
                com.lorrenia.resources.logs.ExLog.ShowELog(LinkPreviewVideoActivity.class.getSimpleName(), error.toString());
                // finish() only marks this activity to close, so the web view launch below still
                // runs.
                finish();
                // Fall back to opening the link in the web view
                Intent i = new Intent(LinkPreviewVideoActivity.this, ExWebviewActivity.class);
                i.putExtra("link_url", link_url);
                startActivity(i);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                com.lorrenia.resources.logs.ExLog.ShowELog(LinkPreviewVideoActivity.class.getSimpleName(), "onStateChange " + state.toString());
                // Loop the video when it ends
                if (state.toString().equals("ENDED")) {
                    youTubePlayer.play();
                }
            }

        });

        imageClose = (ImageView) findViewById(R.id.imageClose);
        imageClose.setVisibility(View.VISIBLE);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside picture-in-picture the button closes the screen. Inside that mode the
                // button is hidden.
                if (!isInPictureInPictureMode()) {
                    finish();
                }
            }
        });


        // Calling this at the end of onCreate means the video opens in the picture-in-picture
        // window rather than full screen.
        pipEnter();

    }

    private void pipEnter() {
        // From Android O the params come from the factory builder with its default settings. Older
        // versions use the call that takes no arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational aspectRatio = new Rational(2, 1);
            enterPictureInPictureMode(PictureInPictureBuilderFactory.create().build());
        } else {
            enterPictureInPictureMode();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isInPictureInPictureMode()) {
            pipEnter();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ExWallLog.ShowELog("LinkPreviewVideoActivity", "onResume");


    }

    @Override
    public void onPause() {

        super.onPause();
        ExWallLog.ShowELog("LinkPreviewVideoActivity", "onPause");


    }

    @Override
    public void onStop() {
        super.onStop();
        ExWallLog.ShowELog("LinkPreviewVideoActivity", "onStop");
        // Once the activity is no longer visible, for example after the picture-in-picture window
        // is dismissed, the screen is torn down.
        closeScreen();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExWallLog.ShowELog("LinkPreviewVideoActivity", "onDestroy");
        System.gc();
        // closeScreen may already have run from onStop, so this can be its second run.
        closeScreen();
    }

    /**
     * Asks ExWall to pause and then clear its players before finishing, so they stop when this
     * screen goes. The fade animations replace the default exit transition.
     */
    private void closeScreen() {

        ExWall.getInstance().pauseAllExoPlayers();
        ExWall.getInstance().clearAllExoPlayers();

        finishAfterTransition();
        overridePendingTransition(R.anim.ex_fade_in_media, R.anim.ex_fade_out_media);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        com.lorrenia.resources.logs.ExLog.ShowELog(LinkPreviewVideoActivity.class.getSimpleName(), " onPictureInPictureModeChanged " + isInPictureInPictureMode);

        // The served player (12.x) draws no controls of its own, so only the close button is
        // switched with the mode.
        if (isInPictureInPictureMode) {
            imageClose.setVisibility(View.GONE);
        } else {
            imageClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        com.lorrenia.resources.logs.ExLog.ShowELog(LinkPreviewVideoActivity.class.getSimpleName(), " onUserLeaveHint ");
        pipEnter();
    }
}
