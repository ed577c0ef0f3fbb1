/*
 * Shows reward categories as selectable chips in a RecyclerView and highlights the one matching
 * selectedItem. onBindViewHolder hands each model to the inner holder's setItem, which decodes the
 * name and picks colors from the selection and the session's dark-mode flag. A tap sends the
 * position, model and view to the registered listener, stores that row's category ID in
 * selectedItem and rebinds every row. Each construction also writes its list into the companion's
 * rewardCategories field, so that field follows whichever adapter was built last.
 */
package com.lorrenia.rewards.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.models_module.rewards.RewardsCategoryDataModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.rewards.R
import com.lorrenia.resources.R as ResR

class RewardCategoryFilterAdapter(
    rewardsCategoryDataModelList: List<RewardsCategoryDataModel>,
    val context: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onRewardFilterAdapterListener: OnRewardFilterAdapterListener? = null
    /**
     * Each holder compares this against its row's category ID after passing the ID through
     * decryptionUM; setSelectedCategory and a row tap replace it.
     */
    var selectedItem = "00"

    companion object {
        /**
         * The companion holds the list of the latest constructed adapter; each adapter shows and
         * indexes its own list.
         */
        lateinit var rewardCategories: List<RewardsCategoryDataModel>
    }

    private val categoryList: List<RewardsCategoryDataModel> = rewardsCategoryDataModelList

    init {
        Companion.rewardCategories = rewardsCategoryDataModelList
    }

    /**
     * Does not notify the adapter, so rows that are already bound keep their old colors until the
     * next rebind.
     */
    fun setSelectedCategory(selectedCategory: String)
    {
        this.selectedItem = selectedCategory
    }

    fun setOnAdaptorItemClickListener(onRewardFilterAdapterListener: OnRewardFilterAdapterListener?) {
        this.onRewardFilterAdapterListener = onRewardFilterAdapterListener
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the default type 0 for every position, so onCreateViewHolder always inflates the
        // same layout.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(
            context,
            LayoutInflater.from(parent.context).inflate(R.layout.item_rewards_category, parent, false)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecyclerViewHolder) {
            try {
                // The size check skips positions past the list, and the catch prints any exception
                // from setItem so that one bad row does not stop the bind.
                if (categoryList.size > position && categoryList[position] != null) {
                    holder.setItem(categoryList[position])
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class RecyclerViewHolder(context: Context,  itemView: View): RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private var txt_category: TextView? = null
        private var card_view: RelativeLayout? = null

        init {
            txt_category = itemView.findViewById(R.id.txt_category)

            card_view = itemView.findViewById(ResR.id.card_view)

            // The whole row is clickable, and the holder itself handles the tap in onClick.
            itemView.setOnClickListener(this)
        }

        fun setItem(rewardsCategory: RewardsCategoryDataModel) {

            val categoryName =
                try {
                    // If decoding throws, the raw categoryName is shown instead.
                    EncodeUtils.decodeString(rewardsCategory.categoryName)
                } catch (exception: Exception) {
                    rewardsCategory.categoryName
                }

            txt_category?.text = categoryName


            // A row counts as selected only when its ID is non-empty and decryptionUM of that ID
            // equals selectedItem. For example, if selectedItem is "A" and decryption gives "A",
            // the row gets white text on app blue.
            if(!TextUtils.isEmpty(rewardsCategory.rewardCategoryID)
                && selectedItem == ExTermLayoutUtil.decryptionUM(rewardsCategory.rewardCategoryID))
            {
                txt_category?.setTextColor(context.resources.getColor(ResR.color.white))
                // mutate() gives this row its own drawable state, so tinting it does not recolor
                // other rows that share the same background resource.
                card_view?.background?.mutate()?.setTint(context.resources.getColor(ResR.color.app_blue_color))

            }
            else
            {
                // Unselected colors depend on the session's dark-mode flag, which is read again on
                // every bind.
                if(ExSession.getInstance(context).isScreenDarkMode)
                {
                    card_view?.background?.mutate()?.setTint(context.resources.getColor(ResR.color.dark_mode_search_box_color))

                    txt_category?.setTextColor(context.resources.getColor(ResR.color.dark_mode_text_sub_main_color))
                }
                else
                {
                    card_view?.background?.mutate()?.setTint(context.resources.getColor(ResR.color.normal_mode_search_box_color))

                    txt_category?.setTextColor(context.resources.getColor(ResR.color.black_text_xx))
                }
            }
        }

        override fun onClick(view: View) {
            // adapterPosition is negative while the holder has no valid position. With no listener
            // the method also returns early, so the selection does not change.
            if (this.adapterPosition < 0 || this.adapterPosition >= categoryList.size
                || onRewardFilterAdapterListener == null) {
                return
            }

            onRewardFilterAdapterListener!!.onItemClickListener(
                this.adapterPosition,
                categoryList[this.adapterPosition],
                view
            )

            // The listener runs before this, so it sees the previous selectedItem. The raw
            // rewardCategoryID is stored here, without decryptionUM.
            selectedItem = categoryList[this.adapterPosition].rewardCategoryID

            // Rebinds every row so the old highlight clears and the tapped row is recolored.
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the tapped adapter position, its model and the clicked view.
     */
    interface OnRewardFilterAdapterListener {
        fun onItemClickListener(position: Int, model: RewardsCategoryDataModel, view: View)
    }
}
