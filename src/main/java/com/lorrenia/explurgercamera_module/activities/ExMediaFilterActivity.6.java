package com.lorrenia.explurgercamera_module.activities;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExCameraBusEvent;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.dialogs.TextEditorDialogFragment;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExCameraPreviewPager;
import com.lorrenia.explurgercamera_module.views.ExCustomSeekbar;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;

public class ExMediaFilterActivity extends AppCompatActivity
        implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener,
        View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener,
        VideoThumbsFragment.OnVideoThumbFragmentInteractionListener{

    /**
     * This maps a media index to the root layout of its pager page. Every editing tool looks up
     * the page with pagerMap.get(mediaIdx), so a missing entry makes tempLayout null, and the
     * surrounding catch swallows the failure. Because the field is static, it outlives any single
     * activity instance.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();

    private ImageView imgCancelPreview;
    private ImageView imgDeletePreview;
    private LinearLayout frameToolsMenu;
    private RelativeLayout filterfooter;

    private FrameLayout frameTools;
    private ImageView imgSelectedMenu;
    private TextView txtEditToolTitle;

    private Timer mApplyDelayer;
    private RelativeLayout frameToolsYesOrNo;
    private LinearLayout linPreviewContainer;

    public ExCameraPreviewPager mPager;
    ArrayList<UploadImageModel> mList = new ArrayList<>();
    int mediaIdx = 0;

    @Subscribe
    public void  onThumbEditDoneEvent(ExCameraBusEvent event){
        if (event.get_event_bus_type().equals(ExCameraBusEvent.EVENT_CAMERA_THUMB_EDIT_DONE)){

        }
    }


    /**
     * The pager is disabled while thumbnails are picked, so mediaIdx cannot change under the open
     * tool.
     */
    private void showVideoThumbs(){
        mPager.setPagerEnabled(false);
        imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.video_gallery_thumb);
        imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, com.lorrenia.resources.R.color.media_menu_thumb_tint_color), PorterDuff.Mode.SRC_ATOP);
        txtEditToolTitle.setText(EfffectsUtils.Effects_Video_Thumbs);
        txtEditToolTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.media_menu_thumb_tint_color));

        mSelectedMenu = EfffectsUtils.Effects_Video_Thumbs;
        frameToolsMenu.setVisibility(View.GONE);
        filterfooter.setVisibility(View.GONE);
        frameToolsYesOrNo.setVisibility(View.VISIBLE);

        showHideToolbarIconsForEditTools(View.GONE);

        frameTools.removeAllViews();

        // The second argument is passed as an empty string.
        addFragment(R.id.frameTools, VideoThumbsFragment.newInstance(mList.get(mediaIdx).get_mPath(),""),"VideoThumbsFragment");
    }

    private void showHideToolbarIconsForEditTools(int val){
        imgCancelPreview.setVisibility(val);
        linPreviewContainer.setVisibility(val);
        imgDeletePreview.setVisibility(val);
    }


    private void showOriginalPreview() {
        try {
            // The page's first child is expected to be a SquaredFrameLayout that holds
            // framePreview and expImage. Any other layout makes the cast throw, which the catch
            // below silently absorbs.
            ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
            SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);

            FrameLayout helpFrame = tempSquareFrameLayout.findViewById(R.id.framePreview);
            LorreniaImageViewV1 expImage = helpFrame.findViewById(R.id.expImage);

            // This reloads the untouched file from its path at up to 720x720. It replaces whatever
            // edited bitmap expImage currently shows.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(720, 720)
                    .load(mList.get(mediaIdx).get_mPath())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            expImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });
        } catch (Exception e) {

        }
    }

    private void makeEffectsSeekbar(FrameLayout frameTools) {
        try {
            // The checks here ignore case, but the ones inside the load callback use exact equals.
            // A menu value that differs only in case gets the header styling but no seekbar
            // progress or effect.
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Brightness)) {
                imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_brightness_50);
                imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_brightness_tint_color), PorterDuff.Mode.SRC_ATOP);
                txtEditToolTitle.setText(EfffectsUtils.Effects_Brightness);
                txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_brightness_tint_color));
            }

            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Contrast)) {
                imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_contrast_50);
                imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_contrast_tint_color), PorterDuff.Mode.SRC_ATOP);
                txtEditToolTitle.setText(EfffectsUtils.Effects_Contrast);
                txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_contrast_tint_color));
            }

            showHideToolbarIconsForEditTools(View.GONE);

            frameToolsMenu.setVisibility(View.GONE);
            frameToolsYesOrNo.setVisibility(View.VISIBLE);
            filterfooter.setVisibility(View.GONE);

            frameTools.removeAllViews();

            ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
            SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);

            FrameLayout helpFrame = (FrameLayout) tempSquareFrameLayout.findViewById(R.id.framePreview);
            final LorreniaImageViewV1 expImage = helpFrame.findViewById(R.id.expImage);

            // The image currently shown is reloaded at up to 720x720 and cached as the base for
            // later slider changes. The seekbar view is only inflated and added once that load
            // completes.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(720, 720)
                    .load(expImage.getImageBitmap())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {

                            // This must be cached before the seekbar listener can fire, because
                            // both effect schedulers read this key.
                            BitmapCache.getInstance().saveBitmapToLruCache(Constants.IMAGE_EDITING_BITMAP, bmp);

                            View view = ExMediaFilterActivity.this.getLayoutInflater().inflate(R.layout.view_effects_seekbar, null);
                            final ExCustomSeekbar seekbar = (ExCustomSeekbar) view.findViewById(R.id.customSeekBar);
                            // The seekbar starts from the value last saved on the current media
                            // item, so reopening the tool resumes from the earlier setting.
                            if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness))
                                seekbar.setProgress(mList.get(mediaIdx).get_mBrightness());
                            else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast))
                                seekbar.setProgress(mList.get(mediaIdx).get_mContrast());
                            seekbar.setOnSeekBarChangeListener(new ExCustomSeekbar.OnSeekBarChangeListener() {
                                @Override
                                public void onOnSeekBarValueChange(ExCustomSeekbar changedSeekbar, double value) {
                                    try {
                                        // The seekbar reports a double. It is rounded to an int
                                        // before being stored on the model and passed to the
                                        // scheduler.
                                        int val = (int) Math.round(value);
                                        if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness)) {
                                            mList.get(mediaIdx).set_mBrightness(val);
                                            scheduleBrightnessEffectApply(expImage, val);
                                        } else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast)) {
                                            mList.get(mediaIdx).set_mContrast(val);
                                            scheduleContrastEffectApply(expImage, val);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            frameTools.addView(view);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });

        } catch (Exception e) {

        }
    }

    /**
     * Each slider move cancels the previous Timer and starts a new one, so only the latest value
     * runs its pending task. A burst of quick changes therefore repaints once, not once per step.
     */
    private void scheduleBrightnessEffectApply(final LorreniaImageViewV1 expImage, final int value) {

        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();

        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the bitmap swap is posted back to
                // the UI thread before it touches the view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The effect is always applied to the bitmap cached under
                        // IMAGE_EDITING_BITMAP, never to what expImage shows now. That keeps each
                        // step from piling on top of the last one. Contrast stays at 1 here, so
                        // only brightness changes.
                        expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                1, value)
                        );
                    }
                });
            }
        }, 10L);

    }

    /**
     * This method shares mApplyDelayer with the brightness scheduler, so a contrast change also
     * cancels any pending brightness repaint.
     */
    private void scheduleContrastEffectApply(final LorreniaImageViewV1 expImage, final int value) {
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
                        try {
                            // The slider value maps to a contrast factor of value / 500 + 1, with
                            // brightness fixed at 0. For example, 250 gives 1.5, -250 gives 0.5
                            // and 0 gives 1.
                            float quantum = value;

                            // The positive and negative branches use the same formula, and the
                            // zero branch yields the same factor of 1. Only the sign of value
                            // tells them apart.
                            if (value > 0) {

                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        quantum / 500 + 1, 0));


                            } else if (value == 0) {
                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        1, 0));


                            } else if (value < 0) {

                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        quantum / 500 + 1, 0));


                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 10L);

    }

    /**
     * Show dialog with provide text value for add/edit
     *
     * @param inputText       pass text value for edit
     * @param tagMilliseconds pass tag of the text sticker for edit
     * @param colorCode       pass color code for edit
     * @param textTypeface    not passed on to the dialog
     * @param textViewClass   pass text view class for edit
     */
    private void showAaDialog(String inputText, final long tagMilliseconds, int colorCode, Typeface textTypeface, int textViewClass) {
        // The dialog is not given textTypeface. Its onDone callback supplies its own typeface.
        final TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment
                .show(ExMediaFilterActivity.this, inputText, tagMilliseconds, colorCode, textViewClass);
        // Making the dialog non-cancelable means it can only be closed through the editor's own
        // actions.
        textEditorDialogFragment.setCancelable(false);

        textEditorDialogFragment
                .setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(Bitmap bitmap, String inputText, int colorCode, long tagMilliseconds, Typeface textTypeface, int classType) {
                        ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
                        SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);
                        FrameLayout frameForStickers = tempSquareFrameLayout.findViewById(R.id.frameForStickers);
                        frameForStickers.setVisibility(View.VISIBLE);

                        StickerView stickerView;
                        // A sticker is keyed by tagMilliseconds. Reusing a tag edits the existing
                        // StickerView in place, and a new tag creates a fresh one.
                        if (stickerMaps.get(tagMilliseconds) != null) {
                            stickerView = stickerMaps.get(tagMilliseconds);
                        } else {
                            stickerView = new StickerView(ExMediaFilterActivity.this);
                        }

                        // 0: left top corner
                        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaFilterActivity.this, R.drawable.sticker_ic_close_white_18dp), 0);
                        deleteIcon.setIconEvent(new DeleteIconEvent());

                        // 3: right bottom corner
                        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaFilterActivity.this, R.drawable.sticker_ic_scale_white_18dp), 3);
                        zoomIcon.setIconEvent(new ZoomIconEvent());

                        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        stickerView.setLocked(false);
                        stickerView.setScaleAllowed(true);

                        // A view with no parent is new, so it is attached and given its first
                        // sticker. A view that is already attached has its content replaced
                        // instead, so editing text never stacks a second sticker.
                        if (stickerView.getParent() == null) {
                            frameForStickers.addView(stickerView);
                            stickerView.addSticker(new DrawableSticker(drawable));
                        } else {
                            stickerView.replace(new DrawableSticker(drawable));
                        }
                        stickerMaps.put(tagMilliseconds, stickerView);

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

                            // A double tap reopens the editor with the values from this round and
                            // the same tag, so the result replaces this sticker.
                            @Override
                            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                                showAaDialog(inputText,
                                        tagMilliseconds,
                                        colorCode,
                                        textTypeface,
                                        classType);
                            }
                        });
                    }

                    @Override
                    public void setAttributes(EditText mAddTextEditText) {
                    }

                    @Override
                    public void onBackPressed() {
                    }
                });

    }


    private void showFilters() {

        try {
            showHideToolbarIconsForEditTools(View.GONE);

            mSelectedMenu = EfffectsUtils.Effects_Filter;
            frameToolsMenu.setVisibility(View.GONE);
            frameTools.removeAllViews();
            filterfooter.setVisibility(View.GONE);
            frameToolsYesOrNo.setVisibility(View.VISIBLE);

            imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_filter_50);
            imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_filter_tint_color), PorterDuff.Mode.SRC_ATOP);
            txtEditToolTitle.setText(EfffectsUtils.Effects_Filter);
            txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_filter_tint_color));
            // The current selection is read before the asynchronous load, so the fragment opens
            // with this item's filter highlighted.
            mSelectedFilter = mList.get(mediaIdx).getSelectedFilter();

            // A 150x150 copy is used for the filter thumbnails, and the memory cache is skipped so
            // a fresh decode is always stored under IMAGE_EDIT_BITMAP. The list fragment is only
            // added once that bitmap is cached.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(150, 150)
                    .skipMemoryCache(true)
                    .load(mList.get(mediaIdx).get_mPath())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {
                            BitmapCache.getInstance().saveBitmapToLruCache(Constants.IMAGE_EDIT_BITMAP, bmp);
                            addFragment(R.id.frameTools, FiltersListPreviewFragment.newInstance(mSelectedFilter), "FiltersListPreviewFragment");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });

        } catch (Exception e) {

        }
    }

    /**
     * This map is never assigned in the code shown here. It must be initialised before the text
     * editor's onDone runs.
     */
    private Map<Long,StickerView> stickerMaps;
    private String mSelectedMenu;

    private String mSelectedFilter;
}
