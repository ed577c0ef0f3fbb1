package com.lordador.activitys.say.views;

import static com.lordador.activitys.MemoryLaneActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentTree;
import com.lordador.R;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.SocialShare.SocialShareActivityV1;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.wallmod.fragment.ExPostsFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Says on a friend's post, opened as the wall's say icon opens them: the post's privacy lets the user say something
 * (the editor is set up from that answer), and a say typed and sent is held by the stand-in on that post and counted on its card. A say shows its
 * latest reply, the others on "View more"; the user's own reply is edited and deleted from its menu, kudos go on a reply,
 * and a say's kudos count lists who gave them.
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
        // The post and its says come from the stand-in, then the says list is built into the window (the default screen).
        ViewGroup list = says.findViewById(R.id.frame_container);
        Backend.await(() -> list.getChildCount() > 0);

        // The say input opens once the post's privacy answer has come (the lock goes).
        Backend.await(() -> says.findViewById(R.id.IMG_send_lock).getVisibility() == View.GONE);
        // With the editor empty, the disabled send control stands where send goes, in a colour of its own; a finger on it sends nothing.
        View send = says.findViewById(R.id.IMG_send), disabled = says.findViewById(R.id.IMG_send_disable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(send.isShown());
        assertBesideTheEditor(says, disabled);
        assertNotEquals(((ColorDrawable) send.getBackground()).getColor(), ((ColorDrawable) disabled.getBackground()).getColor());
        LorreniaActivityTest.touch(disabled);
        ((EditText) says.findViewById(R.id.editor)).setText("Lovely view");
        // A finger on the send button, where it shows beside the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertBesideTheEditor(says, send);
        LorreniaActivityTest.touch(send);

        Backend.await(() -> !post.says.isEmpty());
        assertEquals(1, post.says.size());
        assertEquals("Lovely view", EncodeUtils.decodeString(post.says.get(0).text));
        assertEquals(user, post.says.get(0).by);
        // The editor is made anew for the next say; the post's card counts it, in the window as it is.
        Backend.await(() -> ((EditText) says.findViewById(R.id.editor)).length() == 0);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(says.findViewById(com.lorrenia.wallmod.R.id.textWallSayLabel), "1");
        });
    }

    /**
     * A say's Reply names whom the reply goes to above the editor; sent, the reply is held with its @mention of the say's
     * author and the line goes; a captain's name has the badge; the mention, said again, opens the author's profile.
     */
    @Test
    public void replyingToLineGoesOnceTheReplyIsSent() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("answerer@example.com", "Secret123");
        Store.User friend = store.addUser("friend.of.answerer@example.com", "Secret123");
        friend.name = "Fran";
        for (int i = 0; i < 5; i++) {
            friend.invited.add(store.addUser("joined" + i + ".answerer@example.com", "Secret123").emailMobile);
        }
        Store.Post post = store.addPost(friend);
        Store.Say say = store.addSay(post, friend, "First say", null);
        ExPostCommentActivity says = open(user, post);
        View window = says.getWindow().getDecorView();
        Backend.await(() -> laidOut(window) && tap(window, "Reply", false) != null);
        // The badge by Fran's name on the post's card and on the say.
        assertEquals(2, ExPostsFragmentTest.badged(window, "Fran"));
        View replying = says.findViewById(R.id.llReplyOnComment);
        assertFalse(replying.isShown());

        // As a user would, Reply is tapped again while a new layout of the list took the tap away from its row.
        Backend.await(() -> {
            View reply = laidOut(window) && !replying.isShown() ? tap(window, "Reply", false) : null;
            return reply == null ? replying.isShown() : !reply.performClick();
        });
        assertTrue(shows(replying, "Replying to Fran"));
        ((EditText) says.findViewById(R.id.editor)).append("thanks");
        says.findViewById(R.id.IMG_send).performClick();
        Backend.await(() -> !say.replies.isEmpty());
        assertTrue(say.replies.get(0).textTags.contains(friend.tokenKey));
        Backend.await(() -> laidOut(window) && !replying.isShown());

        // Said again over home (which opens the profile a mention names).
        com.lordador.activitys.HomeSlideActivity home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lordador.activitys.HomeSlideActivity.class)
                        .putExtra(com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA1, "0")).setup().get();
        View again = open(user, post).getWindow().getDecorView();
        Backend.await(() -> laidOut(again) && shows(again, "thanks"));
        ExPostsFragmentTest.tapText(again, "@Fran");
        assertEquals(friend.tokenKey, com.lordador.createLorrenia.NewPostFromHomeTest.started(home, com.lorrenia.profilemod.ExUserProfileActivity.class)
                .getStringExtra(com.lorrenia.resources.utils.ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    @Test
    public void repliesShowAPageAtATimeAndTheUsersOwnIsEditedAndDeleted() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("replier@example.com", "Secret123");
        user.name = "Mia";
        Store.User friend = store.addUser("friend.of.replier@example.com", "Secret123");
        friend.name = "Fran";
        Store.Post post = store.addPost(friend);
        Store.Say say = store.addSay(post, friend, "First say", null);
        Store.Say theirs = store.addSay(post, friend, "Reply one", say);
        Store.Say mine = store.addSay(post, user, "Reply two", say);
        ExPostCommentActivity says = open(user, post);
        View window = says.getWindow().getDecorView();
        Backend.await(() -> laidOut(window) && shows(window, "Reply two") && !shows(window, "Reply one"));

        tap(window, "View 1 more reply", false).performClick();
        Backend.await(() -> laidOut(window) && tap(window, "Reply one", true) != null);

        // Another's reply: its menu offers no edit or delete.
        tap(window, "Reply one", true).performLongClick();
        assertEquals(View.GONE, menu().findViewById(R.id.bsEditSay).getVisibility());

        Backend.await(() -> laidOut(window) && tap(window, "Reply two", true) != null);
        tap(window, "Reply two", true).performLongClick();
        menu().findViewById(R.id.bsEditSay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(says).getNextStartedActivityForResult();
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class, started.intent).setup().get();
        EditText editor = edit.findViewById(R.id.editor);
        assertEquals("Reply two", editor.getText().toString());
        editor.append(" edited");
        edit.findViewById(R.id.TXT_toolbar_right).performClick();
        Backend.await(() -> edit.isFinishing());
        assertEquals("Reply two edited", EncodeUtils.decodeString(mine.text));
        shadowOf(says).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> laidOut(window) && tap(window, "Reply two edited", true) != null);

        tap(window, "Reply two edited", true).performLongClick();
        menu().findViewById(R.id.bsDeleteSay).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.btnPositive).performClick();
        Backend.await(() -> laidOut(window) && !shows(window, "Reply two"));
        assertEquals(1, say.replies.size());
        assertEquals(theirs, say.replies.get(0));
    }

    /** Words put in before what the say editor holds leave the rest of the say as it was. */
    @Test
    public void wordsPutInBeforeASayKeepItsRest() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("inserter@example.com", "Secret123");
        Store.Post post = store.addPost(store.addUser("friend.of.inserter@example.com", "Secret123"));
        ExPostCommentActivity says = open(user, post);
        Backend.await(() -> says.findViewById(R.id.IMG_send_lock).getVisibility() == View.GONE);
        EditText editor = says.findViewById(R.id.editor);
        // Typed a letter at a time, then two words put in before them.
        for (char typed : "Lovely view today".toCharArray()) {
            editor.append(String.valueOf(typed));
        }
        editor.getText().insert(0, "So ");
        assertEquals("So Lovely view today", editor.getText().toString());
    }

    /** The user's own say with a mention opens for editing as it was said; words put in before its words leave them. */
    @Test
    public void editedSayKeepsItsMentionAndItsWords() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("reviser@example.com", "Secret123");
        Store.User friend = store.addUser("friend.of.reviser@example.com", "Secret123");
        Store.Post post = store.addPost(friend);
        store.addSay(post, user, "Fran thanks a lot", null).textTags = "[{\"Keyword_Tags\":\"Fran\",\"Tag_ID\":\"" + friend.tokenKey
                + "\",\"Tag_Length\":\"4\",\"Tag_Position\":\"0\",\"Tag_FellowId\":\"" + friend.id + "\"}]";
        ExPostCommentActivity says = open(user, post);
        View window = says.getWindow().getDecorView();
        Backend.await(() -> laidOut(window) && tap(window, "thanks a lot", true) != null);
        tap(window, "thanks a lot", true).performLongClick();
        menu().findViewById(R.id.bsEditSay).performClick();
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class, shadowOf(says).getNextStartedActivityForResult().intent).setup().get();
        EditText editor = edit.findViewById(R.id.editor);
        assertEquals("Fran thanks a lot", editor.getText().toString());
        editor.getText().insert(5, "so ");
        assertEquals("Fran so thanks a lot", editor.getText().toString());
    }

    @Test
    public void kudosGoOnAReplyAndASaysKudosListTheirGivers() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("kudos.giver@example.com", "Secret123");
        Store.User friend = store.addUser("friend.of.giver@example.com", "Secret123");
        friend.name = "Fran";
        Store.User theo = store.addUser("theo.giver@example.com", "Secret123");
        theo.name = "Theo";
        Store.Post post = store.addPost(friend);
        Store.Say say = store.addSay(post, friend, "First say", null);
        Store.Say reply = store.addSay(post, friend, "Reply one", say);
        say.kudos.put(friend.id, 1);
        say.kudos.put(theo.id, 1);
        ExPostCommentActivity says = open(user, post);
        View window = says.getWindow().getDecorView();
        Backend.await(() -> laidOut(window) && tap(window, "Reply one", true) != null);

        kudos(window, "Reply one").performClick();
        Backend.await(() -> laidOut(window) && reply.kudos.containsKey(user.id));

        tap(kudos(window, "First say"), "2", false).performClick();
        Backend.await(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && laidOut(sheet.getWindow().getDecorView()) && shows(sheet.getWindow().getDecorView(), "Theo")
                    && shows(sheet.getWindow().getDecorView(), "Fran");
        });
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.txt_network_error_refresh).isShown());
    }

    /** In dark mode a say's name, time and text read on its bubble: the bubble's ground, under the say, against the says' text colour. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the bubble is drawn as on a device
    public void saysWordsReadOnTheDarkBubble() {
        com.lorrenia.resources.session.ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        Store store = Backend.start().store();
        Store.User user = store.addUser("dark.reader@example.com", "Secret123");
        Store.User friend = store.addUser("friend.of.dark.reader@example.com", "Secret123");
        Store.Post post = store.addPost(friend);
        store.addSay(post, friend, "First say", null);
        View window = open(user, post).getWindow().getDecorView();
        Backend.await(() -> laidOut(window) && tap(window, "First say", true) != null);
        View said = tap(window, "First say", true);
        int[] at = new int[2];
        said.getLocationInWindow(at);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        // The colour the say's box shows most is its ground.
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = at[0]; x < at[0] + said.getWidth(); x += 2) {
            for (int y = at[1]; y < at[1] + said.getHeight(); y += 2) {
                counts.merge(shot.getPixel(x, y), 1, Integer::sum);
            }
        }
        int ground = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        int words = RuntimeEnvironment.getApplication().getColor(com.lorrenia.resources.utils.DarkModeOnOffUtils.getSaysCommentsTextColor(RuntimeEnvironment.getApplication()));
        assertTrue(Integer.toHexString(ground), androidx.core.graphics.ColorUtils.calculateContrast(words, ground) >= 4.5);
    }

    /** A post's link opens its screen; there the spread sheet's Facebook row, the sign-in, then the share screen's Done share the post's two pictures in Facebook's share dialog. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    public void facebookFromThePostsLinkSharesItsPictures() {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("fb.link@example.com", "Secret123");
        Store.Post own = store.addPost(me);
        synchronized (store) {
            own.text = "Two harbours";
            for (String name : new String[]{"a.jpg", "b.jpg"}) {
                java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
                android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
                own.mediaUrls.add(backend.mediaUrl("posts/" + name));
                store.media.put("posts/" + name, new Store.Media("image/jpeg", jpeg.toByteArray()));
            }
        }
        SignedIn.as(me);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.travelapp.example?Push_Type=9&Post_ID=" + own.id))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra(android.provider.Browser.EXTRA_APPLICATION_ID, "com.android.chrome")
                .setClass(RuntimeEnvironment.getApplication(), com.lordador.activitys.SplashActivity.class);
        Activity splash = Robolectric.buildActivity(com.lordador.activitys.SplashActivity.class, link).setup().get();
        Backend.await(() -> ran() && shadowOf(splash).peekNextStartedActivity() != null);
        ran();
        ExPostCommentActivity post = Robolectric.buildActivity(ExPostCommentActivity.class, NewPostFromHomeTest.started(splash, ExPostCommentActivity.class)).setup().get();
        Backend.await(() -> ran() && shows(post.getWindow().getDecorView(), "Two harbours")
                && com.lorrenia.resources.session.ExSession.getInstance(post).getSocialSpreadAllowedFb());
        // The card's spread icon lies under its pictures: a finger draws the post up.
        NewPostFromHomeTest.swipe(post.findViewById(R.id.frame_container), -320);
        LorreniaActivityTest.touch(ExPostsFragmentTest.facebookRow(post));
        Intent login = NewPostFromHomeTest.started(post, SocialLoginActivity.class);
        SocialLoginActivity signIn = Robolectric.buildActivity(SocialLoginActivity.class, login).setup().get();
        Backend.await(() -> ran() && signIn.isFinishing());
        // The sign-in's result goes on to the share screen, whose Done hands its downloaded pictures back to the post's screen.
        shadowOf(post).receiveResult(login, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Intent[] share = new Intent[1];
        Backend.await(() -> {
            for (Intent next; ran() && share[0] == null && (next = shadowOf(post).getNextStartedActivity()) != null; ) {
                share[0] = SocialShareActivityV1.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return share[0] != null;
        });
        SocialShareActivityV1 screen = Robolectric.buildActivity(SocialShareActivityV1.class, share[0]).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        RecyclerView grid = screen.findViewById(R.id.mrecyclerview);
        Backend.await(() -> ran() && grid.getChildCount() == 2 && screen.findViewById(R.id.imgDone).hasOnClickListeners());
        LorreniaActivityTest.touch(screen.findViewById(R.id.imgDone));
        shadowOf(post).receiveResult(share[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        android.os.Bundle dialog = NewPostFromHomeTest.started(post, com.facebook.FacebookActivity.class).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("share", dialog.getString("action"));
        assertEquals(2, dialog.getBundle("params").getStringArray("media").length);
    }

    private static boolean ran() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /** The control shows in the editor's row, right of the editor. */
    private static void assertBesideTheEditor(Activity says, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        View editor = says.findViewById(R.id.editor);
        int[] typed = new int[2];
        editor.getLocationInWindow(typed);
        assertTrue("beside the editor", control.isShown() && y > typed[1] && y < typed[1] + editor.getHeight() && x > typed[0] + editor.getWidth());
    }

    /** Signed in as the user, opens the post's says as the wall's say icon does. */
    private static ExPostCommentActivity open(Store.User user, Store.Post post) {
        SignedIn.as(user);
        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtills.intentExCommentActivityWithPushType(wall, post.id, "wall", "0", "wall");
        return Robolectric.buildActivity(ExPostCommentActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
    }

    /** Lets the app's posts run and lays the window out (the Litho list mounts on layout). */
    private static boolean laidOut(View window) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        return true;
    }

    /** The innermost view under view that shows the text and takes a tap (or a long press). */
    private static View tap(View view, String text, boolean longPress) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tap(((ViewGroup) view).getChildAt(i), text, longPress);
            if (found != null) {
                return found;
            }
        }
        return (longPress ? view.isLongClickable() : view.hasOnClickListeners()) && view.isShown() && shows(view, text) ? view : null;
    }

    /** The kudos of a say or reply: the tappable part of its row right of its text. */
    private static View kudos(View window, String text) {
        View said = tap(window, text, true);
        int[] at = new int[2];
        said.getLocationInWindow(at);
        for (View sibling : siblings((ViewGroup) said.getParent())) {
            int[] to = new int[2];
            sibling.getLocationInWindow(to);
            if (sibling.hasOnClickListeners() && to[0] >= at[0] + said.getWidth() && Math.abs(to[1] - at[1]) < said.getHeight() / 2) {
                return sibling;
            }
        }
        throw new AssertionError("No kudos beside " + text);
    }

    private static java.util.List<View> siblings(ViewGroup parent) {
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            out.add(parent.getChildAt(i));
        }
        return out;
    }

    /** The say menu that a long press opened. */
    private static View menu() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }
}
