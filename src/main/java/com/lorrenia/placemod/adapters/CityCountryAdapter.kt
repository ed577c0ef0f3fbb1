/*
 * Shows a list of cities or countries in a RecyclerView, where a null entry stands for a loading
 * row that renders a spinner. The constructor list is kept as mMainList, the full source, while
 * mFilteredList is what the adapter displays. The Filter builds a subset from mMainList off the UI
 * thread and swaps it into mFilteredList in publishResults. ReasonViewHolder binds item rows: it
 * shows the name, flag and place count with light or dark styling and forwards taps to the
 * listener set through setOnAdaptorItemClickListener.
 */
package com.lorrenia.placemod.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.models_module.CountryModel
import com.lorrenia.placemod.R
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import java.util.Locale

class CityCountryAdapter(
    var mFilteredList: List<CountryModel?>,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private val context: Context
    /**
     * Unfiltered list from the constructor. Filtering always reads from it, so clearing the query
     * brings back every row.
     */
    var mMainList: List<CountryModel?>
        private set
    /**
     * View type 1 is a normal row and 0 a loading row; getItemViewType picks between them by
     * whether the entry is null.
     */
    private val VIEW_TYPE_ITEM = 1
    private var VIEW_TYPE_LOADING = 0

    /**
     * The listener is held by each adapter instance.
     */
    private var myAdaptorItemClickListener: OnAdaptorItemClickListener? = null

    init {
        this.context = context
        mMainList = mFilteredList
    }

    /**
     * Holder for null entries; only the spinner is looked up.
     */
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            //Filtering with initial string
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList = if (charString.isEmpty()) {
                    mMainList
                } else {
                    val filteredList =
                        ArrayList<CountryModel?>()
                    for (row in mMainList) {
                        if (row!!.cityID.lowercase(Locale.getDefault()).contains(
                                charString.lowercase(
                                    Locale.getDefault()
                                )
                            )
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                // mFilteredList is assigned only in publishResults, on the UI thread.
                filterResults.values = resultList
                return filterResults
            }

            //Adding contents after filtering to adapter
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Replaces the displayed list and redraws every row; the source list is not
                // changed.
                mFilteredList = filterResults.values as ArrayList<CountryModel?>
                notifyDataSetChanged()
            }
        }
    }

    fun setOnAdaptorItemClickListener(onItemSelectListener: OnAdaptorItemClickListener) {
        myAdaptorItemClickListener = onItemSelectListener
    }

    interface OnAdaptorItemClickListener {
        fun onItemClickListener(position: Int, v: View?)
    }

    /**
     * Null marks a pagination loading slot; for example, [a, b, null] shows two rows and then a
     * spinner.
     */
    override fun getItemViewType(position: Int): Int {

        return if (mFilteredList[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_loader_pagination_circuler, viewGroup, false)
            ProgressViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popular_city_country_filter, viewGroup, false)
            // The adapter's context, not the parent's, is passed for the colours and Glide.
            ReasonViewHolder(context, view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val category = mFilteredList[i]
        // setItem fills item rows, and a binding exception is printed while the row keeps what it
        // showed before. Loading rows need no data, only an indeterminate spinner.
        if (viewHolder is ReasonViewHolder) {
            try {
                if (mFilteredList.size > i) {
                    (viewHolder as ReasonViewHolder).setItem(mFilteredList[i])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (viewHolder is ProgressViewHolder) {
            (viewHolder as ProgressViewHolder).progressBar.setIndeterminate(true)
        }
    }

    override fun getItemCount(): Int {
        return mFilteredList.size
    }

    inner class ReasonViewHolder(private val context: Context, view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        private var item_text: TextViewFont
        private var CardView: LinearLayout
        private var himgItemIcon: ImageView
        private var imgItemSelected: ImageView
        private var txt_place_count: TextView
        private var lbl_place_count: TextView
        /**
         * May be absent from the layout, in which case the null checks in setItem skip the
         * visibility change.
         */
        private var ll_place_count: LinearLayout? = null
        /**
         * Reports the current adapter position, which RecyclerView gives as NO_POSITION (-1) if
         * the row was removed before the tap was handled.
         */
        override fun onClick(view: View) {
            if (myAdaptorItemClickListener != null)
                myAdaptorItemClickListener!!.onItemClickListener(getAdapterPosition(), view)
        }

        /**
         * Each bind resets the text colour, name, card background, flag and count, so a recycled
         * view keeps nothing from its earlier item unless a step fails.
         */
        fun setItem(category: CountryModel?) {
            try {

                item_text.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                // The V1 name is preferred, and the plain name is used only when V1 is empty. A
                // null category throws here and is swallowed, leaving the old text.
                if (!TextUtils.isEmpty(category!!.getCityCountryV1())) {
                    item_text.setText(category.getCityCountryV1())
                } else {
                    item_text.setText(category.getCityCountry())
                }
            } catch (e: Exception) {
            }
            // Runs on every bind and replaces the background set in init with the card colour.
            CardView.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(context))
            // A non-empty flagPath loads through Glide, with the default flag as placeholder and
            // on error. Otherwise the icon is hidden.
            if (category?.flagPath != null && category?.flagPath!!.length > 0) {
                himgItemIcon.visibility = View.VISIBLE
                Glide.with(context)
                    .load(category?.flagPath)
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(drawable.ic_default_flag))
                    .error(context.getResources().getDrawable(drawable.ic_default_flag))
                    .into(himgItemIcon)
            } else {
                himgItemIcon.visibility = View.GONE
            }
            try {
                // The total is read as a count and a label separated by a space, so "12 Places"
                // gives count "12" and label " Places". Without a space, index 1 is out of range,
                // and the exception is ignored after the count has already been set.
                if (category != null && category.getTotalPlaces() != null && category.getTotalPlaces().length > 0) {
                    if (ll_place_count != null) ll_place_count!!.visibility = View.VISIBLE
                    val totalPlaces = category.getTotalPlaces()
                    txt_place_count.setText(totalPlaces.split(" ")[0])
                    val totalPlaces1 = category.getTotalPlaces()
                    lbl_place_count.setText(" " + totalPlaces1.split(" ")[1])

                } else {
                    if (ll_place_count != null) ll_place_count!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        init {
            item_text = view.findViewById(R.id.item_text)
            txt_place_count = view.findViewById(R.id.txt_place_count)
            lbl_place_count = view.findViewById(R.id.lbl_place_count)
            ll_place_count = view.findViewById(R.id.ll_place_count)
            imgItemSelected = view.findViewById(R.id.imgItemSelected)
            himgItemIcon = view.findViewById(R.id.himgItemIcon)
            CardView = view.findViewById(R.id.item_container)
            view.setOnClickListener(this)
            // The dark-mode flag is read once per holder here, so the count colours and the
            // divider keep the mode the holder was created in.
            if (ExSession.getInstance(context).isScreenDarkMode) {
                CardView.setBackgroundColor(
                    DarkModeOnOffUtils.getScreenBackgroundColor(
                        context,
                        context.getResources().getColor(color.normal_mode_card_background_color)
                    )
                )
                item_text.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                txt_place_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                lbl_place_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
                val lineView = view.findViewById<View>(R.id.line)
                // The divider drawable is chosen to match the mode: the dark variant in dark mode,
                // the plain line otherwise.
                lineView.setBackground(context.getResources().getDrawable(drawable.line_dark_mode))
            } else {
                val lineView = view.findViewById<View>(R.id.line)
                lineView.setBackground(context.getResources().getDrawable(drawable.line))
            }
        }
    }
}
