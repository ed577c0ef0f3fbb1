/*
 * Adapts a list of reply comments to a RecyclerView, where a null entry becomes an indeterminate
 * progress row and any other entry becomes a reply card. Binding goes through
 * SayViewHolder.setItem, which decodes the reply text, adds clickable hashtag and mention spans,
 * styles the card by its stage, loads the avatar with Glide and toggles the menu and kudos views.
 * Clicks and long clicks from each card are passed with the adapter position to the one
 * SayChildAdapterListener set through onSayChildAdapterListener. The adapter keeps the caller's
 * list object itself, so changes the caller makes to that list show only after the caller notifies
 * the adapter.
 */
package com.lordador.activitys.say.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.ReadMoreTextView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class ChildCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns 1 for a reply row and 0 for a null entry, and onCreateViewHolder
     * picks the layout from these two values.
     */
    private final int VIEW_TYPE_ITEM = 1; // list items
    private final int VIEW_TYPE_LOADING = 0; // loader
    private RecycleListener clicklistener = null;
    Context context;
    SayChildAdapterListener sayChildAdapterListener; // click listeners
    /**
     * Compared with the session token id in setItem, so the post's owner sees the menu icon on
     * every reply, not just on their own.
     */
    private String postUserTokenKey; // for get post userToken to get Say Menu Image view
    /**
     * May hold null entries; each null marks a row that shows only a spinner.
     */
    private List<SayReplyResponse> sayReplyResponseList; // array of Say's

    /**
     * The list is stored as given, not copied.
     */
    public ChildCommentAdapter(List<SayReplyResponse> sayReplyResponseList, Context context,
                               String postUserTokenKey) {
        this.context = context;
        this.sayReplyResponseList = sayReplyResponseList;
        this.postUserTokenKey = postUserTokenKey;
    }


    /**
     * Until a listener is set, onClick and onLongClick do nothing except that a long click is
     * still consumed.
     */
    public void onSayChildAdapterListener(SayChildAdapterListener sayChildAdapterListener) {
        this.sayChildAdapterListener = sayChildAdapterListener;
    }

    /**
     * For example, the list [reply, reply, null] gives types 1, 1, 0, so the third row inflates
     * the progress layout.
     */
    public @Override
    int getItemViewType(int position) {
        if (sayReplyResponseList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 falls through to the reply layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);

            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_child, parent, false);
            return new SayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SayReplyResponse say = sayReplyResponseList.get(position);
        if (holder instanceof SayViewHolder) {
            // An exception while binding is printed and swallowed, so the holder keeps whatever a
            // recycled row last showed.
            try {
                if (sayReplyResponseList.size() > position) {
                    SayViewHolder sayViewHolder = (SayViewHolder) holder;
                    sayViewHolder.setItem(sayReplyResponseList.get(position));

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Progress rows have no data to bind; only the spinner mode is set.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return sayReplyResponseList.size();
    }


    /**
     * Each callback gets the value of getAdapterPosition, which RecyclerView reports as
     * NO_POSITION (-1) while a row has no current position, so receivers should check it before
     * indexing the list.
     */
    public interface SayChildAdapterListener {
        void onItemClick(int position, View sharedView);

        void onItemLongClick(int position, View sharedView);

        void onItemKudosClick(int position, View sharedView);

        void onItemMenuClick(int position, View sharedView);

        /**
         * This adapter always calls it with false and 0 for the last two arguments.
         */
        void onItemOpenKudosListClick(int position, View sharedView, boolean flag, int index);
    }

    public class SayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        RelativeLayout RL_rply, rl_reply_comment,rlTotalKudosCount;
        LinearLayout RL_kudos, rl_reply;
        HexagonImageView IMG_rply;
        TextViewBoldFont TXT_rplyName;
        ReadMoreTextView TXT_rplyText;
        TextViewFont TXT_rplyTime, TXT_reply_on_reply, txt_retry_for_reply;
        ImageView img_say_more;
        TextViewFont lblkudos, txSayTotalKudosCount;
        ShineButton kudoOne, kudoOneF;
        ImageView kudoOneDisable;
        /**
         * Kept from the inflated layout so the normal stage can put back the original background
         * after a recycled view showed the error or posting background.
         */
        Drawable defaultReplyBackground;

        public SayViewHolder(View view) {
            super(view);

            RL_rply = (RelativeLayout) view.findViewById(R.id.RL_rply);
            rl_reply_comment = (RelativeLayout) view.findViewById(R.id.rl_reply_comment);
            defaultReplyBackground = rl_reply_comment.getBackground();
            IMG_rply = (HexagonImageView) view.findViewById(R.id.IMG_rply);
            TXT_rplyName = (TextViewBoldFont) view.findViewById(R.id.TXT_rplyName);
            TXT_rplyText = (ReadMoreTextView) view.findViewById(R.id.TXT_rplyText);
            // Trimming is set once per holder, not on each bind.
            TXT_rplyText.setTrimMode(0);
            TXT_rplyText.setTrimLines(5);
            TXT_rplyTime = (TextViewFont) view.findViewById(R.id.TXT_reply_time);
            TXT_reply_on_reply = (TextViewFont) view.findViewById(R.id.txt_reply_on_reply);
            txt_retry_for_reply = (TextViewFont) view.findViewById(R.id.txt_retry_for_reply);
            img_say_more = (ImageView) view.findViewById(R.id.img_reply_menu);

            RL_kudos = (LinearLayout) view.findViewById(R.id.RL_kudos);
            rl_reply = (LinearLayout) view.findViewById(R.id.rl_reply);
            txSayTotalKudosCount = (TextViewFont) view.findViewById(R.id.txSayTotalKudosCount);
            kudoOneDisable = (ImageView) view.findViewById(R.id.kudoOneDisable);
            kudoOne = (ShineButton) view.findViewById(R.id.kudoOne);
            kudoOneF = (ShineButton) view.findViewById(R.id.kudoOneF);
            lblkudos = (TextViewFont) view.findViewById(R.id.lblkudos);
            rlTotalKudosCount = (RelativeLayout) view.findViewById(R.id.rlTotalKudosCount);

            // The card gets both click and long click listeners, the name gets only a long click
            // listener, and onClick sorts taps by view id.
            rl_reply_comment.setOnClickListener(this);
            txt_retry_for_reply.setOnClickListener(this);
            IMG_rply.setOnClickListener(this);
            TXT_rplyName.setOnLongClickListener(this);
            rl_reply_comment.setOnLongClickListener(this);
            img_say_more.setOnClickListener(this);

            rl_reply.setOnClickListener(this);
            RL_kudos.setOnClickListener(this);


            rlTotalKudosCount.setOnClickListener(this);
            // The shine buttons take no taps; kudos taps go to the RL_kudos container, and setItem
            // hides both buttons.
            kudoOne.setClickable(false);
            kudoOneF.setClickable(false);

        }

        /**
         * Sets every view on each bind because holders are reused, so a field left out of a branch
         * keeps the value from an earlier item.
         */
        public void setItem(SayReplyResponse item) {
            if (item != null) {

                // The text is decoded twice, first by EncodeUtils and then for emoji, and spans
                // are placed on the fully decoded string.
                String subName = EncodeUtils.decodeString(item.getSaysText());
                String decodeName = StaticMethods.decodeEmoji(context, subName);
                // An empty text is still set so a recycled view does not keep old text.
                if (!decodeName.equalsIgnoreCase("")) {
                    TXT_rplyText.setVisibility(View.VISIBLE);

                    // Spans are built only when the text contains '#' or the reply has tagged
                    // users; otherwise plain text is set.
                    if (decodeName.contains("#")
                            || ((item.getSayTagUserList() != null) && (item.getSayTagUserList().size() > 0))) {
                        ArrayList<int[]> hashtagSpans = new ArrayList<>();

                        SpannableString spannableString = new SpannableString(decodeName);

                        if (decodeName.contains("#")) {
                            // For "hi #fun and #a_b!" getSpans returns [3,7] and [12,16], and each
                            // range gets a Hashtag span.
                            hashtagSpans.addAll(getSpans(decodeName, '#'));
                            setSpanCommentHasTag(spannableString, hashtagSpans, "#");
                        }


                        // Mention spans go on the same SpannableString after the hashtag spans, at
                        // offsets taken from each tag model rather than from searching the text.
                        if (item.getSayTagUserList() != null && item.getSayTagUserList().size() > 0) {
                            setSpanCommentMentionTag(spannableString, item.getSayTagUserList(), "@");
                        }
                        MyLog.ShowDebuggerLog("hashtagSpans1 ", hashtagSpans.toString());

                        // LinkMovementMethod is what lets the clickable spans receive taps;
                        // without it the tags would show but not respond.
                        TXT_rplyText.setMovementMethod(LinkMovementMethod.getInstance());
                        TXT_rplyText.setText(spannableString);
                    } else {
                        TXT_rplyText.setText(decodeName);
                    }

                } else {
                    TXT_rplyText.setText(decodeName);
                }
                TXT_rplyName.setText(ExSpanUtils.makeUserNameWithBadge(context, item.getCommentUsername(), item.getBadgeStatus()));

                try {
                    // The stage is compared as a string against the stage constant, so a null
                    // stage falls to the normal branch.
                    if (item.getStage() != null && item.getStage().equalsIgnoreCase("" + ExCommonVar.COMMENT_STAGE_LOCAL_RETRY)) {
                        // Retry stage: shows the retry label, hides the reply action, puts the
                        // network error text where the time goes, applies the error background and
                        // makes the kudos container unclickable.
                        txt_retry_for_reply.setVisibility(View.VISIBLE);
                        txt_retry_for_reply.setText(context.getString(com.lorrenia.resources.R.string.retry));
                        rl_reply.setVisibility(View.GONE);
                        TXT_rplyTime.setText(context.getResources().getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                        rl_reply_comment.setBackgroundDrawable(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.comment_box_error));
                        RL_kudos.setClickable(false);
                        lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));

                    } else if (item.getStage() != null && item.getStage().equalsIgnoreCase("" + ExCommonVar.COMMENT_STAGE_LOCAL_POSTING)) {
                        // Posting stage: plain comment box, a posting label, clock time from
                        // justTimeForSays, and kudos made unclickable as for retry.
                        rl_reply_comment.setBackgroundDrawable(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.comment_box));
                        txt_retry_for_reply.setVisibility(View.VISIBLE);
                        txt_retry_for_reply.setText(context.getString(com.lorrenia.resources.R.string.posting));
                        txt_retry_for_reply.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                        rl_reply.setVisibility(View.GONE);
                        TXT_rplyTime.setText(MyDateTimeUtils.justTimeForSays(item.getSaysDateTime()));
                        RL_kudos.setClickable(false);
                        lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));
                    } else {
                        // Normal stage: restores clickability, visibility and the saved background
                        // that the other two stages may have changed on this reused view.
                        RL_kudos.setClickable(true);
                        lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                        RL_kudos.setVisibility(View.VISIBLE);
                        txt_retry_for_reply.setVisibility(View.GONE);
                        rl_reply.setVisibility(View.VISIBLE);
                        rl_reply_comment.setBackgroundDrawable(defaultReplyBackground);
                        TXT_rplyTime.setText(MyDateTimeUtils.convertDateToDurationForSay(item.getSaysDateTime()));
                    }
                } catch (Exception e) {
                    // If any stage branch throws, only the time label is reset, to a duration from
                    // the current date, and views already changed in that branch stay as they
                    // were.
                    TXT_rplyTime.setText(MyDateTimeUtils.convertDateToDurationForSay(StaticMethods.getCurrentDateWithMMMFormat()));
                }


                // For the current user's own reply, the session's large profile picture is used
                // only when it starts with BaseMediaUrl; otherwise, and for other users, the
                // reply's thumbnail is loaded.
                if (item.getCommentUserTokenKey().equalsIgnoreCase(BaseActivity.TOKENKEY)) {
                    String imagePath = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic);
                    if (imagePath != null && imagePath.startsWith(ExApiUrls.BaseMediaUrl)) {
                        Glide.with(context)
                                .load(imagePath)
                                .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                                .fitCenter()
                                .into(IMG_rply);
                    } else {
                        Glide.with(context)
                                .load(item.getCommentUserThumbImg())
                                .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                                .fitCenter()
                                .into(IMG_rply);
                    }
                } else {
                    Glide.with(context)
                            .load(item.getCommentUserThumbImg())
                            .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                            .fitCenter()
                            .into(IMG_rply);
                }


            }
            // The menu icon shows when the session token matches either the reply's author or the
            // post's author, for example on every reply under the user's own post.
            if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(item.getCommentUserTokenKey()) ||
                    ApplicationClass.getSession().getTokenId().equalsIgnoreCase(postUserTokenKey)
                    ) {
                img_say_more.setVisibility(View.VISIBLE);

            } else {
                img_say_more.setVisibility(View.GONE);
            }


            try {
                // The count is a string, shown unless it equals "0" or is empty, so "3" shows and
                // "0" or "" hides the badge.
                if (!item.getTotalKudosCount().equalsIgnoreCase("0") && item.getTotalKudosCount().length() > 0) {
                    rlTotalKudosCount.setVisibility(View.VISIBLE);
                    txSayTotalKudosCount.setText(item.getTotalKudosCount());
                } else {
                    rlTotalKudosCount.setVisibility(View.GONE);
                }

                // Depends on the clickability just set by the stage branch, so retry and posting
                // rows always get the black_text_xxxx color whatever the kudos status.
                if (!RL_kudos.isClickable()) {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xxxx));
                } else if (item.getUserKudosStatus().equalsIgnoreCase("1")) {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.blueClickableSpan));
                } else {
                    lblkudos.setTextColor(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black_text_xx));
                }

                kudoOneF.setVisibility(View.GONE);
                kudoOne.setVisibility(View.GONE);
            } catch (Exception e) {
            }


        }


        /**
         * Menu and kudos taps get their own callbacks, the total count opens the kudos list, and
         * every other wired view (card, retry label, avatar, reply action) goes to onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (sayChildAdapterListener != null) {
                if (v.getId() == R.id.img_reply_menu) {
                    sayChildAdapterListener.onItemMenuClick(getAdapterPosition(), v);
                } else if (v.getId() == R.id.RL_kudos) {
                    // RL_kudos is unclickable in the retry and posting stages, so this runs only
                    // for posted replies.
                    ExWallUtils.setVibrateSort(context);
                    // The status is read before the listener is told, so the sound reflects the
                    // state before the tap: "0" plays the stairs tune, anything else plays
                    // negativeshort.
                    if (sayReplyResponseList.get(getAdapterPosition()).getUserKudosStatus().equalsIgnoreCase("0")) {
                        ExWallUtils.appPlatListenerTune(context, com.lorrenia.resources.R.raw.stairs);
                    } else {
                        ExWallUtils.appPlatListenerTune(context, com.lorrenia.wallmod.R.raw.negativeshort);
                    }

                    sayChildAdapterListener.onItemKudosClick(getAdapterPosition(), v);
                } else if (v.getId() == R.id.rlTotalKudosCount) {
                    ExWallUtils.setVibrateSort(context);
                    sayChildAdapterListener.onItemOpenKudosListClick(getAdapterPosition(), v, false, 0);
                } else {
                    sayChildAdapterListener.onItemClick(getAdapterPosition(), v);
                }
            }
        }

        /**
         * Returning true consumes the long press, so the card's click listener does not also fire
         * after it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (sayChildAdapterListener != null) {
                int position = getAdapterPosition();
                sayChildAdapterListener.onItemLongClick(position, v);
            }
            return true;
        }
    }

    /**
     * Holds only the spinner for null list entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


    /**
     * The regex is the prefix char followed by \w+, so a match stops at the first character that
     * is not a letter, digit or underscore, and a lone prefix with no word after it gives no span.
     */
    public ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<>();

        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);

        // Check all occurrences
        while (matcher.find()) {
            // Each entry is {start, end} with end exclusive, as setSpan expects.
            spans.add(new int[]{matcher.start(), matcher.end()});
        }

        return spans;
    }

    /**
     * Each range gets a new Hashtag span with flags 0; if one throws, the empty catch stops the
     * loop and the ranges already done keep their spans.
     */
    private void setSpanCommentHasTag(SpannableString spannableString,
                                      ArrayList<int[]> hashtagSpans, String tagCHar) {
        try {
            for (int i = 0; i < hashtagSpans.size(); i++) {
                int startHT = hashtagSpans.get(i)[0];
                int endHT = hashtagSpans.get(i)[1];
                spannableString.setSpan(new Hashtag(context, true, null, tagCHar),
                        startHT, endHT, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works on the given SpannableString in place and returns that same object.
     */
    private SpannableString setSpanCommentMentionTag(SpannableString spannableString,
                                                     List<TagEntityModel> tagUsersNameModelList, String tagChar) {
        try {
            for (TagEntityModel tagUsersNameModel : tagUsersNameModelList) {
                // tagsPosition is a string offset into the decoded text; a value that is not
                // numeric throws NumberFormatException.
                int startMT = Integer.parseInt(tagUsersNameModel.getTagsPosition());//This is for get first tag position
                // The end is the start plus the keyword length, so a position of "5" and a keyword
                // "abc" give the range [5,8].
                int endMT = tagUsersNameModel.getKeywordTags().length() + startMT; //This is for get last tag position
                // An offset past the text length makes setSpan throw, and the empty catch then
                // skips this tag and all later ones.
                spannableString.setSpan(new Mentiontag(context, true, tagUsersNameModel, tagChar),
                        startMT, endMT, 0);
            }
        } catch (Exception e) {
        }

        return spannableString;
    }

}
