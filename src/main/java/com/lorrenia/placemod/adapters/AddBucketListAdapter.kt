/*
 * Shows a paged list of places in a RecyclerView, where each row lets the user add the place to a
 * bucket list or remove it. The adapter reads from the mutable list it is given. A null entry
 * marks a loading row, which showRecyclerViewLoader appends and hideRecyclerViewLoader removes,
 * and getItemViewType maps each entry to a shimmer, place or no-data holder. PlaceViewHolder binds
 * model fields using colors from DarkModeOnOffUtils and forwards taps to the listener set through
 * onAdapterItemClickListener. A tap on the add area checks the network, asks PlaceModLibrary
 * whether the place is already in the bucket, flips the icon, writes the new status into the model
 * and reports the result to the listener.
 */
package com.lorrenia.placemod.adapters

import android.content.Context
import android.text.Html
import android.text.TextUtils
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
import com.lorrenia.bucketlist.BucketListUtils
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placemod.R
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.customeview.TextViewBoldFont
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExToast
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The list is held by reference and changed in place, both by the loader methods and by bucket
 * toggles, so the caller's list sees every insertion, removal and status change.
 */
class AddBucketListAdapter(private var placeResponseModelList: MutableList<PlaceResponseModel?>?, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes are returned by getItemViewType and consumed by onCreateViewHolder; only
     * their being distinct matters.
     */
    private val VIEW_TYPE_NO_DATA = 1
    private val VIEW_TYPE_ITEM = 2
    private val VIEW_TYPE_LOADING = 3

    var isLoading = false
        private set
    /**
     * The setter is private, so callers assign the listener through onAdapterItemClickListener.
     * While it is null, onClick ignores every tap, the add toggle included.
     */
    var itemAdapterClickListener: OnItemAdapterClickListener? = null
        private set

    fun onAdapterItemClickListener(itemAdapterClickListener: OnItemAdapterClickListener?) {
        this.itemAdapterClickListener = itemAdapterClickListener
    }

    /**
     * An empty non-null list yields the no-data type. Otherwise a null slot, such as the loader
     * placeholder, yields loading and a model yields item. For a null list the safe call skips
     * get, and the null result selects loading.
     */
    override fun getItemViewType(position: Int): Int {
        return if (placeResponseModelList != null && placeResponseModelList!!.size == 0) {
            VIEW_TYPE_NO_DATA
        } else {
            if (placeResponseModelList?.get(position) == null) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_ITEM
            }
        }
    }

    // A null entry at the end of the list stands for the loading row.
    fun showRecyclerViewLoader() {
        // The loader is appended only when rows already exist. For example, with 10 places the
        // null goes to index 10 and notifyItemInserted(10) is sent.
        if (placeResponseModelList!!.size > 0) {
            placeResponseModelList!!.add(null)
            notifyItemInserted(placeResponseModelList!!.size - 1)
        }

    }

    /**
     * This removes the last entry whatever it is, so it must follow showRecyclerViewLoader and
     * come before new rows are appended; otherwise a real place is dropped.
     */
    fun hideRecyclerViewLoader() {
        if (placeResponseModelList!!.size > 0) {
            placeResponseModelList!!.removeAt(placeResponseModelList!!.size - 1)
            // After removal the size equals the removed index: with 11 entries, removeAt(10)
            // leaves 10, so notifyItemRemoved(10) names the slot just removed.
            notifyItemRemoved(placeResponseModelList!!.size)
        }

    }

    /**
     * Any type other than no-data or loading gets the place row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NO_DATA) {
            val view = LayoutInflater.from(parent.context).inflate(com.lorrenia.resources.R.layout.ex_frame_no_data_found, parent, false)
            NoDataAvailableViewHolder(view)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_places_shimmer_animation_pagination, parent, false)
            ShimmerProgressViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_bucket_list_v1, parent, false)
            PlaceViewHolder(view)
        }
    }

    /**
     * Dispatch is by holder class rather than by view type. Bind errors are printed and swallowed,
     * so one bad row does not stop the others from drawing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoDataAvailableViewHolder) {
            val noDataAvailableViewHolder = holder
            try {
                noDataAvailableViewHolder.setItem(placeResponseModelList?.get(position))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else if (holder is PlaceViewHolder) {
            val customHolder = holder
            try {
                // Binding is skipped when the position is at or beyond the current list size.
                if (placeResponseModelList!!.size > position) {
                    customHolder.setItem(placeResponseModelList!![position])
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else if (holder is ShimmerProgressViewHolder) {
            val shimmerProgressViewHolder = holder
            // The shimmer is started on every bind of a loading row; nothing in this adapter stops
            // it.
            shimmerProgressViewHolder.shimmerFrameLayout.startShimmer()
        }
    }

    /**
     * The count is the raw list size, including the null loader slot when it is present.
     */
    override fun getItemCount(): Int {
        return placeResponseModelList!!.size
    }

    /**
     * onItemClick gets the absolute position and an empty string. onItemAddClick gets the model's
     * toString() and true when the place was added, false when it was removed.
     */
    interface OnItemAdapterClickListener {
        fun onItemClick(position: Int, view: View?, jsonObject: String?)
        fun onItemAddClick(postion: Int, view: View?, jsonObject: String, IsAddCheck: Boolean)
    }

    /**
     * Card colors are chosen once, when the holder is created, from ExSession's dark mode flag. A
     * recycled holder keeps its color after a mode change, and any error leaves the layout's
     * default color.
     */
    inner class ShimmerProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shimmerFrameLayout: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container)

        init {
            try {
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    val shimmerCardView: CardView = itemView.findViewById(R.id.shimmer_card_view)
                    shimmerCardView.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color))
                } else {
                    val shimmerCardView: CardView = itemView.findViewById(R.id.shimmer_card_view)
                    shimmerCardView.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))
                }
            } catch (ex: Exception) {
            }

        }
    }

    /**
     * Each view is looked up once and may be null if the layout lacks that id, so every use is
     * null-checked. The holder listens for clicks on both the whole row and the add area, and
     * onClick tells them apart by view id.
     */
    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var img_add_bucket_list: ImageView? = null
        private var img_placeImage: ImageView? = null
        private var txtPlaceName: TextView? = null
        private var txtPlaceAddress: TextView? = null
        private var txtPlaceMiles: TextView? = null
        private var txtPlaceMilesCount: TextView? = null
        private var llPlaceRating: LinearLayout? = null
        private var txtPlaceRating: TextView? = null
        private var txt_lorrenia_ins: TextView? = null
        private var txt_lorrenia_ins_count: TextView? = null
        private var rateBarPlaceAll: AppCompatRatingBar? = null
        private var txtPlaceDate: TextView? = null
        private var rl_add_bucket_list: RelativeLayout? = null
        private var rlHexaPlaceName: RelativeLayout? = null
        private var txtHexaPlaceName: TextViewBoldFont? = null

        init {
            img_add_bucket_list = itemView.findViewById<ImageView>(R.id.img_add_bucket_list)
            img_placeImage = itemView.findViewById<ImageView>(R.id.himg_placeImage)
            txtPlaceName = itemView.findViewById<TextView>(R.id.txtPlaceName)
            txtPlaceAddress = itemView.findViewById<TextView>(R.id.txt_place_address)
            txtPlaceMiles = itemView.findViewById<TextView>(R.id.txtPlaceMiles)
            txtPlaceMilesCount = itemView.findViewById<TextView>(R.id.txtPlaceMilesCount)
            llPlaceRating = itemView.findViewById<LinearLayout>(R.id.llPlaceRating)
            txtPlaceRating = itemView.findViewById<TextView>(R.id.txtPlaceRating)
            txt_lorrenia_ins = itemView.findViewById(R.id.txt_lorrenia_ins)
            txt_lorrenia_ins_count = itemView.findViewById(R.id.txt_lorrenia_ins_count)
            rateBarPlaceAll = itemView.findViewById<AppCompatRatingBar>(R.id.rateBarPlaceAll)
            txtPlaceDate = itemView.findViewById<TextView>(R.id.txtPlaceDate)
            rl_add_bucket_list = itemView.findViewById<RelativeLayout>(R.id.rl_add_bucket_list)
            rlHexaPlaceName = itemView.findViewById<RelativeLayout>(R.id.rlHexaPlaceName)
            txtHexaPlaceName = itemView.findViewById(R.id.txtHexaPlaceName)

            // The divider's type is non-null, so the layout must contain this id or creating the
            // holder fails.
            val item_add_bucket_divider: View = itemView.findViewById(R.id.item_add_bucket_divider)
            item_add_bucket_divider.setBackgroundColor(DarkModeOnOffUtils.getItemDividerLine(context))

            if (rl_add_bucket_list != null) {
                rl_add_bucket_list!!.setOnClickListener(this)
            }

            itemView.setOnClickListener(this)
        }

        /**
         * The whole bind sits in one try block. A null model throws at the first !!, after the
         * text colors are set, and the row keeps the rest of its earlier content.
         */
        fun setItem(placeResponseModel: PlaceResponseModel?) {
            try {

                if (txtPlaceName != null) {
                    txtPlaceName!!.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                }
                if (txtPlaceAddress != null) {
                    txtPlaceAddress!!.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                }
                if (txtPlaceDate != null) {
                    txtPlaceDate!!.setTextColor(DarkModeOnOffUtils.getSubTextColor(context))
                }

                if (txtPlaceMiles != null) {
                    txtPlaceMiles!!.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                }

                if (txt_lorrenia_ins != null) {
                    txt_lorrenia_ins!!.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                }

                if (txtPlaceMilesCount != null) {
                    txtPlaceMilesCount!!.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                }

                if (txtPlaceName != null) {
                    // The name is parsed as HTML, so markup renders and entities decode; the
                    // address is set as plain text.
                    txtPlaceName!!.setText(Html.fromHtml(placeResponseModel!!.getPlaceName(), Html.FROM_HTML_MODE_COMPACT))
                }

                if (txtPlaceAddress != null) {
                    txtPlaceAddress!!.setText(placeResponseModel!!.getPlaceAddress())
                }


                try {
                    // An empty or null distance hides both views with INVISIBLE, which keeps their
                    // space so the row layout does not shift.
                    if (!TextUtils.isEmpty(placeResponseModel!!.getDistance())) {
                        val distance = placeResponseModel!!.getDistance()

                        // First part is the number, the rest is the unit text.
                        val values: Array<String> = distance.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        if (txtPlaceMiles != null) {
                            txtPlaceMiles!!.visibility = View.VISIBLE
                        }
                        if (txtPlaceMilesCount != null) {
                            txtPlaceMilesCount!!.visibility = View.VISIBLE
                        }
                        if (txtPlaceMilesCount != null) {
                            txtPlaceMilesCount!!.setText(values[0])
                        }
                        // For "12.5 mi away" the count shows "12.5" and the label "mi away". For
                        // "3 km" the label is "km", and for "7" it is empty. Parts after the third
                        // are dropped.
                        if (values.size > 2) {
                            if (txtPlaceMiles != null) {
                                txtPlaceMiles!!.setText(values[1] + " " + values[2])
                            }
                        } else {
                            if (txtPlaceMiles != null) {
                                txtPlaceMiles!!.setText(values.getOrElse(1) { "" })
                            }
                        }
                    } else {
                        if (txtPlaceMiles != null) {
                            txtPlaceMiles!!.visibility = View.INVISIBLE
                        }
                        if (txtPlaceMilesCount != null) {
                            txtPlaceMilesCount!!.visibility = View.INVISIBLE
                        }
                    }
                } catch (ex: Exception) {
                    // On any error in this branch only the label is removed with GONE, and the
                    // count keeps whatever it had.
                    if (txtPlaceMiles != null) {
                        txtPlaceMiles!!.visibility = View.GONE
                    }
                }

                // The count shows only when it is non-empty and not "0" or "00". In the else
                // branch the count is cleared and the label keeps its text but turns app blue. For
                // example, "5" gives count "5" in the normal color, while "00" gives a blank count
                // with a blue label.
                if (placeResponseModel!!.getTotalExplurgeins() != null && !TextUtils.isEmpty(placeResponseModel.getTotalExplurgeins()) && !placeResponseModel.getTotalExplurgeins().equals("0") && !placeResponseModel.getTotalExplurgeins().equals("00")) {
                    if (txt_lorrenia_ins_count != null) {
                        txt_lorrenia_ins_count!!.setText(placeResponseModel.getTotalExplurgeins())
                    }
                    if (txt_lorrenia_ins != null) {
                        txt_lorrenia_ins!!.setText(placeResponseModel.getExplurgeText())
                    }
                    if (txt_lorrenia_ins != null) {
                        txt_lorrenia_ins!!.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                    }
                } else {
                    if (txt_lorrenia_ins_count != null) {
                        txt_lorrenia_ins_count!!.setText("")
                    }
                    if (txt_lorrenia_ins != null) {
                        txt_lorrenia_ins!!.setText(placeResponseModel.getExplurgeText())
                    }
                    if (txt_lorrenia_ins != null) {
                        txt_lorrenia_ins!!.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color))
                    }
                }

                // The image is made visible and rlHexaPlaceName is hidden on every bind, which
                // resets rows recycled from any other state.
                if (img_placeImage != null) {
                    img_placeImage!!.visibility = View.VISIBLE
                }
                if (rlHexaPlaceName != null) {
                    rlHexaPlaceName!!.visibility = View.GONE
                }
                if (img_placeImage != null) {
                    try {
                        // The same bitmap placeholder serves while loading and on failure.
                        // DiskCacheStrategy.ALL caches both the source and the center-cropped
                        // result, and exceptions thrown while building the request are ignored.
                        Glide.with(context)
                            .asBitmap()
                            .placeholder(placeResponseModel.getBitmapPlaceholder())
                            .error(placeResponseModel.getBitmapPlaceholder())
                            .load(placeResponseModel.getPlaceImage())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_placeImage!!)
                    } catch (ex: Exception) {
                    }
                }

                try {
                    // A rating that does not parse as a float throws and is ignored. The rating
                    // block is hidden first, so it stays hidden then, as it does when the rating
                    // is null.
                    llPlaceRating?.visibility = View.GONE
                    if (placeResponseModel.getPlaceRating() != null) {
                        val txtRating = placeResponseModel.getPlaceRating()
                        val rate = txtRating.toFloat()
                        // For "4.5" the block shows, the text reads "4.5" and the bar shows 4.5.
                        // For "4" the text becomes "4.0" because the float is printed back. A
                        // value of "0" or less leaves the block hidden.
                        if (rate > 0.0f) {
                            if (llPlaceRating != null) {
                                llPlaceRating!!.visibility = View.VISIBLE
                            }
                            if (txtPlaceRating != null) {
                                txtPlaceRating!!.text = rate.toString()
                            }
                            if (rateBarPlaceAll != null) {
                                rateBarPlaceAll!!.rating = rate
                            }
                        } else {
                            if (llPlaceRating != null) {
                                llPlaceRating!!.visibility = View.GONE
                            }
                        }
                    }
                } catch (ex: Exception) {
                }

                // Status is compared as a string with FLAG_ONE; any other value, null included,
                // shows the plus icon.
                if (placeResponseModel.getBucketStatus() == ExCommonVar.FLAG_ONE.toString()) {
                    if (img_add_bucket_list != null) {
                        img_add_bucket_list!!.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled)
                    }
                } else {
                    if (img_add_bucket_list != null) {
                        img_add_bucket_list!!.setImageResource(com.lorrenia.resources.R.drawable.ic_circle_border_plus_blue)
                    }
                }
            } catch (ex: Exception) {
            }

        }


        /**
         * Nothing happens without a listener. A tap on the add area needs a bound position
         * (adapterPosition is negative when unbound) and a network connection. Without a network,
         * a toast is shown and the method returns before any icon or model change.
         */
        override fun onClick(v: View) {
            if (itemAdapterClickListener != null) {
                if (rl_add_bucket_list != null && v.id == rl_add_bucket_list!!.id) {

                    try {
                        if (adapterPosition >= 0) {
                            if (!ExCheckInternet.isNetwork(context)) {
                                ExToast.showToastForInternetError(context)
                                return
                            }

                            // Add or remove is decided by PlaceModLibrary's check on the place id,
                            // not by the model's bucket status field.
                            if (!PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(context, placeResponseModelList?.get(adapterPosition)?.getPlaceID())) {
                                BucketListUtils.flipBucketCard(context, img_add_bucket_list)
                                if (img_add_bucket_list != null) {
                                    img_add_bucket_list!!.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled)
                                }
                                // Writing the status into the list's model makes a later rebind
                                // through setItem show the same icon.
                                placeResponseModelList?.get(adapterPosition)?.setBucketStatus(ExCommonVar.FLAG_ONE)

                                // The listener receives the model's toString() as its string; if
                                // the entry is null, Kotlin's nullable toString gives "null".
                                itemAdapterClickListener?.onItemAddClick(adapterPosition, v, placeResponseModelList?.get(adapterPosition).toString(), true)
                            } else {
                                BucketListUtils.flipRemoveBucketCard(context, img_add_bucket_list)
                                if (img_add_bucket_list != null) {
                                    img_add_bucket_list!!.setImageResource(com.lorrenia.resources.R.drawable.ic_circle_border_plus_blue)
                                }
                                placeResponseModelList?.get(adapterPosition)?.setBucketStatus(ExCommonVar.FLAG_ZERO)

                                itemAdapterClickListener?.onItemAddClick(adapterPosition, v, placeResponseModelList?.get(adapterPosition).toString(), false)
                            }
                        }
                    } catch (ex: Exception) {
                    }

                } else {
                    // Taps anywhere else forward absoluteAdapterPosition with an empty string,
                    // while the add path uses adapterPosition.
                    itemAdapterClickListener!!.onItemClick(absoluteAdapterPosition, v, "")
                }
            }
        }

    }

    /**
     * This holder has a static layout, and setItem binds nothing from the model.
     */
    inner class NoDataAvailableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setItem(placeResponseModel: PlaceResponseModel?) {
        }

    }


}
