package com.lorrenia.settingsmod.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.settingsmod.DeleteDeactivateRepo;
import com.lorrenia.settingsmod.SettingsLibrary;
import com.lorrenia.settingsmod.listeners.DeleteDeactivateClickListener;
import com.lorrenia.settingsmod.models.DeleteDeactModel;
import com.lorrenia.settingsmod.utils.DeleteDeactivateDataService;
import com.facebook.litho.ComponentContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick delete or deactivate from server-supplied options, then either verifies the
 * request directly or opens the steps screen.
 */
public class DeleteDeactivateAccountActivity extends ExBaseActivity implements View.OnClickListener {
    TextViewMediumFont btn_delete_continue;
    FrameLayout content_frame;
    private ComponentContext context;
    private DeleteDeactivateDataService dataService;
    private DeleteDeactModel _deleteDeactModel;
    private ExDialog myDialog;
    private boolean isLoading = false;
    private TextViewMediumFont btn_cancel;
    private RelativeLayout relDelDeactParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frame, so the base layout must exist
        // before findViewById runs below.
        getLayoutInflater().inflate(R.layout.activity_delete_deactivate_act_v1, getFrameContainer());
        getBaseToolbar().setVisibility(View.VISIBLE);
        setToolbarDeleteAccount(" ");
        Slidr.attachForLeftSwipe(this);
        gettoolbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myDialog = new ExDialog(this);
        dataService = new DeleteDeactivateDataService();
        context = new ComponentContext(this);
        relDelDeactParent = findViewById(R.id.relDelDeactParent);
        content_frame = findViewById(R.id.account_content_frame);
        btn_delete_continue = findViewById(R.id.btn_delete_continue);
        btn_cancel = findViewById(R.id.btn_cancel);
        // Both buttons stay hidden and Continue stays disabled until the option list loads and one
        // option is selected, because onClick reads _deleteDeactModel, which is null before then.
        btn_delete_continue.setVisibility(View.INVISIBLE);
        btn_cancel.setVisibility(View.INVISIBLE);
        btn_delete_continue.setOnClickListener(this);
        btn_delete_continue.setEnabled(false);
        btn_delete_continue.setAlpha(.5f);
        btn_cancel.setOnClickListener(this);

