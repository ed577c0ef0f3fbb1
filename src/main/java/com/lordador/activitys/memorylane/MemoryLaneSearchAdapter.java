/*
 * Lists memory-lane search results, with a spinner row wherever the list holds null. The search
 * text given through setFilter is highlighted inside each result's keyword, and rows must be
 * rebound before a new text shows. Each result row shows a message, a count and an icon chosen
 * from the result type and from the user level read from the application session. A selected
 * position stored in the adapter decides whether a row's menu is shown. Clicks on the row, its
 * card and its two text views all go to the single listener with the holder's adapter position and
 * the clicked view.
 */
package com.lordador.activitys.memorylane;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.memory.MemorySearchResModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Session.MySession;
import com.lordador.activitys.ApplicationClass;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;
import java.util.Locale;

public class MemoryLaneSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MemorySearchResModel> mFilteredList;
    /**
     * The listener belongs to this adapter instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    /**
     * This is the text to highlight. When it is null or empty, keywords are shown without
     * highlighting.
     */
    String mSearchText;
    Context context;
    private RecycleListener clicklistener = null;
    int size = 8, screenType;
    private MySession mySession;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private int visibleThreshold = 0;
    /**
     * Holds the position whose menu is open, or -1 for none. setItem sets it back to -1 when it
     * closes that menu.
     */
    int mSelectionItem = -1;

    public MemoryLaneSearchAdapter(List<MemorySearchResModel> mFilteredList, Context context, int screenType, RecyclerView recyclerView) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.screenType = screenType;
        mySession = new MySession(context);
    }

    public void setOnAdaptorItemClickListener(final OnAdaptorItemClickListener adapterListener) {
        this.myAdaptorItemClickListener = adapterListener;
    }

    /**
     * Only stores the text. Rows already on screen keep their old highlight until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setFilter(String searchText) {
        mSearchText = searchText;
    }

    @Override
    public int getItemViewType(int pos) {
        if (mFilteredList.get(pos) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null entries get the circular progress layout and all other entries get the result row
        // layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_lane_search, parent, false);
            return new UserViewHolder(context, view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemorySearchResModel objdetails = mFilteredList.get(position);
        // The holder's type decides how the row is bound, so a loading row only needs its spinner
        // set to indeterminate.
        if (holder instanceof UserViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    ((UserViewHolder) holder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewFont item_text, item_subtext, item_subCount;
        ImageView item_icon, img_viewExplurgers;
        CardView rowContainer;
        private Context context;
        LinearLayout rl_item_menu;
        RelativeLayout rl_viewExplurgers, rl_creatememory;

        public UserViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            rowContainer = view.findViewById(R.id.itemContainer);
            item_icon = view.findViewById(R.id.item_icon);
            img_viewExplurgers = view.findViewById(R.id.img_viewExplurgers);
            item_text = view.findViewById(R.id.item_text);
            item_subtext = view.findViewById(R.id.item_sub_text);
            item_subCount = view.findViewById(R.id.item_search_count);
            rl_item_menu = view.findViewById(R.id.rl_item_menu);
            rl_viewExplurgers = view.findViewById(R.id.rl_viewExplurgers);
            rl_creatememory = view.findViewById(R.id.rl_creatememory);

            view.setOnClickListener(this);
            rowContainer.setOnClickListener(this);
            item_text.setOnClickListener(this);
            item_subtext.setOnClickListener(this);
            // Card and text colors are chosen once per holder through DarkModeOnOffUtils, with the
            // normal-mode colors passed in. They are not read again on each bind.
            rowContainer.setCardBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(context, context.getResources().getColor(R.color.normal_mode_card_background_color)));
            item_text.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(R.color.normal_mode_text_main_color)));
            item_subtext.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(R.color.normal_mode_text_main_color)));
        }

        public void setItem(MemorySearchResModel obj) {
            if (obj.getSearchMsg() != null && obj.getSearchMsg().length() > 0) {
                item_subtext.setVisibility(View.VISIBLE);
                item_subtext.setText(obj.getSearchMsg());
            } else {
                item_subtext.setVisibility(View.GONE);
            }
            item_subCount.setText(obj.getSearchCount());

            // Tapping the selected row again collapses its menu
            if (mSelectionItem == getAdapterPosition()) {
                // A recycled holder keeps its old menu visibility, so binding the selected
                // position again toggles the menu. A visible menu is hidden and the selection
                // cleared; a hidden menu is shown.
                if (rl_item_menu.getVisibility() == View.VISIBLE) {
                    mSelectionItem = -1;
                    rl_item_menu.setVisibility(View.GONE);
                } else {
                    rl_item_menu.setVisibility(View.VISIBLE);
                }
            } else {
                rl_item_menu.setVisibility(View.GONE);
            }

            item_icon.setVisibility(View.VISIBLE);
            // The level is read from the global session on every bind, so all rows show the
            // current user's level icon rather than a value from each result.
            String strExplurgersLevel = ApplicationClass.getSession().readPrefParameter(ExApiKeys.Explurged_Level);
            item_icon.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon(context, strExplurgersLevel));
            img_viewExplurgers.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon(context, strExplurgersLevel));

            // A null type is treated like an unknown type and uses the default branch. Type "1"
            // keeps the level icon that was set above.
            switch (obj.getResultType() == null ? "" : obj.getResultType()) {
                case "1":
                    break;
                case "2":
                    item_icon.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon(context, strExplurgersLevel));
                    break;
                case "3":
                    // Type "3" is the only case that shows the chat bubble. "2" and every value
                    // not listed get the level icon again.
                    item_icon.setImageResource(R.drawable.ic_chat_bubble_blue);
                    break;
                default:
                    item_icon.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon(context, strExplurgersLevel));
                    break;
            }

            String subStr = obj.getSearchKeyword();
            if (mSearchText != null && !mSearchText.isEmpty()) {
                // Matching runs on the decoded keyword, so the match offsets line up with the text
                // that is actually displayed.
                String decodedStr = StaticMethods.decodeEmoji(subStr);
                // Both strings are lower-cased with Locale.US. For example, keyword "Beach Day"
                // and search "day" give startPos 6 and endPos 9, so "Day" is colored.
                int startPos = decodedStr.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();
                // Only the first match is highlighted. When nothing matches, the plain decoded
                // keyword is shown.
                if (startPos != -1) {
                    // Highlight the matched part of the keyword
                    Spannable spannable = new SpannableString(decodedStr);
                    // One empty state set makes the blue apply in every view state.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.blue_button_color_x)});
                    // A null family, style 0 and size -1 leave the font as it is, so only the
                    // color changes.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, -1, blueColor, null);
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted
                    // at either of its edges.
                    spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_text.setText(spannable);
                } else {
                    item_text.setText(StaticMethods.decodeEmoji(subStr));
                }

            } else {
                item_text.setText(StaticMethods.decodeEmoji(subStr));
            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, v);
            }
        }
    }
}
