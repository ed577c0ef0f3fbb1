/*
 * Binds one wall feed post of the "travelling to" kind into a RecyclerView row: it shows the
 * creator, kudo, say and spread counts, a place map and a destination logo, plus an optional
 * header when the post was spread by someone else. The constructor looks up every child view once
 * per holder. setView is called on each bind to fill those views from a FeedsModel and to store
 * the activity, screen, listener and fragment manager. onClick reads that stored state, so it
 * relies on setView having run for the current row. Images load through Fresco controllers whose
 * load-status callbacks hide the matching progress bars or switch the logo to a text fallback.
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
 * Registers itself as the click listener for every tappable child, so a single onClick routes all
 * taps in the row.
 */
public class TravellingToHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Tap areas for the kudo, spread and say actions; each forwards to onClick once setView has
     * registered it.
     */
    RelativeLayout RL_kudos, RL_spread, RL_say;

    ImageView IMG_more, IMG_more_shared;
    LinearLayout rl_wall_willGoTo;
    RelativeLayout rl_wall_bucket_right, rl_wall_bucket_left;
    TextViewBoldFont txt_wall_left_months, txt_wall_left_day, txt_wall_left_months_vp, txt_wall_left_day_vp;
    LinearLayout rl_wall_willGoToVP;
    ImageView img_wall_bucket_right, img_wall_bucket_left, IMG_lorreniaLevel;
    SimpleDraweeView img_wall_place_map;
    ProgressBar pb_wall_to_place_logo, pb_wall_place_map;
    FrameLayout frame_wall_explurge_place, frame_wall_from_place_logo, frame_wall_to_place_logo;
    TextView txt_wall_to_place_logo;
    SimpleDraweeView img_wall_to_place_logo;
    LinearLayout rl_wall_explurge_place;

    private ClickableTextView TXT_sharedName, TXT_createdName;
    private TextViewFont txt_spread_status, TXT_spreads, TXT_say, TXT_kudos, TXT_sharedTime, TXT_postTime;
    private EmojiTextView TXT_status;
    private HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    private ShineButton kudoOne, kudoTwo, kudoThree;
    private ShineButton kudoOneF, kudoTwoF, kudoThreeF;

    /**
     * Post bound by the last setView call; onClick hands it to ItemClickUtils together with the
     * adapter position.
     */
    private FeedsModel model;

    private WallAdapter.WallAdapterListener wallAdapterListener;
    private Activity activity;
    /**
     * Starts empty and is replaced on every bind; setView compares it case-insensitively against
     * ScreenType names.
     */
    private String screen = "";
    LinearLayout LL_say, LL_kudo, LL_spread;
    FragmentManager fragmentManager;
    RelativeLayout RL_shared;
    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout RL_PostContent, rl_mailpost;
    private ImageView IMG_homeWall_sayClick;

    /**
     * Performs every findViewById lookup once, so setView can rebind recycled rows without
     * searching the view tree again.
     */
    public TravellingToHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);

        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // With the kudo buttons not clickable they do not consume taps themselves, and the touch
        // reaches the surrounding RL_kudos or LL_kudo, which route it to onClick.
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

        img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
        pb_wall_to_place_logo = itemView.findViewById(R.id.pb_wall_to_place_logo);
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
        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);

        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);

        // LinkMovementMethod is needed for clickable spans in the spannable name text to react to
        // taps; without it the links display but do nothing.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Called on every bind of a possibly recycled row, so each view whose state can differ between
     * posts is set again here. That covers visibility, background, layout params and image
     * controllers. Otherwise a row would keep state left over from the previous post it showed.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {

        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;


        // Registering the same listener instance again on each bind only replaces the earlier
        // registration.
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


        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());


        // Sets the selected or unselected state of both kudo button triples from the model before
        // any kudo tap can change them.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());

        // Fixed layout for this post type: the "will go to" rows and the from-place logo are
        // hidden, and the map and to-place logo frame are shown.
        rl_wall_willGoTo.setVisibility(View.GONE);
        rl_wall_willGoToVP.setVisibility(View.GONE);
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);

        // Each count row's visibility comes from the model, so a hidden row covers the case where
        // the count text below is not updated.
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        // Counts arrive as strings. A value of "0" leaves the text view untouched, while any other
        // value, for example "12", is written as is.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(model.getTotalPostKudos());
        }
        if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(model.getTotalPostShare());
        }
        if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(model.getTotalPostSays());
        }
        // Hides or shows the whole kudo, say and spread strip at once, on top of the per-count
        // visibilities set above.
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());

        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());

        // Loads the creator avatar with the circle placeholder used both while loading and on
        // failure.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);


        // The map's progress bar is shown before the request starts; the load listener below hides
        // it on ERROR or SUCCESS, and other statuses leave it visible.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest request = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));

        // Passing the view's current controller to setOldController lets Fresco reuse it for this
        // recycled view, and the new request replaces the one from the previous bind.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setPerfDataListener(new ImagePerfDataListener() {
                    // The callback logs the post id with each status change. It uses the model
                    // passed to this setView call, so a late callback from an earlier bind logs
                    // that earlier post.
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                        MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + loadStatus);
                        switch (loadStatus) {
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
                        MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + String.valueOf(visibilityState));
                    }
                })
                .setOldController(img_wall_place_map.getController())
                .build();
        img_wall_place_map.setController(controller);


        // The logo branch is taken only when the place logo string is non-null and non-empty;
        // otherwise the destination name is shown as text over a drawable.
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            // Clears any fallback background left by an earlier bind, so the loaded logo image is
            // not drawn over it.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);

            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            // If parsing throws, uri stays null and that null goes straight into
            // ImageRequest.fromUri.
            Uri uri = null;
            try {
                uri = Uri.parse(model.get_mPostPlaceLogo());
            } catch (Exception e) {
            }
            ImageRequest request1 = ImageRequest.fromUri(uri);


            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + loadStatus);
                            switch (loadStatus) {
                                // On a failed load the frame switches to the same text fallback as
                                // the else branch below: drawable background, destination name,
                                // image hidden.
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
                            MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + String.valueOf(visibilityState));
                        }
                    })
                    .setOldController(img_wall_to_place_logo.getController())
                    .build();
            // Placeholder and failure drawables are set on the hierarchy before the controller is
            // attached, so they apply to this request.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(controller1);

        } else {
            // Detaching the controller stops the recycled view from keeping a logo image loaded
            // for a previous post.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }


        // A spread post shows the sharer header and frames the original content as an inset box
        // with a gray border.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes raw pixels, so these 20s are device pixels, not density-independent
            // units.
            layoutParams.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);


            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);

            // The sharer's note is shown only when non-empty; StaticMethods trims it to 3 lines
            // with a "read more" label.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }


            // Both outcomes hide IMG_more and show IMG_more_shared, so on shared posts the menu
            // comes from the shared header.
            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }

            // If get_mPostShareDate throws, the time falls back to the model's raw shared date.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);

        } else {
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(0);
        }


        // On the say, post details and notification screens both menus become INVISIBLE, keeping
        // their space but hiding them. This overrides the visibility set earlier in this method.
        // Only the say screen gets the filled say icon, and every other screen outside these three
        // gets the unfilled one.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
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
     * Forwards every tap to ItemClickUtils, which decides from the clicked view what to do and
     * updates the passed kudo views and count text. getAdapterPosition returns
     * RecyclerView.NO_POSITION, -1, while the row's position is pending a layout pass.
     */
    @Override
    public void onClick(View v) {
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
