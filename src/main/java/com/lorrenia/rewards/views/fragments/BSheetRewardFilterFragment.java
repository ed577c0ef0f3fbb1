/*
 * Shows a full-height bottom sheet that lists reward categories so the user can pick one as a
 * filter. onViewCreated reads the preselected category ID from the arguments, copies the
 * categories cached in ExRewards into masterDataModelList, and builds a one-column grid whose
 * adapter shares that list. Tapping a row stores that row's model and its lookup code, while the
 * apply button publishes the stored model through masterDataModelMutableLiveData and closes the
 * sheet. The cancel button only closes it. Callers observe that LiveData to receive the choice.
 */
package com.lorrenia.rewards.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.rewards.adapter.RewardFilterAdapter;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BSheetRewardFilterFragment extends BottomSheetDialogFragment {

    private Activity context;
    private RecyclerView mRecyclerView;
    RewardFilterAdapter mRewardFilterAdapter;
    /**
     * Filled once in onViewCreated and handed to the adapter, so positions reported by the adapter
     * index straight into this list.
     */
    List<MasterDataModel> masterDataModelList = new ArrayList<>();
    /**
     * Starts as "0", but onViewCreated overwrites it with the INTENT_DATA2 argument, which can be
     * null. Apply only acts while it is non-empty.
     */
    String sCategoryID = "0";
    TextView txt_filter_apply;
    View mFragmentView;

    /**
     * The last tapped row. It stays null until a row is tapped, so pressing apply before any tap
     * closes the sheet without posting anything.
     */
    MasterDataModel masterDataModel;
    /**
     * Observers get the chosen model here. postValue hands the value to the main thread later, so
     * it arrives after the click handler has already called dismiss().
     */
    public MutableLiveData<MasterDataModel> masterDataModelMutableLiveData =  new MutableLiveData<>();

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Stretches the sheet container to the display height and forces the expanded state, so the
     * sheet opens fully instead of at its peek height. It is called from the show listener, when
     * the dialog's layout is in place.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        // If the container has no layout params, its height is left as it was, but the state is
        // still set to expanded.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // if Dark Mode enabled
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // The dark and light layouts must share the same view IDs, because later lookups use
            // those IDs whichever layout was inflated.
            mFragmentView = inflater.inflate(R.layout.fragment_bsheet_reward_filter_dm, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_bsheet_reward_filter, container, false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        getArguments().getString(ExIntentKeys.INTENT_DATA1);
        // The fragment must be given an arguments bundle; otherwise getArguments() returns null
        // and this line throws.
        sCategoryID = getArguments().getString(ExIntentKeys.INTENT_DATA2);
        initViews();
        // Rows are only built when ExRewards holds a non-empty category cache. Otherwise the sheet
        // shows its buttons with an empty list.
        if (ExRewards.getInstance().getRewardsCategory()!=null&&ExRewards.getInstance().getRewardsCategory().size()>0){
            masterDataModelList.addAll(ExRewards.getInstance().getRewardsCategory());
            setupRecyclerView();
        }

    }

    private void initViews() {
        txt_filter_apply = getView().findViewById(R.id.txt_filter_apply);
        applyButtonActive(false);
        txt_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply does nothing while the ID is null or empty, for example when no
                // INTENT_DATA2 argument was passed and no row has been tapped yet.
                if (!TextUtils.isEmpty(sCategoryID)){
                    // If an ID arrived in the arguments but no row was tapped, the sheet closes
                    // without publishing a value.
                    if (masterDataModel != null)
                        masterDataModelMutableLiveData.postValue(masterDataModel);
                    dismiss();
                }
            }
        });

        getView().findViewById(R.id.txt_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        // A grid with a span count of 1 lays rows out like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter shares masterDataModelList and receives the category ID as it stands when
        // the list is built.
        mRewardFilterAdapter = new RewardFilterAdapter(masterDataModelList,context,sCategoryID);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Insert and remove animations each take 500 ms.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRewardFilterAdapter);

        mRewardFilterAdapter.setOnAdaptorItemClickListener(new RewardFilterAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                try {
                    // An out-of-range position throws inside the try and is swallowed, which
                    // leaves the previous selection and ID unchanged.
                    masterDataModel = masterDataModelList.get(position);
                    // The lookup code becomes the new category ID, and that ID is what the apply
                    // handler checks.
                    sCategoryID = masterDataModel.getLookupCode();
                    applyButtonActive(true);
                }catch (Exception e){}
            }
        });
    }

    private void applyButtonActive(boolean isActive){
    }
}
