/*
 * Lists keyword tags in a RecyclerView, with a progress row for each null entry. Each tag row
 * shows the tag prefixed with "#", a count, a status, and the first match of mSearchText tinted
 * with a highlight color. onCreateViewHolder picks the layout from getItemViewType, and
 * onBindViewHolder hands tag entries to KeywordtagViewHolder.setItem. A row tap reports the
 * position, the view and screenType to the listener set through onAdaptorItemClickListener.
 */
package com.lordador.activitys.home.wallSearch.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class KeywordTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is used as given. getItemCount, getItemViewType and binding all read it,
     * and null entries become loading rows.
     */
    public List<KeywordTagResponse> mFilteredList;
    /**
     * Listener for item taps on this adapter instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    int size = 8;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * This value is fixed at construction and sent with every click, so one listener can tell
     * which screen's list was tapped.
     */
    String  screenType;
    /**
     * The text to highlight inside each tag. When it is null or empty, tags are shown plain.
     */
    String  mSearchText;
    Context context;

    public KeywordTagAdapter(List<KeywordTagResponse> edu_sh_Item, Context context,String screenType)
    {
        this.context = context;
        this.mFilteredList = edu_sh_Item;
        this.screenType = screenType;
    }


    /**
     * Sets the single listener for this adapter; a later call replaces the earlier one.
     */
    public void onAdaptorItemClickListener(OnAdaptorItemClickListener holderClickListeners)
    {
        myAdaptorItemClickListener = holderClickListeners;
    }

    @Override
    public int getItemViewType(int position)
    {

        // Null means a loading row (type 0), and any other entry means a tag row (type 1).
        KeywordTagResponse data = mFilteredList.get(position);
        if (data == null)
        {
            return VIEW_TYPE_LOADING;
        }
        else
        {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);      }
        else
        {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag, parent, false);
            return new KeywordtagViewHolder(context,view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KeywordTagResponse data = mFilteredList.get(position);
        if (holder instanceof KeywordtagViewHolder) {
            try {
                // A stale position is skipped and exceptions are only printed, so the recycled row
                // keeps its earlier text.
                if (mFilteredList.size() > position) {
                    ((KeywordtagViewHolder) holder).setItem(mFilteredList.get(position));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof KeywordTagAdapter.ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class KeywordtagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextViewFont txtItemText,txtItemSubText,txt_right ;
        CircleImageView imgItemIcon;
        private Context context;


        public KeywordtagViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            txtItemText = (TextViewFont) itemView.findViewById(R.id.txtItemText);
            txtItemSubText = (TextViewFont) itemView.findViewById(R.id.txtItemSubText);
            imgItemIcon = (CircleImageView) itemView.findViewById(R.id.imgItemIcon);
            txt_right =  itemView.findViewById(R.id.txt_right);
            itemView.setOnClickListener(this);
        }

        public void setItem(KeywordTagResponse data)
        {
        txtItemSubText.setText( data.getKeywordTagsCount());
            txt_right.setText( data.getKeywordTagsStatus());
        // The "#" is added before matching, so match positions count from the "#".
        String getKeywordtags = "#"+ data.getKeywordTags();

            // Highlight the part of the tag that matches the search text
            if (mSearchText!=null && !mSearchText.isEmpty())
            {
                String text = getKeywordtags;
                // Both strings are lowercased with Locale.US, so the match ignores case. For
                // example, for the tag "Travel" and the search "AV", the text "#travel" gives
                // startPos 2 and endPos 4, which tints "av".
                int startPos = text.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();
                // When the search text is absent, startPos is -1 and the computed endPos goes
                // unused; the plain tag is shown.
                if (startPos != -1) {
                    Spannable spanText = new SpannableString(text);
                    // A ColorStateList with one empty state set matches every view state, so the
                    // tint applies whether the row is pressed or not.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.blue_button_color_x)});
                    // A null family, style 0 and size -1 leave the typeface and size unchanged, so
                    // this span changes only the text color.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, -1, blueColor, null);
                    // Only the first occurrence is tinted. The exclusive flags keep text inserted
                    // at either edge outside the span.
                    spanText.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtItemText.setText(spanText);
                } else {
                    txtItemText.setText(getKeywordtags);
                }
            }else
            {
                txtItemText.setText(getKeywordtags);
            }

}

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                int pos = getAdapterPosition();
                // The position comes from getAdapterPosition at tap time and can be -1
                // (NO_POSITION) for an item removed before layout. screenType is passed along
                // unchanged.
                myAdaptorItemClickListener.onItemClickListener(pos, v,screenType);
            }
        }
    }

    public interface OnAdaptorItemClickListener {
        /**
         * Receives the tapped position and view, plus the screen name given to the adapter's
         * constructor.
         */
        public void onItemClickListener(int pos, View v, String screenName);
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            // The progress bar is made indeterminate when bound, since loading rows have no value
            // to show.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

}
