/*
 * Binds contact models to RecyclerView rows that show a photo, display name, email and an Invite
 * or Invited button, and narrows the rows by display name. It uses the same two-list scheme as the
 * follow list: mItems is the caller's full list, mItemsFiltered is what is displayed, and an empty
 * constraint restores the full list. Rows are identified by display email, both when notifyItem
 * refreshes one row and when finding the position reported for an Invite tap. Taps on the Invite
 * button go to the listener set through setFilterListener.
 */
package com.lorrenia.contactsmod.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.contactsmod.R;
import com.lorrenia.contactsmod.Views.TextViewBoldFont;
import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.model.ExContactsModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;

import java.util.ArrayList;

public class ExContactsInviteAdapter extends RecyclerView.Adapter<ExContactsInviteAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Set through setFilterListener; while it is null, Invite taps are ignored.
     */
    private OnInviteListInteractionListener mListener;
    Context mContext;
    private ArrayList<ExContactsModel> mItems, mItemsFiltered;


    public void setFilterListener(OnInviteListInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and starts by showing all of it.
     */
    public ExContactsInviteAdapter(Context context, ArrayList<ExContactsModel> items) {
        mContext = context;
        mItems = items;
        mItemsFiltered = mItems;
    }

    /**
     * Matches by display email, so when two contacts share an email the first one wins. If none
     * matches, position stays -1 and is passed to notifyItemChanged as is.
     */
    public void notifyItem(ExContactsModel contactsModels) {
        int position = -1;
        for (int i = 0; i < mItemsFiltered.size(); i++) {
            if (mItemsFiltered.get(i).get_display_email().equals(contactsModels.get_display_email())) {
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
                ArrayList<ExContactsModel> result;
                if (charString.isEmpty()) {
                    // An empty constraint returns the full list itself, restoring every row.
                    result = mItems;
                } else {
                    ArrayList<ExContactsModel> filteredList = new ArrayList<>();
                    for (ExContactsModel row : mItems) {
                        // Uses the same rule as the follow list: a name matches if it contains the
                        // constraint with both sides lower-cased, or as typed. For example, "li"
                        // matches both "Lisa" and "Emily".
                        if (row.get_display_name().toLowerCase().contains(charString.toLowerCase()) || row.get_display_name().contains(constraint)) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list on the UI thread and redraws all rows.
                mItemsFiltered = (ArrayList<ExContactsModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        View itemView;
        // The dark-mode flag picks the layout once per holder, when it is created.
        if(ExSession.getInstance(parent.getContext()).isScreenDarkMode()){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ex_adapter_contacts_invite_dark_mode, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ex_adapter_contacts_invite, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes the displayed, filtered list.
        final ExContactsModel model = mItemsFiltered.get(position);
        holder.txtDisplayName.setText(model.get_display_name());
        holder.txtDesc.setText(model.get_display_email());

        // Both buttons are hidden first so a recycled holder does not keep another row's button.
        // Then Invited is shown for the INVITED status and Invite for INVITE, ignoring case; any
        // other status shows neither.
        holder.btnInvited.setVisibility(View.GONE);
        holder.btnInvite.setVisibility(View.GONE);

        if(model.get_fellowStatus().equalsIgnoreCase(ExConApiKeys.FOLLOWERS_STATUS_INVITED)){
            holder.btnInvited.setText("Invited");
            holder.btnInvited.setVisibility(View.VISIBLE);

        }else if(model.get_fellowStatus().equalsIgnoreCase(ExConApiKeys.FOLLOWERS_STATUS_INVITE)) {
            holder.btnInvite.setText("Invite");
            holder.btnInvite.setVisibility(View.VISIBLE);
        }

        // The reported position is the model's index in the full list, found by display email, or
        // -1 if it is absent. This keeps it in line with the caller's list even while a search
        // narrows the rows.
        holder.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    int itmpos = -1;
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i).get_display_email().equals(model.get_display_email())) {
                            itmpos = i;
                            break;
                        }
                    }

                    mListener.onInviteItemClick(model, itmpos);
                }
            }
        });

        // Logs the thumbnail URI on every bind. Any exception from logging is swallowed, so it
        // cannot stop the row from binding.
        try {
            ExLog.ShowELog(ExContactsInviteAdapter.class.getSimpleName(), model.get_thumbnailUri());
        } catch (Exception e) {
        }
        // Shows the square placeholder while loading and on error. Both callbacks return false, so
        // Glide applies the image or error drawable itself.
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

    }

    @Override
    public int getItemCount() {
        return mItemsFiltered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final ImageView imgProfilePic;
        private final TextView txtDisplayName;
        private final TextView txtDesc;
        private final TextViewBoldFont btnInvite, btnInvited;


        /**
         * Looks up each child view once per holder so binding avoids repeated findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgProfilePic);
            txtDisplayName = (TextView) itemView.findViewById(R.id.txtDisplayName);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            btnInvite = (TextViewBoldFont) itemView.findViewById(R.id.btnInvite);
            btnInvited = (TextViewBoldFont) itemView.findViewById(R.id.btnInvited);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public interface OnInviteListInteractionListener {
        void onInviteItemClick(ExContactsModel model, int position);
    }

}
