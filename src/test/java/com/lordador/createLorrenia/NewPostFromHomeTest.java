package com.lordador.createLorrenia;

import static org.junit.Assert.assertEquals;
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

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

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
public class NewPostFromHomeTest {

    @Test
    public void placeAndPhotoArePostedFromTheCreateTab() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("new.post@example.com", "Secret123");
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135);
        ActivityController<HomeSlideActivity> controller = signedInHome(me);
        HomeSlideActivity home = controller.get();

        // The create tab, "Explurge in"; the location request is allowed, the place is tapped.
        home.findViewById(R.id.frameimg3).performClick();
        home.findViewById(R.id.llExplurgeIn).performClick();
        CreateExplugeInActivity places = Robolectric.buildActivity(CreateExplugeInActivity.class, started(home, CreateExplugeInActivity.class)).setup().get();
        ShadowActivity placesShadow = shadowOf(places);
        placesShadow.receiveResult(placesShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        View[] row = new View[1];
        Backend.await(() -> (row[0] = rowShowing(places.findViewById(R.id.RV_mapData), "Tile Museum")) != null);
        row[0].performClick();
        idle(500);
        Intent find = started(places, FindPlaceMapPictureManagerActivity.class);
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, find).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing();
        });
        placesShadow.receiveResult(find, Activity.RESULT_OK, new Intent());

        LorreniaActivity post = postWithPhoto(controller, store);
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

    /** "Will go to": a place near the device, then the day of going; the post (with a photo) is stored with both. */
    @Test
    public void willGoToPlaceAndDateArePostedFromTheCreateTab() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("will.go.post@example.com", "Secret123");
        store.addPlace(store.addUser("cafe.owner@example.com", "Secret123"), "Blue Lagoon Cafe", 38.7139, -9.1394).type = "custom,Cafe";
        ActivityController<HomeSlideActivity> controller = signedInHome(me);
        HomeSlideActivity home = controller.get();

        home.findViewById(R.id.frameimg3).performClick();
        home.findViewById(R.id.llWillGoTo).performClick();
        ActivityController<CreateWillExplugeActivity> willGoController = Robolectric.buildActivity(CreateWillExplugeActivity.class, started(home, CreateWillExplugeActivity.class)).setup();
        CreateWillExplugeActivity willGo = willGoController.get();
        shadowOf(willGo).receiveResult(shadowOf(willGo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        View[] place = new View[1];
        Backend.await(() -> (place[0] = tappable(willGo.findViewById(R.id.recyclerView), "Blue Lagoon Cafe")) != null);
        place[0].performClick();
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class, started(willGo, FindPlaceMapPictureManagerActivity.class)).setup().get();
        Backend.await(() -> {
            idle(100);
            return finder.isFinishing();
        });
        willGoController.newIntent(started(finder, CreateWillExplugeActivity.class));
        idle(500);
        willGo.findViewById(R.id.TXT_sDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        willGo.findViewById(R.id.img_toolbar_next).performClick();
        idle(500);
        assertEquals(true, willGo.isFinishing());

        postWithPhoto(controller, store);
        assertEquals("Blue Lagoon Cafe", store.posts.get(0).toPlace);
        assertEquals("2030-05-20 00:00:00", store.posts.get(0).futureDate);
        controller.pause().stop().destroy();
    }

    /** From the launcher, signed in: the splash (its services keep the device's push key) opens home. */
    private static ActivityController<HomeSlideActivity> signedInHome(Store.User me) {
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

    /** A photo, as the media editor hands it to home (ExMediaFilterActivity.sendDataInResult), then Post on the create tab and the post screen; waits for the stand-in's post. */
    private static LorreniaActivity postWithPhoto(ActivityController<HomeSlideActivity> controller, Store store) throws Exception {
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
        home.findViewById(R.id.llPost).performClick();
        LorreniaActivity post = Robolectric.buildActivity(LorreniaActivity.class, started(home, LorreniaActivity.class)).setup().get();
        idle(500);
        LorreniaActivityTest.touch(post.findViewById(R.id.IMG_post));
        Backend.await(() -> {
            idle(200);
            synchronized (store) {
                return store.posts.size() == 1 && store.posts.get(0).mediaUrls.size() == 1;
            }
        });
        return post;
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

    /** The innermost view of the list's row that shows the text and takes a tap (a row of a list in the row). */
    private static View tappable(RecyclerView list, String text) {
        View row = rowShowing(list, text), view = row;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (MemoryLaneActivityTest.shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                view = ((android.view.ViewGroup) view).getChildAt(i);
                i = -1;
            }
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = view == row ? null : (View) view.getParent();
        }
        return view;
    }

    private static View rowShowing(RecyclerView list, String text) {
        idle(50);
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MemoryLaneActivityTest.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
