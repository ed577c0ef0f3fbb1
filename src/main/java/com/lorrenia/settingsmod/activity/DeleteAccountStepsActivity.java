/*
 * Runs a multi-step account deactivation or deletion flow whose screens come from a JSON array
 * passed in the launching intent. makeViews clears the content frame and builds the step at
 * stepsArrayIdx in code: reason checkboxes with an optional free-text box, or an HTML description,
 * plus a password field on the step that has no cancel label. handleNextButton and handleBackpress
 * move the index and call makeViews again. The selected reason IDs, the free text and the password
 * views are kept in fields so they outlive each rebuild. passwordVerifyRequest sends them through
 * DeleteDeactivateRepo, and responseListener routes the reply to parsePasswordVerifyResponse or,
 * for the forgot-password call, opens ForgotPasswordActivity.
 */
package com.lorrenia.settingsmod.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.settingsmod.DeleteDeactivateRepo;
import com.lorrenia.settingsmod.SettingsLibrary;
import com.lordador.activitys.login.views.ForgotPasswordActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the steps of one request type. The toolbar and frame container come from
 * ExBaseActivity, and every step's view tree is built in code rather than from a layout file.
 */
public class DeleteAccountStepsActivity extends ExBaseActivity {
    private RelativeLayout relDelDeactStepsParent;
    private FrameLayout content_frame;
    private TextViewMediumFont btn_delete_continue,btn_cancel;
    private ExDialog myDialog ;
    /**
     * requestType "1" logs deactivate analytics events, and "2" logs delete events and also
     * requires a reason on step 1. steps is the raw JSON text, and makeViews parses it again on
     * each rebuild.
     */
    private String requestType , pageTitle , steps ;
    private JSONArray stepsArray ;
    /**
     * Zero-based index of the step on screen. handleNextButton clamps it to the last index, and
     * handleBackpress leaves the screen when it is 0.
     */
    private int stepsArrayIdx = 0;
    /**
     * Used as a set: each key is the ID text of a checked option, and each value is "". It is not
     * cleared on rebuild, so checkboxes come back checked when the user returns to a step.
     */
    private Map<String, String> optionsSelected = new HashMap<>() ;
    boolean isPasswordVisible = false ;
    /**
     * Refers to the free-text box most recently built for an option whose Box_Status is "1". It
     * stays null until such a step is shown.
     */
    EditTextFont editOthersReason ;
    /**
     * Shared by the password-validate call and the forgot-password call. Every reply or error
     * first closes the progress dialog, and then the reply is routed by apiName.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String apiName) throws JSONException {
            myDialog.CancelProgressDialog();
            if (apiName.equals(ExApiUrls.UserModuleEAN.userPasswordValidate.name())) {
                parsePasswordVerifyResponse(result);
            }else if (apiName.equalsIgnoreCase(ExApiUrls.Api_ForgotPassword)){
                try {
                    JSONObject jobjres = new JSONObject(result);
                    boolean Status = jobjres.optBoolean(ExApiKeys.Key_status);
                    if (Status) {
                        Intent iLoginDetails = new Intent(context, ForgotPasswordActivity.class);
                        iLoginDetails.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.Settings_Forgot_Password.toString());
                        iLoginDetails.putExtra("forgotPasswordResponce", result);
                        startActivity(iLoginDetails);
                    }
                } catch (Exception ex) {
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiName) {
            myDialog.CancelProgressDialog();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step layout is inflated into the base frame container first, because the
        // findViewById calls below look up ids that live in that layout.
        getLayoutInflater().inflate(R.layout.activity_delete_account_steps, getFrameContainer());
        getBaseToolbar().setVisibility(View.VISIBLE);

        relDelDeactStepsParent = findViewById(R.id.relDelDeactStepsParent);

        content_frame = findViewById(R.id.account_content_frame) ;
        btn_delete_continue = findViewById(R.id.btn_delete_continue) ;
        btn_cancel = findViewById(R.id.btn_cancel) ;

        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");

        setToolbarDeleteAccount(pageTitle);
        // The toolbar back arrow goes through handleBackpress, like the hardware back key, so it
        // steps back one screen instead of closing the activity.
        gettoolbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackpress() ;
            }
        });

        // Both extras are read before makeViews, which needs steps to build the first screen and
        // uses requestType in later button handling.
        requestType = intent.getStringExtra("Request_Type");
        steps       = intent.getStringExtra("steps");

        // Runs before myDialog is created. This is safe only because makeViews uses the dialog
        // inside click listeners, which cannot fire until onCreate returns.
        makeViews() ;
        myDialog = new ExDialog(this) ;

        btn_delete_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNextButton() ;
            }
        });
        // Cancel hands control to openAppWall on the registered SettingsLibrary interface, if
        // there is one. Any exception is swallowed.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if (SettingsLibrary.settingsLibInterface!=null)
                        SettingsLibrary.settingsLibInterface.openAppWall(DeleteAccountStepsActivity.this);
                }catch (Exception e){}
            }
        });
        // Colours the parent and the cancel button from the session's dark-mode flag. The dynamic
        // views set their own colours inside makeViews.
        setPageTheme();
        // Passes the first child of the window content to the ExResUtils window and status-bar
        // helpers. A failure is ignored so the screen still opens.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
        }catch (Exception e){
        }
    }

    public void setPageTheme(){
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            relDelDeactStepsParent.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            btn_cancel.setBackground(getDrawable(R.drawable.ex_round_blue_unselect_dark_mode_v1));
            btn_cancel.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            relDelDeactStepsParent.setBackgroundColor(getResources().getColor(R.color.normal_mode_card_background_color));
            btn_cancel.setBackground(getDrawable(R.drawable.ex_round_button_blue_border));
            btn_cancel.setTextColor(getResources().getColor(R.color.app_blue_color));
        }
    }

    /**
     * Picks one of three paths. If the request type is "2", the index is 1 and no reason is
     * checked, it shows an alert. If the account type is not "0" and the index is 1, it verifies
     * right away. Otherwise it moves to the next step. Example with three steps and account type
     * "0": from index 1, Next builds index 2. A second Next raises the index to 3, which is not
     * below 3, so it clamps back to 2 and then verifies or reports a blank password.
     */
    public void handleNextButton(){
        String userAccountType = ExSession.getInstance(this).getString(ExApiKeys.User_Account_Type);
             if (optionsSelected.size() == 0 && stepsArrayIdx == 1 && requestType .equals("2")){
            ExToast.alertMsgDialog(this, pageTitle, "Please select atleast 1 reason", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isChecked) {
                }
            });
        } else if(!userAccountType.equals("0") && stepsArrayIdx == 1){
            passwordVerifyRequest();

        }else{
            stepsArrayIdx++ ;
            try{
                if (stepsArrayIdx < stepsArray.length()) {
                    makeViews() ;
                } else {
                    // Undoes the increment so the index never goes past the last step, and the
                    // password step stays on screen while the request runs.
                    stepsArrayIdx = stepsArray.length() - 1;
                    // Any exception on this path, such as a missing password field, is swallowed
                    // and nothing happens.
                    if (TextUtils.isEmpty(ET_login_password.getText().toString()))
                        LL_login_password.setError(getString(R.string.password_cant_be_blank));                    else{
                        passwordVerifyRequest() ;
                    }
                }
            }catch (Exception e){}
        }
    }

     /**
      * Does nothing unless checkPassword passes and a network is available. No message is shown
      * for the missing network.
      */
     private void passwordVerifyRequest(){
         if ( checkPassword() && ExCheckInternet.isNetwork(this)) {
             if (requestType.equals("1")) {
                 ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Deactivate_Account);
                 ExResUtils.logAdjustCustomEvent(this, ExResUtils.ADJUST_EVENT_Exp_Deactivate_Account);

             } else if (requestType.equals("2")) {
                 ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Delete_Account);
                 ExResUtils.logAdjustCustomEvent(this, ExResUtils.ADJUST_EVENT_Exp_Delete_Account);
             }
             myDialog.ShowProgressDialog(false);


             // Email-type accounts (type "0") send the typed password with Verify_Type "1". Other
             // accounts send a single space with Verify_Type "2".
             String userAccountType = ExSession.getInstance(this).getString(ExApiKeys.User_Account_Type);
             boolean isEmailLogin = userAccountType.equals("0");
             String userPassword = isEmailLogin ? ET_login_password.getText().toString() : " ";
             String Verify_Type  = isEmailLogin ? "1"  : "2";

             // Joins the checked option IDs with commas, so {"3","5"} becomes "3,5,". The trailing
             // comma is cut to give "3,5", and the order follows HashMap iteration, not the order
             // of clicks. With no selection, substring(0, -1) throws, and selectedReason stays "
             // ".
             String selectedReason = " " ;
             try {
                 StringBuilder builder = new StringBuilder();
                 for (Map.Entry<String, String> entry : optionsSelected.entrySet()) {
                     builder.append(entry.getKey() + ",");
                 }
                 selectedReason = builder.substring(0, builder.length() - 1);
             }catch (Exception e){}

             // The reply arrives in responseListener under the userPasswordValidate name.
             // strOthersReason is sent as it stands, and it is "" when no free text was entered.
             DeleteDeactivateRepo.Companion.getInstance().userPasswordValidate(DeleteAccountStepsActivity.this , requestType , strOthersReason , selectedReason ,
                     userPassword, Verify_Type , responseListener);
         }
     }
    /**
     * A null field means the password step has not been built, so there is nothing to check and
     * the method returns true. Whitespace-only input counts as blank. Input that is not blank but
     * fails ExResUtils.isValidPassword gets the validation message. A valid password clears any
     * earlier error.
     */
    private boolean checkPassword() {
        if (ET_login_password == null)
            return true;

        String password = ET_login_password.getText( ).toString();

        if (password.trim().length() == 0) {
            showPasswordError(getString(R.string.password_cant_be_blank));
            return false;
        } else if (!ExResUtils.isValidPassword(password)) {
            showPasswordError(getString(R.string.alert_password_validation_digit));
            return false;
        } else {
            showPasswordError("");
        }
        return true;
    }

    /**
     * Looks the layout up by id in the activity each time. An empty message clears the error shown
     * under the field.
     */
    private void showPasswordError(String errorMsg) {
        if (errorMsg.length() > 0)
            ((TextInputLayout) findViewById(R.id.LL_login_password)).setError(errorMsg);
        else
            ((TextInputLayout) findViewById(R.id.LL_login_password)).setError("");
    }

    /**
     * On a true status, the dark-mode preference is read before clearAppData(false) and written
     * back afterwards, so the theme choice survives the clear. clearAppData(true) runs only after
     * the user closes the server's title and message dialog. On a false status, only that dialog
     * is shown.
     */
    private void parsePasswordVerifyResponse(String result)  {
        try {
            myDialog.CancelProgressDialog();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("status")) {
                String isDarkModeOn = ExSession.getInstance(this).getString(ExSessionKeys.dark_mode_on_off);
                try{
                    SettingsLibrary.settingsLibInterface.clearAppData(DeleteAccountStepsActivity.this , false);
                }catch (Exception e){}
                ExSession.getInstance(this).SaveStringPref(ExSessionKeys.dark_mode_on_off , isDarkModeOn);
                ExToast.alertMsgDialog(this, jsonObject.optString(ExApiKeys.Title), jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isChecked) {
                        try{
                            SettingsLibrary.settingsLibInterface.clearAppData(DeleteAccountStepsActivity.this , true);
                        }catch (Exception e){}
                    }
                });
            } else {
                ExToast.alertMsgDialog(this, jsonObject.optString(ExApiKeys.Title), jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isChecked) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    /**
     * At step 0 the default back action closes the screen. Otherwise it moves back one step and
     * rebuilds. The length check skips the rebuild when stepsArray has not been parsed with enough
     * steps.
     */
    public void handleBackpress(){
        if (stepsArrayIdx == 0){
            super.onBackPressed() ;
        }else{
            if (stepsArrayIdx < stepsArray.length()) {
                stepsArrayIdx-- ;
                makeViews() ;
            }
        }
    }
    @Override
    public void onBackPressed() {
         handleBackpress() ;
    }

    /**
     * Both are assigned only when the password step is built, and they stay null before that.
     */
    private TextInputLayout LL_login_password ;
    private EditTextFont ET_login_password ;

    /**
     * Rebuilds the whole screen for stepsArrayIdx from the steps JSON. The step's Data array
     * decides between checkboxes and a description, and an empty Button_Cancel adds the password
     * field. A JSONException, including an index out of range, is caught, and the frame is left
     * empty.
     */
    public void makeViews(){
        try{
            content_frame.removeAllViews();
            // Removing the old views first means only the current step is ever in the frame.
            // Selections survive only through the fields of this class.
            stepsArray = new JSONArray(steps) ;
            if (stepsArray.length()>0){
                JSONObject obj = stepsArray.getJSONObject(stepsArrayIdx);
                TextViewFont title = new TextViewFont(this) ;
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setText(obj.optString("Title")) ;

                TextViewFont stextView = new TextViewFont(this) ;
                stextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                stextView.setText(obj.optString("Sub_Title")) ;

                if (ExSession.getInstance(this).isScreenDarkMode()) {
                    title.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    stextView.setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
                } else {
                    title.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                    stextView.setTextColor(getResources().getColor(R.color.normal_mode_text_sub_main_color));
                }
                final LinearLayout vMainView = new LinearLayout(this) ;
                vMainView.setOrientation(LinearLayout.VERTICAL);
                vMainView.addView(title) ;
                vMainView.addView(stextView) ;
                // optString gives the Data entry as text, whether it is a nested array or a string
                // holding one, and that text is parsed as an array.
                JSONArray dataArray = new JSONArray(obj.optString("Data")) ;
                if (dataArray.length() > 0){
                    for (int i = 0 ; i< dataArray.length() ; i++){
                        final JSONObject dataObj = dataArray.getJSONObject(i);
                        final CheckBox option1 = new CheckBox(this);
                        // ID must be numeric text because it becomes the view id. The same text is
                        // stored as the tag and used as the key in optionsSelected.
                        option1.setId(Integer.parseInt(dataObj.optString("ID")));
                        option1.setText(dataObj.optString("Title")) ;
                        option1 .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                        if (ExSession.getInstance(this).isScreenDarkMode()) {
                            option1.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                        } else {
                            option1.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                        }
                        // Unchecked boxes get the black tint. A box whose ID is already in
                        // optionsSelected is checked and tinted blue, so earlier choices show
                        // again.
                        option1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_text_xxx)));

                        if (optionsSelected.get(dataObj.optString("ID")) != null){
                            option1 .setChecked(true) ;
                            option1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.app_blue_color)));
                        }
                        option1.setTag(dataObj.optString("ID"));
                        // Keeps optionsSelected and the tint in step with the box on every click,
                        // using the tag as the key.
                        option1.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                CheckBox chkBox = (CheckBox)v;
                                ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , chkBox.getTag()+" / "+chkBox.isChecked());
                                if (chkBox.isChecked()){
                                    option1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.app_blue_color)));
                                    optionsSelected.put(chkBox.getTag()+"" , "") ;
                                }else{
                                    option1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_text_xxx)));
                                    optionsSelected.remove(chkBox.getTag()+"" ) ;
                                }

                                // Only an option whose own Box_Status is "1" shows or hides the
                                // free-text box. Unchecking it also clears strOthersReason, so the
                                // request does not send stale text.
                                try{
                                    if (editOthersReason != null){
                                        if (dataObj.optString("Box_Status").equalsIgnoreCase("1")){
                                            if (chkBox.isChecked()){
                                                editOthersReason.setVisibility(View.VISIBLE);
                                            } else {
                                                editOthersReason.setVisibility(View.GONE);
                                                strOthersReason = "";
                                                editOthersReason.setText(strOthersReason);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                }
                            }
                        });
                        option1.setPadding(30, 0, 0, 0);
                        vMainView.addView(option1) ;

                        // An empty text view with a height of 15 pixels, used as vertical space
                        // between options.
                        TextView lblLine2 = new TextViewFont(this);
                        lblLine2.setHeight(15);

                        vMainView.addView(lblLine2) ;

                        try{
                            // The free-text box is added right after its checkbox. Its visibility
                            // is restored from optionsSelected, so it is visible again when the
                            // user returns to this step with the option checked.
                            if (dataObj.optString("Box_Status").equalsIgnoreCase("1")){
                                editOthersReason = new EditTextFont(this);
                                if (optionsSelected.get( dataObj.optString("ID")) != null){
                                    editOthersReason.setVisibility(View.VISIBLE);
                                }else{
                                    editOthersReason.setVisibility(View.GONE);
                                }

                                editOthersReason.setPadding(10, 10, 10, 10);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                params.setMargins(10, 20, 10, 300); // left, top, right, bottom
                                editOthersReason.setLayoutParams(params);

                                if (ExSession.getInstance(this).isScreenDarkMode()) {
                                    editOthersReason.setBackground(getResources().getDrawable(R.drawable.edittext_feadback_dark_mode));
                                } else {
                                    editOthersReason.setBackground(getResources().getDrawable(R.drawable.edittext_feadback));
                                }
                                try {
                                    // The box id is the option ID with "1" appended, so ID "7"
                                    // gives 71. If this throws, both the id and the hint are
                                    // skipped.
                                    editOthersReason.setId(Integer.parseInt(dataObj.optString("ID") + "1"));
                                    editOthersReason.setHint(dataObj.optString("Placeholder"));
                                }catch (Exception ex){}
                                editOthersReason.setHintTextColor(DarkModeOnOffUtils.getDisableTextColor(this)) ;
                                editOthersReason.setTextColor(DarkModeOnOffUtils.getTextColorColor(this)) ;
                                editOthersReason.setFilters(ExAppValidationUtil.getInputFilterForOtherReason);
                                editOthersReason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                editOthersReason.setMinLines(4);
                                editOthersReason.setMaxLines(4);
                                editOthersReason.setGravity(Gravity.TOP);
                                // Refills the box from strOthersReason, so text typed before a
                                // rebuild comes back.
                                editOthersReason.setText(strOthersReason);
                                editOthersReason.setScroller(new Scroller(context));
                                editOthersReason.setVerticalScrollBarEnabled(true);
                                // While the box has focus, the parent is asked not to intercept
                                // touches, so the four-line box can scroll its own text. An
                                // ACTION_SCROLL event allows interception again and is consumed.
                                // Every other event returns false, so the EditText still handles
                                // it normally.
                                editOthersReason.setOnTouchListener(new View.OnTouchListener() {
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (editOthersReason.hasFocus()) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            if (((event.getAction()) & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // Copies the text into strOthersReason after each edit. The
                                // request sends that field, not the box itself.
                                editOthersReason.addTextChangedListener(new TextWatcher() {
                                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    }
                                    public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                                                  int arg3) {
                                    }
                                    public void afterTextChanged(Editable arg0) {
                                        strOthersReason = arg0.toString() ;
                                    }
                                });
                                vMainView.addView(editOthersReason) ;
                            }
                        }catch (Exception e){
                        }
                    }
                } else {
                    // A step with no options shows its Desc HTML. The first list item gets a blue
                    // bullet, and the links can be clicked.
                    TextViewFont txtdesc = new TextViewFont(this) ;
                    txtdesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Drops the ul tags and turns "<li> " into "<li>", so each item starts right
                    // after its tag.
                    String Desc = obj.optString("Desc").replaceAll("<ul>", "").replaceAll("</ul>", "").replaceAll("<li> ", "<li>");
                    try{
                        ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc steps "+ Desc);

                        // Records the start and end of every <li> and every </li> so the text of
                        // each item can be cut out below.
                        ArrayList<int []> startMatches = new ArrayList<>() ;
                        Pattern p = Pattern.compile("<li>");
                        Matcher m = p.matcher(Desc);
                        while(m.find()) {
                            int matcherStart = m.start();
                            int matcherEnd = m.end();
                            startMatches.add(new int[]{matcherStart, matcherEnd});
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc matcherStart "+ matcherStart +" / "+matcherEnd);
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc matcherStart "+ Desc.substring(matcherStart, matcherEnd) );
                        }

                        ArrayList<int []> liCloseMatches = new ArrayList<>() ;
                        Pattern liclose = Pattern.compile("</li>");
                        Matcher liclosem = liclose.matcher(Desc);
                        while(liclosem.find()) {
                            int matcherStart = liclosem.start();
                            int matcherEnd = liclosem.end();
                            liCloseMatches.add(new int[]{matcherStart, matcherEnd});
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc matcherEnd "+ matcherStart +" / "+matcherEnd);
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc matcherEnd "+ Desc.substring(matcherStart, matcherEnd) );
                        }

                        // Text between each <li> and its matching </li>
                        ArrayList<String> visibleMatches = new ArrayList<>() ;
                        // Pairs the i-th <li> with the i-th </li>. For "<li>Go</li><li>Stop</li>",
                        // the opening tags end at 4 and 15 and the closing tags start at 6 and 19,
                        // giving "Go" and "Stop". If there are more closes than opens, get throws
                        // and the fallback below is used.
                        for (int i = 0; i < liCloseMatches.size(); i++) {
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc final > "+ Desc.substring(startMatches.get(i)[1] , liCloseMatches.get(i)[0]));

                            visibleMatches.add(Desc.substring(startMatches.get(i)[1] , liCloseMatches.get(i)[0])) ;
                        }
                        // Removes existing <br> tags and turns each item into a line break pair,
                        // so the items show as separate paragraphs without list markup.
                        String finalDesc = Desc.replaceAll("<br>", "");
                        finalDesc = finalDesc.replaceAll("<li>", "<br><br>");
                        finalDesc = finalDesc.replaceAll("</li>", "");
                        ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc final2 > "+finalDesc);

                        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) Html.fromHtml(finalDesc, Html.FROM_HTML_MODE_COMPACT);
                        BulletSpan bulletSpan = new BulletSpan(20 ,Color.BLUE);
                        // Finds the first item's decoded and trimmed text inside the parsed text
                        // and puts a bullet on its first character only. With no items, get(0)
                        // throws, and the raw Desc is shown instead.
                        int start = spannableStringBuilder.toString().indexOf(Html.fromHtml(visibleMatches.get(0), Html.FROM_HTML_MODE_COMPACT).toString().trim());
                        // end is used only for the log line below.
                        int end = visibleMatches.get(0).length();
                        spannableStringBuilder.setSpan(bulletSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc final3 > "+finalDesc.substring(start , end+start));

                        ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "txtdesc spannableStringBuilder > "+spannableStringBuilder);
                        txtdesc.setText(removeUnderlines(spannableStringBuilder));
                    }catch (Exception e){

                        // Fallback: the unchanged Desc parsed as HTML, with no bullet but with
                        // link styling.
                        txtdesc.setText(removeUnderlines((Spannable) Html.fromHtml(obj.optString("Desc"), Html.FROM_HTML_MODE_COMPACT)));
                    }
                    txtdesc.setMovementMethod(LinkMovementMethod.getInstance());
                    // This replaces the movement method set just above. A link whose URL is "1"
                    // opens app settings, "2" opens profile edit, and any other URL does nothing.
                    txtdesc.setMovementMethod(new TextViewLinkHandler() {
                        @Override
                        public void onLinkClick(String url) {
                            ExLog.ShowELog(DeleteAccountStepsActivity.this.getClass().getSimpleName() , "url " + url);
                            if (url.equals("1")) {
                                SettingsLibrary.settingsLibInterface.openAppSettings(DeleteAccountStepsActivity.this);
                            }else if (url.equals("2")){
                                SettingsLibrary.settingsLibInterface.openProfileEditFromSettingsMod(DeleteAccountStepsActivity.this) ;
                            }
                        }
                    });
                    vMainView.addView(txtdesc) ;

                    if (ExSession.getInstance(this).isScreenDarkMode()){
                        txtdesc.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color)) ;
                    }else{
                        txtdesc.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color)) ;
                    }

                    // The layout params exist only after addView, because LinearLayout assigns
                    // default params when a child is added without any, so the margin has to be
                    // set after the view is added.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtdesc.getLayoutParams();
                    lp.setMargins(0, 0, 0, ExResUtils.dpToPx(this, 30.0f));
                }

                // Puts a 30 dp gap under the subtitle on every step.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stextView.getLayoutParams();
                lp.setMargins(0, 0, 0, ExResUtils.dpToPx(this, 30.0f));

                btn_delete_continue.setText(obj.optString("Button_Success")) ;
                btn_cancel.setText(obj.optString("Button_Cancel")) ;
                // An empty Button_Cancel marks the step that asks for the password.
                if (!TextUtils.isEmpty(obj.optString("Button_Cancel"))){
                    btn_cancel.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the button's space, so the layout does not shift on the
                    // password step.
                    btn_cancel.setVisibility(View.INVISIBLE);
                    View passwordView;
                    if (ExSession.getInstance(this).isScreenDarkMode()) {
                        passwordView = getLayoutInflater().inflate(R.layout.ex_settings_delete_password_verify_ddark_mode, null);
                    } else {
                        passwordView = getLayoutInflater().inflate(R.layout.ex_settings_delete_password_verify, null);
                    }
                    vMainView.addView(passwordView) ;

                    // Stores the new views in fields so checkPassword, handleNextButton and
                    // passwordVerifyRequest can read the typed password.
                    LL_login_password = passwordView.findViewById(R.id.LL_login_password);
                    ET_login_password = passwordView.findViewById(R.id.ET_login_password);
                    ImageView img_eys = passwordView.findViewById(R.id.img_eys);
                    ET_login_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // More than 15 characters shows the validation error. Any other
                            // non-empty input shows the eye icon and clears the error, and empty
                            // input hides the icon.
                            if (s.length() > 15) {
                                showPasswordError(getResources().getString(R.string.alert_password_validation_digit));
                            } else if (s.length() > 0) {
                                img_eys.setVisibility(View.VISIBLE);
                                showPasswordError("");
                            } else {
                                findViewById(R.id.img_eys).setVisibility(View.GONE);
                                showPasswordError("");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // Switches between plain and masked text. The cursor is moved back to the end
                    // of the text after each change of transformation.
                    img_eys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isPasswordVisible) {
                                isPasswordVisible = true;
                                ET_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                img_eys.setImageResource(R.drawable.ic_password_visible);
                                ET_login_password.setSelection(ET_login_password.getText() != null ? ET_login_password.getText().length() : 0);
                            } else {
                                isPasswordVisible = false;
                                img_eys.setImageResource(R.drawable.ic_password_hide);
                                ET_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                ET_login_password.setSelection(ET_login_password.getText() != null ? ET_login_password.getText().length() : 0);
                            }
                        }
                    });

                    // Sends a forgot-password request for the account stored in the session. The
                    // reply is handled by the Api_ForgotPassword branch of responseListener.
                    TextViewMediumFont TXT_login_forgotPassword = passwordView.findViewById(R.id.TXT_login_forgotPassword) ;
                    TXT_login_forgotPassword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The link is disabled to stop repeated taps. The handler below
                            // enables it again after 1000 ms, whether or not the request was sent.
                            TXT_login_forgotPassword.setEnabled(false);
                            if (ExCheckInternet.isNetwork(DeleteAccountStepsActivity.this)) {
                                myDialog.ShowProgressDialog(true);
                                String mobile = ExSession.getInstance(DeleteAccountStepsActivity.this).getString(ExApiKeys.User_Email_Mobile) ;

                                // Stays "" if the token lookup throws, and the request is sent
                                // anyway.
                                String API_KEY = "";
                                try {
                                    API_KEY = SettingsLibrary.settingsLibInterface.getFirebaseToken(DeleteAccountStepsActivity.this);
                                } catch (Exception e) {
                                }

                                HashMap<String, String> map = new HashMap<>();
                                map.put(ExApiKeys.User_Email_Mobile, mobile);
                                map.put(ExApiKeys.Key_User_Verify_Type, "1");
                                map.put(ExApiKeys.FCM_Device_Key, API_KEY);
                                map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(DeleteAccountStepsActivity.this).getString(ExApiKeys.User_TokenKey));
                                map.put(ExApiKeys.Verify_Type, "");
                                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.userForgotPassword, map), ExApiUrls.Api_ForgotPassword, responseListener);
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.Smsg(DeleteAccountStepsActivity.this, getResources().getString(R.string.alert_no_connection));
                            }

                            int TIME_OUT_SHOW_VALUE = 1000;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TXT_login_forgotPassword.setEnabled(true);
                                }
                            }, TIME_OUT_SHOW_VALUE);
                        }
                    });
                }
                content_frame.addView(vMainView) ;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Free text for the Box_Status "1" option. It is shared by the box's text watcher, the uncheck
     * handler and the request, and it survives rebuilds.
     */
    String strOthersReason = "";
    /**
     * Movement method that reports the URL of the link under the finger to onLinkClick. Callers
     * supply onLinkClick to decide what each URL does.
     */
    public abstract class TextViewLinkHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {

                // Turns the touch point into a text offset: the padding is subtracted and the
                // scroll is added. For example, x=120 with 20 px left padding and no scroll gives
                // 100, which is then mapped to a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                URLSpan[] link = text.getSpans(off, off, URLSpan.class);

                // When spans overlap, only the first one found is reported.
                if (link.length != 0) {
                    onLinkClick(link[0].getURL());
                }

                // Every ACTION_UP is consumed, even when no link was hit. All other actions go to
                // LinkMovementMethod.
                return true;
            } else {
                return super.onTouchEvent(widget, text, event);
            }
        }

        public abstract void onLinkClick(String url);
    }






    /**
     * URLSpan that draws its link with the normal link styling but without an underline.
     */
    public class URLSpanline_none extends URLSpan {

        public URLSpanline_none(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
    /**
     * Changes the given Spannable in place and returns it. Each URLSpan is replaced over the same
     * range by an underline-free span with the same URL, and a blue ForegroundColorSpan is added
     * on top.
     */
    public Spannable removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            p_Text.setSpan(new URLSpanline_none(span.getURL()), start, end, 0);
            p_Text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_blue_color)), start, end, 0);
        }
        return p_Text;
    }
 }
