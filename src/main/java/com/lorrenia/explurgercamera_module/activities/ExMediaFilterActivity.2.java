package com.lorrenia.explurgercamera_module.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExCameraPreviewPager;
import com.lorrenia.explurgercamera_module.views.ExplosionField;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener, MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener
        , MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener, EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {
    private FloatingActionButton filter_addmedia;
    private RelativeLayout filterfooter;
    public ExCameraPreviewPager mPager;
    private ImageView imgCancelPreview;
    private FrameLayout squaredPreview;
    private FrameLayout pagerParent;
    private ImageView imgDeletePreview;
    public PreviewSlidePagerAdapter pagerAdapter;
    private LinearLayout dragger;
    private ImageView imgDeleteBtn;
    ArrayList<UploadImageModel> mList = new ArrayList<UploadImageModel>();
    private RecyclerView mediaRecyclerview;
    private MediaFilterListAdapter mAdapter;
    ItemTouchHelper touchHelper;
    int mediaIdx = 0;
    private ImageView imgMediaDelete;
    private LinearLayout frameToolsMenu;
    private LinearLayout linPreviewContainer;
    private TextView txtMediaInfoLabel;
    private ImageView imgAutofit;
    private ImageView imgSelectedMenu;
    private RelativeLayout frameToolsHdr;
    private RelativeLayout frameToolsYesOrNo;
    private TextView txtToolsDone;
    private TextView txtEditToolTitle;
    private ImageView imgEditDone;
    private ImageView imgEditCancel;
    private FrameLayout frameDelete;
    private FrameLayout frameTools;
    private Handler CheckPreviewProcessHandler;
    private Runnable checkPreviewRunnable;
    AlertDialog alertDialog;
    private String mType;
    private ExplosionField mExplosionField;
    BroadcastReceiver onComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);


        if (ExSession.getInstance(this).isScreenDarkMode())
            setContentView(R.layout.activity_ex_media_filter_dark_mode);
        else setContentView(R.layout.activity_ex_media_filter);


        // The flags overload of registerReceiver exists only from API 26, so older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), 2);
        } else {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        clearGlideMem();
        txtMediaInfoLabel = (TextView) findViewById(R.id.txtMediaInfoLabel);
        imgAutofit = (ImageView) findViewById(R.id.imgAutofit);
        squaredPreview = (FrameLayout) findViewById(R.id.squaredPreview);
        pagerParent = (FrameLayout) findViewById(R.id.pagerParent);
        dragger = (LinearLayout) findViewById(R.id.dragger);
        filter_addmedia = (FloatingActionButton) findViewById(R.id.filter_addmedia);
        imgMediaDelete = (ImageView) findViewById(R.id.imgMediaDelete);
        filterfooter = (RelativeLayout) findViewById(R.id.filterfooter);
        frameToolsHdr = (RelativeLayout) findViewById(R.id.frameToolsHdr);

        frameToolsMenu = (LinearLayout) findViewById(R.id.frameToolsMenu);
        frameTools = (FrameLayout) findViewById(R.id.frameTools);
        frameToolsYesOrNo = (RelativeLayout) findViewById(R.id.frameToolsYesOrNo);
        frameDelete = (FrameLayout) findViewById(R.id.frameDelete);
        imgSelectedMenu = (ImageView) findViewById(R.id.imgSelectedMenu);
        imgEditCancel = (ImageView) findViewById(R.id.imgEditCancel);
        txtEditToolTitle = (TextView) findViewById(R.id.txtEditToolTitle);
        imgEditDone = (ImageView) findViewById(R.id.imgEditDone);
        txtToolsDone = (TextView) findViewById(R.id.txtToolsDone);

        // Fills mList from the launching intent. Everything below that indexes mList depends on
        // this running first.
        addMediaToList(getIntent());

        // With an empty list, no item is selected and mType stays null.
        if (mList.size() > 0) {
            mList.get(mediaIdx).set_isSelected(true);
            // The media type is taken from the first item only. The edit button then treats the
            // whole list as photos or as videos.
            mType = mList.get(0).get_mType();
        }

        imgEditCancel.setOnClickListener(this);
        imgEditDone.setOnClickListener(this);
        txtToolsDone.setOnClickListener(this);

        mPager = (ExCameraPreviewPager) findViewById(R.id.preview_pager);
        setAdapter();
        setMediaListAdapter();
        ImageView imgEditPreview = (ImageView) findViewById(R.id.imgEditPreview);
        imgDeletePreview = (ImageView) findViewById(R.id.imgDeletePreview);
        imgDeleteBtn = (ImageView) findViewById(R.id.imgDeleteBtn);
        imgCancelPreview = (ImageView) findViewById(R.id.imgCancelPreview);
        imgCancelPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigation();
            }
        });


        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.OVAL);
        drawable1.setStroke(3, Color.parseColor("#0D47A1"));
        imgEditPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mType is compared by equals and is null when the list is empty. Neither branch
                // matches any other value.
                if (mType.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                    new prepareForEdit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (mType.equals(Constants.CAPTURE_TYPE_VIDEO)) {

                    Intent in = new Intent(ExMediaFilterActivity.this, ExVideoSettingsActivity.class);
                    in.putExtra("mPath", mList.get(mediaIdx).get_mPath());
                    in.putExtra("mPlaceHolderPath", mList.get(mediaIdx).get_mVideo_placeholder());
                    // The title shows a 1-based position, for example "(2/5)" for index 1 of five
                    // items.
                    String title = "(" + (mediaIdx + 1) + "/" + mList.size() + ")";
                    in.putExtra("title_postfix", title);
                    // The result of the video settings screen comes back under request code 1901.
                    startActivityForResult(in, 1901);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }
        });
        linPreviewContainer = (LinearLayout) findViewById(R.id.linPreviewContainer);
        linPreviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ExMediaFilterActivity.prepareMedia().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // The label always starts at 1 because mediaIdx begins at 0.
        txtMediaInfoLabel.setText("1/" + mList.size() + getSuffixForMediaLabel());

        mExplosionField = ExplosionField.attach2Window(this);


        // Attaches drag handling to the media strip. The strip and its adapter must already be
        // set, so this follows setMediaListAdapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mediaRecyclerview);

        makeEditingOptionsMenu();
        ExResUtils.setStatusBarColor(ExMediaFilterActivity.this, getWindow());

        // Background and window insets are applied inside a try. A failure here leaves the default
        // look and does not stop the screen from opening.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);

            ExResUtils.applyAndroid35(ExMediaFilterActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(ExMediaFilterActivity.this, getWindow());
            if (ExSession.getInstance(ExMediaFilterActivity.this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {

        }


    }



    /**
     * The adapter wraps mList itself, not a copy, so changes to mList show after a notify call.
     */
    private void setMediaListAdapter() {
        mediaRecyclerview = (RecyclerView) findViewById(R.id.mediaRecyclerview);
        mediaRecyclerview.setHasFixedSize(true);
        mediaRecyclerview.setLayoutManager(new RecyclerViewLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new MediaFilterListAdapter(this, mList);

        mediaRecyclerview.setAdapter(mAdapter);
        mAdapter.setFilterListener(this);
        initTouch();
    }

    /**
     * Runs after media preparation. If no video exceeds the trim length, the list is handed to the
     * next screen. Otherwise the user is asked to trim, starting at the first offending item.
     */
    private void finalizePrepareTask(AlertDialog alertDialog, ArrayList<String> tempList) {
        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " onPostExecute", "run end ");

        // find the first video longer than the allowed trim length; if any, ask the user to trim it
        boolean shouldShowTrimmingAlert = false;


        for (int i = 0; i < mList.size(); i++) {
            try {
                // Duration is stored in milliseconds and compared in seconds. For example, 95000
                // ms becomes 95 s, which is flagged when the trim length is 60. An entry whose
                // duration does not parse is skipped by the catch.
                if (((Long.valueOf(mList.get(i).get_mDuration()) / 1000)) > CameraLibrary.myCamera.getVideoTrimLength()) {
                    shouldShowTrimmingAlert = true;
                    // Only the first over-length item is selected, because the loop breaks here.
                    mediaIdx = i;
                    break;
                }
            } catch (Exception e) {

            }
        }

        // The progress dialog is dismissed on both paths, before either navigating away or showing
        // the trim prompt.
        alertDialog.dismiss();
        if (!shouldShowTrimmingAlert) {
            sendDataInResult();

        } else {
            // toMinutes truncates, so a 90 second limit is shown as "1 min".
            MyToast.alertDialogConfirmOK(this, "", "Video duration more than " + TimeUnit.SECONDS.toMinutes(CameraLibrary.myCamera.getVideoTrimLength()) + " min. Please trim!", new MyToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isAccepted) {
                    if (isAccepted) {


                        // Restores each item's path from tempList by index. This relies on
                        // tempList having at least as many entries as mList, in the same order.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).set_mPath(tempList.get(i));
                            try {
                                if (i == mediaIdx) {
                                    mList.get(i).set_isSelected(true);
                                } else {
                                    mList.get(i).set_isSelected(false);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Cleared only when the user accepts, after the paths are copied back.
                        tempList.clear();

                        mAdapter.notifyDataSetChanged();
                        mPager.setCurrentItem(mediaIdx);
                        // Waits 500 ms after moving the pager before hiding the tools menu and
                        // opening the video tiles for the selected item.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameToolsMenu.setVisibility(View.GONE);
                                showVideoTiles();
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * Runs a 3x3 convolution with the given nine coefficients. The result goes into a new
     * ARGB_8888 bitmap the same size as the source. A RenderScript context is created and
     * destroyed on every call.
     */
    public Bitmap doSharpen(Bitmap originalBitmap, float[] sharpenMatrix) {

        // Create a mutable empty bitmap
        Bitmap mutableBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Initialize a new Renderscript
        RenderScript rs = RenderScript.create(this);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(rs, originalBitmap);
        // Input and output allocations must have matching dimensions for forEach, which is why the
        // target bitmap copies the source width and height.
        Allocation output = Allocation.createFromBitmap(rs, mutableBitmap);

        // Create a new ScriptIntrinsicConvolve3x3
        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));

        // Set the convolution input
        convolution.setInput(input);

        // Set the matrix
        convolution.setCoefficients(sharpenMatrix);

        // Finally Execute script and place output on the allocation
        convolution.forEach(output);

        // Copy script result into bitmap
        output.copyTo(mutableBitmap);

        // Destroy the Renderscript
        rs.destroy();

        // Return the sharp bitmap
        return mutableBitmap;
    }

    private Bitmap getHighSharpedBitmap(Bitmap bitmap) {
        // The centre weight minus eight side weights is 2.2 - 8 × 0.15 = 1.0. The kernel sums to
        // 1, so flat areas keep their brightness while edges are boosted.
        float[] mat = {
                -.15f, -.15f, -.15f
                , -.15f, 2.2f, -.15f,
                -.15f, -.15f, -.15f,
        };
        return doSharpen(bitmap, mat);
    }

    /**
     * Returns a bitmap cropped to the box around all pixels whose ARGB value is not 0, fully
     * transparent black. A copy of the source is cut; the input bitmap is not changed.
     */
    public Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int smallX = 0;
        int smallY = 0;
        int largeY = 0;
        int largeX = 0;

        // a zero value means no non-transparent pixel has been found yet
//SCAN FOR LEFT NON-TRANSPARENT PIXEL
        for (int x = 0; x < imgWidth && smallX == 0; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND LEFT PIXEL
                    smallX = x;
                    break;
                }
            }
        }
//SCAN FOR RIGHT NON-TRANSPARENT PIXEL
        for (int x = imgWidth - 1; x >= 0 && largeX == 0; x--) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND RIGHT PIXEL
                    largeX = x;
                    break;
                }
            }
        }
//SCAN FOR TOP PIXEL
        for (int y = 0; y < imgHeight && smallY == 0; y++) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND TOP PIXEL
                    smallY = y;
                    break;
                }
            }
        }
