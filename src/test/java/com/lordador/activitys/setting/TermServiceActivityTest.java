/*
 * Opens the terms screen with page type "1" and checks that the toolbar reads "Privacy policy" and
 * that the web view was asked to load the class's privacy URL.
 */
package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordador.R;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, privacy policy (urlType 1, as the settings row opens it): the screen opens with its title and loads the policy page. */
@RunWith(RobolectricTestRunner.class)
public class TermServiceActivityTest {

    @Test
    public void privacyPolicyOpensAndLoadsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermServiceActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "1");
        TermServiceActivity screen = Robolectric.buildActivity(TermServiceActivity.class, intent).setup().get();

        assertEquals("Privacy policy", ((TextView) screen.findViewById(R.id.text_toolbar_title)).getText().toString());
        // Robolectric's WebView shadow loads nothing but records the last URL requested, which
        // must equal the activity's url_privacy constant.
        assertEquals(TermServiceActivity.url_privacy, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
