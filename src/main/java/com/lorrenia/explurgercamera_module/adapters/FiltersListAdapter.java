/*
 * Shows one row per UploadImageModel with its title and a preview image; the title picks which
 * BitmapProcessing effect runs on the item's bitmap before Glide shows the result. The adapter
 * keeps a reference to the list the caller passes in and reads it on every count and bind, so the
 * caller must notify the adapter after changing that list. Rows report taps through
 * OnFilterListInteractionListener, set with setFilterListener; until a listener is set, taps do
 * nothing.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display Filters;
 */
public class FiltersListAdapter extends RecyclerView.Adapter<FiltersListAdapter.MyViewHolder> {

    /**
     * Null until setFilterListener is called; the view holder reads it on each tap, so a listener
     * set or replaced later also works for rows already on screen.
     */
    private OnFilterListInteractionListener mListener;
    /**
     * Used as the Glide request context for every preview, and passed to the sketch effect, the
     * only effect that takes it.
     */
    Context mContext;
    /**
     * Held as given, not copied; getItemCount and binding both read it, so it must not change
     * without the adapter being told.
     */
    private List<UploadImageModel> mItems;

    public FiltersListAdapter(Context mContext, List<UploadImageModel> item) {
        this.mContext = mContext;
        mItems = item;
    }

    public void setFilterListener(OnFilterListInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The position passed in indexes the list given to the constructor, which is how the caller
     * learns which filter row was tapped.
     */
    public interface OnFilterListInteractionListener {
        void onItemClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bitmap_filters, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.txtFilterTitle.setText(mItems.get(position).get_mTitle());


        // The title also works as the filter key: it is compared exactly and case-sensitively
        // against fixed names, and the first match wins. Each branch runs its effect here, during
        // binding and before Glide receives the bitmap, so the effect is computed again every time
        // the row is rebound.
        if (mItems.get(position).get_mTitle().equals("Reflection")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyReflectionTransfromation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Highlight")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyHighlightTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Slumber")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applySlumberTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Kelvin")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyKelvinTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Brannan")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyBrannanTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Inkwell")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyInkwellTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("1977")) {

            // The numeric arguments here and in the Moon, Sepia, Hue and Boost branches are fixed
            // for every preview and passed as they stand.
            Glide
                    .with(mContext)
                    .load(BitmapProcessing.apply1977Transformation(mItems.get(position).get_bitmap(), 1.05f, 1.0f))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Moon")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyMoonTransformation(mItems.get(position).get_bitmap(), 1.05f, 1.0f))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Invert")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyInvertTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("GrayScale")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyGrayscaleTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Sepia")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.createSepiaToningEffect(mItems.get(position).get_bitmap(), 150, 0.7, 0.3, 0.12))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Vignette")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.vignette(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Hue")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyHueFilter(mItems.get(position).get_bitmap(), 9))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Boost")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.boost(mItems.get(position).get_bitmap(), 1, 50.0f))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Sketch")) {

            // Unlike the other effects, the sketch effect also needs the adapter's context.
            Glide
                    .with(mContext)
                    .load(BitmapProcessing.Changetosketch(mContext, mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Noise")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyFleaEffect(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Snow")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applySnowEffect(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Engrave")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.engrave(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else if (mItems.get(position).get_mTitle().equals("Emboss")) {

            Glide
                    .with(mContext)
                    .load(BitmapProcessing.applyEmbossTransformation(mItems.get(position).get_bitmap()))
                    .into(holder.imgFilterPreview);

        } else {
            // Any title that matches none of the names above, including an empty one, loads the
            // image from the item's path instead of its bitmap, so no effect is applied.
            Glide
                    .with(mContext)
                    .load(mItems.get(position).get_mPath())
                    .into(holder.imgFilterPreview);
        }

    }

    /**
     * Defers to the base class, which returns RecyclerView.NO_ID, so items have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Sized straight from the shared list; an empty list shows no rows.
        return mItems.size();
    }

    /**
     * Declared as a non-static inner class so onClick can read the adapter's mListener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView txtFilterTitle;
        private final ImageView imgFilterPreview;

        public MyViewHolder(View view) {
            super(view);
            txtFilterTitle = view.findViewById(R.id.txtFilterTitle);
            imgFilterPreview = view.findViewById(R.id.imgFilterPreview);
            // The whole row view is the click target, not only the preview image.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while a row is being
                // removed or laid out, and that value is passed to the listener unchanged.
                mListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
