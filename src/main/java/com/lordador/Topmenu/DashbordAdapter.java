/*
 * Binds a list of DashboardResponse rows to grid items, each showing a count, a text and an image
 * that Glide loads from the API base URL plus the row's image path. The adapter holds the caller's
 * list by reference, so the owner can clear and refill it and then call notifyDataSetChanged to
 * refresh. Null entries report their own view type, but every view type is inflated from the same
 * layout and bound by the same holder.
 */
package com.lordador.Topmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;

import java.util.List;

public class DashbordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<DashboardResponse> mFilteredList;
    private RecycleListener clicklistener = null;
    public int size = 8;
    /**
     * Type codes returned by getItemViewType: 1 for a real row, 0 for a null entry.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;


    public DashbordAdapter(List<DashboardResponse> mFilteredList, Context contextt) {
        this.context = contextt;
        this.mFilteredList = mFilteredList;

    }

    @Override
    public int getItemViewType(int position) {
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // viewType is not used, so a null entry gets the same profile layout; the holder keeps the
        // adapter's context for Glide.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_profile, parent, false);
        return new DashbordViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        DashboardResponse model = mFilteredList.get(position);
        // Exceptions while binding are logged rather than crashing the list, for example a null
        // entry reaching setItem.
        try {
            if (mFilteredList.size() > position) {
                ((DashbordViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    public class DashbordViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        public TextView txtValue, txtCount;
        public ImageView ImageIcon;

        public DashbordViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            txtValue = itemView.findViewById(R.id.lbl_dashbord_noti_text);

            txtCount = itemView.findViewById(R.id.lbl_dashbord_noti_count);

            ImageIcon = itemView.findViewById(R.id.img_dashbord_noti_icon);

        }

        public void setItem(DashboardResponse item) {
            // Holders are reused across positions, so all three views are set on every bind to
            // replace the previous row's values.
            txtCount.setText(item.getCount());
            txtValue.setText(item.getText());

            // default_img shows while the image loads and again if the request fails, so a
            // recycled icon shows the default rather than an older image.
            Glide.with(context)
                    .load(ExApiUrls.BaseUrl + item.getImage()
                    )
                    .placeholder(context.getResources().getDrawable(R.drawable.default_img))
                    .error(context.getResources().getDrawable(R.drawable.default_img))
                    .into(ImageIcon);
        }

    }

}
