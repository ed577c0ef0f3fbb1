/*
 * Checks AdsDetailsActivity against an in-process Backend. open seeds an advertiser and one ad,
 * sets whether the ad has ended, signs in a separate viewer and builds the activity with the ad
 * and advertiser ids as extras. The ad is kept in a field, so a test can read its engagements map
 * after the screen has run. One test waits for the ad's text, the advertiser's name in the toolbar
 * and a seen count; the other waits for the ended-ad dialog and checks that its positive button
 * finishes the screen.
 */
package com.lorrenia.wallmod.internalads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.wallmod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Internal ads details, opened from an ad notification: the advertiser's ad shows as a card and counts as seen; an ended ad says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class AdsDetailsActivityTest {

    /**
     * Set anew by each call to open; it is null until open has run.
     */
    private Store.Ad ad;

    private AdsDetailsActivity open(boolean ended) throws Exception {
        Store store = Backend.start().store();
        Store.User brand = store.addUser("ferries@example.com", "Secret123");
        brand.name = "Fjord Ferries";
        ad = store.addAd(brand, "Sail the fjords this summer");
        ad.ended = ended;
        // The signed-in viewer is a third user, not the advertiser.
        SignedIn.as(store.addUser("ads.viewer@example.com", "Secret123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsDetailsActivity.class)
                .putExtra(ExApiUrls.DeepLinkAdsId, ad.id).putExtra(ExApiUrls.DeepLinkAdvertiserID, brand.id);
        return Robolectric.buildActivity(AdsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAdvertisersAd() throws Exception {
        AdsDetailsActivity screen = open(false);

        Backend.await(() -> MemoryLaneActivityTest.shows(screen.getWindow().getDecorView(), "Sail the fjords this summer"));
        assertEquals("Fjord Ferries", ((TextView) screen.findViewById(R.id.toolbar_title_post_ads)).getText().toString());
        // Shown, the ad counts as seen (expAdEngagementImpression Request_Type "2").
        Backend.await(() -> ad.engagements.getOrDefault("2", 0) == 1);
    }

    @Test
    public void anEndedAdIsExplainedAndTheScreenCloses() throws Exception {
        AdsDetailsActivity screen = open(true);

        // No dialog yet and a dialog not yet showing both count as not ready; getLatestDialog is
        // the most recent dialog Robolectric recorded.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("This ad is no longer running",
                ((TextView) dialog.findViewById(com.lorrenia.resources.R.id.msg)).getText().toString());
        dialog.findViewById(com.lorrenia.resources.R.id.btnPositive).performClick();
        // The positive button's click alone must end the screen: isFinishing is true once finish
        // has been called.
        assertTrue(screen.isFinishing());
    }
}
