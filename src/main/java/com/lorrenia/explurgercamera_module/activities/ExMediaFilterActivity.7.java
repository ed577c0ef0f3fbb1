package com.lorrenia.explurgercamera_module.activities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.EmojiRecent;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.EmojiModel;
import com.lorrenia.explurgercamera_module.models.FilterModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExStickers.BitmapStickerIcon;
import com.lorrenia.explurgercamera_module.views.ExStickers.DeleteIconEvent;
import com.lorrenia.explurgercamera_module.views.ExStickers.DrawableSticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.Sticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.ExStickers.ZoomIconEvent;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.utils.ResourceLibrary;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener, MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener,
        View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    ArrayList<UploadImageModel> mList = new ArrayList<>();
    private ArrayList<StickerView> mTempStickers;
    /**
     * Index into mList and pagerMap of the page that filters and stickers apply to.
     */
    int mediaIdx = 0;
    /**
     * Static map from page index to that page's layout. It is shared by every instance of this
     * activity and outlives any single one. Lookups elsewhere use mediaIdx as the key.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();
    private String mSelectedFilter;

    public void addFragment(int id, @NonNull Fragment fragment, @NonNull String TAG) {
        // Fragments added here are not on the back stack, so Back does not remove them one by one.
        getSupportFragmentManager().beginTransaction().add(id, fragment, TAG).disallowAddToBackStack().commit();
    }

    @Override
    public void onFiltersPreviewFragmentInteraction(FilterModel item) {
        try {
            // Only a hint to the runtime before decoding a full preview bitmap; nothing relies on
            // it running.
            System.gc();
            mList.get(mediaIdx).set_mBrightness(0);
            mList.get(mediaIdx).set_mContrast(0);
            mSelectedFilter = item.get_mEffectName();
            // Reload the source file at 720x720 with memory and disk caching off, so every filter
            // starts from the unfiltered image rather than stacking on the last result. Brightness
            // and contrast for this item are reset to 0 before the new filter is applied.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(mList.get(mediaIdx).get_mPath()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
                        mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                    } else {
                        mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                    }
                    applyFiltersToPreviewV1(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Picks the transformation for mSelectedFilter and shows the result. A name that matches no
     * branch, or FILTER_Smooth_Toon, leaves the preview unchanged. FILTER_WaterMark does not
     * replace the preview; it adds a draggable sticker, so each selection adds another one.
     */
    private void applyFiltersToPreviewV1(Bitmap inputImage) {
        if (mSelectedFilter.equals(FilterUtils.FILTER_Highlight)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyHighlightTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Snow)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySnowTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Emboss)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyEmbossTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_1977)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.apply1977Transformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Slumber)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySlumberTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Inkwell)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyInkwellTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Grayscale)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyGrayscaleTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Kelvin)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyKelvinTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Brannan)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBrannanTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Bright)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBrightTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Moon)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyMoonTransformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sand)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySandTransformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Reflection)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyReflectionTransfromation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Lum)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyLumTransformation(inputImage, 80));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Nostalgic)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applNnostalgicTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Blur)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBlurTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Soften)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySoftenTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sunshine)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySunshineTransformation(inputImage, 100, 100));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Film)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyFilmTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Binary)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBinaryTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Blue)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyAlphaBlueTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Pink)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyAlphaPinkTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Invale)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyGrayinTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Quarters)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyQuartersTransformationV1(this, inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Frame)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.addFrameTransformation(inputImage, 30, Color.RED, false));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_WaterMark)) {
            // The sticker canvas is 120dp, but the logo is scaled to a fixed 120 px, so its
            // margins depend on screen density. For example, at density 2 the canvas is 240 px and
            // the logo sits 60 px in from each edge.
            int diameter = ExUtils.dpToPx(ExMediaFilterActivity.this, 120.0f);
            Bitmap logo = BitmapFactory.decodeResource(this.getResources(), com.lorrenia.resources.R.drawable.colorlogo);
            logo = Bitmap.createScaledBitmap(logo, 120, 120, false);
            makeSticker(diameter, logo);
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sketch)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.Changetosketch(ExMediaFilterActivity.this, inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Smooth_Toon)) {
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
            // Normal reloads the original file instead of using inputImage, and this load does not
            // turn off Glide's caches.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).load(mList.get(mediaIdx).get_mPath()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    loadFiltersOnPreviewUsingGlide(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        }
    }

    /**
     * Shows a processed bitmap on the current page, scaled to 720x720 with no caching. The target
     * page is looked up through mediaIdx when the load finishes, not when it starts. If the user
     * has changed pages in between, the result lands on the page now showing.
     */
    private void loadFiltersOnPreviewUsingGlide(Bitmap bitmap) {
        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(bitmap).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // The view path is pager layout, then its first child SquaredFrameLayout, then
                    // framePreview, then expImage. If mediaIdx has no entry in pagerMap, or any
                    // step is missing, the exception is swallowed and the preview stays as it was.
                    LorreniaImageViewV1 lorreniaImageView = ((FrameLayout) ((SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0)).findViewById(R.id.framePreview)).findViewById(R.id.expImage);
                    lorreniaImageView.setImageBitmap(resource);
                } catch (Exception e) { }
                    System.gc();
            }
        });
    }

    /**
     * Builds a square transparent ARGB_8888 canvas of diameter px and centres the bitmap on it
     * with integer division. For example, diameter 240 and a 120 px logo give an offset of (240 -
     * 120) / 2 = 60. The result is wrapped as a DrawableSticker in a new StickerView. That view is
     * added over the current page's frameForStickers and recorded in mTempStickers. Any exception
     * is swallowed, so a failure shows no sticker and reports nothing.
     */
    private void makeSticker(int diameter, Bitmap logo) {
        try {
            Bitmap working = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas conv = new Canvas(working);
            Paint mPaint = new Paint();
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(100);

            int x = conv.getWidth();
            int y = conv.getHeight();

            // The paint's text settings do not affect drawBitmap; only the bitmap is drawn.
            int height = (int) (mPaint.descent() + mPaint.ascent());
            conv.drawBitmap(logo, ((diameter - logo.getWidth()) / 2), ((diameter - logo.getHeight()) / 2), mPaint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), working);
            final StickerView stickerView = new StickerView(this);
            // The delete and zoom icons take their events from DeleteIconEvent and ZoomIconEvent;
            // 0 and 3 are passed through to BitmapStickerIcon as given.
            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
            deleteIcon.setIconEvent(new DeleteIconEvent());
            BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
            zoomIcon.setIconEvent(new ZoomIconEvent());
            stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

            ((FrameLayout) ((SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0)).findViewById(R.id.frameForStickers)).addView(stickerView);
            mTempStickers.add(stickerView);

            Sticker sticker = new DrawableSticker(bitmapDrawable);
            stickerView.addSticker(sticker);

            stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {

                }

                // Tapping a sticker shows its border and handle icons again.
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
                public void onStickerTouchedDown(@NonNull Sticker sticker) { }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {
                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {

                }
            });
        } catch (Exception e) { }
    }

    @Override
    public void onEmojiFragmentInteraction(EmojiModel model) {
        String emoji = model.get_mEmoji();
        String uri = "file:///android_asset/emoji/" + emoji;
        // Emojis are loaded from the app's assets/emoji folder by file name. The size is left to
        // Glide because makeSticker centres whatever comes back on an 80dp canvas.
        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int diameter = ExUtils.dpToPx(ExMediaFilterActivity.this, 80.0f);
                makeSticker(diameter, resource);
                // The recent-emoji database work runs on a new thread so it stays off the main
                // thread. The sticker is added first, so the UI does not wait for the database.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        com.lorrenia.resources.logs.ExLog.ShowELog("ExMediaFilterActivity emoji before ", "" + ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().getAll().size());
                        EmojiRecent emojiRecent = new EmojiRecent();
                        emojiRecent.setEmoji(emoji);
                        // Deleting before inserting means picking the same emoji again replaces
                        // its earlier row rather than adding a second one. The size logs before
                        // and after show the count for checking.
                        ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().deleteEmoji(emoji);
                        ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().insert(emojiRecent);
                        com.lorrenia.resources.logs.ExLog.ShowELog("ExMediaFilterActivity emoji after ", "" + ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().getAll().size());
                    }
                };
                thread.start();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

}