        // The fetch has to start after the views are bound, because the response handler writes
        // into them.
        suggestedUserList();
        setPageTheme();
        // Window inset and status bar tweaks are optional; any failure is swallowed so the screen
        // still opens.
        try {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            ExResUtils.applyAndroid35(DeleteDeactivateAccountActivity.this, getWindow(), rootView.getChildAt(0));
            ExResUtils.setStatusBarColor(DeleteDeactivateAccountActivity.this, getWindow());
        } catch (Exception e) {
        }
    }

    /**
     * Applies dark or light colors to the parent background and the Cancel button. It runs again
     * after the data loads.
     */
    public void setPageTheme() {
        if (ExSession.getInstance(DeleteDeactivateAccountActivity.this).isScreenDarkMode()) {
            relDelDeactParent.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            btn_cancel.setBackground(getDrawable(R.drawable.ex_round_blue_unselect_dark_mode_v1));
            btn_cancel.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            relDelDeactParent.setBackgroundColor(getResources().getColor(R.color.normal_mode_card_background_color));
            btn_cancel.setBackground(getDrawable(R.drawable.ex_round_button_blue_border));
            btn_cancel.setTextColor(getResources().getColor(R.color.app_blue_color));
        }
    }

    /**
     * _deleteDeactModel is non-null here only because Continue is disabled until an option is
     * chosen.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_delete_continue) {
            // Account type "0" always goes to the steps screen. For other account types,
            // Request_Type "1" verifies at once, "2" opens the steps screen, and any other value
            // does nothing.
            if (ExSession.getInstance(this).getString(ExApiKeys.User_Account_Type).equals("0")) {
                Intent intent = new Intent(this, DeleteAccountStepsActivity.class);
                intent.putExtra("steps", _deleteDeactModel.getSteps());
                intent.putExtra("title", _deleteDeactModel.getTitle());
                intent.putExtra("Request_Type", _deleteDeactModel.getRequest_Type());
                startActivity(intent);
                overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
            } else {
                if (_deleteDeactModel.getRequest_Type().equals("1")) {
                    passwordVerifyRequest();
                } else if (_deleteDeactModel.getRequest_Type().equals("2")) {
                    Intent intent = new Intent(this, DeleteAccountStepsActivity.class);
                    intent.putExtra("steps", _deleteDeactModel.getSteps());
                    intent.putExtra("title", _deleteDeactModel.getTitle());
                    intent.putExtra("Request_Type", _deleteDeactModel.getRequest_Type());
                    startActivity(intent);
                    overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
                }
            }
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    /**
     * Sends the validation call with empty or blank placeholder fields and a fixed "2". Without a
     * network it does nothing and gives the user no feedback.
     */
    public void passwordVerifyRequest() {
        if (ExCheckInternet.isNetwork(DeleteDeactivateAccountActivity.this)) {
            myDialog.ShowProgressDialog(Boolean.FALSE);
            // The result comes back to responseListener with the password-validate tag.
            DeleteDeactivateRepo.Companion.getInstance().userPasswordValidate(DeleteDeactivateAccountActivity.this,_deleteDeactModel.getRequest_Type(),"", " "," ", "2", responseListener);
        }
    }

    /**
     * Loads the delete and deactivate options. Despite the name, it fetches the account action
     * list, not users. Nothing loads when the device is offline, so the buttons stay hidden.
     */
    private void suggestedUserList() {
        if (ExCheckInternet.isNetwork(DeleteDeactivateAccountActivity.this)) {
            isLoading = true;
            myDialog.ShowProgressDialog(Boolean.FALSE);
            DeleteDeactivateRepo.Companion.getInstance().userDeleteDeactivateAccount(DeleteDeactivateAccountActivity.this,responseListener);
        }
    }

    /**
     * One listener serves both requests; the tag decides which parser runs. Responses with other
     * tags only close the dialog.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String response, String tag) throws JSONException {
            myDialog.CancelProgressDialog();
            if (tag.equals(ExApiUrls.Api_userDeleteDeactivateAccount_TAG)) {
                parseAccountListV1(response);
            }else if (tag.equals(ExApiUrls.Api_userPasswordValidate_TAG)){
                parsePasswordVerifyResponse(response);
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // Errors only close the progress dialog, so the screen stays as it was and shows no
            // message.
            myDialog.CancelProgressDialog();
        }
    };

    /**
     * A true "status" shows the server message and then asks the host app to clear all data once
     * the dialog is closed. A false status only shows the message.
     */
    private void parsePasswordVerifyResponse(String jsonResponseData) {
        try {
            myDialog.CancelProgressDialog();
            // Root Json Object
            JSONObject rootJSONObject = new JSONObject(jsonResponseData);
            boolean status = rootJSONObject.optBoolean("status");
            if (status) {
                ExToast.alertMsgDialog(this, rootJSONObject.optString(ExApiKeys.Title), rootJSONObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isSuccess) {
                        try {
                            // The host callback may not be registered, so the exception is
                            // ignored.
                            SettingsLibrary.settingsLibInterface.clearAppData(DeleteDeactivateAccountActivity.this, true);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                ExToast.alertMsgDialog(this, rootJSONObject.optString(ExApiKeys.Title), rootJSONObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isSuccess) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one row per option from data.data: a radio button, title, HTML description, spacer
     * and divider. Any parse failure silently leaves the list empty.
     */
    private void parseAccountListV1(String jsonResponseData) {
        try {
            // Root Json Object
            JSONObject rootJSONObject = new JSONObject(jsonResponseData);
            // Data Json Object
            JSONObject DataJSONObject = new JSONObject(rootJSONObject.optString("data"));
            setToolbarDeleteAccount(DataJSONObject.optString("Page_Title"));
            setPageTheme();
            String Page_Suub_Title = DataJSONObject.optString("Page_Suub_Title");
            String Button_Success = DataJSONObject.optString("Button_Success");
            String Button_Cancel = DataJSONObject.optString("Button_Cancel");
            String Button_Success_BKGD = DataJSONObject.optString("Button_Success_BKGD");
            String Button_Cancel_BKGD = DataJSONObject.optString("Button_Cancel_BKGD");

            btn_delete_continue.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
            // Array of data
            JSONArray postAgainList = new JSONArray(DataJSONObject.optString("data"));
            // With an empty array the buttons are shown but Continue stays disabled and nothing is
            // added.
            if (postAgainList.length() > 0) {
                final LinearLayout linParent = new LinearLayout(this);
                linParent.setOrientation(LinearLayout.VERTICAL);

                for (int i = 0; i < postAgainList.length(); i++) {
                    JSONObject jsonObj = postAgainList.getJSONObject(i);//Getting json object at position i
                    String Title = jsonObj.optString("Title");
                    String Desc = jsonObj.optString("Desc");
                    String Active_Status = jsonObj.optString("Active_Status");
                    String Steps = jsonObj.optString("Steps");
                    String Request_Type = jsonObj.optString("Request_Type");

                    TextViewFont tv_title = new TextViewFont(this);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv_title.setText(Title);

                    TextViewFont tv_desc = new TextViewFont(this);
                    tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv_desc.setText(Html.fromHtml(Desc, Html.FROM_HTML_MODE_COMPACT));

                    RadioButton rdBtn = new RadioButton(this);
                    // The radio id is the numeric Request_Type. A non-numeric value throws, and
                    // the whole list is dropped by the outer catch.
                    rdBtn.setId(Integer.parseInt(Request_Type));
                    rdBtn.setGravity(Gravity.CENTER);

                    if (ExSession.getInstance(this).isScreenDarkMode()) {
                        tv_title.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                        tv_desc.setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
                        rdBtn.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                        rdBtn.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_text_xxx)));
                    } else {
                        tv_title.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                        tv_desc.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                        rdBtn.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                        rdBtn.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_text_xxx)));
                    }

                    LinearLayout linRow = new LinearLayout(this);
                    linRow.setOrientation(LinearLayout.HORIZONTAL);
                    linRow.setGravity(Gravity.CENTER);
                    linRow.addView(rdBtn);

                    LinearLayout linTxt = new LinearLayout(this);
                    linTxt.setOrientation(LinearLayout.VERTICAL);
                    linTxt.addView(tv_title);
                    linTxt.addView(tv_desc);

                    TextView txt_gap1 = new TextViewFont(this);
                    // Height in raw pixels, not dp.
                    txt_gap1.setHeight(30);
                    linTxt.addView(txt_gap1);

                    TextViewFont tv_line = new TextViewFont(this);
                    tv_line.setHeight(1);
                    tv_line.setBackgroundColor(Color.GRAY);
                    linTxt.addView(tv_line);

                    linRow.addView(linTxt);
                    linParent.addView(linRow);
                    // Layout params exist only after linTxt is added to linRow, so this must
                    // follow addView.
                    LinearLayout.LayoutParams layoutParamsLinTxt = (LinearLayout.LayoutParams) linTxt.getLayoutParams();
                    layoutParamsLinTxt.setMargins(ExResUtils.dpToPx(this, 30), 0, 0, 0);

                    TextView txt_gap2 = new TextViewFont(this);
                    txt_gap2.setHeight(30);
                    linParent.addView(txt_gap2);

                    DeleteDeactModel deleteDeactModel = new DeleteDeactModel();
                    deleteDeactModel.setTitle(Title);
                    deleteDeactModel.setDesc(Desc);
                    deleteDeactModel.setActive_Status(Active_Status);
                    deleteDeactModel.setSteps(Steps);
                    deleteDeactModel.setRequest_Type(Request_Type);
                    // The server marks the preselected option with Active_Status "1". If several
                    // are marked, the last one wins as the model, but all of them show as checked
                    // until a click.
                    if (Active_Status.equals("1")) {
                        rdBtn.setChecked(true);
                        _deleteDeactModel = deleteDeactModel;
                        btn_delete_continue.setEnabled(true);
                        btn_delete_continue.setAlpha(1f);
                    }
                    // The tag carries the model so the click handler can recover it without
                    // capturing loop variables.
                    rdBtn.setTag(deleteDeactModel);

                    // The radios are not in a RadioGroup, so exclusivity is enforced by hand.
                    // Every row is scanned and only matching Request_Type values stay checked.
                    rdBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _deleteDeactModel = (DeleteDeactModel) rdBtn.getTag();
                            ExLog.ShowELog(DeleteDeactivateAccountActivity.class.getSimpleName(), "onCheckedChanged " + _deleteDeactModel.getRequest_Type());
                            btn_delete_continue.setEnabled(true);
                            btn_delete_continue.setAlpha(1f);
                            // linParent also holds the TextView spacers. Casting them fails, and
                            // the catch skips them.
                            for (int index = 0; index < linParent.getChildCount(); index++) {
                                try {
                                    LinearLayout nextChild = (LinearLayout) linParent.getChildAt(index);
                                    RadioButton radioButtonChild = ((RadioButton) nextChild.getChildAt(0));
                                    // Matching is by Request_Type, so two options sharing a type
                                    // would both stay checked.
                                    if (((DeleteDeactModel) radioButtonChild.getTag()).getRequest_Type().equals(_deleteDeactModel.getRequest_Type())) {
                                        radioButtonChild.setChecked(true);
                                    } else {
                                        radioButtonChild.setChecked(false);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });

                    // Recolors the tint on each check change, blue when selected, so tint follows
                    // the manual check state set above.
                    rdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                rdBtn.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.app_blue_color)));
                            } else {
                                rdBtn.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_text_xxx)));
                            }
                        }
                    });
                }
                content_frame.addView(linParent);
            }
        } catch (Exception ignored) {
        }
    }

    DeleteDeactivateClickListener deleteDeactivateClickListener = new DeleteDeactivateClickListener() {
    };
}
