/*
 * Binds a grid of gallery media in which tapping a cell toggles its selection. Each toggle updates
 * several records together: the GalleryModel flag and number, the adapter's selectedList, the
 * shared HomeSlideActivity.mSelectedImageStackList and the running counters. The constructor seeds
 * the counters and selectedList from media already attached to the post. onBindViewHolder draws
 * each cell from its model and installs the toggle handler. Every toggle ends with a local
 * broadcast that tells other components which media was added or removed. The numbers shown on
 * cells follow the order of picking, and a removal shifts every later number down by one.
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

public class GalleryAdapterPicker extends RecyclerView.Adapter<GalleryAdapterPicker.ViewHolder> {

    /**
     * Static, so one listener is shared by every instance of this adapter; the tap handler calls
     * it first, before any selection change, whenever it is non-null.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;
    public List<GalleryModel> galleryModels;
    private TextView TXT_selected;
    private Context context;
    private RecycleListener clicklistener = null;
    /**
     * Uris of the selected media; it starts with the post's non-video images and then gains or
     * loses one entry on each tap.
     */
    public List<Uri> selectedList = new ArrayList<>();
    /**
     * Number of selected media shown in TXT_selected; it starts from the post's media that are not
     * static-map images.
     */
    private int selectedImage = 0;
    /**
     * Scratch value used to number the next pick; every tap first resets it to selectedImage.
     */
    int count = 0;

    public GalleryAdapterPicker(List<GalleryModel> galleryModels, Context context, TextView txtSelect, List<UploadImageModel> uploadImageModels) {
        this.context = context;
        this.galleryModels = galleryModels;
        // Counting and listing use different filters. For example, with a static-map URL, a jpg
        // and an mp4, the counters become 2 (jpg and mp4) and selectedList gets 2 entries (the map
        // URL and the jpg).
        for (int i = 0, loop = uploadImageModels.size(); i < loop; i++) {
            if (!uploadImageModels.get(i).getImage().toString().contains("/maps/api/staticmap")) {
                count++;
                selectedImage++;

            }
            if (!uploadImageModels.get(i).getImage().contains("mp4")) {
                selectedList.add(Uri.parse(uploadImageModels.get(i).getImage()));
            }

        }

        TXT_selected = txtSelect;

        TXT_selected.setText((selectedImage) + " Media selected");
        // The label gets its text but stays hidden; later taps only change its text, never its
        // visibility.
        TXT_selected.setVisibility(View.GONE);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public GalleryAdapterPicker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A selection number of 0 means the cell was not picked, so the number badge is hidden.
        if (galleryModels.get(position).getSelectCount() == 0) {
            holder.TXT_count.setVisibility(View.GONE);
        } else {
            holder.TXT_count.setVisibility(View.VISIBLE);
            holder.TXT_count.setText(galleryModels.get(position).getSelectCount() + "");

        }

        final String mediaPath = galleryModels.get(position).getMediaPath().toString();

        if (galleryModels.get(position).isChecked()) {
            holder.IMG_gallery_select.setVisibility(View.VISIBLE);
        } else {
            holder.IMG_gallery_select.setVisibility(View.GONE);
        }

        // The tag is the bind-time position.
        holder.itemView.setTag(position);
        // Only these exact suffix spellings count as still images and hide the type badge; a path
        // ending in "Png" or "BMP" matches none of them and shows the badge.
        if (mediaPath.endsWith("jpg") || mediaPath.endsWith("jpeg") || mediaPath.endsWith("bmp") || mediaPath.endsWith("png") || mediaPath.endsWith("JPG") || mediaPath.endsWith("JPEG") || mediaPath.endsWith("PNG")) {
            holder.IMG_gallery_type.setVisibility(View.GONE);
        } else {
            holder.IMG_gallery_type.setVisibility(View.VISIBLE);
        }

        GlideUtil.loadBitmapFromPathStates(context, new File(mediaPath), R.drawable.default_img, 500, 500, holder.IMG_gallery);

            // The handler captures the bind-time position. notifyDataSetChanged on deselect
            // rebinds every cell, which installs fresh handlers.
            holder.RL_ga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myAdaptorItemClickListener != null) {
                        myAdaptorItemClickListener.onItemClickListener(position, (View) view);
                    }


                    // Each tap starts numbering from the current selection size, so a new pick is
                    // numbered one past the existing picks.
                    count = selectedImage;

                    // The selection state is read from the cell's overlay visibility, not from the
                    // model's checked flag.
                    if (holder.IMG_gallery_select.getVisibility() == View.VISIBLE) {
                        selectedImage--;

                        TXT_selected.setText(selectedImage + " Media selected");
                        selectedList.remove(galleryModels.get(position).getMediaPath());
                        // The same Uri is removed from the static list shared through
                        // HomeSlideActivity, which is also the list the select branch checks
                        // against the limit.
                        HomeSlideActivity.mSelectedImageStackList.remove(galleryModels.get(position).getMediaPath());


                        // The second extra is false here, for a removal.
                        sendBrodcost(position, false, galleryModels.get(position).getMediaPath());

                        holder.IMG_gallery_select.setVisibility(View.GONE);
                        galleryModels.get(position).setChecked(false);

                        // The removed item's number, kept before the loop changes it, is the
                        // threshold for renumbering.
                        int selected = galleryModels.get(position).getSelectCount();

                        holder.TXT_count.setVisibility(View.GONE);

                        // Close the gap in the selection order left by the removed item
                        for (int i = 0; i < galleryModels.size(); i++) {
                            if (galleryModels.get(i).getSelectCount() != 0) {
                                // Example: with picks numbered 1, 2 and 3, removing number 2
                                // leaves 3 greater than the threshold, so it becomes 2 and the
                                // numbering stays 1, 2.
                                if (selected < galleryModels.get(i).getSelectCount()) {

                                    galleryModels.get(i).setSelectCount(galleryModels.get(i).getSelectCount() - 1);

                                } else if (selected == galleryModels.get(position).getSelectCount()) {

                                    // When the loop meets a numbered item that is not above the
                                    // threshold, the clicked item's own number is cleared to 0 if
                                    // it still equals the threshold.
                                    galleryModels.get(position).setSelectCount(0);

                                }
                            }

                        }
                        // Rebinding every cell makes the shifted numbers appear on screen.
                        notifyDataSetChanged();

                        count--;
                        holder.TXT_count.setText("");
                    } else {

                        // The limit is checked against the shared list, so picks made elsewhere in
                        // the same list also count toward it.
                        if (HomeSlideActivity.mSelectedImageStackList.size() >= HomeSlideActivity.maxImageOnWallLimit) {
                            ExToast.Smsg(context, "You can not select more than 10 images");
                            return;
                        }


                        // Because count was reset to selectedImage, this gives the new pick's
                        // number. Example: with 2 items selected, the third pick gets number 3.
                        count++;
                        selectedImage++;
                        TXT_selected.setText(selectedImage + " Media selected");
                        selectedList.add(galleryModels.get(position).getMediaPath());
                        HomeSlideActivity.mSelectedImageStackList.add(galleryModels.get(position).getMediaPath());
                        // The second extra is true here, for an addition.
                        sendBrodcost(position, true, galleryModels.get(position).getMediaPath());

                        holder.IMG_gallery_select.setVisibility(View.VISIBLE);
                        galleryModels.get(position).setChecked(true);
                        holder.TXT_count.setVisibility(View.VISIBLE);
                        galleryModels.get(position).setSelectCount(count);

                        int selected = (galleryModels.get(position).getSelectCount());

                        holder.TXT_count.setText(selected + "");

                    }
                }
            });

        }

        @Override
        public int getItemCount () {
            // A null model list yields an empty grid instead of an exception.
            return (galleryModels != null) ? galleryModels.size() : 0;
        }

        /**
         * The holder caches the cell's views. A tap on the whole item goes to clicklistener, while
         * taps on RL_ga are handled by the toggle set in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView IMG_gallery, IMG_gallery_type, IMG_gallery_select;
        TextView TXT_count;
        RelativeLayout RL_gallery, RL_ga;

        public ViewHolder(View itemView) {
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
        public void onClick(View view) {
            if (clicklistener != null) {
                // The listener receives the model's string form and the holder's current adapter
                // position.
                clicklistener.itemClicked(galleryModels.get(getAdapterPosition()).toString(), view, getAdapterPosition());
            }
        }
    }

    /**
     * Sends a local in-process broadcast: the media Uri as a string in INTENT_DATA1, the add
     * (true) or remove (false) flag in INTENT_DATA2, and the fixed value 5001 in INTENT_DATA3. The
     * position argument is not placed in the intent.
     */
    private void sendBrodcost(int position, boolean isAnyRemove, Uri value) {
        Intent local = new Intent("ACTION_EVENT_GALLARY_IMAGE_SELECTED");
        local.putExtra(ExIntentKeys.INTENT_DATA1, value + "");
        local.putExtra(ExIntentKeys.INTENT_DATA2, isAnyRemove);
        local.putExtra(ExIntentKeys.INTENT_DATA3, 5001);
        LocalBroadcastManager.getInstance(context).sendBroadcast(local);
    }


}
