/*
 * Shows a captured photo and lets the user keep or discard it, reporting the choice back to the
 * camera screen that launched it. The image path and lens arrive as intent extras. Delete and back
 * both remove the file and return RESULT_CANCELED, while next returns RESULT_OK. Each result
 * carries the same mediaPath extra, which the camera screen forwards to its own caller only on
 * RESULT_OK.
 */
package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorrenia.messagemod.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;

public class ExMsgCameraPreviewActivity extends MsgBaseActivity {

    private String mediaPath;
    private ImageView back_button;
    private ImageButton delete_button;
    private ImageView imgPreview;
    private int lensfacing;
    private TextView next_button;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_msg_camera_preview);

        try {
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
            View rootView = vg.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);

            ExResUtils.setStatusBarColor(this, getWindow());
            ExSession.getInstance(this).isScreenDarkMode();
        } catch (Exception e) {
        }

        mediaPath = getIntent().getStringExtra("mediaPath");
        // lensfacing defaults to -1 when the extra is absent.
        lensfacing = getIntent().getIntExtra("lensfacing",-1);
        delete_button = (ImageButton) findViewById(R.id.delete_button);
        next_button = (TextView) findViewById(R.id.next_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        imgPreview = findViewById(R.id.imgPreview);

        // Tints the back arrow for the current theme: the dark-mode toolbar colour in dark mode,
        // white otherwise.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((ImageView)findViewById(R.id.back_button)).setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));
        } else {
            ((ImageView)findViewById(R.id.back_button)).setColorFilter(ContextCompat.getColor(this, R.color.white));
        }

        BitmapFactory.decodeFile(mediaPath);
        // Glide loads asynchronously and caps the decoded bitmap at 720x720, so the
        // full-resolution photo is not displayed at full size.
        Glide.with(this).load(mediaPath)
                .override(720, 720)
                .into(imgPreview);

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Deletes the photo if it exists, then returns RESULT_CANCELED, which the
                    // camera screen treats as a retry and stays open for.
                    File file = new File(mediaPath);
                    ExLog.ShowELog(ExMsgCameraPreviewActivity.class.getSimpleName(),""+file.exists());
                    if(file.exists())
                        file.delete();
                    ExLog.ShowELog(ExMsgCameraPreviewActivity.class.getSimpleName(),""+file.exists());
                    Intent i = new Intent();
                    i.putExtra("mediaPath",mediaPath);
                    setResult(RESULT_CANCELED, i);
                    finish();
                }catch (Exception e){}
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The back button does exactly what delete does, so leaving through it
                    // discards the shot as well.
                    File file = new File(mediaPath);
                    ExLog.ShowELog(ExMsgCameraPreviewActivity.class.getSimpleName(),""+file.exists());
                    if(file.exists())
                        file.delete();
                    ExLog.ShowELog(ExMsgCameraPreviewActivity.class.getSimpleName(),""+file.exists());
                    Intent i = new Intent();
                    i.putExtra("mediaPath",mediaPath);
                    setResult(RESULT_CANCELED,i);
                    finish();
                }catch (Exception e){}
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // RESULT_OK with the unchanged path is the only outcome that makes the camera
                    // screen pass the photo on and close.
                    Intent i = new Intent();
                    i.putExtra("mediaPath",mediaPath);
                    setResult(RESULT_OK,i);
                    finish();
                }catch (Exception e){}
            }
        });
    }
}
