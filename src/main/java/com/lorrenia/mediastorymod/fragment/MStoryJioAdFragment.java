/*
 * Hosts a Jio in-stream video ad as a story page. Ad views are cached in the static jioInstreamMap
 * by ad spot id, so a page rebuilt for the same spot reuses its view, and onResume loads the ad
 * each time. If loading fails while the fragment is attached, the container is replaced by an
 * MStoryAdFragment built from the same ad data and screen type.
 */
package com.lorrenia.mediastorymod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.lorrenia.mediastorymod.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A Jio in-stream video ad page of the media story screen. Its ad view is kept in jioInstreamMap
 * by ad spot (the story screen destroys them all when it closes); without a fill the page shows
 * the app's own ad from the same ad data.
 */
public class MStoryJioAdFragment extends Fragment {
    /**
     * Static and shared by every page, so each cached view, and the context it was built with,
     * stays until its entry is removed.
     */
    public static Map<String, JioAdView> jioInstreamMap = new HashMap<>();
    private String adData, screenType, adSpotId;

    public static MStoryJioAdFragment newInstance(String adData, String screenType, String adSpotId) {
        MStoryJioAdFragment fragment = new MStoryJioAdFragment();
        Bundle args = new Bundle();
        args.putString("param1", adData);
        args.putString("param2", screenType);
        args.putString("param3", adSpotId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adData = getArguments().getString("param1");
            screenType = getArguments().getString("param2");
            adSpotId = getArguments().getString("param3");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_story_jio_ad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout container = view.findViewById(R.id.jioAdContainer);
        // A cached view may still sit in an earlier page's container. A view can have only one
        // parent, so it is detached first or the addView below would throw.
        JioAdView adView = jioInstreamMap.get(adSpotId);
        if (adView == null) {
            adView = new JioAdView(requireContext(), adSpotId, JioAdView.AD_TYPE.INSTREAM_VIDEO);
            jioInstreamMap.put(adSpotId, adView);
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The listener is set on every view creation, so a failure reaches this fragment rather
        // than an earlier page that used the same view.
        adView.setAdListener(new JioAdListener() {
            @Override
            public void onAdFailedToLoad(JioAdView jioAdView, JioAdError adError) {
                // isAdded keeps a failure that arrives after the page is gone from touching the
                // child manager. commitAllowingStateLoss lets the swap go through even after state
                // was saved.
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.jioAdContainer, MStoryAdFragment.newInstance(adData, screenType)).commitAllowingStateLoss();
                }
            }
        });
        container.addView(adView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including a return to a page that was already shown.
        JioAdView adView = jioInstreamMap.get(adSpotId);
        if (adView != null) {
            adView.loadAd();
        }
    }
}
