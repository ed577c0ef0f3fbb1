/*
 * Writes one fixed set of login keys for a store user into both the application session and the
 * ExSession instance, so screens reading either store find a signed-in user.
 */
package com.lordador.activitys;

import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.robolectric.RuntimeEnvironment;

/** The session a login leaves for a user of the backend stand-in (both session stores the app reads). */
public final class SignedIn {

    public static void as(Store.User user) {
        // Each pair is key then value. The token, private key, id and email come from the user,
        // and the rest are fixed values.
        String[][] keys = {{ExApiKeys.User_TokenKey, user.tokenKey}, {ExApiKeys.User_Private_Key, user.privateKey},
                {ExApiKeys.User_ID, user.id}, {ExApiKeys.User_Email_Mobile, user.emailMobile}, {ExSessionKeys.app_logged_in, "1"},
                {ExApiKeys.User_Account_Type, "0"}, {ExApiKeys.OPT_Verify_Status, "1"}};
        for (String[] key : keys) {
            ApplicationClass.getSession().SaveStringPref(key[0], key[1]);
            // The same pair goes to both stores on each pass, so after the call both hold the same
            // value for every key here.
            ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(key[0], key[1]);
        }
    }
}
