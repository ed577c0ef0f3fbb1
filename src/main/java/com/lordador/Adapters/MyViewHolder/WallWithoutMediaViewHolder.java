/*
 * Binds one feed post that has no media into a RecyclerView row and reacts to taps on that row.
 * The constructor looks up every view once. setItem must run before any tap, because it stores the
 * context, the FeedsModel and the adapter listener that the click path reads, and it registers the
 * holder as click listener only when the post id is non-empty. setItem fills the kudos stars,
 * level badge, linked name and status text, counters, the shared-post frame, the layout for each
 * post type, the Glide-loaded place logos, the map and the bucket icons. Taps go through onClick
 * to clickListener, which opens maps or logos, cycles kudos through addKudo with a delayed send,
 * flips bucket icons or forwards the tap to the adapter listener.
 */
package com.lordador.Adapters.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.ClickableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MapsActivity;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as the View.OnClickListener for every tappable view in the row, so a single
 * clickListener tells the taps apart by view id.
 */
public class WallWithoutMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout LL_say;
    ImageView IMG_lorreniaLevel;
    LinearLayout LL_kudo, LL_spread;

    ClickableTextView TXT_createdName;
    TextViewFont TXT_sharedTime;


    ClickableTextView TXT_sharedName;
    HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    TextViewFont TXT_status;
    ImageView IMG_homeWall_kudos, IMG_homeWall_say, IMG_spread;
    RelativeLayout RL_spread;
    TextViewFont TXT_postTime;
    TabLayout tab_layout;
    TextViewFont TXT_spreads, TXT_say, TXT_kudos;
    ImageView kudoOne, kudoTwo, kudoThree;
    RelativeLayout RL_kudos, RL_shared, RL_PostContent, rl_mailpost, rl_homeWall_status, RL_say;
    ImageView IMG_more;

    LinearLayout wall;

    LinearLayout RL_homeWall_kudoSaySpread;
    FeedsModel feedsModel;
    ImageView IMG_more_shared;
    /**
     * Compared case-insensitively with the say, postDetails and notification ScreenType names,
     * both to hide the overflow icons and to stop RL_shared and RL_PostContent taps from opening
     * the post list.
     */
    String screen = "";
    RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;

    ImageView IMG_homeWall_sayClick;
    Context mContext;
    TextViewFont TXT_PostUpdateStatus;


    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    ImageView img_wall_place_map;
    ImageView img_wall_from_place_logo, img_wall_to_place_logo;
    /**
     * Holds the post string with every "from" removed; the shared branch of setItem builds the
     * spread name text from it, and it is "" after a failure in the name step.
     */
    String postString;
    String postString2;
    String postType;
    /**
     * Written by addKudo and read by the delayed runnable when it fires, so the request carries
     * the values of the latest tap, not those of the tap that scheduled it.
     */
    int finalGivenKudos = 0, finalTotalKudos = 0;
    TextViewFont txt_spread_status;
    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months, txt_wall_left_day;
    LinearLayout rl_wall_willGoToVP;
    TextViewBoldFont txt_wall_left_months_vp, txt_wall_left_day_vp;

    ImageView img_wall_bucket_left, img_wall_bucket_right;
    TextViewBoldFont txt_wall_bucket_alert_from;
    PostAdapterFinal.PostAdapterListener postAdapterListener;
    FrameLayout frame_wall_from_place_logo, frame_wall_to_place_logo;
    TextView txt_wall_to_place_logo, txt_wall_from_place_logo;
    RelativeLayout RL_PostFeed;
    /**
     * Created together on the first kudos tap; mHandler holds the pending kudos send so a later
     * tap can cancel it.
     */
    android.os.Handler mHandler = null, mHandler2 = null;


    /**
     * Released and replaced in clickListener on each tap that gets past the keyboard check.
     */
    MediaPlayer mediaPlayer;
    /**
     * Taken from rl_mailpost the first time a shared post is bound to this holder, so a later
     * non-shared bind of the recycled row can put back the layout it had before the shared margins
     * were applied.
     */
    private ViewGroup.LayoutParams mailPostDefaultParams;

    public CardView cardView;
    View V_homeWall_line;
    ProgressBar pb_wall_from_place_logo, pb_wall_to_place_logo;

    /**
     * The screen value is kept for the whole life of the holder; every later bind and tap uses it.
     */
    public WallWithoutMediaViewHolder(View view, String screen) {
        super(view);

        this.screen = screen;

        MyLog.ShowDebuggerLog("setItem", "--- START Initialize Variable");

        LL_say = view.findViewById(R.id.LL_say);
        IMG_lorreniaLevel = view.findViewById(R.id.IMG_lorreniaLevel);
        LL_kudo = view.findViewById(R.id.LL_kudo);
        LL_spread = view.findViewById(R.id.LL_spread);

        TXT_createdName = view.findViewById(R.id.TXT_createdName);
        TXT_sharedTime = view.findViewById(R.id.TXT_sharedTime);
        TXT_sharedName = view.findViewById(R.id.TXT_sharedName);

        HIMG_friendImage = view.findViewById(R.id.HIMG_friendImage);
        HIMG_sharedImage = view.findViewById(R.id.HIMG_sharedImage);

        TXT_status = view.findViewById(R.id.TXT_status);

        IMG_homeWall_kudos = view.findViewById(R.id.IMG_homeWall_kudos);
        IMG_homeWall_say = view.findViewById(R.id.IMG_homeWall_say);
        IMG_spread = view.findViewById(R.id.IMG_spread);
        RL_spread = view.findViewById(R.id.RL_spread);


        TXT_postTime = view.findViewById(R.id.TXT_postTime);
        tab_layout = view.findViewById(R.id.tab_layout);

        TXT_spreads = view.findViewById(R.id.TXT_spreads);
        TXT_say = view.findViewById(R.id.TXT_say);
        TXT_kudos = view.findViewById(R.id.TXT_kudos);

        kudoOne = view.findViewById(R.id.kudoOne);
        kudoTwo = view.findViewById(R.id.kudoTwo);
        kudoThree = view.findViewById(R.id.kudoThree);

        RL_kudos = view.findViewById(R.id.RL_kudos);
        RL_shared = view.findViewById(R.id.RL_shared);
        RL_PostContent = view.findViewById(R.id.RL_PostContent);

        rl_mailpost = view.findViewById(R.id.rl_mailpost);
        rl_homeWall_status = view.findViewById(R.id.rl_homeWall_status);

        RL_say = view.findViewById(R.id.RL_say);
        IMG_more = view.findViewById(R.id.IMG_more);


        wall = view.findViewById(R.id.wall);
        wall.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        RL_homeWall_kudoSaySpread = view.findViewById(R.id.RL_homeWall_kudoSaySpread);
        IMG_more_shared = view.findViewById(R.id.IMG_more_shared);
        rl_wall_bucket_left = view.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = view.findViewById(R.id.rl_wall_bucket_right);

        IMG_homeWall_sayClick = view.findViewById(R.id.IMG_homeWall_sayClick);
        TXT_PostUpdateStatus = view.findViewById(R.id.TXT_postUpdateStatus);

        rl_wall_explurge_place = view.findViewById(R.id.rl_wall_explurge_place);
        frame_wall_explurge_place = view.findViewById(R.id.frame_wall_explurge_place);
        img_wall_place_map = view.findViewById(R.id.img_wall_place_map);
        img_wall_from_place_logo = view.findViewById(R.id.img_wall_from_place_logo);
        img_wall_to_place_logo = view.findViewById(R.id.img_wall_to_place_logo);
        txt_spread_status = view.findViewById(R.id.txt_spread_status);

        rl_wall_willGoTo = view.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = view.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = view.findViewById(R.id.txt_wall_left_day);

        rl_wall_willGoToVP = view.findViewById(R.id.rl_wall_willGoTo_vp);
        txt_wall_left_months_vp = view.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = view.findViewById(R.id.txt_wall_left_day_vp);

        img_wall_bucket_left = view.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = view.findViewById(R.id.img_wall_bucket_right);
        txt_wall_bucket_alert_from = view.findViewById(R.id.txt_wall_bucket_alert_from);
        frame_wall_from_place_logo = view.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = view.findViewById(R.id.frame_wall_to_place_logo);
        txt_wall_to_place_logo = view.findViewById(R.id.txt_wall_to_place_logo);
        txt_wall_from_place_logo = view.findViewById(R.id.txt_wall_from_place_logo);

        RL_PostFeed = view.findViewById(R.id.RL_PostFeed);
        V_homeWall_line = view.findViewById(R.id.V_homeWall_line);
        pb_wall_from_place_logo = view.findViewById(R.id.pb_wall_from_place_logo);
        pb_wall_to_place_logo = view.findViewById(R.id.pb_wall_to_place_logo);


        MyLog.ShowDebuggerLog("setItem", " ---  END Initialize Variable ");


        cardView = view.findViewById(R.id.cardView);
    }


    /**
     * Called on every bind of a recycled row, so each view it touches is set on both sides of
     * every branch where possible. The context, model and listener stored first are what the click
     * handlers and addKudo use later. When the post id is null or empty, nothing else runs and the
     * row keeps the content and listeners of its previous bind.
     */
    public void setItem(Context mContext, FeedsModel feedsModel, PostAdapterFinal.PostAdapterListener postAdapterListener) {


        this.mContext = mContext;

        this.feedsModel = feedsModel;

        this.postAdapterListener = postAdapterListener;


        MyLog.ShowDebuggerLog("setItem", " ------------------- START -------------------" + feedsModel.getPostId() + " PostType " + feedsModel.getPostType());
        MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start");
        if (feedsModel.getPostId() != null && feedsModel.getPostId().length() > 0) {
            IMG_more.setOnClickListener(this);
            RL_say.setOnClickListener(this);
            IMG_more_shared.setOnClickListener(this);
            IMG_spread.setOnClickListener(this);
            IMG_homeWall_kudos.setOnClickListener(this);
            TXT_spreads.setOnClickListener(this);
            TXT_kudos.setOnClickListener(this);
            TXT_say.setOnClickListener(this);
            IMG_homeWall_say.setOnClickListener(this);
            HIMG_sharedImage.setOnClickListener(this);
            HIMG_friendImage.setOnClickListener(this);
            RL_shared.setOnClickListener(this);
            RL_PostContent.setOnClickListener(this);
            TXT_sharedName.setOnClickListener(this);
            RL_spread.setOnClickListener(this);
            RL_kudos.setOnClickListener(this);
            wall.setOnClickListener(this);
            img_wall_place_map.setOnClickListener(this);
            frame_wall_from_place_logo.setOnClickListener(this);
            frame_wall_to_place_logo.setOnClickListener(this);
            rl_wall_bucket_left.setOnClickListener(this);
            rl_wall_bucket_right.setOnClickListener(this);


            String KudosGiven = feedsModel.getKudoGiven();
            String TokenKey = BaseActivity.TOKENKEY;


            // The sharer gets both overflow icons, while the creator and everyone else get only
            // IMG_more. Later steps can change this: a shared post hides IMG_more, and the say,
            // postDetails and notification screens make both icons invisible.
            if (TokenKey.equalsIgnoreCase(feedsModel.getSharedToken())) {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else if (TokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.GONE);

            } else {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.GONE);
            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start Set Kudos");

            // Any value other than 1 to 3, including "0" and null, clears all three star icons.
            if (KudosGiven == null) {
                KudosGiven = "";
            }
            if (KudosGiven != null) {

                if (KudosGiven.equalsIgnoreCase("1")) {
                    kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                } else if (KudosGiven.equalsIgnoreCase("2")) {
                    kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                    kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                } else if (KudosGiven.equalsIgnoreCase("3")) {
                    kudoThree.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                    kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                    kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                } else {
                    kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                }
            }

            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End Set Kudos");

            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start set Level");
            // Level "0" or null shows the cobalt mipmap, "1" silver, "2" gold and "3" the explurge
            // mipmap. Any other value sets no image, so the icon from the row's previous bind
            // stays.
            String explurgeLevel = feedsModel.getExplurgeLevel();
            if (explurgeLevel == null) {

                IMG_lorreniaLevel.setImageResource(com.lorrenia.resources.R.mipmap.cobalt);
            } else if (explurgeLevel.equalsIgnoreCase("0")) {
                IMG_lorreniaLevel.setImageResource(com.lorrenia.resources.R.mipmap.cobalt);
            } else if (explurgeLevel.equalsIgnoreCase("1")) {
                IMG_lorreniaLevel.setImageResource(com.lorrenia.resources.R.mipmap.silver);
            } else if (explurgeLevel.equalsIgnoreCase("2")) {
                IMG_lorreniaLevel.setImageResource(com.lorrenia.resources.R.mipmap.gold);
            } else if (explurgeLevel.equalsIgnoreCase("3")) {
                IMG_lorreniaLevel.setImageResource(com.lorrenia.resources.R.mipmap.explurge);
            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End set Level");


            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Set Post Item Text");


            // The creator's picture goes into the hexagon view through GlideUtil, using the stored
            // context.
            GlideUtil.loadBitmapFromDataHexagon(this.mContext, feedsModel.getPostCreatedImage(), this.HIMG_friendImage);
            try {
                // Removes every occurrence of "from", including inside words. A null post string
                // throws here; the catch then blanks postString and the name text, and the
                // movement method is skipped.
                postString = feedsModel.getPostString().replaceAll("from", "");
                postString2 = feedsModel.getPostString2();
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Thread for String Builder");
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + "Start Thread for String Builder run");

                postType = feedsModel.getPostType();

                // The name line is a SpannableStringBuilder already held on the model.
                // LinkMovementMethod is set after it so the clickable spans inside it react to
                // touches.
                SpannableStringBuilder ssb = feedsModel.getSpannableStringBuilder();
                TXT_createdName.setText(ssb, TextView.BufferType.SPANNABLE);
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Thread for String Builder");

                TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());

                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Thread for String Builder");
            } catch (Exception e) {
                postString = "";
                TXT_createdName.setText("");
            }

            // Failures in date conversion are swallowed, leaving an empty text or the plain
            // duration. The update suffix is appended only when the update status is "1".
            TXT_postTime.setText("");
            try {
                TXT_postTime.setText(MyDateTimeUtils.convertDateToDuration(feedsModel.getCreatedDate()).trim());
                if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {
                    // Resulting text has the shape "<created duration> <update_text> <duration
                    // since update>". A null update status throws after the first text is set, so
                    // the plain duration stays.
                    TXT_postTime.setText(TXT_postTime.getText().toString() + " " + mContext.getResources().getString(com.lorrenia.resources.R.string.update_text) + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(feedsModel.getUpdatedDate()));
                }
            } catch (Exception e) {
            }

            // getPostText() must not be null. When it is empty, the status views are hidden.
            if (!feedsModel.getPostText().equalsIgnoreCase("")) {
                TXT_status.setVisibility(View.VISIBLE);
                rl_homeWall_status.setVisibility(View.VISIBLE);
                // Spans are built only when the text has a '#' or the model carries tag entities.
                // Otherwise plain text is set and the movement method is left as an earlier bind
                // of this view set it.
                if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)) {

                    ArrayList<int[]> hashtagSpans = new ArrayList<>();
                    SpannableString WordtoSpan = new SpannableString(feedsModel.getPostText());
                    if (feedsModel.getPostText().contains("#")) {
                        // Example: "Trip #goa and #beach_2" gives the spans [5, 9] and [14, 22],
                        // end exclusive, and each one gets a Hashtag click span.
                        hashtagSpans.addAll(getSpans(feedsModel.getPostText(), '#'));
                        setSpanCommentHasTag(WordtoSpan, hashtagSpans, "#");
                    }

                    if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                        // Mention ranges come from the server's tag positions and lengths, not
                        // from scanning the text for '@'.
                        setSpanCommentMentionTag(WordtoSpan, feedsModel.getTagEntityModelList(), "@");
                    }
                    MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());


                    TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
                    TXT_status.setText(WordtoSpan);

                } else {
                    TXT_status.setText(feedsModel.getPostText());
                }
                TXT_status.setTag(true);
                StaticMethods.txtStatusGlobalLayoutListener(TXT_status, mContext, feedsModel, mContext.getResources().getString(com.lorrenia.resources.R.string.read_more));
            } else {
                TXT_status.setVisibility(View.GONE);
                rl_homeWall_status.setVisibility(View.GONE);
            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Set Post Item Text");
            // The counter bar shows when at least one of the kudos, spread and say counts differs
            // from "0". These are string comparisons, so each count must be non-null. Example:
            // kudos "0", spreads "2", says "0" shows only the spread counter, and the bar is
            // visible.
            boolean flag = false;

            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                flag = true;

                LL_kudo.setVisibility(View.VISIBLE);
                TXT_kudos.setText(feedsModel.getTotalPostKudos());
            } else {
                LL_kudo.setVisibility(View.GONE);
            }


            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                flag = true;
                LL_spread.setVisibility(View.VISIBLE);
                TXT_spreads.setText(feedsModel.getTotalPostShare());

            } else {
                LL_spread.setVisibility(View.GONE);
            }

            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                flag = true;
                LL_say.setVisibility(View.VISIBLE);
                TXT_say.setText(feedsModel.getTotalPostSays());


            } else {
                LL_say.setVisibility(View.GONE);
            }

            if (flag) {
                RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);

            } else {
                RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
            }


            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Set Post Spread Item Text");
            // A share status of "1" marks a shared post. The sharer frame shows, the spread
            // counter is hidden even when non-zero, and the inner post box gets a gray border and
            // margins.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                IMG_more.setVisibility(View.GONE);
                RL_shared.setVisibility(View.VISIBLE);
                LL_spread.setVisibility(View.GONE);

                // Captured only once per holder, before the first replacement, so the value kept
                // is the layout's own params and not the shared ones.
                if (mailPostDefaultParams == null) {
                    mailPostDefaultParams = rl_mailpost.getLayoutParams();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in raw pixels, not dp. The non-shared branch restores the layout
                // params the view had before any shared bind.
                params.setMargins(20, 0, 20, 20);
                rl_mailpost.setLayoutParams(params);

                rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.drawable.wall_box_gray_border);

                GlideUtil.loadBitmapFromDataHexagon(this.mContext, feedsModel.getSharedImage(), this.HIMG_sharedImage);
                // The sharer's own text shows only when non-empty. A null or empty value hides the
                // view, so stale text from a recycled row is never shown.
                if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                    txt_spread_status.setVisibility(View.VISIBLE);
                    txt_spread_status.setText(feedsModel.getWallSpreadSay());
                    // Only spread texts longer than 200 characters go to makeTextViewResizable,
                    // with 3 and the read_more string; shorter texts are shown whole.
                    if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 200) {
                        StaticMethods.makeTextViewResizable(mContext, txt_spread_status, 3, mContext.getResources().getString(com.lorrenia.resources.R.string.read_more), true);
                    }
                } else {
                    txt_spread_status.setVisibility(View.GONE);
                }

                // Whether or not the viewer created the original post, a shared post ends with
                // IMG_more gone and IMG_more_shared visible, unless the screen check below
                // overrides it.
                if (TokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                    IMG_more.setVisibility(View.GONE);
                    IMG_more_shared.setVisibility(View.VISIBLE);
                } else if (!TokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                    IMG_more.setVisibility(View.GONE);
                    IMG_more_shared.setVisibility(View.VISIBLE);
                }

                try {
                    // If the conversion throws, the raw shared date string is shown instead of a
                    // duration.
                    TXT_sharedTime.setText(MyDateTimeUtils.convertDateToDuration(feedsModel.getSharedDate()));
                } catch (Exception e) {
                    TXT_sharedTime.setText(feedsModel.getSharedDate());
                }


                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start for Spread String Builder");

                SpannableStringBuilder spannableString;


                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start for ThreadFor Load Image run");


                // Built from postString, so the "from" removal above applies here too, and after a
                // failed name step the text is made from "".
                spannableString = CommonMethods.makeClickablePostSpreadString(mContext, postString, feedsModel);


                TXT_sharedName.setText(spannableString, TextView.BufferType.SPANNABLE);

                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End for Spread String Builder");

            } else {

                // The non-shared path makes the box background transparent. It restores the saved
                // params only when an earlier shared bind captured them; a holder never bound to a
                // shared post keeps its layout as it was inflated.
                rl_mailpost.setBackgroundResource(com.lorrenia.resources.R.color.transparent_white);
                if (mailPostDefaultParams != null) {
                    rl_mailpost.setLayoutParams(mailPostDefaultParams);
                }


                RL_shared.setVisibility(View.GONE);
                IMG_more.setVisibility(View.VISIBLE);

            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Set Post Spread Item Text");



            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start for Without Image Post");

            // Only the with-say type hides RL_PostFeed and the level icon. Both are shown first
            // so that every other type makes them visible again.
            RL_PostFeed.setVisibility(View.VISIBLE);
            IMG_lorreniaLevel.setVisibility(View.VISIBLE);
            // A with-image post shows no place frame and no countdown rows; rl_wall_explurge_place
            // is settled further down.
            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                frame_wall_explurge_place.setVisibility(View.GONE);
                rl_wall_willGoTo.setVisibility(View.GONE);
                rl_wall_willGoToVP.setVisibility(View.GONE);


            } else if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

                // A will-go-to post shows a countdown of months and days to the post's future
                // date, inside the place frame.
                rl_wall_willGoTo.setVisibility(View.VISIBLE);
                rl_wall_willGoToVP.setVisibility(View.GONE);
                frame_wall_explurge_place.setVisibility(View.VISIBLE);

                // birth is set to the future date of the post. currentCal is set to today at
                // midnight, because formatting now as dd-MM-yyyy and parsing it back drops the
                // time; the three zero adds change nothing.
                Calendar birth = Calendar.getInstance();

                Calendar currentCal = Calendar.getInstance();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");


                // All three stay 0 if parsing fails, so the countdown then reads "00" and "00".
                int diffInDate = 0, numberOfMonths = 0, numberOfDays = 0;
                try {
                    Date birthDate = simpleDateFormat.parse(feedsModel.getPostFutureDate());
                    birth.setTime(birthDate);


                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date dateCurrentCallender = new Date();
                    String formattedDate = sdf.format(dateCurrentCallender);
                    try {
                        currentCal.setTime(sdf.parse(formattedDate));

                        currentCal.add(Calendar.HOUR, 0);
                        currentCal.add(Calendar.MINUTE, 0);
                        currentCal.add(Calendar.SECOND, 0);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Whole days between midnight today and the future time, truncated toward
                    // zero. Example: from day 20 of a month to day 5 two months later, with a
                    // 30-day month in between, gives 10 + 30 + 5 = 45.
                    diffInDate = (int) TimeUnit.DAYS.convert((birth.getTimeInMillis() - currentCal.getTimeInMillis()), TimeUnit.MILLISECONDS);

                    // A future date already in the past shows 00 months and 00 days, not a
                    // negative countdown.
                    if (diffInDate < 0) {
                        diffInDate = 0;
                        numberOfMonths = 0;
                        numberOfDays = 0;
                    } else {
                        MyLog.ShowELog("difInDate", "" + diffInDate);
                        // 30.417 is used as the average month length in days. Example: 45 days
                        // gives about 1.479 months.
                        double monthInDecimal = (double) diffInDate / 30.417;
                        MyLog.ShowELog("monthInDecimal", "" + monthInDecimal);

                /* Calculation For MONTHS
                  ============================================== */
                        int yearDiff = birth.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR);
                        // Within the same year, months are the plain difference of month fields;
                        // across a year boundary the truncated decimal months replace it. Example:
                        // target two months ahead in the same year gives 2.
                        numberOfMonths = birth.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH);

                        if (yearDiff > 0) {
                            numberOfMonths = (int) monthInDecimal;
                        }

                /* Calculation For DAYS
                  ============================================== */
                        numberOfDays = birth.get(Calendar.DAY_OF_MONTH) - currentCal.get(Calendar.DAY_OF_MONTH);

                        // Only a negative day-of-month difference changes the plain values;
                        // otherwise months and days stay as the field differences. Example: day 5
                        // to day 20 gives 15 days.
                        if (numberOfDays < 0) {
                                       /* Logic For 0
                                        =====================================================*/
                            if (numberOfMonths <= 1) {
                                // With at most one month apart and the target day earlier in its
                                // month, the whole day difference is shown and months become 0.
                                // Example: day 25 to day 10 of next month in a 30-day month gives
                                // 00 months and 15 days.
                                numberOfDays = (int) TimeUnit.DAYS.convert((birth.getTimeInMillis() - currentCal.getTimeInMillis()), TimeUnit.MILLISECONDS);
                                numberOfMonths = 0;

                            } else if (numberOfMonths > monthInDecimal) {
                                // Example from above: 45 days, month difference 2 and 2 > 1.479,
                                // so months drop to 1, and 45 % 30 = 15 gives 01 months and 15
                                // days.
                                --numberOfMonths;
                                if (diffInDate % 30 != 0) {
                                    numberOfDays = diffInDate % 30;
                                } else {
                                    numberOfDays = (int) ((monthInDecimal - ((int) monthInDecimal)) * 30.417);
                                }
                            } else {
                                // Months already at or below the decimal count are kept, and days
                                // come from the fractional month: 1.479 gives (int)(0.479 ×
                                // 30.417) = 14.
                                numberOfDays = (int) ((monthInDecimal - ((int) monthInDecimal)) * 30.417);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // %02d pads to two digits: 3 shows as "03", while 120 stays "120".
                txt_wall_left_months.setText(String.format("%02d", numberOfMonths));
                txt_wall_left_day.setText(String.format("%02d", numberOfDays));

                rl_wall_explurge_place.setVisibility(View.VISIBLE);


            } else if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {


                // Travelling and explurge-in posts show the map and the destination logo frame
                // with no countdown; the logo block below sets the frame visibility again for
                // these types.
                rl_wall_willGoTo.setVisibility(View.GONE);
                rl_wall_willGoToVP.setVisibility(View.GONE);
                rl_wall_explurge_place.setVisibility(View.VISIBLE);
                img_wall_place_map.setVisibility(View.VISIBLE);
                frame_wall_explurge_place.setVisibility(View.VISIBLE);
                frame_wall_from_place_logo.setVisibility(View.GONE);
                frame_wall_to_place_logo.setVisibility(View.VISIBLE);


            } else if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                // Only this type hides the post feed block and the level icon; the place frame is
                // hidden as well.
                frame_wall_explurge_place.setVisibility(View.GONE);
                RL_PostFeed.setVisibility(View.GONE);
                IMG_lorreniaLevel.setVisibility(View.GONE);
            } else {
                // Any other post type shows the place frame without a countdown.
                rl_wall_willGoTo.setVisibility(View.GONE);
                rl_wall_willGoToVP.setVisibility(View.GONE);
                frame_wall_explurge_place.setVisibility(View.VISIBLE);
            }


            // This decides the final visibility of rl_wall_explurge_place for every type. The
            // will-go-to, travelling and explurge-in types show it, and all others hide it,
            // whatever the branches above set.
            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                rl_wall_explurge_place.setVisibility(View.VISIBLE);
            } else {
                rl_wall_explurge_place.setVisibility(View.GONE);
            }


            MyLog.ShowDebuggerLog("placeMap From : ", "" + feedsModel.getFromPlaceId() + " TO " + feedsModel.getToPlaceId());


            // Will-go-to and travelling use the right bucket and the "to" logo frame. Every other
            // type uses the left bucket and the "from" frame, which makes explurge-in end with the
            // "from" frame visible even though its branch above showed the "to" frame.
            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                rl_wall_bucket_right.setVisibility(View.VISIBLE);
                rl_wall_bucket_left.setVisibility(View.GONE);
                frame_wall_from_place_logo.setVisibility(View.GONE);
                frame_wall_to_place_logo.setVisibility(View.VISIBLE);

                // With a logo name, the progress bar shows while Glide loads the URL into the
                // image. On failure the frame falls back to a time-slot drawable from the creation
                // date and shows the destination name as text. Both callbacks return false, so
                // Glide still places the placeholder or error drawable on the target.
                if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                    txt_wall_to_place_logo.setVisibility(View.GONE);
                    img_wall_to_place_logo.setVisibility(View.VISIBLE);
                    pb_wall_to_place_logo.setVisibility(View.VISIBLE);
                    // The URL is made from the creator's token, the logo name and the destination
                    // place id.
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                    MyLog.ShowDebuggerLog("placeLogo To : " + feedsModel.getPostId(), placeLogoUrl);
                    RequestOptions options = new RequestOptions()
                            .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background))
                            .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background))
                            .centerCrop();


                    Glide.with(mContext).load(placeLogoUrl).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            Drawable draw = CommonMethods.getTimeSlot(mContext, feedsModel.getCreatedDate());

                            frame_wall_to_place_logo.setBackground(draw);
                            txt_wall_to_place_logo.setText(feedsModel.getToPlace());
                            txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                            img_wall_to_place_logo.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb_wall_to_place_logo.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(img_wall_to_place_logo);
                } else {
                    // Without a logo name, no request is made: the frame shows the time-slot
                    // drawable for the creation date and the destination name.
                    Drawable draw = CommonMethods.getTimeSlot(mContext, feedsModel.getCreatedDate());

                    frame_wall_to_place_logo.setBackground(draw);
                    txt_wall_to_place_logo.setText(feedsModel.getToPlace());
                    txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                    img_wall_to_place_logo.setVisibility(View.GONE);
                }

            } else {
                rl_wall_bucket_right.setVisibility(View.GONE);
                rl_wall_bucket_left.setVisibility(View.VISIBLE);
                frame_wall_from_place_logo.setVisibility(View.VISIBLE);
                frame_wall_to_place_logo.setVisibility(View.GONE);


                // The "from" frame follows the same steps as the "to" frame. It also builds its
                // URL from the destination place id and shows the destination name when it falls
                // back.
                if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                    MyLog.ShowDebuggerLog("placeLogo From : " + feedsModel.getPostId(), placeLogoUrl);
                    txt_wall_from_place_logo.setVisibility(View.GONE);
                    img_wall_from_place_logo.setVisibility(View.VISIBLE);
                    pb_wall_from_place_logo.setVisibility(View.VISIBLE);

                    RequestOptions options = new RequestOptions()
                            .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background))
                            .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.draw_lorrenia_placeholder_background))
                            .centerCrop();

                    Glide.with(mContext).load(placeLogoUrl).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            apply(options).
                            listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    Drawable draw = CommonMethods.getTimeSlot(mContext, feedsModel.getCreatedDate());

                                    frame_wall_from_place_logo.setBackground(draw);
                                    txt_wall_from_place_logo.setText(feedsModel.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    return false;
                                }
                            }).
                            into(img_wall_from_place_logo);
                } else {
                    Drawable draw = CommonMethods.getTimeSlot(mContext, feedsModel.getCreatedDate());

                    frame_wall_from_place_logo.setBackground(draw);
                    txt_wall_from_place_logo.setText(feedsModel.getToPlace());
                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                    img_wall_from_place_logo.setVisibility(View.GONE);
                }
            }


            // The map image is requested for every post type, even when its container was hidden
            // above, using the wall map name and the destination place id.
            String placeMap = CommonMethods.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId());

            MyLog.ShowDebuggerLog("placeMap From : ", placeMap);
            GlideUtil.loadBitmapFromData(mContext, placeMap, img_wall_place_map);


            // On these three screens both overflow icons become INVISIBLE, so they keep their
            // space but cannot be seen, and only the say screen gets the filled say icon. Every
            // other screen gets the unfilled say icon.
            if (this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                if (this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                    IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.say);
                }
                IMG_more.setVisibility(View.INVISIBLE);
                IMG_more_shared.setVisibility(View.INVISIBLE);
            } else {
                IMG_homeWall_sayClick.setImageResource(com.lorrenia.resources.R.drawable.unfilled_say);
            }

            // The icons show whether the destination place id is in the local bucket list. Both
            // the left and right icons are set, although only one of the two buckets is visible.
            BucketListDAO.getInstance(mContext);
            if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
                img_wall_bucket_left.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);

            } else {
                img_wall_bucket_left.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            }


            MyLog.ShowDebuggerLog("setItem", " ------------------- END -------------------" + feedsModel.getPostId());
        }

    }

    @Override
    public void onClick(View v) {
        clickListener(v);
    }


    /**
     * Shared by all requests this holder sends. A success for the share URL shows a toast, and a
     * kudos success does nothing. Any error cancels the progress dialog held by BaseActivity and
     * logs the message.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String url) {

            if (url.equalsIgnoreCase(ExApiUrls.Api_AddUpdateKudos)) {

            } else if (url.equalsIgnoreCase(ExApiUrls.Api_PostShare)) {

                ExToast.Smsg(mContext, "Post Has been Shared");
            }

        }

        @Override
        public void getResponseError(String error, String url) {
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);

        }
    };


    /**
     * One request helper per holder; addKudo sends the kudos update through it.
     */
    private VollyRequests vollyRequests = new VollyRequests();


    /**
     * Cycles the viewer's kudos 0 → 1 → 2 → 3 → 0 and updates the model and stars at once, then
     * schedules the local database update and the request after a one-second delay. Example: given
     * 1, total 4 becomes given 2, total 5; given 3, total 10 becomes given 0, total 7.
     */
    private void addKudo(String KudosGiven, int adapterPosition) {

        // new Handler() binds to the looper of the calling thread; it is called from a click on
        // the UI thread, so the delayed runnable also runs there and can touch views.
        if (mHandler == null) {
            mHandler = new android.os.Handler();
            mHandler2 = new android.os.Handler();
        }
        int totalKudos = 0, kudosGiven = 0;
        // A null given value counts as 0. Throws NumberFormatException when the total kudos value
        // is null, or either value is not numeric. The caller passes getKudoGiven() without a check.
        kudosGiven = KudosGiven == null ? 0 : Integer.parseInt(KudosGiven);
        totalKudos = Integer.parseInt(feedsModel.getTotalPostKudos());

        // Resetting from 3 needs a total of at least 3. With given 3 and a total below 3, neither
        // branch runs and the model is left unchanged.
        if (kudosGiven == 3 && totalKudos >= 3) {
            finalTotalKudos = (totalKudos - 3);
            finalGivenKudos = (kudosGiven - 3);
            feedsModel.setTotalPostKudos("" + finalTotalKudos);
            feedsModel.setKudoGiven("" + finalGivenKudos);
        } else {
            if (kudosGiven < 3) {
                totalKudos = totalKudos + 1;
                finalTotalKudos = totalKudos;
                kudosGiven = (kudosGiven + 1);
                finalGivenKudos = kudosGiven;
                feedsModel.setTotalPostKudos("" + finalTotalKudos);
                feedsModel.setKudoGiven("" + finalGivenKudos);
            }
        }


        // The stars are redrawn from the model just updated, with the same mapping as in setItem.
        String KudosGiven1 = feedsModel.getKudoGiven();
        if (KudosGiven1 != null) {

            if (KudosGiven1.equalsIgnoreCase("1")) {
                kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else if (KudosGiven1.equalsIgnoreCase("2")) {
                kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else if (KudosGiven1.equalsIgnoreCase("3")) {
                kudoThree.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
                kudoOne.setImageResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else {
                kudoThree.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                kudoOne.setImageResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
            }
            // A positive total shows the counter and forces the bar visible. At 0 only the counter
            // is hidden, and the delayed runnable then decides the bar from all counts.
            if (finalTotalKudos > 0) {

                LL_kudo.setVisibility(View.VISIBLE);
                TXT_kudos.setText("" + finalTotalKudos);
                RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
            } else {
                LL_kudo.setVisibility(View.GONE);
            }
        }

        // A non-negative final total schedules the send. Otherwise pending sends are dropped and
        // the handler is cleared, and the next tap creates a new one.
        if (finalTotalKudos >= 0) {

            MyLog.ShowDebuggerLog("Kudos Click Time ", MyDateTimeUtils.getCurrentTimeInGMT());

            // Repeated taps within a second only send the last kudos state
            mHandler.removeCallbacksAndMessages(null);
            // The model is captured now, but the kudos counts are read from the fields only when
            // the runnable runs after 1000 ms.
            final FeedsModel kudosModel = feedsModel;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    MyLog.ShowDebuggerLog("Kudos API Call Time ", MyDateTimeUtils.getCurrentTimeInGMT());
                    // The local database is updated before the request is built, so the stored
                    // counts change even if the request later fails.
                    BaseActivity.db.updateKudos(kudosModel.getPostId(), "" + finalGivenKudos, "" + finalTotalKudos);

                    ArrayList<RequestModel> postList = new ArrayList<RequestModel>();
                    postList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                    postList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                    postList.add(new RequestModel(ExApiKeys.Kudos_Count, "" + finalGivenKudos));
                    postList.add(new RequestModel(ExApiKeys.Post_ID, kudosModel.getPostId()));
                    // A shared post sends the sharer's token and the shared parent id; any other
                    // post sends "0" for both.
                    if (kudosModel.getShareStatus().equalsIgnoreCase("1")) {
                        postList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, kudosModel.getSharedToken()));
                        postList.add(new RequestModel(ExApiKeys.Shared_Post_ID, kudosModel.getSharedParentId()));
                    } else {
                        postList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, "" + 0));
                        postList.add(new RequestModel(ExApiKeys.Shared_Post_ID, "" + "0"));
                    }
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_AllPostsList, ExApiUrls.addUpdateKudos, postList, responceLisnter, CameraActivity.HeaderKey);
                    // This reads the holder's current model, not kudosModel. The bar stays when
                    // there is more than one media file or any counter differs from "0".
                    if (feedsModel.getMediaFile() != null && feedsModel.getMediaFile().size() > 1 || !(feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) || !(feedsModel.getTotalPostSays().equalsIgnoreCase("0")) || !(feedsModel.getTotalPostShare().equalsIgnoreCase("0"))) {
                        RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                    } else {
                        RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
                    }
                }
            }, 1000);


        } else {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }


    /**
     * Returns [start, end) pairs, end exclusive, for each run of the prefix followed by word
     * characters, or an empty list when none match. A lone "#" with no word after it, or "#-x", is
     * not matched.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<>();

        // The prefix char is joined into the regex unescaped, so a regex metacharacter such as '$'
        // would change the pattern's meaning.
        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);

        // Check all occurrences
        while (matcher.find()) {
            int[] currentSpan = new int[2];
            currentSpan[0] = matcher.start();
            currentSpan[1] = matcher.end();
            spans.add(currentSpan);
        }

        return spans;
    }

    /**
     * Attaches a new Hashtag click span to each range. Any exception ends the loop silently, and
     * the spans already set are kept.
     */
    private void setSpanCommentHasTag(SpannableString WordtoSpan, ArrayList<int[]> spans, String prefix) {

        try {
            for (int i = 0; i < spans.size(); i++) {
                int[] span = spans.get(i);
                int hashtagStartLoc = span[0];
                int hashTagEndLoc = span[1];
                ClickableSpan clickableSpan = new Hashtag(mContext, true, null, prefix);
                WordtoSpan.setSpan(clickableSpan, hashtagStartLoc, hashTagEndLoc, 0);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Each tag's position and length arrive as strings and are parsed here. Example: position "6"
     * and length "5" give the range [6, 11). A non-numeric value or a range past the text ends the
     * loop, and earlier mentions keep their spans.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString spannableString, List<TagEntityModel> tagEntityModelList, String mentionStringPattern) {

        try {
            for (TagEntityModel tagEntityModel : tagEntityModelList) {
                int startLocation = Integer.parseInt(tagEntityModel.getTagsPosition());
                int hashTagEndLoc = startLocation + Integer.parseInt(tagEntityModel.getTagsLength());

                ClickableSpan clickableSpan = new Mentiontag(mContext, true, tagEntityModel, mentionStringPattern);


                spannableString.setSpan(clickableSpan, startLocation, hashTagEndLoc, 0);

            }
        } catch (Exception e) {
        }

        // The same SpannableString is changed in place; setItem ignores this return value.
        return spannableString;
    }

    /**
     * The map and logo taps are handled first and return, so they work while the keyboard is open.
     * Every other tap is dropped while HomeSlideActivity.isKeyboardOpen is true.
     */
    private void clickListener(View v) {


        if (v.getId() == R.id.img_wall_place_map) {
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, screen);
            Intent i = new Intent(mContext, MapsActivity.class);
            // The "from" extra carries both lat-long strings joined by "<->"; the place names go
            // in INTENT_DATA1 and INTENT_DATA2.
            i.putExtra("from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
            i.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
            i.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(i);
            return;

        } else if (v.getId() == R.id.frame_wall_to_place_logo) {
            if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                // The full-size view opens only when the built URL does not contain the
                // placeholder name, so a default image is never opened full size.
                if (!placeLogoUrl.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                    ActivityUtills.intentFullProfile(((BaseActivity) mContext), placeLogoUrl, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
                }
            }
            return;
        } else if (v.getId() == R.id.frame_wall_from_place_logo) {
            if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                // The "from" frame also needs ".jpg" in the logo name before it builds the URL.
                if (feedsModel.getWallPlaceLogo().contains(".jpg")) {
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                    if (!placeLogoUrl.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                        ActivityUtills.intentFullProfile(((BaseActivity) mContext), placeLogoUrl, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.img_wall_place_map) {
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, screen);
            Intent i = new Intent(mContext, MapsActivity.class);
            i.putExtra("from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
            i.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
            i.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(i);
        } else if (HomeSlideActivity.isKeyboardOpen) {
            // Taps other than map and logos do nothing while the keyboard is open, before the
            // media player is touched.
            return;
        }
        // A new MediaPlayer is created on every handled tap, after the previous one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The player is created from the stairs raw resource with the stored context.
        mediaPlayer = MediaPlayer.create(mContext, com.lorrenia.resources.R.raw.stairs);

        // Kudos are counted only through RL_kudos; addKudo runs before the tune plays.
        if (v.getId() == R.id.RL_kudos) {
            addKudo(feedsModel.getKudoGiven(), getAdapterPosition());
            MyAnimation.playAddKudosTune(mContext);
        } else if (v.getId() == R.id.rl_wall_bucket_left) {

            BucketListDAO.getInstance(mContext);

            // The holder only changes the icon and the model's bucket status here: not in the list
            // gives an engagement call, the ok icon and "1", otherwise the plus icon and "0". The
            // adapter listener then gets the tap.
            if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId()) == false) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screen);
                img_wall_bucket_left.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                feedsModel.setPostBucketStatus("1");
            } else {
                img_wall_bucket_left.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                feedsModel.setPostBucketStatus("0");
            }
            MyAnimation.flipBucketCard(mContext, v);
            postAdapterListener.onItemClick(getAdapterPosition(), v);
            return;
        } else if (v.getId() == R.id.rl_wall_bucket_right) {

            BucketListDAO.getInstance(mContext);

            // Same as the left bucket, except that the list is checked again before the icon and
            // status are cleared.
            if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId()) == false) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screen);
                img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                feedsModel.setPostBucketStatus("1");
            } else {
                BucketListDAO.getInstance(mContext);
                if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
                    img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                    feedsModel.setPostBucketStatus("0");
                }
            }
            MyAnimation.flipBucketCard(mContext, v);

            postAdapterListener.onItemClick(getAdapterPosition(), v);
            return;
        } else if (v.getId() == R.id.RL_shared) {
            // From the say, notification and postDetails screens this tap does nothing. Elsewhere
            // it opens the post list with the post id and the sharer's token, or an empty token
            // for a post that is not shared.
            if (this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            } else {
                if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                    ActivityUtills.intentPostListActivity(((BaseActivity) mContext), feedsModel.getPostId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                } else {
                    ActivityUtills.intentPostListActivity(((BaseActivity) mContext), feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                }


            }

        } else if (v.getId() == R.id.RL_PostContent) {
            // Unlike RL_shared, a shared post opens its parent post id here, with the sharer's
            // token.
            if (this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            } else {
                if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                    ActivityUtills.intentPostListActivity(((BaseActivity) mContext), feedsModel.getSharedParentId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                } else {
                    ActivityUtills.intentPostListActivity(((BaseActivity) mContext), feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                }


            }

        } else if (v.getId() == R.id.IMG_spread || v.getId() == R.id.TXT_spreads) {
            // The context is cast to both AppCompatActivity and BaseActivity, so the row must be
            // shown inside a BaseActivity for this tap to work.
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();


            CommonMethods.bottomSheetKudosSpreadFragment(((BaseActivity) mContext), fm, feedsModel.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
        } else if (v.getId() == R.id.HIMG_friendImage) {
            // The engagement is recorded before the tap is forwarded. This branch calls
            // postAdapterListener without the null check used for the remaining views.
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Media_Picture_Click_View, screen);
            int adapterPosition = getAdapterPosition();
            postAdapterListener.onItemClick(adapterPosition, v);
        } else {
            // All other registered views, such as the overflow icons, the say views, the kudos
            // text and the wall, are forwarded with the adapter position when a listener is set.
            if (postAdapterListener != null) {
                postAdapterListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }


}
