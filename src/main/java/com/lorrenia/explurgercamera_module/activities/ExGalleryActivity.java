/*
 * Lets the user pick photos and videos from the device gallery on a two-page tab pager, up to a
 * count limit, and then hands the picks on. The picks live in mList as UploadImageModel entries,
 * and listPathObj mirrors them as a JSON map from path to path. The string form of listPathObj
 * goes to each page fragment, and the fragments report taps back through getImageSelectedList and
 * getVideoSelectedList. The "requestFrom" extra sets the limit and what Next does: three caller
 * modes get the list back as a result, and any other mode opens ExMediaFilterActivity. Tapping the
 * header opens a folder chooser, and its result rebuilds the photos page for the chosen bucket.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.fragments.GalleryPhotoV1Fragment;
import com.lorrenia.explurgercamera_module.fragments.GalleryVideoFragment;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Features:
 * 1. Gallery
 * 2. Tabs
 * 3. Enter Media Filter page
 *
 */
public class ExGalleryActivity extends AppCompatActivity implements GalleryPhotoV1Fragment.OnGalleryPhotosFragmentInteractionListener, GalleryVideoFragment.OnGalleryVideosFragmentInteractionListener {
    private int REQUEST_CODE_FOLDER_SELECTION = 101; // Request code for the gallery folder selection screen
    /**
     * Bucket id "0" and the name "All Photos" are the defaults until a folder is chosen in the
     * folder screen.
     */
    private String bucketId = "0";
    private String bucketname = "All Photos";
    private TabLayout tabs;
    private Map<String, GalleryModel> mediaSelectedList = new LinkedHashMap<>();
    /**
     * Starts at the shared constant; the three known requestFrom modes replace it with the
     * MEDIA_ALLOWED_COUNT extra, which falls back to 10.
     */
    private int LIMIT_MEDIA_COUNT = com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_ALLOWED_COUNT_VAL;
    /**
     * Current selection in the order it was picked, including any items passed in through the
     * "mediaList" extra; it is the list returned or forwarded by Next.
     */
    public ArrayList<UploadImageModel> mList = new ArrayList<>();
    private int allowedMedia = 0;
    /**
     * Paths currently selected, stored with each path as both key and value.
     * Its string form is passed to the fragments.
     */
    private JSONObject listPathObj = new JSONObject();
    private String bucketPath = "All";
    public String requestFrom = "";

    /**
     * Filled only in feedback_mod mode, from a JSON string extra; it becomes an empty array if
     * that extra is missing or does not parse.
     */
    public JSONArray alreadyAddedinViewArray = new JSONArray();
    public int alreadyAddedinView = 0;

    public int photosAddedInView = 0;
    public int VideosAddedInView = 0;
    private TextViewMediumFont txtGalleryHdrTitle;
    private RelativeLayout relHdrFrame;
    private JSONObject photosDetailObj;
    private GalleryPagerAdapter adapter;
    SlidrInterface slidrInterface;

    private ViewPager viewPager;

