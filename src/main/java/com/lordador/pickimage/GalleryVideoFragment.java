/*
 * A fragment that lists the device's videos from MediaStore in a three-column grid for picking.
 * When the activity is created, it loads the saved uploads for the session's post ID from the
 * local database. It then queries video file paths, sorts them by file modification time with the
 * newest first, and wraps each one in a GalleryModel. A model is marked checked, with a sequence
 * number, when its path matches a saved upload. The models and saved uploads go to
 * GalleryVideoAdapterPicker, which handles taps, and onStop drops the references to the grid,
 * adapter and lists.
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

public class GalleryVideoFragment extends BaseFragment implements RecycleListener, View.OnClickListener {

    private View fragmentView;
    private RecyclerView GV_gallery;
    private GalleryVideoAdapterPicker galleryAdapter;
    /**
     * Videos with their file modification times, sorted newest first.
     */
    protected ArrayList<MediaDateModel> list = new ArrayList<>();
    /**
     * Saved uploads for the current post; they drive preselection here and the adapter's counters.
     */
    protected List<UploadImageModel> listTemp = new ArrayList<>();


    protected GalleryModel galleryModel;
    protected ArrayList<MediaDateModel> listImage = new ArrayList<>();
    protected ArrayList<GalleryModel> listMain = new ArrayList<>();
    private TextView TXT_selected;
    DatabaseHandler db;
    MySession mySession;

    private Activity context;

    @Override
    public void onAttach(@NonNull Context context) {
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

        // Must be set before initView and the query, since both use it.
        context = getActivity();
        initView();
        try {
            listTemp = db.getImageList(BaseActivity.mySession.getPostID());
        } catch (Exception ex) {
            listTemp = new ArrayList<UploadImageModel>();
        }

        list = getAllShownVideoPath();

        // Sort newest first
        Collections.sort(list, new Comparator<MediaDateModel>() {
            @Override
            public int compare(MediaDateModel rhs, MediaDateModel lhs) {
                return Long.valueOf(lhs.getDate()).compareTo(Long.valueOf(rhs.getDate()));
            }
        });

        listMain = new ArrayList<>();

        // Matches are numbered 1, 2, 3 in the sorted (newest-first) order, not in database order.
        int count = 1;
        for (MediaDateModel model : list) {
            galleryModel = new GalleryModel();
            final int checkCount = checkCount(count, String.valueOf(model.getUri()));
            if (checkCount > 0) {
                count++;
                galleryModel.setChecked(true);
                galleryModel.setSelectCount(checkCount);
            } else {
                galleryModel.setChecked(false);
                galleryModel.setSelectCount(0);
            }

            galleryModel.setMediaPath(model.getUri());
            // Only models with a non-null media path reach the grid.
            if (galleryModel != null && galleryModel.getMediaPath() != null)
                listMain.add(galleryModel);

        }

        recyclerView(listMain);
        if (listMain != null) {
            int size = listMain.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the given count if the path equals any saved image path, ignoring case; otherwise it
     * returns 0.
     */
    private int checkCount(int count, String toString) {
        int k = 0;
        for (int j = 0; j < listTemp.size(); j++) {
            if (listTemp.get(j).getImage()
                    .equalsIgnoreCase(toString)) {
                k = count;
                return k;
            }
        }
        return k;
    }

    private void initView() {
        mySession = new MySession(context);
        db = new DatabaseHandler(context);
        GV_gallery = (RecyclerView) fragmentView.findViewById(R.id.GV_gallery);
        TXT_selected = (TextView) fragmentView.findViewById(R.id.TXT_selected);

    }

    public ArrayList<MediaDateModel> getAllShownVideoPath() {
        ArrayList<MediaDateModel> listOfAllVideo = new ArrayList<MediaDateModel>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA};
        // DATE_TAKEN only orders the query; the final order comes from the sort on lastModified. A
        // null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return listOfAllVideo;
        }
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            String PathOfImage = cursor.getString(column_index_data);
            // The raw DATA path is parsed into a Uri and also opened as a File to read its
            // modification time, which java.io.File reports as 0 for a missing file.
            File file = new File(PathOfImage);
            Date date = null;
            try {
                date = new Date(file.lastModified());
            } catch (Exception e) {
            }

            listOfAllVideo.add(new MediaDateModel(Uri.parse(PathOfImage), date.getTime()));
        }
        cursor.close();
        return listOfAllVideo;
    }

    private void recyclerView(ArrayList<GalleryModel> listMain) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        GV_gallery.setLayoutManager(layoutManager);
        // Receives the same listTemp, so its label and counters match the preselection made above.
        galleryAdapter = new GalleryVideoAdapterPicker(listMain, context, TXT_selected, listTemp);
        GV_gallery.setAdapter(galleryAdapter);
    }


    @Override
    public void itemClicked(String data, View view, int posi) {
        Log.e("test", list.toString());
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar's left button is handled; it finishes the host activity.
        if (v.getId() == R.id.TXT_toolbar_left) {
            context.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the grid, adapter and lists; later use of these fields needs onActivityCreated
        // to run again.
        GV_gallery = null;
        galleryModel = null;
        listMain = null;
        galleryAdapter = null;
        list = null;
        // These only request finalization and collection; the runtime may defer them.
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
