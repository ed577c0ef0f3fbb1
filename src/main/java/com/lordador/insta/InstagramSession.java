package com.lordador.insta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram sign-in session of the login screen: kept in its own private preferences file.
 */
public class InstagramSession {

    SharedPreferences pref;

    public InstagramSession(Context context) {
        pref = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
    }
}
