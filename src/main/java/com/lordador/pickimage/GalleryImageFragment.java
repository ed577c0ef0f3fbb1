/*
 * Fragment that lists every image in external storage in a three-column picker grid, newest first,
 * marking the ones already attached to the current post. In onActivityCreated it sets up views and
 * the database, loads the post's saved images and queries MediaStore for file paths. It then sorts
 * the paths by file modification time and turns each one into a GalleryModel whose selection
 * number comes from checkCount. The finished list goes to a GalleryAdapterPicker, which also gets
 * the saved images so its counters match. onStop sets the grid, the adapter and two of the lists
 * to null, then requests finalization and garbage collection.
 */
package com.lordador.pickimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.models_module.MediaDateModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Fragments.BaseFragment;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GalleryImageFragment extends BaseFragment implements TextView.OnClickListener, RecycleListener {

    protected GalleryModel galleryModel;
    private RecyclerView GV_gallery;
    private TextView TXT_selected;
    private GalleryAdapterPicker galleryAdapter;
    private View fragmentView;
    MySession mySession;
    /**
     * One GalleryModel per image in the sorted order; the adapter gets this list.
     */
    protected ArrayList<GalleryModel> listMain = new ArrayList<GalleryModel>();
    /**
     * Images found in MediaStore, each with its modification time in milliseconds.
     */
    protected ArrayList<MediaDateModel> list = new ArrayList<MediaDateModel>();
    /**
     * Images already stored for the current post; used to preselect cells and seed the adapter.
     */
    protected List<UploadImageModel> listTemp = new ArrayList<UploadImageModel>();
    protected ArrayList<MediaDateModel> listImage = new ArrayList<MediaDateModel>();
    DatabaseHandler db;
    private Activity context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_gallery, container, false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must be stored before initView, because initView builds the session and the
        // database from it.
        context = getActivity();

        initView();


        try {
            // db is created in initView just above. Any exception leaves an empty list, so the
            // grid opens with nothing preselected.
            listTemp = db.getImageList(BaseActivity.mySession.getPostID());
        } catch (Exception e) {
            listTemp = new ArrayList<>();
        }


        list = getAllShownImagesPath();
        // Newest first
        Collections.sort(list, new Comparator<MediaDateModel>() {

            @Override
            public int compare(MediaDateModel fruit2, MediaDateModel fruit1) {


                // The parameters are swapped, so the later date sorts first. Example: dates 100
                // and 200 give compare(200, 100), which is positive, so the item dated 100 goes
                // after the one dated 200.
                return Long.valueOf(fruit1.getDate()).compareTo(fruit2.getDate());
            }
        });

        listMain = new ArrayList<GalleryModel>();
        // The counter rises only when a path matches a saved image, so preselected items are
        // numbered 1, 2, 3 in newest-first order. Example: with saved paths A and C in the sorted
        // list A, B, C, A gets 1, B gets 0 and C gets 2.
        int i = 1;
        for (MediaDateModel s : list) {
            galleryModel = new GalleryModel();
            int selectedCount;
            if ((selectedCount = checkCount(i, String.valueOf(s.getUri()))) > 0) {
                ++i;
                galleryModel.setChecked(true);
                galleryModel.setSelectCount(selectedCount);

            } else {
                galleryModel.setChecked(false);
                galleryModel.setSelectCount(0);

            }
            galleryModel.setMediaPath(s.getUri());


            if (galleryModel != null && galleryModel.getMediaPath() != null) {
                listMain.add(galleryModel);
            }


        }

        recyclerView(listMain);
    }

    // Returns the given position if the path is already among the post's images, otherwise 0
    private int checkCount(int position, String uriPath) {

        for (int i = 0; i < listTemp.size(); i++) {
            // The whole path string is compared, ignoring case; the first match ends the search.
            if (listTemp.get(i).getImage().equalsIgnoreCase(uriPath)) {
                return position;
            }
        }

        return 0;
    }

    private void initView() {

        mySession = new MySession(context);
        db = new DatabaseHandler(context);

        GV_gallery = fragmentView.findViewById(R.id.GV_gallery);
        TXT_selected = fragmentView.findViewById(R.id.TXT_selected);

    }

    public ArrayList<MediaDateModel> getAllShownImagesPath() {
        Uri uri;
        Cursor cursor;
        int column_index_data;
        ArrayList<MediaDateModel> listOfAllImages = new ArrayList<MediaDateModel>();
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Only the DATA column is read, which holds the file path that later becomes the media
        // Uri.
        String[] projection = {MediaStore.MediaColumns.DATA};

        cursor = context.getContentResolver().query(uri, projection, null,
                null, null);
        // When the provider returns no cursor, the grid is built from an empty list.
        if (cursor == null) {
            return listOfAllImages;
        }

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            File file = new File(absolutePathOfImage);
            Date date = null;
            try {
                // File.lastModified returns 0 for a file that cannot be read, and such images sort
                // last.
                date = new Date(file.lastModified());
            } catch (Exception e) {

            }
            // The Uri is parsed from a plain file path, so it has no scheme; GalleryAdapterPicker
            // later builds a File from this same string.
            listOfAllImages.add(new MediaDateModel(Uri.parse(absolutePathOfImage), date.getTime()));

        }

        cursor.close();

        return listOfAllImages;
    }


    private void recyclerView(ArrayList<GalleryModel> listMain) {

        // The grid has 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        GV_gallery.setLayoutManager(layoutManager);


        // Passing listTemp makes the adapter's counters and selectedList start from the same saved
        // images that checkCount matched.
        galleryAdapter = new GalleryAdapterPicker(listMain, context, TXT_selected, listTemp);
        GV_gallery.setAdapter(galleryAdapter);

    }


    @Override
    public void itemClicked(String view, View itemView, int pos) {
        // Only logs the media list; it does not change any selection.
        Log.e("test", list.toString());
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's left control reacts here, and it closes the hosting activity.
        if (view.getId() == R.id.TXT_toolbar_left) {
            context.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The grid, the adapter and the lists are set to null here, so any use of them after
        // onStop would find null.
        GV_gallery = null;
        galleryModel = null;
        listMain = null;
        galleryAdapter = null;

        list = null;
        Glide.with(context.getApplicationContext()).onDestroy();
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
