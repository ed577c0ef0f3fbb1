/*
 * Shows the top-level comments of a post in a RecyclerView, where a null entry in the model list
 * is drawn as a row with an indeterminate spinner instead of a comment. Binding a comment row
 * decodes its text, adds spans for hashtags and tagged users, and styles the row by its posting
 * stage (retry, posting or posted). It also loads the author's avatar and fills a nested
 * RecyclerView of replies, which has its own ChildCommentAdapter. Taps on a comment or on any of
 * its replies all go to one SayAdapterListener, with isChild and the reply index telling them
 * apart. Until onAdapterItemClickListener has been called, every tap is dropped.
 */
package com.lordador.activitys.say.views.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.ReadMoreTextView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every forwarded tap from parent rows and from their nested reply rows; stays null
     * until onAdapterItemClickListener sets it.
     */
    SayAdapterListener sayAdapterListener;
    private RecycleListener clicklistener = null;
    /**
     * The two view type codes returned by getItemViewType: 1 selects the comment layout and 0 the
     * spinner layout.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Token key of the post's author. It is compared with the session token to decide who sees a
     * comment's menu, and it is handed to every child reply adapter.
     */
    private String postUserTokenKey = "";
    Handler mHandler = new Handler();
    public String mPostID;
    /**
     * Held as the same list object the caller passed in, so getItemCount and binding see the
     * caller's later changes. A null element stands for a loading row.
     */
    private List<SayResponseModel> models;
    int activity;
    Context context;

    /**
     * commingFromActivity is stored in the activity field and postId in the public mPostID;
     * tokenKey becomes postUserTokenKey.
     */
    public ParentCommentAdapter(List<SayResponseModel> viewModels, Context mContext, int commingFromActivity, String tokenKey, String postId) {
        this.context = mContext;
        this.models = viewModels;
        this.activity = commingFromActivity;
        this.postUserTokenKey = tokenKey;
        this.mPostID = postId;
    }


    public void onAdapterItemClickListener(SayAdapterListener sayAdapterListener) {
        this.sayAdapterListener = sayAdapterListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Any null element, wherever it sits in the list, is drawn as a spinner row rather than a
        // comment.
        return models.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            // attachToRoot is false because the RecyclerView attaches the returned view itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prograssbar_circuler, viewGroup, false);
            return new ProgressViewHolder(v);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_perent, viewGroup, false);
            return new SayViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SayResponseModel viewModel = models.get(position);
        if (holder instanceof SayViewHolder) {
            try {
                // The size check and the catch keep an error in one row's binding from ending the
                // whole pass; the exception is only printed.
                if (models.size() > position) {
                    SayViewHolder sayViewHolder = (SayViewHolder) holder;
                    sayViewHolder.setItem(models.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The loading row has no data to bind, so only the spinner is put into indeterminate
            // mode.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }


    public void setClickListener(RecycleListener listener) {
        this.clicklistener = listener;
    }


    @Override
    public int getItemCount() {
        // Null loading entries are counted too, so each placeholder takes a position of its own.
        return models.size();
    }

    /**
     * This is where we define our ViewHolder.
     * The ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    public class SayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        HexagonImageView IMG_saysImg;
        TextViewBoldFont TXT_saysName;
        ReadMoreTextView TXT_say;
        TextView TXT_say_time, TXT_reply_on_say, txt_retry_for_say, txSayTotalKudosCount, lblkudos;
        TextViewBoldFont txt_say_view_more, txt_reply_view_more;
        RecyclerView mChildRecyclerView;
        ChildCommentAdapter mChildRecyclerAdapter;
        RelativeLayout rl_say_comment, rlTotalKudosCount;
        ImageView img_say_more, kudoOneDisable;
        ShineButton kudoOne, kudoOneF;
        LinearLayout RL_kudos, rl_reply;

        public SayViewHolder(View view) {
            super(view);
            IMG_saysImg = view.findViewById(R.id.IMG_saysImg);
            TXT_saysName = view.findViewById(R.id.TXT_saysName);
            TXT_say = view.findViewById(R.id.TXT_say);
            // The trim settings do not depend on the item, so they are set once per holder rather
            // than on every bind.
            TXT_say.setTrimMode(0);
            TXT_say.setTrimLines(5);
            TXT_say_time = view.findViewById(R.id.txt_say_time);
            TXT_reply_on_say = view.findViewById(R.id.txt_reply_on_say);
            txt_retry_for_say = view.findViewById(R.id.txt_retry_for_say);
            txt_say_view_more = view.findViewById(R.id.txt_say_view_more);
            txt_reply_view_more = view.findViewById(R.id.txt_reply_view_more);
            mChildRecyclerView = view.findViewById(R.id.rv_comment_child);
            rl_say_comment = view.findViewById(R.id.rl_say_comment);
            img_say_more = view.findViewById(R.id.img_say_more);
            RL_kudos = view.findViewById(R.id.RL_kudos);
            rl_reply = view.findViewById(R.id.rl_reply);
            txSayTotalKudosCount = view.findViewById(R.id.txSayTotalKudosCount);
            kudoOneDisable = view.findViewById(R.id.kudoOneDisable);
            kudoOne = view.findViewById(R.id.kudoOne);
            kudoOneF = view.findViewById(R.id.kudoOneF);
            lblkudos = view.findViewById(R.id.lblkudos);
            rlTotalKudosCount = view.findViewById(R.id.rlTotalKudosCount);

            // Every clickable part shares this holder as its listener, and onClick tells them
            // apart by view id. Long presses on the row and on the comment box go to onLongClick.
            TXT_reply_on_say.setOnClickListener(this);
            txt_retry_for_say.setOnClickListener(this);
            view.setOnLongClickListener(this);
            rl_say_comment.setOnLongClickListener(this);
            txt_reply_view_more.setOnClickListener(this);
            rl_say_comment.setOnClickListener(this);
            IMG_saysImg.setOnClickListener(this);
            img_say_more.setOnClickListener(this);
            RL_kudos.setOnClickListener(this);
            rl_reply.setOnClickListener(this);
            rlTotalKudosCount.setOnClickListener(this);
            // The two kudos buttons take no taps themselves; kudos taps are handled through
            // RL_kudos, and setItem hides both buttons anyway.
            kudoOne.setClickable(false);
            kudoOneF.setClickable(false);
        }

        /**
         * Holders are reused across positions, so each branch below sets visibility, text, colour
         * and clickability explicitly instead of relying on what a previous item left behind.
         */
        public void setItem(SayResponseModel item) {
            String _appPlatText = EncodeUtils.decodeString(item.getSaysText());
            // Decoding may give null; it falls back to an empty string so the checks that follow
            // never call a method on null.
            if (_appPlatText != null) {
                _appPlatText = StaticMethods.decodeEmoji(context, _appPlatText);
            } else {
                _appPlatText = "";
            }
            if (!_appPlatText.equalsIgnoreCase("")) {
                TXT_say.setText(_appPlatText);
                TXT_say.setVisibility(View.VISIBLE);
                // Spans are built only when the text holds a '#' or the comment has tagged users;
                // otherwise the plain decoded text is shown.
                if (_appPlatText.contains("#") || (item.getSayTagUserList() != null && item.getSayTagUserList().size() > 0)) {
                    ArrayList<int[]> hashtagSpans = new ArrayList<>();
                    // The hashtag offsets are found in _appPlatText but applied to this string, so
                    // the two need the same length for the spans to cover the tags.
                    SpannableString spannable = new SpannableString(StaticMethods.decodeEmoji(_appPlatText));
                    if (_appPlatText.contains("#")) {
                        hashtagSpans.addAll(getSpans(_appPlatText, '#'));
                        setSpanCommentHasTag(spannable, hashtagSpans, "#");
                    }


                    if (item.getSayTagUserList() != null && item.getSayTagUserList().size() > 0) {
                        // Mention positions come from each tag model, not from scanning the text,
                        // so they rely on the server's offsets matching this text.
                        setSpanCommentMentionTag(spannable, item.getSayTagUserList(), "@", _appPlatText);
                    }
                    MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());
                    // LinkMovementMethod is what delivers taps to clickable spans in the TextView;
                    // the spannable then replaces the plain text set above.
                    TXT_say.setMovementMethod(LinkMovementMethod.getInstance());
                    TXT_say.setText(spannable);
                } else
                    TXT_say.setText(_appPlatText);
            } else {
                TXT_say.setText(_appPlatText);
            }

            TXT_saysName.setText(ExSpanUtils.makeUserNameWithBadge(context, item.getCommentUsername(), item.getBadgeStatus()));

            // The stage is a string compared with the integer constant turned into text. In the
            // retry stage the row gets the error box, a retry label and an error line in place of
            // the time, and reply and kudos are disabled.
            if (item.getStage() != null && item.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "")) {
                txt_retry_for_say.setVisibility(View.VISIBLE);
                txt_retry_for_say.setText(context.getString(com.lorrenia.resources.R.string.retry));
                rl_reply.setVisibility(View.GONE);
                TXT_say_time.setText(context.getResources().getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                rl_say_comment.setBackgroundDrawable(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.comment_box_error));
                RL_kudos.setClickable(false);
                lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));
            } else if (item.getStage() != null && item.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "")) {
                rl_say_comment.setBackgroundDrawable(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.comment_box));
                txt_retry_for_say.setVisibility(View.VISIBLE);
                txt_retry_for_say.setText(context.getString(com.lorrenia.resources.R.string.posting));
                txt_retry_for_say.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                rl_reply.setVisibility(View.GONE);
                TXT_say_time.setText(MyDateTimeUtils.justTimeForSays(item.getSaysDateTime()));
                RL_kudos.setClickable(false);
                lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));
            } else {
                RL_kudos.setClickable(true);
                lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                rl_say_comment.setBackgroundDrawable(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.comment_box));
                txt_retry_for_say.setVisibility(View.GONE);
                rl_reply.setVisibility(View.VISIBLE);
                String timeToDisplay = "";
                // If the date can't be converted, the exception is swallowed and the time label is
                // left empty.
                try {
                    timeToDisplay = MyDateTimeUtils.convertDateToDurationForSay(item.getSaysDateTime());
                } catch (Exception ex) {
                }
                TXT_say_time.setText(timeToDisplay);
            }

            // The menu icon is shown only when the current session is either the comment's author
            // or the post's author.
            if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(item.getCommentUserTokenKey())
                    || ApplicationClass.getSession().getTokenId().equalsIgnoreCase(postUserTokenKey)) {
                img_say_more.setVisibility(View.VISIBLE);
            } else {
                img_say_more.setVisibility(View.GONE);
            }

            // For the current user's own comment, the locally saved large profile picture is used
            // if that file exists. Otherwise the remote thumbnail is used when it lies under
            // BaseMediaUrl, and failing both, Glide is given the file path itself.
            if (item.getCommentUserTokenKey().equalsIgnoreCase(BaseActivity.TOKENKEY)) {

                File file = new File(BaseActivity.mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
                if (file.exists()) {
                    IMG_saysImg.setImageURI(ImageUtil.getImageUri(BaseActivity.mySession.readPrefParameter(SessionKeys.UserProfileLargePic)));
                } else if (item.getCommentUserThumbImg() != null && item.getCommentUserThumbImg().startsWith(ExApiUrls.BaseMediaUrl)) {
                    Glide.with(context)
                            .load(item.getCommentUserThumbImg())
                            .placeholder(context.getResources()
                                    .getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                            .fitCenter()
                            .into(IMG_saysImg);
                } else {
                    Glide.with(context)
                            .load(file)
                            .placeholder(context.getResources()
                                    .getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                            .fitCenter()
                            .into(IMG_saysImg);
                }
            } else {
                Glide.with(context)
                        .load(item.getCommentUserThumbImg())
                        .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .fitCenter()
                        .into(IMG_saysImg);
            }

            // A reply count of "0" hides the reply list and the view-more link; a non-zero count
            // with null reply details hides them too.
            if (item.getTotalReplies().equalsIgnoreCase("0")) {
                mChildRecyclerView.setVisibility(View.GONE);
                txt_reply_view_more.setVisibility(View.GONE);
            } else {
                mChildRecyclerView.setVisibility(View.VISIBLE);
                List<SayReplyResponse> data = new ArrayList<>();
                data = item.getCommentReplyDetails();
                // If the reply details are null, the list area and the view-more link are hidden.
                if (data == null) {
                    mChildRecyclerView.setVisibility(View.GONE);
                    txt_reply_view_more.setVisibility(View.GONE);
                } else {
                    int totalReply = 0;
                    int localReply = 0;
                    int remaningReply = 0;
                    try {
                        MyLog.ShowELog("", "totalReply  localReply ");
                        // If parsing throws, remaningReply stays 0 and the link is hidden.
                        // Example: a total of "5" with 2 replies loaded gives 3, shown as "View 3
                        // previous replies...".
                        totalReply = Integer.parseInt(item.getTotalReplies());
                        localReply = data.size();
                        MyLog.ShowELog("", "totalReply " + totalReply + " localReply " + localReply + " ");
                        remaningReply = totalReply - localReply;
                    } catch (Exception ex) {
                        MyLog.ShowELog("", "totalReply Error");
                    }

                    // Exactly one remaining reply takes the singular wording; zero or a negative
                    // difference hides the link.
                    if (remaningReply == 1) {
                        txt_reply_view_more.setVisibility(View.VISIBLE);
                        txt_reply_view_more.setText("View " + remaningReply + " previous reply...");
                    } else if (remaningReply > 1) {
                        txt_reply_view_more.setVisibility(View.VISIBLE);
                        txt_reply_view_more.setText("View " + remaningReply + " previous replies...");
                    } else {
                        txt_reply_view_more.setVisibility(View.GONE);
                    }

                    // A new layout manager and child adapter are created on every bind so that a
                    // reused holder shows only this item's replies; adds and removes animate over
                    // 500 ms.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    mChildRecyclerView.setLayoutManager(mLayoutManager);
                    // This is the same list that was null-checked above as data.
                    mChildRecyclerAdapter = new ChildCommentAdapter(item.getCommentReplyDetails(), context, postUserTokenKey);
                    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                    animator.setAddDuration(500);
                    animator.setRemoveDuration(500);
                    mChildRecyclerView.setItemAnimator(animator);
                    mChildRecyclerView.setAdapter(mChildRecyclerAdapter);

                    // Each reply callback is wrapped: the reply's index goes out as posi, isChild
                    // is true, and the parent's position is read with getAdapterPosition at tap
                    // time, so it follows the row's current place in the list.
                    mChildRecyclerAdapter.onSayChildAdapterListener(new ChildCommentAdapter.SayChildAdapterListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            if (sayAdapterListener != null) {
                                int adapterPosition = getAdapterPosition();
                                sayAdapterListener.onItemClick(adapterPosition, v, true, position);
                            }
                        }

                        @Override
                        public void onItemMenuClick(int position, View v) {
                            if (sayAdapterListener != null) {
                                int adapterPosition = getAdapterPosition();

                                sayAdapterListener.onItemMenuClick(adapterPosition, v, true, position);
                            }
                        }

                        // Long presses on replies are not forwarded.
                        @Override
                        public void onItemLongClick(int position, View v) {
                        }

                        @Override
                        public void onItemKudosClick(int position, View v) {
                            if (sayAdapterListener != null) {
                                int adapterPosition = getAdapterPosition();
                                sayAdapterListener.onItemKudosClick(adapterPosition, v, true, position);
                            }
                        }

                        @Override
                        public void onItemOpenKudosListClick(int position, View v, boolean isChild, int posi) {
                            if (sayAdapterListener != null) {
                                int adapterPosition = getAdapterPosition();
                                sayAdapterListener.onItemOpenKudosListClick(adapterPosition, v, true, position);
                            }
                        }
                    });
                }
            }

            try {
                // The count is shown only when it is non-empty and not "0". If any getter here
                // returns null, the exception is swallowed and the rest of this block is skipped.
                if (!item.getTotalKudosCount().equalsIgnoreCase("0") && item.getTotalKudosCount().length() > 0) {
                    rlTotalKudosCount.setVisibility(View.VISIBLE);
                    txSayTotalKudosCount.setText(item.getTotalKudosCount());
                } else {
                    rlTotalKudosCount.setVisibility(View.GONE);
                }
                // Clickability of RL_kudos, set by the stage branches above, serves as the
                // disabled flag: grey when disabled, blue when the user's kudos status is "1", and
                // the default colour otherwise.
                if (!RL_kudos.isClickable()) {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));
                } else if (item.getUserKudosStatus().equalsIgnoreCase("1")) {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.blueClickableSpan));
                } else {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                }

                kudoOneF.setVisibility(View.GONE);
                kudoOne.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }

        /**
         * The menu icon, the kudos area and the kudos count each have their own callback, and
         * every other registered view falls through to onItemClick. Parent taps always pass
         * isChild false and posi 0.
         */
        @Override
        public void onClick(View v) {
            if (sayAdapterListener != null) {
                if (v.getId() == R.id.img_say_more) {
                    sayAdapterListener.onItemMenuClick(getAdapterPosition(), v, false, 0);
                } else if (v.getId() == R.id.RL_kudos) {
                    ExWallUtils.setVibrateSort(context);
                    // The sound is picked from the kudos status as it stands before the listener
                    // is called: a status of "0" plays one tune and any other status plays the
                    // other.
                    if (models.get(getAdapterPosition()).getUserKudosStatus().equalsIgnoreCase("0")) {
                        ExWallUtils.appPlatListenerTune(context, com.lorrenia.resources.R.raw.stairs);
                    } else {
                        ExWallUtils.appPlatListenerTune(context, com.lorrenia.wallmod.R.raw.negativeshort);
                    }

                    sayAdapterListener.onItemKudosClick(getAdapterPosition(), v, false, 0);
                } else if (v.getId() == R.id.rlTotalKudosCount) {
                    ExWallUtils.setVibrateSort(context);
                    sayAdapterListener.onItemOpenKudosListClick(getAdapterPosition(), v, false, 0);
                } else {
                    sayAdapterListener.onItemClick(getAdapterPosition(), v, false, 0);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }

    /**
     * Returns the start and end offsets, end exclusive, of every run of the prefix followed by
     * word characters. Example: "hi #cats and #dogs" with '#' gives [3, 8] and [13, 18], and a
     * lone '#' gives nothing.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<>();
        // Adding the char to the string literal builds a pattern such as "#\w+"; \w covers only
        // letters, digits and underscore, so a tag stops at the first other character.
        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);

        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            spans.add(new int[]{matchStart, matchEnd});

        }
        return spans;
    }

    /**
     * Attaches a Hashtag span over each offset pair. Any exception is swallowed, so the spans
     * added before a failing pair stay and the pairs after it are skipped.
     */
    private void setSpanCommentHasTag(SpannableString spannable, ArrayList<int[]> hashtagSpans, String hasTagchar) {
        try {
            for (int i = 0; i < hashtagSpans.size(); i++) {
                int[] span = hashtagSpans.get(i);
                int hashTagTxtStart = span[0];
                int hashTagTxtEnd = span[1];
                spannable.setSpan(new Hashtag(context, true, null, hasTagchar),
                        hashTagTxtStart, hashTagTxtEnd, 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The end of each span is its parsed start plus the length of the keyword. Example: a position
     * of "6" with a keyword 4 characters long covers [6, 10]. A non-numeric or out-of-range tag
     * throws, which stops the loop and leaves the later tags unspanned.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString spannable, List<TagEntityModel> hashtagSpans, String hasTagchar, String comment) {

        try {
            for (TagEntityModel tag : hashtagSpans) {
                int hashTagTxtStart = Integer.parseInt(tag.getTagsPosition());
                int hashTagTxtEnd = hashTagTxtStart + (tag.getKeywordTags().length());
                spannable.setSpan(new Mentiontag(context, true, tag, hasTagchar),
                        hashTagTxtStart, hashTagTxtEnd, 0);
            }
        } catch (Exception e) {
        }
        // The returned object is the same spannable that was passed in, now with the mention spans
        // on it.
        return spannable;
    }


    /**
     * In every callback, position is the parent comment's adapter position and isChild says
     * whether a reply was tapped. posi is the reply's index within the parent and is 0 for parent
     * taps.
     */
    public interface SayAdapterListener {
        void onItemClick(int position, View view, boolean isChild, int posi);

        void onItemMenuClick(int position, View view, boolean isChild, int posi);

        void onItemKudosClick(int position, View view, boolean isChild, int posi);

        void onItemOpenKudosListClick(int position, View view, boolean isChild, int posi);
    }

    /**
     * Holds the spinner for null entries; onBindViewHolder switches it to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
