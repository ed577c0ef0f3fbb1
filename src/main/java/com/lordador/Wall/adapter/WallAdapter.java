/*
 * Turns a list of feed posts into a scrolling wall, one row per FeedsModel. getItemViewType reads
 * each post's type string, whether it has media files and whether its text is empty, and picks one
 * of the integer view types. onCreateViewHolder inflates the layout and holder for that type.
 * onBindViewHolder then picks a branch by the holder's class and passes the activity, the model,
 * the screen name, the current listener and the fragment manager to that holder. The adapter
 * stores the caller's list itself rather than a copy, so any change to it must be followed by a
 * notify call before the next layout.
 */
package com.lordador.Wall.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.Adapters.MyViewHolder.NoMoreDataViewHolder;
import com.lordador.Adapters.MyViewHolder.ProgressbarViewHolder;
import com.lordador.Adapters.MyViewHolder.WallSuggestedFriendsViewHolder;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Wall.viewholder.ExplurgeInHolder;
import com.lordador.Wall.viewholder.ExplurgeInSayHolder;
import com.lordador.Wall.viewholder.ExplurgeInSayMediaHolder;
import com.lordador.Wall.viewholder.LorreniaInMediaHolder;
import com.lordador.Wall.viewholder.MediaHolder;
import com.lordador.Wall.viewholder.SayMediaHolder;
import com.lordador.Wall.viewholder.SayViewHolder;
import com.lordador.Wall.viewholder.SpreadMediaHolder;
import com.lordador.Wall.viewholder.TravellingToHolder;
import com.lordador.Wall.viewholder.TravellingToMediaHolder;
import com.lordador.Wall.viewholder.TravellingToSayHolder;
import com.lordador.Wall.viewholder.TravellingToSayMediaHolder;
import com.lordador.Wall.viewholder.WillExplurgeHolder;
import com.lordador.Wall.viewholder.WillExplurgeMediaHolder;
import com.lordador.Wall.viewholder.WillExplurgeSayHolder;
import com.lordador.Wall.viewholder.WillExplurgeSayMediaHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders report user actions on a row through WallAdapterListener, which is passed to them at
 * bind time.
 */
