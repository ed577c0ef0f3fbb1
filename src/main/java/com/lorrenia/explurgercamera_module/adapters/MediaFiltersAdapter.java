/*
 * Fills a RecyclerView with one row per FilterModel, each showing the effect name and a preview
 * built from the edit bitmap stored in BitmapCache under Constants.IMAGE_EDIT_BITMAP. The model's
 * effect type picks a branch (overlay, OpenGL or none), and inside the overlay branch the effect
 * name picks which BitmapProcessing transform runs before the result is handed to Glide with the
 * application context. Each model's selected flag drives only the title and border colours, and
 * the adapter never changes that flag itself. A tap reports the row's adapter position to the
 * listener set through setFilterListener.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.models.FilterModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ResourceLibrary;

import java.util.List;

public class MediaFiltersAdapter extends RecyclerView.Adapter<MediaFiltersAdapter.MyViewHolder> {

    /**
     * Context given to the constructor, used for colour resources and passed to the Quarters and
     * Sketch transforms, while Glide and ExSession get the application context from
     * ResourceLibrary instead.
     */
    Context mContext;
    /**
     * The caller's list is kept by reference, so edits to it appear only after the adapter is
     * notified, and every position from getItemCount must index into it.
     */
    private List<FilterModel> mItems;
    /**
     * Null until setFilterListener is called, and while it is null, taps are dropped in
     * MyViewHolder.onClick.
     */
    private OnMediaFilterListInteractionListener mListener;

    /**
     * Replaces any earlier listener, and passing null turns click reporting off again.
     */
    public void setFilterListener(OnMediaFilterListInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the adapter position of a tapped row, which can be RecyclerView.NO_POSITION (-1)
     * when the row is being removed or not yet laid out, so implementations should check it before
     * indexing the list.
     */
    public interface OnMediaFilterListInteractionListener {
        void onItemClick(int position);
    }

    /**
     * Only the context and the list are stored. The previews are read from BitmapCache at bind
     * time, so the edit bitmap (and the toon bitmap for OpenGL rows) must already be cached before
     * rows are bound.
     */
    public MediaFiltersAdapter(Context context, List<FilterModel> items, String imagePath) {
        this.mContext = context;
        this.mItems = items;
    }

    @NonNull
    @Override
    public MediaFiltersAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself, and the parent
        // is passed only so the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_filters_list, parent, false);
        return new MediaFiltersAdapter.MyViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request on the row's image view cancels any load still running for
        // the old position, so a reused view can't later receive a preview meant for another
        // filter.
        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).clear(holder.imgFilterPreview);
    }

    @Override
    public void onBindViewHolder(MediaFiltersAdapter.MyViewHolder holder, int position) {
        // position is always within 0 to getItemCount() minus 1, as RecyclerView only binds
        // positions that getItemCount allows.
        final FilterModel filterModel = mItems.get(position);
        String filterName = filterModel.get_mEffectName();
        holder.txtFilterTitle.setText(filterName);
        // Any exception from the lookups or the bitmap transforms is caught and logged, including a null
        // type or name. The row then keeps its title but gets no new image, and the selection
        // colours below are still applied.
        try {
            // The effect name is compared with each FilterUtils constant in turn, and the first
            // match wins. For example, with type TYPE_FILTER_OVERLAY and name FILTER_Snow, the
            // Highlight test fails, the Snow test matches, and no later test runs. A name that
            // matches none starts no load, so the image view keeps what it last showed.
            if (filterModel.get_mEffectType().equals(FilterUtils.TYPE_FILTER_OVERLAY)) {
                if (filterName.equals(FilterUtils.FILTER_Highlight)) {
                    // The transform is an argument to load, so it runs right here on the thread
                    // calling onBindViewHolder, before Glide sees the bitmap. Skipping the memory
                    // cache and using DiskCacheStrategy.NONE means Glide neither reads nor stores
                    // a cached result for this load, so every bind shows the bitmap just computed.
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyHighlightTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Snow)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applySnowTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Emboss)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyEmbossTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_1977)) {
                    // Two fixed float arguments, 1.05f and 1.0f, are passed, the same pair that
                    // the Moon and Sand branches use, so these previews never vary between binds.
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.apply1977Transformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 1.05f, 1.0f))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Slumber)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applySlumberTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Inkwell)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyInkwellTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Grayscale)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyGrayscaleTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Kelvin)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyKelvinTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Brannan)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyBrannanTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Bright)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyBrightTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Moon)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyMoonTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 1.05f, 1.0f))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Sand)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applySandTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 1.05f, 1.0f))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Reflection)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapProcessing.applyReflectionTransfromation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgFilterPreview);
                } else if (filterName.equals(FilterUtils.FILTER_Lum)) {
                // The transform gets the fixed integer 80 on every bind.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyLumTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP),80))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Nostalgic)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applNnostalgicTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Blur)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyBlurTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Soften)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applySoftenTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Sunshine)) {
                // The Sunshine transform gets the fixed pair 100 and 100.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applySunshineTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP),100,100))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Film)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyFilmTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Binary)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyBinaryTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Alpha_Blue)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyAlphaBlueTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Alpha_Pink)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyAlphaPinkTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Quarters)) {
                // Unlike the other transforms, this one also receives mContext, the adapter's own
                // context rather than the application context given to Glide.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyQuartersTransformationV1(mContext,BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Frame)) {
                // The frame transform is called with the fixed values 30, Color.RED and false, so
                // every Frame preview is drawn the same way.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.addFrameTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP), 30,Color.RED,false))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_WaterMark)) {
                // No transform runs here, so the WaterMark row shows the edit bitmap exactly as
                // cached, the same image the TYPE_FILTER_NONE row shows.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            }else if (filterName.equals(FilterUtils.FILTER_Invale)) {
                // This branch and the Sketch branch set neither skipMemoryCache nor a disk cache
                // strategy, so Glide's default caching applies to these two loads.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.applyGrayinTransformation(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(holder.imgFilterPreview);
            } else if (filterName.equals(FilterUtils.FILTER_Sketch)) {
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapProcessing.Changetosketch(mContext,BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP)))
                        .into(holder.imgFilterPreview);
            }
            } else if (filterModel.get_mEffectType().equals(FilterUtils.TYPE_FILTER_OPENGL)) {
                // Only FILTER_Smooth_Toon is handled for OpenGL rows, and it reads the separate
                // IMAGE_EDIT_TOON_BITMAP cache entry with no transform, so any other OpenGL name
                // starts no load.
                if (filterName.equals(FilterUtils.FILTER_Smooth_Toon)) {
                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_TOON_BITMAP))
                            .into(holder.imgFilterPreview);
                }
            } else if (filterModel.get_mEffectType().equals(FilterUtils.TYPE_FILTER_NONE)) {
                // A row of type none shows the unmodified edit bitmap, with Glide caching off as
                // in the overlay branches.
                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                        .load(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imgFilterPreview);
            }
        } catch (Exception e) {
            // When the name itself is null, string concatenation writes "null" into the message.
            Log.e("MediaFiltersAdapter", "Failed to bind filter preview for " + filterName, e);
        }
        // The selected row gets the module's tint colour on both title and border. Unselected rows
        // get a theme colour, so every bind sets both colours and a recycled view never keeps a
        // previous row's highlight.
        if (filterModel.is_mIsSelected()) {
            holder.txtFilterTitle.setTextColor(mContext.getResources().getColor(R.color.camera_filter_tint_color));
            holder.imgFilterPreview.setBorderColor(mContext.getResources().getColor(R.color.camera_filter_tint_color));
        } else {
            // Dark mode is read from ExSession on each bind of an unselected row, so a theme
            // change shows once rows are rebound. These colours come from the resources library's
            // R, not this module's R.
            if (ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextFromApp()).isScreenDarkMode()) {
                holder.txtFilterTitle.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                holder.imgFilterPreview.setBorderColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            } else {
                holder.txtFilterTitle.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black));
                holder.imgFilterPreview.setBorderColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black));
            }
        }

    }


    /**
     * Returns the base class value, RecyclerView.NO_ID, so rows carry no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Non-static inner class so onClick can read the adapter's current mListener. The child views
     * are looked up once per inflated row and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtFilterTitle;
        private final RoundedImageView imgFilterPreview;
        private final LinearLayout filterRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFilterTitle = itemView.findViewById(R.id.txtFilterTitle);
            // The view with this id in adapter_media_filters_list must be a RoundedImageView,
            // because setBorderColor is called on it during binding.
            imgFilterPreview = itemView.findViewById(R.id.imgFilterPreview);
            filterRoot = itemView.findViewById(R.id.filterRoot);

            // The whole row view is the click target, not only the image or the title.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read at tap time rather than stored at bind time, so it reflects
                // moves since the last bind. It can be NO_POSITION and is passed on unchanged.
                mListener.onItemClick(getAdapterPosition());
            }

        }
    }
}
