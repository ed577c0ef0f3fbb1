/*
 * Binds one wall-feed post, with destination, place map and a month and day countdown, into a
 * recycled RecyclerView row and sends every tap on it to a shared click handler. The constructor
 * looks up all child views once. setView runs on each bind: it stores the model, activity, screen,
 * listener and FragmentManager in fields, then sets every text, image and visibility from the
 * FeedsModel. onClick reads those same fields, so setView must have run before any click arrives.
 * The place map and the destination logo load through Fresco controllers whose load-status
 * callbacks hide their progress bars, and the logo falls back to the place name if it fails to
 * load.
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
 * The holder is itself the click listener for all its tappable views, so one onClick serves them
 * all; ItemClickUtils tells them apart by the View passed in.
 */
public class WillExplurgeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Null until the first setView call; each bind replaces it, and onClick hands it to
     * ItemClickUtils with the adapter position.
     */
    private FeedsModel model;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    private EmojiTextView TXT_status;
    private ClickableTextView TXT_createdName;
    /**
     * Starts empty and is replaced by setView's argument, which is compared case-insensitively
     * with ScreenType names to choose the say icon and whether the more buttons show.
     */
    private String screen = "";
    private TextViewFont TXT_postTime;
    /**
     * The three kudo ShineButtons have their clicks turned off in the constructor, so their look
     * is set only through WallViewUtils and ItemClickUtils, which receive them as arguments.
     */
    private ShineButton kudoOne;
    private ShineButton kudoTwo;
    private ShineButton kudoThree;

    /**
     * A second set of three ShineButtons, handled the same way and passed alongside the first set
     * wherever kudos are updated.
     */
    private ShineButton kudoOneF;
    private ShineButton kudoTwoF;
    private ShineButton kudoThreeF;

    private HexagonImageView HIMG_friendImage;
    ImageView IMG_more;
    ImageView IMG_more_shared;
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

    ProgressBar pb_wall_to_place_logo;
    ProgressBar pb_wall_place_map;
    //kudos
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

    private Activity activity;
    FragmentManager fragmentManager;

    /**
     * findViewById returns null for an id missing from the inflated layout, so a layout without
     * any of the kudo ids would make the setClickable calls below throw during construction. The
     * lookups happen once per holder, not once per bind.
     */
    public WillExplurgeHolder(@NonNull View itemView) {
        super(itemView);

        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);

        // With clicks off, a tap on a kudo button does not reach the button itself, and its
        // selected state changes only through the utility calls.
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
        IMG_more=itemView.findViewById(R.id.IMG_more);
        IMG_more_shared=itemView.findViewById(R.id.IMG_more_shared);
        rl_wall_willGoTo = itemView.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = itemView.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = itemView.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place = itemView.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = itemView.findViewById(R.id.frame_wall_explurge_place);

        txt_wall_left_months_vp = itemView.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = itemView.findViewById(R.id.txt_wall_left_day_vp);
        img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);

        pb_wall_to_place_logo=itemView.findViewById(R.id.pb_wall_to_place_logo);
        pb_wall_place_map=itemView.findViewById(R.id.pb_wall_place_map);
        //kudos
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
        rl_mailpost=itemView.findViewById(R.id.rl_mailpost);


        RL_shared=itemView.findViewById(R.id.RL_shared);
        TXT_sharedName=itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage=itemView.findViewById(R.id.HIMG_sharedImage);
        txt_spread_status=itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime=itemView.findViewById(R.id.TXT_sharedTime);
        RL_PostContent=itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick=itemView.findViewById(R.id.IMG_homeWall_sayClick);

        // LinkMovementMethod makes clickable spans in the name texts respond to taps; without it,
        // spans set through the SPANNABLE buffer in setView would show but not react.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }

   /**
    * Holders are recycled, so this method sets every view it touches on each bind. Branches that
    * hide a view in one case show it in another, so state from the row's previous post does not
    * carry over.
    */
   public void setView(Activity activity, final FeedsModel model, String screen, WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager=fragmentManager;

        // Setting the listener again on each bind only replaces the earlier one with the same
        // holder, so repeated binds do not stack handlers.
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

        // This post type shows only the destination logo slot; the origin slot is always hidden
        // here.
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);

        // BufferType.SPANNABLE keeps the builder's spans so the movement method set in the
        // constructor can act on them.
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());

        // WallViewUtils decides from the model which kudo buttons in both sets show as selected.
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);

        // for more
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        // These model-driven visibilities are not final: the shared-post branch and the screen
        // check further down write IMG_more and IMG_more_shared again, and the last write wins.
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());
        // The countdown strings come from the model as they are; no date arithmetic is done here.
        txt_wall_left_months.setText(model.get_mDiffInMonths());
        txt_wall_left_day.setText(model.get_mDiffInDays());
        rl_wall_explurge_place.setVisibility(View.VISIBLE);
        rl_wall_willGoTo.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);
        // The kudo, spread and say counters take their visibility from the model, which is what
        // hides a counter whose total is zero.
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        // A total equal to "0" (ignoring case) leaves the text view unchanged. For example, a post
        // with "3" kudos sets "3", and one with "0" skips the call.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(model.getTotalPostKudos());

        if (!model.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(model.getTotalPostShare());
        if (!model.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(model.getTotalPostSays());
        // The model also decides whether the whole kudo, say and spread bar is shown.
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        /// from bottom side
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        // The right bucket is always shown, and its icon resource comes from the model.
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());

        String postCreatedImage = model.getPostCreatedImage();
        // The same circle placeholder is used while loading and on failure, so a missing author
        // image leaves the placeholder in place.
        GlideUtil.loadBitmapFromPathStates(activity, postCreatedImage, R.drawable.placeholder_circle_user, R.drawable.placeholder_circle_user, HIMG_friendImage);

        // The spinner is shown before the request starts. Only the SUCCESS and ERROR callbacks
        // below hide it, so any other status leaves it spinning.
        pb_wall_place_map.setVisibility(View.VISIBLE);
            // The map URL string is parsed with Uri.parse and wrapped in a Fresco request for the
            // map view.
            ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));
            // setOldController hands Fresco the controller that the recycled view already holds,
            // so the builder can reuse it rather than start from scratch.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // Logs the post id with each status change.
                            MyLog.ShowELog("onImageLoadStatusUpdated",model.getPostId()+" "+imageLoadStatus);
                            // The switch has no default, so statuses other than the three named
                            // ones do nothing here beyond the log line above.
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
                            // The visibility callback only logs; none of its cases changes a view.
                            MyLog.ShowELog("onImageVisibilityUpdated",model.getPostId()+" "+visibilityState);
                            switch (visibilityState)
                            {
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
            // Attaching the controller starts the map load for this bind.
            img_wall_place_map.setController(controller);

        // to logo image/place name
        if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
            // Clears any slot drawable left by an earlier text fallback on this recycled row, so
            // it does not show behind the logo.
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);
            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            // The request URL comes from get_mPostPlaceLogo, while the check above uses
            // getWallPlaceLogo.
            ImageRequest imageRequest1 = ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));
            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest1)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            MyLog.ShowELog("onImageLoadStatusUpdated", model.getPostId()+" "+imageLoadStatus);
                            switch (imageLoadStatus) {
                                case UNKNOWN:
                                    break;
                                case SUCCESS:
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                                case ERROR:
                                    // fall back to the place name on the slot background
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                   // On a load error the slot switches to the same text layout as
                                   // the else branch: slot drawable background, place name
                                   // visible, image hidden.
                                   frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                                   txt_wall_to_place_logo.setText(model.getToPlace());
                                   txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                   img_wall_to_place_logo.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                            MyLog.ShowELog("onImageVisibilityUpdated",model.getPostId()+" "+visibilityState);

                            switch (visibilityState)
                            {
                                case UNKNOWN:
                                    break;
                                case VISIBLE:
                                    break;
                                case INVISIBLE:
                                    break;
                            }


                        }
                    })
                    .setOldController(img_wall_to_place_logo.getController())
                    .build();
            // Both the placeholder and the failure image use the same background drawable, so the
            // slot looks the same while loading and after an error, until the ERROR callback swaps
            // in the text layout.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(R.drawable.draw_lorrenia_placeholder_background);
            // Placeholder and failure images are set on the hierarchy before the controller is
            // attached, so they are in place when the load begins.
            img_wall_to_place_logo.setController(controller1);
        } else {
            // Removing the controller drops any request left from the post previously bound to
            // this view, since the image view is hidden in this branch.
            img_wall_to_place_logo.setController(null);
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
            pb_wall_to_place_logo.setVisibility(View.GONE);
        }
        // When the model flags a shared post, the original post is drawn inside a gray-bordered
        // inset box under a sharer header.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            /// set margin of main post
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the inset is 20 px on the left, right and bottom
            // whatever the screen density.
            params1.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(params1);
            /// set background of main post
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

            // set shared view
            GlideUtil.loadBitmapFromDataHexagon(activity, model.getSharedImage(), HIMG_sharedImage);

            // check spread text visibility
            if(model.getWallSpreadSay()!=null && model.getWallSpreadSay().length()>0){
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                // Runs only when the spread text is non-empty. It passes the activity, model, text
                // view, the value 3, the read-more label and true to StaticMethods, after the full
                // text has been set.
                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(R.string.read_more), true);
            }
            else
                txt_spread_status.setVisibility(View.GONE);

            if(model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            else
            {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }

            // If get_mPostShareDate throws, the share time falls back to the raw value from
            // getSharedDate.
            try{
                TXT_sharedTime.setText(model.get_mPostShareDate());
            }
            catch (Exception e){
                // set share date
                TXT_sharedTime.setText(model.getSharedDate());
            }


            // set shared content
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        }
        else
        {
            // Resets what the shared branch changed: the header is hidden, the margins go back to
            // zero, and resource 0 removes the border background. Without this, a recycled row
            // would keep the previous post's shared styling.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            /// set margin of main post
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params1);
            /// set background of main post
            rl_mailpost.setBackgroundResource(0);
        }



        // wall is with transparent say button
        if(screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())||screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
                ||screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())){
            // Reached on the say, postDetails and notification screens. Only the say screen gets
            // the filled say icon; the other two keep whatever icon the view already had.
            if(screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            // INVISIBLE hides both more buttons but keeps their space in the layout, and it
            // overrides the visibilities set earlier in this method.
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        }
        else
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);

    }

    /**
     * Every registered view routes here. getAdapterPosition returns RecyclerView.NO_POSITION while
     * the holder has no settled position, and that value is passed on as it is.
     */
    @Override
    public void onClick(View v) {
    // Passes the fields stored by setView together with both kudo button sets, the kudo row, the
    // kudo count text and the action bar, so the utility can update kudo state directly in this
    // row.
    ItemClickUtils.onWallItemClick(v,model,getAdapterPosition(),activity,screen,fragmentManager ,kudoOne,kudoTwo,kudoThree,LL_kudo,TXT_kudos,RL_homeWall_kudoSaySpread,wallAdapterListener,kudoOneF,kudoTwoF,kudoThreeF);

    }
}
