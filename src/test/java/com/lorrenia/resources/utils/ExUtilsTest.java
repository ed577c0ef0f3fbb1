/*
 * Covers ClickManager's tap throttling, EncodeUtils' round trip, ExJsonUtil's conversion to server
 * field names and ExStringUtil's shortening of counts. The throttling test depends on resetting
 * the singleton and on main-looper time.
 */
package com.lorrenia.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrenia.resources.api.ExplurgeDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Tap throttling, text encoding for the server and JSON model conversion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExUtilsTest {

    @Test
    public void repeatedTapsWithinASecondAreDropped() {
        // Clears the singleton so taps recorded by another test cannot block these ones.
        ClickManager.instance = null;
        ClickManager clicks = ClickManager.getInstance();
        assertTrue(clicks.isClickable1s(7));
        // A second tap on id 7 within the window is refused, while id 8 is tracked separately and
        // passes.
        assertFalse(clicks.isClickable1s(7));
        assertTrue(clicks.isClickable1s(8));
        assertTrue(clicks.isClickable("share"));
        // After 1000 ms of looper time, id 7 is clickable again. The string key "share" is then
        // accepted once and refused on the immediate repeat.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(clicks.isClickable1s(7));
        assertTrue(clicks.isClickable("share"));
        assertFalse(clicks.isClickable("share"));
    }

    @Test
    public void textIsEncodedForTheServerAndDecodedBack() {
        // The sample mixes non-ASCII text, an emoji, spaces, '&' and '/', so the encoded form must
        // carry none of the raw separators.
        String name = "Zoë 😀 & co/path";
        String encoded = EncodeUtils.encodeString(name);
        assertFalse(encoded.contains("/"));
        assertFalse(encoded.contains(" "));
        assertEquals(name, EncodeUtils.decodeString(encoded));
    }

    @Test
    public void modelsConvertToTheServerFieldNames() {
        ExplurgeDataModel model = new ExplurgeDataModel();
        model.setCityName("Pune");
        model.setUserCurrentLocation("18.5,73.8");
        String json = ExJsonUtil.convertModelToJson(model);
        // The expected JSON fixes both the server field names and their order: location before
        // city.
        assertEquals("{\"User_Current_Location\":\"18.5,73.8\",\"City_Name\":\"Pune\"}", json);
        // Converting back to the model and out again gives the same JSON.
        assertEquals(json, ExJsonUtil.convertModelToJson(ExJsonUtil.convertJsonToModel(json, ExplurgeDataModel.class)));
    }

    @Test
    public void countsAreShortened() {
        assertEquals("999", ExStringUtil.convertNumberK(999));
        // 1540 becomes one decimal with K, and 2,000,000 becomes a whole M with no ".0".
        assertEquals("1.5K", ExStringUtil.convertNumberK(1540));
        assertEquals("2M", ExStringUtil.convertNumberK(2_000_000));
    }
}
