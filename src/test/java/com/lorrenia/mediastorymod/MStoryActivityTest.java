package com.lorrenia.mediastorymod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** Media stories from the profile grid: the tapped post shows first, and a photo story moves on by itself. */
@RunWith(RobolectricTestRunner.class)
public class MStoryActivityTest {

    private static Feed photoPost(String postId, String creator) {
        AppDataModel photo = new AppDataModel();
        photo.setTokenId("0");
        photo.setName("http://127.0.0.1:1/" + postId + ".jpg");
        FeedsModel model = new FeedsModel();
        model.setPostId(postId);
        model.setCreatedBy(creator);
        model.setMediaFile(Collections.singletonList(photo));
        Feed feed = new Feed();
        feed.setData(model);
        return feed;
    }

    private static String creatorShown(MStoryActivity activity, int page) {
        Fragment story = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) story.getView().findViewById(R.id.MSpostUsername)).getText().toString();
    }

    private static MStoryActivity open(String tappedPostId) {
        MStoryUtils.profileMediaStoriesList.clear();
        MStoryUtils.profileMediaStoriesList.add(photoPost("p1", "Ann"));
        MStoryUtils.profileMediaStoriesList.add(photoPost("p2", "Bob"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MStoryActivity.class)
                .putExtra(ExApiKeys.Screen_Type, "ExProfileMediaExplurgeFragment")
                .putExtra("clickedTrendPostId", tappedPostId);
        MStoryActivity activity = Robolectric.buildActivity(MStoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void opensOnTheTappedPost() {
        MStoryActivity activity = open("p2");
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Bob", creatorShown(activity, 1));
    }

    @Test
    public void photoStoryMovesOnToTheNextPostWhenItsTimeIsUp() {
        MStoryActivity activity = open("p1");
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("Ann", creatorShown(activity, 0));
        // A paused Choreographer draws one frame per clock advance: 7 s in steps of 100 ms.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Bob", creatorShown(activity, 1));
    }
}
