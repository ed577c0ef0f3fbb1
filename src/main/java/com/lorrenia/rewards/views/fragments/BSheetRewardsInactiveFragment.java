/*
 * Shows a bottom sheet for a reward the user cannot use yet, in one of two modes chosen by the
 * boolean INTENT_DATA1 argument. In the how-to-earn mode it shows only the unlock message from
 * ExRewards in a WebView, hides the brand and count sections, and sizes the sheet to three
 * quarters of the display. Otherwise it reports an engagement through UserRewardsViewModelV1,
 * fills brand, offer, level and expiry text from the RewardInfoModel cached in ExRewards, and adds
 * one row per user level. setupFullHeight and onViewCreated each read the mode flag into
 * isShowOnlyHowToEarnReward, and loadHowToUserOnWebView reads it from there.
 */
package com.lorrenia.rewards.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1;
import com.lorrenia.rewards.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;

public class BSheetRewardsInactiveFragment extends BottomSheetDialogFragment {

    RewardInfoModel rewardInfoModel;
    UserRewardsViewModelV1 userRewardsViewModelV1 = null;
    ExDialog myDialog;
    WebView webview_howtouse;

    private View mFargmentView;
    private Activity mContext;


    /**
     * Level-count text from the INTENT_DATA2 argument, shown unchanged in txt_level_count when it
     * is non-empty.
     */
    String sUserLevelCount;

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
     * Defaults to false, so a missing argument selects the full reward view.
     */
    boolean isShowOnlyHowToEarnReward = false;

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        if (layoutParams != null) {
            try {
                // The argument is read again here because this runs from the show listener. If
                // reading fails, for example because there is no arguments bundle, the catch falls
                // back to the full display height.
                isShowOnlyHowToEarnReward = getArguments().getBoolean(ExIntentKeys.INTENT_DATA1);
                // Example: a 2000 px display gives 2000 - 2000/4 = 1500 px. Integer division
                // rounds the quarter down, so 2002 px gives 2002 - 500 = 1502 px.
                if (isShowOnlyHowToEarnReward)
                    layoutParams.height = windowHeight - (windowHeight/4);// three quarters of the display height
                else
                    layoutParams.height = windowHeight;
            } catch (Exception e) {
                layoutParams.height = windowHeight;
            }
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // if Dark Mode enabled
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // Both layouts must contain every view ID that onViewCreated and the helper methods
            // look up.
            mFargmentView = inflater.inflate(R.layout.fragment_bsheet_rewards_subscribe_inactive_dm, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.fragment_bsheet_rewards_subscribe_inactive, container, false);
        }
        return mFargmentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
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
        // setStyle has to run before the dialog is created in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog);

