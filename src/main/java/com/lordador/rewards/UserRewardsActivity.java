/*
 * Hosts a rewards screen inside the base activity's frame. It reads a token, a screen type and a
 * reward id from the launching intent. When the network is up, it puts a RewardsBenfitsFragment
 * built from the screen type and reward id into the fragment container; otherwise it shows an
 * error layout whose retry area repeats the same check. The toolbar's back icon closes the screen
 * and its info icon opens a bottom sheet. Separately, the MasterCount master-data record is read
 * from the local database off the UI thread, parsed on the UI thread, and its rewards message is
 * stored in the profile singleton.
 */
package com.lordador.rewards;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.rewards.listener.RewardDetailsListener;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.profile.RewardsBenfitsFragment;

@Deprecated
public class UserRewardsActivity extends BaseActivity {

    /**
     * Starts as an empty string, but Bundle.getString returns null when the key is absent, so
     * after onCreate this can hold null.
     */
    private String sUserRequestTokenKey = "";
    private String mScreenType = "";
    String sRewardId = "";
    /**
     * The same listener instance is handed to every fragment this activity creates; its callback
     * body is empty.
     */
    RewardDetailsListener rewardDetailsListener = new RewardDetailsListener() {
        @Override
        public void showHideRewardInfo(boolean showRewardInfo) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frame container instead of calling
        // setContentView, so the base activity's own surrounding layout is kept.
        getLayoutInflater().inflate(R.layout.activity_user_rewards, getFrameContainer());
        setupToolbarV1("Rewards", ExPublicEnumVar.appToolbarType.backTitleRightInfo.toString());
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sUserRequestTokenKey = bundle.getString(ExIntentKeys.INTENT_DATA1);
                mScreenType = bundle.getString(ExIntentKeys.INTENT_SCREEN_TYPE);
            }
        } catch (Exception e) {

        }
        // This has its own try block because getExtras() can return null; the resulting exception
        // is swallowed and sRewardId keeps its empty default.
        try {
            sRewardId = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        } catch (Exception e) {

        }

        // The fragment is only created when a connection is present; with no connection the error
        // layout stays visible and the container is left empty until a retry succeeds.
        if (!CheckInternet.isConnectedNetwork(this)) {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, RewardsBenfitsFragment.newInstance(rewardDetailsListener, mScreenType, sRewardId)).commit();
        }

        // Because the transaction uses replace, each successful retry swaps in a fresh fragment
        // instead of stacking another one on top.
        findViewById(R.id.layout_own_network_error2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInternet.isConnectedNetwork(UserRewardsActivity.this)) {
                    findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, RewardsBenfitsFragment.newInstance(rewardDetailsListener, mScreenType, sRewardId)).commit();
                }
            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.img_toolbar_right_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetRewardsInactiveFragment fm = new BottomSheetRewardsInactiveFragment();
                Bundle bundle = new Bundle();
                // The bottom sheet receives a true flag under INTENT_DATA1 and an empty string
                // under INTENT_DATA2, the same keys used to read this activity's own extras.
                bundle.putBoolean(ExIntentKeys.INTENT_DATA1, true);
                bundle.putString(ExIntentKeys.INTENT_DATA2, "");
                fm.setArguments(bundle);
                fm.show(getSupportFragmentManager(), fm.getTag());
            }
        });
        // Called after the UI is set up; its work finishes later, so the stored message may not be
        // ready when the fragment first runs.
        setRewardInfoMSGFromLocalDB();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_all_rewards_sessions);
    }


    //Load Masters data
    private void setRewardInfoMSGFromLocalDB() {
        // AsyncTask.execute(Runnable) runs the database read on AsyncTask's shared serial
        // background executor rather than on the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MasterData masterData = ExDbClient
                            .getInstance(UserRewardsActivity.this)
                            .getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());

                    // Only the JSON parsing and the profile update are posted back to the UI
                    // thread; the query result is captured as a final local for that purpose.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                String data = masterData.getData();
                                if (data != null) {
                                    try {
                                        if (data.length() > 0) {
                                            MDCountResponseBaseModel responseBaseModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(data, MDCountResponseBaseModel.class);
                                            // The profile message is replaced only when status is
                                            // true and the message is non-empty; otherwise, and
                                            // when parsing throws, any earlier stored message is
                                            // kept.
                                            if (responseBaseModel.getStatus() && responseBaseModel.getRewardsMsg() != null && responseBaseModel.getRewardsMsg().length() > 0)
                                                ExProfile.getInstance().setRewardUnlockMsg(responseBaseModel.getRewardsMsg());
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }
}
