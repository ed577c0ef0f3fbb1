/*
 * Shows TagModel suggestions as rows with a title, a sub-text and, for '@' tags, a hexagon avatar
 * loaded through Glide. A tag is kept while its prefix character and the start of its value match
 * the typed mask. When mUserList holds users, an '@' row's title is rebuilt as styled text from
 * the user at the same position. setFilter stores the search text and asks the list to redraw.
 */
package com.TorveNex.tokenautocompleteexample;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.Logs.MyLog;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

public class TagAdapter extends FilteredArrayAdapter<TagModel> {
    private int layoutId;
    Context mContext;
    /**
     * Read by position in getView, in step with the adapter's items; when null or empty, '@' rows
     * show only the tag value.
     */
    private List<UserModel> mUserList;
    String mSearchText="";

    /**
     * Replaces the stored search text and calls notifyDataSetChanged so visible rows are redrawn;
     * the log line adds the user count only when users are present.
     */
    public void setFilter(String mSearchText) {
        this.mSearchText = mSearchText;
        notifyDataSetChanged();
        if (mUserList!=null && mUserList.size()>0){
            MyLog.ShowELog("TagAdapter","setFilter "+this.mSearchText+ " mUserList.size "+ mUserList.size());
        }else{
            MyLog.ShowELog("TagAdapter","setFilter "+this.mSearchText);
        }
    }

    public TagAdapter(Context context, int layoutId, List<TagModel> tags,String mSearchText) {
        super(context, layoutId, tags);
        this.layoutId = layoutId;
        this.mContext=context;
        this.mSearchText=mSearchText;
        MyLog.ShowDebuggerLog("TagAdapter","setFilter-2 "+this.mSearchText);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = l.inflate(layoutId, parent, false);
        }

        TagModel tag = getItem(position);

        // The row layout must contain all these ids, or the setText and setVisibility calls below
        // fail on null.
        TextView txtItemText=(TextView) convertView.findViewById(R.id.txtItemText);
        ImageView imgItemIcon=(ImageView) convertView.findViewById(R.id.imgItemIcon);
        TextView txtItemSubText=(TextView) convertView.findViewById(R.id.txtItemSubText);
        ProgressBar progressBar=(ProgressBar) convertView.findViewById(R.id.progressBar);
        HexagonImageView himgItemIcon=(HexagonImageView) convertView.findViewById(R.id.himgItemIcon);

        // Set first, so the plain value stays when the styled title below is skipped or throws
        // partway.
        txtItemText.setText(tag.getValue());
        txtItemSubText.setText(tag.getKeywordTagsCount());
        // Only '@' tags touch the avatar view, so a recycled row keeps the visibility it had from
        // an earlier '@' tag.
        if (tag.getPrefix()=='@') {
            if (!TextUtils.isEmpty(tag.getKeywordTagsIcon())) {
                himgItemIcon.setVisibility(View.VISIBLE);
                // Loads the icon at 100x100, caches it on disk, and shows the default user
                // drawable while loading and on failure.
                Glide.with(mContext)
                        .load(tag.getKeywordTagsIcon())
                        .override(100, 100)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.userdefault))
                        .error(mContext.getResources().getDrawable(R.drawable.userdefault))
                        .into((ImageView) himgItemIcon);
            } else {
                himgItemIcon.setVisibility(View.GONE);
            }
            // Any exception while building the styled title, such as a position past the end of
            // mUserList, is swallowed and the row keeps the plain value.
            if(mUserList!=null && mUserList.size()>0) {
                try {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // Built as "@" + first name + a space, black and bold; for a first name Sam
                    // this gives "@Sam ".
                    SpannableString spannableString = new SpannableString("@" + mUserList.get(position).getUserFirstName() + " ");
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 0, spannableString.length(), 0);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(spannableString);

                    // Opens a blue bold bracket with the mileage, giving "(12 Miles " for a
                    // mileage of 12.
                    SpannableString spannableString2 = new SpannableString("(" + mUserList.get(position).getMilesExplurged() + " Miles ");
                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, spannableString2.length(), 0);
                    spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(spannableString2);

                    SpannableString spannableString3 = new SpannableString(" ) ");
                    spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, spannableString3.length(), 0);
                    spannableString3.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The drawable span covers only the first character, the leading space, so the
                    // mileage icon is drawn in its place before " ) ".
                    spannableString3.setSpan(ExSpanUtils.getMileSpannableDrawable(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sb.append(spannableString3);
                    txtItemText.setText(sb, TextView.BufferType.SPANNABLE);
                } catch (Exception e) {
                }
            }else {
                // With no user list, an '@' row shows the bare tag value.
                txtItemText.setText(tag.getValue());

            }
        }else{
            txtItemText.setText(tag.getValue());

        }

        return convertView;
    }

    @Override
    public boolean keepObject(TagModel obj, String mask) {
        mask = mask.toLowerCase();
        // The mask's first character must equal the tag prefix and the remainder must start the
        // lowercased value; for mask "#Foo" the prefix '#' and remainder "foo" keep a tag '#' with
        // value "Football". An empty mask makes charAt(0) throw.
        return obj.getPrefix()==mask.charAt(0) && obj.getValue().toLowerCase().startsWith(mask.substring(1,mask.length()));
    }
}
