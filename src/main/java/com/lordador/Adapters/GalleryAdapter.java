/*
 * Shows gallery media in a RecyclerView and lets the user pick up to 10 items, each labelled with
 * its pick order. The constructor seeds the pick count, the label text and selectedList from media
 * already chosen. Each tap on a cell flips its state. Picking assigns the next order number.
 * Unpicking shifts every higher number down by one and then redraws the whole list. selectedList
 * collects the picked Uris for the caller.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.GalleryModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Models.UploadImageModel;
import com.lordador.Utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A cell's picked state is read from its tick icon's visibility. The models keep isChecked and
 * selectCount in step so rebinds redraw the same state.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private RecycleListener clicklistener = null;
    public List<GalleryModel> galleryModels;
    private TextView TXT_selected;
    /**
     * Filled in pick order. Removal uses Uri equality, so an item drops out only if its media path
     * equals the stored Uri.
     */
    public List<Uri> selectedList = new ArrayList<Uri>();
    /**
     * Drives the "N Media selected" label; it rises and falls together with count.
     */
    private int selectedImage = 0;
    private Context context;
    /**
     * Holds the last order number handed out and also the cap check, so pre-chosen items use up
     * slots of the 10.
     */
    int count = 0;

    /**
     * Seeds count and selectedImage with the size of temp and parses each stored image path into a
     * Uri. Example: three earlier uploads make the label read "3 Media selected" and allow 7 more
     * picks.
     */
    public GalleryAdapter(List<GalleryModel> galleryModels, Context mContext, TextView TXT_selected, List<UploadImageModel> temp) {
        this.context = mContext;
        this.galleryModels = galleryModels;
        this.TXT_selected = TXT_selected;
        count = temp.size();
        selectedImage = count;
        for (int i = 0; i < count; i++) {
            UploadImageModel uploadImageModel = temp.get(i);
            String path = uploadImageModel.getImage();
            selectedList.add(Uri.parse(path));
        }
        TXT_selected.setText(selectedImage + " Media selected");
    }

    @Override
    public int getItemViewType(int type) {
        return super.getItemViewType(type);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An order of 0 means not picked and hides the badge.
        if (galleryModels.get(position).getSelectCount() == 0) {
            holder.TXT_count.setVisibility(View.GONE);
        } else {
            holder.TXT_count.setVisibility(View.VISIBLE);
            holder.TXT_count.setText(galleryModels.get(position).getSelectCount() + "");
        }
        String imagePath = galleryModels.get(position).getMediaPath().toString();
        if (galleryModels.get(position).isChecked()) {
            holder.IMG_gallery_select.setVisibility(View.VISIBLE);
        } else {
            holder.IMG_gallery_select.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
        // Only the listed image extensions hide the type icon; any other ending, such as a video,
        // shows it. The check is case-sensitive, so only the spellings listed match.
        if (imagePath.endsWith("jpg") || imagePath.endsWith("jpeg") || imagePath.endsWith("bmp") || imagePath.endsWith("png") || imagePath.endsWith("JPG") || imagePath.endsWith("JPEG") || imagePath.endsWith("PNG")) {
            holder.IMG_gallery_type.setVisibility(View.GONE);
        } else {
            holder.IMG_gallery_type.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadBitmapFromPathStates(context, new File(imagePath), R.drawable.default_img, 500, 500, holder.IMG_gallery);

        // The listener is bound on RL_ga and captures position from this bind;
        // notifyDataSetChanged rebinds every cell.
        holder.RL_ga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.IMG_gallery_select.getVisibility() == View.VISIBLE) {
                    selectedImage--;
                    TXT_selected.setText(selectedImage + " Media selected");
                    selectedList.remove(galleryModels.get(position).getMediaPath());
                    holder.IMG_gallery_select.setVisibility(View.GONE);
                    galleryModels.get(position).setChecked(false);
                    int selectcount = galleryModels.get(position).getSelectCount();
                    holder.TXT_count.setVisibility(View.GONE);
                    // Renumbering: every item with a higher order moves down by one, and the
                    // removed item falls to 0. Example: orders 1, 2 and 3 with 2 unpicked become 1
                    // and 2.
                    for (int i = 0; i < galleryModels.size(); i++) {
                        if (galleryModels.get(i).getSelectCount() != 0) {
                            if (selectcount < galleryModels.get(i).getSelectCount()) {
                                galleryModels.get(i).setSelectCount(galleryModels.get(i).getSelectCount() - 1);
                            } else {
                                if (selectcount == (galleryModels.get(position).getSelectCount())) {
                                    galleryModels.get(position).setSelectCount(0);
                                }
                            }
                        }
                    }
                    // Redraws every badge, since numbers in other cells may have changed.
                    notifyDataSetChanged();
                    count--;
                    holder.TXT_count.setText("");
                } else {
                    // Allows a pick only while count is under 10, so at most ten numbers are in
                    // use.
                    if (count < 10) {
                        count++;
                        selectedImage++;
                        TXT_selected.setText(selectedImage + " Media selected");
                        selectedList.add(galleryModels.get(position).getMediaPath());
                        holder.IMG_gallery_select.setVisibility(View.VISIBLE);
                        galleryModels.get(position).setChecked(true);
                        holder.TXT_count.setVisibility(View.VISIBLE);
                        // The new item gets the incremented count as its order. Example: with two
                        // picked, the next becomes 3.
                        galleryModels.get(position).setSelectCount(count);
                        int selectCount = galleryModels.get(position).getSelectCount();
                        holder.TXT_count.setText(selectCount + "");
                    } else {
                        ExToast.Smsg(context, "You can not select more than 10 images");
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return galleryModels.size();
    }

    /**
     * Besides the RL_ga listener, the whole cell forwards taps to clicklistener with the model's
     * toString and the adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView IMG_gallery, IMG_gallery_type, IMG_gallery_select;
        RelativeLayout RL_gallery,RL_ga;
        TextView TXT_count;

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

        /**
         * Does nothing when no RecycleListener is set, since clicklistener starts out null.
         */
        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                clicklistener.itemClicked(galleryModels.get(getAdapterPosition()).toString(), v, getAdapterPosition());
            }
        }
    }
}
