/*
 * Shows a single ad as a full-screen story page. The ad arrives as a JSON string in the first
 * fragment argument. onCreateView copies its fields into the string fields and fills the header,
 * sponsor line, action button and a collapsible description. onViewCreated then loads the ad image
 * for non-video ads. For video ads ("2"), every onResume builds a fresh looping cached ExoPlayer,
 * and every onPause releases it. The description toggles between "more" and "less" through
 * makeTextViewResizable and addClickablePartTextViewResizable. These two call each other from a
 * ClickableSpan, and the view's tag holds the untruncated text.
 */
package com.lorrenia.trending_module.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.mediastorymod.utils.MStoryVideoPlayerPrepare;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.trending_module.R;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.utils.ExAdsUtils;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ComponentContext;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStoryAdFragment extends Fragment {
    /**
     * Holds the raw ad JSON read in onCreateView; it is expected to be an array whose first
     * element has a "Types" value that is itself a JSON string.
     */
    private String mParam1;
    /**
     * Read from the arguments in onCreate; none of the shown methods reads it afterwards.
     */
    private String mParam2;
    PlayerView playerView;
    ComponentContext context;
    TextViewFont AdText;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * Stays null if parsing in onCreateView fails; the click handlers that read it are wrapped in
     * try/catch.
     */
    JSONObject typesObj=null;
    /**
     * Every field starts as "", so later calls like Ad_Media_Type.equals("2") or
     * Ad_Description.contains("#") have a non-null receiver even when parsing fails; optString
     * also yields "" for missing keys.
     */
    String Advertiser_Logo = "", Advertiser_Name = "",Ad_Description = "",Ad_Image = "",Ad_Button_Text = "",Ad_Sponsor_Text = "",Push_Type = "",Ad_Button_Color="",Ad_Link = "",Post_ID = "",Reward_ID = "",User_TokenKey = "",Ad_Media_Type="",Ad_Video_Path="",Ad_Image_BKGD_Color="",Badge_Status="",Profile_Type="";

    public MediaStoryAdFragment() {
    }

    /**
     * Storing the values in the arguments Bundle lets the framework hand them back to onCreate
     * when it recreates the fragment, which a constructor parameter would not.
     */
    public static MediaStoryAdFragment newInstance(String param1, String param2) {
        MediaStoryAdFragment fragment = new MediaStoryAdFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_media_story_ad, container, false);
        final RelativeLayout parentLayout = v.findViewById(R.id.parent_view);
        ImageView backImageView = v.findViewById(R.id.img_toolbar_back_story);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Closes the whole host activity rather than popping this fragment; any
                    // exception, such as the fragment being detached, is swallowed.
                    getActivity().finish();
                } catch (Exception e) {

                }
            }
        });

        final TextViewMediumFont AdCreator = v.findViewById(R.id.AdCreator);
        final TextViewFont AdSponsor = v.findViewById(R.id.AdSponsor);
        final Button actionButton = v.findViewById(R.id.action);
        final HexagonImageView AdLogo = v.findViewById(R.id.AdLogo);
        context = new ComponentContext(getContext());
        AdText = v.findViewById(R.id.AdText);

        try {
            // Parsing is two-level: mParam1 is an array, element 0 holds "Types" as a string, and
            // that string is parsed again into typesObj. If any step throws, the remaining fields
            // keep their "" defaults.
            JSONArray jsonArray = new JSONArray(mParam1);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            typesObj = new JSONObject(jsonObject.optString("Types"));
            Advertiser_Name = typesObj.optString("Advertiser_Name");
            Advertiser_Logo = typesObj.optString("Advertiser_Logo");
            Ad_Description = typesObj.optString("Ad_Description");
            Ad_Image = typesObj.optString("Ad_Image");
            Ad_Button_Text = typesObj.optString("Ad_Button_Text");
            Ad_Sponsor_Text = typesObj.optString("Ad_Sponsor_Text");
            Push_Type = typesObj.optString("Push_Type");
            Ad_Button_Color = typesObj.optString("Ad_Button_Color");
            Ad_Link = typesObj.optString("Ad_Link");
            Post_ID = typesObj.optString("Post_ID");
            Reward_ID = typesObj.optString("Reward_ID");
            User_TokenKey = typesObj.optString("User_TokenKey");
            Ad_Media_Type = typesObj.optString("Ad_Media_Type");
            Ad_Video_Path = typesObj.optString("Ad_Video_Path");
            Ad_Image_BKGD_Color = typesObj.optString("Ad_Image_BKGD_Color");
            Badge_Status = typesObj.optString("Badge_Status");
            Profile_Type = typesObj.optString("Profile_Type");

            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_ID = "+ typesObj.optString("Ad_ID"));
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Name = "+ Advertiser_Name);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Logo = "+ Advertiser_Logo);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Description = "+ Ad_Description);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Image = "+ Ad_Image);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Button_Text = "+ Ad_Button_Text);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Sponsor_Text = "+ Ad_Sponsor_Text);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Push_Type = "+ Push_Type);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Media_Type = "+ Ad_Media_Type);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Video_Path = "+ Ad_Video_Path);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Ad_Image_BKGD_Color = "+ Ad_Image_BKGD_Color);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Badge_Status = "+ Badge_Status);
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "Profile_Type = "+ Profile_Type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCreator.setText(Advertiser_Name);

        // A LinkMovementMethod is what lets ClickableSpans inside the header text receive taps.
        AdCreator.setMovementMethod(LinkMovementMethod.getInstance());

        int defaultTextColorss = getContext().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(defaultTextColorss);

        // Replaces the plain name set above with the styled, clickable version. The span carries
        // the dark-mode main text color, and typesObj is passed along.
        AdCreator.setText(ExWallUtils.makeClickablePostStringForAD(getActivity(), Advertiser_Name, Badge_Status, Profile_Type, foregroundColorSpan, typesObj,true));


        AdSponsor.setText(Ad_Sponsor_Text);

        actionButton.setText(Ad_Button_Text);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.app_blue_color));
        // A 100 px corner radius on a GradientDrawable gives a pill shape for any button up to
        // about 200 px tall. The fill is always the app blue resource; it does not come from
        // Ad_Button_Color.
        shape.setCornerRadius(100);
        actionButton.setBackground(shape);

        Glide.with(getContext())
                .load(Advertiser_Logo)
                .into(AdLogo);

        AdLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // myWall is a static hook that may be unset; when it is null the profile tap
                    // only reports engagement below.
                    if(WallLibrary.myWall != null) {
                        WallLibrary.myWall.lorreniaAdProfileAndTitleClick(getActivity(), typesObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Reports the tap with the ad id and the trending screen action. The action
                    // button sends exactly the same arguments, so both taps are reported alike.
                    ExAdsUtils.sendAdsData(getContext(), typesObj.optString("Ad_ID"), "0", "1", ExPublicEnumVar.EngagementScreenType.trending.getAction());
                } catch (Exception e) {
                }

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is logged before the push-type handler runs, so it is
                // recorded even if that handler throws.
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Internal_Ad_Click);

                try {
                    if(WallLibrary.myWall != null) {
                        WallLibrary.myWall.lorreniaAdPushTypeClick(getActivity(), typesObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ExAdsUtils.sendAdsData(getContext(), typesObj.optString("Ad_ID"), "0", "1", ExPublicEnumVar.EngagementScreenType.trending.getAction());
                } catch (Exception e) {
                }

            }
        });

        if(!TextUtils.isEmpty(Ad_Description)){

            AdText.setText(Ad_Description);
            // Starts the description collapsed to one line, with " ...more" as the tap target; an
            // empty description skips this and leaves AdText as inflated.
            makeTextViewResizable(AdText, 1, " ...more", true);

        }

        try {

            TextViewMediumFont toolbarName = v.findViewById(R.id.toolbarAdNameStory);

            // If the intent has no Screen_Type extra, getStringExtra returns null and equals
            // throws. The catch below swallows that and leaves the toolbar name visible.
            if (getActivity().getIntent().getStringExtra(ExApiKeys.Screen_Type).equals("WallVideoPosts")) {
                toolbarName.setVisibility(View.INVISIBLE);
            } else if (getActivity().getIntent().getStringExtra(ExApiKeys.Screen_Type).equals("ExProfileMediaExplurgeFragment")) {
                toolbarName.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
        }

        return v;
    }

    /**
     * Truncates or expands tv once its layout is known, then makes expandText tappable. maxLine 1
     * with " ...more" collapses the text, and a negative maxLine (the -5 used on expand) falls
     * into the else branch, which keeps all lines and appends the label. The full text lives in
     * the view's tag, which is set only on the first call. Later toggles therefore restore from it
     * instead of from the already truncated text.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        final TextView finalTv = tv;

        final TextView finalTv1 = tv;
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // getLayout and getLineCount are only valid after layout, so the work waits for the next
        // global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName()+" makeTextViewResizable", finalTv.getText().toString());

                ViewTreeObserver obs = finalTv1.getViewTreeObserver();

                // The listener removes itself at once, so each call reacts to exactly one layout
                // pass; otherwise the setText calls below would retrigger it endlessly.
                obs.removeGlobalOnLayoutListener(this);
                try {

                    String str = "";

                    if (maxLine == 0) {
                        int lineEndIndex = finalTv.getLayout().getLineEnd(0);
                        str = finalTv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;

                        finalTv.setText(str);
                        finalTv.setMovementMethod(LinkMovementMethod.getInstance());

                        finalTv.setText(
                                addClickablePartTextViewResizable(finalTv.getText().toString(), finalTv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);

                    } else if (maxLine > 0 && finalTv.getLineCount() >= maxLine) {
                        // Text that already fits on one line gets no label and no span at all.
                        if(finalTv.getLineCount() != 1){
                            int lineEndIndex = finalTv.getLayout().getLineEnd(maxLine - 1);

                           try{
                               if ((int)finalTv.getLayout().getLineWidth(1) < (finalTv.getLayout().getWidth() / 1.3)){
                                   try {

                                       String newStr = finalTv.getText().subSequence(0, lineEndIndex) + "";
                                       if(newStr.contains("\n")) {
                                           int newline = newStr.indexOf("\n");
                                           str = newStr.substring(0,newline) + " " + expandText;

                                       }else{
                                           str = finalTv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                       }
                                   }catch (Exception e){
                                       str = finalTv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                   }
                               }else{
                                   // A long second line means the label would wrap, so the first
                                   // line is shortened by expandText.length() - 1 characters, as
                                   // in the zero-line case.
                                   str = finalTv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;

                               }
                           }catch (Exception e){
                               str = finalTv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                           }

                            finalTv.setText(str);

                            try {
                                if (viewMore) {
                                    // The layout is checked again after the new text is set. If
                                    // the label still spills past one line, the text is re-cut
                                    // from the new string with the same shortening. If anything
                                    // throws, the text is cut at the original line end instead.
                                    if(finalTv.getLayout().getLineCount() > 1){
                                        str = finalTv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                                        finalTv.setText(str);

                                    }
                                }
                            }catch (Exception e){
                                str = finalTv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                finalTv.setText(str);

                            }

                            finalTv.setMovementMethod(LinkMovementMethod.getInstance());

                            finalTv.setText(
                                    addClickablePartTextViewResizable(finalTv.getText().toString(), finalTv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);

                        }

                    } else {
                        // Also reached with maxLine -5 from the "less" toggle. It keeps the text
                        // up to the end of the last line, which is the full text, and appends the
                        // label; the line-end index is passed on in the maxLine position.
                        int lineEndIndex = finalTv.getLayout().getLineEnd(finalTv.getLayout().getLineCount() - 1);
                        str = finalTv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        finalTv.setText(str);
                        finalTv.setMovementMethod(LinkMovementMethod.getInstance());

                        finalTv.setText(
                                addClickablePartTextViewResizable(finalTv.getText().toString(), finalTv, lineEndIndex, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }

                } catch (Exception e) {
                    // Any failure, for example a null layout, is logged and leaves the text as it
                    // was when the failure happened.
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName()+" makeTextViewResizable", e.toString());
                }

            }
        });

    }

    /**
     * Set to false when expanding and back to true when collapsing; it records which of the two
     * labels is currently shown.
     */
    private boolean isSayTextMoreState = true;

    /**
     * Builds the description's final styled text: a ClickableSpan over the first occurrence of
     * spanableText, then the email, web-URL, phone and hashtag spans added by ExWallSpanUtils.
     * Only the first occurrence gets the toggle span, so description text that already contains
     * the label string would move the tap target.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned;

        final SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        if (strSpanned.contains(spanableText)) {

            ssb.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the toggle label white without an underline, overriding the link
                    // styling ClickableSpan applies by default.
                    ds.setColor(Color.parseColor("#FFFFFF"));
                    ds.setUnderlineText(false);

                }

                @Override
                public void onClick(View widget) {

                    // Tapping "more" restores the full text from the tag and re-runs with -5 and "
                    // ...less". Tapping "less" restores it and re-runs with 1 and " ...more". Each
                    // call registers a new one-shot layout listener, and that listener rebuilds
                    // the spans.
                    if (viewMore) {
                        isSayTextMoreState = false;

                        // Re-setting the same layout params forces a new layout request, so the
                        // listener registered by the following makeTextViewResizable call gets a
                        // layout pass.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -5, " ...less", false);
                        tv.setTextColor(Color.WHITE);

                    } else {
                        isSayTextMoreState = true;

                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 1, " ...more", true);

                        tv.setTextColor(Color.WHITE);
                    }


                }
            }, strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length(), 0);

        }

        ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "addClickablePartTextViewResizable " + ssb.toString());

        // Copying into a SpannableString keeps the toggle span while giving the ExWallSpanUtils
        // setters a fixed-length text to mark up in place.
        SpannableString spannableString = new SpannableString(ssb);

        ArrayList spans = new ArrayList<>();
        // getSpans is called with selectors 1, 3 and 2. Each list then goes to the email, web-URL
        // and phone setters in that order, all of which write into the same spannableString.
        spans.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 1));
        ExWallSpanUtils.setMSSpanForEmailString(getActivity(), getContext(), spannableString, spans, "#");

        ArrayList spans1 = new ArrayList<>();
        spans1.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 3));
        ExWallSpanUtils.setMSSpanForWebUrlString(getActivity(), getContext(), spannableString, spans1, "#");

        ArrayList spans2 = new ArrayList<>();
        spans2.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 2));
        ExWallSpanUtils.setMSSpanForPhoneString(getActivity(), getContext(), spannableString, spans2, "#");

        // Hashtag positions come from the full Ad_Description, not from the truncated text being
        // styled. spans2 is cleared first, so only hashtag matches reach the hashtag setter.
        if (Ad_Description.contains("#")) {
            spans2.clear();
            spans2.addAll(ExWallSpanUtils.getSpans(Ad_Description, '#'));
            ExWallSpanUtils.setMSSpanCommentHasTag(getActivity(), getContext(), spannableString, spans2, "#");
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString);

        return spannableStringBuilder;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are looked up here rather than in onCreateView, but onCreateView has already
        // run, so the ad fields read below are populated.
        playerView = getView().findViewById(R.id.videoPlayerView);
        imgAutoplayHolder = getView().findViewById(R.id.imgAutoplayHolder);

        // Video ads do nothing here; their player is built in onResume, so it is rebuilt after
        // every pause.
        if (Ad_Media_Type.equals("2")) {
            // Video

        } else {

            Glide.with(getContext())
                    .load(Ad_Image)
                    .override(480, 480)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory video onViewCreated onLoadFailed ");

                            // Returning false from both callbacks lets Glide go on with its normal
                            // handling, so on success it still puts the drawable into
                            // imgAutoplayHolder; the listener only logs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory video onViewCreated onResourceReady ");

                            return false;
                        }
                    }).into(imgAutoplayHolder);

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // For image ads makePlayer never runs, so simpleExoPlayer is null and release throws;
            // the empty catch absorbs that. For video ads the player is released and detached
            // here, and onResume builds a new one.
            simpleExoPlayer.release();
            playerView.setPlayer(null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory MoPub onResume ");
        // Ad_Media_Type is filled in onCreateView, which always runs before the first onResume.
        if (Ad_Media_Type.equals("2")) { // "2" is a video ad

            // For video ads the image placeholder is hidden, and the player is built on the main
            // thread.
            imgAutoplayHolder.setVisibility(View.GONE);

            // onResume already runs on the main thread, so runOnUiThread executes makePlayer
            // immediately rather than posting it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    makePlayer();
                }
            });

        } else {

            imgAutoplayHolder.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Found in onViewCreated; it shows the ad image for non-video ads and is hidden while a video
     * plays.
     */
    ImageView imgAutoplayHolder;

    /**
     * This runs on the UI thread, where PlayerView must be touched.
     */
    public void makePlayer() {
        try {

            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory Autoplay makePlayer ----------" + Ad_Video_Path);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());

            // Create a LoadControl with short buffers

            DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
            // Buffer memory is handed out in 2 MiB segments; the true flag trims released segments
            // back to the allocator.
            DefaultAllocator defaultAllocator = new DefaultAllocator(true, 2 * 1024 * 1024);
            builder.setAllocator(defaultAllocator);
            // Sets the minimum buffer, maximum buffer, buffer needed to start playback and buffer
            // needed after a rebuffer all to 3 s. Playback therefore starts after 3 s of media,
            // and the player never holds more than that.
            builder.setBufferDurationsMs(3000, 3000, 3000, 3000);
            // Makes the player keep loading until the duration targets are met, even if the byte
            // target is reached first.
            builder.setPrioritizeTimeOverSizeThresholds(true);
            LoadControl loadControl = builder.build();

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, loadControl);

            // REPEAT_MODE_ALL loops the single video for as long as the page is shown.
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            simpleExoPlayer.setVolume(0.5f);

            String userAgent = Util.getUserAgent(getContext(), getContext().getString(com.lorrenia.wallmod.R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
            SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(getContext());
            new DefaultBandwidthMeter.Builder(getContext()).build();
            // Reads go through the shared SimpleCache, with dataSourceFactory as the upstream for
            // uncached ranges, so replays and revisits can be served from disk.
            CacheDataSourceFactory cacheDataSource = new CacheDataSourceFactory(simpleCache, dataSourceFactory);

            // An empty or malformed Ad_Video_Path still parses into a Uri; any failure shows up
            // later as a playback error, not in this try block.
            Uri mp4VideoUri = Uri.parse(Ad_Video_Path);

            ProgressiveMediaSource mediaSource1 = new ProgressiveMediaSource.Factory(cacheDataSource)
                    .createMediaSource(MediaItem.fromUri(mp4VideoUri));

            // makePlayer runs on the UI thread, so runOnUiThread runs the prepare step before
            // setPlayWhenReady below.
            getActivity().runOnUiThread(new MStoryVideoPlayerPrepare(playerView, simpleExoPlayer, mediaSource1));
            // Playback begins as soon as enough media is buffered, which with the load control
            // above means after 3 s.
            simpleExoPlayer.setPlayWhenReady(true);

            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory Autoplay makePlayer end ----------" + Ad_Video_Path);

        } catch (Exception e) {

            // A failure here is only logged. simpleExoPlayer may already exist by then, and
            // onPause will still try to release it.
            ExLog.ShowELog(MediaStoryAdFragment.class.getSimpleName(), "MAdStory Autoplay makePlayer " + e.toString());

        }
    }

    @Override
    public void onDestroy() {
        // No extra teardown is done here; the player is released in onPause.
        super.onDestroy();
    }
}
