/*
 * Shows a paged three-column grid of remote images and, when opened for the profile screen, lets
 * the user pick one, saves it to a local file and returns that file's path as the activity result.
 * onCreate wires the views, the scroll listener and the adapter, then requests page 1. Each
 * response is parsed into GalleryModel items that are appended to mGalleryList, the same list the
 * adapter renders. Scrolling near the end bumps mPageNo and requests the next page, with a
 * trailing null entry as a loading row and isLoadingData preventing overlapping requests. A page
 * with fewer than 30 items sets noMoreData, which stops further paging.
 */
package com.lordador.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.models_module.MediaDateModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.ImageUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorreniaGalleryActivity extends BaseActivity implements RecycleListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private LorreniaGalleryAdapter mGalleryAdapter;
    protected ArrayList<MediaDateModel> list = new ArrayList<>();
    private TextView TXT_selected;
    DatabaseHandler db;
    /**
     * Passed to the adapter together with TXT_selected; this activity never reads or changes it
     * itself.
     */
    protected List<UploadImageModel> listTemp = new ArrayList<>();
    protected GalleryModel galleryModel;
    /**
     * Backing list of the grid. The adapter holds this same instance, so items appended here
     * appear after a notify call, and a trailing null marks the loading row.
     */
    protected ArrayList<GalleryModel> mGalleryList = new ArrayList<>();
    /**
     * Holds one parsed page; it is cleared at the start of every response before its items are
     * appended to mGalleryList.
     */
    protected ArrayList<GalleryModel> mGalleryTempList = new ArrayList<>();
    private Activity mContext;
    String screen;
    String sSelectedImagePath;
    /**
     * True while the loading row is in the list; it makes onScrolled return early so only one page
     * request is pending at a time.
     */
    boolean isLoadingData;
    MySession mySession;
    /**
     * Starts at 1, is incremented just before each paging request and is decremented when that
     * request reports an error.
     */
    int mPageNo = 1;
    /**
     * Set once a page returns fewer than 30 items; nothing here resets it, so paging stays stopped
     * for the rest of this activity's life.
     */
    boolean noMoreData = false;
    boolean isPaginationAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the gallery layout into the container supplied by BaseActivity; this must
        // happen before initView looks up the grid and text views.
        getLayoutInflater().inflate(R.layout.activity_gallery, getFrameContainer());
        setupToolbar(getResources().getString(com.lorrenia.resources.R.string.explurged_images), "BackAndTitle");
        mContext = this;
        // Screen type from the caller; the click handler compares it with the profile and
        // editLorrenia names to decide what a tap does.
        screen = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        // initView must run first, because initListner and recyclerView use mRecyclerView and
        // TXT_selected, which it looks up.
        initView();
        initListner();
        recyclerView(mGalleryList);

        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            // The first page is requested 100 ms later on the main thread, after the progress
            // dialog is shown; getLorreniaImage checks the network again itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLorreniaImage(mPageNo);
                }
            }, 100);
        } else {
            // Offline, only an alert is shown; the callback is empty, so no retry happens and the
            // grid stays empty.
            ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean status) {

                }
            });
        }
    }

    private void initView() {
        // myDialog is assigned here, and onCreate and the response listener use it to show and
        // cancel the progress dialog.
        mySession = new MySession(mContext);
        myDialog = new MyDialog(mContext);
        findViewById(R.id.RL_selected).setVisibility(View.GONE);
        db = new DatabaseHandler(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.GV_gallery);
        TXT_selected = (TextView) findViewById(R.id.TXT_selected);

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListner() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (isLoadingData) {
                    return;
                }
                // The cast works because GridLayoutManager extends LinearLayoutManager; in the
                // three-column grid this is the last visible cell.
                int lastVisiblePosition = LinearLayoutManager.class
                        .cast(recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                int mGalleryListSize = mGalleryList.size();
                // Paging fires when the last visible row is at or past fourth from the end.
                // Example: with 30 items it fires from position 26 on.
                if (lastVisiblePosition >= (mGalleryListSize - 4)) {
                    // Paging starts only once more than 15 items are loaded, so a short first page
                    // never triggers a second request.
                    if (mGalleryListSize > 15) {
                        // After the last page, every further scroll near the end shows this
                        // snackbar again and sends no request.
                        if (noMoreData) {
                            ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                            return;
                        }
                        if (CheckInternet.isNetwork(mContext)) {
                            // showRecyclerViewLoader sets isLoadingData at once, so the onScrolled
                            // calls before the delayed request runs all return early.
                            showRecyclerViewLoader();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The page number rises only when the request is actually
                                    // sent; getResponseError lowers it again on failure.
                                    mPageNo++;
                                    getLorreniaImage(mPageNo);
                                }
                            }, 180);
                        }
                    }
                }
            }
        });

    }

    // a null entry at the end of the list shows the loading row
    private void showRecyclerViewLoader() {
        // On an empty list nothing is added and isLoadingData stays false.
        if (mGalleryList.size() > 0) {
            isLoadingData = true;
            mGalleryList.add(null);
            mGalleryAdapter.notifyItemInserted(mGalleryList.size() - 1);
        }
    }

    private void hideRecyclerViewLoader() {
        if (isLoadingData) {
            if (mGalleryList.size() > 0) {
                // Assumes the last element is the null loader row. After removal, size equals the
                // old last index: 31 entries with the loader at 30 become 30, and
                // notifyItemRemoved(30) is sent.
                mGalleryList.remove(mGalleryList.size() - 1);
                mGalleryAdapter.notifyItemRemoved(mGalleryList.size());
            }
            isLoadingData = false;
        }
    }

    /**
     * The parameter is the mGalleryList field passed in by onCreate, so the adapter and the
     * activity share one list.
     */
    private void recyclerView(ArrayList<GalleryModel> mGalleryList) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mGalleryAdapter = new LorreniaGalleryAdapter(mGalleryList, mContext, TXT_selected, listTemp);
        mRecyclerView.setAdapter(mGalleryAdapter);
        setAgapterListener();
    }

    private void setAgapterListener() {
        mGalleryAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                // Only the profile screen acts on a tap; the editLorrenia branch is empty, and any
                // other screen value also does nothing.
                if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString())) {
                    if (mGalleryList.size() >= position) {
                        sSelectedImagePath = mGalleryList.get(position).getMediaUrl();
                        myDialog.ShowProgressDialog(true);
                        // Loads the full media URL, not the thumbnail, as a bitmap so that it can
                        // be written to a file.
                        Glide.with(mContext).asBitmap().load(sSelectedImagePath).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                myDialog.CancelProgressDialog();
                                MyLog.ShowDebuggerLog("LorreniaGalleryActivity Image Path Error", ("Place Icon file Path Error" + e.toString()));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    myDialog.CancelProgressDialog();
                                    // The saved file's path replaces the URL in
                                    // sSelectedImagePath, and that path is what the caller
                                    // receives.
                                    sSelectedImagePath = ImageUtil.saveProfileImage(mContext, resource, ExPublicEnumVar.appMediaName.LorreniaPicture.toString());

                                    MyLog.ShowDebuggerLog("LorreniaGalleryActivity Image Path", ("Place Icon file Path " + sSelectedImagePath));

                                    // 180 ms later the result is set and the activity finishes;
                                    // the path goes back under the extra key image-path with
                                    // RESULT_OK.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            intent.putExtra("image-path", sSelectedImagePath);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }, 180);
                                } catch (Exception e) {
                                    myDialog.CancelProgressDialog();
                                    ExToast.custSnackbar(mContext, "Unable to save image");
                                }
                                return false;
                            }
                        }).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                MyLog.ShowDebuggerLog("sPath", "SimpleTarget ");
                            }
                        });
                    }

                } else if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editLorrenia.toString()))

                {
                    // nothing to do for the edit screen
                }
            }
        });
    }

    @Override
    public void itemClicked(String s, View v, int position) {
        // Logs the list field at error level; it changes neither selection nor navigation.
        Log.e("test", list.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TXT_toolbar_left) {
                mContext.finish();
        }
    }

    private void getLorreniaImage(int mPageNo) {
        // Checks the network again because this is called after a delay; when offline, the
        // progress dialog is closed and no request is made.
        if (CheckInternet.isNetwork(mContext)) {
            // getResponse parses only replies tagged API_REQUEST_TAG1, so replies with any other
            // tag are ignored.
            UserRequestApi.getInstance().requestGetLorreniaImageList(mPageNo, UserRequestApi.API_REQUEST_TAG1, responceLisnter);
        } else {
            myDialog.CancelProgressDialog();
        }
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String RequestTag) {
            // The progress dialog is closed for every response, whatever its tag or content.
            myDialog.CancelProgressDialog();
            if (RequestTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                try {
                    mGalleryTempList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    // A false or missing status skips parsing and leaves mGalleryTempList empty,
                    // which then counts as the last page below.
                    boolean is_status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (is_status) {
                        // getJSONArray throws when the data key is missing, and that lands in the
                        // catch block.
                        JSONArray data = jsonObject.getJSONArray(ExApiKeys.Data);
                        hideRecyclerViewLoader();
                        for (int i = 0; i < data.length(); i++) {
                            GalleryModel galleryModel = new GalleryModel();
                            // Each item keeps the full path, used when picking, and the thumbnail
                            // path; its selection state starts cleared.
                            galleryModel.setMediaUrl(data.optJSONObject(i).optString(ExApiKeys.Wall_Media_Path));
                            galleryModel.setThumbMediaPath(data.optJSONObject(i).optString(ExApiKeys.Thumb_Media_Path));
                            galleryModel.setSelectCount(0);
                            galleryModel.setChecked(false);
                            mGalleryTempList.add(galleryModel);
                        }
                    }
                    // Fewer than 30 items marks the end of the data. For example, a page of 12
                    // sets noMoreData, so the next scroll near the end only shows the snackbar,
                    // while a page of exactly 30 lets paging continue.
                    if (mGalleryTempList.size() < 30) {
                        noMoreData = true;
                    }
                    // Covers the false-status path, where the earlier hide call was skipped; if
                    // the loader was already hidden, isLoadingData is false and this does nothing.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                    }
                    if (mGalleryTempList.size() > 0) {
                        findViewById(R.id.textViewEmptyList).setVisibility(View.GONE);
                        // Appending happens after the loader row is removed, so new items follow
                        // the last real item instead of a null.
                        mGalleryList.addAll(mGalleryTempList);
                        mGalleryAdapter.notifyDataSetChanged();
                    } else if (mGalleryList.isEmpty()) {
                        // Shown only when no items are loaded at all.
                        findViewById(R.id.textViewEmptyList).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.textViewEmptyList)).setText("No Image Found");
                    }
                } catch (JSONException e) {
                    // On a parse error the loader row is removed but mPageNo is not lowered, so
                    // the next paging request asks for the page after this one.
                    hideRecyclerViewLoader();
                    ExToast.custSnackbar(mContext, "Unable to load images");
                }

            }
        }

        @Override
        public void getResponseError(String error, String RequestTag) {

            // Errors close the dialog. If paging was in progress, the loader row is removed and
            // the page number is restored so the same page can be requested again.
            myDialog.CancelProgressDialog();
            if (isLoadingData) {
                hideRecyclerViewLoader();
                mPageNo--;
            }
            MyLog.ShowDebuggerLog("Static Data Response", error);
        }
    };

    /**
     * Results from activities started from here are ignored; the body is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
