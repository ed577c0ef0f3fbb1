/*
 * Runs an image editor screen over a bitmap that other code stores in BitmapCache. The incoming
 * image (IMAGE_EDITING_BITMAP) is shown in imgPreview, and the bottom menu switches the tool area
 * between a filter list, a drag-to-adjust preview, brightness and contrast seekbars, emoji
 * stickers and a text dialog. Overlay filters are computed by BitmapProcessing from
 * IMAGE_EDIT_BITMAP and stored as IMAGE_EDITING_Effects_BITMAP, which the seekbars then rework;
 * the OpenGL renderer applies android.media.effect effects and reads each frame back into the
 * cache. The string mCurrentFilter carries the active mode between handlers. Apply captures
 * squaredPreview into IMAGE_EDIT_BITMAP and returns RESULT_OK with an isEdited flag; Cancel
 * returns RESULT_CANCELED.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.Utils.openGl.GLToolbox;
import com.lorrenia.explurgercamera_module.Utils.openGl.TextureRenderer;
import com.lorrenia.explurgercamera_module.adapters.EffectsListAdapter;
import com.lorrenia.explurgercamera_module.adapters.MediaFiltersAdapter;
import com.lorrenia.explurgercamera_module.dialogs.EDialog;
import com.lorrenia.explurgercamera_module.dialogs.TextEditorDialogFragment;
import com.lorrenia.explurgercamera_module.fragments.EffectsListFragment;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragment;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.listeners.OnImageEventsListener;
import com.lorrenia.explurgercamera_module.listeners.eDialogClickListener;
import com.lorrenia.explurgercamera_module.models.EffectsModel;
import com.lorrenia.explurgercamera_module.models.FilterModel;
import com.lorrenia.explurgercamera_module.views.ExCustomSeekbar;
import com.lorrenia.explurgercamera_module.views.ExStickers.BitmapStickerIcon;
import com.lorrenia.explurgercamera_module.views.ExStickers.DeleteIconEvent;
import com.lorrenia.explurgercamera_module.views.ExStickers.DrawableSticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.ExStickers.ZoomIconEvent;
import com.lorrenia.explurgercamera_module.views.LorreniaImageView;
import com.lorrenia.explurgercamera_module.views.GridLinesView;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own GLSurfaceView renderer and as the callback target of the filter-list,
 * effects-list and emoji fragments and adapters, so these fragments report selections straight
 * into this activity's fields. Two of the adapter callbacks have empty bodies and do nothing here.
 */
