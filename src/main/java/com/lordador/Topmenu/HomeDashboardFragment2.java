/*
 * Shows dashboard entries six to eleven of a JSON Data array in a two-row horizontal grid.
 * onActivityCreated builds the shared list and adapter and registers a local receiver. onResume
 * fills the list from JSON stored through FileUtil, while each dashboard notification broadcast
 * fills it from the JSON string carried in the intent. Every refresh clears and refills the
 * adapter's own list and then notifies it, and onDetach unregisters the receiver.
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
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.R;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.dashboard.MyLorreniaMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDashboardFragment2 extends Fragment {

    /**
     * Captured in onActivityCreated and used as the Context for FileUtil, the layout managers, the
     * adapter and the map intent.
     */
    private Activity context;
    private RecyclerView mRecyclerView;
    private DashbordAdapter mRecycaleAdapter;

    private List<DashboardResponse> tempList;
    public DashboardResponse dashboardModel;
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * This is the same list object the adapter holds; it is refilled in place so the adapter keeps
     * seeing the data.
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
        // initReceivers returns early when a receiver already exists, so repeated calls keep a
        // single receiver object.
        initReceivers();
        registerLocalBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FileUtil.mReadJsonData(context) != null)
            apiCallDashbord(FileUtil.mReadJsonData(context));
    }


    private void initView() {
        setupRecyclerView();
        // While the map row is GONE it receives no clicks. The listener opens
        // MyLorreniaMapActivity with the host activity as context.
        mFragmentView.findViewById(R.id.llmap).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.llmap).setOnClickListener(v -> {
            startActivity(new Intent(context, MyLorreniaMapActivity.class));

        });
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
        // With a span count of 2 and horizontal orientation, six entries form two rows of three
        // columns, filled column by column.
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
            JSONArray jsonArray = jsonObject.getJSONArray(ExApiKeys.Data);

            // Clearing happens only after the JSON and its Data array have parsed, so a parse
            // failure leaves the previous rows in place.
            dashboardList.clear();

            // This page shows dashboard entries six to eleven
            for (int i = 6; i < 12; i++) {

                dashboardModel = new DashboardResponse();

                // An array with fewer than twelve entries throws here. With nine entries, rows 6
                // to 8 are added and index 9 throws. With six or fewer, the list stays empty after
                // the clear.
                JSONObject object = jsonArray.getJSONObject(i);

                // Only Count is copied into the new model; a missing Count key also ends in the
                // catch.
                dashboardModel.setCount(object.getString("Count"));

                dashboardList.add(dashboardModel);

            }


            if (dashboardList.size() > 0) {
                mRecycaleAdapter.notifyDataSetChanged();
            }



        } catch (Exception e) {
            e.printStackTrace();
            // Notifies even after a partial fill, so the grid shows whatever rows were added
            // before the failure.
            mRecycaleAdapter.notifyDataSetChanged();
        }
    }

    private void initReceivers() {
        if (myLocalBroadcastReceiver != null) {
            return;
        }
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("ACTION_EVENT_DASHBOARD_NOTIFICATION")) {
                    // Unlike onResume, takes the JSON from the intent's INTENT_DATA1 extra instead
                    // of re-reading the stored file; malformed text ends in the catch with the
                    // list unchanged.
                    String mData = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
                    apiCallDashbord(mData);

                }
            }
        };
    }

    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            // Removing any earlier registration first keeps one registration for the receiver, so
            // each broadcast is delivered once.
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_DASHBOARD_NOTIFICATION"));
    }

    @Override
    public void onDetach() {
        if (myLocalBroadcastReceiver != null) {
            // Unregisters but keeps the receiver object, so on the next attach initReceivers
            // returns early and the same instance is registered again.
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }
}
