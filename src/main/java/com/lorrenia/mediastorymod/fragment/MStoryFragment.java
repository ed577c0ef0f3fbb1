/*
 * Shows one post of the story screen, taken from MStoryActivity.storiesList at the position given
 * to newInstance. An inner ViewPager2 holds one page per media file, and each page change calls
 * showMedia, which fills the story bars and runs the progress animator when the media is a photo.
 * MStoryUtils.setMStoryFragData wires the header, action buttons, animator list and listeners into
 * this fragment. Follow, unfollow and spread privacy results come back through responseListener.
 * Child pages and the activity read public fields such as feedsModel, VP_feeds and
 * storiesProgressView directly.
 */
package com.lorrenia.mediastorymod.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lorrenia.mediastorymod.MStory;
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.utils.MStoryProgressView;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the media story screen: its media in an inner pager (a photo runs for its progress
 * animation, a video for its length), the story bars, the creator, follow, kudos, say, spread and
 * more actions (set up by MStoryUtils.setMStoryFragData).
 */
public class MStoryFragment extends Fragment {
    public ViewPager2 VP_feeds;
    public FeedsModel feedsModel;
    /**
     * Index into MStoryActivity.storiesList, read from the "data" argument.
     */
    public int storyPos;
    /**
     * showMedia and onPause index this list by media position, so entry i must belong to media
     * file i.
     */
    public List<ObjectAnimator> _objectAnimatorList = new ArrayList<>();
    public MStoryProgressView storiesProgressView;
    public TextViewFont txtMediaStorySaytext, txtMediaStorySaytextLess;
    private LinearLayout fragStoryBottomView, linStoryRightView;
    private TextView btnFollow;
    private String mScreenType;
    private ExWallDialog dialog;
    private ActivityResultLauncher<Intent> mPermissionResult;