//SCAN FOR BOTTOM PIXEL
        for (int y = imgHeight - 1; y >= 0 && largeY == 0; y--) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND BOTTOM PIXEL
                    largeY = y;
                    break;
                }
            }
        }
        try {
            // Crop to the non-transparent bounds plus a 20 pixel margin on each side. If the
            // margin reaches past an edge, createBitmap throws (for example smallX = 10 gives x =
            // -10), and the catch retries with the exact bounds and no margin.
            bmp = Bitmap.createBitmap(bmp, smallX - 20, smallY - 20, largeX + 20 - (smallX - 20), largeY + 20 - (smallY - 20));//CUT IMAGE
        } catch (Exception e) {
            bmp = Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX, largeY - smallY);//CUT IMAGE
        }

        return bmp;
    }

    private void sendDataInResult() {
        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " onPostExecute", "sendDataInResult ");

        System.gc();
        try {
            // The target screens are resolved by name at run time. If either class cannot be
            // found, the exception is printed and this activity stays open.
            Class classReference = Class.forName("com.lordador.activitys.lorreniaEdit.EditLorreniaActivity");
            Class classReferenceHomeSlide = Class.forName("com.lordador.activitys.HomeSlideActivity");
            Intent go = null;
            if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_EDIT)) {
                if (EditLorreniaActivity.isPreviewEditMode) {

                } else {

                }
                go = new Intent(ExMediaFilterActivity.this, classReference);
            } else {
                if (HomeSlideActivity.mDrawerLayout != null) {
                    go = new Intent(ExMediaFilterActivity.this, classReferenceHomeSlide);
                } else {
                    go = new Intent(ExMediaFilterActivity.this, classReferenceHomeSlide);
                }

            }
            // The whole list, with any paths and selection changes, is passed to the next screen
            // under MEDIA_TO_APP_LIST.
            go.putExtra(Constants.MEDIA_TO_APP_LIST, mList);
            go.putExtra(Constants.MEDIA_TO_APP_KEY, Constants.MEDIA_TO_APP);
            startActivity(go);


            // Finishing removes this screen so going back does not return to the filter view.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, matching the registration in onCreate, before any of the cleanup
        // that may throw.
        unregisterReceiver(onComplete);
        try {
            if (CheckPreviewProcessHandler != null) {
                CheckPreviewProcessHandler.removeCallbacks(checkPreviewRunnable);
            }

            // alertDialog may never have been shown or assigned, so dismissal failures are
            // ignored.
            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
            try {
                pagerAdapter = null;
                mPager = null;
            } catch (Exception e) {

            }
            System.gc();
            // super.onDestroy sits inside the try. If an earlier step throws, the exception is
            // only logged.
            super.onDestroy();
        } catch (Exception e) {
            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onDestroy " + e.toString());
        }

    }
}
