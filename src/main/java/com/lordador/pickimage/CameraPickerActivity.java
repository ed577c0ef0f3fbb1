/*
 * Runs a media picker screen with a photos page and a videos page in a ViewPager, plus a list of
 * already selected items. On start it loads the stored images for the current post id from db,
 * rebuilds the shared HomeSlideActivity.mSelectedImageStackList from them and fills the local
 * mImageStackList that backs the list. While the screen is open, local broadcasts with the action
 * ACTION_EVENT_GALLARY_IMAGE_SELECTED add or remove a Uri in the local list and refresh the list
 * and its label. The done button, the toolbar next icon and a tap on a list item all call
 * clickDone. clickDone either saves a single item and closes the screen, or hands several Uris to
 * the re-arrange screen.
 */
package com.lordador.pickimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.StackView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.widgets.OverlapDecoration;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraPickerActivity extends BaseActivity {

    /**
     * Holds the latest instance statically so other classes can reach it; it is set in onCreate
     * and cleared in onDestroy when it still refers to that instance.
     */
    public static CameraPickerActivity context;
    public List<Object> stackList = new ArrayList<>();
    public ViewPager viewPager ;
    public TabLayout tabLayout;
    public static BottomNavigationView navigation;
    TextView txtTab1Count, txtTab2Count, txtSelecedImage;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Page indexes used both for the pager pages and for the bottom navigation menu items, so they
     * must match the order in which createViewPager adds the fragments.
     */
    private int TAB_POSITION_PICTURE = 0;
    private int TAB_POSITION_VIDEO = 1;
    StackView mStackView;
    StackRecyclerViewAdapter mStackRecyclerViewAdapter;
    RecyclerView mRecyclerViewSelectedImage;
    private List<UploadImageModel> list;
    /**
     * Rebuilt from the shared selection each time clickDone takes the multi-item branch.
     */
    List<Uri> listUrl = new ArrayList<>();
    /**
     * Created in initReceivers, registered in registerLocalBroadcast and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        context = this;
        // initView must run before initTab, because initTab uses viewPager, which initView
        // assigns.
        initView();
        initTab(TAB_POSITION_PICTURE);
        // initReceivers must come before registerLocalBroadcast so that a real receiver object
        // exists when it is registered.
        initReceivers();
        registerLocalBroadcast();
    }

    private void initView() {
        txtSelecedImage = findViewById(R.id.txtSelecedImage);
        txtSelecedImage.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.frame_viewPager);
        // With only two pages, a limit of 2 keeps both the photo and video fragments alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        createViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager because the tabs are created from the adapter's pages;
        // before that, getTabAt would return null.
        createTabIcons();

        // The done button stays hidden, so the visible toolbar next icon is the usual way into the
        // same clickDone action.
        findViewById(R.id.btn_done).setVisibility(View.GONE);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDone();
            }
        });
        findViewById(R.id.img_toolbar_next).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDone();
            }
        });
        findViewById(R.id.img_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupStackView();
    }

    /**
     * Branches on the size of the shared HomeSlideActivity selection, not on the local
     * mImageStackList that the broadcast receiver updates.
     */
    private void clickDone() {

        if(HomeSlideActivity.mSelectedImageStackList.size() == 1)
        {
            try{
                // Clears the stored rows for this post so the single item saved below replaces
                // them; any failure is swallowed so that the insert still runs.
                db.deleteImagePostId(mySession.getPostID());
            }catch (Exception e){}
            String path = "";
            // String.valueOf on the stored Uri gives its string form, which the checks below
            // search.
            path = String.valueOf(HomeSlideActivity.mSelectedImageStackList.get(0));
            UploadImageModel uploadImageModel = new UploadImageModel();
            uploadImageModel.setPostId(mySession.getPostID());
            uploadImageModel.setImage(path);
            uploadImageModel.setIsClicked(0);
            uploadImageModel.setIsPosted(0);
            // Example: a static map URL gets imgCat 1 and type png; a path containing
            // ExApiUrls.BaseUrl gets type update; any other path gets imgCat 0 and a type taken
            // from StaticMethods.getMimeType.
            if(path.contains("maps.googleapis.com/maps/api/staticmap")){
                uploadImageModel.setImgCat(1);
                uploadImageModel.setImageType("png");
            }else {
                if(path.contains(ExApiUrls.BaseUrl)){
                    // imgCat is not set here, so it keeps whatever default UploadImageModel gives
                    // it.
                    uploadImageModel.setImageType("update");
                }else {
                    uploadImageModel.setImgCat(0);
                    uploadImageModel.setImageType(StaticMethods.getMimeType(String.valueOf(HomeSlideActivity.mSelectedImageStackList.get(0))));
                }

            }

            // The single-item count is stored both as an int and as a string.
            int selectCount = 1;
            uploadImageModel.setSelectCount(selectCount);
            uploadImageModel.setCount(selectCount+"");
            db.addUploadImages(uploadImageModel);
            finish();

        }else if (HomeSlideActivity.mSelectedImageStackList.size() >= 1) {
            listUrl = new ArrayList<>();
            for (Object uri : HomeSlideActivity.mSelectedImageStackList) {
                // The cast relies on the shared list holding Uri objects, as setupStackView adds
                // them.
                listUrl.add((Uri) uri);
            }
            ActivityUtills.intentImgReArrange(context, listUrl);
        } else {
            // Reached only when nothing is selected; the callback does nothing, so the dialog only
            // informs and the screen stays open.
            ExToast.alertMsgDialog(context, "", "Please select atleast one media", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOkClick) {

                }
            });
        }
    }

    private void createViewPager(ViewPager viewPager3) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new CameraFragmentPs());
        viewPagerAdapter.addFragment(new CameraVideoFragmentPs());
        viewPager3.setAdapter(viewPagerAdapter);
    }

    private void createTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("PHOTOS");
        tabOne.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
        tabLayout.getTabAt(TAB_POSITION_PICTURE).setCustomView(tabOne);

        TextView tabSecond = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabSecond.setText("VIDEOS");
        tabSecond.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
        tabLayout.getTabAt(TAB_POSITION_VIDEO).setCustomView(tabSecond);
        txtTab1Count = (TextView) findViewById(R.id.tab1TextCount);
        txtTab2Count = (TextView) findViewById(R.id.tab2TextCount);
    }

    /**
     * Backs the selected-items adapter; it holds only non-map items and is changed in place by the
     * broadcast receiver.
     */
    public ArrayList<Uri> mImageStackList = new ArrayList<>();

    private void setupStackView() {

        mStackView = findViewById(R.id.stackview);
        mStackView.setVisibility(View.GONE);
        try {
            // If loading fails, the screen starts with an empty list instead of stopping.
            list = db.getImageList(mySession.getPostID());
        } catch (Exception e) {
            list = new ArrayList<>();
        }

        txtSelecedImage.setText(HomeSlideActivity.mSelectedImageStackList.size() + " Media selected");
        // The shared list is cleared and refilled from the stored rows, so it matches what db
        // holds for the post.
        HomeSlideActivity.mSelectedImageStackList.clear();
        mImageStackList.clear();
        for (int i = 0; i < list.size(); i++) {
            Uri uri = Uri.parse(list.get(i).getImage());

            // Map images are not shown in the stack and lower the wall limit
            if (list.get(i).getImgCat() == ExApiKeys.REQ_RES_VALUE_Media_CATEGORY_MAP) {
                // Example: with three stored rows where one is a map, the wall limit becomes 11,
                // the shared list gets 3 Uris, and mImageStackList and the label show 2.
                HomeSlideActivity.maxImageOnWallLimit = 11;
            } else if (list.get(i).getImage().contains("/maps/api/staticmap")) {
                HomeSlideActivity.maxImageOnWallLimit = 11;

            } else if (list.get(i).getImageType().equals("3")) {
                HomeSlideActivity.maxImageOnWallLimit = 11;
            } else {
                mImageStackList.add(uri);
            }

            // Every row goes into the shared list, including map items that were left out of the
            // local list.
            HomeSlideActivity.mSelectedImageStackList.add(uri);
        }

        if (mImageStackList.size() > 0) {
            findViewById(R.id.rl_stack_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_stack_view).setVisibility(View.GONE);
        }

        mRecyclerViewSelectedImage = findViewById(R.id.recyclerViewSelectedImage);
        mRecyclerViewSelectedImage.setVisibility(View.VISIBLE);
        mRecyclerViewSelectedImage.setNestedScrollingEnabled(false);
        mRecyclerViewSelectedImage.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        mRecyclerViewSelectedImage.addItemDecoration(
                new OverlapDecoration());


        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The layout manager applied to the list is the default vertical one built from this
        // activity.
        mRecyclerViewSelectedImage.setLayoutManager(llm);

        mStackRecyclerViewAdapter = new StackRecyclerViewAdapter(context, mImageStackList);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Additions and removals animate over 500 ms each.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewSelectedImage.setItemAnimator(itemAnimator);
        mRecyclerViewSelectedImage.setAdapter(mStackRecyclerViewAdapter);


        // The label reflects only the local non-map list, so map items are not counted.
        if (mImageStackList.size() == 0) {
            txtSelecedImage.setText(" No Media selected");
        } else {
            txtSelecedImage.setText(mImageStackList.size() + " Media selected");
        }
        setSelectionAdaptorListener();
    }

    private void setSelectionAdaptorListener() {
        // The tapped position is ignored; any item tap runs the same clickDone.
        mStackRecyclerViewAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                clickDone();
            }
        });
    }


    /**
     * Moves the pager to match the chosen bottom navigation item; returning true marks the item as
     * selected, and false leaves any other item unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.picker_image) {
                navigation.getMenu().getItem(TAB_POSITION_PICTURE).setChecked(true);
                initTab(TAB_POSITION_PICTURE);
                return true;
            } else if (item.getItemId() == R.id.picker_video) {
                navigation.getMenu().getItem(TAB_POSITION_VIDEO).setChecked(true);
                initTab(TAB_POSITION_VIDEO);
                return true;
            }
            return false;
        }
    };

    private void initTab(int pos) {
        // Positions above 2 are ignored; 0 and 1 match the two pages the adapter holds.
        if (pos <= 2) {
            viewPager.setCurrentItem(pos);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
        // Unregisters the receiver so that broadcasts no longer reach this destroyed activity's
        // views.
        if(myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }


    private void registerLocalBroadcast() {
        if(myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        // Uses the application context's LocalBroadcastManager, so only broadcasts sent in this
        // app with this action arrive.
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_GALLARY_IMAGE_SELECTED"));
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_EVENT_GALLARY_IMAGE_SELECTED")) {
                    // INTENT_DATA1 carries the Uri as a string and INTENT_DATA2 says whether to
                    // add it (true) or remove it (false).
                    Uri imagePath = Uri.parse(intent.getStringExtra(ExIntentKeys.INTENT_DATA1));
                    Bundle bundle = intent.getExtras();
                    boolean isAddUri = bundle.getBoolean(ExIntentKeys.INTENT_DATA2);

                    if (!isAddUri) {
                        // remove drops the first equal Uri and does nothing if it is absent; add
                        // below does not check for duplicates.
                        mImageStackList.remove(imagePath);
                    } else {
                        mImageStackList.add(imagePath);
                    }
                    // Rebinds the whole list rather than one item, since the changed index is not
                    // tracked.
                    mStackRecyclerViewAdapter.notifyDataSetChanged();
                    mRecyclerViewSelectedImage.smoothScrollToPosition(mImageStackList.size());

                    // Visibility and the label below both follow the local stack list.
                    if (mImageStackList.size() > 0) {
                        findViewById(R.id.rl_stack_view).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rl_stack_view).setVisibility(View.GONE);
                    }
                    if (mImageStackList.size() == 0) {
                        txtSelecedImage.setText(" No Media selected");
                    } else {
                        txtSelecedImage.setText(mImageStackList.size() + " Media selected");
                    }

                }
            }
        };
    }

}
