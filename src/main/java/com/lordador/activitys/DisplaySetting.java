/*
 * Lets the user pick a wall background colour from a grid and apply it across the app. onCreate
 * paints a preview card from the colour stored in MySession, then fills mColorList either from the
 * colour-code API when online or from a bundled string array, and builds the grid with
 * setupRecyclerView. Tapping a swatch writes its code into the static mColorSelected and toggles
 * the apply action. Applying broadcasts the code locally, stores it in the session and closes the
 * screen.
 */
package com.lordador.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ColorAdapter;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplaySetting extends BaseActivity {

    Context mContext;

    MySession mySession;

    MyDialog myDialog;

    RecyclerView mRecyclerView;

    ColorAdapter mRecycaleAdapter;

    List<MasterDataModel> mColorList;

    /**
     * Static, so it outlives the instance; holds the code of the last tapped swatch, or the empty
     * string until one is tapped, and is reset to empty in both onCreate and onDestroy so each new
     * screen starts with no selection.
     */
    public static String mColorSelected;

    TabLayout mTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        Slidr.attach(this);

        mContext = this;
        mySession = new MySession(mContext);
        myDialog = new MyDialog(mContext);
        mColorList = new ArrayList<>();
        DisplaySetting.mColorSelected = "";

        // Color.parseColor throws for a value it can't read, for example a hex code without the
        // leading #, so an unparsable stored value falls back to the same border colour used when
        // nothing is stored.
        if (mySession.getWallBackgroudColor() != null)
            try {
                ((CardView) findViewById(R.id.cardSelectedColor)).setCardBackgroundColor(Color.parseColor(mySession.getWallBackgroudColor()));
            } catch (Exception e) {
                ((CardView) findViewById(R.id.cardSelectedColor)).setCardBackgroundColor(getResources().getColor(R.color.wall_recyclerview_border));
            }
        else
            ((CardView) findViewById(R.id.cardSelectedColor)).setCardBackgroundColor(getResources().getColor(R.color.wall_recyclerview_border));

        findViewById(R.id.toolbarback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.toolbar_txt_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mColorSelected != null) {
                        // Sends the same bgColor extra under two separate actions so receivers
                        // registered for either one get it, then persists it so later reads of
                        // getWallBackgroudColor return the new code.
                        Intent intent = new Intent("EX_WALL_ACTION_SCREEN_COLOR_CHANGE");
                        intent.putExtra("bgColor", mColorSelected);
                        LocalBroadcastManager.getInstance(DisplaySetting.this).sendBroadcast(intent);

                        intent = new Intent("EX_TREND_ACTION_SCREEN_COLOR_CHANGE");
                        intent.putExtra("bgColor", mColorSelected);
                        LocalBroadcastManager.getInstance(DisplaySetting.this).sendBroadcast(intent);

                        mySession.saveWallBackgroudColor(mColorSelected);
                        try {
                            // Any exception from the static viewPager, such as when it is null, is
                            // swallowed so the toast and finish still run after the save.
                            HomeSlideActivity.viewPager.setCurrentItem(0);
                        } catch (Exception e) {
                        }
                        ExToast.showToast(mContext, "Wall colour changed Successfully");
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });

        initTab();

        // Online, the grid is built only when the response reaches responceLisnter; offline, the
        // bundled array is used at once with six columns.
        if (CheckInternet.isNetwork(this)) {

            myDialog.ShowProgressDialog(false);

            UserRequestApi.getInstance().requestWallDisplayColourCodes(this, UserRequestApi.API_REQUEST_TAG1, responceLisnter);
        } else {
            try {

                String[] color = getResources().getStringArray(R.array.wall_background_color);

                for (String item : color) {
                    MasterDataModel mModel = new MasterDataModel();
                    mModel.setLookupCode(item);
                    mColorList.add(mModel);
                }
                // The list is empty only if the array resource is empty, and then no grid is set
                // up.
                if (mColorList != null && mColorList.size() > 0) {
                    setupRecyclerView(6);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DisplaySetting.mColorSelected = "";
    }

    /**
     * Handles both outcomes of the colour-code request, and each callback first cancels the
     * progress dialog opened in onCreate. A failed request only logs, and a response whose status
     * is false shows nothing, so in both cases the grid stays empty.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String responce, String apiTag) {
            myDialog.CancelProgressDialog();
            if (apiTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    if (jsonObject.getBoolean(ExApiKeys.Key_status)) {
                        JSONArray mArryaData = jsonObject.getJSONArray(ExApiKeys.Data);

                        // column_count arrives as a string. A non-numeric value throws in
                        // parseInt, and the catch falls back to the bundled colours.
                        String intColumnCount = jsonObject.getString("column_count");
                        for (int i = 0; i < mArryaData.length(); i++) {
                            JSONObject mObject = mArryaData.getJSONObject(i);
                            MasterDataModel mModel = new MasterDataModel();
                            mModel.setLookupCode(mObject.getString("Colour_Code"));
                            mColorList.add(mModel);
                        }
                        int count = Integer.parseInt(intColumnCount);
                        // Caps the server's column count at six: "8" becomes 6, "4" stays 4. A
                        // count of 0 or below makes GridLayoutManager throw inside
                        // setupRecyclerView, which also lands in the fallback below.
                        count = count > 6 ? 6 : count;
                        setupRecyclerView(count);
                    }
                } catch (Exception jsonEx) {
                    MyLog.ShowELog("Static Data Response", jsonEx.toString());
                    try {
                        // Cleared first because entries added from Data before a failure, for
                        // example when parseInt fails after the loop, would otherwise be mixed
                        // with the bundled colours.
                        mColorList.clear();
                        String[] color = getResources().getStringArray(R.array.wall_background_color);
                        for (String item : color) {
                            MasterDataModel mModel = new MasterDataModel();
                            mModel.setLookupCode(item);
                            mColorList.add(mModel);
                        }
                        if (mColorList.size() > 0) {
                            setupRecyclerView(6);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void getResponseError(String responce, String apiTag) {
            myDialog.CancelProgressDialog();
            MyLog.ShowELog("Static Data Response", responce);
        }
    };

    //RecyclerView SetUp
    private void setupRecyclerView(int intColumnCount) {
        // Builds a vertical grid with intColumnCount spans and 5-unit spacing, and hands
        // mColorList to a new ColorAdapter, so both the online and offline paths call it only
        // after the list is filled.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mVerticalLayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager manager = new GridLayoutManager(mContext, intColumnCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(intColumnCount, 5, false));
        mRecycaleAdapter = new ColorAdapter(mColorList, mContext);
        RecyclerView.ItemAnimator mAnimator = new DefaultItemAnimator();
        mAnimator.setAddDuration(500);
        mAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(mAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                // Negative positions are ignored so mColorList is never indexed with them.
                if (pos >= 0) {
                    mColorSelected = mColorList.get(pos).getLookupCode();

                    // Apply is shown only when nothing is saved or the tapped code differs from
                    // the saved one ignoring case: with "#FFFFFF" saved, tapping "#ffffff" hides
                    // it.
                    String savedColor = mySession.getWallBackgroudColor();
                    if (savedColor == null || !savedColor.equalsIgnoreCase(mColorSelected))
                        findViewById(R.id.toolbar_txt_apply).setVisibility(View.VISIBLE);
                    else
                        findViewById(R.id.toolbar_txt_apply).setVisibility(View.GONE);

                    // Rebinds every row so the grid redraws after the selection changes.
                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initTab() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The first child of a TabLayout is its strip of tab views; when it is a LinearLayout, a 2
        // by 15 px grey drawable is drawn between tabs, inset 20 px at its ends.
        View root = mTabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.grey_line_x));
            drawable.setSize(2, 15);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 shows the privacy section; any other position shows the display
                // section.
                if (tab.getPosition() == 1)
                    initTabSelection(1);
                else
                    initTabSelection(0);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabSelection(int position) {
        switch (position) {
            case 0:
                findViewById(R.id.tabPrivacySetting).setVisibility(View.GONE);
                findViewById(R.id.tabDisplaySetting).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.tabPrivacySetting).setVisibility(View.VISIBLE);
                findViewById(R.id.tabDisplaySetting).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }
}