public class ExMediaSettingsActivity extends AppCompatActivity implements GLSurfaceView.Renderer, MediaFiltersAdapter.OnMediaFilterListInteractionListener,
        EffectsListAdapter.OnEffectsListInteractionListener, EmojiViewFragment.OnEmojiFragmentInteractionListener, EffectsListFragment.OnEffectsListFragmentInteractionListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener {

    /**
     * Captures the visible square preview, including the image and any stickers laid over it, into
     * IMAGE_EDIT_BITMAP, then runs onSaved. This is the bitmap the caller receives after Apply.
     */
    public void saveResultBitmapFromViewCache(final Runnable onSaved) {

        // Both sizes come from the laid-out view. Bitmap.createBitmap rejects a zero width or
        // height, so the preview must have been measured before this runs.
        int width = squaredPreview.getWidth();
        int height = squaredPreview.getHeight();

        // PixelCopy for a Window needs API 26 (O). Older devices fall back to the view's drawing
        // cache in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] location = new int[2];
            // PixelCopy takes its source rectangle in window coordinates, so the view's offset
            // inside the window is added. For example, a 1080 by 1080 preview placed at (0, 120)
            // gives the rect (0, 120, 1080, 1200).
            squaredPreview.getLocationInWindow(location);

            // A Handler built with no looper argument binds to the calling thread's looper. The
            // Apply button calls this from a main-thread postDelayed runnable, so the copy
            // callback, the cache write and onSaved all run on the main thread.
            final Handler handler = new Handler();
            try {
                Rect rect = new Rect(location[0], location[1], location[0] + width, location[1] + height);
                // The copy is asynchronous. The cache is written later in the callback, on the
                // main-thread handler created above, and copyResult is not checked; onSaved runs
                // only then.
                PixelCopy.request(getWindow(), rect, b, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        // possible to handle other result codes ...
                        BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDIT_BITMAP, b);
                        onSaved.run();
                    }
                }, handler);
            } catch (Exception e) {
                // If the request throws (for example, when the window has no surface yet), onSaved
                // still runs, so the activity still finishes. The cache then keeps whatever it
                // already held under IMAGE_EDIT_BITMAP.
                onSaved.run();
            }
        } else {

            // On the pre-O path the capture is synchronous. The drawing cache is read into a new
            // bitmap before the cache is disabled again, because turning the cache off frees the
            // bitmap it held.
            squaredPreview.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(squaredPreview.getDrawingCache());

            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDIT_BITMAP, bitmap);
            squaredPreview.setDrawingCacheEnabled(false);
            onSaved.run();
        }
    }

    private TextView txtSetttingTitle;
    private FrameLayout frameTools;
    private SquaredFrameLayout squaredPreview;
    private LorreniaImageView imgAdjustPreview;
    private LinearLayout linApplyContainer;
    private ImageView imgPreview, imgUndo, imgCanceEdit;
    private ProgressBar filterProgressbar;
    /**
     * The effect context and the current effect belong to the GL thread. They are created in
     * onDrawFrame and initEffect, never on the main thread.
     */
    private EffectContext mEffectContext;
    private Effect mEffect;
    private GLSurfaceView mEffectView;
    /**
     * Holds the active mode: a FilterUtils filter name, an EfffectsUtils effect name, or the
     * literal "Edit" that the done, cancel and filter-tab handlers set. It is also part of the
     * cache key that getSurfaceBitmap writes under.
     */
    private String mCurrentFilter = FilterUtils.FILTER_Normal;
    /**
     * Set once the first frame has created the effect context, the renderer and the input texture.
     * Until then every onDrawFrame retries that setup.
     */
    private boolean mInitialized = false;
    /**
     * The input bitmap's size, taken in loadTextures. It is passed to Effect.apply so that the
     * output texture matches the input.
     */
    private int mImageWidth;
    private int mImageHeight;
    private TextureRenderer mTexRenderer = new TextureRenderer();
    /**
     * Two texture names: index 0 holds the uploaded input bitmap, and index 1 receives the effect
     * output that renderResult draws whenever a filter other than Normal is active.
     */
    private int[] mTextures = new int[2];
    private GridLinesView gridLines;
    /**
     * getClass() returns the runtime class, so a subclass gets its own simple name in the prefix.
     * The full key is this prefix followed by mCurrentFilter, and the OpenGL branch of
     * setPreviewBitmap reads with that same key.
     */
    public String TAG_CACHE_IMAGE_PREFIX = this.getClass().getSimpleName() + "_100_";


    private boolean isImagesCache = false;
    /**
     * The parameter passed to the GL brightness and contrast effects. It is set to 1f each time an
     * effect is chosen from the effects list.
     */
    private float calculatedValue = 1f;
    private String title_postfix;
    private RelativeLayout mediaFooter;
    private TabLayout tabs;
    /**
     * The pending debounce timer for the seekbars. Each new seekbar value cancels it and replaces
     * it, so only the latest value gets applied.
     */
    private Timer mApplyDelayer;
    /**
     * The last filter picked from the filter list. It is passed to
     * FiltersListPreviewFragment.newInstance whenever the list is rebuilt from the filter tab.
     */
    private String mSelectedFilter = FilterUtils.FILTER_Normal;
    /**
     * Their view tags store the last seekbar progress for brightness and contrast as Integer
     * objects. makeEffectsSeekbar restores the seekbar position from these tags.
     */
    private TextView txt_menu_Brightness, txt_menu_Contrast;
    private Map<Long, StickerView> stickerMaps = new HashMap<Long, StickerView>();
    private Map<Long, Object> textMaps = new HashMap<Long, Object>();
    protected boolean printOptionEnable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_media_settings);
        // If the caller sends no such extra, this is null, and string concatenation then shows
        // "Edit null" in the title.
        title_postfix = getIntent().getStringExtra("title_postfix");
        txtSetttingTitle = findViewById(R.id.txtSetttingTitle);
        mediaFooter = findViewById(R.id.mediaFooter);
        frameTools = findViewById(R.id.frameTools);
        imgAdjustPreview = findViewById(R.id.imgAdjustPreview);
        squaredPreview = findViewById(R.id.squaredPreview);
        imgPreview = findViewById(R.id.imgPreview);
        gridLines = findViewById(R.id.gridLines);
        // The grid overlay is visible only while a finger is down on the adjust preview. The float
        // variant of detectTouchUp does nothing here.
        imgAdjustPreview.setImageEventsListener(new OnImageEventsListener() {
            @Override
            public void detectTouchDown() {
                gridLines.setVisibility(View.VISIBLE);
            }

            @Override
            public void detectTouchUp() {
                gridLines.setVisibility(View.GONE);
            }

            @Override
            public void detectTouchUp(float val) {

            }
        });

        // Glide delivers the bitmap asynchronously, so both previews stay empty until
        // onResourceReady runs. The same bitmap also seeds IMAGE_EDITING_Effects_BITMAP, the base
        // that the brightness and contrast seekbars recompute from.
        Glide.with(this)
                .asBitmap()
                .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                        imgPreview.setImageBitmap(resource);
                        imgAdjustPreview.setImageBitmap(resource);
                    }
                });
        mEffectView = ((GLSurfaceView) findViewById(R.id.effectsview));
        // GLSurfaceView requires the client version to be set before setRenderer, and
        // setRenderMode after it; calling them in another order throws IllegalStateException.
        mEffectView.setEGLContextClientVersion(2);
        mEffectView.setRenderer(this);
        // With RENDERMODE_WHEN_DIRTY, onDrawFrame runs only on requestRender or on surface
        // changes, not continuously. That matters because each frame rebuilds the effect and reads
        // all the pixels back.
        mEffectView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        filterProgressbar = findViewById(R.id.filterProgressbar);
        linApplyContainer = findViewById(R.id.linApplyContainer);
        // Apply first hides every sticker's border and handles, then waits 500 ms so the preview
        // redraws without them before its pixels are captured. Without the delay, the capture
        // could include the handles.
        linApplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove border icons from all stickers
                if (squaredPreview.getChildCount() > 0) {
                    for (int i = 0; i < squaredPreview.getChildCount(); i++) {
                        View child = squaredPreview.getChildAt(i);
                        if (child instanceof StickerView) {
                            ((StickerView) child).setBorderVisiblity(false);
                            ((StickerView) child).setBorderIconsVisiblity(false);

                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The result is set once the capture is in the cache.
                        saveResultBitmapFromViewCache(new Runnable() {
                            @Override
                            public void run() {
                                // Set Result
                                Intent intent = new Intent();
                                // The isEdited flag is read from the undo button's visibility.
                                // Overlay and OpenGL filters, emojis and brightness changes make
                                // it visible, and undo or choosing no filter hides it. Contrast
                                // changes alone leave it as they found it.
                                if (imgUndo.getVisibility() == View.VISIBLE)
                                    intent.putExtra("isEdited", true);
                                else
                                    intent.putExtra("isEdited", false);
                                // The result is set before finish(), so the caller receives
                                // RESULT_OK together with the intent. The fade transition replaces
                                // the default animation for this exit.
                                setResult(RESULT_OK, intent);
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                    }
                }, 500);

            }
        });
        imgUndo = findViewById(R.id.imgUndo);
        // Undo goes back to IMAGE_EDIT_BITMAP. It shows that bitmap, copies it over
        // IMAGE_EDITING_BITMAP so later snapshots start from it again, hides undo, and removes
        // every sticker view from the preview.
        imgUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgPreview.setVisibility(View.VISIBLE);
                Glide.with(ExMediaSettingsActivity.this)
                        .asBitmap()
                        .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP))
                        .into(imgPreview);
                // This stores the same bitmap reference under a second key. Snapshots that
                // decideWhichMenuSelectionV1 and the done button took earlier are overwritten
                // here.
                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP,
                        BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP));
                imgUndo.setVisibility(View.INVISIBLE);
                // Remove All Emojis and Strikers
                for (int i = squaredPreview.getChildCount() - 1; i >= 0; i--) {
                    View child = squaredPreview.getChildAt(i);
                    if (child instanceof StickerView) {
                        squaredPreview.removeView(child);
                    }
                }
                // The filter list is rebuilt only when tabs exists and its first tab is selected;
                // otherwise the tool area is left as it is.
                if (tabs != null && tabs.getSelectedTabPosition() == 0) {
                    frameTools.removeAllViews();
                    addFragment(R.id.frameTools, new FiltersListPreviewFragment(), "EffectsListFragment");
                }
            }
        });
        imgCanceEdit = findViewById(R.id.imgCanceEdit);
        imgCanceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigation();
            }
        });

        // Sets the start state: the filter list is in the tool area, the mode is Normal
        // (renderResult then draws the raw texture), imgPreview is shown and the GL view is
        // hidden.
        filterProgressbar.setVisibility(View.INVISIBLE);
        addFragment(R.id.frameTools, FiltersListPreviewFragment.newInstance(mSelectedFilter), "FiltersListPreviewFragment");

        setCurrentFilter(FilterUtils.FILTER_Normal);
        imgPreview.setVisibility(View.VISIBLE);
        mEffectView.setVisibility(View.GONE);
        makeBottomNavigation();
        txtSetttingTitle.setText("Edit " + title_postfix);
        // Tapping the preview outside a sticker hides every sticker's border and handles, the same
        // way Apply does before it captures.
        squaredPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove border icons from all stickers
                for (int i = 0; i < squaredPreview.getChildCount(); i++) {
                    View child = squaredPreview.getChildAt(i);
                    if (child instanceof StickerView) {
                        ((StickerView) child).setBorderIconsVisiblity(false);
                        ((StickerView) child).setBorderVisiblity(false);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the cancel icon instead of finishing at
        // once.
        backNavigation();
    }

    public void backNavigation() {
        // "Yes" dismisses the dialog and finishes with RESULT_CANCELED and an empty intent.
        // Nothing is written to IMAGE_EDIT_BITMAP on this path. "No" only dismisses the dialog.
        final EDialog dialog = new EDialog(ExMediaSettingsActivity.this, "Do you want to discard changes ?", "", false, "Yes", "No", new eDialogClickListener() {
            @Override
            public void onClick(EDialog EDialog) {
                EDialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, new eDialogClickListener() {
            @Override
            public void onClick(EDialog EDialog) {
                EDialog.dismiss();
            }
        }, true, false);

        dialog.show();
    }

    /**
     * Gives the text item an oval badge. When selected it has a blue fill, a white 2-pixel stroke
     * and white text; otherwise a white fill, a blue stroke and black text.
     */
    private void makeBottomMenuGradient(TextView txtName, boolean isSelected) {

        GradientDrawable shape = new GradientDrawable();
        if (isSelected) {
            txtName.setTextColor(Color.WHITE);
            shape.setColor(getResources().getColor(R.color.ex_blue));
            shape.setStroke(2, Color.WHITE);
        } else {
            txtName.setTextColor(Color.BLACK);
            shape.setColor(getResources().getColor(com.lorrenia.resources.R.color.white));
            shape.setStroke(2, getResources().getColor(R.color.ex_blue));
        }
        shape.setShape(GradientDrawable.OVAL);
        txtName.setBackground(shape);
    }

    /**
     * Expects a fixed layout: child 0 is the label TextView and child 1 is the LinearLayout that
     * gets the background. Any other structure throws ClassCastException.
     */
    private void makeBottomMenuGradientV1(LinearLayout linearLayout, ImageView imgMenu, boolean isSelected) {
        if (isSelected) {
            LinearLayout linBackground = (LinearLayout) linearLayout.getChildAt(1);
            TextView txtName = (TextView) linearLayout.getChildAt(0);
            txtName.setTextColor(getResources().getColor(R.color.ex_blue));
            imgMenu.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            linBackground.setBackground(getResources().getDrawable(R.drawable.view_media_edit_bottom_menu_selected));
        } else {
            LinearLayout linBackground = (LinearLayout) linearLayout.getChildAt(1);
            TextView txtName = (TextView) linearLayout.getChildAt(0);

            txtName.setTextColor(getResources().getColor(R.color.Gray));
            imgMenu.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ex_blue)));
            linBackground.setBackground(getResources().getDrawable(R.drawable.view_media_edit_bottom_menu_normal));
        }
    }

    /**
     * Does two jobs. It restyles the footer so that only the item whose tag equals mediaFooter's
     * tag looks selected. It then saves the work of the tool being left, judged by mCurrentFilter.
     * Callers set the new tag and call this before they change mCurrentFilter, so the old mode is
     * still in place.
     */
    private void decideWhichMenuSelectionV1() {
        if (mediaFooter.getChildAt(0) instanceof LinearLayout) {
            LinearLayout linLayout = (LinearLayout) mediaFooter.getChildAt(0);
            for (int i = 0; i < linLayout.getChildCount(); i++) {
                if (linLayout.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) linLayout.getChildAt(i);
                    LinearLayout linTabs = (LinearLayout) linearLayout.getChildAt(1);
                    ImageView imgMenu = (ImageView) linTabs.getChildAt(0);
                    // Every tab container must carry a String tag from makeBottomNavigation,
                    // because a missing tag would throw on equals. For example, with footer tag
                    // "B", only lin_menu_brightness is styled as selected.
                    String tabValue = (String) mediaFooter.getTag();
                    if (((String) linTabs.getTag()).equals(tabValue)) {
                        makeBottomMenuGradientV1(linearLayout, imgMenu, true);
                    } else {
                        makeBottomMenuGradientV1(linearLayout, imgMenu, false);

                    }
                }
            }
        }
        // Check Selected Tab And Bitmaps
        if (mCurrentFilter.equals(EfffectsUtils.Effects_Adjust)) {
            imgAdjustPreview.setDrawingCacheEnabled(true);
            imgAdjustPreview.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(imgAdjustPreview.getDrawingCache());
            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);
            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, bitmap);
            imgAdjustPreview.setDrawingCacheEnabled(false);
            imgPreview.setImageBitmap(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP));

        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness) || mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
            // When leaving brightness or contrast, imgPreview is measured UNSPECIFIED and laid out
            // at its measured size so its drawing cache holds the adjusted image. That snapshot
            // goes only to IMAGE_EDITING_BITMAP; the effects base keeps the value it had before.
            imgPreview.setDrawingCacheEnabled(true);
            imgPreview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            imgPreview.layout(0, 0, imgPreview.getMeasuredWidth(), imgPreview.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(imgPreview.getDrawingCache());
            // Keep the preview with brightness / contrast applied
            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);
            imgPreview.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Builds the footer anew each time it is called. The six tool items get one-letter tags that
     * decideWhichMenuSelectionV1 compares against mediaFooter's tag, the filter item starts
     * selected, and the done and cancel icons are wired here too.
     */
    private void makeBottomNavigation() {
        mediaFooter.removeAllViews();
        View bottomViewRoot = (View) getLayoutInflater().inflate(R.layout.media_settings_bottom_navigation, null);
        LinearLayout lin_menu_filter = bottomViewRoot.findViewById(R.id.lin_menu_filter);
        LinearLayout lin_menu_adjust = bottomViewRoot.findViewById(R.id.lin_menu_adjust);
        LinearLayout lin_menu_brightness = bottomViewRoot.findViewById(R.id.lin_menu_brightness);

        LinearLayout lin_menu_contrast = bottomViewRoot.findViewById(R.id.lin_menu_contrast);
        LinearLayout lin_menu_sticker = bottomViewRoot.findViewById(R.id.lin_menu_sticker);
        LinearLayout lin_menu_aa = bottomViewRoot.findViewById(R.id.lin_menu_aa);
        lin_menu_filter.setTag("F");
        lin_menu_adjust.setTag("A");
        lin_menu_brightness.setTag("B");
        lin_menu_contrast.setTag("C");
        lin_menu_sticker.setTag("S");
        lin_menu_aa.setTag("T");

        ImageView btm_menu_filter = bottomViewRoot.findViewById(R.id.btm_menu_filter);
        ImageView btm_menu_adjust = bottomViewRoot.findViewById(R.id.btm_menu_adjust);
        ImageView btm_menu_brightness = bottomViewRoot.findViewById(R.id.btm_menu_brightness);

        ImageView btm_menu_contrast = bottomViewRoot.findViewById(R.id.btm_menu_contrast);
        ImageView btm_menu_sticker = bottomViewRoot.findViewById(R.id.btm_menu_sticker);
        ImageView btm_menu_aa = bottomViewRoot.findViewById(R.id.btm_menu_aa);

        ImageView btm_menu_cancel = bottomViewRoot.findViewById(R.id.btm_menu_cancel);
        ImageView btm_menu_done = bottomViewRoot.findViewById(R.id.btm_menu_done);
        TextView txt_menu_Filter = bottomViewRoot.findViewById(R.id.txt_menu_Filter);
        TextView txt_menu_Adjust = bottomViewRoot.findViewById(R.id.txt_menu_Adjust);
        txt_menu_Brightness = bottomViewRoot.findViewById(R.id.txt_menu_Brightness);
        txt_menu_Contrast = bottomViewRoot.findViewById(R.id.txt_menu_Contrast);
        TextView txt_menu_Sticker = bottomViewRoot.findViewById(R.id.txt_menu_Sticker);
        TextView txt_menu_Text = bottomViewRoot.findViewById(R.id.txt_menu_Text);

        // Stores the tags as Integer objects, because makeEffectsSeekbar unboxes them with an
        // (int) cast, and a tag of any other type would throw ClassCastException there.
        txt_menu_Brightness.setTag(0);
        txt_menu_Contrast.setTag(0);

        mediaFooter.setTag("F");
        makeBottomMenuGradientV1((LinearLayout) lin_menu_filter.getParent(), btm_menu_filter, true);
        makeBottomMenuGradientV1((LinearLayout) lin_menu_adjust.getParent(), btm_menu_adjust, false);
        makeBottomMenuGradientV1((LinearLayout) lin_menu_brightness.getParent(), btm_menu_brightness, false);
        makeBottomMenuGradientV1((LinearLayout) lin_menu_contrast.getParent(), btm_menu_contrast, false);
        makeBottomMenuGradientV1((LinearLayout) lin_menu_sticker.getParent(), btm_menu_sticker, false);
        makeBottomMenuGradientV1((LinearLayout) lin_menu_aa.getParent(), btm_menu_aa, false);
        // decideWhichMenuSelectionV1 runs before mCurrentFilter becomes "Edit", so it still sees
        // the tool being left and can save its result.
        lin_menu_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("F");
                decideWhichMenuSelectionV1();
                frameTools.removeAllViews();
                addFragment(R.id.frameTools, FiltersListPreviewFragment.newInstance(mSelectedFilter), "EffectsListFragment");
                mCurrentFilter = "Edit";
                setHdrTiitle();
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
            }
        });
        // Done saves the current tool's result and then swaps the footer for the effects list. The
        // Adjust branch here captures squaredPreview, so sticker views on it are included, while
        // decideWhichMenuSelectionV1 captures only imgAdjustPreview.
        btm_menu_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness) || mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
                    imgPreview.setDrawingCacheEnabled(true);

                    imgPreview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    imgPreview.layout(0, 0, imgPreview.getMeasuredWidth(), imgPreview.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(imgPreview.getDrawingCache());
                    // Keep the preview with brightness / contrast applied
                    BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);
                    imgPreview.setDrawingCacheEnabled(false);

                } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Adjust)) {
                    squaredPreview.setDrawingCacheEnabled(true);
                    squaredPreview.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(squaredPreview.getDrawingCache());
                    BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);
                    BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, bitmap);
                    squaredPreview.setDrawingCacheEnabled(false);
                    imgPreview.setImageBitmap(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP));
                }
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);

                frameTools.removeAllViews();
                mediaFooter.removeAllViews();
                addFragment(R.id.frameTools, new EffectsListFragment(), "EffectsListFragment");
                // "Edit" matches no branch in decideWhichMenuSelectionV1 or the done handler, so a
                // second tap saves nothing more.
                mCurrentFilter = "Edit";
                setHdrTiitle();
            }
        });
        // Cancel takes no snapshot. It resets the mode to "Edit" and shows the effects list, and
        // imgPreview keeps whatever bitmap it currently displays.
        btm_menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentFilter = "Edit";
                setHdrTiitle();
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
                frameTools.removeAllViews();
                addFragment(R.id.frameTools, new EffectsListFragment(), "EffectsListFragment");
            }
        });
        lin_menu_aa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("T");
                decideWhichMenuSelectionV1();
                // makeBottomMenuGradient runs after the V1 restyle and gives the text label its
                // oval selected badge on top of it.
                makeBottomMenuGradient(txt_menu_Text, true);
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
                // The id is the current time in milliseconds, so two quick taps within the same
                // millisecond would share one id. With size 0, the text size set in setAttributes
                // becomes 0 divided by density plus 0.3, which is 0.3.
                showAaDialog("", System.currentTimeMillis(), ContextCompat.getColor(ExMediaSettingsActivity.this, com.lorrenia.resources.R.color.white), Typeface.DEFAULT, 0);
                mCurrentFilter = EfffectsUtils.Effects_Aa;
                setHdrTiitle();
            }
        });
        lin_menu_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("S");
                decideWhichMenuSelectionV1();
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
                frameTools.removeAllViews();
                addFragment(R.id.frameTools, new EmojiViewFragment(), "EmojiViewFragment");
                mCurrentFilter = EfffectsUtils.Effects_Emojis;
                setHdrTiitle();
            }
        });
        // decideWhichMenuSelectionV1 must run while mCurrentFilter still names the old tool.
        // makeEffectsSeekbar reads mCurrentFilter to choose which saved progress to restore, so
        // the mode is set to Brightness before the seekbar is built.
        lin_menu_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("B");
                decideWhichMenuSelectionV1();
                mCurrentFilter = EfffectsUtils.Effects_Brightness;
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
                makeEffectsSeekbar(25);
                mCurrentFilter = EfffectsUtils.Effects_Brightness;
                setHdrTiitle();
            }
        });
        // The order follows the brightness handler: save the old tool, switch the mode to
        // Contrast, then build the seekbar from txt_menu_Contrast's saved progress.
        lin_menu_contrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("C");
                decideWhichMenuSelectionV1();
                mCurrentFilter = EfffectsUtils.Effects_Contrast;
                imgAdjustPreview.setVisibility(View.INVISIBLE);
                imgPreview.setVisibility(View.VISIBLE);
                makeEffectsSeekbar(25);
                mCurrentFilter = EfffectsUtils.Effects_Contrast;
                setHdrTiitle();
            }
        });
        // Adjust shows no tool panel. The user works on imgAdjustPreview directly, and its touch
        // listener toggles the grid lines.
        lin_menu_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaFooter.setTag("A");
                decideWhichMenuSelectionV1();
                imgAdjustPreview.setVisibility(View.VISIBLE);
                imgPreview.setVisibility(View.INVISIBLE);
                frameTools.removeAllViews();

                mCurrentFilter = EfffectsUtils.Effects_Adjust;
                setHdrTiitle();
            }
        });
        mediaFooter.addView(bottomViewRoot);
    }

    private void setCurrentFilter(String filter) {
        mCurrentFilter = filter;
    }

    /**
     * Runs on the GL thread for every drawn frame. It releases the previous effect and creates a
     * new one for mCurrentFilter. Bitmap filters compute an overlay from IMAGE_EDIT_BITMAP with
     * BitmapProcessing, so each frame repeats that CPU work; built-in effects only take the
     * parameters set here.
     */
    private void initEffect() {
        EffectFactory effectFactory = mEffectContext.getFactory();
        if (mEffect != null) {
            mEffect.release();
        }

        // The comparisons run top to bottom, so the first filter name that matches picks the
        // effect.
        if (mCurrentFilter.equals(FilterUtils.FILTER_Reflection)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyReflectionTransfromation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Film)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyFilmTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Sunshine)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applySunshineTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 100, 100));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Soften)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applySoftenTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Blur)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyBlurTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Lum)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyLumTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 80));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Nostalgic)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applNnostalgicTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Highlight)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyHighlightTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Snow)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applySnowTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Emboss)) {

            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyEmbossTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_1977)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.apply1977Transformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 150.7f, .9f));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Slumber)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applySlumberTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Inkwell)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyInkwellTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Kelvin)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyKelvinTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Brannan)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyBrannanTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Moon)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyMoonTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 150.7f, 10f));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Invert)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BITMAPOVERLAY);
            mEffect.setParameter("bitmap", BitmapProcessing.applyInvertTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)));
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_AutoFix)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_AUTOFIX);
            mEffect.setParameter("scale", .5f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_BlackWhite)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BLACKWHITE);
            mEffect.setParameter("black", .1f);
            mEffect.setParameter("white", .7f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_CrossProcess)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_CROSSPROCESS);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Documentary)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_DOCUMENTARY);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Duotone)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_DUOTONE);
            mEffect.setParameter("first_color", Color.YELLOW);
            mEffect.setParameter("second_color", Color.DKGRAY);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_FillLight)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FILLLIGHT);
            mEffect.setParameter("strength", .8f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Fisheye)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FISHEYE);
            mEffect.setParameter("scale", .5f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Flip_Vertical)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
            mEffect.setParameter("vertical", true);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Flip_Horizontal)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
            mEffect.setParameter("horizontal", true);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Grain)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_GRAIN);
            mEffect.setParameter("strength", 1.0f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Grayscale)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_GRAYSCALE);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Lomoish)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_LOMOISH);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Negative)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_NEGATIVE);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Posterize)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_POSTERIZE);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Rotate)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_ROTATE);
            mEffect.setParameter("angle", 180);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Saturate)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SATURATE);
            mEffect.setParameter("scale", .5f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Sepia)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SEPIA);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Sharpen)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SHARPEN);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Warm)) {
            // Warm and Cool share EFFECT_TEMPERATURE and differ only in scale: .9 for Warm and 0
            // for Cool.
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TEMPERATURE);
            mEffect.setParameter("scale", .9f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Cool)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TEMPERATURE);
            mEffect.setParameter("scale", 0.f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Tint)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TINT);
            mEffect.setParameter("tint", Color.MAGENTA);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Vignette)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_VIGNETTE);
            mEffect.setParameter("scale", .5f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_Straighten)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_STRAIGHTEN);
            mEffect.setParameter("angle", 45f);
        } else if (mCurrentFilter.equals(FilterUtils.FILTER_RedEye)) {

        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness)) {
            // calculatedValue is 1f after every effects-list pick, and nothing in the shown code
            // changes it, so these two effects get the parameter 1.
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BRIGHTNESS);
            mEffect.setParameter("brightness", calculatedValue);
        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
            mEffect = effectFactory.createEffect(EffectFactory.EFFECT_CONTRAST);
            mEffect.setParameter("contrast", calculatedValue);
        }
    }

    /**
     * Needs the current GL context, so it is called only from onDrawFrame. Only texture 0 receives
     * image data; texture 1 gets its content when Effect.apply writes to it. A missing cached
     * bitmap throws here, and onDrawFrame's catch leaves mInitialized false so the next frame
     * tries again.
     */
    private void loadTextures() {
        // Generate textures
        GLES20.glGenTextures(2, mTextures, 0);

        // Load input bitmap
        Bitmap bitmap = BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP);
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        // The renderer needs the image size alongside the view size from onSurfaceChanged to place
        // the texture inside the view.
        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);

        // Upload to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Set texture parameters
        GLToolbox.initTexParams();
    }


    /**
     * Setup is deferred to the first onDrawFrame, which creates the EffectContext from the GL
     * context current at that point.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mTexRenderer != null) {
            mTexRenderer.updateViewSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            if (!mInitialized) {
                //Only need to do this once
                mEffectContext = EffectContext.createWithCurrentGlContext();
                mTexRenderer.init();
                loadTextures();
                mInitialized = true;
            }
            // With Normal, no effect is built, and renderResult draws the input texture unchanged.
            if (!mCurrentFilter.equals(FilterUtils.FILTER_Normal)) {
                // Re-create the effect for the current filter and apply it
                initEffect();
                applyEffect();
            }
            renderResult();
            // Export Bitmap
            getSurfaceBitmap();
        } catch (Exception ee) {

        }
    }

    /**
     * Reads texture 0 and writes texture 1 at the input image's size. A null effect skips the
     * apply, and errors from apply are ignored, so texture 1 keeps its earlier content.
     */
    private void applyEffect() {
        try {
            if (mEffect != null) {
                mEffect.apply(mTextures[0], mImageWidth, mImageHeight, mTextures[1]);
            }
        } catch (Exception ee) {

        }
    }

    private void renderResult() {
        if (!mCurrentFilter.equals(FilterUtils.FILTER_Normal)) {
            //render the result of applyEffect()
            mTexRenderer.renderTexture(mTextures[1]);
        } else {
            //if no effect is chosen, just render the original bitmap
            mTexRenderer.renderTexture(mTextures[0]);
        }
    }

    /**
     * Method used for add fragment to a container
     *
     * @param containerId the container id
     * @param fragment    the new fragment
     * @param fragmentTag the new fragment tag
     */
    public void addFragment(
            int containerId,
            @NonNull Fragment fragment,
            @NonNull String fragmentTag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }


    @Override
    public void onEffectsItemClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
    }

    private void showAaDialog(String initialText, long initialTextId, int colorCode, Typeface fontStyle, float fontSize) {
        // The dialog receives the start text, id and color. Font style and size are applied to its
        // EditText through setAttributes.
        TextEditorDialogFragment textEditorDialogFragment =
                TextEditorDialogFragment.show(this, initialText, initialTextId, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void setAttributes(EditText mAddTextEditText) {
                // Set fontStyle
                mAddTextEditText.setTypeface(fontStyle);
                // Set fontSize
                mAddTextEditText.setTextSize((fontSize / getResources().getDisplayMetrics().density) + 0.3f);
            }

            @Override
            public void onDone(Bitmap bitmap, String inputText, int colorCode, long textId, Typeface seletedTypeFace, int selectedFontSize) {

            }

            @Override
            public void onBackPressed() {
            }
        });
    }

    @Override
    public void onEmojiFragmentInteraction(String emoji) {
        imgUndo.setVisibility(View.VISIBLE);
        // 70 dp becomes pixels, for example 210 at density 3. The TextView is laid out at that
        // square size, because a view that is never attached has no size unless layout is called.
        int size = ExUtils.dpToPx(this, 70f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Render the emoji text into a view to get its bitmap
        TextView emojiView = new TextView(this);
        emojiView.layout(0, 0, size, size);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80f);
        emojiView.setGravity(Gravity.CENTER);
        emojiView.setPadding(10, 10, 10, 10);
        emojiView.setTextColor(Color.WHITE);
        emojiView.setText(emoji);
        emojiView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = emojiView.getDrawingCache();
        // size / 2 is integer division before the widening, so an odd size of 211 gives 105.0.
        float offset = size / 2;
        canvas.drawBitmap(drawingCache, offset, offset, null);
        // The sticker uses a bitmap made from the TextView's drawing cache: 80-pixel white text
        // centered with 10-pixel padding.
        Bitmap emojiBitmap = Bitmap.createBitmap(emojiView.getDrawingCache());
        BitmapDrawable emojiDrawable = new BitmapDrawable(getResources(), emojiBitmap);
        StickerView stickerView = new StickerView(this);
        BitmapStickerIcon[] icons = new BitmapStickerIcon[2];
        icons[0] = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        icons[0].setIconEvent(new DeleteIconEvent());
        // The second argument is the icon position that StickerView uses. The close icon gets
        // DeleteIconEvent and the scale icon gets ZoomIconEvent.
        icons[1] = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        icons[1].setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(icons));
        squaredPreview.addView(stickerView);
        stickerView.addSticker(new DrawableSticker(emojiDrawable));
    }

    /**
     * Chooses the preview by filter type. Overlay filters are computed from IMAGE_EDIT_BITMAP, the
     * unfiltered source, so picking one filter after another never stacks them. OpenGL filters
     * show the frame cached by getSurfaceBitmap. NONE restores the source and resets the seekbar
     * tags. Any other type, such as the empty string passed from onEffectsFragmentInteraction,
     * changes nothing.
     */
    private void setPreviewBitmap(String filterType) {
        Context context = getApplicationContext();
        String effectMode = mCurrentFilter;
        // Each overlay branch runs its BitmapProcessing call on the calling thread while the Glide
        // argument is evaluated, so only delivery goes through Glide. The result becomes the new
        // effects base for the brightness and contrast seekbars, then the preview.
        if (filterType.equals(FilterUtils.TYPE_FILTER_OVERLAY)) {
            imgUndo.setVisibility(View.VISIBLE);
            if (effectMode.equals(FilterUtils.FILTER_Highlight)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyHighlightTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Snow)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applySnowTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Emboss)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyEmbossTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);

                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_1977)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.apply1977Transformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 1.05f, 1f))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Slumber)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applySlumberTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);

                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Inkwell)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyInkwellTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);

                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Kelvin)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyKelvinTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Brannan)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyBrannanTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Moon)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyMoonTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 1.05f, 1f))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Reflection)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyReflectionTransfromation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Lum)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyLumTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 80))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Nostalgic)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applNnostalgicTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Blur)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyBlurTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Soften)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applySoftenTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Sunshine)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applySunshineTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 100, 100))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Film)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyFilmTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Binary)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyBinaryTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Alpha_Blue)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyAlphaBlueTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Alpha_Pink)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyAlphaPinkTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Quarters)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.applyQuartersTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_Frame)) {

                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.addFrameTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 30, Color.RED, false))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            } else if (effectMode.equals(FilterUtils.FILTER_WaterMark)) {
                Glide.with(context)
                        .asBitmap()
                        .load(BitmapProcessing.addWaterMarkTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), "Sample Studio", 30f, Color.RED, 3.0f, 3.0f, false))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                                imgPreview.setImageBitmap(resource);
                            }
                        });
            }
        } else if (filterType.equals(FilterUtils.TYPE_FILTER_OPENGL)) {
            imgUndo.setVisibility(View.VISIBLE);
            // The key is the prefix plus the filter name that getSurfaceBitmap wrote. If no frame
            // has been rendered for this filter, the lookup can return null, and
            // setImageBitmap(null) leaves the preview empty.
            imgPreview.setImageBitmap(BitmapCache.getInstance().retrieveBitmapFromCacheV1(TAG_CACHE_IMAGE_PREFIX + mCurrentFilter));
        } else if (filterType.equals(FilterUtils.TYPE_FILTER_NONE)) {
            imgUndo.setVisibility(View.INVISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP, resource);
                            imgPreview.setImageBitmap(resource);
                            // The saved seekbar progress is reset to 0 only after the source
                            // bitmap arrives, so a brightness or contrast seekbar opened later
                            // starts at zero.
                            txt_menu_Brightness.setTag(0);
                            txt_menu_Contrast.setTag(0);
                        }
                    });

        }
    }

    @Override
    public void onEffectsFragmentInteraction(EffectsModel item) {
        calculatedValue = 1f;
        mCurrentFilter = item.get_mEffectName();
        setHdrTiitle();
        if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness) || mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
            makeEffectsSeekbar(25);
        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Emojis)) {
            frameTools.removeAllViews();
            addFragment(R.id.frameTools, new EmojiViewFragment(), "EmojiViewFragment");
            mEffectView.setVisibility(View.INVISIBLE);
            setPreviewBitmap("");
        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Aa)) {
            frameTools.removeAllViews();
        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Adjust)) {
            frameTools.removeAllViews();
            mEffectView.setVisibility(View.INVISIBLE);
            imgAdjustPreview.setVisibility(View.VISIBLE);
            imgPreview.setVisibility(View.INVISIBLE);
            imgAdjustPreview.setImageBitmap(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP));
            setPreviewBitmap("");
        }
    }

    /**
     * Always sets the same title text and shows the cancel and apply controls, whatever mode was
     * chosen.
     */
    public void setHdrTiitle() {
        txtSetttingTitle.setText("Edit " + title_postfix);
        imgCanceEdit.setVisibility(View.VISIBLE);
        linApplyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFiltersPreviewFragmentInteraction(FilterModel item) {
        mCurrentFilter = item.get_mEffectName();
        mSelectedFilter = item.get_mEffectName();
        setPreviewBitmap(item.get_mEffectType());
    }

    /**
     * Debounces brightness changes. Each new value cancels the pending Timer and its thread, and a
     * fresh Timer fires after 10 ms. The work moves to the UI thread because it replaces
     * imgPreview's bitmap.
     */
    private void scheduleBrightnessEffectApply(final int value) {
        imgUndo.setVisibility(View.VISIBLE);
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
                        // Always starts from IMAGE_EDITING_Effects_BITMAP rather than the shown
                        // image, so changes do not pile up. Moving to 10 and then to 15 applies
                        // brightness 15 once, with contrast held at 1.0.
                        Bitmap bitmap = BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP), 1.0f, value);
                        imgPreview.setImageBitmap(bitmap);
                    }
                });
            }
        }, 10);
    }

    /**
     * Works like the brightness debounce but maps progress to a contrast factor of 1 + value / 500
     * with brightness 0. A value of 25 gives 1.05, -25 gives 0.95, and 0 gives 1.0. It does not
     * touch the undo button.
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
                        if (value > 0) {
                            imgPreview.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP), 1.0f + (float) value / 500f, 0));
                        } else if (value == 0) {
                            imgPreview.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP), 1.0f, 0));
                        } else if (value < 0) {
                            imgPreview.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_Effects_BITMAP), 1.0f + (float) value / 500f, 0));
                        }
                    }
                });
            }
        }, 10);
    }

    /**
     * Replaces the tool area with a fresh seekbar. Its start progress is read from the tag that
     * matches mCurrentFilter, so callers must set the mode first; with any other mode, the
     * progress is left at the seekbar's default.
     */
    private void makeEffectsSeekbar(int maxValue) {
        frameTools.removeAllViews();
        View viewEffectsSeekBar = (View) getLayoutInflater().inflate(R.layout.view_effects_seekbar, null);
        ExCustomSeekbar exCustomSeekbar = viewEffectsSeekBar.findViewById(R.id.customSeekBar);
        // Retrieve the value and set the progress based on Effects Selected.
        if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness)) {
            exCustomSeekbar.setProgress((int) txt_menu_Brightness.getTag());
        } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
            exCustomSeekbar.setProgress((int) txt_menu_Contrast.getTag());
        }
        exCustomSeekbar.setOnSeekBarChangeListener(new ExCustomSeekbar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(ExCustomSeekbar csb, double value) {
                try {
                    // Math.round rounds a half up, so 12.5 becomes 13 and -12.5 becomes -12. The
                    // rounded value is stored in the tag before the debounced apply, so reopening
                    // the seekbar restores it.
                    int progress = (int) Math.round(value);
                    if (mCurrentFilter.equals(EfffectsUtils.Effects_Brightness)) {
                        txt_menu_Brightness.setTag(progress);
                        scheduleBrightnessEffectApply(progress);
                    } else if (mCurrentFilter.equals(EfffectsUtils.Effects_Contrast)) {
                        txt_menu_Contrast.setTag(progress);
                        scheduleContrastEffectApply(progress);
                    }
                } catch (Exception ee) {

                }
            }
        });
        frameTools.addView(viewEffectsSeekBar);
    }

    /**
     * Runs on the GL thread right after renderResult. It reads the whole view-sized framebuffer,
     * for example 1080 by 1080 pixels, which is 1,166,400 ints in each of the two arrays. Each
     * frame it caches an ARGB copy under the prefix plus mCurrentFilter.
     */
    private synchronized void getSurfaceBitmap() {
        try {
            printOptionEnable = false;
            int width = mEffectView.getWidth();
            int height = mEffectView.getHeight();
            int screenshotSize = width * height;
            int[] pixelsBuffer = new int[screenshotSize];
            int[] bitmapSource = new int[screenshotSize];
            IntBuffer intBuffer = IntBuffer.wrap(pixelsBuffer);
            intBuffer.position(0);

            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                    intBuffer);
            // Flip vertically and swap red / blue channels
            int offset1, offset2;
            // GL rows start at the bottom, so source row i goes to destination row height - 1 - i.
            // In a 4-row image, row 0 is written to row 3.
            for (int i = 0; i < height; i++) {
                offset1 = i * width;
                offset2 = (height - i - 1) * width;
                for (int j = 0; j < width; j++) {
                    int texturePixel = pixelsBuffer[offset1 + j];
                    // Swaps the lowest and third bytes of each int and keeps the other two. For
                    // example, 0xFF3366CC gives blue 0x33, red 0xCC0000 and kept bits 0xFF006600,
                    // so the pixel becomes 0xFFCC6633.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    bitmapSource[offset2 + j] = pixel;
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(intBuffer);

            // This bitmap is built from the flipped, channel-swapped array, so it is the upright
            // ARGB image that setPreviewBitmap shows for OpenGL filters.
            final Bitmap originalImage = Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
            BitmapCache.getInstance().saveBitmapToCacheV1(TAG_CACHE_IMAGE_PREFIX + mCurrentFilter, originalImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