public class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type codes must all differ, because RecyclerView pools recycled holders by this
     * value. Placeholder rows use 0 and the 90s, and post layouts use 50 to 66.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_SAY = 50;
    private final int TYPE_SAY_MEDIA = 51;
    private final int TYPE_MEDIA = 52;
    private final int TYPE_EXPLURGE_IN = 53;
    private final int TYPE_EXPLURGE_IN_SAY = 54;
    private final int TYPE_EXPLURGE_IN_MEDIA = 55;
    private final int TYPE_EXPLURGE_IN_SAY_MEDIA = 56;
    private final int TYPE_TRAVELLING_TO = 57;
    private final int TYPE_TRAVELLING_TO_MEDIA = 58;
    private final int TYPE_TRAVELLING_TO_SAY_MEDIA = 59;
    private final int TYPE_TRAVELLING_TO_SAY = 60;
    private final int TYPE_WILL_EXPLURGE = 61;
    private final int TYPE_WILL_EXPLURGE_MEDIA = 62;
    private final int TYPE_WILL_EXPLURGE_SAY_MEDIA = 63;
    private final int TYPE_WILL_EXPLURGE_SAY = 64;
    private final int TYPE_SPREAD_MEDIA = 65;
    private final int TYPE_SPREAD_MEDIA_SAY = 66;
    private final int TYPE_SUGEESTED_FRIENDS = 90;
    private final int TYPE_NO_MORE_POST_AVAILABLE = 91;
    private final int TYPE_NETWORK_ERROR = 92;
    /**
     * The caller's list, shared by reference and public. Rows are read by index on every bind and
     * every id or type lookup.
     */
    public ArrayList<FeedsModel> mItems;
    /**
     * Passed to every post holder and to the suggested-friends holder when a row is bound.
     */
    private Activity activity;
    /**
     * Passed unchanged to the post holders at bind time.
     */
    private String screen;
    private int CACHED_VIEWS = 5;
    private AsyncLayoutInflater asyncLayoutInflater;
    private WallAdapterListener wallAdapterListener;
    /**
     * Passed to every post holder on bind. It is not used to add fragments here.
     */
    FragmentManager fragmentManager;

    /**
     * Only stores its arguments and builds the async inflater. No rows are inflated or bound until
     * the RecyclerView asks for them.
     */
    public WallAdapter(Activity activity, ArrayList<FeedsModel> items, String screen, FragmentManager fragmentManager) {
        this.mItems = items;
        this.activity = activity;
        this.screen = screen;
        asyncLayoutInflater = new AsyncLayoutInflater(activity);
        this.fragmentManager = fragmentManager;
    }

    // Rows that are not real posts get fixed negative ids.
    @Override
    public long getItemId(int position) {
        // The checks run in this order: null model, suggested-friends flag, no-more-posts flag,
        // empty post id. A null row gives -1 even if other flags would apply, and a
        // suggested-friends row gives -2 even if it also has a post id.
        FeedsModel model = mItems.get(position);
        if (model == null)
            return -1;
        if (model.getIsShowSuggestedFriend())
            return -2;
        if (model.isNoMorePostAvailable())
            return -3;
        if (TextUtils.isEmpty(model.getPostId()))
            return -4;
        // Every remaining row must have a post id that parses as a decimal long. For example,
        // "1234" gives 1234, while a non-numeric id throws NumberFormatException, which this
        // method does not catch.
        return Long.valueOf(model.getPostId());
    }

    @Override
    public int getItemViewType(int position) {
        // An index out of range, or a null model (which throws when getPostType is called), lands
        // in the catch below. The row is then shown as a loading spinner instead of crashing the
        // list.
        try {
            FeedsModel model = mItems.get(position);
            String type = model.getPostType();
            // The post type string is tested before the suggested-friends and no-more-posts flags.
            // A model that has a known post type is drawn as that post even if one of those flags
            // is set.
            if (type != null && type.equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                return TYPE_SAY;
            }
            // Image posts check only whether the text is empty; the media list is not read. Empty
            // text gives TYPE_MEDIA, and any text gives TYPE_SAY_MEDIA.
            if (type != null && type.equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                if (TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_MEDIA;
                }
                return TYPE_SAY_MEDIA;
            }
            if (type != null && type.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                List<AppDataModel> media = model.getMediaFile();
                // The check-in, travelling and will-go branches share one rule: media plus text
                // gives the say-media type, media alone gives the media type, text alone gives the
                // say type, and neither gives the plain type. A null media list counts as no
                // media.
                if (media != null && media.size() > 0 && !TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_EXPLURGE_IN_SAY_MEDIA;
                }
                if (media != null && media.size() > 0) {
                    return TYPE_EXPLURGE_IN_MEDIA;
                }
                if (TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_EXPLURGE_IN;
                }
                return TYPE_EXPLURGE_IN_SAY;
            }
            if (type != null && type.equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                List<AppDataModel> media = model.getMediaFile();
                // For example, a travelling post with two media files and empty text fails this
                // test, then passes the next one and gets TYPE_TRAVELLING_TO_MEDIA.
                if (media != null && media.size() > 0 && !TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_TRAVELLING_TO_SAY_MEDIA;
                }
                if (media != null && media.size() > 0) {
                    return TYPE_TRAVELLING_TO_MEDIA;
                }
                if (TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_TRAVELLING_TO;
                }
                return TYPE_TRAVELLING_TO_SAY;
            }
            if (type != null && type.equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                List<AppDataModel> media = model.getMediaFile();
                if (media != null && media.size() > 0 && !TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_WILL_EXPLURGE_SAY_MEDIA;
                }
                if (media != null && media.size() > 0) {
                    return TYPE_WILL_EXPLURGE_MEDIA;
                }
                if (TextUtils.isEmpty(model.getPostText())) {
                    return TYPE_WILL_EXPLURGE;
                }
                return TYPE_WILL_EXPLURGE_SAY;
            }
            if (type != null && type.equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                // Shared posts always map to TYPE_SPREAD_MEDIA, whatever their text or media.
                return TYPE_SPREAD_MEDIA;
            }
            if (model.getIsShowSuggestedFriend())
                return TYPE_SUGEESTED_FRIENDS;
            if (model.isNoMorePostAvailable())
                return TYPE_NO_MORE_POST_AVAILABLE;
            // A row with an unmatched or null post type and neither flag set is drawn as the
            // progress spinner. This is how the loading row at the end of the list is shown.
            return TYPE_LOADING;
        } catch (Exception e) {
            // Only the position is logged; the exception is dropped and the method falls through
            // to TYPE_LOADING.
            MyLog.ShowELog("exception pos", "" + position);
        }
        return TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, because RecyclerView attaches the returned
        // item view to the parent itself.
        if (viewType == TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressbarViewHolder(v);
        } else if (viewType == TYPE_SAY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_say, parent, false);
            return new SayViewHolder(v);
        } else if (viewType == TYPE_SAY_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_say_media, parent, false);
            return new SayMediaHolder(v);
        } else if (viewType == TYPE_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_media, parent, false);
            return new MediaHolder(v);
        } else if (viewType == TYPE_EXPLURGE_IN) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_explurge_in, parent, false);
            return new ExplurgeInHolder(v);
        } else if (viewType == TYPE_EXPLURGE_IN_SAY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_explurge_in_say, parent, false);
            return new ExplurgeInSayHolder(v);
        } else if (viewType == TYPE_EXPLURGE_IN_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_explurge_in_media, parent, false);
            // The check-in-with-media type is paired with LorreniaInMediaHolder. onBindViewHolder
            // needs a branch for that same class, or the row would be left unbound.
            return new LorreniaInMediaHolder(v);
        } else if (viewType == TYPE_EXPLURGE_IN_SAY_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_explurge_in_say_media, parent, false);
            return new ExplurgeInSayMediaHolder(v);
        } else if (viewType == TYPE_TRAVELLING_TO) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_travelling_to, parent, false);
            return new TravellingToHolder(v);
        } else if (viewType == TYPE_TRAVELLING_TO_SAY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_travelling_to_say, parent, false);
            return new TravellingToSayHolder(v);
        } else if (viewType == TYPE_TRAVELLING_TO_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_travelling_to_media, parent, false);
            return new TravellingToMediaHolder(v);
        } else if (viewType == TYPE_TRAVELLING_TO_SAY_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_travelling_to_say_media, parent, false);
            return new TravellingToSayMediaHolder(v);
        } else if (viewType == TYPE_WILL_EXPLURGE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_will_explurge, parent, false);
            return new WillExplurgeHolder(v);
        } else if (viewType == TYPE_WILL_EXPLURGE_SAY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_will_explurge_say, parent, false);
            return new WillExplurgeSayHolder(v);
        } else if (viewType == TYPE_WILL_EXPLURGE_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_will_explurge_media, parent, false);
            return new WillExplurgeMediaHolder(v);
        } else if (viewType == TYPE_WILL_EXPLURGE_SAY_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_will_explurge_say_media, parent, false);
            return new WillExplurgeSayMediaHolder(v);
        } else if (viewType == TYPE_SPREAD_MEDIA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_spread_media, parent, false);
            return new SpreadMediaHolder(v);
        } else if (viewType == TYPE_SUGEESTED_FRIENDS) {
            // The suggested-friends row inflates a frame layout, and its content is filled in by
            // setSuggestedItem during binding.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_framelayout, parent, false);
            return new WallSuggestedFriendsViewHolder(v);
        } else if (viewType == TYPE_NO_MORE_POST_AVAILABLE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_more_lorrenia, parent, false);
            // The end-of-feed message is read from the shared resources module when the holder is
            // created. onBindViewHolder has no branch for this holder, so nothing else is set on
            // it.
            return new NoMoreDataViewHolder(v, parent.getContext().getResources()
                    .getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        } else {
            // Any view type value not matched above falls back to the plain say layout and
            // SayViewHolder.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_type_say, parent, false);
            return new SayViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model is read before the holder's class is checked, so the position must be within
        // the list even for spinner rows.
        FeedsModel model = mItems.get(position);
        // The branch is chosen by the holder's Java class, not by the view type, so every holder
        // class created above needs its own instanceof test here. If one holder class extended
        // another, the first matching test in this order would take the row.
        if (holder instanceof ProgressbarViewHolder) {
            ((ProgressbarViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof SayViewHolder) {
            SayViewHolder mHolder = (SayViewHolder) holder;
            // The listener passed here is whatever was last set, or null if setWallAdapterListener
            // has not been called yet.
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof SayMediaHolder) {
            SayMediaHolder mHolder = (SayMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof MediaHolder) {
            MediaHolder mHolder = (MediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof ExplurgeInHolder) {
            ExplurgeInHolder mHolder = (ExplurgeInHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof ExplurgeInSayHolder) {
            ExplurgeInSayHolder mHolder = (ExplurgeInSayHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof LorreniaInMediaHolder) {
            LorreniaInMediaHolder mHolder = (LorreniaInMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof ExplurgeInSayMediaHolder) {
            ExplurgeInSayMediaHolder mHolder = (ExplurgeInSayMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof TravellingToHolder) {
            TravellingToHolder mHolder = (TravellingToHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof TravellingToSayHolder) {
            TravellingToSayHolder mHolder = (TravellingToSayHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof TravellingToMediaHolder) {
            TravellingToMediaHolder mHolder = (TravellingToMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof TravellingToSayMediaHolder) {
            TravellingToSayMediaHolder mHolder = (TravellingToSayMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof WillExplurgeHolder) {
            WillExplurgeHolder mHolder = (WillExplurgeHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof WillExplurgeSayHolder) {
            WillExplurgeSayHolder mHolder = (WillExplurgeSayHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof WillExplurgeMediaHolder) {
            WillExplurgeMediaHolder mHolder = (WillExplurgeMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof WillExplurgeSayMediaHolder) {
            WillExplurgeSayMediaHolder mHolder = (WillExplurgeSayMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof SpreadMediaHolder) {
            SpreadMediaHolder mHolder = (SpreadMediaHolder) holder;
            mHolder.setView(activity, model, screen, wallAdapterListener, fragmentManager);
        } else if (holder instanceof WallSuggestedFriendsViewHolder) {
            WallSuggestedFriendsViewHolder mHolder = (WallSuggestedFriendsViewHolder) holder;
            // Suggested-friends rows get only the activity and model, with no listener, screen or
            // fragment manager.
            mHolder.setSuggestedItem(activity, model);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry of the shared list, including spinner, suggested-friends and
        // end-of-feed rows.
        return mItems.size();
    }

    /**
     * The listener is read when each row is bound, so it reaches rows bound after this call. It
     * should be set before the first layout if every row is to get it.
     */
    public void setWallAdapterListener(WallAdapterListener wallAdapterListener) {
        this.wallAdapterListener = wallAdapterListener;
    }

    /**
     * These are callbacks from the post holders back to the screen that owns the adapter. Most of
     * them pass the row's model and its position so the caller can update or remove the entry in
     * the shared list.
     */
    public interface WallAdapterListener {

        void sayClick(FeedsModel model, int position);

        void postRemoveClick(FeedsModel model, int position);

        void postEditClick(FeedsModel model, int position);

        void spreadEditClick(FeedsModel model, int position);

        void postUserFollowClick(FeedsModel model, int position);

        void postUserUnFollowClick(FeedsModel model, int position);

        void spreadinfoClick(FeedsModel model, int position);

        void spreadForTwitterClick(FeedsModel model, int position);

        void spreadForFacebookClick(FeedsModel model, int position);

        void spreadClick(FeedsModel model, int position);

        void rightBucketClick(FeedsModel model, int position);

        void leftBucketClick(FeedsModel model, int position);

        /**
         * Unlike the other callbacks, this one receives the post and user ids, a list of request
         * models and the screen name instead of the model and its position.
         */
        void kudosClick(String postId, String userId, ArrayList<RequestModel> requestModels, String screen);

        void infoClick(FeedsModel model, int position);

        void reportClick(FeedsModel model, int position);

        /**
         * Like removal, hiding passes the position, which the caller needs in order to take the
         * row out of the shared list and notify the adapter.
         */
        void hideClick(FeedsModel model, int position);
    }
}
