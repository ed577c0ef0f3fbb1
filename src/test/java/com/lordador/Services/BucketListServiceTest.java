/*
 * Adds a place to a signed-in user's bucket list on the test backend and waits until the backend
 * holds it. It then launches the splash and waits for CallMasterAPIService and BucketListService
 * to start, and for the local BucketListDAO to know the place. Last, it asks the DAO for the
 * place's status and expects 1.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;

import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The master data run ends with the user's bucket list, which BucketListService keeps in the local database. */
@RunWith(RobolectricTestRunner.class)
public class BucketListServiceTest {

    @Test
    public void masterDataRunStoresTheUsersBucketPlaces() throws Exception {
        Store store = Backend.start().store();
        Store.User user = store.addUser("bucketlist@example.com", "Secret123");
        Store.Post post = store.addPost(user);
        post.toPlaceId = "place-bucket-77";
        SignedIn.as(user);
        // The listener ignores the answer; the wait below checks the store itself for this user's
        // added place.
        new PostModuleApisRepo().apiAddRemoveBucketList(RuntimeEnvironment.getApplication(), post.id, post.toPlaceId, true,
                "wall", "bucket", null, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                    }
                });
        Backend.await(() -> {
            synchronized (store) { // earlier tests' places stay in the stand-in: wait for this user's
                return store.bucket.stream().anyMatch(place -> place.user == user);
            }
        });

        StartedServices.launchSplash();
        StartedServices.awaitStarted(CallMasterAPIService.class);
        StartedServices.awaitStarted(BucketListService.class);
        // Polls the DAO for the place id until it is found; only then is the place's status read
        // and compared.
        StartedServices.awaitWithClock(() -> BucketListDAO.checkPostPlaceIsExistOnBucketList(RuntimeEnvironment.getApplication(), "place-bucket-77"));
        assertEquals(1, BucketListDAO.getInstance(RuntimeEnvironment.getApplication())
                .checkBucketListStatusOnPlace(RuntimeEnvironment.getApplication(), "place-bucket-77"));
    }
}
