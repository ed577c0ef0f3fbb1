/*
 * Shows FriendResponseModel rows in a RecyclerView. A null entry in the list stands for a loading
 * row, drawn as an indeterminate progress bar. Each friend row binds a name with a badge, the
 * handle, location, distance and status message, and loads the thumbnail through Glide. Dark-mode
 * colours are applied once, when a holder is created, from the session setting. Taps on the
 * view-details text reach the listener given to setOnAdaptorItemClickListener, together with the
 * adapter position.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class FrndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor sets these to 1 and 0, but getItemViewType and onCreateViewHolder compare
     * the literals 1 and 0, so both places must change together.
     */
    private final int VIEW_TYPE_ITEM;
    private final int VIEW_TYPE_LOADING;
    /**
     * Public and kept as the caller's reference; it may hold null entries as loading markers, and
     * callers that change it must notify the adapter.
     */
    public List<FriendResponseModel> mFilteredList;
    Context context;
    /**
     * For implementing onClick listener
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;

    /**
     * May be left unset; onClick checks for null before calling it.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    int size = 8;

    public FrndAdapter(List<FriendResponseModel> mFilteredList, Context context) {
        VIEW_TYPE_ITEM = 1;
        VIEW_TYPE_LOADING = 0;
        this.context = context;
        this.mFilteredList = mFilteredList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null entry, meaning a loading row, and 1 for a real friend row.
        if (mFilteredList.get(position) == null) {
            return 0;
        }
        return 1;
    }


    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewBoldFont txtProfileName;
        TextViewBoldFont TXT_frnd_View, TXT_map_frndMiles;
        TextViewFont TXT_frnd_text, TXT_map_frndCity, txtHandle;
        RelativeLayout frndList, rlContainer;
        ImageView IMG_map_icon, img_item_selection;
        ImageView TXT_addFrnd;
        ImageView TXT_tagFrnd;

        /**
         * The theme is read only here, so a recycled holder keeps the colours it was created with.
         * In normal mode only the container background is set; text colours come from the layout.
         */
        public FriendViewHolder(Context mContext, View itemView) {
            super(itemView);

            IMG_map_icon = (ImageView) itemView.findViewById(R.id.IMG_map_icon);
            txtProfileName = (TextViewBoldFont) itemView.findViewById(R.id.TXT_map_frnd);
            TXT_addFrnd = (ImageView) itemView.findViewById(R.id.TXT_addFrnd);
            frndList = (RelativeLayout) itemView.findViewById(R.id.frndList);
            TXT_map_frndCity = (TextViewFont) itemView.findViewById(R.id.TXT_map_frndCity);
            TXT_map_frndMiles = (TextViewBoldFont) itemView.findViewById(R.id.TXT_map_frndMiles);
            TXT_frnd_text = (TextViewFont) itemView.findViewById(R.id.TXT_frnd_text);
            TXT_frnd_View = (TextViewBoldFont) itemView.findViewById(R.id.TXT_view_details);
            img_item_selection = (ImageView) itemView.findViewById(R.id.imgItemSelected);
            txtHandle = (TextViewFont) itemView.findViewById(R.id.txtHandle);
            // The selection check starts hidden. setItem sets its image and tint but never changes
            // its visibility.
            img_item_selection.setVisibility(View.GONE);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
            TXT_tagFrnd = (ImageView) itemView.findViewById(R.id.TXT_unFrnd);

            // Only the view-details text is a click target, and the holder itself handles the
            // click.
            TXT_frnd_View.setOnClickListener(this);

            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                itemView.findViewById(R.id.itemContainer)
                        .setBackgroundColor(mContext.getResources()
                                .getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
                txtProfileName.setTextColor(mContext.getResources()
                        .getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txtHandle.setTextColor(mContext.getResources()
                        .getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                TXT_map_frndCity.setTextColor(mContext.getResources()
                        .getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
                TXT_map_frndMiles.setTextColor(mContext.getResources()
                        .getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
                itemView.findViewById(R.id.line)
                        .setBackground(mContext.getResources()
                                .getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
            } else {
                itemView.findViewById(R.id.itemContainer)
                        .setBackgroundColor(mContext.getResources()
                                .getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            }
        }

        public void setItem(FriendResponseModel currentItem) {
            // When called from onBindViewHolder, the list holds at least the bound item, so this
            // test passes.
            if (FrndAdapter.this.mFilteredList.size() != 0) {
                ProfileBadgeModel badgeModel = new ProfileBadgeModel();
                badgeModel.setUserName(currentItem.getUserFirstName());
                badgeModel.setBaseStatus(currentItem.getUserVerifyBadgeStatus());
                badgeModel.setProfileBadge(currentItem.getProfileBadge());
                badgeModel.setProfileType(currentItem.getProfileType());
                badgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);
                txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(context, badgeModel), TextView.BufferType.SPANNABLE);
            }

            try {
                // TextUtils.isEmpty treats null as empty, so a missing handle hides the view; the
                // try block swallows any other failure.
                if (!TextUtils.isEmpty(currentItem.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    txtHandle.setText(currentItem.getUserHandle());
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // Privacy status "2" hides the add button. The tag button is hidden in both cases. A
            // null status throws, which ends the bind and is caught in onBindViewHolder.
            if (currentItem.getPrivacyStatus().equalsIgnoreCase("2")) {
                TXT_addFrnd.setVisibility(View.GONE);
                TXT_tagFrnd.setVisibility(View.GONE);
            } else {
                TXT_addFrnd.setVisibility(View.VISIBLE);
                TXT_tagFrnd.setVisibility(View.GONE);
            }
            StringBuilder loc = new StringBuilder();
            // Builds "City, Country" when both are present. For example, "Lyon" and "France" give
            // "Lyon, France". With only one value, that value is shown, and with neither the text
            // is empty.
            if (!currentItem.getUserCity().equalsIgnoreCase("") && !currentItem.getUserCountry().equalsIgnoreCase(""))
                loc.append(currentItem.getUserCity() + ", " + currentItem.getUserCountry());
            else if (!currentItem.getUserCity().equalsIgnoreCase(""))
                loc.append(currentItem.getUserCity());
            else if (!currentItem.getUserCountry().equalsIgnoreCase(""))
                loc.append(currentItem.getUserCountry());

            TXT_map_frndCity.setText(loc);

            try {
                // Business profiles hide the distance. Other profiles show a spannable built from
                // the miles value, and LinkMovementMethod lets clickable spans in it respond. On
                // an exception, the visibility set before it stays.
                if (currentItem.getProfileType().equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
                    TXT_map_frndMiles.setVisibility(View.GONE);
                } else {
                    TXT_map_frndMiles.setVisibility(View.VISIBLE);
                    TXT_map_frndMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, currentItem.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                    TXT_map_frndMiles.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
            }

            SpannableStringBuilder strb = new SpannableStringBuilder();
            StyleSpan b = new StyleSpan(Typeface.BOLD);
            StyleSpan n = new StyleSpan(Typeface.NORMAL);
            StyleSpan i = new StyleSpan(Typeface.ITALIC);

            // The whole first status message is coloured with black_text_xx and made italic.
            SpannableString blueNo = new SpannableString(currentItem.getStatusMsg1());
            blueNo.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(com.lorrenia.resources.R.color.black_text_xx)), 0,
                    blueNo.length(), 0);

            // whole status message in italic
            blueNo.setSpan(i, 0, blueNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            strb.append(blueNo);
            TXT_frnd_text.setText(strb);



            // The image is only loaded for a valid URL. When it is invalid, the placeholder
            // is shown instead.
            if (ExAppValidationUtil.validateImageUrlPath(currentItem.getUserThumbProfilePic())) {
                Glide.with(context).load(currentItem.getUserThumbProfilePic()).centerCrop()
                        .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .override(500, 500).fitCenter()
                        .into(IMG_map_icon);
            } else {
                // Clearing cancels any pending request for this view, so a recycled holder does
                // not later receive the previous row's image.
                Glide.with(context).clear(IMG_map_icon);
                IMG_map_icon.setImageResource(com.lorrenia.resources.R.drawable.ex_placeholder_square_user);
            }
            img_item_selection.setImageResource(com.lorrenia.resources.R.drawable.checked);
            // SRC_IN replaces the check icon's colour with grey while keeping its shape.
            img_item_selection.setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.grey_xxx),
                    PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before the click was handled.
            if (myAdaptorItemClickListener != null)
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the loading row; every other value inflates a friend row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);

            return new ProgressViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_frnd, parent, false);
            return new FriendViewHolder(context, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder type is checked instead of the view type. The size check skips positions
        // beyond the list, and an exception leaves the row partly bound after printing its stack
        // trace.
        if (holder instanceof FriendViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    FriendViewHolder viewHolder = ((FriendViewHolder) holder);
                    viewHolder.setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null loading entries.
        return mFilteredList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
