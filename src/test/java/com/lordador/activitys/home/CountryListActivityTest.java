package com.lordador.activitys.home;

import static com.lordador.activitys.LorreniaActivityTest.laidOut;
import static com.lordador.activitys.LorreniaActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.login.views.LoginActivity;
import com.lorrenia.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Login's country code: with no country list stored yet, the picker lists the stand-in's countries; the one typed and touched (the second of two) gives Login its code. */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    @Test
    public void loginsCountryCodeIsPickedFromTheCountryList() {
        Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen opens by asking for the location permission; that request is left unanswered.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        touch(laidOut(login.findViewById(R.id.txtCountryCode)));
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, asked.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        laidOut(list);
        Backend.await(() -> list.getChildCount() > 0);

        // "India" lists two countries: the list, as tall as the screen leaves it, shows both and the finger lands on the second row's centre.
        ((EditText) picker.findViewById(R.id.editSearchKey)).setText("India");
        Backend.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = laidOut(list.getChildAt(list.getChildCount() - 1));
        assertEquals("India (IN)", ((TextView) row.findViewById(R.id.item_textleft)).getText().toString());
        touch(row);
        shadowOf(login).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("IN +91", ((TextView) login.findViewById(R.id.txtCountryCode)).getText().toString());
    }
}
