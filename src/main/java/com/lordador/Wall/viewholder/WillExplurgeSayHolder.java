/*
 * Binds one feed post from a FeedsModel into a recycled RecyclerView row and routes every tap on
 * that row to a shared click handler. The constructor looks up all child views once. setView then
 * fills them on each bind: status and author text, kudo buttons and counters, a place map, a
 * destination logo with a text fallback, and an optional frame for a shared post. Each conditional
 * branch sets both states of what it touches, so a reused holder does not keep the previous post's
 * layout. setView must run before any click, because onClick passes the model, activity, screen,
 * listener and fragment manager stored by setView to ItemClickUtils.onWallItemClick.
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
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * Registered as the click listener for its own containers and images, so every tap in the row goes
 * through onClick.
 */
public class WillExplurgeSayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Post currently shown by this holder. It is replaced on each setView and read by onClick, so
     * it is null until the first bind.
     */
    private FeedsModel model;
    /**
     * Screen type string compared against ExPublicEnumVar.ScreenType names near the end of
     * setView, and forwarded to the click handler.
     */
    private String screen = "";
    private Activity activity;

    private EmojiTextView TXT_status;
    private ClickableTextView TXT_createdName;
    private com.lorrenia.resources.customeview.TextViewFont TXT_postTime;

    /**
     * Two triples of kudo buttons, plain and F. Both are passed to
     * WallViewUtils.handleKudosSelection for display and to the click handler for updates.
     */
    private ShineButton kudoOne;
    private ShineButton kudoTwo;
    private ShineButton kudoThree;
    private ShineButton kudoOneF;
    private ShineButton kudoTwoF;
    private ShineButton kudoThreeF;

    private WallAdapter.WallAdapterListener wallAdapterListener;
    private HexagonImageView HIMG_friendImage;
    ImageView IMG_more, IMG_more_shared;

    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months;
    TextViewBoldFont txt_wall_left_day;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    TextViewBoldFont txt_wall_left_months_vp;
    TextViewBoldFont txt_wall_left_day_vp;
    SimpleDraweeView img_wall_to_place_logo;
    FrameLayout frame_wall_from_place_logo;
    FrameLayout frame_wall_to_place_logo;
    SimpleDraweeView img_wall_place_map;
    TextView txt_wall_to_place_logo;
    ProgressBar pb_wall_to_place_logo, pb_wall_place_map;

    RelativeLayout RL_kudos, RL_spread, RL_say;
    LinearLayout LL_say, LL_kudo, LL_spread;

    private TextViewFont TXT_spreads, TXT_say, TXT_kudos;

    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView img_wall_bucket_left, img_wall_bucket_right;
    ImageView IMG_lorreniaLevel;
    RelativeLayout rl_mailpost;

    RelativeLayout RL_shared;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private EmojiTextView txt_spread_status;
    private TextViewFont TXT_sharedTime;
    RelativeLayout RL_PostContent;
    private ImageView IMG_homeWall_sayClick;
    FragmentManager fragmentManager;

    /**
     * Resolves every child view once per holder, so later binds only reassign content instead of
     * searching the view tree again.
     */
    public WillExplurgeSayHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = (ShineButton) itemView.findViewById(R.id.kudoOne);
        kudoTwo = (ShineButton) itemView.findViewById(R.id.kudoTwo);
        kudoThree = (ShineButton) itemView.findViewById(R.id.kudoThree);
        // The kudo buttons are made non-clickable, so they do not consume taps themselves; kudo
        // taps are instead handled through RL_kudos and LL_kudo, which use this holder as
        // listener.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);

        kudoOneF = (ShineButton) itemView.findViewById(R.id.kudoOneF);
        kudoTwoF = (ShineButton) itemView.findViewById(R.id.kudoTwoF);
        kudoThreeF = (ShineButton) itemView.findViewById(R.id.kudoThreeF);
        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);

        HIMG_friendImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_friendImage);
        IMG_more = (ImageView) itemView.findViewById(R.id.IMG_more);
        IMG_more_shared = (ImageView) itemView.findViewById(R.id.IMG_more_shared);

        rl_wall_willGoTo = (LinearLayout) itemView.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = (TextViewBoldFont) itemView.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = (TextViewBoldFont) itemView.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place = (LinearLayout) itemView.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = (FrameLayout) itemView.findViewById(R.id.frame_wall_explurge_place);
        txt_wall_left_months_vp = (TextViewBoldFont) itemView.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = (TextViewBoldFont) itemView.findViewById(R.id.txt_wall_left_day_vp);
        img_wall_to_place_logo = (SimpleDraweeView) itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = (FrameLayout) itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = (FrameLayout) itemView.findViewById(R.id.frame_wall_to_place_logo);
        img_wall_place_map = (SimpleDraweeView) itemView.findViewById(R.id.img_wall_place_map);
        txt_wall_to_place_logo = (TextView) itemView.findViewById(R.id.txt_wall_to_place_logo);
        pb_wall_to_place_logo = (ProgressBar) itemView.findViewById(R.id.pb_wall_to_place_logo);
        pb_wall_place_map = (ProgressBar) itemView.findViewById(R.id.pb_wall_place_map);
        RL_kudos = (RelativeLayout) itemView.findViewById(R.id.RL_kudos);
        RL_spread = (RelativeLayout) itemView.findViewById(R.id.RL_spread);
        RL_say = (RelativeLayout) itemView.findViewById(R.id.RL_say);
        LL_say = (LinearLayout) itemView.findViewById(R.id.LL_say);
        LL_kudo = (LinearLayout) itemView.findViewById(R.id.LL_kudo);
        LL_spread = (LinearLayout) itemView.findViewById(R.id.LL_spread);

        TXT_spreads = (TextViewFont) itemView.findViewById(R.id.TXT_spreads);
        TXT_say = (TextViewFont) itemView.findViewById(R.id.TXT_say);
        TXT_kudos = (TextViewFont) itemView.findViewById(R.id.TXT_kudos);

        RL_homeWall_kudoSaySpread = (LinearLayout) itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
        rl_wall_bucket_left = (RelativeLayout) itemView.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = (RelativeLayout) itemView.findViewById(R.id.rl_wall_bucket_right);
        img_wall_bucket_left = (ImageView) itemView.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = (ImageView) itemView.findViewById(R.id.img_wall_bucket_right);
        IMG_lorreniaLevel = (ImageView) itemView.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = (RelativeLayout) itemView.findViewById(R.id.rl_mailpost);

        RL_shared = (RelativeLayout) itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = (ClickableTextView) itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_sharedImage);

        txt_spread_status = (EmojiTextView) itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = (TextViewFont) itemView.findViewById(R.id.TXT_sharedTime);

        RL_PostContent = (RelativeLayout) itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        // LinkMovementMethod is required for ClickableSpans inside the spannable name strings to
        // receive touch events; without it the name links would not react.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Order matters here: visibility of IMG_more and IMG_more_shared is first taken from the
     * model, then overwritten by the shared-frame block, and finally by the screen-type block. A
     * change to an earlier step can be hidden by a later one.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;

        // Listeners are set again on every bind. Setting one replaces the previous listener, so
        // repeated binds do not stack handlers.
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

        // In this row type the origin logo frame is always hidden and the destination logo frame
        // is always shown.
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);

        // The spannable form is used when the text contains '#' or the tag list is non-empty. For
        // example, "Trip #beach" or a post with one tag entity gets spans, and plain "Trip" is set
        // as raw text.
        if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0))
            TXT_status.setText(model.get_mSpannableSayString());
        else
            TXT_status.setText(model.getPostText());

        TXT_status.setTag(true);
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, model, activity.getResources().getString(R.string.read_more));
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());
        // Kudo button selection is derived from the model by WallViewUtils across both button
        // triples.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());
        txt_wall_left_months.setText(model.get_mDiffInMonths());
        txt_wall_left_day.setText(model.get_mDiffInDays());
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        rl_wall_willGoTo.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);

        // Each counter block's visibility comes from the model independently of the count strings
        // written below.
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        // Counts are strings. A count is written only when it is not "0", so for "0" the TextView
        // keeps the text it had before this bind.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(model.getTotalPostKudos());

        if (!model.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(model.getTotalPostShare());

        if (!model.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(model.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        // The right bucket is always visible here, and its icon resource comes from the model.
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());
        // The author avatar loads through Glide, with the same circle placeholder used both while
        // loading and on error.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);

        // The map spinner is shown before the request. The perf listener below hides it only on
        // ERROR or SUCCESS, so it stays visible through every other status.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest imageRequestWallRightPicture = ImageRequest
                .fromUri(Uri.parse(model.getWallPlaceMap()));
        // setOldController lets Fresco reuse the controller already attached to this recycled view
        // instead of building all of its state fresh.
        AbstractDraweeController draweeControllerWallRightPicture = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestWallRightPicture)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        // Logs every status change tagged with the post id, which helps tell apart
                        // callbacks from different rows that share recycled views.
                        MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                        // Only ERROR and SUCCESS change the UI; every other status falls through
                        // without effect.
                        switch (imageLoadStatus) {
                            case ERROR:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                            case SUCCESS:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        // The visibility callback only logs; each listed state takes no action.
                        MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                        switch (visibilityState) {
                            case INVISIBLE:
                                break;
                            case VISIBLE:
                                break;
                            case UNKNOWN:
                                break;
                        }
                    }
                })
                .setOldController(img_wall_place_map.getController())
                .build();
        // Attaching the controller is what starts the map request for this bind.
        img_wall_place_map.setController(draweeControllerWallRightPicture);

        // Logo branch: it runs when getWallPlaceLogo is non-null and non-empty; otherwise the text
        // fallback below is shown at once.
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            txt_wall_to_place_logo.setVisibility(View.GONE);
            // The frame background is cleared so a fallback drawable left from a previous bind
            // does not show behind the loaded logo.
            frame_wall_to_place_logo.setBackground(null);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            // The logo spinner is shown here and hidden again by the listener on ERROR or SUCCESS.
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            ImageRequest imageRequestImage = ImageRequest
                    .fromUri(Uri.parse(model.get_mPostPlaceLogo()));
            AbstractDraweeController draweeControllerWallLogo = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestImage)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                            switch (imageLoadStatus) {
                                // On failure the logo view switches to the same fallback as the
                                // else branch: the place name as text on the model's time-slot
                                // drawable, with the image hidden.
                                case ERROR:
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                    txt_wall_to_place_logo.setText(model.getToPlace());
                                    txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                                case SUCCESS:
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                            switch (visibilityState) {
                                case INVISIBLE:
                                    break;
                                case VISIBLE:
                                    break;
                                case UNKNOWN:
                                    break;
                            }
                        }
                    })
                    .setOldController(img_wall_to_place_logo.getController())
                    .build();
            // Placeholder and failure images are set on the hierarchy before the controller is
            // attached, so they are in place when loading starts.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(draweeControllerWallLogo);
        } else {
            // Clearing the controller detaches any request or image left from the post this view
            // showed before.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }

        // Shared-post layout: the mail-post block gets 20 px margins on the left, right and bottom
        // plus a gray border. These are raw pixels passed to setMargins, not density-scaled units.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            int pixel_bucket_size = 20;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(pixel_bucket_size, 0, pixel_bucket_size, 20);
            rl_mailpost.setLayoutParams(params1);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);
            // The spread comment is shown only when non-null and non-empty, and is limited by the
            // helper to 3 lines with a read-more label. Otherwise it is hidden so a recycled row
            // does not show old text.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }
            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }

            // If get_mPostShareDate throws, the raw getSharedDate value is shown instead, so the
            // shared time is still filled in.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }

            // Set as SPANNABLE so the spans in the spread name stay clickable through the movement
            // method set in the constructor.
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            // Non-shared layout: this restores IMG_more, hides the shared frame, and resets
            // margins to 0 with no background, undoing any shared-post styling on a recycled view.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            int pixel_bucket_size = 0;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(pixel_bucket_size, 0, pixel_bucket_size, 0);
            rl_mailpost.setLayoutParams(params1);
            rl_mailpost.setBackgroundResource(0);
        }

        // On say, postDetails and notification screens both more icons become INVISIBLE, which
        // keeps their space in the layout, unlike GONE. Only the say screen also switches to the
        // filled say icon. The other two leave IMG_homeWall_sayClick as it was, and any other
        // screen gets the unfilled icon.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }

            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }

    /**
     * Every registered view ends up here. ItemClickUtils gets the clicked view plus the stored
     * bind state and the kudo views, so it can update them in place. getAdapterPosition can be
     * RecyclerView.NO_POSITION if the holder is no longer bound to an adapter position.
     */
    @Override
    public void onClick(View view) {
        ItemClickUtils.onWallItemClick(view, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
