/*
 * Binds one wall feed item that shows media in a view pager and, when the post was spread, wraps
 * it in a shared frame with the spreader's name, image, time and note. The constructor looks up
 * every child view once, and setView fills them from a FeedsModel on each bind. Most visibility
 * values and spannable strings come ready-made from the model rather than being computed here.
 * setView also stores the model, listener, activity, fragment manager and screen in fields that
 * onClick later hands to ItemClickUtils. So setView must run before any tap can be handled, and it
 * is also where the click listeners are attached.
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
import androidx.emoji.widget.EmojiTextView;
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

public class SpreadMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private FeedsModel model;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    LinearLayout RL_homeWall_kudoSaySpread;
    private Activity activity;
    FragmentManager fragmentManager;
    private EmojiTextView TXT_status;
    private TextViewFont TXT_postTime;
    private ClickableTextView TXT_createdName;
    String screen = "";
    private ImageView IMG_homeWall_sayClick;
    ImageView IMG_more_shared, IMG_more;
    private HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    /**
     * Two sets of three kudo buttons; the F set is passed alongside the plain set wherever kudos
     * are drawn or clicked.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;
    RelativeLayout RL_spread, RL_kudos, RL_say, frame_feeds, RL_shared, RL_PostContent;
    ImageView IMG_lorreniaLevel;
    private ClickableTextView TXT_sharedName;
    private TextViewFont txt_spread_status;
    private TextViewFont TXT_sharedTime, TXT_kudos, TXT_say, TXT_spreads;
    LinearLayout LL_say, LL_spread, LL_kudo;
    RelativeLayout rl_mailpost;
    ViewPager VP_feeds;
    TabLayout tab_layout;

    public SpreadMediaHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);

        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);

        // The kudo buttons are made non-clickable so they do not take taps themselves; kudo
        // changes go through the containers wired in setView and ItemClickUtils.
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

        tab_layout = itemView.findViewById(R.id.tab_layout);
        VP_feeds = itemView.findViewById(R.id.VP_feeds);

        RL_kudos = itemView.findViewById(R.id.RL_kudos);
        RL_spread = itemView.findViewById(R.id.RL_spread);
        RL_say = itemView.findViewById(R.id.RL_say);
        LL_say = itemView.findViewById(R.id.LL_say);
        LL_kudo = itemView.findViewById(R.id.LL_kudo);
        LL_spread = itemView.findViewById(R.id.LL_spread);
        TXT_spreads = itemView.findViewById(R.id.TXT_spreads);
        TXT_say = itemView.findViewById(R.id.TXT_say);
        TXT_kudos = itemView.findViewById(R.id.TXT_kudos);

        RL_homeWall_kudoSaySpread = itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds= itemView.findViewById(R.id.frame_feeds);
        // LinkMovementMethod is needed for clickable spans inside the name texts to react to taps.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called on every bind of a recycled holder, so each branch below sets visibility and layout
     * in both directions to clear what an earlier item left behind.
     */
    public void setView(Activity activity, final FeedsModel feedsModel, final String screen,
                        final WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = feedsModel;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.screen = screen;
        // Every listener is this holder, so all these views end up in onClick and are told apart
        // there by the view passed in.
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

        // TextUtils.isEmpty treats null as empty, so a missing text hides the status. Text such as
        // "hello #world", or any post with tag entities, uses the model's prebuilt spannable;
        // plain text is set as is.
        if (!TextUtils.isEmpty(feedsModel.getPostText())) {
            if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)) {
                TXT_status.setText(feedsModel.get_mSpannableSayString());
            } else {
                TXT_status.setText(feedsModel.getPostText());
            }
            TXT_status.setVisibility(View.VISIBLE);
        } else {
            TXT_status.setVisibility(View.GONE);
        }
        TXT_status.setTag(true);
        // The read-more handling is attached after the text and visibility are set, so it works on
        // the final content.
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, feedsModel, activity.getResources().getString(R.string.read_more));
        TXT_createdName.setText(feedsModel.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(feedsModel.get_mDateToDuration());

        WallViewUtils.handleKudosSelection(feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        // These model-supplied visibilities are a first pass; the shared-frame branch and the
        // screen check below can override IMG_more and IMG_more_shared, so their order matters.
        IMG_more.setVisibility(feedsModel.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(feedsModel.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(feedsModel.get_mLorreniaLevel());
        LL_kudo.setVisibility(feedsModel.get_mKudoCountVisiblity());
        LL_spread.setVisibility(feedsModel.get_mSpreadCountVisiblity());
        LL_say.setVisibility(feedsModel.get_mSayCountVisiblity());

        // A count is written only when it is not "0"; whether the count row shows at all comes
        // from the LL_* visibilities above. A null count string would throw here.
        if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(feedsModel.getTotalPostKudos());
        if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(feedsModel.getTotalPostShare());
        if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(feedsModel.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(feedsModel.get_mKudosSaySpreadVisiblity());
        GlideUtil.loadBitmapFromPathStates(activity, feedsModel.getPostCreatedImage(), R.drawable.placeholder_circle_user,
                R.drawable.placeholder_circle_user, HIMG_friendImage);

        // The adapter position is passed so the pager helper can tell which row it is filling.
        ViewPagerUtils.setMediaToViewPager(activity, feedsModel, getAdapterPosition(), frame_feeds, VP_feeds, tab_layout);


        // A spread post gets a 20-pixel inset on the left, right and bottom plus a gray border
        // around the original post, and the shared header is shown.
        if (feedsModel.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, feedsModel.getSharedImage(), HIMG_sharedImage);

            // The spreader's own note is shown only when non-empty, and is cut to three lines with
            // a read-more link.
            if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(feedsModel.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, feedsModel, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }

            if (feedsModel.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // Any exception from the formatted share date falls back to the model's raw shared
            // date.
            try {
                TXT_sharedTime.setText(feedsModel.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(feedsModel.getSharedDate());
            }
            TXT_sharedName.setText(feedsModel.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);

        } else {
            // A non-spread post resets the margins to zero and removes the background, undoing
            // what a spread item may have set on this recycled view.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(0);
        }

        // This check runs last and so overrides the menu visibilities set earlier. On the say,
        // post-details and notification screens both menus are INVISIBLE, keeping their space.
        // Only the say screen switches to the filled say icon; the other two leave the icon
        // unchanged. Any other screen gets the unfilled icon.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }




    @Override
    public void onClick(View v) {
        // All taps go to one shared handler with the fields stored by setView. The kudo buttons,
        // kudo row and count text are passed so the handler can update them in place.
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }


}
