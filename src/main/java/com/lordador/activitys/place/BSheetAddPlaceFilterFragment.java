/*
 * Shows a bottom-sheet dialog listing place categories and reports the one the user picks. After
 * the view is created, callPlaceFilter fills masterDataModelList from a cached JSON file, or else
 * from a network request that also refreshes that cache. Either path then calls setupRecyclerView,
 * which attaches an AddPlaceCatAdapter over that same list. A row click stores the choice in
 * sCategoryID, sCategoryValue and masterDataModel, posts the model to
 * masterDataModelMutableLiveData and dismisses the sheet. Each time the sheet is shown it is sized
 * to three quarters of the display height and opened expanded.
 */
package com.lordador.activitys.place;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Adapters.AddPlaceCatAdapter;
import com.lordador.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BSheetAddPlaceFilterFragment extends BottomSheetDialogFragment {

    /**
     * Inflated in onCreateView and read again by setupRecyclerView to find the list, so it must be
     * set before any category data arrives.
     */
    View mFragmentView;
    private RecyclerView mRecyclerView;
    private Activity context;
    AddPlaceCatAdapter mRewardFilterAdapter;
    /**
     * Defaults of "0" and "" hold only until onViewCreated overwrites them from the arguments; a
     * row click overwrites them again.
     */
    String sCategoryID = "0", sCategoryValue = "";
    MasterDataModel masterDataModel;

    /**
     * Observers of this public LiveData receive the picked category; postValue can be called from
     * any thread and delivers the latest value on the main thread.
     */
    public MutableLiveData<MasterDataModel> masterDataModelMutableLiveData = new MutableLiveData<>();


    /**
     * Dismisses the dialog on the hidden, dragging or collapsed states, so a drag closes the sheet
     * instead of moving it.
     */
    private BottomSheetBehavior.BottomSheetCallback
            mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {


            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds; the sizing
        // runs again on every show.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            setupFullHeight(d);
        });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());

        // sheet takes three quarters of the display height
        if (layoutParams != null) {
            // Integer halves and quarters are added: a 2000 px display gives 1000 + 500 = 1500 px,
            // and a 1999 px display gives 999 + 499 = 1498 px.
            layoutParams.height = windowHeight / 2 + windowHeight / 4;
        }

        bottomSheet.setLayoutParams(layoutParams);
        // Opening expanded shows the full height set above at once, instead of a partly raised
        // sheet.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The session's dark-mode flag picks between two layouts; both must contain
        // txt_filter_cancel and recyclerView, which later code looks up.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.fragment_bsheet_add_place_cat_dm, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_bsheet_add_place_cat, container, false);
        }
        return mFragmentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        // The fragment must be created with an arguments bundle, since it is read without a null
        // check; DATA2 and DATA3 seed the current category.
        Bundle args = getArguments();
        args.getString(ExIntentKeys.INTENT_DATA1);
        sCategoryID = args.getString(ExIntentKeys.INTENT_DATA2);
        sCategoryValue = args.getString(ExIntentKeys.INTENT_DATA3);

        ExLog.ShowELog("", " sCategoryValue : " + sCategoryValue);

        // context is set above before callPlaceFilter runs, because setupRecyclerView builds the
        // layout manager and adapter with it.
        initViews();
        callPlaceFilter(getActivity());

    }

    private void initViews() {
        getView().findViewById(R.id.txt_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A grid with one span and orientation 1 (vertical) lays the categories out as a single
        // vertical column.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1, 1, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same masterDataModelList that callPlaceFilter fills, plus the
        // current category value.
        mRewardFilterAdapter = new AddPlaceCatAdapter(masterDataModelList, context, sCategoryValue);

        RecyclerView.ItemAnimator theItemAnimator = new DefaultItemAnimator();
        theItemAnimator.setAddDuration(500);
        theItemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(theItemAnimator);

        mRecyclerView.setAdapter(mRewardFilterAdapter);
        // A click records the picked model's code and value, then publishes it and closes the
        // sheet. An item with an empty lookup value is stored but neither published nor dismissed.
        // Any exception in this handler is swallowed.
        mRewardFilterAdapter.setOnAdaptorItemClickListener(new AddPlaceCatAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, MasterDataModel mMasterData, View view) {
                try {
                    masterDataModel = mMasterData;
                    sCategoryID = masterDataModel.getLookupCode();
                    sCategoryValue = masterDataModel.getLookupValue();


                    if (!TextUtils.isEmpty(sCategoryValue)) {

                        if (masterDataModel != null) {
                            masterDataModelMutableLiveData.postValue(masterDataModel);
                        }

                        // The Handler posts to the looper of the thread handling the click, and
                        // the sheet closes 100 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismiss();
                            }
                        }, 100);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Filled by callPlaceFilter and shared by reference with the adapter; entries are appended,
     * never cleared here.
     */
    List<MasterDataModel> masterDataModelList = new ArrayList<>();
    String filterResponse = "";

    // uses the cached filter file if present, otherwise loads the categories from the API
    public void callPlaceFilter(Context context) {
        try {
            filterResponse = ExFileUtil.mReadJsonFilterData(context);
            if (filterResponse != null) {
                masterDataModelList.addAll(ExCommonMethods.passApiPlaceFilterResponse(filterResponse));

                if (masterDataModelList != null && masterDataModelList.size() > 0) {
                    masterDataModelList.remove(0);
                    MasterDataModel mMaster = new MasterDataModel();
                    mMaster.setLookupValue("Other");
                    mMaster.setLookupCode("0");

                    masterDataModelList.set(masterDataModelList.size() - 1, mMaster);

                    setupRecyclerView();
                    return;
                }
                // An empty parsed list falls through to the API request.
            }
        } catch (Exception e) {
        }

        // The callback uses this method's context parameter, not the field. A non-empty response
        // is first written to the cache file, so later openings take the cached branch above. The
        // list must hold at least two entries before trimming: [A, B] becomes [B] and then
        // [Other]. A one-entry or empty result, or an error callback, leaves the sheet without an
        // adapter.
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiGETResult(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, ExApiUrls.popularExplurgesCategories), ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, new ResponseListener() {
            @Override
            public void getResponse(String response, String tag) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    filterResponse = response;
                    ExFileUtil.mCreateAndSaveFilterFile(context, filterResponse);
                    masterDataModelList.addAll(ExCommonMethods.passApiPlaceFilterResponse(filterResponse));

                    if (masterDataModelList != null && masterDataModelList.size() > 1) {
                        masterDataModelList.remove(0);
                        MasterDataModel mMaster = new MasterDataModel();
                        mMaster.setLookupValue("Other");
                        mMaster.setLookupCode("0");

                        masterDataModelList.set(masterDataModelList.size() - 1, mMaster);

                        setupRecyclerView();
                    }
                }
            }

            @Override
            public void getResponseError(String error, String tag) {

            }
        });
    }

}
