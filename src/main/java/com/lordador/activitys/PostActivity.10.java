package com.lordador.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.EmptyComponent;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Dialogs.MyDialog;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Screen that shows posts in a Litho feed inside content_frame, with a two-way filter,
 * pull-to-refresh and handlers for the results of post actions.
 */
public class PostActivity extends BaseActivity implements View.OnClickListener{
    public MyDialog myDialog;
    private Activity mContext;
    private FrameLayout content_frame;
    /**
     * Built from the simple class name, so renaming the class changes the id passed to the feed
     * components and listeners.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    DataService dataService;
    private PullRefreshLayout wallRefresh;
    public String mTokenKey,mPrivateKey;
    LithoView lithoview;
    DynamicValue<Integer> mScrollDirection ;
    private ComponentContext componentContext;
    private SectionContext sectionContext;
    int mTotlePostCount;
    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;
    private FeedsModel feedsModel;
    TextView txtViewType;
    String[] hashFilterMenu;
    /**
     * Filter state is 1 or 2. Value 1 matches hashFilterMenu[0] and value 2 matches
     * hashFilterMenu[1]. The default 2 agrees with the label initPostFilter sets from index 1.
     */
    int wallHashTashSearchFilter = 2;
    BottomSheetDialog bottomSheetPostFilter = null;
    boolean isNoMorePostAvailable = false;
    int mPageCount = 15;
    int pageHome = 1;
    private String SPREAD_TYPE = "";
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private String cardClipColor = "#DFDDE1";
    /**
     * Flips between "0" and "1" on every update dispatch, so consecutive updates for the same post
     * always carry different status values.
     */
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    private int paginationLogic = -1;
    private int deletedItemCount = 0;

