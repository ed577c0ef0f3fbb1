package com.lorrenia.wallmod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.widget.TextDrawable;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.suggestedfriend.SuggestedFriendSearchFragment;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.SocialShare.SocialShareActivityV1;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.services.PendingApiRequestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The home feed: the posts of the fellows the user follows come from the backend and show as cards;
 * a tap on a card's kudos gives the post a kudos on the backend; its spread icon, once the post's
 * privacy allows it, spreads the post as a post of the user. On home: a spread boxes the original post under the spreader's
 * say; a card's post line tells the place and the tagged fellows (whose list it opens; a captain's badge on it, also by the
 * name, opens the badge's sheet); an @fellow in the post's text opens the fellow's profile; its kudos
 * row names the givers; suggested users to follow come after the last post and open their list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExPostsFragmentTest {

    @Test
    public void homeFeedShowsTheFollowedFellowsPostAndSendsKudos() throws Exception {
        Backend backend = Backend.start();
        // Logins of their own: the stand-in keeps the users and posts of the tests run before in this sandbox.
        Store.User viewer = signUp(backend, "vera" + System.nanoTime() + "@example.com", "Vera");
        Store.User fellow = signUp(backend, "finn" + System.nanoTime() + "@example.com", "Finn");
        call(ExApiUrls.addFriendRequest, viewer, "Fellow_UserID", fellow.id, "Fellow_Status", "0");
        call(ExApiUrls.addPost, fellow, "Post_Text", "Sunrise over the fjord");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExSession.getInstance(activity).SaveStringPref(ExApiKeys.User_TokenKey, viewer.tokenKey);
        ExSession.getInstance(activity).SaveStringPref(ExApiKeys.User_Private_Key, viewer.privateKey);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ExPostsFragment.newInstance(viewer.tokenKey, viewer.privateKey, "#DFDDE1"))
                .commitNow();

        Backend.await(() -> shows(activity, "Sunrise over the fjord"));
        assertTrue(shows(activity, "Finn"));

        Store.Post post;
        synchronized (backend.store()) {
            post = backend.store().posts.stream().filter(each -> each.owner == fellow).findFirst().get();
        }
        activity.findViewById(com.lorrenia.wallmod.R.id.RL_kudos).performClick();
        // The kudos is queued as a pending request (stored off the main thread); a second later the
        // app starts PendingApiRequestService (among the services the wall starts), which sends it (the host runs it).
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start;
        do {
            start = shadowOf(activity.getApplication()).getNextStartedService();
        } while (start != null && !PendingApiRequestService.class.getName().equals(start.getComponent().getClassName()));
        assertTrue("PendingApiRequestService started", start != null);
        Backend.await(() -> post.kudos.containsKey(viewer.id));
    }

    @Test
    public void spreadIconSpreadsTheFellowsPost() throws Exception {
        Backend backend = Backend.start();
        Store.User viewer = signUp(backend, "sia" + System.nanoTime() + "@example.com", "Sia");
        Store.User fellow = signUp(backend, "ravi" + System.nanoTime() + "@example.com", "Ravi");
        call(ExApiUrls.addFriendRequest, viewer, "Fellow_UserID", fellow.id, "Fellow_Status", "0");
        call(ExApiUrls.addPost, fellow, "Post_Text", "Dunes at dawn");
        Store.Post post;
        synchronized (backend.store()) {
            post = backend.store().posts.stream().filter(each -> each.owner == fellow).findFirst().get();
        }
        com.lordador.activitys.SignedIn.as(viewer);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ExPostsFragment.newInstance(viewer.tokenKey, viewer.privateKey, "#DFDDE1"))
                .commitNow();
        Backend.await(() -> shows(activity, "Dunes at dawn"));

        activity.findViewById(com.lorrenia.wallmod.R.id.IMG_homeWall_spreadClick).performClick();
        // The post's privacy answer opens the spread sheet.
        View[] spread = new View[1];
        Backend.await(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                spread[0] = dialog.isShowing() && spread[0] == null ? dialog.findViewById(com.lorrenia.wallmod.R.id.bsSpreadWithoutSay) : spread[0];
            }
            return spread[0] != null;
        });
        spread[0].performClick();

        Backend.await(() -> post.shares == 1);
        synchronized (backend.store()) {
            assertTrue(backend.store().posts.stream().anyMatch(each -> each.owner == viewer && each.sharedPostId.equals(post.id)));
        }
    }

    /** The spread sheet's Facebook row on the user's photo post: the sign-in, then the row again sends the post's picture (socialExplurgedScreenShot) and opens the share screen with it, whose Done shares the picture in Facebook's share dialog. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    public void facebookRowSharesTheOwnPostsPicture() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("fb.spread@example.com", "Secret123");
        Store.Post own = store.addPost(me);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        synchronized (store) {
            own.text = "Harbour at noon";
            own.mediaUrls.add(backend.mediaUrl("posts/harbour.jpg"));
            store.media.put("posts/harbour.jpg", new Store.Media("image/jpeg", jpeg.toByteArray()));
        }
        HomeSlideActivity home = NewPostFromHomeTest.signedInHome(me).get();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shows(home, "Harbour at noon") && ExSession.getInstance(home).getSocialSpreadAllowedFb();
        });
        // The card's spread icon lies under its picture: a finger draws the feed up.
        NewPostFromHomeTest.swipe(home.findViewById(com.lordador.R.id.wall_content_frame), -200);

        LorreniaActivityTest.touch(facebookRow(home));
        Intent login = NewPostFromHomeTest.started(home, SocialLoginActivity.class);
        SocialLoginActivity signIn = Robolectric.buildActivity(SocialLoginActivity.class, login).setup().get();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return signIn.isFinishing();
        });
        LorreniaActivityTest.touch(facebookRow(home));
        Intent[] share = new Intent[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next; share[0] == null && (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                share[0] = SocialShareActivityV1.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return share[0] != null;
        });
        assertEquals(own.mediaUrls.get(0), ((java.util.List<AppDataModel>) share[0].getSerializableExtra("socialMediaList")).get(0).getName());
        synchronized (store) {
            assertTrue(store.media.keySet().stream().anyMatch(path -> path.startsWith("social/")));
        }
        // The share screen downloads the picture; a finger on its Done hands the file back to home, which shares it to Facebook.
        SocialShareActivityV1 screen = Robolectric.buildActivity(SocialShareActivityV1.class, share[0]).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent());
        RecyclerView grid = screen.findViewById(com.lordador.R.id.mrecyclerview);
        Backend.await(() -> idled() && grid.getChildCount() == 1
                && ((com.facebook.drawee.view.SimpleDraweeView) grid.getChildAt(0).findViewById(com.lordador.R.id.imageDrawee)).getHierarchy().hasImage());
        LorreniaActivityTest.touch(screen.findViewById(com.lordador.R.id.imgDone));
        shadowOf(home).receiveResult(share[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        android.os.Bundle dialog = NewPostFromHomeTest.started(home, com.facebook.FacebookActivity.class).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("share", dialog.getString("action"));
        String[] photos = dialog.getBundle("params").getStringArray("media");
        assertEquals(1, photos.length);
        java.util.List<String> attachment = android.net.Uri.parse(photos[0]).getPathSegments();
        Bitmap shared = android.graphics.BitmapFactory.decodeFile(com.facebook.internal.NativeAppCallAttachmentStore
                .openAttachment(java.util.UUID.fromString(attachment.get(0)), attachment.get(1)).getPath());
        assertEquals(60, shared.getWidth());
        assertEquals(40, shared.getHeight());
    }

    /** The Facebook row of the spread sheet that the card's spread icon opens. */
    public static View facebookRow(AppCompatActivity activity) {
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(activity.findViewById(com.lorrenia.wallmod.R.id.IMG_homeWall_spreadClick)));
        View[] row = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                View facebook = dialog.isShowing() ? dialog.findViewById(com.lorrenia.wallmod.R.id.bsSpreadFacebook) : null;
                row[0] = facebook != null && facebook.isShown() && facebook.getWidth() > 0 ? facebook : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** A spread on home: the spreader and the say head the card, the original post (its owner, text and post line) is boxed under them. */
    @Test
    public void aSpreadShowsTheOriginalPostUnderTheSpreadersSay() {
        Store store = Backend.start().store();
        Store.User mira = named(store, "Mira Shah"), finn = named(store, "Finn Olsen");
        synchronized (store) {
            store.fellows.add(mira.id + ">" + finn.id);
            Store.Post post = store.addPost(finn);
            post.text = "Cliffs of Moher";
            Store.Post spread = store.addPost(mira);
            spread.sharedPostId = post.id;
            spread.text = "Worth the climb";
        }
        View wall = home(mira, false).getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Worth the climb"));
        assertTrue(MemoryLaneActivityTest.shows(wall, "Mira Shah Spread this"));
        assertTrue(MemoryLaneActivityTest.shows(wall, "Finn Olsen"));
        assertTrue(MemoryLaneActivityTest.shows(wall, "Cliffs of Moher"));
    }

    /** A finger on a spread's boxed original post opens the post screen with that original post. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aSpreadsBoxedPostOpensTheOriginal() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            Store.Post post = store.addPost(named(store, "Lena Berg"));
            post.text = "Old tram up to Graca";
            post.created = "2020-05-04 10:00:00";
            store.addPost(finn).sharedPostId = post.id;
        }
        HomeSlideActivity home = home(vera, false);
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(home.getWindow().getDecorView(), "Old tram up to Graca"));
        tapText(home.getWindow().getDecorView(), "04 May"); // its time (the text itself takes a long press)
        View post = Robolectric.buildActivity(com.lordador.activitys.PostActivity.class,
                NewPostFromHomeTest.started(home, com.lordador.activitys.PostActivity.class)).setup().get().getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(post, "Old tram up to Graca") && MemoryLaneActivityTest.shows(post, "Lena Berg"));
    }

    /** A card's post line says what the post is: where it was explurged and with whom; a finger on whom lists them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void thePostLineNamesThePlaceAndTheTaggedFellows() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen"), ana = named(store, "Ana Reyes");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            Store.Post post = store.addPost(finn);
            post.text = "Tram 28 at dawn";
            post.postString = "explurged in ";
            post.toPlace = "Lisbon, Portugal";
            post.tagged.add(ana);
        }
        View wall = home(vera, false).getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Tram 28 at dawn"));
        assertTrue(MemoryLaneActivityTest.shows(wall, "explurged in Lisbon, Portugal with Ana Reyes"));
        // The tagged fellows' list binds its rows (the miles come after the add button's Privacy_Status).
        tapText(wall, "Ana Reyes");
        com.lordador.activitys.FriendsActivity tagged = Robolectric.buildActivity(com.lordador.activitys.FriendsActivity.class,
                NewPostFromHomeTest.started(HomeSlideActivity.context, com.lordador.activitys.FriendsActivity.class)).setup().get();
        RecyclerView rows = tagged.findViewById(com.lordador.R.id.RV_frndList);
        Backend.await(() -> idled() && rows.getChildCount() == 1 && MemoryLaneActivityTest.shows(rows, "Ana Reyes")
                && rows.getChildAt(0).findViewById(com.lordador.R.id.TXT_map_frndMiles).isShown());
    }

    /** An @fellow in a post's text, as the post screen sends it (Post_Text_Tag), links to that fellow's profile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aMentionInAPostOpensTheFellowsProfile() throws Exception {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen"), ana = named(store, "Ana Reyes");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
        }
        call(ExApiUrls.addPost, finn, "Post_Text", "Dinner with @Ana Reyes", "Post_Text_Tag", "[{\"Keyword_Tags\":\"%40Ana+Reyes\",\"Tag_ID\":\""
                + ana.tokenKey + "\",\"Tag_FellowId\":\"" + ana.id + "\",\"Tag_Length\":\"10\",\"Tag_Position\":\"12\"}]");
        HomeSlideActivity home = home(vera, false);
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Dinner with"));
        tapText(wall, "@Ana Reyes");
        assertEquals(ana.tokenKey, NewPostFromHomeTest.started(home, com.lorrenia.profilemod.ExUserProfileActivity.class)
                .getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    /** The miles by a card's name open the profile of the post's creator. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aCardsMilesOpenTheCreatorsProfile() {
        Store.User finn = named(Backend.start().store(), "Finn Olsen");
        HomeSlideActivity home = homeShowingAPostOf(finn, "Tram 28 at dawn");
        tapText(home.getWindow().getDecorView(), "Miles");
        assertEquals(finn.tokenKey, NewPostFromHomeTest.started(home, com.lorrenia.profilemod.ExUserProfileActivity.class)
                .getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    /** A #tag in a card's text lists the posts that carry it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aHashtagInAPostListsItsPosts() {
        HomeSlideActivity home = homeShowingAPostOf(named(Backend.start().store(), "Finn Olsen"), "Tram 28 at dawn #tram");
        tapText(home.getWindow().getDecorView(), "#tram");
        View list = Robolectric.buildActivity(com.lordador.activitys.PostActivity.class,
                NewPostFromHomeTest.started(home, com.lordador.activitys.PostActivity.class)).setup().get().getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(list, "Tram 28 at dawn"));
    }

    /** A card's kudos row names who gave the post kudos. */
    @Test
    public void theKudosRowNamesItsGivers() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen"), ana = named(store, "Ana Reyes");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            Store.Post post = store.addPost(finn);
            post.text = "Tram 28 at dawn";
            post.kudos.put(ana.id, 1);
        }
        View wall = home(vera, false).getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Tram 28 at dawn"));
        RecyclerView list = list(wall);
        Backend.await(() -> {
            list.scrollBy(0, 100);
            return idled() && MemoryLaneActivityTest.shows(wall, "kudos by Ana Reyes");
        });
    }

    /** The captain badge on a captain's post line opens the badge's sheet, with master data's text for others. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aPostLinesCaptainBadgeOpensItsSheet() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            for (int i = 0; i < 5; i++) {
                finn.invited.add(named(store, "Friend " + i).emailMobile);
            }
            Store.Post post = store.addPost(finn);
            post.postString = "explurged in ";
            post.toPlace = "Lisbon, Portugal";
        }
        View wall = home(vera, true).getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Captain badge"));
        assertEquals(1, badged(wall, "Finn Olsen"));
        tapText(wall, "Captain badge");
        Backend.await(() -> idled() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(text -> text.contains("Captains invited five friends")));
    }

    /**
     * A finger on each place of a travel post's line opens that place's screen: "from Lisbon" Lisbon, "to Porto" Porto; the
     * screen's map picture opens the map at that place, named.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void aPostLinesPlacesOpenThosePlaces() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            Store.Post post = store.addPost(finn);
            post.type = "2";
            post.fromPlace = "Lisbon";
            post.fromPlaceId = "lisbon-1";
            post.toPlace = "Porto";
            post.toPlaceId = "porto-1";
            post.fromLatLong = "38.7223,-9.1393";
            post.toLatLong = "41.1579,-8.6291";
        }
        HomeSlideActivity home = home(vera, false);
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "is explurging from Lisbon to Porto"));
        for (String place : new String[] {"Lisbon to", "Porto"}) {
            tapText(wall, place);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(com.lordador.Wall.PlaceDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(place.startsWith("Lisbon") ? "lisbon-1" : "porto-1",
                    ((com.lorrenia.models_module.place.PlaceResponseModel) opened.getParcelableExtra(ExIntentKeys.INTENT_DATA3)).getPlaceID());
            com.lordador.Wall.PlaceDetailsActivity details = Robolectric.buildActivity(com.lordador.Wall.PlaceDetailsActivity.class, opened).setup().get();
            LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(details.findViewById(com.lordador.R.id.imgvPlaceMapPhoto)));
            com.lordador.activitys.MapsActivity map = Robolectric.buildActivity(com.lordador.activitys.MapsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
            double[] shown = new double[1];
            ((com.google.android.gms.maps.SupportMapFragment) map.getSupportFragmentManager().findFragmentById(com.lordador.R.id.map))
                    .getMapAsync(googleMap -> shown[0] = googleMap.getCameraPosition().target.latitude);
            idled();
            // The place's marker sits on the place, the map's camera on it.
            assertEquals(place.startsWith("Lisbon") ? 38.7223 : 41.1579, shown[0], 0.0001);
            assertEquals(place.split(" ")[0], ((android.widget.TextView) map.findViewById(com.lordador.R.id.txtDestination)).getText().toString());
        }
    }

    /** After the last post, home suggests users to follow; its "(Fellow Explurgers)" opens their list on its own ground, its search field in reach. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a finger finds its words
    public void suggestedFellowsFollowTheLastPostAndOpenTheirList() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind"), finn = named(store, "Finn Olsen");
        named(store, "Ana Reyes");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + finn.id);
            store.addPost(finn).text = "Tram 28 at dawn";
        }
        HomeSlideActivity home = home(vera, true);
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(wall, "Tram 28 at dawn"));
        RecyclerView list = list(wall);
        Backend.await(() -> {
            list.scrollBy(0, 100);
            return idled() && MemoryLaneActivityTest.shows(wall, "Suggested fellow explurgers");
        });
        tapText(wall, "(Fellow Explurgers)");
        Backend.await(() -> idled() && home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(shown -> shown instanceof SuggestedFriendSearchFragment && MemoryLaneActivityTest.shows(shown.getView(), "Ana Reyes")));
        // The list lies on its own ground, its search field in the window, where a finger reaches it.
        View search = home.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof SuggestedFriendSearchFragment)
                .findFirst().get().requireView();
        assertTrue(search.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) search.getBackground()).getAlpha() == 255);
        android.widget.EditText field = (android.widget.EditText) LorreniaActivityTest.laidOut(search.findViewById(com.lordador.R.id.editSearchKey));
        assertEquals("Search fellows", field.getHint().toString());
        LorreniaActivityTest.touch(field);
        assertTrue(field.isFocused());
    }

    /** A suggested fellows list of one full page (15) loads the next page as it is scrolled: the fellows after it show below. */
    @Test
    public void suggestedFellowsListOfAFullPageLoadsTheNextPageOnScroll() {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind");
        java.util.List<com.lorrenia.models_module.UserModel> suggested = new java.util.ArrayList<>();
        synchronized (store) {
            for (int i = 1; i <= com.lorrenia.resources.utils.ExCommonVar.PAGE_LIMIT_FOLLOWING_USER; i++) {
                Store.User user = named(store, "Suggested " + i);
                com.lorrenia.models_module.UserModel model = new com.lorrenia.models_module.UserModel();
                model.setFellowUserID(user.id);
                model.setUserFriendsTokenKey(user.tokenKey);
                model.setUserFirstName(user.name);
                model.setUserPictMediaPath(user.pic);
                model.setUserThumbProfilePic(user.pic);
                model.setUserCity(user.city);
                model.setUserCountry(user.country);
                model.setMilesExplurged("0");
                model.setFollowers("0");
                model.setProfileType("0");
                model.setStatus_Msg1("");
                model.setFellowStatus("0");
                model.setPrivacy_Status("0");
                suggested.add(model);
            }
            // 16 followed: the plain followingUsers list that the next page asks has one on its page 2.
            for (int i = 1; i <= 16; i++) {
                store.fellows.add(vera.id + ">" + named(store, "Fellow " + i).id);
            }
        }
        HomeSlideActivity home = home(vera, false);
        com.lorrenia.wallmod.WallLibrary.myWall.suggestedFollowSearchHelper(home, null, suggested);
        Backend.await(() -> idled() && home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(shown -> shown instanceof SuggestedFriendSearchFragment && MemoryLaneActivityTest.shows(shown.getView(), "Suggested 1")));
        View search = home.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof SuggestedFriendSearchFragment)
                .findFirst().get().requireView();
        RecyclerView fellows = search.findViewById(com.lordador.R.id.recyclerView);
        Backend.await(() -> {
            fellows.scrollBy(0, 400);
            return idled() && MemoryLaneActivityTest.shows(search, "Fellow 16");
        });
    }

    private static Store.User named(Store store, String name) {
        Store.User user = store.addUser(name.replace(" ", ".").toLowerCase() + System.nanoTime() + "@example.com", "Secret123");
        user.name = name;
        return user;
    }

    /** Home for a user who follows the fellow, once the fellow's post with that text shows. */
    private static HomeSlideActivity homeShowingAPostOf(Store.User fellow, String text) {
        Store store = Backend.start().store();
        Store.User vera = named(store, "Vera Lind");
        synchronized (store) {
            store.fellows.add(vera.id + ">" + fellow.id);
            store.addPost(fellow).text = text;
        }
        HomeSlideActivity home = home(vera, false);
        Backend.await(() -> idled() && MemoryLaneActivityTest.shows(home.getWindow().getDecorView(), text));
        return home;
    }

    /** Home for the user; with masterData, after the master data that the splash's service fetches for a signed-in user. */
    private static HomeSlideActivity home(Store.User user, boolean masterData) {
        SignedIn.as(user);
        Application app = RuntimeEnvironment.getApplication();
        if (masterData) {
            app.startService(new Intent(app, CallMasterAPIService.class).putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.splashScreen.toString()));
            Backend.await(() -> idled() && !ExSession.getInstance(app).getString(ExSessionKeys.Captain_Badge_Profile_Text).isEmpty());
        }
        Intent open = new Intent(app, HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        return Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get();
    }

    private static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    private static RecyclerView list(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RecyclerView && view.isShown() ? (RecyclerView) view : null;
    }

    /** How many mounted Litho texts show the name with a badge's picture right after it. */
    public static int badged(View view, String name) {
        int badged = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            badged += badged(((ViewGroup) view).getChildAt(i), name);
        }
        for (Drawable drawable : view instanceof ComponentHost ? ((ComponentHost) view).getDrawables() : java.util.Collections.<Drawable>emptyList()) {
            CharSequence text = drawable instanceof TextDrawable && ((TextDrawable) drawable).getLayout() != null ? ((TextDrawable) drawable).getLayout().getText() : "";
            int end = text.toString().indexOf(name) + name.length();
            badged += end >= name.length() && text instanceof android.text.Spanned
                    && ((android.text.Spanned) text).getSpans(end, Math.min(text.length(), end + 4), android.text.style.ImageSpan.class).length > 0 ? 1 : 0;
        }
        return badged;
    }

    /** A finger on the text where a mounted Litho text draws it (its first characters), within the window. */
    public static void tapText(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapText(((ViewGroup) view).getChildAt(i), text);
        }
        for (Drawable drawable : view instanceof ComponentHost ? ((ComponentHost) view).getDrawables() : java.util.Collections.<Drawable>emptyList()) {
            Layout layout = drawable instanceof TextDrawable ? ((TextDrawable) drawable).getLayout() : null;
            int at = layout == null ? -1 : layout.getText().toString().indexOf(text);
            if (at >= 0) {
                int[] where = new int[2];
                view.getLocationInWindow(where);
                int line = layout.getLineForOffset(at + 1);
                float x = where[0] + drawable.getBounds().left + layout.getPrimaryHorizontal(at + 1) + 2;
                float y = where[1] + drawable.getBounds().top + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                View window = view.getRootView();
                assertTrue(text + " out of reach", x > 0 && x < window.getWidth() && y > 0 && y < window.getHeight());
                long now = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                idled();
            }
        }
    }

    private static Store.User signUp(Backend backend, String login, String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("User_Email_Mobile", login);
        body.addProperty("User_Password", "secret1");
        body.addProperty("User_Profile_Name", name);
        body.addProperty("AN", ExApiUrls.addUserApiName);
        post(ExApiUrls.BaseUrl, body);
        return backend.store().userByLogin(login);
    }

    private static void call(String url, Store.User user, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("User_TokenKey", user.tokenKey);
        body.addProperty("User_Private_Key", user.privateKey);
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        post(url, body);
    }

    private static void post(String url, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(url, connection.getResponseCode() == 200);
        connection.getInputStream().close();
    }

    private static boolean shows(AppCompatActivity activity, String text) {
        return MemoryLaneActivityTest.shows(activity.getWindow().getDecorView(), text);
    }

    /** A post edited in the afternoon of the morning it was posted tells it was updated, with no second age. */
    @Test
    public void aPostEditedLaterTheSameDayShowsNoUpdateAge() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ExWallUtils.convertDateToDurationFor24HoursV2("2026-03-01 09:00:00", "1") + " updated",
                ExWallUtils.wallPostDateForUpdated(app, "2026-03-01 09:00:00", "2026-03-01 15:00:00", "1"));
    }
}
