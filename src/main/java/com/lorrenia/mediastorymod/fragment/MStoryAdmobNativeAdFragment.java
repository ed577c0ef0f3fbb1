/*
 * Shows a full-screen native story ad from a shared Admob cache, switching between two fixed map
 * keys each time an instance resumes. It falls back to a plain MStoryAdFragment when the cache is
 * empty, the key is unexpected, or the chosen entry is missing. The rotation key is the static
 * MStoryAdmobUtils.admobFullScreenNativeCurrentKey, so every instance shares it and it outlives
 * this fragment. Arguments flow from newInstance through onCreate to the fallback fragment.
 * onCreateView and onViewCreated set up the container that onResume fills, and the static
 * populateNativeAdView binds a NativeAd into an inflated NativeAdView.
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
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MStoryAdmobNativeAdFragment extends Fragment {

    /**
     * The ad id is stored under the literal "param3" in both newInstance and onCreate, so the two
     * spellings must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 and mParam2 are only logged here and forwarded to MStoryAdFragment when the fallback
     * is shown.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Used only in log messages; the ad shown is chosen by the shared rotation key, not by this
     * id.
     */
    private String ad_unique_id;

    /**
     * Holds either the inflated ad view or the fallback child fragment.
     */
    private FrameLayout nativeAdContainer;
    private ProgressBar progressBar;

    /**
     * Values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, rather than into fields.
     */
    public static MStoryAdmobNativeAdFragment newInstance(String param1, String param2, String ad_unique_id) {
        MStoryAdmobNativeAdFragment fragment = new MStoryAdmobNativeAdFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            ad_unique_id = getArguments().getString("param3");
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory onCreate mParam1 " + mParam1);
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory onCreate mParam2 " + mParam2);
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory onCreate ad_unique_id " + ad_unique_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to container.
        View mainView = inflater.inflate(R.layout.fragment_m_story_admob_native_ad, container, false);

        nativeAdContainer = mainView.findViewById(R.id.nativeAdContainer);
        nativeAdContainer.removeAllViews();

        ImageView imgBackButton = mainView.findViewById(R.id.img_toolbar_back_story);
        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity; the catch absorbs the NullPointerException from
                // getActivity() once the fragment is detached.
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
        // Nothing in this class shows the progress bar again; the ads come already loaded from the
        // map.
        progressBar = getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        nativeAdContainer.removeAllViews();
    }

    /**
     * Sets the container's top margin to 50 dp when showMargin is true and to 0 dp otherwise. If
     * the layout params are not FrameLayout.LayoutParams, the cast throws and the catch leaves the
     * margin unchanged. This file only calls it with false.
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

    /**
     * Zeroes the top margin, hides the ad header, and replaces the container's content with a
     * story fragment built from the forwarded parameters. It has no try of its own, so when
     * onResume calls it from inside a try, any exception, such as getView() returning null, is
     * swallowed by onResume's catch.
     */
    private void showFallbackAd() {
        setupContainerTopMargin(false);
        RelativeLayout relAdmobNativeAdHeader = getView().findViewById(R.id.relAdmobNativeAdHeader);
        relAdmobNativeAdHeader.setVisibility(View.GONE);
        MStoryAdFragment fragment = MStoryAdFragment.newInstance(mParam1, mParam2);
        // replace removes any child already in nativeAdContainer, so repeated fallbacks never
        // stack fragments; commit takes effect asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.nativeAdContainer, fragment).commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onStop() Admob ad_unique_id " + ad_unique_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs the shared rotation key, which other instances may since have changed.
        ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onDestroyView() Admob admobFullScreenNativeKey " + MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onDestroy() Admob ad_unique_id " + ad_unique_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onResume() Admob " + ad_unique_id);
        // Worked trace: with key "", the first branch sets story1 and shows it. On the next
        // resume, key story1 goes to the second branch, which sets story2. On the one after that,
        // key story2 sends control to the first branch again. An empty map sends every case to the
        // last branch without moving the key. A null key would throw at equals, and the outer
        // catch would end the call with nothing added.
        try {
            // Alternate between the two cached story ad keys on each resume
            if (((MStoryAdmobUtils.admobFullScreenNativeCurrentKey.equals(""))
                    || (MStoryAdmobUtils.admobFullScreenNativeCurrentKey.equals(ExResUtils.admobMapKeyMediaStory2)))
                    && MStoryAdmobUtils.MStoryadmobNativeAdMap.size() > 0
            ) {
                // The key advances before the entry is looked up, so even a missing entry moves
                // the rotation on and the next resume tries the other key.
                MStoryAdmobUtils.admobFullScreenNativeCurrentKey = ExResUtils.admobMapKeyMediaStory1;
                ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onResume() Admob 1 admobFullScreenNativeKey " + MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
                try {
                    nativeAdContainer.removeAllViews();
                    // Inflated with a null parent, so the container's default layout params apply
                    // once the view is added.
                    NativeAdView adView =
                            (NativeAdView) getLayoutInflater()
                                    .inflate(com.lorrenia.resources.R.layout.admob_native_full_screen_ad_unified, null);

                    // A non-empty map does not prove the chosen key is present; a missing entry
                    // shows the fallback fragment instead of an empty ad view.
                    NativeAd currentNativeAd = MStoryAdmobUtils.MStoryadmobNativeAdMap.get(MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
                    if (currentNativeAd == null) {
                        showFallbackAd();
                        return;
                    }
                    nativeAdContainer.addView(adView);
                    populateNativeAdView(currentNativeAd, adView);

                    // Styling happens after population, giving the call-to-action a blue
                    // background whose 100 px radius fully rounds the ends of buttons up to 200 px
                    // tall. A failure here leaves the populated ad shown, unstyled.
                    Button callToActionView = adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.app_blue_color));
                    gradientDrawable.setCornerRadius(100);
                    callToActionView.setBackground(gradientDrawable);
                } catch (Exception e) {
                }
            } else if( MStoryAdmobUtils.admobFullScreenNativeCurrentKey.equals(ExResUtils.admobMapKeyMediaStory1)
                    && MStoryAdmobUtils.MStoryadmobNativeAdMap.size() > 0 ) {
                // Second half of the rotation; the steps are the same as in the first branch, with
                // the other key.
                MStoryAdmobUtils.admobFullScreenNativeCurrentKey = ExResUtils.admobMapKeyMediaStory2;
                ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onResume() Admob 2 admobFullScreenNativeKey " + MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
                try {
                    nativeAdContainer.removeAllViews();
                    NativeAdView adView =
                            (NativeAdView) getLayoutInflater()
                                    .inflate(com.lorrenia.resources.R.layout.admob_native_full_screen_ad_unified, null);

                    NativeAd currentNativeAd = MStoryAdmobUtils.MStoryadmobNativeAdMap.get(MStoryAdmobUtils.admobFullScreenNativeCurrentKey);
                    if (currentNativeAd == null) {
                        showFallbackAd();
                        return;
                    }
                    nativeAdContainer.addView(adView);
                    populateNativeAdView(currentNativeAd, adView);

                    Button callToActionView = adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.app_blue_color));
                    gradientDrawable.setCornerRadius(100);
                    callToActionView.setBackground(gradientDrawable);
                } catch (Exception e) {
                }
            } else {
                // Reached when the map is empty or the key is neither "" nor one of the two story
                // keys. The steps match showFallbackAd but run inside this branch's own try.
                ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory  onResume() Admob 3 ");
                try {
                    setupContainerTopMargin(false);

                    RelativeLayout relAdmobNativeAdHeader = getView().findViewById(R.id.relAdmobNativeAdHeader);
                    relAdmobNativeAdHeader.setVisibility(View.GONE);

                    MStoryAdFragment fragment = MStoryAdFragment.newInstance(mParam1, mParam2);
                    getChildFragmentManager().beginTransaction().replace(R.id.nativeAdContainer, fragment).commit();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Catches failures outside the inner try blocks, such as a key comparison or a map
            // size read that throws.
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory onMount " + e.toString());
        }
    }

    /**
     * Finds each asset view by id, registers it on adView, fills in text, media and icon, then
     * attaches the ad. adView must contain ad_media, ad_headline, ad_body, ad_call_to_action (a
     * Button) and ad_app_icon, or the casts and calls throw. This method catches none of them, so
     * the caller's try does.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaContent mediaContent = nativeAd.getMediaContent();

        MediaView mediaView = adView.findViewById(com.lorrenia.resources.R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(com.lorrenia.resources.R.id.ad_headline));
        adView.setBodyView(adView.findViewById(com.lorrenia.resources.R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action));

        ImageView iconView = adView.findViewById(com.lorrenia.resources.R.id.ad_app_icon);
        // Clipping to the outline makes a rounded background shape on the view round the icon
        // image too.
        iconView.setClipToOutline(true);
        adView.setIconView(iconView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline is set with no null check; the body, call to action and icon are checked
        // below.
        mediaView.setMediaContent(mediaContent);

        // A missing body or call to action turns INVISIBLE and keeps its space; a missing icon
        // below turns GONE and collapses.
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

        // Logs the bound text; the try keeps a failure in this logging from escaping after the ad
        // is attached.
        try {
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob ---------------------");
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob getHeadlineView " + ((TextView) adView.getHeadlineView()).getText().toString());
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob getBodyView " + ((TextView) adView.getBodyView()).getText().toString());
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob getCallToActionView " + ((Button) adView.getCallToActionView()).getText().toString());
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob ---------------------");
        } catch (Exception e) {
        }

        // Only ads with video get a lifecycle callback, and it just logs when playback ends.
        VideoController vc = mediaContent.getVideoController();
        if (vc.hasVideoContent()) {
            ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob hasVideoContent() ");
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    ExLog.ShowELog(MStoryAdmobNativeAdFragment.class.getSimpleName(), "MStory populateNativeAdView Admob hasVideoContent() onVideoEnd ");
                    super.onVideoEnd();
                }
            });
        }
    }
}
