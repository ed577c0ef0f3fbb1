/*
 * Shows a list of kudos entries, where each non-null KudosResponse becomes a profile row and each
 * null entry becomes a spinner row. Each row holder finds its views and sets its light or dark
 * colours once, when it is created. setItem then fills the content on every bind. The
 * constructor's activity flag and screenType decide which parts of a row are visible. Taps on a
 * row's name, miles, photo, spread count or follow buttons go to one RecycleListener, along with
 * the item's toString(), the tapped view and the position.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.kudos.KudosResponse;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.R;
import com.lordador.Utils.MyDateTimeUtils;

import java.util.List;

public class KudosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<KudosResponse> models;
    private RecycleListener clicklistener = null;
    /**
     * Checked, ignoring case, against ExPublicEnumVar.ScreenType.say.name(), and only when
     * activity is 0.
     */
    String screenType;
    int size=8;
    private ExSession exSession;
    /**
     * 0 selects the follow-button and kudos-icon layout in setItem; any other value selects the
     * date and spread-count layout.
     */
    int activity;
    /**
     * Row kinds returned by getItemViewType; a null entry in models maps to VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public KudosAdapter(List<KudosResponse> models, Context context, int activity, String screenType) {
        this.context = context;
        this.models = models;
        this.activity = activity;
        this.screenType = screenType;
        exSession = new ExSession(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot in models is drawn as a spinner row instead of a kudos row.
        if (models.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            // The spinner layout comes from the shared resources module's R, while the kudos row
            // layout below comes from the app's own R.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.lorrenia.resources.R.layout.item_bsheet_prograssbar_circuler, parent, false);
            return new KudosAdapter.ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kudos, parent, false);
            // Gets the adapter's constructor context rather than parent's, so theme colours and
            // ExSession lookups use that context.
            return new KudosAdapter.ListViewHolder(context, view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof KudosAdapter.ListViewHolder) {
            try {
                // Any exception thrown by setItem is printed and swallowed, so a recycled holder
                // can keep showing parts of the row it was last bound to.
                if (models.size() > position) {
                    KudosAdapter.ListViewHolder holder = (KudosAdapter.ListViewHolder) viewHolder;
                    KudosResponse item = models.get(position);
                    holder.setItem(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof KudosAdapter.ProgressViewHolder) {
            KudosAdapter.ProgressViewHolder progressViewHolder = (KudosAdapter.ProgressViewHolder) viewHolder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null spinner entries, so positions line up one-to-one with models.
        return models.size();
    }

    /**
     * onClick reads the field at click time, so a listener set after binding still gets clicks,
     * and null makes taps do nothing.
     */
    public void setClickListener(RecycleListener itemClickListener) {
        clicklistener = itemClickListener;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView miles, txtSpreadCount;
        TextView txtCountryCity;
        TextView txtDate;
        TextView txtHandle, btnFollows, btnFollowing;

        ImageView one;
        ImageView two;
        ImageView three;

        ImageView IMG_profile, rightKudos;

        LinearLayout LLKudosCount, LLSpreadCount;
        RelativeLayout rl_rowContainer;


        public ListViewHolder(Context context, View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtProfileName);
            miles = (TextView) itemView.findViewById(R.id.txtMiles);
            IMG_profile = (ImageView) itemView.findViewById(R.id.imgProfilePic);
            txtCountryCity = (TextView) itemView.findViewById(R.id.txtProfileAddress);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtSpreadCount = (TextView) itemView.findViewById(R.id.txtSpreads);
            txtHandle = (TextView) itemView.findViewById(R.id.txtHandle);
            btnFollows = (TextView) itemView.findViewById(R.id.btnFollows);
            btnFollowing = (TextView) itemView.findViewById(R.id.btnFollowing);

            one = (ImageView) itemView.findViewById(R.id.one);
            two = (ImageView) itemView.findViewById(R.id.two);
            three = (ImageView) itemView.findViewById(R.id.three);
            rightKudos = (ImageView) itemView.findViewById(R.id.right_kudos);

            LLKudosCount = (LinearLayout) itemView.findViewById(R.id.llKudosLayout);
            LLSpreadCount = (LinearLayout) itemView.findViewById(R.id.llSpreadCount);
            rl_rowContainer = (RelativeLayout) itemView.findViewById(R.id.rl_rowContainer);

            // Dark mode is read only here, so holders created before a mode change keep their old
            // card, divider and button colours.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                ((CardView) itemView.findViewById(R.id.rowContainer)).setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_bottom_menu_background_color));
                itemView.findViewById(R.id.imgProfilePic).setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_bottom_menu_background_color));
                itemView.findViewById(R.id.item_divider).setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
                btnFollowing.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.lorrenia.resources.R.color.dm_card_overlap)));
                ((TextView) itemView.findViewById(R.id.btnFollowing)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));

            } else {
                ((CardView) itemView.findViewById(R.id.rowContainer)).setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                itemView.findViewById(R.id.item_divider).setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line));
            }

            // The normal-mode main colour is passed to DarkModeOnOffUtils, which returns the
            // colour to apply for the current mode.
            name.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
            txtSpreadCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));

            miles.setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
            txtCountryCity.setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
            txtDate.setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
            txtHandle.setTextColor(DarkModeOnOffUtils.getSubTitleTextColor(context));

            // These six views share one handler, and the tapped view is passed to the listener so
            // it can tell them apart.
            name.setOnClickListener(this);
            miles.setOnClickListener(this);
            IMG_profile.setOnClickListener(this);
            LLSpreadCount.setOnClickListener(this);
            btnFollows.setOnClickListener(this);
            btnFollowing.setOnClickListener(this);
        }

        public void setItem(KudosResponse item) {
            // When the first name is null the name view is cleared.
            if (item.getUserFirstName() != null) {

                // The name, verify status, badge and profile type go into a ProfileBadgeModel,
                // which ExSpanUtils turns into spannable name text with a badge.
                ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
                profileBadgeModel.setUserName(item.getUserFirstName());
                profileBadgeModel.setBaseStatus(item.getUserVerifyBadgeStatus());
                profileBadgeModel.setProfileBadge(item.getProfileBadge());
                profileBadgeModel.setProfileType(item.getProfileType());
                name.setText(ExSpanUtils.makeUserNameWithBadge(context, profileBadgeModel), TextView.BufferType.SPANNABLE);
            } else {
                name.setText("");
            }

            try {
                // A null or empty handle hides the handle view. An exception from decryptionUM is
                // swallowed, leaving the view's visibility and text as they were.
                if (!TextUtils.isEmpty(item.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    String sourceString = item.getUserHandle();
                    String desc = ExTermLayoutUtil.decryptionUM(sourceString);
                    txtHandle.setText(desc);
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


            miles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, item.getMilesExplurged()), TextView.BufferType.SPANNABLE);
            // LinkMovementMethod makes clickable spans in the miles text respond to taps.
            miles.setMovementMethod(LinkMovementMethod.getInstance());

            StringBuffer buff = new StringBuffer();
            // The city is skipped when null, empty, "0" or "null" (case ignored). If kept, it is
            // followed by ", " so the country can follow it.
            if (item.getUserCity() != null && !item.getUserCity().equalsIgnoreCase("") && !item.getUserCity().equalsIgnoreCase("0") && !item.getUserCity().equalsIgnoreCase("null")) {
                buff.append(item.getUserCity() + ", ");
            }

            // Example: city "Paris" and country "France" give "Paris, France". City "Paris" and
            // country "0" give "Paris, ", and the else branch strips the comma to leave "Paris "
            // with a trailing space.
            if (item.getUserCountry() != null && !item.getUserCountry().equalsIgnoreCase("") && !item.getUserCountry().isEmpty() && !item.getUserCountry().equalsIgnoreCase("0")) {
                buff.append(item.getUserCountry());
            }else{
                String outLoc = buff.toString();
                // Removes every comma in the buffer, including any commas inside the city text
                // itself.
                String replaceLoc = outLoc.replaceAll(",", "");
                buff.setLength(0);
                buff.append(replaceLoc);
            }
            txtCountryCity.setText(buff.toString());

            try {
                // If the timestamp cannot be turned into a duration, the raw server string is
                // shown instead.
                txtDate.setText(MyDateTimeUtils.convertDateToDuration(item.getUpdatedDateTime()));
            } catch (Exception e) {
                txtDate.setText(item.getUpdatedDateTime());
            }

            // The thumbnail is loaded at 100x100, and the square user placeholder shows while
            // loading and when the load fails.
            Glide.with(context)
                    .load(item.getUserThumbProfilePic())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .override(100, 100)
                    .fitCenter()
                    .into(IMG_profile);

            if (activity == 0) {
                // A null fellow status throws here, and the throw is caught in onBindViewHolder.
                // NONE shows Follow, the four following or blocked statuses show Following, and
                // any other value hides both buttons.
                if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                    btnFollows.setVisibility(View.VISIBLE);
                    btnFollowing.setVisibility(View.GONE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                    btnFollows.setVisibility(View.GONE);
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER)) {
                    btnFollows.setVisibility(View.GONE);
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                    btnFollows.setVisibility(View.GONE);
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)) {
                    btnFollows.setVisibility(View.GONE);
                    btnFollowing.setVisibility(View.VISIBLE);
                } else {
                    btnFollowing.setVisibility(View.GONE);
                    btnFollows.setVisibility(View.GONE);
                }


                LLSpreadCount.setVisibility(View.GONE);

                // On the say screen, the count icons give way to the single right-side kudos icon
                // and the date.
                if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.name())) {
                    LLKudosCount.setVisibility(View.GONE);
                    rightKudos.setVisibility(View.VISIBLE);
                    txtDate.setVisibility(View.VISIBLE);
                } else {
                    LLKudosCount.setVisibility(View.VISIBLE);
                    rightKudos.setVisibility(View.GONE);

                    // Only "1", "2" and "3" show icons. Any other count hides all three, and a
                    // null count throws.
                    String kudoscount = item.getKudosCount();
                    if (kudoscount.equalsIgnoreCase("1")) {
                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.GONE);
                        three.setVisibility(View.GONE);
                    } else if (kudoscount.equalsIgnoreCase("2")) {
                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.VISIBLE);
                        three.setVisibility(View.GONE);
                    } else if (kudoscount.equalsIgnoreCase("3")) {
                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.VISIBLE);
                        three.setVisibility(View.VISIBLE);
                    } else {
                        one.setVisibility(View.GONE);
                        two.setVisibility(View.GONE);
                        three.setVisibility(View.GONE);
                    }
                }


            } else {
                // btnFollowing is not touched in this branch, so it keeps its visibility from the
                // layout or from an earlier bind of this holder.
                btnFollows.setVisibility(View.GONE);
                txtDate.setVisibility(View.VISIBLE);
                LLKudosCount.setVisibility(View.GONE);
                LLSpreadCount.setVisibility(View.VISIBLE);
                // A failure reading the spread count is swallowed, so the previous text stays in
                // place.
                try {
                    String spreadCount = item.getSpreadCount();
                    txtSpreadCount.setText(spreadCount);
                } catch (Exception e) {

                }

            }

        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                // getAdapterPosition returns -1 while the holder is not bound to a position, and
                // such taps are dropped.
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    try {
                        // A null entry at pos makes toString throw, and the catch below swallows
                        // it, so the tap does nothing.
                        if (pos < models.size()) {
                            clicklistener.itemClicked(models.get(pos).toString(), view, pos);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Holds the spinner of a loading row, which onBindViewHolder sets to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
