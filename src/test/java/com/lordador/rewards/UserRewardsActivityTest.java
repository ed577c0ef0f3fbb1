/*
 * Tests the rewards screens against a backend store seeded with rewards. It covers the catalogue's
 * active counts and category list, paging after a failed pull refresh, and recovery from offline
 * through Retry. It also covers the two rewards pushes routed through the splash screen, including
 * a claim made by a slider gesture. Results are read from the ExProfile and ExRewards singletons,
 * or found with shown, which needs a visible, laid-out TextView holding the text. The idle helper
 * advances the main looper and returns true for use inside await conditions; pushed drains started
 * intents for the rewards screen, and slide dispatches a down, ten moves and an up.
 */
package com.lordador.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.views.ExUserRewardsActivity;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewards screen loads the stand-in's catalogue: each category with its count of active (unpaused) rewards. */
@RunWith(RobolectricTestRunner.class)
public class UserRewardsActivityTest {

    @Test
    public void showsTheCatalogueWithActiveCounts() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        // Two rewards in one category, the second paused, so the category shows one active of two.
        store.addReward("7", "Travel", "SkyAir", "10% off flights");
        store.addReward("7", "Travel", "StayWell", "Free night").paused = true;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRewardsActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.wall.toString());
        Robolectric.buildActivity(UserRewardsActivity.class, intent).setup();
        // The singleton may still hold an earlier model, so the wait also matches its user ID to
        // the signed-in user.
        Backend.await(() -> ExProfile.getInstance().getRewardsBaseModel() != null
                && me.id.equals(ExProfile.getInstance().getRewardsBaseModel().getUserID()));

        RewardsBaseModel shown = ExProfile.getInstance().getRewardsBaseModel();
        assertEquals(1, shown.getData().size());
        RewardsCatModel travel = shown.getData().get(0);
        assertEquals("Travel", travel.getCategoryName());
        assertEquals("(Active 1 of 2)", travel.getActiveStatusText());

        // Its "View all", as RewardsBenfitsFragment opens it: the category's rewards (rewardDetails) and the other categories (rewardCategory).
        ExProfile.getInstance().setRewardsCatModel(travel);
        RewardCategoryListActivity all = Robolectric.buildActivity(RewardCategoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardCategoryListActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, travel.getRewardCategoryID())).setup().get();
        android.view.View window = all.getWindow().getDecorView();
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Both the active and the paused reward must be shown on the category screen.
            return shown(window, "10% off flights") && shown(window, "Free night");
        });
        assertEquals("(Active 1 of 2)", ((TextView) all.findViewById(com.lordador.R.id.txt_rewards_active)).getText().toString());
    }

    /** A category's rewards whose refresh fails (a network or server error) still page on when the list is scrolled. */
    @Test
    public void failedRefreshStillPagesOn() {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        // Seven rewards, so a first page of five leaves two for a second page.
        for (int i = 1; i <= 7; i++) {
            store.addReward("7", "Travel", "Brand " + i, "Offer " + i);
        }
        RewardCategoryListActivity all = Robolectric.buildActivity(RewardCategoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardCategoryListActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "7")).setup().get();
        androidx.recyclerview.widget.RecyclerView list = all.findViewById(com.lordador.R.id.recyclerViewReward);
        // idle returns true, so it runs on every poll before the count is read; the first page
        // must hold exactly 5.
        Backend.await(() -> idle(100) && list.getAdapter().getItemCount() == 5);

        // Sets the field and calls the listener directly, so the refresh fails mid-pull with the
        // server-error code and the reward-details tag.
        all.isSwipeRefresh = true; // a pull refresh is under way
        all.responseListener.getResponseError(com.lorrenia.networking.utils.ExApiRequests.SERVER_ERROR, com.lorrenia.resources.api.ExApiTags.TAG_API_REWARD_DETAILS);
        // Scrolls 100 pixels per poll until the next page brings the count to 7, which shows the
        // failure did not stop paging.
        Backend.await(() -> {
            list.scrollBy(0, 100);
            return idle(200) && list.getAdapter().getItemCount() == 7;
        });
    }

    /** A category's rewards opened offline: back online, Retry loads them and the network error gives way to the list. */
    @Test
    public void retryBackOnlineShowsTheRewards() {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addReward("7", "Travel", "SkyAir", "10% off flights");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Two capability objects: offline has no transport, and online adds Wi-Fi; the active
        // network is switched between them.
        android.net.NetworkCapabilities offline = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance(), online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), offline);
        RewardCategoryListActivity all = Robolectric.buildActivity(RewardCategoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardCategoryListActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "7")).setup().get();
        android.view.View error = all.findViewById(com.lordador.R.id.frame_nodata_network_error);
        // Waits until the error frame holds its retry view.
        Backend.await(() -> idle(100) && error.findViewById(R.id.txt_network_error_refresh) != null);

        // Back online before Retry, so the reload succeeds.
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        error.findViewById(R.id.txt_network_error_refresh).performClick();
        Backend.await(() -> idle(100) && shown(all.getWindow().getDecorView(), "10% off flights"));
        // isShown is false once the error frame or any of its ancestors is hidden.
        assertTrue(!error.isShown());
    }

    private static boolean idle(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // Returns true only so the call can be chained with && inside await conditions.
        return true;
    }

    /**
     * The rewards push (Push_Type 17), as Android hands it to the splash, in dark mode: the rewards screen lists the active
     * rewards under a strip of their two categories and a search whose hint reads on the dark ground; a tap on a reward
     * opens its details sheet.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the brand logo decodes as on a device
    public void rewardsPushListsTheRewards() {
        // Dark mode is switched on in the session before anything starts, so the screens built
        // later read it.
        com.lorrenia.resources.session.ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        Store store = Backend.start().store();
        com.lordador.activitys.SignedIn.as(store.addUser("pushed.rewards@example.com", "Secret123"));
        Store.Reward reward = store.addReward("71", "Stays", "Harbour Inn", "15% off a night");
        store.addReward("72", "Food", "Tasca", "Free dessert");
        ExUserRewardsActivity screen = pushed(new Intent().putExtra("Push_Type", "17"));

        assertEquals("Rewards", ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString());
        android.view.View window = screen.getWindow().getDecorView();
        // Reward and category texts load asynchronously, so they are awaited with an idle on each
        // poll.
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return shown(window, "15% off a night") && shown(window, "Stays") && shown(window, "Food");
        });
        assertTrue(!shown(window, "No Reward Found"));
        // The expected expiry line is built with the app's own date formatter from the reward's
        // expiry, so no format is hard-coded.
        assertTrue(shown(window, "Expires on " + com.lorrenia.resources.utils.ExDateTimeUtils.convertFromDateTimeToDateth(reward.expiry)));
        // Each row shows its brand's logo (a solid coloured shape).
        android.widget.ImageView logo = window.findViewById(R.id.imgCompanyLogo);
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Polls until the logo is a bitmap; until then the view may hold another drawable
            // type.
            if (!(logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
                return false;
            }
            android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) logo.getDrawable()).getBitmap();
            float[] hsv = new float[3];
            // A saturation above 0.4 at the centre pixel rules out grey, white or black and shows
            // a coloured logo was drawn.
            android.graphics.Color.colorToHSV(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), hsv);
            return hsv[1] > 0.4f;
        });
        android.widget.EditText search = screen.findViewById(R.id.editSearchKey);
        assertTrue(search.isShown() && "Search".contentEquals(search.getHint()));
        // The hint colour must reach a contrast ratio of at least 4.5 against the dark ground
        // colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(search.getCurrentHintTextColor(), 0xFF121212) >= 4.5);

        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView_reward_list);
        // Tapping the first row opens the details sheet as a child of the fragment in
        // fragment_container.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        androidx.fragment.app.Fragment rewards = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return rewards.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.lorrenia.rewards.views.fragments.BSheetRewardsFragment);
        });
        // The reward info singleton must now point at the tapped reward.
        assertEquals(reward.id, com.lorrenia.rewards.utils.ExRewards.getInstance().getRewardInfoModel().getRewardID());
    }

    /** The reward push (Push_Type 18) with its Reward_ID opens the rewards screen with that reward's details sheet; a finger sliding its claim slider claims the reward and shows its code. */
    @Test
    public void rewardPushOpensTheRewardsDetails() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pushed.reward@example.com", "Secret123");
        com.lordador.activitys.SignedIn.as(me);
        Store.Reward reward = store.addReward("71", "Stays", "Harbour Inn", "15% off a night");
        reward.couponCode = "HARBOUR15";
        ExUserRewardsActivity screen = pushed(new Intent().putExtra("Push_Type", "18").putExtra("Reward_ID", reward.id));
        androidx.fragment.app.Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A one-element array lets the lambda record the sheet it finds; the last matching
        // fragment wins.
        com.lorrenia.rewards.views.fragments.BSheetRewardsFragment[] sheet = new com.lorrenia.rewards.views.fragments.BSheetRewardsFragment[1];
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            list.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof com.lorrenia.rewards.views.fragments.BSheetRewardsFragment)
                    .forEach(f -> sheet[0] = (com.lorrenia.rewards.views.fragments.BSheetRewardsFragment) f);
            // The wait also needs the backend to have recorded the user among those who saw the
            // reward.
            return sheet[0] != null && reward.seenBy.contains(me);
        });
        assertEquals(reward.id, com.lorrenia.rewards.utils.ExRewards.getInstance().getRewardInfoModel().getRewardID());

        android.view.View card = sheet[0].requireView();
        android.view.View slider = com.lordador.activitys.LorreniaActivityTest.laidOut(card.findViewById(R.id.seekBarClaimReward));
        // The slider must sit fully inside the window before sliding, since slide asserts that its
        // path is within reach.
        Backend.await(() -> { // once the sheet has come up (its pictures, loaded meanwhile, may move it)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            int[] at = new int[2];
            slider.getLocationInWindow(at);
            return at[1] > 0 && at[1] + slider.getHeight() < slider.getRootView().getHeight();
        });
        slide(slider);
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The coupon code only shows once the claim has gone through.
            return "HARBOUR15".contentEquals(((TextView) card.findViewById(R.id.txt_rewards_code)).getText());
        });
        // Exactly one claim, by the signed-in user; a repeated claim would show as a second entry.
        assertEquals(java.util.Collections.singletonList(me), reward.claimedBy);
    }

    /** The screen the splash opens for a push with these extras, as Android hands it over. */
    private static ExUserRewardsActivity pushed(Intent extras) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setClass keeps the push extras and points the intent at the splash screen.
        Robolectric.buildActivity(com.lordador.activitys.SplashActivity.class, extras.setClass(app, com.lordador.activitys.SplashActivity.class)).setup();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent opened;
        // If no started intent targets the rewards screen, opened ends up null and the build
        // fails.
        do {
            opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        } while (opened != null && !ExUserRewardsActivity.class.getName().equals(opened.getComponent().getClassName()));
        return Robolectric.buildActivity(ExUserRewardsActivity.class, opened).setup().get();
    }

    /** A finger drawn across the view (a slider) from its left end to its right end, in its window on the default screen, which must hold it. */
    public static void slide(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.view.View window = view.getRootView();
        // The gesture runs along the view's vertical centre, from its left padding edge to one
        // pixel short of its right end.
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getPaddingLeft(), to = at[0] + view.getWidth() - 1;
        // from, to and y are window coordinates, so every event of the gesture must land inside
        // the window.
        assertTrue("Out of the window's reach: " + view, view.isShown() && view.getHeight() > 0 && from > 0 && to < window.getWidth()
                && y > 0 && y < window.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves, 20 ms apart, each a tenth further: for from 100 and to 1000, x runs 190, 280
        // and so on up to 1000; the up follows at 220 ms.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, to, y, 0));
        // A short idle lets the slider's listeners run after the up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Whether a TextView on screen (shown, laid out) reads the text. */
    private static boolean shown(android.view.View view, String text) {
        // A height above zero excludes views not yet laid out, and contains allows a partial
        // match.
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0 && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Children are searched depth first, and the first match returns at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shown(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
