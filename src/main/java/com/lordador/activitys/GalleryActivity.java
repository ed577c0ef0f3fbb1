/*
 * Builds a media picker from every image and video path in the device's MediaStore, ordered newest
 * first. Items already stored through db for the session's post ID are pre-marked with selection
 * numbers in gallery order. A three-column adapter tracks the user's picks in selectedList and
 * shows them through TXT_selected. The right toolbar action either stores a single pick as the
 * post's only upload image and closes, or passes several picks to the rearrange screen.
 */
package com.lordador.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.models_module.MediaDateModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.GalleryAdapter;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.ActivityUtills;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GalleryActivity extends BaseActivity implements RecycleListener, View.OnClickListener {

    /**
     * A static reference so other screens can close this one through finishGallery. It points at
     * the last created instance until that instance is destroyed.
     */
    public static GalleryActivity fa;
    private GalleryModel galleryModel;

    private TextView TXT_selected;
    private RecyclerView GV_gallery;

    private GalleryAdapter galleryAdapter;
    private UploadImageModel model;
    /**
     * Combined image and video entries sorted newest first; listMain follows the same order.
     */
    private ArrayList<MediaDateModel> list = new ArrayList<>();

    /**
     * Upload images already stored for the current post, used to pre-check gallery items and
     * handed to the adapter.
     */
    private List<UploadImageModel> listTemp = new ArrayList<>();
    private ArrayList<MediaDateModel> listImage = new ArrayList<>();
    /**
     * One GalleryModel per entry of list, in the same order, backing the grid.
     */
    private ArrayList<GalleryModel> listMain = new ArrayList<>();


    private MySession mySession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_gallery, getFrameContainer());

        initView();

        setupToolbar("Gallery","Gallery");

        fa = this;


        // If the db lookup throws, the screen starts with no stored images, so nothing is
        // pre-checked.
        try {
            listTemp = db.getImageList(mySession.getPostID());
        } catch (Exception e) {
            listTemp = new ArrayList<>();
        }

        // Images come first and videos are appended; the order of each query does not matter
        // because the combined list is sorted next.
        list = getAllShownImagesPath();
        list.addAll(getAllShownVideoPath());

        Collections.sort(list, new Comparator<MediaDateModel>() {
            @Override
            public int compare(MediaDateModel mediaModel, MediaDateModel t1) {
                // Compares the second argument to the first, giving descending dates, e.g. dates
                // 100 and 200 put 200 first.
                return Long.valueOf(t1.getDate()).compareTo(Long.valueOf(mediaModel.getDate()));
            }
        });

        // count is the next selection number to hand out, e.g. if the first and third sorted items
        // are stored they get 1 and 2 and the second gets 0.
        int count = 1;
        for (int i = 0; i < list.size(); i++) {
            galleryModel = new GalleryModel();
            int check = checkCount(count, String.valueOf(list.get(i).getUri()));
            if (check > 0) {
                count++;
                galleryModel.setChecked(true);
                galleryModel.setSelectCount(check);
            } else {
                galleryModel.setChecked(false);
                galleryModel.setSelectCount(0);
            }

            galleryModel.setMediaPath(list.get(i).getUri());


            listMain.add(galleryModel);

        }
        recyclerView(listMain);
    }

    /**
     * Returns count when gpth matches a stored image path ignoring case, else 0; because count
     * starts at 1, a positive result always means a match.
     */
    private int checkCount(int count, String gpth) {
        for (int i = 0; i < listTemp.size(); i++) {
            if (listTemp.get(i).getImage().equalsIgnoreCase(gpth)) {
                return count;
            }
        }
        return 0;
    }

    private void initView() {
        mySession = new MySession(this);
        GV_gallery = findViewById(R.id.GV_gallery);
        TXT_selected = findViewById(R.id.TXT_selected);
    }

    /**
     * Reads the DATA path column of external images and tags each path with its file's
     * last-modified time; File.lastModified returns 0 for a missing file, so such entries sort
     * last. getColumnIndexOrThrow throws if the column is absent.
     */
    public ArrayList<MediaDateModel> getAllShownImagesPath() {
        ArrayList<MediaDateModel> listOfAllImages = new ArrayList<MediaDateModel>();
        Uri uri;
        Cursor cursor;
        int column_index_data;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String absolutePathOfImage = null;
        String[] projection = {MediaStore.MediaColumns.DATA};

        cursor = getContentResolver().query(uri, projection, null,
                null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            File file = new File(absolutePathOfImage);
            Date lastModDate = null;
            try {
                lastModDate = new Date(file.lastModified());
            } catch (Exception e) {

            }
            listOfAllImages.add(new MediaDateModel(Uri.parse(absolutePathOfImage), lastModDate.getTime()));
        }
        cursor.close();
        return listOfAllImages;
    }

    /**
     * Same as the image query but over external videos; its datetaken order is replaced by the
     * later date sort.
     */
    public ArrayList<MediaDateModel> getAllShownVideoPath() {

        ArrayList<MediaDateModel> listOfAllImages = new ArrayList<MediaDateModel>();
        Uri uri;
        Cursor cursor;
        int column_index_data;
        uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String absolutePathOfImage = null;
        String[] projection = {MediaStore.MediaColumns.DATA};

        cursor = getContentResolver().query(uri, projection, null,
                null, "datetaken DESC");
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            File file = new File(absolutePathOfImage);
            Date lastModDate = null;
            try {
                lastModDate = new Date(file.lastModified());
            } catch (Exception e) {

            }
            listOfAllImages.add(new MediaDateModel(Uri.parse(absolutePathOfImage), lastModDate.getTime()));
        }
        cursor.close();
        return listOfAllImages;
    }

    /**
     * Shows the items in a three-column grid; the adapter receives TXT_selected and listTemp to
     * display and seed the selection.
     */
    private void recyclerView(ArrayList<GalleryModel> list) {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GV_gallery.setLayoutManager(manager);
        galleryAdapter = new GalleryAdapter(list, this, TXT_selected, listTemp);
        GV_gallery.setAdapter(galleryAdapter);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(String poistion, View view, int type) {
        Log.e("test", list.toString());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == com.lorrenia.resources.R.id.TXT_toolbar_right) {
            if (galleryAdapter != null) {
                if (galleryAdapter.selectedList != null) {
                    // For a single pick, images already stored for this post are deleted first, so
                    // the pick becomes its only upload image.
                    if (galleryAdapter.selectedList.size() == 1) {
                        try {
                            db.deleteImagePostId(mySession.getPostID());
                        } catch (Exception e) {
                        }
                        String imgUrl = String.valueOf(galleryAdapter.selectedList.get(0).getPath());
                        model = new UploadImageModel();
                        model.setPostId(mySession.getPostID());
                        model.setImage(imgUrl);
                        model.setIsClicked(0);
                        model.setIsPosted(0);
                        // The category and type follow the URL: a static map image URL gives
                        // category 1 and "png", a URL containing the API base URL gives type
                        // "update" with no category set, and anything else gives category 0 and
                        // the MIME type from the path.
                        if (imgUrl.contains("maps.googleapis.com/maps/api/staticmap")) {
                            model.setImgCat(1);
                            model.setImageType("png");
                        } else if (imgUrl.contains(ExApiUrls.BaseUrl)) {
                            model.setImageType("update");
                        } else {
                            model.setImgCat(0);
                            String fileType = StaticMethods.getMimeType(String.valueOf(galleryAdapter.selectedList.get(0).getPath()));
                            model.setImageType(fileType);
                        }
                        // Marked as selection 1 of a count of 1, matching a lone image.
                        model.setSelectCount(1);
                        model.setCount(1 + "");
                        db.addUploadImages(model);
                        finish();
                    } else if (galleryAdapter.selectedList.size() > 1) {
                        // Several picks go to the rearrange screen while this screen stays open;
                        // finishGallery can close it later.
                        ActivityUtills.intentImgReArrange(this,galleryAdapter.selectedList);
                    } else {
                        ExToast.Smsg(GalleryActivity.this, "Please select atleast one media");
                    }
                }
            }
        } else if (view.getId() == com.lorrenia.resources.R.id.TXT_toolbar_left) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every list and adapter reference is dropped on destroy.
        if (fa == this) {
            fa = null;
        }
        GV_gallery = null;
        galleryModel = null;
        listMain = null;
        galleryAdapter = null;
        list = null;
        // Tells Glide's request manager for the application context that it is destroyed.
        Glide.with(getApplicationContext()).onDestroy();
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Finishes the instance fa points at; does nothing when none is alive.
     */
    public static void finishGallery() {
        if (fa != null) {
            fa.finish();
        }
    }
}
