/*
 * Binds one wall feed post about travelling to a place, with its media in a pager, inside a
 * RecyclerView row. The constructor looks up every child view once per holder. setView runs on
 * each bind and stores the model, activity, screen name, listener and fragment manager in fields,
 * then drives visibility, text and image loading from that model. onClick reads those same fields
 * and passes them, with the kudo views, to ItemClickUtils, so setView must have run before any tap
 * is handled. The anonymous Fresco listeners also read the `model` field when they fire, not when
 * they are built.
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
 * The holder is itself the click listener for every tappable view, so all taps on a row go through
 * the single onClick below.
 */
public class TravellingToMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private EmojiTextView TXT_status;
    private FeedsModel model;
    /**
     * There are two sets of three kudo buttons. WallViewUtils sets their state on bind, and
     * onClick passes all six so the click handler can update them in place.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree,kudoOneF, kudoTwoF, kudoThreeF;
    private TextViewFont TXT_postTime,TXT_spreads,TXT_say,TXT_kudos;
    private ClickableTextView TXT_createdName;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private Activity activity;
    /**
     * Starts empty and is replaced on every setView call. The bind-time checks compare it
     * case-insensitively against ScreenType names.
     */
    private String screen = "";
    private HexagonImageView HIMG_friendImage,HIMG_sharedImage;
    RelativeLayout RL_kudos,RL_say,RL_spread,RL_shared,RL_PostContent;
    LinearLayout rl_wall_willGoTo,rl_wall_willGoToVP;
    LinearLayout rl_wall_explurge_place,RL_homeWall_kudoSaySpread,LL_kudo,LL_spread,LL_say;
    FrameLayout frame_wall_explurge_place,frame_wall_from_place_logo,frame_wall_to_place_logo;
    RelativeLayout frame_feeds;
    RelativeLayout rl_mailpost;
    ImageView IMG_more_shared,IMG_more,img_wall_bucket_left,img_wall_bucket_right,IMG_lorreniaLevel;
    private ImageView IMG_homeWall_sayClick;
    ProgressBar pb_wall_place_map,pb_wall_to_place_logo;
    RelativeLayout rl_wall_bucket_right,rl_wall_bucket_left;
    SimpleDraweeView img_wall_to_place_logo,img_wall_place_map;
    TextView txt_wall_to_place_logo;
    TextViewBoldFont txt_wall_left_months,txt_wall_left_day,txt_wall_left_months_vp,txt_wall_left_day_vp;
    private ClickableTextView  TXT_sharedName;
    private TextViewFont TXT_sharedTime,txt_spread_status;

    /*Viepager*/
    ViewPager VP_feeds;
    TabLayout tab_layout;
    FragmentManager fragmentManager;

    /**
     * Looks up each view only once for the life of the holder. An id missing from the inflated
     * layout makes findViewById return null, and the setClickable or setMovementMethod calls below
     * would then throw.
     */
    public TravellingToMediaHolder(@NonNull View itemView) {
        super(itemView);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // The kudo buttons are not click targets themselves. Kudo taps reach this holder through
        // RL_kudos or LL_kudo, which setView registers.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);
        kudoOneF= itemView.findViewById(R.id.kudoOneF);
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
        LL_say=itemView.findViewById(R.id.LL_say);
        LL_kudo=itemView.findViewById(R.id.LL_kudo);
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
        IMG_homeWall_sayClick=itemView.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds = itemView.findViewById(R.id.frame_feeds);

        // Without LinkMovementMethod, clickable spans in the spannable name texts would not react
        // to taps. It is set once here because the method does not depend on the bound post.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called on every bind of a recycled holder, so each view's state is set explicitly here
     * rather than assumed from the layout. Registering `this` again on each call replaces the
     * earlier listener with the same object.
     */
    public void setView(Activity activity, FeedsModel feedsModel, String screen, WallAdapter.WallAdapterListener wallAdapterListener,FragmentManager fragmentManager) {
        model = feedsModel;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;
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
        // BufferType.SPANNABLE keeps the model's spans, for example links in the creator name,
        // when the text is stored.
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree,kudoOneF, kudoTwoF, kudoThreeF);
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());

        // This row type always hides both "will go to" blocks and the from-place logo. It shows
        // the place map and the to-place logo frame on every bind, whatever an earlier post left
        // behind.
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
        // Each count is compared to "0" ignoring case. For example, "0" skips setText and "12"
        // writes "12". Whether the count's row is shown comes separately from the model's
        // visibility getters above.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(model.getTotalPostKudos());
        if (!model.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(model.getTotalPostShare());
        if (!model.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(model.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());

        // The same placeholder drawable is passed for both the loading and the error state of the
        // creator's avatar.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), com.lorrenia.resources.R.drawable.placeholder_circle_user, com.lorrenia.resources.R.drawable.placeholder_circle_user, HIMG_friendImage);

        // The map URL string from the model is parsed into a Uri and wrapped in a Fresco request.
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));

        // Passing the view's current controller to setOldController lets Fresco reuse it when a
        // recycled row is bound to a new post. The perf listener is used here only for logging.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        // `model` is read from the holder's field when the callback runs. If the
                        // row has been rebound in the meantime, the logged id belongs to the newer
                        // post.
                        MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId()+" "+visibilityState);
                        switch (visibilityState) {
                            case UNKNOWN:
                                break;
                            case VISIBLE:
                                break;
                            case INVISIBLE:
                                break;
                        }
                    }

                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId()+" "+imageLoadStatus);
                        // None of the load states change the map view; every case only breaks
                        // after the log line above.
                        switch (imageLoadStatus) {
                            case UNKNOWN:
                                break;
                            case REQUESTED:
                                break;
                            case SUCCESS:
                                break;
                            case ERROR:
                                break;
                            case RELEASED:
                                break;
                        }
                    }

                })
                .setOldController(img_wall_place_map.getController())
                .build();
        img_wall_place_map.setController(controller);

        // The logo is loaded only when getWallPlaceLogo is non-null and non-empty. A null or ""
        // value takes the text fallback in the else branch.
        if (model.getWallPlaceLogo()!=null && model.getWallPlaceLogo().length()>0) {
            // This clears any time-slot background left by an earlier fallback bind, so it does
            // not show behind the logo. The spinner stays visible until the request reports
            // SUCCESS or ERROR.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            // The request URL comes from get_mPostPlaceLogo, while the check above tests
            // getWallPlaceLogo.
            ImageRequest imageRequest1 = ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));

            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest1)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            MyLog.ShowELog("onImageVisibilityUpdated", model.getPostId()+" "+visibilityState);
                            switch (visibilityState) {
                                case UNKNOWN:
                                    break;
                                case VISIBLE:
                                    break;
                                case INVISIBLE:
                                    break;
                            }
                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId()+" "+imageLoadStatus);
                            switch (imageLoadStatus) {
                                case UNKNOWN:
                                    break;
                                case REQUESTED:
                                    break;
                                case SUCCESS:
                                    // On SUCCESS only the spinner is hidden, and the loaded logo
                                    // remains in view.
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                                case ERROR:
                                    // Fall back to the place name over the time-slot background
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    // On ERROR the view switches to the same text fallback as the
                                    // else branch: the time-slot background, the destination name,
                                    // and the logo image hidden.
                                    frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                    txt_wall_to_place_logo.setText(model.getToPlace());
                                    txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                                case RELEASED:
                                    break;
                            }
                        }

                    })
                    .setOldController(img_wall_to_place_logo.getController())
                    .build();
            // The placeholder and failure drawables are set on the hierarchy before the controller
            // is attached, so they apply to this request.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(controller1);
        }
        else {
            // Setting a null controller detaches any logo request left from an earlier bind, so an
            // old image or a late callback does not reach this row.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            // This is the fallback display: the destination name shown as text over the model's
            // time-slot drawable instead of a logo image.
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }

        // Fills the pager and its tab indicator with the post's media, passing the holder's
        // current adapter position.
        ViewPagerUtils.setMediaToViewPager(activity,model,getAdapterPosition(),frame_feeds,VP_feeds,tab_layout);

        // A spread post is drawn inside a gray-bordered box, with the sharer's name, avatar, time
        // and optional comment shown in RL_shared above the original content.
        if (model.is_mPostShareFrameVisible()){
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are left 20, top 0, right 20, bottom 20, in pixels. The layout params
            // are a fresh WRAP_CONTENT pair, replacing whatever rl_mailpost had before.
            para.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(para);
            rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(activity,model.getSharedImage(),HIMG_sharedImage);
            // A non-null, non-empty spread comment is shown and cut to 3 lines with a "read more"
            // link. Otherwise the comment view is hidden so a previous post's comment does not
            // remain.
            if (model.getWallSpreadSay()!=null && model.getWallSpreadSay().length()>0){
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(activity,model,txt_spread_status,3,activity.getResources().getString(com.lorrenia.resources.R.string.read_more),true);
            }
            else txt_spread_status.setVisibility(View.GONE);

            if(model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            else{
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If get_mPostShareDate throws for any reason, the raw getSharedDate value is shown
            // instead.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            }
            catch (Exception e){
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        }
        else{
            // An unshared post reverses every change the shared branch makes: zero margins, and
            // background resource 0, which removes the border. Without this, a recycled row could
            // keep the spread styling.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(para);
            rl_mailpost.setBackgroundResource(0);
        }
        // This runs after the visibility settings above, so its choices for IMG_more and
        // IMG_more_shared win. On any screen other than say, postDetails or notification, the say
        // icon is set to unfilled.
        if (!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())){
            IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.unfilled_say);
        }
        else{
            // The filled say icon is set only on the say screen. On postDetails or notification
            // the icon keeps whatever resource it last had.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.say);
            // INVISIBLE hides both menus but keeps their space in the layout, unlike GONE. For
            // example, a screen value of "NOTIFICATION" matches case-insensitively and reaches
            // this line.
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Every registered view routes here, and ItemClickUtils decides the action from the clicked
     * view.
     */
    @Override
    public void onClick(View v) {
        // Relies on the fields stored by the latest setView. The kudo buttons, count views and the
        // kudo/say/spread bar are passed so the handler can change the row's display directly.
        ItemClickUtils.onWallItemClick(v,model,getAdapterPosition(),activity,screen,fragmentManager,kudoOne,kudoTwo,kudoThree,LL_kudo,TXT_kudos,RL_homeWall_kudoSaySpread,wallAdapterListener,kudoOneF,kudoTwoF,kudoThreeF);
    }
}
