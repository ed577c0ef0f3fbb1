/*
 * Shows one media file of the parent MStoryFragment's post, picked from feedsModel by the mediaPos
 * argument. onViewCreated sets the placeholder image and shows the player view only for videos
 * (token "2"). For a video, the first onResume builds an ExoPlayer over a cached data source and
 * hands it, with the parent's bars and time views, to MStoryVideoPlayerPrepare; later resumes and
 * pauses only switch play-when-ready. onDestroyView clears the progress handler, releases the
 * player and removes it from MStoryUtils.storyPlayerMap when the entry is still this player.
 */
package com.lorrenia.mediastorymod.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.mediastorymod.utils.MStoryVideoPlayerPrepare;
import com.lorrenia.mediastorymod.utils.MStoryVideoProgressRunnable;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.wallmod.models.AppDataModel;

/**
 * One media of a story (page of MStoryFragment.VP_feeds): a photo, or a video whose player is made
 * when the page first shows, plays while it is shown and is released with the view. The player is
 * kept in MStoryUtils.storyPlayerMap under screen type + post id.
 */
public class MStoryVideoFragment extends Fragment {
    public SimpleExoPlayer simpleExoPlayer;
    private int mediaPos;
    /**
     * A main-thread handler that is passed to both the progress runnable and the prepare step.
     * onDestroyView clears all of its callbacks.
     */
    private final Handler posHandler = new Handler(Looper.getMainLooper());
    private MStoryVideoProgressRunnable progressRunnable;
    private String playerKey;

    public static MStoryVideoFragment newInstance(int mediaPos) {
        return withPosition(new MStoryVideoFragment(), mediaPos);
    }

    /**
     * Both newInstance methods use this, so the subclass stores its position under the same key.
     * It returns the same fragment, typed as the caller's class.
     */
    static <T extends MStoryVideoFragment> T withPosition(T fragment, int mediaPos) {
        Bundle args = new Bundle();
        args.putInt("mediaPos", mediaPos);
        fragment.setArguments(args);
        return fragment;
    }

    /** The layout with the video surface this fragment plays on. */
    protected int layoutId() {
        return R.layout.fragment_m_story_video;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument means the first media.
        mediaPos = getArguments() != null ? getArguments().getInt("mediaPos") : 0;
        AppDataModel media = media();
        ImageView holder = view.findViewById(R.id.imgAutoplayHolder);
        boolean video = "2".equals(media.getTokenId());
        view.findViewById(R.id.playerView).setVisibility(video ? View.VISIBLE : View.GONE);
        // A video shows its thumbnail in the holder. For a photo, getName is the image that gets
        // loaded; for a video, the same field is the stream URI used in makePlayer.
        MStoryUtils.loadImage(getContext(), video ? media.getThumbPath() : media.getName(), holder);
    }

    private AppDataModel media() {
        // Requires the parent to be MStoryFragment with feedsModel set, and mediaPos to be inside
        // its media list.
        return ((MStoryFragment) getParentFragment()).feedsModel.getMediaFile().get(mediaPos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Photos get no player; their timing comes from the parent's animator.
        if (!"2".equals(media().getTokenId())) {
            return;
        }
        // The player is built on the first resume. ViewPager2 resumes only the page on screen, so
        // pages kept off screen get no player.
        if (simpleExoPlayer == null) {
            makePlayer();
        } else {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    private void makePlayer() {
        MStoryFragment story = (MStoryFragment) getParentFragment();
        View root = story.getView();
        View view = getView();
        AppDataModel media = media();
        MStoryActivity activity = (MStoryActivity) requireActivity();
        simpleExoPlayer = new SimpleExoPlayer.Builder(activity).build();
        // The key is the activity's screen type plus the post id, so every video of one post
        // shares one key, and the latest player made replaces the earlier entry.
        playerKey = activity.mScreenType + story.feedsModel.getPostId();
        MStoryUtils.storyPlayerMap.put(playerKey, simpleExoPlayer);

        // Reads go to the shared SimpleCache first and fall back to the default data source for
        // bytes not cached.
        CacheDataSource.Factory dataSource = new CacheDataSource.Factory()
                .setCache(ExpCacheUtil.getInstance().getSimpleCache(activity))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(activity));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSource)
                .createMediaSource(MediaItem.fromUri(Uri.parse(media.getName())));

        DefaultTimeBar seekVideo = root.findViewById(R.id.seekVideo);
        TextViewFont position = root.findViewById(R.id.exo_trend_position_self);
        TextViewFont duration = root.findViewById(R.id.exo_trend_duration_self);
        progressRunnable = new MStoryVideoProgressRunnable(activity, story, simpleExoPlayer, seekVideo, position,
                story.storiesProgressView, mediaPos, posHandler);
        // The prepare step runs right away on this thread. It gets the player, the media source,
        // the placeholder, frame, bars, time views, handler, progress runnable and the media's
        // stored duration.
        new MStoryVideoPlayerPrepare(activity, null, null, (PlayerView) view.findViewById(R.id.playerView),
                simpleExoPlayer, mediaSource, activity, story, (ImageView) view.findViewById(R.id.imgAutoplayHolder),
                (FrameLayout) view.findViewById(R.id.frameStory), seekVideo, position, duration,
                story.storiesProgressView, posHandler, true, mediaPos, progressRunnable, media.getMedia_Duration(),
                (ProgressBar) view.findViewById(R.id.progressBar), story.feedsModel.getPostId()).run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position, so the next resume carries on from there.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Queued progress updates are cleared first, so none run against the released player.
        posHandler.removeCallbacksAndMessages(null);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            // The entry is removed only if it still points at this player, since another page of
            // the same post may have stored its own player under the same key.
            if (MStoryUtils.storyPlayerMap.get(playerKey) == simpleExoPlayer) {
                MStoryUtils.storyPlayerMap.remove(playerKey);
            }
            simpleExoPlayer = null;
        }
        super.onDestroyView();
    }
}
