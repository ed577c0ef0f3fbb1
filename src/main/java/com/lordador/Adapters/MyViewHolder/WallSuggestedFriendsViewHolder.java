package com.lordador.Adapters.MyViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.suggestedfriend.SuggestedFriendsFragment;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExIntentKeys;

/**
 * Feed row that hosts the suggested-friends list (a SuggestedFriendsFragment placed at the
 * bottom of the feed).
 */
public class WallSuggestedFriendsViewHolder extends RecyclerView.ViewHolder {

    public WallSuggestedFriendsViewHolder(View view) {
        super(view);
    }

    /**
     * Adds the suggested-friends fragment to this row's frame; context must be the hosting
     * activity.
     */
    public void setSuggestedItem(Context context, FeedsModel feedsModel) {
        Fragment fragment = new SuggestedFriendsFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, "bottom");
        fragment.setArguments(args);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.item_frame_container, fragment).commit();
    }
}
