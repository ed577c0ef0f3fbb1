package com.lorrenia.explurgercamera_module.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.CacheStore;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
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
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import java.util.ArrayList;
import java.util.HashMap;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    /**
     * Maps each pager page position to its root layout. It is filled by
     * onPreviewFragmentInteraction and read when capturing or touching a page. It is static, so
     * entries outlive this activity instance.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();

    public ExCameraPreviewPager mPager;

    @Override
    public void onImageTouchUp() {
        try {
            // Acts on the currently shown page only. If that page has no entry in pagerMap, the
            // exception is swallowed and nothing happens.
            SquaredFrameLayout frameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
            FrameLayout framePreview = (FrameLayout) frameLayout.findViewById(R.id.framePreview);
            FrameLayout frameForStickers = (FrameLayout) frameLayout.findViewById(R.id.frameForStickers);
            // Hides the border and icons of every sticker so they don't show once the finger
            // lifts.
            if (frameForStickers.getChildCount() > 0) {
                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", "" + frameForStickers
                        .getChildCount());
                for (int i = 0; i < frameForStickers.getChildCount(); i++) {
                    View childView = frameForStickers.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView sticker = (StickerView) childView;
                        sticker.setBorderVisiblity(false);
                        sticker.setBorderIconsVisiblity(false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onPreviewFragmentInteraction(final int pos, ConstraintLayout constraintLayout, final String mediaBgColor) {
        // Registers the page layout first, so captures for this position can find it. The colour
        // is stored on a worker thread.
        pagerMap.put(pos, constraintLayout);
        Thread t1 = new Thread() {
            public void run() {
                super.run();
                try {
                    mList.get(pos).set_media_bg_color(mediaBgColor);
                } catch (Exception e) {

                }
            }
        };
        t1.start();
    }

    @Override
    public void onPreviewFragmentInteraction(final int pos, float zoom) {
        // Stores the zoom before capturing, so the model and the screenshot agree. The capture
        // waits 300 ms for the redraw.
        mList.get(pos).setTargetMediaZoom(zoom);

        takeFinalFrameScreenShot(pos, true);
    }

    /**
     * Captures the drawn framePreview of page pos into an ARGB_8888 bitmap on a background thread.
     * It trims the bitmap, caches it under the media path and records the cached path as the
     * model's screenshot path. Any failure, such as a page not yet registered in pagerMap, is
     * swallowed and leaves the screenshot path unchanged.
     */
    private void takeFinalFrameScreenShot(final int pos, final boolean isSleepRequired) {
        try {
            Thread t = new Thread() {
                public void run() {
                    super.run();
                    UploadImageModel modelUpl = mList.get(pos);
                    modelUpl.get_mType();
                    String mediaPath = modelUpl.get_mPath();
                    // Give the preview time to redraw before capturing it
                    if (isSleepRequired)
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    try {
                        SquaredFrameLayout frameLayout = (SquaredFrameLayout) pagerMap.get(pos).getChildAt(0);
                        FrameLayout frame = (FrameLayout) frameLayout.findViewById(R.id.framePreview);
                        Bitmap bmp = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        frame.draw(canvas);

                        bmp = TrimBitmap(bmp);
                        CacheStore.getInstance().saveCacheFile(mediaPath, bmp);

                        String outPath = CacheStore.getInstance().getCacheMediaPath(modelUpl.get_mPath());
                        modelUpl.set_mScreenShotPath(outPath);


                    } catch (Exception e) {

                    }
                }
            };
            t.start();
        } catch (Exception e) {

        }

    }

    @Override
    public void updateEditStatusForMedia(int pos, boolean isEdit) {
        mList.get(pos).set_mIsEdited(isEdit);
    }

    @Override
    public void onMediaPagerVideoFragmentInteraction(final int pos, final String mediaBgColor) {
        Thread t1 = new Thread() {
            public void run() {
                super.run();
                try {
                    mList.get(pos).set_media_bg_color(mediaBgColor);
                } catch (Exception e) {
                }
            }
        };
        t1.start();
    }


    private HashMap<Integer, VideoView> pagerVideoMap = new HashMap<>();

    @Override
    public void onVideoViewInit(int videoPage, VideoView vv_preview) {
        pagerVideoMap.put(videoPage, vv_preview);
    }

    public PreviewSlidePagerAdapter pagerAdapter;

    private RelativeLayout filterfooter;
    private FrameLayout frameTools;
    private LinearLayout frameToolsMenu;
    private RelativeLayout frameToolsYesOrNo;

    private LinearLayout lin_menu_brightness;
    private LinearLayout lin_menu_filter;
    private LinearLayout lin_menu_contrast;
    private LinearLayout lin_menu_sticker;
    private LinearLayout lin_menu_aa;
    private LinearLayout lin_menu_video_thumbs;
    private LinearLayout lin_menu_video_trim;
    private LinearLayout lin_menu_media_delete;

    /*Recycler Handling*/
    private RecyclerView mediaRecyclerview;
    private MediaFilterListAdapter mAdapter;

    ArrayList<UploadImageModel> mList = new ArrayList<>();

    private TextView txtMediaInfoLabel;
    private String mType;
    int mediaIdx = 0;
    private int NUM_PAGES;
    private int LIMIT_MEDIA_COUNT;
    private boolean isItemSwiping;

    private void setAdapter() {
        NUM_PAGES = mList.size();
        pagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // Keeps every page alive offscreen, so each page's layout stays registered in pagerMap and
        // can be captured even when it is not visible.
        mPager.setOffscreenPageLimit(mList.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position) {

                Thread t1 = new Thread() {
                    public void run() {
                        super.run();
                        // This runs on a worker thread, so mediaIdx and mType change shortly after
                        // the page is selected, not at the same moment.
                        mediaIdx = position;
                        mType = mList.get(position).get_mType();
                        //Make the current item's isSelected flag true and the rest false
                        ExLog.dLog("onPageSelected", position+"");

                        if (mList.size() > 0) {

                            for (int i = 0; i < mList.size(); i++) {
                                if (position == i) {
                                    mList.get(i).set_isSelected(true);
                                } else {
                                    mList.get(i).set_isSelected(false);
                                }
                            }

                            // View updates must run on the main thread. The selection flags above
                            // are already set before the label and tools are refreshed.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    txtMediaInfoLabel.setText((position + 1) + "/" + mList.size()+ getSuffixForMediaLabel());

                                    mediaRecyclerview.scrollToPosition(position);

                                    // While an item is being swiped, the edit menus and bottom
                                    // tools are left untouched so the drag state is not reset
                                    // mid-gesture.
                                    if(!isItemSwiping){
                                        decideEditMenuFunctions();

                                        //Bottom Tools
                                        frameTools.removeAllViews();
                                        frameToolsMenu.setVisibility(View.VISIBLE);
                                        frameToolsYesOrNo.setVisibility(View.GONE);
                                        filterfooter.setVisibility(View.VISIBLE);
                                        showHideToolbarIconsForEditTools(0);
                                    }
                                }
                            });

                        }
                    }
                };
                t1.start();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                ExLog.dLog("onPageScrollStateChanged", i+"");
                // State 0 is ViewPager.SCROLL_STATE_IDLE. The thumbnail list is refreshed only
                // once scrolling settles and no item swipe is in progress.
                if(i==0){
                    if (!isItemSwiping){
                        mAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the editor started with request code 1901. Only the model at mediaIdx is
        // updated, and the loop stops after it.
        if (requestCode == 1901 && resultCode == RESULT_OK) {
            for (int i = 0; i < mList.size(); i++) {
                if (mediaIdx == i) {
                    UploadImageModel modelUpl = mList.get(i);
                    String mediaType = modelUpl.get_mType();
                    if (mediaType.equals(Constants.CAPTURE_TYPE_VIDEO)) {
                        // A video comes back as a new file, so its path is replaced and its
                        // duration is re-read from that file. If the file can't be read, the old
                        // duration stays.
                        modelUpl.set_mPath(data.getStringExtra("INTENT_VIDEO_FILE"));
                        modelUpl.set_mIsEdited(data.getBooleanExtra("isEdited", false));
                        /*Update video duration */
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(modelUpl.get_mPath());
                            String duration = retriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            modelUpl.set_mDuration(duration);
                        } catch (Exception e) {

                        }

                    } else if (modelUpl.get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                        modelUpl.set_mIsEdited(data.getBooleanExtra("isEdited", false));
                        // The edited photo bitmap is taken from BitmapCache, written to the cache
                        // store and the model is pointed at the cached file. The screenshot path
                        // is cleared so a stale capture of the old image is not reused.
                        CacheStore.getInstance().saveCacheFile(modelUpl.get_mPath(), BitmapCache.getInstance()
                                .retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP));
                        String outPath = CacheStore.getInstance().getCacheMediaPath(modelUpl.get_mPath());
                        modelUpl.set_mPath(outPath);

                        modelUpl.set_mScreenShotPath("");
                    }
                    ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onActivityResult CAPTURE_TYPE_PHOTO");
                    mAdapter.notifyItemChanged(mediaIdx);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                }

            }
        }

    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    public void backNavigation() {
        MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isOkClicked) {
                if (isOkClicked) {
                    if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW)) {
                        mList = new ArrayList<>();
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } else if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW_EDIT)) {
                    } else if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_EDIT)) {
                    }

                    // When the requested post type is 9 the list is also emptied. The request is
                    // then reset to -1 either way, before the result is sent.
                    if (Constants.CAMERA_MOD_POST_TYPE_REQUESTED == 9) {
                        mList = new ArrayList<>();
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    }
                    Constants.CAMERA_MOD_POST_TYPE_REQUESTED = -1;
                    sendDataInResult();
                }
            }
        });

    }

    // add Media
    public void addMedia_Click(View view) {
        // Blocks adding once the list size equals LIMIT_MEDIA_COUNT. Otherwise the current list is
        // passed to the picker screen.
        if (mList.size() == LIMIT_MEDIA_COUNT) {
            Toast.makeText(ExMediaFilterActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ExMediaFilterActivity.this, ExMediaV1Activity.class);
            intent.putExtra("mediaList", mList);
            startActivity(intent);
        }
    }

    /**
     * During a drag only the delete target stays visible. After it, all menus are shown again and
     * then narrowed by decideEditMenuFunctions for the current media type.
     */
    private void handleMenusOnDragStartEnd(boolean isDrag) {
        try {
            if (isDrag) {
                lin_menu_filter.setVisibility(View.GONE);
                lin_menu_brightness.setVisibility(View.GONE);
                lin_menu_contrast.setVisibility(View.GONE);
                lin_menu_sticker.setVisibility(View.GONE);
                lin_menu_aa.setVisibility(View.GONE);
                lin_menu_video_thumbs.setVisibility(View.GONE);
                lin_menu_video_trim.setVisibility(View.GONE);
                lin_menu_media_delete.setVisibility(View.VISIBLE);
            } else {
                lin_menu_filter.setVisibility(View.VISIBLE);
                lin_menu_brightness.setVisibility(View.VISIBLE);
                lin_menu_contrast.setVisibility(View.VISIBLE);
                lin_menu_sticker.setVisibility(View.VISIBLE);
                lin_menu_aa.setVisibility(View.VISIBLE);
                lin_menu_video_thumbs.setVisibility(View.VISIBLE);
                lin_menu_video_trim.setVisibility(View.VISIBLE);
                lin_menu_media_delete.setVisibility(View.VISIBLE);
            }
            decideEditMenuFunctions();
        } catch (Exception e) {

        }
    }

    /**
     * Removes the media at mediaIdx and clears its cached bitmap. If it was the last item, the new
     * last item becomes current. Otherwise the following item shifts into mediaIdx and is
     * selected.
     */
    private void processDeleteMedia(int deletePos) {
        try {
            BitmapCache.getInstance().removeBitmapFromCache(mList.get(mediaIdx).get_mPath());
        } catch (Exception e) {

        }
        handleMenusOnDragStartEnd(false);
        if (mediaIdx == (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);

            // If items remain, the selection moves back one place, for example from index 2 of 3
            // to index 1 of 2.
            if (mList.size() > 0) {
                mediaIdx = mList.size() - 1;
                mList.get(mediaIdx).set_isSelected(true);
                mAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                mPager.setCurrentItem(mediaIdx);
            } else {
                mAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }

        } else if (mediaIdx > (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);
            mList.get(mediaIdx).set_isSelected(true);

            mAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();

            mPager.setCurrentItem(mediaIdx);
        } else if (mediaIdx < (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);
            mList.get(mediaIdx).set_isSelected(true);

            mAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();

            mPager.setCurrentItem(mediaIdx);

        }

        // The label is 1-based, for example "2/3" for mediaIdx 1 of three items. An empty list
        // ends the screen by returning the result.
        if (mList.size() > 0) {
            try {
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + mList.size()+ getSuffixForMediaLabel());
            } catch (Exception e) {
            }
        }else{
            sendDataInResult();
        }

    }

    @Override
    public void onItemClick(int mPos) {
        try{
            // Requests a collection before switching pages, which may hold large bitmaps.
            System.gc();
            if (mPos != -1) {
                mediaIdx = mPos;
                mType = mList.get(mPos).get_mType();
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + mList.size()+ getSuffixForMediaLabel());
                // The page switch is posted 10 ms later so it runs after the current event. It
                // reads mediaIdx when it runs.
                mPager.postDelayed(new Runnable() {
                    public void run() {
                        mPager.setCurrentItem(mediaIdx, true);
                    }
                }, 10);
                if (mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mPos == i) {
                            mList.get(i).set_isSelected(true);
                        } else {
                            mList.get(i).set_isSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        }catch(Exception e){

        }


    }


    /**
     * After a reorder the item now at toPos becomes the only selected one. The pager then moves to
     * it once the adapter has been refreshed.
     */
    @Override
    public void onListRefreshing(final int fromPos, final int toPos) {

        /*Make the current item's isSelected flag true and the rest false*/
        for (int i = 0; i < mList.size(); i++) {
            if (toPos == i) {
                mList.get(i).set_isSelected(true);
            } else {
                mList.get(i).set_isSelected(false);
            }
        }

        pagerAdapter.notifyDataSetChanged();

        mPager.postDelayed(new Runnable() {
            public void run() {
                // Posted 10 ms later so the pager has taken in the data change before moving.
                mPager.setCurrentItem(toPos, true);
            }
        }, 10);
    }

}
