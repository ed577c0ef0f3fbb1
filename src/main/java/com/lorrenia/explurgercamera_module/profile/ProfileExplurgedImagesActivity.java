/*
 * Shows a four-column grid of a user's remote images, loaded page by page from a JSON endpoint,
 * and lets the user pick one. ImagesRequest fetches a page on a background thread and builds
 * UploadImageModel objects from it. On the main thread it appends them to the list the adapter
 * shares. A scroll listener asks for the next page near the end of the grid, with is_loading and
 * isPaginationAvailable limiting requests. A shimmer placeholder shows until the first request
 * finishes, and an empty result swaps the grid area for a no-data view. Tapping an item returns
 * its path to the caller as RESULT_OK and closes the screen, while Next forwards mList to
 * ExMediaFilterActivity.
 */
package com.lorrenia.explurgercamera_module.profile;

import android.app.Activity;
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

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.adapters.ExplurgedImagesAdapter;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.session.ExSession;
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

/**
 * Registered with the adapter in onCreate, so the adapter calls onItemClick with the tapped grid
 * position.
 */
public class ProfileExplurgedImagesActivity extends AppCompatActivity implements ExplurgedImagesAdapter.OnExplurgedImagesListInteractionListener {
    /**
     * Page number appended to the list URL; starts at 1 and only advances after a full page
     * arrives.
     */
    private int pageIdx = 1;
    private boolean isPaginationAvailable = true;

        /**
         * Default base for the page list request, used unless onCreate replaces it from
         * CameraLibrary.myCamera; doInBackground appends the page number to it.
         */
        private String URL_EXPLURGED_IMAGES_LIST = "https://media.example/stageapi/images/USER_ID_PLACEHOLDER/ACCESS_TOKEN_PLACEHOLDER/";
        private String URL_EXPLURGED_IMAGE = "https://media.example/media/users/USER_ID_PLACEHOLDER/";


    /**
     * Passed to the adapter by reference, so it must be appended to in place rather than replaced,
     * or the grid would stop seeing new pages.
     */
    private ArrayList<UploadImageModel> mExplurgedList = new ArrayList<>();


