/*
 * Checks that the confirmation dialogs and the bucket-list tooltip sheet report the user's answer
 * to their callers under Robolectric. Each test builds a fresh AppCompat activity, opens the
 * dialog or sheet, and taps a button. It then asserts what the listener or callback received. The
 * AlertDialog confirm path hands the shown dialog to the listener. The callback path uses the
 * app's own dialog layout, whose views are found by id. The sheet is added through the fragment
 * manager asynchronously, so the main looper is advanced before the sheet is looked up and again
 * after it is closed.
 */
package com.lorrenia.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.resources.R;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.listeners.AlertDialogConfirmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Confirmation dialogs and explanation sheets report the user's answer to their callers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExDialogsTest {

    /**
     * The theme must be set before setup, because AppCompat widgets fail to inflate without an
     * AppCompat theme. Setup drives the activity to resumed so dialogs can show.
     */
    private AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void confirmListenerGetsTheDialogOfTheTappedButton() {
        final List<String> taps = new ArrayList<>();
        ExToast.alertDialogConfirm(activity(), "", "Hide this post?", new AlertDialogConfirmListener() {
            @Override
            public void positiveButtonClick(AlertDialog alertDialog) {
                taps.add("yes");
                // The listener dismisses the dialog it receives. The assertion at 159 then shows
                // that this is the same dialog that was on screen.
                alertDialog.dismiss();
            }

            @Override
            public void negativeButtonClick(AlertDialog alertDialog) {
                taps.add("no");
            }
        });
        // The confirm call shows the dialog at once, so the latest dialog is the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("yes"), taps);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmationCallbackHearsTheAppDialogAnswer() {
        final boolean[] answer = {false};
        // This overload reports a boolean instead of the dialog and uses a custom layout with ids
        // msg and btnPositive.
        ExToast.alertDialogConfirm(activity(), "", "Discard changes?", new ExToast.AlertDailogConfirmationCallback() {
            @Override
            public void getAlertDailogConfirmection(boolean isTrue) {
                answer[0] = isTrue;
            }
        });
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Discard changes?", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        // A tap on the positive button reports true.
        assertTrue(answer[0]);
    }

    @Test
    public void bucketListTipSheetShowsItsTextAndReportsClosing() {
        AppCompatActivity activity = activity();
        final List<Boolean> closed = new ArrayList<>();
        ExBottomSheetUtils.openBSheetToolTipForBucketList(activity, activity.getSupportFragmentManager(),
                new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                    @Override
                    public void alertDialogCallback(boolean value) {
                        closed.add(value);
                    }
                });
        // Advances main-looper time so the pending fragment transaction runs and the sheet's view
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sheet is registered under its class's simple name as the tag.
        BSheetTooltipFragment sheet = (BSheetTooltipFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BSheetTooltipFragment.class.getSimpleName());
        assertNotNull(sheet);
        TextView title = sheet.requireView().findViewById(R.id.txtTipTitle);
        assertEquals(activity.getString(R.string.tooltip_bucket_list_title), title.getText().toString());

        // Closing with the icon calls the callback exactly once, with false.
        sheet.requireView().findViewById(R.id.img_tip_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(false), closed);
    }
}
