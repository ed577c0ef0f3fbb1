/*
 * Checks that the wall info bottom sheet paints its preview card with the dark-mode screen colour
 * when the session's dark mode preference is "1". The sheet is opened through CommonMethods for a
 * stored post, and the post is also placed on the MySingltonClass singleton. The host is a plain
 * AppCompatActivity whose Material theme is set before setup() runs onCreate, since a theme set
 * afterwards does not reach views already inflated. The card's background is read right after
 * executePendingTransactions, so the colour checked is the one set as the sheet's view is created.
 */
package com.lordador.activitys.home;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The wall info sheet (a post's info, from the memory lane and the home feed): its card takes the page ground of the theme. */
@RunWith(RobolectricTestRunner.class)
public class BSWallInfoFragmentTest {

    @Test
    public void darkThemeCardTakesTheDarkGround() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("info.dark@example.com", "Secret123");
        SignedIn.as(me);
        // The preference is written before the sheet is made, so the sheet reads dark mode as on
        // when it builds its view.
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.dark_mode_on_off, "1");
        FeedsModel post = new FeedsModel();
        post.setPostId(store.addPost(me).id);
        MySingltonClass.getInstance().setFeedsModel(post);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();

        CommonMethods.bottomSheetFragmentWallInfo(host, host.getSupportFragmentManager(), post, "");
        host.getSupportFragmentManager().executePendingTransactions(); // the sheet made, before it settles

        View card = host.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.card_wall_preview);
        // The cast requires the card's background to be a plain ColorDrawable; any other drawable
        // fails the test with ClassCastException rather than a colour mismatch.
        assertEquals(host.getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color), ((ColorDrawable) card.getBackground()).getColor());
    }
}
