/*
 * Screen for choosing media for the current post, with three pager pages (photos, camera, videos)
 * and a strip of chosen items. On creation it reloads the saved upload records for the session's
 * post id into both the shared HomeSlideActivity.mSelectedImageStackList and the local strip list.
 * It then listens for local broadcasts that add or remove a URI in the strip. The done action
 * reads the shared selection: one item is written back to the database as an upload record and the
 * screen closes, several are passed to the rearrange step, and none shows an alert. The static
 * context field lets finishGallery close the live instance from elsewhere.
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

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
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

public class ImagePickerActivity extends BaseActivity {
    /**
     * Holds the latest created instance. onCreate sets it, and onDestroy clears it only when it
     * still points at the instance being destroyed; finishGallery and the alert in clickDone use
     * it.
     */
    public static ImagePickerActivity context;
    public static BottomNavigationView navigation;
    private ViewPagerAdapter viewPagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    private BroadcastReceiver myLocalBroadcastReceiver;
    public List<Object> stackList = new ArrayList<>();
    TextView txtSelecedImage;
    TextView txtTab1Count;
    TextView txtTab2Count;
    TextView txtTab3Count;
    /**
     * These tab indices follow the order in which createViewPager adds the pages: gallery, camera,
     * video.
     */
    private int TAB_POSITION_GALLERY = 0;
    private int TAB_POSITION_CAMERA = 1;
    private int TAB_POSITION_VIDEO = 2;
    StackView mStackView;
    RecyclerView mRecyclerViewSelectedImage;
    StackRecyclerViewAdapter mStackRecyclerViewAdapter;
    /**
     * A copy of the shared selection, built when several items are chosen and handed to the
     * rearrange step.
     */
    List<Uri> listUrl=new ArrayList<>();
    /**
     * URIs shown in the selected-media strip. The adapter is given this list, and the broadcast
     * receiver edits it and then notifies the adapter.
     */
    public ArrayList<Uri> mImageStackList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_picker);
        // This is set before initView because setupStackView builds its layout manager and adapter
        // with context.
        context=this;
        initView();
        initTab(TAB_POSITION_GALLERY);
        // Order matters here: the receiver object must exist before registerLocalBroadcast
        // registers it.
        initReceivers();
        registerLocalBroadcast();
    }

    private void initView() {
        txtSelecedImage=findViewById(R.id.txtSelecedImage);
        txtSelecedImage.setVisibility(View.VISIBLE);
        viewPager = findViewById(R.id.frame_viewPager);
        // With three pages, a limit of 3 keeps every page fragment alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        createViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // Tabs are created from the adapter's pages here, so createTabIcons must come after this
        // call.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();
        // The done button is hidden, so the toolbar next icon below is the visible way to reach
        // clickDone.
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
        // This runs last because it writes to txtSelecedImage, which is found above.
        setupStackView();
    }

    /**
     * The branch is chosen by the size of the shared HomeSlideActivity selection, not by the strip
     * list.
     */
    private void clickDone() {
        if(HomeSlideActivity.mSelectedImageStackList.size()==1){
            try {
                // Removes any existing upload rows for this post so that the single record written
                // below replaces them; a failure here is ignored.
                db.deleteImagePostId(BaseActivity.mySession.getPostID());
            }catch (Exception ex){}
            String Uri = String.valueOf(HomeSlideActivity.mSelectedImageStackList.get(0));
            UploadImageModel uploadImageModel=new UploadImageModel();
            uploadImageModel.setPostId(BaseActivity.mySession.getPostID());
            uploadImageModel.setImage(Uri);
            uploadImageModel.setIsClicked(0);
            uploadImageModel.setIsPosted(0);
            // The image is classified from its URI string. A static map URL gets category 1 and
            // type png. A URL containing the API base gets type "update" with no category set.
            // Anything else gets category 0 and a MIME type taken from the path.
            if(Uri.contains("maps.googleapis.com/maps/api/staticmap")){
                uploadImageModel.setImgCat(1);
                uploadImageModel.setImageType("png");
            }else{
                if(Uri.contains(ExApiUrls.BaseUrl)){
                    uploadImageModel.setImageType("update");
                }else{
                    uploadImageModel.setImgCat(0);
                    uploadImageModel.setImageType(StaticMethods.getMimeType(String.valueOf(HomeSlideActivity.mSelectedImageStackList.get(0))));
                }
            }

            uploadImageModel.setSelectCount(1);
            uploadImageModel.setCount(1+"");
            db.addUploadImages(uploadImageModel);
            // Only the single-item path closes this screen; the multi-item path leaves it open
            // behind the rearrange step.
            finish();
        }else if (HomeSlideActivity.mSelectedImageStackList.size()<1){
            ExToast.alertMsgDialog(ImagePickerActivity.context, "", "Please select atleast one media", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean yesClicked) {
                    }
                });
        }else{
            // A fresh list is built on each call so that earlier taps leave no stale entries.
            listUrl=new ArrayList<>();
            for (Uri ff : HomeSlideActivity.mSelectedImageStackList) {
                listUrl.add(ff);
            }
            ActivityUtills.intentImgReArrange(context, listUrl);
        }
    }

    private void createViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new GalleryImageFragment());
        viewPagerAdapter.addFragment(new CameraFragmentPs());
        viewPagerAdapter.addFragment(new GalleryVideoFragment());
        viewPager.setAdapter(viewPagerAdapter);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Maps each menu id to its tab index, checks the menu item at that index and moves the
            // pager there; the gallery and video branches report the selection as handled by
            // returning true.
            if (item.getItemId() == R.id.picker_camera) {
                navigation.getMenu().getItem(TAB_POSITION_CAMERA).setChecked(true);
                initTab(TAB_POSITION_CAMERA);
            } else if (item.getItemId() == R.id.picker_image) {
                navigation.getMenu().getItem(TAB_POSITION_GALLERY).setChecked(true);
                initTab(TAB_POSITION_GALLERY);
                return true;
            } else if (item.getItemId() == R.id.picker_video) {
                navigation.getMenu().getItem(TAB_POSITION_VIDEO).setChecked(true);
                initTab(TAB_POSITION_VIDEO);
                return true;
            }
            return false;
        }
    };
    /**
     * Each custom tab view goes to the tab at the same index as its page in createViewPager.
     */
    private void createTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("PHOTOS");
        tabOne.setTextColor(getResources().getColor(R.color.white));
        tabLayout.getTabAt(TAB_POSITION_GALLERY).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("CAMERA");
        tabTwo.setTextColor(getResources().getColor(R.color.white));
        tabLayout.getTabAt(TAB_POSITION_CAMERA).setCustomView(tabTwo);
        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText("VIDEOS");
        tabThree.setTextColor(getResources().getColor(R.color.white));
        tabLayout.getTabAt(TAB_POSITION_VIDEO).setCustomView(tabThree);
        txtTab1Count = findViewById(R.id.tab1TextCount);
        txtTab2Count = findViewById(R.id.tab2TextCount);
        txtTab3Count = findViewById(R.id.tab3TextCount);
    }
    /**
     * Upload records for the current post, loaded in setupStackView.
     */
    private List<UploadImageModel> list;
    private void setupStackView(){
        mStackView = (StackView) findViewById(R.id.stackview);
        mStackView.setVisibility(View.GONE);
        try{
            // A failed load is treated as having no saved records.
            list=db.getImageList(BaseActivity.mySession.getPostID());
        }catch (Exception ex){
            list=new ArrayList<>();
        }
        // This count is temporary; it is replaced below once the lists are rebuilt.
        txtSelecedImage.setText(HomeSlideActivity.mSelectedImageStackList.size()+" Media selected");
        // Both lists are rebuilt from the database, so the shared selection ends up holding the
        // URI of every loaded record.
        HomeSlideActivity.mSelectedImageStackList.clear();
        mImageStackList.clear();
        for (UploadImageModel model:list){
            Uri uri=Uri.parse(model.getImage());
            // Map images and records of type "3" stay in the shared selection but are left out of
            // the strip, and each one sets maxImageOnWallLimit to 11. Example: two photo records
            // and one static map record give a shared size of 3, a strip size of 2 and the label
            // "2 Media selected".
            if(model.getImgCat()!= ExApiKeys.REQ_RES_VALUE_Media_CATEGORY_MAP&&!model.getImage().contains("/maps/api/staticmap")){
                if(!model.getImageType().equals("3")){
                    mImageStackList.add(uri);
                }else{
                    HomeSlideActivity.maxImageOnWallLimit=11;
                }
            }else{
                HomeSlideActivity.maxImageOnWallLimit=11;
            }
            HomeSlideActivity.mSelectedImageStackList.add(uri);

        }

        // The strip container is shown only when it has something to display.
        if (mImageStackList.size()>0){
            findViewById(R.id.rl_stack_view).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.rl_stack_view).setVisibility(View.GONE);
        }
        mRecyclerViewSelectedImage = (RecyclerView) findViewById(R.id.recyclerViewSelectedImage);
        mRecyclerViewSelectedImage.setVisibility(View.VISIBLE);
        mRecyclerViewSelectedImage.setNestedScrollingEnabled(false);
        mRecyclerViewSelectedImage.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerViewSelectedImage.addItemDecoration(new OverlapDecoration());
        mRecyclerViewSelectedImage.setLayoutManager(new LinearLayoutManager(this));
        mStackRecyclerViewAdapter= new StackRecyclerViewAdapter(context, mImageStackList);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Thumbnails animate in and out over 500 ms when the receiver adds or removes them.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerViewSelectedImage.setItemAnimator(animator);
        mRecyclerViewSelectedImage.setAdapter(mStackRecyclerViewAdapter);
        if (mImageStackList.size()==0){
            txtSelecedImage.setText(" No Media selected");
        }else{
            txtSelecedImage.setText(mImageStackList.size()+" Media selected");
        }
        setSelectionAdaptorListener();
    }



    /**
     * SEt listener on Adapter item
     */
    private void setSelectionAdaptorListener() {
        mStackRecyclerViewAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View sharedImageView) {
                // Tapping any thumbnail, whatever its position, acts like the next button.
                clickDone();
            }
        });
    }
    /**
     * Handling different Tab clicks
     */
    private void initTab(int currentTAb) {
        // Only the three page indices move the pager; larger values are ignored.
        if (currentTAb <= 2) {
            viewPager.setCurrentItem(currentTAb);
        } }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only when it still points here, so a newer instance that
        // has already replaced it stays reachable.
        if (context == this) {
            context = null;
        }
        if (myLocalBroadcastReceiver != null) {
            // The receiver is unregistered on the same application-context manager it was
            // registered with.
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
    }
    private void registerLocalBroadcast() {
        // Any earlier registration is dropped first so that the receiver is not registered twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_GALLARY_IMAGE_SELECTED"));
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("ACTION_EVENT_GALLARY_IMAGE_SELECTED")) {
                    // INTENT_DATA1 carries the URI string, and INTENT_DATA2 says whether it was
                    // selected or deselected.
                    Uri mUri = Uri.parse(intent.getStringExtra(ExIntentKeys.INTENT_DATA1));
                    boolean isSelected = intent.getExtras().getBoolean(ExIntentKeys.INTENT_DATA2);
                    if (!isSelected) {
                        // remove(Object) drops only the first equal URI, while add appends, so the
                        // same URI sent twice as selected appears twice. Only the strip list
                        // changes here; the shared selection that clickDone reads is left as it
                        // was.
                        mImageStackList.remove(mUri);
                    } else {
                        mImageStackList.add(mUri);
                    }
                    mStackRecyclerViewAdapter.notifyDataSetChanged();
                    mRecyclerViewSelectedImage.smoothScrollToPosition(mImageStackList.size());
                    // Visibility, the label and the adapter all follow mImageStackList.
                    if (mImageStackList.size()>0){
                        findViewById(R.id.rl_stack_view).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.rl_stack_view).setVisibility(View.GONE);
                    }
                    if (mImageStackList.size()==0){
                        txtSelecedImage.setText(" No Media selected");
                    }else{
                        txtSelecedImage.setText(mImageStackList.size()+" Media selected");
                    }
                }
            }
        };
    }
    /**
     * Clears the shared selection before closing. If no instance is alive, only the selection is
     * cleared.
     */
    public static void finishGallery(){
        HomeSlideActivity.mSelectedImageStackList.clear();
        if (context != null) {
            context.finish();
        }
    }
}
