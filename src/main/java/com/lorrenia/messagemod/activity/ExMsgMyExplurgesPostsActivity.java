/*
 * Shows the signed-in user's own posts as a paged Litho feed inside content_frame, loading each
 * page from the profile posts endpoint. onCreate requests page 1, and the response listener hands
 * the body to paresPostsListResult. That method parses it on a background executor, then on the UI
 * thread either creates the list (first non-empty result) or sends the new page through
 * dataService's event handler. The scroll listener requests the next page once the first visible
 * position passes a threshold built from api_page_count and paginationLogic, and isLoading stops
 * it from starting a second request while one is pending. Scroll direction also drives video
 * autoplay when scrolling stops, and onPause releases the player.
 */
package com.lorrenia.messagemod.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.specs.EmptyComponent;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExMsgMyExplurgesPostsActivity extends MsgBaseActivity implements View.OnClickListener {
    public static String MYEXPLURGES_POSTS_TAG = ExMsgMyExplurgesPostsActivity.class.getSimpleName();
    /**
     * Page count read from the response's page_count field, 0 when the field is missing;
     * multiplied by paginationLogic to set the next pagination threshold.
     */
    private int api_page_count = 0;
    private String cardClipColor = "#DFDDE1";
    private ComponentContext context;
    DynamicValue<Integer> mScrollDirection;
    /**
     * Starts at -1 and is incremented together with pageNo on each accepted response, so after the
     * first page it is 0 and the threshold is just 9.
     */
    private int paginationLogic = -1;
    /**
     * Next page number to request; it stays 1 while the first response is empty, so a later
     * request asks for page 1 again.
     */
    private int pageNo = 1;
    /**
     * Key passed to the autoplay helper and to the list sections for this screen.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(ExMsgMyExplurgesPostsActivity.class.getSimpleName());
    public SlidrInterface slidrInterface;
    private Toolbar Messagetoolbar;
    private RelativeLayout RR_base_toolBar;
    private TextViewFont TXT_toolbar_msg_center;
    private DataService dataService;
    private FrameLayout content_frame;
    private ExDialog exDialog;
    private ImageView img_toolbar_msg_back;
    /**
     * Set before each request and cleared after the UI-thread update or on error; while true,
     * scrolling requests no further pages.
     */
    private boolean isLoading = false;
    private boolean isRefreshing;
    private LinearLayout linMsgMyExplurgesRoot;
    private LithoView lithoview;
    /**
     * Both callbacks dismiss the progress dialog, though it is shown only for page 1.
     */
    ResponseListener responseListener = new ResponseListener() {
        public void getResponse(String response, String apiTag) throws JSONException {
            exDialog.CancelProgressDialog();
            // isLoading stays true here until the parsed page has been applied on the UI thread.
            paresPostsListResult(response);
        }

        // On an error the dialog is dismissed and isLoading is cleared, so a later scroll can
        // request the page again.
        public void getResponseError(String error, String apiTag) {
            exDialog.CancelProgressDialog();
            isLoading = false;
        }
    };
    private SectionContext sectionContext;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private long lastScrollTime = 0;
        // Last non-zero vertical direction; it stays empty until the first scroll, so an idle
        // event before any movement starts no autoplay handling.
        String mScroll = "";
        private int thresholdSpeed = 450;
        private int scrollState = thresholdSpeed;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(ExMsgMyExplurgesPostsActivity.this, screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(ExMsgMyExplurgesPostsActivity.this, screenTypeId);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pushes each raw dy into the DynamicValue shared with the list sections;
            // getRecyclerComp creates that value before this listener is handed to the list.
            mScrollDirection.set(dy);
            // A dy of zero keeps the previous direction.
            if (dy > 0) {
                this.mScroll = "scroll down";
            } else if (dy < 0) {
                this.mScroll = "scroll up";
            }
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - this.lastScrollTime;

            // Throttle the pagination check to once every 200 ms
            if (timeDiff >= 200) {
                this.lastScrollTime = currentTime;
                try {
                    // The cast assumes a LinearLayoutManager; any exception here skips this check
                    // until the next throttled scroll.
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();


                    // Requiring dy > 1 limits loading to downward scrolls.
                    if (!ExMsgMyExplurgesPostsActivity.this.isLoading && dy > 1) {
                        // Example with page_count 20: after page 1 paginationLogic is 0, so the
                        // next page is requested once the first visible item reaches position 9.
                        // After page 2 it is 1, so the threshold becomes 20 + 9 = 29, then 49, and
                        // so on. With page_count 0 the threshold stays 9.
                        if (pastVisibleItems >= (ExMsgMyExplurgesPostsActivity.this.api_page_count * ExMsgMyExplurgesPostsActivity.this.paginationLogic) + 9) {
                            ExWallLog.ShowELog("page logic " + pastVisibleItems, "" + (ExMsgMyExplurgesPostsActivity.this.paginationLogic * 20 + 9));
                            ExMsgMyExplurgesPostsActivity.this.explurgesPostsRequest();
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_ex_msg_my_explurges_posts);
        slidrInterface = Slidr.attach(this);

        try {
            // Takes the first child of the content view as the layout root; any failure in this
            // window styling is ignored so setup continues.
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this,getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));

            }
        } catch (Exception exception) {
        }
        exDialog = new ExDialog(this);
        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);
        linMsgMyExplurgesRoot = findViewById(R.id.linMsgMyExplurgesRoot);
        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(this);
        dataService = new DataService();
        context = new ComponentContext(ExMsgMyExplurgesPostsActivity.this);
        content_frame = findViewById(R.id.content_frame);
        // The first request runs last, after content_frame, dataService and context exist, since
        // the response path needs all three.
        explurgesPostsRequest();
    }


    public void onPause() {
        super.onPause();
        // Stops video playback when the screen leaves the foreground.
        ExWallAutoplayTest.getInstance().releasePlayer();
    }

    public void onResume() {
        super.onResume();

        ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(ExMsgMyExplurgesPostsActivity.this, screenTypeId);
        // Colors are reapplied on every resume rather than once in onCreate, so the current
        // dark-mode setting applies each time the screen returns.
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(R.color.white)));
        content_frame.setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(this, context.getResources().getColor(R.color.normal_mode_screen_background_color)));

        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));

        // The back icon is tinted only in dark mode; in normal mode no color filter is set here.
        if (ExSession.getInstance(ExMsgMyExplurgesPostsActivity.this).isScreenDarkMode()) {
            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));
        }
    }

    private void explurgesPostsRequest() {
        // Without a network nothing is sent and isLoading is left as it was.
        if (ExCheckInternet.isNetwork(this)) {
            isLoading = true;
            if (pageNo == 1) {
                exDialog.ShowProgressDialog(false);
            }

            ArrayList<ExRequestModel> list = new ArrayList<>();
            list.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey)));
            list.add(new ExRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key)));
            list.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey)));
            list.add(new ExRequestModel(ExApiKeys.Page_No, "" + pageNo));
            list.add(new ExRequestModel(ExApiKeys.Request_Type, "" + 4));

            HashMap map = new HashMap<>();
            map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
            // The requested-user token is filled with the session user's own token, so this screen
            // asks for that user's own posts.
            map.put(ExApiKeys.User_Request_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            map.put(ExApiKeys.Page_No, "" + pageNo);
            map.put(ExApiKeys.Request_Type, "" + 4);

            map.put(ExApiKeys.Device_Info, "" + ExCommonMethods.getDeviceInfoForAPIMedia(this, "0"));
            // Posts the map to the profile-posts URL; the result or error arrives at
            // responseListener with that URL as its tag.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.userProfilePostsList, map), ExApiUrls.userProfilePostsList, responseListener);

        }
    }

    private void paresPostsListResult(final String str) {
        // Parsing runs on the shared app executor to keep the UI thread free; view changes are
        // posted back with runOnUiThread.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();

                ExWallLog.ShowELog(ExPostsFragment.class.getSimpleName() + " pre" + " paresPostsListResult", "" + responseModel.feeds.size());
                // The parser fills responseModel.feeds for the current pageNo, which is read here
                // before the UI-thread step increments it.
                ExWallApiParser.parsLorreniaResponse(ExMsgMyExplurgesPostsActivity.this, ExSession.getInstance(ExMsgMyExplurgesPostsActivity.this).getString(ExApiKeys.User_TokenKey),
                        ExSession.getInstance(ExMsgMyExplurgesPostsActivity.this).getString(ExApiKeys.User_Private_Key),
                        str, responseModel, pageNo);
                ExWallLog.ShowELog(ExPostsFragment.class.getSimpleName() + " " + "paresPostsListResult", "" + responseModel.feeds.size());
                try {
                    JSONObject object = new JSONObject(str);
                    // optInt yields 0 if page_count is absent; a body that is not valid JSON
                    // leaves the previous value.
                    api_page_count = object.optInt("page_count");
                } catch (Exception exception) {
                }
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty first page is ignored: pageNo and paginationLogic stay
                            // unchanged and no list is built. Any later page, even an empty one,
                            // advances both counters.
                            if (pageNo != 1 || responseModel.feeds.size() != 0) {
                                pageNo++;
                                paginationLogic++;
                                // Once getRecyclerComp has added the LithoView, later pages go to
                                // the existing list through dataService's event handler instead of
                                // rebuilding it.
                                if (content_frame.getChildCount() > 0) {
                                    FeedModel afterFdId = responseModel;
                                    dataService.getEventHandler().dispatchEvent(afterFdId);
                                } else if (content_frame.getChildCount() > 0) {

                                    sectionContext = new SectionContext(context);
                                    RecyclerCollectionComponent.Builder recycleBuilder = getRecyclerComp(responseModel);
                                    RecyclerCollectionComponent recyclerCollectionComponent = recycleBuilder.build();
                                    lithoview.setComponentAsync(recyclerCollectionComponent);

                                } else {
                                    // getRecyclerComp itself creates the LithoView and adds it to
                                    // content_frame, which is what sends every later page down the
                                    // dispatch branch.
                                    sectionContext = new SectionContext(context);
                                    RecyclerCollectionComponent.Builder recycleBuilder = getRecyclerComp(responseModel);
                                    recycleBuilder.build();
                                }
                            }

                            // Cleared in every case, including an ignored empty first page, so
                            // scrolling can request again.
                            isLoading = false;
                            isRefreshing = false;

                        }
                    });

                } catch (Exception exception2) {
                }
            }
        });
    }

    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel) {
        // A fresh DynamicValue starting at -1 is shared by both Explurges sections built below,
        // and onScrolled writes into it.
        this.mScrollDirection = new DynamicValue<>(-1);
        // FeedLazyListComponent receives the same dataService, scroll listener and screenTypeId,
        // tying later dispatches and autoplay to this list.
        FeedLazyListComponent component = new FeedLazyListComponent(context, sectionContext, dataService, this, null, "mTokenKey",
                        "mPrivateKey", 1, 1, feedModel, feedModel.feeds, null, screenTypeId,
                        null, null, null, onScrollListener, cardClipColor,
                        Explurges.create(sectionContext)
                                .activity(this)
                                .mItems(feedModel.feeds)
                                .onscr(new onScroll() {
                                })
                                .page_count(api_page_count)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .wallClicksListener(null)
                                .requestedCardClipColor(cardClipColor)
                                .requestFrom(ExMessageUtils.Message_Mod)
                                .scrollDirection(mScrollDirection)
                                .screenTypeId(screenTypeId)
                        .build());
        lithoview = LithoView.create(context, component);
        // From here on content_frame has a child, which is the check that selects the dispatch
        // branch.
        content_frame.addView(lithoview);

        // The returned builder disables pull-to-refresh, shows EmptyComponent for both the empty
        // and error states, and attaches the same scroll listener.
        return RecyclerCollectionComponent.create(context).disablePTR(true).
                canMeasureRecycler(true).section(
                        Explurges.create(sectionContext)
                        .activity(this)
                        .mItems(feedModel.feeds)
                        .onscr(new onScroll() {
                        })
                        .page_count(api_page_count)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .wallClicksListener(null)
                        .requestedCardClipColor(cardClipColor)
                        .requestFrom(ExMessageUtils.Message_Mod)
                        .scrollDirection(mScrollDirection)

                        .screenTypeId(screenTypeId)
                        .build())

                .overScrollMode(View.OVER_SCROLL_NEVER)
                .errorComponent(EmptyComponent.create(context))
                .emptyComponent(EmptyComponent.create(context))


                .onScrollListener(onScrollListener);
    }


    public void onClick(View view) {
        // Only the toolbar back icon is registered with this listener; tapping it closes the
        // screen.
        if (view.getId() == R.id.img_toolbar_msg_back) {
            finish();
        }
    }
}
