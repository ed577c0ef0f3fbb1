/*
 * Shows hashtag search results in a RecyclerView, where a null list entry stands for a loading row
 * with an indeterminate spinner. getItemViewType picks the row kind from whether the entry is
 * null, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills tag rows
 * through ReasonViewHolder.setItem. Taps on a row or on its cross icon go through one handler,
 * which passes the position, the item and the tapped view to the listener set by
 * setOnAdaptorItemClickListener.
 */
package com.lordador.wallsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.HexagonBorderImageView;
import com.bumptech.glide.Glide;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;

import java.util.List;

public class WallHashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The adapter reads this list for counts, binding and clicks. It is held by reference, so a
     * caller that changes it must notify the adapter.
     */
    public List<KeywordTagResponse> mFilteredList;
    /**
     * Starts as the same list object as mFilteredList; nothing in this class reads it.
     */
    public List<KeywordTagResponse> mMainList;

    /**
     * Item rows return 1 and loading rows 0 from getItemViewType; onCreateViewHolder treats every
     * value other than 0 as an item row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    /**
     * Per instance, so each adapter calls only the listener set on it.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    /**
     * Both list fields are given the same passed list, so the adapter shares that object with the
     * caller.
     */
    public WallHashTagAdapter(List<KeywordTagResponse> mFilteredList, Context context) {
        this.context     = context;
        this.mFilteredList = mFilteredList;
        this.mMainList   = mFilteredList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A loading row has no item data, so binding only sets its spinner to indeterminate.
        if (holder instanceof ReasonViewHolder) {
            ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
        }
        else if(holder instanceof ProgressViewHolder){
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds one tag row. The dark or light colours are chosen once, when the holder is built, so a
     * holder created before a mode change keeps its old colours when it is recycled.
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_text,item_subtext;
        HexagonBorderImageView placeholder;
        RelativeLayout CardView;
        ImageView imgItemSelected;
        private Context context;

        public ReasonViewHolder(Context context,@NonNull View itemView) {
            super(itemView);
            this.context = context;
            item_text           = itemView.findViewById(R.id.item_text);
            item_subtext        = itemView.findViewById(R.id.item_subtext);
            imgItemSelected     = itemView.findViewById(R.id.img_cross);
            placeholder         = itemView.findViewById(R.id.placeholder);
            CardView            = itemView.findViewById(R.id.item_container);
            // The whole row and the cross icon both route to onClick, so the listener tells them
            // apart by the view it receives.
            itemView.setOnClickListener(this);
            imgItemSelected.setOnClickListener(this);

            if (ExSession.getInstance(this.context).isScreenDarkMode()) {
                item_text.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                CardView.setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            } else {
                item_text.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                CardView.setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            }
        }

        public void setItem(KeywordTagResponse tagResponse) {
            // The tag is shown with a leading hash sign, for example "travel" becomes "#travel".
            item_text.setText("#"+tagResponse.getKeywordTags());
            item_subtext.setText(tagResponse.getKeywordTagsCount());
            // The cross icon is visible only when the source text matches the local enum name,
            // ignoring case. A null source or any other value hides it, which also clears the icon
            // on recycled rows.
            if(tagResponse.getTagsDataFrom()!=null){
                if (tagResponse.getTagsDataFrom().equalsIgnoreCase(ExPublicEnumVar.tagSearchDataFrom.local.toString())) {
                    imgItemSelected.setVisibility(View.VISIBLE);
                }else imgItemSelected.setVisibility(View.GONE);
            }else imgItemSelected.setVisibility(View.GONE);

            // Loads the fixed hashtag drawable through Glide, with the same drawable as its
            // placeholder.
            Glide.with(context)
                    .load(context.getResources().getDrawable(R.drawable.ic_hashtag_gray))
                    .placeholder(R.drawable.ic_hashtag_gray)
                    .into(placeholder);
        }

        // OnClick for Fragment click
        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition can be -1 while a row is being laid out or removed, so the
                // range check keeps a stale tap from reading the list.
                int pos  = getAdapterPosition();
                if (pos >= 0 && pos < mFilteredList.size()){
                    myAdaptorItemClickListener.onItemClickListener(pos, mFilteredList.get(pos),view);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_LOADING){
            // The loading layout is inflated from the parent's context, while item rows get the
            // adapter's stored context for colours and Glide.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_hash_tag, parent, false);
            return new ReasonViewHolder(context,view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        try{
            // For a null entry the getKeywordTags call throws before anything is logged. The empty
            // catch only skips the log, so the return below still yields the loading type.
            ExLog.ShowELog(WallHashTagAdapter.class.getSimpleName(), "WallHashTagAdapter getItemViewType "+
                    mFilteredList.get(position).getKeywordTags()+" VIEW_TYPE "+ (mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM)+
                    " mFilteredList Size "+ mFilteredList.size()+" position "+position);
        }catch(Exception e){}
        return ((mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM));
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, KeywordTagResponse placeModelArrayList,View view);
    }
}
