/*
 * Shows business categories as a RecyclerView list with a radio-style marker, lets the user pick
 * one and narrows the list by a text query. A pick is written into a static
 * BusinessAccountRequestModel owned by AccountTypeCategoryActivity or SwitchAccountTypeActivity,
 * chosen by whether the context is AccountTypeCategoryActivity. Binding reads the same model back
 * to decide which row looks checked. mMainList keeps the full list given at construction, while
 * mFilteredList is what is displayed and gets replaced by each filter result, after which the
 * registered OnAdaptorItemClickListener receives the new list.
 */
package com.lorrenia.businessmod.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lorrenia.businessmod.AccountTypeCategoryActivity
import com.lorrenia.businessmod.R
import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.businessmod.models.BusinessAccountRequestModel
import com.lorrenia.businessmod.models.BusinessCatResponseModel
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.session.ExSession
import java.util.Locale

/**
 * mapModels starts out as both the master list and the displayed list. contextr is kept for the
 * dark mode lookup and handed to every holder. The switch listener may be null.
 */
class BusinessCategoryAdapter(mapModels: List<BusinessCatResponseModel?>, contextr: Context, val switchToAccountTypeListener: SwitchToAccountTypeListener?) : RecyclerView.Adapter<ViewHolder>(), Filterable
{
    private val VIEW_TYPE_LOADING = 0
    private val VIEW_TYPE_ITEM = 1
    // Assigned once in init and read only by the filter, so every query searches the full list
    // rather than the previous result.
    lateinit var mMainList: List<BusinessCatResponseModel?>
    // Positions in getItemViewType, onBindViewHolder and onClick all index this list, not
    // mMainList.
    var mFilteredList: List<BusinessCatResponseModel?> = mapModels
    private val context: Context
    /**
     * Held per adapter instance, so each adapter keeps its own listener.
     */
    private var mAdaptorItemClickListener: OnAdaptorItemClickListener? = null
    fun setOnAdaptorItemClickListener(onItemSelectListener: OnAdaptorItemClickListener)
    {
        mAdaptorItemClickListener = onItemSelectListener
    }

