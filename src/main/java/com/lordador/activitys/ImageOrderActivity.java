/*
 * Lets the user drag the photos of one post into a new order and saves that order to the local
 * database. onCreate reads the post id from the session, fills the grid with the image URIs stored
 * for that post, and wires the toolbar, drag and long-press handlers. Drag callbacks move entries
 * within list, so list follows the on-screen order. The next button deletes the post's stored rows
 * and writes list back as one row per image with its 1-based position, then closes the gallery
 * screen and this one.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.Adapters.ReAIAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

public class ImageOrderActivity extends Activity {
    private DynamicGridView gridView;
    private List<Uri> list = new ArrayList<Uri>();
    private static final String TAG = ImageOrderActivity.class.getName();
    /**
     * Filled with one GalleryModel per URI from the intent extra, each paired with its index in
     * that list.
     */
    public List<GalleryModel> mainList = new ArrayList<GalleryModel>();
    private UploadImageModel model;
    private String postId = "";
    private boolean clicked = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_order);
        final DatabaseHandler db = new DatabaseHandler(ImageOrderActivity.this);
        final MySession session = new MySession(ImageOrderActivity.this);
        postId = session.getPostID();

        // Unchecked cast, so the "Data" extra has to hold a List of Uri.
        list = (List<Uri>) getIntent().getSerializableExtra("Data");


        for(int i = 0; i < list.size(); i++){
            mainList.add(new GalleryModel(list.get(i),i));
        }

        // From here on list holds the URIs stored for this post id. The grid and the saved order
        // therefore come from the database rows, and the intent list only feeds mainList.
        list = db.getImageUri(postId);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the gallery screen through its static hook and clears its static
                // reference before the rows are rewritten.
                GalleryActivity.finishGallery();
                GalleryActivity.fa = null;
                // Any failure while deleting the old rows is ignored, and the inserts below still
                // run.
                try {
                    db.deleteImagePostId(session.getPostID());
                } catch (Exception ex){

                }
                // Rows are written in list order, so the dragged order becomes the stored order.
                // For example, with list [A, B, C] after a drag, A gets selectCount 1 and count
                // "1", and C gets 3 and "3".
                for (int i = 0; i < list.size(); i++) {
                    String uri = String.valueOf(list.get(i));
                    model = new UploadImageModel();
                    model.setPostId(session.getPostID());
                    model.setImage(uri);
                    model.setIsClicked(0);
                    model.setIsPosted(0);
                    // Static map images get category 1 and type png. URIs containing the API base
                    // URL get type "update" and keep whatever category a new model starts with.
                    // Anything else gets category 0 and a MIME type looked up from the URI.
                    if(uri.contains("maps.googleapis.com/maps/api/staticmap")) {
                        model.setImgCat(1);
                        model.setImageType("png");
                    }
                    else if(uri.contains(ExApiUrls.BaseUrl)) {
                        model.setImageType("update");
                    }else {
                        model.setImgCat(0);
                        String imageType = StaticMethods.getMimeType(String.valueOf(list.get(i)));
                        model.setImageType(imageType);
                    }
                    model.setSelectCount(i + 1);
                    model.setCount("" + (i + 1));
                    db.addUploadImages(model);
                }
                // Tells the edit-post screen that its images changed.
                HomeSlideActivity.isEditPostChanges = true;
                finish();

            }
        });
        gridView = (DynamicGridView)findViewById(R.id.dynamic_grid);
        gridView.setAdapter(new ReAIAdapter(ImageOrderActivity.this, list,10));

        // A drop ends edit mode, so the next drag needs a new long press.
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                gridView.stopEditMode();
            }
        });

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Both branches do the same remove-then-insert. With [A, B, C], old 0 and new 2
                // first gives [B, C] and then [B, C, A]. Old 2 and new 0 gives [C, A, B].
                Uri temp = null;
                if (oldPosition > newPosition) {
                    temp = list.get(oldPosition);
                    list.remove(oldPosition);
                    list.add(newPosition,temp);
                } else {
                    temp = list.get(oldPosition);
                    list.remove(oldPosition);
                    list.add(newPosition,temp);
                }

                Log.e("--",list.toString());

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts drag mode on the pressed cell. Returning true consumes the press, so no
                // click follows it.
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode; otherwise it closes the screen.
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

}
