/*
 * Shows a bottom-sheet dialog for one wall post: the author or sharer with distance and relative
 * date, engagement counts, a total engagement figure, media totals split into pictures and videos,
 * and the list of users tagged in the post. initView resolves the post's FeedsModel from
 * MySingltonClass, falling back to a database lookup, and renders it once with setData;
 * onActivityCreated then requests fresh post info and, when the post has tagged friends, the
 * tagged-user list. Both replies arrive in responceLisnter: post info is copied into feedsModel
 * and setData runs again, and tagged users are parsed by ParseAPIResponse off the UI thread before
 * the list is refreshed. The fragment also shares the static filter lists of
 * PopularLorreniaActivity, copying mOtherFilterList into mOtherFilterTeamList when the view is
 * created and copying it back in onDestroy.
 */
package com.lordador.activitys.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.ClickableTextView;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.lorreniaInfo.LorreniaInfoBaseResponse;
import com.lorrenia.models_module.lorreniaInfo.LorreniaInfoResponse;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.Adapters.WallTagAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Before it is shown, the fragment expects arguments holding the post id under
 * ExIntentKeys.INTENT_DATA2 and the wall image URL under INTENT_DATA3, and normally a FeedsModel
 * already stored in MySingltonClass.
 */
@Deprecated
public class BSWallInfoFragment extends BottomSheetDialogFragment {

    Context mContext;
    MySession mySession;
    Bundle mBundle;
    /**
     * Read from the arguments first, then replaced by feedsModel.getPostId() when the singleton
     * model is available; it is the id sent with the post-info request.
     */
    String mPostId;

    HexagonImageView HIMG_friendImage;
    ClickableTextView TXT_createdName;

    /**
     * Built in setupRecyclerView over friendResponseModelList; ParseAPIResponse appends tagged
     * users to that list and then calls notifyDataSetChanged on this adapter.
     */
    WallTagAdapter mRecycleAdapter;
    ArrayList<FriendResponseModel> friendResponseModelList;
    private RecyclerView mRecyclerView;

    /**
     * Counters rebuilt by setData; they are reset to zero at the start of each call because
     * setData runs once from initView and again after every successful post-info response.
     */
    int mTotalEngagements = 0;
    int mTotalMedia = 0;
    int mTotalMediaPic = 0;
    int mTotalMediaVideo = 0;

    /**
     * Assigned by ParseAPIResponse from its background thread while it parses the tagged-user
     * reply.
     */
    private FriendResponseBaseModel mFriendResponseBaseModel;
    private List<FriendResponseModel> mFriendResponseModelsList;

    VollyRequests vollyRequests;
    FeedsModel feedsModel;
    private ShimmerFrameLayout mShimmerViewContainer;
    ImageView imageViewWall;
    ProgressBar pbWallPreview;
    private ArrayList<FriendResponseModel> mRecyclerList, mTempRecyclerList;


    View wallView = null;

    /**
     * Dismisses the dialog as soon as the sheet reaches the collapsed state, so the sheet has no
     * resting peek position; every other state change is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View view, float v) {

        }

        @Override
        public void onStateChanged(@NonNull View view, int i) {
            switch (i) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    dismiss();
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    break;
            }
        }
    };

    List<AppDataModel> listMedia = null;
    int SELECTED_ITEM_POSITION = -1;
    private String firstName = "";

    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so it must be
     * set in onCreateView before onActivityCreated runs any of the init methods.
     */
    View mFragmentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the transparent
        // bottom-sheet theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container because the dialog adds the view itself.
        mFragmentView = inflater.inflate(R.layout.frame_wall_lorrenia_info, container, false);
        // Clearing & Adding PopularLorreniaActivity.mOtherFilterList to temporary List
        PopularLorreniaActivity.mOtherFilterTeamList.clear();
        // mOtherFilterTeamList becomes a working copy of mOtherFilterList for as long as the
        // dialog is open; onDestroy writes it back, so edits to the copy take effect only when the
        // fragment is destroyed.
        PopularLorreniaActivity.mOtherFilterTeamList.addAll(PopularLorreniaActivity.mOtherFilterList);

