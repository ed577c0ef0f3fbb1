/*
 * Shows a horizontal list of trending videos, and in the background pre-caches the opening bytes
 * of each bound video. For each row, onBindViewHolder colours the header from the model, loads a
 * thumbnail with Glide, and hands cacheVideo to a shared executor. cacheVideo pulls the first part
 * of the wall media URL into the SimpleCache supplied by ExpCacheUtil. Taps reach
 * ViewHolder.onClick, which logs a Firebase event and passes the tapped position to the
 * ResponseListener as a string.
 */
package com.lorrenia.exploremod.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.exploremod.R;
import com.lorrenia.models_module.explore.TrendingVideosModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class TrendingVideosAdapter extends RecyclerView.Adapter<TrendingVideosAdapter.ViewHolder> {


    private Activity mActivity;
    private Context mContext;
    /**
     * The adapter keeps this list reference as passed in. getItemCount and every bind read it by
     * index, so any change to the list needs a RecyclerView notify call before the views will
     * match it.
     */
    private List<TrendingVideosModel> mTrendingVideosList;
    /**
     * Receives item clicks from ViewHolder.onClick.
     */
    private ResponseListener mResponseListener;


    public TrendingVideosAdapter(Activity activity, Context contex, List<TrendingVideosModel> trendingVideosList, ResponseListener responseListener) {
        mActivity = activity;
        mContext = contex;
        mTrendingVideosList = trendingVideosList;
        mResponseListener = responseListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed only so that the layout's own layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_trending_videos_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The colour string comes from the model. A null or unparsable value makes parseColor
        // throw, and the header background is then cleared to transparent.
        try {
            holder.linTrendVideosHdr.setBackgroundColor(Color.parseColor(mTrendingVideosList.get(position).getMedia_BG_Color()));
        } catch (Exception e) {
            holder.linTrendVideosHdr.setBackgroundColor(Color.TRANSPARENT);
        }

        // override(240, 240) makes Glide decode the thumbnail at 240 by 240 pixels instead of at
        // the ImageView's measured size.
        Glide.with(mContext).load(mTrendingVideosList.get(position).getThumb_Media_Path()).apply(new RequestOptions().override(240, 240)).into(holder.iv);

        // Pre-cache the start of the video in the background
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            public void run() {
                try {
                    cacheVideo(mContext, mTrendingVideosList.get(position).getWall_Media_Path());
                } catch (Exception e) {
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView iv;
        public LinearLayout linTrendVideosHdr;

        public ViewHolder(View v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.iv);
            linTrendVideosHdr = (LinearLayout) v.findViewById(R.id.linTrendVideosHdr);
            // The whole item view is the click target, with this holder as its listener.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Exp_Explore_Trending_Videos_Click);
            try {
                // The position is sent as a string; for example, tapping the third item sends "2".
                // If the holder is no longer bound, getAdapterPosition returns -1 and "-1" is
                // sent.
                mResponseListener.getResponse("" + getAdapterPosition(), "Trending_Videos_Item_Click");
            } catch (Exception e) {
            }
        }
    }


    /**
     * Fetches at most the first 512 * 1000 = 512,000 bytes of the video at URL into the shared
     * SimpleCache. It reads through a CacheDataSource, so spans that are already cached are not
     * downloaded again, and it blocks until it finishes or fails.
     */
    public static void cacheVideo(final Context context, final String URL) {
        DataSpec dataSpec = new DataSpec(Uri.parse(URL), 0,
                512 * 1000, URL);

        SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(context);

        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.app_name)), bandwidthMeter);

        // The cache key is the DataSpec key, which was set to the URL string above, so cache
        // entries are keyed by the exact URL text.
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory() {
            @Override
            public String buildCacheKey(DataSpec dataSpec) {
                return dataSpec.key;
            }
        };

        try {
            // The 128 * 1024 = 131,072-byte array is the copy buffer. The progress listener does
            // nothing, and any network or cache exception is ignored.
            CacheUtil.cache(dataSpec, simpleCache, cacheKeyFactory, new CacheDataSource(simpleCache, defaultDataSourceFactory.createDataSource()),
                    new byte[128 * 1024], null,
                    0, new CacheUtil.ProgressListener() {
                        @Override
                        public void onProgress(long requestLength, long bytesCached,
                                               long newBytesCached) {
                        }
                    }, null, false);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return mTrendingVideosList.size();
    }


}
