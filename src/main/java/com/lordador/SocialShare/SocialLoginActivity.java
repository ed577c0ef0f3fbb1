/*
 * Runs a Facebook or Twitter sign-in chosen by the "loginType" intent extra, stores the user's
 * display name and picture URL in the app session, and finishes with RESULT_OK or RESULT_CANCELED.
 * onCreate picks the flow. The Facebook path resets the login manager, registers its callback and
 * then requests publish permission. The Twitter path attaches a callback to a layout button and
 * clicks it in code. Both SDKs report back through onActivityResult, which forwards to whichever
 * handler was created. Success writes the profile fields before finishing and cancel or error
 * blanks them, so the caller reads the session keys after the result arrives.
 */
package com.lordador.SocialShare;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class SocialLoginActivity extends AppCompatActivity {
    private MyDialog myDialog;

    /**
     * Read once in onCreate; it is compared with the two type strings below.
     */
    private String loginType;
    //facebook spread related
    private String login_type_facebook = "facebook";
    private String login_type_twitter = "twitter";
    LoginManager fbLoginManager;
    /**
     * Created only by the Facebook path; it stays null on the Twitter path, which is why
     * onActivityResult checks it.
     */
    private CallbackManager mFbCallbackManager;

    //related to twitter

    private TwitterLoginButton buttonTwitterLogin;


    /**
     * Written by the Graph callback: id_2 holds the Facebook user id and pict holds the picture
     * URL built from it.
     */
    private String id_2 = "", pict = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);
        myDialog = new MyDialog(SocialLoginActivity.this);
        // A missing or unknown loginType starts neither flow, and nothing calls finish, so the
        // activity stays open on its layout.
        try {
            if (getIntent() != null) {
                loginType = getIntent().getStringExtra("loginType");

                if (loginType != null)
                    if (loginType.equals(login_type_facebook))
                        facebookLoginForSpread();

                if (loginType != null)
                    if (loginType.equals(login_type_twitter)) {
                        // The button must be found before twitterCallback attaches to it;
                        // performClick then starts the login without a user tap.
                        buttonTwitterLogin = (TwitterLoginButton) findViewById(R.id.buttonTwitterLogin);
                        twitterCallback();
                        buttonTwitterLogin.performClick();
                    }


            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Each SDK only sees its login result when it is forwarded here; the null checks skip the
        // flow that was never started.
        if (mFbCallbackManager != null)
            mFbCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (buttonTwitterLogin != null)
            buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
    }


    private void facebookLoginForSpread() {
        // Logging out first makes the request a fresh login, not a reuse of an existing token. The
        // callback must be registered before logInWithPublishPermissions, or the result would have
        // no receiver.
        LoginManager.getInstance().logOut();
        fbLoginManager = LoginManager.getInstance();
        mFbCallbackManager = CallbackManager.Factory.create();
        fbLoginCallback();
        fbLoginManager.logInWithPublishPermissions(SocialLoginActivity.this, Arrays.asList("publish_actions"));
    }


    private void fbLoginCallback() {

        // On success the activity does not finish at once; it asks the Graph API for the user's
        // fields and finishes only in that request's completion callback.
        fbLoginManager.registerCallback(mFbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Profile profile = Profile.getCurrentProfile();

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object,
                                                            GraphResponse response) {
                                        try {
                                            // optString gives "" when "name" is absent; a null
                                            // object throws, and the catch leaves the stored name
                                            // unchanged.
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, object.optString("name"));
                                        } catch (Exception e) {
                                        }


                                        try {
                                            // Without an id, id_2 becomes "" and the picture URL
                                            // is still built, with an empty id segment.
                                            id_2 = object.getString("id");
                                        } catch (Exception e) {
                                            id_2 = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The id is placed between the Graph host and the
                                            // /picture?type=large path; for id "42" the segment
                                            // reads /42/picture?type=large.
                                            URL image_value = new URL("https://graph.facebook.com/" + id_2 + "/picture?type=large");
                                            pict = image_value + "";
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            pict = "";
                                        }
                                        // Saved even when empty, so the key never keeps a previous
                                        // user's picture after this point.
                                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, pict);

                                        try {
                                            MyLog.ShowLog("onCompleted", object.getString("name"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Reached whatever the field lookups above did, so
                                        // RESULT_OK can come with an empty name or picture.
                                        sendResult(RESULT_OK);

                                    }


                                });
                        Bundle parameters = new Bundle();
                        // Only these fields are requested; only name and id are read back.
                        parameters.putString("fields",
                                "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {

                        // Blanking both keys keeps a previous account's name and picture from
                        // appearing after a cancelled login.
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, "");


                        myDialog.CancelProgressDialog();
                        System.out.println("onCancel");

                        myDialog.CancelProgressDialog();
                        sendResult(RESULT_CANCELED);

                    }

                    @Override
                    public void onError(FacebookException exception) {

                        System.out.println("onError");

                        myDialog.CancelProgressDialog();

                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, "");
                        sendResult(RESULT_CANCELED);

                    }

                });
    }


    /**
     * The returned Intent is empty; the profile data travels through the session keys, not the
     * result.
     */
    public void sendResult(int res) {
        setResult(res, new Intent());
        finish();
    }


    /**
     * Must run before performClick so the button has a callback when the login completes.
     */
    public void twitterCallback() {

        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {


                // The dialog covers the second call that fetches the user's profile after sign-in.
                myDialog.ShowProgressDialog(false);

                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {
                        try {
                            // Kept in its own try so a dialog failure cannot stop the name and
                            // picture from being saved.
                            myDialog.CancelProgressDialog();
                        } catch (Exception e) {
                        }
                        User user = userResult.data;

                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, user.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, user.profileImageUrl);

                        sendResult(RESULT_OK);

                    }

                    @Override
                    public void failure(TwitterException exception) {

                        // Clearing the active session makes the next attempt start a new login
                        // rather than reuse the one whose profile lookup failed.
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        if (session != null) {
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }

                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                        myDialog.CancelProgressDialog();
                        sendResult(RESULT_CANCELED);

                    }
                });
            }

            // This failure is for the login itself; it cleans up the same way as a failed profile
            // lookup.
            @Override
            public void failure(TwitterException exception) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }

                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                myDialog.CancelProgressDialog();
                sendResult(RESULT_CANCELED);
            }
        });
    }


}
