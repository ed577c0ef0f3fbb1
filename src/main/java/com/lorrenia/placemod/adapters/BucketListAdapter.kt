/*
 * Feeds a RecyclerView from a mutable list of places, where a null entry marks a pagination
 * loading row and a present entry becomes a swipeable place card. onCreateViewHolder picks a
 * layout per view type, and onBindViewHolder fills it: a shimmer for loading rows, text, images,
 * distance and rating for place rows. One ViewBinderHelper, keyed by position strings, keeps at
 * most one card swiped open. mSwapOpenPosition tracks that open card so a foreground tap can close
 * it rather than open the place. Taps on the foreground and the revealed background go to
 * OnItemAdapterClickListener as item or delete clicks.
 */
package com.lorrenia.placemod.adapters

import android.content.Context
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placemod.R
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout
import com.lorrenia.resources.SwipeReveal.ViewBinderHelper
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.facebook.shimmer.ShimmerFrameLayout

class BucketListAdapter(private var placeResponseModelData: MutableList<PlaceResponseModel?>?, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives item and delete clicks; set through onAdapterItemClickListener because the setter
     * is private.
     */
    var itemAdapterClickListener: OnItemAdapterClickListener? = null
        private set
    var isLoading = false
        private set
    /**
     * Passed unchanged to the listener callbacks from the swipe rows.
     */
    var screenType: String? = null
        private set
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val VIEW_TYPE_NO_DATA = 1
    private val VIEW_TYPE_ITEM = 2
    private val VIEW_TYPE_LOADING = 3
    private var mSelectionItem = -1
    /**
     * Shared across all rows so that opening one swipe layout can close the others.
     */
    private val binderHelper: ViewBinderHelper

    fun onAdapterItemClickListener(itemAdapterClickListener: OnItemAdapterClickListener?) {
        this.itemAdapterClickListener = itemAdapterClickListener
    }

    /**
     * Adapter position of the card whose swipe layout is open, or -1 when none is; set in onOpened
     * and reset by closeOpenedSwapLayout.
     */
    var mSwapOpenPosition: Int = -1

    /**
     * An empty non-null list maps to the no-data type, a null entry to the loading type, and
     * anything else to a place card.
     */
    override fun getItemViewType(position: Int): Int {
        if (placeResponseModelData != null && placeResponseModelData!!.size == 0) {
            return VIEW_TYPE_NO_DATA
        } else if (placeResponseModelData?.get(position) == null) {
            return VIEW_TYPE_LOADING
        } else {
            return VIEW_TYPE_ITEM
        }
    }

    /**
     * Appends a null entry, which getItemViewType reports as a loading row; nothing is added when
     * the list is empty. Example: with 10 places the null lands at index 10 and item 10 is
     * reported inserted.
     */
    fun showRecyclerViewLoader() {
        if (placeResponseModelData?.size!! > 0) {
            placeResponseModelData?.add(null)
            notifyItemInserted(placeResponseModelData!!.size - 1)
        }
    }

    /**
     * Removes the last entry whatever it holds, so it should follow a matching
     * showRecyclerViewLoader call. After removal the new size equals the old last index, e.g. 11
     * entries drop to 10 and item 10 is reported removed.
     */
    fun hideRecyclerViewLoader() {
        if (placeResponseModelData?.size!! > 0) {
            placeResponseModelData?.removeAt(placeResponseModelData!!.size - 1)
            notifyItemRemoved(placeResponseModelData!!.size)
        }

    }

    init {
        binderHelper = ViewBinderHelper()
        // Makes the helper close any open row when another row is opened.
        binderHelper.setOpenOnlyOne(true)
    }

    inner class NoDataAvailableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setItem(placeResponseModel: PlaceResponseModel?) {

        }
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NO_DATA) {
            //inflate your layout and pass it to view holder
            val noDataFoundView: View = LayoutInflater.from(parent.context).inflate(com.lorrenia.resources.R.layout.ex_frame_no_data_found, parent, false)
            NoDataAvailableViewHolder(noDataFoundView)
        } else if (viewType == VIEW_TYPE_LOADING) {
            //inflate your layout and pass it to view holder
            val fragmentResultShimmer: View = LayoutInflater.from(parent.context).inflate(R.layout.item_places_shimmer_animation_pagination, parent, false)

            ShimmerProgressViewHolder(fragmentResultShimmer)
        } else {
            //inflate your layout and pass it to view holder
            val placeItemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_place_with_swipe_to_delete, parent, false)
            PlaceViewHolder(placeItemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var placeResponseModel: PlaceResponseModel? = null

        if (placeResponseModelData != null)
            // Index access throws for an out-of-range position; the value is only kept in a local
            // and the branches below read the list again.
            placeResponseModel = placeResponseModelData!![position]


        if (holder is NoDataAvailableViewHolder) {
            try {
                val sendFeedbackViewHolder: NoDataAvailableViewHolder? = holder as NoDataAvailableViewHolder
                sendFeedbackViewHolder!!.setItem(placeResponseModelData?.get(position))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is PlaceViewHolder) {
            try {
                // Registers this row's swipe layout under its position string, the same key that
                // closeLayout uses later.
                binderHelper.bind(holder.swipe_layout, position.toString() + "")
                // Guards the list read so a position past the end is skipped instead of throwing.
                if (placeResponseModelData?.size!! > position) {
                    val placeViewHolder: PlaceViewHolder? = holder as PlaceViewHolder
                    placeViewHolder!!.setItem(placeResponseModelData?.get(position))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (holder is ShimmerProgressViewHolder) {
            val shimmerProgressViewHolder: ShimmerProgressViewHolder? = holder as ShimmerProgressViewHolder
            // The shimmer animates only after startShimmer, so each bound loading row starts it.
            shimmerProgressViewHolder!!.shimmerFrameLayout.startShimmer()

        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here; the !! throws otherwise.
        return placeResponseModelData?.size!!
    }

    /**
     * Closes the remembered open card by its position key and clears the marker; does nothing when
     * no card is open.
     */
    fun closeOpenedSwapLayout() {
        if (mSwapOpenPosition >= 0) {
            binderHelper.closeLayout(mSwapOpenPosition.toString() + "")
            mSwapOpenPosition = -1
        }
    }

    /**
     * Binds one place card whose foreground can be swiped aside to reveal a background used for
     * delete clicks.
     */
    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val card_view_place_outer: CardView
        private var viewBackground: RelativeLayout? = null
        private var viewForeground: LinearLayout? = null
        var swipe_layout: SwipeRevealLayout? = null
            private set
        private val card_view_place_item: CardView
        private val img_placeImage: ImageView
        private val txtPlaceName: TextView
        private val txtPlaceAddress: TextView
        private val txtPlaceMiles: TextView
        private val txtPlaceMilesCount: TextView
        private val llPlaceRating: LinearLayout
        private val txtPlaceRating: TextView
        private val txt_lorrenia_ins: TextView
        private val rateBarPlaceAll: AppCompatRatingBar
        private val txtPlaceDate: TextView
        private val himg_flag: ImageView

        init {
            itemView.setOnClickListener(this)
            viewBackground = itemView.findViewById<View>(R.id.view_background) as RelativeLayout?
            viewForeground = itemView.findViewById<View>(R.id.view_foreground) as LinearLayout?
            swipe_layout = itemView.findViewById<SwipeRevealLayout>(R.id.swipe_layout)
            card_view_place_item = itemView.findViewById(R.id.card_view_place_item) as CardView
            card_view_place_outer = itemView.findViewById(R.id.card_view_place_outer) as CardView
            img_placeImage = itemView.findViewById(R.id.img_placeImage) as ImageView
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName) as TextView
            txtPlaceAddress = itemView.findViewById(R.id.txt_place_address) as TextView
            txtPlaceMiles = itemView.findViewById(R.id.txtPlaceMiles) as TextView
            txtPlaceMilesCount = itemView.findViewById(R.id.txtPlaceMilesCount) as TextView
            llPlaceRating = itemView.findViewById(R.id.llPlaceRating) as LinearLayout
            txtPlaceRating = itemView.findViewById(R.id.txtPlaceRating) as TextView
            txt_lorrenia_ins = itemView.findViewById(R.id.txt_lorrenia_ins) as TextView
            rateBarPlaceAll = itemView.findViewById(R.id.rateBarPlaceAll) as AppCompatRatingBar
            txtPlaceDate = itemView.findViewById(R.id.txtPlaceDate) as TextView
            himg_flag = itemView.findViewById(R.id.himg_flag) as ImageView
            if (viewForeground != null)
                // The foreground color is set once per created holder from DarkModeOnOffUtils,
                // with white passed to that call.
                viewForeground!!.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(context, context.resources.getColor(com.lorrenia.resources.R.color.white)))
        }

        /**
         * The whole bind runs inside one try, so any exception stops the remaining steps silently
         * and leaves the rest of the card unchanged.
         */
        fun setItem(placeResponseModel: PlaceResponseModel?) {
            try {
                // Card colors are reapplied on every bind because recycled holders may have been
                // bound under the other mode.
                if (ExSession.getInstance(context).isScreenDarkMode) {
                    card_view_place_item.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color))
                    card_view_place_outer.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color))

                } else {
                    //light mode
                    card_view_place_item.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))
                    card_view_place_outer.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.normal_mode_divider_line_color))

                }
                txtPlaceName.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txtPlaceAddress.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                txtPlaceDate.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                txtPlaceMiles.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txtPlaceMilesCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))

                try {
                    // Place names can carry HTML markup; if parsing throws, the name text is left
                    // as it was.
                    txtPlaceName.setText(Html.fromHtml(placeResponseModel?.placeName ?: "", Html.FROM_HTML_MODE_COMPACT))
                } catch (e: Exception) {

                }
                txtPlaceAddress.setText(placeResponseModel?.placeAddress)
                try {
                    // distance text is split into the value and its unit words
                    val distance = placeResponseModel?.distance
                    if (distance != null && distance.length > 0) {
                        // Splits on each whitespace character and drops trailing empty pieces.
                        // Example: "2.5 mi away" gives count "2.5" and label "mi away", while "2.5
                        // mi" gives label "mi".
                        val elements = distance.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }
                        val onlyCountryWithSpace = elements.toTypedArray()


                        txtPlaceMiles.visibility = View.VISIBLE
                        txtPlaceMilesCount.text = onlyCountryWithSpace?.get(0)
                        // Only the first three pieces are used. A single piece such as "2.5" makes
                        // get(1) throw, and the catch below blanks both texts.
                        if (onlyCountryWithSpace?.size!! > 2) {
                            txtPlaceMiles.setText(onlyCountryWithSpace?.get(1) + " " + onlyCountryWithSpace?.get(2))
                        } else {
                            txtPlaceMiles.setText(onlyCountryWithSpace?.get(1))

                        }
                    } else {
                        txtPlaceMiles.setText("")
                        txtPlaceMilesCount?.setText("")
                    }
                } catch (e: Exception) {
                    try {
                        txtPlaceMiles.setText("")
                        txtPlaceMilesCount?.setText("")
                    } catch (ee: Exception) {
                        return
                    }
                }
                // Glide loads the image only when its URL contains the base media URL; other
                // values fall through to the placeholder.
                if (placeResponseModel?.placeImage != null && placeResponseModel?.placeImage?.contains(ExApiUrls.BaseMediaUrl)!!) {
                    img_placeImage.visibility = View.VISIBLE
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(context.resources.getDrawable(R.drawable.item_places_placeholder))
                            .error(context.resources.getDrawable(R.drawable.item_places_placeholder))
                            .load(placeResponseModel?.placeImage).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_placeImage)
                } else {
                    img_placeImage.visibility = View.VISIBLE
                    // Clearing cancels any load still pending for this recycled view, so a late
                    // result cannot replace the placeholder.
                    Glide.with(context).clear(img_placeImage)
                    img_placeImage.setImageResource(R.drawable.item_places_placeholder)
                }
                // The flag is requested from Glide only for a URL on the base media URL, with the
                // default flag shown while loading and on error.
                if (placeResponseModel?.countryFlag != null && placeResponseModel?.countryFlag?.contains(ExApiUrls.BaseMediaUrl)!!) {
                    himg_flag.visibility = View.VISIBLE
                    Glide.with(context).asBitmap().load(placeResponseModel?.countryFlag).placeholder(com.lorrenia.resources.R.drawable.ic_default_flag).error(com.lorrenia.resources.R.drawable.ic_default_flag).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(himg_flag)
                } else {
                    himg_flag.visibility = View.VISIBLE
                }
                try {
                    // Ratings at or below zero show as 0, and text that does not parse as a float
                    // also resets the bar to 0; a null rating leaves the bar unchanged.
                    if (placeResponseModel?.placeRating != null) {
                        val rateV = placeResponseModel!!.placeRating!!.toFloat()
                        if (rateV > 0) {
                            rateBarPlaceAll.setRating(rateV)
                        } else {
                            rateBarPlaceAll.setRating(0f)
                        }
                    }
                } catch (e: Exception) {
                    rateBarPlaceAll.setRating(0f)
                }
                txt_lorrenia_ins.setText(placeResponseModel?.explurgeText);

                // Binding closes this position's swipe layout and clears the open marker if it
                // pointed here, so a rebound card starts closed.
                binderHelper.closeLayout(absoluteAdapterPosition.toString() + "")
                if (mSwapOpenPosition == absoluteAdapterPosition) mSwapOpenPosition = -1
                if (swipe_layout != null)
                    // A new listener replaces the old one on each bind; onOpened records the
                    // current position as the open card.
                    swipe_layout!!.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                        override fun onOpened(view: SwipeRevealLayout) {
                            ExLog.ShowELog("SwipeListener", "SwipeListener onOpened " + absoluteAdapterPosition)
                            mSwapOpenPosition = absoluteAdapterPosition
                        }

                        override fun onClosed(view: SwipeRevealLayout) {
                            ExLog.ShowELog("SwipeListener", "SwipeListener onClosed " + absoluteAdapterPosition + " mSwapOpenPosition " + mSwapOpenPosition)

                        }

                        override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {

                        }
                    })
                // The background is reachable only once the card is swiped open; tapping it closes
                // that card and then reports a delete click with screenType.
                if (viewBackground != null)
                    viewBackground!!.setOnClickListener { v ->
                        ExLog.ShowELog("background clicked", absoluteAdapterPosition.toString() + "")
                        closeOpenedSwapLayout()
                        if (itemAdapterClickListener != null) {
                            itemAdapterClickListener!!.onItemDeleteClickListener(absoluteAdapterPosition, v, screenType)

                        }
                    }
                if (viewForeground != null)
                    // While any card is open, a foreground tap only closes it. Otherwise
                    // onItemClick fires after 200 ms, and the position is read when the callback
                    // runs, not at tap time.
                    viewForeground!!.setOnClickListener { v ->
                        ExLog.ShowELog("Foreground clicked", " " + absoluteAdapterPosition)

                        if (mSwapOpenPosition >= 0) {

                            closeOpenedSwapLayout()
                        } else {
                            // The no-argument Handler posts to the looper of the calling thread,
                            // which is the main thread for click callbacks.
                            Handler().postDelayed({
                                if (itemAdapterClickListener != null) {
                                    itemAdapterClickListener?.onItemClick(absoluteAdapterPosition, v, screenType)

                                }
                            }, 200)
                        }
                    }

            } catch (e: Exception) {

            }

        }

        /**
         * Whole-row clicks report an empty screenType rather than the screenType field used by the
         * foreground and background taps.
         */
        override fun onClick(v: View) {
            if (itemAdapterClickListener != null) {
                itemAdapterClickListener!!.onItemClick(absoluteAdapterPosition, v, "")
            }
        }
    }

    /**
     * Callbacks get the adapter position, the tapped view and a screen type value.
     */
    interface OnItemAdapterClickListener {
        fun onItemClick(position: Int, view: View?, screenType: String?)
        fun onItemDeleteClickListener(position: Int, view: View?, screenType: String?)
    }

    /**
     * Holds the shimmer placeholder for a loading row; the card color is chosen once, when the
     * holder is created.
     */
    inner class ShimmerProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shimmerFrameLayout: ShimmerFrameLayout

        init {
            // Kept as a field so onBindViewHolder can start the animation without another lookup.
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container)
            try {
                // Color lookup or cast failures are ignored, leaving the card with its layout
                // color.
                if (ExSession.getInstance(context).isScreenDarkMode) {
                    (itemView.findViewById<View>(R.id.shimmer_card_view) as CardView).setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color))

                } else {
                    //light mode
                    (itemView.findViewById<View>(R.id.shimmer_card_view) as CardView).setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))

                }
            } catch (e: Exception) {
            }
        }
    }

}
