package com.lorrenia.explurgercamera_module.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.lorrenia.explurgercamera_module.R;

/**
 * Only shows activity_lorrenia and looks up the captureVideo view; no listener or other behaviour
 * is attached.
 */
public class LorreniaActivity extends Activity {
    private ImageView captureVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia);

        captureVideo = findViewById(R.id.captureVideo);
    }
}
