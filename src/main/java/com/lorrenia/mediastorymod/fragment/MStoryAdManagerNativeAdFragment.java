/*
 * Shows one full-screen native story ad taken from a shared map keyed by an ad id, or a plain
 * MStoryAdFragment when no ad is cached for that id. newInstance stores two pass-through strings
 * and the id in the arguments, and onCreate reads them back. onCreateView and onViewCreated build
 * an empty container. onResume then decides, each time the fragment comes to the front, what fills
 * that container. The static populateNativeAdView binds a loaded NativeAd's assets into an
 * inflated NativeAdView and needs no fragment instance.
 */
package com.lorrenia.mediastorymod.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.utils.MStoryAdManagerUtils;
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MStoryAdManagerNativeAdFragment extends Fragment {

    /**
     * The third argument, the ad id, is stored under the literal "param3" in both newInstance and
     * onCreate, so the two spellings must change together.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 and mParam2 are only logged here and handed on to MStoryAdFragment in the fallback
     * path.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Key into MStoryAdManagerUtils.MStoryadmanagerNativeAdMap; it stays null when the fragment
     * was created without arguments.
     */
    private String ad_unique_id;

    /**
     * Holds either the inflated ad view or the fallback child fragment; onResume clears it before
     * adding an ad view.
     */
    private FrameLayout nativeAdContainer;
    private ProgressBar progressBar;

    /**
     * Values go into the arguments Bundle rather than fields, because the framework keeps that
     * Bundle when it recreates the fragment.
     */
    public static MStoryAdManagerNativeAdFragment newInstance(String param1, String param2, String ad_unique_id) {
        MStoryAdManagerNativeAdFragment fragment = new MStoryAdManagerNativeAdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString("param3", ad_unique_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null and the logging is skipped.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            ad_unique_id = getArguments().getString("param3");
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory onCreate mParam1 " + mParam1);
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory onCreate mParam2 " + mParam2);
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory onCreate ad_unique_id " + ad_unique_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework, not this call, adds
        // the view to container.
        View mainView = inflater.inflate(R.layout.fragment_m_story_admob_native_ad, container, false);

        nativeAdContainer = mainView.findViewById(R.id.nativeAdContainer);
        nativeAdContainer.removeAllViews();

        ImageView imgBackButton = mainView.findViewById(R.id.img_toolbar_back_story);
        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the whole hosting activity; the catch absorbs the
                // NullPointerException that getActivity() would cause once the fragment is
                // detached.
                try {
                    getActivity().finish();
                } catch (Exception e) {
                }
            }
        });
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing in this class shows the progress bar again, since the ad comes ready-made from
        // the map.
        progressBar = getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        nativeAdContainer.removeAllViews();
    }

    /**
     * Sets the container's top margin to 50 dp when showMargin is true and to 0 dp otherwise,
     * converting with ExResUtils.dpToPx. If the layout params are not FrameLayout.LayoutParams,
     * the cast throws ClassCastException, the catch swallows it, and the margin stays as it was.
     * This file only calls it with false.
     */
    public void setupContainerTopMargin(boolean showMargin) {
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAdContainer.getLayoutParams();
            if (showMargin) {
                params.topMargin = ExResUtils.dpToPx(getContext(), 50);
            } else {
                params.topMargin = ExResUtils.dpToPx(getContext(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory  onStop() AD_TYPE_ADMANAGER ad_unique_id " + ad_unique_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs the rotation key kept in MStoryAdmobUtils; this class reads that key but never
        // changes it.
        ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory  onDestroyView() AD_TYPE_ADMANAGER admobFullScreenNativeKey " + MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory  onDestroy() AD_TYPE_ADMANAGER ad_unique_id " + ad_unique_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log is wrapped on its own, so a failure while reading the map size cannot stop the
        // ad from being shown.
        try {
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "onResume() AD_TYPE_ADMANAGER ad_unique_id " + ad_unique_id + " , MStoryadmanagerNativeAdMap " + MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.size());
        } catch (Exception e) {}
        try {
            // This runs on every resume, so returning to the fragment rebuilds the ad view from
            // the cached NativeAd. This code does not remove the entry from the map, so the same
            // ad is reused each time.
            if(MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.get(ad_unique_id) != null ) {
                ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "onResume() AD_TYPE_ADMANAGER 1 ");
                try {
                    nativeAdContainer.removeAllViews();
                    // Inflated with a null parent, so the root's layout params from the XML are
                    // dropped and the container's defaults apply when it is added.
                    NativeAdView adView =
                            (NativeAdView) getLayoutInflater()
                                    .inflate(com.lorrenia.resources.R.layout.admanager_native_full_screen_ad_unified, null);

                    try {
                        View callToActionView = adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action);
                        // Gives the call-to-action a rounded blue background; a 100 px radius
                        // makes fully round ends on any button up to 200 px tall. A failure here
                        // is swallowed and the ad still shows, unstyled.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.app_blue_color));
                        gradientDrawable.setCornerRadius(100);
                        callToActionView.setBackground(gradientDrawable);
                    } catch (Exception e) { }

                    // The view is attached to the container before its assets are bound.
                    nativeAdContainer.addView(adView);
                    NativeAd currentNativeAd = MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.get(ad_unique_id);
                    populateNativeAdView(currentNativeAd, adView);
                } catch (Exception e) {
                }
            } else {
                // No cached ad for this slot: fall back to the regular story ad fragment
                try {
                    // In the fallback, the margin is zeroed and the header hidden, and a child
                    // MStoryAdFragment built from the forwarded parameters fills the container.
                    setupContainerTopMargin(false);

                    RelativeLayout relAdmobNativeAdHeader = getView().findViewById(R.id.relAdmobNativeAdHeader);
                    relAdmobNativeAdHeader.setVisibility(View.GONE);

                    MStoryAdFragment fragment = MStoryAdFragment.newInstance(mParam1, mParam2);
                    // The child fragment manager ties the story fragment to this one's lifecycle.
                    // replace removes any child added on an earlier resume before adding the new
                    // instance.
                    getChildFragmentManager().beginTransaction().replace(R.id.nativeAdContainer, fragment).commit();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Only failures outside the inner try blocks reach this catch, such as the map lookup
            // itself.
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "onMount " + e.toString());
        }
    }

    /**
     * Finds each asset view by id, registers it on adView, fills in text, media and icon, then
     * attaches the ad. adView must contain ad_media, ad_headline, ad_body, ad_call_to_action (a
     * Button) and ad_app_icon, or the casts and calls below throw. Nothing in this method catches
     * them, so the caller's try has to.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaContent mediaContent = nativeAd.getMediaContent();

        MediaView mediaView = adView.findViewById(com.lorrenia.resources.R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(com.lorrenia.resources.R.id.ad_headline));
        adView.setBodyView(adView.findViewById(com.lorrenia.resources.R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action));

        ImageView iconView = adView.findViewById(com.lorrenia.resources.R.id.ad_app_icon);
        // Clipping to the outline lets a rounded background shape on the view round the icon image
        // too.
        iconView.setClipToOutline(true);
        adView.setIconView(iconView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline is set without a null check, unlike the body, call to action and icon.
        mediaView.setMediaContent(mediaContent);

        // A missing body or call to action becomes INVISIBLE and keeps its space in the layout; a
        // missing icon below becomes GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        // Logs the bound text; the try stops any failure in this logging from escaping after the
        // ad is already attached.
        try {
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER ---------------------");
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER getHeadlineView " + ((TextView) adView.getHeadlineView()).getText().toString());
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER getBodyView " + ((TextView) adView.getBodyView()).getText().toString());
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER getCallToActionView " + ((Button) adView.getCallToActionView()).getText().toString());
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER ---------------------");
        } catch (Exception e) {
        }

        // Only video ads get a lifecycle callback, and it only logs the end of playback;
        // custom-controls support is read just for the log.
        VideoController vc = mediaContent.getVideoController();
        if (vc.hasVideoContent()) {
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER hasVideoContent() ");
            boolean canShowCustomControls = vc.isCustomControlsEnabled();
            ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER hasVideoContent() canShowCustomControls " + canShowCustomControls);
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    ExLog.ShowELog(MStoryAdManagerNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView AD_TYPE_ADMANAGER hasVideoContent() onVideoEnd ");
                    super.onVideoEnd();
                }
            });
        }
    }
}
