package com.lorrenia.explurgercamera_module.activities;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import java.util.ArrayList;

public class ExMediaFilterActivity extends AppCompatActivity implements
        MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener,
        View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener,
        VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    ArrayList<UploadImageModel> mList = new ArrayList<>();
    int mediaIdx = 0;

    private LinearLayout lin_menu_filter, lin_menu_brightness, lin_menu_contrast, lin_menu_sticker,
            lin_menu_aa, lin_menu_video_trim, lin_menu_media_delete, lin_menu_video_thumbs;

    private LinearLayout frameToolsMenu;


    /**
     * Finds the bottom editing menu entries, tags them and attaches this activity as their click
     * handler. Once the menu bar has a real width, it sizes all eight icons to share it.
     * frameToolsMenu must already be assigned before this runs, or the layout observer call will
     * fail.
     */
    private void makeEditingOptionsMenu() {
        lin_menu_filter = findViewById(R.id.lin_menu_filter);
        lin_menu_brightness = findViewById(R.id.lin_menu_brightness);
        lin_menu_contrast = findViewById(R.id.lin_menu_contrast);
        lin_menu_sticker = findViewById(R.id.lin_menu_sticker);
        lin_menu_aa = findViewById(R.id.lin_menu_aa);
        lin_menu_video_trim = findViewById(R.id.lin_menu_video_trim);
        lin_menu_video_thumbs = findViewById(R.id.lin_menu_video_thumbs);
        lin_menu_media_delete = findViewById(R.id.lin_menu_media_delete);

        // These tags name the effect each entry stands for. The delete entry gets no tag.
        lin_menu_filter.setTag(EfffectsUtils.Effects_Filter);
        lin_menu_brightness.setTag(EfffectsUtils.Effects_Brightness);
        lin_menu_contrast.setTag(EfffectsUtils.Effects_Contrast);
        lin_menu_sticker.setTag(EfffectsUtils.Effects_Emojis);
        lin_menu_aa.setTag(EfffectsUtils.Effects_Aa);
        lin_menu_video_trim.setTag(EfffectsUtils.Effects_Video_Trim);
        lin_menu_video_thumbs.setTag(EfffectsUtils.Effects_Video_Thumbs);

        ImageView btm_menu_filter = findViewById(R.id.btm_menu_filter);
        ImageView btm_menu_brightness = findViewById(R.id.btm_menu_brightness);
        ImageView btm_menu_contrast = findViewById(R.id.btm_menu_contrast);
        ImageView btm_menu_sticker = findViewById(R.id.btm_menu_sticker);
        ImageView btm_menu_aa = findViewById(R.id.btm_menu_aa);
        ImageView btm_menu_cancel = findViewById(R.id.btm_menu_cancel);
        ImageView btm_menu_done = findViewById(R.id.btm_menu_done);
        ImageView btm_menu_media_delete = findViewById(R.id.btm_menu_media_delete);
        ImageView btm_menu_video_trim = findViewById(R.id.btm_menu_video_trim);
        ImageView btm_menu_video_thumbs = findViewById(R.id.btm_menu_video_thumbs);

        lin_menu_filter.setOnClickListener(this);
        lin_menu_brightness.setOnClickListener(this);
        lin_menu_contrast.setOnClickListener(this);
        lin_menu_sticker.setOnClickListener(this);
        lin_menu_aa.setOnClickListener(this);
        lin_menu_video_trim.setOnClickListener(this);
        lin_menu_media_delete.setOnClickListener(this);
        // The delete entry is the only one that also takes a drag listener, so it can be a drop
        // target as well as a plain click target.
        lin_menu_media_delete.setOnDragListener(new MyDragListener());

        frameToolsMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first layout pass the width is still 0. The listener stays registered
                // until a real width shows up, and is then removed so later layouts do not resize
                // the icons again.
                if (frameToolsMenu.getWidth() != 0) {
                    // Removing global layout listener
                    frameToolsMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Width left for the icons after the fixed margins, shared by 8 icons
                    int dpCompromise = ExUtils.dpToPx(ExMediaFilterActivity.this, 200f) + ExUtils.dpToPx(ExMediaFilterActivity.this, 70f);
                    // Integer division floors the result. For example, a 1080px bar on a density-3
                    // screen gives 1080 - (600 + 210) = 270, and 270 / 8 = 33px per icon. If the
                    // bar is narrower than the fixed margins, this comes out zero or negative.
                    int iconSize = ((frameToolsMenu.getWidth() - dpCompromise) / 8);
                    com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " makeEditingOptionsMenu", frameToolsMenu.getWidth() + "");
                    com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " makeEditingOptionsMenu", "iconSize " + iconSize);

                    // Width and height get the same value so each icon stays square. requestLayout
                    // is needed because changing the LayoutParams fields alone does not re-measure
                    // the view.
                    btm_menu_filter.getLayoutParams().width = iconSize;
                    btm_menu_filter.getLayoutParams().height = iconSize;
                    btm_menu_filter.requestLayout();

                    btm_menu_brightness.getLayoutParams().width = iconSize;
                    btm_menu_brightness.getLayoutParams().height = iconSize;
                    btm_menu_brightness.requestLayout();

                    btm_menu_contrast.getLayoutParams().width = iconSize;
                    btm_menu_contrast.getLayoutParams().height = iconSize;
                    btm_menu_contrast.requestLayout();

                    btm_menu_sticker.getLayoutParams().width = iconSize;
                    btm_menu_sticker.getLayoutParams().height = iconSize;
                    btm_menu_sticker.requestLayout();

                    btm_menu_aa.getLayoutParams().width = iconSize;
                    btm_menu_aa.getLayoutParams().height = iconSize;
                    btm_menu_aa.requestLayout();

                    btm_menu_video_trim.getLayoutParams().width = iconSize;
                    btm_menu_video_trim.getLayoutParams().height = iconSize;
                    btm_menu_video_trim.requestLayout();

                    btm_menu_video_thumbs.getLayoutParams().width = iconSize;
                    btm_menu_video_thumbs.getLayoutParams().height = iconSize;
                    btm_menu_video_thumbs.requestLayout();

                    btm_menu_media_delete.getLayoutParams().width = iconSize;
                    btm_menu_media_delete.getLayoutParams().height = iconSize;
                    btm_menu_media_delete.requestLayout();
                }
            }
        });
    }

    /**
     * Enables either the photo tools or the video tools for the item at mediaIdx. Disabled entries
     * are dimmed to 0.3 alpha and lose their click listener. Any exception, including an index
     * outside mList, is swallowed, so the menu bar is still shown but keeps its previous state.
     */
    private void decideEditMenuFunctions() {
        frameToolsMenu.setVisibility(View.VISIBLE);
        try {
            // Only CAPTURE_TYPE_PHOTO counts as a photo. Any other type, including an unknown one,
            // takes the video branch. A null type throws and is swallowed by the catch.
            if (mList.get(mediaIdx).get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                lin_menu_filter.setOnClickListener(this);
                lin_menu_brightness.setOnClickListener(this);
                lin_menu_contrast.setOnClickListener(this);
                lin_menu_sticker.setOnClickListener(this);
                lin_menu_aa.setOnClickListener(this);

                lin_menu_filter.setAlpha(1f);
                lin_menu_brightness.setAlpha(1f);
                lin_menu_contrast.setAlpha(1f);
                lin_menu_sticker.setAlpha(1f);
                lin_menu_aa.setAlpha(1f);

                lin_menu_video_trim.setAlpha(0.3f);
                lin_menu_video_trim.setOnClickListener(null);
                lin_menu_video_thumbs.setAlpha(0.3f);
                lin_menu_video_thumbs.setOnClickListener(null);

                // A view can only have one parent, so it is detached before being added again.
                // Without this, addView would throw.
                if (lin_menu_video_trim.getParent() != null) {
                    ((LinearLayout) lin_menu_video_trim.getParent()).removeView(lin_menu_video_trim);
                }
                if (lin_menu_video_thumbs.getParent() != null)
                    ((LinearLayout) lin_menu_video_thumbs.getParent()).removeView(lin_menu_video_thumbs);

                // For photos, the video entries go back after the five photo tools at positions 5
                // and 6. If the bar holds fewer children than the index needs, addView throws and
                // the entry stays detached; that failure is ignored here.
                try {
                    frameToolsMenu.addView(lin_menu_video_trim, 5);
                    frameToolsMenu.addView(lin_menu_video_thumbs, 6);
                } catch (Exception ignored) {

                }
                // One second later the same alpha values are applied again. This re-applies the
                // state after anything that may have changed it in the meantime. The Handler has
                // no Looper argument, so it posts to the looper of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lin_menu_video_trim.setAlpha(0.3f);
                        lin_menu_video_thumbs.setAlpha(0.3f);
                        lin_menu_filter.setAlpha(1f);
                        lin_menu_brightness.setAlpha(1f);
                        lin_menu_contrast.setAlpha(1f);
                        lin_menu_sticker.setAlpha(1f);
                        lin_menu_aa.setAlpha(1f);
                    }
                }, 1000);
                // This logs the trim entry's alpha before it is set below.
                com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " decideEditMenuFunctions alpha", lin_menu_video_trim.getAlpha() + "");
                lin_menu_video_trim.setAlpha(0.3f);
                lin_menu_video_thumbs.setAlpha(0.3f);
                lin_menu_filter.setAlpha(1f);
                lin_menu_brightness.setAlpha(1f);
                lin_menu_contrast.setAlpha(1f);
                lin_menu_sticker.setAlpha(1f);
                lin_menu_aa.setAlpha(1f);
            } else {
                // Video items turn off every photo editing tool: the listener is removed and the
                // entry is dimmed.
                lin_menu_filter.setOnClickListener(null);
                lin_menu_brightness.setOnClickListener(null);
                lin_menu_contrast.setOnClickListener(null);
                lin_menu_sticker.setOnClickListener(null);
                lin_menu_aa.setOnClickListener(null);

                lin_menu_filter.setAlpha(0.3f);
                lin_menu_brightness.setAlpha(0.3f);
                lin_menu_contrast.setAlpha(0.3f);
                lin_menu_sticker.setAlpha(0.3f);
                lin_menu_aa.setAlpha(0.3f);

                lin_menu_video_trim.setAlpha(1f);
                lin_menu_video_trim.setOnClickListener(this);
                lin_menu_video_thumbs.setAlpha(1f);
                lin_menu_video_thumbs.setOnClickListener(this);

                if (lin_menu_video_trim.getParent() != null)
                    ((LinearLayout) lin_menu_video_trim.getParent()).removeView(lin_menu_video_trim);
                if (lin_menu_video_thumbs.getParent() != null)
                    ((LinearLayout) lin_menu_video_thumbs.getParent()).removeView(lin_menu_video_thumbs);
                // For videos, the trim and thumbs entries are moved to the front of the bar. This
                // addView is not guarded, so a failure here drops into the outer catch and skips
                // the alpha updates that follow.
                frameToolsMenu.addView(lin_menu_video_trim, 0);
                frameToolsMenu.addView(lin_menu_video_thumbs, 1);

                lin_menu_filter.setAlpha(0.3f);
                lin_menu_brightness.setAlpha(0.3f);
                lin_menu_contrast.setAlpha(0.3f);
                lin_menu_sticker.setAlpha(0.3f);
                lin_menu_aa.setAlpha(0.3f);
                lin_menu_video_trim.setAlpha(1f);
                lin_menu_video_thumbs.setAlpha(1f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lin_menu_filter.setAlpha(0.3f);
                        lin_menu_brightness.setAlpha(0.3f);
                        lin_menu_contrast.setAlpha(0.3f);
                        lin_menu_sticker.setAlpha(0.3f);
                        lin_menu_aa.setAlpha(0.3f);
                        lin_menu_video_trim.setAlpha(1f);
                        lin_menu_video_thumbs.setAlpha(1f);
                    }
                }, 1000);
            }
        } catch (Exception ignored) {

        }
    }

}
