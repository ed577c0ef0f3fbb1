/*
 * Shows a three-column grid of server-hosted images for the user to pick one from. Page 1 of the
 * list is requested 100 ms after creation, behind a progress dialog. Each response item becomes an
 * unselected GalleryModel whose URL is BaseUrl + "media/users/" + TOKENKEY + "/" + its
 * Media_FilePath. These models are appended to mGalleryList, the list handed to the adapter, and
 * the adapter is then notified. Tapping a valid position returns that URL as RESULT_OK under
 * INTENT_DATA1 and closes the screen. onDestroy nulls the list and adapter, and the response
 * handler checks for that before touching them.
 */
package com.lordador.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.models_module.MediaDateModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.MySession;
import com.lordador.activitys.BaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to select media from Explurged image list
 */
public class LorreniaGalleryProfileActivity extends BaseActivity implements RecycleListener, View.OnClickListener {

    /**
     * global declaration
     */
    private RecyclerView mRecyclerView;
    MySession mySession;
    private LorreniaGalleryProfileAdapter mGalleryAdapter;
    private Activity context;
    private TextView TXT_selected;

    /**
     * Only ever logged by itemClicked.
     */
    protected ArrayList<MediaDateModel> list = new ArrayList<>();
    /**
     * Stays empty here, so the adapter starts with no preselected images and a count of zero.
     */
    protected List<UploadImageModel> listTemp = new ArrayList<>();
    DatabaseHandler db;
    protected ArrayList<MediaDateModel> listImage = new ArrayList<>();
    protected ArrayList<GalleryModel> mGalleryList = new ArrayList<>();
    /**
     * Gathers the parsed items of a response before they are appended to mGalleryList.
     */
    protected ArrayList<GalleryModel> mGalleryTempList = new ArrayList<>();
    protected GalleryModel galleryModel;
    /**
     * The page sent with the single request made in onCreate.
     */
    int mPageNo = 1;

    /**
     * On create of a activity
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * get activity layout to inflate to BaseAct framelayout
         */
        getLayoutInflater().inflate(R.layout.activity_gallery, getFrameContainer());
        setupToolbar(getResources().getString(R.string.explurged_images), "BackAndTitle");

        /**
         * initialize context
         */
        context = this;

        /**
         * initialize views
         */
        initView();

        /**
         * set adapter to recycler view
         */
        recyclerView(mGalleryList);

        // request the explurged image list from the server
        myDialog.ShowProgressDialog(true);
        // A no-argument Handler posts to the looper of the thread running onCreate, so the request
        // starts on the main thread after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLorreniaImage(mPageNo);
            }
        }, 100);
    }

    /**
     * Method to initialize views
     */
    private void initView() {
        // Must run before the request starts, because onCreate shows myDialog right after
        // initView.
        mySession = new MySession(context);
        myDialog = new MyDialog(context);
        db = new DatabaseHandler(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.GV_gallery);
        TXT_selected = (TextView) findViewById(R.id.TXT_selected);

        /**
         * on back click
         */
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * set adapter to recycler view
     *
     * @param arrayList of models
     */
    private void recyclerView(ArrayList<GalleryModel> arrayList) {
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mGalleryAdapter = new LorreniaGalleryProfileAdapter(arrayList, context, TXT_selected, listTemp);
        mRecyclerView.setAdapter(mGalleryAdapter);

        // Must follow adapter creation, since the listener is set on that adapter instance.
        setAgapterListener();
    }

    private void setAgapterListener() {
        mGalleryAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // A tap returns the tapped image URL as the activity result and closes the screen;
                // only positions inside the list pass this check.
                if (position >= 0 && position < mGalleryList.size()) {
                    // getMediaUrl holds the full URL built in the response handler.
                    String imageUrl = mGalleryList.get(position).getMediaUrl();

                    Intent intent = new Intent();
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, imageUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void itemClicked(String tag, View view, int Position) {
        Log.e("test", list.toString());

    }

    /**
     * On click listener
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.TXT_toolbar_left)
            context.finish();
    }


    /**
     * On activity result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * release memory(s) when the activity is stopped
     */
    @Override
    public void onStop() {
        super.onStop();

        // Tells the application-scoped Glide request manager to tear down its requests, then asks
        // the runtime for finalization and garbage collection.
        Glide.with(context.getApplicationContext()).onDestroy();
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * release references when the activity is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references when the screen is destroyed; a response that arrives after this is ignored.
        if (mRecyclerView != null) mRecyclerView = null;
        if (galleryModel != null) galleryModel = null;
        if (mGalleryList != null) mGalleryList = null;
        if (mGalleryAdapter != null) mGalleryAdapter = null;
        if (list != null) list = null;
    }

    private void getLorreniaImage(int pageNo) {
        // Tagging the request with API_REQUEST_TAG1 lets the listener pick out this response by
        // its requestFrom value.
        UserRequestApi.getInstance().requestGetLorreniaImageList(pageNo, UserRequestApi.API_REQUEST_TAG1, responceLisnter);
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestFrom) {
            // The dialog is closed before any checks, so it never stays open after a response,
            // even on a destroyed screen.
            myDialog.CancelProgressDialog();
            if (mGalleryList == null || mGalleryAdapter == null) return;
            if (requestFrom.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jsonArray = jObj.getJSONArray(ExApiKeys.Data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GalleryModel galleryModel = new GalleryModel();
                        // Example: a Media_FilePath of "a.jpg" gives BaseUrl + "media/users/" +
                        // TOKENKEY + "/a.jpg"; a missing key makes optString return "", leaving
                        // the URL ending in "/".
                        String mediaPath = ExApiUrls.BaseUrl + "media/users/" + TOKENKEY + "/" + jsonArray.optJSONObject(i).optString("Media_FilePath");
                        galleryModel.setMediaUrl(mediaPath);
                        galleryModel.setSelectCount(0);
                        galleryModel.setChecked(false);
                        mGalleryTempList.add(galleryModel);
                    }
                    // Only refreshes when the page held at least one item; a parse error is
                    // logged and leaves the grid as it was.
                    if (mGalleryTempList.size() > 0) {
                        mGalleryList.addAll(mGalleryTempList);
                        mGalleryAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    MyLog.ShowDebuggerLog("Static Data Response", e.toString());
                }
            }
        }

        @Override
        public void getResponseError(String error, String requestFrom) {
            // A failed request only closes the dialog and logs the error; the grid stays as it
            // was.
            myDialog.CancelProgressDialog();
            MyLog.ShowDebuggerLog("Static Data Response", error);
        }
    };
}
