/*
 * Hosts a photo editing screen: it shows a cached input image and lets the user apply one named
 * filter, brightness, contrast, rotation and zoom, and emoji and text stickers; on apply it draws
 * the visible preview into a bitmap that replaces the input in BitmapCache. Two cache keys carry
 * the image: IMAGE_EDIT_BITMAP holds the input and, after apply, the result, while
 * IMAGE_EDITING_BITMAP holds the working image that brightness and contrast start from. A second
 * view, imgAdjustPreview, starts from the bitmap of the ExImageViewSingleton view and gets the
 * same filter and tone changes, and leaving the Adjust menu draws that view into the working
 * image. The bottom menu and onClick switch tools by setting mSelectedMenu, clearing frameTools
 * and adding a fragment, a seekbar or the text dialog. The activity finishes with RESULT_OK and an
 * isEdited extra, or with RESULT_CANCELED after the user confirms a discard.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.CacheStore;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExImageViewSingleton;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.dialogs.TextEditorDialogFragment;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragment;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.listeners.OnImageEventsListener;
import com.lorrenia.explurgercamera_module.models.FilterModel;
import com.lorrenia.explurgercamera_module.views.ExCustomSeekbar;
import com.lorrenia.explurgercamera_module.views.ExStickers.BitmapStickerIcon;
import com.lorrenia.explurgercamera_module.views.ExStickers.DeleteIconEvent;
import com.lorrenia.explurgercamera_module.views.ExStickers.DrawableSticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.Sticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.ExStickers.ZoomIconEvent;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.GridLinesView;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static com.lorrenia.explurgercamera_module.Utils.BitmapProcessing.*;
import static com.lorrenia.explurgercamera_module.Utils.Constants.IMAGE_EDITING_BITMAP;
import static com.lorrenia.explurgercamera_module.Utils.Constants.IMAGE_EDIT_BITMAP;

/**
 * Acts as its own click listener for every button and menu row, dispatching by view id in onClick,
 * and receives the picked filter from FiltersListPreviewFragment and the picked emoji string from
 * EmojiViewFragment through the two interaction interfaces.
 */
