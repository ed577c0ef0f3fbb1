package com.lordador;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Utils.MySingltonClass;
import com.lorrenia.dbmod.ExDbClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Before each test, what a new app process would not have: the databases opened for an earlier test's application (the
 * Room one with its cached pages, the bucket list's and the app's local one, whose files are gone with that test) and
 * the local broadcasts' receivers of the earlier tests' screens (a theme switch would recreate them). Robolectric finds
 * it through META-INF/services.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            clear(ExDbClient.class, "mInstance");
            clear(BucketListDAO.class, "instance");
            clear(MySingltonClass.class, "databaseHandler");
            clear(LocalBroadcastManager.class, "mInstance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