    /**
     * Responses are routed by tag; any tag other than follow, unfollow and the privacy check is
     * ignored.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            if (tag.equals(ExApiTags.API_TAG_FOLLOW) || tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response, tag);
            } else if (tag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // The spread privacy check from MStoryUtils: an allowed post opens the spread sheet.
                ExWallUtils.parseCheckPrivacyApiResponse(response, true, getActivity(), null, responseListener, ExCommonVar.ScreenType.wall.toString(),
                        ExSession.getInstance(getActivity()).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(getActivity()).getString(ExApiKeys.User_Private_Key), null);
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // An error from any request only closes the progress dialog; an exception while
            // closing it is dropped.
            try {
                dialog.CancelProgressDialog();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Only the position and screen type go into the arguments, so a recreated fragment looks its
     * post up again in the activity's list.
     */
    public static MStoryFragment newInstance(int pos, String mScreenType) {
        MStoryFragment fragment = new MStoryFragment();
        Bundle args = new Bundle();
        args.putInt("data", pos);
        args.putString("mScreenType", mScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, and the result launcher is registered in onCreate because
        // registerForActivityResult must be called before the fragment is started.
        if (getArguments() != null) {
            storyPos = getArguments().getInt("data");
            mScreenType = getArguments().getString("mScreenType");
        }
        // The more button opens the permission screen first; the more sheet follows on OK.
        mPermissionResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The sheet gets the media now on screen and a JSON string of the share-parent ids.
            // Any exception, such as a missing media entry, is dropped and no sheet is shown.
            if (result.getResultCode() == Activity.RESULT_OK) {
                try {
                    JSONObject parent = new JSONObject();
                    parent.put("SharedParentId", feedsModel.getSharedParentId());
                    parent.put("FellowUserId", feedsModel.get_mFellowUserId());
                    parent.put("SharedUserID", feedsModel.getSharedUserID());
                    parent.put("PostCreatedToken", feedsModel.getPostCreatedToken());
                    ExWallBottomSheetUtils.showMediaMoreBottomSheetDialogNew(getActivity().getSupportFragmentManager(),
                            getActivity(), getActivity(), feedsModel.getPostId(), dialog,
                            feedsModel.getMediaFile().get(VP_feeds.getCurrentItem()), feedsModel, parent + "");
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_story, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the host to be MStoryActivity and storyPos to be inside its list; otherwise the
        // cast or the get throws.
        feedsModel = ((MStoryActivity) requireActivity()).storiesList.get(storyPos).getData();
        dialog = new ExWallDialog(getContext());
        VP_feeds = view.findViewById(R.id.VP_feeds);
        storiesProgressView = view.findViewById(R.id.stories);
        fragStoryBottomView = view.findViewById(R.id.fragStoryBottomView);
        linStoryRightView = view.findViewById(R.id.linStoryRightView);
        txtMediaStorySaytext = view.findViewById(R.id.txtMediaStorySaytext);
        txtMediaStorySaytextLess = view.findViewById(R.id.txtMediaStorySaytextLess);
        btnFollow = view.findViewById(R.id.btnFollow);

        // Media advance by time (or by the activity's gestures), not by swiping inside a story.
        VP_feeds.setUserInputEnabled(false);
        // Creates one page per media file, and a null media list gives 0 pages. On API 31
        // (VERSION_CODES.S) and above the Video13 page is used instead of the base one.
        VP_feeds.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? MStoryVideo13Fragment.newInstance(position) : MStoryVideoFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size();
            }
        });
        VP_feeds.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showMedia(position);
            }
        });

        // Passes 0 as the starting media index together with every view the helper wires.
        // setFollowBtnText then sets the follow button, and followUnfollowResult calls it again
        // after each follow change.
        MStoryUtils.setMStoryFragData(getActivity(), this, view, getChildFragmentManager(), feedsModel, VP_feeds,
                storyPos, 0, view.findViewById(R.id.seekVideo), btnFollow, view.findViewById(R.id.btnUnfollow),
                view.findViewById(R.id.MSpostUsername), view.findViewById(R.id.tvTimeFeed),
                view.findViewById(R.id.txtKudosTotal), view.findViewById(R.id.txtSayTotal),
                view.findViewById(R.id.btnKudosIcon), view.findViewById(R.id.verifyBadge),
                view.findViewById(R.id.profileBadgeIcon), storiesProgressView, view.findViewById(R.id.imgMSPostUser),
                view.findViewById(R.id.linStoryMore), _objectAnimatorList, mPermissionResult, responseListener, dialog,
                view.findViewById(R.id.imgMSBack), txtMediaStorySaytext, txtMediaStorySaytextLess);
        MStoryUtils.setFollowBtnText(getActivity(), feedsModel, btnFollow);
    }

    /** Bars before position full, after it empty; a photo's animation runs, the others stop. */
    private void showMedia(int position) {
        // Every animator is cancelled first, then the bars are reset. With 3 media and position 1,
        // bar 0 is set full, bar 2 is set to 0, and bar 1 is left for the check below.
        for (int i = 0; i < _objectAnimatorList.size(); i++) {
            _objectAnimatorList.get(i).cancel();
            if (i != position) {
                storiesProgressView.getStoryProgressBar(i).setProgress(i < position
                        ? storiesProgressView.getStoryProgressBar(i).getMax() : 0);
            }
        }
        // Only a photo (token "0") on a resumed fragment gets its bar reset to 0 and its animator
        // started; a video's bar is not started here. The size check skips positions that have no
        // animator.
        if (isResumed() && getCurrentMediaToken().equals("0") && position < _objectAnimatorList.size()) {
            storiesProgressView.getStoryProgressBar(position).setProgress(0);
            _objectAnimatorList.get(position).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts the current media's handling on return. Any exception is ignored.
            showMedia(VP_feeds.getCurrentItem());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Only the current animator is paused. On resume showMedia cancels it and restarts a
            // photo's bar from 0, so a photo does not continue where it stopped.
            _objectAnimatorList.get(VP_feeds.getCurrentItem()).pause();
        } catch (Exception e) {
        }
    }

    /** TokenId of the media on screen: "0" photo, "2" video. */
    public String getCurrentMediaToken() {
        // Any failure, such as no media list or an index out of range, gives "". That matches
        // neither photo nor video, so showMedia starts nothing.
        try {
            return feedsModel.getMediaFile().get(VP_feeds.getCurrentItem()).getTokenId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes y before x. Returns true when the touch is left of the right-hand column and above
     * either the bottom panel or the right column, both measured up from the screen's bottom. For
     * example, on a 1080×2400 screen with a 150 px column and a 400 px panel, (x 500, y 1900)
     * gives true and (x 1000, y 1900) gives false. Any exception gives false.
     */
    public boolean isTouchOutSideBottomViewBounds(int y, int x) {
        try {
            int height = getResources().getDisplayMetrics().heightPixels;
            int width = getResources().getDisplayMetrics().widthPixels;
            return x < width - linStoryRightView.getWidth()
                    && (y < height - fragStoryBottomView.getHeight() || y < height - linStoryRightView.getHeight());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the server's message, reads Fellow_UserID from the nested data JSON and stores a
     * follow status for that user. The status is chosen by the tag alone and stored as a string.
     * The button is then redrawn, and finally closes the dialog whether parsing worked or not.
     */
    private void followUnfollowResult(String response, String tag) {
        try {
            JSONObject json = new JSONObject(response);
            ExToast.showToast(getContext(), json.optString("message"), Toast.LENGTH_SHORT);
            String userId = new JSONObject(json.optString("data")).optString("Fellow_UserID");
            MStory.getInstance().setFollowStatusForUserId(userId, (tag.equals(ExApiTags.API_TAG_FOLLOW)
                    ? ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING : ExCommonVar.FELLOW_STATUS_FOLLOWING) + "");
            MStoryUtils.setFollowBtnText(getActivity(), feedsModel, btnFollow);
        } catch (Exception e) {
        } finally {
            dialog.CancelProgressDialog();
        }
    }
}
