/*
 * Activity with a vertical place list and a horizontal category strip, both fed from
 * PopularPlacesViewModel through popularPlacesLiveData. The activity owns the lists the adapters
 * show. Each response either replaces or appends rows, depending on replaceRows, which load() sets
 * from viewModel.pageNo just before each request. First start, pull to refresh and a category tap
 * each call resetPaginationValue before loading. Scrolling down near the end loads more while
 * canPaginate is true and listState is IDLE, and the observer sets listState back to IDLE after
 * every response.
 */
package com.lorrenia.popularplaces

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrenia.models_module.place.PlaceCategoryResponse
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placemod.R
import com.lorrenia.placemod.adapters.PlaceCategoryAdapter
import com.lorrenia.placemod.adapters.PlacesAdapter
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.popularplaces.viewmodel.PopularPlacesRepository
import com.lorrenia.popularplaces.viewmodel.PopularPlacesViewModel
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExTermLayoutUtil

/**
 * Popular places around the user, filtered by category, loaded page by page as the list scrolls;
 * a place opens its details. Extras: INTENT_DATA1 user key, INTENT_DATA2 address, INTENT_DATA3
 * the server key.
 */
class PopularPlacesActivity : AppCompatActivity() {

    /**
     * The view model is built as a plain field rather than through a provider, so it is made again
     * whenever the activity is recreated.
     */
    private val viewModel = PopularPlacesViewModel(PopularPlacesRepository())
    /**
     * This is the list handed to PlacesAdapter. The observer edits it and then calls
     * notifyDataSetChanged.
     */
    private val places: MutableList<PlaceResponseModel?> = ArrayList()
    private val categories: MutableList<PlaceCategoryResponse> = ArrayList()
    private var placesAdapter: PlacesAdapter? = null
    private var categoryAdapter: PlaceCategoryAdapter? = null
    /**
     * It starts true so that the first response replaces the rows instead of adding to them.
     */
    private var replaceRows = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popular_place)
        findViewById<View>(R.id.img_toolbar_back)?.setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_popular)
        recyclerView.layoutManager = LinearLayoutManager(this)
        placesAdapter = PlacesAdapter(places, this)
        placesAdapter!!.onAdapterItemClickListener(object : PlacesAdapter.OnItemAdapterClickListener {
            override fun onItemClick(position: Int, v: View?, dataItem: String?) {
                // A position that no longer exists in places does nothing.
                val place = places.getOrNull(position) ?: return
                val intent = Intent(this@PopularPlacesActivity, PlaceDetailsActivity::class.java)
                // The "from" extra has the form "0<->lat,long", built from the tapped place's
                // coordinates.
                intent.putExtra("from", "0<->" + place.placeLat + "," + place.placeLong)
                intent.putExtra(ExIntentKeys.INTENT_DATA1, place.placeName)
                intent.putExtra(ExIntentKeys.INTENT_DATA2, place.placeName)
                intent.putExtra(ExIntentKeys.INTENT_DATA3, place)
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString())
                startActivity(intent)
            }
        })
        recyclerView.adapter = placesAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // The scroll must be downward, so dy > 0. With 20 places, the last index is 19 and
                // the threshold is 18, so a last visible position of 18 or more triggers load().
                if (dy > 0 && viewModel.canPaginate && viewModel.listState == ListState.IDLE &&
                    manager.findLastVisibleItemPosition() >= places.size - 2
                ) load()
            }
        })

        val categoryList = findViewById<RecyclerView>(R.id.recycler_place_filter)
        categoryList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        categoryAdapter = PlaceCategoryAdapter(categories, this)
        categoryAdapter!!.setOnAdaptorItemClickListener(object : PlaceCategoryAdapter.OnPlaceFilterAdapterListener {
            override fun onItemClickListener(position: Int, placeCategory: PlaceCategoryResponse, view: View?) {
                // the adapter calls this before it takes the tapped category as its selectedCategory
                viewModel.categoryId = ExTermLayoutUtil.decryptionUM(placeCategory.categoryType)
                // After resetting, load() sees page 1 and sets replaceRows, so the new category's
                // rows replace the old ones.
                viewModel.resetPaginationValue()
                load()
            }
        })
        categoryList.adapter = categoryAdapter

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_popular).setOnRefreshListener {
            viewModel.resetPaginationValue()
            load()
        }

        viewModel.popularPlacesLiveData.observe(this) { model ->
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_popular).isRefreshing = false
            // The rows are cleared before the status check, so a failed page-one response leaves
            // an empty list and shows the no-data layout.
            if (replaceRows) places.clear()
            // Later responses append rows until load() sets this flag again.
            replaceRows = false
            if (model.getStatus() == true) {
                places.addAll(model.getData())
                // Categories are taken only from the first response that carries them, and later
                // category data is ignored.
                if (categories.isEmpty() && model.getCategoryData() != null) {
                    categories.addAll(model.getCategoryData())
                    categoryAdapter?.notifyDataSetChanged()
                }
            }
            // The state returns to IDLE even after a failed response, so the next scroll can try
            // again.
            viewModel.listState = ListState.IDLE
            findViewById<View>(R.id.layout_no_data_found)?.visibility = if (places.isEmpty()) View.VISIBLE else View.GONE
            placesAdapter?.notifyDataSetChanged()
        }

        // initData runs before the first load, and load() then fetches page one.
        viewModel.initData(this, true)
        load()
    }

    private fun load() {
        // The flag is read before getPopularPlaces starts, so it reflects the page being requested
        // now.
        replaceRows = viewModel.pageNo == 1
        viewModel.getPopularPlaces(this)
    }
}
