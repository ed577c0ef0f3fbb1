/*
 * A RecyclerView adapter for a grid of gallery media tiles that tracks which tiles the user has
 * picked and in what order. The constructor seeds its counters from previously saved uploads. Each
 * bind draws a tile's pick number, checkmark, a badge for non-image paths and a thumbnail. A tap
 * toggles the pick: it updates this adapter's selectedList, the shared static
 * HomeSlideActivity.mSelectedImageStackList and the label, and sends a local broadcast with the
 * path and new state. Removing a pick renumbers the picks ranked after it, and adding one is
 * refused once the shared list reaches HomeSlideActivity.maxImageOnWallLimit.
 */
package com.lordador.pickimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Models.UploadImageModel;
import com.lordador.Utils.GlideUtil;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryVideoAdapterPicker extends RecyclerView.Adapter<GalleryVideoAdapterPicker.ViewHolder> {

    private Context context;
    /**
     * Label owned by the caller; every tap rewrites its text even though the constructor hides it.
     */
    private TextView TXT_selected;
    /**
     * Running total for the label: it starts at the number of saved uploads that are not
     * static-map entries, then moves by one per tap.
     */
    private int selectedImage = 0;
    /**
     * Static, so one listener is shared by every instance of this adapter; when non-null it hears
     * of each tile tap before the pick state changes.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;

    public GalleryVideoAdapterPicker(
            List<GalleryModel> galleryModels,
            Context context, TextView TXT_selected, List<UploadImageModel> listTemp) {

        this.context = context;
        this.galleryModels = galleryModels;
        this.TXT_selected = TXT_selected;
        count = 0;
        selectedImage = 0;
        // Example: three saved entries, one static-map URL and two mp4 paths, give count = 2,
        // selectedImage = 2 and two URIs in selectedList.
        for (int i = 0, size = listTemp.size(); i < size; i++) {
            if (!(listTemp.get(i).getImage().toString().contains("/maps/api/staticmap"))) {
                count++;
                selectedImage++;
            }
            // Saved mp4 paths are pre-added so that a later count = selectedList.size() numbers
            // new picks after them.
            if(listTemp.get(i).getImage().contains("mp4")){
                selectedList.add(Uri.parse(listTemp.get(i).getImage()));
            }
        }

        this.TXT_selected.setText("" + selectedImage + " Media selected");

        this.TXT_selected.setVisibility(View.GONE);


    }

    /**
     * Read only by ViewHolder.onClick, which forwards a tap only when this is non-null.
     */
    private RecycleListener clicklistener = null;
    public List<GalleryModel> galleryModels;
    /**
     * URIs in the order they were picked; its size is the base for the next pick number.
     */
    public List<Uri> selectedList = new ArrayList<>();
    /**
     * Scratch counter; each tap first resets it from selectedList.size().
     */
    int count = 0;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A select count of 0 means unpicked; otherwise it is the tile's 1-based pick number.
        if (galleryModels.get(position).getSelectCount() == 0) {
            holder.TXT_count.setVisibility(View.GONE);
        } else {
            holder.TXT_count.setVisibility(View.VISIBLE);
            holder.TXT_count.setText("" + galleryModels.get(position).getSelectCount());
        }

        String imgPath = galleryModels.get(position).getMediaPath().toString();

        if (galleryModels.get(position).isChecked()) {
            holder.IMG_gallery_select.setVisibility(View.VISIBLE);
        } else {
            holder.IMG_gallery_select.setVisibility(View.GONE);
        }

        holder.itemView.setTag(position);

        // The type badge is hidden only for paths ending in these image extensions, so video paths
        // show it.
        if (imgPath.endsWith("jpg") || imgPath.endsWith("jpeg") || imgPath.endsWith("bmp") || imgPath.endsWith("png") || imgPath.endsWith("JPG") ||
                imgPath.endsWith("JPEG") || imgPath.endsWith("PNG")) {
            holder.IMG_gallery_type.setVisibility(View.GONE);
        } else {
            holder.IMG_gallery_type.setVisibility(View.VISIBLE);
        }

        // Loads a 500×500 thumbnail from the file path, with default_img as the placeholder.
        GlideUtil.loadBitmapFromPathStates(context, new File(imgPath), R.drawable.default_img, 500, 500, holder.IMG_gallery);
        // The listener captures position at bind time; the notifyDataSetChanged after a removal
        // rebinds every tile with fresh positions.
        holder.RL_ga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myAdaptorItemClickListener != null)
                    myAdaptorItemClickListener.onItemClickListener(position, v);

                // With two items already picked, count becomes 2 here, so a new pick gets number
                // 3.
                count = selectedList.size();
                // The pick state is read from the checkmark's visibility, not from the model.
                if (holder.IMG_gallery_select.getVisibility() == View.VISIBLE) {
                    selectedImage--;
                    sendBrodcost(position, false, galleryModels.get(position).getMediaPath());
                    TXT_selected.setText("" + selectedImage + " " + "Media selected");
                    selectedList.remove(galleryModels.get(position).getMediaPath());
                    HomeSlideActivity.mSelectedImageStackList.remove(galleryModels.get(position).getMediaPath());
                    holder.IMG_gallery_select.setVisibility(View.GONE);
                    galleryModels.get(position).setChecked(false);
                    int selectOld = galleryModels.get(position).getSelectCount();
                    holder.TXT_count.setVisibility(View.GONE);
                    // Renumbering example: A=1, B=2, C=3, and B is removed (selectOld 2). C drops
                    // to 2, A stays 1, and B is set to 0.
                    for (int i = 0; i < galleryModels.size(); i++) {
                        if (galleryModels.get(i).getSelectCount() != 0) {
                            if (selectOld < galleryModels.get(i).getSelectCount()) {
                                galleryModels.get(i).setSelectCount(galleryModels.get(i).getSelectCount() - 1);
                            } else if(selectOld == galleryModels.get(position).getSelectCount())
                                galleryModels.get(position).setSelectCount(0);
                        }

                    }
                    // Redraws every tile, because other tiles' numbers may have changed.
                    notifyDataSetChanged();
                    count--;
                    holder.TXT_count.setText("");
                } else {
                    // The limit counts the shared static list, so picks held there from elsewhere
                    // also count; when it is reached, a toast is shown and nothing changes.
                    if (HomeSlideActivity.mSelectedImageStackList.size() >= HomeSlideActivity.maxImageOnWallLimit) {
                        ExToast.Smsg(context, "You can not select more than 10 images");
                        return;
                    }
                    count++;
                    selectedImage++;
                    // The broadcast goes out before the lists are updated.
                    sendBrodcost(position, true, galleryModels.get(position).getMediaPath());

                    TXT_selected.setText("" + selectedImage + " " + "Media selected");
                    selectedList.add(galleryModels.get(position).getMediaPath());
                    HomeSlideActivity.mSelectedImageStackList.add(galleryModels.get(position).getMediaPath());
                    holder.IMG_gallery_select.setVisibility(View.VISIBLE);
                    galleryModels.get(position).setChecked(true);
                    holder.TXT_count.setVisibility(View.VISIBLE);
                    galleryModels.get(position).setSelectCount(count);
                    int ff = galleryModels.get(position).getSelectCount();
                    holder.TXT_count.setText("" + ff);


                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null model list shows an empty grid.
        if (this.galleryModels != null) {
            return this.galleryModels.size();
        } else {
            return 0;
        }
    }

    /**
     * Sends a process-local broadcast with the path as a string (a null Uri becomes "null" through
     * concatenation) and whether it is now picked.
     */
    private void sendBrodcost(final int position, boolean isCheck, Uri mediaPath) {
        Intent intent = new Intent("ACTION_EVENT_GALLARY_IMAGE_SELECTED");
        intent.putExtra(ExIntentKeys.INTENT_DATA1, "" + mediaPath);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, isCheck);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Holds a tile's views; its own click forwards the model's text and adapter position to
     * clicklistener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView IMG_gallery;
        ImageView IMG_gallery_type;
        ImageView IMG_gallery_select;
        TextView TXT_count;
        RelativeLayout RL_gallery, RL_ga;

        public ViewHolder(final View itemView) {
            super(itemView);
            IMG_gallery = (ImageView) itemView.findViewById(R.id.IMG_gallery);
            IMG_gallery_type = (ImageView) itemView.findViewById(R.id.IMG_gallery_type);
            TXT_count = (TextView) itemView.findViewById(R.id.TXT_countt);
            RL_gallery = (RelativeLayout) itemView.findViewById(R.id.RL_gallery);
            RL_ga = (RelativeLayout) itemView.findViewById(R.id.RL_ga);
            IMG_gallery_select = (ImageView) itemView.findViewById(R.id.IMG_gallery_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null)
                clicklistener.itemClicked(galleryModels.get(getAdapterPosition()).toString(), v, getAdapterPosition());
        }
    }

}
