/*
 * Binds a list of place categories to chip rows in a RecyclerView and tracks a single selected
 * category by its decoded type string. Each bind fills a RecyclerViewHolder with decoded text,
 * colours picked from the selection and the session's dark-mode flag, and an icon loaded through
 * Glide. A tap first needs network access, then calls the registered listener, stores the tapped
 * row's decoded type in selectedCategory and rebinds every row so the highlight moves. Selection
 * only changes on tap once a listener has been set.
 */
package com.lorrenia.placemod.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.placemod.R.layout
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.R.id
import com.lorrenia.resources.R.string
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExToast

/**
 * Shows place categories as tappable chips and highlights the one whose decoded categoryType
 * equals selectedCategory. The companion object holds the list given to the most recently created
 * adapter; each adapter shows and indexes its own list.
 */
class PlaceCategoryAdapter(
    mapModels: List<PlaceCategoryResponse>,
    contextr: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_ITEM = 1
    /**
     * Returned by getItemViewType for null entries; onCreateViewHolder ignores the view type, so
     * every row gets the same layout either way.
     */
    private var VIEW_TYPE_SEARCH = 0
    var context: Context
        private set
    /**
     * Compared against each row's decoded categoryType on bind, so with this default a category
     * decoding to "1" starts highlighted; setting it from outside takes effect at the next bind.
     */
    var selectedCategory = "1"
    private var onPlaceFilterAdapterListener: OnPlaceFilterAdapterListener? = null

    /**
     * Without a listener, onClick neither reports the tap nor moves the selection.
     */
    fun setOnAdaptorItemClickListener(onItemSelectListener: OnPlaceFilterAdapterListener) {
        this.onPlaceFilterAdapterListener = onItemSelectListener
    }

    private val categoryList: List<PlaceCategoryResponse> = mapModels

    init {
        // Overwritten by every new adapter, so it reflects only the latest list.
        placeCategories = mapModels
        this.context = contextr
    }

    companion object {
        lateinit var placeCategories: List<PlaceCategoryResponse>
    }

    override fun getItemViewType(position: Int): Int {
        return if (categoryList[position] == null) VIEW_TYPE_SEARCH else VIEW_TYPE_ITEM
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(
                layout.item_popular_place_category, parent, false
            )
        // The holder uses the adapter's stored context rather than the parent's, both for
        // resources and for Glide.
        val holder: RecyclerViewHolder = RecyclerViewHolder(context, view)
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is RecyclerViewHolder) {
            try {
                // The size check keeps a position past the end of the adapter's list from reaching
                // the indexer. Any exception while binding is printed and the row keeps its
                // previous content.
                if (categoryList.size > position) {
                    val holder1 = holder as RecyclerViewHolder
                    val placeCategory = categoryList[position]
                    if (placeCategory != null) {
                        holder1.setItem(placeCategory)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class RecyclerViewHolder(context: Context?, itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val img_item_icon: ImageView = itemView.findViewById(id.img_item_icon)
        private val txt_text: TextView = itemView.findViewById(id.txt_text)
        private val card_view: LinearLayout = itemView.findViewById(id.card_view)

        fun setItem(placeCategory: PlaceCategoryResponse) {
            try {
                // If decoding throws, the raw text is shown instead.
                txt_text.text = EncodeUtils.decodeString(placeCategory.text)
            } catch (ex: Exception) {
                txt_text.text = placeCategory.text
            }

            // An empty decoded type is never highlighted, even when selectedCategory is empty. For
            // example, selectedCategory "3" and a row decoding to "3" gets white text and icon on
            // a blue chip.
            if (!TextUtils.isEmpty(ExTermLayoutUtil.decryptionUM(placeCategory.categoryType)) && selectedCategory ==ExTermLayoutUtil.decryptionUM(placeCategory.categoryType)) {
                txt_text.setTextColor(context.resources.getColor(color.white))
                // mutate() gives this row's background its own drawable state, so tinting one chip
                // does not recolour the others that share the same resource.
                card_view.getBackground().mutate().setTint(context.resources.getColor(color.app_blue_color))
                img_item_icon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        color.white
                    ), PorterDuff.Mode.SRC_ATOP
                );
            } else {
                // Unselected rows read the dark-mode flag from the session on every bind, so a
                // mode change shows after the next rebind.
                val session = ExSession.getInstance(context)
                if (session.isScreenDarkMode) {
                    card_view.getBackground().mutate().setTint(context.resources.getColor(color.dark_mode_card_background_color))

                    txt_text.setTextColor(context.resources.getColor(color.dark_mode_text_sub_main_color))
                    img_item_icon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            color.dark_mode_text_sub_main_color
                        ), PorterDuff.Mode.SRC_ATOP
                    );
                } else {
                    card_view.getBackground().mutate().setTint(context.resources.getColor(color.normal_mode_search_box_color))

                    txt_text.setTextColor(context.resources.getColor(color.black_text_xx))
                    img_item_icon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            color.black_text_xx
                        ), PorterDuff.Mode.SRC_ATOP
                    );
                }
            }
            try {
                ExLog.ShowELog(
                    "TraveloguePlaceFilterAdapter",
                    " placeCategory : " + placeCategory.imagePath
                )
                // The icon is requested at 60x60 pixels, with the gray pin shown while loading and
                // on failure; any exception thrown while starting the load is ignored.
                Glide.with(context)
                    .load(placeCategory.imagePath)
                    .centerCrop()
                    .placeholder(context.resources.getDrawable(drawable.ic_pin_filled_gray))
                    .error(context.resources.getDrawable(drawable.ic_pin_filled_gray))
                    .override(60, 60).fitCenter()
                    .into(img_item_icon);

            } catch (ex: Exception) {
            }

        }

        override fun onClick(v: View) {
            if (ExCheckInternet.isNetwork(context)) {
                // adapterPosition is -1 when the holder is no longer bound to a row, so this check
                // drops such taps as well as stale indexes past the list end.
                if (adapterPosition >= 0 && adapterPosition < categoryList.size) {
                    if (onPlaceFilterAdapterListener != null) {
                        onPlaceFilterAdapterListener!!.onItemClickListener(
                            adapterPosition,
                            categoryList[adapterPosition],
                            v
                        )
                        // The listener runs before this update, so during the callback
                        // selectedCategory still holds the previous value.
                        selectedCategory = ExTermLayoutUtil.decryptionUM(
                            categoryList[adapterPosition].categoryType
                        )
                        // A full rebind is needed because both the old and the new highlighted
                        // rows must be redrawn.
                        notifyDataSetChanged();
                    }
                }
            } else {
                // Offline taps show this toast and leave both the listener and the selection
                // untouched.
                ExToast.showToast(
                    context,
                    context.resources.getString(string.internet_error_text_in_one_line)
                )
            }
        }

        init {
            // The whole row view receives taps, not just the icon or text.
            itemView.setOnClickListener(this)
        }
    }

    interface OnPlaceFilterAdapterListener {
        /**
         * Receives the tapped position, its category and the row view that was clicked.
         */
        fun onItemClickListener(position: Int, placeCategory: PlaceCategoryResponse, view: View?)
    }

}