        // When the copy is empty, a single "All" entry with lookup code "1" is added, so after
        // this method the working list has at least one item and onDestroy's size check passes.
        if (PopularLorreniaActivity.mOtherFilterTeamList == null || PopularLorreniaActivity.mOtherFilterTeamList.size() == 0) {
            MasterDataModel masterDataModel = new MasterDataModel();
            masterDataModel.setLookupCode("1");
            masterDataModel.setLookupValue("All");
            PopularLorreniaActivity.mOtherFilterTeamList.add(masterDataModel);
        }
        CardView cardView = mFragmentView.findViewById(R.id.card_wall_preview);
        CommonMethods.setPageUiSetting(getActivity(), cardView);

        return mFragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fragment onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Copies the working list back over mOtherFilterList; because onCreateView leaves the copy
        // non-empty, this runs whenever the view was created.
        if (PopularLorreniaActivity.mOtherFilterTeamList.size() > 0) {
            PopularLorreniaActivity.mOtherFilterList.clear();
            PopularLorreniaActivity.mOtherFilterList.addAll(PopularLorreniaActivity.mOtherFilterTeamList);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set here, so initView and setData, which pass it to Glide and to resource
        // lookups, must be called after this line.
        mContext = getActivity();
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();

        // The shared reason id in HomeSlideActivity is reset to empty each time this sheet is set
        // up.
        HomeSlideActivity.strReasonId = "";
        // The order matters: initView loads feedsModel and renders it once, setupRecyclerView
        // creates the adapter that setAdaptorListener needs, and initContentPlaceholderAnimation
        // assigns mShimmerViewContainer before showContentPlaceholderAnimation can use it.
        initView();
        initListener();
        setupRecyclerView();
        setAdaptorListener();
        initContentPlaceholderAnimation();

        // Only a post with a non-empty tag-friends value shows the shimmer and requests tagged
        // users; the shimmer is hidden again in ParseAPIResponse.onPostExecute. Both requests are
        // started from a new thread, and both replies are routed to responceLisnter by request
        // tag.
        if (feedsModel.getTagFrnds() != null && feedsModel.getTagFrnds().length() > 0) {
            showContentPlaceholderAnimation(true);

            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    UserRequestApi.getInstance().responseUserLorreniaInfoDetails(mPostId, UserRequestApi.TAG_REQUEST_POST_INFO, responceLisnter);
                    callFriendApi("1");
                }
            });
            thread.start();

        } else {
            // A post without tagged friends only refreshes its engagement counts and leaves the
            // placeholder hidden.
            UserRequestApi.getInstance().responseUserLorreniaInfoDetails(mPostId, UserRequestApi.TAG_REQUEST_POST_INFO, responceLisnter);
        }
    }

    /**
     * Each of the three count rows opens its detail screen only when convertInTwoDigit does not
     * return "-", which happens when the count is zero, null or not a number.
     */
    private void initListener() {

        mFragmentView.findViewById(R.id.llKudosInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!convertInTwoDigit(feedsModel.getTotalPostKudos()).equals("-"))
                    ActivityUtills.intentKudosActivity(getActivity(), getFragmentManager(), mPostId, ExPublicEnumVar.ScreenType.Kudos.toString());

            }
        });

        mFragmentView.findViewById(R.id.llSayInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is placed in MySingltonClass before the Says screen opens, and this
                // fragment is passed along with it.
                if (!convertInTwoDigit(feedsModel.getTotalPostSays()).equals("-")) {
                    MySingltonClass.getInstance().setFeedsModel(feedsModel);
                    ActivityUtills.intentSaysActivityWithModelFragmentV1(getActivity(), BSWallInfoFragment.this, feedsModel, mPostId, ExPublicEnumVar.ScreenType.wall.toString());
                }

            }
        });

        mFragmentView.findViewById(R.id.llSpreadInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Spread row reuses the kudos screen helper and selects the list with
                // ScreenType.Spread.
                if (!convertInTwoDigit(feedsModel.getTotalPostShare()).equals("-"))
                    ActivityUtills.intentKudosActivity(getActivity(), getFragmentManager(), mPostId, ExPublicEnumVar.ScreenType.Spread.toString());
            }
        });
    }

    /**
     * Binds the views, resolves the post and its model, sets the wall preview image and colours,
     * then renders the model once so counts appear before any network reply.
     */
    private void initView() {
        HIMG_friendImage = mFragmentView.findViewById(R.id.HIMG_friendImage);
        TXT_createdName = mFragmentView.findViewById(R.id.TXT_createdName);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        pbWallPreview = mFragmentView.findViewById(R.id.pbWallPreview);

        friendResponseModelList = new ArrayList<FriendResponseModel>();
        mRecyclerList = new ArrayList<FriendResponseModel>();
        mTempRecyclerList = new ArrayList<FriendResponseModel>();
        mBundle = getArguments();

        try {
            mPostId = mBundle.getString(ExIntentKeys.INTENT_DATA2);

            // If this read or the share-status check throws, for example because no model is
            // stored, the catch below falls back to loading the post from the local database by
            // the id in the arguments; a failure there is swallowed and leaves feedsModel as it
            // was, which setData checks for null.
            feedsModel = MySingltonClass.getInstance().getFeedsModel();

            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                mPostId = feedsModel.getPostId();
            } else {
                mPostId = feedsModel.getPostId();
            }
        } catch (Exception ex) {
            try {
                mPostId = mBundle.getString(ExIntentKeys.INTENT_DATA2);
                feedsModel = MySingltonClass.getDatabaseInstance().getPostServerData(mPostId);
            } catch (Exception e) {
            }
        }

        imageViewWall = mFragmentView.findViewById(R.id.img_wall_preview);
        try {
            String Wall_Image_Url = mBundle.getString(ExIntentKeys.INTENT_DATA3);
            // The same square user placeholder serves as both the loading image and the error
            // image for the wall preview.
            GlideUtil.loadBitmapFromPathStates(mContext, Wall_Image_Url, com.lorrenia.resources.R.drawable.ex_placeholder_square_user, com.lorrenia.resources.R.drawable.ex_placeholder_square_user, imageViewWall);

            // A session colour is applied to both the card and the coordinator layout; a malformed
            // colour string makes Color.parseColor throw, and the catch below leaves the default
            // backgrounds. Without a session colour only the card gets the border colour resource.
            if (mySession.getWallBackgroudColor() != null) {
                CardView card_wall_preview = mFragmentView.findViewById(R.id.card_wall_preview);
                card_wall_preview.setCardBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
                CoordinatorLayout coordinatorLayout = mFragmentView.findViewById(R.id.coordinatorLayout);
                coordinatorLayout.setBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
            } else {
                CardView card_wall_preview = mFragmentView.findViewById(R.id.card_wall_preview);
                card_wall_preview.setCardBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.wall_recyclerview_border));
            }


        } catch (Exception e) {
        }

        // Close Button
        mFragmentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // First render uses only data already held in feedsModel; setData is called again when the
        // post-info reply arrives.
        setData();
    }

    private void setupRecyclerView() {

        // A grid with span count 1 lays the tagged users out as a single column.
        GridLayoutManager recylerView_LayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(recylerView_LayoutManager);

        mRecycleAdapter = new WallTagAdapter(friendResponseModelList, mContext);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.notifyDataSetChanged();
    }

    private void setAdaptorListener() {
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {

            }
        });
    }


    /**
     * Requests the users tagged in this post; the result arrives in responceLisnter
     */
    private void callFriendApi(String pageno) {
        // Parameters are the token and private keys from BaseActivity, the page number, and the
        // post id read from feedsModel rather than from mPostId.
        ArrayList<RequestModel> data = new ArrayList<RequestModel>();
        data.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        data.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        data.add(new RequestModel(ExApiKeys.Page_No, "1"));
        data.add(new RequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));

        // Api_PostTaggedUsers is also the tag responceLisnter compares against to hand this reply
        // to ParseAPIResponse; CameraActivity.HeaderKey is passed as the header key.
        vollyRequests.MakeStrRequest(ExApiUrls.Api_PostTaggedUsers, ExApiUrls.postTaggedUsers, data, responceLisnter, CameraActivity.HeaderKey);
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView.findViewById(R.id.shimmer_view_container);
        // The placeholder starts hidden and is shown only while the tagged-user request is
        // pending.
        mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
    }

    /**
     * Visibility and the shimmer animation are switched together, so the animation never runs
     * behind a hidden layout.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * One listener serves both requests and tells them apart by comparing requestTag without
     * regard to case.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestTag) {
            if (requestTag.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_POST_INFO)) {
                try {
                    LorreniaInfoBaseResponse resmodel = (LorreniaInfoBaseResponse) JsonUtil.convertJsonToModel(response, LorreniaInfoBaseResponse.class);
                    // Only a parsed reply with a true status changes anything: five engagement
                    // values are copied into feedsModel and the whole sheet is rendered again. A
                    // parse failure or false status leaves the current display unchanged.
                    if (resmodel != null && resmodel.getStatus()) {

                        LorreniaInfoResponse objResInfo = resmodel.getLorreniaInfoResponse();

                        feedsModel.setMediaSaveEngmt(objResInfo.getMediaSaved());
                        feedsModel.setMediaShareEngmt(objResInfo.getMediaShare());
                        feedsModel.setVideoViewEngmt(objResInfo.getVideoView());
                        feedsModel.setOtherEngmt(objResInfo.getOthers());
                        feedsModel.setBucketCount(objResInfo.getBucketList());

                        setData();
                    }
                } catch (Exception e) {
                }
            } else if (requestTag.equalsIgnoreCase(ExApiUrls.Api_PostTaggedUsers)) {
                // Tagged-user JSON is parsed on a background thread by ParseAPIResponse, which
                // holds this fragment through a weak reference.
                new ParseAPIResponse(BSWallInfoFragment.this, response).execute();
            }
        }

        @Override
        public void getResponseError(String error, String requestTag) {
            // Failed requests are only logged; nothing on screen changes.
            MyLog.ShowELog("Static Data Response", error);
        }
    };


    /**
     * Renders everything shown from feedsModel. The body is one try block, so an exception part
     * way through leaves the views updated so far and silently skips the rest.
     */
    private void setData() {
        if (feedsModel != null) try {

            mTotalEngagements = 0;
            mTotalMedia = 0;
            mTotalMediaPic = 0;
            mTotalMediaVideo = 0;

            String strName = "", Miles = "", strImage = "", createdDate = "";

            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // A shared post (share status "1") shows the sharer's name, distance, image and share
            // date; any other post shows the creator's details and its updated date.
            if (feedsModel.getShareStatus() != null && feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                strName = feedsModel.getSharedName();
                Miles = feedsModel.getSharedMiles();
                strImage = feedsModel.getSharedImage();
                createdDate = MyDateTimeUtils.convertDateToDurationFor24HoursV1(feedsModel.getSharedDate());

            } else {
                strName = feedsModel.getCreatedBy();
                Miles = feedsModel.getMiles();
                strImage = feedsModel.getPostCreatedImage();
                createdDate = MyDateTimeUtils.convertDateToDurationFor24HoursV1(feedsModel.getUpdatedDate());
            }

            GlideUtil.loadBitmapFromPathStates(mContext, strImage, com.lorrenia.resources.R.drawable.ex_placeholder_square_user
                    , com.lorrenia.resources.R.drawable.ex_placeholder_square_user, true, HIMG_friendImage);

            // SET FRIEND NAME
            SpannableString mNameSpan = new SpannableString(strName);
            mNameSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan)), 0, mNameSpan.length(), 0);
            mNameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mNameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(mNameSpan);

            //SET DISTANCE
            SpannableString mMileSpan = new SpannableString(" (" + Miles + " Miles ");
            mMileSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, mMileSpan.length(), 0);
            mMileSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mMileSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(mMileSpan);

            //SET CLOSE BRACKET
            SpannableString mCBracketSpan = new SpannableString(" ) ");
            mCBracketSpan.setSpan((new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan))), 0, mCBracketSpan.length(), 0);
            mCBracketSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mCBracketSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The span from ExSpanUtils covers only the first character of the bracket text, which
            // is its leading space.
            mCBracketSpan.setSpan(ExSpanUtils.getMileSpannableDrawable(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(mCBracketSpan);

            // SHOW CREATED NAME
            TXT_createdName.setText(ssb, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod lets any clickable spans in this text respond to taps.
            TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());

            // SET CREATED DATE
            TextView TXT_createdDate = (TextView) mFragmentView.findViewById(R.id.txt_wall_createdDate);
            TXT_createdDate.setText(createdDate);

            // Show Total Engagements count
            TextView txtKudosCount = (TextView) mFragmentView.findViewById(R.id.txtKudosCount);
            // Counts pass through convertInTwoDigit, so "7" is shown as "07" and "0" as "-".
            txtKudosCount.setText(convertInTwoDigit(feedsModel.getTotalPostKudos()));
            TextView txtSayCount = (TextView) mFragmentView.findViewById(R.id.txtSayCount);
            txtSayCount.setText(convertInTwoDigit(feedsModel.getTotalPostSays()));
            TextView txtSpreadCount = (TextView) mFragmentView.findViewById(R.id.txtSpreadCount);
            txtSpreadCount.setText(convertInTwoDigit(feedsModel.getTotalPostShare()));

            // Engagement counts
            TextView txtMediaSavedCount = (TextView) mFragmentView.findViewById(R.id.txtMediaSavedCount);
            txtMediaSavedCount.setText(convertInTwoDigit(feedsModel.getMediaSaveEngmt()));
            TextView txtMediaShareCount = (TextView) mFragmentView.findViewById(R.id.txtMediaShareCount);
            txtMediaShareCount.setText(convertInTwoDigit(feedsModel.getMediaShareEngmt()));
            TextView txtVedioViewCount = (TextView) mFragmentView.findViewById(R.id.txtVedioViewCount);
            txtVedioViewCount.setText(convertInTwoDigit(feedsModel.getVideoViewEngmt()));
            TextView txtBucketListCount = (TextView) mFragmentView.findViewById(R.id.txtBucketListCount);
            txtBucketListCount.setText(convertInTwoDigit(feedsModel.getBucketCount()));
            TextView txtOtherCount = (TextView) mFragmentView.findViewById(R.id.txtOtherCount);
            txtOtherCount.setText(convertInTwoDigit(feedsModel.getOtherEngmt()));

            // Calucate the mTotalEngagements
            try {
                mTotalEngagements += Integer.parseInt(feedsModel.getTotalPostKudos());
            } catch (Exception e) {
            }
            try {
                mTotalEngagements += Integer.parseInt(feedsModel.getTotalPostSays());
            } catch (Exception e) {
            }
            try {
                mTotalEngagements += Integer.parseInt(feedsModel.getTotalPostShare());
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


            // Set the Engagements Count
            TextView txtWallInfoTotleEngagements = (TextView) mFragmentView.findViewById(R.id.txtWallInfoTotleEngagements);
            // A total of 0 is shown as "-" by convertInTwoDigit.
            txtWallInfoTotleEngagements.setText(convertInTwoDigit(mTotalEngagements + ""));

            TextView lblTotalEngagements = (TextView) mFragmentView.findViewById(R.id.lblTotalEngagements);
            // The plural label is used only when the total is above 1, so a total of 0 is labelled
            // "Engagement".
            lblTotalEngagements.setText((mTotalEngagements > 1) ? "Engagements" : "Engagement");


            // Get the Media Files List from Model
            try {
                // A media item with token id "2" counts as a video and any other as a picture;
                // tokens "1", "2", "1" give 3 media, 2 pictures and 1 video. A null token id
                // throws, and the catch keeps whatever counts were reached.
                listMedia = feedsModel.getMediaFile();
                if (listMedia != null) {
                    mTotalMedia = listMedia.size();

                    for (AppDataModel m : listMedia) {
                        if (m.getTokenId().equalsIgnoreCase("2")) {
                            mTotalMediaVideo++;
                        } else {
                            mTotalMediaPic++;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Total Medias Count
            TextView txtWallInfoTotalMedia = (TextView) mFragmentView.findViewById(R.id.txtWallInfoTotalMedia);
            // Media, picture and video totals share the convertInTwoDigit formatting, so a post
            // with no media shows "-" in all three.
            txtWallInfoTotalMedia.setText(convertInTwoDigit(mTotalMedia + ""));

            TextView lblTotalPicCount = (TextView) mFragmentView.findViewById(R.id.lblTotalPicCount);
            lblTotalPicCount.setText((mTotalMedia > 1) ? "Media Files" : "Media File");

            // Total Pictures Count
            TextView txtTotalPicCount = (TextView) mFragmentView.findViewById(R.id.txtTotalPicCount);
            txtTotalPicCount.setText(convertInTwoDigit(mTotalMediaPic + ""));

            lblTotalPicCount = (TextView) mFragmentView.findViewById(R.id.lblTotalPicCount);
            lblTotalPicCount.setText((mTotalMediaPic > 1) ? "Pictures" : "Picture");

            // Total Videos Count
            TextView txtTotalVedioCount = (TextView) mFragmentView.findViewById(R.id.txtTotalVedioCount);
            txtTotalVedioCount.setText(convertInTwoDigit(mTotalMediaVideo + ""));

            TextView lblTotalVedioCount = (TextView) mFragmentView.findViewById(R.id.lblTotalVedioCount);
            lblTotalVedioCount.setText((mTotalMediaVideo > 1) ? "Videos" : "Video");

        } catch (Exception ex) {
        }
    }


    /**
     * Formats a numeric string for display: a positive number is zero-padded to at least two
     * digits ("5" gives "05", "123" stays "123"), zero gives "-", and a negative number is
     * formatted with %02d ("-5" stays "-5"). Null or non-numeric input makes parseInt throw before
     * the count is assigned, so the catch sees 0 and returns "-".
     */
    private String convertInTwoDigit(String input) {
        String output = "";
        int Two_Digit_Count = 0;
        try {
            Two_Digit_Count = Integer.parseInt(input);
            if (Two_Digit_Count > 0) {
                output = String.format("%02d", Two_Digit_Count);
            } else if (Two_Digit_Count == 0) {
                output = "-";
            } else {
                output = String.format("%02d", Two_Digit_Count);
            }

        } catch (Exception e) {
            if (Two_Digit_Count != 0)
                output = String.format("%02d", Two_Digit_Count);
            else
                output = "-";
        }

        return output;
    }

    /**
     * Static nested task that holds the fragment only through a WeakReference: doInBackground
     * parses the tagged-user JSON and appends the users to the fragment's list, and onPostExecute
     * updates the label, refreshes the adapter and stops the shimmer.
     */
    public static class ParseAPIResponse extends AsyncTask<Void, Void, ArrayList<FriendResponseModel>> {
        private String response = "";
        private final WeakReference<BSWallInfoFragment> mActRef;

        public ParseAPIResponse(BSWallInfoFragment context, String response) {
            // Using a weak reference means you won't prevent garbage collection
            mActRef = new WeakReference<>(context);
            this.response = response;
        }

        @Override
        public ArrayList<FriendResponseModel> doInBackground(Void... voids) {
            try {
                mActRef.get().mFriendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(this.response, FriendResponseBaseModel.class);
                if (mActRef.get().mFriendResponseBaseModel.getStatus()) {
                    mActRef.get().mFriendResponseModelsList = mActRef.get().mFriendResponseBaseModel.getUserModelsList();
                    // Users are appended, not replaced, so a second reply for the same fragment
                    // adds its users after those already listed.
                    mActRef.get().friendResponseModelList.addAll(mActRef.get().mFriendResponseModelsList);
                }
            } catch (Exception e) {
                // The placeholder is hidden in onPostExecute, on the UI thread
                return null;
            }

            // The fragment's whole list is returned on success; any exception while parsing
            // returns null instead.
            return mActRef.get().friendResponseModelList;
        }

        @Override
        public void onPostExecute(ArrayList<FriendResponseModel> s) {
            super.onPostExecute(s);
            // The "along with" label is hidden only for a non-null empty list; a null result from
            // a parse failure still shows it.
            if (s != null && s.size() == 0)
                mActRef.get().mFragmentView.findViewById(R.id.lblWallInfoAlongWith).setVisibility(View.GONE);
            else
                mActRef.get().mFragmentView.findViewById(R.id.lblWallInfoAlongWith).setVisibility(View.VISIBLE);

            // Refresh and shimmer stop run on the UI thread whatever the parse result was, so the
            // placeholder is hidden after both success and failure.
            mActRef.get().mRecycleAdapter.notifyDataSetChanged();
            mActRef.get().showContentPlaceholderAnimation(false);
        }
    }
}
