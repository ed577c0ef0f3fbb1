/*
 * Shows one sponsored story. The ad JSON passed as the first argument is parsed in onCreateView
 * into string fields and typesObj, which fill the header, sponsor line, action button and
 * description. The description starts cut to one line with a clickable " ...more" label:
 * makeTextViewResizable trims it after layout, and addClickablePartTextViewResizable builds the
 * toggle span plus email, web, phone and hashtag spans, each calling the other to switch between
 * collapsed and expanded text. Image ads load their picture in onViewCreated, while media type "2"
 * builds a looping ExoPlayer in onResume through makePlayer, which pause, stop and destroy
 * release. Each resume and each action tap report the ad through ExAdsUtils.
 */
package com.lorrenia.mediastorymod.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ProgressBar;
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
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.utils.MStoryVideoPlayerPrepare;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.utils.ExAdsUtils;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ComponentContext;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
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

public class MStoryAdFragment extends Fragment {

    TextViewFont AdText;
    ComponentContext context;
    private String mParam1;
    private String mParam2;
    private ProgressBar progressBar;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * Stays null until the "Types" object parses; the click handlers, span builder and ad reports
     * all read from it.
     */
    JSONObject typesObj = null;
    PlayerView playerView;
    ImageView imgAutoplayHolder;
    /**
     * optString returns an empty string for a missing key, and these fields start empty, so they
     * are never null whether or not parsing succeeds.
     */
    String Advertiser_Logo = "";
    String Advertiser_Name = "";
    String Ad_Description = "";
    String Ad_Image ="";
    String Ad_Button_Text = "";
    String Ad_Sponsor_Text = "";
    String Push_Type = "";
    String Ad_Button_Color = "";
    String Ad_Link = "";
    String Post_ID = "";
    String Reward_ID = "";
    String User_TokenKey = "";
    String Ad_Media_Type = "";
    String Ad_Video_Path = "";
    String Ad_Image_BKGD_Color = "";
    String Badge_Status = "";
    String Profile_Type = "";
    /**
     * Written by the more/less label: false after expanding, true after collapsing again.
     */
    private boolean isSayTextMoreState = true;

    public MStoryAdFragment() {

    }

