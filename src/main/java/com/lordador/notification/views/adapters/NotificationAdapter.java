/*
 * Binds a list of notification responses to RecyclerView rows, choosing among a no-record row, a
 * loading spinner for null entries and a full notification row whose layout depends on the
 * session's dark-mode flag. Each notification row builds one styled text from the response's name,
 * badges, message, place and tagged user, shows a relative date, and picks a Recent or Earlier
 * section header by comparing its duration text with the previous item's. Rows sit inside
 * swipe-reveal layouts keyed by position strings in one shared binder helper, and
 * mSwapOpenPosition records the open row so that a foreground tap closes it before any item click
 * reaches the registered listener. When a response carries enabled ad data, the row records its
 * frame's position, reads the ad settings on a background executor, then returns to the UI thread
 * to attach a banner, with AdMob views cached per position and rotated between two shared slots.
 */
package com.lordador.notification.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.adsmod.utils.AdsUIManagerUtil;
import com.lorrenia.models_module.notification.IntAdDataResponse;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.SwipeReveal.ViewBinderHelper;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Adapters.MyViewHolder.NoRecordsViewHolder;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.MyDateTimeUtils;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Adapter over a caller-owned list: rows are read straight from mFilteredList at bind time, so the
 * caller must change that list and notify the adapter together.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so this field and the caller's variable
     * name the same list object and a change through either is seen by the adapter.
     */
    public List<NotificationResponse> mFilteredList;
    Activity mActivity;
    private RecycleListener clicklistener = null;
    /**
     * Adapter position of the row whose swipe layout is currently open, or -1 when none is open;
     * set by the swipe listener's onOpened and reset by onClosed and closeOpenedSwapLayout.
     */
    int mSwapOpenPosition = -1;
    String screenType;
    /**
     * Each adapter instance holds its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_NO_RECORD = 2;
    String sHeader = "";
    Context context;
    /**
     * Adapter positions at which setItem last showed the first header and an Earlier header; each
     * starts at -1 and is written only in setItem.
     */
    int headerNewPossion = -1, headerEearlyPossion = -1;

    /**
     * One binder helper shared by all rows, so opening or closing a row by its position-string key
     * works across view holders.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * The three ad maps are created here and never set back to null in the shown code, so the ad
     * methods can call get, put and clear on them without null checks.
     */
    public NotificationAdapter(List<NotificationResponse> mFilteredList , Context context,Activity activity) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.mActivity = activity;
        // Set once before any row is bound, so every bind call made through this helper uses this
        // setting.
        binderHelper.setOpenOnlyOne(true);
        mAdmobList = new HashMap<>();
        mAdmobBannerBindList = new HashMap<>();
        mSuggestedList = new HashMap<>();
    }

    /**
     * Replaces any listener set before, and passing null turns off the item and delete callbacks,
     * because each click handler checks for null first.
     */
    public void setOnAdaptorItemClickListener(NotificationAdapter.OnAdaptorItemClickListener listener) {
        this.myAdaptorItemClickListener = listener;
    }

    /**
     * Chooses the row kind. An empty list maps to the no-record type, a null element to the
     * loading spinner, and any other element to a notification row.
     */
    @Override
    public int getItemViewType(int position) {
        // With a null list this test is false and the next branch calls get on null, so the list
        // must not be null when positions are queried.
        if(mFilteredList != null && mFilteredList.size() == 0){
            return VIEW_TYPE_NO_RECORD;
        }
        else if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Inflates the view for the chosen type. For notification rows the dark-mode flag is read from
     * the session at creation time, so holders built before a theme change keep their old layout
     * until new holders are created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_NO_RECORD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_no_record, parent, false);
            return new NoRecordsViewHolder(view);
        }else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view;
            // Both notification layouts must contain every view ID that NotificationViewHolder
            // looks up, since the holder's constructor calls methods on the results of
            // findViewById.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nitification_dark_mode, parent, false);
            }else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nitification, parent, false);
            }
            return new NotificationViewHolder(context, view);
        }
    }



    /**
     * Sends each holder type to its own setup. Exceptions thrown while binding no-record and
     * notification rows are printed and swallowed, so a faulty item leaves that row only partly
     * filled instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Read before the type checks, so the position must be a valid index even for no-record
        // and spinner rows.
        final NotificationResponse myFriendPOJO = mFilteredList.get(position);
        if (holder instanceof NoRecordsViewHolder) {
            try {
                ((NoRecordsViewHolder) holder).setItem("No Result Found");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if (holder instanceof NotificationViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    // The swipe layout is registered under the position string before setItem
                    // runs, because setItem closes the layout under that same key; binding first
                    // lets the helper find it.
                    binderHelper.bind(((NotificationViewHolder) holder).swipe_layout, position + "");
                }
                ((NotificationViewHolder) holder).setItem(mFilteredList.get(position));
            }catch(Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    /**
     * View holder for a single notification row. It finds its views once in the constructor, and
     * setItem rebuilds text, colors, header, listeners and ad state on every bind, so nothing from
     * a recycled row is relied on.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont txt_notification;
        TextViewFont txt_Date;
        TextView txt_header;
        CardView RL_notification;
        ImageView imageNotification;
        ImageView imageSquareNotification;
        ImageView imageNotificationType;
        private Context context;
        SwipeRevealLayout swipe_layout;
        public RelativeLayout viewBackground, viewForeground;
        FrameLayout frameBannerAdView;
        View item_divider_ads;

        /**
         * The banner frame and the ad divider start hidden, so a new row shows no ad space until
         * setItem decides that the response has ad data to show.
         */
        public NotificationViewHolder(Context context, View itemView) {
            super(itemView);
            ExLog.ShowELog("NotificationAdapter" +
                    "", " NotificationAdapter NotificationViewHolder ");
            this.context = context;
            txt_notification = itemView.findViewById(R.id.txt_notification);
            txt_header = itemView.findViewById(R.id.txt_header);
            txt_Date = itemView.findViewById(R.id.txt_notification_date);
            RL_notification = itemView.findViewById(R.id.RL_notification);
            imageNotification = itemView.findViewById(R.id.imageNotification);
            imageSquareNotification = itemView.findViewById(R.id.imageSquareNotification);
            imageNotificationType = itemView.findViewById(R.id.img_notification_type);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            swipe_layout = itemView.findViewById(R.id.swipe_layout);
            frameBannerAdView = itemView.findViewById(R.id.frameBannerAdView);
            // Hidden here so that a freshly inflated row never shows an empty ad frame before the
            // ad logic in setItem runs.
            frameBannerAdView.setVisibility(View.GONE);
            item_divider_ads = itemView.findViewById(R.id.item_divider_ads);
            item_divider_ads.setVisibility(View.GONE);


            // Registers the holder's own onClick for the card, which stays in effect only until
            // setItem installs its own listener.
            RL_notification.setOnClickListener(this);
        }

        /**
         * Builds the row from one response in a fixed order: decode the message, set colors,
         * compose the text, set the date and header, attach click and swipe listeners, then set up
         * the ad frame. Each text part is appended to one SpannableStringBuilder so that all parts
         * end up in one TextView.
         */
        public void setItem(NotificationResponse response) {
            try {
                // The decoded message is written back into the response, so the later message
                // checks in this method use the decoded text. If decoding throws, the message
                // keeps its current value.
                response.setMsgMessage(EncodeUtils.decodeString(response.getMsgMessage()));
            } catch (Exception e) {
            }

            ExLog.ShowELog("NotificationAdapter" +
                    "", " NotificationAdapter NotificationViewHolder setItem ");
            // Header colors come from the dark-mode helper on every bind, so a recycled row
            // follows the current theme setting.
            txt_header.setBackgroundColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListHeaderBgColor(context)));
            txt_header.setTextColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListHeaderTextColor(context)));
            // Closes any open swipe state stored under this row's key, so a recycled holder does
            // not come up half-swiped.
            binderHelper.closeLayout(getAdapterPosition() + "");
            SpannableStringBuilder finalText = new SpannableStringBuilder();

            // Only notify type ID "34" gets a bold 14sp "Hi " greeting at the start of the text;
            // this also overwrites the response's sub-string field with "Hi".
            if (response.getNotifyTypeID().equals("34")) {
                response.setMsgSubString("Hi");
                SpannableString usernameSpannableString = new SpannableString(response.getMsgSubString() + " ");
                usernameSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, usernameSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                usernameSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, usernameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                finalText.append(usernameSpannableString);
            }
            //this is for background color unread/read
            if (response.getReadUnread().equalsIgnoreCase(ExApiKeys.NOTIFICATION_UNREAD_FLAG)) {
                // Both branches give the card the white color resource, and only the foreground
                // differs: unread rows pass the notification_list_row color and read rows pass
                // white, with the read flag also handed to the dark-mode helper.
                RL_notification.setCardBackgroundColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListBgColorRes(context, R.color.white, response.getReadUnread())));
                viewForeground.setBackgroundColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListBgColorRes(context, R.color.notification_list_row, response.getReadUnread())));
            } else {
                RL_notification.setCardBackgroundColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListBgColorRes(context, R.color.white, response.getReadUnread())));
                viewForeground.setBackgroundColor(context.getResources().getColor(DarkModeOnOffUtils.getNotificationListBgColorRes(context, R.color.white, response.getReadUnread())));
            }

            // Reset to hidden on every bind, so only the "-1" branch below makes the square image
            // visible again.
            imageSquareNotification.setVisibility(View.GONE);
            // Type "-1" rows show a square image and the title with the message, instead of a user
            // avatar and name.
            if (response.getNotifyTypeID().equalsIgnoreCase("-1")) {
                imageSquareNotification.setVisibility(View.VISIBLE);
                imageNotification.setVisibility(View.GONE);
                // The image is picked by the first substring match in this order: "level", "mile",
                // "country", then "kudos". A message matching none of them leaves whatever image
                // the recycled view held.
                if (response.getMsgMessage().contains("level")) {
                    imageSquareNotification.setImageResource(R.drawable.silver_large);
                } else if (response.getMsgMessage().contains("mile")) {
                    imageSquareNotification.setImageResource(R.drawable.with_lorrenia);
                } else if (response.getMsgMessage().contains("country")) {
                    imageSquareNotification.setImageResource(R.drawable.gold_large);
                } else if (response.getMsgMessage().contains("kudos")) {
                    imageSquareNotification.setImageResource(R.drawable.filled_kudo);
                }
                // Title and message are joined with a single space, and either part is skipped
                // when null; for example the title "Level up" with the message "silver" gives
                // "Level up silver".
                StringBuilder usernameStringBuilder = new StringBuilder();
                if (response.getMsgTitle() != null) {
                    usernameStringBuilder.append(response.getMsgTitle());
                }
                if (response.getMsgMessage() != null) {
                    usernameStringBuilder.append(" " + response.getMsgMessage());
                }

                // The whole joined string gets the user-name color, bold and 14sp, so the title
                // and the message look the same in this row type.
                SpannableString usernameSpannableString = new SpannableString(usernameStringBuilder);
                usernameSpannableString.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context), 0, usernameSpannableString.length(), 0);

                usernameSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, usernameSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                usernameSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, usernameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                finalText.append(usernameSpannableString);
            } else {
                // Every type other than "-1" shows the round avatar instead of the square image.
                imageSquareNotification.setVisibility(View.GONE);
                imageNotification.setVisibility(View.VISIBLE);
                // Glide shows the square user placeholder while loading and also on failure, so a
                // row with no picture URL still shows an image.
                Glide.with(context).load(response.getUserThumbProfilePic())
                        .placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user))
                        .error(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user))
                        .into(imageNotification);

                // The name part is added only when a first name exists; a null name adds nothing,
                // not even a separator.
                if (response.getUserFirstName() != null) {
                    String userName = response.getUserFirstName();

                    // Names are decoded before display; if decoding throws, the raw stored name is
                    // used instead.
                    try {
                        userName = EncodeUtils.decodeString(userName);
                    } catch (Exception e) {
                        userName = response.getUserFirstName();
                    }

                    // The name gets the user-name color, bold and 14sp. The styled string is built
                    // before the emptiness check because the empty branch below also appends it.
                    SpannableString usernameSpannableString = new SpannableString(userName != null ? userName : "");
                    usernameSpannableString.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context), 0, usernameSpannableString.length(), 0);

                    usernameSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, usernameSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    usernameSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, usernameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // With a non-empty name, badges may follow it; with an empty name only a grey
                    // space is added, and the leading-space trim further down removes it when
                    // nothing came before.
                    if (!TextUtils.isEmpty(userName)) {
                        finalText.append(usernameSpannableString);

                        // Tracks whether any badge icon was appended; when none was, a grey space
                        // keeps the name apart from the message that follows.
                        boolean isBadgeAdd = false;
                        // Business profiles can get only the golden badge, and only when their
                        // badge status equals the verified action. Other profiles are checked for
                        // the verified badge and the captain badge separately, so both icons can
                        // appear.
                        if (response.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                            if (response.getBadgeStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {
                                finalText.append(ExSpanUtils.getUserNameGoldenBadgeSpanStrIcon(context, 2));
                                isBadgeAdd = true;
                            }
                        } else {
                            // These two checks are independent ifs, so a profile that passes both
                            // gets the verified icon followed by the captain icon.
                            if (ExSpanUtils.isVerifiedBadge(response.getProfileBadge())) {
                                finalText.append(ExSpanUtils.getUserNameBadgeSpanStrIcon(context, 2));
                                isBadgeAdd = true;
                            }

                            // Can run after the verified badge was added, giving two icons in a
                            // row.
                            if (ExSpanUtils.isCaptainBadge(response.getProfileBadge())) {
                                finalText.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(context, 2));
                                isBadgeAdd = true;
                            }
                        }

                        // Gives a plain space when no badge was added; for example, "Ann" without
                        // badges plus the message "liked your post" becomes "Ann liked your post".
                        if (!isBadgeAdd) {
                            SpannableString markException = new SpannableString(" ");
                            markException.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)), 0, markException.length(), 0);
                            finalText.append(markException);
                        }
                    } else {
                        // The empty name adds no characters, so the text begins with this grey
                        // space; the trim after the text is built removes it.
                        finalText.append(usernameSpannableString);
                        SpannableString markException = new SpannableString(" ");
                        markException.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)), 0, markException.length(), 0);
                        finalText.append(markException);
                    }
                }
                // The message is appended with no space of its own, relying on the badge icon or
                // the grey space before it; it uses the message color at 12sp, smaller than the
                // 14sp name.
                if (response.getMsgMessage() != null) {
                    String messageText = "";
                    if (response.getMsgMessage() != null) {
                        messageText = messageText + response.getMsgMessage();
                    }
                    SpannableString usernameSpannableString = new SpannableString(messageText);
                    usernameSpannableString.setSpan(DarkModeOnOffUtils.getNotificationListMsgMessageForegroundColorSpan(context), 0, usernameSpannableString.length(), 0);

                    usernameSpannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, usernameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalText.append(usernameSpannableString);
                }

                // The place name gets a leading space and is styled bold 14sp with the place-name
                // color; an empty or null place adds nothing.
                if (!TextUtils.isEmpty(response.getPlaceName())) {
                    String messageText = "";
                    if (response.getPlaceName() != null) {
                        messageText = messageText + " " + response.getPlaceName();
                    }
                    SpannableString noficationMessage = new SpannableString(messageText);
                    noficationMessage.setSpan(DarkModeOnOffUtils.getNotificationListplaceNameForegroundColorSpan(context), 0, noficationMessage.length(), 0);

                    noficationMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, noficationMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    noficationMessage.setSpan(new AbsoluteSizeSpan(14, true), 0, noficationMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalText.append(noficationMessage);
                }

                // A non-empty tagged user adds " along with " in normal 12sp followed by the
                // tagged name in bold 14sp, both in the place-name color; for example "... at Cafe
                // along with Bob".
                if ((response.getTaggedUser() != null) && !response.getTaggedUser().equals("")) {

                    SpannableString autoAlongSpannableString = new SpannableString(" along with ");
                    autoAlongSpannableString.setSpan(DarkModeOnOffUtils.getNotificationListplaceNameForegroundColorSpan(context), 0, autoAlongSpannableString.length(), 0);

                    autoAlongSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, autoAlongSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    autoAlongSpannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, autoAlongSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalText.append(autoAlongSpannableString);

                    String taggedPeapleName = "";
                    if (response.getTaggedUser() != null) {
                        taggedPeapleName = taggedPeapleName + response.getTaggedUser();
                    }
                    SpannableString usernameSpannableString = new SpannableString(taggedPeapleName);
                    // The span end is taken from the tagged user's length, which equals the length
                    // of this string because the string is that same value.
                    usernameSpannableString.setSpan(DarkModeOnOffUtils.getNotificationListplaceNameForegroundColorSpan(context), 0, response.getTaggedUser().length(), 0);

                    usernameSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, response.getTaggedUser().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    usernameSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, usernameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalText.append(usernameSpannableString);
                }

                // Clears any color filter left on the type icon before a new image is loaded into
                // it.
                try {
                    imageNotificationType.clearColorFilter();
                } catch (Exception e) {
                }
                // Loads the notification icon URL when present, with a white circle while loading
                // and the generic placeholder on error; with no URL the placeholder is set
                // directly. Any exception here leaves the icon as it is.
                try {
                    if (!TextUtils.isEmpty(response.getNotifyIcon())) {
                        Glide.with(context).load(response.getNotifyIcon())
                                .placeholder(context.getResources().getDrawable(R.drawable.circle_white))
                                .error(context.getResources().getDrawable(R.drawable.ic_notification_placeholder_icon))
                                .into(imageNotificationType);
                    } else {
                        imageNotificationType.setImageResource(R.drawable.ic_notification_placeholder_icon);
                    }
                } catch (Exception e) {
                }
            }

            // Drops one leading space, which appears when the text starts with the grey separator
            // or with the place-name part. On an empty builder charAt(0) throws, and the catch
            // leaves the text empty.
            try {
                if (finalText.charAt(0) == ' ') {
                    finalText.delete(0, 1);
                }
            } catch (Exception e) {
            }
            // Set as SPANNABLE so the colors, bold and sizes applied above are kept in the
            // TextView.
            txt_notification.setText(finalText, TextView.BufferType.SPANNABLE);

            // The date is written only when an update time is present; otherwise the view keeps
            // its current text, which the header logic below then reads.
            if (response.getUpdatedDateTime() != null && !response.getUpdatedDateTime().equalsIgnoreCase("")) {
                txt_Date.setText(MyDateTimeUtils.convertDateToDuration(response.getUpdatedDateTime()));
            }

            // Section header: shown on the first row, and on the first older row after recent ones
            ExLog.ShowELog("NotificationAdapter", "txt_Date " + txt_Date.getText().toString());
            // The header rule works on duration text: text containing "now", "min" or "hour"
            // counts as recent. Row 0 always shows a header, either Recent or Earlier. A later
            // recent row shows none. A later older row shows Earlier only if the row above it was
            // recent, so the header marks where recent items stop.
            if (getAdapterPosition() == 0 && (txt_Date.getText().toString().contains("now") || txt_Date.getText().toString().contains("min") || txt_Date.getText().toString().contains("hour"))) {
                txt_header.setVisibility(View.VISIBLE);
                headerNewPossion = getAdapterPosition();
                txt_header.setText("Recent");
                ExLog.ShowELog("NotificationAdapter", "txt_header " + txt_header);
            } else if (getAdapterPosition() == 0 && (!txt_Date.getText().toString().contains("now") && !txt_Date.getText().toString().contains("min") && !txt_Date.getText().toString().contains("hour"))) {
                txt_header.setVisibility(View.VISIBLE);
                headerNewPossion = getAdapterPosition();
                txt_header.setText("Earlier");
                ExLog.ShowELog("NotificationAdapter", "txt_header_2 " + txt_header);

            } else if (txt_Date.getText().toString().contains("now") || txt_Date.getText().toString().contains("min") || txt_Date.getText().toString().contains("hour")) {
                txt_header.setVisibility(View.GONE);

            } else {
                // Compares with the previous list item's duration. For example, if row 4 is "3
                // days" and row 3 is "2 hours", row 4 shows Earlier; if row 3 is also older, row 4
                // shows no header. Position 0 never gets here because the first two branches
                // handle it.
                String durationIsAvailable = MyDateTimeUtils.convertDateToDuration(mFilteredList.get(getAdapterPosition() - 1).getUpdatedDateTime());
                if (durationIsAvailable.contains("min") || durationIsAvailable.toString().contains("now") || durationIsAvailable.toString().contains("hour")) {
                    txt_header.setVisibility(View.VISIBLE);
                    headerEearlyPossion = getAdapterPosition();
                    txt_header.setText("Earlier");
                    ExLog.ShowELog("NotificationAdapter", "txt_header_3 " + txt_header);
                } else {
                    txt_header.setVisibility(View.GONE);
                }
            }


            // This replaces the click listener set to this holder in the constructor, so taps on
            // the card go to the adapter listener with screenType.
            RL_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myAdaptorItemClickListener != null) {
                        myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view, screenType);
                    }
                }
            });

            // A second close under String.valueOf of the same position, after the header and the
            // card listener are set, so the row is shown closed.
            binderHelper.closeLayout(String.valueOf(getAdapterPosition()));

            // A new listener is set on every bind so its callbacks call getAdapterPosition on this
            // holder and always report the row it is bound to now.
            swipe_layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onOpened(SwipeRevealLayout view) {

                    MyLog.ShowELog("SwipeListener", "SwipeListener onOpened " + getAdapterPosition());
                    // Only one open position is kept; opening another row overwrites it.
                    mSwapOpenPosition = getAdapterPosition();
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    MyLog.ShowELog("SwipeListener", "SwipeListener onClosed " + getAdapterPosition());
                    // Clears the record only if the closing row is the one recorded, so a late
                    // close from another row cannot erase the current open position.
                    if (mSwapOpenPosition == getAdapterPosition()) {
                        mSwapOpenPosition = -1;
                    }
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });

            // A tap on the revealed background closes the open row first and then reports a delete
            // for this row's adapter position and screenType.
            viewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLog.ShowELog("background clicked", getAdapterPosition() + "");
                    closeOpenedSwapLayout();
                    if (myAdaptorItemClickListener != null) {
                        myAdaptorItemClickListener.onItemDeleteClickListener(getAdapterPosition(), view, screenType);
                    }
                }
            });


            // A foreground tap while any row is open only closes that row and sends no click, so
            // the first tap after swiping dismisses the swipe.
            viewForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLog.ShowELog("Foreground clicked", getAdapterPosition() + "");
                    // Uses the shared record, so an open row anywhere in the list makes this tap a
                    // close.
                    if (mSwapOpenPosition >= 0) {
                        closeOpenedSwapLayout();
                    } else {
                        // The item click is sent 200 ms later through a Handler made on the
                        // current thread. The position is read when the Runnable runs, so if the
                        // row was removed in between, RecyclerView returns NO_POSITION (-1).
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (myAdaptorItemClickListener != null) {
                                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view, screenType);
                                }
                            }
                        }, 200);

                    }
                }
            });

            //for ad

            try {

                ExLog.ShowELog("CREATE_BANNER_AD",
                        "NotificationAdapter" + "..................");
                // Records which position this frame is bound to now, before any ad work starts, so
                // the UI-thread step in createExternalBannerAds can tell if the frame was rebound
                // to another row in the meantime.
                mAdFrameBoundPositions.put(frameBannerAdView, getAdapterPosition());
                // Ads are set up only when the response has at least one ad data entry and its ad
                // status equals "1"; all other rows clear and hide the frame.
                if (response.getIntAdData() != null && response.getIntAdData().size() > 0 && response.getIntAdStatus().equals("1")) {
                    try {
                        // A recycled frame may still hold the previous row's ad view, so its
                        // children are removed before a new ad is requested for this row.
                        if (frameBannerAdView != null && frameBannerAdView.getChildCount() > 0) {
                            try {
                                if ((frameBannerAdView.getTag() != null
                                        && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appLovin.getAction()))
                                        || (frameBannerAdView.getTag() != null && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appNext.getAction()))
                                        || (frameBannerAdView.getTag() != null && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.jio.getAction()))) {

                                } else if (frameBannerAdView.getTag() != null) {

                                }
                            } catch (Exception e) {
                                ExLog.ShowELog("CREATE_BANNER_AD",
                                        "NotificationAdapter" + "_3 ERROR destroy : " + e.getMessage());
                            }
                            // Runs whatever the tag is, so the frame is empty before
                            // createExternalBannerAds adds anything.
                            frameBannerAdView.removeAllViews();
                        }
                    } catch (Exception e) {
                    }
                    ExLog.ShowELog("NotificationAdapter" + "", " NotificationAdapter createExternalBannerAds calling.....");
                    // Passes the current adapter position, which createExternalBannerAds compares
                    // against the frame's recorded position before it touches the frame.
                    createExternalBannerAds(response.getIntAdData(), mActivity, frameBannerAdView, item_divider_ads, getAdapterPosition(), itemView);
                } else {
                    // Rows without ads remove any child left from an earlier row and hide both the
                    // frame and the divider, so the recycled view shows no ad space.
                    if (frameBannerAdView != null && frameBannerAdView.getChildCount() > 0) {
                        try {
                            if ((frameBannerAdView.getTag() != null && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appLovin))
                                    || (frameBannerAdView.getTag() != null && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appNext))
                                    || (frameBannerAdView.getTag() != null && frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.jio))) {

                            } else if (frameBannerAdView.getTag() != null) {

                            }
                        } catch (Exception e) {
                            ExLog.ShowELog("CREATE_BANNER_AD", "NotificationAdapter" + "_1 destroy : " + e.getMessage());
                        }
                        frameBannerAdView.removeAllViews();
                    }
                    // Hidden even when the frame had no children, covering frames that were made
                    // visible but left empty.
                    frameBannerAdView.setVisibility(View.GONE);
                    item_divider_ads.setVisibility(View.GONE);
                    ExLog.ShowELog("CREATE_BANNER_AD",
                            "NotificationAdapter" + " getIntAdStatus : " + response.getIntAdStatus());
                }


            } catch (Exception e) {
                ExLog.ShowELog("CREATE_BANNER_AD", "NotificationAdapter" + " ERROR " + e.getMessage());

            }
        }


        /**
         * Click handler registered in the constructor; it passes String.valueOf of the item and
         * its adapter position to clicklistener, and does nothing while clicklistener is null.
         */
        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                int index = getAdapterPosition();
                clicklistener.itemClicked(String.valueOf(mFilteredList.get(index)), v, index);
            }
        }
    }

    /**
     * Closes the recorded open row through the binder helper and resets the record to -1; with no
     * open row it does nothing, so it can be called at any time.
     */
    public void closeOpenedSwapLayout() {
        if (mSwapOpenPosition >= 0) {
            binderHelper.closeLayout(mSwapOpenPosition + "");
            mSwapOpenPosition = -1;
        }
    }

    /**
     * Holder for the loading row; onBindViewHolder only sets its progress bar to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Callbacks for a row tap and a delete tap, each given the adapter position, the tapped view
     * and the adapter's screenType as it is at click time.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view, String screenType);

        void onItemDeleteClickListener(int position, View view, String screenType);
    }

    String Ad_Source_Type = "Ad_Source_Type";

    /**
     * Caches AdMob banner views by adapter position, so rebinding a position reattaches the same
     * AdView instead of asking for a new one; clearAdsList does not clear this map.
     */
    public HashMap<Integer, AdView> mAdmobList = null;

    /**
     * Holds at most one of two shared slot keys, mapped to the position that last took that slot's
     * AdView; makeAdmobBannerAd reads it to choose which of the two views to use next.
     */
    public HashMap<String , Integer> mAdmobBannerBindList = null;

    /**
     * Emptied in clearAdsList together with the slot bindings.
     */
    public HashMap<Integer, View> mSuggestedList = null;

    /**
     * Maps each banner frame to the position it was last bound to. Weak keys let frames of
     * discarded rows be garbage collected without removing them by hand.
     */
    private final WeakHashMap<FrameLayout, Integer> mAdFrameBoundPositions = new WeakHashMap<>();

    /**
     * Reads the ad settings off the main thread, then switches to the UI thread to attach a banner
     * into the given frame. Only the first ad data entry is used, and the Activity parameter is
     * used only for runOnUiThread and the AdMob and other source-specific calls.
     */
    public void createExternalBannerAds(final List<IntAdDataResponse> adDataList, final Activity activity, final FrameLayout frameBannerAdView, final View item_divider_ads, final int position, View itemView) {
        ExLog.ShowELog("CREATE_BANNER_AD", "NotificationResponse" + " ADS createBannerAd() ");


        try {
            // Decoding and reading the ad fields run on the app executor; every view change below
            // is posted back with runOnUiThread, because Android views may only be changed on the
            // main thread.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The caller only calls this with a non-empty list, so index 0 exists;
                        // later entries are never read.
                        IntAdDataResponse adData = adDataList.get(0);
                        // An entry without an Android unit ID ends the work here, and the frame
                        // stays in whatever state the bind left it.
                        if (!TextUtils.isEmpty(adData.getAdSourceUnitIdAndroid())) {

                            String Ad_Source = adData.getAdSource();
                            String Ad_Screen = adData.getAdScreen();
                            final String Ad_Status = adData.getAdStatus();


                            // The primary and backfill unit IDs are both decrypted before the UI
                            // step, so the UI thread only gets ready-to-use strings.
                            final String Ad_Source_Unit_Id_Android_decrypt = ExTermLayoutUtil.decryptionNM(adData.getAdSourceUnitIdAndroid());
                            final String Ad_Source_Type = adData.getAdSourceType();
                            final String Ad_Source_Category = adData.getAdSourceCategory();

                            String Ad_Source_BackFill_Unit_Id_decrypt = ExTermLayoutUtil.decryptionNM(adData.getAd_Source_BackFill_Unit_Id());
                            ExLog.ShowELog(NotificationAdapter.class.getSimpleName(), "Notification admanager adbackFill " + Ad_Source_BackFill_Unit_Id_decrypt);

                            // A UI step is posted only when the source equals "1", the screen
                            // equals "3" and the status equals "1"; any other combination leaves
                            // the frame as the bind left it.
                            if (Ad_Source.equals("1") && Ad_Screen.equals("3") && Ad_Status.equals("1")) {
                                // Runs later on the main thread, by which time the row may have
                                // been recycled; the bound-position check below handles that.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If the frame has since been rebound to another
                                            // position, this stale request stops, so an ad meant
                                            // for row 5 is never added to a frame now showing row
                                            // 12. A frame with no record goes ahead.
                                            Integer boundPosition = mAdFrameBoundPositions.get(frameBannerAdView);
                                            if (boundPosition != null && boundPosition != position) {
                                                return;
                                            }
                                            if (Ad_Status.equals("1")) {
                                                // Sends the request to the matching source type,
                                                // compared without regard to case; an unknown type
                                                // adds nothing.
                                                if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.adManager.getAction())) {

                                                    // This casts the adapter's context, not the Activity
                                                    // argument, so the adapter must be built with an
                                                    // Activity context; a failed cast is caught by the
                                                    // surrounding try.
                                                    AdsUIManagerUtil.Companion.getInstance().makeAdManagerBannerAd((Activity) context, true, Ad_Source_Unit_Id_Android_decrypt, Ad_Source_BackFill_Unit_Id_decrypt, frameBannerAdView, item_divider_ads);

                                                } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.admob.getAction())) {

                                                    // A position that already has a cached AdView reuses
                                                    // it, showing the same banner again when the row is
                                                    // rebound instead of loading a new one.
                                                    if (mAdmobList.get(position) != null) {
                                                        try {
                                                            AdView mAdView = mAdmobList.get(position);
                                                            ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD getmAdmobAdView : position " + position);
                                                            // An Android view can have only one parent, so the
                                                            // cached AdView is removed from its old frame before
                                                            // it is added here; otherwise addView would throw.
                                                            if (mAdView.getParent() != null) {
                                                                ((FrameLayout) mAdView.getParent()).removeView(mAdView);
                                                            }
                                                            frameBannerAdView.addView(mAdView);
                                                            frameBannerAdView.setVisibility(View.VISIBLE);
                                                            item_divider_ads.setVisibility(View.VISIBLE);
                                                        } catch (Exception e) {

                                                        }
                                                    } else {

                                                        // With no cached view for this position, one of the
                                                        // two shared slot views is attached and cached by
                                                        // position.
                                                        makeAdmobBannerAd(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adDataList, false, position);

                                                    }
                                                } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.appLovin.getAction())) {

                                                    setupAppLovinAds(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adDataList, false, position);

                                                } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.appNext.getAction())) {

                                                    // The category is lower-cased before it is compared
                                                    // with the suggested action, so the category's case
                                                    // does not matter here; other categories go to the
                                                    // banner setup.
                                                    if (Ad_Source_Category.toLowerCase().equals(ExPublicEnumVar.ExternalAdsSourceType.appnext_suggested.getAction())) {
                                                        makeAppNextSuggestedAd(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, false, position);

                                                    } else {

                                                        setupAppNextBannerAds(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adDataList, false, position);
                                                    }

                                                } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.jio.getAction())) {
                                                    // For the jio banner category, only the item's ads
                                                    // load status is set to 1; no view is added to the
                                                    // frame here.
                                                    if (Ad_Source_Category.toLowerCase().equals(ExPublicEnumVar.ExternalAdsSourceType.jio_banner.getAction())) {

                                                        // The position passed in indexes mFilteredList
                                                        // directly, so it must still be valid when this UI
                                                        // step runs.
                                                        mFilteredList.get(position).setAdsLoadStatus(1);
                                                    }
                                                }
                                                // This runs after every dispatch and hides the
                                                // divider unless a branch above made the frame
                                                // visible.
                                                if (frameBannerAdView.getVisibility() != View.VISIBLE) {
                                                    item_divider_ads.setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }

                        }
                    } catch (Exception e) {
                        ExLog.ShowELog("CREATE_BANNER_AD", "NotificationAdapter" + " ERROR :  " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            ExLog.ShowELog("CREATE_BANNER_AD", "NotificationAdapter" + " ERROR :  " + e.getMessage());
        }
    }

    public void makeAppNextSuggestedAd( Activity activity, String Ad_Source_Unit_Id_Android_decrypt, FrameLayout frameBannerAdView, View item_divider_ads, boolean isOnlyFrameVisible, int postion){

    }
    /**
     * Takes one of two shared AdViews from ExResUtils.admobAdaptiveBannerMap, taking turns between
     * them. If slot 1 is free it uses the slot-1 view, else if slot 2 is free the slot-2 view.
     * Taking one slot frees the other, so calls for positions 3, 9 and 15 use slot 1, slot 2, then
     * slot 1 again, and the slot-1 view moves from row 3's frame to row 15's.
     */
    public void makeAdmobBannerAd(Context context, String Ad_Source_Unit_Id_Android_decrypt, FrameLayout frameBannerAdView, View item_divider_ads, List<IntAdDataResponse> adDataList, boolean isOnlyFrameVisible, int postion) {

        // A missing key reads as null, so the first call after construction or clearAdsList takes
        // slot 1.
        if (mAdmobBannerBindList.get(ExResUtils.admobMapKeyNotification1) == null) {

            try {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD makeAdmobBannerAd" + " Start Position " + postion);
                // A null view in the shared map for this key changes nothing in the slot bindings,
                // so the next call tries the same slot again.
                AdView mAdView = ((AdView) ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyNotification1));
                if (mAdView != null) {
                    frameBannerAdView.setTag(ExResUtils.admobMapKeyNotification1);
                    frameBannerAdView.setVisibility(View.VISIBLE);
                    item_divider_ads.setVisibility(View.VISIBLE);
                    try {
                        if (mAdView.getParent() != null) {
                            ((FrameLayout) mAdView.getParent()).removeView(mAdView);
                        }
                    } catch (Exception e) {

                    }

                    // The view was detached from any earlier frame just above, so this add does
                    // not throw for having two parents.
                    frameBannerAdView.addView(mAdView);

                    ((HashMap) mAdmobList).put(postion, mAdView);

                    // Also caches the view under this position in mAdmobList and marks the item as
                    // loaded, so a later rebind of this position reuses the view through the
                    // cache.
                    mFilteredList.get(postion).setAdLoaded(true);

                    // Freeing the other slot means that after each successful call only one slot
                    // key is present in the bind map.
                    mAdmobBannerBindList.remove(ExResUtils.admobMapKeyNotification2);
                    mAdmobBannerBindList.put(ExResUtils.admobMapKeyNotification1, postion);


                }

            } catch (Exception e) {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD Error_3 makeAdmobBannerAd : position " + postion + " Error " + e.getMessage());
            }

        } else if (mAdmobBannerBindList.get(ExResUtils.admobMapKeyNotification2) == null) {

            // Same steps as slot 1 with the slot-2 key; this runs only when slot 1 is already
            // taken.
            try {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD makeAdmobBannerAd" + " Start Position " + postion);
                AdView mAdView = ((AdView) ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyNotification2));
                if (mAdView != null) {
                    frameBannerAdView.setTag(ExResUtils.admobMapKeyNotification2);
                    frameBannerAdView.setVisibility(View.VISIBLE);
                    item_divider_ads.setVisibility(View.VISIBLE);
                    try {
                        if (mAdView.getParent() != null) {
                            ((FrameLayout) mAdView.getParent()).removeView(mAdView);
                        }
                    } catch (Exception e) {

                    }

                    frameBannerAdView.addView(mAdView);

                    ((HashMap) mAdmobList).put(postion, mAdView);
                    mFilteredList.get(postion).setAdLoaded(true);

                    // Frees slot 1, so the next call takes slot 1 again and the two views keep
                    // taking turns.
                    mAdmobBannerBindList.remove(ExResUtils.admobMapKeyNotification1);
                    mAdmobBannerBindList.put(ExResUtils.admobMapKeyNotification2, postion);
                }

            } catch (Exception e) {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD Error_4 makeAdmobBannerAd : position " + postion + " Error " + e.getMessage());
            }

        }

        // Runs on every path, including when neither slot had a view, so the frame's tag always
        // ends as the admob action and replaces the slot key set above.
        frameBannerAdView.setTag(ExPublicEnumVar.ExternalAdsSourceType.admob.getAction());


    }

    /**
     * Empties the slot bindings and the suggested map so the next AdMob request starts again from
     * slot 1; the per-position AdView cache in mAdmobList is left as it is.
     */
    public void clearAdsList() {
        mAdmobBannerBindList.clear();
        mSuggestedList.clear();
    }

    public void setupAppNextBannerAds(Activity activity, String Ad_Source_Unit_Id_Android_decrypt, FrameLayout frameBannerAdView, View item_divider_ads, List<IntAdDataResponse> adDataList, boolean isOnlyFrameVisible, int postion) {

    }

    public void setupAppLovinAds(Activity activity, String Ad_Source_Unit_Id_Android_decrypt, FrameLayout frameBannerAdView, View item_divider_ads, List<IntAdDataResponse> adDataList, boolean isOnlyFrameVisible, int postion) {

    }
}
