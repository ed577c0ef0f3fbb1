/*
 * Shows a list of place groups near the user's stored location and sends taps either to a location
 * search screen or to a map and picture activity for the chosen place. The arguments from
 * newInstance are read in onCreate, and onViewCreated then binds the views in a fixed order before
 * requesting the list, but only when the network is up. The response listener parses the reply and
 * rewrites each place's fields on a background executor. It then copies the groups, on the UI
 * thread, into the list the adapter shares. Server errors are retried a limited number of times;
 * other failures show the network-error panel only while the list is still empty, and the toolbar
 * next icon is tinted according to whether the shared post data already holds a destination.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.TravellingFutureDateActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.activitys.place.ToLocationSearchActivity;
import com.lordador.activitys.place.adapter.ParentToPlaceAdapter;
import com.lordador.activitys.place.model.PlaceCatBaseApiResponse;
import com.lordador.activitys.place.model.PlaceCatResponse;
import com.lordador.activitys.place.model.PlaceResponse;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static com.lorrenia.resources.utils.ExCommonVar.POST_TYPE_EXPLURGE_IN;
import static com.lorrenia.resources.utils.ExCommonVar.POST_TYPE_TRAVELLING;
import static com.lorrenia.resources.utils.ExCommonVar.POST_TYPE_WILL_GO_TO;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA1;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA2;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA3;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA4;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA5;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_EXTRA_JSON;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST;

/**
 * onClick dispatches on the clicked view's id for the toolbar controls, and
 * onNetworkConnectionChanged receives connectivity changes once onResume registers this fragment
 * with ApplicationClass.
 */
