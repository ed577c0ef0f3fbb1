/*
 * Shows the storage buckets in a two-column grid and returns the one the user picks to the caller.
 * onCreate shows a shimmer placeholder and fills mList through FilePickerUtils.getBuckets1 on a
 * background thread. It then puts the bucket described by the "photosDetailObj" extra first,
 * builds the FolderAdapter on the UI thread and hides the placeholder. Tapping an item or pressing
 * back calls backNavigation. That method sends bucketid, bucketname and bucketPath as the
 * RESULT_OK result, using whatever onItemClick or the intent JSON last stored in the fields.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.FolderAdapter;
import com.lorrenia.explurgercamera_module.models.FolderModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to view the bucket list information (Buckets and its count) from the storage,
 * with the bucket passed in the intent added at the top of the list.
 */
public class GalleryFoldersActivity extends AppCompatActivity implements FolderAdapter.OnBucketListInteractionListener {
    private RecyclerView mrecyclerview;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ArrayList<FolderModel> mList = new ArrayList<>();
    private FolderAdapter mAdapter;
    /**
     * These result fields start as "0", "0" and "", which is what backNavigation returns when
     * neither the intent JSON nor a tap has set them, for example when back is pressed without the
     * extra.
     */
    private String bucketId = "0";
    private String bucketname = "0";
    private String bucketPath = "";
    private String bucketCount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExSession.getInstance(GalleryFoldersActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_gallery_folders_dark_mode);
        } else {
            setContentView(R.layout.activity_gallery_folders);
        }
        ExResUtils.setStatusBarColor(this, getWindow());

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);

        // Bucket loading runs off the main thread. mList is filled and the intent bucket is added
        // before the adapter is created, so the adapter never sees the list change while loading.
        new Thread() {
            @Override
            public void run() {
                super.run();
                FilePickerUtils.getBuckets1(GalleryFoldersActivity.this, mList);
                // The intent bucket is added only when at least one bucket was found, so an empty
                // list stays empty.
                if (mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        Integer.parseInt(mList.get(i).get_mBucketCount());
                    }
                    // If "photosDetailObj" is missing or is not valid JSON, the intent's bucket
                    // is skipped.
                    String photosDetailObj = getIntent().getStringExtra("photosDetailObj");
                    if (photosDetailObj != null) {
                        try {
                            JSONObject json = new JSONObject(photosDetailObj);
                            FolderModel fm = new FolderModel();
                            // optString gives "" for a missing key, so a JSON object without these
                            // keys still adds an entry with empty fields. The id and name also
                            // become the result if back is pressed without a tap.
                            bucketId = json.optString("bucketid");
                            bucketname = json.optString("bucketname");
                            bucketCount = json.optString("imagesCount");
                            fm.set_mBucketId(bucketId);
                            fm.set_mBucketName(bucketname);
                            fm.set_mBucketCount(bucketCount);
                            fm.set_mBucketData(json.optString("bucketdata"));
                            // Index 0 puts the intent bucket first and moves every found bucket
                            // one position down, which onItemClick positions reflect.
                            mList.add(0, fm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    // Views may only be touched on the UI thread, so control returns there before
                    // the RecyclerView is wired up.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mrecyclerview = findViewById(R.id.mrecyclerview);
                            GridLayoutManager gaggeredgridlayoutmanger = new GridLayoutManager(getApplicationContext(), 2);
                            mrecyclerview.setLayoutManager(gaggeredgridlayoutmanger);
                            mAdapter = new FolderAdapter(GalleryFoldersActivity.this, mList);
                            mrecyclerview.setAdapter(mAdapter);
                            mAdapter.setBucketListListener(GalleryFoldersActivity.this);

                            showContentPlaceholderAnimation(false);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();

        ImageView imgPrevious = findViewById(R.id.imgPrevious);
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Function used to inject the shimmer animation view.
     */
    private void initContentPlaceholderAnimation() {
        // This must run after setContentView and before showContentPlaceholderAnimation, which
        // uses this field.
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Function used to load the shimmering animation view.
     *
     * @param show Boolean true value will show the animation whereas false will
     *             stop the animation and hides the placeholder.
     */
    private void showContentPlaceholderAnimation(final boolean show) {
        try {
            if (show) {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns the current field values. bucketPath stays "" unless an item was tapped, because
        // the intent JSON never sets it.
        backNavigation();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mList as it was given to the adapter, so 0 is the intent bucket when
        // one was added.
        FolderModel folderModel = mList.get(position);
        bucketId = folderModel.get_mBucketId();
        bucketname = folderModel.get_mBucketName();
        bucketPath = folderModel.get_mBucketPath();
        backNavigation();
    }

    /**
     * Return back to the calling activity with the information of the selected Bucket.
     */
    public void backNavigation() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("bucketid", bucketId);
        returnIntent.putExtra("bucketname", bucketname);
        returnIntent.putExtra("bucketPath", bucketPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
