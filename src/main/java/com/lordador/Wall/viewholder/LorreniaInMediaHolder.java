/*
 * A RecyclerView view holder that renders one wall feed item as a place post: a place map, a "from
 * place" logo with a text fallback, a media pager, kudo/say/spread counters and an optional frame
 * for a shared post. The constructor looks up every child view once, and setView binds a
 * FeedsModel on each recycle. setView also stores the activity, model, screen, listener and
 * fragment manager in fields that onClick later reads, so it must run before any tap is handled.
 * Most shown values come already computed from model getters, so binding mostly toggles visibility
 * and starts Glide and Fresco image loads.
 */
package com.lordador.Wall.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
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
 * The holder itself is the single click listener for every view registered in setView; onClick
 * does not tell them apart and passes the tapped view to ItemClickUtils.
 */
public class LorreniaInMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Activity activity;
    private EmojiTextView TXT_status;
    /**
     * Two triples of kudo buttons that only display state: the constructor turns their
     * clickability off, WallViewUtils sets their selection on bind, and both triples are handed to
     * ItemClickUtils on every tap so it can update them.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    private HexagonImageView HIMG_friendImage;
    /**
     * The item bound by the latest setView. The Fresco listeners read this field when their
     * callbacks fire, so a late callback logs the id of whichever post is bound at that moment.
     */
    private FeedsModel model;
    ImageView IMG_more, IMG_more_shared;
    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months, txt_wall_left_day;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    LinearLayout rl_wall_willGoToVP;
    TextViewBoldFont txt_wall_left_months_vp, txt_wall_left_day_vp;
    SimpleDraweeView img_wall_place_map, img_wall_from_place_logo, img_wall_to_place_logo;
    FrameLayout frame_wall_from_place_logo;
    TextView txt_wall_from_place_logo;
    ProgressBar pb_wall_from_place_logo, pb_wall_place_map;
    RelativeLayout RL_kudos,

    RL_spread, RL_say;
    LinearLayout LL_say, LL_kudo, LL_spread;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos ;
    private WallAdapter.WallAdapterListener wallAdapterListener;
   /**
    * Compared case-insensitively against ScreenType names at the end of setView to pick the say
    * icon and to hide the more menus on detail-like screens.
    */
   private String screen = "";
   LinearLayout RL_homeWall_kudoSaySpread;
    // left vs right
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView img_wall_bucket_left, img_wall_bucket_right;
    TabLayout tab_layout;
    ViewPager VP_feeds;
    ImageView IMG_lorreniaLevel;
    // shared post
    RelativeLayout rl_mailpost, RL_shared;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status;
    private TextViewFont TXT_sharedTime;
    RelativeLayout RL_PostContent;
   private ImageView IMG_homeWall_sayClick;
    RelativeLayout frame_feeds;
    /**
     * Only stored here so onClick can pass it on to the click helper.
     */
    FragmentManager fragmentManager;

    public LorreniaInMediaHolder(@NonNull View view) {
        super(view);

        // post info
        TXT_status = (EmojiTextView) view.findViewById(R.id.TXT_status);
        TXT_createdName = view.findViewById(R.id.TXT_createdName);
        TXT_postTime = view.findViewById(R.id.TXT_postTime);
        // follow friend kudo post
        kudoOne = view.findViewById(R.id.kudoOne);
        kudoTwo = view.findViewById(R.id.kudoTwo);
        kudoThree = view.findViewById(R.id.kudoThree);
        // With clickability off, these buttons do not handle taps themselves. The surrounding
        // LL_kudo/RL_kudos views, registered in setView, receive the touches instead.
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
        // place info
        rl_wall_willGoTo = (LinearLayout) view.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = view.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = view.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place = (LinearLayout) view.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = view.findViewById(R.id.frame_wall_explurge_place);

        rl_wall_willGoToVP = (LinearLayout) view.findViewById(R.id.rl_wall_willGoTo_vp);
        txt_wall_left_months_vp = view.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = view.findViewById(R.id.txt_wall_left_day_vp);
        img_wall_place_map = view.findViewById(R.id.img_wall_place_map);
        img_wall_from_place_logo = view.findViewById(R.id.img_wall_from_place_logo);
        img_wall_to_place_logo = view.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = view.findViewById(R.id.frame_wall_from_place_logo);
        txt_wall_from_place_logo = view.findViewById(R.id.txt_wall_from_place_logo);
        pb_wall_from_place_logo = view.findViewById(R.id.pb_wall_from_place_logo);
        pb_wall_place_map = view.findViewById(R.id.pb_wall_place_map);

        RL_kudos = (RelativeLayout) view.findViewById(R.id.RL_kudos);

        RL_spread = (RelativeLayout) view.findViewById(R.id.RL_spread);
        RL_say = (RelativeLayout) view.findViewById(R.id.RL_say);
        LL_say = view.findViewById(R.id.LL_say);
        LL_kudo = view.findViewById(R.id.LL_kudo);
        LL_spread = view.findViewById(R.id.LL_spread);
        TXT_spreads = view.findViewById(R.id.TXT_spreads);
        TXT_say = view.findViewById(R.id.TXT_say);
        TXT_kudos = view.findViewById(R.id.TXT_kudos);

        RL_homeWall_kudoSaySpread = view.findViewById(R.id.RL_homeWall_kudoSaySpread);

        // left vs right
        rl_wall_bucket_left = view.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = view.findViewById(R.id.rl_wall_bucket_right);
        img_wall_bucket_left = view.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = view.findViewById(R.id.img_wall_bucket_right);


        tab_layout = view.findViewById(R.id.tab_layout);
        VP_feeds = view.findViewById(R.id.VP_feeds);
        IMG_lorreniaLevel = view.findViewById(R.id.IMG_lorreniaLevel);

        // shared post
        rl_mailpost = view.findViewById(R.id.rl_mailpost);
        RL_shared = view.findViewById(R.id.RL_shared);
        TXT_sharedName = view.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = view.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = view.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = view.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = (RelativeLayout) view.findViewById(R.id.RL_PostContent);
       IMG_homeWall_sayClick = view.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds = view.findViewById(R.id.frame_feeds);
        // LinkMovementMethod lets clickable spans inside the spannable name text react to taps. It
        // is set once here because it persists across rebinds.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Binds one item into a recycled holder, so each visibility this method controls is set
     * explicitly rather than assumed from layout defaults. Order matters: model-driven visibility
     * is applied first, the shared-post branch then overrides the more icons, and the screen check
     * at the end overrides them again.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;
        // Listeners are re-registered on each bind. Setting the same listener again simply
        // replaces the previous one.
        RL_say.setOnClickListener(this);
        RL_kudos.setOnClickListener(this);

        RL_spread.setOnClickListener(this);

        IMG_more.setOnClickListener(this);
        rl_wall_bucket_left.setOnClickListener(this);
        img_wall_place_map.setOnClickListener(this);
        frame_wall_from_place_logo.setOnClickListener(this);

        IMG_more_shared.setOnClickListener(this);

        HIMG_friendImage.setOnClickListener(this);
        HIMG_sharedImage.setOnClickListener(this);
        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);

        // BufferType.SPANNABLE keeps the spans of the model's builder, which the movement method
        // set in the constructor needs for clickable parts.
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());


        // Chooses which of the six kudo buttons appear selected, based on the model.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        /// more visibility
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        //  place wall visibility
       IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());

        // This holder always uses the place layout. Both "will go to" blocks are hidden and the
        // place block, map and logo frame are forced visible, whatever a previous item set.
        rl_wall_willGoTo.setVisibility(View.GONE);
        rl_wall_willGoToVP.setVisibility(View.GONE);

        rl_wall_explurge_place.setVisibility(View.VISIBLE);

        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.VISIBLE);
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        // A count is written only when it is not "0". For example, a total of "0" leaves the old
        // text in place and relies on the model's count visibility for that row. A null total
        // would throw here, so the getters must return a string.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(model.getTotalPostKudos());
        if (!model.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(model.getTotalPostShare());
        if (!model.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(model.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        rl_wall_bucket_left.setVisibility(View.VISIBLE);
        img_wall_bucket_left.setImageResource(model.get_mLeftBucketResource());


        // Avatar load; the same square placeholder is used while loading and on failure.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(),
                R.drawable.ex_placeholder_square_user,
                R.drawable.ex_placeholder_square_user,
                HIMG_friendImage);


        // The spinner is shown again on each bind and is hidden once the load succeeds or fails.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest request = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));


        // setOldController hands Fresco the controller already attached to this recycled view, so
        // it can reuse it instead of building a fresh one.
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)

                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        // Only the terminal states SUCCESS and ERROR hide the spinner. UNKNOWN
                        // leaves it visible, so the spinner stays up until a load actually ends.
                        MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                        switch (imageLoadStatus) {
                            case UNKNOWN:
                                break;
                            case SUCCESS:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                        }
                    }


                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        // Visibility changes are only logged; each case is a no-op.
                        MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                        switch (visibilityState) {

                            case UNKNOWN:
                                break;
                            case VISIBLE:
                                break;
                            case INVISIBLE:
                                break;
                        }
                    }


                })
                .setOldController(img_wall_place_map.getController())

                .build();
        img_wall_place_map.setController(controller1);


        /// from place logo
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            frame_wall_from_place_logo.setBackground(null);
            txt_wall_from_place_logo.setVisibility(View.GONE);
            img_wall_from_place_logo.setVisibility(View.VISIBLE);

            // The logo spinner is shown before the load and hidden by the listener on SUCCESS or
            // ERROR.
            pb_wall_from_place_logo.setVisibility(View.VISIBLE);

            final ImageRequest request_fromPlace = ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request_fromPlace)

                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                            switch (imageLoadStatus) {
                                case UNKNOWN:
                                    break;
                                case SUCCESS:
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    break;
                                case ERROR:
                                    // fall back to the place name on a tinted background
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    // On a failed load this switches to the same fallback as the
                                    // else branch: the time-slot drawable as background, the place
                                    // name as text, and the image hidden.
                                    frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                    txt_wall_from_place_logo.setText(model.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);

                                    break;
                            }
                        }


                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                            switch (visibilityState) {

                                case UNKNOWN:
                                    break;
                                case VISIBLE:
                                    break;
                                case INVISIBLE:
                                    break;
                            }
                        }
                    })
                    .setOldController(img_wall_from_place_logo.getController())

                    .build();
            // The placeholder and failure drawables are set on the hierarchy before the controller
            // is attached, so they apply from the first frame of this load.
            img_wall_from_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.setController(controller);


        } else {
            // Detaching the controller stops a load started for a previous item from feeding this
            // view. The frame then shows the place name on the time-slot background.
            img_wall_from_place_logo.setController(null);
            pb_wall_from_place_logo.setVisibility(View.GONE);
            frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_from_place_logo.setText(model.getToPlace());
            txt_wall_from_place_logo.setVisibility(View.VISIBLE);
            img_wall_from_place_logo.setVisibility(View.GONE);
        }


        // The current adapter position is passed so the pager helper can tie the media to this
        // row. It is read at bind time.
        ViewPagerUtils.setMediaToViewPager(activity, model, getAdapterPosition(), frame_feeds, VP_feeds, tab_layout);


        // A shared post is wrapped in a gray-bordered box with 20-pixel side and bottom margins
        // (raw pixels, not dp). The original post's more icon is swapped for the shared one.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT

            );
            // The params object is LinearLayout.LayoutParams, so rl_mailpost's parent is expected
            // to be a LinearLayout.
            params.setMargins(20, 0, 20, 20); //substitute parameters for left, top, right, bottom
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);


            // The sharer's own comment is shown only when non-empty. It is passed with a limit of
            // 3 and the read_more label to StaticMethods.makeTextViewResizableV1.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else
                txt_spread_status.setVisibility(View.GONE);


            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }


            // Any exception from get_mPostShareDate falls back to the raw getSharedDate value, so
            // the shared time always gets some text.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            // For a non-shared post the margins and background are reset to zero. This undoes the
            // boxed styling a recycled holder may still carry from a shared item.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT

            );
            params.setMargins(0, 0, 0, 0); //substitute parameters for left, top, right, bottom
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(0);
        }
        // On say, postDetails and notification screens both more icons become INVISIBLE, keeping
        // their space, which overrides every earlier visibility choice. Only the say screen also
        // switches to the filled say icon.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
        IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
          // Every other screen gets the unfilled say icon. This is reset on each bind so a filled
          // icon never carries over.
          IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }

    /**
     * The position is read at tap time with getAdapterPosition, which RecyclerView reports as
     * NO_POSITION (-1) while the item is being removed. The kudo views and counters are passed so
     * the helper can update them directly.
     */
    @Override
    public void onClick(View v) {

        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree,
                LL_kudo, TXT_kudos,  RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }


}
