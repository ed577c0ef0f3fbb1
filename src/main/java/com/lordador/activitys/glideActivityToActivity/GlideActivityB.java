/*
 * Receives GlideActivityA's shared-element transition, loads the same remote image centre-cropped
 * into its own image view, and lets the postponed enter animation run only once Glide reports a
 * result. Both listener callbacks restart the transition, so a failed load still lets the entrance
 * play. Both return false, so Glide still applies its default handling to the target: it sets the
 * image on success or runs the error handling on failure.
 */
package com.lordador.activitys.glideActivityToActivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lordador.R;

public class GlideActivityB extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glide_activity_b);
        final ImageView imageView=findViewById(R.id.glide_activity_b_image);
        // Holds back the enter transition until GlideActivityA's image has loaded here (or failed
        // to), so the shared element lands on the image.
        supportPostponeEnterTransition();
        // Using the same URL and crop as GlideActivityA can let Glide serve the image from its
        // cache, which shortens the postponed wait.
        Glide.with(this).load("https://upload.wikimedia.org/wikipedia/commons/thumb/8/8b/Red_Fox_(Vulpes_vulpes)_(4).jpg/640px-Red_Fox_(Vulpes_vulpes)_(4).jpg").centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                supportStartPostponedEnterTransition();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                supportStartPostponedEnterTransition();
                return false;
            }
        }).into(imageView);
    }
}
