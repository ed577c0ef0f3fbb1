/*
 * Binds one feed post, held in a FeedsModel, to a recycled RecyclerView row and sends every tap on
 * that row to a shared click handler. The constructor looks up all child views once. setView
 * stores the model, activity, screen, listener and fragment manager, then fills in the text, the
 * kudo state and the counts. It also loads a place map and a destination logo through Fresco,
 * switches the layout between a plain post and a shared one, and adjusts icons for the current
 * screen. onClick reads the fields that setView stored, so setView must run before any tap is
 * handled.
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
 * The holder registers itself as the click listener for its tappable views, so one onClick serves
 * the whole row and tells them apart by the View passed to ItemClickUtils.
 */
public class TravellingToSayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ClickableTextView TXT_createdName;
    /**
     * There are two sets of three kudo buttons, and they always travel together. Both sets go to
     * WallViewUtils.handleKudosSelection when binding and to ItemClickUtils.onWallItemClick when
     * tapped.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree;
    private ShineButton kudoOneF, kudoTwoF, kudoThreeF;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private TextViewFont TXT_postTime;
    private FeedsModel model;
    private HexagonImageView HIMG_friendImage;
    private EmojiTextView TXT_status;
    /**
     * Holds the screen-type string from the last setView call. It is compared, ignoring case, with
     * ScreenType names to pick the say icon and to decide whether the more menus show.
     */
    private String screen = "";
    private Activity activity;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont TXT_sharedTime;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos;
    private ImageView IMG_homeWall_sayClick;
    /**
     * This is not used for rendering; it is only passed through to the click handler.
     */
    FragmentManager fragmentManager;
    private TextViewFont txt_spread_status;

    ImageView IMG_lorreniaLevel, IMG_more, IMG_more_shared;

    RelativeLayout RL_spread, RL_say, RL_kudos, rl_wall_bucket_right, RL_shared, RL_PostContent, rl_mailpost;
    LinearLayout rl_wall_willGoToVP, rl_wall_willGoTo, rl_wall_explurge_place, RL_homeWall_kudoSaySpread, LL_kudo, LL_say, LL_spread;

    FrameLayout frame_wall_explurge_place, frame_wall_from_place_logo, frame_wall_to_place_logo;
    SimpleDraweeView img_wall_place_map, img_wall_to_place_logo;

    TextViewBoldFont txt_wall_left_months, txt_wall_left_day;
    TextViewBoldFont txt_wall_left_months_vp, txt_wall_left_day_vp;
    TextView txt_wall_to_place_logo;
    ProgressBar pb_wall_to_place_logo, pb_wall_place_map;
    ImageView img_wall_bucket_right, img_wall_bucket_left;
    RelativeLayout rl_wall_bucket_left;

    /**
     * Runs once per holder rather than once per post, so view lookups are not repeated on each
     * bind; all data binding happens in setView.
     */
    public TravellingToSayHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // The ShineButtons are made non-clickable so they do not consume taps themselves. Kudo
        // taps arrive through the RL_kudos and LL_kudo containers that setView registers.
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


        // LinkMovementMethod lets clickable spans in the spannable name texts react to taps;
        // without it the spans would draw but do nothing when touched.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Called on every bind, and may be called again on the same holder for a different post, so
     * each branch below sets both the shown and the hidden state of the views it touches.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;
        // Registering the same listener again on each bind replaces the previous one, so repeated
        // binds do not stack handlers.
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
        // The prebuilt spannable text is used when the post contains a '#' or has a non-empty tag
        // list. For example, "Off to #Rome" or any post with one tag gets the spannable version,
        // and "Off to Rome" with no tags gets the plain string. getPostText must not be null here.
        if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0)) {
            TXT_status.setText(model.get_mSpannableSayString());
        } else {
            TXT_status.setText(model.getPostText());
        }
        TXT_status.setTag(true);
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, model, activity.getResources().getString(R.string.read_more));
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());
        // Both kudo button sets are handed over so the helper can set whichever set matches the
        // model's kudo state.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());
        // This row type always uses the same layout. The two "will go to" rows and the origin logo
        // are hidden, while the place map, its frame and the destination logo frame are shown.
        rl_wall_willGoTo.setVisibility(View.GONE);
        rl_wall_willGoToVP.setVisibility(View.GONE);
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());
        // Counts arrive as strings, and each text is written only when it is not "0". Whether a
        // count row shows at all comes from the visibility getters just above.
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
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());
        // The creator avatar loads through Glide, with the same circular placeholder used while
        // loading and on error.
        GlideUtil.loadBitmapFromPathStates(this.activity, model.getPostCreatedImage(), R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);
        // The map URL is parsed without a null check, so the model must supply a string here,
        // unlike the logo request below, which substitutes "".
        ImageRequest imageRequest =
                ImageRequest
                        .fromUri(Uri.parse(model.getWallPlaceMap()));
        // setOldController hands Fresco the controller already on this recycled view, so it can be
        // reused instead of building fresh state for every bind.
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                                // For the map, load status and visibility are only logged with the
                                // post id; no view changes depending on them.
                                switch (imageLoadStatus) {
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                                switch (visibilityState) {
                                    case VISIBLE:
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .setOldController(img_wall_place_map.getController())
                        .build();
        img_wall_place_map.setController(controller);
        // If the model has a non-empty logo URL, the logo image is shown with a progress bar.
        // Otherwise the destination is shown as text on the time-slot background.
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            // The background is cleared because a previous bind of this holder may have set the
            // time-slot drawable for the text fallback.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            // The branch is chosen by getWallPlaceLogo, but the request loads get_mPostPlaceLogo,
            // with null turned into "".
            ImageRequest imageRequest1 =
                    ImageRequest
                            .fromUri(Uri.parse(model.get_mPostPlaceLogo() != null ? model.get_mPostPlaceLogo() : ""));
            AbstractDraweeController controller1 =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest1)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                                    switch (imageLoadStatus) {
                                        // A failed load switches to the same text fallback as the
                                        // else branch: the spinner and image are hidden, and the
                                        // place name is shown on the time-slot drawable.
                                        case ERROR:
                                            // Show the place name instead of the logo that failed to load
                                            pb_wall_to_place_logo.setVisibility(View.GONE);
                                            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                            txt_wall_to_place_logo.setText(model.getToPlace());
                                            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                            img_wall_to_place_logo.setVisibility(View.GONE);
                                            break;
                                        // Only SUCCESS and ERROR hide the progress bar; any other
                                        // status leaves it showing.
                                        case SUCCESS:
                                            pb_wall_to_place_logo.setVisibility(View.GONE);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                    MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                                    switch (visibilityState) {
                                        case VISIBLE:
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .setOldController(img_wall_to_place_logo.getController())
                            .build();
            // The placeholder and failure drawables are set on the hierarchy before the controller
            // is attached, so they apply to this request.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(controller1);
        } else {
            // Clearing the controller detaches any logo request left from the post this holder
            // showed before.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }
        // For a shared post, the original content is wrapped in a gray-bordered box inset by 20 on
        // the left, right and bottom. setMargins takes pixels, so the inset is 20px at every
        // screen density.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lead_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lead_params1.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(lead_params1);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);
            // The sharer's own text shows only when it is non-empty. It goes through
            // makeTextViewResizableV1 with a limit of 3 and the localized read-more label.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            } else {
                txt_spread_status.setVisibility(View.GONE);
            }

            // Both branches leave the same state: IMG_more is hidden and IMG_more_shared is shown.
            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If get_mPostShareDate throws, the raw getSharedDate value is shown instead.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        } else {
            // For a plain post, zero margins and background resource 0 undo the shared-box styling
            // that an earlier bind of this recycled holder may have applied.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams lead_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lead_params1.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(lead_params1);
            rl_mailpost.setBackgroundResource(0);
        }
        // This runs last, so it overrides the more-menu visibility set earlier. On any screen
        // other than say, postDetails or notification, the say icon is the unfilled one and the
        // menus keep their earlier state. On those three screens both menus become INVISIBLE,
        // which keeps their space in the layout, and only the say screen gets the filled icon; for
        // example, "postDetails" leaves the icon unchanged but hides the menus.
        if (!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        } else {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every registered view goes through this single call. It passes the tapped view, the model
     * and the current adapter position, which RecyclerView reports as NO_POSITION (-1) when the
     * item has been removed but the holder is still shown. It also passes the kudo views and count
     * text so the handler can update them in place.
     */
    @Override
    public void onClick(View v) {
        ItemClickUtils.onWallItemClick(
                v,
                model,
                getAdapterPosition(),
                activity,
                screen,
                fragmentManager,
                kudoOne, kudoTwo, kudoThree,
                LL_kudo, TXT_kudos,
                RL_homeWall_kudoSaySpread,
                wallAdapterListener,
                kudoOneF, kudoTwoF, kudoThreeF
        );
    }
}
