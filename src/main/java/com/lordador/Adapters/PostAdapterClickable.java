/*
 * Shows a list of feed posts in a RecyclerView with three kinds of row: a spinner row for a null
 * list entry, a row that hosts a suggested-friends fragment, and a full post card. getItemViewType
 * picks the kind from the list entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the entry to that holder. The post holder fills in counters, name lines,
 * the media pager, place logos, the map image and the bucket-list icons, then handles clicks.
 * Kudos are changed in place in the shared list and saved to the local database and the server
 * after a one-second pause; map views open the map screen; other clicks go to the registered
 * listener. The list, context, media player and the postType and postString fields are shared by
 * every holder.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.TorveNex.ClickableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Listeners.ImageListener;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MapsActivity;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.suggestedfriend.SuggestedFriendsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PostAdapterClickable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The holders cast this context to HomeSlideActivity, BaseActivity and AppCompatActivity for
     * fragments, screens and bottom sheets, so those click and bind paths need an activity of
     * those types.
     */
    Context mContext;
    /**
     * Holds the click sound. It is shared across all rows, and it is released and rebuilt when a
     * kudos click arrives while it is still playing.
     */
    MediaPlayer mediaPlayer;
    /**
     * The three row kinds only need distinct values: getItemViewType returns them and
     * onCreateViewHolder matches on them.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    private final int VIEW_TYPE_SUGGESTED_FRIEND = 3;
    /**
     * The caller's list is stored as it is, not copied, so the click handlers' kudo and bucket
     * changes to its entries are seen by the caller. A null entry stands for the loading row.
     */
    private List<FeedsModel> mapModels;
    /**
     * Set through onAdapterItemClickListener. The fallback click branch skips the call when it is
     * null.
     */
    PostAdapterListener postAdpaterListner;
    String postType;
    /**
     * Rewritten on every post bind from that post's string with each "from" removed. The
     * share-line runnable copies it into a local first, so a later bind cannot change what an
     * earlier row shows.
     */
    String postString;
    /**
     * Compared with ScreenType.say to choose the say icon and passed on to each FeedViewPager.
     */
    private String screen = "";
    /**
     * The one response listener for the requests made here. A success only shows a toast when the
     * tag is the post-share API; the kudos tag and all other tags are ignored.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) {
            if (!apiTag.equalsIgnoreCase(ExApiUrls.Api_AddUpdateKudos)) {
                if (apiTag.equalsIgnoreCase(ExApiUrls.Api_PostShare)) {
                    ExToast.Smsg(mContext, "Post Has been Shared");
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            // Any failed request closes the activity's shared progress dialog and logs the error
            // text.
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
        }
    };
    /**
     * Reused by every kudo save that addKudo schedules.
     */
    private VollyRequests vollyRequests = new VollyRequests();

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    public void onAdapterItemClickListener(PostAdapterListener listener) {
        postAdpaterListner = listener;
    }

    /**
     * Keeps the list, context and screen type. The RecyclerView argument is not stored.
     */
    public PostAdapterClickable(List<FeedsModel> mapDestinations, Context context, String screen, RecyclerView rv) {
        mContext = context;
        mapModels = mapDestinations;
        this.screen = screen;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the loading row. A non-null entry whose suggested-friend flag is
        // set gets the fragment row, and every other entry is a post card. A list [post, post,
        // null] therefore shows two cards and a spinner.
        if (mapModels.get(position) == null)
            return VIEW_TYPE_LOADING;
        else if (mapModels.get(position).getIsShowSuggestedFriend())
            return VIEW_TYPE_SUGGESTED_FRIEND;
        else
            return VIEW_TYPE_ITEM;


    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull
                                                       ViewGroup parent, int viewType) {
        // Each view type inflates its own layout into a new holder. Any unknown type falls through
        // to the post card.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else if (viewType == VIEW_TYPE_SUGGESTED_FRIEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_framelayout, parent, false);
            return new SuggestedFriendsViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_post_wall_for_narmal, parent, false);
            return new PostViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        // The dispatch goes by holder class rather than by view type, so each holder gets only the
        // bind call it understands.
        if (holder instanceof PostViewHolder) {
            if (mapModels != null && position <= mapModels.size()) {
                PostViewHolder post = (PostViewHolder) holder;
                post.setItem(mapModels.get(position));
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof SuggestedFriendsViewHolder) {

            if (mapModels != null && position <= mapModels.size()) {
                SuggestedFriendsViewHolder post = (SuggestedFriendsViewHolder) holder;
                post.setSuggestedItem(mapModels.get(position));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mapModels == null ? 0 : this.mapModels.size();
    }


    /**
     * Row shown while more posts load; it only holds its progress bar.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        }
    }

    /**
     * Row that hosts a suggested-friends fragment inside a plain frame.
     */
    public class SuggestedFriendsViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public SuggestedFriendsViewHolder(View v) {
            super(v);
            frameLayout = (FrameLayout) v.findViewById(R.id.item_frame_container);
            // Every inflated frame starts with the same layout id. A fresh generated id lets each
            // row's fragment transaction target its own container instead of whichever frame with
            // that id is found first.
            frameLayout.setId(View.generateViewId());
        }


        /**
         * A new fragment replaces the one in this row's frame on every bind, including rebinds of the same row.
         * The context must be a HomeSlideActivity or the cast throws.
         */
        public void setSuggestedItem(
                final FeedsModel finalItem) {
            FragmentTransaction fragmentTransaction = ((HomeSlideActivity) mContext).getSupportFragmentManager().beginTransaction();
            final Fragment fragment = new SuggestedFriendsFragment();
            Bundle args = new Bundle();
            // The fragment receives "bottom" under INTENT_DATA1.
            args.putString(ExIntentKeys.INTENT_DATA1, "bottom");
            fragment.setArguments(args);
            fragmentTransaction.replace(frameLayout.getId(), fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Finds every view once in the constructor. setItem then fills them for the post being bound,
     * and onClick, registered on many of those views, routes taps by view id.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout LL_say, LL_kudo, LL_spread;
        ImageView IMG_lorreniaLevel, kudoOne, kudoTwo, kudoThree, IMG_homeWall_kudos, IMG_homeWall_say, IMG_spread,
                IMG_more, IMG_more_shared, IMG_homeWall_sayClick, img_wall_place_map, img_wall_from_place_logo, img_wall_to_place_logo,
                img_wall_bucket_left, img_wall_bucket_right;
        ClickableTextView TXT_createdName, TXT_sharedName;
        TextViewFont TXT_status, TXT_postTime, TXT_kudos, TXT_say, TXT_spreads, TXT_sharedTime, TXT_PostUpdateStatus, txt_spread_status;
        TextViewBoldFont txt_wall_left_months, txt_wall_left_day, txt_wall_left_months_vp, txt_wall_left_day_vp,
                txt_wall_bucket_alert_from;
        HexagonImageView HIMG_friendImage, HIMG_sharedImage;
        RelativeLayout RL_spread, rl_homeWall_status, RL_kudos, RL_shared, RL_say, RL_PostFeed,
                rl_wall_bucket_left, rl_wall_bucket_right, RL_PostContent, rl_mailpost;
        ViewPager VP_feeds;
        TabLayout tab_layout;
        LinearLayout wall, RL_homeWall_kudoSaySpread, rl_wall_explurge_place, rl_wall_willGoTo, rl_wall_willGoToVP;
        /**
         * Results of this holder's most recent addKudo. The delayed save runnable reads them when
         * it runs, not when it was posted.
         */
        int finalGivenKudos = 0, finalTotalKudos = 0;
        /**
         * Created on the first kudos click and dropped by cancelCliks. It queues the delayed kudo
         * save.
         */
        Handler mHandler = null, mHandler2 = null;
        FrameLayout frame_wall_explurge_place, frame_wall_from_place_logo, frame_wall_to_place_logo;
        TextView txt_wall_to_place_logo, txt_wall_from_place_logo;
        View V_homeWall_line;
        /**
         * The mail-post box's original layout params and background. They are captured before any
         * bind, so a row reused after showing a shared post can be put back to its plain look.
         */
        ViewGroup.LayoutParams mailPostParams;
        Drawable mailPostBackground;
        android.widget.ProgressBar pb_wall_from_place_logo, pb_wall_to_place_logo;

        public PostViewHolder(View itemView) {
            super(itemView);
            MyLog.ShowDebuggerLog("setItem", "--- START Initialize Variable");
            LL_say = (LinearLayout) itemView.findViewById(R.id.LL_say);
            IMG_lorreniaLevel = (ImageView) itemView.findViewById(R.id.IMG_lorreniaLevel);
            LL_kudo = (LinearLayout) itemView.findViewById(R.id.LL_kudo);
            LL_spread = (LinearLayout) itemView.findViewById(R.id.LL_spread);
            TXT_createdName = (ClickableTextView) itemView.findViewById(R.id.TXT_createdName);
            TXT_sharedTime = (TextViewFont) itemView.findViewById(R.id.TXT_sharedTime);
            TXT_sharedName = (ClickableTextView) itemView.findViewById(R.id.TXT_sharedName);
            VP_feeds = (ViewPager) itemView.findViewById(R.id.VP_feeds);
            HIMG_friendImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_friendImage);
            HIMG_sharedImage = (HexagonImageView) itemView.findViewById(R.id.HIMG_sharedImage);
            TXT_status = (TextViewFont) itemView.findViewById(R.id.TXT_status);
            IMG_homeWall_kudos = (ImageView) itemView.findViewById(R.id.IMG_homeWall_kudos);
            IMG_homeWall_say = (ImageView) itemView.findViewById(R.id.IMG_homeWall_say);
            IMG_spread = (ImageView) itemView.findViewById(R.id.IMG_spread);
            RL_spread = (RelativeLayout) itemView.findViewById(R.id.RL_spread);
            TXT_postTime = (TextViewFont) itemView.findViewById(R.id.TXT_postTime);
            tab_layout = (TabLayout) itemView.findViewById(R.id.tab_layout);
            TXT_spreads = (TextViewFont) itemView.findViewById(R.id.TXT_spreads);
            TXT_say = (TextViewFont) itemView.findViewById(R.id.TXT_say);
            TXT_kudos = (TextViewFont) itemView.findViewById(R.id.TXT_kudos);
            kudoOne = (ImageView) itemView.findViewById(R.id.kudoOne);
            kudoTwo = (ImageView) itemView.findViewById(R.id.kudoTwo);
            kudoThree = (ImageView) itemView.findViewById(R.id.kudoThree);
            RL_kudos = (RelativeLayout) itemView.findViewById(R.id.RL_kudos);
            RL_shared = (RelativeLayout) itemView.findViewById(R.id.RL_shared);
            RL_PostContent = (RelativeLayout) itemView.findViewById(R.id.RL_PostContent);
            rl_mailpost = (RelativeLayout) itemView.findViewById(R.id.rl_mailpost);
            // Read here, in the constructor, so the saved values are the ones from the layout file
            // and not ones set by a shared-post bind.
            mailPostParams = rl_mailpost.getLayoutParams();
            mailPostBackground = rl_mailpost.getBackground();
            rl_homeWall_status = (RelativeLayout) itemView.findViewById(R.id.rl_homeWall_status);
            RL_say = (RelativeLayout) itemView.findViewById(R.id.RL_say);
            IMG_more = (ImageView) itemView.findViewById(R.id.IMG_more);
            wall = (LinearLayout) itemView.findViewById(R.id.wall);
            // The wall container is drawn from a hardware layer.
            wall.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            RL_homeWall_kudoSaySpread = (LinearLayout) itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
            IMG_more_shared = (ImageView) itemView.findViewById(R.id.IMG_more_shared);
            rl_wall_bucket_left = itemView.findViewById(R.id.rl_wall_bucket_left);
            rl_wall_bucket_right = itemView.findViewById(R.id.rl_wall_bucket_right);
            IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);
            TXT_PostUpdateStatus = itemView.findViewById(R.id.TXT_postUpdateStatus);
            rl_wall_explurge_place = itemView.findViewById(R.id.rl_wall_explurge_place);
            frame_wall_explurge_place = itemView.findViewById(R.id.frame_wall_explurge_place);
            img_wall_place_map = itemView.findViewById(R.id.img_wall_place_map);
            img_wall_from_place_logo = itemView.findViewById(R.id.img_wall_from_place_logo);
            img_wall_to_place_logo = itemView.findViewById(R.id.img_wall_to_place_logo);
            txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
            rl_wall_willGoTo = itemView.findViewById(R.id.rl_wall_willGoTo);
            txt_wall_left_months = itemView.findViewById(R.id.txt_wall_left_months);
            txt_wall_left_day = itemView.findViewById(R.id.txt_wall_left_day);
            rl_wall_willGoToVP = itemView.findViewById(R.id.rl_wall_willGoTo_vp);
            txt_wall_left_months_vp = itemView.findViewById(R.id.txt_wall_left_months_vp);
            txt_wall_left_day_vp = itemView.findViewById(R.id.txt_wall_left_day_vp);
            img_wall_bucket_left = itemView.findViewById(R.id.img_wall_bucket_left);
            img_wall_bucket_right = itemView.findViewById(R.id.img_wall_bucket_right);
            txt_wall_bucket_alert_from = itemView.findViewById(R.id.txt_wall_bucket_alert_from);
            frame_wall_from_place_logo = itemView.findViewById(R.id.frame_wall_from_place_logo);
            frame_wall_to_place_logo = itemView.findViewById(R.id.frame_wall_to_place_logo);
            txt_wall_to_place_logo = itemView.findViewById(R.id.txt_wall_to_place_logo);
            txt_wall_from_place_logo = itemView.findViewById(R.id.txt_wall_from_place_logo);
            RL_PostFeed = itemView.findViewById(R.id.RL_PostFeed);
            V_homeWall_line = itemView.findViewById(R.id.V_homeWall_line);
            pb_wall_from_place_logo = itemView.findViewById(R.id.pb_wall_from_place_logo);
            pb_wall_to_place_logo = itemView.findViewById(R.id.pb_wall_to_place_logo);
            MyLog.ShowDebuggerLog("setItem", " ---  END Initialize Variable ");
        }


        public void setItem(
                final FeedsModel model) {
            MyLog.ShowDebuggerLog("setItem", " ------------------- START -------------------" + model.getPostId() + " PostType " + model.getPostType());
            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " " + "Start");
            // A post with a null or empty id is not bound at all, so a reused holder keeps
            // whatever the previous row set.
            if (model.getPostId() != null && model.getPostId().length() > 0) {

                // Listeners are set again on every bind. All of them point to this holder, and
                // onClick tells the views apart by id.
                IMG_more.setOnClickListener(this);
                RL_say.setOnClickListener(this);
                IMG_more_shared.setOnClickListener(this);
                IMG_spread.setOnClickListener(this);
                IMG_homeWall_kudos.setOnClickListener(this);
                TXT_spreads.setOnClickListener(this);
                TXT_kudos.setOnClickListener(this);
                TXT_say.setOnClickListener(this);
                IMG_homeWall_say.setOnClickListener(this);
                HIMG_sharedImage.setOnClickListener(this);
                HIMG_friendImage.setOnClickListener(this);
                RL_shared.setOnClickListener(this);
                RL_PostContent.setOnClickListener(this);
                TXT_sharedName.setOnClickListener(this);
                RL_spread.setOnClickListener(this);
                RL_kudos.setOnClickListener(this);
                wall.setOnClickListener(this);
                img_wall_place_map.setOnClickListener(this);
                frame_wall_from_place_logo.setOnClickListener(this);
                frame_wall_to_place_logo.setOnClickListener(this);
                rl_wall_bucket_left.setOnClickListener(this);
                rl_wall_bucket_right.setOnClickListener(this);

                String GivenKudos = model.getKudoGiven();


                // If the user's token matches the sharer's token, both menus show. Otherwise only
                // IMG_more shows and IMG_more_shared is hidden, whoever created the post.
                if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
                    IMG_more.setVisibility(View.VISIBLE);
                    IMG_more_shared.setVisibility(View.VISIBLE);
                } else {
                    if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                        IMG_more.setVisibility(View.VISIBLE);
                        IMG_more_shared.setVisibility(View.GONE);
                    } else {
                        IMG_more.setVisibility(View.VISIBLE);
                        IMG_more_shared.setVisibility(View.GONE);
                    }
                }
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " " + "Start Set Kudos");
                // A given count of "1", "2" or "3" fills that many icons, starting from kudoOne.
                // Any other non-null value empties all three. A null value leaves the icons as the
                // reused row had them.
                if (GivenKudos != null) {
                    if (GivenKudos.equalsIgnoreCase("1")) {

                        kudoThree.setImageResource(R.drawable.unfilled_kudo);
                        kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                        kudoOne.setImageResource(R.drawable.filled_kudo);
                    } else if (GivenKudos.equalsIgnoreCase("2")) {

                        kudoThree.setImageResource(R.drawable.unfilled_kudo);
                        kudoTwo.setImageResource(R.drawable.filled_kudo);
                        kudoOne.setImageResource(R.drawable.filled_kudo);
                    } else if (GivenKudos.equalsIgnoreCase("3")) {

                        kudoThree.setImageResource(R.drawable.filled_kudo);
                        kudoTwo.setImageResource(R.drawable.filled_kudo);
                        kudoOne.setImageResource(R.drawable.filled_kudo);
                    } else {

                        kudoThree.setImageResource(R.drawable.unfilled_kudo);
                        kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                        kudoOne.setImageResource(R.drawable.unfilled_kudo);
                    }
                }
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " " + "End Set Kudos");
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " " + "Start set Level");
                // Levels "0" to "3" each choose a badge. Any other value keeps the previous row's
                // badge, and a null level throws out of setItem.
                String lorreniaLevel = model.getExplurgeLevel();
                if (lorreniaLevel.equalsIgnoreCase("0")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.cobalt);
                } else if (lorreniaLevel.equalsIgnoreCase("1")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.silver);
                } else if (lorreniaLevel.equalsIgnoreCase("2")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.gold);
                } else if (lorreniaLevel.equalsIgnoreCase("3")) {
                    IMG_lorreniaLevel.setImageResource(R.mipmap.explurge);
                }
                MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + SystemClock.currentThreadTimeMillis() + " " + "End set Level");

                // Becomes true if any of the three totals is not "0", and only then is the header
                // row shown. For example, kudos "0", shares "2" and says "0" show just the spread
                // group and the header.
                boolean headerShowHide = false;
                if (!model.getTotalPostKudos().equalsIgnoreCase("0")) {
                    LL_kudo.setVisibility(View.VISIBLE);
                    TXT_kudos.setText(model.getTotalPostKudos());
                    headerShowHide = true;
                } else {
                    LL_kudo.setVisibility(View.GONE);
                }

                if (!model.getTotalPostShare().equalsIgnoreCase("0")) {
                    LL_spread.setVisibility(View.VISIBLE);
                    TXT_spreads.setText(model.getTotalPostShare());
                    headerShowHide = true;
                } else {
                    LL_spread.setVisibility(View.GONE);
                }

                if (!model.getTotalPostSays().equalsIgnoreCase("0")) {
                    LL_say.setVisibility(View.VISIBLE);
                    TXT_say.setText(model.getTotalPostSays());
                    headerShowHide = true;
                } else {
                    LL_say.setVisibility(View.GONE);
                }
                if (headerShowHide)
                    RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                else
                    RL_homeWall_kudoSaySpread.setVisibility(View.GONE);


                // Cleared first, so a date that fails to convert leaves empty text rather than the
                // previous row's time. If the post was updated ("1"), an update label and the
                // updated time are appended.
                TXT_postTime.setText("");
                try {
                    TXT_postTime.setText(MyDateTimeUtils.convertDateToDuration(model.getCreatedDate()).trim());
                    if (model.getPostUpdateStatus().equalsIgnoreCase("1")) {
                        TXT_postTime.setText(TXT_postTime.getText().toString() + " " + (mContext.getResources().getString(R.string.update_text)) + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(model.getUpdatedDate()));
                    }


                } catch (Exception ex) {

                }
                GlideUtil.loadBitmapFromPathStates(mContext, model.getPostCreatedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, (float) 0.3, HIMG_friendImage);
                // An empty post text clears and hides the status text; the status box itself is
                // only made visible. A null text throws.
                if (!model.getPostText().equalsIgnoreCase("")) {
                    TXT_status.setVisibility(View.VISIBLE);
                    rl_homeWall_status.setVisibility(View.VISIBLE);
                    TXT_status.setText(StaticMethods.decodeEmoji(model.getPostText()));
                    // Text longer than 200 characters is cut to 3 lines with a read-more link. For
                    // example, 250 characters gets the link and 150 does not.
                    if (model.getPostText() != null && model.getPostText().length() > 200)
                        StaticMethods.makeTextViewResizable(mContext, TXT_status, 3, mContext.getResources().getString(R.string.read_more), true);
                } else {
                    TXT_status.setText("");
                    TXT_status.setVisibility(View.GONE);
                }

                try {
                    // If this throws, postString becomes empty, and neither the name runnable nor
                    // the link movement method is set for this bind.
                    postString = model.getPostString().replaceAll("from", "");
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "Start Thread for String Builder");
                    // The name spannable is taken from the model and set on the main thread
                    // through the view's queue. setMovementMethod below does not wait for it.
                    TXT_createdName.post(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.ShowDebuggerLog("setItem", model.getPostId() + "Start Thread for String Builder run");
                            // postType is also an adapter field, so the last runnable to run decides
                            // its value for every row.
                            postType = model.getPostType();
                            SpannableStringBuilder pSss = model.getSpannableStringBuilder();
                            TXT_createdName.setText(pSss, TextView.BufferType.SPANNABLE);
                            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "End Thread for String Builder");
                        }
                    });

                    // Without this movement method, the clickable spans in the name line would not
                    // respond to taps.
                    TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());

                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "End Thread for String Builder");


                } catch (Exception ex) {
                    postString = "";
                }

                // A shared post ("1") gets a framed inner card: 20-pixel margins on the left,
                // right and bottom and a gray border. The spread counter is hidden even if it was
                // shown above.
                if (model.getShareStatus().equalsIgnoreCase("1")) {
                    RL_shared.setVisibility(View.VISIBLE);
                    LL_spread.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 0, 20, 20);
                    rl_mailpost.setLayoutParams(layoutParams);
                    rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);

                    GlideUtil.loadBitmapFromPathStates(mContext, model.getSharedImage(), R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, (float) 0.3, HIMG_sharedImage);
                    if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                        txt_spread_status.setVisibility(View.VISIBLE);
                        txt_spread_status.setText(model.getWallSpreadSay());
                        if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 200)
                            StaticMethods.makeTextViewResizable(mContext, txt_spread_status, 3, mContext.getResources().getString(R.string.read_more), true);
                    } else
                        txt_spread_status.setVisibility(View.GONE);


                    // For a shared post, both branches give the same result: IMG_more is hidden
                    // and IMG_more_shared is shown, whoever created the post.
                    if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                        IMG_more.setVisibility(View.GONE);
                        IMG_more_shared.setVisibility(View.VISIBLE);


                    } else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                        IMG_more.setVisibility(View.GONE);
                        IMG_more_shared.setVisibility(View.VISIBLE);
                    }


                    // If the shared date cannot be converted, the raw shared date string is shown
                    // instead.
                    try {
                        TXT_sharedTime.setText(MyDateTimeUtils.convertDateToDuration(model.getSharedDate()));
                    } catch (Exception ex) {
                        TXT_sharedTime.setText(model.getSharedDate());
                    }


                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for Spread String Builder");
                    // The share line is built from this post's string, taken at bind time, and
                    // is set on the main thread.
                    final String spreadPostString = postString;
                    TXT_sharedName.post(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image run");
                            SpannableStringBuilder sp = CommonMethods.makeClickablePostSpreadString(mContext, spreadPostString, model);
                            TXT_sharedName.setText(sp, TextView.BufferType.SPANNABLE);

                        }
                    });
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "End for Spread String Builder");

                } else {
                    // A plain post restores the layout params and background saved in the
                    // constructor, which undoes a shared-post bind on a reused holder.
                    RL_shared.setVisibility(View.GONE);
                    rl_mailpost.setLayoutParams(mailPostParams);
                    rl_mailpost.setBackground(mailPostBackground);
                }

                // Both are reset to visible here because the say-only branch below hides them, and
                // a reused holder would otherwise keep them hidden.
                RL_PostFeed.setVisibility(View.VISIBLE);
                IMG_lorreniaLevel.setVisibility(View.VISIBLE);
                // Posts with media show them in the pager. The post type then decides which place
                // and countdown blocks sit beside it.
                if (model.getMediaFile() != null && model.getMediaFile().size() > 0) {
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "Start for Without Image Post");

                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                        frame_wall_explurge_place.setVisibility(View.GONE);
                        rl_wall_willGoTo.setVisibility(View.GONE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                    } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        rl_wall_willGoToVP.setVisibility(View.VISIBLE);
                        rl_wall_willGoTo.setVisibility(View.GONE);
                        frame_wall_explurge_place.setVisibility(View.VISIBLE);
                        int month = 0, days = 0;
                        // Negative counts are clamped to 0 and shown as two digits. For example,
                        // months "3" becomes "03" and days "-2" becomes "00". A non-numeric value
                        // throws NumberFormatException out of setItem, since nothing here catches
                        // it.
                        month = Integer.parseInt(model.getLeftMonths()) > 0 ? Integer.parseInt(model.getLeftMonths()) : 0;
                        days = Integer.parseInt(model.getDaysLeft()) > 0 ? Integer.parseInt(model.getDaysLeft()) : 0;
                        String monthNum = String.format("%02d", month);
                        String daysNum = String.format("%02d", days);
                        txt_wall_left_months.setText(monthNum);
                        txt_wall_left_day.setText(daysNum);
                    } else {
                        rl_wall_willGoTo.setVisibility(View.GONE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                        frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    }

                    // With media, the place frame is 90dp tall, converted to pixels for the
                    // current screen.
                    ViewGroup.LayoutParams params = frame_wall_explurge_place.getLayoutParams();
                    params.height = CommonMethods.convertDpToPx(90);
                    frame_wall_explurge_place.setLayoutParams(params);

                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image");
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " Start for ThreadFor Load Image run");
                    setMediaToViewPager(model);
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " End for ThreadFor Load Image");

                } else {
                    MyLog.ShowDebuggerLog("setItem", model.getPostId() + " " + "Start for Without Image Post");

                    // Without media, the post type alone sets the layout. Say-only posts hide the
                    // whole feed block and the level badge, and travelling and explurge-in posts
                    // show the map and only the destination logo.
                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {

                        frame_wall_explurge_place.setVisibility(View.GONE);
                        rl_wall_willGoTo.setVisibility(View.GONE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                    } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        rl_wall_willGoTo.setVisibility(View.VISIBLE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                        frame_wall_explurge_place.setVisibility(View.VISIBLE);
                        int month = 0, days = 0;
                        // Same clamping and two-digit formatting as in the media branch, written
                        // to the same month and day views.
                        month = Integer.parseInt(model.getLeftMonths()) > 0 ? Integer.parseInt(model.getLeftMonths()) : 0;
                        days = Integer.parseInt(model.getDaysLeft()) > 0 ? Integer.parseInt(model.getDaysLeft()) : 0;
                        String monthNum = String.format("%02d", month);
                        String daysNum = String.format("%02d", days);
                        txt_wall_left_months.setText(monthNum);
                        txt_wall_left_day.setText(daysNum);
                        rl_wall_explurge_place.setVisibility(View.VISIBLE);
                    } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) ||
                            model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        rl_wall_willGoTo.setVisibility(View.GONE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                        rl_wall_explurge_place.setVisibility(View.VISIBLE);
                        img_wall_place_map.setVisibility(View.VISIBLE);
                        frame_wall_explurge_place.setVisibility(View.VISIBLE);
                        frame_wall_from_place_logo.setVisibility(View.GONE);
                        frame_wall_to_place_logo.setVisibility(View.VISIBLE);
                    } else if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                        frame_wall_explurge_place.setVisibility(View.GONE);
                        RL_PostFeed.setVisibility(View.GONE);
                        IMG_lorreniaLevel.setVisibility(View.GONE);
                    } else {

                        rl_wall_willGoTo.setVisibility(View.GONE);
                        rl_wall_willGoToVP.setVisibility(View.GONE);
                        frame_wall_explurge_place.setVisibility(View.VISIBLE);
                    }

                }
                // This runs after both branches above, so whether the place block is shown depends
                // only on the post type: shown for will-go-to, travelling and explurge-in, hidden
                // for everything else.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)
                        || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)
                        || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    rl_wall_explurge_place.setVisibility(View.VISIBLE);
                } else {
                    rl_wall_explurge_place.setVisibility(View.GONE);
                }

                MyLog.ShowDebuggerLog("placeMap From : " , model.getFromPlaceId() + " TO " + model.getToPlaceId());
                // Will-go-to and travelling posts use the right bucket button and the destination
                // logo. All other types use the left bucket button and the origin logo frame.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)
                        || model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                    rl_wall_bucket_right.setVisibility(View.VISIBLE);
                    rl_wall_bucket_left.setVisibility(View.GONE);
                    frame_wall_from_place_logo.setVisibility(View.GONE);
                    frame_wall_to_place_logo.setVisibility(View.VISIBLE);

                    // With a logo name, the image and a spinner show until the loader calls back.
                    // A ready bitmap replaces the spinner; a failure shows a background chosen
                    // from the post's creation time, with the place name as text.
                    if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                        txt_wall_to_place_logo.setVisibility(View.GONE);
                        img_wall_to_place_logo.setVisibility(View.VISIBLE);
                        pb_wall_to_place_logo.setVisibility(View.VISIBLE);

                        // The logo URL is built from the creator's token, the logo name and the
                        // destination place id.
                        String placeLogoUrl = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                        MyLog.ShowDebuggerLog("placeLogo To : " + model.getPostId(), placeLogoUrl);
                        GlideUtil.loadBitmapFromPathStates(mContext, placeLogoUrl, R.drawable.draw_lorrenia_placeholder_background, R.drawable.draw_lorrenia_placeholder_background, true, new ImageListener() {
                            @Override
                            public void bitmapReady(Bitmap bitmap) {
                                pb_wall_to_place_logo.setVisibility(View.GONE);
                                img_wall_to_place_logo.setImageBitmap(bitmap);
                            }

                            @Override
                            public void bitmapFailed(GlideException e) {
                                pb_wall_to_place_logo.setVisibility(View.GONE);

                                Drawable id = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                                frame_wall_to_place_logo.setBackground(id);
                                txt_wall_to_place_logo.setText(model.getToPlace());
                                txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                                img_wall_to_place_logo.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // With no logo, the same time-based background and place-name text are
                        // used directly, without a load.
                        Drawable id = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                        frame_wall_to_place_logo.setBackground(id);
                        txt_wall_to_place_logo.setText(model.getToPlace());
                        txt_wall_to_place_logo.setVisibility(View.VISIBLE);
                        img_wall_to_place_logo.setVisibility(View.GONE);
                    }


                } else {
                    rl_wall_bucket_right.setVisibility(View.GONE);
                    rl_wall_bucket_left.setVisibility(View.VISIBLE);
                    frame_wall_from_place_logo.setVisibility(View.VISIBLE);
                    frame_wall_to_place_logo.setVisibility(View.GONE);

                    // Mirrors the destination-logo handling above for the left-side frame, with
                    // its own spinner, image and text views.
                    if (model.getWallPlaceLogo() != null && model.getWallPlaceLogo().length() > 0) {
                        String placeLogoUrl = CommonMethods.getPlaceLogoUrl(model.getPostCreatedToken(), model.getWallPlaceLogo(), model.getToPlaceId());
                        MyLog.ShowDebuggerLog("placeLogo From : " + model.getPostId(), placeLogoUrl);
                        txt_wall_from_place_logo.setVisibility(View.GONE);
                        img_wall_from_place_logo.setVisibility(View.VISIBLE);
                        pb_wall_from_place_logo.setVisibility(View.VISIBLE);

                        GlideUtil.loadBitmapFromPathStates(mContext, placeLogoUrl, R.drawable.draw_lorrenia_placeholder_background, R.drawable.draw_lorrenia_placeholder_background, true, new ImageListener() {
                            @Override
                            public void bitmapReady(Bitmap bitmap) {

                                img_wall_from_place_logo.setImageBitmap(bitmap);
                                pb_wall_from_place_logo.setVisibility(View.GONE);
                            }

                            @Override
                            public void bitmapFailed(GlideException e) {
                                pb_wall_from_place_logo.setVisibility(View.GONE);
                                Drawable id = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                                frame_wall_from_place_logo.setBackground(id);
                                txt_wall_from_place_logo.setText(model.getToPlace());
                                txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                                img_wall_from_place_logo.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        Drawable id = CommonMethods.getTimeSlot(mContext, model.getCreatedDate());
                        frame_wall_from_place_logo.setBackground(id);
                        txt_wall_from_place_logo.setText(model.getToPlace());
                        txt_wall_from_place_logo.setVisibility(View.VISIBLE);
                        img_wall_from_place_logo.setVisibility(View.GONE);
                    }
                }

                // The map image is cached on disk, center-cropped, and shows the same placeholder
                // while loading and on error.
                String placeMap = CommonMethods.getPlaceMapUrl(model.getWallPlaceMap(), model.getToPlaceId());
                MyLog.ShowDebuggerLog("placeMap From : " , placeMap);
                Glide.with(mContext).load(placeMap).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall)).error(mContext.getResources().getDrawable(R.drawable.map_placeholder_wall)).centerCrop().into(img_wall_place_map);

                // The say icon is filled only when this adapter serves the say screen.
                if (PostAdapterClickable.this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                    IMG_homeWall_sayClick.setImageResource(R.drawable.say);

                } else {

                    IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
                }

                BucketListDAO.getInstance(mContext);
                // Both bucket icons are set from the saved bucket list for the post's destination,
                // though only one of them is visible for a given post type.
                if (BucketListDAO.checkPostPlaceIsExistOnBucketList(mContext, model.getToPlaceId())) {
                    img_wall_bucket_left.setImageResource(R.drawable.ic_ok_filled);
                    img_wall_bucket_right.setImageResource(R.drawable.ic_ok_filled);
                } else {
                    img_wall_bucket_left.setImageResource(R.drawable.ic_plus_filled_x);
                    img_wall_bucket_right.setImageResource(R.drawable.ic_plus_filled_x);
                }

                MyLog.ShowDebuggerLog("setItem", " ------------------- END -------------------" + model.getPostId());
            }

        }

        /**
         * Each call builds a new pager adapter with the post type parsed as a number. If that
         * parse fails, or anything else here throws, the pager and tabs are hidden.
         */
        private void setMediaToViewPager(FeedsModel model) {
            try {
                List<AppDataModel> mediaFile = model.getMediaFile();
                if (mediaFile != null && mediaFile.size() > 0) {
                    VP_feeds.setVisibility(View.VISIBLE);
                    VP_feeds.setVisibility(View.VISIBLE);
                    FeedViewPager pagerAdapter = new FeedViewPager(Integer.parseInt(model.getPostType()), mContext, mediaFile, model.getDaysLeft(), model.getLeftMonths(), model.getPostId(), screen);
                    VP_feeds.setAdapter(pagerAdapter);

                    // ViewPager raises any limit below 1 to 1, so neighbouring pages are still
                    // kept.
                    VP_feeds.setOffscreenPageLimit(0);
                    // Passing true makes the tab dots update when the pager adapter's data
                    // changes.
                    tab_layout.setupWithViewPager(VP_feeds, true);
                    // Dots appear only for two or more media items. For example, one image hides
                    // them and three images show three dots.
                    if (mediaFile.size() > 1)
                        tab_layout.setVisibility(View.VISIBLE);
                    else
                        tab_layout.setVisibility(View.GONE);

                } else
                    VP_feeds.setVisibility(View.GONE);
            } catch (Exception ex) {
                VP_feeds.setVisibility(View.GONE);
                tab_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The player is created on the first click of any view, not only the kudos view, and
            // then reused. The field is shared by the whole adapter.
            if (mediaPlayer == null)
                mediaPlayer =MediaPlayer.create(mContext, R.raw.stairs);
            // The current given count is read from the list by adapter position, and addKudo both
            // changes the list entry and redraws this row. The click sound plays afterwards.
            if (v.getId() == R.id.RL_kudos) {
                final String updatedGivenKudos = mapModels.get(getAdapterPosition()).getKudoGiven();
                addKudo(updatedGivenKudos, getAdapterPosition());

                try {
                    // Play sound
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(mContext, R.raw.stairs);
                    }
                    mediaPlayer.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (v.getId() == R.id.rl_wall_bucket_left) {
                // Whether the destination is already a bucket item is checked against the
                // activity's shared bucket list. The icon and the model's bucket status switch to
                // the other state ("1" to add, "0" to remove). The list itself is not changed
                // here; the listener is told about the click.
                if (!HomeSlideActivity.bucketListMasterData.contains(mapModels.get(getAdapterPosition()).getToPlaceId())) {
                    img_wall_bucket_left.setImageResource(R.drawable.ic_ok_filled);
                    mapModels.get(getAdapterPosition()).setPostBucketStatus("1");
                } else {
                    img_wall_bucket_left.setImageResource(R.drawable.ic_plus_filled_x);
                    mapModels.get(getAdapterPosition()).setPostBucketStatus("0");
                }
                MyAnimation.flipBucketCard(mContext,v);
                postAdpaterListner.onItemClick(getAdapterPosition(), v);


            } else if (v.getId() == R.id.rl_wall_bucket_right) {
                // Same toggle for the right-side button, except the alert text is shown in both
                // directions.
                if (!HomeSlideActivity.bucketListMasterData.contains(mapModels.get(getAdapterPosition()).getToPlaceId())) {
                    img_wall_bucket_right.setImageResource(R.drawable.ic_ok_filled);
                    mapModels.get(getAdapterPosition()).setPostBucketStatus("1");
                    txt_wall_bucket_alert_from.setVisibility(View.VISIBLE);
                } else if (HomeSlideActivity.bucketListMasterData.contains(mapModels.get(getAdapterPosition()).getToPlaceId())) {
                    txt_wall_bucket_alert_from.setVisibility(View.VISIBLE);
                    img_wall_bucket_right.setImageResource(R.drawable.ic_plus_filled_x);
                    mapModels.get(getAdapterPosition()).setPostBucketStatus("0");
                }

                MyAnimation.flipBucketCard(mContext,v);
                postAdpaterListner.onItemClick(getAdapterPosition(), v);


            } else if (v.getId() == R.id.RL_shared || v.getId() == R.id.RL_PostContent) {
                // A shared post opens the post list for the original post and its sharer's token.
                // A post that is not shared opens its own id with an empty token.
                if (mapModels.get(getAdapterPosition()).getShareStatus().equalsIgnoreCase("1")) {
                    ActivityUtills.intentPostListActivity((BaseActivity) mContext,mapModels.get(getAdapterPosition()).getSharedParentId(),
                            mapModels.get(getAdapterPosition()).getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(),"Notification");
                } else
                    ActivityUtills.intentPostListActivity((BaseActivity) mContext,mapModels.get(getAdapterPosition()).getPostId(),
                            "", ExPublicEnumVar.ScreenType.notification.toString(),"Notification");

            } else if (v.getId() == R.id.IMG_homeWall_kudos || v.getId() == R.id.TXT_kudos) {
                // Opens the bottom sheet listing who gave kudos, for this post id.
                FragmentManager manager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                CommonMethods.bottomSheetKudosSpreadFragment((BaseActivity) mContext, manager,
                        mapModels.get(getAdapterPosition()).getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
            } else if (v.getId() == R.id.IMG_spread || v.getId() == R.id.TXT_spreads) {
                // Same bottom sheet, in spread mode, listing who shared the post.
                FragmentManager manager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                CommonMethods.bottomSheetKudosSpreadFragment((BaseActivity) mContext, manager,
                        mapModels.get(getAdapterPosition()).getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
            } else if (v.getId() == R.id.img_wall_place_map || v.getId() == R.id.frame_wall_to_place_logo || v.getId() == R.id.frame_wall_from_place_logo) {
                // The "from" extra joins the origin and destination coordinates with "<->". The
                // two place names go in the data extras, and single-top reuses a map screen that
                // is already on top.
                Intent intent = new Intent(mContext, MapsActivity.class);
                intent.putExtra("from",
                        mapModels.get(getAdapterPosition()).getFromLatLong() + "<->" + mapModels.get(getAdapterPosition()).getToLatLong());
                intent.putExtra(ExIntentKeys.INTENT_DATA1, mapModels.get(getAdapterPosition()).getFromPlace());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mapModels.get(getAdapterPosition()).getToPlace());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);

            } else {
                // All other registered views (names, images, menus, say) are handed to the
                // listener with the current adapter position.
                if (postAdpaterListner != null) {
                    int pos = getAdapterPosition();
                    postAdpaterListner.onItemClick(pos, v);
                }
            }
        }


        /**
         * Moves the given count one step through 0, 1, 2, 3 and back to 0, and keeps the total in
         * step. For example, given 2 and total 10 becomes 3 and 11; given 3 and total 11 becomes 0
         * and 8. Given 3 with a total under 3 matches neither case: the model is unchanged and the
         * final fields keep this holder's previous values. Non-numeric strings throw.
         */
        private void addKudo(String updatedGivenKudos, int index) {
            if (mHandler == null) {
                mHandler = new Handler();
                mHandler2 = new Handler();
            }

            int givenKudos = Integer.parseInt(updatedGivenKudos);
            int TotalKudos = Integer.parseInt(mapModels.get(index).getTotalPostKudos());

            if (givenKudos == 3 && TotalKudos >= 3) {
                finalTotalKudos = TotalKudos - 3;
                finalGivenKudos = givenKudos - 3;
                mapModels.get(index).setTotalPostKudos("" + finalTotalKudos);
                mapModels.get(index).setKudoGiven("" + finalGivenKudos);

            } else if (givenKudos < 3) {
                finalTotalKudos = TotalKudos+1;
                finalGivenKudos = givenKudos+1;
                mapModels.get(index).setTotalPostKudos("" + finalTotalKudos);
                mapModels.get(index).setKudoGiven("" + finalGivenKudos);
            }

            // The icons are redrawn from the updated model with the same mapping as setItem, so
            // the row matches the list without a rebind.
            String kudoGiven = mapModels.get(index).getKudoGiven();
            if (kudoGiven != null) {
                if (kudoGiven.equalsIgnoreCase("1")) {

                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);

                } else if (kudoGiven.equalsIgnoreCase("2")) {

                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.filled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);

                } else if (kudoGiven.equalsIgnoreCase("3")) {

                    kudoThree.setImageResource(R.drawable.filled_kudo);
                    kudoTwo.setImageResource(R.drawable.filled_kudo);
                    kudoOne.setImageResource(R.drawable.filled_kudo);

                } else {

                    kudoThree.setImageResource(R.drawable.unfilled_kudo);
                    kudoTwo.setImageResource(R.drawable.unfilled_kudo);
                    kudoOne.setImageResource(R.drawable.unfilled_kudo);
                }

                // The kudos group shows only while the new total is above zero. Showing it also
                // shows the header; hiding it leaves the header for the delayed check to decide.
                if(finalTotalKudos>0){
                    LL_kudo.setVisibility(View.VISIBLE);
                    TXT_kudos.setText("" + finalTotalKudos);
                    RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                }
                else{
                    LL_kudo.setVisibility(View.GONE);
                }
            }

            // A negative total skips the save and drops any pending one through cancelCliks.
            if (finalTotalKudos >= 0) {
                MyLog.ShowDebuggerLog("Kudos Click Time ", MyDateTimeUtils.getCurrentTimeInGMT());
                // Only the last click within the delay is saved and sent to the server
                mHandler.removeCallbacksAndMessages(null);
                // Each click resets the one-second wait. For example, three quick clicks taking
                // the count 0 to 1 to 2 to 3 produce one database write and one request carrying
                // 3.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.ShowDebuggerLog("Kudos API Call Time ", MyDateTimeUtils.getCurrentTimeInGMT());
                        // The local database is updated before the request is sent, so the saved
                        // counts do not depend on the server's reply.
                        BaseActivity.db.updateKudos(mapModels.get(index).getPostId(), "" + finalGivenKudos, "" + finalTotalKudos);
                        ArrayList<RequestModel> m = new ArrayList<>();
                        m.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                        m.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                        m.add(new RequestModel(ExApiKeys.Kudos_Count, "" + finalGivenKudos));
                        m.add(new RequestModel(ExApiKeys.Post_ID, mapModels.get(index).getPostId()));
                        // Shared posts send the sharer's token and the shared parent id as the
                        // reference; other posts send "0" for both.
                        if (mapModels.get(index).getShareStatus().equalsIgnoreCase("1")) {
                            m.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, mapModels.get(index).getSharedToken()));
                            m.add(new RequestModel(ExApiKeys.Shared_Post_ID, mapModels.get(index).getSharedParentId()));
                        } else {
                            m.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, "0"));
                            m.add(new RequestModel(ExApiKeys.Shared_Post_ID, "0"));
                        }
                        vollyRequests.MakeStrRequest(ExApiUrls.Api_AllPostsList, ExApiUrls.addUpdateKudos,
                                m, responceLisnter, CameraActivity.HeaderKey);
                        // The header stays visible for multi-media posts even when every counter
                        // is zero. It is hidden only for a single item or none, with all three
                        // totals at "0". A null media list counts as none.
                        int mediaFileCount = mapModels.get(index).getMediaFile() != null ? mapModels.get(index).getMediaFile().size() : 0;
                        if (mediaFileCount <= 1 &&
                                mapModels.get(index).getTotalPostKudos().equalsIgnoreCase("0") &&
                                mapModels.get(index).getTotalPostSays().equalsIgnoreCase("0") &&
                                mapModels.get(index).getTotalPostShare().equalsIgnoreCase("0")) {
                            RL_homeWall_kudoSaySpread.setVisibility(View.GONE);
                        } else
                            RL_homeWall_kudoSaySpread.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else
                cancelCliks();
        }

        /**
         * Removes any pending save and drops the handler, so the next addKudo creates a new
         * handler pair.
         */
        private void cancelCliks() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;

            }

        }


    }


    /**
     * Receives the position and view of clicks that the holder does not handle itself, and of the
     * bucket toggles after they change the row.
     */
    public interface PostAdapterListener {
        public void onItemClick(int position, View v);
    }


}
