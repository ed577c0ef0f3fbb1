/*
 * Pages through the UploadImageModel list from the "mediaList" extra, one PreviewFragment per
 * item, with a "position/total" counter. The delete button opens a confirm dialog. Confirming
 * drops the current item from mList when its file exists, then either rebuilds the adapter or
 * returns once the list is empty. backNavigation runs on back or after the last deletion and hands
 * the possibly shortened list back as the RESULT_OK "mediaList" extra.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.fragments.PreviewFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Class used to preview the media list passed in the intent and to delete items from it.
 * The updated list is returned to the calling activity.
 */

public class LorreniaPreviewActivity extends AppCompatActivity {
    private ViewPager mPager;
    private PagerAdapter pagerAdapter;
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    private TextView txtPreviewCount;
    /**
     * Page count read by getCount. setAdapter refreshes it from mList before each new adapter, so
     * it matches mList.size() after deletions.
     */
    private int NUM_PAGES = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lorrenia_preview);
        // The extra must hold a serialized ArrayList of UploadImageModel, because the counter
        // below reads its size straight away.
        mList = (ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList");
        mPager = findViewById(R.id.preview_pager);
        // The pager adapter, which provides the pages to the view pager widget.
        setAdapter();
        txtPreviewCount = findViewById(R.id.txtPreviewCount);
        // The pager starts on the first page, so the counter starts at 1; with three items it
        // reads "1/3".
        txtPreviewCount.setText("1/" + mList.size());

        ImageView imgDeletePreview = findViewById(R.id.imgDeletePreview);
        imgDeletePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog deleteConfirmDialog = new Dialog(LorreniaPreviewActivity.this);
                deleteConfirmDialog.setContentView(R.layout.view_confirm_delete);
                deleteConfirmDialog.setCancelable(true);
                deleteConfirmDialog.show();

                Button btnOk = deleteConfirmDialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConfirmDialog.dismiss();
                        try {
                            ExLog.dLog("deleteConfirmDialog", "" + mPager.getCurrentItem());
                            // The current page index picks the item. Only its path is checked, and
                            // this code leaves the file itself on disk.
                            File file = new File(mList.get(mPager.getCurrentItem()).get_mPath());
                            // If the file is missing, nothing is removed and the pager stays as it
                            // is.
                            if (file.exists()) {
                                mList.remove(mPager.getCurrentItem());
                                if (mList.size() > 0) {
                                    // A new adapter starts again on the first page, so the counter
                                    // is reset to 1; deleting from "2/3" shows "1/2".
                                    txtPreviewCount.setText("1/" + mList.size());
                                    setAdapter();
                                } else {
                                    // Deleting the last item returns an empty list to the caller.
                                    backNavigation();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                Button btnCancel = deleteConfirmDialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConfirmDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Return back to the activity which call this media preview activity.
     */
    public void backNavigation() {
        Intent returnIntent = new Intent();
        // This is the list received from the intent, minus any items deleted here.
        returnIntent.putExtra("mediaList", mList);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Overridden function to listen on the back press event.
     */
    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Function used to set the preview adapter instance to view pager.
     */
    private void setAdapter() {
        // Updated before the adapter is created, because getCount returns this field rather than
        // mList.size().
        NUM_PAGES = mList.size();
        pagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter((PreviewSlidePagerAdapter) pagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ExLog.dLog("onPageScrolled", position + "");
            }

            @Override
            public void onPageSelected(int position) {
                ExLog.dLog("onPageSelected", position + "");
                // position is zero-based, so page 0 of 4 shows "1/4".
                txtPreviewCount.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ExLog.dLog("onPageScrollStateChanged", state + "");
            }
        });
    }

    /**
     * Class used to show the views to be displayed in the preview screen.
     */
    public class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PreviewSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built fresh from the item's path, with "center" passed through to
            // PreviewFragment.
            return PreviewFragment.newInstance(mList.get(position).get_mPath(), "center");
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
