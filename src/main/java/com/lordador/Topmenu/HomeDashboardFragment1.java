/*
 * Shows the first six dashboard counts from stored JSON in a two-row horizontal grid.
 * onActivityCreated must run first: it captures the activity, builds the shared list and adapter,
 * and registers a local broadcast receiver. onResume and each dashboard notification broadcast
 * then re-read the JSON through FileUtil, rebuild the list in place and notify the adapter.
 * onDetach unregisters the receiver but keeps the object, so a later onActivityCreated
 * re-registers the same instance.
 */
package com.lordador.Topmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lordador.R;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDashboardFragment1 extends Fragment {

    /**
     * Captured in onActivityCreated and used as the Context for FileUtil, the layout managers and
     * the adapter.
     */
    private Activity context;
    private RecyclerView mRecyclerView;
    private DashbordAdapter mRecycaleAdapter;

    private List<DashboardResponse> tempList;
    public DashboardResponse dashboardModel;
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * This is the same list object the adapter holds, so apiCallDashbord clears and refills it
     * rather than replacing it.
     */
    private List<DashboardResponse> dashboardList;

    public View mFragmentView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.frame_dashboard_menu1, container, false);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        // The receiver is built only once per fragment instance, so the registration below reuses
        // the same object.
        if (myLocalBroadcastReceiver == null)
            initReceivers();
        registerLocalBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no JSON is stored.
        if (FileUtil.mReadJsonData(context) != null)
            apiCallDashbord(FileUtil.mReadJsonData(context));
    }


    private void initView() {
        setupRecyclerView();
        // This fragment keeps the map row hidden and gives it no click handler.
        mFragmentView.findViewById(R.id.llmap).setVisibility(View.GONE);
    }


    private void setupRecyclerView() {
        dashboardList = new ArrayList<>();
        tempList = new ArrayList<>();
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);

        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManagerOne = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // With a span count of 2 and horizontal orientation, the grid has two rows that fill
        // column by column: six entries make three columns, with entries 0 and 1 in the first.
        RecyclerView.LayoutManager grid = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(grid);
        mRecycaleAdapter = new DashbordAdapter(dashboardList, context);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);

        mRecyclerView.setAdapter(mRecycaleAdapter);


    }


    private void apiCallDashbord(String mData) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mData);
            // If parsing fails here, on text that is not a JSON object or has no Data array, the
            // catch runs before the clear and the previous rows stay.
            JSONArray jsonArray = jsonObject.getJSONArray(ExApiKeys.Data);

            dashboardList.clear();

            // This page shows the first six dashboard entries
            for (int i = 0; i < 6; i++) {

                dashboardModel = new DashboardResponse();

                // An array with fewer than six entries makes this throw. The catch below logs it
                // and notifies the adapter of the rows filled so far.
                JSONObject object = jsonArray.getJSONObject(i);

                // Only Count is copied into the new model. A missing Count key throws into the
                // catch, the same way a short array does.
                dashboardModel.setCount(object.getString("Count"));

                dashboardList.add(dashboardModel);

            }


            if (dashboardList.size() > 0) {
                mRecycaleAdapter.notifyDataSetChanged();
            }



        } catch (Exception e) {
            e.printStackTrace();
            // Notifies even after a partial fill, so the grid matches the rows added before the
            // failure.
            mRecycaleAdapter.notifyDataSetChanged();
        }
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("ACTION_EVENT_DASHBOARD_NOTIFICATION")) {
                    // Re-reads the stored JSON through the receiver's context instead of using any
                    // intent payload.
                    apiCallDashbord(FileUtil.mReadJsonData(context));

                }
            }
        };
    }

    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            // Removing any earlier registration first keeps one registration for this receiver, so
            // a repeated onActivityCreated does not deliver each broadcast twice.
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_DASHBOARD_NOTIFICATION"));
    }

    @Override
    public void onDetach() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }
}
