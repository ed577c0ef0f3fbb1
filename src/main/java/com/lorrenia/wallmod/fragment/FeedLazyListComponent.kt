/*
 * Litho component that renders a feed as a scrolling list. Rendering wraps the supplied section in
 * a RecyclerCollectionComponent, which forwards scroll events to the given listener. The list
 * contents come from recSection, not from the feeds or model passed alongside. The remaining
 * constructor values are only stored in fields, and render reads just recSection and
 * onScrollListener.
 */
package com.lorrenia.wallmod.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.wallmod.listeners.WallClicksListener
import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedModel
import com.lorrenia.wallmod.utils.DataService
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentScope
import com.facebook.litho.DynamicValue
import com.facebook.litho.KComponent
import com.facebook.litho.sections.Section
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.litho.sections.widget.RecyclerCollectionEventsController
import com.facebook.litho.widget.RecyclerEventsController

class FeedLazyListComponent(
    private val componentContext: ComponentContext?,
    private val sectionContext: SectionContext,
    private val dataService: DataService?,
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val mTokenKey: String,
    private val mPrivateKey: String,
    private var RequestType: Int,
    private val pageNo: Int,
    private val feedModel: FeedModel?,
    private val feeds: List<Feed>?,
    private val wallClicksListener: WallClicksListener?,
    private val screenTypeId: String,
    private val scrollDirection: DynamicValue<Int>?,
    private val recyBuilder: RecyclerCollectionComponent.Builder?,
    private val listComponent: Component?,
    private val onScrollListener: RecyclerView.OnScrollListener,
    private val cardClipColor:String,
    private val recSection:Section
): KComponent() {
    private val recyclerEventsController: RecyclerEventsController = RecyclerEventsController()
    private val scrollHandler: Handler = Handler(Looper.getMainLooper())

    override fun ComponentScope.render(): Component {
        // A new controller is made on every render and is attached only to that render's list.
        val eventController = RecyclerCollectionEventsController()
        // With incremental mount off, every item's content is mounted regardless of visibility.
        // canMeasureRecycler lets the list size itself from its content, and disablePTR turns off
        // pull-to-refresh.
        val component = RecyclerCollectionComponent.create(context)
            .incrementalMount(false)
            .canMeasureRecycler(true)
            .section(recSection)
            .onScrollListener(onScrollListener)
            .disablePTR(true)
            .eventsController(eventController)
            .build()
        return component
    }
}
