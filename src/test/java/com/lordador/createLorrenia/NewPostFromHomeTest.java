package com.lordador.createLorrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;


import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.activitys.place.FromLocActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** A new post from home's create tab: "Explurge in" a place (or "Will go to" a place on a day), a photo as the media editor hands it to home, then Post; the stand-in's post has the place and the photo, and the home it opens shows it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text is laid out as on a device, so the finger finds the views where a user sees them
public class NewPostFromHomeTest {

    @Test
    public void placeAndPhotoArePostedFromTheCreateTab() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("new.post@example.com", "Secret123");
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135);
        ActivityController<HomeSlideActivity> controller = signedInHome(me);
        HomeSlideActivity home = controller.get();

        // The create tab, "Explurge in" (by finger); the location request is allowed, the place is tapped.
        LorreniaActivityTest.touch(home.findViewById(R.id.frameimg3));
        LorreniaActivityTest.touch(home.findViewById(R.id.llExplurgeIn));
        CreateExplugeInActivity places = Robolectric.buildActivity(CreateExplugeInActivity.class, started(home, CreateExplugeInActivity.class)).setup().get();
        ShadowActivity placesShadow = shadowOf(places);
        placesShadow.receiveResult(placesShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The device's address (its city) reloads the list and drops a tap on the row it replaces: the user taps again.
        Intent find = null;
        for (int tap = 0; find == null && tap < 3; tap++) {
            View[] row = new View[1];
            Backend.await(() -> (row[0] = shown(places.getWindow().getDecorView(), "Tile Museum")) != null);
            LorreniaActivityTest.touch(row[0]);
            idle(500);
            for (Intent next; find == null && (next = placesShadow.getNextStartedActivity()) != null; ) {
                find = FindPlaceMapPictureManagerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
        }
        assertEquals(true, LorreniaActivityTest.showsWord(places.findViewById(R.id.img_toolbar_right_info)));
        assertNotNull("Three taps on Tile Museum opened no place finder", find);
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, find).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing();
        });
        placesShadow.receiveResult(find, Activity.RESULT_OK, new Intent());

        LorreniaActivity post = postWithPhoto(controller, store, "explurged in Tile Museum");
        assertEquals("Tile Museum", store.posts.get(0).toPlace);
        // The post screen opens home again: its wall lists the new post (the stand-in's only one).
        Backend.await(() -> {
            idle(200);
            return post.isFinishing();
        });
        ActivityController<HomeSlideActivity> after = Robolectric.buildActivity(HomeSlideActivity.class, started(post, HomeSlideActivity.class)).setup();
        Backend.await(() -> {
            idle(200);
            return ((android.view.ViewGroup) after.get().findViewById(R.id.wall_content_frame)).getChildCount() > 0;
        });
        after.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** The post screen's "Explurged in" by finger: the tapped place is kept in the draft's header and the stored post. */
    @Test
    public void explurgedInFromThePostScreen() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("explurged.in.post@example.com", "Secret123");
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135);
        ActivityController<HomeSlideActivity> controller = signedInHome(me);
        ActivityController<LorreniaActivity> postController = postScreenWithPhoto(controller);
        LorreniaActivity post = postController.get();
        View row = post.findViewById(R.id.LL_lorrenia_explurgedin);
        LorreniaActivityTest.touch(row);
        idle(500);
        ActivityController<FromLocActivity> placesController = Robolectric.buildActivity(FromLocActivity.class, started(post, FromLocActivity.class));
        postController.pause();
        FromLocActivity places = placesController.setup().get();
        postController.stop();
        shadowOf(places).receiveResult(shadowOf(places).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // A location update reloads the list and drops a tap on the row it replaces: the user taps again.
        Intent find = null;
        for (int tap = 0; find == null && tap < 3; tap++) {
            View[] place = new View[1];
            Backend.await(() -> (place[0] = shown(places.findViewById(R.id.RV_mapData), "Tile Museum")) != null);
            LorreniaActivityTest.touch(place[0]);
            idle(500);
            for (Intent next; find == null && (next = shadowOf(places).getNextStartedActivity()) != null; ) {
                find = FindPlaceMapPictureManagerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
        }
        assertNotNull("Three taps on Tile Museum opened no place finder", find);
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, find).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing() && places.isFinishing();
        });
        placesController.pause().stop().destroy();
        postController.restart().resume();
        assertEquals(true, MemoryLaneActivityTest.shows(post.findViewById(R.id.TXT_homeWall_friendName), "explurged in Tile Museum"));
        LorreniaActivityTest.touch(post.findViewById(R.id.IMG_post));
        Backend.await(() -> {
            idle(200);
            synchronized (store) {
                return store.posts.size() == 1;
            }
        });
        assertEquals("Tile Museum", store.posts.get(0).toPlace);
        controller.pause().stop().destroy();
    }

    /** "Will go to" by finger, in dark mode: a place near the device (of two), then the day of going (its date reads on the dark ground); Next before a place is picked stays on the places; the post (with a photo) is stored with both. */
    @Test
    public void willGoToPlaceAndDateArePostedFromTheCreateTab() throws Exception {
        com.lorrenia.resources.session.ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        Store store = Backend.start().store();
        Store.User me = store.addUser("will.go.post@example.com", "Secret123");
        Store.User owner = store.addUser("market.owner@example.com", "Secret123");
        store.addPlace(owner, "Time Out Market", 38.7069, -9.1458).type = "custom,Market";
        store.addPlace(owner, "Tile Museum", 38.7248, -9.1135).type = "custom,Museum";
        ActivityController<HomeSlideActivity> controller = signedInHome(me);
        HomeSlideActivity home = controller.get();

        LorreniaActivityTest.touch(home.findViewById(R.id.frameimg3));
        LorreniaActivityTest.touch(home.findViewById(R.id.llWillGoTo));
        ActivityController<CreateWillExplugeActivity> willGoController = Robolectric.buildActivity(CreateWillExplugeActivity.class, started(home, CreateWillExplugeActivity.class)).setup();
        CreateWillExplugeActivity willGo = willGoController.get();
        shadowOf(willGo).receiveResult(shadowOf(willGo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        View[] place = new View[1];
        Backend.await(() -> (place[0] = shown(willGo.getWindow().getDecorView(), "Time Out Market")) != null);
        androidx.viewpager.widget.ViewPager pager = willGo.findViewById(R.id.viewpager);
        LorreniaActivityTest.touch(willGo.findViewById(R.id.img_toolbar_next));
        idle(500);
        assertEquals(0, pager.getCurrentItem());
        LorreniaActivityTest.touch(place[0]);
        idle(500);
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, started(willGo, FindPlaceMapPictureManagerActivity.class)).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing();
        });
        willGoController.newIntent(started(finder, CreateWillExplugeActivity.class));
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        LorreniaActivityTest.touch(willGo.findViewById(R.id.TXT_sDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 4, 20);
        idle(500);
        LorreniaActivityTest.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(500);
        android.widget.TextView date = willGo.findViewById(R.id.TXT_sDate);
        assertEquals("20 May 2030", date.getText().toString());
        assertEquals(true, androidx.core.graphics.ColorUtils.calculateContrast(date.getCurrentTextColor(), 0xFF121212) >= 4.5);
        LorreniaActivityTest.touch(willGo.findViewById(R.id.img_toolbar_next));
        idle(500);
        assertEquals(true, willGo.isFinishing());

        postWithPhoto(controller, store, "to Time Out Market");
        assertEquals("Time Out Market", store.posts.get(0).toPlace);
        assertEquals("2030-05-20 00:00:00", store.posts.get(0).futureDate);
        controller.pause().stop().destroy();
    }

    /** Post with no draft shows no Cancel or Post; with a photo's draft, Cancel, No (the draft stays), Cancel, Yes clears it and opens home. */
    @Test
    public void cancelOnThePostScreen() throws Exception {
        Store store = Backend.start().store();
        ActivityController<HomeSlideActivity> controller = signedInHome(store.addUser("cancel.post@example.com", "Secret123"));
        HomeSlideActivity home = controller.get();
        LorreniaActivityTest.touch(home.findViewById(R.id.frameimg3));
        LorreniaActivityTest.touch(home.findViewById(R.id.llPost));
        LorreniaActivity empty = Robolectric.buildActivity(LorreniaActivity.class, started(home, LorreniaActivity.class)).setup().get();
        idle(500);
        assertEquals(false, empty.findViewById(R.id.TXT_l_cancel).isShown());
        assertEquals(false, empty.findViewById(R.id.IMG_post).isShown() || empty.findViewById(R.id.TXT_post).isShown());

        LorreniaActivity post = postScreenWithPhoto(controller).get();
        assertEquals(true, post.findViewById(R.id.TXT_post).isShown());
        String draft = ApplicationClass.getSession().getPostID();
        // The screen opens at its top: a finger draws it up to Cancel under the rows.
        View scroll = (View) post.findViewById(R.id.LL_lorrenia_explurgedin).getParent().getParent();
        swipe(scroll, -150);
        LorreniaActivityTest.touch(post.findViewById(R.id.TXT_l_cancel));
        idle(500);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.TXT_forgot_cancel)));
        idle(500);
        assertEquals(draft, ApplicationClass.getSession().getPostID());
        LorreniaActivityTest.touch(post.findViewById(R.id.TXT_l_cancel));
        idle(500);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.TXT_forgot_button)));
        idle(500);
        assertEquals("", ApplicationClass.getSession().getPostID());
        assertEquals(false, post.findViewById(R.id.TXT_l_cancel).isShown());
        started(post, HomeSlideActivity.class);
        controller.pause().stop().destroy();
    }

    /** The post screen's page shows the draft's photo whole at the pager's size, with no spinner or empty video box over it. */
    @Test
    public void thePostScreenShowsThePhotoWhole() throws Exception {
        ActivityController<HomeSlideActivity> controller = signedInHome(Backend.start().store().addUser("whole.photo@example.com", "Secret123"));
        LorreniaActivity post = postScreenWithPhoto(controller).get();
        View pager = post.findViewById(R.id.VP);
        android.widget.ImageView photo = pager.findViewById(R.id.IMG_viewPager);
        // The photo is 40x30: fitted whole, it is as high as the pager.
        Backend.await(() -> {
            idle(100);
            return photo.getDrawable() != null && photo.getDrawable().getIntrinsicHeight() == pager.getHeight();
        });
        for (int id : new int[]{R.id.progressBar, R.id.progressBarTouch, R.id.videoView}) {
            assertEquals(false, pager.findViewById(id).getVisibility() == View.VISIBLE);
        }
        controller.pause().stop().destroy();
    }

    /** From the launcher, signed in: the splash (its services keep the device's push key) opens home. */
    public static ActivityController<HomeSlideActivity> signedInHome(Store.User me) {
        SignedIn.as(me);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Backend.await(() -> {
            idle(100);
            return shadowOf(splash).peekNextStartedActivity() != null && !ApplicationClass.getSession().getFCMToken().isEmpty();
        });
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, started(splash, HomeSlideActivity.class)).setup();
        idle(2000);
        return controller;
    }

    /** A photo, as the media editor hands it to home (ExMediaFilterActivity.sendDataInResult), then Post on the create tab: the post screen with the draft. */
    static ActivityController<LorreniaActivity> postScreenWithPhoto(ActivityController<HomeSlideActivity> controller) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeSlideActivity home = controller.get();
        File photo = new File(app.getCacheDir(), "museum.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadImageModel media = new UploadImageModel();
        media.set_mPath(photo.getAbsolutePath());
        media.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        ArrayList<UploadImageModel> mediaList = new ArrayList<>();
        mediaList.add(media);
        controller.newIntent(new Intent(app, HomeSlideActivity.class).putExtra(Constants.MEDIA_TO_APP_LIST, mediaList)
                .putExtra(Constants.MEDIA_TO_APP_KEY, Constants.MEDIA_TO_APP));
        Backend.await(() -> {
            idle(100);
            return home.getViewPager().getCurrentItem() == 2;
        });
        LorreniaActivityTest.touch(home.findViewById(R.id.llPost));
        ActivityController<LorreniaActivity> post = Robolectric.buildActivity(LorreniaActivity.class, started(home, LorreniaActivity.class)).setup();
        idle(500);
        return post;
    }

    /** The post screen with the photo's draft, whose header tells the place; a finger on Post; waits for the stand-in's post. */
    private static LorreniaActivity postWithPhoto(ActivityController<HomeSlideActivity> controller, Store store, String header) throws Exception {
        LorreniaActivity post = postScreenWithPhoto(controller).get();
        assertEquals(true, MemoryLaneActivityTest.shows(post.findViewById(R.id.TXT_homeWall_friendName), header));
        LorreniaActivityTest.touch(post.findViewById(R.id.IMG_post));
        Backend.await(() -> {
            idle(200);
            synchronized (store) {
                return store.posts.size() == 1 && store.posts.get(0).mediaUrls.size() == 1;
            }
        });
        return post;
    }

    /** A finger drawn over the view from its middle, by the given pixels (up if negative), held still before it lifts (it scrolls, with no fling). */
    public static void swipe(View view, float by) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, from = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, android.view.MotionEvent.ACTION_MOVE, x, from + by * Math.min(i, 10) / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 420, android.view.MotionEvent.ACTION_UP, x, from + by, 0));
        idle(500);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the screen started of that class (others it started on the way are passed over). */
    public static Intent started(Activity screen, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The text shown in the window (laid out, in reach of a finger), after the app's posts have run. */
    static View shown(View view, String text) {
        idle(50);
        return shownIn(view, text);
    }

    private static View shownIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.getWidth() > 0) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownIn(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A place with no position whose id the place lookup does not know: the map step says something went wrong and closes, not waiting for ever. */
    @Test
    public void unknownPlaceClosesTheMapStep() {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("unknown.place@example.com", "Secret123"));
        PlaceModel place = new PlaceModel();
        place.setPlaceId("ChIJ-not-a-known-place");
        place.setPlaceName("Nowhere Bay");
        place.setPlaceLat("");
        place.setPlaceLong("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPlaceMapPictureManagerActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.postType.willGoTO.toString())
                .putExtra(ExIntentKeys.INTENT_DATA4, place);
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, intent).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing();
        });
    }
}
