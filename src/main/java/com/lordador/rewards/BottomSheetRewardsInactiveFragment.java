/*
 * Shows a full-height bottom sheet for a reward that is not active, with its brand details, an
 * expiry label, an unlock message rendered in a WebView and a ladder of user levels. onCreate sets
 * the sheet style and logs an analytics event, onCreateView inflates a dark or light layout, and
 * onCreateDialog waits for the dialog to show before it expands the sheet and attaches a callback
 * that closes it. onActivityCreated then reads the reward from the ExProfile singleton and sends
 * an engagement call. It also reads the fragment arguments and either shows only the unlock
 * message or fills every section. The root view saved in onCreateView and the reward model are
 * shared by all later steps.
 */
package com.lordador.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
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

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;

@Deprecated
public class BottomSheetRewardsInactiveFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in onActivityCreated, so it is null before that point; it is used as the Glide
     * context for the brand logo.
     */
    private Activity mContext;
    /**
     * Root view saved by onCreateView; onActivityCreated and its helpers look up child views
     * through it or through getView().
     */
    private View mFargmentView;
    MyDialog myDialog;
    RewardInfoModel rewardInfoModel;
    /**
     * Taken from the INTENT_DATA2 argument and shown as-is, but only when it is non-null and
     * non-empty.
     */
    String sUserLevelCount;
    FrameLayout frame_rewards_how_to_use;


    /**
     * Dismisses the sheet on hidden, dragging or collapsed, so the sheet only ever stays fully
     * expanded, and any drag by the user closes it instead of moving it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Read from the INTENT_DATA1 argument; it stays false when there are no arguments, because the
     * lookup failure is swallowed.
     */
    boolean isShowOnlyHowToEarnReward = false;


    /**
     * Sets the sheet container's height to the full display height, expands it and attaches the
     * dismissing callback. If the container has no layout params, the height is left as it was,
     * but the state and callback are still applied.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
    }

    /**
     * The dark and light layouts must define the same view ids, because onActivityCreated and the
     * helpers look them up without checking which layout was used.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(ExSession.getInstance(getActivity()).isScreenDarkMode()){
            mFargmentView = inflater.inflate(R.layout.fragment_rewards_subscribe_inactive_dark_mode, container, false);
        }else{
            mFargmentView = inflater.inflate(R.layout.fragment_rewards_subscribe_inactive, container, false);
        }
        return mFargmentView;
    }


    /**
     * Only delegates to the superclass; no extra cleanup runs on dismiss.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet container is looked up inside the show listener, because the full-height setup
        // needs the container of the dialog that is being shown.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to apply to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Info_Rewards);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the saved root view and getView() are
        // already available here.
        mContext = getActivity();
        myDialog = new MyDialog(mContext);

        // The reward comes from the profile singleton, not from the arguments, so it may be null
        // if nothing was stored there.
        rewardInfoModel = ExProfile.getInstance().getRewardInfoModel();
        // Sent before the arguments are read, so it goes out in both display modes, but only when
        // a reward with a non-null id is present.
        rewardEngagementApi();
        try {
            // If getArguments() returns null, the exception is caught and the flag keeps its
            // default of false.
            isShowOnlyHowToEarnReward = getArguments().getBoolean(ExIntentKeys.INTENT_DATA1);
        } catch (Exception ex) {
        }

        frame_rewards_how_to_use = mFargmentView.findViewById(R.id.frame_rewards_how_to_use);

        // In this mode the other sections are hidden only when an unlock message exists; without
        // one, the layout is shown unchanged and unfilled.
        if (isShowOnlyHowToEarnReward) {
            if (ExProfile.getInstance().getRewardUnlockMsg() != null) {
                TextView txt_rewards_how_to_use = getView().findViewById(R.id.txt_rewards_how_to_use);
                loadTextOnWebView(txt_rewards_how_to_use, ExProfile.getInstance().getRewardUnlockMsg());
                showOnlyHowToEarnReward();
            }
        } else {
            try {
                sUserLevelCount = getArguments().getString(ExIntentKeys.INTENT_DATA2);
            } catch (Exception ex) {
            }

            // When the reward is null, the detail views keep their layout defaults, and
            // setupUserRewardLevel still runs but fails inside its own try, so no level rows are
            // added.
            if (rewardInfoModel != null) {
                ((TextView) getView().findViewById(R.id.txt_brand_name)).setText(rewardInfoModel.getBrandName());
                if (rewardInfoModel.getRewardDiscountText() != null && rewardInfoModel.getRewardDiscountText().length() > 0) {
                    ((TextView) getView().findViewById(R.id.txt_offer)).setText(rewardInfoModel.getRewardDiscountText().trim());
                }
                if (rewardInfoModel.getRewardLevel() != null && rewardInfoModel.getRewardLevel().length() > 0) {
                    // The level id is turned into a display name and suffixed, for example a name
                    // X becomes "X Level Reward".
                    String sRewardLevel = ExCommonMethods.getInstance().getUserLevelText(getActivity(), rewardInfoModel.getRewardLevel()) + " Level Reward";
                    ((TextView) getView().findViewById(R.id.txt_reward_level)).setText(sRewardLevel);
                }
                if (sUserLevelCount != null && sUserLevelCount.length() > 0) {
                    ((TextView) getView().findViewById(R.id.txt_level_count)).setText(sUserLevelCount);
                }

                ImageView iv_brand_logo = getView().findViewById(R.id.brandLogo);
                // The logo is requested only for a non-empty URL; the placeholder drawable shows
                // while it loads.
                if (!TextUtils.isEmpty(rewardInfoModel.getBrandLogo()))
                    Glide.with(mContext).load(rewardInfoModel.getBrandLogo()).placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.rewards_placeholder)).into(iv_brand_logo);

                if (ExProfile.getInstance().getRewardUnlockMsg() != null) {
                    TextView txt_rewards_how_to_use = getView().findViewById(R.id.txt_rewards_how_to_use);
                    loadTextOnWebView(txt_rewards_how_to_use, ExProfile.getInstance().getRewardUnlockMsg());
                }

                // A pause value of "0" is shown as expired, and any other value as not yet
                // activated. A null pause value is shown as not yet activated.
                if("0".equals(rewardInfoModel.getRewardPause())) {
                    ((TextView) mFargmentView.findViewById(R.id.txt_reward_expiry)).setText("Reward Expired");
                }else{
                    ((TextView) mFargmentView.findViewById(R.id.txt_reward_expiry)).setText("Not Activated yet");
                }
            }

            // Runs whether or not the reward was found.
            setupUserRewardLevel();
        }

        // Tapping this view closes the sheet, in either display mode.
        mFargmentView.findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds one row per level, starting at level 0. Status "0" draws rows up to the user's level;
     * any other status draws rows up to the reward's level. Example: reward level 3, user level 1
     * and status "1" give rows 0 to 3, styled achieved, current, locked and required. A null or
     * non-numeric level aborts silently before any row is added.
     */
    public void setupUserRewardLevel() {
        try {


            int iRewardLevel = Integer.parseInt(rewardInfoModel.getRewardLevel());
            int iUerLevel = Integer.parseInt(ApplicationClass.getSession().getExplurgedLevel());
            LinearLayout userLevelList = ((LinearLayout) (getView().findViewById(R.id.userLevelList)));
            // A null reward status throws here and is caught below, which leaves the list empty.
            if(rewardInfoModel.getRewardStatus().equals("0")) {
                for (int i = 0; i <= iUerLevel; i++) {
                    makeDynamicLevel(userLevelList, i, iRewardLevel, iUerLevel, rewardInfoModel.getRewardStatus());
                }

            }else{
                for (int i = 0; i <= iRewardLevel; i++) {
                    makeDynamicLevel(userLevelList, i, iRewardLevel, iUerLevel,rewardInfoModel.getRewardStatus());
                }
            }

        }catch(Exception ex){}

    }

    /**
     * Inflates one level row and applies the first matching style: required, achieved, current,
     * then locked. Because the required check comes first, a reward level equal to the user's
     * level with a status other than "0" is labelled "(Required Level)", not "(Current Level)".
     */
    private void makeDynamicLevel(LinearLayout userLevelList, int currentLevelId, int iRewardLevel, int iUerLevel, String status) {
        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_reward_level, userLevelList, false);
        RelativeLayout rl_rewards_level_bg = childView.findViewById(R.id.rl_rewards_level_bg);
        ImageView img_level = (ImageView) childView.findViewById(R.id.img_level);
        ImageView img_level_selected = (ImageView) childView.findViewById(R.id.img_level_selected);
        TextView txt_cobalt_level = (TextView) childView.findViewById(R.id.txt_cobalt_level);
        TextView txt_cobalt_level1 = (TextView) childView.findViewById(R.id.txt_cobalt_level1);
        TextView txt_level_sub = (TextView) childView.findViewById(R.id.txt_level_sub);

        // The numeric level id is passed as a string to both the icon and the name lookups.
        img_level.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon3d(getActivity(), ""+currentLevelId));

        txt_cobalt_level.setText(ExCommonMethods.getInstance().getUserLevelText(getActivity(), ""+currentLevelId) + " Level");

        if(!status.equals("0") && currentLevelId == iRewardLevel){

            // The required row uses bold text and a light grey tint, and it keeps the unchecked
            // icon even though it is highlighted.
            txt_cobalt_level1.setText("(Required Level)");
            txt_cobalt_level1.setTypeface(ExTextFontUtil.getTextBoldTypeface(getActivity()));

            rl_rewards_level_bg.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.reward_level_corve_bg));
            rl_rewards_level_bg.getBackground().setColorFilter(Color.parseColor("#EDF2F5"), PorterDuff.Mode.SRC_ATOP);
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            img_level_selected.setImageResource(com.lorrenia.resources.R.drawable.ic_unselected_circle_check_btn);

        }else if (currentLevelId < iUerLevel) {

            // Levels below the user's level are drawn as achieved, with blue text and a
            // blue-tinted check.
            txt_cobalt_level1.setText("");
            rl_rewards_level_bg.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.reward_achived_level_corve_bg));
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            img_level_selected.setImageResource(com.lorrenia.resources.R.drawable.ic_checked_circle_white);
            img_level_selected.setColorFilter(ContextCompat.getColor(getActivity(), com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.MULTIPLY);

        } else if (currentLevelId == iUerLevel) {
            // The user's own level gets white text and a white check over the plain background.
            txt_cobalt_level1.setText("(Current Level)");
            txt_cobalt_level1.setTypeface(ExTextFontUtil.getTextTypeface(getActivity()));
            rl_rewards_level_bg.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.reward_level_corve_bg));
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.white));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.white));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.white));
            img_level_selected.setImageResource(com.lorrenia.resources.R.drawable.ic_checked_circle_white);
            img_level_selected.setColorFilter(ContextCompat.getColor(getActivity(), com.lorrenia.resources.R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            // Any other level above the user's is greyed out, in the same style as the required
            // row but without its label.
            txt_cobalt_level1.setText("");
            rl_rewards_level_bg.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.reward_level_corve_bg));
            rl_rewards_level_bg.getBackground().setColorFilter(Color.parseColor("#EDF2F5"), PorterDuff.Mode.SRC_ATOP);
            txt_cobalt_level.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            txt_cobalt_level1.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            txt_level_sub.setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
            img_level_selected.setImageResource(com.lorrenia.resources.R.drawable.ic_unselected_circle_check_btn);
        }

        // Levels 0 to 4 each get a subtitle from the profile; for any higher id the subtitle is
        // hidden.
        if (currentLevelId == 0) {
            txt_level_sub.setText(ExProfile.getInstance().getCobaltLevelMsg());
        } else if (currentLevelId == 1) {
            txt_level_sub.setText(ExProfile.getInstance().getSilverLevelMsg());
        } else if (currentLevelId == 2) {
            txt_level_sub.setText(ExProfile.getInstance().getGoldLevelMsg());
        } else if (currentLevelId == 3) {
            txt_level_sub.setText(ExProfile.getInstance().getSpectraLevelMsg());
        } else if (currentLevelId == 4) {
            txt_level_sub.setText(ExProfile.getInstance().getSpectraPrimeLevelMsg());
        }else{
            txt_level_sub.setVisibility(View.GONE);
        }

        // Rows are appended in loop order, so the list reads from level 0 upward.
        userLevelList.addView(childView);
    }

    /**
     * Fills the TextView from the HTML first, then hides it and shows the message in the WebView
     * instead. Inter-word justification is set only on Android 8.0 (API 26) and later, where
     * setJustificationMode exists.
     */
    private void loadTextOnWebView(TextView txt_rewards_how_to_use, String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            txt_rewards_how_to_use.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txt_rewards_how_to_use.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));

        // Wraps the fragment in a justified paragraph inside a minimal html and body document, so
        // the WebView also justifies the text.
        html = "<p align=\"justify\">" + html;
        html += "</p>";
        html = "<html><body>" + html + "</body></html>";
        WebView webView = (WebView) getView().findViewById(R.id.webview_rewards_how_to_use);

        txt_rewards_how_to_use.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // The WebView is given a default font size of 14.
        webView.getSettings().setDefaultFontSize(14);
        // Any failure while applying these settings is ignored, so the content is still loaded
        // below.
        try {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }catch (Exception ex){

        }

        // Loaded with a null base URL and no history URL, as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);


        // In dark mode, JavaScript is enabled so that the page-finished hook can turn the body
        // text white over the dark card background set below.
        if(ExSession.getInstance(getActivity()).isScreenDarkMode()){
            // enable JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            webView.setWebViewClient(new WebViewClient(){
                @Override public void onPageFinished(WebView view, String url) {
                    // inject javascript that makes the body text white
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                }
            });
        }

    }

    /**
     * Hides the brand, divider and count sections, leaving only the unlock message visible.
     */
    private void showOnlyHowToEarnReward() {
        getView().findViewById(R.id.rl_brand_logo_details).setVisibility(View.GONE);
        getView().findViewById(R.id.divider).setVisibility(View.GONE);
        getView().findViewById(R.id.rl_reward_ex_count).setVisibility(View.GONE);
    }



    /**
     * Both callbacks have empty bodies, so any response or error passed to them is dropped.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String responseFrom) throws JSONException {

        }

        @Override
        public void getResponseError(String error, String responseFrom) {


        }
    };
    /**
     * rewardEngagementApi sends the call only while this flag is false.
     */
    boolean rewardEngagementApiCalling = false;
    UserRewardsViewModelV1 userRewardsViewModelV1 = new UserRewardsViewModelV1();

    /**
     * Sends the engagement event for the current reward id through the view model; the result is
     * not read here.
     */
    private void rewardEngagementApi() {
        if(rewardEngagementApiCalling == false && rewardInfoModel != null && rewardInfoModel.getRewardID() != null) {
            userRewardsViewModelV1.rewardEngagement(getActivity(), rewardInfoModel.getRewardID());
        }
    }


}
