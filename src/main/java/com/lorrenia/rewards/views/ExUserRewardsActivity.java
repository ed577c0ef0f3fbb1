/*
 * Shows the user rewards screen. onCreate inflates its layout into the base activity's container,
 * applies window and background styling by theme, and reads the screen type and reward id from the
 * intent. If the device is online it loads UserRewardsFragment; otherwise it shows a network error
 * panel whose refresh action retries the same load. In parallel, a background task reads cached
 * master data and copies a rewards message into the shared ExRewards instance. Touches outside a
 * focused EditText clear its focus and hide the keyboard.
 */
package com.lorrenia.rewards.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.RewardsBaseActivity;
import com.lorrenia.rewards.listener.RewardDetailsListener;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.views.fragments.BSheetRewardsInactiveFragment;
import com.lorrenia.rewards.views.fragments.UserRewardsFragment;

import org.json.JSONObject;

public class ExUserRewardsActivity extends RewardsBaseActivity {
    /**
     * Set from INTENT_DATA1; stays "" when there are no extras, and becomes null if the extras
     * exist but lack the key.
     */
    private String sUserRequestTokenKey = "";
    /**
     * Passed to UserRewardsFragment; it can become null in the same way as the token key.
     */
    private String mScreenType = "";
    /**
     * Read in its own try block, so when the extras are null the exception is caught and the id
     * stays "".
     */
    String sRewardId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the base activity's frame container, so the toolbar set up next belongs to
        // the base layout that wraps this content.
        getLayoutInflater().inflate(R.layout.activity_ex_user_rewards, getFrameContainer());

        setupToolbar("Rewards", ExPublicEnumVar.appToolbarType.backTitleRightInfo.toString());

        try {
            // The first child of android.R.id.content is the root of the activity's own layout;
            // window insets and the background colour are applied to it.
            View content = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), content);
            ExResUtils.setStatusBarColor(this, this.getWindow());

            // Any failure in this styling block is swallowed, leaving the layout's default
            // background.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                content.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            } else {
                content.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) {
        }

        try {
            Bundle bundle1 = getIntent().getExtras();
            if (bundle1 != null) {
                sUserRequestTokenKey = bundle1.getString(ExIntentKeys.INTENT_DATA1);
                mScreenType = bundle1.getString(ExIntentKeys.INTENT_SCREEN_TYPE);
            }
        } catch (Exception ignored) {
        }

        try {
            sRewardId = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        } catch (Exception ignored) {
        }

        // Connectivity is checked only once here; after that, only the refresh action in
        // setupNetworkErrorGif can load the fragment.
        if (ExCheckInternet.isConnectedNetwork(ExUserRewardsActivity.this)) {
            findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
            // replace swaps out any existing fragment in the container instead of stacking a new
            // one. The fragment receives the empty listener, the screen type and the reward id.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, UserRewardsFragment.Companion.newInstance(exDetailsListener, mScreenType, sRewardId)).commit();
        } else {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
            setupNetworkErrorGif();
        }

        findViewById(R.id.toolbar_back_icon).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.toolbar_info_icon).setOnClickListener(view -> {
            // INTENT_DATA1 true opens the sheet in its info mode, unlike the false passed by
            // RewardsUtil; the origin string is empty.
            BSheetRewardsInactiveFragment bsRewardsInactiveFragment = new BSheetRewardsInactiveFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean(ExIntentKeys.INTENT_DATA1, true);
            bundle2.putString(ExIntentKeys.INTENT_DATA2, "");
            bsRewardsInactiveFragment.setArguments(bundle2);
            bsRewardsInactiveFragment.show(getSupportFragmentManager(), bsRewardsInactiveFragment.getTag());
        });

        // Runs after the UI is built; the message arrives asynchronously and may only be ready
        // after the fragment has started.
        setRewardInfoMSGFromLocalDB();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_all_rewards_sessions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every callback is empty, so calls to showHideRewardInfo from the fragment have no effect
     * here.
     */
    RewardDetailsListener exDetailsListener = new RewardDetailsListener() {
        @Override
        public void showHideRewardInfo(boolean status) {
        }
    };

    // Reads the reward unlock message from the cached master data
    private void setRewardInfoMSGFromLocalDB() {
        // The database read runs off the main thread; only the JSON parsing and the ExRewards
        // update are posted back to the UI thread. The row is looked up by the MasterCount type
        // name.
        AsyncTask.execute(() -> {
            try {
                MasterData masterData = ExDbClient.getInstance(ExUserRewardsActivity.this).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());

                runOnUiThread(() -> {
                    // A missing row or null or empty data leaves the stored message unchanged.
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                        String strMasterData = masterData.getData();

                        if (strMasterData != null) {
                            JSONObject jObjectResponse = null;
                            try {
                                if (strMasterData.length() > 0) {
                                    jObjectResponse = new JSONObject(strMasterData);

                                    // getBoolean throws if the status key is absent, and the catch
                                    // then skips the update. optString returns "" for a missing
                                    // message key, and the isEmpty check keeps the earlier message
                                    // in that case. For example, a true status with a non-empty
                                    // message stores that message, while a false status changes
                                    // nothing.
                                    if (jObjectResponse.getBoolean(ExApiKeys.Key_status)) {
                                        String rewardMsg = jObjectResponse.optString(ExApiKeys.Rewards_Msg);
                                        if (!TextUtils.isEmpty(rewardMsg))
                                            ExRewards.getInstance().setRewardUnlockMsg(rewardMsg);
                                     }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Styles the error panel for the current theme and wires up its refresh action; called only
     * when the first connectivity check fails.
     */
    private void setupNetworkErrorGif() {
        ImageView imgGif = findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            // White animation on the dark background and black animation on the light one,
            // matching the text colours set just above.
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgGif);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgGif);
        }

        // On refresh, if the device is online the panel is hidden and the fragment is loaded
        // exactly as in onCreate; if it is still offline, the panel stays visible.
        findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener(view -> {
            if (ExCheckInternet.isConnectedNetwork(ExUserRewardsActivity.this)) {
                findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, UserRewardsFragment.Companion.newInstance(exDetailsListener, mScreenType, sRewardId)).commit();
            } else {
                findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
            }
        });
    }


    // Hides the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only the initial touch-down is checked, so drags and lifts never change focus.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    // getRawX and getRawY are screen coordinates, as is the global visible rect,
                    // so the two can be compared directly.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();

                        ((EditText) v).setCursorVisible(false);
                        // Hides the keyboard through the window token of the view that held focus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }

            // The event is still dispatched normally after the keyboard is hidden, so the touched
            // view also receives it.
            return super.dispatchTouchEvent(ev);
        } catch (Exception ignored) {
        }

        // Reached only when something above throws; the event is then reported as not handled.
        return false;
    }
}
