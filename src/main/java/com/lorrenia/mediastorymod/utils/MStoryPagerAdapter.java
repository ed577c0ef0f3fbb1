/*
 * Supplies the story pager's page fragments from storiesList, choosing for each feed between a
 * story page and an ad page. Ad feeds are dispatched on the Ad_Source_Type of the first entry in
 * their Ad_Data JSON array. Unknown types, malformed JSON and an empty array all fall back to
 * MStoryAdFragment. Item ids stay the default positions, which MStoryGestureListener relies on
 * when it looks pages up by tag.
 */
package com.lorrenia.mediastorymod.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorrenia.mediastorymod.fragment.MStoryAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryAdManagerNativeAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryAdmobNativeAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.mediastorymod.fragment.MStoryJioAdFragment;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The pages of the media story screen, one per feed of storiesList: a post is an MStoryFragment;
 * an ad (Ad_Status "1") is the fragment of its first Ad_Data entry's Ad_Source_Type (admob,
 * admanager, jio), else the app's own full-screen ad.
 */
public class MStoryPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Feed> storiesList;
    private final String mScreenType;

    public MStoryPagerAdapter(FragmentActivity activity, ArrayList<Feed> storiesList, String mScreenType) {
        super(activity);
        this.storiesList = storiesList;
        this.mScreenType = mScreenType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        FeedsModel feed = storiesList.get(position).getData();
        // Any value other than the exact string "1", null included, makes the feed a post.
        if (!"1".equals(feed.get_Ad_Status())) {
            return MStoryFragment.newInstance(position, mScreenType);
        }
        try {
            JSONObject ad = new JSONArray(feed.get_Ad_Data()).getJSONObject(0);
            // Lower-casing makes the match case-insensitive, so "AdMob" selects the admob page; a
            // missing key gives "" and reaches the fallback.
            String type = ad.optString("Ad_Source_Type").toLowerCase();
            String uniqueId = ad.optString("ad_unique_id");
            if (type.equals("admob")) {
                return MStoryAdmobNativeAdFragment.newInstance(feed.get_Ad_Data(), mScreenType, uniqueId);
            } else if (type.equals("admanager")) {
                return MStoryAdManagerNativeAdFragment.newInstance(feed.get_Ad_Data(), mScreenType, uniqueId);
            } else if (type.equals("jio")) {
                return MStoryJioAdFragment.newInstance(feed.get_Ad_Data(), mScreenType,
                        ExTermLayoutUtil.decryptionPM(ad.optString("Ad_Source_Unit_Id")));
            }
        } catch (Exception ex) {
        }
        // Reached for unmatched types and, through the empty catch, for any parse error.
        return MStoryAdFragment.newInstance(feed.get_Ad_Data(), mScreenType);
    }

    @Override
    public int getItemCount() {
        // The list is read live, so the pager only sees items added to it after the adapter is
        // notified.
        return storiesList.size();
    }
}
