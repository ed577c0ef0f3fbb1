/*
 * Keeps the sign-up name field in step with the activity. Every edit is written straight into
 * CreateAccountActivity's static request model. The activity drives the page back through a
 * FragmentNameListener registered in onViewCreated: it focuses the field when the page is shown
 * and pushes validation messages. The keyboard's done or next key asks the
 * CreateAccountActivityListener to move on. That listener comes from newInstance, or from the
 * hosting CreateAccountActivity when the fragment was built with the empty constructor, so the
 * host must be that activity.
 */
package com.lordador.signup.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordador.R;
import com.lordador.signup.CreateAccountActivity;
import com.lordador.signup.CreateAccountActivityListener;

/**
 * Sign-up page 2: the user's name, copied into the shared request model as it is typed.
 */
public class AccountNameFragment extends Fragment {

    CreateAccountActivityListener createAccountActivityListener;
    TextView txt_error_sms;
    EditText etUserName;

    public AccountNameFragment() {
    }

    /**
     * Only fragments built through this constructor get the listener here; one rebuilt by the
     * system goes through the empty constructor and picks it up in onViewCreated.
     */
    public AccountNameFragment(CreateAccountActivityListener createAccountActivityListener) {
        this.createAccountActivityListener = createAccountActivityListener;
    }

    public static AccountNameFragment newInstance(CreateAccountActivityListener createAccountActivityListener) {
        return new AccountNameFragment(createAccountActivityListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the activity's listener when the fragment was created without one, as
        // after the system recreates it; the cast requires a CreateAccountActivity host.
        if (createAccountActivityListener == null) {
            createAccountActivityListener = ((CreateAccountActivity) getActivity()).createAccountActivityListener;
        }
        txt_error_sms = view.findViewById(R.id.txt_error_sms);
        etUserName = view.findViewById(R.id.et_user_name);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped while the shared model is null, so text typed then stays only in the
                // field.
                if (CreateAccountActivity.addNewUserRequestModel != null) {
                    CreateAccountActivity.addNewUserRequestModel.setUserName(s.toString());
                }
                // Typing clears a shown error, but emptying the field does not bring one back;
                // only onValidate shows errors.
                if (s.length() > 0) showError("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUserName.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the done or next key, so the keyboard does not act on it
            // further, even when there is no listener to move the page.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                if (createAccountActivityListener != null) createAccountActivityListener.onClickFragmentNextButton(1);
                return true;
            }
            return false;
        });
        ((CreateAccountActivity) getActivity()).setFragmentNameListener(new CreateAccountActivity.FragmentNameListener() {
            @Override
            public void onScreenView() {
                etUserName.requestFocus();
            }

            @Override
            public void onValidate(String message) {
                showError(message);
            }
        });
    }

    /**
     * Null or empty hides the error line; any other text shows it.
     */
    private void showError(String error) {
        txt_error_sms.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        txt_error_sms.setText(error);
    }
}
