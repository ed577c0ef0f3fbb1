/*
 * RecyclerView adapter over a list of NotificationResponse, where a null entry is drawn as a
 * progress row and every other entry as a notification row. A row with type id "-1" shows a square
 * badge chosen by keywords in the message, plus a bold title and message. Other types show a
 * Glide-loaded hexagon avatar and a styled sentence built from the first name, the message, and
 * either the tagged user or the place name. Each bound row is coloured by its read flag, shows a
 * relative date, and sends taps with position and screenType to OnAdaptorItemClickListener.
 * removeItem and restoreItem edit the list in place and send item-level notifications so
 * RecyclerView animates the change.
 */
package com.lordador.notification.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MyDateTimeUtils;

import java.util.List;

public class NotificationAdapterSwap extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held per adapter, so each adapter routes clicks to its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    /**
     * Read only by NotificationViewHolder.onClick, which skips the call while it is null.
     */
    private RecycleListener clicklistener = null;
    /**
     * Same list object the caller passed in, so the caller sees removeItem and restoreItem
     * changes, and any outside edit needs a matching notify call.
     */
    public List<NotificationResponse> mFilteredList;
    Context context;
    /**
     * Forwarded as-is to onItemClickListener with each tap.
     */
    String screenType;
    int size = 8;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    /**
     * context is handed to each NotificationViewHolder for colours, drawables and Glide; inflation
     * itself uses the parent's context.
     */
    public NotificationAdapterSwap(List<NotificationResponse> filteredList, Context context) {
        this.context = context;
        this.mFilteredList = filteredList;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    // A null entry marks the loading row
    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Loading rows get the circular progress layout, and every other type gets the
        // notification row layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prograssbar_circuler, viewGroup, false);
            vh = new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_list_item, viewGroup, false);
            vh = new NotificationViewHolder(context, view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        NotificationResponse notificationResponse = mFilteredList.get(position);
        // The holder type decides binding: notification holders receive the entry, while progress
        // holders only start an indeterminate spinner.
        if (viewHolder instanceof NotificationViewHolder) {
            // An exception from setItem, such as a NullPointerException from a null field it
            // dereferences, is printed, and the row may keep part of what it showed before.
            try {
                if (mFilteredList.size() > position)
                    ((NotificationViewHolder) viewHolder).setItem(mFilteredList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, so one trailing null adds one progress row.
        return mFilteredList.size();
    }

    /**
     * Inner (non-static) so it can read the adapter's listeners and list; viewForeground and
     * viewBackground are public so code outside the holder can reach them.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout viewForeground;
        public RelativeLayout viewBackground;
        HexagonImageView imageNotification;
        ImageView imageSquareNotification;
        TextViewFont txt_notification, txt_Date;
        private Context context;

        public NotificationViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            txt_notification = itemView.findViewById(R.id.txt_notification);
            txt_Date = itemView.findViewById(R.id.txt_notification_date);
            imageNotification = itemView.findViewById(R.id.imageNotification);
            imageSquareNotification = itemView.findViewById(R.id.imageSquareNotification);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            // Initial click handler only; setItem installs a replacement on every bind.
            itemView.setOnClickListener(this);
        }

        /**
         * Both image views get their visibility set on each branch, so a recycled row switches
         * cleanly between badge and avatar.
         */
        public void setItem(NotificationResponse notificationResponse) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // equalsIgnoreCase is used for "-1", while the "3" check below uses plain equals.
            if (notificationResponse.getNotifyTypeID().equalsIgnoreCase("-1")) {
                imageSquareNotification.setVisibility(View.VISIBLE);
                imageNotification.setVisibility(View.GONE);
                // Keywords are checked in this order, so a message containing both "level" and
                // "kudos" gets the "level" badge; with no match the badge image is cleared.
                if (notificationResponse.getMsgMessage().contains("level"))
                    imageSquareNotification.setImageResource(R.drawable.silver_large);
                else if (notificationResponse.getMsgMessage().contains("mile"))
                    imageSquareNotification.setImageResource(R.drawable.with_lorrenia);
                else if (notificationResponse.getMsgMessage().contains("country"))
                    imageSquareNotification.setImageResource(R.drawable.gold_large);
                else if (notificationResponse.getMsgMessage().contains("kudos"))
                    imageSquareNotification.setImageResource(R.drawable.filled_kudo);
                else
                    imageSquareNotification.setImageDrawable(null);

                // Title and message are joined with a space only before the message, e.g. title
                // "Great" and message "new level" give "Great new level"; a null title leaves a
                // leading space.
                StringBuilder notMessage = new StringBuilder();
                if (notificationResponse.getMsgTitle() != null)
                    notMessage.append(notificationResponse.getMsgTitle());
                if (notificationResponse.getMsgMessage() != null)
                    notMessage.append(" " + notificationResponse.getMsgMessage());

                SpannableString userNameSpannable = new SpannableString(notMessage);
                // One colour and bold cover the whole text, so badge rows have no separate name
                // and message styling.
                userNameSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blackClickableSpan)), 0, userNameSpannable.length(), 0);
                userNameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, userNameSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(userNameSpannable);
            } else {
                imageSquareNotification.setVisibility(View.GONE);
                imageNotification.setVisibility(View.VISIBLE);
                // Glide shows the placeholder while loading and the same drawable on failure;
                // CommonMethods.makeUserProfilePic turns the stored value into the load source.
                Glide.with(context).load(CommonMethods.makeUserProfilePic(notificationResponse.getUserProfilePic()))
                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder_circle_user))
                        .error(context.getResources().getDrawable(R.drawable.placeholder_circle_user)).into(imageNotification);

                // Pieces go into ssb in order: bold black first name, then the grey message, then
                // the type-specific tail.
                if (notificationResponse.getUserFirstName() != null) {
                    SpannableString userNameSpannable = new SpannableString(notificationResponse.getUserFirstName() != null ? notificationResponse.getUserFirstName() : "");
                    userNameSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, userNameSpannable.length(), 0);
                    userNameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, userNameSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.append(userNameSpannable);
                }

                // The separating space comes from ssb.append(" "), so first name "Ann" and message
                // "liked your post" render as "Ann liked your post".
                if (notificationResponse.getMsgMessage() != null) {
                    SpannableString userMsgSpannable = new SpannableString(" " + notificationResponse.getMsgMessage() != null ? notificationResponse.getMsgMessage() : "");
                    userMsgSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)), 0, userMsgSpannable.length(), 0);
                    ssb.append(" ").append(userMsgSpannable);
                }

                // Type "3" appends only the bold tagged user, directly after the message with no
                // separator; other types append the place name and an optional tagged user.
                if (notificationResponse.getNotifyTypeID().equals("3")) {
                    if (notificationResponse.getTaggedUser() != null) {
                        SpannableString userNameSpannable = new SpannableString(notificationResponse.getTaggedUser() != null ? notificationResponse.getTaggedUser() : "");
                        // getTaggedUser().length() equals the spannable's length here, because the
                        // null case is excluded by the check above.
                        userNameSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, notificationResponse.getTaggedUser().length(), 0);
                        userNameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, notificationResponse.getTaggedUser().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssb.append(userNameSpannable);
                    }
                } else {

                    if (notificationResponse.getPlaceName() != null) {
                        SpannableString placeNameSpannable = new SpannableString(notificationResponse.getPlaceName() != null ? notificationResponse.getPlaceName() : "");
                        placeNameSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, placeNameSpannable.length(), 0);
                        placeNameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, placeNameSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssb.append(placeNameSpannable);
                    }

                    // The tagged user is added only when non-empty, after a plain " along with ",
                    // e.g. place "Cafe" and tagged "Bo" end as "Cafe along with Bo".
                    if (notificationResponse.getTaggedUser() != null && !notificationResponse.getTaggedUser().equals("")) {
                        SpannableString userTaggedSpannable = new SpannableString(" along with ");
                        userTaggedSpannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, userTaggedSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssb.append(userTaggedSpannable);

                        SpannableString taggedUserSpanable = new SpannableString(notificationResponse.getTaggedUser() != null ? notificationResponse.getTaggedUser() : "");
                        taggedUserSpanable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, notificationResponse.getTaggedUser().length(), 0);
                        taggedUserSpanable.setSpan(new StyleSpan(Typeface.BOLD), 0, notificationResponse.getTaggedUser().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssb.append(taggedUserSpanable);
                    }
                }

            }

            // Read state recolours every row, so a recycled row never keeps a stale background.
            if (ExApiKeys.NOTIFICATION_UNREAD_FLAG.equalsIgnoreCase(notificationResponse.getReadUnread())) {
                this.itemView.setBackgroundColor(context.getResources().getColor(R.color.notification_list_row));
            } else {
                this.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // SPANNABLE keeps the colour and bold spans built above.
            txt_notification.setText(ssb, TextView.BufferType.SPANNABLE);

            // An empty or null time clears the date text.
            if (notificationResponse.getUpdatedDateTime() != null && !notificationResponse.getUpdatedDateTime().equalsIgnoreCase(""))
                txt_Date.setText((MyDateTimeUtils.convertDateToDuration(notificationResponse.getUpdatedDateTime())));
            else
                txt_Date.setText("");

            // This listener replaces the one set in the constructor, so after binding, taps go to
            // the adapter's item listener and the RecycleListener path in onClick is no longer
            // reached.
            itemView.setOnClickListener(new View.OnClickListener() {
                // A new listener is made per bind, and getAdapterPosition is read at tap time, so
                // it reflects inserts and removals since binding and can be
                // RecyclerView.NO_POSITION during a pending layout.
                @Override
                public void onClick(View v) {
                    // The listener field belongs to this adapter instance.
                    if (myAdaptorItemClickListener != null)
                        myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v, screenType);
                }
            });
        }

        /**
         * Sends the entry's toString form, via the "" + concatenation, together with its position.
         */
        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                int position = getAdapterPosition();
                clicklistener.itemClicked("" + mFilteredList.get(position), v, position);
            }
        }
    }

    /**
     * Holder for null entries; it only exposes the spinner to onBindViewHolder.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * screenType is whatever the adapter's field holds when the row is tapped.
     */
    public interface OnAdaptorItemClickListener {
        public void onItemClickListener(int position, View view, String screenType);
    }

    /**
     * position must lie within the list, or List.remove throws IndexOutOfBoundsException before
     * any notification; restoreItem with the same item and position puts the row back.
     */
    public void removeItem(int position) {
        mFilteredList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * List.add accepts 0 to size inclusive, so restoring at the old index of what was the last row
     * appends it again.
     */
    public void restoreItem(NotificationResponse item, int position) {
        mFilteredList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }
}
