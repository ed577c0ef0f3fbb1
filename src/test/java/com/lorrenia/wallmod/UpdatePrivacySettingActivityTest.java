/*
 * Checks the post privacy screen against the backend's store: a user and a post are created, the
 * user is signed in, and a feed card for the post is placed in ExWall's shared instance before the
 * activity opens with the post id and the user's keys. Options are picked through the row dialogs
 * by choose, which uses list to find the dialog's rows. The choices are then submitted, and both
 * the store and a second opening of the screen are checked.
 */
package com.lorrenia.wallmod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.models.FeedsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A post's privacy, opened as a card's privacy row opens it (postPrivacyClick): the post's settings show; two changed ones are saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePrivacySettingActivityTest {

    @Test
    public void showsThePostsPrivacyAndSavesAChange() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("privacy.owner@example.com", "Secret123");
        Store.Post post = store.addPost(me);
        // The screen is expected to show this stored "1" as "Everyone" once its load finishes.
        post.privacySays = "1";
        SignedIn.as(me);
        FeedsModel card = new FeedsModel();
        card.setPostId(post.id);
        card.set_mFellowUserId(me.id);
        card.setSharedParentId("0");
        // ExWall's shared card is set before the screen starts; forgetTheCard clears it after each
        // test so it does not carry into the next one.
        ExWall.getInstance().setFeedsModel(card);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePrivacySettingActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, post.id)
                .putExtra(ExIntentKeys.INTENT_DATA2, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, me.privateKey);
        UpdatePrivacySettingActivity screen = Robolectric.buildActivity(UpdatePrivacySettingActivity.class, intent).setup().get();
        TextView says = screen.findViewById(R.id.txt_ps_says_status);
        // The status text is filled in after an asynchronous load, so the test polls until it is
        // non-empty instead of reading it right after setup.
        Backend.await(() -> says.getText().length() > 0);
        assertEquals("Everyone", says.getText().toString());

        choose(screen, R.id.rl_ps_says_status, 2);
        assertEquals("No one", says.getText().toString());
        choose(screen, R.id.rl_ps_spread_status, 1);

        screen.findViewById(R.id.txt_submit).performClick();
        // The saved values are read from the store: option 2 of the says list is expected to end
        // up as "3", and option 1 of the spread list as "2".
        Backend.await(() -> "3".equals(post.privacySays) && "2".equals(post.privacySpread));
        // Opened again, the screen shows both.
        UpdatePrivacySettingActivity again = Robolectric.buildActivity(UpdatePrivacySettingActivity.class, intent).setup().get();
        TextView spread = again.findViewById(R.id.txt_ps_spread_status);
        Backend.await(() -> "Those I follow".equals(spread.getText().toString()));
        assertEquals("No one", ((TextView) again.findViewById(R.id.txt_ps_says_status)).getText().toString());
    }

    /** Taps the row, then the option at that position of the dialog it opens. */
    private static void choose(UpdatePrivacySettingActivity screen, int row, int position) {
        screen.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView rows = list(options.getWindow().getDecorView());
        // The dialog's list is measured and laid out by hand, 1080 wide and up to 1920 high.
        // Without this pass it has no bound rows, and findViewHolderForAdapterPosition returns
        // null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling again lets work posted by the click run before the caller reads the row's text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void forgetTheCard() {
        ExWall.getInstance().setFeedsModel(null);
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is a RecyclerView, otherwise
     * the first one among its descendants in child order, or null when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
