/*
 * Loads one fixed remote image as a Bitmap with Glide and shows it in a LorreniaImageView,
 * changing zoom and scale type only for portrait images.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.views.LorreniaImageView;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;

public class ExImagePreviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_image_preview);

        SquaredFrameLayout squaredFrameLayout = findViewById(R.id.prevRoot);
        LorreniaImageView expImage = findViewById(R.id.expImage);

        // asBitmap with a SimpleTarget hands the decoded Bitmap to onResourceReady, so its width
        // and height can be checked before it is shown.
        Glide.with(this)
                .asBitmap()
                .load("http://media.example/media/users/sample-user/posts/sample-post.jpg")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        expImage.setImageBitmap(resource);
                        // Only images taller than wide take this branch, e.g. 600x800; square or
                        // landscape ones such as 800x600 keep the view's default zoom and scale
                        // type.
                        if (resource.getWidth()<resource.getHeight()){
                            expImage.setZoom(-1);
                            expImage.setMinZoom(-1);
                            expImage.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    }
                });
    }
}
