/*
 * Feeds a RecyclerView from a mutable list of place models, where a null entry stands for a
 * pagination loader row and a non-null entry for a place card. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the entry to the
 * holder. showRecyclerViewLoader appends a loader entry and hideRecyclerViewLoader removes the
 * last entry, so the loader is expected to still be last when it is hidden. PlaceViewHolder themes
 * each card for dark or normal mode, splits the distance text, loads the image and flag through
 * Glide, and reports clicks to the listener set through onAdapterItemClickListener.
 */
package com.lorrenia.placemod.adapters

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placemod.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The adapter changes this list in place when it adds or removes the loader entry. getItemCount
 * and both loader methods dereference it with !!, so a null list throws there.
 */
class PlacesAdapter(private var placeExplurgedResponceList: MutableList<PlaceResponseModel?>?, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Can only be assigned through onAdapterItemClickListener. While it is null, row clicks are
     * ignored.
     */
    var itemAdapterClickListener: OnItemAdapterClickListener? = null
        private set
    val isLoading = false

    /**
     * These are the view type ids returned by getItemViewType and compared in onCreateViewHolder.
     * Each must differ from the others.
     */
    private val VIEW_TYPE_NO_DATA = 1
    private val VIEW_TYPE_ITEM = 2
    private val VIEW_TYPE_LOADING = 3

    fun onAdapterItemClickListener(itemAdapterClickListener: OnItemAdapterClickListener?) {
        this.itemAdapterClickListener = itemAdapterClickListener
    }

    interface OnItemAdapterClickListener {
        fun onItemClick(position: Int, v: View?, dataItem: String?)
    }

    /**
     * The empty check runs first, so an empty list never reaches get(position). After that, a null
     * entry is the loader placeholder and any other entry is a place row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            placeExplurgedResponceList?.size == 0 -> VIEW_TYPE_NO_DATA
            placeExplurgedResponceList?.get(position) == null -> VIEW_TYPE_LOADING
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * A loader is added only when the list already has rows. For example, with size 10, null goes
     * to index 10 and notifyItemInserted(10) animates it at the bottom.
     */
    fun showRecyclerViewLoader() {
        if (placeExplurgedResponceList!!.size > 0) {
            placeExplurgedResponceList!!.add(null)
            notifyItemInserted(placeExplurgedResponceList!!.size - 1)
        }

    }

    /**
     * Removes whatever entry is last. For example, with size 11 and the loader at index 10,
     * removeAt(10) leaves size 10, so notifyItemRemoved(size) reports index 10, the position that
     * was removed.
     */
    fun hideRecyclerViewLoader() {

        if (placeExplurgedResponceList!!.size > 0) {
            placeExplurgedResponceList?.removeAt(placeExplurgedResponceList!!.size - 1)
            notifyItemRemoved(placeExplurgedResponceList!!.size)
        }

    }

    /**
     * Each view type gets its own layout. The no-data layout comes from the shared resources
     * module, and the shimmer and place layouts come from this module.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_NO_DATA) {
            // Here Inflating your recyclerview item layout
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    com.lorrenia.resources.R.layout.ex_frame_no_data_found, parent, false
                )
            return NoDataAvailableViewHolder(itemView)
        } else if (viewType == VIEW_TYPE_LOADING) {
            // Here Inflating your recyclerview item layout
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_places_shimmer_animation_pagination, parent, false
                )
            return ShimmerProgressViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_popular_place, parent, false)
            return PlaceViewHolder(itemView)
        }
    }


    /**
     * Exceptions from binding a place or no-data row are caught and printed, so one bad entry does
     * not stop the list from binding. Loader rows only restart their shimmer animation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: PlaceResponseModel? = placeExplurgedResponceList?.get(position)
        if (holder is NoDataAvailableViewHolder) {
            try {
                holder.setItem(placeExplurgedResponceList?.get(position))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is PlaceViewHolder) {
            try {
                if (placeExplurgedResponceList!!.size > position) {
                    holder.setItem(placeExplurgedResponceList!![position])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is ShimmerProgressViewHolder) {
            holder.shimmerFrameLayout.startShimmer()
        }
    }


    /**
     * The count includes any null loader entry, so the loader occupies a real adapter position.
     */
    override fun getItemCount(): Int {
        return placeExplurgedResponceList!!.size
    }

    /**
     * The whole row is the click target. The listener is registered once in init and reports the
     * holder's current adapter position.
     */
    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val card_view_place_item: CardView = itemView.findViewById(R.id.card_view_place_item)
        private val card_view_place_outer: CardView = itemView.findViewById(R.id.card_view_place_outer)
        private val img_placeImage: ImageView = itemView.findViewById(R.id.img_placeImage)
        val himg_flag: ImageView = itemView.findViewById(R.id.himg_flag)
        private val txtPlaceName: TextView = itemView.findViewById(R.id.txtPlaceName)
        private val txtPlaceAddress: TextView = itemView.findViewById(R.id.txt_place_address)
        private val txtPlaceMiles: TextView = itemView.findViewById(R.id.txtPlaceMiles)
        private val txtPlaceMilesCount: TextView = itemView.findViewById(R.id.txtPlaceMilesCount)

        private val llPlaceRating: LinearLayout = itemView.findViewById(R.id.llPlaceRating)
        private val txtPlaceRating: TextView = itemView.findViewById(R.id.txtPlaceRating)
        private val txt_lorrenia_ins: TextView = itemView.findViewById(R.id.txt_lorrenia_ins)
        private val rateBarPlaceAll: AppCompatRatingBar = itemView.findViewById(R.id.rateBarPlaceAll)
        private val txtPlaceDate: TextView = itemView.findViewById(R.id.txtPlaceDate)


        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Runs in separate try sections. If the first one throws, including on a null model
         * through !!, the method returns and no later section runs. Each later section swallows
         * its own failure, so the remaining sections still execute.
         */
        fun setItem(placeResponceModel: PlaceResponseModel?) {
            try {
                val isDarkMode: Boolean = ExSession.getInstance(context).isScreenDarkMode()
                // In dark mode both cards use the dark card color. In normal mode the inner card
                // uses the normal card color and the outer card uses the divider line color.
                if (isDarkMode) {
                    card_view_place_item.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color))
                    card_view_place_outer.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color))
                } else {
                    card_view_place_item.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))
                    card_view_place_outer.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_divider_line_color))
                }
                txtPlaceName.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txtPlaceAddress.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                txtPlaceDate.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                txtPlaceMiles.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txtPlaceMilesCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txtPlaceRating.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))

                // The name is parsed as HTML in compact mode, so markup and entities in placeName
                // render as styled text rather than raw tags.
                txtPlaceName.text = Html.fromHtml(placeResponceModel!!.placeName, Html.FROM_HTML_MODE_COMPACT)
                txtPlaceAddress.text = placeResponceModel.placeAddress

            } catch (e: Exception) {
                return
            }

            try {
                // Splits distance on single whitespace characters and drops trailing empty pieces.
                // For example, "2.5 mi" shows "2.5" and "mi", while "2.5 km away" shows "2.5" and
                // "km away". A single token such as "2.5" makes str[1] throw, and the catch then
                // clears both fields.
                if (placeResponceModel != null && placeResponceModel.distance != null && placeResponceModel.distance!!.length > 0) {
                    val str: Array<String> = placeResponceModel.distance!!.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    txtPlaceMiles.visibility = View.VISIBLE
                    txtPlaceMilesCount.text = str[0]
                    if (str.size > 2) {
                        txtPlaceMiles.text = str[1] + " " + str[2]
                    } else {
                        txtPlaceMiles.text = str[1]
                    }
                } else {
                    txtPlaceMiles.text = ""
                    txtPlaceMilesCount.text = ""
                }

            } catch (e: Exception) {
                // Blanks both distance fields after a parse failure. If even that fails, setItem
                // returns and the image, flag and rating sections are skipped.
                try {
                    txtPlaceMiles.text = ""
                    txtPlaceMilesCount.text = ""
                } catch (e: Exception) {
                    return
                }
            }



            try {
                // The image is loaded only when its URL contains the base media URL. Otherwise any
                // pending Glide request on the view is cleared first, so a recycled row cannot
                // later receive a previous row's image, and then the placeholder is set.
                if (placeResponceModel != null && placeResponceModel.placeImage != null &&
                    placeResponceModel.placeImage!!.contains(ExApiUrls.BaseMediaUrl)
                ) {
                    img_placeImage.visibility=View.VISIBLE
                    // Logs the image value after passing it through ExTermLayoutUtil.decryptionUM.
                    // The Glide load below uses placeImage unchanged.
                    ExLog.ShowELog(
                        PlacesAdapter::class.java.simpleName,
                        "getPlaceImage : " + ExTermLayoutUtil.decryptionUM(placeResponceModel.placeImage)
                    )
                    // Loads the image as a bitmap with the same placeholder while loading and on
                    // error. It is center-cropped, and DiskCacheStrategy.ALL keeps both the source
                    // and the transformed result on disk.
                    Glide.with(context)
                        .asBitmap()
                        .placeholder(context.resources.getDrawable(R.drawable.item_places_placeholder))
                        .error(context.resources.getDrawable(R.drawable.item_places_placeholder))
                        .load(placeResponceModel.placeImage)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_placeImage!!)
                } else {
                    img_placeImage.visibility=View.VISIBLE
                    Glide.with(context).clear(img_placeImage)
                    img_placeImage.setImageResource(R.drawable.item_places_placeholder)
                }
            } catch (ex: Exception) {
            }

            try {
                // Loading the flag depends on the same placeImage condition as the image above.
                // When that condition fails, the flag is hidden whatever countryFlag holds.
                if (placeResponceModel != null && placeResponceModel.placeImage != null && placeResponceModel.placeImage!!.contains(
                        ExApiUrls.BaseMediaUrl
                    )
                ) {
                    Glide.with(context)
                        .asBitmap()
                        .load(placeResponceModel.countryFlag)
                        .placeholder(com.lorrenia.resources.R.drawable.ic_default_flag)
                        .error(com.lorrenia.resources.R.drawable.ic_default_flag)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Bitmap?> {
                            // The listener only changes the flag's visibility. Returning false in
                            // both callbacks lets Glide still place the loaded bitmap or the error
                            // drawable into the view.
                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any,
                                target: Target<Bitmap?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                himg_flag.visibility = View.VISIBLE
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                himg_flag.visibility = View.GONE
                                return false
                            }
                        })
                        .into(himg_flag!!)
                } else {
                    himg_flag.visibility = View.GONE
                }
            } catch (ex: Exception) {
            }


            // A null model makes the !! throw, and this outer catch skips the text and rating
            // together.
            try {
                txt_lorrenia_ins.text = placeResponceModel!!.explurgeText

                try {
                    // The rating text starts hidden and is shown only for a positive rating. For
                    // example, "4.5" sets the bar to 4.5 and shows "4.5", "0" sets the bar to 0
                    // and keeps the text hidden, and "abc" fails toFloat, so the catch sets the
                    // bar to 0.
                    txtPlaceRating.visibility = View.GONE
                    if (placeResponceModel.placeRating != null) {
                        val rate: Float = placeResponceModel.placeRating?.toFloat()!!
                        if (rate > 0) {
                            rateBarPlaceAll.rating = rate
                            txtPlaceRating.visibility = View.VISIBLE
                            txtPlaceRating.text = placeResponceModel.placeRating
                        } else {
                            rateBarPlaceAll.rating = 0F
                        }
                    } else {
                        rateBarPlaceAll.rating = 0F
                    }
                } catch (e: Exception) {
                    rateBarPlaceAll.rating = 0F
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Sends the adapter position, the clicked view and an empty string. The position can be
         * RecyclerView.NO_POSITION (-1) if the row is being removed when the click arrives.
         */
        override fun onClick(view: View) {
            if (itemAdapterClickListener != null) {
                itemAdapterClickListener!!.onItemClick(getAdapterPosition(), view, "")

            }
        }
    }

    /**
     * Holds the pagination loader row. onBindViewHolder starts its shimmer each time the row is
     * bound.
     */
    inner class ShimmerProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shimmerFrameLayout: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container)

        /**
         * The card color is chosen once, when the holder is created, not on each bind. A failed
         * lookup is swallowed and leaves the layout's default color.
         */
        init {
            try {
                val isDarkMode: Boolean = ExSession.getInstance(context).isScreenDarkMode()
                if (isDarkMode) {
                    val shimmer_card_view = itemView.findViewById<CardView>(R.id.shimmer_card_view)
                    shimmer_card_view.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color))
                } else {
                    val shimmer_card_view = itemView.findViewById<CardView>(R.id.shimmer_card_view)
                    shimmer_card_view.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))
                }

            } catch (e: Exception) {
            }

        }
    }

    /**
     * Shows only its inflated layout. setItem ignores the model, and a null view makes the
     * constructor throw through itemView!!.
     */
    inner class NoDataAvailableViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun setItem(placeResponceModel: PlaceResponseModel?) {}
    }
}
