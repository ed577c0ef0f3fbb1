/*
 * Checks ExSession's preference store through the singleton for the test application: values
 * written with SaveStringPref and the saved-post helpers come back through the typed readers. One
 * test checks key names shared with SessionKeys, and another checks defaults when nothing was
 * saved. Two reflection helpers gather every static String field of a key holder, keyed by field
 * name, so that duplicate values can be found.
 */
package com.lorrenia.resources.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordador.Session.SessionKeys;
import com.lorrenia.resources.api.ExApiTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The session store: values saved under ExSessionKeys come back through ExSession's readers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExSessionTest {

    private ExSession session() {
        return ExSession.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedValuesAreReadBackByTheSessionReaders() {
        ExSession session = session();
        // Values are stored as strings and read back typed: "12.5" becomes 12.5, and "1" turns
        // dark mode on.
        session.SaveStringPref(ExSessionKeys.USER_LATITUDE, "12.5");
        session.SaveStringPref(ExSessionKeys.USER_LONGITUDE, "77.25");
        session.SaveStringPref(ExSessionKeys.dark_mode_on_off, "1");
        // After adding p1 and p2 and removing p1, only "p2" remains, so the size is 1.
        session.setSavedPostId("p1");
        session.setSavedPostId("p2");
        session.removeSavedPostId("p1");

        // A delta of 0 is enough because "12.5" and "77.25" parse to exact doubles.
        assertEquals(12.5, session.getUserLatitude(), 0);
        assertEquals(77.25, session.getUserLongitude(), 0);
        assertTrue(session.isScreenDarkMode());
        assertEquals(1, session.getSavedPostId().size());
        assertTrue(session.getSavedPostId().contains("p2"));
    }

    @Test
    public void keysSharedWithMySessionKeepItsStoredNames() {
        // MySession writes each value to both stores under the SessionKeys name.
        assertEquals(SessionKeys.USER_LATITUDE, ExSessionKeys.USER_LATITUDE);
        assertEquals("PostId", ExSessionKeys.PostIdSaveInDraft);
        // Written under the SessionKeys name and read under the ExSessionKeys one, this works only
        // while both hold the same string.
        session().SaveStringPref(SessionKeys.USER_CURRENT_CITY, "Pune");
        assertEquals("Pune", session().getString(ExSessionKeys.USER_CURRENT_CITY));
    }

    @Test
    public void sessionKeysAndRequestTagsAreDistinct() throws Exception {
        // Within each holder, no two static String fields may hold the same value.
        assertDistinct(ExSessionKeys.class);
        assertDistinct(ExApiTags.class);
        // the session's own keys do not reuse a name of the shared SessionKeys either
        Map<String, String> shared = values(SessionKeys.class);
        // Each ExSessionKeys value is looked up among all SessionKeys values, and a match is
        // reported under the ExSessionKeys field name.
        for (Map.Entry<String, String> own : values(ExSessionKeys.class).entrySet()) {
            assertFalse(own.getKey(), shared.containsValue(own.getValue()));
        }
    }

    @Test
    public void missingValuesFallBackToDefaults() {
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        // With nothing saved, the readers give 0.0 for latitude, false for dark mode, and null,
        // not an empty collection, for saved post ids.
        assertEquals(0.0, session.getUserLatitude(), 0);
        assertFalse(session.isScreenDarkMode());
        assertNull(session.getSavedPostId());
    }

    /**
     * Maps value to field name; put returns the earlier field with the same value, so a non-null
     * result names both fields in the message.
     */
    private static void assertDistinct(Class<?> holder) throws Exception {
        Map<String, String> seen = new HashMap<>();
        for (Map.Entry<String, String> e : values(holder).entrySet()) {
            String before = seen.put(e.getValue(), e.getKey());
            assertNull(e.getKey() + " repeats " + before, before);
        }
    }

    private static Map<String, String> values(Class<?> holder) throws IllegalAccessException {
        Map<String, String> out = new HashMap<>();
        // Only static String fields count, which is why f.get(null) needs no instance.
        for (Field f : holder.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                out.put(f.getName(), (String) f.get(null));
            }
        }
        return out;
    }
}
