package com.lordador.activitys.say.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.litho.ComponentTree;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Says on a friend's post, opened as the wall's say icon opens them: the post's privacy lets the user say something
 * (the editor is set up from that answer), and a say typed and sent is held by the stand-in on that post.
 */
@RunWith(RobolectricTestRunner.class)
public class ExPostCommentActivityTest {

    /** The layouts Litho still computes for this test's lists run out now, not while the next test's app starts (Robolectric has no app then). */
    @After
    public void layoutsRunOut() {
        shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
    }

    @Test
    public void sentSayIsHeldOnAFriendsPost() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("talker@example.com", "Secret123");
        Store.User friend = store.addUser("friend.of.talker@example.com", "Secret123");
        friend.name = "Fran";
        Store.Post post = store.addPost(friend);
        SignedIn.as(user);

        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtills.intentExCommentActivityWithPushType(wall, post.id, "wall", "0", "wall");
        Intent open = shadowOf(wall).getNextStartedActivity();
        ExPostCommentActivity says = Robolectric.buildActivity(ExPostCommentActivity.class, open).setup().get();
        // The post and its says come from the stand-in, then the says list is built into the (laid out) window.
        ViewGroup list = says.findViewById(R.id.frame_container);
        View window = says.getWindow().getDecorView();
        Backend.await(() -> {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });

        // The say input opens once the post's privacy answer has come (the lock goes).
        Backend.await(() -> says.findViewById(R.id.IMG_send_lock).getVisibility() == View.GONE);
        ((EditText) says.findViewById(R.id.editor)).setText("Lovely view");
        says.findViewById(R.id.IMG_send).performClick();

        Backend.await(() -> !post.says.isEmpty());
        assertEquals("Lovely view", EncodeUtils.decodeString(post.says.get(0).text));
        assertEquals(user, post.says.get(0).by);
    }
}
