/*
 * Shows a SampleGLView filling the root FrameLayout. onCreate inflates the layout and calls
 * setUpCameraView, which clears the root and adds a new view built with the application context.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.views.SampleGLView;

public class ExGlSurfaceViewActivity extends AppCompatActivity {

    private FrameLayout root;
    private SampleGLView sampleGLView;
    protected int videoWidth = 720;
    protected int videoHeight = 720;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_gl_surface_view);
        root = (FrameLayout)findViewById(R.id.root);
        setUpCameraView();
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from onCreate on the UI thread, so runOnUiThread runs the block at once. Removing all
     * views first leaves the root holding exactly one SampleGLView.
     */
    private void setUpCameraView() {
        runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup frameLayout = (FrameLayout) findViewById(R.id.root);
                frameLayout.removeAllViews();
                sampleGLView = null;
                sampleGLView = new SampleGLView(getApplicationContext());
                frameLayout.addView(sampleGLView);
            }

        });

    }
}
