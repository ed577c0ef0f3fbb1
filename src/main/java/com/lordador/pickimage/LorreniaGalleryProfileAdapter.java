/*
 * Adapter for a gallery grid that can show a loading spinner: each null entry in galleryModels
 * becomes a progress row, and every other entry becomes a gallery cell. GalleryViewHolder.setItem
 * draws each cell from the model's media URL, selection number and checked flag. A tap on a cell
 * passes its adapter position to the listener set through setOnAdaptorItemClickListener. Unlike
 * GalleryAdapterPicker, this class does not change any selection itself; its constructor only
 * seeds the counters and selectedList from media already attached to the post.
 */
package com.lordador.pickimage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LorreniaGalleryProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held per instance, so setting a listener on one instance does not affect other instances
     * of this adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    public List<GalleryModel> galleryModels;
    private TextView TXT_selected;
    private Context context;
    private RecycleListener clicklistener = null;
    public List<Uri> selectedList = new ArrayList<>();
    private int selectedImage = 0;
    int count = 0;
    /**
     * View type ids that onCreateViewHolder uses to pick a layout and a holder class.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;

    public LorreniaGalleryProfileAdapter(List<GalleryModel> galleryModels, Context context, TextView txtSelect, List<UploadImageModel> uploadImageModels) {
        this.context = context;
        this.galleryModels = galleryModels;
        // Same seeding as in GalleryAdapterPicker: entries that are not static-map images are
        // counted, and entries without "mp4" are added to selectedList.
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
        TXT_selected.setVisibility(View.GONE);
    }

    /**
     * A later call replaces the earlier listener; passing null turns off click reporting.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks a loading slot, so an owner can append null to show a spinner at that
        // position.
        if (galleryModels.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else
            return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
            return new GalleryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, decides how to bind. A progress row only sets its
        // bar to indeterminate.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof GalleryViewHolder) {
            if (galleryModels != null && position <= (galleryModels.size())) {
                ((GalleryViewHolder) holder).setItem(galleryModels.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (galleryModels == null) ? 0 : galleryModels.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView IMG_gallery, IMG_gallery_type, IMG_gallery_select;
        TextView TXT_count;
        RelativeLayout RL_gallery, RL_ga;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            IMG_gallery = (ImageView) itemView.findViewById(R.id.IMG_gallery);
            IMG_gallery_type = (ImageView) itemView.findViewById(R.id.IMG_gallery_type);
            TXT_count = (TextView) itemView.findViewById(R.id.TXT_countt);
            RL_gallery = (RelativeLayout) itemView.findViewById(R.id.RL_gallery);
            RL_ga = (RelativeLayout) itemView.findViewById(R.id.RL_ga);
            IMG_gallery_select = (ImageView) itemView.findViewById(R.id.IMG_gallery_select);
            itemView.setOnClickListener(this);
        }

        public void setItem(GalleryModel galleryModel) {
            // Cells here read getMediaUrl, and its string form decides the type badge.
            final String mediaPath = galleryModel.getMediaUrl().toString();

            // A selection number of 0 hides the number badge, as in GalleryAdapterPicker.
            if (galleryModel.getSelectCount() == 0) {
                TXT_count.setVisibility(View.GONE);
            } else {
                TXT_count.setVisibility(View.VISIBLE);
                TXT_count.setText(galleryModel.getSelectCount() + "");

            }

            if (galleryModel.isChecked()) {
                IMG_gallery_select.setVisibility(View.VISIBLE);
            } else {
                IMG_gallery_select.setVisibility(View.GONE);
            }

            // The tag is the adapter position at bind time, which can be RecyclerView.NO_POSITION
            // (-1) if the holder is not tied to a position.
            itemView.setTag(getAdapterPosition());
            // The type badge marks everything that is not a still image
            if (mediaPath.endsWith("jpg") || mediaPath.endsWith("jpeg") || mediaPath.endsWith("bmp") || mediaPath.endsWith("png") || mediaPath.endsWith("JPG") || mediaPath.endsWith("JPEG") || mediaPath.endsWith("PNG")) {
                IMG_gallery_type.setVisibility(View.GONE);
            } else {
                IMG_gallery_type.setVisibility(View.VISIBLE);
            }

            // The holder itself is the click handler for both RL_ga and the whole item view, so a
            // tap on either reaches onClick.
            RL_ga.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // The current adapter position is reported, so the listener looks up the model in
                // galleryModels itself. Taps do nothing when no listener is set.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), (View) view);
            }
        }
    }

    /**
     * Holder for the loading row, which has only a progress bar.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
