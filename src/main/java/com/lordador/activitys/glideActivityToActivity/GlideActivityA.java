/*
 * Shows a centre-cropped photo loaded remotely with Glide and, when the button is pressed, opens
 * GlideActivityB with a scene transition that uses the image view as a shared element. The
 * transition matches views by transition name, so the image in GlideActivityB needs the same name
 * for the animation to connect.
 */
package com.lordador.activitys.glideActivityToActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.lordador.R;

public class GlideActivityA extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glide_activity_a);
        final ImageView imageView=findViewById(R.id.glide_activity_a_imageView);
        Glide.with(this).load("https://upload.wikimedia.org/wikipedia/commons/thumb/8/8b/Red_Fox_(Vulpes_vulpes)_(4).jpg/640px-Red_Fox_(Vulpes_vulpes)_(4).jpg").centerCrop().into(imageView);
        Button btn=findViewById(R.id.glide_activity_a_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GlideActivityA.this,GlideActivityB.class);
                // The image view is paired with its transition name from the layout, and the
                // bundle passed to startActivity carries that pairing to the next activity.
                ActivityOptionsCompat optionsCompat=ActivityOptionsCompat.makeSceneTransitionAnimation(GlideActivityA.this,imageView,ViewCompat.getTransitionName(imageView));
                startActivity(intent,optionsCompat.toBundle());
            }
        });
    }
}
