/*
 * Binds one media-carrying wall post from a FeedsModel into a RecyclerView row and sends every tap
 * in that row to a shared click handler. The constructor looks up all child views once. setView
 * must run on each bind before any click, because onClick reads the model, activity, screen,
 * listener and fragment manager that setView stores. setView fills in the status text, author,
 * time, kudo state, counters, avatar and media pager. It also switches the row between a plain
 * post and a framed shared post, then adjusts icons for the current screen.
 */
package com.lordador.Wall.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.TorveNex.ClickableTextView;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.R;
import com.lordador.Utils.GlideUtil;
import com.lordador.Wall.Utils.ItemClickUtils;
import com.lordador.Wall.Utils.ViewPagerUtils;
import com.lordador.Wall.Utils.WallViewUtils;
import com.lordador.Wall.adapter.WallAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * Implements View.OnClickListener so one onClick serves all eleven views registered in setView,
 * instead of one listener object per view.
 */
public class SayMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private FeedsModel model;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private Activity activity;
    /**
     * Starts as an empty string so the field is never null before the first bind; setView
     * overwrites it with whatever screen name the adapter passes.
     */
    private String screen = "";


    private TextViewFont TXT_status;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    /**
     * Two sets of three kudo buttons; both sets are handed to WallViewUtils when binding and to
     * ItemClickUtils on click, so their selected state is driven entirely from outside this class.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree;
    private ShineButton kudoOneF, kudoTwoF, kudoThreeF;
    private HexagonImageView HIMG_friendImage;
    ImageView IMG_more;
    ImageView IMG_more_shared;
    RelativeLayout RL_kudos, RL_spread, RL_say, RL_shared, RL_PostContent;
    ImageView IMG_lorreniaLevel;
    LinearLayout LL_say, LL_kudo, LL_spread, RL_homeWall_kudoSaySpread;
    RelativeLayout rl_mailpost;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status, TXT_sharedTime;
    private ImageView IMG_homeWall_sayClick;
    TabLayout tab_layout;
    ViewPager VP_feeds;
    FragmentManager fragmentManager;
    RelativeLayout frame_feeds;

    public SayMediaHolder(@NonNull View v) {
        super(v);


        TXT_status = (TextViewFont) v.findViewById(R.id.TXT_status);
        TXT_createdName = (ClickableTextView) v.findViewById(R.id.TXT_createdName);
        TXT_postTime = (TextViewFont) v.findViewById(R.id.TXT_postTime);
        kudoOne = (ShineButton) v.findViewById(R.id.kudoOne);
        kudoTwo = (ShineButton) v.findViewById(R.id.kudoTwo);
        kudoThree = (ShineButton) v.findViewById(R.id.kudoThree);
        // Making the buttons non-clickable keeps them from handling taps themselves; their state
        // changes only through the helper calls in setView and onClick.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);
        kudoOneF = (ShineButton) v.findViewById(R.id.kudoOneF);
        kudoTwoF = (ShineButton) v.findViewById(R.id.kudoTwoF);
        kudoThreeF = (ShineButton) v.findViewById(R.id.kudoThreeF);
        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);
        HIMG_friendImage = (HexagonImageView) v.findViewById(R.id.HIMG_friendImage);
        IMG_more = (ImageView) v.findViewById(R.id.IMG_more);
        IMG_more_shared = (ImageView) v.findViewById(R.id.IMG_more_shared);
        RL_kudos = (RelativeLayout) v.findViewById(R.id.RL_kudos);
        RL_spread = (RelativeLayout) v.findViewById(R.id.RL_spread);
        RL_say = (RelativeLayout) v.findViewById(R.id.RL_say);
        LL_say = (LinearLayout) v.findViewById(R.id.LL_say);
        LL_kudo = (LinearLayout) v.findViewById(R.id.LL_kudo);
        LL_spread = (LinearLayout) v.findViewById(R.id.LL_spread);
        TXT_spreads = (TextViewFont) v.findViewById(R.id.TXT_spreads);
        TXT_say = (TextViewFont) v.findViewById(R.id.TXT_say);
        TXT_kudos = (TextViewFont) v.findViewById(R.id.TXT_kudos);
        RL_homeWall_kudoSaySpread = (LinearLayout) v.findViewById(R.id.RL_homeWall_kudoSaySpread);
        IMG_lorreniaLevel = (ImageView) v.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = (RelativeLayout) v.findViewById(R.id.rl_mailpost);
        RL_shared = (RelativeLayout) v.findViewById(R.id.RL_shared);
        TXT_sharedName = (ClickableTextView) v.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = (HexagonImageView) v.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = (TextViewFont) v.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = (TextViewFont) v.findViewById(R.id.TXT_sharedTime);
        tab_layout = (TabLayout) v.findViewById(R.id.tab_layout);
        VP_feeds = (ViewPager) v.findViewById(R.id.VP_feeds);
        RL_PostContent=v.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick=v.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds=v.findViewById(R.id.frame_feeds);
        // LinkMovementMethod lets ClickableSpans inside the spannable author and sharer names
        // respond to taps; without it, the spans would render but ignore touches.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * Called on every bind, including when a recycled holder is reused. Each field and view is
     * overwritten from the new model so nothing from the previous post leaks through, except where
     * a branch below leaves a view untouched.
     */
    public void setView(Activity activity, final FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.screen = screen;
        RL_say.setOnClickListener(this);
        RL_kudos.setOnClickListener(this);
        RL_spread.setOnClickListener(this);
        IMG_more.setOnClickListener(this);
        IMG_more_shared.setOnClickListener(this);
        HIMG_friendImage.setOnClickListener(this);
        HIMG_sharedImage.setOnClickListener(this);
        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);
        RL_PostContent.setOnClickListener(this);

        // An empty or null post text hides the status view entirely rather than showing a blank
        // line.
        if (!TextUtils.isEmpty(model.getPostText())) {

            // The prebuilt spannable is used when the text has a '#' or the tag list is non-empty.
            // For example, "hi #x" or "hi" with one tag gets the spannable, while "hi" with no
            // tags gets plain text.
            if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0)) {
                TXT_status.setText(model.get_mSpannableSayString());
            } else {
                TXT_status.setText(model.getPostText());
            }
            TXT_status.setVisibility(View.VISIBLE);
        } else TXT_status.setVisibility(View.GONE);
        // The tag is reset to true on every bind, before the global layout helper is given this
        // same view and model.
        TXT_status.setTag(true);
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, model, activity.getResources().getString(com.lorrenia.resources.R.string.read_more));
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());

        // for kudos
        WallViewUtils.handleKudosSelection(model,kudoOne,kudoTwo,kudoThree,kudoOneF,kudoTwoF,kudoThreeF);

        // Visibility values for these views come precomputed from the model as View constants.
        // Some of them are overridden later by the shared-frame and screen branches.
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());
        // Counts are strings, and a value of "0" leaves the text view as it was. Whether the count
        // containers are visible at all is set by the model visibility getters just above.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(model.getTotalPostKudos());
        }
        if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(model.getTotalPostShare());
        }
        if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(model.getTotalPostSays());
        }
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        // The same square placeholder drawable is passed for both the loading and the error state
        // of the author avatar.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), com.lorrenia.resources.R.drawable.ex_placeholder_square_user, com.lorrenia.resources.R.drawable.ex_placeholder_square_user, HIMG_friendImage);

        //setViewPafer
        ViewPagerUtils.setMediaToViewPager(activity,model,getAdapterPosition(),frame_feeds,VP_feeds,tab_layout);


        // A shared post gets a gray bordered frame with margins of 20 px on the left, right and
        // bottom and shows the sharer block. The else branch sets zero margins and background
        // resource 0, which removes the background, so a recycled row does not keep the frame.
        if (model.is_mPostShareFrameVisible()) {

            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(lp);
            rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);
            // The sharer's own comment is shown only when non-null and non-empty, and is then
            // passed to the resizable-text helper with a "read more" label.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(com.lorrenia.resources.R.string.read_more), true);
            } else txt_spread_status.setVisibility(View.GONE);
            // In both branches the post's more icon is hidden and the shared more icon is shown.
            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If reading the precomputed share date throws, the raw shared date from the model is
            // shown instead, so binding continues.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(lp);
            rl_mailpost.setBackgroundResource(0);
        }

        // On the say, postDetails and notification screens, both more icons become INVISIBLE,
        // which keeps their layout space. This overrides every earlier visibility choice made for
        // them.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            // Only the say screen sets the filled say icon. On postDetails and notification the
            // icon is left as the layout or a previous bind set it, and every other screen gets
            // the unfilled icon.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.say);
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.unfilled_say);
        }
    }
    /**
     * Delegates every tap to ItemClickUtils, which tells the tapped view apart itself. The kudo
     * buttons, the kudo count text and the counter container are passed in so the handler can
     * update them in place.
     */
    @Override
    public void onClick(View view) {
        ItemClickUtils.onWallItemClick(view,model,getAdapterPosition(),activity,screen,
                fragmentManager,kudoOne,kudoTwo,kudoThree,LL_kudo,TXT_kudos,RL_homeWall_kudoSaySpread,
                wallAdapterListener,kudoOneF,kudoTwoF,kudoThreeF);
    }
}
