/*
 * Binds one wall feed row built from a FeedsModel: post text, author, timing, a place map and
 * destination logo, a media pager and an optional frame that wraps the post as a spread by another
 * user. The constructor looks up every view once; setView then writes the model into them and
 * registers this holder as the click listener for the tappable areas. The map and logo load
 * through Fresco controllers whose listeners hide the matching progress bars when loading ends.
 * Clicks go to ItemClickUtils.onWallItemClick, which reads the model, activity, screen and
 * listener stored by setView, so setView must run before any tap is handled.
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
 * Each click on a registered view reaches the single onClick below, so the holder itself carries
 * no per-view click logic.
 */
public class WillExplurgeSayMediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextViewFont TXT_sharedTime,  TXT_spreads,  TXT_say, TXT_kudos;
    private EmojiTextView TXT_status;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    private ImageView IMG_homeWall_sayClick;
    /**
     * Two sets of kudo buttons are kept; both sets are handed together to WallViewUtils for
     * display and to ItemClickUtils on click, which decide between them.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree;
    private  ShineButton  kudoOneF, kudoTwoF, kudoThreeF;
    private HexagonImageView HIMG_friendImage  ;
    ImageView  IMG_more, IMG_more_shared;
    /**
     * Stored by setView and read later by onClick and ItemClickUtils, so it belongs to the row's
     * current binding.
     */
    private Activity activity;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    RelativeLayout  frame_feeds;


    LinearLayout rl_wall_willGoTo;
    /**
     * Held only to be passed on to ItemClickUtils when a row element is tapped.
     */
    FragmentManager fragmentManager;
    TextViewBoldFont txt_wall_left_months , txt_wall_left_day ;
    LinearLayout  rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    SimpleDraweeView    img_wall_to_place_logo;
    FrameLayout frame_wall_from_place_logo;
    FrameLayout frame_wall_to_place_logo ;
    SimpleDraweeView   img_wall_place_map;
    TextView    txt_wall_to_place_logo;
    ProgressBar pb_wall_to_place_logo, pb_wall_place_map;

    TabLayout tab_layout;
    ViewPager VP_feeds;


    RelativeLayout RL_kudos , RL_spread ,RL_say  ;
    LinearLayout LL_say, LL_kudo,    LL_spread ;

    LinearLayout RL_homeWall_kudoSaySpread;
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    ImageView    img_wall_bucket_left , img_wall_bucket_right;
    ImageView  IMG_lorreniaLevel;

    /**
     * Model of the row's current binding; replaced on every setView call, and read by onClick and
     * by the Fresco callbacks through their captured copy.
     */
    private FeedsModel model;
    /**
     * Screen type name compared against ExPublicEnumVar.ScreenType values at the end of setView
     * and passed to the click handler; starts empty until setView supplies it.
     */
    private String screen = "";
    RelativeLayout rl_mailpost ;
    RelativeLayout RL_shared ;
    private ClickableTextView TXT_sharedName;
    private HexagonImageView HIMG_sharedImage  ;
    private TextViewFont   txt_spread_status;
    RelativeLayout RL_PostContent;

    /**
     * Looks up all child views once when the row is created, so rebinding with setView only
     * changes their content.
     */
    public WillExplurgeSayMediaHolder(@NonNull View itemView) {
        super(itemView);

        TXT_status  = itemView.findViewById(R.id.TXT_status);
        TXT_createdName   = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // The kudo buttons are made non-clickable so taps on them are not consumed by the buttons
        // themselves; kudo taps are taken by LL_kudo and RL_kudos, which route to onClick.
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


        rl_wall_willGoTo  = itemView.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months =  itemView.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day =  itemView.findViewById(R.id.txt_wall_left_day);
        rl_wall_explurge_place =  itemView.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place  =  itemView.findViewById(R.id.frame_wall_explurge_place);
        img_wall_to_place_logo =  itemView.findViewById(R.id.img_wall_to_place_logo);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
        pb_wall_to_place_logo = itemView.findViewById(R.id.pb_wall_to_place_logo);
        pb_wall_place_map = itemView.findViewById(R.id.pb_wall_place_map);

        tab_layout = itemView.findViewById(R.id.tab_layout);
        VP_feeds = itemView.findViewById(R.id.VP_feeds);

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

        IMG_homeWall_sayClick  = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        frame_feeds = itemView.findViewById(R.id.frame_feeds);

        // LinkMovementMethod lets clickable spans inside the name text react to taps; without it
        // the spans set in setView would show but not respond.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Rebinds the recycled row to a new model; because holders are reused, each branch below sets
     * visibility, backgrounds and controllers in both directions rather than only on one path.
     */
    public void setView(Activity activity, final FeedsModel model, final String screen, WallAdapter.WallAdapterListener listener, FragmentManager fragmentManager) {
        this.model = model;
        this.wallAdapterListener = listener;
        this.activity = activity;
        this.screen = screen;
        this.fragmentManager = fragmentManager;


        // Listeners are set on every bind but always point to this holder, so re-registering is
        // harmless and onClick picks up the newest model.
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


        // The source place logo is always hidden and the destination frame shown in this row type.
        frame_wall_from_place_logo.setVisibility(View.GONE);
        frame_wall_to_place_logo.setVisibility(View.VISIBLE);
        // The prebuilt spannable text is used when the post has a hash sign or a non-empty tag
        // list, so hashtags and tagged entities show as spans; otherwise the plain post text is
        // shown.
        if (model.getPostText().contains("#") || ((model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0))) {

            TXT_status.setText(model.get_mSpannableSayString());
        }else{
            TXT_status.setText(model.getPostText());

        }

        // The status view is tagged true before it is handed, with the read-more label, to the
        // StaticMethods layout listener that works on it after layout.
        TXT_status.setTag(true);

        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, activity, model, activity.getResources().getString(com.lorrenia.resources.R.string.read_more));


        // The author name is set as a SPANNABLE buffer so the spans built in the model stay
        // clickable with the movement method set in the constructor.
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());

        // WallViewUtils decides from the model which of the six kudo buttons show the user's
        // current kudo state.
        WallViewUtils.handleKudosSelection(model,kudoOne,kudoTwo,kudoThree,kudoOneF,kudoTwoF,kudoThreeF);

        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());

        // The level badge is a drawable resource id that the model already resolved.
        IMG_lorreniaLevel.setImageResource(model.get_mLorreniaLevel());

        // Months and days left come precomputed as strings from the model; the place section is
        // then forced visible for this row type.
        txt_wall_left_months.setText(model.get_mDiffInMonths());
        txt_wall_left_day.setText(model.get_mDiffInDays());
        rl_wall_explurge_place.setVisibility(View.VISIBLE);

        rl_wall_willGoTo.setVisibility(View.VISIBLE);
        frame_wall_explurge_place.setVisibility(View.VISIBLE);

        // Count groups take their visibility from the model, while the counts below are written
        // only when the total is not the string "0", so a zero total never writes text.
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        if (!model.getTotalPostKudos().equalsIgnoreCase("0")){
            TXT_kudos.setText(model.getTotalPostKudos());
        }

        if (!model.getTotalPostShare().equalsIgnoreCase("0")){
            TXT_spreads.setText(model.getTotalPostShare());
        }
        if (!model.getTotalPostSays().equalsIgnoreCase("0")){
            TXT_say.setText(model.getTotalPostSays());
        }

        // The whole kudo/say/spread bar and the right bucket icon also come from model-supplied
        // visibility and resource values.
        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        rl_wall_bucket_right.setVisibility(View.VISIBLE);
        img_wall_bucket_right.setImageResource(model.get_mRightBucketResource());

        // The author avatar loads through GlideUtil, with the circle user placeholder given for
        // both placeholder drawable arguments.
        GlideUtil.loadBitmapFromPathStates(activity, model.getPostCreatedImage(), com.lorrenia.resources.R.drawable.placeholder_circle_user, com.lorrenia.resources.R.drawable.placeholder_circle_user, HIMG_friendImage);


        // The map's progress bar is shown before the request and is hidden only by the listener
        // below once Fresco reports success or an error.
        pb_wall_place_map.setVisibility(View.VISIBLE);
        ImageRequest imageRequest =
                ImageRequest.fromUri(Uri.parse(model.getWallPlaceMap()));


        // Visibility changes are only logged with the post id; none of the visibility states
        // changes a view.
        ImagePerfDataListener imagePerfDataListener = new ImagePerfDataListener() {
            @Override
            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                MyLog.ShowELog("onImageVisibilityUpdated",model.getPostId()+" "+visibilityState);

                switch (visibilityState) {
                    case VISIBLE:
                        break;
                    case INVISIBLE:
                        break;
                    case UNKNOWN:
                        break;
                }
            }

            @Override
            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                // REQUESTED leaves the spinner up; SUCCESS and ERROR both end loading, so both
                // hide it.
                MyLog.ShowELog("onImageLoadStatusUpdated",model.getPostId()+" "+imageLoadStatus);

                switch (imageLoadStatus) {
                    case REQUESTED:
                        break;
                    case SUCCESS:
                        pb_wall_place_map.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        pb_wall_place_map.setVisibility(View.GONE);
                        break;

                }
            }
        };

        // Passing the view's old controller lets Fresco reuse it when the row is recycled instead
        // of building state from scratch.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setPerfDataListener(imagePerfDataListener)
                .setOldController(img_wall_place_map.getController())
                .build();
        img_wall_place_map.setController(controller);





        // A non-empty place logo switches the destination frame to image mode: background cleared,
        // name text hidden, image and spinner shown until the load finishes.
        if(model.getWallPlaceLogo() !=null && model.getWallPlaceLogo().length() >0) {
            frame_wall_to_place_logo.setBackground(null);
            txt_wall_to_place_logo.setVisibility(View.GONE);
            img_wall_to_place_logo.setVisibility(View.VISIBLE);

            pb_wall_to_place_logo.setVisibility(View.VISIBLE);
            // The request is built from get_mPostPlaceLogo, while the branch is chosen by
            // getWallPlaceLogo; the two model values are read separately.
            ImageRequest imageRequest1 =
                    ImageRequest.fromUri(Uri.parse(model.get_mPostPlaceLogo()));


            ImagePerfDataListener imagePerfDataListener1 = new ImagePerfDataListener() {
                @Override
                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    // As with the map, logo visibility changes are logged and otherwise ignored.
                    MyLog.ShowELog("onImageVisibilityUpdated",model.getPostId()+" "+visibilityState);

                    switch (visibilityState) {
                        case VISIBLE:
                            break;
                        case INVISIBLE:
                            break;
                        case UNKNOWN:
                            break;
                    }
                }

                @Override
                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                    MyLog.ShowELog("onImageLoadStatusUpdated",model.getPostId()+" "+imageLoadStatus);

                    switch (imageLoadStatus) {
                        case REQUESTED:
                            break;
                        case SUCCESS:
                            // A successful logo load only hides the spinner; the image mode set
                            // above stays as it is.
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            break;
                        // This fallback runs later, from Fresco's callback, and writes into the
                        // row's views using the model it captured.
                        case ERROR:
                            // Logo failed to load: show the place name instead
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
                            txt_wall_to_place_logo.setText(model.getToPlace());
                            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                            img_wall_to_place_logo.setVisibility(View.GONE);
                            break;

                    }
                }
            };

            // The old logo controller is passed for reuse, the same way as for the map.
            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest1)
                    .setPerfDataListener(imagePerfDataListener1)
                    .setOldController(img_wall_to_place_logo.getController())
                    .build();


            // Placeholder and failure images share one background drawable and are set before the
            // controller is attached, so they are in place when loading starts.
            img_wall_to_place_logo.getHierarchy().setPlaceholderImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.getHierarchy().setFailureImage(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background);
            img_wall_to_place_logo.setController(controller1);
        }else{
            // Clearing the controller drops any logo request left from an earlier binding of this
            // recycled row, so a stale logo cannot appear over the text fallback.
            img_wall_to_place_logo.setController(null);
            pb_wall_to_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setBackground(model.get_mTimeSlotPlaceDrawable());
            txt_wall_to_place_logo.setText(model.getToPlace());
            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
            img_wall_to_place_logo.setVisibility(View.GONE);
        }
        // Media goes into the ViewPager and TabLayout through ViewPagerUtils, keyed by the adapter
        // position at bind time.
        ViewPagerUtils.setMediaToViewPager(activity,model, this.getAdapterPosition() ,frame_feeds,VP_feeds, tab_layout);



        // A spread post wraps the content in a gray bordered box with 20 pixel margins on the
        // left, right and bottom and shows the sharer's header; a plain post resets the margins to
        // zero and removes the background, undoing any earlier spread binding.
        if (model.is_mPostShareFrameVisible()){
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.drawable.wall_box_gray_border);

            GlideUtil.loadBitmapFromDataHexagon(activity,model.getSharedImage(),HIMG_sharedImage);


            // The sharer's own comment is shown only when it is non-empty, and is then passed to
            // the resizable text helper with 3 and the read-more label.
            if(model.getWallSpreadSay() !=null && model.getWallSpreadSay().length() >0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());

                StaticMethods.makeTextViewResizableV1(activity, model, txt_spread_status, 3, activity.getResources().getString(com.lorrenia.resources.R.string.read_more), true);
            }else{
                txt_spread_status.setVisibility(View.GONE);
            }

            // Both outcomes hide the main menu icon and show the shared-post menu icon.
            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If building the formatted share date throws, the raw shared date from the model is
            // shown instead.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            }catch (Exception e){
                TXT_sharedTime.setText(model.getSharedDate());
            }

            // Like the author name, the sharer line is set as a SPANNABLE buffer so its spans stay
            // tappable.
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);
        }else{
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(0);
        }




        // This block runs last and so overrides the menu icon visibility chosen above. Outside the
        // say, postDetails and notification screens the say icon is the unfilled one; on those
        // three screens both menu icons become INVISIBLE, keeping their space, and only the say
        // screen switches to the filled say icon.
        if (!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())&&!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())&&!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()))
            IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.unfilled_say);
        else {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()))
                IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.say);
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Every registered view lands here; ItemClickUtils tells the views apart and gets the kudo
     * buttons, counts and bar so it can update them in place. getAdapterPosition is read at tap
     * time, so it returns the row's current position, or RecyclerView.NO_POSITION if the row is no
     * longer in the adapter.
     */
    @Override
    public void onClick(View view) {
        ItemClickUtils.onWallItemClick(view, model, this.getAdapterPosition(), activity, screen, fragmentManager, kudoOne,kudoTwo ,kudoThree  ,LL_kudo ,TXT_kudos , RL_homeWall_kudoSaySpread, wallAdapterListener,  kudoOneF,kudoTwoF ,kudoThreeF);
    }


}
