/*
 * Shows a fixed palette of twelve colors as round swatches in a RecyclerView and reports the
 * tapped color's int value to a registered listener. The constructor fills the palette once
 * through getDefaultColors, which appends models to the same list the adapter binds from, so the
 * order of those calls is the on-screen order. Each model carries a selected flag that
 * onBindViewHolder turns into a white ring. Because getColorPickerColors returns that live list,
 * flags changed on its models appear once the affected rows are rebound.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
    /**
     * Null until setOnColorPickerClickListener is called; taps are dropped while it is null.
     */
    private OnColorPickerClickListener onColorPickerClickListener;
    /**
     * Backs every row. getDefaultColors appends to this list and returns it, so the constructor's
     * assignment keeps the same instance.
     */
    private List<ColorPickerModel> colorPickerColors = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * getDefaultColors runs here before any bind, since getItemCount reads this list's size.
     */
    public ColorPickerAdapter(@NonNull Context context) {
        this.context = context;
        colorPickerColors = getDefaultColors(context);
        inflater = LayoutInflater.from(context);
    }

    public  List<ColorPickerModel> getColorPickerColors(){
        return colorPickerColors;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new oval drawable is built on each bind, filled with the model's color and edged with
        // a 2-pixel white stroke (setStroke takes pixels).
        GradientDrawable colorSwatchPreview = new GradientDrawable();
        colorSwatchPreview.setShape(GradientDrawable.OVAL);
        colorSwatchPreview.setStroke(2, Color.WHITE);
        colorSwatchPreview.setColor(colorPickerColors.get(position).get_mColorCode());
        holder.colorPickerView.setBackground(colorSwatchPreview);

        // Both branches set visibility and background, so a recycled holder never keeps the
        // selection ring from the row it showed before.
        if (colorPickerColors.get(position).is_mIsSelected()){
            holder.color_picker_view_selection.setVisibility(View.VISIBLE);
            GradientDrawable colorSwatchSelection = new GradientDrawable();
            colorSwatchSelection.setShape(GradientDrawable.OVAL);
            colorSwatchSelection.setColor(Color.WHITE);
            colorSwatchSelection.setStroke(2, Color.BLACK);
            holder.color_picker_view_selection.setBackground(colorSwatchSelection);
        } else {
            holder.color_picker_view_selection.setVisibility(View.GONE);
            holder.color_picker_view_selection.setBackground(null);
        }


    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    /**
     * Each call appends twelve models to the existing list rather than replacing it, so calling it
     * again after construction gives 24 entries, with the palette repeated.
     */
    public List<ColorPickerModel> getDefaultColors(Context context) {
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.white));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.blue_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.brown_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.green_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.orange_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.red_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.black));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.red_orange_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.sky_blue_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.violet_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.yellow_color_picker));
        setModelForList(ContextCompat.getColor(context, com.lorrenia.resources.R.color.yellow_green_color_picker));

        return colorPickerColors;
    }

    /**
     * New models start unselected, since _mIsSelected defaults to false.
     */
    private void setModelForList(int code) {
        ColorPickerModel colorPickerModel = new ColorPickerModel();
        colorPickerModel.set_mColorCode(code);
        colorPickerColors.add(colorPickerModel);
    }

    /**
     * This is an inner (non-static) class, so its click handler reads the adapter's list and
     * listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View colorPickerView;
        private final View color_picker_view_selection;

        public ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            color_picker_view_selection = itemView.findViewById(R.id.color_picker_view_selection);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() returns -1 while a layout change is pending. The index
                    // error from get(-1) is caught, so such a tap does nothing.
                    try {
                        if (onColorPickerClickListener != null) {
                            onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(getAdapterPosition()).get_mColorCode());
                        }
                    } catch (Exception e) {}
                }
            });
        }
    }

    /**
     * This is a non-static inner class, so instances can only be created through an adapter
     * instance, as setModelForList does.
     */
    public class ColorPickerModel {


        private int _mColorCode;
        private boolean _mIsSelected = false;

        public int get_mColorCode() {
            return _mColorCode;
        }

        public void set_mColorCode(int _mColorCode) {
            this._mColorCode = _mColorCode;
        }

        public boolean is_mIsSelected() {
            return _mIsSelected;
        }

        public void set_mIsSelected(boolean _mIsSelected) {
            this._mIsSelected = _mIsSelected;
        }
    }

    /**
     * Receives the packed ARGB int of the tapped swatch as resolved by ContextCompat.getColor, not
     * a resource id.
     */
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
