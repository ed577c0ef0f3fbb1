/*
 * Lets the user pick how a post's journey is made from a two-level list, and saves the choice for
 * the post id held in the session. The host activity sets the mode: onActivityCreated turns on
 * screenInEditMode only when the host is TravellingByActivity, which replaces the flag passed to
 * newInstance. initView reads the post id from the session before setupRecyclerViewTravellingBy
 * loads the stored choice and the list, so both steps need the inflated view. A child tap leads to
 * addByData, which updates the shared post model, the database and the preview, then closes the
 * screen; the exit path depends on a stored preference and on the mode.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ParentTravellingByAdapter;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.TravellingBy.TravellingCatResponse;
import com.lordador.activitys.TravellingByActivity;
import com.lordador.activitys.place.FromLocActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravellingByFragment extends Fragment implements View.OnClickListener {


    String action;
    String screenType;
    String screenTitle;
    private TextView TXT_back;
    private TextView TXT_next;
    private LinearLayout LL_travelling_by;
    private int postType;
    private String activity = "";
    private String finalDate = "";
    private String postId = "";
    private String date = "";
    private int iReminderType = 0;
    View mFragmentView;
    TextView mEmptyList;
    TextView txtToolbarTitle;
    private ImageView img_toolbar_next;
    ParentTravellingByAdapter mRecycaleAdapterTravellingBy;
    RecyclerView mRecyclerViewTravellingBy;
    /**
     * Static, so the value is shared by all instances. It is loaded from the database when the
     * list is set up, replaced on each selection, and checked by nextClick before saving.
     */
    public static String sTravelingBy;
    List<TravellingCatResponse> mTravellingByList;

    /**
     * Captured when the activity is created. addByData writes through the singleton getter instead
     * of this reference.
     */
    PostDataModel postDataModelInDraft;

    Context mContext;

    List<Date> mDateList = new ArrayList<>();
    /**
     * Starts from the newInstance argument, but onActivityCreated always overwrites it from the
     * host activity's type.
     */
    boolean screenInEditMode = false;
    JsonUtil jsonUtil = new JsonUtil();
    List<TravellingCatResponse> tempList;


    /**
     * The keys param1 to param4 must match those read in onCreate. The fourth value only lasts
     * until onActivityCreated replaces it.
     */
    public static TravellingByFragment newInstance(String param1, String param2, String param3, boolean param4) {
        TravellingByFragment fragment = new TravellingByFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putBoolean("param4", param4);
        fragment.setArguments(args);
        return fragment;
    }

    public TravellingByFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getString("param1");
            screenType = getArguments().getString("param2");
            screenTitle = getArguments().getString("param3");
            screenInEditMode = getArguments().getBoolean("param4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Either layout may be inflated, so both must contain every view id that initView and
        // setupRecyclerViewTravellingBy look up, or findViewById returns null.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.activity_travelling_by_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.activity_travelling_by, container, false);
        }

        return mFragmentView;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        postDataModelInDraft = MySingltonClass.getInstance().getPostDataModel();
        mContext = getActivity();

        // instanceof is false for a null activity, so a missing host also gives create mode.
        if (getActivity() != null && getActivity() instanceof TravellingByActivity) {
            screenInEditMode = true;
        } else {
            screenInEditMode = false;
        }

        initView();
    }

    /**
     * Uses getView() throughout, so it must run after onCreateView has returned the inflated view,
     * as onActivityCreated guarantees.
     */
    private void initView() {
        getView().findViewById(R.id.toolbar).setVisibility(View.GONE);
        txtToolbarTitle = getView().findViewById(R.id.toolbarTitle);

        LL_travelling_by = getView().findViewById(R.id.LL_travelling_by);

        TXT_next = getView().findViewById(R.id.TXT_next);
        TXT_back = getView().findViewById(R.id.TXT_back);

        img_toolbar_next = getView().findViewById(R.id.img_toolbar_next);

        TXT_back.setOnClickListener(this);
        TXT_next.setOnClickListener(this);


        getView().findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close runs 180 ms after the tap. The fragment may be detached by then, so
                // the activity is checked again before the OK result is set and back is pressed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().onBackPressed();
                    }
                }, 180);
            }
        });
        // The next icon is hidden here, and this class never shows it again, so its delayed
        // nextClick handler only runs while something makes it visible.
        img_toolbar_next.setVisibility(View.GONE);
        getView().findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextClick(v);
                    }
                }, 180);
            }
        });
        // An empty post id makes addByData skip every write, although the screen still closes.
        postId = ExSession.getInstance(getActivity()).getPostID();
        if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
            postType = ExCommonVar.POST_TYPE_TRAVELLING;
        }

        setupRecyclerViewTravellingBy();
    }


    private void setupRecyclerViewTravellingBy(){
        txtToolbarTitle.setText(getResources().getString(R.string.title_travelling_by));

        // The stored choice is loaded before the list is built, so a previously saved value
        // already counts as a selection for nextClick.
        sTravelingBy = MySingltonClass.getDatabaseInstance().getTravellingBy(postId);
        mTravellingByList = new ArrayList<TravellingCatResponse>();
        tempList = new ArrayList<TravellingCatResponse>();

        mEmptyList = getView().findViewById(R.id.textViewEmptyList);
        // The parsed list replaces tempList, and its entries are copied into mTravellingByList,
        // the list the adapter receives.
        tempList=jsonUtil.getTravellingByData(getActivity());
        mTravellingByList.addAll(tempList);

        mRecyclerViewTravellingBy = (RecyclerView) getView().findViewById(R.id.recyclerView);
        mRecyclerViewTravellingBy.setNestedScrollingEnabled(true);
        mRecyclerViewTravellingBy.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewTravellingBy.setLayoutManager(mLinearLayoutManager);

        mRecycaleAdapterTravellingBy = new ParentTravellingByAdapter(mTravellingByList, mContext, 1);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Adds and removals animate over 500 ms, instead of the default item animator durations.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewTravellingBy.setItemAnimator(itemAnimator);
        mRecyclerViewTravellingBy.setAdapter(mRecycaleAdapterTravellingBy);

        // Item Click
        mRecycaleAdapterTravellingBy.onAdapterItemClickListener(new ParentTravellingByAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int POSITION, View view, boolean childClick, int childPosition, String itemId) {
                // Only child rows with a non-empty id save anything. Parent-row taps and empty ids
                // are ignored, and saving starts 180 ms later.
                if (childClick) {
                    // When child is clicked, store its text as the travelling-by value
                    if (itemId != null && itemId.length() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addByData(itemId);
                            }
                        }, 180);
                    }
                }
            }
        });
    }

    private void finishFromToActivity() {
        // Set before any branch, so the home screen sees the post as changed even if a later step
        // throws.
        HomeSlideActivity.isEditPostChanges = true;
        try {
            // The preference is read up to four times. This branch is taken only when it is
            // non-null, non-empty and equals the popular-location or bucket-list screen type,
            // ignoring case.
            if (ExSession.getInstance(getActivity()).readPrefParameter(SessionKeys.ExplurgingFrom) != null && !ExSession.getInstance(getActivity()).readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase("")
                    && (ExSession.getInstance(getActivity()).readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())
                    || ExSession.getInstance(getActivity()).readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString()))) {
                if (getActivity() instanceof CreateTravellingToActivity) {
                    ((CreateTravellingToActivity) getActivity()).onNavigationFinish();
                } else {
                    getActivity().onBackPressed();
                }
                // Both origins reopen the edit screen with the popular-location screen type as its
                // extra, even when the origin was the bucket list.
                Intent intent = new Intent(mContext, EditLorreniaActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString());
                startActivity(intent);
                ActivityCompat.finishAfterTransition(getActivity());
            } else if (!screenInEditMode) {
                // In create mode, the refresh and close wait 200 ms and are skipped if the
                // fragment has detached in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {

                            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);

                            if (getActivity() instanceof CreateTravellingToActivity) {
                                ((CreateTravellingToActivity) getActivity()).onNavigationFinish();
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    }
                }, 200);

            } else {
                // The travelling-by screen was opened by "Will go from": it closes with it.
                FromLocActivity.finishFromActivity();

                // Unlike create mode, this path refreshes the preview and closes at once, right
                // after the from-place screen is finished.
                BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);

                if (getActivity() instanceof CreateTravellingToActivity) {
                    ((CreateTravellingToActivity) getActivity()).onNavigationFinish();
                } else {
                    getActivity().onBackPressed();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addByData(String byId) {

        // With no post id, nothing is stored, but the navigation below still runs.
        if (!postId.equalsIgnoreCase("")) {
            sTravelingBy = byId;
            // The model is updated first because the map write that follows is given this same
            // model.
            MySingltonClass.getInstance().getPostDataModel().setTravellingBy(byId);

            // The travelling-location map data is written only outside edit mode. Failures there
            // are swallowed, so the writes that follow still happen.
            // The travelling-by screen keeps the from-place "Will go from" left on the shared model.
            if (!screenInEditMode || getActivity() instanceof TravellingByActivity) {
                // A failure in the map write is dropped without logging, so the by-value, post
                // type and preview refresh below are still saved.
                try {
                    MySingltonClass.getDatabaseInstance().setTravellingOrWillGoToLocWithMapV3(postId, MySingltonClass.getInstance().getPostDataModel());
                } catch (Exception e) {}
            }

            MySingltonClass.getDatabaseInstance().setTravellingBy(postId, byId);
            // Saving a travelling-by value also marks the post as a travelling post.
            MySingltonClass.getDatabaseInstance().setPostDataPostTypeByPostId(postId, ExCommonVar.POST_TYPE_TRAVELLING);
            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);

        }
        // This path closes the screen directly. It skips finishFromToActivity, so no edit-change
        // flag is set, no preference is checked and no second preview refresh is sent.
        if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {

            try{
                if (getActivity() instanceof CreateTravellingToActivity) {
                    ((CreateTravellingToActivity) getActivity()).onNavigationFinish();
                } else {
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {}
        } else {
            finishFromToActivity();
        }

    }

    private void nextClick(View v) {
        // Anything other than the travelling post type only shows the prompt, even when a value
        // has already been chosen.
        if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
            if (sTravelingBy != null && !sTravelingBy.isEmpty()) {
                // The value may come from the database load in setup rather than a new tap. It is
                // written again before the screen closes through the same exit logic as a
                // selection.
                MySingltonClass.getDatabaseInstance().setTravellingBy(postId, sTravelingBy);
                finishFromToActivity();
            } else {
                // The prompt is built from whatever text the toolbar title currently shows, so
                // changing the title string also changes this message.
                ExToast.custSnackbar(mContext, "Please select " + txtToolbarTitle.getText(), v);
            }
        } else {
            ExToast.custSnackbar(mContext, "Please select " + txtToolbarTitle.getText(), v);
        }


    }

    @Override
    public void onClick(View view) {

    }
}
