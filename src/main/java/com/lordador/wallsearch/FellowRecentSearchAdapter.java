/*
 * Adapts a list of keyword entries for a RecyclerView, where a null entry renders as a
 * search-field row and any other entry as a row with a name, an image and an optional badge. The
 * constructor keeps the caller's list itself, so item count and view types follow whatever that
 * list holds. Entry rows pass taps to a listener kept in a static field, which every instance of
 * this adapter shares. The search row's views are looked up, but nothing is bound to them.
 */
package com.lordador.wallsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class FellowRecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Only these two values come out of getItemViewType; a null entry maps to VIEW_TYPE_SEARCH.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;
    /**
     * Static, so setting it through one adapter replaces it for every other instance too.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    Context context;
    /**
     * Held by reference, not copied, so the caller and the adapter see the same list.
     */
    public List<KeywordTagResponse> mMasterDataPopularModelList;

    public FellowRecentSearchAdapter(List<KeywordTagResponse> mList,
                                     Context mContext) {
        this.context = mContext;
        this.mMasterDataPopularModelList = mList;

    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, the list [null, a, b] gives view types 0, 1, 1, so the search row is drawn
        // wherever a null sits.
        if (mMasterDataPopularModelList.get(position) == null) {
            return VIEW_TYPE_SEARCH;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SEARCH) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_edittext, parent, false);
            return new SearchViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fellow_recent_search, parent, false);
            // The adapter's context is passed so the holder can check dark mode when it is
            // created.
            return new RecyclerViewHolder(context, itemView);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            try {
                // Guards the index, and any exception during binding, for example a null badge
                // status, is printed so one bad entry does not break the list.
                if (mMasterDataPopularModelList.size() > position) {
                    ((RecyclerViewHolder) holder).setItem(mMasterDataPopularModelList.get(position));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof SearchViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return mMasterDataPopularModelList.size();
    }

    /**
     * Holder for the search-field row; onBindViewHolder leaves it as inflated.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private EditText editText;
        private ImageView imageSearchClear;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.item_edit_search);
            imageSearchClear = itemView.findViewById(R.id.item_search_clear);

        }
    }

    /**
     * Holder for an entry row that handles its own taps and forwards them with its current
     * position.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewBoldFont txtFellowName;
        ImageView imgFellowPic, imgBadgeIcon;

        public RecyclerViewHolder(Context context, final View view) {
            super(view);
            imgFellowPic = view.findViewById(R.id.imgItem);
            txtFellowName = view.findViewById(R.id.item_text);
            imgBadgeIcon = view.findViewById(R.id.imgBadgeIcon);
            view.setOnClickListener(this);
            // The dark-mode text colour is applied once per holder; in light mode the layout's
            // colour stays.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                txtFellowName.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            }

        }

        public void setItem(KeywordTagResponse keywordTagResponse) {
            txtFellowName.setText(keywordTagResponse.getKeywordTags());
            // The same placeholder drawable is shown while loading and when the image fails to
            // load.
            Glide.with(FellowRecentSearchAdapter.this.context)
                    .load(keywordTagResponse.getKeywordTagsIcon())
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .into(imgFellowPic);

            // Status is compared ignoring case against the two badge actions. Any other value
            // hides the badge explicitly, since a reused holder could still show the badge of a
            // previous entry.
            if (keywordTagResponse.getKeywordTagsStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {

                imgBadgeIcon.setVisibility(View.VISIBLE);
                imgBadgeIcon.setImageDrawable(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_verified_badge_account_32));

            } else if (keywordTagResponse.getKeywordTagsStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verifiedBusinessAccount.getAction())) {


                imgBadgeIcon.setVisibility(View.VISIBLE);
                imgBadgeIcon.setImageDrawable(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_verified_badge_gold_32));


            } else {
                imgBadgeIcon.setVisibility(View.GONE);


            }
        }

        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition gives the row's position at tap time, which reflects adapter
                // changes made after binding.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
            }
        }
    }


}
