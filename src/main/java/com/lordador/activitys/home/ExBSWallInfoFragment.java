/*
 * Shows a bottom sheet with engagement details for one wall post, taking the post from the
 * FeedsModel held by the ExWall singleton and the post id and preview image path from the fragment
 * arguments. onViewCreated binds the views and fills every counter from that model through
 * setData. It then asks for fresh post info, and also for the tagged users when the post has any.
 * Both replies come back to one ResponseListener that routes them by request type, either
 * rewriting the counters or filling the tagged users list. The sheet also copies
 * PopularLorreniaActivity's static filter lists into each other when its view is created and again
 * when it is destroyed.
 */
package com.lordador.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Adapters.WallTagAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaInfo.LorreniaInfoBaseResponse;
import com.lordador.activitys.lorreniaInfo.LorreniaInfoResponse;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Bottom sheet dialog whose views exist only after onCreateView, so every view lookup and model
 * read happens from onViewCreated onward.
 */
public class ExBSWallInfoFragment extends BottomSheetDialogFragment {

    /**
     * Set to the host activity in onViewCreated; null before then, and used for sessions, Glide,
     * adapters and toasts.
     */
    public Context mContext;
    public Bundle mBundle;
    /**
     * Post id sent to the post-info request and the bucket-list screen. initView replaces the
     * bundle value with the model's post id whenever the model can be read.
     */
    public String mPostId;
    public MySession mySession;
    public ProgressBar pbWallPreview;
    public WallTagAdapter mRecycleAdapter;
    public View wallView = null;
    /**
     * Page number sent with the tagged-users request. It starts at 1 and is stepped back by one,
     * never below 1, when a page comes back empty.
     */
    public int pageNo = 1;
    public List<AppDataModel> listMedia = null;
    public int SELECTED_ITEM_POSITION = -1;
    /**
     * When true, parsed friends are appended to the list instead of replacing it, and the trailing
     * loader row is removed.
     */
    public boolean isLoadingData = false;
    /**
     * Set when the server returns an empty tagged-users page and cleared when a page has items.
     */
    public boolean noMoreData = false;
    /**
     * Backing list handed to WallTagAdapter, so it must be changed in place and followed by an
     * adapter notify call.
     */
    public ArrayList<FriendResponseModel> friendResponseModelList;
    public View mFragmentView;
    public HexagonImageView HIMG_friendImage;
    public ClickableTextView TXT_createdName;
    /**
     * Running sum of the eight engagement counters, rebuilt from zero on each setData call and
     * replaced by the server total on a post-info reply.
     */
    public int mTotalEngagements = 0;
    public int mTotalMedia = 0;
    public int mTotalMediaPic = 0;
    public int mTotalMediaVideo = 0;
    public VollyRequests vollyRequests;
    /**
     * Model of the post being described, read from ExWall in initView. Both response handling and
     * the click handlers read and write it.
     */
    public FeedsModel feedsModel;
    public ImageView imageViewWall;
    private RecyclerView mRecyclerView;
    private ArrayList<FriendResponseModel> mRecyclerList;
    private FriendResponseBaseModel mFriendResponseBaseModel;
    private FriendResponseModel mFriendResponseModel;
    private ArrayList<FriendResponseModel> mTempRecyclerList;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Closes the sheet once it reaches the collapsed state. The other states have empty branches.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {

            if (newState == BottomSheetBehavior.STATE_DRAGGING) {

            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

            } else if (newState == BottomSheetBehavior.STATE_SETTLING) {

            } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {

            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };
    private String firstName = "";
    /**
     * Single callback for both requests; requestType tells apart the post-info reply and the
     * tagged-users reply.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responseData, String requestType) {

            if (requestType.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_POST_INFO)) {

                try {

                    // Maps the reply onto LorreniaInfoBaseResponse; a false status leaves the
                    // counters as setData drew them.
                    LorreniaInfoBaseResponse lorreniaInfoBaseResponse = (LorreniaInfoBaseResponse) JsonUtil.convertJsonToModel(responseData, LorreniaInfoBaseResponse.class);

                    if (lorreniaInfoBaseResponse.getStatus()) {

                        LorreniaInfoResponse lorreniaInfoResponse = lorreniaInfoBaseResponse.getLorreniaInfoResponse();

                        feedsModel.setMediaSaveEngmt(lorreniaInfoResponse.getMediaSaved());
                        feedsModel.setMediaShareEngmt(lorreniaInfoResponse.getMediaShare());
                        feedsModel.setVideoViewEngmt(lorreniaInfoResponse.getVideoView());
                        feedsModel.setOtherEngmt(lorreniaInfoResponse.getOthers());
                        feedsModel.setBucketCount(lorreniaInfoResponse.getBucketList());


                        // The raw reply is parsed again because the Data field holds a nested JSON
                        // object. optString gives "" for a missing key, and convertInTwoDigit
                        // shows that as "-".
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONObject json_data = new JSONObject(jsonObject.optString(ExApiKeys.Data));
                        String Post_Kudos = json_data.optString("Post_Kudos");
                        String Post_Shares = json_data.optString("Post_Shares");
                        String Post_Says = json_data.optString("Post_Says");
                        String Media_Saved = json_data.optString("Media_Saved");
                        String Media_Share = json_data.optString("Media_Share");
                        String Video_View = json_data.optString("Video_View");
                        String Bucket_List = json_data.optString("Bucket_List");
                        String Others = json_data.optString("Others");
                        String Total_Engagement = json_data.optString("Total_Engagement");


                        // These string values are set after the typed getters above, so the raw
                        // JSON values are what remain on feedsModel and in the counter views.
                        feedsModel.setTotalPostKudos(Post_Kudos);
                        feedsModel.setTotalPostSays(Post_Says);
                        feedsModel.setTotalPostShare(Post_Shares);
                        feedsModel.setMediaSaveEngmt(Media_Saved);
                        feedsModel.setMediaShareEngmt(Media_Share);
                        feedsModel.setVideoViewEngmt(Video_View);
                        feedsModel.setBucketCount(Bucket_List);
                        feedsModel.setOtherEngmt(Others);


                        // Any missing view or bad value here throws into the outer catch, which
                        // skips the rest of the update silently.
                        TextView txtKudosCount = mFragmentView.findViewById(R.id.txtKudosCount);
                        txtKudosCount.setText(convertInTwoDigit(feedsModel.getTotalPostKudos()));
                        TextView txtSayCount = mFragmentView.findViewById(R.id.txtSayCount);
                        txtSayCount.setText(convertInTwoDigit(feedsModel.getTotalPostSays()));
                        TextView txtSpreadCount = mFragmentView.findViewById(R.id.txtSpreadCount);
                        txtSpreadCount.setText(convertInTwoDigit(feedsModel.getTotalPostShare()));
                        TextView txtMediaSavedCount = mFragmentView.findViewById(R.id.txtMediaSavedCount);
                        txtMediaSavedCount.setText(convertInTwoDigit(feedsModel.getMediaSaveEngmt()));
                        TextView txtMediaShareCount = mFragmentView.findViewById(R.id.txtMediaShareCount);
                        txtMediaShareCount.setText(convertInTwoDigit(feedsModel.getMediaShareEngmt()));
                        TextView txtVedioViewCount = mFragmentView.findViewById(R.id.txtVedioViewCount);
                        txtVedioViewCount.setText(convertInTwoDigit(feedsModel.getVideoViewEngmt()));
                        TextView txtBucketListCount = mFragmentView.findViewById(R.id.txtBucketListCount);
                        txtBucketListCount.setText(convertInTwoDigit(feedsModel.getBucketCount()));
                        TextView txtOtherCount = mFragmentView.findViewById(R.id.txtOtherCount);
                        txtOtherCount.setText(convertInTwoDigit(feedsModel.getOtherEngmt()));

                        // The server total is shown as sent, without the two-digit padding setData
                        // applies to its own total.
                        TextView txtWallInfoTotleEngagements = mFragmentView.findViewById(R.id.txtWallInfoTotleEngagements);
                        txtWallInfoTotleEngagements.setText(Total_Engagement);
                        try {


                            // Picks the label from the parsed total, for example "1" gives
                            // "Engagement" and "7" gives "Engagements". A value that does not
                            // parse falls back to the plural label.
                            mTotalEngagements = Integer.parseInt(Total_Engagement);

                            ((TextView) mFragmentView.findViewById(R.id.lblTotalEngagements)).setText(mTotalEngagements > 1 ? "Engagements" : "Engagement");


                        } catch (Exception e) {

                            ((TextView) mFragmentView.findViewById(R.id.lblTotalEngagements)).setText("Engagements");
                        }
                    }
                } catch (Exception e) {

                }
            } else if (requestType.equalsIgnoreCase(ExApiUrls.UserModuleEAN.postTaggedUsers.name())) {
                // The shimmer is shown only while the tagged users load, so it is hidden before
                // their reply is parsed.
                showContentPlaceholderAnimation(false);
                parserApiResponse(responseData);
            }
        }

        @Override
        public void getResponseError(String error, String requestType) {
            // Errors from either request stop the shimmer and are only logged; no counters change.
            showContentPlaceholderAnimation(false);
            MyLog.ShowELog("Static Data Response", error);
        }
    };

    public ExBSWallInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the transparent bottom
        // sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The dark or light layout is picked from the session's dark mode flag. Both layouts must
        // hold every view id this class looks up.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.frame_wall_lorrenia_info_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.frame_wall_lorrenia_info, container, false);

        }
        CardView card_wall_preview = mFragmentView.findViewById(R.id.card_wall_preview);
        // Copies the activity's static filter list into the team list. When that copy is empty, a
        // single "All" entry with lookup code "1" is added so the list never stays empty.
        PopularLorreniaActivity.mOtherFilterTeamList.clear();
        PopularLorreniaActivity.mOtherFilterTeamList.addAll(PopularLorreniaActivity.mOtherFilterList);

        if (PopularLorreniaActivity.mOtherFilterTeamList == null || PopularLorreniaActivity.mOtherFilterTeamList.size() == 0) {
            MasterDataModel item = new MasterDataModel();
            item.setLookupCode("1");
            item.setLookupValue("All");
            PopularLorreniaActivity.mOtherFilterTeamList.add(item);
        }


        CommonMethods.setPageUiSetting(getContext(), card_wall_preview);


        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        // Writes the team list back into mOtherFilterList when it has entries. Any exception here
        // is swallowed so destruction always completes.
        super.onDestroy();
        try {
            if (PopularLorreniaActivity.mOtherFilterTeamList.size() > 0) {

                PopularLorreniaActivity.mOtherFilterList.clear();
                PopularLorreniaActivity.mOtherFilterList.addAll(PopularLorreniaActivity.mOtherFilterTeamList);
                dismiss();

            }


        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext and mySession must be set before initView, which uses both for Glide and the
        // wall colour.
        mContext = getActivity();
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();
        // Clears the shared reason id kept on HomeSlideActivity each time this sheet's view is
        // created.
        HomeSlideActivity.strReasonId = "";
        // Order matters. initView loads feedsModel and mPostId and calls setData, the adapter must
        // exist before its listener is set, and the shimmer container must be found before it is
        // shown below.
        initView();
        initListener();
        setupRecyclerView();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        try {

            // Tagged users are requested only when the tag string is non-empty. In that case the
            // shimmer starts and both requests are fired from a new thread; otherwise only post
            // info is requested.
            if (feedsModel != null && feedsModel.getTagFrnds() != null && feedsModel.getTagFrnds().length() > 0) {
                showContentPlaceholderAnimation(true);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        UserRequestApi.getInstance().responseUserLorreniaInfoDetails(mPostId, UserRequestApi.TAG_REQUEST_POST_INFO, responseListener);
                        // pageNo is still 1 here, so this asks for the first page of tagged users
                        // of feedsModel's post.
                        UserModuleApiRequest.getInstance().apiPostTaggedUsers(getActivity(), String.valueOf(pageNo), feedsModel.getPostId(), ExApiUrls.UserModuleEAN.postTaggedUsers.name(), responseListener);
                    }
                });
                thread.start();
            } else {

                UserRequestApi.getInstance().responseUserLorreniaInfoDetails(mPostId, UserRequestApi.TAG_REQUEST_POST_INFO, responseListener);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Wires four stat rows to their detail screens. Each row acts only when its counter is not
     * "-", meaning a zero or empty value.
     */
    private void initListener() {

        mFragmentView.findViewById(R.id.llBucketListInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExLog.ShowELog("llBucketListInfo", "Click llBucketListInfo ExBSWallInfoFragment......... ");
                try {


                    ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.PostBucketListEvents.PostInfo_BucketAddList_Click.getAction());

                    // The bucket list opens only for the post's creator, which is checked by
                    // comparing the creator token with the session token, and only when the count
                    // is not "-". For example, a count of "0" blocks it.
                    if (!convertInTwoDigit(feedsModel.getBucketCount()).equals("-") && feedsModel.getPostCreatedToken().equals(ExSession.getInstance(getActivity()).getTokenId())) {

                        // The target activity is resolved by class name from AppClassFactoryUtil.
                        // ClassNotFoundException and any other failure are caught and logged.
                        Intent intentSubScription = new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_POST_BUCKET_LIST_CLASS_NAME()));
                        intentSubScription.putExtra(ExIntentKeys.INTENT_POST_ID, mPostId);
                        intentSubScription.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.wall);
                        intentSubScription.putExtra(ExIntentKeys.INTENT_DATA1, "115");
                        startActivity(intentSubScription);
                    }
                } catch (Exception e) {

                    ExLog.ShowELog("llBucketListInfo", "Click llBucketListInfo......... ex " + e.getMessage());

                }
            }
        });
        mFragmentView.findViewById(R.id.llKudosInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Kudos and Spread open the same helper with a different screen type. The model is
                // published to ExWall first so the opened screen can read it there.
                if (!convertInTwoDigit(feedsModel.getTotalPostKudos()).equals("-")) {

                    ExWall.getInstance().setFeedsModel(feedsModel);

                    ActivityUtills.intentKudosActivity(getActivity(), getFragmentManager(), feedsModel.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());

                }
            }
        });
        mFragmentView.findViewById(R.id.llSayInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comment screen receives a new, empty models-module FeedsModel plus the post
                // id; the wall model is published to ExWall just before.
                if (!convertInTwoDigit(feedsModel.getTotalPostSays()).equals("-")) {

                    ExWall.getInstance().setFeedsModel(feedsModel);

                    try {
                        com.lorrenia.models_module.FeedsModel feedsModel1 = new com.lorrenia.models_module.FeedsModel();

                        ActivityUtills.intentExCommentActivityWithModel(getActivity(), feedsModel1, feedsModel.getPostId(), ExPublicEnumVar.ScreenType.postDetails.toString(), "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mFragmentView.findViewById(R.id.llSpreadInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!convertInTwoDigit(feedsModel.getTotalPostShare()).equals("-")) {
                    ExWall.getInstance().setFeedsModel(feedsModel);
                    ActivityUtills.intentKudosActivity(getActivity(), getFragmentManager(), feedsModel.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
                }
            }
        });

    }

    /**
     * Finds views, reads the post id and model, loads the preview image, applies the wall colour,
     * wires close, and finally fills the counters through setData.
     */
    private void initView() {
        HIMG_friendImage = mFragmentView.findViewById(R.id.HIMG_friendImage);
        TXT_createdName = mFragmentView.findViewById(R.id.TXT_createdName);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        pbWallPreview = mFragmentView.findViewById(R.id.pbWallPreview);
        friendResponseModelList = new ArrayList<>();
        mRecyclerList = new ArrayList<>();
        mTempRecyclerList = new ArrayList<>();
        mBundle = getArguments();
        try {
            // When getShareStatus returns null, the comparison below throws. The catch then keeps
            // the bundle's INTENT_DATA2 as mPostId and still loads the model.
            mPostId = mBundle.getString(ExIntentKeys.INTENT_DATA2);
            feedsModel = ExWall.getInstance().getFeedsModel();
            // Both branches take the post id from the model, so shared and original posts end up
            // with the same source.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                mPostId = feedsModel.getPostId();
            } else {

                mPostId = feedsModel.getPostId();
            }
        } catch (Exception e) {
            try {
                mPostId = mBundle.getString(ExIntentKeys.INTENT_DATA2);
                feedsModel = ExWall.getInstance().getFeedsModel();
            } catch (Exception ea) {

            }
        }

        imageViewWall = mFragmentView.findViewById(R.id.img_wall_preview);
        try {
            // INTENT_DATA3 holds a local image path, drawn with the square user placeholder for
            // both loading and error.
            String imagePath = mBundle.getString(ExIntentKeys.INTENT_DATA3);

            // The stored wall colour tints both the card and the page. Color.parseColor throws on
            // a malformed string, and the outer catch then leaves both untinted.
            GlideUtil.loadBitmapFromPathStates(mContext, imagePath, R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, imageViewWall);
            // A stored wall colour tints both the card and the page background. Without one, only
            // the card gets the default border colour.
            if (mySession.getWallBackgroudColor() != null) {
                CardView card_wall_preview = mFragmentView.findViewById(R.id.card_wall_preview);
                card_wall_preview.setCardBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
                CoordinatorLayout coordinatorLayout = mFragmentView.findViewById(R.id.coordinatorLayout);
                coordinatorLayout.setBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
            } else {
                CardView card_wall_preview = mFragmentView.findViewById(R.id.card_wall_preview);
                card_wall_preview.setCardBackgroundColor(mContext.getResources().getColor(R.color.wall_recyclerview_border));
            }

        } catch (Exception e) {

        }


        // The close button dismisses directly. Collapsing the sheet also dismisses it, through the
        // bottom sheet callback.
        mFragmentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        setData();
    }

    /**
     * A GridLayoutManager with one span gives a single-column list of tagged users, backed by
     * friendResponseModelList.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecycleAdapter = new WallTagAdapter(friendResponseModelList, mContext);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.notifyDataSetChanged();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoadingData && !noMoreData) {
                }
            }
        });
    }


    /**
     * Opens the profile of a tapped tagged user. Positions refer to the adapter's mFilteredList,
     * not to friendResponseModelList.
     */
    private void setAdaptorListener() {
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                try {

                    // Returns early when ClickManager.isClickable1s refuses this view id.
                    if (!ClickManager.getInstance().isClickable1s(view.getId())) {
                        return;
                    }

                    // The bounds check drops taps on positions that the filtered list no longer
                    // holds.
                    if (mRecycleAdapter.mFilteredList != null && position >= 0 && mRecycleAdapter.mFilteredList.size() > position) {

                        mFriendResponseModel = mRecycleAdapter.mFilteredList.get(position);

                        // Copies the friend's token, picture, first name, fellow status and user
                        // id into a FrndListModel for the profile screen, with request status
                        // fixed at "0".
                        FrndListModel frndListModel = new FrndListModel();
                        frndListModel.setTokenId(mFriendResponseModel.getUserFriendsTokenKey());
                        frndListModel.setImage(mFriendResponseModel.getUserPictMediaPath());
                        frndListModel.setName(mFriendResponseModel.getUserFirstName());
                        frndListModel.setReqStatus("0");
                        frndListModel.setFellowStatus(mFriendResponseModel.getFellowStatus());
                        frndListModel.setUserId(mFriendResponseModel.getFellowUserID());

                        ActivityUtills.intentNewProfileScreen(getActivity(), frndListModel);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Parses the tagged-users reply and either replaces or extends the adapter's list.
     */
    private void parserApiResponse(String response) {

        try {

            mFriendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);

            if (mFriendResponseBaseModel.getStatus()) {

                // The friend list is decrypted in place, so it must run before the list is read.
                DecryptApiDataUtils.getInstance().decryptFriendResponseBaseModelRes(mFriendResponseBaseModel);

                List<FriendResponseModel> listFriend = mFriendResponseBaseModel.getUserModelsList();

                // An empty page steps pageNo back (3 becomes 2, 1 stays 1) and marks that no more
                // data exists.
                if (listFriend.size() == 0) {

                    pageNo = pageNo > 1 ? pageNo - 1 : 1;
                    noMoreData = true;
                    hideRecyclerViewLoader();
                } else if (listFriend.size() > 0) {

                    noMoreData = false;

                    // While loading more, the page is appended. Otherwise the list is cleared and
                    // refilled, so a second first-page reply does not duplicate entries.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        friendResponseModelList.addAll(listFriend);
                        mRecycleAdapter.notifyDataSetChanged();
                    } else {
                        hideRecyclerViewLoader();
                        friendResponseModelList.clear();
                        mRecycleAdapter.notifyDataSetChanged();
                        friendResponseModelList.addAll(listFriend);
                        mRecycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    hideRecyclerViewLoader();
                }
            } else {
                // A false status shows the server's message and leaves the current list untouched.
                ExToast.Smsg(mContext, mFriendResponseBaseModel.getMessage());
            }
        } catch (Exception e) {
            // Any parse failure, including a null friend list, only undoes the loader row, and
            // only when loading was in progress.
            if (isLoadingData) {
                hideRecyclerViewLoader();
            }
        }
    }

    /**
     * Removes the trailing loader row. With 5 items, index 4 is removed and notifyItemRemoved(4)
     * is called, because the new size equals the old last index.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerList.size() > 0) {
            isLoadingData = false;
            friendResponseModelList.remove(friendResponseModelList.size() - 1);
            mRecycleAdapter.notifyItemRemoved(friendResponseModelList.size());
        }
    }

    /**
     * Must run before showContentPlaceholderAnimation, which uses mShimmerViewContainer; the
     * placeholder starts hidden.
     */
    private void initContentPlaceholderAnimation() {
        //initialize layout to show place-holder animation
        mShimmerViewContainer = mFragmentView.findViewById(R.id.shimmer_view_container);
        mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);

    }

    /**
     * Toggles the placeholder layout and its shimmer together, so the two never drift apart.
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
     * Fills the header and every counter from feedsModel alone. It runs before any server reply
     * and is later overwritten by the post-info reply.
     */
    private void setData() {
        mTotalEngagements = 0;
        mTotalMedia = 0;
        mTotalMediaPic = 0;
        mTotalMediaVideo = 0;

        String mName = "";
        String mMiles = "";
        String mImage = "";
        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            // For a shared post (status "1"), the sharer's name, miles and image are shown;
            // otherwise the creator's are.
            if (feedsModel.getShareStatus() != null && feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                mName = feedsModel.getSharedName();
                mMiles = feedsModel.getSharedMiles();
                mImage = feedsModel.getSharedImage();
                MyDateTimeUtils.convertDateToDurationFor24HoursV1(feedsModel.getSharedDate());

            } else {

                mName = feedsModel.getCreatedBy();
                mMiles = feedsModel.getMiles();
                mImage = feedsModel.getPostCreatedImage();
                MyDateTimeUtils.convertDateToDurationFor24HoursV1(feedsModel.getUpdatedDate());
            }

        } catch (Exception e) {
        }


        GlideUtil.loadBitmapFromPathStates(mContext, mImage,
                R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, true,
                HIMG_friendImage);

        // The name is drawn bold in the dark-mode-aware user colour. A null name throws in
        // SpannableString and is skipped, so the header starts with the badge or the miles.
        try {
            SpannableString myString = new SpannableString(mName);
            myString.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, myString.length(), 0);
            myString.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, myString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(myString);
        } catch (Exception exception) {
        }
        // The badge flag comes from the sharer or the creator to match the name above. It stays
        // "0", with no badge, when the model throws.
        String status = "0";
        try {
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                status = feedsModel.getShared_Profile_Badge();
            } else {

                status = feedsModel.getProfile_Badge();
            }

        } catch (Exception e) {
        }
        if ("1".equalsIgnoreCase(status)) {

            // The badge drawable covers characters 1 to 3 of "  . ". The clickable span only turns
            // off underlining so the span draws without a link underline.
            SpannableString ss1 = new SpannableString("  . ");
            ss1.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(mContext, 2, feedsModel.getProfileType()), 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss1.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss1);

        }

        // Builds " (12 Miles " and then " ) " for miles "12". The travel icon span replaces the
        // leading space of the closing part, so the icon sits just before ")".
        SpannableString milesString = new SpannableString(" (" + mMiles + " Miles " );
        milesString.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, milesString.length(), 0);
        milesString.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, milesString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(milesString);
        SpannableString iconMilesString = new SpannableString(" ) "  );

        iconMilesString.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, iconMilesString.length(), 0);
        iconMilesString.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, iconMilesString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iconMilesString.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(iconMilesString);
        TXT_createdName.setText(builder, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is needed for the ClickableSpan on the badge to receive touches.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());


        try {
            TextView txtCreatedDate = mFragmentView.findViewById(R.id.txt_wall_createdDate);
            // The date text is taken from the model's precomputed duration string; a failure
            // leaves the view's layout text.
            txtCreatedDate.setText(feedsModel.get_mDateToDuration());
        } catch (Exception e) {

        }


        /*Total kudos, share and say count*/

        try {
            // Each counter is set in its own try so one missing view or bad value does not stop
            // the rest.
            TextView txtKudosCount = mFragmentView.findViewById(R.id.txtKudosCount);
            txtKudosCount.setText(convertInTwoDigit(feedsModel.getTotalPostKudos()));
        } catch (Exception e) {

        }
        try {
            TextView txtSayCount = mFragmentView.findViewById(R.id.txtSayCount);
            txtSayCount.setText(convertInTwoDigit(feedsModel.getTotalPostSays()));
        } catch (Exception e) {

        }
        try {
            TextView txtSpreadCount = mFragmentView.findViewById(R.id.txtSpreadCount);
            txtSpreadCount.setText(convertInTwoDigit(feedsModel.getTotalPostShare()));
        } catch (Exception e) {

        }
        try {
            TextView txtMediaSavedCount = mFragmentView.findViewById(R.id.txtMediaSavedCount);
            txtMediaSavedCount.setText(convertInTwoDigit(feedsModel.getMediaSaveEngmt()));
        } catch (Exception e) {

        }
        try {
            TextView txtMediaShareCount = mFragmentView.findViewById(R.id.txtMediaShareCount);
            txtMediaShareCount.setText(convertInTwoDigit(feedsModel.getMediaShareEngmt()));
        } catch (Exception e) {

        }
        try {
            TextView txtVedioViewCount = mFragmentView.findViewById(R.id.txtVedioViewCount);
            txtVedioViewCount.setText(convertInTwoDigit(feedsModel.getVideoViewEngmt()));
        } catch (Exception e) {

        }
        try {
            TextView txtBucketListCount = mFragmentView.findViewById(R.id.txtBucketListCount);
            txtBucketListCount.setText(convertInTwoDigit(feedsModel.getBucketCount()));
        } catch (Exception e) {

        }
        try {
            TextView txtOtherCount = mFragmentView.findViewById(R.id.txtOtherCount);
            txtOtherCount.setText(convertInTwoDigit(feedsModel.getOtherEngmt()));
        } catch (Exception e) {

        }
        // Sums the eight counters, skipping any that do not parse. For example, kudos "3", says ""
        // and shares "2" give 5, shown as "05" with the label "Engagements".
        try {
            int Post_Kudos = Integer.parseInt(feedsModel.getTotalPostKudos());
            mTotalEngagements = mTotalEngagements + Post_Kudos;

        } catch (Exception e) {

        }
        try {
            int Post_Shares = Integer.parseInt(feedsModel.getTotalPostSays());
            mTotalEngagements = mTotalEngagements + Post_Shares;
        } catch (Exception e) {

        }
        try {
            int Post_Says = Integer.parseInt(feedsModel.getTotalPostShare());
            mTotalEngagements = mTotalEngagements + Post_Says;

        } catch (Exception e) {

        }
        try {
            int Media_Saved = Integer.parseInt(feedsModel.getMediaSaveEngmt());
            mTotalEngagements = mTotalEngagements + Media_Saved;

        } catch (Exception e) {

        }
        try {

            int Media_Share = Integer.parseInt(feedsModel.getMediaShareEngmt());
            mTotalEngagements = mTotalEngagements + Media_Share;
        } catch (Exception e) {

        }

        try {

            int Video_View = Integer.parseInt(feedsModel.getVideoViewEngmt());
            mTotalEngagements = mTotalEngagements + Video_View;

        } catch (Exception e) {

        }

        try {

            int Bucket_List = Integer.parseInt(feedsModel.getBucketCount());
            mTotalEngagements = mTotalEngagements + Bucket_List;

        } catch (Exception e) {

        }


        try {

            int Others = Integer.parseInt(feedsModel.getOtherEngmt());
            mTotalEngagements = mTotalEngagements + Others;

        } catch (Exception e) {

        }
        // A total of 0 shows "-" and the singular label, because the plural is used only above 1.
        TextView txtWallInfoTotleEngagements = mFragmentView.findViewById(R.id.txtWallInfoTotleEngagements);
        txtWallInfoTotleEngagements.setText(convertInTwoDigit("" + mTotalEngagements));
        ((TextView) mFragmentView.findViewById(R.id.lblTotalEngagements)).setText(mTotalEngagements > 1 ? "Engagements" : "Engagement");


        /*Total Pic and vedio count*/
        try {
            // Counts media by type: an entry whose token id equals "2", ignoring case, counts as a
            // video, and every other entry counts as a picture. A null token id throws and stops
            // the count where it reached.
            listMedia = feedsModel.getMediaFile();
            if (listMedia != null) {
                mTotalMedia = listMedia.size();

                for (AppDataModel appDataModel : listMedia) {

                    if (appDataModel.getTokenId().equalsIgnoreCase("2")) {
                        mTotalMediaVideo = mTotalMediaVideo + 1;
                    } else {
                        mTotalMediaPic = mTotalMediaPic + 1;
                    }
                }
            }

        } catch (Exception e) {

        }
        // The media, picture and video totals go through convertInTwoDigit, so zero shows as "-"
        // and 3 as "03".
        TextView txtWallInfoTotalMedia = mFragmentView.findViewById(R.id.txtWallInfoTotalMedia);
        txtWallInfoTotalMedia.setText(convertInTwoDigit("" + mTotalMedia));
        ((TextView) mFragmentView.findViewById(R.id.lblTotalPicCount)).setText(mTotalMedia > 1 ? "Media Files" : "Media File");

        TextView txtTotalPicCount = mFragmentView.findViewById(R.id.txtTotalPicCount);
        txtTotalPicCount.setText(convertInTwoDigit("" + mTotalMediaPic));
        ((TextView) mFragmentView.findViewById(R.id.lblTotalPicCount)).setText(mTotalMediaPic > 1 ? "Pictures" : "Picture");
        TextView txtTotalVedioCount = mFragmentView.findViewById(R.id.txtTotalVedioCount);
        txtTotalVedioCount.setText(convertInTwoDigit("" + mTotalMediaVideo));
        ((TextView) mFragmentView.findViewById(R.id.lblTotalVedioCount)).setText(mTotalMediaVideo > 1 ? "Videos" : "Video");


    }

    /**
     * Formats a count for display. null gives "", "7" gives "07", "0" gives "-", "-3" gives "-3",
     * "123" stays "123", "" gives "-", and non-numeric text such as "abc" is returned unchanged.
     */
    private String convertInTwoDigit(String string) {
        if (string == null)
            return "";
        try {
            int intVale = Integer.parseInt(string);

            // Positive and negative values share the %02d format; only zero maps to "-".
            string = intVale > 0 ? String.format("%02d", intVale) : (intVale == 0 ? "-" : String.format("%02d", intVale));

        } catch (Exception e) {
            string = TextUtils.isEmpty(string) ? "-" : string;
        }
        return string;
    }


}