    override fun getItemViewType(position: Int): Int
    {
        // onCreateViewHolder ignores the view type, so null entries also get a ReasonViewHolder.
        // Their setItem call then throws at the non-null assertion, and onBindViewHolder catches
        // that.
        return if (mFilteredList[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        var itemView: View? = LayoutInflater.from(parent.context).inflate(R.layout.item_business_cat, parent, false)
        // The session's dark mode flag chooses item_business_cat_dm over item_business_cat.
        itemView = if (ExSession.getInstance(context).isScreenDarkMode())
        {
            LayoutInflater.from(parent.context).inflate(R.layout.item_business_cat_dm, parent, false)
        } else
        {
            LayoutInflater.from(parent.context).inflate(R.layout.item_business_cat, parent, false)
        }
        // The adapter's context is passed on so the holder can tell which activity's static
        // request model to read and write.
        return ReasonViewHolder(this.context, itemView!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val filePlayListModel = mFilteredList[position]
        try
        {
            //if cross size exception occurs
            if (mFilteredList.size > position) {
                (holder as ReasonViewHolder).setItem(
                    mFilteredList[position]
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int
    {
        return mFilteredList.size
    }

    // Called after each filter result is published, with the list now displayed.
    interface OnAdaptorItemClickListener
    {
        fun onFilterDataUpdate(filteredList: List<BusinessCatResponseModel?>)
    }

    // It is an inner class so that it can read mFilteredList and the switch listener and call
    // notifyDataSetChanged on the adapter.
    inner class ReasonViewHolder(private val context: Context, itemView: View) : ViewHolder(itemView), OnClickListener
    {
        private var item_text: TextView
        private var imgItemSelected: ImageView
        private var cardView: RelativeLayout
        private var bottom_space: TextView
        override fun onClick(v: View)
        {
            try
            {
                // adapterPosition is -1 while the holder is not bound, and the check below skips
                // the update in that case.
                val position = adapterPosition

                // The icon is checked at once, before the rebind below redraws it from the request
                // model.
                imgItemSelected!!.setImageResource(ResourcesR.drawable.ic_ex_radio_button_checked)

                val businessAccountRequestModel: BusinessAccountRequestModel? = if (context is AccountTypeCategoryActivity) {
                    AccountTypeCategoryActivity.businessAccountRequestModel
                } else {
                    SwitchAccountTypeActivity.businessAccountRequestModel
                }

                if (businessAccountRequestModel != null && position >= 0 && mFilteredList.size > position)
                {
                    // The id, the name and the whole response model are stored, so later reads of
                    // the request model match this row.
                    businessAccountRequestModel.categoryID = mFilteredList[position]?.id
                    businessAccountRequestModel.categoryName = mFilteredList[position]?.categoryName
                    businessAccountRequestModel.setBusinessCatResponseModel(mFilteredList[position])
                    if (switchToAccountTypeListener != null)
                    {
                        if (switchToAccountTypeListener != null)
                        {
                            // The adapter's simple class name is passed along with true, so the
                            // listener is told which screen part raised the activation.
                            switchToAccountTypeListener!!.onActiveButton(true, BusinessCategoryAdapter::class.java.simpleName)
                        }
                    }
                }
            } catch (e: Exception)
            {
            }
            // This runs even when the try block failed. Rebinding makes setItem redraw every
            // visible icon from the request model, which unchecks the previously selected row.
            notifyDataSetChanged()
        }

        fun setItem(businessCatResponseModel: BusinessCatResponseModel?)
        {
            item_text!!.text = businessCatResponseModel!!.categoryName

            val businessAccountRequestModel: BusinessAccountRequestModel? = if (context is AccountTypeCategoryActivity) {
                AccountTypeCategoryActivity.businessAccountRequestModel
            } else {
                SwitchAccountTypeActivity.businessAccountRequestModel
            }

            // The match ignores case, so a stored categoryID of "A12" checks the row whose id is
            // "a12".
            if (businessAccountRequestModel != null && businessAccountRequestModel.categoryID.equals(businessCatResponseModel.id, ignoreCase = true))
            {
                imgItemSelected!!.setImageResource(ResourcesR.drawable.ic_ex_radio_button_checked)
            } else
            {
                imgItemSelected!!.setImageResource(ResourcesR.drawable.unchecked)
            }

            // Only the last row of the current filtered list shows the bottom spacer, so with five
            // rows just position 4 shows it.
            if (adapterPosition == mFilteredList.size - 1)
            {
                bottom_space!!.visibility = View.VISIBLE
            } else
            {
                bottom_space!!.visibility = View.GONE
            }
        }

        init
        {
            item_text = itemView.findViewById<View>(R.id.item_text) as TextView
            imgItemSelected = itemView.findViewById<View>(R.id.imgItemSelected) as ImageView
            cardView = itemView.findViewById<View>(R.id.item_container) as RelativeLayout
            bottom_space = itemView.findViewById<View>(R.id.bottom_space) as TextView
            // The whole row and the radio icon share one click handler, so tapping either selects
            // the category.
            itemView.setOnClickListener(this)
            imgItemSelected!!.setOnClickListener(this)
        }
    }

    override fun getFilter(): Filter
    {
        return object : Filter()
        {
            /**
             * An empty query returns mMainList as it is, including null entries. Otherwise the
             * query is lowercased with the Italian locale and trimmed of leading and trailing
             * characters up to a space, then matched as a substring of each lowercased name. Null
             * entries and null names are dropped, so " Bar " matches "Sports Bar".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                var filteredList: List<BusinessCatResponseModel?>
                filteredList = if (charSequence.toString().isEmpty())
                {
                    mMainList
                } else
                {
                    val filterList = ArrayList<BusinessCatResponseModel?>()
                    for (businessCatResponseModel in mMainList) {
                        if (businessCatResponseModel != null &&
                            businessCatResponseModel.categoryName?.lowercase(Locale.ITALIAN)
                                ?.contains(charSequence.toString().lowercase(Locale.ITALIAN).trim { it <= ' ' },
                                    ignoreCase = false
                                ) == true
                        ) {
                            filterList.add(businessCatResponseModel)
                        }
                    }
                    filterList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The published list replaces the displayed one and every row is rebound before
                // the listener is told.
                mFilteredList = filterResults.values as ArrayList<BusinessCatResponseModel?>
                notifyDataSetChanged()
                if (mAdaptorItemClickListener != null) {
                    mAdaptorItemClickListener!!.onFilterDataUpdate(mFilteredList)
                }
            }
        }
    }

    companion object {
    }

    // Runs after the property initialisers, so mFilteredList already holds mapModels when
    // mMainList is set.
    init {
        context = contextr
        mMainList = mapModels
    }
}
