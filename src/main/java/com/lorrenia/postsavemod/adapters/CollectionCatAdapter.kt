/*
 * Shows collections as cards in a paged grid, where non-null entries become cards and null entries
 * become shimmer placeholders. The rows come from the internal models list, which starts empty and
 * is filled by updateCollectionDataList, not from the constructor list. Paging is handled in
 * pairs: showRecyclerViewLoader appends two nulls and hideRecyclerViewLoader removes the last two
 * entries, so a hide should only follow a show. Each card shows either a 2x2 mosaic of its first
 * four post thumbnails or the single collection cover. Taps reach the RecycleListener after a
 * one-second click guard.
 */
package com.lorrenia.postsavemod.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.models_module.postsave.CollectionData
import com.lorrenia.postsavemod.R
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.listeners.RecycleListener
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.facebook.shimmer.ShimmerFrameLayout

class CollectionCatAdapter(models1: List<CollectionData>, context: Context, activity: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recycleListener: RecycleListener? = null
    private var models1: List<CollectionData> = models1
    val context: Context
    private var activity : Int

    private var size = 8


    /**
     * Backing list for every row; nulls in it are shimmer placeholders, and every mutation below
     * notifies the adapter itself.
     */
    val models: ArrayList<CollectionData?> = ArrayList()


    // here we create two viewtypes, one for list items and the second one for progressbar loader
    private val VIEW_TYPE_ITEM = 1
    private var VIEW_TYPE_LOADING = 0
    init {
        this.context = context
        this.activity = activity
    }


    fun setClickListener(recycleListener: RecycleListener) {
        this.recycleListener = recycleListener
    }


    /**
     * Inserts at index 1 so the entry at index 0 stays first; example: [A, B, C] plus D becomes
     * [A, D, B, C]. Nothing happens for null data or an empty list, and all rows are rebound.
     */
    fun insertCollectionDataList(data: CollectionData?){
        if(data != null) {
            if (models.size > 0) {
                models.add(1, data)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * An empty newList is ignored, so the current rows stay; otherwise the whole list is replaced
     * and rebound.
     */
    fun updateCollectionDataList(newList: ArrayList<CollectionData>){
        if (!newList.isEmpty()) {
            models.clear()

            models.addAll(newList)
            notifyDataSetChanged()
        }
    }


    fun hideRecyclerViewLoader() {
        if (models.size > 0) {
            // After each removal, models.size equals the index just removed; example: size 12
            // removes index 11 and notifies 11, then size 11 removes index 10 and notifies 10. It
            // removes whatever the last two entries are, expecting them to be the placeholders
            // from showRecyclerViewLoader.
            models.removeAt(models.size - 1)
            notifyItemRemoved(models.size)
            models.removeAt(models.size - 1)
            notifyItemRemoved(models.size)
        }
    }


    fun removeNotifyItem(position: Int){
        // Positions outside 0 until size are ignored silently.
        if(models.size > 0 && models.size > position && position >= 0) {
            models.removeAt(position)
            notifyItemRemoved(position)
        }
    }


    /**
     * Adds two placeholders only when real items exist; example: with 10 items the nulls land at
     * 10 and 11, and each insert notifies size - 1.
     */
    fun showRecyclerViewLoader(){
        if (models.size > 0) {
            models.add(null)
            notifyItemInserted(models.size - 1)
            models.add(null)
            notifyItemInserted(models.size - 1)
        }
    }


    override fun getItemViewType(i: Int): Int {
        return if (models.get(i) == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == VIEW_TYPE_LOADING) {
            // The loading row uses this module's shimmer grid layout, unlike the card layout's
            // shared-module drawables.
            val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_pagination_shimmer, parent, false)
            return ProgressViewHolder(view!!)
        } else {
            val view: View = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_collection_cat,
                parent, false
            )
            return ListViewHolder(context, view)
        }
    }

    inner class ListViewHolder(context: Context?, view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private val txtName: TextViewMediumFont? = view.findViewById<TextViewMediumFont?>(R.id.collection_item)
        private val imgCollectionThumbnail: ImageView? = view.findViewById(R.id.img_collection_thumbnail)

        private val llPostThumbnail: LinearLayout? = view.findViewById(R.id.ll_post_thumbnail)
        private val imgPostThumbnail: ImageView? = view.findViewById(R.id.img_post_thumbnail1)
        private val imgPostThumbnail2: ImageView? = view.findViewById(R.id.img_post_thumbnail2)
        private val imgPostThumbnail3: ImageView? = view.findViewById(R.id.img_post_thumbnail3)
        private val imgPostThumbnail4: ImageView? = view.findViewById(R.id.img_post_thumbnail4)

        fun setItem(data: CollectionData?) {
            // The card colour is set on every bind from the session's dark-mode flag; both
            // branches are needed because cards are recycled.
            if (ExSession.getInstance(context)
                    .isScreenDarkMode
            ) {
                itemView?.findViewById<CardView>(R.id.collection_card_view)?.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color))
            } else {
                itemView?.findViewById<CardView>(R.id.collection_card_view)?.setCardBackgroundColor(context.resources.getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color))
            }
            if (txtName != null) {
                txtName.setText(data?.collectionName)
            }
            if (txtName != null) {
                txtName.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
            }

            itemView.setOnClickListener(this)

            try {
                // Four or more posts show a 2x2 mosaic of the first four post thumbnails and hide
                // the single cover; fewer than four show the collection thumbnail instead. A bad
                // colour string in any of the four only skips that tile's background colour.
                if(data?.postInfo != null && data.postInfo!!.size >= 4) {

                    if (llPostThumbnail != null) {
                        llPostThumbnail.visibility = View.VISIBLE
                    }

                    // The single cover is hidden so only the mosaic shows; the else branch does
                    // the reverse.
                    imgCollectionThumbnail?.visibility = View.GONE

                    if (imgPostThumbnail != null) {
                        imgPostThumbnail.visibility = View.VISIBLE
                        // Example: a postInfo of five posts fills the tiles from indices 0 to 3,
                        // and the fifth is not shown.
                        try { imgPostThumbnail.setBackgroundColor(Color.parseColor(data.postInfo!![0].mediaBGColor)) } catch (e: Exception) {}

                        Glide.with(context).load(data.postInfo!![0].postThumbnail).centerCrop()
                            .into(imgPostThumbnail)
                    }

                    if (imgPostThumbnail2 != null) {
                        imgPostThumbnail2.visibility = View.VISIBLE
                        try { imgPostThumbnail2.setBackgroundColor(Color.parseColor(data.postInfo!![1].mediaBGColor)) } catch (e: Exception) {}

                        Glide.with(context).load(data.postInfo!![1].postThumbnail).centerCrop()
                            .into(imgPostThumbnail2)
                    }

                    if (imgPostThumbnail3 != null) {
                        imgPostThumbnail3.visibility = View.VISIBLE
                        try { imgPostThumbnail3.setBackgroundColor(Color.parseColor(data.postInfo!![2].mediaBGColor)) } catch (e: Exception) {}

                        Glide.with(context).load(data.postInfo!![2].postThumbnail).centerCrop()
                            .into(imgPostThumbnail3)
                    }

                    if (imgPostThumbnail4 != null) {
                        imgPostThumbnail4.visibility = View.VISIBLE
                        try { imgPostThumbnail4.setBackgroundColor(Color.parseColor(data.postInfo!![3].mediaBGColor)) } catch (e: Exception) {}

                        Glide.with(context).load(data.postInfo!![3].postThumbnail).centerCrop()
                            .into(imgPostThumbnail4)
                    }

                }else {
                    if (imgCollectionThumbnail != null) {
                        imgCollectionThumbnail.visibility = View.VISIBLE
                        try {
                            // The mosaic is hidden before parseColor runs, so it stays hidden even
                            // when the colour string fails to parse.
                            llPostThumbnail?.visibility = View.GONE
                            imgCollectionThumbnail.setBackgroundColor(
                                Color.parseColor(
                                    data?.mediaBGColor
                                )
                            )
                        } catch (e: Exception) {
                        }
                        // Logs the name and the thumbnail value as returned by
                        // ExTermLayoutUtil.decryptionPM, while the Glide load below uses the raw
                        // collectionThumbnail.
                        ExLog.ShowELog(
                            CollectionCatAdapter::class.java.name,
                            "collectionName : " + data?.collectionName + " collectionThumbnail :" + ExTermLayoutUtil.decryptionPM(
                                data?.collectionThumbnail
                            )
                        )
                        if (context != null) {
                            Glide.with(context).load(data?.collectionThumbnail).centerCrop()
                                .into(imgCollectionThumbnail)
                        } else {
                            ExLog.ShowELog(
                                CollectionCatAdapter::class.java.name,
                                "collectionName_1 : " + data?.collectionName + " collectionThumbnail :" + ExTermLayoutUtil.decryptionPM(
                                    data?.collectionThumbnail
                                )
                            )
                        }


                    }
                }
            }catch (e: Exception){}
        }

        override fun onClick(view: View) {
            if (ClickManager.getInstance().isClickable1s(view.id)) {
                // Unlike the row tap in CollectionAdapter, there is no network check and no event
                // log here, only the listener call.
                if (recycleListener == null) return
                val position = adapterPosition
                if (position < 0) return
                try {
                    // Placeholder rows have no click handler, so only card rows reach this; the
                    // listener gets the entry's toString() result and its position.
                    if (position < models.size) {
                        if(recycleListener != null) {
                            recycleListener!!.itemClicked(
                                models[position].toString(),
                                view,
                                position
                            )
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val shimmerFrameLayout: ShimmerFrameLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)

    }

    /**
     * Shimmer rows need no per-position data, so only card rows are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is ListViewHolder) {
            try {
                if (models.size > i)
                    holder.setItem(models.get(i))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is ProgressViewHolder) {
        }
    }

    override fun getItemCount(): Int {
        // The count includes the two null placeholders while the loader is shown.
        return models.size
    }
}