    /**
     * Adds a LithoView for the feed to content_frame, then returns a recycler builder over the
     * same feed items. Callers that rebuild the feed should clear content_frame first, as
     * refreshUI does.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel _feedModel){
        // A new scroll-direction value starting at -1 is created on each call. The component and
        // the section built here share this one instance.
        mScrollDirection = new DynamicValue<>(-1);
        ExLog.ShowELog("getRecyclerComp", "getRecyclerComp mPageCount " + mPageCount);

        FeedLazyListComponent component = new FeedLazyListComponent(componentContext, sectionContext, dataService, PostActivity.this, null, mTokenKey, mPrivateKey, 1, 1, _feedModel, _feedModel.feeds,wallClicksListener,screenTypeId,mScrollDirection,null,null,onScrollListener,cardClipColor,Explurges.create(sectionContext).activity(mContext).mItems(_feedModel.feeds).onscr(onScroll).page_count(mPageCount).requestedCardClipColor(cardClipColor).dataService(dataService).deletedItemCount(deletedItemCount).wallClicksListener(wallClicksListener).requestedCardClipColor(cardClipColor).screenTypeId(screenTypeId).scrollDirection(mScrollDirection).build());
        lithoview = LithoView.create(componentContext,component);
        content_frame.addView(lithoview);

        RecyclerCollectionComponent.Builder recyclerComp = RecyclerCollectionComponent.create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(Explurges.create(sectionContext)
                        .activity(mContext)
                        .mItems(_feedModel.feeds)
                        .onscr(onScroll)
                        .page_count(mPageCount)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .deletedItemCount(deletedItemCount)
                        .wallClicksListener(wallClicksListener)
                        .requestedCardClipColor(cardClipColor)
                        .screenTypeId(screenTypeId)
                        .scrollDirection(mScrollDirection)
                        .build())
                .emptyComponent(EmptyComponent.create(componentContext))
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(onScrollListener);
        return recyclerComp;
    }

    /**
     * Parses the untag response. A missing data object makes optJSONObject return null, and the
     * exception from that is caught and printed.
     */
    private void untagResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            String message = jsonObject.optString("message");
            JSONObject jsonObject1 = jsonObject.optJSONObject(ExApiKeys.Data);
            String taggedUserName = jsonObject1.optString(ExApiKeys.Tagged_User_Name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            String message = jsonObject.optString("message");

        } catch (Exception e) {
        }
    }

    /**
     * Sends a follow event built from the current feedsModel. The progress dialog is always
     * cancelled in finally, even when building or dispatching the event throws.
     */
    private void followUnfollowResult(final String _data) {
        try {
            FollowModel _followModel = new FollowModel();
            // Update UI
            _followModel.followUserId = feedsModel.get_mFellowUserId();
            _followModel.followStatus = feedsModel.getPostFellowStatus();
            _followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(_followModel);
            // Alternates between V1 and V2 after each dispatch, so the next event carries the
            // other colour.
            if(cardBackgroundColor.equals(cardBackgroundColorV1)){
                cardBackgroundColor = cardBackgroundColorV2;
            }else{
                cardBackgroundColor = cardBackgroundColorV1;
            }
        } catch (Exception e) {
        }
        finally {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Only a true status changes state. The post count drops by one, and when it reaches zero or
     * below the list screen is told to refresh and this screen closes. Otherwise only this post is
     * removed from the feed.
     */
    private void postDeleteResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                try {
                    String message = jsonObject.optString("message");
                    ExToast.showToast(mContext, message, Toast.LENGTH_SHORT);
                } catch (Exception e) { }
                mTotlePostCount--;
                if (mTotlePostCount<=0) {
                    // Closing without this broadcast would leave the post list showing a post that
                    // no longer exists.
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                }else{
                    DeleteModel _deleteModel = new DeleteModel();
                    _deleteModel.feed = new Feed();
                    _deleteModel.feed.setData(feedsModel);
                    dataService.getDEventHandler().dispatchEvent(_deleteModel);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * The server message is shown whatever the status. Counts are updated only on success, and
     * then the whole feed is reloaded.
     */
    private void spreadResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            JSONObject resultObj = jsonObject.optJSONObject("data");
            String message = jsonObject.optString(ExApiKeys.Message);
            ExToast.showToast(mContext, message, Toast.LENGTH_SHORT);
            if (status) {

                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);

                // Both share counts are kept as the strings the server sends. A missing data
                // object throws here and is caught silently, so nothing is updated.
                String postSpreadCount = resultObj.optString(ExApiKeys.Post_Shares);
                String totalPostSpreadCount = resultObj.optString(ExApiKeys.Total_Post_Shares_V1);

                feedsModel.setTotalPostShare(postSpreadCount);
                feedsModel.setTotal_Post_Shares_V1(totalPostSpreadCount);
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);// Enabling visibility to postDetails page Spread Icon
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
                refreshUI(false);
            }

        } catch (Exception e) {
        }

    }

    private void parseScreenShotResult(String response) {
        if(WallLibrary.myWall!=null){
            WallLibrary.myWall.startScreeshotSocialShare(mContext,null, feedsModel, SPREAD_TYPE,response);
        }
    }

    /**
     * Same count and close logic as postDeleteResult, but no toast is shown.
     */
    private void postHideResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                mTotlePostCount--;
                if (mTotlePostCount<=0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                }else{
                    DeleteModel _deleteModel = new DeleteModel();
                    _deleteModel.feed = new Feed();
                    _deleteModel.feed.setData(feedsModel);
                    dataService.getDEventHandler().dispatchEvent(_deleteModel);
                }
            }
        } catch (Exception e) {
        }
    }

    private void postEditResult(final String _data,final String _url) {
        if(WallLibrary.myWall!=null){
            WallLibrary.myWall.moreEditClickApiResponseHelper(mContext,_data,"");
        }
    }

    /**
     * Always runs the update on the UI thread. The thread exists only to post the work back to it.
     */
    public void updateLorreniaCountItem(final FeedsModel feedModel) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateModel updateModel = new UpdateModel();
                            Feed _feed = new Feed();
                            _feed.setData(feedModel);
                            updateModel.feed=_feed;
                            // The status value must differ from the previous dispatch. The "0"/"1"
                            // toggle guarantees that.
                            if(feedItemrefresh.equals("0")){
                                feedItemrefresh="1";
                            }else{
                                feedItemrefresh="0";
                            }
                            updateModel.feedUpdateStatus = feedItemrefresh;
                            updateModel.cardBackgroundColor = cardBackgroundColor;
                            dataService.getUpdateEventHandler().dispatchEvent(updateModel);
                            // Toggled after dispatch, like in followUnfollowResult, so update and
                            // follow events share one alternating colour sequence.
                            if(cardBackgroundColor.equals(cardBackgroundColorV1)){
                                cardBackgroundColor = cardBackgroundColorV2;
                            }else{
                                cardBackgroundColor = cardBackgroundColorV1;
                            }
                        }
                        catch (Exception e){}
                    }
                });
            }
        }.start();

    }

    private onScroll onScroll = new onScroll() {
    };

    /**
     * Reloads the feed from page 1. With isRequestFromIntent true, the request is rebuilt from the
     * intent; otherwise the current page is requested.
     */
    private void refreshUI(boolean isRequestFromIntent) {
        new ExApiRequests();
        // The filter returns true, so every queued or in-flight Volley request on the shared queue
        // is cancelled. This keeps an older page or an action response from landing in the new
        // list.
        ExApiRequests.getRequestQueue(this).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }});

        if (ExCheckInternet.isNetwork(this)) {
            // Paging and toggle state goes back to the starting values before any request is sent.
            // A fresh DataService means event handlers tied to the old feed no longer receive
            // events.
            cardBackgroundColor = cardBackgroundColorV2;
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isRefreshing = true;
            isLoading = true;
            isNoMorePostAvailable = false;
            pageHome = 1;
            paginationLogic=-1;
            // Repeats the outer network check just before resuming any interrupted post upload.
            if (ExCheckInternet.isNetwork(this)) {
                if(WallLibrary.myWall!=null){
                    WallLibrary.myWall.postUploadResumeOnCrashHelper(this);
                }
            }

            showContentPlaceholderAnimation(true);
            // The old LithoView is removed here because getRecyclerComp adds a new one on every
            // build.
            content_frame.removeAllViews();
            feedsList.clear();
            pageHome = 1;

            ExWallAutoplayTest.getInstance().releasePlayer();
            if(isRequestFromIntent==true){
                parseIntentAndCallAPIOnDemand();
            }else{
                callApiOnDemand(pageHome);
            }

        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so it applies to the closing animation.
        super.onBackPressed();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Shows the filter bar with the label for the default filter 2.
     */
    private void initPostFilter() {
        findViewById(com.lordador.R.id.post_filter).setVisibility(View.VISIBLE);
        txtViewType = (TextView) findViewById(com.lorrenia.wallmod.R.id.txtViewType);
        hashFilterMenu = getResources().getStringArray(R.array.hash_tag_filter_menu);
        txtViewType.setText(hashFilterMenu[1]);

        findViewById(com.lorrenia.wallmod.R.id.img_sortList).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showBottomSheetPostFilter(mContext);
            }

        });
    }

    /**
     * Builds a bottom sheet with the two filter options. The option matching the current filter is
     * shown at half alpha. Choosing it again only closes the sheet; choosing the other one resets
     * paging and reloads.
     */
    public void showBottomSheetPostFilter(final Activity activity) {
        View sheetView = null;
        try {
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_user_fellow_option_dark_mode, null);
            } else {
                sheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet_user_fellow_option, null);
            }

            if (sheetView != null) {
                bottomSheetPostFilter = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                bottomSheetPostFilter.setContentView(sheetView);
                bottomSheetPostFilter.show();

                TextView OpBtn1 = (TextView)sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1);
                OpBtn1.setText(hashFilterMenu[0]);

                TextView OpBtn2 = (TextView)sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2);
                OpBtn2.setText(hashFilterMenu[1]);

                // Both options are reset to full alpha first so only the current choice ends up
                // dimmed.
                sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1).setAlpha(1);
                sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2).setAlpha(1);

                // Dim the option that is already selected
                if(wallHashTashSearchFilter == 1){
                    sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1).setAlpha(0.5f);
                }else if(wallHashTashSearchFilter == 2){
                    sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2).setAlpha(0.5f);
                }

                View ll_bsbtn1 = sheetView.findViewById(com.lorrenia.wallmod.R.id.llBsBtn1);
                ll_bsbtn1.setVisibility(View.VISIBLE);
                ll_bsbtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                        if(wallHashTashSearchFilter != 1){
                            txtViewType.setText(hashFilterMenu[0]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 1;
                            isNoMorePostAvailable = false;
                            refreshUI(false);
                        }
                    }
                });
                View ll_bsbtn2 = sheetView.findViewById(com.lorrenia.wallmod.R.id.llBsBtn2);
                ll_bsbtn2.setVisibility(View.VISIBLE);
                sheetView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
                ll_bsbtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                        if(wallHashTashSearchFilter != 2){
                            txtViewType.setText(hashFilterMenu[1]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 2;
                            isNoMorePostAvailable = false;
                            refreshUI(false);
                        }
                    }
                });
                //BottomSheetCancel button
                View cancelBtn = sheetView.findViewById(com.lorrenia.wallmod.R.id.btnBsCancel);
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                    }
                });
            }

        } catch (Exception e) { }
    }

    /**
     * Colours follow the session's dark mode flag at the time of the call. The normal branch
     * restyles fewer views than the dark branch.
     */
    private void setupDarkMode() {
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            content_frame.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
            findViewById(com.lordador.R.id.appBarLayout).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.ll_toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.homeFragment).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
            ((TextViewMediumFont) findViewById(com.lordador.R.id.TXT_toolbar_center)).setTextColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_title));
			/*toolbar_line*/
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            findViewById(com.lordador.R.id.subToolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_item_strips_v1));
            findViewById(com.lordador.R.id.sub_toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            ((TextView) findViewById(com.lordador.R.id.txtViewType)).setTextColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_title));

            findViewById(com.lordador.R.id.post_filter).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            ((ImageView)findViewById(com.lordador.R.id.img_toolbar_back1)).setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));

        } else {
            content_frame.setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_card_background_color));
            findViewById(com.lordador.R.id.ll_toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.homeFragment).setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_card_background_color));
            ((TextViewMediumFont) findViewById(com.lordador.R.id.TXT_toolbar_center)).setTextColor(mContext.getResources().getColor(R.color.normal_mode_toolbar_title));
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line));
            ((TextView) findViewById(com.lordador.R.id.txtViewType)).setTextColor(mContext.getResources().getColor(R.color.normal_mode_text_main_color));
            findViewById(com.lordador.R.id.post_filter).setBackgroundColor(mContext.getResources().getColor(R.color.background_color_xxx));
        }
    }

    /**
     * Picks the text colour and GIF to match the mode: the white GIF for dark mode, the black one
     * otherwise.
     */
    private void setupNetworkErrorGif() {
        ImageView img_network_error = findViewById(R.id.img_network_error);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_black_gif).into(img_network_error);
        }
    }
}
