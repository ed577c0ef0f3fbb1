/*
 * Binds one wall feed item into a RecyclerView row and sends every tap on it to a shared click
 * handler. The constructor looks up all child views once and turns off clicks on the six
 * ShineButton kudo icons. setView stores the activity, model, screen name, listener and fragment
 * manager, registers this holder as the click listener, and fills text, counts, images and
 * visibility from the FeedsModel. onClick passes that stored state, together with the kudo and
 * count views, to ItemClickUtils.onWallItemClick, so setView must run for the current item before
 * any click is handled.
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
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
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
 * One holder serves one row view for its whole life; the fields hold child views found once in the
 * constructor, while activity, model, screen, listener and fragmentManager are replaced on every
 * bind.
 */
public class ExplurgeInHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private EmojiTextView TXT_status;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    /**
     * Two sets of three kudo buttons; they are only changed through
     * WallViewUtils.handleKudosSelection on bind and ItemClickUtils on click, never through their
     * own click handling.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;
    private HexagonImageView HIMG_friendImage;
    ImageView IMG_more;
    ImageView IMG_more_shared;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    SimpleDraweeView img_wall_place_map, img_wall_from_place_logo, img_wall_to_place_logo;
    RelativeLayout RL_kudos, RL_spread, RL_say;
    LinearLayout LL_say, LL_kudo, LL_spread;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos;
    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView img_wall_bucket_left, img_wall_bucket_right;
    FrameLayout frame_wall_from_place_logo;
    TextView txt_wall_from_place_logo;
    ProgressBar pb_wall_from_place_logo;
    ProgressBar pb_wall_place_map;
    FrameLayout frame_wall_to_place_logo;
    ImageView IMG_lorreniaLevel;
    RelativeLayout rl_mailpost;
    //shareData
    RelativeLayout RL_shared;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status, TXT_sharedTime;
    //postContent
    RelativeLayout RL_PostContent;
    private ImageView IMG_homeWall_sayClick;
    LinearLayout frameKudosUserImage;
    private Activity activity;
    private FeedsModel model;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    /**
     * Overwritten by setView; it must not be null there, because equalsIgnoreCase is called on it
     * at the end of setView.
     */
    private String screen = "";
    FragmentManager fragmentManager;

    public ExplurgeInHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // The kudo icons are made non-clickable here once, since the holder never sets a listener
        // on them; taps are registered on LL_kudo and RL_kudos instead.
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
        rl_wall_explurge_place = itemView.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = itemView.findViewById(R.id.frame_wall_explurge_place);
        img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        img_wall_from_place_logo = itemView.findViewById(R.id.img_wall_from_place_logo);
        img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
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
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        txt_wall_from_place_logo = itemView.findViewById(R.id.txt_wall_from_place_logo);
        pb_wall_from_place_logo = itemView.findViewById(R.id.pb_wall_from_place_logo);
        pb_wall_place_map = itemView.findViewById(R.id.pb_wall_place_map);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);
        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        frameKudosUserImage = itemView.findViewById(R.id.frameKudosUserImage);
        // LinkMovementMethod lets ClickableSpan ranges inside the spannable names set in setView
        // respond to taps; without it the spans would render but ignore clicks.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the row for one item. model, screen and the three total-count strings must be
     * non-null, since methods are called on them directly. Later steps override earlier ones:
     * IMG_more is set from the model, then by the share branch, then possibly by the screen
     * branch.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;

        // The same listener is registered again on every bind; setting it again just replaces the
        // previous reference, so rebinding a recycled row is harmless.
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
        RL_PostContent.setOnClickListener(this);
        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);

        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());

        // The kudo button states are recomputed from the model on each bind, so a recycled row
        // does not keep the previous item's selection.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        // Provisional value only. For a shared post the share branch sets GONE, otherwise VISIBLE;
        // on say, postDetails or notification screens it ends INVISIBLE.
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());
        // These place views are forced visible on every bind regardless of the model, so no
        // earlier state can leave them hidden.
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.VISIBLE);
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());
        // A zero count clears the text and hides frameKudosUserImage, so a recycled row does not
        // show an earlier item's count. The counts are compared
        // as strings, so a value like "00" is not treated as zero.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(model.getTotalPostKudos());
            itemView.findViewById(R.id.frameKudosUserImage).setVisibility(View.VISIBLE);
        } else {
            TXT_kudos.setText("");
            frameKudosUserImage.setVisibility(View.GONE);
        }
        if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(model.getTotalPostShare());
        } else {
            TXT_spreads.setText("");
        }
        if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(model.getTotalPostSays());
        } else {
            TXT_say.setText("");
        }
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        rl_wall_bucket_left.setVisibility(View.VISIBLE);
        img_wall_bucket_left.setImageResource(model.get_mLeftBucketResource());


        String createdImage = model.getPostCreatedImage();
        GlideUtil.loadBitmapFromPathStates(activity, createdImage, R.drawable.ex_placeholder_square_user,
                R.drawable.ex_placeholder_square_user, HIMG_friendImage);

        // The map image goes through Fresco. The progress bar is shown first and hidden by the
        // listener once the request finishes.
        ImageRequest imageRequestFrom = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));
        pb_wall_place_map.setVisibility(View.VISIBLE);

        // setOldController hands the row's previous controller to the builder, so a recycled view
        // reuses it rather than starting from an empty controller.
        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestFrom)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        // Only the two terminal statuses hide the spinner; any other status leaves
                        // it showing until one of them arrives.
                        switch (imageLoadStatus) {
                            case ERROR:
                            case SUCCESS:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        switch (visibilityState) {
                            case INVISIBLE:
                                //do nothing
                                break;
                        }
                    }
                })
                .setOldController(img_wall_place_map.getController())
                .build();
        img_wall_place_map.setController(controller2);

        // A non-empty logo string selects the image path; null or empty selects the text fallback
        // in the else branch. The request itself is built from get_mPostPlaceLogo.
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            // Clears any time-slot background left by a previous text-fallback bind so it does not
            // show behind the logo image.
            frame_wall_from_place_logo.setBackground(null);
            txt_wall_from_place_logo.setVisibility(View.GONE);
            img_wall_from_place_logo.setVisibility(View.VISIBLE);
            pb_wall_from_place_logo.setVisibility(View.VISIBLE);

            ImageRequest imageRequestFromPlaceLogo = ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));

            AbstractDraweeController placeLogoController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestFromPlaceLogo)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    break;
                                case ERROR:
                                    // fall back to the text placeholder when the logo fails to load
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    // Same fallback views as the else branch below, applied after
                                    // the fact when the logo request fails at load time.
                                    frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                    txt_wall_from_place_logo.setText(model.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            switch (visibilityState) {
                                case INVISIBLE:
                                    //do nothing
                                    break;
                            }
                        }
                    })
                    .setOldController(img_wall_from_place_logo.getController())
                    .build();
            // The placeholder and failure images are set on the hierarchy before the controller is
            // attached, so they apply from the start of this request.
            img_wall_from_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.setController(placeLogoController);
        } else {
            // Detaching the controller removes the previous item's image request from this
            // recycled view before the text fallback is shown.
            img_wall_from_place_logo.setController(null);
            pb_wall_from_place_logo.setVisibility(View.GONE);
            frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_from_place_logo.setText(model.getToPlace());
            txt_wall_from_place_logo.setVisibility(View.VISIBLE);
            img_wall_from_place_logo.setVisibility(View.GONE);
        }

        //here handle visibility
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            // Shared-post styling: margins of 20 pixels on the left, right and bottom (layout
            // params take raw pixels, not dp) and a gray-bordered background around rl_mailpost.
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20,0, 20, 20);

            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);
            // An optional spread comment is shown only when non-null and non-empty; otherwise the
            // view is hidden so a recycled row does not show the previous text.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                // After setting the text, the view is passed to
                // StaticMethods.makeTextViewResizableV1 with the value 3 and the read_more string
                // resource.
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);

                if (model.getWallSpreadSay() != null)
                    model.getWallSpreadSay().length();
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }
            // Any exception from get_mPostShareDate is caught and getSharedDate is shown instead,
            // so a failure there never stops the bind.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            // The sharer's name is set as spannable text, which the movement method set in the
            // constructor makes tappable.
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Zero margins and background resource 0 undo the shared-post styling, which a
            // recycled row may still carry from an earlier shared item.
            layoutParams.setMargins(0,0, 0, 0);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(0);
        }


        // Case-insensitive match on the screen name. On say, postDetails or notification both more
        // icons become INVISIBLE, keeping their space. Only the say screen sets the filled say
        // icon; postDetails and notification leave the icon unchanged, and every other screen sets
        // the unfilled one.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) ||
                screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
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

    @Override
    public void onClick(View v) {
        // The click is handled elsewhere with the model and screen from the latest bind.
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a layout change, and it
        // is passed on unchecked. The kudo, count and bar views are passed so the handler can
        // update them in place.
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen,
                fragmentManager, kudoOne, kudoTwo, kudoThree,
                LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }
}
