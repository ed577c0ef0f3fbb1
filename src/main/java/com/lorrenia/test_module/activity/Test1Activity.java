/*
 * Runs a Facebook login test screen. onCreate inflates the layout, creates a CallbackManager, asks
 * the login button for the email and public_profile permissions, and registers a callback with
 * LoginManager through that manager. onActivityResult hands each result to the same manager, which
 * is how a login outcome reaches the callback. Each outcome only writes a log line. onResume logs
 * whether a current, unexpired access token exists.
 */
package com.lorrenia.test_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.test_module.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

public class Test1Activity extends Activity {
    CallbackManager callbackManager;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test1);
        // This must exist before the callback is registered and before any activity result
        // arrives, because onActivityResult uses it without a null check.
        this.callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));
        loginButton.setAuthType("rerequest");
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                ExLog.ShowELog(Test1Activity.class.getSimpleName(), "onSuccess");
            }

            public void onCancel() {
                ExLog.ShowELog(Test1Activity.class.getSimpleName(), "onCancel");
            }

            public void onError(FacebookException facebookException) {
                ExLog.ShowELog(Test1Activity.class.getSimpleName(), "onError");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the login flow's result never reaches the registered
        // FacebookCallback.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        super.onResume();
        boolean isLoggedIn;
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        // A null token and an expired token both count as logged out. Only a present, unexpired
        // token gives true.
        if (currentAccessToken == null || currentAccessToken.isExpired()) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }
        ExLog.ShowELog(Test1Activity.class.getSimpleName(), "isLoggedIn " + isLoggedIn);
    }
}
