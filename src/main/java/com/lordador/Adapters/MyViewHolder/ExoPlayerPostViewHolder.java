/*
 * Binds one feed post to a reused list row. setItem reads a FeedsModel and fills the row in order:
 * more buttons, kudos, level badge, header, time, status text with hashtag and mention links,
 * counters, the spread block, place countdown, place logo, map and bucket icon. Later steps
 * override visibility set by earlier ones, notably the more buttons, which the spread branch and
 * then the screen check may change again. getSpans finds hashtag offsets that setSpanCommentHasTag
 * turns into links, while setSpanCommentMentionTag places mention links at offsets given by the
 * model. mailPostDefaultParams keeps the mail-post container's layout params across binds so a
 * spread bind can be undone.
 */
package com.lordador.Adapters.MyViewHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;
import com.lordador.activitys.BaseActivity;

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
 * Row holder that is its own click and long-click listener; setItem registers it on each tappable
 * view and on the row itself at every bind, so a reused row keeps routing taps here.
 */
public class ExoPlayerPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextViewFont TXT_sharedTime;
    public TextViewFont TXT_kudos;
    public HexagonImageView HIMG_friendImage;
    public TextViewFont txt_spread_status;



    public ClickableTextView TXT_sharedName;
    public HexagonImageView HIMG_sharedImage;

    public ImageView IMG_more, IMG_more_shared;
    public ImageView IMG_homeWall_kudos, IMG_homeWall_say, IMG_homeWall_sayClick;
    public ImageView IMG_spread, IMG_lorreniaLevel;

    public RelativeLayout RL_say, RL_PostFeed;
    public RelativeLayout RL_shared;
    public LinearLayout rl_wall_willGoTo;
    public LinearLayout rl_wall_willGoToVP;
    public RelativeLayout RL_spread, RL_kudos;
    public LinearLayout wall, RL_homeWall_kudoSaySpread;
    public RelativeLayout RL_PostContent;
    public FrameLayout frame_wall_explurge_place;
    public LinearLayout rl_wall_explurge_place;
    public RelativeLayout rl_mailpost;
    public ClickableTextView TXT_createdName;
    public TextView TXT_status;
    public RelativeLayout rl_homeWall_status;

    public LinearLayout LL_kudo, LL_spread, LL_say;

    public TextViewFont TXT_spreads, TXT_say, TXT_postTime;

    /**
     * Read from the model in both the normal and the fallback header path, so it is set even when
     * header building throws.
     */
    public String postType;

    public View parent;


    public ImageView mediaCoverImage;
    /**
     * Replaced on every bind; the Glide callbacks and both span helpers read mContext, so they use
     * the context of the latest bind.
     */
    public Context mContext;
    public FeedsModel feedsModel;
    /**
     * postString is the model's post string with each "from" removed and is later the input for
     * the spread header; it becomes empty when header building fails.
     */
    public String postString, postString2;
    public ProgressBar progressBar;

    public ImageView kudoOne, kudoTwo, kudoThree;
    /**
     * Must be set before setItem runs: it is compared with screen types without a null check and
     * decides the say icon and whether the more buttons stay visible.
     */
    public String screen;

    public FrameLayout mediaContainer;
    public ImageView img_wall_place_map, img_wall_from_place_logo, img_wall_to_place_logo;
    public FrameLayout frame_wall_to_place_logo, frame_wall_from_place_logo;
    public TextViewBoldFont txt_wall_left_day, txt_wall_left_months;
    public TextView txt_wall_from_place_logo, txt_wall_to_place_logo;
    /**
     * Its click listener is set in setItem; the will-go-to countdown for media posts writes into
     * the _vp day and month texts that sit with it.
     */
    public ViewPager VP_feeds;


    public ProgressBar pb_wall_to_place_logo, pb_wall_from_place_logo, pb_wall_place_map;
    public RelativeLayout rl_wall_bucket_left, rl_wall_bucket_right;
    public ImageView img_wall_bucket_left, img_wall_bucket_right;
    public TextViewBoldFont txt_wall_left_day_vp, txt_wall_left_months_vp;

    /**
     * The mail-post container's layout params as they were before the first spread bind; the
     * spread path swaps in margin params and the non-spread path puts these back on the reused
     * row.
     */
    private ViewGroup.LayoutParams mailPostDefaultParams;


    /**
     * Fills the row from model and must run after every view field and screen have been assigned,
     * since the views are dereferenced without null checks. Each call overwrites mContext and
     * feedsModel and re-registers this holder as the click listener.
     */
    public void setItem(Context context, final FeedsModel model, PostAdapterFinal.PostAdapterListener mListener) {


        this.mContext = context;
        this.feedsModel = model;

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


        // The whole row also reports taps to this holder, alongside the individual buttons above.
        itemView.setOnClickListener(this);

        /*function used to show Filled in kudos on feed item by following login user*/

        String kudoGiven = model.getKudoGiven();

        // First pass at the more buttons: both show when the current user shared the post,
        // otherwise only IMG_more shows. The spread branch and the screen check further down can
        // override this.
        if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
            IMG_more.setVisibility(View.VISIBLE);
            IMG_more_shared.setVisibility(View.VISIBLE);
        } else if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
            IMG_more.setVisibility(View.VISIBLE);
            IMG_more_shared.setVisibility(View.GONE);
        } else {

            IMG_more.setVisibility(View.VISIBLE);
            IMG_more_shared.setVisibility(View.GONE);

        }


        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start Set Kudos");
        // A null kudo value, like any value other than "1", "2" or "3", clears all three.
        if (kudoGiven == null) {
            kudoGiven = "";
        }
        if (kudoGiven != null) {
            if (kudoGiven.equalsIgnoreCase("1")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);

            } else if (kudoGiven.equalsIgnoreCase("2")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else if (kudoGiven.equalsIgnoreCase("3")) {
                kudoThree.setImageResource(R.drawable.filled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.unfilled_kudo);

            }
        }
        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End Set Kudos");

        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start set Level");
        // A null level or "0" shows cobalt, "1" to "3" pick the higher badges; any other value
        // leaves whatever image the view already had.
        String explurgeLevel = model.getExplurgeLevel();
        if (explurgeLevel == null) {
            IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
        } else {
            if (explurgeLevel.equalsIgnoreCase("0")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
            } else if (explurgeLevel.equalsIgnoreCase("1")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.silver);
            } else if (explurgeLevel.equalsIgnoreCase("2")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.gold);
            } else if (explurgeLevel.equalsIgnoreCase("3")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.explurge);
            }
        }
        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End set Level");


        /*==================== set the post friend image ====================*/
        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start Set Post Item Text");

        // The creator's avatar uses the same square placeholder while loading and on error.
        GlideUtil.loadBitmapFromPathStates(mContext, model.getPostCreatedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_friendImage);


        // Any failure while building the header text, including a null post string, falls back to
        // an empty postString and an empty header. postString2 and postType still come from the model.
        try {
            // replaceAll treats "from" as a regex and removes it everywhere, even inside words, so
            // "Ana from Lima" becomes "Ana  Lima" with two spaces. A null post string throws here
            // and lands in the catch below.
            postString = model.getPostString().replaceAll("from", "");
            postString2 = model.getPostString2();

            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start Thread for String Builder");

            MyLog.ShowDebuggerLog("setItem", model.getPostId() + "Start Thread for String Builder run");
            postType = model.getPostType();

            // The header arrives prebuilt as a spannable from the model; the movement method set
            // just after is what lets its clickable spans react to taps.
            SpannableStringBuilder stringBuilder = model.getSpannableStringBuilder();
            TXT_createdName.setText(stringBuilder, TextView.BufferType.SPANNABLE);

            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End Thread for String Builder");
            TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End Thread for String Builder");
        } catch (Exception ignored) {
            MyLog.ShowELog("setItem", model.getPostId() + " " + ignored);
            postString = "";
            postString2 = model.getPostString2();
            postType = model.getPostType();
            TXT_createdName.setText("");
        }

        // If the created-date conversion fails, the time text is left empty. If only the update-status
        // check fails, the created duration is already shown.
        TXT_postTime.setText("");
        try {
            TXT_postTime.setText(MyDateTimeUtils.convertDateToDuration(model.getCreatedDate()).trim());
            if (model.getPostUpdateStatus().equalsIgnoreCase("1")) {
                TXT_postTime.setText(TXT_postTime.getText().toString() + " " + mContext.getResources().getString(R.string.update_text) + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(model.getUpdatedDate()));
            }
        } catch (Exception e) {

        }


        // getPostText must not be null or this throws outside any try. An empty post text hides
        // TXT_status and its container.
        if (!model.getPostText().equalsIgnoreCase("")) {
            TXT_status.setVisibility(View.VISIBLE);
            rl_homeWall_status.setVisibility(View.VISIBLE);
            // The link-building path runs only when the raw text has a '#' or the model carries at
            // least one mention; otherwise the decoded text is set plainly.
            if (model.getPostText().contains("#") || (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0)) {
                ArrayList<int[]> hashtagSpans = new ArrayList<>();
                // Hashtag offsets are taken from the emoji-decoded text they are applied to.
                // Mention offsets come from the model, and the span helpers swallow any range
                // error.
                SpannableString span = new SpannableString(StaticMethods.decodeEmoji(model.getPostText()));

                if (model.getPostText().contains("#")) {
                    hashtagSpans.addAll(getSpans(span.toString(), '#'));
                    this.setSpanCommentHasTag(span, hashtagSpans, "#");
                }

                if (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0) {
                    setSpanCommentMentionTag(span, model.getTagEntityModelList(), "@");
                }
                MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());
                // LinkMovementMethod is needed for the Hashtag and Mentiontag spans to receive
                // taps.
                TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
                TXT_status.setText(span);
            } else {
                TXT_status.setText(StaticMethods.decodeEmoji(model.getPostText()));
            }

            boolean isExpanded = true;
            // The Boolean tag records the expanded state on the view itself, so it travels with
            // the reused row.
            TXT_status.setTag(isExpanded);


            // The read-more label is passed in for the layout listener to use once the status text
            // has been laid out.
            StaticMethods.txtStatusGlobalLayoutListener(TXT_status, mContext, model, mContext.getResources().getString(R.string.read_more));


        } else {
            TXT_status.setVisibility(View.GONE);
            rl_homeWall_status.setVisibility(View.GONE);
        }
        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End Set Post Item Text");

        /*==================== create post kudos, share, and says text ====================*/

        boolean isShowKudo, isShowShare, isShowSays;
        // Counts are compared as strings: exactly "0" hides that counter, any other value, even
        // "00", is shown as given.
        isShowKudo = isShowShare = isShowSays = false;
        if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
            LL_kudo.setVisibility(View.VISIBLE);
            TXT_kudos.setText(model.getTotalPostKudos());
            isShowKudo = true;
        } else {
            LL_kudo.setVisibility(View.GONE);
        }

        if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
            LL_spread.setVisibility(View.VISIBLE);
            TXT_spreads.setText(model.getTotalPostShare());
            isShowShare = true;
        } else {
            LL_spread.setVisibility(View.GONE);
        }

        if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
            LL_say.setVisibility(View.VISIBLE);
            TXT_say.setText(model.getTotalPostSays());
            isShowSays = true;
        } else {
            LL_say.setVisibility(View.GONE);
        }

        // The counter bar hides only when all three counters are hidden. It is decided here,
        // before the spread branch hides LL_spread, so a nonzero share count still keeps the bar
        // visible.
        if (isShowKudo || isShowShare || isShowSays) {
            RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
        } else {
            RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
        }


        /*==================== spread case ====================*/

        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start Set Post Spread Item Text");
        // A share status of "1" shows the row as a spread: the sharer block appears, the spread
        // counter hides and the original post is boxed with a gray border.
        if (model.getShareStatus().equalsIgnoreCase("1")) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);
            LL_spread.setVisibility(View.GONE);

            // Captured only once, on the first spread bind of this holder, so later binds restore
            // the container's first params and not the margin params set below.
            if (mailPostDefaultParams == null) {
                mailPostDefaultParams = rl_mailpost.getLayoutParams();
            }
            // setMargins works in pixels, so the boxed post gets 20 px left, right and bottom
            // margins whatever the screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 20);
            rl_mailpost.setLayoutParams(layoutParams);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

            GlideUtil.loadBitmapFromPathStates(mContext, model.getSharedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_sharedImage);

            // The sharer's own note shows only when non-empty; above 200 characters it is cut to 3
            // lines with a read-more link. For a note of exactly 200 characters the full text
            // shows.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());

                if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 200) {
                    int maxLine = 3;
                    StaticMethods.makeTextViewResizable(mContext, txt_spread_status, maxLine, mContext.getResources().getString(R.string.read_more), true);
                }
            } else {
                txt_spread_status.setVisibility(View.GONE);


            }

            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);

            } else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If the shared date cannot be turned into a duration, the raw date string is shown
            // instead.
            try {
                TXT_sharedTime.setText(MyDateTimeUtils.convertDateToDuration(model.getSharedDate()));
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for Spread String Builder");
            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image run");


            /*
           Create Clickable String for Spread post
             */
            SpannableStringBuilder stringBuilder = CommonMethods.makeClickablePostSpreadString(mContext, postString, model);
            // Built from postString as cleaned earlier in this bind, so that step must stay before
            // this one.
            TXT_sharedName.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End for Spread String Builder");


        } else {
            // The non-spread path restores the background and the layout params the view had
            // before any spread bind.
            rl_mailpost.setBackgroundResource(R.color.transparent_white);
            if (mailPostDefaultParams != null) {
                rl_mailpost.setLayoutParams(mailPostDefaultParams);
            }
            RL_shared.setVisibility(View.GONE);
            IMG_more.setVisibility(View.VISIBLE);
        }
        MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End Set Post Spread Item Text");
        /*==================== set post image ====================*/
        boolean isExist = !(model.getMediaFile() == null || model.getMediaFile().size() <= 0);

        // A post with a say has its whole feed block and level badge hidden. Other types branch on
        // whether the media list has at least one file, and a null list counts as empty.
        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
            frame_wall_explurge_place.setVisibility(View.GONE);
            RL_PostFeed.setVisibility(View.GONE);
            IMG_lorreniaLevel.setVisibility(View.GONE);
        } else {
            RL_PostFeed.setVisibility(View.VISIBLE);
            IMG_lorreniaLevel.setVisibility(View.VISIBLE);
            if (isExist) {
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for Without Image Post");
                // With media present, spread and image posts hide the place frame and both
                // will-go-to countdown variants.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);

                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR
                )) {
                    // A will-go-to post with media shows the countdown in the view-pager variant
                    // and computes months and days locally from the post's future date.
                    rl_wall_willGoToVP.setVisibility(View.VISIBLE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    int difInDate = 0;
                    int monthLeft = 0, daysLeft = 0;
                    try {

                        // The future date is read in the "yyyy-MM-dd hh:mm:ss" pattern; a
                        // ParseException skips the whole calculation and leaves months and days at
                        // 0.
                        startDate.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(model.getPostFutureDate()));
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = new Date();
                        try {
                            // Formatting today as dd-MM-yyyy and parsing it back drops the time of
                            // day, so today counts from midnight.
                            Date today = dateFormatter.parse(dateFormatter.format(date));
                            endDate.setTime(today);

                            endDate.add(Calendar.HOUR, 0);
                            endDate.add(Calendar.MINUTE, 0);
                            endDate.add(Calendar.SECOND, 0);


                        } catch (ParseException e) {

                            e.printStackTrace();
                        }


                        // Whole days from today's midnight to the target, truncated toward zero; a
                        // target earlier than today gives a negative value, clamped to 0 so both
                        // texts show "00".
                        difInDate = (int) TimeUnit.DAYS.convert((startDate.getTimeInMillis() - endDate.getTimeInMillis()), TimeUnit.MILLISECONDS);
                        if (difInDate < 0) {
                            difInDate = 0;
                        } else {
                            MyLog.ShowELog("difInDate", difInDate + "");
                            // Fractional month count, for example 100 days / 30.417 = 3.287.
                            double monthInDecimal = difInDate / 30.417;
                            MyLog.ShowELog("monthInDecimal", monthInDecimal + "");
                            // True when the target's year is after the current year; then the
                            // month count is the truncated fraction above, otherwise it is the
                            // plain difference of the month fields.
                            boolean isSameYear = startDate.get(Calendar.YEAR) - endDate.get(Calendar.YEAR) > 0;
                            monthLeft = startDate.get(Calendar.MONTH) - endDate.get(Calendar.MONTH);
                            if (isSameYear) {
                                monthLeft = (int) monthInDecimal;
                            }
                            // Day-of-month difference, negative when the target's day is earlier
                            // in its month than today's.
                            daysLeft = startDate.get(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH);

                            // Borrowing case. Example: 45 days left, target month two after this
                            // one on the 5th, today the 20th: monthLeft 2, daysLeft -15,
                            // monthInDecimal 1.479. Since 2 > 1.479, monthLeft drops to 1 and
                            // daysLeft becomes 45 % 30 = 15, shown as "01" and "15".
                            if (daysLeft < 0) {
                                if (monthLeft > 1) {
                                    if (monthLeft > monthInDecimal) {
                                        monthLeft--;

                                        if ((difInDate % 30) != 0) {
                                            daysLeft = difInDate % 30;
                                        } else {
                                            // When the day count is an exact multiple of 30, days
                                            // come from the fractional part instead: 60 days gives
                                            // 1.973 months, 0.973 * 30.417 = 29 after truncation.
                                            daysLeft = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                                        }

                                    } else {
                                        daysLeft = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                                    }
                                } else {
                                    // With at most one month apart, the month field reads 0 and
                                    // the days field holds the whole gap: 40 days left shows as
                                    // "00" and "40".
                                    daysLeft = (int) TimeUnit.DAYS.convert((startDate.getTimeInMillis() - endDate.getTimeInMillis()), TimeUnit.MILLISECONDS);
                                    monthLeft = 0;
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // %02d pads to two digits, so 5 shows as "05", while 123 stays "123".
                    txt_wall_left_months.setText(String.format("%02d", monthLeft));
                    txt_wall_left_day.setText(String.format("%02d", daysLeft));

                    // The view-pager texts get the same values; any failure here is ignored so the
                    // rest of the bind goes on.
                    try {
                        txt_wall_left_months_vp.setText(String.format("%02d", monthLeft));
                        txt_wall_left_day_vp.setText(String.format("%02d", daysLeft));
                    } catch (Exception e) {
                    }
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                } else {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                }
                // Posts with media fix the place frame at 90 dp, converted to pixels for the
                // current screen.
                ViewGroup.LayoutParams layoutParams = frame_wall_explurge_place.getLayoutParams();

                layoutParams.height = CommonMethods.convertDpToPx(90);
                frame_wall_explurge_place.setLayoutParams(layoutParams);


                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image");
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image run");
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End for ThreadFor Load Image");

            } else {
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for Without Image Post");

                //If Posttype is without image or if post image is not exist set layout hide
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    rl_wall_willGoTo.setVisibility(View.VISIBLE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    // Without media, the countdown comes straight from the model's months and days
                    // strings; negative values show as "00".
                    int months = (Integer.parseInt(model.getLeftMonths()) > 0) ? Integer.parseInt(model.getLeftMonths()) : 0;
                    int days = (Integer.parseInt(model.getDaysLeft()) > 0) ? Integer.parseInt(model.getDaysLeft()) : 0;
                    txt_wall_left_months.setText(String.format("%02d", months));
                    txt_wall_left_day.setText(String.format("%02d", days));
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                    img_wall_place_map.setVisibility(View.VISIBLE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    frame_wall_from_place_logo.setVisibility(View.GONE);
                    frame_wall_to_place_logo.setVisibility(View.VISIBLE);
                } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                    frame_wall_explurge_place.setVisibility(View.GONE);
                    RL_PostFeed.setVisibility(View.GONE);
                    IMG_lorreniaLevel.setVisibility(View.GONE);
                } else {
                    rl_wall_willGoTo.setVisibility(View.GONE);
                    rl_wall_willGoToVP.setVisibility(View.GONE);
                    frame_wall_explurge_place.setVisibility(View.VISIBLE);
                }


            }
        }
        // Decides the place block once more for every post, overriding what the branches above
        // set: it shows only for will-go-to, travelling and explurge-in posts.
        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            rl_wall_explurge_place.setVisibility(View.VISIBLE);
        } else {
            rl_wall_explurge_place.setVisibility(View.GONE);
        }


        MyLog.ShowDebuggerLog("placeMap From : ", model.getFromPlaceId() + " TO " + model.getToPlaceId());
        // Will-go-to and travelling posts use the right-hand bucket button and the destination
        // logo frame; all other types use the left button and the origin logo frame.
        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR) || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {

            rl_wall_bucket_right.setVisibility(View.VISIBLE);
            rl_wall_bucket_left.setVisibility(View.GONE);
            frame_wall_from_place_logo.setVisibility(View.GONE);
            frame_wall_to_place_logo.setVisibility(View.VISIBLE);

            // With a logo name, the image is loaded over a progress bar; without one, the
            // time-slot background and place name text are shown at once.
            if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                txt_wall_to_place_logo.setVisibility(View.GONE);
                img_wall_to_place_logo.setVisibility(View.VISIBLE);
                pb_wall_to_place_logo.setVisibility(View.VISIBLE);

                // The logo URL is built from the creator's token, the logo name and the
                // destination place id.
                String placeLogo = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                MyLog.ShowDebuggerLog("placeLogo To : " + model.getPostId(), placeLogo);
                // Both callbacks hide the progress bar and return false, so Glide still applies
                // the loaded or error drawable to the image view; on failure the view is hidden
                // and the place name over the time-slot background shows instead.
                Glide.with(mContext).load(placeLogo).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                        .error(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background)).centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object resourceModel, Target<Drawable> target, boolean isFirstResource) {
                        pb_wall_to_place_logo.setVisibility(View.GONE);
                        // The time-slot background is picked from the post's created date, the
                        // same as in the no-logo branch.
                        Drawable time_slot = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                        frame_wall_to_place_logo.setBackground(time_slot);
                        txt_wall_to_place_logo.setText(model.getToPlace());
                        txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                        img_wall_to_place_logo.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object resourceModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        pb_wall_to_place_logo.setVisibility(View.GONE);
                        return false;
                    }
                }).into(img_wall_to_place_logo);

            } else {
                Drawable time_slot = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                frame_wall_to_place_logo.setBackground(time_slot);
                txt_wall_to_place_logo.setText(model.getToPlace());
                txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                img_wall_to_place_logo.setVisibility(View.GONE);
            }


        } else {
            rl_wall_bucket_right.setVisibility(View.GONE);
            rl_wall_bucket_left.setVisibility(View.VISIBLE);
            frame_wall_from_place_logo.setVisibility(View.VISIBLE);
            frame_wall_to_place_logo.setVisibility(View.GONE);


            // Same flow as the destination branch, for the origin frame and its own progress bar
            // and texts.
            if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                String placeLogo = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                MyLog.ShowDebuggerLog("placeLogo From : " + model.getPostId(), placeLogo);
                txt_wall_from_place_logo.setVisibility(View.GONE);
                img_wall_from_place_logo.setVisibility(View.VISIBLE);
                pb_wall_from_place_logo.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(placeLogo).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background))
                        .error(mContext.getResources().getDrawable(R.drawable.draw_lorrenia_placeholder_background)).centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object resourceModel, Target<Drawable> target, boolean isFirstResource) {
                        pb_wall_from_place_logo.setVisibility(View.GONE);
                        Drawable time_slot = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                        frame_wall_from_place_logo.setBackground(time_slot);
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
                }).into(img_wall_from_place_logo);

            } else {
                Drawable time_slot = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                frame_wall_from_place_logo.setBackground(time_slot);
                txt_wall_from_place_logo.setText(model.getToPlace());
                txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                img_wall_from_place_logo.setVisibility(View.GONE);

            }
        }
        // The map is loaded for every post type, from the map name and destination place id; its
        // visibility is handled by the branches above.
        String placeMap = CommonMethods.getPlaceMapUrl(model.getWallPlaceMap(), model.getToPlaceId());
        MyLog.ShowDebuggerLog("placeMap From : ", placeMap + " WallPlaceMap" + model.getWallPlaceMap() + " " + model.getToPlaceId());


        // The map placeholder also serves as the error image, and the progress bar hides on either
        // outcome.
        Glide.with(mContext).load(placeMap).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall))
                .error(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall)).centerCrop()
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
                }).into(img_wall_place_map);


        // On feed-type screens the say icon is the unfilled one. On say, post-details and
        // notification screens both more buttons become INVISIBLE, keeping their space, and only
        // the say screen switches to the filled say icon.
        if (!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) && !screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        } else {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        }
        // Both bucket icons are set from the same bucket-list lookup on the destination place id,
        // though only one of them is visible for a given post type.
        if (BucketListDAO.getInstance(mContext).checkPostPlaceIsExistOnBucketList(mContext, model.getToPlaceId())) {
            img_wall_bucket_left.setImageResource(R.drawable.ic_ok_filled);
            img_wall_bucket_right.setImageResource(R.drawable.ic_ok_filled);

        } else {
            img_wall_bucket_left.setImageResource(R.drawable.ic_plus_filled_x);
            img_wall_bucket_right.setImageResource(R.drawable.ic_plus_filled_x);

        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Returns [start, end) offsets of each prefix followed by word characters. For "Trip #beach
     * #sun2" it gives [5, 11] and [12, 17]; "#new-york" matches only "#new", and a lone "#"
     * matches nothing.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<int[]>();

        // A char plus a String concatenates, so '#' gives the regex "#\w+"; a prefix that is a
        // regex metacharacter would change the pattern.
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
     * For each span, the '#' itself is colored and set to normal style, and a Hashtag link covers
     * the word after it. The first exception skips all remaining spans, while spans already set
     * stay.
     */
    private void setSpanCommentHasTag(SpannableString spannableString, ArrayList<int[]> hashtagSpans, String tag) {
        try {
            for (int i = 0; i < hashtagSpans.size(); i++) {
                int[] hashtagSpansCurrent = hashtagSpans.get(i);

                int hashtagSpanStart = hashtagSpansCurrent[0];
                int hashtagSpanEnd = hashtagSpansCurrent[1];
                ForegroundColorSpan color_blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_text_xxx));

                // Only one character, the marker, gets the color and style spans.
                spannableString.setSpan(color_blue, hashtagSpanStart, hashtagSpanStart + 1, 0);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), hashtagSpanStart, hashtagSpanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new Hashtag(mContext, true, null, tag);
                // The link starts after the '#': for [5, 11] it covers 6 to 11, "beach".
                spannableString.setSpan(clickableSpan, hashtagSpanStart + 1, hashtagSpanEnd, 0);

            }
        } catch (Exception e) {

        }


    }

    /**
     * Places mention links from the positions and lengths stored in each tag model. The spannable
     * is changed in place, so the caller can ignore the return value.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString spannableString, List<TagEntityModel> mentionModels, String tag) {
        try {
            for (TagEntityModel tagEntityModel : mentionModels) {
                // The length counts the '@': position 6 and length 5 color the '@' at 6 and link 7
                // to 11. A non-numeric value throws and skips the remaining mentions.
                int hashtagSpanStart = Integer.parseInt(tagEntityModel.getTagsPosition());
                int hashtagSpanEnd = Integer.parseInt(tagEntityModel.getTagsPosition()) + 1;
                int hashtagSpansLength = Integer.parseInt(tagEntityModel.getTagsLength()) + Integer.parseInt(tagEntityModel.getTagsPosition());
                ForegroundColorSpan color_blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_text_xxx));

                spannableString.setSpan(color_blue, hashtagSpanStart, hashtagSpanStart + 1, 0);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), hashtagSpanStart, hashtagSpanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new Mentiontag(mContext, true, tagEntityModel, tag);
                spannableString.setSpan(clickableSpan, hashtagSpanEnd, hashtagSpansLength, 0);
            }
        } catch (Exception e) {

        }
        return spannableString;

    }

    /**
     * Only hands itemView to the parent class; the view fields stay null until assigned from
     * elsewhere, and setItem needs them set.
     */
    protected ExoPlayerPostViewHolder(View itemView) {
        super(itemView);
    }
}
