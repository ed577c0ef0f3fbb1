/*
 * Binds one feed post that has a place map, a place logo, a media pager and an optional reshare
 * frame into a RecyclerView row, and sends every tap on that row to one shared click helper. The
 * constructor looks up each child view once and makes the six kudo buttons non-clickable. setView
 * stores the model, activity, screen type, fragment manager and listener in fields, fills text and
 * counters from model getters, and starts Fresco loads whose listeners hide spinners or switch to
 * a text fallback. onClick only receives taps after setView has registered the listeners, and it
 * passes those stored fields on to ItemClickUtils. Because the holder is reused across rows,
 * setView sets most visibility, background and layout state explicitly on each bind.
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
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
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
 * One instance is reused for many posts, so any view state that setView leaves untouched carries
 * over from the previously bound post.
 */
public class ExplurgeInSayMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Activity activity;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos, txt_spread_status, TXT_postTime, TXT_sharedTime;
    private ClickableTextView TXT_createdName, TXT_sharedName;
    private EmojiTextView TXT_status;
    private HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    /**
     * Plain and "F" kudo button sets are always passed together, both to WallViewUtils for the
     * initial selection and to ItemClickUtils on a tap.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree;
    private ShineButton kudoOneF, kudoTwoF, kudoThreeF;
    /**
     * Compared case-insensitively against the ScreenType names at the end of setView to choose the
     * say icon and whether the overflow menus show; setView replaces it on each bind.
     */
    private String screen = "";
    /**
     * The post bound last; onClick hands this object to the click helper, so a tap always acts on
     * the most recent bind.
     */
    private FeedsModel model;
    private com.lordador.Wall.adapter.WallAdapter.WallAdapterListener wallAdapterListener;
    FragmentManager fragmentManager;
    //layout holders
    ImageView IMG_more, IMG_more_shared;
    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months, txt_wall_left_day;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;

    LinearLayout rl_wall_willGoToVP;
    TextViewBoldFont txt_wall_left_months_vp, txt_wall_left_day_vp;

    SimpleDraweeView img_wall_place_map;
    SimpleDraweeView img_wall_from_place_logo;
    SimpleDraweeView img_wall_to_place_logo;
    FrameLayout frame_wall_from_place_logo;
    TextView txt_wall_from_place_logo;
    ProgressBar pb_wall_from_place_logo;
    ProgressBar pb_wall_place_map;

    RelativeLayout RL_kudos, RL_spread, RL_say;
    LinearLayout LL_say, LL_kudo, LL_spread;

    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView img_wall_bucket_left, img_wall_bucket_right;
    TabLayout tab_layout;
    ViewPager VP_feeds;
    ImageView IMG_lorreniaLevel;
    RelativeLayout rl_mailpost;
    //shared frame holders
    RelativeLayout RL_shared;
    RelativeLayout RL_PostContent;

    private ImageView IMG_homeWall_sayClick;
    RelativeLayout frame_feeds;


    /**
     * Each findViewById result is used without a null check, so the inflated layout must contain
     * every one of these ids; a missing id throws a NullPointerException here or in setView.
     */
    public ExplurgeInSayMediaHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);

        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);

        // With clicking turned off, the buttons do not consume taps themselves, so kudo taps go
        // through the containers registered in setView and their state is set only through the
        // helper classes.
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

        rl_wall_willGoToVP = itemView.findViewById(R.id.rl_wall_willGoTo_vp);
        txt_wall_left_months_vp = itemView.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = itemView.findViewById(R.id.txt_wall_left_day_vp);


        img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        img_wall_from_place_logo = itemView.findViewById(R.id.img_wall_from_place_logo);
        img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        txt_wall_from_place_logo = itemView.findViewById(R.id.txt_wall_from_place_logo);
        pb_wall_from_place_logo = itemView.findViewById(R.id.pb_wall_from_place_logo);
        pb_wall_place_map = itemView.findViewById(R.id.pb_wall_place_map);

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

        // LinkMovementMethod is what makes ClickableSpans in the spannable name texts react to
        // taps; without it the spans would display but do nothing.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must run on every bind before the row is shown. It wires clicks, fills text and counters,
     * loads the map and logo, sets up the media pager and the reshare frame, and finally applies
     * the screen-specific overrides, so later steps win over earlier ones.
     */
    public void setView(Activity activity, FeedsModel feedsModel, String type, final WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = feedsModel;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = type;
        this.fragmentManager = fragmentManager;
        // Every clickable child shares this holder as its listener, so onClick gets the tapped
        // view and ItemClickUtils tells the targets apart by that view.
        RL_say.setOnClickListener(this);
        RL_kudos.setOnClickListener(this);
        RL_spread.setOnClickListener(this);
        IMG_more.setOnClickListener(this);
        rl_wall_bucket_left.setOnClickListener(this);
        img_wall_place_map.setOnClickListener(this);
        frame_wall_from_place_logo.setOnClickListener(this);
        // The model supplies a drawable resource id directly, which is why setImageResource is
        // used rather than an image load.
        IMG_lorreniaLevel.setImageResource(feedsModel.get_mLorreniaLevel());
        IMG_more_shared.setOnClickListener(this);
        HIMG_friendImage.setOnClickListener(this);
        HIMG_sharedImage.setOnClickListener(this);
        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);


        // The spannable text is used when the post text contains '#' or the tag list is non-empty.
        // For example, "trip #beach" takes the spannable path, while "trip" with a null tag list
        // takes the plain path. getPostText must not be null, since contains is called on it.
        if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)) {
            TXT_status.setText(feedsModel.get_mSpannableSayString());
        } else {
            TXT_status.setText(feedsModel.getPostText());
        }
        TXT_status.setTag(true);
        // The Boolean tag is set just before this helper is attached, and the read-more label is
        // resolved from resources on each bind.
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, feedsModel, activity.getResources().getString(com.lorrenia.resources.R.string.read_more));

        TXT_createdName.setText(feedsModel.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(feedsModel.get_mDateToDuration());
        // The kudo buttons get their selection from the model here; the flags set in the
        // constructor keep them from changing state on their own when tapped.
        WallViewUtils.handleKudosSelection(feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        // These are only starting values; the reshare branch and the screen check further down can
        // override both menus.
        IMG_more.setVisibility(feedsModel.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(feedsModel.get_mMoreSharedVisiblity());

        // This holder type never shows the will-go-to rows and always shows the place map block,
        // so both are forced on every bind.
        rl_wall_willGoTo.setVisibility(View.GONE);
        rl_wall_willGoToVP.setVisibility(View.GONE);

        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.VISIBLE);

        // Each counter row's visibility comes from the model, independent of whether its text is
        // written below.
        LL_kudo.setVisibility(feedsModel.get_mKudoCountVisiblity());
        LL_spread.setVisibility(feedsModel.get_mSpreadCountVisiblity());
        LL_say.setVisibility(feedsModel.get_mSayCountVisiblity());

        // A count is written only when it is not the string "0". The three total getters must
        // return non-null strings, since equalsIgnoreCase is called on them.
        if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(feedsModel.getTotalPostKudos());
        }
        if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(feedsModel.getTotalPostShare());
        }
        if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(feedsModel.getTotalPostSays());
        }

        RL_homeWall_kudoSaySpread.setVisibility(feedsModel.get_mKudosSaySpreadVisiblity());
        rl_wall_bucket_left.setVisibility(View.VISIBLE);
        img_wall_bucket_left.setImageResource(feedsModel.get_mLeftBucketResource());

        // The same square placeholder is passed for both the loading and the failure state of the
        // author image.
        GlideUtil.loadBitmapFromPathStates(activity, feedsModel.getPostCreatedImage(), com.lorrenia.resources.R.drawable.ex_placeholder_square_user, com.lorrenia.resources.R.drawable.ex_placeholder_square_user, HIMG_friendImage);


        // The spinner is shown on every bind and hidden when the map load reports SUCCESS or
        // ERROR; while the load is unfinished it stays visible.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        Uri uriWallPlaceMap = Uri.parse(feedsModel.getWallPlaceMap());
        // The map URL from the model becomes a Fresco request. setOldController lets Fresco reuse
        // the drawee's existing controller on rebind, and the perf listener is what reports load
        // status back to the spinner.
        ImageRequest imageRequestWallPlaceMap = ImageRequest.fromUri(uriWallPlaceMap);
        AbstractDraweeController abstractDraweeController;
        abstractDraweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequestWallPlaceMap).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(
                    ImagePerfData imagePerfData,
                    ImageLoadStatus imageLoadStatus) {
                // The post id is included so log entries from different rows can be told apart.
                MyLog.ShowELog("onImageLoadStatusUpdated", "" + feedsModel.getPostId() + " " + imageLoadStatus);
                // Only final statuses are handled; any other status leaves the views as they are.
                switch (imageLoadStatus) {
                    case SUCCESS:
                    case ERROR:
                        pb_wall_place_map.setVisibility(View.GONE);
                        break;


                }
                ;
            }

            @Override
            public void onImageVisibilityUpdated(
                    ImagePerfData imagePerfData,
                    VisibilityState visibilityState) {
                // Called when the image visibility state changes.
                MyLog.ShowELog("onImageVisibilityUpdated", "" + feedsModel.getPostId() + " " + visibilityState);
                switch (visibilityState) {
                    case UNKNOWN:

                    case INVISIBLE:
                        ;
                }
            }
        }).setOldController(img_wall_place_map.getController()).build();
        // Attaching the controller starts the map request for this bind.
        img_wall_place_map.setController(abstractDraweeController);


        // A null or empty logo value, such as "", skips the request and goes to the text fallback
        // in the else branch. Otherwise the views are first put back into their loading state,
        // because a recycled holder may still show an earlier row's fallback text and background.
        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
            // Clearing the background stops a time-slot drawable from an earlier fallback from
            // showing behind the logo.
            frame_wall_from_place_logo.setBackground(null);
            txt_wall_from_place_logo.setVisibility(View.GONE);
            img_wall_from_place_logo.setVisibility(View.VISIBLE);
            pb_wall_from_place_logo.setVisibility(View.VISIBLE);
            Uri uri;
            // The presence check above reads getWallPlaceLogo, while the URI here comes from
            // get_mPostPlaceLogo.
            uri = Uri.parse(feedsModel.get_mPostPlaceLogo());
            ImageRequest imageRequest = ImageRequest.fromUri(uri);
            AbstractDraweeController controller;
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(
                                ImagePerfData imagePerfData,
                                ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", "" + feedsModel.getPostId() + " " + imageLoadStatus);
                            // Unlike the map listener, ERROR here also swaps the image for the
                            // same text-on-time-slot fallback the else branch uses, so a failed
                            // load and a missing logo look alike.
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    pb_wall_from_place_logo.setVisibility(View.GONE);

                                    break;
                                case ERROR:
                                    // fall back to the place name on the time slot background
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    frame_wall_from_place_logo.setBackground(feedsModel.get_mTimeSlotPlaceDrawable());
                                    txt_wall_from_place_logo.setText(feedsModel.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);
                                    break;


                            }
                            ;
                        }

                        @Override
                        public void onImageVisibilityUpdated(
                                ImagePerfData imagePerfData,
                                VisibilityState visibilityState) {
                            // Called when the image visibility state changes.
                            MyLog.ShowELog("onImageVisibilityUpdated", "" + feedsModel.getPostId() + " " + visibilityState);
                            switch (visibilityState) {
                                case UNKNOWN:

                                case INVISIBLE:
                                    ;
                            }
                        }
                    })
                    .setOldController(img_wall_from_place_logo.getController()).build();
            // The placeholder and failure images are set on the hierarchy before the controller is
            // attached. They show while the logo loads and after a failure, until the ERROR
            // callback hides the image view.
            img_wall_from_place_logo.getHierarchy().setPlaceholderImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.getHierarchy().setFailureImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.setController(controller);

        } else {
            // Clearing the controller means no logo image from an earlier row stays attached to
            // this drawee.
            img_wall_from_place_logo.setController(null);
            pb_wall_from_place_logo.setVisibility(View.GONE);
            frame_wall_from_place_logo.setBackground(feedsModel.get_mTimeSlotPlaceDrawable());
            txt_wall_from_place_logo.setText(feedsModel.getToPlace());
            txt_wall_from_place_logo.setVisibility(View.VISIBLE);
            img_wall_from_place_logo.setVisibility(View.GONE);
        }
        // The pager gets the adapter position at bind time, along with the frame, pager and tab
        // views it fills.
        ViewPagerUtils.setMediaToViewPager(activity, feedsModel, getAdapterPosition(), frame_feeds, VP_feeds, tab_layout);

        // For a reshared post, the original content is wrapped in a bordered box. setMargins takes
        // pixels, so the 20s are raw pixels, not dp.
        if (feedsModel.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.drawable.wall_box_gray_border);

            // The resharer's avatar goes into the hexagon view.
            GlideUtil.loadBitmapFromDataHexagon(activity, feedsModel.getSharedImage(), HIMG_sharedImage);

            // The resharer's own text row is shown only when that text is non-empty; the resize
            // helper runs after setText, with the read-more label from resources.
            if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(feedsModel.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, feedsModel, txt_spread_status, 3, activity.getResources().getString(com.lorrenia.resources.R.string.read_more), true);
            } else
                txt_spread_status.setVisibility(View.GONE);

            if (feedsModel.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // Any exception from the formatted share date makes the row fall back to the model's
            // raw shared date.
            try {
                TXT_sharedTime.setText(feedsModel.get_mPostShareDate());
            } catch (Exception ex) {
                TXT_sharedTime.setText(feedsModel.getSharedDate());
            }

            // The spannable name needs the LinkMovementMethod set in the constructor to be
            // tappable.
            TXT_sharedName.setText(feedsModel.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            // A plain post resets margins to zero and removes the background. This step is needed
            // because a recycled holder may still carry the reshare box from an earlier row.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(0);
        }

        // Runs last, so it overrides every earlier menu visibility. On the say, postDetails and
        // notification screens (matched case-insensitively, so "POSTDETAILS" also matches), both
        // menus become INVISIBLE, which keeps their space. Only the say screen gets the filled
        // icon; the other two leave the say icon as it is. Every other screen gets the unfilled
        // icon.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.unfilled_say);
        }

    }


    /**
     * Passes the tapped view, the stored model and screen state, and the position read at tap time
     * rather than at bind time to the helper. The kudo buttons, kudo row, count text and action
     * bar are included so the helper can update kudo state in place.
     */
    @Override
    public void onClick(View v) {
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
