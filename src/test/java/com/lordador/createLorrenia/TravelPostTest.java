package com.lordador.createLorrenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.PlaceDetailsActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.placedetailsmod.PlacesBackend;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.fragment.ExPostsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** A journey posted by finger from a place's screen: Lisbon's Travelling, from Porto, by Car, Post with a photo; the stand-in keeps it and home's card tells it with the miles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is laid out as on a device, so the finger finds the views where a user sees them
@Config(qualifiers = "w320dp-h470dp")
public class TravelPostTest {

    @Test
    public void travellingFromPortoByCarIsPostedFromLisbonsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User me = PlacesBackend.INSTANCE.start(app).getSecond();
        Store store = Backend.start().store();
        synchronized (store) { // the fellow whose post stands at Lisbon, and Porto, a place the search finds
            Store.User finn = store.posts.stream().filter(p -> "Tram 28".equals(p.text)).reduce((a, b) -> b).get().owner;
            store.fellows.add(me.id + ">" + finn.id);
            store.addPlace(finn, "Porto", 41.1579, -8.6291).address = "Porto, Portugal";
        }
        CreateTravellingToActivity travel = travellingFromLisbon(app, me);

        // From: "Porto" typed in the search box, then tapped; the screen goes on to By.
        android.widget.EditText[] search = new android.widget.EditText[1]; // the pages are made once the location is known
        Backend.await(() -> idle(100) && (search[0] = travel.findViewById(R.id.editSearchKey)) != null && search[0].isShown());
        search[0].setText("Porto");
        androidx.viewpager.widget.ViewPager pages = travel.findViewById(R.id.viewpager);
        for (int tap = 0; tap < 3 && pages.getCurrentItem() == 0; tap++) { // a reload may drop a tap: the user taps again
            View[] porto = new View[1];
            Backend.await(() -> (porto[0] = NewPostFromHomeTest.shown(travel.findViewById(R.id.RV_mapData), "Porto")) != null);
            LorreniaActivityTest.touch(porto[0]);
            idle(1000);
        }
        // By: Car; the screen closes and opens the post screen.
        LorreniaActivityTest.touch(NewPostFromHomeTest.shown(travel.getWindow().getDecorView(), "Car"));
        Backend.await(() -> idle(100) && travel.isFinishing());
        assertEquals("Car", MySingltonClass.getDatabaseInstance().getTravellingBy(ApplicationClass.getSession().getPostID()));
        org.robolectric.android.controller.ActivityController<EditLorreniaActivity> controller =
                Robolectric.buildActivity(EditLorreniaActivity.class, NewPostFromHomeTest.started(travel, EditLorreniaActivity.class)).setup();
        EditLorreniaActivity editor = controller.get();
        idle(500);
        // A photo, as the media editor hands it back to the post screen.
        File photo = new File(app.getCacheDir(), "porto.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadImageModel media = new UploadImageModel();
        media.set_mPath(photo.getAbsolutePath());
        media.set_mType(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_PHOTO);
        ArrayList<UploadImageModel> mediaList = new ArrayList<>();
        mediaList.add(media);
        controller.newIntent(new Intent(editor, EditLorreniaActivity.class).putExtra(ExCommonVar.MEDIA_TO_APP_LIST, mediaList)
                .putExtra(ExCommonVar.MEDIA_TO_APP_KEY, ExCommonVar.CAMERA_LIB_TO_MAIN_APP_MEDIA_RECEIVER));
        idle(500);
        // Post: the post screen's header tells the journey.
        LorreniaActivityTest.touch(editor.findViewById(R.id.llPost));
        LorreniaActivity post = Robolectric.buildActivity(LorreniaActivity.class, NewPostFromHomeTest.started(editor, LorreniaActivity.class)).setup().get();
        idle(500);
        assertEquals(true, MemoryLaneActivityTest.shows(post.findViewById(R.id.TXT_homeWall_friendName), "from Porto to Lisbon"));
        LorreniaActivityTest.touch(post.findViewById(R.id.IMG_post));
        Backend.await(() -> {
            idle(200);
            synchronized (store) {
                return store.posts.stream().anyMatch(p -> "2".equals(p.type) && "Porto".equals(p.fromPlace) && "Lisbon".equals(p.toPlace) && "Car".equals(p.travelBy) && p.mediaUrls.size() == 1);
            }
        });
        // The home the post screen opens: its wall's card, once loaded, tells the journey.
        Backend.await(() -> idle(200) && post.isFinishing());
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, NewPostFromHomeTest.started(post, HomeSlideActivity.class)).setup().get();
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> idle(500) && MemoryLaneActivityTest.shows(wall, "is explurging from Porto to Lisbon"));
        assertEquals(true, MemoryLaneActivityTest.shows(wall, "(170 Miles)"));
    }

    /** Travelling from's rows tell each place's explurge-ins once, in the singular for one: "1 explurge", "2 explurges". */
    @Test
    public void travellingFromRowsTellThePlacesExplurges() {
        Application app = RuntimeEnvironment.getApplication();
        Store.User me = PlacesBackend.INSTANCE.start(app).getSecond();
        Store store = Backend.start().store();
        synchronized (store) { // Porto Santo, posted to once, and Funchal, twice, by someone outside me's wall
            Store.User finn = store.posts.stream().filter(p -> "Tram 28".equals(p.text)).reduce((a, b) -> b).get().owner;
            store.fellows.add(me.id + ">" + finn.id);
            Store.User stranger = store.addUser("sam.places" + System.nanoTime() + "@example.com", "Secret123");
            Store.Place[] places = {store.addPlace(finn, "Porto Santo", 33.0600, -16.3300), store.addPlace(finn, "Funchal", 32.6500, -16.9100)};
            places[0].address = "Porto Santo, Madeira";
            places[1].address = "Funchal, Madeira";
            for (Store.Place place : new Store.Place[]{places[0], places[1], places[1]}) {
                Store.Post post = store.addPost(stranger);
                post.toPlace = place.name;
                post.toPlaceId = place.id;
                post.toLatLong = place.latitude + "," + place.longitude;
            }
        }
        CreateTravellingToActivity travel = travellingFromLisbon(app, me);
        android.widget.EditText[] search = new android.widget.EditText[1];
        Backend.await(() -> idle(100) && (search[0] = travel.findViewById(R.id.editSearchKey)) != null && search[0].isShown());
        search[0].setText("Madeira");
        androidx.recyclerview.widget.RecyclerView list = travel.findViewById(R.id.RV_mapData);
        Backend.await(() -> NewPostFromHomeTest.shown(list, "Funchal") != null);
        java.util.List<String> counts = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            counts.add(((android.widget.TextView) list.getChildAt(row).findViewById(R.id.txtPlaceMiles)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("1 explurge", "2 explurges"), counts);
    }

    /** From the splash as me: home -> a finger on Lisbon -> its screen's Travelling -> the journey screen, its From page shown. */
    static CreateTravellingToActivity travellingFromLisbon(Application app, Store.User me) {
        SignedIn.as(me);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES);
        // The app's start: the splash opens home (which keeps the storage credentials the place's map is uploaded with).
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Backend.await(() -> idle(100) && shadowOf(splash).peekNextStartedActivity() != null);
        HomeSlideActivity start = Robolectric.buildActivity(HomeSlideActivity.class, NewPostFromHomeTest.started(splash, HomeSlideActivity.class)).setup().get();
        Backend.await(() -> idle(200) && MemoryLaneActivityTest.shows(start.getWindow().getDecorView(), "Lisbon"));
        // Home keeps the device's push token, which the place map upload's credentials request sends.
        Backend.await(() -> idle(100) && !ApplicationClass.getSession().getString(com.lorrenia.resources.api.ExApiKeys.FCM_Device_Key).isEmpty());
        idle(1000);
        ExPostsFragmentTest.tapText(start.getWindow().getDecorView(), "Lisbon");
        PlaceDetailsActivity details = Robolectric.buildActivity(PlaceDetailsActivity.class, NewPostFromHomeTest.started(start, PlaceDetailsActivity.class)).setup().get();
        // Travelling answers once the place's map has loaded (~3 s); scrolled into the window as a finger scrolls.
        Backend.await(() -> idle(100) && "Lisbon, Portugal".contentEquals(((android.widget.TextView) details.findViewById(R.id.txtPlaceAddress)).getText()));
        idle(4000);
        View travelling = LorreniaActivityTest.laidOut(details.findViewById(R.id.llTravelling));
        travelling.requestRectangleOnScreen(new android.graphics.Rect(0, 0, travelling.getWidth(), travelling.getHeight()), true);
        Backend.await(() -> idle(200) && travelling.isEnabled()); // greyed out until the place's map is made
        Backend.await(() -> {
            idle(200);
            LorreniaActivityTest.touch(travelling);
            return idle(100) && shadowOf(details).peekNextStartedActivityForResult() != null;
        });
        FindPlaceMapPictureManagerActivity finder = Robolectric.buildActivity(FindPlaceMapPictureManagerActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        Backend.await(() -> idle(100) && finder.isFinishing());
        CreateTravellingToActivity travel = Robolectric.buildActivity(CreateTravellingToActivity.class, NewPostFromHomeTest.started(finder, CreateTravellingToActivity.class)).setup().get();
        shadowOf(travel).receiveResult(shadowOf(travel).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        return travel;
    }

    private static boolean idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }
}
