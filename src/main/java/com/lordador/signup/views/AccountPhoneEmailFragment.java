/*
 * Runs the first signup step, where a single field takes either a mobile number or an email
 * address, and the user can switch between the two modes. Every edit is checked as it is typed,
 * and the text is written into the shared static CreateAccountActivity.addNewUserRequestModel.
 * onViewCreated first binds the views and restores the saved mode and text through
 * initViewsListener, and only then asks the geocoder for a default dial code. The host activity
 * sends its validation errors back through FragmentPhoneEmailListener, and they are shown by
 * showError. A country picked in CountryListActivity comes back through onActivityResult, which
 * updates both the label and the model.
 */
package com.lordador.signup.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.home.CountryListActivity;
import com.lordador.signup.AddNewUserRequestModel;
import com.lordador.signup.CreateAccountActivity;
import com.lordador.signup.CreateAccountActivityListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Most methods here assume the host is CreateAccountActivity, because they cast getActivity() to
 * it and read its static request model directly.
 */
public class AccountPhoneEmailFragment extends Fragment {
    /**
     * A fragment built through this constructor has no listener, so onViewCreated later takes the
     * listener from the host activity.
     */
    public AccountPhoneEmailFragment() {

    }

    /**
     * The one input used for both modes; what its text means depends on inPhoneEmailToggle.
     */
    private EditText editEmailMobile;
    TextInputLayout til_email_mobile;
    TextView txt_phone_email_toggle, txtCountryCode;

    /**
     * The current mode. It starts as mobile, is replaced by the toggle saved in the model when the
     * view is built, and is flipped by the toggle link.
     */
    int inPhoneEmailToggle = ExCommonVar.IS_MOBILE_TYPE;
    /**
     * Set by initTabSelection to match whichever mode was last rendered.
     */
    int mEmailMobileType = 0;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keeps the listener that the Done key uses to move to the next signup step.
     */
    public AccountPhoneEmailFragment(CreateAccountActivityListener createAccountActivityListener) {
        this.createAccountActivityListener = createAccountActivityListener;
    }

