/*
 * Lets the user pick images from a paged server list, shown in a four-column grid, and adds them
 * to a media list received through the intent. onCreate restores that list and reads the
 * endpoints. It sends the first page request after one second and asks for further pages as the
 * grid scrolls near its end. Each ImagesRequest appends its page to mExplurgedList, which the
 * adapter shares. onItemClick toggles selections into mList, which Next passes to
 * ExMediaFilterActivity. When requestFrom is "message_mod", the first click instead returns the
 * clicked path as the activity result.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.adapters.ExplurgedImagesAdapter;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplurgedImagesActivity extends AppCompatActivity implements ExplurgedImagesAdapter.OnExplurgedImagesListInteractionListener {
    private RecyclerView mrecyclerview;
    private ExplurgedImagesAdapter mAdapter;
    private RelativeLayout listRoot;
    private ProgressBar explurgedImagesProgress;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Next page to request, starting at 1; doInBackground advances it only after a full page.
     */
    private int pageIdx = 1;
    /**
     * Cleared once a non-empty page is shorter than page_count. An empty data array changes
     * neither this nor pageIdx, so the same page is requested again.
     */
    private boolean isPaginationAvailable = true;

    private String URL_EXPLURGED_IMAGES_LIST = "http://dev.example/stageapi/images/USER_ID_PLACEHOLDER/API_KEY_PLACEHOLDER/";
    private String URL_EXPLURGED_IMAGE = "http://dev.example/media/users/USER_ID_PLACEHOLDER/";
    private ArrayList<UploadImageModel> mExplurgedList = new ArrayList<>();
    private ArrayList<UploadImageModel> mList = new ArrayList<>();//selected media, received via the intent and passed on to the next activity
    private int itemSelectedCount = 0;
    /**
     * Compared with mList.size(), which includes media passed in through the intent, so those
     * items count toward the limit.
     */
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;
    /**
     * Set by the scroll listener and cleared in onPostExecute, so scrolling starts at most one
     * page request at a time.
     */
    boolean is_loading = false;
    private int allowedMedia = 0;
    /**
     * Used as a set of paths, keyed and valued by the same path, filled once in onCreate from the
     * incoming list. The adapter and doInBackground use it to pre-mark fetched images that were
     * already selected.
     */
    private JSONObject listPathObj = new JSONObject();
    ImageView imgNext;
    private String requestFrom = "";
    private Map<String, String> mediaSelectedList = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_just_appear);
        if (ExSession.getInstance(ExplurgedImagesActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_explurged_images_dark_mode);
        } else {
            setContentView(R.layout.activity_explurged_images);
        }
        ExResUtils.setStatusBarColor(ExplurgedImagesActivity.this, getWindow());

        listRoot = findViewById(R.id.listRoot);

        try {
            // If the extra is absent, addAll(null) throws a NullPointerException. The empty catch
            // then leaves mList and listPathObj empty.
            mList.addAll((ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList"));
            allowedMedia = Constants.MEDIA_ALLOWED_COUNT_VAL - mList.size();

            if (mList.size()>0){
                for (int k = 0; k< mList.size(); k++){
                    listPathObj.put(mList.get(k).get_mPath(), mList.get(k).get_mPath());
                }
            }
        } catch (Exception e) {

        }

        try {
            // When myCamera is null, the default endpoint strings above are kept.
            if (CameraLibrary.myCamera != null) {
                URL_EXPLURGED_IMAGES_LIST = CameraLibrary.myCamera.getUrlForLorreniaImages();
                URL_EXPLURGED_IMAGE = CameraLibrary.myCamera.getUrlForLorreniaImage();

                ExLog.eLog("URL_EXPLURGED_IMAGES_LIST", URL_EXPLURGED_IMAGES_LIST);
                ExLog.eLog("URL_EXPLURGED_IMAGE", URL_EXPLURGED_IMAGE);
            }
        } catch (Exception e) {

        }

        mrecyclerview = findViewById(R.id.mrecyclerview);
        GridLayoutManager mStaggeredLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        mrecyclerview.setLayoutManager(mStaggeredLayoutManager);
        // The adapter gets the same mExplurgedList instance, so appending to it and calling
        // notifyDataSetChanged is enough to show a new page.
        mAdapter = new ExplurgedImagesAdapter(this, mExplurgedList, listPathObj);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setImagesListener(ExplurgedImagesActivity.this);

        explurgedImagesProgress = findViewById(R.id.explurgedImagesProgress);

        findViewById(R.id.imgPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mList also holds the media passed in, so Next proceeds even if nothing new was
                // picked here. With an empty grid no toast is shown, since makeNoDataView has
                // already disabled the button.
                if (mList.size()>0) {
                    Intent intent = new Intent(ExplurgedImagesActivity.this, ExMediaFilterActivity.class);
                    intent.putExtra("mediaList", mList);
                    startActivity(intent);
                    finish();
                }else {
                    if(mExplurgedList.size()>0) {
                        Toast.makeText(ExplurgedImagesActivity.this, "Please select atleast 1 media..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);

        // The placeholder animation runs until this first request finishes. The Handler is bound
        // to the UI thread's looper, so execute is called there as AsyncTask requires.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                ImagesRequest imagesRequest = new ImagesRequest();
                imagesRequest.execute(pageIdx+"");
            }
        }, 1000);


        mrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // Triggers when the last fully visible item is within two of the end. For example,
                // with 40 items and index 38 fully visible, 40 <= 40 loads more.
                if (layoutManager.getItemCount() <= (lastVisibleItem + 2)) {
                    if (!is_loading) {
                        // The flag is set even when no request starts. Once pagination has ended
                        // it stays true, so later scrolls do nothing.
                        is_loading = true;

                        if (isPaginationAvailable) {
                            ImagesRequest imagesRequest = new ImagesRequest();
                            imagesRequest.execute(pageIdx + "");
                        }
                    }
                }
            }
        });

        try{
            // getStringExtra returns null when the extra is missing. equals then throws, and the
            // catch sets requestFrom to "", so later checks never see null.
            requestFrom = getIntent().getStringExtra("requestFrom");
            if(requestFrom.equals("message_mod")){
                // Message mode allows a single pick and hides Next, because onItemClick returns
                // the result directly.
                LIMIT_MEDIA_COUNT = 1;
                imgNext.setVisibility(View.GONE);
            }
        }catch(Exception e){
            requestFrom = "";
        }
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    private void showContentPlaceholderAnimation(boolean show) {
        // Any failure to find or animate the placeholder views is ignored.
        try {
            if (show) {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one page; doInBackground parses it off the UI thread and onPostExecute adds it to
     * mExplurgedList and refreshes the adapter on the UI thread.
     */
    public class ImagesRequest extends AsyncTask<String, Void, Void> {

        /**
         * Filled off the UI thread and merged into mExplurgedList only in onPostExecute, so the
         * adapter's list is never changed from the background thread.
         */
        private final ArrayList<UploadImageModel> fetchedList = new ArrayList<>();
        /**
         * Set on IO or JSON errors; onPostExecute then shows an error toast instead of the empty
         * view.
         */
        private boolean failed = false;

        private ImagesRequest() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            explurgedImagesProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader streamReader = null;
            try {
                String pageIndex = params[0];
                // The page number is appended to the list endpoint, e.g. page 2 adds "2" after the
                // base string.
                URL url = new URL(URL_EXPLURGED_IMAGES_LIST + pageIndex);
                ExLog.eLog("url", url.toString());

                urlConnection = (HttpURLConnection) url.openConnection();

                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                streamReader = new BufferedReader(new InputStreamReader(in));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }

                JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());
                // optInt yields 0 when page_count is missing, so any non-empty page then counts as
                // the last one.
                int pageCount = jsonObject.optInt("page_count");

                // data is read as a string and re-parsed. If it is missing, the empty string fails
                // to parse and the JSONException marks the request failed.
                JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));

                ExLog.eLog("ExplurgedImagesActivity ImagesRequest", jsonArray.length() + "");
                ExLog.eLog("ExplurgedImagesActivity ImagesRequest doInBackground", jsonObject + "");

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        UploadImageModel item = new UploadImageModel();
                        item.set_mPath(object.optString("Wall_Media_Path"));
                        item.set_mThumbPath(object.optString("Thumb_Media_Path"));

                        //check list contains selected path or not
                        if(listPathObj.length()>0){
                            // A path absent from listPathObj gives "", so only paths passed in
                            // through the intent are pre-selected.
                            if(!TextUtils.isEmpty(listPathObj.optString(item.get_mPath()))){
                                item.set_isSelected(true);
                            }
                        }

                        fetchedList.add(item);
                    }

                    // a full page means more pages may follow
                    if (jsonArray.length() == pageCount) {
                        // With page_count 20, a 20-item page moves pageIdx from 1 to 2, while a
                        // 12-item page ends pagination. Both fields are written on the background
                        // thread.
                        pageIdx++;
                    } else {
                        isPaginationAvailable = false;
                    }
                }

                urlConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            explurgedImagesProgress.setVisibility(View.GONE);
            mExplurgedList.addAll(fetchedList);
            mAdapter.notifyDataSetChanged();
            // Cleared after success or error, so scrolling can request a page again.
            is_loading = false;
            showContentPlaceholderAnimation(false);
            if (failed) {
                Toast.makeText(ExplurgedImagesActivity.this, "Could not load images, please try again..", Toast.LENGTH_SHORT).show();
            } else {
                // The empty view is only considered after a successful request. A failed first
                // load leaves the grid empty with just the toast.
                makeNoDataView();
            }
        }
    }

    /**
     * When no images are loaded, replaces everything in listRoot, including the grid, with a
     * centred no-data message and dims and disables Next.
     */
    private void makeNoDataView(){
        if(mExplurgedList.size() == 0){
            listRoot.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
            TextView noDataText = (TextView) view.findViewById(R.id.txtNoData);
            noDataText.setText(getString(R.string.no_image_found));

            listRoot.addView(view);

            // The view was inflated with a null root, so addView gives it the parent's default
            // params, which are RelativeLayout.LayoutParams, making the cast valid.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            imgNext.setEnabled(false);
            imgNext.setAlpha(0.5f);

            if (ExSession.getInstance(ExplurgedImagesActivity.this).isScreenDarkMode()) {
                noDataText.setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        UploadImageModel item = mExplurgedList.get(position);
        boolean is_selected = item.is_isSelected();

        // Below the limit a click toggles the image. At the limit only deselecting is allowed.
        // With a limit of 1 and one item in mList, any new pick shows "Limit exceeded!".
        if (mList.size() < LIMIT_MEDIA_COUNT) {
            if (is_selected) {
                item.set_isSelected(false);
                removeMediaToMainList(item);
            } else {
                item.set_isSelected(true);
                // Adds by path only, creating a separate model for mList rather than storing the
                // grid item itself.
                addMediaToMainList(item.get_mPath());
            }
        } else {
            if (is_selected) {
                item.set_isSelected(false);
                removeMediaToMainList(item);
            } else {
                Toast.makeText(ExplurgedImagesActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
            }
        }
        mAdapter.notifyItemChanged(position);

        try{
            // In message mode the clicked path is returned and the screen closes after any click,
            // whether it selected, deselected or hit the limit.
            if(requestFrom.equals("message_mod")){

                Intent returnIntent = new Intent();
                returnIntent.putExtra("result",item.get_mPath());
                setResult(RESULT_OK,returnIntent);
                finish();
            }

        }catch (Exception e){

        }
    }

    /**
     * Builds the entry the next screen receives: a photo typed as coming from this screen, with
     * its own selection flag left false.
     */
    public void addMediaToMainList(String path) {
        ExLog.eLog(ExplurgedImagesActivity.class.getSimpleName() + " addMediaToMainList ", path);
        UploadImageModel item = new UploadImageModel();
        item.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        item.set_mPath(path);
        item.set_isSelected(false);

        item.set_media_category(Constants.MEDIA_FROM_EXPLURGED_IMAGES);

        mList.add(item);
    }

    /**
     * Matches by path, not by object, and removes only the first match, so it also removes an item
     * that was passed in through the intent.
     */
    public void removeMediaToMainList(UploadImageModel item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).get_mPath().equals(item.get_mPath())) {
                mList.remove(i);
                break;
            }
        }
    }
}
