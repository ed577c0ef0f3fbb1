/*
 * Shows a scrollable list of internal ad posts for one ad ID and one advertiser ID, both taken
 * from the fragment arguments. Once the view exists, the fragment binds its views, wires the back
 * arrow and the network-error retry, and fetches the ads if a connection is present.
 * Pull-to-refresh and retry reset the state and fetch again. Each response is parsed and its ad
 * fields decoded on a background thread, and each ad is wrapped in a Feed. The list then goes to
 * the UI thread, where a LithoView is created or handed a new component. Every fetch path ends by
 * hiding the shimmer placeholder and clearing the refresh spinner.
 */
package com.lorrenia.wallmod.internalads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.enternalAds.InternalAdsBaseResponse;
import com.lorrenia.models_module.enternalAds.InternalAdsResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalAdsPostV1Fragment extends Fragment {
    /**
     * Root view inflated in onCreateView. Some helpers search it directly and others use
     * getView(), which returns this same view once onCreateView has returned it.
     */
    private View mFragmentView;
    /**
     * Holds the LithoView once the first successful load adds it. Its child count tells the
     * success handler whether to create a new LithoView or update the existing one.
     */
    private FrameLayout content_frame;

    /**
     * pageNo is set back to 1 before every fetch started by refresh or retry, and it is the value
     * passed into apiProfilePostList.
     */
    private int pageNo = 1, api_page_count = 0;
    private LithoView lithoview;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Its refresh gesture calls refreshUI. Its spinner is set to not refreshing at the end of the
     * success, error and no-connection paths of a fetch.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    private PullRefreshLayout wallRefresh;
    private String cardClipColor = "#DFDDE1";
    ComponentContext componentContext;
    private SectionContext sectionContext;
    /**
     * Replaced with a fresh FeedModel for each response whose status is true. The UI-thread
     * runnable reads this field when it runs, not a captured copy, so it sees whatever model the
     * field holds at that moment.
     */
    FeedModel responseModel;
    private DataService dataService;
    int mPageCount = 1;
    /**
     * sAdsId and sAdvertiserID stay empty only when no arguments Bundle is set. If a Bundle is set
     * but lacks the key, Bundle.getString returns null.
     */
    String sAdsId = "";
    String sAdvertiserID = "";
    private String
            cardBackgroundColor = "",
            cardBackgroundColorV1 = "#FFFFFF",
            cardBackgroundColorV2 = "#fcfffd";
    /**
     * Built from the class's simple name. The same ID goes to the Explurges section and to
     * ExWallAutoplayTest on resume, so both refer to this screen with one value.
     */
    private String screenTypeId = ExResUtils.makeScreenTypeId(InternalAdsPostV1Fragment.class.getSimpleName());

    public InternalAdsPostV1Fragment() {
        // Required empty public constructor
    }

    /**
     * Argument order matters: onCreate reads param1 into sAdsId and param2 into sAdvertiserID.
     * Passing the advertiser ID first would swap the two IDs in the ads request.
     */
    public static InternalAdsPostV1Fragment newInstance(String param1, String param2) {
        InternalAdsPostV1Fragment fragment = new InternalAdsPostV1Fragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this guard, a fragment built through the empty constructor with no arguments
        // would throw here. With the guard it keeps the empty defaults.
        if (getArguments() != null) {
            sAdsId = getArguments().getString("param1");
            sAdvertiserID = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ExLog.ShowELog(InternalAdsPostV1Fragment.class.getSimpleName(),
                "InternalAdsPostV1Fragment onCreateView..");

        // The dark and light layouts are chosen once at inflation. Every later findViewById uses
        // the same IDs without branching, so both layouts must define all of them.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(
                    R.layout.fragment_internal_ads_explurges_dm, container, false);
        } else {
            mFragmentView = inflater.inflate(
                    R.layout.fragment_internal_ads_explurges, container, false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order here is required. initView binds swipeRefreshLayout and content_frame, which
        // the fetch uses. initContentPlaceholderAnimation sets mShimmerViewContainer before
        // showContentPlaceholderAnimation(true) starts it. If the order were reversed, the
        // placeholder would become visible, startShimmer would hit a null field, and the catch
        // inside showContentPlaceholderAnimation would leave the shimmer stopped.
        initView();
        setupToolbar();
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();
        // With a connection, the shimmer placeholder replaces the network-error view while the
        // first fetch runs. Without one, only the error view is shown, and its retry button starts
        // the fetch later.
        if (ExCheckInternet.isConnectedNetwork(getActivity())) {
            showContentPlaceholderAnimation(true);
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            apiProfilePostList(pageNo);
        } else {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    /* initiate your view here */
    public void initView() {
        swipeRefreshLayout = getView().findViewById(R.id.swipeRefreshLayout);
        sectionContext = new SectionContext(getActivity());
        cardBackgroundColor = cardBackgroundColorV2;
        componentContext = new ComponentContext(getActivity());
        dataService = new DataService();
        // This first PullRefreshLayout is replaced by the instance from the layout two steps
        // below. Only the style and color applied after that lookup reach the on-screen view.
        wallRefresh = new PullRefreshLayout(getActivity());
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.pull_down_refresh));

        // From here on wallRefresh refers to the layout's own PullRefreshLayout. The style value
        // and pull_down_refresh color just below are set on that instance.
        wallRefresh = getView().findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.pull_down_refresh));

        // Frame that the response handler fills with a LithoView. refreshUI empties it to force a
        // fresh LithoView on the next load.
        content_frame = getView().findViewById(R.id.ads_content_frame);

        // Pull-to-refresh on this layout goes straight to refreshUI, which does its own
        // connectivity check before fetching.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUI();
            }
        });
    }

    /**
     * The back arrow finishes the host activity rather than popping the fragment. The null check
     * covers a tap that arrives after the fragment has been detached.
     */
    private void setupToolbar() {
        View img_toolbar_back_post_ads = mFragmentView.findViewById(R.id.img_toolbar_back_post_ads);
        img_toolbar_back_post_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Resets the model, DataService, background color and page to their first-load state, then
     * refetches. Without a network it only shows a two-line snackbar, and the list keeps its
     * current contents.
     */
    private void refreshUI() {
        try {
            if (ExCheckInternet.isNetwork(getActivity())) {
                cardBackgroundColor = cardBackgroundColorV2;
                dataService = new DataService();
                responseModel = new FeedModel();
                pageNo = 1;

                // Emptying the frame drops its child count to zero. The success handler then
                // creates and adds a new LithoView instead of calling setComponentAsync on the
                // removed one.
                content_frame.removeAllViews();
                apiProfilePostList(pageNo);
            } else {
                ExToast.custSnackbar(getActivity(),
                        getString(com.lorrenia.resources.R.string.internet_error_text_in_two_line));
            }
        } catch (Exception ex) {}
    }

    /**
     * Calls InternalAdsRepository.apiInternalAdsPostList with the activity, the advertiser ID, the
     * ad ID and the literal "1". Results arrive through the ResponseListener: getResponse handles
     * a body, and getResponseError shows the no-data view.
     */
    private void apiProfilePostList(final int page) {
        if (ExCheckInternet.isConnectedNetwork(getActivity())) {
            InternalAdsRepository repository = new InternalAdsRepository();
            repository.apiInternalAdsPostList(getActivity(), sAdvertiserID, sAdsId, "1",
                    new ResponseListener() {
                        @Override
                        public void getResponse(String response, String url) throws JSONException {
                            // JSON parsing and decoding of every ad run on this new thread. Every
                            // view change below is posted back with runOnUiThread, because views
                            // may only be touched on the main thread.
                            Thread mThread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // convert response json to model
                                        final InternalAdsBaseResponse internalAdsBaseResponse =
                                                (InternalAdsBaseResponse) ExJsonUtil.convertJsonToModel(
                                                        response, InternalAdsBaseResponse.class);

                                        // Grows by one decoded ad per loop pass, and the list as
                                        // it stands at that pass goes to that pass's model. With
                                        // three ads it holds one, two and then three entries when
                                        // the first, second and third models receive it.
                                        List<InternalAdsResponse> ads_data = new ArrayList<>();
                                        // The toolbar title is set whatever the status turns out
                                        // to be. A non-empty pageTitle from the response is used;
                                        // otherwise a fixed fallback title is shown.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(internalAdsBaseResponse.getPageTitle())) {
                                                    TextViewFont txtToolBarTitlePostAds = (TextViewFont) mFragmentView.findViewById(R.id.toolbar_title_post_ads);
                                                    txtToolBarTitlePostAds.setText(internalAdsBaseResponse.getPageTitle());
                                                } else {
                                                    TextViewFont txtToolBarTitlePostAds = (TextViewFont) mFragmentView.findViewById(R.id.toolbar_title_post_ads);
                                                    txtToolBarTitlePostAds.setText("Lorrenia");
                                                }
                                            }
                                        });
                                        // A false status skips feed building and shows the no-data
                                        // view. A true status with an empty data list goes to the
                                        // server-message dialog instead.
                                        if (internalAdsBaseResponse.status) {
                                            responseModel = new FeedModel();
                                            responseModel.feeds = new ArrayList<Feed>();

                                            // At least one ad is needed to build feeds. An empty
                                            // list falls through to the dialog branch, which reads
                                            // the message from the raw response.
                                            if (internalAdsBaseResponse.getData().size() > 0) {
                                                for (int i = 0; i < internalAdsBaseResponse.getData().size(); i++) {
                                                    InternalAdsResponse adsResponse =
                                                            internalAdsBaseResponse.getData().get(i);
                                                    // Each string field of the ad is passed through
                                                    // ExTermLayoutUtil.decryptionAdsModule and written
                                                    // back with its setter. This happens before the ad
                                                    // is stored in ads_data and serialized, so the feed
                                                    // built for this ad carries the decoded values of
                                                    // this ad.
                                                    adsResponse.setUserTokenKey
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getUserTokenKey()));
                                                    adsResponse.setAdID
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdID()));
                                                    adsResponse.setAdvertiserID
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdvertiserID()));
                                                    adsResponse.setAdvertiserLogo
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdvertiserLogo()));
                                                    adsResponse.setAdID
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdID()));
                                                    adsResponse.setAdImagePath
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdImagePath()));
                                                    adsResponse.setAdVideoPath
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdVideoPath()));
                                                    adsResponse.setAdLink
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdLink()));
                                                    adsResponse.setPushType
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getPushType()));
                                                    adsResponse.setPostID
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getPostID()));
                                                    adsResponse.setRewardID
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getRewardID()));

                                                    // After decoding, the ad is put back into its slot
                                                    // in the response list. The JSON built just below is
                                                    // serialized from that list, so it reflects every ad
                                                    // decoded so far.
                                                    adsResponse.setAdImage
                                                            (ExTermLayoutUtil.decryptionAdsModule(
                                                                    adsResponse.getAdImage()));

                                                    // replace encoded data to decoded data
                                                    internalAdsBaseResponse.getData().set(i, adsResponse);
                                                    // fetch generic model to post model
                                                    ads_data.add(internalAdsBaseResponse.getData().get(i));
                                                    // Each ad becomes one Feed wrapping a FeedsModel.
                                                    // The model is marked with ad status "1", share
                                                    // status "0", an empty post type, zero kudos and
                                                    // share counts, and the post-details flag set to
                                                    // true. These fixed values, not server data, drive
                                                    // how the card is shaped.
                                                    FeedsModel model = new FeedsModel();
                                                    Feed feedDummy = new Feed();
                                                    model.set_Ad_Status("1");
                                                    model.setShareStatus("0");
                                                    model.setPostType("");
                                                    model.setTotalPostKudos("0");
                                                    model.setTotalPostShare("0");
                                                    model.setIsPostDetails(true);
                                                    // Serializes the response's data list and parses it
                                                    // through JSONArray before storing it as a string.
                                                    // If the text is not a valid JSON array,
                                                    // JSONException is thrown, and the outer catch turns
                                                    // that into the no-data view.
                                                    String json = ExJsonUtil.convertModelToJson(
                                                            internalAdsBaseResponse.getData());
                                                    JSONArray jsonArray = new JSONArray(json);
                                                    model.set_Ad_Data(jsonArray.toString());
                                                    model.setInternalAdsData(ads_data);
                                                    feedDummy.setData(model);
                                                    responseModel.feeds.add(feedDummy);
                                                }

                                                // On the UI thread, a non-empty frame means a
                                                // LithoView from an earlier load is still attached,
                                                // so it gets the new component through
                                                // setComponentAsync. An empty frame, on first load
                                                // or after refreshUI, gets a new LithoView added.
                                                // Both branches rebuild sectionContext before
                                                // building the section.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (content_frame.getChildCount() > 0) {
                                                            sectionContext = new SectionContext(getActivity());
                                                            RecyclerCollectionComponent.Builder builderSample =
                                                                    getRecyclerComp(responseModel);
                                                            RecyclerCollectionComponent componentBuild = builderSample.build();
                                                            lithoview.setComponentAsync(componentBuild);
                                                        } else {
                                                            sectionContext = new SectionContext(getActivity());
                                                            RecyclerCollectionComponent.Builder builderSample =
                                                                    getRecyclerComp(responseModel);
                                                            RecyclerCollectionComponent componentBuild = builderSample.build();
                                                            lithoview = LithoView.create(getActivity(), componentBuild);
                                                            content_frame.addView(lithoview);
                                                        }
                                                    }
                                                });

                                            } else {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // Parses the raw response again only to read the
                                                            // ExApiKeys.Message key, which optString turns into
                                                            // an empty string when absent. If the body cannot be
                                                            // parsed as a JSON object, the no-data view is shown
                                                            // and no dialog appears.
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            // The dialog has an empty title. Its callback
                                                            // finishes the host activity whatever value isOk
                                                            // has, so an empty ad list closes the screen once
                                                            // the dialog is answered.
                                                            ExToast.alertDialogConfirmOK(
                                                                    getActivity(),
                                                                    "",
                                                                    jsonObject.optString(ExApiKeys.Message),
                                                                    new ExToast.AlertDialogCallback() {
                                                                        @Override
                                                                        public void alertDialogCallback(boolean isOk) {
                                                                            if (getActivity() != null) {
                                                                                getActivity().finish();
                                                                            }
                                                                        }
                                                                    }
                                                            );
                                                        } catch (Exception ex){
                                                            mFragmentView.findViewById(R.id.include_no_data_found).setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            // A false status from the server shows the no-data
                                            // placeholder. The toolbar title was already posted
                                            // above.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mFragmentView.findViewById(R.id.include_no_data_found).setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    } catch (Exception ex) {
                                        ExLog.ShowELog("", " " + ex.getMessage());
                                        final FragmentActivity errorActivity = getActivity();
                                        if (errorActivity != null) {
                                            errorActivity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    mFragmentView.findViewById(R.id.include_no_data_found).setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    } finally {
                                        final FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    showContentPlaceholderAnimation(false);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                        }
                                    }
                                }
                            };
                            mThread.start();
                        }

                        @Override
                        public void getResponseError(String errorType, String message) {
                            showContentPlaceholderAnimation(false);
                            mFragmentView.findViewById(R.id.include_no_data_found).setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            // Without a connection, the loading indicators are simply stopped. This branch changes
            // neither the network-error view nor the no-data view.
            showContentPlaceholderAnimation(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player held by the ExWallAutoplayTest singleton whenever this fragment
        // pauses.
        ExWallAutoplayTest.getInstance().releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed() is already true after super.onResume(). isVisible() additionally requires
        // the fragment to be added, its view attached and not hidden, so hidden instances do not
        // report mounted posts.
        if (isVisible() && isResumed()) {
            ExWallAutoplayTest.getInstance().
                    printMountedPostsVisiblity(getActivity(), screenTypeId);
        }
    }

    // recycler view
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel responseModel) {
        // A vertical list in normal order, with a RecyclerBinder that computes change sets in the
        // background. The snap mode value is passed through as given.
        final ListRecyclerConfiguration l
                = ListRecyclerConfiguration.create()
                .orientation(RecyclerView.VERTICAL)
                .reverseLayout(false)
                .snapMode(Integer.MIN_VALUE)
                .recyclerBinderConfiguration(
                        RecyclerBinderConfiguration
                                .create()
                                .useBackgroundChangeSets(true)
                                .build())
                .build();
        // disablePTR(true) turns off the component's own pull-to-refresh, so refresh here goes
        // only through swipeRefreshLayout's listener. The Explurges section receives the feeds
        // together with the no-op onScroll, the empty wallClicksListener, mPageCount, the card
        // clip color, the shared DataService, the source tag "ads_mod" and screenTypeId.
        return RecyclerCollectionComponent
                .create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(l)
                .section(Explurges.create(sectionContext).activity(getActivity())
                        .mItems(responseModel.feeds)
                        .onscr(onScroll)
                        .page_count(mPageCount).requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .wallClicksListener(wallClicksListener)
                        .requestedCardClipColor(cardClipColor)
                        .requestFrom("ads_mod")
                        .screenTypeId(screenTypeId)
                        .build())
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
    }

    /**
     * Colors the network-error texts and loads the white or black wifi GIF through Glide,
     * following the session's dark-mode flag. It also wires the retry button.
     */
    private void setupNetworkErrorGif() {
        TextView txtNetworkMsg;
        TextView txtNetworkSubMsg;
        ImageView imgNetworkError;
        imgNetworkError = getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            txtNetworkMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkMsg.setTextColor(
                    getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            txtNetworkSubMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkSubMsg.setTextColor(
                    getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                    .into(imgNetworkError);
        } else {
            txtNetworkMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkMsg.setTextColor(
                    getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            txtNetworkSubMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkSubMsg.setTextColor(
                    getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                    .into(imgNetworkError);
        }

        View txtNetworkErrorRefresh = mFragmentView.findViewById(R.id.txt_network_error_refresh);
        txtNetworkErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry with network resets pageNo to 1, hides the error view and starts the
                // shimmer before fetching. Without network the error view stays visible and the
                // placeholder is hidden.
                if (ExCheckInternet.isNetwork(getContext())) {
                    pageNo = 1;
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                    showContentPlaceholderAnimation(true);
                    apiProfilePostList(pageNo);
                } else {
                    showContentPlaceholderAnimation(false);
                    getView().
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initContentPlaceholderAnimation() {
        // Must run before any showContentPlaceholderAnimation call, because that method starts and
        // stops this container.
        mShimmerViewContainer = mFragmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * true shows the placeholder layout and starts the shimmer; false hides it and stops the
     * shimmer. The catch absorbs a null container or a missing placeholder view, so callers never
     * see an exception from this method.
     */
    private void showContentPlaceholderAnimation(boolean b) {
        try {
            if (b) {
                mFragmentView.findViewById(
                        R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFragmentView.findViewById(
                        R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception ex) {}
    }

    /**
     * Instance with no overridden methods, passed to the Explurges section as its scroll callback.
     */
    private onScroll onScroll = new onScroll() {};

    /**
     * Every callback in this listener has an empty body. Taps on the more menu, follow, say,
     * spread, share, untag, privacy, details, kudos, map, bucket and profile-icon controls of the
     * ad cards cause no action on this screen.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void moreClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreEditClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreDeleteClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreHideClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreReportClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreAdsClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void txtFollowingClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void txtFollowClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void sayClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void sayIconClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void spreadClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void spreadIconClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void spreadFacebookClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void spreadTwitterClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void untagMenuClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void postPrivacyClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void postDetailsClick(Context context, View v, FeedsModel feedsModel) {

        }

        @Override
        public void kudosIconClick(ComponentContext componentContext, Context context, View v, FeedsModel feedsModel) {

        }

        // Kudos taps pass six ShineButton views, and the empty body leaves all of them unchanged.
        @Override
        public void kudosClick(Context context, FeedsModel feedsModel, ShineButton shineButton_kudos, ShineButton txtKudos, ShineButton shineButton_shine, ShineButton txtShine, ShineButton shineCount, ShineButton countpost) {

        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModel) {

        }

        @Override
        public void bucketClick(Context context, FeedsModel feedsModel) {

        }

        // Profile-icon taps are ignored as well, and the poToBeDel index argument is unused.
        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int poToBeDel) {

        }
    };
}
