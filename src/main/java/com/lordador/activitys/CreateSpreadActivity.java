/*
 * Screen that inflates the create-spread layout into the frame container provided by BaseActivity.
 */
package com.lordador.activitys;

import android.os.Bundle;

import com.lordador.R;

public class CreateSpreadActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_create_spread,getFrameContainer());
    }
}
