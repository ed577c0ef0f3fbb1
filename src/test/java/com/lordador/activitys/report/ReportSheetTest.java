package com.lordador.activitys.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.models.FeedsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The wall's "Report" menu (and the profile's) opens the report sheet: it lists the stand-in's reasons and sends the one picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the reasons are laid out by real text measuring, as a device shows them
public class ReportSheetTest {

    private Store store;
    private Store.User me;
    private AppCompatActivity host;

    @Before
    public void signIn() throws ReflectiveOperationException {
        store = Backend.start().store();
        me = store.addUser("reporter@example.com", "Secret123");
        SignedIn.as(me);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        host = controller.setup().get();
    }

    @Test
    public void reportingAPostRecordsTheReasonAndClosesTheSheet() {
        Store.Post post = store.addPost(store.addUser("owner@example.com", "Secret123"));
        FeedsModel feed = new FeedsModel();
        feed.setPostId(post.id);
        View sheet = open(feed);
        assertEquals("Report this Explurge", ((TextView) sheet.findViewById(R.id.txt_report_title)).getText().toString());
        send(sheet, "Hate speech");
        assertEquals("Hate speech", post.reports.get(me.id));
        assertEquals("Thanks, we will review this post", ShadowToast.getTextOfLatestToast());
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void reportingAUserFromTheProfileRecordsItAgainstTheAccount() {
        Store.User other = store.addUser("other@example.com", "Secret123");
        FeedsModel feed = new FeedsModel();
        feed.setPostId("");
        feed.set_report_Type("Report_User");
        feed.set_report_User_ID(other.id);
        View sheet = open(feed);
        assertEquals("Report this User", ((TextView) sheet.findViewById(R.id.txt_report_title)).getText().toString());
        send(sheet, "Spam");
        assertEquals("Spam", other.reports.get(me.id));
    }

    /** "Other" needs the user's own words: submit does nothing until text is typed, then that text is the reason. */
    @Test
    public void otherReasonSendsTheTypedText() {
        Store.Post post = store.addPost(store.addUser("owner@example.com", "Secret123"));
        FeedsModel feed = new FeedsModel();
        feed.setPostId(post.id);
        View sheet = open(feed);
        // Read top down: the title, then the reasons, Submit at the foot; the "Other" box shows only once Other is picked.
        assertTrue(top(sheet.findViewById(R.id.txt_report_title)) < top(sheet.findViewById(R.id.recyclerView)));
        assertTrue(top(sheet.findViewById(R.id.recyclerView)) < top(sheet.findViewById(R.id.toolbar_reportSubmit)));
        assertFalse(sheet.findViewById(R.id.editOtherReason).isShown() || sheet.findViewById(R.id.imgOtherReasonClear).isShown());
        pick(sheet, "Other");
        assertTrue(sheet.findViewById(R.id.editOtherReason).isShown());
        LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_reportSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(post.reports.isEmpty());
        ((EditText) sheet.findViewById(R.id.editOtherReason)).setText("Copied from my page");
        send(sheet, null);
        assertEquals("Copied from my page", post.reports.get(me.id));
    }

    /** The home feed's and memory lane's "Report" (CommonMethods.bottomSheetFragmentWallReport) opens the older sheet, sent by Volley. */
    @Test
    public void homeFeedReportSheetRecordsTheReason() {
        Store.Post post = store.addPost(store.addUser("owner@example.com", "Secret123"));
        homeScreenHost();
        com.lorrenia.models_module.FeedsModel model = new com.lorrenia.models_module.FeedsModel();
        model.setPostId(post.id);
        CommonMethods.bottomSheetFragmentWallReport(host, host.getSupportFragmentManager(), model, model.getPostId());
        View sheet = shown();
        // This older sheet is not opened in full by its code: its Submit stays below the window (a tap, not a finger).
        pick(sheet, "Violence or threats");
        sheet.findViewById(R.id.toolbar_reportSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Violence or threats", post.reports.get(me.id));
        assertEquals("Thanks, we will review this post", ShadowToast.getTextOfLatestToast());
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A home feed post carries its say text as spanned text; with the report sheet open, the user leaves the app and the screen's state is saved. */
    @Test
    public void homeFeedReportSheetStateIsSavedWhenTheUserLeaves() {
        Store.Post post = store.addPost(store.addUser("owner@example.com", "Secret123"));
        ActivityController<BaseActivity> controller = homeScreenHost();
        com.lorrenia.models_module.FeedsModel model = new com.lorrenia.models_module.FeedsModel();
        model.setPostId(post.id);
        model.set_mSpannableSayString(new SpannableString("Sunset at the pier"));
        CommonMethods.bottomSheetFragmentWallReport(host, host.getSupportFragmentManager(), model, model.getPostId());
        shown();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop();
        // The saved state goes to the system in a parcel, as Android sends a stopped activity's state.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    /** A home screen (BaseActivity), set up as the host the sheet opens in; its controller. */
    private ActivityController<BaseActivity> homeScreenHost() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        host = controller.setup().get();
        return controller;
    }

    private View open(FeedsModel feed) {
        WallLibrary.myWall.reportMenuClickHelper(host, host.getSupportFragmentManager(), null, feed, ExCommonVar.ScreenType.wall.toString());
        return shown();
    }

    private View shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment fragment = host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0);
        // The sheet rises to its full height as frames are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return fragment.requireView();
    }

    /** Taps the reason shown as text (none: keep the current one), then submit, and waits for the stand-in's answer. */
    private void send(View sheet, String reason) {
        if (reason != null) {
            pick(sheet, reason);
        }
        LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_reportSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static void pick(View sheet, String reason) {
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_text)).getText().toString().equals(reason)) {
                LorreniaActivityTest.touch(row);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        assertFalse("No reason " + reason + " in the sheet", true);
    }
}