    /**
     * Factory that passes the listener straight to the one-argument constructor.
     */
    public static AccountPhoneEmailFragment newInstance(CreateAccountActivityListener listener) {
        AccountPhoneEmailFragment fragment = new AccountPhoneEmailFragment(listener);
        return fragment;
    }
    CreateAccountActivityListener createAccountActivityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the dark or light layout from the session setting. The rest of the class looks up
        // the same view IDs in either layout.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_account_phone_email_dm, container, false);
        }else
        {
            return inflater.inflate(R.layout.fragment_account_phone_email, container, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is null when the no-argument constructor was used, as when the framework
        // recreates the fragment. In that case the activity's own listener is used.
        if (createAccountActivityListener == null) {
            createAccountActivityListener = ((CreateAccountActivity) getActivity()).createAccountActivityListener;
        }

        // This runs here rather than in onCreateView because it looks views up through getView(),
        // which is only set once onCreateView has returned.
        initViewsListener();
        initDefaultPhoneCode();

        ((CreateAccountActivity) getActivity()).setFragmentPhoneEmailListener(new CreateAccountActivity.FragmentPhoneEmailListener() {
            @Override
            public void onValidate(String error) {
                showError(true, error);
            }

            @Override
            public void onEmailMobileVerify(String enteredText, boolean isValid) {

            }
        });


    }

    /**
     * Shows or hides the check mark beside the field. It does nothing once the view is gone, and
     * any failure is swallowed.
     */
    private void showHideEmailMobileTickAfterValidate(boolean show) {
        try {
            if (getView() == null) {
                return;
            }

            if (show) {
                getView().findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches the field between its error look and its normal look: error row, message text,
     * background drawable, underline colour and label colour. Passing false resets all of these.
     */
    private void showError(boolean isShow, String message) {
        try {
            if (getView() == null) {
                return;
            }
            if (isShow) {
                getView().findViewById(R.id.LL_email_mobile_error).setVisibility(View.VISIBLE);
                editEmailMobile.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
                ((TextView) getView().findViewById(R.id.txt_error_sms)).setText(message);
                getView().findViewById(R.id.view_email_mobile_line).setBackgroundColor(getResources().getColor(R.color.text_input_error_red));
                setInputTextLayoutColor(getResources().getColor(R.color.red_delete), til_email_mobile);
            } else {
                getView().findViewById(R.id.LL_email_mobile_error).setVisibility(View.GONE);
                // Clears the layout error and the EditText error. It also resets the separate
                // error row, because showError(true, ...) never sets either of these.
                til_email_mobile.setError("");
                editEmailMobile.setError(null);
                editEmailMobile.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
                ((TextView) getView().findViewById(R.id.txt_error_sms)).setText("");
                getView().findViewById(R.id.view_email_mobile_line).setBackgroundColor(getResources().getColor(R.color.black_text_xxxx));
                setInputTextLayoutColor(getResources().getColor(R.color.normal_mode_text_sub_main_color), til_email_mobile);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recolours a TextInputLayout label by writing its private focused and default text-colour
     * fields through reflection, then calling its private updateLabelState(true) so the label
     * redraws. If the library lacks these members, the exception is printed and the colours stay
     * as they were.
     */
    private void setInputTextLayoutColor(int color, TextInputLayout textInputLayout) {
        try {
            Field fFocusedTextColor = textInputLayout.getClass().getDeclaredField("mFocusedTextColor");
            fFocusedTextColor.setAccessible(true);
            // A ColorStateList with a single empty state set matches every state, so the one
            // colour applies whether the field is focused or not.
            ColorStateList textColor = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
            fFocusedTextColor.set(textInputLayout, textColor);

            Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            fDefaultTextColor.setAccessible(true);
            fDefaultTextColor.set(textInputLayout, textColor);

            Method method = textInputLayout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            method.setAccessible(true);
            method.invoke(textInputLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewsListener() {
        // Finds all views first, because initTabSelection and the listeners below use them.
        editEmailMobile = getView().findViewById(R.id.et_email_mobile);
        til_email_mobile = getView().findViewById(R.id.til_email_mobile);
        txt_phone_email_toggle = getView().findViewById(R.id.txt_phone_email_toggle);
        txtCountryCode = getView().findViewById(R.id.txtCountryCode);
        // Restores the mode chosen earlier in this signup, for example after going back a step,
        // before the first render.
        if (CreateAccountActivity.addNewUserRequestModel != null) {
            inPhoneEmailToggle = CreateAccountActivity.addNewUserRequestModel.getUserEmailMobileToggle();
        }
        initTabSelection(inPhoneEmailToggle);
        if (CreateAccountActivity.addNewUserRequestModel != null) {
            if (!TextUtils.isEmpty(CreateAccountActivity.addNewUserRequestModel.getEmailMobile())) {
                if (inPhoneEmailToggle == ExCommonVar.IS_MOBILE_TYPE) {
                    // The saved text is set 100 ms later. The model is checked for null again
                    // because it may have been cleared in the meantime. Setting the text fires the
                    // watcher below, which revalidates it and writes it back to the model.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CreateAccountActivity.addNewUserRequestModel != null) {
                                editEmailMobile.setText(CreateAccountActivity.addNewUserRequestModel.getEmailMobile().trim());
                                // In mobile mode the saved country-code label is restored along
                                // with the number.
                                txtCountryCode.setText(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode());
                            }
                        }
                    }, 100);

                } else if (inPhoneEmailToggle == ExCommonVar.IS_EMAIL_ID_TYPE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CreateAccountActivity.addNewUserRequestModel != null) {
                                // In email mode only the address is restored, because the
                                // country-code row is hidden.
                                editEmailMobile.setText(CreateAccountActivity.addNewUserRequestModel.getEmailMobile().trim());
                            }
                        }
                    }, 100);
                }
            }
        }

        // Every edit clears any shown error, recomputes the check mark for the current mode and
        // stores the untrimmed text in the model. The text is stored even when it is invalid.
        editEmailMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Clearing the field hides the tick but does not clear the error. It does still
                    // store the empty text in the model below.
                    if (s.length() > 0) {
                        showError(false, "");
                        if (CreateAccountActivity.addNewUserRequestModel != null) {
                            if (inPhoneEmailToggle == ExCommonVar.IS_MOBILE_TYPE) {
                                // The number is checked against the code string stored in the
                                // model, for example "IN +91" as built in onActivityResult. Typing
                                // "98765" there shows the tick only if that check accepts it for
                                // that code.
                                if (CommonMethods.validateUsingGoogleLibPhoneNumber(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode(), s.toString())) {
                                    showHideEmailMobileTickAfterValidate(true);
                                } else {
                                    showHideEmailMobileTickAfterValidate(false);
                                }

                            } else if (inPhoneEmailToggle == ExCommonVar.IS_EMAIL_ID_TYPE) {
                                if (CommonMethods.isValidationEmailID(s.toString())) {
                                    showHideEmailMobileTickAfterValidate(true);
                                } else {
                                    showHideEmailMobileTickAfterValidate(false);
                                }
                            }
                        }
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                    // The model gets the raw text, including surrounding spaces;
                    // updateAddNewUserRequestModel is the method that stores a trimmed copy.
                    if (CreateAccountActivity.addNewUserRequestModel != null) {
                        CreateAccountActivity.addNewUserRequestModel.setEmailMobile(s.toString());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard's Done action asks the activity to go to the next step with argument 0 and
        // returns true to consume the event. Every other action returns false, so the default
        // handling runs.
        editEmailMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (createAccountActivityListener != null) {
                        createAccountActivityListener.onClickFragmentNextButton(0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Switching modes clears the error, flips the mode and saves it in the model before
        // re-rendering. The model is created if absent, so the choice survives leaving this
        // screen.
        txt_phone_email_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showError(false, "");
                    // Any value other than the mobile constant, including an unknown one, becomes
                    // mobile.
                    inPhoneEmailToggle = inPhoneEmailToggle == ExCommonVar.IS_MOBILE_TYPE ? ExCommonVar.IS_EMAIL_ID_TYPE : ExCommonVar.IS_MOBILE_TYPE;
                    if (CreateAccountActivity.addNewUserRequestModel == null) {
                        CreateAccountActivity.addNewUserRequestModel = new AddNewUserRequestModel();
                    }
                    CreateAccountActivity.addNewUserRequestModel.setUserEmailMobileToggle(inPhoneEmailToggle);
                    initTabSelection(inPhoneEmailToggle);
                } catch (Exception e) {
                }
            }
        });

        // The country row and the code label both open the same picker in signup mode. It is
        // started from the fragment so that the result arrives in this fragment's
        // onActivityResult.
        getView().findViewById(R.id.llCountryCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        txtCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });
    }

    /**
     * Suggests a dial code from the session's saved latitude and longitude. This only happens when
     * a request model already exists, and failures are ignored.
     */
    private void initDefaultPhoneCode() {
        if (CreateAccountActivity.addNewUserRequestModel != null) {
            ExGeocoderUtils.getInstance().getCountryDialCode(getActivity(),
                    ApplicationClass.getSession().getUserLatitude(),
                    ApplicationClass.getSession().getUserLongitude(),
                    new ExGeocoderUtils.ExGeocoderUtilsListener() {
                        @Override
                        public void OnSuccess(Address address, String userAddrCountryDialCode) {
                            try {
                                // An empty geocoder result leaves the current code alone, and a
                                // successful lookup does not replace a code that is already
                                // stored; the stored code is shown.
                                if (!TextUtils.isEmpty(userAddrCountryDialCode)) {
                                    if (TextUtils.isEmpty(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode())) {
                                        CreateAccountActivity.addNewUserRequestModel.setPhoneCountryCode(userAddrCountryDialCode);
                                    }
                                    txtCountryCode.setText(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void OnFailure(String strCountryDialCode, String userAddrCountryDialCode) {
                        }
                    });

        }
    }

    /**
     * Hold the text of the mode not in view, so that switching away and back restores what the
     * user typed in each mode.
     */
    String sTeamMobile = "", sTeamEmail = "";

    /**
     * Renders one mode: hint, toggle label, logo and titles. It swaps the field text with the
     * buffer of the other mode, shows or hides the country-code row, sets the keyboard type and
     * recomputes the tick. Values other than the two cases change nothing.
     */
    private void initTabSelection(int inTabPos) {

        // 1 = mobile number, 2 = email address
        switch (inTabPos) {
            case 2:
                mEmailMobileType = ExCommonVar.IS_EMAIL_ID_TYPE;
                til_email_mobile.setHint(getString(R.string.lbl_email_id));
                txt_phone_email_toggle.setText(getString(R.string.create_account_with_mobile_number));
                ((ImageView) getView().findViewById(R.id.IMG_login_logo)).setImageResource(R.drawable.ic_ex_account_email_logo_3x);
                ((TextView) getView().findViewById(R.id.txt_create_account_email_mobile_title)).setText(getString(R.string.create_account_page1_title_email));
                ((TextView) getView().findViewById(R.id.txt_create_account_email_mobile_sub_title)).setText(getString(R.string.create_account_page1_sub_title_for_email));
                // Moving to email keeps the current text as the phone buffer only if
                // validationIsDigit accepts it; otherwise the buffer is emptied. An empty field
                // leaves the buffer as it was.
                if (!TextUtils.isEmpty(editEmailMobile.getText().toString()))
                    sTeamMobile = CommonMethods.validationIsDigit(editEmailMobile.getText().toString()) ? editEmailMobile.getText().toString() : "";
                // This setText fires the watcher, so the email buffer also becomes the model's
                // stored text.
                editEmailMobile.setText(sTeamEmail);
                getView().findViewById(R.id.txt_error_country_code).setVisibility(View.GONE);
                getView().findViewById(R.id.llcountryCode).setVisibility(View.GONE);

                // TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS is set together with TYPE_CLASS_TEXT.
                editEmailMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                // The tick is recomputed here because the swapped-in text may already be a valid
                // address.
                if(CommonMethods.isValidationEmailID(editEmailMobile.getText().toString())) {
                    showHideEmailMobileTickAfterValidate(true);
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }
                break;
            case 1:
                mEmailMobileType = ExCommonVar.IS_MOBILE_TYPE;
                til_email_mobile.setHint(getString(R.string.lbl_mobile_number));
                txt_phone_email_toggle.setText(getString(R.string.create_account_with_email_address));
                ((ImageView) getView().findViewById(R.id.IMG_login_logo)).setImageResource(R.drawable.ic_ex_account_phone_3x);
                ((TextView) getView().findViewById(R.id.txt_create_account_email_mobile_title)).setText(getString(R.string.create_account_page1_title_mobile));
                ((TextView) getView().findViewById(R.id.txt_create_account_email_mobile_sub_title)).setText(getString(R.string.create_account_page1_sub_title_for_mobile));

                // Moving to mobile keeps any non-empty text as the email buffer, with no format
                // check.
                if (!editEmailMobile.getText().toString().isEmpty())
                    sTeamEmail = editEmailMobile.getText().toString();
                editEmailMobile.setText(!sTeamMobile.isEmpty() ? sTeamMobile : "");

                getView().findViewById(R.id.txt_error_country_code).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.llcountryCode).setVisibility(View.VISIBLE);
                // Uses a phone keypad with suggestions off. The email case uses text input with
                // the web-email variation.
                editEmailMobile.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_PHONE);
                // Without a stored country code the tick is hidden, because the phone number
                // cannot be validated.
                if (CreateAccountActivity.addNewUserRequestModel != null && !TextUtils.isEmpty(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode())) {
                    if (!TextUtils.isEmpty(editEmailMobile.getText().toString())) {
                        if (CommonMethods.validateUsingGoogleLibPhoneNumber(CreateAccountActivity.addNewUserRequestModel.getPhoneCountryCode(), editEmailMobile.getText().toString())) {
                            showHideEmailMobileTickAfterValidate(true);
                        } else {
                            showHideEmailMobileTickAfterValidate(false);
                        }
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the country picker is handled; a cancelled pick keeps the
        // current code.
        if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE && resultCode == getActivity().RESULT_OK) {
            try {
                CountryCodeMasterResponse codeMasterResponse = (CountryCodeMasterResponse) data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                // Builds the label from the picked country. For example, code2 "in" and phone code
                // "91" give "IN +91". The same string is stored in the model and later passed to
                // the phone validator.
                String userCountryCode = codeMasterResponse.getCode2().toUpperCase() + " +" + codeMasterResponse.getPhoneCode();
                txtCountryCode.setText(userCountryCode);
                // Any failure here, such as a missing extra, is swallowed, but the label may
                // already show the new code.
                CreateAccountActivity.addNewUserRequestModel.setPhoneCountryCode(userCountryCode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the trimmed field text and country-code label into the model. It returns without
     * changes if the views or the model do not exist, or if either text is empty, so email text is
     * only saved here when the code label is also non-empty.
     */
    public void updateAddNewUserRequestModel() {
        try {
            if (editEmailMobile == null || txtCountryCode == null || CreateAccountActivity.addNewUserRequestModel == null) {
                return;
            }
            if (TextUtils.isEmpty(editEmailMobile.getText().toString()) || TextUtils.isEmpty(txtCountryCode.getText().toString())) {
                return;
            }

            CreateAccountActivity.addNewUserRequestModel.setEmailMobile(editEmailMobile.getText().toString().trim());
            CreateAccountActivity.addNewUserRequestModel.setPhoneCountryCode(txtCountryCode.getText().toString().trim());
        } catch (Exception e) {
        }
    }
}
