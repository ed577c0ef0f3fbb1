package com.lorrenia.explurgercamera_module.activities;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExCameraPreviewPager;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.utils.ResourceLibrary;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExMediaFilterActivity extends AppCompatActivity
        implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener,
        View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener,
        VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    ArrayList<UploadImageModel> mList = new ArrayList<>();
    /**
     * Index of the media currently shown in the pager. Every edit reads and writes mList at this
     * index.
     */
    int mediaIdx = 0;
    private String mSelectedMenu;
    private ArrayList<StickerView> mTempStickers;
    private ArrayList<LorreniaImageViewV1> mTempImageViews;

    private MediaFilterListAdapter mAdapter;
    public PreviewSlidePagerAdapter pagerAdapter;

    private LinearLayout lin_menu_filter;
    private LinearLayout lin_menu_brightness;
    private LinearLayout lin_menu_contrast;
    private LinearLayout lin_menu_aa;
    private LinearLayout lin_menu_video_trim;
    private LinearLayout lin_menu_video_thumbs;
    private LinearLayout lin_menu_media_delete;
    private LinearLayout lin_menu_sticker;
    private LinearLayout frameToolsMenu;

    private RelativeLayout frameToolsYesOrNo;

    private TextView txtToolsDone;
    private RelativeLayout filterfooter;
    private FrameLayout frameTools;
    public ExCameraPreviewPager mPager;

    private String mSelectedFilter;

    private ImageView imgSelectedMenu;
    private ImageView imgEditCancel;
    private ImageView imgEditDone;
    private TextView txtEditToolTitle;
    /**
     * Static and shared across instances: page index to page layout, used to reach each page's
     * sticker container.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_menu_filter) {

            showFilters();

        } else if (v.getId() == R.id.lin_menu_brightness) {

            mSelectedMenu = EfffectsUtils.Effects_Brightness;
            makeEffectsSeekbar(frameTools);

        } else if (v.getId() == R.id.lin_menu_contrast) {

            mSelectedMenu = EfffectsUtils.Effects_Contrast;
            makeEffectsSeekbar(frameTools);

        } else if (v.getId() == R.id.lin_menu_sticker) {

            showHideToolbarIconsForEditTools(View.GONE);

            mSelectedMenu = EfffectsUtils.Effects_Emojis;
            frameToolsMenu.setVisibility(View.GONE);
            // Clears any previous tool view before the emoji fragment is added into the same
            // container.
            frameTools.removeAllViews();
            addFragment(R.id.frameTools, new EmojiViewFragmentV2(), "EmojiViewFragmentV2");
            filterfooter.setVisibility(View.GONE);
            // Switches the footer to the Cancel/Done bar, which the Cancel and Done handlers swap
            // back.
            frameToolsYesOrNo.setVisibility(View.VISIBLE);

            imgSelectedMenu.setImageResource(R.drawable.emoji_ios_category_smileysandpeople);
            imgSelectedMenu.setColorFilter(ContextCompat.getColor(this,
                    R.color.camera_emoji_tint_color), PorterDuff.Mode.SRC_ATOP);
            txtEditToolTitle.setText(EfffectsUtils.Effects_Emojis);
            txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_emoji_tint_color));

        } else if (v.getId() == R.id.lin_menu_aa) {
            frameToolsMenu.setVisibility(View.VISIBLE);
            frameToolsYesOrNo.setVisibility(View.GONE);
            frameTools.removeAllViews();
            filterfooter.setVisibility(View.VISIBLE);
            // The text tool opens with an empty string, the current time as its id, white text,
            // the default typeface and 90 as its last argument. The tool menu and footer are shown
            // first.
            showAaDialog("", System.currentTimeMillis(),
                    ContextCompat.getColor(this, com.lorrenia.resources.R.color.white), Typeface.DEFAULT, 90);
        } else if (v.getId() == R.id.lin_menu_media_delete) {
            try {
                MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "",
                        "Do you want to remove this media file?", new MyToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean res) {
                                if (res) {
                                    try {
                                        // Deletes only after the user confirms, and always targets
                                        // the page shown when the dialog closes.
                                        processDeleteMedia(mediaIdx);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.imgEditCancel) {
            // Swiping between media is re-enabled whichever tool is being left.
            mPager.setPagerEnabled(true);
            clearGlideMem();
            // Relies on mSelectedMenu having been set by an earlier menu click. Each branch
            // returns the layout to the tool menu and footer.
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Emojis)) {
                if (mTempStickers.size() > 0) {
                    for (int i = 0; i < mTempStickers.size(); i++) {
                        mTempStickers.get(i).removeAllStickers();
                        // pagerMap is keyed by page index, and child 0 of each page layout is cast
                        // to SquaredFrameLayout. Stickers live in its frameForStickers container.
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);
                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        ffs.removeView(mTempStickers.get(i));

                    }
                }

                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);

            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Brightness)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                // Cancel undoes only this tool's change on the current media, resetting brightness
                // to 0 before the original preview is redrawn.
                mList.get(mediaIdx).set_mBrightness(0);
                showOriginalPreview();
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Contrast)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                // Same as brightness: contrast returns to 0 on cancel.
                mList.get(mediaIdx).set_mContrast(0);
                showOriginalPreview();
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Filter)) {

                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                if (mTempStickers.size() > 0) {
                    for (int i = 0; i < mTempStickers.size(); i++) {
                        mTempStickers.get(i).removeAllStickers();
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);
                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        ffs.removeView(mTempStickers.get(i));
                    }
                }
                // Cancelling the filter tool restores the Normal filter. A pending choice in
                // mSelectedFilter is committed only on Done.
                mList.get(mediaIdx).setSelectedFilter(FilterUtils.FILTER_Normal);
                showOriginalPreview();

            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Trim)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                try {
                    // Cancelling thumbnail selection redraws the pager and list, so any preview
                    // change is dropped in favour of the stored values.
                    pagerAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
            }

            showHideToolbarIconsForEditTools(View.VISIBLE);
        } else if (v.getId() == R.id.imgEditDone) {

            // Swiping is re-enabled here as well as on Cancel, because both leave the edit tool.
            mPager.setPagerEnabled(true);

            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                MediaPagerVideoPreviewFragment previewFragment = null;

                // take the chosen thumbnail from the video preview fragment of the current media
                try {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (fragmentList.get(i) instanceof MediaPagerVideoPreviewFragment) {
                            previewFragment = (MediaPagerVideoPreviewFragment) fragmentList.get(i);

                            try {
                                // Several video preview fragments can be attached at once, one per
                                // page. Only the one whose mParam3 equals the current page index
                                // holds the thumbnail to keep.
                                if (previewFragment.mParam3 == mediaIdx) {

                                    if (TextUtils.isEmpty(previewFragment.thumbnailFromGallery)) {
                                        // With no gallery image, the chosen frame time is stored
                                        // as a string, and it is parsed again when the bitmap is
                                        // extracted below.
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval_microsecond(previewFragment.thumbnailFrameTime + "");
                                    } else {
                                        mList.get(mediaIdx).set_mVideo_placeholder(previewFragment.thumbnailFromGallery);
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval(previewFragment.thumbnailFromGallery);
                                        // The frame time is cleared so the extraction step knows
                                        // to keep the gallery image instead of grabbing a frame.
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval_microsecond("");
                                    }

                                    // Stops at the first fragment for this page, so
                                    // previewFragment points at it for the removal below.
                                    break;
                                }
                            } catch (Exception e) {
                                // Any failure reading the fragment ends the search, and
                                // previewFragment keeps whatever was last assigned.
                                break;
                            }
                        }
                    }

                } catch (Exception e) {

                }

                try {
                    // Removes the fragment found in the search, so its thumbnail picker does not
                    // stay attached after the choice is saved. If no fragment matched,
                    // previewFragment is still null, and the failed removal is caught here.
                    getSupportFragmentManager().beginTransaction().remove(previewFragment).commit();
                } catch (Exception e) {

                }
            }

            // Temporary stickers and image views are forgotten only on Done. After this, a later
            // Cancel can no longer remove what was committed here.
            mTempStickers.clear();
            mTempImageViews.clear();
            frameTools.removeAllViews();
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                try {
                    ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onThumbEditDoneEvent EVENT_CAMERA_THUMB_EDIT_DONE");
                    // The frame time is read back from the microsecond string stored above. When a
                    // gallery thumbnail was picked, that string was set to "", so parseLong
                    // throws. The catch below then only refreshes the adapters, and the gallery
                    // path already stored as placeholder is kept.
                    RequestOptions options = new RequestOptions()
                            .frame(Long.parseLong(mList.get(mediaIdx).get_mVideoThumbFrameInterval_microsecond()));

                    // Loads with the application context, so the request is not bound to this
                    // activity's lifecycle.
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .asBitmap()
                            .load(mList.get(mediaIdx).get_mPath())
                            .apply(options)
                            .override(720, 720)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {

                                    String destinationImgFile = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this,
                                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS_THUMBS);

                                    try (FileOutputStream out = new FileOutputStream(destinationImgFile)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                                        // The interval and placeholder are set only after compress
                                        // returns. If writing the file fails, both keep their
                                        // previous values.
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval(destinationImgFile);
                                        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "imgEditDone Effects_Video_Thumbs after");

                                        mList.get(mediaIdx).set_mVideo_placeholder(destinationImgFile);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // The adapters are refreshed inside the callback, so the
                                        // lists redraw only once the saved thumbnail is in place.
                                        pagerAdapter.notifyDataSetChanged();
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                } catch (Exception e) {
                    // When the frame cannot be extracted, the views are still refreshed so they
                    // reflect the current model.
                    try {
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {

                    }
                }
                // Only the thumbs path restores the tool menu here. The trim path leaves the
                // layout to trimVideo.
                frameToolsMenu.setVisibility(View.VISIBLE);
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Trim)) {
                try {
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                            "Effects_Video_Trim current duration " + mList.get(mediaIdx).get_mDuration());
                } catch (Exception e) {

                }
                try {
                    trimVideo();
                } catch (Exception e) {

                }
            } else {
                frameToolsMenu.setVisibility(View.VISIBLE);

                if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Filter)) {
                    // Commits the filter that was being previewed to the current media item.
                    mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                }

                if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Emojis)) {
                    try {
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);

                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        if (ffs.getChildCount() > 0) {
                            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", ffs.getChildCount() + "");
                            for (int i = 0; i < ffs.getChildCount(); i++) {
                                View view = ffs.getChildAt(i);
                                if (view instanceof StickerView) {
                                    StickerView stickerView = (StickerView) view;
                                    // Hides the edit borders and handle icons, so committed
                                    // stickers show as part of the image.
                                    stickerView.setBorderVisiblity(false);
                                    stickerView.setBorderIconsVisiblity(false);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }

            frameToolsYesOrNo.setVisibility(View.GONE);
            filterfooter.setVisibility(View.VISIBLE);

            showHideToolbarIconsForEditTools(View.VISIBLE);
        } else if (v.getId() == R.id.txtToolsDone) {
            frameTools.removeAllViews();
            frameToolsMenu.setVisibility(View.VISIBLE);
            frameToolsYesOrNo.setVisibility(View.GONE);
            filterfooter.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.lin_menu_video_trim) {
            try {
                long millis = 0;
                try {
                    // Guards the get on an empty list. The duration is parsed as milliseconds, and
                    // a parse failure keeps 0.
                    if (mList.size() > 0) {
                        millis = Long.parseLong(mList.get(mediaIdx).get_mDuration());
                    }
                } catch (NumberFormatException e) {

                }
                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                        "lin_menu_video_trim current duration millis " + millis);

                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                        "lin_menu_video_trim current duration secs " + TimeUnit.MILLISECONDS.toSeconds(millis));

                // toSeconds truncates, so 5999 ms gives 5 and is rejected, while 6000 ms gives 6
                // and is accepted. A duration that failed to parse stays at 0 and also shows the
                // length toast.
                if (TimeUnit.MILLISECONDS.toSeconds(millis) > 5) {

                    if (ExUtils.isValid(mList.get(mediaIdx).get_mPath())) {
                        mSelectedMenu = EfffectsUtils.Effects_Video_Trim;
                        // With a valid path, the media is prepared off the main thread on the
                        // shared pool, and the tool choice is recorded first so later steps know
                        // which tool is open.
                        new prepareMediaForPreview().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Without a valid path, the tile view is shown straight away.
                        showVideoTiles();
                    }
                } else {
                    Toast.makeText(ExMediaFilterActivity.this,
                            getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.lin_menu_video_thumbs) {
            if (ExUtils.isValid(mList.get(mediaIdx).get_mPath())) {
                mSelectedMenu = EfffectsUtils.Effects_Video_Thumbs;
                // Same flow as trim: a valid path is prepared asynchronously, otherwise the thumbs
                // view opens directly.
                new prepareMediaForPreview().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                showVideoThumbs();
            }
        }
    }
}
