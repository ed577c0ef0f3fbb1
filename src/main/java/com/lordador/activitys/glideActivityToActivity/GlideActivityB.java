package com.lordador.activitys.glideActivityToActivity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

public class GlideActivityB extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glide_activity_b);
        final ImageView imageView=findViewById(R.id.glide_activity_b_image);
        // Holds back the enter transition until it is resumed; nothing here resumes it, so
        // whatever loads the image has to call supportStartPostponedEnterTransition.
        supportPostponeEnterTransition();
    }
}