public class ToLocationGroupFragment extends Fragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    //place
    private RecyclerView mRecyclerView;
    private ParentToPlaceAdapter mRecycaleAdapter;
    /**
     * The same list instance is handed to ParentToPlaceAdapter in setupRecyclerView, so it must be
     * changed in place with clear and addAll; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<PlaceCatResponse> mPlaceGroupList;
    /**
     * Replaced on the executor thread by the parsed result and then read on the UI thread; after
     * its items are copied into mPlaceGroupList it is cleared, which empties the response's list
     * and not the shown one.
     */
    private List<PlaceCatResponse> tempGroupList;
    TextView mEmptyList;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;

    EditText ET_map_search;
    ImageView imgToolbarNext;
    TextView lblSearchResult;

    public MyDialog myDialog; //progress dialog
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    /**
     * Set to the host activity in onViewCreated, so it is null before that, and each later use
     * depends on that order.
     */
    private Activity mContext;
    private ConnectivityReceiver connectivityReceiver;
    private BroadcastReceiver myLocalBroadcastReceiver;
    View mFragmentView;
    /**
     * Derived from action in onStart and forwarded to FindPlaceMapPictureManagerActivity, so it
     * only holds a meaningful value once the fragment has started.
     */
    private int postType;
    PostDataModel postDataModel;
    JSONObject extraJson = null;
    /**
     * Created with the fragment on the main thread; it posts the 200 ms delayed retries of the
     * place request.
     */
    private Handler mHandler = new Handler();

    /**
     * Bundle keys written by newInstance and read back in onCreate; the values survive the
     * fragment being recreated because they are stored as arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    String action;
    String screenType;
    String screenTitle;
    /**
     * Lets onActivityResult tell a search screen result apart from the
     * INTENT_FIND_PLACE_MAP_PHOTO_REQUEST result.
     */
    private int REQUEST_CODE_SEARCH_ACTIVITY = 345;
    /**
     * Holds the last value computed by isNextButtonActive(); that method resets it on each call
     * rather than trusting the old value.
     */
    boolean isNextButtonActive = false;
    boolean screenInEditMode = false;

    public ToLocationGroupFragment() {
    }


    /**
     * param1 becomes action, param2 screenType, param3 screenTitle and param4 screenInEditMode;
     * onStart dereferences action, so the first argument must not be null.
     */
    public static ToLocationGroupFragment newInstance(String param1, String param2, String param3, boolean param4) {
        ToLocationGroupFragment fragment = new ToLocationGroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four fields keep their defaults, leaving action null for onStart.
        if (getArguments() != null) {
            action = getArguments().getString(ARG_PARAM1);
            screenType = getArguments().getString(ARG_PARAM2);
            screenTitle = getArguments().getString(ARG_PARAM3);
            screenInEditMode = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(ExSession.getInstance(getContext()).isScreenDarkMode()){
            mFragmentView = inflater.inflate(R.layout.activity_parent_list_dark_mode, container, false);

        }else{
            mFragmentView = inflater.inflate(R.layout.activity_parent_list, container, false);

        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext is assigned first because MyDialog in initView and every Intent built later
        // need it.
        mContext = getActivity();
        // Order matters: initView creates the lists and the swipe layout that initListener and
        // setupRecyclerView use, and the shimmer container must be cached before checkPermissions
        // starts the placeholder animation.
        initView();
        initListener();
        setupRecyclerView();
        initContentPlaceholderAnimation();
        // When offline, the search bar is hidden and the error panel is shown; the panel's refresh
        // button in initListener is the way to retry.
        if (CheckInternet.isConnectedNetwork(mContext)) {
            showShowCaseViewSequence();
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            getView().findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
            checkPermissions();
        } else {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.LL_search).setVisibility(View.GONE);
        }
    }


    /**
     * Starts the placeholder shimmer and fires the place-group request; both onViewCreated and the
     * network-error refresh button call it.
     */
    private void checkPermissions() {
        showContentPlaceholderAnimation(true);
        userGroupPlaceListApi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit-mode search finishes the host activity. A return from the map and
        // picture screen only pops back in edit mode, and other results are ignored.
        if (requestCode == REQUEST_CODE_SEARCH_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        } else if (requestCode == INTENT_FIND_PLACE_MAP_PHOTO_REQUEST) {
            if (screenInEditMode) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Reads the session token, private key and profile picture into public fields before building
     * the lists and the search bar.
     */
    private void initView() {
        myDialog = new MyDialog(mContext);
        getView().findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
        TOKENKEY = ApplicationClass.getSession().getTokenId();
        PRIVATEKEY = ApplicationClass.getSession().getPrivateKey();
        PIC = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic);
        // -----------  place ----------
        mPlaceGroupList = new ArrayList<>();
        tempGroupList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        imgToolbarNext = (ImageView) getView().findViewById(R.id.img_toolbar_next);
        initSearchBar();
    }


    private void initSearchBar() {
        getView().findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
        ET_map_search = (EditText) getView().findViewById(R.id.ET_map_search);
        lblSearchResult = (TextView) getView().findViewById(R.id.lblSearchResult);
        // With focus disabled, the field never opens a keyboard, so a tap reaches the click
        // listener below, which opens the search screen.
        ET_map_search.setFocusable(false);
        ET_map_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the search screen is started for a result so that onActivityResult
                // can finish this activity; otherwise ActivityUtills launches it without a result.
                if (screenInEditMode) {
                    Intent intent = new Intent(mContext, ToLocationSearchActivity.class);
                    intent.putExtra(INTENT_DATA1, action);
                    intent.putExtra(INTENT_DATA2, "");
                    intent.putExtra(INTENT_DATA3, "");
                    intent.putExtra(INTENT_DATA5, screenInEditMode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUEST_CODE_SEARCH_ACTIVITY);
                } else {
                    ActivityUtills.intentToLocationSearchActivity(mContext,
                            action,
                            screenInEditMode);
                }
            }
        });
        // The surrounding search container repeats the text field's behaviour, so a tap anywhere
        // on the bar opens the same search screen.
        getView().findViewById(R.id.LL_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenInEditMode) {
                    Intent intent = new Intent(mContext, ToLocationSearchActivity.class);
                    intent.putExtra(INTENT_DATA1, action);
                    intent.putExtra(INTENT_DATA2, "");
                    intent.putExtra(INTENT_DATA3, "");
                    intent.putExtra(INTENT_DATA5, screenInEditMode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUEST_CODE_SEARCH_ACTIVITY);
                } else {
                    ActivityUtills.intentToLocationSearchActivity(mContext,
                            action,
                            screenInEditMode);
                }
            }
        });
    }

    private void initListener() {
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the check; when offline it stays up for 500
                // ms before the error panel returns, which gives the user visible feedback for the
                // tap.
                myDialog.ShowProgressDialog(true);
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                // This uses CheckInternet.isNetwork, while onViewCreated uses isConnectedNetwork
                // for the first check.
                if (CheckInternet.isNetwork(mContext)) // check internet
                {
                    getView().findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(true);
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                    checkPermissions();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });
        // Only stops the spinner; onStart also disables the swipe gesture, so pulling down never
        // reloads the list.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume because the destination can be set on another screen while
        // this one is in the background.
        isNextButtonActive();
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action string is matched case-insensitively: the explurgIn value maps to
        // POST_TYPE_EXPLURGE_IN and relabels the right toolbar text "Done", the travelling value
        // maps to POST_TYPE_TRAVELLING, and any other string, including willGoTO, maps to
        // POST_TYPE_WILL_GO_TO.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = POST_TYPE_EXPLURGE_IN;
            ((TextViewFont) getView().findViewById(R.id.TXT_toolbar_right)).setText("Done");
        } else {
            if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                postType = POST_TYPE_TRAVELLING;
            } else {
                postType = POST_TYPE_WILL_GO_TO;
            }
        }
        // The field is pre-filled from ApplicationClass's post data, while isNextButtonActive
        // reads MySingltonClass.getInstance(); an empty or null destination shows the search hint
        // instead.
        postDataModel = ApplicationClass.getAppSingltonClass().getPostDataModel();
        if (postDataModel != null && postDataModel.getToLocation() != null && !postDataModel.getToLocation().equalsIgnoreCase("")) {
            ET_map_search.setText(postDataModel.getToLocation());
        } else {
            ET_map_search.setHint(getResources().getString(R.string.title_search));
        }
        mySwipeRefreshLayout.setRefreshing(false);
        // The swipe gesture stays disabled on every start; the list is only loaded in
        // onViewCreated or from the refresh button.
        mySwipeRefreshLayout.setEnabled(false);

    }

    private void setupRecyclerView() {
        mEmptyList = (TextView) getView().findViewById(R.id.textViewEmptyList);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the shared mPlaceGroupList and the action, and exposes
        // mFilteredList, which the click guards below check.
        mRecycaleAdapter = new ParentToPlaceAdapter(mPlaceGroupList, mContext, action);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Items fade in and out over 500 ms when the adapter reports changes.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);

        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.onAdapterItemClickListener(new ParentToPlaceAdapter.ParentAdapterListener() {
            @Override
            public void onItemClick(int pos, View v, boolean isPlaceClick, PlaceResponse placeResponse) {

                // Taps while offline only show a snackbar, so no navigation starts without a
                // connection.
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                    return;
                }
                if (isPlaceClick) {
                    // A place tap goes on only if placeResponse is non-null and pos is no larger
                    // than the filtered list's size; the response object itself is what gets
                    // forwarded.
                    if (mRecycaleAdapter.mFilteredList != null && mRecycaleAdapter.mFilteredList.size() >= pos && placeResponse != null) {
                        findPlaceMapPictureAndUploadToServer(placeResponse, screenInEditMode);
                    }
                } else {
                    // Non-place taps only act on the more icon; the guard checks mFilteredList,
                    // while the category and its type are read from mPlaceGroupList at the same
                    // position.
                    if (v.getId() == R.id.img_place_child_more) {
                        if (mRecycaleAdapter.mFilteredList != null && mRecycaleAdapter.mFilteredList.size() >= pos) {
                            ActivityUtills.intentToLocationViewMoreActivity(mContext,
                                    mPlaceGroupList.get(pos).getCategory(),
                                    mPlaceGroupList.get(pos).getCategoryType(),
                                    action, screenInEditMode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the place's fields into a PlaceModel and sends it, with action, edit mode, postType
     * and the toLocation screen type, in one Bundle; the activity's return is handled in
     * onActivityResult under INTENT_FIND_PLACE_MAP_PHOTO_REQUEST.
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceResponse placeResponse, boolean screenInEditMode) {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS ToLocation " + mContext.getComponentName());

        PlaceModel model = new PlaceModel();
        model.setPlaceName(placeResponse.getPlaceName());
        model.setPlaceId(placeResponse.getPlaceID());
        model.setPlaceLat(placeResponse.getPlaceLat());
        model.setPlaceLong(placeResponse.getPlaceLong());
        model.setPlaceAddress(placeResponse.getPlaceAddress());
        model.setPlacePhotoReference(placeResponse.getPlacePhotoReference());
        model.setMapUpdateStatus(placeResponse.getMapUpdateStatus());
        model.setPlacePhotoUrl(placeResponse.getPlacePhotoUrl());
        model.setPlacePhotoUrlPath(placeResponse.getPlacePhotoUrlPath());
        model.setMapUrlPath(placeResponse.getMapUrlPath());
        model.setMapUrl(placeResponse.getMapUrl());
        model.setServer_Place_ID(placeResponse.getServerPlaceID());
        Intent intent = new Intent(mContext, FindPlaceMapPictureManagerActivity.class);
        Bundle intentData = new Bundle();
        intentData.putString(INTENT_DATA1, action);
        intentData.putBoolean(INTENT_DATA2, screenInEditMode);
        intentData.putInt(INTENT_DATA3, postType);
        intentData.putSerializable(INTENT_DATA4, model);
        intentData.putSerializable(INTENT_DATA5, ExPublicEnumVar.ScreenType.toLocation.toString());
        intent.putExtras(intentData);
        startActivityForResult(intent, INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
    }

    private void userGroupPlaceListApi() {
        // Coordinates come from the session as Double objects; String.valueOf turns a null Double
        // into the text "null" rather than throwing.
        Double latitude = ApplicationClass.getSession().readPrefLocationByDouble(SessionKeys.USER_LATITUDE);
        Double longitude =  ApplicationClass.getSession().readPrefLocationByDouble(SessionKeys.USER_LONGITUDE);
        PlacesApisServices.userGroupPlaceList(getActivity(), String.valueOf(latitude),String.valueOf(longitude), responseListener);
    }

    /**
     * Created when the fragment is constructed, so it exists before userGroupPlaceListApi first
     * hands it to PlacesApisServices.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) {
            mySwipeRefreshLayout.setRefreshing(false);
            // Only the userGroupPlaceList reply is handled; for any other API name, this method
            // just stops the refresh spinner.
            if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.userGroupPlaceList.name())) {
                try {
                    // Parsing and field rewriting run on the app executor, and every view change
                    // is posted back with runOnUiThread, because views may only be touched on the
                    // main thread.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PlaceCatBaseApiResponse placeCatBaseApiResponse = (PlaceCatBaseApiResponse) JsonUtil.convertJsonToModel(response, PlaceCatBaseApiResponse.class);
                                // Nothing is shown unless the code is 200 and the result holds at
                                // least one group; otherwise the list stays as it was, and the
                                // placeholder has already been hidden by the finally block.
                                if (placeCatBaseApiResponse.getCode() == 200 && placeCatBaseApiResponse.getResult() != null && placeCatBaseApiResponse.getResult().size() > 0) {

                                    //decoding all local parameters
                                    for (int i = 0; i < placeCatBaseApiResponse.getResult().size(); i++) {
                                        if (placeCatBaseApiResponse.getResult().get(i).getData() != null && placeCatBaseApiResponse.getResult().get(i).getData().size() > 0) {
                                            for (int r = 0; r < placeCatBaseApiResponse.getResult().get(i).getData().size(); r++) {
                                                try {
                                                    // Each of the eight string fields is passed through
                                                    // ExTermLayoutUtil.decryptionPlaceModule and written
                                                    // back in place. An exception skips the remaining
                                                    // fields of that one place only, and the loop goes
                                                    // on with the next place.
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setPlaceID(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getPlaceID()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setServerPlaceID(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getServerPlaceID()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getPlaceImage()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setPlacePhotoReference(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getPlacePhotoReference()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setPlacePhotoUrl(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getPlacePhotoUrl()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getPlacePhotoUrlPath()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setMapUrl(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getMapUrl()));
                                                    placeCatBaseApiResponse.getResult().get(i).getData().get(r).setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(placeCatBaseApiResponse.getResult().get(i).getData().get(r).getMapUrlPath()));
                                                } catch (Exception e) {
                                                }

                                            }
                                        }
                                    }
                                    tempGroupList = placeCatBaseApiResponse.getResult();
                                    // getActivity() is null once the fragment is detached, and
                                    // then the parsed result is dropped without touching any
                                    // views.
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myDialog.CancelProgressDialog();
                                                showContentPlaceholderAnimation(false);
                                                mySwipeRefreshLayout.setRefreshing(false);
                                                // Contents are replaced in place and the adapter is
                                                // notified; an empty result leaves the previous
                                                // items on screen.
                                                if (tempGroupList.size() > 0) {
                                                    mPlaceGroupList.clear();
                                                    mPlaceGroupList.addAll(tempGroupList);
                                                    mRecycaleAdapter.notifyDataSetChanged();
                                                    tempGroupList.clear();
                                                }
                                            }
                                        });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A parse failure passes an empty error string, so
                                            // showNetworkError takes its generic branch and shows
                                            // the panel without the timeout text.
                                            showNetworkError("");
                                        }
                                    });
                            }
                        }
                    });
                } catch (Exception e) {
                    // This catch only covers handing the task to the executor. The finally block
                    // runs straight after that hand-off, so the dialog, shimmer and spinner are
                    // hidden before the background parsing has finished.
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    mySwipeRefreshLayout.setRefreshing(false);
                } finally {
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    mySwipeRefreshLayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiName) {
            // Timeout and network errors show the error panel only if the list is still empty.
            // Other errors, and server errors once the retries run out, do the same.
            if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.userGroupPlaceList.name())) {
                if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                    showNetworkError(error);
                } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                    showNetworkError(error);
                } else if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                    // retry the request a limited number of times on server errors
                    if (placeApiErrorHitCount <= ExCommonVar.API_RETRY_MAX_2TIME) {
                        placeApiErrorHitCount = placeApiErrorHitCount + 1;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                userGroupPlaceListApi();
                            }
                        }, 200);
                    } else {
                        showNetworkError(error);
                    }
                } else {
                    showNetworkError(error);
                }
            } else {
                // For other API names the loading indicators are cleared, the raw error is
                // toasted, and the panel is shown if the list is empty.
                mySwipeRefreshLayout.setRefreshing(false);
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                ExToast.Smsg(mContext, error);
                showNetworkError(error);
            }
        }
    };

    @Override
    public void onDestroy() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so it
        // is caught here to let super.onDestroy() still run.
        try {
            if (connectivityReceiver != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The more icon has an empty branch, so tapping it does nothing.
        if (v.getId() == R.id.img_toolbar_more) {


        } else if (v.getId() == R.id.TXT_toolbar_left) {
            // Both back controls finish the host activity after a 180 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 180);
        } else if (v.getId() == R.id.TXT_toolbar_right) {
            // The right toolbar text only navigates when a destination exists; otherwise it just
            // hides the keyboard.
            if (!isNextButtonActive()) {
                Utils.hideKeyboard(mContext);
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Matched against ExCommonVar's string constants: will-go-to opens the future
                    // date screen and travelling opens the from-location screen, while any other
                    // action does nothing.
                    if (action.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        ActivityUtills.intentFutureDateActivity((BaseActivity) mContext, action, "", "");
                    } else if (action.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                        ActivityUtills.intentFromLocationActivity((BaseActivity) mContext, action, false);
                    }
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_next) {
            if (!isNextButtonActive()) {
                Utils.hideKeyboard(mContext);
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next icon matches the enum strings instead: travelling opens the V1
                    // from-location screen with extraJson, willGoTO does nothing, and every other
                    // action opens TravellingFutureDateActivity.
                    if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                        ActivityUtills.intentFromLocationActivityV1(mContext, ExPublicEnumVar.postType.travelling.toString(), false, extraJson);
                    } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString())) {
                    } else {
                        Intent intnet = new Intent(mContext, TravellingFutureDateActivity.class);
                        intnet.putExtra(INTENT_DATA1, action);
                        intnet.putExtra(INTENT_DATA2, false);
                        // String concatenation turns extraJson into its text form, giving "null"
                        // when it has not been set.
                        intnet.putExtra(INTENT_EXTRA_JSON, "" + extraJson);
                        startActivity(intnet);
                    }
                }
            }, 180);
        }
    }

    private void initContentPlaceholderAnimation() {
        // Cached once here; showContentPlaceholderAnimation depends on it to start and stop the
        // shimmer.
        mShimmerViewContainer = (ShimmerFrameLayout) getView().findViewById(R.id.shimmer_view_container);
    }

    private void showContentPlaceholderAnimation(boolean isVisible) {
        // getView() returns null after the view is destroyed, and the empty catch lets late
        // network callbacks call this without crashing.
        try {
            if (isVisible) {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Connectivity changes are received here but do not change the screen; only the refresh button
     * reloads after going offline.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Reads the destination from MySingltonClass each time. A non-empty value tints the next icon
     * with blue_button_color_x and returns true; anything else tints it black_text_xxxx and
     * returns false.
     */
    public boolean isNextButtonActive() {
        isNextButtonActive = false;
        postDataModel = MySingltonClass.getInstance().getPostDataModel();
        if (postDataModel != null && postDataModel.getToLocation() != null && postDataModel.getToLocation().length() > 0) {
            isNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(R.color.blue_button_color_x));
        } else {
            isNextButtonActive = false;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(R.color.black_text_xxxx));

        }
        return isNextButtonActive;
    }

    /**
     * Counts server-error attempts for the place request; see the retry test in getResponseError.
     */
    int placeApiErrorHitCount = 1;

    private void showNetworkError(String error) {
        try {
            showContentPlaceholderAnimation(false);
            // Only an empty list shows the panel, so data that is already loaded stays visible
            // after a failed request.
            if (mPlaceGroupList != null && mPlaceGroupList.size() == 0) {
                // Compared with VollyError.TIMEOUT_ERROR; a timeout also keeps the search bar
                // visible and swaps the panel's text for the timeout message, while other errors
                // keep the default panel text.
                if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    getView().findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));

                } else {
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void showShowCaseViewSequence() {
        try {
            // The flag read is wrapped so that a session error cannot interrupt the screen setup
            // in onViewCreated.
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception e) {
        }
    }

}
