/*
 * Shows a list of collections where each non-null entry becomes a row with a name, a thumbnail and
 * a checked or unchecked marker, and each null entry becomes a circular progress row.
 * getItemViewType picks the row type by nullness, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder hands the entry to ListViewHolder.setItem. A row tap passes a one-second
 * click guard and a network check, then logs an event chosen by position and the hosting context's
 * class. It then records the tapped collection's ID in selectedCollectionId and forwards the
 * entry's string form to the RecycleListener given to setClickListener.
 */
package com.lorrenia.postsavemod.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrenia.models_module.postsave.CollectionData
import com.lorrenia.postsavemod.R
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.listeners.RecycleListener
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

class CollectionAdapter(models: List<CollectionData?>, context: Context, activity: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recycleListener: RecycleListener? = null
    private val models: List<CollectionData?>
    val context: Context
    private var activity : Int
    private var size = 8

    // here we create two viewtypes, one for list items and the second one for progressbar loader
    private val VIEW_TYPE_ITEM = 1
    private var VIEW_TYPE_LOADING = 0
    /**
     * Written on each row tap and read by setItem to choose the marker; the tapped row is updated
     * at once, other rows only when they are next bound.
     */
    private var selectedCollectionId = ""
    init {
        this.models = models
        this.context = context
        this.activity = activity
    }


    fun setClickListener(recycleListener: RecycleListener) {
        this.recycleListener = recycleListener
    }


    /**
     * A null entry marks a loading row (type 0); any other entry is a normal row (type 1).
     */
    override fun getItemViewType(i: Int): Int {
        return if (models.get(i) == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == VIEW_TYPE_LOADING) {
            // The loading row's layout and its progressBar id come from the shared resources
            // module, not this module's R.
            val view: View = LayoutInflater.from(parent.getContext()).inflate(com.lorrenia.resources.R.layout.item_bsheet_prograssbar_circuler, parent, false)
            return ProgressViewHolder(view!!)
        } else {
            val view: View = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_collection,
                parent, false
            )
            // Inside the holder's methods, context resolves to the adapter's property, because a
            // plain constructor parameter is not visible in member functions.
            return ListViewHolder(context, view)
        }
    }

    inner class ListViewHolder(context: Context?, view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private val txtName: TextViewFont? = view.findViewById<TextViewFont>(R.id.collection_item)
        private val imgCollectionThumbnail: ImageView? = view.findViewById<ImageView?>(R.id.img_collection)
        private val img_collection_selector: ImageView? =
            view.findViewById(R.id.img_collection_selector)

        fun setItem(data: CollectionData?) {
            if (txtName != null) {
                txtName.setText(data?.collectionName)
            }
            if (txtName != null) {
                txtName.setTextColor(DarkModeOnOffUtils.getTextColorColor(context))
            }
            try {
                if (imgCollectionThumbnail != null){
                    try {
                        // Color.parseColor throws on a null or malformed value; the inner catch
                        // skips only the background so the Glide load still runs.
                        imgCollectionThumbnail.setBackgroundColor(Color.parseColor(data?.mediaBGColor))
                    }catch (e: Exception){}
                    Glide.with(context).load(data?.collectionThumbnail).centerCrop().into(imgCollectionThumbnail)
                }
            }catch (e: Exception){}
            // Rows are recycled, so both branches must set an image or a reused row would keep the
            // previous marker; a null collectionID is always unchecked.
            if(data?.collectionID != null && data.collectionID.equals(selectedCollectionId)){
                if (img_collection_selector != null){
                    img_collection_selector.setImageResource(com.lorrenia.resources.R.drawable.checked)
                }
            }else{
                if (img_collection_selector != null){
                    img_collection_selector.setImageResource(com.lorrenia.resources.R.drawable.unchecked)
                }
            }
            // The holder itself is the click handler and is re-attached on every bind.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (ClickManager.getInstance().isClickable1s(view.id)) {
                // The network check comes before the listener check, so an offline tap shows the
                // toast even when no listener is set.
                if (!ExCheckInternet.isNetwork(context)) {
                    ExToast.Smsg(
                        context,
                        context.getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line)
                    )
                    return
                }
                if (recycleListener == null) return
                val position = adapterPosition
                // adapterPosition is negative (NO_POSITION) while the row is being removed or the
                // layout is pending, so such taps are ignored.
                if (position < 0) return
                try {
                    if (position < models.size) {

                        // Example: tapping position 0 inside MStoryActivity logs
                        // FIREBASE_EVENT_TRENDING_SP_MYFAVOURITE_CLICK, while position 3 in any
                        // other context logs FIREBASE_EVENT_SP_Radio_Button.
                        if(position == 0){
                            if( context.javaClass.simpleName== "MStoryActivity") {

                                ExResUtils.logFirebaseCustomEvent(
                                    context,
                                    ExResUtils.FIREBASE_EVENT_TRENDING_SP_MYFAVOURITE_CLICK
                                )

                            }else{
                                ExResUtils.logFirebaseCustomEvent(
                                    context,
                                    ExResUtils.FIREBASE_EVENT_SP_MyFavourite_Click
                                )
                            }
                        }else{
                            if( context.javaClass.simpleName== "MStoryActivity") {
                                ExResUtils.logFirebaseCustomEvent(
                                    context,
                                    ExResUtils.FIREBASE_EVENT_TRENDING_SP_RADIO_BUTTON
                                )
                            }else{
                                ExResUtils.logFirebaseCustomEvent(
                                    context,
                                    ExResUtils.FIREBASE_EVENT_SP_Radio_Button
                                )
                            }
                        }
                        val mData: CollectionData? = models.get(position)
                        // Kotlin's toString on a null receiver returns the text "null", so a null
                        // entry or ID stores that text.
                        selectedCollectionId = mData?.collectionID.toString()
                        if (img_collection_selector != null){
                            img_collection_selector.setImageResource(com.lorrenia.resources.R.drawable.checked)
                        }

                        if(recycleListener != null) {
                            // The listener gets the entry's toString() result, not the
                            // CollectionData object itself.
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
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(com.lorrenia.resources.R.id.progressBar)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is ListViewHolder) {
            try {
                // Guards against a bind index beyond the list; any exception from setItem is
                // printed, not thrown.
                if (models.size > i)
                    holder.setItem(models.get(i))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is ProgressViewHolder) {
            holder.progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        // The count includes null loading entries.
        return models.size
    }
}
