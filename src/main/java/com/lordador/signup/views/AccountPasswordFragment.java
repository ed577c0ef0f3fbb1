/*
 * Runs the password step of account creation and inflates a dark or light layout depending on the
 * session's dark-mode setting. Each keystroke is copied into the activity's shared static request
 * model and clears any error. The visibility icon shows only while text is present. The activity
 * reports validation errors back through a listener registered in onActivityCreated, and the
 * keyboard's Done action asks the activity listener to move on, passing 2. The password starts out
 * visible, and tapping the eye icon switches between plain and masked text.
 */
package com.lordador.signup.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lordador.signup.CreateAccountActivity;
import com.lordador.signup.CreateAccountActivityListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AccountPasswordFragment extends Fragment {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only by the one-argument constructor. When the no-argument constructor is used instead,
     * it stays null until onActivityCreated copies the activity's own listener.
     */
    CreateAccountActivityListener createAccountActivityListener;

    /**
     * Android fragments need a public no-argument constructor so the framework can recreate them,
     * and in that case no listener is passed in.
     */
    public AccountPasswordFragment() {
    }

    public AccountPasswordFragment(CreateAccountActivityListener createAccountActivityListener) {
        this.createAccountActivityListener = createAccountActivityListener;
    }

    public static AccountPasswordFragment newInstance(CreateAccountActivityListener createAccountActivityListener) {
        return new AccountPasswordFragment(createAccountActivityListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the dark-mode layout when the session asks for it. Both layouts must contain the
        // ids that initViewsListener looks up.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_account_password_dm, container, false);
        }
        return inflater.inflate(R.layout.fragment_account_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the activity's listener. The cast assumes the host is always
        // CreateAccountActivity.
        if (createAccountActivityListener == null) {
            createAccountActivityListener = ((CreateAccountActivity) getActivity()).createAccountActivityListener;
        }
        // Views are looked up only here because getView() returns the view built by onCreateView,
        // which has already run by this point.
        initViewsListener();
        ((CreateAccountActivity) getActivity()).setFragmentPasswordListener(new CreateAccountActivity.FragmentPasswordListener() {
            @Override
            public void onValidate(String error) {
                showError(error);
            }
        });
    }

    /**
     * Shows a non-empty message with the error background. An empty or null message hides the text
     * and restores the normal input background.
     */
    private void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            txt_error_sms.setVisibility(View.VISIBLE);
            txt_error_sms.setText(error);
            etUserPassword.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
            getView().findViewById(R.id.img_error_cross).setVisibility(View.GONE);
        } else {
            txt_error_sms.setVisibility(View.GONE);
            txt_error_sms.setText(error);
            etUserPassword.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
            getView().findViewById(R.id.img_error_cross).setVisibility(View.GONE);
        }
    }

    TextView txt_error_sms;
    private EditText etUserPassword;
    private ImageView img_eys;
    TextInputLayout til_password;

    private void initViewsListener() {
        txt_error_sms = getView().findViewById(R.id.txt_error_sms);
        etUserPassword = getView().findViewById(R.id.et_user_password);
        til_password = getView().findViewById(R.id.til_password);
        etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The request model is a static field on the activity. When it is null, the typed
                // password is simply not stored.
                if (CreateAccountActivity.addNewUserRequestModel != null) {
                    CreateAccountActivity.addNewUserRequestModel.setUserPassword(s.toString());
                }
                // Any typed character clears an earlier error. The eye icon appears only while the
                // field has text, so emptying the field hides it again.
                if (s.length() > 0) {
                    showError("");
                    img_eys.setVisibility(View.VISIBLE);
                } else {
                    img_eys.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed by returning true. Other actions
                // return false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (createAccountActivityListener != null) {
                        createAccountActivityListener.onClickFragmentNextButton(2);
                    }
                    return true;
                }
                return false;
            }
        });
        img_eys = getView().findViewById(R.id.img_eys);
        img_eys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPasswordVisible tracks the current state. A tap flips both the icon and the
                // transformation method, so plain text becomes masked and masked text becomes
                // plain.
                if (!isPasswordVisible) {
                    isPasswordVisible = true;
                    img_eys.setImageResource(R.drawable.ic_password_visible);
                    etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (etUserPassword.getText() != null && etUserPassword.getText().length() > 0) {
                        etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    // Moves the cursor to the end of the text after the transformation changes, or
                    // to position 0 when the text is null.
                    etUserPassword.setSelection(etUserPassword.getText() != null ? etUserPassword.getText().length() : 0);
                } else {
                    isPasswordVisible = false;
                    img_eys.setImageResource(R.drawable.ic_password_hide);
                    etUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (etUserPassword.getText() != null && etUserPassword.getText().length() > 0) {
                        etUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    etUserPassword.setSelection(etUserPassword.getText() != null ? etUserPassword.getText().length() : 0);
                }
            }
        });
        // Puts the field in its visible state before any tap, which keeps the flag and the icon in
        // step.
        defaultPasswordToggleVisible();
    }

    /**
     * Starts false, but defaultPasswordToggleVisible sets it to true during setup, so the first
     * tap masks the password.
     */
    boolean isPasswordVisible = false;

    /**
     * Sets the same state as the visible branch of the click handler: the flag is true, the
     * visible icon is shown, the text is plain and the cursor is at the end.
     */
    private void defaultPasswordToggleVisible() {
        isPasswordVisible = true;
        img_eys.setImageResource(R.drawable.ic_password_visible);
        etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        if (etUserPassword.getText() != null && etUserPassword.getText().length() > 0) {
            etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        etUserPassword.setSelection(etUserPassword.getText() != null ? etUserPassword.getText().length() : 0);
    }
}
