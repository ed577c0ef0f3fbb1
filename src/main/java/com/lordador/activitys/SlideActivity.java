/*
 * Reads the media list and starting index from the launching intent and gives the list to a
 * FullIScreenViewPager adapter. It then listens to that adapter for the swipe that ends the
 * screen.
 */
package com.lordador.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lordador.Adapters.FullIScreenViewPager;
import com.lordador.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures full screen (FullIScreenViewPager), opened at the one tapped: extras "data"
 * (the media list), "Position", Post_ID. A fling up or down closes it.
 */
public class SlideActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        // The cast is unchecked, and a missing extra yields null, which is replaced below by an
        // empty list so the adapter never gets null.
        List<AppDataModel> list = (ArrayList<AppDataModel>) getIntent().getSerializableExtra("data");
        if (list == null) {
            list = new ArrayList<>();
        }
        FullIScreenViewPager adapter = new FullIScreenViewPager(0, this, list, "", "", getIntent().getStringExtra(ExApiKeys.Post_ID));
        adapter.onAdapterItemClickListener(new FullIScreenViewPager.PageAdapterListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onMediaSwipe() {
                finish();
                // Zero for both animations makes the close immediate, with no slide-out after the
                // swipe.
                overridePendingTransition(0, 0);
            }
        });
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        try {
            // Position travels as a string; if it is absent or not a number, parseInt throws, the
            // exception is swallowed and the pager stays on page 0.
            viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("Position")), false);
        } catch (Exception ignored) {
        }
    }
}
