/*
 * Displays a list of media URIs as image cells, each labelled with the total number of items.
 * Every position gets the same view type, so one layout is inflated for all cells.
 * onBindViewHolder passes the URI at a position to the holder's setItem, which picks how to load
 * the image. Static map URLs and local files go through GlideUtil as file paths. In post edit
 * mode, a URI containing the API base URL is fetched by Glide from the network. Cell clicks go to
 * the listener set with setOnAdaptorItemClickListener, together with the adapter position.
 */
package com.lordador.pickimage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.GlideUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class StackRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, so later changes to it show only after a notify call.
     */
    ArrayList<Uri> arrayList;
    /**
     * Receives clicks from the cells of this adapter instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;
    private RecycleListener clicklistener = null;
    int count = 0;
    Context mContext;

    public StackRecyclerViewAdapter(Context mContext, ArrayList<Uri> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter returns 0 for every position, so all cells share one view type and
        // layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stackview, parent, false);
        RecyclerViewHolder holderSearch = new RecyclerViewHolder(mContext, layoutView);
        return holderSearch;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderSearch, int position) {
        if (holderSearch instanceof RecyclerViewHolder) {
            try {
                // A position at or beyond the list size is skipped; any exception thrown while
                // binding is printed and that bind is abandoned.
                if (arrayList.size() > position) {
                    ((RecyclerViewHolder) holderSearch).setItem(arrayList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imageView;
        TextView textView;

        public RecyclerViewHolder(Context context, View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_stack_image);
            textView = (TextView) itemView.findViewById(R.id.item_stack_txt);

            // Only the click listener is registered on the item view, so onLongClick is not
            // reached through this registration.
            itemView.setOnClickListener(this);
        }

        public void setItem(Uri resourcesDrawable) {
            String temp_mediamUrl = "";
            // Reads the item again by adapter position rather than using the argument; if the
            // holder has no position, get throws and the catch in onBindViewHolder absorbs it.
            temp_mediamUrl = arrayList.get(getAdapterPosition()).toString();

            if (temp_mediamUrl.contains("maps.googleapis.com/maps/api/staticmap")) {
                File path = new File(temp_mediamUrl);
                GlideUtil.loadBitmapFromPathStates(mContext, path, R.drawable.default_img, imageView);
            } else if (BaseActivity.mySession.readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase(SessionKeys.POST_IN_EDIT)) {
                // While editing a post, media already uploaded to the server is loaded from its URL
                temp_mediamUrl = "";
                temp_mediamUrl = arrayList.get(getAdapterPosition()).toString();
                // Only URLs containing the server base URL are loaded from the network; any other
                // entry is treated as a local file path.
                if (temp_mediamUrl.contains(ExApiUrls.BaseUrl)) {
                    Glide.with(mContext)
                            .load(temp_mediamUrl)
                            .centerCrop()
                            .placeholder(mContext.getResources().getDrawable(R.drawable.default_img)).fitCenter()
                            .into(imageView);
                } else {
                    File path = new File(arrayList.get(getAdapterPosition()).toString());
                    GlideUtil.loadBitmapFromPathStates(mContext, path, R.drawable.default_img, imageView);
                }
            } else {
                File path = new File(resourcesDrawable.getPath());
                GlideUtil.loadBitmapFromPathStates(mContext, path, R.drawable.default_img, imageView);
            }
            // Every cell shows the list size rather than its own index, so a three-item list
            // labels each cell "3".
            textView.setText("" + arrayList.size());


        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position is passed unchecked and can be RecyclerView.NO_POSITION while the
                // cell is being removed.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (myAdaptorItemClickListener != null) {
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