    /**
     * Handles only an OK result from the folder screen that carries data; any other result keeps
     * the current bucket. The new bucket id, name and path are stored, and the header shows the
     * name. notifyDataSetChanged then makes the pager rebuild the photos page, because
     * getItemPosition reports that page as POSITION_NONE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_FOLDER_SELECTION) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        this.bucketId = data.getStringExtra("bucketid");
                        this.bucketname = data.getStringExtra("bucketname");
                        this.bucketPath = data.getStringExtra("bucketPath");
                        txtGalleryHdrTitle.setText(bucketname);
                        viewPager.getAdapter().notifyDataSetChanged();
                        ExLog.ShowELog(ExGalleryActivity.class.getSimpleName(), "bucketId " + this.bucketId);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_just_appear);

        // The dark or light layout is chosen from the session setting before any view is looked
        // up, so both layouts must hold the same view ids.
        if (ExSession.getInstance(ExGalleryActivity.this).isScreenDarkMode()){
            setContentView(R.layout.activity_ex_gallery_dark_mode);
        }else {
            setContentView(R.layout.activity_ex_gallery);
        }


        // The returned handle is locked while the Videos tab is shown and unlocked on the Photos
        // tab.
        slidrInterface = Slidr.attach(this);

        try {
            // Seeds the selection with media the caller already picked. If the extra is missing,
            // addAll(null) throws, and the catch leaves mList empty and allowedMedia at 0.
            this.mList.addAll((ArrayList) getIntent().getSerializableExtra("mediaList"));
            // Room left after the items passed in; for example, three items passed in leave the
            // allowed constant less three.
            this.allowedMedia = com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_ALLOWED_COUNT_VAL - this.mList.size();
            if (this.mList.size() > 0) {
                for (int x = 0; x < this.mList.size(); x++) {
                    // Keeps listPathObj in step with mList so the fragments can mark the items
                    // passed in as already selected.
                    this.listPathObj.put(this.mList.get(x).get_mPath(), this.mList.get(x).get_mPath());
                }
            }
        } catch (Exception e3) {
        }
        this.txtGalleryHdrTitle = findViewById(R.id.txtGalleryHdrTitle);
        this.relHdrFrame = findViewById(R.id.relHdrFrame);
        this.relHdrFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExGalleryActivity.this.openGalleryFoldersScreen();
            }
        });
        try {
            // If no "requestFrom" extra is sent, getStringExtra returns null and the equals call
            // throws. The catch then sets requestFrom to "", which later equals calls in
            // setAdapter and getCount depend on.
            this.requestFrom = getIntent().getStringExtra("requestFrom");
            if (this.requestFrom.equals("message_mod")) {
                this.LIMIT_MEDIA_COUNT = getIntent().getIntExtra(com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_ALLOWED_COUNT, 10);
            } else if (this.requestFrom.equals("feedback_mod")) {
                this.LIMIT_MEDIA_COUNT = getIntent().getIntExtra(com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_ALLOWED_COUNT, 10);
                // feedback_mod also receives counts of media already shown by the caller.
                this.alreadyAddedinView = getIntent().getIntExtra("alreadyAddedinView", 0);
                this.photosAddedInView = getIntent().getIntExtra("photosAddedInView", 0);
                this.VideosAddedInView = getIntent().getIntExtra("VideosAddedInView", 0);

                try {
                    this.alreadyAddedinViewArray = new JSONArray(getIntent().getStringExtra("alreadyAddedinViewArray"));
                } catch (Exception e4) {
                    this.alreadyAddedinViewArray = new JSONArray();
                }
            } else if (this.requestFrom.equals("videoThumbs")) {
                this.LIMIT_MEDIA_COUNT = getIntent().getIntExtra(com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_ALLOWED_COUNT, 10);
            }
        } catch (Exception e5) {
            this.requestFrom = "";
        }
        // Must run after requestFrom is settled, because setAdapter hides the tabs and getCount
        // returns 1 in videoThumbs mode.
        setAdapter();
        this.photosDetailObj = new JSONObject();
        // Folder metadata is gathered once here and later passed as JSON text to the folder
        // screen.
        this.photosDetailObj = FilePickerUtils.getAllphotosMetadata(this, this.photosDetailObj, null);

        ((ImageView) findViewById(R.id.imgPrevious)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExGalleryActivity.this.finish();
            }
        });
        ((LinearLayout) findViewById(R.id.linNext)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Next does nothing but show a toast when mList is empty.
                if (ExGalleryActivity.this.mList.size() > 0) {
                    try {
                        if (ExGalleryActivity.this.requestFrom.equals("videoThumbs")) {
                            Intent intent = new Intent();
                            intent.putExtra("mediaList", ExGalleryActivity.this.mList);
                            // -1 is RESULT_OK; the three caller modes each get mList back under
                            // "mediaList" and this screen closes.
                            ExGalleryActivity.this.setResult(-1, intent);
                            ExGalleryActivity.this.finish();
                        } else if (ExGalleryActivity.this.requestFrom.equals("message_mod")) {
                            Intent intent = new Intent();
                            intent.putExtra("mediaList", ExGalleryActivity.this.mList);
                            ExGalleryActivity.this.setResult(-1, intent);
                            ExGalleryActivity.this.finish();
                        } else if (ExGalleryActivity.this.requestFrom.equals("feedback_mod")) {
                            Intent intent = new Intent();
                            intent.putExtra("mediaList", ExGalleryActivity.this.mList);
                            ExGalleryActivity.this.setResult(-1, intent);
                            ExGalleryActivity.this.finish();
                        } else {
                            // Any other mode forwards the selection to the media filter screen
                            // instead of returning a result.
                            Intent intent = new Intent(ExGalleryActivity.this, ExMediaFilterActivity.class);
                            intent.putExtra("mediaList", ExGalleryActivity.this.mList);
                            ExGalleryActivity.this.startActivity(intent);
                            ExGalleryActivity.this.finish();
                        }
                    } catch (Exception ex) {
                        // If the mode check throws, the selection is still forwarded to the media
                        // filter screen.
                        Intent intent = new Intent(ExGalleryActivity.this, ExMediaFilterActivity.class);
                        intent.putExtra("mediaList", ExGalleryActivity.this.mList);
                        ExGalleryActivity.this.startActivity(intent);
                        ExGalleryActivity.this.finish();
                    }
                } else {
                    Toast.makeText(ExGalleryActivity.this, "Please select atleast 1 media..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView imgNext = findViewById(R.id.imgNext);
        ExResUtils.setStatusBarColor(this , getWindow());
    }

    private void openGalleryFoldersScreen() {
        Intent intent = new Intent(ExGalleryActivity.this, GalleryFoldersActivity.class);
        // Concatenating with "" sends the JSONObject as its JSON text.
        intent.putExtra("photosDetailObj", this.photosDetailObj + "");
        startActivityForResult(intent, this.REQUEST_CODE_FOLDER_SELECTION);
    }

    /**
     * Builds the pager and tab strip. setupWithViewPager names the tabs from getPageTitle, and a
     * second listener updates the header whenever the tab changes.
     */
    public void setAdapter(){
        this.viewPager =  findViewById(R.id.viewpager);
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment is resumed.
        this.adapter = new GalleryPagerAdapter(getSupportFragmentManager() , 1);
        this.viewPager.setAdapter(this.adapter);
        this.tabs =  findViewById(R.id.tabs);
        // In videoThumbs mode the strip is hidden and getCount returns 1, so only the photos page
        // exists.
        if (this.requestFrom.equals("videoThumbs")) {
            this.tabs.setVisibility(View.GONE);
        }
        this.tabs.setupWithViewPager(this.viewPager);

        this.tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager));
        this.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            public void onTabSelected(TabLayout.Tab tab) {
                ExLog.eLog("onTabSelected", "" + tab.getPosition());
                // On the Videos page the header reads "All Videos" and cannot open the folder
                // chooser, because folders apply only to photos.
                if (tab.getPosition() == 1) {
                    ExGalleryActivity.this.txtGalleryHdrTitle.setText("All Videos");
                    ExGalleryActivity.this.relHdrFrame.setOnClickListener(null);
                    try {
                        slidrInterface.lock();
                    } catch (Exception e) {

                    }
                    return;
                }
                try {
                    slidrInterface.unlock();
                } catch (Exception e) {

                }
                // Back on Photos, the chosen bucket name and the folder chooser click handler are
                // restored.
                ExGalleryActivity.this.txtGalleryHdrTitle.setText(ExGalleryActivity.this.bucketname);
                ExGalleryActivity.this.relHdrFrame.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ExGalleryActivity.this.openGalleryFoldersScreen();
                    }
                });
            }
        });
    }

    public void getImageSelectedList(int position, GalleryAdapter mAdapter, ArrayList<GalleryModel> mGalleryModelList) {
        mediaNotifyProcess(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_PHOTO, position, mAdapter, mGalleryModelList);

    }

    public void getVideoSelectedList(int position, GalleryAdapter mVideoAdapter, ArrayList<GalleryModel> mVideoList) {
        mediaNotifyProcess(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_VIDEO, position, mVideoAdapter, mVideoList);

    }

    /**
     * Toggles the tapped item and keeps its selected flag, mList and listPathObj in step. Below
     * the limit, a tap selects or deselects. At the limit, a tap only deselects, and an unselected
     * item shows a toast instead. For example, with a limit of 10 and 10 picks, tapping a picked
     * item drops the count to 9, while tapping an unpicked one changes nothing.
     */
    public void mediaNotifyProcess(String mediaType, int position, GalleryAdapter mMediaAdapter, ArrayList<GalleryModel> mMediaList) {
        try {
            GalleryModel mExGalleryModel = (GalleryModel) mMediaList.get(position);
            boolean flag = mExGalleryModel.is_isSelected();
            ExLog.eLog("video clicked media", mExGalleryModel.get_mPath());
            // The count includes items passed in through the intent, not only those picked on this
            // screen.
            if (this.mList.size() < this.LIMIT_MEDIA_COUNT) {
                if (flag) {
                    mExGalleryModel.set_isSelected(false);
                    removeMediaToMainList(mExGalleryModel);
                } else {
                    mExGalleryModel.set_isSelected(true);
                    addMediaToMainList(mediaType, mExGalleryModel);
                }
            } else if (flag) {
                mExGalleryModel.set_isSelected(false);
                removeMediaToMainList(mExGalleryModel);
            } else {
                Toast.makeText(this, R.string.limit_exceeded, Toast.LENGTH_SHORT).show();
            }
            // Redraws only the tapped row. Any exception, such as an out-of-range position, is
            // swallowed and nothing is redrawn.
            mMediaAdapter.notifyItemChanged(position);
        } catch (Exception e) {
        }
    }

    /**
     * Appends a new upload entry copied from the gallery item, so mList keeps the order in which
     * items were picked; the path is also added as a key of listPathObj.
     */
    public void addMediaToMainList(String type, GalleryModel mExGalleryModel) {
        UploadImageModel mUploadImageModel = new UploadImageModel();
        mUploadImageModel.set_mType(type);
        mUploadImageModel.set_mDuration(mExGalleryModel.get_mDuration());
        mUploadImageModel.set_mPath(mExGalleryModel.get_mPath());
        mUploadImageModel.set_isSelected(false);
        mUploadImageModel.set_media_category(com.lorrenia.explurgercamera_module.Utils.Constants.MEDIA_FROM_GALLERY);
        this.mList.add(mUploadImageModel);
        try {
            this.listPathObj.put(mExGalleryModel.get_mPath(), mExGalleryModel.get_mPath());
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first mList entry whose path matches, together with its listPathObj key. Path is
     * the only identity used, and a path not found changes nothing.
     */
    public void removeMediaToMainList(GalleryModel mExGalleryModel) {
        for (int i = 0; i < this.mList.size(); i++) {
            if (((UploadImageModel) this.mList.get(i)).get_mPath().equals(mExGalleryModel.get_mPath())) {
                this.mList.remove(i);
                this.listPathObj.remove(mExGalleryModel.get_mPath());
                return;
            }
        }
    }

    /**
     * Page 0 holds photos for the current bucket and page 1 holds videos. Each page receives the
     * selection as JSON text.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {

        public GalleryPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int mPosition) {
            if (mPosition == 0) {
                return GalleryPhotoV1Fragment.newInstance(bucketId,listPathObj + "");
            } else if (mPosition == 1) {
                // The video page gets the selection, an empty middle argument and the request
                // mode.
                return GalleryVideoFragment.newInstance(listPathObj + "", "" , requestFrom);
            }
            return null;
        }

        @Override
        public int getCount() {

            if (requestFrom.equals("videoThumbs")) {
                return 1;
            }else {
                return 2;
            }

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return getString(com.lorrenia.explurgercamera_module.R.string.photos);
                case 1:
                    return getString(com.lorrenia.explurgercamera_module.R.string.videos);

                default:
                    return null;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            try {
                if (obj instanceof GalleryPhotoV1Fragment) {
                    GalleryPhotoV1Fragment photosFragment = (GalleryPhotoV1Fragment) obj;
                    if (photosFragment.getArguments() == null) {
                        Bundle b = new Bundle();
                        b.putString("param1", bucketId);
                        b.putString("param2",  listPathObj + "");
                        photosFragment.setArguments(b);
                    } else {

                        photosFragment.getArguments().putString("param1", bucketId);
                        photosFragment.getArguments().putString("param2",  listPathObj + "");
                    }
                } else if (obj instanceof GalleryVideoFragment) {
                    GalleryVideoFragment videoFragment = (GalleryVideoFragment) obj;
                    if (videoFragment.getArguments() == null) {
                        Bundle c = new Bundle();
                        c.putString("param1",  listPathObj + "");
                        c.putString("param3", requestFrom + "");
                        videoFragment.setArguments(c);
                    } else {
                        videoFragment.getArguments().putString("param1",  listPathObj + "");
                        videoFragment.getArguments().putString("param3", requestFrom + "");

                    }
                }
            } catch (Exception ead) {
            }
            return obj;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marking the photos page as POSITION_NONE makes notifyDataSetChanged re-run
            // instantiateItem for it after a folder change. The video page stays as it is.
            if (object instanceof GalleryPhotoV1Fragment) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
    }



}
