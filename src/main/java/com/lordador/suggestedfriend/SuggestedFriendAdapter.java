/*
 * Adapts a list of users to a RecyclerView, using two row kinds: user rows, and loading rows for
 * null entries. The adapter keeps the caller's list object itself, so changes the caller makes to
 * that list show up when rows are rebound. The constructor hooks a scroll listener to the
 * RecyclerView that sets a loading flag near the end of the list. Each user row shows a follow
 * state, photo, first name, city and country, and a miles figure. Taps on several parts of a row
 * go to a single item-click listener, together with the row position and the tapped view.
 */
package com.lordador.suggestedfriend;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class SuggestedFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType. A null entry in the list is shown as a loading row,
     * and any other entry as a user row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    public List<UserModel> mFilteredList;
    private RecycleListener clicklistener = null;
    Context context;
    /**
     * Scroll-tracking values, written by the scroll listener set up in the constructor.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    /**
     * Listener for this adapter instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager
     * when this adapter is built; with any other manager, scrolling is not tracked. The flag is
     * checked only while scrolling down (dy > 0). For example, with 20 rows, the last visible row
     * at index 5 and 20 list entries, 20 <= 5 + 20 holds, so loading becomes true.
     */
    public SuggestedFriendAdapter(List<UserModel> filteredModelList, Context ctx, int selectedPostion, RecyclerView recyclerView) {
        this.context = ctx;
        this.mFilteredList = filteredModelList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (!loading && totalItemCount <= (lastVisibleItem + mFilteredList.size())) {
                            loading = true;

                        }
                    }
                }
            });
        }
    }

    /**
     * Holds one listener, and a new call replaces the previous one. With no listener set, or with
     * null, taps on rows do nothing.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener on) {
        myAdaptorItemClickListener = on;
    }

    /**
     * The follow button, following button, photo, name and "more" container all share this holder
     * as their click listener. The receiver therefore tells them apart by the view passed to it.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewBoldFont txtFriendName, btnFollow, btnFollowing;
        LinearLayout rowContainerMore;
        TextViewFont txt_Address, txtMiles;
        CardView rowContainer;
        HexagonImageView imgFriendPic;
        private Context context;

        public UserViewHolder(Context ctx, View view) {
            super(view);
            this.context = ctx;
            this.txtFriendName = (TextViewBoldFont) view.findViewById(R.id.txtFriendName);
            this.txt_Address = (TextViewFont) view.findViewById(R.id.txtFriendAddress);
            this.txtMiles = (TextViewFont) view.findViewById(R.id.txtFriendMiles);
            this.rowContainer = (CardView) view.findViewById(R.id.rowContainer);
            this.imgFriendPic = (HexagonImageView) view.findViewById(R.id.imgFriendPic);
            this.btnFollow = (TextViewBoldFont) view.findViewById(R.id.txtFriendFollow);
            this.btnFollowing = (TextViewBoldFont) view.findViewById(R.id.txtFriendUnFollow);
            this.rowContainerMore = (LinearLayout) view.findViewById(R.id.rowContainerMore);
            btnFollow.setOnClickListener(this);
            btnFollowing.setOnClickListener(this);
            imgFriendPic.setOnClickListener(this);
            txtFriendName.setOnClickListener(this);
            rowContainerMore.setOnClickListener(this);

        }

        public void setItem(final UserModel obj) {

            // A selected user shows the "following" button and hides "follow", and the reverse for
            // an unselected user, so exactly one of the two is visible.
            if (obj.getIsSelected()) {
                btnFollowing.setVisibility(View.VISIBLE);
                btnFollow.setVisibility(View.GONE);
            } else {
                btnFollow.setVisibility(View.VISIBLE);
                btnFollowing.setVisibility(View.GONE);
            }
            // The thumbnail is centre-cropped, and the square user placeholder is shown both while
            // loading and if loading fails.
            Glide.with(context)
                    .load(obj.getUserThumbProfilePic())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .into(imgFriendPic);
            SpannableStringBuilder builderName = new SpannableStringBuilder();

            // Only the first name is shown, in black bold. When it is null the builder stays empty
            // and the name view is cleared.
            if (obj.getUserFirstName() != null) {
                SpannableString text = new SpannableString(obj.getUserFirstName() != null ? obj.getUserFirstName() : "");
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.lorrenia.resources.R.color.black)), 0, text.length(), 0);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builderName.append(text);
            }

            txtFriendName.setText(builderName, TextView.BufferType.SPANNABLE);

            StringBuffer addressBuffer = new StringBuffer();
            addressBuffer.append(obj.getUserCity() != null ? obj.getUserCity() : "");
            // Example: city "Pune" with country "India" gives "Pune, India". With no city it gives
            // "India".
            if (addressBuffer.length() > 0) {
                addressBuffer.append(obj.getUserCountry() != null ? ", " + obj.getUserCountry() : "");
            } else {
                addressBuffer.append(obj.getUserCountry() != null ? obj.getUserCountry() : "");
            }

            txt_Address.setText(addressBuffer.toString());

            SpannableStringBuilder staticDataStringBuilder = new SpannableStringBuilder();

            // For example, 12 miles builds " (12 Miles " followed by " ) ". The drawable span
            // covers index 0 of the second piece, its leading space, so the icon appears just
            // before the closing bracket.
            SpannableString stringSpan1 = new SpannableString(" (" + obj.getMilesExplurged() + " Miles ");
            stringSpan1.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, stringSpan1.length(), 0);
            stringSpan1.setSpan(new StyleSpan(Typeface.NORMAL), 0, stringSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            staticDataStringBuilder.append(stringSpan1);

            SpannableString stringSpan2 = new SpannableString(" ) ");
            stringSpan2.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, stringSpan2.length(), 0);
            stringSpan2.setSpan(new StyleSpan(Typeface.NORMAL), 0, stringSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** Loading spannable logo to textView end of the line*/
            stringSpan2.setSpan(ExSpanUtils.getMileSpannableDrawable(context), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            staticDataStringBuilder.append(stringSpan2);
            txtMiles.setText(staticDataStringBuilder, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod lets any clickable span in this text receive taps.
            txtMiles.setMovementMethod(LinkMovementMethod.getInstance());

            if (getAdapterPosition() == (mFilteredList.size() - 1))
                rowContainerMore.setVisibility(View.GONE);
            else rowContainerMore.setVisibility(View.GONE);
        }

        /**
         * Forwards the row's adapter position and the tapped view. During layout changes, or after
         * removal, that position can be RecyclerView.NO_POSITION (-1).
         */
        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Loading rows use the progress layout. User rows get the context passed to this adapter's
     * constructor rather than the parent's context.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograss_bar, parent, false);
            return new ProgressViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_fellowers, parent, false);
        return new UserViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserModel obj = mFilteredList.get(position);
        // Any exception thrown while binding a user row is caught and printed, so the row keeps
        // whatever its recycled views last showed instead of crashing the list.
        if (holder instanceof UserViewHolder) {
            try {
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                if (mFilteredList.size() > position) {
                    userViewHolder.setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            // Sets the bar of a loading row to spin with no progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The count includes the null loading entries, so each null in the list takes up one progress
     * row.
     */
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
