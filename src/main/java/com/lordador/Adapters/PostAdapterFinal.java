/*
 * Feeds a RecyclerView from a list of FeedsModel and shows each item as one of six row kinds: an
 * end-of-feed message, a loading spinner for a null entry, a suggested-friends row, a "say" post,
 * a post without media, or a post with media. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. The three post holders
 * are filled 200 ms later through a Handler, and each delayed task first checks that the holder
 * still shows the same position. The constructor keeps a reference to the caller's list, so
 * callers change that list and then notify the adapter.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.MyViewHolder.NoMoreDataViewHolder;
import com.lordador.Adapters.MyViewHolder.ProgressbarViewHolder;
import com.lordador.Adapters.MyViewHolder.WallSayViewHolder;
import com.lordador.Adapters.MyViewHolder.WallSuggestedFriendsViewHolder;
import com.lordador.Adapters.MyViewHolder.WallWithMediaViewHolder;
import com.lordador.Adapters.MyViewHolder.WallWithoutMediaViewHolder;
import com.lordador.Logs.MyLog;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.VollyRequests;

import java.util.List;

public class PostAdapterFinal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecycleListener clicklistener = null;
    /**
     * Passed to the holders for posts without media and for say posts when they are created.
     */
    private String screen = "";
    private List<FeedsModel> feedsModel;
    Context mContext;
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; they only need to be
     * distinct from each other.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    private final int VIEW_TYPE_SUGGESTED_FRIEND = 3;
    private final int VIEW_TYPE_ITEM_WITHOUT_MEDIA = 4;
    private final int VIEW_TYPE_ITEM_SAY = 5;
    private final int VIEW_TYPE_NO_MORE_POST_AVAILABLE = 6;


    /**
     * The listener stored here is handed to every post holder's setItem, so it must be set before
     * rows are bound to reach them.
     */
    public interface PostAdapterListener {public void onItemClick(int position,View view);}
    public void onAdapterItemClickListener(PostAdapterListener listener) {this.postAdpaterListner =listener;}
    public PostAdapterListener postAdpaterListner;

    public PostAdapterFinal(List<FeedsModel> feedsModel, Context mContext, String screen, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.feedsModel = feedsModel;
        this.screen = screen;
    }

    @Override
    public int getItemViewType(int position) {
        // The end-of-feed check comes first and is wrapped in try, because a null entry throws
        // here; the catch leaves the flag false so the null check below returns the loading type.
        boolean isNoMorePostAvailable = false;
        try {
            isNoMorePostAvailable = feedsModel.get(position).isNoMorePostAvailable();}
        catch (Exception e){}
        if (isNoMorePostAvailable)
        {return VIEW_TYPE_NO_MORE_POST_AVAILABLE;}
        else if (feedsModel.get(position) == null) { return VIEW_TYPE_LOADING; }
        else if (feedsModel.get(position).getIsShowSuggestedFriend()) { return VIEW_TYPE_SUGGESTED_FRIEND; }
        else if (feedsModel.get(position).getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) { return VIEW_TYPE_ITEM_SAY; }
        else if (feedsModel.get(position).getMediCount() <= 0){ return VIEW_TYPE_ITEM_WITHOUT_MEDIA;}
        else { return VIEW_TYPE_ITEM; }
    }

    @Override
    public long getItemId(int position) {
        FeedsModel feedsModell = feedsModel.get(position);
        long lg = 0;
        try {
            // Integer.parseInt throws on a null entry, a null id, text, or a number outside int
            // range; each of these leaves lg at 0. For example, id "123" gives 123, and id "abc"
            // at position 5 gives 5.
            lg = Integer.parseInt(feedsModell.getPostId());
        } catch (Exception e) {
        }
        // Fall back to the position when the post id is missing, zero or not numeric
        if (lg == 0) {
            lg = lg + position;
        }
        return lg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view1 ;
        if (viewType == VIEW_TYPE_LOADING) {
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            viewHolder = new ProgressbarViewHolder(view1);
        } else if (viewType == VIEW_TYPE_SUGGESTED_FRIEND) {
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_framelayout, parent, false);
            viewHolder = new WallSuggestedFriendsViewHolder(view1);
        } else if (viewType == VIEW_TYPE_NO_MORE_POST_AVAILABLE) {
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_more_lorrenia, parent, false);
            viewHolder = new NoMoreDataViewHolder(view1,mContext.getResources().getString
                    (R.string.no_more_lorrenia_available));
        }else if (viewType == VIEW_TYPE_ITEM_WITHOUT_MEDIA){
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_post_wall_for_narmal, parent, false);
            viewHolder = new WallWithoutMediaViewHolder(view1,screen);
        }else if (viewType == VIEW_TYPE_ITEM_SAY){
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_post_wall_for_say, parent, false);
            viewHolder = new WallSayViewHolder(view1,screen);
        }else {
            // Reached for VIEW_TYPE_ITEM and for any other code.
            view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_post_wall_for_image, parent, false);
            viewHolder = new WallWithMediaViewHolder( view1);
        }

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WallWithMediaViewHolder) {

            try {
                if (feedsModel != null && position <= feedsModel.size()) {
                    // A Handler created without a Looper posts to the current thread's Looper, and
                    // binding runs on the UI thread, so setItem also runs there after the 200 ms
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Within the delay, RecyclerView may recycle this holder for another
                            // row; returning here keeps the old post's data out of the reused
                            // view.
                            if (holder.getAdapterPosition() != position) return;
                            try {
                                ((WallWithMediaViewHolder) holder).setItem(mContext, feedsModel.get(position),postAdpaterListner);
                            }catch (Exception e){
                                MyLog.ShowELog("PostAdapterFinal", String.valueOf(e));
                            }

                        }
                    }, 200);
                }
            } catch (Exception e) {
            }
        } else if(holder instanceof WallWithoutMediaViewHolder){
            try {
            if (feedsModel.get(position) != null && position <= feedsModel.size()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list may have shrunk during the delay, so the index is checked again
                        // before get.
                        if (position >= feedsModel.size()) return;
                        if (holder.getAdapterPosition() != position) return;
                        ((WallWithoutMediaViewHolder) holder).setItem(mContext, feedsModel.get(position),postAdpaterListner);
                    }
                }, 200);
            }
        }catch (Exception e) {
        }
        }
        else if (holder instanceof WallSayViewHolder) {
            try {
                if (feedsModel != null && position <= feedsModel.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position >= feedsModel.size()) return;
                            if (holder.getAdapterPosition() != position) return;
                            ((WallSayViewHolder) holder).setItem(mContext, feedsModel.get(position),postAdpaterListner);
                        }
                    }, 200);
                }
            } catch (Exception e) {
            }
        }
        else if (holder instanceof ProgressbarViewHolder) {
            ((ProgressbarViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof WallSuggestedFriendsViewHolder) {
            try {
                // Suggested-friend rows are filled at once, not through the delayed Handler.
                if (feedsModel != null && position <= feedsModel.size()) {
                    ((WallSuggestedFriendsViewHolder) holder).setSuggestedItem(mContext, feedsModel.get(position));
                }
            } catch (Exception e) {
            }

        }
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    public void setClickListener(RecycleListener itemClickListener) {
        this.clicklistener = itemClickListener;
    }

    /**
     * A reply to Api_PostShare shows a toast, and a reply to Api_AddUpdateKudos does nothing. Any
     * error reply closes the progress dialog shared through BaseActivity.myDialog and logs the
     * reply data.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String data, String servername) {
            if (servername.equalsIgnoreCase(ExApiUrls.Api_AddUpdateKudos)) {
            } else if (servername.equalsIgnoreCase(ExApiUrls.Api_PostShare)) {
                ExToast.showToast(mContext,"Post Has been Shared");
            }
        }
        @Override
        public void getResponseError(String data, String servername) {
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", data);
        }
    };
    private VollyRequests vollyRequests = new VollyRequests();
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than throwing.
        return (feedsModel == null) ? 0 : feedsModel.size();
    }
}
