/*
 * Shows keyword and mention suggestions. Each row has the tag text, a count sub-line and, for the
 * "@" category, an icon image. Within the tag text, the first case-insensitive occurrence of
 * mSearchText is coloured blue. myFilter prefix-matches the typed text against
 * tempKeywordTagResponse, which setData can replace. publishResults then swaps the adapter's items
 * for the matches, so setData affects only later filter passes.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lordador.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoSuggestHasTagAdapter extends ArrayAdapter<KeywordTagResponse> {
    List<KeywordTagResponse> customers;
    /**
     * Pool that filtering scans. It starts as a copy of the constructor list and is later replaced
     * only through setData.
     */
    List<KeywordTagResponse> tempKeywordTagResponse;
    List<KeywordTagResponse> suggestions;
    Context mContext;
    /**
     * Fixed at construction. It only drives the highlight in getView and plays no part in
     * filtering.
     */
    String mSearchText;

    public AutoSuggestHasTagAdapter(Context ctx, List<KeywordTagResponse> customers, String mSearchText) {
        super(ctx, android.R.layout.simple_list_item_1, customers);
        this.customers = customers;
        tempKeywordTagResponse = new ArrayList<>(customers);
        suggestions = new ArrayList<>(customers);
        this.mContext = ctx;
        this.mSearchText = mSearchText;
    }

    /**
     * Replaces the search pool in place. Rows already displayed stay the same until the next
     * filter pass publishes matches from the new pool. notifyDataSetChanged only redraws the
     * current items.
     */
    public void setData(List<KeywordTagResponse> customers) {
        tempKeywordTagResponse.clear();
        tempKeywordTagResponse.addAll(customers);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        KeywordTagResponse keywordTagResponse = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_keywordtag, parent, false);
        }
        TextView item_text = convertView.findViewById(R.id.txtItemText);
        ImageView imgItemIcon = convertView.findViewById(R.id.imgItemIcon);

        TextView item_sub_text = convertView.findViewById(R.id.txtItemSubText);
        ImageView himgItemIcon = convertView.findViewById(R.id.himgItemIcon);

        // Rows whose tag is null are returned as inflated or recycled, with no text, count or icon
        // set.
        if (keywordTagResponse.getKeywordTags() != null) {
            item_sub_text.setText(keywordTagResponse.getKeywordTagsCount());
            String mKeyWordTags;
            // For "@" entries that have an icon, the text is shown without a prefix and the icon
            // is visible. For any other entry, the category string is put in front of the tag, and
            // the icon is hidden.
            if (keywordTagResponse.getKeywordTagsCategories().equals("@") && keywordTagResponse.getKeywordTagsIcon() != null) {
                mKeyWordTags = keywordTagResponse.getKeywordTags();
                himgItemIcon.setVisibility(View.VISIBLE);
                // The icon is requested only if validateImageUrlPath accepts the path. It is
                // resized to 40 by 40 and cached on disk in every form Glide produces.
                if (ExAppValidationUtil.validateImageUrlPath(keywordTagResponse.getKeywordTagsIcon())) {
                    Glide.with(mContext).load(ExApiUrls.BaseUrl + keywordTagResponse.getKeywordTagsIcon())
                            .override(40, 40)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault))
                            .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault))
                            .into(himgItemIcon);
                }
            } else {
                himgItemIcon.setVisibility(View.GONE);
                mKeyWordTags = keywordTagResponse.getKeywordTagsCategories() + keywordTagResponse.getKeywordTags();
            }


            if (mSearchText != null && !mSearchText.isEmpty()) {
                // Both sides are lowercased with Locale.US, so the index does not depend on the
                // device locale. For example, text "#Travel" with search "tra" gives startPos 1
                // and endPos 4, which highlights "Tra".
                int startPos = mKeyWordTags.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();

                if (startPos != -1) {
                    Spannable spannable = new SpannableString(mKeyWordTags);
                    // A single empty state set matches every view state, so the blue applies
                    // whether or not the row is pressed or selected.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{mContext.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x)});
                    // The null family and size -1 keep the text's existing font and size, so the
                    // span changes only colour and style.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_text.setText(spannable);
                } else {
                    item_text.setText(mKeyWordTags);
                }

            } else {
                item_text.setText(mKeyWordTags);
            }
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String strName = ((KeywordTagResponse) resultValue).getKeywordTags();
            return strName;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // This local list hides the field of the same name, so the suggestions field keeps
                // its construction-time contents.
                ArrayList<KeywordTagResponse> suggestions = new ArrayList<>();

                for (KeywordTagResponse keywordTag : tempKeywordTagResponse) {
                    // Only the bare tag is tested, without the category, as a case-insensitive
                    // prefix.
                    if (keywordTag.getKeywordTags().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(keywordTag);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<KeywordTagResponse> filterList = (ArrayList<KeywordTagResponse>) results.values;
            // A null constraint or a query with no matches has count 0, so the shown items stay
            // unchanged.
            if (results.count > 0) {
                clear();
                for (KeywordTagResponse cust : filterList) {
                    add(cust);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
