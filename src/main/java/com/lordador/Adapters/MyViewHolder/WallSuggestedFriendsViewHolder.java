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

    private final View frame;

    public WallSuggestedFriendsViewHolder(View view) {
        super(view);
        // Each row's frame gets its own id, so a bind puts its fragment into this row's frame.
        frame = view.findViewById(R.id.item_frame_container);
        frame.setId(View.generateViewId());
    }

    /**
     * Puts the suggested-friends fragment in this row's frame, in place of an earlier bind's;
     * context must be the hosting activity.
     */
    public void setSuggestedItem(Context context, FeedsModel feedsModel) {
        Fragment fragment = new SuggestedFriendsFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, "bottom");
        fragment.setArguments(args);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(frame.getId(), fragment).commit();
    }
}
