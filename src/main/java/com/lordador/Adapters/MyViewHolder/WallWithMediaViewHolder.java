/*
 * Binds one feed post to a card in a RecyclerView list and handles the taps on that card. setItem
 * stores the context, the FeedsModel and the adapter listener in fields. It then sets the header,
 * text spans, counters, shared-post framing, media pager or place panel, logo and map images, and
 * bucket icons. Every view it registers sends clicks to onClick, and clickListener routes them by
 * view id to a screen, a toggle or the adapter listener, so setItem must run before any click
 * arrives. A kudo tap changes the model and the icons at once and schedules a delayed runnable, so
 * a quick run of taps sends one request. onTouch separates a short tap from a long press using a
 * timer and a 5 px movement limit.
 */
package com.lordador.Adapters.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import androidx.viewpager.widget.ViewPager;

import com.TorveNex.ClickableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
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
import com.lordador.Wall.Utils.ViewPagerUtils;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MapsActivity;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallWithMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener , View.OnLongClickListener , View.OnTouchListener {
    /**
     * Raw screen coordinates saved on ACTION_DOWN. onTouch compares later events against them with
     * a 5 px limit on each axis, so a finger that drifts 5 px or less still counts as a tap.
     */
    float initialTouchX;
    float initialTouchY;
    /**
     * Set from the model on each bind inside the header try block. It is not set if
     * getPostString() throws before that point.
     */
    String postType;
    /**
     * postString is the model's post string with every "from" removed, and it becomes the
     * clickable header of a shared post. postString2 keeps getPostString2() as given.
     */
    String postString,postString2;
    Context mContext;
    LinearLayout LL_say;
    ImageView IMG_lorreniaLevel;
    LinearLayout LL_kudo;
    LinearLayout LL_spread;
    ClickableTextView TXT_createdName;
    TextViewFont TXT_sharedTime;
    ClickableTextView TXT_sharedName;
    ViewPager VP_feeds;
    HexagonImageView HIMG_friendImage;
    HexagonImageView HIMG_sharedImage;
    TextView TXT_status;
    /**
     * Model from the latest setItem call. clickListener and addKudo read it and write kudo and
     * bucket values back into it, so the change shows on a later bind of the same model.
     */
    FeedsModel feedsModel;
    ImageView IMG_homeWall_kudos;
    ImageView IMG_homeWall_say;
    ImageView IMG_spread;
    RelativeLayout RL_spread;
    TextViewFont TXT_postTime;
    TabLayout tab_layout;
    TextViewFont TXT_spreads;
    TextViewFont TXT_say;
    TextViewFont TXT_kudos;
    TextViewFont TXT_kudosBy;
    ImageView kudoOne;
    ImageView kudoTwo;
    ImageView kudoThree;
    RelativeLayout RL_kudos;
    RelativeLayout RL_shared;
    RelativeLayout RL_PostContent;
    RelativeLayout rl_mailpost;
    RelativeLayout rl_homeWall_status;
    RelativeLayout frame_feeds;
    RelativeLayout RL_say;
    ImageView IMG_more;
    LinearLayout wall;
    LinearLayout RL_homeWall_kudoSaySpread;
    ImageView IMG_more_shared;
    RelativeLayout rl_wall_bucket_left;
    RelativeLayout rl_wall_bucket_right;
    ImageView IMG_homeWall_sayClick;
    TextViewFont TXT_PostUpdateStatus;
    LinearLayout rl_wall_explurge_place;
    FrameLayout frame_wall_explurge_place;
    ImageView img_wall_place_map;
    ImageView img_wall_from_place_logo;
    ImageView img_wall_to_place_logo;
    TextViewFont txt_spread_status;
    LinearLayout rl_wall_willGoTo;
    TextViewBoldFont txt_wall_left_months;
    TextViewBoldFont txt_wall_left_day;
    LinearLayout rl_wall_willGoToVP;
    TextViewBoldFont txt_wall_left_months_vp;
    TextViewBoldFont txt_wall_left_day_vp;
    ImageView img_wall_bucket_left;
    ImageView img_wall_bucket_right;
    TextViewBoldFont txt_wall_bucket_alert_from;
    RelativeLayout RL_PostFeed;
    MediaPlayer mediaPlayer;
    /**
     * Layout params of rl_mailpost, saved the first time a shared post is bound. A recycled holder
     * that later binds a non-shared post puts these back in place of the bordered, margined
     * params.
     */
    private ViewGroup.LayoutParams mailPostDefaultParams;
    View V_homeWall_line;
    /**
     * Compared against the names of the say, postDetails and notification screen types. On those
     * screens setItem hides both more menus, and clickListener ignores taps on the shared header
     * and post content.
     */
    String screen = "";
    /**
     * A span that shows a toast with the whole text of the TextView it was tapped in. It uses
     * CameraActivity.context, not mContext, as the toast context.
     */
    ClickableSpan tagProfileClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // The tapped widget must be a TextView whose text is Spanned, or this cast throws
            // ClassCastException.
            Spanned body = (Spanned) ((TextView) widget).getText();
            ExToast.showToast(CameraActivity.context, "Click " + body.toString());
        }
    };
    /**
     * Set by setItem. clickListener passes it the views it does not handle fully itself, together
     * with getAdapterPosition().
     */
    PostAdapterFinal.PostAdapterListener postAdapterListener;
    /**
     * Set to true only by mLongPressed. An ACTION_UP that finds it true skips the tap and clears
     * it back to false for the next gesture.
     */
    boolean goneFlag = false;
    /**
     * Field initializers run inside the constructor, before the holder is bound to a row, so this
     * records the unbound position. clickListener reads getAdapterPosition() again each time it
     * needs one.
     */
    int index = getAdapterPosition();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * holder. Only the long-press runnable is posted to it.
     */
    final Handler handler = new Handler();
    /**
     * Posted on ACTION_DOWN with the system long-press timeout. If it runs before ACTION_UP or
     * before the finger moves more than 5 px, the phone vibrates and the release is not treated as
     * a tap.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            // Runs on the handler's thread once the timeout passes with no cancel from onTouch.
            Log.i("TOUCH_EVENT", "Long press!");
            CommonMethods.setVibrate(mContext);
            goneFlag = true;
        }
    };
    FrameLayout frame_wall_from_place_logo;
    FrameLayout frame_wall_to_place_logo;
    TextView txt_wall_to_place_logo;
    TextView txt_wall_from_place_logo;
    ProgressBar  pb_wall_from_place_logo;
    ProgressBar  pb_wall_to_place_logo;
    ProgressBar  pb_wall_place_map;
    CardView cardView;
    /**
     * Looks up each child view once by id so that every later setItem call reuses the same
     * references. The casts assume the inflated layout holds views of these types under these ids.
     */
    public WallWithMediaViewHolder(View itemView) {
        super(itemView);
        MyLog.ShowDebuggerLog("setItem", "--- START Initialize Variable");
        LL_say = (LinearLayout) itemView.findViewById(R.id.LL_say);
        IMG_lorreniaLevel = (ImageView) itemView.findViewById(R.id.IMG_lorreniaLevel);

        LL_kudo = (LinearLayout) itemView.findViewById(R.id.LL_kudo);
        LL_spread = (LinearLayout) itemView.findViewById(R.id.LL_spread);

        TXT_createdName = (ClickableTextView) itemView.findViewById(R.id.TXT_createdName);
        TXT_sharedTime = (TextViewFont) itemView.findViewById(R.id.TXT_sharedTime);
        TXT_sharedName = (ClickableTextView) itemView.findViewById(R.id.TXT_sharedName);
        VP_feeds = (ViewPager) itemView.findViewById(R.id.VP_feeds);
        HIMG_friendImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_friendImage);
        HIMG_sharedImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_sharedImage);

        TXT_status = (TextView) itemView.findViewById(R.id.TXT_status);
        IMG_homeWall_kudos = (ImageView) itemView.findViewById(R.id.IMG_homeWall_kudos);
        IMG_homeWall_say = (ImageView) itemView.findViewById(R.id.IMG_homeWall_say);
        IMG_spread = itemView.findViewById(R.id.IMG_spread);
        RL_spread = itemView.findViewById(R.id.RL_spread);
        TXT_postTime = (TextViewFont) itemView.findViewById(R.id.TXT_postTime);
        tab_layout = (TabLayout) itemView.findViewById(R.id.tab_layout);


        TXT_spreads = (TextViewFont) itemView.findViewById(R.id.TXT_spreads);
        TXT_say = (TextViewFont) itemView.findViewById(R.id.TXT_say);
        TXT_kudos = (TextViewFont) itemView.findViewById(R.id.TXT_kudos);
        TXT_kudosBy = (TextViewFont) itemView.findViewById(R.id.TXT_kudosBy);

        kudoOne = (ImageView) itemView.findViewById(R.id.kudoOne);
        kudoTwo = (ImageView) itemView.findViewById(R.id.kudoTwo);
        kudoThree = (ImageView) itemView.findViewById(R.id.kudoThree);
        RL_kudos = (RelativeLayout) itemView.findViewById(R.id.RL_kudos);
        RL_shared = (RelativeLayout) itemView.findViewById(R.id.RL_shared);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        rl_mailpost = (RelativeLayout) itemView.findViewById(R.id.rl_mailpost);
        rl_homeWall_status = itemView.findViewById(R.id.rl_homeWall_status);
        frame_feeds = (RelativeLayout) itemView.findViewById(R.id.frame_feeds);
        RL_say = (RelativeLayout) itemView.findViewById(R.id.RL_say);

        IMG_more = itemView.findViewById(R.id.IMG_more);

        wall = (LinearLayout) itemView.findViewById(R.id.wall);
        // Renders the whole card through an offscreen hardware layer, which Android keeps as a
        // texture between frames.
        wall.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        RL_homeWall_kudoSaySpread = itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
        IMG_more_shared = itemView.findViewById(R.id.IMG_more_shared);
        rl_wall_bucket_left = itemView.findViewById(R.id.rl_wall_bucket_left);
        rl_wall_bucket_right = itemView.findViewById(R.id.rl_wall_bucket_right);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        TXT_PostUpdateStatus = (TextViewFont) itemView.findViewById(R.id.TXT_postUpdateStatus);

        this.rl_wall_explurge_place = itemView.findViewById(R.id.rl_wall_explurge_place);
        this.frame_wall_explurge_place = itemView.findViewById(R.id.frame_wall_explurge_place);
        this.img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
        this.img_wall_from_place_logo = itemView.findViewById(R.id.img_wall_from_place_logo);
        this.img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
        this.txt_spread_status = (TextViewFont) itemView.findViewById(R.id.txt_spread_status);
        rl_wall_willGoTo = itemView.findViewById(R.id.rl_wall_willGoTo);
        txt_wall_left_months = itemView.findViewById(R.id.txt_wall_left_months);
        txt_wall_left_day = itemView.findViewById(R.id.txt_wall_left_day);

        rl_wall_willGoToVP = itemView.findViewById(R.id.rl_wall_willGoTo_vp);
        txt_wall_left_months_vp = itemView.findViewById(R.id.txt_wall_left_months_vp);
        txt_wall_left_day_vp = itemView.findViewById(R.id.txt_wall_left_day_vp);

        img_wall_bucket_left = itemView.findViewById(R.id.img_wall_bucket_left);
        img_wall_bucket_right = itemView.findViewById(R.id.img_wall_bucket_right);
        txt_wall_bucket_alert_from = itemView.findViewById(R.id.txt_wall_bucket_alert_from);
        frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
        frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
        txt_wall_from_place_logo = itemView.findViewById(R.id.txt_wall_from_place_logo);
        RL_PostFeed = (RelativeLayout) itemView.findViewById(R.id.RL_PostFeed);
        V_homeWall_line = itemView.findViewById(R.id.V_homeWall_line);

        pb_wall_from_place_logo = itemView.findViewById(R.id.pb_wall_from_place_logo);
        pb_wall_to_place_logo = itemView.findViewById(R.id.pb_wall_to_place_logo);
        pb_wall_place_map= itemView.findViewById(R.id.pb_wall_place_map);
        MyLog.ShowDebuggerLog("setItem"," ---  END Initialize Variable ");
        cardView =(CardView) itemView.findViewById(R.id.cardView);
    }


    /**
     * The whole bind runs only when the post id is non-null and non-empty. Even with a blank id,
     * the context, model and listener fields are replaced, while the views keep the previous
     * post's content and listeners.
     */
    public void setItem(Context context, FeedsModel model, PostAdapterFinal.PostAdapterListener adapterListener) {
        mContext = context;
        feedsModel = model;
        postAdapterListener = adapterListener;
        MyLog.ShowDebuggerLog("setItem",model.getPostId()+" "+SystemClock.currentThreadTimeMillis()+" Start");
        if (model.getPostId() != null && model.getPostId().length() > 0) {

            // Click listeners are set again on every bind. setOnClickListener replaces any earlier
            // listener, so repeated binds and the duplicate calls below leave one listener per
            // view.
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

            wall.setOnClickListener(this);
            RL_PostContent.setOnClickListener(this);
            VP_feeds.setOnClickListener(this);
            img_wall_place_map.setOnClickListener(this);
            frame_wall_from_place_logo.setOnClickListener(this);
            frame_wall_to_place_logo.setOnClickListener(this);
            rl_wall_bucket_left.setOnClickListener(this);
            rl_wall_bucket_right.setOnClickListener(this);
            // The item root also routes to clickListener, which passes its id on to the adapter
            // listener through the final else branch.
            itemView.setOnClickListener(this);


            String kudoGive = model.getKudoGiven();
            // The token that the kudo request also sends as User_TokenKey. It is compared with the
            // sharer's and the creator's tokens to decide which menu icons to show.
            String TOKENKEY = BaseActivity.TOKENKEY;

            // IMG_more is VISIBLE in all three branches, and only IMG_more_shared changes: it
            // shows only when the sharer token matches. The shared-post block and the screen check
            // further down can override both.
            if(TOKENKEY.equalsIgnoreCase(model.getSharedToken()))
            {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }else if(TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken()))
            {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.GONE);
            }else
            {
                IMG_more.setVisibility(View.VISIBLE);
                IMG_more_shared.setVisibility(View.GONE);
            }

            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" " +SystemClock.currentThreadTimeMillis() + " Start Set Kudos");

            // kudoGive holds how many of the three kudos the current user has given, "0" to "3".
            // Any other value, null included, shows all three unfilled.
            if (kudoGive == null) {
                // Turning null into "" lets the equalsIgnoreCase calls below run without a null
                // check, so the value falls through to the all-unfilled branch.
                kudoGive = "";
            }
            if (kudoGive != null) {
                if (kudoGive.equalsIgnoreCase("1")) {
                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);
                } else if (kudoGive.equalsIgnoreCase("2")) {
                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.filled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);

                } else if (kudoGive.equalsIgnoreCase("3")) {
                    kudoThree.setImageResource(R.drawable.filled_kudo);
                    kudoTwo.setImageResource(R.drawable.filled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);
                } else {
                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(R.drawable.unfilled_kudo);
                }
            }
            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" " +SystemClock.currentThreadTimeMillis() + " End Set Kudos");
             MyLog.ShowDebuggerLog("setItem",model.getPostId()+" " +SystemClock.currentThreadTimeMillis() + " Start set Level");
            // Null or "0" gives the cobalt badge, "1" silver, "2" gold and "3" the explurge
            // mipmap. Any other value leaves whatever badge the recycled view showed last.
            String lorreniaLevel = model.getExplurgeLevel();
            if (lorreniaLevel == null) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
            } else {
                if (lorreniaLevel.equalsIgnoreCase("0")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
                } else if (lorreniaLevel.equalsIgnoreCase("1")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.silver);
                } else if (lorreniaLevel.equalsIgnoreCase("2")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.gold);
                } else if (lorreniaLevel.equalsIgnoreCase("3")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.explurge);
                }

            }
            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" " +SystemClock.currentThreadTimeMillis() + " End set Level");


            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start Set Post Item Text");
            // Created Details
                GlideUtil.loadBitmapFromPathStates(mContext, model.getPostCreatedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_friendImage);

                try {
                     postString = model.getPostString();
                    // This removes every occurrence of "from", including inside words. postString
                    // is used later as the text of the shared-post header. If getPostString()
                    // returns null, the catch sets postString to "" and clears TXT_createdName.
                    postString = postString.replaceAll("from","");
                     postString2 = model.getPostString2();
                    MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start Thread for String Builder");
                        MyLog.ShowDebuggerLog("setItem",model.getPostId()+"Start Thread for String Builder run");
                        SpannableStringBuilder clickableString;
                        postType = model.getPostType();
                            // The header text comes already built from the model's
                            // SpannableStringBuilder. The holder does not build these spans
                            // itself.
                            clickableString=model.getSpannableStringBuilder();
                       TXT_createdName.setText(clickableString, TextView.BufferType.SPANNABLE);
                        MyLog.ShowDebuggerLog("setItem",model.getPostId() + " End Thread for String Builder");

                        // LinkMovementMethod lets ClickableSpans in the header receive taps.
                        // Without it the spans would draw but not respond.
                        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());

                    MyLog.ShowDebuggerLog("setItem",model.getPostId()+" End Thread for String Builder");
                } catch (Exception e) {
                    postString = "";
                    TXT_createdName.setText("");
                }

                // Cleared first so that a recycled holder shows no stale time if the conversion
                // below throws.
                TXT_postTime.setText("");
                try {

                    // convertDateToDuration gives a relative label. For updated posts the update
                    // duration is appended, for example "2h" + " " + update_text + " " + "5m". A
                    // parse failure leaves TXT_postTime with only what was set before the
                    // exception, empty if the created date failed.
                    TXT_postTime.setText(MyDateTimeUtils.convertDateToDuration(model.getCreatedDate()).trim());
                    // Only an update status of "1" (case ignored) adds the update label and the
                    // update duration. A null status throws NullPointerException, which the catch
                    // below absorbs.
                    if (model.getPostUpdateStatus().equalsIgnoreCase("1")) { // Post Updated
                        TXT_postTime.setText(TXT_postTime.getText().toString()
                                + " " +mContext.getResources().getString(R.string.update_text)
                                + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(model.getUpdatedDate()));
                    }
                } catch (Exception e) {

                }


            // If the text is empty, TXT_status and its row are hidden.
            if (!model.getPostText().equalsIgnoreCase("")) {
                TXT_status.setVisibility(View.VISIBLE);
                rl_homeWall_status.setVisibility(View.VISIBLE);
                // Spans are built only when the text contains "#" or the model has at least one
                // tag entity. Otherwise the text is set plain, with no span work.
                if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0))
                {
                    ArrayList<int[]> hashtagSpans = new ArrayList<>();
                    // Hashtag spans and mention spans are both written onto this one
                    // SpannableString. Hashtag ranges come from a regex over the text, and mention
                    // ranges come from stored positions and lengths.
                    SpannableString spannableString = new SpannableString(model.getPostText());
                    if (model.getPostText().contains("#")) {
                        // For the text "Trip #beach_day now", getSpans returns one range [5,15].
                        // \w matches letters, digits and underscore, so the whole "#beach_day" is
                        // covered.
                        hashtagSpans = getSpans(model.getPostText(), '#');
                        setSpanCommentHasTag(spannableString, hashtagSpans, "#");
                    }

                    if (model.getTagEntityModelList()!=null && model.getTagEntityModelList().size() > 0) {
                        setSpanCommentMentionTag(spannableString, model.getTagEntityModelList(), "@");
                    }
                    MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());
                    // Set before the spanned text so that the Hashtag and Mentiontag spans respond
                    // to taps.
                    TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
                    TXT_status.setText(spannableString);
                } else {
                    TXT_status.setText(model.getPostText());
                }

                TXT_status.setTag(true);
                // Gets the read-more label from resources on each bind and passes it, the view and
                // the model to StaticMethods.txtStatusGlobalLayoutListener.
                StaticMethods.txtStatusGlobalLayoutListener(TXT_status,mContext,model,mContext.getResources().getString(R.string.read_more));
            } else {
                TXT_status.setVisibility(View.GONE);
                rl_homeWall_status.setVisibility(View.GONE);
            }
            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" End Set Post Item Text");


            // Becomes true when any of the kudo, spread or say counts is not the string "0", and
            // then the counter row is shown. The counts are compared as strings, so "00" counts as
            // non-zero. A null count throws out of setItem.
            boolean isPostHasInnerIconVisibility =false;
                if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
                    LL_kudo.setVisibility(View.VISIBLE);
                    TXT_kudos.setText(model.getTotalPostKudos());
                    isPostHasInnerIconVisibility = true;
                } else {
                    LL_kudo.setVisibility(View.GONE);
                }

                if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
                    LL_spread.setVisibility(View.VISIBLE);
                    TXT_spreads.setText(model.getTotalPostShare());
                    isPostHasInnerIconVisibility=true;
                } else {
                    LL_spread.setVisibility(View.GONE);
                }


                if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
                    LL_say.setVisibility(View.VISIBLE);
                    TXT_say.setText(model.getTotalPostSays());
                    isPostHasInnerIconVisibility=true;
                } else {
                    LL_say.setVisibility(View.GONE);
                }

                if(isPostHasInnerIconVisibility)
                {
                    RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                }else
                {
                    RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
                }
            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start Set Post Spread Item Text");
            // Shared Post Details
            if (model.getShareStatus().equalsIgnoreCase("1")) {

                // Shared posts always end with IMG_more GONE and IMG_more_shared VISIBLE, because
                // both branches of the token check below set the same values.
                IMG_more.setVisibility(View.GONE);

                RL_shared.setVisibility(View.VISIBLE);
                LL_spread.setVisibility(View.GONE);
                // The params are saved only while the field is still null. Saving them again on a
                // later shared bind would store the shared params themselves, and nothing would
                // remain to restore.
                if (mailPostDefaultParams == null) {
                    mailPostDefaultParams = rl_mailpost.getLayoutParams();
                }
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so these 20 px margins give different physical
                // sizes on screens of different density.
                layoutParam.setMargins(20, 0, 20, 20);
                rl_mailpost.setLayoutParams(layoutParam);
                rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

                GlideUtil.loadBitmapFromPathStates(mContext, model.getSharedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_sharedImage);
                if (model.getWallSpreadSay()!=null && model.getWallSpreadSay().length() > 0) {
                    txt_spread_status.setVisibility(View.VISIBLE);
                    txt_spread_status.setText(model.getWallSpreadSay());
                    // Spread text longer than 200 characters is collapsed to 3 lines with a
                    // read-more label. A 201-character text is collapsed; a 200-character text is
                    // left as it is.
                    if (model.getWallSpreadSay()!=null && model.getWallSpreadSay().length() > 200) {
                        StaticMethods.makeTextViewResizable(mContext, txt_spread_status, 3, mContext.getResources().getString(R.string.read_more), true);
                    }
                } else {
                    txt_spread_status.setVisibility(View.GONE);
                }

                if (TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                    IMG_more.setVisibility(View.GONE);
                    IMG_more_shared.setVisibility(View.VISIBLE);
                } else if (!TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                    IMG_more.setVisibility(View.GONE);
                    IMG_more_shared.setVisibility(View.VISIBLE);
                }
                try
                {
                    // If the conversion throws, the raw shared-date string is shown instead.
                    TXT_sharedTime.setText(MyDateTimeUtils.convertDateToDuration(model.getSharedDate()));
                }catch (Exception ex)
                {
                    TXT_sharedTime.setText(model.getSharedDate());
                }
                MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for Spread String Builder");
                    MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for ThreadFor Load Image run");
                        // The header uses postString with every "from" already removed, so it
                        // depends on the header try block above having set it.
                        SpannableStringBuilder builder1 = CommonMethods.makeClickablePostSpreadString(this.mContext, postString,model);
                            TXT_sharedName.setText(builder1, TextView.BufferType.SPANNABLE);

                    MyLog.ShowDebuggerLog("setItem",model.getPostId()+" End for Spread String Builder");

            } else {

                // The non-shared path restores the layout params rl_mailpost had before any shared
                // bind.
                rl_mailpost.setBackgroundResource(R.color.transparent_white);
                if (mailPostDefaultParams != null) {
                    rl_mailpost.setLayoutParams(mailPostDefaultParams);
                }
                RL_shared.setVisibility(ViewGroup.GONE);
                IMG_more.setVisibility(View.VISIBLE);
            }
            MyLog.ShowDebuggerLog("setItem",model.getPostId()+" End Set Post Spread Item Text");




            // Say-only posts hide the media, the place frame and the level badge. The media branch
            // sets the media container and the badge back to VISIBLE.
            if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                frame_wall_explurge_place.setVisibility(View.GONE);
                RL_PostFeed.setVisibility(View.GONE);
                IMG_lorreniaLevel.setVisibility(View.GONE);

            }else if (model.getMediaFile() != null && model.getMediaFile().size() > 0) {
                RL_PostFeed.setVisibility(View.VISIBLE);
                IMG_lorreniaLevel.setVisibility(View.VISIBLE);
                MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for Without Image Post");

                // Among posts with media, spread and image posts hide the place frame and both
                // countdown rows. Will-go-to posts show the countdown row that belongs with the
                // pager. Any other type shows the place frame without countdowns.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                }else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    rl_wall_willGoToVP.setVisibility(View.VISIBLE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    // Months and days left until the planned date, counted from today
                    int difInDate = 0, difInMonth = 0, difInDay = 0;
                    // c ends up at today's midnight, and startDate holds the planned date. Both
                    // start as the current time in case a parse fails.
                    Calendar c = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    try {
                        // The future date is parsed with the pattern "yyyy-MM-dd hh:mm:ss". Today
                        // is cut to midnight by formatting and re-parsing with "dd-MM-yyyy", so
                        // difInDate counts from the start of today.
                        startDate.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(model.getPostFutureDate()));
                        DateFormat simpl = new SimpleDateFormat("dd-MM-yyyy");

                        Date date = new Date();
                        String s = simpl.format(date);
                        try {
                            c.setTime(simpl.parse(s));
                            // Adding zero hours, minutes and seconds leaves c unchanged. It is
                            // already at midnight from the re-parse.
                            c.add(Calendar.HOUR, 0);
                            c.add(Calendar.MINUTE, 0);
                            c.add(Calendar.SECOND, 0);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // toDays truncates toward zero, so a target 36 hours after today's
                        // midnight gives 1, and a target later today gives 0, shown as "00" "00".
                        difInDate = (int) TimeUnit.MILLISECONDS.toDays(startDate.getTimeInMillis() - c.getTimeInMillis());
                        // A planned date before today shows "00" months and "00" days instead of
                        // negative values.
                        if (difInDate < 0) {
                            difInMonth = 0;
                            difInDay = 0;
                        } else {
                            MyLog.ShowELog("difInDate", difInDate + "");
                            // monthInDecimal is used only when the years differ or the day of the
                            // month goes negative. For 400 days it is 400 / 30.417, about 13.15.
                            double monthInDecimal = (double) difInDate / 30.417;
                            MyLog.ShowELog("monthInDecimal", monthInDecimal + "");
                            int year = (startDate.get(Calendar.YEAR) - c.get(Calendar.YEAR));
                            difInMonth = (startDate.get(Calendar.MONTH) - c.get(Calendar.MONTH));
                            // When the target year is later, the calendar month difference is
                            // replaced by the whole part of monthInDecimal. For 400 days that
                            // gives 13 months.
                            if (year > 0) {
                                difInMonth = (int) monthInDecimal;

                            }
                            difInDay = startDate.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
                            // A negative day difference means the target day of the month comes
                            // before today's. With a 3-month gap, today on the 20th and the target
                            // on the 5th (76 days), it gives 2.4986 months. The month count drops
                            // to 2, and the days become 76 % 30 = 16. With a 1-month gap and 16
                            // days, the month count becomes 0 and the days become 16.
                            if (difInDay < 0) {
                                if (difInMonth > 1) {
                                    if (difInMonth > monthInDecimal) {
                                        difInMonth = difInMonth - 1;
                                        if ((difInDate % 30) != 0) {
                                            difInDay = (difInDate % 30);
                                        } else {
                                            difInDay = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                                        }
                                    } else {
                                        difInDay = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                                    }
                                } else {
                                    difInMonth = 0;
                                    difInDay = (int) TimeUnit.MILLISECONDS.toDays(startDate.getTimeInMillis() - c.getTimeInMillis());
                                }

                            }
                        }
                    } catch (ParseException e) {
                        // A failed parse of the future date leaves both values at 0, so both rows
                        // show "00".
                        e.printStackTrace();
                    }
                    // %02d pads to at least two digits: 2 becomes "02" and 123 stays "123". The
                    // same numbers go to both countdown rows, but this branch has made only the
                    // pager row visible.
                    txt_wall_left_months.setText(String.format("%02d", (int) difInMonth));
                    txt_wall_left_day.setText(String.format("%02d", (int) difInDay));
                    try {
                        txt_wall_left_months_vp.setText(String.format("%02d", (int) difInMonth));
                        txt_wall_left_day_vp.setText(String.format("%02d", (int) difInDay));
                    } catch (Exception ex) {

                    }
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                }else
                {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                }
                // The place frame gets a fixed height of 90 dp, converted to pixels on each bind
                // with media. This happens even when the frame was just set to GONE.
                ViewGroup.LayoutParams layoutParams = frame_wall_explurge_place.getLayoutParams();
                layoutParams.height = CommonMethods.convertDpToPx(90);
                frame_wall_explurge_place.setLayoutParams(layoutParams);


                MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for ThreadFor Load Image");
                    MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for ThreadFor Load Image run");
                        // mContext is cast to BaseActivity here, so a media post bound with any
                        // other kind of context throws ClassCastException.
                        ViewPagerUtils.setMediaToViewPager((BaseActivity) mContext,model,getAdapterPosition(),frame_feeds,VP_feeds,tab_layout);
                   MyLog.ShowDebuggerLog("setItem",model.getPostId()+" End for ThreadFor Load Image");

            } else {
                MyLog.ShowDebuggerLog("setItem",model.getPostId()+" Start for Without Image Post");
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    rl_wall_willGoTo.setVisibility(View.VISIBLE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    // Without media, the countdown comes from the server's leftMonths and daysLeft
                    // values, and negative values become 0. A null or non-numeric value makes
                    // parseInt throw NumberFormatException out of setItem.
                    int months = Integer.parseInt(model.getLeftMonths()) > 0 ? Integer.parseInt(model.getLeftMonths()) : 0;
                    int days = Integer.parseInt(model.getDaysLeft()) > 0 ? Integer.parseInt(model.getDaysLeft()) : 0;



                    txt_wall_left_months.setText(String.format("%02d", (int) months));
                    txt_wall_left_day.setText(String.format("%02d", (int) days));
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);

                }
                else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                    img_wall_place_map.setVisibility(View.VISIBLE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    frame_wall_from_place_logo.setVisibility(View.GONE);
                    frame_wall_to_place_logo.setVisibility(View.VISIBLE);

                }
                else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    RL_PostFeed.setVisibility(View.GONE);
                    IMG_lorreniaLevel.setVisibility(View.GONE);

                }
                else {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);

                }
            }

            // Decides the place row's visibility after all the branches above. Only will-go-to,
            // travelling and explurge-in posts keep it, whatever the media and non-media branches
            // set.
            if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                rl_wall_explurge_place.setVisibility(View.VISIBLE);
            } else {
                rl_wall_explurge_place.setVisibility(View.GONE);
            }

            MyLog.ShowDebuggerLog("placeMap From : ", model.getFromPlaceId() + " TO " + model.getToPlaceId());

            // Will-go-to and travelling posts use the right bucket button and the "to" logo frame.
            // All other types use the left bucket button and the "from" frame. Both paths build
            // the logo URL from the creator token, the logo name and toPlaceId.
            if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                rl_wall_bucket_right.setVisibility(View.VISIBLE);
                rl_wall_bucket_left.setVisibility(View.GONE);
                frame_wall_from_place_logo.setVisibility(View.GONE);
                frame_wall_to_place_logo.setVisibility(View.VISIBLE);
                // When there is no logo name, no request is made. The frame instead shows the
                // to-place name over a background from CommonMethods.getTimeSlot, chosen from the
                // created date.
                if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                    txt_wall_to_place_logo.setVisibility(View.GONE);
                    img_wall_to_place_logo.setVisibility(View.VISIBLE);
                    pb_wall_to_place_logo.setVisibility(View.VISIBLE);
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                    MyLog.ShowDebuggerLog("placeLogo To : " + model.getPostId(), placeLogoUrl);

                    // The listener returns false in both callbacks, so Glide still applies the
                    // error drawable or the loaded image. On failure the listener also hides the
                    // spinner and shows the text fallback.
                    Glide.with(mContext)
                            .load(placeLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                            .error(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                            .centerCrop()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object resourceModel, Target<Drawable> target, boolean isFirstResource) {
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    // The same fallback as the no-logo branch, applied when the
                                    // request fails: a background chosen by created date, with the
                                    // to-place name over it.
                                    Drawable drawable=CommonMethods.getTimeSlot(mContext,model.getCreatedDate());
                                    frame_wall_to_place_logo.setBackground(drawable);
                                    txt_wall_to_place_logo.setText(model.getToPlace());
                                    txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_to_place_logo.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object resourceModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // On success only the spinner is hidden, and Glide puts the
                                    // image into img_wall_to_place_logo.
                                    pb_wall_to_place_logo.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(img_wall_to_place_logo);

                } else {

                    Drawable drawable=CommonMethods.getTimeSlot(mContext,model.getCreatedDate());
                    frame_wall_to_place_logo.setBackground(drawable);
                    txt_wall_to_place_logo.setText(model.getToPlace());
                    txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                    img_wall_to_place_logo.setVisibility(View.GONE);
                }
            } else {
                rl_wall_bucket_right.setVisibility(View.GONE);
                rl_wall_bucket_left.setVisibility(View.VISIBLE);
                frame_wall_from_place_logo.setVisibility(View.VISIBLE);
                frame_wall_to_place_logo.setVisibility(View.GONE);
                if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                    MyLog.ShowDebuggerLog("placeLogo From : "+model.getPostId(), placeLogoUrl);
                    txt_wall_from_place_logo.setVisibility(View.GONE);
                    img_wall_from_place_logo.setVisibility(View.VISIBLE);
                    pb_wall_from_place_logo.setVisibility(View.VISIBLE);

                    // The same request and fallback as the "to" logo, but for the "from" frame.
                    // Its text fallback also shows getToPlace().
                    Glide.with(mContext)
                            .load(placeLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                            .error(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                            .centerCrop()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object resourceModel, Target<Drawable> target, boolean isFirstResource) {
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    Drawable drawable=CommonMethods.getTimeSlot(mContext,model.getCreatedDate());
                                    frame_wall_from_place_logo.setBackground(drawable);

                                    txt_wall_from_place_logo.setText(model.getToPlace());
                                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                    img_wall_from_place_logo.setVisibility(View.GONE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object resourceModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    pb_wall_from_place_logo.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(img_wall_from_place_logo);

                } else {
                    Drawable drawable=CommonMethods.getTimeSlot(mContext,model.getCreatedDate());
                    frame_wall_from_place_logo.setBackground(drawable);
                    txt_wall_from_place_logo.setText(model.getToPlace());
                    txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                    img_wall_from_place_logo.setVisibility(View.GONE);
                }
            }
            // The map image is requested for every bound post with a post id, whatever its type,
            // even when the place row above is hidden. Its placeholder and error drawable are both
            // map_placeholder_wall.
            String placeMapUrl = CommonMethods.getPlaceMapUrl(model.getWallPlaceMap(), model.getToPlaceId());
            MyLog.ShowDebuggerLog("placeMap From : ", placeMapUrl +" WallPlaceMap"+model.getWallPlaceMap()+" "+model.getToPlaceId());

            Glide.with(mContext)
                    .load(placeMapUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall))
                    .error(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall))
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb_wall_place_map.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb_wall_place_map.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(img_wall_place_map);



            // On the say, postDetails and notification screens both more menus become INVISIBLE,
            // so they keep their space without showing. The say screen also uses the filled say
            // icon; every other screen gets the unfilled one.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                if(screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                    IMG_homeWall_sayClick.setImageResource(R.drawable.say);
                }

                IMG_more.setVisibility(View.INVISIBLE);
                IMG_more_shared.setVisibility(View.INVISIBLE);
            } else {
                IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
            }
            // The bucket icons are read from BucketListDAO by toPlaceId on every bind, not from
            // the model's bucket status. An ok icon means the place is already in the list, and a
            // plus icon means it is not.
            BucketListDAO.getInstance(mContext);
            if (!BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, model.getToPlaceId())) {
                img_wall_bucket_left.setImageResource(R.drawable.ic_plus_filled_x);
                img_wall_bucket_right.setImageResource(R.drawable.ic_plus_filled_x);
            } else {
                img_wall_bucket_left.setImageResource(R.drawable.ic_ok_filled);
                img_wall_bucket_right.setImageResource(R.drawable.ic_ok_filled);
            }
            MyLog.ShowDebuggerLog("setItem"," ------------------- END -------------------"+model.getPostId());
        }
    }

    /**
     * All views registered in setItem reach clickListener through here.
     */
    @Override
    public void onClick(View v) {
        clickListener(v);
    }

    /**
     * Vibrates and shows a toast, then returns false. The long press is therefore not consumed,
     * and the view still treats the release as a click.
     */
    @Override
    public boolean onLongClick(View v) {
        CommonMethods.setVibrate(mContext);
        ExToast.showToast(mContext,"Vibrate");
        return false;
    }


    /**
     * ACTION_DOWN returns true so that the later events of the gesture keep arriving here.
     * ACTION_UP counts as a tap only if no long press fired and the finger moved 5 px or less on
     * both axes. Down at (100,200) and up at (103,204) is a tap; up at (107,200) is not.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.postDelayed(mLongPressed, ViewConfiguration.getLongPressTimeout());
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(mLongPressed);
                if (!goneFlag  && !(Math.abs(event.getRawX() - initialTouchX) > 5) && !(Math.abs(event.getRawY() - initialTouchY) > 5)) {
                    Log.i("TOUCH_EVENT", "Short press!");
                    clickListener(v);
                    return false;
                }
                goneFlag = false;
                return true;
            // Moving more than 5 px on either axis cancels the pending long press and consumes the
            // event. Within 5 px, the timer keeps running.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                    handler.removeCallbacks(mLongPressed);
                    return true;
                }
                return false;
            // Any other action code, such as a second pointer going down, is treated as a tap and
            // passed to clickListener.
            default:
                Log.i("TOUCH_EVENT", "Short press!");
                clickListener(v);
                return false;
        }
    }

    /**
     * mHandler is created on the first kudo tap, and mHandler2 is created with it. mHandler is set
     * back to null only when the running total is negative.
     */
    Handler mHandler = null,mHandler2=null;
    /**
     * The values from the latest tap. The delayed runnable reads them when it fires, so it sends
     * the count from the last tap of a quick run.
     */
    int finalGivenKudos = 0;
    int finalTotalKudos =0;

    /**
     * Cycles the given count 0 to 1 to 2 to 3 and back to 0, changing the total by +1 on each step
     * up and by -3 on the reset. A post with total 10 and given 2 becomes total 11, given 3; the
     * next tap makes it total 8, given 0.
     */
    private void addKudo(String givenKudo, final int index) {
        if (mHandler == null) {
            mHandler = new Handler();
            mHandler2 = new Handler();
        }



        // A null given count counts as 0. Otherwise both values are parsed with parseInt, so a null
        // or non-numeric count throws. At 3 given with a total below 3, neither branch runs and
        // the final* fields keep values from the previous click.
        int givenKudos = givenKudo == null ? 0 : Integer.parseInt(givenKudo);
        int totalKudos = Integer.parseInt(feedsModel.getTotalPostKudos());
        if (givenKudos == 3 &&  totalKudos >= 3) {
            finalTotalKudos = totalKudos - 3;
            finalGivenKudos = givenKudos - 3;

            feedsModel.setTotalPostKudos(finalTotalKudos + "");
            feedsModel.setKudoGiven(finalGivenKudos + "");
        }else if (givenKudos < 3) {
            finalTotalKudos = totalKudos + 1;
            finalGivenKudos = givenKudos + 1;

            feedsModel.setTotalPostKudos(finalTotalKudos + "");
            feedsModel.setKudoGiven(finalGivenKudos + "");
        }

        // The icons are redrawn from the value just written into the model, using the same mapping
        // as setItem.
        String kudoGive = feedsModel.getKudoGiven();
        if (kudoGive != null) {
            if (kudoGive.equalsIgnoreCase("1")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else if (kudoGive.equalsIgnoreCase("2")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);

            } else if (kudoGive.equalsIgnoreCase("3")) {
                kudoThree.setImageResource(R.drawable.filled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.unfilled_kudo);
            }

            // The kudo count appears only when the total is positive. Hiding it here leaves the
            // counter row as it is; the delayed runnable checks the row again.
            if(finalTotalKudos>0) {
                    LL_kudo.setVisibility(View.VISIBLE);
                    TXT_kudos.setText(finalTotalKudos + "");
                    RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                }else
                {
                    LL_kudo.setVisibility(View.GONE);
                }

        }
        // The request is scheduled whenever the running total is zero or more. A negative total
        // cancels any pending request and drops mHandler, which the next tap creates again.
        if(finalTotalKudos>=0) {
            MyLog.ShowDebuggerLog("Kudos Click Time ", MyDateTimeUtils.getCurrentTimeInGMT());

            // Removing earlier callbacks means only the last tap in any one-second window sends a
            // request. Three quick taps from given 0 send one request with Kudos_Count "3".
            mHandler.removeCallbacksAndMessages(null);
            // kudosModel fixes the post used for the request fields at tap time. The counter-row
            // check at the end of the runnable reads the feedsModel field as it stands when the
            // runnable runs.
            final FeedsModel kudosModel = feedsModel;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    MyLog.ShowDebuggerLog("Kudos API Call Time ", MyDateTimeUtils.getCurrentTimeInGMT());

                    String totalKudo = finalTotalKudos + "";
                    String Given = finalGivenKudos+"";
                    // The counts are written through BaseActivity.db before the request is built,
                    // as strings made from the final* fields.
                    BaseActivity.db.updateKudos(kudosModel.getPostId(),Given,totalKudo);
                    ArrayList<RequestModel> requestList = new ArrayList<>();
                    requestList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                    requestList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                    requestList.add(new RequestModel(ExApiKeys.Kudos_Count,finalGivenKudos + ""));
                    requestList.add(new RequestModel(ExApiKeys.Post_ID,kudosModel.getPostId()));
                    // For a shared post, the request also carries the sharer's token and the
                    // shared parent id. Otherwise both fields are sent as "0".
                    if (kudosModel.getShareStatus().equalsIgnoreCase("1")) {
                        requestList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, kudosModel.getSharedToken()));
                        requestList.add(new RequestModel(ExApiKeys.Shared_Post_ID, kudosModel.getSharedParentId()));
                    } else {
                        requestList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, "0"));
                        requestList.add(new RequestModel(ExApiKeys.Shared_Post_ID, "0"));
                    }

                    // The reply comes back to responceLisnter. CameraActivity.HeaderKey is passed
                    // as the header argument.
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_AllPostsList, ExApiUrls.addUpdateKudos, requestList, responceLisnter, CameraActivity.HeaderKey);

                    // The counter row is hidden only when the post has at most one media file and
                    // all three counts are "0". A single-image post whose kudos were just reset,
                    // with no says or spreads, loses the row.
                    if ((feedsModel.getMediaFile() == null || feedsModel.getMediaFile().size()<=1) && feedsModel.getTotalPostKudos().equalsIgnoreCase("0") && feedsModel.getTotalPostSays().equalsIgnoreCase("0") && feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                        RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
                    }else
                    {
                        RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                    }

                }
            },1000L);


        }else {
            if(mHandler!=null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }



    }
    /**
     * Returns one [start, end) pair for each match of the prefix followed by one or more word
     * characters. For "#a #b2" with '#' it returns [0,2] and [3,6]. A lone "#" or "#!" gives no
     * pair, and a text with no match gives an empty list.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<>();


        // The char is joined into the regex as a literal character, so '#' becomes the pattern
        // "#\w+".
        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            int[] currentSpan = new int[2];
            currentSpan[0] = matcher.start();
            currentSpan[1] = matcher.end();
            spans.add(currentSpan);
        }

        return spans;
    }
    /**
     * Adds a new Hashtag span over each range, with flags 0. Because the spans are written onto
     * the given SpannableString, the caller's object changes and nothing needs to be returned.
     */
    private void setSpanCommentHasTag(SpannableString input, ArrayList<int[]> spans, String tagNm) {

        // Apply a hashtag span to each matched range
        try {
            for (int count = 0; count < spans.size(); count++) {
                int[] currentSpan = spans.get(count);
                int start = currentSpan[0];
                int end = currentSpan[1];
                Hashtag hash = new Hashtag(mContext, true, null, tagNm);
                // A range past the end of the text makes setSpan throw IndexOutOfBoundsException.
                // The empty catch then stops the loop, and any spans already added stay in place.
                input.setSpan(hash, start, end, 0);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Each tag entity gives a range from its stored position and length: position 6 with length 5
     * covers [6,11]. The same instance is returned, and setItem relies only on the change made in
     * place.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString input, List<TagEntityModel> postModelList, String tagNm) {

        // Apply a mention span to each tagged range
        try {
            for (TagEntityModel model : postModelList) {
                // A non-numeric position or length, or a range beyond the text, throws. The empty
                // catch then skips the remaining tags and keeps the spans already added.
                int start = Integer.parseInt(model.getTagsPosition());
                int end = start + Integer.parseInt(model.getTagsLength());
                Mentiontag mentionTag = new Mentiontag(mContext, true, model, tagNm);
                input.setSpan(mentionTag, start, end, 0);
            }
        }catch (Exception e)
        {

        }

        return input;
    }
    /**
     * A map tap always opens the map, even while the keyboard is open. Any other tap is dropped
     * while the keyboard is open. The map and logo branches return after opening.
     */
    private void clickListener(View v) {

        // Logs a map-click engagement for this post and screen, then opens MapsActivity. The
        // "from" extra holds the two lat-long values joined by "<->". SINGLE_TOP reuses a
        // MapsActivity that is already at the top of the stack.
        if(v.getId() == R.id.img_wall_place_map){
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, screen);
            Intent intent = new Intent(mContext, MapsActivity.class);
            intent.putExtra(   "from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
            intent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
            intent.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
            return;
        }else if(v.getId() == R.id.frame_wall_to_place_logo)
        {

                       // Opens the full-screen viewer for the "to" logo only if there is a logo
                       // name and the built URL does not contain the placeholder_image name.
                       if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                           String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                           if(!placeLogoUrl.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString()))
                           ActivityUtills.intentFullProfile((BaseActivity) mContext, placeLogoUrl, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
                       }
            return;

        }else if(v.getId() == R.id.frame_wall_from_place_logo)
        {
            if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
                // The "from" logo also needs ".jpg" in the logo name before the URL is built and
                // checked against the placeholder name.
                if(feedsModel.getWallPlaceLogo().contains(".jpg")) {
                    String placeLogoUrl = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
                    if(!placeLogoUrl.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString()))
                    ActivityUtills.intentFullProfile((BaseActivity) mContext, placeLogoUrl, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
                }
            }
            return;
        }else if(v.getId() == R.id.img_wall_place_map)
        {
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, screen);
            Intent intent = new Intent(mContext, MapsActivity.class);
            intent.putExtra(   "from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
            intent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
            intent.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }else if(HomeSlideActivity.isKeyboardOpen)
        {
            return;
        }

        // One MediaPlayer is created on the first click and reused; it is not started here.
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(mContext, R.raw.stairs);
        // Passes the model's current given count to addKudo, then plays the kudo tune. The tune
        // plays on each tap, whether or not a request ends up being sent.
        if (v.getId() == R.id.RL_kudos) {
            addKudo(feedsModel.getKudoGiven(), getAdapterPosition());
            MyAnimation.playAddKudosTune(mContext);

        } else if(v.getId()==R.id.rl_wall_bucket_left)
        {
            // Checks BucketListDAO before toggling. Adding logs a Bucket_List_Count engagement,
            // sets the ok icon and sets the model status to "1"; removing sets the plus icon and
            // "0". This method changes only the icon and the model, then passes the view to
            // onItemClick.
            BucketListDAO.getInstance(mContext);
            if (!BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screen);
                img_wall_bucket_left.setImageResource(R.drawable.ic_ok_filled);
                feedsModel.setPostBucketStatus("1");
            } else {
                img_wall_bucket_left.setImageResource(R.drawable.ic_plus_filled_x);
                feedsModel.setPostBucketStatus("0");
            }
            MyAnimation.flipBucketCard(mContext,v);
            this.postAdapterListener.onItemClick(getAdapterPosition(), v);
        }
        else if(v.getId()==R.id.rl_wall_bucket_right)
        {
            // Like the left button, except that the flip animation depends on the direction. The
            // removal path checks BucketListDAO again before it changes the icon and the status.
            BucketListDAO.getInstance(mContext);
            if (!BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screen);
                img_wall_bucket_right.setImageResource(R.drawable.ic_ok_filled);
                feedsModel.setPostBucketStatus("1");
                MyAnimation.flipBucketCard(mContext,v);
            } else {
                BucketListDAO.getInstance(mContext);
                if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
                    img_wall_bucket_right.setImageResource(R.drawable.ic_plus_filled_x);
                    feedsModel.setPostBucketStatus("0");
                    MyAnimation.flipRemoveBucketCard(mContext,v);
                }
            }
            this.postAdapterListener.onItemClick(getAdapterPosition(), v);
        }
        else if (v.getId() == R.id.RL_shared) {
            // Taps on the shared header are ignored on the say, notification and postDetails
            // screens. Elsewhere they open the post list with the post id, passing the sharer
            // token for shared posts and "" otherwise.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                return;
            }
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
            } else {

                ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
            }
        } else if (v.getId() == R.id.RL_PostContent) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                return;
            }
            // For a shared post, tapping the content opens the post it was shared from, by
            // getSharedParentId(). Otherwise it opens this post's own id.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getSharedParentId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
            } else {

                ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
            }
        } else if (v.getId() == R.id.IMG_spread || v.getId() == R.id.TXT_spreads) {
            // mContext must be an AppCompatActivity for the fragment manager and a BaseActivity
            // for the sheet, or these casts throw ClassCastException.
            FragmentManager fragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
            CommonMethods.bottomSheetKudosSpreadFragment((BaseActivity) mContext, fragmentManager,feedsModel.getPostId() , ExPublicEnumVar.ScreenType.Spread.toString());
        }  else if (v.getId() == R.id.HIMG_friendImage) {

            // Logs an engagement for viewing the avatar, then passes the tap on to the adapter
            // listener.
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Media_Picture_Click_View, screen);
            int index = getAdapterPosition();
            postAdapterListener.onItemClick(index, v);

        } else {
            // Every other registered view, including the item root and the say and kudo count
            // views, is passed to the adapter listener, or dropped when no listener is set.
            if (postAdapterListener != null)
                postAdapterListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * On success, a kudo reply does nothing and a post-share reply shows a toast. On error, the
     * reply cancels BaseActivity.myDialog's progress dialog and logs the response.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String responceFor) {
            if (responceFor.equalsIgnoreCase(ExApiUrls.Api_AddUpdateKudos)) {

            }else if (responceFor.equalsIgnoreCase(ExApiUrls.Api_PostShare)) {
                ExToast.Smsg(mContext,"Post Has been Shared");
            }
        }

        @Override
        public void getResponseError(String response, String responceFor) {
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", response);

        }
    };
    /**
     * One request helper for each holder, created during construction and used by the kudo
     * runnable.
     */
    private VollyRequests vollyRequests = new VollyRequests();

}
