/*
 * Fills one wall feed row from a FeedsModel: post text, author, post time, kudo state and counts,
 * a place map, a destination place logo (or place-name text if there is none), a media pager and
 * an optional shared-post frame. The constructor looks up every child view once. setView runs on
 * each bind, stores the model, activity, screen, listener and FragmentManager in fields, and
 * points all clickable views at this holder. onClick reads those stored fields and hands the
 * tapped view to ItemClickUtils.onWallItemClick, so setView must run before any click is handled.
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
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.tabs.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * Row holder that is also the click listener for its own child views, so a single onClick receives
 * every tap in the row.
 */
public class TravellingToSayMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Stored by setView and only read in onClick, where it is passed through to ItemClickUtils.
     */
    FragmentManager fragmentManager;

    /**
     * Set on every bind. onClick reads it, so it holds the post most recently bound to this
     * recycled row.
     */
    private FeedsModel model;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private Activity activity;

    /**
     * The three plain and three "F" kudo buttons are both handed to
     * WallViewUtils.handleKudosSelection on bind and to ItemClickUtils on click, so kudo state can
     * be redrawn in place.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;

    private HexagonImageView HIMG_friendImage;

    private ClickableTextView TXT_createdName, TXT_sharedName;
    private EmojiTextView TXT_status;
    private TextViewFont TXT_postTime;
    RelativeLayout RL_kudos, RL_spread, RL_say;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos, TXT_sharedTime;
    LinearLayout LL_say, LL_kudo, LL_spread;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status;
    RelativeLayout RL_PostContent;

    RelativeLayout RL_shared;
    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout frame_feeds;
    TabLayout tab_layout;
    ViewPager VP_feeds;

    TextViewBoldFont txt_wall_left_months, txt_wall_left_day, txt_wall_left_months_vp, txt_wall_left_day_vp;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place, frame_wall_to_place_logo, frame_wall_from_place_logo;
    SimpleDraweeView img_wall_place_map, img_wall_to_place_logo;
    TextView txt_wall_to_place_logo;
    ProgressBar pb_wall_to_place_logo;

    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right, rl_mailpost;
    ImageView img_wall_bucket_left, img_wall_bucket_right, IMG_more, IMG_more_shared, IMG_lorreniaLevel;

    private ImageView IMG_homeWall_sayClick;
    /**
     * Starts empty and is replaced by setView. It is compared case-insensitively against
     * ScreenType names to decide the say icon and the visibility of the more menus.
     */
    private String screen = "";

    /**
     * Resolves each child view once per holder, so rebinding a recycled row does not repeat
     * findViewById.
     */
    public TravellingToSayMediaHolder(@NonNull View view) {
        super(view);

        TXT_status = view.findViewById(R.id.TXT_status);
        TXT_createdName = view.findViewById(R.id.TXT_createdName);
        TXT_postTime = view.findViewById(R.id.TXT_postTime);

        kudoOne = view.findViewById(R.id.kudoOne);
        kudoTwo = view.findViewById(R.id.kudoTwo);
        kudoThree = view.findViewById(R.id.kudoThree);

        // The kudo buttons are made non-clickable. They show state only, and taps are handled
        // through the containers that get this holder as listener in setView.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);

        kudoOneF = view.findViewById(R.id.kudoOneF);
        kudoTwoF = view.findViewById(R.id.kudoTwoF);
        kudoThreeF = view.findViewById(R.id.kudoThreeF);

        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);

        HIMG_friendImage = view.findViewById(R.id.HIMG_friendImage);
        IMG_more = view.findViewById(R.id.IMG_more);
        IMG_more_shared = view.findViewById(R.id.IMG_more_shared);
        txt_wall_left_months = view.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = view.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place = view.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = view.findViewById(R.id.frame_wall_explurge_place);
        txt_wall_left_months_vp = view.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = view.findViewById(R.id.txt_wall_left_day_vp);
        img_wall_place_map = view.findViewById(R.id.img_wall_place_map);
        img_wall_to_place_logo = view.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = view.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = view.findViewById(R.id.frame_wall_to_place_logo);
        txt_wall_to_place_logo = view.findViewById(R.id.txt_wall_to_place_logo);
        pb_wall_to_place_logo = view.findViewById(R.id.pb_wall_to_place_logo);

        RL_kudos = view.findViewById(R.id.RL_kudos);
        RL_spread = view.findViewById(R.id.RL_spread);
        RL_say = view.findViewById(R.id.RL_say);
        LL_say = view.findViewById(R.id.LL_say);
        LL_kudo = view.findViewById(R.id.LL_kudo);
        LL_spread = view.findViewById(R.id.LL_spread);
        TXT_spreads = view.findViewById(R.id.TXT_spreads);
        TXT_say = view.findViewById(R.id.TXT_say);
        TXT_kudos = view.findViewById(R.id.TXT_kudos);
        RL_homeWall_kudoSaySpread = view.findViewById(R.id.RL_homeWall_kudoSaySpread);
        rl_wall_bucket_left = view.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = view.findViewById(R.id.rl_wall_bucket_right);
        img_wall_bucket_left = view.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = view.findViewById(R.id.img_wall_bucket_right);
        tab_layout = view.findViewById(R.id.tab_layout);
        VP_feeds = view.findViewById(R.id.VP_feeds);
        IMG_lorreniaLevel = view.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = view.findViewById(R.id.rl_mailpost);


        RL_shared = view.findViewById(R.id.RL_shared);
        TXT_sharedName = view.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = view.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = view.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = view.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = view.findViewById(R.id.RL_PostContent);

        IMG_homeWall_sayClick = view.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds = view.findViewById(R.id.frame_feeds);

        // LinkMovementMethod is what lets ClickableSpans inside the name text react to taps;
        // without it the spannable names are drawn but do nothing when touched.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Rows are recycled, so this overwrites view state from any earlier post. Visibilities set
     * early (IMG_more, IMG_more_shared) are overridden by the shared-frame and screen blocks
     * further down, so the order of these steps decides the final state.
     */
    public void setView(Activity activity, FeedsModel feedsModel, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        model = feedsModel;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;

        // Every listener is this holder, and onClick passes the tapped view on, so ItemClickUtils
        // tells the targets apart by the view itself.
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

        // The spannable version is used when the text has a '#' or the tag list is non-empty. For
        // example, "Off to Rome #trip" takes the spannable branch, while "Off to Rome" with no
        // tags shows the plain text. getPostText must not be null here.
        if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)) {
            TXT_status.setText(feedsModel.get_mSpannableSayString());
        } else {
            TXT_status.setText(feedsModel.getPostText());
        }

        // A Boolean tag is set on the status view before it is handed, together with the read_more
        // string, to StaticMethods.txtStatusGlobalLayoutListenerV1.
        TXT_status.setTag(true);
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, feedsModel, activity.getResources().getString(R.string.read_more));

        // BufferType.SPANNABLE keeps the name's spans so the movement method set in the
        // constructor can dispatch taps to them.
        TXT_createdName.setText(feedsModel.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);

        TXT_postTime.setText(feedsModel.get_mDateToDuration());

        // Sets the selected state of all six kudo buttons from the model.
        WallViewUtils.handleKudosSelection(feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        // These two visibilities are provisional. Both more icons are set again below when the
        // post is shared and when the screen is say, postDetails or notification.
        IMG_more.setVisibility(feedsModel.get_mMoreVisiblity());

        IMG_more_shared.setVisibility(feedsModel.get_mMoreSharedVisiblity());

        IMG_lorreniaLevel.setImageResource(feedsModel.get_mLorreniaLevel());

        // The place section has a fixed layout for this row type: map and "to" logo frame shown,
        // "from" logo frame hidden.
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);

        // Each count block's visibility comes from the model, apart from the texts below.
        LL_kudo.setVisibility(feedsModel.get_mKudoCountVisiblity());
        LL_spread.setVisibility(feedsModel.get_mSpreadCountVisiblity());
        LL_say.setVisibility(feedsModel.get_mSayCountVisiblity());
        // Counts are strings compared with "0". A zero count leaves the existing text untouched,
        // and each getter must return non-null or equalsIgnoreCase throws.
        if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(feedsModel.getTotalPostKudos());
        if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(feedsModel.getTotalPostShare());
        if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(feedsModel.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(feedsModel.get_mKudosSaySpreadVisiblity());

        // The right bucket is always shown for this row, and the model supplies its image
        // resource.
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(feedsModel.get_mRightBucketResource());

        // The author avatar loads through Glide, with the same circle placeholder used for loading
        // and for failure.
        GlideUtil.loadBitmapFromPathStates(activity, feedsModel.getPostCreatedImage(), R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);

        // The map loads through Fresco. Passing the view's current controller as the old
        // controller lets Fresco reuse it when the row is recycled. The listener here only logs
        // status and visibility.
        ImageRequest request = ImageRequest.fromUri(Uri.parse(feedsModel.getWallPlaceMap()));
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                MyLog.ShowELog("onImageLoadStatusUpdated", feedsModel.getPostId() + " " + status);
                switch (status) {
                    case ERROR:
                        break;
                }
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState state) {
                MyLog.ShowELog("onImageVisibilityUpdated", feedsModel.getPostId() + " " + state);
                switch (state) {
                    case VISIBLE:
                        break;
                }
            }
        }).setOldController(img_wall_place_map.getController()).build();
        img_wall_place_map.setController(controller);

        // The check reads getWallPlaceLogo, but the request below loads get_mPostPlaceLogo. The
        // logo path runs only when the former is non-null and non-empty.
        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
            // Starting state while loading: no frame background, text hidden, image and progress
            // spinner shown until the status callback arrives.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            ImageRequest request1 = ImageRequest.fromUri(Uri.parse(feedsModel.get_mPostPlaceLogo()));
            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder().setImageRequest(request1).setPerfDataListener(new ImagePerfDataListener() {
                @Override
                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                    MyLog.ShowELog("onImageLoadStatusUpdated", feedsModel.getPostId() + " " + status);
                    switch (status) {
                        // On success only the spinner is removed; the image is already visible.
                        case SUCCESS:
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            break;
                        case ERROR:
                            // Logo failed to load: fall back to the place name text
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            // Uses the same background drawable and to-place text as the no-logo
                            // branch below, so a failed load looks like a post that has no logo.
                            frame_wall_to_place_logo.setBackground(feedsModel.get_mTimeSlotPlaceDrawable());
                            txt_wall_to_place_logo.setText(feedsModel.getToPlace());
                            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                            img_wall_to_place_logo.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState state) {
                    MyLog.ShowELog("onImageVisibilityUpdated", feedsModel.getPostId() + " " + state);
                    switch (state) {
                        case VISIBLE:
                            break;
                    }
                }
            }).setOldController(img_wall_to_place_logo.getController()).build();

            // Placeholder and failure images are the same drawable, so the logo area looks the
            // same before loading and after an error, until the ERROR callback swaps in the text.
            GenericDraweeHierarchy hierarchy = img_wall_to_place_logo.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            hierarchy.setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(controller1);
        } else {
            // Clearing the controller stops a recycled row from keeping or finishing a logo
            // request made for an earlier post.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(feedsModel.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(feedsModel.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }

        // The adapter position goes along with the media, so the pager setup can tie its state to
        // this row.
        ViewPagerUtils.setMediaToViewPager(activity, feedsModel, getAdapterPosition(), frame_feeds, VP_feeds, tab_layout);

        // Shared posts show the sharer frame and wrap the original content in a gray-bordered box.
        // The else branch resets both, because a recycled row may have shown a shared post before.
        if (feedsModel.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 20 here is device pixels, not dp.
            relativeParams.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(relativeParams);

            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, feedsModel.getSharedImage(), HIMG_sharedImage);

            // The sharer's own text is shown only when non-null and non-empty, and is made
            // resizable at 3 lines with the read_more label.
            if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(feedsModel.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, feedsModel, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }

            // Both branches give the same result: IMG_more hidden and IMG_more_shared shown,
            // whichever is_mSharedOfOwenPost returns.
            if (feedsModel.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If get_mPostShareDate throws, the raw getSharedDate value is shown instead.
            try {
                TXT_sharedTime.setText(feedsModel.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(feedsModel.getSharedDate());
            }
            TXT_sharedName.setText(feedsModel.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);

        } else {
            // Resets the shared-post layout: margins back to 0, no background, main more icon
            // shown.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(relativeParams);
            // Resource id 0 clears the border background set in the shared branch.
            rl_mailpost.setBackgroundResource(0);
        }
        // On say, postDetails and notification screens both more icons become INVISIBLE, which
        // keeps their layout space, overriding everything set above. Only the say screen gets the
        // filled say icon, so postDetails and notification leave that icon as it already was.
        // Example: a screen of "SAY" matches say because the comparison ignores case.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }


    /**
     * Every view registered in setView lands here. The stored model, current adapter position and
     * kudo views are passed on, so ItemClickUtils can act on the post and update kudo visuals and
     * counts in place.
     */
    @Override
    public void onClick(View v) {
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager,
                kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener,
                kudoOneF, kudoTwoF, kudoThreeF);

    }
}
