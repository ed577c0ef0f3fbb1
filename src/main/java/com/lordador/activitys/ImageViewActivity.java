/*
 * Shows one picture full screen in a zoomable view, which the close button or the swipe-dismiss
 * base class can leave. The URL arrives as an intent extra read in initViews, and onResume loads
 * it with Glide, showing a default image while it loads.
 */
package com.lordador.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.TorveNex.SwipeDismissBaseActivity;
import com.TorveNex.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.resources.api.ExApiKeys;
import com.lordador.R;

public class ImageViewActivity extends SwipeDismissBaseActivity {

    private TouchImageView image;
    private String pic = "";
    private ImageView imageClose;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        initViews();
    }

    private void initViews() {
        image = (TouchImageView) findViewById(R.id.image);
        imageClose = (ImageView) findViewById(R.id.imageClose);
        // The URL is read under the profile-picture key. An empty string means nothing is loaded.
        pic = getIntent().getStringExtra(ExApiKeys.Profile_Picture);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the picture is requested again each time the screen comes
        // back to the front.
        if(!pic.equalsIgnoreCase("")){
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this).load(pic).centerCrop())
                        .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.default_img))).fitCenter())
                        .into(image);
        }

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays any entry transition in reverse before the screen finishes.
                finishAfterTransition();
            }
        });

    }
}
