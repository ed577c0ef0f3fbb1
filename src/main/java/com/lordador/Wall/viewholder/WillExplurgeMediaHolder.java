/*
 * Binds one post row in a RecyclerView feed that shows a planned trip: a destination place logo, a
 * place map image, a months-and-days countdown, media pages in a ViewPager, kudo/say/spread
 * counters and an optional shared-post frame. The constructor looks up every child view once.
 * setView then copies a FeedsModel and its collaborators into fields, registers this holder as the
 * click listener on the interactive views and fills them from the model. onClick later hands every
 * tap to ItemClickUtils together with that stored state, so setView must run for the current item
 * before any click is handled.
 */
package com.lordador.Wall.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.GlideUtil;
import com.lordador.Wall.Utils.ItemClickUtils;
import com.lordador.Wall.Utils.ViewPagerUtils;
import com.lordador.Wall.Utils.WallViewUtils;
import com.lordador.Wall.adapter.WallAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.tabs.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * View holder whose view references are resolved once per inflated row and reused across rebinds.
 * setView overwrites the per-item fields on each bind, and onClick reads them back when a
 * registered view is tapped.
 */
public class WillExplurgeMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Activity activity;
    private String screen = "";
    private ClickableTextView TXT_createdName;
    private EmojiTextView TXT_status;
    private TextViewFont TXT_postTime;
    /**
     * kudoOne to kudoThree and the F-suffixed trio below are passed as a group to
     * WallViewUtils.handleKudosSelection when binding and to ItemClickUtils on click, which decide
     * their state.
     */
    private ShineButton kudoOne;
    private ShineButton kudoTwo;
    private ShineButton kudoThree;
    private ShineButton kudoOneF;
    private ShineButton kudoTwoF;
    private ShineButton kudoThreeF;

    /**
     * Item bound by the latest setView call; onClick passes it to ItemClickUtils, so it is null
     * until the first bind.
     */
    private FeedsModel model;
    private HexagonImageView HIMG_friendImage;
    FragmentManager fragmentManager;


    ImageView IMG_more;
    ImageView IMG_more_shared;
    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months;
    TextViewBoldFont txt_wall_left_day;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    SimpleDraweeView img_wall_to_place_logo;
    FrameLayout frame_wall_from_place_logo;
    FrameLayout frame_wall_to_place_logo;
    SimpleDraweeView img_wall_place_map;
    TextView txt_wall_to_place_logo;
    ProgressBar pb_wall_to_place_logo;
    ProgressBar pb_wall_place_map;
    TabLayout tab_layout;
    ViewPager VP_feeds;
    RelativeLayout RL_kudos;
    RelativeLayout RL_spread;
    RelativeLayout RL_say;
    LinearLayout LL_say;
    LinearLayout LL_kudo;
    LinearLayout LL_spread;
    private TextViewFont TXT_spreads;
    private TextViewFont TXT_say;
    private TextViewFont TXT_kudos;
    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left;
    RelativeLayout rl_wall_bucket_right;
    ImageView img_wall_bucket_left;
    ImageView img_wall_bucket_right;
    ImageView IMG_lorreniaLevel;
    RelativeLayout rl_mailpost;
    RelativeLayout RL_shared;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status;
    private TextViewFont TXT_sharedTime;
    RelativeLayout RL_PostContent;
    private ImageView IMG_homeWall_sayClick;
    /**
     * Adapter callback stored at bind time and forwarded on every click.
     */
    private WallAdapter.WallAdapterListener wallAdapterListener;
    RelativeLayout frame_feeds;


    public WillExplurgeMediaHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // Made non-clickable so the shine buttons do not consume taps themselves; their state is
        // changed only through the utility calls that receive them.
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
        rl_wall_willGoTo = itemView.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = itemView.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = itemView.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place = itemView.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = itemView.findViewById(R.id.frame_wall_explurge_place);
        img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
        pb_wall_to_place_logo = itemView.findViewById(R.id.pb_wall_to_place_logo);
        pb_wall_place_map = itemView.findViewById(R.id.pb_wall_place_map);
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
        rl_wall_bucket_left = itemView.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = itemView.findViewById(R.id.rl_wall_bucket_right);
        img_wall_bucket_left = itemView.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = itemView.findViewById(R.id.img_wall_bucket_right);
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
        // LinkMovementMethod lets ClickableSpans inside the spannable name text react to taps;
        // without it the spans set in setView would render but do nothing.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must run on every bind, because every field used by onClick is replaced here and each view
     * is reset from fm. Later steps deliberately overwrite earlier ones: the share-frame branch
     * and the screen check at the end both change IMG_more visibility again after it is set from
     * the model.
     */
    public void setView(Activity activity, FeedsModel fm, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = fm;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;


        // All of these views share one listener; ItemClickUtils gets the tapped View and tells
        // them apart.
        RL_say.setOnClickListener(this);
        RL_kudos.setOnClickListener(this);
        RL_spread.setOnClickListener(this);
        IMG_more.setOnClickListener(this);
        rl_wall_bucket_right.setOnClickListener(this);
        img_wall_place_map.setOnClickListener(this);
        frame_wall_to_place_logo.setOnClickListener(this);
        IMG_more_shared.setOnClickListener(this);
        HIMG_friendImage.setOnClickListener(this);
        HIMG_sharedImage.setOnClickListener(this);
        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);
        RL_PostContent.setOnClickListener(this);

        // This row type always hides the origin logo and shows the destination logo frame.
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);
        TXT_createdName.setText(fm.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(fm.get_mDateToDuration());
        WallViewUtils.handleKudosSelection(fm, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        IMG_more.setVisibility(fm.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(fm.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(fm.get_mLorreniaLevel());
        txt_wall_left_months.setText(fm.get_mDiffInMonths());
        txt_wall_left_day.setText(fm.get_mDiffInDays());
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        rl_wall_willGoTo.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        LL_kudo.setVisibility(fm.get_mKudoCountVisiblity());
        LL_spread.setVisibility(fm.get_mSpreadCountVisiblity());
        LL_say.setVisibility(fm.get_mSayCountVisiblity());

        // Each count is compared case-insensitively with "0" and written only when non-zero, so
        // the getters must not return null. Whether the counter row shows at all comes from the
        // model's visibility values set just above.
        if (!fm.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(fm.getTotalPostKudos());
        }
         if (!fm.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(fm.getTotalPostShare());
        }
         if (!fm.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(fm.getTotalPostSays());
        }


        RL_homeWall_kudoSaySpread.setVisibility(fm.get_mKudosSaySpreadVisiblity());

        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(fm.get_mRightBucketResource());
        // Falls back to the circular user placeholder both while loading and on failure.
        GlideUtil.loadBitmapFromPathStates(activity, fm.getPostCreatedImage(), R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);


        // The spinner is shown before the request starts and only the listener below hides it, on
        // SUCCESS or ERROR.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(fm.getWallPlaceMap()));
        // Builds a Fresco controller for the map URI with a perf listener that receives
        // load-status and visibility callbacks for this request; each callback is logged with the
        // post id.
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setPerfDataListener(new ImagePerfDataListener() {

            @Override
            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                MyLog.ShowELog("onImageLoadStatusUpdated", fm.getPostId() + " " + imageLoadStatus);
                switch (imageLoadStatus) {
                    case REQUESTED:
                        break;
                    case SUCCESS:
                        pb_wall_place_map.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        pb_wall_place_map.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                MyLog.ShowELog("onImageVisibilityUpdated", fm.getPostId() + " " + visibilityState);
                switch (visibilityState) {
                    case VISIBLE:
                        break;
                    case INVISIBLE:
                        break;
                    case UNKNOWN:
                        break;
                    default:

                        break;
                }
            }
        }).setOldController(img_wall_place_map.getController()).build();

        img_wall_place_map.setController(mDraweeController);
        /////--------------To LOGO---------
        if (fm.getWallPlaceLogo()!=null && fm.getWallPlaceLogo().length() > 0) {
            // Clears any fallback background left from a previous bind, since the image now fills
            // the frame.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            ImageRequest imageRequest1 = ImageRequest.fromUri(Uri.parse(fm.get_mPostPlaceLogo()));
            AbstractDraweeController mDraweeController1 = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest1).setPerfDataListener(new ImagePerfDataListener() {

                @Override
                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                    MyLog.ShowELog("onImageLoadStatusUpdated", fm.getPostId() + " " + imageLoadStatus);
                    switch (imageLoadStatus) {
                        case REQUESTED:
                            break;
                        case SUCCESS:
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            break;
                        // On a failed load the frame switches to the same text-on-drawable
                        // fallback used by the else branch below, so both failure routes look the
                        // same.
                        case ERROR:
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            frame_wall_to_place_logo.setBackground(fm.get_mTimeSlotPlaceDrawable());

                            txt_wall_to_place_logo.setText(fm.getToPlace());
                            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                            img_wall_to_place_logo.setVisibility(View.GONE);
                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    MyLog.ShowELog("onImageVisibilityUpdated", fm.getPostId() + " " + visibilityState);
                    switch (visibilityState) {
                        case VISIBLE:
                            break;
                        case INVISIBLE:
                            break;
                        case UNKNOWN:
                            break;
                        default:

                            break;
                    }
                }
            }).setOldController(img_wall_to_place_logo.getController()).build();
            // Placeholder and failure drawables are set on the hierarchy before the controller is
            // attached, so they are in place for the first frame.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(mDraweeController1);
        } else {
            // Detaching the controller drops any request kept from an earlier bind of this
            // recycled holder, so its image cannot arrive after the text fallback is shown.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(fm.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(fm.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }

        // Media paging is delegated; the current adapter position is passed along, and
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no longer
        // attached to a position.
        ViewPagerUtils.setMediaToViewPager(activity, fm, getAdapterPosition(), frame_feeds, VP_feeds, tab_layout);

        // Shared posts wrap the original content in a bordered box with margins. Plain posts reset
        // the margins and background, which matters because a recycled holder may still carry the
        // shared layout.
        if (fm.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);


            RL_shared.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these are 20px on the left, right and bottom, not
            // dp.
            params.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, fm.getSharedImage(), HIMG_sharedImage);

            // A spread comment is shown only when non-null and non-empty.
            // StaticMethods.makeTextViewResizableV1 is given 3 as the line count and the localized
            // read-more label.
            if (fm.getWallSpreadSay()!=null && fm.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(fm.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, fm, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }
            // Both branches set the same visibility, hiding IMG_more and showing IMG_more_shared
            // for any shared post.
            if (fm.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);

                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If get_mPostShareDate throws, the raw getSharedDate value is shown instead.
            try {
                TXT_sharedTime.setText(fm.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(fm.getSharedDate());
            }
            TXT_sharedName.setText(fm.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            IMG_more.setVisibility(View.VISIBLE);

            RL_shared.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params);
            // Resource id 0 removes the background that the shared branch may have set on an
            // earlier bind.
            rl_mailpost.setBackgroundResource(0);

        }
        // Runs last so it overrides every IMG_more and IMG_more_shared visibility set above. On
        // the say, postDetails and notification screens both icons become INVISIBLE, which keeps
        // their layout space; for example, a shared post shown on postDetails ends with both
        // hidden even though the share branch showed IMG_more_shared.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                // Only the say screen gets the filled say icon; the other two screens in this
                // group keep whatever icon the view already has.
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }

            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            // Every screen outside the three listed uses the unfilled say icon and keeps the
            // more-icon visibility set above.
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }


    }


    /**
     * Sends every registered tap to one handler, which receives the tapped view, the bound model,
     * the position, the screen name, the kudo buttons and counter views it may update, and the
     * adapter listener. Fields hold the values from the latest setView, so a click before any bind
     * passes nulls.
     */
    @Override
    public void onClick(View v) {
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity
                , screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos,
                RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