    private ExplurgedImagesAdapter mAdapter;
    private RecyclerView mrecyclerview;
    /**
     * Items chosen by the user, built by addMediaToMainList and sent on by the Next button.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();

    private int itemSelectedCount = 0;
    private int LIMIT_MEDIA_COUNT = Constants.PROFILE_MEDIA_ALLOWED_COUNT_VAL;

    private ShimmerFrameLayout mShimmerViewContainer;

    ImageView imgNext;
    boolean is_loading = false;
    private ProgressBar explurgedImagesProgress;
    private int allowedMedia = 0;
    private RelativeLayout listRoot;
    /**
     * Keys are media paths; a fetched model whose path maps to a non-empty string is marked
     * selected when its page loads. The adapter receives the same object.
     */
    private JSONObject listPathObj = new JSONObject();
    private Map<String, String> mediaSelectedList  = new LinkedHashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);
        // Both layouts must define every view id looked up below, or findViewById returns null and
        // later calls fail.
        if(ExSession.getInstance(this).isScreenDarkMode())
        {
            setContentView(R.layout.activity_explurged_images_dark_mode_v1);
        } else
        {
            setContentView(R.layout.activity_explurged_images_v1);
        }

        listRoot = findViewById(R.id.listRoot);

        // Any exception is swallowed, leaving whichever URL was not yet reassigned at its default.
        try {
            CameraLibrary.CameraInterface myCamera = CameraLibrary.myCamera;
            if (myCamera != null) {
                URL_EXPLURGED_IMAGES_LIST = myCamera.getUrlForLorreniaImages();
                URL_EXPLURGED_IMAGE = CameraLibrary.myCamera.getUrlForLorreniaImage();

                ExLog.eLog("URL_EXPLURGED_IMAGES_LIST", URL_EXPLURGED_IMAGES_LIST);
                ExLog.eLog("URL_EXPLURGED_IMAGE", URL_EXPLURGED_IMAGE);
            }
        }catch (Exception e)
        {
        }

        mrecyclerview = findViewById(R.id.mrecyclerview);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        mrecyclerview.setLayoutManager(mGridLayoutManager);
        // The adapter reads mExplurgedList and listPathObj directly; onPostExecute changes the
        // list and then notifies it.
        mAdapter = new ExplurgedImagesAdapter(this, mExplurgedList, listPathObj);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setImagesListener(this);

        explurgedImagesProgress = findViewById(R.id.explurgedImagesProgress);


        ImageView imgPrevious = findViewById(R.id.imgPrevious);
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes out through the Serializable extra overload, since ArrayList is
                // Serializable, so its elements must serialize too.
                if(mList.size()>0)
                {
                    Intent mMoveToMediaFilter = new Intent(ProfileExplurgedImagesActivity.this, ExMediaFilterActivity.class);
                    mMoveToMediaFilter.putExtra("mediaList", mList);
                    startActivity(mMoveToMediaFilter);
                    finish();
                }

                else
                {
                    // With an empty grid no hint is shown, because there is nothing to choose.
                    if (mExplurgedList.size()>0)
                    {
                        Toast.makeText(ProfileExplurgedImagesActivity.this, "Please select atleast 1 media..", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);

        // The first page is requested after a one second delay on the main thread's Handler, while
        // the shimmer placeholder is visible.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                new ImagesRequest().execute("" + pageIdx);
            }
        }, 1000);

        mrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items loaded and the last fully visible position at 18, 20 <=
                // 18 + 2 holds and a request can start.
                int lastVisableItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // Load the next page when the end of the list is close
                if (linearLayoutManager.getItemCount() <= lastVisableItemPosition + 2) {
                    // is_loading stops each scroll event from starting another request while one
                    // runs. It is set before the pagination check, so once pagination ends it
                    // stays true and scrolling starts no more requests.
                    if (!is_loading) {
                        is_loading = true;

                        if (isPaginationAvailable) {
                            new ImagesRequest().execute("" + pageIdx);
                        }
                    }
                }
            }
        });
    }

    private void initContentPlaceholderAnimation(){
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Exceptions are swallowed, for example when the placeholder view is missing from the current
     * layout.
     */
    private void showContentPlaceholderAnimation(boolean flag)
    {
        try
        {
            if (flag) {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Replaces everything under listRoot with a "no image" view and disables Next. It runs after
     * every request that did not fail.
     */
    private void makeNoDataView() {
        // Only acts when nothing has been loaded at all; a later empty page leaves an existing
        // grid alone.
        if(mExplurgedList.size() == 0) {
            listRoot.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
            TextView txtNoData = view.findViewById(R.id.txtNoData);
            txtNoData.setText(getString(R.string.no_image_found));

            listRoot.addView(view);
            // The view was inflated without a parent, so it only gets RelativeLayout params once
            // added; they are read after addView for that reason.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            imgNext.setEnabled(false);
            imgNext.setAlpha(0.5f);
        }
    }

    /**
     * Fetches one page on a background thread, then appends it to mExplurgedList and refreshes the
     * grid on the main thread.
     */
    public class ImagesRequest extends AsyncTask<String, Void, Void> {
        /**
         * Filled only on the background thread and read in onPostExecute on the main thread, so
         * mExplurgedList itself is only changed on the main thread.
         */
        private final ArrayList<UploadImageModel> fetchedList = new ArrayList<>();
        /**
         * Set when the request or JSON parsing throws, choosing the error toast over the no-data
         * check.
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
        public Void doInBackground(String... param) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Example: with pageIdx 3 the request goes to the base URL followed by "3".
                URL url = new URL(URL_EXPLURGED_IMAGES_LIST + param[0]);
                ExLog.eLog("url", url.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                // readLine drops line breaks, so the body is parsed as one joined string.
                JSONObject json = new JSONObject(result.toString());


                // optInt yields 0 when page_count is missing, so any non-empty page then counts as
                // the last one.
                int pageCount = json.optInt("page_count");
                // A missing "data" key gives an empty string, which JSONArray rejects with a
                // JSONException, marking the request failed.
                JSONArray page_array = new JSONArray(json.optString("data"));
                ExLog.eLog("ExplurgedImagesActivity ImagesRequest", "" + page_array.length());
                ExLog.eLog("ExplurgedImagesActivity ImagesRequest doInBackground", "" + json);
                // An empty page changes neither pageIdx nor isPaginationAvailable, so a later
                // scroll asks for the same page again.
                if (page_array.length() > 0) {
                    for (int i = 0; i < page_array.length(); i++) {
                        JSONObject album = page_array.getJSONObject(i);
                        UploadImageModel model = new UploadImageModel();
                        model.set_mPath(album.optString("Wall_Media_Path"));
                        model.set_mThumbPath(album.optString("Thumb_Media_Path"));

                        ExLog.eLog("ExplurgedImagesActivity paths", model.get_mPath()+"");
                        ExLog.eLog("ExplurgedImagesActivity thumb paths", model.get_mThumbPath()+"");

                        if (listPathObj.length()>0) {
                            if (!TextUtils.isEmpty(listPathObj.optString(model.get_mPath()))){
                                model.set_isSelected(true);
                            }
                        }

                        // Kept for onPostExecute, which adds the page to the adapter's list.
                        fetchedList.add(model);
                    }

                    // A full page means more pages may follow
                    if (page_array.length() == pageCount) {
                        // Example: page_count 20 with 20 items moves pageIdx to the next page; 12
                        // items ends pagination.
                        pageIdx += 1;
                    } else
                        isPaginationAvailable = false;
                }


                urlConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                // Closing the reader also closes the wrapped input stream.
                if (reader != null) {
                    try {
                        reader.close();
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
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            explurgedImagesProgress.setVisibility(View.GONE);
            // If parsing failed partway, the models built before the exception are still appended.
            mExplurgedList.addAll(fetchedList);
            mAdapter.notifyDataSetChanged();
            // Cleared after success or error, so scrolling can request a page again.
            is_loading = false;

            showContentPlaceholderAnimation(false);
            if (failed) {
                Toast.makeText(ProfileExplurgedImagesActivity.this, "Could not load images, please try again..", Toast.LENGTH_SHORT).show();
            } else {
                makeNoDataView();
            }
        }
    }



    @Override
    public void onItemClick(int pos) {
        // pos indexes mExplurgedList, the same list the adapter displays.
        UploadImageModel model = mExplurgedList.get(pos);
        model.is_isSelected();

        // The path is recorded in mList and then returned at once, so a single tap ends this
        // screen.
        addMediaToMainList(model.get_mPath());
        sendPathResult(model.get_mPath());


    }

    /**
     * Builds a new photo model from the path alone, so the grid model's thumbnail and selection
     * state are not carried over.
     */
    public void addMediaToMainList(String mediaPath)
    {
        ExLog.eLog(ProfileExplurgedImagesActivity.class.getSimpleName() + " addMediaToMainList ", mediaPath);
        UploadImageModel mImageModel = new UploadImageModel();
        mImageModel.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        mImageModel.set_mPath(mediaPath);
        mImageModel.set_isSelected(false);
        mImageModel.set_media_category(Constants.MEDIA_FROM_EXPLURGED_IMAGES);

        mList.add(mImageModel);
    }

    /**
     * The caller reads the chosen path from the "mPath" extra; finish delivers the result to an
     * activity that started this screen for a result.
     */
    private void sendPathResult(String mPath)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("mPath", mPath);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
