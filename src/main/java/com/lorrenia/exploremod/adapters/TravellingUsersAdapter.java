/*
 * Shows one hexagon image per FriendResponseModel in mList. Each user's picture is loaded with
 * Glide at 120×120 pixels, with a placeholder drawable shown while loading and on failure. Tapping
 * a hexagon logs an analytics event and then asks ExploreLibrary.myExploreLib to open that user's
 * explore profile, passing the tapped view, the activity and the model. The item count and bound
 * data both come from mList.
 */
package com.lorrenia.exploremod.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.R;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.utils.ExResUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter showing travelling users as hexagon profile images; a click opens the user's explore profile.
 */

public class TravellingUsersAdapter extends RecyclerView.Adapter<TravellingUsersAdapter.ViewHolder> {
    private Activity mActivity;
    private Context mContext;
    private ResponseListener mResponseListener;
    private Map<Integer, List<FriendResponseModel>> mRowTravellingUsersMap;
    /**
     * Held by reference; getItemCount and onBindViewHolder both index into this list, so it must
     * not shrink without notifying the adapter.
     */
    private List<FriendResponseModel> mList;
    Map<Integer, HexagonImageView> viewMap = new LinkedHashMap<>();

    public TravellingUsersAdapter(Activity mActivity, Context mContext, ResponseListener mResponseListener, Map<Integer, List<FriendResponseModel>> mRowTravellingUsersMap, List<FriendResponseModel> mList) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mResponseListener = mResponseListener;
        this.mRowTravellingUsersMap = mRowTravellingUsersMap;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.explore_trending_users_hex_view_v1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, int position) {
        // Only the single hexagon in each row is bound, using the model at the same position.
        loadImage(mList.get(position), mViewHolder.hexUserRow1Col1);
    }

    /**
     * The click listener is replaced on every bind, so a recycled hexagon opens the profile of the
     * user now bound to it, not the one it showed before.
     */
    public void loadImage(final FriendResponseModel friendResponseModel, HexagonImageView mHexImageView) {
        mHexImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_Profile_Click);
                ExploreLibrary.myExploreLib.openExploreProfileScreen(v, mActivity, friendResponseModel);
            }
        });
        // The later placeholder call takes precedence over the earlier one, so the explore-users
        // drawable is shown both while loading and on error. override makes Glide decode at
        // 120×120 pixels whatever the view's size.
        Glide.with(mContext)
                .load(friendResponseModel.getUserPictMediaPath()).
                placeholder(com.lorrenia.resources.R.drawable.placeholder_user_image)
                .apply(new RequestOptions()
                        .override(120, 120))
                .placeholder(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                .error(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                .into(mHexImageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HexagonImageView hexUserRow1Col1;
        public LinearLayout lin_trending_users_item_view;

        public ViewHolder(View view) {
            super(view);
            lin_trending_users_item_view = (LinearLayout) view.findViewById(R.id.lin_trending_users_item_view);

            // Holds the hexagon view that loadImage fills and wires for clicks.
            hexUserRow1Col1 = (HexagonImageView) view.findViewById(R.id.hexUserRow1Col1);
        }
    }
}
