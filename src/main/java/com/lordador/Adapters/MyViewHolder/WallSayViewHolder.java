/*
 * Binds one feed post (a FeedsModel) to a recycler row and handles taps on that row. setItem
 * stores the context, model and adapter listener, then fills the views: kudo stars, level badge,
 * header spans, post time, status text with hashtag and mention spans, the counter bar and, for
 * spread posts, the sharer block. It finally adjusts the menu icons for the screen type given at
 * construction. onClick reads those stored fields, so setItem must run first. A kudo tap goes
 * through addKudo, which changes the model and views at once and posts a delayed runnable that
 * writes the local database and sends the request.
 */
package com.lordador.Adapters.MyViewHolder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.ClickableTextView;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Camera.CameraActivity;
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
import com.lordador.network.Volley.VollyRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallSayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout LL_say, LL_kudo, LL_spread;
    ImageView IMG_lorreniaLevel;
    String screen = "";
    /**
     * Last values computed by addKudo. The delayed runnable reads these fields when it runs, not
     * when it is posted, so it sends the latest count after several quick taps.
     */
    int finalGivenKudos = 0, finalTotalKudos = 0;
    /**
     * Created together on the first kudo tap. Handler() binds to the looper of the thread that
     * creates it, which here is the thread delivering the click.
     */
    Handler mHandler = null, mHandler2 = null;
    ClickableTextView TXT_createdName, TXT_sharedName;
    TextViewFont TXT_sharedTime;
    HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    EmojiTextView TXT_status;
    ImageView IMG_homeWall_kudos, IMG_homeWall_say, IMG_spread;
    RelativeLayout RL_spread;
    TextViewFont TXT_postTime, TXT_spreads, TXT_say, TXT_kudos;
    ImageView kudoOne, kudoTwo, kudoThree;
    RelativeLayout RL_kudos, RL_shared, RL_PostContent, rl_mailpost, rl_homeWall_status, RL_say;
    ImageView IMG_more, IMG_more_shared, IMG_homeWall_sayClick;
    TextViewFont TXT_PostUpdateStatus, txt_spread_status;
    /**
     * A single listener shared by every request this holder sends. A success whose tag matches the
     * share URL shows a toast. Any error cancels the progress dialog held statically on
     * BaseActivity and logs the message.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String data, String TAG) {
            if (TAG.equalsIgnoreCase(ExApiUrls.Api_AddUpdateKudos)) {
            } else if (TAG.equalsIgnoreCase(ExApiUrls.Api_PostShare)) {
                ExToast.Smsg(mContext, "Post Has been Shared");
            }
        }

        @Override
        public void getResponseError(String error, String TAG) {
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
        }
    };
    TextView txt_wall_to_place_logo, txt_wall_from_place_logo;
    View V_homeWall_line;
    Context mContext;
    String postType;
    LinearLayout wall;
    LinearLayout RL_homeWall_kudoSaySpread;
    FeedsModel feedsModel;
    PostAdapterFinal.PostAdapterListener postAdapterListener;
    String postString, postString2;
    private VollyRequests vollyRequests;
    MediaPlayer mediaPlayer;
    /**
     * Layout params of rl_mailpost as they were before the first spread bind replaced them.
     * Holders are rebound to different posts, so a later non-spread bind puts these back;
     * otherwise the spread margins would stay on a plain post.
     */
    private ViewGroup.LayoutParams mailPostDefaultParams;

    /**
     * The screen string is fixed for the life of the holder. It decides whether post taps navigate
     * and which menu icons show. Every view is looked up once here, so each bind reuses the
     * references without calling findViewById.
     */
    public WallSayViewHolder(View itemView, String screen) {
        super(itemView);
        MyLog.ShowDebuggerLog("setItem", "--- START Initialize Variable");
        this.screen = screen;
        vollyRequests = new VollyRequests();
        LL_say = itemView.findViewById(R.id.LL_say);
        IMG_lorreniaLevel = itemView.findViewById(R.id.IMG_lorreniaLevel);
        LL_kudo = itemView.findViewById(R.id.LL_kudo);
        LL_spread = itemView.findViewById(R.id.LL_spread);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_friendImage = itemView.findViewById(R.id.HIMG_friendImage);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);
        TXT_status = itemView.findViewById(R.id.TXT_status);
        IMG_homeWall_kudos = itemView.findViewById(R.id.IMG_homeWall_kudos);
        IMG_homeWall_say = itemView.findViewById(R.id.IMG_homeWall_say);
        IMG_spread = itemView.findViewById(R.id.IMG_spread);
        RL_spread = itemView.findViewById(R.id.RL_spread);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        TXT_spreads = itemView.findViewById(R.id.TXT_spreads);
        TXT_say = itemView.findViewById(R.id.TXT_say);
        TXT_kudos = itemView.findViewById(R.id.TXT_kudos);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        RL_kudos = itemView.findViewById(R.id.RL_kudos);
        RL_shared = itemView.findViewById(R.id.RL_shared);
        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);
        rl_homeWall_status = itemView.findViewById(R.id.rl_homeWall_status);
        RL_say = itemView.findViewById(R.id.RL_say);
        IMG_more = itemView.findViewById(R.id.IMG_more);
        wall = itemView.findViewById(R.id.wall);
        // Draws the wall container through a hardware layer.
        wall.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        /*Bottom GoneLayout*/
        RL_homeWall_kudoSaySpread = itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);

        IMG_more_shared = itemView.findViewById(R.id.IMG_more_shared);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
        TXT_PostUpdateStatus = itemView.findViewById(R.id.TXT_postUpdateStatus);
        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
        txt_wall_from_place_logo = itemView.findViewById(R.id.txt_wall_from_place_logo);
        V_homeWall_line = itemView.findViewById(R.id.V_homeWall_line);
    }

    /**
     * Rebinds this reused row to a new post. Each visible property is set on every path, so
     * nothing from the previous post stays on screen. Text fields read from the model without null
     * checks (level, post text, counts, share status) must be non-null, or the exception ends the
     * bind part-way through.
     */
    public void setItem(Context mContext, FeedsModel feedsModel, PostAdapterFinal.PostAdapterListener itemListener) {
        this.mContext = mContext;
        this.feedsModel = feedsModel;
        this.postAdapterListener = itemListener;
        MyLog.ShowDebuggerLog("setItem", " ------------------- START -------------------" + feedsModel.getPostId() + " PostType " + feedsModel.getPostType());
        MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start");
        // With a null or empty post id nothing is bound and no listeners are attached, so the row
        // keeps whatever the previous bind showed.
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
            String kudoGiven = feedsModel.getKudoGiven();

            // Only a post spread by the current user shows the shared menu at this point. The
            // spread and screen checks further down can still override both icons.
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getSharedToken())) {
                this.IMG_more.setVisibility(View.VISIBLE);
                this.IMG_more_shared.setVisibility(View.VISIBLE);
            } else if (BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                this.IMG_more.setVisibility(View.VISIBLE);
                this.IMG_more_shared.setVisibility(View.GONE);
            } else {
                this.IMG_more.setVisibility(View.VISIBLE);
                this.IMG_more_shared.setVisibility(View.GONE);
            }

            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start Set Kudos");
            // The stars fill cumulatively: "1" fills one, "2" two, "3" all three. Any other value
            // clears them, and so does a null value.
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
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End Set Kudos");
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " Start set Level");
            // Values outside "0" to "3" leave the badge image from the previous bind.
            String explurgeLevel = feedsModel.getExplurgeLevel();
            if (explurgeLevel.equalsIgnoreCase("0")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
            } else if (explurgeLevel.equalsIgnoreCase("1")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.silver);
            } else if (explurgeLevel.equalsIgnoreCase("2")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.gold);
            } else if (explurgeLevel.equalsIgnoreCase("3")) {
                IMG_lorreniaLevel.setImageResource(R.mipmap.explurge);
            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " End set Level");
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Set Post Item Text");
            // The creator image loads only when a context was passed; the placeholder resource
            // covers both the loading and the error state.
            if (mContext != null) {
                GlideUtil.loadBitmapFromPathStates(mContext, feedsModel.getPostCreatedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_friendImage);
            }
            try {
                // Every occurrence of "from" is removed, not just a whole word. For example, "Ann
                // from Rome" becomes "Ann  Rome". This cleaned text later feeds the spread name
                // built in the spread branch.
                postString = feedsModel.getPostString().replaceAll("from", "");
                postString2 = feedsModel.getPostString2();
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Thread for String Builder");
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + "Start Thread for String Builder run");
                postType = feedsModel.getPostType();
                // The header spans come prebuilt on the model. The LinkMovementMethod set after
                // them is what lets their clickable spans receive taps.
                SpannableStringBuilder spannableStringBuilder = feedsModel.getSpannableStringBuilder();
                TXT_createdName.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Thread for String Builder");

                TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Thread for String Builder");
            } catch (Exception ignored) {
                // If reading the post strings fails, the spread name is built from an empty
                // string and the header is cleared.
                postString = "";
                TXT_createdName.setText("");
            }

            // Cleared first so that a row reused from another post does not keep the old time if
            // date conversion throws.
            TXT_postTime.setText("");

            try {
                TXT_postTime.setText(MyDateTimeUtils.convertDateToDuration(feedsModel.getCreatedDate()).trim());
                // For an updated post the time reads as the creation duration, the update text,
                // then the update duration in 24-hour form. A failure anywhere leaves whatever
                // text was already set, empty if the created date failed.
                if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {
                    TXT_postTime.setText(TXT_postTime.getText().toString() + " " + mContext.getResources().getString(R.string.update_text) + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(feedsModel.getUpdatedDate()));
                }
            } catch (Exception ignored) {
            }

            // Empty post text hides the status views.
            if (!feedsModel.getPostText().equalsIgnoreCase("")) {
                TXT_status.setVisibility(View.VISIBLE);
                rl_homeWall_status.setVisibility(View.VISIBLE);
                // Spans are built only when the text has a '#' or the model carries tag entities;
                // otherwise the text is set as plain text and keeps no link handling.
                if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0)) {
                    ArrayList<int[]> hashtagSpans = new ArrayList<>();
                    SpannableString spannable = new SpannableString(feedsModel.getPostText());
                    if (feedsModel.getPostText().contains("#")) {
                        // Each span is a start/end pair from the regex scan. For example, "Hi
                        // #trip now" gives one pair, [3, 8].
                        hashtagSpans.addAll(getSpans(feedsModel.getPostText(), '#'));
                        setSpanCommentHasTag(spannable, hashtagSpans, "#");
                    }

                    if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                        // Mention spans take their positions from the model's tag list, not from
                        // any '@' in the text. Both kinds of span go onto the same
                        // SpannableString.
                        setSpanCommentMentionTag(spannable, feedsModel.getTagEntityModelList(), "@");
                    }
                    MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());
                    TXT_status.setMovementMethod(LinkMovementMethod.getInstance());
                    TXT_status.setText(spannable);
                } else {
                    TXT_status.setText(feedsModel.getPostText());
                }
                // The read-more helper is attached only after the final text is set, so it works
                // on the content actually shown.
                TXT_status.setTag(true);
                StaticMethods.txtStatusGlobalLayoutListener(TXT_status, mContext, feedsModel, mContext.getResources().getString(R.string.read_more));

            } else {
                TXT_status.setVisibility(View.GONE);
                rl_homeWall_status.setVisibility(View.GONE);
            }

            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Set Post Item Text");

            // The bottom bar is shown if any of the three counts is not exactly the string "0".
            // For example, kudos "0", shares "2" and says "0" show the bar with only the spread
            // count. The counts are compared as strings, so "00" counts as nonzero.
            boolean flgExitKudoLikeComment = false;
            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                flgExitKudoLikeComment = true;
                LL_kudo.setVisibility(View.VISIBLE);
                TXT_kudos.setText(feedsModel.getTotalPostKudos());
            } else {
                LL_kudo.setVisibility(View.GONE);
            }

            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                flgExitKudoLikeComment = true;
                LL_spread.setVisibility(View.VISIBLE);
                TXT_spreads.setText(feedsModel.getTotalPostShare());
            } else {
                LL_spread.setVisibility(View.GONE);
            }

            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                flgExitKudoLikeComment = true;
                LL_say.setVisibility(View.VISIBLE);
                TXT_say.setText(feedsModel.getTotalPostSays());
            } else {
                LL_say.setVisibility(View.GONE);
            }

            if (flgExitKudoLikeComment) {
                RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
            } else {
                RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
            }


            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start Set Post Spread Item Text");
            // A share status of "1" marks a spread post. This branch hides the spread counter even
            // when the count check above showed it.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                IMG_more.setVisibility(View.GONE);
                RL_shared.setVisibility(View.VISIBLE);
                LL_spread.setVisibility(View.GONE);
                // Captured only once, before the first replacement, so the value saved is always
                // the original params and not spread params set by an earlier bind.
                if (mailPostDefaultParams == null) {
                    mailPostDefaultParams = rl_mailpost.getLayoutParams();
                }
                // setMargins takes pixels, so these margins are 20 px whatever the screen density.
                LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 20, 20);
                rl_mailpost.setLayoutParams(layoutParams);
                rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

                GlideUtil.loadBitmapFromPathStates(mContext, feedsModel.getSharedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_sharedImage);


                if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                    txt_spread_status.setVisibility(View.VISIBLE);
                    txt_spread_status.setText(feedsModel.getWallSpreadSay());
                    // Spread text over 200 characters is handed to the resize helper with a limit
                    // of 3 lines and the read-more label.
                    if (feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 200) {
                        StaticMethods.makeTextViewResizable(mContext, txt_spread_status, 3, mContext.getResources().getString(R.string.read_more), true);
                    }


                } else {
                    txt_spread_status.setVisibility(View.GONE);
                }

                // Whoever created the post, a spread row ends here with the main menu hidden and
                // the shared menu shown.
                if (BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                    this.IMG_more.setVisibility(View.GONE);
                    this.IMG_more_shared.setVisibility(View.VISIBLE);
                } else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                    this.IMG_more.setVisibility(View.GONE);
                    this.IMG_more_shared.setVisibility(View.VISIBLE);
                }
                // If the shared date cannot be converted, the raw date string is shown instead.
                try {
                    TXT_sharedTime.setText(MyDateTimeUtils.convertDateToDuration(feedsModel.getSharedDate()));
                } catch (Exception e) {
                    TXT_sharedTime.setText(feedsModel.getSharedDate());
                }


                MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start for ThreadFor Load Image run");
                // The sharer line is built from postString, the post string with "from" removed.
                // If reading the post strings failed above, it is built from an empty string.
                SpannableStringBuilder spannableStringBuilder1 = CommonMethods.makeClickablePostSpreadString(mContext, postString, feedsModel);
                TXT_sharedName.setText(spannableStringBuilder1, TextView.BufferType.SPANNABLE);
            } else {
                // The layout params the view had before any spread bind are restored.
                rl_mailpost.setBackgroundResource(R.color.transparent_white);
                if (mailPostDefaultParams != null) {
                    rl_mailpost.setLayoutParams(mailPostDefaultParams);
                }
                RL_shared.setVisibility(View.GONE);
                this.IMG_more.setVisibility(View.VISIBLE);
            }
            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " End Set Post Spread Item Text");


            MyLog.ShowDebuggerLog("setItem", feedsModel.getPostId() + " Start for Without Image Post");


            // On the say, post-details and notification screens both menus become INVISIBLE,
            // keeping their space, whatever was decided above. Only the say screen also gets the
            // filled say icon. Every other screen gets the unfilled icon.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                    IMG_homeWall_sayClick.setImageResource(R.drawable.say);
                }
                IMG_more.setVisibility(View.INVISIBLE);

                IMG_more_shared.setVisibility(View.INVISIBLE);
            } else {
                IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
            }

            MyLog.ShowDebuggerLog("setItem", " ------------------- END -------------------" + feedsModel.getPostId());
        }
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while the home keyboard flag is set. The previous player is released
        // before a new one is created, so each tap holds at most one player.
        if (!HomeSlideActivity.isKeyboardOpen) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(mContext, R.raw.stairs);

            // Changes the user's kudo count through addKudo, using the adapter position at the
            // moment of the tap, and plays the kudo sound.
            if (v.getId() == R.id.RL_kudos) {
                addKudo(feedsModel.getKudoGiven(), getAdapterPosition());
                MyAnimation.playAddKudosTune(mContext);
            } else if (v.getId() == R.id.RL_shared) {
                // On the say, notification and post-details screens this tap does nothing.
                // Elsewhere it opens the post list for the post's own id, passing the sharer's
                // token when the post is a spread.
                if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {

                } else {
                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                        ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                    } else {
                        ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                    }
                }
            } else if (v.getId() == R.id.RL_PostContent) {
                if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                } else {
                    // Unlike the sharer block, tapping the content of a spread post opens the
                    // shared parent post rather than the spread itself.
                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                        ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getSharedParentId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                    } else {
                        ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getPostId(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                    }
                }
            } else if (v.getId() == R.id.IMG_homeWall_kudos || v.getId() == R.id.TXT_kudos) {
                // mContext must be an AppCompatActivity and a BaseActivity; any other context
                // throws ClassCastException here.
                FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                CommonMethods.bottomSheetKudosSpreadFragment((BaseActivity) mContext, fragmentManager, feedsModel.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
            } else if (v.getId() == R.id.IMG_spread || v.getId() == R.id.TXT_spreads) {
                FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                CommonMethods.bottomSheetKudosSpreadFragment((BaseActivity) mContext, fragmentManager, feedsModel.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
            } else if (postAdapterListener != null) {
                postAdapterListener.onItemClick(getAdapterPosition(), v);
            }

        }
    }

    /**
     * Each tap moves the user's kudo count one step around the cycle 0, 1, 2, 3, 0 and changes the
     * post total to match. For example, given "1" and total "5" become 2 and 6, and given "3" and
     * total "7" become 0 and 4. When given is 3 but the total is below 3, or given is above 3,
     * neither branch runs, and the final fields keep the values from an earlier call.
     */
    private void addKudo(String kudoBalance, int position) {
        if (mHandler == null) {
            mHandler = new Handler();
            mHandler2 = new Handler();
        }
        int currentBalance = 0, currentTotalKudo = 0;

        // A null given value counts as 0. Otherwise both counts must be numeric strings, because
        // Integer.parseInt throws NumberFormatException on null or non-numeric text.
        int addvalue = kudoBalance == null ? 0 : Integer.parseInt(kudoBalance);
        // The total must be a numeric string; otherwise the NumberFormatException ends the tap
        // handling before anything changes.
        int TotalAdd = Integer.parseInt(feedsModel.getTotalPostKudos());
        if (addvalue == 3 && TotalAdd >= 3) {
            currentTotalKudo = TotalAdd - 3;
            currentBalance = addvalue - 3;

            finalTotalKudos = currentTotalKudo;
            finalGivenKudos = currentBalance;

            feedsModel.setTotalPostKudos("" + finalTotalKudos);
            feedsModel.setKudoGiven("" + finalGivenKudos);

        } else if (addvalue < 3) {
            currentTotalKudo = TotalAdd + 1;
            currentBalance = addvalue + 1;

            finalTotalKudos = currentTotalKudo;
            finalGivenKudos = currentBalance;

            feedsModel.setTotalPostKudos("" + finalTotalKudos);
            feedsModel.setKudoGiven("" + finalGivenKudos);
        }

        // Redraws the stars from the value just stored, using the same mapping as setItem, so the
        // tap shows at once without waiting for the request.
        String explurge_level = feedsModel.getKudoGiven();
        if (explurge_level != null) {
            if (explurge_level.equalsIgnoreCase("1")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else if (explurge_level.equalsIgnoreCase("2")) {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else if (explurge_level.equalsIgnoreCase("3")) {
                kudoThree.setImageResource(R.drawable.filled_kudo);
                kudoTwo.setImageResource(R.drawable.filled_kudo);
                kudoOne.setImageResource(R.drawable.filled_kudo);
            } else {
                kudoThree.setImageResource(R.drawable.unfilled_kudo);
                kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                kudoOne.setImageResource(R.drawable.unfilled_kudo);
            }
            // A total of zero hides only the kudo row. The delayed runnable later decides whether
            // the whole bottom bar stays.
            if (finalTotalKudos > 0) {
                LL_kudo.setVisibility(View.VISIBLE);
                TXT_kudos.setText("" + finalTotalKudos);
                RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
            } else {
                LL_kudo.setVisibility(View.GONE);
            }
        }


        // A negative total, possible only if the stored total was already negative, cancels any
        // pending send and drops the handler. The next tap then creates a new one.
        if (finalTotalKudos >= 0) {
            MyLog.ShowDebuggerLog("Kudos Click Time ", MyDateTimeUtils.getCurrentTimeInGMT());
            // Debounce: only the last tap within a second reaches the server
            mHandler.removeCallbacksAndMessages(null);
            // The model reference is captured at tap time, while the counts are read from the
            // fields when the runnable runs. For example, three taps within a second leave only
            // the last runnable, which sends the count reached after the third tap.
            final FeedsModel kudosModel = feedsModel;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    MyLog.ShowDebuggerLog("Kudos API Call Time ", MyDateTimeUtils.getCurrentTimeInGMT());
                    // The local database is updated before the request is sent, and with the same
                    // values.
                    BaseActivity.db.updateKudos(kudosModel.getPostId(), "" + finalGivenKudos, "" + finalTotalKudos);

                    ArrayList<RequestModel> kudosList = new ArrayList<>();
                    kudosList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                    kudosList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                    kudosList.add(new RequestModel(ExApiKeys.Kudos_Count, "" + finalGivenKudos));
                    kudosList.add(new RequestModel(ExApiKeys.Post_ID, kudosModel.getPostId()));
                    // Spread posts send the sharer's token and the parent post id. Plain posts
                    // send "0" for both.
                    if (kudosModel.getShareStatus().equalsIgnoreCase("1")) {
                        kudosList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, kudosModel.getSharedToken()));
                        kudosList.add(new RequestModel(ExApiKeys.Shared_Post_ID, kudosModel.getSharedParentId()));
                    } else {
                        kudosList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, "0"));
                        kudosList.add(new RequestModel(ExApiKeys.Shared_Post_ID, "0"));
                    }

                    vollyRequests.MakeStrRequest(ExApiUrls.Api_AllPostsList, ExApiUrls.addUpdateKudos, kudosList, responceLisnter, CameraActivity.HeaderKey);

                    try {
                        // The bar is hidden only when there is at most one media file and all
                        // three counts are "0". A failure here, such as a null media list, is
                        // caught and leaves the bar as it was.
                        if (feedsModel.getMediaFile().size() <= 1 && feedsModel.getTotalPostKudos().equalsIgnoreCase("0") && feedsModel.getTotalPostSays().equalsIgnoreCase("0") && feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                            RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
                        } else {
                            RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignored) {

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
     * Finds every run of the prefix followed by one or more word characters and returns [start,
     * end) pairs. For example, "#a #b_2!" gives [0, 2] and [3, 7], while a lone "#" followed by a
     * space gives nothing. The char is joined to the regex text as a string, so '#' produces the
     * pattern #\w+.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<int[]>();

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
     * Adds one Hashtag span per pair with flags 0. If an exception is thrown, the loop stops and
     * the spans already added stay in place.
     */
    private void setSpanCommentHasTag(SpannableString fullName, ArrayList<int[]> spans, String text) {
        try {
            for (int i = 0; i < spans.size(); i++) {
                int[] span = spans.get(i);
                int spanStart = span[0];
                int spanEnd = span[1];

                fullName.setSpan(
                        new Hashtag(mContext, true, null, text)
                        , spanStart
                        , spanEnd
                        , 0);
            }

        } catch (Exception w) {
        }
    }

    /**
     * Each tag entity with a non-empty id gets a span from its position and length strings. For
     * example, position "4" and length "5" cover [4, 9]. A non-numeric or out-of-range entry
     * throws, and the catch then skips all remaining tags. The spannable is changed in place, and
     * the caller does not use the returned reference.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString fullName, List<TagEntityModel> spansMention, String text) {
        try {
            for (TagEntityModel Value : spansMention) {

                if (!TextUtils.isEmpty(Value.getTagID())) {
                    int spanStart = Integer.parseInt(Value.getTagsPosition());
                    int spanEnd = Integer.parseInt(Value.getTagsLength()) + spanStart;

                    fullName.setSpan(
                            new Mentiontag(mContext, true, Value, text),
                            spanStart,
                            spanEnd,
                            0);
                }
            }

        } catch (Exception w) {
        }
        return fullName;
    }

}
