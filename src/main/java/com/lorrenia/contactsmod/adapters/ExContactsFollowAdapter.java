/*
 * Binds a list of contact models to RecyclerView rows that show a name with badge, handle, miles,
 * address, status message, photo and a Follow or Following button, and narrows that list by
 * display name through a Filter. Two list references are kept: mItems is the full list given to
 * the constructor, and mItemsFiltered is the list rows are bound and counted from. They are the
 * same object until a non-empty filter runs, and an empty constraint points mItemsFiltered back at
 * mItems. Taps on a row's text and photo open a profile screen through openProfile, while the
 * follow buttons and the row itself report to an OnFollowListInteractionListener set through
 * setAdapterListener.
 */
package com.lorrenia.contactsmod.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.contactsmod.R;
import com.lorrenia.contactsmod.Views.TextViewBoldFont;
import com.lorrenia.contactsmod.Views.TextViewFont;
import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.model.ExContactsModel;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;

import java.util.ArrayList;

public class ExContactsFollowAdapter extends RecyclerView.Adapter<ExContactsFollowAdapter.MyViewHolder>
        implements Filterable{

    /**
     * Receives row, follow and unfollow taps. It stays null until setAdapterListener is called,
     * and every tap handler checks for null first, so without a listener those taps are simply
     * dropped.
     */
    private OnFollowListInteractionListener mListener;
    Context mContext;
    /**
     * mItems is the caller's list itself, not a copy, so later changes the caller makes to it are
     * seen here. mItemsFiltered is the list currently on screen and is replaced by each filter
     * pass.
     */
    private ArrayList<ExContactsModel> mItems, mItemsFiltered;


    public void setAdapterListener(OnFollowListInteractionListener listener) { mListener = listener; }

    /**
     * Both fields start out pointing at the same list, so until a filter runs every item is shown
     * in the given order.
     */
    public ExContactsFollowAdapter(Context context, ArrayList<ExContactsModel> items) {
        mContext = context;
        mItems = items;
        mItemsFiltered = mItems;
    }

    /**
     * Finds the displayed row whose fellow user id equals the given model's and rebinds only that
     * row. Matching is by id, so the model passed in need not be the same instance as the one in
     * the list. If no row matches, position stays -1 and that value is passed to
     * notifyItemChanged.
     */
    public void notifyItem(ExContactsModel contactsModels) {
        int position = -1;
        for (int i = 0; i < mItemsFiltered.size(); i++) {
            if (mItemsFiltered.get(i).get_fellowUserId().equals(contactsModels.get_fellowUserId())) {
                position = i;
                break;
            }
        }
        notifyItemChanged(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<ExContactsModel> resultList;
                // An empty constraint skips the scan and returns mItems itself, so clearing the
                // search restores the full list by reference rather than as a copy.
                if (charString.isEmpty()) {
                    resultList = mItems;
                } else {
                    ArrayList<ExContactsModel> filteredList = new ArrayList<>();
                    for (ExContactsModel row : mItems) {
                        // A row matches when its display name contains the constraint, compared
                        // either with both sides lower-cased or exactly as typed. For example,
                        // "ann" matches both "Joanne" and "ANNA".
                        if (row.get_display_name().toLowerCase().contains(charString.toLowerCase()) || row.get_display_name().contains(constraint)) {
                            filteredList.add(row);
                        }
                    }
                    // The filtered list is handed to publishResults, which assigns it to
                    // mItemsFiltered on the UI thread.
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. Swapping in the new list and
                // calling notifyDataSetChanged redraws every row, since no per-item difference is
                // computed.
                mItemsFiltered = (ArrayList<ExContactsModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout

        View itemView;
        // The dark-mode flag is read only when a holder is created, so the layout choice is fixed
        // per holder and is not revisited on bind.
        if(ExSession.getInstance(parent.getContext()).isScreenDarkMode()){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ex_adapter_contacts_connect_dark_mode_v1, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ex_adapter_contacts_connect_v1, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Rows are bound from mItemsFiltered, so position is an index into the displayed list,
            // not the full one.
            final ExContactsModel model = mItemsFiltered.get(position);
            try {
                // If building the badge-decorated name throws, the plain display name is set
                // instead, so the row still gets a name rather than keeping text from a recycled
                // holder.
                holder.txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(
                        mContext, model.get_display_name(), model.getBadgeStatus()),
                        TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                holder.txtProfileName.setText(model.get_display_name());
            }

            try {
                // The handle line is hidden when the handle is null or empty. Visibility is set on
                // both branches because a recycled holder may come from a row in the other state.
                // Any exception from decoding the handle is swallowed, which leaves the view's
                // text unchanged.
                if (!TextUtils.isEmpty(model.getUserHandle())) {
                    holder.txtExpHandle.setVisibility(View.VISIBLE);
                    holder.txtExpHandle.setText(ExTermLayoutUtil.decryptionUM(model.getUserHandle()));
                } else {
                    holder.txtExpHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The content area, name, miles, address and photo all open the same profile. Each
            // listener captures this row's model, and rebinding replaces it, so a recycled holder
            // opens the profile of the item it now shows.
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(mContext, model);
                }
            });

            holder.txtProfileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(mContext, model);
                }
            });

            holder.txtMiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(mContext, model);
                }
            });

            holder.txt_Address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(mContext, model);
                }
            });

            holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(mContext, model);
                }
            });

            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("(" + model.get_milesExplurged() + " " + "Miles" + " ");
            str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, str1.length(), 0);
            str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str1);
            SpannableString str2 = new SpannableString(" )" + " ");
            str2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, str2.length(), 0);
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(ExConUtils.getMileSpannableDrawable(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(str2);
            holder.txtMiles.setText(builder, TextView.BufferType.SPANNABLE);
            holder.txtMiles.setMovementMethod(LinkMovementMethod.getInstance());

            holder.txtMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(mContext, model.get_milesExplurged()), TextView.BufferType.SPANNABLE);
            holder.txtMiles.setMovementMethod(LinkMovementMethod.getInstance());


            // The address line is shown only when the buffer is non-null and not blank after
            // trimming, so "  " hides it. When hidden, the text is still set (to the raw buffer,
            // or to an empty string for null), so a recycled holder does not keep another
            // contact's address.
            final StringBuffer address = model.get_address();
            if (address != null && address.toString().trim() != null && address.toString().trim().length() != 0 &&
                    !address.toString().trim().equals("")) {
                holder.txt_Address.setVisibility(View.VISIBLE);
                holder.txt_Address.setText(address.toString());
            } else {
                holder.txt_Address.setVisibility(View.GONE);
                holder.txt_Address.setText(address != null ? address.toString() : "");
            }

            holder.txtUserText.setText(model.get_statusMsg());


        // Both buttons are hidden first and at most one is then shown. Following appears for the
        // FOLLOWING status and + Follow for FOLLOW, both compared ignoring case; any other status
        // leaves both hidden. Hiding first matters because holders are reused across rows with
        // different statuses.
        holder.btnFollowing.setVisibility(View.GONE);
        holder.btnFollows.setVisibility(View.GONE);
        if(model.get_fellowStatus().equalsIgnoreCase(ExConApiKeys.FOLLOWERS_STATUS_FOLLOWING)){
            holder.btnFollowing.setText("Following");
            holder.btnFollowing.setVisibility(View.VISIBLE);
        }else if(model.get_fellowStatus().equalsIgnoreCase(ExConApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
            holder.btnFollows.setText("+ Follow");
            holder.btnFollows.setVisibility(View.VISIBLE);
        }


        // Loads the thumbnail into the photo view, showing the same square placeholder while
        // loading and on error. Both listener callbacks return false, which leaves Glide to apply
        // the loaded image or the error drawable itself.
        Glide.with(mContext).load(model.get_thumbnailUri()).placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user)).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imgProfilePic);


        // The position reported to the listener is looked up by fellow user id in the full list
        // mItems, not the displayed one, and is -1 if the model is no longer there. For example,
        // with a filter showing only the third contact, the row at displayed position 0 reports
        // position 2.
        holder.btnFollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    int itmpos = -1;
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i).get_fellowUserId().equals(model.get_fellowUserId())) {
                            itmpos = i;
                            break;
                        }
                    }
                    mListener.onFollowBtnClick(model, itmpos);
                }
            }
        });

        // Uses the same full-list lookup as the follow button but reports an unfollow request.
        // Neither handler changes the model's status, so the button only switches after the caller
        // updates the model and rebinds the row, for instance through notifyItem.
        holder.btnFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    int itmpos = -1;
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i).get_fellowUserId().equals(model.get_fellowUserId())) {
                            itmpos = i;
                            break;
                        }
                    }

                    mListener.onUnFollowBtnClick(model, itmpos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemsFiltered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final CardView rowContainer;
        private final ImageView imgProfilePic;
        private final TextViewBoldFont txtProfileName;
        private final TextViewBoldFont txtMiles;
        private final TextViewFont txt_Address;
        private final TextView txtUserText,txtExpHandle;
        private final LinearLayout llContent;
        private final TextViewBoldFont btnFollowing, btnFollows;

        /**
         * Looks up each child view once per holder so binding does not repeat findViewById. The
         * whole item view uses this holder as its click listener, so taps that land outside child
         * views with their own listeners reach onClick below.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            rowContainer = (CardView) itemView.findViewById(R.id.rowContainer);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgProfilePic);
            txtProfileName = (TextViewBoldFont) itemView.findViewById(R.id.txtProfileName);
            txtMiles = (TextViewBoldFont) itemView.findViewById(R.id.txtMiles);
            txt_Address = (TextViewFont) itemView.findViewById(R.id.txtProfileAddress);
            txtUserText = (TextView) itemView.findViewById(R.id.txtUserText);
            btnFollowing = itemView.findViewById(R.id.btnFollowing);
            btnFollows = itemView.findViewById(R.id.btnFollows);
            txtExpHandle = (TextView) itemView.findViewById(R.id.txtExpHandle);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes; such taps are
            // ignored.
            int position = getAdapterPosition();
            // Unlike the follow buttons, this reports the row's position within the displayed list
            // mItemsFiltered.
            if (mListener != null && position != RecyclerView.NO_POSITION)
                mListener.onContainerClick(mItemsFiltered.get(position), position);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * Implemented by the hosting screen. onContainerClick receives a position in the displayed
     * list, while the two button callbacks receive a position in the full list, or -1 if the model
     * is not there.
     */
    public interface OnFollowListInteractionListener {

        void onContainerClick(ExContactsModel model, int position);

        void onFollowBtnClick(ExContactsModel model ,int position);
        void onUnFollowBtnClick(ExContactsModel model ,int position);

    }


    /**
     * Opens the profile activity for the model's friend token key. It passes the session's token
     * and private key, hides the profile tab and marks the screen type as monetization. The
     * ClickManager "ProfileClick" gate can drop a tap entirely, and when there is no network a
     * toast is shown instead.
     */
    private void openProfile(Context context, ExContactsModel model)  {
        if(ClickManager.getInstance().isClickable("ProfileClick")) {
            if (ExCheckInternet.isConnectedNetwork(context)) {
                try {
                    // The activity class is resolved by name at run time from AppClassFactoryUtil.
                    // If the class cannot be loaded or the start fails, the exception is logged
                    // and nothing else happens.
                    String classNameVar=AppClassFactoryUtil.Companion.getAPP_PROFILE_CLASS_NAME();
                    Class classProfile =Class.forName(classNameVar);
                    Intent exIntent = new Intent(context, classProfile);
                    exIntent.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ExSession.getInstance(context).getTokenId());
                    exIntent.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ExSession.getInstance(context).getPrivateKey());
                    exIntent.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, model.get_userFriendsTokenKey());
                    exIntent.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);
                    exIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE,ExPublicEnumVar.ScreenType.monetization.toString());
                    context.startActivity(exIntent);
                } catch (Exception ex) {
                    ExLog.ShowELog("EndorsementUserDetails", "EndorsementUserDetails ex " + ex);
                }
            } else {
                ExToast.internetConnectionErrorToast(context);
            }
        }
    }



}
