/*
 * Shows a list of FriendResponseModel entries as cards with a picture, a decoded first name,
 * verification or captain badges, a location line, a follower count or distance span, and an
 * optional handle. RecyclerView calls onCreateViewHolder to inflate each card and colour it once
 * for dark or light mode. It then calls onBindViewHolder for each position to fill the card from
 * the list. The adapter keeps the caller's list reference and reads its current size in
 * getItemCount. Tapping a card logs an analytics event and opens the profile of the entry at the
 * holder's current position.
 */
package com.lorrenia.exploremod.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.util.List;

public class TrendingUsersIFollowAdapter extends RecyclerView.Adapter<TrendingUsersIFollowAdapter.ViewHolder> {

    /**
     * The activity is used only to open the profile screen on a click; the context is used for
     * image loading, resources and the session.
     */
    private Activity mActivity;
    private Context mContext;
    private List<FriendResponseModel> mFollowingUsersList;

    /**
     * The arguments are stored as given, and every bind and every click reads from this same list.
     */
    public TrendingUsersIFollowAdapter(Activity activity, Context context, List<FriendResponseModel> trendingUserList) {
        this.mActivity = activity;
        this.mContext = context;
        this.mFollowingUsersList = trendingUserList;
    }

    @Override
    public TrendingUsersIFollowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_users_i_follow_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TrendingUsersIFollowAdapter.ViewHolder holder, final int position) {

        // Glide asks for the picture at a 240x240 override size. The placeholder is shown while
        // the image loads and also when loading fails.
        Glide.with(mContext)
                .load(mFollowingUsersList.get(position).getUserPictMediaPath())
                .apply(new RequestOptions().override(240, 240))
                .placeholder(R.drawable.ic_explore_users_placeholder)
                .error(R.drawable.ic_explore_users_placeholder)
                .into(holder.iv);

        String firstName = EncodeUtils.decodeString(mFollowingUsersList.get(position).getUserFirstName());
        holder.tv.setText(firstName);

        // Both badges are hidden and the name width is reset to 150dp first, because a recycled
        // holder may still show the previous row's badges and narrower name.
        holder.badge.setVisibility(View.GONE);
        holder.captain_badge.setVisibility(View.GONE);
        holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 150.f));

        // Business profiles check only the verify-badge status and can show only the gold badge.
        // Other profiles test their profile badge value, which can turn on the account badge, the
        // captain badge, or both.
        if (mFollowingUsersList.get(position).getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
            if (mFollowingUsersList.get(position).getUserVerifyBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                holder.badge.setVisibility(View.VISIBLE);
                // Any visible badge narrows the name from 150dp to 110dp to leave room for the
                // icon beside it.
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.badge.setImageResource(R.drawable.ic_verified_badge_gold_34);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            if (ExSpanUtils.isVerifiedBadge(mFollowingUsersList.get(position).getProfileBadge())) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.badge.setImageResource(R.drawable.ic_verified_badge_account_32);
            } else {
                holder.badge.setVisibility(View.GONE);
            }

            if (ExSpanUtils.isCaptainBadge(mFollowingUsersList.get(position).getProfileBadge())) {
                holder.captain_badge.setVisibility(View.VISIBLE);
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.captain_badge.setImageResource(R.drawable.ic_captain_badge_small);
            } else {
                holder.captain_badge.setVisibility(View.GONE);
            }
        }

        // City and country are decrypted separately, then joined with ", " and decoded as one
        // string; an empty part is left out, and the line is empty when both are.
        String city = ExTermLayoutUtil.decryptionExploreMod(mFollowingUsersList.get(position).getUserCity()), country = ExTermLayoutUtil.decryptionExploreMod(mFollowingUsersList.get(position).getUserCountry());
        holder.cc.setText(EncodeUtils.decodeString(TextUtils.isEmpty(city) ? (TextUtils.isEmpty(country) ? "" : country) : TextUtils.isEmpty(country) ? city : city + ", " + country));
        final String followers = mFollowingUsersList.get(position).getFollowers();
        final String miles_explurged = mFollowingUsersList.get(position).getMilesExplurged();

        // A non-empty follower string is shown as it is; otherwise the same view shows a span
        // built from the miles value.
        if (!TextUtils.isEmpty(followers)) {
            holder.follower.setText(followers);
        } else {
            holder.follower.setText(ExploreUtils.getMilesExplurgedSpan(mContext, holder.follower, miles_explurged));
        }
        // The handle is decrypted before use. Its view is set to GONE when the result is empty, so
        // rows without a handle take up no space.
        final String handleStr = ExTermLayoutUtil.decryptionExploreMod(mFollowingUsersList.get(position).getUserHandle());
        if (TextUtils.isEmpty(handleStr)) {
            holder.handle.setVisibility(View.GONE);
        } else {
            holder.handle.setVisibility(View.VISIBLE);
            holder.handle.setText(handleStr);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the live size of the list.
        return mFollowingUsersList.size();
    }

    /**
     * The holder looks up the card's views once and colours them from the session's dark-mode flag
     * when it is created. Binding never recolours, so a theme change reaches only holders created
     * after it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv, badge, captain_badge;
        public TextViewMediumFont tv;
        public TextViewFont cc, follower, handle;
        private final LinearLayout cardChild;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole card is the click target, and onClick below handles the tap.
            itemView.setOnClickListener(this);
            cardChild = itemView.findViewById(R.id.cardChild);
            cc = itemView.findViewById(R.id.cc);
            handle = itemView.findViewById(R.id.handle);
            follower = itemView.findViewById(R.id.follower);
            iv = itemView.findViewById(R.id.iv);
            badge = itemView.findViewById(R.id.badge);
            captain_badge = itemView.findViewById(R.id.captain_badge);
            tv = itemView.findViewById(R.id.tv);

            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                cardChild.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_card_background_color));
                tv.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));
                cc.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));
                follower.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));
                handle.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));
            } else {
                cardChild.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setTextColor(mContext.getResources().getColor(R.color.normal_mode_text_main_color));
                cc.setTextColor(Color.parseColor("#666666"));
                follower.setTextColor(mContext.getResources().getColor(R.color.normal_mode_text_main_color));
                handle.setTextColor(Color.parseColor("#666666"));
            }
        }

        @Override
        public void onClick(View v) {
            // The event is logged before the profile call. getAdapterPosition is read at tap time,
            // so the profile opened matches the row the card shows now, even after items have
            // moved.
            ExResUtils.logFirebaseCustomEvent(mContext,
                    ExResUtils.FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_Profile_Click);
            try {
                ExploreLibrary.myExploreLib.openExploreProfileScreen(v, mActivity, mFollowingUsersList.get(getAdapterPosition()));
            } catch (Exception exp) {
            }
        }
    }
}