        // Firebase event
        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Info_Rewards);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();
        // The activity must be a FragmentActivity, or this cast throws.
        myDialog = new ExDialog((FragmentActivity) mContext);

        // The view model is created directly and initialised with the activity before
        // rewardEngagementApi uses it later in this method.
        userRewardsViewModelV1 = new UserRewardsViewModelV1();
        userRewardsViewModelV1.init(mContext);

        // The reward comes from the ExRewards singleton, not from the arguments, and may be null.
        // In that case only setupUserRewardLevel (whose catch absorbs the failure) and the close
        // handler run in full mode.
        rewardInfoModel = ExRewards.getInstance().getRewardInfoModel();

        try {
            // Without an arguments bundle the call throws, the catch ignores it, and the flag
            // stays false.
            isShowOnlyHowToEarnReward = getArguments().getBoolean(ExIntentKeys.INTENT_DATA1);
        } catch (Exception e) {

        }

        // In how-to mode nothing is filled in when the unlock message is null. The other sections
        // are hidden only after the message has been loaded.
        if (isShowOnlyHowToEarnReward) {
            if (ExRewards.getInstance().getRewardUnlockMsg() != null) {
                loadHowToUserOnWebView(ExRewards.getInstance().getRewardUnlockMsg());
                showOnlyHowToEarnReward();
            }
        } else {
            // An engagement call is attempted every time the view is created in full mode.
            rewardEngagementApi();
            try {
                sUserLevelCount = getArguments().getString(ExIntentKeys.INTENT_DATA2);
            } catch (Exception e) {

            }

            if (rewardInfoModel != null) {

                ((TextView) getView().findViewById(R.id.txt_brand_name)).setText(rewardInfoModel.getBrandName());

                // The offer text is replaced only when it is non-empty; otherwise the layout's
                // default text stays.
                if (rewardInfoModel.getRewardDiscountText() != null && rewardInfoModel.getRewardDiscountText().length() > 0) {
                    ((TextView) getView().findViewById(R.id.txt_offer)).setText(rewardInfoModel.getRewardDiscountText().trim());
                }

                ((TextView) getView().findViewById(R.id.txt_reward_short_dec)).setText(rewardInfoModel.getRewardShortDescription());

                if (rewardInfoModel.getRewardLevel() != null && rewardInfoModel.getRewardLevel().length() > 0) {
                    // ExCommonMethods turns the numeric level string into a display name, and "
                    // Level Reward" is appended to it.
                    String sRewardLvl = ExCommonMethods.getInstance().getUserLevelText(getActivity(), rewardInfoModel.getRewardLevel()) + " " + "Level Reward";
                    ((TextView) getView().findViewById(R.id.txt_reward_level)).setText(sRewardLvl);
                }

                if (sUserLevelCount != null && sUserLevelCount.length() > 0) {
                    ((TextView) getView().findViewById(R.id.txt_level_count)).setText(sUserLevelCount);
                }

                ImageView brandLogo = getView().findViewById(R.id.brandLogo);

                if (!TextUtils.isEmpty(rewardInfoModel.getBrandLogo())) {
                    // Glide shows the placeholder drawable while the logo loads. When the logo URL
                    // is empty the load is skipped and the layout's default image stays.
                    Glide.with(mContext)
                            .load(rewardInfoModel.getBrandLogo())
                            .placeholder(getResources().getDrawable(R.drawable.rewards_placeholder))
                            .into(brandLogo);
                }

                if (ExRewards.getInstance().getRewardUnlockMsg() != null) {
                    loadHowToUserOnWebView(ExRewards.getInstance().getRewardUnlockMsg());
                }

                // A pause value of "0" shows "Reward Expired"; any other value shows "Not
                // Activated yet".
                if (rewardInfoModel.getRewardPause().equals("0")) {
                    ((TextView) mFargmentView.findViewById(R.id.txt_reward_expiry)).setText("Reward Expired");
                } else {
                    ((TextView) mFargmentView.findViewById(R.id.txt_reward_expiry)).setText("Not Activated yet");
                }
            }
            // This runs even when rewardInfoModel is null; the method's own catch absorbs the
            // resulting exception.
            setupUserRewardLevel();

        }
        // In both modes, tapping rl_preview_bottom_sheet closes the sheet.
        mFargmentView.findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String apiCode, String response) throws JSONException {

        }

        @Override
        public void getResponseError(String apiCode, String error) {

        }
    };

    /**
     * Fills userLevelList with one row per level, starting at level 0. A null reward, a
     * non-numeric level or a missing view throws, and the exception is swallowed before the first
     * row is added, so the list stays empty.
     */
    public void setupUserRewardLevel() {
        try {
            int rewardPlaceLevel = Integer.parseInt(rewardInfoModel.getRewardLevel());
            int currentLevel = Integer.parseInt(ExSession.getInstance(getActivity()).getExplurgedLevel());

            LinearLayout userLevelList = getView().findViewById(R.id.userLevelList);
            // When the reward status is "0", rows run from 0 to the user's current level;
            // otherwise they run to the reward's level. Example: status "1", reward level 3 and
            // current level 1 give rows 0 to 3. Row 0 is achieved, row 1 is current, row 2 is
            // plain and row 3 is required.
            if (rewardInfoModel.getRewardStatus().equals("0")) {
                for (int level = 0; level <= currentLevel; level++) {
                    {
                        makeDynamicLevel(userLevelList, level, rewardPlaceLevel, currentLevel, rewardInfoModel.getRewardStatus());
                    }
                }
            } else {
                for (int level = 0; level <= rewardPlaceLevel; level++) {
                    {
                        makeDynamicLevel(userLevelList, level, rewardPlaceLevel, currentLevel, rewardInfoModel.getRewardStatus());
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Inflates one level row without attaching it, styles it for its level, and appends it to
     * viewGroup at the end, so rows appear in loop order.
     */
    private void makeDynamicLevel(LinearLayout viewGroup, int level, int rewardPlaceLevel, int currentLevel, String rewardStatus) {
        View levelRow = LayoutInflater.from(getActivity()).inflate(R.layout.view_reward_level, viewGroup, false);
        RelativeLayout rlRewardsLevelBg = levelRow.findViewById(R.id.rl_rewards_level_bg);
        ImageView img_level = levelRow.findViewById(R.id.img_level);
        ImageView img_level_selected = levelRow.findViewById(R.id.img_level_selected);
        TextView txt_cobalt_level = levelRow.findViewById(R.id.txt_cobalt_level);
        TextView txt_cobalt_level1 = levelRow.findViewById(R.id.txt_cobalt_level1);
        TextView txt_level_sub = levelRow.findViewById(R.id.txt_level_sub);

        // The level number is passed as a string to look up both the icon and the display name.
        img_level.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon3d(getActivity(), level + ""));
        String levelName = ExCommonMethods.getInstance().getUserLevelText(getActivity(), level + "") + " " + "Level";

        txt_cobalt_level.setText(levelName);

        // The required-level branch is tested first, so it wins when the required level equals the
        // current level. When the status is "0" this branch never applies.
        if (!rewardStatus.equals("0") && (level == rewardPlaceLevel)) {
            txt_cobalt_level1.setText("(Required Level)");
            txt_cobalt_level1.setTypeface(ExTextFontUtil.getTextBoldTypeface(getActivity()));
            rlRewardsLevelBg.setBackground(getResources().getDrawable(R.drawable.reward_level_corve_bg));
            // SRC_ATOP applies a fixed tint over the background drawable's painted area.
            rlRewardsLevelBg.getBackground().setColorFilter(Color.parseColor("#EDF2F5"), PorterDuff.Mode.SRC_ATOP);
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));

            img_level_selected.setImageResource(R.drawable.ic_unselected_circle_check_btn);

        } else if (level < currentLevel) {
            txt_cobalt_level1.setText("");
            rlRewardsLevelBg.setBackground(getResources().getDrawable(R.drawable.reward_achived_level_corve_bg));
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(R.color.app_blue_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(R.color.app_blue_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(R.color.app_blue_color));

            img_level_selected.setImageResource(R.drawable.ic_checked_circle_white);
            // MULTIPLY tints the white check icon with the app blue colour.
            img_level_selected.setColorFilter(ContextCompat.getColor(getActivity(), R.color.app_blue_color), PorterDuff.Mode.MULTIPLY);

        } else if (level == currentLevel) {
            txt_cobalt_level1.setText("(Current Level)");
            txt_cobalt_level1.setTypeface(ExTextFontUtil.getTextTypeface(getActivity()));
            rlRewardsLevelBg.setBackground(getResources().getDrawable(R.drawable.reward_level_corve_bg));
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(R.color.white));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(R.color.white));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(R.color.white));

            img_level_selected.setImageResource(R.drawable.ic_checked_circle_white);
            img_level_selected.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);

        } else {
            txt_cobalt_level1.setText("");
            rlRewardsLevelBg.setBackground(getResources().getDrawable(R.drawable.reward_level_corve_bg));
            rlRewardsLevelBg.getBackground().setColorFilter(Color.parseColor("#EDF2F5"), PorterDuff.Mode.SRC_ATOP);
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(R.color.normal_mode_text_sub_main_color));

            img_level_selected.setImageResource(R.drawable.ic_unselected_circle_check_btn);

        }

        // Levels 0 to 4 each get a subtitle message from ExRewards. Any higher level hides the
        // subtitle instead.
        if (level == 0) {
            txt_level_sub.setText(ExRewards.getInstance().getCobaltLevelMsg());
        } else if (level == 1) {
            txt_level_sub.setText(ExRewards.getInstance().getSilverLevelMsg());
        } else if (level == 2) {
            txt_level_sub.setText(ExRewards.getInstance().getGoldLevelMsg());
        } else if (level == 3) {
            txt_level_sub.setText(ExRewards.getInstance().getSpectraLevelMsg());
        } else if (level == 4) {
            txt_level_sub.setText(ExRewards.getInstance().getSpectraPrimeLevelMsg());
        } else {
            txt_level_sub.setVisibility(View.GONE);
        }

        viewGroup.addView(levelRow);
    }

    /**
     * Wraps the HTML fragment in a page with a justified paragraph and a text colour that matches
     * the mode, then shows it in the WebView. It also shows or hides the separator line above the
     * WebView according to the mode.
     */
    private void loadHowToUserOnWebView(String htmlText) {
        webview_howtouse = getView().findViewById(R.id.webview_rewards_how_to_use);
        webview_howtouse.setVisibility(View.VISIBLE);
        webview_howtouse.getSettings().setDefaultFontSize(14);

        try {
            // If these settings throw, they are skipped and the page still loads.
            webview_howtouse.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webview_howtouse.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview_howtouse.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } catch (Exception e) {
        }

        // A null or empty message leaves the WebView visible but with nothing loaded.
        if (!TextUtils.isEmpty(htmlText)) {
            // if Dark Mode enabled
            if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                String mimeType = "text/html";
                String encoding = "utf-8";
                // The message is inserted unescaped, so any tags in it are rendered as markup
                // inside the paragraph.
                String text = "<html><body style=\"color:white\"><p align=\"justify\">" + htmlText;
                text = text + "</p></body></html>";

                // The raw text is loaded with no base URL, so the HTML must not depend on
                // relative resources.
                webview_howtouse.loadDataWithBaseURL(null, text, mimeType, encoding, null);
                // JavaScript is enabled here so that the onPageFinished script below can run.
                webview_howtouse.getSettings().setJavaScriptEnabled(true);
                // The WebView background is set to the dark-mode card colour, so the white text
                // stays readable.
                webview_howtouse.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_mode_card_background_color));
                webview_howtouse.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Once loading finishes, the body text colour is set to white again
                        // through a javascript: URL.
                        view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                    }
                });
            } else {
                String mimeType = "text/html";
                String encoding = "utf-8";
                String text = "<html><body style=\"color:black\"><p  align=\"justify\">" + htmlText;
                text = text + "</p></body></html>";
                webview_howtouse.loadDataWithBaseURL(null, text, mimeType, encoding, null);

                webview_howtouse.getSettings().setJavaScriptEnabled(true);
                webview_howtouse.setBackgroundColor(getActivity().getResources().getColor(R.color.normal_mode_card_background_color));
                webview_howtouse.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"black\");");
                    }
                });
            }
        }

        // The separator line is hidden in how-to mode and shown in full mode.
        if (isShowOnlyHowToEarnReward) {
            mFargmentView.findViewById(R.id.line_rewards_how_to_use).setVisibility(View.GONE);
        } else {
            mFargmentView.findViewById(R.id.line_rewards_how_to_use).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the brand details, the divider and the count section, which leaves only the how-to
     * message visible.
     */
    private void showOnlyHowToEarnReward() {
        getView().findViewById(R.id.rl_brand_logo_details).setVisibility(View.GONE);
        getView().findViewById(R.id.divider).setVisibility(View.GONE);
        getView().findViewById(R.id.rl_reward_ex_count).setVisibility(View.GONE);
    }

    /**
     * Sends an engagement only when the reward and its ID are present and the network check
     * passes. Any exception from the check or the call is swallowed so the sheet still opens. This
     * fragment does not observe the result.
     */
    private void rewardEngagementApi() {
        if (rewardInfoModel != null && rewardInfoModel.getRewardID() != null) {
            try {
                if (ExCheckInternet.isNetwork(getActivity()))
                    userRewardsViewModelV1.rewardEngagement(getActivity(), rewardInfoModel.getRewardID());
            } catch (Exception e) {

            }
        }
    }
}
