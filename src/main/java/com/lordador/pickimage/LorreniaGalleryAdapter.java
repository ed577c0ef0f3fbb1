/*
 * Shows a grid of gallery thumbnails, with a spinner row for each null entry, and lets the user
 * select or unselect media by tapping a cell's RL_ga layout. The constructor seeds the counters
 * and selectedList from images already chosen, so numbering carries on from them. Each tap updates
 * this adapter's selectedList, the static HomeSlideActivity.mSelectedImageStackList, the model's
 * checked flag and order number, and the "Media selected" label. It then sends a local broadcast
 * carrying the media Uri and whether it was added. On unselect, higher order numbers shift down by
 * one and every row is rebound.
 */
package com.lordador.pickimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.MyViewHolder.ProgressbarViewHolder;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LorreniaGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private RecycleListener clicklistener = null;
    private Context context;
    /**
     * A null entry stands for a loading row (see getItemViewType), and a null list makes
     * getItemCount report zero.
     */
    public List<GalleryModel> galleryModels;
    /**
     * Uris of the selected media; seeded in the constructor with every non-mp4 entry, then added
     * to or removed from on each tap.
     */
    public List<Uri> selectedList = new ArrayList<>();
    private TextView TXT_selected;
    /**
     * Held per instance, so the listener set on one adapter instance is seen by that instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    /**
     * Running total shown in TXT_selected; it starts as the number of passed-in images that are
     * not static map URLs.
     */
    private int selectedImage = 0;
    /**
     * Order number for the next selection; each tap first resets it to selectedImage.
     */
    int count = 0;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    /**
     * Example: passed-in images A.jpg, a staticmap URL and B.mp4 give count = selectedImage = 2
     * (the map is skipped), while selectedList holds A.jpg and the map URL (only the mp4 is
     * skipped).
     */
    public LorreniaGalleryAdapter(List<GalleryModel> galleryModels, Context activity, TextView TXT_selected, List<UploadImageModel> selectedImagesList) {
        this.context = activity;
        this.galleryModels = galleryModels;
        this.TXT_selected = TXT_selected;
        int i, size = selectedImagesList.size();
        count = 0;
        selectedImage = 0;
        for (i = 0; i < size; i++) {
            String imageUrl = selectedImagesList.get(i).getImage();

            //if not contain Google map
            if (!selectedImagesList.get(i).getImage().toString().contains("/maps/api/staticmap")) {
                count++;
                selectedImage++;
            }

            // Matches "mp4" anywhere in the string, not only as an extension.
            if (!imageUrl.contains("mp4"))
                selectedList.add(Uri.parse(selectedImagesList.get(i).getImage()));

        }
        TXT_selected.setText(selectedImage + " Media selected");
        // The label text is kept up to date, but nothing in this adapter makes it visible again.
        TXT_selected.setVisibility(View.GONE);

    }

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;

    @Override
    public int getItemViewType(int position) {
        // A null model picks the progress layout; any other entry gets a gallery cell.
        return galleryModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressbarViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gallery, parent, false);
            return new GalleryViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProgressbarViewHolder) {
            ProgressbarViewHolder progressbarViewHolder = (ProgressbarViewHolder) holder;
            progressbarViewHolder.progressBar.setIndeterminate(true);

        } else {
            // Skips binding when the list is null.
            if (galleryModels == null || position > galleryModels.size()) {
                return;
            }
            ((GalleryViewHolder) holder).setItem(galleryModels.get(position));

        }
    }

    @Override
    public int getItemCount() {
        if (null != galleryModels)
            return galleryModels.size();
        else
            return 0;
    }

    /**
     * Holds the views of one gallery cell; the whole-item click handler is empty, so selection
     * works only through RL_ga.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView IMG_gallery;
        ImageView IMG_gallery_type, IMG_gallery_select;
        TextView TXT_count;
        RelativeLayout RL_gallery;
        RelativeLayout RL_ga;
        ProgressBar progressbarGallery;

        public GalleryViewHolder(View itemView) {
            super(itemView);

            IMG_gallery = (ImageView) itemView.findViewById(R.id.IMG_gallery);
            IMG_gallery_type = (ImageView) itemView.findViewById(R.id.IMG_gallery_type);
            TXT_count = (TextView) itemView.findViewById(R.id.TXT_countt);
            RL_gallery = (RelativeLayout) itemView.findViewById(R.id.RL_gallery);
            RL_ga = (RelativeLayout) itemView.findViewById(R.id.RL_ga);
            IMG_gallery_select = (ImageView) itemView.findViewById(R.id.IMG_gallery_select);
            progressbarGallery = itemView.findViewById(R.id.progressbar_gallery);
            itemView.setOnClickListener(this);

        }


        /**
         * The toggle listener is rebuilt on every bind because it captures this particular model.
         */
        public void setItem(final GalleryModel galleryModel) {
            final String mediadata = galleryModel.getThumbMediaPath();
            // The spinner stays until Glide reports success or failure; both callbacks return
            // false so Glide still applies the image or its error handling itself.
            progressbarGallery.setVisibility(View.VISIBLE);
            Glide.with(context).load(mediadata)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressbarGallery.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressbarGallery.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(IMG_gallery);

            // Reads the count from the passed model, since during a layout pass the adapter
            // position can be NO_POSITION (-1).
            if (galleryModel.getSelectCount() == 0)
                TXT_count.setVisibility(View.GONE);
            else {
                TXT_count.setVisibility(View.VISIBLE);

                TXT_count.setText("" + galleryModel.getSelectCount());
            }

            if (galleryModel.isChecked())
                IMG_gallery_select.setVisibility(View.VISIBLE);
            else
                IMG_gallery_select.setVisibility(View.GONE);

            // Stores the position as of this bind, which goes stale if rows move without a rebind.
            itemView.setTag(getAdapterPosition());

            // The check is case-sensitive for the listed endings: "a.png" hides the type icon, but
            // "a.Png", "a.BMP" or "a.mp4" show it.
            if (mediadata.endsWith("jpg") || mediadata.endsWith("jpeg") ||
                    mediadata.endsWith("bmp") || mediadata.endsWith("png") ||
                    mediadata.endsWith("JPG") || mediadata.endsWith("JPEG") || mediadata.endsWith("PNG")) {
                IMG_gallery_type.setVisibility(View.GONE);
            } else {
                IMG_gallery_type.setVisibility(View.VISIBLE);
            }
            RL_ga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outside listener runs before the selection toggle, with the current
                    // adapter position.
                    if (myAdaptorItemClickListener != null) {
                        myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
                    }
                    // Resyncing count to the total makes a new pick get the next number up.
                    count = selectedImage;
                    // The check mark's visibility decides whether this tap selects or unselects,
                    // not the model's isChecked flag.
                    if (IMG_gallery_select.getVisibility() == View.VISIBLE) {
                        //image already selected so here we are unselect the image from selection if its already selected
                        selectedImage--;
                        TXT_selected.setText(selectedImage + " Media selected");
                        selectedList.remove(galleryModel.getMediaPath());
                        HomeSlideActivity.mSelectedImageStackList.remove(galleryModel.getMediaPath());
                        sendBrodcost(getAdapterPosition(), false, galleryModel.getMediaPath());
                        IMG_gallery_select.setVisibility(View.GONE);
                        galleryModel.setChecked(false);
                        int selectCount = galleryModel.getSelectCount();
                        TXT_count.setVisibility(View.GONE);
                        // Renumbers the remaining picks: with order numbers 1, 2 and 3,
                        // unselecting 2 turns the 3 into 2 and leaves 1 alone.
                        for (int i = 0; i < galleryModels.size(); i++) {
                            if (galleryModels.get(i) != null && galleryModels.get(i).getSelectCount() != 0) {
                                if (selectCount < galleryModels.get(i).getSelectCount()) {
                                    galleryModels.get(i).setSelectCount(galleryModels.get(i).getSelectCount() - 1);
                                } else if (selectCount == galleryModel.getSelectCount()) {
                                    galleryModel.setSelectCount(0);
                                }
                            }
                        }

                        // Rebinds every row so the shifted badge numbers show.
                        notifyDataSetChanged();

                        count--;
                        TXT_count.setText("");

                    } else {
                        // The limit counts the shared static stack, so picks made elsewhere in the
                        // app count toward it.
                        if (HomeSlideActivity.mSelectedImageStackList.size() >= HomeSlideActivity.maxImageOnWallLimit) {
                            ExToast.Smsg(context, "You can not select more than 10 images");
                        } else {
                            // image is not selected yet we are selecting the image here
                            count++;
                            selectedImage++;
                            TXT_selected.setText(selectedImage + " Media selected");
                            selectedList.add(galleryModel.getMediaPath());
                            HomeSlideActivity.mSelectedImageStackList.add(galleryModel.getMediaPath());
                            sendBrodcost(getAdapterPosition(), true, galleryModel.getMediaPath());
                            IMG_gallery_select.setVisibility(View.VISIBLE);
                            galleryModel.setChecked(true);
                            TXT_count.setVisibility(View.VISIBLE);
                            // Example: with two picks already made, count becomes 3 and this
                            // cell's badge shows "3".
                            galleryModel.setSelectCount(count);

                            int selectCount = galleryModel.getSelectCount();
                            TXT_count.setText("" + selectCount);
                        }
                    }

                }
            });
        }
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Sends a local broadcast inside this app's process with the action
     * "ACTION_EVENT_GALLARY_IMAGE_SELECTED": the Uri as a string under INTENT_DATA1, the added
     * flag under INTENT_DATA2 and the constant 5001 under INTENT_DATA3.
     */
    private void sendBrodcost(int position, boolean isAdded, Uri uri) {
        Intent intent = new Intent("ACTION_EVENT_GALLARY_IMAGE_SELECTED");
        intent.putExtra(ExIntentKeys.INTENT_DATA1, "" + uri);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, isAdded);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, 5001);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
