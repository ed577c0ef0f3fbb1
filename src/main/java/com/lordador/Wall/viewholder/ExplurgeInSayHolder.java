/*
 * Binds one feed post that carries a place (map image, place logo or place name) into a
 * RecyclerView row. The constructor looks up all child views once, setView fills them from a
 * FeedsModel each time the row is bound, and onClick hands every tap to
 * ItemClickUtils.onWallItemClick. setView must run before any click is handled, because onClick
 * reads the model, activity, screen, fragment manager and listener that setView stores. The
 * poster's picture loads through GlideUtil, while the place map and logo load through Fresco
 * controllers whose listeners hide the progress bars. A shared post gets an extra header frame
 * around the inner post box, and the screen type decides how the more menus and the say icon look.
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
 * One holder serves as the click listener for all of its tappable views, so a single onClick
 * receives every tap and tells them apart only through the View it is given.
 */
public class ExplurgeInSayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * Set in setView and passed unchanged to the click helper; it stays null until the first bind.
     */
    FragmentManager fragmentManager;
    private EmojiTextView TXT_status;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    /**
     * Both triples of kudo buttons are updated together: WallViewUtils.handleKudosSelection sets
     * their state in setView, and onClick passes all six to the click helper.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF;
    private HexagonImageView HIMG_friendImage;
    ImageView IMG_more;
    ImageView IMG_more_shared;

    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months;
    TextViewBoldFont txt_wall_left_day;

    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;

    LinearLayout rl_wall_willGoToVP;
    TextViewBoldFont txt_wall_left_months_vp;
    TextViewBoldFont txt_wall_left_day_vp;

    SimpleDraweeView img_wall_place_map;
    SimpleDraweeView img_wall_from_place_logo;
    SimpleDraweeView img_wall_to_place_logo;
    ProgressBar pb_wall_place_map;
    ProgressBar pb_wall_from_place_logo;

    RelativeLayout RL_kudos, RL_spread, RL_say;

    LinearLayout LL_say, LL_kudo, LL_spread;

    private TextViewFont TXT_spreads;
    private TextViewFont TXT_say;
    private TextViewFont TXT_kudos;

    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView img_wall_bucket_left, img_wall_bucket_right;

    FrameLayout frame_wall_from_place_logo;
    TextView txt_wall_from_place_logo;
    RelativeLayout RL_PostContent;

    ImageView IMG_lorreniaLevel;

    RelativeLayout rl_mailpost;

    //shared
    RelativeLayout RL_shared;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage;
    private TextViewFont txt_spread_status;
    private TextViewFont TXT_sharedTime;

    /**
     * The model, activity and listener are replaced on every setView, so onClick always works with
     * the post most recently bound to this recycled row.
     */
    private FeedsModel model;
    private Activity activity;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    /**
     * setView overwrites this value, and the screen checks at its end call equalsIgnoreCase on it,
     * so a null screen passed to setView would throw there.
     */
    private String screen = "";
    private ImageView IMG_homeWall_sayClick;

    /**
     * All lookups happen once per holder, not once per bind. If an id is missing from the inflated
     * layout, findViewById returns null and the first call on that field throws.
     */
    public ExplurgeInSayHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);

        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // The kudo buttons are made non-clickable once, here. Their state then changes only
        // through handleKudosSelection in setView and through the views handed to the click
        // helper.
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


        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);

        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);

        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);

        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);

        // LinkMovementMethod lets clickable spans inside the name text respond to taps. setView
        // fills both name views with SPANNABLE text, which those spans need.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Order matters here because the last write wins. For example, IMG_more first takes the
     * model's visibility, the shared-post branch then overrides it, and for some screens the
     * screen check at the end overrides it again.
     */
    public void setView(Activity activity, FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;

        // The same listener is registered again on every bind. onClick does no branching of its
        // own and passes the tapped view to ItemClickUtils.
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

        // The prepared spannable text is used when the post text contains a '#' or has a non-empty
        // tag list. For example, "Fun at #beach" takes the spannable text, while "Fun" with a null
        // or empty tag list shows the raw text. getPostText must not be null, since contains is
        // called on it.
        if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0)) {
            TXT_status.setText(model.get_mSpannableSayString());
        } else {
            TXT_status.setText(model.getPostText());
        }
        TXT_status.setTag(true);
        // Read-more handling is left to StaticMethods, with the localized read_more label. It runs
        // after the text and the tag are set, so it sees the current post's text.
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, model, activity.getResources().getString(R.string.read_more));
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);

        TXT_postTime.setText(model.get_mDateToDuration());
        // Sets both kudo button triples from the model's kudo state. The click helper later
        // receives the same buttons to change them.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        // These visibilities are only a starting point; the shared-post and screen checks below
        // may change them.
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());

        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());

        // This holder always shows the place block and hides both will-go-to blocks. It sets them
        // on every bind so that a recycled row starts from that state.
        rl_wall_willGoTo.setVisibility(View.GONE);
        rl_wall_willGoToVP.setVisibility(View.GONE);
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        img_wall_place_map.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        frame_wall_from_place_logo.setVisibility(View.VISIBLE);

        // Whether each count group shows comes from the model. The count text itself is set below.
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());
        // Counts are compared as strings, so only the exact text "0" skips the update; any other
        // text, even "00", is shown. The kudos icon and user image frame are shown or hidden here
        // by the kudos count.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
            TXT_kudos.setText(model.getTotalPostKudos());
            itemView.findViewById(R.id.IMG_homeWall_kudos).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.frameKudosUserImage).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.IMG_homeWall_kudos).setVisibility(View.GONE);
            itemView.findViewById(R.id.frameKudosUserImage).setVisibility(View.GONE);
        }
        // For spreads and says, a "0" count leaves TXT_spreads or TXT_say unchanged, with no else
        // branch. Whether they show is still governed by the visibilities set above.
        if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
            TXT_spreads.setText(model.getTotalPostShare());
        }
        if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
            TXT_say.setText(model.getTotalPostSays());
        }
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        //Bucket Left visible always
        rl_wall_bucket_left.setVisibility(View.VISIBLE);

        // The icon is a drawable resource id chosen by the model.
        img_wall_bucket_left.setImageResource(model.get_mLeftBucketResource());

        // The same square user placeholder is passed for both placeholder arguments, so loading
        // and failure look the same.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_friendImage);

        // The bar is shown before the request starts. Only the listener below hides it, once the
        // load ends in success or error.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));

        // setOldController lets Fresco reuse the view's current controller instead of creating a
        // new one on each bind of a recycled row.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(@SuppressWarnings("unused") ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                        // Only SUCCESS and ERROR hide the progress bar. Any other status only
                        // reaches the log, so the bar stays visible until one of those two
                        // arrives.
                        switch (imageLoadStatus) {
                            case SUCCESS:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                pb_wall_place_map.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(@SuppressWarnings("unused") ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        // Visibility changes are only logged; nothing in the row changes.
                        MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                    }
                })
                .setOldController(img_wall_place_map.getController())
                .build();

        // Setting the controller on the view is what starts the request for the map image.
        img_wall_place_map.setController(controller);

        // A non-empty getWallPlaceLogo selects the image path. The request itself is built from
        // get_mPostPlaceLogo. A null or empty value takes the text fallback in the else branch.
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            // The background is cleared so that the time-slot drawable from an earlier bind or an
            // earlier error does not show behind the logo image.
            frame_wall_from_place_logo.setBackground(null);
            txt_wall_from_place_logo.setVisibility(View.GONE);
            img_wall_from_place_logo.setVisibility(View.VISIBLE);
            pb_wall_from_place_logo.setVisibility(View.VISIBLE);

            ImageRequest imageRequestLogo = ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));

            AbstractDraweeController controllerLogo = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestLogo)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(@SuppressWarnings("unused") ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId() + " " + imageLoadStatus);
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    break;
                                // On error the row switches to the same fallback as the no-logo
                                // branch: the time-slot drawable as background and getToPlace as
                                // text, with the image view hidden.
                                case ERROR:
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                    txt_wall_from_place_logo.setText(model.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(@SuppressWarnings("unused") ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId() + " " + visibilityState);
                        }
                    })
                    .setOldController(img_wall_from_place_logo.getController())
                    .build();


            // The placeholder and failure images are set on the hierarchy before the controller is
            // attached, so they apply to this request.
            img_wall_from_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_from_place_logo.setController(controllerLogo);

        } else {
            // The controller is set to null so a recycled view drops any logo request left over
            // from the post it showed before.
            img_wall_from_place_logo.setController(null);
            pb_wall_from_place_logo.setVisibility(View.GONE);
            frame_wall_from_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_from_place_logo.setText(model.getToPlace());
            txt_wall_from_place_logo.setVisibility(View.VISIBLE);
            img_wall_from_place_logo.setVisibility(View.GONE);
        }

        // A shared post shows the sharer's header frame and draws the original post inside a
        // bordered box. The else branch undoes each of these changes for non-shared posts.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            // setMargins takes pixels, so the inner box is inset 20px on the left, right and
            // bottom, with no top margin. New LinearLayout params replace whatever params the view
            // had.
            LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);
            // The sharer's own text shows only when it is non-null and non-empty. It is cut to 3
            // lines with a read-more label.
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

            // If get_mPostShareDate throws any exception, the raw getSharedDate value is shown
            // instead.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }

            // Set as SPANNABLE so the movement method from the constructor can handle taps on
            // spans in the sharer's name.
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);

        } else {
            // Margins and background are reset on every non-shared bind, so a row recycled from a
            // shared post loses the inset and the gray border.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params);
            // A resource id of 0 removes the background.
            rl_mailpost.setBackgroundResource(0);
        }

        // On say, post-details and notification screens, both more icons become INVISIBLE, which
        // keeps their layout space, and this overrides every earlier setting. Only the say screen
        // sets the filled say icon; the other two keep whatever image the view already had. Every
        // other screen gets the unfilled icon.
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

    /**
     * getAdapterPosition is read at tap time, so it follows later moves in the adapter. The kudo
     * buttons, count views and count container are passed so the helper can update this row
     * directly.
     */
    @Override
    public void onClick(View v) {
        // The arguments are the values stored by the latest setView. A tap that arrives before any
        // bind would pass a null model and activity.
        ItemClickUtils.onWallItemClick(v, model, getAdapterPosition(), activity, screen, fragmentManager, kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener, kudoOneF, kudoTwoF, kudoThreeF);
    }


}