public class ExMediaEditingActivity extends AppCompatActivity implements View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener, EmojiViewFragment.OnEmojiFragmentInteractionListener {
    private ConstraintLayout constraintPreview;
    private FrameLayout framePreview;
    private LorreniaImageViewV1 imgAdjustPreview;
    private FrameLayout adjustParent;
    private ImageView imgCanceEdit, imgUndo;
    private RelativeLayout mediaFooter;
    private LinearLayout linApplyContainer;
    /**
     * mSelectedFilter starts at FILTER_Normal and mSelectedMenu at Effects_Filter, which matches
     * the filter list that onCreate adds and the row that makeBottomNavigation highlights first.
     * mediaPath comes from the launching intent and is later swapped for the path CacheStore
     * returns.
     */
    private String title_postfix, mSelectedFilter = FilterUtils.FILTER_Normal, mSelectedMenu = EfffectsUtils.Effects_Filter, mediaPath;
    /**
     * Last whole-number seekbar values for brightness and contrast. Zero means no change; choosing
     * a filter and undo both reset them to zero, and any non-zero value makes sendResult report
     * the image as edited.
     */
    private int mSelectedBrightness=0,mSelectedContrast=0;
    /**
     * The adjust view's image before brightness or contrast, so either is applied to it only once.
     */
    private Bitmap mAdjustBaseBitmap;
    private TextView txtSetttingTitle;
    private SquaredFrameLayout squaredPreview;
    private ImageView imgPreview, imgImageAutofit, imgRotate;
    private FrameLayout frameForStickers, frameTools;
    /**
     * At most one pending seekbar apply exists at a time: each schedule call cancels and purges
     * the previous Timer before making a new one, so a fast drag only applies the latest value.
     */
    private Timer mApplyDelayer;
    /**
     * Text stickers only, keyed by the millisecond value handed to showAaDialog, so that reopening
     * the dialog for a sticker reuses the same StickerView. Emoji stickers are added straight to
     * frameForStickers and never enter this map.
     */
    private Map<Long, StickerView> stickerMaps = new HashMap();
    /**
     * Rotation read from the intent (default 0). It is set on imgAdjustPreview when the adjust
     * image loads and is the baseline sendResult compares the final rotation against.
     */
    private float mediaRotation;
    /**
     * adjustRotation is the number of degrees each rotate tap adds. targetZoom is read from the
     * intent with a default of 1.
     */
    private float adjustRotation = 90, targetZoom = 1;
    /**
     * Set when a rotate animation starts and cleared when it ends; while it is true
     * handleRotateClick ignores taps, so rotations never overlap.
     */
    private boolean isImageRotationInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_media_editing);

        txtSetttingTitle = findViewById(R.id.txtSetttingTitle);
        framePreview = findViewById(R.id.framePreview);
        constraintPreview = findViewById(R.id.constraintPreview);
        squaredPreview = findViewById(R.id.squaredPreview);
        mediaFooter = findViewById(R.id.mediaFooter);
        frameTools = findViewById(R.id.frameTools);
        linApplyContainer = findViewById(R.id.linApplyContainer);
        imgUndo = findViewById(R.id.imgUndo);
        imgCanceEdit = findViewById(R.id.imgCanceEdit);
        frameForStickers = findViewById(R.id.frameForStickers);
        adjustParent = findViewById(R.id.adjustParent);
        imgAdjustPreview = findViewById(R.id.imgAdjustPreview);
        imgPreview = findViewById(R.id.imgPreview);
        gridLines = findViewById(R.id.gridLines);
        imgImageAutofit = findViewById(R.id.imgImageAutofit);
        imgRotate = findViewById(R.id.imgRotate);

        squaredPreview.setOnClickListener(this);
        linApplyContainer.setOnClickListener(this);
        imgUndo.setOnClickListener(this);
        imgCanceEdit.setOnClickListener(this);
        imgImageAutofit.setOnClickListener(this);
        imgRotate.setOnClickListener(this);
        // The title shown is "Edit " followed by this extra, so a missing extra gives the text
        // "Edit null".
        title_postfix = getIntent().getStringExtra("title_postfix");
        mediaPath = getIntent().getStringExtra("mediaPath");
        txtSetttingTitle.setText("Edit " + title_postfix);
        targetZoom=getIntent().getFloatExtra("targetZoom",1);
        mediaRotation=getIntent().getFloatExtra("mediaRotation",0);
        // Only when the intent carries a path that ExUtils.isValid accepts, the image at that path
        // is decoded by Glide and saved to the app cache under the path as key; the rest of
        // onCreate does not wait for this load.
        if (ExUtils.isValid(mediaPath)) {
            Glide.with(this)
                    .asBitmap()
                    .load(mediaPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            BitmapCache.getInstance().saveBitmapToAppCache(mediaPath, bitmap);
                            Handler handler=new Handler();
                            // 100 ms after the cache save, mediaPath is replaced by the path
                            // CacheStore returns for the old value.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPath = CacheStore.getInstance().getCacheMediaPath(mediaPath);
                                }
                            },100);

                        }
                    });
        }
        // The order matters: the previews must be loading before the menu is built, and
        // showFilters adds the filter list into frameTools to match the initial mSelectedMenu of
        // Effects_Filter.
        showOriginalPreview();
        makeBottomNavigation();
        showFilters();

    }

    /**
     * Passes the current filter name into the list fragment and adds it to frameTools; callers
     * that switch back to filters clear frameTools first.
     */
    private void showFilters() {
        addFragment(R.id.frameTools, FiltersListPreviewFragment.newInstance(mSelectedFilter), "FiltersListPreviewFragment");
    }


    /**
     * Uses add rather than replace and keeps no back stack, so the back button goes straight to
     * onBackPressed and its discard dialog. The tag is the string the fragment can later be found
     * by.
     */
    public void addFragment(int id, @NonNull Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager().beginTransaction().add(id, fragment, tag).disallowAddToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Asks the user to confirm discarding. Only a yes answer sets RESULT_CANCELED with an empty
     * intent and closes the screen with a fade; a no leaves everything as it is.
     */
    public void backNavigation() {
        MyToast.alertDialogConfirm(ExMediaEditingActivity.this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isYes) {
                if (isYes) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    /**
     * Resets both previews to the unedited state. It is called on start, on undo, and when the
     * Normal filter is picked, and it also resets mAdjustBaseBitmap, so later brightness or
     * contrast starts from the unfiltered adjust image.
     */
    private void showOriginalPreview() {
        Glide.with(this)
                .asBitmap()
                .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The input image is copied under IMAGE_EDITING_BITMAP, making it the
                        // working image that brightness and contrast are applied to, while
                        // IMAGE_EDIT_BITMAP keeps the input untouched for filters.
                        BitmapCache.getInstance().saveBitmapToCacheV1(IMAGE_EDITING_BITMAP, bitmap);
                        imgPreview.setImageBitmap(bitmap);
                        // The preview container's background takes the dominant color of the
                        // image, which fills the area around an image that does not match the
                        // container's shape.
                        constraintPreview.setBackgroundColor(ExUtils.getDominantColor(bitmap));
                    }
                });
        // The adjust preview starts from the bitmap currently held by the ExImageViewSingleton
        // view rather than from the cache, and copies that view's zoom and the intent's rotation.
        Glide.with(this)
                .asBitmap()
                .load(getOriginalAdjustPreview())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, Transition<? super Bitmap> transition) {
                        imgAdjustPreview.setImageBitmap(resource);
                        // The freshly loaded image becomes the base that brightness and contrast
                        // are applied to on the adjust view, so those effects never build on an
                        // already adjusted bitmap.
                        mAdjustBaseBitmap = resource;
                        // If the singleton view is missing or its zoom cannot be copied, the
                        // exception is swallowed so that rotation and the layout step still run.
                        try{
                            imgAdjustPreview.setZoom(ExImageViewSingleton.getInstance().getExImageView());
                        }catch (Exception ignored){}
                        imgAdjustPreview.setRotation(mediaRotation);
                        // The max zoom depends on the container's measured size, which is only
                        // known after layout, so the calculation waits for the next global layout
                        // pass.
                        ViewTreeObserver viewTreeObserver = constraintPreview.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself first, so the zoom is worked out
                                    // once per load and not on every later layout pass.
                                    constraintPreview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    float viewWidth = constraintPreview.getMeasuredWidth();
                                    float viewHeight = constraintPreview.getMeasuredHeight();
                                    float originalBitmapWidth = resource.getWidth();
                                    float originalBitmapHeight = resource.getHeight();
                                    float ratio = originalBitmapWidth / originalBitmapHeight;
                                    float previewRatio = viewWidth / viewHeight;

                                    // maxfitZoom reduces to long side over short side of the
                                    // bitmap. Example: a 1000x2000 bitmap in a 1080x1080 container
                                    // has ratio 0.5 < 1, so the zoom is 1080 / ((1080 / 2000) *
                                    // 1000) = 1080 / 540 = 2. When the two ratios are equal,
                                    // maxfitZoom keeps its previous value.
                                    if (ratio != previewRatio) {
                                        if (ratio < previewRatio) {
                                            maxfitZoom = viewHeight / (((viewHeight / originalBitmapHeight) * originalBitmapWidth));
                                            imgAdjustPreview.setMaxDoubleTapZoom(maxfitZoom);
                                        } else {
                                            maxfitZoom = viewWidth / (((viewWidth / originalBitmapWidth) * originalBitmapHeight));
                                            imgAdjustPreview.setMaxDoubleTapZoom(maxfitZoom);
                                        }

                                    }
                                    // Zoom focus is the bitmap's center in integer pixels, for
                                    // example (500, 1000) for a 1000x2000 bitmap.
                                    imgAdjustPreview.settargetZoomFocus(resource.getWidth() / 2, resource.getHeight() / 2);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Inflates the menu bar into mediaFooter and tags each row with its effect name;
     * decideWhichMenuSelectionV1 later reads tags to decide which row to highlight.
     */
    private void makeBottomNavigation() {
        View view = getLayoutInflater().inflate(R.layout.media_image_editing_menu, null);
        mediaFooter.addView(view);
        LinearLayout lin_menu_filter = view.findViewById(R.id.lin_menu_filter);
        LinearLayout lin_menu_adjust = view.findViewById(R.id.lin_menu_adjust);
        LinearLayout lin_menu_brightness = view.findViewById(R.id.lin_menu_brightness);
        LinearLayout lin_menu_contrast = view.findViewById(R.id.lin_menu_contrast);
        LinearLayout lin_menu_sticker = view.findViewById(R.id.lin_menu_sticker);
        LinearLayout lin_menu_aa = view.findViewById(R.id.lin_menu_aa);
        lin_menu_filter.setTag(EfffectsUtils.Effects_Filter);
        lin_menu_adjust.setTag(EfffectsUtils.Effects_Adjust);
        lin_menu_brightness.setTag(EfffectsUtils.Effects_Brightness);
        lin_menu_contrast.setTag(EfffectsUtils.Effects_Contrast);
        lin_menu_sticker.setTag(EfffectsUtils.Effects_Emojis);
        lin_menu_aa.setTag(EfffectsUtils.Effects_Aa);

        ImageView imgFilter = view.findViewById(R.id.btm_menu_filter);
        ImageView imgAdjust = view.findViewById(R.id.btm_menu_adjust);
        ImageView imgBrightness = view.findViewById(R.id.btm_menu_brightness);
        ImageView imgContrast = view.findViewById(R.id.btm_menu_contrast);
        ImageView imgSticker = view.findViewById(R.id.btm_menu_sticker);
        ImageView imgAa = view.findViewById(R.id.btm_menu_aa);
        ImageView imgCancel = view.findViewById(R.id.btm_menu_cancel);
        ImageView imgApply = view.findViewById(R.id.btm_menu_done);
        // Highlights the filter entry at start. The layout passed in is the filter row's parent,
        // which makeBottomMenuGradientV1 expects to have a TextView at child 0 and a LinearLayout
        // at child 1.
        makeBottomMenuGradientV1((LinearLayout) lin_menu_filter.getParent(), imgFilter, true);

        lin_menu_filter.setOnClickListener(this);
        lin_menu_adjust.setOnClickListener(this);
        lin_menu_brightness.setOnClickListener(this);
        lin_menu_contrast.setOnClickListener(this);
        lin_menu_sticker.setOnClickListener(this);
        lin_menu_aa.setOnClickListener(this);
    }

    /**
     * Styles one menu entry from its two children: selected gives ex_blue text, a white icon tint
     * and the selected background, and unselected gives gray text, an ex_blue icon tint and the
     * normal background. A layout with other child types at index 0 or 1 throws
     * ClassCastException.
     */
    private void makeBottomMenuGradientV1(LinearLayout linearLayout, ImageView imageView, boolean isSelected) {
        if (isSelected) {
            LinearLayout linImage = (LinearLayout) linearLayout.getChildAt(1);
            TextView txtmenu = (TextView) linearLayout.getChildAt(0);
            txtmenu.setTextColor(getResources().getColor(R.color.ex_blue));

            imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            linImage.setBackground(getResources().getDrawable(R.drawable.view_media_edit_bottom_menu_selected));


        } else {
            LinearLayout linImage = (LinearLayout) linearLayout.getChildAt(1);
            TextView txtmenu = (TextView) linearLayout.getChildAt(0);
            txtmenu.setTextColor(getResources().getColor(R.color.Gray));

            imageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ex_blue)));
            linImage.setBackground(getResources().getDrawable(R.drawable.view_media_edit_bottom_menu_normal));


        }

    }

    /**
     * Restyles every LinearLayout row in the footer's first child so that only the row whose image
     * container's tag equals mSelectedMenu looks selected. It does nothing if the footer's first
     * child is not a LinearLayout.
     */
    private void decideWhichMenuSelectionV1() {
        if (mediaFooter.getChildAt(0) instanceof LinearLayout) {
            LinearLayout linColumn = (LinearLayout) mediaFooter.getChildAt(0);
            for (int i = 0; i < linColumn.getChildCount(); i++) {
                if (linColumn.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linRow = (LinearLayout) linColumn.getChildAt(i);
                    LinearLayout linImage = (LinearLayout) linRow.getChildAt(1);
                    ImageView imgIcon = (ImageView) linImage.getChildAt(0);
                    // The tag is cast to String and dereferenced, so every row's image container
                    // must carry a String tag or this throws.
                    if (((String) linImage.getTag()).equals(mSelectedMenu)) {
                        makeBottomMenuGradientV1(linRow, imgIcon, true);
                    } else {
                        makeBottomMenuGradientV1(linRow, imgIcon, false);
                    }
                }
            }
        }
    }

    /**
     * Spins the adjust preview by adjustRotation degrees over 500 ms at a constant speed.
     * rotationBy adds to the current angle, so taps accumulate: 90, 180, 270, 360 and so on.
     */
    private void handleRotateClick() {
        if (!isImageRotationInProgress) {
            imgAdjustPreview.animate().rotationBy(adjustRotation).setDuration(500)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isImageRotationInProgress = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            super.onAnimationRepeat(animation);

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The flag is set when the animation actually starts and cleared only
                            // in onAnimationEnd.
                            isImageRotationInProgress = true;
                        }

                        @Override
                        public void onAnimationPause(Animator animation) {
                            super.onAnimationPause(animation);

                        }

                        @Override
                        public void onAnimationResume(Animator animation) {
                            super.onAnimationResume(animation);

                        }
                    })
                    .start();
        }
    }

    /**
     * maxfitZoom is set once the adjust image is laid out, currentZoom tracks the zoom the user
     * last reached or chose, and orginalZoom is the reset value 1 used by the autofit button.
     */
    float maxfitZoom = 0, currentZoom = 1, orginalZoom = 1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgRotate) {
            handleRotateClick();


        } else if (v.getId() == R.id.imgImageAutofit) {
            // Autofit: for a square image it resets to orginalZoom and hides the button. Otherwise
            // it toggles: at zoom 1 it jumps to maxfitZoom (for example 2) and records it, and at
            // any other zoom it returns to 1.
            Bitmap bitmap = imgAdjustPreview.getImageBitmap();
            float imageWidth = bitmap.getWidth();
            float imageHeight = bitmap.getHeight();
            if (imageHeight == imageWidth) {
                imgAdjustPreview.setZoom(orginalZoom);
                currentZoom = orginalZoom;
                imgImageAutofit.setVisibility(View.GONE);
            } else {
                if (currentZoom == 1) {
                    imgAdjustPreview.setZoom(maxfitZoom);
                    currentZoom = maxfitZoom;
                } else {
                    imgAdjustPreview.setZoom(orginalZoom);
                    currentZoom = orginalZoom;
                }

                imgImageAutofit.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.lin_menu_filter) {
            // Leaving the Adjust menu draws the adjust view into the working image first, so
            // rotation and zoom done there carry into the next tool and the preview.
            if (mSelectedMenu == EfffectsUtils.Effects_Adjust) {
                setAdjustedBitmapInPreview();
            }
            mSelectedMenu = EfffectsUtils.Effects_Filter;
            decideWhichMenuSelectionV1();
            frameTools.removeAllViews();
            showFilters();
            imgPreview.setVisibility(View.VISIBLE);
            adjustParent.setVisibility(View.GONE);
            gridLines.setVisibility(View.GONE);
            imgImageAutofit.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);

        } else if (v.getId() == R.id.lin_menu_adjust) {
            // Entering Adjust from Brightness or Contrast reapplies the current value to the
            // adjust base image, so the adjust view matches the preview. Any exception here is
            // swallowed and the menu switch goes ahead.
            try {
                Bitmap bitmap = getAdjustBaseBitmap();
                if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness)) {
                    Bitmap adjustedBitmap = changeBitmapContrastBrightness(bitmap, 1, mSelectedBrightness);
                    imgAdjustPreview.setImageBitmap(adjustedBitmap);
                }else if(mSelectedMenu.equals(EfffectsUtils.Effects_Contrast)){
                    Bitmap adjustedBitmap ;
                    float contrastValue=mSelectedContrast;
                    if(mSelectedContrast>0){
                         // The contrast factor is 1 + value / 500 with brightness 0. Example: 250
                         // gives 1.5, -250 gives 0.5, and 0 gives 1, so all three branches compute
                         // the same formula.
                         adjustedBitmap = changeBitmapContrastBrightness(bitmap, 1+(((contrastValue)/500)),0 );

                    }else if(mSelectedContrast==0){
                         adjustedBitmap = changeBitmapContrastBrightness(bitmap, 1 , 0);
                    }else if(mSelectedContrast< 0){
                        adjustedBitmap = changeBitmapContrastBrightness(bitmap, 1+(((contrastValue)/500)), 0 );
                    }else{
                        adjustedBitmap =bitmap;
                    }
                    imgAdjustPreview.setImageBitmap(adjustedBitmap);
                }
            } catch (Exception ex) {

            }
            // Switches to the adjust view: the filtered preview is hidden, the rotate button
            // shows, and frameTools is cleared so no tool panel is shown.
            mSelectedMenu = EfffectsUtils.Effects_Adjust;
            decideWhichMenuSelectionV1();
            frameTools.removeAllViews();
            imgPreview.setVisibility(View.GONE);
            adjustParent.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.VISIBLE);
            Bitmap bitmap = imgAdjustPreview.getImageBitmap();
            float imageWidth = bitmap.getWidth();
            float imageHeight = bitmap.getHeight();
            // The autofit button is hidden only for a square image at zoom 1; a square image that
            // is zoomed, or any non-square image, shows it.
            if (imageHeight == imageWidth && currentZoom != 1) {
                imgImageAutofit.setVisibility(View.VISIBLE);
            } else if (imageHeight == imageWidth && currentZoom == 1) {
                imgImageAutofit.setVisibility(View.GONE);
            } else {
                imgImageAutofit.setVisibility(View.VISIBLE);
            }

            // Grid lines appear while a finger is down on the adjust view and hide on release. The
            // release callback with a zoom value also records currentZoom, which sendResult uses
            // to tell whether zoom changed.
            imgAdjustPreview.setImageEventsListener(new OnImageEventsListener() {
                @Override
                public void detectTouchUp() {
                    gridLines.setVisibility(View.GONE);
                }

                @Override
                public void detectTouchDown() {
                    gridLines.setVisibility(View.VISIBLE);

                }

                @Override
                public void detectTouchUp(float currentZoomValue) {
                    currentZoom = currentZoomValue;
                    // At zoom 1 the button is hidden for a square image and shown otherwise; any
                    // other zoom always shows it so the user can reset.
                    if (currentZoom == 1) {
                        Bitmap bitmap = imgAdjustPreview.getImageBitmap();
                        float imageWidth = bitmap.getWidth();
                        float imageHeight = bitmap.getHeight();
                        if (imageHeight == imageWidth) {
                            imgImageAutofit.setVisibility(View.GONE);

                        } else {
                            imgImageAutofit.setVisibility(View.VISIBLE);
                        }
                    } else {

                        imgImageAutofit.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (v.getId() == R.id.lin_menu_brightness) {
            // The Brightness, Contrast, sticker and text branches share one pattern: snapshot the
            // adjust view if leaving Adjust, set mSelectedMenu, restyle the menu, show the preview
            // over the hidden adjust view and the grid, and replace the tool panel.
            if (mSelectedMenu == EfffectsUtils.Effects_Adjust) {
                setAdjustedBitmapInPreview();
            }
            mSelectedMenu = EfffectsUtils.Effects_Brightness;
            decideWhichMenuSelectionV1();
            imgPreview.setVisibility(View.VISIBLE);
            adjustParent.setVisibility(View.INVISIBLE);
            gridLines.setVisibility(View.INVISIBLE);
            imgImageAutofit.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
            frameTools.removeAllViews();
            // The seekbar reads mSelectedMenu when it is built and on each change, so it must be
            // set before this call.
            makeEffectsSeekbar();


        }else if (v.getId() == R.id.lin_menu_contrast) {
            if (mSelectedMenu == EfffectsUtils.Effects_Adjust) {
                setAdjustedBitmapInPreview();
            }
            mSelectedMenu = EfffectsUtils.Effects_Contrast;
            decideWhichMenuSelectionV1();
            imgPreview.setVisibility(View.VISIBLE);
            adjustParent.setVisibility(View.INVISIBLE);
            gridLines.setVisibility(View.INVISIBLE);
            imgImageAutofit.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
            frameTools.removeAllViews();
            makeEffectsSeekbar();

        } else if (v.getId() == R.id.lin_menu_sticker) {
            if (mSelectedMenu == EfffectsUtils.Effects_Adjust) {
                setAdjustedBitmapInPreview();
            }
            mSelectedMenu = EfffectsUtils.Effects_Emojis;
            decideWhichMenuSelectionV1();
            imgPreview.setVisibility(View.VISIBLE);
            adjustParent.setVisibility(View.INVISIBLE);
            gridLines.setVisibility(View.INVISIBLE);
            imgImageAutofit.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
            frameTools.removeAllViews();
            // A new emoji list fragment is created on every visit; picks arrive in
            // onEmojiFragmentInteraction.
            EmojiViewFragment emojiViewFragment = new EmojiViewFragment();
            addFragment(R.id.frameTools, emojiViewFragment, "EmojiViewFragment");
        } else if (v.getId() == R.id.lin_menu_aa) {
            if (mSelectedMenu == EfffectsUtils.Effects_Adjust) {
                setAdjustedBitmapInPreview();
            }
            mSelectedMenu = EfffectsUtils.Effects_Aa;
            decideWhichMenuSelectionV1();
            imgPreview.setVisibility(View.VISIBLE);
            adjustParent.setVisibility(View.INVISIBLE);
            gridLines.setVisibility(View.INVISIBLE);
            imgImageAutofit.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
            frameTools.removeAllViews();
            // Opens the text dialog for a new sticker: empty text, the current time as its key in
            // stickerMaps, white text, the default typeface and rotation 90.
            showAaDialog("", System.currentTimeMillis(), ContextCompat.getColor(ExMediaEditingActivity.this, com.lorrenia.resources.R.color.white),
                    Typeface.DEFAULT, 90);
            // The sticker layer is hidden while the dialog is open; the dialog's onDone and
            // onBackPressed callbacks both show it again.
            frameForStickers.setVisibility(View.INVISIBLE);

        } else if (v.getId() == R.id.imgCanceEdit) {
            backNavigation();

        } else if(v.getId()==R.id.imgUndo){
            // Undo resets the filter, brightness, contrast and stickers. The undo icon's
            // visibility feeds the "isEdited" flag in sendResult, so it is hidden here.
            mSelectedFilter = FilterUtils.FILTER_Normal;

            mSelectedBrightness=0;
            mSelectedContrast=0;
            // Reloads both previews from their sources and clears every sticker from the layer.
            showOriginalPreview();
            frameForStickers.removeAllViews();
            imgUndo.setVisibility(View.GONE);
        } else if (v.getId() == R.id.linApplyContainer) {
            // Apply: sticker borders and handles are hidden first, so they are not drawn into the
            // saved image.
            if(frameForStickers.getChildCount()>0) {
                for (int j = 0; j < frameForStickers.getChildCount(); j++) {
                    View child = frameForStickers.getChildAt(j);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        stickerView.setBorderVisiblity(false);
                        stickerView.setBorderIconsVisiblity(false);
                    }
                }
            }
            // The capture and result run 100 ms later on the main thread, with the rotate and
            // autofit buttons hidden first.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.gc();
                    imgRotate.setVisibility(View.GONE);
                    imgImageAutofit.setVisibility(View.GONE);
                    ExLog.eLog("stickers frame count", "" + frameForStickers.getChildCount());
                    // With stickers present the whole constraintPreview is drawn, which includes
                    // the sticker layer; without them only framePreview is drawn. Either way the
                    // result replaces IMAGE_EDIT_BITMAP before sendResult finishes the activity.
                    if (frameForStickers.getChildCount() > 0) {
                        saveResultBitmapFromViewCache(constraintPreview);
                    } else {
                        saveResultBitmapFromViewCache(framePreview);
                    }
                    sendResult();
                }
            },100);
        } else if(v.getId()==R.id.squaredPreview){
            // A tap on the preview outside a sticker hides the borders and handles of every
            // sticker, which acts as deselecting them.
            if(frameForStickers.getChildCount()>0){
                for(int i=0;i<frameForStickers.getChildCount();i++){
                    View view= frameForStickers.getChildAt(i);
                    if(view instanceof StickerView){
                        StickerView stickerView=(StickerView)view;
                        stickerView.setBorderVisiblity(false);
                        stickerView.setBorderIconsVisiblity(false);
                    }
                }
            }


        }
    }

    /**
     * "isEdited" is true when the undo icon is visible, or brightness, contrast, rotation or zoom
     * was changed.
     */
    private void sendResult() {
        Intent intent = new Intent();
        // Example: with mediaRotation 0 and four rotate taps, getRotation returns 360, which
        // differs from 0, so isEdited is true.
        if(imgUndo.getVisibility()==View.VISIBLE || mSelectedBrightness!=0 || mSelectedContrast!=0
                || imgAdjustPreview.getRotation()!=mediaRotation || currentZoom!=1){
            intent.putExtra("isEdited", true);
        }else{
            intent.putExtra("isEdited", false);
        }

        // The edited image itself is not put in the intent; the caller finds it under
        // IMAGE_EDIT_BITMAP in BitmapCache.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Draws adjustParent, with the image's current rotation and zoom, into a bitmap of the view's
     * own size and makes it both the working image and the preview. Later brightness, contrast and
     * the final capture then start from what the user saw in Adjust.
     */
    public Bitmap setAdjustedBitmapInPreview() {
        imgRotate.setVisibility(View.GONE);
        imgImageAutofit.setVisibility(View.GONE);
        // The bitmap is sized from the view's current width and height, so the view must have been
        // laid out; Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(adjustParent.getWidth(), adjustParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        adjustParent.draw(canvas);
        BitmapCache.getInstance().saveBitmapToCacheV1(IMAGE_EDITING_BITMAP, bitmap);
        imgPreview.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Saves whatever the given view currently draws, at its on-screen size, as the result under
     * IMAGE_EDIT_BITMAP. The same zero-size rule applies as for the adjust snapshot.
     */
    public void saveResultBitmapFromViewCache(View fromView) {
        Bitmap bitmap = Bitmap.createBitmap(fromView.getWidth(), fromView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        fromView.draw(canvas);
        BitmapCache.getInstance().saveBitmapToCacheV1(IMAGE_EDIT_BITMAP, bitmap);
    }

    /**
     * Shows the text editor and turns its output bitmap into a sticker. The key currentMillis
     * links the dialog to a StickerView in stickerMaps: a new key creates a sticker, and a known
     * key replaces that sticker's drawable.
     */
    private void showAaDialog(String sticker_text, long currentMillis, int textColor, Typeface selectedTypeFace, int rotation) {

        TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment
                .show(ExMediaEditingActivity.this, sticker_text, currentMillis, textColor, rotation);

        // Not cancelable, so a tap outside the dialog does not dismiss it; only its own done or
        // back paths end it.
        textEditorDialogFragment.setCancelable(false);

        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(Bitmap inputBitmap, String inputText, int colorCode, long currentMillis, Typeface selectedTypeFace,
                               int rotation) {

                frameForStickers.setVisibility(View.VISIBLE);
                // Finishing any text marks the image as edited through the undo icon, which
                // sendResult reads.
                imgUndo.setVisibility(View.VISIBLE);
                final StickerView stickerView;
                // Looks the key up in stickerMaps; a double-tapped sticker comes back here with
                // its old key, so its existing view is found and reused.
                if (stickerMaps.get(currentMillis) != null) {
                    stickerView = stickerMaps.get(currentMillis);
                } else {
                    stickerView = new StickerView(ExMediaEditingActivity.this);
                }

                BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaEditingActivity.this, R.drawable.sticker_ic_close_white_18dp),
                        BitmapStickerIcon.LEFT_TOP);
                deleteIcon.setIconEvent(new DeleteIconEvent());

                BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaEditingActivity.this, R.drawable.sticker_ic_scale_white_18dp),
                        BitmapStickerIcon.RIGHT_BOTOM);
                zoomIcon.setIconEvent(new ZoomIconEvent());

                // Each sticker gets a delete handle at the top left and a scale handle at the
                // bottom right; the handle events decide what a drag on each does.
                stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

                Drawable drawable = new BitmapDrawable(getResources(), inputBitmap);


                stickerView.setLocked(false);
                stickerView.setScaleAllowed(true);
                // A view without a parent is new: it is added to the layer and given its first
                // sticker. A reused view already in the layer swaps its drawable through replace.
                if (stickerView.getParent() == null) {
                    frameForStickers.addView(stickerView);

                    stickerView.addSticker(new DrawableSticker(drawable));

                } else {
                    stickerView.replace(new DrawableSticker(drawable));
                }

                // Put back under the same key, so further edits of this text keep hitting the same
                // view.
                stickerMaps.put(currentMillis, stickerView);
                stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                    @Override
                    public void onStickerAdded(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerClicked(@NonNull Sticker sticker) {
                        // Tapping a sticker shows its border and handles; the preview tap and
                        // apply paths hide them again.
                        stickerView.setBorderIconsVisiblity(true);
                        stickerView.setBorderVisiblity(true);
                    }

                    @Override
                    public void onStickerDeleted(@NonNull Sticker sticker) {
                    }

                    @Override
                    public void onStickerDragFinished(@NonNull Sticker sticker) {
                    }

                    @Override
                    public void onStickerTouchedDown(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerZoomFinished(@NonNull Sticker sticker) {
                    }

                    @Override
                    public void onStickerFlipped(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                        // Double-tapping reopens the editor with the text, color, typeface and
                        // rotation from the last onDone, under the same key, so the result
                        // replaces this sticker.
                        showAaDialog(inputText, currentMillis, colorCode, selectedTypeFace, rotation);
                    }
                });
            }

            // Closing the dialog with back adds nothing and only shows the sticker layer that was
            // hidden before the dialog opened.
            @Override
            public void onBackPressed() {
                frameForStickers.setVisibility(View.VISIBLE);
            }

            @Override
            public void setAttributes(EditText editText) {

            }
        });

    }

    /**
     * Guide lines over the adjust view, shown while the user touches it and hidden on release or
     * when another tool is chosen.
     */
    private GridLinesView gridLines;

    /**
     * Builds a seekbar for whichever of Brightness or Contrast mSelectedMenu names, starting at
     * that effect's stored value so reopening a tool keeps its position, and adds it to the
     * cleared frameTools.
     */
    private void makeEffectsSeekbar() {

        final View view = getLayoutInflater().inflate(R.layout.view_effects_seekbar, null);
        final ExCustomSeekbar customseek = view.findViewById(R.id.customSeekBar);
        if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness)) {
            customseek.setProgress(mSelectedBrightness);
        }else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast)) {
            customseek.setProgress(mSelectedContrast);
        }
        customseek.setOnSeekBarChangeListener(new ExCustomSeekbar.OnSeekBarChangeListener() {


            @Override
            public void onOnSeekBarValueChange(ExCustomSeekbar bubbleSeekBar, double progressFloat) {
                try {
                    // The slider reports a double; it is rounded to the nearest int, for example
                    // 12.6 becomes 13 and -12.4 becomes -12, and the stored value is updated
                    // before the apply is scheduled.
                    int progress = (int) Math.round(progressFloat);
                    if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness)) {
                        mSelectedBrightness=progress;
                        scheduleBrightnessEffectApply(progress);
                    }else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast)) {
                        mSelectedContrast=progress;
                        scheduleContrastEffectApply(progress);
                    }

                } catch (Exception e) {

                }
            }




        });
        frameTools.addView(view);

    }

    /**
     * Applies brightness 10 ms after the last change. A newer call within that time cancels this
     * Timer, so only the final position of a quick drag is rendered.
     */
    private void scheduleBrightnessEffectApply(final int value) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the bitmap work and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The preview is adjusted from IMAGE_EDITING_BITMAP, not from its own last
                        // output, so brightness never stacks. The adjust view gets the same
                        // brightness applied to its base image, which keeps the chosen filter.
                        Bitmap original = BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDITING_BITMAP);

                        Bitmap adjustedBitmap = changeBitmapContrastBrightness(original, 1, value);

                        imgPreview.setImageBitmap(adjustedBitmap);

                        Bitmap decodeFsorAdjustBitmap = getAdjustBaseBitmap();

                        // The adjust view gets the same brightness applied to its base image
                        // rather than to its current bitmap, so repeated changes do not stack
                        // there either.
                        Bitmap adjustedAdjustBitmap = changeBitmapContrastBrightness(decodeFsorAdjustBitmap, 1, value);
                        loadEffectsOnAdjustUsingGlide(adjustedAdjustBitmap);

                    }
                });
            }
        }, 10);
    }
    /**
     * Same debounce and thread handling as brightness, with the value turned into the contrast
     * factor 1 + value / 500 and brightness 0, applied to both the working image and the adjust
     * base image.
     */
    private void scheduleContrastEffectApply(final int value) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap original = BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDITING_BITMAP);
                        Bitmap adjustedBitmap;
                        float contrastValue=value;

                        // Example: value 100 gives a factor of 1.2 and value -100 gives 0.8; at 0
                        // the factor is 1.
                        if(value>0){
                            adjustedBitmap = changeBitmapContrastBrightness(original, 1+(((contrastValue)/500)),0 );
                            imgPreview.setImageBitmap(adjustedBitmap);
                            Bitmap decodeFsorAdjustBitmap = getAdjustBaseBitmap();
                            Bitmap adjustedAdjustBitmap = changeBitmapContrastBrightness(decodeFsorAdjustBitmap, 1+(((contrastValue)/500)), 0);
                            loadEffectsOnAdjustUsingGlide(adjustedAdjustBitmap);
                        }else if(value==0){
                            adjustedBitmap = changeBitmapContrastBrightness(original, 1, 0);
                            imgPreview.setImageBitmap(adjustedBitmap);
                            Bitmap decodeFsorAdjustBitmap = getAdjustBaseBitmap();
                            Bitmap adjustedAdjustBitmap = changeBitmapContrastBrightness(decodeFsorAdjustBitmap, 1, 0);
                            loadEffectsOnAdjustUsingGlide(adjustedAdjustBitmap);
                        }else if(value<0){
                            adjustedBitmap = changeBitmapContrastBrightness(original, 1+(((contrastValue)/500)), 0 );
                            imgPreview.setImageBitmap(adjustedBitmap);
                            Bitmap decodeFsorAdjustBitmap = getAdjustBaseBitmap();
                            Bitmap adjustedAdjustBitmap = changeBitmapContrastBrightness(decodeFsorAdjustBitmap, 1+(((contrastValue)/500)), 0);
                            loadEffectsOnAdjustUsingGlide(adjustedAdjustBitmap);
                        }

                    }
                });
            }
        }, 10);
    }

    @Override
    public void onFiltersPreviewFragmentInteraction(FilterModel item) {
        System.gc();
        mSelectedBrightness=0;
        mSelectedContrast=0;
        mAdjustBaseBitmap = null;
        mSelectedFilter = item.get_mEffectName();
        applyFiltersToPreview();
        // Picking Normal shows the undo icon only if stickers remain, since that is then the only
        // edit left; any other filter shows it.
        if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
            imgUndo.setVisibility(frameForStickers.getChildCount() > 0 ? View.VISIBLE : View.GONE);
           showOriginalPreview();

        } else {
            imgUndo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image the adjust view starts from, taken from the shared ExImageViewSingleton view;
     * filters on the adjust side are always applied to this bitmap.
     */
    private Bitmap getOriginalAdjustPreview() {
        return ExImageViewSingleton.getInstance().getExImageView().getImageBitmap();
    }

    /**
     * Fills the base lazily from whatever the adjust view shows at the first call after a reset,
     * and returns the same bitmap afterwards until showOriginalPreview or a filter choice replaces
     * or clears it.
     */
    private Bitmap getAdjustBaseBitmap() {
        if (mAdjustBaseBitmap == null) {
            mAdjustBaseBitmap = imgAdjustPreview.getImageBitmap();
        }
        return mAdjustBaseBitmap;
    }

    /**
     * Every filter is applied to the untouched input under IMAGE_EDIT_BITMAP and to the
     * singleton's bitmap, never to the previous result, so switching filters replaces rather than
     * stacks. A name that matches no branch changes nothing.
     */
    private void applyFiltersToPreview() {
        if (mSelectedFilter.equals(FilterUtils.FILTER_Highlight)) {
            loadFiltersOnPreviewUsingGlide(applyHighlightTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyHighlightTransformation(getOriginalAdjustPreview()));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Snow)) {

            loadFiltersOnPreviewUsingGlide(applySnowTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applySnowTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Emboss)) {

            loadFiltersOnPreviewUsingGlide(applyEmbossTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyEmbossTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_1977)) {

            loadFiltersOnPreviewUsingGlide(apply1977Transformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), 1.05f, 1));
            loadEffectsOnAdjustUsingGlide(apply1977Transformation(getOriginalAdjustPreview(), 1.05f, 1));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Slumber)) {

            loadFiltersOnPreviewUsingGlide(applySlumberTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applySlumberTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Inkwell)) {

            loadFiltersOnPreviewUsingGlide(applyInkwellTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyInkwellTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Kelvin)) {

            loadFiltersOnPreviewUsingGlide(applyKelvinTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyKelvinTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Brannan)) {

            loadFiltersOnPreviewUsingGlide(applyBrannanTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyBrannanTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Moon)) {

            loadFiltersOnPreviewUsingGlide(applyMoonTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), 1.05f, 1));
            loadEffectsOnAdjustUsingGlide(applyMoonTransformation(getOriginalAdjustPreview(), 1.05f, 1));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Reflection)) {

            loadFiltersOnPreviewUsingGlide(applyReflectionTransfromation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyReflectionTransfromation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Lum)) {

            loadFiltersOnPreviewUsingGlide(applyLumTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), 80));
            loadEffectsOnAdjustUsingGlide(applyLumTransformation(getOriginalAdjustPreview(), 80));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Nostalgic)) {

            loadFiltersOnPreviewUsingGlide(applNnostalgicTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applNnostalgicTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Blur)) {

            loadFiltersOnPreviewUsingGlide(applyBlurTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyBlurTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Soften)) {

            loadFiltersOnPreviewUsingGlide(applySoftenTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applySoftenTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Sunshine)) {

            loadFiltersOnPreviewUsingGlide(applySunshineTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), 100, 100));
            loadEffectsOnAdjustUsingGlide(applySunshineTransformation(getOriginalAdjustPreview(), 100, 100));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Film)) {

            loadFiltersOnPreviewUsingGlide(applyFilmTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyFilmTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Binary)) {

            loadFiltersOnPreviewUsingGlide(applyBinaryTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyBinaryTransformation(getOriginalAdjustPreview()));

        }  else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Blue)) {

            loadFiltersOnPreviewUsingGlide(applyAlphaBlueTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyAlphaBlueTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Pink)) {

            loadFiltersOnPreviewUsingGlide(applyAlphaPinkTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyAlphaPinkTransformation(getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Quarters)) {

            loadFiltersOnPreviewUsingGlide(applyQuartersTransformationV1(ExMediaEditingActivity.this, BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP)));
            loadEffectsOnAdjustUsingGlide(applyQuartersTransformationV1(ExMediaEditingActivity.this, getOriginalAdjustPreview()));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Frame)) {

            loadFiltersOnPreviewUsingGlide(addFrameTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), 30, Color.RED, false));
            loadEffectsOnAdjustUsingGlide(addFrameTransformation(getOriginalAdjustPreview(),30, Color.RED, false));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_WaterMark)) {

            loadFiltersOnPreviewUsingGlide(addWaterMarkTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(IMAGE_EDIT_BITMAP), "Photoloft", 30, Color.RED, 3.0f, 3.0f, false));
            loadEffectsOnAdjustUsingGlide(addWaterMarkTransformation(getOriginalAdjustPreview(),"Photoloft", 30, Color.RED, 3.0f, 3.0f, false));

        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
            showOriginalPreview();
        }
    }

    /**
     * Routes the filtered bitmap through Glide and, when it is delivered, makes it the working
     * image under IMAGE_EDITING_BITMAP, shows it, and recolors the background from it, so
     * brightness and contrast then build on the filtered image.
     */
    private void loadFiltersOnPreviewUsingGlide(final Bitmap bitmap) {
        Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, Transition<? super Bitmap> transition) {

                        BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);
                        imgPreview.setImageBitmap(bitmap);
                        constraintPreview.setBackgroundColor(ExUtils.getDominantColor(bitmap));

                    }
                });
    }

    /**
     * Only changes what the adjust view shows; it does not touch mAdjustBaseBitmap or the cache,
     * so tone changes keep using the base they were given.
     */
    private void loadEffectsOnAdjustUsingGlide(final Bitmap bitmap) {
        Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, Transition<? super Bitmap> transition) {

                        imgAdjustPreview.setImageBitmap(resource);

                    }
                });
    }

    @Override
    public void onEmojiFragmentInteraction(String item) {
        imgUndo.setVisibility(View.VISIBLE);
        int sizeInPx = ExUtils.dpToPx(this, 80);
        final Bitmap bitmap = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        // The text size is 100 px whatever the bitmap's size, so on a screen where 80 dp is fewer
        // pixels than the glyph the emoji is clipped at the edges.
        paint.setTextSize(100);
        // draw text to the Canvas center
        int x = canvas.getWidth()/ 2;
        // Subtracting half of descent plus ascent centers the glyph vertically, because ascent is
        // negative. Example: with a height of 200, ascent -93 and descent 24, y = 100 - (-69 / 2)
        // = 134.5, which is cast to 134.
        int y = (int) ((canvas.getHeight()/ 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.drawText(item, x, y, paint);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        final StickerView stickerView=new StickerView(this);

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        // Each emoji gets its own StickerView added on top of the layer; it is not recorded in
        // stickerMaps, so it is never looked up again.
        frameForStickers.addView(stickerView);
        stickerView.addSticker(new DrawableSticker(drawable));
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.setBorderIconsVisiblity(true);
                stickerView.setBorderVisiblity(true);
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            // Double-tapping an emoji sticker has no effect, unlike text stickers, which reopen
            // the editor.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
    }



}
