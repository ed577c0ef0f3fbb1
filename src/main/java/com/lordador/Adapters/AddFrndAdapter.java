/*
 * Shows a friend list in a RecyclerView where each null entry becomes a search-box row and every
 * other entry becomes a friend row with a close icon. getItemViewType picks the row kind from
 * nullness, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * friend rows with the decoded first name. Taps on a row's close icon are passed, with the row
 * position, to the listener set through setOnAdaptorItemClickListener. The list sits in a static
 * field, so all instances read the same list and each new adapter replaces it.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class AddFrndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, yet written through this in the constructor, so building a second adapter swaps the
     * list an earlier instance reads too. Entries may be null; each null stands for a search row.
     */
    public static List<FriendResponseModel> mAddFrndModelList;
    Context context;
    private RecycleListener clicklistener = null;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;
    /**
     * Listener set on this instance; gets clicks from rows of this instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;


    public AddFrndAdapter(List<FriendResponseModel> mAddFrndModelList, Context context) {
        this.context = context;
        this.mAddFrndModelList = mAddFrndModelList;
    }


    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a list [null, friendA, friendB], position 0 gives VIEW_TYPE_SEARCH (0) and
        // positions 1 and 2 give VIEW_TYPE_ITEM (1).
        return mAddFrndModelList.get(position) == null ? VIEW_TYPE_SEARCH : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_SEARCH) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_edittext, parent, false);
            holder = new SearchViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frndadd, parent, false);
            holder = new RecyclerViewHolder(context, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            try {
                // Binding is skipped when the position is past the end of the list; any exception
                // while binding is printed and the row keeps what it showed before.
                if (mAddFrndModelList.size() > position) {
                    ((RecyclerViewHolder) holder).setItem(mAddFrndModelList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof SearchViewHolder) {

        }

    }

    @Override
    public int getItemCount() {
        return mAddFrndModelList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView IMG_close;
        TextView txtUserName;
        LinearLayout item_selection_view;

        public RecyclerViewHolder(Context context, View view) {
            super(view);

            item_selection_view = view.findViewById(R.id.item_selection_view);
            IMG_close = (ImageView) view.findViewById(R.id.IMG_close);
            txtUserName = (TextView) view.findViewById(R.id.TXT_FrndName);
            // Only the close icon is wired for clicks, so taps elsewhere on the row reach no
            // listener from this adapter.
            IMG_close.setOnClickListener(this);
        }

        public void setItem(FriendResponseModel item) {
            String userFirstName = item.getUserFirstName();

            try {
                // Names may be stored encoded; if decoding throws, the raw first name is shown
                // instead.
                userFirstName = EncodeUtils.decodeString(userFirstName);
            } catch (Exception e) {
                userFirstName = item.getUserFirstName();
            }
            txtUserName.setText(userFirstName);
        }


        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
                // mid-update, and that value is passed on unchanged.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }
    }


    public class SearchViewHolder extends RecyclerView.ViewHolder {

        ImageView imageSearchClear;
        private EditText editText;

        public SearchViewHolder(View view) {
            super(view);

            editText = (EditText) view.findViewById(R.id.item_edit_search);
            imageSearchClear = (ImageView) view.findViewById(R.id.item_search_clear);

        }
    }


}
