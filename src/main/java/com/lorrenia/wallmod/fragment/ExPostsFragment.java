package com.lorrenia.wallmod.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.R;

/**
 * The home feed (first page of HomeSlideActivity): the wall list of ExMemoryLaneFragment in the
 * home layout, whose toolbar also shows the count of unseen notifications.
 */
public class ExPostsFragment extends ExMemoryLaneFragment {

    /**
     * tokenKey and privateKey identify the user, cardClipColor is the wall's background colour.
     */
    public static ExPostsFragment newInstance(String tokenKey, String privateKey, String cardClipColor) {
        ExPostsFragment fragment = new ExPostsFragment();
        Bundle args = new Bundle();
        args.putString("param1", tokenKey);
        args.putString("param2", privateKey);
        args.putString("param3", cardClipColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ex_wall_posts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.img_toolbar_home_notification).setOnClickListener(this);
    }

    @Override
    protected String postsListUrl() {
        return ExApiUrls.allPostsList;
    }

    /** The home feed's parser: it caches each post as a Home row, the cache that a hidden post's check reads. */
    @Override
    protected void parsePostsList(String tokenKey, String privateKey, String json, FeedModel responseModel, int page) {
        ExWallApiParser.getExplurges(getActivity(), tokenKey, privateKey, json, responseModel, page);
    }

    /**
     * Shows the count ("1" to "99", or "99+") on the toolbar's notification badge; an empty count
     * hides the badge.
     */
    public void setNotificationBadgeCount(String count) {
        if (getView() == null) {
            return;
        }
        TextView badge = getView().findViewById(R.id.txt_notification_badge_count);
        badge.setText(count);
        badge.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }
}
