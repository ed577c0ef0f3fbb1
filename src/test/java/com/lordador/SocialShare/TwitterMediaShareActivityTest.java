package com.lordador.SocialShare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spreading media to Twitter (as SocialShare.twittershare opens it): a tap on a tile marks it to be uploaded again. */
@RunWith(RobolectricTestRunner.class)
public class TwitterMediaShareActivityTest {

    @Test
    public void tappingATileMarksItToBeUploadedAgain() {
        Intent share = new Intent(RuntimeEnvironment.getApplication(), TwitterMediaShareActivity.class)
                .putExtra("paths", "[{\"mPath\":\"/sdcard/Download/wave.gif\"}]");
        TwitterMediaShareActivity screen = Robolectric.buildActivity(TwitterMediaShareActivity.class, share).setup().get();
        screen.mList.get(0).setIsMediaUploaded(1);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tiles = screen.findViewById(R.id.twitterUploadRecyclerview);
        // The tile's picture (a file of the device) is not here, so the list is given its room by hand.
        tiles.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 320, 400);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(0, screen.mList.get(0).getIsMediaUploaded());
    }
}
