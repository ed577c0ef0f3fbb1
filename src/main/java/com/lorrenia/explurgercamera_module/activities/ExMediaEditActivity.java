/*
 * Shows an image file, whose path arrives as the "mediapath" intent extra, above two horizontal
 * strips, filters and effects, that two tabs switch between. A tap on a filter thumbnail arrives
 * in onItemClick. For "Normal" it reloads the original through Glide. For any other name it
 * decodes the file and hands a mutable copy to a setProcessedBitmap task, which applies the named
 * transformation off the main thread and puts the result in imgPreview. mPendingTask holds the
 * latest task so that a newer tap can cancel it before starting another.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.adapters.FiltersListAdapter;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExMediaEditActivity extends AppCompatActivity implements FiltersListAdapter.OnFilterListInteractionListener {
    private RecyclerView filtersRecyclerview,effectsRecyclerview;

    private ImageView imgPreview;
    private String mediapath;


    private List<UploadImageModel> mList = new ArrayList<>();
    private FiltersListAdapter mAdapter;
    /**
     * Latest task started by onItemClick, replaced on each tap; cancelling it keeps an older,
     * still-running task from ever reaching onPostExecute.
     */
    private setProcessedBitmap mPendingTask;

    private List<UploadImageModel> mEffectsList = new ArrayList<>();


    /**
     * Order matters: mList is built from this array in the same order and onItemClick indexes it
     * with the adapter position, so position 0 is "Normal".
     */
    private String[] mFilters = {"Normal", "Reflection", "Slumber",
            "1977", "Inkwell", "Kelvin", "Brannan", "Moon", "Invert"};

    private String[] mEffects = {"Adjust", "Brightness", "Contrast", "Vignette"};

    private TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_media_edit);


        // The same path feeds Glide and BitmapFactory.decodeFile, so it has to be a file path that
        // decodeFile can open.
        mediapath = getIntent().getStringExtra("mediapath");
        imgPreview = findViewById(R.id.imgPreview);
        Glide.with(this)
                .asBitmap()
                .load(mediapath)
                .into(imgPreview);

        ImageView imgCancelPreview = findViewById(R.id.imgCancelPreview);
        imgCancelPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Filter"));
        tabs.addTab(tabs.newTab().setText("Effects"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);


        // Added after both tabs exist, so the automatic selection of the first tab in addTab does
        // not reach this listener while both recycler views are still null.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 1 is the second tab, "Effects"; any other position shows the filter
                // strip.
                if (tab.getPosition() == 1) {
                    filtersRecyclerview.setVisibility(View.GONE);
                    effectsRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    filtersRecyclerview.setVisibility(View.VISIBLE);
                    effectsRecyclerview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();

            }
        });

        for (int i = 0; i < mFilters.length; i++) {

            UploadImageModel mUploadImageModel = new UploadImageModel();
            mUploadImageModel.set_mPath(mediapath);
            mUploadImageModel.set_mTitle(mFilters[i]);

            // The file is decoded afresh for each of the nine entries and squashed to 120x120
            // regardless of aspect, so 1920x1080 also becomes 120x120; false skips bilinear
            // filtering.
            Bitmap bitmap = BitmapFactory.decodeFile(mediapath);
            mUploadImageModel.set_bitmap(Bitmap.createScaledBitmap(bitmap, 120, 120, false));

            mList.add(mUploadImageModel);
        }

        filtersRecyclerview = findViewById(R.id.filtersRecyclerview);
        filtersRecyclerview.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager =new LinearLayoutManager(getApplicationContext());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filtersRecyclerview.setLayoutManager(horizontalLayoutManager);
        mAdapter = new FiltersListAdapter( this,mList);
        filtersRecyclerview.setAdapter(mAdapter);
        // Taps on the filter adapter are delivered to onItemClick below.
        mAdapter.setFilterListener(this);

        // Effect entries get a path and title but no thumbnail bitmap.
        for (int i=0; i<mEffects.length;i++){
            UploadImageModel mUploadImageModel = new UploadImageModel();
            mUploadImageModel.set_mPath(mediapath);
            mUploadImageModel.set_mTitle(mEffects[i]);

            mEffectsList.add(mUploadImageModel);
        }

        effectsRecyclerview = findViewById(R.id.effectsRecyclerview);
        effectsRecyclerview.setHasFixedSize(true);
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(getApplicationContext());
        secondLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectsRecyclerview.setLayoutManager(secondLayoutManager);
    }

    @Override
    public void onItemClick(int position) {
        // Decoded at full size and copied as a mutable ARGB_8888 bitmap, so BitmapProcessing can
        // edit pixels without touching the decoded original.
        final Bitmap bitmap = BitmapFactory.decodeFile(mediapath).copy(Bitmap.Config.ARGB_8888, true);
        if (mPendingTask != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so its stale result never replaces the
            // preview, even after a "Normal" tap.
            mPendingTask.cancel(false);
            mPendingTask = null;
        }
        // "Normal" shows the unfiltered image by loading the file through Glide again instead of
        // starting a task.
        if (mFilters[position].equals("Normal")){
            Glide.with(this)
                    .asBitmap()
                    .load(mediapath)
                    .into(imgPreview);
        } else {
            setProcessedBitmap setProcessedBitmap = new setProcessedBitmap(bitmap);
            mPendingTask = setProcessedBitmap;
            // The filter name travels as strings[0] of doInBackground.
            setProcessedBitmap.execute(mFilters[position]);
        }
    }


    /**
     * One-shot task: holds the bitmap to filter, transforms it on a worker thread and shows the
     * result on the main thread.
     */
    public class setProcessedBitmap extends AsyncTask<String, Void, Bitmap> {

        Bitmap bmp;
        public setProcessedBitmap(Bitmap bmp) {
            this.bmp = bmp;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            // Names are matched exactly and case-sensitively; a name with no branch leaves bmp as
            // the decoded copy, so the preview shows the unfiltered image.
            if (strings[0].equals("Reflection")) {
                bmp = BitmapProcessing.applyReflectionTransfromation(bmp);
            } else if (strings[0].equals("Highlight")) {
                bmp = BitmapProcessing.applyHighlightTransformation(bmp);
            } else if (strings[0].equals("Slumber")) {
                bmp = BitmapProcessing.applySlumberTransformation(bmp);
            } else if (strings[0].equals("Kelvin")) {
                bmp = BitmapProcessing.applyKelvinTransformation(bmp);
            } else if (strings[0].equals("Brannan")) {
                bmp = BitmapProcessing.applyBrannanTransformation(bmp);
            } else if (strings[0].equals("Inkwell")) {
                bmp = BitmapProcessing.applyInkwellTransformation(bmp);
            } else if (strings[0].equals("1977")) {
                bmp = BitmapProcessing.apply1977Transformation(bmp, 150.7f, .9f);
            } else if (strings[0].equals("Moon")) {
                bmp = BitmapProcessing.applyMoonTransformation(bmp, 150.7f, 10);
            } else if (strings[0].equals("Invert")) {
                bmp = BitmapProcessing.applyInvertTransformation(bmp);
            } else if (strings[0].equals("GrayScale")) {
                bmp = BitmapProcessing.applyGrayscaleTransformation(bmp);
            } else if (strings[0].equals("Sepia")) {
                bmp = BitmapProcessing.createSepiaToningEffect(bmp, 150, 0.7, 0.3, 0.12);
            } else if (strings[0].equals("Vignette")) {
                bmp = BitmapProcessing.vignette(bmp);
            } else if (strings[0].equals("Hue")) {
                bmp = BitmapProcessing.applyHueFilter(bmp, 9);
            } else if (strings[0].equals("Boost")) {
                bmp = BitmapProcessing.boost(bmp, 1, 50);
            } else if (strings[0].equals("Sketch")) {
                bmp = BitmapProcessing.Changetosketch(ExMediaEditActivity.this, bmp);
            } else if (strings[0].equals("Noise")) {
                bmp = BitmapProcessing.applyFleaEffect(bmp);
            } else if (strings[0].equals("Snow")) {
                bmp = BitmapProcessing.applySnowEffect(bmp);
            } else if (strings[0].equals("Engrave")) {
                bmp = BitmapProcessing.engrave(bmp);
            } else if (strings[0].equals("Emboss")) {
                bmp =BitmapProcessing.applyEmbossTransformation(bmp);
            }


            return bmp;
        }


        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);


            // onPostExecute runs on the main thread, so the view can be updated directly here.
            imgPreview.setImageBitmap(bitmap);


        }
    }
}
