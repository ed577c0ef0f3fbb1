/*
 * Lets the user drag a list of picked image URIs into a new order and saves that order to the
 * local database for the post id held in the session. onCreate takes the URIs straight from the
 * "Data" intent extra, shows them in the grid, and wires the toolbar, drag and long-press
 * handlers. Drag callbacks move entries within list so it follows the on-screen order. The next
 * button deletes the post's stored rows, writes list back as one row per image with its 1-based
 * position, and closes the image picker and this screen.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.Adapters.ReAIAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.dynamicgrid.DynamicGridView;
import com.lordador.pickimage.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageOrderActivitywip extends Activity {
    private DynamicGridView gridView;
    private List<Uri> list = new ArrayList<Uri>();
    private static final String TAG = ImageOrderActivitywip.class.getName();
    private UploadImageModel model;
    private String postId = "";
    private boolean clicked = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_order);
        final DatabaseHandler db = new DatabaseHandler(ImageOrderActivitywip.this);
        final MySession session = new MySession(ImageOrderActivitywip.this);
        postId = session.getPostID();

        // Unchecked cast. list stays the intent's URIs and is what both the grid and the saved
        // rows use.
        list = (List<Uri>) getIntent().getSerializableExtra("Data");


        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the image picker through its static hook before the rows are rewritten.
                ImagePickerActivity.finishGallery();
                // Any failure while deleting the old rows is ignored, and the inserts below still
                // run.
                try {
                    db.deleteImagePostId(session.getPostID());
                } catch (Exception ex){

                }
                // Rows are written in list order, so the dragged order becomes the stored order.
                // For example, with [A, B, C], A gets selectCount 1 and count "1", and C gets 3
                // and "3".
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
        gridView.setAdapter(new ReAIAdapter(ImageOrderActivitywip.this, list,3));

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
