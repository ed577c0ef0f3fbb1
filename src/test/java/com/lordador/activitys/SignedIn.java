package com.lordador.activitys;

import android.os.Handler;
import android.os.Looper;

import com.lorrenia.backend.Store;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The session a login leaves for a user of the backend stand-in (both session stores the app reads). */
public final class SignedIn {

    public static void as(Store.User user) {
        String[][] keys = {{ExApiKeys.User_TokenKey, user.tokenKey}, {ExApiKeys.User_Private_Key, user.privateKey},
                {ExApiKeys.User_ID, user.id}, {ExApiKeys.User_Email_Mobile, user.emailMobile}, {ExSessionKeys.app_logged_in, "1"},
                {ExApiKeys.User_Account_Type, "0"}, {ExApiKeys.OPT_Verify_Status, "1"}};
        for (String[] key : keys) {
            ApplicationClass.getSession().SaveStringPref(key[0], key[1]);
            ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(key[0], key[1]);
        }
    }

    /**
     * Retrofit answers on the main looper, as on Android (on the JVM it calls back on OkHttp's threads, where the
     * screens' toasts and view updates fail); the service proxies made before are dropped so they are made anew.
     */
    public static void retrofitAnswersOnMainThread() throws ReflectiveOperationException {
        ExpApiClient.retrofit = ExpApiClient.getClient(RuntimeEnvironment.getApplication()).newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        dropServices();
    }

    /** Retrofit as the app builds it (answers on OkHttp's threads), whatever a test class run before in this sandbox left. */
    public static void retrofitAsBuilt() throws ReflectiveOperationException {
        ExpApiClient.retrofit = null;
        dropServices();
        ExpApiClient.getClient(RuntimeEnvironment.getApplication());
    }

    private static void dropServices() throws ReflectiveOperationException {
        for (Field field : ExpApiClient.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getSimpleName().endsWith("Service")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
