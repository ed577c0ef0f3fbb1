/*
 * Shows the second version of the bucket list screen by inflating its layout; no other setup
 * happens on creation.
 */
package com.lordador.activitys.bucketList.v2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

public class BucketListActivityV2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_list_v2);

    }
}
