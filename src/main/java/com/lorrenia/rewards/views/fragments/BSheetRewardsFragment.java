/*
 * Shows one reward's details in a full-height bottom sheet and lets the user claim it.
 * onCreateView picks a light or dark layout, onCreateDialog expands the sheet once it is shown,
 * and onViewCreated fills the views from the RewardInfoModel held by ExRewards and wires every
 * listener. Dragging the seek bar far enough calls the access-details API through
 * UserRewardsViewModelV1. responseListener then either opens the coupon link or reveals the coupon
 * code. Two boolean flags on the fragment keep the engagement request and the access request from
 * being sent again while a call is pending or has already been made.
 */
package com.lorrenia.rewards.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCustomTabUtil;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class BSheetRewardsFragment extends BottomSheetDialogFragment {


    ImageView fabRewardShare;
    ExDialog myDialog;
    RewardInfoModel rewardInfoModel;
    /**
     * The three body views in the collapsible sections (steps to redeem, terms, disclaimer) start
     * GONE, and the header click listeners use their visibility as the open or closed state of
     * each section.
     */
    TextView txt_steps_to_redeem, txt_rewards_tnc, txt_rewards_disclaimer, lbl_rewards_disclaimer;
    RelativeLayout ll_rewards_disclaimer;
    ImageView img_expand_steps_to_redeem, img_expand_tnc, img_expand_note;
    /**
     * Holds the inflated root from onCreateView, so listeners can look up views in it without
     * calling getView().
     */
    private View mFargmentView;
    /**
     * Set in onViewCreated and used for resources, session checks and the view model, so nothing
     * that reads it may run before that method.
     */
    private Activity mContext;

    /**
     * Closes the sheet when the reported state is hidden, dragging or collapsed, so any drag away
     * from the expanded state ends the dialog. Expanded and settling states leave it open.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            }
            else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
    /**
     * Created and given mContext in onViewCreated before the first network call, because both
     * request methods below call it directly.
     */
    UserRewardsViewModelV1 userRewardsViewModelV1;
    /**
     * True from the moment an access-details request is sent until responseListener handles its
     * success or error, so repeated seek-bar events send only one request.
     */
    boolean IS_API_REWARD_ACCESS_CALLING = false;
    /**
     * Looked up only inside the non-null reward branch of onViewCreated, and later read by the
     * copy button and by the success path of responseListener.
     */
    TextView txt_rewards_code;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session's dark-mode setting decides which of two layouts is inflated, so both
        // layouts must contain every view id that onViewCreated looks up.
        if(ExSession.getInstance(getActivity()).isScreenDarkMode()){
            mFargmentView = inflater.inflate(R.layout.ex_fragment_rewards_subscribe_dm, container, false);
        }else {
            mFargmentView = inflater.inflate(R.layout.ex_fragment_rewards_subscribe, container, false);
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
        // The sheet's container view can only be found once the dialog is showing, so the height
        // setup is run from the show listener and not here.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialogInterface -> {

            final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            setupFullHeight(bottomSheetDialog);

        });

        return dialog;
    }

    /**
     * Stretches the sheet's container to the display height and then forces the expanded state, so
     * the sheet opens at full size and does not stop at its peek height.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        // The height is applied only when the container already has layout params. The same params
        // object is then set back on the view so that the new height triggers a layout pass.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the library's transparent bottom-sheet dialog style before the dialog is
        // created, since setStyle has no effect once onCreateDialog has run.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.lorrenia.resources.R.style.BottomSheetTransperentDialog);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the model must be read and the view model initialised before
        // rewardEngagementApi runs, because that method checks the reward id and calls the view
        // model.
        mContext = getActivity();
        myDialog = new ExDialog(getActivity());
        rewardInfoModel = ExRewards.getInstance().getRewardInfoModel();
        userRewardsViewModelV1 = new UserRewardsViewModelV1();
        userRewardsViewModelV1.init(mContext);
        // Opening the sheet sends the engagement request straight away. Later calls from the
        // website fallback or the seek bar are absorbed by rewardEngagementApiCalling.
        rewardEngagementApi();

        txt_steps_to_redeem = getView().findViewById(R.id.txt_steps_to_redeem);
        txt_rewards_tnc = getView().findViewById(R.id.txt_rewards_tnc);
        txt_rewards_disclaimer = getView().findViewById(R.id.txt_rewards_disclaimer);
        lbl_rewards_disclaimer = getView().findViewById(R.id.lbl_rewards_disclaimer);
        img_expand_steps_to_redeem = getView().findViewById(R.id.img_expand_steps_to_redeem);
        img_expand_tnc = getView().findViewById(R.id.img_expand_tnc);
        img_expand_note = getView().findViewById(R.id.img_expand_disclaimer);
        ll_rewards_disclaimer = getView().findViewById(R.id.ll_rewards_disclaimer);

        // All sections start collapsed. The header click listeners further down open them one at a
        // time.
        txt_steps_to_redeem.setVisibility(View.GONE);
        txt_rewards_tnc.setVisibility(View.GONE);
        txt_rewards_disclaimer.setVisibility(View.GONE);

        fabRewardShare = (ImageView) getView().findViewById(R.id.fab_reward_share);
        // The share button is hidden, but its listener stays attached, so it works if the view is
        // made visible.
        fabRewardShare.setVisibility(View.GONE);

        fabRewardShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Shares only the coupon code as plain text through the system chooser, titled
                    // with the app name. When the model or its code is null, nothing happens, and
                    // any exception from starting the chooser is caught and ignored.
                    if (rewardInfoModel!=null && rewardInfoModel.getRewardCouponCode() != null ) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        String shareBody = rewardInfoModel.getRewardCouponCode();
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                shareBody);
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
                    }
                }catch (Exception e){

                }
            }
        });


        // Every reward-specific view below is filled only when ExRewards returned a model. Without
        // one, the layout keeps its default contents, and txt_rewards_code stays unassigned.
        if(rewardInfoModel!=null){
            ((TextView)getView().findViewById(R.id.txt_brand_name)).setText(rewardInfoModel.getBrandName());

            // Blank or null discount text leaves the layout's default text in place. Otherwise the
            // value is trimmed before display.
            if(rewardInfoModel.getRewardDiscountText()!=null && rewardInfoModel.getRewardDiscountText().length()>0){
                ((TextView)getView().findViewById(R.id.txt_offer)).setText(rewardInfoModel.getRewardDiscountText().trim());
            }

            ((TextView)getView().findViewById(R.id.txt_reward_short_dec)).setText(rewardInfoModel.getRewardShortDescription());
            ((TextView)getView().findViewById(R.id.txt_reward_cat)).setText(rewardInfoModel.getCategoryName());

            // The same expiry string is formatted twice, here as a duration-style label by
            // convertDateToDurationForReward, and again further down as a validity date.
            if(rewardInfoModel.getRewardExpiryDate()!=null && rewardInfoModel.getRewardExpiryDate().length()>0){

                String expiryDate = ExDateTimeUtils.convertDateToDurationForReward(rewardInfoModel.getRewardExpiryDate());
                ((TextView)getView().findViewById(R.id.txt_reward_expiry)).setText(expiryDate);
            }

            txt_rewards_code = getView().findViewById(R.id.txt_rewards_code);
            // The reward-type row is shown only for a non-empty type and hidden otherwise, so the
            // sheet has no empty labelled row.
            if(rewardInfoModel.getRewardType()!=null && rewardInfoModel.getRewardType().length()>0){

                ((TextView)getView().findViewById(R.id.txt_rewards_type)).setText(rewardInfoModel.getRewardType());
                getView().findViewById(R.id.ll_rewards_type).setVisibility(View.VISIBLE);
            }else{
                getView().findViewById(R.id.ll_rewards_type).setVisibility(View.GONE);
            }


            // Blank usage text leaves the layout's default text in place.
            if(rewardInfoModel.getRewardUsage()!=null && rewardInfoModel.getRewardUsage().length()>0){
                ((TextView)getView().findViewById(R.id.txt_rewards_usage)).setText(rewardInfoModel.getRewardUsage());
            }



            // A non-empty website shows the row. The value "N/A", compared ignoring case, is shown
            // as plain text with no link colour and no click listener. Any other value is coloured
            // blue and opens when tapped.
            if(rewardInfoModel.getRewardWebsite()!=null && rewardInfoModel.getRewardWebsite().length()>0){
                getView().findViewById(R.id.ll_rewards_website).setVisibility(View.VISIBLE);

                if(rewardInfoModel.getRewardWebsite().equalsIgnoreCase("N/A")){
                    ((TextView)getView().findViewById(R.id.txt_rewards_website)).setText(rewardInfoModel.getRewardWebsite());
                }else{
                    ((TextView)getView().findViewById(R.id.txt_rewards_website)).setText(rewardInfoModel.getRewardWebsite());
                    ((TextView)getView().findViewById(R.id.txt_rewards_website)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                    getView().findViewById(R.id.txt_rewards_website).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The link opens in a Custom Tab with a hiding URL bar, no title
                                // and sharing off, and the sheet is dismissed afterwards.
                                CustomTabsIntent mCustomTabsIntent =
                                        new CustomTabsIntent.Builder().setUrlBarHidingEnabled(true)
                                                .setShowTitle(false)
                                                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                                .build();
                                ExCustomTabUtil.launchCustomTab(mCustomTabsIntent, getContext(), rewardInfoModel.getRewardWebsite());
                                dismiss();
                            }catch (Exception e){
                                // When the Custom Tab launch throws, the site opens in the app's
                                // own ExWebviewActivity under the "link_url" extra, and this path
                                // does not dismiss the sheet. The engagement call here does
                                // nothing if one was already sent when the sheet opened.
                                if(getActivity()!=null){
                                    rewardEngagementApi();
                                    Intent fullScreenIntent = new Intent(getActivity(), ExWebviewActivity.class);
                                    fullScreenIntent.putExtra("link_url", rewardInfoModel.getRewardWebsite());
                                    startActivity(fullScreenIntent);
                                }
                            }
                        }
                    });
                }
            }else{
                getView().findViewById(R.id.ll_rewards_website).setVisibility(View.GONE);
            }

            if(rewardInfoModel.getRewardExpiryDate()!=null && rewardInfoModel.getRewardExpiryDate().length()>0){
                // The validity row uses a second format of the same expiry string checked above.
                String validTill = ExDateTimeUtils.convertFromDateTimeToDateth(rewardInfoModel.getRewardExpiryDate());
                ((TextView)getView().findViewById(R.id.txt_rewards_validity)).setText(validTill);
            }


            // getApplicableIn is a comma-separated list, and getApplicableInMsg is the shorter
            // text shown for it. Their item counts decide whether a tappable "+N more" suffix is
            // added.
            if(rewardInfoModel.getApplicableIn()!=null && rewardInfoModel.getApplicableIn().length()>0){

                // Example: "A,B,C,D" against a message "A,B" gives 4 − 2 = 2, so the text reads
                // "A,B +2 more". If the message is null, split throws, the count stays 0, and the
                // plain-message branch is used.
                int remainingPlaceCount = 0;
                try {
                    String[] addresses = rewardInfoModel.getApplicableIn().split(",");
                    String[] addressMessage = rewardInfoModel.getApplicableInMsg().split(",");
                    remainingPlaceCount = addresses.length - addressMessage.length;
                }catch (Exception e){
                }

                getView().findViewById(R.id.ll_rewards_applicable_In).setVisibility(View.VISIBLE);
                // Builds two spans at the 13-sized dimension: the message in the theme's text
                // colour, dark or light, then the suffix in blue. Both are set to a normal style
                // so they match the rest of the sheet.
                if(remainingPlaceCount>0){
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString categoryHeading = new SpannableString(rewardInfoModel.getApplicableInMsg());
                    categoryHeading.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(com.lorrenia.resources.R.dimen.text_13)), 0,categoryHeading.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    if(ExSession.getInstance(mContext).isScreenDarkMode()){
                        categoryHeading.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color)), 0,categoryHeading.length(), 0);
                    }else{
                        categoryHeading.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.reward_text_color)), 0,categoryHeading.length(), 0);
                    }
                    categoryHeading.setSpan(new StyleSpan(Typeface.NORMAL), 0, categoryHeading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(categoryHeading);

                    SpannableString categoryValue = new SpannableString(" +" + remainingPlaceCount +" more");
                    categoryValue.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(com.lorrenia.resources.R.dimen.text_13)), 0,categoryValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    categoryValue.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x)), 0,categoryValue.length(), 0);
                    categoryValue.setSpan(new StyleSpan(Typeface.NORMAL), 0, categoryValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(categoryValue);

                    ((TextView)getView().findViewById(R.id.txt_rewards_applicable_In)).setText(spannable, TextView.BufferType.SPANNABLE);
                    // Only the suffixed text is tappable. It shows a tooltip with the full
                    // applicable-in list, and the tooltip's callback is ignored.
                    getView().findViewById(R.id.txt_rewards_applicable_In).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExToast.showRewardsToolTipView(mContext, v, rewardInfoModel.getApplicableIn(), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean postiveClick) {

                                }
                            });
                        }
                    });
                }else{
                    ((TextView)getView().findViewById(R.id.txt_rewards_applicable_In)).setText(rewardInfoModel.getApplicableInMsg());
                }
            }else if(rewardInfoModel.getApplicableInMsg()!=null && rewardInfoModel.getApplicableInMsg().length()>0){
                ((TextView)getView().findViewById(R.id.txt_rewards_applicable_In)).setText(rewardInfoModel.getApplicableInMsg());
            }else{
                // Reached only when both the list and the message are empty, so the whole row is
                // hidden.
                getView().findViewById(R.id.ll_rewards_applicable_In).setVisibility(View.GONE);
            }

            // The section header takes its own heading text from the model. The body goes through
            // loadTextOnWebView and stays hidden until the header is tapped.
            if(rewardInfoModel.getStepsToRedeem()!=null && rewardInfoModel.getStepsToRedeem().length()>0){
                getView().findViewById(R.id.ll_steps_to_redeem).setVisibility(View.VISIBLE);
                ((TextView)getView().findViewById(R.id.lbl_steps_to_redeem)).setText(rewardInfoModel.getRedeemStepHeading());
                loadTextOnWebView(txt_steps_to_redeem, rewardInfoModel.getStepsToRedeem());
            }else{
                getView().findViewById(R.id.ll_steps_to_redeem).setVisibility(View.GONE);
            }


            // Terms follow the same rule as the steps above: the section is shown only for
            // non-empty text and uses the model's own heading.
            if(rewardInfoModel.getRewardTNC()!=null && rewardInfoModel.getRewardTNC().length()>0){
                getView().findViewById(R.id.ll_rewards_tnc).setVisibility(View.VISIBLE);
                ((TextView)getView().findViewById(R.id.lbl_rewards_tnc)).setText(rewardInfoModel.getRewardTNCHeading());
                loadTextOnWebView(txt_rewards_tnc, rewardInfoModel.getRewardTNC());
            }else{
                getView().findViewById(R.id.ll_rewards_tnc).setVisibility(View.GONE);
            }

            // The master-data row is read from the local database off the main thread. The
            // disclaimer views are then updated on the UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any failure here is caught by the outer catch and swallowed, leaving the
                        // disclaimer row as the layout defines it. That includes a database error,
                        // or getActivity() returning null after the fragment detaches.
                        final MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored data is a JSON string. Nothing changes unless it
                                // parses and its status key is true.
                                if (masterData != null && masterData.getData() != null && masterData.getData().length()>0) {
                                    String masterDatastr = masterData.getData();
                                    if(masterDatastr!=null){
                                        try{
                                            if(masterDatastr.length()>0){
                                                JSONObject jsonObject = new JSONObject(masterDatastr);
                                                boolean statusCode = jsonObject.optBoolean(ExApiKeys.Key_status);
                                                if(statusCode){
                                                    String Disclaimer_Msg = jsonObject.optString(ExApiKeys.Disclaimer_Msg);
                                                    String Disclaimer_Heading = jsonObject.optString(ExApiKeys.Disclaimer_Heading);
                                                    // The disclaimer is shown only when both its message
                                                    // and its heading are non-empty. Otherwise the row
                                                    // is hidden, so a heading never appears without a
                                                    // body.
                                                    if(!TextUtils.isEmpty(Disclaimer_Msg) && !TextUtils.isEmpty(Disclaimer_Heading)){
                                                        ll_rewards_disclaimer.setVisibility(View.VISIBLE);
                                                        lbl_rewards_disclaimer.setText(Disclaimer_Heading);
                                                        loadTextOnWebView(txt_rewards_disclaimer, Disclaimer_Msg);
                                                    }else {
                                                        ll_rewards_disclaimer.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }catch (Exception e){

                                        }
                                    }

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });

            // Glide loads the brand logo from whatever getBrandLogo returns and binds it to this
            // image view.
            ImageView brandLogo = getView().findViewById(R.id.brandLogo);
            Glide.with(mContext)
                    .load(rewardInfoModel.getBrandLogo())
                    .into(brandLogo);

        }

        // Copies the current text of txt_rewards_code, which holds a code only after a successful
        // access response has filled it in.
        getView().findViewById(R.id.txt_rewards_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipBoard(txt_rewards_code);
            }
        });

        // Claiming is a slide gesture, not a button tap.
        final SeekBar seekBarClaimReward = (SeekBar) getView().findViewById(R.id.seekBarClaimReward);
        seekBarClaimReward.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // At progress 90 or more, the bar and its hint are swapped for a spinner, and both
                // requests are started. Later progress events, such as 91 to 100 during the same
                // drag, are ignored by the two flags. getResponseError resets the bar to 0 and
                // shows it again.
                if(progress>=90){
                    getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.txt_rewards_seek).setVisibility(View.GONE);
                    seekBarClaimReward.setVisibility(View.GONE);
                    rewardEngagementApi();
                    apiRewardsAccessDetails(rewardInfoModel);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The three section headers work as an accordion. Tapping an open section closes it, and
        // tapping a closed one opens it, rotates its arrow and closes the other two, so at most
        // one section is open at a time.
        getView().findViewById(R.id.rl_rewards_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_rewards_disclaimer.getVisibility() == View.VISIBLE) {
                    isExpanded(false, img_expand_note);
                    viewIsExpanded(txt_rewards_disclaimer, false);
                }else{
                    isExpanded(true, img_expand_note);
                    viewIsExpanded(txt_rewards_disclaimer, true);

                    isExpanded(false, img_expand_steps_to_redeem);
                    viewIsExpanded(txt_steps_to_redeem, false);

                    isExpanded(false, img_expand_tnc);
                    viewIsExpanded(txt_rewards_tnc, false);
                }


            }
        });

        // Same accordion rule as the disclaimer header, applied to the terms section.
        getView().findViewById(R.id.rl_rewards_tnc1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_rewards_tnc.getVisibility() == View.VISIBLE) {
                    isExpanded(false, img_expand_tnc);
                    viewIsExpanded(txt_rewards_tnc, false);
                }else{
                    isExpanded(true, img_expand_tnc);
                    viewIsExpanded(txt_rewards_tnc, true);

                    isExpanded(false, img_expand_steps_to_redeem);
                    viewIsExpanded(txt_steps_to_redeem, false);

                    isExpanded(false, img_expand_note);
                    viewIsExpanded(txt_rewards_disclaimer, false);
                }
            }
        });

        // Same accordion rule, applied to the steps-to-redeem section.
        getView().findViewById(R.id.rl_steps_to_redeem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_steps_to_redeem.getVisibility() == View.VISIBLE) {
                    isExpanded(false, img_expand_steps_to_redeem);
                    viewIsExpanded(txt_steps_to_redeem, false);
                }else{
                    isExpanded(true, img_expand_steps_to_redeem);
                    viewIsExpanded(txt_steps_to_redeem, true);

                    isExpanded(false, img_expand_tnc);
                    viewIsExpanded(txt_rewards_tnc, false);

                    isExpanded(false, img_expand_note);
                    viewIsExpanded(txt_rewards_disclaimer, false);

                }
            }
        });


        // Tapping the area with this id closes the sheet.
        mFargmentView.findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



    }

    /**
     * Sends the access-details request only while the fragment is attached and no earlier request
     * is pending. The flag is set before the call and cleared only in responseListener, so it must
     * reach one of its two methods.
     */
    private void apiRewardsAccessDetails(RewardInfoModel rewardInfoModel) {
        if(getActivity()!=null){
            if (!IS_API_REWARD_ACCESS_CALLING) {
                try {
                    IS_API_REWARD_ACCESS_CALLING = true;
                    try {
                        // The analytics event is logged inside its own try so that a logging
                        // failure cannot stop the request.
                        ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_EXP_REWARD_SWIPE);
                    }catch (Exception e){
                    }
                    userRewardsViewModelV1.callRewardsAccessDetailsApi(getActivity(), rewardInfoModel, responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Logs a copy event and trims the view's text. Empty text is skipped silently. Otherwise the
     * text goes to the system clipboard as plain text labelled "WordKeeper", and a centred toast
     * confirms it.
     */
    private void copyToClipBoard( TextView view) {
        try {
            ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_EXP_REWARD_COPY);
        }catch (Exception e){
        }
        String text = view.getText().toString().trim();
        if (text != null && text.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("WordKeeper", text);
            clipboard.setPrimaryClip(clip);
            ExToast.showToastCenter(getActivity(), "Copied to Clipboard");
        }

    }

    /**
     * Sets the raw content on the view, with the app's link colour and a link movement method so
     * that any clickable link spans in the text respond to taps. The content is also written to
     * the log.
     */
    private void loadTextOnWebView(TextView myWebView, String content) {

        String sFinalData = "<html><body><p align=\"justify\">"+content;
        myWebView.setLinkTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        myWebView.setMovementMethod(LinkMovementMethod.getInstance());
        myWebView.setText(content);
        ExLog.ShowELog("BSheetRewardsFragment", "BSheetRewardsFragment loadTextOnWebView content : " + content);
    }

    /**
     * Handles the results of requests made with this listener. Success is acted on only for the
     * rewardAccessDetails request code, and any other code is ignored.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String response, String apiRequestCode) throws JSONException {
            final String api_request_code = apiRequestCode;
            if (api_request_code.equalsIgnoreCase(ExApiUrls.RewardModulEAN.rewardAccessDetails.name())) {
                // The progress dialog is closed and the flag cleared before the attachment check.
                // A response that arrives after the fragment detaches still allows a new request.
                myDialog.CancelProgressDialog();
                IS_API_REWARD_ACCESS_CALLING = false;
                if(getActivity()==null || getView()==null){
                    return;
                }

                // When the status equals "1", the coupon link is opened and the sheet dismissed,
                // and the spinner is left running because the sheet is going away. A null link
                // leaves the spinner showing. Any other status shows the code in place.
                if(rewardInfoModel!=null && rewardInfoModel.getRewardTypeStatus().equals("1")) {
                    if(rewardInfoModel.getRewardCouponLink()!=null) {
                        try {

                            CustomTabsIntent mCustomTabsIntent =
                                    new CustomTabsIntent.Builder().setUrlBarHidingEnabled(true)
                                            .setShowTitle(false)
                                            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                            .build();
                            ExCustomTabUtil.launchCustomTab(mCustomTabsIntent, getContext(), rewardInfoModel.getRewardCouponLink());
                            dismiss();
                        } catch (Exception e) {
                            // If the Custom Tab cannot launch, the link opens in ExWebviewActivity
                            // and the sheet is still dismissed. A second failure is swallowed.
                            try {
                                Intent fullScreenIntent = new Intent(getActivity(), ExWebviewActivity.class);
                                fullScreenIntent.putExtra("link_url", rewardInfoModel.getRewardCouponLink());
                                startActivity(fullScreenIntent);
                                dismiss();
                            }catch (Exception ex){

                            }

                        }
                    }
                }else{
                    // Replaces the spinner with the coupon code and reveals the copy button, which
                    // copies from this same text view.
                    txt_rewards_code.setText(rewardInfoModel.getRewardCouponCode());
                    getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                    getView().findViewById(R.id.txt_rewards_copy).setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void getResponseError(String errorMSg, String apiRequestCode) {
            // On error, the spinner is hidden and the seek bar and hint text are shown again. The
            // flag is cleared, so a later apiRewardsAccessDetails call can start again.
            myDialog.CancelProgressDialog();
            try {
                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                SeekBar seekBarClaimReward = (SeekBar) getView().findViewById(R.id.seekBarClaimReward);
                seekBarClaimReward.setProgress(0);
                seekBarClaimReward.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.txt_rewards_seek).setVisibility(View.VISIBLE);
            }catch (Exception e){

            }
            IS_API_REWARD_ACCESS_CALLING = false;

        }
    };

    boolean rewardEngagementApiCalling = false;
    /**
     * The flag is set before the network check and is never cleared in this class. Each fragment
     * instance therefore attempts the engagement request at most once, and an offline first
     * attempt is not retried when the website fallback or the seek bar calls this again.
     */
    private void rewardEngagementApi()  {
        if(!rewardEngagementApiCalling && rewardInfoModel!=null && rewardInfoModel.getRewardID()!=null) {
            rewardEngagementApiCalling = true;
            try {
                if (ExCheckInternet.isNetwork(getActivity())) {
                    userRewardsViewModelV1.rewardEngagement(getActivity(), rewardInfoModel.getRewardID());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rotates the section arrow to 90 degrees when open and back to 0 when closed, animating over
     * 200 ms.
     */
    private void isExpanded(boolean isExpanded, ImageView cardView_icon) {
        if (isExpanded) {
            cardView_icon.animate().rotation(90).setDuration(200);
        }else{
            cardView_icon.animate().rotation(0).setDuration(200);
        }
    }

    /**
     * Open means VISIBLE and closed means GONE, so a closed section takes no space in the layout.
     */
    private void viewIsExpanded(View cardView, boolean isExpanded) {
        if (isExpanded) {
            cardView.setVisibility(View.VISIBLE);
        }else {
            cardView.setVisibility(View.GONE);
        }
    }
}
