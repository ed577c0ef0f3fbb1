/*
 * Shows the device's photos in a single tabbed ViewPager page, lets the user pick up to four of
 * them, and passes the picks to the next screen. Tapping the header opens a folder picker for a
 * result. The returned bucket id and name update the title, and the pager then reloads its page
 * with the new bucket. The photo fragment reports each tap through getImageSelectedList. That call
 * flips the tapped model's flag, keeps mList in step as upload models matched by path, and redraws
 * the item. The Next button moves on only when mList holds at least one entry.
 */
package com.lorrenia.explurgercamera_module.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.fragments.GalleryPhotoFragment;
import com.lorrenia.explurgercamera_module.fragments.GalleryVideoFragment;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.activities.GalleryFoldersActivity;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.activitys.setting.VerifyAccountActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExDocGalleryActivity extends AppCompatActivity implements ExDocGalleryPhotoFragment.OnGalleryPhotosFragmentInteractionListener {

    /**
     * Matched in onActivityResult to tell the folder picker's result from others.
     */
    private int REQUEST_CODE_FOLDER_SELECTION = 101;
    private GalleryPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabs;
    /**
     * Bucket "0" named "All Photos" is the starting choice; the folder picker's result replaces
     * both, and bucketId is handed to the photo page.
     */
    private String bucketId = "0";
    private String bucketname = "All Photos";
    private TextView txtGalleryHdrTitle;
    private RelativeLayout relHdrFrame;
    private Map<String, GalleryModel> mediaSelectedList = new LinkedHashMap<>();
    /**
     * New picks are refused once mList reaches this size; deselecting stays possible at any count.
     */
    private int LIMIT_MEDIA_COUNT = 4;
    /**
     * Selected media in tap order. The whole list goes to the next screen, and its first entry's
     * path is sent as image-path.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<UploadImageModel>();
    private int allowedMedia = 4;
    /**
     * Metadata for all photos, built in onCreate and handed to the folder picker as a string.
     */
    private JSONObject photosDetailObj;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_FOLDER_SELECTION) {
                if (resultCode == RESULT_OK) {
                    // Only a successful result carrying data changes the bucket, so a cancelled
                    // picker keeps the current bucket and title.
                    if (data != null) {
                        bucketId = data.getStringExtra("bucketid");
                        bucketname = data.getStringExtra("bucketname");
                        txtGalleryHdrTitle.setText(bucketname);
                        // Makes the pager rebuild its page through instantiateItem, which passes
                        // the new bucketId to the fragment.
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);
        setContentView(R.layout.activity_ex_gallery_v1);
        txtGalleryHdrTitle = findViewById(R.id.txtGalleryHdrTitle);
        relHdrFrame = findViewById(R.id.relHdrFrame);
        relHdrFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryFoldersScreen();
            }
        });
        // The pager is set up before the photo metadata is gathered; the page receives
        // listPathObj, not this metadata.
        setAdapter();
        photosDetailObj = new JSONObject();
        // Gathers metadata for every photo into a fresh JSONObject that the folder screen later
        // receives.
        photosDetailObj = FilePickerUtils.getAllphotosMetadata(ExDocGalleryActivity.this, photosDetailObj, null);
        ImageView imgPrevious = findViewById(R.id.imgPrevious);
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout linNext = findViewById(R.id.linNext);
        linNext.setVisibility(View.VISIBLE);
        linNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one pick is needed. The gallery is finished after starting the next
                // screen, so going back skips it.
                if (mList.size() > 0) {
                    Intent i = new Intent(ExDocGalleryActivity.this, VerifyAccountActivity.class);
                    i.putExtra("mediaList", mList);
                    i.putExtra("image-path", mList.get(0).get_mPath());
                    startActivity(i);
                    finish(); //finishing gallery screen
                } else {
                    ExToast.showToast(ExDocGalleryActivity.this, "Please select atleast 1 media..");
                }
            }
        });
        ImageView imgNext = findViewById(R.id.imgNext);
    }

    private void openGalleryFoldersScreen() {
        Intent folderFilterIntent = new Intent(ExDocGalleryActivity.this, GalleryFoldersActivity.class);
        // Concatenating with an empty string turns the JSON object into its text form for the
        // extra.
        folderFilterIntent.putExtra("photosDetailObj", photosDetailObj + "");
        startActivityForResult(folderFilterIntent, REQUEST_CODE_FOLDER_SELECTION);
    }

    /**
     * Pager adapter with one page, built from the activity's current bucketId and listPathObj at
     * the time it is created.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {

        public GalleryPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Only position 0 has a fragment; any other position returns null.
                    return ExDocGalleryPhotoFragment.newInstance(bucketId, listPathObj + "");
            }
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }

        // Pages are recreated whenever notifyDataSetChanged is called
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter hands back an already added fragment here instead of calling
            // getItem again. The current bucket and path data are therefore written into its
            // arguments on every instantiation: photo pages get the bucket and paths, video pages
            // only the paths.
            Object ret = super.instantiateItem(container, position);
            if (ret instanceof GalleryPhotoFragment) {
                GalleryPhotoFragment fragment = (GalleryPhotoFragment) ret;
                Bundle data = new Bundle();  //Use bundle to pass data
                data.putString("param1", bucketId);
                data.putString("param2", listPathObj + "");
                fragment.setArguments(data);
            } else if (ret instanceof GalleryVideoFragment) {
                GalleryVideoFragment fragment = (GalleryVideoFragment) ret;
                Bundle data = new Bundle();
                data.putString("param1", listPathObj + "");
                fragment.setArguments(data);
            }

            return ret;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.photos);
                case 1:
                    return getString(R.string.videos);
            }
            return null;
        }
    }

    private JSONObject listPathObj = new JSONObject();

    public void setAdapter() {
        viewPager = findViewById(R.id.viewpager);
        // With this behavior only the visible page is moved to the resumed state.
        adapter = new GalleryPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);

        tabs = (TabLayout) findViewById(R.id.tabs);
        // Tabs are built from getPageTitle, one per page the adapter counts.
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ExLog.eLog("onTabSelected", "" + tab.getPosition());
                // Any tab other than position 1 shows All Photos and restores the folder picker on
                // the header. Position 1 shows All Videos and removes the header's click listener,
                // so no folder can be picked there.
                if (tab.getPosition() != 1) {
                    txtGalleryHdrTitle.setText("All Photos");
                    relHdrFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGalleryFoldersScreen();
                        }
                    });
                } else {
                    txtGalleryHdrTitle.setText("All Videos");
                    relHdrFrame.setOnClickListener(null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });
    }

    @Override
    public void getImageSelectedList(int allowedMedia, GalleryAdapter mAdapter, ArrayList<GalleryModel> contentGalleryMedia) {
        mediaNotifyProcess(Constants.CAPTURE_TYPE_PHOTO, allowedMedia, mAdapter, contentGalleryMedia);
    }

    /**
     * Below the limit, a tap flips the item's flag and adds it to mList or removes it. At the
     * limit, only deselecting works. For example, with four entries a tap on a selected photo
     * leaves three, while a tap on an unselected one shows a toast and mList stays at four. The
     * item is redrawn in each case.
     */
    public void mediaNotifyProcess(String type, int position, GalleryAdapter mAdapter, ArrayList<GalleryModel> contentGalleryMedia) {
        GalleryModel m = contentGalleryMedia.get(position);
        boolean isSelected = m.is_isSelected();
        ExLog.eLog("video clicked media", m.get_mPath());
        if (mList.size() < LIMIT_MEDIA_COUNT) {
            if (isSelected) {
                m.set_isSelected(false);
                removeMediaToMainList(m);
            } else {
                m.set_isSelected(true);
                addMediaToMainList(type, m);
            }
        } else {
            if (isSelected == true) {
                m.set_isSelected(false);
                removeMediaToMainList(m);
            } else {
                ExToast.showToast(ExDocGalleryActivity.this, "Limit exceeded!");
            }
        }
        mAdapter.notifyItemChanged(position);
    }

    public void addMediaToMainList(String type, GalleryModel m) {
        // Copies type, duration and path into a new upload model marked as coming from the
        // gallery. No duplicate check is made, so callers add only items that were not selected.
        UploadImageModel mm = new UploadImageModel();
        mm.set_mType(type);
        mm.set_mDuration(m.get_mDuration());
        mm.set_mPath(m.get_mPath());

        mm.set_isSelected(false);
        mm.set_media_category(Constants.MEDIA_FROM_GALLERY);
        mList.add(mm);
    }

    public void removeMediaToMainList(GalleryModel m) {
        // Removes the first entry whose path equals the model's path and stops there. When no path
        // matches, mList is left unchanged. Entries in mList must have non-null paths, since
        // equals is called on them.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).get_mPath().equals(m.get_mPath())) {
                mList.remove(i);
                break;
            }
        }
    }
}