    /**
     * param1 must be a JSON array string whose first element has a "Types" field that itself holds
     * the ad object as a JSON string. Keeping both values in the arguments Bundle lets them
     * survive fragment recreation.
     */
    public static MStoryAdFragment newInstance(String param1, String param2) {
        MStoryAdFragment fragment = new MStoryAdFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; mParam1 then
        // stays null, the parse in onCreateView throws and is caught, and every field keeps its
        // empty default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_m_story_ad, container, false);
        RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.parent_view);
        ImageView img_toolbar_back_story = (ImageView)view.findViewById(R.id.img_toolbar_back_story);
        img_toolbar_back_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch covers a null activity when the fragment is already detached, so a
                // late tap does nothing.
                try {
                    getActivity().finish();
                } catch (Exception ex){}
            }
        });
        TextViewBoldFont AdCreator = (TextViewBoldFont)view.findViewById(R.id.AdCreator);
        TextViewFont AdSponsor = (TextViewFont)view.findViewById(R.id.AdSponsor);
        Button action = (Button)view.findViewById(R.id.action);
        ImageView AdLogo = (ImageView)view.findViewById(R.id.AdLogo);
        context = new ComponentContext(getContext());
        AdText = (TextViewFont)view.findViewById(R.id.AdText);

        try {
            // The ad is parsed in two steps. For example,
            // [{"Types":"{\"Advertiser_Name\":\"X\"}"}] gives a typesObj whose Advertiser_Name is
            // "X". A missing "Types" yields "", which new JSONObject rejects, leaving typesObj
            // null.
            JSONArray typesArray = new JSONArray(mParam1);
            typesObj = new JSONObject(typesArray.getJSONObject(0).optString("Types"));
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

            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_ID = "+typesObj.optString("Ad_ID"));
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Name = "+Advertiser_Name);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Logo = "+Advertiser_Logo);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Description = "+Ad_Description);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Image = "+Ad_Image);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Button_Text = "+Ad_Button_Text);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Sponsor_Text = "+Ad_Sponsor_Text);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Push_Type = "+Push_Type);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Media_Type = "+Ad_Media_Type);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Video_Path = "+Ad_Video_Path);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Ad_Image_BKGD_Color = "+Ad_Image_BKGD_Color);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Badge_Status = "+Badge_Status);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"Profile_Type = "+Profile_Type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AdCreator.setText(Advertiser_Name);
        // LinkMovementMethod is what lets the clickable spans in the replacement text below
        // receive taps. The plain name set just before is overwritten at once by the span-built
        // version.
        AdCreator.setMovementMethod(LinkMovementMethod.getInstance());
        AdCreator.setText(ExWallUtils.makeClickablePostStringForAD(getActivity(), Advertiser_Name, Badge_Status, Profile_Type, new ForegroundColorSpan(getContext().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color)), typesObj, true));

        AdSponsor.setText(Ad_Sponsor_Text);
        action.setText(Ad_Button_Text);
        // A 100px corner radius is larger than half of a typical button height, so the ends render
        // fully rounded. The fill comes from the app's blue colour resource.
        GradientDrawable actionBackground = new GradientDrawable();
        actionBackground.setColor(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.app_blue_color));
        actionBackground.setCornerRadius(100.0f);
        action.setBackground(actionBackground);
        Glide.with(getContext())
                .load(Advertiser_Logo)
                .into(AdLogo);

        AdLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole ad object to ExWallUtils, so the logo tap and the name span both
                // use the same typesObj.
                ExWallUtils.InternalAdProfileAndTitleClick(getActivity(),typesObj);
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three steps each run independently: the Firebase event always fires, the
                // push-type action runs only when WallLibrary.myWall is set, and the engagement
                // report sends action code "6". A failure in one step does not stop the others.
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Internal_Ad_Click);
                try {
                    if(WallLibrary.myWall != null) {
                        WallLibrary.myWall.lorreniaAdPushTypeClick(getActivity(), typesObj);
                    }
                } catch (Exception ex){ex.printStackTrace();}

                try {
                    ExAdsUtils.sendAdsData(getContext(), typesObj.optString("Ad_ID"),"0", "6", ExPublicEnumVar.EngagementScreenType.trending.getAction());
                }catch (Exception e){

                }
            }
        });


        // An empty description leaves AdText unset and attaches no layout listener. Otherwise the
        // text starts collapsed to one line.
        if (!TextUtils.isEmpty(Ad_Description)) {

            //First Set default one
            AdText.setText(Ad_Description);
            makeTextViewResizable(AdText,1," ...more", true);
        }

        try {
            TextViewMediumFont toolbarAdNameStory = (TextViewMediumFont) view.findViewById(R.id.toolbarAdNameStory);
            // getStringExtra returns null when the extra is missing, so equals throws and the
            // catch leaves the title visible. Only the two listed screen types hide it, using
            // INVISIBLE so the toolbar keeps its layout space.
            if(getActivity().getIntent().getStringExtra(ExApiKeys.Screen_Type).equals("WallVideoPosts")){
                toolbarAdNameStory.setVisibility(View.INVISIBLE);
            }else if(getActivity().getIntent().getStringExtra(ExApiKeys.Screen_Type).equals("ExProfileMediaExplurgeFragment")){
                toolbarAdNameStory.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){}

        return view;
    }

    /**
     * The full text is stored in the view tag so later toggles can restore it. Trimming waits for
     * a global layout pass because line ends and widths only exist once the TextView has a Layout.
     * maxLine selects the branch: 0 cuts to the first line, a positive value cuts to that many
     * lines, and anything else, such as the -5 used when expanded, keeps all the text and only
     * appends the label.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is written only on the first call, so later calls, which run after the text has
        // been cut, cannot replace the saved full text with a shortened copy.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ExLog.ShowELog(MStoryAdFragment.class.getSimpleName()+" makeTextViewResizable",tv.getText().toString());

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before calling setText, because the new text causes
                // another layout pass that would otherwise run this code again on text that has
                // already been cut.
                obs.removeOnGlobalLayoutListener(this);

                try {
                    if (maxLine == 0) {
                        // Keeps (label length - 1) fewer characters than the first line holds.
                        // Example: the first line ends at 40 and " ...more" has 8 characters, so
                        // 33 characters are kept, followed by a space and the label.
                        int lineEndIndex = tv.getLayout().getLineEnd(0);
                        String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }
                    else if (maxLine > 0 && tv.getLineCount() >= maxLine) {

                        // Text that already fits on one line is left as it is and gets no label,
                        // so a short description shows no " ...more".
                        if (tv.getLineCount() == 1) {

                        } else {
                            // For maxLine 1 this is the end offset of the first line.
                            int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                            String expandedText;

                            try {
                                // getLineWidth(1) is the width of the second line. Example: with a
                                // 1000px layout the threshold is about 769px. A 500px second line
                                // takes this branch, so the whole first line is kept, cut at its
                                // first line break. A wider second line takes the else branch,
                                // which cuts the label's length from the end to make room for it.
                                if ((int) tv.getLayout().getLineWidth(1) < tv.getLayout().getWidth() / 1.3) {

                                    try {
                                        String visibleText = "" + tv.getText().subSequence(0, lineEndIndex);
                                        // Cut at the first line break so the label follows the first line
                                        expandedText = visibleText.contains("\n")
                                                ? visibleText.substring(0, visibleText.indexOf("\n")) + " " + expandText
                                                : tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                    } catch (Exception e) {
                                        expandedText = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                    }
                                } else {
                                    // Example: lineEndIndex 50 and the 8-character label give the
                                    // first 43 characters, then " ...more".
                                    expandedText = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                                }
                            } catch (Exception e) {
                                // When a layout call throws, the cut falls back to the same
                                // label-sized trim.
                                expandedText = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            }
                            tv.setText(expandedText);

                            try {
                                // When the label still spills past one line, the text is cut again
                                // from lineEndIndex of the original layout, less the label length.
                                // If that cut throws, the text is cut at the full line end
                                // instead.
                                if (viewMore && tv.getLayout().getLineCount() > 1) {
                                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                                    tv.setText(text);
                                }
                            }catch (Exception ex){
                                String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                tv.setText(text);
                            }

                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            // Built from the final plain text, so the toggle span and link spans
                            // land on exactly the characters shown.
                            tv.setText(
                                    addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        // Reached for a negative maxLine, or when there are fewer lines than
                        // maxLine. All of the text is kept and the label, " ...less" when
                        // expanded, is appended after a space.
                        int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;

                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }
                } catch (Exception ex){
                    // Any failure, such as a null layout or an out-of-range subSequence, is only
                    // logged, and the text stays as it was last set.
                    ExLog.ShowELog(MStoryAdFragment.class.getSimpleName()+" makeTextViewResizable",ex.toString());
                }
            }
        });

    }

    /**
     * Builds the displayed text. A ClickableSpan over the label switches between the states:
     * viewMore true restores the full text from the tag and re-runs makeTextViewResizable with -5
     * and " ...less", while false restores it and re-runs with 1 and " ...more". Email, web, phone
     * and hashtag spans from ExWallSpanUtils are then laid over the result.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned;

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Without the label there is no toggle span and the text is shown as is. When present, the
        // span covers only the label's first occurrence.
        if(strSpanned.contains(spanableText))
        {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        isSayTextMoreState = false;
                        // Setting the same layout params requests a new layout, which gives the
                        // listener just registered by makeTextViewResizable a layout pass to run
                        // on.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -5, " ...less", false);
                        // The text colour is reset to white on both toggles.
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

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the label white with no underline, replacing the default link styling.
                    ds.setColor(Color.parseColor("#FFFFFF"));
                    ds.setUnderlineText(false);
                }

            }, strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length(), 0);

        }
        ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"addClickablePartTextViewResizable "+ssb.toString());
        // The span setters below work on this one SpannableString, so the styled text returned
        // collects every match they add.
        SpannableString styledText = new SpannableString(ssb);

        ArrayList list = new ArrayList<>();
        // The type codes 1, 3 and 2 are passed to getSpans alongside the email, web-URL and phone
        // setters respectively.
        list.addAll(ExWallSpanUtils.getSpans(styledText.toString(), 1));
        ExWallSpanUtils.setMSSpanForEmailString(getActivity(), getContext(), styledText, list, "#");

        ArrayList list1 = new ArrayList<>();
        list1.addAll(ExWallSpanUtils.getSpans(styledText.toString(), 3));
        ExWallSpanUtils.setMSSpanForWebUrlString(getActivity(), getContext(), styledText, list1, "#");

        ArrayList list2 = new ArrayList<>();
        list2.addAll(ExWallSpanUtils.getSpans(styledText.toString(), 2));
        ExWallSpanUtils.setMSSpanForPhoneString(getActivity(), getContext(), styledText, list2, "#");

        // The phone list is cleared first, so only hashtag matches reach the hashtag setter.
        if(Ad_Description.contains("#")) {
            list2.clear();
            // Hashtag positions are taken from Ad_Description, while the spans are set on
            // styledText.
            list2.addAll(ExWallSpanUtils.getSpans(Ad_Description, '#'));
            ExWallSpanUtils.setMSSpanCommentHasTag(getActivity(), getContext(), styledText, list2, "#");
        }

        SpannableStringBuilder spn = new SpannableStringBuilder();
        // Returns a fresh builder holding the styled text together with all of its spans.
        spn.append(styledText);
        return spn;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the media fields are already parsed here. The progress bar
        // shows until media is ready.
        super.onViewCreated(view, savedInstanceState);

        //Ad creative video set first like image
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        playerView = (PlayerView) getView().findViewById(R.id.videoPlayerView);
        imgAutoplayHolder = (ImageView) getView().findViewById(R.id.imgAutoplayHolder);

        //This code for auto play & non video creatie viewer

        if(Ad_Media_Type.equals("2")){

        }else{
            // Loads the image scaled to 480x480. Both listener callbacks hide the progress bar,
            // and returning false lets Glide still set the image or apply its failure handling.
            Glide.with(getContext())
                    .load(Ad_Image)
                    .override(480,480)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory video onViewCreated onLoadFailed ");
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory video onViewCreated onResourceReady ");
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imgAutoplayHolder);
        }
    }

    /**
     * Pause, stop and destroy run the same release. The catch absorbs the NullPointerException
     * thrown when no player was ever built, as with image ads.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            playerView.setPlayer(null);
        }catch (Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here, rather than only in onStop, frees the decoder whenever the story loses
        // focus; onResume then builds a new player.
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            playerView.setPlayer(null);
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory MoPub onResume ");
        // Every resume rebuilds the player for a video ad. An image ad instead only shows the
        // holder that onViewCreated loaded.
        if(Ad_Media_Type.equals("2")){
            imgAutoplayHolder.setVisibility(View.GONE);
            // The player is built on the main thread; it is rebuilt on every resume because
            // onPause released the previous one.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    makePlayer();
                }
            });
            // The Handler is made in onResume, so it posts to the main thread, hiding the progress
            // bar 100 ms later whether or not the video has started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 100);
        }else{
            imgAutoplayHolder.setVisibility(View.VISIBLE);
        }

        try {
            // Reports a view with action code "2" on every resume. The catch covers a null
            // typesObj left by a failed parse.
            ExAdsUtils.sendAdsData(getContext(), typesObj.optString("Ad_ID"),"0", "2", ExPublicEnumVar.EngagementScreenType.trending.getAction());
        }catch (Exception e){

        }
    }

    /**
     * Builds a fresh player each call and stores it in simpleExoPlayer, which the lifecycle
     * methods release. It streams Ad_Video_Path through the shared disk cache, loops it and plays
     * at half volume.
     */
    public void makePlayer(){

        try {

            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory Autoplay makePlayer ----------"+Ad_Video_Path);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
            DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
            // Buffer memory is handed out in 2048 * 1024 = 2,097,152-byte segments, and the
            // allocator trims its memory when reset.
            loadControlBuilder.setAllocator(new DefaultAllocator(true, (int) (2048 * 1024)));
            int minBuffer = (int) (3000);
            int maxBuffer = (int) (3000);
            int bufferForPlay = (int) (3000L);
            int bufferForPlayAfterRebuffer = (int) (3000L);
            // All four thresholds are 3000 ms. Loading aims to keep about 3 seconds ahead of
            // playback, and playback starts, or resumes after a stall, once 3 seconds are
            // buffered.
            loadControlBuilder.setBufferDurationsMs(minBuffer, maxBuffer, bufferForPlay, bufferForPlayAfterRebuffer);
            // Time limits take priority over the byte target, so loading continues to the 3-second
            // buffer even after that target is reached.
            loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
            DefaultLoadControl loadControl = loadControlBuilder.build();
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, loadControl);

            // REPEAT_MODE_ALL loops the single video for as long as the story stays visible.
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            simpleExoPlayer.setVolume(0.5f);


            String userAgent = Util.getUserAgent(getContext(), getContext().getString(com.lorrenia.wallmod.R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
            // Reads go through the SimpleCache from ExpCacheUtil, so a video already fetched can
            // replay from disk. Misses go to the network with a user agent built from the app
            // name.
            SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(getContext());
            new DefaultBandwidthMeter.Builder(getContext()).build();

            CacheDataSourceFactory cachedataSourceFactory = new CacheDataSourceFactory(simpleCache,dataSourceFactory);

            Uri uri = Uri.parse(Ad_Video_Path);
            // A progressive source plays one plain media file from the given URI.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cachedataSourceFactory).createMediaSource(MediaItem.fromUri(uri));

            // Attaching the source and view must happen on the UI thread; makePlayer runs there,
            // so that prepare runs before setPlayWhenReady below.
            getActivity().runOnUiThread(new MStoryVideoPlayerPrepare(playerView,simpleExoPlayer, mediaSource));

            simpleExoPlayer.setPlayWhenReady(true);
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory Autoplay makePlayer end ----------"+Ad_Video_Path);
        }catch (Exception e){
            // Any failure while building the player is only logged. simpleExoPlayer may then hold
            // a player that was never attached to the view.
            ExLog.ShowELog(MStoryAdFragment.class.getSimpleName(),"MAdStory Autoplay makePlayer "+e.toString());
        }
    }

    @Override
    public void onDestroy() {
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            playerView.setPlayer(null);
        }catch (Exception e){

        }
        super.onDestroy();
    }
}
