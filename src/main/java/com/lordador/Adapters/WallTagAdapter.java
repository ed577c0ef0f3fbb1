/*
 * Binds a list of FriendResponseModel entries into a RecyclerView, where a null entry stands for a
 * loading row drawn with an indeterminate progress bar. Real entries get a FriendViewHolder, which
 * fills in the name with badges and miles, the handle, the location, the status message and a
 * Glide-loaded thumbnail. It also applies dark-mode colors when the session asks for them. Taps on
 * the avatar or the name go to the listener set through setOnAdaptorItemClickListener, with the
 * adapter position and the tapped view. mFilteredList is shared by reference with the caller, so
 * any change to it must be followed by a notify call on this adapter.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.Utils.EncodeUtils;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class WallTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The listener belongs to this adapter instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clickListener = null;
    /**
     * Held by reference, not copied; it may contain null entries, which become loading rows.
     */
    public List<FriendResponseModel> mFilteredList;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public WallTagAdapter(List<FriendResponseModel> mFilteredModels, Context context) {
        this.context = context;
        mFilteredList = mFilteredModels;
    }


    /**
     * Replaces any earlier listener; while none is set, taps on rows are ignored.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        myAdaptorItemClickListener = onAdaptorItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, [model, model, null] yields item, item, loading.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation follows getItemViewType, so the holder class matches the entry, and loading
        // rows never reach setItem with a null model.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
            return new FriendViewHolder(context, view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FriendViewHolder) {

            try {
                // The size check and the catch keep a binding error from crashing the list; the
                // exception is printed, and the row may be left partly bound.
                if (mFilteredList.size() > position) {
                    ((FriendViewHolder) holder).setItem(mFilteredList.get(position));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }


    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HexagonImageView IMG_map_icon;
        ImageView TXT_tagFrnd;
        TextView txtUserName;
        TextView txtUserCity;
        TextView txtUserMiles;
        TextView TXT_frnd_text;
        TextView TXT_frnd_View;
        ImageView TXT_addFrnd;
        RelativeLayout frndList;
        RelativeLayout rlContainer;
        ImageView img_item_selection;
        TextView txtHandle;
        View line;

        /**
         * Avatar and name share this holder's onClick. The selection tick and the view-details
         * text are hidden once here, and setItem does not show them again.
         */
        public FriendViewHolder(Context context, View view) {
            super(view);
            IMG_map_icon = (HexagonImageView) view.findViewById(R.id.IMG_map_icon);
            txtUserName = (TextView) view.findViewById(R.id.TXT_map_frnd);
            TXT_addFrnd = (ImageView) view.findViewById(R.id.TXT_addFrnd);
            frndList = (RelativeLayout) view.findViewById(R.id.frndList);
            txtUserCity = (TextView) view.findViewById(R.id.TXT_map_frndCity);
            txtUserMiles = (TextView) view.findViewById(R.id.TXT_map_frndMiles);
            TXT_frnd_text = (TextView) view.findViewById(R.id.TXT_frnd_text);
            TXT_frnd_View = (TextView) view.findViewById(R.id.TXT_view_details);
            img_item_selection = (ImageView) view.findViewById(R.id.imgItemSelected);
            img_item_selection.setVisibility(View.GONE);
            rlContainer = (RelativeLayout) view.findViewById(R.id.itemContainer);
            TXT_tagFrnd = (ImageView) view.findViewById(R.id.TXT_unFrnd);
            line = (View) view.findViewById(R.id.line);
            txtHandle = (TextView) view.findViewById(R.id.txtHandle);
            IMG_map_icon.setOnClickListener(this);
            txtUserName.setOnClickListener(this);
            TXT_frnd_View.setVisibility(View.GONE);
        }

        /**
         * Writes the decoded first name back into the model before using it, so the model itself
         * changes on each bind, and a later bind decodes the stored value again.
         */
        public void setItem(final FriendResponseModel friendsModel) {
            //decode string name
            try {
                friendsModel.setUserFirstName(EncodeUtils.decodeString(friendsModel.getUserFirstName()));
            } catch (Exception ex) {
            }
            try {
                if (!TextUtils.isEmpty(friendsModel.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    // The handle goes through ExTermLayoutUtil.decryptionUM before display; if
                    // that throws, the error is ignored and the view stays visible as set just
                    // above.
                    txtHandle.setText(ExTermLayoutUtil.decryptionUM(friendsModel.getUserHandle()));
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
            // Only dark-mode colors are set here; in light mode the layout's colors stay as they
            // are.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rlContainer.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_posts_background_color));
                txtUserCity.setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                txtHandle.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                line.setBackground(context.getResources().getDrawable(R.drawable.line_dark_mode));
            }

            if (mFilteredList.size() != 0) {
                txtUserName.setText(ExSpanUtils.makeUserNameWithBadge(context,
                        friendsModel.getUserFirstName(),
                        friendsModel.getProfileBadge(),
                        friendsModel.getProfileType(), ExSpanUtils.BADGE_ICON_SMALL), TextView.BufferType.SPANNABLE);
            }
            String privacy = friendsModel.getPrivacyStatus();
            // Privacy status "2", compared case-insensitively, hides the add button and any other
            // value shows it; the tag button is hidden in both cases.
            if (privacy.equalsIgnoreCase("2")) {
                TXT_addFrnd.setVisibility(View.GONE);
                TXT_tagFrnd.setVisibility(View.GONE);
            } else {
                TXT_addFrnd.setVisibility(View.VISIBLE);
                TXT_tagFrnd.setVisibility(View.GONE);
            }
            StringBuilder city = new StringBuilder();
            // Builds "City, Country" when both are non-empty, for example "Lyon, France". With one
            // of them empty only the other is shown, and with both empty the line is hidden.
            if (!friendsModel.getUserCity().equalsIgnoreCase("") && !friendsModel.getUserCountry().equalsIgnoreCase("")) {
                city.append(friendsModel.getUserCity() + ", " + friendsModel.getUserCountry());
            } else if (!friendsModel.getUserCity().equalsIgnoreCase("")) {
                city.append(friendsModel.getUserCity());
            } else if (!friendsModel.getUserCountry().equalsIgnoreCase("")) {
                city.append(friendsModel.getUserCountry());
            }
            if (city.length() > 0) {
                txtUserCity.setVisibility(View.VISIBLE);
                txtUserCity.setText(city);
            } else {
                txtUserCity.setVisibility(View.GONE);
            }
            // Replaces the name text set above with one that also carries the verify badge and
            // miles; LinkMovementMethod lets clickable spans in it respond to taps.
            txtUserName.setText(ExSpanUtils.makeUserNameBadgeWithMilesSBSmallIcon(context,
                    friendsModel.getUserFirstName(),
                    friendsModel.getUserVerifyBadgeStatus(),
                    friendsModel.getProfileBadge(),
                    friendsModel.getProfileType(), false,
                    friendsModel.getMilesExplurged()), TextView.BufferType.SPANNABLE);
            txtUserName.setMovementMethod(LinkMovementMethod.getInstance());

            // Miles appear only inside the name text, so the separate miles view stays hidden.
            txtUserMiles.setVisibility(View.GONE);
            TXT_frnd_text.setText(friendsModel.getStatusMsg1());
            // When there is no picture URL, any pending load is cleared and the placeholder is shown.
            if (!TextUtils.isEmpty(friendsModel.getUserThumbProfilePic())) {
                // Placeholder and error use the same default avatar, so a slow load and a failed
                // one look alike; the image is requested at 500 by 500.
                Glide.with(context).load(friendsModel.getUserThumbProfilePic()).centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).error(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).override(500, 500)
                        .fitCenter() //scale to fit entire image within ImageView
                        .into(IMG_map_icon);
            } else {
                Glide.with(context).clear(IMG_map_icon);
                IMG_map_icon.setImageResource(R.drawable.ex_placeholder_square_user);
            }
            img_item_selection.setImageResource(R.drawable.checked);
            // SRC_IN keeps the tick's shape from its alpha but paints it entirely in the grey
            // color.
            img_item_selection.setColorFilter(ContextCompat.getColor(context, R.color.grey_xxx), PorterDuff.Mode.SRC_IN);

        }

        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // removed or the data has changed without a new layout yet; the listener receives
                // that value unchanged.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
            }
        }
    }
}
