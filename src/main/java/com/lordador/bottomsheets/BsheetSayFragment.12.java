package com.lordador.bottomsheets;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

    public class BsheetSayFragment extends BottomSheetDialogFragment {
    Activity mContext;
    ExpMentionEditText richEditorView;
    List<UserModel> templist=new ArrayList<>();

    private RecyclerView recyclerView;

    public class PersonMentionAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<KeywordTagResponseV1> suggestions;

        public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
            this.suggestions = suggestions;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The row layout is chosen once from the first suggestion's category, so every row in
            // this adapter shares it; a list is expected to hold only "#" or only "@" entries.
            if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                try {
                    // An empty list throws IndexOutOfBoundsException here and a null category
                    // throws NullPointerException; both land in the catch and inflate the generic
                    // item layout.
                    if (suggestions.get(0).getKeywordTagsCategories().equals("#")) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_hash_keywordtag_dm, parent, false);
                        return new ViewHolder(view);
                    } else {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_atrate_keywordtag_dm, parent, false);
                        return new ViewHolder(view);
                    }
                } catch (Exception e) {
                    // no usable first suggestion: fall back to the generic item layout
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(com.lordador.R.layout.item_keywordtag_dark_mode, parent, false);
                    return new ViewHolder(view);
                }

            } else {
                try {
                    if(suggestions.get(0).getKeywordTagsCategories().equals("#")){
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_hash_keywordtag, parent, false);
                        return new ViewHolder(view);
                    }else {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_atrate_keywordtag, parent, false);
                        return new ViewHolder(view);
                    }

                } catch (Exception e) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(com.lordador.R.layout.item_keywordtag, parent, false);
                    return new ViewHolder(view);
                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

            // Each holder is rebound as it scrolls into view, so every visibility below is set in
            // both branches to clear state left by the previous item.
            KeywordTagResponseV1 keywordTagResponseV1 = suggestions.get(position);

            viewHolder.txtItemSubText.setText(keywordTagResponseV1.getKeywordTagsCount());
            viewHolder.txtItemSubText.setText(keywordTagResponseV1.getKeywordTagsCount());

            try {
                // The icon view is hidden when there is no icon URL rather than showing the
                // placeholder drawable.
                if (keywordTagResponseV1.getKeywordTagsIcon() != null) {
                    viewHolder.himgHexagonImage.setVisibility(View.VISIBLE);
                    // The image is requested at 100x100 with all disk caching, and the default
                    // user drawable serves while loading and on error.
                    Glide.with(mContext)
                            .load(keywordTagResponseV1.getKeywordTagsIcon())
                            .override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(getResources().getDrawable(R.drawable.userdefault))
                            .error(getResources().getDrawable(R.drawable.userdefault))
                            .into(viewHolder.himgHexagonImage);
                } else {
                    viewHolder.himgHexagonImage.setVisibility(View.GONE);
                }

            } catch (Exception E) {

            }
            try {
                // An empty or null handle hides the handle line; otherwise the stored handle is
                // passed through decryptionUM before display.
                if (!TextUtils.isEmpty(keywordTagResponseV1.getUserHandle())) {
                    viewHolder.txtItemHandle.setVisibility(View.VISIBLE);
                    viewHolder.txtItemHandle.setText(ExTermLayoutUtil.decryptionUM(keywordTagResponseV1.getUserHandle()));
                } else {
                    viewHolder.txtItemHandle.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }
            // For "@" rows, templist is read at the same position as suggestions, so the two lists
            // must stay aligned index for index; a shorter templist throws and the catch leaves
            // the previous text in place.
            if(keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")){
                if(templist!=null && templist.size()>0) {
                    try{
                        // BufferType.SPANNABLE together with LinkMovementMethod lets clickable
                        // spans in the badge text respond to taps.
                        viewHolder.txtKeywordTagResponse.setText(ExSpanUtils.makeUserNameBadgeWithMiles(getActivity(), templist.get(position).getUserFirstName(),
                                templist.get(position).getBadgeStatus(), templist.get(position).getProfileBadge(), templist.get(position).getProfileType(), false, templist.get(position).getMilesExplurged()), TextView.BufferType.SPANNABLE);
                        viewHolder.txtKeywordTagResponse.setMovementMethod(LinkMovementMethod.getInstance());
                    }catch (Exception e){}
                }else {
                    // Without user details the raw keyword text is shown, as for "#" rows.
                    viewHolder.txtKeywordTagResponse.setText(keywordTagResponseV1.getKeywordTags());
                }
            }else{
                viewHolder.txtKeywordTagResponse.setText(keywordTagResponseV1.getKeywordTags());
            }



            try {
                if (!TextUtils.isEmpty(keywordTagResponseV1.getUserHandle())) {
                    viewHolder.txtItemHandle.setVisibility(View.VISIBLE);
                    viewHolder.txtItemHandle.setText(ExTermLayoutUtil.decryptionUM(keywordTagResponseV1.getUserHandle()));
                } else {
                    viewHolder.txtItemHandle.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }
            // The row, title and sub-text carry the same click handling so a tap anywhere on the
            // item inserts the suggestion.
            viewHolder.itemView.setOnClickListener(view -> {

                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                // Mentions get a trailing space after insertion; "#" tags do not.
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    // This mutates the shared model by prefixing its category, so each repeated
                    // tap on the same item adds another prefix, e.g. "tag" becomes "#tag", then
                    // "##tag".
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                // Swapping in an empty adapter clears the suggestions before the list is hidden,
                // and focus returns to the editor so typing can continue.
                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();
            });
            viewHolder.txtKeywordTagResponse.setOnClickListener(view -> {

                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();
            });
            viewHolder.txtItemSubText.setOnClickListener(view -> {
                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();

            });

        }
        @Override
        public int  getItemCount() {
            // Throws if the adapter was built with a null list; an empty list shows no rows.
            return suggestions.size();
        }
    }
}
