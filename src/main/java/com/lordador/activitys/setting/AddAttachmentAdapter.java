/*
 * Shows a caller-owned list of attachment models as fixed-size thumbnails in a RecyclerView and
 * reports taps back by adapter position. The adapter holds the very list it was given, so the
 * owner changes that list and then notifies the adapter; nothing here edits the list. Taps do
 * nothing until a listener is set.
 */
package com.lordador.activitys.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.models_module.AppDataModel;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

/**
 * The attachments of the verify account form (AppDataModel name = the file path): a thumbnail
 * each; tapping one hands its position to the listener, which removes it.
 */
public class AddAttachmentAdapter extends RecyclerView.Adapter<AddAttachmentAdapter.AttachmentViewHolder> {

    /**
     * The caller's own list is stored as given, so entries the owner removes or adds show up here
     * after a notify call.
     */
    private final List<AppDataModel> mItems;
    private final Context mContext;
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    public AddAttachmentAdapter(List<AppDataModel> items, Context context) {
        this.mItems = items;
        this.mContext = context;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener itemClickListener) {
        this.myAdaptorItemClickListener = itemClickListener;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_doc, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Cell size is fixed at 70 by 60 dp and converted to pixels by the screen density; at
        // density 2.0 that is 140 by 120 px.
        params.width = (int) (70 * parent.getResources().getDisplayMetrics().density);
        params.height = (int) (60 * parent.getResources().getDisplayMetrics().density);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        // The model's name is loaded as the image source and decoded at most 120 by 120 px;
        // anything that can't be loaded as an image shows the error drawable instead.
        Glide.with(mContext).load(mItems.get(position).getName())
                .apply(new RequestOptions().override(120, 120).error(R.drawable.ic_bs_pdf)).into(holder.imgAttachment);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAttachment;

        AttachmentViewHolder(View view) {
            super(view);
            imgAttachment = view.findViewById(R.id.img_attachment);
            View.OnClickListener remove = v -> {
                // The position is read at tap time rather than when the holder is made, because
                // holders are reused and shift when items are removed; NO_POSITION during a
                // pending layout change is ignored.
                int position = getAdapterPosition();
                if (myAdaptorItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    myAdaptorItemClickListener.onItemClickListener(position, v);
                }
            };
            view.setOnClickListener(remove);
            // The close icon and the whole cell share one handler, so both report the same
            // position.
            view.findViewById(R.id.IMG_close).setOnClickListener(remove);
        }
    }
}
