package com.lorrenia.messagemod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;
import com.google.android.material.tabs.TabLayout;
import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the chat job tests share: users and conversations in the stand-in, the app signed in with its chat socket up. */
final class ChatSetup {

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private ChatSetup() {
    }

    static Store.User user(Store store, String name) {
        Store.User user = store.addUser(name.toLowerCase() + System.nanoTime() + "@example.com", "secret1");
        user.name = name;
        return user;
    }

    static void signIn(Store.User me) throws ReflectiveOperationException {
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        session.SaveStringPref(ExApiKeys.User_FirstName, me.name);
    }

    static Store.Conversation conversation(Store store, Store.User a, Store.User b) throws Exception {
        Method conversationOf = Store.class.getDeclaredMethod("conversationOf", Store.User.class, Store.User.class);
        conversationOf.setAccessible(true);
        return (Store.Conversation) conversationOf.invoke(store, a, b);
    }

    /** A text message already in the conversation (sent from another device). */
    static Store.Message message(Store.Conversation conversation, Store.User from, String text) throws Exception {
        return message(conversation, from, "1", text);
    }

    /** A message of that type (ExMessageUtils.Message_Type_*) already in the conversation. */
    static Store.Message message(Store.Conversation conversation, Store.User from, String type, String text) throws Exception {
        Constructor<Store.Message> newMessage = Store.Message.class.getDeclaredConstructor(String.class, String.class, String.class,
                String.class, String.class, String.class);
        newMessage.setAccessible(true);
        Store.Message message = newMessage.newInstance("m" + System.nanoTime(), conversation.id, from.id, type, text, "");
        synchronized (Backend.start().store()) {
            conversation.messages.add(message);
        }
        return message;
    }

    /** The conversation list as a chat notification opens it, with its chat token fetched. */
    static ExMsgUserListActivity openChat() {
        return openChat(0);
    }

    /** The conversation list as a chat notification of that push type opens it (102: a chat request). */
    static ExMsgUserListActivity openChat(int pushType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class);
        intent.putExtra("request_from", "SplashActivity");
        intent.putExtra("Push_Type", pushType);
        LIST.add(Robolectric.buildActivity(ExMsgUserListActivity.class, intent).setup());
        ExMsgUserListActivity activity = LIST.get(LIST.size() - 1).get();
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        awaitStarted(MsgTokenService.class);
        return activity;
    }

    private static final List<ActivityController<ExMsgUserListActivity>> LIST = new ArrayList<>();

    /** The list's Chat tab as a tap on it shows it (the list opens on its pin messages tab); its pager scrolls as frames are drawn. */
    static void showChats(ExMsgUserListActivity list) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ViewPager pager = list.findViewById(R.id.viewpager);
        await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() * (tabs.getTabCount() - 1);
        });
    }

    /** The innermost view that the user taps (or long-presses) to reach what shows the text. */
    static View tappable(View screen, String text, boolean longPress) {
        List<View> views = new ArrayList<>();
        all(screen, views);
        View found = null;
        for (View view : views) {
            found = (longPress ? view.isLongClickable() : view.hasOnClickListeners()) && texts(view).contains(text) ? view : found;
        }
        if (found == null) {
            throw new AssertionError("Nothing to tap shows " + text + " in " + texts(screen));
        }
        return found;
    }

    /**
     * A finger pulling the view down from near its top by that many dp, a move a frame, then lifted (fails when the
     * pull's place is outside the window).
     */
    static void pull(View view, int dp) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 10, by = dp * view.getResources().getDisplayMetrics().density;
        if (!view.isShown() || view.getWidth() == 0 || y + by > window.getHeight()) {
            throw new AssertionError("Out of the window's reach: " + view);
        }
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y + by * step / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y + by, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the screen's pagers scroll to the tab a tap or a push selected (they scroll as frames are drawn); true. */
    static boolean scrollPagers(View screen) {
        List<View> views = new ArrayList<>();
        all(screen, views);
        for (View view : views) {
            if (view instanceof ViewPager) {
                view.computeScroll();
            }
        }
        return true;
    }

    static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Picks the option of the menu sheet (ExMessageUtils.showOptions) that shows. */
    static void pick(String option) {
        tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option, false).performClick();
    }

    /** Answers the confirm dialog (ExToast.alertDialogConfirm) shown last: Yes or No. */
    static void answer(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.btnPositive : R.id.btnNegative).performClick();
    }

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** The chat screen that the intent the app started opens (closed with the lists). */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        SCREENS.add(Robolectric.buildActivity(screen, intent).setup());
        return screen.cast(SCREENS.get(SCREENS.size() - 1).get());
    }

    /** Closes the lists this test opened: their tabs stop taking the chat events of the tests after it, and lay out nothing more. */
    static void closeChat() {
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        for (ActivityController<ExMsgUserListActivity> list : LIST) {
            list.pause().stop().destroy();
        }
        LIST.clear();
        // The layouts Litho still computes for them run out now, not while the next test's app starts.
        shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
    }

    /** The chat socket, as the loaded conversation list starts its service with the conversations' ids (the host runs it). */
    static void connectSocket(Store.Conversation conversation) {
        awaitStored(conversation);
        await(() -> MessageLibrary.myMessageLib.getAppSocket().connected());
    }

    /** Waits until the conversation list stored the conversation for the app. */
    static void awaitStored(Store.Conversation conversation) {
        await(() -> offMain(() -> ExDbClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()
                .expMsgConversationListDao().getConversationById(conversation.id)) != null);
    }

    /** Waits until the app starts a service of that class (the host runs it, as Android does). */
    static void awaitStarted(Class<? extends Service> type) {
        awaitOr(type.getSimpleName() + " not started", () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void awaitOr(String failure, java.util.function.BooleanSupplier done) {
        try {
            await(done);
        } catch (AssertionError notDone) {
            throw new AssertionError(failure, notDone);
        }
    }

    /** Room answers off the main thread only. */
    static <T> T offMain(Callable<T> query) {
        try {
            return DB.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Backend.await with the clock running: the chat screens draw frames only as it moves, and an answer (on the main
     * thread) waits behind a frame's pending layout.
     */
    static void await(java.util.function.BooleanSupplier done) {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Whether the view shows the text, after a frame (the chat screens draw frames only as the clock moves). */
    static boolean shows(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return texts(view).contains(text);
    }

    /** Runs the app until the view shows every text; tells what it shows when it does not. */
    static void awaitShown(View view, String... texts) {
        try {
            await(() -> {
                for (String text : texts) {
                    if (!shows(view, text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError notShown) {
            throw new AssertionError("It shows " + texts(view), notShown);
        }
    }

    /** The texts a screen shows, Litho's included, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ComponentHost) {
            for (CharSequence text : ((ComponentHost) view).getTextContentText()) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
