/*
 * Shows a details screen for one wall post passed in through the launching Intent: a preview
 * image, counts for each kind of engagement and their total, media counts split into pictures and
 * videos, and the creator's image. onCreate builds these views from the intent's FeedsModel and
 * attaches an adapter over an empty list. When the post has tagged friends, it shows a shimmer
 * placeholder and requests the tagged users over Volley. The response listener passes the raw text
 * to a static AsyncTask, which parses it in the background, appends the rows to the adapter's list
 * on the UI thread, and then hides the shimmer.
 */
package com.lordador.activitys.home;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.ClickableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.WallTagAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WallLorreniaInfoActivity extends AppCompatActivity {

    HexagonImageView HIMG_friendImage;
    ClickableTextView TXT_createdName;
    RecyclerView mRecyclerView;
    Context mContext;
    FeedsModel feedsModel;
    WallTagAdapter mRecycleAdapter;
    /**
     * The list the WallTagAdapter is built over; ParseAPIResponse appends into this same instance,
     * so replacing it would leave the adapter showing a stale list.
     */
    ArrayList<FriendResponseModel> friendResponseModelList;
    MySession mySession;
    VollyRequests vollyRequests;
    ImageView imageViewWall;
    /**
     * Running sum of the eight engagement counts, built once in initView; a count that does not
     * parse as an integer adds nothing.
     */
    int mTotalEngagements = 0;
    /**
     * Media counters filled in initView from the post's media list, where the picture and video
     * counts together split the total.
     */
    int mTotalMedia = 0;
    int mTotalMediaPic = 0;
    int mTotalMediaVideo = 0;
    int SELECTED_ITEM_POSITION = -1;

    private List<FriendResponseModel> mFriendResponseModelsList;
    private ArrayList<FriendResponseModel> mRecyclerList, mTempRecyclerList;
    /**
     * Written from the background thread in ParseAPIResponse and read again inside the UI-thread
     * toast runnable when the status is false.
     */
    private FriendResponseBaseModel mFriendResponseBaseModel;

    private String firstName = "";
    private ShimmerFrameLayout mShimmerViewContainer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_wall_lorrenia_info);
        mContext = this;
        mySession = new MySession(this);
        vollyRequests = new VollyRequests();
        // Order matters: initView creates friendResponseModelList and finds mRecyclerView before
        // setupRecyclerView uses them, and initContentPlaceholderAnimation must set
        // mShimmerViewContainer before showContentPlaceholderAnimation touches it.
        initView();
        setupRecyclerView();
        initContentPlaceholderAnimation();

        // The request is made only when the tagged-friends string is non-empty; otherwise the
        // placeholder stays hidden and the list stays empty.
        if (feedsModel.getTagFrnds() != null && feedsModel.getTagFrnds().length() > 0) {
            showContentPlaceholderAnimation(true);
            callFriendApi("1");
        }

    }

    private void initView() {
        HIMG_friendImage = findViewById(R.id.HIMG_friendImage);
        TXT_createdName = findViewById(R.id.TXT_createdName);
        mRecyclerView = findViewById(R.id.recyclerView);
        friendResponseModelList = new ArrayList<>();
        mRecyclerList = new ArrayList<>();
        mTempRecyclerList = new ArrayList<>();

        // If the extra cannot be cast to FeedsModel, the exception is caught and feedsModel
        // becomes null.
        try {
            feedsModel = (FeedsModel) getIntent().getSerializableExtra("feedsModel");
        } catch (Exception e) {
            feedsModel = null;
        }

        imageViewWall = findViewById(R.id.img_wall_preview);

        // The preview load and the background colouring share one catch, so an exception such as
        // Color.parseColor rejecting the stored string silently skips the remaining colour steps.
        try {
            String selectedUrl = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

            Glide.with(mContext)
                    .load(selectedUrl)
                    .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewWall);

            // A stored colour is applied to both the card and the whole coordinator layout;
            // without one, only the card gets the default border colour.
            if (mySession.getWallBackgroudColor() != null) {
                ((CardView) findViewById(R.id.card_wall_preview)).setCardBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
                ((CoordinatorLayout) findViewById(R.id.coordinatorLayout)).setBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
            } else {
                ((CardView) findViewById(R.id.card_wall_preview)).setCardBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.wall_recyclerview_border));
            }
        } catch (Exception e) {
        }


        ((TextView) findViewById(R.id.txtKudosCount)).setText(feedsModel.getKudoGiven());
        ((TextView) findViewById(R.id.txtSayCount)).setText(feedsModel.getTotalPostSays());
        ((TextView) findViewById(R.id.txtSpreadCount)).setText(feedsModel.getShareStatus());
        ((TextView) findViewById(R.id.txtMediaSavedCount)).setText(feedsModel.getMediaSaveEngmt());
        ((TextView) findViewById(R.id.txtMediaShareCount)).setText(feedsModel.getMediaShareEngmt());
        ((TextView) findViewById(R.id.txtVedioViewCount)).setText(feedsModel.getVideoViewEngmt());
        ((TextView) findViewById(R.id.txtBucketListCount)).setText(feedsModel.getBucketCount());
        ((TextView) findViewById(R.id.txtOtherCount)).setText(feedsModel.getOtherEngmt());

        // Each count is parsed in its own try so a bad value drops only that term; for example
        // kudos "3", says "x" and spreads "2" with the rest unparsable give a total of 5.
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getKudoGiven());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getTotalPostSays());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getShareStatus());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getMediaSaveEngmt());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getMediaShareEngmt());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getVideoViewEngmt());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getBucketCount());
        } catch (Exception e) {
        }
        try {
            mTotalEngagements += Integer.parseInt(feedsModel.getOtherEngmt());
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.txtWallInfoTotleEngagements)).setText(mTotalEngagements + "");
        ((TextView) findViewById(R.id.lblTotalEngagements)).setText(mTotalEngagements > 1 ? "Engagements" : "Engagement");


        // mTotalMedia takes the full list size first, and an exception while classifying, such as
        // a null token id, stops the loop but keeps the counts made so far; tokens "2", "1", "2"
        // give 3 media, 1 picture and 2 videos.
        try {
            List<AppDataModel> mediaList = feedsModel.getMediaFile();
            if (mediaList != null) {
                mTotalMedia = mediaList.size();

                for (AppDataModel model : mediaList) {
                    // token id "2" marks a video, anything else counts as a picture
                    if (model.getTokenId().equalsIgnoreCase("2")) {
                        mTotalMediaVideo++;
                    } else {
                        mTotalMediaPic++;
                    }
                }
            }
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.txtWallInfoTotalMedia)).setText(mTotalMedia + "");
        ((TextView) findViewById(R.id.lblTotalPicCount)).setText(mTotalMedia > 1 ? "Media Files" : "Media File");

        ((TextView) findViewById(R.id.txtTotalPicCount)).setText(mTotalMediaPic + "");
        ((TextView) findViewById(R.id.lblTotalPicCount)).setText(mTotalMediaPic > 1 ? "Pictures" : "Picture");

        ((TextView) findViewById(R.id.txtTotalVedioCount)).setText(mTotalMediaVideo + "");
        ((TextView) findViewById(R.id.lblTotalVedioCount)).setText(mTotalMediaVideo > 1 ? "Videos" : "Video");

        // Closing finishes with the shared-element transition and then overrides the exit with the
        // slide-down animations.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallLorreniaInfoActivity.this.finishAfterTransition();
                WallLorreniaInfoActivity.this.overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
            }
        });

        // This loads the post creator's image into the friend image view.
        GlideUtil.loadBitmapFromPathStates(mContext, feedsModel.getPostCreatedImage(), com.lorrenia.resources.R.drawable.ex_placeholder_square_user, com.lorrenia.resources.R.drawable.ex_placeholder_square_user, true, HIMG_friendImage);


    }


    /**
     * A one-column grid; the adapter keeps the list reference, and ParseAPIResponse later fills
     * that list and calls notifyDataSetChanged.
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(WallLorreniaInfoActivity.this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecycleAdapter = new WallTagAdapter(friendResponseModelList, WallLorreniaInfoActivity.this);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the session token, private key, page number and post id as request parameters; the
     * reply comes back through responceLisnter tagged with Api_PostTaggedUsers.
     */
    private void callFriendApi(String pageNo) {
        ArrayList<RequestModel> requestModelArrayList = new ArrayList<RequestModel>();
        requestModelArrayList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        requestModelArrayList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        requestModelArrayList.add(new RequestModel(ExApiKeys.Page_No, "1"));
        requestModelArrayList.add(new RequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));
        vollyRequests.MakeStrRequest(ExApiUrls.Api_PostTaggedUsers, ExApiUrls.postTaggedUsers, requestModelArrayList, responceLisnter, CameraActivity.HeaderKey);
    }

    /**
     * Only replies tagged as the tagged-users call are parsed; replies for any other api type are
     * ignored.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String apitype) {
            if (apitype.equalsIgnoreCase(ExApiUrls.Api_PostTaggedUsers)) {
                new ParseAPIResponse(WallLorreniaInfoActivity.this, response).execute();
            }
        }

        @Override
        public void getResponseError(String response, String apiType) {
            // An error is logged, and the shimmer started in onCreate is stopped.
            MyLog.ShowELog("Static Data Response", response);
            showContentPlaceholderAnimation(false);
        }
    };


    /**
     * The placeholder starts hidden, and this must run before showContentPlaceholderAnimation so
     * that mShimmerViewContainer is set.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
    }

    /**
     * Visibility and the shimmer animation are switched together so the placeholder never shows a
     * frozen shimmer or animates while hidden.
     */
    private void showContentPlaceholderAnimation(boolean isShowing) {
        if (isShowing) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Static, holding only a weak reference to the activity, so a pending parse does not keep a
     * finished activity alive.
     */
    public static class ParseAPIResponse extends AsyncTask<Void, Void, ArrayList<FriendResponseModel>> {
        private final WeakReference<WallLorreniaInfoActivity> mActRef;
        private String response = "";

        public ParseAPIResponse(WallLorreniaInfoActivity context, String response) {
            this.mActRef = new WeakReference<WallLorreniaInfoActivity>(context);
            this.response = response;
        }

        @Override
        public ArrayList<FriendResponseModel> doInBackground(Void... params) {
            // This stays empty when the server status is false, so onPostExecute still runs its
            // normal path and hides the shimmer.
            ArrayList<FriendResponseModel> result = new ArrayList<>();
            try {
                mActRef.get().mFriendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);
                if (mActRef.get().mFriendResponseBaseModel.getStatus()) {
                    mActRef.get().mFriendResponseModelsList = mActRef.get().mFriendResponseBaseModel.getUserModelsList();
                    // Rows are collected here and appended on the UI thread to the list the adapter
                    // was built with in setupRecyclerView, so a second response would add its rows
                    // after the first.
                    result.addAll(mActRef.get().mFriendResponseModelsList);
                } else {
                    // With status false the server's message is shown as a toast on the UI thread,
                    // and the empty result is still returned.
                    mActRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExToast.Smsg(mActRef.get().mContext, mActRef.get().mFriendResponseBaseModel.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                // On any parse exception the shimmer is hidden here, and null is returned so
                // onPostExecute adds no rows.
                final WallLorreniaInfoActivity act = mActRef.get();
                if (act != null) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            act.showContentPlaceholderAnimation(false);
                        }
                    });
                }
                return null;
            }
            // This returns the newly parsed rows, which onPostExecute appends to the adapter's list.
            return result;
        }

        @Override
        public void onPostExecute(ArrayList<FriendResponseModel> array) {
            super.onPostExecute(array);

            // If the activity has already been collected, nothing is updated.
            WallLorreniaInfoActivity act = mActRef.get();
            if (act == null) {
                return;
            }
            if (array != null) {
                act.friendResponseModelList.addAll(array);
            }
            // The "along with" label is hidden only when parsing succeeded and the list is still
            // empty; a null result from a failed parse leaves it visible.
            if (array != null && act.friendResponseModelList.size() == 0) {
                act.findViewById(R.id.lblWallInfoAlongWith).setVisibility(View.GONE);
            } else {
                act.findViewById(R.id.lblWallInfoAlongWith).setVisibility(View.VISIBLE);
            }
            // Notifying after addAll makes the adapter redraw over the grown list; the placeholder
            // is hidden last.
            act.mRecycleAdapter.notifyDataSetChanged();
            act.showContentPlaceholderAnimation(false);
        }
    }

}
