package com.lordador.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

/**
 * Facebook's sign-in (the page that the served SDK's FacebookActivity opens, out of reach here): a screen's login
 * started for a result is answered as by a user signed in to Facebook who accepts, with a token for the app and the
 * permissions asked for (a share dialog's start of FacebookActivity, which holds no login request, stays with the
 * screen). AppStart (the Instrumentation shadow) hands each start here.
 */
public final class FacebookSignIn {

    private FacebookSignIn() {
    }

    static void answer(Activity caller, Intent intent, int requestCode) {
        if (caller == null || requestCode < 0 || intent.getComponent() == null
                || !FacebookActivity.class.getName().equals(intent.getComponent().getClassName())
                || intent.getBundleExtra(LoginFragment.REQUEST_KEY) == null) {
            return;
        }
        LoginClient.Request request = intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("device-facebook-token", request.getApplicationId(), "1", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, data));
    }
}
