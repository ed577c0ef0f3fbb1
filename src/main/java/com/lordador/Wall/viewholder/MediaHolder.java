/*
 * Binds one media wall post to a RecyclerView row and routes that row's taps. The constructor
 * looks up every child view once per holder. setView then stores the post, activity, listener,
 * fragment manager and screen type in fields, and registers this holder as click listener on the
 * interactive views. It fills names, time, counts and the kudo state, and hands media to
 * ViewPagerUtils. It then switches between plain and shared-post layouts and finally adjusts for
 * the screen type. onClick passes each tap, with that stored state, to ItemClickUtils.
 */
package com.lordador.Wall.viewholder;

import android.app.Activity;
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
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Wall.Utils.ItemClickUtils;
import com.lordador.Wall.Utils.ViewPagerUtils;
import com.lordador.Wall.Utils.WallViewUtils;
import com.lordador.Wall.adapter.WallAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

public class MediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Screen type from the latest setView call, matched case-insensitively against ScreenType
     * names and forwarded on every click.
     */
    String screen = "";
    ImageView IMG_more, IMG_more_shared;

    private HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    private ClickableTextView TXT_createdName, TXT_sharedName;
    private TextViewFont TXT_postTime, TXT_spreads, TXT_say,
            TXT_kudos, txt_spread_status, TXT_sharedTime;
    /**
     * Kudo buttons that the constructor makes non-clickable; handleKudosSelection sets their
     * state, and onClick passes them along so the click handler can update them.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;
    LinearLayout LL_say, LL_kudo, LL_spread, RL_homeWall_kudoSaySpread;
    ViewPager VP_feeds;
    RelativeLayout RL_spread, RL_say, RL_kudos;
    RelativeLayout rl_mailpost, RL_shared;
    ImageView IMG_lorreniaLevel;
    /**
     * These fields are overwritten on each setView, so onClick always acts on the post most
     * recently bound to this reused holder.
     */
    private FeedsModel model;
    private Activity activity;
    FragmentManager fragmentManager;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private ImageView IMG_homeWall_sayClick;
    RelativeLayout frame_feeds, RL_PostContent;
    TabLayout tab_layout;


    /**
     * Every id must exist in the inflated layout, because the kudo buttons and name views are
     * dereferenced straight after lookup.
     */
    public MediaHolder(@NonNull View itemView) {
        super(itemView);

        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);

        kudoOneF = itemView.findViewById(R.id.kudoOneF);
        kudoTwoF = itemView.findViewById(R.id.kudoTwoF);
        kudoThreeF = itemView.findViewById(R.id.kudoThreeF);
        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);

        HIMG_friendImage = itemView.findViewById(R.id.HIMG_friendImage);
        IMG_more = itemView.findViewById(R.id.IMG_more);
        IMG_more_shared = itemView.findViewById(R.id.IMG_more_shared);
        RL_spread = itemView.findViewById(R.id.RL_spread);
        RL_say = itemView.findViewById(R.id.RL_say);
        RL_kudos = itemView.findViewById(R.id.RL_kudos);

        LL_say = itemView.findViewById(R.id.LL_say);
        LL_kudo = itemView.findViewById(R.id.LL_kudo);
        LL_spread = itemView.findViewById(R.id.LL_spread);

        TXT_spreads = itemView.findViewById(R.id.TXT_spreads);
        TXT_say = itemView.findViewById(R.id.TXT_say);
        TXT_kudos = itemView.findViewById(R.id.TXT_kudos);

        RL_homeWall_kudoSaySpread = itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
        tab_layout = itemView.findViewById(R.id.tab_layout);
        VP_feeds = itemView.findViewById(R.id.VP_feeds);

        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds = itemView.findViewById(R.id.frame_feeds);

        // Lets ClickableSpans in the spannable name texts set in setView receive taps.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Registering this holder as listener here, not in the constructor, means no tap reaches
     * onClick before a model is stored.
     */
    public void setView(Activity context, FeedsModel postsData, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = postsData;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = context;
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


        // SPANNABLE keeps the builder's spans, which LinkMovementMethod needs to dispatch span
        // clicks.
        TXT_createdName.setText(postsData.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(postsData.get_mDateToDuration());

        WallViewUtils.handleKudosSelection(postsData, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        // May be overridden below by the shared-frame and screen-type branches, which run later.
        IMG_more.setVisibility(postsData.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(postsData.get_mMoreSharedVisiblity());

        IMG_lorreniaLevel.setImageResource(postsData.get_mLorreniaLevel());

        LL_kudo.setVisibility(postsData.get_mKudoCountVisiblity());
        LL_spread.setVisibility(postsData.get_mSpreadCountVisiblity());
        LL_say.setVisibility(postsData.get_mSayCountVisiblity());

        // Counts arrive as strings; a value of "0" leaves the TextView's current text as it is,
        // and whether the count row shows comes from the visibility flags above.
        if (!postsData.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(postsData.getTotalPostKudos());
        }
        if (!postsData.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(postsData.getTotalPostShare());
        }

        if (!postsData.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(postsData.getTotalPostSays());
        }

        RL_homeWall_kudoSaySpread.setVisibility(postsData.get_mKudosSaySpreadVisiblity());


        // The same placeholder drawable is passed for both placeholder states of the avatar load.
        GlideUtil.loadBitmapFromPathStates(activity,postsData.getPostCreatedImage(), R.drawable.ex_placeholder_square_user,
                R.drawable.ex_placeholder_square_user, HIMG_friendImage);

        // The current adapter position goes with the post so the pager helper can tie media pages
        // to this row.
        ViewPagerUtils.setMediaToViewPager(activity,postsData,getAdapterPosition(),frame_feeds,VP_feeds,tab_layout);

        // Shared post: the original post is drawn inside a bordered inset box under the sharer's
        // header. The margins are raw pixels, for example 20 left, 0 top, 20 right and 20 bottom.
        if (postsData.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity,postsData.getSharedImage(), HIMG_sharedImage);

            // The sharer's own text shows only when it is non-null and non-empty;
            // makeTextViewResizableV1 limits it to 3 lines with a read-more label.
            if (postsData.getWallSpreadSay() != null && postsData.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(postsData.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, postsData, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }
            if (postsData.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }

            // If reading the formatted share date throws, the raw shared date is shown instead.
            try {
                TXT_sharedTime.setText(postsData.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(postsData.getSharedDate());
            }
            // Set as spannable so clickable spans in the sharer line respond through
            // LinkMovementMethod.
            TXT_sharedName.setText(postsData.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(0);
        }

        // On say, postDetails and notification screens (for example a screen value "SAY" matches
        // say), both menu icons become INVISIBLE, which hides them but keeps their space. Because
        // this check runs last, it overrides the visibility set above.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            // Only the say screen swaps in the filled say icon; postDetails and notification leave
            // the icon unchanged.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            // Every other screen, the home wall included, resets to the unfilled say icon, so a
            // recycled row does not keep the filled one.
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered view routes through here; ItemClickUtils tells the views apart by v and
        // receives the current adapter position, the bound model and the kudo views it may need to
        // update.
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
