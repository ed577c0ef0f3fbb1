/*
 * Collects the last sign-up answers and writes each into the static
 * CreateAccountActivity.addNewUserRequestModel as soon as it is picked. The answers are a birth
 * date from a date picker, a city and country returned by SearchCityCountryActivity, a gender from
 * a list dialog, and the terms checkbox. Each successful choice clears the error text. The
 * activity reports validation messages through the listener registered in onViewCreated, and they
 * appear in that same text view. The fragment keeps no answers of its own.
 */
package com.lordador.signup.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.R;
import com.lordador.profile.SearchCityCountryActivity;
import com.lordador.signup.CreateAccountActivity;
import com.lordador.signup.CreateAccountActivityListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Sign-up last page: date of birth, city/country, gender and the terms, written into the shared request model.
 */
public class AccountGenderDobCityFragment extends Fragment {

    /**
     * Request code that ties the city search's result back to onActivityResult.
     */
    static final int INTENT_COUNTRY_CODE_REQUEST = 200;

    CreateAccountActivityListener createAccountActivityListener;
    EditTextFont TXT_so_dob;
    TextView editCityCountry, editGender, txt_error_sms;

    /**
     * Empty constructor the system uses to recreate the fragment; an instance made this way has no
     * createAccountActivityListener.
     */
    public AccountGenderDobCityFragment() {
    }

    public AccountGenderDobCityFragment(CreateAccountActivityListener createAccountActivityListener) {
        this.createAccountActivityListener = createAccountActivityListener;
    }

    public static AccountGenderDobCityFragment newInstance(CreateAccountActivityListener createAccountActivityListener) {
        return new AccountGenderDobCityFragment(createAccountActivityListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_gender_dob_city, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_error_sms = view.findViewById(R.id.txt_error_sms);
        TXT_so_dob = view.findViewById(R.id.TXT_so_dob);
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        TXT_so_dob.setFocusable(false);
        TXT_so_dob.setOnClickListener(v -> showCalendarDialog());
        editCityCountry = view.findViewById(R.id.editCityCountry);
        editCityCountry.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchCityCountryActivity.class);
            // Tells the search screen it was opened from sign-up.
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
            startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
        });
        editGender = view.findViewById(R.id.editGender);
        editGender.setOnClickListener(v -> showGenderDialog());
        CheckBox cbTerms = view.findViewById(R.id.cb_accept_terms);
        cbTerms.setOnCheckedChangeListener((b, checked) -> {
            // Checking and unchecking are both written to the model; only checking clears the
            // error.
            CreateAccountActivity.addNewUserRequestModel.setAcceptTermPolice(checked);
            if (checked) showError("");
        });
        ((CreateAccountActivity) getActivity()).setFragmentDobCityGenderListener((message, fragmentPosition) -> showError(message));
    }

    private void showCalendarDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date moved back 18 years. Only future dates are blocked, by
        // setMaxDate below.
        calendar.add(Calendar.YEAR, -18);
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // The date goes to the API as yyyy-MM-dd.
            String dob = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            TXT_so_dob.setText(dob);
            // The same text is shown and stored. DatePicker months are 0-based, so month index 2
            // is written as 03.
            CreateAccountActivity.addNewUserRequestModel.setUserDOB(dob);
            showError("");
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Today is the latest day that can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void showGenderDialog() {
        // Item positions 0, 1 and 2 match the codes passed to getGenderInStr, so setGender can
        // reuse which as the code.
        String[] genders = {StaticMethods.getGenderInStr("0"), StaticMethods.getGenderInStr("1"), StaticMethods.getGenderInStr("2")};
        new AlertDialog.Builder(requireContext()).setItems(genders, (d, which) -> setGender(which)).show();
    }

    /** which is the gender code: ExCommonVar.GENDER_TYPE_MALE, _FEMALE or _OTHER. */
    void setGender(int which) {
        // The label, the numeric code and a chosen flag are all stored, so the model carries both
        // the text and the code.
        String gender = StaticMethods.getGenderInStr("" + which);
        editGender.setText(gender);
        CreateAccountActivity.addNewUserRequestModel.setUserGender(gender);
        CreateAccountActivity.addNewUserRequestModel.setUserGenderCode(which);
        CreateAccountActivity.addNewUserRequestModel.setUserGenderChecked(true);
        showError("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or a missing result intent leaves the model as it was.
        if (requestCode == INTENT_COUNTRY_CODE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            MasterDataModel masterDataModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
            // The lookup code goes in as the city code and its parent as the country code. The
            // display value is both stored and shown.
            CreateAccountActivity.addNewUserRequestModel.setSelectedCityCode(masterDataModel.getLookupCode());
            CreateAccountActivity.addNewUserRequestModel.setSelectedCountryCode(masterDataModel.getLookupCodeParent());
            CreateAccountActivity.addNewUserRequestModel.setUserCityCountry(masterDataModel.getLookupValue());
            editCityCountry.setText(masterDataModel.getLookupValue());
            showError("");
        }
    }

    private void showError(String error) {
        // Null or empty text hides the error view; any other text shows it.
        txt_error_sms.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        txt_error_sms.setText(error);
    }
}
