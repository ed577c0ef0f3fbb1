/*
 * Shows FriendResponseModel entries as trending-user cards with the same picture, name, badge,
 * location, follower and handle layout as the followed-users list, plus a follow button and a
 * following button. RecyclerView inflates and themes each card in onCreateViewHolder.
 * onBindViewHolder fills the card and chooses which button to show from the entry's fellow status.
 * Button taps change nothing here: they send the row position as a string and a tag,
 * Trending_Users_Follow or Trending_Users_UnFollow, to the ResponseListener, which decides what
 * happens next. Tapping elsewhere on the card opens that user's profile.
 */
package com.lorrenia.exploremod.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.util.List;

public class TrendingUsesAdapter extends RecyclerView.Adapter<TrendingUsesAdapter.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private List<FriendResponseModel> mTrendingUsersList;
    /**
     * This listener receives follow and unfollow taps; the adapter only reports them and does not
     * change the list itself.
     */
    private ResponseListener mResponseListener;

    /**
     * The arguments are stored as given, and the list reference serves as the live data for
     * binding, counting and clicks.
     */
    public TrendingUsesAdapter(Activity activity, Context context, ResponseListener responseListener,
                               List<FriendResponseModel> trendingUserList) {
        this.mActivity = activity;
        this.mContext = context;
        this.mResponseListener = responseListener;
        this.mTrendingUsersList = trendingUserList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated card to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_users_trending_users_near_by_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The picture is requested at a 240x240 override size, and the placeholder covers both
        // loading and failure.
        Glide.with(mContext)
                .load(mTrendingUsersList.get(position).getUserPictMediaPath())
                .apply(new RequestOptions().override(240, 240))
                .placeholder(R.drawable.ic_explore_users_placeholder)
                .error(R.drawable.ic_explore_users_placeholder)
                .into(holder.iv);

        String firstName = EncodeUtils.decodeString(mTrendingUsersList.get(position).getUserFirstName());
        holder.tv.setText(firstName);

        // The badges and the 150dp name width are reset on every bind so that a recycled holder
        // drops the previous row's badge state before this row's badges are applied.
        holder.badge.setVisibility(View.GONE);
        holder.captain_badge.setVisibility(View.GONE);
        holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 150.f));

        // Business profiles check only the verify-badge status for a gold badge. Other profiles
        // test the profile badge value twice, so an account badge and a captain badge can both
        // show.
        if (mTrendingUsersList.get(position).getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
            if (mTrendingUsersList.get(position).getUserVerifyBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                holder.badge.setVisibility(View.VISIBLE);
                // A visible badge cuts the name's maximum width from 150dp to 110dp to make room
                // for the icon.
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.badge.setImageResource(R.drawable.ic_verified_badge_gold_34);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            if (ExSpanUtils.isVerifiedBadge(mTrendingUsersList.get(position).getProfileBadge())) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.badge.setImageResource(R.drawable.ic_verified_badge_account_32);
            } else {
                holder.badge.setVisibility(View.GONE);
            }

            if (ExSpanUtils.isCaptainBadge(mTrendingUsersList.get(position).getProfileBadge())) {
                holder.captain_badge.setVisibility(View.VISIBLE);
                holder.tv.setMaxWidth(ExResUtils.dpToPx(mContext, 110.f));
                holder.captain_badge.setImageResource(R.drawable.ic_captain_badge_small);
            } else {
                holder.captain_badge.setVisibility(View.GONE);
            }
        }

        // City and country are decrypted one at a time, joined with ", " and then decoded; an
        // empty part is left out, and the line is empty when both are.
        String city = ExTermLayoutUtil.decryptionExploreMod(mTrendingUsersList.get(position).getUserCity()), country = ExTermLayoutUtil.decryptionExploreMod(mTrendingUsersList.get(position).getUserCountry());
        holder.cc.setText(EncodeUtils.decodeString(TextUtils.isEmpty(city) ? (TextUtils.isEmpty(country) ? "" : country) : TextUtils.isEmpty(country) ? city : city + ", " + country));
        final String followers = mTrendingUsersList.get(position).getFollowers();
        final String miles_explurged = mTrendingUsersList.get(position).getMilesExplurged();

        // A non-empty follower string wins; otherwise the view shows a span built from the miles
        // value through ExploreUtils.
        if (!TextUtils.isEmpty(followers)) {
            holder.follower.setText(followers);
        } else {
            holder.follower.setText(ExploreUtils.getMilesExplurgedSpan(mContext, holder.follower, miles_explurged));
        }
        // The decrypted handle hides its view when empty, so the card collapses that line.
        final String handleStr = ExTermLayoutUtil.decryptionExploreMod(mTrendingUsersList.get(position).getUserHandle());
        if (TextUtils.isEmpty(handleStr)) {
            holder.handle.setVisibility(View.GONE);
        } else {
            holder.handle.setVisibility(View.VISIBLE);
            holder.handle.setText(handleStr);
        }

        // No follow buttons on the signed-in user's own card
        if (ExTermLayoutUtil.decryptionExploreMod(
                mTrendingUsersList.get(position).getFellowUserID())
                .equals(ExSession.getInstance(mContext).getString(ExApiKeys.User_ID))) {
            // The fellow ID is decrypted and then compared as a plain string with the User_ID
            // stored in the session. A match hides both buttons.
            holder.follow.setVisibility(View.GONE);
            holder.unfollow.setVisibility(View.GONE);
        } else {
            // The status constants are turned into strings with + "" so they can be compared with
            // the status text. A status that matches none of the four branches leaves both buttons
            // with whatever visibility the holder last had.
            final String fellow_status = mTrendingUsersList.get(position).getFellowStatus();
            if (fellow_status.equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                holder.follow.setVisibility(View.GONE);
                holder.unfollow.setVisibility(View.VISIBLE);
            } else if (fellow_status.equals(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                holder.follow.setVisibility(View.VISIBLE);
                holder.unfollow.setVisibility(View.GONE);
            } else if (fellow_status.equals("2")) {
                holder.follow.setVisibility(View.VISIBLE);
                holder.unfollow.setVisibility(View.GONE);
            } else if (fellow_status.equals("4")) {
                holder.follow.setVisibility(View.GONE);
                holder.unfollow.setVisibility(View.VISIBLE);
            }
        }

        // The listeners are replaced on each bind. The position is read from the holder when the
        // button is tapped, not from the bound position, so the reported row stays correct after
        // inserts or moves.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(mContext,
                        ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Follow_Button);
                try {
                    // The position is sent as a decimal string; for example, a tap on row 3 sends
                    // "3" with the follow tag, and the listener has to parse it back.
                    mResponseListener.getResponse(holder.getAdapterPosition() + "", "Trending_Users_Follow");
                } catch (Exception exp) {
                }
            }
        });

        holder.unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(mContext,
                        ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Following_Button);
                try {
                    // Unfollow uses the same position format as follow, with the
                    // Trending_Users_UnFollow tag so the listener can tell the two apart.
                    mResponseListener.getResponse(holder.getAdapterPosition() + "", "Trending_Users_UnFollow");
                } catch (Exception exp) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the adapter follows changes made to
        // the shared list once it is notified.
        return mTrendingUsersList.size();
    }

    /**
     * The holder finds all card views once, including both buttons, and applies dark or light
     * colours only at creation, so existing cards keep their colours if the mode changes later.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout cardChild;
        public ImageView iv, badge, captain_badge;
        public TextViewMediumFont tv;
        /**
         * These fields are private but still reachable from onBindViewHolder, because the holder
         * is an inner class of the adapter.
         */
        private final TextViewFont cc, follower, handle;
        public TextViewBoldFont follow;
        public TextViewFont unfollow;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole card is registered as the click target for opening the profile. The button
            // listeners set in onBindViewHolder take the taps on the buttons themselves.
            itemView.setOnClickListener(this);
            cardChild = itemView.findViewById(R.id.cardChild);
            iv = itemView.findViewById(R.id.iv);
            badge = itemView.findViewById(R.id.badge);
            captain_badge = itemView.findViewById(R.id.captain_badge);
            tv = itemView.findViewById(R.id.tv);
            cc = itemView.findViewById(R.id.cc);
            follower = itemView.findViewById(R.id.follower);
            handle = itemView.findViewById(R.id.handle);
            follow = itemView.findViewById(R.id.btnProfileFollows);
            unfollow = itemView.findViewById(R.id.btnProfileFollowing);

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
            // The following button takes its text colour and background from DarkModeOnOffUtils.
            // In dark mode the background is cast to a GradientDrawable and given a white outline
            // 1 pixel wide.
            try {
                unfollow.setTextColor(mContext.getResources().getColor(DarkModeOnOffUtils.getPostsFollowingTextColorRes(mContext)));
                unfollow.setBackground(mContext.getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(mContext)));
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    GradientDrawable bgShape = (GradientDrawable) unfollow.getBackground();
                    bgShape.setStroke(1, mContext.getResources().getColor(R.color.white));
                }
            } catch (Exception exception) {
            }
        }

        @Override
        public void onClick(View v) {
            // The event is logged first. The profile then opens for the entry at the holder's
            // current adapter position, which is read when the card is tapped.
            ExResUtils.logFirebaseCustomEvent(mContext,
                    ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Profile_Click);
            try {
                ExploreLibrary.myExploreLib.openExploreProfileScreen(v, mActivity, mTrendingUsersList.get(getAdapterPosition()));
            } catch (Exception exp) {
            }
        }
    }
}
