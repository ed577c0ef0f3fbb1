package com.lordador.Services;



import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** For a signed-in user the splash starts the master data service; it keeps the user's counts in the database. */
@RunWith(RobolectricTestRunner.class)
public class CallMasterAPIServiceTest {

    @Test
    public void splashMasterDataStoresTheUsersCounts() throws Exception {
        Store store = Backend.start().store();
        Store.User user = store.addUser("masterdata@example.com", "Secret123");
        for (int i = 0; i < 3; i++) {
            store.addPost(user);
        }
        SignedIn.as(user);
        StartedServices.launchSplash();
        StartedServices.awaitStarted(CallMasterAPIService.class);

        StartedServices.awaitWithClock(() -> {
            MasterData row = masterCount();
            return row != null && row.getData().contains("\"Post_Count\":\"3\"");
        });
        // The chain's last answer starts the bucket list's service: wait for it, so that none reaches a later test.
        StartedServices.awaitStarted(BucketListService.class);
    }

    /** The stored master counts, read off the main thread as Room requires. */
    public static MasterData masterCount() {
        MasterData[] row = new MasterData[1];
        Thread reader = new Thread(() -> row[0] = ExDbClient.getInstance(RuntimeEnvironment.getApplication())
                .getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString()));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return row[0];
    }
}
